/*
 * Hosts a `ProductTagFragment` in `R.id.content` and passes the launching intent's extras as its
 * arguments. Because `initViews` first looks the fragment up by tag, a recreated activity reuses
 * the instance the fragment manager restored instead of adding a second one. The back button gets
 * a `TagBackClickListener`.
 */
package com.obrefen.nb.ui.post;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;

/**
 * 显示所有的产品标签
 *
 */
public class ProductTagActivity extends BaseLoginActivity {
    ProductTagFragment tagFragment;
    // 当前加载的fragment的tag
    String fragmentTag = "ProductTag_FRAGMENT_TAG";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follower;
    }

    @Override
    protected void initViews() {
        setTopBarWithResId(true, R.string.back, true,
                R.string.title_product_tag, false, R.string.title_register);
        FragmentManager fm = getSupportFragmentManager();
        tagFragment = (ProductTagFragment) fm.findFragmentByTag(fragmentTag);
        if (tagFragment == null) {
            tagFragment = new ProductTagFragment();
            tagFragment.setArguments(getIntent().getExtras());// 传递数据
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.content, tagFragment, fragmentTag);
            transaction.commit();
        }
        leftButtonLayout.setOnClickListener(new TagBackClickListener(this));

    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListeners() {


    }

}

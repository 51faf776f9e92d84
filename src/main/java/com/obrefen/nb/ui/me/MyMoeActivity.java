/*
 * Hosts three favorites lists (articles, goods and posts) in a ViewPager, under three tab headers
 * with an indicator and a label each. A tab click calls setCurrentItem, the page change listener
 * then calls selectTab, and selectTab(0) is called directly at start because the listener is
 * attached only after that. onActivityResult forwards every result to each fragment that exists.
 * Back goes through the inherited back().
 */
package com.obrefen.nb.ui.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.UserInfoDTO;

import java.util.ArrayList;
import java.util.List;

public class MyMoeActivity extends BaseLoginActivity implements View.OnClickListener {
    ViewPager viewPager;
    FavoritePostFragment favoritePostFragment;
    private FavoriteArticleFragment favoriteArticleFragment;
    private FavoriteGoodsFragment favoriteGoodsFragment;
    List<Fragment> fragments;
    UserInfoDTO userInfo;
    TextView followCountView;
    TextView topicCountView;
    TextView tagCountView;
    private TextView tag0View;
    private TextView tag1View;
    private TextView tag2View;
    private LinearLayout tab0Layout;
    private LinearLayout tab1Layout;
    private LinearLayout tab2Layout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_moe;
    }

    @Override
    protected void initViews() {
        setTopBarWithResId(true, R.string.back, true, R.string.title_mymoe, false, R.string.title_register);

        tag0View = (TextView) findViewById(R.id.text_tag0);
        tag1View = (TextView) findViewById(R.id.text_tag1);
        tag2View = (TextView) findViewById(R.id.text_tag2);
        // These three hold the tab label views (the count_*_lab ids), in page order. selectTab
        // marks the label of the current page as selected.
        followCountView = (TextView) findViewById(R.id.count_follow_lab);
        topicCountView = (TextView) findViewById(R.id.count_topic_lab);
        tagCountView = (TextView) findViewById(R.id.count_tag_lab);

        fragments = new ArrayList<Fragment>();
        favoriteArticleFragment = new FavoriteArticleFragment();
        favoriteGoodsFragment = new FavoriteGoodsFragment();
        favoritePostFragment = new FavoritePostFragment();

        // The order added here matches the page indices 0, 1 and 2 used by the tabs and by
        // selectTab.
        fragments.add(favoriteArticleFragment);
        fragments.add(favoriteGoodsFragment);
        fragments.add(favoritePostFragment);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        // A limit of 3 keeps all three fragments alive while the user switches pages.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new MoePagerAdapter(this, getSupportFragmentManager()));

        // Page 0, articles, is selected first. The explicit selectTab below is needed because the
        // listener is not attached yet.
        viewPager.setCurrentItem(0);
        selectTab(0);

        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        tab0Layout = (LinearLayout) findViewById(R.id.text0);
        tab1Layout = (LinearLayout) findViewById(R.id.text1);
        tab2Layout = (LinearLayout) findViewById(R.id.text2);

        tab0Layout.setOnClickListener(new TabClickListener(0));
        tab1Layout.setOnClickListener(new TabClickListener(1));
        tab2Layout.setOnClickListener(new TabClickListener(2));
        leftButtonLayout.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * Each page selection, whether from a swipe or from setCurrentItem, updates the tab headers.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @SuppressLint("NewApi")
        @Override
        public void onPageSelected(int tabId) {
            selectTab(tabId);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * Stores a page index and moves the pager to it on click.
     */
    private class TabClickListener implements View.OnClickListener {
        private int position = 0;

        public TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Each known id shows exactly one indicator and selects exactly one label. For example, tabID
     * 1 shows tag1View and selects topicCountView. An id outside 0 to 2 leaves the headers
     * unchanged.
     */
    private void selectTab(int tabID) {
        if (tabID == 0) {
            tag0View.setVisibility(View.VISIBLE);
            tag1View.setVisibility(View.INVISIBLE);
            tag2View.setVisibility(View.INVISIBLE);
            followCountView.setSelected(true);
            topicCountView.setSelected(false);
            tagCountView.setSelected(false);
        } else if (tabID == 1) {
            tag0View.setVisibility(View.INVISIBLE);
            tag1View.setVisibility(View.VISIBLE);
            tag2View.setVisibility(View.INVISIBLE);
            followCountView.setSelected(false);
            topicCountView.setSelected(true);
            tagCountView.setSelected(false);
        } else if (tabID == 2) {
            tag0View.setVisibility(View.INVISIBLE);
            tag1View.setVisibility(View.INVISIBLE);
            tag2View.setVisibility(View.VISIBLE);
            followCountView.setSelected(false);
            topicCountView.setSelected(false);
            tagCountView.setSelected(true);
        }
    }

    /**
     * Only the top bar's left button is handled; other ids fall through without effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_top_bar_left:
                back();
                break;
        }
    }

    /**
     * Passes the same request code, result code and intent to all three fragments in order,
     * regardless of which one started the request. An exception thrown by one fragment skips the
     * remaining ones and is swallowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (favoriteArticleFragment != null) {
                favoriteArticleFragment.onActivityResult(requestCode, resultCode, data);
            }
            if (favoriteGoodsFragment != null) {
                favoriteGoodsFragment.onActivityResult(requestCode, resultCode, data);
            }
            if (favoritePostFragment != null) {
                favoritePostFragment.onActivityResult(requestCode, resultCode, data);
            }
        }catch (Exception e){

        }
    }
}

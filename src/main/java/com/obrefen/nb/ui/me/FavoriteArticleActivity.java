/*
 * Favorite articles screen that finds the FavoriteArticleFragment in its layout and hands activity
 * results on to it. Back-button taps go to FavoriteBackListener.
 */
package com.obrefen.nb.ui.me;

import android.content.Intent;

import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;

public class FavoriteArticleActivity extends BaseLoginActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorite_article;
    }

    @Override
    protected void initViews() {
        setTopBarWithResId(true, R.string.back,
                true, R.string.text_mymoe_article,
                false, R.string.btn_search);
        // If no fragment with this id is found, the field stays null and activity results are not
        // forwarded.
        articleFragment = ((FavoriteArticleFragment) getSupportFragmentManager().
                findFragmentById(R.id.favoriteArticleFragment));
        leftButtonLayout.setOnClickListener(new FavoriteBackListener(this));
    }
    
    private FavoriteArticleFragment articleFragment;

    @Override
    protected void initData() {
        
    } 
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Any exception thrown while the fragment handles the result is caught and ignored, so it
        // does not escape this method.
        try {
            if (articleFragment != null) {
                articleFragment.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void initListeners() {
        
    }
}

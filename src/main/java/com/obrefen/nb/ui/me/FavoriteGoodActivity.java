/*
 * Screen that hosts a favorite-goods fragment declared in its layout, sets up a top bar whose left
 * button is wired to a back-click listener, and hands activity results on to that fragment.
 */
package com.obrefen.nb.ui.me;

import android.content.Intent;

import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;

public class FavoriteGoodActivity extends BaseLoginActivity {
	
	private FavoriteGoodsFragment goodsFragment;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_favorite_good;
	}

	@Override
	protected void initViews() {
		
		setTopBarWithResId(true, R.string.back, true, R.string.text_mymoe_good, false, R.string.btn_search);
		
		// The fragment comes from the inflated layout by id rather than being created here, so
		// this lookup must run after the layout is set.
		goodsFragment = (FavoriteGoodsFragment)getSupportFragmentManager().findFragmentById(R.id.favoriteGoodFragment);
		
		// Customize top bar
		leftButtonLayout.setOnClickListener(new BackClickListener(this));
	}
	
	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListeners() {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {		
			// If no fragment was found, the result is simply dropped.
			if (goodsFragment!=null) {
				goodsFragment.onActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception e) {
		}
	}
	
}

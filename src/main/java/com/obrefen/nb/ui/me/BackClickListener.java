/*
 * Forwards a click on a view to the favorite goods activity's back method.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

class BackClickListener implements View.OnClickListener{
	
	final FavoriteGoodActivity activity;
	
	BackClickListener(FavoriteGoodActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.back();
	}

}

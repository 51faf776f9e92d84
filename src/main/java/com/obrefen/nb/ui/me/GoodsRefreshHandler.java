/*
 * Every message, whatever its code, reloads the fragment's goods.
 */
package com.obrefen.nb.ui.me;

import android.os.Handler;
import android.os.Message;

class GoodsRefreshHandler extends Handler{
	
	final FavoriteGoodsFragment fragment;
	
	GoodsRefreshHandler(FavoriteGoodsFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		fragment.loadGoods();
	}
}

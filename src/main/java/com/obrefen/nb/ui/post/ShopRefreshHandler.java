/*
 * Reloads the shop fragment's goods through loadGoods for every message it receives, whatever the
 * message's what code.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;

class ShopRefreshHandler extends Handler {

    final ShopFragment fragment;

    ShopRefreshHandler(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.loadGoods();
    }
}

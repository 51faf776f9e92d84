/*
 * Handler that calls initPage on the product list activity for every message it receives, whatever
 * its what value; the scroll listener sends to it when scrolling stops at the end of the list.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;

class ProductListRefreshHandler extends Handler {
    final ProductListActivity activity;
    ProductListRefreshHandler(ProductListActivity activity) {this.activity = activity;}
    @Override
    public void handleMessage(Message message) {
        activity.initPage();
    }
}

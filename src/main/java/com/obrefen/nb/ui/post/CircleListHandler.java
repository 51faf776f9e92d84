/*
 * Handler that reloads the fragment's circles on every message, regardless of its what code.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;

class CircleListHandler extends Handler {
    final CircleListFragment fragment;

    CircleListHandler(CircleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        this.fragment.reloadCircles();
    }
}

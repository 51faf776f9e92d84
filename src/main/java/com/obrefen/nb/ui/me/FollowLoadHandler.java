/*
 * Handler that asks the fragment to load members on any message, whatever its what value.
 */
package com.obrefen.nb.ui.me;

import android.os.Handler;
import android.os.Message;

class FollowLoadHandler extends Handler {
    final FollowFragment fragment;

    FollowLoadHandler(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.loadMembers();
    }
}

package com.obrefen.nb.ui.label;

import android.os.Handler;
import android.os.Message;

class LabelToggleHandler extends Handler {

    final LabelFragment fragment;

    LabelToggleHandler(LabelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 3) {
            if (fragment.offset == 0) {
                fragment.gifLeft.setVisibility(0);
                fragment.gifRight.setVisibility(8);
                fragment.offset = 1;
                return;
            }
            fragment.gifLeft.setVisibility(8);
            fragment.gifRight.setVisibility(0);
            fragment.offset = 0;
        }
    }
}

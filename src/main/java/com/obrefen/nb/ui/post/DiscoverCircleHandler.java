/*
 * Handler that reloads the discover-circle page by calling initPage for every message, whatever it
 * holds.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;

class DiscoverCircleHandler extends Handler
{
    final DiscoverCircleActivity activity;


    DiscoverCircleHandler(DiscoverCircleActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg)
    {
        activity.initPage();
    }
}

/*
 * Timer task that, on each run on the timer's thread, sends a message with what code 3 to the
 * activity's timerHandler.
 */
package com.obrefen.nb.ui.post;

import android.os.Message;

import java.util.TimerTask;

class CircleMemberBlinkTask extends TimerTask
{
    final CircleMemberActivity activity;


    CircleMemberBlinkTask(CircleMemberActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void run()
    {
        // Handing off to the handler moves the work onto that handler's thread.
        Message message = new Message();
        message.what = 3;
        activity.timerHandler.sendMessage(message);
    }
}

/*
 * Click listener that sends every click on its view to the held CircleMemberActivity by calling
 * its back method.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

class CircleMemberBackListener implements android.view.View.OnClickListener
{
    final CircleMemberActivity activity;


    CircleMemberBackListener(CircleMemberActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onClick(View v)
    {
        activity.back();
    }
}

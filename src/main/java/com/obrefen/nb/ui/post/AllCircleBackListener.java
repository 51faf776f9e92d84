/*
 * Click listener that sends every click on its view to the held AllCircleActivity by calling its
 * back method.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

class AllCircleBackListener implements android.view.View.OnClickListener
{
    final AllCircleActivity activity;


    AllCircleBackListener(AllCircleActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onClick(View v)
    {
        activity.back();
    }
}

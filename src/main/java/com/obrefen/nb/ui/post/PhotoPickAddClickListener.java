/*
 * Click listener for the photo grid's add tile that calls the adapter's onAddClicked.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

class PhotoPickAddClickListener implements android.view.View.OnClickListener
{
    final PhotoPickAdapter adapter;


    PhotoPickAddClickListener(PhotoPickAdapter adapter)
    {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v)
    {
        adapter.onAddClicked();
    }
}

/*
 * Click handler that passes a paired row's right-hand circle to the adapter's listener.
 */
package com.obrefen.nb.adapters;

import android.view.View;

class RightItemClickListener implements View.OnClickListener {
    final PairedCircleAdapter adapter;
    private final int position;

    RightItemClickListener(PairedCircleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {

        // Each row holds two circles, so row 2's right item is index 2*2+1 = 5; clicks are dropped
        // while no listener is set.
        if (adapter.listener != null)
            adapter.listener.onCircleClick(adapter.circles.get(position*2+1));
    }
}

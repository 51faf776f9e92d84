/*
 * Scroll listener that asks MyTicketActivity for the next page when the last visible row is the
 * final item, logging the positions and vertical delta on each scroll.
 */
package com.obrefen.nb.ui.me;

import android.support.v7.widget.RecyclerView;

import com.obrefen.nb.utils.YUILogUtil;

class TicketScrollListener extends RecyclerView.OnScrollListener {
    final MyTicketActivity activity;

    TicketScrollListener(MyTicketActivity myTicketActivity) {
        activity = myTicketActivity;
    }

    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        int findLastVisibleItemPosition = activity.layoutManager.findLastVisibleItemPosition();
        int itemCount = activity.layoutManager.getItemCount();
        YUILogUtil.error("lastVisibleItem", String.valueOf(findLastVisibleItemPosition));
        YUILogUtil.error("totalItemCount", String.valueOf(itemCount));
        YUILogUtil.error("dy", String.valueOf(i2));
        // With 20 items, last visible position 19 passes 19 >= 19 and calls initPage; this repeats
        // on every further scroll event at the end.
        if (findLastVisibleItemPosition >= itemCount - 1) {
            activity.initPage();
        }
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
    }
}

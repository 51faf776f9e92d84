/*
 * Snaps a RecyclerView with a LinearLayoutManager so that, once a scroll ends, the item nearest
 * the list's center is smoothly scrolled onto it. onScrollStateChanged marks that a snap is due
 * while the list is dragged or settling, and on the next idle state it asks findCenterView for the
 * closest visible child. It then scrolls by that child's distance from the center. The center
 * position is either given to the constructor or, when it is 0, taken as half the list's width or
 * height on the first state change.
 */
package com.obrefen.nb.ui.me;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CenterSnapScrollListener extends RecyclerView.OnScrollListener {

    //为false时表示滚动结束后需要居中
    private boolean canSnap = true;
    //条目内容居中时对应的recyclerView的中心
    private int centerOffset;
    public  CenterSnapScrollListener(int centerOffset) {
        this.centerOffset = centerOffset;
    }
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // A zero offset is resolved lazily here because the list has its real size only once it is
        // laid out; for example, a horizontal list 1080 wide gets 540.
        if (centerOffset == 0)
            centerOffset = layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL ? recyclerView.getWidth() / 2 : recyclerView.getHeight() / 2;

        if (!canSnap && newState == RecyclerView.SCROLL_STATE_IDLE) {//由于是处理scroll结束后开启居中，所以判断的是SCROLL_STATE_IDLE

            //寻找当前正对recyclerView正中心最接近的view
            View finalView = findCenterView(layoutManager);
            int itemCenter;
            if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                itemCenter = (finalView.getLeft() + finalView.getRight()) / 2;
            } else {
                itemCenter = ( finalView.getTop() + finalView.getBottom()) / 2;
            }
            // The distance is item center minus list center: with center 540 and a child spanning
            // 600 to 800, dx is 160, and scrolling by +160 moves that child's center to 540.
            int dx = itemCenter -centerOffset;
            if(layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                recyclerView.smoothScrollBy(dx, 0);
            } else {
                recyclerView.smoothScrollBy(0, dx);
            }
            // The flag is reset so that another idle event without fresh scrolling does not snap
            // again.
            canSnap = true;
        }

        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            //正在滚动时标记滚动结束后需要居中
            canSnap = false;
        }

    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }


    /**
     * 找到recyclerView最接近中心对齐的view
     */
    private View findCenterView(LinearLayoutManager layoutManager) {
        int cChildOffset = 0;
        View finalV = null;
        for (int i = layoutManager.findFirstVisibleItemPosition(); i <= layoutManager.findLastVisibleItemPosition(); i++) {
            View v = layoutManager.findViewByPosition(i);
            int itemCenter;
            if(layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                itemCenter = (v.getLeft() + v.getRight()) / 2;
            } else {
                itemCenter = (v.getTop() + v.getBottom()) / 2;
            }

            int off = centerOffset - itemCenter;
            if (Math.abs(off) <= Math.abs(cChildOffset) || i == layoutManager.findFirstVisibleItemPosition()) {
                cChildOffset = Math.abs(off);
                finalV = v;
            } else {
                break;
            }
        }
        return finalV;
    }
}

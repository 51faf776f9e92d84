package com.obrefen.nb.view;

import android.view.ViewGroup;

public interface Scrollable {
    /**
     * Set a ViewGroup which may have sibling views.
     * Some implementation may not need this method when all sibling views are available in its context.
     * @param viewGroup ViewGroup
     */
    void setTouchInterceptionViewGroup(ViewGroup viewGroup);

    void setScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    void scrollVerticallyTo(int y);

    int getCurrentScrollY();

}

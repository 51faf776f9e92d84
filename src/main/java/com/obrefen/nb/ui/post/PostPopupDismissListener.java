/*
 * When the face popup window is dismissed, resets to zero the bottom margin of faceLayout in the
 * PostActivity that the popup holds.
 */
package com.obrefen.nb.ui.post;

import android.widget.PopupWindow;
import android.widget.RelativeLayout;

class PostPopupDismissListener implements PopupWindow.OnDismissListener {
    final PostActivity.FacePopupWindow owner;

    PostPopupDismissListener(PostActivity.FacePopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.owner.postActivity.faceLayout.getLayoutParams();
        layoutParams.bottomMargin = 0;
        // The params must be set back on the view so that the changed margin takes effect.
        this.owner.postActivity.faceLayout.setLayoutParams(layoutParams);
    }
}

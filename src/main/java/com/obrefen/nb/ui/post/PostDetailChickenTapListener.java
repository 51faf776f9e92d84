/*
 * On a completed single tap, opens ChickenPeopleActivity for the post that the owning
 * PostDetailActivity shows, passing that activity's postId as the "post_id" extra.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

class PostDetailChickenTapListener extends GestureDetector.SimpleOnGestureListener {
    final PostDetailActivity activity;

    PostDetailChickenTapListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Intent intent = new Intent(this.activity, ChickenPeopleActivity.class);
        intent.putExtra("post_id", this.activity.postId);
        this.activity.startActivity(intent);
        // Returning true tells the GestureDetector that the tap was consumed.
        return true;
    }
}

/*
 * Click listener for MyRealNotificationActivity's list that takes the notification at the clicked
 * position and opens a screen chosen by its type: CommentActivity for types 4 and 3,
 * PostDetailActivity for every other type. Each intent carries the notification's from value as
 * the title.
 */
package com.obrefen.nb.ui.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obrefen.nb.dtos.NotificationDTO;
import com.obrefen.nb.ui.main.CommentActivity;
import com.obrefen.nb.ui.post.PostDetailActivity;

class NotificationItemClickListener implements AdapterView.OnItemClickListener {
    final MyRealNotificationActivity activity;

    NotificationItemClickListener(MyRealNotificationActivity myRealNotificationActivity) {
        activity = myRealNotificationActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The clicked position indexes activity.notifications directly, so that list must stay in
        // step with the rows the list view shows.
        NotificationDTO notificationDTO = activity.notifications.get(i);
        // Types 4 and 3 differ only in the type extra, feed versus goods; both pass app_uid 0 and
        // the feed id.
        if (notificationDTO.getType() == 4) {
            int feedId = notificationDTO.getFeed_id();
            Intent intent = new Intent(activity, CommentActivity.class);
            intent.putExtra("app_uid", "0");
            intent.putExtra("feed_id", feedId);
            intent.putExtra("type", "feed");
            intent.putExtra("title", notificationDTO.getFrom());
            activity.startActivity(intent);
        } else if (notificationDTO.getType() == 3) {
            int feedId = notificationDTO.getFeed_id();
            Intent intent2 = new Intent(activity, CommentActivity.class);
            intent2.putExtra("app_uid", "0");
            intent2.putExtra("feed_id", feedId);
            intent2.putExtra("type", "goods");
            intent2.putExtra("title", notificationDTO.getFrom());
            activity.startActivity(intent2);
        } else {
            Intent intent3 = new Intent(activity, PostDetailActivity.class);
            intent3.putExtra("post_id", notificationDTO.getPost_id());
            intent3.putExtra("title", notificationDTO.getFrom());
            intent3.putExtra("post_uid", notificationDTO.getPost_uid());
            activity.startActivity(intent3);
        }
    }
}

/*
 * Acts on a broadcast intent for the main screen according to its "type" extra. Three save types
 * put a notification at the front of the list persisted under "notifications", drop an earlier
 * entry with the same feed or post id, and raise the stored unread system-message count. Other
 * types compare version codes, switch tabs, exit the process, start IM login, or adjust counters
 * through the shared AppState flags and the receiver's activity. Types 2, 4, 5, 7, 8 and
 * unrecognised types do nothing, and so does an intent with no extras bundle or no type.
 */
package com.obrefen.app;

import android.content.Intent;
import android.widget.Toast;

import com.obrefen.nb.dtos.NotificationDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.utils.version.UpdateManager;
import com.obrefen.nb.utils.version.VersionUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class PushIntentRunnable implements Runnable {

	private final Intent intent;
	final com.obrefen.app.MainActivity.CallbackReceiver receiver;

	PushIntentRunnable(com.obrefen.app.MainActivity.CallbackReceiver receiver, Intent intent) {
		this.receiver = receiver;
		this.intent = intent;
	}

	@Override
	public void run() {
		// Every later branch reads the type without a null check; this first test is what
		// guarantees that both the extras and the type are present.
		if (intent.getExtras() == null || intent.getExtras().getString("type") == null
				|| intent.getExtras().getString("type").equals("2") || intent.getExtras().getString("type").equals("4")) {
			// types 2 and 4 are not handled here
		} else if (intent.getExtras().getString("type").equals("save_noti")) {
			// The flag is raised before the tips refresh, which is the same order used by the
			// other save types and by new_friend_push.
			AppState.pendingLogin = true;
 			receiver.mainActivity.updateTipsVisibility();
 			
			@SuppressWarnings("unchecked")
			List<NotificationDTO> notifications = (List<NotificationDTO>) PreferenceStore
					.getObject(receiver.mainActivity, "notifications");
			// A null stored list, such as on first use, starts as an empty one.
			if (notifications == null) {
				notifications = new ArrayList<NotificationDTO>();
			}

			// feed_id must be a decimal string; a missing or non-numeric value makes parseInt
			// throw NumberFormatException.
			int feed_id = Integer.parseInt(intent.getExtras().getString(
					"feed_id"));
			String title = intent.getExtras().getString("title");
			String feed_type = intent.getExtras().getString("feed_type");

			// At most one earlier entry with this feed id is removed, the first one found. The new
			// entry is then inserted at index 0, so a re-sent push moves to the top instead of
			// repeating, and the list stays newest-first.
			for (int i = 0; i < notifications.size(); i++) {
				NotificationDTO notification = notifications.get(i);
				if (notification.getFeed_id() == feed_id) {
					notifications.remove(i);
					break;
				}
			}
			NotificationDTO notification = new NotificationDTO();
			// These entries are stored as type 4; goods pushes use 3 and post pushes use 13.
			notification.setType(4);
			notification.setFeed_id(feed_id);
			notification.setFrom(title);
			notification.setFeed_type(feed_type);
			// The timestamp is wall-clock milliseconds stored as a string.
			notification.setTimeStamp(System.currentTimeMillis() + "");
			notifications.add(0, notification);
			PreferenceStore.saveObject(receiver.mainActivity, notifications,
					"notifications");

			// The stored unread count is read, increased and written back; for example, a stored 2
			// becomes 3.
			PreferenceStore.setUnreadSystemMessageCount(receiver.mainActivity,
					PreferenceStore.getUnreadSystemMessageCount(receiver.mainActivity) + 1);
			YUILogUtil.error("save_noti____________", "SUCCESS");
		} else if (intent.getExtras().getString("type")
				.equals("save_noti_goods")) {
			AppState.pendingLogin = true;
 			receiver.mainActivity.updateTipsVisibility();
 			
			@SuppressWarnings("unchecked")
			List<NotificationDTO> notifications = (List<NotificationDTO>) PreferenceStore
					.getObject(receiver.mainActivity, "notifications");
			if (notifications == null) {
				notifications = new ArrayList<NotificationDTO>();
			}

			// The goods id is also read from the feed_id extra.
			int good_id = Integer.parseInt(intent.getExtras().getString(
					"feed_id"));
			String title = intent.getExtras().getString("title");
			String feed_type = intent.getExtras().getString("feed_type");

			YUILogUtil.error("good_idMAIN+++++++++++++++-----------", good_id
					+ "");

			for (int i = 0; i < notifications.size(); i++) {
				NotificationDTO notification = notifications.get(i);
				if (notification.getFeed_id() == good_id) {
					notifications.remove(i);
					break;
				}
			}
			NotificationDTO notification = new NotificationDTO();
			notification.setType(3);
			notification.setFeed_id(good_id);
			notification.setFrom(title);
			notification.setFeed_type(feed_type);
			notification.setTimeStamp(System.currentTimeMillis() + "");
			notifications.add(0, notification);
			PreferenceStore.saveObject(receiver.mainActivity, notifications,
					"notifications");

			PreferenceStore.setUnreadSystemMessageCount(receiver.mainActivity,
					PreferenceStore.getUnreadSystemMessageCount(receiver.mainActivity) + 1);
			YUILogUtil.error("save_noti_goods____________", "SUCCESS");
		} else if (intent.getExtras().getString("type")
				.equals("save_noti_post")) {
			AppState.pendingLogin = true;
 			receiver.mainActivity.updateTipsVisibility();
 			
			@SuppressWarnings("unchecked")
			List<NotificationDTO> notifications = (List<NotificationDTO>) PreferenceStore
					.getObject(receiver.mainActivity, "notifications");
			if (notifications == null) {
				notifications = new ArrayList<NotificationDTO>();
			}

			String title = intent.getExtras().getString("title");
			String post_id = intent.getExtras().getString("post_id");
			String post_uid = intent.getExtras().getString("post_uid");
			for (int i = 0; i < notifications.size(); i++) {
				NotificationDTO notification = notifications.get(i);
				// Post entries are matched by string equality on post_id rather than by feed id.
				if (notification.getPost_id().equals(post_id)) {
					notifications.remove(i);
					break;
				}
			}
			NotificationDTO notification = new NotificationDTO();
			notification.setType(13);
			notification.setPost_id(post_id);
			notification.setPost_uid(post_uid);
			notification.setFrom(title);
			notification.setTimeStamp(System.currentTimeMillis() + "");
			notifications.add(0, notification);
			PreferenceStore.saveObject(receiver.mainActivity, notifications,
					"notifications");

			PreferenceStore.setUnreadSystemMessageCount(receiver.mainActivity,
					PreferenceStore.getUnreadSystemMessageCount(receiver.mainActivity) + 1);
			YUILogUtil.error("save_noti_goods____________", "SUCCESS");
		} else if (intent.getExtras().getString("type").equals("5")) {
			// nothing to do for this type
		}else if (intent.getExtras().getString("type").equals("0")) {
			// versioncode must be numeric. The update path runs only when it is strictly greater
			// than the installed code (for example 12 against 11); an equal or lower code shows
			// the up-to-date toast instead.
			int new_version = Integer.parseInt(intent.getExtras().getString("versioncode"));
			int old_version = VersionUtil.getVersionCode(receiver.mainActivity);
	        // Both codes are shown in a toast before they are compared.
	        Toast.makeText(receiver.mainActivity, "new_code:"+new_version+"old_code:"+old_version,Toast.LENGTH_SHORT ).show();
	        if(new_version > old_version) { 
				if (YUIApplication.appContext == null) {
					Toast.makeText(receiver.mainActivity, "null", Toast.LENGTH_LONG).show();
				} else {
					 UpdateManager updateManager = new UpdateManager(receiver.mainActivity); 
					HashMap<String,String> mapupdate = new  HashMap<String,String>();
					mapupdate.put("version", "");
					mapupdate.put("url", "");
					mapupdate.put("name", "");
					mapupdate.put("description", intent.getExtras().getString("description"));
					// Version, url and name are set to empty strings; only the description comes
					// from the push.
					updateManager.setUpdateInfo(mapupdate);
					HashMap<String, String> map = new HashMap<String, String>();//umeng 统计代码
					// The event is sent with an empty attribute map.
					MobclickAgent.onEvent(receiver.mainActivity, "VersionWindowOpen", map);
				} 
	        }else{
    			Toast.makeText(receiver.mainActivity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
    		}
			
		}else if (intent.getExtras().getString("type").equals("gohome")) {
			receiver.mainActivity.tabGroup.check(R.id.recommended_tab);
		}else if (intent.getExtras().getString("type").equals("golabel")) {
			receiver.mainActivity.tabGroup.check(R.id.label_tab);
		}else if (intent.getExtras().getString("type").equals("7")||intent.getExtras().getString("type").equals("8")){
			// nothing to do for these types
		}else if (intent.getExtras().getString("type").equals("exit")) {
			receiver.mainActivity.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} else if (intent.getExtras().getString("type").equals("ease_login")) {
			// With no stored user nothing happens. When both the IM name and password are
			// non-empty it logs in to IM; otherwise it only loads notices.
			UserInfoDTO userInfo = PreferenceStore.getUserInfo(receiver.mainActivity);
			if (userInfo != null) {
				String username = userInfo.getIm_username();
				String pass = userInfo.getIm_pass();
				YUILogUtil.error("ease_loginname---------------", username);
				if (username != null && !username.equals("") && pass != null
						&& !pass.equals("")) {
					receiver.mainActivity.loginIm(userInfo.getIm_username(),
							userInfo.getIm_pass());
				} else {
					 receiver.mainActivity.loadNotices();
				}
			}
		} else if(intent.getExtras().getString("type").equals("setUnreadCount")){
			// This clears the pending flag and lowers the stored unread count by one with no lower
			// bound, so a stored 0 becomes -1.
			AppState.pendingLogin = false;
			PreferenceStore.setUnreadSystemMessageCount(receiver.mainActivity,
					PreferenceStore.getUnreadSystemMessageCount(receiver.mainActivity) -1);
		} else if(intent.getExtras().getString("type").equals("new_friend_push")){
			AppState.pendingLogin = true;
			AppState.newFriendPending = true;
 			receiver.mainActivity.updateTipsVisibility();
		}
	}
}

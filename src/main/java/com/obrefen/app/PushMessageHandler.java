/*
 * Turns incoming push messages into app actions. Custom messages are handed to a PushClickRunnable
 * on the main thread. For notification messages, getNotification reads the "type" extra and, for
 * some types, sends a "callback_receiver_action" broadcast through the shared application before
 * the base handler builds the notification. A version-check message (type "0") produces no
 * notification unless its version code is newer than the installed one.
 */
package com.obrefen.app;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.utils.version.VersionUtil;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

class PushMessageHandler extends UmengMessageHandler {
	
	final YUIApplication application;

	PushMessageHandler(YUIApplication application){
		this.application = application;
	}
	@Override
	public void dealWithCustomMessage(final Context context, final UMessage msg) {
		YUILogUtil.error("mesagexx---------------",msg.custom+"dddddddddddddddddd");

		// The Handler is bound to the application's main looper, so the runnable runs on the UI
		// thread whichever thread delivered the message.
		new Handler(application.getMainLooper()).post(new PushClickRunnable(this,msg,context));
	}

	@Override
	public Notification getNotification(Context context, UMessage msg) {
		
		int builder_id = msg.builder_id;
		// When extras are null the type is null, no branch matches, and the base handler builds
		// the notification unchanged.
		String type = msg.extra == null ? null : msg.extra.get("type");
		if("4".equals(type)){
			YUILogUtil.error("beforegetNotification-----------",AppState.pendingLogin+"");
			YUILogUtil.error("getNotification-----------",AppState.pendingLogin+"");
			
			// Types "4" and "3" send the same keys and differ only in the broadcast's "type" extra
			// ("save_noti" versus "save_noti_goods").
			String feed_id = msg.extra.get("id");
			String title = msg.extra.get("title");
			String feed_type = msg.extra.get("feed_type");
			
			Intent intent = new Intent("callback_receiver_action");
			intent.putExtra("type", "save_noti");
			intent.putExtra("feed_id", feed_id);
			intent.putExtra("feed_type", feed_type);
			intent.putExtra("title", title);
			
			application.sendBroadcast(intent);
			
		}

		if("3".equals(type)){
			YUILogUtil.error("beforegetNotification-----------",AppState.pendingLogin+"");
			YUILogUtil.error("getNotification-----------",AppState.pendingLogin+"");
			YUILogUtil.error("good_idEXTRA+++++++++++++++-----------",msg.extra.toString()+"");
			String feed_id = msg.extra.get("id");
			String title = msg.extra.get("title");
			String feed_type = msg.extra.get("feed_type");
			
			Intent intent = new Intent("callback_receiver_action");
			intent.putExtra("type", "save_noti_goods");
			intent.putExtra("feed_id", feed_id);
			YUILogUtil.error("good_idYUI+++++++++++++++-----------",feed_id+"");
			intent.putExtra("feed_type", feed_type);
			intent.putExtra("title", title);
			
			application.sendBroadcast(intent);
			
		}
		if("13".equals(type)){
			YUILogUtil.error("EXTRA+++++++++++++++-----------",msg.extra.toString()+"");
			String feed_id = msg.extra.get("id");
			String title = msg.extra.get("title");
			String uid = msg.extra.get("post_uid");
			
			Intent intent = new Intent("callback_receiver_action");
			intent.putExtra("type", "save_noti_post");
			// Type "13" sends the id under "post_id" rather than "feed_id" and adds the poster's
			// uid.
			intent.putExtra("post_id", feed_id);
			intent.putExtra("title", title);
			intent.putExtra("post_uid", uid);
			
			application.sendBroadcast(intent);
			
		}

		//检查新版本
		if("0".equals(type)){
		    // A missing or non-numeric "code" makes parseInt throw, and nothing here catches it.
		    // Example: with code 5 and installed version 5, null is returned instead of a
		    // notification.
		    int code= Integer.parseInt(msg.extra.get("code"));
		    if(code<=VersionUtil.getVersionCode(application
					.getApplicationContext())){
			    return null;
		    }
		}
		if("21".equals(type)){//new friend
			Intent intent = new Intent("callback_receiver_action");
			intent.putExtra("type", "new_friend_push");
			
			application.sendBroadcast(intent);
		}


		// The type checks compare against distinct values, so at most one branch runs, and every
		// type except a suppressed "0" ends here.
		return super.getNotification(context, msg);
	}
	
	
	
}

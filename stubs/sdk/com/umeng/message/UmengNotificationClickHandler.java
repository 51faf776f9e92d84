// Stand-in for Umeng push (not served by any registry here): base of the app's notification click
// handler; called only when a test hands in a message.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

	public void dealWithCustomAction(Context context, UMessage msg) {
	}
}

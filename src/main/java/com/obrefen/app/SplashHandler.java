/*
 * Picks the screen that follows the splash and then finishes SplashActivity.
 */
package com.obrefen.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.YUILogUtil;

class SplashHandler extends Handler {
	
	final SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {

		// A message with what=2 opens the guide if this is the first launch or the intro flag is
		// set. It clears the intro flag in both of those cases, and otherwise opens MainActivity.
		if(msg.what==2){
			Intent intent = null;
			if (PreferenceStore.isFirstLaunch(activity)) {
				intent = new Intent(activity, GuideActivity.class);
				PreferenceStore.setShowIntro(activity, false);
			} else if (PreferenceStore.isShowIntro(activity)) {
				intent = new Intent(activity, GuideActivity.class);
				PreferenceStore.setShowIntro(activity, false);
			} else {
				intent = new Intent(activity, MainActivity.class);
				YUILogUtil.error("coming=======================beforesplashDTO", "");
			}
			activity.startActivity(intent);
			activity.finish();
		}else if(msg.what==3){
			Intent intent = new Intent(activity,MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}

	}

	

}

// Stand-in for Umeng push (not served by any registry here): the unregister callback.
package com.umeng.message;

public interface IUmengUnregisterCallback {
	void onUnregistered(String registrationId);
}

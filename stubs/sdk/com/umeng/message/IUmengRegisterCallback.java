// Stand-in for Umeng push (not served by any registry here): the register callback.
package com.umeng.message;

public interface IUmengRegisterCallback {
	void onRegistered(String registrationId);
}

// Stand-in for Alibaba Baichuan trade (not served by any registry here): a session that is not logged in.
package com.alibaba.sdk.android.session.model;

public class Session {

	public String getUserId() {
		return null;
	}

	public Object getUser() {
		return null;
	}

	public boolean isLogin() {
		return false;
	}
}

// Stand-in for Alibaba Baichuan trade (not served by any registry here): nobody is logged in to Taobao here.
package com.alibaba.sdk.android.login;

import com.alibaba.sdk.android.session.SessionListener;
import com.alibaba.sdk.android.session.model.Session;

public class LoginService {

	private SessionListener sessionListener;

	public void setSessionListener(SessionListener listener) {
		// Kept but never called here, unlike Baichuan on login changes.
		this.sessionListener = listener;
	}

	public Session getSession() {
		return new Session();
	}
}

// Stand-in for Alibaba Baichuan trade (not served by any registry here): the session listener.
package com.alibaba.sdk.android.session;

import com.alibaba.sdk.android.session.model.Session;

public interface SessionListener {
	void onStateChanged(Session session);
}

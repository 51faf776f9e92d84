// Stand-in for Umeng share and third-party sign-in (not served by any registry here): the handler of
// a platform client's activity result; there is none here.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}

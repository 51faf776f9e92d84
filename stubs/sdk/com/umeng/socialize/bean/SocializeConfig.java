// Stand-in for Umeng share and third-party sign-in (not served by any registry here): no platform
// client hands results back here, so there is no SSO handler for any request code.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}

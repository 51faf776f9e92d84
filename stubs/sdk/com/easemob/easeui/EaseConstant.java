// Stand-in for Easemob EaseUI (not served by any registry here): its constants.
package com.easemob.easeui;

public class EaseConstant {
	public static final String EXTRA_USER_ID = "userId";
}

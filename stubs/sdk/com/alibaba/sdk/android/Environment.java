// Stand-in for Alibaba Baichuan trade (not served by any registry here): its server environments.
package com.alibaba.sdk.android;

public enum Environment {
	ONLINE, PRE, TEST, SANDBOX
}

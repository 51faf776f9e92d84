// Stand-in for Alibaba Baichuan trade (not served by any registry here): the answer for an order's confirm page.
package com.alibaba.sdk.android.trade.model;

public class H5ConfirmPageUrlResp {
	public boolean success;
	public String confirmPageURL;
	public String errorCode;
	public String errorMsg;
}

// Stand-in for Alibaba Baichuan trade (not served by any registry here): the Taoke (affiliate) parameters.
package com.alibaba.sdk.android.trade.model;

public class TaokeParams {
	public String pid;
	public String unionId;
}

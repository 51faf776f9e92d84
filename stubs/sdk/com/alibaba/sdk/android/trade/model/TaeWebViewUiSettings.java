// Stand-in for Alibaba Baichuan trade (not served by any registry here): web page settings (always null here).
package com.alibaba.sdk.android.trade.model;

public class TaeWebViewUiSettings {
}

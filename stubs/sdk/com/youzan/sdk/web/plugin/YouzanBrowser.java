// Stand-in for the Youzan shop SDK (not served by any registry here): a WebView that loads what it is given
// and keeps the buy event it is subscribed to.
package com.youzan.sdk.web.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.youzan.sdk.web.event.AbsGoodsBuyEvent;

public class YouzanBrowser extends WebView {

	private AbsGoodsBuyEvent goodsBuyEvent;

	public YouzanBrowser(Context context) {
		super(context);
	}

	public YouzanBrowser(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YouzanBrowser(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void subscribe(AbsGoodsBuyEvent event) {
		this.goodsBuyEvent = event;
	}

	public AbsGoodsBuyEvent getGoodsBuyEvent() {
		return goodsBuyEvent;
	}
}

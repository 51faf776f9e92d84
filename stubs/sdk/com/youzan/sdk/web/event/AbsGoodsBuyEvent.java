// Stand-in for the Youzan shop SDK (not served by any registry here): the event of a buy in the shop page.
package com.youzan.sdk.web.event;

import android.app.Activity;

public abstract class AbsGoodsBuyEvent {
	public abstract void call(Activity activity, String aliasId, String url);
}

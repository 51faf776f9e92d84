/*
 * Pull-to-refresh callback that resets the flash-buy paging to its first page, calls initPage and
 * reloads through loadPreFlash.
 */
package com.obrefen.nb.ui.post;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class FlashBuyPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final FlashBuyActivity activity;

	FlashBuyPullListener(final FlashBuyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
		// Setting page to 1 is what makes FlashBuyRefreshListener clear preGoods instead of
		// appending to it.
		activity.firstLoad = true;
		activity.page = 1;
		activity.lastPage = 0;
		activity.initPage();
		activity.loadPreFlash();
	}

}

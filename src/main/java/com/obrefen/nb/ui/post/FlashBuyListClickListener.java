/*
 * Item-button callback for the flash-buy adapter: it opens ProductActivity for the tapped good in
 * todayGoods and passes the good's id under the key good_id.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrefen.app.ProductActivity;
import com.obrefen.nb.adapters.FlashBuyAdapter;
import com.obrefen.nb.dtos.GoodDTO;

class FlashBuyListClickListener implements FlashBuyAdapter.OnItemActionListener {
	final FlashBuyActivity activity;

	FlashBuyListClickListener(final FlashBuyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemButtonClick(final int index, final View v) {
		// index must be a valid position in todayGoods; a null entry is skipped and nothing opens.
		final GoodDTO good = activity.todayGoods.get(index);
		if (good != null) {
			final Intent intent = new Intent(activity, ProductActivity.class);
			final Bundle b = new Bundle();
			b.putString("good_id", good.getGoods_id());
			intent.putExtras(b);
			activity.startActivity(intent);
		}

	}

}

/*
 * Marks the tapped row as the only selected payment item of PayActivity, stores its channel in
 * paymentType, and redraws the pay adapter.
 */
package com.obrefen.nb.ui.post;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择支付方式：0 微信，1 支付宝
 */
class PayMethodClickListener implements AdapterView.OnItemClickListener {

	final PayActivity activity;

	PayMethodClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.sortItems != null) {
			for (int i = 0; i < activity.sortItems.size(); i++) {
				activity.sortItems.get(i).setSelected(false);
			}
			// An out-of-range position is swallowed, which leaves every item unselected.
			try {
				activity.sortItems.get(position).setSelected(true);
			} catch (Exception e) {
			}
		}
		// Positions beyond 1 keep the previous paymentType.
		if (position == 0) {
			activity.paymentType = "wx";
		} else if (position == 1) {
			activity.paymentType = "alipay";
		}
		activity.payAdapter.notifyDataSetChanged();
	}
}

/*
 * Click handler for the event's ticket popup. It takes the ticket good at the clicked position and
 * dispatches on its purchase type. An empty goods_sn only shows a toast. Type 3 opens the good's
 * URL with a VIEW intent, type 4 opens the order screen with the good as a parcel, and type 5 asks
 * for an update. Any other type opens the Taobao item detail by numeric id with Taoke params.
 */
package com.obrefen.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.obrefen.nb.dtos.GoodDTO;
import com.obrefen.nb.ui.post.OrderActivity;

class EventTicketClickListener implements AdapterView.OnItemClickListener {
	final EventActivity.TicketPopup dialog;

	EventTicketClickListener(EventActivity.TicketPopup popup) {
		this.dialog = popup;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int pos,
			long id) {
		GoodDTO good = this.dialog.activity.topic
				.getGoodDTOsTicket().get(pos);

		TaokeParams taokeParams = new TaokeParams();
		taokeParams.pid = "YOUR_TAOKE_PID";
		String url = good.getUrl();
		String goods_sn = good.getGoods_sn();
		if (goods_sn.equals("")) {
			Toast.makeText(this.dialog.activity, "商品id为空 ", Toast.LENGTH_SHORT).show();
		} else {
			String purchase_type = good.getPurchase_type();
			if (purchase_type.equals("3")) {
				try {
					Intent viewIntent = new Intent();
					viewIntent.setAction("android.intent.action.VIEW");
					viewIntent.setData(Uri.parse(url));
					this.dialog.activity.startActivity(viewIntent);
				} catch (Exception e) {
					;
				}
			} else if (purchase_type.equals("4")) {
				Intent orderIntent = new Intent(this.dialog.activity, OrderActivity.class);
				Bundle extras = new Bundle();
				extras.putParcelable("gooddto", good);
				orderIntent.putExtras(extras);
				this.dialog.activity.startActivity(orderIntent);
			} else if (purchase_type.equals("5")) {
				Toast.makeText(this.dialog.activity, "当前版本不支持此操作，请更新至最新版本", Toast.LENGTH_SHORT).show();
			} else {
				// A goods_sn that does not parse as a long leaves itemId null, so the click does
				// nothing and the popup stays open.
				Long itemId = null;
				try {
					itemId = Long.parseLong(goods_sn);
				} catch (Exception e) {
				}
				if(itemId != null) {
					// open taobao detail page method
					try {
						// The purchase type is passed as an integer; if parsing it throws, the
						// error is swallowed and the popup is still dismissed.
						AlibabaSDK.getService(ItemService.class).showTaokeItemDetailByItemId(dialog.activity, new PaySuccessCallback(this), null, itemId, Integer.parseInt(purchase_type), null, taokeParams);
					} catch (Exception e) {

					}
					// dismiss
					dialog.dismiss();
				}
			}
		}

	}

}

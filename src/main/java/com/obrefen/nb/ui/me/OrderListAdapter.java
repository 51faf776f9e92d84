/*
 * Binds a list of TicketDTO orders to rows built from list_item_order and reuses each row's views
 * through OrderViewHolder. Each row shows the order number, the goods name and its first
 * middle-size image, the unit price, the quantity and the amount paid. The shipment link appears
 * only when an express URL exists. Clicks on a row's goods area and on its shipment link go, with
 * the row's position, to the listener set through setItemListener.
 */
package com.obrefen.nb.ui.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.ImageCache;
import com.obrefen.app.YUIApplication;
import com.obrefen.nb.R;
import com.obrefen.nb.dtos.GoodDTO;
import com.obrefen.nb.dtos.TicketDTO;
import com.obrefen.nb.view.RoundedImageView;

import java.util.List;

/**
 * 我的订单列表（MyOrderActivity）：订单编号、商品、单价、数量、实付，点击查看订单详情或物流
 */
class OrderListAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so changes the caller makes show up after
	 * notifyDataSetChanged.
	 */
	List<TicketDTO> orders;
	Context context;
	ImageLoader imageLoader;
	TicketListAdapterItemListener itemListener;

	OrderListAdapter(Context context, List<TicketDTO> orders) {
		this.context = context;
		this.orders = orders;
		// One image loader per adapter, built on the app's request queue and the shared
		// ImageCache.
		imageLoader = new ImageLoader(YUIApplication.getInstance()
				.getRequestQueue(), ImageCache.getInstance());
	}

	public void setItemListener(TicketListAdapterItemListener itemListener) {
		this.itemListener = itemListener;
	}

	@Override
	public int getCount() {
		return (orders != null) ? orders.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;
		// A new row is inflated and its views are looked up only once; recycled rows carry them in
		// the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_order, null);
			holder = new OrderViewHolder();
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.product_info_layout);
			holder.orderNum = (TextView) convertView.findViewById(R.id.order_num);
			holder.photo = (RoundedImageView) convertView.findViewById(R.id.photo_imageview);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.payCount = (TextView) convertView.findViewById(R.id.pay_count);
			holder.priceSum = (TextView) convertView.findViewById(R.id.price_sum);
			holder.express = (TextView) convertView.findViewById(R.id.check_shipment);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		TicketDTO order = orders.get(position);
		holder.orderNum.setText("订单编号：" + order.getOrder_no());
		GoodDTO good = order.getGooddto();
		// The URL stays empty when there is no goods item or no attachment, and setImageUrl is
		// still called for every row so the photo is always rebound.
		String url = "";
		if (good != null) {
			holder.content.setText(good.getName());
			if (good.getAttachInfoDTOs() != null && good.getAttachInfoDTOs().size() > 0) {
				url = good.getAttachInfoDTOs().get(0).getAttach_middle();
			}
		}
		holder.photo.setImageUrl(url, imageLoader);
		holder.price.setText(order.getPre_price_y());
		holder.payCount.setText("x" + order.getNum());
		holder.priceSum.setText(order.getPrice_y());
		// A null or empty URL hides the shipment link. Visibility is set in both branches because
		// rows are recycled.
		if (order.getExpress_url() != null && !order.getExpress_url().equals("")) {
			holder.express.setVisibility(View.VISIBLE);
		} else {
			holder.express.setVisibility(View.GONE);
		}
		// The listeners are replaced on every bind so they capture this row's position, not the
		// position the recycled view first held. With no itemListener set, the clicks do nothing.
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemListener != null) {
					itemListener.onItemClick(position, v);
				}
			}
		});
		holder.express.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemListener != null) {
					itemListener.onExpressClick(position, v);
				}
			}
		});
		return convertView;
	}

	static class OrderViewHolder {
		LinearLayout itemLayout;
		TextView orderNum;
		RoundedImageView photo;
		TextView content;
		TextView price;
		TextView payCount;
		TextView priceSum;
		TextView express;
	}

	/**
	 * Callbacks for the two clickable areas of a row; position is the index into the orders list.
	 */
	interface TicketListAdapterItemListener {
		void onItemClick(int position, View view);

		void onExpressClick(int position, View view);
	}
}

/*
 * Reads the activity's fields when run executes, not when the task is built, so the values in
 * place at that point are the ones sent. Without a contact, the name, mobile and address keys are
 * left out of the map rather than sent empty. The request is only queued here; its result arrives
 * later through the activity's orderListener or orderErrorListener.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.nb.dtos.ContactsDTO;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交订单：商品、数量、支付方式、备注和收货信息，回调为PayActivity的orderListener
 */
class CreateOrderTask implements Runnable {

	final PayActivity activity;
	private final ContactsDTO contacts;

	CreateOrderTask(PayActivity activity, ContactsDTO contacts) {
		this.activity = activity;
		this.contacts = contacts;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("goods_id", activity.good.getGoods_id());
		params.put("channel", activity.paymentType);
		params.put("count", Integer.valueOf(activity.count));
		params.put("uremarks", activity.remarks);
		if (contacts != null) {
			params.put("name", contacts.getName());
			params.put("mobile", contacts.getMobile());
			params.put("address", contacts.getAddress());
		}
		JsonObjectRequest request = RequestFactory.chargeRequest(params,
				activity.orderListener, activity.orderErrorListener);
		VolleyHelper.getInstance(activity).addToRequestQueue(request);
	}
}

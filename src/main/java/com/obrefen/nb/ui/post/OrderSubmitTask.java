/*
 * Builds a charge request for OrderActivity from the goods id, the chosen payment channel and the
 * count the user typed, then queues it with Volley. The reply goes to the activity's
 * responseListener and errorListener.
 */
package com.obrefen.nb.ui.post;

import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.HashMap;
import java.util.Map;

class OrderSubmitTask
  implements Runnable
{
  final OrderActivity activity;

  OrderSubmitTask(OrderActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    // Integer.valueOf throws NumberFormatException when the count field is empty or not a number.
    int i = Integer.valueOf(this.activity.countEdit.getText().toString()).intValue();
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("goods_id", this.activity.goods.getGoods_id());
    params.put("channel", this.activity.channel);
    params.put("count", Integer.valueOf(i));
    com.android.volley.toolbox.JsonObjectRequest chargeRequest = RequestFactory.chargeRequest(params, this.activity.responseListener, this.activity.errorListener);
    VolleyHelper.getInstance(this.activity).addToRequestQueue(chargeRequest);
  }
}

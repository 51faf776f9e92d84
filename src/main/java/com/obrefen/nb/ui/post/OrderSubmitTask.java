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
    int i = Integer.valueOf(this.activity.countEdit.getText().toString()).intValue();
    Map<String, Object> localHashMap = new HashMap<String, Object>();
    localHashMap.put("goods_id", this.activity.goods.getGoods_id());
    localHashMap.put("channel", this.activity.channel);
    localHashMap.put("count", Integer.valueOf(i));
    com.android.volley.toolbox.JsonObjectRequest chargeRequest = RequestFactory.chargeRequest(localHashMap, this.activity.responseListener, this.activity.errorListener);
    VolleyHelper.getInstance(this.activity).addToRequestQueue(chargeRequest);
  }
}

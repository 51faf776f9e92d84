package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class OrderErrorListener
  implements Response.ErrorListener
{
  final OrderActivity activity;

  OrderErrorListener(OrderActivity paramOrderActivity)
  {
    this.activity = paramOrderActivity;
  }

  @Override
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing()))
      this.activity.progressDialog.cancel();
    if (!this.activity.isFinishing())
      RequestFactory.showVolleyError(this.activity, paramVolleyError);
  }
}

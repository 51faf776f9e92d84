/*
 * Volley error handler for order requests. It cancels the progress dialog found through
 * OrderResponseListener.progressDialogOf. Then, if the activity is still active, it reports the
 * error through RequestFactory.showVolleyError.
 */
package com.obrefen.nb.ui.post;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class OrderErrorListener
  implements Response.ErrorListener
{
  final Activity activity;

  OrderErrorListener(Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    ProgressDialog progressDialog = OrderResponseListener.progressDialogOf(this.activity);
    if ((progressDialog != null) && (progressDialog.isShowing()))
      progressDialog.cancel();
    // The error is not shown while the activity is finishing.
    if (!this.activity.isFinishing())
      RequestFactory.showVolleyError(this.activity, error);
  }
}

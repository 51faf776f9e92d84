/*
 * Handles the server's reply to an OrderActivity charge request. It closes the progress dialog and
 * parses the JSON into a StatusResponse. On code 200 with data present, it passes that charge
 * string to the payment library's PaymentActivity, started for a result with request code 1. Any
 * other code shows the server message.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.StatusResponse;
import com.obrefen.nb.utils.YUILogUtil;
import com.pingplusplus.android.PaymentActivity;

import org.json.JSONObject;

class ChargeResponseListener
  implements Response.Listener
{
  final OrderActivity activity;

  ChargeResponseListener(OrderActivity activity)
  {
    this.activity = activity;
  }

  public void handleChargeResponse(JSONObject response)
  {
    // The dialog may be null or already closed, so both are checked before cancelling it.
    if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing()))
      this.activity.progressDialog.cancel();
    StatusResponse statusResponse = new StatusResponse();
    statusResponse.parseJsonObject(response);
    switch (statusResponse.getCode())
    {
    case 200:
    {
      String str = statusResponse.getData();
      if (str == null)
      {
        Toast.makeText(this.activity, "请求出错,URL无法获取charge", Toast.LENGTH_SHORT).show();
        break;
      }
      YUILogUtil.error("charge-------------------------", str);
      Intent intent = new Intent(this.activity, PaymentActivity.class);
      intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", str);
      this.activity.startActivityForResult(intent, 1);
      break;
    }
    default:
      // No toast is shown once the activity is finishing.
      if (!this.activity.isFinishing())
        Toast.makeText(this.activity, statusResponse.getMessage(), Toast.LENGTH_SHORT).show();
      break;
    }
  }

  @Override
  public void onResponse(Object response)
  {
    handleChargeResponse((JSONObject)response);
  }
}

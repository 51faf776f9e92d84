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

  public void handleChargeResponse(JSONObject paramJSONObject)
  {
    if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing()))
      this.activity.progressDialog.cancel();
    StatusResponse localStatusResponse = new StatusResponse();
    localStatusResponse.parseJsonObject(paramJSONObject);
    switch (localStatusResponse.getCode())
    {
    case 200:
    {
      String str = localStatusResponse.getData();
      if (str == null)
      {
        Toast.makeText(this.activity, "请求出错,URL无法获取charge", Toast.LENGTH_SHORT).show();
        break;
      }
      YUILogUtil.error("charge-------------------------", str);
      Intent localIntent = new Intent(this.activity, PaymentActivity.class);
      localIntent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", str);
      this.activity.startActivityForResult(localIntent, 1);
      break;
    }
    default:
      if (!this.activity.isFinishing())
        Toast.makeText(this.activity, localStatusResponse.getMessage(), Toast.LENGTH_SHORT).show();
      break;
    }
  }

  @Override
  public void onResponse(Object paramObject)
  {
    handleChargeResponse((JSONObject)paramObject);
  }
}

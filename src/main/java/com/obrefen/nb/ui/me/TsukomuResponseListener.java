/*
 * Volley success listener for the feedback submission: it always cancels the progress dialog, then
 * parses a BaseResponse and, only for code 200, thanks the user in a toast and closes
 * MyTsukomuActivity.
 */
package com.obrefen.nb.ui.me;

import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class TsukomuResponseListener implements Response.Listener {
    final MyTsukomuActivity activity;

    TsukomuResponseListener(MyTsukomuActivity myTsukomuActivity) {
        activity = myTsukomuActivity;
    }

    public void onResponse(Object jSONObject) {
        onFeedbackSent((JSONObject) jSONObject);
    }

    public void onFeedbackSent(JSONObject jSONObject) {
        activity.progressDialog.cancel();
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.parseJsonObject(jSONObject);
        switch (baseResponse.getCode()) {
            case 200:
                Toast.makeText(activity, "感谢您提供的宝贵意见", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            // Other codes leave the screen open and show no message.
            default:
                return;
        }
    }
}

/*
 * Handles the report submission reply. The progress dialog is cancelled first, whatever the code.
 * Code 200 then shows a fixed thank-you toast and closes ReportActivity, while any other code
 * shows the server's message and keeps the activity open.
 */
package com.obrefen.nb.ui.main;

import android.widget.Toast;

import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class ReportResponseListener implements com.android.volley.Response.Listener {

	final ReportActivity activity;
	ReportResponseListener(ReportActivity reportActivity) {
		this.activity = reportActivity;
	}
	@Override
	public void onResponse(final Object response) {
		handleReportResponse((JSONObject) response);		
	}

	public void handleReportResponse(final JSONObject response) {
		activity.progressDialog.cancel();
		final BaseResponse baseResponse = new BaseResponse();
		baseResponse.parseJsonObject(response);

		switch (baseResponse.getCode()) {
		case 200:
			Toast.makeText(activity, "举报已提交，刷刷因你更美好。", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		default:
			Toast.makeText(activity, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
}

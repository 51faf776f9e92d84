/*
 * Handles the sign-in status reply for RecommendedFragment. On code 200 it posts a runnable to the
 * fragment's mainHandler that shows or hides the sign dot, then stores today's date through
 * saveDateLocal. Any other code leaves both the dot and the stored date as they were.
 */
package com.obrefen.nb.ui.main;

import android.annotation.SuppressLint;

import com.obrefen.nb.response.CheckInResponse;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

class CheckStatusResponseListener implements com.android.volley.Response.Listener {

	final RecommendedFragment fragment;

	CheckStatusResponseListener(final RecommendedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(final Object response) {
		handleCheckInResponse((JSONObject) response);
	}

	@SuppressLint("SimpleDateFormat")
	public void handleCheckInResponse(final JSONObject response) {
		final CheckInResponse checkInResponse = new CheckInResponse();
		checkInResponse.parseJsonObject(response);
		switch (checkInResponse.getCode()) {
		case 200:
			if (checkInResponse.getCheckIn().isIscheck()) {
				// 已签到
				fragment.mainHandler.post(new SetCheckedStateRunnable(this));
			} else {
				// 未签到
				fragment.mainHandler.post(new SetUncheckedStateRunnable(this));
			}
			// 不论签到状态如何，检查当天，更新缓存值
			Date curDate = new Date();// 获取当前时间
			// Formatted in the device's default time zone as zero-padded year-month-day, so the
			// stored value changes once per local day.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String dataString = simpleDateFormat.format(curDate);
			this.fragment.saveDateLocal(dataString);
			break;
		default:
			break;
		}
	}
	
}

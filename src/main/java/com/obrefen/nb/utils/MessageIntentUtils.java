/*
 * Static helpers that send an SMS directly through SmsManager, or hand off to other apps by
 * starting intents to compose an SMS, write an email, place a call or view a web page. Only
 * openUrl catches failures from startActivity.
 */
package com.obrefen.nb.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;

import java.util.List;

public class MessageIntentUtils {

	public static void sendSms(Context context, String address, String text) {
		SmsManager manager = SmsManager.getDefault();
		// The pending intent wraps an empty intent and is passed as the sent-status callback for
		// every part.
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, new Intent(), 0);
		// Text over 70 characters is split by divideMessage and each part is sent as a separate
		// message.
		if (text.length() > 70) {
			List<String> messageArray = manager.divideMessage(text);
			for (String message : messageArray) {
				manager.sendTextMessage(String.valueOf(address), null, message, pending, null);
			}
		} else {
			manager.sendTextMessage(String.valueOf(address), null, text, pending, null);
		}
	}

	public static void openSmsComposer(Context context, String smsContent) {
		Uri smsToUri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", smsContent);
		context.startActivity(intent);
	}

	public static void sendEmailWithSubject(Context context, String[] address, String subject, String content) {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("plain/text");
		String sbBody = content.toString();
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, address);
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(android.content.Intent.EXTRA_TEXT, sbBody);
		context.startActivity(Intent.createChooser(intent, "email"));
	}

	public static void sendEmail(Context context, String[] address) {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("plain/text");
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, address);
		context.startActivity(Intent.createChooser(intent, "email"));
	}

	public static void callPhone(Context context, String phone) {
		// ACTION_CALL places the call directly rather than opening the dialer.
		context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
	}

	public static void openUrl(String url, Context context) {
		if (url != null) {
			Uri webPage = Uri.parse(url.startsWith("http") ? url : "http://" + url);
			Intent webIntent = new Intent(Intent.ACTION_VIEW, webPage);
			try {
				context.startActivity(webIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

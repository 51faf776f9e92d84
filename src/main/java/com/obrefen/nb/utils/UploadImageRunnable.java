/*
 * Runs on a worker thread, logging the path and posting it as form field "Filedata" to the
 * user-face modification URL. It parses the server's JSON into an UploadPhotoResponse and sends
 * that to the Handler.
 */
package com.obrefen.nb.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obrefen.app.ApiUrls;
import com.obrefen.nb.response.UploadPhotoResponse;
import com.obrefen.nb.utils.imageload.HttpClients;
import com.obrefen.nb.utils.imageload.ServerResult;

import java.util.HashMap;
import java.util.Map;

class UploadImageRunnable implements Runnable {

	private final String filePath;
	private final Context context;
	private final Handler handler;

	UploadImageRunnable(String filePath, Context context, Handler handler) {
		this.filePath = filePath;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		YUILogUtil.error("ImageUpload", "上传图片路径：" + filePath);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Filedata", filePath);
		UploadPhotoResponse response =new UploadPhotoResponse();
		HttpClients hc = new HttpClients(context);
		ServerResult sr = hc.postFormWithDefaults(ApiUrls.modifyUserFaceUrl,
				params);
		try {
			response.parseJsonObject(sr.getJsonObject());
		} catch (Exception e) {
			// Any parse failure, including a null ServerResult, leaves response null.
			response = null;
		}
		Message msg = handler.obtainMessage();
		// what is SUCCESS_CODE on every path, so the receiver tells failure apart only by msg.obj
		// being null.
		msg.what = ImageUploadUtil.SUCCESS_CODE;
		msg.obj = response;
		handler.sendMessage(msg);

	}

}

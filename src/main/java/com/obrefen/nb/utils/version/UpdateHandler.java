/*
 * Handler shared by UpdateManager and UpdateService. The constructor used decides which of the two
 * is non-null, and so which message codes handleMessage interprets.
 */
package com.obrefen.nb.utils.version;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler{
	final UpdateManager manager;
	final UpdateService service;

	UpdateHandler(UpdateManager manager) {
		this.manager=manager;
		this.service=null;
	}

	UpdateHandler(UpdateService service) {
		this.manager=null;
		this.service=service;
	}

	@Override
	public void handleMessage(Message msg) {
		// Service mode is checked first, because manager is null in that mode.
		if (service != null) {
			handleServiceMessage(msg);
			return;
		}
		switch (msg.what) {
		// 下载文件中
		case 1:
			// This runs on the handler's thread, so the progress views are changed outside the
			// download thread.
			manager.progressBar.setProgress(manager.progress);
			manager.progressText.setText(manager.progress + "%");
			break;
		// 下载完成
		case 2:
			manager.installApk();
			break;
		default:
			break;
		}
	}

	/**
	 * UpdateService 的下载消息：0 失败，1 完成，4 进度
	 */
	private void handleServiceMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The static flag is cleared before stopping, for failure (0) and completion (1)
			// alike.
			UpdateService.downloading = false;
			service.stopSelf();
			break;
		case 1:
			UpdateService.downloading = false;
			service.installApk();
			service.stopSelf();
			break;
		case 4:
			service.updateNotification(null, msg.arg1);
			break;
		default:
			break;
		}
	}
}

package com.obrefen.nb.utils.version;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler{
	final UpdateManager manager;

	UpdateHandler(UpdateManager manager) {
		this.manager=manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 下载文件中
		case 1:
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
}

/*
 * Positive button of the update prompt. It closes the prompt, then opens the progress dialog,
 * which also starts the download. Finally it records a DownloadClick analytics event with an empty
 * parameter map.
 */
package com.obrefen.nb.utils.version;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class DownloadClickListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;

	DownloadClickListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		dialog.dismiss();
		// 显示下载对话框
		manager.showDownloadDialog();
		HashMap<String, String> map = new HashMap<String, String>();
		MobclickAgent.onEvent(manager.context, "DownloadClick", map);// 统计点击升级的比例

	}
}

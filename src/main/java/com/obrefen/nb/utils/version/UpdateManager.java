/*
 * Drives an in-app update. setUpdateInfo supplies a map read by the keys "description", "url" and
 * "name", then immediately shows a prompt. Accepting opens a non-cancelable progress dialog and
 * starts DownloadThread, which streams the file into a download folder on external storage. The
 * thread posts progress (1) and finish (2) messages to UpdateHandler, which refreshes the bar or
 * calls installApk; the cancel button sets cancelled. installApk relies on downloadDir, which only
 * the download thread writes.
 */
package com.obrefen.nb.utils.version;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrefen.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class UpdateManager {
	Context context;
	// 进度条消息
	private static final int MSG_PROGRESS = 1;
	// 下载完成的消息
	private static final int MSG_FINISH = 2;
	// 软件更新的配置文件的信息
	HashMap<String, String> updateInfo;
	// 下载路径
	private String downloadDir;
	// 当前下载进度
	int progress;
	ProgressBar progressBar;
	TextView progressText;
	// 下载的Dialog
	private Dialog progressDialog;
	// 终止下载标志位
	boolean cancelled = false;
	/**
	 * UpdateHandler calls the no-argument Handler constructor, so it binds to the Looper of the
	 * thread that constructs UpdateManager, which therefore needs one.
	 */
	private Handler handler = new UpdateHandler(this);

	public UpdateManager(Context context) {
		this.context = context;
	}

	public void setUpdateInfo(HashMap<String, String> updateInfo) {
		this.updateInfo = updateInfo;
		// Setting the info shows the prompt at once, so the map must already be complete.
		showUpdateDialog();
	}

	/**
	 * 显示更新信息对话框
	 */
	@SuppressLint("NewApi")
	private void showUpdateDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT);
		dialog.setTitle(R.string.soft_update_title);
		String str = context.getResources().getString(R.string.soft_update_info) + "<br>";
		str += "日志：" + "<br>";
		// The description is inserted into the HTML string as is and rendered by Html.fromHtml.
		str += updateInfo.get("description");
		dialog.setMessage(Html.fromHtml(str.toString()));
		dialog.setPositiveButton(R.string.soft_update_updatebtn, new DownloadClickListener(this));
		dialog.setNegativeButton(R.string.soft_update_later, new CancelClickListener(this));
		AlertDialog ad = dialog.create();
		ad.show();

	}

	/**
	 * 显示更新进度的Dialog
	 */
	final void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.soft_updating);
		// progressBar
		View progress = LayoutInflater.from(context).inflate(R.layout.softupdate_progress, null);
		progressBar = (ProgressBar) progress.findViewById(R.id.update_progress);
		progressText = (TextView) progress.findViewById(R.id.update_msg);
		builder.setView(progress);
		// The back key cannot close this dialog; the only way out is the cancel button, which also
		// stops the download.
		builder.setCancelable(false);
		builder.setNegativeButton(R.string.soft_update_cancel, new ProgressCancelListener(this));
		progressDialog = builder.create();
		progressDialog.show();
		// 下载新版本
		startDownload();
	}

	/**
	 * 开始下载
	 */
	private void startDownload() {
		new DownloadThread().start();
	}

	/**
	 * 下载新版本文件到本地上
	 */
	private class DownloadThread extends Thread {
		@Override
		public void run() {
			try {
				// 判断SD卡是否存在
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					// This is reached only when external storage is mounted; otherwise the thread
					// writes nothing and just dismisses the dialog.
					String sdcard = Environment.getExternalStorageDirectory() + "/";
					downloadDir = sdcard + "download";
					// 链接新版本路径
					URL url = new URL(updateInfo.get("url"));
					// 创建链接
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					// 新版文件的大小
					int fileSize = conn.getContentLength();
					InputStream is = conn.getInputStream();
					// 如果文件目录不存在，创建它
					File file = new File(downloadDir);
					if (!file.exists()) {
						// mkdir creates only the last directory level.
						file.mkdir();
					}
					// 新版文件命名
					File apkFile = new File(downloadDir, updateInfo.get("name"));
					FileOutputStream fos = new FileOutputStream(apkFile);
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					int downLoadFileSize = 0;
					do {
						// 循环读取
						int numread = is.read(buf);
						// 下载进度
						downLoadFileSize += numread;
						// 更新进度条
						progress = (int) (((float) downLoadFileSize / fileSize) * 100);
						handler.sendEmptyMessage(1);
						// A read of zero or -1 ends the stream. The finish message is sent only
						// here, so a cancelled or failed download is never installed.
						if (numread <= 0) {
							// 下载完成
							handler.sendEmptyMessage(MSG_FINISH);
							break;
						}
						fos.write(buf, 0, numread);
					} while (!cancelled);// 点击取消就停止下载.
					fos.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 取消下载对话框显示
			progressDialog.dismiss();
		}
	}

	/**
	 * 安装程序
	 */
	final void installApk() {
		// Rebuilds the path the thread wrote to from downloadDir and "name"; a missing file
		// returns silently.
		File apkfile = new File(downloadDir, updateInfo.get("name"));
		// file.exists()方法：判断文件是否存在
		if (!apkfile.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Opens the package installer through an ACTION_VIEW intent with the APK MIME type.
		intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * 打开market
	 * 
	 * @param packageName
	 *            当前application的包名
	 */
	public void openMarket(String packageName) {
		// Any failure, such as no app handling market: links, is swallowed, so nothing happens.
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("market://details?id=" + packageName));
			context.startActivity(i);
		} catch (Exception e) {

		}
	}
}

/*
 * Downloads an APK named by the start intent ("downurl", "app_name") into a fixed folder on
 * external storage and shows progress in a notification. onStartCommand checks the URL,
 * prepareApkFile creates the folder and file and sets the static downloading flag, then a 0%
 * notification is posted and DownloadThread runs downloadFile off the main thread. downloadFile
 * streams the response into apkFile and posts progress, success or failure messages to
 * UpdateHandler. installApk opens apkFile with the package installer. The static apkDir, apkFile,
 * downloadUrl and downloading fields carry state between these steps and are public where other
 * classes read them.
 */
package com.obrefen.nb.utils.version;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

	public final static String INSTALL_APK_ACTION = "Install_Apk";

	/**
	 * Resolved against the external storage root, giving
	 * <root>/shuashua/apkDownload/<appName>.apk.
	 */
	public final static String APK_DOWNLOAD_DIR = "shuashua/apkDownload";

	/**
	 * Static and overwritten by each onStartCommand; DownloadThread reads whatever value is
	 * current when it runs.
	 */
	private static String downloadUrl;

	/**
	 * Receives the MSG_* codes sent from the download thread on the thread where the service was
	 * created.
	 */
	private final Handler handler = new UpdateHandler(this);

	private static final int MSG_SUCCESS = 1;

	private static final int MSG_FAILURE = 0;

	/**
	 * Progress messages carry the percentage in arg1.
	 */
	private static final int MSG_PROGRESS = 4;

	private static final int TIMEOUT_MS = 10000;

	private static final int NOTIFY_ID_ALT = 3;

	/**
	 * Every update uses this single id, so each notify replaces the previous progress
	 * notification.
	 */
	private static final int NOTIFY_ID = 3;

	private String appName;

	Context context;
	
	NotificationManager notificationManager;
	NotificationCompat.Builder notificationBuilder;
	
	public static File apkDir = null;

	public static File apkFile = null;

	/**
	 * Set true when storage is mounted; within this class it is cleared only if the file cannot be
	 * created.
	 */
	public static boolean downloading = false;

	private PendingIntent pendingIntent;

	private RemoteViews remoteViews;

	private Intent launchIntent;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {

		// Kept for updateNotification, which does nothing while this is null.
		context = this;

		super.onCreate();

	}

	/**
	 * Returns false only when external storage is not mounted. If createNewFile fails it still
	 * returns true, after clearing downloading.
	 */
	public static boolean prepareApkFile(String appName) {
		boolean flag = true;
		/**
		 * 如果sdcard不存再，则退出该服务
		 */
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			downloading = true;
			apkDir = new File(Environment.getExternalStorageDirectory() + "/"
					+ APK_DOWNLOAD_DIR + "/");

			// A null appName produces a file named "null.apk" through string concatenation.
			apkFile = new File(apkDir + "/" + appName + ".apk");
			if (!apkDir.exists()) {
				apkDir.mkdirs();
			}
			if (!apkFile.exists()) {
				try {
					apkFile.createNewFile();
				} catch (IOException e) {
					UpdateService.downloading = false;
					e.printStackTrace();
				}
			}
		} else {
				flag = false;
		}
		return flag;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restarted service can receive a null intent; nothing is downloaded then.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		appName = intent.getStringExtra("app_name");
		downloadUrl = intent.getStringExtra("downurl");
		// Empty and literal "null" URLs are ignored without stopping the service.
		if (downloadUrl != null && !downloadUrl.equals("null") && !downloadUrl.equals("")) {
			if (prepareApkFile(appName)) {
				// 进度条
				showStartNotification();
				// 下载文件
				startDownload();
			} else {

				stopSelf();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	public void showStartNotification() {
		updateNotification(null, 0);
	}

	/**
	 * The builder is created once and reused, and only its text and bar change. Example: precent
	 * 42 shows "42%" with the bar at 42 of 100.
	 */
	void updateNotification(Object progress, int precent) {
		if (context != null) {
			String percentStr = new StringBuffer().append(precent).append("%")
					.toString();
			PendingIntent contentIntent= PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
			if (notificationManager == null) {

				notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			if (notificationBuilder == null) {
				notificationBuilder=new NotificationCompat.Builder(context).setSmallIcon(context.getApplicationInfo().icon).setTicker("开始下载...").setContentTitle("刷刷").setContentIntent(contentIntent);
		
			}
			
			notificationBuilder.setContentText(percentStr);
			notificationBuilder.setProgress(100, precent, false);

			notificationManager.notify(NOTIFY_ID, notificationBuilder.build());

		}
	}

	final void installApk() {

		Uri uri = Uri.fromFile(apkFile);

		Intent intent = new Intent(Intent.ACTION_VIEW);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		intent.setDataAndType(uri, "application/vnd.android.package-archive");

		startActivity(intent);

	}

	public void startDownload() {

		DownloadThread downloadThread = new DownloadThread();

		downloadThread.start();

	}

	/**
	 * 下载apk文件
	 * 
	 * @param downloadPath
	 *            下载路径
	 * @param saveApkFileName
	 *            下载后文件存放路径
	 * @return 下载文件大小
	 * @throws Exception
	 */
	public long downloadFile(String downloadPath, String saveApkFileName)
			throws Exception {
		// getContentLength returns -1 when the server sends no length.
		long totalSize;// 文件总大小

		long downloadCount = 0L;// 已下载好的大小

		HttpURLConnection con = null;
		InputStream input = null;
		FileOutputStream out = null;

		// 1,根据URL创建HttpURLConnection对象.
		URL url = new URL(downloadPath);
		con = (HttpURLConnection) url.openConnection();
		con.setConnectTimeout(TIMEOUT_MS);
		con.setReadTimeout(TIMEOUT_MS);
		totalSize = con.getContentLength();

		// The failure message is posted and then an exception is thrown, so DownloadThread posts a
		// second MSG_FAILURE.
		if (con.getResponseCode() == 404) {
			Message msg = new Message();
			msg.what = MSG_FAILURE;
			handler.sendMessage(msg);
			throw new Exception("fail!");
		}

		// A file whose length already equals the content length is kept as is. The fresh empty
		// file from prepareApkFile has length 0, so it is downloaded in full.
		if (totalSize == 0 || !apkFile.exists()
				|| apkFile.length() != totalSize) {
			// 文件未完整下载时重新下载，暂时只支持一次完整下载
			// 3,获得download文件输入流.
			input = con.getInputStream();

			// 4,根据文件保存位置和文件名创建文件输出流.
			out = new FileOutputStream(saveApkFileName, false);

			byte[] buffer = new byte[1024];
			int howMuch = 0;
			int lastshowprogress = 0;
			// The first chunk reports 3. After that, each chunk whose real percentage is at least
			// 3 above the last report raises the report by exactly 3. The shown value therefore
			// climbs at most 3 per chunk and can lag the real progress.
			while ((howMuch = input.read(buffer)) != -1) {
				// 5,将byte数组写入文件。
				out.write(buffer, 0, howMuch);
				downloadCount += howMuch;
				/**
				 * 按百分比刷新进度条 && 避免卡死主线程.
				 */
				if (lastshowprogress == 0
						|| (downloadCount * 100 / totalSize) - 3 >= lastshowprogress) {
					lastshowprogress += 3;
					handler.obtainMessage(MSG_PROGRESS, lastshowprogress, -1,
							null).sendToTarget();
				}
			}

			// 断开连接
			if (con != null) {
				con.disconnect();
			}

			input.close();

			out.close();
		} else {
			// A 1 here marks an already complete file, which the caller treats as success.
			return 1;
		}

		// The number of bytes written in this run.
		return downloadCount;
	}

	/**
	 * 下载线程
	 * 
	 * @see Thread#run()
	 */
	private class DownloadThread extends Thread {
		@Override
		public void run() {
			Message msg = new Message();
			try {
				long downloadSize = downloadFile(downloadUrl,
						apkFile.toString());
				// Success is posted only for a positive size. An empty response body returns 0 and
				// sends no message.
				if (downloadSize > 0) {

					msg.what = MSG_SUCCESS;
					handler.sendMessage(msg);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				msg.what = MSG_FAILURE;
				handler.sendMessage(msg);
			}
		}
	}
}

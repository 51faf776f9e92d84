package com.obrefen.nb.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's file cache: downloaded images and the compressed copies of the
 * pictures a post uploads ("name.JPEG" in {@link #cachePath}).
 */
public class CacheUtil {

	private static File cacheDir;

	/** The cache folder's path, ending with a separator. */
	public static String cachePath;

	public static void initDir(File dir) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
		cacheDir = dir;
		cachePath = dir.getAbsolutePath() + File.separator;
	}

	public static long getCacheSize() {
		long size = 0;
		if (cacheDir != null && cacheDir.listFiles() != null) {
			for (File file : cacheDir.listFiles()) {
				size += file.length();
			}
		}
		return size;
	}

	public static void clearCache() {
		if (cacheDir != null && cacheDir.listFiles() != null) {
			for (File file : cacheDir.listFiles()) {
				file.delete();
			}
		}
	}

	public static void deleteFile(String fileName) {
		new File(cacheDir, fileName).delete();
	}

	/** The cached file for a key (a URL or an attachment id), or null. */
	public static File getCachedFile(String key) {
		File file = new File(cacheDir, String.valueOf(key.hashCode()));
		return file.exists() ? file : null;
	}

	/** Caches a loaded image under its URL. */
	public static void saveBitmap(Bitmap bitmap, String key) {
		writeBitmap(bitmap, new File(cacheDir, String.valueOf(key.hashCode())), 100);
	}

	/** Saves an image into the 刷刷 folder on the SD card, where the gallery sees it. */
	public static void saveBitmap(Context context, Bitmap bitmap, String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), "刷刷");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, name + ".jpg");
		writeBitmap(bitmap, file, 100);
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
	}

	/** Stores a compressed copy of a picked image as cachePath + name + ".JPEG". */
	public static void saveBitmap(Bitmap bitmap, String name, Context context, Uri uri) {
		writeBitmap(bitmap, new File(cachePath + name + ".JPEG"), 60);
	}

	/** Stores a scaled-down, compressed copy of the image at path as cachePath + name + ".JPEG". */
	public static void compressImage(String name, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = calculateInSampleSize(options, 480, 800);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap != null) {
			writeBitmap(bitmap, new File(cachePath + name + ".JPEG"), 60);
		}
	}

	public static long getFileSize(Context context, String path) {
		return new File(path).length();
	}

	public static long getUriFileSize(Context context, Uri uri) throws IOException {
		return context.getContentResolver().openAssetFileDescriptor(uri, "r").getLength();
	}

	/** The file path of a gallery URI. */
	public static String getUriPath(Context context, Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		if (cursor == null) {
			return uri.getPath();
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
		} finally {
			cursor.close();
		}
	}

	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
			int halfHeight = options.outHeight / 2;
			int halfWidth = options.outWidth / 2;
			while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	private static void writeBitmap(Bitmap bitmap, File file, int quality) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}

/*
 * Decodes an image file into a bitmap that is downsampled toward a 480x800 target to limit memory
 * use. Each method makes two passes: first it reads only the image bounds, then CacheUtil turns
 * those bounds into a sample size, and then it decodes the pixels. Both methods follow the same
 * steps with the same options. The public static fields are shared, mutable state that any caller
 * can change.
 */
package com.obrefen.nb.ui.post;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obrefen.nb.utils.CacheUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BitmapDecoder {

	public static int count = 0;
	
	public static boolean enabled = true;
	
	public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public static List<String> paths = new LinkedList<String>();

	public static Bitmap decodeSampledBitmap(String fileName) throws IOException {

		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixel memory, so
		// even a very large file can be measured cheaply.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileName, options);
		// This must be reset before the second decode, or that call would again return no bitmap.
		options.inJustDecodeBounds = false;
		int width = options.outWidth;
		int height = options.outHeight;
		options.inSampleSize = CacheUtil.calculateInSampleSize(options, 480, 800);
		// ARGB_8888 uses 4 bytes per pixel, so a 480x800 result needs about 1.5 MB.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// These Options flags let the platform reclaim and re-decode pixel memory on Android
		// versions that honour them.
		options.inPurgeable = true;
		options.inInputShareable = true;
		// BitmapFactory returns null when the file cannot be decoded, so callers must handle a
		// null result.
		return BitmapFactory.decodeFile(fileName, options);
	}

	/**
	 * Repeats decodeSampledBitmap step for step, so both methods produce equivalently sampled
	 * bitmaps for the same file.
	 */
	public static Bitmap decodeSampledBitmapCopy(String fileName) throws IOException {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileName, options);
		options.inJustDecodeBounds = false;
		int width = options.outWidth;
		int height = options.outHeight;
		options.inSampleSize = CacheUtil.calculateInSampleSize(options, 480, 800);
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inPurgeable = true;
		options.inInputShareable = true;
		return BitmapFactory.decodeFile(fileName, options);
	}

}

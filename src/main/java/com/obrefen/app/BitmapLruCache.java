/*
 * Bitmap cache that evicts least recently used entries and counts its capacity in bytes rather
 * than entries. sizeOf weighs each bitmap as row bytes times height, so 400 row bytes × 300 rows
 * counts as 120,000.
 */
package com.obrefen.app;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
	final ImageCache owner;

	BitmapLruCache(ImageCache imageCache, int maxSize) {
		super(maxSize);
		owner = imageCache;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return sizeOfBitmap(key, bitmap);
	}

	protected int sizeOfBitmap(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}

/*
 * Process-wide singleton bitmap cache for Volley's ImageLoader. It is backed by a byte-sized LRU
 * cache limited to one eighth of the maximum heap.
 */
package com.obrefen.app;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class ImageCache implements ImageLoader.ImageCache {
	private static ImageCache instance;
	private static LruCache<String, Bitmap> cache;

	private ImageCache() {
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// For example, a 64 MiB heap (67,108,864 bytes) gives a budget of 8,388,608 bytes.
		int maxSize = maxMemory / 8;
		cache = new BitmapLruCache(this, maxSize);
	}

	public static ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	@Override
	public Bitmap getBitmap(String key) {
		return cache.get(key);
	}

	@Override
	public void putBitmap(String key, Bitmap bitmap) {
		// An existing entry under the same key is kept, and this lookup also marks it as recently
		// used.
		if (getBitmap(key) == null) {
			cache.put(key, bitmap);
		}
	}

}

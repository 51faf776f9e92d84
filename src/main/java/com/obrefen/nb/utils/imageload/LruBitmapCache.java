/*
 * LruCache subclass that measures entries in bytes. Whenever an entry leaves, it stores a soft
 * reference to that bitmap in the owning BitmapMemoryCache's softCache, which forms that class's
 * second level.
 */
package com.obrefen.nb.utils.imageload;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

/**
 * 
 * LruCache的实现类 移除函数被目标移除时移到软引用表中
 * 
 */
class LruBitmapCache extends LruCache<String, Bitmap> {
	
	final BitmapMemoryCache cache;
	
	LruBitmapCache(BitmapMemoryCache cache, int maxSize) {
		super(maxSize);
		this.cache=cache;
	}
	
	@Override
	protected Bitmap create(String key) {
		// The default LruCache.create returns null, so a miss in get yields null rather than
		// loading anything.
		return loadBitmap(key);
	}
	
	@Override
	protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
		// Called for evictions and also for replaced or removed entries, so any displaced bitmap
		// ends up soft-referenced.
		moveToSoftCache(evicted, key, oldValue, newValue);
	}
	
	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmapSize(key, bitmap);
	}
	protected Bitmap loadBitmap(String key) {
		return super.create(key);
	}
	
	protected void moveToSoftCache(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
		cache.softCache.put(key, new SoftReference<Bitmap>(oldValue));
	}
	protected int bitmapSize(String key, Bitmap bitmap) {
		if (Build.VERSION.SDK_INT > 11) {
			return bitmap.getByteCount();
		} else {
			// Fallback byte count: a 100x100 ARGB_8888 bitmap has 400 row bytes, giving 40,000.
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	}
	

}

/*
 * Access-ordered LinkedHashMap of soft bitmap references that serves as BitmapMemoryCache's second
 * level. Once it holds more than 40 entries, it drops its least recently used one.
 */
package com.obrefen.nb.utils.imageload;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * SoftCache用到的Map类型的实现,该Map任何时刻的大小都不能超过设定值
 * 
 */
class SoftRefLruMap extends LinkedHashMap<String, SoftReference<Bitmap>> {

	private static final long serialVersionUID = 1L;

	final BitmapMemoryCache cache;
	
	SoftRefLruMap(BitmapMemoryCache cache, int maxSize, float loadFactor, boolean lruOrder) {
        // maxSize only sets the initial capacity; lruOrder true makes each get move its entry to
        // the tail.
        super(maxSize, loadFactor, lruOrder);
        this.cache = cache;
	}
	
	@Override
	public SoftReference<Bitmap> put(String key, SoftReference<Bitmap> value) {
		return putSoftReference(key, value);
	}
	public SoftReference<Bitmap> putSoftReference(String key, SoftReference<Bitmap> value) {
		return super.put(key, value);
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
		// The cap is the literal 40, so the 41st insert removes the eldest entry.
		return size() > 40;
	}
	
}

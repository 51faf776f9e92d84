/*
 * Two-level in-memory bitmap cache. put stores bitmaps in a byte-bounded LruCache. Whatever that
 * cache drops is handed by LruBitmapCache to a soft-reference map that SoftRefLruMap caps by entry
 * count. get checks the strong level first, then the soft level, discarding soft entries whose
 * bitmaps the garbage collector has already cleared. clear sets both levels to null, so the
 * instance is not meant to be used after it.
 */
package com.obrefen.nb.utils.imageload;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

/**
 * 符合android渲染的内存缓存 
 * 
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class BitmapMemoryCache {

	/** 图片缓存技术的核心类，用于缓存所有下载好的图片，在程序内存达到设定值时会将最少最近使用的图片移除掉。 */
	LruCache<String,Bitmap> lruCache = null;

	/** 缓存图片的LruMap 最近访问的位于末尾 */
	LinkedHashMap<String,SoftReference<Bitmap>> softCache = null;
	
	/** 分配的缓存内存的大小 */
	private final int maxSize = 2048*1024;
	
	/** 缓存条目的大小 */
	private final int maxEntries = 40;

	public BitmapMemoryCache() {
		super();
		// The limit is in bytes because sizeOf reports bitmap byte counts; 2048*1024 = 2,097,152,
		// so eight 256x256 ARGB_8888 bitmaps (262,144 bytes each) fit before eviction starts.
		this.lruCache = new LruBitmapCache(this,maxSize);
		this.softCache = new SoftRefLruMap(this,maxEntries,0.75f,true);
	}

	/**
	 * 保存bitmap
	 * @param md5OriginKey 需要存储的bitmap的key
	 * @param bitmap 需要存储的图片bitmap
	 * @return bitmap不为null时返回true
	 */
	public boolean put(String md5OriginKey, Bitmap bitmap) {
		boolean bResult = false;
		if (null != bitmap) {
			synchronized (lruCache) {
				// Adding can evict older entries, which LruBitmapCache moves into softCache during
				// this same call.
				lruCache.put(md5OriginKey, bitmap);
			}
			bResult = true;
		}
		return bResult;
	}
 	
	/**
	 * 从内存中获取bitmap 
	 * @param md5OriginKey 需要获取的bitmap的key
	 * @return bitmap 获取到的图片，没有获取到返回null
	 */
	public Bitmap get(String md5OriginKey) {
		Bitmap bitmap = null;
		if (null != md5OriginKey && !md5OriginKey.isEmpty()) {
			synchronized (lruCache) {
				bitmap = lruCache.get(md5OriginKey);
				//如果在一级缓存中找到了bitmap，则返回。
				if(null != bitmap)  return bitmap;				
			}

			synchronized (softCache) {
				SoftReference<Bitmap> soft = softCache.get(md5OriginKey);
				if (null != soft) {
					bitmap = soft.get();
					if (null != bitmap) {
						return bitmap;
					}else {
						// The referent has been collected, so the key is dropped instead of
						// keeping one of the 40 soft slots.
						softCache.remove(md5OriginKey);
					}
				}
				
			}
		}
		return bitmap;
	}
	public void clear(){
		if (lruCache != null) {
			// This runs before softCache is cleared because evictAll pushes every entry into
			// softCache; in the reverse order those soft references would remain.
			lruCache.evictAll();
			lruCache = null;
		}
		if(softCache != null){
			softCache.clear();
			softCache = null;
		}
		SystemGcUtil.checkHeapAndGc();
	}
	
}

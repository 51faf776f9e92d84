/*
 * Reads native heap and memory-class figures, logs them at error level, and asks for a garbage
 * collection when little native heap is allocated.
 */
package com.obrefen.nb.utils.imageload;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.obrefen.nb.utils.YUILogUtil;

/** 系统gc工具类 */
public class SystemGcUtil {
	public static final long UNUSED_SIZE = 0;
	//已分配的native堆低于该值时主动触发gc
	public static final long LOW_MEMORY_THRESHOLD = 14* 1024 * 1024;  
	
	public static void checkHeapAndGc(){
		long allheapSize = Debug.getNativeHeapAllocatedSize();//总共分配的堆内存
		YUILogUtil.error("SystemGcUtil", "allheapSize:" + allheapSize);
		// GC is requested only below 14,680,064 bytes (14 MB): 10 MB allocated triggers it, 20 MB
		// does not.
		if (allheapSize < LOW_MEMORY_THRESHOLD) {
			gc();
		}
	}
	
	
	public static void logHeapLimit(Context context){
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		int memoryClass_MB = activityManager.getMemoryClass();
		// The 1024L literals make the product a long, so a memory class of 256 gives 268,435,456
		// bytes.
		long totalHeapSize = memoryClass_MB*1024L*1024L;//bytes
		YUILogUtil.error("SystemGcUtil", "TOTLE_HEAP_SIZE:"+totalHeapSize);
	};

	public static void gc(){
		// This only requests a collection, and the VM may ignore it.
		System.gc();
	}
	
	
}

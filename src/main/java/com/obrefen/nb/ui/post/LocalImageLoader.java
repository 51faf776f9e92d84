package com.obrefen.nb.ui.post;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 从本地文件加载缩略图到ImageView（相册网格用），带内存缓存
 */
public class LocalImageLoader {

	public enum QueueType {
		FIFO, LIFO
	}

	private static LocalImageLoader instance;

	private final LruCache<String, Bitmap> cache;
	private final ThreadPoolExecutor executor;
	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	private LocalImageLoader(int threadCount, final QueueType type) {
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
		BlockingQueue<Runnable> queue = new LinkedBlockingDeque<Runnable>() {
			@Override
			public boolean offer(Runnable r) {
				if (type == QueueType.LIFO) {
					return super.offerFirst(r);
				}
				return super.offer(r);
			}
		};
		executor = new ThreadPoolExecutor(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS, queue);
	}

	public static LocalImageLoader getInstance(int threadCount, QueueType type) {
		if (instance == null) {
			synchronized (LocalImageLoader.class) {
				if (instance == null) {
					instance = new LocalImageLoader(threadCount, type);
				}
			}
		}
		return instance;
	}

	public void loadImage(final String path, final ImageView imageView) {
		imageView.setTag(path);
		Bitmap bitmap = cache.get(path);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		final int reqWidth = imageView.getWidth() > 0 ? imageView.getWidth() : 200;
		final int reqHeight = imageView.getHeight() > 0 ? imageView.getHeight() : 200;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = decode(path, reqWidth, reqHeight);
				if (loaded == null) {
					return;
				}
				cache.put(path, loaded);
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						if (path.equals(imageView.getTag())) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	private static Bitmap decode(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}

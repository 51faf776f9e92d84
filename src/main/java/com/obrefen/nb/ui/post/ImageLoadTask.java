/*
 * Background task that decodes the paths in BitmapDecoder.paths from the shared count onward. It
 * adds each bitmap to BitmapDecoder.bitmaps and sends what 1 to the adapter's handler after each
 * bitmap and once at the end.
 */
package com.obrefen.nb.ui.post;

import android.graphics.Bitmap;
import android.os.Message;

import java.io.IOException;

class ImageLoadTask implements Runnable {
	final PublishedImageAdapter adapter;

	ImageLoadTask(final PublishedImageAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void run() {
		// count is shared state that tracks how many paths have been decoded; it advances only
		// after a bitmap is added, and the loop ends when count equals the number of paths.
		while (BitmapDecoder.count != BitmapDecoder.paths.size()) {
			try {
				String path = BitmapDecoder.paths.get(BitmapDecoder.count);
				Bitmap bitmap = BitmapDecoder.decodeSampledBitmap(path);
				BitmapDecoder.bitmaps.add(bitmap);
				String file_name = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
				BitmapDecoder.count++;
				Message message = new Message();
				message.what = 1;
				adapter.handler.sendMessage(message);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Message message = new Message();
		message.what = 1;
		adapter.handler.sendMessage(message);
	}
}

/*
 * Runnable that splits a RoundedImageView3's bitmap into horizontal strips, stores them in the
 * view's bs array, then messages the view's handler to trigger a redraw. It writes mDecoder, mRect
 * and bs on the view directly. An exception anywhere is only printed and skips the redraw message.
 */
package com.obrefen.nb.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.os.Build;

import java.io.InputStream;

class TileDecoder implements Runnable {
	final RoundedImageView3 RoundedImageView3;
	
	private final Bitmap bitmap;

	TileDecoder( RoundedImageView3 RoundedImageView3, Bitmap bitmap ) {
		this.RoundedImageView3=RoundedImageView3;
		this.bitmap = bitmap;
	}
	
	@Override
	@SuppressLint("NewApi")
	public void run() {
		try {
			InputStream is =RoundedImageView3.Bitmap2IS( bitmap) ;
			RoundedImageView3.mDecoder = BitmapRegionDecoder.newInstance(is, false);

			BitmapFactory.Options opts = new BitmapFactory.Options();
			// Only the bounds are decoded here. w and h below come from the bitmap itself, not
			// from opts.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, opts); 
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			// number of horizontal strips of height sh
			int nr = h / RoundedImageView3.sh;
			// Rounds up so a leftover partial strip gets its own slot. With h 1000 and sh 300,
			// 1000/300 is 3 and the remainder of 100 makes nr 4.
			nr = h % RoundedImageView3.sh == 0 ? nr : nr + 1;
			if (Build.VERSION.SDK_INT >1000) {
				
				RoundedImageView3.bs = new Bitmap[nr];
				for (int i = 0; i < nr; i++) {
					// Strip i spans the full width from row i*sh to (i+1)*sh, reusing the view's
					// mRect for every decode.
					RoundedImageView3.mRect.set(0, i * RoundedImageView3.sh, w, (i + 1) * RoundedImageView3.sh);
					RoundedImageView3.bs[i] = RoundedImageView3.mDecoder.decodeRegion(RoundedImageView3.mRect, null);
				}
			}else {
				
				    RoundedImageView3.bs = new Bitmap[nr];
					for (int i = 0; i < nr; i++) {
						// Only the last strip is shortened to the rows left. In the example above,
						// strip 3 gets 1000 - 900 = 100 rows and the others get 300.
						int height = i == nr - 1 ? h - RoundedImageView3.sh* i : RoundedImageView3.sh;
						RoundedImageView3.bs[i]=Bitmap.createBitmap(bitmap, 0, i* RoundedImageView3.sh, w, height);
						if(null == RoundedImageView3.bs[i])
							throw new IllegalArgumentException("bitmap is null,pos at " + i);
					}
			}
			// Sent only after every strip is filled, so the redraw sees a complete array.
			RoundedImageView3.handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

}

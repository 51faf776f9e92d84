/*
 * Shows a network image clipped to a rounded rectangle or an oval, with an optional border one
 * density-independent pixel wide. setImageUrl asks the Volley ImageLoader for the URL and keeps
 * the returned container. That container stops a reload of the same URL and lets a newer request
 * or a local bitmap cancel the pending one. The inner listener sets the bitmap, optionally shrinks
 * it or writes it to CacheUtil's file cache, then passes the answer on to the caller's listener.
 * onDraw rebuilds the clip from the current padding box on every draw.
 */
package com.obrefen.nb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.nb.utils.CacheUtil;

/**
 * An ImageView drawn with rounded corners (or as an oval) that loads its image
 * from a URL through Volley's ImageLoader.
 */
public class RoundedImageView extends ImageView {

	/**
	 * Longest side, in pixels, that scaleDown lets through; larger images are shrunk so that their
	 * longest side equals this.
	 */
	private static final int MAX_CUT_SIZE = 2048;

	/** An image listener told of the bitmap, or to show the default image while there is none. */
	public static abstract class ImageLoadListener implements ImageLoader.ImageListener {
		public abstract void setBitmap(Bitmap bitmap);

		public abstract void onDefaultImage();

		@Override
		public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
			// Volley's ImageLoader may answer first with a null bitmap when the image is not
			// cached yet, so a null here means show the default image, not a failure.
			if (response.getBitmap() != null) {
				setBitmap(response.getBitmap());
			} else {
				onDefaultImage();
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			onDefaultImage();
		}
	}

	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Four density-independent pixels, converted to pixels once at construction: at density 3 this
	 * is 12.
	 */
	private final float cornerRadius;

	private boolean oval;
	private boolean isImageCut;
	private boolean isSaveToLocal;
	private int errorImageId;
	private ImageLoader.ImageContainer imageContainer;

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		cornerRadius = 4 * getResources().getDisplayMetrics().density;
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
		// Transparent means no border: onDraw skips the stroke until setBorderColor sets another
		// colour.
		borderPaint.setColor(Color.TRANSPARENT);
	}

	public void setOval(boolean oval) {
		this.oval = oval;
		invalidate();
	}

	public void setBorderColor(int color) {
		borderPaint.setColor(color);
		invalidate();
	}

	public void setErrorImageResId(int errorImageId) {
		this.errorImageId = errorImageId;
	}

	/** Large images are scaled down before they are shown. */
	public void setImageCut(boolean isImageCut) {
		this.isImageCut = isImageCut;
	}

	/** Loaded images are also written to the file cache. */
	public void setIsSaveToLocal(boolean isSaveToLocal) {
		this.isSaveToLocal = isSaveToLocal;
	}

	public void setImageUrl(String url, ImageLoader imageLoader) {
		setImageUrl(url, imageLoader, null);
	}

	public void setImageUrl(String url, ImageLoader imageLoader, final ImageLoader.ImageListener listener) {
		if (imageContainer != null) {
			// Same URL as the live request, so nothing is reloaded; this holds even after an
			// error, until setImageContainerNull clears the container.
			if (imageContainer.getRequestUrl() != null && imageContainer.getRequestUrl().equals(url)) {
				return;
			}
			// Cancelling detaches the old request's listener, so a slow answer for the previous
			// URL cannot replace the new image.
			imageContainer.cancelRequest();
			imageContainer = null;
		}
		// A null or empty URL starts no request and leaves the container null; only the error
		// image, when one is set, is shown.
		if (TextUtils.isEmpty(url)) {
			if (errorImageId != 0) {
				setImageResource(errorImageId);
			}
			return;
		}
		imageContainer = imageLoader.get(url, new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				Bitmap bitmap = response.getBitmap();
				if (bitmap != null) {
					// isImmediate is true when the bitmap came from the memory cache, so only
					// images fetched over the network go to the file cache, keyed by the URL's
					// hash (see CacheUtil.getCachedFile).
					if (isSaveToLocal && !isImmediate) {
						CacheUtil.saveBitmap(bitmap, response.getRequestUrl());
					}
					setImageBitmap(isImageCut ? scaleDown(bitmap) : bitmap);
				}
				// The caller's listener is told after the view has its image, and also for the
				// first null-bitmap answer of an uncached URL.
				if (listener != null) {
					listener.onResponse(response, isImmediate);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				if (errorImageId != 0) {
					setImageResource(errorImageId);
				}
				if (listener != null) {
					listener.onErrorResponse(error);
				}
			}
		});
	}

	/** Forgets the loaded URL, so that the next setImageUrl loads again. */
	public void setImageContainerNull() {
		if (imageContainer != null) {
			imageContainer.cancelRequest();
			imageContainer = null;
		}
	}

	/** Shows a local bitmap in place of the URL's image. */
	public void setImageBitmap2(Bitmap bitmap) {
		setImageContainerNull();
		setImageBitmap(bitmap);
	}

	/**
	 * Keeps the aspect ratio: a 4096 x 2048 bitmap gets scale 0.5 and becomes 2048 x 1024, while a
	 * bitmap whose longest side is 2048 or less is returned as it is, with no copy.
	 */
	private static Bitmap scaleDown(Bitmap bitmap) {
		int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longest <= MAX_CUT_SIZE) {
			return bitmap;
		}
		float scale = (float) MAX_CUT_SIZE / longest;
		return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale),
				(int) (bitmap.getHeight() * scale), true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The clip follows the padded content box and is rebuilt on each draw, so changes to size,
		// padding or setOval need no extra bookkeeping.
		bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		clipPath.reset();
		if (oval) {
			clipPath.addOval(bounds, Path.Direction.CW);
		} else {
			clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
		}
		// save and restore confine the clip to the image; the border is stroked after restore, so
		// the clip does not cut it.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
		if (borderPaint.getColor() != Color.TRANSPARENT) {
			canvas.drawPath(clipPath, borderPaint);
		}
	}
}

package com.android.volley.toolbox;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.easemob.easeui.widget.photoview.PhotoViewAttacher;

/**
 * The app's full-screen network image: loads a URL through an ImageLoader,
 * fits the image ({@link #imageWidth} x {@link #imageHeight}) to the screen
 * width, reports taps, and when zoomable scales with two fingers.
 */
public class ExpandNetworkImageView extends ImageView {

	/** Size of the image, set by the caller before loading. */
	public int imageWidth;
	public int imageHeight;

	private boolean zoomable = true;
	private boolean loaded;
	private int screenWidth;
	private float scale = 1f;
	private PhotoViewAttacher.OnViewTapListener onViewTapListener;
	private ImageLoader.ImageContainer imageContainer;

	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector tapDetector;

	public ExpandNetworkImageView(Context context) {
		super(context);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The zoom factor is clamped to the range 1 to 4. For example, a scale of 3 with a
				// gesture factor of 1.5 gives 4.5, which is stored as 4.
				scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 4f));
				// The matrix is rebuilt from scratch on every scale event. Zoom therefore
				// accumulates only through the scale field, never by compounding the previous
				// matrix.
				Matrix matrix = new Matrix();
				Drawable drawable = getDrawable();
				// Drawables without a positive intrinsic size skip the fit-to-view step and are
				// only scaled.
				if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
					matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
							new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
				}
				// The image is scaled about the view centre, after it has been fitted to the view.
				matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
				// Without the MATRIX scale type, setImageMatrix would have no visible effect.
				setScaleType(ScaleType.MATRIX);
				setImageMatrix(matrix);
				return true;
			}
		});
		tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (onViewTapListener != null) {
					onViewTapListener.onViewTap(ExpandNetworkImageView.this, e.getX(), e.getY());
				}
				return true;
			}
		});
	}

	public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
		this.onViewTapListener = listener;
	}

	public void setZoomable(boolean zoomable) {
		this.zoomable = zoomable;
	}

	/** The activity whose screen width the image is fitted to. */
	public void setActivity(Activity activity) {
		screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		requestLayout();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setImageUrl(String url, ImageLoader imageLoader, final ImageLoader.ImageListener listener) {
		// loaded is cleared and the previous request is cancelled. This stops a late response for
		// the old URL from replacing the new image.
		loaded = false;
		if (imageContainer != null) {
			imageContainer.cancelRequest();
		}
		imageContainer = imageLoader.get(url, new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				Bitmap bitmap = response.getBitmap();
				// Responses without a bitmap are not passed on, so the caller only hears about a
				// real image or an error.
				if (bitmap != null) {
					loaded = true;
					setImageBitmap(bitmap);
					listener.onResponse(response, isImmediate);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onErrorResponse(error);
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (screenWidth > 0 && imageWidth > 0 && imageHeight > 0) {
			// The height keeps the image's aspect ratio at screen width; the long cast avoids int
			// overflow. For example, a 1080 screen and an 800x1200 image give 1080x1620.
			setMeasuredDimension(screenWidth, (int) ((long) screenWidth * imageHeight / imageWidth));
			return;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (zoomable) {
			scaleDetector.onTouchEvent(event);
		}
		tapDetector.onTouchEvent(event);
		// Returning true keeps the rest of each gesture coming to this view.
		return true;
	}
}

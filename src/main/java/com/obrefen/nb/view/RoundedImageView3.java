/*
 * Shows a network image whose measured height follows the image size set by the caller, and can
 * draw that image as a column of strips instead of one bitmap. The strips live in bs and are made
 * off the UI thread by TileDecoder, started from setImageBitmap1. onDraw draws the strips only
 * when isImageCut is set and bs holds at least one strip; otherwise the plain ImageView drawing is
 * used.
 */
package com.obrefen.nb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * A network ImageView that takes its height from the image's size
 * ({@link #mWidth} x {@link #mHeight}) and can show very tall images cut into
 * strips (decoded by TileDecoder), which a single bitmap could not draw.
 */
public class RoundedImageView3 extends ImageView {

	/** Size of the image to show, set by the caller before setImageUrl. */
	public int mWidth;
	public int mHeight;

	int mDefaultImageId;
	int mErrorImageId;
	ImageLoader.ImageListener myListener;
	boolean loaded;
	boolean isSaveToLocal;
	boolean isImageCut;

	/** Height of one strip, the strips, and what decodes them. */
	int sh = 1024;
	Bitmap[] bs;
	BitmapRegionDecoder mDecoder;
	final Rect mRect = new Rect();
	final Handler handler = new RoundedImageView3Handler(this);

	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect stripDest = new Rect();
	private boolean fromBanner;
	private boolean fromArticleCover;
	private ImageLoader.ImageContainer imageContainer;

	public RoundedImageView3(Context context) {
		this(context, null);
	}

	public RoundedImageView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.TRANSPARENT);
	}

	public void setFrombanner(boolean fromBanner) {
		this.fromBanner = fromBanner;
	}

	public void setFromArticleCover(boolean fromArticleCover) {
		this.fromArticleCover = fromArticleCover;
	}

	public void setBorderColor(int color) {
		borderPaint.setColor(color);
		invalidate();
	}

	public void setIsSaveToLocal(boolean isSaveToLocal) {
		this.isSaveToLocal = isSaveToLocal;
	}

	public void setImageCut(boolean isImageCut) {
		this.isImageCut = isImageCut;
	}

	/**
	 * The previous request is cancelled first, so a late answer for the old URL does not reach
	 * this view; the caller's listener and the cleared loaded flag are stored before the new
	 * request starts.
	 */
	public void setImageUrl(String url, ImageLoader imageLoader, ImageLoader.ImageListener listener) {
		myListener = listener;
		loaded = false;
		if (imageContainer != null) {
			imageContainer.cancelRequest();
		}
		imageContainer = imageLoader.get(url, new ResponseListener(this, false));
	}

	/** Shows a tall bitmap as strips, decoded on another thread. */
	void setImageBitmap1(Bitmap bitmap) {
		new Thread(new TileDecoder(this, bitmap)).start();
	}

	/**
	 * Re-encodes the bitmap as lossless PNG in memory and wraps the bytes in a stream, a form of
	 * input that BitmapRegionDecoder.newInstance accepts.
	 */
	InputStream Bitmap2IS(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return new ByteArrayInputStream(out.toByteArray());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Banner and article-cover views, and views without a positive image size, keep the normal
		// measuring, which also keeps a zero mWidth out of the division below.
		if (fromBanner || fromArticleCover || mWidth <= 0 || mHeight <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Height is width x mHeight / mWidth, computed in long so the product cannot overflow: a
		// width of 1080 with a 750 x 1334 image gives 1440720 / 750 = 1920.
		setMeasuredDimension(width, (int) ((long) width * mHeight / mWidth));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// bs is read once into a local, so the loop keeps to one array even if the field is
		// replaced in the meantime.
		Bitmap[] strips = bs;
		if (isImageCut && strips != null && strips.length > 0) {
			// Every strip is scaled by the first strip's width, and the strips stack from the top:
			// with a view 1080 pixels wide and strips 720 wide the scale is 1.5, so a strip 1024
			// high takes 1536 pixels.
			float scale = (float) getWidth() / strips[0].getWidth();
			int top = 0;
			for (Bitmap strip : strips) {
				int height = Math.round(strip.getHeight() * scale);
				stripDest.set(0, top, getWidth(), top + height);
				canvas.drawBitmap(strip, null, stripDest, null);
				top += height;
			}
		} else {
			super.onDraw(canvas);
		}
		if (borderPaint.getColor() != Color.TRANSPARENT) {
			// Inset by one pixel so that the right and bottom edges of the outline stay inside the
			// view.
			canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, borderPaint);
		}
	}
}

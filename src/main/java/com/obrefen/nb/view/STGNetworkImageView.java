package com.obrefen.nb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

/**
 * A network ImageView that also tells a listener of its own when the image
 * has loaded or failed (see ImageResponseListener).
 */
public class STGNetworkImageView extends ImageView {

	int mDefaultImageId;
	int mErrorImageId;
	ImageLoader.ImageListener myListener;
	boolean loaded;
	private ImageLoader.ImageContainer imageContainer;

	public STGNetworkImageView(Context context) {
		this(context, null);
	}

	public STGNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(String url, ImageLoader imageLoader, ImageLoader.ImageListener listener) {
		myListener = listener;
		loaded = false;
		if (imageContainer != null) {
			imageContainer.cancelRequest();
		}
		imageContainer = imageLoader.get(url, new ImageResponseListener(this, false));
	}
}

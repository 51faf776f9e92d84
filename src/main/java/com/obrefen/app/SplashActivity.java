/*
 * Shows the launch screen. It first displays the ad image saved from an earlier launch, then
 * queues a start-page request on the shared Volley queue, with the SplashResponseListener and
 * SplashErrorListener fields as its callbacks. showSplash stores a new SplashDTO under the same
 * preference key that onCreate reads, then loads and shows its image. At the end of onCreate, a
 * SplashDelayTask is posted to the SplashHandler. The image loader uses the shared request queue
 * together with the app's ImageCache.
 */
package com.obrefen.app;

import android.os.Bundle;
import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.obrefen.nb.dtos.SplashDTO;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.HashMap;

/**
 * 启动页：显示启动广告图，延时后进入引导页（首次启动）或首页
 */
public class SplashActivity extends BaseFragmentActivity {

	Handler handler = new SplashHandler(this);

	NetworkImageView adImageView;

	private ImageLoader imageLoader;

	Response.Listener responseListener = new SplashResponseListener(this);
	Response.ErrorListener errorListener = new SplashErrorListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		adImageView = (NetworkImageView) findViewById(R.id.splash_ad_image);
		imageLoader = new ImageLoader(VolleyHelper.getInstance(this)
				.getRequestQueue(), ImageCache.getInstance());

		// When no stored DTO or no image URL is found, the view keeps the image set by its layout.
		SplashDTO splashDTO = (SplashDTO) PreferenceStore.getObject(this, "splashdto");
		if (splashDTO != null && splashDTO.getAttach_url() != null) {
			adImageView.setImageUrl(splashDTO.getAttach_url(), imageLoader);
		}

		loadStartPage();

		handler.post(new SplashDelayTask(this));
	}

	/**
	 * 获取启动页
	 */
	private void loadStartPage() {
		JsonObjectRequest request = RequestFactory.getStartPageRequest(
				new HashMap<String, Object>(), responseListener, errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}

	/**
	 * 显示并缓存新的启动页
	 */
	final void showSplash(SplashDTO splashDTO) {
		// Saved before the image is fetched, so the next launch can read this entry even if the
		// download has not finished.
		PreferenceStore.saveObject(this, splashDTO, "splashdto");
		if (splashDTO.getAttach_url() != null) {
			imageLoader.get(splashDTO.getAttach_url(), new AdBitmapListener(this));
			adImageView.setImageUrl(splashDTO.getAttach_url(), imageLoader);
		}
	}
}

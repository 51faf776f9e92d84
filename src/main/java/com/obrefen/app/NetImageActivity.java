/*
 * Shows a list of attached images, fetched over the network, as a swipeable full-screen pager, and
 * can save image bytes to a file and register them with the media store. onCreate reads the list
 * and a start index from the launching Intent. It builds one image view per attachment, sized from
 * the width and height carried in its url, and hands that list to an adapter for the pager.
 * Loading goes through one Volley queue with a shared image cache, and the queue is stopped when
 * the activity is destroyed.
 */
package com.obrefen.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ExpandNetworkImageView;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.obrefen.nb.dtos.AttachInfoDTO;
import com.obrefen.nb.view.MutipleTouchViewPager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NetImageActivity extends Activity {
	private MutipleTouchViewPager viewPager;
	private ViewTreeObserver layoutObserver;
	private ImagePagerAdapter pagerAdapter;
	private int screenWidth;
	private int screenHeight;
	private int reserved;
	ArrayList<View> views;
	ProgressBar progressBar;
	RequestQueue requestQueue;
	ImageLoader imageLoader;
	/**
	 * Zero-based index of the page shown first, taken from the "position" extra.
	 */
	int position;
	TextView topBarCenter;
	List<AttachInfoDTO> attachInfos;
	ImageCache imageCache;
	LinearLayout topBarLeft;
	ImageView saveButton;

	private ViewPager.OnPageChangeListener pageChangeListener = new ImagePageChangeListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_net_image);
		requestQueue = Volley.newRequestQueue(this);
		imageCache = ImageCache.getInstance();
		imageLoader = new ImageLoader(requestQueue, imageCache);
		topBarCenter = (TextView) findViewById(R.id.preview_top_bar_center);
		// The "attachInfoDTOs" extra must be present, because the loop below calls size() on it.
		attachInfos = (List<AttachInfoDTO>) getIntent().getSerializableExtra(
				"attachInfoDTOs");
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		position = getIntent().getIntExtra("position", 0);
		views = new ArrayList<View>();
		for (int i = 0; i < attachInfos.size(); i++) {
			addImageView(attachInfos.get(i).getAttach_url());
		}
		// This must run before the block below, since that block uses saveButton and
		// setUpViewPager is what assigns it.
		setUpViewPager();
		// The spinner and save button state come from the first view, index 0, not from the view
		// at position.
		if (views.size() > 0) {
			ExpandNetworkImageView image = (ExpandNetworkImageView) views
					.get(0);
			if (image.isLoaded()) {
				progressBar.setVisibility(View.GONE);
				saveButton.setClickable(true);
			} else {
				progressBar.setVisibility(View.VISIBLE);
				saveButton.setClickable(false);
			}
		}
		topBarLeft = (LinearLayout) findViewById(R.id.top_bar_left);
		topBarLeft.setOnClickListener(new BackClickListener(this));
		// The title counts from one: position 2 with 5 attachments gives "预览 (3/5)".
		topBarCenter.setText("预览 (" + (position + 1) + "/" + attachInfos.size()
				+ ")");
	}

	private void setUpViewPager() {
		viewPager = (MutipleTouchViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageChangeListener);
		pagerAdapter = new ImagePagerAdapter(views);
		saveButton = (ImageView) findViewById(R.id.photo_bt_save);
		saveButton.setOnClickListener(new SaveImageClickListener(this));
		// The adapter is set before setCurrentItem so that the requested page exists when the
		// pager jumps to it.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(position);
	}

	/**
	 * Reads the image size from the "w=" and "h=" values of the url. When the
	 * url cannot be read directly, the size is scaled to a width of 500 from
	 * an escaped url, or falls back to 550 x 550.
	 */
	private int[] parseSize(String attachUrl) {
		// A null url skips both branches and returns {0, 0}.
		int width = 0;
		int height = 0;
		try {
			if (attachUrl != null) {
				int indexOfW = attachUrl.indexOf("w=");
				int indexOfH = attachUrl.indexOf("&h");
				int indexOfH1 = attachUrl.indexOf("h=");
				// The width is the text between "w=" and "&h", and the height runs from "h=" to
				// the end of the url, so h must be the last parameter: "...w=800&h=600" returns
				// {800, 600}.
				int imageActualWidth = Integer.parseInt(attachUrl.substring(
						indexOfW + 2, indexOfH));
				int imageActualHeight = Integer
						.parseInt(attachUrl.substring(indexOfH1 + 2,
								attachUrl.length()));
				width = 500;
				height = imageActualHeight * 500 / imageActualWidth;
				width = Integer.parseInt(attachUrl
						.substring(indexOfW + 2, indexOfH));
				height = Integer.parseInt(attachUrl.substring(indexOfH1 + 2,
						attachUrl.length()));
			}
		} catch (Exception e) {
			try {
				if (attachUrl != null) {
					// These values are set before parsing, so if parsing fails here too, the
					// result stays 550 x 550.
					width = 550;
					height = 550;
					int indexOfW = attachUrl.indexOf("w=");
					// This branch handles an HTML-escaped url. In "w=800&amp;h=600" there is no
					// "&h", so the first branch throws, and this one parses 800 and 600 and
					// returns a width of 500 and a height of 600*500/800 = 375.
					int indexOfH = attachUrl.indexOf("&amp;h");
					int indexOfH1 = attachUrl.indexOf("h=");
					int imageActualWidth = Integer.parseInt(attachUrl
							.substring(indexOfW + 2, indexOfH));
					int imageActualHeight = Integer
							.parseInt(attachUrl.substring(indexOfH1 + 2,
									attachUrl.length()));
					height = imageActualHeight * 500 / imageActualWidth;
					width = 500;
				}
			} catch (Exception e2) {
			}
		}
		return new int[] { width, height };
	}

	@SuppressLint("NewApi")
	private void addImageView(String attachUrl) {
		ExpandNetworkImageView imageView = new ExpandNetworkImageView(this);
		imageView.setOnViewTapListener(new PhotoTapListener(this));
		// The parsed size is set on the view before its url, so the view knows the expected
		// dimensions before the load starts.
		int[] sizes = parseSize(attachUrl);
		imageView.imageWidth = sizes[0];
		imageView.imageHeight = sizes[1];
		// Images larger than 3000 px on a side are drawn on a software layer
		if (sizes[0] > 3000 || sizes[1] > 3000) {
			imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			imageView.setZoomable(false);
		} else {
			imageView.setZoomable(false);
		}
		imageView.setBackgroundColor(Color.BLACK);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(params);
		imageView.setAdjustViewBounds(true);
		imageView
				.setImageUrl(attachUrl, imageLoader, new ImageLoadListener(this, imageView));
		WindowManager windowManager = getWindowManager();
		// The screen size is re-read for every added view, and the last call's values are kept.
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		imageView.setActivity(this);
		views.add(imageView);
	}

	public void back() {
		finish();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	protected void onDestroy() {
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}

	public void saveImage(byte[] bytes, String pathToSave, String fileName) {
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		try {
			File jpgFile = new File(pathToSave);
			if (!jpgFile.exists()) {
				// mkdirs creates any missing parent folders, so pathToSave can be several levels
				// deep.
				jpgFile.mkdirs();
			}
			File file = new File(pathToSave, fileName + ".jpg");
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(bytes);
			bos.flush();
			try {
				// The written file is also inserted into the MediaStore gallery under fileName. A
				// failure here is only logged, and the scan broadcast still runs.
				MediaStore.Images.Media.insertImage(getContentResolver(),
						file.getAbsolutePath(), fileName, null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
					.parse("file://" + Environment.getExternalStorageDirectory()
							+ "/刷刷/" + fileName + ".jpg")));

		} catch (Exception e2) {
			e2.printStackTrace();
		} finally {
			// The buffered stream is closed before the file stream it wraps, and each close has
			// its own try so that one failure does not skip the other.
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	class ImagePagerAdapter extends PagerAdapter {
		private ArrayList<View> views;
		private int count;

		public ImagePagerAdapter(ArrayList<View> views) {
			super();
			this.views = views;
			// count is fixed here and in updateViews. Changing the list afterwards does not change
			// getCount until updateViews is called.
			count = views == null ? 0 : views.size();
		}

		public void updateViews(ArrayList<View> views) {
			this.views = views;
			count = views == null ? 0 : views.size();
		}

		@Override
		public int getCount() {
			return this.count;
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the pager treat every page as changed, so it rebuilds
			// all pages on notifyDataSetChanged.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position % count));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// An exception from addView, for example when the view is still attached to a parent,
			// is ignored, and the same view is still returned as the page key.
			try {
				((ViewPager) container).addView(views.get(position % count), 0);
			} catch (Exception e) {
			}
			return views.get(position % count);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key is the view itself, so comparing by reference is enough.
			return view == object;
		}

	}

}

/*
 * Previews the static PhotoPaths.paths list in a ViewPager and decodes each page from its file at
 * reduced size when the page is created. A path extra replaces that list with a one-element list,
 * so a single photo can be confirmed. Listener classes set up in onCreate handle select, confirm,
 * cancel and page changes. The shared list loses unchecked paths only when finishSelection is
 * called.
 */
package com.obrefen.nb.ui.post;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrefen.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览PhotoPaths.paths里的图片，可以取消勾选，确认或取消后返回"confirmed"。
 * 拍照后也用它确认照片（extra "path"）。
 */
public class PhotoActivity2 extends Activity {

	/** 被取消勾选的图片 */
	List<String> selectedPaths = new ArrayList<String>();
	int currentIndex;
	ImageView selectImageView;
	TextView countView;
	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo2);

		String path = getIntent().getStringExtra("path");
		if (path != null) {
			// A new list is assigned instead of clearing the old one, so any other holder of the
			// old list keeps its contents.
			PhotoPaths.paths = new ArrayList<String>();
			PhotoPaths.paths.add(path);
		}

		selectImageView = (ImageView) findViewById(R.id.photo2_select);
		// The mark starts checked, since every previewed path begins as kept.
		selectImageView.setImageResource(R.drawable.ic_pic_selected);
		selectImageView.setOnClickListener(new Photo2SelectClickListener(this));
		countView = (TextView) findViewById(R.id.photo2_count);
		// The count starts at the list size, so three paths show 3.
		countView.setText(String.valueOf(PhotoPaths.paths.size()));
		findViewById(R.id.photo2_confirm).setOnClickListener(new Photo2ConfirmClickListener(this));
		findViewById(R.id.photo2_cancel).setOnClickListener(new Photo2CancelClickListener(this));

		pager = (ViewPager) findViewById(R.id.photo2_viewpager);
		pager.setOnPageChangeListener(new Photo2PageChangeListener(this));
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PhotoPaths.paths.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(PhotoActivity2.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// An inSampleSize of 2 decodes at half the width and height, so a 4000x3000 photo
				// becomes 2000x1500, a quarter of the pixels.
				options.inSampleSize = 2;
				// decodeFile returns null for a missing or unreadable file, which leaves that page
				// blank.
				imageView.setImageBitmap(BitmapFactory.decodeFile(PhotoPaths.paths.get(position), options));
				container.addView(imageView);
				return imageView;
			}
		});
	}

	/** 去掉取消勾选的图片 */
	final void finishSelection() {
		// removeAll drops every occurrence of each unchecked path. Clearing afterwards means a
		// later call starts with no pending removals.
		PhotoPaths.paths.removeAll(selectedPaths);
		selectedPaths.clear();
	}
}

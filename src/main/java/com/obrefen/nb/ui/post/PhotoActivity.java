/*
 * Previews picked images in a ViewPager. At creation it copies the bitmaps, paths and count from
 * BitmapDecoder's static fields and wraps each bitmap in a full-screen ImageView. The pager opens
 * at the ID extra, and the title shows the 1-based position over the path count. Back, delete,
 * page changes and image taps are handled by separate listener classes that work on this
 * activity's fields.
 */
package com.obrefen.nb.ui.post;

import android.app.Activity;
import android.graphics.Bitmap;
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
 * 发帖时预览已选的图片，可以删除（extra "ID"：先显示第几张）
 */
public class PhotoActivity extends Activity {

	List<View> thumbList = new ArrayList<View>();
	List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	List<String> imagePaths = new ArrayList<String>();
	List<String> deletedNames = new ArrayList<String>();
	int count;
	/**
	 * Starts from the ID extra; the title shows it plus one.
	 */
	int currentIndex;

	ViewPager pager;
	PhotoPagerAdapter pagerAdapter;
	TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);

		// These lists are copied into this activity's own lists, so removing items here leaves
		// BitmapDecoder's lists as they were.
		bitmaps.addAll(BitmapDecoder.bitmaps);
		imagePaths.addAll(BitmapDecoder.paths);
		count = BitmapDecoder.count;

		titleView = (TextView) findViewById(R.id.photo_title);
		findViewById(R.id.photo_back).setOnClickListener(new PhotoBackClickListener(this));
		findViewById(R.id.photo_delete).setOnClickListener(new PhotoDeleteClickListener(this));

		final PhotoViewTapListener tapListener = new PhotoViewTapListener(this);
		for (int i = 0; i < bitmaps.size(); i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setImageBitmap(bitmaps.get(i));
			// Each image passes a plain click to the shared tap listener with coordinates 0, 0.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tapListener.onViewTap(v, 0, 0);
				}
			});
			thumbList.add(imageView);
		}

		pager = (ViewPager) findViewById(R.id.photo_viewpager);
		pager.setOnPageChangeListener(new PhotoPageChangeListener(this));
		pagerAdapter = new PhotoPagerAdapter(thumbList);
		pager.setAdapter(pagerAdapter);

		// ID defaults to 0. The title counts imagePaths, so an ID of 2 with five paths shows 预览
		// (3/5).
		currentIndex = getIntent().getIntExtra("ID", 0);
		pager.setCurrentItem(currentIndex);
		titleView.setText("预览 (" + (currentIndex + 1) + "/" + imagePaths.size() + ")");
	}

	public void back() {
		finish();
	}

	class PhotoPagerAdapter extends PagerAdapter {
		private List<View> views;

		PhotoPagerAdapter(List<View> views) {
			this.views = views;
		}

		/**
		 * After replacing the list, call notifyDataSetChanged so the pager rebuilds its pages.
		 */
		public void setList(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged,
			// so the pages follow changes to the list, such as a removal.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = views.get(position);
			// A view kept in the list may still be attached from an earlier call. It is detached
			// first, because adding a view that already has a parent throws IllegalStateException.
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			container.addView(view);
			return view;
		}
	}
}

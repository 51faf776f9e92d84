/*
 * Shows a tabbed pager with one ArticleFragment per label fetched from the server. initViews
 * builds the top bar, the pager, an adapter sharing this activity's fragments list and the tab
 * strip, then starts the label request. setupTabs rebuilds the pages from labels, so labels must
 * be filled before it runs. Selecting a page loads it and the next one if they are empty.
 * Topic-detail results are forwarded to the current page.
 */
package com.obrefen.nb.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.nb.R;
import com.obrefen.app.YUIApplication;
import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.ui.post.PostFragment;
import com.obrefen.nb.view.PagerSlidingTabStrip;
import com.obrefen.nb.volley.ApiRequests;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShowInfoActivity extends BaseLoginActivity implements ViewPager.OnPageChangeListener {
	List<LabelDTO> labels;
	NewsFragmentPagerAdapter pagerAdapter;
	ViewPager viewPager;
	ProgressBar progressBar;
	private PagerSlidingTabStrip tabStrip;
	private ArrayList<Fragment> fragments;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_showinfo;
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true,
				R.string.title_show_info, false, R.string.btn_post);
		rightButton.setOnClickListener(new AddPostClickListener(this));
		progressBar = (ProgressBar) findViewById(R.id.loading_post);
		viewPager = (ViewPager) findViewById(R.id.circle_all_page);
		fragments = new ArrayList<Fragment>();
		// The adapter holds this same list, so the clear and add calls in setupTabs change what
		// the adapter reports without handing it a new list.
		pagerAdapter = new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(this);
		
		// labels starts empty, so setupTabs would build no pages until it is filled.
		labels = new ArrayList<LabelDTO>();
		loadLabels();
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// The cast holds because setupTabs only adds ArticleFragment instances. Example with 3
		// tabs: selecting 1 loads pages 1 and 2; selecting 2 loads only page 2, since 3 is not
		// greater than 3.
		ArticleFragment item = (ArticleFragment) pagerAdapter.getItem(arg0);
		if(item!=null){
			item.loadIfEmpty();
			if(fragments.size()>arg0+1){
				item = (ArticleFragment) pagerAdapter.getItem(arg0+1);
				if (item != null) {
					item.loadIfEmpty();
				}
			}
		}
	}


	public class NewsFragmentPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Set only by the two-argument constructor; the one-argument constructor leaves it null.
		 */
		private ArrayList<Fragment> fragments;
		private FragmentManager fragmentManager;

		public NewsFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			this.fragmentManager = fm;
		}

		public NewsFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> fragmentArray) {

			super(fm);
			this.fragmentManager = fm;
			this.fragments = fragmentArray;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			// List.get throws on an out-of-range position; a null slot yields a new PostFragment
			// that is not stored back in the list.
			Fragment fragment = fragments.get(position);
			if (fragment == null) {
				fragment = createFragment(position);
			}
			return fragment;
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the ViewPager drop and recreate every page on
			// notifyDataSetChanged, so rebuilt fragments replace the old ones.
			return POSITION_NONE;
		}


		/**
		 * Removes every old fragment from the manager and runs the transaction at once, before the
		 * list is swapped and the pager is refreshed.
		 */
		public void updateFragments(ArrayList<Fragment> newItems) {
			if (fragments != null) {
				FragmentTransaction mCurTransaction = fragmentManager
						.beginTransaction();
				for (Fragment f : fragments) {
					mCurTransaction.remove(f);
				}
				mCurTransaction.commit();
				fragmentManager.executePendingTransactions();
			}
			fragments = newItems;
			notifyDataSetChanged();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			return super.instantiateItem(container, position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			Fragment fragment = getItem(position);;
			// The title comes from the "text" argument set in setupTabs; a fragment from
			// createFragment has an empty bundle, so getString gives null there.
			return fragment.getArguments().getString("text");
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

	}

	public PostFragment createFragment(int currentIndex) {
		Bundle data = new Bundle();
		PostFragment fragment = new PostFragment();
		fragment.setArguments(data);
		return fragment;
	}


	//监听器ResponseListener
	Response.Listener<JSONObject> dataListener = new ShowInfoLabelsListener(this);
	//错误ErrorLister
	Response.ErrorListener errorListener = new LabelsErrorListener(this);

	/**
	 * The request is sent with an empty parameter map, and the spinner is shown until the
	 * listeners respond.
	 */
	private void loadLabels() {
		if(progressBar!=null){
			progressBar.setVisibility(View.VISIBLE);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		JsonObjectRequest request = ApiRequests.requestLabels(params, dataListener,
				errorListener);
		VolleyHelper.getInstance(this).addRequest(request);
	}

	final void setupTabs(){
		// Old page views and fragments are cleared first, so calling this again replaces the tabs
		// instead of adding to them.
		viewPager.removeAllViews();//清除页面
		fragments.clear();
		// 把页面装载进viewPager管理
		int c = labels.size();
		long curTime = System.currentTimeMillis();
		for (int i = 0; i < c; i++) {
			Bundle bundle = new Bundle();
			// If reading a label throws, the bundle keeps only the values put so far and the tab
			// is still added.
			try {
				LabelDTO dto = labels.get(i);
				bundle.putString("text",dto.getName());
				bundle.putString("id", dto.getSpecial_id());
				bundle.putInt("pos", i);
			} catch (Exception e) {}
			// 新建一个fragment放入到pagerAdapter中
			ArticleFragment f = new ArticleFragment();
			f.setArguments(bundle);
			fragments.add(f);
		}
		pagerAdapter.notifyDataSetChanged();
		// A limit equal to the tab count keeps every page alive once created.
		viewPager.setOffscreenPageLimit(c);
		tabStrip.notifyDataSetChanged();
		//默认选择第一个View
		viewPager.setCurrentItem(0);//直接进行页面的切换
	}//end setupTabs
	
	@Override
	public void onActivityResult(int arg0, int arg1, Intent data) {
		// Only successful results for topicDetailRequestCode are passed on, and only to the
		// fragment at the current pager position.
		if (arg1 == Activity.RESULT_OK && arg0 == YUIApplication.topicDetailRequestCode) {
			ArticleFragment f = null;
			// An empty list or an out-of-range index is caught here and leaves f null, so nothing
			// is forwarded.
			try{//防止索引越界异常
				f = (ArticleFragment) fragments.get(viewPager.getCurrentItem());
			}catch (Exception e) {
			}
			if(f!=null){
				f.onActivityResult(arg0, arg1, data);
			}
		}
	}
}//end class

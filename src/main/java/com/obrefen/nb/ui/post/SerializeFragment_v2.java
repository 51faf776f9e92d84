/*
 * Builds the three-tab serial list: a ViewPager of SerializePageFragment_v2 pages and tab headers
 * kept in step by selectTab. A loading overlay with a 200 ms timer shows while the label list
 * loads. loadLabels sends one request with no parameters, and its reply goes to dataListener.
 * populatePages then builds one page per tab from the first three entries of labelList. Tab clicks
 * move the pager, and page changes go to a listener given this fragment.
 */
package com.obrefen.nb.ui.post;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class SerializeFragment_v2 extends Fragment implements OnClickListener {

	ViewPager viewPager;

	View tab1;
	View tab2;
	View tab3;
	View backButton;

	TextView tabText3;
	TextView tabText2;
	TextView tabText1;

	View tabLine3;
	View tabLine2;
	View tabLine1;

	NewsFragmentPagerAdapter pagerAdapter;
	/**
	 * The same list object is held by the pager adapter, so clearing and refilling it here changes
	 * what the pager shows after notifyDataSetChanged.
	 */
	private ArrayList<Fragment> fragments;
	int frameIndex = 0;

	/**
	 * populatePages reads entries 0 to 2, so it needs at least three entries.
	 */
	ArrayList<LabelDTO> labelList;

	RelativeLayout loadingLayout;
	ImageView loadingGifLeft;
	ImageView loadingGifRight;
	Timer timer;
	TimerTask timerTask;

	Listener<JSONObject> dataListener;
	ErrorListener errorListener;
	Handler handler;

	public SerializeFragment_v2() {

		// Built in the constructor so they exist before onCreateView sends the request.
		dataListener = new SerializeResponseListener(this);
		errorListener = new SerializeErrorListener(this);
		handler = new SerializeToggleHandler(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_serialize_main_v2, null);
		viewPager = (ViewPager) root.findViewById(R.id.serialize_all_page);
		loadingLayout = (RelativeLayout) root
				.findViewById(R.id.loading_layout2);

		backButton = root.findViewById(R.id.serialize_main_back);
		backButton.setOnClickListener(this);

		tabLine3 = root.findViewById(R.id.serialize_tab_bottom_line_3);
		tabLine2 = root.findViewById(R.id.serialize_tab_bottom_line_2);
		tabLine1 = root.findViewById(R.id.serialize_tab_bottom_line_1);

		tabText3 = (TextView) root.findViewById(R.id.serialize_tab_3);
		tabText2 = (TextView) root.findViewById(R.id.serialize_tab_2);
		tabText1 = (TextView) root.findViewById(R.id.serialize_tab_1);

		tab1 = root.findViewById(R.id.tab_1);
		tab2 = root.findViewById(R.id.tab_2);
		tab3 = root.findViewById(R.id.tab_3);

		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);

		labelList = new ArrayList<LabelDTO>();
		fragments = new ArrayList<Fragment>();

		pagerAdapter = new NewsFragmentPagerAdapter(getActivity()
				.getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);

		// 监听ViewPager
		viewPager.setOnPageChangeListener(new SerializePageChangeListener(this));

		// Highlights the first tab before any page exists.
		selectTab(0);

		loadingGifLeft = (ImageView) root.findViewById(R.id.gif1);
		loadingGifRight = (ImageView) root.findViewById(R.id.gif2);
		loadingGifLeft.setImageResource(R.drawable.loading_left);
		loadingGifRight.setImageResource(R.drawable.loading_right);
		startLoadingAnimation();
		loadingLayout.setVisibility(View.VISIBLE);
		loadLabels();
		return root;
	}

	private void loadLabels() {
		Map<String, Object> params = new HashMap<String, Object>();
		JsonObjectRequest serailListRequest = RequestFactory.getSerailListRequest(params,
				dataListener, errorListener);
		VolleyHelper.getInstance(getActivity()).addToRequestQueue(
				serailListRequest);
	}

	final void selectTab(int index) {
		// Only 0, 1 and 2 are handled. Any other index leaves the tabs unchanged.
		if (index == 0) {
			tabText1.setSelected(true);
			tabText2.setSelected(false);
			tabText3.setSelected(false);

			tabLine1.setVisibility(View.VISIBLE);
			tabLine2.setVisibility(View.INVISIBLE);
			tabLine3.setVisibility(View.INVISIBLE);

		} else if (index == 1) {

			tabText1.setSelected(false);
			tabText2.setSelected(true);
			tabText3.setSelected(false);

			tabLine1.setVisibility(View.INVISIBLE);
			tabLine2.setVisibility(View.VISIBLE);
			tabLine3.setVisibility(View.INVISIBLE);
		} else if (index == 2) {
			tabText1.setSelected(false);
			tabText2.setSelected(false);
			tabText3.setSelected(true);

			tabLine1.setVisibility(View.INVISIBLE);
			tabLine2.setVisibility(View.INVISIBLE);
			tabLine3.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * FragmentPagerAdapter的适配器
	 */
	public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {
		private FragmentManager fm;
		private ArrayList<Fragment> fragments;

		public NewsFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm;
		}

		public NewsFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> fragments) {
			super(fm);
			this.fm = fm;
			this.fragments = fragments;
		}

		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int arg0) {
			return fragments.get(arg0);
		}

		/**
		 * POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged,
		 * instead of keeping pages it has cached.
		 */
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		/**
		 * 可以动态修改页面
		 * 
		 * @param fragments
		 *            新的页面
		 */
		public void setFragments(ArrayList<Fragment> fragments) {
			// The old fragments are removed in one transaction, and executePendingTransactions
			// applies it at once. Without this, FragmentPagerAdapter would find them again by
			// their tags and reuse them instead of the new list.
			if (this.fragments != null) {
				FragmentTransaction ft = fm.beginTransaction();
				for (Fragment f : this.fragments) {
					ft.remove(f);
				}
				ft.commit();
				fm.executePendingTransactions();
			}
			this.fragments = fragments;
			notifyDataSetChanged();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		@Override
		public CharSequence getPageTitle(int position) {

			// Positions above 1 all get the third title.
			if (position == 0) {
				return getString(R.string.string_serialize_type_1);
			} else if (position == 1) {
				return getString(R.string.string_serialize_type_2);
			} else {
				return getString(R.string.string_serialize_type_3);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tab_1:
			viewPager.setCurrentItem(0, true);
			break;
		case R.id.tab_2:
			viewPager.setCurrentItem(1, true);
			break;
		case R.id.tab_3:
			viewPager.setCurrentItem(2, true);
			break;
		case R.id.serialize_main_back:
			getActivity().finish();
			break;
		default:
			break;
		}
	}

	final void populatePages() {
		// Pages are rebuilt from scratch. Page i receives "type" i and the labels of labelList
		// entry i.
		fragments.clear();
		Bundle args = null;
		SerializePageFragment_v2 fragment = null;
		for (int i = 0; i < 3; i++) {
			args = new Bundle();
			args.putInt("type", i);
			args.putParcelableArrayList("labeldtos", (ArrayList<LabelDTO>) labelList.get(i).getLabelDTOs());
			fragment = new SerializePageFragment_v2();
			fragment.setArguments(args);
			fragments.add(fragment);
		}
		// Refreshes the pager, then resets both the tab highlight and the current page to the
		// first tab.
		pagerAdapter.notifyDataSetChanged();
		selectTab(0);
		viewPager.setCurrentItem(0);
	}

	private void startLoadingAnimation() {
		if (timer == null) {
			timer = new Timer();
		}

		// Unlike the circle picker, an existing task is kept rather than replaced, and a new timer
		// and task are made only when missing.
		if (timerTask == null) {
			timerTask = new SerializeTimerTask(this);
		}

		if (timer != null && timerTask != null) {
			// Runs at once, then every 200 ms, on the timer's own thread.
			timer.schedule(timerTask, 0, 200);
		}
	}

	final void stopLoadingAnimation() {
		// A cancelled Timer or TimerTask cannot be scheduled again, so both are cleared for the
		// next start.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

}

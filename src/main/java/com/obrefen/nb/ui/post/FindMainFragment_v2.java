/*
 * Builds the discover tab: a pull-to-refresh list of circle categories, with a header holding a
 * search field and three shortcut icons, and a footer bar that leads to all circles. Categories
 * saved earlier in PreferenceStore are shown at once, and then a network request is sent for fresh
 * ones; its result and any error go to FindMainResponseListener and FindMainErrorListener. Taps on
 * the header, the footer and each category's more button open other screens and log analytics
 * events.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Response;
import com.obrefen.app.R;
import com.obrefen.nb.adapters.CircleCategoryAdapter;
import com.obrefen.nb.dtos.CircleCategoryDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.ui.main.SearchActivity;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.view.PasteEditText;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FindMainFragment_v2 extends Fragment implements View.OnClickListener, CircleCategoryAdapter.OnCategoryClickListener {

	PullToRefreshListView circleList;
	PasteEditText searchEdit;
	ImageView hotIcon, supermanIcon, mysteriousIcon, bottomBar;
	List<CircleCategoryDTO> categories;
	CircleCategoryAdapter categoryAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_find_main_v2, null);

		// categories is created before the adapter and given to it; rows appear by filling this
		// list and calling notifyDataSetChanged.
		categories = new ArrayList<CircleCategoryDTO>();
		this.categoryAdapter = new CircleCategoryAdapter(this.getActivity(), this.categories);
		this.categoryAdapter.setOnCategoryClickListener(this);

		circleList = (PullToRefreshListView) view.findViewById(R.id.find_main_list);

		View header = inflater.inflate(R.layout.fragment_find_main_head_v2, null);
		searchEdit = (PasteEditText) header.findViewById(R.id.et_sendmessage);
		hotIcon = (ImageView) header.findViewById(R.id.find_head_hot);
		supermanIcon = (ImageView) header.findViewById(R.id.find_head_superman);
		mysteriousIcon = (ImageView) header.findViewById(R.id.find_head_mysterious);

		// Header and footer are added before setAdapter, as older ListView versions require.
		this.circleList.getRefreshableView().addHeaderView(header);
		
		View footer = inflater.inflate(R.layout.fragment_find_main_foot_v2, null);
        bottomBar = (ImageView)footer.findViewById(R.id.bottom_bar);
        
        this.bottomBar.setOnClickListener(this);
        this.circleList.getRefreshableView().addFooterView(footer);
        // Removes the divider drawn below the header row.
        this.circleList.getRefreshableView().setHeaderDividersEnabled(false);
        
		this.circleList.setAdapter(this.categoryAdapter);
		this.circleList.setOnRefreshListener(new FindMainRefreshListener(this));

		this.searchEdit.setOnClickListener(this);
		this.hotIcon.setOnClickListener(this);
		this.supermanIcon.setOnClickListener(this);
		this.mysteriousIcon.setOnClickListener(this);

		// Cached categories are shown first and the request is queued right after, so the list is
		// not empty while the network call runs.
		loadCachedCategories();
		loadCategories();
		return view;
	}

	private void loadCachedCategories() {
		// Reads whatever object is stored under circle_category_findtab and casts it to a category
		// list; null or an empty list leaves categories untouched.
		List<CircleCategoryDTO> cachedCategories = (List<CircleCategoryDTO>)PreferenceStore.getObject(getActivity(),"circle_category_findtab");
		
		if (cachedCategories != null && cachedCategories.size() > 0) {
			this.categories.addAll(cachedCategories);
			this.categoryAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// The search field works as a button that opens SearchActivity instead of taking input
		// here.
		case R.id.et_sendmessage: {
			Intent searchIntent = new Intent(this.getActivity(), SearchActivity.class);
			this.startActivity(searchIntent);
		}
			break;
		case R.id.find_head_hot: {
			// Both rank shortcuts open RankActivity and differ only in the type extra ("0" or "1")
			// and the analytics event name.
			Intent hotIntent = new Intent(this.getActivity(), RankActivity.class);
			hotIntent.putExtra("type", "0");
			this.startActivity(hotIntent);
			MobclickAgent.onEvent(this.getActivity(), "ScoreTopsClick"); 
 	   		
		}
			break;
		case R.id.find_head_superman: {
			Intent hotIntent = new Intent(this.getActivity(), RankActivity.class);
			hotIntent.putExtra("type", "1");
			this.startActivity(hotIntent);
			MobclickAgent.onEvent(this.getActivity(), "PostTopsClick"); 
		}
			break;
		case R.id.find_head_mysterious: {
			Intent serialIntent = new Intent(this.getActivity(), SerialActivity.class);
			this.startActivity(serialIntent);
		}
			break;
		case R.id.bottom_bar: {
			// The footer opens AllCircleActivity without a position, unlike onMoreClick below.
			Intent intent = new Intent(this.getActivity(), AllCircleActivity.class);
			this.startActivity(intent);
			
			HashMap<String, String> map = new HashMap<String, String>();
            map.put("from", "DiscoverAll");
            MobclickAgent.onEvent(this.getActivity(), "AllCircleClick", map); 
		}
			break;
		default:
			break;
		}
	}

	Response.ErrorListener errorListener = new FindMainErrorListener(this);
	Response.Listener<JSONObject> responseListener = new FindMainResponseListener(this);

	final void loadCategories() {
		 // Sends an empty parameter map; the response is handled in FindMainResponseListener.
		 com.android.volley.toolbox.JsonObjectRequest queueRequest = RequestFactory.getCategoryCircleDataRequest(new HashMap(),responseListener, errorListener);
	        VolleyHelper.getInstance(this.getActivity()).add(queueRequest);
	}

	@Override
	public void onMoreClick(int position, View view) {
		// Passes the tapped category's position to AllCircleActivity under position and logs
		// AllCircleClick with from set to DiscoverMore, the same event the footer logs with
		// DiscoverAll.
		Intent intent = new Intent(this.getActivity(), AllCircleActivity.class);
		intent.putExtra("position", position);
		this.startActivity(intent);
		
		HashMap<String, String> map = new HashMap<String, String>();
        map.put("from", "DiscoverMore");
        MobclickAgent.onEvent(this.getActivity(), "AllCircleClick", map); 

	}
}

/*
 * Binds circle categories to list rows, each with a title, a "more" link and a nested scrolling
 * list of that category's circles. Each nested list gets a CircleManageAdapter that is built once
 * per position and cached, so scrolling reuses it. "More" clicks reach the registered
 * OnCategoryClickListener through MoreClickListener. Follow actions go through
 * CircleFollowCallback, which writes selectedPosition and selectedInfo here and sends requests
 * answered by the shared responseListener and errorListener.
 */
package com.obrefen.nb.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.CircleCategoryDTO;
import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.view.ScrollListView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CircleCategoryAdapter extends BaseAdapter {
	OnCategoryClickListener listener;
	
    /**
     * Set by CircleFollowCallback just before a follow or unfollow request. One pair serves every
     * category, so a later click overwrites it.
     */
    CircleInfoDTO selectedInfo;
    int selectedPosition;
    /**
     * Nested-list adapters keyed by row position as a string, for example position 3 under "3".
     * Entries outlive recycled row views.
     */
    private HashMap<String, CircleManageAdapter> adapterCache;
    Activity activity;
    private final int loginRequestCode = 555;
	
	public CircleCategoryAdapter(Activity activity,List<CircleCategoryDTO> categories) {
		this.activity = activity;
		this.categories = categories;
		this.inflater = LayoutInflater.from(activity);
		this.adapterCache = new HashMap<String, CircleManageAdapter>();
	}
	
	private LayoutInflater inflater;
	
	private List<CircleCategoryDTO> categories;
	
	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int arg0) {
		return categories.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.find_main_item_v2, null);
			holder = new CategoryViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.find_main_item2_title);
			holder.moreView = (TextView) convertView.findViewById(R.id.find_main_item2_more);
			holder.circleListView = (ScrollListView) convertView.findViewById(R.id.listviewCircle);
			convertView.setTag(holder);
		}
		else {
			holder = (CategoryViewHolder) convertView.getTag();
		}
		
		CircleCategoryDTO category = categories.get(position);
		if(category != null) {
			holder.titleView.setText(category.getIntro());
			// A new listener is attached on every bind, so a recycled view reports its current
			// position and not the one it was inflated for.
			holder.moreView.setOnClickListener(new MoreClickListener(this,position));
		}
		//list adapter, cached per category position
		List<CircleInfoDTO> circleInfoDTOs = category.getCircleInfoDTOs();
		String key = position+"";
		// The follow callback is set only when the adapter is built. A cached adapter already
		// carries it, so reuse just reattaches the adapter to the list view.
		if(adapterCache.get(key) == null) {
			CircleManageAdapter circleAdapter = new CircleManageAdapter(activity,circleInfoDTOs,1);
			holder.circleListView.setAdapter(circleAdapter);
			circleAdapter.setOnCircleActionListener(new CircleFollowCallback(this,circleInfoDTOs));
			adapterCache.put(key, circleAdapter);
		}
		else {
			CircleManageAdapter circleAdapter = adapterCache.get(key);
			holder.circleListView.setAdapter(circleAdapter);
		}
		
		return convertView;
	}
	
	class CategoryViewHolder {
		private TextView titleView;
		private TextView moreView;
		private ScrollListView circleListView;
	}
	
	public void setOnCategoryClickListener(OnCategoryClickListener listener) {
		this.listener = listener;
	}
	
	public interface OnCategoryClickListener {
		public void onMoreClick(int position,View view);
	}

	public HashMap<String, CircleManageAdapter> getAdapterCache() {
		return adapterCache;
	}

	public void setAdapterCache(HashMap<String, CircleManageAdapter> adapterCache) {
		this.adapterCache = adapterCache;
	}
	
	/**
	 * Field initializers run before the constructor body, so both listeners exist before any row
	 * is bound; every follow and unfollow request shares them.
	 */
	Response.Listener<JSONObject> responseListener = new FollowResponseListener(this);
	Response.ErrorListener errorListener = new FollowErrorListener(this);

}

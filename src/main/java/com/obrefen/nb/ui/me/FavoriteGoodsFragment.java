/*
 * Lists the goods the user has liked, paging through myDiggGoodsRequest with 20 items per page
 * into a ProductAdapter that reports taps and like toggles back to this fragment. A tap opens
 * ProductActivity. A like toggle, when the user is logged in, sends either a like or an unlike
 * request and records the good in selectedGood. When the product screen returns, selectedGood
 * takes the returned is_digg and digg_count. A 200 ms timer task drives the loading images while
 * the first page loads.
 */
package com.obrefen.nb.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.obrefen.app.ProductActivity;
import com.obrefen.app.R;
import com.obrefen.nb.adapters.GoodsWaterfallAdapter;
import com.obrefen.nb.adapters.ModelListAdapter;
import com.obrefen.nb.adapters.ProductAdapter;
import com.obrefen.nb.dtos.GoodDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class FavoriteGoodsFragment extends Fragment implements ProductAdapter.OnGoodActionListener,
		GoodsWaterfallAdapter.GoodsItemListener {
	
	private LayoutInflater layoutInflater;
	/**
	 * Static, so all instances share one list; createView replaces it each time the view is built.
	 */
	public static List<GoodDTO> goodList;
	private PullToRefreshListView refreshListView;
	/**
	 * Served by getAdapter and setAdapter only; the list view is bound to goodListAdapter, not to
	 * this field.
	 */
	private ModelListAdapter adapter;
	private ListView listView;
	private RelativeLayout emptyTextLayout;
	RelativeLayout loadingLayout;
	ImageView gifLeft, gifRight;

	int page = 1;
	private int pageSize = 20;
	boolean needsReload = true;
	int loadedPage = 0;
	/**
	 * An instance constant; the host activity receives this code because onGoodClick starts the
	 * screen through the activity.
	 */
	public final int REQUEST_CODE_PRODUCT = 5699;
	int frameIndex = 0;

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState){
		this.layoutInflater = layoutInflater;
		View view=createView();
		return view;
	}
	
	protected View createView(){
		View view=layoutInflater.inflate(R.layout.fragment_favorite_good,null);
		loadingLayout = (RelativeLayout)view.findViewById(R.id.loading_layout2);
		emptyTextLayout=(RelativeLayout) view.findViewById(R.id.empty_text_layout);
		refreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		refreshListView.setScrollingWhileRefreshingEnabled(true);
		listView=refreshListView.getRefreshableView();
		refreshListView.setOnRefreshListener(new GoodsRefreshListener(this));
		refreshListView.setOnScrollListener(new GoodsScrollListener(this));		
		
		goodList=new ArrayList<GoodDTO>();
		
		// The adapter keeps goodList, so clearing or changing the list then calling
		// notifyDataSetChanged redraws the rows.
		goodListAdapter = new ProductAdapter(getActivity(), goodList);
		goodListAdapter.setListener(this);
		refreshListView.setAdapter(goodListAdapter);
		
		coverView = (TextView)view.findViewById(R.id.coverup);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
		
		gifLeft = (ImageView) view.findViewById(R.id.gif1);
		gifRight = (ImageView)view.findViewById(R.id.gif2);
		gifLeft.setImageResource(R.drawable.loading_left);
		gifRight.setImageResource(R.drawable.loading_right);
		startTimer();
		
		loadingLayout.setVisibility(View.VISIBLE);
		loadGoods();
		
		return view;
	}

	public ModelListAdapter getAdapter() {
		return adapter;
	}
	public void setAdapter(ModelListAdapter adapter) {
		this.adapter = adapter;
	}
	public List<GoodDTO> getGoodList() {
		return goodList;
	}
	public void setGoodList(List<GoodDTO> goodList) {
		FavoriteGoodsFragment.goodList = goodList;
	}
	
	TextView coverView;
	
	/**
	 * Clears the list and sets page back to 1, but leaves loadedPage alone. After a reset from
	 * loadedPage 3, loadGoods asks for page 1; if loadedPage was already 1 it sends nothing unless
	 * needsReload is true. The empty layout is shown even when goodList is null.
	 */
	public void resetList(){
		if (goodList != null) {
			goodList.clear();
			page = 1;
			goodListAdapter.notifyDataSetChanged();
			coverView.setVisibility(View.VISIBLE);
		}
		emptyLayout.setVisibility(View.VISIBLE);
	}
	
	public void loadGoods(){
		if (page != loadedPage || needsReload) {
			loadedPage = page;
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("page", page);
			param.put("count", pageSize);
			// Held only in a local, so this request cannot be canceled later from the fragment.
			com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.myDiggGoodsRequest(param, successListener, errorListener);
			VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
		}
	}
	
	Timer timer;
	TimerTask timerTask;
	Handler uiHandler = new GoodsToggleHandler(this);
	Handler timerHandler = new GoodsRefreshHandler(this);
	/**
	 * Any earlier task is canceled and a new one always made, so a second call without stopTimer
	 * leaves one task running on the same timer.
	 */
	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask != null) {
			timerTask.cancel();
		}
		timerTask = new FavoriteGoodsBlinkTask(this);
		if (timer != null && timerTask != null)
			timer.schedule(timerTask, 0, 200);

	}
	
	final void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}
	
	/**
	 * Taps on the primary area do nothing here.
	 */
	@Override
	public void onPrimaryClick(int position) {
	}
	@Override
	public void onSecondaryClick(int position) {
		Intent it = new Intent(getActivity(), ProductActivity.class);
		Bundle bd = new Bundle();
		bd.putString("good_id", goodList.get(position).getGoods_id());
		it.putExtras(bd);
		getActivity().startActivity(it);
		
		HashMap<String, String> Parameter = new HashMap<String, String>();
		Parameter.put("name", goodList.get(position).getName());
		Parameter.put("good_id", goodList.get(position).getGoods_id());
		Parameter.put("from", "Liked");
		Parameter.put("type", goodList.get(position).getType_name());
		MobclickAgent.onEvent(getActivity(), "ProductClick", Parameter);
	}
	
	@Override
	public void onGoodClick(GoodDTO good) {
		selectedGood = good;
		if (good!=null) {
			Intent it = new Intent(getActivity(), ProductActivity.class);
			Bundle bd = new Bundle();
			bd.putString("good_id", good.getGoods_id());
			it.putExtras(bd);
			getActivity().startActivityForResult(it, REQUEST_CODE_PRODUCT);
		}
	}
	
	@Override
	public void onGoodAction(GoodDTO good) {
		
		if (PreferenceStore.isLoggedIn(getActivity())) {
			selectedGood = good;
			if (good.getIs_digg()==0) {
				Map<String, Object> param = new HashMap<String, Object>();
				param.put("goods_id", good.getGoods_id());
				com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.diggGoodRequest(param, likeListener, likeErrorListener);
				VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
				
				HashMap<String, String> Parameter = new HashMap<String, String>();
				Parameter.put("name", good.getName());
				Parameter.put("good_id", good.getGoods_id());
				MobclickAgent.onEvent(getActivity(), "ProductLike", Parameter);
			} else {
				Map<String, Object> param = new HashMap<String, Object>();
				param.put("goods_id", good.getGoods_id());
				com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.delDiggGoodRequest(param, unlikeListener, likeErrorListener);
				VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
			}
		}
	}
	
	Response.Listener<JSONObject> likeListener = new GoodsDiggListener(this);
	Response.Listener<JSONObject> unlikeListener = new GoodsUndiggListener(this);
	
	Response.ErrorListener likeErrorListener = new GoodsErrorListener2(this);
	Response.Listener<JSONObject> successListener = new GoodsListResponseListener(this);	
	Response.ErrorListener errorListener = new GoodsErrorListener(this);
	
	GoodDTO selectedGood;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		getActivity();
		if (resultCode != Activity.RESULT_OK) return;
		switch (requestCode) {
		case REQUEST_CODE_PRODUCT:
			// Both extras default to 0 when missing, so a result without digg_count resets the
			// shown count to 0.
			int is_digg = data.getIntExtra("is_digg", 0);
			if (selectedGood!=null) {
				try {
					if (is_digg==1) {
						selectedGood.setIs_digg(is_digg);
					} else {
						selectedGood.setIs_digg(is_digg);
					}
					int digg_count = data.getIntExtra("digg_count", 0);
					selectedGood.setDigg_count(digg_count);
					// Only the good object is changed in place; any exception here is swallowed
					// and the list is left as it was.
					goodListAdapter.notifyDataSetChanged();				
				} catch (Exception e) {
				}
			}
			
			break;
		default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	ProductAdapter goodListAdapter;
	RelativeLayout emptyLayout;
	
	GoodsWaterfallAdapter goodAdapter;
	
}

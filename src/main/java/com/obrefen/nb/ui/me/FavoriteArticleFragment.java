/*
 * Shows a paged list of the user's favorited articles. On view creation it binds a pull-to-refresh
 * list to a static article list and adapter. It then starts a 200 ms repeating timer task for the
 * two loading images, shows the loading layout and sends the first page request. Requests go
 * through RequestFactory and VolleyHelper, with listener and handler objects that are each built
 * with this fragment and so can reach its package-visible fields. When the detail screen returns,
 * an article whose is_digg is 0 is dropped, and the empty layout shows once no article is left.
 * onDestroy cancels the last request and stops the timer.
 */
package com.obrefen.nb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.obrefen.app.R;
import com.obrefen.nb.adapters.TopicListAdapter2;
import com.obrefen.nb.dtos.TopicDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class FavoriteArticleFragment extends Fragment {
	
	private LayoutInflater layoutInflater;
	/**
	 * Static, so every instance shares one list, and each createView replaces it; a list passed to
	 * setArticles before the view is built is overwritten.
	 */
	public static List<TopicDTO> articleList;
	private RelativeLayout emptyTextLayout;
	TopicListAdapter2 adapter;
	PullToRefreshListView refreshListView;
	private ListView listView;
	RelativeLayout emptyLayout;
	RelativeLayout loadingLayout;
	ImageView gifLeft, gifRight;
	
	/**
	 * Index removed in onActivityResult; it is never assigned in this class, so whoever opens the
	 * detail screen must set it first, or row 0 is removed.
	 */
	int selectedPosition;
	/**
	 * page is the next page to ask for and loadedPage the last one sent; requestData skips the
	 * call when they match unless needsReload is true.
	 */
	int page = 1;
	private int pageSize = 10;
	boolean needsReload = true;
	int loadedPage = 0;
	/**
	 * Matched in onActivityResult to tell the article detail result apart from other results.
	 */
	public static final int REQUEST_CODE_DETAIL = 555;
	int frameIndex = 0;

	public TopicListAdapter2 getAdapter() {
		return adapter;
	}
	public void setAdapter(TopicListAdapter2 adapter) {
		this.adapter = adapter;
	}
	public List<TopicDTO> getArticles() {
		return articleList;
	}
	public void setArticles(List<TopicDTO> articles) {
		FavoriteArticleFragment.articleList = articles;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState){
		this.layoutInflater = layoutInflater;
		View view=createView();
		return view;
	}
	
	protected View createView(){
		View view=layoutInflater.inflate(R.layout.fragment_favorite_article,null);
		loadingLayout = (RelativeLayout)view.findViewById(R.id.loading_layout2);
		refreshListView=(PullToRefreshListView)view.findViewById(R.id.listview);
		refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		refreshListView.setScrollingWhileRefreshingEnabled(false);
		
		// An empty centered TextView with no text, so an empty adapter leaves a blank area; the
		// separate empty_layout is shown or hidden by code.
		TextView emptyText = new TextView(getActivity());
		emptyText.setGravity(Gravity.CENTER);
		refreshListView.setEmptyView(emptyText);
		
		listView=refreshListView.getRefreshableView();
		
		refreshListView.setOnRefreshListener(new FavoriteRefreshListener(this));
		refreshListView.setOnScrollListener(new FavoriteScrollListener(this));
		
		emptyTextLayout=(RelativeLayout) view.findViewById(R.id.empty_text_layout);
		
		// The adapter keeps this same list, so later add or remove calls followed by
		// notifyDataSetChanged redraw the rows.
		articleList=new ArrayList<TopicDTO>();
		adapter=new TopicListAdapter2(getActivity(), articleList);
		refreshListView.setAdapter(adapter);
		
		refreshListView.setOnItemClickListener(new FavoriteItemClickListener(this));
		
		emptyLayout = (RelativeLayout)view.findViewById(R.id.empty_layout);
		
		gifLeft = (ImageView) view.findViewById(R.id.gif1);
		gifRight = (ImageView)view.findViewById(R.id.gif2);
		gifLeft.setImageResource(R.drawable.loading_left);
		gifRight.setImageResource(R.drawable.loading_right);
		// Started before the request so the animation runs while the first page loads.
		startTimer();
		
		try {
			loadingLayout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
		
		requestData();
		
		return view;
	}
	
	/**
	 * Appends ten blank TopicDTO rows and redraws, for example a list of 3 grows to 13.
	 */
	private void addPlaceholderItems(){
		for (int i = 0; i < 10; i++) {
			TopicDTO topicDTO = new TopicDTO();
			articleList.add(topicDTO);
		}
		adapter.notifyDataSetChanged();
	}
	
	public void requestData(){
		// Example: page 1 and loadedPage 0 sends a request and sets loadedPage to 1; a second call
		// with page still 1 sends nothing unless needsReload is true.
		if (page != loadedPage || needsReload) {
			loadedPage = page;
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("page", page);
			param.put("count", pageSize);
			// Kept in a field so onDestroy can cancel it; each new call replaces the reference, so
			// only the latest request can be canceled.
			request = RequestFactory.getDiggArticleRequest(param, successListener, errorListener);
			VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
		}
	}
	
	com.android.volley.toolbox.JsonObjectRequest request;
	/**
	 * Field initializers run when the fragment is constructed, so these listeners exist before
	 * createView calls requestData.
	 */
	Response.Listener<JSONObject> successListener = new FavoriteLoadListener(this);
	
	Response.ErrorListener errorListener = new FavoriteErrorListener(this);
	
	Handler uiHandler = new FavoriteRefreshHandler(this);
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Canceled or failed results return here without reaching super.onActivityResult.
		if (resultCode != getActivity().RESULT_OK) return;
		switch (requestCode) {
		case REQUEST_CODE_DETAIL:
			// A missing extra defaults to 0, which counts as un-favorited and removes the row.
			int is_digg = data.getIntExtra("is_digg", 0);
			if (is_digg==0) {
				try {			
					// An index outside the list throws, and the throw is swallowed so the screen
					// still refreshes.
					articleList.remove(selectedPosition);
				} catch (Exception e) {
				}
			}
			try {
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
			if (articleList.size()==0) {
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				emptyLayout.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	Timer timer;
	TimerTask timerTask;
	Handler timerHandler = new FavoriteToggleHandler(this);
	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new FavoriteArticleBlinkTask(this);
		}
		// schedule runs the task at once and then every 200 ms; a task can only be scheduled once,
		// so stopTimer nulls both fields for the next start to build fresh ones.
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
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null when no request was ever sent.
		if (request!=null) {
			request.cancel();
		}
		stopTimer();
	}
}

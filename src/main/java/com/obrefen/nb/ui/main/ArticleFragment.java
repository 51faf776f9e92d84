/*
 * A support-library Fragment that shows a pull-to-refresh list of topics fetched page by page over
 * Volley and shown through TopicListAdapter2. requestData builds the page query and hands the
 * reply to ArticleResponseListener or ArticleErrorListener. Each UI listener and handler is a
 * separate class built with this fragment and reaches its fields directly. While a first load
 * runs, loadIfEmpty shows the loading layout and starts a 200 ms timer; stopTimer tears it down.
 * onActivityResult copies like and comment state returned from a topic detail screen into the
 * selected row.
 */
package com.obrefen.nb.ui.main;

import android.annotation.SuppressLint;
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

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.nb.R;
import com.obrefen.app.YUIApplication;
import com.obrefen.nb.adapters.TopicListAdapter2;
import com.obrefen.nb.dtos.TopicDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.utils.FragmentHelper;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.volley.ApiRequests;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ArticleFragment extends Fragment{
	private LayoutInflater inflater;
	PullToRefreshListView refreshListView;
	TopicListAdapter2 adapter;
	private ListView listView;
	ImageView toTopButton;

	List<TopicDTO> topics;//帖子列表
	RelativeLayout loadingLayout;
	FragmentHelper helper;
	/**
	 * Sent to the server as "count", the number of topics asked for per page.
	 */
	private int pageSize = 10;// 每页读取的数量
	int frameIndex = 0;
	int selectedIndex;
	boolean reachedEnd = false;
	private int totalCount = 0;
	String specialId = "";
    private final int requestCode = 555;
	Timer timer;
	TimerTask timerTask;
	ImageView loadingGifLeft, loadingGifRight;
	boolean forceLoad = true;
	/**
	 * requestData sends only when page differs from lastPage or forceLoad is set; at creation page
	 * 1 and lastPage 0 differ, so the first call always sends.
	 */
	int page = 1, lastPage = 0;
	/**
	 * Set when the last sent request was for page 1; loadIfEmpty then skips starting another load
	 * while the list is still empty.
	 */
	boolean firstPage = false;
	int position; 
	
	protected Bundle arguments;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		YUILogUtil.log("PostFragmentONCreateView++++++++++++++++++++", "");
		this.inflater = inflater;
		return  initView();

	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		YUILogUtil.log("PostFragmentONCreate----------------", "");
		super.onCreate(savedInstanceState);
		forceLoad = true;
		lastPage = 0;
		page = 1;
		arguments = getArguments();
		// getArguments must be non-null here or this throws; a missing "id" leaves specialId null,
		// and requestData then sends nothing.
		specialId = arguments.getString("id");
		position = arguments.getInt("pos");
	}

	protected View initView() {

		View view = inflater.inflate(R.layout.fragment_circlelist, null);
		topics = new ArrayList<TopicDTO>();

		loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout2);
		loadingLayout.setOnClickListener(new ArticleLoadingClickListener(this));
		refreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		// Only pulling from the top triggers a refresh; further pages go through
		// ArticleLastItemVisibleListener instead.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setScrollingWhileRefreshingEnabled(true);
		listView = refreshListView.getRefreshableView();
		refreshListView.setOnRefreshListener(new ArticleRefreshListener(this));
		refreshListView.setOnLastItemVisibleListener(new ArticleLastItemVisibleListener(this));

		helper = new FragmentHelper();
		toTopButton = (ImageView) view.findViewById(R.id.bottom_to_top);
		toTopButton.setOnClickListener(new ArticleToTopClickListener(this));


		refreshListView.setOnPullEventListener(new ArticlePullEventListener(this));

		// The adapter gets the same topics list, so edits to topics appear after
		// notifyDataSetChanged.
		adapter = new TopicListAdapter2(getActivity(), topics);
		refreshListView.setAdapter(adapter);

		loadingGifLeft =  (ImageView) view.findViewById(R.id.gif1);
		loadingGifRight = (ImageView) view.findViewById(R.id.gif2);
		loadingGifLeft.setImageResource(R.drawable.loading_left);
		loadingGifRight.setImageResource(R.drawable.loading_right);


		// Only the first two positions load as soon as the view is built; other positions load
		// only when loadIfEmpty is called.
		if(position==0||position==1){
			loadIfEmpty();
		}
		return view;
	}

	Handler refreshHandler = new RefreshHandler(this);
	Handler loadHandler = new LoadHandler(this);

	final void requestData() {
		if(page!=lastPage||forceLoad){
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("page", page);
			params.put("count", pageSize);
			if(specialId!=null){
				// Position 0 asks by type "comiket"; every other position asks by special_id.
				if(position==0){
					params.put("type", "comiket");
				}else{
					params.put("special_id", specialId);
				}
				
				// lastPage is recorded before sending, so a later call for the same page is
				// dropped unless forceLoad is set.
				lastPage = page;
				if(page==1){
					firstPage = true;
				}else{
					firstPage = false;
				}
				JsonObjectRequest request = ApiRequests.requestTopicList(params, responseListener, errorListener);
				VolleyHelper.getInstance(getActivity()).addRequest(request);
			}
		}
	}

	//错误监听器
	Response.ErrorListener errorListener = new ArticleErrorListener(this);
	//数据响应监听器
	Response.Listener<JSONObject> responseListener = new ArticleResponseListener(this);


	@Override
	public void onActivityResult(int arg0, int arg1, Intent data) {
		getActivity();
		if (arg1 == Activity.RESULT_OK) {
			if (arg0 == YUIApplication.topicDetailRequestCode) {
				try {
					int isPraise = data.getIntExtra("is_digg", 0);
					// An empty list returns early; a selectedIndex past the end throws and is
					// swallowed by the catch below.
					if (topics.size() == 0 || topics.get(selectedIndex) == null) {
						return;
					}
					if(isPraise==1){
						
						// The count moves only when the like state changes: with 5 likes and
						// isLike 0, a result of is_digg 1 gives 6.
						if(topics.get(selectedIndex).getIsLike()!=1){
							topics.get(selectedIndex).setDigg_count(topics.get(selectedIndex).getDigg_count() + 1);
						}
						topics.get(selectedIndex).setIsLike(1);
					}else{
						if(topics.get(selectedIndex).getIsLike()==1){
							topics.get(selectedIndex).setDigg_count(topics.get(selectedIndex).getDigg_count() - 1);
						}
						topics.get(selectedIndex).setIsLike(0);
					}
					// A missing extra sets the comment count to 0.
					int comment_count = data.getIntExtra("comment_count", 0);
					topics.get(selectedIndex).setComment_count(comment_count);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
			}
			// The superclass is called only for RESULT_OK results.
			super.onActivityResult(arg0, arg1, data);
		}
	}

	/**
	 * The Timer is reused if present, but any previous task is cancelled first so only one runs,
	 * firing at once and then every 200 ms.
	 */
	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
		}

		if (timerTask != null) {
			timerTask.cancel();
		}

		timerTask = new ArticleTimerTask(this);

		if (timer != null && timerTask != null) {
			timer.schedule(timerTask, 0, 200);
		}
	}

	/**
	 * 停止定时器
	 */
	final void stopTimer() {
		// A cancelled Timer cannot schedule again, so it is cleared and startTimer will build a
		// new one.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	final void loadmore() {
		this.requestData();
	}

	public void loadIfEmpty() {
		if (topics == null) {
			topics = new ArrayList<TopicDTO>();
		}
		// firstPage guards against a second start while the page 1 request is already out.
		if (topics.size() == 0 && !firstPage) {
			try {
				// Each step has its own try so a failure showing the loading layout or timer still
				// lets the request go out.
				loadingLayout.setVisibility(View.VISIBLE);
				startTimer();
			} catch (Exception e) {
			}
			try {
				requestData();
			} catch (Exception e) {
			}

		}
	}
}

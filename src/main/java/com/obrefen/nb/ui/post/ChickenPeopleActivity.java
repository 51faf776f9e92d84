/*
 * Shows a paged list of members for the post id passed in the "post_id" extra. initViews sets up a
 * pull-to-refresh list over the shared members list, shows a loading overlay, starts a 200ms timer
 * task and asks for the first page. initPage sends post_id, count and max_id; responses go to
 * MemberListResponseListener and MemberListErrorListener. These, the timer task and the two
 * handlers are all built with this activity and use its fields.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.MemberDTO;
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

public class ChickenPeopleActivity extends BaseLoginActivity {

	/**
	 * Sent as "count", the number of members asked for per request.
	 */
	int pageSize = 20;
	int frameIndex = 0;
	List<MemberDTO> members;
	/**
	 * Sent as "max_id"; starts at "0" for the first request.
	 */
	String maxId = "0";
	
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private LayoutInflater inflater;
	CircleMemberAdapter memberAdapter;
	
	boolean hasMore = true;
	RelativeLayout loadingLayout ;
	ImageView leftLoadingImage;
	ImageView rightLoadingImage;
	
	int currentResource;
	int currentPosition = -1;

	int currentPage = 1;
	/**
	 * Compared with currentPage in initPage so that a page is not requested again once hasMore is
	 * false.
	 */
	int requestedPage = 0;
	
	RelativeLayout headerLayout;
	
	int selectedIndex ;
	
	public static String currentPostId = "";
	
	Timer refreshTimer ;
	TimerTask refreshTask;
	
	String postId;
	
	Handler uiHandler = new ChickenRefreshHandler(this);
	
	final void initPage(){
		// Skips the request only when this page was already requested and hasMore is false; for
		// example currentPage 2, requestedPage 2, hasMore false returns at once, while with
		// hasMore true the same page is sent again.
		if(currentPage == requestedPage && hasMore == false){
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("post_id", postId);
		params.put("count", pageSize);
		params.put("max_id", maxId);
		// Marked as requested before sending, so the check above sees it on the next call.
		requestedPage = currentPage;
		com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.getChickenPeopleListRequest( 
				params, membersListener, membersErrorListener);
		VolleyHelper.getInstance(this).addRequest(request);
	}
	
	/**
	 * Field initializers run when the activity is built, so these listeners and handlers exist
	 * before initViews calls initPage.
	 */
	Response.Listener<JSONObject> membersListener = new MemberListResponseListener(this);
	
	Response.ErrorListener membersErrorListener = new MemberListErrorListener(this);
	
	Handler updateHandler = new ChickenToggleViewHandler(this);
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_circle_member;
	}
	
	/**
	 * 启动切换的计时器
	 */
	private void startRefreshTimer() {
		
		// The Timer is kept and reused; any earlier task is cancelled so only one task runs on it.
		if (refreshTimer == null) {
			refreshTimer = new Timer();
		}
		if (refreshTask != null) {
			refreshTask.cancel();
		}
		
		refreshTask = new ChickenPeopleTimerTask(this);
		
		if (refreshTimer != null && refreshTask != null ) {
			// Runs at once and then every 200ms until stopRefreshTimer.
			refreshTimer.schedule(refreshTask, 0L, 200L);
		}
	}
	
	final void stopRefreshTimer() {
		if (refreshTimer != null) {
			// A cancelled Timer cannot take new tasks, so it is set to null and startRefreshTimer
			// will make a new one.
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true, R.string.title_chicken_people, false,  R.string.btn_search);
		Intent intent = getIntent();
		// Without extras, or if reading one throws, postId stays null and goes out as null.
		if(intent.getExtras() != null){
			try{
				postId = intent.getExtras().getString("post_id");
			}catch(Exception e){
				
			}
		}
		loadingLayout = (RelativeLayout)findViewById(R.id.loading_layout2);
		leftLoadingImage = (ImageView)findViewById(R.id.gif1);
		rightLoadingImage = (ImageView)findViewById(R.id.gif2);
		leftLoadingImage.setImageResource(R.drawable.loading_left);
		rightLoadingImage.setImageResource(R.drawable.loading_right);
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		
		// Pull gestures are turned off; the list still gets the scroll and refresh listeners
		// below.
		refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		refreshListView.setScrollingWhileRefreshingEnabled(true);
		refreshListView.setOnRefreshListener(new MemberListRefreshListener(this));
		refreshListView.setOnScrollListener(new MemberListScrollListener(this));
		listView = refreshListView.getRefreshableView();
		members = new ArrayList<MemberDTO>();
		memberAdapter = new CircleMemberAdapter(this,members);
		inflater = getLayoutInflater();
		refreshListView.setAdapter(memberAdapter);
		refreshListView.setOnItemClickListener(new MemberItemClickListener(this));
		leftButtonLayout.setOnClickListener(new ChickenPeopleBackListener(this));
		
		loadingLayout.setVisibility(View.VISIBLE);
		 
		// The timer starts before the first request, while the loading overlay is showing.
		startRefreshTimer();
		initPage();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {

	}
}

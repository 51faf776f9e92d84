/*
 * Lists circles page by page from the server in a pull-to-refresh list, with a header row that
 * opens the user's own circles and a hidden footer link for creating one. initPage sends the list
 * request, guarded by the currentPage, lastLoadedPage and refreshing fields, and the results go to
 * DiscoverCircleResponseListener. Join and exit taps on a row toggle the follow state through
 * follow or unfollow requests, asking for a login first when needed, and a successful login
 * reloads page one. A Timer-driven loading animation runs from startLoading until stopLoading is
 * called.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.LoginActivity;
import com.obrefen.app.MainActivity;
import com.obrefen.app.R;
import com.obrefen.nb.adapters.CircleManageAdapter;
import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.ScreenUtil;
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

public class DiscoverCircleActivity extends BaseLoginActivity implements View.OnClickListener,
		CircleManageAdapter.CircleActionListener {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_discover_circle;
	}

	private ListView circleListView;
	private LayoutInflater inflater;
	private ViewGroup headerView;
	ViewGroup footerView;
	PullToRefreshListView pullRefreshList;

	ImageView loadingGifLeft, loadingGifRight;
	RelativeLayout loadingLayout, emptyLayout;
	Timer loadingTimer;
	TimerTask loadingTask;

	TextView manageCircleText;
	LinearLayout manageCircleLayout;
	TextView createCircleText;

	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true, R.string.title_discover_circle, false,
				R.string.btn_search);
		rightImageView.setImageResource(R.drawable.ic_search);
		
		
		   // The right side of the top bar is reconfigured as a 20x20 dp search icon whose click
		   // opens SelectCircleActivity.
		   ViewGroup.LayoutParams layoutParams = rightImageView.getLayoutParams();
		    layoutParams.height = ScreenUtil.dp2px(this, 20.0f);
		    layoutParams.width = ScreenUtil.dp2px(this, 20.0f);
		    
		    rightImageView.setLayoutParams(layoutParams);
		   rightImageView.setVisibility(View.VISIBLE);
		  rightImageView.setOnClickListener(this);

		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout2);

		inflater = this.getLayoutInflater();
		headerView = (ViewGroup) inflater.inflate(R.layout.top_bar_circle, null);
		manageCircleText = (TextView) headerView.findViewById(R.id.textview_top_bar_circle);
		manageCircleLayout = (LinearLayout) headerView.findViewById(R.id.top_bar_circle_layout);
		
		manageCircleText.setText("管理我的圈子");

		manageCircleLayout.setOnClickListener(this);
		
		footerView = (ViewGroup)inflater.inflate(R.layout.footerview_discover_circle, null);
		createCircleText = (TextView)footerView.findViewById(R.id.go_createCircle);
		createCircleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		createCircleText.setOnClickListener(this);
		// The footer holding the create-circle link starts GONE, and it is added below as not
		// selectable.
		footerView.setVisibility(View.GONE);

		pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

		pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullRefreshList.setScrollingWhileRefreshingEnabled(true);
		pullRefreshList.setOnRefreshListener(new DiscoverCircleRefreshListener(this));
		pullRefreshList.setOnScrollListener(new DiscoverCircleScrollListener(this));

		circleListView = pullRefreshList.getRefreshableView();
		// circles is the list handed to the adapter; the third constructor argument 1 is passed to
		// CircleManageAdapter as it is.
		circles = new ArrayList<CircleInfoDTO>();
		circleAdapter = new CircleManageAdapter(this, circles, 1);
		circleAdapter.setOnCircleActionListener(this);
		// The header is added with isSelectable true and the footer with false; both are added
		// before setAdapter, which older ListView versions require.
		circleListView.addHeaderView(headerView, null, Boolean.TRUE);
		circleListView.addFooterView(footerView, null, false);
		pullRefreshList.setAdapter(circleAdapter);

		leftButtonLayout.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		
		// 视图未加载出来时有一个动画
		this.loadingGifLeft = (ImageView) findViewById(R.id.gif1);
		this.loadingGifRight = (ImageView) findViewById(R.id.gif2);
		this.loadingGifLeft.setImageResource(R.drawable.loading_left);
		this.loadingGifRight.setImageResource(R.drawable.loading_right);
	    // The animation starts before the first request so it is already running while page one
	    // loads.
	    this.startLoading();
	    this.loadingLayout.setVisibility(View.VISIBLE);

		// On this first call currentPage is 1, lastLoadedPage is 0 and refreshing is true, so the
		// page-one request is sent.
		initPage();
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_circle_layout:{
			 // Managing one's circles needs a login; the login screen is opened for a result so
			 // that onActivityResult can reload the list afterwards.
			 if (!PreferenceStore.isLoggedIn(this)) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("fromarticle", "true");
				startActivityForResult(intent, LOGIN_REQUEST_CODE);
				
			}else{
				Intent intent = new Intent(this, MyCircleActivity.class);
				startActivity(intent);
			}
			
		}
	  break;
	  
	case R.id.login_top_bar_right_imageview: {
		Intent intent = new Intent(DiscoverCircleActivity.this ,SelectCircleActivity.class);
		intent.putExtra("from", "discover");
		 this.startActivity(intent);
		 
		 HashMap<String, String> map = new HashMap<String, String>();
		 map.put("from", "FindingCircles");
		 MobclickAgent.onEvent(this, "CircleSearch", map);

		}
		break;
		  case R.id.go_createCircle:{
			   Intent intent = new Intent(this, CreateCircleActivity.class);
			   startActivity(intent);
			  }
			   break;

		case R.id.login_top_bar_left:
			back();
		default:
			break;
		}
	}

	/**
	 * Requests the current page of the circle list unless it was already requested.
	 */
	final void initPage() {
		
		// Example: once page 1 has been sent, lastLoadedPage is 1, so a call with currentPage 1
		// and refreshing false sends nothing, while currentPage 2 sends page 2. lastLoadedPage is
		// updated when the request is queued, not when it succeeds.
		if(currentPage != lastLoadedPage || refreshing){
			Map<String, Object> params = new HashMap();
			params.put("page", currentPage);
			params.put("count", pageSize);
			lastLoadedPage = currentPage;
			com.android.volley.toolbox.JsonObjectRequest queueRequest = RequestFactory.getCircleListRequest(params, circlesListener, errorListener);
			VolleyHelper.getInstance(this).add(queueRequest);
		}
	}

	Handler handler = new DiscoverCircleHandler(this);

	// Response Listener for circle list
	Response.Listener<JSONObject> circlesListener = new DiscoverCircleResponseListener(this);

	Response.ErrorListener errorListener = new DiscoverCircleErrorListener(this);

	// Response Listener for follow circle
	Response.Listener<JSONObject> followResponseListener = new CircleFollowResponseListener2(this);

	@Override
	public void onEditClick(int position, View view) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result is handled; after a login from this screen the list restarts at
		// page one with refreshing true, so initPage sends the request even though page 1 was sent
		// before.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case LOGIN_REQUEST_CODE: {
				refreshing = true;
				this.currentPage = 1;
				sinceId = "0";
				initPage();
			}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Request code shared by every login launch on this screen and matched in onActivityResult.
	 */
	private final int LOGIN_REQUEST_CODE = 555;
	int clickedPosition;
	int frameIndex = 0;
	CircleInfoDTO selectedCircle;
	boolean fromTopBarButton = false;

	@Override
	public void onExitClick(int position, View view) {
		// Acts as a follow toggle. A followstate of 0 sends a follow request and any other value
		// sends an unfollow, both with the row's weiba_id and the same followResponseListener, and
		// clickedPosition and selectedCircle are stored before sending. A guest is sent to login
		// instead, and the tap itself is not repeated after the login.
		if (!PreferenceStore.isLoggedIn(this)) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("fromarticle", "true");
			startActivityForResult(intent, LOGIN_REQUEST_CODE);
		} else {
			clickedPosition = position;
			selectedCircle = circles.get(clickedPosition);
			if (selectedCircle.getFollowstate() == 0) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("weiba_id", selectedCircle.getWeiba_id());
				com.android.volley.toolbox.JsonObjectRequest jsonRequest = RequestFactory
						.followCircleRequest(params, followResponseListener, errorListener);
				VolleyHelper.getInstance(this).add(jsonRequest);
			} else {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("weiba_id", selectedCircle.getWeiba_id());
				com.android.volley.toolbox.JsonObjectRequest jsonRequest = RequestFactory.unfollowCircleRequest(params,
						followResponseListener, errorListener);
				VolleyHelper.getInstance(this).add(jsonRequest);
			}
		}
	}

	
	
	@Override
	public void onJoinClick(int position, View view) {
		onExitClick(position, view); // the join icon: the row's exit button is gone in this list
	}
	

	List<CircleInfoDTO> circles;
	CircleManageAdapter circleAdapter;
	/**
	 * currentPage and lastLoadedPage start out different, and refreshing starts true, so the first
	 * initPage call sends a request.
	 */
	int currentPage = 1, lastLoadedPage = 0;

	boolean refreshing = true;
	int pageSize = 20;
	String sinceId = "0";

	int lastRequestedPage = -1;

	Handler blinkHandler = new DiscoverCircleBlinkHandler(this);

	/**
	 * Reuses an existing Timer and TimerTask when present and schedules the task to run at once
	 * and then every 200 ms on the Timer's background thread; a TimerTask can be scheduled only
	 * once, which is why stopLoading discards both.
	 */
	private void startLoading() {
		if (loadingTimer == null) {
			loadingTimer = new Timer();
		}

		if (loadingTask == null) {
			loadingTask = new DiscoverCircleBlinkTask(this);
		}

		if (loadingTimer != null && loadingTask != null) {
			loadingTimer.schedule(loadingTask, 0l, 200l);
		}

	}

	/**
	 * Cancels and drops both objects because a cancelled Timer or TimerTask cannot be scheduled
	 * again, so the next startLoading builds new ones.
	 */
	final void stopLoading() {

		if (loadingTimer != null) {
			loadingTimer.cancel();
			loadingTimer = null;
		}

		if (loadingTask != null) {
			loadingTask.cancel();
			loadingTask = null;
		}

	}

	@Override
	public void onItemClick3(int clickedPosition, View view) {
		// Opens the circle page with the row's CircleInfoDTO passed as a Parcelable under
		// circleInfoDTO, then logs a CirclePageClick analytics event tagged FindingCircles.
		Intent intent = new Intent(this, CircleMainActivity.class);
		Bundle circleBundle = new Bundle();
		circleBundle.putParcelable("circleInfoDTO", circles.get(clickedPosition));
		intent.putExtras(circleBundle);
		this.startActivity(intent);	
		
		HashMap<String, String> map = new HashMap<String, String>();
        map.put("from", "FindingCircles");
        MobclickAgent.onEvent(this, "CirclePageClick", map); 
	}

	@Override
	public void onIntroClick(int clickedPosition, View view) {
	}
	
	@Override
    public void back() {
        // setResult only hands this intent back as result data, so MainActivity named in it is not
        // started; isClickBtn carries fromTopBarButton, which starts false.
        Intent backIntent = new Intent(this, MainActivity.class);
        backIntent.putExtra("isClickBtn", fromTopBarButton);
        setResult(RESULT_OK, backIntent);
        this.finish();
    }
}

/*
 * Shows the member list of one circle, named by the "weiba_id" extra. The list's pull gesture is
 * off, and a footer carries the member count. initViews wires the loading animation, list,
 * adapter, footer and listeners, then shows the loading layout, starts a 200 ms blink task and
 * requests the first page of 20. Responses arrive at memberListener and errorListener, and the two
 * handlers take messages from helper classes that hold this activity.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

@SuppressWarnings("unused")
public class CircleMemberActivity extends BaseLoginActivity {

	// 用户id
	public static String userId = "";

	List<MemberDTO> memberList;
	CircleMemberAdapter memberAdapter;
	private PullToRefreshListView refreshList;
	private ListView listView;

	RelativeLayout loadingLayout;
	RelativeLayout placeholderLayout;
	ImageView loadingGifLeft, loadingGifRight;
	Timer refreshTimer;
	TimerTask refreshTimerTask;
	int unusedCount;

	private ViewGroup footerView;
	int unusedIndex;




	String weibaId;
	boolean firstLoad = true;
	int lastPage = -1;
	int page = 1;
	int lastRequestedPage = 0;
	int pageSize = 20;

	private LayoutInflater inflater;

	int frameIndex = 0;
	TextView memberCountText;

	Handler uiHandler = new MemberRefreshHandler(this);

	Handler timerHandler = new MemberViewToggleHandler(this);

	/**
	 * Sends only when page differs from the last requested page or on the first load.
	 * lastRequestedPage is set before queueing, so a second call for the same page is skipped.
	 */
	final void initPage() {
		if (page != lastRequestedPage || firstLoad) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("weiba_id", weibaId);
			params.put("page", page);
			params.put("count", pageSize);
			lastRequestedPage = page;
			com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.getCircleMemberListRequest(params, memberListener,errorListener);
			VolleyHelper.getInstance(this).addToRequestQueue(request);
		}
	}

	com.android.volley.Response.Listener<JSONObject> memberListener = new MemberPageResponseListener(this);
	com.android.volley.Response.ErrorListener errorListener = new MemberErrorListener(this);

	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_circle_member;
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true, R.string.title_circle_member, false, R.string.btn_search);
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			// An exception while reading the extras is ignored, and the screen carries on with
			// whatever values were already set.
			try {
				weibaId = intent.getExtras().getString("weiba_id");
				userId = intent.getExtras().getString("uid");
			} catch (Exception e) {

			}
		}

		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout2);
		// Animation
		loadingGifLeft = (ImageView) findViewById(R.id.gif1);
		loadingGifRight = (ImageView) findViewById(R.id.gif2);
		loadingGifLeft.setImageResource(R.drawable.loading_left);
		loadingGifRight.setImageResource(R.drawable.loading_right);

		
		refreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// DISABLED turns off the pull gesture, though a refresh listener is still attached below.
		refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
		
		refreshList.setScrollingWhileRefreshingEnabled(true);
		refreshList.setOnRefreshListener(new MemberRefreshListener(this));
		refreshList.setOnScrollListener(new MemberScrollListener(this));
		
		listView = refreshList.getRefreshableView();
		// Adapter implementation
		memberList = new ArrayList<MemberDTO>();
		memberAdapter = new CircleMemberAdapter(this, memberList);
		inflater = getLayoutInflater();
		footerView = (ViewGroup) inflater.inflate(R.layout.footer_memberlist, null);
		memberCountText = (TextView) footerView.findViewById(R.id.member_count);
		
		// The footer is added before setAdapter, which older platform versions require, and is
		// passed as not selectable, so taps on it are not item clicks.
		listView.addFooterView(footerView, null, false);
		refreshList.setAdapter(memberAdapter);
		
		// Item click listener
		refreshList.setOnItemClickListener(new MemberItemClickListener2(this));

		leftButtonLayout.setOnClickListener(new CircleMemberBackListener(this));

		// The loading layout and blink task start before the first request, so the animation runs
		// while the first page loads.
		loadingLayout.setVisibility(View.VISIBLE);
		startTimer();
		initPage();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {

	}

	/**
	 * One Timer is reused, and any earlier task is cancelled before a new CircleMemberBlinkTask is
	 * scheduled to run at once and then every 200 ms.
	 */
	private void startTimer() {
		if (refreshTimer == null) {
			refreshTimer = new Timer();
		}
		if (refreshTimerTask != null) {
			refreshTimerTask.cancel();
		}
		refreshTimerTask = new CircleMemberBlinkTask(this);
		if (refreshTimer != null && refreshTimerTask != null) {
			refreshTimer.schedule(refreshTimerTask, 0, 200);
		}
	}

	/**
	 * Nulling the cancelled Timer lets a later startTimer create a fresh one, since a cancelled
	 * java.util.Timer accepts no new tasks.
	 */
	final void stopTimer() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (refreshTimerTask != null) {
			refreshTimerTask.cancel();
			refreshTimerTask = null;
		}
	}
}

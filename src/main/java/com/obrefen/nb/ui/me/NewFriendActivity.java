/*
 * Lists invites in a vertical RecyclerView wrapped in a pull-to-refresh view, loading pages of
 * data through Volley, and lets the user follow or unfollow an invited user or open their home
 * page. initViews wires the adapter with this activity as its item listener, shows a loading
 * layout, starts a 200 ms timer task and calls initPage for the first request. List replies go to
 * NewFriendLoadListener, follow replies to FollowResponseListener3, and both paths share
 * NewFriendErrorListener. The helpers are given this activity and work on its package-visible
 * fields, such as page, forceLoad and the timer.
 */
package com.obrefen.nb.ui.me;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.adapters.InviteRecyclerAdapter;
import com.obrefen.nb.dtos.InviteInfoDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshRecyclerView;
import com.obrefen.nb.ui.post.HomePageActivity;
import com.obrefen.nb.utils.NetworkUtils;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 我的邀请
 */
public class NewFriendActivity extends BaseLoginActivity implements
		InviteRecyclerAdapter.OnInviteItemListener {
	private final int requestCode = 5566;
	private LayoutInflater inflater;
	PullToRefreshRecyclerView refreshView;
	LinearLayoutManager layoutManager;
	InviteRecyclerAdapter adapter;
	List<InviteInfoDTO> invites;

	ProgressDialog progressDialog;
	private ListView listView;
	private int selectedIndex;
	boolean initialized = false;
	private Handler updateHandler = new NewFriendRefreshHandler(this);
	Handler scrollHandler = new NewFriendToggleHandler(this);
	int frameIndex = 0;
	private int pageSize = 10;
	/**
	 * page is the page to fetch next and lastPage the one last requested; 1 versus 0 makes the
	 * first initPage call send a request.
	 */
	int page = 1;
	int lastPage = 0;
	/**
	 * While true, initPage sends even when page equals lastPage; nothing in this class clears it.
	 */
	boolean forceLoad = true;
	Timer timer;
	TimerTask timerTask;
	UserInfoDTO userInfo;
	private String userId = "0";
	RelativeLayout loadingLayout;
	RelativeLayout emptyLayout;
	ImageView loadingLeft, loadingRight;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_new_friend;
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true, R.string.title_new_friend,
				false, R.string.btn_search);

		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);

		invites = new ArrayList<InviteInfoDTO>();
		adapter = new InviteRecyclerAdapter(this, invites);
		// Routes the adapter's row and follow-button taps to onRowClick and onAttentionClick
		// below.
		adapter.setOnInviteItemListener(this);

		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout2);
		refreshView = (PullToRefreshRecyclerView) findViewById(R.id.recyclerViewAlltag);
		// DISABLED turns off the pull gesture; the refresh listener registered below stays
		// attached regardless.
		refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
		refreshView.setScrollingWhileRefreshingEnabled(true);
		refreshView.getRefreshableView().setHasFixedSize(true);
		// reverseLayout true stacks items from the bottom, so the first invite in the list appears
		// at the bottom of the screen.
		layoutManager = new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, true);
		refreshView.getRefreshableView().setLayoutManager(layoutManager);
		refreshView.getRefreshableView().setAdapter(adapter);
		refreshView.setOnRefreshListener(new PullRefreshListener(this));
		refreshView.getRefreshableView().setOnScrollListener(new RecyclerScrollListener(this)); 

		leftButtonLayout.setOnClickListener(new BackClickListener2(this));

		loadingLeft = (ImageView) findViewById(R.id.gif1);
		loadingRight = (ImageView) findViewById(R.id.gif2);
		loadingLeft.setImageResource(R.drawable.loading_left);
		loadingRight.setImageResource(R.drawable.loading_right);
		startLoadingAnimation();
		loadingLayout.setVisibility(View.VISIBLE);

		initPage();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {

	}

	/**
	 * Built when the activity is constructed, so both exist before initViews calls initPage;
	 * errorListener also serves the follow requests.
	 */
	ErrorListener errorListener = new NewFriendErrorListener(this);
	Listener<JSONObject> responseListener = new NewFriendLoadListener(this);

	/**
	 * Queues a request for page with count pageSize, e.g. page=1, count=10 on first load. lastPage
	 * is set before queuing, so a repeat call for the same page is skipped unless forceLoad is
	 * true.
	 */
	final void initPage() {
		if (page != lastPage || forceLoad) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("page", page);
			params.put("count", pageSize);

			lastPage = page;
			com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.myInviteListRequest(params,
					responseListener, errorListener);
			VolleyHelper.getInstance(this).addToRequestQueue(request);
		}
	}
	
	/**
	 * Fetches again only when page has moved past lastPage or forceLoad is set, since it goes
	 * through initPage's check.
	 */
	final void reloadFriends() {
		initPage();
	}

	/**
	 * Rebuilds only the missing Timer or task; a cancelled TimerTask cannot be rescheduled, so
	 * after a stop both are created afresh. The task runs at once, then every 200 ms, on the
	 * Timer's thread.
	 */
	private void startLoadingAnimation() {
		if (timer == null)
			timer = new Timer();
		if (timerTask == null)
			timerTask = new ToggleTimerTask(this);
		if (timer != null && timerTask != null)
			timer.schedule(timerTask, 0, 200);
	}

	/**
	 * Cancels and nulls both so startLoadingAnimation can start over; with both already null it
	 * does nothing.
	 */
	final void stopLoadingAnimation() {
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are passed to the base class; cancelled ones stop here.
		if (resultCode == Activity.RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onAttentionClick(int position, View view) {
		// Kept in the userInfo field rather than a local, so the clicked user stays reachable from
		// this activity after the request is queued.
		userInfo = invites.get(position).getUserInfoDTO();
		if (userInfo != null) {
			// With no connection only a toast is shown and no request or dialog is created.
			if (!NetworkUtils.isNetworkConnected(this)) {
				Toast.makeText(this, "请检查您的网络", Toast.LENGTH_SHORT).show();
			} else {
				// A new dialog per tap replaces the field's earlier one; touches outside it do not
				// dismiss it.
				progressDialog = new ProgressDialog(this,
						ProgressDialog.THEME_HOLO_LIGHT);
				progressDialog.setCanceledOnTouchOutside(false);
				// A following value of 1 sends an unfollow; any other value, including 0, sends a
				// follow, both keyed by the user's uid as fid.
				if (userInfo.getFollowing() == 1) {
					progressDialog.setMessage("正在取消关注...");
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("fid", userInfo.getUid());

					com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.unfollowUserRequest(
							params, followListener, errorListener);
					VolleyHelper.getInstance(this).addToRequestQueue(request);
				} else {
					progressDialog.setMessage("正在关注...");
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("fid", userInfo.getUid());

					com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.followUserRequest(
							params, followListener, errorListener);
					VolleyHelper.getInstance(this).addToRequestQueue(request);
				}
				// Shown after queuing; Volley delivers results on the main thread, which is busy
				// in this method, so the dialog is up before followListener or errorListener run.
				progressDialog.show();
			}
		}
	}

	@Override
	public void onRowClick(int position, View view) {
		// An empty list returns early instead of calling get on it.
		if (invites.size() == 0) {
			return;
		}
		UserInfoDTO user = invites.get(position).getUserInfoDTO();
		if (user != null) {
			Intent intent = new Intent(this, HomePageActivity.class);
			Bundle bundle = new Bundle();
			// UserInfoDTO must be Parcelable to travel in the Bundle; the receiving activity reads
			// it under the key userInfoDTO.
			bundle.putParcelable("userInfoDTO", user);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * Appends ten InviteInfoDTOs with scores "0" to "9" to the existing list, without clearing it,
	 * then redraws the whole list.
	 */
	private void loadPlaceholderFriends() {
		for (int i = 0; i < 10; i++) {
			InviteInfoDTO invite = new InviteInfoDTO();
			invite.setInvite_score("" + i);
			invites.add(invite);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Declared last but set at construction like the other field initializers, so it exists before
	 * any tap reaches onAttentionClick.
	 */
	Listener<JSONObject> followListener = new FollowResponseListener3(this);
}

/*
 * Shows a pull-to-refresh list of circles loaded page by page from the server, and lets the user
 * open a circle or follow and unfollow it. onCreate reads the "id" argument and sends the first
 * search request, and buildView then wires the list, adapter and loading, timeout and retry views
 * to helper listener classes that each hold this fragment. Search results and errors come back
 * through circleListListener and errorListener, and follow changes come back through joinListener.
 * Adapter taps arrive through the CircleActionListener callbacks. startTimer and stopTimer drive a
 * 200 ms repeating task, paired with the loading animation views.
 */
package com.obrefen.nb.ui.post;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obrefen.app.LoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.adapters.CircleManageAdapter;
import com.obrefen.nb.dtos.CircleInfoDTO;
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

@SuppressWarnings("unused")
public class CircleListFragment extends Fragment implements CircleManageAdapter.CircleActionListener {

	/**
	 * Backing list shared with circleAdapter; buildView only creates it when it is null, so a
	 * rebuilt view keeps any circles already loaded.
	 */
	List<CircleInfoDTO> circleList;
	private LayoutInflater inflater;
	protected Bundle args;
	private ListView listView;
	PullToRefreshListView refreshList;
	CircleManageAdapter circleAdapter;

	RelativeLayout loadingLayout;
	RelativeLayout timeoutLayout;
	LinearLayout retryLayout;
	ImageView loadingGifLeft, loadingGifRight;
	Timer refreshTimer;
	TimerTask refreshTimerTask;
	int unusedCount = 0;
	int toggleState = 0;
	private final int unusedDelay = 3333;
	private boolean unusedFlag = false;

	private int unusedIndex = 0;

	CircleInfoDTO circleInfo;
	String circleId;
	/**
	 * firstLoad, page and lastRequestedPage together form the guard in loadCircles that keeps the
	 * same page from being requested twice.
	 */
	boolean firstLoad = true;
	int page = 1;
	int lastRequestedPage = 0;
	private int pageSize = 10;
	private int clickedPosition;

	private final int loginRequestCode = 555;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		return buildView();
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		args = getArguments();

		// Falls back to an empty id when the arguments carry no "id"; the value is sent as "cid"
		// in every search request.
		circleId = args.getString("id", "");
		// The first page request goes out here, before onCreateView has built the list.
		loadCircles();
		super.onCreate(savedInstanceState);
	}

	protected View buildView() {
		View view = inflater.inflate(R.layout.fragment_circlelist, null);
		if (circleList == null) {
			circleList = new ArrayList<CircleInfoDTO>();
		}

		// Configure loading and timeout layout
		timeoutLayout = (RelativeLayout) view.findViewById(R.id.timeout_layout);
		loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout2);
		loadingLayout.setOnClickListener(new CircleListClickListener(this));

		// Configure the refreshing ListView
		refreshList = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		// Only the pull-down-from-top gesture triggers a refresh, and the list can still be
		// scrolled while a refresh runs.
		refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshList.setScrollingWhileRefreshingEnabled(true);
		listView = refreshList.getRefreshableView();

		refreshList.setOnRefreshListener(new CircleListRefreshListener(this));

		refreshList.setOnScrollListener(new CircleListScrollListener(this));

		// The adapter is given circleList itself rather than a copy, and this fragment receives
		// its item callbacks.
		circleAdapter = new CircleManageAdapter(getActivity(), circleList, 1);

		circleAdapter.setOnCircleActionListener(this);
		refreshList.setAdapter(circleAdapter);

		// Animation
		loadingGifLeft = (ImageView) view.findViewById(R.id.gif1);
		loadingGifRight = (ImageView) view.findViewById(R.id.gif2);
		loadingGifLeft.setImageResource(R.drawable.loading_left);
		loadingGifRight.setImageResource(R.drawable.loading_right);

		retryLayout = (LinearLayout) view.findViewById(R.id.linear_retry);
		retryLayout.setOnClickListener(new CircleListRetryListener(this));
		return view;
	}

	Handler uiHandler = new CircleListHandler(this);

	Handler timerHandler = new CircleListToggleHandler(this);

	/**
	 * Reuses the Timer when one exists and cancels any earlier task before scheduling, so only one
	 * CircleListTimerTask ticks: first run at once, then every 200 ms on the Timer's background
	 * thread.
	 */
	final void startTimer() {
		if (refreshTimer == null) {
			refreshTimer = new Timer();
		}
		if (refreshTimerTask != null) {
			refreshTimerTask.cancel();
		}
		refreshTimerTask = new CircleListTimerTask(this);
		if (refreshTimer != null && refreshTimerTask != null) {
			refreshTimer.schedule(refreshTimerTask, 0, 200);
		}
	}

	/**
	 * The Timer is nulled after cancel because a cancelled java.util.Timer rejects new tasks;
	 * nulling it lets startTimer build a fresh one.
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

	final void loadCircles() {
		// Sends a request only for a page other than the last one requested, or on the first load.
		// Example: page 2 with lastRequestedPage 1 sends and records 2; a second call while page
		// is still 2 and firstLoad is false sends nothing.
		if (page != lastRequestedPage || firstLoad) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("page", page);
			params.put("count", pageSize);
			params.put("cid", circleId);
			// Recorded before the request is queued, so a repeat call made while the response is
			// still pending is also suppressed.
			lastRequestedPage = page;
			com.android.volley.toolbox.JsonObjectRequest request = RequestFactory
					.searchCirclesRequest(params, circleListListener,
							errorListener);
			VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
		}
	}

	/**
	 * Goes through loadCircles, so a reload obeys the same page guard and sends nothing unless
	 * page or firstLoad has changed.
	 */
	final void reloadCircles() {
		loadCircles();
	}

	com.android.volley.Response.Listener<JSONObject> circleListListener = new CircleListResponseListener(this);

	com.android.volley.Response.ErrorListener errorListener = new CircleListErrorListener(this);

	com.android.volley.Response.Listener<JSONObject> joinListener = new CircleFollowResponseListener(this);

	@Override
	public void onItemClick3(int position, View convertView) {
		clickedPosition = position;
		Intent intent = new Intent(this.getActivity(), CircleMainActivity.class);
		Bundle bundle = new Bundle();
		// Passes the tapped circle as the "circleInfoDTO" parcelable; CircleMainActivity hands
		// these extras to CircleMainFragment_v2, which reads that key in onActivityCreated.
		bundle.putParcelable("circleInfoDTO", circleList.get(clickedPosition));
		intent.putExtras(bundle);
		startActivity(intent);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("from", "AllCircles");
		MobclickAgent.onEvent(getActivity(), "CirclePageClick", map);
	}

	@Override
	public void onEditClick(int position, View convertView) {
	}

	@Override
	public void onExitClick(int position, View convertView) {
		// When not logged in, the login screen is opened with request code 555 and nothing is sent
		// for this tap.
		if (!PreferenceStore.isLoggedIn(getActivity())) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			intent.putExtra("fromarticle", "true");
			startActivityForResult(intent, loginRequestCode); 
		} else {
			clickedPosition = position;
			circleInfo = circleList.get(clickedPosition);
			// Follow state 0 sends a follow request and any other value sends an unfollow; both
			// answers go to joinListener and failures to errorListener.
			if (circleInfo.getFollowstate() == 0) {
				Map<String, Object> followParams = new HashMap<String, Object>();
				followParams.put("weiba_id", circleInfo.getWeiba_id());
				com.android.volley.toolbox.JsonObjectRequest followRequest = RequestFactory
						.followCircleRequest(followParams, joinListener,
								errorListener);
				VolleyHelper.getInstance(getActivity()).addToRequestQueue(followRequest);
			} else {
				Map<String, Object> followCancelParams = new HashMap<String, Object>();
				followCancelParams.put("weiba_id", circleInfo.getWeiba_id());
				com.android.volley.toolbox.JsonObjectRequest followCancelRequest = RequestFactory
						.unfollowCircleRequest(followCancelParams,
								joinListener, errorListener);
				VolleyHelper.getInstance(getActivity()).addToRequestQueue(followCancelRequest);
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("from", "AllCircles");
			MobclickAgent.onEvent(getActivity(), "CircleJoin", map);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results other than RESULT_OK are dropped here without reaching super.
		if (resultCode == getActivity().RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onJoinClick(int position, View convertView) {
	}

	@Override
	public void onIntroClick(int position, View convertView) {
	}

}

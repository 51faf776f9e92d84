/*
 * Shows the full tag list in a RecyclerView whose pull gesture is turned off, backed by a list
 * that the adapter shares by reference. initViews wires the views, starts a 200 ms timer that
 * drives the two-image loading animation, shows the loading overlay and queues one label-list
 * request through Volley. The success, error, handler and timer-task objects are built with this,
 * and being in the same package they can reach the package-private fields such as tags, adapter,
 * loadingLayout and frameIndex, and can call stopTimer.
 */
package com.obrefen.nb.ui.label;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.adapters.TagListAdapter;
import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshRecyclerView;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AllTagActivity extends BaseLoginActivity {

	PullToRefreshRecyclerView recyclerView;
	LinearLayoutManager layoutManager;
	TagListAdapter adapter;

	List<LabelDTO> tags;

	RelativeLayout loadingLayout;

	Timer timer;
	TimerTask timerTask;
	int frameIndex = 0;

	ImageView gifLeft, gifRight;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_all_tag;
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true, R.string.title_alltag,
				false, R.string.btn_search);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout3);
		recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recyclerViewAlltag);
		// The adapter keeps this same list object, so adding to tags and then notifying the
		// adapter changes what is shown without building a new adapter.
		tags = new ArrayList<LabelDTO>();
		adapter = new TagListAdapter(this, tags);
		// DISABLED turns off the pull gesture, so the refresh listener set below is not fired by
		// pulling while this mode stays in place.
		recyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
		recyclerView.setScrollingWhileRefreshingEnabled(true);
		recyclerView.getRefreshableView().setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(this);
		recyclerView.getRefreshableView().setLayoutManager(layoutManager);
		recyclerView.getRefreshableView().setAdapter(adapter);
		recyclerView.setOnRefreshListener(new AllTagRefreshListener(this));
		leftButtonLayout.setOnClickListener(new AllTagBackClickListener(this));

		gifLeft = (ImageView) findViewById(R.id.gif1);
		gifRight = (ImageView) findViewById(R.id.gif2);
		gifLeft.setImageResource(R.drawable.loading_left);
		gifRight.setImageResource(R.drawable.loading_right);
		// The animation starts before the overlay is shown and before the request is queued, so
		// frames are already toggling while the request is pending.
		startTimer();
		loadingLayout.setVisibility(View.VISIBLE);
		initPage();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {

	}

	final void initPage() {
		// The label list request is sent with an empty parameter map.
		Map<String, Object> params = new HashMap<String, Object>();
		com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.labelListRequest(
				params, successListener, errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}

	// Add data from webservice to adapter
	com.android.volley.Response.Listener<JSONObject> successListener = new AllTagResponseListener(this);
	/**
	 * These listeners are field initializers, so they exist as soon as the activity object is
	 * constructed, before initViews queues the request that uses them.
	 */
	com.android.volley.Response.ErrorListener errorListener = new AllTagErrorListener(this);
	Handler handler = new AllTagToggleHandler(this);

	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
		}

		if (timerTask == null) {
			timerTask = new AllTagToggleTask(this);
		}

		if (timer != null && timerTask != null) {
			// Runs the task at once and then every 200 ms on the Timer's background thread; for
			// example, within the first second it runs at 0, 200, 400, 600, 800 and 1000 ms.
			timer.schedule(timerTask, 0, 200);
		}
	}

	/**
	 * Cancels and nulls both objects, because java.util rejects scheduling a cancelled Timer or
	 * TimerTask; the next startTimer then builds fresh ones, and the null checks make a repeated
	 * call harmless.
	 */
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

}

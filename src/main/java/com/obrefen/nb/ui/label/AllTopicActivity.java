/*
 * Hosts the followed-topic fragment under a back-and-title top bar and covers it with a loading
 * overlay whose two images are toggled by a 200 ms timer. initViews starts the timer, shows the
 * overlay and queues one label-list request with empty parameters. The response, error, handler
 * and timer-task objects receive this and, being in the same package, can use its package-private
 * fields and call stopTimer.
 */
package com.obrefen.nb.ui.label;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.ui.me.FollowedTopicFragment;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AllTopicActivity extends BaseLoginActivity {

	Timer timer;
	TimerTask timerTask;
	RelativeLayout loadingLayout;

	ImageView gifLeft, gifRight;
	FollowedTopicFragment topicFragment;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_all_topic;
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true, R.string.title_alltopic,
				false, R.string.btn_search);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout3);
		// Looked up by id in the support fragment manager; the cast result is null if the layout
		// holds no fragment with that id.
		topicFragment=(FollowedTopicFragment) getSupportFragmentManager().findFragmentById(R.id.followedTopicFragment);
		leftButtonLayout.setOnClickListener(new AllTopicBackClickListener(this));

		gifLeft = (ImageView) findViewById(R.id.gif1);
		gifRight = (ImageView) findViewById(R.id.gif2);
		gifLeft.setImageResource(R.drawable.loading_left);
		gifRight.setImageResource(R.drawable.loading_right);
		// Animation and overlay come up before the request is queued, so they are visible for the
		// whole time it is pending.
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

	private void initPage() {
		Map<String, Object> params = new HashMap<String, Object>();
		com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.labelListRequest(
				params, successListener, errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}

	/**
	 * Frame counter starting at 0; it is package-private, so the same-package toggle classes built
	 * with this can read and update it.
	 */
	int frameIndex = 0;
	com.android.volley.Response.Listener<JSONObject> successListener = new AllTopicResponseListener (this);
	com.android.volley.Response.ErrorListener errorListener = new AllTopicErrorListener(this);
	Handler handler = new AllTopicToggleHandler (this);

	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
		}

		if (timerTask == null) {
			timerTask = new AllTopicToggleTask(this);
		}

		if (timer != null && timerTask != null) {
			// Fires immediately and then every 200 ms on the Timer's own background thread, not
			// the UI thread.
			timer.schedule(timerTask, 0, 200);
		}
	}

	/**
	 * Cancels and nulls both objects, since a cancelled Timer or TimerTask cannot be scheduled
	 * again; nulling lets a later startTimer create new ones, and the null checks make a second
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

/*
 * Shows recommended labels in a grid and requests them from the server as soon as the views are
 * set up. While the request runs, a loading layout with two images is visible. A timer task fires
 * every 200 ms to drive that loading animation, and stopLoadingAnimation cancels both the timer
 * and the task. Separate listener classes that hold this activity handle server responses, errors,
 * grid taps and the submit button. The grid adapter wraps the labels list, and tempLabels is a
 * second list created alongside it.
 */
package com.obrefen.app;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.obrefen.nb.adapters.ImageTextGridAdapter;
import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class SubcribeLabelActivity extends BaseLoginActivity {
	GridView gridView;
	Button knockButton;
	List<LabelDTO> labels;
	ImageTextGridAdapter adapter;
	RelativeLayout loadingLayout;
	private List<LabelDTO> tempLabels;
	ImageView leftGif;
	ImageView rightGif;

	Timer timer;
	TimerTask timerTask;

	int frameIndex = 0;

	/**
	 * Listeners and handler are built during field initialisation, passing this activity so they
	 * can reach its views and lists.
	 */
	Response.ErrorListener errorListener = new SubcribeLabelErrorListener(this);
	Response.Listener<JSONObject> responseListener = new SubcribeLabelResponseListener(this);
	
	Handler handler = new SubcribeLabelHandler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_subcribe_label;
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(false, R.string.back, true,
				R.string.title_recommended_label, false, R.string.title_register);
		tempLabels = new ArrayList<LabelDTO>();

		gridView = (GridView) findViewById(R.id.gridview);
		labels = new ArrayList<LabelDTO>();
		adapter = new ImageTextGridAdapter(this, labels);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new LabelItemClickListener(SubcribeLabelActivity.this));

		knockButton = (Button) findViewById(R.id.knock_knock);
		knockButton.setOnClickListener(new SubmitLabelsClickListener(SubcribeLabelActivity.this));
		
		leftGif = (ImageView) findViewById(R.id.gif1);
		rightGif = (ImageView) findViewById(R.id.gif2);
		leftGif.setImageResource(R.drawable.loading_left);
		rightGif.setImageResource(R.drawable.loading_right);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout2);
		// The loading layout becomes visible and the animation starts before the request is sent,
		// so loading is showing when the response or error arrives.
		loadingLayout.setVisibility(View.VISIBLE);
		startLoadingAnimation();

		initPage();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {

	}

	private void initPage() {

		// Sends an empty parameter map. The result goes to responseListener or errorListener.
		com.android.volley.toolbox.JsonObjectRequest request = RequestFactory
				.recommendLabelRequest(new HashMap<String, Object>(),
						responseListener, errorListener);

		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}


	class ViewHolder {
		private ImageView leftImage;
		private ImageView rightImage;
		private TextView label;

	}


	/**
	 * Timer and task are created only when absent. The task runs at once (delay 0) and then every
	 * 200 ms on the Timer's own background thread, not the UI thread.
	 */
	private void startLoadingAnimation() {
		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new SubcribeLabelTimerTask(this);
		}
		if (timer != null && timerTask != null)
			timer.schedule(timerTask, 0, 200);

	}

	/**
	 * A cancelled Timer cannot schedule again. Nulling both fields lets a later
	 * startLoadingAnimation build a new timer and task.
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

}

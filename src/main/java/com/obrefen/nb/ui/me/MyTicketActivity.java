/*
 * Shows a list of tickets in a horizontal RecyclerView, fetched one page at a time through Volley.
 * initViews builds the list, makes a loading layout with two images visible, starts a timer task
 * every 200 ms, then calls initPage to queue the first request. The reply goes to
 * TicketResponseListener and any failure to TicketErrorListener, both given this activity.
 * Package-visible fields and methods such as page, forceLoad, stopLoadingAnimation and
 * reloadTickets let those same-package helpers read and drive the paging and loading state.
 */
package com.obrefen.nb.ui.me;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.adapters.TicketAdapter;
import com.obrefen.nb.dtos.TicketDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.view.TicketRecyclerView;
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
 * 
 * @功能描述 点券
 * 
 */
public class MyTicketActivity extends BaseLoginActivity {
	private final int requestCode = 5566;
	private LayoutInflater inflater;
	TicketRecyclerView recyclerView;
	LinearLayoutManager layoutManager;
	TicketAdapter adapter;
	List<TicketDTO> tickets;

	ProgressDialog progressDialog;
	private ListView listView;
	private int selectedIndex;
	boolean initialized = false;
	private Handler updateHandler = new TicketRefreshHandler(this);
	Handler scrollHandler = new TicketBlinkHandler(this);
	int frameIndex = 0;
	int pageSize = 10;
	/**
	 * page is the page to fetch next and lastPage the one last requested; starting at 1 and 0
	 * makes them differ, so the first initPage call sends a request.
	 */
	int page = 1;
	int lastPage = 0;
	/**
	 * While true, initPage sends even when page equals lastPage; nothing in this class sets it
	 * false.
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
		return R.layout.activity_my_ticket;
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true,
				R.string.title_my_ticket, false, R.string.btn_search);
		leftButtonLayout.setOnClickListener(new TicketBackClickListener(this));

		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);

		tickets = new ArrayList<TicketDTO>();
		adapter = new TicketAdapter(this, tickets);

		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout2);
		recyclerView = (TicketRecyclerView) findViewById(R.id.recyclerViewAlltag);
		// Tells RecyclerView that adapter changes never resize the view itself, so it can skip
		// relayout of its own bounds.
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		recyclerView.setOnScrollListener(new TicketScrollListener(this));
		
		// A view keeps one click listener, so this replaces the one set at the top of initViews,
		// and TicketNavBackListener is the one that handles back taps.
		leftButtonLayout.setOnClickListener(new TicketNavBackListener(this));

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
	 * Field initializers run when the activity object is constructed, so both listeners exist
	 * before initViews calls initPage.
	 */
	ErrorListener errorListener = new TicketErrorListener(this);
	Listener<JSONObject> responseListener = new TicketResponseListener(this);

	/**
	 * Queues a request with page and count, e.g. page=1, count=10 on first load. lastPage is
	 * updated before queuing, so a repeat call for the same page is skipped unless forceLoad is
	 * true; the data arrives later in responseListener.
	 */
	final void initPage() {
		if (page != lastPage || forceLoad) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("page", page);
			params.put("count", pageSize);

			lastPage = page;
			com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.myTicketRequest(params,
					responseListener, errorListener);
			VolleyHelper.getInstance(this).addToRequestQueue(request);
		}
	}

	/**
	 * Uses the current paging state, so it only fetches when page has moved past lastPage or
	 * forceLoad is set.
	 */
	final void reloadTickets() {
		initPage();
	}

	/**
	 * Each null check rebuilds only what is missing, so after stopLoadingAnimation a fresh Timer
	 * and task are made; a cancelled TimerTask cannot be scheduled again. The task runs at once,
	 * then every 200 ms, on the Timer's own thread rather than the UI thread.
	 */
	private void startLoadingAnimation() {
		if (timer == null)
			timer = new Timer();
		if (timerTask == null)
			timerTask = new TicketBlinkTask(this);
		if (timer != null && timerTask != null)
			timer.schedule(timerTask, 0, 200);
	}

	/**
	 * Cancels the Timer and the task and nulls both so a later start builds new ones; with both
	 * already null it does nothing.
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
		// Results other than RESULT_OK, such as a cancelled child activity, never reach the base
		// class.
		if (resultCode == Activity.RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Appends ten empty TicketDTOs to the list the adapter already holds, without clearing it,
	 * then redraws the whole list.
	 */
	private void loadPlaceholderTickets() {
		for (int i = 0; i < 10; i++) {
			TicketDTO ticket = new TicketDTO();
			tickets.add(ticket);
		}
		adapter.notifyDataSetChanged();
	}
}

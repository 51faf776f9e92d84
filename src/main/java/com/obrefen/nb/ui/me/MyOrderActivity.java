/*
 * Shows the signed-in user's orders as a list fetched with Volley in pages of pageSize, which
 * grows as the user scrolls to the end. initViews wires the list, adapter and listeners, starts
 * the loading-animation timer and requests page 1. responseListener appends each page to the
 * shared tickets list, which the adapter also reads, then posts to uiHandler to redraw and stop
 * the animation. page, lastRequestedPage and needRefresh together decide in loadOrders whether a
 * request is sent. Tapping a row opens OrderDetailActivity with that ticket, and the express link
 * opens FuliActivity with the ticket's express URL.
 */
package com.obrefen.nb.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.FuliActivity;
import com.obrefen.nb.R;
import com.obrefen.nb.dtos.TicketDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.utils.ActivityHelper;
import com.obrefen.nb.volley.ApiRequests;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderActivity extends BaseLoginActivity implements OrderListAdapter.TicketListAdapterItemListener {
	RelativeLayout loadingLayout;
	PullToRefreshListView pullRefreshList;
	private ListView listView;
	OrderListAdapter adapter;
	List<TicketDTO> tickets;
	ImageView gifLeft;
	ImageView gifRight;
	/**
	 * Set to false after a page comes back empty and back to true by the refresh listener; while
	 * true, loadOrders sends a request even for the page it asked for last.
	 */
	boolean needRefresh = true;
	int page = 1;
	/**
	 * Page of the last request sent, or 0 after an error so that the same page can be asked for
	 * again.
	 */
	int lastRequestedPage = 0;
	private int pageSize = 20;
	private String orderStatus = "-1";
	RelativeLayout emptyLayout;
	private int scrollPosition;
	ActivityHelper helper;
	/**
	 * Tick counter for the loading animation; its parity picks the frame.
	 */
	int loadedCount = 0;
	Timer timer;
	TimerTask timerTask;
	TextView goShop;
	private LayoutInflater inflater;
	private final int requestCode = 5566; 
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_order;
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true, R.string.title_myorder,false,R.string.btn_search);
		helper = new ActivityHelper(this);
		goShop = (TextView) findViewById(R.id.go_shop);
		goShop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Returns RESULT_OK to the activity that started this one before closing.
				MyOrderActivity.this.setResult(Activity.RESULT_OK);
				MyOrderActivity.this.finish();
			}
		});
		
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		tickets = new ArrayList<TicketDTO>();
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout2);
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// With mode DISABLED the pull gesture is off; the refresh listener below still resets to
		// page 1 if a refresh fires.
		pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
		pullRefreshList.setScrollingWhileRefreshingEnabled(true);
		listView = pullRefreshList.getRefreshableView();
		pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				needRefresh = true;
				refreshOrders();
			}
		});
		
		pullRefreshList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {//加载更多
			@Override
			public void onLastItemVisible() {
				// Only a full list suggests more rows: with pageSize 20, 40 tickets give next page
				// 40/20+1 = 3, while 35 tickets (35 % 20 = 15) mean the last page was short and no
				// request is made.
				if(tickets != null && tickets.size() > 0 && tickets.size()%(pageSize) == 0) {
					// Skips the request when that page was already asked for and no error has
					// reset lastRequestedPage.
					if (tickets.size() / pageSize + 1 != lastRequestedPage) {
						loadedCount = 0;
						page = tickets.size() / pageSize + 1;
						refreshOrders();
					}
				} else {
					// The no-more-data toast shows only when a fragment is found under the list's
					// id and is not being removed.
					Fragment fragment = MyOrderActivity.this.getSupportFragmentManager().findFragmentById(R.id.pull_refresh_list);
					if(fragment != null && !fragment.isRemoving()) {
						Toast.makeText(MyOrderActivity.this, R.string.no_more_data , Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		leftButtonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MyOrderActivity.this.finish();
			}
		});
		// The adapter holds the same tickets list that responseListener appends to, so
		// notifyDataSetChanged shows new rows without handing over a new list.
		adapter = new OrderListAdapter(MyOrderActivity.this, tickets);
		adapter.setItemListener(this);
		pullRefreshList.setAdapter(adapter);
	
		gifLeft = (ImageView) findViewById(R.id.gif1);
		gifRight = (ImageView) findViewById(R.id.gif2);
		gifLeft.setImageResource(R.drawable.loading_left);
		gifRight.setImageResource(R.drawable.loading_right);
		// The animation and the visible loading layout are undone by uiHandler or by the error
		// paths.
		startTimer();
		loadingLayout.setVisibility(View.VISIBLE);

		loadOrders();
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
	}

	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError arg0) {
			// Clearing lastRequestedPage lets loadOrders retry the failed page on the next scroll
			// or refresh.
			lastRequestedPage = 0;
			uiHandler.sendEmptyMessage(0);
			loadingLayout.setVisibility(View.GONE);
			stopTimer();
		}
	};
	
	final void loadOrders() {
		// needRefresh stays true until a page returns empty, so this check alone would resend the
		// same page; onLastItemVisible keeps its own check against lastRequestedPage for that
		// reason.
		if (page != lastRequestedPage || needRefresh) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("page", page);
			params.put("count", pageSize);
			params.put("type", "5");
			// Recorded before sending, so a second trigger for the same page while this one is in
			// flight is blocked by the caller's check.
			lastRequestedPage = page;
			com.android.volley.toolbox.JsonObjectRequest request = ApiRequests.getMyOrders(params, responseListener,
					errorListener);
			VolleyHelper.getInstance(this).addToRequestQueue(request);
		}
	}
	
	final void refreshOrders() {
		loadOrders();
	}
	
	Handler uiHandler = new Handler() {
		// Handles every message the same way: redraws the list, ends the pull-refresh state and
		// stops the animation.
		public void dispatchMessage(Message msg) {
			loadingLayout.setVisibility(View.GONE);
			// Saving the last visible position and restoring it after notifyDataSetChanged keeps
			// the list near where the user was when rows are appended.
			scrollPosition = listView.getLastVisiblePosition();
			adapter.notifyDataSetChanged();
			pullRefreshList.onRefreshComplete();
			listView.setSelection(scrollPosition);
			stopTimer();
		}
	};
	
	// Switches the loading image on every timer tick
	Handler timerHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			int res = loadedCount % 2 == 0 ? R.drawable.loading_left
					: R.drawable.loading_right;
			gifLeft.setImageResource(res);
			// Counts up to 2000 and then wraps to 0; since 2000 and 0 are both even, the left
			// frame shows on two ticks in a row at the wrap. Only gifLeft changes.
			loadedCount = loadedCount == 2000 ? 0 : loadedCount + 1;
		}
	};
	
	private void startTimer() {
		
		// Both are created lazily; stopTimer nulls them because a cancelled java.util.Timer or
		// TimerTask cannot be scheduled again.
		if(timer == null ){
			timer = new Timer();
		}

		if(timerTask == null){
			timerTask = new TimerTask() {
				public void run() {
					timerHandler.sendEmptyMessage(0);
				}	
			};
		}

		if(timer != null && timerTask != null )
			timer.schedule(timerTask, 0, 200);
	}
	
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
	
	@Override
	public void onItemClick(int position, View view) {
		Intent intent = new Intent(this, OrderDetailActivity.class);
		// position indexes the shared tickets list, so it must come from the adapter built on that
		// list.
		TicketDTO dto = tickets.get(position);
		Bundle bundle = new Bundle();
		if(dto != null){
			// OrderDetailActivity reads the ticket back under the same "ticketdto" key; a null
			// entry opens nothing.
			bundle.putParcelable("ticketdto", dto);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	
	@Override
	public void onExpressClick(int position, View view) {
		Intent intent = new Intent(this, FuliActivity.class);
		TicketDTO ticket = tickets.get(position);
		if(ticket != null){
			// Without an express URL the tap does nothing.
			if(ticket.getExpress_url() != null){
				intent.putExtra("url",ticket.getExpress_url());
				intent.putExtra("title", "查看物流");
				intent.putExtra("showShare", false);
				startActivity(intent);
			}
			
		}

	}
	
	Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject result) {
			if (result != null) {
				try {
					// A missing orderList throws JSONException, which lands in the catch below.
					JSONArray ticketArray = result.getJSONArray("orderList");
					List<TicketDTO> pres = TicketDTO.initModeList(ticketArray);
					if(pres == null || pres.size() == 0){
						// An empty page stops further paging: with needRefresh false, loadOrders
						// sends only when page changes.
						needRefresh = false;
					} else {
						tickets.addAll(pres);
					}
					// The empty view follows the whole list, not just this page.
					if (tickets == null || tickets.size() == 0) {
						emptyLayout.setVisibility(View.VISIBLE);
					} else {
						emptyLayout.setVisibility(View.GONE);
					}
					uiHandler.sendEmptyMessage(0);
				} catch (JSONException e1) {
					e1.printStackTrace();
					// Hides the loading view and stops the timer without going through uiHandler.
					loadingLayout.setVisibility(View.GONE);
					stopTimer();
					
				}
			}
		}
	};
	
}

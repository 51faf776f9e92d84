/*
 * Lists the circles the user follows, 20 per request, through Volley, and lets the user follow or
 * unfollow a circle or open it. A Timer posts to uiHandler every 200 ms to swap two loading images
 * until a response or error stops it. page, loadedPage and isFirstLoad decide whether a request
 * goes out and whether a response replaces the list or appends to it. Clicks record
 * currentPosition and currentCircle, and the follow response and onActivityResult later change the
 * list entry at that position.
 */
package com.obrefen.nb.ui.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.LoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.adapters.CircleManageAdapter;
import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase.Mode;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCircleActivity extends BaseLoginActivity implements
		CircleManageAdapter.CircleActionListener {

	List<CircleInfoDTO> circles;
	CircleManageAdapter circleAdapter;
	PullToRefreshListView circleListView;
	private ListView listView;
	private LayoutInflater inflater;
	RelativeLayout loadingLayout;
	RelativeLayout emptyLayout;
	Timer refreshTimer;
	TimerTask refreshTask;
	ImageView gifLeft;
	ImageView gifRight;
	boolean isFirstLoad = true;
	int lastRequestedPage = -1;
	int page = 1;
	int loadedPage = 0;
	int pageSize = 20;
	String lastId = "0";
	CircleInfoDTO currentCircle;
	int currentPosition;
	private final int loginRequestCode = 555;
	private final int circleRequestCode = 999;
	int frameIndex = 0;
	private final int editRequestCode = 0x16;
	private final int refreshRequestCode = 0x6f;
	Button discoverButton;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_circle;
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true, R.string.title_my_circle,
				false, R.string.btn_search);

		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout2);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout_circle);

		inflater = getLayoutInflater();
		circleListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

		// With the pull gesture disabled, further pages are requested from the scroll listener
		// when the list comes to rest at its last row.
		circleListView.setMode(Mode.DISABLED);
		circleListView.setScrollingWhileRefreshingEnabled(true);
		circleListView.setOnRefreshListener(new CircleRefreshListener2(this));
		circleListView.setOnScrollListener(new CircleScrollListener(this));
		listView = circleListView.getRefreshableView();
		circles = new ArrayList<CircleInfoDTO>();

		circleAdapter = new CircleManageAdapter(this, circles, 1);
		circleAdapter.setOnCircleActionListener(this);
		circleListView.setAdapter(circleAdapter);
		this.leftButtonLayout.setOnClickListener(new CircleBackClickListener(
				this));

		gifLeft = (ImageView) findViewById(R.id.gif1);
		gifRight = (ImageView) findViewById(R.id.gif2);
		gifLeft.setImageResource(R.drawable.loading_left);
		gifRight.setImageResource(R.drawable.loading_right);
		// The animation starts before the request, so it is already running when listListener or
		// errorListener calls stopRefreshTimer.
		startRefreshTimer();
		loadingLayout.setVisibility(View.VISIBLE);
		initPage();
		discoverButton = (Button) findViewById(R.id.discover_circle_btn);
		discoverButton.setOnClickListener(new CircleDiscoverClickListener(this));
	}

	@Override
	protected void initData() {
		

	}

	@Override
	protected void initListeners() {
		
		
	}

	@Override
	public void onEditClick(int position, View view) {
	}

	@Override
	public void onExitClick(int position, View view) {
		 // A guest is sent to login first and no request is made.
		 if(!PreferenceStore.isLoggedIn(this)){
		       Intent i=new Intent(this,LoginActivity.class);
		       i.putExtra("fromarticle", "true");
			   startActivityForResult(i, loginRequestCode);
		       }else{
		currentPosition = position;
		currentCircle = circles.get(currentPosition);
		// Follow state 0 sends a follow request; any other value sends an unfollow request. Both
		// share followListener, which flips the local state once the server answers.
		if (currentCircle.getFollowstate() == 0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("weiba_id", currentCircle.getWeiba_id());
			com.android.volley.toolbox.JsonObjectRequest dataRequest = RequestFactory
					.followCircleRequest(params, followListener, errorListener);
			VolleyHelper.getInstance(this).addToRequestQueue(dataRequest);
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("weiba_id", currentCircle.getWeiba_id());
			com.android.volley.toolbox.JsonObjectRequest dataRequest = RequestFactory
					.unfollowCircleRequest(params, followListener, errorListener);
			VolleyHelper.getInstance(this).addToRequestQueue(dataRequest);
		}
		 }
	}

	final void initPage() {
		// loadedPage is set before the request is queued, so a second idle scroll on the same page
		// does not send it again. Example: after page 1 loads, reaching the bottom makes page 2; 2
		// != 1, so a request goes out and loadedPage becomes 2.
		if (page != loadedPage||isFirstLoad) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("page", page);
			params.put("count", pageSize);
			loadedPage = page;
			com.android.volley.toolbox.JsonObjectRequest dataRequest = RequestFactory
					.getMyFollowCircleRequest(params, listListener,
							errorListener);
			VolleyHelper.getInstance(this).addToRequestQueue(dataRequest);
		}
	}

	class CircleScrollListener implements OnScrollListener {
		private Activity activity;

		public CircleScrollListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onScrollStateChanged(final AbsListView view, int scrollState) {
			switch (scrollState) {
			// Paging is checked only when scrolling stops, and only when the last row is visible
			// and the current page has already been requested.
			case SCROLL_STATE_IDLE:
				int lastVisibleItem = view.getLastVisiblePosition();
				if (page == loadedPage) {
					int totalItemCount = view.getCount();
					if (lastVisibleItem == totalItemCount - 1) {
						if (page > 1) {
							isFirstLoad = false;
						}
						page += 1;
						initPage();
					}
				}
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	}

	class CircleRefreshListener2 implements
			OnRefreshListener2<ListView> {
		private Activity activity;

		public CircleRefreshListener2(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onPullDownToRefresh(
				final PullToRefreshBase<ListView> refreshView) {
			// Resets to page 1. Because isFirstLoad is already false after the first response, the
			// guard in initPage lets the request through only when loadedPage differs from 1.
			lastId = "0";
			page = Integer.valueOf(1);
			initPage();
		}

		@Override
		public void onPullUpToRefresh(
				final PullToRefreshBase<ListView> refreshView) {
			initPage();
		}
	}

	class CircleBackClickListener implements OnClickListener {
		private Activity activity;

		public CircleBackClickListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}

	}

	@Override
	public void onJoinClick(int position, View view) {

	}

	@Override
	public void onItemClick3(int position, View view) {
		currentPosition = position;
		Intent i = new Intent(this, CircleMainActivity.class);
		Bundle bundle = new Bundle();
		// currentPosition is kept so the result from CircleMainActivity can update the same row.
		bundle.putParcelable("circleInfoDTO", circles.get(position));
		i.putExtras(bundle);
		 startActivityForResult(i,circleRequestCode);
		 HashMap<String,String> map=new HashMap<String,String>();
		 map.put("from", "MyCircle");
		 MobclickAgent.onEvent(this,"CirclePageClick",map);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RESULT_OK){
		if (requestCode == circleRequestCode) {
			if (circles.size() == 0) {
				return;
			}
			// The circleRequestCode result may carry a new intro. A follow_state of -1 means the
			// extra is absent and nothing else changes; 0, the same not-followed value onExitClick
			// checks, drops the row; any other value updates its image URL.
			if (data.getExtras() != null) {
				circles.get(currentPosition).setIntro(
						data.getExtras().getString("intro"));
			}
			int follow_state = data.getIntExtra("follow_state", -1);
			if (follow_state == -1) {
				return;
			}

			if (follow_state == 0) {
				circles.remove(currentPosition);
				circleAdapter.notifyDataSetChanged();
			} else {
				circles.get(currentPosition).setAttach_url(
						data.getStringExtra("attach_url"));
				circleAdapter.notifyDataSetChanged();
			}
		}
		// The edit screen's result replaces both intro and attach_url on the row chosen in
		// onIntroClick.
		if (requestCode == editRequestCode) {
			if (circles.size() == 0) {
				return;
			}
			if (data.getExtras() != null) {
				circles.get(currentPosition).setIntro(
						data.getExtras().getString("intro"));
				circles.get(currentPosition).setAttach_url(
						data.getExtras().getString("attach_url"));
				circleAdapter.notifyDataSetChanged();
			}
		}
		// A true "isClickBtn" restarts the loading animation and asks for the current page,
		// subject to the guard in initPage.
		if(requestCode==refreshRequestCode){
			if(data.getExtras()!=null){
				boolean isClickBtn=data.getExtras().getBoolean("isClickBtn");
				if(isClickBtn){
					startRefreshTimer();
					loadingLayout.setVisibility(View.VISIBLE);
					initPage();
				}
			}
		}
		 super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onIntroClick(int position, View view) {
		currentPosition = position;
		Intent i = new Intent(this, CircleInfoEditActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("circleInfoDTO", circles.get(currentPosition));
		i.putExtras(bundle);
		startActivityForResult(i, editRequestCode);
	}

	  Listener<JSONObject> listListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject arg0) {
				stopRefreshTimer();
				loadingLayout.setVisibility(View.GONE);
				// The first response replaces the list with a new one, so the adapter is recreated
				// below to point at it. Later responses append to the same list and only notify
				// the adapter.
				if (isFirstLoad) {
					circles=null;
					circles = new ArrayList<CircleInfoDTO>();
				}
				if (arg0 != null) {
					JSONArray jsonArray = arg0.optJSONArray("weiba");
					// Entries that fail to parse are logged and skipped, so one bad item does not
					// drop the rest of the page.
					for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
						try {
							CircleInfoDTO weiba = new CircleInfoDTO(
									(JSONObject) jsonArray.get(i));
							circles.add(weiba);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				if (circles.size() == 0) {
					emptyLayout.setVisibility(View.VISIBLE);
				} else {
					emptyLayout.setVisibility(View.GONE);
				}
				if (isFirstLoad) {
					circleAdapter = new CircleManageAdapter(MyCircleActivity.this,
							circles, 1);
					circleAdapter.setOnCircleActionListener(MyCircleActivity.this);
					circleListView.setAdapter(circleAdapter);
				} else {
					circleAdapter.notifyDataSetChanged();
				}
				if (isFirstLoad) {
					isFirstLoad = false;
				}
				circleListView.onRefreshComplete();
				circleListView.onRefreshComplete();
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				// On failure the animation stops and the loading layer hides, but the list and
				// paging counters stay as they were.
				stopRefreshTimer();
				loadingLayout.setVisibility(View.GONE);
			}
		};
		private void startRefreshTimer() {
			// An existing timer and task are reused. A TimerTask can be scheduled only once, so
			// stopRefreshTimer must cancel it and set it to null before the next start.
			if (refreshTimer == null) {
				this.refreshTimer = new Timer();
			}

			if (refreshTask == null) {
				refreshTask = new TimerTask() {
					@Override
					public void run() {
						// The timer thread cannot touch views, so it only posts message 0 to
						// uiHandler, which swaps the images.
						uiHandler.sendEmptyMessage(0);
					}
				};
			}
			if (refreshTimer != null && refreshTask != null) {
				refreshTimer.schedule(refreshTask, 0, 200L);
			}
		}

		final void stopRefreshTimer() {
			// Both fields are set to null so the next startRefreshTimer builds a new Timer and a
			// new TimerTask.
			if (refreshTimer != null) {
				refreshTimer.cancel();
				refreshTimer = null;
			}
			if (refreshTask != null) {
				refreshTask.cancel();
				refreshTask = null;
			}
		}

		// alternates the two loading images while the timer runs
		Handler uiHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				int what = msg.what;
				// Messages still queued after stopRefreshTimer are dropped here, because
				// refreshTask is then null. If neither image is visible, nothing is toggled.
				if (refreshTask == null) {
					return;
				}
				if (what == 0) {
					if (gifLeft.getVisibility() == View.VISIBLE) {
						gifLeft.setVisibility(View.GONE);
						gifRight.setVisibility(View.VISIBLE);
						return;
					}
					if (gifRight.getVisibility() == View.VISIBLE) {
						gifRight.setVisibility(View.GONE);
						gifLeft.setVisibility(View.VISIBLE);
						return;
					}
				}
			};
		};  Listener<JSONObject> followListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject arg0) {
				try {
					// The local follow state is flipped only after the server answers, and
					// currentCircle is written back into the row at currentPosition. Any exception
					// here is swallowed and the list is left as it was.
					if (currentCircle.getFollowstate() == 0) {
						currentCircle.setFollowstate(1);
					} else {
						currentCircle.setFollowstate(0);
					}
					circles.set(currentPosition, currentCircle);
					circleAdapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
			}
		};
		Handler refreshHandler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				try {
					switch (msg.what) {
					case 0x6f:
						
						break;
					default:
						break;
					}
				} catch (Exception e) {
				}

			}
		};
}

/*
 * Shows a paged list of posts fetched with type "me". initViews wires the list, its listeners and
 * an adapter over the shared posts list, then initPage queues a Volley request for page and count.
 * listListener parses the response into posts, records the total and the last post's id, and
 * rebuilds the adapter; scrolling to the end raises page and calls reload for the next slice.
 * While a request runs, a Timer drives a task and uiHandler swaps two loading images; both the
 * success and error listeners stop the timer and hide the loading layout. Adapter callbacks open
 * the detail or circle screen, write detail results back into posts at currentPosition, and apply
 * digg taps locally before sending them through DiggHelper.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.adapters.PostListAdapter2;
import com.obrefen.nb.dtos.PostDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase.Mode;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.utils.DiggHelper;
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

public class MyPostActivity extends BaseLoginActivity implements
		PostListAdapter2.OnItemActionListener {

	RelativeLayout loadingLayout;
	Timer refreshTimer;
	TimerTask refreshTask;
	ImageView gifLeft;
	ImageView gifRight;
	RelativeLayout emptyLayout;
	/**
	 * True until the first response arrives; while true, initPage always sends and the response
	 * replaces posts instead of appending to it.
	 */
	boolean isFirstLoad = true;
	/**
	 * page is the page to fetch next, starting at 1; lastRequestedPage is set only when initPage
	 * actually sends, so the scroll listener loads more only once the two are equal.
	 */
	int page = 1;
	int lastRequestedPage = 0;
	private int pageSize = 20;
	DiggHelper diggManager;
	private String lastUserId = "-1";
	/**
	 * Holds the post_id of the last item in posts after each response; initPage copies it into
	 * lastUserId when it sends, so a later request goes out only if that last id has changed
	 * since.
	 */
	String currentUserId = "0";
	/**
	 * Read from the response's "total" and compared with pageSize * page to decide whether another
	 * page exists.
	 */
	int totalCount = 0;
	List<PostDTO> posts;
	PostListAdapter2 postAdapter;
	PullToRefreshListView postListView;
	private ListView listView;
	private LayoutInflater inflater;
	/**
	 * Index of the last tapped item; onActivityResult applies the detail screen's result to this
	 * index.
	 */
	private int currentPosition;
	private final int detailRequestCode = 5566;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_post;
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true, R.string.text_mypost,
				false, R.string.btn_search);
		diggManager = new DiggHelper(this);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		posts = new ArrayList<PostDTO>();
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout2);
		postListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		postListView.setMode(Mode.DISABLED);
		postListView.setScrollingWhileRefreshingEnabled(true);
		listView = postListView.getRefreshableView();
		postListView.setOnRefreshListener(new PostRefreshListener(this));
		postListView.setOnScrollListener(new PostScrollListener(this));
		this.leftButtonLayout.setOnClickListener(new PostBackClickListener(this));
		postAdapter = new PostListAdapter2(this, posts, null, 0);
		postAdapter.setOnItemActionListener(this);
		postListView.setAdapter(postAdapter);
		gifLeft = (ImageView) findViewById(R.id.gif1);
		gifRight = (ImageView) findViewById(R.id.gif2);
		gifLeft.setImageResource(R.drawable.loading_left);
		gifRight.setImageResource(R.drawable.loading_right);
		// The loading animation starts before the first request, so it runs until listListener or
		// errorListener stops it.
		startRefreshTimer();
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
	 * lastRequestedPage and lastUserId are set before queueing, so a second call made before a new
	 * response changes currentUserId sends nothing.
	 */
	final void initPage() {
		// requests only on the first load or when the last post's id changed
		if (!lastUserId.equals(currentUserId) || isFirstLoad) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("page", page);
			params.put("count", pageSize);
			params.put("type", "me");
			lastRequestedPage = page;
			lastUserId = currentUserId;
			com.android.volley.toolbox.JsonObjectRequest dataRequest = RequestFactory.getPostListRequest(params,
					listListener, errorListener);
			VolleyHelper.getInstance(this).addToRequestQueue(dataRequest);
		}
	}

	final void reload() {
		initPage();
	}

	@Override
	protected void onDestroy() {
		stopRefreshTimer();
		super.onDestroy();
	}

	class PostBackClickListener implements OnClickListener {
		private Activity activity;

		public PostBackClickListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}

	}

	class PostScrollListener implements OnScrollListener {
		private Activity activity;

		public PostScrollListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onScrollStateChanged(final AbsListView view, int scrollState) {
			switch (scrollState) {
			case SCROLL_STATE_IDLE:
				int lastVisibleItem = view.getLastVisiblePosition();
				// If initPage skipped its request, page stays ahead of lastRequestedPage and this
				// check keeps further scrolls from raising page again.
				if (page == lastRequestedPage) {
					int totalItemCount = view.getCount();
					if (lastVisibleItem == totalItemCount - 1) {
						// For example, with total 45 and pageSize 20: on page 1, 45 > 20 loads
						// page 2; on page 2, 45 > 40 loads page 3; on page 3, 45 > 60 fails and
						// loading stops.
						if (totalCount > pageSize * page) {
							loadingLayout.setVisibility(View.VISIBLE);
							startRefreshTimer();
							page += 1;
							reload();
						}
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

	class PostRefreshListener implements OnRefreshListener2<ListView> {
		private Activity activity;

		public PostRefreshListener(Activity activity) {
			this.activity = activity;
		}

		/**
		 * Both pull directions reset page to 1 and go through reload, so initPage's guard still
		 * decides whether a request is sent.
		 */
		@Override
		public void onPullDownToRefresh(
				final PullToRefreshBase<ListView> refreshView) {
			loadingLayout.setVisibility(View.VISIBLE);
			startRefreshTimer();
			page = 1;
			reload();
		}

		@Override
		public void onPullUpToRefresh(
				final PullToRefreshBase<ListView> refreshView) {
			loadingLayout.setVisibility(View.VISIBLE);
			startRefreshTimer();
			page = 1;
			reload();
		}
	}

	/**
	 * Timer and task are created only when absent, and the task is scheduled with no delay and
	 * then every 200 ms.
	 */
	private void startRefreshTimer() {
		if (refreshTimer == null) {
			this.refreshTimer = new Timer();
		}

		if (refreshTask == null) {
			refreshTask = new PostToggleTask(this);
		}
		if (refreshTimer != null && refreshTask != null) {
			refreshTimer.schedule(refreshTask, 0, 200L);
		}
	}

	/**
	 * A cancelled java.util.Timer cannot schedule again, so both references are cleared and
	 * startRefreshTimer builds fresh ones; uiHandler also treats a null refreshTask as the signal
	 * to ignore late ticks.
	 */
	final void stopRefreshTimer() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}
	}

	Listener<JSONObject> listListener = new Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject arg0) {
			stopRefreshTimer();
			loadingLayout.setVisibility(View.GONE);
			// Only the first response starts a new list; every later response appends its parsed
			// posts to the existing one.
			if (isFirstLoad) {
				posts = null;
				posts = new ArrayList<PostDTO>();
			}
			if (arg0 != null) {
				JSONArray jsonArray = arg0.optJSONArray("post");
				// A missing "post" array skips the loop, and an element that fails to parse is
				// logged and skipped, so one bad entry does not drop the rest.
				for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
					try {
						PostDTO postDTO = new PostDTO(
								(JSONObject) jsonArray.get(i));
						posts.add(postDTO);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// The last post's id feeds initPage's guard for the next request.
			if (posts.size() > 0) {
				currentUserId = posts.get(posts.size() - 1).getPost_id();
			}
			if (posts.size() == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				emptyLayout.setVisibility(View.GONE);
			}
			totalCount = arg0.optInt("total", 0);

			// A new adapter over the same posts list is built and set on every response instead of
			// notifying the old one.
			postAdapter = new PostListAdapter2(MyPostActivity.this, posts,
					null, 0);
			postAdapter.setOnItemActionListener(MyPostActivity.this);
			postListView.setAdapter(postAdapter);
			if (isFirstLoad) {
				isFirstLoad = false;
			}
			postListView.onRefreshComplete();
			postListView.onRefreshComplete();
		}
	};

	ErrorListener errorListener = new ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError arg0) {
			stopRefreshTimer();
			loadingLayout.setVisibility(View.GONE);
		}
	};

	// alternates the two loading images while the timer runs
	Handler uiHandler = new Handler() {
		// Each message with what 0 flips which of the two images is visible; if neither is
		// visible, nothing changes.
		public void handleMessage(android.os.Message msg) {
			int what = msg.what;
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
	};
	Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			try {
				switch (msg.what) {
				case 1092:
					break;
				default:
					break;
				}
			} catch (Exception e) {
			}

		}
	};

	@Override
	public void onItemClick(int position, View view) {
		// Stored so onActivityResult can find the same post when the detail screen returns.
		currentPosition = position;
		Intent i = new Intent(this, PostDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("postDTO", posts.get(currentPosition));
		i.putExtras(bundle);
		startActivityForResult(i, detailRequestCode);
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("from", "MyPost");
		// Records an analytics event tagged with the source screen "MyPost".
		MobclickAgent.onEvent(this,"PostDetailClick",map);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, and super.onActivityResult is also called only in
		// that case.
		if(resultCode==RESULT_OK){
		if (requestCode == detailRequestCode) {
			if (data.getExtras() != null) {
				try {
					// Copies the user info and reply count from the returned post into the tapped
					// one, so the list shows changes made on the detail screen.
					PostDTO postDto = (PostDTO) data
							.getParcelableExtra("postDTO");
					if (postDto != null) {
						posts.get(currentPosition).setUserInfoDTOs(
								postDto.getUserInfoDTOs());
						posts.get(currentPosition).setReply_count(
								postDto.getReply_count());
					}
					// With "isdelete" true, the tapped post is removed, but only if
					// currentPosition is still inside the list.
					if (data.getExtras().getBoolean("isdelete", false)) {
						if (posts != null && currentPosition < posts.size()) {
							posts.remove(currentPosition);
						}
					}
					if (posts.size() == 0) {
						emptyLayout.setVisibility(View.VISIBLE);
					} else {
						emptyLayout.setVisibility(View.GONE);
					}
					if (postAdapter != null) {
						postAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					// If updating the post threw, a deletion flag is still honoured and the list
					// is refreshed, though the empty view is not updated here.
					if (data.getExtras().getBoolean("isdelete", false)) {
						if (posts != null && currentPosition < posts.size()) {
							posts.remove(currentPosition);
						}
					}
					if (postAdapter != null) {
						postAdapter.notifyDataSetChanged();
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCircleClick(int position, View view) {
		currentPosition = position;
		// The tapped post's circle info is passed to CircleMainActivity as "circleInfoDTO".
		PostDTO postDTO = posts.get(currentPosition);
		if (postDTO != null) {
			Intent i = new Intent(this, CircleMainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("circleInfoDTO", postDTO.getCircleInfoDTO());
			i.putExtras(bundle);
			startActivity(i);
		}
	}

	@Override
	public void onUserClick(int position, View view) {

	}

	@Override
	public void onPower(int position, int id, View view) {
		PostDTO postDTO = posts.get(position);
		if (postDTO != null) {
			// The digg counts are stored as strings; Integer.parseInt throws NumberFormatException
			// on any value that is not a plain integer, and nothing in this method catches it.
			int currentUserDigg = Integer.parseInt(postDTO
					.getCur_user_digg_count()) + 1;
			int digg = Integer.parseInt(postDTO.getDigg_count()) + 1;
			postDTO.setCur_user_digg_count(new StringBuilder(String
					.valueOf(currentUserDigg)).toString());
			postDTO.setDigg_count(new StringBuilder(String.valueOf(digg))
					.toString());
			// For example, with cur_user_digg_count "2" and a max of 3, the count becomes 3, 3 <=
			// 3 holds and the digg is sent; from "3" it becomes 4 and nothing is sent, though both
			// local counts still rise.
			int currentDigg = Integer
					.parseInt(postDTO.getCur_user_digg_count());
			int maxCount = postDTO.getUser_max_digg_count();
			// id indexes DiggHelper's energyValues, whose string entry gives the amount sent and
			// added to the shown count.
			int add = Integer.parseInt(diggManager.energyValues[id]);
			if (currentDigg <= maxCount) {
				diggManager.sendDigg(add, postDTO.getPost_id());
			}
			// The shown count rises by the energy amount whether or not the digg was sent.
			int showDigg = Integer.parseInt(postDTO.getShow_digg_count()) + add;
			postDTO.setShow_digg_count(new StringBuilder(String.valueOf(showDigg))
					.toString());
			postAdapter.notifyDataSetChanged();
		}
	}
}

/*
 * Shows one topic or label: its detail, a paged list of posts and a follow button in the top bar.
 * initViews reads special_id, name and style from the intent, sets up the one-time hint, the list
 * and the loading animation, then requests the detail. loadPosts requests one page of posts,
 * guarded by currentPage, lastRequestedPage and shouldRefresh. Following and unfollowing go
 * through onClick, which records the chosen actType for updateSelectedLabels to apply to the
 * cached "labels_selected" list. Results matched by diggRequestCode patch the like and comment
 * counts of the post at clickedPosition.
 */
package com.obrefen.nb.ui.label;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.ImageCache;
import com.obrefen.app.LoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.adapters.TopicListAdapter2;
import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.dtos.TopicDTO;
import com.obrefen.nb.dtos.TopicDetailDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.view.RoundedImageView;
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

public class TopicDetailActivity extends BaseLoginActivity implements
		View.OnClickListener {

	PullToRefreshListView listView;
	ListView innerListView;

	/**
	 * All three come from the intent extras; style "1" hides the follow button and logs topic
	 * events, while "2" logs label events.
	 */
	String specialId, topicName, style;
	ViewGroup headerView;
	TopicDetailDTO topicDetail;
	// The following fields are defined in header view layout
	RoundedImageView coverImage;
	TextView descriptionView;

	ImageLoader imageLoader;
	ImageCache imageCache;
	RequestQueue requestQueue;

	RelativeLayout topicHintLayout;
	RelativeLayout loadingLayout;
	ImageView gotItImage;

	TopicListAdapter2 postAdapter;
	List<TopicDTO> topicPosts;

	/**
	 * Set by onClick to "add" or "del" and read later by updateSelectedLabels, so it must be set
	 * before that method runs.
	 */
	String actType;
	/**
	 * Index into topicPosts of the post whose returned result onActivityResult applies.
	 */
	int clickedPosition;
	/**
	 * Request codes for the screens started for a result; onActivityResult checks only
	 * diggRequestCode.
	 */
	private final int diggRequestCode = 222;
	private final int loginRequestCode = 555;

	ImageView gifLeft, gifRight;
	Timer timer;
	TimerTask timerTask;

	// Indicator of whether need to refresh latest post list
	boolean shouldRefresh = true;

	// Record last page which had been requested
	String pendingParam = null;
	/**
	 * lastRequestedPage starts at 0 and currentPage at 1, so the first loadPosts call always
	 * passes its guard.
	 */
	int lastRequestedPage = 0;
	int currentPage = 1;
	/**
	 * Number of posts asked for per page, sent as count.
	 */
	int pageSize = 20;

	// Error listener shared by all requests
	Response.ErrorListener errorListener = new TopicDetailErrorListener (this);

	// Success listener for topic detail request
	com.android.volley.Response.Listener<JSONObject> detailSuccessListener = new TopicDetailInfoResponseListener(this);

	// Success listener for requesting page
	com.android.volley.Response.Listener<JSONObject> postsSuccessListener = new TopicDetailListResponseListener (this);

	// Success listener for request of follow/unfollow topic
	com.android.volley.Response.Listener<JSONObject> followListener = new FollowResponseListener (this);

	// Handler for loading pages
	Handler loadHandler = new PageLoadHandler (this);

	// Toggles the loading animation frames on timer ticks
	int gifFrame = 0;
	Handler animHandler = new DiggAnimHandler (this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_topic_detail;
	}

	@SuppressLint("NewApi")
	@Override
	protected void initViews() {
		// Customize top bar
		setTopBarWithResId(true, R.string.back, true,
				R.string.title_topic_detail, false, R.string.title_register);
		topicHintLayout = (RelativeLayout) findViewById(R.id.topic_hint_layout);
		rightImageView.setVisibility(View.VISIBLE);
		rightImageView.setOnClickListener(this);
		// The image loader shares the Volley request queue and the ImageCache instance, so image
		// loads and API calls go through one queue.
		requestQueue = VolleyHelper.getInstance(this).getRequestQueue();
		imageCache = ImageCache.getInstance();
		imageLoader = new ImageLoader(requestQueue, imageCache);
		headerView = (ViewGroup) getLayoutInflater().inflate(
				R.layout.topic_top_view, null);
		coverImage = (RoundedImageView) headerView.findViewById(R.id.cover);
		descriptionView = (TextView) headerView
				.findViewById(R.id.description);
		if (getIntent().getExtras() != null) {
			specialId = getIntent().getExtras().getString("special_id");
			topicName = getIntent().getExtras().getString("name");
			style = getIntent().getExtras().getString("style");
		}

		// Requires a non-null style extra; "1" hides the follow button and skips the hint setup
		// below.
		if (style.equals("1")) {
			rightImageView.setVisibility(View.GONE);
		} else {
			rightImageView.setVisibility(View.VISIBLE);
			// The hint shows only once: the flag defaults to true, is switched to false right
			// away, and commit writes it synchronously.
			if (PreferenceStore.getCommonPreferences(this).getBoolean(
					"isfirst_show_topicHint", true)) {
				topicHintLayout.setVisibility(View.VISIBLE);
				SharedPreferences.Editor editor = PreferenceStore.getCommonPreferences(this)
						.edit();
				editor.putBoolean("isfirst_show_topicHint", false);
				editor.commit();
			} else {
				topicHintLayout.setVisibility(View.GONE);
			}

			gotItImage = (ImageView) findViewById(R.id.id_hint_gotit);
			gotItImage.setOnClickListener(new TopicDetailHideListener (this));
			topicHintLayout.setOnClickListener(new TopicDetailEmptyClickListener (this));
		}

		titleText.setText(topicName);

		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		// DISABLED turns off the pull gesture, so the refresh listener set below is not fired by
		// pulling.
		listView.setMode( PullToRefreshBase.Mode.DISABLED);
		listView.setScrollingWhileRefreshingEnabled(false);
		listView.setOnRefreshListener(new TopicDetailRefreshListener (this));
		listView.setOnScrollListener(new TopicDetailScrollListener (this));
		innerListView = listView.getRefreshableView();
		topicPosts = new ArrayList<TopicDTO>();
		// The adapter holds topicPosts by reference, so changes to that list appear after
		// notifyDataSetChanged.
		postAdapter = new TopicListAdapter2(this, topicPosts);
		listView.setOnItemClickListener(new TopicDetailItemClickListener (this));
		leftButtonLayout.setOnClickListener(this);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout6);

		gifLeft = (ImageView) findViewById(R.id.gif1);
		gifRight = (ImageView) findViewById(R.id.gif2);
		gifLeft.setImageResource(R.drawable.loading_left);
		gifRight.setImageResource(R.drawable.loading_right);
		startTimer();
		loadingLayout.setVisibility(View.VISIBLE);
		// Only the detail is requested here; posts are requested separately through loadPosts.
		loadTopicDetail();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {

	}

	private void initPage() {
		// Fills the list with ten blank TopicDTO entries and refreshes the adapter.
		for (int i = 0; i < 10; i++) {
			TopicDTO topic = new TopicDTO();
			topicPosts.add(topic);
		}
		postAdapter.notifyDataSetChanged();
	}

	private void loadTopicDetail() {
		requestTopicDetail();
	}

	private void requestTopicDetail() {
		Map<String, Object> params = new HashMap<String, Object>();
		// specialId stays null if the intent had no extras, and is put into the map as is.
		params.put("special_id", specialId);
		com.android.volley.toolbox.JsonObjectRequest request = RequestFactory
				.labelDetailRequest(params, detailSuccessListener, errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}

	final void loadPosts() {
		// Skips a page already requested unless a refresh is wanted; for example, currentPage 1
		// with lastRequestedPage 0 sends page 1 and records 1, and a repeat call with
		// shouldRefresh false sends nothing. shouldRefresh is not reset here.
		if (currentPage != lastRequestedPage || shouldRefresh) {
			lastRequestedPage = currentPage;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("page", currentPage);
			params.put("count", pageSize);
			params.put("special_id", specialId);
			com.android.volley.toolbox.JsonObjectRequest request = RequestFactory
					.recommendedArticleRequest(params, postsSuccessListener, errorListener);
			VolleyHelper.getInstance(this).addToRequestQueue(request);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only OK results are handled; the digg result carries the is_digg and comment_count
		// extras.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == diggRequestCode) {
				try {
					int isDigg = data.getIntExtra("is_digg", 0);
					// Returns early on an empty list or a null entry; an out-of-range
					// clickedPosition or null data throws instead and is swallowed by the empty
					// catch.
					if (topicPosts.size() == 0
							|| topicPosts.get(clickedPosition) == null) {
						return;
					}
					// Adjusts the like count only when the like state changes; for example, 10
					// likes with isLike 0 and is_digg 1 become 11 with isLike 1, and the same
					// result again stays at 11.
					if (isDigg == 1) {
						if (topicPosts.get(clickedPosition).getIsLike() != 1) {
							topicPosts
									.get(clickedPosition)
									.setDigg_count(
											topicPosts.get(clickedPosition)
													.getDigg_count() + 1);
						}
						topicPosts.get(clickedPosition).setIsLike(1);
					} else {
						if (topicPosts.get(clickedPosition).getIsLike() == 1) {
							topicPosts
									.get(clickedPosition)
									.setDigg_count(
											topicPosts.get(clickedPosition)
													.getDigg_count() - 1);
						}
						topicPosts.get(clickedPosition).setIsLike(0);
					}

					// The comment count is replaced, not added to, and becomes 0 if the extra is
					// missing.
					int commentCount = data.getIntExtra("comment_count", 0);
					topicPosts.get(clickedPosition).setComment_count(
							commentCount);
					postAdapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onClick(View v) {
		Intent i = null;
		switch (v.getId()) {
		// Send a request to server of change topic follow status
		case R.id.login_top_bar_right_imageview:
			// The follow button does nothing until the detail has arrived, since its id and follow
			// state come from topicDetail.
			if (topicDetail == null) {
				return;
			}
			// Check login status
			if (!PreferenceStore.isLoggedIn(this)) {
				// Logged-out users are sent to LoginActivity for a result under loginRequestCode,
				// and no follow request is sent.
				i = new Intent(this, LoginActivity.class);
				i.putExtra("fromarticle", "true");
				startActivityForResult(i, loginRequestCode);
				return;
			}
			// user_focus 0 leads to "add" and 1 to "del"; any other value leaves actType at its
			// previous value and sends no actType parameter.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("special_id", topicDetail.getSpecial_id());
			// check whether the topic has been followed, and which action will
			// be performed
			if (topicDetail.getUser_focus() == 0) {
				actType = "add";
				params.put("actType", actType);
				// Analytics event names follow style: "1" logs the Topic event and "2" logs the
				// Label event, with a from value of Label on follow; other styles log nothing.
				if (style.equals("1")) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("name", topicName);
					map.put("special_id", specialId);
					MobclickAgent.onEvent(this, "TopicFollow", map);
				} else if (style.equals("2")) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("name", topicName);
					map.put("special_id", specialId);
					map.put("from", "Label");
					MobclickAgent.onEvent(this, "LabelFollow", map);
				}
			} else if (topicDetail.getUser_focus() == 1) {
				actType = "del";
				params.put("actType", actType);
				if (style.equals("1")) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("name", topicName);
					map.put("special_id", specialId);
					MobclickAgent.onEvent(this, "TopicUnfollow", map);
				} else if (style.equals("2")) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("name", topicName);
					map.put("special_id", specialId);
					MobclickAgent.onEvent(this, "LabelUnfollow", map);
				}
			}
			// The request is queued whichever branch ran above; its reply goes to followListener.
			com.android.volley.toolbox.JsonObjectRequest request = RequestFactory
					.followUnfollowRequest(params, followListener, errorListener);
			VolleyHelper.getInstance(this).addToRequestQueue(request);
			break;

		case R.id.login_top_bar_left:
			back();
			break;
		}
	}

	// Update selected labels in preference store according to action on
	// follow/unfollow
	final void updateSelectedLabels() {
		// Needs topicDetail and actType set, as after a follow request. Example: cached ids [a, b]
		// with "del" for b become [a]; "add" for c gives [a, b, c]. Adding twice leaves two c
		// entries, since nothing checks for duplicates.
		List<LabelDTO> labelDTOs = (List<LabelDTO>) PreferenceStore.getObject(
				this, "labels_selected");
		if (labelDTOs == null) {
			return;
		}
		// The new entry carries only special_id; its other fields stay at their defaults.
		LabelDTO currentLabel = new LabelDTO();
		currentLabel.setSpecial_id(topicDetail.getSpecial_id());
		if (!actType.equals("add")) {
			// Remove target entry
			for (int i = 0; i < labelDTOs.size(); i++) {
				// Only the first matching entry is removed, because of the break.
				if (labelDTOs.get(i).getSpecial_id()
						.equals(topicDetail.getSpecial_id())) {
					labelDTOs.remove(i);
					break;
				}
			}
		} else {
			// Add target entry
			labelDTOs.add(currentLabel);
		}
		// Writes the whole list back under the same key.
		PreferenceStore.saveObject(this, labelDTOs, "labels_selected");
	}

	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
		}

		if (timerTask == null) {
			timerTask = new TopicDetailToggleTask (this);
		}

		if (timer != null && timerTask != null) {
			// Runs immediately and then every 200 ms on the Timer's background thread.
			timer.schedule(timerTask, 0, 200);
		}
	}

	/**
	 * Cancels and nulls both, since a cancelled Timer or TimerTask cannot be scheduled again; the
	 * null checks make repeated calls harmless.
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

/*
 * Shows a pull-to-refresh list of posts under a header view, in one of two modes chosen by the
 * "pos" argument: 0 requests digest-type posts plus a grid of hot users and hides the circle
 * intro, while any other value requests the posts of the circle given by "id" and shows its avatar
 * and intro. onCreate reads the arguments and resets paging state, then onCreateView builds the
 * image loader and calls createView, which wires the views, adapters and listener objects.
 * loadPosts turns the paging fields into request parameters and queues a Volley request whose
 * shared listener fields receive this fragment. The listener and timer helper classes get this
 * fragment as an argument.
 */
package com.obrefen.nb.ui.post;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.ImageCache;
import com.obrefen.nb.R;
import com.obrefen.app.YUIApplication;
import com.obrefen.nb.adapters.HotUserGridAdapter;
import com.obrefen.nb.adapters.PostListAdapter2;
import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.dtos.PostDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.utils.CacheHelper;
import com.obrefen.nb.utils.FragmentHelper;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.volley.ApiRequests;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 帖子列表：pos为0时加载热议帖(讨论区)，否则加载指定圈子的帖子
 */
public class PostFragment extends Fragment {

	/**
	 * Backing list handed to the post adapter; onActivityResult updates or removes the entry at
	 * index position in place.
	 */
	List<PostDTO> posts;
	ImageLoader imageLoader;
	int position;// item位置
	PullToRefreshListView listView;
	private ListView innerListView;
	PostListAdapter2 postAdapter;

	ImageView loadingLeft, loadingRight;
	private ViewGroup headerView;
	RelativeLayout loadingLayout;
	/**
	 * Sent as the "count" parameter of every post request.
	 */
	private int pageSize = 10;
	int loadedCount = 0;
	boolean loading = false;
	private int emptyCount = 0;

	// 话题圈的id(本身的)、简介、头像
	String weibaId = "";
	String avatarUrl = "";
	String introText = "";
	private final int REQUEST_POST = 555;
	boolean refreshEnabled = true;
	/**
	 * page is the page loadPosts requests; lastPage records the last page actually sent. For
	 * example, after page 2 is sent lastPage is 2, and while page stays 2 with refreshEnabled
	 * false, loadPosts sends nothing.
	 */
	int page = 1, lastPage = 0;
	/**
	 * Set by loadPosts to whether the request just sent was for page 1; loadPostsIfEmpty checks it
	 * to avoid a second first-page request.
	 */
	boolean firstPageLoading = false;
	/**
	 * Sent as "last_reply_time" with each request; onCreate resets it to empty.
	 */
	String lastReplyTime = "";
	int hotUserCount = 5;
	// 加载动画的定时器
	Timer refreshTimer;
	TimerTask refreshTask;
	private LayoutInflater inflater;

	ImageView backToTopButton;
	FragmentHelper scrollHelper;
	/**
	 * Mode selector: 0 means the discussion digest, other values mean a single circle.
	 */
	int pos;

	LinearLayout introLayout;
	protected Bundle arguments;
	CircleInfoDTO circleInfo;
	CacheHelper cacheHelper;
	RoundedImageView headerAvatar;
	TextView headerIntro;
	// 推荐用户
	RelativeLayout recommendLayout;
	GridView recommendGrid;
	List<UserInfoDTO> recommendUsers;
	HotUserGridAdapter recommendAdapter;
	TextView moreUsersButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		YUILogUtil.log("PostFragmentONCreateView++++++++++++++++++++", "");
		// createView reads the inflater from this field, so it must be stored before createView
		// runs.
		this.inflater = inflater;
		initImageLoader();
		return createView();
	}

	/**
	 * Builds the loader from the application's request queue and the shared image cache.
	 */
	private void initImageLoader() {
		imageLoader = new ImageLoader(YUIApplication.getInstance()
				.getRequestQueue(), ImageCache.getInstance());

		if (imageLoader == null) {
			// 如果该ImageLoader为空，再创建对象
			RequestQueue queue = VolleyHelper.getInstance(getActivity()).getRequestQueue();
			ImageCache memoryCache = ImageCache.getInstance();
			imageLoader = new ImageLoader(queue, memoryCache);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void updateHeader() {
		// In digest mode the circle intro is hidden; otherwise avatar and intro are set only when
		// the arguments supplied them, since Bundle.getString returns null for missing keys.
		if (pos == 0) {
			introLayout.setVisibility(View.GONE);
		} else {
			introLayout.setVisibility(View.VISIBLE);

			if (avatarUrl != null) {
				if (imageLoader == null) {
					initImageLoader();
				}

				headerAvatar.setImageUrl(avatarUrl, imageLoader,
						new IntroAvatarListener(this));
			}
			if (introText != null){
				headerIntro.setText(introText);
			}
			introLayout.setOnClickListener(new IntroClickListener(this));
		}

	}
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		YUILogUtil.log("PostFragmentONCreate----------------", "");
		super.onCreate(savedInstanceState);
		// Paging state is reset on each create so a recreated fragment starts again from page 1.
		refreshEnabled = true;
		lastPage = 0;
		page = 1;
		lastReplyTime = "";
		arguments = getArguments();
		// 获取的是帖子加载的参数
		weibaId = arguments.getString("id");
		pos = arguments.getInt("pos");
		// 获取的是圈子的一些数据
		avatarUrl = arguments.getString("avatar_circle");
		introText = arguments.getString("intro_circle");
		circleInfo = (CircleInfoDTO) arguments.getParcelable("circleInfoDTO");
		cacheHelper = new CacheHelper(
				getActivity());
	}

	/**
	 * 通用的一些代码
	 */
	protected View createView() {
		// Builds a fresh posts list on each view creation, so earlier posts are not kept across
		// view recreation.
		View view = inflater.inflate(R.layout.fragment_circlelist, null);
		posts = new ArrayList<PostDTO>();
		loadingLayout = (RelativeLayout) view
				.findViewById(R.id.loading_layout2);
		loadingLayout.setOnClickListener(new LoadingRetryClickListener(this));
		headerView = (ViewGroup) inflater.inflate(R.layout.top_view_post, null);

		recommendLayout = (RelativeLayout) headerView
				.findViewById(R.id.layout_recommend_6user);
		recommendGrid = (GridView) headerView
				.findViewById(R.id.recommend_userlist);
		moreUsersButton = (TextView) headerView
				.findViewById(R.id.more_hotuser);
		moreUsersButton.setOnClickListener(new MoreHotUsersClickListener(this));
		recommendUsers = new ArrayList<UserInfoDTO>();
		recommendAdapter = new HotUserGridAdapter(getActivity(),
				recommendUsers);
		recommendAdapter.setOnFollowClickListener(new HotUserFollowListener(this));
		recommendGrid.setAdapter(recommendAdapter);
		headerAvatar = (RoundedImageView) headerView
				.findViewById(R.id.photo_imageview);
		headerIntro = (TextView) headerView.findViewById(R.id.txt_intro);
		introLayout = (LinearLayout) headerView.findViewById(R.id.intro_layout);

		listView = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_list);
		// Only pulling from the top triggers the refresh listener.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setScrollingWhileRefreshingEnabled(true);
		innerListView = listView.getRefreshableView();
		listView.setOnRefreshListener(new PostRefreshListener2(this));
		// The header is added before setAdapter is called below, the order older ListView versions
		// require for header views.
		innerListView.addHeaderView(headerView, null, true);
		innerListView.setHeaderDividersEnabled(false);
		scrollHelper = new FragmentHelper();

		backToTopButton = (ImageView) view.findViewById(R.id.bottom_to_top);
		backToTopButton.setOnClickListener(new BackToTopClickListener(this));

		listView.setOnScrollListener(new PostScrollListener(this));

		if (imageLoader == null) {
			initImageLoader();
		}
		postAdapter = new PostListAdapter2(getActivity(), posts, null, 0,
				imageLoader);

		postAdapter.setShowFollowButton(true);
		postAdapter.setOnFollowClickListener(new PostFollowListener(this));
		// set adapter
		listView.setAdapter(postAdapter);

		loadingLeft = (ImageView) view.findViewById(R.id.gif1);
		loadingRight = (ImageView) view.findViewById(R.id.gif2);
		loadingLeft.setImageResource(R.drawable.loading_left);
		loadingRight.setImageResource(R.drawable.loading_right);
		// Only pos 0 and 1 load on view creation; other values get posts only when
		// loadPostsIfEmpty is called later.
		if (pos == 0 || pos == 1) {
			loadPostsIfEmpty();// 空才需要加载帖子
			if (pos == 0) {// 只有讨论区才需要加载推荐用户
				loadHotUsers();
			}
		}
		// Any exception while filling the header is swallowed so the view is still returned.
		try {
			updateHeader();// 更新头部视图
		} catch (Exception e) {
		}
		if (pos == 0) {
			// Digest mode is switched on only for the discussion list.
			postAdapter.setDigestMode(true);
		} else {
			postAdapter.setDigestMode(false);
		}
		return view;
	}

	final void loadPosts() {

		// Skips the request when this page was already sent and refreshing is disabled.
		if (page == lastPage && !refreshEnabled) {
			// 上拉也不会加载更多
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("page", page);
			params.put("count", pageSize);
			// Without a weibaId nothing is sent and lastPage and firstPageLoading keep their old
			// values.
			if (weibaId != null) {
				if (pos == 0) {// 热议帖需要传type即可
					params.put("type", "digest");
				} else {// 话题帖传weiba_id
					params.put("weiba_id", weibaId);
				}
				params.put("last_reply_time", lastReplyTime);
				// Recorded before the request is queued, so the guard above already sees this page
				// as sent.
				lastPage = page;
				if (page == 1) {
					firstPageLoading = true;
				} else {
					firstPageLoading = false;
				}
				com.android.volley.toolbox.JsonObjectRequest request = ApiRequests.getPostList(
						params, responseListener, errorListener);
				VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
			}
		}
	}

	/**
	 * Sends whatever page the paging fields currently point at; callers adjust page before
	 * calling.
	 */
	final void refreshPosts() {
		loadPosts();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity ac = getActivity();
		// Only a successful return from post detail is handled; data must then be non-null.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == YUIApplication.REQUEST_POST_DETAIL) {
			if (data.getExtras() != null) {

				try {
					PostDTO dto = (PostDTO) data.getParcelableExtra("postDTO");
					// An index outside posts throws here; the catch block then still applies the
					// deletion and refreshes the adapter, skipping only the count updates.
					PostDTO dto2 = posts.get(position);
					if (dto != null && dto2 != null) {
						dto2.setReply_count(dto.getReply_count());
						dto2.setDigg_count(dto.getDigg_count());
						dto2.setShow_digg_count(dto.getShow_digg_count());
						dto2.setCur_user_digg_count(dto.getCur_user_digg_count());
					}
					// Deletion is applied after copying counts, so the copied values on a removed
					// post are simply discarded.
					if (data.getExtras().getBoolean("isdelete", false)) {
						if (posts != null && position < posts.size()) {
							posts.remove(position);
						}
					}

					if (postAdapter != null) {
						postAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					if (data.getExtras().getBoolean("isdelete", false)) {
						if (posts != null && position < posts.size()) {
							posts.remove(position);
						}
					}

					if (postAdapter != null) {
						postAdapter.notifyDataSetChanged();
					}
				}

			}
		}
	}

	/**
	 * Created at construction and shared by every post request, so each response and error reaches
	 * the same listener objects.
	 */
	Response.ErrorListener errorListener = new PostListErrorListener2(this);
	Response.Listener<JSONObject> responseListener = new PostListResponseListener4(this);

	/**
	 * Keeps the existing Timer but cancels any previous task, so only one animation task runs,
	 * repeating every 200 ms from now.
	 */
	private void startTimer() {
		if (refreshTimer == null) {
			refreshTimer = new Timer();
		}
		if (refreshTask != null) {
			refreshTask.cancel();
		}
		refreshTask = new LoadingTimerTask(this);

		if (refreshTimer != null && refreshTask != null)
			refreshTimer.schedule(refreshTask, 0, 200);
	}

	/**
	 * Both fields are nulled because a cancelled java.util.Timer cannot schedule again; startTimer
	 * then creates a new one.
	 */
	final void stopTimer() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}

	}

	/**
	 * Handlers bound to this fragment, kept as fields so helper classes can post to them.
	 */
	Handler timerHandler = new TimerHandler(this);

	Handler refreshHandler = new RefreshHandler(this);

	/**
	 * Shows the loading overlay, starts the animation and requests posts only when the list is
	 * empty and no first-page request is pending; failures in either step are swallowed separately
	 * so one does not block the other.
	 */
	public void loadPostsIfEmpty() {
		if (posts == null) {
			posts = new ArrayList<PostDTO>();
		}
		if (posts.size() == 0) {// 空才加载帖子
			if (!firstPageLoading) {// 首页未在加载时才加载
				try {
					loadingLayout.setVisibility(View.VISIBLE);
					startTimer();
				} catch (Exception e) {
				}
				try {
					loadPosts();
				} catch (Exception e) {
				}
			}
		}
	}

	Response.Listener<JSONObject> hotUsersResponse = new HotUsersResponseListener(this);

	Response.ErrorListener hotUsersError = new HotUsersErrorListener(this);

	/**
	 * Requests hot users with no parameters; results go to the listener fields declared above.
	 */
	final void loadHotUsers() {
		com.android.volley.toolbox.JsonObjectRequest request = ApiRequests.getHotUsers(new HashMap<String, Object>(),
				hotUsersResponse, hotUsersError);
		VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
	}
}

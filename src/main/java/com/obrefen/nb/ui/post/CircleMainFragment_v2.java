/*
 * Shows one circle's page. A header holds the circle's title, intro, counts, logo, follow state
 * and a horizontal strip of member avatars, and below it is a pull-to-refresh list of posts with
 * an "all" tab and a digest tab. onCreateView builds the header and both post adapters.
 * onActivityCreated then takes the circle from the "circleInfoDTO" argument, binds the title bar
 * views and sends the circle info, member and first-page post requests. Responses come back
 * through listener fields that hold this fragment, and the two tabs page independently. Scroll
 * callbacks queue a bottom-reached message for the current tab and show or hide the to-top button.
 */
package com.obrefen.nb.ui.post;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.adapters.PostListAdapter2;
import com.obrefen.nb.adapters.UserAvatarAdapter;
import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.dtos.PostDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.utils.DiggHelper;
import com.obrefen.nb.utils.ListAdapterSwitcher;
import com.obrefen.nb.utils.ListScrollTracker;
import com.obrefen.nb.utils.ScreenUtil;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.view.ScrollListView;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class CircleMainFragment_v2 extends Fragment implements OnClickListener, OnScrollListener {

	protected Bundle args;
	CircleInfoDTO circleInfo;

	ImageView backButton;
	ImageView postButton;
	TextView titleText;
	FrameLayout headContainer = null;
	FrameLayout tabContainer = null;
	TextView unusedTextView = null;
	View tabView = null;
	ScrollListView headListView;
	RoundedImageView avatarImage;
	TextView introText;
	TextView peopleCountText;
	TextView postCountText;
	ImageView joinStateImage;
	ProgressDialog progressDialog;

	List<UserInfoDTO> joinedUsers;
	UserAvatarAdapter joinedAdapter;
	PullToRefreshListView refreshList;

	List<PostDTO> postList;
	List<PostDTO> digestList;
	PostListAdapter2 allPostAdapter;
	PostListAdapter2 digestPostAdapter;
	ListAdapterSwitcher tabSwitcher;

	/**
	 * Each tab keeps its own first-load flag, current page and last requested page; these are read
	 * by loadAllPosts and loadDigestPosts and restored by resetPaging.
	 */
	boolean allFirstLoad = true;
	int allPage = 1;
	int lastAllPage = 0;

	boolean digestFirstLoad = true;
	int digestPage = 1;
	int lastDigestPage = 0;
	
	DiggHelper imageHelper;
	ImageLoader imageLoader;
	RequestQueue requestQueue;

	private int pageSize = 10;
	private final int loginRequestCode = 555;

	ImageCache imageCache;

	GestureDetector gestureDetector;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_circlemain_v2, null);
		imageHelper = new DiggHelper(getActivity());
		requestQueue = VolleyHelper.getInstance(getActivity()).getRequestQueue();
		imageCache = ImageCache.getInstance();
		// Logo images go through one ImageLoader backed by the shared Volley queue and the
		// ImageCache singleton.
		imageLoader = new ImageLoader(requestQueue, imageCache);


		toTopButton = view.findViewById(R.id.bottom_to_top);
		toTopButton.setOnClickListener(this);
		
		
		tabView = view.findViewById(R.id.circle_tab);
		
		backButton = (ImageView) view.findViewById(R.id.circle_back);
		backButton.setOnClickListener(new CloseClickListener(this));
		
		postButton = (ImageView) view.findViewById(R.id.img_post);
		postButton.setOnClickListener(new NewPostClickListener(this));
		
		refreshList = (PullToRefreshListView) view.findViewById(R.id.circle_content);
		headContainer = new FrameLayout(getActivity());
		tabContainer = new FrameLayout(getActivity());
		ListView lv = refreshList.getRefreshableView();
		// The empty header container is added to the list before any adapter is set; setupHead
		// fills it afterwards, so header contents can be swapped without touching the list itself.
		lv.addHeaderView(headContainer);
		
		setupHead();
		setupLists();
		
		refreshList.setOnRefreshListener(new CircleRefreshListener(this));
		
		scrollTracker = new ListScrollTracker();
		refreshList.setOnScrollListener(this);
		
		return view;
	}

	/**
	 * Setting both first-load flags back to true lets the next load call send page 1 even though
	 * it matches the last page requested.
	 */
	final void resetPaging() {
		allFirstLoad = true;
		digestFirstLoad = true;
		
		allPage = 1;
		digestPage = 1;
		
		lastAllPage = 0;
		lastDigestPage = 0;
	}
	
	public void setupHead() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		if (inflater != null) {
			View head = inflater.inflate(R.layout.fragment_circlehead_v2, null);
			introText = (TextView) head.findViewById(R.id.circle_item_title_left);
			peopleCountText = (TextView) head.findViewById(R.id.circle_item_people_num);
			postCountText = (TextView) head.findViewById(R.id.circle_item_posts);
			avatarImage = (RoundedImageView) head.findViewById(R.id.circle_item_image_left);

			headListView = (ScrollListView) head.findViewById(R.id.head_circle_list);
			// Clearing before adding keeps each container to a single child if setupHead runs more
			// than once.
			headContainer.removeAllViews();
			headContainer.addView(head);
			
			View tab = inflater.inflate(R.layout.fragment_broke_tab_v2, null);
			tabContainer.removeAllViews();
			tabContainer.addView(tab);
			

			
			RecyclerView avatarsList = (RecyclerView) head.findViewById(R.id.circle_joined_head);
			// The gesture detector takes the avatar strip's context; the strip's touches go to
			// CircleTouchListener, set at the end of this block.
			gestureDetector = new GestureDetector(avatarsList.getContext(), new CircleMembersGestureListener(this));

			avatarsList.setHasFixedSize(false);
			// Horizontal and not reversed, so avatars run left to right in one row.
			RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false);
			avatarsList.setLayoutManager(layoutManager);
			joinedUsers = new ArrayList<UserInfoDTO>();
			// The avatar adapter is given joinedUsers itself, which starts empty.
			joinedAdapter = new UserAvatarAdapter(getActivity(), joinedUsers, requestQueue, null,0);
			avatarsList.setAdapter(joinedAdapter);
			
			avatarsList.setOnTouchListener(new CircleTouchListener(this));

		}

	}

	/**
	 * Sets the two tab titles from string resources and sends taps on the left and right tab to
	 * the two tab-switch listeners.
	 */
	public void setupTabs(View head) {
		View tabLayout1 = head.findViewById(R.id.head_tab1);
		View tabLayout2 = head.findViewById(R.id.head_tab2);

		TextView tab1Title = (TextView) head.findViewById(R.id.head_tab1_title);
		TextView tab2Title = (TextView) head.findViewById(R.id.head_tab2_title);
		tab1Title.setText(R.string.string_circle_tab_all);
		tab2Title.setText(R.string.string_circle_tab_essence);

		tabLayout1.setOnClickListener(new TabSwitchLeftClickListener(this));

		tabLayout2.setOnClickListener(new TabSwitchRightClickListener(this));
	}

	public void setupLists() {
		postList = new ArrayList<PostDTO>();
		digestList = new ArrayList<PostDTO>();

		allPostAdapter = new PostListAdapter2(this.getActivity(), postList, null, 0);
		allPostAdapter.setOnItemActionListener(new PostAdapterListener(this));
		refreshList.setAdapter(allPostAdapter);

		digestPostAdapter = new PostListAdapter2(getActivity(), digestList, null, 0);
		digestPostAdapter.setOnItemActionListener(new TopicPostAdapterListener(this));
		refreshList.setAdapter(digestPostAdapter);
		
		// The switcher holds the adapters in insertion order, with index 0 for all posts and 1 for
		// digest posts, and starts on index 0; onScrollStateChanged uses the selected index to
		// tell which tab reached the bottom.
		tabSwitcher = new ListAdapterSwitcher(refreshList);
		tabSwitcher.setVisibleThreshold(2);
		tabSwitcher.addAdapter(allPostAdapter);
		tabSwitcher.addAdapter(digestPostAdapter);
		tabSwitcher.switchToAdapter(0);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem >= 2) {
			tabView.setVisibility(View.GONE);
		} else {
			tabView.setVisibility(View.GONE);
		}
		
		// During a touch drag, a callback whose first visible item equals the last one seen
		// returns early and skips the tracker; otherwise the new position is remembered. Example:
		// with lastScrollPos 4, firstVisibleItem 4 returns, while 5 updates it to 5.
		if (scrolling) {
			if (firstVisibleItem <= lastScrollPos && firstVisibleItem >= lastScrollPos) {
				return;
			}
			lastScrollPos = firstVisibleItem;
		}
		
		if (scrollTracker != null) {
			scrollTracker.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		

	}

	private Handler scrollHandler = new CircleMessageHandler(this);

	
	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		// 当不滚动时
		if (listView.getLastVisiblePosition() == listView.getCount() - 1 && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// 判断滚动到底部
			Message message = scrollHandler.obtainMessage();
			
			if (tabSwitcher.getSelectedIndex() == 0) {
				message.what = 0;
			} else {
				message.what = 1;
			}
			
			// Message what 0 means the "all" tab reached its end and 1 means the digest tab. Even
			// with delay 0 the message is queued and handled after this callback returns, not
			// inside it.
			scrollHandler.sendMessageDelayed(message, 0);
		}

		// scrolling is true only while the finger drags the list; idle and fling both clear it, so
		// the early return in onScroll applies only during a drag.
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			scrolling = false;
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			scrolling = true;
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			scrolling = false;
			break;
		default:
			break;
		}
		
	
		if (scrollTracker != null) {
			scrollTracker.onScrollStateChanged(listView, scrollState);
			
			if (scrollState == SCROLL_STATE_IDLE) {
				// The button appears once the tracked scroll distance reaches twice the screen
				// height less 100 dp. Example: on a 1920 px screen where 100 dp is 300 px, the
				// threshold is 1620, so the button shows from 3240 px.
				int threshold = ScreenUtil.getScreenHeight(getActivity()) - ScreenUtil.dip2px(getActivity(), 100);
				YUILogUtil.error("onScrollStateChanged", "scrolledY:" + scrollTracker.getScrolledY());
				
				if (Math.abs(scrollTracker.getScrolledY()) >= threshold * 2) {
					toTopButton.setVisibility(View.VISIBLE);
				} else {
					toTopButton.setVisibility(View.GONE);
				}
			}
		}
	}

	private boolean scrolling = false;
	private int lastScrollPos = 0;

	private void loadCircleInfo() {
		Map<String, Object> circleInfoParams = new HashMap<String, Object>();
		circleInfoParams.put("weiba_id", circleInfo.getWeiba_id());
		com.android.volley.toolbox.JsonObjectRequest circleInfoRequest = RequestFactory.getCircleInfoRequest(circleInfoParams, circleInfoListener, errorListener);
		VolleyHelper.getInstance(getActivity()).addToRequestQueue(circleInfoRequest);
	}

	final void bindCircleInfo() {
		// Does nothing until circleInfo is set. An intro whose text is the literal "null" is shown
		// as blank.
		if (circleInfo != null) {
			titleText.setText(circleInfo.getWeiba_name());

			if (circleInfo.getIntro().equals("null")) {
				introText.setText("");
			} else {
				introText.setText(circleInfo.getIntro());
			}

			peopleCountText.setText("人数：" + circleInfo.getFollower_count());
			postCountText.setText("发帖量：" + circleInfo.getThread_count());
			avatarImage.setImageUrl(circleInfo.getAttach_url(), imageLoader, new CircleLogoListener(this));
			// Follow state 0 shows the join image and any other value shows the joined image.
			if (circleInfo.getFollowstate() == 0) {
				joinStateImage.setImageResource(R.drawable.image_circle_join);
			} else {
				joinStateImage.setImageResource(R.drawable.image_circle_joined);
			}
			joinStateImage.setOnClickListener(new JoinCircleClickListener(this));
		}
	}

	final void loadAllData() {
		// Without a circle from the arguments, no request of any kind is sent.
		if (circleInfo != null) {
			loadCircleInfo();
			loadHotPosts();
			loadAllPosts();
		}
	}

	private void bindViews() {
		// Looked up on this fragment's root view, which exists once onCreateView has returned;
		// bindCircleInfo depends on both views being set.
		titleText = (TextView) getView().findViewById(R.id.circle_title);
		joinStateImage = (ImageView) getView().findViewById(R.id.circle_state);
		progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		args = getArguments();
		// Reads the circle passed in by CircleListFragment through CircleMainActivity. bindViews
		// runs before loadAllData, so the title views are in place before any response is bound.
		circleInfo = args.getParcelable("circleInfoDTO");
		bindViews();
		loadAllData();
		super.onActivityCreated(savedInstanceState);
	}

	private void loadHotPosts() {
		// Asks for page 1 with 5 members of this circle; the answer goes to memberListListener and
		// failures to the shared errorListener.
		Map<String, Object> memberParams = new HashMap<String, Object>();
		memberParams.put("weiba_id", circleInfo.getWeiba_id());
		memberParams.put("page", 1);
		memberParams.put("count", 5);
		com.android.volley.toolbox.JsonObjectRequest memberRequest = RequestFactory.getCircleMemberListRequest(memberParams, memberListListener,errorListener);
		VolleyHelper.getInstance(getActivity()).addToRequestQueue(memberRequest);
	}
	
	final void loadAllPosts() {
		// Guard example: allPage 1 with lastAllPage 0 sends the request and records 1, while a
		// repeat with allPage still 1 and allFirstLoad false is skipped.
		if (allPage != lastAllPage || allFirstLoad) {
			Map<String, Object> allPostParams = new HashMap<String, Object>();
			allPostParams.put("page", allPage);
			allPostParams.put("count", pageSize);
			allPostParams.put("weiba_id", circleInfo.getWeiba_id());
			lastAllPage = allPage;
			com.android.volley.toolbox.JsonObjectRequest allPostRequest = RequestFactory.getPostListRequest(allPostParams, allPostsListener, allPostsErrorListener);
			VolleyHelper.getInstance(getActivity()).addToRequestQueue(allPostRequest);
		}
	}

	final void loadDigestPosts() {
		if (digestPage != lastDigestPage || digestFirstLoad) {
			Map<String, Object> digestPostParams = new HashMap<String, Object>();
			digestPostParams.put("page", digestPage);
			digestPostParams.put("count", pageSize);
			digestPostParams.put("weiba_id", circleInfo.getWeiba_id());
			// Matches the all-posts request except for the "type" value "digest" and its own page
			// counters and listeners.
			digestPostParams.put("type", "digest");
			lastDigestPage = digestPage;
			com.android.volley.toolbox.JsonObjectRequest digestPostRequest = RequestFactory
					.getPostListRequest(digestPostParams, digestPostsListener, digestPostsErrorListener);
			VolleyHelper.getInstance(getActivity()).addToRequestQueue(digestPostRequest);
		}
	}

	/**
	 * Every listener field is created once per fragment instance and holds a reference to it; the
	 * two tabs use separate success and error listeners.
	 */
	com.android.volley.Response.Listener<JSONObject> circleInfoListener = new CircleMainResponseListener(this);

	com.android.volley.Response.ErrorListener errorListener = new CircleErrorListener(this);

	com.android.volley.Response.Listener<JSONObject> memberListListener = new MemberListResponseListener2(this);

	com.android.volley.Response.Listener<JSONObject> allPostsListener = new PostListResponseListener2(this);

	com.android.volley.Response.Listener<JSONObject> digestPostsListener = new TopicPostListResponseListener(this);

	com.android.volley.Response.ErrorListener allPostsErrorListener = new PostListErrorListener(this);
	com.android.volley.Response.ErrorListener digestPostsErrorListener = new TopicPostErrorListener(this);

	com.android.volley.Response.Listener<JSONObject> followListener = new FollowResponseListener(this);

	com.android.volley.Response.Listener<JSONObject> unfollowListener = new FollowCancelListener(this);


	// Tracking
	ListScrollTracker scrollTracker;
	
	// Scroll to top
	View toTopButton;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom_to_top:
			// Jumps to position 0, the header, and hides the button at once rather than waiting
			// for the next idle scroll state.
			refreshList.getRefreshableView().setSelection(0);
			toTopButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Fixed adapter of five items, each an image 40 wide that fills the row height and shows the
	 * default profile picture for every position.
	 */
	public class HeadAvatarAdapter extends RecyclerView.Adapter<HeadAvatarAdapter.AvatarViewHolder> {
		@Override
	public void onBindViewHolder(AvatarViewHolder holder, int position) {
		bindAvatar(holder, position);
	}

	@Override
	public AvatarViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
		return createAvatarHolder(parent, viewType);
	}

	public AvatarViewHolder createAvatarHolder(ViewGroup parent, int viewType) {
		ImageView avatarView = new ImageView(parent.getContext());
		// RecyclerView.LayoutParams sizes are in pixels, so the width is 40 raw pixels regardless
		// of screen density.
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(40, ViewGroup.LayoutParams.MATCH_PARENT);
		avatarView.setLayoutParams(params);
		AvatarViewHolder avatarHolder = new AvatarViewHolder(avatarView);
		return avatarHolder;
	}

	public void bindAvatar(AvatarViewHolder holder, int position) {
		holder.avatarView.setImageResource(R.drawable.ig_profile_photo_default);
	}

	@Override
	public int getItemCount() {
		return 5;
	}

	public class AvatarViewHolder extends RecyclerView.ViewHolder {
		public ImageView avatarView;

		public AvatarViewHolder(ImageView itemView) {
			super(itemView);
			this.avatarView = itemView;
		}
	}
}

}

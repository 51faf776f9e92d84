/*
 * Shows one user's profile page: a list header with avatar, level, intro and follow/fan counts,
 * and below it that user's posts, shared with the adapter through the `posts` list. initViews
 * reads the `UserInfoDTO` extra, asks the server for the user's details, starts a 200 ms timer and
 * shows the loading layout. bindUserInfo then fills the header from `viewedUser` and, through
 * initPage, hides the social buttons on the viewer's own page. loadPosts requests pages and skips
 * a page it has already asked for. Click handlers follow or unfollow with an immediate local
 * update, open private chat after an IM login, and remove the user from the blacklist;
 * onActivityResult merges changes made in the post detail screen.
 */
package com.obrefen.nb.ui.post;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.ImageCache;
import com.obrefen.app.LoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.adapters.PostListAdapter2;
import com.obrefen.nb.dtos.PostDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.ui.me.FollowerActivity;
import com.obrefen.nb.utils.DiggHelper;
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

/**
 * Handles clicks on the header views itself, and takes item actions (open, digg, circle, user)
 * from the post adapter.
 */
public class HomePageActivity extends BaseLoginActivity implements View.OnClickListener, PostListAdapter2.OnItemActionListener {
	
	PullToRefreshListView pullRefreshList;
	private ListView listView;
	/**
	 * The adapter is built on this same list instance, so every add, remove or field change here
	 * must be followed by notifyDataSetChanged.
	 */
	List<PostDTO> posts;
	PostListAdapter2 postAdapter;
	/**
	 * When true, loadPosts sends a request even if currentPage equals lastRequestedPage.
	 */
	boolean forceRefresh = true;
	/**
	 * Compared with lastRequestedPage to drop repeat requests: if page 2 was already requested and
	 * forceRefresh is false, another call for page 2 sends nothing.
	 */
	int currentPage = 1;
	int lastRequestedPage = 0; //last loaded page
	int pageSize = 20;
	String maxPostId = "0";
	
	DiggHelper diggHelper;
	RequestQueue requestQueue;
	ImageCache imageCache;
	ImageLoader imageLoader;
	RelativeLayout loadingLayout;
	RelativeLayout emptyLayout;
	ImageView leftGifView;
	ImageView rightGifView;
	
	private LayoutInflater layoutInflater;
	private ViewGroup headerView;
	RoundedImageView avatarView;
	TextView levelView;
	TextView followButton;
	TextView chatButton;
	TextView introLevelView;
	RoundedImageView groupIconView;
	TextView introView;
	LinearLayout followLayout;
	LinearLayout fansLayout;
	TextView followCountView;
	TextView fansCountView;
	RelativeLayout topBgLayout;
	ImageView focusButton;
	ImageView emailButton;
	RelativeLayout topViewLayout; 
	/**
	 * Index into posts of the item last opened, read back in onActivityResult to update or remove
	 * that post.
	 */
	private int selectedPosition; 
	ImageView blackBarView;
	LinearLayout topBackground;
	RelativeLayout deniedLayout;
	TextView removeBlacklistButton;
	ProgressDialog removeBlacklistDialog;
	
	UserInfoDTO viewedUser;
	UserInfoDTO currentAccount;
	/**
	 * Empty means no user was passed in, so no info request, timer or loading view is started.
	 */
	String userId = "";
	int frameIndex = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_home_page;
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true, R.string.title_homepage, false, R.string.btn_joinin);
		diggHelper = new DiggHelper(this);
		layoutInflater = getLayoutInflater();
		// Inflated without a parent because it becomes a list header, so its children are found
		// through headerView.findViewById while overlays such as deniedLayout come from the
		// activity layout.
		headerView = (ViewGroup) layoutInflater.inflate(R.layout.top_view_homepage, null);
		removeBlacklistDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		
		blackBarView = (ImageView) headerView.findViewById(R.id.black_bar);
		topBackground = (LinearLayout) headerView.findViewById(R.id.top_background);
		topViewLayout = (RelativeLayout) headerView.findViewById(R.id.top_view_home);
			  
		deniedLayout = (RelativeLayout) findViewById(R.id.empty_layout_denied);
		deniedLayout.setOnClickListener(this);
		removeBlacklistButton = (TextView) headerView.findViewById(R.id.btn_remove);
		removeBlacklistButton.setOnClickListener(this);
		leftButtonLayout.setOnClickListener(this);
		requestQueue = VolleyHelper.getInstance(this).getRequestQueue();
		imageCache = ImageCache.getInstance();
		// One loader over the shared request queue and image cache, used for both the avatar and
		// the group icon.
		imageLoader = new ImageLoader(requestQueue, imageCache);
		topBgLayout = (RelativeLayout) headerView.findViewById(R.id.top_bg);
		levelView = (TextView) headerView.findViewById(R.id.level);
		introLevelView = (TextView) headerView.findViewById(R.id.intro_level);
		followButton = (TextView) headerView.findViewById(R.id.btn_follow_unfollow);
		followButton.setOnClickListener(this);
		focusButton = (ImageView) headerView.findViewById(R.id.other_home_focus_but);
		focusButton.setOnClickListener(this);
		emailButton = (ImageView) headerView.findViewById(R.id.other_home_email_but);
		emailButton.setOnClickListener(this);
		chatButton = (TextView) headerView.findViewById(R.id.btn_chat);
		chatButton.setOnClickListener(this);
		avatarView = (RoundedImageView) headerView.findViewById(R.id.photo_imageview);
		groupIconView = (RoundedImageView) headerView.findViewById(R.id.user_photo_logo);
		groupIconView.setIsSaveToLocal(false);
		introView = (TextView) headerView.findViewById(R.id.intro_self);
		
		followLayout = (LinearLayout) headerView.findViewById(R.id.personal_follow_layout);
		followLayout.setOnClickListener(this);
		fansLayout = (LinearLayout) headerView.findViewById(R.id.personal_fans_layout);
		fansLayout.setOnClickListener(this);
		followCountView = (TextView) headerView.findViewById(R.id.personal_follow);
		fansCountView = (TextView) headerView.findViewById(R.id.personal_fans);
		
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout2);
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Pull gestures are turned off; the refresh and scroll listeners are still attached below.
		pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
		pullRefreshList.setScrollingWhileRefreshingEnabled(true);
		
		pullRefreshList.setOnRefreshListener(new HomePagePullListener(this));
		pullRefreshList.setOnScrollListener(new HomePageScrollListener(this));
		listView = pullRefreshList.getRefreshableView();
		posts = new ArrayList<PostDTO>();
		postAdapter = new PostListAdapter2(this, posts, null, 0);
		postAdapter.setOnItemActionListener(this);
		// Added before setAdapter; older ListView versions throw if a header is added after the
		// adapter is set.
		listView.addHeaderView(headerView, null, true);
		pullRefreshList.setAdapter(postAdapter);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		leftGifView = (ImageView) findViewById(R.id.gif1);
		rightGifView = (ImageView) findViewById(R.id.gif2);
		leftGifView.setImageResource(R.drawable.loading_left);
		rightGifView.setImageResource(R.drawable.loading_right);
		
		// Null when no account is stored, which initPage checks before comparing ids.
		currentAccount = PreferenceStore.getUserInfo(this);

		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			// Any exception here, such as a null uid failing at equals, is swallowed and leaves
			// the page without data or loading view.
			try {
				viewedUser =(UserInfoDTO) intent.getParcelableExtra("userInfoDTO");
				if (viewedUser != null) {
					userId = viewedUser.getUid();
					if (!userId.equals("")) {
						requestUserInfo();
						// Runs its task at once and then every 200 ms until stopRefreshTimer is
						// called.
						startRefreshTimer();
						loadingLayout.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {}
		}	
	}
	
	/**
	 * Shown when the profile is the logged-in user's own: the title changes and follow, chat,
	 * focus and email buttons are hidden.
	 */
	private void initPage() {
		if (currentAccount != null && userId.equals(currentAccount.getUid())) {  //for the current account
			titleText.setText("我的主页");
			followButton.setVisibility(View.GONE);
			chatButton.setVisibility(View.GONE);
			focusButton.setVisibility(View.GONE);
			emailButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Empty, as all setup is done in initViews.
	 */
	@Override
	protected void initData() {
		
	}
	
	/**
	 * Empty, as listeners are attached in initViews.
	 */
	@Override
	protected void initListeners() {
		
	}
		
	/**
	 * Sends the viewed uid; the reply goes to userInfoListener or userInfoErrorListener. It is
	 * called at start and again after a login returns.
	 */
	private void requestUserInfo() {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("uid", userId);
		JsonObjectRequest request = RequestFactory.getUserInfoOthersRequest(parameters, userInfoListener, userInfoErrorListener);
		VolleyHelper.getInstance(this).addRequest(request);
	}
	
	/**
	 * These listener fields are built during field initialisation with this activity, before
	 * initViews runs.
	 */
	Response.Listener<JSONObject> userInfoListener = new HomePageInfoListener(this);
	
	Response.ErrorListener userInfoErrorListener = new HomePageErrorListener(this);
	
	Response.ErrorListener postsErrorListener = new HomePageLoadErrorListener(this);
	
	
	/**
	 * Expects viewedUser, its credit and level objects, and its intro and flag strings to be
	 * non-null; each is dereferenced without a check.
	 */
	final void bindUserInfo() {
		titleText.setText(viewedUser.getUname());
		levelView.setText(" Lv " + viewedUser.getUserCreditDTO().getLevelInfoDTO().getLevel() + " ");
		introLevelView.setText(viewedUser.getUserCreditDTO().getLevelInfoDTO().getName());
		bindFollowState();
		
		avatarView.setErrorImageResId(R.drawable.ig_profile_photo_default);
		avatarView.setImageUrl(viewedUser.getAvatar_big(), imageLoader,new HomePageAvatarListener(this));
		
		if (viewedUser.getUserGroupInfo() != null) {
			groupIconView.setImageUrl(viewedUser.getUserGroupInfo().getUser_group_icon_ext_url(),imageLoader,new HomePageCoverListener(this));
		}
		
		// The literal text "null" is treated like an empty intro, so the intro line is hidden in
		// both cases.
		if(viewedUser.getIntro().equals("") || viewedUser.getIntro().equals("null")){
			introView.setVisibility(View.GONE);
			introView.setText("");
		} else{
			introView.setVisibility(View.VISIBLE);
			introView.setText(viewedUser.getIntro());
		}
		// When isBlacking is "1" the header and top bar take the blacklist colour, the remove
		// button and black bar show, and all social buttons hide; otherwise each of these is
		// reversed.
		if (viewedUser.getIsBlacking().equals("1")) {
			topBgLayout.setBackgroundColor(getResources().getColor(R.color.background_blacklist));
			topBarLayout.setBackgroundColor(getResources().getColor(R.color.background_blacklist));
			topBackground.setBackgroundColor(getResources().getColor(R.color.background_blacklist));
			topViewLayout.setBackgroundColor(getResources().getColor(R.color.background_blacklist));
			removeBlacklistButton.setVisibility(View.VISIBLE);
			
			followButton.setVisibility(View.GONE);
			chatButton.setVisibility(View.GONE);
			focusButton.setVisibility(View.GONE);
			emailButton.setVisibility(View.GONE);
			blackBarView.setVisibility(View.VISIBLE);
		} else {
			topBgLayout.setBackgroundColor(getResources().getColor(R.color.color_broke_from_group));
			topBarLayout.setBackgroundColor(getResources().getColor(R.color.color_broke_from_group));  
			topBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_top_bar));
			topViewLayout.setBackgroundColor(getResources().getColor(R.color.white));
			removeBlacklistButton.setVisibility(View.GONE);
			
			followButton.setVisibility(View.VISIBLE);
			chatButton.setVisibility(View.VISIBLE);
			focusButton.setVisibility(View.VISIBLE);
			emailButton.setVisibility(View.VISIBLE);
			blackBarView.setVisibility(View.GONE);
		}
		
		// When isBlacked is "1" the denied overlay replaces the loading view; loadPosts also
		// refuses to load posts in this state.
		if (viewedUser.getIsBlacked().equals("1")){
			deniedLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
		}else {
			deniedLayout.setVisibility(View.GONE);
		}
		
		// Runs last so hiding the buttons on one's own page wins over the visibility set above.
		initPage(); 
	}
	
	/**
	 * Picks the focus icon from following == 1 and shows both counts as text by appending them to
	 * an empty string.
	 */
	private void bindFollowState() {
		if (viewedUser.getFollowing() == 1) { 
			focusButton.setImageResource(R.drawable.icon_other_focused);
		} else {
			focusButton.setImageResource(R.drawable.icon_other_focus);
		}
		followCountView.setText((viewedUser.getFollowing_count()) +"");
		fansCountView.setText((viewedUser.getFollower_count())+ "");
	}

	
	
	/**
	 * Counts a digg at once on the client. Example: cur_user_digg_count "2" becomes 3 and with a
	 * max of 3 the digg is sent (3 <= 3); the next tap makes 4 and is not sent, yet digg_count and
	 * show_digg_count still grow locally.
	 */
	@Override
	public void onPower(int itemPosition, int powerIndex, View view) {
		PostDTO postLikeDTO = posts.get(itemPosition);
		if(postLikeDTO != null){
			// parseInt throws on text that is not a number, so these count fields must hold
			// digits.
			int curDigCount = Integer.parseInt(postLikeDTO.getCur_user_digg_count()) + 1;
			int diggCount = Integer.parseInt(postLikeDTO.getDigg_count()) + 1;
			postLikeDTO.setCur_user_digg_count(curDigCount + "");
			postLikeDTO.setDigg_count(diggCount + "");
			
			int curUserDigCount = Integer.parseInt(postLikeDTO.getCur_user_digg_count());
			int curUserMaxDigCount = postLikeDTO.getUser_max_digg_count();
			// The power added comes from the helper's energyValues entry for the chosen
			// powerIndex.
			int powers = Integer.parseInt(diggHelper.energyValues[powerIndex]);
			if (curUserDigCount <= curUserMaxDigCount) {
				diggHelper.sendDigg(powers, postLikeDTO.getPost_id()); 
			} 
			
			int showDigCount = Integer.parseInt(postLikeDTO.getShow_digg_count());
			// Shown count grows by the power value, not by one.
			postLikeDTO.setShow_digg_count((showDigCount + powers) + "");
			postAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Request codes that tell apart the results handled in onActivityResult.
	 */
	private final int REQUEST_LOGIN = 555;
	private final int REQUEST_POST_DETAIL = 3333;
	private final int REQUEST_BLACKING = 5555;
	
	@Override
	public void onItemClick(int position, View view) {
		// Stored before launching so the returned result can be applied to the same post.
		this.selectedPosition = position;
		Intent targetIntent = new Intent(this, PostDetailActivity.class);
		Bundle bundle = new Bundle();
		// Guards only against an empty list; position must still fall within posts.
		if (posts.size() != 0) {
			bundle.putParcelable("postDTO", posts.get(position));
			targetIntent.putExtras(bundle);
			startActivityForResult(targetIntent, REQUEST_POST_DETAIL);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("from", "HomePage");
			MobclickAgent.onEvent(this,"PostDetailClick", map);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Follow and fan lists need a login; otherwise the login screen opens without waiting for
		// a result.
		case R.id.personal_follow_layout:
			if (PreferenceStore.isLoggedIn(this)) {
				Intent intentFollow = new Intent(this, FollowerActivity.class);
				intentFollow.putExtra("type", "followlist");
				intentFollow.putExtra("user_id", userId);
				startActivity(intentFollow);
			} else {
				Intent intentToLogin = new Intent(this, LoginActivity.class);
				startActivity(intentToLogin);
			}
			break;
		case R.id.personal_fans_layout:
			if(PreferenceStore.isLoggedIn(this)){
				Intent fanIntent = new Intent(this, FollowerActivity.class);
				fanIntent.putExtra("type", "fanlist");
				fanIntent.putExtra("user_id", userId);
				startActivity(fanIntent);
			}else{
				Intent intentToLogin = new Intent(this, LoginActivity.class);
				startActivity(intentToLogin);
			}
			break;
		case R.id.login_top_bar_left:
			back();
			break;
		// Sends unfollow when following is 1, else follow, then flips the local state without
		// waiting for the reply. Example: following 1 and 10 followers gives an unfollow request,
		// following 0 and 9 followers.
		case R.id.other_home_focus_but:
			if (PreferenceStore.isLoggedIn(this)) {
				if (viewedUser != null) {
					if (viewedUser.getIsBlacked().equals("1")) {
						Toast.makeText(this, "由于用户的权限设置，你不能进行该操作", Toast.LENGTH_SHORT).show();					
					} else {
						if (viewedUser.getFollowing() == 1) { 
							Map<String, Object> parameters = new HashMap<String, Object>();
							parameters.put("fid", viewedUser.getUid());
							JsonObjectRequest request = RequestFactory.unfollowUserRequest(parameters, followListener, userInfoErrorListener);
							VolleyHelper.getInstance(this).addRequest(request);
						} else {
							Map<String, Object> parameters = new HashMap<String, Object>();
							parameters.put("fid", viewedUser.getUid());
							JsonObjectRequest request = RequestFactory.followUserRequest(parameters,followListener, userInfoErrorListener);
							VolleyHelper.getInstance(this).addRequest(request);
						}
						if (viewedUser.getFollowing() == 1) {
							viewedUser.setFollowing(0);
							viewedUser.setFollower_count(viewedUser.getFollower_count() - 1);
						} else {
							viewedUser.setFollowing(1);
							viewedUser.setFollower_count(viewedUser.getFollower_count() + 1);
						}
						// Redraws only the icon and counts, not the whole header.
						bindFollowState();
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("from", "UserPage");
						MobclickAgent.onEvent(this,"UserFollow", map);
					}
				}
			} else {
				// Started for a result so a successful login reloads the user's info in
				// onActivityResult.
				Intent intentToLogin = new Intent(this, LoginActivity.class);
				intentToLogin.putExtra("fromarticle", "true");
				startActivityForResult(intentToLogin, REQUEST_LOGIN);
			}
			break;
		case R.id.other_home_email_but:
			MobclickAgent.onEvent(this, "DirectMessages");
			if (viewedUser.getIsBlacked().equals("1")) {
				Toast.makeText(this, "由于用户的权限设置，你不能进行该操作", Toast.LENGTH_SHORT).show();				
			} else {
				// Already logged into IM: show the connecting dialog and run the connect work on a
				// new thread; else log in first.
				if (EMChat.getInstance().isLoggedIn()) {
					connectDialog = getConnectDialog();
					connectDialog.setMessage(getResources().getString(R.string.is_cononecting));
					connectDialog.show();
					new Thread(new HomePageConnectRunnable(this)).start();
				} else {
					loginWithCurrentAccount();
				}
			}
			break;
		case R.id.btn_remove:
			// Touches outside do not close this dialog while the remove request is pending; the
			// reply goes to unblockListener.
			removeBlacklistDialog.setMessage("正在移出黑名单...");
			removeBlacklistDialog.setCanceledOnTouchOutside(false);
			removeBlacklistDialog.show();
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("fid", viewedUser.getUid());
			JsonObjectRequest request = RequestFactory.removeFromBlacklistRequest(parameters, unblockListener, userInfoErrorListener);
			VolleyHelper.getInstance(this).addRequest(request);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reloads the stored account; when none is stored nothing happens and no dialog appears.
	 */
	private void loginWithCurrentAccount() {
		currentAccount = PreferenceStore.getUserInfo(this);
		if (currentAccount != null) {
			loginIm(currentAccount.getIm_username(), currentAccount.getIm_pass());
		}
	}
	
	
	/**
	 * Creates one dialog on first use and returns the same instance after that, with a cancel
	 * listener attached.
	 */
	private ProgressDialog getConnectDialog() {
		if (connectDialog == null) {
			connectDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
			connectDialog.setCanceledOnTouchOutside(false);
			connectDialog.setOnCancelListener(new HomePageCancelListener(this));
		}
		return connectDialog;
	}
	
	ProgressDialog connectDialog;

	boolean imLoginPending;
	/**
	 * Marks a login as pending and shows the dialog; with both credentials non-empty it logs into
	 * Easemob directly, else it first asks the server for IM credentials.
	 */
	public void loginIm(String im_username, String im_pass){
		imLoginPending = true;
		connectDialog = getConnectDialog();
		connectDialog.setMessage(getResources().getString(R.string.is_cononecting));
		if(!connectDialog.isShowing()){
			connectDialog.show();
		}
		if (im_username != null && !im_username.equals("") && im_pass != null && !im_pass.equals("")) {
			loginEasemob(im_username, im_pass);
		} else {
			// get im_username,im_password
			requestImAccount();
		}
	}
	
	/**
	 * request im_username,im_password
	 */
	private void requestImAccount() {
		// Sends an empty parameter map; the reply goes to imAccountListener.
		JsonObjectRequest request = RequestFactory.registerImRequest(new HashMap<String, Object>(), imAccountListener, imAccountErrorListener);
		VolleyHelper.getInstance(this).addRequest(request);
	}
	
	Handler connectHandler = new HomePageHandler(this);

	Response.ErrorListener imAccountErrorListener = new HomePageConnectErrorListener(this);
	
	Response.Listener<JSONObject> imAccountListener = new HomePageImLoginListener(this);	 
	
	private void loginEasemob(String im_username, String im_pass) {
		if (!im_username.equals("") && !im_pass.equals("")) {
			// The login result is delivered to a callback that holds this activity.
			EMChatManager.getInstance().login(im_username, im_pass, new HomePageChatCallback(this));
		}
	}

	Handler loginHandler = new HomePageBlinkHandler(this);
	
	/**
	 * Posts the chat-opening task to the UI thread, so it can be called from background callbacks.
	 */
	final void refreshOnUiThread() {
		runOnUiThread(new HomePageChatOpenTask(this));		
	}
	
	final void loadPosts() {
		// If viewedUser or its flag is null the exception is ignored and the request below still
		// goes out.
		try {
			if (viewedUser.getIsBlacked().equals("1")) {
				return;
			}
		} catch (Exception e) {}
		
		if (currentPage != lastRequestedPage || forceRefresh) {
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("page", currentPage);
			parameters.put("count", pageSize);
			parameters.put("post_uid", userId);
			// Recorded before the request is queued, so a second call for the same page while the
			// first is pending is dropped unless forceRefresh is set.
			lastRequestedPage = currentPage;
			JsonObjectRequest request = RequestFactory.getPostListRequest(parameters, postsListener, postsErrorListener);
			VolleyHelper.getInstance(this).addRequest(request);
		}
	}

	Response.Listener<JSONObject> postsListener = new PostsResponseListener(this);

	Timer refreshTimer;
	TimerTask refreshTimerTask;
	
	/**
	 * Timer and task are created only when null. One TimerTask cannot be scheduled twice, so
	 * stopRefreshTimer must run before this is called again.
	 */
	private void startRefreshTimer() {
		if (refreshTimer == null) {
			refreshTimer = new Timer();
		}
		if (refreshTimerTask == null) {
			refreshTimerTask = new HomePageTimerTask(this);
		}
		if (refreshTimer != null && refreshTimerTask != null) {
			refreshTimer.schedule(refreshTimerTask, 0, 200);
		}
	}

	/**
	 * Cancels and clears both; a cancelled Timer cannot take new tasks, so startRefreshTimer must
	 * make fresh ones.
	 */
	final void stopRefreshTimer() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (refreshTimerTask != null) {
			refreshTimerTask.cancel();
			refreshTimerTask = null;
		}
	}
	
	Response.Listener<JSONObject> followListener = new FollowResponseListener2(this);

	
	Response.Listener<JSONObject> unblockListener = new HomePageBlacklistListener(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, and super.onActivityResult is called only in that
		// case.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_LOGIN) {
				requestUserInfo();
			}
			if (requestCode == REQUEST_POST_DETAIL) {
				// Expects data to be non-null whenever the result is OK.
				if (data.getExtras() != null) {
					try {
						PostDTO postDTO =(PostDTO) data.getParcelableExtra("postDTO");
						// Copies the reply count and user list back into the post opened at
						// selectedPosition.
						posts.get(selectedPosition).setUserInfoDTOs(postDTO.getUserInfoDTOs());
						posts.get(selectedPosition).setReply_count(postDTO.getReply_count());
						if (data.getExtras().getBoolean("isdelete", false)) {
							posts.remove(selectedPosition);
						}
						postAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						if (data.getExtras().getBoolean("isdelete", false)) {
							posts.remove(selectedPosition);
						}
						postAdapter.notifyDataSetChanged();
					}
				}
			}
			if (requestCode == REQUEST_BLACKING) {
				if (data.getExtras() != null) {
					// A positive blacking result sets the flag and rebinds the whole header in
					// blacklist colours.
					if (data.getBooleanExtra("is_blacking", false)) {
						viewedUser.setIsBlacking("1");
						bindUserInfo();
					}
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	

	/**
	 * Opens the circle page with the circle info of the post at position.
	 */
	@Override
	public void onCircleClick(int position, View view) {
		this.selectedPosition = position;
		PostDTO postDTO = posts.get(this.selectedPosition);
		if (postDTO != null) {
			Intent intent = new Intent(this, CircleMainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("circleInfoDTO", postDTO.getCircleInfoDTO());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * Left empty, so taps on a post's user do nothing here.
	 */
	@Override
	public void onUserClick(int position, View view) {
		 
	}
	

}

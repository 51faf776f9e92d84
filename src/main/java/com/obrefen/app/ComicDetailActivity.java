/*
 * Shows one comic feed item: a header WebView above a list of attached images, plus an action
 * panel with comment, like and share counters. initViews seeds the counters from the TopicDTO
 * passed in the intent, or falls back to a bare feed_id extra. It then calls initPage, which
 * requests the feed detail; replies go to topicListener and failures to errorListener. Likes are
 * sent as add or delete requests and shown in the UI at once, while refreshCounts reapplies the
 * values stored in topic. Scroll callbacks slide the top bar and container up or down together,
 * and back returns the like and count state to the caller.
 */
package com.obrefen.app;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.obrefen.nb.adapters.AttachImageAdapter;
import com.obrefen.nb.dtos.AttachInfoDTO;
import com.obrefen.nb.dtos.TopicDTO;
import com.obrefen.nb.ui.main.CommentActivity;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.ScreenUtil;
import com.obrefen.nb.utils.ThirdPartyLoginUtil;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.view.ArticleActionCompactCounterView;
import com.obrefen.nb.view.ObservableListView2;
import com.obrefen.nb.view.ObservableScrollViewCallbacks;
import com.obrefen.nb.view.ScrollState;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ComicDetailActivity extends BaseLoginActivity implements
		View.OnClickListener, ObservableScrollViewCallbacks {
	ObservableListView2 listView;
	private LayoutInflater inflater;
	private ViewGroup headerView;
	/**
	 * -1 until resolved; a topic id of 0 or -1 is treated as missing and replaced by the extra.
	 */
	private int feedId = -1;
	/**
	 * 0 means not liked; any other value, including -1 when no topic came in, is drawn as liked.
	 */
	private int isLiked = -1;
	private int diggCount = 0;
	private int commentCount = 0;
	String authorUid = null;
	/**
	 * Request code for CommentActivity, whose result carries the new comment count.
	 */
	private final int commentRequestCode = 333;
	WebView bodyWebView;
	ArticleActionCompactCounterView commentCounter;
	ArticleActionCompactCounterView likeCounter;
	ArticleActionCompactCounterView shareCounter;
	String sourceUrl = null;
	List<AttachInfoDTO> attachments;
	LinearLayout container;
	/**
	 * Accumulated drag distance, in pixels, that a non-upward release needs before a hidden header
	 * comes back.
	 */
	private int scrollThreshold = 250;
	View topBar;
	LinearLayout actionPanel;
	float actionBarHeight;
	TopicDTO topic;
	boolean isLoading = false;
	/**
	 * Set whenever feedId came from the feed_id extra rather than from the topic.
	 */
	boolean feedIdFromExtras = false;
	AttachImageAdapter adapter;
	String attachUrl;
	private ThirdPartyLoginUtil loginUtil;
	/**
	 * Request code for the login screen opened by a like press; on return the detail is fetched
	 * again.
	 */
	private final int loginRequestCode = 555;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_comic_detail;
	}

	@SuppressLint("NewApi")
	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true, R.string.title_comic,
				false, R.string.title_register);
		titleText.setText("");
		inflater = getLayoutInflater();
		attachments = new ArrayList<>();
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			topic = (TopicDTO) intent.getParcelableExtra("topicdto");
		}
		if (topic != null) {
			feedId = topic.getFeed_id();
			// For example, a topic feed id of 0 with extra feed_id 42 gives feedId 42; a missing
			// extra gives 0, since getInt defaults to 0.
			if (feedId == 0 || feedId == -1) {
				feedId = getIntent().getExtras().getInt("feed_id");
				feedIdFromExtras = true;
			}
			isLiked = topic.getIsLike();
			diggCount = topic.getDigg_count();
			commentCount = topic.getComment_count();
			authorUid = topic.getUid();
			sourceUrl = topic.getSource_url();
			if (topic.getAttachInfoDTOs() != null
					&& topic.getAttachInfoDTOs().size() > 0) {
				// The first attachment's url becomes the share image; with no attachments
				// attachUrl stays null.
				attachUrl = topic.getAttachInfoDTOs().get(0).getAttach_url();
			}
			if (topic.getAttachInfoDTOs_comic() != null) {
				// Comic attachments fill the same list the adapter is built on below, so they are
				// in place before the first draw.
				attachments.addAll(topic.getAttachInfoDTOs_comic());
			}
			titleText.setText(topic.getTitle());
		} else {
			// Without a topic the intent must still carry extras, because feed_id is read from
			// them directly.
			feedId = getIntent().getExtras().getInt("feed_id");
			feedIdFromExtras = true;
		}
		headerView = (ViewGroup) inflater.inflate(R.layout.top_view_comic,
				null);
		bodyWebView = (WebView) headerView.findViewById(R.id.body);
		bodyWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		bodyWebView.getSettings().setJavaScriptEnabled(true);
		bodyWebView.setWebViewClient(new ComicWebViewClient(this));
		listView = (ObservableListView2) findViewById(R.id.listview);
		topBar = findViewById(R.id.top_bar);
		actionPanel = (LinearLayout) findViewById(R.id.article_action_panel_compact);
		container = (LinearLayout) findViewById(R.id.container);
		commentCounter = (ArticleActionCompactCounterView) findViewById(R.id.comment);
		commentCounter.setOnClickListener(this);
		commentCounter.setTextColor(getResources().getColor(
				R.color.separate_line));
		commentCounter.setImageResource(R.drawable.ic_commodity_comment_pressed);
		commentCounter.setCount(commentCount);

		// A non-zero count switches the text to the main colour; the icon is the same in both
		// cases.
		if (commentCount > 0) {
			commentCounter.setTextColor(getResources().getColor(
					R.color.main_color_text));
			commentCounter
					.setImageResource(R.drawable.ic_commodity_comment_pressed);
		}
		shareCounter = (ArticleActionCompactCounterView) findViewById(R.id.share);

		shareCounter.setOnClickListener(this);
		shareCounter.setImageResource(R.drawable.ic_commodity_share_pressed);
		shareCounter.setTextColor(R.drawable.comment_text_selector);

		likeCounter = (ArticleActionCompactCounterView) findViewById(R.id.like);
		likeCounter.setOnClickListener(this);
		likeCounter.setCount(diggCount);

		// The topic's like state picks the icon and colour, and anything other than 0 shows as
		// liked.
		if (isLiked == 0) {
			likeCounter
					.setImageResource(R.drawable.ic_action_compact_favourite_normal);
			likeCounter.setTextColor(getResources().getColor(
					R.color.separate_line));
		} else {
			likeCounter
					.setImageResource(R.drawable.ic_action_compact_favourite_selected);
			likeCounter.setTextColor(getResources().getColor(
					R.color.main_color_text));
		}
		// On older ListView versions headers must be added before setAdapter, which would throw
		// otherwise.
		listView.addHeaderView(headerView, null, true);
		loginUtil = new ThirdPartyLoginUtil(this);
		adapter = new AttachImageAdapter(this, attachments,
				com.obrefen.nb.volley.VolleyHelper.getInstance(ComicDetailActivity.this).getRequestQueue());
		listView.setAdapter(adapter);
		listView.setScrollViewCallbacks(this);
		// 48dp converted to pixels for the current screen density.
		actionBarHeight = ScreenUtil.dpToPx(this,48f);
		leftButtonLayout.setOnClickListener(this);
		// The detail request starts as soon as the views exist; its reply reaches this screen
		// through topicListener.
		initPage();
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {

	}

	private void initPage() {
		// The request carries only feed_id.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("feed_id", feedId);
		com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.feedDetailRequest(params, topicListener,
				errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}

	/**
	 * Field initializers run during construction, so these listeners already exist when initViews
	 * calls initPage.
	 */
	Response.Listener<JSONObject> likeListener = new ComicLikeListener(this);

	Response.Listener<JSONObject> topicListener = new ComicTopicListener(this);

	Response.ErrorListener errorListener = new ComicErrorListener(this);

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.comment:
			intent = new Intent(this, CommentActivity.class);
			intent.putExtra("app_uid", authorUid);
			intent.putExtra("feed_id", feedId);
			intent.putExtra("comment_count", commentCount);
			intent.putExtra("type", "feed");
			if (topic != null) {
				intent.putExtra("title", topic.getTitle());
			}
			startActivityForResult(intent, commentRequestCode);
			break;
		case R.id.like:

			// A user who is not signed in is sent to login for a result instead of liking;
			// onActivityResult refetches the detail on success.
			if(!PreferenceStore.isLoggedIn(this)) {
				intent = new Intent(this, LoginActivity.class);
				intent.putExtra("fromarticle", "true");
				startActivityForResult(intent, loginRequestCode);
				break;
			}
			// Without a topic there is no current like state to toggle.
			if (topic == null) break;
			// The current state picks the request: liked (1) sends a delete and anything else an
			// add; only adds are reported to Umeng as ArticleLike.
			if (topic.getIsLike() == 1) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("feed_id", feedId);
				com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.delDigRequest(params,
						likeListener, errorListener);
				VolleyHelper.getInstance(this).addToRequestQueue(request);
			} else {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("feed_id", feedId);
				com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.addDigRequest(params,
						likeListener, errorListener);
				VolleyHelper.getInstance(this).addToRequestQueue(request);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("name", topic.getTitle());
				MobclickAgent.onEvent(this, "ArticleLike", map);
			}
			// The UI and topic change before the server answers: liked with 5 likes becomes not
			// liked with 4, and not liked with 5 becomes liked with 6.
			if (topic.getIsLike() == 1) {
				isLiked = 0;
				diggCount -= 1;
				likeCounter
						.setImageResource(R.drawable.ic_action_compact_favourite_normal);
				likeCounter.setTextColor(getResources().getColor(
						R.color.separate_line));
				likeCounter.setCount(diggCount);
				topic.setIsLike(0);
				topic.setDigg_count(diggCount);
			} else {
				isLiked = 1;
				diggCount += 1;
				likeCounter
						.setImageResource(R.drawable.ic_action_compact_favourite_selected);
				likeCounter.setTextColor(getResources().getColor(
						R.color.main_color_text));
				likeCounter.setCount(diggCount);
				topic.setIsLike(1);
				topic.setDigg_count(diggCount);
			}
			break;
		case R.id.share:
			if (topic == null) break;
			// Share fields are static on ThirdPartyLoginUtil and shared with other screens, so
			// each must be set here before showShareBoard reads them; shareAppUrl carries the feed
			// id as text.
			ThirdPartyLoginUtil.shareText = sourceUrl;
			ThirdPartyLoginUtil.shareTargetUrl = getResources().getString(R.string.shuashua_slogan);
			ThirdPartyLoginUtil.shareTitle = topic.getTitle();
			ThirdPartyLoginUtil.shareImage
					.setImageUrl(attachUrl);
			ThirdPartyLoginUtil.debugMode = true;
			ThirdPartyLoginUtil.lastShareIndex = 0;
			ThirdPartyLoginUtil.shareAppUrl = String.valueOf(topic
					.getFeed_id());
			loginUtil.showShareBoard();
			break;
		case R.id.login_top_bar_left:
			back();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == commentRequestCode) {
				// A count of -1 returns at once, which skips super and the SSO callback; a missing
				// extra reads as 0 and is shown.
				if (data.getIntExtra("comment_count", 0) == -1) {
					return;
				} else {
					commentCount = data.getIntExtra("comment_count", 0);
					commentCounter.setCount(commentCount);
					if (commentCount > 0) {
						commentCounter.setTextColor(getResources().getColor(
								R.color.main_color_text));
						commentCounter
								.setImageResource(R.drawable.ic_commodity_comment_pressed);
					}
				}
			}
			// Login finished, so the detail is refetched and the like state matches the signed-in
			// user.
			if (requestCode == loginRequestCode) {
				initPage();
			}
			super.onActivityResult(requestCode, resultCode, data);
			// Umeng returns an SSO handler only for codes it handles, and authorizeCallBack
			// completes the third-party sign-in.
			UMSsoHandler ssoHandler = ThirdPartyLoginUtil.socialService
					.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void back() {
		// Hands the current like state and both counts to the caller with RESULT_OK so the calling
		// screen can update its copy.
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("is_digg", isLiked);
		intent.putExtra("comment_count", commentCount);
		intent.putExtra("digg_count", diggCount);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private int accumulatedDelta;
	private int lastScrollY;
	private long lastScrollTime;
	private int currentScrollY;

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll,
			boolean dragging) {
		// A new scroll gesture starts from the current position, so its first delta is zero.
		if (firstScroll) {
			accumulatedDelta = 0;
			lastScrollY = scrollY;
		}
		if (dragging) {
			// Only finger-driven movement is summed: lastScrollY 100 and scrollY 160 adds 60,
			// while scrolling that happens with dragging false adds nothing.
			final int delta = scrollY - lastScrollY;
			accumulatedDelta += delta;
		}
		lastScrollTime = System.currentTimeMillis();
		lastScrollY = scrollY;
		currentScrollY = scrollY;
		YUILogUtil.error("scrolly-------------------", String.valueOf(scrollY));
		// Reaching the very top always brings a hidden header back.
		if (scrollY == 0 && isHeaderHidden()) {
			showHeader();
		}
	}

	@Override
	public void onDownMotionEvent() {
		// Each touch-down starts a fresh accumulated distance.
		accumulatedDelta = 0;
	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
		long now = System.currentTimeMillis();
		long timeElapsed = now - lastScrollTime;
		// An upward scroll hides the header at once; for any other state it reappears only once
		// the accumulated drag reaches scrollThreshold, so -250 or 400 qualifies but -120 does
		// not.
		if (scrollState == ScrollState.UP) {
			if (!isHeaderHidden()) {
				hideHeader();
			}
		} else {
			if (Math.abs(accumulatedDelta) >= scrollThreshold) {
				if (isHeaderHidden()) { // Scrolled past the threshold while
										// the header is hidden: show it again.
					showHeader();
				}
			}
		}
	}

	// The header counts as hidden when slid up by its full height.
	@SuppressLint("NewApi")
	private boolean isHeaderHidden() {
		// The float translation is compared exactly with the negated int height: with a height of
		// 144, translationY must be exactly -144.0, so a header still mid-animation counts as not
		// hidden.
		return topBar.getTranslationY() == -topBar.getHeight();
	}

	private void showHeader() {
		animateHeader(0, false);
	}

	@SuppressLint("NewApi")
	private void animateHeader(float translationY, boolean isHeaderHidden) {
		// Container and top bar get the same translation so the content stays directly under the
		// bar; the action panel fades out while hiding and in while showing, and all three play
		// together in one AnimatorSet.
		ObjectAnimator tabLayoutTranslationAnim = ObjectAnimator.ofFloat(
				container, "translationY", translationY);
		ObjectAnimator toolbarTranslationAnim = ObjectAnimator.ofFloat(topBar,
				"translationY", translationY);
		ObjectAnimator actionPanelAlpha = null;
		if (isHeaderHidden) {
			actionPanelAlpha = ObjectAnimator.ofFloat(actionPanel, "alpha", 0);
		} else {
			actionPanelAlpha = ObjectAnimator.ofFloat(actionPanel, "alpha", 1);
		}
		AnimatorSet set = new AnimatorSet();
		set.playTogether(tabLayoutTranslationAnim, toolbarTranslationAnim,
				actionPanelAlpha);
		// The listener receives the target translation for use when the animation ends.
		set.addListener(new ComicHeaderAnimatorListener(this, translationY));
		set.start();
	}

	private void hideHeader() {
		// Slides up by the full bar height, the exact value isHeaderHidden checks for.
		animateHeader(-topBar.getHeight(), true);
	}

	@SuppressLint("NewApi")
	private boolean isHeaderShown() {
		// True only at exactly zero translation.
		return topBar.getTranslationY() == 0;
	}

	final void refreshCounts() {
		// Requires topic to be non-null; it rereads the like and comment counts from topic and
		// restyles the like button, while the comment counter's colour and icon are left
		// unchanged.
		diggCount = topic.getDigg_count();
		likeCounter.setCount(diggCount);
		isLiked = topic.getIsLike();
		if (isLiked == 0) {
			likeCounter
					.setImageResource(R.drawable.ic_action_compact_favourite_normal);
			likeCounter.setTextColor(getResources().getColor(
					R.color.separate_line));
		} else {
			likeCounter
					.setImageResource(R.drawable.ic_action_compact_favourite_selected);
			likeCounter.setTextColor(getResources().getColor(
					R.color.main_color_text));
		}
		commentCount = topic.getComment_count();
		commentCounter.setCount(commentCount);
	}
}

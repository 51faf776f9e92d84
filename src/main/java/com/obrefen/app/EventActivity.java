/*
 * Displays one event feed item: its title, cover image, HTML body in a WebView, like, comment and
 * share counters, the hot comments and a ticket-buying popup. The feed id comes from the TopicDTO
 * extra, or from the "feed_id" extra when that is absent or unset. initViews shows a loading
 * dialog and then starts the detail request (initPage) and the hot-comments request. The detail
 * response replaces topic and redraws the counters; the dialog is closed by detailListener or
 * errorListener. isLike, diggCount and commentCount mirror what the buttons show, change
 * optimistically on taps, and go back to the caller through back().
 */
package com.obrefen.app;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrefen.nb.adapters.CommentListAdapter;
import com.obrefen.nb.adapters.TicketAdapter2;
import com.obrefen.nb.dtos.AttachInfoDTO;
import com.obrefen.nb.dtos.CommentDTO;
import com.obrefen.nb.dtos.CommentsDTO;
import com.obrefen.nb.dtos.CustomReturnDTO;
import com.obrefen.nb.dtos.GoodDTO;
import com.obrefen.nb.dtos.TopicDTO;
import com.obrefen.nb.ui.main.CommentActivity;
import com.obrefen.nb.ui.post.HomePageActivity;
import com.obrefen.nb.utils.FormatTimeUtil;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.ThirdPartyLoginUtil;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.view.ArticleActionCompactCounterView;
import com.obrefen.nb.view.NoScrollWebView;
import com.obrefen.nb.view.ObservableListViewForArticle;
import com.obrefen.nb.view.RoundedImageView3;
import com.obrefen.nb.view.ScrollListView;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EventActivity extends BaseLoginActivity implements
		View.OnClickListener, CommentListAdapter.OnCommentActionListener ,ObservableListViewForArticle.Callbacks  {

	private LayoutInflater inflater;
	TextView title;
	NoScrollWebView body;
	LinearLayout actionPanel;
	LinearLayout actionPanelCompact;
	ArticleActionCompactCounterView commentButton, shareButton, likeButton;
	RoundedImageView3 cover;
	ImageLoader imageLoader;
	ImageCache imageCache;
	RequestQueue requestQueue;
	String coverUrl;
	TopicDTO topic;
	List<GoodDTO> tickets;
	float startX;
	float startY;
	ProgressDialog loadingDialog;
	TextView timeView;
	Button buyButton;
	ScrollListView commentList;
	CommentListAdapter commentAdapter;
	List<CommentDTO> comments;
	LinearLayout bestCommentLayout;
	/**
	 * -1 until initViews takes the id from the topic or from the "feed_id" extra; every request in
	 * this class sends this value.
	 */
	private int feedId = -1;
	/**
	 * -1 until a topic supplies values; back() returns all three counters to the caller, so they
	 * must track what the buttons show.
	 */
	private int isLike = -1;
	private int diggCount = -1;
	private int commentCount = -1;
	private ThirdPartyLoginUtil thirdPartyLogin;
	String appUid = null;
	/**
	 * Request codes matched in onActivityResult to tell a returning CommentActivity from a
	 * returning LoginActivity.
	 */
	private final int REQUEST_COMMENT = 333;
	private final int REQUEST_LOGIN = 555;
	String sourceUrl = null;
	private List<AttachInfoDTO> attachInfos;
	/**
	 * Set when the feed id came from the intent extra rather than the topic; detailListener checks
	 * it on the next successful response and clears it, so only that one response is handed to
	 * EventDetailResponseListener.
	 */
	boolean feedIdFallback = false;
	boolean loading = false;
	int page = 0;
	/**
	 * Sent as the "count" parameter of the hot-comments request.
	 */
	int hotCommentCount = 10;

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_event;
	}

	@SuppressLint("NewApi")
	@Override
	protected void initViews() {

		setTopBarWithResId(true, R.string.back, true, R.string.title_article, false,
				R.string.title_register);
		inflater = getLayoutInflater();
		requestQueue = VolleyHelper.getInstance(this).getRequestQueue();
		imageCache = ImageCache.getInstance();
		imageLoader = new ImageLoader(requestQueue, imageCache);
		Intent intent = getIntent();
		// The topic is read only when extras exist; with no topic the else branch reads "feed_id",
		// for which Bundle.getInt yields 0 if the key is missing.
		if (intent.getExtras() != null) {
			topic = (TopicDTO) intent.getParcelableExtra("topicdto");
		}
		if (topic != null) {
			feedId = topic.getFeed_id();
			// A topic feed id of 0 or -1 counts as unset, so the id from the extra is used and the
			// detail response takes the fallback path.
			if (feedId == 0 || feedId == -1) {
				feedId = getIntent().getExtras().getInt("feed_id");
				feedIdFallback = true;
			}
			isLike = topic.getIsLike();
			diggCount = topic.getDigg_count();
			commentCount = topic.getComment_count();
			appUid = topic.getUid();
			sourceUrl = topic.getSource_url();
			if (topic.getAttachInfoDTOs() != null
					&& topic.getAttachInfoDTOs().size() > 0) {
				// The first attachment is the cover; its width and height are also copied into the
				// cover view below.
				coverUrl = topic.getAttachInfoDTOs().get(0).getAttach_url();
			}
			titleText.setText(topic.getTitle());
		} else {
			feedId = getIntent().getExtras().getInt("feed_id");
			feedIdFallback = true;
		}
		tickets = new ArrayList<GoodDTO>();

		actionPanel = (LinearLayout) findViewById(R.id.article_action_panel);
		actionPanelCompact = (LinearLayout) findViewById(R.id.article_action_panel_compact);
		commentButton = (ArticleActionCompactCounterView) findViewById(R.id.comment);
		commentButton.setOnClickListener(this);
		commentButton.setImageResource(R.drawable.ic_commodity_comment_pressed);
		// Shows the count carried by the intent; detailListener overwrites it with the server's
		// value once the detail arrives.
		commentButton.setCount(commentCount);
		commentButton.setTextColor(getResources().getColor(R.color.separate_line));
		if (commentCount > 0) {
			commentButton.setTextColor(getResources().getColor(R.color.main_color_text));
			commentButton.setImageResource(R.drawable.ic_commodity_comment_pressed);
		}
		shareButton = (ArticleActionCompactCounterView) findViewById(R.id.share);
		shareButton.setOnClickListener(this);
		shareButton.setImageResource(R.drawable.ic_commodity_share_pressed);
		shareButton.setTextColor(R.drawable.comment_text_selector);
		likeButton = (ArticleActionCompactCounterView) findViewById(R.id.like);
		likeButton.setOnClickListener(this);
		likeButton.setCount(diggCount);
		// Only 0 gives the unliked icon and grey text; any other value gives the liked look.
		if (isLike == 0) {
			likeButton.setImageResource(R.drawable.ic_action_compact_favourite_normal);
			likeButton.setTextColor(getResources().getColor(R.color.separate_line));
		} else {
			likeButton.setImageResource(R.drawable.ic_action_compact_favourite_selected);
			likeButton.setTextColor(getResources().getColor(R.color.main_color_text));
		}

		thirdPartyLogin = new ThirdPartyLoginUtil(this);
		leftButtonLayout.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		cover = (RoundedImageView3) findViewById(R.id.cover);
		body = (NoScrollWebView) findViewById(R.id.body);
		timeView = (TextView) findViewById(R.id.time);
		buyButton = (Button) findViewById(R.id.buyit);
		buyButton.setOnClickListener(this);

		body.getSettings().setDefaultTextEncodingName("UTF-8");
		// JavaScript must be on for the injected image-click script and the width-fixing script
		// added by detailListener to run.
		body.getSettings().setJavaScriptEnabled(true);
		// The name "imagelistner" must match window.imagelistner in injectImageClickScript, or
		// image taps reach nothing.
		body.addJavascriptInterface(new ImageJsInterface(this),
				"imagelistner");
		// Re-injects the click handlers after each page load, because loadDataWithBaseURL replaces
		// the document and drops earlier handlers.
		body.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				injectImageClickScript();
			}
		});

		// A non-null coverUrl means topic and its attachment list exist, so reading index 0 below
		// cannot go out of range.
		if (coverUrl != null) {
			cover.mHeight = topic.getAttachInfoDTOs().get(0).getHeight();
			cover.mWidth = topic.getAttachInfoDTOs().get(0).getWidth();
			// Both callbacks are empty; loading and errors are left to the view itself.
			cover.setImageUrl(coverUrl, imageLoader, new ImageLoader.ImageListener() {

				@Override
				public void onErrorResponse(VolleyError error) {

				}

				@Override
				public void onResponse(ImageLoader.ImageContainer container,
						boolean isImmediate) {

				}
			});
		}

		if (topic != null) {
			title.setText(topic.getFeed_content());
		}

		// Shown before initPage so that the first response, success or error, has a dialog to
		// dismiss.
		loadingDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		loadingDialog.setMessage("正在加载文章...");
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();

		// Volley delivers responses on the main thread after this method returns, so the comment
		// views set up below exist before any listener runs.
		initPage();

		commentList = (ScrollListView) findViewById(R.id.listviewComment);
		bestCommentLayout = (LinearLayout) findViewById(R.id.bestcomment_layout);
		// The adapter starts out holding this same list object; commentListListener later replaces
		// both the list and the adapter together.
		comments = new ArrayList<CommentDTO>();
		commentAdapter = new CommentListAdapter(this, comments, 0, requestQueue);
		commentAdapter.setOnCommentActionListener(this);
		commentList.setAdapter(commentAdapter);
		// Uses the resolved feedId, so it also works when the id came from the intent fallback.
		loadHotComments(feedId);

	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {

	}

	@SuppressLint("NewApi")
	@Override
	public void onScrollChanged(int dx, int dy) {
	}

	@Override
	public void onDownMotionEvent() {
	}

	@Override
	public void onUpOrCancelMotionEvent() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics session calls come in pairs: each onResume here is matched by onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.like:
			// Any like needs a logged-in user; login returns through REQUEST_LOGIN, which
			// re-fetches the detail.
			if (!PreferenceStore.isLoggedIn(this)) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("fromarticle", "true");
				startActivityForResult(intent, REQUEST_LOGIN);
			} else if (topic != null) {
				// Which request to send is decided from the topic's pre-toggle state; the toggle
				// below reads that same value, because setIsLike runs only after it.
				if (topic.getIsLike() == 1) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("feed_id", feedId);
					JsonObjectRequest request = RequestFactory.unlikeFeed(
							map, likeListener, errorListener);
					VolleyHelper.getInstance(this).addToRequestQueue(request);

				} else {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("feed_id", feedId);
					JsonObjectRequest request = RequestFactory.likeFeed(
							map, likeListener, errorListener);
					VolleyHelper.getInstance(this).addToRequestQueue(request);

					HashMap<String, String> umengMap = new HashMap<String, String>();
					umengMap.put("name", topic.getTitle());
					MobclickAgent.onEvent(this, "ArticleLike", umengMap);
				}

				// Flips local state right away without waiting for the server, e.g. diggCount 5
				// with isLike 0 sends likeFeed and shows 6 liked; the topic is updated too, so the
				// next tap sends unlikeFeed.
				if (topic.getIsLike() == 1) {
					isLike = 0;
					diggCount -= 1;
					likeButton
							.setImageResource(R.drawable.ic_action_compact_favourite_normal);
					likeButton.setTextColor(getResources().getColor(
							R.color.separate_line));
					likeButton.setCount(diggCount);
					topic.setIsLike(0);
					topic.setDigg_count(diggCount);
				} else {
					isLike = 1;
					diggCount += 1;
					likeButton
							.setImageResource(R.drawable.ic_action_compact_favourite_selected);
					likeButton.setTextColor(getResources().getColor(
							R.color.main_color_text));
					likeButton.setCount(diggCount);
					topic.setIsLike(1);
					topic.setDigg_count(diggCount);
				}
			}
			break;
		case R.id.share:
			if (topic == null) break;
			// The share board is set up through static fields of ThirdPartyLoginUtil, so they are
			// all assigned before showShareBoard.
			ThirdPartyLoginUtil.shareText = sourceUrl;
			ThirdPartyLoginUtil.shareTargetUrl = getResources().getString(
					R.string.shuashua_slogan);
			ThirdPartyLoginUtil.shareTitle = topic.getTitle();
			ThirdPartyLoginUtil.shareImage.setImageUrl(coverUrl);
			ThirdPartyLoginUtil.debugMode = true;
			ThirdPartyLoginUtil.lastShareIndex = 0;
			// The int feed id becomes a string through concatenation with "".
			ThirdPartyLoginUtil.shareAppUrl = "" + topic.getFeed_id();
			thirdPartyLogin.showShareBoard();
			HashMap<String, String> umengMap = new HashMap<String, String>();
			umengMap.put("name", topic.getTitle());
			break;
		case R.id.comment:
			// Opened for a result so onActivityResult can update the comment count shown.
			Intent sendTopicMessageIntent = new Intent(this, CommentActivity.class);
			sendTopicMessageIntent.putExtra("app_uid", appUid);
			sendTopicMessageIntent.putExtra("feed_id", feedId);
			sendTopicMessageIntent.putExtra("comment_count", commentCount);
			sendTopicMessageIntent.putExtra("type", "feed");
			if (topic != null)
				sendTopicMessageIntent.putExtra("title", topic.getTitle());
			startActivityForResult(sendTopicMessageIntent, REQUEST_COMMENT);
			break;
		case R.id.buyit:
			// The end time is in seconds; casting to long before multiplying by 1000 keeps it from
			// overflowing int, e.g. 2,000,000,000 s times 1000 is past the int limit. Once the
			// event has ended the button does nothing.
			if (topic != null && System.currentTimeMillis() <= (long) topic.getActivity_end_time() * 1000) {
				// The popup shows itself from its constructor, so creating it is enough.
				new TicketPopup(this, buyButton);
			}
			break;
		case R.id.login_top_bar_left:
			back();
			break;
		}

	}

	@Override
	public void back() {

		// Hands the possibly changed like and comment counters back to the activity that started
		// this one, then closes.
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("is_digg", isLike);
		intent.putExtra("comment_count", commentCount);
		intent.putExtra("digg_count", diggCount);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled, so the SSO callback below is also forwarded only on
		// RESULT_OK.
		if (resultCode == RESULT_OK) {

			if (requestCode == REQUEST_COMMENT) {
				// A returned count of -1 means leave the counter as it is; a missing extra reads
				// as 0 and sets the count to 0.
				if (data.getIntExtra("comment_count", 0) == -1)
					return;
				commentCount = data.getIntExtra("comment_count", 0);
				commentButton.setCount(commentCount);
				if (commentCount > 0) {
					commentButton.setTextColor(getResources().getColor(R.color.main_color_text));
					commentButton.setImageResource(R.drawable.ic_commodity_comment_pressed);
				}
			}
			if (requestCode == REQUEST_LOGIN) {

				// Re-requests the detail after login, but without showing the loading dialog
				// again.
				initPage();

			}
			super.onActivityResult(requestCode, resultCode, data);
			// Forwards results of third-party sign-in flows to the social SDK's handler registered
			// for this request code, if there is one.
			UMSsoHandler ssoHandler = ThirdPartyLoginUtil.socialService.getConfig()
					.getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}


	private void initPage() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Asynchronous; the result is handled in detailListener, and a failure only closes the
		// dialog in errorListener.
		map.put("feed_id", feedId);
		JsonObjectRequest request = RequestFactory.getFeedDetail(
				map, detailListener, errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}

	/**
	 * Redraws both counters from topic the same way detailListener does; topic must be non-null.
	 */
	final void refreshCounters() {
		diggCount = topic.getDigg_count();
		likeButton.setCount(diggCount);
		isLike = topic.getIsLike();
		if (isLike == 0) {
			likeButton
					.setImageResource(R.drawable.ic_action_compact_favourite_normal);
			likeButton
					.setTextColor(getResources().getColor(R.color.separate_line));
		} else {
			likeButton
					.setImageResource(R.drawable.ic_action_compact_favourite_selected);
			likeButton
					.setTextColor(getResources().getColor(R.color.main_color_text));
		}

		commentCount = topic.getComment_count();
		commentButton.setCount(commentCount);
	}

	/**
	 * Dims the whole activity window: TicketPopup sets 0.3 when it opens and its dismiss listener
	 * sets 1 again.
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}

	class TicketPopupDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			setWindowAlpha(1f);
		}
	}

	/**
	 * A bottom sheet listing the topic's tickets; it sizes, animates and shows itself at the
	 * bottom of parent as soon as it is built.
	 */
	public class TicketPopup extends PopupWindow {
		final EventActivity activity = EventActivity.this;
		public TicketPopup(final Context context, View parent) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.item_popup_ticket, null);
			view.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.push_bottom_in_2));

			setContentView(view);

			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

			// A non-null background together with outside-touchable lets a tap outside the popup
			// dismiss it, which then restores the window alpha.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);

			setOutsideTouchable(true);

			setOnDismissListener(new TicketPopupDismissListener());

			try {
				setContentView(view);
			} catch (Throwable e) {

			}

			setWindowAlpha(0.3f);

			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			ListView list_tag = (ListView) view.findViewById(R.id.list_tag);
			TicketAdapter2 adapter = null;
			// With no ticket list the adapter stays unset and the list stays empty.
			if (topic != null && topic.getGoodDTOsTicket() != null)
				adapter = new TicketAdapter2(EventActivity.this, topic
						.getGoodDTOsTicket());

			if (adapter != null) {
				list_tag.setAdapter(adapter);
			}

			list_tag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Tapping a ticket needs login; after logging in the detail is reloaded
					// through REQUEST_LOGIN.
					if (!PreferenceStore.isLoggedIn(EventActivity.this)) {
						Intent intent = new Intent(EventActivity.this, LoginActivity.class);
						intent.putExtra("fromarticle", "true");
						startActivityForResult(intent, REQUEST_LOGIN);
					} else {
						// Checks the end time again because the popup can stay open after the
						// event ends; topic is non-null here because items exist only when the
						// adapter was built from it.
						if (System.currentTimeMillis() <= (long) topic.getActivity_end_time() * 1000) {
							new EventTicketClickListener(TicketPopup.this).onItemClick(parent, view, position, id);
						}
					}
				}

			});
		}
	}

	/**
	 * The bridge object behind window.imagelistner; the WebView calls openImage from a JavaScript
	 * thread, not the UI thread.
	 */
	public class ImageJsInterface {
		private Context context;

		public ImageJsInterface(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void openImage(String[] stringArray, String img) {
			List<String> imgList = new ArrayList<String>();
			imgList = Arrays.asList(stringArray);
			YUILogUtil.error("img=", String.valueOf(imgList.size()));
			YUILogUtil.error("img1=", imgList.get(0));
			YUILogUtil.error("pos=", img);

			// Rebuilt on each tap with one AttachInfoDTO per URL, in page order.
			attachInfos = new ArrayList<AttachInfoDTO>();

			for (int i = 0; i < imgList.size(); i++) {
				AttachInfoDTO attachInfoDTO = new AttachInfoDTO();
				try {
					attachInfoDTO.setAttach_url(imgList.get(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
				attachInfos.add(attachInfoDTO);
			}

			// indexOf gives the first match, so with URLs ["a","b","a"] and "a" tapped the
			// position is 0; a URL not in the list gives -1.
			int position = imgList.indexOf(img);
			Intent intent = new Intent(EventActivity.this, NetImageActivity.class);
			// Arrays.asList is not used here; attachInfos is an ArrayList, which is Serializable.
			intent.putExtra("attachInfoDTOs", (Serializable) attachInfos);
			intent.putExtra("position", position);
			startActivity(intent);
		}

	}

	@Override
	public void onItemSubClick(int position, int subPosition) {

	}

	@Override
	public void onItemRegionClick(int position, int action, int x, int y) {

	}

	@Override
	public void onItemClick2(int position) {

		// Toggles the digg on a comment; without login it sends the user to LoginActivity first.
		if (!PreferenceStore.isLoggedIn(this)) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("fromarticle", "true");
			startActivityForResult(intent, REQUEST_LOGIN);
		} else {
			// comments is the list the current adapter holds, so the changes below show after
			// notifyDataSetChanged.
			CommentDTO comment = comments.get(position);
			// Optimistic toggle, e.g. is_digg 0 and digg_count 3 sends a digg and shows 1 and 4.
			if (comment.getIs_digg() == 1) {
				undiggComment(comment.getComment_id());
				comment.setIs_digg(0);
				comment.setDigg_count(comment.getDigg_count() - 1);
			} else {
				diggComment(comment.getComment_id());
				comment.setIs_digg(1);
				comment.setDigg_count(comment.getDigg_count() + 1);
			}
			commentAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onItemLongClick(int position, View view) {

	}

	Response.Listener<JSONObject> commentListListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			Gson gson = new Gson();
			JsonObject jsonObject = new JsonParser().parse(response.toString())
					.getAsJsonObject();
			CommentsDTO commentsDTO = gson.fromJson(jsonObject,
					CommentsDTO.class);
			// Replaces the comments field and, below, the adapter, so positions in later item
			// callbacks index this new list.
			comments = commentsDTO.getHotComments();
			// A null or empty result hides the whole best-comment section.
			if (comments != null && comments.size() > 0) {
				bestCommentLayout.setVisibility(View.VISIBLE);
				commentAdapter = new CommentListAdapter(EventActivity.this, comments, 0, requestQueue);
				commentAdapter.setOnCommentActionListener(EventActivity.this);
				commentList.setAdapter(commentAdapter);
			} else {
				bestCommentLayout.setVisibility(View.GONE);
			}
		}
	};

	private void loadHotComments(int feedId) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Asks for hotCommentCount hot comments of type "feed" for this feed id; is_hot is sent as
		// the string "1".
		map.put("id", feedId);
		map.put("type", "feed");
		map.put("count", hotCommentCount);
		map.put("is_hot", "1");
		JsonObjectRequest request = RequestFactory.getComments(
				map, commentListListener, errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}
	
	@Override
	public void onItemActionClick(int position, View view) {
		if (!PreferenceStore.isLoggedIn(this)) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("fromarticle", "true");
			startActivityForResult(intent, REQUEST_LOGIN);
		} else {
			// Opens CommentActivity in reply mode, carrying the target comment's id, text and
			// author; the comment must have user info for the uname extra.
			Intent sendTopicMessageIntent = new Intent(this, CommentActivity.class);
			sendTopicMessageIntent.putExtra("app_uid", appUid);
			sendTopicMessageIntent.putExtra("feed_id", feedId);
			sendTopicMessageIntent.putExtra("comment_count", commentCount);
			sendTopicMessageIntent.putExtra("type", "feed");
			if (topic != null)
				sendTopicMessageIntent.putExtra("title", topic.getTitle());
			sendTopicMessageIntent.putExtra("isReply", true);
			CommentDTO comment = comments.get(position);
			sendTopicMessageIntent.putExtra("commentId", comment.getComment_id());
			sendTopicMessageIntent.putExtra("to_content", comment.getTo_content());
			sendTopicMessageIntent.putExtra("content", comment.getContent());
			sendTopicMessageIntent.putExtra("toUID", comment.getUid());
			sendTopicMessageIntent.putExtra("app_uid_reply",
					comment.getApp_uid());
			sendTopicMessageIntent.putExtra("uname", comment
					.getUserInfoDTO().getUname());
			startActivityForResult(sendTopicMessageIntent, REQUEST_COMMENT);
		}

	}

	/**
	 * Likes and unlikes of comments share likeListener with the feed like, so their responses are
	 * not read; the caller has already changed the UI.
	 */
	private void diggComment(String commentId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("comment_id", commentId);
		JsonObjectRequest request = RequestFactory.likeComment(
				map, likeListener, errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}

	private void undiggComment(String commentId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("comment_id", commentId);
		JsonObjectRequest request = RequestFactory.unlikeComment(
				map, likeListener, errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}

	Response.Listener<JSONObject> likeListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
		}
	};

	Response.Listener<JSONObject> detailListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			Gson gson = new Gson();
			JsonObject jsonObject = new JsonParser().parse(
					response.toString()).getAsJsonObject();
			CustomReturnDTO customReturnDTO = gson.fromJson(
					jsonObject, CustomReturnDTO.class);
			if (customReturnDTO.getError() == 0) {
				topic = customReturnDTO.getData();
				// When the id came from the intent extra, the raw response goes to
				// EventDetailResponseListener and this listener returns early, skipping the
				// dismiss at the end.
				if (feedIdFallback) {
					new EventDetailResponseListener(EventActivity.this).onResponse(response);
					feedIdFallback = false;
					return;
				}
				// A successful response without data closes the activity.
				if (topic == null) {
					finish();

				} else {
					// With no tickets the buy button is hidden, so TicketPopup never opens with an
					// empty list.
					if (topic.getGoodDTOsTicket() == null
							|| topic.getGoodDTOsTicket().size() == 0) {
						buyButton.setVisibility(View.GONE);
					}

					// hot_comment_count arrives as a string, so the comparison is against "0".
					if (topic.getHot_comment_count().equals("0")) {
						commentButton.setImageResource(R.drawable.ic_commodity_comment_normal);
					} else {
						commentButton.setImageResource(R.drawable.ic_commodity_comment_pressed);
					}

					diggCount = topic.getDigg_count();
					likeButton.setCount(diggCount);
					isLike = topic.getIsLike();
					if (isLike == 0) {
						likeButton
								.setImageResource(R.drawable.ic_action_compact_favourite_normal);
						likeButton
								.setTextColor(getResources().getColor(R.color.separate_line));
					} else {
						likeButton
								.setImageResource(R.drawable.ic_action_compact_favourite_selected);
						likeButton
								.setTextColor(getResources().getColor(R.color.main_color_text));
					}

					commentCount = topic.getComment_count();
					commentButton.setCount(commentCount);

					// Runs on window.onload and makes every image full-width with auto height so
					// it fits the WebView.
					String replace = "javascript:window.onload=function(){var $img = document.getElementsByTagName('img');for(var p in  $img){$img[p].style.height = 'auto'; $img[p].style.width = '100%';}}";
					// The body HTML with that script appended is loaded with an empty base URL;
					// onPageFinished then injects the image-click script.
					body.loadDataWithBaseURL("",
							topic.getSource_content() + "<script type="
									+ "text/javascript>" + replace + "</script>",
							"text/html", "utf-8", "");
					// ctime is in seconds as a string; multiplied by 1000 to get milliseconds,
					// formatted as "yyyy-MM-dd HH:mm:ss", then passed to FormatTimeUtil for
					// relative display.
					timeView.setText(new FormatTimeUtil(EventActivity.this).formatRelativeTime(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(Long.parseLong(topic.getCtime()) * 1000))));
				}
			}
			loadingDialog.dismiss();
		}
	};

	/**
	 * Shared by every request here; dismissing a dialog that is already closed has no effect, so
	 * comment and like failures do no harm.
	 */
	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			loadingDialog.dismiss();
		}
	};

	// Hooks every image of the page so that a tap opens the image viewer
	final void injectImageClickScript() {
		// Collects the src of every img into an array and gives each image an onclick that passes
		// that array and the tapped src to openImage.
		String script = "javascript:(function(){" + "var objs = "
				+ "document.getElementsByTagName(\"img\"); "
				+ "var arrayObj = new Array([objs.length]);"
				+ "for(var j=0;j<objs.length;j++)  " + "{" + "    arrayObj[j] = objs[j].src" + "}"
				+ "for(var i=0;i<objs.length;i++)  " + "{" + "    objs[i].onclick=function()  " + "    {"
				+ "          window.imagelistner.openImage(arrayObj,this.src);" + "      }  " + "}})()";

		// Running a javascript: URL evaluates the script in the current page instead of navigating
		// away.
		body.loadUrl(script);
	}

	@Override
	public void onItemAvatarClick(int position, View view) {
		// Opens the comment author's home page using the parcelable user info of the tapped
		// comment.
		Intent intent = new Intent(this, HomePageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("userInfoDTO", comments.get(position).getUserInfoDTO());
		intent.putExtras(bundle);
		startActivity(intent);
	}

}

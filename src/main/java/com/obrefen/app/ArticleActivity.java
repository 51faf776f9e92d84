/*
 * Shows one article (a feed) with a header of title, cover image and HTML body in a WebView, and a
 * footer with the circle, the best comments and the newest comments. The list area between them
 * shows either goods or related posts. initViews reads the topic, or only a feed id, from the
 * launching Intent, then fires the comment, hot-comment and detail requests. Responses arrive on
 * listener objects that the constructor creates. Likes on the article, on comments and on goods,
 * plus comment add and delete, are built by RequestFactory and queued through VolleyHelper. A
 * single reply popup is shared by all replies; its replyPrefix field switches sendComment between
 * a plain comment and a reply to a comment. back() hands the current like and comment state back
 * to the caller as the activity result.
 */
package com.obrefen.app;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.obrefen.nb.adapters.CommentListAdapter;
import com.obrefen.nb.adapters.GoodListAdapter;
import com.obrefen.nb.adapters.PostListAdapter2;
import com.obrefen.nb.dtos.AttachInfoDTO;
import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.dtos.CommentDTO;
import com.obrefen.nb.dtos.GoodDTO;
import com.obrefen.nb.dtos.LinkPostDTO;
import com.obrefen.nb.dtos.TopicDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.ui.main.CommentActivity;
import com.obrefen.nb.ui.main.ReportActivity;
import com.obrefen.nb.ui.main.SnsPopupWindow;
import com.obrefen.nb.ui.post.CircleMainActivity;
import com.obrefen.nb.ui.post.HomePageActivity;
import com.obrefen.nb.utils.DiggHelper;
import com.obrefen.nb.utils.EmojiFilter;
import com.obrefen.nb.utils.ListAdapterSwitcher;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.ThirdPartyLoginUtil;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.view.FaceInputView;
import com.obrefen.nb.view.NoScrollWebView;
import com.obrefen.nb.view.ObservableListViewForArticle;
import com.obrefen.nb.view.PasteEditText;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.view.RoundedImageView3;
import com.obrefen.nb.view.ScrollListView;
import com.obrefen.nb.view.WordWrapView;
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

/** 文章详情页面 */
public class ArticleActivity  extends BaseLoginActivity implements View.OnClickListener, CommentListAdapter.OnCommentActionListener,
		TextWatcher, FaceInputView.OnFaceClickedListener,
		GoodListAdapter.ActionListener,
        ObservableListViewForArticle.Callbacks {

	/**
	 * onActivityResult matches this code to read the new comment_count from CommentActivity; a
	 * returned value of -1 means nothing was posted and the count is left unchanged.
	 */
	private final int requestCommentCode = 333;   // 页面跳转的请求码
	/**
	 * When a login started with this code returns RESULT_OK, onActivityResult calls
	 * loadArticleDetail again.
	 */
	private final int requestLoginCode = 555;      // 没有登陆时，页面跳转到登陆页面，请求的码
	
	/**
	 * Both layouts live inside footerView, so they scroll after the list's adapter rows.
	 */
	LinearLayout bestCommentLayout,newCommentLayout;
	ScrollListView bestCommentList,newCommentList;
	
	/**
	 * Backs bestCommentAdapter; onItemClick2, onItemActionClick and onItemAvatarClick all index
	 * into it by adapter position.
	 */
	List<CommentDTO> topComments;
	CommentListAdapter newCommentAdapter,bestCommentAdapter;
	
	
	/**
	 * Backs newCommentAdapter; the copy, report and delete menu listeners index into it with
	 * selectedCommentPosition.
	 */
	List<CommentDTO> newComments;
	
	/**
	 * Sent as "count" by both loadHotComments and loadComments.
	 */
	int pageSize = 10;
	
	/**
	 * With the starting values pageIndex 1 and loadedPage 0, the first loadComments call always
	 * sends a request.
	 */
	int pageIndex = 1;   // 下一页的页码
	int loadedPage = 0;  // 已加载的页码
	
	/**
	 * While true, loadComments sends its request even when pageIndex equals loadedPage.
	 */
	boolean needsReload = true;   // 是否需要刷新评论
	
	

	/**
	 * Rebuilt on every JsImageBridge.openImage call, one entry per image URL in the page, then
	 * passed to NetImageActivity.
	 */
	private List<AttachInfoDTO> attachInfos;
	
	private PullToRefreshListView pullRefreshList;
	
	/**
	 * Holds goodsAdapter at index 0 and hotAdapter at index 1; the comment jump in onClick uses
	 * getSelectedIndex to pick which list's size to count.
	 */
	ListAdapterSwitcher pagingHelper;
	
	GoodListAdapter goodsAdapter;
	/**
	 * Backs goodsAdapter; onShareClick reads it by adapter position.
	 */
	List<GoodDTO> goods;
	
	PostListAdapter2 hotAdapter;
	/**
	 * Backs hotAdapter, the second adapter in pagingHelper.
	 */
	List<LinkPostDTO> linkPosts;
	
	WordWrapView hotWordWrap;
	private ListView listView;
	/**
	 * imageLoader pairs the shared ImageCache with this activity's own requestQueue. onDestroy
	 * stops only that queue, while the data requests go through the VolleyHelper queue.
	 */
	ImageCache imageCache;
	RequestQueue requestQueue;
	ImageLoader imageLoader;
	
	
	/**
	 * Header and footer are added to the inner ListView in initViews, so they scroll together with
	 * the adapter rows.
	 */
	private ViewGroup headerView;
	ViewGroup footerView;
    private LayoutInflater layoutInflater;
	

	/**
	 * Replaced by a fresh dialog for each long operation (loading the article, adding or deleting
	 * a comment), so it always refers to the most recent one.
	 */
	ProgressDialog  progressDialog;
	
	private ThirdPartyLoginUtil shareUtil;
	
	LinearLayout labelLayout;
	
	/**
	 * Sent as topic_id by loadTopic.
	 */
	String topicId;
	
	LinearLayout actionPanel,compactActionPanel;
	
	/**
	 * Filled from the "topicdto" extra and null when the activity was opened with only a feed_id;
	 * the like, share and title code checks it for null first.
	 */
	TopicDTO topic;
	
	/**
	 * bindCircleInfo dereferences it without a check, so it must be set before that call; the
	 * circle_layout click does nothing while it is null.
	 */
	CircleInfoDTO circleInfo;
	RoundedImageView circleImage;
	TextView circleNameView;
	LinearLayout circleLayout;
	
	String coverUrl;
	RoundedImageView3 coverImage;
	
	NoScrollWebView bodyWebView;
	
	GoodDTO selectedGood;
	
	TextView titleView;
	
	LinearLayout sofaLayout;

	/**
	 * isLike, diggCount and commentCount stay -1 until a topic is known; back() returns them to
	 * the caller as they are.
	 */
	private int isLike = -1;
    private int diggCount = -1;
    int commentCount = -1;
    
	
	
	/**
	 * Created on the first showReplyPopup call and reused for every later reply.
	 */
	PopupWindow editPopuWindow;
	
	DiggHelper dialogHelper;
	
	// 评论项菜单
	SnsPopupWindow popuWindow;
	
	
	
	// html里找到的图片地址
	String[] imageUrls;
	
	
	
	/**
	 * toUid, targetAppUid and toCommentId are set by onItemActionClick and only sent by
	 * sendComment while replyPrefix is non-null.
	 */
	String toUid = "";
	String targetAppUid = null;
	
	
	/**
	 * The article author's id from the topic; sent as app_uid for a plain comment and passed on to
	 * CommentActivity.
	 */
	String uid = null;
	
	
	String toCommentId = "";
	/**
	 * sendComment only enqueues a comment while this is false.
	 */
	private boolean isSendingComment = false;

	InputMethodManager inputMethodManager;
	Button sendButton;
	FaceInputView faceInputView;
	ImageView emoticonButton;
	PasteEditText commentEditText;// 评论编辑框
	
	
	float downY;
	float downX;
	
	String replyPrefix = null;// 文章互动回复前缀
	/**
	 * The text of the comment being replied to; sendComment sends replyPrefix plus this as
	 * "content".
	 */
	String toContent = "";// 文章互动回复后缀
	private String replyText = "";
	
	/**
	 * Stays -1 if no feed id can be read. A topic whose feed id is 0 or -1 falls back to the
	 * "feed_id" extra.
	 */
	int feedId = -1;
	
	View commentButton;
	
	
	/**
	 * Used as the share text for the article.
	 */
	String sourceUrl = null;
	
	/**
	 * Set by onItemActionClick and read by both popup menu listeners, so it must point at the
	 * comment the menu was opened for.
	 */
	int selectedCommentPosition;
	int retryCount = 0;
	boolean hasBestComments = false;
	private boolean processTriggered = false;
	/**
	 * True whenever feedId came from the "feed_id" extra rather than the topic.
	 */
	boolean useFeedIdExtra = false;
	// 0：停留在文章顶部，1：已跳到评论区
	int commentScrollState = 0;
	/**
	 * Not read or written anywhere in this class.
	 */
	boolean isRefreshing = false;
	
	
	
	
	RelativeLayout likeButton;
	TextView likeCountView,commentCountView;
	View replyButton,shareButton;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	@Override
	protected int getLayoutId() {

		return R.layout.activity_article;
	}


	
	
	/**
	 * Builds the whole screen, and the order of steps matters. The topic is parsed before the
	 * header is inflated so coverUrl and the title are known. likeCountView is found before
	 * refreshLikeUi touches it. The comment requests are queued before the list is wired up. The
	 * loading dialog is shown just before loadArticleDetail, the last step.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void initViews() {
    
		
		this.setTopBarWithResId(true, R.string.back, true, R.string.title_article, false, R.string.title_register);

		dialogHelper=new DiggHelper(this);
		
		layoutInflater = this.getLayoutInflater();
		
		
		
		headTab = this.findViewById(R.id.head_tab);
		bindHeadTab(headTab);
		

		
		// Used by initPage to show the keyboard and by hideInputMethod to hide it.
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		
		
		
		// A queue owned by this activity, used only for images and adapters; it is stopped in
		// onDestroy.
		requestQueue = Volley.newRequestQueue(this);
    	imageCache = ImageCache.getInstance();
    	imageLoader = new ImageLoader(requestQueue, imageCache);
		
		// 底栏动作面板

		replyButton=findViewById(R.id.detail_reply);
		replyButton.setOnClickListener(this);
		
		likeButton=(RelativeLayout)findViewById(R.id.detail_like);
		likeButton.setOnClickListener(this);
		likeCountView=(TextView)findViewById(R.id.like_count);
		
		commentButton=findViewById(R.id.detail_comment);
		commentButton.setOnClickListener(this);
		commentCountView=(TextView)findViewById(R.id.comment_count);
		
		
		
		
        shareButton=findViewById(R.id.detail_share);
        shareButton.setOnClickListener(this);

        
        // 获取话题或者id
        Intent intent = getIntent();
        // A failure reading the parcelable is swallowed and topic stays null, which sends control
        // to the feed_id branch below.
        if (intent.getExtras() != null) {
			try {
				topic = intent.getParcelableExtra("topicdto");
			} catch (Exception e) {
				
			}
		}
        
        // 话题dto里的字段
        if(topic!=null) {
        	feedId=topic.getFeed_id();
			// Example: a topic carrying feed id 0 makes the code read the "feed_id" extra instead;
			// Bundle.getInt returns 0 if that key is absent.
			if(feedId==0 || feedId==-1) {
				feedId = getIntent().getExtras().getInt("feed_id");
				useFeedIdExtra = true;
			}
        	isLike=topic.getIsLike();
			diggCount=topic.getDigg_count();
			commentCount=topic.getComment_count();
			uid=topic.getUid();
			sourceUrl = topic.getSource_url();
			// Only the first attachment supplies the cover, and coverUrl stays null when there are
			// no attachments.
			if (topic.getAttachInfoDTOs()!=null && topic.getAttachInfoDTOs().size()>0) {
				coverUrl = topic.getAttachInfoDTOs().get(0).getAttach_url();
			}
			titleText.setText(topic.getTitle());

        	// Needs topic non-null and likeCountView already looked up, both true at this point.
        	refreshLikeUi();
        } else {
        	try {
        		// When there are no extras, getExtras() returns null and the resulting exception
        		// is caught, so feedId keeps -1.
        		feedId = getIntent().getExtras().getInt("feed_id");
        	} catch (Exception e) {
        		
        	}
        	useFeedIdExtra = true;
        }
        
        
    	// 初始化商品列表
        goods = new ArrayList<GoodDTO>();
        goodsAdapter = new GoodListAdapter(this, goods, requestQueue);
        goodsAdapter.setListener(this);
        
        // 动作面板
        actionPanel = (LinearLayout) this.findViewById(R.id.article_action_panel);
        compactActionPanel = (LinearLayout) this.findViewById(R.id.article_action_panel_compact);
        
        shareUtil = new ThirdPartyLoginUtil(this);
        
		
		// top action
		leftButtonLayout.setOnClickListener(this);
		
		headerView = (ViewGroup) layoutInflater.inflate(R.layout.top_view_article, null);
		titleView = (TextView) headerView.findViewById(R.id.title);
		coverImage = (RoundedImageView3) headerView.findViewById(R.id.cover);
		coverImage.setFromArticleCover(true);
		bodyWebView = (NoScrollWebView) headerView.findViewById(R.id.body);
		bodyWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		bodyWebView.getSettings().setJavaScriptEnabled(true);
		// The name "imagelistner" must match the window.imagelistner object called by the script
		// in injectImageClickJs.
		bodyWebView.addJavascriptInterface(new JsImageBridge(this), "imagelistner");
		bodyWebView.setWebViewClient(new ArticleWebViewClient(this)); 
		
		if (coverUrl!=null) {
			// coverUrl is only set when topic has at least one attachment, so this reads the same
			// first attachment's size for the cover view.
			coverImage.mHeight = topic.getAttachInfoDTOs().get(0).getHeight();
			coverImage.mWidth = topic.getAttachInfoDTOs().get(0).getWidth();
			coverImage.setImageUrl(coverUrl, imageLoader, new ArticleImageListener(this));
		}
		
		if (topic!=null) {
			titleView.setText(topic.getFeed_content());
		}
		
		footerView = (ViewGroup) layoutInflater.inflate(R.layout.footer_view_article, null);
		labelLayout = (LinearLayout) footerView.findViewById(R.id.label_layout);
		sofaLayout = (LinearLayout) footerView.findViewById(R.id.layout_sofa);
		
		circleLayout = (LinearLayout) footerView.findViewById(R.id.circle_layout);
		circleLayout.setOnClickListener(this);
		circleNameView = (TextView) footerView.findViewById(R.id.circle_name);
		circleImage = (RoundedImageView) footerView.findViewById(R.id.circle_imageview);
		
		hotWordWrap = (WordWrapView)footerView.findViewById(R.id.search_hot_wordwrap);
		
		
		// 精彩评论列表
		
		bestCommentLayout = (LinearLayout) footerView.findViewById(R.id.bestcomment_layout);
		newCommentLayout = (LinearLayout) footerView.findViewById(R.id.new_comment_layout);
		
		
		
		bestCommentList = (ScrollListView) footerView.findViewById(R.id.listviewComment);
		
		topComments = new ArrayList<CommentDTO>();
		
		bestCommentAdapter = new CommentListAdapter(this, topComments, 0, requestQueue);
		bestCommentAdapter.setOnCommentActionListener(this);
		bestCommentList.setAdapter(bestCommentAdapter);
		
		
		
		newCommentList = (ScrollListView) footerView.findViewById(R.id.listviewCommentNew);
		
		newComments = new ArrayList<CommentDTO>();
		
		newCommentAdapter = new CommentListAdapter(this, newComments, 0, requestQueue);
		newCommentAdapter.setOnCommentActionListener(new CommentItemListener(this));

		newCommentList.setAdapter(newCommentAdapter);
		// Both calls use feedId as read above, which may still be -1 if no id was found.
		loadComments(feedId);
		loadHotComments(feedId);
		
		
		
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
    	// Pull-to-refresh gestures are turned off; the wrapper is used for its list, scroll
    	// listener and adapter.
    	pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
    	pullRefreshList.setScrollingWhileRefreshingEnabled(false);
    	pullRefreshList.setOnRefreshListener(new ArticleRefreshListener(this));
    	
    	pullRefreshList.setOnScrollListener(new ArticleScrollListener(this));
    	
    	listView = pullRefreshList.getRefreshableView();
    	
    	
    	
    	
    	// The footer carrying the comment lists is added first. headerView and then headerFrame
    	// become the headers, in that order.
    	listView.addFooterView(footerView, null, true);
    	listView.addHeaderView(headerView, null, true);
    	
    	// headerFrame holds a second copy of the tab bar inside the list; bindFooterTab binds its
    	// controls.
    	headerFrame = new FrameLayout(this);
    	listView.addHeaderView(headerFrame);
    	
		
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	// article_tab uses the same view ids as the fixed head_tab, which is why bindFooterTab and
    	// bindHeadTab look up identical ids.
    	View tabView = inflater.inflate(R.layout.article_tab, null);
    	
    	headerFrame.removeAllViews();
    	headerFrame.addView(tabView);
    	
    	bindFooterTab(tabView);

		// The list starts on goodsAdapter, matching switchToAdapter(0) below.
		pullRefreshList.setAdapter(goodsAdapter);
		
		linkPosts = new ArrayList<LinkPostDTO>();
		hotAdapter = new PostListAdapter2(this, null, linkPosts, 1);
		hotAdapter.setOnItemActionListener(new RelatedPostListener(this));
		
		pagingHelper = new ListAdapterSwitcher(this.pullRefreshList);
		// The threshold 2 is handed to ListAdapterSwitcher as is.
		pagingHelper.setVisibleThreshold(2);
		pagingHelper.addAdapter(goodsAdapter);
		pagingHelper.addAdapter(hotAdapter);
		pagingHelper.switchToAdapter(0);
		
		progressDialog = new ProgressDialog(this,ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setMessage("正在加载文章...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		
		loadArticleDetail();
	}


	View headTab;

	FrameLayout headerFrame;

	

	/**
	 * Binds the tab bar that sits in the activity layout; bindFooterTab does the same for the copy
	 * inside the list header, and both fill separate fields.
	 */
	private void bindHeadTab(View view) {
		headTabLeftLine = view.findViewById(R.id.head_tab_left_line);
		headTabRightLine = view.findViewById(R.id.head_tab_right_line);
		headTab1Title = (TextView) view.findViewById(R.id.head_tab1_title);
		headTab2Title = (TextView) view.findViewById(R.id.head_tab2_title);

		bindHeadTabs(view);
	}
	
	/**
	 * Each call gives both tabs new listener instances, so the fixed tab bar and the in-list tab
	 * bar do not share listener objects.
	 */
	public void bindHeadTabs(View view) {
		
		final View tab1 = view.findViewById(R.id.head_tab1);
		final View tab2 = view.findViewById(R.id.head_tab2);
		
		tab1.setOnClickListener(new ArticleTabClickListener(this));
		
		tab2.setOnClickListener(new HeadTab2ClickListener(this));
	}

	private void bindFooterTab(View view) {
		footerTabLeftLine = view.findViewById(R.id.head_tab_left_line);
		footerTabRightLine = view.findViewById(R.id.head_tab_right_line);
		footerTab1Title = (TextView) view.findViewById(R.id.head_tab1_title);
		footerTab2Title = (TextView) view.findViewById(R.id.head_tab2_title);

		bindHeadTabs(view);
	}

	/**
	 * The head and footer line and title fields hold the two parallel tab bars bound above.
	 */
	View headTabLeftLine, headTabRightLine, footerTabLeftLine,
			footerTabRightLine;
	TextView headTab1Title, headTab2Title, footerTab1Title, footerTab2Title;
	

	

	
	@Override
	protected void initData() {
	}
	
	@Override
	protected void initListeners() {
	}
	
	
	@SuppressLint("NewApi")
	@Override
	public void onScrollChanged(int offset, int delta) {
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
		// Umeng session tracking; onResume and onPause must stay paired.
		MobclickAgent.onResume(this);
		YUILogUtil.error("onResume", "onResumeArticle");
		
	}
        
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		YUILogUtil.error("onPause", "onPauseArticle");
	
	}

	@Override
	protected void onDestroy() {
		if (requestQueue != null) {
			// Stops the queue behind imageLoader and the adapters; requests already handed to
			// VolleyHelper are not on this queue.
			requestQueue.stop();
		}
		super.onDestroy();
	}
	
	


	@Override
	public void onClick(View v) {
		
		Intent intent = null;
	    
	    switch (v.getId()) {
	    
   	    case R.id.detail_like:
			// A guest is sent to login with requestLoginCode; on a RESULT_OK return the article
			// detail is loaded again.
			if(!PreferenceStore.isLoggedIn(this)){
				intent = new Intent(this, LoginActivity.class);
				intent.putExtra("fromarticle", "true");
				startActivityForResult(intent, requestLoginCode);
				
			} else {
				
				if (topic != null) {
				
					// Sends an unlike when the topic is currently liked, otherwise a like. The UI
					// below then flips at once without waiting for the server.
					if (topic.getIsLike()==1) {
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("feed_id", feedId);
						com.android.volley.toolbox.JsonObjectRequest delDiggRequest = RequestFactory.delDigRequest(params, feedActionListener, errorListener);

						VolleyHelper.getInstance(this).addToRequestQueue(delDiggRequest);
					} else {
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("feed_id", feedId);
						com.android.volley.toolbox.JsonObjectRequest addDiggRequest = RequestFactory.addDigRequest(params, feedActionListener, errorListener);

						VolleyHelper.getInstance(this).addToRequestQueue(addDiggRequest);
						
						HashMap<String, String> diggMap = new HashMap<String, String>();
						diggMap.put("name", topic.getTitle());
						
						MobclickAgent.onEvent(this, "ArticleLike", diggMap);
					}
			    // Example: with digg_count 10 and isLike 1, an unlike is queued, the count becomes
			    // 9, the uncollected icon is shown and isLike and diggCount become 0 and 9 for
			    // back().
			    if (topic.getIsLike()==1) {
					
					isLike = 0;
					diggCount--;
					Drawable drawableLeikeYes = getResources().getDrawable(R.drawable.icon_broke_collect);
					drawableLeikeYes.setBounds( 0, 0, drawableLeikeYes.getMinimumWidth(), drawableLeikeYes.getMinimumHeight());
					likeCountView.setCompoundDrawables( drawableLeikeYes, null, null, null );
					topic.setIsLike(0);
					int countLike;
					try {
						countLike = topic.getDigg_count() - 1;
					} catch (Exception e) {
						countLike = 556;
					}
					topic.setDigg_count(countLike);
					likeCountView.setText(topic.getDigg_count() + "");
					likeCountView.setTextColor(getResources().getColor(R.color.color_broke_summery));
				} else {
					
					isLike = 1;
					diggCount++;
					Drawable drawableLeike = getResources().getDrawable(R.drawable.icon_broke_collected);
					drawableLeike.setBounds( 0, 0, drawableLeike.getMinimumWidth(), drawableLeike.getMinimumHeight());
					likeCountView.setCompoundDrawables( drawableLeike, null, null, null );
					topic.setIsLike(1);
					int countLike;
					try {
						countLike = topic.getDigg_count() + 1;
					} catch (Exception e) {
						countLike = 556;
					}
					topic.setDigg_count(countLike);
					likeCountView.setText(topic.getDigg_count() + "");
					likeCountView.setTextColor(getResources().getColor(R.color.color_broke_from_group));
					Toast.makeText(this, getResources().getString(R.string.toast_fav_article), Toast.LENGTH_SHORT).show();
			}
			  
						
				}
				}
			break;
	    case R.id.detail_comment:
	    	// 在文章顶部与评论区之间切换
	    	if (commentScrollState == 0) {
	    		commentScrollState = 1;
	    		headerFrame.getHeight();
	    		if (pagingHelper.getSelectedIndex() == 0) {
	    			// The target is the current adapter's item count plus 3. Example: 5 goods give
	    			// position 8, placed 2 pixels above the top; the footer with the comment lists
	    			// follows the adapter rows.
	    			pullRefreshList.getRefreshableView().setSelectionFromTop(goods.size() + 3, -2);
	    		} else {
	    			pullRefreshList.getRefreshableView().setSelectionFromTop(linkPosts.size() + 3, -2);
	    		}
	    	} else {
	    		commentScrollState = 0;
	    		pullRefreshList.getRefreshableView().setSelection(0);
	    	}
	    	MobclickAgent.onEvent(this, "ArticleCommentsView");
			break;
	    case R.id.detail_share:
			if(topic!=null){
				// The share settings are static fields on ThirdPartyLoginUtil and must all be set
				// before showShareBoard reads them.
				ThirdPartyLoginUtil.shareText = sourceUrl;
				ThirdPartyLoginUtil.shareTargetUrl = getResources().getString(R.string.shuashua_slogan);
				ThirdPartyLoginUtil.shareTitle = topic.getTitle();
				String imgUrl = null;
				// A missing attachment list or first attachment throws; the exception is caught
				// and the image falls back to coverUrl.
				try {
					imgUrl = topic.getAttachInfoDTOs().get(0).getAttach_middle();
				} catch (Exception e) {
				}
				if (imgUrl == null) {
					imgUrl = coverUrl;
				}
				ThirdPartyLoginUtil.shareImage.setImageUrl(imgUrl);
				ThirdPartyLoginUtil.debugMode = true;
				ThirdPartyLoginUtil.lastShareIndex = 0;
				// The feed id, sent as a string.
				ThirdPartyLoginUtil.shareAppUrl = topic.getFeed_id() + "";
				shareUtil.showShareBoard();
			}
			break;
	    case R.id.detail_reply:
	    	showReplyPopup(replyButton);
	    	MobclickAgent.onEvent(this, "ArticleComment");
	    	break; 
		case R.id.comment: {			
			// Uses requestCommentCode so the comment count returned by CommentActivity updates
			// commentCount.
			intent = new Intent(this, CommentActivity.class);
			intent.putExtra("app_uid", uid);
			intent.putExtra("feed_id", feedId);
			intent.putExtra("comment_count", commentCount);
			
				intent.putExtra("type", "feed");
			
			if (topic != null) {
				intent.putExtra("title", topic.getTitle());
			}
			startActivityForResult(intent, requestCommentCode);
			
			
		}
			break;
		case R.id.iv_emoticons_normal:
			emoticonButton.setImageResource(R.drawable.emojo_icon_pressed);
			toggleEmoticonPanel();
			break;
		case R.id.btn_send:
	    	long time = System.currentTimeMillis();
	        // Throttles sending to one per SEND_INTERVAL. lastSendTime starts at 0, so the first
	        // tap passes. Example: taps at 10000 ms and 11500 ms are only 1500 ms apart, so the
	        // second is ignored.
	        if (time - lastSendTime >= SEND_INTERVAL) {
	            lastSendTime = time;
	            sendComment();
	        }
			break;
		case R.id.circle_layout:
			if (circleInfo != null) {
				Intent i = new Intent(this, CircleMainActivity.class);
				Bundle b = new Bundle();
				b.putParcelable("circleInfoDTO", circleInfo);
				i.putExtras(b);
				startActivity(i);
			}
			break;
		case R.id.login_top_bar_left:
			back();
			break;
		
		
		default:
			break;
		}
	}
	
	
	@Override
	public void back() {
		Intent i = new Intent(this, MainActivity.class);
		i.putExtra("is_digg", isLike);
		i.putExtra("comment_count", commentCount);
		i.putExtra("digg_count", diggCount);
		
		this.setResult(RESULT_OK, i);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK is handled. Other results skip the super call and the SSO callback.
		if (resultCode == RESULT_OK) {
			if (requestCode == requestCommentCode) {
				// 未发布评论
				if (data.getIntExtra("comment_count", 0) == -1) {
					return;
				} else {
					commentCount = data.getIntExtra("comment_count",0);
				}
			}
			
			if (requestCode == requestLoginCode) {
				loadArticleDetail();
			}
			 super.onActivityResult(requestCode, resultCode, data);  
			
			// Lets the Umeng SSO handler registered for this request code finish a third-party
			// login that the share board started.
			UMSsoHandler  ssoHandler = ThirdPartyLoginUtil.socialService.getConfig().getSsoHandler(requestCode);   
			if(ssoHandler  != null){
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);  
			}
		}

	}
	
	
	/**
	 * Requests the article by feedId; detailListener handles the response and errorListener
	 * handles failures.
	 */
	private void loadArticleDetail(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("feed_id", feedId);
		com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.feedDetailRequest(params, detailListener, errorListener);

		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}
	

	
	/**
	 * Asks for the first 20 posts of topicId, with results going to topicListener and failures to
	 * topicErrorListener.
	 */
	final void loadTopic() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page", 1);
		map.put("count", 20);
		map.put("topic_id", topicId);
		map.put("recommend", 2);
		
		com.android.volley.toolbox.JsonObjectRequest topicRequest = RequestFactory.getPostListByTopicIdRequest(map, topicListener, topicErrorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(topicRequest);
	}
	
	/**
	 * Copies like and comment state from topic into the fields back() returns, then redraws the
	 * bar. Requires topic non-null; an isLike of 0 shows the uncollected icon and any other value
	 * shows the collected one.
	 */
	final void refreshLikeUi() {
		diggCount = topic.getDigg_count();
		isLike = topic.getIsLike();
		if (topic.getIsLike() == 0) {
			Drawable drawable = getResources().getDrawable(R.drawable.icon_broke_collect);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			likeCountView.setCompoundDrawables(drawable, null, null, null);
			likeCountView.setText(topic.getDigg_count() + "");
			likeCountView.setTextColor(getResources().getColor(R.color.color_broke_summery));
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.icon_broke_collected);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			likeCountView.setCompoundDrawables(drawable, null, null, null);
			likeCountView.setText(topic.getDigg_count() + "");
			likeCountView.setTextColor(getResources().getColor(R.color.color_broke_from_group));
		}
		commentCount = topic.getComment_count();
		commentCountView.setText(commentCount + "");
	}
	
	Response.Listener<JSONObject> topicListener;
	Response.Listener<JSONObject> detailListener;
	Response.Listener<JSONObject> feedActionListener;
	Response.ErrorListener errorListener;
	Response.ErrorListener topicErrorListener;
	Handler uiHandler;
	private long lastSendTime;
	// 发送评论的最短间隔(毫秒)
	private static final int SEND_INTERVAL = 2000;
	
	/**
	 * All response listeners are created here, before onCreate runs, so every listener field is
	 * non-null by the time initViews queues requests.
	 */
	public ArticleActivity() {
		feedActionListener = new FeedActionResponseListener(this);
		
		errorListener = new ArticleVolleyErrorListener(this);
		topicErrorListener = new TopicErrorListener(this);
		topicListener = new TopicResponseListener(this);
		detailListener = new DetailResponseListener(this);
		
		hotCommentsListener = new CommentListListener(this);
		commentsPageListener = new CommentPageListener(this);
		
		uiHandler = new ArticleMessageHandler(this);
		
		addCommentListener = new AddCommentListener(this);
		deleteCommentListener = new CommentDeleteListener(this);
		
		goodLikeListener = new ArticleDiggListener(this);
		goodUnlikeListener = new ArticleDiggResponseListener(this);
		goodErrorListener = new ArticleErrorListener2(this);
	}
	
	
	
	
	/////////HTML帮助类
	
	final void injectImageClickJs() {
		bodyWebView.loadUrl("javascript:(function(){" +
				  "var objs = document.getElementsByTagName(\"img\"); " +
				  "var arrayObj = new Array([objs.length]);" +
				  "for(var j=0;j<objs.length;j++) " +
				  " { " +
				  "   arrayObj[j] = objs[j].src" +
				  "}" +
				  "for(var i=0;i<objs.length;i++) " +
				  " { " +
				  "   objs[i].onclick=function() " +
				  "     { " +
				  "         window.imagelistner.openImage(arrayObj,this.src); " +

				  "     }  " +
				  "}" +
				  "})()");
	}

	/**
	 * Object exposed to page script under the name "imagelistner"; openImage runs when an image in
	 * the article body is tapped.
	 */
	public class JsImageBridge {
		/** Instantiate the interface and set the context */
		public JsImageBridge(Context c) {
			context = c;
		}

		private Context context;

		@JavascriptInterface
		// 必须添加此注解在API大于等于17的时候
		public void openImage(String[] img, String img2) {
			// Builds one AttachInfoDTO per image URL and opens NetImageActivity at the tapped
			// image's index. Example: for the URLs a, b and c, tapping b gives position 1. A src
			// that is not in the list gives -1.
			List<String> imageUrls = new ArrayList<String>();
			imageUrls = Arrays.asList(img);
			attachInfos = new ArrayList<AttachInfoDTO>();
			for (int posi = 0; posi < imageUrls.size(); posi++) {
				AttachInfoDTO infoDTO = new AttachInfoDTO();
				try {
					infoDTO.setAttach_url(imageUrls.get(posi));

				} catch (Exception e) {
					e.printStackTrace();
				}
				attachInfos.add(infoDTO);
			}
			int position = imageUrls.indexOf(img2);
			Intent intent = new Intent(ArticleActivity.this,
					NetImageActivity.class);
			intent.putExtra("attachInfoDTOs", (Serializable) attachInfos);
			intent.putExtra("position", position);
			startActivity(intent);
		}
	}
	
	

	////////评论列表
	
	
	Response.Listener<JSONObject> hotCommentsListener;
	
	
	
	
	/**
	 * Sends is_hot "1" with count pageSize and no page number, so only one batch of hot comments
	 * is requested; results go to hotCommentsListener.
	 */
	private void loadHotComments(int feedId){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", feedId);
		params.put("type", "feed");
		params.put("count",pageSize);
		params.put("is_hot","1");
		com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.getCommentListRequest(params, hotCommentsListener, errorListener);

		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}
	
	
	Response.Listener<JSONObject> commentsPageListener;
	
	
	/**
	 * loadedPage is updated before the request goes out. A second call for the same page is
	 * therefore dropped, even while the first is still pending, unless needsReload is true.
	 * Example: pageIndex 2 and loadedPage 2 with needsReload false returns at once.
	 */
	void loadComments(int feedId){
		
		if(pageIndex==loadedPage && !needsReload){
			return;
		}
		loadedPage = pageIndex;
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", feedId);
		params.put("type", "feed");
		params.put("count",pageSize);
		params.put("page", pageIndex);
		
		com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.getCommentListRequest(params, commentsPageListener, errorListener);

		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}
	
	
	

	/////////评论列表监听器


	@Override
	public void onItemSubClick(int groupPosition, int subItemPosition) {
		

	}


	@Override
	public void onItemRegionClick(int start, int end, int groupPosition,
			int subItemPosition) {
		

	}


	/**
	 * Handles the best-comment list only, because only bestCommentAdapter has this activity as its
	 * listener. It toggles the comment's like, updates is_digg and digg_count at once, and redraws
	 * the list without waiting for the server.
	 */
	@Override
	public void onItemClick2(int position) {
		if(!PreferenceStore.isLoggedIn(this)){
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("fromarticle", "true");
			startActivityForResult(intent, requestLoginCode);
		} else {
			CommentDTO commentDTO = topComments.get(position);
			if (commentDTO.getIs_digg() == 1) {
				unlikeComment(commentDTO.getComment_id());
				commentDTO.setIs_digg(0);
				commentDTO.setDigg_count(commentDTO.getDigg_count() - 1);
				
			} else {
				likeComment(commentDTO.getComment_id());
				commentDTO.setIs_digg(1);
				commentDTO.setDigg_count(commentDTO.getDigg_count() + 1);
			}
			bestCommentAdapter.notifyDataSetChanged();
		}
	}
	
	
	
	/**
	 * likeComment and unlikeComment report to feedActionListener, the same listener the article
	 * like uses.
	 */
	void likeComment(String commentId){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("comment_id", commentId);
		com.android.volley.toolbox.JsonObjectRequest diggCommentRequest = RequestFactory.digCommentRequest(params, feedActionListener, errorListener);

		VolleyHelper.getInstance(this).addToRequestQueue(diggCommentRequest);
	}
	
	
	void unlikeComment(String commentId){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("comment_id", commentId);
		
		com.android.volley.toolbox.JsonObjectRequest delDiggCommentRequest = RequestFactory.delDigCommentRequest(params, feedActionListener, errorListener);

		VolleyHelper.getInstance(this).addToRequestQueue(delDiggCommentRequest);
	}


	@Override
	public void onItemLongClick(int position, View v) {
		
	

	}


	/**
	 * Prepares a reply to a best comment.
	 */
	@Override
	public void onItemActionClick(int position, View v) {
		
		// Must come before the commentEditText calls below, because the popup's views, including
		// commentEditText, are only bound when the popup is first created.
		showReplyPopup(v);
		
		this.selectedCommentPosition = position;
		// The watcher is removed while the prefix is written; otherwise beforeTextChanged would
		// see an edit inside the prefix and drop reply mode at once.
		commentEditText.removeTextChangedListener(this);
		CommentDTO commentDTO = topComments.get(this.selectedCommentPosition);
		toCommentId = commentDTO.getComment_id();
		// Quotes the comment's to_content when it is non-empty, otherwise its content.
		if (!commentDTO.getTo_content().equals("")) {
			toContent = commentDTO.getTo_content();
		} else {
			toContent = commentDTO.getContent();
		}
		toUid = commentDTO.getUid();
		targetAppUid = commentDTO.getApp_uid();
		Object[] nameArgs = new Object[] { commentDTO.getUserInfoDTO().getUname() };
		replyPrefix = "";
		// Example: for the user name Lee the box shows "@Lee:" with the cursor at index 5, just
		// after the prefix.
		replyPrefix = "@" + commentDTO.getUserInfoDTO().getUname() + ":";
		commentEditText.setText(replyPrefix);
		commentEditText.setSelection(replyPrefix.length());
		commentEditText.requestFocusFromTouch();
		initPage();
		commentEditText.addTextChangedListener(this);
		
		
	}


	@Override
	public void onItemAvatarClick(int position, View v) {
		
		// Opens the profile of the best comment's author at that position.
		Intent intent = new Intent(this, HomePageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("userInfoDTO", topComments.get(position).getUserInfoDTO());
		intent.putExtras(bundle);
		startActivity(intent);

	}



	
    /**
     * Shows the shared reply popup anchored to the bottom of the window.
     */
    final void showReplyPopup(View v) {
    	// 共用一个popupWindow
    	if (editPopuWindow == null) {
    		// 没有弹出窗口
			LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(R.layout.fragment_broke_detail_bottom_edit_v2, null);
			
			bindReplyPopup(view);
			
			editPopuWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
		}
    	
        // These settings and the dismiss and touch listeners are reapplied on every show, not only
        // on creation.
        editPopuWindow.setFocusable(true);
        editPopuWindow.setOutsideTouchable(false);
        editPopuWindow.setBackgroundDrawable(new BitmapDrawable());
        editPopuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
        editPopuWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        
        editPopuWindow.setOnDismissListener(new PopupDismissListener(this));
        
        editPopuWindow.setTouchInterceptor(new PopupTouchInterceptor(this));
        
        // Posted to v so the runnable executes after the popup has been shown.
        v.post(new ReplyPopupPostRunnable(this));
    }
    
    /**
     * Binds the popup's emoticon toggle, emoji panel and edit box into the activity's fields.
     */
    private void bindReplyPopup(View view) {
    	emoticonButton = (ImageView) view.findViewById(R.id.iv_emoticons_normal);
		emoticonButton.setOnClickListener(this);

		faceInputView = (FaceInputView) view.findViewById(R.id.face_input_view);
		faceInputView.setOnFaceClickedListener(this);
		
		commentEditText = (PasteEditText) view.findViewById(R.id.et_sendmessage);
		
		commentEditText.setOnTouchListener(new EditTouchListener(this));
    }
    
    /**
     * Returns the popup to its text-input state: normal emoticon icon, emoji panel hidden, edit
     * box focused and keyboard shown.
     */
    protected void initPage() {
        emoticonButton.setImageResource(R.drawable.emojo_icon_normal);
        faceInputView.setVisibility(View.GONE);
        commentEditText.requestFocus();
        // 显示输入框
        inputMethodManager.showSoftInput(commentEditText, 0);
    }
    
    /**
     * Inserts the emoji name at the cursor, replacing any selection. Example: with text selected
     * from 3 to 7, those four characters are swapped for name. With no cursor (index below 0) the
     * name is appended.
     */
    @Override
	public void onFaceClicked(String name) {
		if (name != null) {
			if (commentEditText != null) {
	            int index = commentEditText.getSelectionStart();
	            int index2 = commentEditText.getSelectionEnd();
	            if (index < 0) {
	                commentEditText.append(name);
	            } else {
	                Editable edit = commentEditText.getText();
	                edit.replace(Math.min(index, index2), Math.max(index, index2), name, 0, name.length());
	            }
	        }
		}
	}
    
    /**
     * Checks run in this order: login, empty text, text that is only the reply prefix, emoji
     * filtering, then empty text after filtering. The comment is queued only if all of them pass.
     */
    private void sendComment() {
    	if (!PreferenceStore.isLoggedIn(this)) {
    		Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("fromarticle", "true");
			startActivityForResult(intent, requestLoginCode);
    		
        } else {
        	String commentStr = commentEditText.getText().toString().trim();
        	if (TextUtils.isEmpty(commentStr)) {
    			Toast.makeText(this, R.string.toast_please_input_content, Toast.LENGTH_SHORT).show();
    			return;
    		}
        	if (replyPrefix != null
        			&& commentStr.equals(replyPrefix.trim())) {
        		Toast.makeText(this, R.string.toast_please_input_content, Toast.LENGTH_SHORT).show();
        		return;
        	}
        	
        	if (replyPrefix == null) {
        		commentStr = EmojiFilter.filterEmoji(commentStr);
        	} else {
        		// Only the part after the prefix is emoji-filtered, so "@name:" is kept intact.
        		// The substring relies on the text still starting with replyPrefix, which
        		// beforeTextChanged maintains by dropping reply mode once the prefix is edited.
        		commentStr = replyPrefix + EmojiFilter.filterEmoji(commentStr.substring(replyPrefix.length()));
        	}
        	
        	if (replyPrefix == null) {// 不是互动话题发评论
        		if (commentStr.trim().length() == 0) {
        			Toast.makeText(this, "评论不支持emoji表情", Toast.LENGTH_SHORT).show();
        			return;
        		}
        	} else {// 互动话题
        		if (commentStr.substring(replyPrefix.length()).trim().length() == 0) {
        			Toast.makeText(this, "评论不支持emoji表情", Toast.LENGTH_SHORT).show();
        			return;
        		}
        	}
        	
        	

			if (!isSendingComment) {
    			Map<String, Object> params = new HashMap<String, Object>();
        		params.put("type", "feed");
        		params.put("id", feedId);
        		
        		// A plain comment targets the article author. A reply targets the replied
        		// comment's app_uid, comment id and user.
        		if (replyPrefix == null) {// 不是互动话题发评论
        			params.put("app_uid", uid);
					params.put("content", commentStr);
				} else {// 互动话题
					params.put("app_uid", targetAppUid);
					params.put("to_comment_id", toCommentId);
					params.put("to_uid", toUid);
					
					// Example: replying with "@Lee:nice" sends content "@Lee:" followed by Lee's
					// quoted text, and to_content "nice".
					params.put("content", replyPrefix + toContent);

					params.put("to_content",
							commentStr.substring(replyPrefix.length()));
				}
				com.android.volley.toolbox.JsonObjectRequest request = RequestFactory
						.addCommentRequest(params, addCommentListener,
								errorListener);
				VolleyHelper.getInstance(this).addToRequestQueue(request);
				emoticonButton.setImageResource(R.drawable.emojo_icon_normal);
				faceInputView.setVisibility(View.GONE);
				hideInputMethod();
				
				
				// A new dialog is created for each send and stored in progressDialog.
				progressDialog = new ProgressDialog(this,ProgressDialog.THEME_HOLO_LIGHT);
				progressDialog.setMessage("正在添加评论...");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
    		}
        }
	}
    
    /**
     * Hides the keyboard only when the edit box has been bound and the input method is active.
     */
    protected void hideInputMethod() {
		 if(commentEditText!=null && inputMethodManager.isActive()){
			 //隐藏软键盘
			 inputMethodManager.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
		 }
	}
    
 // 评论编辑框的内容改变事件
 	@Override
 	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
 		// 互动话题回复
 		if (replyPrefix != null && start < replyPrefix.length()) {
 			commentEditText.removeTextChangedListener(this);
 			if (commentEditText.getText().toString().startsWith(replyPrefix.trim())) {
 				// getReplyContent runs while replyPrefix is still set, so it strips the prefix
 				// before reply mode is cleared on the next line.
 				commentEditText.setText(getReplyContent());
 			}
 			replyPrefix = null;
 		}
 	}

 	@Override
 	public void onTextChanged(CharSequence s, int start, int before, int count) {
 		
 	}
 	
 	
 	@Override
    public void afterTextChanged(Editable s) {

        
    }

	

 	
 	
    public void editClick(View view){

       
    }
 	
 	
 	/**
 	 * Hides the keyboard first, then posts the panel change to faceInputView so it runs on a later
 	 * pass of the UI thread.
 	 */
 	protected void toggleEmoticonPanel() {
 		hideInputMethod();
		faceInputView.post(new EmoticonPostRunnable(this));
 	}
 	
 	
 	Response.Listener<JSONObject> addCommentListener;
 	Response.Listener<JSONObject> deleteCommentListener;
 	
 	/**
 	 * Shows a blocking dialog, then queues the delete; the response goes to deleteCommentListener.
 	 */
 	private void deleteComment(String commentId){
 		progressDialog = new ProgressDialog(this,ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setMessage("正在删除评论...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("comment_id", commentId);
		
		com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.delCommentRequest(params, deleteCommentListener, errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}
    
    private String getReplyContent() {
		if (replyPrefix == null) {// 非互动话题
			return commentEditText.getText().toString().trim();
		} else {// 互动话题
			return commentEditText.getText().toString()
					.substring(replyPrefix.trim().length()).trim();
		}
	}
    
    
    
	

    
    
    /**
     * Popup menu handler for a newest-list comment: position 0 copies its text and position 1
     * reports it, after a login check.
     */
    public class ReplyMenuListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (popuWindow != null) {
				popuWindow.dismiss();
			}
			if (position == 0) {
				final CommentDTO dto = newComments
						.get(selectedCommentPosition);
				// A to_comment_id of "0" means the comment replies to nothing, so its own content
				// is copied; otherwise its to_content is used.
				String contentText = dto.getTo_comment_id().equals("0") ? dto
						.getContent() : dto.getTo_content();
				// Uses the text-only android.text.ClipboardManager API.
				ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				// 获取剪贴板管理器
				cmb.setText(contentText);
				Toast.makeText(ArticleActivity.this, "已复制到剪贴板",
						Toast.LENGTH_SHORT).show();
			} else if (position == 1) {
				if(!PreferenceStore.isLoggedIn(ArticleActivity.this)){
					Intent intent = new Intent(ArticleActivity.this, LoginActivity.class);
					intent.putExtra("fromarticle", "true");
					startActivityForResult(intent, requestLoginCode);
				} else {
				
				
				final CommentDTO dto = newComments
						.get(selectedCommentPosition);
				String contentText = dto.getTo_comment_id().equals("0") ? dto
						.getContent() : dto.getTo_content();
				UserInfoDTO user = PreferenceStore.getUserInfo(ArticleActivity.this);
				Intent intent = new Intent(ArticleActivity.this,
						ReportActivity.class);
				intent.putExtra("aid", dto.getComment_id());
				intent.putExtra("content", contentText);
				intent.putExtra("fuid", dto.getUid());
				intent.putExtra("uid", user.getUid());
				intent.putExtra("from", "comment");
				startActivity(intent);
				}
			}
		}
	}

	/**
	 * Popup menu handler with copy at position 0 and delete at position 1, both acting on
	 * newComments at selectedCommentPosition.
	 */
	public class CommentDeleteMenuListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (popuWindow != null) {
				popuWindow.dismiss();
			}
			if (position == 0) {
				final CommentDTO dto = newComments
						.get(selectedCommentPosition);
				String contentText = dto.getTo_comment_id().equals("0") ? dto
						.getContent() : dto.getTo_content();
				ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				// 获取剪贴板管理器
				cmb.setText(contentText);
				Toast.makeText(ArticleActivity.this, "已复制到剪贴板",
						Toast.LENGTH_SHORT).show();
			} else if (position == 1) {
				
				deleteComment(newComments
						.get(selectedCommentPosition).getComment_id());
			}
		}
	}

	/**
	 * Shares the good at that position in goods. The image is only replaced when its first
	 * attachment exists; otherwise the shared image keeps whatever was set before.
	 */
	@Override
	public void onShareClick(int position, View view) {
		
		GoodDTO good = goods.get(position);
		if (good != null) {
			ThirdPartyLoginUtil.shareText = good.getUrl();
			ThirdPartyLoginUtil.shareTargetUrl = getResources().getString(R.string.shuashua_slogan);
			ThirdPartyLoginUtil.shareTitle = good.getName();
			if (good.getAttachInfoDTOs() != null && good.getAttachInfoDTOs().size() > 0
					&& good.getAttachInfoDTOs().get(0) != null) {
				ThirdPartyLoginUtil.shareImage.setImageUrl(good.getAttachInfoDTOs().get(0).getAttach_middle());
			}
			// These two settings differ from the article share (true and 0), which lets the share
			// code tell a good share from an article share.
			ThirdPartyLoginUtil.debugMode = false;
			ThirdPartyLoginUtil.lastShareIndex = 1;
			ThirdPartyLoginUtil.shareAppUrl = good.getGoods_id();
			shareUtil.showShareBoard();
		}
		
	}
	
	
	/**
	 * Requires circleInfo to be set; fills in the footer's circle name and loads its image through
	 * imageLoader.
	 */
	final void bindCircleInfo() {
		circleNameView.setText(circleInfo.getWeiba_name());
		
		String url = circleInfo.getAttach_url();
		
		circleImage.setImageUrl(url, imageLoader, new CircleImageListener(this));
	}
	
	/**
	 * likeGood and unlikeGood use their own listeners and goodErrorListener, separate from the
	 * article and comment like requests.
	 */
	private void likeGood(String goodId){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("goods_id", goodId);
		com.android.volley.toolbox.JsonObjectRequest diggGoodRequest = RequestFactory.diggGoodRequest(params, goodLikeListener, goodErrorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(diggGoodRequest);
	}
	
	private void unlikeGood(String goodId){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("goods_id", goodId);
		com.android.volley.toolbox.JsonObjectRequest delDiggGoodRequest = RequestFactory.delDiggGoodRequest(params, goodUnlikeListener, goodErrorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(delDiggGoodRequest);
	}
	
	Response.Listener<JSONObject> goodLikeListener;
	Response.Listener<JSONObject> goodUnlikeListener;
	Response.ErrorListener goodErrorListener;
	
	
	/**
	 * Despite its name this toggles the good's like: it queues a like when is_digg is 0 and an
	 * unlike otherwise, after a login check. selectedGood records which good the pending request
	 * is for. No local counts are changed here.
	 */
	@Override
	public void onBuyClick(GoodDTO good) {
		if(!PreferenceStore.isLoggedIn(this)){
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("fromarticle", "true");
			startActivityForResult(intent, requestLoginCode);
		} else {
			selectedGood = good;
			
			if (good.getIs_digg() == 0) {
				likeGood(good.getGoods_id());
				
				HashMap<String, String> diggMap = new HashMap<String, String>();
				diggMap.put("name", good.getName());
				diggMap.put("good_id", good.getGoods_id());
				
				MobclickAgent.onEvent(this, "ProductLike", diggMap);
			} else {
				unlikeGood(good.getGoods_id());
			}
		}
		
		
	}
    
}

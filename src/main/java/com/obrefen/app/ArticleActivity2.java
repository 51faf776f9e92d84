/*
 * Shows a single article with like, comment and share counters and a list of hot comments. The
 * base class's onCreate calls initViews. initViews takes a TopicDTO or a bare feed_id from the
 * launching intent, sets up the WebView with a JavaScript image bridge, styles the counter buttons
 * and queues the article-detail and hot-comment Volley requests. Responses arrive at listener
 * objects held in fields and built with this activity. Likes and comment diggs update the UI and
 * the shared DTOs at once, without waiting for the server. Counts changed here or in
 * CommentActivity go back to the caller through back().
 */
package com.obrefen.app;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.nb.adapters.CommentListAdapter;
import com.obrefen.nb.dtos.AttachInfoDTO;
import com.obrefen.nb.dtos.CommentDTO;
import com.obrefen.nb.dtos.TopicDTO;
import com.obrefen.nb.ui.main.CommentActivity;
import com.obrefen.nb.ui.post.HomePageActivity;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.ThirdPartyLoginUtil;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.view.ArticleActionCompactCounterView;
import com.obrefen.nb.view.NoScrollWebView;
import com.obrefen.nb.view.ObservableListViewForArticle;
import com.obrefen.nb.view.RoundedImageView;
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

public class ArticleActivity2 extends BaseLoginActivity implements
		View.OnClickListener, CommentListAdapter.OnCommentActionListener,ObservableListViewForArticle.Callbacks {

	/**
	 * Request codes that onActivityResult uses to tell returns apart; the comment screen and the
	 * reply screen both use COMMENT_REQUEST_CODE.
	 */
	private final int COMMENT_REQUEST_CODE = 0x14d;
	private final int LOGIN_REQUEST_CODE = 0x22b;

	NoScrollWebView webView;
	
	TextView titleView;
	RoundedImageView coverImage;
	ImageLoader imageLoader;

	// 底部toolbar
	LinearLayout actionPanel, compactActionPanel;

	ArticleActionCompactCounterView commentButton, shareButton, likeButton;

	RequestQueue mQueue;
	ImageCache imageCache;
	String coverUrl;

	float pendingX, pendingY;

	ProgressDialog m_pDialog;

	ScrollListView commentListView;
	List<CommentDTO> comments;
	CommentListAdapter commentAdapter;
	int current_page = 0;
	LinearLayout bestCommentLayout;

	/**
	 * -1 until initViews resolves the id from the topic or from the intent extras.
	 */
	private int feedId = -1;
	/**
	 * Only 0 means not liked; every other value, including -1 when there is no topic, is drawn as
	 * liked.
	 */
	private int isLike = -1;
	/**
	 * Both stay -1 when no topic was passed, and that value goes straight to the counter views.
	 */
	private int diggCount = -1, commentCount = -1;
	String appUid = null;
	boolean isRefreshingComments = false;
	private ThirdPartyLoginUtil shareUtil;

	String sourceUrl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_article2;
	}

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@Override
	protected void initViews() {

		// Must run before anything below, because it assigns titleText and leftButtonLayout, which
		// are used later in this method.
		setTopBarWithResId(true, R.string.back, true, R.string.title_article,
				false, R.string.title_register);
		mQueue = VolleyHelper.getInstance(this).getRequestQueue();
		imageCache = ImageCache.getInstance();
		// The loader shares the app-wide request queue and the singleton cache, so the cover and
		// the comment adapter reuse the same network stack.
		imageLoader = new ImageLoader(mQueue, imageCache);
		Intent i = getIntent();
		if (i.getExtras() != null)
			topic = i.getParcelableExtra("topicdto");
		if (topic != null) {
			feedId = topic.getFeed_id();
			// topic 中没有有效的 feed_id 时从 extras 读取
			if (feedId == 0 || feedId == -1) {
				// getInt returns 0 if the extras have no feed_id.
				feedId = getIntent().getExtras().getInt("feed_id");
				feedIdFromIntent = true;
			}
			isLike = topic.getIsLike();
			diggCount = topic.getDigg_count();
			commentCount = topic.getComment_count();
			appUid = topic.getUid();
			sourceUrl = topic.getSource_url();
			// The cover is the first attachment's URL; with no attachments coverUrl stays null.
			if (topic.getAttachInfoDTOs() != null
					&& topic.getAttachInfoDTOs().size() > 0)
				coverUrl = topic.getAttachInfoDTOs().get(0).getAttach_url();
			titleText.setText(topic.getTitle());
		} else {
			feedId = getIntent().getExtras().getInt("feed_id");
			feedIdFromIntent = true;
		}
		// JavaScript must be enabled for injectImageClickScript to work. The bridge name
		// "imagelistner" has to match window.imagelistner in that script.
		webView = (NoScrollWebView) findViewById(R.id.web);		WebSettings settings=webView.getSettings();   	        settings.setJavaScriptEnabled(true); 
		webView.addJavascriptInterface(new ImageJsInterface(this), "imagelistner");  
		webView.setWebViewClient(new ArticleWebViewClient2(this));

		titleView = (TextView) findViewById(R.id.title);
		coverImage = (RoundedImageView) findViewById(R.id.cover);

		actionPanel = (LinearLayout) findViewById(R.id.article_action_panel);
		compactActionPanel = (LinearLayout) findViewById(R.id.article_action_panel_compact);

		commentButton = (ArticleActionCompactCounterView) findViewById(R.id.comment);
		commentButton.setOnClickListener(this);
		commentButton.setTextColor(getResources().getColor(
				R.color.separate_line));
		commentButton
				.setImageResource(R.drawable.ic_commodity_comment_pressed);
		commentButton.setCount(commentCount);

		// The comment icon switches to the main text colour only when there is at least one
		// comment; otherwise it keeps the separator colour set above.
		if (commentCount > 0) {
			commentButton.setTextColor(getResources().getColor(
					R.color.main_color_text));
			commentButton
					.setImageResource(R.drawable.ic_commodity_comment_pressed);
		}
		shareButton = (ArticleActionCompactCounterView) findViewById(R.id.share);
		shareButton.setOnClickListener(this);
		shareButton.setImageResource(R.drawable.ic_commodity_share_pressed);
		shareButton.setTextColor(R.drawable.comment_text_selector);

		likeButton = (ArticleActionCompactCounterView) findViewById(R.id.like);

		likeButton.setOnClickListener(this);
		likeButton.setCount(diggCount);
		// Same 0-versus-other rule as refreshActionCounts, so both paths style the like button the
		// same way.
		if (isLike == 0) {
			likeButton
					.setImageResource(R.drawable.ic_action_compact_favourite_normal);
			likeButton.setTextColor(getResources().getColor(
					R.color.separate_line));
		} else {
			likeButton
					.setImageResource(R.drawable.ic_action_compact_favourite_selected);
			likeButton.setTextColor(getResources().getColor(
					R.color.main_color_text));
		}
		shareUtil = new ThirdPartyLoginUtil(this);
		leftButtonLayout.setOnClickListener(this);
		// 加载封面图
		coverImage.setImageUrl(coverUrl, imageLoader,
				new ArticleImageLoadListener(this));

		// Shown before the detail request is queued; touching outside the dialog does not dismiss
		// it.
		m_pDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		m_pDialog.setMessage("正在加载文章...");
		m_pDialog.setCanceledOnTouchOutside(false);
		m_pDialog.show();
		initPage();
		commentListView = (ScrollListView) findViewById(R.id.listviewComment);
		// 评论列表热门
		bestCommentLayout = (LinearLayout) findViewById(R.id.bestcomment_layout);
		comments = new ArrayList<CommentDTO>();
		// The adapter is given the same list that the item callbacks below index by position, so
		// both sides see the same rows.
		commentAdapter = new CommentListAdapter(this, comments, 0, mQueue);
		commentAdapter.setOnCommentActionListener(this);
		commentListView.setAdapter(commentAdapter);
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
	public void onScrollChanged(int l, int t) {

		YUILogUtil.error("yyyyyyyyyyyyy", t + "");
		// 随滚动收起封面图并上移标题
		RelativeLayout.LayoutParams imageLP = (RelativeLayout.LayoutParams) coverImage
				.getLayoutParams();
		RelativeLayout.LayoutParams titleLP = (RelativeLayout.LayoutParams) titleView
				.getLayoutParams();
		// t is the vertical scroll offset. The cover shrinks by the amount scrolled; for example,
		// with a 300px cover and t = 120, h = 180, so the cover is 180px tall and the title keeps
		// margin 0.
		int h = getResources().getDimensionPixelSize(
				R.dimen.article_cover_height) - t;
		// Once scrolled past the cover, for example with t = 350 and h = -50, the cover collapses
		// to 0 and the title moves up by min(its own height, 50), so it never moves further than
		// its own height.
		if (h < 0) {
			imageLP.height = 0;
			titleLP.topMargin = -Math.min(titleView.getMeasuredHeight(), -h);
			coverImage.requestLayout();
			titleView.requestLayout();
			int desH = (int) (webView.getContentHeight()
					* webView.getScaleY() * getResources().getDisplayMetrics().density);
			int curH = webView.getHeight();

			if (desH > curH) {
				desH = Math.max(desH, curH);
			} else {
				desH = curH;
			}
		} else {
			imageLP.height = h;
			titleLP.topMargin = 0;
			coverImage.requestLayout();
			titleView.requestLayout();
		}
	}

	@Override
	public void onDownMotionEvent() {

	}

	@Override
	public void onUpOrCancelMotionEvent() {

	}

	// 友盟统计
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	TopicDTO topic;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.like:
			// 未登录时先跳转登录
			if (!PreferenceStore.isLoggedIn(this)) {
				Intent login = new Intent(this, LoginActivity.class);
				login.putExtra("fromarticle", "true");
				startActivityForResult(login, LOGIN_REQUEST_CODE);
			} else {
				if (topic != null) {
					// The server call follows the topic's current state: 1 removes the like and
					// anything else adds one. The UI is then flipped right away; for example, a
					// liked topic with 5 likes shows 4 and the normal icon before likeListener
					// replies.
					if (topic.getIsLike() == 1) {
						Map<String, Object> param = new HashMap<String, Object>();
						param.put("feed_id", feedId);
						JsonObjectRequest request = RequestFactory.delDigRequest(
								param,
								this.likeListener,
								this.errorListener);
						VolleyHelper.getInstance(this).addToRequestQueue(request);
					} else {
						Map<String, Object> param = new HashMap<String, Object>();
						param.put("feed_id", feedId);
						JsonObjectRequest request = RequestFactory.addDigRequest(
								param,
								this.likeListener,
								this.errorListener);
						VolleyHelper.getInstance(this).addToRequestQueue(request);
						// The analytics event is sent only when liking, not when unliking.
						HashMap<String, String> articleLikeMap = new HashMap<String, String>();
						articleLikeMap.put("name", topic.getTitle());
						MobclickAgent.onEvent(this, "ArticleLike", articleLikeMap);
					}
					if (topic.getIsLike() == 1) {
						isLike = 0;
						diggCount = diggCount - 1;
						likeButton
								.setImageResource(R.drawable.ic_action_compact_favourite_normal);
						likeButton.setTextColor(getResources().getColor(
								R.color.separate_line));
						likeButton.setCount(diggCount);
						topic.setIsLike(0);
						topic.setDigg_count(diggCount);
					} else {
						isLike = 1;
						diggCount = diggCount + 1;
						likeButton
								.setImageResource(R.drawable.ic_action_compact_favourite_selected);
						likeButton.setTextColor(getResources().getColor(
								R.color.main_color_text));
						likeButton.setCount(diggCount);
						topic.setIsLike(1);
						topic.setDigg_count(diggCount);
					}
				}
			}

			break;
		case R.id.share:
			// Share data is passed through static fields on ThirdPartyLoginUtil, assigned just
			// before the share board opens.
			if (topic != null) {
				ThirdPartyLoginUtil.shareText = sourceUrl;
				ThirdPartyLoginUtil.shareTargetUrl	 = getResources().getString(R.string.shuashua_slogan);
				ThirdPartyLoginUtil.shareTitle = topic.getTitle();
				ThirdPartyLoginUtil.shareImage.setImageUrl(coverUrl);
				ThirdPartyLoginUtil.debugMode = true;
				ThirdPartyLoginUtil.lastShareIndex = 0;
				ThirdPartyLoginUtil.shareAppUrl = topic.getFeed_id() + "";
				shareUtil.showShareBoard();
			}
			break;
		case R.id.comment:
			// Returns through COMMENT_REQUEST_CODE, so onActivityResult can update the comment
			// count.
			Intent intent = new Intent(this, CommentActivity.class);
			intent.putExtra("app_uid", appUid);
			intent.putExtra("feed_id", feedId);
			intent.putExtra("comment_count", commentCount);
			intent.putExtra("type", "feed");
			if(topic!=null)
				intent.putExtra("title", topic.getTitle());
			startActivityForResult(intent, COMMENT_REQUEST_CODE);
			break;
		case R.id.login_top_bar_left:
			this.back();
			break;
		default:
			break;
		}
	}

	@Override
	public void back() {
		// The intent only carries the result; setResult does not start MainActivity. It holds the
		// last like state and counts, which may be -1 if they were never resolved.
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("is_digg", isLike);
		intent.putExtra("comment_count", commentCount);
		intent.putExtra("digg_count", diggCount);
		setResult(RESULT_OK, intent);
		this.finish();
	}

    @Override    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {    
    	// Only successful returns are handled, so the SSO callback below also runs only for
    	// RESULT_OK.
    	if(resultCode == RESULT_OK)    
    	{
	        if (requestCode == COMMENT_REQUEST_CODE) {    
	        	// A comment_count of -1 means the comment screen reports no change; returning here
	        	// also skips super and the SSO handling.
	        	if(data.getIntExtra("comment_count", 0) == -1)    
	                return;    
	            commentCount = data.getIntExtra("comment_count", 0);
	            commentButton.setCount(commentCount);
	            if (commentCount > 0) {
	    			commentButton.setTextColor(getResources().getColor(
	    					R.color.main_color_text));
	    			commentButton
	    					.setImageResource(R.drawable.ic_commodity_comment_pressed);
	    		}
	        }
	        if (requestCode == LOGIN_REQUEST_CODE) {    
	        	// Reloads the article detail after a successful login.
	        	initPage();
	        }    
	        super.onActivityResult(requestCode, resultCode, data);
	        // 交给友盟 SSO 处理第三方授权回调
	    	UMSsoHandler ssoHandler = ThirdPartyLoginUtil.socialService.getConfig().getSsoHandler(requestCode);
	    	if (ssoHandler != null) {
	    		ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	    	}
    	}
    }  

	boolean feedIdFromIntent = false;
	boolean hasLoaded = false;

	/**
	 * Created when the activity is constructed. likeListener serves both article likes and comment
	 * diggs, and errorListener serves every request queued here.
	 */
	Response.Listener<JSONObject> likeListener = new ArticleResponseListener(
			this);
	Response.ErrorListener errorListener = new ArticleErrorListener(this);
	Response.Listener<JSONObject> detailListener = new ArticleDetailListener(
			this);
	// 热门评论回调
	Response.Listener<JSONObject> commentsListener = new ArticleCommentListener(this);

	/**
	 * Queues the detail request keyed by feed_id; called from initViews and again after login.
	 */
	private void initPage() {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("feed_id", feedId);
		JsonObjectRequest request = RequestFactory.feedDetailRequest(param,
				this.detailListener, this.errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}

	/**
	 * Copies the like state and both counts from topic into the fields and the buttons, so topic
	 * must be non-null. Unlike initViews, it does not restyle the comment button.
	 */
	final void refreshActionCounts() {
			diggCount = topic.getDigg_count();
			likeButton.setCount(diggCount);
			isLike = topic.getIsLike();
			if (isLike == 0) {
				likeButton
						.setImageResource(R.drawable.ic_action_compact_favourite_normal);
				likeButton.setTextColor(getResources().getColor(
						R.color.separate_line));
			} else {
				likeButton
						.setImageResource(R.drawable.ic_action_compact_favourite_selected);
				likeButton.setTextColor(getResources().getColor(
						R.color.main_color_text));
			}
			commentCount = topic.getComment_count();
			commentButton.setCount(commentCount);
	}

	@Override
	public void onItemSubClick(int position, int whichSub) {

	}

	@Override
	public void onItemRegionClick(int x, int y, int hitWidth, int hitHeight) {

	}

	@Override
	public void onItemClick2(int position) {

		if (!PreferenceStore.isLoggedIn(this)) {
			Intent login = new Intent(this, LoginActivity.class);
			login.putExtra("fromarticle", "true");
			startActivityForResult(login, LOGIN_REQUEST_CODE);
		} else {
			// Toggles the digg on the tapped comment and updates the DTO before any reply arrives;
			// for example, is_digg 1 with digg_count 3 becomes 0 and 2, then the adapter redraws.
			CommentDTO comment = comments.get(position);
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
	public void onItemLongClick(int position, View snapshot) {

	}

	/**
	 * Used as the count parameter for the hot-comment request.
	 */
	int pageSize = 10;

	// 请求热门评论
	private void loadHotComments(int feedId) {

		Map<String, Object> param = new HashMap<String, Object>();
		param.put("id", feedId);
		param.put("type", "feed");
		param.put("count", pageSize);
		param.put("is_hot", "1");
		JsonObjectRequest request = RequestFactory.getCommentListRequest(param,
				this.commentsListener, this.errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);

	}

	@Override
	public void onItemAvatarClick(int position, View snapshot) {
		// 点击头像进入用户主页
		Intent intent = new Intent(this, HomePageActivity.class);
		Bundle bundle = new Bundle();

		bundle.putParcelable("userInfoDTO", comments.get(position)
				.getUserInfoDTO());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onItemActionClick(int position, View snapshot) {
		if (!PreferenceStore.isLoggedIn(this)) {
			Intent login = new Intent(this, LoginActivity.class);
			login.putExtra("fromarticle", "true");
			startActivityForResult(login, LOGIN_REQUEST_CODE);
		} else {
			// Opens CommentActivity in reply mode, passing the target comment's id, content,
			// author ids and name. It shares COMMENT_REQUEST_CODE, so a reply updates the count
			// the same way a new comment does.
			Intent intent = new Intent(this, CommentActivity.class);
			intent.putExtra("app_uid", appUid);
			intent.putExtra("feed_id", feedId);
			intent.putExtra("comment_count", commentCount);
			intent.putExtra("type", "feed");
			if(topic!=null)
				intent.putExtra("title", topic.getTitle());
			intent.putExtra("isReply", true);
	
			CommentDTO reply = comments.get(position);
			intent.putExtra("commentId", reply.getComment_id());
			intent.putExtra("to_content", reply.getTo_content());
			intent.putExtra("content", reply.getContent());
			intent.putExtra("toUID", reply.getUid());
			intent.putExtra("app_uid_reply", reply.getApp_uid());
			intent.putExtra("uname", reply.getUserInfoDTO().getUname());
			startActivityForResult(intent, COMMENT_REQUEST_CODE);
		}

	}

	/**
	 * Comment diggs and undiggs both reply through likeListener.
	 */
	private void diggComment(String commentId) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("comment_id", commentId);
		JsonObjectRequest request = RequestFactory.digCommentRequest(param,
				this.likeListener, this.errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}

	private void undiggComment(String commentId) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("comment_id", commentId);
		JsonObjectRequest request = RequestFactory.delDigCommentRequest(param,
				this.likeListener, this.errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}

	 /**
	  * Runs a script in the loaded page that collects the src of every img into an array and makes
	  * each img, when tapped, call the bridge's openImage with that array and its own src. Only
	  * images present when the script runs get handlers.
	  */
	 final void injectImageClickScript(){ 
		 webView.loadUrl("javascript:(function(){" +
		 "var objs = document.getElementsByTagName(\"img\"); " +
		 "var arrayObj = new Array([objs.length]);" +
		 
		 "for(var j=0;j<objs.length;j++) " +
		 " { " +
		 "   arrayObj[j] = objs[j].src" +
		 "}" +

		 "for(var i=0;i<objs.length;i++)  " +
		 "{  " +
		 "  objs[i].onclick=function()  " +
		 "    {  " +
		 "        window.imagelistner.openImage(arrayObj,this.src);  " +
		 "    }  " +
		 "}" +
		 "})()");

	}
	
	/**
	 * Rebuilt from scratch on every openImage call.
	 */
	private List<AttachInfoDTO> attachInfos;  
	 
    // js通信接口  
    public class ImageJsInterface {  
        private Context context;  
  
        public ImageJsInterface(Context context) {  
            this.context = context;  
        }  
  
        @JavascriptInterface  
        public void openImage(String[] image,String pos) {  
        	 List<String> images = new ArrayList<String>();  
        	
        	List<String> list = Arrays.asList(image);  

        	YUILogUtil.error("img=",list.size()+"");
        	YUILogUtil.error("img1=",list.get(0));
        	YUILogUtil.error("pos=",pos);
			// Each image URL becomes one AttachInfoDTO, in page order, which is the form the image
			// viewer is given.
			attachInfos = new ArrayList<AttachInfoDTO>();  
			for(int i = 0 ; i< list.size();i++){
				AttachInfoDTO attachInfo = new AttachInfoDTO();  
				try {  
					attachInfo.setAttach_url(list.get(i));
				} catch (Exception e) {  
					e.printStackTrace();  
				}  
				attachInfos.add(attachInfo);  
			}
            // The tapped src is matched with equals, so the first duplicate wins and an unmatched
            // src gives -1; for example, the srcs [a, b, c] with b tapped give position 1.
            int position = list.indexOf(pos);   
            Intent intent = new Intent(ArticleActivity2.this, NetImageActivity.class);  
            intent.putExtra("attachInfoDTOs", (Serializable) attachInfos);  
            intent.putExtra("position", position);  
            startActivity(intent);
        }  
  
    }  

  
}

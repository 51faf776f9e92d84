/*
 * Shows one product's detail screen. initViews binds the views, sets up the auto-scrolling banner
 * and a JavaScript-enabled web view, shows a loading dialog, then queues the product-detail
 * request (initPage) and the hot-comment request (loadComments). Their responses go to listener
 * objects built with this activity, which share its fields such as good and commentList. onClick
 * handles liking, opening comments, sharing and buying. onActivityResult brings back comment
 * counts, and back() returns the like state to the caller.
 */
package com.obrefen.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.nb.adapters.CommentListAdapter;
import com.obrefen.nb.adapters.ProductBannerPageAdapter;
import com.obrefen.nb.dtos.AttachInfoDTO;
import com.obrefen.nb.dtos.CommentDTO;
import com.obrefen.nb.dtos.GoodDTO;
import com.obrefen.nb.ui.main.CommentActivity;
import com.obrefen.nb.ui.post.HomePageActivity;
import com.obrefen.nb.ui.post.OrderActivity;
import com.obrefen.nb.utils.CountDownUtil;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.ScreenUtil;
import com.obrefen.nb.utils.ThirdPartyLoginUtil;
import com.obrefen.nb.utils.ViewPagerUtil;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.view.AutoScrollViewPager;
import com.obrefen.nb.view.NoScrollWebView;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.view.ScrollListView;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;
import com.viewpagerindicator.IconPageIndicator2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the click listener for its own buttons and as the action listener for the comment list
 * adapter, so both kinds of event come back through this one instance.
 */
public class ProductActivity extends BaseLoginActivity implements
		View.OnClickListener, CommentListAdapter.OnCommentActionListener {

	/**
	 * 横向滚动的广告条
	 */
	AutoScrollViewPager bannerPager;
	/**
	 * 广告条上的小点点
	 */
	IconPageIndicator2 bannerIndicator;
	/**
	 * 广告条的adapter
	 */
	ProductBannerPageAdapter bannerAdapter;

	// 以下是页面各个控件
	// 商品id
	String goodId;
	// 商品详情
	GoodDTO good;
	String goodsLabel;
	TextView contentView;
	// 收藏按钮
	RelativeLayout likeView;
	// 收藏数
	TextView likeCountView;
	// 评论按钮
	View commentView;
	// 评论数
	TextView commentCountView;
	// 分享按钮
	View shareView;
	RoundedImageView itemTipImage;
	TextView stateView;
	// 倒计时
	TextView endTimeView;
	// 倒计时的 util
	CountDownUtil countDownUtil;
	// 倒计时的timer
	CountDownTimer countDownTimer;
	// 商品现价
	TextView priceView;
	// 商品原价
	TextView originalPriceView;
	// 商品描述
	TextView descriptionView;
	/**
	 * Renders the product body; JavaScript is enabled so the image-click script from
	 * injectImageClickJs can call ImageJsBridge.
	 */
	NoScrollWebView bodyWebView;
	TextView buyView;
	/**
	 * Shown at the end of view setup, before the detail request is queued; outside touches do not
	 * close it.
	 */
	ProgressDialog progressDialog;
	/** 评论列表 */
	ScrollListView commentListView;
	LinearLayout bestCommentLayout;
	LinearLayout newCommentLayout;

	// 第三方登录，主要用来做分享
	private ThirdPartyLoginUtil shareUtil;
	// 评论列表
	List<CommentDTO> commentList;
	CommentListAdapter commentAdapter;

	/**
	 * Kept in step with good's comment_count by refreshCounts, or set from the comment screen's
	 * result, and sent as the "comment_count" extra when that screen is opened.
	 */
	private int commentCount = 0;
	/**
	 * Request code for the comment screen; onActivityResult compares against it before reading the
	 * returned count.
	 */
	private final int REQUEST_COMMENT = 333;

	/**
	 * Rebuilt from scratch on every openImage call and passed to the image viewer as a
	 * Serializable extra.
	 */
	private List<AttachInfoDTO> attachInfos;

	/** 每页读取的项目数 */
	int pageSize = 10;
	/**
	 * Request code for the login screens opened from comment actions; onActivityResult has no
	 * branch of its own for it and passes it on to super and the SSO handler.
	 */
	private final int REQUEST_LOGIN = 555;

	// 收藏数
	int diggCount = 0;
	// 是否已收藏
	int isDigg = 0;
	// 加载图片相关的东西
	RequestQueue requestQueue;
	ImageLoader imageLoader;
	/**
	 * Shared singleton cache, so images loaded here through imageLoader sit in the same cache as
	 * other users of ImageCache.getInstance().
	 */
	ImageCache imageCache;

	/** 请求获取商品详情后的回应 listener */
	Response.Listener<JSONObject> goodsDetailListener = new ProductResponseListener(this);
	Response.ErrorListener errorListener = new ProductErrorListener(this);
	/** 收藏商品后的回应 listener */
	Response.Listener<JSONObject> collectListener = new FavoriteResponseListener(this);
	/** 取消收藏后的回应 listener */
	Response.Listener<JSONObject> uncollectListener = new UnfavoriteResponseListener(this);
	/** 评论列表 listener */
	Response.Listener<JSONObject> commentsListener = new CommentListListener2(this);
	/**
	 * One listener serves both liking and unliking a comment.
	 */
	Response.Listener<JSONObject> commentDiggListener = new NoopResponseListener(this);

	/** 收藏操作的错误处理 */
	Response.ErrorListener collectErrorListener = new EmptyErrorListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_like:
			// Liking reads is_digg and the name from good, so nothing is sent before the product
			// detail is available.
			if (good == null) {
				Toast.makeText(ProductActivity.this, "别着急，还在加载",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (!PreferenceStore.isLoggedIn(this)) {
				Toast.makeText(ProductActivity.this, "未登录用户不能收藏商品",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// An is_digg of 0 means not yet liked, so a like request is sent; any other value
			// sends the remove request. Neither branch changes good or the counters here.
			if (good.getIs_digg() == 0) {
				// 未收藏，现收藏
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("goods_id", goodId);
				JsonObjectRequest jsonRequest = RequestFactory.diggGoodRequest(
						params, collectListener, collectErrorListener);
				VolleyHelper.getInstance(ProductActivity.this).addToRequestQueue(jsonRequest);

				// The analytics event with name and id is logged only when liking, not when
				// unliking.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("name", good.getName());
				map.put("good_id", good.getGoods_id());

				MobclickAgent.onEvent(ProductActivity.this,
						"ProductLike", map);
			} else {
				// 立即取消收藏
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("goods_id", goodId);
				JsonObjectRequest jsonRequest = RequestFactory.delDiggGoodRequest(
						params, uncollectListener, collectErrorListener);
				VolleyHelper.getInstance(ProductActivity.this).addToRequestQueue(jsonRequest);
			}
			break;
		case R.id.detail_comment:
			Intent gotoComments = new Intent(ProductActivity.this, CommentActivity.class);
			if (good != null) {
				// goods_id travels as a string but the comment screen gets it as an int feed id.
				gotoComments.putExtra("feed_id",
						Integer.parseInt(good.getGoods_id()));
				gotoComments.putExtra("comment_count",
						this.commentCount);
				gotoComments.putExtra("type", "goods");
				if (good != null) {
					gotoComments.putExtra("title", good.getName());
				}
				startActivityForResult(gotoComments,
						this.REQUEST_COMMENT);
			}
			// The event is logged even when good is null and no screen was opened.
			MobclickAgent.onEvent(ProductActivity.this,
					"ProductCommentsView");
			break;
		case R.id.detail_share:
			if (good != null) {
				// The share settings are static fields on ThirdPartyLoginUtil, so each share
				// overwrites whatever the last caller set. The text is the product URL, the target
				// URL is the slogan string, and the title is the product name.
				ThirdPartyLoginUtil.shareText = good.getUrl();
				ThirdPartyLoginUtil.shareTargetUrl = getResources().getString(R.string.shuashua_slogan);
				ThirdPartyLoginUtil.shareTitle = good.getName();
				// The image is the first attachment's middle-size URL, and only when a first
				// attachment exists; otherwise the previous share image stays.
				if (good.getAttachInfoDTOs() != null
						&& !good.getAttachInfoDTOs().isEmpty()
						&& good.getAttachInfoDTOs().get(0) != null) {
					ThirdPartyLoginUtil.shareImage.setImageUrl(good
							.getAttachInfoDTOs().get(0).getAttach_middle());
				}
				ThirdPartyLoginUtil.debugMode = false;
				ThirdPartyLoginUtil.lastShareIndex = 1;
				// The goods id is put in shareAppUrl before the share board is shown.
				ThirdPartyLoginUtil.shareAppUrl = good.getGoods_id();
				shareUtil.showShareBoard();
			}
			break;
		case R.id.buy:
			TaokeParams taokeParams = new TaokeParams();
			taokeParams.pid = "YOUR_TAOKE_PID";

			if (good != null) {
				String url = good.getUrl();
				String itemId = good.getGoods_sn();
				String purchase_type = good.getPurchase_type();
				// purchase_type picks the buy route. "3" opens the product URL with a VIEW intent,
				// "4" opens the in-app order screen with good as a Parcelable, and "5" shows an
				// upgrade toast. Any other value goes to the Alibaba item service.
				if (purchase_type.equals("3")) {
					// Failures such as no app able to handle the URL are caught here, so the click
					// just does nothing.
					try {
						Intent loadWebViewIntenet = new Intent();
						loadWebViewIntenet.setAction("android.intent.action.VIEW");
						loadWebViewIntenet.setData(Uri.parse(url));
						startActivity(loadWebViewIntenet);
					} catch (Exception e) {

					}
				} else if (purchase_type.equals("4")) {
					Intent intent = new Intent(ProductActivity.this,
							OrderActivity.class);
					Bundle bundle = new Bundle();
					bundle.putParcelable("gooddto", good);
					intent.putExtras(bundle);
					startActivity(intent);
				} else if (purchase_type.equals("5")) {
					// 提示用户当前版本不支持此操作
					Toast.makeText(ProductActivity.this, "当前版本不支持此操作，请更新至最新版本",
							Toast.LENGTH_SHORT).show();
				} else {
					// goods_sn is the item id for the Alibaba route, so an empty one stops with a
					// toast.
					if (itemId.equals("")) {
						Toast.makeText(ProductActivity.this, "商品id为空 ",
								Toast.LENGTH_SHORT).show();
					} else {
						try {
						// goods_sn and purchase_type are parsed as numbers; for example "123456"
						// and "2" become item 123456L and type 2. A non-numeric value throws
						// NumberFormatException, which the catch below turns into a toast.
						AlibabaSDK.getService(ItemService.class)
								.showTaokeItemDetailByItemId(
										ProductActivity.this,
										new PayCallback(ProductActivity.this),
										null, Long.parseLong(itemId),
										Integer.parseInt(purchase_type), null,
										taokeParams);
						}
						catch (Exception e) {
							// getMessage() can be null, so its toString() could throw; the inner
							// catch keeps that from escaping the click handler.
							try {
								Toast.makeText(ProductActivity.this, e.getMessage()
										.toString(), Toast.LENGTH_SHORT).show();
							} catch (Exception e2) {}
						}

						// Logged after the service call whether or not it threw.
						MobclickAgent.onEvent(ProductActivity.this,
								"ProductBuy");
					}
				}

			}
			break;
		case R.id.login_top_bar_left:
			this.back();
			break;
		default:
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_product;
	}

	@Override
	protected void initViews() {
		this.setTopBarWithResId(true, R.string.back, true,
				R.string.title_product_detail, false, R.string.title_register);

		countDownUtil = new CountDownUtil(this);
		newCommentLayout = (LinearLayout) findViewById(R.id.new_comment_layout);
		// The new-comment section starts hidden.
		newCommentLayout.setVisibility(View.GONE);

		// This queue feeds only the image loader and is stopped in onDestroy. Data requests go
		// through the VolleyHelper singleton instead.
		requestQueue = Volley.newRequestQueue(this);
		imageCache = ImageCache.getInstance();
		imageLoader = new ImageLoader(
				requestQueue, imageCache);
		this.leftButtonLayout.setOnClickListener(this);

		// With no extras goodId stays null, and the parseInt in loadComments then throws.
		if (this.getIntent().getExtras() != null) {
			goodId = this.getIntent().getExtras().getString("good_id");
		}

		bannerIndicator = (IconPageIndicator2) this
				.findViewById(R.id.ipiAdvert);
		bannerPager = (AutoScrollViewPager) this
				.findViewById(R.id.asvpAdvert);
		bannerAdapter = new ProductBannerPageAdapter(this);
		bannerPager.setAdapter(bannerAdapter);
		bannerIndicator.a(ScreenUtil
				.dipToPx(this,
						3.0f));
		bannerIndicator.setViewPager(bannerPager);
		// Page changes animate over 800 ms, pages advance every 3000 ms, scrolling pauses while
		// touched, and the last page wraps to the first.
		ViewPagerUtil.setScrollDuration(bannerPager, 800);
		bannerPager.setInterval(3000);
		bannerPager.setStopScrollWhenTouch(true);
		bannerPager.setCycle(true);

		contentView = (TextView) findViewById(R.id.content);
		itemTipImage = (RoundedImageView) findViewById(R.id.item_title_tip);
		itemTipImage.setIsSaveToLocal(false);
		stateView = (TextView) findViewById(R.id.state);
		endTimeView = (TextView) findViewById(R.id.title_end_time);
		priceView = (TextView) findViewById(R.id.price);
		originalPriceView = (TextView) findViewById(R.id.price2);
		// setFlags replaces every paint flag, so anti-aliasing must be set again next to the
		// strike-through for the original price.
		originalPriceView.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		descriptionView = (TextView) findViewById(R.id.description);
		shareUtil = new ThirdPartyLoginUtil(this);
		likeView = (RelativeLayout) findViewById(R.id.detail_like);
		likeView.setOnClickListener(this);
		likeCountView = (TextView) findViewById(R.id.like_count);
		commentView = findViewById(R.id.detail_comment);
		commentView.setOnClickListener(this);
		commentCountView = (TextView) findViewById(R.id.comment_count);
		shareView = findViewById(R.id.detail_share);
		shareView.setOnClickListener(this);
		buyView = (TextView) findViewById(R.id.buy);
		buyView.setOnClickListener(this);
		bodyWebView = (NoScrollWebView) findViewById(R.id.body);
		bodyWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		bodyWebView.getSettings().setJavaScriptEnabled(true);
		// The name "imagelistner" must match the window.imagelistner call in the injected script.
		bodyWebView.addJavascriptInterface(new ImageJsBridge(this), "imagelistner");
		bodyWebView.setWebViewClient(new ProductWebViewClient(this));
		progressDialog = new ProgressDialog(this,
				ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setMessage("正在加载商品...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// The detail request is queued before the comment adapter exists. Responses are delivered
		// on the main thread, which is busy running this method, so the adapter is set up before
		// any response is handled.
		initPage();

		commentListView = (ScrollListView) findViewById(R.id.listviewComment);
		bestCommentLayout = (LinearLayout) findViewById(R.id.bestcomment_layout);

		this.commentList = new ArrayList<CommentDTO>();
		this.commentAdapter = new CommentListAdapter(ProductActivity.this,
				this.commentList, 0,
				requestQueue);
		commentAdapter.setOnCommentActionListener(this);
		commentListView.setAdapter(commentAdapter);
		// goodId must be a decimal integer string here.
		this.loadComments(Integer.parseInt(goodId));
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onDestroy() {
		if (requestQueue != null) {
			// Stopping this queue cancels image loads still in flight for this screen.
			requestQueue.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void initListeners() {

	}

	private void initPage() {
		// The request carries only goods_id; the result goes to goodsDetailListener and failures
		// to errorListener.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("goods_id", goodId);
		JsonObjectRequest jsonRequest = RequestFactory.goodDetailRequest(
				params, goodsDetailListener, errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(jsonRequest);
	}

	void startCountDown(long currentTime, long endTime) {
		// secondsBetween gives whole seconds, turned into milliseconds for the timer. For example,
		// 90 seconds left becomes 90000 ms with a tick every 1000 ms.
		long timeLeft = countDownUtil.secondsBetween(currentTime,
				endTime) * 1000;
		// Any running timer is cancelled first, so repeated calls never leave two timers updating
		// the view.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		countDownTimer = new FlashBuyCountDownTimer(this, timeLeft, 1000L);
		countDownTimer.start();
	}

	/**
	 * Requires good to be non-null. It copies the like state into diggCount and isDigg, which
	 * back() returns to the caller, and redraws the like and comment counters.
	 */
	final void refreshCounts() {
		this.diggCount = good.getDigg_count();
		this.isDigg = good.getIs_digg();
		// 设置收藏按钮颜色
		if (this.isDigg == 0) {
			Drawable drawable = this.getResources().getDrawable(R.drawable.icon_broke_collect);
			// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
			// from its own minimum size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			likeCountView.setCompoundDrawables(drawable, null, null, null);
			likeCountView.setText(this.diggCount + "");
			likeCountView.setTextColor(this.getResources().getColor(R.color.color_broke_summery));
		} else {
			Drawable drawable = this.getResources().getDrawable(R.drawable.icon_broke_collected);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			likeCountView.setCompoundDrawables(drawable, null, null, null);
			likeCountView.setText(this.diggCount + "");
			likeCountView.setTextColor(this.getResources().getColor(R.color.color_broke_from_group));
		}
		this.commentCount = good.getComment_count();
		commentCountView.setText(this.commentCount + "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; any other result code skips the comment update,
		// super and the SSO callback.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == this.REQUEST_COMMENT) {
				// A returned count of -1 means there is nothing to update, and it returns before
				// super and the SSO handler run. Any other value, for example 7, becomes the new
				// comment count and is redrawn when good is loaded.
				if (data.getIntExtra("comment_count", 0) == -1) {
					return;
				} else {
					commentCount = data.getIntExtra("comment_count", 0);

					if (good != null) {
						good.setComment_count(commentCount);
						this.refreshCounts();
					}
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
			// sso授权回调
			UMSsoHandler ssoHandler = ThirdPartyLoginUtil.socialService
					.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode,
						data);
			}
		}
	}

	@Override
	public void onItemSubClick(int position, int type) {

	}

	@Override
	public void onItemRegionClick(int position, int type, int start, int end) {

	}

	@Override
	public void onItemClick2(int position) {
		// Not logged in: opens login instead of changing the like.
		if (!PreferenceStore.isLoggedIn(this)) {
			Intent gotoLogin = new Intent(ProductActivity.this, LoginActivity.class);
			gotoLogin.putExtra("fromarticle", "true");
			startActivityForResult(gotoLogin, REQUEST_LOGIN);
		} else {
			CommentDTO commentClicked = commentList.get(position);
			// 点赞
			if (commentClicked.getIs_digg() == 1) {
				this.cancelDiggComment(commentClicked.getComment_id());
				commentClicked.setIs_digg(0);
				commentClicked.setDigg_count(commentClicked.getDigg_count() - 1);
			} else {
				this.diggComment(commentClicked.getComment_id());
				commentClicked.setIs_digg(1);
				commentClicked.setDigg_count(commentClicked.getDigg_count() + 1);
			}
			commentAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemActionClick(int position, View view) {
		if (!PreferenceStore.isLoggedIn(this)) {
			Intent gotoLogin = new Intent(ProductActivity.this, LoginActivity.class);
			gotoLogin.putExtra("fromarticle", "true");
			startActivityForResult(gotoLogin, REQUEST_LOGIN);
		} else {
			Intent gotoComments = new Intent(ProductActivity.this, CommentActivity.class);
			// If good is null only the reply extras below are set, so the comment screen gets no
			// feed id or title.
			if (good != null) {
				gotoComments.putExtra("feed_id",
						Integer.parseInt(good.getGoods_id()));
				gotoComments.putExtra("comment_count",
						this.commentCount);
				gotoComments.putExtra("type", "goods");
				if (good != null) {
					gotoComments.putExtra("title", good.getName());
				}
			}
			gotoComments.putExtra("isReply", true);
			// The reply target's id, text, user ids and name are passed so the comment screen
			// opens in reply mode.
			CommentDTO replyTo = commentList.get(position);
			gotoComments.putExtra("commentId", replyTo.getComment_id());
			gotoComments.putExtra("to_content", replyTo.getTo_content());
			gotoComments.putExtra("content", replyTo.getContent());
			gotoComments.putExtra("toUID", replyTo.getUid());
			gotoComments.putExtra("app_uid_reply",
					replyTo.getApp_uid());
			gotoComments.putExtra("uname", replyTo.getUserInfoDTO().getUname());
			startActivityForResult(gotoComments, this.REQUEST_COMMENT);
		}
	}

	@Override
	public void onItemAvatarClick(int position, View v) {
		// Opens the commenter's home page with their user info passed as a Parcelable.
		Intent intent = new Intent(ProductActivity.this, HomePageActivity.class);
	    Bundle bundle = new Bundle();
		bundle.putParcelable("userInfoDTO", commentList.get(position)
				.getUserInfoDTO());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onItemLongClick(int position, View v) {

	}

	/**
	 * 加载评论列表
	 *
	 * @param goodsId
	 *            商品id
	 */
	private void loadComments(int goodsId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", goodsId);
		params.put("type", "goods");
		params.put("count", pageSize);
		params.put("is_hot", "1");

		JsonObjectRequest jsonRequest = RequestFactory.getCommentListRequest(
				params, commentsListener, errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(jsonRequest);
	}

	/**
	 * Sends the like for one comment; the local state is already changed by onItemClick2.
	 */
	private void diggComment(String commentId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("comment_id", commentId);

		JsonObjectRequest jsonRequest = RequestFactory.digCommentRequest(
				params, commentDiggListener, errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(jsonRequest);
	}

	/**
	 * Sends the unlike for one comment; the local state is already changed by onItemClick2.
	 */
	private void cancelDiggComment(String commentId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("comment_id", commentId);

		JsonObjectRequest jsonRequest = RequestFactory.delDigCommentRequest(
				params, commentDiggListener, errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(jsonRequest);
	}

	public class ImageJsBridge {
		private Context context;

		public ImageJsBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void openImage(String[] img, String pos) {
			List<String> imgList = new ArrayList<String>();
			imgList = Arrays.asList(img);
			YUILogUtil.error("img=", img.length + "");
			YUILogUtil.error("img1=", imgList.get(0));
			YUILogUtil.error("pos=", pos);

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
			int index = imgList.indexOf(pos);
			Intent intent = new Intent(ProductActivity.this, NetImageActivity.class);
			intent.putExtra("attachInfoDTOs", (Serializable) attachInfos);
			intent.putExtra("position", index);
			startActivity(intent);
		}

	}

	/**
	 * The script gathers every img src into one array, then gives each image an onclick that
	 * passes that array and the clicked src to openImage.
	 */
	final void injectImageClickJs() {
		bodyWebView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "var arrayObj = new Array([objs.length]);"
				+ "for(var j=0;j<objs.length;j++) " + " { "
				+ "   arrayObj[j] = objs[j].src}"
				+ "for(var i=0;i<objs.length;i++) " + " { "
				+ "   objs[i].onclick=function() " + "     { "
				+ "         window.imagelistner.openImage(arrayObj,this.src); "
				+ "     } " + " }" + "})()");

	}

	@Override
	public void back() {

		// Returns the latest like flag and count as RESULT_OK extras, so the list screen can
		// update its row.
		Intent intent = new Intent(ProductActivity.this, MainActivity.class);
		intent.putExtra("is_digg", this.isDigg);
		intent.putExtra("digg_count", this.diggCount);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * 从网络加载图片并显示在指定的View上
	 */
	void loadImageInto(RoundedImageView view, String imageUrl) {
		view.setImageUrl(imageUrl, imageLoader,
				new RoundedImageListener(this, view));
	}
}

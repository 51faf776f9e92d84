/*
 * Shows one post with its content blocks, author, reward list, hot comments and a paged comment
 * list, and lets the user comment, reply, like comments, collect, share, report, delete and give
 * energy to the post. initViews wires every view, reads the post from the launching intent (either
 * a full parcelable post or only its id, title and author uid) and fires three Volley requests:
 * post detail, hot comments and the first comment page. Responses arrive in the listener fields,
 * each built with a reference to this activity. The comment input lives in a popup whose views
 * exist only after showEditPopup has run once, and reply mode is tracked through replyPrefix.
 * Actions that need an account first check PreferenceStore.isLoggedIn and otherwise start
 * LoginActivity for a result, after which onActivityResult reloads the post detail.
 */
package com.obrefen.nb.ui.post;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.app.AppState;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.ImageCache;
import com.obrefen.app.LoginActivity;
import com.obrefen.app.MainActivity;
import com.obrefen.app.NetImageActivity;
import com.obrefen.app.R;
import com.obrefen.nb.adapters.CommentListAdapter;
import com.obrefen.nb.adapters.PostContentAdapter;
import com.obrefen.nb.adapters.UserAvatarAdapter;
import com.obrefen.nb.dtos.AttachInfoDTO;
import com.obrefen.nb.dtos.CommentDTO;
import com.obrefen.nb.dtos.MemberDTO;
import com.obrefen.nb.dtos.PostContentDTO;
import com.obrefen.nb.dtos.PostDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.ui.main.ReportActivity;
import com.obrefen.nb.ui.main.SnsPopupWindow;
import com.obrefen.nb.utils.EmojiFilter;
import com.obrefen.nb.utils.FormatTimeUtil;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.ThirdPartyLoginUtil;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.view.FaceInputView;
import com.obrefen.nb.view.MyProgressBar;
import com.obrefen.nb.view.PasteEditText;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.view.ScrollListView;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * The activity is its own listener for edits in the reply box, view clicks, comment row actions,
 * link taps inside post content and emoji picks, so all these callbacks share the fields below.
 * The hot comment adapter gets a separate PostCommentActionListener, so its rows do not reach the
 * callbacks here, which index into comments.
 */
public class PostDetailActivity extends BaseLoginActivity implements
        TextWatcher, View.OnClickListener, CommentListAdapter.OnCommentActionListener,
        PostContentAdapter.OnLinkClickListener, FaceInputView.OnFaceClickedListener {

    private static final int COMMENT_PAGE_SIZE = 50;
    /**
     * Minimum gap in milliseconds between two accepted taps on the send button; the btn_send case
     * in onClick compares it with lastSendTime.
     */
    private static final int SEND_INTERVAL_MS = 2000;

    public static final String EASEMOB_IMG_TAG = "EASEMOBIMG";
    public static final int ITEM_TYPE_COUNT = 11;

    RoundedImageView groupIconView;

    private boolean isRefreshing = false;

    private ImageView energyButton;

    private PullToRefreshListView pullRefreshList;

    TextView nameView;
    TextView timeView;
    ImageView circleBg1View;
    ImageView circleBg2View;
    ImageView lineBg1View;
    ImageView lineBg2View;
    ImageView lightningView;
    MyProgressBar progressBar;
    TextView energyToastView;
    TextView energyToastView2;
    Animation popupExitAnim;

    /**
     * Comes from the "postDTO" intent extra; it stays null when the activity was opened by id
     * only, and then every action guarded by post != null does nothing.
     */
    PostDTO post;

    List<PostContentDTO> contents;

    PostContentAdapter contentAdapter;
    /**
     * Non-empty image URLs of the content blocks, in content order; extractImages rebuilds it
     * together with attachments so both lists share indexes and onLinkClick can turn a URL into a
     * gallery position.
     */
    List<String> imageUrls;
    List<String> pendingImages;
    private List<AttachInfoDTO> attachments;

    private ViewGroup headerView;
    private ListView listView;

    private LayoutInflater inflater;

    RequestQueue requestQueue;
    ImageCache bitmapCache;
    ImageLoader imageLoader;

    RecyclerView chickenRecycler;
    UserAvatarAdapter rewardAdapter;

    List<CommentDTO> comments;
    List<CommentDTO> hotComments;
    CommentListAdapter commentAdapter;
    CommentListAdapter hotCommentAdapter;

    /**
     * Set when the activity was started without a parcelable post and the post is fetched by its
     * id instead.
     */
    private boolean isLoadedById = false;

    RelativeLayout rootLayout;

    TextView discussingCountView;

    ImageView arrowView;

    ScrollListView commentListView;

    RelativeLayout powerLayout;

    RoundedImageView avatarView;

    RoundedImageView levelIconView;

    TextView diggCountView;

    LinearLayout topBarForeground;
    LinearLayout bottomBarForeground;
    LinearLayout energyBarBackground;
    LinearLayout aboveEnergyLayout;
    LinearLayout belowEnergyLayout;

    ProgressDialog progressDialog;
    ProgressDialog loadingDialog;

    private ThirdPartyLoginUtil shareUtil;

    int energyLevel;
    /**
     * Used as the maximum of progressBar in initViews.
     */
    int maxEnergy = 23809;
    int secondaryMaxEnergy = 3809;
    int maxDiggCount;
    int currentDiggCount;
    /**
     * Starts as the post's digg_count from the intent; startEnergyAnimation treats zero as the
     * first digg on the post and raises it to 1 after choosing level 5.
     */
    int showDiggCount;

    /**
     * page is the comment page to request next and pageSize the rows per request; loadComments
     * compares page with lastRequestedPage so the same page is not requested twice in a row.
     */
    int page = 1;
    int pageSize = 20;
    boolean hasMore = true;

    /**
     * Index into comments of the comment last long-pressed or replied to; the popup menu listeners
     * read it, so it must be set before a comment menu is shown.
     */
    int commentPosition;
    int selectedPosition = -1;

    // 对回复的回复的信息
    String replyToId = "";
    String replyToUid = "";
    String replyContent = "", replyPrefix = null;
    String draftText = "";
    String inputDraft;
    String extraContent = "";
    /**
     * Copied into currentSort each time loadComments sends a request.
     */
    String defaultSort = "0";
    private String currentSort = "-1";
    /**
     * Filled either from the post or from intent extras; while postId is empty the collect, power
     * and reward actions skip their requests.
     */
    String postId = "", postTitle = "", postAuthorUid = "";
    String replyAppUid = null;
    String[] popupItems;
    /**
     * Handed back to the caller by back() under the "isdelete" extra.
     */
    boolean postDeleted = false;
    boolean needsAnimationReset = false;
    boolean isEnergyShowing = false;
    boolean isLongPressing;

    /** 回复按钮，分享按钮，评论按钮 */
    View replyButton, shareButton, commentButton;
    private TextView commentTextView;
    TextView commentCountView;
    TextView likeCountView;
    RelativeLayout likeLayout;
    LinearLayout circleLayout;
    LinearLayout sofaLayout;

    // 举报相关的变量
    UserInfoDTO currentUser;
    UserInfoDTO postUserInfo;
    /**
     * Request code for every LoginActivity launch in this activity; onActivityResult matches it to
     * reload the post after a successful login.
     */
    private final int loginRequestCode = 0x22b;
    SnsPopupWindow popupMenu;

    // 全部评论列表相关
    int lastRequestedPage = 0;

    // 热门评论相关
    View hotCommentLayout;
    ScrollListView hotCommentList;
    LinearLayout hotCommentContainer;
    /**
     * Toggled by the detail_comment button: 0 means the next tap jumps to the comments, 1 means it
     * jumps back to the top.
     */
    int commentScrollState = 0;

    // 评论输入弹出窗口
    PopupWindow editPopup;

    /**
     * sendComment sets this after queuing a comment request and refuses to queue another while it
     * is true.
     */
    boolean isCommentPosting = false;
    LinearLayout chickenPeopleLayout;
    TextView chickenPeopleCountView;
    ImageView giveChickenButton;
    List<UserInfoDTO> rewardUsers;
    float scrollOffset;
    float scrollOffsetY;

    /**
     * Receives the numbered messages queued by startEnergyAnimation, startHandlerAnimations,
     * sendImmediateTick and sendDelayedTick; how each number is handled is decided in
     * PostDetailHandler.
     */
    Handler uiHandler = new PostDetailHandler(this);

    FaceInputView faceInputView;
    InputMethodManager inputMethodManager;
    PasteEditText inputEditText;
    ImageView emojiButton;
    TextView authorView;
    Button sendButton;
    ImageView faceToggleButton;

    ImageView hintGotItButton;
    RelativeLayout hintLayout;

    /**
     * Both arrays are indexed by energy level, 0 to 5: resultStrings gives the toast text and
     * energyValues the amount parsed as an integer and sent by the power button.
     */
    String[] resultStrings;
    String[] energyValues;
    GestureDetector chickenGestureDetector;
    GestureDetector energyGestureDetector;

    /**
     * Time of the last accepted send tap; it starts at 0, so the first tap always passes the
     * interval check.
     */
    private long lastSendTime;

    private TextView titleView;

    /** 加载全部评论失败的回调 */
    Response.ErrorListener loadPostErrorListener = new PostDetailErrorListener(this);
    /** 打赏的回调 */
    Response.Listener<JSONObject> giveChickenListener = new RewardResponseListener(this);
    Response.ErrorListener defaultErrorListener = new PostDetailErrorListener2(this);
    /** 发送评论失败的回调 */
    Response.ErrorListener commentErrorListener = new AddCommentErrorListener(this);
    /** 全部回复的回调 */
    Response.Listener<JSONObject> postRepliesListener = new CommentPageResponseListener(this);
    /** 热门回复的回调 */
    Response.Listener<JSONObject> hotCommentsListener = new CommentListResponseListener(this);
    /** 发送评论成功的回调 */
    Response.Listener<JSONObject> commentSuccessListener = new AddCommentResponseListener(this);
    /** 文章详情的回调 */
    Response.Listener<JSONObject> postDetailListener = new PostDetailResponseListener(this);
    /**
     * Like the listeners above, each is built once per activity with a reference to it and reused
     * for every request of its kind; commentDiggListener serves both digg and undigg of a comment,
     * and collectListener serves adding and removing a favourite from toggleCollect and from the
     * like button.
     */
    Response.Listener<JSONObject> deletePostListener = new PostDetailSubmitResponseListener(this);
    Response.Listener<JSONObject> deleteCommentListener = new PostDetailDeleteResponseListener(this);
    Response.Listener<JSONObject> energyListener = new PostDetailCountResponseListener(this);
    Response.Listener<JSONObject> commentDiggListener = new PostDetailQuietAckListener(this);
    Response.Listener<JSONObject> collectListener = new PostDetailQuietResponseListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_detail;
    }

    @Override
    @SuppressLint("NewApi")
    protected void initViews() {
        // The top bar gets back and title labels; its right-button layout is made visible further
        // down and opens the post menu.
        this.setTopBarWithResId(true, R.string.back, true,
                R.string.title_post_detail, false, R.string.title_register);

        // The hint layout must be looked up before showHintIfFirst runs, because that method sets
        // its visibility and click listener.
        hintLayout = (RelativeLayout) findViewById(R.id.post_detail_hint_layout);
        hintGotItButton = (ImageView) findViewById(R.id.id_hint_gotit);
        hintGotItButton.setOnClickListener(this);
        showHintIfFirst();

        shareUtil = new ThirdPartyLoginUtil(PostDetailActivity.this);
        energyToastView2 = (TextView) findViewById(R.id.energy_toast2);
        diggCountView = (TextView) findViewById(R.id.item_power);
        powerLayout = (RelativeLayout) findViewById(R.id.detail_power);
        powerLayout
                .setOnClickListener(this);
        likeLayout = (RelativeLayout) findViewById(R.id.detail_like);
        likeLayout.setOnClickListener(this);
        likeCountView = (TextView) findViewById(R.id.like_count);
        commentCountView = (TextView) findViewById(R.id.comment_count);

        topBarForeground = (LinearLayout) findViewById(R.id.topbar_foreground);
        bottomBarForeground = (LinearLayout) findViewById(R.id.bottombar_foreground);

        resultStrings = new String[6];
        resultStrings = this.getResources().getStringArray(R.array.result_strings);

        energyValues = new String[6];
        energyValues = this.getResources().getStringArray(R.array.value_energy);

        // Start empty so later code never meets null; extractImages replaces imageUrls and
        // attachments once post content is known.
        imageUrls = new ArrayList<String>();
        pendingImages = new ArrayList<String>();
        attachments = new ArrayList<AttachInfoDTO>();

        rootLayout = (RelativeLayout) findViewById(R.id.relative_layout);

        // progressDialog serves comment, reward and delete operations, and the delete methods
        // replace it with a fresh instance; loadingDialog is shown only while a post opened by id
        // is loading.
        progressDialog = new ProgressDialog(PostDetailActivity.this,
                ProgressDialog.THEME_HOLO_LIGHT);
        loadingDialog = new ProgressDialog(PostDetailActivity.this,
                ProgressDialog.THEME_HOLO_LIGHT);

        inflater = this.getLayoutInflater();

        // 初始化网络图片
        requestQueue = VolleyHelper.getInstance(this).getRequestQueue();
        bitmapCache = ImageCache.getInstance();
        imageLoader = new ImageLoader(this.requestQueue, bitmapCache);
        // The post header (author, content blocks, reward row, hot comments) is inflated without a
        // parent and later added as the list header, so its views are looked up through headerView
        // rather than the activity's findViewById.
        headerView = (ViewGroup) inflater.inflate(R.layout.top_view_post_detail,
                null);
        // 打赏
        chickenPeopleCountView = (TextView) headerView.findViewById(R.id.chicken_people_count);
        chickenPeopleLayout = (LinearLayout) headerView.findViewById(R.id.chicken_people_layout);
        chickenPeopleLayout.setOnClickListener(this);

        giveChickenButton = (ImageView)headerView.findViewById(R.id.btn_give_chicken);
        giveChickenButton.setOnClickListener(this);
        // 热门评论
        hotCommentContainer = (LinearLayout) headerView
                .findViewById(R.id.linear_hotcomment);
        hotCommentList = (ScrollListView) headerView
                .findViewById(R.id.listviewHotComment);
        hotCommentLayout = (LinearLayout) headerView
                .findViewById(R.id.hot_comment_layout);
        hotComments = new ArrayList<CommentDTO>();
        // Hot comments get their own list, adapter and action listener, kept apart from comments
        // so a tap in the hot list is never resolved against the full comment list.
        hotCommentAdapter = new CommentListAdapter(this, hotComments,
                1, requestQueue);
        hotCommentList.setAdapter(hotCommentAdapter);
        hotCommentAdapter.setOnCommentActionListener(new PostCommentActionListener(this));

        // Avatars of users who rewarded the post scroll in a horizontal row; rewardUsers is the
        // list this adapter reads, so bindRewardUsers refills that same list in place.
        chickenRecycler = (RecyclerView) headerView.findViewById(R.id.chicken_recycler);
        chickenGestureDetector = new GestureDetector(chickenRecycler.getContext(), new PostDetailChickenTapListener(this));
        chickenRecycler.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        chickenRecycler.setLayoutManager(layoutManager);
        this.rewardUsers = new ArrayList<UserInfoDTO>();
        rewardAdapter = new UserAvatarAdapter(this, rewardUsers, requestQueue, null, 0);
        chickenRecycler.setAdapter(rewardAdapter);
        chickenRecycler.setOnTouchListener(new PostDetailTouchListener(this));
        authorView = (TextView)headerView.findViewById(R.id.item_author);
        circleLayout = (LinearLayout)headerView.findViewById(R.id.layout_circle);
        circleLayout.setOnClickListener(this);
        aboveEnergyLayout = (LinearLayout)headerView.findViewById(R.id.above_energy_layout);
        belowEnergyLayout = (LinearLayout)headerView.findViewById(R.id.below_energy_layout);
        this.energyBarBackground = (LinearLayout) headerView.findViewById(
                R.id.background_energybar);

        this.discussingCountView = (TextView) headerView.findViewById(
                R.id.textview_top_bar_circle);
        arrowView = (ImageView)headerView.findViewById(R.id.right_arrow);
        arrowView.setVisibility(View.GONE);

        // commentListView sits inside the header and is later given contentAdapter, so it lists
        // the post's content blocks.
        commentListView = (ScrollListView) headerView.findViewById(R.id.listview);
        // 用户
        avatarView = (RoundedImageView) headerView
                .findViewById(R.id.avatar_imageview);
        levelIconView = (RoundedImageView) headerView
                .findViewById(R.id.userClass);
        levelIconView.setIsSaveToLocal(false);
        groupIconView = (RoundedImageView) headerView.findViewById(R.id.userGroupIcon);
        groupIconView.setIsSaveToLocal(false);
        nameView = (TextView) headerView.findViewById(R.id.name_view);
        nameView.setOnClickListener(this);
        timeView = (TextView) headerView.findViewById(R.id.time_view);
        commentTextView = (TextView) headerView.findViewById(R.id.textview_comment);
        sofaLayout = (LinearLayout)headerView.findViewById(R.id.layout_sofa);
        titleView = (TextView)headerView.findViewById(R.id.title_post);
        // 回复/分享/评论
        this.replyButton = findViewById(R.id.detail_reply);
        replyButton.setOnClickListener(this);
        this.shareButton = findViewById(R.id.detail_share);
        shareButton.setOnClickListener(this);
        this.commentButton = findViewById(R.id.detail_comment);
        commentButton.setOnClickListener(this);

        // Content blocks fill from the intent's post when present; the adapter reports taps on
        // links back through onLinkClick.
        contents = new ArrayList<PostContentDTO>();
        contentAdapter = new PostContentAdapter(this, contents, requestQueue);
        contentAdapter.setListener(this);
        commentListView.setAdapter(contentAdapter);

        avatarView.setErrorImageResId(R.drawable.ig_profile_photo_default);

        avatarView.setOnClickListener(this);

        // The right top-bar button opens the post options menu through the
        // login_top_bar_right_layout case in onClick.
        rightButtonLayout.setVisibility(View.VISIBLE);
        rightButtonLayout.setOnClickListener(this);

        // 初始化下拉刷新
        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Pull-to-refresh mode is disabled, yet the refresh and scroll listeners are still
        // attached to the list.
        pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        pullRefreshList.setScrollingWhileRefreshingEnabled(false);
        pullRefreshList.setOnRefreshListener(new PostDetailRefreshListener(this));
        pullRefreshList.setOnScrollListener(new PostDetailScrollListener(this));

        listView = pullRefreshList.getRefreshableView();
        comments = new ArrayList<CommentDTO>();
        commentAdapter = new CommentListAdapter(this, comments,
                1, requestQueue);

        commentAdapter.setOnCommentActionListener(this);

        // The header is added before setAdapter, because ListView on older platform versions
        // throws when addHeaderView is called after an adapter is set.
        listView.addHeaderView(headerView, null, true);

        pullRefreshList.setAdapter(commentAdapter);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        Intent intent = getIntent();

        // A parcelable post lets the screen render at once; errors while reading extras are
        // swallowed. If parsing digg_count throws, post is already assigned, so the cached branch
        // below still runs with showDiggCount left at 0.
        if (intent.getExtras() != null) {
            try {
                post = (PostDTO) intent.getParcelableExtra("postDTO");
                if (post != null) {
                    postUserInfo = post.getPost_user_info();

                    showDiggCount = Integer.parseInt(post.getDigg_count());
                }
            } catch (Exception e) {
            }
        }

        leftButtonLayout.setOnClickListener(this);

        // With a cached post the header is drawn, its content blocks copied and their images
        // collected before the server is asked again. Both branches send the same three requests
        // (detail, hot comments, first comment page), whose replies may come back in any order.
        if (post != null) {
            bindPostData();
            contents.addAll(post.getPostContentDTOs());
            contentAdapter.notifyDataSetChanged();
            if (contents != null) {
                extractImages(contents);
            }
            // 获取文章的ID、标题和作者
            postId = post.getPost_id();
            postTitle = post.getTitle();
            postAuthorUid = post.getPost_uid();
            // 文章详情
            loadPostDetail(postId);
            loadHotComments(postId);
            // 加载评论
            loadComments(postId);
        } else {
            // Without a cached post only the id, title and author uid come from extras; outside
            // touches cannot dismiss the loading dialog, and the header shows zero discussers for
            // now.
            loadingDialog.setMessage("正在加载爆料...");
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            try {
                postId = getIntent().getExtras().getString("post_id");
                postTitle = getIntent().getExtras().getString("title");
                postAuthorUid = getIntent().getExtras().getString("post_uid");
                titleText.setText(postTitle);
                discussingCountView.setText("有0个人正在讨论");
            } catch (Exception e) {
            }
            isLoadedById = true;
            // 文章详情
            loadPostDetail(postId);
            loadHotComments(postId);
            // 加载评论
            loadComments(postId);
        }

        energyButton = (ImageView) this.findViewById(R.id.btn_juneng);
        circleBg1View = (ImageView) this.findViewById(R.id.circle_bg1);
        circleBg2View = (ImageView) this.findViewById(R.id.circle_bg2);
        lineBg1View = (ImageView) this.findViewById(R.id.line4_bg1);
        lineBg2View = (ImageView) this.findViewById(R.id.line4_bg2);
        lightningView = (ImageView) this.findViewById(R.id.ligntning);

        progressBar = (MyProgressBar) this.findViewById(R.id.progressBar1);
        // The energy progress bar's maximum is maxEnergy.
        progressBar.setMax(maxEnergy);

        this.energyToastView = (TextView) this.findViewById(R.id.energy_toast);
        AnimationUtils.loadAnimation(this, R.anim.popup_enter);
        popupExitAnim = AnimationUtils.loadAnimation(this, R.anim.popup_exit);
        // popupExitAnim is reused for the power result toast in onClick; its listener is attached
        // once here, not on every use.
        popupExitAnim.setAnimationListener(new PopupExitAnimationListener(this));
        // energyGestureDetector wraps PostDetailLongPressListener for the energy button, whose
        // touches go to PostDetailGestureTouchListener.
        energyGestureDetector = new GestureDetector(energyButton.getContext(), new PostDetailLongPressListener(this));
        energyButton.setOnTouchListener(new PostDetailGestureTouchListener(this));
    }

    /**
     * Shows the usage hint only on the first visit: the flag defaults to true, is read once and
     * immediately stored as false, so the next launch hides the overlay. commit writes the
     * preference synchronously before returning.
     */
    private void showHintIfFirst() {
        boolean isFirstShow = PreferenceStore
                .getCommonPreferences(this).getBoolean(
                        "isfirst_show_post_detail_Hint", true);
        if (isFirstShow) {
            hintLayout.setVisibility(View.VISIBLE);
            SharedPreferences.Editor editor = PreferenceStore.getCommonPreferences(this).edit();
            editor.putBoolean("isfirst_show_post_detail_Hint", false);
            editor.commit();
        } else {
            hintLayout.setVisibility(View.GONE);
        }
        // Setting any click listener makes the overlay clickable, so taps on it are consumed
        // instead of reaching the views beneath.
        hintLayout.setOnClickListener(new PostDetailNoopClickListener(this));
    }

    /**
     * Runs one energy sequence on uiHandler: four staggered messages unless needsAnimationReset
     * skips them once (the flag is cleared either way), then the energy bars are hidden and two
     * zero-delay messages are queued around the choice of energyLevel. Level is 0 once
     * currentDiggCount reaches maxDiggCount, 5 when showDiggCount is 0 (which then becomes 1, so
     * the next call rolls randomly), otherwise pickRandomEnergy. Called on the main thread, both
     * messages are handled only after this method returns, so the handler sees the final
     * energyLevel either way.
     */
    final void startEnergyAnimation() {
        if (!needsAnimationReset) {
            startHandlerAnimations();
        }
        needsAnimationReset = false;

        hideEnergyBars();
        uiHandler.sendEmptyMessageDelayed(4369, 0);

        if (currentDiggCount >= maxDiggCount) {
            energyLevel = 0;
        } else if (showDiggCount == 0) {
            /** 帖子赞数为0则第一次赞为炫能 */
            energyLevel = 5;
            showDiggCount++;
        } else {
            energyLevel = pickRandomEnergy();
        }

        uiHandler.sendEmptyMessageDelayed(8738, 0);
        HashMap<String, String> umengParams = new HashMap<String, String>();
        umengParams.put("from", "PostDetail");
        MobclickAgent.onEvent(this, "PostGivePower", umengParams);
    }

    /**
     * Switches to the pressed energy look: bars and foreground overlays become visible, the energy
     * background and the list are tinted, and commentAdapter is told to draw its row foreground;
     * hideEnergyBars undoes each of these steps.
     */
    final void showEnergyBars() {
        aboveEnergyLayout.setVisibility(View.VISIBLE);
        belowEnergyLayout.setVisibility(View.VISIBLE);
        topBarForeground.setVisibility(View.VISIBLE);
        bottomBarForeground.setVisibility(View.VISIBLE);
        energyBarBackground.setBackgroundColor(this.getResources().getColor(R.color.background_energy_pressed));
        commentAdapter.setShowForeground(true);
        commentAdapter.notifyDataSetChanged();

        pullRefreshList.setBackgroundColor(this.getResources().getColor(R.color.background_energy_pressed));
    }

    /**
     * Called at the start of every energy run, so each run begins from the normal look with white
     * and transparent backgrounds.
     */
    private void hideEnergyBars() {
        aboveEnergyLayout.setVisibility(View.GONE);
        belowEnergyLayout.setVisibility(View.GONE);
        topBarForeground.setVisibility(View.GONE);
        bottomBarForeground.setVisibility(View.GONE);
        energyBarBackground.setBackgroundColor(this.getResources().getColor(
                R.color.white));
        commentAdapter.setShowForeground(false);
        commentAdapter.notifyDataSetChanged();

        pullRefreshList.setBackgroundColor(this.getResources().getColor(R.color.transparent));
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    /**
     * Menu for comments the current user did not write, or for any comment when no user info is
     * stored: item 0 copies, item 1 reports. It reads commentPosition, set by onItemLongClick
     * before the menu opens.
     */
    public class CommentOtherMenuListener implements
            AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            if (popupMenu != null) {
                popupMenu.dismiss();
            }
            if (position == 0) {
                // 复制
                String content = "";
                // A comment whose to_comment_id is "0" copies its content; any other copies its
                // to_content.
                if (comments.get(commentPosition).getTo_comment_id().equals("0")) {
                    content = comments.get(commentPosition).getContent();
                } else {
                    content = comments.get(commentPosition).getTo_content();
                }
                // android.text.ClipboardManager is the older text-only clipboard API; setText puts
                // the chosen string on the clipboard as plain text.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(content);
                Toast.makeText(PostDetailActivity.this, "已复制到剪贴板",
                        Toast.LENGTH_SHORT).show();
            } else if (position == 1) {
                // 举报
                if (!PreferenceStore.isLoggedIn(PostDetailActivity.this)) {
                    Intent loginIntent = new Intent(PostDetailActivity.this,
                            LoginActivity.class);
                    loginIntent.putExtra("fromarticle", "true");
                    startActivityForResult(loginIntent, loginRequestCode);
                } else {
                    CommentDTO comment = comments.get(commentPosition);
                    currentUser = PreferenceStore.getUserInfo(PostDetailActivity.this);
                    Intent intent = new Intent(PostDetailActivity.this,
                            ReportActivity.class);
                    intent.putExtra("", comment.getReply_id());
                    intent.putExtra("content", comment.getContent());
                    intent.putExtra("fuid", comment.getUid());
                    intent.putExtra("uid", currentUser.getUid());
                    intent.putExtra("from", "weiba_reply");
                    startActivity(intent);
                }
            }
        }

    }

    /**
     * Menu for the user's own comments: item 0 copies with the same content rule as the other
     * menu, item 1 deletes through deleteComment using the comment's reply_id.
     */
    public class CommentSelfMenuListener implements
            AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            if (popupMenu != null) {
                popupMenu.dismiss();
            }
            if (position == 0) {
                // 复制
                String content;
                if (comments.get(commentPosition).getTo_comment_id().equals("0")) {
                    content = comments.get(commentPosition).getContent();
                } else {
                    content = comments.get(commentPosition).getTo_content();
                }
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(content);
                Toast.makeText(PostDetailActivity.this, "已复制到剪贴板",
                        Toast.LENGTH_SHORT).show();
            } else if (position == 1) {
                // 删除
                deleteComment(comments.get(commentPosition).getReply_id());
            }
        }
    }

    /**
     * Post menu for users who neither wrote the post nor appear in its permission list: item 0
     * toggles collect, item 1 reports the post with its id, title and author uid. currentUser was
     * set by showPostMenu just before the menu opened.
     */
    public class PostOptionsListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (popupMenu != null) {
                popupMenu.dismiss();
            }
            if (position == 0) {
                // 收藏
                toggleCollect();
            } else if (position == 1) {
                // 举报
                Intent intent = new Intent(PostDetailActivity.this, ReportActivity.class);
                intent.putExtra("", postId);
                intent.putExtra("content", postTitle);
                intent.putExtra("fuid", postAuthorUid);
                intent.putExtra("uid", currentUser.getUid());
                intent.putExtra("from", "weiba_post");
                startActivity(intent);
            }
        }
    }

    /**
     * Post menu for the author or a permitted user: item 0 toggles collect, item 1 deletes the
     * post.
     */
    public class PostOwnerMenuListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (popupMenu != null) {
                popupMenu.dismiss();
            }
            if (position == 0) {
                // 收藏
                toggleCollect();
            } else if (position == 1) {
                // 删除
                deletePost();
            }
        }
    }

    /**
     * Inserts the picked emoji text at the cursor, replacing any selection. min and max make a
     * backwards selection work: start 7 and end 3 replace characters 3 to 7. A negative selection
     * start means the field has no cursor, so the text is appended. Nothing happens before the
     * edit popup exists, since inputEditText is null until then.
     */
    @Override
    public void onFaceClicked(String facePicPath) {
        if (facePicPath != null && inputEditText != null) {
            int selectionStart = inputEditText.getSelectionStart();// 获取光标的位置
            int selectionEnd = inputEditText.getSelectionEnd();
            if (selectionStart < 0) {
                inputEditText.append(facePicPath);
            } else {
                inputEditText.getText().replace(
                        Math.min(selectionStart, selectionEnd),
                        Math.max(selectionStart, selectionEnd), facePicPath, 0,
                        facePicPath.length());
            }

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        if (replyPrefix != null && start < replyPrefix.length()) {
            inputEditText.removeTextChangedListener(this);
            String fixString = inputEditText.getText().toString();
            if (fixString.startsWith(replyPrefix.trim())) {
                inputEditText.setText(getReplyInputText());
            }
            replyPrefix = null;
            YUILogUtil.error("replayHead = null", "");
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private String getReplyInputText() {
        return replyPrefix == null ? inputEditText.getText().toString()
                .trim() : inputEditText.getText().toString()
                .substring(replyPrefix.trim().length()).trim();
    }

    @Override
    public void onItemSubClick(int index, int topId) {
    }

    @Override
    public void onItemRegionClick(int contentStart, int length, int index,
                                  int topId) {
    }

    /**
     * 赞或取消赞评论
     */
    @Override
    public void onItemClick2(int position) {
        // Toggles the user's like on a comment at once in the UI: the request is queued and the
        // row's is_digg and digg_count are flipped locally without waiting for the reply. Example:
        // is_digg 1 and digg_count 8 send an undigg and show 0 and 7. position indexes comments,
        // the full list.
        if (!PreferenceStore.isLoggedIn(this)) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("fromarticle", "true");
            startActivityForResult(intent, loginRequestCode);
        } else {
            CommentDTO replyDto = comments.get(position);
            if (replyDto.getIs_digg() == 1) {
                undiggComment(replyDto.getReply_id());

                replyDto.setIs_digg(0);
                replyDto.setDigg_count(replyDto.getDigg_count() - 1);
            } else {
                diggComment(replyDto.getReply_id());

                replyDto.setIs_digg(1);
                replyDto.setDigg_count(replyDto.getDigg_count() + 1);
            }
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 赞
     */
    final void diggComment(String replyId) {
        // Both digg methods send only reply_id and share commentDiggListener and
        // defaultErrorListener.
        Map<String, Object> addDiggParams = new HashMap<String, Object>();
        addDiggParams.put("reply_id", replyId);

        JsonObjectRequest addDiggRequest = RequestFactory.addReplyDigRequest(addDiggParams,
                commentDiggListener, defaultErrorListener);

        VolleyHelper.getInstance(PostDetailActivity.this).addToRequestQueue(addDiggRequest);
    }

    /**
     * 取消赞
     */
    final void undiggComment(String replyId) {

        Map<String, Object> delDiggParams = new HashMap<String, Object>();
        delDiggParams.put("reply_id", replyId);

        JsonObjectRequest delDiggRequest = RequestFactory.delReplyDigRequest(delDiggParams,
                commentDiggListener, defaultErrorListener);

        VolleyHelper.getInstance(PostDetailActivity.this).addToRequestQueue(delDiggRequest);
    }

    @Override
    public void onItemLongClick(int position, View v) {
        // The keyboard is hidden and commentPosition recorded before a menu is built, since the
        // menu listeners read it. With no stored user info or someone else's comment the
        // copy/report menu appears; the comment's author gets copy/delete. The author check calls
        // equals on the comment's uid.
        hideKeyboard();
        commentPosition = position;
        CommentDTO comment = comments.get(position);
        currentUser = PreferenceStore.getUserInfo(this);
        if (currentUser == null) {
            popupItems = new String[2];
            popupItems = this.getResources().getStringArray(
                    R.array.commentOther_popupwindow);
            List<String> popupData = Arrays.asList(popupItems);
            popupMenu = new SnsPopupWindow(this, v, rootLayout, popupData,
                    new CommentOtherMenuListener());
            popupMenu.show();
        } else if (comment.getUid().equals(currentUser.getUid())) {
            popupItems = new String[2];
            popupItems = this.getResources().getStringArray(
                    R.array.commentSelf_popupwindow);
            List<String> popupData = Arrays.asList(popupItems);
            popupMenu = new SnsPopupWindow(this, v, rootLayout, popupData,
                    new CommentSelfMenuListener());
            popupMenu.show();
        } else {
            popupItems = new String[2];
            popupItems = this.getResources().getStringArray(
                    R.array.commentOther_popupwindow);
            List<String> popupData = Arrays.asList(popupItems);
            popupMenu = new SnsPopupWindow(this, v, rootLayout, popupData,
                    new CommentOtherMenuListener());
            popupMenu.show();
        }
    }

    /*********************** 评论相关 ****************************/
    @Override
    public void onItemActionClick(int position, View parent) {
        // Opens reply mode for a comment. The popup is shown first because its first call creates
        // inputEditText. The watcher is removed before the "@uname:" prefix is written; otherwise
        // that setText, starting at index 0 inside the current prefix, would run beforeTextChanged
        // and end reply mode at once. It is added back only after prefix and cursor are in place.
        // replyToId, replyContent, replyToUid and replyAppUid keep the target for sendComment.
        showEditPopup(parent);
        commentPosition = position;
        inputEditText.removeTextChangedListener(this);
        CommentDTO replyComment = comments.get(commentPosition);
        replyToId = replyComment.getReply_id();
        replyContent = replyComment.getContent();
        replyToUid = replyComment.getUid();
        replyAppUid = replyComment.getApp_uid();
        replyPrefix = "";

        replyPrefix = "@" + replyComment.getUserInfoDTO().getUname() + ":";
        inputEditText.setText(replyPrefix);
        inputEditText.setSelection(replyPrefix.length());
        inputEditText.requestFocusFromTouch();
        showReplyInput();
        inputEditText.addTextChangedListener(this);
    }

    /**
     * 显示评论输入框
     */
    protected void showReplyInput() {
        // Puts the input back in keyboard mode: the emoji icon returns to normal and the face
        // panel closes before focus and the soft keyboard are requested.
        emojiButton.setImageResource(R.drawable.emojo_icon_normal);
        faceInputView.setVisibility(View.GONE);
        inputEditText.requestFocus();
        inputMethodManager.showSoftInput(inputEditText, 0);
    }

    public void editClick(View view) {
    }

    /**
     * 点击发布按钮
     */
    private void sendComment() {
        // Sends a comment or a reply after checks that each show a toast and stop: empty trimmed
        // input, input equal to the bare prefix, or nothing left after emoji filtering. In reply
        // mode only the part after the prefix is filtered and sent as content, while to_reply_id
        // and to_content carry the target. Example: prefix "@name:", replyContent "nice" and input
        // "@name:thanks" send content "thanks" and to_content "@name:nice".
        if (!PreferenceStore.isLoggedIn(this)) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("fromarticle", "true");
            startActivityForResult(intent, loginRequestCode);
        } else {
            String content = inputEditText.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(PostDetailActivity.this,
                        R.string.toast_please_input_content,
                        Toast.LENGTH_SHORT).show();
            } else {
                // Here the field holds only the "@uname:" prefix, which counts as empty input.
                if (replyPrefix != null && content.equals(replyPrefix.trim())) {
                    Toast.makeText(PostDetailActivity.this,
                            R.string.toast_please_input_content,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                String filtered = replyPrefix == null ? EmojiFilter.filterEmoji(content)
                        : replyPrefix + EmojiFilter.filterEmoji(content.substring(replyPrefix.length()));
                if (replyPrefix == null) {
                    if (filtered.trim().length() == 0) {
                        Toast.makeText(PostDetailActivity.this, "",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    String actualText = filtered.substring(replyPrefix.length()).trim();
                    if (actualText.length() == 0) {
                        Toast.makeText(PostDetailActivity.this, "",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // isCommentPosting blocks a second request while one is out, and onClick already
                // limits taps to one per SEND_INTERVAL_MS. The face panel and keyboard are closed,
                // and a dialog that outside touches cannot dismiss is shown while the request
                // runs.
                if (!isCommentPosting && post != null) {
                    Map<String, Object> requestParams = new HashMap<String, Object>();
                    requestParams.put("post_id", post.getPost_id());

                    if (replyPrefix == null) {
                        requestParams.put("content", filtered);
                    } else {

                        requestParams.put("to_reply_id", replyToId);
                        requestParams.put("to_content", replyPrefix + replyContent);
                        requestParams.put("content", filtered.substring(replyPrefix.length()));
                    }

                    JsonObjectRequest addCommentRequest = RequestFactory.addPostCommentRequest(
                            requestParams, commentSuccessListener,
                            commentErrorListener);

                    VolleyHelper.getInstance(PostDetailActivity.this).addToRequestQueue(addCommentRequest);
                    isCommentPosting = true;
                    emojiButton.setImageResource(R.drawable.emojo_icon_normal);
                    faceInputView.setVisibility(View.GONE);
                    hideKeyboard();
                    progressDialog.setMessage("正在添加评论...");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                }
            }
        }
    }

    /******************* 进入详情自动加载的内容 *******************/
    /**
     * 文章详情
     */
    void loadPostDetail(String postId) {
        // Fetches the full post for postId; postDetailListener takes the reply. It runs from
        // initViews and again after a successful login.
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("post_id", postId);
        JsonObjectRequest postDetailRequest = RequestFactory.getPostDetailNewRequest(requestParams, postDetailListener, defaultErrorListener);
        VolleyHelper.getInstance(PostDetailActivity.this).addToRequestQueue(postDetailRequest);
    }

    /******************* 加载评论列表 *******************/
    /**
     * 全部评论
     */
    private void loadComments(String postId) {
        // A request goes out only when page differs from lastRequestedPage. Example: the first
        // call with page 1 against 0 sends and records 1; another call before page changes does
        // nothing. Each request asks for pageSize rows and resets currentSort to defaultSort.
        if (page != lastRequestedPage) {
            lastRequestedPage = page;

            currentSort = defaultSort;

            Map<String, Object> requestParams = new HashMap<String, Object>();
            requestParams.put("post_id", postId);
            requestParams.put("count", pageSize);
            requestParams.put("page", page);
            JsonObjectRequest request = RequestFactory.circleCommentListRequest(
                    requestParams, postRepliesListener, loadPostErrorListener);
            VolleyHelper.getInstance(PostDetailActivity.this).addToRequestQueue(request);
        }
    }

    /**
     * 热门评论
     */
    private void loadHotComments(String postId) {

        // Hot comments come from one request for up to five rows flagged is_hot, with no page and
        // no repeat guard; its errors go to defaultErrorListener, not loadPostErrorListener.
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("post_id", postId);
        requestParams.put("count", 5);
        requestParams.put("is_hot", "1");

        JsonObjectRequest request = RequestFactory.circleCommentListRequest(
                requestParams, hotCommentsListener, defaultErrorListener);
        VolleyHelper.getInstance(PostDetailActivity.this).addToRequestQueue(request);
    }
    /******************** 提交评论 *********************/
    /**
     * 点击表情按钮
     */
    protected void initPage() {
        // Switches to the emoji panel: the keyboard is hidden first, and ShowProgressRunnable is
        // posted to faceInputView so it runs after the current event is handled.
        hideKeyboard();
        faceInputView.post(new ShowProgressRunnable(this));
    }

    protected void hideKeyboard() {
        // The edit field is null until the popup is first built, so it is checked along with
        // whether the input method is active.
        if (inputEditText != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(
                    inputEditText.getWindowToken(), 0);
        }
    }

    /*************** 底层返回 *****************/
    @Override
    public void back() {
        // Returns to the caller with RESULT_OK, the post as it stands now (including collect and
        // power changes made here, since the object is updated in place) and the deleted flag,
        // then finishes.
        Intent resultIntent = new Intent(this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("", post);
        bundle.putBoolean("isdelete", postDeleted);
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /******************** 爆料选项弹出窗口 *********************/
    private void showPostMenu(View v) {
        // Opens the post options menu only for logged-in users with stored info and a loaded post;
        // anonymous users are sent to login instead. The author and users whose uid is contained
        // in permission_uid get the owner menu (collect/delete), others the collect/report menu,
        // and item 0's text is swapped to collect or uncollect from is_collect.
        hideKeyboard();
        if (!PreferenceStore.isLoggedIn(this)) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("fromarticle", "true");
            startActivityForResult(intent, loginRequestCode);
        } else {

            currentUser = PreferenceStore.getUserInfo(this);
            if (currentUser != null && postAuthorUid != null && post != null) {
                boolean flag = post != null && post.getPermission_uid() != null && post.getPermission_uid().contains(
                        currentUser.getUid());

                if (!postAuthorUid.equals(currentUser.getUid())
                        && !flag) {
                    popupItems = new String[1];
                    popupItems = this.getResources().getStringArray(
                            R.array.postdetail_popupwindow2);
                    if (post.getIs_collect() == 0) {
                        popupItems[0] = getResources().getString(
                                R.string.fav_post);
                    } else if (post.getIs_collect() == 1) {
                        popupItems[0] = getResources().getString(
                                R.string.unfav_post);
                    }
                    List<String> popupData = Arrays.asList(popupItems);

                    popupMenu = new SnsPopupWindow(this, rootLayout, rootLayout, popupData,
                            new PostOptionsListener());
                    popupMenu.show();
                } else {
                    popupItems = new String[1];
                    popupItems = this.getResources().getStringArray(
                            R.array.postdetail_popupwindow1);

                    if (post.getIs_collect() == 0) {
                        popupItems[0] = getResources().getString(
                                R.string.fav_post);
                    } else if (post.getIs_collect() == 1) {
                        popupItems[0] = getResources().getString(
                                R.string.unfav_post);
                    }
                    List<String> popupData = Arrays.asList(popupItems);

                    popupMenu = new SnsPopupWindow(this, rootLayout, rootLayout, popupData,
                            new PostOwnerMenuListener());
                    popupMenu.show();
                }
            }

        }
    }

    /******************* 爆料选项 *********************/
    /**
     * 收藏爆料
     */
    private void toggleCollect() {
        // Flips the collect state: remove is sent when is_collect is 1, add otherwise, then
        // is_collect and collect_count change locally without waiting for the reply. An unparsable
        // count is replaced by a fixed value. Example: is_collect 0 and count "12" send add and
        // leave 1 and "13". Unlike the detail_like case in onClick, likeCountView is not redrawn
        // here.
        if (!PreferenceStore.isLoggedIn(this)) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("fromarticle", "true");
            startActivityForResult(intent, loginRequestCode);
        } else {
            if (!postId.equals("") && post != null) {
                if (post.getIs_collect() == 1) {
                    Map<String, Object> toggleFavPostParams = new HashMap<String, Object>();
                    toggleFavPostParams.put("post_id", postId);
                    JsonObjectRequest toggleFavPost = RequestFactory.delFavoritePostRequest(
                            toggleFavPostParams, collectListener, defaultErrorListener);
                    VolleyHelper.getInstance(PostDetailActivity.this).addToRequestQueue(toggleFavPost);
                } else {
                    Map<String, Object> toggleFavPostParams = new HashMap<String, Object>();
                    toggleFavPostParams.put("post_id", postId);
                    JsonObjectRequest toggleFavPost = RequestFactory.addToFavoritePostRequest(
                            toggleFavPostParams, collectListener, defaultErrorListener);
                    VolleyHelper.getInstance(PostDetailActivity.this).addToRequestQueue(toggleFavPost);
                    MobclickAgent.onEvent(PostDetailActivity.this, "PostLike");
                }
                if (post.getIs_collect() == 1) {
                    post.setIs_collect(0);
                    try {
                        post.setCollect_count(""
                                + (Integer.parseInt(post.getCollect_count()) - 1));
                    } catch (Exception e) {
                        post.setCollect_count(556 + "");
                    }
                } else {

                    post.setIs_collect(1);
                    try {
                        int collect_count = Integer.parseInt(post.getCollect_count());
                        post.setCollect_count(collect_count + 1 + "");
                    } catch (Exception e) {
                        post.setCollect_count(556 + "");
                    }
                    Toast.makeText(this,
                            getResources().getString(R.string.toast_fav_post),
                            Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    /**
     * 删除爆料
     */
    private void deletePost() {
        // A fresh dialog is built on each call, replacing the one from initViews;
        // deletePostListener takes the reply.
        progressDialog = new ProgressDialog(PostDetailActivity.this,
                ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("正在删除该爆料...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, Object> deletePostParams = new HashMap<String, Object>();
        deletePostParams.put("post_id", postId);

        JsonObjectRequest deletePost = RequestFactory.delPostRequest(deletePostParams,
                deletePostListener, defaultErrorListener);
        VolleyHelper.getInstance(PostDetailActivity.this).addToRequestQueue(deletePost);
    }

    /************************* 评论选项 *******************************/
    /**
     * 删除评论
     */
    private void deleteComment(String replyId) {
        // Same pattern for a comment: a new dialog, reply_id as the only parameter, and
        // deleteCommentListener for the reply.
        progressDialog = new ProgressDialog(PostDetailActivity.this,
                ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("正在删除评论...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, Object> delPostCommentParams = new HashMap<String, Object>();
        delPostCommentParams.put("reply_id", replyId);

        JsonObjectRequest delPostCommentRequest = RequestFactory.delPostCommentRequest(
                delPostCommentParams, deleteCommentListener, defaultErrorListener);

        VolleyHelper.getInstance(PostDetailActivity.this).addToRequestQueue(delPostCommentRequest);
    }

    /**
     * 抽取帖子详情中的图片，以便实现跳转
     */
    void extractImages(List<PostContentDTO> postContents) {
        // Collects non-empty img values in content order, then builds one AttachInfoDTO per URL at
        // the same index. Example: blocks with img "a", "" and "b" give imageUrls [a, b] and two
        // attachments, so a tap on "b" opens position 1.
        imageUrls = new ArrayList<String>();
        for (int i = 0; i < postContents.size(); i++) {
            if (!postContents.get(i).getImg().equals("")) {
                imageUrls.add(postContents.get(i).getImg());
            }
        }
        attachments = new ArrayList<AttachInfoDTO>();
        for (int i = 0; i < imageUrls.size(); i++) {
            AttachInfoDTO attachInfo = new AttachInfoDTO();
            try {
                attachInfo.setAttach_url(imageUrls.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
            attachments.add(attachInfo);
        }

    }

    // 图片链接
    @Override
    public void onLinkClick(String url) {
        // Opens the image viewer at the tapped image's index in imageUrls; a URL not in the list
        // gives -1. attachments is only ever assigned an ArrayList, so the Serializable cast
        // holds.
        int currentIndex = imageUrls.indexOf(url);
        Intent imgIntent = new Intent(PostDetailActivity.this, NetImageActivity.class);
        imgIntent.putExtra("attachInfoDTOs", (Serializable) attachments);
        imgIntent.putExtra("position", currentIndex);
        startActivity(imgIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemAvatarClick(int position, View view) {
        // Opens the profile of the author of the comment at position in comments and logs a Umeng
        // event tagged with this screen.
        Intent intent = new Intent(this, HomePageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("userInfoDTO", comments.get(position).getUserInfoDTO());
        intent.putExtras(bundle);
        startActivity(intent);
        HashMap<String, String> umengParams = new HashMap<String, String>();
        umengParams.put("from", "PostDetail");
        MobclickAgent.onEvent(this, "UserPageClick", umengParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_share:
                if (post != null) {
                    // Share data lives in static fields of ThirdPartyLoginUtil, so all of them are
                    // set before showShareBoard is called; the image is the post's first
                    // middle-size image, or AppState.shuashuaImageUrl when that is empty.
                    ThirdPartyLoginUtil.shareText = post.getSource_url();
                    ThirdPartyLoginUtil.shareTargetUrl = getResources().getString(
                            R.string.shuashua_slogan);
                    ThirdPartyLoginUtil.shareTitle = post.getTitle();
                    String imgUrl = post.getContentFirstImg_middle();
                    if (imgUrl == null || imgUrl.equals("")) {
                        imgUrl = AppState.shuashuaImageUrl;
                    }
                    ThirdPartyLoginUtil.shareImage.setImageUrl(imgUrl);

                    ThirdPartyLoginUtil.debugMode = true;
                    ThirdPartyLoginUtil.lastShareIndex = 2;
                    ThirdPartyLoginUtil.shareAppUrl = post.getPost_id() + "";
                    shareUtil.showShareBoard();
                    MobclickAgent.onEvent(this, "PostShare");
                }
                break;
            case R.id.iv_emoticons_normal:
                emojiButton.setImageResource(R.drawable.emojo_icon_pressed);
                initPage();
                break;
            case R.id.btn_send:
                // Taps closer together than SEND_INTERVAL_MS are dropped. Example: a tap accepted
                // at t, one at t+1500 is ignored, one at t+2000 is sent.
                long now = System.currentTimeMillis();
                // 防止连续点击重复发送
                if (now - lastSendTime >= SEND_INTERVAL_MS) {
                    lastSendTime = now;
                    sendComment();
                }
                break;
            case R.id.detail_reply:
                showEditPopup(replyButton);
                MobclickAgent.onEvent(this, "PostComment");
                break;
            case R.id.id_hint_gotit:
                hintLayout.setVisibility(View.GONE);
                break;
            case R.id.detail_comment:
                // Alternates two jumps: to list position 2, offset by the hot comment container's
                // height plus the hot comment layout's height, then back to position 0.
                if (commentScrollState == 0) {
                    commentScrollState = 1;
                    int heightNeededToScroll = hotCommentContainer.getHeight() + hotCommentLayout.getHeight();
                    pullRefreshList.getRefreshableView().setSelectionFromTop(2, heightNeededToScroll);
                } else {
                    commentScrollState = 0;
                    pullRefreshList.getRefreshableView().setSelection(0);
                }
                MobclickAgent.onEvent(this, "PostCommentsView");
                break;
            case R.id.detail_like:
                if (!PreferenceStore.isLoggedIn(this)) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("fromarticle", "true");
                    startActivityForResult(intent, loginRequestCode);
                } else {
                    if (!postId.equals("") && post != null) {
                        // The same collect toggle as toggleCollect, plus a redraw of likeCountView
                        // whose icon, count and color follow the new state; drawables given to
                        // setCompoundDrawables need bounds, hence setBounds. Example: is_collect 1
                        // and count "5" send remove and show the outline icon with "4".
                        if (post.getIs_collect() == 1) {
                            Map<String, Object> params = new HashMap<String, Object>();
                            params.put("post_id", postId);
                            JsonObjectRequest request = RequestFactory
                                    .delFavoritePostRequest(params, collectListener,
                                            defaultErrorListener);
                            VolleyHelper.getInstance(PostDetailActivity.this)
                                    .addToRequestQueue(request);
                        } else {
                            Map<String, Object> params = new HashMap<String, Object>();
                            params.put("post_id", postId);
                            JsonObjectRequest request = RequestFactory
                                    .addToFavoritePostRequest(params, collectListener,
                                            defaultErrorListener);
                            VolleyHelper.getInstance(PostDetailActivity.this)
                                    .addToRequestQueue(request);
                            MobclickAgent.onEvent(PostDetailActivity.this, "PostLike");
                        }
                        if (post.getIs_collect() == 1) {
                            Drawable drawable = getResources().getDrawable(R.drawable.icon_broke_collect);
                            // 这一步必须要做,否则不会显示.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            likeCountView.setCompoundDrawables(drawable, null, null, null);

                            post.setIs_collect(0);
                            try {
                                post.setCollect_count(""
                                        + (Integer.parseInt(post.getCollect_count()) - 1));
                            } catch (Exception e) {
                                post.setCollect_count(556 + "");
                            }
                            likeCountView.setText(post.getCollect_count());
                            likeCountView.setTextColor(getResources().getColor(R.color.color_broke_summery));
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.icon_broke_collected);
                            // 这一步必须要做,否则不会显示.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            likeCountView.setCompoundDrawables(drawable, null, null, null);

                            post.setIs_collect(1);
                            try {
                                post.setCollect_count(""
                                        + (Integer.parseInt(post.getCollect_count()) + 1));
                            } catch (Exception e) {
                                post.setCollect_count(556 + "");
                            }
                            likeCountView.setText(post.getCollect_count());
                            likeCountView.setTextColor(getResources().getColor(R.color.color_broke_from_group));
                            Toast.makeText(this,
                                    getResources()
                                            .getString(R.string.toast_fav_post),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case R.id.login_top_bar_left:
                back();
                break;
            case R.id.login_top_bar_right_layout:
                showPostMenu(v);
                break;
            case R.id.detail_power:
                if (!PreferenceStore.isLoggedIn(this)) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("fromarticle", "true");
                    startActivityForResult(intent, loginRequestCode);
                } else {
                    if (!postId.equals("") && post != null) {
                        // The power button picks a level by the rules of startEnergyAnimation but
                        // with the post's per-user counts. The result text is shown whatever the
                        // level, while the request and count update happen only if the next count
                        // stays within user_max_digg_count. Example: cur 2, max 3 rolls a level,
                        // say 2, and newDiggCount 3 submits energyValues[2]; cur 3, max 3 gives
                        // level 0, shows its text and breaks.
                        int userDiggCount = Integer.parseInt(post
                                .getCur_user_digg_count());

                        int userMaxDiggCount = post.getUser_max_digg_count();
                        int diggCount = Integer.parseInt(post.getDigg_count());

                        int level;
                        if (userDiggCount >= userMaxDiggCount) {
                            level = 0;
                        } else {
                            if (diggCount == 0) {
                                // 帖子赞数为0则第一次赞为炫能
                                level = 5;
                                diggCount++;
                            } else {
                                level = pickRandomEnergy();
                            }
                        }

                        energyToastView2.setText(resultStrings[level]);
                        energyToastView2.startAnimation(popupExitAnim);
                        YUILogUtil.error("pos---------------energy_toast",
                                resultStrings[level]);

                        int newDiggCount = userDiggCount + 1;
                        if (newDiggCount > userMaxDiggCount) break;

                        int energyValue = Integer.parseInt(energyValues[level]);

                        if (newDiggCount <= userMaxDiggCount) {
                            submitEnergy(energyValue);
                        }

                        // show_digg_count grows by the energy value rather than by one, while
                        // cur_user_digg_count grows by one; both are stored back as strings.
                        int newShowDiggCount = energyValue + Integer.parseInt(post.getShow_digg_count());

                        post.setShow_digg_count(newShowDiggCount + "");
                        post.setCur_user_digg_count(newDiggCount + "");

                        try {
                            // 有赞
                            if (Integer.valueOf(post.getCur_user_digg_count()) > 0) {
                                diggCountView.setSelected(true);
                            } else {
                                diggCountView.setSelected(false);
                            }
                            diggCountView.setText(post
                                    .getShow_digg_count());
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            case R.id.name_view:
                if (post.getPost_user_info() != null) {
                    Intent intent = new Intent(PostDetailActivity.this, HomePageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("userInfoDTO", post.getPost_user_info());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    HashMap<String, String> umengParams = new HashMap<String, String>();
                    umengParams.put("from", "PostDetail");
                    MobclickAgent.onEvent(this, "UserPageClick", umengParams);
                }
                break;
            case R.id.avatar_imageview:
                if (post.getPost_user_info() != null) {
                    Intent intent = new Intent(PostDetailActivity.this, HomePageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("userInfoDTO", post.getPost_user_info());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    HashMap<String, String> umengParams = new HashMap<String, String>();
                    umengParams.put("from", "PostDetail");
                    MobclickAgent.onEvent(this, "UserPageClick", umengParams);
                }
                break;
            case R.id.btn_give_chicken:
                // 打赏
                if (!PreferenceStore.isLoggedIn(this)) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("fromarticle", "true");
                    startActivityForResult(intent, loginRequestCode);
                } else {
                    if (!postId.equals("") && post != null) {
                        // A reward request goes out only while the post is not already rewarded
                        // (is_reward other than 1).
                        if (post.getIs_reward() != 1) {
                            progressDialog.setMessage("");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();

                            Map<String, Object> params = new HashMap<String, Object>();
                            params.put("post_id", postId);
                            JsonObjectRequest request = RequestFactory.giveChickenRequest(params, giveChickenListener, defaultErrorListener);
                            VolleyHelper.getInstance(this).addToRequestQueue(request);
                        }
                    }
                }
                break;
            case R.id.chicken_people_layout:
                // Opens the list of users who rewarded this post, passing only its id.
                Intent intent = new Intent(this, ChickenPeopleActivity.class);
                intent.putExtra("post_id", postId);
                startActivity(intent);
                break;
            case R.id.layout_circle:
                if(post != null){
                    Intent circleIntent = new Intent(PostDetailActivity.this, CircleMainActivity.class);
                    Bundle circleBundle = new Bundle();
                    circleBundle.putParcelable("circleInfoDTO", post.getCircleInfoDTO());
                    circleIntent.putExtras(circleBundle);
                    startActivity(circleIntent);
                    HashMap<String, String> umengParams = new HashMap<String, String>();
                    umengParams.put("from", "PostDetail");
                    MobclickAgent.onEvent(this, "CirclePageClick", umengParams);
                }
                break;
        }
    }

    /**
     * Fills header and bottom bar from post, which must be non-null here. Everything after the
     * discussion count sits inside the postUserInfo check, so a post without user info shows only
     * that count.
     */
    public void bindPostData() {
        discussingCountView.setText("" + post.getUser_num_reply() + "个人正在讨论");

        if (postUserInfo != null) {
            avatarView.setImageUrl(postUserInfo.getAvatar_small(), imageLoader,
                    new ProfileImageListener(this));
            levelIconView.setImageUrl(
                    postUserInfo.getUserCreditDTO().getLevelInfoDTO().getSrc(),
                    imageLoader, new ThumbImageListener(this));
            if (postUserInfo.getUserGroupInfo() != null) {
                groupIconView.setImageUrl(
                        postUserInfo.getUserGroupInfo().getUser_group_icon_url(),
                        imageLoader, new CoverImageListener(this));
            }

            nameView.setText(postUserInfo.getUname());
            String timeStr = post.getFormat_post_time();
            // The post time is parsed as "yyyy-MM-dd HH:mm", reformatted with seconds and handed
            // to FormatTimeUtil for a relative label; a time that does not parse is shown as
            // given, and a null time leaves the view as it was.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");
            if (timeStr != null) {
                try {
                    Date date = simpleDateFormat.parse(timeStr);
                    SimpleDateFormat fullFormat = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    FormatTimeUtil timeUtil = new FormatTimeUtil(this);
                    timeView.setText(timeUtil.formatRelativeTime(fullFormat.format(date)));
                } catch (ParseException e) {
                    timeView.setText(post.getFormat_post_time());
                }
            }
            String from_groupName = "";
            // The circle name feeds authorView; Math.min keeps the span start inside the string,
            // so a two-character name gives a span from 2 to 2.
            if (post.getCircleInfoDTO() != null && post != null) {
                from_groupName = "" + post.getCircleInfoDTO().getWeiba_name();
            }
            SpannableString spannableString = new SpannableString(
                    from_groupName);
            spannableString.setSpan(
                    new ForegroundColorSpan(getResources().getColor(
                            R.color.main_color_text)), Math.min(3, from_groupName.length()),
                    from_groupName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            titleText.setText(post.getTitle());
            titleView.setText(post.getTitle());

            // 绘制评论
            commentCountView.setText(post.getReply_count());

            // 绘制收藏
            if (post.getIs_collect() == 0) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_broke_collect);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                likeCountView.setCompoundDrawables(drawable, null, null, null);
                likeCountView.setText(post.getCollect_count());
                likeCountView.setTextColor(getResources().getColor(R.color.color_broke_summery));
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_broke_collected);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                likeCountView.setCompoundDrawables(drawable, null, null, null);
                likeCountView.setText(post.getCollect_count());
                likeCountView.setTextColor(getResources().getColor(R.color.main_color_text));
            }

            authorView.setText(from_groupName);

            try {
                // 有赞
                if (Integer.valueOf(post.getCur_user_digg_count()) > 0) {
                    diggCountView.setSelected(true);
                } else {
                    diggCountView.setSelected(false);
                }
                diggCountView.setText(post.getShow_digg_count());

            } catch (Exception e) {
            }

            // is_reward 0 shows the give button and 1 the thanks button; any other value leaves
            // the image as it was.
            if (post.getIs_reward() == 0) {
                giveChickenButton.setImageResource(R.drawable.btn_givechick);
            } else if (post.getIs_reward() == 1) {
                giveChickenButton.setImageResource(R.drawable.btn_thxchick);
            }
            if (post.getMemberdtos() != null) {
                bindRewardUsers();
            }
        }
    }

    /**
     * Refreshes the reward strip from memberdtos: an empty list hides the row; otherwise
     * rewardUsers, the list rewardAdapter holds, is cleared and refilled in place so
     * notifyDataSetChanged sees the new users, and the count shows reward_count.
     */
    private void bindRewardUsers() {
        List<MemberDTO> rewardDto = post.getMemberdtos();
        if (rewardDto.size() == 0) {
            chickenPeopleLayout.setVisibility(View.GONE);
        } else {
            chickenPeopleLayout.setVisibility(View.VISIBLE);
            rewardUsers.clear();
            for (int i = 0; i < rewardDto.size(); i++) {
                UserInfoDTO temp = rewardDto.get(i).getUserInfoDTO();
                rewardUsers.add(temp);
            }
            rewardAdapter.notifyDataSetChanged();
            chickenPeopleCountView.setText("" + post.getReward_count() + "");
        }
    }

    /**
     * Queues four messages 50 ms apart (at 50, 100, 150 and 200 ms), which reach the handler in
     * that order.
     */
    final void startHandlerAnimations() {
        uiHandler.sendEmptyMessageDelayed(1092, 50);
        uiHandler.sendEmptyMessageDelayed(1365, 100);
        uiHandler.sendEmptyMessageDelayed(1638, 150);
        uiHandler.sendEmptyMessageDelayed(1911, 200);
    }

    final void sendImmediateTick() {
        uiHandler.sendEmptyMessageDelayed(2184, 0);
    }

    /**
     * Sets the whole window's alpha (0 to 1) and pan mode, so the soft keyboard shifts the window
     * instead of resizing it.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = alpha;
        attributes.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        getWindow().setAttributes(attributes);
    }

    final void sendDelayedTick() {
        uiHandler.sendEmptyMessageDelayed(2457, 50);
    }

    /**
     * Builds the edit popup on first use: inflates the bottom edit layout, finds its views through
     * initEditViews and wraps it in a full-width (-1 is MATCH_PARENT), focusable PopupWindow. Each
     * call then reapplies focus, touch and soft-input settings, shows it at the bottom of v's
     * window and replaces its dismiss listener and touch interceptor. RefreshRunnable is posted to
     * v, so it runs after this call returns.
     */
    void showEditPopup(View v) {
        if (editPopup == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View editRootView = mLayoutInflater.inflate(
                    R.layout.fragment_broke_detail_bottom_edit_v2, null);
            initEditViews(editRootView);
            editPopup = new PopupWindow(editRootView, -1,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        editPopup.setFocusable(true);
        editPopup.setOutsideTouchable(false);
        editPopup.setBackgroundDrawable(new BitmapDrawable());

        // With ADJUST_RESIZE the popup is laid out above the soft keyboard instead of being
        // covered by it.
        editPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        editPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        editPopup.setOnDismissListener(new PopupDismissListener(this));
        editPopup.setTouchInterceptor(new NoOpTouchListener(this));

        v.post(new RefreshRunnable(this));
    }

    @SuppressLint("NewApi")
    private void initEditViews(View parent) {
        // Looks up the popup's emoji button, face panel and text field and routes their clicks and
        // face picks to this activity; TouchHideKeyboardListener handles touches on the text
        // field.
        emojiButton = (ImageView) parent.findViewById(R.id.iv_emoticons_normal);
        emojiButton.setOnClickListener(this);
        faceInputView = (FaceInputView) parent.findViewById(R.id.face_input_view);
        faceInputView.setOnFaceClickedListener(this);
        inputEditText = (PasteEditText) parent.findViewById(R.id.et_sendmessage);
        inputEditText.setTextIsSelectable(true);
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.setOnTouchListener(new TouchHideKeyboardListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, and super is called only for them. After a
        // successful login the post detail is requested again so user-specific fields such as
        // is_collect and the digg counts are fetched for the logged-in user.
        if (resultCode == RESULT_OK) {
            if (requestCode == loginRequestCode) {
                loadPostDetail(postId);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 按概率得到能量等级
    private int pickRandomEnergy() {
        // Maps a roll of 0 to 99 to a level: 0–4 gives 0, 5–34 gives 1, 35–64 gives 2, 65–94 gives
        // 3 and 95–99 gives 4, that is 5%, 30%, 30%, 30% and 5%. Level 5 never comes from here.
        // Example: a roll of 37 gives level 2.
        int randomInt = randomPercent();
        Log.e("randomInt------------", randomInt + "");
        int energyLevel = 0;
        if (randomInt >= 0 && randomInt < 5) {
            energyLevel = 0;
        } else if (randomInt >= 5 && randomInt < 35) {
            energyLevel = 1;
        } else if (randomInt >= 35 && randomInt < 65) {
            energyLevel = 2;
        } else if (randomInt >= 65 && randomInt < 95) {
            energyLevel = 3;
        } else if (randomInt >= 95 && randomInt < 100) {
            energyLevel = 4;
        }
        return energyLevel;
    }

    private int randomPercent() {
        // A new Random is made on each call; nextInt(100) returns a uniform value from 0 to 99.
        Random rand = new Random();
        int randomInt = rand.nextInt(100);
        return randomInt;
    }

    void submitEnergy(int energy) {
        // Sends the energy gained from one power tap as show_digg_count for this post;
        // energyListener takes the reply.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("post_id", postId);
        params.put("show_digg_count", energy);

        JsonObjectRequest request = RequestFactory.uploadEnergyRequest(params,
                energyListener, defaultErrorListener);
        VolleyHelper.getInstance(PostDetailActivity.this).addToRequestQueue(request);
    }
}

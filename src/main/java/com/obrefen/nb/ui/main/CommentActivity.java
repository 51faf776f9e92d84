/*
 * Shows the paged comment list for one item and lets the user post a comment or reply, like or
 * unlike a comment, copy, delete or report it, and open an author's home page. initViews reads the
 * item id, owner uid, type, title and count from the intent extras, then starts the repeating
 * timer and requests the first page. Each server call is a Volley request built by RequestFactory,
 * and its result goes to one of the listener fields, each built with this activity. Reply mode
 * lives in replyPrefix and the reply fields: a non-null replyPrefix means the input starts with
 * "@name:", and the text watcher clears it once an edit reaches into that prefix. Actions that
 * need an account first open LoginActivity with loginRequestCode.
 */
package com.obrefen.nb.ui.main;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obrefen.app.ArticleActivity;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.ImageCache;
import com.obrefen.app.LoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.adapters.CommentListAdapter;
import com.obrefen.nb.dtos.CommentDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.ui.post.HomePageActivity;
import com.obrefen.nb.utils.EmojiFilter;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.ScreenUtil;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.view.FaceInputView;
import com.obrefen.nb.view.PasteEditText;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Acts as the text watcher that tracks the reply prefix, as the click listener for its buttons,
 * and as the callback target for the comment adapter and the face panel.
 */
public class CommentActivity extends BaseLoginActivity implements TextWatcher, View.OnClickListener,
        CommentListAdapter.OnCommentActionListener, FaceInputView.OnFaceClickedListener {

    public static final String EASEMOB_IMAGE_TAG = "EASEMOBIMG";

    public static final int IMG_LIMIT_COUNT = 11;

    private FaceInputView faceInputView;


    /**
     * Taken from the "isReply" extra. When true, initViews puts a reply prefix in the input, built
     * from the other reply extras.
     */
    private boolean isReply = false;
    /**
     * Id of the target comment, the quoted text and the target author's uid. They are sent with a
     * reply only while replyPrefix is non-null.
     */
    private String replyCommentId = "";
    private String replyContent = "";
    private String replyToUid = "";

    PasteEditText inputEditText;
    Button sendButton;
    ImageView emoticonButton;
    RelativeLayout emptyLayout;
    ProgressDialog progressDialog;
    SnsPopupWindow commentPopup;
    PullToRefreshListView commentListView;
    CommentListAdapter commentAdapter;
    /**
     * Backing list shared with commentAdapter. Positions passed to the item callbacks index into
     * it.
     */
    List<CommentDTO> comments;
    String title = "";
    String type;

    RelativeLayout rootLayout;

    private InputMethodManager inputMethodManager;

    RelativeLayout loadingLayout;
    ImageView loadingLeftImage;
    ImageView loadingRightImage;
    /**
     * Row last long-pressed or replied to. The popup option listeners read it after the popup
     * closes, so it must be set before the popup is shown.
     */
    int clickedPosition;
    String[] popupItems;
    /**
     * Read again from PreferenceStore on each long-press and report, so it follows the stored
     * login.
     */
    UserInfoDTO currentUser;

    ImageCache imageCache;
    com.android.volley.toolbox.ImageLoader imageLoader;
    com.android.volley.RequestQueue requestQueue;
    String replyPrefix = null;
    String appUid = "";
    /**
     * Stays -1, and type stays null, when the intent has no extras. The first list request is sent
     * with those values.
     */
    int feedId = -1;
    String replyAppUid = null;
    /**
     * loadComments sends a request only when page differs from loadedPage or needRefresh is set.
     * loadedPage starts at 0, so page 1 always differs on the first call.
     */
    int page = 1;
    int pageSize = 20;
    int loadedPage = 0;
    boolean needRefresh = true;
    /**
     * Starts at -1 and is replaced by the "comment_count" extra. back returns it to the caller.
     */
    int commentCount = -1;
    /**
     * onActivityResult does not compare this code. It passes any RESULT_OK result to the base
     * class.
     */
    private final int loginRequestCode = 555;

    int frameIndex = 0;

    /**
     * startTimer schedules a CommentRefreshTask here every 200 ms, beginning while loadingLayout
     * is shown, and stopTimer cancels both objects.
     */
    Timer timer;
    TimerTask timerTask;

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new CommentRefreshListener(this);

    /**
     * Receives the add response for both plain comments and replies.
     */
    com.android.volley.Response.Listener<JSONObject> sendSuccessListener = new CommentAddResponseListener(this);

    /**
     * Shared error callback for every request this activity sends.
     */
    com.android.volley.Response.ErrorListener errorListener = new CommentErrorListener(this);

    /**
     * Receives the page loaded by loadComments.
     */
    com.android.volley.Response.Listener<JSONObject> loadSuccessListener = new CommentListResponseListener(this);

    Handler refreshHandler = new CommentLoadHandler(this);

    /**
     * Shared by the like and unlike requests, whose row changes are already made locally by
     * onItemClick2.
     */
    com.android.volley.Response.Listener<JSONObject> actionSuccessListener = new CommentNoopResponseListener(this);

    /**
     * Receives the delete response for the comment chosen in DeleteOptionListener.
     */
    com.android.volley.Response.Listener<JSONObject> deleteSuccessListener = new CommentDeleteResponseListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    @SuppressLint("NewApi")
    protected void initViews() {
        setTopBarWithResId(true, R.string.back, true, R.string.title_comment, false,
                R.string.title_register);

        // This private queue serves only the image loader and the adapter. List, send and action
        // requests go to VolleyHelper's queue instead.
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        imageCache = ImageCache.getInstance();
        imageLoader = new com.android.volley.toolbox.ImageLoader(requestQueue, imageCache);
        if (this.getIntent().getExtras() != null) {
            feedId = this.getIntent().getExtras().getInt("feed_id");
            appUid = this.getIntent().getExtras().getString("app_uid");
            // Bundle.getInt yields 0 for a missing key, so whenever extras exist but lack
            // "comment_count", commentCount becomes 0 rather than -1.
            commentCount = this.getIntent().getExtras().getInt("comment_count");
            type = this.getIntent().getExtras().getString("type");
            title = this.getIntent().getExtras().getString("title");
            isReply = this.getIntent().getExtras().getBoolean("isReply");
        }

        // A null or empty title, as when the extra is missing, leaves only the plain heading.
        if (title != null && !title.equals("")) {
            titleText.setText("吐槽: " + title);
        } else {
            titleText.setText("吐槽");
        }
        // Wider screens allow more ems in the title: 16 at a width of 1080 or more, 12 from 480.
        // Below 480 the layout's own limit stays.
        if (ScreenUtil.getScreenWidth(this) >= 1080) {
            titleText.setMaxEms(16);
        } else if (ScreenUtil.getScreenWidth(this) >= 480) {
            titleText.setMaxEms(12);
        }
        loadingLeftImage = (ImageView) this.findViewById(R.id.gif1);
        loadingRightImage = (ImageView) this.findViewById(R.id.gif2);
        loadingLeftImage.setImageResource(R.drawable.loading_left);
        loadingRightImage.setImageResource(R.drawable.loading_right);

        loadingLayout = (RelativeLayout) this.findViewById(R.id.loading_layout_comment);
        rootLayout = (RelativeLayout) this.findViewById(R.id.relative_layout);

        commentListView = (PullToRefreshListView) this.findViewById(R.id.pull_refresh_list);
        // Only a pull down from the top starts a refresh, and the list cannot scroll while a
        // refresh runs.
        commentListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        commentListView.setScrollingWhileRefreshingEnabled(false);
        commentListView.setOnRefreshListener(new CommentPullRefreshListener(this));
        commentListView.setOnScrollListener(new CommentScrollListener(this));
        // The adapter gets this same list object, so changing comments and then calling
        // notifyDataSetChanged is how rows update.
        comments = new ArrayList<CommentDTO>();
        commentAdapter = new CommentListAdapter(this, comments, 0, requestQueue);
        commentAdapter.setOnCommentActionListener(this);
        commentListView.setAdapter(commentAdapter);

        emoticonButton = (ImageView) this.findViewById(R.id.iv_emoticons_normal);
        emoticonButton.setOnClickListener(this);
        faceInputView = (FaceInputView) this.findViewById(R.id.face_input_view);
        faceInputView.setOnFaceClickedListener(this);
        inputEditText = (PasteEditText) this.findViewById(R.id.et_sendmessage);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputEditText.setOnTouchListener(new CommentTouchListener(this));

        YUILogUtil.error("device_token++++++++++++++++++++++++++++", UmengRegistrar.getRegistrationId(this));

        sendButton = (Button) this.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        emptyLayout = (RelativeLayout) this.findViewById(R.id.empty_layout);
        leftButtonLayout.setOnClickListener(this);
        // The loading overlay and its timer start before the first page request, so they show
        // while that request is in flight.
        loadingLayout.setVisibility(RelativeLayout.VISIBLE);
        startTimer();
        loadComments(feedId);
        if (isReply) {
            // The watcher is detached while the prefix is written. Otherwise setText would fire
            // beforeTextChanged with start 0, inside the new prefix, and end reply mode at once.
            // It is attached again at the end.
            inputEditText.removeTextChangedListener(this);

            replyCommentId = this.getIntent().getExtras().getString("commentId");
            // A non-empty "to_content" extra is quoted. Otherwise the "content" extra is quoted.
            if (!this.getIntent().getExtras().getString("to_content").equals("")) {
                replyContent = this.getIntent().getExtras().getString("to_content");
            } else {
                replyContent = this.getIntent().getExtras().getString("content");
            }
            replyToUid = this.getIntent().getExtras().getString("toUID");
            replyAppUid = this.getIntent().getExtras().getString("app_uid_reply");
            replyPrefix = String.format("");
            // Example: a "uname" extra of "abc" gives "@abc:", and the cursor is placed after its
            // 5 characters so typing follows the prefix.
            replyPrefix = "@" + this.getIntent().getExtras().getString("uname") + ":";
            inputEditText.setText(replyPrefix);
            inputEditText.setSelection(replyPrefix.length());
            inputEditText.requestFocusFromTouch();

            showInputKeyboard();
            inputEditText.addTextChangedListener(this);

        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Only the private image queue is stopped here. Requests given to VolleyHelper are not
        // stopped by this method.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Appends ten blank CommentDTO rows to the shared list and redraws the list.
     */
    private void addPlaceholderItems() {
        for (int i = 0; i < 10; i++) {
            CommentDTO comment = new CommentDTO();
            comments.add(comment);
        }
        commentAdapter.notifyDataSetChanged();
    }

    public void editClick(View v) {
    }

    /**
     * The emoticon button switches to its pressed icon and opens the face panel. Send posts the
     * input. The top bar's left area hides the keyboard before back() returns the comment count.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_emoticons_normal:
                emoticonButton.setImageResource(R.drawable.emojo_icon_pressed);
                initPage();
                break;
            case R.id.btn_send:
                sendComment();
                // The event is logged after sendComment returns, whether or not a request was
                // sent, for example also after the empty-input toast.
                if (type.equals("goods")) {
                    MobclickAgent.onEvent(this, "ProductComment");
                }
                break;
            case R.id.login_top_bar_left:
                hideKeyboard();
                back();
                break;
        }
    }

    /**
     * Shows the face panel in place of the keyboard. The window uses ADJUST_PAN while the panel is
     * open and ADJUST_RESIZE while the keyboard is open, as set in showInputKeyboard.
     */
    protected void initPage() {
        faceInputView.setVisibility(View.VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        hideKeyboard();
    }

    /**
     * Reverses initPage: restores the normal emoticon icon, hides the face panel, focuses the
     * input and asks the input method to show the keyboard.
     */
    protected void showInputKeyboard() {
        emoticonButton.setImageResource(R.drawable.emojo_icon_normal);
        faceInputView.setVisibility(View.GONE);
        inputEditText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        inputMethodManager.showSoftInput(inputEditText, 0);
    }

    /**
     * hideKeyboard(隐藏键盘)
     */

    protected void hideKeyboard() {
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        }
    }

    @Override
    public void onFaceClicked(String emoticonString) {
        // Inserts the emoticon text at the cursor and replaces any selected range. min and max
        // order the two ends because a selection can run backwards, so a selection from 7 to 3
        // replaces characters 3 to 7. A negative start means the field has no cursor, so the text
        // is appended.
        if (emoticonString != null && inputEditText != null) {

            int start = inputEditText.getSelectionStart();
            int end = inputEditText.getSelectionEnd();
            if (start < 0) {
                inputEditText.append(emoticonString);
            } else {
                inputEditText.getText().replace(Math.min(start, end), Math.max(start, end), emoticonString, 0,
                        emoticonString.length());
            }
        }

    }

    /**
     * Without a stored login, opens LoginActivity instead of sending. Otherwise the trimmed input
     * is refused when it is empty or equal to the bare reply prefix. Emoji are stripped by
     * EmojiFilter, leaving the prefix itself untouched in reply mode, and text that is empty after
     * stripping is refused with a toast.
     */
    private void sendComment() {
        if (!PreferenceStore.isLoggedIn(this)) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            intent.putExtra("fromarticle", "true");
            startActivityForResult(intent, loginRequestCode);
        } else {
            String content = inputEditText.getText().toString().trim();

            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, R.string.toast_please_input_content, Toast.LENGTH_SHORT).show();
            } else if (replyPrefix != null && content.equals(replyPrefix.trim())) {
                Toast.makeText(this, R.string.toast_please_input_content, Toast.LENGTH_SHORT).show();
            } else {
                // Example in reply mode with prefix "@abc:": the input "@abc: hi" keeps its
                // 5-character prefix, only " hi" passes through the filter, and filteredContent
                // becomes "@abc: hi".
                String filteredContent = replyPrefix == null ? EmojiFilter.filterEmoji(content)
                        : replyPrefix + EmojiFilter.filterEmoji(content.substring(replyPrefix.length()));
                if (replyPrefix == null) {
                    if (filteredContent.trim().length() == 0) {
                        Toast.makeText(this, "评论不支持emoji表情", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (filteredContent.substring(replyPrefix.length()).trim().length() == 0) {
                    Toast.makeText(this, "评论不支持emoji表情", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A plain comment sends the owner's appUid and the filtered text as content. A
                // reply sends the target's app uid, comment id and author uid, with content set to
                // the prefix plus the quoted text and to_content set to the user's own filtered
                // words.
                Map<String, Object> requestMap = new HashMap<String, Object>();
                requestMap.put("type", type);
                requestMap.put("id", feedId);

                if (replyPrefix == null) {
                    requestMap.put("app_uid", appUid);
                    requestMap.put("content", filteredContent);
                } else {
                    requestMap.put("app_uid", replyAppUid);
                    requestMap.put("to_comment_id", replyCommentId);
                    requestMap.put("to_uid", replyToUid);
                    requestMap.put("content", replyPrefix + replyContent);
                    requestMap.put("to_content", filteredContent.substring(replyPrefix.length()));
                }
                com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.addCommentRequest(requestMap, sendSuccessListener, errorListener);
                VolleyHelper.getInstance(this).addToRequestQueue(request);
                // After the request is queued, the face panel and keyboard close. A progress
                // dialog that ignores outside touches then shows while the add request is pending.
                emoticonButton.setImageResource(R.drawable.emojo_icon_normal);
                faceInputView.setVisibility(View.GONE);
                hideKeyboard();
                progressDialog = new ProgressDialog(this, 3);
                progressDialog.setMessage("正在添加评论...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        }
    }

    private String getInputText() {
        if (replyPrefix == null) {
            return inputEditText.getText().toString().trim();
        } else {
            return inputEditText.getText().toString().substring(replyPrefix.trim().length()).trim();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Any edit that starts before the end of the prefix ends reply mode, such as a backspace
        // at position 4 of "@abc:" (4 < 5). The watcher is removed, the field is reset to the text
        // after the prefix if it still begins with it, and replyPrefix becomes null so the next
        // send is a plain comment. The watcher is added again only when initViews or
        // onItemActionClick starts a new reply.
        if (replyPrefix != null && start < replyPrefix.length()) {
            inputEditText.removeTextChangedListener(this);
            if (inputEditText.getText().toString().startsWith(replyPrefix.trim())) {
                inputEditText.setText(getInputText());
            }
            replyPrefix = null;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Asks for page number page with pageSize (20) rows for this id and type. loadedPage is set
     * before the response arrives, so a repeat call for the same page is skipped unless
     * needRefresh is true.
     */
    void loadComments(int feedId) {
        if (page != loadedPage || needRefresh) {
            loadedPage = page;
            Map<String, Object> requestMap = new HashMap<String, Object>();
            requestMap.put("id", feedId);
            requestMap.put("type", type);
            requestMap.put("count", pageSize);
            requestMap.put("page", page);
            com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.getCommentListRequest(requestMap, loadSuccessListener, errorListener);
            VolleyHelper.getInstance(this).addToRequestQueue(request);
        }
    }

    @Override
    public void back() {
        // Puts the current commentCount in a RESULT_OK result for the caller, then closes the
        // activity.
        Intent intent = new Intent(this, ArticleActivity.class);
        intent.putExtra("comment_count", commentCount);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results other than RESULT_OK, such as a login the user backed out of, are not passed to
        // the base class.
        if (resultCode == RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    // 顶评论
    private void diggComment(String commentId) {
        // Only the comment id is sent. The response goes to actionSuccessListener.
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("comment_id", commentId);
        com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.digCommentRequest(requestMap, actionSuccessListener, errorListener);
        VolleyHelper.getInstance(this).addToRequestQueue(request);
    }

    // 取消顶评论
    private void cancelDiggComment(String commentId) {
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("comment_id", commentId);
        com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.delDigCommentRequest(requestMap, actionSuccessListener, errorListener);
        VolleyHelper.getInstance(this).addToRequestQueue(request);
    }

    private void deleteComment(String commentId) {
        // The progress dialog is shown before the delete request is queued.
        progressDialog = new ProgressDialog(this, 3);
        progressDialog.setMessage("正在删除评论...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("comment_id", commentId);
        com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.delCommentRequest(requestMap, deleteSuccessListener, errorListener);
        VolleyHelper.getInstance(this).addToRequestQueue(request);
    }

    @Override
    public void onItemClick2(int position) {
        // Toggles the like state in the row before the server answers. If is_digg is 1, an unlike
        // request is sent, is_digg becomes 0 and the count drops by one. Otherwise the reverse
        // happens, so a count of 4 that was not liked becomes liked with 5.
        if (!PreferenceStore.isLoggedIn(this)) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            intent.putExtra("fromarticle", "true");
            startActivityForResult(intent, loginRequestCode);
        } else {
            CommentDTO comment = comments.get(position);
            if (comment.getIs_digg() == 1) {
                cancelDiggComment(comment.getComment_id());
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
    public void onItemRegionClick(int position, int row, int column, int region) {

    }

    @Override
    public void onItemSubClick(int position, int row) {

    }

    @Override
    public void onItemAvatarClick(int position, View v) {
        // Opens the author's home page, passing the row's UserInfoDTO as the "userInfoDTO"
        // parcelable.
        Intent intent = new Intent(this, HomePageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("userInfoDTO", comments.get(position).getUserInfoDTO());
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    @Override
    public void onItemLongClick(final int position, final View view) {
        // The keyboard is hidden first so it does not cover the popup. The menu depends on whether
        // the row's uid matches the stored user: own comments get the commentSelf items with
        // DeleteOptionListener, and others get the commentOther items with ReportOptionListener.
        // With no stored user info, no popup appears.
        hideKeyboard();
        if (!PreferenceStore.isLoggedIn(this)) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            intent.putExtra("fromarticle", "true");
            startActivityForResult(intent, loginRequestCode);
        } else {
            clickedPosition = position;
            CommentDTO comment = comments.get(position);
            currentUser = PreferenceStore.getUserInfo(this);
            if (currentUser != null) {
                if (comment.getUid().equals(currentUser.getUid())) {
                    popupItems = new String[2];
                    popupItems = this.getResources().getStringArray(R.array.commentSelf_popupwindow);
                    List<String> itemList = Arrays.asList(popupItems);
                    commentPopup = new SnsPopupWindow(this, view, rootLayout, itemList, new DeleteOptionListener());
                    commentPopup.show();
                } else {
                    popupItems = new String[3];
                    popupItems = this.getResources().getStringArray(R.array.commentOther_popupwindow);
                    List<String> itemList = Arrays.asList(popupItems);
                    commentPopup = new SnsPopupWindow(this, view, rootLayout, itemList, new ReportOptionListener());
                    commentPopup.show();
                }
            }
        }
    }

    @Override
    public void onItemActionClick(int position, View view) {
        // Starts a reply to the tapped row with the same steps as the reply branch of initViews,
        // but takes the values from the CommentDTO: the author's uid becomes to_uid and the prefix
        // uses the author's uname. No login check happens here; sendComment makes it when the
        // reply is sent.
        clickedPosition = position;
        inputEditText.removeTextChangedListener(this);
        CommentDTO comment = comments.get(clickedPosition);
        replyCommentId = comment.getComment_id();
        if (!comment.getTo_content().equals("")) {
            replyContent = comment.getTo_content();
        } else {
            replyContent = comment.getContent();
        }
        replyToUid = comment.getUid();
        replyAppUid = comment.getApp_uid();
        replyPrefix = String.format("");
        replyPrefix = "@" + comment.getUserInfoDTO().getUname() + ":";
        inputEditText.setText(replyPrefix);
        inputEditText.setSelection(replyPrefix.length());
        inputEditText.requestFocusFromTouch();

        showInputKeyboard();
        inputEditText.addTextChangedListener(this);
    }

    /**
     * Handles the menu for the user's own comment: option 0 copies the text, and option 1 deletes
     * the comment at clickedPosition.
     */
    public class DeleteOptionListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            if (commentPopup != null) {
                commentPopup.dismiss();
            }
            // For a top-level comment, whose to_comment_id is "0", content is copied. For a reply,
            // to_content is copied.
            if (position == 0) {
                // 复制
                String copyContent = comments.get(clickedPosition).getTo_comment_id().equals("0") ? comments
                        .get(clickedPosition).getContent() : comments.get(clickedPosition).getTo_content();
                // The system clipboard service object extends the older android.text
                // ClipboardManager, so this cast works and setText stores plain text.
                @SuppressWarnings("deprecation")
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(copyContent);
                Toast.makeText(CommentActivity.this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
            } else if (position == 1) {
                // 删除
                deleteComment(comments.get(clickedPosition).getComment_id());
            }
        }

    }

    /**
     * Handles the menu for another user's comment: option 0 copies the same text as
     * DeleteOptionListener, and option 1 reports the comment.
     */
    public class ReportOptionListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            if (commentPopup != null) {
                commentPopup.dismiss();
            }
            if (position == 0) {
                // 复制
                String copyContent = comments.get(clickedPosition).getTo_comment_id().equals("0") ? comments
                        .get(clickedPosition).getContent() : comments.get(clickedPosition).getTo_content();
                @SuppressWarnings("deprecation")
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(copyContent);
                Toast.makeText(CommentActivity.this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
            } else if (position == 1) {

                // The login is checked again because the stored login can change between the
                // long-press and this choice.
                if (!PreferenceStore.isLoggedIn(CommentActivity.this)) {
                    Intent intent = new Intent();
                    intent.setClass(CommentActivity.this, LoginActivity.class);
                    intent.putExtra("fromarticle", "true");
                    startActivityForResult(intent, loginRequestCode);
                } else {
                    // 举报
                    CommentDTO comment = comments.get(clickedPosition);
                    String copyContent = comment.getTo_comment_id().equals("0") ? comment.getContent() : comment
                            .getTo_content();

                    currentUser = PreferenceStore.getUserInfo(CommentActivity.this);
                    // ReportActivity receives the comment id as aid, the same text the copy option
                    // would take, the author's uid as fuid, the current user's uid and from set to
                    // "comment".
                    Intent intent = new Intent(CommentActivity.this, ReportActivity.class);

                    intent.putExtra("aid", comment.getComment_id());
                    intent.putExtra("content", copyContent);
                    intent.putExtra("fuid", comment.getUid());
                    intent.putExtra("uid", currentUser.getUid());
                    intent.putExtra("from", "comment");
                    CommentActivity.this.startActivity(intent);
                }
            }
        }

    }

    /**
     * Reuses an existing Timer and cancels any earlier task so only one task repeats. It then
     * schedules a new CommentRefreshTask with no delay and a 200 ms period.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new CommentRefreshTask(this);
        if (timer != null && timerTask != null) {
            timer.schedule(timerTask, 0, 200);
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so it is nulled here and the next
     * startTimer creates a new one.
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

    /**
     * Field initializers run in textual order during construction, so this handler exists before
     * initViews calls startTimer, even though it is declared last.
     */
    Handler timerHandler = new CommentToggleHandler(this);

}

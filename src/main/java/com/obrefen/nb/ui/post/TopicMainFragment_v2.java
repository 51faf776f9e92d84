/*
 * Shows one topic: a header with the topic picture, name and summary and a short selected-posts
 * list, above a pull-to-refresh list of the topic's posts. onCreateView builds the views, image
 * loader and adapters; onActivityCreated then reads the topic from the arguments, shows a loading
 * dialog and sends the Volley requests. Responses and errors arrive at listener objects built in
 * the constructor, each holding this fragment and writing into its package-visible fields.
 * Reaching the idle bottom of the list posts a message to the handler, and page counters stop the
 * same page from being requested twice.
 */
package com.obrefen.nb.ui.post;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.adapters.PostListAdapter2;
import com.obrefen.nb.adapters.UserAvatarAdapter;
import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.dtos.LinkPostDTO;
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

public class TopicMainFragment_v2 extends Fragment implements
        View.OnClickListener, AbsListView.OnScrollListener {

    /**
     * Runs after onCreateView, so loadingDialog, circleInfo, postButton and the header views
     * already exist when used here. Without arguments, nothing is loaded and only the post button
     * is wired.
     */
    @Override
    @SuppressLint("NewApi")
    public void onActivityCreated(Bundle savedInstanceState) {
        arguments = getArguments();
        if (arguments != null) {
            topicId = arguments.getString("topic_id");
            topicName = arguments.getString("topic_name");
            topicPicUrl = arguments.getString("pic_top");
            topicDescription = arguments.getString("des");
            weibaId = arguments.getString("weiba_id");
            
            // Only a present weiba_id is copied into circleInfo; otherwise its weiba id stays
            // unset.
            if(weibaId != null) {
                circleInfo.setWeiba_id(weibaId);
            }
            
            // The header is filled only when a topic name was passed, so a missing name leaves the
            // header views empty.
            if (topicName != null) {
                bindTopicHeader();
            }
            
            // The dialog cannot be dismissed by touching outside it; closing it is left to the
            // response listeners.
            loadingDialog.setMessage("正在加载...");
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            
            // The post lists and the topic detail are requested together, and their responses may
            // arrive in any order.
            loadInitialData();
            
            loadTopic(topicId);
        }

        postButton.setOnClickListener(new TopicPostClickListener(this));

        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Sends a topic-detail request for the given id; the result goes to topicInfoListener and a
     * failure goes to topicInfoErrorListener.
     */
    private void loadTopic(String topicId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("topic_id", topicId);

        com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.getTopicDetailRequest(map,
                topicInfoListener, topicInfoErrorListener);

        VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
    }

    final void clearHeader() {
    }

    /**
     * Needs the views from onCreateView and the fields from the arguments; the picture is fetched
     * through the fragment's own imageLoader, with TopicImageListener receiving the load result.
     */
    final void bindTopicHeader() {
        titleView.setText(topicName);
        topicSummary.setText(topicDescription);
        topicHeadImage.setImageUrl(topicPicUrl, imageLoader,
                new TopicImageListener(this));

    }

    /**
     * Builds the layout and all objects that later callbacks rely on, so the order of steps
     * matters: headContainer must exist before initHeaderView fills it, and listView before
     * initListAdapter sets its adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_topic_main_v2,
                null);

        backToTopView = view.findViewById(R.id.bottom_to_top);
        backToTopView.setOnClickListener(this);

        loadingDialog = new ProgressDialog(getActivity(),
                ProgressDialog.THEME_HOLO_LIGHT);

        circleInfo = new CircleInfoDTO();
        activityHelper = new DiggHelper(getActivity());
        // This queue is owned by the fragment and feeds only the image loader; post and topic
        // requests go through the shared VolleyHelper queue instead.
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getActivity());
        imageCache = ImageCache.getInstance();
        imageLoader = new com.android.volley.toolbox.ImageLoader(requestQueue, imageCache);

        postButton = (ImageView) view.findViewById(R.id.img_post);

        backButton = (ImageView) view.findViewById(R.id.topic_main_back);
        backButton.setOnClickListener(new TopicBackClickListener(this));

        titleView = (TextView) view.findViewById(R.id.topic_main_title);
        
        // Screens larger than 1280 by 720 pixels allow 15 ems in the title; smaller ones cap it at
        // 12 so that it fits beside the buttons.
        if(ScreenUtil.getScreenHeight(getActivity()) > 1280
                && ScreenUtil.getScreenWidth(getActivity()) > 720) {
        	titleView.setMaxEms(15);
        } else {
        	titleView.setMaxEms(12);
        }

        listView = (PullToRefreshListView) view
                .findViewById(R.id.topic_main_list);

        // headContainer becomes the list's first header row; tabContainer is filled in
        // initHeaderView but is never added to a view here.
        headContainer = new FrameLayout(getActivity());
        tabContainer = new FrameLayout(getActivity());

        ListView mListView = listView.getRefreshableView();

        mListView.addHeaderView(headContainer);

        initHeaderView();
        initListAdapter();

        // A pull-to-refresh goes to TopicRefreshListener, while scrolling goes to this fragment's
        // onScroll and onScrollStateChanged.
        listView.setOnRefreshListener(new TopicRefreshListener(this));

        scrollTracker = new ListScrollTracker();

        listView.setOnScrollListener(this);

        return view;
    }

    /**
     * Stops the fragment's private queue so pending image loads do not call back into views that
     * are being destroyed; requests on the shared VolleyHelper queue are not stopped.
     */
    @Override
    public void onDestroyView() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroyView();
    }

    /**
     * Puts both the main list and the digest list back on page 1, and clears their last requested
     * pages, so the next load calls for page 1 pass the duplicate guard.
     */
    final void resetPagingState() {
        needsReload = true;
        digestNeedsReload = true;

        currentPage = 1;
        digestPage = 1;

        lastRequestedPage = 0;
        lastRequestedDigestPage = 0;
    }

    /**
     * Inflates the header and sets up the selected-posts list with its own adapter and listener.
     * Each container is emptied before the new view is added, so calling this again replaces the
     * header rather than stacking a second copy.
     */
    public void initHeaderView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

        if (layoutInflater != null) {
            View tileView = layoutInflater.inflate(
                    R.layout.fragment_recommend_topic_head_v2, null);

            topicHeadImage = (RoundedImageView) tileView
                    .findViewById(R.id.topic_head_image);
            topicSummary = (TextView) tileView.findViewById(R.id.topic_head_summery);
            selectedPostList = (ScrollListView) tileView.findViewById(R.id.listviewSelectedPost);
            selectedPostLayout = (LinearLayout) tileView.findViewById(R.id.layout_selected_post);

            selectedPosts = new ArrayList<LinkPostDTO>();
            selectedPostAdapter = new PostListAdapter2(getActivity(), null, selectedPosts, 1);
            selectedPostAdapter.setOnItemActionListener(new TopicPostItemListener(this));
            selectedPostList.setAdapter(selectedPostAdapter);

            headContainer.removeAllViews();
            headContainer.addView(tileView);

            View tabView = layoutInflater.inflate(R.layout.fragment_broke_tab_v2, null);

            tabContainer.removeAllViews();
            tabContainer.addView(tabView);
        }
    }

    /**
     * Labels the two tabs as all and essence and sends their clicks to the two tab listeners;
     * tabView must be the inflated tab layout that contains both tab ids.
     */
    public void initTabs(View tabView) {
        View tabFirst = tabView.findViewById(R.id.head_tab1);
        View tabSecond = tabView.findViewById(R.id.head_tab2);

        TextView title1 = (TextView) tabView.findViewById(R.id.head_tab1_title);
        TextView title2 = (TextView) tabView.findViewById(R.id.head_tab2_title);

        title1.setText(R.string.string_circle_tab_all);
        title2.setText(R.string.string_circle_tab_essence);

        tabFirst.setOnClickListener(new TopicFirstTabClickListener(this));
        tabSecond.setOnClickListener(new TopicSecondTabClickListener(this));
    }

    /**
     * Makes allPosts the backing list of the main adapter; response listeners fill that list and
     * call notifyDataSetChanged.
     */
    public void initListAdapter() {
        allPosts = new ArrayList<LinkPostDTO>();
        allPostAdapter = new PostListAdapter2(getActivity(), null, allPosts, 1);
        allPostAdapter.setOnItemActionListener(new TopicAllPostItemListener(this));

        listView.setAdapter(allPostAdapter);

        loadMoreHelper = new ListAdapterSwitcher(listView);

        // The switcher is given a threshold of 2 rows, and the main adapter is registered at index
        // 0 and selected.
        loadMoreHelper.setVisibleThreshold(2);

        loadMoreHelper.addAdapter(allPostAdapter);
        loadMoreHelper.switchToAdapter(0);
    }

    ListScrollTracker scrollTracker;

    /**
     * While the finger is dragging, an event is passed on only when the first visible row has
     * changed. For example, a repeat of row 3 is dropped, but a move to 4 is passed on. In every
     * other state, each event goes to the scroll tracker.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if (isScrolling == true) {
            if (firstVisibleItem > lastFirstVisibleItem
                    || firstVisibleItem < lastFirstVisibleItem) {
                lastFirstVisibleItem = firstVisibleItem;
            } else {
                return;
            }
        }

        if (scrollTracker != null) {
            scrollTracker.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The bottom is reached when the last row is visible and scrolling has stopped. what=0
        // asks the handler for the next page of the adapter at index 0, and any other index gives
        // what=1; the zero delay still puts the handling on the message queue.
        if (view.getLastVisiblePosition() == view.getCount() - 1
                && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            Message msg = handler.obtainMessage();

            if (loadMoreHelper.getSelectedIndex() == 0) {
                msg.what = 0;
            } else {
                msg.what = 1;
            }

            handler.sendMessageDelayed(msg, 0);
        }

        // isScrolling is true only during a touch drag; both idle and fling clear it.
        switch (scrollState) {
        case SCROLL_STATE_IDLE:
            isScrolling = false;
            break;

        case SCROLL_STATE_TOUCH_SCROLL:
            isScrolling = true;
            break;

        case SCROLL_STATE_FLING:
            isScrolling = false;
            break;
        }

        if (scrollTracker != null) {
            scrollTracker.onScrollStateChanged(view, scrollState);

            // The back-to-top button appears once the scroll distance is at least twice the screen
            // width minus dip2px of 100. For example, a width of 1080 with dip2px returning 300
            // gives 780, so the button shows at 1560 pixels or more and hides otherwise.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                int threshold = ScreenUtil.getScreenWidth(getActivity());
                threshold = threshold - ScreenUtil.dip2px(getActivity(), 100f);

                int scrolledY = scrollTracker.getScrolledY();

                YUILogUtil.error("onScrollStateChanged", "scrolledY:" + scrolledY);

                if (Math.abs(scrollTracker.getScrolledY()) >= threshold * 2) {
                    backToTopView.setVisibility(View.VISIBLE);
                } else {
                    backToTopView.setVisibility(View.GONE);
                }
            }
        }
    }

    private boolean isScrolling = false;
    private int lastFirstVisibleItem = 0;

    /**
     * Requests the circle info for circle's weiba id and passes the result to weibaInfoListener;
     * it reads circle, not circleInfo.
     */
    private void loadWeibaInfo() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("weiba_id", circle.getWeiba_id());

        com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.getCircleInfoRequest(map,
                weibaInfoListener, topicInfoErrorListener);

        VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
    }

    /**
     * Hot posts are requested first and then the paged list; the paged list only goes out if its
     * guard allows it.
     */
    final void loadInitialData() {
        loadHotPosts();
        loadAllPosts();
    }

    /**
     * Always asks for the first 5 posts of the circle, with no paging state.
     */
    private void loadSelectedPosts() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("weiba_id", circle.getWeiba_id());
        map.put("page", 1);
        map.put("count", 5);

        com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.getCircleMemberListRequest(
                map, weibaPostsListener, topicInfoErrorListener);

        VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
    }

    /**
     * Sends a request only for a page not yet requested, or when needsReload is set. For example,
     * with currentPage 2 and lastRequestedPage 2, nothing is sent until currentPage moves on. The
     * page is recorded before sending, so repeated bottom events do not fire duplicates;
     * needsReload is not cleared here.
     */
    final void loadAllPosts() {
        if (currentPage != lastRequestedPage || needsReload) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("page", currentPage);
            map.put("count", pageSize);
            map.put("topic_id", topicId);
            map.put("recommend", 2);

            lastRequestedPage = currentPage;

            com.android.volley.toolbox.JsonObjectRequest request = RequestFactory
                    .getPostListByTopicIdRequest(map, allPostsListener,
                            allPostsErrorListener);

            VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
        }
    }

    /**
     * Has no guard, no count and always asks for page 1; recommend 1 marks the hot request, and
     * recommend 2 marks the paged list. Errors go to the same listener as the paged list.
     */
    private void loadHotPosts() {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", 1);
        map.put("topic_id", topicId);
        map.put("recommend", 1);

        com.android.volley.toolbox.JsonObjectRequest request = RequestFactory
                .getPostListByTopicIdRequest(map, hotPostsListener,
                        allPostsErrorListener);

        VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
    }

    /**
     * Pages the circle's digest posts by weiba id, using the same guard as the main list but with
     * the digest counters.
     */
    final void loadDigestPosts() {

        if (digestPage != lastRequestedDigestPage || digestNeedsReload) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("page", digestPage);
            map.put("count", pageSize);
            map.put("weiba_id", circle.getWeiba_id());
            map.put("type", "digest");

            lastRequestedDigestPage = digestPage;

            com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.getPostListRequest(
                    map, digestPostsListener, digestPostsErrorListener);

            VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
        }
    }

    /**
     * Jumps the list back to its first row and hides the button until a later scroll shows it
     * again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bottom_to_top:
            ListView mListView = listView.getRefreshableView();
            mListView.setSelection(0);
            backToTopView.setVisibility(View.GONE);
            break;
        }
    }

    /**
     * Always shows 5 default profile images, each 40 pixels wide and as tall as the strip; no data
     * is bound.
     */
    public class AvatarStripAdapter extends
            RecyclerView.Adapter<AvatarStripAdapter.AvatarViewHolder> {

        @Override
        public void onBindViewHolder(AvatarViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public AvatarViewHolder onCreateViewHolder(ViewGroup parent,
                int viewType) {
            return createHolder(parent, viewType);
        }

        public AvatarViewHolder createHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());

            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    40,
                    RecyclerView.LayoutParams.MATCH_PARENT);
            // 设置ImageView大小
            imageView.setLayoutParams(layoutParams);

            return new AvatarViewHolder(imageView);
        }

        public void bindHolder(AvatarViewHolder holder, int position) {
            holder.imageView
                    .setImageResource(R.drawable.ig_profile_photo_default);
        }

        @Override
        public int getItemCount() {
            return 5;
        }

        public class AvatarViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public AvatarViewHolder(ImageView imageView) {
                super(imageView);
                this.imageView = imageView;
            }
        }
    }

    String weibaId;

    // headers and imageViews
    ScrollListView selectedPostList;
    LinearLayout selectedPostLayout;
    RoundedImageView topicHeadImage;

    TextView topicSummary;
    FrameLayout headContainer = null;
    FrameLayout tabContainer = null;
    TextView headerTitle = null;

    ImageView postButton;
    ImageView backButton;

    TextView titleView;

    View backToTopView;

    /**
     * Set to true so that the first page is loaded even though it matches the last requested page.
     */
    boolean needsReload = true;
    // main list pagination
    int currentPage = 1;

    /**
     * The page most recently sent; loadAllPosts skips a page equal to this unless needsReload is
     * set.
     */
    int lastRequestedPage = 0;

    List<PostDTO> postList;

    List<LinkPostDTO> allPosts;
    List<LinkPostDTO> selectedPosts;

    int digestPage = 1;

    int lastRequestedDigestPage = 0;
    boolean digestNeedsReload = true;

    PullToRefreshListView listView;
    PostListAdapter2 allPostAdapter;
    PostListAdapter2 selectedPostAdapter;

    ListAdapterSwitcher loadMoreHelper;

    /**
     * circle supplies the weiba id for the circle and digest requests, while circleInfo receives
     * the weiba_id argument.
     */
    CircleInfoDTO circle;
    CircleInfoDTO circleInfo;

    protected Bundle arguments;

    // imageLoader
    com.android.volley.toolbox.ImageLoader imageLoader;
    com.android.volley.RequestQueue requestQueue;
    ImageCache imageCache;

    ProgressDialog loadingDialog;

    UserAvatarAdapter userListAdapter;
    List<UserInfoDTO> users;

    private int pageSize = 10;

    private final int ITEM_COUNT = 555;

    String topicId;
    String topicName;
    String topicPicUrl;
    String topicDescription;

    com.obrefen.nb.utils.DiggHelper activityHelper;

    Response.Listener<JSONObject> weibaInfoListener;
    Response.Listener<JSONObject> topicInfoListener;
    Response.ErrorListener topicInfoErrorListener;
    Response.Listener<JSONObject> weibaPostsListener;

    Response.Listener<JSONObject> allPostsListener;
    Response.Listener<JSONObject> hotPostsListener;
    Response.Listener<JSONObject> digestPostsListener;
    Response.ErrorListener allPostsErrorListener;
    Response.ErrorListener digestPostsErrorListener;

    private Handler handler;
    Response.Listener<JSONObject> topicPostsListener;
    Response.Listener<JSONObject> unfollowListener;

    /**
     * All response, error and handler objects are built here, before any lifecycle callback, so
     * they exist when onActivityCreated sends its first requests. Each one keeps a reference to
     * this fragment.
     */
    public TopicMainFragment_v2() {
        weibaInfoListener = new TopicInfoResponseListener(this);
        topicInfoListener = new TopicIssueResponseListener(this);
        topicInfoErrorListener = new TopicPostErrorListener2(this);

        weibaPostsListener = new TopicMemberResponseListener(this);

        allPostsListener = new TopicPostPageResponseListener(this);
        hotPostsListener = new TopicPostListResponseListener2(this);
        digestPostsListener = new TopicIssueListResponseListener(this);

        allPostsErrorListener = new TopicRefreshErrorListener(this);
        digestPostsErrorListener = new TopicErrorListener(this);

        handler = new TopicMainHandler(this);

        topicPostsListener = new TopicFollowResponseListener(this);
        unfollowListener = new TopicUnfollowResponseListener(this);
    }
}

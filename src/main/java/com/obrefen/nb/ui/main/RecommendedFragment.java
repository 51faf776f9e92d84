/*
 * Builds and runs a recommended-content tab: a pull-to-refresh topic list whose header holds an
 * auto-scrolling banner pager, a list of picked issues, a short list of picked articles, a label
 * grid and a horizontal recommendation strip. initView wires every view and adapter, then
 * loadFromCache fills the lists from PreferenceStore so something shows at once and sends the
 * network requests whose listener objects handle the replies. The fragment's list fields and
 * adapters are shared with those listeners and with onActivityResult, which writes like and
 * comment counts back into the row a detail screen changed. Login and logout broadcasts are turned
 * into runnables posted on mainHandler, and openBannerTarget maps each banner's type string to the
 * screen it opens.
 */
package com.obrefen.nb.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrefen.app.AppState;
import com.obrefen.app.ArticleActivity;
import com.obrefen.app.ArticleActivity2;
import com.obrefen.app.ComicDetailActivity;
import com.obrefen.app.EventActivity;
import com.obrefen.app.FuliActivity;
import com.obrefen.app.ImageCache;
import com.obrefen.app.LoginActivity;
import com.obrefen.app.LotteryActivity;
import com.obrefen.app.ProductActivity;
import com.obrefen.app.R;
import com.obrefen.app.YUIApplication;
import com.obrefen.nb.adapters.BannerAdapter;
import com.obrefen.nb.adapters.BannerPageAdapter;
import com.obrefen.nb.adapters.IssueChoiceAdapter;
import com.obrefen.nb.adapters.LabelAllGridAdapter;
import com.obrefen.nb.adapters.TopicListAdapter2;
import com.obrefen.nb.dtos.BannerDTO;
import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.dtos.IssueDTO;
import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.dtos.SpecialInfoDTO;
import com.obrefen.nb.dtos.TopicDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.ui.label.AllTagActivity;
import com.obrefen.nb.ui.label.TopicDetailActivity;
import com.obrefen.nb.ui.post.CircleMainActivity;
import com.obrefen.nb.ui.post.PostDetailActivity;
import com.obrefen.nb.ui.post.ProductListActivity;
import com.obrefen.nb.utils.ListScrollTracker;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.ScreenUtil;
import com.obrefen.nb.utils.ViewPagerUtil;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.view.AutoScrollViewPager;
import com.obrefen.nb.view.PasteEditText;
import com.obrefen.nb.view.ScrollListView;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;
import com.obrefen.nb.volley.VolleyRequests;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.IconPageIndicator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class RecommendedFragment extends Fragment implements View.OnClickListener, BannerAdapter.OnItemClickListener {

    RelativeLayout signLayout;
    View backToTopView;

    /**
     * Index into bannerList of the banner last opened from the pager; openBannerTarget sets it
     * only for pager clicks (flag 1), and the bannerRequestCode branch of onActivityResult reads
     * it to find the topic whose counters to update.
     */
    private int bannerPosition;
    /**
     * Registered at the end of initView and unregistered in onDestroyView; it is set to null there
     * so a second onDestroyView does not unregister it twice.
     */
    private ActionReceiver actionReceiver;
    RelativeLayout recommend4LabelLayout;

    ImageView signDotImage;
    TextView titleView;

    RelativeLayout loadingLayout;

    ImageView loadingLeftGif;
    ImageView loadingRightGif;

    /**
     * Request codes that tell onActivityResult which list a returning detail screen belongs to;
     * each value must stay distinct from the others.
     */
    public final int topicRequestCode = 222;
    public final int selectedRequestCode = 3434;
    private final int bannerRequestCode = 444;
    private final int signRequestCode = 6565;
    private final int loginRequestCode = 555;

    PullToRefreshListView pullRefreshList;
    private View placeholderView;
    View footerView;
    ImageView moreTopicImage;
    ImageView moreLabelImage;

    /**
     * Comma-separated special ids of the labels stored under "labels_selected", built in initView,
     * e.g. ids 5 and 9 give "5,9".
     */
    String labelIds = "";
    public boolean hasSelectedLabels = false;


    boolean isFirstLoad = true;

    /**
     * reloadIfNeeded starts a load when pageIndex differs from lastLoadedPage or needsRefresh is
     * true; with these starting values (0, 1, true) the first call always loads.
     */
    int lastLoadedPage = 0;
    int pageIndex = 1;
    int pageSize = 20;

    boolean needsRefresh = true;

    ImageCache dataStore;
    com.android.volley.toolbox.ImageLoader imageLoader;

    List<TopicDTO> selectedTopicList;
    List<TopicDTO> topicList;

    List<BannerDTO> bannerList;

    @SuppressLint("HandlerLeak")
    Handler timeoutHandler = new ToggleHandler(this);

    /**
     * Timer and task behind the loading animation; both are null while it is stopped, so
     * startLoadingAnimation builds fresh ones each time.
     */
    Timer timer;
    TimerTask timerTask;
    /**
     * Row that onActivityResult updates, in topicList for topicRequestCode and in
     * selectedTopicList for selectedRequestCode.
     */
    int selectedIndex;

    ScrollListView selectedArticleList;
    ScrollListView selectedPostList;
    ListScrollTracker utilityHelper;

    TopicListAdapter2 selectedArticleAdapter;
    IssueChoiceAdapter selectedPostAdapter;

    List<LabelDTO> selectedLabelList;
    LinearLayout selectedArticleLayout;
    // 显示全部标签
    GridView labelGrid;
    List<LabelDTO> labelGridList;
    LabelAllGridAdapter labelGridAdapter;

    List<IssueDTO> issueList;

    private LayoutInflater inflater;
    TopicListAdapter2 topicListAdapter;
    BannerPageAdapter bannerAdapter;
    /**
     * Queue owned by this fragment and used only by imageLoader; data requests go through the
     * VolleyHelper instance queue instead, and onDestroyView stops only this one.
     */
    com.android.volley.RequestQueue requestQueue;

    PasteEditText searchEditText;

    IconPageIndicator bannerIndicator;

    AutoScrollViewPager bannerViewPager;

    private ArrayList<View> dotViews;

    private ViewGroup topView;

    private LinearLayout dotContainer;

    public final int requestCode = 1001;

    BannerAdapter recommendRecyclerAdapter;
    RecyclerView recommendRecycler;
    List<BannerDTO> recommendBannerList;

    ListView listView;
    int selectedCount = 3;
    // number of topics shown in the selected-article header list
    int topTopicCount = 3;
    int columnCount = 4;
    int frameIndex = 0;
    int scrollCount = 0;

    /**
     * Keeps the inflater in a field because initView takes no parameters and reads it from there.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        return initView();
    }

    /**
     * Stops the fragment's own image queue and drops the broadcast receiver so neither outlives
     * the view; the getActivity check skips unregistering once the fragment is detached.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestQueue != null) {
            requestQueue.stop();
        }
        if (actionReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }
    }

    /**
     * Inflates the tab layout and the list header, creates every adapter over the list fields,
     * then loads cached data and starts the network requests; views must be looked up before
     * loadFromCache runs because it writes to them.
     */
    @SuppressWarnings("unchecked")
    protected View initView() {
        View view = inflater.inflate(R.layout.tab_recommended, null);

        // Creates a new request queue and pairs it with the shared ImageCache instance as the
        // memory cache for imageLoader.
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getActivity());
        dataStore = ImageCache.getInstance();
        imageLoader = new com.android.volley.toolbox.ImageLoader(
                requestQueue, dataStore);

        topicList = new ArrayList<>();
        selectedTopicList = new ArrayList<>();
        bannerList = new ArrayList<>();

        searchEditText = (PasteEditText) view
                .findViewById(R.id.edittext_search_recomm);
        searchEditText.setOnClickListener(this);
        view.findViewById(R.id.search_button).setOnClickListener(this);
        view.findViewById(R.id.recommend_welfare).setOnClickListener(this);
        view.findViewById(R.id.recommend_prizes).setOnClickListener(this);
        signDotImage = (ImageView) view.findViewById(R.id.tips_dot_view_sign);

        signLayout = (RelativeLayout) view.findViewById(R.id.sign_layout);
        signLayout.setOnClickListener(this);

        backToTopView = view.findViewById(R.id.bottom_to_top);
        backToTopView.setOnClickListener(this);

        // Only pulling from the top triggers a refresh, and the list can still scroll while a
        // refresh is running.
        pullRefreshList = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshList.setScrollingWhileRefreshingEnabled(true);
        listView = pullRefreshList.getRefreshableView();
        pullRefreshList.setOnRefreshListener(new RecommendedPullRefreshListener(this));
        //==============================firstpage's topview================================================
        topView = (ViewGroup) inflater.inflate(R.layout.main_top_view, null);

        //==============================banner=====================================================================
        bannerIndicator = (IconPageIndicator) topView.findViewById(R.id.ipiAdvert);
        bannerViewPager = (AutoScrollViewPager) topView.findViewById(R.id.asvpAdvert);
        bannerAdapter = new BannerPageAdapter(getActivity());
        bannerViewPager.setAdapter(bannerAdapter);
        bannerIndicator.a(ScreenUtil.dp2px(getActivity(), 3.0F));
        bannerIndicator.setViewPager(bannerViewPager);
        // Banner page changes animate over 800 ms, and the pager advances every 5000 ms, pauses
        // while touched and wraps from the last page to the first.
        ViewPagerUtil.setScrollDuration(bannerViewPager, 800);

        bannerViewPager.setInterval(5000L);
        bannerViewPager.setStopScrollWhenTouch(true);
        bannerViewPager.setCycle(true);

        bannerAdapter.setClickListener(new RecommendedBannerListener(this));
        //==============================firstpage's selected Issue================================================
        moreTopicImage = (ImageView) topView.findViewById(R.id.recommend_more_topic);
        moreTopicImage.setOnClickListener(this);
        issueList = new ArrayList<>();
        selectedPostAdapter = new IssueChoiceAdapter(getActivity(), issueList);
        selectedPostList = (ScrollListView) topView.findViewById(R.id.listviewSelectedPost);
        selectedPostList.setAdapter(selectedPostAdapter);

        selectedPostList.setOnItemClickListener(new RecommendedIssueClickListener(this));

        selectedArticleAdapter = new TopicListAdapter2(
                getActivity(), selectedTopicList);
        selectedArticleAdapter.setShowLabelLayout(true);
        selectedArticleAdapter.setShowTypeIcon(false);

        selectedArticleList = (ScrollListView) topView.findViewById(R.id.listviewSelectedArticle);
        selectedArticleList.setAdapter(selectedArticleAdapter);

        selectedArticleList.setOnItemClickListener(new RecommendedTopicClickListener(this));

        selectedArticleLayout = (LinearLayout) topView.findViewById(R.id.layout_selected_article);

        selectedLabelList = new ArrayList<>();

        recommend4LabelLayout = (RelativeLayout) topView.findViewById(R.id.layout_recommend_4label);

        //=========所有标签
        labelGrid = (GridView) topView.findViewById(R.id.recommend_labellist);

        labelGridList = new ArrayList<>();
        labelGridAdapter = new LabelAllGridAdapter(getActivity(), labelGridList);
        labelGrid.setAdapter(labelGridAdapter);
        labelGrid.setOnItemClickListener(new RecommendedLabelClickListener(this));
        moreLabelImage = (ImageView) topView.findViewById(R.id.img_more_label);
        moreLabelImage.setOnClickListener(this);
        //=========所有标签
        //======================精选推荐
        recommendRecycler = (RecyclerView) topView.findViewById(R.id.recyclerViewRecom);
        recommendRecycler.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recommendRecycler.setLayoutManager(linearLayoutManager);
        recommendBannerList = new ArrayList<>();
        recommendRecyclerAdapter = new BannerAdapter(getActivity(), recommendBannerList);
        recommendRecyclerAdapter.setOnItemClickListener(this);
        recommendRecycler.setAdapter(recommendRecyclerAdapter);
        //======================精选推荐====================
        listView.addHeaderView(topView, null, true);
        listView.setHeaderDividersEnabled(false);

        //=======================firstpage's topview end================================================
        utilityHelper = new ListScrollTracker();
        pullRefreshList.setOnScrollListener(new RecommendedScrollListener(this));

        topicListAdapter = new TopicListAdapter2(getActivity(), topicList);
        topicListAdapter.setShowLabelLayout(true);
        topicListAdapter.setShowTypeIcon(false);

        pullRefreshList.setAdapter(topicListAdapter);

        pullRefreshList.setOnItemClickListener(new TopicItemClickListener(this));
        footerView = inflater.inflate(R.layout.listview_footer, null);
        // Rebuilds labelIds from the stored selected labels; a null or empty stored list leaves it
        // as it was.
        List<LabelDTO> list = (List<LabelDTO>) PreferenceStore.getObject(getActivity(), "labels_selected");
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                LabelDTO label = list.get(i);
                // Appends each id followed by a comma, e.g. "5,9,", so the trailing comma is cut
                // below.
                labelIds += label.getSpecial_id() + ",";
            }
        }
        // Only strips when something was appended; substring up to the last comma turns "5,9,"
        // into "5,9".
        if (labelIds.length() > 0)
            labelIds = labelIds.substring(0, labelIds.lastIndexOf(","));

        loadingLeftGif = (ImageView) view.findViewById(R.id.gif1);
        loadingRightGif = (ImageView) view.findViewById(R.id.gif2);
        loadingLeftGif.setImageResource(R.drawable.loading_left);
        loadingRightGif.setImageResource(R.drawable.loading_right);

        // Assigned before loadFromCache because that method shows this layout when the cache is
        // empty.
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout2);

        loadFromCache();

        titleView = (TextView) view.findViewById(R.id.title);

        // Listens for the app's login and logout broadcasts for as long as the view exists.
        actionReceiver = new ActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(YUIApplication.LOGIN_ACTION);
        filter.addAction(YUIApplication.LOGOUT_ACTION);
        getActivity().registerReceiver(actionReceiver, filter);
        return view;
    }

    /**
     * Package-level entry point for a reload; it applies the same page and needsRefresh check as
     * reloadIfNeeded.
     */
    final void refresh() {
        reloadIfNeeded();
    }

    /**
     * 初始化小圆点
     */
    private void initDots(int dotSize) {
        dotViews = new ArrayList<>();
        for (int i = 0; i < dotSize; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    10, 10);
            params.setMargins(5, 0, 5, 0);

            final View dotView = new View(getActivity());
            if (i == 0) {
                // 默认选中第一个
                dotView.setBackgroundResource(R.drawable.dot_focus);
            } else {
                dotView.setBackgroundResource(R.drawable.dot_normal);
            }
            dotView.setLayoutParams(params);
            dotViews.add(dotView);
            dotContainer.addView(dotView);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.bottom_to_top:
                // Jumps to the first row, which is the header block, and hides the back-to-top
                // button.
                pullRefreshList.getRefreshableView().setSelection(0);
                backToTopView.setVisibility(View.GONE);
                break;
            case R.id.recommend_welfare:
                // Without a login the user is sent to the login screen under loginRequestCode;
                // with one, the welfare page opens with its url from AppState and a tap event is
                // logged.
                if (!PreferenceStore.isLoggedIn(getActivity())) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("fromarticle", "true");
                    startActivityForResult(intent, loginRequestCode);
                } else {
                    Intent newIntent = new Intent(getActivity(), FuliActivity.class);
                    newIntent.putExtra("url", AppState.flsIndexUrl);
                    newIntent.putExtra("title", "福利社");
                    newIntent.putExtra("showShare", false);
                    getActivity().startActivity(newIntent);

                    MobclickAgent.onEvent(getActivity(), "StoreClick");
                }
                break;
            case R.id.recommend_prizes:
                // The prizes entry only shows a waiting toast and logs the tap; it opens no
                // screen.
                Toast.makeText(getActivity(), getResources().getString(R.string.toast_waitforit), Toast.LENGTH_SHORT).show();

                MobclickAgent.onEvent(getActivity(), "RaffleClick");
                break;
            case R.id.recommend_more_topic:
                startActivity(new Intent(getActivity(),
                        AllIssueActivity.class));
                break;
            case R.id.img_more_label:
                intent = new Intent(getActivity(), AllTagActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.search_button:
                // Search opens only while the fragment is attached, since building the Intent
                // needs a Context.
                if (getActivity() != null) {
                    Intent nextIntent = new Intent(getActivity(), SearchActivity.class);
                    startActivity(nextIntent);
                    MobclickAgent.onEvent(getActivity(), "Search");
                }
                break;
            case R.id.edittext_search_recomm:
                Intent nextIntent = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(nextIntent);
                break;
            case R.id.sign_layout:
                if (getActivity() != null) {
                    if (!PreferenceStore.isLoggedIn(getActivity())) {
                        intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("fromarticle", "true");
                        startActivityForResult(intent, loginRequestCode);
                    } else {
                        Intent signIntent = new Intent(getActivity(), FuliActivity.class);
                        signIntent.putExtra("url", AppState.checkinUrl);
                        signIntent.putExtra("title", "签到");
                        signIntent.putExtra("showShare", false);
                        // The check-in page is started through the activity, so its result reaches
                        // this fragment's onActivityResult only if the hosting activity passes it
                        // on.
                        getActivity().startActivityForResult(signIntent, signRequestCode);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Queues two requests, all labels and recommended labels, on the shared VolleyHelper queue;
     * when the fragment is detached nothing is sent.
     */
    final void loadLabelData() {
        if (getActivity() != null) {
            HashMap<String, Object> requestMap = new HashMap<>();
            com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.labelsRequest(requestMap, labelsResponseListener, errorResponseListener);
            VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
            VolleyHelper.getInstance(getActivity()).addToRequestQueue(RequestFactory.recommendLabelRequest(new HashMap<String, Object>(), articlesResponseListener, errorResponseListener));
        }
    }

    com.android.volley.Response.Listener<JSONObject> labelsResponseListener = new LabelsResponseListener(this);

    /**
     * Runs LoadGuideRunnable on a new background thread when the page has changed or a refresh is
     * flagged; that runnable must not touch views directly because it is not on the main thread.
     */
    final void reloadIfNeeded() {
        if (pageIndex != lastLoadedPage || needsRefresh) {
            if (getActivity() != null) {
                Thread thread = new Thread(new LoadGuideRunnable(this));
                thread.start();
            }
        }
    }

    /**
     * Shows the last saved banners and topics at once, then asks the server for fresh data whether
     * or not the cache was usable.
     */
    @SuppressWarnings("unchecked")
    private void loadFromCache() {
        List<BannerDTO> cacheFuli = (List<BannerDTO>) PreferenceStore.getObject(getActivity(), "banner");
        List<BannerDTO> cacheRecommendFuli = (List<BannerDTO>) PreferenceStore.getObject(getActivity(), "bannerRecomm");
        List<TopicDTO> cacheTopics = (List<TopicDTO>) PreferenceStore.getObject(getActivity(), "topicdtos");

        // Both topic lists are emptied first, so an empty cache leaves them empty until the
        // network replies arrive.
        topicList.clear();
        selectedTopicList.clear();
        selectedArticleLayout.setVisibility(View.VISIBLE);

        // The cache is used only when both banners and topics were saved; if either is missing or
        // empty, the loading layout and animation show instead.
        if (cacheFuli != null && cacheFuli.size() > 0 && cacheTopics != null && cacheTopics.size() > 0) {
            if (bannerList != null) {
                bannerList.clear();
            }
            bannerList.addAll(cacheFuli);
            bannerAdapter.setItems(bannerList);
            bannerAdapter.notifyDataSetChanged();
            bannerIndicator.notifyDataSetChanged();
            bannerViewPager.startAutoScroll();
            //==============推荐
            if (cacheRecommendFuli != null && cacheRecommendFuli.size() > 0) {
                if (recommendBannerList != null) {
                    recommendBannerList.clear();
                }
                recommendBannerList.addAll(cacheRecommendFuli);
                recommendRecyclerAdapter.notifyDataSetChanged();
            }
            //===============================
            if (cacheTopics.size() >= topTopicCount) {
                selectedTopicList.addAll(cacheTopics.subList(0, topTopicCount));
                topicList.addAll(cacheTopics.subList(topTopicCount, cacheTopics.size()));
            } else {
                selectedTopicList.addAll(cacheTopics);
            }
            selectedArticleAdapter.notifyDataSetChanged();
            topicListAdapter.notifyDataSetChanged();
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            startLoadingAnimation();
        }

        // These four requests are sent on every call, cache or not; their listeners refill the
        // lists with server data.
        loadTopics();
        loadLabelData();
        VolleyHelper.getInstance(getActivity()).addToRequestQueue(VolleyRequests.requestBanners(new HashMap<String, Object>(), bannerResponseListener, errorResponseListener));
        VolleyHelper.getInstance(getActivity()).addToRequestQueue(RequestFactory.getPostTopicListRequest(new HashMap<String, Object>(), issuesResponseListener, errorResponseListener));

        // Sign status is a per-user request, so it is skipped when no one is logged in.
        if (PreferenceStore.isLoggedIn(getActivity())) {
            loadSignStatus();
        }
    }

    /**
     * Turns login and logout broadcasts into runnables posted on mainHandler, so the follow-up
     * work runs after onReceive returns.
     */
    class ActionReceiver extends BroadcastReceiver {
        final RecommendedFragment fragment = RecommendedFragment.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(YUIApplication.LOGIN_ACTION)) {//登录
                mainHandler.post(new RefreshRunnable(this));
            } else if (intent.getAction().equals(YUIApplication.LOGOUT_ACTION)) {//退出登录
                mainHandler.post(new HideViewRunnable(this));
            }
        }

    }

    Handler uiHandler = new RecommendedRefreshHandler(this);

    /**
     * Applies results only when resultCode is RESULT_OK; otherwise nothing happens, including the
     * super call, which sits inside that check.
     */
    @Override
    public void onActivityResult(int requestCo, int resultCode, Intent data) {
        int result = Activity.RESULT_OK;
        if (resultCode == result) {
            if (requestCo == topicRequestCode) {
                // Missing extras default to 0, so a result without them marks the topic as not
                // liked and sets both counts to 0.
                int is_digg = data.getIntExtra("is_digg", 0);
                // An empty list returns early, which also skips the later branches and the super
                // call.
                if (topicList.size() == 0
                        || topicList.get(selectedIndex) == null)
                    return;
                if (is_digg == 1) {
                    topicList.get(selectedIndex).setIsLike(1);
                } else {
                    topicList.get(selectedIndex).setIsLike(0);
                }
                int digg_count = data.getIntExtra("digg_count", 0);
                topicList.get(selectedIndex).setDigg_count(digg_count);
                int comment_count = data.getIntExtra("comment_count", 0);
                topicList.get(selectedIndex).setComment_count(comment_count);
                topicListAdapter.notifyDataSetChanged();
            }
            if (requestCo == selectedRequestCode) {
                int is_digg = data.getIntExtra("is_digg", 0);
                if (selectedTopicList.size() == 0
                        || selectedTopicList.get(selectedIndex) == null)
                    return;
                if (is_digg == 1) {
                    selectedTopicList.get(selectedIndex).setIsLike(1);
                } else {
                    selectedTopicList.get(selectedIndex).setIsLike(0);
                }
                int digg_count = data.getIntExtra("digg_count", 0);
                selectedTopicList.get(selectedIndex).setDigg_count(digg_count);
                int comment_count = data.getIntExtra("comment_count", 0);
                selectedTopicList.get(selectedIndex).setComment_count(
                        comment_count);
                selectedArticleAdapter.notifyDataSetChanged();
            }
            // Unlike the topic branches, the like count here is adjusted locally rather than read
            // from the result extras.
            if (requestCo == bannerRequestCode) {
                int is_digg = data.getIntExtra("is_digg", 0);
                if (bannerList.size() == 0)
                    return;

                TopicDTO bannerTopic = bannerList.get(bannerPosition)
                        .getTopicdto();
                if (bannerTopic != null) {
                    // The count changes only when the like state flips: with 10 likes and isLike
                    // 0, is_digg 1 gives 11 and isLike 1; if isLike was already 1 the count stays
                    // 10.
                    if (is_digg == 1) {
                        if (bannerTopic.getIsLike() != 1) {
                            bannerList
                                    .get(bannerPosition)
                                    .getTopicdto()
                                    .setDigg_count(
                                            bannerTopic.getDigg_count() + 1);
                        }
                        bannerList.get(bannerPosition).getTopicdto()
                                .setIsLike(1);
                    } else {
                        // Unliking subtracts one only if the topic was liked, so repeated unlike
                        // results cannot push the count down twice.
                        if (bannerTopic.getIsLike() == 1) {
                            bannerList
                                    .get(bannerPosition)
                                    .getTopicdto()
                                    .setDigg_count(
                                            bannerTopic.getDigg_count() - 1);
                        }
                        bannerList.get(bannerPosition).getTopicdto()
                                .setIsLike(0);
                    }
                    int comment_count = data.getIntExtra("comment_count", 0);
                    bannerList.get(bannerPosition).getTopicdto()
                            .setComment_count(comment_count);
                    bannerAdapter.notifyDataSetChanged();
                }

            }
            // A finished check-in screen triggers a fresh sign-status request so the dot reflects
            // the new state.
            if (requestCo == signRequestCode) {
                loadSignStatus();
            }
            super.onActivityResult(requestCo, resultCode, data);
        }
    }

    /**
     * On each resume, compares today's date with the one stored under "dateLocal" and reloads sign
     * status for a logged-in user when the day has changed.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public void onResume() {
        super.onResume();

        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = dateFormat.format(now);
        YUILogUtil.error("date===============", today);
        try {
            SharedPreferences pre = PreferenceStore.getCommonPreferences(getActivity());
            String dateLocal = pre.getString("dateLocal", "");

            // An empty stored date means none was ever saved, and then no reload happens; any
            // exception from the preferences is swallowed.
            if (!dateLocal.equals("")) {
                if (!(today.equals(dateLocal)) && PreferenceStore.isLoggedIn(getActivity())) {
                    loadSignStatus();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores the given day under "dateLocal" with commit, which writes synchronously; failures are
     * ignored.
     */
    final void saveDateLocal(String date) {
        try {
            SharedPreferences pre = PreferenceStore.getCommonPreferences(getActivity());
            SharedPreferences.Editor editor = pre.edit();
            editor.putString("dateLocal", date);
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Returns whole days from now until local midnight of a yyyy-MM-dd date, truncated toward
     * zero: now at 18:00 with a target two days ahead gives 30 hours, so 1; a target tomorrow
     * gives 6 hours, so 0; past dates give 0 or negative values.
     */
    public static int daysUntil(String dateString) throws ParseException {
        // take today's date
        long today, then, diff;
        int days = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date now = new Date();
                // A malformed string makes parse throw java.text.ParseException, which the outer
                // catch swallows, so the method returns 0 instead of throwing.
                then = sdf.parse(dateString).getTime();
                today = now.getTime();

                // get the difference between this date and today in milliseconds
                diff = then - today;

                // then convert this difference into days
                days = new Long(diff / (1000 * 60 * 60 * 24)).intValue();

            } catch (android.net.ParseException pe) {
                pe.printStackTrace();
            }
        } catch (Exception e) {
        }
        return days;
    }

    /**
     * Queues the sign-status request; dailyResponseListener handles the reply and
     * errorResponseListener any failure.
     */
    final void loadSignStatus() {
        HashMap<String, Object> requestMap = new HashMap<>();
        com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.signStatusRequest(requestMap,
                dailyResponseListener, errorResponseListener);
        VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
    }

    com.android.volley.Response.Listener<JSONObject> dailyResponseListener = new CheckStatusResponseListener(this);

    com.android.volley.Response.ErrorListener errorResponseListener = new RecommendedErrorListener(this);

    /**
     * Passing true hides the sign dot and false shows it.
     */
    void setSignDotVisible(boolean gone) {
        if (gone) {
            signDotImage.setVisibility(View.GONE);
        } else {
            signDotImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created with the looper of the thread that builds the fragment, so posted runnables run on
     * that thread.
     */
    public Handler mainHandler = new Handler();

    /**
     * Repeats BannerScrollTask every 200 ms from now on the Timer's own thread; a TimerTask can be
     * scheduled only once, so stopLoadingAnimation must run before this is called again.
     */
    private void startLoadingAnimation() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new BannerScrollTask(this);
        }

        if (timer != null && timerTask != null) {
            timer.schedule(timerTask, 0, 200);
        }
    }

    //停止翻滚
    final void stopLoadingAnimation() {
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
     * Marks each label whose special id is among the logged-in user's subscriptions of any style
     * except "1"; it never clears a selection and does nothing without stored user info, e.g.
     * subscriptions "4" (style 2) and "7" (style 1) mark only label 4.
     */
    void markSelectedLabels(List<LabelDTO> labels) {
        UserInfoDTO info = PreferenceStore.getUserInfo(getActivity());
        if (info != null) {
            List<String> subscribedLabels = new ArrayList<>();
            List<SpecialInfoDTO> sids = info.getSpecialInfoDTOs();
            for (int i = 0; i < sids.size(); i++) {
                SpecialInfoDTO sid = sids.get(i);
                if (!sid.getStyle().equals("1")) {// 排除专题
                    subscribedLabels.add(sid.getSpecial_id());
                }
            }
            for (int i = 0; i < labels.size(); i++) {
                String cur = labels.get(i).getSpecial_id();
                if (subscribedLabels.contains(cur)) {
                    labels.get(i).setSelected(true);
                }
            }
        }
    }

    /**
     * Queues the topic-list request; topicResponseListener handles the reply.
     */
    final void loadTopics() {
        HashMap<String, Object> requestMap = new HashMap<>();
        com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.topicsRequest(requestMap, topicResponseListener, errorResponseListener);
        VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
    }

    com.android.volley.Response.Listener<JSONObject> topicResponseListener = new TopicsResponseListener(this);

    com.android.volley.Response.Listener<JSONObject> articlesResponseListener = new HotTopicsResponseListener(this);

    com.android.volley.Response.Listener<JSONObject> recommendResponseListener = new RefreshResponseListener(this);

    com.android.volley.Response.Listener<JSONObject> guideResponseListener = new GuideResponseListener(this);

    com.android.volley.Response.Listener<JSONObject> bannerResponseListener = new BannerResponseListener(this);

    com.android.volley.Response.Listener<JSONObject> issuesResponseListener = new RecommendedIssuesListener(this);

    /**
     * Clicks in the horizontal recommendation strip come here and are opened as flag 2, so they
     * index recommendBannerList and log no analytics events.
     */
    @Override
    public void onItemClick(int position, View view) {
        openBannerTarget(position, 2);
    }

    /**
     * Opens the screen for a banner by its type string; flag 1 means the banner pager and any
     * other value the recommendation strip.
     */
    void openBannerTarget(int position, int flag) {
        BannerDTO banner;
        if (flag == 1) {
            // Pager positions can run past the list because the pager cycles, so they wrap: with 4
            // banners, position 9 becomes 1.
            position %= bannerList.size();
            bannerPosition = position;
            banner = bannerList.get(position);
        } else {
            banner = recommendBannerList.get(position);
        }

        String name = "";
        String id = "";
        // Type "1" opens the topic or label detail; style "1" and "2" only decide the name and
        // which analytics event is logged.
        if (banner.getType().equals("1")) {//精选专题
            Intent intent = new Intent(getActivity(),
                    TopicDetailActivity.class);
            intent.putExtra("name", banner.getTitle());
            intent.putExtra("special_id", banner.getRecommend_id());
            intent.putExtra("style", banner.getStyle());
            getActivity().startActivity(intent);

            if (banner.getStyle().equals("1")) {
                name = "专题";
                id = banner.getRecommend_id();
                HashMap<String, String> map = new HashMap<>();
                map.put("name", banner.getTitle());
                map.put("special_id", banner.getRecommend_id());
                map.put("from", "Recommended");
                if (flag == 1) {
                    MobclickAgent.onEvent(getActivity(), "TopicClick",
                            map);
                }
            } else if (banner.getStyle().equals("2")) {
                name = "标签";
                id = banner.getRecommend_id();
                HashMap<String, String> map = new HashMap<>();
                map.put("name", banner.getTitle());
                map.put("special_id", banner.getRecommend_id());
                map.put("from", "Recommended");
                if (flag == 1) {
                    MobclickAgent.onEvent(getActivity(), "LabelClick",
                            map);
                }
            }

        } else if (banner.getType().equals("3")) {//精选外链
            id = banner.getUrl();
            // Internal links open in LotteryActivity; anything else goes to whichever app handles
            // a VIEW intent for the url.
            if (banner.getTarget()
                    .equals("internal")) {//内部链接
                name = "内部链接";
                Intent intent = new Intent(getActivity(), LotteryActivity.class);
                intent.putExtra("url", banner.getUrl());
                intent.putExtra("title", banner.getTitle());
                startActivity(intent);
            } else {
                name = "外部链接";
                Intent intent = null;
                // Exceptions such as no app being able to open the url are swallowed, so the tap
                // does nothing.
                try {
                    intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri
                            .parse(banner.getUrl()));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        } else if (banner.getType().equals("2")) {//精选文章
            // The article's own type picks the detail screen; each is started through the activity
            // under bannerRequestCode, whose result handling relies on bannerPosition.
            if (banner.getTopicdto().getType().equals("guide")) {//导购
                name = "导购";
                id = banner.getTopicdto().getFeed_id() + "";
                Intent intent2 = new Intent(getActivity(),
                        ArticleActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putParcelable("topicdto", banner.getTopicdto());
                intent2.putExtras(bundle2);
                getActivity().startActivityForResult(intent2,
                        bannerRequestCode);
            } else if (banner.getTopicdto().getType().equals("postimage")) {//文章
                name = "文章";
                id = banner.getTopicdto().getFeed_id() + "";
                Intent intent2 = new Intent(getActivity(),
                        ArticleActivity2.class);
                Bundle bundle2 = new Bundle();
                bundle2.putParcelable("topicdto", banner.getTopicdto());
                intent2.putExtras(bundle2);
                getActivity().startActivityForResult(intent2,
                        bannerRequestCode);
            } else if (banner.getTopicdto().getType().equals("activity")) {//活动
                name = "活动";
                id = banner.getTopicdto().getFeed_id() + "";
                Intent intent2 = new Intent(getActivity(),
                        EventActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putParcelable("topicdto", banner.getTopicdto());
                intent2.putExtras(bundle2);
                getActivity().startActivityForResult(intent2,
                        bannerRequestCode);
            } else if (banner.getTopicdto().getType().equals("comic")) {//漫画
                Intent intent2 = new Intent(getActivity(),
                        ComicDetailActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putParcelable("topicdto", banner.getTopicdto());
                intent2.putExtras(bundle2);
                getActivity().startActivityForResult(intent2,
                        bannerRequestCode);
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("name", banner.getTopicdto().getTitle());
            map.put("from", "Recommended");
            // Logs the icon's file name as the article type, e.g. ".../icons/hot.png" gives
            // "hot.png"; a null or empty url logs "无".
            String icon_url = banner.getTopicdto().getIcon_url();
            if (icon_url == null || icon_url.equals("")) {
                map.put("type", "无");
            } else {
                if (icon_url.contains("/")) {
                    icon_url = icon_url.substring(icon_url.lastIndexOf("/") + 1);
                }
                map.put("type", icon_url);
            }

            if (flag == 1) {
                MobclickAgent.onEvent(getActivity(), "ArticleClick", map);
            }
        } else if (banner.getType().equals("4")) {//圈子详情
            name = "圈子";
            id = banner.getRecommend_id();

            CircleInfoDTO circle = new CircleInfoDTO();
            circle.setWeiba_id(id);
            Intent intent = new Intent(getActivity(), CircleMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("circleInfoDTO", circle);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        } else if (banner.getType().equals("5")) {//爆料
            name = "爆料";
            id = banner.getRecommend_id();
            Intent it = new Intent(getActivity(), PostDetailActivity.class);
            it.putExtra("post_id", id);
            it.putExtra("post_uid", "");
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        } else if (banner.getType().equals("6")) {//话题
            name = "话题";
            id = banner.getRecommend_id();
            Intent it = new Intent(getActivity(), IssueMainActivity.class);
            it.putExtra("topic_id", id);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        } else if (banner.getType().equals("7")) {//商品分类
            name = "商品分类";
            id = banner.getRecommend_id();
            Intent it = new Intent(getActivity(), ProductListActivity.class);
            it.putExtra("type_id", id);
            try {
                it.putExtra("title", banner.getTitle());
            } catch (Exception e) {

            }
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        } else if (banner.getType().equals("8")) {//商品详情
            name = "商品详情";
            id = banner.getRecommend_id();
            Intent it = new Intent(getActivity(), ProductActivity.class);
            it.putExtra("good_id", id);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        }
        // Records name, id and the one-based position, e.g. a type "4" banner with id 12 at
        // position 0 gives "圈子_12_1"; an unmatched type leaves name and id empty.
        HashMap<String, String> map = new HashMap<>();
        map.put("data", name + "_" + id + "_" + (position + 1));
        if (flag == 1) {
            MobclickAgent.onEvent(getActivity(),
                    "BannerRecord", map);
        }
    }
}

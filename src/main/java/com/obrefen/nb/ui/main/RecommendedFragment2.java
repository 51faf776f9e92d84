/*
 * Shows the recommended feed: an auto-scrolling banner carousel in a list header above a list of
 * topics, with pull-to-refresh and a refresh whenever scrolling stops at the top. initView builds
 * the views and joins the ids of labels saved in PreferenceStore into specialId. When offline it
 * restores banners and topics cached under banner and topicdtos; otherwise it requests both over
 * the network. The Volley listeners fill the shared banners and topics lists that the adapters
 * draw from, and write them back to that cache. Tapping a banner or topic opens
 * TopicDetailActivity for a result, and onActivityResult copies the returned like and comment
 * counts into the item whose index was stored at the tap.
 */
package com.obrefen.nb.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.nb.R;
import com.obrefen.nb.adapters.BannerPageAdapter;
import com.obrefen.nb.adapters.TopicListAdapter2;
import com.obrefen.nb.ui.label.TopicDetailActivity;
import com.obrefen.nb.dtos.BannerDTO;
import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.dtos.TopicDTO;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.ScreenUtil;
import com.obrefen.nb.utils.NetworkUtils;
import com.obrefen.nb.utils.ViewPagerUtil;
import com.obrefen.nb.view.AutoScrollViewPager;
import com.obrefen.nb.volley.VolleyHelper;
import com.obrefen.nb.volley.VolleyRequests;
import com.viewpagerindicator.IconPageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendedFragment2 extends Fragment implements View.OnClickListener {

    private LayoutInflater inflater;

    private ListView listView;
    private ViewGroup headerView;
    private View placeholderView;
    View footerView;

    TopicListAdapter2 topicAdapter;
    List<TopicDTO> topics;
    BannerPageAdapter bannerAdapter;
    List<BannerDTO> banners;

    SwipeRefreshLayout refreshLayout;

    private LinearLayout dotContainer;

    /**
     * Index in topics and in banners of the item last opened; onActivityResult updates that entry,
     * so it must be set before startActivityForResult.
     */
    int topicIndex;
    int bannerIndex;

    private ArrayList<View> dotViews;

    AutoScrollViewPager bannerPager;
    private ImageView searchButton;

    /**
     * Page number sent with the next topic request. pageListener clears the list when it is 1 and
     * increments it after each parsed response, and every refresh path resets it to 1.
     */
    int page = 1;
    private int pageSize = 10;


    /**
     * Guards the scroll-triggered refresh. It is set back to true right after reload is queued, so
     * every idle stop at the top starts another load.
     */
    boolean autoRefresh = true;

    /**
     * Request codes that tell onActivityResult whether the detail screen was opened from the topic
     * list (222) or from a banner (444).
     */
    public final int topicRequestCode = 222;
    private final int commentRequestCode = 444;
    private LinearLayout spareContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;

        return initView();
    }

    @SuppressLint("InflateParams")
    protected View initView() {
        View root = inflater.inflate(R.layout.tab_recommended, null);

        topics = new ArrayList<>();
        banners = new ArrayList<>();

        listView = (ListView) root.findViewById(R.id.pull_refresh_list);
        TextView emptyView = new TextView(getActivity());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(R.string.empty_view);
        listView.setEmptyView(emptyView);

        headerView = (ViewGroup) inflater.inflate(R.layout.main_top_view, null);
        bannerIndicator = (IconPageIndicator) headerView.findViewById(R.id.ipiAdvert);
        bannerPager = (AutoScrollViewPager) headerView.findViewById(R.id.asvpAdvert);
        bannerAdapter = new BannerPageAdapter(getActivity());
        bannerPager.setAdapter(bannerAdapter);
        bannerIndicator.a(ScreenUtil.dip2px(getActivity(), 3.0F));
        bannerIndicator.setViewPager(bannerPager);
        ViewPagerUtil.setScrollDuration(bannerPager, 800);
        bannerPager.setInterval(3000);
        bannerPager.setStopScrollWhenTouch(true);
        bannerPager.setCycle(true);// 循环开关
        bannerAdapter.setClickListener(new BannerPageAdapter.PageClickListener() {
            @Override
            public void onPageClick(int position) {
                // Ignores positions past the end of banners, so banners.get below stays in range.
                if (position >= banners.size()) {
                    return;
                }
                bannerIndex = position;
                Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
                intent.putExtra("topicDTO", (android.os.Parcelable) banners.get(position).getTopic());
                startActivityForResult(intent, commentRequestCode);
            }
        });
        listView.addHeaderView(headerView, null, true);
        listView.setHeaderDividersEnabled(false);// headerView 顶着线
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // Position 0 is the banner header, so this runs when scrolling comes to
                        // rest at the very top: it shows the spinner, restarts paging at 1 and
                        // reloads only the topic page, not the banners.
                        if (view.getFirstVisiblePosition() == 0) {
                            if (autoRefresh) {
                                autoRefresh = false;
                                refreshLayout.setRefreshing(true);
                                page = 1;
                                reload();
                            }
                            autoRefresh = true;
                        }
                        break;
                    case SCROLL_STATE_FLING:
                        break;

                    case SCROLL_STATE_TOUCH_SCROLL:
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        topicAdapter = new TopicListAdapter2(getActivity(), topics);
        listView.setAdapter(topicAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list positions are shifted by the header view
                int index = position - listView.getHeaderViewsCount();
                // Besides header taps (negative index), this drops taps on the footer, whose index
                // equals topics.size().
                if (index < 0 || index >= topics.size()) {
                    return;
                }
                topicIndex = index;
                Intent topicDetail = new Intent(getActivity(), TopicDetailActivity.class);
                topicDetail.putExtra("topicDTO", (android.os.Parcelable) topics.get(index));
                startActivityForResult(topicDetail, topicRequestCode);
            }
        });

        footerView = inflater.inflate(R.layout.listview_footer, null);
        listView.addFooterView(footerView);

        // Builds specialId as a comma-separated list of the saved label ids: ids 3 and 7 give
        // "3,7,", which is then cut at the last comma to "3,7".
        List<LabelDTO> dtos = (List<LabelDTO>) PreferenceStore.getObject(getActivity(), "labels_selected");
        if (dtos != null && dtos.size() > 0) {
            for (int i = 0; i < dtos.size(); i++) {
                LabelDTO dto = dtos.get(i);
                specialId = specialId + dto.getId() + ",";
            }
        }
        if (specialId.length() > 0) {
            specialId = specialId.substring(0, specialId.lastIndexOf(","));
        }

        searchButton = (ImageView) root.findViewById(R.id.search_button);
        searchButton.setOnClickListener(this);

        // Offline, the screen shows the last cached banners and topics instead of sending
        // requests.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            loadCachedData();
        } else {
            loadTopics();
        }

        refreshLayout.setColorScheme(R.color.main_color_text, R.color.main_color_text, R.color.main_color_text, R.color.main_color_text);
        // Sets the layout's private mTouchSlop, the drag distance in pixels before a pull counts
        // as a refresh gesture, to 150 by reflection; if the field is absent or cannot be set, the
        // stack trace is printed and the default stays.
        try {
            Field fTouchSlop = SwipeRefreshLayout.class.getDeclaredField("mTouchSlop");
            fTouchSlop.setAccessible(true);
            fTouchSlop.set(refreshLayout, 150);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        refreshLayout.setOnRefreshListener(refreshListener);

        return root;
    }

    /**
     * Pull-to-refresh restarts at page 1 and runs reload 2000 ms later through handler; the
     * spinner shown by the gesture is hidden only when pageListener or errorListener runs.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            page = 1;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reload();
                }
            }, 2000);
        }
    };

    /**
     * Refreshes only the topic list; banners are requested once per initView, from loadTopics.
     */
    final void reload() {
        loadTopicPage();
    }

    IconPageIndicator bannerIndicator;
    /**
     * Used only to post the delayed reload; it handles no messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    public boolean needsRefresh = false;
    String specialId = "";

    /**
     * Creates count dots of 10 by 10 pixels with 5-pixel side margins, the first drawn with
     * dot_focus and the rest with dot_normal, and appends them to dotContainer. Callers must clear
     * the container first, as topicListener does, or the old dots remain.
     */
    private void addDots(int count) {
        dotViews = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
            params.setMargins(5, 0, 5, 0);
            final View view = new View(getActivity());
            if (i == 0) {
                view.setBackgroundResource(R.drawable.dot_focus);
            } else {
                view.setBackgroundResource(R.drawable.dot_normal);
            }
            view.setLayoutParams(params);
            dotViews.add(view);
            dotContainer.addView(view);
        }
    }

    /**
     * Appends ten blank TopicDTO objects and redraws the list.
     */
    private void fillPlaceholderTopics() {
        for (int i = 0; i < 10; i++) {
            TopicDTO topic = new TopicDTO();
            topics.add(topic);
        }
        topicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_button:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }

    /**
     * Queues the banner request and then the first topic page. The two run independently, so
     * either listener may finish first.
     */
    final void loadTopics() {
        JsonObjectRequest topicJsonRequest = VolleyRequests.requestBanners(new HashMap<String, Object>(), topicListener, errorListener);
        VolleyHelper.getInstance(getActivity()).addToRequestQueue(topicJsonRequest);

        loadTopicPage();
    }

    /**
     * special_id is sent only when PreferenceStore reports that labels were selected; otherwise
     * the request carries just page and count (10).
     */
    private void loadTopicPage() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("count", pageSize);
        if (PreferenceStore.isLabelSelected(getActivity())) {
            map.put("special_id", specialId);
        }
        JsonObjectRequest v2 = VolleyRequests.requestTopics(map, pageListener,
                errorListener);
        VolleyHelper.getInstance(getActivity()).addToRequestQueue(v2);
    }

    /**
     * Replaces banners with the parsed toplist entries, caches them under banner and rebuilds one
     * dot per adapter page. A parse error partway through leaves banners holding only the entries
     * read so far, and the adapter update, cache write and dot rebuild are skipped.
     */
    Response.Listener<JSONObject> topicListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            banners.clear();
            try {
                JSONArray digelist = response.getJSONArray("toplist");
                for (int i = 0; i < digelist.length(); i++) {
                    JSONObject response2 = digelist.getJSONObject(i);
                    BannerDTO dto = new BannerDTO();
                    dto.parseJson(response2);
                    banners.add(dto);
                }
                bannerAdapter.setItems(banners);
                bannerAdapter.notifyDataSetChanged();
                PreferenceStore.saveObject(getActivity(), banners, "banner");

                dotContainer.removeAllViews();
                addDots(bannerAdapter.getCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * A failed banner or topic request only hides the refresh spinner; both lists keep what they
     * had.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            refreshLayout.setRefreshing(false);
        }
    };

    /**
     * On page 1 the list is cleared first, so a refresh replaces the list instead of appending to
     * it. The whole accumulated list is cached under topicdtos, and page advances only when
     * parsing succeeds; for example, page 1 with ten results leaves page at 2. The spinner is
     * hidden either way.
     */
    Response.Listener<JSONObject> pageListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (page == 1) {
                topics.clear();
            }
            try {
                JSONArray array = response.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject response2 = array.getJSONObject(i);
                    TopicDTO topic = new TopicDTO();
                    topic.parseJson(response2);
                    topics.add(topic);
                }
                topicAdapter.notifyDataSetChanged();
                PreferenceStore.saveObject(getActivity(), topics, "topicdtos");
                page++;
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshLayout.setRefreshing(false);
        }
    };

    /**
     * Reads back the lists the two listeners saved. The topics field is cleared and refilled, not
     * replaced, because topicAdapter was built with that list object; the local variable shadows
     * the field, hence this.topics.
     */
    private void loadCachedData() {
        List<BannerDTO> list = (List<BannerDTO>) PreferenceStore.getObject(
                getActivity(), "banner");
        bannerAdapter.setItems(list);
        bannerAdapter.notifyDataSetChanged();

        List<TopicDTO> topics = (List<TopicDTO>) PreferenceStore.getObject(
                getActivity(), "topicdtos");
        this.topics.clear();
        this.topics.addAll(topics);
        topicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == topicRequestCode) {
                // Copies the detail screen's like flag (any value other than 1 becomes 0), like
                // count and comment count onto the topic at topicIndex, then redraws.
                int isDigg = data.getIntExtra("is_digg", 0);
                if (topics.size() == 0) {
                    return;
                }
                if (topics.get(topicIndex) == null) {
                    return;
                }
                if (isDigg == 1) {
                    topics.get(topicIndex).setIsDigg(1);
                } else {
                    topics.get(topicIndex).setIsDigg(0);
                }
                int diggCount = data.getIntExtra("digg_count", 0);
                topics.get(topicIndex).setDiggCount(diggCount);
                int commentCount = data.getIntExtra("comment_count", 0);
                topics.get(topicIndex).setCommentCount(commentCount);
                topicAdapter.notifyDataSetChanged();
            }
            if (requestCode == commentRequestCode) {
                int isDigg = data.getIntExtra("is_digg", 0);
                // For a banner the like count is adjusted here, not copied. With a stored count of
                // 5 and isDigg 0, a result of is_digg 1 gives 6 and flag 1; a result of 0 against
                // a stored 1 gives 4; an unchanged flag leaves the count alone.
                TopicDTO topicDTO = banners.get(bannerIndex).getTopic();
                if (topicDTO != null) {
                    if (isDigg == 1) {
                        if (topicDTO.getIsDigg() != 1) {
                            banners.get(bannerIndex).getTopic().setDiggCount(
                                    topicDTO.getDiggCount() + 1);
                        }
                        banners.get(bannerIndex).getTopic().setIsDigg(1);
                    } else {
                        if (topicDTO.getIsDigg() == 1) {
                            banners.get(bannerIndex).getTopic().setDiggCount(
                                    topicDTO.getDiggCount() - 1);
                        }
                        banners.get(bannerIndex).getTopic().setIsDigg(0);
                    }

                    int commentCount = data.getIntExtra("comment_count", 0);
                    banners.get(bannerIndex).getTopic().setCommentCount(commentCount);
                    bannerAdapter.notifyDataSetChanged();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}

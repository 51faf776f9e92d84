/*
 * Shows one page at a time of goods for the type id passed in the intent, with four sort tabs that
 * each map to an `order` value sent with the list request. `initViews` wires the views, starts a
 * timer-driven loading animation, binds the static `goodList` to a `ProductAdapter`, then calls
 * `initPage`. `initPage` sends a Volley list request whose replies go to `successListener` and
 * `errorListener`. Like and unlike requests are chosen from the good's `is_digg` flag and answered
 * by the digg listeners. Opening a good through `onGoodClick` stores it in `selectedGood`, and the
 * product page's result later writes the new like state and count back into it.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.LoginActivity;
import com.obrefen.app.ProductActivity;
import com.obrefen.app.R;
import com.obrefen.nb.adapters.GoodsWaterfallAdapter.GoodsItemListener;
import com.obrefen.nb.adapters.ProductAdapter.OnGoodActionListener;
import com.obrefen.nb.dtos.GoodDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.utils.ListScrollTracker;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 显示某个类别下的商品列表
 *
 */
public class ProductListActivity extends BaseLoginActivity implements View.OnClickListener,
        OnGoodActionListener, GoodsItemListener {
    /**
     * Static, so every instance of this activity shares one list. `initViews` replaces it with a
     * fresh list and hands that same reference to the adapter. Click positions from the adapter
     * are indexes into it.
     */
    public static List<GoodDTO> goodList;
    TextView followCountLabel;// 排序的TAB之一
    TextView topicCountLabel;// 排序的TAB之一
    TextView tagCountLabel;// 排序的TAB之一
    TextView priceCountLabel;// 排序的TAB之一

    private LinearLayout followTab;
    private LinearLayout topicTab;
    private LinearLayout tagTab;
    private LinearLayout priceTab;


    ImageView sortUpIcon;// 排序的箭头
    ImageView sortDownIcon;

    // 空白页面
    RelativeLayout emptyLayout;
    // loading页面
    RelativeLayout loadingLayout;

    ProgressBar loadingCircle;

    PullToRefreshListView refreshListView;// 下拉加载

    com.obrefen.nb.adapters.ProductAdapter productAdapter;// 对应ListView各个栏目的adapater

    private ListView listView;


    Timer timer;// loading使用的timer对象
    TimerTask timerTask;// loading使用的timerTask

    ImageView loadingGifLeft;
    ImageView loadingGifRight;

    RelativeLayout emptyTextLayout;


    // 价格排序状态：0=>未按价格，1=>低到高，2=>高到低
    int sortMode = 0;
    // 页码
    int page = 1;

    // 每页行数
    private int pageSize = 10;

    // 是否需要重新初始化
    boolean needReload = true;

    // 已加载的页码
    int loadedPage = 0;

    int frameIndex = 0;

    // 排序模式
    String orderBy = "";

    // 标签id
    String typeId;
    // 标签
    String title;

    // 标记digg的位置
    int diggPosition;
    // 标记点击的位置
    int clickedPosition;

    com.obrefen.nb.utils.ListScrollTracker utils;

    /**
     * Set by `onGoodClick` and `onGoodAction`. `onActivityResult` writes the returned `is_digg`
     * and `digg_count` into this object for `requestDigg` results.
     */
    GoodDTO selectedGood;


    /**
     * Request codes given to `startActivityForResult`. `onActivityResult` acts only on
     * `requestDigg`.
     */
    public final int requestProduct = 5660;
    public final int requestDigg = 5700;
    private final int requestLogin = 555;// 请求登录


    Handler refreshHandler = new ProductListRefreshHandler(this);


    // 商品列表请求成功的回调
    Response.Listener<JSONObject> successListener = new ProductListResponseListener(
            this);
    // 商品列表请求失败的回调
    Response.ErrorListener errorListener = new ProductListErrorListener(this);


    Handler toggleHandler = new ProductListToggleHandler(this);


    // == diggSuccessListener==== 点赞成功的后续处理动作
    // ======cancelDiggSuccessListener==== 取消点赞成功的后续处理动作

    Response.Listener<JSONObject> diggSuccessListener = new FavoriteResponseListener(
            this);
    Response.Listener<JSONObject> cancelDiggSuccessListener = new UnfavoriteResponseListener(
            this);
    Response.ErrorListener diggErrorListener = new EmptyErrorListener(this);// 点赞失败的处理

    @Override
    public void onClick(View v) {


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_list;
    }

    @Override
    protected void initViews() {
        // `typeId` and `title` are read from the extras before any request goes out, because
        // `initPage` sends nothing while `typeId` is null.
        setTopBarWithResId(true, R.string.back, true,
                R.string.title_product_list, false, R.string.title_register);


        loadingCircle=(ProgressBar)findViewById(R.id.loading_circle);
        Intent intent = getIntent();
        // With no extras, `typeId` stays null and the `initPage` call at the end of this method
        // sends no request.
        if (intent.getExtras() != null) {
            typeId = intent.getStringExtra("type_id");
            title = intent.getStringExtra("title");
            if (title != null) {
                titleText.setText(title);
            }
        }

        sortUpIcon = (ImageView) findViewById(R.id.img_sort_up);
        sortDownIcon = (ImageView) findViewById(R.id.img_sort_down);

        followCountLabel = (TextView) findViewById(R.id.count_follow_lab);
        topicCountLabel = (TextView) findViewById(R.id.count_topic_lab);
        tagCountLabel = (TextView) findViewById(R.id.count_tag_lab);
        priceCountLabel = (TextView) findViewById(R.id.count_price_lab);

        followTab = (LinearLayout) findViewById(R.id.text0);
        topicTab = (LinearLayout) findViewById(R.id.text1);
        tagTab = (LinearLayout) findViewById(R.id.text2);
        priceTab = (LinearLayout) findViewById(R.id.text3);

        // Tab indexes 0 to 3 are the branch numbers in `selectSortTab`. Index 3 is the price tab,
        // which toggles its direction on each tap.
        followTab.setOnClickListener(new SortTabClickListener(0));
        topicTab.setOnClickListener(new SortTabClickListener(1));
        tagTab.setOnClickListener(new SortTabClickListener(2));
        priceTab.setOnClickListener(new SortTabClickListener(3));
        leftButtonLayout.setOnClickListener(new BackClickListener(this));

        // 默认选中卡片0
        followCountLabel.setSelected(true);

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout2);
        emptyTextLayout = (RelativeLayout) findViewById(R.id.empty_text_layout);


        refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

        // 设置PullRefreshListView的刷新模式
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // Lets the user keep scrolling the list while a pull-to-refresh is still running.
        refreshListView.setScrollingWhileRefreshingEnabled(true);

        listView = refreshListView.getRefreshableView();

        // 为PullRefreshListView设置刷新监听
        refreshListView
                .setOnRefreshListener(new PullRefreshListener(this));

        utils = new ListScrollTracker();

        // 为列表对象添加滚动监听器
        refreshListView
                .setOnScrollListener(new ProductListScrollListener(this));

        // Must be created before the adapter, since the adapter is given this exact list object.
        goodList = new ArrayList<GoodDTO>();
        // 与Adapater绑定
        productAdapter = new com.obrefen.nb.adapters.ProductAdapter(this, goodList);
        productAdapter.setListener(this);

        refreshListView.setAdapter(productAdapter);


        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);


        // 设置loading的gif图像
        loadingGifLeft = (ImageView) findViewById(R.id.gif1);
        loadingGifRight = (ImageView) findViewById(R.id.gif2);
        loadingGifLeft.setImageResource(R.drawable.loading_left);
        loadingGifRight.setImageResource(R.drawable.loading_right);



        // The animation timer fires immediately and then every 200 ms until `stopTimer` is called.
        startTimer();

        loadingLayout.setVisibility(View.VISIBLE);

        // First load: `page` is 1, `loadedPage` is 0 and `needReload` is true, so the guard in
        // `initPage` passes and page 1 is requested.
        initPage();
    }

    // 选择排序方式，刷新显示的结果集
    private void selectSortTab(int selectIndex) {
        // 初始化所有统计label的选中状态
        if (selectIndex == 0) {
            // 选中第一个
            followCountLabel.setSelected(true);
            topicCountLabel.setSelected(false);
            tagCountLabel.setSelected(false);
            priceCountLabel.setSelected(false);

            // 清除价格排序
            sortMode = 0;

            // `sortMode` was just reset to 0, so both arrows turn gray.
            updateSortIcons();
            // 并设置orderBy
            orderBy = "";

        } else if (selectIndex == 1) {
            // 选中第二个
            followCountLabel.setSelected(false);
            topicCountLabel.setSelected(true);
            tagCountLabel.setSelected(false);
            priceCountLabel.setSelected(false);

            // 清除价格排序
            sortMode = 0;

            updateSortIcons();

            // 并设置orderBy
            orderBy = "new";

        } else if (selectIndex == 2) {
            // 选中第三个
            followCountLabel.setSelected(false);
            topicCountLabel.setSelected(false);
            tagCountLabel.setSelected(true);
            priceCountLabel.setSelected(false);

            // 清除价格排序
            sortMode = 0;

            updateSortIcons();

            // 并设置orderBy
            orderBy = "digg_count";
        } else if (selectIndex == 3) {
            // 选中第四个
            followCountLabel.setSelected(false);
            topicCountLabel.setSelected(false);
            tagCountLabel.setSelected(false);
            priceCountLabel.setSelected(true);

            // 价格排序在低到高和高到低之间切换
            if (sortMode == 0) {
                // The price tab cycles its direction. Coming from another tab (mode 0), the first
                // tap gives low to high. Later taps alternate. Example: three taps move the mode
                // 0→1 (`price_low`), 1→2 (`price_high`), then 2→1 (`price_low`).
                sortMode = 1;
                orderBy = "price_low";
            } else if (sortMode == 1) {

                sortMode = 2;
                orderBy = "price_high";
            } else if (sortMode == 2) {
                sortMode = 1;
                orderBy = "price_low";
            }
            updateSortIcons();
        }

        // 然后刷新ListItem
        needReload = true;
        // Resetting `page` to 1 and `loadedPage` to 0 while `needReload` is true makes `initPage`
        // re-send page 1 with the new `orderBy`. Without this, a tab change on an already loaded
        // page could be skipped.
        page = 1;
        loadedPage = 0;
        // `loadingCircle` is made visible here. Hiding it again is outside this method.
        loadingCircle.setVisibility(View.VISIBLE);
        initPage();

    }

    /**
     * Mode 0 shows both arrows gray, mode 1 shows the up arrow red, and mode 2 shows the down
     * arrow red. Any other value leaves the icons unchanged.
     */
    private void updateSortIcons() {
        if (sortMode == 0) {
            sortUpIcon
                    .setImageResource(R.drawable.icon_sort_up_gray);
            sortDownIcon
                    .setImageResource(R.drawable.icon_sort_down_gray);
        } else if (sortMode == 1) {
            sortUpIcon
                    .setImageResource(R.drawable.icon_sort_up_red);
            sortDownIcon
                    .setImageResource(R.drawable.icon_sort_down_gray);
        } else if (sortMode == 2) {
            sortUpIcon
                    .setImageResource(R.drawable.icon_sort_up_gray);
            sortDownIcon
                    .setImageResource(R.drawable.icon_sort_down_red);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }


    /**
     * Sends a request when `page` differs from `loadedPage` or `needReload` is set, and only if
     * `typeId` is non-null. Example: `page`=2, `loadedPage`=2, `needReload`=false sends nothing.
     * This method never clears `needReload`, so while it stays true, every call re-sends.
     */
    public void initPage() {

        // 已经加载了当前的page，并且不需要重新加载的话都可以提前结束
        if ((!(page == loadedPage) || needReload) && typeId != null) {
            // `loadedPage` is recorded before the request is queued, so a second call for the same
            // page is skipped even while the first is still in flight.
            loadedPage = page;

            Map<String,Object> params=new HashMap<String, Object>();
            // Query parameters: page number, page size (`pageSize`, 10), sort key (empty for the
            // default tab) and the type id.
            params.put("page", page);
            params.put("count", pageSize);
            params.put("order", orderBy);
            params.put("type_id", typeId);


            com.android.volley.toolbox.JsonObjectRequest request=RequestFactory.getGoodsListRequest(params, successListener, errorListener);

            VolleyHelper.getInstance(this).addRequest(request);
        }
    }


    // 开始loading动画的Timer
    private void startTimer() {
        // The existing Timer is reused. Any earlier task is cancelled first, so only one animation
        // task runs at a time.
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new ToggleTimerTask2(this);
        if (timer != null && timerTask != null) {
            timer.schedule(timerTask, 0, 200);
        }
    }

    // 停止动画Timer
    final void stopTimer() {
        // Both fields are nulled because a cancelled `java.util.Timer` cannot schedule again. This
        // lets a later `startTimer` build a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }


    @Override
    public void onPrimaryClick(int position) {
        // Only acts when logged in. Otherwise the tap does nothing here, unlike `onGoodAction`,
        // which opens the login screen.
        if (PreferenceStore.isLoggedIn(ProductListActivity.this)) {
            // 如果已经点过赞则取消点赞，否则点赞
            diggPosition = position;
            GoodDTO dto = goodList
                    .get(diggPosition);
            // `is_digg` 0 sends a like request. Any other value sends a cancel request. Both share
            // `diggErrorListener`.
            if (dto.getIs_digg() == 0) {// 点赞

                Map<String,Object> params=new HashMap<String, Object>();
                params.put("goods_id", dto.getGoods_id());


                com.android.volley.toolbox.JsonObjectRequest request=RequestFactory.diggGoodRequest(params, diggSuccessListener, diggErrorListener);

                VolleyHelper.getInstance(this).addRequest(request);


                // Only likes are reported to analytics, tagged with the good's name and id.
                // Cancels are not reported.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("name", dto.getName());
                map.put("good_id", dto.getGoods_id());

                MobclickAgent.onEvent(
                        ProductListActivity.this, "ProductLike", map); // 统计点赞事件
            } else {
                Map<String,Object> params=new HashMap<String, Object>();
                params.put("goods_id", dto.getGoods_id());


                com.android.volley.toolbox.JsonObjectRequest request=RequestFactory.delDiggGoodRequest(params, cancelDiggSuccessListener, diggErrorListener);

                VolleyHelper.getInstance(this).addRequest(request);


            }

        }

    }

    @Override
    public void onSecondaryClick(int position) {
        // Positions at or beyond the list size are ignored.
        if (position < goodList.size()) {
            clickedPosition = position;

            // 打开商品活动
            Intent intent = new Intent();
            intent.setClass(this, ProductActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("good_id", goodList.get(position)
                    .getGoods_id());
            intent.putExtras(bundle);
            this.startActivityForResult(intent, requestProduct);
        }
    }

    /**
     * Holds the tab index fixed at construction and forwards it to `selectSortTab` on each click.
     */
    private class SortTabClickListener implements View.OnClickListener {
        private int tabIndex = 0;

        public SortTabClickListener(int index) {
            this.tabIndex = index;
        }

        @Override
        public void onClick(View v) {
            selectSortTab(tabIndex);


        }
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        // Non-OK results are dropped entirely, and `super.onActivityResult` is called only inside
        // this branch.
        if (arg1 == RESULT_OK) {
            if (arg0 == requestDigg) {
                // 商品页面回调

                int isDigg = arg2.getIntExtra("is_digg", 0);
                // `selectedGood` is the good stored by `onGoodClick` just before it started the
                // product page with `requestDigg`.
                if (selectedGood != null) {
                    try {
                        if (isDigg == 1) {
                            selectedGood
                                    .setIs_digg(isDigg);
                        } else {
                            selectedGood
                                    .setIs_digg(isDigg);
                        }
                        // Falls back to 0 when the result carries no `digg_count`. Any exception
                        // while applying the values is swallowed.
                        int newDiggCount = arg2.getIntExtra("digg_count",
                                0);
                        // 修改点赞值
                        selectedGood
                                .setDigg_count(newDiggCount);
                        // 同时刷新adapter
                        productAdapter.notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                }
            }
            super.onActivityResult(arg0, arg1, arg2);
        }
    }


    @Override
    public void onGoodClick(GoodDTO dto) {
        // `selectedGood` is stored even when `dto` is null. In that case no page is opened.
        selectedGood = dto;

        if (dto != null) {
            // 打开商品活动
            Intent intent = new Intent();
            intent.setClass(this, ProductActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("good_id", dto.getGoods_id());
            intent.putExtras(bundle);
            // Uses `requestDigg` so that `onActivityResult` copies the product page's like state
            // back into `selectedGood`.
            this.startActivityForResult(intent, requestDigg);
        }
    }

    @Override
    public void onGoodAction(GoodDTO dto) {
        // Liking needs a login. Logged-out users are sent to `LoginActivity` with the extra
        // `fromarticle`="true" under `requestLogin`.
        if (!PreferenceStore
                .isLoggedIn(this)) {
            // 需要登录后才可赞一个
            // 去登录
            Intent intent = new Intent(this,
                    LoginActivity.class);
            intent.putExtra("fromarticle", "true");
            this.startActivityForResult(intent, requestLogin);
        } else {// 已经登录状态下点击赞
            // `selectedGood` is set before the request is sent, for the digg listeners that
            // receive this activity.
            selectedGood = dto;
            if (dto.getIs_digg() == 0) {// 点赞

                Map<String,Object> params=new HashMap<String, Object>();
                params.put("goods_id", dto.getGoods_id());


                com.android.volley.toolbox.JsonObjectRequest request=RequestFactory.diggGoodRequest(params, diggSuccessListener, diggErrorListener);

                VolleyHelper.getInstance(this).addRequest(request);

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("name", dto.getName());
                map.put("good_id", dto.getGoods_id());
                MobclickAgent.onEvent(this, "ProductLike", map); // 统计点赞事件
            } else {


                Map<String,Object> params=new HashMap<String, Object>();
                params.put("goods_id", dto.getGoods_id());


                com.android.volley.toolbox.JsonObjectRequest request=RequestFactory.delDiggGoodRequest(params, cancelDiggSuccessListener, diggErrorListener);

                VolleyHelper.getInstance(this).addRequest(request);


            }
        }
    }

    /**
     * Runs `initPage` from `doInBackground`, so the request is queued off the UI thread. Any
     * exception it throws is discarded, and the pre and post steps only call `super`.
     */
    public class RefreshTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            try {
                initPage();
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }


}

/*
 * Shows a flash-sale screen: a pull-to-refresh list of goods fetched with order pre_flash_buy,
 * topped by a header that holds a countdown and a second list fetched with order today_flash_buy.
 * initViews builds both lists and their adapters, starts a 200 ms periodic timer task, then fires
 * one Volley request per list; responses go to listener objects built with this activity.
 * refreshCountDown scans todayGoods to choose the header state and hands any running sale to a
 * one-second CountDownTimer. page, lastPage and firstLoad gate repeat requests for the
 * pre_flash_buy list.
 */
package com.obrefen.nb.ui.post;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.adapters.FlashBuyAdapter;
import com.obrefen.nb.dtos.GoodDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.utils.CountDownUtil;
import com.obrefen.nb.view.ScrollListView;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class FlashBuyActivity extends BaseLoginActivity {

    PullToRefreshListView refreshListView;
    FlashBuyAdapter preAdapter;
    FlashBuyAdapter todayAdapter;
    ScrollListView todayListView;
    private ListView listView;
    ImageView leftLoadingImage;
    ImageView rightLoadingImage;
    /**
     * lastPage holds the page last requested, so loadPreFlash will not fetch the same page twice
     * once firstLoad is false.
     */
    boolean firstLoad = true;
    int page = 1;
    int lastPage = 0;
    int pageSize = 10;
    /**
     * preGoods backs preAdapter in the pull-to-refresh list; todayGoods backs todayAdapter in the
     * header and is the list refreshCountDown scans.
     */
    List<GoodDTO> preGoods;
    List<GoodDTO> todayGoods;
    private ViewGroup headerView;
    String startTime = "2016-04-06 18:13:00";
    TextView hourText;
    TextView minuteText;
    TextView secondText;
    TextView stateText;
    TextView semicolon1Text;
    TextView semicolon2Text;
    TextView titleEndTimeText;
    RelativeLayout loadingLayout;
    private LayoutInflater layoutInflater;
    /**
     * Only one countdown runs at a time: refreshCountDown and startCountDown cancel this one
     * before replacing it.
     */
    CountDownTimer countDownTimer;
    /**
     * stopTimer nulls timer and timerTask so that the next startTimer builds fresh ones.
     */
    Timer timer;
    TimerTask timerTask;
    int flashFlag = 0;
    CountDownUtil countDownUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flashbuy;
    }

    @Override
    protected void initViews() {
        countDownUtil = new CountDownUtil(this);
        setTopBarWithResId(true, R.string.back, true, R.string.title_flashbuy, false, R.string.btn_search);

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout2);
        leftButtonLayout.setOnClickListener(new FlashBuyBackListener(this));

        refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Only a pull down from the top fires the refresh listener; pulling up at the end does
        // not.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setScrollingWhileRefreshingEnabled(true);

        refreshListView.setOnRefreshListener(new FlashBuyPullListener(this));
        refreshListView.setOnScrollListener(new FlashBuyScrollListener(this));

        layoutInflater = getLayoutInflater();
        // Inflated with no parent and added as a list header, so the countdown and today's list
        // scroll with the main list.
        headerView = (ViewGroup) layoutInflater.inflate(R.layout.top_view_flashbuy, null);
        hourText = (TextView) headerView.findViewById(R.id.tv_hour);
        minuteText = (TextView) headerView.findViewById(R.id.tv_min);
        secondText = (TextView) headerView.findViewById(R.id.tv_sec);
        semicolon1Text = (TextView) headerView.findViewById(R.id.semicolon1);
        semicolon2Text =  (TextView) headerView.findViewById(R.id.semicolon2);
        titleEndTimeText = (TextView) headerView.findViewById(R.id.title_end_time);
        stateText = (TextView) headerView.findViewById(R.id.txt_state);

        todayListView = (ScrollListView) headerView.findViewById(R.id.listviewtodayflashProduct);
        todayGoods = new ArrayList<GoodDTO>();
        todayAdapter = new FlashBuyAdapter(this, todayGoods);
        todayAdapter.setItemClickListener(new FlashBuyListClickListener(this));
        todayListView.setAdapter(todayAdapter);

        listView = refreshListView.getRefreshableView();

        preGoods = new ArrayList<GoodDTO>();
        preAdapter = new FlashBuyAdapter(this, preGoods);
        preAdapter.setItemClickListener(new FlashBuyItemClickListener(this));

        // The header is added before setAdapter, since ListView on older Android versions rejects
        // addHeaderView once an adapter is set.
        listView.addHeaderView(headerView, null, true);
        refreshListView.setAdapter(preAdapter);

        leftLoadingImage = (ImageView) findViewById(R.id.gif1);
        rightLoadingImage = (ImageView)findViewById(R.id.gif2);
        leftLoadingImage.setImageResource(R.drawable.loading_left);
        rightLoadingImage.setImageResource(R.drawable.loading_right);

        // The loading overlay is shown before both requests go out; their results arrive later
        // through the listener fields.
        startTimer();
        loadingLayout.setVisibility(View.VISIBLE);
        initPage();
        loadPreFlash();
    }

    /**
     * Both request methods share errorListener; todayListener receives the today_flash_buy
     * response from initPage and preListener receives each pre_flash_buy page from loadPreFlash.
     */
    Response.ErrorListener errorListener = new FlashBuyErrorListener(this);
    Response.Listener<JSONObject> preListener = new FlashBuyRefreshListener(this);
    Response.Listener<JSONObject> todayListener = new FlashBuyLoadMoreListener(this);

    /**
     * Always asks for page 1 with 10 items; page and pageSize are not read here, so this list is
     * requested as a single page.
     */
    public void initPage() {
        Map<String, Object> parMap = new HashMap<String, Object>();
        parMap.put("page", 1);
        parMap.put("count", 10);
        parMap.put("order", "today_flash_buy");
        com.android.volley.toolbox.JsonObjectRequest request = RequestFactory
                .getGoodsListRequest(parMap, todayListener,
                        errorListener);
        VolleyHelper.getInstance(this).addRequest(request);
    }

    public void loadPreFlash() {
        // Example: on the first call page is 1 and lastPage 0, so the request goes out and
        // lastPage becomes 1; a later call with page still 1 and firstLoad false returns here.
        if(page == lastPage  && firstLoad == false) {
            return;
        }
        // Set before the request is sent, so a repeat call made while the response is still
        // pending is also skipped once firstLoad is false.
        lastPage = page;
        Map<String, Object> parMap = new HashMap<String, Object>();
        parMap.put("page", page);
        parMap.put("count", pageSize);
        parMap.put("order", "pre_flash_buy");
        com.android.volley.toolbox.JsonObjectRequest request = RequestFactory
                .getGoodsListRequest(parMap, preListener,
                        errorListener);
        VolleyHelper.getInstance(this).addRequest(request);
    }

    Handler tickHandler = new FlashBuyHandler(this);
    Handler refreshHandler = new FlashBuyBlinkHandler(this);

    /**
     * Picks the header state from the first today item with a usable start time: before its start
     * it shows the start as HH:mm, while it runs it starts the countdown, and if the loop reaches
     * the last item with neither case hit it shows 00:00:00.
     */
    final void refreshCountDown() {
        if(todayGoods == null || todayGoods.size() <= 0) return;
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
        for(int i = 0; i <todayGoods.size(); i++) {
            GoodDTO flashGood = todayGoods.get(i);
            String startTimeStr = flashGood.getFlash_buy_start_time();
            String endTimeStr = flashGood.getFlash_buy_end_time();
            String nowTimeStr = flashGood.getNow_time();
            // Items with no start time or "0" are skipped; if the last item is skipped this way,
            // the zeros are not set.
            if(startTimeStr == null || startTimeStr.equals("0")) {
                continue;
            }

            // Server values are seconds, scaled to milliseconds, and the item's own now_time is
            // used rather than the device clock; endTimeStr and nowTimeStr must be numeric or
            // parseLong throws.
            long startMillis = Long.parseLong(startTimeStr) * 1000;
            long tillEnd = Long.parseLong(endTimeStr) * 1000;
            long now = Long.parseLong(nowTimeStr) * 1000;
            // 秒杀尚未开始
            if (now < startMillis) {
                // Example: start "1000" and now "900" give 1000000 > 900000, so the not-started
                // branch formats the start time as HH:mm.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
                String time = sdf.format(new Date(startMillis));
                String[] datas = time.split(":");
                if (datas != null && datas.length == 2) {
                    setCountDownState(0);
                    setHourMinuteText(datas[0], datas[1]);
                }
                break;
            }
            // 在秒杀时间内
            else if (now > startMillis && now < tillEnd) {
                startCountDown(now, tillEnd);
                break;
            } else if (i == todayGoods.size() -1) {
                setTimeText("00", "00","00");
            }
        }
    }



    /**
     * timeTill first holds now in milliseconds, then is reused as the duration: countDownUtil's
     * result times 1000, so the timer runs a whole number of seconds, ticking every 1000 ms.
     */
    private void startCountDown(long timeTill, long tillend) {
        long secondsTill = countDownUtil.secondsBetween(timeTill, tillend);
        timeTill = secondsTill * 1000;

        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
        setCountDownState(1);
        countDownTimer = new FlashBuyCountDownTimer(this, timeTill, 1000);
        countDownTimer.start();
    }


    /**
     * View.setBackground needs API 16; the lint check for that is suppressed here.
     */
    @SuppressLint("NewApi")
    private void setCountDownState(int type) {
        Drawable bg = null;
        // Not-started state hides the seconds and second separator and shows stateText; the second
        // separator's colour is not changed because it is hidden.
        if(type == 0) {
            secondText.setVisibility(View.GONE);
            semicolon2Text.setVisibility(View.GONE);
            stateText.setVisibility(View.VISIBLE);

            semicolon1Text.setTextColor(getResources().getColor(R.color.color_broke_time));

            bg = getResources().getDrawable(R.drawable.bg_count_down_notstarted);
        } else if(type == 1) {
            secondText.setVisibility(View.VISIBLE);
            semicolon2Text.setVisibility(View.VISIBLE);
            stateText.setVisibility(View.GONE);

            semicolon1Text.setTextColor(getResources().getColor(R.color.black));
            semicolon2Text.setTextColor(getResources().getColor(R.color.black));

            bg = getResources().getDrawable(R.drawable.bg_count_down);
        }
        hourText.setBackground(bg);
        minuteText.setBackground(bg);
        secondText.setBackground(bg);
    }

    final void setTimeText(String hourStr, String minStr, String secStr) {
        hourText.setText(hourStr);
        minuteText.setText(minStr);
        secondText.setText(secStr);
    }

    /**
     * Seconds are left untouched, since the not-started state hides them.
     */
    private void setHourMinuteText(String hourStr, String minStr) {
        hourText.setText(hourStr);
        minuteText.setText(minStr);
    }

    /**
     * Adds 10 empty goods to preGoods and 3 to todayGoods and refreshes both adapters.
     */
    private void addPlaceholders() {
        for(int i = 0; i < 10; i++) {
            GoodDTO good = new GoodDTO();
            preGoods.add(good);
        }
        preAdapter.notifyDataSetChanged();

        for(int i = 0; i <3 ; i++) {
            GoodDTO good = new GoodDTO();
            todayGoods.add(good);
        }
        todayAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * The task runs on the Timer's own thread, starting at once and then every 200 ms.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask != null) {
            timerTask.cancel();
        }

        // A fresh task is built each time, because a TimerTask that was cancelled or already
        // scheduled cannot be scheduled again.
        timerTask = new FlashBuyTimerTask(this);

        if (timer != null && timerTask != null)
            timer.schedule(timerTask, 0, 200);
    }

    /**
     * A cancelled Timer cannot schedule new tasks, so it is dropped here and startTimer creates a
     * new one.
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
}

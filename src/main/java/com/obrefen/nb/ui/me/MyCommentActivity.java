/*
 * Shows a pull-to-refresh list of comments that are loaded page by page through Volley requests
 * built by RequestFactory. initPage sends the request for the current page. The success and error
 * listeners then append rows, advance page, switch the empty and loading layouts and stop the
 * animation. While a load runs, a Timer ticks every 200 ms on a background thread, counting
 * refreshCount and posting to handlerLoad, which sets the level of the two loading images.
 * handlerStop ends the refresh state and resets the images, and the listeners, handlers and timer
 * task all share page, lastPage, firstLoad and refreshCount.
 */
package com.obrefen.nb.ui.me;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.adapters.MyCommentAdapter;
import com.obrefen.nb.dtos.MyCommentDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.utils.ExceptionHandler;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MyCommentActivity extends BaseLoginActivity {
    RelativeLayout emptyLayout;
    RelativeLayout loadingLayout;
    PullToRefreshListView listView;
    MyCommentAdapter adapter;
    List<MyCommentDTO> comments;
    /**
     * The next page to request, starting at 1; each successful response increments it.
     */
    int page = 1;
    int pageSize = 20;
    boolean firstLoad = true;
    int frameIndex;
    int clickedPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_comment;
    }

    @Override
    protected void initViews() {
        setTopBarWithResId(true, R.string.back, true, R.string.title_mytsukomu, false, R.string.title_register);

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout2);
        comments = new ArrayList<MyCommentDTO>();
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setScrollingWhileRefreshingEnabled(false);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting lastPage to 0 lets initPage's duplicate guard pass again for page 1,
                // and zeroing refreshCount keeps it under the 46-tick limit the listeners check
                // before sending the stop message.
                page = 1;
                lastPage = 0;
                refreshCount = 0;
                startRefreshTimer();
                initPage();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // totalPages stays 0 until the first successful response, so reaching the end
                // before then requests nothing; with totalPages 3, pages 2 and 3 can still be
                // fetched.
                if (page <= totalPages) {
                    initPage();
                    // A timer starts only when none is running, so a repeated end-of-list callback
                    // doesn't restart the animation count mid-load.
                    if (refreshTimer == null) {
                        refreshCount = 0;
                        startRefreshTimer();
                    }
                }
            }
        });
        adapter = new MyCommentAdapter(MyCommentActivity.this, comments);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (comments.size() == 0) return;
                // When the list has a footer row, the last adapter position is that footer, so
                // clicks on it are ignored.
                if (listView.getRefreshableView().getFooterViewsCount() > 0 &&
                        position == listView.getRefreshableView().getAdapter().getCount() - 1) {
                    return;
                }
                new MyCommentItemClickListener(MyCommentActivity.this).onItemClick(arg0, arg1, position, arg3);
            }
        });
        leftButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        gifLeft = (ImageView) findViewById(R.id.gif1);
        gifRight = (ImageView) findViewById(R.id.gif2);
        gifLeft.setImageResource(R.drawable.loading_left);
        gifRight.setImageResource(R.drawable.loading_right);
        // Starts the first load: the animation, the loading overlay, then the request for page 1.
        startRefreshTimer();
        loadingLayout.setVisibility(View.VISIBLE);
        initPage();
    }

    int totalPages;
    ImageView gifLeft;
    ImageView gifRight;
    Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingLayout.setVisibility(View.GONE);
                    if (comments.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        stopRefreshTimer();
                    } else {
                        stopRefreshTimer();
                        // The stop message is sent only while refreshCount is under 46, about 9.2
                        // s of 200 ms ticks since the count was last reset.
                        if (refreshCount < 46) {
                            handlerStop.sendEmptyMessage(0x123);
                        }
                    }
                }
            });
        }

    };

    Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            loadingLayout.setVisibility(View.GONE);
            // Parsing runs only when handleServerException returns false; otherwise the list and
            // page stay as they were and firstLoad stays true.
            if (!ExceptionHandler.handleServerException(MyCommentActivity.this, response, false, true)) {
                try {
                    List<MyCommentDTO> list = MyCommentDTO.fromJSONArray(response.getJSONArray("data"));
                    // Example: a total of 45 with pageSize 20 gives 45 / 20 = 2 by integer
                    // division, plus 1, so 3 pages.
                    totalPages = response.getJSONObject("pager").getInt("total") / pageSize + 1;
                    if (comments.size() == 0 && list.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    // A page-1 response replaces the list, so a pull-to-refresh discards the old
                    // rows instead of appending them again.
                    if (page == 1) {
                        comments.clear();
                    }
                    page += 1;
                    comments.addAll(list);
                    adapter.notifyDataSetChanged();
                    stopRefreshTimer();
                    if (refreshCount < 46) {
                        handlerStop.sendEmptyMessage(0x123);
                    }
                } catch (Exception e) {
                    // A parse failure leaves page unchanged; the empty view appears only when
                    // nothing has been loaded yet.
                    if (comments.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
                firstLoad = false;
            }
        }
    };
    int lastPage = 0;

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
    }

    /*
     * 初始化分页项目
     */
    final void initPage() {
        // Skips a second request for a page that has already been sent, since the last-item
        // callback can fire many times; firstLoad lets the first page through regardless.
        if (page != lastPage || firstLoad) {
            lastPage = page;
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("page", page);
            paramsMap.put("count", pageSize);
            JsonObjectRequest request = RequestFactory.myCommentListRequest(paramsMap, successListener, errorListener);
            VolleyHelper.getInstance(this).addToRequestQueue(request);
        }
    }

    /**
     * Built with the no-argument constructor while the activity is created, so it handles messages
     * on that thread's looper; the timer thread posts here to change views.
     */
    Handler handlerLoad = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (gifRight == null || gifLeft == null) return;
            // The level cycles from 0 to 23; for example, refreshCount 25 gives level 1.
            gifLeft.setImageLevel(refreshCount % 24);
            gifRight.setImageLevel(refreshCount % 24);
        }
    };
    int refreshCount = 0;
    /**
     * Run on the same looper as handlerLoad; it completes the pull-to-refresh gesture and reloads
     * the two drawables.
     */
    Handler handlerStop = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (listView == null || gifRight == null || gifLeft == null) return;
            listView.onRefreshComplete();
            refreshCount = 24;
            gifLeft.setImageResource(R.drawable.loading_left);
            gifRight.setImageResource(R.drawable.loading_right);
        }
    };
    Timer refreshTimer;
    TimerTask refreshTask;

    /**
     * Returns at once when a timer and task already exist, so repeated calls never schedule the
     * task twice; the first tick runs immediately, then every 200 ms.
     */
    private void startRefreshTimer() {
        if (refreshTimer != null && refreshTask != null) {
            return;
        }
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        }
        if (refreshTask == null) {
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    // Covers a tick that fires after stopRefreshTimer has cleared the fields.
                    if (refreshTimer == null || refreshTask == null) return;
                    refreshCount++;
                    // After 900 ticks, about 180 s, the task stops its own timer.
                    if (refreshCount > 900) {
                        stopRefreshTimer();
                        return;
                    }
                    handlerLoad.sendEmptyMessage(0x123);
                }
            };
        }
        if (refreshTimer != null && refreshTask != null) {
            refreshTimer.schedule(refreshTask, 0, 200);
        }
    }

    /**
     * Both fields are nulled after cancel because a cancelled Timer or TimerTask can't be
     * scheduled again; startRefreshTimer then builds new ones.
     */
    final void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }
}

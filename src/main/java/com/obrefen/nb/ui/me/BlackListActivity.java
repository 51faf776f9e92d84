/*
 * Lists the users the current user has blocked and lets them be removed. initViews reads weiba_id
 * and uid from the intent extras and connects a BlackMemberAdapter to a pull-to-refresh list whose
 * pull mode is disabled. It then starts a 200 ms polling task, shows the loading layout and
 * requests the first page. Requests come from RequestFactory and are queued through VolleyHelper,
 * and results go to the load, error and remove listeners, which each hold this activity. page,
 * lastLoadedPage and firstLoad keep the same page from being requested twice, and a failed load
 * rolls lastLoadedPage back so that page can be requested again.
 */
package com.obrefen.nb.ui.me;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.ui.post.BlackMemberAdapter;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class BlackListActivity extends BaseLoginActivity implements BlackMemberAdapter.BlackMemberRemoveListener {
    RelativeLayout emptyLayout;
    RelativeLayout loadingLayout;
    ProgressDialog progressDialog;
    Timer refreshTimer;
    TimerTask refreshTask;

    PullToRefreshListView refreshListView;
    List<UserInfoDTO> users;
    BlackMemberAdapter userAdapter;
    private ListView listView;
    private LayoutInflater inflater;
    ImageView leftLoadingImage;
    ImageView rightLoadingImage;

    /**
     * Only read in this class; while it is true, loadUsers sends its request even if page equals
     * lastLoadedPage.
     */
    boolean firstLoad = true;
    int pendingPosition = -1;

    int page = 1;
    /**
     * Last page a request was sent for; 0 means none yet, so the first call with page 1 passes the
     * check.
     */
    int lastLoadedPage = 0;
    int pageSize = 20;
    int frameIndex = 0;
    String weibaId;
    /**
     * Static, so the uid from the most recent launch is shared across instances and outlives this
     * activity.
     */
    public static String uid;

    int selectedPosition;
    Handler refreshHandler = new BlackListHandler(this);

    Response.Listener<JSONObject> loadListener = new BlackListLoadListener(this);
    Response.ErrorListener errorListener = new BlackListErrorListener(this);
    Response.Listener<JSONObject> removeListener =  new BlackListRemoveListener(this);
    Handler clearHandler = new BlackListToggleHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blacklist;
    }

    @Override
    protected void initViews() {
        this.setTopBarWithResId(true, R.string.back, true, R.string.title_blacklist, false, R.string.btn_search);
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        Intent oldIntent = getIntent();
        // With no extras, weibaId and uid keep their values, which for the static uid means a
        // value from an earlier launch stays.
        if (oldIntent.getExtras() != null) {
            try {
                weibaId = oldIntent.getExtras().getString("weiba_id");
                uid = oldIntent.getExtras().getString("uid");
            } catch (Exception e) {

            }
        }
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout2);
        refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshListView.setScrollingWhileRefreshingEnabled(true);
        refreshListView.setOnRefreshListener(new BlackListRefreshListener(this));
        refreshListView.setOnScrollListener(new BlackListScrollListener(this));
        listView = refreshListView.getRefreshableView();
        users = new ArrayList<UserInfoDTO>();
        userAdapter = new BlackMemberAdapter(this, users);
        userAdapter.setOnRemoveListener(this);
        inflater = getLayoutInflater();
        refreshListView.setAdapter(userAdapter);
        leftButtonLayout.setOnClickListener(new BlackListBackListener(this));
        leftLoadingImage = (ImageView) findViewById(R.id.gif1);
        rightLoadingImage = (ImageView) findViewById(R.id.gif2);
        leftLoadingImage.setImageResource(R.drawable.loading_left);
        rightLoadingImage.setImageResource(R.drawable.loading_right);
        // The timer and loading layout are started before loadUsers, so both are active while the
        // first request is in flight.
        startRefreshTimer();
        loadingLayout.setVisibility(View.VISIBLE);
        loadUsers();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
    }

    final void loadUsers() {
        // skip a page that was already requested, except on the first load
        if (page != lastLoadedPage || firstLoad) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("page", page);
            params.put("count", pageSize);
            // Captured per request, because the error handler compares against them later, when
            // page and lastLoadedPage may have changed.
            final int requestedPage = page;
            final int previousPage = lastLoadedPage;
            // The page is marked as loaded before the response arrives, so a second call for the
            // same page while this one is in flight is skipped.
            lastLoadedPage = page;
            Response.ErrorListener loadErrorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Roll back only if no newer page was requested in the meantime: request page
                    // 3 with previous 2, then page 4 starts; a late failure for page 3 leaves
                    // lastLoadedPage at 4 instead of setting it to 2.
                    if (lastLoadedPage == requestedPage) {
                        lastLoadedPage = previousPage;
                    }
                    errorListener.onErrorResponse(error);
                }
            };
            com.android.volley.toolbox.JsonObjectRequest jsonRequest = RequestFactory.getBlacklistRequest(params, loadListener, loadErrorListener);
            VolleyHelper.getInstance(BlackListActivity.this).add(jsonRequest);
        }
    }

    @Override
    public void onRemove(int position, View view) {
        // Kept on the activity rather than sent with the request, so a second removal before the
        // first response arrives overwrites it.
        selectedPosition = position;
        final UserInfoDTO user = users.get(selectedPosition);
        // users.get throws for an out-of-range position, so this check covers only null entries in
        // the list.
        if (user != null) {
            progressDialog.setMessage("正在移出黑名单...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("fid", user.getUid());
            // Removal errors go straight to errorListener, without the page rollback used for
            // loads.
            com.android.volley.toolbox.JsonObjectRequest RemoveFromBlacklistRequest = RequestFactory.removeFromBlacklistRequest(params, removeListener, errorListener);
            VolleyHelper.getInstance(this).add(RemoveFromBlacklistRequest);
        }
    }

    private void startRefreshTimer() {
        // The existing timer and task are reused, so stopRefreshTimer must run before this is
        // called again, since java.util.Timer rejects a task that was already scheduled.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        }
        if (refreshTask == null) {
            refreshTask = new BlackListPollTask(this);
        }
        if (refreshTimer != null && refreshTask != null) {
            refreshTimer.schedule(refreshTask, 0, 200);
        }
    }

    /**
     * Cancels and clears both the timer and the task so the next startRefreshTimer builds fresh
     * ones; it does nothing when neither exists.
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

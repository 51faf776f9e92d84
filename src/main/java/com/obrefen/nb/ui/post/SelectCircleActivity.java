/*
 * Lets the user pick a circle. A paged hot list loads on start, and a keyword search swaps in a
 * second pull-to-refresh list. back() then returns the chosen circle to the caller as the activity
 * result. The "from" extra picks the CircleManageAdapter mode, and when it is "post" it also adds
 * a header that lists the user's followed circles. All network replies and timer ticks go to
 * listener, handler and task objects built with this activity. They can reach its package-private
 * fields and final methods, such as stopLoadingAnimation.
 */
package com.obrefen.nb.ui.post;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.adapters.CircleManageAdapter;
import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.view.ScrollListView;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class SelectCircleActivity extends BaseLoginActivity implements OnClickListener {

	private final int requestCode = 555;
	/**
	 * Launch extra read once in initViews. "post" gives adapter mode 2 plus the followed-circles
	 * header; any other value gives mode 1 and a plain top-bar header.
	 */
	String from;

	RelativeLayout timeoutLayout;

	private PullToRefreshListView hotPullList;
	PullToRefreshListView searchPullList;
	private ListView hotListView;
	private ListView searchListView;
	private ViewGroup headerView;
	List<CircleInfoDTO> hotCircles;
	List<CircleInfoDTO> searchCircles;
	/**
	 * Rows shown in the followed-circles header. The show-all click appends the entries of
	 * allMyCircles from index 5 onward.
	 */
	List<CircleInfoDTO> myCircles;
	CircleManageAdapter hotAdapter;
	CircleManageAdapter searchAdapter;
	/**
	 * Put into the result under "circleInfoDTO" by back(), whatever its value is at that moment.
	 */
	CircleInfoDTO selectedCircle;
	int pageSize;
	int unusedCount;

	ImageView loadingGifLeft;
	private InputMethodManager inputMethodManager;
	ImageView loadingGifRight;
	Timer timer;
	TimerTask timerTask;

	private LayoutInflater inflater;
	TextView showAllButton;
	ScrollListView myCircleList;
	CircleManageAdapter myCircleAdapter;
	List<CircleInfoDTO> allMyCircles;
	/**
	 * Paging state for the search list. lastRequestedPage and hasMore together stop a page being
	 * requested again once nothing more is expected.
	 */
	boolean hasMore = true;
	int lastPage = -1;
	int currentPage = 1;
	int lastRequestedPage = 0;
	/**
	 * Page size sent as "count" with both hot and search requests.
	 */
	int itemsPerPage = 20;
	TextView loadingText;

	RelativeLayout loadingLayout;
	LinearLayout topBarLayout2;

	int frameIndex = 0;
	/**
	 * Paging state for the hot list. A request goes out only when resultPage differs from
	 * lastResultPage, and the first call compares 1 with 0.
	 */
	int resultPage = 1;
	int lastResultPage = 0;

	ProgressDialog progressDialog;

	/**
	 * Static, so the last search term is shared by every instance of this activity. search() sets
	 * it, and createCircle uses it as the new circle name.
	 */
	public static String keyword;
	String searchPage = "0";

	ImageView backButton;
	EditText keywordEditor;
	TextView searchButton;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search_circle;
	}

	@Override
	protected void initViews() {

		Intent intent = getIntent();
		// A missing extras bundle leaves from unset, and any exception while reading the extra is
		// swallowed.
		if (intent.getExtras() != null) {
			try {
				from = intent.getExtras().getString("from");
			} catch (Exception e) {
			}
		}

		timeoutLayout = (RelativeLayout) findViewById(R.id.timeout_layout);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout_circle);
		topBarLayout2 = (LinearLayout) findViewById(R.id.top_bar_circle_layout);
		loadingText = (TextView) findViewById(R.id.textview_top_bar_circle);
		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);

		inflater = getLayoutInflater();
		if (from.equals("post")) {
			headerView = (ViewGroup) inflater.inflate(R.layout.topview_selectcircle, null);
			showAllButton = (TextView) headerView.findViewById(R.id.show_all);
			showAllButton.setOnClickListener(this);
			myCircleList = (ScrollListView) headerView.findViewById(R.id.listviewMycircle);

			myCircles = new ArrayList<CircleInfoDTO>();
			myCircleAdapter = new CircleManageAdapter(this, myCircles, 2);
			myCircleList.setAdapter(myCircleAdapter);
			// myCircles starts empty. requestMyCircles sends the request, and its reply goes to
			// myCircleListener.
			myCircleAdapter.setOnCircleActionListener(new SelectCircleHeaderClickListener(this));
			requestMyCircles();
		} else {
			headerView = (ViewGroup) inflater.inflate(R.layout.topbar_textview, null);
		}

		hotPullList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list_hot);
		// Pulling to refresh is off for the hot list, so the scroll listener given this activity
		// is its only hook for further loading.
		hotPullList.setMode(PullToRefreshBase.Mode.DISABLED);
		hotPullList.setScrollingWhileRefreshingEnabled(true);
		hotPullList.setOnScrollListener(new SelectCircleFooterScrollListener(this));
		hotListView = hotPullList.getRefreshableView();
		// On older Android versions a header must be added before setAdapter. The false flag makes
		// the header row not selectable.
		hotListView.addHeaderView(headerView, null, false);

		hotCircles = new ArrayList<CircleInfoDTO>();
		if (from.equals("post")) {
			hotAdapter = new CircleManageAdapter(this, hotCircles, 2);
		} else {
			hotAdapter = new CircleManageAdapter(this, hotCircles, 1);
		}
		hotAdapter.setOnCircleActionListener(new SelectCircleItemCallback(this));
		hotPullList.setAdapter(hotAdapter);

		searchPullList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list_search_result);
		// Unlike the hot list, the search list accepts a pull from the top.
		searchPullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		searchPullList.setScrollingWhileRefreshingEnabled(true);
		searchPullList.setOnScrollListener(new SelectCircleLoadScrollListener(this));
		searchListView = searchPullList.getRefreshableView();

		searchCircles = new ArrayList<CircleInfoDTO>();
		if (from.equals("post")) {
			searchAdapter = new CircleManageAdapter(this, searchCircles, 2);
		} else {
			searchAdapter = new CircleManageAdapter(this, searchCircles, 1);
		}
		searchAdapter.setOnCircleActionListener(new SelectCircleSearchItemCallback(this));
		searchPullList.setAdapter(searchAdapter);

		backButton = (ImageView) findViewById(R.id.action_back);
		keywordEditor = (EditText) findViewById(R.id.kw_editor);
		searchButton = (TextView) findViewById(R.id.action_search);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		topBarLayout2.setOnClickListener(this);

		// At start only the hot list and the loading overlay are visible. The search list and the
		// second top bar stay hidden until code outside this file shows them.
		searchPullList.setVisibility(View.GONE);
		topBarLayout2.setVisibility(View.GONE);

		loadingGifLeft = (ImageView) findViewById(R.id.gif1);
		loadingGifRight = (ImageView) findViewById(R.id.gif2);
		loadingGifLeft.setImageResource(R.drawable.loading_left);
		loadingGifRight.setImageResource(R.drawable.loading_right);
		startLoadingAnimation();
		loadingLayout.setVisibility(View.VISIBLE);
		// Sends the first hot page, page 1 against lastResultPage 0.
		requestResultPage();
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.action_back:
			back();
			break;

		case R.id.action_search:

			// A keyword that is empty or only whitespace shows a toast asking for a keyword, and
			// no request is sent.
			if (keywordEditor.getText().toString().trim().equals("")) {
				Toast.makeText(this, "请输入关键字进行搜索", Toast.LENGTH_SHORT).show();
			} else {
				hideKeyboard();
				search(keywordEditor.getText().toString().trim());
			}
			break;

		case R.id.timeout_refresh_view:
			// Retry from the timeout view runs the same empty-keyword check, then hides the
			// timeout layout before searching again.
			if (keywordEditor.getText().toString().trim().equals("")) {
				Toast.makeText(this, "请输入关键字进行搜索", Toast.LENGTH_SHORT).show();
			} else {
				timeoutLayout.setVisibility(View.GONE);
				search(keywordEditor.getText().toString().trim());
			}
			break;

		case R.id.show_all:
			// Appends the part past the first five entries. For example, with 8 followed circles,
			// entries 5 to 7 are added. With five or fewer, nothing is added, but the button is
			// still hidden.
			if (allMyCircles != null && allMyCircles.size() > 5) {
				myCircles.addAll(allMyCircles.subList(5, allMyCircles.size()));
			}
			myCircleAdapter.notifyDataSetChanged();
			showAllButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void search(String searchWords) {
		// Resets the search paging so the guard in requestSearchPage lets page 1 through again.
		hasMore = true;
		currentPage = 1;
		searchPage = "0";
		keyword = searchWords;

		// 强制刷新  加动画
		hotPullList.setVisibility(View.GONE);
		searchPullList.setVisibility(View.GONE);
		topBarLayout2.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		startLoadingAnimation();
		requestSearchPage(keyword);
	}

	// 搜索相关
	final void requestSearchPage(String searchWords) {
		// Skips only when the same page was already asked for and hasMore is false. For example,
		// right after search(), currentPage 1 against lastRequestedPage 0 sends; a repeat call for
		// page 1 still sends while hasMore stays true.
		if (currentPage == lastRequestedPage && !hasMore) {
			return;
		}

		Map<String, Object> searchPostParams = new HashMap<String, Object>();
		searchPostParams.put("page", currentPage);
		searchPostParams.put("count", itemsPerPage);
		searchPostParams.put("weiba_name", searchWords);

		// Recorded before sending, so a second call for the same page is caught by the guard above
		// once hasMore is false.
		lastRequestedPage = currentPage;

		JsonObjectRequest request = RequestFactory.searchCirclesRequest(searchPostParams, searchListener, errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}

	protected void hideKeyboard() {
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(keywordEditor.getWindowToken(), 0);
		}
	}

	// 热门相关
	final void requestResultPage() {
		if(resultPage == lastResultPage){
			return;
		}
		Map<String, Object> searchPostParams = new HashMap<String, Object>();
		searchPostParams.put("page", resultPage);
		searchPostParams.put("count", itemsPerPage);

		lastResultPage = resultPage;
		// Uses the same factory as the search, with no "weiba_name", and replies go to hotListener
		// instead of searchListener.
		JsonObjectRequest request = RequestFactory.searchCirclesRequest(searchPostParams, hotListener, errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}

	@Override
	public void back() {
		// 返回PostActivity
		Intent intent = new Intent(SelectCircleActivity.this, PostActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("circleInfoDTO", selectedCircle);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void createCircle() {
		Map<String, Object> addMyWeibaParams = new HashMap<String, Object>();
		// The length check uses the trimmed keyword, but the untrimmed keyword is sent. For
		// example, "  ab " passes with length 2, and its spaces go out with it. "a" fails and
		// shows a toast.
		if (keyword.trim().length() < 2 || keyword.trim().length() > 16) {
			Toast.makeText(this, "圈子名称至少为2个字且不超过16字", Toast.LENGTH_SHORT).show();
		} else {
			progressDialog.setMessage("正在创建圈子...");
			// The dialog cannot be dismissed by touching outside it, so it stays up until code
			// outside this file dismisses it.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

			addMyWeibaParams.put("weiba_name", keyword);

			JsonObjectRequest request = RequestFactory.addWeibaRequest(addMyWeibaParams, createListener, errorListener);
			VolleyHelper.getInstance(this).addToRequestQueue(request);
		}
	}

	private void startLoadingAnimation() {
		if (timer == null) {
			timer = new Timer();
		}

		// A TimerTask cannot be scheduled twice, so the previous task is cancelled and a fresh one
		// is made. Without this, two tasks would tick on the same timer.
		if (timerTask != null) {
			timerTask.cancel();
		}

		timerTask = new SelectCircleTimerTask(this);

		if (timer != null && timerTask != null) {
			// Runs at once, then every 200 ms, on the timer's own thread.
			timer.schedule(timerTask, 0, 200);
		}
	}

	final void stopLoadingAnimation() {
		// A cancelled Timer cannot be used again, so both are cleared and the next start builds
		// new ones.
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
	 * These are field initializers, so they exist before initViews sends the first request.
	 */
	Handler hotHandler = new SelectCircleToggleHandler(this);
	Handler searchHandler = new SelectCircleHandler(this);
	Listener<JSONObject> hotListener = new SelectCircleLoadMoreListener(this);
	ErrorListener errorListener = new SelectCircleErrorListener(this);
	Listener<JSONObject> searchListener = new SelectCircleListResponseListener(this);
	Listener<JSONObject> createListener = new SelectCirclePostResponseListener(this);
	Listener<JSONObject> myListListener = new CircleActionResponseListener(this);

	Listener<JSONObject> myCircleListener = new SelectCircleHeaderResponseListener(this);

	private void requestMyCircles() {
		Map<String, Object> params = new HashMap<String, Object>();
		// The page number goes as the string "1" with a count of 100, so only the first 100
		// followed circles are asked for.
		params.put("page", "1");
		params.put("count", 100);

		JsonObjectRequest request = RequestFactory.getMyFollowCircleRequest(params, myCircleListener, errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}

}

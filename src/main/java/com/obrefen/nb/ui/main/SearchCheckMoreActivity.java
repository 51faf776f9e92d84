/*
 * Runs a keyword search screen for one result type and shows the results page by page. Circle,
 * product, article and user sub-lists live in a header above the post rows of the main
 * pull-to-refresh list, and a footer holds the check-all-posts link. A search comes from the
 * launching intent, the keyboard action or the search button, and each goes through doSearch,
 * which resets paging and calls requestSearchPage; Volley responses go to listener objects built
 * with this activity. Scrolling to the bottom asks for another page once needRefresh is false, and
 * page against lastRequestedPage stops repeat requests. Follow and like taps send requests, and
 * follow taps also update the row's DTO at once; detail screens opened for a result copy their
 * like and comment counts back in onActivityResult.
 */
package com.obrefen.nb.ui.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.app.ArticleActivity;
import com.obrefen.app.ArticleActivity2;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.ComicDetailActivity;
import com.obrefen.app.EventActivity;
import com.obrefen.app.LoginActivity;
import com.obrefen.app.ProductActivity;
import com.obrefen.app.R;
import com.obrefen.app.YUIApplication;
import com.obrefen.nb.adapters.CircleManageAdapter;
import com.obrefen.nb.adapters.CircleManageAdapter.CircleActionListener;
import com.obrefen.nb.adapters.PostListAdapter2;
import com.obrefen.nb.adapters.ProductAdapter;
import com.obrefen.nb.adapters.ProductAdapter.OnGoodActionListener;
import com.obrefen.nb.adapters.ProductSearchAdapter.OnItemClickListener;
import com.obrefen.nb.adapters.SearchResultAdapter.SearchTabListener;
import com.obrefen.nb.adapters.TopicListAdapter2;
import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.dtos.GoodDTO;
import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.dtos.PostDTO;
import com.obrefen.nb.dtos.TopicDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase.Mode;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.ui.me.FollowingListAdapter;
import com.obrefen.nb.ui.me.FollowingListAdapter.ItemActionListener;
import com.obrefen.nb.ui.post.CircleMainActivity;
import com.obrefen.nb.ui.post.HomePageActivity;
import com.obrefen.nb.utils.ClearEditText;
import com.obrefen.nb.utils.DiggHelper;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.view.ScrollListView;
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

public class SearchCheckMoreActivity extends BaseLoginActivity implements OnClickListener, OnItemClickListener, SearchTabListener,
		OnGoodActionListener, CircleActionListener, ItemActionListener {
	private InputMethodManager inputMethodManager;

	LinearLayoutManager layoutManager;
	PullToRefreshListView pullRefreshList;
	private ListView refreshListView;
	private LayoutInflater layoutInflater;
	private ViewGroup headerView;
	ViewGroup footerView;
	RelativeLayout loadingLayout;
	RelativeLayout emptyLayout;
	RelativeLayout timeoutLayout;
	ImageView loadingGifLeft;
	ImageView loadingGifRight;
	ImageView timeoutRefreshView;

	LinearLayout productLayout;
	LinearLayout userLayout;
	LinearLayout articleLayout;
	LinearLayout pullAllLayout;
	LinearLayout beforeSearchLayout;
	LinearLayout circleLayout;
	LinearLayout checkAllCircleLayout;
	LinearLayout checkAllArticleLayout;
	LinearLayout checkAllUserLayout;
	LinearLayout checkAllProductLayout;
	LinearLayout checkAllPostLayout;

	ImageView backButton;

	TextView postTitle;
	TextView productTitle;
	TextView noOneText;

	ScrollListView productListView;
	ScrollListView circleListView;
	ScrollListView articleListView;
	ScrollListView userListView;

	ClearEditText keywordEditor;

	List<GoodDTO> goodList;
	List<PostDTO> postList;
	List<CircleInfoDTO> circleList;
	List<UserInfoDTO> userList;
	List<TopicDTO> topicList;

	ProductAdapter productAdapter;
	PostListAdapter2 postAdapter;
	TopicListAdapter2 articleAdapter;
	CircleManageAdapter circleAdapter;
	FollowingListAdapter userAdapter;
	GoodDTO selectedGood;

	/**
	 * Positions of the last circle, topic and user row acted on, so later code such as
	 * onActivityResult can find the same DTO again.
	 */
	int currentCircleIndex;
	int currentTopicIndex;
	int currentUserIndex;
	int unusedIndex;

	int searchTypeIndex;

	Timer searchTimer;
	TimerTask searchTimerTask;

	/**
	 * Request code shared by all four topic detail screens; onActivityResult uses it to copy like
	 * and comment counts back into topicList.
	 */
	public final int REQUEST_ARTICLE = 222;
	public final int REQUEST_PRODUCT = 5659;

	private final int REQUEST_LOGIN = 555;

	ProgressDialog progressDialog;

	int frameIndex = 0;
	String[] searchTypeNames;
	/**
	 * Static, so it is shared by every instance of this activity; the scroll listener reads it
	 * when it loads the next page.
	 */
	public static String keyword;
	/**
	 * Index into searchTypeKeys: 0 is the combined search with an empty type key, and 1 to 5 send
	 * feed, goods, weiba, user and weibapost. The editor hints in initViews use the same
	 * numbering.
	 */
	int searchType = 0;

	View separateLine;
	/**
	 * Page size sent as count; lastRequestedPage of 0 means no page has been requested for the
	 * current keyword yet.
	 */
	int pageCount = 10;
	int page = 1;
	int lastRequestedPage = 0;
	DiggHelper activityHelper;
	android.os.AsyncTask<?, ?, ?> animTask;
	/**
	 * While true, requestSearchPage sends even when the page was already requested, and the scroll
	 * listener will not load more pages.
	 */
	boolean needRefresh = true;
	String[] searchTypeKeys = { "", "feed", "goods", "weiba", "user", "weibapost" };

	@Override
	protected int getLayoutId() {
		
		return R.layout.activity_search_check_more;
	}

	@Override
	protected void initData() {
		

	}

	@Override
	protected void initViews() {
		// Views must exist before the intent extras are read at the end, because a keyword extra
		// starts a search that touches the layouts, the timer and the lists.
		layoutInflater = getLayoutInflater();
		
		activityHelper = new DiggHelper(this);
		searchTypeNames = new String[searchTypeKeys.length];
		searchTypeNames = getResources().getStringArray(R.array.choose_search_type);

		pullAllLayout = (LinearLayout) findViewById(R.id.linear_pull_all);
		beforeSearchLayout = (LinearLayout) findViewById(R.id.linear_beforesearch);

		// Both views are added to the main list below, so the four sub-lists scroll together with
		// the post rows.
		footerView = (ViewGroup) layoutInflater.inflate(R.layout.footer_view_search_user, null);
		checkAllPostLayout = (LinearLayout) footerView.findViewById(R.id.linear_check_all_post);
		headerView = (ViewGroup) layoutInflater.inflate(R.layout.topview_search, null);

		productTitle = (TextView) headerView.findViewById(R.id.title_product);
		circleLayout = (LinearLayout) headerView.findViewById(R.id.circle_layout);
		productLayout = (LinearLayout) headerView.findViewById(R.id.product_layout);
		userLayout = (LinearLayout) headerView.findViewById(R.id.user_layout);
		articleLayout = (LinearLayout) headerView.findViewById(R.id.article_layout);

		circleListView = (ScrollListView) headerView.findViewById(R.id.listviewCircle);
		
		
		postTitle = (TextView) headerView.findViewById(R.id.title_post);

		checkAllCircleLayout = (LinearLayout) headerView.findViewById(R.id.linear_check_all_circle);
		checkAllArticleLayout = (LinearLayout) headerView.findViewById(R.id.linear_check_all_article);
		checkAllProductLayout = (LinearLayout) headerView.findViewById(R.id.linear_check_all_product);
		checkAllUserLayout = (LinearLayout) headerView.findViewById(R.id.linear_check_all_user_real);

		circleList = new ArrayList<CircleInfoDTO>();
		circleAdapter = new CircleManageAdapter(this, circleList, 1);
		circleAdapter.setOnCircleActionListener(this);
		circleListView.setAdapter(circleAdapter);

		productListView = (ScrollListView) headerView.findViewById(R.id.listviewProduct);
		goodList = new ArrayList<GoodDTO>();
		productAdapter = new ProductAdapter(this, goodList);
		productAdapter.setListener(this);
		productListView.setAdapter(productAdapter);

		articleListView = (ScrollListView) headerView.findViewById(R.id.listviewArticle);
		topicList = new ArrayList<TopicDTO>();
		articleAdapter = new TopicListAdapter2(this, topicList);
		articleListView.setAdapter(articleAdapter);
		// Tapping an article row goes through onUserMore, which opens the topic's detail screen by
		// its type.
		articleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				onUserMore(arg2);

			}
		});
		keywordEditor = (ClearEditText) findViewById(R.id.kw_editor);
		keywordEditor.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int arg1, KeyEvent event) {
				if (event != null && event.getAction() == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				// An empty or whitespace-only keyword shows a toast and consumes the action, so no
				// request is sent.
				if (keywordEditor.getText().toString().trim().equals("")) {
					Toast.makeText(SearchCheckMoreActivity.this, "请输入关键字进行搜索", Toast.LENGTH_SHORT).show();
					return true;
				}

				LabelDTO labelDto = new LabelDTO();
				labelDto.setName(keywordEditor.getText().toString().trim());

				String keyword = keywordEditor.getText().toString().trim();
				// initPage only hides the soft keyboard; paging state is reset inside doSearch.
				initPage();

				doSearch(keywordEditor.getText().toString().trim());
				return false;
			}
		});
		separateLine = findViewById(R.id.seperate_line);

		userList = new ArrayList<UserInfoDTO>();

		pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// DISABLED turns off the pull gestures, so more pages load only through the onScroll check
		// below.
		pullRefreshList.setMode(Mode.DISABLED);
		pullRefreshList.setScrollingWhileRefreshingEnabled(true);

		pullRefreshList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					break;
				case OnScrollListener.SCROLL_STATE_FLING:
					// A fling cancels any running animTask.
					if (animTask != null) {
						animTask.cancel(true);
					}
					break;
				case OnScrollListener.SCROLL_STATE_IDLE:
					break;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fires when the last row is on screen: with 25 rows, first visible 17 and 8
				// visible, 25 equals 17 + 8 and a request is tried. requestSearchPage still drops
				// it while page equals lastRequestedPage.
				if (totalItemCount == firstVisibleItem + visibleItemCount && totalItemCount > 0 && !needRefresh) {
					requestSearchPage(keyword);
				}
			}
		});

		refreshListView = pullRefreshList.getRefreshableView();
		// Header and footer are added with isSelectable false so they take no item clicks, and
		// before setAdapter below, which older Android versions require for addHeaderView.
		refreshListView.addHeaderView(headerView, null, false);
		refreshListView.addFooterView(footerView, null, false);
		userAdapter = new FollowingListAdapter(this, userList);
		userAdapter.setItemActionListener(this);

		userListView = (ScrollListView) headerView.findViewById(R.id.listviewUser);
		userListView.setAdapter(userAdapter);

		postList = new ArrayList<PostDTO>();
		postAdapter = new PostListAdapter2(this, postList, null, 0);
		postAdapter.setShowMode(false);
		// Post row actions go to CheckMorePostActionListener, which holds this activity.
		postAdapter.setOnItemActionListener(new CheckMorePostActionListener(this));
		pullRefreshList.setAdapter(postAdapter);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		backButton = (ImageView) findViewById(R.id.action_back);
		backButton.setOnClickListener(this);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout_search);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		noOneText = (TextView) findViewById(R.id.noone);
		timeoutLayout = (RelativeLayout) findViewById(R.id.timeout_layout);
		timeoutRefreshView = (ImageView) findViewById(R.id.timeout_refresh_view);
		timeoutRefreshView.setOnClickListener(this);
		loadingGifLeft = (ImageView) findViewById(R.id.gif1);
		loadingGifRight = (ImageView) findViewById(R.id.gif2);
		loadingGifLeft.setImageResource(R.drawable.loading_left);
		loadingGifRight.setImageResource(R.drawable.loading_right);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// searchType is read before doSearch so the first request uses the intent's type, with 1
		// when the extra is missing; any exception while reading extras is ignored.
		try {
			if (bundle != null) {
				searchType = intent.getIntExtra("index_cur_search_type", 1);
				keyword = intent.getStringExtra("keyword");
				if (keyword != null) {
					keywordEditor.setText(keyword);
					keywordEditor.setSelection(keyword.length());
					this.doSearch(keyword);
				}

				if (searchType == 1) {
					keywordEditor.setHint("搜索感兴趣的文章");
				} else if (searchType == 2) {
					keywordEditor.setHint("搜索感兴趣的商品");
				} else if (searchType == 3) {
					keywordEditor.setHint("搜索感兴趣的圈子");
				} else if (searchType == 4) {
					keywordEditor.setHint("搜索感兴趣的用户");
				} else if (searchType == 5) {
					keywordEditor.setHint("搜索感兴趣的爆料");
				}
			}
		} catch (Exception exp) {

		}

	}

	@Override
	protected void initListeners() {

	}

	/**
	 * Sends the combined search request with only sContent (no page, count or type) and the same
	 * success and error listeners as the paged search.
	 */
	void searchKeyword(String keyword) {
		this.keyword = keyword;
		pullAllLayout.setVisibility(LinearLayout.GONE);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sContent", keyword);

		emptyLayout.setVisibility(LinearLayout.GONE);
		loadingLayout.setVisibility(LinearLayout.VISIBLE);
		startSearchTimer();
		JsonObjectRequest searchRequest = RequestFactory.searchAllRequest(params, successListener, errorListener);
		VolleyHelper.getInstance(this).addRequest(searchRequest);
	}

	
	
	/**
	 * Resets paging to page 1 with needRefresh set, so the following requestSearchPage always
	 * sends. Type 0 shows the check-all links for circles, articles, posts and users, and any
	 * other type hides all five.
	 */
	void doSearch(String keyword){
		
		needRefresh = true;
		lastRequestedPage = 0;
		page = 1;
		if (searchType == 0) {
			checkAllCircleLayout.setVisibility(View.VISIBLE);
			checkAllArticleLayout.setVisibility(View.VISIBLE);
			checkAllPostLayout.setVisibility(View.VISIBLE);
			checkAllUserLayout.setVisibility(View.VISIBLE);
			productListView.setBackgroundColor(getResources().getColor(R.color.white));
		} else {
			checkAllCircleLayout.setVisibility(View.GONE);
			checkAllArticleLayout.setVisibility(View.GONE);
			checkAllPostLayout.setVisibility(View.GONE);
			checkAllProductLayout.setVisibility(View.GONE);
			checkAllUserLayout.setVisibility(View.GONE);
			productListView.setBackgroundColor(getResources().getColor(R.color.transparent));
		}
		// Stored in the static field so the scroll listener pages through the same keyword.
		this.keyword = keyword;

		pullAllLayout.setVisibility(LinearLayout.GONE);

		emptyLayout.setVisibility(LinearLayout.GONE);
		loadingLayout.setVisibility(LinearLayout.VISIBLE);
		// Restarts the 200 ms RefreshTimerTask while the request is in flight.
		startSearchTimer();
		requestSearchPage(this.keyword);
		
	}
	
	
	/**
	 * Sends one page request unless it repeats the last one: with page 2, lastRequestedPage 2 and
	 * needRefresh false, nothing is sent. lastRequestedPage is set before sending, so scroll
	 * callbacks that arrive while the request is in flight do not send it again.
	 */
	void requestSearchPage(String keyword) {
		if (page != lastRequestedPage || needRefresh) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("sContent", keyword);
			params.put("page", page);
			params.put("count", pageCount);
			// searchType must be 0 to 5, or the array lookup throws
			// ArrayIndexOutOfBoundsException.
			params.put("type", searchTypeKeys[searchType]);
			lastRequestedPage = page;
			JsonObjectRequest searchRequest;
			searchRequest = RequestFactory.searchByTypeRequest(params, successListener, errorListener);
			VolleyHelper.getInstance(this).addRequest(searchRequest);
			HashMap<String, String> map = new HashMap<String, String>();
			// Logs a Umeng event with from=SearchMore only for types 1 to 3; other types log
			// nothing.
			if (searchType == 1) {
				map.put("from", "SearchMore");
				MobclickAgent.onEvent(this, "CircleSearch", map);

			} else if (searchType == 2) {
				map.put("from", "SearchMore");
				MobclickAgent.onEvent(this, "SeachArticle", map);

			} else if (searchType == 3) {
				map.put("from", "SearchMore");
				MobclickAgent.onEvent(this, "SeachUser", map);

			}
		}
	}

	/**
	 * Built during field initialisation with this activity; the paged search, the combined search
	 * and the circle and user follow requests all share this error listener.
	 */
	ErrorListener errorListener = new CheckMoreErrorListener(this);

	Listener<JSONObject> successListener = new CheckMoreResponseListener(this);

	@Override
	public void onArticleMore(int position) {
		Toast.makeText(SearchCheckMoreActivity.this, "赞了" + position, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCircleMore(int position) {

	}

	@Override
	public void onUserMore(int position) {
		
		// Saved before launching so onActivityResult updates this same topic.
		this.currentTopicIndex = position;
		TopicDTO topicDto = topicList.get(position);
		if (topicDto.getType().equals("guide")) {
			Intent intent = new Intent(this, ArticleActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("topicdto", topicDto);
			intent.putExtras(bundle);
			startActivityForResult(intent, REQUEST_ARTICLE);
		} else if (topicDto.getType().equals("postimage")) {
			Intent intent = new Intent(this, ArticleActivity2.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("topicdto", topicDto);
			intent.putExtras(bundle);
			startActivityForResult(intent, REQUEST_ARTICLE);
		} else if (topicDto.getType().equals("activity")) {
			Intent intent = new Intent(this, EventActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("topicdto", topicDto);
			intent.putExtras(bundle);
			startActivityForResult(intent, REQUEST_ARTICLE);
		} else {
			Intent intent = new Intent(this, ComicDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("topicdto", topicDto);
			intent.putExtras(bundle);
			startActivityForResult(intent, REQUEST_ARTICLE);
		}
		

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", topicDto.getTitle());
		map.put("from", "SearchList");
		// The analytics type is the last path segment of the icon URL: "a/b/c.png" gives "c.png",
		// and a null or empty URL gives "无".
		String typeValue = topicDto.getIcon_url();
		if (typeValue == null || typeValue.equals("")) {
			map.put("type", "无");
		} else {
			typeValue = typeValue.contains("/") ? typeValue.substring(typeValue.lastIndexOf("/") + 1) : typeValue;
			map.put("type", typeValue);
		}
		MobclickAgent.onEvent(this, "ArticleClick", map);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.action_back:
			back();
			break;
		case R.id.action_search:
			if (keywordEditor.getText().toString().trim().equals("")) {
				Toast.makeText(this, "请输入关键字进行搜索", Toast.LENGTH_SHORT).show();
				return;
			}

			LabelDTO labelDto = new LabelDTO();
			labelDto.setName(keywordEditor.getText().toString().trim());

			String keyword = keywordEditor.getText().toString().trim();
			initPage();

			doSearch(keywordEditor.getText().toString().trim());
			
			break;
		case R.id.timeout_refresh_view:
			if (keywordEditor.getText().toString().trim().equals("")) {
				Toast.makeText(this, "请输入关键字进行搜索", Toast.LENGTH_SHORT).show();
				return;
			}
			timeoutLayout.setVisibility(LinearLayout.GONE);
			doSearch(keywordEditor.getText().toString().trim());
		// The timeout case has no break and falls into default, which only breaks.
		default:
			break;
		}

	}

	/**
	 * Hides the soft keyboard only when the input method is active.
	 */
	protected void initPage() {
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(keywordEditor.getWindowToken(), 0);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// 文章详情页的结果
			if (requestCode == REQUEST_ARTICLE) {
				int digg = data.getIntExtra("is_digg", 0);
				// An empty topic list means there is nothing to update.
				if (topicList.size() == 0 || topicList.get(currentTopicIndex) == null) {
					return;
				}
				if (digg == 1) {
					topicList.get(currentTopicIndex).setIsLike(1);
				} else {
					topicList.get(currentTopicIndex).setIsLike(0);
				}
				int diggCount = data.getIntExtra("digg_count", 0);
				topicList.get(currentTopicIndex).setDigg_count(diggCount);
				int commentCount = data.getIntExtra("comment_count", 0);
				topicList.get(currentTopicIndex).setComment_count(commentCount);

			}
			// 商品详情页的结果
			if (requestCode == REQUEST_PRODUCT) {
				int digg = data.getIntExtra("is_digg", 0);
				// selectedGood is the product stored by onGoodClick or onGoodAction; the adapter
				// is refreshed so the row shows the new like state and count, and exceptions here
				// are ignored.
				if (selectedGood != null) {
					try {
						if (digg == 1) {
							selectedGood.setIs_digg(digg);
						} else {
							selectedGood.setIs_digg(digg);
						}
						int diggCount = data.getIntExtra("digg_count", 0);
						selectedGood.setDigg_count(diggCount);
						productAdapter.notifyDataSetChanged();
					} catch (Exception exp) {

					}
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}


	/**
	 * Creates the Timer on first use and cancels any previous task. A cancelled TimerTask cannot
	 * be scheduled again, so a new RefreshTimerTask is made each time and run at once, then every
	 * 200 ms.
	 */
	private void startSearchTimer() {
		if (searchTimer == null) {
			searchTimer = new Timer();
		}
		if (searchTimerTask != null) {
			searchTimerTask.cancel();
		}
		searchTimerTask = new RefreshTimerTask(this);
		if (searchTimer != null && searchTimerTask != null) {
			searchTimer.schedule(searchTimerTask, 0, 200);
		}
	}

	/**
	 * Both fields are nulled because a cancelled Timer cannot schedule again; the next
	 * startSearchTimer then builds a fresh one.
	 */
	final void stopSearchTimer() {
		if (searchTimer != null) {
			searchTimer.cancel();
			searchTimer = null;
		}

		if (searchTimerTask != null) {
			searchTimerTask.cancel();
			searchTimerTask = null;
		}
	}

	Handler circleHandler = new SearchCheckMoreToggleHandler(this);

	Listener<JSONObject> followCircleListener = new SearchCheckMoreToastListener(this);

	@Override
	public void onEditClick(int position, View view) {
		if (!PreferenceStore.isLoggedIn(this)) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("fromarticle", "true");
			this.startActivityForResult(intent, REQUEST_LOGIN);
		} else {
			currentCircleIndex = position;
			CircleInfoDTO circleInfoDTO = circleList.get(currentCircleIndex);
			if (circleInfoDTO.getFollowstate() == 0) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("weiba_id", circleInfoDTO.getWeiba_id());
				JsonObjectRequest circleRequest = RequestFactory.followCircleRequest(params, followCircleListener, errorListener);
				VolleyHelper.getInstance(this).addRequest(circleRequest);
				circleInfoDTO.setFollowstate(1);
				int follower_count = Integer.parseInt(circleInfoDTO.getFollower_count()) + 1;
				circleInfoDTO.setFollower_count(follower_count + "");
			} else {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("weiba_id", circleInfoDTO.getWeiba_id());
				JsonObjectRequest circleRequest = RequestFactory.unfollowCircleRequest(params, followCircleListener, errorListener);
				VolleyHelper.getInstance(this).addRequest(circleRequest);
				circleInfoDTO.setFollowstate(0);
				int follower_count = Integer.parseInt(circleInfoDTO.getFollower_count()) - 1;
				circleInfoDTO.setFollower_count(follower_count + "");
			}
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			// When the screen was opened with fromactivebtn, a follow or unfollow also broadcasts
			// the application's login action.
			if (bundle != null) {
				boolean fromActiveBtn = intent.getBooleanExtra("fromactivebtn", false);
				if (fromActiveBtn) {
					Intent intentPost = new Intent(YUIApplication.LOGIN_ACTION);
					SearchCheckMoreActivity.this.sendBroadcast(intentPost);
				}
			}
			circleAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onExitClick(int position, View view) {

	}

	@Override
	public void onJoinClick(int position, View view) {
		// Join taps run the same follow toggle as the edit button.
		onEditClick(position, view); // the join icon: the row's edit button is gone in search results
	}

	@Override
	public void onItemClick3(int position, View view) {
		Intent intent = new Intent(this, CircleMainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("circleInfoDTO", circleList.get(position));
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onIntroClick(int position, View view) {

	}

	Listener<JSONObject> followUserListener = new SearchCheckMoreSilentListener(this);

	Handler userHandler = new SearchCheckMoreUserHandler(this);

	@Override
	public void onAttentionClick(int position, View view) {
		if (!PreferenceStore.isLoggedIn(this)) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("fromarticle", "true");
			this.startActivityForResult(intent, REQUEST_LOGIN);
		} else {
			currentUserIndex = position;
			UserInfoDTO userInfoDTO = userList.get(currentUserIndex);
			if (userInfoDTO.getFollowing() == 1) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("fid", userInfoDTO.getUid());
				JsonObjectRequest subscribeRequest = RequestFactory.unfollowUserRequest(params, followUserListener, errorListener);
				VolleyHelper.getInstance(this).addRequest(subscribeRequest);
			} else {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("fid", userInfoDTO.getUid());
				JsonObjectRequest subscribeRequest = RequestFactory.followUserRequest(params, followUserListener, errorListener);
				VolleyHelper.getInstance(this).addRequest(subscribeRequest);
			}
			if (userInfoDTO.getFollowing() == 1) {
				userInfoDTO.setFollowing(0);
				userInfoDTO.setFollower_count(userInfoDTO.getFollower_count() - 1);
			} else {
				userInfoDTO.setFollowing(1);
				userInfoDTO.setFollower_count(userInfoDTO.getFollower_count() + 1);
			}
			userAdapter.notifyDataSetChanged();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("from", "SearchResult");
			MobclickAgent.onEvent(this, "UserFollow", map);

		}
	}

	@Override
	public void onRowClick(int position, View view) {
		currentUserIndex = position;
		UserInfoDTO userInfoDTO = userList.get(currentUserIndex);
		if (userInfoDTO != null) {
			Intent intent = new Intent(this, HomePageActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("userInfoDTO", userInfoDTO);
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

	@Override
	public void onItemClick4(int position, View view) {
		GoodDTO selectedGood = goodList.get(position);
		if (selectedGood != null) {
			Intent intent = new Intent(this, ProductActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("good_id", selectedGood.getGoods_id());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void onGoodClick(GoodDTO selectedGood) {
		this.selectedGood = selectedGood;
		if (selectedGood != null) {
			Intent intent = new Intent(this, ProductActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("good_id", selectedGood.getGoods_id());
			intent.putExtras(bundle);
			// 返回时在onActivityResult中同步赞的状态和数量
			startActivityForResult(intent, REQUEST_PRODUCT);
		}

	}

	/**
	 * Like and unlike each have their own success listener and share likeErrorListener, all built
	 * with this activity.
	 */
	Listener<JSONObject> likeListener = new SearchCheckMoreDiggListener(this);
	Listener<JSONObject> unlikeListener = new SearchCheckMoreUndiggListener(this);
	ErrorListener likeErrorListener = new SearchCheckMoreErrorListener(this);

	@Override
	public void onGoodAction(GoodDTO goodDTO) {
		if (!PreferenceStore.isLoggedIn(this)) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("fromarticle", "true");
			this.startActivityForResult(intent, REQUEST_LOGIN);
		} else {
			this.selectedGood = goodDTO;
			if (selectedGood.getIs_digg() == 0) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("goods_id", goodDTO.getGoods_id());
				JsonObjectRequest diggRequest = RequestFactory.diggGoodRequest(params, likeListener, likeErrorListener);
				VolleyHelper.getInstance(this).addRequest(diggRequest);

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("name", selectedGood.getName());
				map.put("good_id", selectedGood.getGoods_id());
				MobclickAgent.onEvent(this, "ProductLike", map);

			} else {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("goods_id", selectedGood.getGoods_id());

				JsonObjectRequest diggRequest = RequestFactory.delDiggGoodRequest(params, unlikeListener, likeErrorListener);
				VolleyHelper.getInstance(this).addRequest(diggRequest);
			}

		}
	}

}

/*
 * Drives a search screen that first shows saved history tags and server-provided hot tags, then
 * sends a keyword search and fills one list with the results. Submitting a keyword moves it to the
 * front of the stored history, hides the keyboard, resets paging, shows the loading layout, starts
 * a repeating timer task and queues a Volley request whose type parameter depends on the launch
 * mode (currentTab) and the chosen type (searchType). Response, error and handler objects are
 * built with this activity and receive every reply. Results sit in one pull-to-refresh list whose
 * header holds circle, article, product and user sub-lists and whose body holds posts. Row
 * callbacks follow or unfollow circles and users, like goods, or open detail screens, and results
 * from article and product screens are written back through clickedPosition and selectedGood.
 */
package com.obrefen.nb.ui.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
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
import com.obrefen.nb.adapters.HistoryTagAdapter;
import com.obrefen.nb.adapters.ProductAdapter;
import com.obrefen.nb.adapters.ProductSearchAdapter;
import com.obrefen.nb.adapters.PostListAdapter2;
import com.obrefen.nb.adapters.SearchResultAdapter;
import com.obrefen.nb.adapters.TopicListAdapter2;
import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.dtos.GoodDTO;
import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.dtos.PostDTO;
import com.obrefen.nb.dtos.TopicDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.ui.me.FollowingListAdapter;
import com.obrefen.nb.ui.post.CircleMainActivity;
import com.obrefen.nb.ui.post.HomePageActivity;
import com.obrefen.nb.ui.post.RankActivity;
import com.obrefen.nb.utils.ClearEditText;
import com.obrefen.nb.utils.ScreenUtil;
import com.obrefen.nb.utils.DiggHelper;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.view.ScrollListView;
import com.obrefen.nb.view.WordWrapView;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 搜索页面
 */

public class SearchActivity extends BaseLoginActivity implements
		View.OnClickListener,ProductSearchAdapter.OnItemClickListener,SearchResultAdapter.SearchTabListener,ProductAdapter.OnGoodActionListener,CircleManageAdapter.CircleActionListener,FollowingListAdapter.ItemActionListener,ClearEditText.ClearListener{
	//圈子的adapter
	CircleManageAdapter circleAdapter;

	/**
	 * Product rows in mixed mode (searchType 0); in other modes searchWithKeyword puts
	 * topicAdapter on productList instead, and both are built over the same goods list.
	 */
	ProductSearchAdapter productAdapter;
	/**
	 * Backed by topics; taps on article rows go to a SearchItemClickListener built with this
	 * activity.
	 */
	TopicListAdapter2 articleAdapter;
	ScrollListView circleList;
    ScrollListView articleList;
    ScrollListView productList;

	/**
	 * Result area; startSearch and searchWithKeyword hide it together with beforeSearchLayout, and
	 * onClear hides it again.
	 */
	LinearLayout pullAllLayout;
     LinearLayout circleLayout;
     LinearLayout topicLayout;
     LinearLayout productLayout;
     LinearLayout userLayout;
	LinearLayout beforeSearchLayout;
	LinearLayout checkAllCircleLayout;
	LinearLayout checkAllProductLayout;
	LinearLayout checkAllUserLayout;
	LinearLayout checkAllArticleLayout;
	TextView postTitle;
	LinearLayout checkAllPostLayout;
     /**
      * Rebuilt by refreshHistoryTags whenever the history holds at least one tag.
      */
     HistoryTagAdapter historyTagAdapter;
	/**
	 * Loaded from PreferenceStore in initViews; submitSearch keeps it newest first with at most
	 * one entry per name it adds.
	 */
	List<LabelDTO> historyTags;//历史标签
	List<LabelDTO> hotTags;//热门标签
	List<CircleInfoDTO> circleInfos;//圈子列表
	List<UserInfoDTO> userInfos;//用户列表
	List<TopicDTO> topics;//话题文章列表
	List<GoodDTO> goods;//优物列表
	List<PostDTO> posts;//帖子结果
	private InputMethodManager inputMethodManager;
	// 加载的GIF
	ImageView loadingLeftImage;//加载左图
	ImageView loadingRightImage;//加载右图
	private ListView listView;//搜索结果
	private ViewGroup headerView;//顶部视图
	ViewGroup footerView;
	private LayoutInflater inflater;

    int weibaCount;
    int feedCount;
    int userCount;
    int goodsCount;
    int weibaPostCount;
	LinearLayout bottomUserLayout;
	LinearLayout retryLayout;
	TextView searchLabelView;
	/**
	 * A ProductAdapter over the same goods list as productAdapter, shown on productList when
	 * searchType is not 0 and notified after a product detail screen returns.
	 */
	ProductAdapter topicAdapter;
    PostListAdapter2 postAdapter;
	DiggHelper powerHelper;
	RoundedImageView hotHeadImage;
	RoundedImageView supermanHeadImage;
	RoundedImageView mysteriousHeadImage;

    /**
     * Good last opened through onGoodClick or liked/unliked through onGoodAction; onActivityResult
     * writes the detail screen's like state and count into it.
     */
    GoodDTO selectedGood;

	View centerLine;
	LinearLayout rankLayout;
	TextView productTitle;

    HistoryTagAdapter hotTagAdapter;
	private WordWrapView historyWrap;
	WordWrapView hotWrap;

	LinearLayout historyLayout;
	LinearLayout hotLayout;
	LinearLayout tagsLayout;
	ProgressDialog progressDialog;
	
	/**
	 * Static, so it is shared by every instance; set by startSearch and searchWithKeyword and sent
	 * as the "keyword" extra to SearchCheckMoreActivity.
	 */
	public static String keyword;//关键字
	 
	ClearEditText searchEditText;
	TextView cancelButton;
	PullToRefreshListView pullRefreshList;
  	LinearLayoutManager layoutManager;// 布局管理器
	ImageView historyClearView;//清除历史tag

	RelativeLayout loadingLayout; // 加载的loading标记
	RelativeLayout emptyLayout;
	TextView noOneText;
	RelativeLayout  timeoutLayout;
	ImageView timeoutRefreshView;

	View separatorLine;
	
	/**
	 * Index into topics recorded by onUserMore and read back in onActivityResult to update the
	 * same row.
	 */
	int clickedPosition;
	int circlePosition;
	int userPosition;

    /**
     * startTimer reuses the timer and replaces the task; stopTimer cancels and clears both.
     */
    Timer searchTimer;
    TimerTask searchTimerTask;
    /**
     * Built anew on each showTypePopup call and dismissed by TypeItemClickListener.
     */
    SearchPopupWindow typePopup;


    /**
     * Labels listed in the type popup; the clicked label's position becomes searchTypeIndex, so
     * the array order must match searchTypeKeys or postTypeKeys.
     */
    String[] searchTypeNames;
  	public final  int articleRequestCode=222;//文章详情页requestcode
    int frameIndex=0;//加载图交替显示的当前帧
    int searchType = 0;//搜索类型  0综合 1话题  2优物  3圈子  4用户  5翻一翻
    /**
     * Type chosen in the popup; copied into searchType only when searchWithKeyword runs, so a
     * change takes effect on the next search.
     */
    int searchTypeIndex=0;
    /**
     * Paging guard for searchKeyword: a request goes out only when currentPage differs from
     * lastRequestPage or needsReload is true, so asking twice for page 2 sends one request.
     */
    int currentPage=1;
    int lastRequestPage=0;
    int pageSize=10;
    boolean needsReload=true;
    /**
     * Indexed by searchType; for example searchType 2 sends type "goods" and 0 sends an empty
     * type.
     */
    String[] searchTypeKeys={"","feed","goods","weiba","user","weibapost"};//服务端接收到的字段
    /**
     * Used when currentTab is 1; it has four entries, so searchType must stay between 0 and 3 in
     * that mode.
     */
    String[] postTypeKeys={"","weiba","user","weibapost"};//帖子tab传递给服务端的字段
   	private final int loginRequestCode = 555;//登陆跳转requestcode
   	public final int productRequestCode = 5659;//优物进入详情页requestcode
	/**
	 * 0 is mixed search, 1 is post search with the rank header shown, and 2 is goods-only search
	 * with the type label hidden.
	 */
	int currentTab=0;//搜索模式，由intent的type传入

	/**
	 * errorListener serves startSearch, the hot-tag request and follow requests; loadErrorListener
	 * serves paged searches from searchKeyword.
	 */
	Response.ErrorListener errorListener = new SearchErrorListener(this);
	Response.ErrorListener loadErrorListener = new SearchLoadErrorListener(this);
	// 搜索返回
	Response.Listener<JSONObject> searchListener = new SearchResponseListener(this);
	// 搜索标签返回
	Response.Listener<JSONObject> labelsListener = new SearchLabelsListener(this);
    /**
     * Handlers and listeners receive this activity in their constructors, so replies act on its
     * fields and views.
     */
    Handler timerHandler = new SearchToggleHandler(this);
    Handler loadMoreHandler = new SearchRefreshHandler(this);
    Response.Listener<JSONObject> toastListener = new ToastResponseListener(this);
    Response.Listener<JSONObject> noopListener = new NoopResponseListener(this);
    Handler toastHandler = new ToastHandler(this);
	// 喜欢产品返回
	Response.Listener<JSONObject> favoriteListener = new FavoriteResponseListener(this);
	// 取消喜欢返回
	Response.Listener<JSONObject> diggCancelListener = new DiggCancelResponseListener(this);
	/**
	 * Used as the error listener for both liking and unliking a good.
	 */
	Response.ErrorListener diggCancelErrorListener = new EmptyErrorListener(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search;
	}

	@Override
	protected void initViews() {
		inflater = getLayoutInflater();
		powerHelper=new DiggHelper(this);	
    	Intent intent = getIntent();
    	// getIntExtra falls back to 0, so a launch without a "type" extra opens mixed search.
    	if(intent.getExtras()!=null){
    		try{
    			currentTab=(intent.getIntExtra("type", 0));
    		}catch(Exception e){
    			
    		}
    	}
		rankLayout=(LinearLayout) findViewById(R.id.rank_layout);
		centerLine=findViewById(R.id.search_center_line);
		searchLabelView=(TextView) findViewById(R.id.search_lab);
		searchLabelView.setOnClickListener(this);
		// The launch mode picks the popup label array and whether the rank header shows.
		if(currentTab==0){
			rankLayout.setVisibility(View.GONE);
			searchTypeNames=new String[searchTypeKeys.length];
			searchTypeNames=getResources().getStringArray(R.array.choose_search_type);
		}else if(currentTab==1){
			rankLayout.setVisibility(View.VISIBLE);
			searchTypeNames=new String[postTypeKeys.length];
			searchTypeNames=getResources().getStringArray(R.array.choose_search_post);
		}else if(currentTab==2){
			rankLayout.setVisibility(View.GONE);
			searchTypeNames=new String[searchTypeKeys.length];
			searchTypeNames=getResources().getStringArray(R.array.choose_search_type);
			searchLabelView.setVisibility(View.GONE);
			centerLine.setVisibility(View.GONE);
			// Goods-only mode fixes the type to 2 and hides the label that opens the popup, so the
			// type cannot be changed there.
			this.searchTypeIndex=2;
		}
		
		
		
		hotHeadImage=(RoundedImageView) findViewById(R.id.find_head_hot);
		supermanHeadImage=(RoundedImageView) findViewById(R.id.find_head_superman);
		hotHeadImage.setOnClickListener(this);
		supermanHeadImage.setOnClickListener(this);
		mysteriousHeadImage=(RoundedImageView) findViewById(R.id.find_head_mysterious);
		mysteriousHeadImage.setOnClickListener(this);

		pullAllLayout=(LinearLayout) findViewById(R.id.linear_pull_all);
		beforeSearchLayout=(LinearLayout) findViewById(R.id.linear_beforesearch);

		// Inflated with no parent; they are attached later as list header and footer.
		footerView=(ViewGroup) inflater.inflate(R.layout.footer_view_search_user, null);
		checkAllPostLayout=(LinearLayout) footerView.findViewById(R.id.linear_check_all_post);
		bottomUserLayout=(LinearLayout) footerView.findViewById(R.id.bottom_search_user);
		headerView = (ViewGroup) inflater.inflate(R.layout.topview_search, null);
		productTitle=(TextView) headerView.findViewById(R.id.title_product);
		circleLayout=(LinearLayout) headerView.findViewById(R.id.circle_layout);
		productLayout=(LinearLayout) headerView.findViewById(R.id.product_layout);
		userLayout=(LinearLayout) headerView.findViewById(R.id.user_layout);

		topicLayout=(LinearLayout) headerView.findViewById(R.id.article_layout);
		circleList=(ScrollListView)headerView.findViewById(R.id.listviewCircle);
		postTitle=(TextView) headerView.findViewById(R.id.title_post);

		checkAllCircleLayout=(LinearLayout) headerView.findViewById(R.id.linear_check_all_circle);
		checkAllArticleLayout=(LinearLayout) headerView.findViewById(R.id.linear_check_all_article);
		checkAllProductLayout=(LinearLayout) headerView.findViewById(R.id.linear_check_all_product);
		checkAllUserLayout=(LinearLayout) headerView.findViewById(R.id.linear_check_all_user_real);

        circleInfos=new ArrayList<CircleInfoDTO>();
        circleAdapter=new CircleManageAdapter(this, circleInfos,1);
        circleAdapter.setOnCircleActionListener(this);
        circleList.setAdapter(circleAdapter);

		productList=(ScrollListView)headerView.findViewById(R.id.listviewProduct);

        // One goods list is handed to both productAdapter and topicAdapter.
        goods = new ArrayList<GoodDTO>();

        productAdapter=new ProductSearchAdapter(this,goods);
        productAdapter.setOnItemClickListener(this);
        productList.setAdapter(productAdapter);

        topicAdapter=new ProductAdapter(this, goods);
        topicAdapter.setListener(this);
		articleList=(ScrollListView)headerView.findViewById(R.id.listviewArticle);
        topics = new ArrayList<TopicDTO>();

        articleAdapter=new TopicListAdapter2(this, topics);
        articleList.setAdapter(articleAdapter);
        articleList.setOnItemClickListener(new SearchItemClickListener(this));

        
		hotWrap = (WordWrapView) findViewById(R.id.search_hot_wordwrap);
        historyWrap = (WordWrapView) findViewById(R.id.search_history_wordwrap);

        historyLayout=(LinearLayout) findViewById(R.id.history_linear);
        hotLayout=(LinearLayout) findViewById(R.id.hot_linear);

        tagsLayout=(LinearLayout) findViewById(R.id.linear_tags);

        searchEditText=(ClearEditText) findViewById(R.id.search__content);
		searchEditText.setClearListener(this);
		// Focus starts in the search field.
		searchEditText.requestFocus();

        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));

        separatorLine=findViewById(R.id.seperate_line);

        historyTags = new ArrayList<LabelDTO>();
        hotTags = new ArrayList<LabelDTO>();
		// Replaces the empty list with the stored history, which may be null; refreshHistoryTags
		// handles both null and empty.
		historyTags = PreferenceStore.getHistory(this);
		refreshHistoryTags();
		hotTagAdapter = new HistoryTagAdapter(this, hotTags);
		userInfos=new ArrayList<UserInfoDTO>();


        pullRefreshList=(PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Pull gestures are turned off; scroll events go to SearchScrollListener instead.
        pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        pullRefreshList.setScrollingWhileRefreshingEnabled(true);
        pullRefreshList.setOnScrollListener(new SearchScrollListener(this));

        listView=pullRefreshList.getRefreshableView();
        // Header and footer are added before pullRefreshList.setAdapter, which older ListView
        // versions require; false makes them non-selectable rows.
        listView.addHeaderView(headerView,null,false);
        listView.addFooterView(footerView,null,false);


        userAdapter=new FollowingListAdapter(this, userInfos);
		userAdapter.setItemActionListener(this);
		userList=(ScrollListView) headerView.findViewById(R.id.listviewUser);
        userList.setAdapter(userAdapter);
        posts = new ArrayList<PostDTO>();
    	postAdapter = new PostListAdapter2(this, posts,null,0);
    	postAdapter.setShowMode(false);
        postAdapter.setOnItemActionListener(new SearchPostActionListener(this));
        // Posts fill the list body below the header sub-lists.
        pullRefreshList.setAdapter(postAdapter);
        historyClearView=(ImageView) findViewById(R.id.search_hostory_clear);
        historyClearView.setOnClickListener(this);
      inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

		cancelButton = (TextView) findViewById(R.id.search__cancel);
		cancelButton.setOnClickListener(this);
		 
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout_search);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        noOneText = (TextView) findViewById(R.id.noone);
        
        timeoutLayout = (RelativeLayout) findViewById(R.id.timeout_layout);
        timeoutRefreshView = (ImageView) findViewById(R.id.timeout_refresh_view);
        timeoutRefreshView.setOnClickListener(this);
        loadingLeftImage=(ImageView) findViewById(R.id.gif1);
        loadingRightImage=(ImageView) findViewById(R.id.gif2);
        loadingLeftImage.setImageResource(R.drawable.loading_left);
        loadingRightImage.setImageResource(R.drawable.loading_right);
        // Hot tags are requested once, when the screen is built.
        requestHotTags();
        checkAllCircleLayout.setOnClickListener(this);
        checkAllArticleLayout.setOnClickListener(this);
        checkAllPostLayout.setOnClickListener(this);
        checkAllProductLayout.setOnClickListener(this);
        checkAllUserLayout.setOnClickListener(this);
		retryLayout=(LinearLayout) findViewById(R.id.linear_retry);
		retryLayout.setOnClickListener(new SearchBackClickListener(this));
	}

	@Override
	protected void initData() {
	 
	}

	@Override
	protected void initListeners() {
	 
	}
 
 
	//标签
	private void fillTestLabels() {

		// Adds eight sample labels named JOJO0 to JOJO7, marked as not history, then refreshes the
		// hot tag adapter.
		for (int i = 0; i < 8; i++) {
			LabelDTO labelDTO = new LabelDTO();
			labelDTO.setName("JOJO" + i);
			labelDTO.setHistoryTag(false);
			hotTags.add(labelDTO);
		}
		hotTagAdapter.notifyDataSetChanged();
	}

    /**
     * Sends one unpaged search holding only sContent, through searchTopicArticleRequest, and shows
     * the loading layout while it runs.
     */
    private void startSearch(String key){
    	keyword=key;
    	pullAllLayout.setVisibility(View.GONE);
		beforeSearchLayout.setVisibility(View.GONE);
		Map<String, Object> requestParmas = new HashMap<String, Object>();
        requestParmas.put("sContent", key);
    	emptyLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		startTimer();
	    com.android.volley.toolbox.JsonObjectRequest request=RequestFactory.searchTopicArticleRequest(requestParmas, searchListener,errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);
    }
	/**
	 * 提交搜索
	 */
	final void submitSearch() {
		// Blank or whitespace-only input does nothing; the trimmed text is the history name, the
		// query and the analytics value.
		if (!searchEditText.getText().toString().trim().equals("")) {
			//保存输入的字符
			LabelDTO labelDTO = new LabelDTO();
			labelDTO.setName(searchEditText.getText().toString().trim());

			String inputContent = searchEditText.getText().toString().trim();
			// Removes only the first tag with the same name before reinserting it at the head; for
			// example [a, b, c] with input b becomes [b, a, c].
			for(int i = 0; i < historyTags.size(); i++)
			{
				if(historyTags.get(i).getName().equals(inputContent)){
					historyTags.remove(i);
					break;
					}
				
				
			}
			historyTags.add(0, labelDTO);
			
			try {
				// A failed save is only logged; the in-memory history stays updated and the search
				// still runs.
				PreferenceStore.saveHistory(SearchActivity.this, historyTags);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The keyboard is hidden before the search starts.
			initPage();
			searchWithKeyword(searchEditText.getText().toString().trim());
			HashMap<String, String> hashMap=new HashMap<String, String>();
			hashMap.put("name",searchEditText.getText().toString().trim());
			MobclickAgent.onEvent(this, "SearchNormal", hashMap);
		}
	}

	void searchWithKeyword(String key){
		// Resetting these three fields makes searchKeyword always send page 1 for a new keyword.
		this.needsReload=true;
		this.lastRequestPage=0;
    	this.currentPage=1;

		searchType=searchTypeIndex;
		// Mixed mode shows the check-all links and the white productAdapter list; every other type
		// hides the links and shows topicAdapter on a transparent background.
		if(searchType==0){
			checkAllCircleLayout.setVisibility(View.VISIBLE);
			checkAllArticleLayout.setVisibility(View.VISIBLE);
			checkAllPostLayout.setVisibility(View.VISIBLE);
			checkAllUserLayout.setVisibility(View.VISIBLE);
			productList.setBackgroundColor(getResources().getColor(R.color.white));
			productList.setAdapter(productAdapter);
		}else{
			checkAllCircleLayout.setVisibility(View.GONE);
			checkAllArticleLayout.setVisibility(View.GONE);
			checkAllPostLayout.setVisibility(View.GONE);
			checkAllProductLayout.setVisibility(View.GONE);
			checkAllUserLayout.setVisibility(View.GONE);
			productList.setBackgroundColor(getResources().getColor(R.color.transparent));
			productList.setAdapter(topicAdapter);
		}
		keyword=key;
		pullAllLayout.setVisibility(View.GONE);
		beforeSearchLayout.setVisibility(View.GONE);
    	emptyLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		// The timer starts before the request is queued, alongside the visible loading layout.
		startTimer();
    	searchKeyword(key);
	}
	
	void searchKeyword(String key){
		// Skips repeat requests for the page already asked for unless a reload is forced.
		if(this.currentPage!=this.lastRequestPage||this.needsReload){
		Map<String, Object> requestParmas = new HashMap<String, Object>();
        requestParmas.put("sContent", key);
    	requestParmas.put("page",this.currentPage);
    	requestParmas.put("count",this.pageSize);
		// currentTab picks which key table turns searchType into the server's type string.
		if(currentTab==0){
    	requestParmas.put("type",searchTypeKeys[searchType]);//获得搜索类型
		}else if(currentTab==1){
    	requestParmas.put("type",postTypeKeys[searchType]);//获得搜索类型
		}else if(currentTab==2){
    	requestParmas.put("type",searchTypeKeys[searchType]);//获得搜索类型
		}

		// Recorded before the request is queued, so a second call for the same page is skipped
		// even if the first request fails.
		this.lastRequestPage=this.currentPage;
	    com.android.volley.toolbox.JsonObjectRequest request=RequestFactory.searchArticleUserCircleRequest(requestParmas, searchListener,loadErrorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);
		HashMap<String, String> hashMap=new HashMap<String, String>();
        // Sends one analytics event per type 1, 2 or 3, with event names used as they stand.
        if(searchType==1){
        	hashMap.put("from", "SearchBox");
        	MobclickAgent.onEvent(this, "CircleSearch", hashMap);
        }
        if(searchType==2){
        	hashMap.put("from", "SearchBox");
        	MobclickAgent.onEvent(this, "SeachArticle", hashMap);
        	
        }
        if(searchType==3){
        	hashMap.put("from", "SearchBox");
        	MobclickAgent.onEvent(this, "SeachUser", hashMap);
        }
		}
	} 
	
	@Override
	public void onArticleMore(int position) {
		Toast.makeText(this, "赞了"+position, Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onCircleMore(int position) {
	}
	/**
	 * Opens a detail screen chosen by the topic's type ("guide", "postimage", "activity", else
	 * ComicDetailActivity), always with articleRequestCode so onActivityResult can update the row;
	 * getType() must be non-null because equals is called on it.
	 */
	@Override
    public void onUserMore(int position) {
		clickedPosition=position;
		TopicDTO topicDTO=topics.get(position);
		if(topicDTO.getType().equals("guide")){
			Intent intent = new Intent(this, ArticleActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("topicdto", topicDTO);
			intent.putExtras(bundle);
			startActivityForResult(intent,articleRequestCode);
    	}else if (topicDTO.getType().equals("postimage")){
    		Intent intent5 = new Intent(this, ArticleActivity2.class);
			Bundle bundle5 = new Bundle();
			bundle5.putParcelable("topicdto", topicDTO);
			intent5.putExtras(bundle5);
			startActivityForResult(intent5,articleRequestCode);
    	}else if (topicDTO.getType().equals("activity")){
    		Intent intent2 = new Intent(this, EventActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putParcelable("topicdto", topicDTO);
			intent2.putExtras(bundle2);
			startActivityForResult(intent2,articleRequestCode);
    	}else {
    		Intent intent3 = new Intent(this, ComicDetailActivity.class);
			Bundle bundle3 = new Bundle();
			bundle3.putParcelable("topicdto", topicDTO);
			intent3.putExtras(bundle3);
			startActivityForResult(intent3,articleRequestCode);
    	}
		
		HashMap<String, String> hashMap=new HashMap<String, String>();
		//统计搜索列表的点击次数
		hashMap.put("name",topicDTO.getTitle());
		hashMap.put("from","SearchList");
		// The analytics type is the icon URL's last path part, so "img/x/tag.png" logs "tag.png";
		// a null or empty URL logs 无.
		String icon_url1 = topicDTO.getIcon_url();
		if (icon_url1 == null || icon_url1.equals("")) {
			hashMap.put("type", "无");
		} else {
			if (icon_url1.contains("/")) {
				icon_url1 = icon_url1.substring(icon_url1.lastIndexOf("/") + 1);
			}
			hashMap.put("type", icon_url1);
		}
		
	    MobclickAgent.onEvent(this, "ArticleClick", hashMap);

	}

	//点击事件
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; ids that are not listed fall through and do
		// nothing.
		switch (v.getId()) {
		case R.id.action_back:
			initPage();
			back();
			break;
		case R.id.choose_type:
			showTypePopup(v);
			break;
		case R.id.action_search:
			submitSearch();
			break;
		case R.id.search__cancel:
			initPage();
			back();
			break;
		case R.id.search_lab:
			showTypePopup(v);
			break;
		// The three rank headers open RankActivity with "0", "1" or "2" passed as a string extra.
		case R.id.find_head_hot:
			Intent intent1 = new Intent(SearchActivity.this, RankActivity.class);
			intent1.putExtra("type", "0");
			startActivity(intent1);
			MobclickAgent.onEvent(this, "ScoreTopsClick");
			break;
		case R.id.find_head_superman:
			Intent intent = new Intent(SearchActivity.this, RankActivity.class);
			intent.putExtra("type", "1");
			startActivity(intent);
			MobclickAgent.onEvent(this, "PostTopsClick");
			break;
		case R.id.find_head_mysterious:
			Intent intent2 = new Intent(SearchActivity.this, RankActivity.class);
			intent2.putExtra("type", "2");
			startActivity(intent2);
			break;
		// Clears the list in memory, stores null as the saved history, then redraws the history
		// area.
		case R.id.clear_history:
			historyTags.clear();
			try {
				PreferenceStore.saveHistory(SearchActivity.this, null);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			refreshHistoryTags();
			break;
		case R.id.search_hostory_clear:
			historyTags.clear();
			try {
				PreferenceStore.saveHistory(SearchActivity.this, null);
			} catch (IOException e) {
				e.printStackTrace();
			}
			refreshHistoryTags();
			break;
		// Retries the current text as a fresh search from page 1, or shows a toast when the field
		// is empty.
		case R.id.timeout_refresh_view:
			  if(searchEditText.getText().toString().trim().equals("")){
					Toast.makeText(SearchActivity.this, "请输入关键字进行搜索", Toast.LENGTH_SHORT).show();
			  }else{
				timeoutLayout.setVisibility(View.GONE);	
				searchWithKeyword(searchEditText.getText().toString().trim());
			  }
			break;
			// Each check-all link opens SearchCheckMoreActivity with the keyword and a type
			// number: 5 posts, 1 articles, 2 products, 3 circles, 4 users.
			case R.id.linear_check_all_post:
				Intent intent40 = new Intent(this, SearchCheckMoreActivity.class);
				intent40.putExtra("keyword",keyword);
				intent40.putExtra("index_cur_search_type",5);
				startActivity(intent40);
				break;
			case R.id.linear_check_all_article:
				Intent intent41 = new Intent(this, SearchCheckMoreActivity.class);
				intent41.putExtra("keyword",keyword);
				intent41.putExtra("index_cur_search_type",1);
				startActivity(intent41);
				break;
			case R.id.linear_check_all_product:
				Intent intent42 = new Intent(this, SearchCheckMoreActivity.class);
				intent42.putExtra("keyword",keyword);
				intent42.putExtra("index_cur_search_type",2);
				startActivity(intent42);
				break;
			case R.id.linear_check_all_circle:
				Intent intent43 = new Intent(this, SearchCheckMoreActivity.class);
				intent43.putExtra("keyword",keyword);
				intent43.putExtra("index_cur_search_type",3);
				startActivity(intent43);
				break;
			case R.id.linear_check_all_user_real:
				Intent intent44 = new Intent(this, SearchCheckMoreActivity.class);
				intent44.putExtra("keyword",keyword);
				intent44.putExtra("index_cur_search_type",4);
				startActivity(intent44);
				break;

		}

	}

    //搜索选择tab选项
    public class TypeItemClickListener implements AdapterView.OnItemClickListener {

    	/**
    	 * Stores the picked position as the new type, updates the label and resubmits; with an
    	 * empty field submitSearch does nothing, so the type is simply kept for the next search.
    	 */
    	@Override
    	public void onItemClick(AdapterView<?> parent, final View view, int position,
    			long id) {
            if (typePopup!= null) {
            	typePopup.dismiss();
            }
            searchTypeIndex = position;

            searchLabelView.setText(searchTypeNames[position]);
            submitSearch();
    	}
    }
	/**
	 * Builds a new popup each time from searchTypeNames, passing the clicked view as both of its
	 * view arguments.
	 */
	private void showTypePopup(View v){
		 List<String> itemList=Arrays.asList(searchTypeNames);
		 typePopup = new SearchPopupWindow(this, v,v, itemList, new TypeItemClickListener());
		 typePopup.show();
	}


	 /**
	  * A null or empty history hides the history area and its separator; otherwise it builds a new
	  * adapter and redraws the tags.
	  */
	 private void refreshHistoryTags(){
		
		if(historyTags==null){
			historyLayout.setVisibility(View.GONE);
			separatorLine.setVisibility(View.GONE);
		}
		else if(historyTags.size()==0){
			historyLayout.setVisibility(View.GONE);
			separatorLine.setVisibility(View.GONE);
		 }
		else{
			 historyTagAdapter = new HistoryTagAdapter(SearchActivity.this, historyTags);
				 showHistoryTags();
		}	
	}

	/**
	 *  显示 添加 查询历史
	 */
	private void showHistoryTags(){

		// Clears the wrap view, then adds one styled TextView per tag, in list order, that
		// searches its own name when tapped.
		if(historyTags!=null){
			this.historyWrap.removeAllViews();

            	for (int i=0;i<historyTags.size();i++) {
            		String tagName=historyTags.get(i).getName();
                TextView textView = new TextView(this);
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundResource(R.drawable.bg_search_key_v2);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setMinHeight(ScreenUtil.dip2px(this, 20));
                textView.setText(tagName);
                // View ids are the list positions, so tags get ids 0 to n-1.
                textView.setId(i);
                textView.setOnClickListener(new SearchSuggestionClickListener(this,tagName));
                this.historyWrap.addView(textView);
            }
		}
	}
    /**
     * Hides the keyboard only when the input method reports it is active.
     */
    protected void initPage() {
    	if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0); // 强制隐藏键盘
		}

    }
    
    //获得搜索标签
    private void requestHotTags()
    {

      	// Sends an empty parameter map; replies go to labelsListener.
      	Map<String,Object> requestParmas = new HashMap<String,Object>();
        com.android.volley.toolbox.JsonObjectRequest request=RequestFactory.hotSearchRequest(requestParmas,labelsListener,errorListener);
			VolleyHelper.getInstance(this).addToRequestQueue(request);
    }

	/**
	 * Only RESULT_OK results are handled, and super.onActivityResult is reached only in that case;
	 * data must be non-null for either request code.
	 */
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data){
		if (resultCode == RESULT_OK) {
			if (requestCode == articleRequestCode) {
				int disgtmp = data.getIntExtra("is_digg", 0);
				// An empty topics list ends early; clickedPosition must still be a valid index
				// when topics is not empty.
				if(topics.size()==0)
					return;
				if(topics.get(clickedPosition)==null)
					return;
				// is_digg 1 marks the topic liked and any other value unliked; missing counts
				// default to 0.
				if (disgtmp == 1) {
					topics.get(clickedPosition).setIsLike(1);

				} else {
					topics.get(clickedPosition).setIsLike(0);
				}
				int digg_count = data.getIntExtra("digg_count", 0);
				topics.get(clickedPosition).setDigg_count(digg_count);
				int comment_count = data.getIntExtra("comment_count", 0);
				topics.get(clickedPosition).setComment_count(comment_count);
			} else if (requestCode == productRequestCode) {
				int disgtmp = data.getIntExtra("is_digg", 0);
				
				// Does nothing when no good was selected; both branches store the returned is_digg
				// value, and any exception while updating is ignored.
				if(selectedGood!=null){
			
				try{
                if (disgtmp == 1) {
                	selectedGood.setIs_digg(disgtmp);
                } else {
                	selectedGood.setIs_digg(disgtmp);
                }
				int digg_count = data.getIntExtra("digg_count", 0);
				selectedGood.setDigg_count(digg_count);
				topicAdapter.notifyDataSetChanged();
				}catch(Exception e){
					
				}
				}
			}

			super.onActivityResult(requestCode, resultCode, data);

		}
	}
    /**
     * Runs the task at once and then every 200 ms; cancelling the old task first keeps one task on
     * the timer.
     */
    private void startTimer() {

        if (searchTimer == null) {
        	searchTimer = new Timer();
        }

        if (searchTimerTask != null) {
        	searchTimerTask.cancel();
        }

        searchTimerTask = new SearchTimerTask(this);

        if (searchTimer != null && searchTimerTask != null)
        	searchTimer.schedule(searchTimerTask, 0, 200);
    }

    /**
     * A cancelled Timer cannot schedule again, so it is set to null and startTimer builds a new
     * one.
     */
    final void stopTimer() {
        if (searchTimer != null) {
        	searchTimer.cancel();
        	searchTimer = null;
        }

        if (searchTimerTask != null) {
        	searchTimerTask.cancel();
        	searchTimerTask = null;
        }
    }

	   /**
	    * Logged-out users go to login; otherwise the circle's follow state flips at once and a
	    * follow or unfollow request is queued before any reply arrives.
	    */
	   @Override
		public void onEditClick(int position, View view) {
	        
       	if (!PreferenceStore.isLoggedIn(this)) {
			// 未登录时跳转登录
			Intent i= new Intent(this, LoginActivity.class);
			i.putExtra("fromarticle", "true");
			startActivityForResult(i,loginRequestCode);
		}
       else{
    	   circlePosition=position;
    	   CircleInfoDTO circleInfoDTO=circleInfos.get(circlePosition);
		Map<String, Object> requestParmas;
		com.android.volley.toolbox.JsonObjectRequest request;
		if (circleInfoDTO.getFollowstate() == 0) {
			requestParmas = new HashMap<String, Object>();
			requestParmas.put("weiba_id", circleInfoDTO.getWeiba_id());
			request = RequestFactory.followCircleRequest(requestParmas, toastListener, errorListener);
			VolleyHelper.getInstance(this).addToRequestQueue(request);
			circleInfoDTO.setFollowstate(1);
			// Follower count is stored as a string, so it is parsed, changed by one and written
			// back, for example "12" becomes "13"; a non-numeric value makes parseInt throw.
			int followerCount=Integer.parseInt(circleInfoDTO.getFollower_count())+1;
			circleInfoDTO.setFollower_count(followerCount+"");
		} else {
			requestParmas = new HashMap<String, Object>();
			requestParmas.put("weiba_id", circleInfoDTO.getWeiba_id());
			request = RequestFactory.unfollowCircleRequest(requestParmas, toastListener, errorListener);
			VolleyHelper.getInstance(this).addToRequestQueue(request);
			circleInfoDTO.setFollowstate(0);
			int followerCount=Integer.parseInt(circleInfoDTO.getFollower_count())-1;
			circleInfoDTO.setFollower_count(followerCount+"");
		}
		// When this screen was opened with fromactivebtn true, a LOGIN_ACTION broadcast is also
		// sent after each follow change.
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			boolean resultdata = intent.getBooleanExtra("fromactivebtn", false);
			if (resultdata) {
				Intent intent4 = new Intent(YUIApplication.LOGIN_ACTION);
				sendBroadcast(intent4);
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
		onEditClick(position, view); // the join icon: the row's edit button is gone in search results
	   }
		/**
		 * Opens the circle's main screen with the tapped CircleInfoDTO as a parcelable.
		 */
		@Override
		public void onItemClick3(int position, View view) {
			 Intent intent = new Intent(this, CircleMainActivity.class);
    	     Bundle bundle = new Bundle();
    	     bundle.putParcelable("circleInfoDTO", circleInfos.get(position));
             intent.putExtras(bundle); 
             startActivity(intent);
		}
		@Override
		public void onIntroClick(int position, View view) {
		
	   }
		ScrollListView userList;
	   FollowingListAdapter userAdapter;
	 		
	 		/**
	 		 * Opens the user's home page; a null entry in userInfos is skipped.
	 		 */
	 		@Override
	 		public void onRowClick(int position, View view) {
	 			userPosition=position;
	 			UserInfoDTO userInfoDTO=userInfos.get(userPosition);
	 			if (userInfoDTO != null) {
				    Intent intent4 = new Intent(this, HomePageActivity.class);
					Bundle bundle4 = new Bundle();
					bundle4.putParcelable("userInfoDTO", userInfoDTO);
					intent4.putExtras(bundle4);
					startActivity(intent4);
				}
	 		}

			/**
			 * Logged-out users go to login; otherwise the current following flag picks unfollow or
			 * follow, then the flag and count flip, for example following 1 with 5 followers
			 * becomes 0 with 4.
			 */
			@Override
			public void onAttentionClick(int position, View view) {
				if (!PreferenceStore.isLoggedIn(this)) {
					// 未登录时跳转登录
					Intent i= new Intent(this, LoginActivity.class);
					i.putExtra("fromarticle", "true");
						startActivityForResult(i, loginRequestCode);
					return;
				}else{
					userPosition=position;
					UserInfoDTO userInfoDTO = userInfos.get(userPosition);
					Map<String, Object> requestParmas;
					com.android.volley.toolbox.JsonObjectRequest request;
					if (userInfoDTO.getFollowing() == 1) {
						requestParmas = new HashMap<String, Object>();
						requestParmas.put("fid", userInfoDTO.getUid());
						request = RequestFactory.unfollowUserRequest(requestParmas, noopListener, errorListener);
				        VolleyHelper.getInstance(this).addToRequestQueue(request);

					} else {
						requestParmas = new HashMap<String, Object>();
						requestParmas.put("fid", userInfoDTO.getUid());
						request = RequestFactory.followUserRequest(requestParmas, noopListener, errorListener);
						VolleyHelper.getInstance(this).addToRequestQueue(request);
					}
					// Must stay after the request step, which reads the flag before it is flipped
					// here.
					if (userInfoDTO.getFollowing() == 1) {
						userInfoDTO.setFollowing(0);
						userInfoDTO.setFollower_count(userInfoDTO.getFollower_count()-1);		
					} else {
						userInfoDTO.setFollowing(1);
						userInfoDTO.setFollower_count(userInfoDTO.getFollower_count()+1);
					}
					userAdapter.notifyDataSetChanged();
					HashMap<String, String> hashMap=new HashMap<String, String>();
					hashMap.put("from","SearchResult");
				    MobclickAgent.onEvent(this, "UserFollow", hashMap);
				}

			}

		/**
		 * Opens the product screen without a request code, so no like state comes back for this
		 * row.
		 */
		@Override
		public void onItemClick4(int position, View view) {
       		   GoodDTO goodDTO=goods.get(position);
    		   if(goodDTO!=null){
         	       Intent intent = new Intent(SearchActivity.this,ProductActivity.class);
                   Bundle bundle = new Bundle(); 
                   bundle.putString("good_id", goodDTO.getGoods_id());
        	       intent.putExtras(bundle); 
        	       startActivity(intent);
    		   }
			
		}

		/**
		 * Stores the good before the null check, then opens the product screen with
		 * productRequestCode so onActivityResult can update it.
		 */
		@Override
		public void onGoodClick(GoodDTO goodDTO) {
      		   selectedGood=goodDTO;

    		   if(goodDTO!=null){
         	    Intent intent = new Intent(SearchActivity.this,ProductActivity.class);
                Bundle bundle = new Bundle(); 
                bundle.putString("good_id", goodDTO.getGoods_id());
        	    intent.putExtras(bundle); 
    	       startActivityForResult(intent,productRequestCode);
    		   }
			
		}
		/**
		 * Logged-out users go to login; otherwise is_digg 0 queues a like request and analytics
		 * event, and any other value queues an unlike request, with selectedGood set beforehand.
		 */
		@Override
		public void onGoodAction(GoodDTO goodDTO) {
               if (!PreferenceStore.isLoggedIn(this)) {
            	   Intent i= new Intent(this, LoginActivity.class);
            	   i.putExtra("fromarticle", "true");
            	   startActivityForResult(i,loginRequestCode);
              }
                else{
                	selectedGood=goodDTO;
                	if(selectedGood.getIs_digg()==0){
				Map<String, Object> requestParmas = new HashMap<String, Object>();
				//传参
                requestParmas.put("goods_id",goodDTO.getGoods_id());
                com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.diggGoodRequest(requestParmas,favoriteListener,diggCancelErrorListener);
				VolleyHelper.getInstance(this).addToRequestQueue(request);
				
				//统计点击喜欢商品按钮的数量
				HashMap<String, String> hashMap=new HashMap<String, String>();
				hashMap.put("name",selectedGood.getName());
				hashMap.put("good_id",selectedGood.getGoods_id());
			    MobclickAgent.onEvent(this, "ProductLike", hashMap);
                }else{
              	  Map<String, Object> requestParmas = new HashMap<String, Object>();
               requestParmas.put("goods_id",selectedGood.getGoods_id());
    	      com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.delDiggGoodRequest(requestParmas,diggCancelListener,diggCancelErrorListener);
    			VolleyHelper.getInstance(this).addToRequestQueue(request);
   			}
                }
			
		}

		/**
		 * Called when the search field is cleared; shows the pre-search tags again and hides the
		 * result area.
		 */
		@Override
		public void onClear() {
			beforeSearchLayout.setVisibility(View.VISIBLE);
			pullAllLayout.setVisibility(View.GONE);
		}
	}

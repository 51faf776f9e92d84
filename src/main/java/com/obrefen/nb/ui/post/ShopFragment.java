/*
 * Shows a shop screen: a pull-to-refresh list of goods under a header with a flash-sale panel, a
 * recommended-category grid and a sort selector. onCreateView calls initViews, which wires the
 * views, starts a 200 ms timer for the loading animation and sends four Volley requests: a goods
 * page, recommended categories, today's flash sales and upcoming flash sales. Each response and
 * error listener is built with this fragment, so it can fill the shared lists (goods,
 * todayFlashGoods, preFlashGoods, cateList) and call the package-visible update and stop methods.
 * The page, lastRequestedPage and needsReload fields decide whether loadGoods sends a request, and
 * choosing a sort sets order and resets them. Liking a good first checks login, then sends a like
 * or unlike request.
 */
package com.obrefen.nb.ui.post;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.ImageCache;
import com.obrefen.app.LoginActivity;
import com.obrefen.app.ProductActivity;
import com.obrefen.app.R;
import com.obrefen.nb.adapters.CategoryAdapter;
import com.obrefen.nb.adapters.ModelListAdapter;
import com.obrefen.nb.adapters.ProductAdapter;
import com.obrefen.nb.dtos.GoodDTO;
import com.obrefen.nb.dtos.ProductCateDTO;
import com.obrefen.nb.dtos.SortItemDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.ui.main.SearchActivity;
import com.obrefen.nb.utils.CountDownUtil;
import com.obrefen.nb.utils.ListScrollTracker;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;
import com.obrefen.nb.widget.StaggeredGridView.StaggeredGridView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ShopFragment extends Fragment implements View.OnClickListener,ProductAdapter.OnGoodActionListener {

	ProgressBar loadingCircle;
	LinearLayout searchLayout;
	
	/**
	 * Display names for the sort choices, read from a resource array; the sort click handler
	 * indexes this array at the same position as sortKeys.
	 */
	String[] sortNames;
	/**
	 * Server sort keys that line up by index with sortNames; the chosen one becomes order.
	 */
	String[] sortKeys;
	List<SortItemDTO> sortItems;
	SortPopupWindow sortPopup;

    ListScrollTracker scrollHelper;
    
    RelativeLayout loadingLayout;
    ImageView loadingLeftImage, loadingRightImage;
    Timer refreshTimer;
    TimerTask refreshTask;
    /**
     * Handler built with this fragment; the shown code only creates it.
     */
    Handler uiHandler = new ShopRefreshHandler(this);
    View backToTopButton;
    
    ImageLoader imageLoader;
    ImageCache imageCache;
    RequestQueue requestQueue;
    
    /**
     * The same list object is given to goodsAdapter, so the adapter sees changes made to it after
     * notifyDataSetChanged.
     */
    public List<GoodDTO> goods;
    /**
     * The good last opened or liked; onActivityResult writes the returned like state into it.
     */
    GoodDTO clickedGood;
    List<ProductCateDTO>  cateList;
    
    //闪购相关布局
    LinearLayout flashBuyLayout,sortLayout;
    RoundedImageView flashImage1,flashImage2,flashImage3;
    RelativeLayout recommendLayout;
    TextView moreText;
    GridView recommendGridView;
    CategoryAdapter recommendLabelAdapter;
    TextView hourText,minuteText,secondText,colonText1,colonText2,flashTitleText;
    
    CountDownUtil util;
    public List<GoodDTO> todayFlashGoods;
    public List<GoodDTO> preFlashGoods;
    CountDownTimer flashCountDown;
    TextView sortItemText;
    
    RelativeLayout emptyLayout;
    PullToRefreshListView pullRefreshList;
    ProductAdapter goodsAdapter;
    private LayoutInflater inflater;
    private ModelListAdapter cateAdapter;

    private RelativeLayout emptyTextLayout;
    
    
    StaggeredGridView staggeredGridView;
    
    //协议分页
    int page = 1;
    /**
     * Sent as "count" with every goods-list request.
     */
    private int pageSize = 10;
    /**
     * When true, loadGoods sends a request even if page equals lastRequestedPage.
     */
    boolean needsReload = true;
    /**
     * Page number of the last goods request sent; 0 means none yet, so the first call with page 1
     * always goes out.
     */
    int lastRequestedPage = 0;
    int widthPx,scrollOffset;
    
    int frameIndex = 0;
    /**
     * Sent as "count" in the recommended-category request.
     */
    int recommendCount = 5;
    /**
     * Sort key sent with goods requests; empty until the user picks a sort.
     */
    String order = "";
    public final int UNUSED_REQUEST_CODE = 5658;
    /**
     * Matched in onActivityResult to copy the like state back from the product screen.
     */
    public final int PRODUCT_REQUEST_CODE = 5699;
    /**
     * Used for the login screen; onActivityResult has no branch for this code.
     */
    private final int LOGIN_REQUEST_CODE = 555;
    
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Kept in a field because initViews inflates both the main layout and the header through
		// it.
		this.inflater  = inflater;
		View view = initViews();
		
		return view;
	}
	
	/**
	 * Rebuilds sortItems from the resource names and marks index 0 selected. Nothing is built
	 * while sortItems is null, so initViews creates the list first.
	 */
	private void initSortData() {
		sortNames = new String[5];
		// The array from getStringArray replaces the five-slot array made on the line above.
		sortNames = this.getResources().getStringArray(R.array.goods_sort_type);

        sortKeys = new String[5];
        sortKeys = this.getResources().getStringArray(R.array.goods_sort_key);
		
		List<String> nameList = Arrays.asList(sortNames);
		if(sortItems != null) {
			sortItems.clear();
			for(int i=0; i < nameList.size() ; i++) {
				SortItemDTO sort = new SortItemDTO();
				sort.setName(nameList.get(i));
				if(i == 0) {
					sort.setSelected(true);
				}
				else {
					sort.setSelected(false);
				}
				sortItems.add(sort);
			}
		}
	}
	
	/**
	 * Order matters here: topView must be inflated before its children are looked up and before it
	 * is added as a list header. The goods list and its adapter must exist before any response can
	 * arrive. The loading layout is shown and its timer started before the four requests are sent.
	 */
	protected View initViews() {
		
		View view = inflater.inflate(R.layout.fragment_shop, null);

		util = new CountDownUtil(getActivity());
		requestQueue = VolleyHelper.getInstance(getActivity()).getRequestQueue();
		imageCache = ImageCache.getInstance();
		imageLoader = new ImageLoader(requestQueue, imageCache);
		
		backToTopButton = view.findViewById(R.id.bottom_to_top);
		backToTopButton.setOnClickListener(this);

		loadingCircle = (ProgressBar)view.findViewById(R.id.loading_circle);
	    searchLayout = (LinearLayout)view.findViewById(R.id.linear_search);
	    searchLayout.setOnClickListener(this);
	    
		sortItems = new ArrayList<SortItemDTO>();
		
		initSortData();

        loadingLayout = (RelativeLayout)view.findViewById(R.id.loading_layout2);
        emptyTextLayout = (RelativeLayout)view.findViewById(R.id.empty_text_layout);
        // Inflated with no parent because it is added below as the ListView header, not to the
        // main layout.
        topView = (ViewGroup) inflater.inflate(R.layout.top_view_shop, null);
        sortLayout = (LinearLayout) topView.findViewById(R.id.layout_sort);

		flashBuyLayout = (LinearLayout) topView.findViewById(R.id.layout_flash_buy);
		flashBuyLayout.setOnClickListener(this);

		hourText = (TextView) topView.findViewById(R.id.tv_hour);
		minuteText = (TextView) topView.findViewById(R.id.tv_min);
		secondText = (TextView) topView.findViewById(R.id.tv_sec);
		colonText1 = (TextView) topView.findViewById(R.id.semicolon1);
		colonText2 = (TextView) topView.findViewById(R.id.semicolon2);
		flashTitleText = (TextView) topView.findViewById(R.id.title_begin_flash);
		flashImage1 = (RoundedImageView) topView.findViewById(R.id.item_Image1);
		flashImage2 = (RoundedImageView) topView.findViewById(R.id.item_Image2);
		flashImage3 = (RoundedImageView) topView.findViewById(R.id.item_Image3);
		
		recommendLayout = (RelativeLayout) topView.findViewById(R.id.layout_recommend_5cate);
		moreText = (TextView) topView.findViewById(R.id.find_main_item2_more);
		moreText.setOnClickListener(this);
		recommendGridView = (GridView) topView.findViewById(R.id.recommend_labellist);
		sortItemText  = (TextView) topView.findViewById(R.id.txt_sort_item);
		sortItemText.setOnClickListener(this);
		
		
		cateList = new ArrayList<>();
		recommendLabelAdapter = new CategoryAdapter(getActivity(),cateList);
		recommendGridView.setAdapter(recommendLabelAdapter);
		// The listener is given this fragment so item clicks can reach its fields.
		recommendGridView.setOnItemClickListener(new ShopCategoryClickListener(this));

        // 初始化下拉刷新
        pullRefreshList = (PullToRefreshListView)view.findViewById(R.id.pull_refresh_list);
        // Only pulling down from the top starts a refresh.
        pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshList.setScrollingWhileRefreshingEnabled(true);

		// 获取ListView对象
		listView = pullRefreshList.getRefreshableView();
		pullRefreshList.setOnRefreshListener(new ShopPullRefreshListener(this));
		// The header is added before setAdapter is called further down, because older ListView
		// versions reject headers added after an adapter is set.
		listView.addHeaderView(topView, null, true);
		listView.setHeaderDividersEnabled(false);
		scrollHelper = new ListScrollTracker();
		pullRefreshList.setOnScrollListener(new ShopScrollListener(this));

		goods = new ArrayList<>();
		todayFlashGoods = new ArrayList<>();
		preFlashGoods = new ArrayList<>();
		//适配器数据
		goodsAdapter = new ProductAdapter(getActivity(), goods);
		// The adapter reports item clicks and like taps back through onGoodClick and onGoodAction.
		goodsAdapter.setListener(this);
		pullRefreshList.setAdapter(goodsAdapter);

        

		emptyLayout = (RelativeLayout)view.findViewById(R.id.empty_layout);

        loadingLeftImage = (ImageView)view.findViewById(R.id.gif1);
        loadingRightImage = (ImageView)view.findViewById(R.id.gif2);
        loadingLeftImage.setImageResource(R.drawable.loading_left);
        loadingRightImage.setImageResource(R.drawable.loading_right);

        // Starts the 200 ms loading animation ticks that run while the loading layout is visible.
        startRefreshTimer();
        loadingLayout.setVisibility(View.VISIBLE);



        // The four requests are independent, and their responses can arrive in any order.
        loadGoods();
        loadRecommendGoods();
        loadTodayFlashBuy();
        loadPreFlashBuy();
		return view;
	}

    public ModelListAdapter getCateAdapter() {
		return cateAdapter;
	}

	public void setCateAdapter(ModelListAdapter cateAdapter) {
		this.cateAdapter = cateAdapter;
	}
	


	public List<GoodDTO> getGoods() {
		return goods;
	}

	public void setGoods(List<GoodDTO> goods) {
		this.goods = goods;
	}

	/**
	 * Empties the list in place, so the adapter keeps the same reference. It resets page to 1 only
	 * when the list exists, and shows the empty layout either way.
	 */
	public void clearGoods() {
		if(goods != null) {
			goods.clear();
			page = 1;
			goodsAdapter.notifyDataSetChanged();
		}
		emptyLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Shared by both flash-sale requests.
	 */
	ErrorListener commonErrorListener = new ShopErrorListener(this);

	Listener<JSONObject> preFlashListener = new ShopListResponseListener(this);

	Listener<JSONObject> todayFlashListener = new ShopGrabListResponseListener(this);

	/**
	 * Sends a request only for a new page or when a reload is forced. Example: page 3,
	 * lastRequestedPage 3, needsReload false does nothing, while page 4 sends a request and
	 * records 4. This stops repeated triggers for the same page from sending duplicates.
	 */
	public void loadGoods() {
		if(page != lastRequestedPage || needsReload) {
			lastRequestedPage = page;
			Map<String, Object> params = new HashMap<>();
			params.put("page", page);
			params.put("count", pageSize);
			params.put("order", order);
			com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.getGoodsListRequest(params, goodsListListener,
					listErrorListener);
			VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
		}
	}
	
	/**
	 * Always asks for the first 10 goods with the "today_flash_buy" order key, whatever the user's
	 * sort.
	 */
	public void loadTodayFlashBuy() {
			Map<String, Object> params = new HashMap<>();
			params.put("page", 1);
			params.put("count", 10);
			params.put("order","today_flash_buy");
		com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.getGoodsListRequest(params,
				todayFlashListener,commonErrorListener);
			VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
	}
	
	/**
	 * Asks for at most 2 upcoming goods, which is as many as updateFlashImages can show.
	 */
	public void loadPreFlashBuy() {
		Map<String, Object> params = new HashMap<>();
		params.put("page", 1);
		params.put("count", 2);
		params.put("order","pre_flash_buy");
	com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.getGoodsListRequest(params,preFlashListener,commonErrorListener);
		VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
	}

	/**
	 * Hides the flash panel only when both lists exist and are empty. If either list is null,
	 * visibility is left unchanged.
	 */
	final void updateFlashBuyVisibility() {
		if(todayFlashGoods != null && preFlashGoods != null) {
			if(todayFlashGoods.size() + preFlashGoods.size() == 0) {
				flashBuyLayout.setVisibility(View.GONE);
			}
			else {
				flashBuyLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * The first upcoming good goes to flashImage2 and the second to flashImage3. A missing good,
	 * or a good with no attachment, gives "", which loadFlashImage turns into the default image.
	 * Example: one upcoming good with a picture puts its URL in image2 and the default in image3.
	 */
	final void updateFlashImages() {
		if(preFlashGoods != null && preFlashGoods.size() > 0) {
			GoodDTO good = preFlashGoods.get(0);
			String imgUrl1 = "";
			if(good.getAttachInfoDTOs() != null
					&& good.getAttachInfoDTOs().size() > 0) {
				imgUrl1 = good.getAttachInfoDTOs().get(0).getAttach_middle();
			}
			if(preFlashGoods.size() > 1) {
				GoodDTO secondGood = preFlashGoods.get(1);
				String imgUrl2 = "";
				if(secondGood.getAttachInfoDTOs() != null
						&& secondGood.getAttachInfoDTOs().size() > 0) {
					imgUrl2 = secondGood.getAttachInfoDTOs().get(0).getAttach_middle();
				}
				loadFlashImage(flashImage2, imgUrl1);
				loadFlashImage(flashImage3, imgUrl2);
			}
			else {
				loadFlashImage(flashImage2, imgUrl1);
				loadFlashImage(flashImage3, "");
			}
		}
		else {
			loadFlashImage(flashImage2, "");
			loadFlashImage(flashImage3, "");
		}
	}
	 String defaultTime="2016-04-06 18:13:00";
	 
	/**
	 * Walks today's goods in order and skips any with no start time (null or "0"). The first good
	 * not yet started shows its start time as HH:mm and stops the loop. The first good on sale
	 * starts a countdown to its end and stops the loop. If the last good has ended, the timer
	 * shows 00:00:00. Server times are in seconds and are multiplied by 1000 to get milliseconds.
	 */
	final void updateFlashCountDown() {

		if(todayFlashGoods != null && todayFlashGoods.size() > 0) {
			// Cancels any running countdown so its ticks cannot overwrite the state set below.
			if(flashCountDown != null) {
				flashCountDown.cancel();
			}
			for(int i=0;i<todayFlashGoods.size();i++) {
				GoodDTO good = todayFlashGoods.get(i);
				String start = good.getFlash_buy_start_time();
				String end = good.getFlash_buy_end_time();
				String nowTime = good.getNow_time();
				if(start == null || start.equals("0")) {
					continue;
				}
				long timeStart = Long.parseLong(start) * 1000L;
				long timeEnd =  Long.parseLong(end) * 1000L;
				long nowLong =  Long.parseLong(nowTime) * 1000L;
				String imgUrl1 = "";
				if(good.getAttachInfoDTOs() != null
						&& good.getAttachInfoDTOs().size() > 0) {
					imgUrl1 = good.getAttachInfoDTOs().get(0).getAttach_middle();
				}

				if(nowLong < timeStart) {
					// Uses the device's default time zone, so "09:30" splits into hour "09" and
					// minute "30".
					SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.CHINA);

					String startTxt = formatter.format(new Date(timeStart));
					String[] times = startTxt.split(":");
					if(times != null && times.length == 2) {
						//还没开始,设为未开始样式
						setFlashState(0);
						String sHour = times[0];
						String sMin = times[1];
						setHourMinuteText(sHour, sMin);
					}
					loadFlashImage(flashImage1, imgUrl1);
					break;
				}
				else if(nowLong > timeStart && nowLong < timeEnd) {
					//正在闪购
					startCountDown(nowLong, timeEnd);
					loadFlashImage(flashImage1, imgUrl1);
					break;
				}
				else {
					if(i == todayFlashGoods.size() - 1) {
						//已过期
						loadFlashImage(flashImage1, imgUrl1);
						setCountDownText("00", "00", "00");
					}
				}
			}
		}
		else {
			loadFlashImage(flashImage1, "");
		}
	}





	private void startCountDown(long now, long end) {
		// The result of secondsBetween is multiplied by 1000 to give CountDownTimer its duration
		// in milliseconds. Example: 1800 seconds left gives 1,800,000 ms, ticking every 1000 ms.
		long longSec = util.secondsBetween(now, end) * 1000;
		if(flashCountDown != null) {
			flashCountDown.cancel();
		}
		setFlashState(1);
		flashCountDown = new ShopCountDownTimer(this, longSec, 1000L);
		flashCountDown.start();
	}

	@SuppressLint("NewApi")
	private void setFlashState(int flashState) {
		Drawable drawable = null;
		if(flashState == 0) {
			// 未开始
			flashTitleText.setVisibility(View.VISIBLE);
			secondText.setVisibility(View.GONE);
			colonText2.setVisibility(View.GONE);
			colonText1.setTextColor(this.getResources().getColor(R.color.color_broke_time));
			drawable = this.getResources().getDrawable(R.drawable.bg_count_down_notstarted);
		}
		else if(flashState == 1) {
			// 正在闪购
			flashTitleText.setVisibility(View.GONE);
			secondText.setVisibility(View.VISIBLE);
			colonText2.setVisibility(View.VISIBLE);
			colonText1.setTextColor(this.getResources().getColor(R.color.black));
			colonText2.setTextColor(this.getResources().getColor(R.color.black));
			drawable = this.getResources().getDrawable(R.drawable.bg_count_down);
		}
		hourText.setBackground(drawable);
		minuteText.setBackground(drawable);
		secondText.setBackground(drawable);
	}
	
	/**
	 * Sets all three fields; updateFlashCountDown uses it for the ended 00:00:00 state.
	 */
	final void setCountDownText(String hour, String min, String sec) {
		hourText.setText(hour);
		minuteText.setText(min);
		secondText.setText(sec);
	}
	
	/**
	 * Sets only hour and minute, because the seconds field is hidden in the not-started state.
	 */
	private void setHourMinuteText(String hour, String min) {
		hourText.setText(hour);
		minuteText.setText(min);
	}
	
	/**
	 * url must be non-null, because equals is called on it. An empty URL takes the default path: a
	 * placeholder string goes to the loader together with ShopDefaultImageListener.
	 */
	private void loadFlashImage(final RoundedImageView imgView, String url) {
		if(!url.equals("")) {
			imgView.setImageUrl(url, imageLoader,
					new ShopImageLoadListener(this, imgView));
		}
		else {
			//加载默认图标
			imgView.setImageUrl("x", imageLoader,
					new ShopDefaultImageListener(this, imgView));
		}
	}

	ErrorListener listErrorListener = new ShopLoadMoreErrorListener(this);

	Listener<JSONObject> goodsListListener = new ShopLoadMoreResponseListener(this);
	
	Handler timerHandler = new ShopBlinkHandler(this);
	

	/**
	 * Reuses an existing Timer, cancels any earlier task and schedules a new one to run at once
	 * and then every 200 ms. A cancelled Timer cannot schedule again, so stopRefreshTimer sets it
	 * to null and the next start creates a fresh one.
	 */
	private void startRefreshTimer() {
		if(refreshTimer == null) {
			refreshTimer = new Timer();
		}
		if(refreshTask != null) {
			refreshTask.cancel();
		}
		refreshTask = new ShopBlinkTask(this);
		if(refreshTimer != null && refreshTask != null) {
			refreshTimer.schedule(refreshTask, 0, 200);
		}
	}

	/**
	 * Cancels and clears both the timer and the task so that a later startRefreshTimer begins from
	 * scratch.
	 */
	final void stopRefreshTimer() {
		if(refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if(refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.find_main_item2_more:
                Intent moreIntent = new Intent(getActivity(),ProductTagActivity.class);
                startActivity(moreIntent);
				break;
			case R.id.linear_search:
				Intent intent = new Intent(getActivity(),SearchActivity.class);
				intent.putExtra("type", 2);
				startActivity(intent);
				break;
			case R.id.bottom_to_top:
				// Position 0 is the header, so this scrolls to the very top of the list.
				pullRefreshList.getRefreshableView().setSelection(0);
				backToTopButton.setVisibility(View.GONE);
				break;
			case R.id.layout_flash_buy:
				Intent flashIntent = new Intent(getActivity(),FlashBuyActivity.class);
				startActivity(flashIntent);
				break;
			case R.id.txt_sort_item:
				// There is no break here; execution falls through to default, which only breaks.
				showSortPopup(sortLayout, sortItemText);
			default:
				break;
		}
	}

	/**
	 * Builds a new popup on each tap, anchored to sortLayout, and passes sortItems so it shows the
	 * current selection.
	 */
	private void showSortPopup(View view, View source) {
		sortPopup = new SortPopupWindow(getActivity(), view, source, sortItems,
				new SortItemClickListener());
		sortPopup.showDropDown();
	}

	/**
	 * Marks only the tapped item as selected and sets order and the label from the same index. It
	 * then resets paging (page 1, lastRequestedPage 0, needsReload true) so that loadGoods always
	 * sends. Example: tapping position 2 sends sortKeys[2] and shows sortNames[2].
	 */
	public class SortItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(sortPopup != null) {
				sortPopup.dismiss();
			}
			if(sortItems != null) {
				for(int i=0;i<sortItems.size();i++) {
					sortItems.get(i).setSelected(false);
				}
				try {
					// An out-of-range position is caught here, so the earlier deselection still
					// takes effect.
					sortItems.get(position).setSelected(true);
				} catch (Exception e) {
				}
			}
			order = sortKeys[position];
			sortItemText.setText(sortNames[position]);
			loadingCircle.setVisibility(View.VISIBLE);
			needsReload = true;
			page = 1;
			lastRequestedPage = 0;
			loadGoods();


		}

	}

	Listener<JSONObject> recommendListener = new ShopProductResponseListener(this);

	Listener<JSONObject> likeListener = new ShopDiggResponseListener(this);

	/**
	 * Asks for recommendCount categories and shares the goods list's error listener.
	 */
	final void loadRecommendGoods() 
	{
		Map<String, Object> params = new HashMap<>();
		params.put("count", recommendCount);
		com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.getGoodsTypeRequest(params,
				recommendListener, listErrorListener);
		VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Activity activity = getActivity();
		// Only results with RESULT_OK are handled. For the product screen, is_digg and digg_count
		// (each 0 when absent) are copied into clickedGood and the list is redrawn.
		if(activity.RESULT_OK == resultCode) {
			if(requestCode == PRODUCT_REQUEST_CODE) {
				int isDigg = data.getIntExtra("is_digg", 0);
				if(clickedGood != null) {
					try {
						if(isDigg == 1) {
							clickedGood.setIs_digg(isDigg);
						}
						else {
							clickedGood.setIs_digg(isDigg);
						}

						int count = data.getIntExtra("digg_count", 0);
						clickedGood.setDigg_count(count);
						goodsAdapter.notifyDataSetChanged();
					} catch (Exception e) {

					}
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onGoodClick(GoodDTO good) {
		// Assigned before the null check, so a null good clears the previous selection.
		clickedGood = good;
		if(good != null) {
			Intent intent = new Intent(getActivity(),
					ProductActivity.class);
			Bundle extras = new Bundle();
			extras.putString("good_id", good.getGoods_id());
			intent.putExtras(extras);
			// Started on the hosting activity rather than the fragment, so the result goes to the
			// activity's onActivityResult with this request code.
			getActivity().startActivityForResult(intent, PRODUCT_REQUEST_CODE);
		}
	}

    @Override
	public void onGoodAction(GoodDTO good) {
		// Logged-out users are sent to the login screen, and no like is sent. Logged-in users
		// toggle the like: is_digg 0 sends a like request plus an analytics event with the name
		// and id, and any other value sends an unlike.
		boolean isLogin = PreferenceStore.isLoggedIn(getActivity());
		if(!isLogin) {
			Intent loginIntent = new Intent(getActivity(),LoginActivity.class);
			loginIntent.putExtra("fromarticle", "true");
			startActivityForResult(loginIntent, LOGIN_REQUEST_CODE);
		}
		else {
			clickedGood = good;
			if(good.getIs_digg() == 0) {
				Map<String, Object> params = new HashMap<>();
					params.put("goods_id", good.getGoods_id());
				com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.diggGoodRequest(
						params, likeListener, likeErrorListener);
					VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
				//一次点击友盟统计下
                HashMap<String,String> map1 = new HashMap<>();
				map1.put("name",good.getName());
				map1.put("good_id",good.getGoods_id());
                MobclickAgent.onEvent(getActivity(), "ProductLike", map1);
			}
			else {
				Map<String, Object> params = new HashMap<>();
				params.put("goods_id", good.getGoods_id());
				com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.delDiggGoodRequest(params,
						unlikeListener, likeErrorListener);
				VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
			}
		}
	}

	/**
	 * Handles the response to the unlike request sent from onGoodAction.
	 */
	Listener<JSONObject> unlikeListener = new ShopUndiggResponseListener(this);

	/**
	 * Shared by the like and unlike requests.
	 */
	ErrorListener likeErrorListener = new ShopNoOpErrorListener(this);

    /**
     * Calls loadGoods on a background thread. loadGoods only queues a Volley request, any
     * exception is dropped, and both the pre- and post-execute steps just call super.
     */
    public class RefreshTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
                loadGoods();
            } catch (Exception e) {
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
    }

	/**
	 * Assigned in initViews: topView is the list header and listView is the list inside the
	 * pull-to-refresh view.
	 */
	private ViewGroup topView;
	private ListView listView;

}

/*
 * Lets the user pick up to five tags and returns them to the caller as the "tags" string list.
 * Tags passed in as "tags" are shown first as removable chips in a wrapping container, and
 * keywords from the passed CircleInfoDTO fill the recommended list. A keyword request then fills
 * allKeywords, which the search filter works on. The adapter shows displayedKeywords, and
 * showKeywords copies either the recommended list or the search results into it. Tapping a listed
 * keyword adds a chip, tapping a chip removes it, and the right top-bar button sends the selection
 * back before finishing.
 */
package com.obrefen.nb.ui.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.MainActivity;
import com.obrefen.nb.R;
import com.obrefen.nb.adapters.KeywordAdapter;
import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.dtos.KeywordDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.utils.ClearEditText;
import com.obrefen.nb.view.WordWrapView;
import com.obrefen.nb.volley.ApiRequests;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/** 添加标签界面 */
public class AddTagActivity extends BaseLoginActivity implements View.OnClickListener, KeywordAdapter.KeywordAdapterListener, ClearEditText.OnTagTextChangedListener {

	private ListView keywordListView;
	private PullToRefreshListView keywordList;
	
	WordWrapView tagContainer; // 标签容器
	RelativeLayout loadingLayout;
	ImageView loadingLeftImage;
	ImageView loadingRightImage;
	TextView emptyText;
	private KeywordAdapter keywordAdapter;// 标签适配器
	
	/**
	 * Selected tag strings in the order added, at most five; the chips in tagContainer mirror this
	 * list.
	 */
	ArrayList<String> selectedTags; // 标签内容
	
	/**
	 * Filled only from the server response; search filters this list, not the recommended one.
	 */
	List<KeywordDTO> allKeywords; // 第一次加载的所有标签列表
	private List<KeywordDTO> recommendedKeywords; // 推荐的标签列表
	/**
	 * The list object the adapter shows; other lists are copied into it rather than put in its
	 * place.
	 */
	private List<KeywordDTO> displayedKeywords; //当前展示的标签列表
	private List<KeywordDTO> searchResults; //搜索后的标签列表
	
	int selectedCount = 0;
	
	Timer refreshTimer;
	TimerTask refreshTask;
	boolean loadOnStart = true;

	private InputMethodManager inputMethodManager; //输入法控制
	
	ClearEditText searchInput;
	TextView titleText;
	
	/**
	 * what 1 comes from the animation timer and is ignored. The listeners send messages with what
	 * 0, which hide the overlay and show the list, and the adapter is refreshed when arg2, the
	 * number of keywords received, is above zero.
	 */
	Handler handler = new Handler(){
    	public void handleMessage(android.os.Message msg){
    		if(msg.what==1){
    			return;
    		}
    		stopLoadingAnimation();
			
    		loadingLayout.setVisibility(View.GONE);
    		keywordList.onRefreshComplete();
    		keywordListView.setVisibility(View.VISIBLE);
    		
    		if(msg.arg2>0){
    			// 显示数据
    			keywordAdapter.notifyDataSetChanged();
    		}
    	};
    };
    
    Response.Listener<JSONObject> keywordsResponseListener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			stopLoadingAnimation();
			loadingLayout.setVisibility(View.GONE);
			keywordList.onRefreshComplete();

			String message = response.optString("message");
			// msgCode goes into arg1: 0 for success and 1 when the server returns a message; the
			// error listener uses 2.
			int msgCode = 0; 
			int listCount = 0;
			

			if (message != null && !message.trim().equals("")) {
				msgCode = 1;
			}else{
				// Cleared only on success, so a failed request keeps the keywords from an earlier
				// load.
				allKeywords.clear();
				
				String data = response.optString("data");
				Gson gson = new Gson();
				List<KeywordDTO> keywords = gson.fromJson(data, new TypeToken<List<KeywordDTO>>(){}.getType());
				if(keywords!=null&&keywords.size()>0){
					allKeywords.addAll(keywords);
					// Resets the shown list and the title to the recommended keywords, replacing
					// any search results on screen.
					showRecommendedTags();
					keywordList.setVisibility(View.VISIBLE);
					listCount = keywords.size();
					
				}
			}

			Message msg = handler.obtainMessage();
    		msg.arg1 = msgCode;
    		msg.arg2 = listCount;
			handler.sendMessage(msg);
		}
	};
	
	Response.ErrorListener keywordsErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			stopLoadingAnimation();
			loadingLayout.setVisibility(View.GONE);
			keywordList.onRefreshComplete();

			Message msg = handler.obtainMessage();
    		// arg2 stays 0, so the handler does not refresh the adapter.
    		msg.arg1 = 2;
			handler.sendMessage(msg);
		}
	};
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_addtag;
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true,R.string.title_addtag,true, R.string.sure);
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		leftButtonLayout.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		// The lists must exist before the adapter is built on displayedKeywords and before addTags
		// and showKeywords run below.
		searchResults = new ArrayList<KeywordDTO>();
		displayedKeywords = new ArrayList<KeywordDTO>();
		allKeywords = new ArrayList<KeywordDTO>();
		recommendedKeywords = new ArrayList<KeywordDTO>();
		selectedTags = new ArrayList<String>();
		
		keywordAdapter = new KeywordAdapter(this, displayedKeywords);
		keywordAdapter.setListener(this);

		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout2);
		tagContainer = (WordWrapView) findViewById(R.id.selected_tags); // 标签容器
		keywordList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Pull refresh is turned off; the list only scrolls.
		keywordList.setMode(PullToRefreshBase.Mode.DISABLED);
		keywordList.setScrollingWhileRefreshingEnabled(true);
		keywordListView = keywordList.getRefreshableView(); // listview 实例
		keywordList.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}
			
		});
		keywordList.setAdapter(keywordAdapter);
		searchInput = (ClearEditText) findViewById(R.id.search__content);
		searchInput.setOnTagTextChangedListener(this);
		titleText = (TextView) findViewById(R.id.title_txt);
		emptyText = (TextView) findViewById(R.id.empty_text);
		loadingLeftImage = (ImageView) findViewById(R.id.gif1);
		loadingRightImage = (ImageView) findViewById(R.id.gif2);
		loadingLeftImage.setImageResource(R.drawable.loading_left);
		loadingRightImage.setImageResource(R.drawable.loading_right);
		
		Intent intent = getIntent();
		// When any extras are present, a "circleInfoDTO" parcelable is expected too, because its
		// keywords are read without a null check on the DTO.
		if(intent.getExtras()!=null){
			ArrayList<String> oldTagList = intent.getStringArrayListExtra("tags");
			// Earlier tags go through addTag, so duplicates are dropped and any tag past five is
			// refused with a toast.
			addTags(oldTagList);
			
			CircleInfoDTO circleInfoDTO = (CircleInfoDTO) intent.getParcelableExtra("circleInfoDTO");
			List<KeywordDTO> keywordsFromDTO = circleInfoDTO.getKeywordDTOs();
			if(keywordsFromDTO!=null){
				recommendedKeywords.clear();
				recommendedKeywords.addAll(keywordsFromDTO);
				showKeywords(recommendedKeywords);
				keywordAdapter.notifyDataSetChanged();
			}
		}
		
		// The overlay stays until the keyword response or the error reaches the handler.
		startLoadingAnimation();
		loadingLayout.setVisibility(View.VISIBLE);
		loadRecommendedTags();
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListeners(){}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_top_bar_left:
			back();
			break;
		case R.id.login_top_bar_right:
			// This intent only carries the result back to the caller; it is never started.
			Intent intent = new Intent(this, MainActivity.class);
        	Bundle bundle=new Bundle();
        	if(selectedTags!=null){
        		bundle.putStringArrayList("tags", selectedTags);
        	}
        	
        	intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
 			back();
			break;
		default:
			break;
		}
	}
	
	/** keywordadapter的接口实现 */
	@Override
	public void onTagSelected(int position, View view, String keyword) {
		
		// Null or blank keywords are ignored.
		if(keyword!=null&&!keyword.trim().equals("")){
			addTag(keyword);
		}
	}

	/** 添加标签到正文容器 */
	private void addTag(final String keyword){
		// Duplicates are exact string matches, so "Tag" and "tag" count as two different tags.
		if(selectedTags!=null&&selectedTags.contains(keyword)){
			Toast.makeText(this, "这个标签已经添加过了~", Toast.LENGTH_SHORT).show();
		}else if(selectedTags!=null&&selectedTags.size()>4){
			Toast.makeText(this, "最多只能选5个标签哦~", Toast.LENGTH_SHORT).show();
		}else{
			selectedTags.add(keyword);
			
			ViewGroup tagLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.tag_delete_layout, null);
			TextView keywordText = (TextView) tagLayout.findViewById(R.id.text_item);
			keywordText.setText(keyword);
			
			tagLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The chip view is removed first. The list entry is then looked up using the
					// keyword with every "#" removed, and only the first equal entry is dropped.
					tagContainer.removeView(v);
					
					String tag = keyword.replace("#", "");
					
					if(tag!=null&&!tag.trim().equals("")) {
						for(int i=0;i<selectedTags.size();i++){
							String keyTag = selectedTags.get(i);
							if(keyTag!=null&&keyTag.equals(tag)){
								selectedTags.remove(i);
								break;
							}
						}
						
					}
				}
			});
			
			tagContainer.addView(tagLayout);
		}
	}

	private void addTags(ArrayList<String> tags){
		if(tags!=null&&tags.size()>0){
			for(int i=0;i<tags.size();i++){
				String keyword = tags.get(i);
				if(keyword!=null&&!keyword.trim().equals("")){
					addTag(keyword);
				}
			}
		}
	}
	
	/** 显示推荐的标签列表 */
	@Override
	public void showRecommendedTags() {
		// The title shows "|" before the label, and the shown list is reset to
		// recommendedKeywords.
		titleText.setText("|" + "推荐标签");
		showKeywords(recommendedKeywords);
	}
	
	@Override
	public void onSearchTextChanged(CharSequence s, int start, int before,int count) {
		// Runs on every text change: non-blank text filters allKeywords, and blank text returns to
		// the recommended list.
		String searchText = s.toString().trim();
		searchResults.clear();
		if (!TextUtils.isEmpty(searchText)) {
			try{
				// Pattern.quote makes the typed text literal, and find() accepts a match anywhere,
				// so this is a case-insensitive substring test: "ab" matches both "Cab" and "Abc".
				Pattern patternSearch=Pattern.compile(Pattern.quote(searchText.toLowerCase(Locale.ENGLISH))+".*");
				for(int i=0;i<allKeywords.size();i++){
					KeywordDTO keyword = allKeywords.get(i);
					Matcher matcherKid=patternSearch.matcher(keyword.getKeyword().toLowerCase(Locale.ENGLISH));
					if(matcherKid.find()){
						searchResults.add(keyword);
					}
				}
				
				// The empty note shows only when the search found nothing.
				if(searchResults!=null&&searchResults.size()==0){
					emptyText.setVisibility(View.VISIBLE);
				}else{
					emptyText.setVisibility(View.GONE);
				}
				
				showKeywords(searchResults);
			}catch(Exception ex){}
			titleText.setText("|" + "搜索结果");
		} else {
			emptyText.setVisibility(View.GONE);
			titleText.setText("|" + "推荐标签");
			showKeywords(recommendedKeywords);
		}
	}
	
	/** 显示标签 */
	private void showKeywords(List<KeywordDTO> keywordList){
		// Copies into the adapter's list. Passing displayedKeywords itself would leave it empty,
		// because clear runs before addAll.
		if(displayedKeywords!=null&&keywordList!=null){
			displayedKeywords.clear();
			displayedKeywords.addAll(keywordList);
			
			keywordAdapter.notifyDataSetChanged();
		}
	}
	

    private void startLoadingAnimation() {
    	// A cancelled Timer cannot schedule again, so stopLoadingAnimation drops it and a new one
    	// is made here.
    	if(refreshTimer==null){
    		refreshTimer=new Timer();
    	}
    	
    	// Cancels an earlier task so that only one task posts ticks.
    	if(refreshTask!=null){
    		refreshTask.cancel();
    	}
    	
    	refreshTask=new TimerTask() {
			
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		};
		
		if(refreshTimer!=null&&refreshTask!=null) refreshTimer.schedule(refreshTask, 0, 200);
    }
    
    final void stopLoadingAnimation(){
    	if(refreshTimer!=null){
    		refreshTimer.cancel();
    		refreshTimer=null;
    	}
    	
    	if(refreshTask!=null){
    		refreshTask.cancel();
    		refreshTask=null;
    	}
    }

    private void loadRecommendedTags() {
    	// Asks for all keywords with no parameters; the results arrive in keywordsResponseListener
    	// or keywordsErrorListener.
    	JsonObjectRequest requestObject = ApiRequests.getKeywordList(new HashMap<String, Object>(), keywordsResponseListener, keywordsErrorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(requestObject);
	}
    
    
    protected void hideKeyboard() {
    	// Asks the input method to hide the keyboard only when it reports itself active.
    	if(inputMethodManager.isActive()){
    	    inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);  
    	}
    }
    
    @Override
    public void back() {
    	// The keyboard is hidden through the search field's window token while the window still
    	// exists, and then the screen finishes.
    	hideKeyboard();
    	finish();
    }
}

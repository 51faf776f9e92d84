/*
 * Builds a post feed with two lists, follow posts and digest ("hot") posts, that share one
 * pull-to-refresh list and are swapped through a ListAdapterSwitcher. Two FrameLayout list headers
 * hold a circle header and an inline tab bar, whose content depends on the login state; a separate
 * floating tab bar sits in the root layout. onCreateView wires the views, fills the lists from
 * preference caches and then sends requests through loadAll. Responses and errors reach listener
 * objects that hold this fragment. Each feed keeps its own page, loaded-page and reset fields to
 * suppress repeat page requests, and login or logout broadcasts are routed to messageHandler.
 */
package com.obrefen.nb.ui.post;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.obrefen.app.R;
import com.obrefen.app.YUIApplication;
import com.obrefen.nb.adapters.PairedCircleAdapter;
import com.obrefen.nb.adapters.PostListAdapter2;
import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.dtos.PostDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.utils.DiggHelper;
import com.obrefen.nb.utils.ListAdapterSwitcher;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.view.ScrollListView;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BrokeMainFragment_v2 extends Fragment implements AbsListView.OnScrollListener {

	PullToRefreshListView listView;
	FrameLayout headContainer=null;
	FrameLayout tabContainer=null;
	
	View tabHead=null;

    LinearLayout searchLayout;
    
    /**
     * A reset flag makes the next request of its feed go out and leave out last_reply_time;
     * nothing in this class sets it back to false.
     */
    boolean followReset=true;
	
    /**
     * For each feed, the page field is the page to ask for and the loaded field is the last page
     * sent, with 0 meaning none.
     */
    int followPage=1;
	int loadedFollowPage=0;
	
	boolean digestReset=true;
	int digestPage=1;
	int loadedDigestPage=0;
	private int pageSize=15;
	
	/**
	 * Sent as last_reply_time on any request made while the feed's reset flag is false.
	 */
	String followLastReplyTime="";
	String digestLastReplyTime="";
	
	ScrollListView circleListView;
	View headLeftLine;
	View headRightLine;
	TextView headTab1Title;
	TextView headTab2Title;	
	ImageView headMore;
	
	View tabLeftLine;
	View tabRightLine;
	TextView tabTab1Title;
	TextView tabTab2Title;
	

    RoundedImageView headImage;
    
	private RefreshReceiver refreshReceiver;

	List<CircleInfoDTO> joinedCircles;
	PairedCircleAdapter circleAdapter;
	
	/**
	 * Holds every circle read from preferences; joinedCircles, which circleAdapter shows, gets at
	 * most the first four.
	 */
	List<CircleInfoDTO> cachedCircles;
	
	List<PostDTO> followPosts;
	PostListAdapter2 followAdapter;
	
	List<PostDTO> hotPosts;
	PostListAdapter2 hotAdapter;
	
    ListAdapterSwitcher listLoader;
       
    DiggHelper helper;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView=inflater.inflate(R.layout.fragment_brokemain_v2, null);
	
		helper=new DiggHelper(getActivity());
		
		searchLayout=(LinearLayout)rootView.findViewById(R.id.linear_search);
		searchLayout.setOnClickListener(new SearchClickListener(this));
		
		// tabHead is the floating tab bar, separate from the inline copy that is placed in
		// tabContainer.
		tabHead=rootView.findViewById(R.id.head_tab);
		listView=(PullToRefreshListView)rootView.findViewById(R.id.head_content);

		// Both containers are added as list headers once, and later header changes only swap their
		// children.
		headContainer=new FrameLayout(getActivity());
		tabContainer=new FrameLayout(getActivity());	
				
		// The headers are added before initPostLists calls setAdapter, an order that older
		// ListView versions require.
		listView.getRefreshableView().addHeaderView(headContainer);
		listView.getRefreshableView().addHeaderView(tabContainer);				
		// The order matters. When logged in, loadHeader creates the circle lists and initPostLists
		// creates the post lists, and loadCachedData only fills lists that already exist.
		loadHeader();
		initPostLists();
		bindHeadTab(tabHead);
				
		listView.setOnRefreshListener(new BrokeMainRefreshListener(this));		
		listView.setOnScrollListener(this );
		
		loadCachedData();
		loadAll();
		
		refreshReceiver=new RefreshReceiver();
		
		IntentFilter filter=new IntentFilter();
		filter.addAction(YUIApplication.LOGIN_ACTION);
		filter.addAction(YUIApplication.LOGOUT_ACTION);
		// The receiver is registered on the activity here and unregistered in onDestroyView, so
		// each created view holds one live receiver.
		getActivity().registerReceiver(refreshReceiver, filter);
		
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		// The null check keeps a second call from unregistering twice, which Android rejects with
		// an exception.
		if (refreshReceiver!=null){
			getActivity().unregisterReceiver(refreshReceiver);
			refreshReceiver=null;
		}
		super.onDestroyView();
	}
	
	private void loadCachedData(){
		// load circles; the header shows at most four of them
		List<CircleInfoDTO> cachedCircles=(List<CircleInfoDTO>) PreferenceStore.getObject(getActivity(),"my_circle_list_posttab");
		if (cachedCircles!=null && cachedCircles.size()>0){
			if(this.cachedCircles!=null){
				this.cachedCircles.addAll(cachedCircles);
			
				if(this.cachedCircles!=null && this.joinedCircles!=null){
					// For example, 6 cached circles put the first 4 into joinedCircles, while 3
					// put all 3.
					if (this.cachedCircles.size()>4){
						this.joinedCircles.addAll(this.cachedCircles.subList(0, 4));
					}else{
						this.joinedCircles.addAll(this.cachedCircles);
					}
				}
			}
			if (circleAdapter!=null)
				circleAdapter.notifyDataSetChanged();
		}		
		
		
		
		// load follow posts
		List<PostDTO> followPostList=(List<PostDTO>) PreferenceStore.getObject(getActivity(),"dataList_followPost_posttab");
		// addAll appends, so these lists have to be fresh and empty, as they are right after
		// initPostLists.
		if (followPostList!=null && followPostList.size()>0){
			if(followPosts!=null){
				followPosts.addAll(followPostList);
				if (followAdapter!=null)
					followAdapter.notifyDataSetChanged();
			}
			
		}
		
		// load hot posts
		List<PostDTO> hotPostList=(List<PostDTO>) PreferenceStore.getObject(getActivity(),"dataList_hotPost_posttab");
		if (hotPostList!=null && hotPostList.size()>0){
			if(hotPosts!=null){
				hotPosts.addAll(hotPostList);
				if (hotAdapter!=null)
					hotAdapter.notifyDataSetChanged();
			}
		}		
	}
	
	/**
	 * After this, requestFollowPosts and requestDigestPosts both send page 1 without
	 * last_reply_time.
	 */
	final void resetPaging(){
		followReset=true;
		digestReset=true;
		
		followPage=1;
		digestPage=1;
		
		loadedFollowPage=0;
		loadedDigestPage=0;
	}

	final void loadHeader(){
		           
        if(!PreferenceStore.isLoggedIn(getActivity()))
     	   showNoCircleHeader();
        else 
     	   showCircleHeader();		
	}
	
	public void showNoCircleHeader(){
		
		LayoutInflater l_inflater1 = LayoutInflater.from(getActivity());
        if (l_inflater1 != null) {
     	   // In the logged-out header one image replaces the circle list, and tabContainer is
     	   // emptied so no inline tab bar remains.
     	   View	headLayout=l_inflater1.inflate(R.layout.fragment_brokehead_nocircle_v2, null);
     	   headImage=(RoundedImageView) headLayout.findViewById(R.id.head_image);
     	   headImage.setOnClickListener(new AllCircleClickListener(this));
     	   
     	   headContainer.removeAllViews();
     	   headContainer.addView(headLayout);
     	   
     	   tabContainer.removeAllViews();
        }
	}
	
	public void showCircleHeader(){
		LayoutInflater l_inflater1 = LayoutInflater.from(getActivity());
        if (l_inflater1 != null) {
     	   View	headLayout=l_inflater1.inflate(R.layout.fragment_brokehead_circle_v2, null);
     	   
     	   headMore=(ImageView)headLayout.findViewById(R.id.head_more); 
     	   // This local ImageView is separate from the headImage field.
     	   ImageView headImage=(ImageView)headLayout.findViewById(R.id.head_image);
     	   circleListView=(ScrollListView)headLayout.findViewById(R.id.head_circle_list);       		  
     	   // initCircleList creates new circle lists and a new adapter, so each call drops the
     	   // circles shown before.
     	   initCircleList();
     	   
     	   headContainer.removeAllViews();
     	   headContainer.addView(headLayout);
     	   headMore.setOnClickListener(new ExpandToggleListener(this));
     	   headImage.setOnClickListener(new AllCircleOpenListener(this));
     	   
     	   View tabLayout=l_inflater1.inflate(R.layout.fragment_broke_tab_v2,  null);
     	   tabContainer.removeAllViews();
     	   tabContainer.addView(tabLayout);
     	   bindTabBar(tabLayout);
        }
		
	}
	
	private void bindHeadTab(View v){
		// Both tab bars use the same view ids, so bindHeadTab and bindTabBar fill separate field
		// sets from different roots and attach the same tab click listeners to both.
		headLeftLine=v.findViewById(R.id.head_tab_left_line);
		headRightLine=v.findViewById(R.id.head_tab_right_line);
		
		headTab1Title=(TextView)v.findViewById(R.id.head_tab1_title);
		headTab2Title=(TextView)v.findViewById(R.id.head_tab2_title);
		
		bindTabClicks(v);
	}

	private void bindTabBar(View v){
		tabLeftLine=v.findViewById(R.id.head_tab_left_line);
		tabRightLine=v.findViewById(R.id.head_tab_right_line);
		
		tabTab1Title=(TextView)v.findViewById(R.id.head_tab1_title);
		tabTab2Title=(TextView)v.findViewById(R.id.head_tab2_title);
		
		bindTabClicks(v);
	}

	
	public void bindTabClicks(View v){
		View tab1 = v.findViewById(R.id.head_tab1);
		View tab2 = v.findViewById(R.id.head_tab2);	        

		tab1.setOnClickListener(new BrokeFirstTabClickListener(this));
		tab2.setOnClickListener(new BrokeSecondTabClickListener(this));
	}
	
	public void initCircleList(){
		
		joinedCircles=new ArrayList<CircleInfoDTO>();
		cachedCircles=new ArrayList<CircleInfoDTO>();
		circleAdapter=new PairedCircleAdapter(getActivity(), joinedCircles); 
	    circleAdapter.setOnCircleClickListener(new CircleItemClickListener(this));
	    circleListView.setAdapter(circleAdapter);
	}

	public void initPostLists(){
		
		followPosts=new ArrayList<PostDTO>();
		hotPosts=new ArrayList<PostDTO>();
		
		followAdapter=new PostListAdapter2(getActivity(), followPosts, null, 0);
		followAdapter.setOnItemActionListener(new PostItemListener(this));
		// Each setAdapter call replaces the previous one, so the hot adapter is the one attached
		// when ListAdapterSwitcher takes over.
		listView.setAdapter(followAdapter);		
				
		hotAdapter=new PostListAdapter2(getActivity(), hotPosts, null, 0);
		hotAdapter.setOnItemActionListener(new HotItemListener(this));
		listView.setAdapter(hotAdapter);
		
		listLoader=new ListAdapterSwitcher(listView);
		listLoader.setVisibleThreshold(2);
		listLoader.addAdapter(followAdapter);
		listLoader.addAdapter(hotAdapter);		
		// onScrollStateChanged treats index 0 as the follow feed and any other index as the hot
		// feed.
		listLoader.switchToAdapter(1);		
		
		if (!PreferenceStore.isLoggedIn(getActivity()))
			listLoader.switchToAdapter(1);
		
	}
	
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// the floating tab bar appears once the two header views are scrolled away
		if (firstVisibleItem>=2 ){
			// When logged out, the floating bar stays hidden even after the headers have scrolled
			// past.
			if (PreferenceStore.isLoggedIn(getActivity()))
				tabHead.setVisibility(View.VISIBLE);
			else
				tabHead.setVisibility(View.GONE);
		}else {
			tabHead.setVisibility(View.GONE);
		}
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// This fires only when the last row, headers included, is visible and scrolling has
		// stopped; with 20 rows, getLastVisiblePosition must be 19.
		if(view.getLastVisiblePosition() == view.getCount() - 1){
			if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
				Message msg = messageHandler.obtainMessage();
				if (listLoader.getSelectedIndex()==0){
					msg.what = 0;
				}else {
					msg.what = 1;
				}					
				// A zero delay still queues the message, so the handler runs after this callback
				// returns.
				messageHandler.sendMessageDelayed(msg ,0);
			}
		}
	}
	
	/**
	 * The handler is built at construction, so scroll events and RefreshReceiver can post to it
	 * from their first call.
	 */
	private Handler messageHandler=new BrokeMainHandler(this);
	

	
	final void loadAll(){
		
		// Circles and follow posts are requested only when logged in; the digest feed is requested
		// in both cases.
		if (PreferenceStore.isLoggedIn(getActivity())){
			requestCircles();
			requestFollowPosts();
			requestDigestPosts();
		}else{
			requestDigestPosts();
		}
		
	}
	
	Response.Listener<JSONObject> circleListener = new CircleListResponseListener2(this);	
	Response.ErrorListener circleErrorListener = new BrokeFeedErrorListener(this);	

	/**
	 * Every call asks for page 1 with a count of 50 and has no page guard, so each call sends a
	 * request.
	 */
	private void requestCircles(){
		
		Map<String, Object> paramMap=new HashMap<String, Object>();
		paramMap.put("page", 1);
		paramMap.put("count", 50);
  
		com.android.volley.toolbox.JsonObjectRequest request=RequestFactory.getMyFollowCircleRequest(paramMap, circleListener, circleErrorListener);
	    VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
	}	
	
	Response.Listener<JSONObject> followListener = new PostListResponseListener(this);	
	Response.ErrorListener followErrorListener = new BrokeRefreshErrorListener(this);
	Response.ErrorListener digestErrorListener = new HotPostErrorListener(this);	
	Response.Listener<JSONObject> digestListener = new HotPostListener(this);

	final void requestFollowPosts(){
		// For example, with followPage 2, loadedFollowPage 1 and followReset false, the call sends
		// page 2 with last_reply_time and sets loadedFollowPage to 2, so an identical call right
		// after sends nothing.
		if (followPage!=loadedFollowPage||followReset){
			Map<String, Object> paramMap=new HashMap<String, Object>();		
			paramMap.put("page", followPage);
			paramMap.put("count", pageSize);
			paramMap.put("type", "follow");
			
			if (!followReset)
				paramMap.put("last_reply_time", followLastReplyTime);
			
			loadedFollowPage=followPage;			
			com.android.volley.toolbox.JsonObjectRequest request= RequestFactory.getPostListRequest(paramMap, followListener, followErrorListener);
		    VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
		}		
	}	
	
	final void requestDigestPosts(){
		// This is the same guard as in requestFollowPosts, using the digest fields and type
		// "digest".
		if (digestPage!=loadedDigestPage||digestReset){
			Map<String, Object> paramMap=new HashMap<String, Object>();		
			paramMap.put("page", digestPage);
			paramMap.put("count", pageSize);
			paramMap.put("type", "digest");
			
			if (!digestReset)
				paramMap.put("last_reply_time", digestLastReplyTime);
			
			loadedDigestPage=digestPage;			
			com.android.volley.toolbox.JsonObjectRequest request= RequestFactory.getPostListRequest(paramMap, digestListener, digestErrorListener);
		    VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
		}
	}

	/**
	 * Login and logout both post message 2, leaving the rebuild to messageHandler, and any other
	 * action is ignored.
	 */
	class RefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, final Intent intent) {
			if (intent.getAction().equals(YUIApplication.LOGIN_ACTION)) {
	            Message msg = messageHandler.obtainMessage();
	            msg.what = 2;
	            messageHandler.sendMessageDelayed(msg, 0);
			} else if (intent.getAction().equals(YUIApplication.LOGOUT_ACTION)) {
	            Message msg = messageHandler.obtainMessage();
	            msg.what = 2;
	            messageHandler.sendMessageDelayed(msg, 0);
			}
		}
	}
	


}

/*
 * Shows a paged list of popular users in a RecyclerView, with pull-down refresh and a load-more
 * request when scrolling stops at the last row. loadHotUsers, the list listeners and the scroll
 * listener share page, lastPage, needsReload and the hotUsers list, which the adapter shows in
 * place. A follow button sends a follow or unfollow request for the chosen user, kept in
 * selectedUser until the response flips the flag; users who are not logged in are sent to the
 * login screen instead. Tapping a user opens that user's home page.
 */
package com.obrefen.nb.ui.post;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.LoginActivity;
import com.obrefen.nb.R;
import com.obrefen.nb.adapters.HotUserAdapter;
import com.obrefen.nb.dtos.HotUserDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshRecyclerView;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.NetworkUtils;
import com.obrefen.nb.volley.ApiRequests;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class HotUserListActivity extends BaseLoginActivity implements HotUserAdapter.HotUserAdapterListener{
	
	LinearLayoutManager layoutManager;
	RelativeLayout loadingLayout;
	ImageView loadingLeftImage;
	ImageView loadingRightImage;
	private ListView listView;
	
	Timer refreshTimer;
	TimerTask refreshTask;
	
	PullToRefreshRecyclerView userList;
	HotUserAdapter hotUserAdapter;
	List<HotUserDTO> hotUsers;
	
	/**
	 * Running sum of the vertical scroll distance reported to onScrolled.
	 */
	int scrollOffset = 0;
	/**
	 * Lets loadHotUsers resend a page it already asked for; a successful list response clears it.
	 */
	boolean needsReload = true;
	int page = 1;
	int lastPage = 0;
	private int pageSize = 10;
	private final int loginRequestCode=555;
	
	
	/**
	 * The user whose follow request is in flight; the follow response flips this object's flag.
	 */
	UserInfoDTO selectedUser;
	/**
	 * what 1 messages are the animation timer's 200 ms ticks and are ignored; any other message
	 * ends the loading state.
	 */
	Handler handler = new Handler(){
    	public void handleMessage(android.os.Message msg){
    		if(msg.what==1){
    			return;
    		}
    		stopLoadingAnimation();
    		userList.onRefreshComplete();
    		loadingLayout.setVisibility(View.GONE);
    	};
    };
    
    Response.Listener<JSONObject> userListResponseListener=new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			stopLoadingAnimation();
			userList.onRefreshComplete();
			loadingLayout.setVisibility(View.GONE);
			String message=response.optString("message");
			// A non-empty "message" means the server refused the load; a dialog is shown and the
			// list is kept.
			if(message!=null&&!message.trim().equals("")){ // 加载不成功
				new AlertDialog.Builder(HotUserListActivity.this).setTitle(R.string.loaderror).setMessage(R.string.loaderrormessage)
				.setPositiveButton(R.string.sure, null).show();
			}else{
				needsReload = false;

				String jsonStr=response.optString("data");
				Gson gson = new Gson();
				List<HotUserDTO> hotUserList = gson.fromJson(jsonStr, new TypeToken<List<HotUserDTO>>(){}.getType());

				// Page 1 replaces the rows; later pages are appended to them.
				if(page==1){
					hotUsers.clear();
				}
				if(hotUserList!=null&&hotUserList.size()>0){
					hotUsers.addAll(hotUserList);
				}
				hotUserAdapter.notifyDataSetChanged();
			}
			
		}
		
	};
	
	/**
	 * Shared by the list requests and the follow requests, so a failure of either ends the loading
	 * state and shows the load-error dialog.
	 */
	Response.ErrorListener errorListener=new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			stopLoadingAnimation();
			userList.onRefreshComplete();
			loadingLayout.setVisibility(View.GONE);
			
			new AlertDialog.Builder(HotUserListActivity.this).setTitle(R.string.loaderror).setMessage(R.string.loaderrormessage)
			.setPositiveButton(R.string.sure, null).show();
		}
		
	};
	
	Response.Listener<JSONObject> followResponseListener=new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			JSONObject jsonObject=response;
			// Any non-null response counts as success; the flag is toggled between 1 and 0 without
			// reading the response body.
			if(jsonObject!=null){
				if(selectedUser.getFollowing() == 1){
					selectedUser.setFollowing(0);
				}else{
					selectedUser.setFollowing(1);
				}
				
				if(hotUsers!=null){
					// Copies the new flag onto the first listed user with the same uid, then
					// redraws the list.
					for(HotUserDTO hotUserDTO:hotUsers){
						UserInfoDTO dto = hotUserDTO.getUserInfoDTO();
						if(dto!=null&&dto.getUid()==selectedUser.getUid()){
							dto.setFollowing(selectedUser.getFollowing());
							break;
						}
					}
					hotUserAdapter.notifyDataSetChanged();
				}
			}
			
		}
		
	};

    
	@Override
	protected int getLayoutId() {
		return R.layout.activity_hot_userlist;
	}

	@Override
	protected void initViews() {
        setTopBarWithResId(true, R.string.back, true, R.string.title_hot_user, false, R.string.btn_post);
        leftButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            }
        });
              
        userList = (PullToRefreshRecyclerView) findViewById(R.id.recyclerViewLabelTab);

        // Only pull-down refresh is enabled; further pages come from the scroll listener.
        userList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        userList.setScrollingWhileRefreshingEnabled(true);
        userList.getRefreshableView().setHasFixedSize(true); // 固定其大小
        
        layoutManager = new LinearLayoutManager(this);
        userList.getRefreshableView().setLayoutManager(layoutManager);
    		
        hotUsers = new ArrayList<HotUserDTO>();
        
        hotUserAdapter = new HotUserAdapter(this, hotUsers);
        hotUserAdapter.setListener(this);
        userList.getRefreshableView().setAdapter(hotUserAdapter);

        userList.setOnRefreshListener(new OnRefreshListener<RecyclerView>() {

			@Override
			public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				if(NetworkUtils.isNetworkConnected(HotUserListActivity.this)){
					// Page 1 with lastPage 0 and needsReload set passes the loader's guard, and
					// the page-1 response clears the old rows.
					page = 1;
					lastPage = 0;
					needsReload = true;
					loadHotUsers();
				}else{
					userList.onRefreshComplete();
					Toast.makeText(HotUserListActivity.this, R.string.networkNotavailableError, Toast.LENGTH_SHORT).show();
				}
			}
			
		});

        userList.getRefreshableView().setOnScrollListener(new RecyclerView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if(NetworkUtils.isNetworkConnected(HotUserListActivity.this)){
					// More pages are requested only when all loaded pages were full. With pageSize
					// 10 and lastPage 2, 20 rows allow page 3; 17 rows mean page 2 was short and
					// the end was reached. It also holds back a repeat while the next page is
					// pending, because lastPage rises before the new rows arrive.
					if(pageSize*lastPage==hotUsers.size()){
						// Loads only once scrolling has stopped with the last adapter row visible.
						if (newState == RecyclerView.SCROLL_STATE_IDLE
								&& lastVisibleItem + 1 == hotUserAdapter.getItemCount()) {
							page++;
							needsReload=true;
							loadHotUsers();
						}
					}
				}else{
					userList.onRefreshComplete();
					Toast.makeText(HotUserListActivity.this, R.string.networkNotavailableError, Toast.LENGTH_SHORT).show();
				}
            }
            
            int lastVisibleItem;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset+=dy;
                int firstVisibleItem = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
                int visibleItemCount = recyclerView.getChildCount();
                // Example: a first child at adapter position 5 with 6 children gives 10; with 11
                // items, 10 + 1 equals the item count, so the next page may load.
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
            }
            
        });
        
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout2);
        loadingLeftImage = (ImageView) findViewById(R.id.gif1);
        loadingRightImage = (ImageView) findViewById(R.id.gif2);
        loadingLeftImage.setImageResource(R.drawable.loading_left);
        loadingRightImage.setImageResource(R.drawable.loading_right);
        
        // The overlay stays until the handler or a listener stops it.
        startLoadingAnimation();
		loadingLayout.setVisibility(View.VISIBLE);
        
		loadHotUsers();
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListeners() {
		
	}
	
	private void startLoadingAnimation() {
    	if(refreshTimer==null){
    		refreshTimer=new Timer();
    	}
    	
    	// A task is made only when none exists. stopLoadingAnimation nulls both the timer and the
    	// task, so the next start builds new ones, since a cancelled Timer cannot schedule again.
    	if(refreshTask==null){
    		refreshTask=new TimerTask() {
    			
    			@Override
    			public void run() {
    				handler.sendEmptyMessage(1);
    			}
    		};
    	}
		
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
    
    /** 加载列表 */
	final void loadHotUsers() {
		// Skips the request when this page was already asked for and no reload is pending.
		// lastPage is raised before queueing, so repeats for the same page are dropped.
		if(page!=lastPage||needsReload){ // 如果当前页不同于之前的页或者需要重新加载
			Map<String, Object> parameters=new HashMap<String, Object>();
			parameters.put("page", page);
			parameters.put("count", pageSize);
			lastPage=page;
			JsonObjectRequest requestObject = ApiRequests.getHotUserList(parameters, userListResponseListener, errorListener);
			VolleyHelper.getInstance(this).addToRequestQueue(requestObject);
		}
	}
	
	/** 关注或取消接口 */
	@Override
	public void onFollowClick(int position, View view) {
		// When not logged in, the login screen opens with request code 555 and no follow request
		// is sent.
		if(!PreferenceStore.isLoggedIn(HotUserListActivity.this)){
			Intent intent = new Intent(this, LoginActivity.class);
    		intent.putExtra("fromarticle", "true");
    		startActivityForResult(intent, loginRequestCode);
    	}else{
    		// position indexes hotUsers, so it must be within the list's size.
    		HotUserDTO hotUserDTO = hotUsers.get(position);
        	selectedUser = hotUserDTO.getUserInfoDTO();
    		if(selectedUser!=null){
    			if(!NetworkUtils.isNetworkConnected(HotUserListActivity.this)){
    				Toast.makeText(HotUserListActivity.this, "请检查您的网络", Toast.LENGTH_SHORT).show();
    			}else{
    				// A following value of 1 means the user is already followed, so the tap
    				// unfollows; any other value follows. Both requests send the user's uid as
    				// "fid".
    				if(selectedUser.getFollowing() == 1){
    					Map<String, Object> params = new HashMap<String, Object>();
    					params.put("fid", selectedUser.getUid());
    					JsonObjectRequest requestObject = ApiRequests.unfollowUser(params, followResponseListener, errorListener);
                		VolleyHelper.getInstance(this).addToRequestQueue(requestObject);
    				}else{
    					Map<String, Object> params = new HashMap<String, Object>();
    					params.put("fid", selectedUser.getUid());
    					JsonObjectRequest requestObject = ApiRequests.followUser(params, followResponseListener, errorListener);
                		VolleyHelper.getInstance(this).addToRequestQueue(requestObject);
    				}
    			}
    		}
    	}
	}

	@Override
	public void onUserClick(int position, View view) {
		// Any exception, such as a position outside hotUsers, is swallowed and nothing opens.
		try{
			HotUserDTO hotUser = hotUsers.get(position);
			UserInfoDTO userInfoDTO = hotUser.getUserInfoDTO();
			if(userInfoDTO!=null){
				Intent intent = new Intent(HotUserListActivity.this, HomePageActivity.class);
			    Bundle bundle=new Bundle();
			    bundle.putParcelable("userInfoDTO", userInfoDTO);
			    
			    intent.putExtras(bundle);
			    startActivity(intent);
			}
		}catch(Exception ex){}
		
	}
}

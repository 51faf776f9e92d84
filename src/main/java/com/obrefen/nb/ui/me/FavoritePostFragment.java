/*
 * Shows the posts the user has collected, loaded through getMyCollectPostRequest into a
 * PostListAdapter2 that reports row, circle, user and power taps to this fragment. A row tap opens
 * PostDetailActivity for a result. The result updates the clicked post's user infos and reply
 * count, or removes the post when isdelete is set. Circle and user taps open their own screens
 * with no result. A power tap changes the counts in place and sends a digg through DiggHelper only
 * while the user's count stays within the post's maximum.
 */
package com.obrefen.nb.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.obrefen.app.R;
import com.obrefen.nb.adapters.PostListAdapter2;
import com.obrefen.nb.dtos.PostDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.ui.post.CircleMainActivity;
import com.obrefen.nb.ui.post.HomePageActivity;
import com.obrefen.nb.ui.post.PostDetailActivity;
import com.obrefen.nb.utils.DiggHelper;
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

public class FavoritePostFragment extends Fragment implements PostListAdapter2.OnItemActionListener {
	
	private LayoutInflater layoutInflater;
	PullToRefreshListView refreshListView;
	List<PostDTO> posts;
	private ListView listView;
	/**
	 * Set by row and circle taps and read back in onActivityResult to find the post the detail
	 * screen was about.
	 */
	private int clickedPosition;
	RelativeLayout loadingLayout, emptyLayout;
	
	ImageView gifLeft, gifRight;
	boolean needsReload = true;
	int page = 1;
	int loadedPage = 0;
	private int pageSize = 20;
	/**
	 * loadPosts compares these with !=, which in Java checks object identity. The first call loads
	 * because the values differ, and it then makes loadedUserId the same object as currentUserId.
	 * Later calls load only while needsReload is true or currentUserId is given a new object.
	 */
	private String loadedUserId = "-1";
	String currentUserId = "0";
	int frameIndex = 0;
	
	PostListAdapter2 postAdapter;
	
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState){
		this.layoutInflater = layoutInflater;
		View view=createView();
		return view;
	}
	
	protected View createView(){
		View view=layoutInflater.inflate(R.layout.fragment_fav_post,null);
		// Created here so onPower has a helper and its energyValues table ready.
		diggHelper = new DiggHelper(getActivity());
		
		emptyLayout = (RelativeLayout)view.findViewById(R.id.empty_layout);
		
		posts = new ArrayList<PostDTO>();
		loadingLayout = (RelativeLayout)view.findViewById(R.id.loading_layout2);
		refreshListView=(PullToRefreshListView)view.findViewById(R.id.pull_refresh_list);
		refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		refreshListView.setScrollingWhileRefreshingEnabled(true);
		listView=refreshListView.getRefreshableView();
		refreshListView.setOnRefreshListener(new PostRefreshListener(this));
		refreshListView.setOnScrollListener(new PostScrollListener(this));
		
		postAdapter = new PostListAdapter2(getActivity(), posts, null, 0);
		postAdapter.setOnItemActionListener(this);
		refreshListView.setAdapter(postAdapter);
		
		// Set loading effection
		gifLeft = (ImageView) view.findViewById(R.id.gif1);
		gifRight = (ImageView)view.findViewById(R.id.gif2);
		gifLeft.setImageResource(R.drawable.loading_left);
		gifRight.setImageResource(R.drawable.loading_right);
		startTimer();
		loadingLayout.setVisibility(View.VISIBLE);
		loadPosts();
		
		return view;
	}
	
	/**
	 * page is sent and saved in loadedPage but not compared; only the user-id check and
	 * needsReload decide whether a request goes out.
	 */
	final void loadPosts(){
		if (loadedUserId != currentUserId || needsReload) {
			
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("page", page);
			param.put("count", pageSize);
			loadedPage = page;
			loadedUserId = currentUserId;
			
			com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.getMyCollectPostRequest(param, successListener, errorListener);
			VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
		}
	}
	
	final void refreshPosts(){
		loadPosts();
	}

	@Override
	public void onItemClick(int position, View view) {
		clickedPosition = position;
		Intent intent = new Intent(getActivity(), PostDetailActivity.class);
		Bundle b = new Bundle();
		b.putParcelable("postDTO", posts.get(clickedPosition));
		intent.putExtras(b);
		// Started from the fragment, so the result comes back to this fragment's onActivityResult
		// with REQUEST_CODE_POST.
		startActivityForResult(intent, REQUEST_CODE_POST);
		
		HashMap<String, String> Parameter = new HashMap<String, String>();
		Parameter.put("from", "MyPost");
		MobclickAgent.onEvent(getActivity(), "PostDetailClick", Parameter);
	}
	
	private final int REQUEST_CODE_POST = 5566;
	
	Timer timer;
	TimerTask timerTask;
	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new PostToggleTask(this);
		}
		// Runs the task at once and then every 200 ms; stopTimer nulls both fields so a later
		// start builds new ones.
		if (timer != null && timerTask != null)
			timer.schedule(timerTask, 0, 200);
	}
	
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
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) return;
		if (requestCode == REQUEST_CODE_POST) {
			try {
				// Results without extras change nothing.
				if (data.getExtras()!=null) {
					PostDTO post = data.getParcelableExtra("postDTO");
					if (post!=null) {
						posts.get(clickedPosition)
								.setUserInfoDTOs(post.getUserInfoDTOs());
						posts.get(clickedPosition).setReply_count(
								post.getReply_count());
					}
					boolean isdelete = data.getExtras().getBoolean("isdelete",
							false);
					// The size check keeps a stale clickedPosition from removing past the end.
					if (isdelete && posts != null && (clickedPosition < posts.size())) {
						posts.remove(clickedPosition);
					}
					if (posts.size()==0) {
						emptyLayout.setVisibility(View.VISIBLE);
					} else {
						emptyLayout.setVisibility(View.GONE);
					}
					if (postAdapter != null)
						postAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				// If the update throws, only the delete step is repeated, and the empty layout is
				// left as it was.
				boolean isdelete = data.getExtras().getBoolean("isdelete",
						false);
				if (isdelete && posts != null && (clickedPosition < posts.size())) {
					posts.remove(clickedPosition);
				}
				if (postAdapter != null)
					postAdapter.notifyDataSetChanged();
			}
		} 
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onCircleClick(int position, View view) {
		clickedPosition = position;
		
		// An index out of range throws before the null check; the check only skips null entries.
		PostDTO post = posts.get(clickedPosition);
		if (post!=null) {
			Intent intent = new Intent(getActivity(), CircleMainActivity.class);
			Bundle b = new Bundle();
			b.putParcelable("circleInfoDTO", post.getCircleInfoDTO());
			intent.putExtras(b);
			startActivity(intent);
		}
	}
	
	@Override
	public void onUserClick(int position, View view) {
		Intent intent = new Intent(getActivity(), HomePageActivity.class);
		Bundle b = new Bundle();
		b.putParcelable("userInfoDTO", posts.get(position).getPost_user_info());
		intent.putExtras(b);
		startActivity(intent);
	}
	
	@Override
	public void onPower(int position, int powerIndex, View view) {
		PostDTO post = posts.get(position);
		if (post != null) {
			// The counts are strings and are parsed and rewritten in place, so a value that is not
			// a number throws NumberFormatException.
			int cur_user_digg_count = Integer.parseInt(post
					.getCur_user_digg_count()) + 1;
			int digg = Integer.parseInt(post.getDigg_count()) + 1;
			post.setCur_user_digg_count(Integer.toString(cur_user_digg_count));
			post.setDigg_count(Integer.toString(digg));
			int countVal = Integer.parseInt(post.getCur_user_digg_count());
			int maxVal = post.getUser_max_digg_count();
			int power = Integer.parseInt(diggHelper.energyValues[powerIndex]);
			// Example: current count "2", digg count "10", maximum 3 and a power of 5. The counts
			// become 3 and 11, and since 3 <= 3 the digg is sent with power 5. The next tap makes
			// the count 4 and sends nothing, yet the counts still rise on screen.
			if (countVal <= maxVal) {
				diggHelper.sendDigg(power, post.getPost_id());
			}
			int showDigg = Integer.parseInt(post.getShow_digg_count()) + power;
			post.setShow_digg_count(Integer.toString(showDigg));
			postAdapter.notifyDataSetChanged();
		}
	}
	
	DiggHelper diggHelper;
	
    Response.Listener<JSONObject> successListener =new PostResponseListener(this);   
    Response.ErrorListener errorListener = new PostErrorListener(this);

    Handler uiHandler = new PostLoadHandler(this);
    Handler timerHandler = new PostToggleHandler(this);
    
}

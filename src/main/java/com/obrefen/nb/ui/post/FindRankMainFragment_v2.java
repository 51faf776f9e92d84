/*
 * Shows one ranked list of users, chosen by the type argument. Types 0 and 1 set a title and load
 * a credit ranking or a monthly poster ranking, and type 2 loads an invite ranking. Each row can
 * follow or unfollow its user, which needs a login and a network connection, or open that user's
 * home page. A Timer-driven loading animation starts in onActivityCreated and is stopped through
 * stopLoading, and list data and follow results arrive through FindRankResponseListener and
 * FindRankFollowResponseListener.
 */
package com.obrefen.nb.ui.post;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.app.LoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.adapters.RankListAdapter;
import com.obrefen.nb.dtos.RankDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.utils.NetworkUtils;
import com.obrefen.nb.utils.PreferenceStore;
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

public class FindRankMainFragment_v2 extends Fragment implements RankListAdapter.OnRankItemListener {

	ImageView backButton, loadingGifLeft, loadingGifRight;
	PullToRefreshListView rankList;
	PullToRefreshListView rankRefreshList;
	protected Bundle arguments;
	TextView titleText;
	String rankType;
	RankListAdapter rankAdapter;
	RelativeLayout loadingLayout;
	List<RankDTO> rankItems;
	Timer loadingTimer;
	TimerTask loadingTask;
	/**
	 * Request code used when a follow tap opens the login screen.
	 */
	private final int requestCode = 555;
	int frameIndex = 0;
	ProgressDialog progressDialog;
	UserInfoDTO selectedUser;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_find_rank_main_v2, null);

		rankList = (PullToRefreshListView) view.findViewById(R.id.find_rank_main_list);
		// Pulling is turned off, so the list is filled from a single request.
		rankList.setMode(PullToRefreshBase.Mode.DISABLED);
		backButton = (ImageView) view.findViewById(R.id.find_rank_main_back);
		backButton.setOnClickListener(new FindRankBackListener(this));
		rankItems = new ArrayList<RankDTO>();
		
		progressDialog = new ProgressDialog(this.getActivity(), ProgressDialog.THEME_HOLO_LIGHT);

		titleText = (TextView) view.findViewById(R.id.find_rank_main_title);

		this.loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout2);
		this.loadingGifLeft = (ImageView) view.findViewById(R.id.gif1);
		this.loadingGifRight = (ImageView) view.findViewById(R.id.gif2);
		this.loadingGifLeft.setImageResource(R.drawable.loading_left);
		this.loadingGifRight.setImageResource(R.drawable.loading_right);
	    
		return view;
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// getString with a default returns an empty string when type is missing, so no branch
		// below matches and no adapter is set and no request is sent; this two-argument getString
		// needs API 12, which is why NewApi is suppressed.
		arguments = getArguments();
		if (arguments != null) {
			rankType = arguments.getString("type", "");
		}

		// The loading animation starts before the request so it runs while the ranking loads.
		this.startLoading();
	    this.loadingLayout.setVisibility(View.VISIBLE);
		
		// Each branch builds the adapter over the shared rankItems list with the current type and
		// then sends that type's request; type 2 sets no title here.
		if (rankType.equals("0")) {
			this.titleText.setText("鸡腿狂热榜TOP20");
			rankAdapter = new RankListAdapter(this.getActivity(), rankItems, rankType);
			rankAdapter.setOnRankItemListener(this);
			rankList.setAdapter(rankAdapter);
			loadExperienceRank();
		} else if (rankType.equals("1")) {
			this.titleText.setText("本月爆料达人榜TOP20");
			rankAdapter = new RankListAdapter(this.getActivity(), rankItems, rankType);
			rankAdapter.setOnRankItemListener(this);
			rankList.setAdapter(rankAdapter);
			loadMonthRank();
		} else if (rankType.equals("2")) {
			rankAdapter = new RankListAdapter(this.getActivity(), rankItems, rankType);
			rankAdapter.setOnRankItemListener(this);
			rankList.setAdapter(rankAdapter);
			loadPostRank();
		} 
		super.onActivityCreated(savedInstanceState);
	}

	Response.ErrorListener errorListener = new FindRankErrorListener(this);
	Response.Listener<JSONObject> responseListener = new FindRankResponseListener(this);
	Response.Listener<JSONObject> followResponseListener = new FindRankFollowResponseListener(this);
	Handler handler = new FindRankBlinkHandler(this);

	/**
	 * All three loaders send an empty parameter map and share responseListener and errorListener,
	 * differing only in the RequestFactory call.
	 */
	private void loadExperienceRank() {
		 com.android.volley.toolbox.JsonObjectRequest queueRequest = RequestFactory.rankCreditRequest(new HashMap(),responseListener, errorListener);
	        
	        VolleyHelper.getInstance(this.getActivity()).add(queueRequest);
	}

	private void loadMonthRank() {
		
		 com.android.volley.toolbox.JsonObjectRequest queueRequest = RequestFactory.getTopPosterRequest(new HashMap(),responseListener, errorListener);
	       
	        VolleyHelper.getInstance(this.getActivity()).add(queueRequest);
	}

	private void loadPostRank() {
		 com.android.volley.toolbox.JsonObjectRequest queueRequest = RequestFactory.topInviteListRequest(new HashMap(),responseListener, errorListener);
	       
	        VolleyHelper.getInstance(this.getActivity()).add(queueRequest);

	}

	@Override
	public void onFollowClick(int position, View view) {
		// A guest is sent to login with request code 555, and the tap goes no further.
		if (!PreferenceStore.isLoggedIn(this.getActivity())) {
			Intent intent = new Intent(this.getActivity(), LoginActivity.class);
			intent.putExtra("fromarticle", "true");
			startActivityForResult(intent, requestCode);

		} else {
			selectedUser = rankItems.get(position).getUserInfoDTO();
			// Rows without a user do nothing, and when offline a short toast is shown instead of a
			// request.
			if (selectedUser != null) {
					if (!NetworkUtils.isNetworkConnected(this.getActivity())) {
						Toast.makeText(this.getActivity(), "请检查您的网络", Toast.LENGTH_SHORT).show();
					} else {
						// A following value of 1 means the user is already followed, so the tap
						// unfollows; any other value follows, and both send the user's uid as fid.
						if (selectedUser.getFollowing() == 1) {
							Map<String, Object> params = new HashMap<String, Object>();
							params.put("fid", selectedUser.getUid());
							 com.android.volley.toolbox.JsonObjectRequest jsonRequest = RequestFactory.unfollowUserRequest(params, followResponseListener, errorListener);
							VolleyHelper.getInstance(this.getActivity()).add(jsonRequest);
						} else {
							Map<String, Object> params = new HashMap<String, Object>();
							params.put("fid", selectedUser.getUid());
							 com.android.volley.toolbox.JsonObjectRequest jsonRequest = RequestFactory.followUserRequest(params, followResponseListener, errorListener);
							VolleyHelper.getInstance(this.getActivity()).add(jsonRequest);
						}
						
						HashMap<String, String> map = new HashMap<String, String>();
						// The analytics source is ExperienceTops for type 0 and PostTops for types
						// 1 and 2.
						if (rankType.equals("0")) {
							 map.put("from", "ExperienceTops");
						} else {
							map.put("from", "PostTops");
						}
				        MobclickAgent.onEvent(this.getActivity(), "UserFollow", map); 
					}
			}
		}
	}

	@Override
	public void onAvatarClick(int position, View view) {
		// Opens the user's home page with the UserInfoDTO passed as a Parcelable under
		// userInfoDTO; the analytics source here is ScoreTops for type 0, not ExperienceTops as in
		// onFollowClick.
		UserInfoDTO user = rankItems.get(position).getUserInfoDTO();
		if (user != null) {
				Intent intent = new Intent(this.getActivity(), HomePageActivity.class);
				Bundle userBundle = new Bundle();
				userBundle.putParcelable("userInfoDTO", user);
				intent.putExtras(userBundle);
				this.startActivity(intent);	
				
				HashMap<String, String> map = new HashMap<String, String>();
				if (rankType.equals("0")) {
					 map.put("from", "ScoreTops");
				} else {
					map.put("from", "PostTops");
				}
		        MobclickAgent.onEvent(this.getActivity(), "UserPageClick", map); 
		}
	}
	
		/**
		 * Keeps an existing Timer but cancels and replaces the task on every call, because a
		 * TimerTask can be scheduled only once; the new task runs at once and then every 200 ms on
		 * the Timer's thread.
		 */
		private void startLoading() {
			if (loadingTimer == null) {
				loadingTimer = new Timer();
			}
	
			if (loadingTask != null) {
				loadingTask.cancel();
			}
			loadingTask = new FindRankTimerTask(this);
	
			if (loadingTimer != null && loadingTask != null) {
				loadingTimer.schedule(loadingTask, 0L, 200L);
			}
	
		}
	
		/**
		 * Cancels the Timer and the task and clears both, so a later startLoading creates a new
		 * Timer, since a cancelled Timer rejects new schedules.
		 */
		final void stopLoading() {
	
			if (loadingTimer != null) {
				loadingTimer.cancel();
				loadingTimer = null;
			}
	
			if (loadingTask != null) {
				loadingTask.cancel();
				loadingTask = null;
			}
	
		}

}

/*
 * Shows a paged list of contacts for one user, with a footer holding a member-count view.
 * createView only builds the views. onActivityCreated then reads the user_id and type arguments,
 * starts the 200 ms loading animation and loads the first page. A type of followlist or fanlist
 * picks the request; any other type sends nothing.
 */
package com.obrefen.nb.ui.me;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.ContactDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class FollowFragment extends Fragment {
	
	private LayoutInflater layoutInflater;
	RelativeLayout loadingLayout;
	ImageView gifLeft, gifRight;
	boolean needsReload = true;
	int lastPage = -1;
	public String userId;
	int mode;
	public String listType;
	String title;
	String keyword;
	int loadedCount;
	int page = 1;
	int loadedPage = 0;
	int pageSize = 20;
	int frameIndex = 0;
	
	private PullToRefreshListView refreshListView;
	private ListView listView;
	RelativeLayout emptyLayout;
	
	List<ContactDTO> contacts;
	ContactAdapter memberAdapter;
	private ViewGroup footerView;
	private TextView memberCountView;
	
	protected Bundle arguments;
	
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		this.layoutInflater = layoutInflater;
		return createView();
	}
	
	protected View createView() {
		View view = layoutInflater.inflate(R.layout.fragment_follow, null);
		
		emptyLayout = (RelativeLayout)view.findViewById(R.id.empty_layout);
		loadingLayout = (RelativeLayout)view.findViewById(R.id.loading_layout2);
		refreshListView=(PullToRefreshListView)view.findViewById(R.id.pull_refresh_list);
		refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		refreshListView.setScrollingWhileRefreshingEnabled(true);
		refreshListView.setOnRefreshListener(new FollowRefreshListener(this));
		refreshListView.setOnScrollListener(new FollowScrollListener(this));
		listView = refreshListView.getRefreshableView();
		
		contacts = new ArrayList<ContactDTO>();
		memberAdapter = new ContactAdapter(getActivity(), contacts);
		footerView = (ViewGroup)layoutInflater.inflate(R.layout.footer_memberlist, null);
		memberCountView = (TextView)footerView.findViewById(R.id.member_count);
		// Added before setAdapter, and passed false so taps on the footer are not reported as item
		// clicks.
		listView.addFooterView(footerView, null, false);
		refreshListView.setAdapter(memberAdapter);
		
		refreshListView.setOnItemClickListener(new FollowItemClickListener(this));
		
		gifLeft = (ImageView) view.findViewById(R.id.gif1);
		gifRight = (ImageView)view.findViewById(R.id.gif2);
		gifLeft.setImageResource(R.drawable.loading_left);
		gifRight.setImageResource(R.drawable.loading_right);
		
		// No timer or request starts here; both wait for onActivityCreated, where the arguments
		// are read.
		return view;
	}
	
	

	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The fragment must be created with arguments, since a null Bundle throws here. getString
		// with a default needs API 12, hence the NewApi suppression. A missing user_id becomes
		// "-1" and a missing type becomes "".
		arguments = getArguments();
		userId = arguments.getString("user_id", "-1");
		listType = arguments.getString("type", "");
		startTimer();
		loadingLayout.setVisibility(View.VISIBLE);
		loadMembers();
		
		super.onActivityCreated(savedInstanceState);
	}
	
	final void loadMembers() {
		// Example: page 1 and loadedPage 0 sends one request; calling again with page still 1
		// sends nothing unless needsReload is true.
		if (page != loadedPage || needsReload) {
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("user_id", userId);
			param.put("page", page);
			param.put("count", pageSize);
			// Set before the type check, so an unknown type still marks the page as loaded even
			// though no request went out.
			loadedPage = page;
			if (listType.equals("followlist")) {
				com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.userFollowListRequest(param, successListener, errorListener);
				VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
			} else if (listType.equals("fanlist")) {
				com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.userFanListRequest(param, successListener, errorListener);
				VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);	
			}
		}
	}
	
	Handler uiHandler = new FollowLoadHandler(this);
	
	Response.Listener<JSONObject> successListener = new FollowResponseListener(this);
	
	Response.ErrorListener errorListener = new FollowErrorListener(this);
	
	Timer timer;
	TimerTask timerTask;
	Handler timerHandler = new FollowToggleHandler(this);
	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		// An earlier task is canceled and a new one always made, so calling twice without
		// stopTimer leaves one task on the same timer.
		if (timerTask != null) {
			timerTask.cancel();
		}
		timerTask = new FollowToggleTask(this);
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

}

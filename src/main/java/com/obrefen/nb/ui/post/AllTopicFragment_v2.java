/*
 * Shows a pull-to-refresh list of issues that are fetched page by page over Volley, with a loading
 * overlay whose two images are driven by a timer. onCreateView builds the views and gives this
 * fragment to each listener object. onActivityCreated then shows the overlay, starts the timer and
 * asks for the first page. In loadIssues, currentPage, loadedPage and forceRefresh decide whether
 * a request is actually sent.
 */
package com.obrefen.nb.ui.post;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.obrefen.app.R;
import com.obrefen.nb.adapters.IssueChoiceAdapter;
import com.obrefen.nb.dtos.IssueDTO;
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

public class AllTopicFragment_v2 extends Fragment {

	ImageView backButton;
	PullToRefreshListView listView;
	IssueChoiceAdapter adapter;
	
	RelativeLayout loadingLayout;
	ImageView gifLeft;
	ImageView gifRight;
	
	Timer timer;
	TimerTask timerTask;
	
	List<IssueDTO> issues;
	
	/**
	 * While this is true, loadIssues sends a request even for a page it has already asked for, and
	 * nothing in this class clears it.
	 */
	boolean forceRefresh=true;
	/**
	 * currentPage is the page to ask for next. loadedPage is the last page sent, with 0 meaning
	 * none yet, so the first call always goes out.
	 */
	int currentPage=1;
	int totalPages;
	int loadedPage=0;
	private int pageSize=10;
	
	int frameIndex=0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView=inflater.inflate(R.layout.fragment_recommend_allissue, null);
		
		backButton=(ImageView)rootView.findViewById(R.id.topic_main_back);
		backButton.setOnClickListener(new AllTopicBackClickListener(this));
		
		listView=(PullToRefreshListView)rootView.findViewById(R.id.topic_main_list);
    	listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setScrollingWhileRefreshingEnabled(true);
		listView.setOnRefreshListener(new AllTopicRefreshListener(this));
		listView.setOnScrollListener(new AllTopicScrollListener(this));
		
		// The adapter keeps this same list, so items added to issues appear once the adapter is
		// notified.
		issues=new ArrayList<IssueDTO>();
		adapter=new IssueChoiceAdapter(getActivity(), issues);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AllTopicItemClickListener(this));
		
		loadingLayout=(RelativeLayout)rootView.findViewById(R.id.loading_layout2);
		loadingLayout.setOnClickListener(new AllTopicClickListener(this));
		gifLeft=(ImageView)rootView.findViewById(R.id.gif1);
		gifRight=(ImageView) rootView.findViewById(R.id.gif2);
		gifLeft.setImageResource(R.drawable.loading_left);
		gifRight.setImageResource(R.drawable.loading_right);		
		
		return rootView;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		loadingLayout.setVisibility(View.VISIBLE);
		startTimer();

		loadIssues();
		
		super.onActivityCreated(savedInstanceState);
	}

	// requests the current page unless it was already requested, or a refresh is forced
	final void loadIssues(){
		
		if(currentPage != loadedPage ||forceRefresh ){
			Map<String, Object> paramMap=new HashMap<String, Object>();
			paramMap.put("page", currentPage);
			paramMap.put("count", pageSize);
			
			// loadedPage is updated before the request is queued, so a repeat call is dropped. For
			// example, with currentPage 2, loadedPage 1 and forceRefresh false, the first call
			// sends page 2 and the second sends nothing.
			loadedPage=currentPage;
			com.android.volley.toolbox.JsonObjectRequest request= RequestFactory.getPostTopicListRequest(paramMap, responseListener, errorListener);
			VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);		
		}		
	}
	
	final void refreshIssues(){
		loadIssues();
	}
	
	/**
	 * These listeners are built in field initializers when the fragment is constructed, so they
	 * exist before loadIssues hands them to RequestFactory.
	 */
	Response.ErrorListener errorListener = new AllTopicErrorListener(this);
	
	Handler refreshHandler=new AllTopicHandler(this);
	
	Handler loadHandler=new AllTopicFragmentHandler(this);
	
	Response.Listener<JSONObject> responseListener = new TopicListResponseListener(this);
	
	private void startTimer() {
		// A cancelled Timer cannot schedule again, which is why stopTimer nulls it and this method
		// then creates a new one.
		if(timer == null)
			timer = new Timer();
		if(timerTask != null)
			timerTask.cancel();
		timerTask = new ToggleTimerTask(this);
		if(timer != null && timerTask !=null)
			timer.schedule(timerTask, 0, 200);
	}

	
	/**
	 * A second call does nothing more, since both fields are null after the first.
	 */
	final void stopTimer(){
		if (timer !=null){
			timer.cancel(); 
			timer=null;
		}
		
		if (timerTask != null){
			timerTask.cancel();
			timerTask=null;
		}		
	}

}

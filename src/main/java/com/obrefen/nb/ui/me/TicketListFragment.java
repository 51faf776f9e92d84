/*
 * Shows a page-by-page list of tickets with pull-down refresh and a load-more request when the
 * last row becomes visible; the "type" argument picks pending or completed tickets. Both loaders
 * share one success listener and one error listener, so every request reads and writes the same
 * paging fields (page, lastPage, needsReload, loadedCount) and the same tickets list. onCreateView
 * builds the views and the tickets list, and onActivityCreated then wraps that list in the adapter
 * and starts the first load, so the two must run in that order. A loading overlay stays up until a
 * response or an error arrives.
 */
package com.obrefen.nb.ui.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrefen.nb.R;
import com.obrefen.nb.adapters.TicketListAdapter;
import com.obrefen.nb.dtos.TicketDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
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

public class TicketListFragment extends Fragment implements TicketListAdapter.TicketListAdapterItemListener{
	TextView statusText;
	RelativeLayout emptyLayout;
	PullToRefreshListView pullRefreshList;
	protected Bundle arguments;
	TicketListAdapter ticketAdapter;
	List<TicketDTO> tickets;
	
	RelativeLayout loadingLayout;
	ImageView loadingLeftImage;
	ImageView loadingRightImage;
	private ListView listView;
	/**
	 * "0" selects pending tickets, sent as ticket_status 0, and "1" selects completed tickets,
	 * sent as ticket_status 4; the field keeps "0" only when there is no arguments bundle.
	 */
	String ticketType = "0";
	private final int loginRequestCode=555;
	Timer refreshTimer;
	TimerTask refreshTask;
	/**
	 * Size of tickets after the last successful response; it is compared with pageSize*lastPage to
	 * decide whether another page may exist.
	 */
	int loadedCount = 0;
	/**
	 * Lets a loader resend the page it last requested; each successful response clears it.
	 */
	boolean needsReload = true;
	/**
	 * page is the page to request next, while lastPage is the page of the request last sent, set
	 * before its response arrives.
	 */
	int page = 1;
	int lastPage = 0;
	int pageSize = 10; // default page size
	
	public final int ticketDetailRequestCode=3844;
	
	UserInfoDTO userInfo;
	
	/**
	 * Messages with what 1 are the animation timer's ticks, posted every 200 ms, and are ignored;
	 * any other message stops the animation and hides the overlay.
	 */
	Handler handler = new Handler(){
    	public void handleMessage(android.os.Message msg){
    		if(msg.what==1){
    			return;
    		}
    		stopLoadingAnimation();
    		loadingLayout.setVisibility(View.GONE);
    		pullRefreshList.onRefreshComplete();
    	}
    };
	
	/**
	 * On failure only the overlay and the refresh spinner are cleared; the tickets and the paging
	 * fields keep their values.
	 */
	Response.ErrorListener errorListener=new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			stopLoadingAnimation();
			loadingLayout.setVisibility(View.GONE);
			pullRefreshList.onRefreshComplete();
		}
		
	};
	
	Response.Listener<JSONObject> responseListener=new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			stopLoadingAnimation();
			loadingLayout.setVisibility(View.GONE);
			pullRefreshList.onRefreshComplete();

			// A non-empty "message" marks a failed load, and the list stays as it was.
			String message=response.optString("message");
			if(message!=null&&!message.trim().equals("")){ // 加载不成功
				new AlertDialog.Builder(getActivity()).setTitle(R.string.loaderror).setMessage(R.string.loaderrormessage)
				.setPositiveButton(R.string.sure, null).show();
			}else{
				needsReload = false;

				String ticketsJsonStr=response.optString("data");
				Gson gson=new Gson();
				// optString gives "" when "data" is missing, and Gson returns null for that, which
				// the null check below covers.
				List<TicketDTO> ticketList=gson.fromJson(ticketsJsonStr, new TypeToken<List<TicketDTO>>(){}.getType());
				// Page 1, from the first load or a pull refresh, replaces the rows; later pages
				// are appended.
				if(page==1){
					tickets.clear();
				}
				if(ticketList!=null&&ticketList.size()>0){
					tickets.addAll(ticketList);
				}
				// The adapter holds this same list object, so changing the list in place and
				// notifying is enough.
				ticketAdapter.notifyDataSetChanged();
				loadedCount=tickets.size();

				if(tickets!=null&&tickets.size()>0){
					emptyLayout.setVisibility(View.GONE);
				}else{
					tickets.clear();
					emptyLayout.setVisibility(View.VISIBLE);
				}
			}
			
		}
		
	};
	
	Handler uiHandler = new Handler();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_ticket_list, null);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
		pullRefreshList=(PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		// Only pull-down refresh is enabled; further pages come from the last-item listener.
		pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullRefreshList.setScrollingWhileRefreshingEnabled(true);
		pullRefreshList.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if(NetworkUtils.isNetworkConnected(getActivity())){
					// Setting lastPage to 0 and needsReload to true lets the loader's guard pass,
					// and the page-1 response then clears the old rows.
					page=1;
					lastPage=0;
					needsReload=true;
					if (ticketType.equals("0")) {
						loadPendingTickets();
					} else if (ticketType.equals("1")) {
						loadCompletedTickets();
					}
				}else{
					// No request is sent while offline, so the spinner has to be ended here.
					pullRefreshList.onRefreshComplete();
					Toast.makeText(getActivity(), R.string.networkNotavailableError, Toast.LENGTH_SHORT).show();
				}
			}
			
		});
		
		pullRefreshList.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			
			@Override
			public void onLastItemVisible() {
				if(NetworkUtils.isNetworkConnected(getActivity())){
					// Requests another page only when every page so far came back full. With
					// pageSize 10 and lastPage 2, loadedCount 20 equals 10*2, so page 3 is
					// requested; if page 2 held 7 rows, 17 differs from 20 and loading stops. It
					// also blocks a repeat while a page is pending, because lastPage has already
					// risen but loadedCount has not.
					if(pageSize*lastPage==loadedCount){
						page++;
						needsReload=true;
						if (ticketType.equals("0")) {
							loadPendingTickets();
						} else if (ticketType.equals("1")) {
							loadCompletedTickets();
						}
					}
				}else{
					pullRefreshList.onRefreshComplete();
					Toast.makeText(getActivity(), R.string.networkNotavailableError, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Created here so onActivityCreated can hand it to the adapter; the response listener
		// changes it in place.
		tickets=new ArrayList<TicketDTO>();

		
		loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout2);
		loadingLeftImage = (ImageView) view.findViewById(R.id.gif1);
		loadingRightImage = (ImageView) view.findViewById(R.id.gif2);
		loadingLeftImage.setImageResource(R.drawable.loading_left);
		loadingRightImage.setImageResource(R.drawable.loading_right);
		return view;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		arguments = getArguments();
		if(arguments!=null){
			// The two-argument Bundle.getString needs API level 12, hence the lint suppression. A
			// bundle without "type" gives "", which matches neither loader, so nothing is
			// requested.
			ticketType = arguments.getString("type", "");
		}

		
		ticketAdapter = new TicketListAdapter(getActivity(), tickets);
		ticketAdapter.setListener(this);
		pullRefreshList.setAdapter(ticketAdapter);
		
		startLoadingAnimation();
		loadingLayout.setVisibility(View.VISIBLE);
		if (ticketType.equals("0")) {
			loadPendingTickets();
		} else if (ticketType.equals("1")) {
			loadCompletedTickets();
		}
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * Requests the current page of completed tickets (ticket_status 4) with pageSize rows.
	 */
	final void loadCompletedTickets() {
		// Skips the request when this page was already asked for and no reload is pending.
		// lastPage is set before the request is queued, so a second call for the same page is
		// dropped.
		if(page!=lastPage||needsReload){ // 如果当前页不同于之前的页或者需要重新加载
			Map<String, Object> parameters=new HashMap<String, Object>();
			parameters.put("page", page);
			parameters.put("count", pageSize);
			parameters.put("ticket_status", 4);
			lastPage=page;
			JsonObjectRequest requestObject = ApiRequests.getTicketList(parameters, responseListener, errorListener);
			VolleyHelper.getInstance(getActivity()).addToRequestQueue(requestObject);
		}
		
	}

	/**
	 * Same as loadCompletedTickets, but sends ticket_status 0.
	 */
	final void loadPendingTickets() {
		if(page!=lastPage||needsReload){ // 如果当前页不同于之前的页或者需要重新加载
			Map<String, Object> parameters=new HashMap<String, Object>();
			parameters.put("page", page);
			parameters.put("count", pageSize);
			parameters.put("ticket_status", 0);
			lastPage=page;
			JsonObjectRequest requestObject = ApiRequests.getTicketList(parameters, responseListener, errorListener);
			VolleyHelper.getInstance(getActivity()).addToRequestQueue(requestObject);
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
    
	@Override
	public void openTicket(int position) {
		// position indexes the tickets list, so it must be within the list's current size.
		TicketDTO ticketDTO = tickets.get(position);
		if(ticketDTO!=null){
			Intent intent = new Intent(getActivity(), TicketDetailActivity.class);
        	Bundle bundle=new Bundle();
        	bundle.putParcelable("ticketdto", ticketDTO);
        	intent.putExtras(bundle);
        	// The request is started through the host activity, so the result goes to the
        	// activity's onActivityResult; this fragment's method sees it only if the activity
        	// forwards it.
        	getActivity().startActivityForResult(intent, ticketDetailRequestCode);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity activity = getActivity();
		if (resultCode == Activity.RESULT_OK) {
			// When a detail screen returns OK on the pending list, paging is reset so the next
			// load starts again from page 1; no request is sent here.
			if (requestCode == ticketDetailRequestCode && ticketType.equals("0")) {
				needsReload=true;
				page=1;
				lastPage=0;
				pullRefreshList.onRefreshComplete();
			}

			// super is called only for OK results.
			super.onActivityResult(requestCode, resultCode, data);
		}
    }
	
}

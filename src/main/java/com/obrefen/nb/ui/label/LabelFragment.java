/*
 * Builds the label tab: a pull-down RecyclerView whose DiscoverAdapter is given four lists, three
 * of them kept as fields for later filling. When the network is connected it starts the 200 ms
 * loading animation, shows the overlay and requests the label list; when offline it fills the
 * lists from the cached "topic_list" and "tag_list" objects and then queues a request for the
 * first circle page. Replies go to listener objects built with this, which can reach the
 * package-private lists, adapter, overlay and stopTimer.
 */
package com.obrefen.nb.ui.label;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrefen.app.R;
import com.obrefen.nb.adapters.DiscoverAdapter;
import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshRecyclerView;
import com.obrefen.nb.utils.NetworkUtils;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class LabelFragment extends Fragment {
	PullToRefreshRecyclerView recyclerView;
	DiscoverAdapter labelAdapter;
	LinearLayoutManager layoutManager;
	List<LabelDTO> labelDTOs;
	List<LabelDTO> tagDTOs;
	List<CircleInfoDTO> circleInfos;

	private final int refreshCode = 999;
	RelativeLayout linearLayoutLabel;
	private LayoutInflater inflater;
	int frameIndex = 0;
	RelativeLayout loadingLayout;
	
	

	private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {

		}
	};

	/**
	 * Field initializers have already run when this body executes, so the listener fields exist
	 * and handler is set before any view is created.
	 */
	public LabelFragment() {
		handler = new LabelToggleHandler (this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Kept in a field so inflateView, which takes only the container, inflates with the same
		// inflater.
		this.inflater = inflater;

		return inflateView(container);
	}

	protected View inflateView(ViewGroup container) {
		// Inflated with a null parent, so the view is not attached to container here; the fragment
		// manager attaches the returned view.
		View view = inflater.inflate(R.layout.tab_label, null);
		linearLayoutLabel=(RelativeLayout)view.findViewById(R.id.linearLayout_label);
		linearLayoutLabel.setOnClickListener(new LabelEmptyClickListener (this));
		recyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.recyclerViewLabelTab);

		labelDTOs = new ArrayList<LabelDTO>();
		tagDTOs = new ArrayList<LabelDTO>();
		circleInfos = new ArrayList<CircleInfoDTO>();
		// The third list is a fresh empty one not held in any field, so nothing in this class can
		// fill it.
		labelAdapter = new DiscoverAdapter(getActivity(), labelDTOs, tagDTOs, new ArrayList<LabelDTO>(),
				circleInfos);
		// PULL_FROM_START allows only the pull-down gesture, which fires the refresh listener set
		// below.
		recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		recyclerView.setScrollingWhileRefreshingEnabled(true);
		recyclerView.getRefreshableView().setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.getRefreshableView().setLayoutManager(layoutManager);
		recyclerView.getRefreshableView().setAdapter(labelAdapter);
		recyclerView.setOnRefreshListener(new LabelPullRefreshListener (this));

		loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout3);
		

		gifLeft = (ImageView) view.findViewById(R.id.gif1);
		gifRight = (ImageView) view.findViewById(R.id.gif2);
		gifLeft.setImageResource(R.drawable.loading_left);
		gifRight.setImageResource(R.drawable.loading_right);

		
		// Load from the server when online, otherwise show the cached lists
		if (NetworkUtils.isNetworkConnected(getActivity())) {
			// The animation and overlay are started only on this branch, so the offline path does
			// not make the overlay visible.
			startTimer();
			loadingLayout.setVisibility(View.VISIBLE);
			requestLabels();
		} else {

			try {
				List<LabelDTO> topics = (List<LabelDTO>) PreferenceStore.getObject(getActivity(), "topic_list");
				List<LabelDTO> tags = (List<LabelDTO>) PreferenceStore.getObject(getActivity(), "tag_list");
				// Keeps at most five labels in the first cached topic; for example, eight labels
				// become subList(0, 5) and three stay as subList(0, 3). subList returns a view
				// over the cached list, not a copy.
				if (topics != null && topics.size() > 0 && topics.get(0).getLabelDTOs().size() > 0) {
					topics.get(0).setLabelDTOs(topics.get(0).getLabelDTOs().subList(0,
							Math.min(5, topics.get(0).getLabelDTOs().size())));
				}
				// If a cached object is null, addAll throws and the empty catch ends the block, so
				// the later steps such as loadLabelPage and the adapter refresh are skipped.
				labelDTOs.addAll(topics);
				tagDTOs.addAll(tags);
				YUILogUtil.error("tags-------------", tagDTOs.size() + "");
				// Queues the circle request on this offline path as well; its reply goes to
				// labelsSuccessListener.
				loadLabelPage();
				labelAdapter.notifyDataSetChanged();

			} catch (Exception e) {
			}
		}

		return view;
	}

	final void requestLabels() {
		Map<String, Object> params = new HashMap<String, Object>();
		// The tag list is requested with an empty parameter map; its reply goes to
		// tagsSuccessListener and failures go to the shared errorListener.
		com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.labelListRequest(params, tagsSuccessListener,
				errorListener);
		VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
	}

	final void loadLabelPage() {
		Map<String, Object> params = new HashMap<String, Object>();
		// Always asks for page 1 with 6 items and max_id 0, so every call fetches the same first
		// page rather than a following one.
		params.put("page", 1);
		params.put("count", 6);
		params.put("max_id", 0);
		com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.circleListRequest(params, labelsSuccessListener,
				errorListener);
		VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
	}

	/**
	 * Two success listeners share one error listener, so the error callback receives no sign of
	 * which of the two requests failed.
	 */
	com.android.volley.Response.Listener<JSONObject> tagsSuccessListener = new LabelResponseListener (this);
	com.android.volley.Response.ErrorListener errorListener = new LabelErrorListener(this);
	com.android.volley.Response.Listener<JSONObject> labelsSuccessListener = new LabelListResponseListener (this);

	Handler handler;
	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
		}

		if (timerTask == null) {
			timerTask = new LabelToggleTask (this);
		}

		if (timer != null && timerTask != null) {
			// Runs the task at once and then every 200 ms on the Timer's background thread.
			timer.schedule(timerTask, 0, 200);
		}
	}

	/**
	 * Nulls both after cancelling because java.util rejects rescheduling a cancelled Timer or
	 * TimerTask; the next startTimer then builds fresh ones.
	 */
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

	Timer timer;
	TimerTask timerTask;
	ImageView gifLeft, gifRight;

}

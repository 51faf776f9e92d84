/*
 * Shows the user's followed topics in a grid, with an empty-state layout and a button that gets
 * its own click listener. onCreateView keeps the inflater and builds the view, which creates a new
 * empty list and hands it to the grid adapter. Callers fill the list from getTopics (or replace it
 * with setTopics) and then call refreshView, which redraws the grid and shows the empty layout
 * only while the list has no items.
 */
package com.obrefen.nb.ui.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrefen.app.R;
import com.obrefen.nb.adapters.ImageGridAdapter;
import com.obrefen.nb.dtos.LabelDTO;

import java.util.ArrayList;
import java.util.List;

public class FollowedTopicFragment extends Fragment {
	private LayoutInflater inflater;
	GridView gridView;
	ImageGridAdapter adapter;
	RelativeLayout emptyLayout;
	TextView noOneText;
	Button checkoutAllButton;

	List<LabelDTO> topics;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		return buildView();
	}

	protected View buildView() {
		View view = inflater.inflate(R.layout.followed_topic_griditem, null);
		gridView = (GridView) view.findViewById(R.id.gridview);
		// A new list on each build means a rebuilt view starts empty, and the adapter keeps this
		// list instance.
		this.topics = new ArrayList<LabelDTO>();
		adapter = new com.obrefen.nb.adapters.ImageGridAdapter(getActivity(), topics);

		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new FollowedTopicItemClickListener(this));

		emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);

		noOneText = (TextView) view.findViewById(R.id.noone);

		checkoutAllButton = (Button) view.findViewById(R.id.checkoutAllTopic);
		checkoutAllButton.setOnClickListener(new FollowedTopicMoreListener(this));

		return view;
	}

	public List<LabelDTO> getTopics() {
		return topics;
	}

	public void setTopics(List<LabelDTO> topics) {
		this.topics = topics;
	}

	/**
	 * Needs buildView to have run first, since adapter and emptyLayout are only set there. It
	 * reads the size of whichever list the field now holds.
	 */
	public void refreshView() {
		adapter.notifyDataSetChanged();
		if (topics.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
		}
		else {
			emptyLayout.setVisibility(View.GONE);
		}
	}

}

/*
 * Shows a fixed list of LabelDTO items passed in through the fragment arguments. onCreateView
 * builds the list and binds an empty backing list to a LabelAdapter; onActivityCreated, which runs
 * afterwards, fills that same list from the "labeldtos" argument and notifies the adapter.
 */
package com.obrefen.nb.ui.post;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrefen.app.R;
import com.obrefen.nb.adapters.LabelAdapter;
import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SerializePageFragment_v2 extends Fragment {
	int type;

	private LayoutInflater inflater;
	protected Bundle arguments;
	PullToRefreshListView listView;
	/**
	 * Shared with the adapter and changed in place, so the adapter sees new contents.
	 */
	List<LabelDTO> labels;
	LabelAdapter adapter;
	int pendingIndex;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		return initView();
	}

	protected View initView() {
		View view = inflater.inflate(R.layout.fragment_serialize_page_item_v2, null);
		listView = (PullToRefreshListView) view.findViewById(R.id.serialize_main_list);
		// Pull gestures are turned off, so the list behaves like a plain list.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		labels = new ArrayList<LabelDTO>();
		adapter = new LabelAdapter(getActivity(), labels);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SerializeItemClickListener(this));

		return view;
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		arguments = getArguments();
		if (arguments != null) {

			// Falls back to 0 when the argument is absent.
			type = arguments.getInt("type", 0);
			// 绑定数据
			if (labels != null && arguments.getParcelableArrayList("labeldtos") != null) {
				ArrayList<LabelDTO> list = arguments.getParcelableArrayList("labeldtos");
				// Clearing first stops a repeated call from duplicating entries.
				labels.clear();
				labels.addAll(list);
				adapter.notifyDataSetChanged();

			}
		}
		super.onActivityCreated(savedInstanceState);
	}
}

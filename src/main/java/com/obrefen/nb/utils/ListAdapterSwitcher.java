/*
 * Keeps several adapters for one pull-to-refresh list and swaps which one the list shows, saving
 * the scroll position of the adapter being left and restoring one for the adapter chosen. Each
 * adapter added gets a ScrollPosition at the same index, so both lists stay the same length.
 */
package com.obrefen.nb.utils;

import android.widget.BaseAdapter;
import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * list data adapter switcher，use to display diffrent data adapter associated with refresh header
 */
public class ListAdapterSwitcher {

	private PullToRefreshListView listView;
	private List<BaseAdapter> adapters;
	/**
	 * Stays -1 until the first switch, so that call saves no position.
	 */
	private int selectedIndex = -1;
	private List<ScrollPosition> positions;
	private int visibleThreshold = 1;

	public ListAdapterSwitcher(PullToRefreshListView listView) {
		this.listView = listView;
		adapters = new ArrayList<BaseAdapter>();
		positions = new ArrayList<ListAdapterSwitcher.ScrollPosition>();
	}

	public void setVisibleThreshold(int visibleThreshold) {
		this.visibleThreshold = visibleThreshold;
	}

	public void addAdapter(BaseAdapter data) {
		adapters.add(data);
		positions.add(new ScrollPosition());
	}

	public BaseAdapter getAdapter(int index) {
		if (index < 0 || index >= getAdapterCount()) {
			return null;
		}
		return adapters.get(index);
	}

	public void switchToAdapter(int which) {
		if (which < 0 || which >= getAdapterCount() || adapters.get(which) == null) {
			return;
		}
		if (selectedIndex >= 0 && positions.get(selectedIndex) != null) {
			// Near the top the saved row is reset to 0, e.g. threshold 1 and first visible row 1
			// saves row 0.
			if (listView.getRefreshableView().getFirstVisiblePosition() <= visibleThreshold) {
				positions.get(selectedIndex).firstPosition = 0;
			} else {
				positions.get(selectedIndex).save(listView.getRefreshableView());
			}
		}
		selectedIndex = which;
		// The target's saved position is restored only when the list is past the threshold, or
		// exactly at it with a negative saved offset; otherwise the current scroll is kept across
		// the swap.
		if (listView.getRefreshableView().getFirstVisiblePosition() >= visibleThreshold && (listView.getRefreshableView().getFirstVisiblePosition() != visibleThreshold || positions.get(selectedIndex).firstOffset < 0)) {
			listView.setAdapter(adapters.get(selectedIndex));
			ScrollPosition savedPosition = positions.get(selectedIndex);
			// A saved row at or above the threshold is clamped to the threshold row with offset
			// -1, just past the top rows.
			if (savedPosition.firstPosition <= visibleThreshold) {
				savedPosition.firstPosition = visibleThreshold;
				savedPosition.firstOffset = -1;
			}
			savedPosition.restore(listView.getRefreshableView());
		} else {
			ScrollPosition tmpPosition = new ScrollPosition();
			tmpPosition.save(listView.getRefreshableView());
			listView.setAdapter(adapters.get(selectedIndex));
			tmpPosition.restore(listView.getRefreshableView());
		}
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void release() {
		listView = null;
		adapters.clear();
		adapters = null;
		positions.clear();
		positions = null;
	}

	public int getAdapterCount() {
		return adapters.size();
	}

	private class ScrollPosition {
		int firstPosition;
		int firstOffset;

		public void save(ListView list) {
			if (list != null) {
				firstPosition = list.getFirstVisiblePosition();
				// The offset is the first child's top, negative when that child is partly scrolled
				// off; it is 0 with no children.
				firstOffset = list.getChildAt(0) != null ? list.getChildAt(0).getTop() : 0;
			}
		}

		public void restore(ListView list) {
			if (list != null) {
				list.setSelectionFromTop(firstPosition, firstOffset);
			}
		}
	}
}

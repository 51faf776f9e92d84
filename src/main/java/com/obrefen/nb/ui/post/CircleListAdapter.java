/*
 * Supplies a list adapter that always reports twenty rows, each an inflated circle_list_item
 * layout with no data bound to it, and keeps the pager adapter it was built with.
 */
package com.obrefen.nb.ui.post;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obrefen.app.R;

class CircleListAdapter extends BaseAdapter {
	final AllCircleActivity.ListPagerAdapter pagerAdapter;

	CircleListAdapter(final AllCircleActivity.ListPagerAdapter pagerAdapter) {
		super();
		this.pagerAdapter = pagerAdapter;
	}

	@Override
	public int getCount() {
		// The row count is fixed and does not follow any data set, so the list always shows twenty
		// rows.
		return 20;
	}

	@Override
	public Object getItem(final int position) {
		return null;
	}

	@Override
	public long getItemId(final int position) {
		return 0;
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View view = convertView;
		// A recycled row is returned as it is, so only new rows are inflated.
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.circle_list_item, null);
		}

		return view;
	}
}

/*
 * Click handler for a row's circle name: it hands the row position captured at bind time to the
 * adapter's action listener and records an analytics event.
 */
package com.obrefen.nb.adapters;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class CircleClickListener implements View.OnClickListener {
	private final int position;
    final PostListAdapter2 adapter;

    CircleClickListener(PostListAdapter2 adapter, int position) {
	    this.adapter = adapter;
        this.position = position;
    }

	@Override
	public void onClick(View view) {
		// While no listener is set, nothing happens and no event is logged.
		if (adapter.listener != null) {
			adapter.listener.onCircleClick(position, view);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("from", "PostList");
			MobclickAgent.onEvent(adapter.context, "CirclePageClick", map);
		}
	}

}

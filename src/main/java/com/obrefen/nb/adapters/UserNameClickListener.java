/*
 * Click handler for a row's user name. It shares onUserClick and the user-page analytics event
 * with the avatar handler, passing the row position captured at bind time.
 */
package com.obrefen.nb.adapters;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class UserNameClickListener implements View.OnClickListener {
	private final int position;
    final PostListAdapter2 adapter;

    UserNameClickListener(PostListAdapter2 adapter, int position) {
	    this.adapter = adapter;
        this.position = position;
    }

	@Override
	public void onClick(View view) {
		// Without a listener, no event is logged either.
		if (adapter.listener != null) {
			adapter.listener.onUserClick(position, view);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("from", "PostList");
			MobclickAgent.onEvent(adapter.context, "UserPageClick", map);
		}
	}

}

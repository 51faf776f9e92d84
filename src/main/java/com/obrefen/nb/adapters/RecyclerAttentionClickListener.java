/*
 * Sends a click on a recycler row's view to the recycler adapter's attention callback, along with
 * the position fixed when this listener was created.
 */
package com.obrefen.nb.adapters;

import android.view.View;

class RecyclerAttentionClickListener implements View.OnClickListener{
	private final int position;
	final InviteRecyclerAdapter adapter;
	RecyclerAttentionClickListener(InviteRecyclerAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		// The click is ignored until a callback has been set on the adapter.
		if(adapter.listener!=null){
			adapter.listener.onAttentionClick(position,v);
		}
	}
	
}

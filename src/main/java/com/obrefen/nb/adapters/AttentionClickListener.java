/*
 * Passes a click on a row's view to the adapter's registered attention callback, along with the
 * row position fixed when this listener was made.
 */
package com.obrefen.nb.adapters;

import android.view.View;

class AttentionClickListener implements View.OnClickListener{
	private final int position;
	final InviteAdapter adapter;
	AttentionClickListener(InviteAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		// The callback is optional, so clicks are dropped while none is set.
		if(adapter.listener!=null){
			adapter.listener.onAttentionClick(position,v);
		}
	}
	
}

/*
 * Sends a click on a recycler row's view to the recycler adapter's row-click callback, along with
 * the position fixed when this listener was created.
 */
package com.obrefen.nb.adapters;

import android.view.View;

class RecyclerItemClickListener implements View.OnClickListener{
	private final int position;
	final InviteRecyclerAdapter adapter;
	RecyclerItemClickListener(InviteRecyclerAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		// With no callback set on the adapter, the click has no effect.
		if(adapter.listener!=null){
			adapter.listener.onRowClick(position,v);
		}
	}
	
}

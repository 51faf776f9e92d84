/*
 * Passes a click on a row's view to the adapter's row-click callback, along with the row position
 * fixed when this listener was made.
 */
package com.obrefen.nb.adapters;

import android.view.View;

class ItemClickListener2 implements View.OnClickListener{
	private final int position;
	final InviteAdapter adapter;
	ItemClickListener2(InviteAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		// With no callback set, the click does nothing.
		if(adapter.listener!=null){
			adapter.listener.onRowClick(position,v);
		}
	}
	
}

/*
 * Hands row building straight to the subclass with no entrance animation and records the returned
 * view in currentView. It shares the base adapter's item list and count. Its constructor sets a
 * DecelerateInterpolator like the animated variant.
 */
package com.obrefen.nb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.util.List;

public abstract class DelegatingListAdapter extends BaseDataAdapter {

	public DelegatingListAdapter(Context context, ScrollSpeedListener listener, List<? extends Object> items) {
		super(context, listener, items);
	}
	
	@Override
	protected void initInterpolator() {
		interpolator = new DecelerateInterpolator();
	}


	protected abstract View buildItemView(int position, View convertView, ViewGroup parent);
	@Override
	@SuppressLint("NewApi")
	public View getItemView(int position, View convertView, ViewGroup parent) {
		currentView = buildItemView( position, convertView, parent);
		return currentView;
	}

}

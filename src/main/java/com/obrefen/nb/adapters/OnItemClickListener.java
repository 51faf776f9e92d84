/*
 * Callback that receives a clicked position and its view.
 */
package com.obrefen.nb.adapters;

import android.view.View;

public interface OnItemClickListener {
	public void onItemClick(int position, View view);
}

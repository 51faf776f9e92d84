/*
 * Adds no behaviour to RecyclerView; both constructors only pass their arguments on, so the view
 * can be built in code or inflated from layout XML.
 */
package com.obrefen.nb.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView of the ticket list (MyTicketActivity).
 */
public class TicketRecyclerView extends RecyclerView {

	public TicketRecyclerView(Context context) {
		super(context);
	}

	public TicketRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

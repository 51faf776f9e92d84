/*
 * Abstract click callback; subclasses supply onClick for a given View.
 */
package com.obrefen.nb.utils;

import android.view.View;

public abstract class ViewClickListener
{
	public abstract void onClick(View v);
}

/*
 * Click handler that asks the owning about screen to open the market page for a fixed package
 * name, ignoring any exception that call throws.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

class AboutAppClickListener implements View.OnClickListener {
	final AboutActivity owner;
	AboutAppClickListener(AboutActivity owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		try {
			owner.openMarket("com.obrefen.nb");
		} catch (Exception e) {
		}
	}
}

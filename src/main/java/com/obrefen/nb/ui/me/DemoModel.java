/*
 * Saves, removes and reads the current username through the UserPreferences singleton, which the
 * constructor initializes with the given context before any of these calls.
 */
package com.obrefen.nb.ui.me;

import android.content.Context;

public class DemoModel {
	protected Context context = null;

	public DemoModel(Context ctx) {
		context = ctx;
		UserPreferences.init(context);
	}
	
	public void save(String currentUsername) {
		UserPreferences.getInstance().setCurrentUsername(currentUsername);
	}

	public void delete(String currentUsername) {
		UserPreferences.getInstance().removeCurrentUsername(currentUsername);
	}
	
	public String load(){
		return UserPreferences.getInstance().getCurrentUsername();
	}
}

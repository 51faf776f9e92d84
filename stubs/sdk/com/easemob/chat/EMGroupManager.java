// Stand-in for Easemob chat (not served by any registry here): a small in-memory chat service in this process.
// There are no groups.
package com.easemob.chat;

public class EMGroupManager {

	private static final EMGroupManager INSTANCE = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return INSTANCE;
	}

	public void loadAllGroups() {
	}
}

// Stand-in for Easemob chat (not served by any registry here): a small in-memory chat service in this process.
// Nobody is put on a black list here, so removing from it has nothing to do.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

public class EMContactManager {

	private static final EMContactManager INSTANCE = new EMContactManager();

	public static EMContactManager getInstance() {
		return INSTANCE;
	}

	public void removeUserFromBlackList(String username) throws EaseMobException {
	}
}

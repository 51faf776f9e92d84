// Stand-in for Easemob chat (not served by any registry here): the service's accounts, one store in this process.
// The chat stand-in (EMChatManager) checks logins and receivers here, and the app server's replacement
// (stubs/server) makes its users' accounts and the customer-service account here, as the real app server
// makes them at Easemob. Under Robolectric, AppTestRunner keeps this package out of the sandbox, so the
// app's classes and the server see the same store.
package com.easemob.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EMAccountStore {

	private static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<String, String>();

	/** Makes the account; false when the name is taken. */
	public static boolean create(String username, String password) {
		return ACCOUNTS.putIfAbsent(username, password) == null;
	}

	/** The account's password, null when there is no such account. */
	public static String password(String username) {
		return username == null ? null : ACCOUNTS.get(username);
	}
}

// Stand-in for Easemob chat (not served by any registry here): a small in-memory chat service in this process.
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}

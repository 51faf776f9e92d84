// Stand-in for Umeng update (not served by any registry here): the download listener.
package com.umeng.update;

public interface UmengDownloadListener {
	void OnDownloadEnd(int result);
}

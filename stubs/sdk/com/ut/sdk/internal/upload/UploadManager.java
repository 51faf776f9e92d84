// Stand-in for UT analytics (Alibaba user tracking; not served by any registry here): uploads nothing.
package com.ut.sdk.internal.upload;

import java.util.Map;

public class UploadManager {

	private static final UploadManager INSTANCE = new UploadManager();

	public static UploadManager getInstance() {
		return INSTANCE;
	}

	public void updateConfig(Map<String, String> config) {
	}

	public void flush() {
	}
}

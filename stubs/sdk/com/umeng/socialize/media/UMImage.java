// Stand-in for Umeng share and third-party sign-in (not served by any registry here): the image of a
// share (ThirdPartyLoginUtil.shareImage); it only keeps its URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	private String imageUrl;

	public UMImage(Context context, String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}

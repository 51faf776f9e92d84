/*
 * Saves the image on the current pager page. It looks up the bitmap in the activity's image cache
 * by that page's attachment URL and, if one is found, writes it through CacheUtil under a name
 * made from the current time in milliseconds.
 */
package com.obrefen.app;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.android.volley.toolbox.ExpandNetworkImageView;
import com.obrefen.nb.utils.CacheUtil;

class SaveImageClickListener implements View.OnClickListener {
	final NetImageActivity activity;

	SaveImageClickListener(NetImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ExpandNetworkImageView iv = (ExpandNetworkImageView) activity.views.get(activity.position);
		Bitmap bm = activity.imageCache.getBitmap(activity.attachInfos.get(
				activity.position).getAttach_url());
		// If the cache holds no bitmap for that URL, the click does nothing and shows no toast.
		if (bm != null) {
			CacheUtil.saveBitmap(activity, bm, System.currentTimeMillis() + "");
			Toast.makeText(activity, "已保存到/刷刷/文件夹", Toast.LENGTH_LONG).show();
		}
	}
}

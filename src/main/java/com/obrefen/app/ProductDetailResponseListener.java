/*
 * Fills ProductDetailActivity from a parsed GoodResponse by writing its good and pageUrl fields
 * and loading that URL into its WebView.
 */
package com.obrefen.app;

import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.GoodResponse;

import org.json.JSONObject;

class ProductDetailResponseListener implements Response.Listener {
	final ProductDetailActivity activity;

	ProductDetailResponseListener(ProductDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResponse(final Object response) {
		// The response is cast to JSONObject, so any other response type throws ClassCastException
		// here.
		handleDetailResponse((JSONObject)response);
	}
	public void handleDetailResponse(JSONObject result) {
		GoodResponse gr = new GoodResponse();
		gr.parseJsonObject(result);
		int code = gr.getCode();
		switch (code) {
		case ApiCodes.SUCCESS:
			activity.good = gr.getGood();
			activity.pageUrl = activity.good.getUrl();
			activity.webView.loadUrl(activity.pageUrl);
			
			// An is_digg value of 0 selects the plain favorite icon, and any other value selects
			// the favorited icon.
			if(activity.good.getIs_digg()==0){
				activity.rightImageView.setImageResource(R.drawable.ic_favorite);
				
			}else{
				activity.rightImageView.setImageResource(R.drawable.ic_favorited);
			}
			
			break;
		
		// Code 2005 shows a short no-more-data toast. All other non-success codes are ignored
		// without feedback.
		case ApiCodes.CODE_NO_MORE_DATA:
			Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

}

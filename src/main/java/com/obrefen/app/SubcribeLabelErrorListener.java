/*
 * Handles a failed label-list request by hiding the loading layout, stopping the loading
 * animation, logging the error text and showing it through RequestFactory.
 */
package com.obrefen.app;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyErrorMessages;

class SubcribeLabelErrorListener implements Response.ErrorListener {
	
	final SubcribeLabelActivity activity;

	SubcribeLabelErrorListener(SubcribeLabelActivity activity){
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.loadingLayout.setVisibility(View.GONE);
		activity.stopLoadingAnimation();
		// The empty-string concatenation turns a null message into the text "null" for the log.
		YUILogUtil.error("---volley error---",VolleyErrorMessages.getMessage(error, activity)+"");
		RequestFactory.showVolleyError(activity,error);
	}

}

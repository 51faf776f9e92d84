/*
 * Handles the reply to updateCircle. The progress dialog is closed first. On code 200, requestType
 * picks the follow-up: an intro save copies the returned intro into weiba and leaves the screen,
 * and a logo save shows the held bitmap and stores the new attach URL.
 */
package com.obrefen.nb.ui.post;

import android.util.Log;

import com.android.volley.Response;
import com.obrefen.nb.response.CircleInfoResponse;

import org.json.JSONObject;

class CircleInfoSaveListener implements Response.Listener<JSONObject> {
    final CircleInfoEditActivity activity;

    CircleInfoSaveListener(CircleInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        this.handleResponse(response);
    }

    public void handleResponse(JSONObject response) {
        // The dialog is closed before parsing, so it ends whatever code comes back.
        activity.progressDialog.cancel();
        Log.e("---volley---", response.toString());
        CircleInfoResponse circleResponse = new CircleInfoResponse();
        circleResponse.parseJsonObject(response);
        switch (circleResponse.getCode()) {
            case 200: {
                if (activity.requestType == 0) { //更新简介
                    activity.weiba.setIntro(circleResponse.getCircleInfo().getIntro());
                    activity.back();
                } else if (activity.requestType == 1) { //更新logo
                    // Shows activity.bitmap, the image the activity already holds; the server's
                    // attach URL is only stored.
                    activity.logoImage.setImageBitmap2(activity.bitmap);
                    activity.attachUrl = circleResponse.getCircleInfo().getAttach_url();
                }
                break;
            }
        }
    }
}

/*
 * Image callback for TopicDetailInfoResponseListener that fills TopicDetailActivity's cover image,
 * reaching the activity through that listener's activity field.
 */
package com.obrefen.nb.ui.label;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class TopicDetailImageListener implements ImageLoader.ImageListener {

    final TopicDetailInfoResponseListener host;

    TopicDetailImageListener(TopicDetailInfoResponseListener topicDetailInfoResponseListener) {
        this.host = topicDetailInfoResponseListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Resource id 0 sets no drawable, so a failed load leaves the cover blank.
        this.host.activity.coverImage.setImageResource(0);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
        // The immediate flag is not checked, so an immediate callback with a null bitmap also
        // blanks the cover.
        this.host.activity.coverImage.setImageBitmap(response.getBitmap());
    }
}

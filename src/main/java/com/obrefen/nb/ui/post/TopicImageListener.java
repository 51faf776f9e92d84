/*
 * Volley image callback for the topic fragment's header: a loaded bitmap is shown in
 * topicHeadImage, and a failed request clears it with resource id 0.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

class TopicImageListener implements ImageListener {

    final TopicMainFragment_v2 fragment;

    TopicImageListener(TopicMainFragment_v2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        fragment.topicHeadImage.setImageResource(0);
    }

    @Override
    public void onResponse(ImageContainer response, boolean arg1) {
        // The fragment field is read when the callback fires, so topicHeadImage must still be set
        // when the response arrives.
        fragment.topicHeadImage.setImageBitmap(response.getBitmap());
    }
}

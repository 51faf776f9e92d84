/*
 * Writes the result of a Volley image request into one RoundedImageView: the loaded bitmap on
 * success, an empty image on error.
 */
package com.obrefen.nb.adapters;

import com.obrefen.nb.view.RoundedImageView;

class ChoiceImageListener implements com.android.volley.toolbox.ImageLoader.ImageListener {

    final IssueChoiceAdapter adapter;
    private final RoundedImageView image;

    ChoiceImageListener(IssueChoiceAdapter a, RoundedImageView v) {
        adapter = a;
        image = v;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

        // Resource id 0 names no resource, so this clears the view instead of leaving an image
        // from an earlier binding.
        image.setImageResource(0);

    }

    @Override
    public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean arg1) {

        // Volley may call this first with a null bitmap while the request is pending, which also
        // clears the view until the real bitmap arrives.
        image.setImageBitmap(response.getBitmap());
    }
}

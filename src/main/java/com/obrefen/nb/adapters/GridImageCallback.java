/*
 * Volley image listener that puts a loaded bitmap into one grid holder's photo view, or clears it
 * on error.
 */
package com.obrefen.nb.adapters;

class GridImageCallback implements com.android.volley.toolbox.ImageLoader.ImageListener {
    final CircleGridAdapter adapter;
    private final CircleGridAdapter.GridViewHolder holder;

    GridImageCallback(CircleGridAdapter adapter, CircleGridAdapter.GridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        // Resource id 0 leaves the view with no drawable, so failures show an empty photo.
        holder.photoView.setImageResource(0);
    }

    @Override
    public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer container, boolean isImmediate) {
        // A cache miss may arrive here first with a null bitmap, briefly blanking the view.
        holder.photoView.setImageBitmap(container.getBitmap());
    }
}

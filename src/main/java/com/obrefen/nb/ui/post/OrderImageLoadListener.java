/*
 * Image callback that puts a bitmap loaded by Volley's ImageLoader into one RoundedImageView, and
 * clears the view when loading fails.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.nb.view.RoundedImageView;

class OrderImageLoadListener
  implements ImageLoader.ImageListener
{
  final OrderActivity activity;
  private final RoundedImageView imageView;

  OrderImageLoadListener(OrderActivity activity, RoundedImageView imageView)
  {
    this.activity = activity;
    this.imageView = imageView;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    // Resource id 0 sets no drawable, which removes any image shown before.
    this.imageView.setImageResource(0);
  }

  @Override
  public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate)
  {
    this.imageView.setImageBitmap(response.getBitmap());
  }
}

/*
 * Forwards a tap on a product row to the adapter's itemClickListener, if one is set, passing the
 * list position captured at bind time.
 */
package com.obrefen.nb.adapters;

import android.view.View;

class ProductClickListener implements View.OnClickListener {
  final ProductSearchAdapter adapter;
  private final int position;

  ProductClickListener(final ProductSearchAdapter adapter, final int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(final View view) {
    if (adapter.itemClickListener != null)
      adapter.itemClickListener.onItemClick4(position, view);
  }
}

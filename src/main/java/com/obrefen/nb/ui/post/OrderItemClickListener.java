/*
 * Handles a tap on a payment option in OrderActivity. It marks only the tapped item as selected,
 * sets the payment channel from the position and redraws the list.
 */
package com.obrefen.nb.ui.post;

import android.view.View;
import android.widget.AdapterView;

class OrderItemClickListener
  implements AdapterView.OnItemClickListener
{
  final OrderActivity activity;

  OrderItemClickListener(OrderActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (this.activity.payItems != null)
    {
      // Every item is unselected first, so at most one stays marked.
      for (int i = 0; i < this.activity.payItems.size(); i++)
        this.activity.payItems.get(i).setSelected(false);
      try
      {
        this.activity.payItems.get(position).setSelected(true);
      }
      catch (Exception e)
      {
        // a position outside the list is ignored
      }
    }
    // Position 0 sets channel "wx" and position 1 sets "alipay". Any other position keeps the
    // previous channel.
    if (position == 0)
      this.activity.channel = "wx";
    else if (position == 1)
      this.activity.channel = "alipay";
    this.activity.payAdapter.notifyDataSetChanged();
  }
}

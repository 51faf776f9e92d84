/*
 * Confirm button for an OrderActivity prompt dialog. It dismisses the dialog, opens
 * MyTicketActivity and finishes OrderActivity, so pressing back from the ticket screen does not
 * return to the order.
 */
package com.obrefen.nb.ui.post;

import android.app.Dialog;
import android.content.Intent;

import com.obrefen.nb.ui.me.MyTicketActivity;
import com.obrefen.nb.view.PromptDialog;

class OrderDialogConfirmListener
  implements PromptDialog.OnClickListener
{
  final OrderActivity activity;

  OrderDialogConfirmListener(OrderActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(Dialog dialog, int which)
  {
    dialog.dismiss();
    Intent intent = new Intent(this.activity, MyTicketActivity.class);
    this.activity.startActivity(intent);
    this.activity.finish();
  }
}

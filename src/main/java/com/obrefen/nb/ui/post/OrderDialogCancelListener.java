/*
 * Cancel button for an OrderActivity prompt dialog. It only dismisses the dialog and leaves the
 * activity and its order state unchanged.
 */
package com.obrefen.nb.ui.post;

import android.app.Dialog;

import com.obrefen.nb.view.PromptDialog;

class OrderDialogCancelListener
  implements PromptDialog.OnClickListener
{
  final OrderActivity activity;

  OrderDialogCancelListener(OrderActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(Dialog dialog, int which)
  {
    dialog.dismiss();
  }
}

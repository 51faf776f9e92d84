/*
 * Cancel button for PhotoActivity2. It calls finishSelection, returns RESULT_OK with a "confirmed"
 * extra of false, then finishes. Because of this, the caller tells cancel from confirm by that
 * extra, not by the result code.
 */
package com.obrefen.nb.ui.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrefen.app.MainActivity;

class Photo2CancelClickListener
  implements View.OnClickListener
{
  final PhotoActivity2 activity;

  Photo2CancelClickListener(PhotoActivity2 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.finishSelection();
    Intent intent = new Intent(this.activity, MainActivity.class);
    Bundle bundle = new Bundle();
    bundle.putBoolean("confirmed", false);
    intent.putExtras(bundle);
    this.activity.setResult(Activity.RESULT_OK, intent);
    this.activity.finish();
  }
}

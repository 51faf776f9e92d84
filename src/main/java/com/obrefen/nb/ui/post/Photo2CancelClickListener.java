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
  public void onClick(View paramView)
  {
    this.activity.finishSelection();
    Intent localIntent = new Intent(this.activity, MainActivity.class);
    Bundle localBundle = new Bundle();
    localBundle.putBoolean("confirmed", false);
    localIntent.putExtras(localBundle);
    this.activity.setResult(Activity.RESULT_OK, localIntent);
    this.activity.finish();
  }
}

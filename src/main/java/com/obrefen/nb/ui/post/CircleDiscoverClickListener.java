/*
 * Opens DiscoverCircleActivity for a result with request code 111. Also logs an analytics event
 * whose "from" attribute is MyCircle.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class CircleDiscoverClickListener
  implements View.OnClickListener
{
  final MyCircleActivity activity;

  CircleDiscoverClickListener(MyCircleActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    Intent intent = new Intent(this.activity, DiscoverCircleActivity.class);
    // Request code 111 is what the returned result is matched against.
    this.activity.startActivityForResult(intent, 111);
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("from", "MyCircle");
    MobclickAgent.onEvent(this.activity, "FindingCirclesClick", map);
  }
}

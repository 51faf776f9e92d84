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
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity, DiscoverCircleActivity.class);
    this.activity.startActivityForResult(localIntent, 111);
    HashMap<String, String> localHashMap = new HashMap<String, String>();
    localHashMap.put("from", "MyCircle");
    MobclickAgent.onEvent(this.activity, "FindingCirclesClick", localHashMap);
  }
}

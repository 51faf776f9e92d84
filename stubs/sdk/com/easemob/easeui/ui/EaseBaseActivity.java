// Stand-in for Easemob EaseUI (not served by any registry here): the base of chat screens.
package com.easemob.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}

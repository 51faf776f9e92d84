/*
 * Shows the about screen with version strings, two side-by-side images and rows that open the
 * store page or the user contract. initViews sets the two image resources and starts
 * AboutTimerTask every 200 ms with no initial delay. It also registers click listeners on the
 * score row, the back button and the contract row. onDestroy cancels the timer and drops anything
 * queued on myHandler before the activity goes away.
 */
package com.obrefen.nb.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;

import java.util.Timer;

public class AboutActivity extends BaseLoginActivity {
    TextView versionText;
    TextView versionCodeText;
    LinearLayout scoreLayout;
    LinearLayout contractLayout;
    ImageView gif1, gif2;

    int frameIndex = 0;
    Timer timer;
    /**
     * Created with the activity; its pending callbacks and messages are removed in onDestroy.
     */
    Handler myHandler = new AboutToggleHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        setTopBarWithResId(true, R.string.back,
                true, R.string.title_about,
                false, R.string.btn_send);
        gif1 = (ImageView) findViewById(R.id.gif1);
        gif2 = (ImageView) findViewById(R.id.gif2);
        gif1.setImageResource(R.drawable.splashgif350_left);
        gif2.setImageResource(R.drawable.splashgif350_right);
        timer = new Timer();
        timer.schedule(new AboutTimerTask(this), 0, 200);
        versionText = (TextView) findViewById(R.id.version);
        versionCodeText = (TextView) findViewById(R.id.versionCode);
        versionCodeText.setText(getString(R.string.versioncode));
        // The version label is "v", then the version name, an underscore and the svn string
        // resource.
        versionText.setText("v" + getString(R.string.versionname) + "_" + getString(R.string.svn));
        scoreLayout = (LinearLayout) findViewById(R.id.score_layout);
        scoreLayout.setOnClickListener(new AboutAppClickListener(this));
        leftButtonLayout.setOnClickListener(new AboutBackClickListener(this));
        contractLayout = (LinearLayout) findViewById(R.id.setting_contract);
        contractLayout.setOnClickListener(new AboutUserContractClickListener(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops the 200 ms task from firing after teardown, and
        // clearing the handler removes any messages already queued.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void openMarket(String appPkg) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {

        }
    }
}

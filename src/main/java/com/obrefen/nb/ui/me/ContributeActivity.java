/*
 * Contribution screen that sets its layout and top bar and sends back-button taps to
 * ContributeBackListener. Data and listener setup do nothing.
 */
package com.obrefen.nb.ui.me;

import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;

public class ContributeActivity extends BaseLoginActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contribute;
    }

    @Override
    protected void initViews() {
        // Each boolean pairs with the string after it, and the send entry is the only one passed
        // false.
        setTopBarWithResId(true, R.string.back,
                true, R.string.title_contribute,
                false, R.string.btn_send);
        leftButtonLayout.setOnClickListener(new ContributeBackListener(this));
    }

    @Override
    protected void initData() {
        
    }

    @Override
    protected void initListeners() {

    }
}

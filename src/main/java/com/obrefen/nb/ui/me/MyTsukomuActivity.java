/*
 * Feedback screen with a content field and a contact field, and a top bar with back and send
 * buttons. The back and send clicks go to separate listener objects that are given this activity.
 * A progress dialog and the network listeners are created up front for the send flow.
 */
package com.obrefen.nb.ui.me;

import android.app.ProgressDialog;
import android.widget.EditText;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;

import org.json.JSONObject;

public class MyTsukomuActivity extends BaseLoginActivity {

	ProgressDialog progressDialog;
	EditText feedbackContent;
	EditText feedbackContact;
	/**
	 * These listeners are built at construction and hold this activity, so they exist before
	 * initViews runs.
	 */
	ErrorListener errorListener = new TsukomuErrorListener(this);
	Listener<JSONObject> responseListener = new TsukomuResponseListener(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_tsukomu;
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true,
				R.string.text_feedback, true, R.string.btn_send);

		feedbackContent = (EditText) findViewById(R.id.feedback_content);
		feedbackContact = (EditText) findViewById(R.id.feedback_contact);

		leftButtonLayout.setOnClickListener(new TsukomuBackClickListener(this));
		// One dialog is created per activity and reused, rather than built on every send.
		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);

		// The right top-bar button is the one labelled by the last resource passed to
		// setTopBarWithResId.
		rightButton.setOnClickListener(new TsukomuSubmitClickListener(this));
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {

	}
}

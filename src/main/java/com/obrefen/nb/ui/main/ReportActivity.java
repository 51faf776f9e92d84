/*
 * Lets the user report an item by sending a typed reason to a server with Volley. initData copies
 * the item and user ids from the launching intent's extras. The commit button in the top bar
 * triggers onClick, which checks the reason, hides the keyboard and calls submitReport.
 * submitReport sends the copied ids and the reason in a single request and shows a progress
 * dialog. The request's success or failure goes to the two listener fields.
 */
package com.obrefen.nb.ui.main;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReportActivity extends BaseLoginActivity implements View.OnClickListener {

    private EditText reasonEdit;
    String reportContent;
    String targetUid;
    String reportTargetId;
    String reporterUid;
    String reportExtra;
    String reportSource;
    ProgressDialog progressDialog;

    private InputMethodManager inputMethodManager;

    /**
     * Built with a reference to this activity; submitReport hands both listeners to RequestFactory
     * so they receive the request's outcome.
     */
    com.android.volley.Response.Listener<JSONObject> reportSuccessListener = new ReportResponseListener(this);

    com.android.volley.Response.ErrorListener reportErrorListener = new ReportErrorListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initViews() {
        // The left item goes back and the right item is the commit button; both clicks are routed
        // to onClick.
        setTopBarWithResId(true, R.string.back, true, R.string.title_report, true, R.string.btn_commit);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        leftButtonLayout.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        reasonEdit = (EditText) findViewById(R.id.comment_edit_box);
    }

    @Override
    @SuppressLint("NewApi")
    protected void initData() {
        // Each extra is stored unchanged and later sent under the same key in submitReport.
        reportTargetId = this.getIntent().getExtras().getString("aid");
        reportContent = this.getIntent().getExtras().getString("content");
        targetUid = this.getIntent().getExtras().getString("fuid");
        reporterUid = this.getIntent().getExtras().getString("uid");
        reportSource = this.getIntent().getExtras().getString("from");
    }

    @Override
    protected void initListeners() {
    }

    private void submitReport() {
        // Keys match the intent extras read in initData, so values pass through from caller to
        // server unchanged.
        Map<String, Object> requestMap = new HashMap<String, Object>();

        requestMap.put("aid", reportTargetId);
        requestMap.put("content", reportContent);
        requestMap.put("fuid", targetUid);
        // Trimmed the same way as the empty check in onClick, so "  spam " is sent as "spam".
        requestMap.put("reason", reasonEdit.getText().toString().trim());
        requestMap.put("uid", reporterUid);
        requestMap.put("from", reportSource);
        com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.reportCommentRequest(requestMap, reportSuccessListener, reportErrorListener);
        // The request is queued before the dialog is shown, and each call creates a new dialog.
        VolleyHelper.getInstance(this).addToRequestQueue(request);
        progressDialog = new ProgressDialog(this, 3);
        progressDialog.setMessage("正在提交...");
        // Touches outside the dialog do not dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_top_bar_left:
                back();
                break;
            case R.id.login_top_bar_right:
                // A reason of only spaces trims to "" and shows the "please enter a reason" toast,
                // so no request is sent.
                if (TextUtils.isEmpty(reasonEdit.getText().toString().trim())) {
                    Toast.makeText(this, "请输入举报理由", Toast.LENGTH_SHORT).show();
                } else {
                    initPage();
                    submitReport();
                }
                break;
        }
    }

    protected void initPage() {
        // Hides the soft keyboard from the reason box only while the input method is active.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(reasonEdit.getWindowToken(), 0);
        }
    }

}

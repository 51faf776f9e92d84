/*
 * Click handler that validates the feedback text, shows a progress dialog, builds a request body
 * from the user's text plus a block of device, build and account details, and queues it through
 * VolleyHelper. The activity's responseListener and errorListener receive the outcome.
 */
package com.obrefen.nb.ui.me;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.HashMap;
import java.util.Map;

class TsukomuSubmitClickListener implements View.OnClickListener {
    final MyTsukomuActivity activity;

    TsukomuSubmitClickListener(MyTsukomuActivity myTsukomuActivity) {
        activity = myTsukomuActivity;
    }

    public void onClick(View view) {
        String trim = activity.feedbackContent.getText().toString().trim();
        // The text is trimmed first, so whitespace-only input counts as empty and only a toast
        // asking for content is shown.
        if (TextUtils.isEmpty(trim)) {
            Toast.makeText(activity, "请填写您的意见", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.progressDialog.setMessage("正在提交意见...");
        // Tapping outside can't dismiss the dialog while the request runs.
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.show();
        StringBuilder stringBuilder = new StringBuilder();
        // Each entry is written as key=value followed by a semicolon and space: platform, version
        // name, version code, SVN, then model and OS release joined by a comma.
        stringBuilder.append("平台").append("=").append("安卓").append("; ");
        stringBuilder.append("版本名").append("=").append(String.valueOf(activity.getString(R.string.versionname))).append("; ");
        stringBuilder.append("版本号").append("=").append(String.valueOf(activity.getString(R.string.versioncode))).append("; ");
        stringBuilder.append("SVN").append("=").append(String.valueOf(activity.getString(R.string.svn))).append("; ");
        stringBuilder.append("手机型号和系统版本").append("=").append(new StringBuilder(String.valueOf(Build.MODEL)).append(",").append(Build.VERSION.RELEASE).toString()).append("; ");
        UserInfoDTO userInfo = PreferenceStore.getUserInfo(activity);
        // uid and user name are appended only when a stored user is found.
        if (userInfo != null) {
            stringBuilder.append("uid").append("=").append(userInfo.getUid()).append("; ");
            stringBuilder.append("用户名").append("=").append(userInfo.getUname()).append("; ");
        }
        // The user's text comes first, then HTML line breaks and a separator line, then the info
        // block.
        String stringBuilder2 = new StringBuilder(String.valueOf(trim)).append("<br/><br/><br/><br/>---用户信息---<br/>").append(stringBuilder.toString()).toString();
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("content", stringBuilder2);
        // contact is sent untrimmed and may be empty.
        hashMap.put("contact", activity.feedbackContact.getText().toString());
        JsonObjectRequest feedBackRequest = RequestFactory.feedBackRequest(hashMap, activity.responseListener, activity.errorListener);
        VolleyHelper.getInstance(activity).addToRequestQueue(feedBackRequest);
    }
}

/*
 * Validates the circle intro before saving. Text that trims to nothing or runs past 100 characters
 * gets a toast. Otherwise a modal progress dialog is shown and updateCircle sends the trimmed
 * intro with no attach id.
 */
package com.obrefen.nb.ui.post;

import android.view.View;
import android.widget.Toast;

class CircleInfoSubmitListener implements View.OnClickListener {
    final CircleInfoEditActivity activity;

    CircleInfoSubmitListener(CircleInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // length counts UTF-16 units after trimming, so 100 characters pass and 101 are rejected.
        if (activity.introEdit.getText().toString().trim().equals("") ||
                activity.introEdit.getText().toString().trim().length() > 100) {
            Toast.makeText(activity, "圈子介绍不能为空且不超过100字", Toast.LENGTH_SHORT).show();
        } else {
            activity.initPage();
            activity.progressDialog.setMessage("提交信息...");
            activity.progressDialog.setCanceledOnTouchOutside(false);
            activity.progressDialog.show();
            activity.updateCircle(activity.introEdit.getText().toString().trim(), null);
        }
    }
}

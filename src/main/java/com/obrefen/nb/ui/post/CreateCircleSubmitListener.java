/*
 * Click handler for the create-circle submit button. It checks the trimmed name and intro and
 * shows a toast for the first rule that fails. On success it resets the page, opens the progress
 * dialog and records the name and intro on the activity. If a logo was set, it uploads the cropped
 * image, and CreateCircleHandler submits the circle once the upload returns; otherwise it submits
 * straight away.
 */
package com.obrefen.nb.ui.post;

import android.view.View;
import android.widget.Toast;

import com.obrefen.nb.utils.ImageUploadUtil;

class CreateCircleSubmitListener implements android.view.View.OnClickListener
{
    final CreateCircleActivity activity;


    CreateCircleSubmitListener(CreateCircleActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onClick(View v)
    {
        // 先判断信息是否填写准确
        if (activity.nameEditText.getText().toString().trim().length() < 2
                || activity.nameEditText.getText().toString().trim().length() > 16)
        {
            // The trimmed name must be 2 to 16 characters inclusive: " ab " counts as 2 and
            // passes, while "a" fails.
            Toast.makeText(activity, "圈子名称至少为2个字且不超过16字", Toast.LENGTH_SHORT).show();
        }
        else if (activity.introEditText.getText().toString().trim().equals("")
                || activity.introEditText.getText().toString().trim().length() > 100)
        {
            // The intro is only checked once the name passes; after trimming it must be 1 to 100
            // characters.
            Toast.makeText(activity, "圈子介绍不能为空且不超过100字", Toast.LENGTH_SHORT)
                    .show();
        }
        else
        {
            // 状态初始化
            activity.initPage();

            // 开启等待进度显示
            activity.progressDialog.setMessage("提交信息...");
            // Touching outside the dialog does not close it, so it stays up until a listener
            // cancels it.
            activity.progressDialog.setCanceledOnTouchOutside(false);
            activity.progressDialog.show();

            // logoPath is set to the trimmed circle name, and submitCircle gets it as its first
            // argument on both paths.
            activity.logoPath = activity.nameEditText.getText().toString().trim();// 圈子名称记录
            activity.introText = activity.introEditText.getText().toString().trim();// 圈子介绍记录

            // 如果圈子logo进行了设置
            if (activity.hasLogo)
            {
                // The activity's handler gets the upload result, and submitCircle runs from there
                // with the uploaded attach id.
                ImageUploadUtil.uploadFile(activity, activity.handler, activity.croppedPath);
            }
            else
            {
                // 不传图片
                activity.submitCircle(activity.logoPath, activity.introText,
                        activity.selectedIdText);
            }
        }
    }
}

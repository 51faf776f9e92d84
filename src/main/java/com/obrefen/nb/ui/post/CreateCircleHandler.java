/*
 * Runs on the thread whose looper it is bound to and carries on circle creation after a photo
 * upload reports back. A message with what 200 carries an UploadPhotoResponse; a response code of
 * 200 stores the returned attach id on the activity and then calls submitCircle. Every other
 * outcome in that branch cancels the activity's progress dialog.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.obrefen.nb.response.UploadPhotoResponse;
import com.obrefen.nb.utils.YUILogUtil;

class CreateCircleHandler extends Handler
{
    final CreateCircleActivity activity;


    CreateCircleHandler(CreateCircleActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg)
    {
        // 返回以操作结果
        try
        {
            // A null msg.obj throws here, so the catch below cancels the dialog for it.
            Log.e("---handle-response---", msg.obj.toString());
            // Message types other than 200 fall through and are ignored, leaving the dialog as it
            // is.
            switch (msg.what)
            {

                // 上传图片
                case 200:
                    UploadPhotoResponse passportResponse = (UploadPhotoResponse)msg.obj;
                    switch (passportResponse.getCode())
                    {
                        case 200: {
                            YUILogUtil.error("attach_id+++++++++++++++", passportResponse
                                    .getPhoto()
                                    .getAttach_id());
                            // The id must be stored before submitCircle, which receives it as its
                            // third argument.
                            activity.selectedIdText = passportResponse.getPhoto().getAttach_id();
                            activity.submitCircle(activity.logoPath, activity.introText,
                                    activity.selectedIdText);
                            break;
                        }

                        default: {
                            activity.progressDialog.cancel();
                            Toast.makeText(activity, "请求超时，请重试", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    break;
            }
        }
        catch (Exception e)
        {
            activity.progressDialog.cancel();
        }
    }
}

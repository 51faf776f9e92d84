/*
 * Receives photo upload results for CircleInfoEditActivity as Handler messages. A what 200 message
 * carries an UploadPhotoResponse. When that response's own code is 200, the new attach id is
 * passed to updateCircle; otherwise a retry toast is shown.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.obrefen.nb.response.UploadPhotoResponse;
import com.obrefen.nb.utils.YUILogUtil;

class CircleInfoResponseHandler extends Handler {
    final CircleInfoEditActivity activity;

    CircleInfoResponseHandler(CircleInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any exception, such as a null obj or an obj of another type, is caught, and the message
        // ends with no feedback.
        try {
            Log.e("---handle-response---", msg.obj.toString());
            switch (msg.what) {
                case 200: {
                    UploadPhotoResponse uploadResponse = (UploadPhotoResponse) msg.obj;
                    switch (uploadResponse.getCode()) {
                        case 200: {
                            YUILogUtil.error("attach_id+++++++++++++++", uploadResponse.getPhoto().getAttach_id());
                            // The intro is null and the attach id is set, the reverse of
                            // CircleInfoSubmitListener, which passes the intro and null.
                            activity.updateCircle(null, uploadResponse.getPhoto().getAttach_id());
                            break;
                        }
                        default: {
                            Toast.makeText(activity, "请求超时，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
        }
    }
}

/*
 * Drives the posting flow of PostActivity on the main thread. Message 121 resets the counters and
 * either starts uploading uploadPaths or sends the post at once. Each code 200 message carries one
 * UploadPhotoResponse; a success uploads the next file until pendingCount reaches uploadCount, and
 * then the URLs are merged into contents and the post is sent. A null or non-200 reply, or message
 * 3000, resets uploading, posting and both counters. Message 1 refreshes the image strip.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obrefen.app.YUIApplication;
import com.obrefen.nb.dtos.PostContentDTO;
import com.obrefen.nb.response.UploadPhotoResponse;
import com.obrefen.nb.utils.ImageUploadUtil;
import com.obrefen.nb.utils.YUILogUtil;
import com.umeng.analytics.MobclickAgent;

class PostUploadHandler extends Handler {
    final PostActivity activity;

    PostUploadHandler(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 200) {
            UploadPhotoResponse response = (UploadPhotoResponse) msg.obj;
            // A null reply aborts the whole post, and the counters return to 0 so the next 121
            // message starts clean.
            if (response == null) {
                this.activity.uploading = false;
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.cancel();
                }
                this.activity.uploadCount = 0;
                this.activity.pendingCount = 0;
                Toast.makeText(this.activity, "图片上传失败,请再试一遍", Toast.LENGTH_SHORT).show();
                YUILogUtil.error("devtag", "上传失败！！！！");
                this.activity.posting = false;
                return;
            } else if (response.getCode() != 200) {
                this.activity.uploading = false;
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.cancel();
                }
                // order is the 1-based index of the failed image: with 2 images already done,
                // pendingCount is 2 and image 3 is reported.
                int order = this.activity.pendingCount + 1;
                // Server code 1 goes to the application's session-expired handling, 201 names the
                // damaged image, and any other code shows the server's message.
                if (response.getCode() == 1) {
                    YUIApplication.getInstance().onSessionExpired();
                } else if (response.getCode() == 201) {
                    Toast.makeText(this.activity, "第" + order + "张图片损坏，请移除该图片再试一次", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
                this.activity.uploadCount = 0;
                this.activity.pendingCount = 0;
                YUILogUtil.error("devtag", "上传失败！！！！");
                MobclickAgent.onEvent(this.activity, "PostFail");
                this.activity.posting = false;
                return;
            } else if (this.activity.uploading) {
                if (response == null) {
                    this.activity.uploading = false;
                    if (this.activity.progressDialog != null) {
                        this.activity.progressDialog.cancel();
                    }
                    this.activity.uploadCount = 0;
                    this.activity.pendingCount = 0;
                    Toast.makeText(this.activity, "发送超时，请重试！", Toast.LENGTH_SHORT).show();
                    YUILogUtil.error("devtag", "上传失败！！！！");
                    MobclickAgent.onEvent(this.activity, "PostFail");
                    this.activity.posting = false;
                    return;
                } else if (response.getPhoto() == null) {
                    this.activity.posting = false;
                    return;
                } else {
                    YUILogUtil.error("devtag", "上传成功：" + response.getPhoto().getAttach_url());
                    // Each success appends its URL to pendingText after a "|" and to tempPaths, so
                    // tempPaths keeps the upload order.
                    this.activity.pendingCount++;
                    this.activity.pendingText = new StringBuilder(String.valueOf(this.activity.pendingText)).append("|").append(response.getPhoto().getAttach_url()).toString();
                    this.activity.tempPaths.add(response.getPhoto().getAttach_url());
                    if (this.activity.pendingCount == this.activity.uploadCount && this.activity.pendingCount != 0 && this.activity.uploadCount != 0) {
                        this.activity.uploadCount = 0;
                        this.activity.pendingCount = 0;
                        YUILogUtil.error("devtag", "上传完毕！！！！" + this.activity.pendingText);
                        // Placeholders are filled from back to front, and each content item whose
                        // img is "[[]]" takes the latest unused URL. Example: with 3 URLs and 2
                        // placeholders, the placeholders get URLs 1 and 2 in document order, last
                        // ends at 1, and URL 0 is appended as an extra image-only item with empty
                        // text.
                        int last = this.activity.tempPaths.size();
                        for (int i = this.activity.contents.size() - 1; i >= 0; i--) {
                            if (this.activity.contents.get(i).getImg().equals("[[]]")) {
                                this.activity.contents.get(i).setImg(this.activity.tempPaths.get(--last));
                            }
                        }
                        for (int i = 0; i < last; i++) {
                            PostContentDTO postContentDTO = new PostContentDTO();
                            postContentDTO.setP("");
                            postContentDTO.setImg(this.activity.tempPaths.get(i));
                            this.activity.contents.add(postContentDTO);
                        }
                        this.activity.jsContent = this.activity.contentJson();
                        this.activity.sendPostRequest();
                    } else if (this.activity.pendingCount < this.activity.uploadPaths.size()) {
                        ImageUploadUtil.uploadFile(this.activity, this.activity.handler, this.activity.uploadPaths.get(this.activity.pendingCount));
                    }
                }
            } else {
                this.activity.posting = false;
                return;
            }
        } else if (msg.what == 1) {
            // Code 1 reloads the image strip; when the activity is resumed and BitmapDecoder.paths
            // is not empty, it scrolls to position paths.size(), the end.
            this.activity.refreshImages();
            if (this.activity.resumed && BitmapDecoder.paths.size() > 0) {
                this.activity.picRecycler.smoothScrollToPosition(BitmapDecoder.paths.size());
            }
        } else if (msg.what == 121) {
            // Code 121 starts a post. pendingText, tempPaths and both counters are cleared first
            // so that leftovers from an earlier attempt do not mix in.
            this.activity.pendingText = "";
            this.activity.tempPaths.clear();
            this.activity.pendingCount = 0;
            this.activity.uploadCount = 0;
            // Emoji are stripped from the trimmed text before parsing, and a result of 1 aborts
            // the post without sending it.
            if (this.activity.parseContentImages(this.activity.removeEmoji(this.activity.contentEdit.getText().toString().trim())) == 1) {
                this.activity.progressDialog.cancel();
                this.activity.uploading = false;
                this.activity.uploadCount = 0;
                this.activity.pendingCount = 0;
                this.activity.posting = false;
                return;
            }
            if (this.activity.uploadPaths.size() != 0) {
                this.activity.startSaveTimer();
                this.activity.startUpload(this.activity.uploadPaths);
            } else {
                this.activity.jsContent = this.activity.contentJson();
                this.activity.sendPostRequest();
            }
        } else if (msg.what == 3000) {
            // Message 3000 resets everything in flight and shows a slow-network toast; because
            // uploading is cleared, later upload replies are ignored.
            this.activity.posting = false;
            this.activity.pendingText = "";
            this.activity.pendingCount = 0;
            this.activity.uploadCount = 0;
            this.activity.uploading = false;
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.cancel();
            }
            Toast.makeText(this.activity, "orz...你的网络有点慢，请换个姿势再来一次", Toast.LENGTH_SHORT).show();
        } else {
            // Any other code shows the message of the UploadPhotoResponse in msg.obj; if the cast
            // or read throws, no toast appears.
            try {
                Toast.makeText(this.activity, ((UploadPhotoResponse) msg.obj).getMessage(), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        }
        super.handleMessage(msg);
    }
}

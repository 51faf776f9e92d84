/*
 * Starts background uploads of a local file, each call on its own new thread running an upload
 * runnable given the path, context and handler.
 */
package com.obrefen.nb.utils;

import android.content.Context;
import android.os.Handler;

/**
 * 图片上传的工具者。包含两类的上传。文件上传和图片上传，其区别是url不同
 */
public class ImageUploadUtil {
    public static final int SUCCESS_CODE = 200;
    public static final int FAILURE_CODE = -1;

    /**
     * 文件上传类
     */

    public static void uploadFile( Context context, Handler handler, String filePath ){
        new Thread(new UploadFileRunnable(filePath, context, handler)).start();

    }

    /**
     * Static, so one value is shared by every caller and thread.
     */
    public static String imageUrl = "";

    /**
     * 头像上传类
     */
    public static void uploadImage( Context context, Handler handler, String filePath ){
        new Thread(new UploadImageRunnable(filePath, context, handler)).start();

    }

}

/*
 * Starts activities for a result to take a photo, pick an image from the gallery, or crop an
 * image, each under its own request code so the results can be told apart. Every method casts the
 * given Context to Activity, so each must be called with an Activity.
 */
package com.obrefen.nb.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照、相册选图和裁剪的请求码，以及发起这些请求的方法
 */
public class ImagePickerRequestCodes {

	public static final int REQUEST_TAKE_PHOTO = 0x101;
	public static final int REQUEST_PICK_IMAGE = 0x102;
	public static final int REQUEST_CROP = 0x103;

	/**
	 * Aliases for the two codes above, so both names match the same result.
	 */
	public static final int CAMERA_REQUEST_CODE = REQUEST_TAKE_PHOTO;
	public static final int GALLERY_REQUEST_CODE = REQUEST_PICK_IMAGE;

	/** 拍照，照片存到filePath */
	public static void takePhoto(Context context, String filePath) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera is asked to write its photo to the file at filePath.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
		((Activity) context).startActivityForResult(intent, REQUEST_TAKE_PHOTO);
	}

	public static void startCamera(Activity activity, String filePath) {
		takePhoto(activity, filePath);
	}

	/** 从相册选一张图 */
	public static void pickImage(Context context) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		((Activity) context).startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}

	/** 裁剪imageUri，结果存到filePath */
	public static void saveCroppedImage(Context context, Uri imageUri, String filePath) {
		// Asks a crop activity for a 1:1 crop scaled to 300 by 300 pixels and saved as PNG to
		// filePath, rather than returned in the result data.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
		intent.putExtra("outputFormat", "PNG");
		((Activity) context).startActivityForResult(intent, REQUEST_CROP);
	}
}

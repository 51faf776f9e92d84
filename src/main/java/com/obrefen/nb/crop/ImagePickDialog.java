/*
 * Shows a two-item chooser and routes the choice to ImagePickerRequestCodes: item 0 to takePhoto
 * with filePath, item 1 to pickImage. The caller then passes the activity result to handleResult.
 * That yields an image URI string or the file path, or null when saveToFile hands the image to
 * saveCroppedImage.
 */
package com.obrefen.nb.crop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.obrefen.app.R;

import java.io.File;

public class ImagePickDialog implements DialogInterface.OnClickListener {

	private Context context;
	private AlertDialog.Builder builder;
	private AlertDialog dialog;
	private String filePath;
	private boolean saveToFile;
	@SuppressLint("NewApi")
	public ImagePickDialog(Context context, String filePath, boolean saveToFile){
		this.context = context;
		this.filePath = filePath;
		this.saveToFile = saveToFile;
		// If the themed Builder constructor is unavailable at runtime, the Error is caught and a
		// plain Builder is used.
		try {
			builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
		} catch (Error err) {
			builder = new AlertDialog.Builder(context);
		}
		setupItems();
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
	}
	
	private void setupItems() {
		builder.setItems(R.array.crop_image_select, this);
	}
	
	public void showDialog() {
		dialog.show();
	}
	
	public void dismissDialog() {
		dialog.cancel();
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		switch (which) {
		case 0:
			ImagePickerRequestCodes.takePhoto(context, filePath);
			break;
		case 1:
			ImagePickerRequestCodes.pickImage(context);
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Returns null for any result other than RESULT_OK and for unknown request codes.
	 */
	public String handleResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK) {
			Uri imageUri = null;
			if(requestCode == ImagePickerRequestCodes.REQUEST_TAKE_PHOTO) {
				// With no returned data or no URI, the photo is taken to be at filePath.
				if (data == null) {
					imageUri = Uri.fromFile(new File(filePath));
				} else { 
					imageUri = data.getData(); 
					if(imageUri == null) 
						imageUri = Uri.fromFile(new File(filePath));
				} 
				if(saveToFile){
					ImagePickerRequestCodes.saveCroppedImage(context, imageUri, filePath);
					return null;
				} else {
					return imageUri.toString();
				}
				
			} else if(requestCode == ImagePickerRequestCodes.REQUEST_CROP){
				// The cropped result is expected at filePath, so that path is returned.
				return filePath;
			} else if(requestCode == ImagePickerRequestCodes.REQUEST_PICK_IMAGE){
				if (data != null) {
					imageUri = data.getData();
					if(saveToFile ){
						ImagePickerRequestCodes.saveCroppedImage(context, imageUri, filePath);
						return null;
					}  else {
						return imageUri.toString();
					}
				}
				return null;
			}
		}
		return null;
	}
	
	public String toFilePath(String imagePath){
		if (imagePath ==null) return null;
		if(imagePath.startsWith("file://")) return imagePath.replace("file://", "");
		return imagePath;
	}

}

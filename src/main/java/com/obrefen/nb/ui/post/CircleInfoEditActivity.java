/*
 * Edits a circle's intro text and logo. initViews reads a CircleInfoDTO from the "circleInfoDTO"
 * extra, fills the intro editor and logo, and attaches the save and back handlers only when that
 * DTO is present. Tapping the logo opens ImagePickDialog; onActivityResult decodes the picked file
 * and, if it decodes, shows a progress dialog and uploads it through ImageUploadUtil with
 * uploadHandler. updateCircle sends weiba_id with an intro or a logo through editWeibaRequest, and
 * back returns intro and attachUrl to the caller with RESULT_OK.
 */
package com.obrefen.nb.ui.post;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.ImageCache;
import com.obrefen.app.MainActivity;
import com.obrefen.app.R;
import com.obrefen.nb.crop.ImagePickDialog;
import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.utils.CacheDirUtil;
import com.obrefen.nb.utils.ImageUploadUtil;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 编辑圈子界面
 * 
 *
 */
public class CircleInfoEditActivity extends BaseLoginActivity implements View.OnClickListener {
	
	private InputMethodManager imm;

	private ImagePickDialog imageCropper;
	
	ImageCache imageCache ;

	ImageLoader imageLoader;
	
	RequestQueue requestQueue;
	
	RoundedImageView logoImage;
	
	EditText introEdit;
	
	CircleInfoDTO weiba;
	
	ProgressDialog progressDialog ;
	
	private String pickedPicUrl;
	
	Bitmap bitmap ;
	
	/**
	 * Stays -1 until updateCircle runs; 0 when an intro is sent, 1 when a logo is sent, and 1 when
	 * both are, because the logo check runs last.
	 */
	int requestType  = -1;
	
	/**
	 * Starts as the circle's current logo url and is what back() returns as "attach_url".
	 */
	String attachUrl = "";
	
	Response.Listener<JSONObject> circleUpdateListener = new CircleInfoSaveListener(this);
	
	Response.ErrorListener errorListener = new CircleInfoErrorListener(this);
	
	Handler uploadHandler = new CircleInfoResponseHandler(this);
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_edit_circle;
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true, R.string.title_edit_circle, true, R.string.btn_save);
		String dir = CacheDirUtil.getDirPath("/shuashua/image/cache/", getApplicationContext());
		
		// The picker writes its result to circlelogo.png in the image cache directory, so each new
		// pick overwrites the last one.
		imageCropper = new ImagePickDialog(this, dir + File.separator + "circlelogo.png",true);
		
		// Uses the app-wide queue from VolleyHelper, the same one updateCircle sends requests
		// through.
		requestQueue = VolleyHelper.getInstance(this).getRequestQueue();
		imageCache = ImageCache.getInstance();
		imageLoader = new ImageLoader(requestQueue, imageCache);
		
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		introEdit = (EditText) findViewById(R.id.circle_intro);
		logoImage = (RoundedImageView) findViewById(R.id.photo_imageview);
		logoImage.setOnClickListener(this);
		
		//get intent
		Intent intent = getIntent();
		
		if(intent.getExtras() != null){
			try{
				// A failed read is ignored and weiba stays null, which leaves save and back
				// without handlers.
				weiba = intent.getParcelableExtra("circleInfoDTO");
			}catch(Exception e){
				
			}
		}
		if(weiba != null){
			attachUrl = weiba.getAttach_url();
			// Skips both an empty intro and the literal text "null" so neither shows in the
			// editor.
			if(!weiba.getIntro().equals("") && !weiba.getIntro().equals("null")){
				introEdit.setText(weiba.getIntro());
				try{
					// Puts the cursor at the end of the loaded intro.
					introEdit.setSelection(weiba.getIntro().length());
				}catch(Exception e){
					
				}
				
			}
			logoImage.setImageUrl(weiba.getAttach_url(), imageLoader,new CircleImageListener(this));
			// Save and back are wired only inside this block, so they work only when a circle was
			// passed in.
			rightButton.setOnClickListener(new CircleInfoSubmitListener(this));
			leftButtonLayout.setOnClickListener(this);
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {

	}

	final void updateCircle(String weibaName,String logo){
		Map<String, Object> params = new HashMap<String, Object>();
		// Needs weiba to be non-null; it is set only in initViews.
		params.put("weiba_id", weiba.getWeiba_id());
		if(weibaName != null){
			params.put("intro", weibaName);
			requestType = 0;
		}
		if(logo != null){
			params.put("logo", logo);
			requestType = 1;
		}
		com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.editWeibaRequest(params, 
				circleUpdateListener, errorListener);
		VolleyHelper.getInstance(this).addRequest(request);
	}
	
	protected void initPage() {
		// Hides the keyboard only when the input method is active.
		if(imm.isActive()){
			imm.hideSoftInputFromWindow(introEdit.getWindowToken(), 0);
		}
	}
	@Override
	public void back() {
		Intent intent = new Intent(this,MainActivity.class);
		// Reads the intro from weiba, so it also needs weiba to be non-null.
		intent.putExtra("intro", weiba.getIntro());
		intent.putExtra("attach_url", attachUrl);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.photo_imageview:
			imageCropper.showDialog();
			break;
		// Reached through leftButtonLayout, which gets this listener in initViews.
		case R.id.login_top_bar_left:
			back();
			break;
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		String url = null;
		if(imageCropper != null){
			// Returns the cropped file path, or null for results the picker does not handle.
			url = imageCropper.handleResult(requestCode, resultCode, intent);
			if(url != null){
				YUILogUtil.info("CropImageNotification", "url:"+url);
				// Decoding first checks that the file is a usable image before any upload starts;
				// if it returns null, nothing is uploaded.
				this.bitmap = decodeBitmap(url);
				if(this.bitmap != null){
					this.pickedPicUrl = url;
					// A new dialog is made for each upload, replacing the one created in
					// initViews.
					progressDialog = new ProgressDialog(CircleInfoEditActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
					progressDialog.setMessage("上传圈子头像...");
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.show();
					ImageUploadUtil.uploadFile(this,uploadHandler,pickedPicUrl);
				}
			}
		}
	}
	public static Bitmap decodeBitmap(String pathName) {

		Bitmap bmp = null;

		try {
			// A full decode in RGB_565, two bytes per pixel, with the purgeable and
			// input-shareable flags set; decodeFile returns null for a missing or unreadable file.
			BitmapFactory.Options decodeoptions = new BitmapFactory.Options();
			decodeoptions.inJustDecodeBounds = false;
			decodeoptions.inPurgeable = true;
			decodeoptions.inInputShareable = true;
			decodeoptions.inPreferredConfig = Bitmap.Config.RGB_565;
			bmp = BitmapFactory.decodeFile(pathName, decodeoptions);
		} catch (Exception e) {
			e.printStackTrace();
			if (bmp != null) {
				bmp.recycle();
				bmp = null;
			}
		}
		return bmp;

	}

}

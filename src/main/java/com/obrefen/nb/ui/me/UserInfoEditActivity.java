/*
 * Profile edit screen: it shows the stored user's avatar, name, signature and contact fields, and
 * each row opens an editor activity. initPage re-reads the user from PreferenceStore on setup and
 * again on each resume, so edits made in child screens appear on return. Tapping the avatar opens
 * ImagePickDialog. onActivityResult passes the picker result back to it, decodes the cropped file,
 * shows a progress dialog and starts ImageUploadUtil.uploadImage with uploadHandler.
 */
package com.obrefen.nb.ui.me;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.crop.ImagePickDialog;
import com.obrefen.nb.dtos.ContactsDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.utils.CacheDirUtil;
import com.obrefen.nb.utils.ImageUploadUtil;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.volley.VolleyHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class UserInfoEditActivity extends BaseLoginActivity implements View.OnClickListener{
	UserInfoDTO userInfo;
	RoundedImageView avatarView;
	ImageLoader imageLoader;
	ImageCache imageCache;
	RequestQueue requestQueue;
	ProgressDialog uploadDialog;
	LinearLayout introLayout;
	Bitmap avatarBitmap;
	TextView nameView;
	TextView signatureView;
	TextView addressView;
	TextView phoneView;
	TextView contacterView;
	
	private ImagePickDialog imageCropper;
	/**
	 * Path of the last cropped image that decoded successfully; it is the file sent for upload.
	 */
	private String croppedPath;
	
	private LinearLayout nameLayout;
	private LinearLayout addressLayout;
	private LinearLayout phoneLayout;
	private LinearLayout contacterLayout;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_modify_userinfo;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(true,
		 R.string.back,
		 true,
		 R.string.title_modify_info,
		 false,
		 R.string.btn_save);
		
		leftButtonLayout.setOnClickListener(this);
		
		avatarView = (RoundedImageView) findViewById(R.id.photo_imageview);
		avatarView.setOnClickListener(this);
		
		// Avatar images load through the shared Volley request queue and the app-wide ImageCache.
		requestQueue = VolleyHelper.getInstance(this).getRequestQueue();
		imageCache = ImageCache.getInstance();
		imageLoader = new ImageLoader(requestQueue,
				imageCache);
		
		String cacheDir = CacheDirUtil.getDirPath("/shuashua/image/cache/",
				getApplicationContext());
		// Cropped avatars are written to userheader.png inside the image cache directory.
		imageCropper = new ImagePickDialog(this, cacheDir
				+ File.separator + "userheader.png", true);
		
		nameLayout = (LinearLayout)findViewById(R.id.name_layout);
		nameLayout.setOnClickListener(this);
		
		nameView = (TextView)findViewById(R.id.name);
		
		introLayout = (LinearLayout)findViewById(R.id.intro_layout);
		introLayout.setOnClickListener(this);
		signatureView = (TextView)findViewById(R.id.txt_signature);
		
		
		addressView = (TextView)findViewById(R.id.txt_address);
		phoneView = (TextView)findViewById(R.id.txt_phone);
		contacterView = (TextView)findViewById(R.id.txt_contacter);
		

		
		addressLayout = (LinearLayout)findViewById(R.id.address_layout);
		addressLayout.setOnClickListener(this);
		
		phoneLayout = (LinearLayout)findViewById(R.id.phone_layout);
		phoneLayout.setOnClickListener(this);
		
		contacterLayout = (LinearLayout)findViewById(R.id.contacter_layout);
		contacterLayout.setOnClickListener(this);
		
		userInfo = PreferenceStore.getUserInfo(this);
		
		initPage();
	}

	/**
	 * With no stored user, every view keeps its layout default.
	 */
	private void initPage() {
		userInfo = PreferenceStore.getUserInfo(this);
		if (userInfo != null) {
			// The error image is set before setImageUrl so it is in place if the load fails;
			// AvatarImageListener2 receives the load result.
			avatarView.setErrorImageResId(R.drawable.ig_profile_photo_default);
			avatarView.setImageUrl(userInfo.getAvatar_big(), imageLoader , new AvatarImageListener2(UserInfoEditActivity.this));
			nameView.setText(userInfo.getUname());
			// Both the empty string and the literal text "null" count as unset; in that case the
			// signature view keeps its current text.
			if(!userInfo.getIntro().equals("") && !userInfo.getIntro().equals("null")){
				signatureView.setText(userInfo.getIntro());
			}
			
			
			// Each contact field shows its value, or the placeholder text when it is empty or
			// "null"; a null ContactsDTO leaves all three views unchanged.
			ContactsDTO contactsDTO = userInfo.getContactsDTO();
			if(contactsDTO!=null){
				if(!contactsDTO.getAddress().equals("") && !contactsDTO.getAddress().equals("null")){
					addressView.setText(contactsDTO.getAddress());
				}else{
					addressView.setText("(未填写)");
				}
				if(!contactsDTO.getMobile().equals("") && !contactsDTO.getMobile().equals("null")){
					phoneView.setText(contactsDTO.getMobile());
				}else{
					phoneView.setText("(未填写)");
				}
				if(!contactsDTO.getName().equals("") && !contactsDTO.getName().equals("null")){
					contacterView.setText(contactsDTO.getName());
				}else{
					contacterView.setText("(未填写)");
				}
			}

		}
	}

	@Override
	protected void initListeners() {
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.photo_imageview: {
			imageCropper.showDialog();
			break;
		}
		case R.id.name_layout:
			/**跳转到用户名修改界面*/		
			startActivity(new Intent(this, ModifyUsernameActivity.class));
			break;
	    case R.id.intro_layout:
	    	/**跳转到用户签名修改界面*/
	    	startActivity(new Intent(this, ModifyUserIntroActivity.class));
	    	break;
	    case R.id.address_layout:
	    	/**跳转到地址修改界面*/
	    	Intent intent = new Intent(this, ModifyAddressActivity.class);
	    	intent.putExtra("type", 0);
			startActivity(intent);
	    	break;
	    case R.id.phone_layout:
	    	/**跳转到联络方式修改界面*/
	    	Intent intent1 = new Intent(this, ModifyAddressActivity.class);
	    	intent1.putExtra("type", 1);
			startActivity(intent1);
	    	break;
	    case R.id.contacter_layout:
	    	/**跳转到联系人修改界面*/
	    	Intent intent2 = new Intent(this, ModifyAddressActivity.class);
	    	intent2.putExtra("type", 2);
			startActivity(intent2);
	    	break;
		case R.id.login_top_bar_left:
			/** 返回 */
			back();
			break;
        default:
        	break;
        }
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (imageCropper != null) {
			// handleResult returns the cropped file path, or null for results that are not the
			// picker's, which are ignored.
			String url = imageCropper.handleResult(requestCode, resultCode,
					data);
			if (url != null) {
				YUILogUtil.error("CropImageNotification", "url:" + url);
				// The upload starts only when the file decodes to a bitmap; the dialog cannot be
				// dismissed by touching outside while the upload runs.
				avatarBitmap = decodeBitmapFile(url);
				if (avatarBitmap != null) {
					croppedPath = url;
					uploadDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
					uploadDialog.setMessage("上传用户头像...");
					uploadDialog.setCanceledOnTouchOutside(false);
					uploadDialog.show();
					ImageUploadUtil.uploadImage(this, uploadHandler, croppedPath);
				}
			}
		}
	}
	
	/**
	 * Passed to ImageUploadUtil.uploadImage as the handler for the avatar upload, and holds this
	 * activity.
	 */
	Handler uploadHandler = new UserInfoEditHandler(this);
	
	/**
	 * Same full-size RGB_565 decode as in SettingActivity; null means the file could not be
	 * decoded.
	 */
	public static Bitmap decodeBitmapFile(String filePath) {
		Bitmap bmp = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = false;
			opts.inPurgeable = true;
			opts.inInputShareable = true;
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			bmp = BitmapFactory.decodeFile(filePath, opts);
		} catch (Exception ex) {
			ex.printStackTrace();
			if (null != bmp) {
				bmp.recycle();
			}
		}
		return bmp;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(UserInfoEditActivity.this);
		// Reloading on resume picks up the name, signature and contact edits saved by the editor
		// screens.
		initPage();
	}
}

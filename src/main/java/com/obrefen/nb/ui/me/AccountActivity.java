/*
 * Lets a signed-in user change their nickname and pick a new avatar. initViews fills the nickname
 * field from the stored user info and loads the avatar through a Volley ImageLoader backed by the
 * shared ImageCache. Tapping the avatar opens the image-pick dialog, whose result returns through
 * onActivityResult; a cropped file that decodes is shown and recorded in croppedPath and
 * imageChanged. The top bar's right button checks the nickname length and posts the name with
 * Volley, with replies going to listener objects built around this activity.
 */
package com.obrefen.nb.ui.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.app.ImageCache;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.nb.R;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.crop.ImagePickDialog;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.CacheDirUtil;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.utils.ValidationUtil;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.volley.VolleyHelper;
import com.obrefen.nb.volley.VolleyRequests;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountActivity extends BaseLoginActivity implements
		View.OnClickListener{
	
	RoundedImageView photoView;
	EditText usernameEdit;
	ImageLoader imageLoader;
	private ImagePickDialog imageCropper;
	RequestQueue requestQueue;
	ImageCache appInstance;
	UserInfoDTO userInfo;
	String croppedPath;
	/**
	 * Set to true only after a cropped image has decoded and been shown.
	 */
	public boolean imageChanged = false;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_account;
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(true,Integer.valueOf(R.string.back), true,Integer.valueOf(R.string.title_account), true,Integer.valueOf(R.string.complete));
		photoView = (RoundedImageView) findViewById(R.id.photo_imageview);
		photoView.setOnClickListener(this);
		String path = CacheDirUtil.getDirPath("/shuashua/image/cache/", getApplicationContext());
		// Every crop is written to the same userheader.png in the cache directory, so each new
		// pick replaces the file from the last one.
		imageCropper = new ImagePickDialog(this, path + File.separator + "userheader.png", true);
		rightButton.setOnClickListener(this);
		usernameEdit = (EditText) findViewById(R.id.username_edit);
		requestQueue = VolleyHelper.getInstance(this).getRequestQueue();
		appInstance = ImageCache.getInstance();
		imageLoader = new ImageLoader(requestQueue, appInstance);
		userInfo = PreferenceStore.getUserInfo(this);
		if(userInfo != null)
		{
			usernameEdit.setText(userInfo.getNickname());
			// Puts the cursor after the last character of the prefilled name, so "Tom" gives a
			// selection at index 3.
			usernameEdit.setSelection(userInfo.getNickname().length());
			photoView.setImageUrl(userInfo.getAvatarUrl(), imageLoader, null);
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {

	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.photo_imageview:
			imageCropper.showDialog();
			break;
		// This is the top bar's right button, wired to this listener in initViews.
		case R.id.login_top_bar_right:
			submitNickname();
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(imageCropper != null)
		{
			// When no path comes back for this result, the current avatar and state stay as they
			// are.
			String path = imageCropper.handleResult(requestCode, resultCode, data);
			if(path != null)
			{
				YUILogUtil.log("CropImageNotification", "url:"+path);
				Bitmap bitmap = decodeBitmap(path);
				// State is updated only for a file that decodes, so croppedPath is never left
				// pointing at an image that failed to load here.
				if(bitmap != null)
				{
					imageChanged = true;
					croppedPath = path;
					photoView.setImageBitmap2(bitmap);
				}
			}
		}
	}
	
    /**
     * Decodes the whole file, not just its bounds, as RGB_565, which uses 2 bytes per pixel
     * instead of the 4 used by ARGB_8888. Returns null when decoding fails or throws.
     */
    public static Bitmap decodeBitmap(String filePath) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            bitmap = BitmapFactory.decodeFile(filePath, options);

        } catch (Exception e) {
            e.printStackTrace();

            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }

        }
        return bitmap;
    }
    
    private void submitNickname()
	{
		String nickname = usernameEdit.getText().toString();
		// A name that fails the length check only shows a toast, and no request is sent.
		boolean validate = ValidationUtil.isNicknameLength(nickname);
		if(!validate)
		{
			Toast.makeText(this, this.getString(R.string.nickname_length_litmit), Toast.LENGTH_SHORT).show();
		} else {
			updateNickname(nickname);
		}
	}
	
	private void updateNickname(String nickname)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		// The nickname is sent under the key uname in the POST parameters.
		params.put("uname", nickname);
		JsonObjectRequest request = VolleyRequests.createPost(params, successListener, errorListener);
		VolleyHelper.getInstance(this).add(request);
	}
	
	/**
	 * These field initializers run when the activity is constructed, before initViews, so the
	 * listeners already exist when the first submit happens.
	 */
	Response.Listener<JSONObject> successListener = new NicknameSuccessListener(this);
	Response.ErrorListener errorListener = new NicknameErrorListener(this);
	
	Handler handler = new AccountHandler(this);

}

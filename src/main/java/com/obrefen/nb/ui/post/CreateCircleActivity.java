/*
 * Screen for creating a circle. The user types a name and an introduction, then taps the round
 * photo to pick and crop a logo through ImagePickDialog, and the top-bar commit button is handed
 * to CreateCircleSubmitListener. A picked image comes back through onActivityResult, where it is
 * decoded and shown, its file path is kept in croppedPath and hasLogo is set. submitCircle builds
 * the parameter map and queues a Volley request whose outcome goes to the response and error
 * listener objects held in fields.
 */
package com.obrefen.nb.ui.post;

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
import com.obrefen.app.R;
import com.obrefen.nb.crop.ImagePickDialog;
import com.obrefen.nb.utils.CacheDirUtil;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CreateCircleActivity extends BaseLoginActivity implements View.OnClickListener {
	@Override
	protected int getLayoutId() {
		return R.layout.activity_create_circle;
	}

	com.obrefen.nb.view.RoundedImageView photoImageView;
	EditText introEditText;
	EditText nameEditText;
	private InputMethodManager inputMethodManager;
	private ImagePickDialog imageCropper;
	ImageLoader imageLoader;
	ImageCache cacheManager;
	RequestQueue requestQueue;
	ProgressDialog progressDialog;
	String croppedPath = "";
	String introText = "";

	@Override
	protected void initViews() {

        // The three flag/resource pairs turn on the left back text, the title and the right commit
        // text; rightButton and leftButtonLayout, used below, are not declared in this class and
        // come from the base class's top bar.
        setTopBarWithResId(true,R.string.back,true,R.string.title_create_circle,true,R.string.btn_commit);

		final String cacheDir = CacheDirUtil.getDirPath("/sampleapp/image/cache/",
				this.getApplicationContext());
		// The cropper is given one fixed output path, circlelogo.png inside the app's image cache
		// directory.
		this.imageCropper = new ImagePickDialog(this,cacheDir + File.separator + "circlelogo.png", true);
		this.requestQueue = VolleyHelper.getInstance(this).getRequestQueue();
		this.cacheManager = ImageCache.getInstance();
		// ImageLoader pairs the shared Volley request queue with the ImageCache singleton as its
		// memory cache.
		this.imageLoader = new ImageLoader(this.requestQueue, this.cacheManager);
		this.inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		this.progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);


		introEditText = (EditText) findViewById(R.id.circle_intro);
		nameEditText = (EditText) findViewById(R.id.circle_name);
		photoImageView = (RoundedImageView) findViewById(R.id.photo_imageview);
		photoImageView.setOnClickListener(this);
		rightButton.setOnClickListener(new CreateCircleSubmitListener(this));
		leftButtonLayout.setOnClickListener(this);
	}

	// Hides the soft keyboard.
	protected void initPage() {
		// Any view's window token works here because both text fields sit in the same window;
		// onClick calls this before opening the crop dialog so the keyboard is not left over it.
		if (this.inputMethodManager.isActive()) {
			this.inputMethodManager.hideSoftInputFromWindow(introEditText.getWindowToken(), 0);
		}

	}

    String croppedPath1;

	int selectedId = -1;
	String selectedIdText = "-1";
	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_imageview: {
			initPage();
			this.imageCropper.showDialog();
		}
			break;
		case R.id.login_top_bar_left:
			back();
			break;
		default:
			break;
		}
	}

	String logoPath;
	Bitmap logoBitmap;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		if (this.imageCropper != null) {
			// handleResult yields the path of the cropped file or null, and null leaves everything
			// unchanged; only a path that also decodes to a bitmap updates croppedPath and
			// hasLogo, so a failed decode keeps any earlier logo.
			String url = this.imageCropper.handleResult(requestCode, resultCode, imageReturnedIntent);
            
			if (url != null) {
				YUILogUtil.error("CropImageNotification", "url:"+url);
				logoBitmap = decodeBitmap(url);
                if (logoBitmap != null) {
                	croppedPath = url;
                	hasLogo = true;
                	photoImageView.setImageBitmap2(logoBitmap);
                }
			}
		}
	}

    /**
     * Decodes the whole file at full size with two bytes per pixel (RGB_565, no alpha channel)
     * instead of four; BitmapFactory.decodeFile returns null when the file is missing or cannot be
     * decoded, and that null is passed straight back to the caller.
     */
    public static Bitmap decodeBitmap(String path) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			bitmap = BitmapFactory.decodeFile(path, options);
		} catch (Exception e) {
			e.printStackTrace();
			if (null != bitmap) {
				bitmap.recycle();
			}
		}
		return bitmap;
	}

	Response.ErrorListener errorListener = new CreateCircleErrorListener(this);
	Handler handler = new CreateCircleHandler(this);

	Response.Listener<JSONObject> responseListener = new CreateCircleResponseListener(this);

	/**
	 * Set to true only after a logo bitmap decoded successfully in onActivityResult.
	 */
	boolean hasLogo = false;

	/*
	 * start submitting circle data
	 */
	final void submitCircle(final String name, final String intro, String logo) {
		// weiba_name and intro are always sent, even when empty, while logo is added only when the
		// caller passes something other than "-1", so "-1" means no logo; for example
		// submitCircle("A", "", "-1") sends just two keys.
		Map<String, Object> circleParams = new HashMap();
		circleParams.put("weiba_name", name);
		circleParams.put("intro", intro);
		if (!logo.equals("-1")) {
			circleParams.put("logo", logo);
		}

		// RequestFactory builds the request, and its success and failure go to responseListener
		// and errorListener, which are created along with the activity object.
		com.android.volley.toolbox.JsonObjectRequest jsonRequest = RequestFactory.addWeibaRequest(circleParams,  responseListener, errorListener);


		VolleyHelper.getInstance(this).add(jsonRequest);

	}


}

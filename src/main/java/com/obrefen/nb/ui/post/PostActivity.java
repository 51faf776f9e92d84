package com.obrefen.nb.ui.post;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.LoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.adapters.GalleryAdapter;
import com.obrefen.nb.crop.ImagePickDialog;
import com.obrefen.nb.crop.ImagePickerRequestCodes;
import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.dtos.DraftDTO;
import com.obrefen.nb.dtos.PostContentDTO;
import com.obrefen.nb.utils.CacheDirUtil;
import com.obrefen.nb.utils.CacheUtil;
import com.obrefen.nb.utils.ImagePickerUtil;
import com.obrefen.nb.utils.ImageUploadUtil;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.ScreenUtil;
import com.obrefen.nb.utils.ValidationUtil;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.view.FaceInputView;
import com.obrefen.nb.view.MyEditText;
import com.obrefen.nb.view.PromptDialog;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class PostActivity extends BaseLoginActivity implements
		View.OnClickListener, GalleryAdapter.OnGalleryItemListener, FaceInputView.OnFaceClickedListener {
	private static final int DEFAULT_REQUEST_CODE = 1000;
	private final int circleRequestCode = DEFAULT_REQUEST_CODE;

	MyEditText titleEdit, contentEdit;
	TextView addPicView, postToView;
	TextView chooseCircleView;
	List<String> uploadPaths;
	List<String> tempPaths;
	List<PostContentDTO> contents;
	ProgressDialog progressDialog;
	String pendingText = "";
	
	private long lastPostTime;
	private Pattern emojiPattern;

	private ImagePickDialog imagePicker;
	
	private boolean imagesUploading = false;
	boolean uploading = false;
	int pendingCount;
	int uploadCount;
	
	private InputMethodManager inputMethodManager;
	private final int loginRequestCode = 555;
	private final int imagePickerRequestCode = 777;
	PromptDialog.Builder dialogBuilder;
    PromptDialog draftDialog;
	Handler handler = new PostUploadHandler(this);
	boolean posting = false;
	CircleInfoDTO circleInfo;
	
	RecyclerView picRecycler;
	GalleryAdapter imageAdapter;
	public List<Bitmap> bitmaps;
	
	String jsContent,title,topicId;
	Timer saveTimer;
	TimerTask saveTimerTask;
	
	TextView bugReportView;
	public static String bugReportHeader = "Bug报告:\n\n";
    DraftDTO draft;
    ImageView faceButton;
    LinearLayout faceLayout;
    
    boolean resumed = true;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_post;
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back,true, R.string.title_post,true, R.string.btn_post);
		draft=new DraftDTO();
		emojiPattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
		Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
		bugReportView = (TextView) findViewById(R.id.bug_report);
		
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		contents = new ArrayList<PostContentDTO>();
		uploadPaths = new ArrayList<String>();
		tempPaths = new ArrayList<String>();
		
		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				progressDialog.setMessage("正在发表爆料...");
				
			}
		});
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				posting = false;
				uploading = false;
			}
		});
		titleEdit = (MyEditText) findViewById(R.id.edit_title);
		contentEdit = (MyEditText) findViewById(R.id.edit_content);
		postToView = (TextView) findViewById(R.id.post_to);
		addPicView = (TextView) findViewById(R.id.add_pic);
		chooseCircleView = (TextView) findViewById(R.id.choose_circle);

		String uploadDir = CacheDirUtil.getDirPath("/shuashua/image/cache/tmp", this.getApplicationContext());
		imagePicker = new ImagePickDialog(this, uploadDir + File.separator + "userheader.png", false);

		leftButtonLayout.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		addPicView.setOnClickListener(this);

		chooseCircleView.setOnClickListener(this);

		postToView.setVisibility(View.GONE);
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			try {
				circleInfo = intent.getParcelableExtra("circleInfoDTO");
				topicId = intent.getStringExtra("topic_id");
			} catch (Exception e) {
			}
		}
		
		picRecycler = (RecyclerView) findViewById(R.id.recyclerViewPost);
		picRecycler.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		picRecycler.setLayoutManager(layoutManager);
		bitmaps = new ArrayList<Bitmap>();
		imageAdapter = new GalleryAdapter(this, handler,bitmaps);
		
		
		imageAdapter.setListener(this);
		picRecycler.setAdapter(imageAdapter);
		
		LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)picRecycler.getLayoutParams();
		int dimension=getResources().getDimensionPixelSize(R.dimen.topic_recyclerview_height);
		layoutParams.height=dimension;
		
		
		faceButton=(ImageView)findViewById(R.id.img_face);
		faceButton.setOnClickListener(this);
		faceLayout=(LinearLayout)findViewById(R.id.linear_img_face);
		
		// 恢复已保存的草稿
		try{
			DraftDTO draftDTO=(DraftDTO)PreferenceStore.getObject(this, "draftDTO");
			if(draftDTO!=null){
				titleEdit.setText(draftDTO.getTitle_text());
				contentEdit.setText(draftDTO.getContent_text());
				BitmapDecoder.paths.addAll(draftDTO.getImagepaths());
				PreferenceStore.saveObject(this, null, "draftDTO");
			}
		}catch(Exception e){
		}
		
	}
	
	public class FacePopupWindow extends PopupWindow{
		final PostActivity postActivity = PostActivity.this;
		public FacePopupWindow(Context context,View parentView){
			View mView=View.inflate(context, R.layout.item_popup_face,null);
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2);
			mView.startAnimation(animation);
			int w=ViewGroup.LayoutParams.MATCH_PARENT;
			int h=ViewGroup.LayoutParams.WRAP_CONTENT;
			this.setWidth(w);
			this.setHeight(h);
			this.setBackgroundDrawable(new BitmapDrawable());
			this.setFocusable(true);//点击空白处时，隐藏掉pop窗口
			this.setOutsideTouchable(true);
			this.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					faceButton.setTag(R.id.faceView, "isHide");
				}
			});
			try {
				this.setContentView(mView);
			} catch (Error e) {
			}
			this.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			this.update();
			FaceInputView input_view=((FaceInputView)mView.findViewById(R.id.face_input_view));
			input_view.setOnFaceClickedListener(PostActivity.this);
		}
	}
	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListeners() {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_face:
			hideKeyboard();
			RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)faceLayout.getLayoutParams();
			layoutParams.bottomMargin=ScreenUtil.dip2px(this.getApplicationContext(), 271.0F);
			faceLayout.setLayoutParams(layoutParams);
			new FacePopupWindow(this,faceLayout);
			break;
		
		case R.id.add_pic:
			imagePicker.showDialog();
			break;
			
		case R.id.choose_circle:
			Intent intent = new Intent(this, SelectCircleActivity.class);
			String from;
			from = "post";
			intent.putExtra("from", from);
			startActivityForResult(intent, DEFAULT_REQUEST_CODE);
			// 统计
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("from", "SelectCircle");
			MobclickAgent.onEvent(this, "CircleSearch", hashMap);
			break;
		case R.id.login_top_bar_left:
			back();
			break;

		case R.id.login_top_bar_right:
			long nowTime = System.currentTimeMillis();
			if (nowTime - lastPostTime < 1000) {
				return;
			}
			lastPostTime = nowTime;
			MobclickAgent.onEvent(this, "Post");
			hideKeyboard();
			if (!PreferenceStore.isLoggedIn(this)) {
				Intent intent1 = new Intent(this, LoginActivity.class);
				intent1.putExtra("fromarticle", "true");
				startActivityForResult(intent1, loginRequestCode);
			}
			else {
				submitPost();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
		if (resultCode == RESULT_OK) {
			if (requestCode==circleRequestCode) {
				CircleInfoDTO tempInfo = (CircleInfoDTO) intent.getParcelableExtra("circleInfoDTO");

				if (tempInfo != null) {
					circleInfo = tempInfo;
				}
				if (circleInfo != null) {
					postToView.setVisibility(View.VISIBLE);
					final String publishTo = "即将发表于 " + circleInfo.getWeiba_name();
					SpannableString span = new SpannableString(publishTo);
					span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color_text)), 6,
							publishTo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					postToView.setText(span);
				}
			} 
			if (requestCode == imagePickerRequestCode) {
				BitmapDecoder.paths.addAll(intent.getStringArrayListExtra("images"));
				ImageGridAdapter.selectedImages.clear();
			}
			if ((requestCode == ImagePickerRequestCodes.CAMERA_REQUEST_CODE || requestCode == ImagePickerRequestCodes.GALLERY_REQUEST_CODE) && imagePicker != null) {
				String path = imagePicker.handleResult(requestCode, resultCode, intent);
				if(path!=null && path!=null){
					Uri uri=Uri.parse(path);
					Bitmap bitmap=null;
					try {
						bitmap=BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					if (bitmap != null) {
						bitmap.getWidth();
						bitmap.getHeight();
						int screenWidth=ScreenUtil.getScreenWidth(this);
						screenWidth=screenWidth/5;
						
						Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, screenWidth, true);
						contentEdit.insertBitmap(this, newBitmap, uri);
					}
				}
			}
			super.onActivityResult(requestCode, resultCode, intent);
		}
		
	}

	final int processImages() throws IOException {
		for (int i = 0; i < BitmapDecoder.paths.size(); i++) {
			processImage(BitmapDecoder.paths.get(i));
		}
		return 0;
	}

	private void processImage(String path) {
		YUILogUtil.error("picPath", path);
		int i = path.lastIndexOf("/");
		String picPath = path.substring(i + 1, path.length());

		try {
			CacheUtil.compressImage(picPath, path);
			long pathSize=CacheUtil.getFileSize(this, path)/1024;
			
			if (pathSize <256) {
				YUILogUtil.error("pathIMGless256k++++++++++++++++", path);
				uploadPaths.add(path);
			} else {
				YUILogUtil.error("pathIMGOver256k++++++++++++++++", path);
				uploadPaths.add(CacheUtil.cachePath + picPath +".JPEG");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private int readImageHeight(String path) throws IOException{
	    int height = 0;
	    BufferedInputStream bis = 
	      new BufferedInputStream(new FileInputStream(new File(path)));
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeStream(bis, null, options);
	    bis.close();
	    YUILogUtil.error("outWidth++++++++++++++",String.valueOf(options.outWidth));
	    YUILogUtil.error("outHeight+++++++++++++++++",String.valueOf(options.outHeight));
	    height=options.outHeight;
	    return height;
	}

	private void submitPost() {
		if (validateInput() && !posting) {
			progressDialog.setMessage("正在发表爆料...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			posting = true;
			clearUploadState();
			Thread thread=new Thread(new PostPrepareRunnable(this));
			thread.start();
		}
	}
	
	final void sendPostRequest(){
		Map<String, Object> paramsMap = new HashMap<String,Object>();
		paramsMap.put("weiba_id", circleInfo.getWeiba_id());
		paramsMap.put("title", title);
		paramsMap.put("jscontent", jsContent);
		if(topicId!=null){
			paramsMap.put("topic_id", topicId);
		}
		com.android.volley.toolbox.JsonObjectRequest request=RequestFactory.createPostRequest(paramsMap, responseListener, errorListener);
		VolleyHelper.getInstance(PostActivity.this).addToRequestQueue(request);
	}
	
	private boolean validateInput() {
		title = titleEdit.getText().toString().trim();
		if (!ValidationUtil.isTextLengthValid(titleEdit.getText().toString().trim())) {
			Toast.makeText(this, getString(R.string.title_length_litmit), Toast.LENGTH_SHORT).show();
			return false;
		}
		title = removeEmoji(title);
		if (title.trim().length() == 0) {
			Toast.makeText(this, "标题不含emoji表情", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (contentEdit.getText().toString().trim().equals("")&&BitmapDecoder.paths.size()==0) {
			Toast.makeText(this, getString(R.string.content_empty), Toast.LENGTH_SHORT).show();
			return false;
		}
		if (circleInfo == null) {
			Toast.makeText(this, getString(R.string.choose_circle), Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	final int parseContentImages(String text) {
		Pattern pattern = Pattern.compile("\\[\\[.*?\\]\\]");
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			String string = matcher.group();
			// 把图片路径解析出来
			uploadContentImage(string);
		}
		Log.e("before", text);
		String textFormatted = text.replaceAll("\\[\\[.*?\\]\\]", "\n[[]]\n");
		Log.e("after", textFormatted);
		splitContentParagraphs(textFormatted);
		return 0;
	}
	
	private void uploadContentImage(String string) {
		String picPath = string.substring(2, string.length() - 2);
		Log.e("picPath",picPath);
		int i = picPath.lastIndexOf("/");
		String imageName = picPath.substring(i + 1, picPath.length());
		Uri uri = Uri.parse(string.substring(2, string.length() - 2));
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
			CacheUtil.saveBitmap(bitmap, "" + imageName, PostActivity.this, uri);
			long pathSize=CacheUtil.getUriFileSize(PostActivity.this, uri)/1024;
			if (pathSize < 512) {
				String uriNew = CacheUtil.getUriPath(PostActivity.this, uri);
				YUILogUtil.error("pathIMG++++++++++++++++", uriNew);
				uploadPaths.add(uriNew);
			} else {
				uploadPaths.add(CacheUtil.cachePath + imageName + ".JPEG");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void splitContentParagraphs(String newText) {
		Scanner scan = new Scanner(newText);
		while (scan.hasNext()) {
			final String text = scan.nextLine();
			final PostContentDTO textDTO = new PostContentDTO();
			if (text.equals("[[]]")) {
				textDTO.setImg("[[]]");
				textDTO.setP("");
			} else {
				textDTO.setP(text);
				textDTO.setImg("");
			}
			contents.add(textDTO);
			System.out.println(text);
		}
	}

	final int splitPlainParagraphs(String text) {
		Scanner scan = new Scanner(text);
		while (scan.hasNext()) {
			final String temp = scan.nextLine();
			PostContentDTO textDTO = new PostContentDTO();
			if (temp != null && !temp.trim().equals("")) {
				String plain = removeEmoji(temp);
				textDTO.setP(plain);
				textDTO.setImg("");
				contents.add(textDTO);
			}
			
		}
		return 0;
	}

	public String removeEmoji(String text) {
		return text.replaceAll("[^\\u0000-\\uFFFF]", "");
	}

	void startUpload(List<String> uploadPaths) {
		uploading = true;
		imagesUploading = true;
		uploadCount = uploadPaths.size();
		
		ImageUploadUtil.uploadFile(this, handler, uploadPaths.get(0));
	}
    
	final String contentJson() {
		final com.google.gson.Gson gson = new com.google.gson.Gson();
		return gson.toJson(contents);
	}

	@Override
	@SuppressLint("NewApi")
	public void back() {
		String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        if (title.equals("") && content.equals("")&&BitmapDecoder.paths.size()==0) {
        	hideKeyboard();
        	finish();
        }else{
			dialogBuilder = new PromptDialog.Builder(this, true).setTitle("是否保存草稿?").setButton1("不保存", new View.OnClickListener() {
				public void onClick(View v) {
					hideKeyboard();
					draftDialog.dismiss();
					initPage();
				}
			}).setButton2("保存", new View.OnClickListener() {
				public void onClick(View v) {
					hideKeyboard();
					draftDialog.dismiss();
					draft.setTitle_text(title);
					draft.setContent_text(content);
					draft.setImagepaths(BitmapDecoder.paths);
					
					PreferenceStore.saveObject(PostActivity.this, draft, "draftDTO");
					
					initPage();
				}
			});
			dialogBuilder.setCanceledOnTouchOutside(true);
			dialogBuilder.setButton2TextColor(getResources().getColor(R.color.tab_text_selected));
			draftDialog = dialogBuilder.create();
			dialogBuilder.getInput_content().setVisibility(View.GONE);
			draftDialog.show();
		}
	}

	protected void initPage(){
		finish();
		
		BitmapDecoder.paths.clear();
		BitmapDecoder.bitmaps.clear();
		BitmapDecoder.count=0;
	}
	
	protected void hideKeyboard() {
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
		}
	}

	private void clearUploadState() {
		uploadPaths.clear();
		contents.clear();
		tempPaths.clear();
	}
	
	 Response.Listener<JSONObject> responseListener=new PostResponseListener(this);
	 Response.ErrorListener errorListener=new PostVolleyErrorListener(this);
	 
	
	@Override
	protected void onDestroy() {
		cancelSaveTimer();
		initPage();
		CacheUtil.clearCache();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		runOnUiThread(new PostLoadRunnable(this));
	}

	public void startImageLoading() {
		new Thread(new BitmapLoadRunnable(this)).start();
	}

	final void refreshImages() {
		bitmaps.clear();
		bitmaps.addAll(BitmapDecoder.bitmaps);
		imageAdapter.notifyDataSetChanged();
	}
	
	final void startSaveTimer(){
		if(saveTimer==null)
			saveTimer=new Timer();
		if(saveTimerTask==null){
			saveTimerTask=new PostTimeoutTask(this);
		}
		if(saveTimer==null||saveTimerTask==null)
			return;
		if(saveTimerTask!=null){
			saveTimerTask.cancel();
		 	saveTimerTask=new PostTimerTask(this);
		 }
		saveTimer.schedule(saveTimerTask, 120000);
	}
	
	private void cancelSaveTimer(){
		if(saveTimer!=null){
			saveTimer.cancel();
			saveTimer=null;
		}
		if(saveTimerTask!=null){
			saveTimerTask.cancel();
			saveTimerTask=null;
		}
	}

	@Override
	public void onImageClick(int position, View view) {
		// 最后一项为添加图片
		if (position == BitmapDecoder.bitmaps.size()) {
			ImagePickerUtil.prepare(this);
			startActivityForResult(new Intent(this, ImagePickerActivity.class), imagePickerRequestCode);
		} else {
			Intent intent = new Intent(this, PhotoActivity.class);
			intent.putExtra("ID", position);
			startActivity(intent);
		}
	}

	@Override
	public void onDeleteClick(int position, View view) {
		YUILogUtil.error("onDeleteIconClick---------------", String.valueOf(position));
		BitmapDecoder.paths.remove(position);
		BitmapDecoder.bitmaps.remove(position);
		BitmapDecoder.count--;
		resumed = false;
		runOnUiThread(new PostReloadRunnable(this));
	}

	@Override
	public void onFaceClicked(String face) {
		if (face != null && contentEdit != null) {
			int selectionStart = contentEdit.getSelectionStart();
			int selectionEnd = contentEdit.getSelectionEnd();
			if (selectionStart < 0) {
				contentEdit.append(face);
			} else {
				contentEdit.getText().replace(Math.min(selectionStart, selectionEnd),
						Math.max(selectionStart, selectionEnd), face, 0, face.length());
			}
		}
	}
}

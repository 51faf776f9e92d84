/*
 * Shows the device's photo albums in a grid and returns the chosen image paths to the caller under
 * the "images" key. AlbumManager supplies the folders. A folder named "Camera" or "camera" is
 * moved to the front, and the first folder fills the grid; FolderPopupWindow lets the user switch
 * folders. Chosen paths live in the static ImageGridAdapter.selectedImages, so they outlive this
 * activity until something clears them. A camera path also exists: initPage shoots a photo into a
 * temp file, PhotoActivity2 confirms it, and on confirmation that one path is returned alone.
 */
package com.obrefen.nb.ui.post;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.album.AlbumFolder;
import com.obrefen.nb.album.AlbumManager;
import com.obrefen.nb.crop.ImagePickerRequestCodes;
import com.obrefen.nb.utils.CacheDirUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ImagePickerActivity extends BaseLoginActivity implements
		FolderPopupWindow.OnFolderSelectListener, ImageGridAdapter.ImageSelectListener {

	private GridView gridView;
	private TextView chooseDirText;
	private TextView totalCountText;
	private List<String> imagePaths;
	private ImageGridAdapter gridAdapter;
	AlbumManager albumManager;
	RelativeLayout bottomLayout;
	FolderPopupWindow dirPopup;
	ProgressDialog progressDialog;
	LinearLayout grayBackgroundLayout;
	List<AlbumFolder> folders;
	private int screenHeight;
	private int selectedIndex;
	private HashSet<String> selectedPaths = new HashSet<String>();
	int folderIndex = 0;
	private boolean isFirstLoad = true;
	private int displayState;
	View selectView;
	private final int cameraRequestCode = 666;
	String photoPath;
	private File cameraFile;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_image_picker;
	}

	@Override
	protected void initViews() {
		// The views must be found before loadImages runs, because showImages and setupFolderPopup
		// write into gridView and chooseDirText.
		setTopBarWithResId(true, R.string.back, true,
				R.string.title_image_picker, true, R.string.complete);

		imagePaths = new ArrayList<String>();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		albumManager=AlbumManager.getInstance();
		albumManager.init(getApplicationContext());
		
		findViews();
		loadImages();
		setListeners();
		
		// The selection is a static list, so backing out clears it; otherwise the next picker
		// would open with these images still chosen.
		this.leftButtonLayout.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                ImageGridAdapter.selectedImages.clear();
                finish();
            }

        });
		this.rightButton.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                Bundle bundle = new Bundle();
                // The cast requires selectedImages to be an ArrayList at runtime, because
                // putStringArrayList accepts only that type.
                bundle.putStringArrayList("images",
                        (ArrayList<String>) ImageGridAdapter.selectedImages);
                i.putExtras(bundle);
                ImagePickerActivity.this.setResult(RESULT_OK,i);
                finish();
            }
        });
	}

	/**
	 * Moves only the first folder whose name matches and then stops, because remove and add shift
	 * the indices. Example: [A, Camera, B] becomes [Camera, A, B]. With no match, or a null or
	 * empty list, the order is unchanged.
	 */
	private void moveCameraFolderFirst() {
		if (folders != null && folders.size() > 0) {
			for (int i = 0; i < folders.size(); i++) {
				AlbumFolder fol = folders.get(i);
				if (fol.name.equals("Camera") || fol.name.equals("camera")) {
					folders.remove(i);
					folders.add(0, fol);
					break;
				}
			}
		}
	}

	private void findViews() {
		gridView = (GridView) findViewById(R.id.id_gridView);
		chooseDirText = (TextView) findViewById(R.id.id_choose_dir);
		totalCountText = (TextView) findViewById(R.id.id_total_count);
		bottomLayout = (RelativeLayout) findViewById(R.id.id_bottom_ly);
		grayBackgroundLayout = (LinearLayout) findViewById(R.id.bg_gray);
		selectView = findViewById(R.id.view_select);
	}

	private void setListeners() {

		selectView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// displayState and folderIndex stay at 0 in this class, so both checks below test
				// the first folder. The popup opens only when that folder has images.
				if (folders == null || folders.isEmpty()) {
					return;
				}
				if (displayState == 0) {
					if (folders.get(0).getImageCount() == 0) {
						return;
					}
				}

				if (folders.get(folderIndex).getImageCount() == 0) {
					return;
				}
				// Shows the gray overlay with the popup; the popup's dismiss listener hides it
				// again.
				grayBackgroundLayout.setVisibility(View.VISIBLE);
				dirPopup.setAnimationStyle(R.style.anim_popup_dir);
				dirPopup.showAsDropDown(bottomLayout, 0, 0);
			}
		});

		totalCountText.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (ImageGridAdapter.selectedImages.size() == 0) {
					Toast.makeText(ImagePickerActivity.this, "至少选择一张图片",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					Intent i = new Intent();
					Bundle bundle = new Bundle();
					bundle.putStringArrayList("images",
							(ArrayList<String>) ImageGridAdapter.selectedImages);
					i.putExtras(bundle);
					setResult(RESULT_OK, i);
					finish();
				}
			}
		});
	}

	@Override
	public void onFolderSelected(AlbumFolder folder, int lastShowCount) {
		for (int i = 0; i < folders.size(); i++) {
			folders.get(i).setSelected(false);
		}
		folders.get(lastShowCount).setSelected(true);
		if (dirPopup != null) {
			dirPopup.getListAdapter().notifyDataSetChanged();
		}
		// Index 0 passes true as the fifth adapter argument, the same as showImages does for the
		// first folder; every other index passes false.
		if (lastShowCount == 0) {
			gridAdapter = new ImageGridAdapter(getApplicationContext(),
					folder.images, R.layout.grid_item, folder.allImages, true, folder);

		} else {
			gridAdapter = new ImageGridAdapter(getApplicationContext(),
					folder.images, R.layout.grid_item, folder.allImages, false, folder);
		}
		gridAdapter.setImageSelectListener(this);
		gridView.setAdapter(gridAdapter);
		chooseDirText.setText(folder.name);
		dirPopup.dismiss();
	}

	@Override
	protected void initData() {
		

	}

	/**
	 * The order matters: showImages and setupFolderPopup both treat folders.get(0) as the default,
	 * so the Camera folder must already be moved to the front.
	 */
	private void loadImages() {
		folders=albumManager.getFolders(true);
		moveCameraFolderFirst();
		showImages();
		setupFolderPopup();	
	}

	private void showImages() {
		// An empty folder list leaves the grid without an adapter and only shows a toast.
		if (folders.size() == 0) {
			Toast.makeText(getApplicationContext(), "擦，一张图片没扫描到", Toast.LENGTH_SHORT).show();
		} else {
			AlbumFolder album = folders.get(0);
			gridAdapter = new ImageGridAdapter(getApplicationContext(),
					album.images, R.layout.grid_item, album.allImages, true, album);
			gridAdapter.setImageSelectListener(this);
			gridView.setAdapter(gridAdapter);
		}
	}

	private void setupFolderPopup() {
		if (folders != null && folders.size() > 0) {
			for (int i = 0; i < folders.size(); i++) {
				folders.get(i).setSelected(false);
			}
			folders.get(0).setSelected(true);
		}
		// The popup is always built, even when there are no folders, and is 70% of the screen
		// tall. For example, a 1920 px screen gives (int)(1920 * 0.7) = 1344 px.
		dirPopup = new FolderPopupWindow(LayoutParams.MATCH_PARENT,
				(int) (screenHeight * 0.7), folders, LayoutInflater.from(
						getApplicationContext()).inflate(R.layout.list_dir,
						null));
		dirPopup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				grayBackgroundLayout.setVisibility(View.GONE);
			}

		});
		dirPopup.setOnFolderSelectListener(this);
		if (folders != null && folders.size() > 0) {

			chooseDirText.setText(folders.get(0).name);
		
		}
	}

	@Override
	public void back() {
		ImageGridAdapter.selectedImages.clear();
		finish();

	}

	@Override
	public void initPage() {
		// The file name is the current time in milliseconds. photoPath must be set before the
		// camera starts, because handler messages 546 and 819 both read it later.
		photoPath=CacheDirUtil.getDirPath("/shuashua/image/cache/tmp", getApplicationContext())+File.separator+System.currentTimeMillis()+".jpg";
	    ImagePickerRequestCodes.startCamera(this, photoPath);
		
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, and super.onActivityResult is reached only in that case. The
		// camera result opens the preview, while the preview result either returns the photo or
		// refreshes the grid.
		if (resultCode == RESULT_OK) {
			if (requestCode == ImagePickerRequestCodes.CAMERA_REQUEST_CODE) {
				// Message 546 is sent to the handler instead of starting PhotoActivity2 directly
				// from here.
				handler.sendEmptyMessage(546);
			} else if (requestCode == cameraRequestCode) {
				if(data.getExtras()!=null){
				      // A missing or false "confirmed" flag keeps the picker open and only redraws
				      // the grid.
				      boolean confirm=data.getExtras().getBoolean("confirmed", false);
				      if(confirm){
				    	  handler.sendEmptyMessage(819);
				      }else{
				    	  gridAdapter.notifyDataSetChanged();  
				      }
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 546:
				 // Opens the preview for the captured file under cameraRequestCode, so its result
				 // comes back through the branch that checks "confirmed".
				 Intent i = new Intent(ImagePickerActivity.this,PhotoActivity2.class);
				 Bundle bundle=new Bundle();
				 bundle.putString("path", photoPath);
				 i.putExtras(bundle);
				 startActivityForResult(i, cameraRequestCode);
				break;
			case 819:
				// Returns only the camera photo, as a one-element list under the same "images" key
				// the grid path uses, ignoring any grid selection.
				Intent i2 = new Intent();
				ArrayList<String> list=new ArrayList<String>();
				list.add(photoPath);
				Bundle bundle2 = new Bundle();
				bundle2.putStringArrayList("images",
						list);
				i2.putExtras(bundle2);
				setResult(RESULT_OK, i2);
				finish();
				default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Dismisses any open dialog before the activity is torn down and drops the reference.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}

	@Override
	protected void initListeners() {

	}

}

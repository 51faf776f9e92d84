/*
 * Shows an update prompt whose text, download URL and version come from the launching intent's
 * extras. Confirming broadcasts a "callback_receiver_action" intent of type "downloadAPK" carrying
 * those values and closes the dialog, while cancelling only closes it. Checkbox changes go to a
 * separate listener that is given this activity.
 */
package com.obrefen.nb.utils.version;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obrefen.nb.R;

/**
 * 版本更新对话框：升级，不升级
 */
public class UpdateActivity extends Activity implements View.OnClickListener {

	Button okButton;
	
	Button cancelButton;
	

	CheckBox checkBox;
	
	TextView contentText;

	/**
	 * These empty defaults remain when the intent has no extras; a missing key instead sets the
	 * field to null, which onClick checks.
	 */
	String apkUrl ="";
	
	String versionCode ="";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无TITLE样式
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 布局
		setContentView(R.layout.update_dialog);

		// 从布局文件中获取布局控件
		okButton = (Button) findViewById(R.id.umeng_update_id_ok);

		cancelButton = (Button) findViewById(R.id.umeng_update_id_cancel);

		checkBox = (CheckBox) findViewById(R.id.umeng_update_id_check);
		
		contentText = (TextView) findViewById(R.id.umeng_update_content);

		Intent data = getIntent();
		if (data.getExtras() != null) {
			String content = data.getExtras().getString("description");
			// Only a non-empty description replaces the layout's default content text.
			if (content != null && !content.equals("")) {
				contentText.setText(content);
			}
			apkUrl = data.getExtras().getString("apk_url");
			versionCode = data.getExtras().getString("version_code");
		}
		// 设置按钮的点击事件
		okButton.setOnClickListener(UpdateActivity.this);
		cancelButton.setOnClickListener(UpdateActivity.this);

		// 为多选框的状态变更设置事件监听
		checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
	}

	/*
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.umeng_update_id_ok: {
			Intent intent = new Intent("callback_receiver_action");
			intent.putExtra("type", "downloadAPK");
			// A null value is left out, so the receiver sees that extra as absent rather than
			// null.
			if(apkUrl!=null){
				intent.putExtra("apk_url", apkUrl);
			}
			if(versionCode!=null){
				intent.putExtra("version_code", versionCode);
			}
			
			this.sendBroadcast(intent);
			finish();
			break;
		}
		case R.id.umeng_update_id_cancel: {
			finish();
			break;
		}
		default: {
			break;
		}
		}
	}

}

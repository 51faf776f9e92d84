/*
 * Save handler for the intro screen that compares the trimmed text with the stored intro. Empty
 * text shows a toast. Unchanged text just closes the screen. New text opens the activity's
 * existing progress dialog, which an outside touch cannot close, and submits the text.
 */
package com.obrefen.nb.ui.me;

import android.view.View;
import android.widget.Toast;

import com.obrefen.app.R;

class ModifyUserIntroSaveClickListener implements View.OnClickListener {
	final ModifyUserIntroActivity owner;
	ModifyUserIntroSaveClickListener(ModifyUserIntroActivity owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.editText.getText().toString().trim().equals("")) {
			Toast.makeText(owner, owner.getString(R.string.toast_empty_intro),
					Toast.LENGTH_SHORT).show();
		} else if (owner.editText.getText().toString().trim()
				.equals(owner.userInfo.getIntro())) {
			owner.hideSoftInput();
			owner.back();
		} else {
			owner.hideSoftInput();
			owner.progressDialog.setMessage("保存个性签名...");
			owner.progressDialog.setCanceledOnTouchOutside(false);
			owner.progressDialog.show();
			owner.submitIntro(owner.editText.getText().toString().trim());
		}
	}
}

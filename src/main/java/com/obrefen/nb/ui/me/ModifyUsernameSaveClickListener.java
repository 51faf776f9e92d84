/*
 * Save handler for the username screen. Trimmed text that fails ValidationUtil's nickname length
 * check shows a toast. Text equal to the current name just closes the screen. Any other name is
 * submitted while a progress dialog is shown.
 */
package com.obrefen.nb.ui.me;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.obrefen.app.R;
import com.obrefen.nb.utils.ValidationUtil;

class ModifyUsernameSaveClickListener implements View.OnClickListener {
	final ModifyUsernameActivity owner;
	ModifyUsernameSaveClickListener(ModifyUsernameActivity owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// check nickname length
		if (!ValidationUtil.isNicknameLength(owner.editText.getText()
				.toString().trim())) {
			Toast.makeText(owner, owner.getString(R.string.nickname_length_litmit),
					Toast.LENGTH_SHORT).show();
		} else if (owner.editText.getText().toString().trim()
				.equals(owner.userInfo.getUname())) {
			owner.hideSoftInput();
			owner.back();
		} else {
			// A new dialog is built for every save and stored on the activity, where the error
			// listener later cancels it.
			owner.progressDialog = new ProgressDialog(owner, ProgressDialog.THEME_HOLO_LIGHT);
			owner.progressDialog.setMessage("保存用户名...");
			owner.progressDialog.setCanceledOnTouchOutside(false);
			owner.progressDialog.show();

			owner.submitUsername(owner.editText.getText().toString().trim());
		}
	}
}

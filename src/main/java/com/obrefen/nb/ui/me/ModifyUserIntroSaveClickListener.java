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
		if (owner.inputField.getText().toString().trim().equals("")) {
			Toast.makeText(owner, owner.getString(R.string.toast_empty_intro),
					Toast.LENGTH_SHORT).show();
		} else if (owner.inputField.getText().toString().trim()
				.equals(owner.userInfo.getIntro())) {
			owner.hideInput();
			owner.back();
		} else {
			owner.hideInput();
			owner.loadingDialog.setMessage("保存个性签名...");
			owner.loadingDialog.setCanceledOnTouchOutside(false);
			owner.loadingDialog.show();
			owner.saveIntro(owner.inputField.getText().toString().trim());
		}
	}
}

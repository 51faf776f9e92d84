package com.obrefen.nb.ui.me;

import android.view.View;
import android.widget.Toast;

import com.obrefen.app.R;

class ModifyAddressSaveClickListener implements View.OnClickListener {
	final ModifyAddressActivity owner;
	ModifyAddressSaveClickListener(ModifyAddressActivity owner){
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
			owner.loadingDialog.setMessage("保存信息...");
			owner.loadingDialog.setCanceledOnTouchOutside(false);
			owner.loadingDialog.show();
			owner.pendingValue = owner.inputField.getText().toString().trim();
			owner.saveValue(owner.inputField.getText().toString().trim());
		}
	}
}

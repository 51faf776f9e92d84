// Stand-in for Umeng update (not served by any registry here): the update dialog's button listener.
package com.umeng.update;

public interface UmengDialogButtonListener {
	void onClick(int status);
}

/*
 * Replaces the context menu's paste so the clipboard's first item is inserted as plain text over
 * the selection.
 */
package com.obrefen.nb.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that pastes the clipboard as plain text.
 */
public class PasteEditText extends EditText {

	public PasteEditText(Context context) {
		super(context);
	}

	public PasteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		if (id == android.R.id.paste) {
			ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = clipboard.getPrimaryClip();
			// An empty clipboard falls through to the default paste.
			if (clip != null && clip.getItemCount() > 0) {
				CharSequence text = clip.getItemAt(0).coerceToText(getContext());
				// toString drops any styling that coerceToText keeps; with no selection the start
				// and end are equal, so the text goes in at the cursor.
				getText().replace(getSelectionStart(), getSelectionEnd(), text.toString());
				return true;
			}
		}
		return super.onTextContextMenuItem(id);
	}
}

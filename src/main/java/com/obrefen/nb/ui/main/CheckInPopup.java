/*
 * Builds a full-width popup from the check-in board layout, wires its close icon to dismiss it,
 * and exposes the points, loading and hits views so a caller can fill them after creation. The
 * popup keeps its activity so that, whenever it is dismissed, DismissListener sets the activity
 * window's alpha back to 1 through setWindowAlpha.
 */
package com.obrefen.nb.ui.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrefen.app.R;
import com.obrefen.nb.view.StrokeTextView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public class CheckInPopup extends PopupWindow implements View.OnClickListener {
	ImageView closeButton;
	com.obrefen.nb.view.StrokeTextView pointsText;
	TextView loadingText;
	TextView hitsText;
	private UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
	/**
	 * Kept so setWindowAlpha can reach the host window; the same object is also passed to the
	 * PopupWindow constructor.
	 */
	private Activity activity;

	public CheckInPopup(Activity activity) {
		super(activity);
		this.activity = activity;
		initView(activity);	
	}
	
	private void initView(final Context context) {
		// Inflated with a null parent, so the root's own layout params are ignored and the popup's
		// size comes from setWidth and setHeight below.
		View v = LayoutInflater.from(context).inflate(R.layout.checkin_board, null);
		setContentView(v);
		closeButton = (ImageView) v.findViewById(R.id.close);
		closeButton.setOnClickListener(this);
		pointsText = (com.obrefen.nb.view.StrokeTextView) v.findViewById(R.id.mypoint);
		// The border text is set alongside the normal text, so code that changes the points must
		// update both to keep them matching.
		pointsText.setText("我的积分 666");
		pointsText.setBorderText("我的积分 666");
		loadingText = (TextView) v.findViewById(R.id.loading);
		hitsText = (TextView) v.findViewById(R.id.hits);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// A non-null background, together with focusable and outside-touchable, is what lets
		// PopupWindow treat outside touches and the back key as dismissal.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setTouchable(true);
		this.update();
		this.setOutsideTouchable(true);	
		this.setOnDismissListener(new DismissListener());
	}	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			dismiss();
			break;			
		default:
			break;
		}		
	}
	
	class DismissListener implements OnDismissListener {
		@Override
		public void onDismiss() {
			setWindowAlpha(1f);
		}
	}
	
	/**
	 * Alpha runs from 0 (transparent) to 1 (opaque); changing the attributes object alone has no
	 * visible effect until setAttributes is called again.
	 */
	public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
	}	
	
	public com.obrefen.nb.view.StrokeTextView getPointsText() {
		return pointsText;
	}

	/**
	 * Only replaces the field; the view inside the popup's layout is untouched, so later getters
	 * return the new object instead.
	 */
	public void setPointsText(com.obrefen.nb.view.StrokeTextView pointsText) {
		this.pointsText = pointsText;
	}

	public TextView getLoadingText() {
		return loadingText;
	}

	public void setLoadingText(TextView loadingText) {
		this.loadingText = loadingText;
	}

	public TextView getHitsText() {
		return hitsText;
	}

	public void setHitsText(TextView hitsText) {
		this.hitsText = hitsText;
	}
}

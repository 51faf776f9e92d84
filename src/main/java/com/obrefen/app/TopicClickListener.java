/*
 * Opens TopicDetailActivity for one topic when its view is clicked, passing the topic's name,
 * special id and style as intent extras.
 */
package com.obrefen.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obrefen.nb.dtos.SpecialInfoDTO;
import com.obrefen.nb.ui.label.TopicDetailActivity;

//话题点击事件
class TopicClickListener implements View.OnClickListener {
	/**
	 * Gives access to the activity used to hide the keyboard and start the next screen.
	 */
	final DetailResponseListener holder;
	private final TextView textView;
	private final SpecialInfoDTO dto;

	TopicClickListener(DetailResponseListener listener, TextView textView,
			SpecialInfoDTO dto) {
		holder = listener;
		this.textView = textView;
		this.dto = dto;
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before the topic screen opens.
		holder.activity.hideInputMethod();
		textView.getText().toString();
		Intent intent = new Intent(holder.activity, TopicDetailActivity.class);
		intent.putExtra("name",dto.getName() );
		intent.putExtra("special_id",dto.getSpecial_id() );
		intent.putExtra("style",dto.getStyle() );
		holder.activity.startActivity(intent);
	}
}

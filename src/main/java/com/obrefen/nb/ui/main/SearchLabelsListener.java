/*
 * Loads hot search labels into SearchActivity. On code 200 each returned string becomes a LabelDTO
 * in hotTags and the adapter is notified. A styled white TextView per string is then added to
 * hotWrap, each with its own HotLabelClickListener. Code 2005 shows a no-more-data toast; other
 * codes are ignored.
 */
package com.obrefen.nb.ui.main;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.response.StringListResponse;
import com.obrefen.nb.utils.ScreenUtil;

import java.util.List;

import org.json.JSONObject;

class SearchLabelsListener implements Response.Listener {

	final SearchActivity activity;

	SearchLabelsListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object arg0) {
		JSONObject response = (JSONObject) arg0;
		handleLabelsResponse(response);
	}
	
	public void handleLabelsResponse(JSONObject response) {
		StringListResponse parser = new StringListResponse();
		parser.parseJsonObject(response);
		switch (parser.getCode()) {
		case 200:
			List<String> list = parser.getStrings();
			for (int i = 0; i < list.size(); i++) {
				LabelDTO label = new LabelDTO();
				label.setName(list.get(i));
				activity.hotTags.add(label);
			}
			activity.hotTagAdapter.notifyDataSetChanged();
			// Each view takes its list index as id; for example, three labels give ids 0, 1 and 2.
			for (int j = 0; j < list.size(); j++) {
				TextView textView = new TextView(activity);
				textView.setTextColor(Color.WHITE);
				textView.setBackgroundResource(R.drawable.bg_search_key_v2);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				textView.setMinHeight(ScreenUtil.dp2px(activity, 20));
				textView.setText(list.get(j));
				textView.setId(j);
				// Passing this listener lets the click handler reach the activity through its
				// activity field.
				textView.setOnClickListener(new HotLabelClickListener(this, textView));
				activity.hotWrap.addView(textView);
			}
			break;
		case 2005:
			// 没有更多
			Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT)
					.show();
			break;
		default:
		}
	}
	
}

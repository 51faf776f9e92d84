package com.obrefen.app;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.dtos.SpecialInfoDTO;
import com.obrefen.nb.response.TopicResponse;

import org.json.JSONArray;
import org.json.JSONObject;

// 文章详情：封面、正文、商品、标签、圈子、相关帖子
class DetailResponseListener implements Response.Listener<JSONObject> {
	final ArticleActivity activity;

	DetailResponseListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		TopicResponse topicResponse = new TopicResponse();
		topicResponse.parseJsonObject(response);
		try {
			// Any exception from closing the dialog is ignored, so parsing continues.
			activity.progressDialog.cancel();
		} catch (Exception e) {
		}
		switch (topicResponse.getCode()) {
		case 200: // 成功
			activity.topic = topicResponse.getTopic();
			// If the topic is missing, none of the views below are touched.
			if (activity.topic == null) {
				break;
			}
			activity.refreshLikeUi();
			activity.uid = activity.topic.getUid();
			activity.sourceUrl = activity.topic.getSource_url();
			activity.titleText.setText(activity.topic.getTitle());
			activity.titleView.setText(activity.topic.getFeed_content());

			// The cover is loaded only in feed-id mode and only when at least one attachment
			// exists. The first attachment is used.
			if (activity.useFeedIdExtra && activity.topic.getAttachInfoDTOs() != null
					&& activity.topic.getAttachInfoDTOs().size() > 0) {
				activity.coverUrl = activity.topic.getAttachInfoDTOs().get(0).getAttach_url();
				activity.coverImage.mHeight = activity.topic.getAttachInfoDTOs().get(0).getHeight();
				activity.coverImage.mWidth = activity.topic.getAttachInfoDTOs().get(0).getWidth();
				activity.coverImage.setImageUrl(activity.coverUrl, activity.imageLoader, new SpecialImageCallback(this));
			}

			activity.bodyWebView.loadDataWithBaseURL(null, activity.topic.getSource_content(), "text/html", "UTF-8", null);

			// 文章里的商品
			activity.goods.clear();
			if (activity.topic.getGoodDTOs() != null) {
				activity.goods.addAll(activity.topic.getGoodDTOs());
			}
			activity.runOnUiThread(new NotifyDataChangedRunnable(this));

			JSONObject data = response.optJSONObject("data");
			// Without a data object, the labels, circle and related posts keep their previous
			// state.
			if (data == null) {
				break;
			}
			// 标签
			activity.hotWordWrap.removeAllViews();
			JSONArray specials = data.optJSONArray("special_info");
			if (specials != null && specials.length() > 0) {
				activity.labelLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < specials.length(); i++) {
					SpecialInfoDTO dto = new SpecialInfoDTO();
					try {
						dto.ObjectToModel(specials.getJSONObject(i));
					} catch (Exception e) {
						continue;
					}
					TextView textView = new TextView(activity);
					textView.setText(dto.getName());
					textView.setTextColor(activity.getResources().getColor(R.color.color_broke_from_group));
					textView.setOnClickListener(new TopicClickListener(this, textView, dto));
					activity.hotWordWrap.addView(textView);
				}
			} else {
				activity.labelLayout.setVisibility(View.GONE);
			}

			// 圈子
			JSONObject weiba = data.optJSONObject("weiba_info");
			if (weiba != null) {
				activity.circleInfo = new CircleInfoDTO();
				try {
					activity.circleInfo.ObjectToModel(weiba);
					activity.circleLayout.setVisibility(View.VISIBLE);
					activity.bindCircleInfo();
				} catch (Exception e) {
					// If parsing fails, circleInfo is reset and the circle layout's visibility is
					// left unchanged.
					activity.circleInfo = null;
				}
			} else {
				activity.circleLayout.setVisibility(View.GONE);
			}

			// 相关帖子
			activity.topicId = data.optString("topic_id", "0");
			if (!activity.topicId.equals("0") && !activity.topicId.equals("")) {
				activity.loadTopic();
			}
			break;

		default:
			// No toast is shown once the activity is finishing.
			if (!activity.isFinishing()) {
				Toast.makeText(activity, topicResponse.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}

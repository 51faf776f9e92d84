/*
 * Turns the JSON reply to an article detail request into a TopicResponse and, on success, stores
 * the topic on the given ArticleActivity2 and fills its views. The loading dialog is closed first,
 * whatever the reply code. When the article was opened by feed id, the cover image, author uid and
 * source URL are also taken from the topic, with the image load handled by ArticleImageCallback.
 */
package com.obrefen.app;

import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.TopicResponse;

import org.json.JSONObject;

class ArticleDetailListener implements Response.Listener {
	final ArticleActivity2 activity;

	ArticleDetailListener(ArticleActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleArticleDetail((JSONObject) response);
	}

	public void handleArticleDetail(JSONObject response) {
		TopicResponse topicResponse = new TopicResponse();
		topicResponse.parseJsonObject(response);
		int code = topicResponse.getCode();
		// Any exception from closing the dialog is ignored, so the reply is still handled.
		try {
			activity.m_pDialog.cancel();
		} catch (Exception e) {
		}
		// Code 200 fills the page, 2005 shows a "no more data" toast, and any other code does
		// nothing after the dialog closes.
		switch (code) {
		case 200: // 成功
			activity.topic = topicResponse.getTopic();
			activity.hasLoaded = true;

			activity.refreshActionCounts();

			if (activity.feedIdFromIntent) {

				if (activity.topic == null) {
					break;
				}
				// Only the first attachment's URL is used as the cover.
				if (activity.topic.getAttachInfoDTOs().size() > 0) {
					activity.coverUrl = activity.topic.getAttachInfoDTOs()
							.get(0).getAttach_url();
					activity.coverImage.setImageUrl(activity.coverUrl,
							activity.imageLoader, new ArticleImageCallback(this));

				}
				activity.appUid = activity.topic.getUid();
				activity.sourceUrl = activity.topic.getSource_url();
			}

			StringBuilder sb = new StringBuilder();
			// A line break is placed before the article HTML.
			sb.append("<br/>");
			sb.append(activity.topic.getFeed_content());

			// With a null base URL, the HTML is loaded as UTF-8 text with no page address.
			activity.webView.loadDataWithBaseURL(null, sb.toString(),
					"text/html", "UTF-8", null);

			activity.titleText.setText(activity.topic.getTitle());
			activity.titleView.setText(activity.topic.getTitle());
			break;

		case 2005:
			Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}

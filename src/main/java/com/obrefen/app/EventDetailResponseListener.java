/*
 * Volley listener for event detail. It parses the topic, renders its source content as HTML,
 * appends its goods to the ticket list and fills the title, time and place views. A task is posted
 * to run after 500 ms before the code is checked, so it runs on success and failure alike; on
 * success the same task is posted a second time. When the activity uses the fallback feed id, the
 * first attachment supplies cover size and URL, along with author and source. The buy button
 * follows the end time and whether ticket goods exist.
 */
package com.obrefen.app;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.TopicResponse;

import org.json.JSONObject;

class EventDetailResponseListener implements Response.Listener {
	final EventActivity activity;

	EventDetailResponseListener(EventActivity owner) {
		this.activity = owner;
	}

	public void onResponse(Object response) {
		handleEventDetail((JSONObject) response);
	}

	@SuppressLint({ "NewApi" })
	public void handleEventDetail(JSONObject json) {
		TopicResponse topicResponse = new TopicResponse();
		topicResponse.parseJsonObject(json);
		int code = topicResponse.getCode();
		Handler handler = new Handler();
		EventCancelLoadingTask cancelTask = new EventCancelLoadingTask(this);
		handler.postDelayed(cancelTask, 500L);

		switch (code) {
		case 200:
			this.activity.topic = topicResponse.getTopic();
			this.activity.body.loadDataWithBaseURL(null,
					this.activity.topic.getSource_content(),
					"text/html", "UTF-8", null);
			this.activity.loading = true;
			this.activity.refreshCounters();
			this.activity.tickets.addAll(this.activity.topic.getGoodDTOs());
			new EventNoopRunnable(this);
			handler.postDelayed(cancelTask, 500L);
			if (this.activity.feedIdFallback) {
				// Every field in this block comes from attachment index 0, so the topic needs at
				// least one attachment.
				this.activity.cover
						.mHeight = this.activity.topic
						.getAttachInfoDTOs().get(0).getHeight();
				this.activity.cover
						.mWidth = this.activity.topic
						.getAttachInfoDTOs().get(0).getWidth();
				this.activity.coverUrl = this.activity.topic
						.getAttachInfoDTOs().get(0).getAttach_url();
				this.activity.cover.setImageUrl(this.activity.coverUrl,
						this.activity.imageLoader,
						new EventDetailImageLoadListener(this));
				this.activity.appUid = this.activity.topic.getUid();
				this.activity.sourceUrl = this.activity.topic.getSource_url();
			}

			this.activity.titleText.setText(this.activity.topic.getTitle());
			this.activity.title.setText(this.activity.topic.getTitle());
			this.activity.timeView.setText(new StringBuilder(String.valueOf(this.activity.topic.getActivity_time())).append(" ").append(this.activity.topic.getActivity_place()).toString());
			// A zero end time skips this block, leaving the button text and colors unchanged.
			if (this.activity.topic.getActivity_end_time().longValue() != 0L) {
				// The end time is in seconds and is scaled to milliseconds before comparing with
				// the clock; for example, 1000 becomes 1000000 ms, which is already past, so the
				// button reads ended in grey.
				if (System.currentTimeMillis() > 1000L * this.activity.topic.getActivity_end_time().longValue()) {
					this.activity.buyButton.setText("已结束");
					this.activity.buyButton.setBackgroundColor(this.activity.getResources().getColor(R.color.separate_line));
					this.activity.timeView.setTextColor(this.activity.getResources().getColor(R.color.separate_line));
				} else {
					this.activity.buyButton.setText("购票");
					this.activity.buyButton.setBackgroundColor(this.activity.getResources().getColor(R.color.main_color_text));
					this.activity.timeView.setTextColor(this.activity.getResources().getColor(R.color.color_type_activity));
				}
			}

			// Button visibility depends only on whether ticket goods exist, independent of the
			// end-time text set above.
			if (this.activity.topic.getGoodDTOsTicket() != null
					&& this.activity.topic.getGoodDTOsTicket().size() != 0) {
				this.activity.buyButton.setVisibility(View.VISIBLE);
			} else {
				this.activity.buyButton.setVisibility(View.GONE);
			}
			break;
		case 2005:
			Toast.makeText(this.activity, "没有更多数据", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}

/*
 * Fills the product screen from a loaded product reply. The handler dismisses the activity's
 * progress dialog and parses the JSON into a GoodResponse. On code 200 it stores the product on
 * the activity, then writes it into the banner, title, prices, description, flash-sale state and
 * HTML body before refreshing counts. Any other code shows the server message as a toast. It reads
 * and writes the activity's fields directly, so those views and adapters must exist before a reply
 * arrives.
 */
package com.obrefen.app;

import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.dtos.IconDTO;
import com.obrefen.nb.utils.ScreenUtil;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.response.GoodResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

class ProductResponseListener implements Response.Listener<JSONObject> {

	final ProductActivity activity;

	ProductResponseListener(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleResponse(response);
	}

	public void handleResponse(JSONObject response) {
		activity.progressDialog.cancel();
		GoodResponse goodResponse = new GoodResponse();
		goodResponse.parseJsonObject(response);
		switch (goodResponse.getCode()) {
		case 200:
			activity.good = goodResponse.getGood();

			activity.goodsLabel = activity.good.getUrl();
			// The banner items are replaced first, then the adapter and the indicator are both
			// notified so the page count matches, and only then does auto-scroll start.
			activity.bannerAdapter.setItems(activity.good.getAttachInfoDTOs());
			activity.bannerAdapter.notifyDataSetChanged();
			activity.bannerIndicator.notifyDataSetChanged();
			activity.bannerPager.startAutoScroll();

			String mDatas = activity.good.getName();
			SpannableString spannableString = new SpannableString(mDatas);

			IconDTO icondto = activity.good.getIcondto();
			// Three cases: an icon with a usable URL shows the tip image and reserves a 38dp
			// first-line margin; an icon whose URL is null or empty hides the image and sets a
			// zero margin; no icon sets the plain title and leaves the tip image's visibility as
			// it was.
			if(icondto!=null) {
				String attach_url = icondto.getAttach_url();
				if (attach_url != null && !attach_url.equals("")) {
					activity.itemTipImage.setVisibility(View.VISIBLE);
					activity.loadImageInto(activity.itemTipImage, attach_url);
					// indent the first line to leave room for the tip icon
					spannableString
							.setSpan(new LeadingMarginSpan.Standard(
									ScreenUtil.dip2px(activity, 38.0F), 0), 0,
									spannableString.length(), 0);
					activity.contentView.setText(spannableString);
				} else {
					activity.itemTipImage.setVisibility(View.GONE);
					spannableString
							.setSpan(new LeadingMarginSpan.Standard(
									ScreenUtil.dip2px(activity, 0.0F), 0), 0,
									spannableString.length(), 0);
					activity.contentView.setText(spannableString);
				}
			} else {
				activity.contentView.setText(spannableString);
			}

			activity.priceView.setText(activity.good.getPrice());

			String price_market = activity.good.getPrice_market();
			// A null or empty market price hides the view and also clears its text.
			if (price_market != null && !price_market.equals("")) {
				activity.originalPriceView.setVisibility(View.VISIBLE);
				activity.originalPriceView.setText(price_market);
			} else {
				activity.originalPriceView.setVisibility(View.GONE);
				activity.originalPriceView.setText("");
			}

			activity.descriptionView.setText(activity.good.getBrief());

			String flashBuyStartTime = activity.good.getFlash_buy_start_time();
			String flashBuyEndTime = activity.good.getFlash_buy_end_time();
			String now_time = activity.good.getNow_time();
			// A missing start time or a start time of "0" means there is no flash sale, so the
			// state label hides. Otherwise, for example, start 1000 s and now 900 s give 1,000,000
			// ms and 900,000 ms, so the start date is shown in red; a time between start and end
			// starts the countdown; the remaining cases show the ended text.
			if (flashBuyStartTime != null && !flashBuyStartTime.equals("0")) {
				activity.stateView.setVisibility(View.VISIBLE);
				// server times are in seconds
				long flashStartTime = Long.parseLong(flashBuyStartTime) * 1000;
				long flashEndTime = Long.parseLong(flashBuyEndTime) * 1000;
				long currentTime = Long.parseLong(now_time) * 1000;
				if (currentTime < flashStartTime) {
					activity.endTimeView.setVisibility(View.GONE);
					SimpleDateFormat formatter = new SimpleDateFormat(
							"M月d日 HH:mm", Locale.CHINA);
					Date c = new Date(flashStartTime);
					String startDate = formatter.format(c);

					activity.stateView.setTextColor(activity.getResources()
							.getColor(R.color.red));
					activity.stateView.setText(startDate + "准时开抢");
				} else if (currentTime > flashStartTime
						&& currentTime < flashEndTime) {
					activity.endTimeView.setVisibility(View.VISIBLE);
					activity.stateView.setTextColor(activity.getResources()
							.getColor(R.color.color_broke_summery));
					activity.stateView.setText("距离结束还有");
					activity.startCountDown(currentTime, flashEndTime);
					
				} else {
                    activity.endTimeView.setVisibility(View.GONE);
					activity.stateView.setTextColor(activity.getResources()
							.getColor(R.color.color_broke_summery));
					activity.stateView.setText("已结束");
				}
			}else{
				activity.stateView.setVisibility(View.GONE);
			}
			YUILogUtil.error("content----------",activity.good.getContent()+"999999999999999999");
			// The base URL and history URL are null, and the product content is loaded as inline
			// UTF-8 HTML.
			activity.bodyWebView.loadDataWithBaseURL(null, activity.good.getContent(),
					"text/html", "UTF-8", null);
			activity.refreshCounts();
			break;
		default:
			// Any exception from showing the toast is caught and ignored, so the handler still
			// returns normally.
			try {
				Toast.makeText(activity, goodResponse.getMessage(),
						Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
			}
			break;
		}
	}
}

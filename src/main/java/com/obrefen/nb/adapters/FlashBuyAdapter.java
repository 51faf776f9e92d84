/*
 * Binds a list of flash-sale goods to rows of product_flashbuy_item, and reuses inflated rows
 * through a view holder kept in each row's tag. getView fills in the image, name and prices, then
 * bindFlashBuyState compares an estimated current time with the sale window. That picks one of
 * three states: upcoming with a start date, running with a per-row countdown, or ended. Each row's
 * holder owns at most one countdown timer, and it is cancelled before the row is rebound, so a
 * recycled row stops the timer of the item it showed before.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.GoodDTO;
import com.obrefen.nb.utils.CountDownUtil;
import com.obrefen.nb.utils.ScreenUtil;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.volley.VolleyHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FlashBuyAdapter extends BaseAdapter {

    private Context context;
    private List<GoodDTO> goods;
    /**
     * The Volley queue comes from the shared VolleyHelper, and one ImageLoader over the ImageCache
     * singleton serves every row's image request.
     */
    RequestQueue requestQueue;
    ImageCache imageCache;
    ImageLoader imageLoader;
    OnItemActionListener itemClickListener;
    CountDownUtil countDownUtil;

    /**
     * The list is kept by reference, not copied, so changes to it appear once the adapter is
     * notified.
     */
    public FlashBuyAdapter(Context context, List<GoodDTO> goods) {
        this.context = context;
        this.goods = goods;

        this.requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
        imageCache = ImageCache.getInstance();
        imageLoader = new ImageLoader(requestQueue, imageCache);
        countDownUtil = new CountDownUtil(context);
    }

    public int getCount() {
        return goods.size();
    }

    public Object getItem(int pos) {
        return this.goods.get(pos);
    }

    /**
     * The position doubles as the id, so ids are not stable across inserts or removals.
     */
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        FlashBuyViewHolder holder;
        // Inflating and looking up child views happens only for a fresh row; a recycled row brings
        // its holder in the tag, which avoids findViewById on every scroll.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.product_flashbuy_item, null);
            holder = new FlashBuyViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.content);
            holder.image = (RoundedImageView) convertView
                    .findViewById(R.id.image_view);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.marketPrice = (TextView) convertView
                    .findViewById(R.id.price2);
            holder.itemLayout = (LinearLayout) convertView
                    .findViewById(R.id.all_product_layout);
            holder.checkout = (Button) convertView.findViewById(R.id.checkout);
            holder.stateText = (TextView) convertView
                    .findViewById(R.id.flash_state);
            holder.endTimeText = (TextView) convertView
                    .findViewById(R.id.title_end_time);
            holder.endedImage = (ImageView) convertView
                    .findViewById(R.id.img_ended);

            convertView.setTag(holder);
        } else {
            holder = (FlashBuyViewHolder) convertView.getTag();
        }

        // 添加删除线
        holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        GoodDTO good = goods.get(pos);
        // Add image
        ImageLoader.ImageListener imageListener = new FlashBuyImageListener(this, holder);
        // Uses the middle-size form of the first attachment; a null or empty attachment list gives
        // an empty string as the URL.
        String url = (good.getAttachInfoDTOs() != null && (good
                .getAttachInfoDTOs().size() > 0)) ? good.getAttachInfoDTOs()
                .get(0).getAttach_middle() : "";
        holder.image.setImageUrl(url, imageLoader, imageListener);
        // Add text
        holder.title.setText(good.getName());
        holder.price.setText(good.getPrice());
        String strPrice = good.getPrice_market();
        // A null or empty market price hides the view and also clears its text, because a recycled
        // row may still hold the previous item's price.
        if (strPrice == null || strPrice.equals("")) {
            holder.marketPrice.setVisibility(View.GONE);
            holder.marketPrice.setText("");
        } else {
            holder.marketPrice.setVisibility(View.VISIBLE);
            holder.marketPrice.setText(strPrice);
        }

        // A new listener on each bind carries the current position, so a recycled row reports its
        // new position, not its old one.
        holder.itemLayout.setOnClickListener(new FlashBuyItemClickListener(
                this, pos));

        bindFlashBuyState(holder, good);

        // Only the last row gets a 10 dp bottom margin; other rows get 0 at the bottom, so rows
        // are spaced by the next row's 10 dp top margin. Both branches set all four margins
        // because a recycled row may still carry the last row's params.
        if (pos == (this.goods.size() - 1)) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) holder.itemLayout
                    .getLayoutParams();
            int dp = ScreenUtil.dpToPx(context, 10);
            margin.setMargins(dp, dp, dp, dp);
            holder.itemLayout.requestLayout();
        } else {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) holder.itemLayout
                    .getLayoutParams();
            int dp = ScreenUtil.dpToPx(context, 10);
            margin.setMargins(dp, dp, dp, 0);
            holder.itemLayout.requestLayout();
        }

        return convertView;
    }

    private void bindFlashBuyState(FlashBuyViewHolder holder, GoodDTO good) {
        String start_time = good.getFlash_buy_start_time();
        String end_time = good.getFlash_buy_end_time();
        String now_time = good.getNow_time();

        // Stop any timer left from the item this recycled row showed before; otherwise it would
        // keep updating this row.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            holder.countDownTimer = null;
        }

        // A start time that is null or "0" marks a good without a flash sale, and all sale views
        // are hidden. Otherwise the times are seconds, multiplied by 1000 into milliseconds, and
        // end_time and now_time must also parse as longs.
        if (start_time != null && !start_time.equals("0")) {
            holder.stateText.setVisibility(View.VISIBLE);
            long startL = Long.parseLong(start_time) * 1000;
            long endL = Long.parseLong(end_time) * 1000;
            // Server time at load plus SystemClock.elapsedRealtime() minus getLoaded_time(), so
            // the estimate moves on while the list stays open; for example, now_time "1000" with
            // 5000 ms between them gives nowL = 1,005,000.
            long nowL = Long.parseLong(now_time) * 1000 + SystemClock.elapsedRealtime() - good.getLoaded_time();

            String imageUrl = (good.getAttachInfoDTOs() != null && (good
                    .getAttachInfoDTOs().size() > 0)) ? good
                    .getAttachInfoDTOs().get(0).getAttach_middle() : "";

            if (nowL < startL) {
                // 状态Text为开始日期时间+准时开抢 已结束图片不可见 倒计时不可见 去结算不可见
                holder.endTimeText.setVisibility(View.GONE);
                holder.checkout.setVisibility(View.GONE);
                holder.endedImage.setVisibility(View.GONE);
                // SimpleDateFormat uses the device's default time zone, so the start shown is
                // local time, e.g. "3月5日 20:00准时开抢".
                SimpleDateFormat sdf = new SimpleDateFormat("M月d日 HH:mm",
                        Locale.CHINA);
                String timeData = sdf.format(new Date(startL));
                holder.stateText.setText(timeData + "准时开抢");
            } else if ((nowL > startL) && (nowL < endL)) {
                holder.endTimeText.setVisibility(View.VISIBLE);
                holder.checkout.setVisibility(View.VISIBLE);
                holder.endedImage.setVisibility(View.GONE);
                holder.stateText.setText("距离结束还有");
                startCountDown(nowL, endL, holder);
            } else {
                holder.endTimeText.setVisibility(View.GONE);
                holder.checkout.setVisibility(View.GONE);
                holder.endedImage.setVisibility(View.VISIBLE);
                holder.stateText.setText("已结束");
            }

        } else {
            holder.stateText.setVisibility(View.GONE);
            holder.endTimeText.setVisibility(View.GONE);
            holder.checkout.setVisibility(View.GONE);
            holder.endedImage.setVisibility(View.GONE);
        }
    }

    /**
     * startTime receives the estimated current time; the seconds CountDownUtil reports for the
     * span become the timer length in ms, with a tick every 1000 ms.
     */
    private void startCountDown(long startTime, long endTime,
            FlashBuyViewHolder holder) {

        long seconds = countDownUtil.secondsBetween(startTime, endTime);

        long ms = seconds * 1000;

        // 设置或更新一个 countdowntimer 对象
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }

        // The holder keeps the timer so bindFlashBuyState can cancel it when the row is rebound.
        holder.countDownTimer = new FlashBuyCountDownTimer(this, ms, 1000,
                holder);
        holder.countDownTimer.start();
    }

    /**
     * Child views of one row, cached in the row's tag, plus the countdown timer currently driving
     * that row.
     */
    static class FlashBuyViewHolder {
        RoundedImageView image;
        TextView title;
        TextView price;
        TextView marketPrice;
        LinearLayout itemLayout;
        Button checkout;
        CountDownTimer countDownTimer;

        TextView endTimeText;
        TextView stateText;
        ImageView endedImage;

        ImageView tagImage;
        TextView ribbonText;
        TextView subtitleText;
        TextView discountText;
        TextView originalPriceText;
        TextView stockText;
        TextView soldText;
        LinearLayout bottomLayout;
        LinearLayout detailLayout;
        LinearLayout extraLayout;
        LinearLayout footerLayout;
    }

    /**
     * Callback for a button press inside a row, given the row position and the pressed view.
     */
    public interface OnItemActionListener {
        void onItemButtonClick(int position, View v);
    }

    public void setItemClickListener(OnItemActionListener onItemActionListener) {
        this.itemClickListener = onItemActionListener;
    }
}

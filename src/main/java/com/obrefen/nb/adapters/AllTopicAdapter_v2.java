/*
 * Fills a list with ten identical rows, each showing a background image and three square
 * thumbnails, all fetched from one fixed image URL. Images load through a Volley ImageLoader built
 * on the shared request queue and a singleton image cache. getView inflates a row only when no
 * recycled view is given, keeps its child views in a ViewHolder stored as the view's tag, and then
 * bindViewHolder sizes and loads every image again on each call. The thumbnail size is worked out
 * once from the screen width and kept in a field for all later rows.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrefen.app.R;
import com.obrefen.nb.utils.ScreenUtil;
import com.obrefen.nb.view.RoundedImageView;

public class AllTopicAdapter_v2 extends BaseAdapter {

    private String imageUrl = "http://p4.music.126.net/e7vlmK8NLdRHW5TBKdTHlQ==/2537672840634018.jpg?param=368y368";
    private LayoutInflater inflater;
    private Context context;

    /**
     * Side length in pixels of each square thumbnail; it stays zero until the first bind computes
     * it, and every later row reuses that value.
     */
    int cellSize;

    com.android.volley.RequestQueue requestQueue;
    com.obrefen.app.ImageCache imageCache;
    com.android.volley.toolbox.ImageLoader imageLoader;

    public AllTopicAdapter_v2(Context context){
        this.inflater = LayoutInflater.from(context);
        this.context = context;

        requestQueue = com.obrefen.nb.volley.VolleyHelper.getInstance(context).getRequestQueue();
        imageCache = com.obrefen.app.ImageCache.getInstance();
        // One loader per adapter, so every image of this adapter goes through the same queue and
        // cache.
        imageLoader = new com.android.volley.toolbox.ImageLoader(requestQueue, imageCache);
    }

    @Override
    public int getCount() {
        // The row count is fixed at ten and does not come from any data set, which is why getItem
        // and getItemId return only placeholders.
        return 10;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if(convertView == null){
            // Inflated with a null parent, so the layout parameters declared on the root of the
            // layout are not applied here.
            convertView = inflater.inflate(R.layout.fragment_recommend_type_choice_v2,null);
            holder = new ViewHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);

        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        bindViewHolder(holder);

        return convertView;
    }

    private void bindViewHolder(ViewHolder holder){
        loadImage(holder.backgroundImage, imageUrl);
        // three square images share the screen width
        if(cellSize <= 0){
            // If the screen is 1080 px wide and 12 dp converts to 36 px, each cell is (1080 - 36)
            // / 3 = 348 px, with integer division dropping any remainder.
            cellSize = (ScreenUtil.getScreenWidth(context)- ScreenUtil.dip2px(context,12))/3;
        }
        holder.image1.setLayoutParams(new LinearLayout.LayoutParams(cellSize,cellSize));
        // The second and third cells share one params object carrying a 3 dp left margin, which
        // leaves a gap between thumbnails; the first cell has no margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellSize, cellSize);
        params.setMargins(ScreenUtil.dip2px(context,3),0,0,0);
        holder.image2.setLayoutParams(params);
        holder.image3.setLayoutParams(params);
        // Measures the row content without constraints only if it has no measured height yet, so
        // its natural height is known before layout; a recycled view keeps the height from its
        // earlier measurement.
        if (holder.mainLayout.getMeasuredHeight() == 0) {
            holder.mainLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        // The background spans the parent width minus 11 dp on each side and is 25 dp taller than
        // the measured content, so it extends past the thumbnails.
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, holder.mainLayout.getMeasuredHeight() + ScreenUtil.dip2px(context, 25));
        params1.leftMargin = ScreenUtil.dip2px(context, 11);
        params1.rightMargin = ScreenUtil.dip2px(context, 11);
        holder.backgroundImage.setLayoutParams(params1);
        loadImage(holder.image1,imageUrl);
        loadImage(holder.image2,imageUrl);
        loadImage(holder.image3,imageUrl);
    }

    private void loadImage(RoundedImageView imageView,String url){
        // Each call sends a new request with a new TopicImageListener2 for the target view, so a
        // recycled row requests its images again on every bind.
        imageView.setImageUrl(url,imageLoader,new TopicImageListener2(this,imageView));
    }

    /**
     * Holds the row's child views, found once at inflation, so that rebinding a recycled row needs
     * no further lookups.
     */
    class ViewHolder{
        public View mainLayout;
        public RoundedImageView backgroundImage;
        public TextView titleView;
        public TextView commentCountView;

        public RoundedImageView image1;
        public RoundedImageView image2;
        public RoundedImageView image3;

        public void bindViews(View convertView){
            mainLayout = convertView.findViewById(R.id.chocie_main_layout);
            backgroundImage = (RoundedImageView) convertView.findViewById(R.id.choice_image_bg);
            titleView = (TextView) convertView.findViewById(R.id.choice_title);
            commentCountView = (TextView) convertView.findViewById(R.id.choice_comm_num);
            image1 = (RoundedImageView) convertView.findViewById(R.id.item_Image1);
            image2 = (RoundedImageView) convertView.findViewById(R.id.item_Image2);
            image3 = (RoundedImageView) convertView.findViewById(R.id.item_Image3);
        }
    }
}

/*
 * Feeds a ListView with a flat list that mixes section titles and post entries, inflating each
 * kind from its own layout and recycling the two kinds separately. The constructor fills the list
 * with three titles, each followed by three placeholder objects. getItemViewType tells the two
 * kinds apart, and getView inflates or reuses a row with an ItemViewHolder cached in its tag.
 * getView then binds either the title text or, for PostDTO entries, the post header plus an image
 * layout chosen by thumbnail count. Images load through a Volley ImageLoader on a queue this
 * adapter creates, backed by the ImageCache instance.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.PostDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.utils.FormatTimeUtil;
import com.obrefen.nb.utils.ScreenUtil;
import com.obrefen.nb.view.RoundedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TopicMainAdapter_v2 extends BaseAdapter {
	List<Object> items;
    Context context;
    LayoutInflater inflater;
    RequestQueue requestQueue;
    ImageLoader imageLoader;
    /**
     * ListView expects view types in the range 0 to getViewTypeCount() - 1, which these two values
     * cover.
     */
    private final static int VIEW_TYPE_TITLE = 0, VIEW_TYPE_POST = 1;
    private static final int VIEW_TYPE_COUNT = 2;

    /**
     * Square thumbnail side lengths in pixels, computed on first use and then cached; 0 means not
     * yet computed.
     */
    private int twoImageSize, threeImageSize;
    private String defaultCoverUrl = "http://cdn.lizhi.fm/radio_cover/2014/04/10/10781562543452804.jpg";
    public int pageSize = 10;
    ImageCache imageCache;
    PostListAdapter2.OnItemActionListener listener;

    public TopicMainAdapter_v2(Context ctx) {
        context = ctx;
        inflater = LayoutInflater.from(ctx);

        // Volley.newRequestQueue creates and starts a separate queue for each adapter instance.
        requestQueue = Volley.newRequestQueue(ctx);
        imageCache = ImageCache.getInstance();
        imageLoader = new ImageLoader(requestQueue, imageCache);

        initItems();
    }

    /**
     * init title and placeholder post items.
     */
    private void initItems() {
        // Produces 12 entries: titles at positions 0, 4 and 8, each followed by three plain
        // Objects that count as post rows but skip data binding because they are not PostDTO.
        items = new ArrayList<Object>();

        // make test items.
        for (int i = 0; i < 3; i++) {
            TitleItem title = new TitleItem();
            title.title = "title" + i;
            items.add(title);
            for (int j = 0; j < 3; j++) {
                items.add(new Object());
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a TitleItem, including the plain placeholder Objects, is treated as
        // a post row.
        if (null != items && (items.get(position) instanceof TitleItem)) {
            return VIEW_TYPE_TITLE;
        }
        return VIEW_TYPE_POST;
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null != items ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Prints every call to standard output, including whether a recycled view was passed in.
        System.out.println("getView " + position + " " + convertView
                + " type = " + type);
        ItemViewHolder holder = null;
        // ListView only hands back a convertView built for the same view type, so a holder created
        // here always matches the layout it is later reused with.
        if (convertView == null) {
            holder = new ItemViewHolder();
            switch (type) {
            case VIEW_TYPE_TITLE:
                // With a null root the layout's root layout attributes are not applied, and the
                // list supplies default params instead.
                convertView = inflater.inflate(
                        R.layout.fragment_find_main_item2_v2, null);
                // Both layouts share one holder class; ids missing from the inflated layout leave
                // their fields null, so title rows rely only on the section views.
                holder.bindViews(convertView);
                // Hidden once at creation; title rows are only reused for titles, so it stays
                // hidden.
                holder.sectionMoreView.setVisibility(View.GONE);
                break;
            case VIEW_TYPE_POST:
                convertView = inflater.inflate(R.layout.fragment_brokeitem_v2,
                        null);
                holder.bindViews(convertView);
                break;
            default:
                break;
            }

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // bind data.
        if (type == VIEW_TYPE_TITLE) {
            TitleItem title = (TitleItem) items.get(position);
            holder.sectionTitleView.setText(title.title);
        }
        // bind post data.
        else {
            // Placeholder Objects skip this and keep whatever text and images the layout or an
            // earlier bind left in the row.
            if (items.get(position) instanceof PostDTO) {
                bindPostItem(holder, position, (PostDTO) items.get(position));
            }

            // bind listener.
            holder.middleLayout.setOnClickListener(new TopicItemClickListener(
                    this, position));
            // Fresh listeners holding this position are attached on every bind, so a recycled row
            // reports the position it currently shows.
            holder.avatarView
                    .setOnClickListener(new TopicItemActionListener(this,
                            position));
            holder.nameView
                    .setOnClickListener(new TopicItemSecondaryActionListener(
                            this, position));
            holder.authorView
                    .setOnClickListener(new TopicItemOtherClickListener(this,
                            position));
        }

        return convertView;
    }

    /**
     * bind post item.
     */
    private void bindPostItem(ItemViewHolder holder, int position, PostDTO item) {
        // The header is bound first; the image area is then chosen by the small-image list.
        bindPostHeader(holder, item);

        // bind content images info.
        List<String> list = item.getContentImg_small();
        // Only 0 to 3 thumbnails select a layout; a longer list matches no branch, and the image
        // and summary areas keep their previous state.
        if (list.size() == 0) {
            bindNoImage(holder, item);
        } else if (list.size() == 1) {
            bindOneImage(holder, list);
        } else if (list.size() == 2) {
            bindTwoImages(holder, list);
        } else if (list.size() == 3) {
            bindThreeImages(holder, list);
        }
    }

    /**
     * bind post header info.
     */
    private void bindPostHeader(ItemViewHolder holder, PostDTO item) {
        if (item != null) {
            UserInfoDTO info = item.getPost_user_info();
            if (info != null) {
                holder.nameView.setText(info.getUname());
                String avatar = info.getAvatar_small();
                loadImage(holder.avatarView, avatar);
            }

            String time;
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // When last_reply_time is null, timeView is left as is, so a recycled row keeps its
            // previous time text.
            if (item.getLast_reply_time() != null) {
                // The value is in Unix seconds, and appending "000" turns it into milliseconds:
                // "1400000000" becomes 1400000000000.
                long lastReplyTime = Long.parseLong(item.getLast_reply_time()
                        + "" + "000");
                time = sf.format(lastReplyTime);
                // Formatting with seconds and then parsing with a minute-only pattern truncates to
                // the minute, because parse stops after the minutes: "10:15:42" is read as 10:15,
                // and reformatting gives "10:15:00" for formatRelativeTime.
                sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                if (time != null) {
                    Date date;
                    try {
                        date = sf.parse(time);
                        sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        FormatTimeUtil ftime = new FormatTimeUtil(context);

                        time = ftime.formatRelativeTime(sf.format(date));
                        holder.timeView.setText(time);
                    } catch (ParseException e) {
                        // If parsing fails, the raw post_time string is shown instead.
                        holder.timeView.setText(item.getPost_time());
                    }
                }
            }
            holder.titleView.setText(item.getTitle());
            holder.authorView.setText(item.getCircleInfoDTO().getWeiba_name());
            holder.commentsView.setText(item.getReply_count());
            // Any exception while reading or setting the digg count is ignored, leaving the view's
            // previous text.
            try {
                holder.powerView.setText(item.getShow_digg_count());
            } catch(Exception ignored){
            }
            // load special post top logo.
            String iconUrl = item.getIcon_url();
            // The tip icon shows only for a non-null, non-empty URL; otherwise it is removed from
            // layout.
            if (null != iconUrl && !iconUrl.equals("")) {
                holder.titleTipView.setVisibility(View.VISIBLE);
                loadImage(holder.titleTipView, iconUrl);
            } else {
                holder.titleTipView.setVisibility(View.GONE);
            }
        }
    }

    private void bindNoImage(ItemViewHolder holder, PostDTO item) {
        // Hides the thumbnail area and shows the summary. image1View's params are reset to wrap
        // content so a size set by an earlier image layout doesn't carry over to a reused row.
        holder.imageLayout.setVisibility(View.GONE);
        holder.summaryLayout.setVisibility(View.VISIBLE);
        holder.image1View.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void bindOneImage(ItemViewHolder holder, List<String> list) {
        holder.imageLayout.setVisibility(View.VISIBLE);
        holder.summaryLayout.setVisibility(View.GONE);
        holder.image1View.setVisibility(View.VISIBLE);
        holder.image2View.setVisibility(View.GONE);
        holder.image3View.setVisibility(View.GONE);

        // A single image spans the full width at 130dp high and is center-cropped to fill that
        // box.
        holder.image1View.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(context, 130)));
        holder.image1View.setScaleType(ScaleType.CENTER_CROP);

        if (list != null && list.size() > 0) {
            loadImage(holder.image1View, list.get(0));
        }
    }

    private void bindTwoImages(ItemViewHolder holder, List<String> list) {
        holder.imageLayout.setVisibility(View.VISIBLE);
        holder.summaryLayout.setVisibility(View.GONE);
        holder.image1View.setVisibility(View.VISIBLE);
        holder.image2View.setVisibility(View.VISIBLE);
        holder.image3View.setVisibility(View.GONE);

        // calculate image view size.
        holder.image1View.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Two squares fill the screen width minus 15dp of padding on each side and 6dp for gaps.
        // For example, 1080px wide at 3x density gives (1080 - 90 - 18) / 2 = 486px each.
        if (twoImageSize <= 0) {
            twoImageSize = (ScreenUtil.getScreenWidth(context)
                    - ScreenUtil.dp2px(context, 15 + 15) - ScreenUtil
                    .dp2px(context, 3 * 2)) / 2;
        }
        holder.image1View.setLayoutParams(new LayoutParams(twoImageSize,
                twoImageSize));

        LayoutParams layout = new LayoutParams(twoImageSize, twoImageSize);
        // Only the second image gets the 3dp left margin that separates it from the first.
        layout.setMargins(ScreenUtil.dp2px(context, 3), 0, 0, 0);
        holder.image2View.setLayoutParams(layout);

        // URLs load only when at least two exist; bindPostItem calls this for exactly two.
        if (list != null && list.size() > 1) {
            loadImage(holder.image1View, list.get(0));
            loadImage(holder.image2View, list.get(1));
        }
    }

    private void bindThreeImages(ItemViewHolder holder, List<String> list) {
        holder.imageLayout.setVisibility(View.VISIBLE);
        holder.summaryLayout.setVisibility(View.GONE);
        holder.image1View.setVisibility(View.VISIBLE);
        holder.image2View.setVisibility(View.VISIBLE);
        holder.image3View.setVisibility(View.VISIBLE);

        // Three squares fill the width minus 30dp of padding and 12dp for gaps. For example,
        // 1080px wide at 3x density gives (1080 - 90 - 36) / 3 = 318px each.
        if (threeImageSize <= 0) {
            threeImageSize = (ScreenUtil.getScreenWidth(context)
                    - ScreenUtil.dp2px(context, 15 + 15) - ScreenUtil
                    .dp2px(context, 6 * 2)) / 3;
        }
        holder.image1View.setLayoutParams(new LayoutParams(threeImageSize,
                threeImageSize));

        // image2View and image3View share this one params object, so each gets the same size and
        // 3dp left margin.
        LayoutParams layout = new LayoutParams(threeImageSize, threeImageSize);
        layout.setMargins(ScreenUtil.dp2px(context, 3), 0, 0, 0);
        holder.image2View.setLayoutParams(layout);
        holder.image3View.setLayoutParams(layout);

        if (list != null && list.size() > 2) {
            loadImage(holder.image1View, list.get(0));
            loadImage(holder.image2View, list.get(1));
            loadImage(holder.image3View, list.get(2));
        }
    }

    /**
     * load image with url.
     */
    private void loadImage(RoundedImageView imageView, String url) {
        // Hands the adapter's loader and a RoundedImageLoadListener holding this adapter and the
        // target view to the image view's setImageUrl.
        imageView.setImageUrl(url, imageLoader, new RoundedImageLoadListener(
                this, imageView));
    }

    /**
     * Marks a section header in items; its title is the only data a title row shows.
     */
    class TitleItem {
        public String title;
    }

    /**
     * A single holder type for both row layouts; bindViews fills whichever fields exist in the
     * inflated view.
     */
    class ItemViewHolder {
        TextView sectionTitleView, sectionMoreView;

        // Header
        RoundedImageView avatarView;
        TextView nameView, levelView, timeView;
        // Body
        RoundedImageView titleTipView;
        TextView titleView;
        RoundedImageView image1View, image2View, image3View;
        TextView summaryView, fromView;
        // Footer
        TextView authorView, commentsView, powerView;
        // Layout
        View  titleLayout, imageLayout, summaryLayout;

        RelativeLayout middleLayout;

        public void bindViews(View convertView) {

            avatarView = (RoundedImageView) convertView
                    .findViewById(R.id.item_icon);
            nameView = (TextView) convertView.findViewById(R.id.item_name);
            levelView = (TextView) convertView.findViewById(R.id.item_lv);
            timeView = (TextView) convertView.findViewById(R.id.item_time);

            titleTipView = (RoundedImageView) convertView
                    .findViewById(R.id.item_title_tip);
            titleView = (TextView) convertView.findViewById(R.id.item_title);

            image1View = (RoundedImageView) convertView
                    .findViewById(R.id.item_Image1);
            image2View = (RoundedImageView) convertView
                    .findViewById(R.id.item_Image2);
            image3View = (RoundedImageView) convertView
                    .findViewById(R.id.item_Image3);

            summaryView = (TextView) convertView.findViewById(R.id.item_summary);
            fromView = (TextView) convertView.findViewById(R.id.item_from);

            authorView = (TextView) convertView.findViewById(R.id.item_author);
            commentsView = (TextView) convertView
                    .findViewById(R.id.item_comments);
            powerView = (TextView) convertView.findViewById(R.id.item_power);

            titleLayout = convertView
                    .findViewById(R.id.item_title_layout);
            imageLayout = convertView.findViewById(R.id.item_image_layout);
            summaryLayout = convertView
                    .findViewById(R.id.item_summary_layout);
            middleLayout = (RelativeLayout) convertView
                    .findViewById(R.id.item_middle);

            sectionTitleView = (TextView) convertView
                    .findViewById(R.id.find_main_item2_title);
            sectionMoreView = (TextView) convertView
                    .findViewById(R.id.find_main_item2_more);
        }
    }
}

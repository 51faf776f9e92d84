/*
 * Binds a list of CommentDTO objects to recycled comment_list_item rows and caches each row's
 * child views in a CommentViewHolder stored as the view tag. The mode set at construction decides
 * which id marks an item as a reply, and which of content and to_content is the item's own text.
 * getView does several things for each row: it formats the timestamp, builds a styled quote of the
 * other text, loads the avatar, level and group icons through one Volley ImageLoader, and sets the
 * like state. Clicks on a row are forwarded with its position to the OnCommentActionListener given
 * to setOnCommentActionListener, if one is set.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.CommentDTO;
import com.obrefen.nb.utils.FormatTimeUtil;
import com.obrefen.nb.utils.ScreenUtil;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.view.RoundedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {
    /**
     * Any value other than 0 takes the mode 1 path in getView, and that path also swaps which text
     * counts as the item's own and which as the quote.
     */
    int mode = 0; // 0 uses to_comment_id, 1 uses to_reply_id
    // toggles the comment_foreground layout of every item
    public boolean showForeground = false;
    public boolean isShowForeground() {
        return showForeground;
    }
    /**
     * Only stores the flag and does not refresh the list, so rows pick up the new value the next
     * time getView binds them.
     */
    public void setShowForeground(boolean showForeground) {
        this.showForeground = showForeground;
    }
    /**
     * Null until setOnCommentActionListener is called; ItemClickListener and
     * ItemActionClickListener check for null and do nothing in that case.
     */
    OnCommentActionListener listener;
    ImageCache imageCache;
    ImageLoader imageLoader;
    RequestQueue requestQueue;
    private Context context;
    private List<CommentDTO> comments;

    public CommentListAdapter(Context context,
                              List<CommentDTO> comments, int mode, RequestQueue requestQueue) {
        this.context = context;
        this.comments = comments;
        this.mode = mode;
        this.requestQueue = requestQueue;

        imageCache = ImageCache.getInstance();
        // Each adapter builds its own ImageLoader, but the loader is backed by the ImageCache
        // instance from getInstance.
        imageLoader = new ImageLoader(this.requestQueue,imageCache);

    }

    public void setOnCommentActionListener(OnCommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return this.comments.size();
    }

    @Override
    public Object getItem(int position) {
        return this.comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when earlier items are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {

        CommentViewHolder holder;
        // Views are inflated and looked up only for a new row. A recycled row reuses the holder
        // from its tag, so each value below must be set on every bind, or the row keeps showing
        // the previous item's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.comment_list_item, null);
            holder = new CommentViewHolder();
            holder.photoView = (RoundedImageView) convertView.findViewById(R.id.photo_imageview);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_view);
            holder.timeView = (TextView) convertView.findViewById(R.id.time_view);
            holder.contentView = (TextView) convertView.findViewById(R.id.content_view);
            holder.toContentView = (TextView) convertView.findViewById(R.id.to_content_view);
            holder.heartLayout = (LinearLayout) convertView.findViewById(R.id.heart_it);
            holder.likeIcon = (ImageView) convertView.findViewById(R.id.ivLike);
            holder.likeCountView = (TextView) convertView.findViewById(R.id.tvLikeNum);

            holder.mainLayout = convertView.findViewById(R.id.main_layout);
            holder.foregroundLayout = (LinearLayout) convertView.findViewById(R.id.comment_foreground);
            holder.userClassIcon =  (RoundedImageView)convertView.findViewById(R.id.userClass);
            holder.groupIcon = (RoundedImageView)convertView.findViewById(R.id.userGroupIcon);
            convertView.setTag(holder);

        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        holder.photoView
                .setErrorImageResId(R.drawable.ig_profile_photo_default);
        CommentDTO comment = this.comments.get(position);

        SimpleDateFormat df_db;
        df_db = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // A null entry returns the inflated or recycled view without binding any data to it.
        if (comment != null) {
            String strdate = comment.getCtime();
            df_db = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            if (strdate != null) {
                Date date = null;
                try {
                    // The stored time is parsed at minute precision and reformatted with a seconds
                    // field before it goes to FormatTimeUtil.formatRelativeTime. If parsing throws
                    // ParseException, the raw ctime string is shown instead.
                    date = df_db.parse(strdate);

                    SimpleDateFormat df_show;
                    df_show = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    FormatTimeUtil formatTime = new FormatTimeUtil(context);
                    holder.timeView.setText(formatTime
                            .formatRelativeTime(df_show.format(date)));
                } catch (ParseException e) {
                    holder.timeView.setText(comment.getCtime());
                }
            }

            holder.nameView.setText(comment.getUserInfoDTO().getUname().trim());
            String content = comment.getContent();
            String reply_content = comment.getTo_content();
            String toCommentId = "";
            // In mode 0, content is the item's own text and reply_content is the text it answers.
            // Mode 1 swaps the two and reads to_reply_id instead of to_comment_id.
            if (mode == 0) {
                toCommentId = comment.getTo_comment_id();
                content = comment.getContent();
                reply_content = comment.getTo_content();
            } else {
                toCommentId = comment.getTo_reply_id();
                content = comment.getTo_content();
                reply_content = comment.getContent();
            }

            // An id of "0" marks an item with no quote. Both branches end up showing
            // comment.getContent(), because mode 1 moved it into reply_content, and the quote view
            // is hidden.
            if (toCommentId.equals("0")) {
                if (mode == 0) {
                    holder.contentView.setText(content);
                    holder.toContentView.setVisibility(View.GONE);
                } else {
                    holder.contentView.setText(reply_content);
                    holder.toContentView.setVisibility(View.GONE);
                }


            } else {
                String nickname = "";

                if (content != null && content.length() > 0
                        && content.contains(":")) {
                    YUILogUtil.error("position----------", position + "");
                    // The nickname is the text between the first character and the first colon,
                    // and it is joined to the rest with two spaces. Example: for "@Tom:hi" the
                    // colon is at 4, so the nickname is substring(1,4) = "Tom" and content becomes
                    // "Tom  hi". With the colon at index 0, Math.min keeps the start at 0 and the
                    // nickname is empty.
                    nickname = content.substring(Math.min(1, content.indexOf(":")), content.indexOf(":")).trim();
                    content = nickname
                            + "  "
                            + content.substring(content.indexOf(":") + 1,
                            content.length());
                }

                // highlight the nickname part before the double space
                SpannableString ss = new SpannableString(content);
                // The double space inserted above is the delimiter. For "Tom  hi", indexOf returns
                // 3, so the colour and 13sp size cover "Tom". Text without a double space is shown
                // unstyled.
                if (content.contains("  ")) {
                    ss.setSpan(
                            new ForegroundColorSpan(context.getResources()
                                    .getColor(R.color.main_color_text)),
                            0,
                            content.indexOf("  "),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(
                            new AbsoluteSizeSpan(ScreenUtil.spToPx(context, 13.0F)),
                            0, content.indexOf("  "),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // For a reply, contentView shows the other text and toContentView shows the styled
                // quote. The quote view is made visible and filled only when the quote text is
                // non-empty.
                holder.contentView.setText(reply_content);
                if (content != null && !content.equals("")) {
                    holder.toContentView.setVisibility(View.VISIBLE);
                    holder.toContentView.setText(ss);
                }
            }

            holder.photoView.setImageUrl(comment.getUserInfoDTO().getAvatar_small(), imageLoader,new CommentAvatarListener(this,holder));

            // ==========folw widget like==================
            holder.likeCountView.setText(comment.getDigg_count() + "");

            // A not-liked item shows the count in the separator colour with the plain icon, and
            // hides a zero count with INVISIBLE so the row layout keeps its space. A liked item
            // always shows its count in the main text colour with the filled icon.
            if (comment.getIs_digg() == 0) {
                holder.likeCountView.setTextColor(context.getResources()
                        .getColor(R.color.separate_line));
            } else {
                holder.likeCountView.setTextColor(context.getResources()
                        .getColor(R.color.main_color_text));
            }
            if (comment.getIs_digg() == 0) {
                holder.likeIcon.setImageResource(R.drawable.ic_comment_support);
                if (comment.getDigg_count() == 0) {
                    holder.likeCountView.setVisibility(View.INVISIBLE);
                } else
                    holder.likeCountView.setVisibility(View.VISIBLE);
            } else {
                holder.likeIcon
                        .setImageResource(R.drawable.ic_comment_supported);
                holder.likeCountView.setVisibility(View.VISIBLE);
            }

            // New listener objects are created on every bind and capture the current position, so
            // a recycled row reports its new position rather than the old one. The heart layout
            // leads to onItemClick2, and a click on the main layout leads to onItemActionClick.
            holder.heartLayout.setOnClickListener(new ItemClickListener(this, position));


            holder.mainLayout
                    .setOnLongClickListener(new ItemLongClickListener(this, position));

            holder.mainLayout.setOnClickListener(new ItemActionClickListener(this, position));
            holder.photoView.setOnClickListener(new ItemAvatarClickListener(this, position));

            if (this.mode == 1) {
                holder.heartLayout.setVisibility(View.VISIBLE);
            } else {
                holder.heartLayout.setVisibility(View.VISIBLE);
            }

            // Applied on every bind, so toggling showForeground reaches all rows once they are
            // redrawn.
            if (this.showForeground) {
                holder.foregroundLayout.setVisibility(View.VISIBLE);

            } else {
                holder.foregroundLayout.setVisibility(View.GONE);


            }
            // The level icon URL comes from the user's credit and level info and is loaded through
            // the shared ImageLoader with a LevelIconLoadListener tied to this holder.
            holder.userClassIcon.setIsSaveToLocal(false);
            holder.userClassIcon.setImageUrl(comment.getUserInfoDTO().getUserCreditDTO().getLevelInfoDTO().getSrc(),
                    imageLoader,new LevelIconLoadListener(this,holder));
            holder.groupIcon.setIsSaveToLocal(false);
            // Users without group info have the group icon hidden; otherwise its URL is loaded and
            // GroupIconLoadListener sets the result on this holder.
            if(comment.getUserInfoDTO().getUserGroupInfo()!=null){
                holder.groupIcon.setVisibility(View.VISIBLE);
                holder.groupIcon.setImageUrl(comment.getUserInfoDTO().getUserGroupInfo().getUser_group_icon_url(),
                        imageLoader,new GroupIconLoadListener(this,holder));
            }else{
                holder.groupIcon.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    /**
     * Callbacks the row click listeners call with the item position. onItemClick2 receives heart
     * taps and onItemActionClick receives main-layout taps.
     */
    public interface OnCommentActionListener {
        public void onItemClick2(int position);

        public void onItemLongClick(int position, View view);

        public void onItemActionClick(int position, View view);

        public void onItemSubClick(int position, int subPosition);

        public void onItemRegionClick(int itemPosition, int position,
                                      int subPosition, int rightType);

        public void onItemAvatarClick(int position, View view);
    }

    /**
     * Static, so holders keep no reference to the adapter; the listener classes receive the
     * adapter explicitly instead.
     */
    static class CommentViewHolder {
        RoundedImageView photoView;
        TextView nameView;
        TextView timeView;
        TextView toContentView;
        TextView contentView;
        TextView replyView;
        TextView extraView;
        View mainLayout;

        LinearLayout heartLayout;
        ImageView likeIcon;
        TextView likeCountView;

        LinearLayout foregroundLayout;

        RoundedImageView groupIcon;
        RoundedImageView userClassIcon;
    }

}

/*
 * Builds the rows of a post list for a ListView from a list of PostDTO. getView reuses row views
 * through a PostViewHolder tag. For each post it fills in the title, a relative last-reply time, a
 * coloured "from" label and a horizontal avatar strip, and it loads the cover and type icons
 * through one shared Volley ImageLoader. Clicks are wrapped in small listener objects that read
 * the adapter's listener field at click time. setListener and setSideMargins can therefore be
 * called before or after rows are built, and margin changes take effect on the next getView.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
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
import java.util.Date;
import java.util.List;

/**
 * 帖子列表Adapter
 *
 */
public class PostListAdapter extends BaseAdapter {
    private Context context;
    private List<PostDTO> posts;
    private LayoutInflater inflater;
    /**
     * Created per adapter and also handed to each UserAvatarAdapter, so avatar requests share this
     * queue.
     */
    RequestQueue requestQueue;
    ImageCache imageCache;
    /**
     * Backed by the shared ImageCache singleton, so bitmaps already loaded elsewhere are reused.
     */
    ImageLoader imageLoader;//图片加载器
    /**
     * Package-visible so the click listener classes can read it when a tap happens.
     */
    OnPostClickListener listener;
    /**
     * When true, every row gets 8 dp left and right margins as well.
     */
    boolean sideMargins = false;

    public PostListAdapter(Context context, List<PostDTO> posts) {
        super();
        this.context = context;
        this.posts = posts;
        this.inflater = LayoutInflater.from(context);
        requestQueue = Volley.newRequestQueue(context);
        imageCache = ImageCache.getInstance();
        imageLoader = new ImageLoader(requestQueue, imageCache);
    }

    public void setListener(OnPostClickListener listener) {
        this.listener = listener;
    }

    public void setSideMargins(boolean enable) {
        this.sideMargins = enable;
    }

    public interface OnPostClickListener {
        public void onPostClick(int position, View view);

        public void onFromClick(int position, View view);
    }

    public OnPostClickListener getListener() {
        return listener;
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public Object getItem(int i) {
        return posts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        PostViewHolder viewHolder;
        // A null view means no recycled row is available. A new row is inflated and its child
        // views are looked up once and stored in the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.post_list_item, null);
            viewHolder = new PostViewHolder();
            viewHolder.coverImage = (RoundedImageView) view.findViewById(R.id.cover_post);
            viewHolder.typeImage = (RoundedImageView) view.findViewById(R.id.type);
            viewHolder.title = (TextView) view.findViewById(R.id.post_title);
            viewHolder.time = (TextView) view.findViewById(R.id.time_view);
            viewHolder.from = (TextView) view.findViewById(R.id.post_from);
            viewHolder.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewPost);
            viewHolder.layout = (LinearLayout) view.findViewById(R.id.main_layout_post_list);
            view.setTag(viewHolder);
        } else {
            viewHolder = (PostViewHolder) view.getTag();
        }

        // The layout manager is replaced on every bind, including for recycled rows.
        viewHolder.recyclerView.setHasFixedSize(true);
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        final PostDTO postDTO = posts.get(position);

        viewHolder.title.setText(postDTO.getTitle());

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (postDTO.getLast_reply_time() != null) {
            // The stored time is in seconds, and appending "000" turns it into milliseconds. For
            // example, "1000" becomes 1000000 ms.
            String lastReplyTime = formatter.format(Long.parseLong(postDTO.getLast_reply_time() + "000"));
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            if (lastReplyTime != null) {
                try {
                    // Parsing with the minute-only pattern drops the seconds, so a formatted time
                    // ending 10:15:42 is reformatted below as 10:15:00 before the relative text is
                    // built.
                    Date date = sDateFormat.parse(lastReplyTime);
                    sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    FormatTimeUtil util = new FormatTimeUtil(context);
                    String sTimeStr = sDateFormat.format(date);
                    viewHolder.time.setText(util.formatRelativeTime(sTimeStr));
                } catch (ParseException e) {
                    // Falls back to the raw post time text. When the last-reply time is null, this
                    // view keeps whatever text it held before.
                    viewHolder.time.setText(postDTO.getPost_time());
                }
            }
        }

        String fromStr = "发表于 " + postDTO.getCircleInfoDTO().getWeiba_name();
        SpannableString styledText = new SpannableString(fromStr);
        // The span starts at index 3, the space after the three-character prefix, so only the
        // space and the circle name get the main text colour.
        styledText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_color_text)), 3, fromStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.from.setText(styledText);
        viewHolder.from.setOnClickListener(new PostFromClickListener(this, position));

        List<UserInfoDTO> userInfoDTOs = postDTO.getUserInfoDTOs();
        if (userInfoDTOs != null) {
            // The adapter gets this adapter and the row position, so avatar taps can be reported
            // through this adapter.
            UserAvatarAdapter itemAvatarAdapter = new UserAvatarAdapter(context, userInfoDTOs, requestQueue, this, position);
            viewHolder.recyclerView.setAdapter(itemAvatarAdapter);
        }

        viewHolder.layout.setOnClickListener(new PostItemClickListener(this, position));
        String url_icon = postDTO.getContentFirstImg_small();
        // An empty cover URL hides the cover entirely instead of leaving an empty box.
        if (url_icon.equals("")) {
            viewHolder.coverImage.setVisibility(View.GONE);
        } else {
            viewHolder.coverImage.setVisibility(View.VISIBLE);
            viewHolder.coverImage.setImageUrl(url_icon, imageLoader, new PostCoverImageListener(this, viewHolder));
        }

        String iconUrl = postDTO.getIcon_url();
        // Both null and empty icon URLs hide the type icon.
        if (iconUrl == null || iconUrl.equals("")) {
            viewHolder.typeImage.setVisibility(View.GONE);
        } else {
            viewHolder.typeImage.setVisibility(View.VISIBLE);
            viewHolder.typeImage.setImageUrl(iconUrl, imageLoader, new PostTypeImageListener(this, viewHolder));
        }

        // Only the last row gets an 11 dp bottom margin. All rows get an 11 dp top margin, and the
        // 8 dp sides apply only when sideMargins is set.
        if (position == getCount() - 1) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.layout.getLayoutParams();
            int verticalMargin = ScreenUtil.dpToPx(context, 11.0F);

            int margin = ScreenUtil.dpToPx(context, 8.0F);
            if (sideMargins) {
                layoutParams.setMargins(margin, verticalMargin, margin, verticalMargin);
            } else {
                layoutParams.setMargins(0, verticalMargin, 0, verticalMargin);
            }
            // The layout params are changed in place, so a new layout pass must be requested for
            // the margins to apply.
            viewHolder.layout.requestLayout();
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.layout.getLayoutParams();
            int verticalMargin = ScreenUtil.dpToPx(context, 11.0F);

            int margin = ScreenUtil.dpToPx(context, 8.0F);
            if (sideMargins) {
                layoutParams.setMargins(margin, verticalMargin, margin, 0);
            } else {
                layoutParams.setMargins(0, verticalMargin, 0, 0);
            }
            viewHolder.layout.requestLayout();
        }

        return view;
    }

    /**
     * The cover and type image fields are package-visible because the image listener classes set
     * bitmaps on them directly.
     */
    class PostViewHolder {
        RoundedImageView coverImage;
        RoundedImageView typeImage;

        private TextView title;
        private TextView time;
        private TextView from;

        private RecyclerView recyclerView;
        private LinearLayout layout;
    }
}

/*
 * Binds circle records to list rows showing name, intro, counts, a join icon, an action button and
 * an image, with mode deciding whether the action button is shown. The user read from
 * PreferenceStore in the constructor decides, per row, whether the button offers editing (the
 * user's own circle) or leaving. Each clickable view gets a new listener object holding this
 * adapter and the row position on every bind, so recycled rows act on the position they currently
 * show. The last row also gets a bottom margin that the other rows do not.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrefen.app.R;
import com.obrefen.app.ImageCache;
import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.ScreenUtil;
import com.obrefen.nb.view.RoundedImageView;

import java.util.List;

public class CircleManageAdapter extends BaseAdapter {
    private List<CircleInfoDTO> circles;
    private Context context;

    com.android.volley.toolbox.ImageLoader imageLoader;
    com.android.volley.RequestQueue requestQueue;

    ImageCache imageCache;
    boolean showIntro;
    int mode;  // selects which row controls are shown (0, 1 or 2)

    UserInfoDTO currentUser;

    public CircleManageAdapter(Context context, List<CircleInfoDTO> circleInfoDTOs, int mode) {
        this.context = context;
        this.circles = circleInfoDTOs;
        this.showIntro = showIntro;
        this.mode = mode;
        // The user is read once here, so a change of stored user is not reflected in rows until a
        // new adapter is built.
        currentUser = PreferenceStore.getUserInfo(context);

        requestQueue = com.obrefen.nb.volley.VolleyHelper.getInstance(context).getRequestQueue();
        imageCache = ImageCache.getInstance();
        imageLoader = new com.android.volley.toolbox.ImageLoader(requestQueue, imageCache);
    }

    @Override
    public int getCount() {
        return circles.size();
    }

    @Override
    public Object getItem(int position) {
        return circles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ManageViewHolder holder;

        // A recycled row already holds its ManageViewHolder in its tag, so inflation and lookups
        // happen only for new row views.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.circle_list_item, null);
            holder = new ManageViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.circle_name);
            holder.memberCount = (TextView) convertView.findViewById(R.id.num_member);
            holder.postCount = (TextView) convertView.findViewById(R.id.post_num);
            holder.intro = (TextView)convertView.findViewById(R.id.circle_intro);
            holder.moreIcon = (ImageView)convertView.findViewById(R.id.icon_more);
            holder.actionButton = (TextView) convertView.findViewById(R.id.btn_exit_edit_circle);
            holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.main_circle_layout);
            holder.allLayout = (LinearLayout)convertView.findViewById(R.id.all_circle_layout);
            holder.photoView = (RoundedImageView) convertView.findViewById(R.id.photo_imageview);
            holder.joinIcon = (ImageView) convertView.findViewById(R.id.find_main_item_add);
            convertView.setTag(holder);
        }
        else {
            holder = (ManageViewHolder)convertView.getTag();
        }

        // Every listed mode makes the intro visible and only mode 0 shows the action button; any
        // other mode value leaves whatever visibility the recycled row had from its previous bind.
        if (mode == 0){
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.intro.setVisibility(View.VISIBLE);
        }
        else if (mode == 1){
            holder.actionButton.setVisibility(View.GONE);
            holder.intro.setVisibility(View.VISIBLE);
        }
        else if (mode == 2){
            holder.actionButton.setVisibility(View.GONE);
            holder.intro.setVisibility(View.VISIBLE);
        }

        CircleInfoDTO dto = circles.get(position);

        // With no stored user, the button's text and listener are left as they were, so a recycled
        // row keeps the values from its previous item.
        if (currentUser != null){
            // Matching uids mean the circle belongs to the current user, so the button reads as
            // edit and gets the E listener; otherwise it reads as exit and gets the C listener.
            if (dto.getUid().equals(currentUser.getUid())) {
                holder.actionButton.setText("编辑圈子");
                holder.actionButton.setOnClickListener(new TopicItemEClickListener(this, position));
            }
            else{
                holder.actionButton.setText("退出圈子");
                holder.actionButton.setOnClickListener(new TopicItemCClickListener(this, position));
            }
        }

        // The literal text "null" marks a missing intro and is shown as an empty string.
        if (dto.getIntro().equals("null"))
            holder.intro.setText("");
        else
            holder.intro.setText(dto.getIntro());

        holder.title.setText(dto.getWeiba_name());
        holder.memberCount.setText("人数：" + dto.getFollower_count());
        holder.postCount.setText("发帖量：" + dto.getThread_count());

        if (dto.getPostdto() == null || dto.getPostdto().getTitle().equals("")) {
            if (mode != 2)
                holder.intro.setVisibility(View.VISIBLE);
        }
        else {
            if (mode != 2)
                holder.intro.setVisibility(View.VISIBLE);
        }

        // A followstate of 0 shows the join icon; any other value shows the joined icon.
        if (dto.getFollowstate() == 0)
            holder.joinIcon.setImageResource(R.drawable.icon_find_join);
        else
            holder.joinIcon.setImageResource(R.drawable.icon_find_joined);

        // These listeners are rebuilt on each bind so they carry the row's current position.
        holder.joinIcon.setOnClickListener(new TopicItemBClickListener(this, position));
        holder.mainLayout.setOnClickListener(new TopicItemDClickListener(this, position));

        String attachUrl = dto.getAttach_url();
        holder.photoView.setImageUrl(attachUrl, imageLoader, new TopicImageCallback(this, holder));

        // Only the last row gets a 10dp bottom margin; other rows get 0 below, so spacing between
        // rows comes from the top margins. Both branches set all four margins because a recycled
        // row keeps the layout params from its previous position.
        if (position == circles.size() - 1){
            ViewGroup.MarginLayoutParams margin=(ViewGroup.MarginLayoutParams)holder.allLayout.getLayoutParams();
            int m = ScreenUtil.dpToPx(context,10);
            margin.setMargins(m, m, m, m);
            holder.allLayout.requestLayout();
        }
        else{
            ViewGroup.MarginLayoutParams margin=(ViewGroup.MarginLayoutParams)holder.allLayout.getLayoutParams();
            int m = ScreenUtil.dpToPx(context,10);
            margin.setMargins(m, m, m, 0);
            holder.allLayout.requestLayout();
        }

        return convertView;
    }

    /**
     * Caches one row's child views; moreIcon is looked up but not otherwise used in binding.
     */
    class ManageViewHolder {
        TextView title, memberCount, postCount, intro;
        TextView actionButton;
        ImageView moreIcon, joinIcon;
        LinearLayout mainLayout, allLayout;

        RoundedImageView photoView;
    }

    /**
     * Stays null until setOnCircleActionListener is called.
     */
    CircleActionListener listener;

    /**
     * Each callback receives the row position and the view that was clicked.
     */
    public interface CircleActionListener{
        public void onIntroClick(int position, View v);
        public void onItemClick3(int position, View v);
        public void onExitClick(int position, View v);
        public void onJoinClick(int position, View v);
        public void onEditClick(int position, View v);
    }

    public void setOnCircleActionListener(CircleActionListener listener) {
        this.listener = listener;
    }
}

/*
 * Adapts a list of MemberDTO objects for a list view, with one row per member showing avatar,
 * name, level icon, admin badge and group icon. Each row keeps its child views in a view holder
 * stored in the row's tag, so recycled rows are only refilled. All images load through one Volley
 * ImageLoader, built in the constructor from the shared request queue and image cache. Each
 * image's listener receives the adapter and the row's holder.
 */
package com.obrefen.nb.ui.post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.MemberDTO;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.List;

/**
 * 圈子成员列表适配器
 */
public class CircleMemberAdapter extends BaseAdapter
{
    /**
     * Holds the child views found once per inflated row, so a recycled row skips the findViewById
     * lookups.
     */
    class CircleMemberViewHolder
    {
        RoundedImageView avatarView;
        TextView nameView;
        RoundedImageView levelView;
        TextView adminView;
        RoundedImageView groupIconView;
    }


    private Context context;
    /**
     * The list is used by reference, and getCount and getView read it directly, so a caller that
     * changes it must then call notifyDataSetChanged.
     */
    private List<MemberDTO> members;
    RequestQueue requestQueue;// 请求队列
    ImageCache imageCache;// 图片缓存
    ImageLoader imageLoader;// 图片加载器


    public CircleMemberAdapter(Context context, List<MemberDTO> members)
    {
        this.context = context;
        this.members = members;
        requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
        imageCache = ImageCache.getInstance();
        // One loader per adapter, shared by every row and by all three image views in each row.
        imageLoader = new ImageLoader(requestQueue, imageCache);
    }


    @Override
    public int getCount()
    {
        return this.members.size();
    }


    @Override
    public Object getItem(int position)
    {
        return this.members.get(position);
    }


    @Override
    public long getItemId(int position)
    {
        // The row id is just the position, so a member's id changes if the list is reordered.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CircleMemberViewHolder holder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.circle_member_list_item, null);
            holder = new CircleMemberViewHolder();
            holder.avatarView = (RoundedImageView)convertView.findViewById(R.id.photo_imageview);
            holder.nameView = (TextView)convertView.findViewById(R.id.name_view);
            holder.levelView = (RoundedImageView)convertView.findViewById(R.id.userClass);
            holder.adminView = (TextView)convertView.findViewById(R.id.admin_view);
            holder.groupIconView = (RoundedImageView)convertView.findViewById(R.id.userGroupIcon);
            // The tag carries the holder so the else branch can reuse it when this view comes back
            // as convertView.
            convertView.setTag(holder);
        }
        else
        {
            holder = (CircleMemberViewHolder)convertView.getTag();
        }

        MemberDTO member = members.get(position);
        holder.avatarView.setImageUrl(
                member.getUserInfoDTO().getAvatar_small(),
                imageLoader,
                new CircleMemberAvatarListener(this, holder));

        holder.nameView.setText(member.getUserInfoDTO().getUname());

        holder.levelView.setIsSaveToLocal(false);
        // The getter chain down to the level icon source may throw, for example when credit or
        // level info is absent; the exception is caught and ignored so the rest of the row is
        // still filled.
        try
        {
            holder.levelView.setImageUrl(member.getUserInfoDTO().getUserCreditDTO().getLevelInfoDTO()
                    .getSrc(), imageLoader, new CircleMemberLevelListener(this, holder));
        }
        catch (Exception e)
        {
        }

        // 设置圈主
        if (position == 0)
        {
            // For example, on row 0 with userId "42" and a member uid of "42", the badge is shown;
            // a null or empty userId, a different uid, or any other row hides it. The hide is set
            // explicitly because a recycled row may still show the badge.
            if (CircleMemberActivity.userId != null
                    && !CircleMemberActivity.userId.equals("")
                    && CircleMemberActivity.userId.equals(member.getUserInfoDTO().getUid()))
            {
                holder.adminView.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.adminView.setVisibility(View.GONE);
            }
        }
        else
        {
            holder.adminView.setVisibility(View.GONE);
        }

        //设置用户头衔
        holder.groupIconView.setIsSaveToLocal(false);
        // With no group info the icon is hidden, so a recycled row does not keep the previous
        // member's title icon.
        if (member.getUserInfoDTO().getUserGroupInfo() != null)
        {
            holder.groupIconView.setVisibility(View.VISIBLE);
            holder.groupIconView.setImageUrl(
                    member.getUserInfoDTO().getUserGroupInfo().getUser_group_icon_url(),
                    imageLoader,
                    new CircleMemberGroupIconListener(this, holder));
        }
        else
        {
            holder.groupIconView.setVisibility(View.GONE);
        }

        return convertView;
    }
}

/*
 * Image load callback that puts a circle member's avatar into the given view holder, showing the
 * default profile drawable when the download fails.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.R;

/**
 * 头像下载完毕回调
 */
class CircleMemberAvatarListener implements ImageLoader.ImageListener
{
    final CircleMemberAdapter adapter;
    private final CircleMemberAdapter.CircleMemberViewHolder holder;


    CircleMemberAvatarListener(CircleMemberAdapter adapter, CircleMemberAdapter.CircleMemberViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public void onErrorResponse(VolleyError error)
    {
        // 服务器图片下载失败，用默认头像来显示图片
        holder.avatarView.setImageResource(R.drawable.ig_profile_photo_default);
    }


    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean b)
    {
        // Volley can call this first with a null bitmap when the image is not cached, which leaves
        // the view empty until the bitmap arrives.
        holder.avatarView.setImageBitmap(response.getBitmap());
    }
}

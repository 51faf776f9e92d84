/*
 * Image load callback that puts a circle member's level icon into the given view holder, clearing
 * the icon when the download fails.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * 等级图标下载完毕回调
 */
class CircleMemberLevelListener implements ImageLoader.ImageListener
{
    final CircleMemberAdapter adapter;
    private final CircleMemberAdapter.CircleMemberViewHolder holder;


    CircleMemberLevelListener(CircleMemberAdapter adapter, CircleMemberAdapter.CircleMemberViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public void onErrorResponse(VolleyError error)
    {
        // 服务器图片下载失败，清空图片
        holder.levelView.setImageResource(0);
    }


    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean b)
    {
        // Volley can call this first with a null bitmap when the image is not yet cached, which
        // leaves the icon empty until a later call delivers the bitmap.
        holder.levelView.setImageBitmap(response.getBitmap());
    }
}

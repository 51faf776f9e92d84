/*
 * Binds a list of circle records to grid cells, one cell per list element, each showing the name,
 * member count, post count and a remote image. getView reuses recycled cells through a holder kept
 * in the view's tag, then formats the counts and passes the image URL to a Volley ImageLoader
 * built in the constructor over the request queue and image cache.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrefen.app.R;
import com.obrefen.app.ImageCache;
import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.view.RoundedImageView;

import java.text.DecimalFormat;
import java.util.List;

public class CircleGridAdapter extends BaseAdapter {
    private List<CircleInfoDTO> circles;
    private Context context;

    com.android.volley.toolbox.ImageLoader imageLoader;
    com.android.volley.RequestQueue requestQueue;

    ImageCache imageCache;

    public CircleGridAdapter(Context context, List<CircleInfoDTO> circleInfoDTOs) {
        this.context = context;
        circles = circleInfoDTOs;

        requestQueue = com.obrefen.nb.volley.VolleyHelper.getInstance(context).getRequestQueue();
        imageCache = ImageCache.getInstance();
        // One loader is built per adapter and reused for every cell's image request.
        imageLoader = new com.android.volley.toolbox.ImageLoader(requestQueue, imageCache);
    }

    public int getCount() {

        return circles.size();
    }

    public Object getItem(int position) {
        return circles.get(position);
    }

    /**
     * The id is just the position, so ids do not follow an item when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;

        // Only a null convertView is inflated; a recycled cell already carries its holder in its
        // tag, so the findViewById lookups run once per cell view.
        if(convertView == null) {
            holder = new GridViewHolder();
            convertView = View.inflate(context, R.layout.item_circle_grid, null);
            holder.titleView = (TextView)convertView.findViewById(R.id.circle_name);
            holder.memberCountView = (TextView)convertView.findViewById(R.id.num_member);
            holder.postCountView = (TextView)convertView.findViewById(R.id.post_num);
            holder.photoView = (RoundedImageView)convertView.findViewById(R.id.photo_imageview);
            convertView.setTag(holder);
        }
        else {
            holder = (GridViewHolder)convertView.getTag();
        }

        CircleInfoDTO dto = circles.get(position);
        holder.titleView.setText(dto.getWeiba_name());
        // follower_count arrives as a string, and a non-numeric value makes parseInt throw
        // NumberFormatException.
        int numMember = Integer.parseInt(dto.getFollower_count());
        holder.memberCountView.setText(numMember+" 人加入");

        // Counts of 1000 or more replace the plain text with a one-decimal thousands figure: 1234
        // becomes 1.234 and is formatted as "1.2", giving "1.2k 人加入".
        if (numMember >= 1000){
            DecimalFormat df = new DecimalFormat("0.0");//格式化小数，不足的补0
            String filesize = df.format((float)numMember/1000);//返回的是String类型的
            holder.memberCountView.setText(filesize + "k 人加入");
        }

        holder.postCountView.setText(dto.getThread_count()+" 次爆料");

        String attachUrl = dto.getAttach_url();
        // Each bind passes a new callback holding the current holder, so a recycled cell requests
        // the URL of its current item.
        holder.photoView.setImageUrl(attachUrl, imageLoader, new GridImageCallback(this, holder));

        return convertView;
    }

    /**
     * Caches the four child views of one inflated cell.
     */
    class GridViewHolder {
        TextView titleView;
        TextView memberCountView;
        TextView postCountView;
        RoundedImageView photoView;
    }
}

/*
 * Backs a selectable grid of labels in which each cell shows the name, a rounded image and a
 * selection mark. Selection is read from each LabelDTO's public isSelected flag when a cell is
 * bound: selected labels get the select icon and a lined background, others get no icon and a
 * transparent background. Because the state is read only in getView, a cell shows a changed flag
 * only when it is bound again. Images load through one ImageLoader built from the shared Volley
 * queue and ImageCache.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.List;

public class ImageTextGridAdapter extends BaseAdapter {
    
    private Context context;
    private LayoutInflater inflater;
    
    /**
     * Held by reference; the isSelected flags are read from these same objects.
     */
    private List<LabelDTO> labels;
    RequestQueue requestQueue;
    ImageCache imageCache;
    ImageLoader imageLoader;
    
    public ImageTextGridAdapter(Context context, List<LabelDTO> labels) {
        this.context = context;
        this.labels = labels;
        inflater = LayoutInflater.from(context);
        this.requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
        this.imageCache = ImageCache.getInstance();
        imageLoader = new ImageLoader(this.requestQueue, imageCache);
    }
    
    @Override
    public int getCount() {
        return labels.size();
    }
    
    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The id is just the position, so it tells nothing about which label is at that position
        // after the list changes.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder;
        // 滑动的时候会调用convertView提高滑动时的性能
        if (convertView == null) {
            holder = new GridItemHolder();
            convertView = View.inflate(context, R.layout.item_image_text_grid, null);
            holder.imageView = (RoundedImageView) convertView.findViewById(R.id.image);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.isselected);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.textView = (TextView) convertView.findViewById(R.id.item_image_grid_text);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }
        
        LabelDTO vo = labels.get(position);
        // Both branches set both the icon and the background, because a recycled cell may still
        // show the previous label's state.
        if (vo.isSelected) {
            holder.selectedIcon.setImageResource(R.drawable.icon_data_select);
            //bg set
            holder.textView.setBackgroundResource(R.drawable.bgd_relatly_line);
        } else {
            // Resource id -1 matches no drawable, so unselected cells show no select icon.
            holder.selectedIcon.setImageResource(-1);
            holder.textView.setBackgroundColor(Color.TRANSPARENT); //transparent
        }

        if (vo.isSelected) {
            holder.selectedIcon.setImageResource(R.drawable.icon_data_select);
        } else if (!vo.isSelected) {
            holder.selectedIcon.setImageResource(-1);
        }
        
        holder.nameView.setText(vo.getName());
        // A missing icondto yields a null url, which is still passed to setImageUrl rather than
        // skipped.
        String iconurl = vo.getIcondto() == null ? null : vo.getIcondto().getAttach_middle();
        holder.imageView.setImageUrl(iconurl, imageLoader, new ImageTextGridLoadListener(this, holder));
        return convertView;
    }
    
    /**
     * Stored as the view tag on inflation, so reused cells skip the view lookups.
     */
    class GridItemHolder {
        RoundedImageView imageView;
        private ImageView selectedIcon;
        private TextView textView;
        private TextView nameView;
    }
}

/*
 * Binds a list of attachment images to rows of an image layout. Each row loads the item's
 * middle-size URL through a Volley ImageLoader backed by the cache from ImageCache.getInstance().
 * getView reuses rows through ImageViewHolder and gives each request an AttachImageLoadListener
 * that writes the result into that holder's view. The optional price text is shown only under the
 * last row, so setPriceText has to be called before rows are bound for it to appear.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.AttachInfoDTO;
import com.obrefen.nb.view.RoundedImageView3;

import java.util.List;

public class AttachImageAdapter extends BaseAdapter {

    private Context context;

    /**
     * The caller's list is kept, not copied, and getCount and getView read it live, so any change
     * to it needs a data-set notification.
     */
    List<AttachInfoDTO> attachInfos;

    /**
     * While this is null, the price area is hidden on every row.
     */
    String priceText;

    RequestQueue requestQueue;

    ImageCache imageCache;

    ImageLoader imageLoader;

    public AttachImageAdapter(Context context, List<AttachInfoDTO> attachInfos, RequestQueue requestQueue) {
        this.context = context;
        this.attachInfos = attachInfos;
        this.requestQueue = requestQueue;
        this.imageCache = ImageCache.getInstance();
        // Each adapter builds its own loader, but every loader uses the cache returned by
        // ImageCache.getInstance().
        imageLoader = new ImageLoader(this.requestQueue, imageCache);
    }

    @Override
    public int getCount() {
        return attachInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return attachInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.image_view, null);
            holder = new ImageViewHolder();
            holder.imageView = (RoundedImageView3) convertView.findViewById(R.id.image_view);
            holder.priceLayout = (LinearLayout)convertView.findViewById(R.id.price_layout);
            holder.priceView = (TextView)convertView.findViewById(R.id.price);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        
        holder.imageView.setIsSaveToLocal(false);
        
        String url = attachInfos.get(position).getAttach_middle();
        //设置imageview大小
        holder.imageView.mHeight = attachInfos.get(position).getHeight();
        holder.imageView.mWidth = attachInfos.get(position).getWidth();
        
        // A new listener per bind ties each response to the holder being bound now.
        holder.imageView.setImageUrl(url, imageLoader, new AttachImageLoadListener(this, holder));
        
        // Only the last position gets the price. For example, with 3 attachments and a price set,
        // position 2 shows it and positions 0 and 1 hide it.
        if (priceText != null && position == (attachInfos.size() - 1)) {
            holder.priceLayout.setVisibility(View.VISIBLE);
            holder.priceView.setText(priceText);
        } else {
            // Hiding and clearing here is needed because a recycled row may have been the last row
            // before.
            holder.priceLayout.setVisibility(View.GONE);
            holder.priceView.setText("");
        }
        
        return convertView;
    }

    class ImageViewHolder {
        RoundedImageView3 imageView;
        LinearLayout priceLayout;
        TextView priceView;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

}

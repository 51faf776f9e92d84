/*
 * Renders each good as a card showing a number badge, title, brief, price, a nested list of its
 * attachment images and a like count. getView reuses rows through ViewHolder and builds a fresh
 * AttachImageAdapter for the good's attachments. It attaches new click listeners on every bind.
 * Share and like-area taps go through ShareClickListener and DetailClickListener, which read the
 * package-private listener field and do nothing while it is null.
 */
package com.obrefen.nb.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.AttachInfoDTO;
import com.obrefen.nb.dtos.GoodDTO;
import com.obrefen.nb.view.ScrollListView;

import java.util.List;

public class GoodListAdapter extends BaseAdapter {

    Activity activity;

    /**
     * The caller's list is kept and read live by getCount and getView, so any change to it needs a
     * data-set notification.
     */
    List<GoodDTO> goods;

    RequestQueue requestQueue;

    /**
     * Set only through setListener and null until then; while it is null, share and like-area taps
     * are ignored.
     */
    ActionListener listener;

    ImageCache imageCache;

    ImageLoader imageLoader;

    public GoodListAdapter(Activity activity, List<GoodDTO> goods, RequestQueue requestQueue) {
        this.activity = activity;
        this.goods = goods;
        this.requestQueue = requestQueue;
        this.imageCache = ImageCache.getInstance();
        imageLoader = new ImageLoader(this.requestQueue, imageCache);
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_good, null);
            holder = new ViewHolder();
            holder.positionView = (TextView) convertView.findViewById(R.id.position);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.description);
            holder.listView = (ScrollListView)convertView.findViewById(R.id.listview);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            holder.checkoutButton = (Button) convertView.findViewById(R.id.checkout);
            holder.diggCountView = (TextView) convertView.findViewById(R.id.digg_num);
            holder.shareImageView = (ImageView) convertView.findViewById(R.id.img_share);
            holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.like_view);
            holder.likeImageView = (ImageView) convertView.findViewById(R.id.img_like);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodDTO item = goods.get(position);
        // The badge appears only when there are two or more goods and is 1-based, so position 0
        // shows 1.
        if (goods.size() > 1) {
            holder.positionView.setVisibility(View.VISIBLE);
            holder.positionView.setText((position + 1) + "");
        } else {
            holder.positionView.setVisibility(View.GONE);
        }
        holder.titleView.setText(item.getName());
        holder.descriptionView.setText(item.getBrief());
        // The price is shown after a fixed "reference price" label.
        holder.priceView.setText("参考售价:" + item.getPrice());

        // Listeners are recreated on each bind because the row may have been recycled from another
        // good.
        holder.checkoutButton.setOnClickListener(new BuyClickListener(this, item));

        List<AttachInfoDTO> attachs = item.getAttachInfoDTOs();
        // The nested list gets an adapter and an item-click listener only when the good has an
        // attachment list.
        if (attachs != null) {
            // A new inner adapter is built per bind and given the good's price, so its last image
            // row shows that price.
            AttachImageAdapter attachAdapter = new AttachImageAdapter(activity, attachs, requestQueue);
            attachAdapter.setPriceText(item.getPrice());
            holder.listView.setAdapter(attachAdapter);
            holder.listView.setOnItemClickListener(new ProductImageClickListener(this, item));
        }
        
        holder.diggCountView.setText(item.getDigg_count() + "人觉得它很萌");
        // An is_digg of 0 picks the plain icon; any other value picks the liked icon.
        if (item.getIs_digg() == 0) {
            holder.likeImageView.setImageResource(R.drawable.icon_article_product_digg);
        } else {
            holder.likeImageView.setImageResource(R.drawable.icon_article_product_digged);
        }

        holder.shareImageView.setOnClickListener(new ShareClickListener(this, position));
        // Taps on the like area are forwarded as onBuyClick with this good.
        holder.likeLayout.setOnClickListener(new DetailClickListener(this, item));
        return convertView;
    }

    static class ViewHolder {
        TextView positionView;
        TextView titleView;
        TextView descriptionView;
        ScrollListView listView;
        TextView priceView;
        Button checkoutButton;
        TextView diggCountView;
        ImageView shareImageView;
        LinearLayout likeLayout;
        ImageView likeImageView;
    }

    /**
     * Callbacks for card actions. onShareClick receives the row position and the tapped view;
     * onBuyClick receives the good.
     */
    public interface ActionListener {

        public void onShareClick(int position, View view);

        public void onBuyClick(GoodDTO good);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

}

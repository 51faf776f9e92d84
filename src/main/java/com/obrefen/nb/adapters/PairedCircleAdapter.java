/*
 * Shows circles two per list row, with row r holding list items 2r and 2r+1. getCount rounds half
 * the list size up, and bindRow fills the left cell, then either fills or hides the right one.
 * Per-cell click handlers carry the row number back to this adapter, and LeftItemClickListener
 * turns it into list index 2r before calling the shared listener field. Images go through a Volley
 * ImageLoader built in the constructor over the request queue and image cache.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrefen.app.R;
import com.obrefen.app.ImageCache;
import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.dtos.PostDTO;
import com.obrefen.nb.view.RoundedImageView;

import java.util.List;

public class PairedCircleAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    public int itemsPerRow = 2;
    /**
     * Package-private so the click handler classes can index into it directly.
     */
    List<CircleInfoDTO> circles;
    private Context context;

    private String defaultImageUrl = "http://cdn.lizhi.fm/radio_cover/2014/04/10/10781562543452804.jpg";

    com.android.volley.toolbox.ImageLoader imageLoader;
    com.android.volley.RequestQueue requestQueue;

    ImageCache imageCache;

    /**
     * Read by the click handlers; stays null until setOnCircleClickListener is called, and
     * LeftItemClickListener skips the callback while it is null.
     */
    OnCircleClickListener listener;

    public interface OnCircleClickListener {
        public void onCircleClick(CircleInfoDTO circleInfo);
    }

    public PairedCircleAdapter(Context context, List<CircleInfoDTO> circleInfoDTOs) {
        super();
        inflater = LayoutInflater.from(context);
        this.context = context;

        requestQueue = com.obrefen.nb.volley.VolleyHelper.getInstance(context).getRequestQueue();
        imageCache = ImageCache.getInstance();
        imageLoader = new com.android.volley.toolbox.ImageLoader(requestQueue, imageCache);

        circles = circleInfoDTOs;
    }

    @Override
    public int getCount() {
        // Rows are half the item count rounded up: 5 circles give ceil(2.5) = 3 rows, the last
        // holding a single item; an empty list gives 0.
        return circles.size() <= 0 ? 0 : (int) Math.ceil((double)circles.size() / 2);
    }

    @Override
    public Object getItem(int position) {
        // No single item backs a row, so callers reach circles through the click listener instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PairViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_brokehead_circle_item_v2, null);
            holder = new PairViewHolder();

            holder.initViews(convertView);

            convertView.setTag(holder);
        } else {
            holder = (PairViewHolder) convertView.getTag();
        }

        bindRow(holder, position);

        return convertView;
    }

    private void bindRow(PairViewHolder viewHolder, final int row) {
        // The left item always exists, because getCount only creates rows whose index 2r is within
        // the list.
        String attachUrl = circles.get(row * 2).getAttach_url();
        loadImage(viewHolder.leftImage, attachUrl);

        viewHolder.leftTitle.setText(circles.get(row*2).getWeiba_name());

        PostDTO postDTO = circles.get(row*2).getPostdto();
        // A post title is shown in Chinese quotation marks; a null post or an empty title clears
        // the text so a recycled cell does not keep the previous title.
        if (postDTO != null && !postDTO.getTitle().equals("")){
            viewHolder.leftContent.setText("“"+postDTO.getTitle()+"”");
        } else {
            viewHolder.leftContent.setText("");
        }

        // An odd-length list's last row has no right item: with 5 items, row 2 checks 5 < 5 and
        // hides the right cell. INVISIBLE rather than GONE keeps the cell's space in the layout.
        if (row * 2 + 1 < circles.size()) {
            viewHolder.rightContainer.setVisibility(View.VISIBLE);
            viewHolder.rightTitle.setText(circles.get(row*2+1).getWeiba_name());

            String attachUrl2 = circles.get(row*2 + 1).getAttach_url();
            loadImage(viewHolder.rightImage, attachUrl2);

            PostDTO postDTO2 = circles.get(row*2 + 1).getPostdto();
            if (postDTO2 != null && !postDTO2.getTitle().equals("")){
                viewHolder.rightContent.setText("“"+postDTO2.getTitle()+"”");
            } else {
                viewHolder.rightContent.setText("");
            }

            // The right listener is attached only when the cell is shown, with the row number
            // rather than the list index.
            viewHolder.rightContainer.setOnClickListener(new RightItemClickListener(this, row));
        } else
            viewHolder.rightContainer.setVisibility(View.INVISIBLE);

        // A new listener is created on each bind so it carries the row this view now shows.
        viewHolder.leftContainer.setOnClickListener(new LeftItemClickListener(this, row));
    }

    private void loadImage(final RoundedImageView imageView, String url) {
        // Each request gets a new PairImageCallback tied to the target view.
        imageView.setImageUrl(url, imageLoader, new PairImageCallback(this, imageView));
    }

    /**
     * Holds both halves of a row; the left and right views mirror each other.
     */
    class PairViewHolder {
        RoundedImageView leftImage, rightImage;
        TextView leftTitle,leftContent, rightTitle,rightContent;
        View leftContainer, rightContainer;

        /**
         * Runs once per inflated row; the results are kept through the view's tag.
         */
        public void initViews(View view) {
            leftImage = (RoundedImageView) view.findViewById(R.id.circle_item_image_left);
            rightImage = (RoundedImageView) view.findViewById(R.id.circle_item_image_right);

            rightTitle = (TextView) view.findViewById(R.id.circle_item_title_right);
            rightContent = (TextView) view.findViewById(R.id.circle_item_content_right);

            leftTitle = (TextView) view.findViewById(R.id.circle_item_title_left);
            leftContent = (TextView) view.findViewById(R.id.circle_item_content_left);

            leftContainer = view.findViewById(R.id.circle_item_left);
            rightContainer = view.findViewById(R.id.circle_item_right);
        }
    }

    public void setOnCircleClickListener(OnCircleClickListener listener) {
        this.listener = listener;
    }

}

/*
 * Feeds a horizontal-style RecyclerView of topic cards in which the first position is a fixed "all
 * topics" entry and each later position n shows label n-1. onCreateViewHolder inflates a card
 * whose TopicViewHolder sends taps on the card, or on its text, to its own onClick.
 * onBindViewHolder shows the text for position 0 and the label's icon for the others, loaded
 * through a Volley ImageLoader on the shared ImageCache. onClick uses the same offset to open
 * either AllTopicActivity or TopicDetailActivity for that label and reports an analytics event.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.ui.label.AllTopicActivity;
import com.obrefen.nb.ui.label.TopicDetailActivity;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.volley.VolleyHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class TopicListAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LabelDTO> labels;
    private Context context;
    private LayoutInflater inflater;
    TopicListAdapter sourceAdapter;

    RequestQueue requestQueue;
    ImageCache imageCache;
    /**
     * Built once per adapter from the shared request queue and image cache, and reused for every
     * card.
     */
    ImageLoader imageLoader;

    public TopicListAdapter(Context context, List<LabelDTO> data) {
        this.context = context;
        this.labels = data;
        inflater = LayoutInflater.from(context);

        requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
        imageCache = ImageCache.getInstance();
        imageLoader = new ImageLoader(requestQueue, imageCache);
    }

    public long getItemId(int pos) {
        return pos;
    }

    // 第一项为全部专题入口
    @Override
    public int getItemCount() {
        // The extra slot is the entry card at position 0, so an empty label list still gives one
        // item.
        return labels.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder view, int i) {
        TopicViewHolder holder = (TopicViewHolder) view;
        // Position 0 hides the image and shows the entry text. Visibility is set both ways in each
        // branch because holders are reused across positions.
        if (i == 0) {
            holder.image.setVisibility(View.GONE);
            holder.allTopicText.setVisibility(View.VISIBLE);
            // Draws a shadow with radius 5 and offset 5,5 in black with alpha 0x88, so the text
            // stays readable.
            holder.allTopicText.setShadowLayer(5, 5, 5, 0x88000000);
        } else {
            // Positions are shifted by one past the entry card. For example, position 3 binds
            // labels.get(2).
            int un = i - 1;
            holder.image.setVisibility(View.VISIBLE);
            holder.allTopicText.setVisibility(View.GONE);
            YUILogUtil.error("pos----------", un + "");
            // With no icon, no URL is set, so the image view keeps whatever it last displayed.
            if (labels.get(un).getIcondto() != null) {
                holder.image.setImageUrl(labels.get(un).getIcondto()
                        .getAttach_middle(), imageLoader,
                        new TopicImageListener(this, holder));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
               ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.gallery_item_topic, parent, false);

        return new TopicViewHolder(view);
    }

    class TopicItemHolder {
        private RoundedImageView iconImage;
        private RoundedImageView tagImage;
        private TextView labelText;
    }

    /**
     * The holder is an inner class so its click handler can read the adapter's labels and context
     * directly.
     */
    public class TopicViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        RoundedImageView image;
        private TextView allTopicText;

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it reflects where the holder is bound now,
            // not where it was created.
            int position = getPosition();

            // Position 0 opens the full topic list and sends a plain "AllTopicClick" event.
            if (position == 0) {
                Intent intent = new Intent(context, AllTopicActivity.class);
                context.startActivity(intent);

                MobclickAgent.onEvent(context, "AllTopicClick");
            } else {
                // Same one-slot shift as binding. The name, special id and style of the label go
                // to TopicDetailActivity and, apart from the style, to the "TopicClick" event.
                int un = position - 1;
                Intent intent = new Intent(context, TopicDetailActivity.class);
                intent.putExtra("name", labels.get(un).getName());
                intent.putExtra("special_id", labels.get(un).getSpecial_id());
                intent.putExtra("style", labels.get(un).getStyle());
                context.startActivity(intent);

                HashMap<String,String> datas = new HashMap<String,String>();
                datas.put("name", labels.get(un).getName());
                datas.put("special_id", labels.get(un).getSpecial_id());
                datas.put("from", "Index");
                MobclickAgent.onEvent(context,"TopicClick",
                        datas);
            }
        }

        public TopicViewHolder(View itemView) {
            super(itemView);
            image = (RoundedImageView) itemView
                    .findViewById(R.id.gallery_item_image);
            allTopicText = (TextView) itemView.findViewById(R.id.all_topic);

            // Both the card and the entry text use this holder as listener, so a tap on either
            // reaches the same onClick.
            itemView.setOnClickListener(this);
            allTopicText.setOnClickListener(this);
        }
    }
}

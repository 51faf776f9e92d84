/*
 * Backs a RecyclerView of labels, each row showing the label's name and its icon loaded through a
 * Volley ImageLoader over the shared ImageCache. onCreateViewHolder inflates the tag layout into a
 * TagViewHolder, onBindViewHolder fills it for a position, and the holder's own click handler
 * opens TopicDetailActivity with the clicked label's name and special_id. The context passed to
 * the constructor is kept in a static field, which that click handler uses to start the activity.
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
import com.android.volley.toolbox.Volley;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.ui.label.TopicDetailActivity;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.view.RoundedImageView;

import java.util.List;

public class TagListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LabelDTO> labels;
    private LayoutInflater inflater;

    TopicListAdapter topicAdapter;

    RequestQueue requestQueue;
    ImageCache imageCache;
    ImageLoader imageLoader;

    private static Context appContext;

    public TagListAdapter2(Context context, List<LabelDTO> data) {
        // The field is static, so each new adapter replaces the context used by every adapter's
        // clicks.
        this.appContext = context;
        this.labels = data;
        inflater = LayoutInflater.from(context);

        requestQueue = Volley.newRequestQueue(context);
        imageCache = ImageCache.getInstance();
        imageLoader = new ImageLoader(requestQueue, imageCache);
    }

    /**
     * The row index doubles as the item id.
     */
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder view, int i) {
        int un = i;
        // Each bind logs its position through YUILogUtil.error.
        YUILogUtil.error("pos----------", un + "");
        // The cast holds because onCreateViewHolder only ever returns a TagViewHolder.
        TagViewHolder holder = (TagViewHolder)view;
        holder.nameText.setText(labels.get(un).getName());
        // Without an icon no image request is made for the row.
        if (labels.get(un).getIcondto() != null) {
            holder.image.setImageUrl(labels
                    .get(un).getIcondto().getAttach_middle(),
                    imageLoader, new TagImageListener(this, holder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, leaving RecyclerView to attach the
        // row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.gallery_item_tag, parent, false);
        return new TagViewHolder(view);
    }

    class TagItemHolder {
        private RoundedImageView iconImage;
        private RoundedImageView tagImage;
        private TextView labelText;
    }

    public class TagViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        RoundedImageView image;
        private TextView nameText;

        public TagViewHolder(View itemView) {
            super(itemView);
            image = (RoundedImageView) itemView
                    .findViewById(R.id.gallery_item_image_tag);
            nameText = (TextView) itemView.findViewById(R.id.gallery_item_text);

            // The whole row is the click target, handled by this holder.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
                Intent intent = new Intent(appContext, TopicDetailActivity.class);
                // getPosition reads the holder's position when clicked, so the label is looked up
                // at click time rather than at bind time.
                intent.putExtra("name", labels.get(getPosition()).getName());
                intent.putExtra("special_id", labels.get(getPosition()).getSpecial_id());
                appContext.startActivity(intent);
        }
    }
}

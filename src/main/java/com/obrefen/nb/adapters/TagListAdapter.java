/*
 * Renders label groups in a RecyclerView, one row per group, with the group name as a title and
 * its child labels in a non-scrolling grid backed by a fresh ImageLabelGridAdapter. Grid item
 * clicks go to a LabelClickListener built with that row's group, and each row's "more" view is
 * hidden.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrefen.app.R;
import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.view.NoScrollGridView;

import java.util.List;

public class TagListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Holds only the grid adapter of the row bound most recently, because each bind replaces it.
     */
    ImageLabelGridAdapter tagAdapter;
    private LayoutInflater inflater;
    private List<LabelDTO> labels;

    public TagListAdapter(Context context, List<LabelDTO> labels) {
        this.context = context;
        // The list is kept by reference, so later changes to it need a notify call before the
        // RecyclerView shows them.
        this.labels = labels;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TagViewHolder tagHolder = (TagViewHolder) holder;
        // bind tag items.
        try {
            LabelDTO info = labels.get(position);
            tagAdapter = new ImageLabelGridAdapter(context, info.getLabelDTOs());
            tagHolder.gridView.setAdapter(tagAdapter);
            tagHolder.gridView.setOnItemClickListener(new LabelClickListener(this, info));

            tagHolder.titleView.setText(info.getName());
        } catch (Exception ignored) {
        }
        // Runs outside the try, so the more view is hidden even when binding failed.
        tagHolder.moreView.setVisibility(View.GONE);
        tagHolder.moreView.setOnClickListener(new NoOpClickListener(this));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's layout params but without attaching, because the RecyclerView
        // adds the row itself.
        return new TagViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_tags, parent, false));
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {
        NoScrollGridView gridView;
        TextView titleView;
        TextView moreView;

        public TagViewHolder(View itemView) {
            super(itemView);
            gridView = (NoScrollGridView) itemView.findViewById(R.id.noscrollgridview);
            titleView = (TextView) itemView.findViewById(R.id.title);
            moreView = (TextView) itemView.findViewById(R.id.more_tag);
        }
    }
}

/*
 * Builds the discovery screen as a RecyclerView of stacked sections, each hosting its own nested
 * adapter: row 0 is a horizontally scrolling topic list, row 1 a grid of tag labels, row 2 a grid
 * of circles. getItemViewType maps a position to a section type, onCreateViewHolder inflates that
 * section's layout, and onBindViewHolder builds a new child adapter from the constructor's lists
 * on every bind. The lists are held by reference, so the row count follows their current sizes.
 */
package com.obrefen.nb.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrefen.app.R;
import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.view.NoScrollGridView;

import java.util.List;

public class DiscoverAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Each element is a named group of labels; the tag row reads the element at position - 1,
     * which is element 0 for row 1.
     */
    List<LabelDTO> tagLabels;
    List<CircleInfoDTO> circles;

    /**
     * These three fields are replaced on every bind and keep only the most recently built child
     * adapter.
     */
    TopicListAdapter topicAdapter;
    ImageLabelGridAdapter tagAdapter;
    CircleGridAdapter circleAdapter;

    /**
     * Supplies the context for the child adapters, the topic layout manager and the row-height
     * dimension lookup.
     */
    Activity activity;
    private LayoutInflater inflater;
    private List<LabelDTO> topicLabels;
    private List<LabelDTO> hotLabels;

    public DiscoverAdapter(Activity a, List<LabelDTO> topicLabels, List<LabelDTO> tagLabels, List<LabelDTO> hotLabels, List<CircleInfoDTO> circles) {
        activity = a;
        this.topicLabels = topicLabels;

        this.tagLabels = tagLabels;
        this.hotLabels = hotLabels;
        this.circles = circles;
        inflater = LayoutInflater.from(a);
    }

    /**
     * Holds the grid, title and "more" link of the list_item_tags layout.
     */
    public class TagViewHolder extends ViewHolder {

        NoScrollGridView tagGrid;

        TextView title;
        TextView moreTag;

        public TagViewHolder(View itemView) {
            super(itemView);

            tagGrid = (NoScrollGridView) itemView.findViewById(R.id.noscrollgridview);
            title = (TextView) itemView.findViewById(R.id.title);
            moreTag = (TextView) itemView.findViewById(R.id.more_tag);
        }
    }

    /**
     * Holds the topic row's nested RecyclerView and title; its layout manager is set once here, so
     * a rebind only swaps the adapter.
     */
    public class TopicViewHolder extends ViewHolder {

        RecyclerView topicList;

        TextView title;

        @SuppressLint("NewApi")
        public TopicViewHolder(View itemView) {
            super(itemView);

            topicList = (RecyclerView) itemView.findViewById(R.id.recyclerViewTopic);

            title = (TextView) itemView.findViewById(R.id.title);


            // horizontally scrolling topic list

            topicList.setHasFixedSize(true);
            // HORIZONTAL with reverseLayout false makes the topics scroll left to right.
            topicList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        }
    }

    /**
     * Holds the circle grid and the "more circles" link of the list_item_discover_circle layout.
     */
    public class CircleViewHolder extends ViewHolder {

        NoScrollGridView circleGrid;
        TextView moreCircle;

        @SuppressLint("NewApi")
        public CircleViewHolder(View itemView) {
            super(itemView);

            circleGrid = (NoScrollGridView) itemView.findViewById(R.id.noscrollgridviewCircle);
            moreCircle = (TextView) itemView.findViewById(R.id.more_circle);

        }
    }

    /**
     * Any view type other than 0 or 1 gets the circle layout; attachToRoot is false because the
     * RecyclerView attaches the row itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        YUILogUtil.error("posCreate----------", String.valueOf(viewType));
        switch(viewType) {
            case 0:
                return new TopicViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_topics, viewGroup, false));
            case 1:
                return new TagViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_tags, viewGroup, false));
            default:
                return new CircleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_discover_circle, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        YUILogUtil.error("pos----------", String.valueOf(position));
        // Row 0 reads topicLabels.get(0), so topicLabels must be non-empty whenever this row is
        // shown.
        if (position == 0) {
            TopicViewHolder holder = (TopicViewHolder)viewHolder;
            topicAdapter = new TopicListAdapter(activity, topicLabels.get(position).getLabelDTOs());
            holder.topicList.setAdapter(topicAdapter);
            holder.title.setText(topicLabels.get(position).getName());
            // The existing LayoutParams object is edited in place, which needs the nested list's
            // parent to be a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.topicList.getLayoutParams();
            lp.height = activity.getResources().getDimensionPixelSize(R.dimen.topic_recyclerview_height);
        }else if(position == 2){
            CircleViewHolder holder = (CircleViewHolder)viewHolder;
            circleAdapter = new CircleGridAdapter(activity, circles);
            holder.circleGrid.setAdapter(circleAdapter);
            holder.circleGrid.setOnItemClickListener(new CircleItemClickListener( this));
            holder.moreCircle.setOnClickListener(new FindCirclesClickListener( this));
        }else {
            TagViewHolder holder = (TagViewHolder) viewHolder;

            // Any exception, such as an empty tagLabels list, is swallowed and the grid and title
            // keep their earlier state; the "more" link below is still wired because it sits
            // outside the try.
            try{
                tagAdapter = new ImageLabelGridAdapter(activity, tagLabels.get(position - 1).getLabelDTOs());
                holder.tagGrid.setAdapter(tagAdapter);
                // The row position goes to the listener; this row's labels come from tagLabels at
                // position - 1.
                holder.tagGrid.setOnItemClickListener(new LabelItemClickListener( this, position));
                holder.title.setText(tagLabels.get(position - 1).getName());
            }catch(Exception e){
            }
            holder.moreTag.setOnClickListener(new AllTagClickListener( this));
        }

    }

    @Override
    public int getItemCount() {
        // With 3 hot labels this gives 5; with none but at least one circle, 3; with neither but
        // both topic and tag lists non-empty, 2; otherwise 0 and nothing shows.
        int size = 0;
        if (hotLabels.size() > 0) size = hotLabels.size() + 2;
        else if (circles.size() > 0) size = 3;
        else if ((topicLabels.size() > 0) && (tagLabels.size() > 0))
            size = 2;
        return size;
    }

    @Override
    public int getItemViewType(int position) {

        // Every position from 2 up reports type 2.
        if (position == 0)
            return 0;
        else if(position == 1)
            return 1;
        else
            return  2;
    }
}

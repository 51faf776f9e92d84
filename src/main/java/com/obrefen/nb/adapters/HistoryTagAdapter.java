/*
 * Feeds a list of labels to an Android list or grid, showing one text cell per label. getView
 * reuses recycled cells through a holder kept in the view's tag. It then sizes each cell to its
 * measured text plus padding, capped at half of the screen width less margins.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrefen.app.R;
import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.utils.ScreenUtil;

import java.util.List;

public class HistoryTagAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<LabelDTO> labels;

    public HistoryTagAdapter(Context context, List<LabelDTO> labels) {
        this.context = context;
        this.labels = labels;
        inflater = LayoutInflater.from(context);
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
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TagViewHolder holder;

        if (convertView == null) {
            holder = new TagViewHolder();
            // Passing a null parent ignores the layout's root parameters, so the cell's size comes
            // only from the params set below.
            convertView = inflater.inflate(R.layout.grid_item_history, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (TagViewHolder)convertView.getTag();
        }
        // Text width is measured with the cell's own paint plus 14 dp of padding. If the screen is
        // 1080 px and 28 dp converts to 84 px, the cap is (1080 - 84) / 2 = 498, so a 600 px label
        // gets 498.
        int textWidth = (int)holder.nameView.getPaint().measureText(labels.get(position).getName()) + ScreenUtil.dp2px(context, 14);
        int contentWidth = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 28)) / 2;
        if (textWidth <= (ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 28)) / 2) {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(textWidth, AbsListView.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(params);
        } else {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(contentWidth, AbsListView.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(params);
        }

        LabelDTO vo = labels.get(position);
        boolean isHistoryTag = vo.isHistoryTag;
        String name = vo.getName();
        
        holder.nameView.setText(name);
        
        return convertView;
    }
    
    /**
     * Caches the name view so findViewById runs once per inflated cell, not on every bind.
     */
    class TagViewHolder {
        private TextView nameView;
    }
}

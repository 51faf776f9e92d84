/*
 * Feeds a ListView with two kinds of rows, section titles and plain entries, from a list built in
 * the constructor. getItemViewType tells the rows apart by checking whether an entry is a
 * TitleItem. getView inflates a different layout for each kind and keeps the looked-up child views
 * in a ViewHolder stored as the row's tag, so recycled rows skip the lookup. Only title rows get
 * data written into them.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrefen.app.R;
import com.obrefen.nb.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class FindMainAdapter extends BaseAdapter {

    /**
     * ListView requires type values from 0 to getViewTypeCount() minus 1, so these two constants
     * and VIEW_TYPE_COUNT must change together.
     */
    private static final int TYPE_TITLE = 0; // for title item
    private static final int TYPE_ITEM = 1; // for normal item
    private static final int VIEW_TYPE_COUNT = 2;

    List<Object> items;
    LayoutInflater inflater;
    Context context;

    public FindMainAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        initItems();
    }

    /**
     * Builds three groups, each a TitleItem followed by three plain Objects, which gives 12
     * entries with titles at positions 0, 4 and 8; position 4, for example, holds "title1".
     */
    private void initItems(){
        items = new ArrayList<Object>();
        for(int i=0;i<3;i++){
            TitleItem titleItem = new TitleItem();
            titleItem.title = "title" + i;
            items.add(titleItem);
            for(int j=0;j<3;j++){
                items.add(new Object());
            }
        }
    }

    class TitleItem {
        public String title;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a TitleItem counts as a normal row, so the plain Objects all map
        // to TYPE_ITEM.
        return items != null && items.get(position) instanceof TitleItem ? TYPE_TITLE : TYPE_ITEM;
    }


    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        int type = getItemViewType(position);
        System.out.println("getView " + position + " " + convertView + " type = " + type);

        // ListView only hands back a recycled view of the same type, so the holder stored in its
        // tag already matches that row's layout.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case TYPE_TITLE:
                    convertView = inflater.inflate(R.layout.fragment_find_main_item2_v2, null);
                    holder.bindViews(convertView);
                    break;
                case TYPE_ITEM:
                    convertView = inflater.inflate(R.layout.fragment_find_main_item_v2, null);
                    holder.bindViews(convertView);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A plain row's holder fields are bound but never written, so those rows show whatever the
        // layout itself contains.
        if(type == TYPE_TITLE){
            TitleItem titleItem = (TitleItem) items.get(position);
            holder.headerTitle.setText(titleItem.title);
        }

        return convertView;
    }

    class ViewHolder {

        TextView headerTitle;

        TextView headerTitleCopy;
        RoundedImageView icon;

        TextView title;
        TextView content;
        TextView memberNum;
        TextView postNum;
        ImageView addButton;

        /**
         * Each layout holds only some of these ids, so lookups for views a layout lacks leave
         * their fields unset.
         */
        public void bindViews(View view){
            headerTitle = (TextView) view.findViewById(R.id.find_main_item2_title);

            headerTitleCopy = (TextView) view.findViewById(R.id.find_main_item2_title);

            icon = (RoundedImageView) view.findViewById(R.id.find_main_item_icon);
            title = (TextView) view.findViewById(R.id.find_main_item_title);
            content = (TextView) view.findViewById(R.id.find_main_item_content);
            memberNum = (TextView) view.findViewById(R.id.find_main_item_member_num);
            postNum = (TextView) view.findViewById(R.id.find_main_item_post_num);
            addButton = (ImageView) view.findViewById(R.id.find_main_item_add);
        }
    }
}

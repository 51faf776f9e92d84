/*
 * Feeds a settings ListView from a list of SettingItem rows. Each item's viewType picks one of
 * three layouts: a normal row with a title, a summary and either an arrow area or a switch; a row
 * that shows only a title; or a line with no data. getView inflates the layout once, and the
 * matching holder subclass looks up the child views in its onClick(View) and is kept as the row's
 * tag. Each later call reuses that holder and writes the item's fields into it. setItems must be
 * called before the list asks for any view.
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
import com.obrefen.nb.utils.ViewClickListener;
import com.obrefen.nb.view.switchbutton.SwitchButton;

import java.util.List;

public class HomeMainAdapter_v2 extends BaseAdapter {

    /**
     * These values go straight into SettingItem.viewType, and ListView recycling requires them to
     * lie between 0 and VIEW_TYPE_COUNT minus 1.
     */
    public static final int TYPE_NORMAL = 0; // for normal item
    public static final int TYPE_BUTTON = 1;
    public static final int TYPE_LINE = 2;

    private static final int VIEW_TYPE_COUNT = 3;

    private Context context;
    private List<SettingItem> items;
    private LayoutInflater inflater;

    /**
     * A plain data row. Because switchMode defaults to 1 and viewType to TYPE_NORMAL, a fresh item
     * appears as a normal row with the arrow area visible.
     */
    public static class SettingItem{
        public static final int KIND_NORMAL = 0;
        public static final int KIND_BUTTON = 1;

        public String title;
        public String summary;
        public int switchMode = 1;
        public int viewType = TYPE_NORMAL;
    }

    public HomeMainAdapter_v2(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // The item chooses its own row type, so getView's casts depend on viewType matching the
        // holder created for that type.
        return items != null ? items.get(position).viewType : TYPE_NORMAL;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewClickListener holder = null;

        int viewType = getItemViewType(position);
        // Reads items directly, so this needs a list to have been set.
        SettingItem item = items.get(position);

        // Each item's viewType must be one of the three TYPE constants so that a layout is
        // inflated here.
        if(convertView == null){
            switch(viewType){
                case TYPE_NORMAL:
                    convertView = inflater.inflate(R.layout.fragment_setting_item_normal_v2, null);
                    holder = new NormalHolder();
                    // Here onClick only performs the child-view lookup on the new row; it is not
                    // called in response to a click.
                    holder.onClick(convertView);

                    break;
                case TYPE_BUTTON:
                    convertView = inflater.inflate(R.layout.fragment_setting_item_button_v2, null);

                    holder = new TitleHolder();
                    holder.onClick(convertView);

                    break;
                case TYPE_LINE:
                    convertView = inflater.inflate(R.layout.fragment_setting_item_line_v2, null);
                    holder = new LineHolder();
                    holder.onClick(convertView);
                    break;
            }
        }else{
            holder = (ViewClickListener) convertView.getTag();
        }

        // Runs on both paths; on a recycled row it stores the same holder back again.
        convertView.setTag(holder);

        switch(viewType){
            case TYPE_NORMAL:
                // A recycled normal row may have been showing either mode, so both visibility
                // states are set every time.
                NormalHolder normalHolder = (NormalHolder) holder;
                // switchMode 0 shows the switch, otherwise the normal layout
                if(item.switchMode == 0){
                    normalHolder.switchButton.setVisibility(View.VISIBLE);
                    normalHolder.layoutView.setVisibility(View.GONE);
                } else{
                    normalHolder.switchButton.setVisibility(View.GONE);
                    normalHolder.layoutView.setVisibility(View.VISIBLE);

                }
                normalHolder.titleView.setText(item.title);
                normalHolder.summaryView.setText(item.summary);
                break;
            case TYPE_BUTTON:
                TitleHolder titleHolder = (TitleHolder) holder;
                titleHolder.titleView.setText(item.title);
                break;
            // Line rows have no fields to fill.
            default:
                break;
        }

        return convertView;
    }

    public List<SettingItem> getItems() {
        return items;
    }

    /**
     * Only replaces the reference; nothing here tells the list to redraw.
     */
    public void setItems(List<SettingItem> items) {
        this.items = items;
    }

    /**
     * Both layoutView and switchButton are looked up so that getView can switch between them per
     * item.
     */
    class NormalHolder extends ViewClickListener{
        TextView titleView;
        TextView summaryView;
        ImageView arrowView;
        View layoutView;
        SwitchButton switchButton;

        @Override
        public void onClick(View view) {
            titleView = (TextView) view.findViewById(R.id.setting_item_title);
            summaryView = (TextView) view.findViewById(R.id.setting_item_summery);
            arrowView = (ImageView) view.findViewById(R.id.setting_right);
            layoutView = view.findViewById(R.id.setting_normal_layout);
            switchButton = (SwitchButton) view.findViewById(R.id.setting_check);
        }

    }

    class TitleHolder extends ViewClickListener{
        TextView titleView;


        @Override
        public void onClick(View view) {
            titleView = (TextView) view.findViewById(R.id.setting_item_title);
        }
    }

    /**
     * The line layout has no child views to bind, so the lookup is empty.
     */
    class LineHolder extends ViewClickListener{

        @Override
        public void onClick(View view) {

        }
    }

}

/*
 * Base grid adapter for picking photos. When showAddItem is set, position 0 is an add tile and
 * each later position shows the item one index earlier. Subclasses supply how a real item is drawn
 * and what the add tile does. Rows come from ViewHolder.get using the given layout.
 */
package com.obrefen.nb.ui.post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obrefen.app.R;

import java.util.List;

public abstract class PhotoPickAdapter<T> extends BaseAdapter
{
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;
    protected final int layoutResId;
    boolean showAddItem;


    public PhotoPickAdapter(Context context, List<T> items, int layoutResId, boolean showAddItem)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.layoutResId = layoutResId;
        this.showAddItem = showAddItem;
    }


    @Override
    public int getCount()
    {
        // The add tile adds one to the count: 3 items give 4 positions.
        return showAddItem ? items.size() + 1 : items.size();
    }


    @Override
    public T getItem(int position)
    {
        // This indexes items directly, so with the add tile the caller must subtract one, as
        // getView does.
        return items.get(position);
    }


    @Override
    public long getItemId(int position)
    {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = createHolder(position, convertView, parent);

        if (showAddItem)
        {
            // The add tile shows the photo icon, hides the order number and gets a new click
            // listener on each bind, which calls onAddClicked.
            if (position == 0)
            {
                holder.setImageResource2(R.id.id_item_image, R.drawable.icon_photo);
                ImageView imageView = (ImageView)holder.findView(R.id.id_item_image);
                imageView.setOnClickListener(new PhotoPickAddClickListener(this));
                holder.setTextVisible(R.id.select_order, false);
            }
            else
            {
                // Position 3 binds items[2], but bindView still gets the grid position 3, not the
                // item index.
                bindView(holder, getItem(position - 1), position);

                // 将已选的item序号显示出来
                holder.setTextVisible(R.id.select_order, true);
            }
        }
        else
        {
            // Without the add tile, grid positions and item indexes are the same, and the order
            // number's visibility is not set here.
            bindView(holder, getItem(position), position);
        }

        return holder.getView();
    }


    private ViewHolder createHolder(int position, View convertView, ViewGroup parent)
    {
        return ViewHolder.get(context, convertView, parent, layoutResId, position);
    }


    /**
     * 选择图片点击监听事件
     */
    public abstract void onAddClicked();


    /**
     * Called for real items only; position is the grid position, which counts the add tile when it
     * is shown.
     */
    public abstract void bindView(ViewHolder holder, T item, int position);
}

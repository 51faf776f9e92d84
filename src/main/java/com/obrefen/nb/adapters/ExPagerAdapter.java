/*
 * Supplies pages to a ViewPager from a generic item list: the page count follows the list size,
 * and a subclass builds each page in createPage. instantiateItem adds that view to the container
 * and returns the view itself as the page's key, which isViewFromObject and destroyItem rely on.
 * Subclasses can pass clicks to a registered listener through notifyItemView.
 */
package com.obrefen.nb.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Extendable custom page adapter
 * 类似于BaseAdapter
 */
public abstract class ExPagerAdapter<T> extends PagerAdapter {
    private List<T> items;

    private OnItemClickListener listener;

    public ExPagerAdapter() {

    }

    public ExPagerAdapter(List<T> itemList) {
        items = itemList;
    }

    /**
     * Called for every page instantiated; the returned view must not already have a parent,
     * because instantiateItem adds it to the container.
     */
    protected abstract View createPage(ViewGroup container, int position);

    protected void notifyItemView(int position, View itemView) {
        if (listener != null) {
            listener.onItemClick(position, itemView);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int posInView = position;
        View page = createPage(container, posInView);
        container.addView(page);
        return page;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem returned the page view itself as the key.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> itemList) {
        items = itemList;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Returns null when no list is set or the position is out of range; for a three-item list,
     * getItem(5) throws inside the try, prints the trace and yields null.
     */
    public T getItem(int position) {
        T item = null;
        if (items != null) {
            try {
                item = items.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return item;
    }

    public void setItemListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public boolean isEmpty() {
        return getCount() == 0;
    }
}

/*
 * Drop-down popup that lists strings directly under an anchor view. initPopup swaps the
 * constructor's content for a ListView whose adapter builds one centered TextView per string.
 * show() then sizes the popup and displays it. Row clicks go straight to the caller's listener,
 * which must use the row position to index the same list.
 */
package com.obrefen.nb.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrefen.app.R;

import java.util.List;

public class SearchPopupWindow extends PopupWindow {
    private Context context;
    private Activity activity;
    private List<String> items;
    private View parentView;
    private View anchorView;
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * The first argument is cast to Activity for window access, so it must be one. The view is
     * both the initial content handed to super and the anchor used by show().
     */
    public SearchPopupWindow(Context activity, View view, View parent, List<String> items, AdapterView.OnItemClickListener itemClickListener) {
        super(view);
        this.anchorView = view;
        this.parentView = parent;
        this.context = view.getContext();
        this.itemClickListener = itemClickListener;
        this.items = items;
        this.activity = (Activity) activity;
        initPopup(view);
    }

    private void initPopup(View v) {
        this.setFocusable(true);
        buildListView();
        this.update();
        // A non-null background together with outside-touchable lets a tap outside the popup
        // dismiss it; focusable lets it receive key events such as back.
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOnDismissListener(new SearchDismissListener());
    }

    public void show() {
        // The anchor must already be laid out, or getWidth returns 0 and the popup gets no width.
        this.setWidth(anchorView.getWidth());

        int popupHeight = context.getResources().getDimensionPixelSize(R.dimen.rank_tab_height);
        // More than six items caps the height at six row heights, so the list scrolls. Example: 10
        // items with a 48 px row give 288 px. Six or fewer items wrap their content.
        if (items != null && items.size() > 6) {
            this.setHeight(popupHeight * 6);
        } else {
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        showAsDropDown(anchorView);
    }

    private void buildListView() {
        ListView listView = (ListView) LayoutInflater.from(context).inflate(R.layout.listview, null);
        listView.setBackgroundResource(R.drawable.rank_list_background);
        listView.setDivider(context.getResources().getDrawable(R.color.color_broke_line));
        listView.setHeaderDividersEnabled(false);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.divider_size);
        listView.setDividerHeight(padding);
        listView.setAdapter(new SearchItemAdapter());
        // Side and bottom padding equal the divider height; the top gets none.
        listView.setPadding(padding, 0, padding, padding);
        listView.setOnItemClickListener(itemClickListener);
        this.setContentView(listView);
    }

    class SearchItemAdapter extends BaseAdapter {

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            TextView textView = new TextView(context);
            textView.setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.search_popup_text_height));
            textView.setText(items.get(position));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_size));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(context.getResources().getColorStateList(R.drawable.selector_type_item_text_v2));
            return textView;
        }

        /**
         * getItem and getItemId return null and 0, so the click listener's id argument is always 0
         * and only the position identifies the row.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so no rows are built.
            return items == null ? 0 : items.size();
        }

    }
    
    /**
     * Dismissing runs no action here, so any dimming applied through setWindowAlpha stays in
     * place.
     */
    class SearchDismissListener implements OnDismissListener {

        @Override
        public void onDismiss() {
        }
    }
    
    /**
     * Sets the opacity of the host activity's whole window, from 0 transparent to 1 opaque; the
     * popup is a separate window and is not affected.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params=activity.getWindow().getAttributes();
        params.alpha=alpha;
        activity.getWindow().setAttributes(params);
    }
}

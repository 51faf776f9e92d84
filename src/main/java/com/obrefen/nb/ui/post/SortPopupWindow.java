/*
 * Drop-down popup that lists sort options below an anchor view. The constructor builds the list
 * content at once, so the items and click listener must be ready before construction. showDropDown
 * then sets a 160 dp width and opens the window. Row taps go straight to the caller's listener,
 * and setWindowAlpha lets callers dim the host activity's window.
 */
package com.obrefen.nb.ui.post;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obrefen.app.R;
import com.obrefen.nb.adapters.SortAdapter;
import com.obrefen.nb.dtos.SortItemDTO;
import com.obrefen.nb.utils.ScreenUtil;

import java.util.List;

public class SortPopupWindow extends PopupWindow {

    private Context context;

    private Activity activity;

    private View sourceView;

    private View anchor;

    private AdapterView.OnItemClickListener itemClickListener;

    List<SortItemDTO> sortItems;

    public SortPopupWindow(Context context, View anchor, View sourceView,
            List<SortItemDTO> sortItems, AdapterView.OnItemClickListener itemClickListener) {
        super(anchor);

        this.anchor = anchor;
        this.sourceView = sourceView;
        // The context argument is used only for the activity cast below; inflation and resources
        // use the anchor's context.
        this.context = anchor.getContext();
        this.itemClickListener = itemClickListener;
        this.sortItems = sortItems;
        // Throws ClassCastException unless the given context is an Activity; setWindowAlpha needs
        // it to reach the window.
        this.activity = (Activity) context;

        setUp(anchor);
    }

    private void setUp(View anchor) {

        // Focusable plus outside-touchable with a non-null background lets a tap outside the popup
        // or the back key dismiss it.
        this.setFocusable(true);
        createListContent();
        update();
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOnDismissListener(new PopupDismissListener());
    }

    @SuppressLint("NewApi")
    public void showDropDown() {
        this.setWidth(ScreenUtil.dipToPx(context, 160.0F));
        int tabHeight = context.getResources().getDimensionPixelSize(R.dimen.rank_tab_height);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gravity.RIGHT lines the popup up with the anchor's right edge; on a platform without
        // this overload the call raises NoSuchMethodError, caught here as Error.
        try {
            this.showAsDropDown(anchor, 0, 0, Gravity.RIGHT);
        } catch (Error e) {
            // fallback when the gravity overload is unavailable
            this.showAsDropDown(anchor, ScreenUtil.getScreenWidth(context) / 2, 0);
        }
    }

    private void createListContent() {

        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.listview2, null);
        final ListView listView = (ListView) contentView.findViewById(R.id.listview_sort);

        listView.setBackgroundResource(R.drawable.rank_list_background);
        listView.setDivider(context.getResources().getDrawable(R.color.color_broke_line));
        listView.setHeaderDividersEnabled(false);
        int dimen = context.getResources().getDimensionPixelSize(R.dimen.divider_size);
        listView.setDividerHeight(dimen);
        SortAdapter adapter = new SortAdapter(context, sortItems);
        listView.setAdapter(adapter);

        // Left, right and bottom padding reuse the divider thickness, with no top padding.
        listView.setPadding(dimen, 0, dimen, dimen);

        listView.setOnItemClickListener(itemClickListener);
        this.setContentView(contentView);

    }

    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {

        }
    }

    /**
     * Sets the host activity window's alpha, for example 0.5f to dim it and 1f to restore it; the
     * change applies once setAttributes is called.
     */
    public void setWindowAlpha(float alpha) {

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

}

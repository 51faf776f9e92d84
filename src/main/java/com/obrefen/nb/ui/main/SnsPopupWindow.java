/*
 * Centered popup that lists strings at two thirds of the screen width and dims the activity behind
 * it. initPopup swaps the constructor's content for a padded ListView of left-aligned rows. show()
 * sizes the popup, lowers the window opacity and displays it, and the dismiss listener restores
 * full opacity, so each show is paired with one restore.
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
import com.obrefen.nb.utils.ScreenUtil;

import java.util.List;

public class SnsPopupWindow extends PopupWindow {
    private Context context;
    private List<String> items;
    private View parentView;
    private View anchorView;
    private Activity activity;
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * The first argument is cast to Activity for the dimming, so it must be one. Placement uses
     * parent, not the view.
     */
    public SnsPopupWindow(Context activity, View view, View parent, List<String> items, AdapterView.OnItemClickListener itemClickListener) {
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
        // Outside-touchable plus a non-null background lets a tap outside close the popup, which
        // also triggers the opacity restore.
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOnDismissListener(new SnsDismissListener());
    }

    public void show() {
        int screenWidth = ScreenUtil.getScreenWidth(context);
        // Multiplying before dividing keeps precision: a 1080 px screen gives 720, and 1000 gives
        // 666 after integer truncation.
        this.setWidth(screenWidth * 2 / 3);

        int popupHeight = context.getResources().getDimensionPixelSize(R.dimen.rank_tab_height);
        // Above six items, the height is six row heights and the list scrolls; otherwise it wraps
        // its content.
        if (items != null && items.size() > 6) {
            this.setHeight(popupHeight * 6);
        }else{
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);       
        }
        
        // dim the window behind the popup while it is shown
        this.setWindowAlpha(0.3f);
        showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    private void buildListView() {
        ListView listView = (ListView) LayoutInflater.from(context).inflate(R.layout.listview, null);
        listView.setBackgroundResource(R.drawable.rank_list_background);
        listView.setDivider(context.getResources().getDrawable(R.color.divider_color));
        int padding = context.getResources().getDimensionPixelSize(R.dimen.divider_size);
        listView.setDividerHeight(padding);
        listView.setAdapter(new SnsItemAdapter());
        // Padding equals the divider height on all four sides.
        listView.setPadding(padding, padding, padding, padding);
        listView.setOnItemClickListener(itemClickListener);
        this.setContentView(listView);
    }

    class SnsItemAdapter extends BaseAdapter {

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            // Each row is a new TextView, vertically centered, with a fixed 28 px left inset and a
            // selector background for press feedback.
            TextView textView = new TextView(context);
            textView.setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.sns_popup_text_height));
            textView.setText(items.get(position));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_size));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(28, 0, 0, 0);
            textView.setBackgroundResource(R.drawable.rank_list_selector);
            return textView;
        }

        /**
         * getItem and getItemId return null and 0, so click handlers must rely on the position
         * argument.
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
            return items == null ? 0 : items.size();
        }

    }
    
    class SnsDismissListener implements OnDismissListener {

        @Override
        public void onDismiss() {
            // Runs however the popup is dismissed, undoing the 0.3 opacity set in show().
            setWindowAlpha(1.0f);
        }
    }
    
    /**
     * Changes the opacity of the activity's whole window, not of the popup.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params=activity.getWindow().getAttributes();
        params.alpha=alpha;
        activity.getWindow().setAttributes(params);
    }
}

/*
 * Shows the user's comments in a ListView, one row per MyCommentDTO, with the view-holder pattern:
 * a row is inflated and its subviews looked up only when no recycled view is given, and the holder
 * rides in the view's tag. Rows whose table is "goods" show a price and use tighter vertical
 * padding; other rows hide the price.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrefen.app.R;
import com.obrefen.nb.dtos.MyCommentDTO;

import java.util.List;

public class MyCommentAdapter extends BaseAdapter {

    private List<MyCommentDTO> comments;
    private Context context;
    private LayoutInflater inflater;

    public MyCommentAdapter(Context c, List<MyCommentDTO> comments) {

        context = c;
        this.comments = comments;
        inflater = LayoutInflater.from(c);

    }

    @Override
    public int getCount() {
        // The count follows the list's current size, so changes to it need notifyDataSetChanged to
        // reach the view.
        return comments.size();
    }

    @Override
    public Object getItem(int pos) {
        return comments.get(pos);
    }

    @Override
	public long getItemId(int pos) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return pos;
    }

    @Override
    public android.view.View getView(int pos, android.view.View convertView,
			ViewGroup parent) {

        CommentViewHolder holder;


        if (convertView == null) {
            // With a null parent the root element's layout_ attributes from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.list_item_my_comment, null);

            holder = new CommentViewHolder();
            holder.message = (TextView) convertView.findViewById(R.id.message);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.nameLayout = (LinearLayout) convertView.findViewById(R.id.name_layout);


            // Storing the holder in the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
		} else {
            holder = (CommentViewHolder) convertView.getTag();
		}

        MyCommentDTO dto = comments.get(pos);

        holder.message.setText(dto.getTitle());

        // getTable must not return null here, or equals throws.
        if (dto.getTable().equals("goods")) {
            // Visibility and padding are set in both branches because a recycled row may still
            // carry the other branch's state.
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(dto.getPrice());

            // Goods rows get 15dp at the sides and 8dp at top and bottom; other rows get 15dp on
            // all four sides.
            int paddingLeft = com.obrefen.nb.utils.ScreenUtil.dpToPx(context, 15.0f);
            int paddingTop = com.obrefen.nb.utils.ScreenUtil.dpToPx(context, 8.0f);
            holder.nameLayout.setPadding(paddingLeft,paddingTop,paddingLeft,paddingTop);
            holder.nameLayout.requestLayout();

        }else {
            holder.price.setVisibility(View.GONE);

            int padding = com.obrefen.nb.utils.ScreenUtil.dpToPx(context, 15.0f);
            holder.nameLayout.setPadding(padding,padding,padding,padding);
            holder.nameLayout.requestLayout();

        }

        return convertView;
    }


    /**
     * Caches one row's subviews; created once per inflated row and reused through the view's tag.
     */
    class CommentViewHolder {

        private TextView message;
        private TextView price;
        private LinearLayout nameLayout;

    }
}

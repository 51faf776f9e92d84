/*
 * Lists payment choices, each row showing an icon picked by row position, the item's name and a
 * selected or unselected mark. Rows are reused through a holder kept in the view's tag, and each
 * bind sets the name, text size and selection mark from the current item.
 */
package com.obrefen.nb.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrefen.app.R;
import com.obrefen.nb.dtos.SortItemDTO;

import java.util.List;

public class PayMethodAdapter extends BaseAdapter {

	List<SortItemDTO> items;
	Context context;
	
	public PayMethodAdapter(Context context,List<SortItemDTO> items){
		this.items = items;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never asked for a row.
		return (items!=null)?items.size():0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 
		PayMethodViewHolder holder = null;
		if(convertView==null){
			convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_pay_method, null);
			holder = new PayMethodViewHolder();
			holder.iconView = (ImageView)convertView.findViewById(R.id.icon);
			holder.nameView = (TextView)convertView.findViewById(R.id.txt_sort_name);
			holder.selectedIcon = (ImageView)convertView.findViewById(R.id.img_selected);
			convertView.setTag(holder);
		}else {
			holder = (PayMethodViewHolder) convertView.getTag();
		}
		
		SortItemDTO item = items.get(position);
		
		// Icons follow the row index, not the item: row 0 gets the first payment drawable and row
		// 1 the second. Rows from 2 on get no icon set here, so a recycled view keeps whatever it
		// showed before.
		if(position == 0){
			holder.iconView.setImageResource(R.drawable.icon_wepay);
		}else if(position == 1){
			holder.iconView.setImageResource(R.drawable.icon_alipay);
		}
		
		holder.nameView.setText(item.getName());
		// getDimension returns a value already scaled to pixels, so it is applied as pixels to
		// avoid scaling it a second time.
		holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.content_size));
		// Both branches set an image, so a recycled row always shows this item's own selection
		// state.
		if(item.isSelected()){
			holder.selectedIcon.setImageResource(R.drawable.icon_pay_selected);
		}else{
			holder.selectedIcon.setImageResource(R.drawable.icon_pay_notselect);
		}
		
		return convertView;
	}
	
	class PayMethodViewHolder{
		ImageView iconView;
		TextView nameView;
		ImageView selectedIcon;
	}

}

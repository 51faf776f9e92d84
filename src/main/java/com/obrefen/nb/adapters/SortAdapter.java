/*
 * List adapter for a list of sort options: each row shows the option's name and marks the selected
 * option with a check icon and a different text colour. Rows are recycled through a view holder
 * stored as the row's tag.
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

public class SortAdapter extends BaseAdapter{

	List<SortItemDTO> items;
	Context context ;
	
	public SortAdapter(Context context,List<SortItemDTO> items){
		this.items = items;
		this.context = context;
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		
		SortViewHolder holder;
		// A new row is inflated only when the list has no recycled view, and its child views are
		// looked up once and kept in the holder.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_sort, null);
			holder = new SortViewHolder();
			holder.nameView = (TextView)convertView.findViewById(R.id.txt_sort_name);
			holder.checkIcon = (ImageView)convertView.findViewById(R.id.img_selected);
			
			convertView.setTag(holder);
		}
		else{
			holder = (SortViewHolder)convertView.getTag();
		}
		
		SortItemDTO item = items.get(position);
		
		holder.nameView.setText(item.getName());
		// getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to keep it
		// unscaled.
		holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.content_size));
		
		// Both branches set the colour and the icon, because a recycled row still holds the state
		// of whatever option it showed before.
		if(item.isSelected()){
			holder.nameView.setTextColor(context.getResources().getColor(R.color.color_broke_from_group));
			holder.checkIcon.setVisibility(View.VISIBLE);
		}
		else{
			holder.nameView.setTextColor(context.getResources().getColor(R.color.color_broke_title));
			holder.checkIcon.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	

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
		// A null list counts as empty, so the list shows no rows.
		return items != null? items.size() : 0;
	}

	/**
	 * Caches a row's name and check views so getView need not search for them again.
	 */
	class SortViewHolder{
		
		TextView nameView;
		ImageView checkIcon;
	}

}

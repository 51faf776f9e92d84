/*
 * List adapter that shows one row per GoodDTO, with the good's price in the row's text view. Rows
 * are recycled through a view holder kept in the row's tag.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrefen.app.R;
import com.obrefen.nb.dtos.GoodDTO;

import java.util.List;

public class TicketAdapter2 extends BaseAdapter{
	
	private Context context;
	List<GoodDTO> goods;
	
	public TicketAdapter2(Context context , List<GoodDTO> goods){
		this.context = context;
		this.goods = goods;
	}

	@Override
	public int getCount() {
		// The list must not be null here, unlike SortAdapter, which treats a null list as empty.
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids follow row order and are not tied to the good itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TicketViewHolder holder;
		// The row is inflated and its text view looked up only on first use. Recycled rows reuse
		// the holder from their tag.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_ticket, null);
			holder = new TicketViewHolder();
			
			holder.descriptionView = (TextView)convertView.findViewById(R.id.descrip);
			
			convertView.setTag(holder);
		}
		else{
			holder = (TicketViewHolder)convertView.getTag();
		}
		
		GoodDTO good = goods.get(position);
		
		holder.descriptionView.setText(good.getPrice());
		
		
		return convertView;
	}
	
	/**
	 * Static, so each holder keeps no reference to the adapter.
	 */
	static class TicketViewHolder{
		
		TextView descriptionView;
	}

}

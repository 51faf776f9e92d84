/*
 * Shows a list of notification records, one text row each, and reuses recycled row views through a
 * tag-stored holder.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrefen.app.R;
import com.obrefen.nb.dtos.NotificationDTO;

import java.util.List;

public class NotificationAdapter extends BaseAdapter {
	
	private List<NotificationDTO> notifications;
	private Context context;
	private LayoutInflater inflater;

	public NotificationAdapter(Context context, List<NotificationDTO> notifications){
		this.context = context;
		this.notifications = notifications;
		this.inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return notifications.size();
	}

	@Override
	public Object getItem(int position) {
		return notifications.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index is the id, so ids follow list order, not record identity.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		NotificationViewHolder holder;
		// A fresh row is inflated and its text view found once; after that, recycled rows get
		// their cached holder back from the tag.
		if(convertView==null){
			// A null parent means the layout's root layout parameters are not applied at inflate
			// time.
			view = inflater.inflate(R.layout.list_item_notification, null);
			holder = new NotificationViewHolder();
			holder.messageView = (TextView)view.findViewById(R.id.message);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (NotificationViewHolder)view.getTag();
		}
		// The text comes from the record's getFrom value, set on every call so a recycled row
		// never shows stale text.
		holder.messageView.setText(notifications.get(position).getFrom());
		return view;
	}
	
	/**
	 * Caches the row's text view so each bind skips findViewById.
	 */
	class NotificationViewHolder{
		private TextView messageView;
	}

}

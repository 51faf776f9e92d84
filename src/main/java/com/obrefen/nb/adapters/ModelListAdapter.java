/*
 * Binds a list of Model entries to rows that show an image, publisher, publish time, mark, title
 * and body. A row layout is inflated only when no recycled view is given; otherwise the views are
 * read back from the row's tag.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrefen.app.R;
import com.obrefen.nb.view.Model;

import java.util.List;

public class ModelListAdapter extends BaseAdapter {
	
	private Context context;                        
	private List<Model> models;
	private LayoutInflater inflater;                 
	
	
	public ModelListAdapter(Context context,List<Model> models) {
		this.context = context;
		this.models=models;
		this.inflater = LayoutInflater.from(context);
	}
	

	
	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ModelViewHolder holder = new ModelViewHolder(); 
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_stytle, null);
			holder.userImage = (ImageView)convertView.findViewById(R.id.user_image);
			holder.publishUser = (TextView)convertView.findViewById(R.id.publish_user);
			holder.publishAt = (TextView)convertView.findViewById(R.id.publish_at);
			holder.titleView = (TextView)convertView.findViewById(R.id.title);
			holder.bodyView = (TextView)convertView.findViewById(R.id.body);
			holder.markView = (TextView)convertView.findViewById(R.id.mark);
			
			convertView.setTag(holder);
		} else {
			// Recycled rows already carry their holder as the tag, set when they were first
			// inflated.
			holder = (ModelViewHolder)convertView.getTag();
		}
		
		Model model = models.get(position);
		// image_path is passed as a drawable resource id, not as a file path.
		holder.userImage.setImageResource(model.image_path);
		holder.publishUser.setText(model.publish_user);
		holder.publishAt.setText(model.publish_at);
		holder.markView.setText(model.mark);
		holder.titleView.setText(model.title);
		holder.bodyView.setText(model.body);
		
		return convertView;
	}
	
	/**
	 * Caches the six child views of a row so binding needs no repeated findViewById lookups.
	 */
	public final class ModelViewHolder {
		public ImageView userImage;
		public TextView publishUser;
		public TextView publishAt;
		public TextView markView;
		
		public TextView titleView;
		public TextView bodyView;
	}
	
}

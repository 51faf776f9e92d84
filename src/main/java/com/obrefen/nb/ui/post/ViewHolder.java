/*
 * Generic row holder for adapter item views. get() either inflates a new row and tags it with a
 * new holder, or takes the holder from a recycled view's tag and updates its position. findView
 * caches child views by id in a SparseArray, so repeated binds avoid repeated tree searches. The
 * setters return this so calls can be chained.
 */
package com.obrefen.nb.ui.post;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	private final SparseArray<View> views;
	private View convertView;
	private int position;

	/**
	 * The row is inflated with attachToRoot false so that the list attaches it itself. setTag
	 * stores the holder so that get() can recover it from a recycled view.
	 */
	private ViewHolder(Context context, ViewGroup parent, int layoutId,
			int position) {
		this.position = position;
		this.views = new SparseArray<View>();
		convertView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);
		// setTag
		convertView.setTag(this);
	}

	/**
	 * 拿到一个ViewHolder对象
	 * 
	 * @param context
	 * @param convertView
	 * @param parent
	 * @param layoutId
	 * @param position
	 * @return
	 */
	public static ViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutId, int position) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder(context, parent, layoutId, position);
		} else {
			// A recycled view is assumed to have been created by this class. Its existing layout
			// is reused, and layoutId is not checked.
			holder = (ViewHolder) convertView.getTag();
			// The position is updated so that getPosition reports the row being bound now, not the
			// row the view first showed.
			holder.position = position;
		}

		return holder;
	}

	public View getView() {
		return convertView;
	}

	public <T extends View> T findView(int viewId) {
		View view = views.get(viewId);
		// A null lookup result is stored as null, which reads as a miss, so an id that is not
		// found is searched again on every call.
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		// This is an unchecked cast. A view of the wrong type causes a ClassCastException where
		// the result is assigned.
		return (T) view;
	}

	public ViewHolder setText2(int viewId, String text) {
		TextView tv = findView(viewId);
		tv.setText(text);
		return this;
	}

	/**
	 * 设置图片是否可见
	 * @param viewId
	 * @param isVisible
	 * @return
	 */
	public ViewHolder setImageVisible(int viewId, boolean isVisible){
		ImageView img = findView(viewId);
		if(isVisible){
			img.setVisibility(View.VISIBLE);
		}else{
			// GONE removes the view from the layout so it takes no space, unlike INVISIBLE.
			img.setVisibility(View.GONE);
		}
		
		return this;
	}
	
	/**
	 * 设置文本是否可见
	 * @param viewId
	 * @param isVisible
	 * @return
	 */
	public ViewHolder setTextVisible(int viewId, boolean isVisible){
		TextView img = findView(viewId);
		if(isVisible){
			img.setVisibility(View.VISIBLE);
		}else{
			img.setVisibility(View.GONE);
		}
		
		return this;
	}
	
	public ViewHolder setImageResource2(int viewId, int resourceId) {
		ImageView iv = findView(viewId);
		iv.setImageResource(resourceId);
		return this;
	}

	public ViewHolder setImageBitmap2(int viewId, Bitmap bitmap) {
		ImageView iv = findView(viewId);
		iv.setImageBitmap(bitmap);
		return this;
	}

	public ViewHolder loadImage(int viewId, String path){
		// Hands the path and the image view to the shared LocalImageLoader instance, which is
		// obtained with a LIFO queue type.
		LocalImageLoader.getInstance(3, LocalImageLoader.QueueType.LIFO).loadImage(path, (ImageView)findView(viewId));
		return this;
	}
	public int getPosition() {
		return position;
	}
}

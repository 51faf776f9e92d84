/*
 * Holds the state shared by the list adapters: the item list, a fixed item count, the screen size,
 * animation bookkeeping and the scroll listener. getView forwards every request to the abstract
 * getItemView. The constructor calls initInterpolator last, so the interpolator is set before any
 * row is built.
 */
package com.obrefen.nb.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseDataAdapter extends BaseAdapter{
	
	protected List<? extends Object> items;
	
	protected ScrollSpeedListener scrollListener;
	
	protected int count;
    
    protected  Context context ;
    
    protected View currentView;
    
    protected Interpolator interpolator;
    
    protected int lastPosition;
    
    protected SparseBooleanArray animatedPositions;
    
    protected int screenWidth;
    protected int screenHeight;
 
    protected double  scrollSpeed;
    
    protected long duration;
    
    protected static final long defaultDelay = 1000;
    
	/**
	 * count is read from items only here, so adding to or removing from the list later does not
	 * change getCount; a null list gives 0.
	 */
	protected BaseDataAdapter(Context context, ScrollSpeedListener listener,
			List<? extends Object> items) {
		super();
		this.context = context;
		this.scrollListener=listener;
		this.items = items;
		if (items!=null) this.count = items.size();
		lastPosition=-1;
		// Every position reads false until a subclass marks it, so at first nothing counts as
		// animated.
		animatedPositions=new SparseBooleanArray(count);
		WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
			 screenWidth = wm.getDefaultDisplay().getWidth();
			 screenHeight= wm.getDefaultDisplay().getHeight();
		// Runs inside this constructor, before subclass field initialisers, so an override can
		// rely only on fields set above.
		initInterpolator();
	}

	
	@Override
	public int getCount() {
		return count;
	}
	@Override
	public Object getItem(int position) {
		// Positions at or past count, and any position when items is null, give null.
		return (items !=null && position<count) ?items.get(position):null;
	}
	@Override
	public long getItemId(int position) {
		// The position itself serves as the id.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return  getItemView( position, convertView, parent);
	}

	protected abstract void initInterpolator();
	protected abstract View getItemView(int position, View convertView,
			ViewGroup parent) ;
	

}

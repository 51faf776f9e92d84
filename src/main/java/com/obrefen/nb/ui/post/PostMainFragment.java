/*
 * Shows community posts as a tab pager with one PostFragment page per circle in the user's list,
 * plus a panel for editing that list. onCreateView wires the views, registers a broadcast receiver
 * and calls loadCircles. The load response clears the three circle lists, puts a local "hot"
 * circle first, splits the server circles by is_show and rebuilds the pages. In edit mode, circles
 * move between the draggable user grid and the other grid with a short fly animation. Leaving edit
 * mode posts the order through saveSort and reloads on success, while onPause and the hide
 * broadcast rebuild both lists from serverCircles and drop unsaved moves.
 */
package com.obrefen.nb.ui.post;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.app.ImageCache;
import com.obrefen.nb.R;
import com.obrefen.app.YUIApplication;
import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.view.NoScrollGridView;
import com.obrefen.nb.view.PagerSlidingTabStrip;
import com.obrefen.nb.view.drawGrids.DragAdapter;
import com.obrefen.nb.view.drawGrids.DragGrid;
import com.obrefen.nb.view.drawGrids.OtherAdapter;
import com.obrefen.nb.volley.ApiRequests;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区帖子 列表主界面
 */
public class PostMainFragment extends Fragment implements OnPageChangeListener, DragAdapter.OnCircleHandleListener{

    /**
     * The same list instance is handed to pagerAdapter, so rebuildPages changes the adapter's data
     * by editing this list and then notifying.
     */
    private ArrayList<Fragment> fragments;
    NewsFragmentPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    ImageView switchCircleIcon, switchCircleFoldIcon;
    CircleStateReceiver circleReceiver;
    //所有圈子
	DragGrid dragGrid;
	NoScrollGridView otherGrid;
	DragAdapter userAdapter;
	OtherAdapter otherAdapter;
	ViewPager viewPager;
	ProgressBar loadingBar;//所有圈加载进度条
	ProgressDialog saveDialog;//拖动排序保存进度框
	TextView editText, moreCategoryText, myCategoryTipText;//编辑按钮 ，更多圈子文本，编辑提示文本
	/**
	 * userCircles drives the tabs and the drag grid, with the local "hot" entry at index 0.
	 * serverCircles keeps the last server result so resetCircles can split it again. otherCircles
	 * holds the entries not shown.
	 */
	List<CircleInfoDTO> userCircles, serverCircles, otherCircles;//所有圈子数据 包括用户圈子，所有圈子，其它圈子
	ImageView postIcon;//发贴图标
	LinearLayout switchCircleLayout, searchLayout;//切换圈子布局,搜索区域布局
	ImageLoader imageLoader;
	ImageCache imageCache;
	RequestQueue requestQueue;
	/**
	 * Sent as "count" with page 1, so one load asks for at most this many circles.
	 */
	int pageCount = 20;
	/**
	 * Passed to the activity's startActivityForResult when the post icon is clicked.
	 */
	private final int requestCode = 555;
	/**
	 * While true, onDeleteClick ignores every delete click.
	 */
	boolean deleteLocked = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View postView = inflater.inflate(R.layout.fragment_postmain, null);
		loadingBar = (ProgressBar) postView.findViewById(R.id.loading_post);
		
		//注册广播接收
        circleReceiver = new CircleStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("callback_receiver_action_hide_switch_circle");
        filter.addAction(YUIApplication.CIRCLE_ACTION);
        getActivity().registerReceiver(circleReceiver,filter);
        
		requestQueue = YUIApplication.getInstance().getRequestQueue();
        imageCache = ImageCache.getInstance();
        imageLoader = new ImageLoader(requestQueue, imageCache);
        //数据列表初始化
		userCircles = new ArrayList<CircleInfoDTO>();
		serverCircles = new ArrayList<CircleInfoDTO>();
		otherCircles = new ArrayList<CircleInfoDTO>();
		//初始化文本控件
		moreCategoryText = (TextView) postView.findViewById(R.id.more_category_text);
		myCategoryTipText = (TextView) postView.findViewById(R.id.my_category_tip_text);
		//发贴按钮
		postIcon = (ImageView) postView.findViewById(R.id.img_post);
		// Started through the activity, so the result is delivered to the activity rather than
		// straight to this fragment.
		postIcon.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), PostActivity.class);
				getActivity().startActivityForResult(intent, requestCode);
			}
			
		});
		
		//搜索布局，搜索
		searchLayout = (LinearLayout) postView.findViewById(R.id.linear_search);
		searchLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), PostActivity.class);
				getActivity().startActivity(intent);
			}
		});
		//切换圈区域布局
		switchCircleLayout = (LinearLayout) postView.findViewById(R.id.layout_switch_circle);
		switchCircleLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
			}
		});
		
		//切换圈区域图标
		switchCircleIcon= (ImageView) postView.findViewById(R.id.icon_switch_circle);
		// Expands the switch panel and swaps the icons; the fold icon below undoes each of these
		// four visibility changes.
		switchCircleIcon.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				searchLayout.setVisibility(View.GONE);
				switchCircleIcon.setVisibility(View.GONE);
				switchCircleFoldIcon.setVisibility(View.VISIBLE);
				switchCircleLayout.setVisibility(View.VISIBLE);
			}
		});
		
		//关闭图标
		switchCircleFoldIcon = (ImageView) postView.findViewById(R.id.icon_switch_circle_fold);
		switchCircleFoldIcon.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				searchLayout.setVisibility(View.VISIBLE);
				switchCircleIcon.setVisibility(View.VISIBLE);
				switchCircleFoldIcon.setVisibility(View.GONE);
				switchCircleLayout.setVisibility(View.GONE);
			}
		});
		
		//用户圈子 网格布局
		userAdapter = new DragAdapter(getActivity(), userCircles);
		userAdapter.setOnCircleHandleListener(this);
		dragGrid = (DragGrid) postView.findViewById(R.id.userGridView);
		dragGrid.setAdapter(userAdapter);
		dragGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onMainClick(position, view);
			}

		});
		//其它圈子（所有圈-用户圈）
		otherGrid = (NoScrollGridView) postView.findViewById(R.id.otherGridView);
		otherAdapter = new OtherAdapter(getActivity(), otherCircles);
		otherGrid.setAdapter(otherAdapter);
		otherGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// 插入拖动条目动画效果
				final ImageView toMoveItem = snapshotView(view);
				// The bounds check drops clicks whose position no longer matches otherCircles, for
				// example after an earlier move shrank the list.
				if (toMoveItem != null && otherCircles.size() > position && position >= 0) {
					final int[] startLocation = new int[2];
					view.getLocationInWindow(startLocation);
					//点击的条目移入用户圈子
					final CircleInfoDTO circle = otherCircles.get(position);
					otherAdapter.setVisible(false);
					// The move runs 50 ms later. The end point is the window location of the user
					// grid's last child at that moment, which is before the new circle is added;
					// with no children it stays (0,0).
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							int[] endLocation = new int[2];
							View lastView = dragGrid.getChildAt(dragGrid.getChildCount() - 1);
							if (lastView != null) {
								lastView.getLocationInWindow(endLocation);
							}
							animateDrop(toMoveItem, startLocation, endLocation, circle, otherGrid);
							// The circle is appended, so it becomes the last tab after the next
							// rebuildPages, and index 0 stays "hot".
							otherCircles.remove(position);
							userCircles.add(circle);
							userAdapter.notifyDataSetChanged();
							otherAdapter.notifyDataSetChanged();
						}
					}, 50L);
				}
			}

		});
		
		viewPager = (ViewPager) postView.findViewById(R.id.circle_all_page);
		
		fragments = new ArrayList<Fragment>();
	    pagerAdapter = new NewsFragmentPagerAdapter(getChildFragmentManager(), fragments);
	    
	    // Set the adapter for the pager
	    viewPager.setAdapter(pagerAdapter);
	    
	    // Bind the tabs to the ViewPager
		tabStrip = (PagerSlidingTabStrip) postView.findViewById(R.id.tabs);
		// Page changes reach onPageSelected through the tab strip, which is bound to the pager
		// here.
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(this);
		
	    // Shown by saveSort and dismissed by both save listeners. Touching outside does not close
	    // it.
	    saveDialog = new ProgressDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
	    saveDialog.setMessage("正在保存信息...");
	    saveDialog.setCanceledOnTouchOutside(false);
	    
	    editText = (TextView) postView.findViewById(R.id.txt_edit);
	    // The button text also serves as the mode flag: onMainClick switches pages only while it
	    // reads "编辑".
	    editText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
	    		//切换状态，完成
	    		if(userAdapter.getIsDeleteIconVisible()) {
	    			editText.setText("编辑");
	    			//保存圈子排序
	    			saveSort();
	    			myCategoryTipText.setVisibility(View.INVISIBLE);
	    			userAdapter.setDeleteIconVisible(false);
	    			dragGrid.setInEditMode(false);
	    			switchCircleLayout.setVisibility(View.GONE);
	    		} else {
	    			//在圈子列表为空时，在提示用户如何添加圈子,在用户添加自己圈子才隐藏该文本提示
	    			if(serverCircles.size() == 0) {
	    				myCategoryTipText.setVisibility(View.VISIBLE);
	    				myCategoryTipText.setTextColor(getResources().getColor(R.color.question));
	    				myCategoryTipText.setText("点击右侧\"常用圈区\"推荐+号添加圈子");
	    			}
	    			editText.setText("完成");
	    			userAdapter.setDeleteIconVisible(true);
	    			dragGrid.setInEditMode(true);
	    			switchCircleLayout.setVisibility(View.VISIBLE);
	    		}
	    		userAdapter.notifyDataSetChanged();
	    	}
	    });
	    //加载圈子
	    loadCircles();
	    return postView;
	}
	
	
	/**
	 * 用于列表首次加载和刷新
	 */
	final void loadCircles() {
		// Shows the loading bar and requests the first page of circles. loadListener and
		// loadErrorListener both hide the bar again.
		if(loadingBar != null) {
			loadingBar.setVisibility(View.VISIBLE);
		} 
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page", 1);//当前默认加载第一页
		params.put("count", pageCount);
		JsonObjectRequest request = ApiRequests.getCircleList(params, loadListener, loadErrorListener);
		VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
	}
	
	//拉取所有圈子列表
	private void loadAllCircles(){
		Map<String, Object> params = new HashMap<String, Object>();
		JsonObjectRequest request = ApiRequests.getAllCircles(params, loadListener, loadErrorListener);
		VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
	}
	
	/**
	 * A network failure leaves all lists and pages as they were and only shows a toast.
	 */
	ErrorListener loadErrorListener = new ErrorListener(){
		@Override
		public void onErrorResponse(VolleyError error) {
			if(loadingBar != null) {
				loadingBar.setVisibility(View.GONE);
			}
			YUIApplication.getInstance().long2ShortToast("加载失败");
		}
	};
	
	Listener<JSONObject> loadListener = new Listener<JSONObject>(){
		@Override
		public void onResponse(JSONObject response) {
			ApiRequests.printDebugInfo(response.toString());
			// A non-null value is taken as a server-side failure and shown as a toast. The lists
			// are left untouched.
			String errorInfo = YUIApplication.getFailureInfoFromJSONObject(response);
			if(errorInfo != null) {
				YUIApplication.getInstance().long2ShortToast(errorInfo);
			} else {
				JSONObject data = null;
				try {
					data = response.getJSONObject("data");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(data != null) {					
					List<CircleInfoDTO> circles = CircleInfoDTO.jsonToEntityList(data);
					// An empty or unparsable result also keeps the previous lists, so a bad
					// refresh never clears the tabs.
					if(circles != null && circles.size() > 0) {
						//用于保存所有的数据
						serverCircles.clear();
						//数据排空 
					    userCircles.clear();
					    otherCircles.clear();
					    //加入热门
					    CircleInfoDTO hotCircle = new CircleInfoDTO();
					    hotCircle.setWeiba_name("热门");
					    //构建热门圈子
					    hotCircle.setWeiba_id("hot");
					    userCircles.add(hotCircle);
					    //填充未分类的数据列表,数据来自服务器
					    serverCircles.addAll(circles);
					    splitCircles(serverCircles);
					    rebuildPages();
					}
				}
			}
			
			if(loadingBar != null) {
				loadingBar.setVisibility(View.GONE);
			}
		}
	};
	
	/**
	 * Appends each circle to userCircles when is_show equals "1" and to otherCircles otherwise, so
	 * callers must clear both lists first. Example: is_show values "1", "0" and null give one user
	 * and two other entries. The hint text then reflects whether otherCircles is empty.
	 */
	private void splitCircles(List<CircleInfoDTO> circles) {
		for(int i = 0; i < circles.size(); i++) {
			CircleInfoDTO theCircle = circles.get(i);
			//根据是否显示在圈子列表分类
			if(theCircle.getIs_show() != null  && theCircle.getIs_show().equals("1")) {
				userCircles.add(theCircle);
			} else {
				otherCircles.add(theCircle);
			}
		}
		
		if(otherCircles.size() == 0) {
			moreCategoryText.setText("已添加全部圈子");
		} else {
			moreCategoryText.setText("点击添加更多圈子");
		}
	}
	
	
	/**
	 * Discards every page and builds one PostFragment per userCircles entry, in list order, so tab
	 * i always matches userCircles index i.
	 */
	final void rebuildPages() {
		//一次性清除所有页面视图
	    viewPager.removeAllViews();
	    //清除
	    fragments.clear();
	    int size = userCircles.size();
	    // One timestamp is used for the whole rebuild. If it is T and the id is "12", the tag is
	    // T's digits followed by "12", which stays unique per id and differs between rebuilds.
	    long current = System.currentTimeMillis();
        for (int i = 0; i < size; i++) {
        	Bundle args = new Bundle();
        	// A failure while reading the circle is swallowed, and the page is still added with
        	// whatever arguments were set.
        	try {
            	CircleInfoDTO circle = userCircles.get(i);
                args.putString("text", circle.getWeiba_name());
                args.putString("id", circle.getWeiba_id());
                args.putInt("pos", i);
                //用于标识圈子头像和简介
                args.putString("avatar_circle", circle.getAttach_url());
                args.putString("intro_circle", circle.getIntro());
                args.putString("tag", (current + circle.getWeiba_id()));
                args.putParcelable("circleInfoDTO", circle);
        	} catch (Exception ex) {
        		
        	}
        	PostFragment currentFragment = new PostFragment();
        	currentFragment.setArguments(args);                
            fragments.add(currentFragment);
        }
        pagerAdapter.notifyDataSetChanged();
        // Setting the limit to the page count keeps every page alive instead of letting the pager
        // destroy far ones.
        viewPager.setOffscreenPageLimit(size);
        tabStrip.notifyDataSetChanged();
        // Resets to the first tab, the "hot" page, after each rebuild.
        viewPager.setCurrentItem(0);
        //圈子列表重新加载数据，保持与ViewPager在状态上保持一致
        userAdapter.notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();
	}

	//添加热门页面
	private void addHotPage() {
		// Builds a "hot" page whose title comes from a string resource rather than from a circle.
		Bundle args = new Bundle();
		args.putString("text", getResources().getString(R.string.tab_hot_circle_name));
		args.putString("id", "hot");
		PostFragment hotFragment = new PostFragment();
		hotFragment.setArguments(args);
		fragments.add(hotFragment);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		//对当前和下一个都加载数据，优化体验
		PostFragment current = (PostFragment) pagerAdapter.getItem(position);
		if(current != null) {
			current.loadPostsIfEmpty();
			if(fragments.size() > position+1) {
				PostFragment next = (PostFragment) pagerAdapter.getItem(position+1);
				if(next != null) {
					next.loadPostsIfEmpty();
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
    
    /**
     * 该fragmentAdapter支持刷新机制
     *
     */
    public class NewsFragmentPagerAdapter extends FragmentStatePagerAdapter {
    	
		/**
		 * Holds the reference given by the caller, and getCount reads its size live.
		 */
		private ArrayList<Fragment> fragments;
		private FragmentManager fragmentManager;
		
		public NewsFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }
		
        public NewsFragmentPagerAdapter(FragmentManager fm,  ArrayList<Fragment> fragments) {
            super(fm);
            fragmentManager = fm;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
        	// Returns the stored fragment and calls createPage only for a null slot.
        	Fragment currentFragment = fragments.get(position);
        	if(currentFragment == null) {
        		currentFragment = createPage(position);
        	}
        	return currentFragment;

        }
        
        @Override
        public int getItemPosition(Object object)  
        {  
           // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged.
           // rebuildPages needs this because it replaces all fragments.
           return POSITION_NONE;
        }
        
        public void replaceFragments(ArrayList<Fragment> fragments) {
        	if(this.fragments != null) {
        		// The old fragments are removed and the transaction is run at once, before the
        		// list is swapped and the pager notified.
        		FragmentTransaction ft = fragmentManager.beginTransaction();
             	for(Fragment f : this.fragments) {
             		ft.remove(f);
             	}
             	ft.commit();
     			fragmentManager.executePendingTransactions();
        	}
        	this.fragments = fragments;
        	notifyDataSetChanged();
        }
        
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
        	Object object = super.instantiateItem(container, position);
        	return object;
        } 

        @Override
        public CharSequence getPageTitle(int position) {
        	Fragment current = getItem(position);
        	// The tab title is the "text" argument, which both page builders set.
        	return current.getArguments().getString("text");
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
        
    }
    
    class CircleStateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The hide action discards unsaved edits through resetCircles. CIRCLE_ACTION reloads
			// from the server.
			if(intent.getAction().equals("callback_receiver_action_hide_switch_circle")) {
				if(switchCircleLayout != null) {
					resetCircles();
				}
			} else if(intent.getAction().equals(YUIApplication.CIRCLE_ACTION)) {
				//重新加载圈子列表
				loadCircles();
			}
		}
	}
    
    //截取控件视图为图片
    private ImageView snapshotView(View view) {
    	// 获取想要截屏的区域          
    	view.destroyDrawingCache(); //销毁控件原有视图缓存
    	// The cached drawing is copied into a new bitmap, so the image survives turning the cache
    	// off again.
    	view.setDrawingCacheEnabled(true);       
    	Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());       
    	view.setDrawingCacheEnabled(false);
    	ImageView imageView = new ImageView(getActivity());    
    	imageView.setImageBitmap(bitmap);
    	return imageView;
    }
    
    //执行拖动添加动画
    final void animateDrop(View animView, int[] startLocation, int[] endLocation, CircleInfoDTO circle, final GridView gridView) {
    	int[] location = new int[2];              
    	animView.getLocationInWindow(location); 
    	// The snapshot is drawn on a full-window layer added to the decor view, so it can fly
    	// between the two grids over the whole layout.
    	final ViewGroup decorView = createOverlayLayer();
    	final View moveView = attachAt(decorView, animView, location);
    	// Moves from the start to the end window position over 300 ms. With fillAfter false, the
    	// view does not stay at the end point.
    	TranslateAnimation scaleAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1], endLocation[1]);
    	scaleAnimation.setDuration(300);//动画时间
    	AnimationSet animationSet = new AnimationSet(true);
    	animationSet.setFillAfter(false);
    	animationSet.addAnimation(scaleAnimation);

    	moveView.startAnimation(animationSet);
    	// When the animation ends, the snapshot is removed, the other adapter is made visible
    	// again and the grid passed in is redrawn.
    	animationSet.setAnimationListener(new AnimationListener() {

    		@Override
    		public void onAnimationStart(Animation animation) {}

    		@Override
    		public void onAnimationRepeat(Animation animation) {}

    		@Override
    		public void onAnimationEnd(Animation animation) {
    			// 移除移动的图片，刷新列表
    			decorView.removeView(moveView);
    			otherAdapter.setVisible(true);
    			gridView.invalidateViews();
    		}

    	});

    }
    
    private ViewGroup createOverlayLayer() {
    	ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
    	// A LinearLayout is used so attachAt can place the child with margins.
    	ViewGroup top = new LinearLayout(getActivity());
    	top.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    	decorView.addView(top);
    	return top;
    }
    
    private View attachAt(ViewGroup parent, View view, int[] position) {
    	int x = position[0];
    	int y = position[1];
    	parent.addView(view);
    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
    	        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	// The margins put the view's top-left corner at the given window coordinates inside the
    	// overlay.
    	lp.leftMargin = x;
    	lp.topMargin = y;
    	view.setLayoutParams(lp);
    	return view;
    }
    
    @Override
    public void onDeleteClick(final int position, View guidView) {
		if(!deleteLocked) {
			// Index 0 is the local "hot" circle, which cannot be removed.
			if (position == 0) {
				return;
			} else {
				//	点击删除后，反向添加条目到otherAdapter
				// 拖动动画效果
				final ImageView toMoveItem = snapshotView(guidView);
				if (toMoveItem != null) {                      
					TextView textView = (TextView) guidView.findViewById(R.id.text_item);            
					final int[] startLocation = new int[2];
					textView.getLocationInWindow(startLocation);
					if(userCircles != null && userCircles.size() > position && position >= 0) {
						//数据交换
						final CircleInfoDTO channel = userCircles.get(position);
						otherAdapter.setVisible(false);
						// The circle is added to the other grid at once, but it leaves userCircles
						// only in the delayed run. Until then it is in both lists.
						otherAdapter.addItem(channel);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								int[] endLocation = new int[2];
								// Flies to the other grid's last child, which at this point may
								// already be the circle just added.
								View lastView = otherGrid.getChildAt(otherGrid.getChildCount() - 1);
								if (lastView != null) {
									lastView.getLocationInWindow(endLocation);
								}
								animateDrop(toMoveItem, startLocation, endLocation, channel, dragGrid);
								userCircles.remove(position);
								userAdapter.notifyDataSetChanged();
							}
						}, 50L);
					}
				}
			}
		}
	}
    
    //保存排序，发送给服务器
    final void saveSort() {

    	// Builds a comma-separated id list from index 1 on, skipping "hot". Example: [hot, id 5,
    	// id 9] gives "5,9," and then "5,9". A list holding only "hot" sends "hot", and an empty
    	// list sends nothing.
    	if(userCircles != null) {
    		String dragOrderStr = "";
        	if(userCircles != null && userCircles.size() > 1) {
        		//第一个热门默认在第一个位置，不需要排序
	        	for(int i = 1; i < userCircles.size(); i++) {
	        		CircleInfoDTO tmpCircle = userCircles.get(i);
	        		dragOrderStr += tmpCircle.getWeiba_id() + ",";
	        	}
        	}
        	
        	//如果用户只有热门频道，也传递热门的频道ID
        	if(userCircles.size() == 1) {
        		dragOrderStr = "hot";
        	}
        	    
        	// Strips the trailing comma. A lone "hot" has no comma and is sent unchanged.
        	if(!dragOrderStr.equals("") && dragOrderStr.contains(",")) {
        		dragOrderStr = dragOrderStr.substring(0, dragOrderStr.lastIndexOf(","));
        	} else if(dragOrderStr.equals("")) {
        		//空数据时，什么都不用做
        		return;
        	}
        	
        	if(saveDialog != null && !saveDialog.isShowing()) {
        		saveDialog.show();
        	}
        	//发送修改
        	Map<String, Object> params = new HashMap<String, Object>();
    		params.put("sort", dragOrderStr);
    		JsonObjectRequest request = ApiRequests.saveCircleSort(
    				params, saveListener, saveErrorListener);
    		VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
    	}
	}
    
    Listener<JSONObject> saveListener = new Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			// The dialog is dismissed before the response is checked, so it closes on failure too.
			if(saveDialog != null && saveDialog.isShowing()) {
				saveDialog.dismiss();
        	}
			String errorInfo = YUIApplication.getFailureInfoFromJSONObject(response);
			if(errorInfo != null) {
				YUIApplication.getInstance().long2ShortToast(errorInfo);
			} else {
				YUIApplication.getInstance().long2ShortToast("保存成功");
				//重新加载圈子列表，与服务器保持一致
				loadCircles();
				
				// This check runs before the reload answers, so it sees otherCircles as left by
				// the local edits.
				if(otherCircles.size() == 0) {
					myCategoryTipText.setVisibility(View.VISIBLE);
					myCategoryTipText.setTextColor(getResources().getColor(R.color.question));
					myCategoryTipText.setText("点击右侧\"常用圈区\"推荐+号添加圈子");
				}
			}
			
		}
	};
	
	ErrorListener saveErrorListener = new ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			if(saveDialog != null && saveDialog.isShowing()) {
				saveDialog.dismiss();
        	}
			YUIApplication.getInstance().long2ShortToast("保存失败");
		}
	};
	
	//退出圈子编辑
	final void exitEditMode() {
		// Leaves dragGrid and switchCircleLayout as they are. resetCircles also resets those.
		userAdapter.setDeleteIconVisible(false);
		userAdapter.notifyDataSetChanged();
		editText.setText("编辑");
		myCategoryTipText.setVisibility(View.INVISIBLE);
	}
	
	//重置用户频道数据
	final void resetCircles() {
		// Rebuilds both lists from the last server result, which discards unsaved moves and
		// deletions. The pager pages are not rebuilt.
		dragGrid.setInEditMode(false);
		exitEditMode();
		switchCircleLayout.setVisibility(View.GONE);
		if(userCircles != null) {
			userCircles.clear();
			otherCircles.clear();
		}
		if(serverCircles != null) {
			//热门圈子
		    CircleInfoDTO hotCircle = new CircleInfoDTO();
		    hotCircle.setWeiba_name("热门");
		    hotCircle.setWeiba_id("hot");
		    // The "hot" entry is put back first, as loadListener does, before the server circles
		    // are split.
		    userCircles.add(hotCircle);
		    splitCircles(serverCircles);
			userAdapter.notifyDataSetChanged();
	        otherAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the screen always ends edit mode and drops unsaved changes.
		resetCircles();
	}

	@Override
	public void onDestroyView() {
		if(circleReceiver != null) {
			// Unregisters before super and clears the field, so a second call does nothing.
			getActivity().unregisterReceiver(circleReceiver);
			circleReceiver = null;
		}
		super.onDestroyView();
	}
	
	@Override
	public void onMainClick(int position, View view) {
		// Outside edit mode, a tap on a grid item selects the matching tab and closes the panel.
		// In edit mode the tap is ignored.
		if(editText.getText().toString().equals("编辑")) {
			viewPager.setCurrentItem(position);
			switchCircleLayout.setVisibility(View.GONE);
		}
	}
	
	public PostFragment createPage(int i) {
		// Builds the same arguments as rebuildPages except the "tag" key. Only the adapter calls
		// it, for a null slot.
		Bundle args = new Bundle();
    	try {
			CircleInfoDTO circle = userCircles.get(i);
	        args.putString("text", circle.getWeiba_name());
	        args.putString("id", circle.getWeiba_id());
	        args.putInt("pos", i);
	        //用于标识圈子头像和简介
	        args.putString("avatar_circle", circle.getAttach_url());
	        args.putString("intro_circle", circle.getIntro());
	        args.putParcelable("circleInfoDTO", circle);
    	} catch (Exception ex) {
    		
    	}
    	
    	PostFragment currentFragment = new PostFragment();
    	currentFragment.setArguments(args);
    	return currentFragment;
	}
	
	private void fillTestData() {
    	// Appends 30 circles named "测试0" to "测试29", with ids "0" to "29", to userCircles.
    	for(int i =0; i < 30; i ++) {
    		CircleInfoDTO circle = new CircleInfoDTO();
    		circle.setWeiba_name("测试" + i);
    		circle.setWeiba_id("" + i);
    		userCircles.add(circle);
    	}
	}
	
	//activity result
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity activity = getActivity();
		// Only an OK result with the application's post request code is forwarded to the current
		// page. A failed lookup or cast is swallowed.
		if (resultCode == Activity.RESULT_OK && requestCode == YUIApplication.POST_REQUEST_CODE) {
			PostFragment postFragment = null;
			try {
				postFragment = (PostFragment) fragments.get(viewPager.getCurrentItem());
			} catch (Exception ex) {
			}
			if(postFragment != null) {
				postFragment.onActivityResult(requestCode, resultCode, data);
			}
		}
		
	}
}

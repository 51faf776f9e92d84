/*
 * Face picker panel: init inflates the layout, parses the face list from a raw JSON resource with
 * Gson and splits it into pages of 20. It builds one four-column GridView per page, which
 * MyPagerAdapter feeds to the ViewPager. A row of dot ImageViews, one per page, marks the current
 * page, and onPageSelected turns the selected dot black and the rest gray. Tapping a face passes
 * its name to the registered OnFaceClickedListener, if any, and a long press shows its meaning in
 * a toast. Everything is built once from the constructor, so pageCount, gridViewArray and
 * dotImageViews stay fixed afterwards.
 */
package com.obrefen.nb.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrefen.app.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 表情输入控件，点击表情后将调用OnFaceClickedListener
 * 
 */
public class FaceInputView extends LinearLayout implements OnPageChangeListener {
	/** 每页表情数目 */
	private static final int FACE_PAGE_SIZE = 20;
	/** 总页数 */
	private int pageCount = 0;
	/** 表情数据列表 */
	private List<Face> faceArray;
	/** 表情翻页控件 */
	private ViewPager viewPager;
	/** 表情指示器 */
	private LinearLayout indicatorLayout;
	/** 表情指示器图标 */
	private ImageView[] dotImageViews;
	/**
	 * Adds and removes the grid views itself, so each GridView is also its own page key.
	 */
	private MyPagerAdapter pagerAdapter;
	/**
	 * Read at click time, so a listener set after construction still receives clicks from grids
	 * already built.
	 */
	private OnFaceClickedListener onFaceClickedListener;
	/** 每页显示的表情网格 */
	private List<GridView> gridViewArray;
	/**
	 * Each constructor sets this before calling init, which uses it to inflate, build grids and
	 * dots.
	 */
	Context context;

	public FaceInputView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public FaceInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	@SuppressLint("NewApi")
	public FaceInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	@SuppressLint("ResourceAsColor")
	private void init() {
		// Must run first: the pager and indicator looked up next come from this layout.
		inflate(context, R.layout.face_layout, this);
		viewPager = (ViewPager) findViewById(R.id.face_pager);
		indicatorLayout = (LinearLayout) findViewById(R.id.ll_indicator);
		/** 读取表情配置文件 */
		faceArray = new Gson().fromJson(getFromRaw(context, R.raw.face), new TypeToken<List<Face>>() {
		}.getType());
		gridViewArray = new ArrayList<GridView>();
		/** 计算页数 */
		int faceCount = faceArray.size();
		// Float division then ceiling; e.g. 45 faces gives ceil(2.25) = 3 pages, while an empty
		// list gives 0 pages, no grids and no dots.
		pageCount = (int) Math.ceil(faceCount / Float.valueOf(FACE_PAGE_SIZE));
		// start and end carry the half-open index range of the current page across iterations of
		// the outer loop.
		int start = 0, end = 0;
		List<Face> list1 = new ArrayList<Face>();
		List<Face> list2 = new ArrayList<Face>();
		for (int i = 0; i < pageCount; i++) {
			end += FACE_PAGE_SIZE;// 本页结束位置
			// Clamps the last page; e.g. with 45 faces, page 2 has end go from 40 to 60, cut back
			// to 45, so it takes indices 40 to 44.
			if (end > faceCount) {// 判断是否大于数据
				end = faceCount;
			}
			for (int j = start; j < end; j++) {

				// The first page collects into list1, which is used only once; later pages share
				// list2.
				if (i == 0) {
					list1.add(faceArray.get(j));
				} else {
					list2.add(faceArray.get(j));
				}
				if (j >= end - 1) {// 本页最后一个表情，生成该页网格
					if (i == 0) {
						GridView gridView = getGridChildView(list1);
						gridViewArray.add(gridView);
					} else {
						GridView gridView = getGridChildView(list2);
						gridViewArray.add(gridView);
						// A fresh list is needed because the FaceAdapter just built keeps a
						// reference to the old one.
						list2 = new ArrayList<Face>();
					}
					// The next page begins at the next multiple of FACE_PAGE_SIZE; the break then
					// ends this page's inner loop.
					start = (i + 1) * FACE_PAGE_SIZE;
					break;
				}
			}
		}

		pagerAdapter = new MyPagerAdapter(gridViewArray);
		viewPager.setAdapter(pagerAdapter);
		// Registers this view so onPageSelected can update the dots.
		viewPager.setOnPageChangeListener(this);
		// Runs after pageCount is known, since the dot array is sized from it.
		initDotImageViews();
	}

	/**
	 * Both listeners capture faces, so a clicked position indexes the same per-page list the
	 * FaceAdapter displays.
	 */
	private GridView getGridChildView(final List<Face> faces) {
		GridView gridView = new GridView(context);
		gridView.setVerticalFadingEdgeEnabled(false);
		gridView.setHorizontalFadingEdgeEnabled(false);
		gridView.setSelector(R.drawable.list_selector_transition);
		gridView.setAdapter(new FaceAdapter(context, faces));
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (getOnFaceClickedListener() != null) {
					// Only the face name is passed on, not the Face object.
					getOnFaceClickedListener().onFaceClicked(faces.get(arg2).getName());
				}
			}
		});
		// 长按显示表情含义
		gridView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Toast.makeText(context, faces.get(arg2).getMeaning(), Toast.LENGTH_SHORT).show();
				// Returns false, so the long press is not reported as consumed.
				return false;
			}
		});
		gridView.setNumColumns(4);
		return gridView;
	}

	/**
	 * 初始化表情导航
	 */
	private void initDotImageViews() {
		// Indexed by pager position, one dot per page.
		dotImageViews = new ImageView[pageCount];
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Margins are in pixels, and the same params object is shared by every dot.
		params.setMargins(5, 0, 5, 0);
		ImageView imageView;
		for (int i = 0; i < pageCount; i++) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(params);
			imageView.setPadding(5, 5, 5, 5);
			dotImageViews[i] = imageView;
			if (i == 0) {
				// The first dot starts black because the pager opens on page 0.
				imageView.setBackgroundResource(R.drawable.dot_circle_black);
			} else {
				imageView.setBackgroundResource(R.drawable.dot_circle_gray);
			}
			indicatorLayout.addView(imageView);
		}
	}

	public OnFaceClickedListener getOnFaceClickedListener() {
		return onFaceClickedListener;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/** 更换指示器 */
	@Override
	public void onPageSelected(int position) {
		// The selected position is painted black and every other index gray; e.g. selecting page 1
		// of 3 leaves dots 0 and 2 gray.
		for (int i = 0; i < pageCount; i++) {
			// position当前选择Item
			dotImageViews[position].setBackgroundResource(R.drawable.dot_circle_black);
			if (position != i) {
				dotImageViews[i].setBackgroundResource(R.drawable.dot_circle_gray);
			}
		}
	}

	public void setOnFaceClickedListener(OnFaceClickedListener onFaceClickedListener) {
		this.onFaceClickedListener = onFaceClickedListener;
	}

	/*
	 * 读取raw资源文件内容为字符串，出错时返回null
	 */
	public static String getFromRaw(Context context, int resource) {
		// Line breaks are dropped as lines are concatenated; any exception makes the method return
		// null instead of partial text.
		String result = null;
		try {
			InputStreamReader inputReader = new InputStreamReader(context.getResources().openRawResource(resource));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			result = "";
			while ((line = bufReader.readLine()) != null)
				result += line;
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

	/** 表情适配器 */
	public class FaceAdapter extends BaseAdapter {
		private List<Face> pageFaceList;
		private Context context;

		public FaceAdapter(Context context, List<Face> pageFaceList) {
			this.context = context;
			this.pageFaceList = pageFaceList;
		}

		@Override
		public int getCount() {
			return pageFaceList.size();
		}

		@Override
		public Face getItem(int i) {
			return pageFaceList.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The position doubles as the item id.
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			// Recycled rows reuse the holder stored in the tag, so findViewById runs only when a
			// row is first inflated.
			ViewHolder holer = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.listitem_face, viewGroup, false);
				holer = new ViewHolder();
				holer.tvContent = (AutoAdjustSizeTextView) convertView.findViewById(R.id.tv_content);
				convertView.setTag(holer);
			} else {
				holer = (ViewHolder) convertView.getTag();
			}
			holer.tvContent.setText(pageFaceList.get(i).getName());
			return convertView;
		}

		private class ViewHolder {
			AutoAdjustSizeTextView tvContent;
		}
	}

	public class MyPagerAdapter extends PagerAdapter {
		/**
		 * The same list object as FaceInputView's gridViewArray, passed in by reference.
		 */
		List<GridView> array;

		public MyPagerAdapter(List<GridView> array) {
			this.array = array;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}

		@Override
		public int getCount() {
			// Equals the number of grids built in init, which is pageCount.
			return array.size();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(array.get(arg1));
			// The view itself is returned as the page key, which isViewFromObject matches by
			// identity.
			return array.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}

	/**
	 * 表情点击监听接口
	 */
	public interface OnFaceClickedListener {
		/**
		 * Receives the name of the tapped face.
		 */
		public void onFaceClicked(String faceName);
	}

}

/*
 * Shows circle categories as swipeable tabs. initViews wires the top bar, the pager and the tab
 * indicator, then initPage sends a category request through the shared Volley queue, using the two
 * listener fields as callbacks. updateTabs turns the current categories list into one
 * CircleListFragment per entry, passing each name and id as arguments. The pager adapter reads
 * that same fragments list by reference, so pages are refreshed by changing the list and then
 * notifying the adapter. The tab to open comes from the launching intent's position extra.
 */
package com.obrefen.nb.ui.post;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Response;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.CircleCategoryDTO;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;
import com.viewpagerindicator.TabPageIndicator2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AllCircleActivity extends BaseLoginActivity {

	List<CircleCategoryDTO> categories;
	
	TabPageIndicator2 tabIndicator;
	ViewPager pager;
	NewsFragmentPagerAdapter adapter;
	/**
	 * Tab index selected after the tabs are built; it is read from the intent's position extra and
	 * is 0 when the extra is absent.
	 */
	int initialPosition;
	private ArrayList<Fragment> fragments;
	

	@Override
	protected int getLayoutId() {
		return R.layout.activity_allcircle;
	}

	@Override
	protected void initViews() {
		
		setTopBarWithResId(true, R.string.back, true, R.string.title_allcircle, false, R.string.title_register);	
		rightImageView.setImageResource(R.drawable.ic_search);
		rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setOnClickListener(new AllCircleSearchClickListener(this));
        categories = new ArrayList<CircleCategoryDTO>();
        fragments = new ArrayList<Fragment>();
        
        tabIndicator = (TabPageIndicator2)findViewById(R.id.circle_all_indicator);
        pager = (ViewPager)findViewById(R.id.circle_all_page);
        
        // The adapter gets this exact list instance, so updateTabs must clear and refill it rather
        // than assign a new list, or the adapter would keep serving the old pages.
        adapter = new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(adapter);
        tabIndicator.a(pager);
        
        if (getIntent()!=null){
    		initialPosition=getIntent().getIntExtra("position", 0);
        }
		
        leftButtonLayout.setOnClickListener(new AllCircleBackListener(this));
        
        // Runs last, once the pager, the adapter and initialPosition are already set up.
        initPage();
	}

	@Override
	protected void initData() {		
		
	}

	@Override
	protected void initListeners() {
	}
	
	
	/**
	 * Field initializers run when the instance is constructed, so both listeners exist before
	 * initViews calls initPage.
	 */
	Response.ErrorListener errorListener = new AllCircleErrorListener(this);
	
	Response.Listener<JSONObject> responseListener = new AllCircleListListener(this);
	
	private void initPage(){
		
		// The category request is sent with an empty parameter map.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		com.android.volley.toolbox.JsonObjectRequest request= RequestFactory.getCircleCategoryRequest(paramMap, responseListener, errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);		
	}

	
	final void updateTabs(){
		
		fragments.clear();
		 int NUM_ITEMS=categories.size();
		 // Keeps every category page alive, so swiping never destroys a list: for example, 5
		 // categories give a limit of 5. ViewPager raises values below 1, such as the 0 from an
		 // empty list, to its default.
		 pager.setOffscreenPageLimit(NUM_ITEMS);		
		 for(int i=0; i<NUM_ITEMS; i++){
			Bundle bundle=new Bundle();
 			bundle.putString("text", categories.get(i).getName());
 			bundle.putString("id", categories.get(i).getId());
 			CircleListFragment fragment = new CircleListFragment();
 			fragment.setArguments(bundle);
 			fragments.add(fragment);
		}

		// Because getItemPosition returns POSITION_NONE, this makes the pager drop and re-create
		// every page from the refilled list.
		adapter.notifyDataSetChanged();
		tabIndicator.i();
		// ViewPager clamps a position past the end to the last page, so a stale position extra
		// still lands on a valid tab.
		pager.setCurrentItem(initialPosition);
	}
	
	public class NewsFragmentPagerAdapter extends FragmentPagerAdapter  { 

        private FragmentManager fragmentManager;
        private ArrayList<Fragment> fragments;
    
    	
    	    public NewsFragmentPagerAdapter(FragmentManager fm) {
    	        super(fm);
    	        this.fragmentManager=fm;
    	    }

        public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragmentManager=fm;
            this.fragments=fragments;
        }

        @Override
        public int getCount() {

            return fragments.size();
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }
    	    
        // forces the pager to rebuild every page after notifyDataSetChanged()
        @Override
        public int getItemPosition(Object object) {

            return POSITION_NONE;
        }
 
        /**
         * Alternative refresh path. It removes the old fragments from the manager and runs the
         * transaction at once, so they are gone before the pager asks for pages from the new list.
         */
        public void setFragments(ArrayList<Fragment> fragments){

            if(this.fragments!=null){
                FragmentTransaction ft=fragmentManager.beginTransaction();

                for(Fragment f : this.fragments){

                    ft.remove(f);
                }

                ft.commit();

                fragmentManager.executePendingTransactions();
            }

            this.fragments=fragments;
            notifyDataSetChanged();
        }

    	  
    	// overridden method, called by ViewPager    
        @Override
        public Object instantiateItem(ViewGroup arg0, int arg1) {
            // Defers to FragmentPagerAdapter, which reuses a fragment the manager already holds
            // for this position before it falls back to getItem.
            return super.instantiateItem(arg0, arg1);
        }
              
    	  
        @Override
        public CharSequence getPageTitle(int position) {
            // The title is the category name stored under "text" by updateTabs; a fragment without
            // arguments would throw here.
            return fragments.get(position).getArguments().getString("text");
    	}
        
    	
    }
	
	 /**
	  * Self-contained adapter with a fixed count of 20 pages, each a new ListView backed by
	  * CircleListAdapter. Each page object is the view itself, which is why isViewFromObject
	  * compares by identity and destroyItem removes the object as a view.
	  */
	 class ListPagerAdapter extends PagerAdapter{

	        /**
	         * 返回每一项的标题
	         */
	        @Override
	        public CharSequence getPageTitle(int position) {
	            return "颤三";
	        }

	        @Override
	        public int getCount() {
	            return 20;
	        }

	        @Override
	        public boolean isViewFromObject(View arg0, Object arg1) {
	            return arg0 == arg1;
	        }

	        @Override
	        public void destroyItem(ViewGroup container, int position, Object object) {
	            container.removeView((View) object);
	        }

	        @Override
	        public Object instantiateItem(ViewGroup container, int position) {
	            ListView listView = new ListView(AllCircleActivity.this);
	            listView.setAdapter(new CircleListAdapter(this));
	            container.addView(listView);
	            return listView;
	        }

	    };
}

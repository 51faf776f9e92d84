/*
 * Abstract screen template: after the title bar is removed, onCreate sets the subclass's layout
 * and then runs the subclass hooks for parameters, views and data in that fixed order.
 */
package com.obrefen.app;

import android.os.Bundle;

public abstract class BaseMainActivity extends BaseFragmentActivity {
	

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initPage so the views that initViews looks up already exist.
        setContentView(getLayoutId());
        initPage(savedInstanceState);
        
    }

    private void initPage(Bundle savedInstanceState) {
        // Receives the saved-state bundle, which is null on a fresh start.
        initParams(savedInstanceState);
        initViews();
        initData();
    }

    /**
     * 返回页面布局Id
     */
    protected abstract int getLayoutId();
    
    /**
     * 初始化参数
     * @param bundle
     */
    protected abstract void initParams(Bundle bundle);

    /**
     * 初始化视图
     */
    protected abstract void initViews();
    
    /**
     * 在initViews()之后调用
     */
    protected abstract void initData();

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	
    }
}

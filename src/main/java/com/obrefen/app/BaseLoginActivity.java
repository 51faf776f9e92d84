/*
 * Base for screens built from a layout with a shared top bar. onCreate sets the layout from
 * getLayoutId, then calls initViews, initData and initListeners in that fixed order. The top-bar
 * helpers look up the bar's views and assign the protected fields that subclasses use afterwards.
 * The back key and onBackPressed both go to back(), which subclasses may override and which by
 * default just finishes.
 */
package com.obrefen.app;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrefen.nb.utils.ScreenUtil;

public abstract class BaseLoginActivity extends BaseFragmentActivity {
    /**
     * These stay null until a subclass calls setTopBarWithResId or setTopBarWithText, usually from
     * initViews.
     */
    protected LinearLayout leftButtonLayout;
    
    protected Button rightButton;
    
    public ImageView rightImageView;
   
    protected LinearLayout rightButtonLayout;
    protected RelativeLayout topBarLayout;
    
    protected TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initPage();
    }

    /**
     * The order is fixed: views exist before data is loaded into them, and listeners are attached
     * last.
     */
    private void initPage() {
        initViews();
        initData();
        initListeners();
    }

    /**
     * 返回页面布局Id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图
     */
    protected abstract void initViews();
    
    /**
     * 在initViews()之后，initListeners()之前调用
     */
    protected abstract void initData();

    /**
     * 初始化监听器
     */
    protected abstract void initListeners();
    
    protected void setTopBarWithResId(boolean showLeft, Integer leftImageId,
            boolean showMiddle, Integer middleResId,
            boolean showRight, Integer rightResId) {

        // Only the title is turned from a resource id into a string; the left and right ids are
        // passed on as they are.
        setTopBarWithText(showLeft, leftImageId, showMiddle,
                getResources().getString(middleResId), showRight, rightResId);
    }
    
    /**
     * 设置顶部布局
     * 
     * @param showLeft
     *            是否显示左侧按钮
     * @param leftImageId
     *            为空时不改变左侧按钮的可见性
     * @param showMiddle
     *            是否设置中间标题
     * @param middleText
     *            中间文字
     * @param showRight
     *            是否显示右侧按钮
     * @param rightImageId
     *            右侧按钮文字资源Id
     */
    protected void setTopBarWithText(boolean showLeft, Integer leftImageId,
            boolean showMiddle, String middleText, boolean showRight,
            Integer rightImageId) {
        leftButtonLayout = (LinearLayout) findViewById(R.id.login_top_bar_left);
      
        // If showLeft is set but leftImageId is null, the layout's own visibility is kept. Hiding
        // uses INVISIBLE, so the button still takes its space.
        if (showLeft) {
            if (leftImageId != null) {
                leftButtonLayout.setVisibility(View.VISIBLE);
            }
        } else {
            leftButtonLayout.setVisibility(View.INVISIBLE);
        }

        if (showMiddle) {
        	titleText = (TextView) findViewById(R.id.login_top_bar_center);
            if (middleText != null) {
            	titleText.setText(middleText);
            }
        }

        // Both dimensions must strictly exceed the limits: 1920x1080 gives 15 ems, but exactly
        // 1280x720 gives 12.
        if (ScreenUtil.getScreenHeight(this) > 1280
                && ScreenUtil.getScreenWidth(this) > 720) {
        	titleText.setMaxEms(15);
        } else {
        	titleText.setMaxEms(12);
        }
        
        rightButton = (Button) findViewById(R.id.login_top_bar_right);
        if (showRight) {
            if (rightImageId != null) {
            	// The right id is used as a string resource for the button text, not as an image.
            	rightButton.setText(rightImageId.intValue());
            	rightButton.setVisibility(View.VISIBLE);
            }
        } else {
        	rightButton.setVisibility(View.INVISIBLE);
        }
        
        rightImageView = (ImageView) findViewById(R.id.login_top_bar_right_imageview);
        rightButtonLayout = (LinearLayout) findViewById(R.id.login_top_bar_right_layout);
        topBarLayout = (RelativeLayout) findViewById(R.id.top_bar_login);
    }
    
    public void back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
        	// With tracking started, the platform's Activity.onKeyUp calls onBackPressed when the
        	// key is released. For older target SDKs, back runs immediately on key down. Returning
        	// true consumes the down event in both cases.
        	if(getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.ECLAIR) {
                event.startTracking();
            } else {
            	onBackPressed();
            }
        	return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

/*
 * Hosts an in-app web shop in a YouzanBrowser and opens the mall home page when the view is built.
 * Swipe refresh reloads the current page when its URL contains "goods" and otherwise returns home.
 * A finished page or a load error stops the spinner, and an error also shows a timeout panel whose
 * retry button reloads home. On API 19 and above, a JavaScript string from resources runs in each
 * page once it finishes loading. Buttons open the goods category page in another activity and, for
 * logged-in users, customer service.
 */
package com.obrefen.nb.ui.post;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrefen.app.FuliActivity;
import com.obrefen.app.LoginActivity;
import com.obrefen.nb.MallUrlPatterns;
import com.obrefen.nb.R;
import com.obrefen.nb.utils.KefuHelper;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.NetworkUtils;
import com.youzan.sdk.web.event.AbsGoodsBuyEvent;
import com.youzan.sdk.web.plugin.YouzanBrowser;

import java.lang.reflect.Field;

public class MallFragment extends Fragment implements View.OnClickListener{

    RelativeLayout goodCategoryButton;
    YouzanBrowser webView;
    ImageView kefuButton;
    
    /**
     * Filled from a string resource in createContentView before the first page loads.
     */
    String removeBottomScript = "";
    SwipeRefreshLayout swipeRefresh;
	RelativeLayout timeoutLayout;
	TextView errorText;
	private LayoutInflater layoutInflater;
	LinearLayout retryLayout;
	KefuHelper kefuHelper;
	
    private SwipeRefreshLayout.OnRefreshListener refreshListener=new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {
			if(NetworkUtils.isNetworkConnected(getActivity())){
				// A null URL means nothing has loaded yet, so home is loaded instead of reloading.
				if(webView!=null&&webView.getUrl()==null){
					webView.loadUrl(MallUrlPatterns.MALL_HOME_URL);
				}else{
					String currentURL = webView.getUrl();
					// Example: a URL containing "goods" is reloaded in place, while any other URL
					// is replaced by the home page.
					if(currentURL.contains("goods")){
						webView.reload();
					}else{
						webView.loadUrl(MallUrlPatterns.MALL_HOME_URL);
					}
				}
				
			}else{
				// While offline, the timeout panel shows and the spinner stops at once, since no
				// page event will arrive.
				timeoutLayout.setVisibility(View.VISIBLE);
				swipeRefresh.setRefreshing(false);
				Toast.makeText(getActivity(), R.string.networkNotavailableError, Toast.LENGTH_SHORT).show();
			}
		}
		
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	
		layoutInflater=inflater;
    	View layoutView=createContentView();
    	return layoutView;
		
	}
	
	protected View createContentView()
	{
		View rootView = layoutInflater.inflate(R.layout.fragment_mall, null);
		timeoutLayout = (RelativeLayout) rootView.findViewById(R.id.timeout_layout);
		errorText = (TextView) rootView.findViewById(R.id.error_txt);
		retryLayout = (LinearLayout) rootView.findViewById(R.id.linear_retry);
		retryLayout.setOnClickListener(this);
		
		swipeRefresh=(SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
		// The same color is given four times, so the progress indicator shows a single color.
		swipeRefresh.setColorScheme(R.color.main_color_text, R.color.main_color_text, R.color.main_color_text, R.color.main_color_text);
		
		try
		{
		    // Raises the private touch slop to 150 px through reflection, so a pull must travel
		    // further before a refresh starts. If the field is missing or cannot be set, the error
		    // is printed and the default stays.
		    Field declaredField = SwipeRefreshLayout.class .getDeclaredField("mTouchSlop");
		    declaredField.setAccessible(true);
		    declaredField.set(swipeRefresh, 150);
		} catch (NoSuchFieldException e)
		{
		    e.printStackTrace(); 
		} catch (IllegalArgumentException e)
		{
		    e.printStackTrace();
		} catch (IllegalAccessException e)
		{
		    e.printStackTrace();
		}
		
		swipeRefresh.setOnRefreshListener(refreshListener);
		
		removeBottomScript = getActivity().getResources().getString(R.string.js_string_removeBottom);
		
		kefuHelper = new KefuHelper(getActivity());
		kefuButton = (ImageView) rootView.findViewById(R.id.kefuBtn);
		kefuButton.setOnClickListener(this);
        goodCategoryButton = (RelativeLayout) rootView.findViewById(R.id.good_category_button);
        goodCategoryButton.setOnClickListener(this);
        
        webView  = (YouzanBrowser) rootView.findViewById(R.id.webview);
        initWebView();
        
        // initWebView must run before this first load so that the client receives its page events.
        webView.loadUrl(MallUrlPatterns.MALL_HOME_URL);
        
        return rootView;
	}
	
	@SuppressLint("NewApi")
	private void initWebView() {
		webView.subscribe(new AbsGoodsBuyEvent() {

            @Override
            public void call(Activity activity, String aliasId, String url) {
            }
        });
		
		webView.getSettings().setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Compatibility mode lets a secure page load some insecure content, as browsers do.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// evaluateJavascript exists from API 19; below that the script does not run, but
				// the spinner stops either way.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
					webView.evaluateJavascript(removeBottomScript, new ValueCallback<String>() {
						
						@Override
						public void onReceiveValue(String value) {
						}
					});
					destroyAnim();
				}else{
					destroyAnim();
				}
				
				super.onPageFinished(view, url);
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				timeoutLayout.setVisibility(View.VISIBLE);
				destroyAnim();
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Each non-null URL is loaded in this same view.
				if (url == null)
					return false;
				webView.loadUrl(url);
				return false;
			}
			
			
		});
		
	}
	
	protected void destroyAnim() {
		swipeRefresh.setRefreshing(false);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_retry:
            // Clears the failed page, reloads home and hides the timeout panel.
            webView.clearView();
            webView.loadUrl(MallUrlPatterns.MALL_HOME_URL);
			timeoutLayout.setVisibility(View.GONE);
			break;
		case R.id.good_category_button:
			Intent intent = new Intent(getActivity(), FuliActivity.class);
			intent.putExtra("url", MallUrlPatterns.GOODS_CATEGORY_URL);
            intent.putExtra("title", "");
			intent.putExtra("showShare", false);
			getActivity().startActivity(intent);
			break;
		case R.id.kefuBtn:
			// Customer service needs a login; without one, the login screen opens instead.
			if(!PreferenceStore.isLoggedIn(getActivity())){
		    	Intent iLogin = new Intent(getActivity(), LoginActivity.class);
		    	startActivity(iLogin);
		    }else{
		    	kefuHelper.openCustomerService();
		    }
			
			break;
		default:
			break;
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The WebView is destroyed after its view hierarchy is torn down.
		if(webView!=null) webView.destroy();
	}

}

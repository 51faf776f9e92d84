/*
 * A WebViewClient that keeps its own stack of visited URLs for a simulated back navigation and
 * routes each link through UrlRouter. onPageStarted records the URL, and the loading flag, cleared
 * in onPageFinished, marks pages that began but have not finished. WebBridge.injectBridge runs
 * once per finished load. The Activity is held weakly, so getActivity may return null.
 */
package com.youzan.sdk.web.plugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.annotation.CallSuper;
import android.annotation.CheckResult;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youzan.sdk.util.UrlRouter;
import com.youzan.sdk.util.UrlUtils;
import com.youzan.sdk.web.bridge.WebBridge;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * 网页内部事件监听器
 */
public class YouzanWebClient extends WebViewClient {

    /**
     * 状态监听对象
     */
    private WeakReference<Activity> targetRef;

    /**
     * 本地浏览历史堆栈 用于实现假后退
     */
    private final Stack<String> urlStack = new Stack<>();
    /**
     * 当前是否处于加载状态，加载中的新页面可能存在后退到上一个url的操作，需要执行pop
     */
    private boolean loading = false;

    /**
     * 当前url 用于出栈判断和后退时的假跳转
     */
    private String currentUrl;

    @Override
    @CallSuper
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // A new page started while the previous one was still loading, so that unfinished entry is
        // taken off the stack; for example [A,B] with B loading and C starting gives currentUrl B
        // and then [A,C].
        if (loading && urlStack.size() > 0) {
            currentUrl = urlStack.pop();
        }
        recordUrl(url);
        loading = true;
    }


    /**
     * 记录浏览历史
     */
    private void recordUrl(String url) {
        if (TextUtils.isEmpty(url) || url.equals(getLastPageUrl())) {
            //空值不记录
            //打开与当前页面相同的url不记录
            return;
        }
        // On a back URL, the popped currentUrl is pushed again and cleared, so it is restored at
        // most once.
        if (!UrlUtils.isBackUrl(url)) {
            //为非后退操作，记录
            urlStack.push(url);
        } else if (!TextUtils.isEmpty(currentUrl)) {
            //后退操作，并且currentUrl不为空，执行假跳转
            urlStack.push(currentUrl);
            currentUrl = null;
        }
        //后退操作但currentUrl为空时不做处理，直接复用历史堆栈
    }

    /**
     * 获取最近一个浏览历史记录
     *
     * @return 最近的记录，没有记录时返回null
     */
    public String getLastPageUrl() {
        return urlStack.size() > 0 ? urlStack.peek() : null;
    }

    /**
     * 移除当前记录并取出上一个浏览历史记录，不足两条记录时返回null
     *
     * @return 上一个浏览历史记录或null
     */
    public final String popLastPageUrl() {
        // Drops the current entry and also removes the previous one it returns; for [A,B,C] it
        // returns B and leaves [A].
        if (urlStack.size() >= 2) {
            urlStack.pop();
            return urlStack.pop();
        }
        return null;
    }

    /**
     * 设置状态接收 Activity 对象
     *
     * @param target 接收状态的 Activity
     */
    public final void setTarget(Activity target) {
        targetRef = new WeakReference<>(target);
    }

    /**
     * 获取状态接收 Activity 对象
     * @return Activity 对象
     */
    protected final Activity getActivity() {
        return null != targetRef ? targetRef.get() : null;
    }

    @Override
    @CallSuper
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Only the first finish after a start injects.
        if (loading) {
            loading = false;
            WebBridge.injectBridge(view, url);
        }
    }

    /**
     * The route result is returned to the WebView as the override decision.
     */
    @Override
    @CallSuper
    @CheckResult
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 重置 js bridge 通信桥梁
        WebBridge.resetBridge();
        // 路由
        return UrlRouter.route(getActivity(), url, true);
    }
}

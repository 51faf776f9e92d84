/*
 * Web view client for the check-in page. It opens taobao.com links through the Alibaba item
 * service. Every other link is reloaded in the same web view with the application's headers and
 * recorded as the activity's current URL. After each page load it calls the activity's initPage.
 */
package com.obrefen.app;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.ItemService;

class CheckInWebViewClient extends WebViewClient {
    final CheckInActivity activity;

    CheckInWebViewClient(CheckInActivity owner) {
        this.activity = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (uri.getAuthority() != null && uri.getAuthority().endsWith("taobao.com")) {
            AlibabaSDK.getService(ItemService.class).showPage(activity,null, null,url);
        } else {
            this.activity.currentUrl = url;
            // Loading the URL here and returning true, instead of returning false, is what
            // attaches the shared headers to every in-page navigation.
            view.loadUrl(url, YUIApplication.getHeaders());
        }

        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageFinished(view, url);
        this.activity.initPage();
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageStarted(view, url, favicon);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}

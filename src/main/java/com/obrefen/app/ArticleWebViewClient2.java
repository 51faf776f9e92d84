/*
 * Web view client for the article page that never lets the web view follow a link itself. Links to
 * taobao.com hosts open in the Alibaba item page, links containing "raffle" open the lottery
 * screen with a fixed title, and other links go to an external viewer through a VIEW intent. Each
 * finished page enables JavaScript and asks the activity to inject its image-click script.
 */
package com.obrefen.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.ItemService;

class ArticleWebViewClient2 extends WebViewClient {
    final ArticleActivity2 activity;

    ArticleWebViewClient2(ArticleActivity2 owner) {
        activity = owner;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            Uri uri = Uri.parse(url);
            // The host is matched by suffix, so taobao.com and its subdomains go to the Alibaba
            // SDK; a URL without an authority falls through to the other branches.
            if (uri.getAuthority() != null && uri.getAuthority().endsWith("taobao.com")) {
                AlibabaSDK.getService(ItemService.class).showPage(activity,null, null,url);
            } else {
                if (!url.contains("raffle")) {
                    try {
                        Intent viewIntent = new Intent();
                        viewIntent.setAction("android.intent.action.VIEW");
                        viewIntent.setData(Uri.parse(url));
                        activity.startActivity(viewIntent);
                    } catch (Exception e) {
                    }
                } else {
                    Intent lotteryIntent = new Intent(activity, LotteryActivity.class);
                    lotteryIntent.putExtra("url", url);
                    lotteryIntent.putExtra("title", "大家一起来抽奖");
                    activity.startActivity(lotteryIntent);
                }
            }
        } catch (Exception e) {
        }

        // Returning true on every path, including after a swallowed exception, tells the web view
        // not to load the URL itself.
        return true;
    }

    public void onPageFinished(WebView view, String url) {
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageFinished(view, url);
        activity.injectImageClickScript();
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageStarted(view, url, favicon);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}

/*
 * Routes each link clicked in the article WebView to a native screen or an external app instead of
 * loading it in place, and turns JavaScript on around each page load. shouldOverrideUrlLoading
 * checks in order: a taobao.com host opens the Alibaba item page, a URL containing raffle opens
 * LotteryActivity, and a post or content link is decoded into an id and opens PostDetailActivity
 * or a new ArticleActivity. Anything else goes to an ACTION_VIEW intent. After each page finishes
 * it marks the activity refreshing and asks it to inject its image-click script.
 */
package com.obrefen.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.ItemService;
import com.obrefen.nb.ui.post.PostDetailActivity;
import com.obrefen.nb.utils.ShareCodeUtil;

class ArticleWebViewClient extends WebViewClient {
    final ArticleActivity activity;

    ArticleWebViewClient(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri srcUri = Uri.parse(url);
        String srcHost = srcUri.getHost();
        // Matches the exact host or a subdomain; the leading dot keeps hosts like nottaobao.com
        // from matching.
        if (srcHost != null && (srcHost.equals("taobao.com") || srcHost.endsWith(".taobao.com"))) {
            ItemService itemService = AlibabaSDK.getService(ItemService.class);
            itemService.showPage(activity, null, null, url);
        } else if (url.contains("raffle")) {
            Intent intent = new Intent(activity, LotteryActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "大家一起来抽奖");
            activity.startActivity(intent);
        } else if (url.contains(AppState.postUrlPrefix)) {
            // 如果是帖子链接，则跳转到帖子
            String postId = "";
            try {
                // The share-code name is pulled from the URL and decoded to an int; a failure
                // leaves postId empty, so no screen opens.
                int id = ShareCodeUtil.decodeId(ShareCodeUtil.extractName(url));
                postId = id + "";
            } catch (Exception e) {
            }
            if (postId != null && !postId.equals("")) {
                Intent intent = new Intent(activity, PostDetailActivity.class);
                intent.putExtra("post_id", postId);
                activity.startActivity(intent);
            }
        } else if (url.contains(AppState.contentUrlPrefix)) {
            // 如果是内容链接，则跳转到内容
            int feedId = 0;
            try {
                int id = ShareCodeUtil.decodeId(ShareCodeUtil.extractName(url));
                feedId = id;
            } catch (Exception e) {
            }
            // Zero doubles as the no-id value, so a link that decodes to id 0 is ignored as well.
            if (feedId != 0) {
                Intent intent = new Intent(activity, ArticleActivity.class);
                intent.putExtra("feed_id", feedId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        } else {
            try {//有些网址非法，要做异常处理
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                activity.startActivity(intent);
            } catch (Exception e) {
            }
        }
        // Returning true keeps the WebView from loading any clicked URL itself, even when no
        // branch started an activity.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.isRefreshing = true;
        // JavaScript is enabled before injectImageClickJs so the injected script can run on the
        // finished page.
        view.getSettings().setJavaScriptEnabled(true);
        activity.injectImageClickJs();
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}

/*
 * Routes a tapped link by its URL: post links open PostDetailActivity, content links open
 * ArticleActivity, and anything else goes to an ACTION_VIEW intent. For the first two, the id is
 * decoded from the URL's name part through ShareCodeUtil; a failed decode is swallowed and nothing
 * opens. The span draws without an underline.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.obrefen.app.ArticleActivity;
import com.obrefen.nb.ui.post.PostDetailActivity;
import com.obrefen.nb.utils.YUILogUtil;

class LinkClickableSpan extends ClickableSpan{

    private String url;
    private Context context;

    LinkClickableSpan(String _url, Context context){
        this.url = _url;
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        super.updateDrawState(tp);
        // Runs after super so the link colour set there is kept while the underline it adds is
        // turned off.
        tp.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {


        YUILogUtil.error("URL--------", "xxxxxxxxxxxxxxxxxxx");

        YUILogUtil.error("URL--------", url);




        // The post prefix is tested first, so a URL containing both prefixes opens as a post.
        if (url.contains(com.obrefen.app.AppState.postUrlPrefix)) {
            String post_id = "";
            try {
                // If decoding throws, post_id stays empty and the check below opens nothing; the
                // id is passed on as a string.
                post_id = String.valueOf(com.obrefen.nb.utils.ShareCodeUtil.decodeId(com.obrefen.nb.utils.ShareCodeUtil.extractName(url)));

            }catch(Exception e) {}

            if (post_id != null && !post_id.equals("")) {
                Intent intent = new Intent(context, PostDetailActivity.class);

                intent.putExtra("post_id", post_id);

                context.startActivity(intent);
            }


        }else if (url.contains(com.obrefen.app.AppState.contentUrlPrefix)) {
            int content_id = 0;

            try {
                content_id = com.obrefen.nb.utils.ShareCodeUtil.decodeId(com.obrefen.nb.utils.ShareCodeUtil.extractName(url));
            }catch(Exception e) {}

            // 0 means the decode failed or gave no id; here the extra is an int, unlike the string
            // post id.
            if (content_id != 0) {
                Intent intent = new Intent(context, ArticleActivity.class);
                intent.putExtra("feed_id", content_id);
                // NEW_TASK lets the start succeed when the context is not an Activity; only this
                // branch sets it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
            }

        }else {
            // any other link opens in an external viewer
            try {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                context.startActivity(i);
            }catch(Exception e)
            {}
        }


    }
}

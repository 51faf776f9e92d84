/*
 * Renders the blocks of a post's body as list rows, each row holding either an HTML paragraph or
 * an image. getView picks the case from the block's paragraph and image strings. Images load
 * through an ImageLoader built over the caller's request queue and the shared cache. For text,
 * bare web addresses become links whose URL spans are swapped for a LinkClickableSpan plus a color
 * span. setListener stores an OnLinkClickListener on the adapter, and taps on an image go to a
 * LinkClickListener given this adapter and the image URL.
 */
package com.obrefen.nb.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.PostContentDTO;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.view.RoundedImageView3;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 帖子详情内容Adapter
 *
 */
public class PostContentAdapter extends BaseAdapter {
    private Activity activity;
    List<PostContentDTO> contents;
    RequestQueue requestQueue;
    ImageCache imageCache;
    ImageLoader imageLoader;//图片加载器
    OnLinkClickListener listener;

    public PostContentAdapter(Activity activity, List<PostContentDTO> contents, RequestQueue requestQueue) {
        super();
        this.activity = activity;
        this.contents = contents;
        this.requestQueue = requestQueue;

        imageCache = ImageCache.getInstance();
        imageLoader = new ImageLoader(this.requestQueue, imageCache);
    }

    public void setListener(OnLinkClickListener listener) {
        this.listener = listener;
    }

    public interface OnLinkClickListener {
        public void onLinkClick(String url);
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PostContentViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.post_content_view, null);
            viewHolder = new PostContentViewHolder();
            viewHolder.text = (TextView) convertView.findViewById(R.id.post_content_text);
            viewHolder.image = (RoundedImageView3) convertView.findViewById(R.id.post_content_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PostContentViewHolder) convertView.getTag();
        }

        viewHolder.image.setIsSaveToLocal(false);
        PostContentDTO postContentDTO = contents.get(position);
        //如果不存在P标签
        if (postContentDTO.getP().equals("")) {
            if (postContentDTO.getImg().equals("")) {
                viewHolder.text.setVisibility(View.GONE);
                viewHolder.image.setVisibility(View.GONE);
            } else {

                viewHolder.text.setVisibility(View.GONE);
                viewHolder.image.setVisibility(View.VISIBLE);

                // The size values are set before setImageUrl so they are already in place if the
                // loader calls back at once.
                viewHolder.image.mHeight = postContentDTO.getHeight();
                viewHolder.image.mWidth = postContentDTO.getWidth();

                final String url = postContentDTO.getImg();
                // Cutting is switched on when either side exceeds 4000: for example 3000 by 5000
                // gives cut true and logs the URL, while 4000 by 4000 gives cut false.
                if (!(postContentDTO.getWidth() <= 4000
                        && postContentDTO.getHeight() <= 4000)) {
                    viewHolder.image.setImageCut(true);
                    YUILogUtil.error(
                            "CutIMGRoundImageView3----------------------------------------------",
                            url);
                } else {
                    viewHolder.image.setImageCut(false);
                }

                viewHolder.image.setImageUrl(url, imageLoader, new PostContentImageListener(this, viewHolder));
                // A new click listener is set on every bind, so a recycled view opens the URL of
                // the block it now shows.
                viewHolder.image.setOnClickListener(new LinkClickListener(this,url));
            }

        } else {
            viewHolder.text.setVisibility(View.VISIBLE);
            viewHolder.image.setVisibility(View.GONE);
            String content = postContentDTO.getP();
            // The paragraph is parsed as HTML first, and the Linkify passes below then add URL
            // spans for plain http and https addresses in the rendered text.
            viewHolder.text.setText(Html.fromHtml(content));
            Pattern httpPattern = Pattern.compile("http://[a-zA-Z0-9+&@#/%?=~_\\-|!:,\\.;]*[a-zA-Z0-9+&@#/%=~_|]");
            Pattern httpsPattern = Pattern.compile("https://[a-zA-Z0-9+&@#/%?=~_\\-|!:,\\.;]*[a-zA-Z0-9+&@#/%=~_|]");

            Linkify.addLinks(viewHolder.text, httpPattern, "http://");
            Linkify.addLinks(viewHolder.text, httpsPattern, "https://");

            Pattern httpEnd = Pattern.compile("^(?!.*http[s]{0,1}://).*\\.(com|cn|net|org|biz|info|cc|tv)+[a-zA-Z0-9+&@#/%=~_|?]*$");
            Linkify.addLinks(viewHolder.text, httpEnd, "http://");

            // LinkMovementMethod is needed so that taps on clickable spans reach them.
            viewHolder.text.setMovementMethod(LinkMovementMethod.getInstance());

            CharSequence text = viewHolder.text.getText();
            if (text instanceof Spannable) {
                int end = text.length();
                final Spannable sp = (Spannable) viewHolder.text.getText();
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                // Spans are sorted by start offset, last first, so each replacement below changes
                // text only after the spans still to be handled, and their offsets read from sp
                // stay valid.
                Arrays.sort(urls, new Comparator<URLSpan>() {
                    @Override
                    public int compare(URLSpan a, URLSpan b) {
                        return sp.getSpanStart(b) - sp.getSpanStart(a);
                    }
                });
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                // The copy keeps the text but drops every span, including the URLSpans and any
                // HTML styling, so only the spans added in the loop remain.
                style.clearSpans();//should clear old spans
                for (URLSpan url : urls) {

                    LinkClickableSpan span = new LinkClickableSpan(url.getURL(), activity);
                    try {
                        //replace your urlspan with your clickablespan
                        style.setSpan(span, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.main_color_text)), sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The visible link text is then replaced by a fixed placeholder string,
                        // changing the text length by the difference.
                        style.replace(sp.getSpanStart(url), sp.getSpanEnd(url), "我是链接");
                    } catch (Exception e) {
                    }
                }
                viewHolder.text.setText(style);
            }
        }

        return convertView;
    }

    class PostContentViewHolder {
        TextView text;
        RoundedImageView3 image;
    }
}

/*
 * Builds the pages of an endlessly scrolling banner pager from the BannerDTO items held by
 * ExPagerAdapter. Banner images load through a Volley ImageLoader that shares the app request
 * queue and singleton cache. Once there are two or more items, getCount reports Integer.MAX_VALUE,
 * and createPage folds the pager position back onto a real index with a modulo so that pages wrap
 * around. Each page is a FrameLayout holding a RoundedImageView3 given the banner's stated size,
 * with clicks going to a BannerClickListener2 built from the real index. A PageClickListener can
 * be set on the adapter from outside and read back.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obrefen.app.R;
import com.obrefen.nb.dtos.BannerDTO;
import com.obrefen.nb.utils.NetworkUtils;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.view.RoundedImageView3;

public class BannerPageAdapter extends ExPagerAdapter<BannerDTO> implements com.viewpagerindicator.IconPagerAdapter{

    com.android.volley.RequestQueue requestQueue;
    com.obrefen.app.ImageCache imageCache;
    com.android.volley.toolbox.ImageLoader imageLoader;
    Context context;
    PageClickListener clickListener;

    public BannerPageAdapter(Context context){
        requestQueue = com.obrefen.nb.volley.VolleyHelper.getInstance(context).getRequestQueue();
        this.context = context;
        imageCache = com.obrefen.app.ImageCache.getInstance();
        imageLoader = new com.android.volley.toolbox.ImageLoader(requestQueue, imageCache);
    }

    @Override
    protected View createPage(ViewGroup container, int position) {

        // Maps the virtual position onto the real list: position 7 with 3 banners gives index 1.
        // This needs at least one item, because a zero count would divide by zero.
        final int index = position % super.getCount();
        BannerDTO banner = getItem(index);

        // A missing item is replaced by an empty DTO, so the page is still built.
        if (banner == null) {
            banner = new BannerDTO();
        }

        FrameLayout framePage = new FrameLayout(container.getContext());

        RoundedImageView3 image = new RoundedImageView3(container.getContext());
        image.setFrombanner(true);
        image.setBorderColor(context.getResources().getColor(R.color.transparent));
        image.setBackgroundColor(context.getResources().getColor(R.color.separate_line));

        if (banner != null) {

           // The banner's stated height and width are written straight into public fields of the
           // image view.
           image.mHeight = banner.getHeight();
           image.mWidth = banner.getWidth();

            String middleImgUrl = banner.getAttach_middle();

            String imgUrl;
            // On a mobile network with the stored mobile-loading preference turned on, the small
            // image is used; every other case uses the middle-size image.
            if (NetworkUtils.isMobileNetwork(context) && PreferenceStore.isLoad3g(context)) {
                imgUrl = banner.getAttach_small();
            } else {
                imgUrl = middleImgUrl;
            }

            image.setImageUrl(imgUrl, imageLoader, new BannerImageListener3(this, image));
        }

        // The image fills the page width and wraps its own height.
        framePage.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // The click listener gets the real index rather than the virtual position, so a click on a
        // wrapped page refers to the right banner.
        framePage.setOnClickListener(new BannerClickListener2(this, index));

        return framePage;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A page is detached when the pager drops it; going back to that position builds a new
        // page through createPage.
        container.removeView((View) object);
    }

    // a very large count lets the banner scroll endlessly
    @Override
    public int getCount() {
        // With zero or one item the real count is returned, so a single banner does not scroll;
        // three items instead report Integer.MAX_VALUE.
        return super.getCount() < 2 ? super.getCount() : Integer.MAX_VALUE;
    }

    @Override
    public int getIconResId(int i) {
        return R.drawable.selector_indicator_round;
    }

    @Override
    public int a() {
        return super.getCount();
    }

    public PageClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public boolean c() {
        return true;
    }

    public void setClickListener(PageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Like a(), this returns the actual number of items, whereas getCount may return
     * Integer.MAX_VALUE.
     */
    public int getRealCount(){
        return super.getCount();
    }

    public interface PageClickListener {

        void onPageClick(int position);

    }
}

/*
 * Builds the pages of an endlessly scrolling product image pager from the AttachInfoDTO items held
 * by ExPagerAdapter. Images load through a Volley ImageLoader that shares the app request queue
 * and singleton cache. Once there are at least two attachments, getCount reports
 * Integer.MAX_VALUE, and createPage maps each pager position back to a real index with a modulo so
 * that the images repeat. Each page is a FrameLayout filled by a center-cropped RoundedImageView,
 * with clicks going to a BannerClickListener built from the real index.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obrefen.app.R;
import com.obrefen.nb.dtos.AttachInfoDTO;
import com.obrefen.nb.utils.NetworkUtils;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.view.RoundedImageView;

public class ProductBannerPageAdapter extends ExPagerAdapter<AttachInfoDTO> implements com.viewpagerindicator.IconPagerAdapter{

    com.android.volley.RequestQueue requestQueue;
    com.obrefen.app.ImageCache imageCache;
    com.android.volley.toolbox.ImageLoader imageLoader;
    Context context;
    PageClickListener clickListener;

    public ProductBannerPageAdapter(Context context){
        requestQueue = com.obrefen.nb.volley.VolleyHelper.getInstance(context).getRequestQueue();
        this.context = context;
        imageCache = com.obrefen.app.ImageCache.getInstance();
        imageLoader = new com.android.volley.toolbox.ImageLoader(requestQueue, imageCache);
    }

    @Override
    protected View createPage(ViewGroup container, int position) {

        // Folds the virtual position onto the real list, so position 5 with 2 attachments gives
        // index 1; at least one item is required, because the modulo divides by the real count.
        final int index = position % super.getCount();
        AttachInfoDTO attachInfoDTO = getItem(index);

        // A missing attachment becomes an empty DTO so that the page can still be built.
        if (attachInfoDTO == null) {
            attachInfoDTO = new AttachInfoDTO();
        }

        FrameLayout framePage = new FrameLayout(container.getContext());
        RoundedImageView image = new RoundedImageView(container.getContext());

        // Center-crop scaling fills the whole page and cuts off whatever overflows, rather than
        // leaving empty bands.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBorderColor(context.getResources().getColor(R.color.transparent));

        if (attachInfoDTO != null) {

            String middleImgUrl = attachInfoDTO.getAttach_middle();

            String imgUrl;
            // Both branches end up with the middle-size attachment URL, whatever the network or
            // preference.
            if (NetworkUtils.isMobileNetwork(context) && PreferenceStore.isLoad3g(context)) {
                imgUrl = attachInfoDTO.getAttach_middle();
            } else {
                imgUrl = middleImgUrl;
            }

            image.setImageUrl(imgUrl, imageLoader, new BannerImageListener(this, image));
        }

        // The image fills the page in both directions, so the pager's own size sets the image
        // size.
        framePage.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The click listener gets the real index rather than the virtual position, so a click on a
        // repeated page refers to the right attachment.
        framePage.setOnClickListener(new BannerClickListener(this, index));

        return framePage;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A page is detached when the pager drops it; coming back to that position makes
        // createPage build a new page.
        container.removeView((View) object);
    }

    // a very large count lets the banner scroll endlessly
    @Override
    public int getCount() {
        // With zero or one attachment the real count is returned and there is no wrapping; two or
        // more report Integer.MAX_VALUE.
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
     * This returns the number of attachments actually held, the value that createPage uses for its
     * modulo.
     */
    public int getRealCount(){
        return super.getCount();
    }

    public interface PageClickListener {

        public void onPageClick(int position);

    }
}

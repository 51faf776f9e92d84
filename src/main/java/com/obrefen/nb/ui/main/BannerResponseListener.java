/*
 * Parses a JSON banner response into a BannerResponse and, on code 200, refills the fragment's two
 * banner lists from position 1 and position 2, keeping only entries whose type is one of the
 * strings "1" through "8". Each refilled list is saved to preferences under its own key, "banner"
 * or "bannerRecomm", and the matching adapter is told to redraw. The top banner also refreshes its
 * indicator and restarts auto-scroll. Code 2005 shows a short toast while the fragment is
 * attached, and any other code is ignored.
 */
package com.obrefen.nb.ui.main;

import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.dtos.BannerDTO;
import com.obrefen.nb.response.BannerResponse;
import com.obrefen.nb.utils.PreferenceStore;

import java.util.List;

import org.json.JSONObject;

class BannerResponseListener implements Response.Listener<JSONObject> {
    /**
     * Fragment that owns every list, adapter and view this listener reads and updates.
     */
    final RecommendedFragment fragment;

    BannerResponseListener(RecommendedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }
    
    /**
     * Can be called directly with a JSON object as well as through onResponse; what it does
     * depends only on the parsed code and the two position lists.
     */
    public void handleResponse(JSONObject json) {
        BannerResponse response = new BannerResponse();
        response.parseJsonObject(json);
        switch (response.getCode()) {
        case 200:
            //banner1
            if (fragment.bannerList != null) {
                fragment.bannerList.clear();
            }
            List<BannerDTO> list1 = response.getPosition1Banners();
            if (list1 != null) {
                for (int i=0; i<list1.size(); i++) {
                    BannerDTO bannerDTO = list1.get(i);
                    // Type filter: a banner with type "3" is kept, while one with type "9" or ""
                    // is dropped; getType() must return a non-null string here.
                    if (bannerDTO.getType().equals("1") || bannerDTO.getType().equals("2") || bannerDTO.getType().equals("3") || bannerDTO.getType().equals("4") || bannerDTO.getType().equals("5")|| bannerDTO.getType().equals("6") || bannerDTO.getType().equals("7") || bannerDTO.getType().equals("8")) {
                        fragment.bannerList.add(bannerDTO);
                    }
                }
            }
            // The filtered list is saved even when empty, so the cached banners match what is now
            // shown.
            PreferenceStore.saveObject(fragment.getActivity(), fragment.bannerList, "banner");
            fragment.bannerAdapter.setItems(fragment.bannerList);
            fragment.bannerAdapter.notifyDataSetChanged();
            fragment.bannerIndicator.update();
            // Auto-scroll restarts only after the adapter and indicator hold the new items, so
            // paging runs over the fresh list.
            fragment.bannerViewPager.startAutoScroll();
            //banner2
            if (fragment.recommendBannerList != null) {
                fragment.recommendBannerList.clear();
            }
            List<BannerDTO> list2 = response.getPosition2Banners();
            if (list2 != null) {
                for (int i=0; i<list2.size(); i++) {
                    BannerDTO bannerDTO = list2.get(i);
                    if (bannerDTO.getType().equals("1") || bannerDTO.getType().equals("2") || bannerDTO.getType().equals("3") || bannerDTO.getType().equals("4") || bannerDTO.getType().equals("5")|| bannerDTO.getType().equals("6") || bannerDTO.getType().equals("7") || bannerDTO.getType().equals("8")) {
                        fragment.recommendBannerList.add(bannerDTO);
                    }
                }
            }
            // No setItems call is made for the second list; the recommend adapter is only
            // notified, so it must already refer to recommendBannerList for the change to show.
            fragment.recommendRecyclerAdapter.notifyDataSetChanged();
            PreferenceStore.saveObject(fragment.getActivity(), fragment.recommendBannerList, "bannerRecomm");
            break;
        // On 2005 the lists are left untouched, so the banners already shown stay; the activity
        // check avoids showing a toast after the fragment has detached.
        case 2005:
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
            }
            break;
        default:
            break;
        }
    }
}

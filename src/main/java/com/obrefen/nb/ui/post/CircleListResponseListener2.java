/*
 * Stores the circle list from the server for BrokeMainFragment_v2. On code 200, with the response
 * list and both fragment lists present, cachedCircles is replaced by the full list and saved under
 * the my_circle_list_posttab key. joinedCircles is then rebuilt for the header from that cache,
 * and the adapter, if there is one, is notified. Any other code, or a missing list, changes
 * nothing.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.obrefen.nb.response.CircleInfoListResponse;
import com.obrefen.nb.utils.PreferenceStore;

import org.json.JSONObject;

class CircleListResponseListener2 implements Response.Listener<JSONObject> {
    final BrokeMainFragment_v2 fragment;

    CircleListResponseListener2(BrokeMainFragment_v2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        CircleInfoListResponse listResponse = new CircleInfoListResponse();
        listResponse.parseJsonObject(response);

        switch (listResponse.getCode()) {
            case 200:
                // Nothing is cleared unless all three lists exist, so a response without circles
                // never empties the cache.
                if (listResponse.getCircles() == null || this.fragment.cachedCircles == null
                        || this.fragment.joinedCircles == null) {
                    break;
                }
                this.fragment.cachedCircles.clear();
                this.fragment.cachedCircles.addAll(listResponse.getCircles());
                PreferenceStore.saveObject(this.fragment.getActivity(), this.fragment.cachedCircles,
                        "my_circle_list_posttab");

                // the header shows four circles until it is expanded
                this.fragment.joinedCircles.clear();
                boolean expanded = this.fragment.headMore != null && this.fragment.headMore.isSelected();
                // Example: with 6 cached circles and the header collapsed, joinedCircles gets
                // items 0 to 3. When the header is expanded, or there are 4 circles or fewer, it
                // gets all of them.
                if (!expanded && this.fragment.cachedCircles.size() > 4) {
                    // addAll copies the four elements, so joinedCircles does not depend on the
                    // subList view of cachedCircles.
                    this.fragment.joinedCircles.addAll(this.fragment.cachedCircles.subList(0, 4));
                } else {
                    this.fragment.joinedCircles.addAll(this.fragment.cachedCircles);
                }
                if (this.fragment.circleAdapter != null) {
                    this.fragment.circleAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}

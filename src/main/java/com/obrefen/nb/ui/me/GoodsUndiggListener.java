/*
 * Volley success callback for removing a goods like. On code 200 it clears the selected good's
 * like flag, lowers its like count by one and redraws the list. Any other code shows the server
 * message as a toast.
 */
package com.obrefen.nb.ui.me;

import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class GoodsUndiggListener implements Response.Listener{
    final FavoriteGoodsFragment fragment;

    GoodsUndiggListener(FavoriteGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((JSONObject)o);
    }

    public void handleResponse(JSONObject response) {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.parseJsonObject(response);
        switch (baseResponse.getCode()) {
            case 200 :
                // selectedGood is the item the request was made for. Without it there is nothing
                // to update. Exceptions from the update are swallowed.
                if (fragment.selectedGood != null) {
                    try {
                        fragment.selectedGood.setIs_digg(0);
                        fragment.selectedGood.setDigg_count(fragment.selectedGood.getDigg_count() - 1);
                        fragment.goodListAdapter.notifyDataSetChanged();
                    }catch (Exception ex) {

                    }
                }
                break;
            default:
                // The toast is skipped when the fragment is detached, since it needs an activity
                // context.
                if (fragment.getActivity() != null) {
                    Toast.makeText(fragment.getActivity(), baseResponse.getMessage(),
                            Toast.LENGTH_SHORT).
                            show();
                }

        }

    }

}

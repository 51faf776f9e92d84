/*
 * Handles the JSON reply to an undigg request: on code 200 it reverses the selected item's digg
 * state, and on any other code it shows the server's message.
 */
package com.obrefen.nb.ui.main;

import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;

import java.net.HttpURLConnection;

import org.json.JSONObject;

class SearchCheckMoreUndiggListener implements Response.Listener
{
    final SearchCheckMoreActivity activity;

    SearchCheckMoreUndiggListener(SearchCheckMoreActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object)
    {
        handleUndiggResponse((JSONObject) object);
    }

    public void handleUndiggResponse(JSONObject object)
    {
        BaseResponse response = new BaseResponse();
        response.parseJsonObject(object);

        switch(response.getCode())
        {
            case HttpURLConnection.HTTP_OK:
                // Example: digg_count 5 becomes 4 and is_digg becomes 0, then the adapter redraws.
                // With no item selected, nothing changes.
                if(activity.selectedGood != null)
                {
                    // Exceptions during the update are ignored, and unlike a digg, a successful
                    // undigg shows no toast.
                    try {
                        activity.selectedGood.setIs_digg(0);
                        activity.selectedGood.setDigg_count(activity.selectedGood.getDigg_count() - 1);
                        activity.productAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                }
                break;

            // Non-200 codes show the server's message only while the activity is not finishing.
            default:
                if(!activity.isFinishing())
                    Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

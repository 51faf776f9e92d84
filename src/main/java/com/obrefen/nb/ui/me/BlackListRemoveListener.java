/*
 * Handles the server reply to removing a user from the blacklist. It closes the activity's
 * progress dialog for any reply, and only on code 200 drops the row at the activity's selected
 * position, refreshes the adapter and shows the server's message.
 */
package com.obrefen.nb.ui.me;

import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class BlackListRemoveListener implements Response.Listener<JSONObject>{

    final BlackListActivity activity;

    BlackListRemoveListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject o) {
        handleRemoveResponse(o);
    }

    public void handleRemoveResponse(JSONObject object){
        activity.progressDialog.cancel();
        BaseResponse response = new BaseResponse();
        response.parseJsonObject(object);
        int responseCode = response.getCode();
        switch (responseCode) {
            case 200: {
                // This relies on selectedPosition still naming the row the request was sent for,
                // since the list is changed by index.
                activity.users.remove(activity.selectedPosition);
                activity.userAdapter.notifyDataSetChanged();
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}

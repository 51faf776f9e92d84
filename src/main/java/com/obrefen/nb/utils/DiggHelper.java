/*
 * Sends a digg count for a post as a Volley JSON request, with success and error listeners that
 * each keep a reference back to this helper and its activity.
 */
package com.obrefen.nb.utils;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.app.R;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DiggHelper {
    /**
     * The listeners receive this before the constructor body runs; the error listener reads
     * owner.activity only once an error arrives.
     */
    Response.Listener<JSONObject> successListener = new DiggSuccessListener(this);
    Response.ErrorListener errorListener = new DiggErrorListener(this);

    Activity activity;

    public String energyValues[];

    public DiggHelper(Activity activity) {
        this.activity = activity;

        loadEnergyValues();
    }

    private void loadEnergyValues() {
        energyValues = new String[6];
        energyValues = activity.getResources().getStringArray(R.array.value_energy);
    }

    public void sendDigg(int count, String postId){
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("post_id", postId);
        params.put("show_digg_count", count);

        // The params carry post_id and show_digg_count, and the request is queued on the
        // VolleyHelper instance obtained for this activity.
        JsonObjectRequest jsonObjReq2 = RequestFactory.uploadEnergyRequest(params, successListener, errorListener);
        VolleyHelper.getInstance(activity).addToRequestQueue(jsonObjReq2);
    }
}

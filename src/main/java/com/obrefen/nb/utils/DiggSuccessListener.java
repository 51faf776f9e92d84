/*
 * Parses a successful digg reply into a DiggCountResponse and switches on its code.
 */
package com.obrefen.nb.utils;

import com.android.volley.Response;
import com.obrefen.nb.response.DiggCountResponse;

import org.json.JSONObject;

class DiggSuccessListener implements Response.Listener<JSONObject> {
    final DiggHelper owner;

    DiggSuccessListener(DiggHelper owner){
        this.owner = owner;
    }

    @Override
    public void onResponse( JSONObject jsonObject ){
        handleResponse(jsonObject);
    }

    public void handleResponse(JSONObject jsonObject){
		DiggCountResponse response = new DiggCountResponse();
		response.parseJsonObject(jsonObject);
		// Only a default branch exists, so every code falls through with no further action.
		switch (response.getCode()) {
		default:
			break;

		}

    }
}

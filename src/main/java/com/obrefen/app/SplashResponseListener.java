/*
 * Decides whether the splash image from the server is shown, based on the SplashDTO stored under
 * "splashdto" and the image cache.
 */
package com.obrefen.app;

import com.android.volley.Response;
import com.obrefen.nb.dtos.SplashDTO;
import com.obrefen.nb.response.SplashResponse;
import com.obrefen.nb.utils.CacheUtil;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.YUILogUtil;

import org.json.JSONObject;

class SplashResponseListener implements Response.Listener {
	
	final SplashActivity activity;

	SplashResponseListener(SplashActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResponse(Object response) {
		// The response is cast to JSONObject, so any other response type throws
		// ClassCastException.
		handleSplashResponse((JSONObject)response);
		
	}
	public void handleSplashResponse(JSONObject result) {
		YUILogUtil.error("here-----------------","here-----------------");
		SplashResponse sr = new SplashResponse();
		sr.parseJsonObject(result);
		int code = sr.getCode();
		switch(code){
		case ApiCodes.SUCCESS:
			YUILogUtil.error("SUCCESS-----------------","here-----------------");
			SplashDTO splashDTO = sr.getSplash();
			SplashDTO beforesplashDTO = (SplashDTO) PreferenceStore.getObject(activity,"splashdto");
			
			// With no stored DTO, a non-null new splash is shown. This return leaves the method,
			// not just the switch.
			if(beforesplashDTO == null){
				if(splashDTO!=null){
					activity.showSplash(splashDTO);
				}
				return ;
			}
			// If a stored DTO exists but the new one is null, nothing happens. The stored DTO's
			// attach id is dereferenced, so it must not be null.
			if(beforesplashDTO!=null && splashDTO!=null){
				// A matching attach id with a cached file only saves the new DTO and does not show
				// it. A changed id with a cached file clears the whole cache before showing, and
				// every other case just shows.
				if(beforesplashDTO.getAttach_id().equals(splashDTO.getAttach_id()) && CacheUtil.getCachedFile(splashDTO.getAttach_id())!=null){
					PreferenceStore.saveObject(activity, splashDTO, "splashdto");
				}else if(!beforesplashDTO.getAttach_id().equals(splashDTO.getAttach_id()) && CacheUtil.getCachedFile(splashDTO.getAttach_id())!=null){
					CacheUtil.clearCache();
					activity.showSplash(splashDTO);
				}else{
					activity.showSplash(splashDTO);
				}
			}
					
			break;
		default:
			break;
		}
	
	}

}

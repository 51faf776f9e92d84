/*
 * Builds Volley requests for banners, columns, recommended feed and user-info updates, in the same
 * way as RequestFactory.
 */
package com.obrefen.nb.volley;


import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.app.ApiUrls;

import org.json.JSONObject;

import java.util.Map;

/**
 * 接口请求（标签、推荐、昵称）：每个方法把参数发往 ApiUrls 中的一个接口（见 ApiJsonRequest）。
 */
public class VolleyRequests {

	//修改用户信息
	public static JsonObjectRequest createPost(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses modifyUserInfoUrl, the same endpoint as RequestFactory.modifyUserInfoRequest.
		return new ApiJsonRequest(ApiUrls.modifyUserInfoUrl, params, listener, errorListener);
	}

	//banner图
	public static JsonObjectRequest requestBanners(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getRecommendBannerUrl, which no RequestFactory method uses.
		return new ApiJsonRequest(ApiUrls.getRecommendBannerUrl, params, listener, errorListener);
	}

	//获取全部专栏信息
	public static JsonObjectRequest requestLabels(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getSpecialUrl, the same as RequestFactory.labelListRequest.
		return new ApiJsonRequest(ApiUrls.getSpecialUrl, params, listener, errorListener);
	}

	//推荐信息流
	public static JsonObjectRequest requestTopics(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses publicRecommendFeedUrl, the same as RequestFactory.recommendedArticleRequest.
		return new ApiJsonRequest(ApiUrls.publicRecommendFeedUrl, params, listener, errorListener);
	}
}

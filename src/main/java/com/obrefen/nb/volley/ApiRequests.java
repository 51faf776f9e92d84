/*
 * Static factories, each of which wraps the caller's parameters and listeners in an ApiJsonRequest
 * for one fixed endpoint from ApiUrls. They only build the request; the caller adds it to a Volley
 * RequestQueue to send it. Each request is a form POST with the application's headers, and the
 * listener gets the parsed JSON object or the error. printDebugInfo writes a message to the log
 * under the tag ApiRequests.
 */
package com.obrefen.nb.volley;


import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.app.ApiUrls;
import com.obrefen.nb.utils.YUILogUtil;

import org.json.JSONObject;

import java.util.Map;

/**
 * 接口请求（帖子、圈子、订单等）：每个方法把参数发往 ApiUrls 中的一个接口（见 ApiJsonRequest）。
 */
public class ApiRequests {

	//关注用户
	public static JsonObjectRequest followUser(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// params may be null, which sends an empty form (see ApiJsonRequest.getParams).
		return new ApiJsonRequest(ApiUrls.doFollowUrl, params, listener, errorListener);
	}

	//小话题列表
	public static JsonObjectRequest getAllCircles(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		return new ApiJsonRequest(ApiUrls.getWeibaListUrl, params, listener, errorListener);
	}

	//我关注的吧列表
	public static JsonObjectRequest getCircleList(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		return new ApiJsonRequest(ApiUrls.getMyFollowWeibasUrl, params, listener, errorListener);
	}

	//热门用户列表
	public static JsonObjectRequest getHotUserList(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		return new ApiJsonRequest(ApiUrls.getHotUserListUrl, params, listener, errorListener);
	}

	//热门用户列表
	public static JsonObjectRequest getHotUsers(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Same endpoint as getHotUserList, so the two methods build equal requests.
		return new ApiJsonRequest(ApiUrls.getHotUserListUrl, params, listener, errorListener);
	}

	//获取IM账户信息
	public static JsonObjectRequest getImInfo(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		return new ApiJsonRequest(ApiUrls.getImInfoUrl, params, listener, errorListener);
	}

	//标签关键字列表
	public static JsonObjectRequest getKeywordList(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		return new ApiJsonRequest(ApiUrls.getKeywordListUrl, params, listener, errorListener);
	}

	//我的订单
	public static JsonObjectRequest getMyOrders(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		return new ApiJsonRequest(ApiUrls.getMyOrdersUrl, params, listener, errorListener);
	}

	//获取贴吧信息流
	public static JsonObjectRequest getPostList(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		return new ApiJsonRequest(ApiUrls.getWeibaPostListNewUrl, params, listener, errorListener);
	}

	//我的奖票
	public static JsonObjectRequest getTicketList(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		return new ApiJsonRequest(ApiUrls.getMyTicketUrl, params, listener, errorListener);
	}

	//获取全部专栏信息
	public static JsonObjectRequest requestLabels(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		return new ApiJsonRequest(ApiUrls.getSpecialUrl, params, listener, errorListener);
	}

	//推荐信息流
	public static JsonObjectRequest requestTopicList(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		return new ApiJsonRequest(ApiUrls.publicRecommendFeedUrl, params, listener, errorListener);
	}

	//保存圈子排序
	public static JsonObjectRequest saveCircleSort(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Each value is sent as its String.valueOf text, so a List given for the order goes as its
		// toString form, for example [1, 2].
		return new ApiJsonRequest(ApiUrls.saveCircleSortUrl, params, listener, errorListener);
	}

	//取消关注用户
	public static JsonObjectRequest unfollowUser(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		return new ApiJsonRequest(ApiUrls.unFollowUrl, params, listener, errorListener);
	}

	//修改收货地址
	public static JsonObjectRequest updateAddress(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		return new ApiJsonRequest(ApiUrls.modifyAddressUrl, params, listener, errorListener);
	}

	public static void printDebugInfo(String info) {
		// Only logs; none of the request methods here call it.
		YUILogUtil.log("ApiRequests", info);
	}
}

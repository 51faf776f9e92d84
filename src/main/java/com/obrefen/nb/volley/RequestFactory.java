/*
 * Builds one Volley JSON request per server endpoint. Each static method passes its params map and
 * both listeners unchanged to a new ApiJsonRequest aimed at a single ApiUrls field, and returns it
 * as a JsonObjectRequest. Nothing here adds the request to a queue; Volley sends a request only
 * once it is added to a RequestQueue, for instance through VolleyHelper. Several methods share one
 * endpoint, so they build the same request from the same arguments. showVolleyError turns a
 * failure into a short Toast through VolleyErrorMessages.
 */
package com.obrefen.nb.volley;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.app.ApiUrls;

import org.json.JSONObject;

import java.util.Map;

/**
 * 接口请求工厂：每个方法把参数发往 ApiUrls 中的一个接口（见 ApiJsonRequest）。
 */
public class RequestFactory {

	//添加信息评论
	public static JsonObjectRequest addCommentRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Posts to addCommentUrl; delCommentRequest is the counterpart on delCommentUrl, and
		// comments are listed through getCommentListUrl.
		return new ApiJsonRequest(ApiUrls.addCommentUrl, params, listener, errorListener);
	}

	//添加信息点攒
	public static JsonObjectRequest addDigRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses addDiggUrl, the same endpoint as likeFeed; delDigRequest and unlikeFeed are the
		// counterparts on delDiggUrl.
		return new ApiJsonRequest(ApiUrls.addDiggUrl, params, listener, errorListener);
	}

	//添加回复
	public static JsonObjectRequest addPostCommentRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Targets addPostCommentUrl; delPostCommentRequest works on delReplyUrl, and
		// circleCommentListRequest lists through getReplyListUrl.
		return new ApiJsonRequest(ApiUrls.addPostCommentUrl, params, listener, errorListener);
	}

	//回帖点赞
	public static JsonObjectRequest addReplyDigRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses addReplyDiggUrl; delReplyDigRequest is the counterpart on delReplyDiggUrl.
		return new ApiJsonRequest(ApiUrls.addReplyDiggUrl, params, listener, errorListener);
	}

	//收藏贴吧信息
	public static JsonObjectRequest addToFavoritePostRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses addWeibaPostCollectUrl; delFavoritePostRequest is the counterpart, and
		// getMyCollectPostRequest reads from myCollectPostListUrl.
		return new ApiJsonRequest(ApiUrls.addWeibaPostCollectUrl, params, listener, errorListener);
	}

	//发表贴吧信息
	public static JsonObjectRequest addWeibaRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Targets addWeibaUrl; edits go through editWeibaRequest and editWeibaUrl instead.
		return new ApiJsonRequest(ApiUrls.addWeibaUrl, params, listener, errorListener);
	}

	//支付
	public static JsonObjectRequest chargeRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Goes to payUrl. The params map is the only payload this method supplies, and no key or
		// amount is checked here.
		return new ApiJsonRequest(ApiUrls.payUrl, params, listener, errorListener);
	}

	//获取签到奖励次数
	public static JsonObjectRequest checkTaskRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses checkTaskUrl; signStatusRequest reads from a different endpoint, getCheckInUrl.
		return new ApiJsonRequest(ApiUrls.checkTaskUrl, params, listener, errorListener);
	}

	/**
	 * Builds the request for checkVersionUrl, with the same params-plus-two-listeners shape as
	 * every other factory method.
	 */
	public static JsonObjectRequest checkVersionRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		return new ApiJsonRequest(ApiUrls.checkVersionUrl, params, listener, errorListener);
	}

	//回复列表
	public static JsonObjectRequest circleCommentListRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getReplyListUrl, the list endpoint for the replies that addPostCommentRequest
		// creates.
		return new ApiJsonRequest(ApiUrls.getReplyListUrl, params, listener, errorListener);
	}

	//小话题列表
	public static JsonObjectRequest circleListRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getWeibaListUrl, shared with getCircleListRequest; either method gives the same
		// request for the same arguments.
		return new ApiJsonRequest(ApiUrls.getWeibaListUrl, params, listener, errorListener);
	}

	//发表帖子
	public static JsonObjectRequest createPostRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses addPostUrl; delPostRequest is the counterpart on delPostUrl.
		return new ApiJsonRequest(ApiUrls.addPostUrl, params, listener, errorListener);
	}

	//删除评论
	public static JsonObjectRequest delCommentRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses delCommentUrl, the counterpart of addCommentRequest.
		return new ApiJsonRequest(ApiUrls.delCommentUrl, params, listener, errorListener);
	}

	//删除评论点攒
	public static JsonObjectRequest delDigCommentRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses delCommentDiggUrl, shared with unlikeComment; digCommentRequest and likeComment are
		// the counterparts.
		return new ApiJsonRequest(ApiUrls.delCommentDiggUrl, params, listener, errorListener);
	}

	//删除信息点攒
	public static JsonObjectRequest delDigRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses delDiggUrl, shared with unlikeFeed; addDigRequest and likeFeed are the
		// counterparts.
		return new ApiJsonRequest(ApiUrls.delDiggUrl, params, listener, errorListener);
	}

	//删除商品点攒
	public static JsonObjectRequest delDiggGoodRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses delGoodsDiggUrl; diggGoodRequest on addGoodsDiggUrl is the counterpart.
		return new ApiJsonRequest(ApiUrls.delGoodsDiggUrl, params, listener, errorListener);
	}

	//取消收藏贴吧信息
	public static JsonObjectRequest delFavoritePostRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses delWeibaPostCollectUrl, the counterpart of addToFavoritePostRequest.
		return new ApiJsonRequest(ApiUrls.delWeibaPostCollectUrl, params, listener, errorListener);
	}

	//删除回帖
	public static JsonObjectRequest delPostCommentRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses delReplyUrl, the counterpart of addPostCommentRequest.
		return new ApiJsonRequest(ApiUrls.delReplyUrl, params, listener, errorListener);
	}

	//删除主贴
	public static JsonObjectRequest delPostRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses delPostUrl, the counterpart of createPostRequest.
		return new ApiJsonRequest(ApiUrls.delPostUrl, params, listener, errorListener);
	}

	//取消回帖点赞
	public static JsonObjectRequest delReplyDigRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses delReplyDiggUrl, the counterpart of addReplyDigRequest.
		return new ApiJsonRequest(ApiUrls.delReplyDiggUrl, params, listener, errorListener);
	}

	//评论点攒
	public static JsonObjectRequest digCommentRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses addCommentDiggUrl, shared with likeComment.
		return new ApiJsonRequest(ApiUrls.addCommentDiggUrl, params, listener, errorListener);
	}

	//商品点攒
	public static JsonObjectRequest diggGoodRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses addGoodsDiggUrl; myDiggGoodsRequest reads from myDiggGoodsUrl.
		return new ApiJsonRequest(ApiUrls.addGoodsDiggUrl, params, listener, errorListener);
	}

	//编辑贴吧
	public static JsonObjectRequest editWeibaRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses editWeibaUrl; addWeibaRequest uses a separate endpoint for creating.
		return new ApiJsonRequest(ApiUrls.editWeibaUrl, params, listener, errorListener);
	}

	//用户反馈
	public static JsonObjectRequest feedBackRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Sends the params map to feedbackUrl as given; no field is added or checked in this
		// method.
		return new ApiJsonRequest(ApiUrls.feedbackUrl, params, listener, errorListener);
	}

	//获取单条信息
	public static JsonObjectRequest feedDetailRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getFeedInfoUrl, shared with getFeedDetail; getPostDetailNewRequest uses
		// getWeibaPostDetailNewUrl instead.
		return new ApiJsonRequest(ApiUrls.getFeedInfoUrl, params, listener, errorListener);
	}

	//关注贴吧
	public static JsonObjectRequest followCircleRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses followWeibaUrl; unfollowCircleRequest is the counterpart on unFollowWeibaUrl.
		return new ApiJsonRequest(ApiUrls.followWeibaUrl, params, listener, errorListener);
	}

	//收藏或取消收藏专栏
	public static JsonObjectRequest followUnfollowRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// One endpoint, updateUserSpecialUrl, covers both collecting and uncollecting; this class
		// has no separate undo method for it.
		return new ApiJsonRequest(ApiUrls.updateUserSpecialUrl, params, listener, errorListener);
	}

	//关注用户
	public static JsonObjectRequest followUserRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses doFollowUrl; unfollowUserRequest is the counterpart on unFollowUrl.
		return new ApiJsonRequest(ApiUrls.doFollowUrl, params, listener, errorListener);
	}

	//获取其他用户屏蔽列表
	public static JsonObjectRequest getBlackedListRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getBlacklistByUserUrl, which differs from getBlacklistRequest's getBlacklistUrl.
		return new ApiJsonRequest(ApiUrls.getBlacklistByUserUrl, params, listener, errorListener);
	}

	//获取黑名单
	public static JsonObjectRequest getBlacklistRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getBlacklistUrl; removeFromBlacklistRequest works on removeBlackFriendUrl.
		return new ApiJsonRequest(ApiUrls.getBlacklistUrl, params, listener, errorListener);
	}

	//获取多个分类的吧
	public static JsonObjectRequest getCategoryCircleDataRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getSeveralCateWeibaDataUrl; the category list itself comes from
		// getCircleCategoryRequest on getWeibaCateUrl.
		return new ApiJsonRequest(ApiUrls.getSeveralCateWeibaDataUrl, params, listener, errorListener);
	}

	//得到打赏用户列表
	public static JsonObjectRequest getChickenPeopleListRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getRewardPostUserListUrl; giveChickenRequest sends the reward through
		// userRewardUrl.
		return new ApiJsonRequest(ApiUrls.getRewardPostUserListUrl, params, listener, errorListener);
	}

	//话题分类
	public static JsonObjectRequest getCircleCategoryRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getWeibaCateUrl.
		return new ApiJsonRequest(ApiUrls.getWeibaCateUrl, params, listener, errorListener);
	}

	//话题信息详情
	public static JsonObjectRequest getCircleInfoRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getWeibaDetailUrl; getCircleMemberListRequest reads followers from
		// getWeibaFollowsUrl.
		return new ApiJsonRequest(ApiUrls.getWeibaDetailUrl, params, listener, errorListener);
	}

	//小话题列表
	public static JsonObjectRequest getCircleListRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Same getWeibaListUrl as circleListRequest.
		return new ApiJsonRequest(ApiUrls.getWeibaListUrl, params, listener, errorListener);
	}

	//贴吧关注列表
	public static JsonObjectRequest getCircleMemberListRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getWeibaFollowsUrl; following and unfollowing go through followCircleRequest and
		// unfollowCircleRequest.
		return new ApiJsonRequest(ApiUrls.getWeibaFollowsUrl, params, listener, errorListener);
	}

	//信息评论列表
	public static JsonObjectRequest getCommentListRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getCommentListUrl, shared with getComments.
		return new ApiJsonRequest(ApiUrls.getCommentListUrl, params, listener, errorListener);
	}

	//信息评论列表
	public static JsonObjectRequest getComments(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Same getCommentListUrl as getCommentListRequest; either name gives the same request.
		return new ApiJsonRequest(ApiUrls.getCommentListUrl, params, listener, errorListener);
	}

	//我的点攒信息流
	public static JsonObjectRequest getDiggArticleRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses myDiggFeedUrl.
		return new ApiJsonRequest(ApiUrls.myDiggFeedUrl, params, listener, errorListener);
	}

	//获取单条信息
	public static JsonObjectRequest getFeedDetail(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Same getFeedInfoUrl as feedDetailRequest.
		return new ApiJsonRequest(ApiUrls.getFeedInfoUrl, params, listener, errorListener);
	}

	//获取同城和全国礼品榜
	public static JsonObjectRequest getGoodsListRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getGoodsListUrl; goodDetailRequest fetches a single item from getGoodsDetailUrl.
		return new ApiJsonRequest(ApiUrls.getGoodsListUrl, params, listener, errorListener);
	}

	//获取礼品分类
	public static JsonObjectRequest getGoodsTypeRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getGoodsTypeUrl.
		return new ApiJsonRequest(ApiUrls.getGoodsTypeUrl, params, listener, errorListener);
	}

	//获取邀请码信息
	public static JsonObjectRequest getInviteInfoRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getInviteInfoUrl; validateCodeRequest checks a code through validateCodeUrl.
		return new ApiJsonRequest(ApiUrls.getInviteInfoUrl, params, listener, errorListener);
	}

	//热文收藏列表
	public static JsonObjectRequest getMyCollectPostRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses myCollectPostListUrl.
		return new ApiJsonRequest(ApiUrls.myCollectPostListUrl, params, listener, errorListener);
	}

	//我关注的吧列表
	public static JsonObjectRequest getMyFollowCircleRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getMyFollowWeibasUrl.
		return new ApiJsonRequest(ApiUrls.getMyFollowWeibasUrl, params, listener, errorListener);
	}

	//获取单条信息
	public static JsonObjectRequest getPostDetailNewRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getWeibaPostDetailNewUrl, unlike the two single-item methods that use
		// getFeedInfoUrl.
		return new ApiJsonRequest(ApiUrls.getWeibaPostDetailNewUrl, params, listener, errorListener);
	}

	//话题下的关联数据
	public static JsonObjectRequest getPostListByTopicIdRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getTopicLinkDataUrl.
		return new ApiJsonRequest(ApiUrls.getTopicLinkDataUrl, params, listener, errorListener);
	}

	//获取贴吧信息流
	public static JsonObjectRequest getPostListRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getWeibaPostListNewUrl.
		return new ApiJsonRequest(ApiUrls.getWeibaPostListNewUrl, params, listener, errorListener);
	}

	//获取话题列表
	public static JsonObjectRequest getPostTopicListRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getTopicListUrl; getTopicDetailRequest fetches a single topic from getTopicUrl.
		return new ApiJsonRequest(ApiUrls.getTopicListUrl, params, listener, errorListener);
	}

	//最新漫画
	public static JsonObjectRequest getSerailInfoListRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getCurComicListUrl; getSerailListRequest uses getComicUrl.
		return new ApiJsonRequest(ApiUrls.getCurComicListUrl, params, listener, errorListener);
	}

	//漫画
	public static JsonObjectRequest getSerailListRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getComicUrl.
		return new ApiJsonRequest(ApiUrls.getComicUrl, params, listener, errorListener);
	}

	//获取启动页
	public static JsonObjectRequest getStartPageRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getStartPageUrl.
		return new ApiJsonRequest(ApiUrls.getStartPageUrl, params, listener, errorListener);
	}

	//获取本周冒泡排行榜
	public static JsonObjectRequest getTopPosterRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getTopWeibaPostUserUrl.
		return new ApiJsonRequest(ApiUrls.getTopWeibaPostUserUrl, params, listener, errorListener);
	}

	//获取话题下的吧列表
	public static JsonObjectRequest getTopicDetailRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getTopicUrl.
		return new ApiJsonRequest(ApiUrls.getTopicUrl, params, listener, errorListener);
	}

	//获取其他用户信息
	public static JsonObjectRequest getUserInfoOthersRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses otherUserInfoUrl; getUserInfoRequest uses userInfoUrl.
		return new ApiJsonRequest(ApiUrls.otherUserInfoUrl, params, listener, errorListener);
	}

	//用户信息
	public static JsonObjectRequest getUserInfoRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses userInfoUrl.
		return new ApiJsonRequest(ApiUrls.userInfoUrl, params, listener, errorListener);
	}

	//打赏
	public static JsonObjectRequest giveChickenRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses userRewardUrl; the list of rewarding users comes from getChickenPeopleListRequest.
		return new ApiJsonRequest(ApiUrls.userRewardUrl, params, listener, errorListener);
	}

	//获取商品信息
	public static JsonObjectRequest goodDetailRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getGoodsDetailUrl.
		return new ApiJsonRequest(ApiUrls.getGoodsDetailUrl, params, listener, errorListener);
	}

	//获取大家都在搜索信息
	public static JsonObjectRequest hotSearchRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getRecommendDataUrl.
		return new ApiJsonRequest(ApiUrls.getRecommendDataUrl, params, listener, errorListener);
	}

	//专栏详情
	public static JsonObjectRequest labelDetailRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getSpecialDetailUrl.
		return new ApiJsonRequest(ApiUrls.getSpecialDetailUrl, params, listener, errorListener);
	}

	//获取全部专栏信息
	public static JsonObjectRequest labelListRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getSpecialUrl, which VolleyRequests.requestLabels also uses.
		return new ApiJsonRequest(ApiUrls.getSpecialUrl, params, listener, errorListener);
	}

	//首页专栏（推荐专栏列表）
	public static JsonObjectRequest labelsRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses recommendSpecialUrl, shared with recommendLabelRequest.
		return new ApiJsonRequest(ApiUrls.recommendSpecialUrl, params, listener, errorListener);
	}

	//评论点攒
	public static JsonObjectRequest likeComment(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Same addCommentDiggUrl as digCommentRequest; unlikeComment is the counterpart.
		return new ApiJsonRequest(ApiUrls.addCommentDiggUrl, params, listener, errorListener);
	}

	//添加信息点攒
	public static JsonObjectRequest likeFeed(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Same addDiggUrl as addDigRequest; unlikeFeed is the counterpart.
		return new ApiJsonRequest(ApiUrls.addDiggUrl, params, listener, errorListener);
	}

	//第三方登录
	public static JsonObjectRequest loginByThirdPartyRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses loginByThirdPartyUrl; tmpLoginRequest uses tmpLoginUrl.
		return new ApiJsonRequest(ApiUrls.loginByThirdPartyUrl, params, listener, errorListener);
	}

	//修改收货地址
	public static JsonObjectRequest modifyAddressRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses modifyAddressUrl.
		return new ApiJsonRequest(ApiUrls.modifyAddressUrl, params, listener, errorListener);
	}

	//修改用户信息
	public static JsonObjectRequest modifyUserInfoRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses modifyUserInfoUrl, which VolleyRequests.createPost also uses;
		// modifyUserIntroRequest has its own endpoint.
		return new ApiJsonRequest(ApiUrls.modifyUserInfoUrl, params, listener, errorListener);
	}

	//修改签名
	public static JsonObjectRequest modifyUserIntroRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses modifyUserIntroUrl.
		return new ApiJsonRequest(ApiUrls.modifyUserIntroUrl, params, listener, errorListener);
	}

	//我的评论列表
	public static JsonObjectRequest myCommentListRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getMyCommentFeedListUrl.
		return new ApiJsonRequest(ApiUrls.getMyCommentFeedListUrl, params, listener, errorListener);
	}

	//我的商品点赞
	public static JsonObjectRequest myDiggGoodsRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses myDiggGoodsUrl.
		return new ApiJsonRequest(ApiUrls.myDiggGoodsUrl, params, listener, errorListener);
	}

	//邀请列表
	public static JsonObjectRequest myInviteListRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getMyInviteUserListUrl; topInviteListRequest uses getTopInviteUserUrl.
		return new ApiJsonRequest(ApiUrls.getMyInviteUserListUrl, params, listener, errorListener);
	}

	//我的奖票
	public static JsonObjectRequest myTicketRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getMyTicketUrl.
		return new ApiJsonRequest(ApiUrls.getMyTicketUrl, params, listener, errorListener);
	}

	//获取信用值排行榜
	public static JsonObjectRequest rankCreditRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getTopCreditUserUrl.
		return new ApiJsonRequest(ApiUrls.getTopCreditUserUrl, params, listener, errorListener);
	}

	//推荐专栏
	public static JsonObjectRequest recommendLabelRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Same recommendSpecialUrl as labelsRequest.
		return new ApiJsonRequest(ApiUrls.recommendSpecialUrl, params, listener, errorListener);
	}

	//推荐信息流
	public static JsonObjectRequest recommendedArticleRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses publicRecommendFeedUrl, which VolleyRequests.requestTopics also uses.
		return new ApiJsonRequest(ApiUrls.publicRecommendFeedUrl, params, listener, errorListener);
	}

	//注册IM账户
	public static JsonObjectRequest registerImRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses regImUrl.
		return new ApiJsonRequest(ApiUrls.regImUrl, params, listener, errorListener);
	}

	//移除黑名单
	public static JsonObjectRequest removeFromBlacklistRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses removeBlackFriendUrl.
		return new ApiJsonRequest(ApiUrls.removeBlackFriendUrl, params, listener, errorListener);
	}

	//举报接口
	public static JsonObjectRequest reportCommentRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses denounceUrl; apart from the method name, the request carries only what the params
		// map holds.
		return new ApiJsonRequest(ApiUrls.denounceUrl, params, listener, errorListener);
	}

	//搜索动态
	public static JsonObjectRequest searchAllRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses searchUrl, shared by three methods; any difference between their searches can come
		// only from the params map.
		return new ApiJsonRequest(ApiUrls.searchUrl, params, listener, errorListener);
	}

	//搜索动态
	public static JsonObjectRequest searchArticleUserCircleRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Same searchUrl as searchAllRequest.
		return new ApiJsonRequest(ApiUrls.searchUrl, params, listener, errorListener);
	}

	//搜索动态
	public static JsonObjectRequest searchByTypeRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Same searchUrl as searchAllRequest.
		return new ApiJsonRequest(ApiUrls.searchUrl, params, listener, errorListener);
	}

	//搜索贴吧
	public static JsonObjectRequest searchCirclesRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses searchWeibaListUrl.
		return new ApiJsonRequest(ApiUrls.searchWeibaListUrl, params, listener, errorListener);
	}

	//根据关键字搜索专栏或信息流
	public static JsonObjectRequest searchTopicArticleRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses searchSpecialOrFeedUrl.
		return new ApiJsonRequest(ApiUrls.searchSpecialOrFeedUrl, params, listener, errorListener);
	}

	//产品分享
	public static JsonObjectRequest shareRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses shareUrl.
		return new ApiJsonRequest(ApiUrls.shareUrl, params, listener, errorListener);
	}

	//获取签到信息
	public static JsonObjectRequest signStatusRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getCheckInUrl.
		return new ApiJsonRequest(ApiUrls.getCheckInUrl, params, listener, errorListener);
	}

	//tmp登录
	public static JsonObjectRequest tmpLoginRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses tmpLoginUrl.
		return new ApiJsonRequest(ApiUrls.tmpLoginUrl, params, listener, errorListener);
	}

	//获取邀请排行榜
	public static JsonObjectRequest topInviteListRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses getTopInviteUserUrl.
		return new ApiJsonRequest(ApiUrls.getTopInviteUserUrl, params, listener, errorListener);
	}

	//热门信息流
	public static JsonObjectRequest topicsRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses hotContentUrl.
		return new ApiJsonRequest(ApiUrls.hotContentUrl, params, listener, errorListener);
	}

	//取消关注贴吧
	public static JsonObjectRequest unfollowCircleRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses unFollowWeibaUrl.
		return new ApiJsonRequest(ApiUrls.unFollowWeibaUrl, params, listener, errorListener);
	}

	//取消关注用户
	public static JsonObjectRequest unfollowUserRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses unFollowUrl.
		return new ApiJsonRequest(ApiUrls.unFollowUrl, params, listener, errorListener);
	}

	//删除评论点攒
	public static JsonObjectRequest unlikeComment(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Same delCommentDiggUrl as delDigCommentRequest.
		return new ApiJsonRequest(ApiUrls.delCommentDiggUrl, params, listener, errorListener);
	}

	//删除信息点攒
	public static JsonObjectRequest unlikeFeed(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Same delDiggUrl as delDigRequest.
		return new ApiJsonRequest(ApiUrls.delDiggUrl, params, listener, errorListener);
	}

	//帖子点赞
	public static JsonObjectRequest uploadEnergyRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses addWeibaPostDiggUrl.
		return new ApiJsonRequest(ApiUrls.addWeibaPostDiggUrl, params, listener, errorListener);
	}

	//获取粉丝列表
	public static JsonObjectRequest userFanListRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses userFollowersUrl; userFollowListRequest uses userFollowingUrl.
		return new ApiJsonRequest(ApiUrls.userFollowersUrl, params, listener, errorListener);
	}

	//获取关注列表
	public static JsonObjectRequest userFollowListRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses userFollowingUrl.
		return new ApiJsonRequest(ApiUrls.userFollowingUrl, params, listener, errorListener);
	}

	//邀请码验证
	public static JsonObjectRequest validateCodeRequest(Map<String, Object> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Uses validateCodeUrl.
		return new ApiJsonRequest(ApiUrls.validateCodeUrl, params, listener, errorListener);
	}

	/**
	 * Shows a short Toast for a failed request, with its text from VolleyErrorMessages. A Toast
	 * needs a thread with a Looper, so call this from the main thread, which is where Volley
	 * delivers ErrorListener callbacks by default.
	 */
	public static void showVolleyError(Context context, VolleyError error) {
		Toast.makeText(context, VolleyErrorMessages.getMessage(error, context),
				Toast.LENGTH_SHORT).show();
	}
}

/*
 * Holds the server endpoint addresses used by the app's requests. Each one is AppState.siteUrl
 * followed by an index.php query whose app, mod and act parameters pick the server module and
 * action. The values are computed once, when ApiUrls is first initialized, so a later change to
 * AppState.siteUrl does not reach them. Callers read these constants as they stand.
 */
package com.obrefen.app;

/**
 * Static constants only; instances are never needed. Entries may share one address:
 * uploadWeibaImageUrl and uploadPostImageUrl both use mod=Weiba&act=uploadImage. Changing one of
 * them does not change the other.
 */
public class ApiUrls {
	
	/**
	 * The mod and act values are sent verbatim, so editing either one changes which server action
	 * is called.
	 */
	public static final String checkVersionUrl = AppState.siteUrl + "/index.php?app=api&mod=AppVersion2&act=checkVersion";
	//获取全部专栏信息
	public static final String getSpecialUrl = AppState.siteUrl + "/index.php?app=api&mod=Special&act=getSpecial";
	//修改用户信息
	public static final String modifyUserInfoUrl = AppState.siteUrl + "/index.php?app=api&mod=Friendship&act=modifyUserInfo";
	//修改用户头像
	public static final String modifyUserFaceUrl = AppState.siteUrl + "/index.php?app=api&mod=Friendship&act=modifyUserFace";
	//第三方登录
	public static final String loginByThirdPartyUrl = AppState.siteUrl + "/index.php?app=api&mod=Passport&act=loginByThirdParty";
	//推荐信息流
	public static final String publicRecommendFeedUrl = AppState.siteUrl + "/index.php?app=api&mod=Feed&act=public_recommend_feed";
	//公共信息流
	public static final String publicTimelineUrl = AppState.siteUrl + "/index.php?app=api&mod=Feed&act=public_timeline";
	//添加信息点攒
	public static final String addDiggUrl = AppState.siteUrl + "/index.php?app=api&mod=Digg&act=addDigg";
	//删除信息点攒
	public static final String delDiggUrl = AppState.siteUrl + "/index.php?app=api&mod=Digg&act=delDigg";
	//信息评论列表
	public static final String getCommentListUrl = AppState.siteUrl + "/index.php?app=api&mod=Comment&act=getCommentList";
	//添加信息评论
	public static final String addCommentUrl = AppState.siteUrl + "/index.php?app=api&mod=Comment&act=addcomment";
	//收藏或取消收藏专栏
	public static final String updateUserSpecialUrl = AppState.siteUrl + "/index.php?app=api&mod=User&act=updateUserSpecial";
	//专栏详情
	public static final String getSpecialDetailUrl = AppState.siteUrl + "/index.php?app=api&mod=Special&act=getSpecialDetail";
	//定阅专栏
	public static final String doUserSpecialUrl = AppState.siteUrl + "/index.php?app=api&mod=User&act=doUserSpecial";
	//用户信息
	public static final String userInfoUrl = AppState.siteUrl + "/index.php?app=api&mod=Friendship&act=userInfo";
	//我的点攒信息流
	public static final String myDiggFeedUrl = AppState.siteUrl + "/index.php?app=api&mod=Feed&act=myDiggFeed";
	//根据关键字搜索专栏或信息流
	public static final String searchSpecialOrFeedUrl = AppState.siteUrl + "/index.php?app=api&mod=Feed&act=searchSpecialOrFeed";
	//获取单条信息
	public static final String getFeedInfoUrl = AppState.siteUrl + "/index.php?app=api&mod=Feed&act=getFeedInfo";
	//我的评论列表
	public static final String getMyCommentFeedListUrl = AppState.siteUrl + "/index.php?app=api&mod=User&act=getMyCommentFeedList";
	//获取商品信息
	public static final String getGoodsDetailUrl = AppState.siteUrl + "/index.php?app=api&mod=Goods&act=getGoodsDetail";
	//商品点攒
	public static final String addGoodsDiggUrl = AppState.siteUrl + "/index.php?app=api&mod=DiggGoods&act=addDigg";
	//删除商品点攒
	public static final String delGoodsDiggUrl = AppState.siteUrl + "/index.php?app=api&mod=DiggGoods&act=delDigg";
	//我的商品点赞
	public static final String myDiggGoodsUrl = AppState.siteUrl + "/index.php?app=api&mod=DiggGoods&act=myDiggGoods";
	//热门信息流
	public static final String hotContentUrl = AppState.siteUrl + "/index.php?app=api&mod=Feed&act=hotContent";
	//用户反馈
	public static final String feedbackUrl = AppState.siteUrl + "/index.php?app=api&mod=Public&act=feedback";
	//专栏推送
	public static final String pushSpecialUrl = AppState.siteUrl + "/index.php?app=api&mod=Special&act=pushSpecial";
	//评论点攒
	public static final String addCommentDiggUrl = AppState.siteUrl + "/index.php?app=api&mod=DiggComment&act=addDigg";
	//删除评论点攒
	public static final String delCommentDiggUrl = AppState.siteUrl + "/index.php?app=api&mod=DiggComment&act=delDigg";
	//删除评论
	public static final String delCommentUrl = AppState.siteUrl + "/index.php?app=api&mod=Comment&act=delComment";
	//举报接口
	public static final String denounceUrl = AppState.siteUrl + "/index.php?app=api&mod=Denounce2&act=denounce";
	//短信注册
	public static final String regBySmsUrl = AppState.siteUrl + "/index.php?app=api&mod=Register&act=regbysms";
	//短信重置密码
	public static final String resetPasswordBySmsUrl = AppState.siteUrl + "/index.php?app=api&mod=Passport&act=resetPasswordBysms";
	//获取签到信息
	public static final String getCheckInUrl = AppState.siteUrl+ "/index.php?app=api&mod=CheckIn&act=getCheckIn";
	//用户签到
	public static final String checkInUrl = AppState.siteUrl + "/index.php?app=api&mod=CheckIn&act=check_in";
	//产品分享
	public static final String shareUrl = AppState.siteUrl + "/index.php?app=api&mod=Public&act=share";
	//获取贴吧信息流
	public static final String getWeibaPostListNewUrl = AppState.siteUrl + "/index.php?app=api&mod=Public&act=getWeibaPostListNew";
	//发表贴吧信息
	public static final String addWeibaUrl = AppState.siteUrl + "/index.php?app=api&mod=Weiba&act=addWeiba";
	//编辑贴吧
	public static final String editWeibaUrl = AppState.siteUrl + "/index.php?app=api&mod=Weiba&act=editWeiba";
	//上传贴吧信息图片
	public static final String uploadWeibaImageUrl = AppState.siteUrl + "/index.php?app=api&mod=Weiba&act=uploadImage";
	//我关注的吧列表
	public static final String getMyFollowWeibasUrl = AppState.siteUrl + "/index.php?app=api&mod=Weiba&act=getMyFollowWeibas";
	//小话题列表
	public static final String getWeibaListUrl = AppState.siteUrl + "/index.php?app=api&mod=Public&act=getWeibaList";
	//关注贴吧
	public static final String followWeibaUrl = AppState.siteUrl + "/index.php?app=api&mod=Weiba&act=followWeiba";
	//取消关注贴吧
	public static final String unFollowWeibaUrl = AppState.siteUrl + "/index.php?app=api&mod=Weiba&act=unFollowWeiba";
	//贴吧关注列表
	public static final String getWeibaFollowsUrl = AppState.siteUrl + "/index.php?app=api&mod=Public&act=getWeibaFollows";
	//搜索贴吧
	public static final String searchWeibaListUrl = AppState.siteUrl + "/index.php?app=api&mod=Public&act=searchWeibaList";
	//发表帖子
	public static final String addPostUrl = AppState.siteUrl + "/index.php?app=api&mod=Weiba&act=addPost";
	//上传贴吧图片
	public static final String uploadPostImageUrl = AppState.siteUrl + "/index.php?app=api&mod=Weiba&act=uploadImage";
	//话题信息详情
	public static final String getWeibaDetailUrl = AppState.siteUrl + "/index.php?app=api&mod=Public&act=getWeibaDetail";
	//修改签名
	public static final String modifyUserIntroUrl = AppState.siteUrl + "/index.php?app=api&mod=Friendship&act=modifyUserIntro";
	//回复列表
	public static final String getReplyListUrl = AppState.siteUrl + "/index.php?app=api&mod=Public&act=getReplyList";
	//添加回复
	public static final String addPostCommentUrl = AppState.siteUrl + "/index.php?app=api&mod=Weiba&act=addPostComment";
	//贴吧信息详情
	public static final String getWeibaPostDetailUrl = AppState.siteUrl + "/index.php?app=api&mod=Public&act=getWeibaPostDetail";
	//删除主贴
	public static final String delPostUrl = AppState.siteUrl + "/index.php?app=api&mod=Weiba&act=delPost";
	//删除回帖
	public static final String delReplyUrl = AppState.siteUrl + "/index.php?app=api&mod=Weiba&act=delReply";
	//tmp登录
	public static final String tmpLoginUrl = AppState.siteUrl + "/index.php?app=api&mod=Passport&act=tmplogin";
	//关注用户
	public static final String doFollowUrl = AppState.siteUrl + "/index.php?app=api&mod=Follow&act=doFollow";
	//取消关注用户
	public static final String unFollowUrl = AppState.siteUrl + "/index.php?app=api&mod=Follow&act=unFollow";
	//获取关注列表
	public static final String userFollowingUrl = AppState.siteUrl + "/index.php?app=api&mod=Friendship&act=userFollowing";
	//获取粉丝列表
	public static final String userFollowersUrl = AppState.siteUrl + "/index.php?app=api&mod=Friendship&act=userFollowers";
	//获取其他用户信息
	public static final String otherUserInfoUrl = AppState.siteUrl + "/index.php?app=api&mod=Public&act=otherUserInfo";
	//管理贴吧信息
	public static final String manageWeibaPostUrl = AppState.siteUrl + "/index.php?app=api&mod=Weiba&act=manageWeibaPost";
	//添加黑名单
	public static final String addBlackFriendUrl = AppState.siteUrl + "/index.php?app=api&mod=Friendship&act=addBlackFriend";
	//移除黑名单
	public static final String removeBlackFriendUrl = AppState.siteUrl + "/index.php?app=api&mod=Friendship&act=removeBlackFriend";
	//获取黑名单
	public static final String getBlacklistUrl = AppState.siteUrl + "/index.php?app=api&mod=Friendship&act=getBlacklist";
	//帖子点赞
	public static final String addWeibaPostDiggUrl = AppState.siteUrl + "/index.php?app=api&mod=Weiba&act=addWeibaPostDigg";
	//注册IM账户
	public static final String regImUrl = AppState.siteUrl + "/index.php?app=api&mod=User&act=regIm";
	//获取其他用户屏蔽列表
	public static final String getBlacklistByUserUrl = AppState.siteUrl + "/index.php?app=api&mod=Friendship&act=getBlacklistByUser";
	//搜索动态
	public static final String searchUrl = AppState.siteUrl + "/index.php?app=api&mod=Public&act=search";
	//话题分类
	public static final String getWeibaCateUrl = AppState.siteUrl + "/index.php?app=api&mod=Public&act=getWeibaCate";
	//收藏贴吧信息
	public static final String addWeibaPostCollectUrl = AppState.siteUrl + "/index.php?app=api&mod=Weiba&act=addWeibaPostCollect";
	//取消收藏贴吧信息
	public static final String delWeibaPostCollectUrl = AppState.siteUrl + "/index.php?app=api&mod=Weiba&act=delWeibaPostCollect";
	//回帖点赞
	public static final String addReplyDiggUrl = AppState.siteUrl + "/index.php?app=api&mod=Weiba&act=addReplyDigg";
	//取消回帖点赞
	public static final String delReplyDiggUrl = AppState.siteUrl + "/index.php?app=api&mod=Weiba&act=delReplyDigg";
	//获取信用值排行榜
	public static final String getTopCreditUserUrl = AppState.siteUrl + "/index.php?app=api&mod=Public&act=gerTopCreditUser";
	//获取多个分类的吧
	public static final String getSeveralCateWeibaDataUrl = AppState.siteUrl + "/index.php?app=api&mod=Public&act=getServeralCateWeibaData";
	//获取本周冒泡排行榜
	public static final String getTopWeibaPostUserUrl = AppState.siteUrl + "/index.php?app=api&mod=Public&act=gerTopWeibaPostUser";
	//获取大家都在搜索信息
	public static final String getRecommendDataUrl = AppState.siteUrl + "/index.php?app=api&mod=Public&act=get_recommend_data";
	//banner图
	public static final String getRecommendBannerUrl = AppState.siteUrl + "/index.php?app=api&mod=Public&act=get_recommend_banner";
	//推荐专栏
	public static final String recommendSpecialUrl = AppState.siteUrl + "/index.php?app=api&mod=Special&act=recommendSpecial";
	//获取话题列表
	public static final String getTopicListUrl = AppState.siteUrl + "/index.php?app=api&mod=Public&act=getTopicList";
	//话题下的关联数据
	public static final String getTopicLinkDataUrl = AppState.siteUrl + "/index.php?app=api&mod=Public&act=getTopicLinkData";
	//获取单条信息
	public static final String getWeibaPostDetailNewUrl = AppState.siteUrl + "/index.php?app=api&mod=Public&act=getWeibaPostDetailNew";
	//热文收藏列表
	public static final String myCollectPostListUrl = AppState.siteUrl + "/index.php?app=api&mod=Weiba&act=myCollectPostList";
	//获取话题下的吧列表
	public static final String getTopicUrl = AppState.siteUrl + "/index.php?app=api&mod=Public&act=getTopic";
	//漫画
	public static final String getComicUrl = AppState.siteUrl + "/index.php?app=api&mod=Special&act=getComic";
	//最新漫画
	public static final String getCurComicListUrl = AppState.siteUrl + "/index.php?app=api&mod=Special&act=getCurComicList";
	//联系我们
	public static final String postUserContactUrl = AppState.siteUrl + "/index.php?app=api&mod=User&act=postUserContact";
	//获取签到奖励次数
	public static final String checkTaskUrl = AppState.siteUrl + "/index.php?app=api&mod=User&act=checkTask";
	//启动页url
	public static final String getStartPageUrl = AppState.siteUrl + "/index.php?app=api&mod=Public&act=getStartPage";
	//获取邀请码信息
	public static final String getInviteInfoUrl = AppState.siteUrl + "/index.php?app=api&mod=Invite&act=getInviteInfo";
	//邀请码验证
	public static final String validateCodeUrl = AppState.siteUrl + "/index.php?app=api&mod=Invite&act=validateCode";
	//邀请列表
	public static final String getMyInviteUserListUrl = AppState.siteUrl + "/index.php?app=api&mod=Invite&act=getMyInviteUserList";
	//获取礼品分类
	public static final String getGoodsTypeUrl = AppState.siteUrl + "/index.php?app=api&mod=Goods&act=getGoodsType";
	//获取同城和全国礼品榜
	public static final String getGoodsListUrl = AppState.siteUrl + "/index.php?app=api&mod=Goods&act=getGoodsList";
	//获取邀请排行榜
	public static final String getTopInviteUserUrl = AppState.siteUrl + "/index.php?app=api&mod=Public&act=gerTopInviteUser";
	//支付
	public static final String payUrl = AppState.siteUrl + "/index.php?app=api&mod=Pay&act=pay";
	//我的奖票
	public static final String getMyTicketUrl = AppState.siteUrl + "/index.php?app=api&mod=User&act=getMyTicket";
	//打赏
	public static final String userRewardUrl = AppState.siteUrl + "/index.php?app=api&mod=Weiba&act=userReward";
	//得到打赏用户列表
	public static final String getRewardPostUserListUrl = AppState.siteUrl + "/index.php?app=api&mod=Public&act=getRewardPostUserList";
	//修改收货地址
	public static final String modifyAddressUrl = AppState.siteUrl + "/index.php?app=api&mod=Friendship&act=modifyAddress";
	//热门用户列表
	public static final String getHotUserListUrl = AppState.siteUrl + "/index.php?app=api&mod=Public&act=getHotUserList";
	//获取IM账户信息
	public static final String getImInfoUrl = AppState.siteUrl + "/index.php?app=api&mod=User&act=getImInfo";
	//标签关键字列表
	public static final String getKeywordListUrl = AppState.siteUrl + "/index.php?app=api&mod=Public&act=getKeywordList";
	//我的订单
	public static final String getMyOrdersUrl = AppState.siteUrl + "/index.php?app=api&mod=User&act=getMyOrders";
	//保存圈子排序
	public static final String saveCircleSortUrl = AppState.siteUrl + "/index.php?app=api&mod=Weiba&act=saveCircleSort";
}

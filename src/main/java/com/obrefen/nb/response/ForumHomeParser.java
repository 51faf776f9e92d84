/*
 * Turns the forum home response into five typed lists with their totals: weiba into CircleInfoDTO,
 * feed into TopicDTO, user into UserInfoDTO, goods into GoodDTO and weibapost into PostDTO. Each
 * section is an object holding a string "count" and a "list" array. Each is parsed in its own try
 * block, so a missing or malformed section leaves only its own list empty. Lists are recreated on
 * every call, while a count field keeps its old value when its section fails.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.dtos.GoodDTO;
import com.obrefen.nb.dtos.PostDTO;
import com.obrefen.nb.dtos.TopicDTO;
import com.obrefen.nb.dtos.UserInfoDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumHomeParser extends BaseResponse {

	private List<TopicDTO> topics;
	private List<CircleInfoDTO> circles;
	private List<UserInfoDTO> users;
	private List<GoodDTO> goods;
	private List<PostDTO>  posts;
	/**
	 * Totals parsed from each section's count, package-visible; they stay 0 until their section
	 * parses.
	 */
	int weibaCount;
	int feedCount;
	int userCount;
	int goodsCount;
	int weibaPostCount;
	

	@Override
	protected void onObjectResponse(JSONObject response) {
		// The base handling runs before any list is reset.
		super.onObjectResponse(response);
		circles = new ArrayList<CircleInfoDTO>();
		topics = new ArrayList<TopicDTO>();
		users = new ArrayList<UserInfoDTO>();
		goods = new ArrayList<GoodDTO>();
		posts = new ArrayList<PostDTO>();

		try {
			// With org.json, getJSONObject and getJSONArray throw JSONException for a missing key;
			// the catch below handles it and skips the rest of this section only.
			JSONObject jweiba = response.getJSONObject("weiba");
			JSONArray jcircles;
			if (jweiba != null) {
				if (jweiba.getString("count") != null)
					weibaCount = Integer.parseInt(jweiba.getString("count"));
				jcircles = jweiba.getJSONArray("list");
				if (jcircles != null) {
					for (int i = 0; i < jcircles.length(); i++) {
						// A DTO that ObjectToModel fails on is still added, so the list length
						// always matches the JSON array, possibly with partly filled entries.
						CircleInfoDTO circleInfoDTO = new CircleInfoDTO();
						try {
							circleInfoDTO.ObjectToModel(jcircles.getJSONObject(i));
						} catch (Exception e) {
							e.printStackTrace();
						}
						circles.add(circleInfoDTO);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// Feed section, parsed the same way into topics and feedCount.
			JSONObject jfeed = response.getJSONObject("feed");
			JSONArray jtopics;
			if (jfeed != null) {
				if (jfeed.getString("count") != null)
					feedCount = Integer.parseInt(jfeed.getString("count"));
				jtopics = jfeed.getJSONArray("list");
				if (jtopics != null) {
					for (int i = 0; i < jtopics.length(); i++) {
						TopicDTO topicDTO = new TopicDTO();
						try {
							topicDTO.ObjectToModel(jtopics.getJSONObject(i));
						} catch (Exception e) {
							e.printStackTrace();
						}
						topics.add(topicDTO);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			// User section, into users and userCount.
			JSONObject juser = response.getJSONObject("user");
			JSONArray jusers;
			if (juser != null) {
				if (juser.getString("count") != null)
					userCount = Integer.parseInt(juser.getString("count"));
				jusers = juser.getJSONArray("list");
				if (jusers != null) {
					for (int i = 0; i < jusers.length(); i++) {
						UserInfoDTO userInfoDTO = new UserInfoDTO();
						try {
							userInfoDTO.ObjectToModel(jusers.getJSONObject(i));
						} catch (Exception e) {
							e.printStackTrace();
						}
						users.add(userInfoDTO);
					}
				}
			}		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			// Goods section, into goods and goodsCount.
			JSONObject jgoods = response.getJSONObject("goods");
			JSONArray jgood;
			if (jgoods != null) {
				if (jgoods.getString("count") != null)
					goodsCount = Integer.parseInt(jgoods.getString("count"));
				jgood = jgoods.getJSONArray("list");
				if (jgood != null) {
					for (int i = 0; i < jgood.length(); i++) {
						GoodDTO goodDTO = new GoodDTO();
						try {
							goodDTO.ObjectToModel(jgood.getJSONObject(i));
						} catch (Exception e) {
							e.printStackTrace();
						}
						goods.add(goodDTO);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			// The "weibapost" section fills posts and weibaPostCount.
			JSONObject jposts = response.getJSONObject("weibapost");
			JSONArray jpost;
			if (jposts != null) {
				if (jposts.getString("count") != null)
					weibaPostCount = Integer.parseInt(jposts.getString("count"));
				jpost = jposts.getJSONArray("list");
				if (jpost != null) {
					for (int i = 0; i < jpost.length(); i++) {
						PostDTO postDTO = new PostDTO();
						try {
							postDTO.ObjectToModel(jpost.getJSONObject(i));
						} catch (Exception e) {
							e.printStackTrace();
						}
						posts.add(postDTO);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public List<TopicDTO> getTopics() {
		return topics;
	}

	public void setTopics(List<TopicDTO> topics) {
		this.topics = topics;
	}

	public List<CircleInfoDTO> getCircles() {
		return circles;
	}

	public void setCircles(List<CircleInfoDTO> circles) {
		this.circles = circles;
	}

	public List<UserInfoDTO> getUsers() {
		return users;
	}

	public void setUsers(List<UserInfoDTO> users) {
		this.users = users;
	}

	public int getWeibaCount() {
		return weibaCount;
	}

	public void setWeibaCount(int weibaCount) {
		this.weibaCount = weibaCount;
	}

	public int getFeedCount() {
		return feedCount;
	}

	public void setFeedCount(int feedCount) {
		this.feedCount = feedCount;
	}

	public int getUserCount() {
		return userCount;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}

	public List<GoodDTO> getGoods() {
		return goods;
	}

	public void setGoods(List<GoodDTO> goods) {
		this.goods = goods;
	}

	/**
	 * Getters hand out the lists built by the last parse directly, so changes made through them
	 * are seen by every holder of the parser.
	 */
	public List<PostDTO> getPosts() {
		return posts;
	}

	public void setPosts(List<PostDTO> posts) {
		this.posts = posts;
	}

	public int getGoodsCount() {
		return goodsCount;
	}

	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}

	public int getWeibaPostCount() {
		return weibaPostCount;
	}

	public void setWeibaPostCount(int weibaPostCount) {
		this.weibaPostCount = weibaPostCount;
	}	

}

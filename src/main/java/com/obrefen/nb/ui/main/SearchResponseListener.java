/*
 * Applies a search result to SearchActivity. On code 200 it stores five counts from
 * ForumHomeParser and swaps the loading view for the results. It clears the lists when needsReload
 * is set, appends the new page to lists chosen by currentTab, notifies adapters and sets each
 * section's visibility. From searchType and currentTab it then decides the check-all links and the
 * empty view. Code 2005 shows a no-more-data toast; other codes change nothing.
 */
package com.obrefen.nb.ui.main;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.ForumHomeParser;

import org.json.JSONObject;

class SearchResponseListener implements Response.Listener {

	final SearchActivity activity;

	SearchResponseListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object arg0) {
		JSONObject response = (JSONObject) arg0;
		handleSearchResponse(response);
	}
	
	public void handleSearchResponse(JSONObject response) {
		ForumHomeParser parser = new ForumHomeParser();
		parser.parseJsonObject(response);
		switch (parser.getCode()) {
		case 200:
			// These counts stay on the activity and drive the check-all and empty-view decisions
			// further down.
			activity.weibaCount = parser.getWeibaCount();
			activity.feedCount = parser.getFeedCount();
			activity.userCount = parser.getUserCount();
			activity.goodsCount = parser.getGoodsCount();
			activity.weibaPostCount = parser.getWeibaPostCount();

			activity.pullAllLayout.setVisibility(View.VISIBLE);
			activity.loadingLayout.setVisibility(View.GONE);
			activity.stopTimer();
			activity.timeoutLayout.setVisibility(View.GONE);

			if (activity.circleInfos != null && activity.needsReload) {
				activity.circleInfos.clear();
			}

			if (activity.userInfos != null && activity.needsReload) {
				activity.userInfos.clear();
			}

			if (activity.topics != null && activity.needsReload) {
				activity.topics.clear();
			}

			if (activity.goods != null && activity.needsReload) {
				activity.goods.clear();
			}

			if (activity.posts != null && activity.needsReload) {
				activity.posts.clear();
			}

			// currentPage advances and needsReload is cleared only after the optional clear, so
			// the next page is appended rather than replacing these results.
			activity.currentPage++;
			activity.needsReload = false;
			// Topics are added only on tab 0, and goods only on tabs 0 and 2. On any other tab
			// those lists keep their earlier content, or stay empty after a reload.
			if (activity.currentTab == 0) {
				activity.topics.addAll(parser.getTopics());
				activity.goods.addAll(parser.getGoods());
			} else if (activity.currentTab == 2) {
				activity.goods.addAll(parser.getGoods());
			}

			// Circles, users and posts are appended whatever the tab.
			activity.circleInfos.addAll(parser.getCircles());
			activity.userInfos.addAll(parser.getUsers());
			activity.posts.addAll(parser.getPosts());

			activity.circleAdapter.notifyDataSetChanged();
			activity.userAdapter.notifyDataSetChanged();
			activity.articleAdapter.notifyDataSetChanged();
			// The product adapter is refreshed only for searchType 0 and the topic adapter only
			// for 2; any other type refreshes neither.
			if (activity.searchType == 0) {
				activity.productAdapter.notifyDataSetChanged();
			} else if (activity.searchType == 2) {
				activity.topicAdapter.notifyDataSetChanged();
			}
			activity.postAdapter.notifyDataSetChanged();

			if (activity.circleInfos.size() > 0) {
				activity.circleLayout.setVisibility(View.VISIBLE);
			} else {
				activity.circleLayout.setVisibility(View.GONE);
			}

			if (activity.topics.size() > 0) {
				activity.topicLayout.setVisibility(View.VISIBLE);
			} else {
				activity.topicLayout.setVisibility(View.GONE);
			}

			if (activity.userInfos.size() > 0) {
				activity.userLayout.setVisibility(View.VISIBLE);
			} else {
				activity.userLayout.setVisibility(View.GONE);
			}

			if (activity.goods.size() > 0) {
				activity.productLayout.setVisibility(View.VISIBLE);
			} else {
				activity.productLayout.setVisibility(View.GONE);
			}

			if (activity.posts.size() > 0) {
				activity.footerView.setVisibility(View.VISIBLE);
				activity.postTitle.setVisibility(View.VISIBLE);
			} else {
				activity.footerView.setVisibility(View.GONE);
				activity.postTitle.setVisibility(View.GONE);
			}

			if (activity.searchType != 0) {
				activity.productTitle.setText("共有" + activity.goodsCount
						+ "个商品");
			}

			if (activity.searchType == 0) {
				// Each check-all link shows only when its count is above 3; for example,
				// weibaCount 4 shows the circle link and 3 hides it.
				if (activity.weibaCount > 3) {
					activity.checkAllCircleLayout.setVisibility(View.VISIBLE);
				} else {
					activity.checkAllCircleLayout.setVisibility(View.GONE);
				}

				if (activity.feedCount > 3) {
					activity.checkAllArticleLayout.setVisibility(View.VISIBLE);
				} else {
					activity.checkAllArticleLayout.setVisibility(View.GONE);
				}

				if (activity.userCount > 3) {
					activity.checkAllUserLayout.setVisibility(View.VISIBLE);
				} else {
					activity.checkAllUserLayout.setVisibility(View.GONE);
				}

				if (activity.goodsCount > 3) {
					activity.checkAllProductLayout.setVisibility(View.VISIBLE);
				} else {
					activity.checkAllProductLayout.setVisibility(View.GONE);
				}

				// The post link and bottomUserLayout never show together: more than 3 posts shows
				// the link and hides bottomUserLayout, and otherwise the reverse.
				if (activity.weibaPostCount > 3) {
					activity.checkAllPostLayout.setVisibility(View.VISIBLE);
					activity.bottomUserLayout.setVisibility(View.GONE);
				} else {
					activity.checkAllPostLayout.setVisibility(View.GONE);
					activity.bottomUserLayout.setVisibility(View.VISIBLE);
				}

				// show the empty view when the counts relevant to the tab add up to zero
				if (activity.currentTab == 0) {
					// For example, counts 0, 0, 2, 0, 0 sum to 2 and hide the empty view. Tab 1
					// sums only weibaCount, userCount and weibaPostCount; on any other tab
					// emptyLayout keeps its current state.
					if (activity.weibaCount + activity.feedCount
							+ activity.userCount + activity.goodsCount
							+ activity.weibaPostCount == 0) {
						activity.emptyLayout.setVisibility(View.VISIBLE);
					} else {
						activity.emptyLayout.setVisibility(View.GONE);
					}
				} else if (activity.currentTab == 1) {
					if (activity.weibaCount + activity.userCount
							+ activity.weibaPostCount == 0) {
						activity.emptyLayout.setVisibility(View.VISIBLE);
					} else {
						activity.emptyLayout.setVisibility(View.GONE);
					}
				}
			} else {
				// With a non-zero searchType, emptyLayout follows a single count picked by the
				// type, and the mapping depends on the tab. On tabs 0 and 2, types 1 to 5 check
				// feedCount, goodsCount, weibaCount, userCount and weibaPostCount. Any other type
				// or tab leaves emptyLayout as it was.
				if (activity.currentTab == 0 || activity.currentTab == 2) {
					if (activity.searchType == 1) {
						if (activity.feedCount == 0) {
							activity.emptyLayout.setVisibility(View.VISIBLE);
						} else {
							activity.emptyLayout.setVisibility(View.GONE);
						}
					} else if (activity.searchType == 2) {
						if (activity.goodsCount == 0) {
							activity.emptyLayout.setVisibility(View.VISIBLE);
						} else {
							activity.emptyLayout.setVisibility(View.GONE);
						}
					} else if (activity.searchType == 3) {
						if (activity.weibaCount == 0) {
							activity.emptyLayout.setVisibility(View.VISIBLE);
						} else {
							activity.emptyLayout.setVisibility(View.GONE);
						}
					} else if (activity.searchType == 4) {
						if (activity.userCount == 0) {
							activity.emptyLayout.setVisibility(View.VISIBLE);
						} else {
							activity.emptyLayout.setVisibility(View.GONE);
						}
					} else if (activity.searchType == 5) {
						if (activity.weibaPostCount == 0) {
							activity.emptyLayout.setVisibility(View.VISIBLE);
						} else {
							activity.emptyLayout.setVisibility(View.GONE);
						}
					}
				} else if (activity.currentTab == 1) {
					// On tab 1 the type numbers map differently: 1 checks weibaCount, 2 userCount
					// and 3 weibaPostCount. For example, type 2 with userCount 0 shows the empty
					// view.
					if (activity.searchType == 1) {
						if (activity.weibaCount == 0) {
							activity.emptyLayout.setVisibility(View.VISIBLE);
						} else {
							activity.emptyLayout.setVisibility(View.GONE);
						}
					} else if (activity.searchType == 2) {
						if (activity.userCount == 0) {
							activity.emptyLayout.setVisibility(View.VISIBLE);
						} else {
							activity.emptyLayout.setVisibility(View.GONE);
						}
					} else if (activity.searchType == 3) {
						if (activity.weibaPostCount == 0) {
							activity.emptyLayout.setVisibility(View.VISIBLE);
						} else {
							activity.emptyLayout.setVisibility(View.GONE);
						}
					}
				}
			}
			break;
		case 2005:
			// 没有更多
			Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT)
					.show();
			break;
		default:
		}
	}
	
}

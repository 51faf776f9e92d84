/*
 * Shows a product's detail page in a WebView and lets a logged-in user favorite or unfavorite the
 * product. initViews reads the good id from the launching intent, sets up the top bar and web
 * view, then calls initPage to queue a detail request handled by detailListener. Tapping the
 * top-bar image sends a favorite or unfavorite request chosen by the good's is_digg flag. It also
 * flips the icon and flag at once and keeps FavoriteGoodsFragment's static goodList in step.
 */
package com.obrefen.app;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.nb.dtos.GoodDTO;
import com.obrefen.nb.ui.me.FavoriteGoodsFragment;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProductDetailActivity extends BaseLoginActivity implements View.OnClickListener {

	WebView webView;
	// 网页url
	String pageUrl;

	// 商品id
	String goodId;
	// 商品详情
	GoodDTO good;
	/**
	 * Each listener is created once with this activity and reused for every request it queues; all
	 * three request kinds share one error listener.
	 */
	Response.Listener<JSONObject> collectListener = new ProductDetailFavoriteListener(this);
	Response.Listener<JSONObject> uncollectListener = new ProductDetailUnfavoriteListener(this);
	Response.Listener<JSONObject> detailListener = new ProductDetailResponseListener(this);
	Response.ErrorListener errorListener = new ProductDetailErrorListener(this);


	@Override
	protected int getLayoutId() {
		return R.layout.activity_product_detail;
	}
	@SuppressLint("NewApi")
	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true, R.string.title_product_detail, false, R.string.title_register);
		rightImageView.setVisibility(View.VISIBLE);
		rightImageView.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		getIntent();
		// The launching intent must carry extras with "good_id"; this value is sent as goods_id in
		// every request.
		goodId = getIntent().getExtras().getString("good_id");
		// The URL is loaded here only if pageUrl is already set.
		if (pageUrl != null) {
			webView.loadUrl(pageUrl);
		}
		webView.setWebViewClient(new ProductDetailWebViewClient(this));
		leftButtonLayout.setOnClickListener(this);
		// Runs last, after goodId has been read from the intent.
		initPage();
	}
	@Override
	protected void initData() {

	}
	@Override
	protected void initListeners() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_top_bar_right_imageview:
			// Taps are refused until good is set, because its is_digg flag picks the request.
			if (good == null) {
				Toast.makeText(ProductDetailActivity.this, "别着急，还在加载", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!PreferenceStore.isLoggedIn(this)) {
				Toast.makeText(ProductDetailActivity.this, "未登录用户不能收藏商品", Toast.LENGTH_SHORT).show();
				return;
			}
			// Only 0 means not yet favorited; any other value takes the unfavorite branch.
			if (good.getIs_digg() == 0) {
				// 未收藏，现收藏
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("goods_id", goodId);
				JsonObjectRequest jsonRequest = RequestFactory.diggGoodRequest(params, collectListener, errorListener);
				VolleyHelper.getInstance(ProductDetailActivity.this).addToRequestQueue(jsonRequest);
				// Icon and flag change before the server replies, so an immediate second tap sends
				// the opposite request.
				rightImageView.setImageResource(R.drawable.ic_favorited);
				good.setIs_digg(1);
				// The shared list is only updated if it exists; the good goes in at index 0, so it
				// is listed first.
				if (FavoriteGoodsFragment.goodList != null) {
					FavoriteGoodsFragment.goodList.add(0, good);
		        }
			} else {
				// 立即取消收藏
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("goods_id", goodId);
				JsonObjectRequest jsonRequest = RequestFactory.delDiggGoodRequest(params, uncollectListener, errorListener);
				VolleyHelper.getInstance(ProductDetailActivity.this).addToRequestQueue(jsonRequest);
				rightImageView.setImageResource(R.drawable.ic_favorite);
				good.setIs_digg(0);
				if (FavoriteGoodsFragment.goodList != null) {
					// Matches by goods_id rather than by object, and removes only the first match.
					for (int i = 0; i < FavoriteGoodsFragment.goodList.size(); i++) {
						if (FavoriteGoodsFragment.goodList.get(i).getGoods_id().equals(good.getGoods_id())) {
							FavoriteGoodsFragment.goodList.remove(i);
							break;
						}
					}
		        }
			}
			break;
		case R.id.login_top_bar_left:
			back();
			break;
		default:
			break;
		}
	}
	private void initPage() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("goods_id", goodId);
		JsonObjectRequest jsonRequest = RequestFactory.goodDetailRequest(params, detailListener, errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(jsonRequest);
	}
}

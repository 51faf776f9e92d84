/*
 * Builds the mall home page and category page addresses by appending SHOP_ALIAS as the alias query
 * parameter, so both change together when the alias is replaced.
 */
package com.obrefen.nb;

/**
 * 有赞商城（MallFragment）的页面地址。店铺的alias不在代码中，替换YOUR_SHOP_ALIAS后使用。
 */
public class MallUrlPatterns {

	public static final String SHOP_ALIAS = "YOUR_SHOP_ALIAS";

	// 商城首页
	public static final String MALL_HOME_URL = "https://wap.koudaitong.com/v2/showcase/homepage?alias=" + SHOP_ALIAS;

	// 商品分类
	public static final String GOODS_CATEGORY_URL = "https://wap.koudaitong.com/v2/showcase/category?alias=" + SHOP_ALIAS;
}

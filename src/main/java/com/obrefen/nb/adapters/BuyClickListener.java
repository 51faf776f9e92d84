/*
 * Routes a buy click on one good by its purchase type. Type "3" opens the good's url through a
 * generic view intent, "4" opens OrderActivity with the whole good attached, and "5" shows a toast
 * asking the user to update the app. Any other type asks the Alibaba trade ItemService to show the
 * item detail by its numeric goods_sn and then logs a "ProductClick" analytics event. Every branch
 * uses the owning GoodListAdapter's activity as its context.
 */
package com.obrefen.nb.adapters;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.obrefen.nb.dtos.GoodDTO;
import com.obrefen.nb.ui.post.OrderActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class BuyClickListener implements View.OnClickListener {
    final GoodListAdapter adapter;

    private final GoodDTO good;
    
    BuyClickListener(GoodListAdapter adapter, GoodDTO good) {
        this.adapter = adapter;
        this.good = good;
    }

    public void onClick(View v) {
        // Built on every click but read only by the default branch, where it goes with the item
        // request to the SDK.
        TaokeParams taokeParams = new TaokeParams();
        taokeParams.pid = "YOUR_TAOKE_PID";

        if (good != null) {
            String url = good.getUrl();
            String goodSn = good.getGoods_sn();
            String purchase_type = good.getPurchase_type();

            // Types are compared as strings. Anything other than "3", "4" or "5" reaches the
            // default branch, which also parses it as the SDK's integer item type, e.g. "1"
            // becomes 1.
            if (purchase_type.equals("3")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    // Any exception here, such as no app being able to handle the url, is
                    // swallowed, so the click then does nothing.
                    adapter.activity.startActivity(intent);
                } catch (Exception e) {
                }
            } else if (purchase_type.equals("4")) {
                Intent intent = new Intent(adapter.activity, OrderActivity.class);
                Bundle bundle = new Bundle();
                // The good travels as a Parcelable under the key "gooddto", so the order screen
                // must read it with that same key.
                bundle.putParcelable("gooddto", good);
                intent.putExtras(bundle);
                adapter.activity.startActivity(intent);
            } else if (purchase_type.equals("5")) {
                Toast.makeText(adapter.activity, "当前版本不支持此操作，请更新至最新版本", Toast.LENGTH_SHORT).show();
            } else {
                // An empty goods_sn shows an "item id is empty" toast and skips both the SDK call
                // and the analytics event.
                if (goodSn.equals("")) {
                    Toast.makeText(adapter.activity, "商品id为空 ", Toast.LENGTH_SHORT).show();
                } else {

                    try {
                        ItemService itemService = AlibabaSDK.getService(ItemService.class);
                        // Long.parseLong throws on a non-numeric goods_sn, and the catch below
                        // then toasts the message. PayResultCallback receives this listener.
                        itemService.showTaokeItemDetailByItemId(adapter.activity, new PayResultCallback(this),
                                null,
                                Long.parseLong(goodSn),
                                Integer.parseInt(purchase_type),
                                null,
                                taokeParams);
                    } catch (Exception e) {
                        try {
                            // getMessage() may be null, and calling toString() on it would throw;
                            // the inner catch absorbs that, so no toast appears.
                            Toast.makeText(adapter.activity, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e1) {
                        }
                    }
                    // The event is logged after the try/catch, so it is recorded even when the SDK
                    // call failed, always tagged from "guide".
                    HashMap<String, String> homeMap = new HashMap<String, String>();
                    homeMap.put("name", good.getName());
                    homeMap.put("good_id", good.getGoods_id());
                    homeMap.put("from", "guide");
                    homeMap.put("type", good.getType_name());
                    MobclickAgent.onEvent(adapter.activity, "ProductClick", homeMap);
                }
            }
        }
    }
}

/*
 * Opens ProductActivity for one good when an item in an adapter view is clicked, passing only its
 * goods_id under "good_id", and then logs a "ProductImageClick" event. The clicked position and id
 * are ignored, so every item opens the good given at construction.
 */
package com.obrefen.nb.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obrefen.app.ProductActivity;
import com.obrefen.nb.dtos.GoodDTO;
import com.umeng.analytics.MobclickAgent;

class ProductImageClickListener implements AdapterView.OnItemClickListener {
    final GoodListAdapter adapter;

    private final GoodDTO good;

    ProductImageClickListener(GoodListAdapter adapter, GoodDTO good) {
        this.adapter = adapter;
        this.good = good;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(adapter.activity, ProductActivity.class);
        Bundle bundle = new Bundle();
        // Unlike BuyClickListener, there is no null check here, so good must be non-null.
        bundle.putString("good_id", good.getGoods_id());
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
        MobclickAgent.onEvent(adapter.activity, "ProductImageClick");
    }
}

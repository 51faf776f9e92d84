/*
 * Turns a tap on a category list item into a launch of ProductListActivity, passing the tapped
 * category's type id and title as the "type_id" and "title" extras.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.obrefen.nb.dtos.ProductCateDTO;

class ShopCategoryClickListener implements OnItemClickListener {

    final ShopFragment fragment;

    ShopCategoryClickListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), ProductListActivity.class);
        // The click position indexes the fragment's cateList directly, so that list must keep the
        // adapter's order; a null entry at that position means nothing is launched.
        ProductCateDTO productCate = fragment.cateList.get(position);
        if (productCate != null) {
            intent.putExtra("type_id", productCate.getGoods_type_id());
            intent.putExtra("title", productCate.getTitle());
            fragment.getActivity()
                    .startActivity(intent);
        }
    }
}

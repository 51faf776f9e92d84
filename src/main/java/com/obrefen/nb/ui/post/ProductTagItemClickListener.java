/*
 * Opens the product list screen for the category tapped in the fragment's grid or list. Its type
 * id and title are passed as intent extras.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obrefen.nb.dtos.ProductCateDTO;

class ProductTagItemClickListener implements AdapterView.OnItemClickListener {

	final ProductTagFragment fragment;

	ProductTagItemClickListener(ProductTagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(fragment.getActivity(),
				ProductListActivity.class);
		// The tap position indexes the fragment's categories list directly. A null entry at that
		// position means no screen is started.
		ProductCateDTO dto = fragment.categories.get(position);
		if (dto != null) {
			intent.putExtra("type_id", dto.getGoods_type_id());
			intent.putExtra("title", dto.getTitle());
			fragment.getActivity().startActivity(intent);
		}
	}

}

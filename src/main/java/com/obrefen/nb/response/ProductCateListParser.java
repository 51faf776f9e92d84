/*
 * Converts a JSON array response into ProductCateDTO entries, one per element, in a list created
 * anew on each call.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.ProductCateDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ProductCateListParser extends BaseResponse{
	
	private List<ProductCateDTO> productCategories;

	@Override
	protected void onArrayResponse(JSONArray response) {
		super.onArrayResponse(response);
		productCategories = new ArrayList<ProductCateDTO>();
		if (response !=null){
			for (int i = 0; i < response.length(); i++) {
				
				ProductCateDTO productCateDTO = new ProductCateDTO();
				
				// ObjectToModel errors are only logged and the entry is added anyway, so the
				// category count equals the array length.
				try {
					productCateDTO.ObjectToModel(response.getJSONObject(i));
				} catch (Exception e) {
					
					e.printStackTrace();
				}
				productCategories.add(productCateDTO);
			}
		}
	}

	public List<ProductCateDTO> getProductCategories() {
		return productCategories;
	}

	public void setProductCategories(List<ProductCateDTO> productCategories) {
		this.productCategories = productCategories;
	}

}

/*
 * Maps each element of the response's data array to a GoodDTO.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.GoodDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GoodListResponse extends BaseResponse {
	private List<GoodDTO> goods;

	@Override
	protected void onArrayResponse(JSONArray data) {
		super.onArrayResponse(data);
		
		goods = new ArrayList<GoodDTO>();
		if (data != null){
			for (int i = 0; i < data.length(); i++){
				GoodDTO good = new GoodDTO();
				try {
					good.ObjectToModel(data.getJSONObject(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A failed element is still added partly filled, so the list size equals the array
				// length. The list is null when data was not an array.
				goods.add(good);
			}
		}
	}

	public List<GoodDTO> getGoods() {
		return goods;
	}

	public void setGoods(List<GoodDTO> goods) {
		this.goods = goods;
	}
}

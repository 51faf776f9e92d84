/*
 * Accepts rank data in two shapes: a bare JSON array of ranks, or an object with a "title" and a
 * "list" array. Both paths rebuild ranks from scratch and add every element even when
 * ObjectToModel fails.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.RankDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankListParser extends BaseResponse {

	private List<RankDTO> ranks;
	private String title;

	@Override
	protected void onArrayResponse(JSONArray response) {
		super.onArrayResponse(response);
		ranks = new ArrayList<RankDTO>();
		if (response != null) {
			for (int i = 0; i < response.length(); i++) {
				RankDTO rankDTO = new RankDTO();
				try {
					rankDTO.ObjectToModel(response.getJSONObject(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
				ranks.add(rankDTO);
			}
		}
	}

	/**
	 * Only this path sets title; after an array response, title keeps its previous value, or null
	 * if never set.
	 */
	@Override

	protected void onObjectResponse(JSONObject response) {
		super.onObjectResponse(response);
		// A missing title gives "".
		title = response.optString("title", "");
		JSONArray jlist = response.optJSONArray("list");
		ranks = new ArrayList<RankDTO>();
		if (jlist != null) {
			for (int i = 0; i < jlist.length(); i++) {
				RankDTO rankDTO = new RankDTO();
				try {

					rankDTO.ObjectToModel(jlist.getJSONObject(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
				ranks.add(rankDTO);
			}
		}
	}

	public List<RankDTO> getRanks() {
		return ranks;
	}

	public void setRanks(List<RankDTO> ranks) {
		this.ranks = ranks;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

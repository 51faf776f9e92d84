/*
 * Parses a credit JSON object into two ScoreDTO parts, one from "experience" and one from "score".
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;

import org.json.JSONObject;

public class CreditDTO extends BaseDTO {

	static final long serialVersionUID = 1;
	private ScoreDTO experienceDTO;// 经验值
	private ScoreDTO scoredto;// 积分

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	@Override
	public int describeContents() {

		return 0;
	}

	/**
	 * Each part is created only when its key holds a JSON object, so a missing key leaves that
	 * getter returning null on a fresh instance or the earlier value on a reused one; a ScoreDTO
	 * parse error propagates out of this method.
	 */
	@Override
	public void ObjectToModel(JSONObject obj) throws Exception {
		super.ObjectToModel(obj);
		JSONObject experience = obj.optJSONObject("experience");
		if (experience != null) {
			this.experienceDTO = new ScoreDTO();
			this.experienceDTO.ObjectToModel(experience);
		}
		JSONObject score = obj.optJSONObject("score");
		if (score != null) {
			this.scoredto = new ScoreDTO();
			this.scoredto.ObjectToModel(score);
		}
	}

	public ScoreDTO getExperienceDTO() {
		return experienceDTO;
	}

	public void setExperienceDTO(ScoreDTO experienceDTO) {
		this.experienceDTO = experienceDTO;
	}

	public ScoreDTO getScoredto() {
		return scoredto;
	}

	public void setScoredto(ScoreDTO scoredto) {
		this.scoredto = scoredto;
	}

}

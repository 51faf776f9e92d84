/*
 * Groups a level, an experience and a score object, parsed from the nested JSON objects "level",
 * "experience" and "score", and carries them through a Parcel. Each child parses its own object,
 * and a missing key leaves that child null. writeToParcel writes the three as parcelables in a
 * fixed order that CREATOR reads back in the same order, so the two must change together.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用户等级、经验、积分
 */
public class UserCreditDTO extends BaseDTO implements Serializable {

	static final long serialVersionUID = 1L;

	LevelInfoDTO levelInfoDTO;
	ExperienceInfoDTO experienceInfoDTO;
	ScoreDTO scoreDTO;

	public UserCreditDTO() {

	}

	@Override
	public void ObjectToModel(JSONObject obj) throws Exception {
		super.ObjectToModel(obj);
		// optJSONObject returns null for a missing key or a non-object value; for example,
		// "level": 3 leaves levelInfoDTO null rather than partly filled.
		JSONObject levelInfoDTOJson = obj.optJSONObject("level");
		if (levelInfoDTOJson != null) {
			this.levelInfoDTO = new LevelInfoDTO();
			this.levelInfoDTO.ObjectToModel(levelInfoDTOJson);
		}
		JSONObject experienceInfoDTOJson = obj.optJSONObject("experience");
		if (experienceInfoDTOJson != null) {
			this.experienceInfoDTO = new ExperienceInfoDTO();
			this.experienceInfoDTO.ObjectToModel(experienceInfoDTOJson);
		}
		JSONObject scoreDTOJson = obj.optJSONObject("score");
		if (scoreDTOJson != null) {
			// ScoreDTO also returns early on a null object, but the check above already excludes
			// that case here.
			this.scoreDTO = new ScoreDTO();
			this.scoreDTO.ObjectToModel(scoreDTOJson);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable records the concrete class name before the contents and writes a null
		// marker for a null child, so absent parts come back as null after a round trip.
		dest.writeParcelable(levelInfoDTO, flags);
		dest.writeParcelable(experienceInfoDTO, flags);
		dest.writeParcelable(scoreDTO, flags);
	}

	public static final Parcelable.Creator<UserCreditDTO> CREATOR = new Parcelable.Creator<UserCreditDTO>() {
		public UserCreditDTO createFromParcel(Parcel in) {
			UserCreditDTO creditDTO = new UserCreditDTO();
			// Each read uses the child class's loader to resolve the class name that
			// writeParcelable recorded.
			creditDTO.levelInfoDTO = in.readParcelable(LevelInfoDTO.class
					.getClassLoader());
			creditDTO.experienceInfoDTO = in.readParcelable(ExperienceInfoDTO.class
					.getClassLoader());
			creditDTO.scoreDTO = in.readParcelable(ScoreDTO.class
					.getClassLoader());
			return creditDTO;
		}

		@Override
		public UserCreditDTO[] newArray(int size) {
			return new UserCreditDTO[size];
		}
	};

	public LevelInfoDTO getLevelInfoDTO() {
		return levelInfoDTO;
	}

	public void setLevelInfoDTO(LevelInfoDTO levelInfoDTO) {
		this.levelInfoDTO = levelInfoDTO;
	}

	public ExperienceInfoDTO getExperienceInfoDTO() {
		return experienceInfoDTO;
	}

	public void setExperienceInfoDTO(ExperienceInfoDTO experienceInfoDTO) {
		this.experienceInfoDTO = experienceInfoDTO;
	}

	public ScoreDTO getScoreDTO() {
		return scoreDTO;
	}

	public void setScoreDTO(ScoreDTO scoreDTO) {
		this.scoreDTO = scoreDTO;
	}

}

/*
 * Serializable value holding one face entry's ID, display name and meaning. FaceInputView builds a
 * list of these from a raw JSON resource through Gson, shows and passes on the name, and toasts
 * the meaning on long press.
 */
package com.obrefen.nb.view;

import java.io.Serializable;

public class Face implements Serializable {
	private static final long serialVersionUID = 4000L;

	private String ID;
	/**
	 * 表情名称
	 */
	private String name;
	/**
	 * 表情含义
	 */
	private String meaning;

	public String getID() {
		return ID;
	}

	public String getMeaning() {
		return meaning;
	}

	public String getName() {
		return name;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public void setMeaning(String meaning) {
		this.meaning = meaning;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "Face [ID=" + ID + ", name=" + name + ", meaning=" + meaning + "]";
	}

}

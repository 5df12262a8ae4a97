/*
 * A standalone serializable record of hourId, hourName, position and pkId, with getters, setters
 * and a toString; it is not wrapped in BaseNetModel.
 */
package com.qualevel.www.appcommonlibary.models;

import java.io.Serializable;

public class TvTeachingChildItemModel implements Serializable {
	private  int hourId;
	private String hourName;
	/**
	 * position defaults to 0, which cannot be told apart from an explicitly set position 0.
	 */
	private int position;
	private String pkId;

	public int getHourId() {
		return hourId;
	}

	public String getHourName() {
		return hourName;
	}

	public String getPkId() {
		return pkId;
	}

	public int getPosition() {
		return position;
	}

	public void setHourId(int hourId) {
		this.hourId = hourId;
	}

	public void setHourName(String hourName) {
		this.hourName = hourName;
	}

	public void setPkId(String pkId) {
		this.pkId = pkId;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public String toString() {
		return "TvTeachingChildItemModel{" +
				"hourId=" + hourId +
				", hourName='" + hourName + '\'' +
				", position=" + position +
				", pkId='" + pkId + '\'' +
				'}';
	}
}

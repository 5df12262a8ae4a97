/*
 * Holds five String fields as a plain serializable record outside the BaseNetModel hierarchy, with
 * getters, setters and a toString for logging.
 */
package com.qualevel.www.appcommonlibary.models;

import java.io.Serializable;

public class LocalLimteModel implements Serializable {
	private String userId;
	private String kjId;
	private String classId;
	/**
	 * currentP and limitP are Strings, so comparing them as numbers needs parsing first; compared
	 * as Strings, "10" sorts before "9".
	 */
	private String currentP;
	private String limitP;

	public String getClassId() {
		return classId;
	}

	public String getCurrentP() {
		return currentP;
	}

	public String getKjId() {
		return kjId;
	}

	public String getLimitP() {
		return limitP;
	}

	public String getUserId() {
		return userId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setCurrentP(String currentP) {
		this.currentP = currentP;
	}

	public void setKjId(String kjId) {
		this.kjId = kjId;
	}

	public void setLimitP(String limitP) {
		this.limitP = limitP;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "LocalLimteModel{" +
				"userId='" + userId + '\'' +
				", kjId='" + kjId + '\'' +
				", classId='" + classId + '\'' +
				", currentP='" + currentP + '\'' +
				", limitP='" + limitP + '\'' +
				'}';
	}
}

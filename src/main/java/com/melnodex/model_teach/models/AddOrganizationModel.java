/*
 * Response model whose payload, typed through BaseNetModel, carries a mechanism_id and a
 * school_id.
 */
package com.melnodex.model_teach.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class AddOrganizationModel  extends BaseNetModel<AddOrganizationModel.DataBean> implements  Serializable {
	/**
	 * As a non-static inner class, each DataBean holds a reference to its enclosing model, which
	 * Java serialization also writes.
	 */
	public final class DataBean implements Serializable{
		private String mechanism_id = "";  
		public final String getMechanism_id(){
			return mechanism_id;
		}

		public final void setMechanism_id(String mechanism_id){
			this.mechanism_id = mechanism_id;
		}

		private String school_id = "";  
		public final String getSchool_id(){
			return school_id;
		}

		public final void setSchool_id(String school_id){
			this.school_id = school_id;
		}
	}
}

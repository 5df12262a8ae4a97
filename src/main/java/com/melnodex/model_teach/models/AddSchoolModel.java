/*
 * Response model whose BaseNetModel payload carries a single school_id.
 */
package com.melnodex.model_teach.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class AddSchoolModel  extends BaseNetModel<AddSchoolModel.DataBean> implements  Serializable {
	public static final class DataBean implements Serializable{
		/**
		 * Starts as an empty string, so the getter returns "" rather than null until set.
		 */
		private String school_id = "";  
		public final String getSchool_id(){
			return school_id;
		}

		public final void setSchool_id(String school_id){
			this.school_id = school_id;
		}
	}
}

/*
 * Response model whose BaseNetModel payload is a single integer is_ok.
 */
package com.melnodex.model_teach.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class CheckNameModel  extends BaseNetModel<CheckNameModel.DataBean> implements  Serializable {
	public static final class DataBean implements Serializable{
		/**
		 * A primitive int, so it reads 0 when never assigned.
		 */
		private int is_ok ;                              
		public final int is_ok(){
			return is_ok;
		}

		public final void set_ok(int is_ok){
			this.is_ok = is_ok;
		}
	}
}

/*
 * Wraps a single primitive double inside a DataBean typed into BaseNetModel; the value defaults to
 * 0.0 and cannot be null.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class StuReturnPriceModel
		extends
			BaseNetModel<StuReturnPriceModel.DataBean> implements Serializable {
	public static final class DataBean implements Serializable {
		private double moneyNumber;

		public final double getMoneyNumber() {
			return moneyNumber;
		}

		public final void setMoneyNumber(double moneyNumber) {
			this.moneyNumber = moneyNumber;
		}
	}
}

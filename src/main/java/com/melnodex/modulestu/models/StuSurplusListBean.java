package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Same wildcard payload as StuSelectCourseList: the list can be read, but nothing except null can
 * be added to it.
 */
public final class StuSurplusListBean
		extends
			BaseNetModel<List<? extends StuSurplusListBean.DataBean>>
		implements
			Serializable {
	public static final class DataBean implements Serializable {
		private String AccountType = "";
		private String Category = "";
		private String CourseType = "";
		/**
		 * Primitive int, so it reads 0 when absent or never set.
		 */
		private int IsData;
		/**
		 * Amounts are binary doubles, so sums drift: 0.1 + 0.2 gives 0.30000000000000004. Round
		 * before comparing totals for equality.
		 */
		private double PriceSurplus;
		private double RefundMoney;

		/**
		 * @return the accountType
		 */
		public final String getAccountType() {
			return AccountType;
		}

		/**
		 * @return the category
		 */
		public final String getCategory() {
			return Category;
		}

		public final String getCourseType() {
			return CourseType;
		}

		/**
		 * @return the isData
		 */
		public final int getIsData() {
			return IsData;
		}

		/**
		 * @return the priceSurplus
		 */
		public final double getPriceSurplus() {
			return PriceSurplus;
		}

		/**
		 * @return the refundMoney
		 */
		public final double getRefundMoney() {
			return RefundMoney;
		}

		/**
		 * @param accountType
		 *            the accountType to set
		 */
		public final void setAccountType(String accountType) {
			AccountType = accountType;
		}

		/**
		 * @param category
		 *            the category to set
		 */
		public final void setCategory(String category) {
			Category = category;
		}

		public final void setCourseType(String courseType) {
			CourseType = courseType;
		}

		/**
		 * @param isData
		 *            the isData to set
		 */
		public final void setIsData(int isData) {
			IsData = isData;
		}

		/**
		 * @param priceSurplus
		 *            the priceSurplus to set
		 */
		public final void setPriceSurplus(double priceSurplus) {
			PriceSurplus = priceSurplus;
		}

		/**
		 * @param refundMoney
		 *            the refundMoney to set
		 */
		public final void setRefundMoney(double refundMoney) {
			RefundMoney = refundMoney;
		}
	}
}

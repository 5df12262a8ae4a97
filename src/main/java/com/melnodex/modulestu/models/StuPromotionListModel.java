package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The payload is a plain List of DataBean, not List<? extends DataBean> as in the course and
 * surplus models, so callers can add elements to it.
 */
public final class StuPromotionListModel extends BaseNetModel<List<StuPromotionListModel.DataBean>>
		implements Serializable {
	public static final class DataBean implements Serializable {
		private String	Id			= "";
		/**
		 * Boxed with a 0 default. A setter call with null replaces the 0, so unbox only after a
		 * null check.
		 */
		private Integer	IsDelete	= 0;
		private String	PromotionMethod	= "";
		private String	SchoolId	= "";
		private Integer	Type		= 0;

		/**
		 * @return the id
		 */
		public final String getId() {
			return Id;
		}

		public final Integer getIsDelete() {
			return IsDelete;
		}

		/**
		 * @return the promotionMethod
		 */
		public final String getPromotionMethod() {
			return PromotionMethod;
		}

		/**
		 * @return the schoolId
		 */
		public final String getSchoolId() {
			return SchoolId;
		}

		/**
		 * @return the type
		 */
		public final Integer getType() {
			return Type;
		}

		/**
		 * @param id
		 *            the id to set
		 */
		public final void setId(String id) {
			Id = id;
		}

		public final void setIsDelete(Integer isDelete) {
			IsDelete = isDelete;
		}

		/**
		 * @param promotionMethod
		 *            the promotionMethod to set
		 */
		public final void setPromotionMethod(String promotionMethod) {
			PromotionMethod = promotionMethod;
		}

		/**
		 * @param schoolId
		 *            the schoolId to set
		 */
		public final void setSchoolId(String schoolId) {
			SchoolId = schoolId;
		}

		/**
		 * @param type
		 *            the type to set
		 */
		public final void setType(Integer type) {
			Type = type;
		}
	}
}

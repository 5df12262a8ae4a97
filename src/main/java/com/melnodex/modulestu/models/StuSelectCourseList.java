/*
 * Describes a list-valued model: the outer class is a BaseNetModel typed on a wildcard List of
 * DataBean, and DataBean is a Serializable bean whose snake_case fields are read and written
 * through matching getters and setters with no checks or derived values.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The wildcard List<? extends DataBean> lets code read elements as DataBean but add only null
 * through this type. Because DataBean is final, every non-null element is exactly a DataBean.
 */
public final class StuSelectCourseList
		extends
			BaseNetModel<List<? extends StuSelectCourseList.DataBean>>
		implements
			Serializable {
	/**
	 * Every String field starts as "" and every numeric field is a primitive, so a fresh bean
	 * reads 0 for counts and price, and nothing here is null unless a String setter is given null.
	 */
	public static final class DataBean implements Serializable {
		private String create_at = "";
		/**
		 * 课件套餐id
		 */
		private String courseware_packId = "";
		private String id = "";
		/**
		 * class_count, no_class_count and sign_up_count are separate ints, and no relation among
		 * them is enforced.
		 */
		private int class_count;
		private int	class_hour;
		private String mechanism_id = "";
		private String name = "";
		private String category = "";
		private String course_type = "";
		private String school_id = "";
		/**
		 * price is a long, so it holds whole numbers only, unlike the double in
		 * StuReturnPriceModel and the Double Amount in StuMakeupListModel.
		 */
		private long	price;
		private int	no_class_count;
		private int	sign_up_count;
		private int	status;

		public final String getCategory() {
			return category;
		}

		/**
		 * @return the class_count
		 */
		public final int getClass_count() {
			return class_count;
		}

		/**
		 * @return the class_hour
		 */
		public final int getClass_hour() {
			return class_hour;
		}

		public final String getCourse_type() {
			return course_type;
		}

		/**
		 * @return the courseware_packId
		 */
		public final String getCourseware_packId() {
			return courseware_packId;
		}

		public final String getCreate_at() {
			return create_at;
		}

		public final String getId() {
			return id;
		}

		public final String getMechanism_id() {
			return mechanism_id;
		}

		public final String getName() {
			return name;
		}

		/**
		 * @return the no_class_count
		 */
		public final int getNo_class_count() {
			return no_class_count;
		}

		/**
		 * @return the price
		 */
		public final long getPrice() {
			return price;
		}

		public final String getSchool_id() {
			return school_id;
		}

		/**
		 * @return the sign_up_count
		 */
		public final int getSign_up_count() {
			return sign_up_count;
		}

		public final int getStatus() {
			return status;
		}

		public final void setCategory(String category) {
			this.category = category;
		}

		/**
		 * @param class_count
		 *            the class_count to set
		 */
		public final void setClass_count(int class_count) {
			this.class_count = class_count;
		}

		/**
		 * @param class_hour
		 *            the class_hour to set
		 */
		public final void setClass_hour(int class_hour) {
			this.class_hour = class_hour;
		}

		public final void setCourse_type(String course_type) {
			this.course_type = course_type;
		}

		/**
		 * @param courseware_packId
		 *            the courseware_packId to set
		 */
		public final void setCourseware_packId(String courseware_packId) {
			this.courseware_packId = courseware_packId;
		}

		public final void setCreate_at(String create_at) {
			this.create_at = create_at;
		}

		public final void setId(String id) {
			this.id = id;
		}

		public final void setMechanism_id(String mechanism_id) {
			this.mechanism_id = mechanism_id;
		}

		public final void setName(String name) {
			this.name = name;
		}

		/**
		 * @param no_class_count
		 *            the no_class_count to set
		 */
		public final void setNo_class_count(int no_class_count) {
			this.no_class_count = no_class_count;
		}

		/**
		 * @param price
		 *            the price to set
		 */
		public final void setPrice(long price) {
			// Stores the value as given; negative numbers are not rejected.
			this.price = price;
		}

		public final void setSchool_id(String school_id) {
			this.school_id = school_id;
		}

		/**
		 * @param sign_up_count
		 *            the sign_up_count to set
		 */
		public final void setSign_up_count(int sign_up_count) {
			this.sign_up_count = sign_up_count;
		}

		public final void setStatus(int status) {
			this.status = status;
		}
	}
}

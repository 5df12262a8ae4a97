/*
 * Models one record with nested parts as Serializable beans. The outer model is a BaseNetModel
 * typed on DataBean, which holds scalar fields, a list of AccountBean entries and a single
 * UserBean. Every getter returns the stored field and every setter replaces it without checks.
 * String fields start as "" and StopTime and VipDay start at 0L and 0, while Account and User
 * start as null. Primitive int fields such as Status, Age, TotalNumber and UsedNumber default to 0
 * and cannot hold null.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The generic argument is DataBean itself, so the base model's type parameter resolves to the
 * single nested record below, not to a list.
 */
public final class StuSchoolStatusModel
		extends
			BaseNetModel<StuSchoolStatusModel.DataBean> implements Serializable {
	public static final class DataBean implements Serializable {
		/**
		 * No initializer, so getAccount returns null until setAccount runs; iterate only after a
		 * null check.
		 */
		private List<AccountBean>	Account;
		private String				Appt		= "";
		private String				BirthDate	= "";
		/**
		 * Held as a String here, unlike the Long CreateAt in StuMakeupListModel.ListBean.
		 */
		private String				CreateAt	= "";
		private String				Id			= "";
		private String				MechanismId	= "";
		private String				MechanismName	= "";
		private String				MechanismNickName	= "";
		private String				Remark		= "";
		private String				SchoolId	= "";
		private String				SchoolName	= "";
		private String				Sex			= "";
		/**
		 * Primitive int, so it reads 0 when never set and setStatus cannot take null, unlike the
		 * boxed StopTime below.
		 */
		private int					Status;
		private String				StopReason	= "";
		/**
		 * Boxed Long starting at 0L. setStopTime(null) stores null, and unboxing getStopTime()
		 * into a long then throws NullPointerException.
		 */
		private Long				StopTime	= 0L;
		/**
		 * Starts null, so getUser() needs a null check before any UserBean getter is called on its
		 * result.
		 */
		private UserBean			User;
		private String				UserCount	= "";
		private String				UserId		= "";
		private String				UserName	= "";

		/**
		 * Returns the stored list itself, so changes made through it alter this bean.
		 */
		public final List<AccountBean> getAccount() {
			return Account;
		}

		public final String getAppt() {
			return Appt;
		}

		public final String getBirthDate() {
			return BirthDate;
		}

		public final String getCreateAt() {
			return CreateAt;
		}

		public final String getId() {
			return Id;
		}

		public final String getMechanismId() {
			return MechanismId;
		}

		public final String getMechanismName() {
			return MechanismName;
		}

		/**
		 * @return the mechanismNickName
		 */
		public final String getMechanismNickName() {
			return MechanismNickName;
		}

		public final String getRemark() {
			return Remark;
		}

		public final String getSchoolId() {
			return SchoolId;
		}

		public final String getSchoolName() {
			return SchoolName;
		}

		public final String getSex() {
			return Sex;
		}

		public final int getStatus() {
			return Status;
		}

		public final String getStopReason() {
			return StopReason;
		}

		public final Long getStopTime() {
			return StopTime;
		}

		public final UserBean getUser() {
			return User;
		}

		public final String getUserCount() {
			return UserCount;
		}

		public final String getUserId() {
			return UserId;
		}

		public final String getUserName() {
			return UserName;
		}

		/**
		 * Stores the caller's list object without copying it.
		 */
		public final void setAccount(List<AccountBean> account) {
			Account = account;
		}

		public final void setAppt(String appt) {
			Appt = appt;
		}

		public final void setBirthDate(String birthDate) {
			BirthDate = birthDate;
		}

		public final void setCreateAt(String createAt) {
			CreateAt = createAt;
		}

		public final void setId(String id) {
			Id = id;
		}

		public final void setMechanismId(String mechanismId) {
			MechanismId = mechanismId;
		}

		public final void setMechanismName(String mechanismName) {
			MechanismName = mechanismName;
		}

		/**
		 * @param mechanismNickName
		 *            the mechanismNickName to set
		 */
		public final void setMechanismNickName(String mechanismNickName) {
			MechanismNickName = mechanismNickName;
		}

		public final void setRemark(String remark) {
			Remark = remark;
		}

		public final void setSchoolId(String schoolId) {
			SchoolId = schoolId;
		}

		public final void setSchoolName(String schoolName) {
			SchoolName = schoolName;
		}

		public final void setSex(String sex) {
			Sex = sex;
		}

		public final void setStatus(int status) {
			Status = status;
		}

		public final void setStopReason(String stopReason) {
			StopReason = stopReason;
		}

		public final void setStopTime(Long stopTime) {
			StopTime = stopTime;
		}

		public final void setUser(UserBean user) {
			User = user;
		}

		public final void setUserCount(String userCount) {
			UserCount = userCount;
		}

		public final void setUserId(String userId) {
			UserId = userId;
		}

		public final void setUserName(String userName) {
			UserName = userName;
		}

		/**
		 * One entry of DataBean's Account list. Strings start as "" and the two int counters start
		 * at 0. No code here relates TotalNumber to UsedNumber or keeps one within the other.
		 */
		public static final class AccountBean implements Serializable {
			private String AccountId = "";
			private String Category = "";
			private String ClassId = "";
			private String ClassName = "";
			private String CourseType = "";
			private String CreateAt = "";
			private int TotalNumber;
			private int UsedNumber;

			public final String getAccountId() {
				return AccountId;
			}

			public final String getCategory() {
				return Category;
			}

			/**
			 * @return the classId
			 */
			public final String getClassId() {
				return ClassId;
			}

			/**
			 * @return the className
			 */
			public final String getClassName() {
				return ClassName;
			}

			/**
			 * @return the courseType
			 */
			public final String getCourseType() {
				return CourseType;
			}

			/**
			 * @return the createAt
			 */
			public final String getCreateAt() {
				return CreateAt;
			}

			public final int getTotalNumber() {
				return TotalNumber;
			}

			public final int getUsedNumber() {
				return UsedNumber;
			}

			public final void setAccountId(String accountId) {
				AccountId = accountId;
			}

			public final void setCategory(String category) {
				Category = category;
			}

			/**
			 * @param classId
			 *            the classId to set
			 */
			public final void setClassId(String classId) {
				ClassId = classId;
			}

			/**
			 * @param className
			 *            the className to set
			 */
			public final void setClassName(String className) {
				ClassName = className;
			}

			/**
			 * @param courseType
			 *            the courseType to set
			 */
			public final void setCourseType(String courseType) {
				CourseType = courseType;
			}

			/**
			 * @param createAt
			 *            the createAt to set
			 */
			public final void setCreateAt(String createAt) {
				CreateAt = createAt;
			}

			public final void setTotalNumber(int totalNumber) {
				TotalNumber = totalNumber;
			}

			public final void setUsedNumber(int usedNumber) {
				UsedNumber = usedNumber;
			}
		}

		/**
		 * Nested user record; besides its settable fields it has two final strings that only the
		 * constructor assigns.
		 */
		public static final class UserBean implements Serializable {
			/**
			 * Age and Status are primitive ints, defaulting to 0 and unable to hold null.
			 */
			private int		Age;
			private String	Appt		= "";
			private String	Birthday	= "";
			private String	HeaderImage	= "";
			private String	Id			= "";
			private String	JpUserId	= "";
			private String	Name		= "";
			private String	Phone		= "";
			private String	Sex			= "";
			private int		Status;
			/**
			 * VipDay is a boxed Integer starting at 0 while VipEndTime is a String, and this class
			 * does nothing to keep the two consistent.
			 */
			private Integer	VipDay		= 0;
			private String	VipEndTime	= "";

			/**
			 * Java requires each blank final field to be assigned exactly once in every
			 * constructor, so both assignments must stay here. Since no setter exists for these
			 * fields, objects built through this constructor keep both as "".
			 */
			public UserBean() {
				studentNumber = "";
				studentCode = "";
			}

			/**
			 * @return the studentNumber
			 */
			public final String getStudentNumber() {
				return studentNumber;
			}

			/**
			 * Declared after its getter, which Java allows because field order inside a class does
			 * not limit which methods may read the field.
			 */
			private final String	studentNumber;
			
			/**
			 * @return the studentCode
			 */
			public final String getStudentCode() {
				return studentCode;
			}

			private final String	studentCode;

			public final int getAge() {
				return Age;
			}

			public final String getAppt() {
				return Appt;
			}

			public final String getBirthday() {
				return Birthday;
			}

			/**
			 * @return the headerImage
			 */
			public final String getHeaderImage() {
				return HeaderImage;
			}

			public final String getId() {
				return Id;
			}

			public final String getJpUserId() {
				return JpUserId;
			}

			public final String getName() {
				return Name;
			}

			public final String getPhone() {
				return Phone;
			}

			public final String getSex() {
				return Sex;
			}

			public final int getStatus() {
				return Status;
			}

			public final Integer getVipDay() {
				return VipDay;
			}

			public final String getVipEndTime() {
				return VipEndTime;
			}

			public final void setAge(int age) {
				Age = age;
			}

			public final void setAppt(String appt) {
				Appt = appt;
			}

			public final void setBirthday(String birthday) {
				Birthday = birthday;
			}

			/**
			 * @param headerImage
			 *            the headerImage to set
			 */
			public final void setHeaderImage(String headerImage) {
				HeaderImage = headerImage;
			}

			public final void setId(String id) {
				Id = id;
			}

			public final void setJpUserId(String jpUserId) {
				JpUserId = jpUserId;
			}

			public final void setName(String name) {
				Name = name;
			}

			public final void setPhone(String phone) {
				Phone = phone;
			}

			public final void setSex(String sex) {
				Sex = sex;
			}

			public final void setStatus(int status) {
				Status = status;
			}

			public final void setVipDay(Integer vipDay) {
				VipDay = vipDay;
			}

			public final void setVipEndTime(String vipEndTime) {
				VipEndTime = vipEndTime;
			}
		}
	}
}

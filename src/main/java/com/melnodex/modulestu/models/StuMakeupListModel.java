/*
 * Holds a list of records as plain Serializable beans. The outer model is a BaseNetModel typed on
 * the nested DataBean. DataBean carries five counter fields plus a List of ListBean rows, and each
 * ListBean carries a RemedialUrls list of MakeupAffix items. Nothing here computes or validates
 * anything: every getter returns the stored field and every setter overwrites it without checks.
 * Numeric and String fields start at 0, 0.0, 0L or "", but the two list fields start as null, so
 * readers must null-check the lists even on a freshly built object.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The generic argument is the nested DataBean, so anything BaseNetModel declares in terms of its
 * type parameter is typed as DataBean in this model, and reshaping DataBean changes that typed
 * data for every caller.
 */
public final class StuMakeupListModel extends BaseNetModel<StuMakeupListModel.DataBean>
		implements Serializable {
	/**
	 * Container for the row list and five boxed Integer counters. The counters start at 0, so an
	 * unfilled bean reads 0. Each setter stores null as given, though, and unboxing such a getter
	 * result into an int then throws NullPointerException.
	 */
	public static final class DataBean implements Serializable {
		private Integer		Limit		= 0;
		/**
		 * The field has the same name as the java.util.List type it holds. Java resolves type
		 * positions and variable positions separately, so List<ListBean> in the declarations below
		 * still means the interface. The field has no initializer, so a new DataBean returns null
		 * from getList.
		 */
		private List<ListBean>	List;
		private Integer		Nums		= 0;
		private Integer		Page		= 0;
		private Integer		Skip		= 0;
		private Integer		TotalPage	= 0;

		public final Integer getLimit() {
			return Limit;
		}

		/**
		 * Returns the stored reference itself, so edits made through the returned list change this
		 * bean's rows, and the result is null until setList runs.
		 */
		public final List<ListBean> getList() {
			return List;
		}

		public final Integer getNums() {
			return Nums;
		}

		public final Integer getPage() {
			return Page;
		}

		public final Integer getSkip() {
			return Skip;
		}

		public final Integer getTotalPage() {
			return TotalPage;
		}

		public final void setLimit(Integer limit) {
			Limit = limit;
		}

		/**
		 * Keeps the caller's list object rather than copying it, so later changes the caller makes
		 * to that list are visible here.
		 */
		public final void setList(List<ListBean> list) {
			List = list;
		}

		public final void setNums(Integer nums) {
			Nums = nums;
		}

		public final void setPage(Integer page) {
			Page = page;
		}

		public final void setSkip(Integer skip) {
			Skip = skip;
		}

		public final void setTotalPage(Integer totalPage) {
			TotalPage = totalPage;
		}
	}

	/**
	 * One element of DataBean's list. Strings default to "", Integer and Long fields to 0 and 0L,
	 * and Amount to 0.0, so only RemedialUrls can be null on an object that no setter has touched.
	 */
	public static final class ListBean implements Serializable {
		/**
		 * Amount is a boxed Double, so arithmetic on it follows floating-point rounding, and a
		 * null stored here makes unboxing fail with NullPointerException.
		 */
		private Double		Amount		= 0.0;
		private String		Category	= "";
		private Integer		CheckStatus	= 0;
		private String		ClassDirectorId	= "";
		private String		ClassDirectorName	= "";
		private String		ClassId		= "";
		private Integer		ClassLevel	= 0;
		private String		ClassName	= "";
		private String		ClassNo		= "";
		private Integer		ClassSpeed	= 0;
		private String		ClassTimeTableId	= "";
		private String		CourseType	= "";
		/**
		 * Time-like fields in this class are Long values starting at 0L, whereas the CreateAt of
		 * StuSchoolStatusModel.DataBean is a String, so values cannot move between the two models
		 * without conversion.
		 */
		private Long		CreateAt	= 0L;
		private Long		DismissClassTime	= 0L;
		private String		Id			= "";
		private Integer		IsConvention	= 0;
		private Integer		IsPass		= 0;
		private Integer		LessonHour	= 0;
		private String		RemedialOptTeacherId	= "";
		private String		RemedialOptTeacherName	= "";
		private Long		RemedialOptTime	= 0L;
		private String		RemedialRemark	= "";
		private Integer		RemedialStatus	= 0;
		private String		RemedialTeacherId	= "";
		private String		RemedialTeacherName	= "";
		private Long		RemedialTime	= 0L;
		/**
		 * The only field of ListBean without an initializer, so it stays null until
		 * setRemedialUrls runs, and code that iterates it must check for null first.
		 */
		private List<MakeupAffix>	RemedialUrls;
		private Long		ScheduleEndTime	= 0L;
		private Long		ScheduleTime	= 0L;
		private String		SchoolId	= "";
		private String		StudentId	= "";
		private String		StudentName	= "";
		private String		TeacherId	= "";
		private String		TeacherName	= "";
		private Long		UpdateAt	= 0L;

		public final Double getAmount() {
			return Amount;
		}

		public final String getCategory() {
			return Category;
		}

		public final Integer getCheckStatus() {
			return CheckStatus;
		}

		public final String getClassDirectorId() {
			return ClassDirectorId;
		}

		public final String getClassDirectorName() {
			return ClassDirectorName;
		}

		public final String getClassId() {
			return ClassId;
		}

		public final Integer getClassLevel() {
			return ClassLevel;
		}

		public final String getClassName() {
			return ClassName;
		}

		public final String getClassNo() {
			return ClassNo;
		}

		public final Integer getClassSpeed() {
			return ClassSpeed;
		}

		public final String getClassTimeTableId() {
			return ClassTimeTableId;
		}

		public final String getCourseType() {
			return CourseType;
		}

		public final Long getCreateAt() {
			return CreateAt;
		}

		public final Long getDismissClassTime() {
			return DismissClassTime;
		}

		public final String getId() {
			return Id;
		}

		public final Integer getIsConvention() {
			return IsConvention;
		}

		public final Integer getIsPass() {
			return IsPass;
		}

		public final Integer getLessonHour() {
			return LessonHour;
		}

		public final String getRemedialOptTeacherId() {
			return RemedialOptTeacherId;
		}

		public final String getRemedialOptTeacherName() {
			return RemedialOptTeacherName;
		}

		public final Long getRemedialOptTime() {
			return RemedialOptTime;
		}

		public final String getRemedialRemark() {
			return RemedialRemark;
		}

		public final Integer getRemedialStatus() {
			return RemedialStatus;
		}

		public final String getRemedialTeacherId() {
			return RemedialTeacherId;
		}

		public final String getRemedialTeacherName() {
			return RemedialTeacherName;
		}

		public final Long getRemedialTime() {
			return RemedialTime;
		}

		/**
		 * Hands out the live list, not a copy, so callers share it with this bean.
		 */
		public final List<MakeupAffix> getRemedialUrls() {
			return RemedialUrls;
		}

		public final Long getScheduleEndTime() {
			return ScheduleEndTime;
		}

		public final Long getScheduleTime() {
			return ScheduleTime;
		}

		public final String getSchoolId() {
			return SchoolId;
		}

		public final String getStudentId() {
			return StudentId;
		}

		public final String getStudentName() {
			return StudentName;
		}

		public final String getTeacherId() {
			return TeacherId;
		}

		public final String getTeacherName() {
			return TeacherName;
		}

		public final Long getUpdateAt() {
			return UpdateAt;
		}

		/**
		 * Accepts null and stores it, replacing the 0.0 default.
		 */
		public final void setAmount(Double amount) {
			Amount = amount;
		}

		public final void setCategory(String category) {
			Category = category;
		}

		public final void setCheckStatus(Integer checkStatus) {
			CheckStatus = checkStatus;
		}

		public final void setClassDirectorId(String classDirectorId) {
			ClassDirectorId = classDirectorId;
		}

		public final void setClassDirectorName(String classDirectorName) {
			ClassDirectorName = classDirectorName;
		}

		public final void setClassId(String classId) {
			ClassId = classId;
		}

		public final void setClassLevel(Integer classLevel) {
			ClassLevel = classLevel;
		}

		public final void setClassName(String className) {
			ClassName = className;
		}

		public final void setClassNo(String classNo) {
			ClassNo = classNo;
		}

		public final void setClassSpeed(Integer classSpeed) {
			ClassSpeed = classSpeed;
		}

		public final void setClassTimeTableId(String classTimeTableId) {
			ClassTimeTableId = classTimeTableId;
		}

		public final void setCourseType(String courseType) {
			CourseType = courseType;
		}

		public final void setCreateAt(Long createAt) {
			CreateAt = createAt;
		}

		public final void setDismissClassTime(Long dismissClassTime) {
			DismissClassTime = dismissClassTime;
		}

		public final void setId(String id) {
			Id = id;
		}

		public final void setIsConvention(Integer isConvention) {
			IsConvention = isConvention;
		}

		public final void setIsPass(Integer isPass) {
			IsPass = isPass;
		}

		public final void setLessonHour(Integer lessonHour) {
			LessonHour = lessonHour;
		}

		public final void setRemedialOptTeacherId(String remedialOptTeacherId) {
			RemedialOptTeacherId = remedialOptTeacherId;
		}

		public final void setRemedialOptTeacherName(
				String remedialOptTeacherName) {
			RemedialOptTeacherName = remedialOptTeacherName;
		}

		public final void setRemedialOptTime(Long remedialOptTime) {
			RemedialOptTime = remedialOptTime;
		}

		public final void setRemedialRemark(String remedialRemark) {
			RemedialRemark = remedialRemark;
		}

		/**
		 * There is no range check on this value, so any Integer, including null, is stored.
		 */
		public final void setRemedialStatus(Integer remedialStatus) {
			RemedialStatus = remedialStatus;
		}

		public final void setRemedialTeacherId(String remedialTeacherId) {
			RemedialTeacherId = remedialTeacherId;
		}

		public final void setRemedialTeacherName(String remedialTeacherName) {
			RemedialTeacherName = remedialTeacherName;
		}

		public final void setRemedialTime(Long remedialTime) {
			RemedialTime = remedialTime;
		}

		public final void setRemedialUrls(List<MakeupAffix> remedialUrls) {
			RemedialUrls = remedialUrls;
		}

		public final void setScheduleEndTime(Long scheduleEndTime) {
			ScheduleEndTime = scheduleEndTime;
		}

		public final void setScheduleTime(Long scheduleTime) {
			ScheduleTime = scheduleTime;
		}

		public final void setSchoolId(String schoolId) {
			SchoolId = schoolId;
		}

		public final void setStudentId(String studentId) {
			StudentId = studentId;
		}

		public final void setStudentName(String studentName) {
			StudentName = studentName;
		}

		public final void setTeacherId(String teacherId) {
			TeacherId = teacherId;
		}

		public final void setTeacherName(String teacherName) {
			TeacherName = teacherName;
		}

		public final void setUpdateAt(Long updateAt) {
			UpdateAt = updateAt;
		}
	}
}

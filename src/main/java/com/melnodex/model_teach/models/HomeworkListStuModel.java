/*
 * Describes a list payload of student records. Each DataBean holds identity, contact and location
 * strings, a follow-up teacher and an audition course id, plus int and long status, sign and time
 * values. Strings start as "" and numbers at 0, except stuSign, which starts at 1. The beans only
 * store and return values, with no checks or call order.
 */
package com.melnodex.model_teach.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 作业详情的学生表信息
 *
 */
public final class HomeworkListStuModel extends BaseNetModel<List<? extends HomeworkListStuModel.DataBean>> implements Serializable {


    /**
     * The outer payload is List<? extends DataBean>, so elements read as DataBean, but nothing
     * except null can be added through that view.
     */
    public final static class DataBean implements Serializable {

        private String Id = "";
        private String Name = "";
        private String Phone = "";
        private String HeaderImage = "";
        private String Sex = "";
        private String IdCard = "";
        private String Birthday = "";
        private String Province = "";
        private String City = "";
        private String District = "";
        private String Appt = "";
        /**
         * Status is an int in this model, so an unset bean reads 0.
         */
        private int Status;
        private String FollowTeacher = "";
        private String ClueAuditionCourseId = "";
        /**
         * age and stuSign are the only lower-case field names, and that exact spelling is what
         * name-based mapping sees. setAge and setStuSign need "this." because their parameters
         * share the field names; without it, each would assign the parameter to itself.
         */
        private int age;
        private int CueStatus;
        /**
         * ApplyTime is a long with no unit fixed by this class, and a fresh bean returns 0.
         */
        private long ApplyTime;
        /**
         * IsSign starts at 0 while stuSign starts at 1, so the two sign values disagree on an
         * untouched bean: new DataBean() gives getIsSign() 0 and getStuSign() 1. Neither can be
         * assumed to mirror the other.
         */
        private int IsSign;
        private int stuSign = 1;

        public final int getAge() {
            return age;
        }

        public final long getApplyTime() {
            return ApplyTime;
        }

        public final String getAppt() {
            return Appt;
        }

        public final String getBirthday() {
            return Birthday;
        }

        public final String getCity() {
            return City;
        }

        public final String getClueAuditionCourseId() {
            return ClueAuditionCourseId;
        }

        public final int getCueStatus() {
            return CueStatus;
        }

        public final String getDistrict() {
            return District;
        }

        public final String getFollowTeacher() {
            return FollowTeacher;
        }

        public final String getHeaderImage() {
            return HeaderImage;
        }

        public final String getId() {
            return Id;
        }

        public final String getIdCard() {
            return IdCard;
        }

        public final int getIsSign() {
            return IsSign;
        }

        public final String getName() {
            return Name;
        }

        public final String getPhone() {
            return Phone;
        }

        public final String getProvince() {
            return Province;
        }

        public final String getSex() {
            return Sex;
        }

        public final int getStatus() {
            return Status;
        }

        public final int getStuSign() {
            return stuSign;
        }

        public final void setAge(int age) {
            this.age = age;
        }

        public final void setApplyTime(long applyTime) {
            ApplyTime = applyTime;
        }

        public final void setAppt(String appt) {
            Appt = appt;
        }

        public final void setBirthday(String birthday) {
            Birthday = birthday;
        }

        public final void setCity(String city) {
            City = city;
        }

        public final void setClueAuditionCourseId(String clueAuditionCourseId) {
            ClueAuditionCourseId = clueAuditionCourseId;
        }

        public final void setCueStatus(int cueStatus) {
            CueStatus = cueStatus;
        }

        public final void setDistrict(String district) {
            District = district;
        }

        public final void setFollowTeacher(String followTeacher) {
            FollowTeacher = followTeacher;
        }

        public final void setHeaderImage(String headerImage) {
            HeaderImage = headerImage;
        }

        public final void setId(String id) {
            Id = id;
        }

        public final void setIdCard(String idCard) {
            IdCard = idCard;
        }

        public final void setIsSign(int isSign) {
            IsSign = isSign;
        }

        public final void setName(String name) {
            Name = name;
        }

        public final void setPhone(String phone) {
            Phone = phone;
        }

        public final void setProvince(String province) {
            Province = province;
        }

        public final void setSex(String sex) {
            Sex = sex;
        }

        public final void setStatus(int status) {
            Status = status;
        }

        public final void setStuSign(int stuSign) {
            this.stuSign = stuSign;
        }
    }
}

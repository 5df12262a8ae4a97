/*
 * Wraps a list of person records as the payload of a BaseNetModel; each record carries contact,
 * identity, birth and address fields plus an age and a status code. Every String field starts as
 * an empty string and every int as 0, so a record that is never filled still returns non-null
 * values from all getters. Each getter and setter only reads or writes its matching field, with no
 * checks or conversions.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class HomeworkListStuModel extends BaseNetModel<List<HomeworkListStuModel.DataBean>> implements Serializable {

    public static final class DataBean implements Serializable{

        private String Id = "";
        private String HeaderImage = "";
        private String Phone = "";
        private String Name = "";
        /**
         * Stored as a bare int with no range enforced, so any value passed to setStatus is kept as
         * given.
         */
        private int Status;
        private String Sex = "";
        private String IdCard = "";
        /**
         * Lower-case unlike its neighbours; with no serialVersionUID declared, renaming or
         * retyping any field here changes the default one Java serialization computes, so
         * instances serialized before the change cannot be read back.
         */
        private int age;
        /**
         * Kept as text with no parsing, so nothing makes it agree with age; the two are set
         * separately.
         */
        private String Birthday = "";
        private String Province = "";
        private String City = "";
        private String District = "";
        private String Appt = "";

        public final int getAge() {
            return age;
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

        public final String getDistrict() {
            return District;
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

        public final void setAge(int age) {
            this.age = age;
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

        public final void setDistrict(String district) {
            District = district;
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
    }
}

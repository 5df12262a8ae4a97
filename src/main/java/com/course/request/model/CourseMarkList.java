/*
 * Defines a network response model whose payload is a list of DataBean records, each holding one
 * entry's descriptive fields, price, status and timestamps. The record is a plain bean of getters
 * and setters with no checks or logic between fields. Both the outer model and the record
 * implement Serializable, so a parsed list can be stored or passed whole.
 */
package com.course.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The generic argument fixes the payload type carried by BaseNetModel to a list of DataBean.
 */
public final class CourseMarkList extends BaseNetModel<List<? extends CourseMarkList.DataBean>> implements Serializable {

    /**
     * Being a static nested class, it holds no reference to an outer instance, so serializing a
     * record does not also serialize a CourseMarkList.
     */
    public final static class DataBean implements Serializable {

        /**
         * String fields start non-null, so a getter returns a non-null value unless a setter has
         * stored null; no setter checks its argument.
         */
        private String PackId = "";
        private String CpId = "";
        private String Category = "";
        private String Name = "";
        private String Description = "";
        private String ClassHourArr = "";
        /**
         * Price and Status are plain ints that default to 0 until set.
         */
        private int Price;
        private String AuthorName = "";
        private String ExampleAudioURL = "";
        private int Status;
        private String CoverImgUrl = "";
        private String CreateAt = "";
        private String UpdateAt = "";

        public final String getPackId() {
            return PackId;
        }

        public final void setPackId(String PackId) {
            this.PackId = PackId;
        }

        public final String getCpId() {
            return CpId;
        }

        public final void setCpId(String CpId) {
            this.CpId = CpId;
        }

        public final String getCategory() {
            return Category;
        }

        public final void setCategory(String Category) {
            this.Category = Category;
        }

        public final String getName() {
            return Name;
        }

        public final void setName(String Name) {
            this.Name = Name;
        }

        public final String getDescription() {
            return Description;
        }

        public final void setDescription(String Description) {
            this.Description = Description;
        }

        public final String getClassHourArr() {
            return ClassHourArr;
        }

        /**
         * Assigns without this because the parameter name differs in case from the field, so it
         * cannot shadow it.
         */
        public final void setClassHourArr(String classHourArr) {
            ClassHourArr = classHourArr;
        }

        public final int getPrice() {
            return Price;
        }

        public final void setPrice(int Price) {
            this.Price = Price;
        }

        public final String getAuthorName() {
            return AuthorName;
        }

        public final void setAuthorName(String AuthorName) {
            this.AuthorName = AuthorName;
        }

        public final String getExampleAudioURL() {
            return ExampleAudioURL;
        }

        public final void setExampleAudioURL(String ExampleAudioURL) {
            this.ExampleAudioURL = ExampleAudioURL;
        }

        public final int getStatus() {
            return Status;
        }

        public final void setStatus(int Status) {
            this.Status = Status;
        }

        public final String getCoverImgUrl() {
            return CoverImgUrl;
        }

        public final void setCoverImgUrl(String CoverImgUrl) {
            this.CoverImgUrl = CoverImgUrl;
        }

        public final String getCreateAt() {
            return CreateAt;
        }

        public final void setCreateAt(String CreateAt) {
            this.CreateAt = CreateAt;
        }

        public final String getUpdateAt() {
            return UpdateAt;
        }

        public final void setUpdateAt(String UpdateAt) {
            this.UpdateAt = UpdateAt;
        }
    }
}

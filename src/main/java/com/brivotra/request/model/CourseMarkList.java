/*
 * Describes a list of course entries. CourseMarkList passes List<? extends DataBean> to
 * BaseNetModel as its type argument. Each DataBean holds the string ids PackId and CpId,
 * descriptive text, URLs, and creation and update stamps as strings, plus integer Price and
 * Status, each with a plain getter and setter.
 */
package com.brivotra.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Because DataBean is final, the wildcard admits only DataBean lists. Through this type the list
 * is read-only to the compiler: get yields a DataBean, but add accepts nothing except null.
 */
public final class CourseMarkList extends BaseNetModel<List<? extends CourseMarkList.DataBean>>  implements Serializable {
    /**
     * Static nested and Serializable, with strings defaulting to "" and ints to 0; setters store
     * any value as given, null included.
     */
    public static final class DataBean implements Serializable  {

            private String PackId = "";
            private String CpId = "";
            private String Category = "";
            private String Name = "";
            private String Description = "";
            /**
             * ClassHourArr is a single String, so input under this key must be a string value; a
             * reflective mapper such as Gson fails on a JSON array here.
             */
            private String ClassHourArr = "";
            private String AuthorName = "";
            private String ExampleAudioURL = "";
            private String CoverImgUrl = "";
            /**
             * CreateAt and UpdateAt are plain strings with no parsing, so nothing checks that
             * UpdateAt is not earlier than CreateAt.
             */
            private String CreateAt = "";
            private String UpdateAt = "";
            /**
             * Price and Status default to 0 when unset, which cannot be told apart from a real 0;
             * neither is range-checked.
             */
            private int Price ;
            private int Status ;

            public final String getPackId() {
                return PackId;
            }

            public final void setPackId(String value) {
                this.PackId = value;
            }

            public final String getCpId() {
                return CpId;
            }

            public final void setCpId(String value) {
                this.CpId = value;
            }

            public final String getCategory() {
                return Category;
            }

            public final void setCategory(String value) {
                this.Category = value;
            }

            public final String getName() {
                return Name;
            }

            public final void setName(String value) {
                this.Name = value;
            }

            public final String getDescription() {
                return Description;
            }

            public final void setDescription(String value) {
                this.Description = value;
            }

            public final String getClassHourArr() {
                return ClassHourArr;
            }

            public final void setClassHourArr(String value) {
                this.ClassHourArr = value;
            }

            public final int getPrice() {
                return Price;
            }

            public final void setPrice(int value) {
                this.Price = value;
            }

            public final String getAuthorName() {
                return AuthorName;
            }

            public final void setAuthorName(String value) {
                this.AuthorName = value;
            }

            public final String getExampleAudioURL() {
                return ExampleAudioURL;
            }

            public final void setExampleAudioURL(String value) {
                this.ExampleAudioURL = value;
            }

            public final int getStatus() {
                return Status;
            }

            public final void setStatus(int value) {
                this.Status = value;
            }

            public final String getCoverImgUrl() {
                return CoverImgUrl;
            }

            public final void setCoverImgUrl(String value) {
                this.CoverImgUrl = value;
            }

            public final String getCreateAt() {
                return CreateAt;
            }

            public final void setCreateAt(String value) {
                this.CreateAt = value;
            }

            public final String getUpdateAt() {
                return UpdateAt;
            }

            public final void setUpdateAt(String value) {
                this.UpdateAt = value;
            }


    }
}

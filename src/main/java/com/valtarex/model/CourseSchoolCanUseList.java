/*
 * Holds a response whose payload, given as the type argument of BaseNetModel, is a DataBean
 * wrapping a list of ListBean course records. Every class here is a plain mutable bean. Fields are
 * read and written only through paired getters and setters, with no validation and no derived
 * values. String fields start as empty strings, numeric fields as zero and isHave as 1, so a
 * record that was never populated still answers without null for those fields; the list itself has
 * no such default.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 当前学校可用课程列表
 */
public final class CourseSchoolCanUseList extends BaseNetModel<CourseSchoolCanUseList.DataBean> implements Serializable {

    /**
     * This is the only layer between the response and the course records. Both nested classes are
     * static, so they can be created without an outer instance and serialized on their own.
     */
    public static final class DataBean implements Serializable {

        /**
         * There is no initializer, so getList returns null until setList runs; callers must check
         * for null as well as for an empty list.
         */
        private List<ListBean> list;

        public final List<ListBean> getList() {
            return list;
        }

        public final void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    /**
     * One course record. It must stay Serializable because it is reachable from a Serializable
     * DataBean; a non-serializable element would make Java serialization of the whole graph throw
     * NotSerializableException.
     */
    public static final class ListBean implements Serializable {

        private String Id = "";
        /**
         * create_at and CreateAt, like update_at and UpdateAt, are separate fields with separate
         * accessors; setting one leaves the other unchanged.
         */
        private String create_at = "";
        private String update_at = "";
        private String CpId = "";
        private String PackId = "";
        private String Pid = "";
        private String Category = "";
        private String Name = "";
        private String Description = "";
        private String ClassHourArr = "";
        /**
         * Price, ExpiryTime, Level and Status are primitives, so they read as 0 when never set and
         * can never be null.
         */
        private int Price;
        private String AuthorName = "";
        private String ExampleAudioURL = "";
        private String CoverImgUrl = "";
        private String CreateAt = "";
        private String UpdateAt = "";
        private long ExpiryTime;
        /**
         * Starts at 1 rather than 0, so a record built without calling setHave reports 1.
         */
        private int isHave = 1;
        private int Level;
        private int Status;

        public final String getAuthorName() {
            return AuthorName;
        }

        public final void setAuthorName(String authorName) {
            AuthorName = authorName;
        }

        public final String getCategory() {
            return Category;
        }

        public final void setCategory(String category) {
            Category = category;
        }

        public final String getClassHourArr() {
            return ClassHourArr;
        }

        public final void setClassHourArr(String classHourArr) {
            ClassHourArr = classHourArr;
        }

        public final String getCoverImgUrl() {
            return CoverImgUrl;
        }

        public final void setCoverImgUrl(String coverImgUrl) {
            CoverImgUrl = coverImgUrl;
        }

        public final String getCpId() {
            return CpId;
        }

        public final void setCpId(String cpId) {
            CpId = cpId;
        }

        public final String getCreateAt() {
            return CreateAt;
        }

        public final void setCreateAt(String createAt) {
            CreateAt = createAt;
        }

        public final String getCreate_at() {
            return create_at;
        }

        public final void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public final String getDescription() {
            return Description;
        }

        public final void setDescription(String description) {
            Description = description;
        }

        public final String getExampleAudioURL() {
            return ExampleAudioURL;
        }

        public final void setExampleAudioURL(String exampleAudioURL) {
            ExampleAudioURL = exampleAudioURL;
        }

        public final long getExpiryTime() {
            return ExpiryTime;
        }

        public final void setExpiryTime(long expiryTime) {
            ExpiryTime = expiryTime;
        }

        public final String getId() {
            return Id;
        }

        public final void setId(String id) {
            Id = id;
        }

        public final int getLevel() {
            return Level;
        }

        public final void setLevel(int level) {
            Level = level;
        }

        public final String getName() {
            return Name;
        }

        public final void setName(String name) {
            Name = name;
        }

        public final String getPackId() {
            return PackId;
        }

        public final void setPackId(String packId) {
            PackId = packId;
        }

        public final String getPid() {
            return Pid;
        }

        public final void setPid(String pid) {
            Pid = pid;
        }

        public final int getPrice() {
            return Price;
        }

        public final void setPrice(int price) {
            Price = price;
        }

        public final int getStatus() {
            return Status;
        }

        public final void setStatus(int status) {
            Status = status;
        }

        public final String getUpdateAt() {
            return UpdateAt;
        }

        public final void setUpdateAt(String updateAt) {
            UpdateAt = updateAt;
        }

        public final String getUpdate_at() {
            return update_at;
        }

        public final void setUpdate_at(String update_at) {
            this.update_at = update_at;
        }

        /**
         * The accessor pair is isHave()/setHave(int) rather than getIsHave/setIsHave. It returns
         * the int itself, not a boolean, so callers compare the number.
         */
        public final int isHave() {
            return isHave;
        }

        public final void setHave(int have) {
            isHave = have;
        }
    }
}

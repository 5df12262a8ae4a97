/*
 * Models the course market list. BaseNetModel is bound to List<DataBean>, and each DataBean
 * describes one market entry with ids, category, text, level, price, class hours, author, media
 * URLs, timestamps, expiry and status. String fields start empty and numbers start at 0, and
 * accessors only store and return values. Unlike CourseList, the list type has no wildcard, so
 * elements can be added through it.
 */
package com.course.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 课程市场课程列表
 */
public final class CourseMarketList extends BaseNetModel<List<CourseMarketList.DataBean>> implements Serializable {
    /**
     * Field names here are PascalCase, unlike the snake_case beans beside it. Under default Java
     * serialization they are part of the stored form, so renaming them changes what can be read
     * back.
     */
    public static final class DataBean implements Serializable {

        private String CpId = "";// cpid
        private String PackId = "";// 包id
        private String Pid = "";// Pid
        private String Category = "";// 分类
        private String Name = "";// 名称
        private String Description = "";// 简介
        private int Level;// Level
        /**
         * Price is an int here, while CourseDetail and CourseList use a long. A value copied into
         * those beans widens, and a long copied here needs a cast that can truncate.
         */
        private int Price;// Price
        /**
         * Class hours are a single String, and this bean has no numeric field like CourseList's
         * class_hour.
         */
        private String ClassHourArr = "";// 课时
        private String AuthorName = "";// 作者名称
        /**
         * URLs are plain Strings and are not checked when set.
         */
        private String ExampleAudioURL = "";// 示例音频url
        private String CoverImgUrl = "";// 封面图标url
        /**
         * The timestamps are Strings while ExpiryTime is a long, so the two kinds cannot be
         * compared without parsing.
         */
        private String CreateAt = "";// 创建日期
        private String UpdateAt = "";// 更新日期
        /**
         * ExpiryTime, ExpiryTimeString and ExpiryStatus are set separately; nothing in the class
         * derives one from another or keeps them in step.
         */
        private long ExpiryTime;// 到期日期
        private int Status;// Status
        private String ExpiryTimeString = "";// ExpiryTimeString
        private String ExpiryStatus = "";// 到期状态
        public final String getCpId() {
            return this.CpId;
        }

        public final void setCpId(String str) {
            this.CpId = str;
        }

        public final String getPackId() {
            return this.PackId;
        }

        public final void setPackId(String str) {
            this.PackId = str;
        }

        public final String getPid() {
            return this.Pid;
        }

        public final void setPid(String str) {
            this.Pid = str;
        }

        public final String getCategory() {
            return this.Category;
        }

        public final void setCategory(String str) {
            this.Category = str;
        }

        public final String getName() {
            return this.Name;
        }

        public final void setName(String str) {
            this.Name = str;
        }

        public final String getDescription() {
            return this.Description;
        }

        public final void setDescription(String str) {
            this.Description = str;
        }

        public final int getLevel() {
            return this.Level;
        }

        public final void setLevel(int i) {
            this.Level = i;
        }

        public final int getPrice() {
            return this.Price;
        }

        public final void setPrice(int i) {
            this.Price = i;
        }

        public final String getClassHourArr() {
            return this.ClassHourArr;
        }

        public final void setClassHourArr(String str) {
            this.ClassHourArr = str;
        }

        public final String getAuthorName() {
            return this.AuthorName;
        }

        public final void setAuthorName(String str) {
            this.AuthorName = str;
        }

        public final String getExampleAudioURL() {
            return this.ExampleAudioURL;
        }

        public final void setExampleAudioURL(String str) {
            this.ExampleAudioURL = str;
        }

        public final String getCoverImgUrl() {
            return this.CoverImgUrl;
        }

        public final void setCoverImgUrl(String str) {
            this.CoverImgUrl = str;
        }

        public final String getCreateAt() {
            return this.CreateAt;
        }

        public final void setCreateAt(String str) {
            this.CreateAt = str;
        }

        public final String getUpdateAt() {
            return this.UpdateAt;
        }

        public final void setUpdateAt(String str) {
            this.UpdateAt = str;
        }

        public final long getExpiryTime() {
            return this.ExpiryTime;
        }

        public final void setExpiryTime(long j) {
            this.ExpiryTime = j;
        }

        public final int getStatus() {
            return this.Status;
        }

        public final void setStatus(int i) {
            this.Status = i;
        }

        public final String getExpiryTimeString() {
            return this.ExpiryTimeString;
        }

        public final void setExpiryTimeString(String str) {
            this.ExpiryTimeString = str;
        }

        public final String getExpiryStatus() {
            return ExpiryStatus;
        }

        /**
         * Assigns the field directly without this, which works because the parameter name differs
         * from the field name in case.
         */
        public final void setExpiryStatus(String expiryStatus) {
            ExpiryStatus = expiryStatus;
        }
    }
}

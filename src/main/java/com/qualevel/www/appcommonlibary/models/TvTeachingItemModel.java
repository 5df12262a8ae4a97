/*
 * Holds a list of DataBean entries wrapped in BaseNetModel, each carrying identifiers (PackId,
 * CpId, Pid), descriptive Strings, ExpiryTime, Level and Status. The class only stores and returns
 * values. It has no toString, so printing a bean shows the default class name and hash.
 */
package com.qualevel.www.appcommonlibary.models;

import java.io.Serializable;
import java.util.List;

public class TvTeachingItemModel extends BaseNetModel<List<TvTeachingItemModel.DataBean>> implements Serializable {

    /**
     * Every field starts with a capital letter, so the setters assign without this; the lowercase
     * parameter names already keep field and parameter apart.
     */
    public static class DataBean implements Serializable {
        private String PackId;
        private String Name;
        private String CoverImgUrl;
        private String Description;
        private String AuthorName;
        private String CpId;
        private String ExampleAudioURL;
        /**
         * ClassHourArr is a single String; nothing here splits or parses it into a list, so
         * callers that need its parts must parse it themselves.
         */
        private String ClassHourArr;
        private String CreateAt;
        private String Pid;
        /**
         * ExpiryTime is a long with no unit fixed in this class, while CreateAt and UpdateAt are
         * Strings, so comparing expiry against creation needs conversion.
         */
        private long ExpiryTime;
        private String UpdateAt;
        private String Category;
        /**
         * Level and Status are ints that default to 0; nothing here restricts their range or names
         * their values.
         */
        private int Level;
        private int Status;

        public String getAuthorName() {
            return AuthorName;
        }

        public String getCategory() {
            return Category;
        }

        public String getClassHourArr() {
            return ClassHourArr;
        }

        public String getCoverImgUrl() {
            return CoverImgUrl;
        }

        public String getCpId() {
            return CpId;
        }

        public String getCreateAt() {
            return CreateAt;
        }

        public String getDescription() {
            return Description;
        }

        public String getExampleAudioURL() {
            return ExampleAudioURL;
        }

        public long getExpiryTime() {
            return ExpiryTime;
        }

        public int getLevel() {
            return Level;
        }

        public String getName() {
            return Name;
        }

        public String getPackId() {
            return PackId;
        }

        public String getPid() {
            return Pid;
        }

        public int getStatus() {
            return Status;
        }

        public String getUpdateAt() {
            return UpdateAt;
        }

        public void setAuthorName(String authorName) {
            AuthorName = authorName;
        }

        public void setCategory(String category) {
            Category = category;
        }

        public void setClassHourArr(String classHourArr) {
            ClassHourArr = classHourArr;
        }

        public void setCoverImgUrl(String coverImgUrl) {
            CoverImgUrl = coverImgUrl;
        }

        public void setCpId(String cpId) {
            CpId = cpId;
        }

        public void setCreateAt(String createAt) {
            CreateAt = createAt;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public void setExampleAudioURL(String exampleAudioURL) {
            ExampleAudioURL = exampleAudioURL;
        }

        public void setExpiryTime(long expiryTime) {
            ExpiryTime = expiryTime;
        }

        public void setLevel(int level) {
            Level = level;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setPackId(String packId) {
            PackId = packId;
        }

        public void setPid(String pid) {
            Pid = pid;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public void setUpdateAt(String updateAt) {
            UpdateAt = updateAt;
        }
    }
}

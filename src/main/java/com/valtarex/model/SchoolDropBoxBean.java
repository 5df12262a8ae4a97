/*
 * Fixes BaseNetModel's type parameter to List<DataBean>, where each DataBean is a mutable record
 * of ids, names, paths, counts, flags, sizes and times, reached only through its getter and setter
 * pairs. Each setter stores its argument as given, null included, with no check or conversion, so
 * the values written in the field declarations hold only until a setter replaces them. DataBean
 * has the same fields and initial values as SchoolDropBoxListBean, yet the two types share no
 * supertype, so one cannot stand in for the other.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.List;

/**
 * Neither this class nor DataBean declares a serialVersionUID, so the runtime computes one from
 * each class's shape; adding, removing or renaming a member changes it, and streams written before
 * the change then fail to read back with InvalidClassException.
 */
public final  class SchoolDropBoxBean extends BaseNetModel<List<SchoolDropBoxBean.DataBean>> implements Serializable {
    /**
     * Being static, DataBean holds no hidden reference to an enclosing SchoolDropBoxBean, so
     * entries can be built, kept in lists and serialized on their own.
     */
    public static final  class DataBean implements Serializable {
        @Nullable
        private String FsId = "";
        @Nullable
        private String FileId = "";
        @Nullable
        private String Name = "";
        @Nullable
        private String SchoolId = "";
        @Nullable
        private String UserId = "";
        @Nullable
        private String Path = "";
        @Nullable
        private String Pid = "";
        /**
         * Integer rather than int, so it can be null; unboxing getFavNumber(), or any Integer
         * getter here, into an int throws NullPointerException once null has been set.
         */
        @Nullable
        private Integer FavNumber = 0;
        @Nullable
        private Integer Source = 0;
        @Nullable
        private Integer IsFav = 0;
        /**
         * IsDir and IsFav are Integer flags rather than booleans; compare them with equals or
         * after unboxing, because == on two Integer objects tests identity and only matches by
         * value inside the cached range -128 to 127.
         */
        @Nullable
        private Integer IsDir = 0;
        @Nullable
        private String From = "";
        @Nullable
        private String FromDirId = "";
        /**
         * CreateAt and the String CreateTime below are stored separately and nothing here keeps
         * them in step; setting one leaves the other at its old value.
         */
        @Nullable
        private Long CreateAt = 0L;
        /**
         * Status and FileType start at 1 while every other Integer or Long field here starts at 0,
         * so a DataBean that no setter has touched reports Status 1 and FileType 1.
         */
        @Nullable
        private Integer Status = 1;
        @Nullable
        private String DeleteReason = "";
        @Nullable
        private Integer TopLevel = 0;
        @Nullable
        private String FromName = "";
        @Nullable
        private String Url = "";
        /**
         * A Long, so sizes above Integer.MAX_VALUE (2147483647) fit; narrowing with intValue()
         * would wrap 3000000000 to -1294967296.
         */
        @Nullable
        private Long FileSize = 0L;
        @Nullable
        private Integer FileType = 1;
        @Nullable
        private String CreateTime = "";
        @Nullable
        private String isSyncPublic = "";

        @Nullable
        public final Long getCreateAt() {
            return this.CreateAt;
        }

        public final void setCreateAt(@Nullable Long value) {
            this.CreateAt = value;
        }

        @Nullable
        public final String getCreateTime() {
            return this.CreateTime;
        }

        public final void setCreateTime(@Nullable String value) {
            this.CreateTime = value;
        }

        @Nullable
        public final String getDeleteReason() {
            return this.DeleteReason;
        }

        public final void setDeleteReason(@Nullable String value) {
            this.DeleteReason = value;
        }

        @Nullable
        public final Integer getFavNumber() {
            return this.FavNumber;
        }

        public final void setFavNumber(@Nullable Integer value) {
            this.FavNumber = value;
        }

        @Nullable
        public final String getFileId() {
            return this.FileId;
        }

        public final void setFileId(@Nullable String value) {
            this.FileId = value;
        }

        @Nullable
        public final Long getFileSize() {
            return this.FileSize;
        }

        public final void setFileSize(@Nullable Long value) {
            this.FileSize = value;
        }

        @Nullable
        public final Integer getFileType() {
            return this.FileType;
        }

        public final void setFileType(@Nullable Integer value) {
            this.FileType = value;
        }

        @Nullable
        public final String getFrom() {
            return this.From;
        }

        public final void setFrom(@Nullable String value) {
            this.From = value;
        }

        @Nullable
        public final String getFromDirId() {
            return this.FromDirId;
        }

        public final void setFromDirId(@Nullable String value) {
            this.FromDirId = value;
        }

        @Nullable
        public final String getFromName() {
            return this.FromName;
        }

        public final void setFromName(@Nullable String value) {
            this.FromName = value;
        }

        @Nullable
        public final String getFsId() {
            return this.FsId;
        }

        public final void setFsId(@Nullable String value) {
            this.FsId = value;
        }

        @Nullable
        public final Integer getIsDir() {
            return this.IsDir;
        }

        public final void setIsDir(@Nullable Integer value) {
            this.IsDir = value;
        }

        @Nullable
        public final Integer getIsFav() {
            return this.IsFav;
        }

        public final void setIsFav(@Nullable Integer value) {
            this.IsFav = value;
        }

        @Nullable
        public final String getName() {
            return this.Name;
        }

        public final void setName(@Nullable String value) {
            this.Name = value;
        }

        @Nullable
        public final String getPath() {
            return this.Path;
        }

        public final void setPath(@Nullable String value) {
            this.Path = value;
        }

        @Nullable
        public final String getPid() {
            return this.Pid;
        }

        public final void setPid(@Nullable String value) {
            this.Pid = value;
        }

        @Nullable
        public final String getSchoolId() {
            return this.SchoolId;
        }

        public final void setSchoolId(@Nullable String value) {
            this.SchoolId = value;
        }

        @Nullable
        public final Integer getSource() {
            return this.Source;
        }

        public final void setSource(@Nullable Integer value) {
            this.Source = value;
        }

        @Nullable
        public final Integer getStatus() {
            return this.Status;
        }

        public final void setStatus(@Nullable Integer value) {
            this.Status = value;
        }

        @Nullable
        public final Integer getTopLevel() {
            return this.TopLevel;
        }

        public final void setTopLevel(@Nullable Integer value) {
            this.TopLevel = value;
        }

        @Nullable
        public final String getUrl() {
            return this.Url;
        }

        public final void setUrl(@Nullable String value) {
            this.Url = value;
        }

        @Nullable
        public final String getUserId() {
            return this.UserId;
        }

        public final void setUserId(@Nullable String value) {
            this.UserId = value;
        }

        /**
         * java.beans introspection accepts an is-prefixed getter only for a boolean result, so
         * this String getter and setSyncPublic are not paired into one property; call the two
         * methods directly.
         */
        @Nullable
        public final String isSyncPublic() {
            return this.isSyncPublic;
        }

        /**
         * The parameter shares the field's name, so the this. prefix is what makes the assignment
         * reach the field; without it the parameter would be assigned to itself.
         */
        public final void setSyncPublic(@Nullable String isSyncPublic) {
            this.isSyncPublic = isSyncPublic;
        }
    }
}

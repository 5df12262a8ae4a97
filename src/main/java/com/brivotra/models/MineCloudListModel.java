/*
 * Holds a user's cloud file list with its summary. MineCloudListModel extends BaseNetModel typed
 * with DataBean, which carries an image URL, a permission int, two counters and a list of
 * DataListBean files. DataListBean is nested directly in MineCloudListModel, beside DataBean
 * rather than inside it. Besides its stored file fields, each DataListBean has a boolean
 * isSelected flag that is changed only through setSelected.
 */
package com.brivotra.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class MineCloudListModel extends BaseNetModel<MineCloudListModel.DataBean> implements Serializable {
    public static final class DataBean implements Serializable {
        private String ImageUrl = "";
        /**
         * IsPermissions is a plain int starting at 0; the class gives it no meaning or range and
         * never checks it.
         */
        private int IsPermissions;
        /**
         * CountNum and TakeUpNum are independent longs; neither is recomputed from List or from
         * the files' FileSize values.
         */
        private long CountNum;
        private long TakeUpNum;
        /**
         * The field is named List, the same as its type. Java's obscuring rules make the simple
         * name List mean this field in expressions such as return List, while in type positions
         * like the setter's parameter it still means java.util.List. The field is null until
         * setList is called.
         */
        private List<DataListBean> List;

        public final long getCountNum() {
            return CountNum;
        }

        public final String getImageUrl() {
            return ImageUrl;
        }

        public final int getIsPermissions() {
            return IsPermissions;
        }

        public final List<DataListBean> getList() {
            return List;
        }

        public final long getTakeUpNum() {
            return TakeUpNum;
        }

        public final void setCountNum(final long countNum) {
            CountNum = countNum;
        }

        public final void setImageUrl(final String str) {
            ImageUrl = str;
        }

        public final void setIsPermissions(final int i) {
            IsPermissions = i;
        }

        public final void setList(final List<DataListBean> list) {
            List = list;
        }

        public final void setTakeUpNum(final long takeUpNum) {
            TakeUpNum = takeUpNum;
        }
    }

    public static final class DataListBean implements Serializable {
        /**
         * _id is exposed through get_id and set_id with the underscore kept; renaming the field
         * changes the class's serialized form.
         */
        private String _id = "";
        /**
         * CreateAt and UpdateAt are Strings here, unlike the Long CreateAt in the flow-record
         * beans, so they cannot be compared as numbers without parsing.
         */
        private String CreateAt = "";
        private String Name = "";
        private String UpdateAt = "";
        private String Url = "";
        private String UserId = "";
        /**
         * Status, FileType and FileSize start at 0 or 0L, so unboxing their getters is safe unless
         * null was stored through a setter.
         */
        private Integer Status = 0;
        private Integer FileType = 0;
        private Long FileSize = 0L;
        /**
         * isSelected defaults to false. Its getter is isSelected() and its setter setSelected(),
         * so by JavaBeans naming the property is selected, not isSelected.
         */
        private boolean isSelected;

        public final String getCreateAt() {
            return CreateAt;
        }

        public final Long getFileSize() {
            return FileSize;
        }

        public final Integer getFileType() {
            return FileType;
        }

        public final String getName() {
            return Name;
        }

        public final Integer getStatus() {
            return Status;
        }

        public final String getUpdateAt() {
            return UpdateAt;
        }

        public final String getUrl() {
            return Url;
        }

        public final String getUserId() {
            return UserId;
        }

        public final String get_id() {
            return _id;
        }

        public final boolean isSelected() {
            return isSelected;
        }

        public final void setCreateAt(final String str) {
            CreateAt = str;
        }

        public final void setFileSize(final Long l) {
            FileSize = l;
        }

        public final void setFileType(final Integer num) {
            FileType = num;
        }

        public final void setName(final String str) {
            Name = str;
        }

        public final void setSelected(final boolean selected) {
            isSelected = selected;
        }

        public final void setStatus(final Integer num) {
            Status = num;
        }

        public final void setUpdateAt(final String str) {
            UpdateAt = str;
        }

        public final void setUrl(final String str) {
            Url = str;
        }

        public final void setUserId(final String str) {
            UserId = str;
        }

        public final void set_id(final String str) {
            _id = str;
        }
    }
}

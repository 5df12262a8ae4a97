/*
 * Holds a list of DataBean entries, each carrying Url, Name, FileType, FileSize, UserId, Status
 * and two timestamps, wrapped in the base library's BaseNetModel. The beans only store and return
 * values. They have no toString, so logging one prints the default class-name-and-hash form.
 */
package com.qualevel.www.appcommonlibary.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Extends the BaseNetModel from com.quanebex.baselibray, not the one in this package. Its type argument
 * is ArrayList itself, not List.
 */
public class MyNetZoneItemModel extends com.quanebex.baselibray.models.BaseNetModel<ArrayList<MyNetZoneItemModel.DataBean>> implements Serializable {
    /**
     * Each field name starts with a capital letter or an underscore, so most setters assign
     * without this; set_id needs this._id because its parameter has the same name as the field.
     */
    public static class DataBean implements Serializable {
        private String Url;
        private String CreateAt;
        private String _id;
        private String UpdateAt;
        private String UserId;
        private String Status;
        private String Name;
        private int FileType;
        /**
         * FileSize is a long and FileType an int, both 0 when unset, while CreateAt and UpdateAt
         * are Strings that this class never parses.
         */
        private long FileSize;

        public String getCreateAt() {
            return CreateAt;
        }

        public long getFileSize() {
            return FileSize;
        }

        public int getFileType() {
            return FileType;
        }

        public String getName() {
            return Name;
        }

        public String getStatus() {
            return Status;
        }

        public String getUpdateAt() {
            return UpdateAt;
        }

        public String getUrl() {
            return Url;
        }

        public String getUserId() {
            return UserId;
        }

        public String get_id() {
            return _id;
        }

        public void setCreateAt(String createAt) {
            CreateAt = createAt;
        }

        public void setFileSize(long fileSize) {
            FileSize = fileSize;
        }

        public void setFileType(int fileType) {
            FileType = fileType;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public void setUpdateAt(String updateAt) {
            UpdateAt = updateAt;
        }

        public void setUrl(String url) {
            Url = url;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }
}

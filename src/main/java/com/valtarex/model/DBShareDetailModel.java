/*
 * Wraps a DataBean in BaseNetModel describing one share: its ids, owner name, a list of
 * NetDirListItemModel.DataListBean entries, expiry, extraction code and flags. Values pass through
 * the accessor pairs unchanged, and nothing here checks the expiry or the code against any input.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;
import com.valtarex.views.net_dir.NetDirListItemModel;

import java.io.Serializable;
import java.util.List;

public final class DBShareDetailModel extends BaseNetModel<DBShareDetailModel.DataBean> implements Serializable {
    public static final class DataBean implements Serializable {
        private String ShareId = "";//分享id
        private String UserId = "";//用户id
        /**
         * This is the only field without an initializer, so getFileList returns null until
         * setFileList runs.
         */
        private List<NetDirListItemModel.DataListBean> FileList;//文件列表
        /**
         * Because these are wrapper types with defaults, a fresh bean reads TunnelType 1,
         * ExpireTime 0 and IsSave 0. A setter given null makes the getter return null, and
         * unboxing that into int or long throws NullPointerException.
         */
        private Integer TunnelType = 1;//网盘类型（1-共有网盘，2-用户个人网盘）
        private Long ExpireTime = 0L;//失效时间
        /**
         * Held as plain text and returned exactly as stored.
         */
        private String PassWord = "";//提取码
        private Integer IsSave = 0;//是否需要提取（1-需要，0-不需要）
        private String Name = "";//用户名称
        /**
         * FileTypeImage is a String that defaults to empty; this class does not derive it from
         * FileList.
         */
        private String FileTypeImage = "";//文件类型图片

        public final Long getExpireTime() {
            return ExpireTime;
        }

        public final void setExpireTime(Long expireTime) {
            ExpireTime = expireTime;
        }

        public final List<NetDirListItemModel.DataListBean> getFileList() {
            return FileList;
        }

        public final void setFileList(List<NetDirListItemModel.DataListBean> fileList) {
            FileList = fileList;
        }

        public final String getFileTypeImage() {
            return FileTypeImage;
        }

        public final void setFileTypeImage(String fileTypeImage) {
            FileTypeImage = fileTypeImage;
        }

        public final Integer getIsSave() {
            return IsSave;
        }

        public final void setIsSave(Integer isSave) {
            IsSave = isSave;
        }

        public final String getName() {
            return Name;
        }

        public final void setName(String name) {
            Name = name;
        }

        public final String getPassWord() {
            return PassWord;
        }

        public final void setPassWord(String passWord) {
            PassWord = passWord;
        }

        public final String getShareId() {
            return ShareId;
        }

        public final void setShareId(String shareId) {
            ShareId = shareId;
        }

        public final Integer getTunnelType() {
            return TunnelType;
        }

        public final void setTunnelType(Integer tunnelType) {
            TunnelType = tunnelType;
        }

        public final String getUserId() {
            return UserId;
        }

        public final void setUserId(String userId) {
            UserId = userId;
        }
    }
}

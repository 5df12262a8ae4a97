/*
 * Response bean whose payload is a single music record, held in the nested DataBean type given to
 * BaseNetModel. The DataBean fields follow the keys listed in its comment, and each getter or
 * setter only reads or writes its field, with no checks. Both classes are Serializable, so a
 * record can be handed whole to any API that accepts Serializable values.
 */
package com.lormerex.soundexam;

import java.io.Serializable;

public class SoundMusicStoreBean extends BaseNetModel<SoundMusicStoreBean.DataBean> implements Serializable{

    /**
     * Non-static inner class, so each instance keeps a hidden reference to an enclosing
     * SoundMusicStoreBean. Java serialization writes that outer object along with the record, so
     * the outer class must stay serializable.
     */
    public class DataBean implements Serializable{

        /**
         * _id : string
         * UserId : string
         * Title : string
         * Content : string
         * MusicImgUrl : string
         * Autograph : string
         * Label : string
         * Speed : 60
         * Group : 2
         * Status : 1
         * ImgSize : 0
         * CreateAt : 0
         * UpdateAt : 0
         */

        private String _id="";
        /**
         * Every string field, _id included, starts as an empty string, so getters return non-null
         * text unless a setter stores null.
         */
        private String UserId = "";
        private String Title = "";
        private String Content = "";
        private String MusicImgUrl = "";
        private String Autograph = "";
        private String Label = "";
        /**
         * Speed 60, Group 2 and Status 1 match the sample values in the comment above. They are
         * boxed Integers, so a caller that unboxes one after null was set gets a
         * NullPointerException.
         */
        private Integer Speed = 60;
        private Integer Group = 2;
        private Integer Status = 1;
        /**
         * ImgSize, CreateAt and UpdateAt start at 0L; the comment gives no unit for them and the
         * code applies none.
         */
        private Long ImgSize = 0L;
        private Long CreateAt = 0L;
        private Long UpdateAt = 0L;

        public String getAutograph() {
            return Autograph;
        }

        public void setAutograph(String Autograph) {
            this.Autograph = Autograph;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public Long getCreateAt() {
            return CreateAt;
        }

        public void setCreateAt(Long CreateAt) {
            this.CreateAt = CreateAt;
        }

        public Integer getGroup() {
            return Group;
        }

        public void setGroup(Integer Group) {
            this.Group = Group;
        }

        public Long getImgSize() {
            return ImgSize;
        }

        public void setImgSize(Long ImgSize) {
            this.ImgSize = ImgSize;
        }

        public String getLabel() {
            return Label;
        }

        public void setLabel(String Label) {
            this.Label = Label;
        }

        public String getMusicImgUrl() {
            return MusicImgUrl;
        }

        public void setMusicImgUrl(String MusicImgUrl) {
            this.MusicImgUrl = MusicImgUrl;
        }

        public Integer getSpeed() {
            return Speed;
        }

        public void setSpeed(Integer Speed) {
            this.Speed = Speed;
        }

        public Integer getStatus() {
            return Status;
        }

        public void setStatus(Integer Status) {
            this.Status = Status;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public Long getUpdateAt() {
            return UpdateAt;
        }

        public void setUpdateAt(Long UpdateAt) {
            this.UpdateAt = UpdateAt;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        @Override
        public String toString() {
            // Prints every field in declaration order and wraps string values in single quotes, so
            // an empty string shows as ''.
            return "DataBean{" +
                    "_id='" + _id + '\'' +
                    ", UserId='" + UserId + '\'' +
                    ", Title='" + Title + '\'' +
                    ", Content='" + Content + '\'' +
                    ", MusicImgUrl='" + MusicImgUrl + '\'' +
                    ", Autograph='" + Autograph + '\'' +
                    ", Label='" + Label + '\'' +
                    ", Speed=" + Speed +
                    ", Group=" + Group +
                    ", Status=" + Status +
                    ", ImgSize=" + ImgSize +
                    ", CreateAt=" + CreateAt +
                    ", UpdateAt=" + UpdateAt +
                    '}';
        }
    }


}

/*
 * Response bean whose payload is a list of music records, each one a DataBean. The record has the
 * same fields as SoundMusicStoreBean's record except Group and ImgSize. It is a separate class, so
 * the two record types cannot be assigned to each other. The accessors only read or write their
 * fields.
 */
package com.lormerex.soundexam;

import java.io.Serializable;
import java.util.List;

public class SoundMusicStoreListBean extends BaseNetModel<List<SoundMusicStoreListBean.DataBean>> implements Serializable {


    /**
     * Non-static inner class, so each instance holds a reference to an enclosing
     * SoundMusicStoreListBean, and serializing a record also writes that outer object.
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
         * Status : 1
         * CreateAt : 0
         * UpdateAt : 0
         */

        private String _id="";
        /**
         * Every string field starts as an empty string, so getters return non-null text until a
         * setter stores null.
         */
        private String UserId = "";
        private String Title = "";
        private String Content = "";
        private String MusicImgUrl = "";
        private String Autograph = "";
        private String Label = "";
        /**
         * Speed 60 and Status 1 repeat the sample values in the comment. As boxed Integers they
         * can hold null, and unboxing null throws.
         */
        private Integer Speed = 60;
        private Integer Status = 1;
        /**
         * Both timestamps start at 0L, and no unit is applied to them.
         */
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
            // Lists all eleven fields in declaration order, with string values wrapped in single
            // quotes.
            return "DataBean{" +
                    "_id='" + _id + '\'' +
                    ", UserId='" + UserId + '\'' +
                    ", Title='" + Title + '\'' +
                    ", Content='" + Content + '\'' +
                    ", MusicImgUrl='" + MusicImgUrl + '\'' +
                    ", Autograph='" + Autograph + '\'' +
                    ", Label='" + Label + '\'' +
                    ", Speed=" + Speed +
                    ", Status=" + Status +
                    ", CreateAt=" + CreateAt +
                    ", UpdateAt=" + UpdateAt +
                    '}';
        }
    }

}

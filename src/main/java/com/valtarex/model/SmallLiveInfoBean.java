/*
 * Fixes BaseNetModel's type parameter to a DataBean that holds a single MixInfoBean carrying group
 * ids, a header image string, mechanism, school, user and class ids, start and end times, a
 * status, a playback URL and a file-id string. Reading any of those takes the payload, then
 * getMixInfo(), then a MixInfoBean getter; the middle step returns null until setMixInfo is
 * called, since MixInfo has no initializer.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;

public final  class SmallLiveInfoBean extends BaseNetModel<SmallLiveInfoBean.DataBean> implements Serializable {
    public static final  class DataBean implements Serializable {
        /**
         * Null by default, unlike the string and number fields of MixInfoBean; chaining
         * getMixInfo().getGroupId() throws NullPointerException on a DataBean that was never given
         * a MixInfoBean.
         */
        @Nullable
        private MixInfoBean MixInfo;

        @Nullable
        public final MixInfoBean getMixInfo() {
            return this.MixInfo;
        }

        public final void setMixInfo(@Nullable MixInfoBean value) {
            this.MixInfo = value;
        }

        /**
         * Must stay Serializable: serializing a DataBean whose MixInfo is set writes this object
         * too and would throw NotSerializableException otherwise, whereas a DataBean with MixInfo
         * still null would serialize either way.
         */
        public static final  class MixInfoBean implements Serializable {
            @Nullable
            private String GroupId = "";
            /**
             * GroupId and ImGroupId are separate strings; nothing here derives one from the other
             * or checks that both are set.
             */
            @Nullable
            private String ImGroupId = "";
            @Nullable
            private String HeaderImage = "";
            @Nullable
            private String MechanismId = "";
            @Nullable
            private String SchoolId = "";
            @Nullable
            private String UserId = "";
            @Nullable
            private String ClassId = "";
            /**
             * StartTime and EndTime both start at 0L and are not checked against each other, so
             * EndTime - StartTime is 0 on a fresh instance and negative if EndTime is set earlier;
             * unboxing either after a null was set throws NullPointerException.
             */
            @Nullable
            private Long StartTime = 0L;
            @Nullable
            private Long EndTime = 0L;
            /**
             * Starts at 1 rather than 0, so an untouched MixInfoBean does not report Status 0.
             */
            @Nullable
            private Integer Status = 1;
            @Nullable
            private String PlaybackUrl = "";
            /**
             * One String despite the plural name; this class does no splitting into separate ids.
             */
            @Nullable
            private String FileIds = "";

            @Nullable
            public final String getClassId() {
                return this.ClassId;
            }

            public final void setClassId(@Nullable String value) {
                this.ClassId = value;
            }

            @Nullable
            public final Long getEndTime() {
                return this.EndTime;
            }

            public final void setEndTime(@Nullable Long value) {
                this.EndTime = value;
            }

            @Nullable
            public final String getFileIds() {
                return this.FileIds;
            }

            public final void setFileIds(@Nullable String value) {
                this.FileIds = value;
            }

            @Nullable
            public final String getGroupId() {
                return this.GroupId;
            }

            public final void setGroupId(@Nullable String value) {
                this.GroupId = value;
            }

            @Nullable
            public final String getHeaderImage() {
                return this.HeaderImage;
            }

            public final void setHeaderImage(@Nullable String value) {
                this.HeaderImage = value;
            }

            @Nullable
            public final String getImGroupId() {
                return this.ImGroupId;
            }

            public final void setImGroupId(@Nullable String value) {
                this.ImGroupId = value;
            }

            @Nullable
            public final String getMechanismId() {
                return this.MechanismId;
            }

            public final void setMechanismId(@Nullable String value) {
                this.MechanismId = value;
            }

            @Nullable
            public final String getPlaybackUrl() {
                return this.PlaybackUrl;
            }

            public final void setPlaybackUrl(@Nullable String value) {
                this.PlaybackUrl = value;
            }

            @Nullable
            public final String getSchoolId() {
                return this.SchoolId;
            }

            public final void setSchoolId(@Nullable String value) {
                this.SchoolId = value;
            }

            @Nullable
            public final Long getStartTime() {
                return this.StartTime;
            }

            public final void setStartTime(@Nullable Long value) {
                this.StartTime = value;
            }

            @Nullable
            public final Integer getStatus() {
                return this.Status;
            }

            public final void setStatus(@Nullable Integer value) {
                this.Status = value;
            }

            @Nullable
            public final String getUserId() {
                return this.UserId;
            }

            public final void setUserId(@Nullable String value) {
                this.UserId = value;
            }
        }
    }
}

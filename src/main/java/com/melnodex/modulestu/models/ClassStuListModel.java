/*
 * Models a list of student entries, each a DataBean read from JSON where the name may arrive under
 * either of two keys; unset strings default to "" and three counters default to 1.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The type argument is the concrete ArrayList, which Gson can instantiate directly for the
 * payload.
 */
public final class ClassStuListModel extends BaseNetModel<ArrayList<ClassStuListModel.DataBean>> implements Serializable {

    public static final class DataBean implements Serializable {
        
        private String UserId = "";
        
        private String CourseStudentsId = "";
        // the today's lesson page's students give the name as UserName
        @com.google.gson.annotations.SerializedName(value = "Name", alternate = {"UserName"})
        private String Name = "";
        
        private String HeaderImage = "";
        
        private String Birthday = "";
        
        private String Sex = "";
        /**
         * Age defaults to 0 when absent and is not computed from Birthday, which stays a raw
         * string.
         */
        private int Age;
        /**
         * Max, Current and SignStatus start at 1, not 0, so an absent key reads as 1; a JSON null
         * also leaves 1, because Gson skips null for primitive fields.
         */
        private int Max = 1;
        private int Current = 1;
        private int SignStatus = 1;

        public final String getUserId() {
            return this.UserId;
        }

        public final void setUserId( String UserId) {
            this.UserId = UserId;
        }

        public final String getCourseStudentsId() {
            return this.CourseStudentsId;
        }

        public final void setCourseStudentsId( String CourseStudentsId) {
            this.CourseStudentsId = CourseStudentsId;
        }

        /**
         * Name is written back by Gson as "Name" but read from "Name" or "UserName"; if both keys
         * appear in one object, the one later in the JSON wins.
         */
        public final String getName() {
            return this.Name;
        }

        public final void setName( String Name) {
            this.Name = Name;
        }

        public final String getHeaderImage() {
            return this.HeaderImage;
        }

        public final void setHeaderImage( String HeaderImage) {
            this.HeaderImage = HeaderImage;
        }

        public final String getBirthday() {
            return this.Birthday;
        }

        public final void setBirthday( String Birthday) {
            this.Birthday = Birthday;
        }

        public final String getSex() {
            return this.Sex;
        }

        public final void setSex( String Sex) {
            this.Sex = Sex;
        }

        public final int getAge() {
            return this.Age;
        }

        public final void setAge(int Age) {
            this.Age = Age;
        }

        public final int getMax() {
            return this.Max;
        }

        public final void setMax(int Max) {
            this.Max = Max;
        }

        public final int getCurrent() {
            return this.Current;
        }

        public final void setCurrent(int Current) {
            this.Current = Current;
        }

        public final int getSignStatus() {
            return this.SignStatus;
        }

        public final void setSignStatus(int SignStatus) {
            this.SignStatus = SignStatus;
        }
    }
}

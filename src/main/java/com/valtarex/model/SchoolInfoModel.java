/*
 * Fixes BaseNetModel's type parameter to a DataBean of four strings, a mechanism id, name and
 * nickname plus a school name, each starting empty and replaced as given by its setter, null
 * included.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;

public final  class SchoolInfoModel extends BaseNetModel<SchoolInfoModel.DataBean> implements Serializable {
    public static final  class DataBean implements Serializable {
        @Nullable
        private String MechanismId = "";
        /**
         * MechanismName and MechanismNickName are unlinked; setting one leaves the other
         * unchanged, so any fallback from an empty nickname to the name must be done by the
         * caller.
         */
        @Nullable
        private String MechanismName = "";
        @Nullable
        private String MechanismNickName = "";
        /**
         * Held apart from the Mechanism fields, so an instance can carry a school name while they
         * stay empty, or the reverse.
         */
        @Nullable
        private String SchoolName = "";

        @Nullable
        public final String getMechanismId() {
            return this.MechanismId;
        }

        public final void setMechanismId(@Nullable String value) {
            this.MechanismId = value;
        }

        @Nullable
        public final String getMechanismName() {
            return this.MechanismName;
        }

        public final void setMechanismName(@Nullable String value) {
            this.MechanismName = value;
        }

        @Nullable
        public final String getMechanismNickName() {
            return this.MechanismNickName;
        }

        public final void setMechanismNickName(@Nullable String value) {
            this.MechanismNickName = value;
        }

        @Nullable
        public final String getSchoolName() {
            return this.SchoolName;
        }

        public final void setSchoolName(@Nullable String value) {
            this.SchoolName = value;
        }
    }
}

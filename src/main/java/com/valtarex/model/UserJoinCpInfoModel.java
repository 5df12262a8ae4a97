/*
 * Describes a network response whose payload is a list of DataBean entries. Each entry pairs a Cp
 * id and name with a mechanism's id, name and nickname, plus an integer status. Both classes are
 * Serializable.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The type argument sets BaseNetModel's payload type to a list of DataBean or of a subtype of it.
 */
public final class UserJoinCpInfoModel extends BaseNetModel<List<? extends UserJoinCpInfoModel.DataBean>> implements Serializable {

    public static final class DataBean implements Serializable {
        /**
         * The String fields start empty rather than null, so a freshly built bean returns "" from
         * its getters. The setters still accept and store null.
         */
        private String CpId = "";
        private String CpName = "";
        private String MechanismId = "";
        private String MechanismName = "";
        private String MechanismNickName = "";
        /**
         * Status has no initializer and so defaults to 0.
         */
        private int Status;

        public final String getCpId() {
            return CpId;
        }

        public final String getCpName() {
            return CpName;
        }

        public final String getMechanismId() {
            return MechanismId;
        }

        public final String getMechanismName() {
            return MechanismName;
        }

        public final String getMechanismNickName() {
            return MechanismNickName;
        }

        public final int getStatus() {
            return Status;
        }

        /**
         * Setters assign the argument directly, with no checks, so a null passed here replaces the
         * empty default.
         */
        public final void setCpId(String cpId) {
            this.CpId = cpId;
        }

        public final void setCpName(String cpName) {
            this.CpName = cpName;
        }

        public final void setMechanismId(String mechanismId) {
            this.MechanismId = mechanismId;
        }

        public final void setMechanismName(String mechanismName) {
            this.MechanismName = mechanismName;
        }

        public final void setMechanismNickName(String mechanismNickName) {
            this.MechanismNickName = mechanismNickName;
        }

        public final void setStatus(int status) {
            this.Status = status;
        }
    }
}

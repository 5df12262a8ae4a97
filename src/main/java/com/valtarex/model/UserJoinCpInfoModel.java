package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The payload is a list of DataBean entries. DataBean implements Serializable itself so its
 * entries can be serialized along with the model.
 */
public final class UserJoinCpInfoModel extends BaseNetModel<List<? extends UserJoinCpInfoModel.DataBean>> implements Serializable {

    public static final class DataBean implements Serializable {
        /**
         * String fields start as "", so getters return non-null until a setter stores null. Status
         * reads 0 until set.
         */
        private String CpId = "";
        private String CpName = "";
        private String MechanismId = "";
        private String MechanismName = "";
        private String MechanismNickName = "";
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

        public final void setCpId(String str) {
            this.CpId = str;
        }

        public final void setCpName(String str) {
            this.CpName = str;
        }

        public final void setMechanismId(String str) {
            this.MechanismId = str;
        }

        public final void setMechanismName(String str) {
            this.MechanismName = str;
        }

        public final void setMechanismNickName(String str) {
            this.MechanismNickName = str;
        }

        public final void setStatus(int i) {
            this.Status = i;
        }
    }
}

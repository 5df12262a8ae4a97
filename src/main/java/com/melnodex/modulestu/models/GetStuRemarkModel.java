/*
 * Holds one DataBean payload of nine String fields with no initializers, so any key absent from
 * the JSON leaves its field null rather than "".
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class GetStuRemarkModel extends BaseNetModel<GetStuRemarkModel.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {
        
        private String Id;
        
        /**
         * Remark is kept as the raw text, with no trimming or length limit applied here.
         */
        private String Remark;
        
        private String SchoolId;
        
        private String SchoolName;
        
        private String UserId;
        
        /**
         * CreateAt stays a plain string; callers parse it themselves if they need a time.
         */
        private String CreateAt;
        
        /**
         * MechanismNickName, MechanismId and MechanismName are three separate JSON keys; each
         * getter returns only its own field, so a missing nickname is not replaced by the name.
         */
        private String MechanismNickName;
        
        private String MechanismId;
        
        private String MechanismName;

        /**
         * Getter and setter order differs from field order, with SchoolName and the three
         * Mechanism fields out of sequence; Gson binds by field name, so this order has no effect
         * on parsing.
         */
        public final String getId() {
            return this.Id;
        }

        public final void setId( String Id) {
            this.Id = Id;
        }

        public final String getRemark() {
            return this.Remark;
        }

        public final void setRemark( String Remark) {
            this.Remark = Remark;
        }

        public final String getSchoolId() {
            return this.SchoolId;
        }

        public final void setSchoolId( String SchoolId) {
            this.SchoolId = SchoolId;
        }

        public final String getUserId() {
            return this.UserId;
        }

        public final void setUserId( String UserId) {
            this.UserId = UserId;
        }

        public final String getCreateAt() {
            return this.CreateAt;
        }

        public final void setCreateAt( String CreateAt) {
            this.CreateAt = CreateAt;
        }

        public final String getSchoolName() {
            return this.SchoolName;
        }

        public final void setSchoolName( String SchoolName) {
            this.SchoolName = SchoolName;
        }

        public final String getMechanismId() {
            return this.MechanismId;
        }

        public final void setMechanismId( String MechanismId) {
            this.MechanismId = MechanismId;
        }

        public final String getMechanismName() {
            return this.MechanismName;
        }

        public final void setMechanismName( String MechanismName) {
            this.MechanismName = MechanismName;
        }

        public final String getMechanismNickName() {
            return this.MechanismNickName;
        }

        public final void setMechanismNickName( String MechanismNickName) {
            this.MechanismNickName = MechanismNickName;
        }
    }
}

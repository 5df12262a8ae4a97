/*
 * Holds a response whose payload is a list of DataBean records. Each record carries string fields
 * for an invited user, an applying user, a school, a mechanism, a status, a comment and an
 * operating user, plus an int IsBoss. The outer class only fixes the payload type through
 * BaseNetModel's type argument. DataBean is a plain holder with one getter and one setter per
 * field and no logic between them, so no call order or validation applies.
 */
package com.melnodex.model_teach.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The payload is List<? extends DataBean>, so code reading it gets DataBean elements but can add
 * nothing through that type except null. A list to be stored has to be assembled beforehand as a
 * concrete List<DataBean>.
 */
public final class ApplyForListModel extends BaseNetModel<List<? extends ApplyForListModel.DataBean>> implements Serializable {

    /**
     * DataBean is static, so it needs no enclosing ApplyForListModel and holds no hidden reference
     * to one that serialization would also write. No serialVersionUID is declared, so the JVM
     * derives one from the class shape. Adding, removing or retyping a field changes that value,
     * and instances serialized earlier then fail to read back with InvalidClassException.
     */
    public final static class DataBean implements Serializable {

        /**
         * Every String field starts as "", so a never-filled bean returns "" rather than null. The
         * setters store whatever they get, though: after setStatus(null), getStatus() returns
         * null, so callers should allow for both. Field names keep their leading capitals, which
         * is the spelling any reflection-based mapping sees.
         */
        private String Id = "";
        private String InvitedUserId = "";
        private String InvitedUserName = "";
        private String InvitedHeaderImage = "";
        private String ApplyUserId = "";
        private String ApplyUserName = "";
        private String ApplyHeaderImage = "";
        private String ApplyPhone = "";
        private String SchoolId = "";
        private String SchoolName = "";
        private String MechanismId = "";
        private String MechanismName = "";
        private String MechanismNickName = "";
        /**
         * Status is a String here, so it must be compared with equals; == compares references.
         */
        private String Status = "";
        private String Comment = "";
        private String OperationUserId = "";
        private String OperationUserName = "";
        private String CreatedAt = "";
        private String UpdatedAt = "";
        /**
         * IsBoss is a primitive int, so it can never be absent. An unset bean reports 0, which
         * cannot be told apart from an explicit 0.
         */
        private int IsBoss;

        public final String getApplyHeaderImage() {
            return ApplyHeaderImage;
        }

        public final String getApplyPhone() {
            return ApplyPhone;
        }

        public final String getApplyUserId() {
            return ApplyUserId;
        }

        public final String getApplyUserName() {
            return ApplyUserName;
        }

        public final String getComment() {
            return Comment;
        }

        public final String getCreatedAt() {
            return CreatedAt;
        }

        public final String getId() {
            return Id;
        }

        public final String getInvitedHeaderImage() {
            return InvitedHeaderImage;
        }

        public final String getInvitedUserId() {
            return InvitedUserId;
        }

        public final String getInvitedUserName() {
            return InvitedUserName;
        }

        public final int getIsBoss() {
            return IsBoss;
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

        public final String getOperationUserId() {
            return OperationUserId;
        }

        public final String getOperationUserName() {
            return OperationUserName;
        }

        public final String getSchoolId() {
            return SchoolId;
        }

        public final String getSchoolName() {
            return SchoolName;
        }

        public final String getStatus() {
            return Status;
        }

        public final String getUpdatedAt() {
            return UpdatedAt;
        }

        public final void setApplyHeaderImage(String applyHeaderImage) {
            ApplyHeaderImage = applyHeaderImage;
        }

        public final void setApplyPhone(String applyPhone) {
            ApplyPhone = applyPhone;
        }

        public final void setApplyUserId(String applyUserId) {
            ApplyUserId = applyUserId;
        }

        public final void setApplyUserName(String applyUserName) {
            ApplyUserName = applyUserName;
        }

        public final void setComment(String comment) {
            Comment = comment;
        }

        public final void setCreatedAt(String createdAt) {
            CreatedAt = createdAt;
        }

        public final void setId(String id) {
            Id = id;
        }

        public final void setInvitedHeaderImage(String invitedHeaderImage) {
            InvitedHeaderImage = invitedHeaderImage;
        }

        public final void setInvitedUserId(String invitedUserId) {
            InvitedUserId = invitedUserId;
        }

        public final void setInvitedUserName(String invitedUserName) {
            InvitedUserName = invitedUserName;
        }

        public final void setIsBoss(int isBoss) {
            IsBoss = isBoss;
        }

        public final void setMechanismId(String mechanismId) {
            MechanismId = mechanismId;
        }

        public final void setMechanismName(String mechanismName) {
            MechanismName = mechanismName;
        }

        public final void setMechanismNickName(String mechanismNickName) {
            MechanismNickName = mechanismNickName;
        }

        public final void setOperationUserId(String operationUserId) {
            OperationUserId = operationUserId;
        }

        public final void setOperationUserName(String operationUserName) {
            OperationUserName = operationUserName;
        }

        public final void setSchoolId(String schoolId) {
            SchoolId = schoolId;
        }

        public final void setSchoolName(String schoolName) {
            SchoolName = schoolName;
        }

        public final void setStatus(String status) {
            Status = status;
        }

        public final void setUpdatedAt(String updatedAt) {
            UpdatedAt = updatedAt;
        }
    }
}

/*
 * Describes a response whose payload is a list of join-application entries. Each entry is a
 * serializable bean of string fields plus one int field, reached only through plain getters and
 * setters with no checks or copying. The outer class adds nothing beyond fixing BaseNetModel's
 * payload type to that list.
 */
package com.melnodex.model_main.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 加入申请列表
 **/
public final class ApplyForListModel extends BaseNetModel<List<? extends ApplyForListModel.DataBean>> implements Serializable {
    /**
     * Every string field starts as "", so a getter returns "" rather than null for a value never
     * assigned. A null passed to a setter, or an explicit JSON null read by Gson, still replaces
     * that default. Under Gson's default field naming, JSON keys must match these capitalized
     * names exactly, for example ApplyUserId, or the field keeps its default.
     */
    public static final class DataBean implements Serializable {
        /**
         * Both timestamps are plain strings. No date parsing or format check happens here, so
         * ordering or comparing them is left to the caller.
         */
        private String CreatedAt = "";
        private String UpdatedAt = "";
        /**
         * Image fields hold whatever text arrives; nothing here validates or loads it.
         */
        private String ApplyHeaderImage = "";
        private String ApplyPhone = "";
        /**
         * The applicant, invited-user and operator id/name pairs are stored independently. Nothing
         * here keeps an id consistent with its name.
         */
        private String ApplyUserId = "";
        private String ApplyUserName = "";
        private String Comment = "";
        private String Id = "";
        private String InvitedHeaderImage = "";
        private String InvitedUserId = "";
        private String InvitedUserName = "";
        private String MechanismId = "";
        private String MechanismName = "";
        private String OperationUserId = "";
        private String OperationUserName = "";
        private String SchoolId = "";
        private String SchoolName = "";
        /**
         * Status is a string, not a number, so comparisons against it must use string equality
         * rather than ==.
         */
        private String Status = "";
        /**
         * A primitive int defaulting to 0. A missing value cannot be told apart from an explicit
         * 0.
         */
        private int IsBoss = 0;

        public String getCreatedAt() {
            return CreatedAt;
        }

        /**
         * Setters assign the argument directly with no null or format check. Each one overwrites
         * only its own field.
         */
        public void setCreatedAt(String createdAt) {
            CreatedAt = createdAt;
        }

        public String getUpdatedAt() {
            return UpdatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            UpdatedAt = updatedAt;
        }

        public String getApplyHeaderImage() {
            return ApplyHeaderImage;
        }

        public void setApplyHeaderImage(String applyHeaderImage) {
            ApplyHeaderImage = applyHeaderImage;
        }

        public String getApplyPhone() {
            return ApplyPhone;
        }

        public void setApplyPhone(String applyPhone) {
            ApplyPhone = applyPhone;
        }

        public String getApplyUserId() {
            return ApplyUserId;
        }

        public void setApplyUserId(String applyUserId) {
            ApplyUserId = applyUserId;
        }

        public String getApplyUserName() {
            return ApplyUserName;
        }

        public void setApplyUserName(String applyUserName) {
            ApplyUserName = applyUserName;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String comment) {
            Comment = comment;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getInvitedHeaderImage() {
            return InvitedHeaderImage;
        }

        public void setInvitedHeaderImage(String invitedHeaderImage) {
            InvitedHeaderImage = invitedHeaderImage;
        }

        public String getInvitedUserId() {
            return InvitedUserId;
        }

        public void setInvitedUserId(String invitedUserId) {
            InvitedUserId = invitedUserId;
        }

        public String getInvitedUserName() {
            return InvitedUserName;
        }

        public void setInvitedUserName(String invitedUserName) {
            InvitedUserName = invitedUserName;
        }

        public String getMechanismId() {
            return MechanismId;
        }

        public void setMechanismId(String mechanismId) {
            MechanismId = mechanismId;
        }

        public String getMechanismName() {
            return MechanismName;
        }

        public void setMechanismName(String mechanismName) {
            MechanismName = mechanismName;
        }

        public String getOperationUserId() {
            return OperationUserId;
        }

        public void setOperationUserId(String operationUserId) {
            OperationUserId = operationUserId;
        }

        public String getOperationUserName() {
            return OperationUserName;
        }

        public void setOperationUserName(String operationUserName) {
            OperationUserName = operationUserName;
        }

        public String getSchoolId() {
            return SchoolId;
        }

        public void setSchoolId(String schoolId) {
            SchoolId = schoolId;
        }

        public String getSchoolName() {
            return SchoolName;
        }

        public void setSchoolName(String schoolName) {
            SchoolName = schoolName;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public int getIsBoss() {
            return IsBoss;
        }

        public void setIsBoss(int isBoss) {
            IsBoss = isBoss;
        }
    }
}

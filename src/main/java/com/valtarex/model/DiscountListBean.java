/*
 * Wraps a paged result in BaseNetModel: DataBean carries paging numbers plus a list of ListBean
 * discount entries. All classes are mutable beans whose accessors store and return values as
 * given. The paging fields are independent ints, and nothing here keeps Page, Limit, Skip, Nums or
 * TotalPage consistent with each other or with the list size.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class DiscountListBean extends BaseNetModel<DiscountListBean.DataBean> implements Serializable {
    public static final class DataBean implements Serializable {

        /**
         * These are primitive ints, so each reads 0 until set and can never be null.
         */
        private int Limit;
        /**
         * The field is named List, like its type. Java keeps field and type names apart, so inside
         * DataBean, List<ListBean> in a declaration is the type and a bare List in an expression
         * is this field. It has no initializer and stays null until setList is called.
         */
        private List<ListBean> List;
        private int Nums;
        private int Page;
        private int Skip;
        private int TotalPage;

        public final int getLimit() {
            return Limit;
        }

        public final void setLimit(int limit) {
            Limit = limit;
        }

        public final List<ListBean> getList() {
            return List;
        }

        public final void setList(List<ListBean> list) {
            List = list;
        }

        public final int getNums() {
            return Nums;
        }

        public final void setNums(int nums) {
            Nums = nums;
        }

        public final int getPage() {
            return Page;
        }

        public final void setPage(int page) {
            Page = page;
        }

        public final int getSkip() {
            return Skip;
        }

        public final void setSkip(int skip) {
            Skip = skip;
        }

        public final int getTotalPage() {
            return TotalPage;
        }

        public final void setTotalPage(int totalPage) {
            TotalPage = totalPage;
        }

    }

    /**
     * One discount entry; it is Serializable because it is reachable from DataBean's list.
     */
    public static final class ListBean implements Serializable {
        /**
         * _id and Id are two distinct fields with their own accessors; setting one does not touch
         * the other.
         */
        private String _id = "";
        /**
         * CreateAt and UpdateAt are Long values defaulting to 0, unlike the String timestamps in
         * the course beans. Calling getCreateAt().longValue() after setCreateAt(null) throws
         * NullPointerException.
         */
        private Long CreateAt = 0L;
        private String DisCountName = "";
        private Long DisCountNumber = 0L;//折扣数
        private String Id = "";
        /**
         * IsDelete is a String defaulting to empty while IsEnable is a primitive int defaulting to
         * 0, so the two flags must be compared in different ways.
         */
        private String IsDelete = "";
        private int IsEnable;
        private Long ReduceAmount = 0L;
        private String ReduceName = "";
        private String SchoolId = "";
        private String Tips = "";
        private Long UpdateAt = 0L;

        public final Long getCreateAt() {
            return CreateAt;
        }

        public final void setCreateAt(Long createAt) {
            CreateAt = createAt;
        }

        public final String getDisCountName() {
            return DisCountName;
        }

        public final void setDisCountName(String disCountName) {
            DisCountName = disCountName;
        }

        public final Long getDisCountNumber() {
            return DisCountNumber;
        }

        public final void setDisCountNumber(Long disCountNumber) {
            DisCountNumber = disCountNumber;
        }

        public final String getId() {
            return Id;
        }

        public final void setId(String id) {
            Id = id;
        }

        public final String getIsDelete() {
            return IsDelete;
        }

        public final void setIsDelete(String isDelete) {
            IsDelete = isDelete;
        }

        public final int getIsEnable() {
            return IsEnable;
        }

        public final void setIsEnable(int isEnable) {
            IsEnable = isEnable;
        }

        public final Long getReduceAmount() {
            return ReduceAmount;
        }

        public final void setReduceAmount(Long reduceAmount) {
            ReduceAmount = reduceAmount;
        }

        public final String getReduceName() {
            return ReduceName;
        }

        public final void setReduceName(String reduceName) {
            ReduceName = reduceName;
        }

        public final String getSchoolId() {
            return SchoolId;
        }

        public final void setSchoolId(String schoolId) {
            SchoolId = schoolId;
        }

        public final String getTips() {
            return Tips;
        }

        public final void setTips(String tips) {
            Tips = tips;
        }

        public final Long getUpdateAt() {
            return UpdateAt;
        }

        public final void setUpdateAt(Long updateAt) {
            UpdateAt = updateAt;
        }

        public final String get_id() {
            return _id;
        }

        public final void set_id(String id) {
            _id = id;
        }
    }
}

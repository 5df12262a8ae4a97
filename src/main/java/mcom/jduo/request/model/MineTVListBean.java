/*
 * Holds a two-level paged result. DataBean keeps two counts and one ListBean, and ListBean keeps
 * paging numbers along with the list of TVListBean entries. Every member is a plain field with a
 * getter and setter, and no value is computed from another.
 */
package mcom.jduo.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class MineTVListBean extends BaseNetModel<MineTVListBean.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {

        /**
         * total and unused are stored values starting at 0; nothing here counts them from the
         * TVListBean entries.
         */
        private Integer total = 0;
        private Integer unused = 0;

        /**
         * Despite the name, this holds a single ListBean, not a collection. It starts as null, so
         * getList().getList() throws NullPointerException until setList has stored a ListBean.
         */
        private ListBean list;

        public final ListBean getList() {
            return this.list;
        }

        public final Integer getTotal() {
            return this.total;
        }

        public final Integer getUnused() {
            return this.unused;
        }

        public final void setList(ListBean listBean) {
            this.list = listBean;
        }

        public final void setTotal(Integer total) {
            this.total = total;
        }

        public final void setUnused(Integer unused) {
            this.unused = unused;
        }

        public static final class ListBean implements Serializable {

            /**
             * Paging numbers are stored as given; no relation among TotalPage, Nums, Page, Limit
             * and Skip is computed or checked.
             */
            private Integer TotalPage = 0;
            private Integer Nums = 0;
            private Integer Page = 0;
            private Integer Limit = 0;
            private Integer Skip = 0;
            /**
             * TVListBean resolves from this package without an import; this field starts as null.
             */
            private List<TVListBean> List;

            public final Integer getLimit() {
                return this.Limit;
            }

            public final List<TVListBean> getList() {
                return this.List;
            }

            public final Integer getNums() {
                return this.Nums;
            }

            public final Integer getPage() {
                return this.Page;
            }

            public final Integer getSkip() {
                return this.Skip;
            }

            public final Integer getTotalPage() {
                return this.TotalPage;
            }

            public final void setLimit(Integer limit) {
                this.Limit = limit;
            }

            public final void setList(List<TVListBean> list) {
                this.List = list;
            }

            public final void setNums(Integer nums) {
                this.Nums = nums;
            }

            public final void setPage(Integer page) {
                this.Page = page;
            }

            public final void setSkip(Integer skip) {
                this.Skip = skip;
            }

            public final void setTotalPage(Integer totalPage) {
                this.TotalPage = totalPage;
            }
        }
    }
}

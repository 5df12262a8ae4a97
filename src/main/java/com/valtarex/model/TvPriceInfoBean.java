/*
 * Fixes BaseNetModel's type parameter to a DataBean giving a month count, a TV count and a list of
 * price tiers, each tier a ListBean with MinNum and MaxNum bounds, a hardware price and a service
 * price.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.List;

public final  class TvPriceInfoBean extends BaseNetModel<TvPriceInfoBean.DataBean> implements Serializable {
    public static final  class DataBean implements Serializable {
        /**
         * Months and TvNums are primitives, starting at 0 and never null, unlike the Long fields
         * of ListBean.
         */
        private long Months;
        private int TvNums;
        /**
         * No initializer, so null until setGradientPriceList is called.
         */
        @Nullable
        private List<ListBean> GradientPriceList;

        public final long getMonths() {
            return this.Months;
        }

        public final void setMonths(long value) {
            this.Months = value;
        }

        public final int getTvNums() {
            return this.TvNums;
        }

        public final void setTvNums(int value) {
            this.TvNums = value;
        }

        @Nullable
        public final List<ListBean> getGradientPriceList() {
            return this.GradientPriceList;
        }

        public final void setGradientPriceList(@Nullable List<ListBean> value) {
            this.GradientPriceList = value;
        }
    }

    /**
     * Nested in TvPriceInfoBean itself, not in DataBean; DataBean names it unqualified because
     * both are members of the same enclosing class, while outside code writes
     * TvPriceInfoBean.ListBean.
     */
    public static final  class ListBean implements Serializable {
        /**
         * Nothing here checks that MinNum is at most MaxNum or that tiers are ordered or
         * non-overlapping; a fresh tier has both bounds at 0L.
         */
        @Nullable
        private Long MinNum = 0L;
        @Nullable
        private Long MaxNum = 0L;
        /**
         * Both prices may be null after a setter call; getTvHardWarePrice() + getTvServicePrice()
         * unboxes both and throws NullPointerException if either is null.
         */
        @Nullable
        private Long TvHardWarePrice = 0L;
        @Nullable
        private Long TvServicePrice = 0L;

        @Nullable
        public final Long getMinNum() {
            return this.MinNum;
        }

        public final void setMinNum(@Nullable Long value) {
            this.MinNum = value;
        }

        @Nullable
        public final Long getMaxNum() {
            return this.MaxNum;
        }

        public final void setMaxNum(@Nullable Long value) {
            this.MaxNum = value;
        }

        @Nullable
        public final Long getTvHardWarePrice() {
            return this.TvHardWarePrice;
        }

        public final void setTvHardWarePrice(@Nullable Long value) {
            this.TvHardWarePrice = value;
        }

        @Nullable
        public final Long getTvServicePrice() {
            return this.TvServicePrice;
        }

        public final void setTvServicePrice(@Nullable Long value) {
            this.TvServicePrice = value;
        }
    }
}

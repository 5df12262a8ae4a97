/*
 * Declares an order response whose payload is a single DataBean holding an order id and three
 * monetary totals, each read and written through plain accessors.
 */
package mcom.jduo.mall.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class OrderInfoModel  extends BaseNetModel<OrderInfoModel.DataBean> implements Serializable {

    public static final class DataBean  implements Serializable {
        private String OrderId = "";
        /**
         * Totals start at 0d and the id at an empty string, so a bean whose setters never ran
         * reads as zero amounts; setters pass null through, which throws NullPointerException if
         * later unboxed.
         */
        private Double TotalFreight =0d;
        private Double TotalMoney = 0d;
        private Double TotalRetailMoney = 0d;

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String OrderId) {
            this.OrderId = OrderId;
        }

        public Double getTotalFreight() {
            return TotalFreight;
        }

        public void setTotalFreight(Double TotalFreight) {
            this.TotalFreight = TotalFreight;
        }

        public Double getTotalMoney() {
            return TotalMoney;
        }

        public void setTotalMoney(Double TotalMoney) {
            this.TotalMoney = TotalMoney;
        }

        public Double getTotalRetailMoney() {
            return TotalRetailMoney;
        }

        public void setTotalRetailMoney(Double TotalRetailMoney) {
            this.TotalRetailMoney = TotalRetailMoney;
        }
    }
}

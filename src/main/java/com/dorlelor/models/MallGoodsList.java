/*
 * A plain bean for one ordered item. Gson writes its fields under their names goods_id, amount and
 * sku, so renaming a field changes the order JSON.
 */
package com.dorlelor.models;

import java.io.Serializable;

/**
 * 下单时提交的一件商品：商品id、数量和规格，由Gson转成订单json
 */
public class MallGoodsList implements Serializable {
    private int goods_id;
    private int amount;
    private String sku;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}

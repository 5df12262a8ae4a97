package mcom.jduo.mall.bean;

import java.io.Serializable;

/**
 * One goods line of a wholesale order (PlaceOrder's Detail), as ConfirmOrderActivity fills it.
 */
public final class MyGoosModel implements Serializable {
    private String GoodsId = "";
    private int Num;
    private String SkuId = "";

    public String getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(String goodsId) {
        GoodsId = goodsId;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public String getSkuId() {
        return SkuId;
    }

    public void setSkuId(String skuId) {
        SkuId = skuId;
    }
}

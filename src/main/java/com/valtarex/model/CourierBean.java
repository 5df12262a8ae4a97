package com.valtarex.model;

import java.io.Serializable;

/**
 * One shipment of an order (the Courier list of GoodsOrderBean and VerifySchoolOrderModel).
 * CourierType is 1 for self delivery and 2 for a courier company; WareHouseType is empty for the
 * default shipment.
 */
public final class CourierBean implements Serializable {
    private Integer CourierType = 0;
    private String CourierCompany = "";
    private String CourierNumber = "";
    private String WareHouseType = "";
    private Long CreateAt = 0L;

    public final Integer getCourierType() {
        return CourierType;
    }

    public final String getCourierCompany() {
        return CourierCompany;
    }

    public final String getCourierNumber() {
        return CourierNumber;
    }

    public final String getWareHouseType() {
        return WareHouseType;
    }

    public final Long getCreateAt() {
        return CreateAt;
    }
}

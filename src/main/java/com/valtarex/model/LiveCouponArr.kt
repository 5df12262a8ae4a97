package com.valtarex.model

/**
 * 公开课抵用券设置: what the open lesson's coupon form (CouponDialog) sends on as JSON and reads back.
 * Amounts are in cents.
 */
data class LiveCouponArr(
    var realMoney: Long = 0,
    var couponsMoney: Long = 0,
    var number: Int = 0,
    var schoolPhone: String = ""
)

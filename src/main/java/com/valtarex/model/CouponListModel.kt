package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/** 学校发出的优惠券列表，每项的详情结构与 CouponInfoModel 相同。 */
class CouponListModel : BaseNetModel<List<CouponInfoModel.DataBean>>(), Serializable

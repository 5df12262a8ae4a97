/*
 * Chooses how to show shipping info for an order: either a dialog for the first courier entry or
 * the multi-logistics route page, which gets the whole order. openLogistics decides by
 * singleStatus first and then by wareHouseStatus, and only openCourierDialog reads the courier
 * data.
 */
package com.valtarex.course

import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.model.GoodsOrderBean
import com.talvalio.malls.view.LogisticsDialog
import com.zalrabex.billing.utils.ToastUtils

/**
 * 物流信息导航工具类
 */
object LogisticsNavigator {

    /**
     * 打开物流信息（根据singleStatus路由到不同物流页面）
     *
     * @param act 当前Activity
     * @param orderData 订单数据
     * @param canEditTeacher 传给物流页面的标记
     */
    fun openLogistics(
        act: AppCompatActivity,
        orderData: GoodsOrderBean,
        canEditTeacher: Boolean
    ) {
        // Elvis binds tighter than ==, so a null singleStatus counts as 0. For example, 1 opens
        // the dialog, while 2 or null goes on to the warehouse check.
        if (orderData.singleStatus ?: 0 == 1) {
            openCourierDialog(act, orderData, canEditTeacher, "")
        } else {
            val wareHouseStatus = orderData.wareHouseStatus ?: ""
            // A null wareHouseStatus becomes empty and routes to the multi-logistics page, and any
            // non-empty value opens the dialog.
            if (wareHouseStatus == "") {
                openMultiLogistics(orderData, canEditTeacher)
            } else {
                openCourierDialog(act, orderData, canEditTeacher, wareHouseStatus)
            }
        }
    }

    /**
     * 打开快递物流弹窗
     */
    private fun openCourierDialog(
        mActivity: AppCompatActivity,
        orderData: GoodsOrderBean,
        canEditTeacher: Boolean,
        wareHouseStatus: String
    ) {
        val orderId = orderData.id ?: ""
        val courierList = orderData.courier
        // Only the first courier is shown and any later entries are ignored. A null or empty list
        // shows a toast instead.
        if (courierList != null && courierList.isNotEmpty()) {
            val courier = courierList[0]
            val courierType = courier.courierType ?: 0
            val courierCompany = courier.courierCompany ?: ""
            val courierNumber = courier.courierNumber ?: ""
            LogisticsDialog(mActivity, courierCompany, courierNumber, orderId).show()
        } else {
            ToastUtils.show("物流信息为空~")
        }
    }

    /**
     * 打开多个物流信息页面
     */
    private fun openMultiLogistics(orderData: GoodsOrderBean, canEditTeacher: Boolean) {
        // The order travels as a Serializable extra, so GoodsOrderBean has to stay Serializable
        // for this route.
        ARouter
            .getInstance()
            .build("/jduo/MultiLogisticsAct")
            .withSerializable("OrderData", orderData)
            .withBoolean("", canEditTeacher)
            .navigation()
    }
}

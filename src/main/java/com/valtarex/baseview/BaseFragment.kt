/*
 * Base fragment that gives each instance its own QR scan handler, created in onCreate, and maps
 * the parent's lazy-load and re-show callbacks onto overridable loadData and onVisible hooks.
 */
package com.valtarex.baseview

import android.content.Intent
import android.os.Bundle
import com.valtarex.managers.QrScanHandler
import com.zalrabex.bl.base.BaseKtFragment

/** 业务 Fragment 基类，内置扫码能力。 */
abstract class BaseFragment : BaseKtFragment() {

    /** Fragment 内复用的扫码调度器。 */
    protected lateinit var scanManager: QrScanHandler

    override fun initData() {
    }

    /** 创建当前页面专属的扫码调度器。 */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built before initArgs, so subclasses can use scanManager there; it is lateinit, so
        // reading it before onCreate throws.
        scanManager = QrScanHandler(hostActivity())
        initArgs()
    }

    /** 读取 arguments，onCreate 时调用 */
    open fun initArgs() {}

    /** 首次显示时加载数据 */
    open fun loadData() {}

    /** 已加载过的页面再次显示时调用 */
    open fun onVisible() {}

    override fun onLazyLoad() {
        loadData()
    }

    override fun refreshOnVisible() {
        onVisible()
    }


    /** 将 Fragment 内扫码结果转发到扫码调度器。 */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result reaches the handler after the base class, whatever the request code.
        scanManager.handleScanResult(requestCode, resultCode, data)
    }

}

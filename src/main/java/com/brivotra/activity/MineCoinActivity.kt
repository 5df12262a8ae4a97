package com.brivotra.activity

import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.brivotra.views.MineCoinRootLayout

@Route(path = "/mine/mineCoin")
class MineCoinActivity : BaseActivity() {



    lateinit var rootFl: MineCoinRootLayout

    override fun getLayoutId(): Int {

        // Returns 0 because the root view comes from createContentView, not from a layout resource.
        return 0
    }

    override fun initData() {

    }

    override fun createContentView() : View {
        rootFl = MineCoinRootLayout(getActivityContext())

        val rootParam = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootFl.layoutParams = rootParam
        return rootFl
    }

    override fun initViews() {
        // rootFl is assigned in createContentView, so that must run before this call.
        rootFl.initTabsAndPager(supportFragmentManager)
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

}

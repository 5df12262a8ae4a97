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

        // Returns 0 because the root view comes from createView, not from a layout resource.
        return 0
    }

    override fun loadData() {

    }

    override fun createView() : View {
        rootFl = MineCoinRootLayout(getActivityContext())

        val rootParam = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootFl.layoutParams = rootParam
        return rootFl
    }

    override fun setupViews() {
        // rootFl is assigned in createView, so that must run before this call.
        rootFl.initTabsAndPager(supportFragmentManager)
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

}

/*
 * Hosts a full-screen MineTimeTableRootLayout. initViews connects its pager to the fragment
 * manager, and every onResume except the first after initData asks it to refresh the current
 * fragment.
 */
package com.brivotra.activity

import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.brivotra.views.MineTimeTableRootLayout

@Route(path = "/mine/mineTimeTable")
class MineTimeTableActivity : BaseActivity() {
  /**
   * This is set in initData and cleared by the next onResume, so the first resume does not refresh
   * fragments that were just set up.
   */
  private var skipNextResume = false
    private lateinit var rootFl: MineTimeTableRootLayout
  override fun getLayoutId(): Int = 0

  override fun createContentView(): View {
    rootFl = MineTimeTableRootLayout(activityContext)
    rootFl.layoutParams = ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
    )

    return rootFl
  }

  override fun initData() {
    skipNextResume = true // 初始化时跳过第一次 onResume
  }

  override fun initViews() {
    rootFl.setupViewPager(supportFragmentManager)
  }

  override fun initLoadingData() {
    super.initLoadingData()
  }

  override fun onResume() {
    super.onResume()
    if (skipNextResume) {
      skipNextResume = false // 跳过第一次 onResume
      return
    }
    rootFl.refreshCurrentFragment()
  }

}

/*
 * Shows a full-screen QcScanLayout built in code and, once the activity is ready, starts its
 * translation one second later. The content view comes from createContentView while getLayoutId
 * returns 0, and findCachedView memoises findViewById lookups by id.
 */
package com.melnodex.modulestu

import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.melnodex.modulestu.views.QcScanLayout

@Route(path = "/stu/ClassQcScan")
class SClassQcScanActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return 0
    }

    override fun createContentView(): View {
        rootFl = QcScanLayout(activityContext)
        val rootLayoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootFl.layoutParams = rootLayoutParams
        return rootFl
    }

    /**
     * Set only in createContentView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootFl: QcScanLayout

    override fun initView() {
    }

    override fun onReady() {
        // Scanning starts from onReady, after the content view exists, so rootFl is
        // initialised.
        startScan()
    }

    fun startScan() {
        // The 1000 ms delay is posted to the view's message queue, so startTranslation runs on the
        // UI thread.
        rootFl.postDelayed({
            rootFl.startTranslation()
        }, 1000)
    }


    override fun initData() {

    }

    private var viewCache: HashMap<Int?, View?>? = null
    override fun <T : View> findCachedView(id: Int): T? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        // A null entry counts as a miss, so an id with no view is looked up again on every call.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        @Suppress("UNCHECKED_CAST")
        return view as T?
    }
}

/*
 * Keeps the host activity in mContext, set in onAttach, and exposes it under several names that
 * all return the same reference. Three private flags drive loading. lazyLoad decides whether
 * onViewCreated may load at once, and visibleOnAdd lets a hidden fragment load anyway. lazyLoaded
 * records that onLazyLoad has run for the current view; it keeps the load to one per view and lets
 * refreshOnVisible fire only after that load.
 */
package com.zalrabex.bl.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * 页面片段基类：getLayoutId 为 0 时用 createContentView 构建视图，视图建好后依次调用
 * initData、initView、onViewReady、initListener（initView 用到 initData 建的对象）。宿主必须是 BaseKtActivity。
 * 懒加载：setLazyLoad(true) 时 onLazyLoad 推迟到页面首次可见（恢复且未隐藏）时调用，否则视图建好即调用；
 * 视图销毁时对已加载的页面调用 onLazyDestroy。
 */
abstract class BaseKtFragment : Fragment() {

    /**
     * JvmName gives the property getter a distinct JVM name, because the default getMContext would
     * clash with the explicit getMContext function; baseActivity and getBaseActivity need the same
     * treatment.
     */
    @get:JvmName("mContextValue")
    lateinit var mContext: BaseKtActivity

    val activityContext: BaseKtActivity get() = mContext

    fun getMContext(): BaseKtActivity = mContext

    fun hostActivity(): BaseKtActivity = mContext

    /** The host page, under the name the student fragments call */
    fun getHostContext(): BaseKtActivity = mContext

    @get:JvmName("baseActivityValue")
    val baseActivity: BaseKtActivity get() = mContext

    fun getBaseActivity(): BaseKtActivity = mContext

    private var lazyLoad = false
    private var lazyLoaded = false
    private var visibleOnAdd = false

    fun setLazyLoad(lazy: Boolean) {
        lazyLoad = lazy
    }

    /** 作为可见页面加入时为 true，首次恢复即加载 */
    fun setVisibleOnAdd(visible: Boolean) {
        visibleOnAdd = visible
    }

    open fun onViewReady(view: View, savedInstanceState: Bundle?) {}

    open fun onLazyLoad() {}

    open fun onLazyDestroy() {}

    /** 已懒加载过的页面由隐藏转为显示、或成为 ViewPager 当前页（setMenuVisibility(true)）时调用 */
    open fun refreshOnVisible() {}

    private fun tryLazyLoad() {
        // Needs a created view, so a call after the view is gone does nothing. Setting lazyLoaded
        // before the callback keeps a re-entrant call from loading twice.
        if (!lazyLoaded && view != null && (visibleOnAdd || !isHidden)) {
            lazyLoaded = true
            onLazyLoad()
        }
    }

    /**
     * 获得layoutId，返回 0 时使用 createContentView
     */
    @LayoutRes
    open fun getLayoutId(): Int = 0

    open fun createContentView(): View? = null

    open fun initView(view: View, savedInstanceState: Bundle?) {}

    open fun initData() {}

    open fun initListener() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is not a BaseKtActivity; reading mContext
        // before onAttach throws because the property is lateinit.
        mContext = context as BaseKtActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        return if (layoutId == 0) createContentView() else inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView(view, savedInstanceState)
        onViewReady(view, savedInstanceState)
        initListener()
        // With lazyLoad set, the first load waits for onResume or onHiddenChanged instead.
        if (!lazyLoad) {
            tryLazyLoad()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs whether or not lazyLoad is set; for a fragment that already loaded in
        // onViewCreated, lazyLoaded makes this a no-op.
        tryLazyLoad()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && isResumed) {
            // Checked before tryLazyLoad, so the first showing only loads and does not also
            // refresh.
            if (lazyLoaded) {
                refreshOnVisible()
            }
            tryLazyLoad()
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible && lazyLoaded && !isHidden) {
            refreshOnVisible()
        }
    }

    override fun onDestroyView() {
        if (lazyLoaded) {
            // Cleared so that a view created later for the same fragment instance loads again.
            lazyLoaded = false
            onLazyDestroy()
        }
        super.onDestroyView()
    }
}

/*
 * Builds the fragment's view from a layout id or a placeholder, caches child view lookups by id,
 * and decides when the subclass's loadData runs. ViewPager hints arrive through setUserVisibleHint
 * and go to tryLoadData. Show and hide transactions arrive through onHiddenChanged and go to
 * dispatchShow. After each load, both paths pass the event on to nested BaseFragment children.
 * Subclasses supply initParams, which onCreate calls; initViews, which onViewCreated calls; and
 * the layout, placeholder, loadData and refreshData hooks. The lifecycle callbacks reset the state
 * flags, so a recreated view starts from scratch.
 */
package com.zalrabex.bl.base

import android.content.Context
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalrabex.bl.log.Logger

abstract class BaseFragment : Fragment() {

    /**
     * Set in onActivityCreated and cleared in onDestroyView and onDestroy; tryLoadData does
     * nothing while it is false, so visibility hints that arrive earlier are only recorded.
     */
    private var isActivityCreated: Boolean = false

    /**
     * 当前Fragment是否处于可见状态标志，防止因ViewPager的缓存机制而导致回调函数的触发
     */
    private var isVisibleToUser: Boolean = false

    /**
     * 是否已经加载过数据，防止因ViewPager的缓存机制而导致回调函数的触发
     */
    private var isDataLoaded: Boolean = false

    /**
     * 根视图
     */
    private var rootView: View? = null

    /**
     * 是否需要重新加载数据，用于ViewPager中fragment的重用
     */
    private var needRefresh: Boolean = false


    /**
     * view缓存
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Assigned in onAttach; reading it before attach throws UninitializedPropertyAccessException,
     * and the cast there fails unless the host is a BaseKtActivity.
     */
    lateinit var mContext: BaseKtActivity

    val hostActivity: BaseKtActivity get() = mContext

    /**
     * 是否已经隐藏
     */
    private var isHidden: Boolean = true


    protected val isUserVisible: Boolean
        get() = isVisibleToUser

    @LayoutRes
    abstract fun getLayoutId(): Int



    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context as BaseKtActivity
    }

    open fun <T : View> findCachedView(vid:Int): T?{
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view = viewCache!![vid]
        // A null stored by an earlier miss also lands here, so an id that was not found is looked
        // up again on every call.
        if (null == view) {
            val parentView = this.view
            // Before onCreateView returns, or after the view is destroyed, there is no view, and
            // nothing is cached.
            if (parentView == null) {
                return null
            }

            view = parentView.findViewById(vid)
            // 添加到Cache
            viewCache!![vid] = view
        }

        // Unchecked cast: if the caller's T does not match the real view type, the failure shows
        // up where the result is used.
        return view as T?
    }


    abstract fun initViews(rootView: View, savedInstanceState: Bundle?)

    abstract fun createPlaceholderView(): View?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initParams()
    }

    abstract fun initParams()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        // A layout id of 0 means there is no layout resource; the subclass's placeholder is used,
        // or a blank View when it returns null.
        if (getLayoutId() == 0) {

            rootView = if (createPlaceholderView() == null) View(mContext) else createPlaceholderView()
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false)
        }

        return rootView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Logger.logInfo("尝试请求数据 onActivityCreated" + isVisibleToUser)
        isActivityCreated = true
        tryLoadData()
    }

    /**
     * Only records the flag; unlike setUserVisibleHint, it does not call tryLoadData.
     */
    fun setUserVisible(isVisibleToUser: Boolean) {
        this.isVisibleToUser = isVisibleToUser
    }

    /**
     * 记录可见状态并尝试加载数据
     * @param isVisibleToUser 当前是否对用户可见
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Logger.logInfo("尝试请求数据 setUserVisibleHint" + isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        tryLoadData()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isHidden = hidden
        // Only the change to shown triggers a load; hiding just records the flag, which
        // notifyChildrenHidden and isParentHidden read.
        if (!hidden) {
            dispatchShow()
        }
    }


    /**
     * 父fragment是否可见
     */
    private val isParentVisible: Boolean
        get() {
            val parentFragment = parentFragment
            // A top-level fragment counts as visible; a parent that is not a BaseFragment counts
            // as not visible, which blocks tryLoadData.
            if (parentFragment == null) {
                return true
            } else if (parentFragment is BaseFragment) {
                return parentFragment.isVisibleToUser
            }
            return false
        }

    /**
     * 当前fragment是可见的情况下，通知子fragment可见
     */
    private fun notifyChildrenVisible() {
        val childFragmentManager = childFragmentManager
        val fragments = childFragmentManager.fragments
        if (fragments.isEmpty()) return
        for (f in fragments) {
            if (f is BaseFragment) {
                // Only children already marked visible load, so off-screen pages of a nested pager
                // wait for their own hint.
                if (f.isVisibleToUser) {
                    f.tryLoadData()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // needRefresh is set in onPause while visible, so refreshData runs once on the next
        // onStart.
        if (needRefresh) {
            refreshData()
            needRefresh = false
        }
    }

    override fun onPause() {
        super.onPause()
        if (isVisibleToUser){
            needRefresh = true
        }
    }

    /**
     * 尝试加载数据
     */
    protected fun tryLoadData() {
        Logger.logInfo("TAG", "尝试请求数据" + isActivityCreated + "," + isVisibleToUser + "," + isParentVisible + "," + isReloadAllowed + "," + isDataLoaded)
        if (isLazyLoadEnabled) {
            // isLazyLoadEnabled returns true, so this branch runs and the fragment's own
            // visibility flag is not checked. Because isReloadAllowed is also true, every call
            // made after onActivityCreated with a visible parent loads again.
            if (isActivityCreated && isParentVisible && (isReloadAllowed || !isDataLoaded)) {
                loadData()
                isDataLoaded = true
                notifyChildrenVisible()    // 通知嵌套Fragment可以加载数据了
            }
        } else {
            if (isActivityCreated && isVisibleToUser && isParentVisible && (isReloadAllowed || !isDataLoaded)) {
                loadData()
                isDataLoaded = true
                notifyChildrenVisible()
            }
        }

    }


    /**
     * 当前fragment显示的情况下，通知未隐藏的子fragment显示
     */
    private fun notifyChildrenHidden() {
        val childFragmentManager = childFragmentManager
        val fragments = childFragmentManager.fragments
        if (fragments.isEmpty()) return
        for (f in fragments) {
            if (f is BaseFragment) {
                // isHidden() with parentheses is the Fragment method for show and hide state, not
                // the private field of the same name.
                if (!f.isHidden()) {
                    f.dispatchShow()
                }
            }
        }
    }


    /**
     * 分发显示的事件并加载数据
     */
    protected fun dispatchShow() {
        // Unlike tryLoadData, this does not wait for isActivityCreated.
        if (!isParentHidden) {
            if (isReloadAllowed || !isDataLoaded) {
                loadData()
                isDataLoaded = true
                notifyChildrenHidden()
            }
        }
    }

    /**
     * 是否允许重新加载数据
     */
    protected val isReloadAllowed: Boolean
        get() = true

    /**
     * 是否懒加载
     */
    protected val isLazyLoadEnabled: Boolean
        get() = true

    /**
     * 刷新数据
     */
    abstract fun refreshData()

    /**
     * 加载数据
     */
    abstract fun loadData()


    /**
     * 父fragment是否隐藏
     */
    private val isParentHidden: Boolean
        get() {
            val parentFragment = parentFragment
            if (parentFragment == null) {
                //没有父Fragment
                return false
            } else {
                // A parent that is not a BaseFragment counts as hidden, so dispatchShow never
                // loads under it.
                if (parentFragment !is BaseFragment) {
                    //如果父Fragment不为空且父fragment不是当前基类fragment 直接返回true
                    return true
                }
                // 父fragment也是基类fragment返回父fragment是否隐藏
                return parentFragment.isHidden()
            }
        }

    override fun onDestroyView() {
        // The flags are reset so that a view recreated from the back stack passes through
        // onActivityCreated and loads again. The cache is cleared afterwards because its views
        // belong to the destroyed hierarchy.
        isActivityCreated = false
        isVisibleToUser = false
        isDataLoaded = false
        isHidden = true
        super.onDestroyView()
        clearViewCache()
    }

    open fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    override fun onDestroy() {
        isActivityCreated = false
        isVisibleToUser = false
        isDataLoaded = false
        isHidden = true
        super.onDestroy()

    }
}

/*
 * Builds the screen in code and hosts a single ShopFragment in it. createContentView lays a title
 * bar over a full-size content container. initData then resolves the fragment, reusing one the
 * fragment manager already holds under the fixed tag, and shows or adds it into that container.
 * The layout must exist before initData, since the fragment is placed by the container's id.
 */
package mcom.jduo

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import android.view.View
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorlelor.base.callback.BaseViewCallback
import com.talvalio.homepage.composite.ShopFragment
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.NCommonTitleLayout
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.base.BaseFragment

/**
 * 路由
 */
@Route(path = "/jduo/MainShop")
class MainShopActivity : BaseActivity(), BaseViewCallback {
    lateinit var rootLayout: RelativeLayout   // 父布局
    lateinit var contentLayout: BaseRelativeLayout // 内容布局
    lateinit var titleLayout: NCommonTitleLayout//标题
    lateinit var mainFragment: ShopFragment
    private lateinit var fragmentTransaction: FragmentTransaction
    /**
     * The same tag is used for both lookup and adding, so a fragment restored after recreation is
     * found and reused rather than added twice.
     */
    private val fragmentTag = "1009"

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
    }

    override fun initViews() {
    }

    fun fragmentOnStart(view: View): Unit {
    }

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getModePlain();
        val createViewUtil = CreateViewUtil.getInstanceLazy();
        val rules = HashMap<Int, Int>()
        //布局相关
        rootLayout = createViewUtil.createRelativeLayout(activityContext)
        //内容 ( 当contentView作为容器时,需要给它设置id)
        contentLayout = BaseRelativeLayout(activityContext)
        // The fragment transaction in switchFragment targets this id, so the container needs it
        // before any fragment is added.
        contentLayout.id = com.talvalio.R.id.rl_content
        paramsUtil.applyRelativeSizeRules(contentLayout, paramsUtil.matchParent, paramsUtil.matchParent, rules)
        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        contentLayout.setBackgroundColor(-1)
        rootLayout.addView(contentLayout)

        //标题
        titleLayout = NCommonTitleLayout(activityContext);
        paramsUtil.applyRelativeSizeRules(titleLayout, paramsUtil.matchParent, paramsUtil.wrapContent, rules)
        // The title is added after the content, so it is drawn above it; the empty rules map
        // positions neither view relative to the other, so both start at the top and overlap.
        rootLayout.addView(titleLayout);
        return rootLayout
    }

    override fun initData() {
        applyFullscreen()
        // Order matters: mainFragment is lateinit and is only assigned inside applyFullscreen.
        switchFragment(mainFragment, fragmentTag)
    }

    /**
     * 初始化fragment
     */
    private fun applyFullscreen() {
        if (!::mainFragment.isInitialized) {
            var fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
            if (fragment == null) {
                mainFragment = ShopFragment()
            } else {
                // A fragment of another type under this tag leaves mainFragment unassigned.
                if (fragment is ShopFragment) {
                    mainFragment = fragment
                }
            }
        }
    }

    /**
     * Fragment 切换
     * @param toFragment 切换到toFragment
     */
    private fun switchFragment(toFragment: Fragment, tag: String) {
        try {
            var fragment = supportFragmentManager.findFragmentByTag(tag)
            fragmentTransaction = supportFragmentManager.beginTransaction();
            // An existing fragment with the tag is only shown, never re-added, so repeated calls
            // keep one instance.
            if (fragment != null) {
                Logger.logError("", "$tag")
                fragmentTransaction.show(fragment)
            } else {
                if (!toFragment.isAdded) {
                    Logger.logError("", "$tag")
                    fragmentTransaction.add(contentLayout.id, toFragment, tag)
                    if (toFragment is BaseFragment) {
                        toFragment.setUserVisible(true)
                    }
                }
            }
            // Commits even if the activity state is already saved, accepting that this change may
            // be missing after a restore.
            fragmentTransaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            // Failures are only printed, and the screen stays without the fragment.
            e.printStackTrace()
        }
    }

    override fun onViewEvent(action: String, content: String) {
    }

    override fun onViewSelected(msgTag: String, result: Boolean, is_quit: Int) {
    }

    override fun onViewStart() {
    }

    private var cachedViews: HashMap<Int, View?>? = null

    @Suppress("UNCHECKED_CAST")
    override fun <T : View> findCachedView(id: Int): T? {
        if (cachedViews == null) {
            cachedViews = HashMap()
        }
        var viewCache = cachedViews!![id]
        // A null result is stored but still counts as a miss, so an absent id calls findViewById
        // on every lookup.
        if (viewCache == null) {
            viewCache = findViewById(id)
            cachedViews!![id] = viewCache
        }
        // The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller
        // uses the view.
        return viewCache as T?
    }
}

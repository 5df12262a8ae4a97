/*
 * Builds the personal order screen in code: a status-bar spacer, a title bar holding a back icon,
 * a tab strip and a title text stacked in the same area, then a divider and a ViewPager. The
 * user's level from UserSession decides the content. Above level 2 there are two tabs and pages,
 * and the title text is hidden so the tab strip shows. Otherwise there is a single page, and the
 * title text covers the strip. The back icon, tabs and pager must be created in createContentView
 * before initViews and initLoadingData use them.
 */
package mcom.jduo.order.act

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorlelor.utils.ClickUtils
import com.dorlelor.utils.EventLogger
import com.valtarex.BaseFragVpStateAdp
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.bl.view.tablayout.MTabLayout
import mcom.jduo.R
import mcom.jduo.order.fragment.FragMineOrderDaiFu
import mcom.jduo.order.fragment.FragMineOrderPlace

/**
 * Registers the activity with ARouter under this path; the route name differs from the class name,
 * so callers must use the path as written.
 */
@Route(path = "/jduo/TeacherOrderActivity")
class MineOrderAct : BaseActivity(), View.OnClickListener {

    private lateinit var titleTv: AppCompatTextView
    private lateinit var tabRoot: MTabLayout
    private lateinit var backIv: AppCompatImageView
    private lateinit var viewPager: ViewPager

    override fun initViews() {
        bindBackListener()
    }

    override fun createContentView(): View {
        return getViewContent()
    }

    override fun getLayoutId(): Int {
        return 0
    }

    fun releaseResources() {}

    private fun bindBackListener() {
        backIv.setOnClickListener(this)
    }

    private fun getViewContent(): View {
        val paramsUtil = ParamsUtil()
        val util = CreateViewUtil.getInstance()
        // 【布局】
        val content = LinearLayout(this)
        paramsUtil.setLinearParams(
            content,
            paramsUtil.matchParent,
            paramsUtil.matchParent
        )
        content.orientation = LinearLayout.VERTICAL
        content.setBackgroundColor(-1)
        // 【空格】
        val view = View(getActivityContext())
        view.setBackgroundColor(-197380)
        val statusBarHeight = ScreenUtils.getStatusBarHeight(getActivityContext())
        paramsUtil.setParams(
            paramsUtil.typeFrame,
            view,
            paramsUtil.matchParent,
            statusBarHeight,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent
        )
        content.addView(view)
        // 【标题栏】
        val minWidth = paramsUtil.dpToPx(56.0f) + paramsUtil.getScaledPx(40.0f)
        val titleLayout = RelativeLayout(this)
        paramsUtil.setParams(
            paramsUtil.typeFrame,
            titleLayout,
            paramsUtil.matchParent,
            paramsUtil.dpToPx(94.0f),
            paramsUtil.wrapContent,
            paramsUtil.wrapContent
        )
        titleLayout.setBackgroundColor(-197380)
        content.addView(titleLayout)
        // 【返回按钮】
        backIv = AppCompatImageView(this)
        backIv!!.scaleType = ImageView.ScaleType.FIT_CENTER
        var tmpParams = paramsUtil.relativeLayoutParams
        paramsUtil.setParams(
            tmpParams,
            backIv,
            paramsUtil.dpToPx(56.0f),
            paramsUtil.dpToPx(56.0f),
            paramsUtil.getScaledPx(30.0f),
            paramsUtil.dpToPx(19.0f)
        )
        backIv!!.setImageResource(R.drawable.fanhui_c)
        titleLayout.addView(backIv)
        // 【标签层】
        tabRoot = MTabLayout(this)
        tabRoot.setStartMargin(minWidth)
        tabRoot.setEndMargin(minWidth)
        tabRoot.setDefaultMargin(paramsUtil.getScaledPx(40.0f))
        tabRoot.setTextColors(-7958593, -10658714)
        tabRoot.setIndicatorColor(-7958593)
        tabRoot.setTxtSize(paramsUtil.getMinScaledPx(34.0f).toFloat())
        tmpParams = paramsUtil.relativeLayoutParams
        paramsUtil.setRelativeParams(
            tmpParams,
            tabRoot,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            minWidth,
            paramsUtil.wrapContent,
            minWidth,
            paramsUtil.wrapContent
        )
        tabRoot.setBackgroundColor(-1)
        titleLayout.addView(tabRoot)
        // 【标题文本】
        titleTv = util.createTextView(
            this,
            -10592674,
            paramsUtil.getMinScaledPx(36.0f).toFloat(),
            2,
            TextUtils.TruncateAt.END
        )
        titleTv.gravity = Gravity.CENTER
        titleTv.text = "我的订单"
        tmpParams = paramsUtil.relativeLayoutParams
        paramsUtil.setRelativeParams(
            tmpParams,
            titleTv,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            minWidth,
            paramsUtil.wrapContent,
            minWidth,
            paramsUtil.wrapContent
        )
        titleTv.setBackgroundColor(-197380)
        titleLayout.addView(titleTv)
        // 【分割线】
        val line = View(getActivityContext())
        line.setBackgroundColor(-921103)
        paramsUtil.setParams(
            paramsUtil.typeFrame,
            line,
            paramsUtil.matchParent,
            paramsUtil.dpToPx(1.0f),
            paramsUtil.wrapContent,
            paramsUtil.wrapContent
        )
        content.addView(line)
        // 【内容页】
        viewPager = ViewPager(this)
        // A ViewPager made in code has no id, and a fragment pager adapter needs one to attach its
        // pages, so the hash code serves as it.
        viewPager.id = viewPager.hashCode()
        paramsUtil.setParams(
            paramsUtil.typeFrame,
            viewPager,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent
        )
        content.addView(viewPager)
        // 【组装】
        return content
    }

    override fun initLoadingData() {
        super.initLoadingData()
        initTabsAndPager()
    }

    private fun initTabsAndPager() {
        val session = UserSession.getInstance()
        val role = session.getLevel()
        // Example: at level 3 the title is GONE and two tabs with two pages appear; at level 2 the
        // title covers a strip holding one tab, and only the place-order page exists.
        titleTv!!.visibility = if (role > 2) View.GONE else View.VISIBLE
        // 【标签】
        val titles: MutableList<String> = ArrayList()
        titles.add("下单")
        if (role > 2) {
            titles.add("代付")
        }
        // 【页面】
        val fragments: MutableList<BaseFragment> = ArrayList()
        fragments.add(FragMineOrderPlace.newInstance())
        if (role > 2) {
            fragments.add(FragMineOrderDaiFu.newInstance())
        }
        // 【初始化】
        tabRoot.setTitle(titles)
        tabRoot.setSelectTab(0)
        viewPager.setAdapter(BaseFragVpStateAdp(supportFragmentManager, fragments))
        viewPager.setCurrentItem(0)
        // The pager drives the tabs: scroll offsets move the indicator during a swipe, and
        // selection marks the tab the pager settles on.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, positionOffsetPixels: Int) {
                tabRoot.onPageScrolled(i, v)
            }

            override fun onPageSelected(i: Int) {
                tabRoot.setSelectTab(i)
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
        // Tab taps drive the pager through jumpToPage; the page change that follows comes back
        // through onPageSelected.
        tabRoot.setOnItemClickListener { i: Int -> jumpToPage(this, i) }
    }

    override fun onClick(v: View) {
        // Returns early when the fast-click check reports true for the 500 window, so repeated
        // taps cannot call finish twice.
        if (ClickUtils.isFastClick(500)) return
        if (v === backIv) {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        EventLogger.onPageStart("order_page")
    }

    override fun onResume() {
        super.onResume()
        EventLogger.onPageEnd("order_page")
    }


    companion object {
        /**
         * Lives in the companion, so it takes the activity explicitly to reach its private
         * viewPager.
         */
        private fun jumpToPage(act: MineOrderAct, position: Int) {
            act.viewPager.setCurrentItem(position)
        }
    }
}

/*
 * Builds the course settings screen in code as a vertical stack: a title bar with an add button, a
 * one-pixel divider, a tab strip and a ViewPager. createContentView assigns the three lateinit
 * view fields. initView and initLoadingData then use those fields, so view creation has to run
 * before either of them. initLoadingData fills the pager with two FragCourseSetting pages, whose
 * "Type" arguments are "2" and "1", and links the tab strip to the pager. Tapping the add button
 * opens the "/jduo/SetCourseAct" route with From set to "New".
 */
package mcom.jduo.course

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.x_tablayout.XTabLayout
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R
import mcom.jduo.course.frag.FragCourseSetting

@Route(path = "/jduo/CourseSettingAct")
class CourseSettingAct : BaseActivity(), View.OnClickListener {
    /**
     * The three view fields below are lateinit and are assigned only in createContentView. Reading
     * any of them before that throws UninitializedPropertyAccessException.
     */
    private lateinit var btnAdd: AppCompatTextView
    private lateinit var tabOptions: XTabLayout
    private lateinit var vp: ViewPager

    override fun getLayoutId(): Int {
        return 0
    }

    override fun createContentView(): View {
        val p = ParamsUtil.getLazyInstance()
        val cr = CreateViewUtil.getInstance()
        val frameLayout = cr.createVerticalLayout(this)

        val titleLayout = CommonTitleLayout(this)
        titleLayout.titleTv.text = getString(R.string.course_setting_title)

        btnAdd = cr.createSingleLineText(this, -943802, p.scaleHeight(26f), null)
        val ruleRelative = HashMap<Int, Int>()
        // END and RIGHT are both set, so the button is pinned to the same edge whether the layout
        // resolves the direction-aware rule or the absolute one.
        ruleRelative[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        ruleRelative[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        ruleRelative[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        p.setRelativeRules(btnAdd, p.getWrapContent(), p.getHeightPx(56f),
            p.undefinedValue, p.undefinedValue,
            p.getWidthPx(30f), p.undefinedValue,
            ruleRelative)
        btnAdd.gravity = Gravity.CENTER_VERTICAL
        titleLayout.addView(btnAdd)
        btnAdd.text = getString(R.string.course_setting_add)

        val titleWrapLayout = cr.createTitledLayout(this, titleLayout)
        frameLayout.addView(titleWrapLayout)

        val viewDivider = View(this)
        viewDivider.setBackgroundColor(-921103)
        p.applyDefaultLayoutParams(p.typeLinear, viewDivider, p.getMatchParent(), p.getHeightPx(1f),
            p.undefinedValue, p.undefinedValue)
        frameLayout.addView(viewDivider)

        tabOptions = cr.createTabLayout(activityContext,
            -197380, ThemeColors.colorSlateLight,
            p.scaleHeight(4f).toInt(),
            ThemeColors.colorRed, ThemeColors.colorSlateLight,
            p.scaleHeight(34f), p.scaleHeight(34f),
            p.getWidthPx(121f))
        // FragmentPagerAdapter adds its page fragments into the container by the container's id
        // and builds their tags from it, so the pager and the tabs get non-default ids. The value
        // comes from each view's hashCode.
        tabOptions.id = tabOptions.hashCode()
        p.applyDefaultLayoutParams(p.typeLinear, tabOptions, p.getMatchParent(), p.getHeightPx(88f),
            p.undefinedValue, p.undefinedValue)
        tabOptions.setTabMode(1)
        tabOptions.setDividerSize(p.getWidthPx(1f), p.getHeightPx(60f))
        tabOptions.setDividerColor(-921103)
        tabOptions.setDividerGravity(1)
        frameLayout.addView(tabOptions)

        vp = ViewPager(activityContext)
        vp.id = vp.hashCode()
        p.applyDefaultLayoutParams(p.typeLinear, vp, p.getMatchParent(), p.getMatchParent(),
            p.undefinedValue, p.undefinedValue)
        frameLayout.addView(vp)

        return frameLayout
    }

    override fun initData() {

    }

    override fun initView() {
        bindListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // The pager is filled here rather than in createContentView. The tab and pager fields must
        // already be assigned when this runs.
        initTabAndVp()
    }

    private fun bindListeners() {
        btnAdd.setOnClickListener(this)
    }

    /**
     * titleList and fragList are read by the same position index. Entry 0 pairs the course_group
     * title with the Type "2" page, and entry 1 pairs course_single with Type "1". Adding or
     * reordering a page means changing both lists together, or getPageTitle returns the wrong
     * title or throws IndexOutOfBoundsException.
     */
    private fun initTabAndVp() {
        val titleList = ArrayList<String>()
        titleList.add(getString(R.string.course_group))
        titleList.add(getString(R.string.course_single))

        val fragList = ArrayList<Fragment>()

        val frag2 = FragCourseSetting()
        val param2 = Bundle()
        param2.putString("Type", "2")
        frag2.setArguments(param2)
        fragList.add(frag2)

        val frag1 = FragCourseSetting()
        val param1 = Bundle()
        param1.putString("Type", "1")
        frag1.setArguments(param1)
        fragList.add(frag1)

        // getCount comes from fragList only. If titleList were shorter, getPageTitle would throw
        // for the extra positions.
        val pagerAdp = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return fragList.size
            }

            override fun getItem(position: Int): Fragment {
                return fragList.get(position)
            }

            override fun getPageTitle(position: Int): CharSequence {
                return titleList.get(position)
            }
        }
        vp.setAdapter(pagerAdp)
        tabOptions.setupWithViewPager(vp)
    }

    /**
     * Only btnAdd is registered with this listener. Taps that CommonUtils.isFastClickA(500)
     * reports as fast return early, before any navigation.
     */
    override fun onClick(v: View?) {
        if (CommonUtils.isFastClickA(500)) {
            return
        }

        if (v == btnAdd) {
            ARouter.getInstance().build("/jduo/SetCourseAct")
                .withString("From", "New")
                .navigation()
        }
    }
}

/*
 * Builds a two-page stock screen in code: a title bar with an icon button, thin divider lines, a
 * tab strip and a ViewPager, stacked in one vertical layout. createContentView creates and assigns
 * the view fields. initViews then wires the icon's click to open a routed web screen.
 * initLoadingData creates the tab names and the two fragments before handing them to initTabAndVp.
 * The pager adapter and the tab titles read the same positions, so the fragment list and tabNames
 * must keep the same order and length.
 */
package mcom.jduo.kucun

import android.os.Build
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.x_tablayout.XTabLayout
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R
import mcom.jduo.kucun.frag.FragKuCunGoods
import mcom.jduo.kucun.frag.FragKuCunRecord

@Route(path = "/jduo/KuCunManagerAct")
class KuCunManagerAct : BaseActivity() {
    private lateinit var btnAbout: AppCompatImageView
    private lateinit var tabOptions: XTabLayout
    private lateinit var vpView: ViewPager
    /**
     * Filled in initLoadingData; index 0 titles the goods page and index 1 the record page,
     * matching the fragment order in initTabAndVp.
     */
    private lateinit var tabNames: List<String>
    private lateinit var mGoodsFrag: FragKuCunGoods
    private lateinit var mRecordFrag: FragKuCunRecord

    /**
     * Reads btnAbout, which is assigned in createContentView, so that method must have run first
     * or the lateinit access throws.
     */
    private fun initListeners() {
        btnAbout.setOnClickListener { openFenRunWeb(it) }
    }

    /**
     * The view argument is not used. Taps that isFastClickA(500) reports as too fast are ignored.
     * HideBtn is sent to the routed screen as a boolean extra set to true.
     */
    private fun openFenRunWeb(view: View?) {
        if (!CommonUtils.isFastClickA(500)) {
            ARouter.getInstance().build("/jduo/FenRunWebAct").withBoolean("HideBtn", true).navigation()
        }
    }

    private fun initTabAndVp() {
        // The fragment instances are created once in initLoadingData and getItem returns them as
        // they are, so position 0 is the goods list and position 1 the record list.
        val fragmentList = listOf<BaseFragment>(mGoodsFrag, mRecordFrag)
        // FragmentPagerAdapter adds each page into the pager by the pager's id, which is why
        // vpView gets an id in createContentView.
        vpView.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return fragmentList.size
            }

            override fun getItem(position: Int): Fragment {
                return fragmentList[position]
            }

            override fun getPageTitle(position: Int): CharSequence? {
                // Uses the same position as getItem; if tabNames held fewer entries than
                // fragmentList, this would throw IndexOutOfBoundsException.
                return tabNames[position]
            }
        }
        tabOptions.setupWithViewPager(vpView)
    }

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Stacks the hierarchy top to bottom: the title bar holding btnAbout, a divider, the tab
     * strip, a second divider, then the pager. The pager is added last with matchParent height, so
     * it fills the space that remains.
     */
    override fun createContentView(): View? {
        val params = ParamsUtil.getLazyInstance()
        val factory = CreateViewUtil.getInstance()
        val titleView = CommonTitleLayout(activityContext)
        titleView.titleTv.text = "示例校区库存管理系统"
        val contentView = factory.createVerticalLayout(activityContext)
        btnAbout = AppCompatImageView(this)
        run {
            // right-aligned and vertically centred inside the title bar
            val relativeRules = HashMap<Int, Int>()
            relativeRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            relativeRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            // ALIGN_PARENT_END exists only from API 17, so it is added on top of
            // ALIGN_PARENT_RIGHT there and left out on older releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                relativeRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            params.setRelativeRules(
                btnAbout,
                params.getHeightPx(40f),
                params.getHeightPx(40f),
                params.undefinedValue,
                params.undefinedValue,
                params.getWidthPx(30f),
                params.undefinedValue,
                relativeRules
            )
        }
        btnAbout.setImageResource(R.drawable.yiwen)
        titleView.addView(btnAbout)
        contentView.addView(factory.createTitledLayout(activityContext, titleView))
        // Both divider lines share this height: the scaled value of 1 cut to an Int, so for
        // example 1.6 becomes 1.
        val oneHeight = params.scaleHeight(1f).toInt()
        var v = View(activityContext)
        v.setBackgroundColor(ThemeColors.colorCream)
        params.applyDefaultLayoutParams(
            params.typeLinear,
            v,
            params.matchParent,
            oneHeight,
            params.undefinedValue,
            params.undefinedValue
        )
        contentView.addView(v)

        tabOptions = factory.createTabLayout(
            activityContext, 0xfffcfcfc.toInt(), ThemeColors.colorSlateLight,
            params.scaleHeight(4f).toInt(), ThemeColors.colorRed,
            ThemeColors.colorSlateLight, params.scaleHeight(34f),
            params.scaleHeight(34f), params.getWidthPx(121f)
        )
        tabOptions.setId(tabOptions.hashCode())
        params.applyDefaultLayoutParams(
            params.typeLinear,
            tabOptions,
            params.matchParent,
            params.getHeightPx(88f),
            params.undefinedValue,
            params.undefinedValue
        )
        contentView.addView(tabOptions)
        // A new View is needed here, because adding the first divider a second time would throw
        // IllegalStateException, as a view can have only one parent.
        v = View(activityContext)
        v.setBackgroundColor(ThemeColors.colorCream)
        params.applyDefaultLayoutParams(
            params.typeLinear,
            v,
            params.matchParent,
            oneHeight,
            params.undefinedValue,
            params.undefinedValue
        )
        contentView.addView(v)

        vpView = ViewPager(activityContext)
        // The pager needs a real id, because FragmentPagerAdapter uses it as the container for its
        // fragments and in their tags.
        vpView.setId(com.talvalio.R.id.vp_content)
        params.applyDefaultLayoutParams(
            params.typeLinear,
            vpView,
            params.matchParent,
            params.matchParent,
            params.undefinedValue,
            params.undefinedValue
        )
        contentView.addView(vpView)

        return contentView
    }

    override fun initViews() {
        initListeners()
    }
    /**
     * Must set tabNames and both fragments before initTabAndVp, which reads all three lateinit
     * fields.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        tabNames= listOf("全部货品", "出入库记录")
        mGoodsFrag = FragKuCunGoods()
        mRecordFrag = FragKuCunRecord()
        initTabAndVp()
    }

    fun onDestroy2() {}
}

/*
 * Builds a leads screen entirely in code: a status-bar spacer, a toolbar, a tab strip and a
 * ViewPager that cannot be swiped by hand, then fills the pager with five or six LeadsFrag pages
 * depending on the user's level. The tab strip and pager follow each other through listeners, but
 * only while mNbToggle is true. enterEdit and exitEdit switch between normal mode and edit mode:
 * they swap the toolbar buttons, lock or unlock the pager and tabs, and set that flag. EventBus
 * registration starts in initLoadingData and ends in onDestroy; its two subscribers pass filter
 * and refresh events to the current page, or close the screen.
 */
package mcom.jduo.activitys

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.bean.leads.CluesFilterBean
import com.valtarex.bean.leads.EBCluesBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NoScrollViewPager
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.bl.view.tablayout.MTabLayout
import mcom.jduo.R
import mcom.jduo.leads.LeadsFrag
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ARouter finds this activity by this path string, the same way onClick opens another screen by
 * path.
 */
@Route(path = "/jduo/LeadsAct")
public class LeadsAct : BaseActivity(), View.OnClickListener {

    /**
     * Gate for syncing the tabs with the pager. While false (edit mode), page scrolls, page
     * selection and tab clicks are all ignored.
     */
    private var mNbToggle = true

    /**
     * No layout resource id is supplied; the view tree is built in createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun createContentView(): View {
        val lazyInstance: ParamsUtil = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()
        // One map serves all three setRelativeRules calls below and is never cleared, so each
        // later call gets every rule added before it as well as its own.
        val mRules: HashMap<Int, Int> = HashMap()
        val contentLayout = LinearLayout(this)
        lazyInstance.setViewSize(
            contentLayout,
            lazyInstance.getMatchParent(),
            lazyInstance.getMatchParent()
        )
        contentLayout.setOrientation(LinearLayout.VERTICAL)
        contentLayout.setBackgroundColor(ThemeColors.getColorBgLight())

        // A plain view as tall as the system status bar, painted like the toolbar, so the toolbar
        // starts below the status bar area.
        val statusBar = View(activityContext)
        statusBar.setBackgroundColor(ThemeColors.getColorCardWhite())
        val sHeight = ScreenUtils.getStatusBarHeight(activityContext)
        lazyInstance.applyDefaultLayoutParams(
            lazyInstance.getTypeLinear(),
            statusBar,
            lazyInstance.getMatchParent(),
            sHeight,
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        contentLayout.addView(statusBar)

        // Horizontal inset for the title: the back icon's 56 height-px width plus 30 width-px of
        // margin on each side (56 + 30 + 30). This keeps the centered title clear of the icons at
        // both ends.
        val margins = lazyInstance.getHeightPx(56f) + lazyInstance.getWidthPx(60f)

        val toolbar = RelativeLayout(this)
        lazyInstance.applyDefaultLayoutParams(
            lazyInstance.getTypeLinear(),
            toolbar,
            lazyInstance.getMatchParent(),
            lazyInstance.getHeightPx(88f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        toolbar.setBackgroundColor(ThemeColors.getColorCardWhite())
        contentLayout.addView(toolbar)

        backIcon = AppCompatImageView(this)
        backIcon.setScaleType(ImageView.ScaleType.FIT_CENTER)
        val mRelativeType = lazyInstance.getTypeRelative()
        lazyInstance.applyDefaultLayoutParams(
            mRelativeType,
            backIcon,
            lazyInstance.getHeightPx(56f),
            lazyInstance.getHeightPx(56f),
            lazyInstance.getWidthPx(30f),
            lazyInstance.getHeightPx(16f)
        )
        backIcon.setImageResource(R.drawable.fanhui_c)
        toolbar.addView(backIcon)

        titleText = viewUtil.createTextView(this, -0xafafb0, lazyInstance.scaleHeight(36f))
        titleText.setTypeface(titleText.typeface, Typeface.BOLD)
        titleText.setGravity(Gravity.CENTER)
        titleText.setText(getString(R.string.tch_adp_sm_leads_name))
        lazyInstance.applyDefaultLayoutParams(
            lazyInstance.getTypeRelative(),
            titleText,
            lazyInstance.getMatchParent(),
            lazyInstance.getMatchParent(),
            margins,
            lazyInstance.getUndefinedValue(),
            margins,
            lazyInstance.getUndefinedValue()
        )
        // Lets the title shrink in 1 px steps from 36 scaled px down to 9 px when it does not fit
        // between the margins.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            titleText,
            9,
            lazyInstance.getHeightPx(36f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        toolbar.addView(titleText)

        createIcon = AppCompatImageView(this)
        createIcon.setScaleType(ImageView.ScaleType.FIT_CENTER)
        // Both END and RIGHT are set so the rule works in either layout
        // direction.
        mRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        mRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        mRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        lazyInstance.setRelativeRules(
            createIcon,
            lazyInstance.getHeightPx(28f),
            lazyInstance.getHeightPx(28f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getWidthPx(30f),
            lazyInstance.getUndefinedValue(),
            mRules
        )
        createIcon.setImageResource(R.drawable.dd_c_tt_jiahao)
        toolbar.addView(createIcon)

        // Starts hidden. enterEdit shows it at the start edge in place of the back icon.
        cancelButton = AppCompatTextView(this)
        cancelButton.setTextColor(-0x746932)
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, lazyInstance.scaleHeight(26f))
        mRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        mRules.put(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
        mRules.put(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)

        lazyInstance.setRelativeRules(
            cancelButton,
            lazyInstance.getWrapContent(),
            lazyInstance.getMatchParent(),
            lazyInstance.getWidthPx(30f),
            lazyInstance.getUndefinedValue(), lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            mRules
        )
        cancelButton.setGravity(Gravity.CENTER)
        toolbar.addView(cancelButton)
        cancelButton.setText(getString(R.string.cancel))
        cancelButton.setVisibility(View.GONE)

        // Starts hidden. enterEdit shows it at the end edge in place of the create icon, and its
        // label tracks isSelectAll.
        selectAllButton = AppCompatTextView(this)
        selectAllButton.setTextColor(-0x746932)
        selectAllButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, lazyInstance.scaleHeight(26f))
        mRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        mRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        mRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE

        lazyInstance.setRelativeRules(
            selectAllButton,
            lazyInstance.getWrapContent(), lazyInstance.getMatchParent(),
            lazyInstance.getUndefinedValue(), lazyInstance.getUndefinedValue(),
            lazyInstance.getWidthPx(30f),
            lazyInstance.getUndefinedValue(),
            mRules
        )
        selectAllButton.setGravity(Gravity.CENTER)
        toolbar.addView(selectAllButton)
        selectAllButton.setText(getString(R.string.select_all))


        selectAllButton.setVisibility(View.GONE)


        val lineTopBg = View(activityContext)
        lineTopBg.setBackgroundColor(-0xe0e0f)
        lazyInstance.applyDefaultLayoutParams(
            lazyInstance.getTypeLinear(),
            lineTopBg,
            lazyInstance.getMatchParent(),
            lazyInstance.getHeightPx(1f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        contentLayout.addView(lineTopBg)

        mlTab = MTabLayout(this)
        mlTab.setMode(110)
        mlTab.setDefaultMargin(lazyInstance.getWidthPx(24f))
        mlTab.setTextColors(-0x797041, -0xafafb0)
        mlTab.setIndicatorColor(-0x797041)
        mlTab.setTxtSize(lazyInstance.scaleHeight(32f))
        mlTab.setUnEnableColor(-0x333334)
        lazyInstance.applyDefaultLayoutParams(
            lazyInstance.getTypeLinear(),
            mlTab,
            lazyInstance.getMatchParent(),
            lazyInstance.getHeightPx(98f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        mlTab.setBackgroundColor(-0x70708)
        contentLayout.addView(mlTab)

        val lineBottom = View(activityContext)
        lineBottom.setBackgroundColor(-0x222223)
        lazyInstance.applyDefaultLayoutParams(
            lazyInstance.getTypeLinear(),
            lineBottom,
            lazyInstance.getMatchParent(),
            lazyInstance.getHeightPx(1f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        contentLayout.addView(lineBottom)

        mlViewPager = NoScrollViewPager(this)
        // FragmentPagerAdapter attaches its pages by the pager's view id, so a pager built in code
        // needs one; the pager's hashCode supplies it.
        mlViewPager.setId(mlViewPager.hashCode())
        lazyInstance.applyDefaultLayoutParams(
            lazyInstance.getTypeLinear(),
            mlViewPager,
            lazyInstance.getMatchParent(),
            lazyInstance.getMatchParent(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        contentLayout.addView(mlViewPager)
        return contentLayout
    }

    /**
     * Pages in tab order, rebuilt by initBindingTabVP. It holds six entries when the user's level
     * is above 2 and five otherwise; the branches that check for size 6 act only on index 0.
     */
    private val mvFrag: MutableList<LeadsFrag> = ArrayList()

    //标题
    private lateinit var titleText: AppCompatTextView


    private lateinit var createIcon: AppCompatImageView
    private lateinit var backIcon: AppCompatImageView
    private lateinit var mlViewPager: NoScrollViewPager

    /**
     * Registers for EventBus before the pages exist. That registration is paired with the
     * unregister call in onDestroy.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        EventBus.getDefault().register(this)
        initBindingTabVP()
    }

    /**
     * Depends on createContentView having already run, because these lateinit views are assigned
     * there.
     */
    override fun initView() {
        backIcon.setOnClickListener(this)
        createIcon.setOnClickListener(this)
        cancelButton.setOnClickListener(this)
        selectAllButton.setOnClickListener(this)
    }

    override fun initData() {
    }

    private var isEdit = false
    private lateinit var cancelButton: AppCompatTextView
    private lateinit var selectAllButton: AppCompatTextView
    private lateinit var mlTab: MTabLayout
    private var isSelectAll = false

    /**
     * Undoes enterEdit. It restores the normal toolbar, allows swiping and tab taps again, and
     * turns page/tab syncing back on. It also clears isSelectAll and resets the label with a
     * literal string rather than R.string.select_all.
     */
    fun exitEdit() {
        isEdit = false
        backIcon.setVisibility(View.VISIBLE)
        createIcon.setVisibility(View.VISIBLE)
        cancelButton.setVisibility(View.GONE)
        selectAllButton.setVisibility(View.GONE)
        mNbToggle = true
        mlViewPager.setCanScroll(true)
        mlTab.setTabEnable(true)
        isSelectAll = false
        selectAllButton.setText("全选")
    }


    /**
     * Does nothing if already in edit mode. Otherwise it hides the back and create icons, shows
     * cancel and select-all, and locks the pager and tab strip so the user stays on the current
     * page while selecting.
     */
    fun enterEdit() {
        if (isEdit) return

        isEdit = true
        backIcon.setVisibility(View.GONE)
        createIcon.setVisibility(View.GONE)
        cancelButton.setVisibility(View.VISIBLE)
        selectAllButton.setVisibility(View.VISIBLE)
        mNbToggle = false
        mlViewPager.setCanScroll(false)
        mlTab.setTabEnable(false)
        isSelectAll = false
        selectAllButton.setText("全选")
    }

    /**
     * super.finish() runs first. If edit mode is active at that point, edit mode is left and, with
     * six pages, page 0 gets enterSelectMode().
     */
    override fun finish() {
        super.finish()

        if (isEdit) {
            exitEdit()
            if (mvFrag.size == 6) {
                mvFrag[0].enterSelectMode()
            }
        }
    }

    /**
     * Stores the select-all state and sets the button label to match. The next select-all click
     * passes the opposite of this value to page 0.
     */
    fun setSel(isAll: Boolean) {
        isSelectAll = isAll
        if (isAll) {
            selectAllButton.setText("全不选")
        } else {
            selectAllButton.setText("全选")
        }
    }

    /**
     * Clicks are handled only when isFastClickA(500) returns false. The source view is matched by
     * identity against the toolbar views.
     */
    override fun onClick(v: View) {
        if (!CommonUtils.isFastClickA(500)) {
            if (v === backIcon) {
                finish()
            } else if (v === createIcon) {
                ARouter.getInstance().build("/jduo/AddClueAct").navigation()
            } else if (v === cancelButton) {
                // Cancel only reaches the first page, and only when all six pages exist; it does
                // not call exitEdit itself.
                if (mvFrag.size == 6) {
                    mvFrag[0].enterSelectMode()
                }
            } else if (v === selectAllButton) {
                if (mvFrag.size == 6) {
                    mvFrag[0].selectAll(!isSelectAll)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Clears the list first, so calling this again rebuilds the pages instead of appending to
     * them.
     */
    private fun initBindingTabVP() {
        if (!mvFrag.isEmpty()) {
            mvFrag.clear()
        }
        val userSession = UserSession.getInstance()
        val typeStr: MutableList<String> = ArrayList()
        var count = 5
        val roleLevel = userSession.level
        var type = 2
        // Level above 2 adds a leading page: count 6, type 1, plus the extra first title.
        // Otherwise the result is count 5, type 2.
        if (roleLevel > 2) {
            count = 6
            type = 1
        }
        if (type == 1) {
            typeStr.add("全部线索")
        }
        typeStr.add("待我跟进")
        typeStr.add("待到访")
        typeStr.add("我的已成单")
        typeStr.add("我的无效")
        typeStr.add("我的死单")
        if (count > 0) {
            var i = 0
            while (true) {
                i++
                val frag = LeadsFrag()
                val bundle = Bundle()
                // FragType = type + i - 1 for i from 1 to count. At level 3 this gives 1..6; at
                // level 2 it gives 2..6. Each title therefore keeps the same FragType whether or
                // not the leading page is present.
                bundle.putInt("FragType", type + i - 1)
                frag.arguments = bundle
                mvFrag.add(frag)
                if (i == count) {
                    break
                }
            }
        }
        mlTab.setTitle(typeStr)
        mlTab.setSelectTab(0)

        val manager = supportFragmentManager
        // Only the visible page's fragment is resumed; the others stay at most started. getItem
        // hands back the instances prebuilt in mvFrag.
        mlViewPager.adapter = object : FragmentPagerAdapter(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
            override fun getItem(position: Int): Fragment {
                return mvFrag[position]
            }

            override fun getCount(): Int {
                return mvFrag.size
            }

        }
        mlViewPager.setCurrentItem(0)
        mlViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Keeps the tab indicator following a swipe, except in edit mode.
                if (!mNbToggle) return
                mlTab.onPageScrolled(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                if (!mNbToggle) return
                mlTab.setSelectTab(position)
                // Every page selection reloads that page's data, including pages visited before.
                mvFrag[position].refreshData()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        mlTab.setOnItemClickListener(object : MTabLayout.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Tab taps move the pager only outside edit mode.
                if (!mNbToggle) return
                mlViewPager.setCurrentItem(position)
            }
        })
    }

    /**
     * Runs on the main thread. The filter event applies its filter to the page currently shown,
     * using the fragType carried in the event; a null filterBean does nothing. The refresh event
     * reloads the current page. Other event names are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(baseBean: EBCluesBean) {
        if (baseBean.event == "EB_CluesFilterFinish") {
            val fragType: Int = baseBean.fragType
            val filterBean: CluesFilterBean? = baseBean.filterBean
            filterBean?.run {
                val currentIndex = mlViewPager.getCurrentItem()
                // The pager index can be used directly as the list index because the adapter
                // serves mvFrag in the same order.
                mvFrag.get(currentIndex).applyFilter(fragType, this)
            }
        } else if (baseBean.event == "EB_CluesRefreshList") {
            val currentIndex = mlViewPager.getCurrentItem()
            mvFrag[currentIndex].refreshData()
        }
    }


    /**
     * EventBus picks the subscriber by event class, so posted String events arrive here. Only
     * "EB_AddStuFinish" closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(eventType: String) {
        if (eventType == "EB_AddStuFinish") {
            finish()
        }
    }
}

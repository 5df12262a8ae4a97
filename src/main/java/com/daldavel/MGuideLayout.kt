/*
 * Builds the guide screen in code: a vertical block centred in the parent that holds a ViewPager
 * of three MGuideFragment pages, a page indicator beneath it, and a row with a register button and
 * a login button. The init block creates every view, then the empty lists, then calls initPages.
 * initPages fills modelList first, because createFragment looks models up by index in it. Each
 * fragment receives its model in a Bundle under "data", the key MGuideFragment.initData reads.
 * Page changes are mirrored to the indicator, and button taps are forwarded to the GuideListener
 * given to setListener.
 */
package com.daldavel

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseTextView
import com.zalrabex.billing.utils.CommonUtils

import mcom.jduo.R

@SuppressLint("ViewConstructor")
class MGuideLayout(mActivity: AppCompatActivity) : RelativeLayout(mActivity) {
    /**
     * Null until setListener is called, so taps before that reach no one.
     */
    private var listener: GuideListener? = null
    private val mActivity: AppCompatActivity = mActivity
    /**
     * These non-null properties have no initializer, so Kotlin requires the init block to assign
     * every one of them.
     */
    private var contentLayout: BaseLinearLayout
    private var viewPager: ViewPager
    private var indicator: NIndicator
    private var buttonLayout: BaseLinearLayout
    private var registerButton: BaseTextView
    private var loginButton: BaseTextView
    /**
     * Page i of the pager is built from modelList[i] and shown through fragList[i]; pList only
     * supplies one indicator entry per page.
     */
    private var fragList: ArrayList<MGuideFragment>
    private var modelList: ArrayList<MGuideModel>
    private var pList: ArrayList<String>

    fun getMActivity(): AppCompatActivity {
        return mActivity
    }

    fun setListener(listener: GuideListener) {
        this.listener = listener
    }

    init {
        val paramsUtil = ParamsUtil.instance
        val params = HashMap<Int, Int>()

        contentLayout = BaseLinearLayout(mActivity)
        contentLayout.setVertical()
        params[CENTER_IN_PARENT] = RelativeLayout.TRUE
        paramsUtil.setRelativeRulesOnly(contentLayout, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), params)
        addView(contentLayout)

        viewPager = ViewPager(mActivity)
        viewPager.setBackgroundColor(ThemeColors.getColorWhite())
        // FragmentPagerAdapter adds page fragments into the container by its view id and derives
        // their tags from it, so the pager needs an id. hashCode() supplies one for this instance.
        viewPager.id = viewPager.hashCode()
        paramsUtil.setLinearLayoutParams(viewPager, paramsUtil.getMatchParent(), paramsUtil.getHeightPx(742f), paramsUtil.getUnsetMargin(), paramsUtil.getUnsetMargin(), paramsUtil.getUnsetMargin(), paramsUtil.getUnsetMargin())
        contentLayout.addView(viewPager)

        indicator = NIndicator(mActivity)
        val margin10 = paramsUtil.getWidthPx(10f)
        // Configured here, before initPages hands the indicator its page titles and current item.
        indicator.padding(margin10).colors(ThemeColors.getColorSlateLight(), ThemeColors.getColorCream()).size(paramsUtil.getHeightPx(16f), paramsUtil.getHeightPx(16f))
        paramsUtil.setLinearLayoutParams(indicator, paramsUtil.getMatchParent(), paramsUtil.getHeightPx(16f), paramsUtil.getUnsetMargin(), paramsUtil.getUnsetMargin(), paramsUtil.getUnsetMargin(), paramsUtil.getUnsetMargin())
        contentLayout.addView(indicator)

        buttonLayout = BaseLinearLayout(mActivity)
        buttonLayout.setHorizontal()
        buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL)
        paramsUtil.setLinearLayoutParams(buttonLayout, paramsUtil.getMatchParent(), paramsUtil.getHeightPx(88f), paramsUtil.getUnsetMargin(), paramsUtil.getHeightPx(100f), paramsUtil.getUnsetMargin(), paramsUtil.getUnsetMargin())
        contentLayout.addView(buttonLayout)

        registerButton = BaseTextView(mActivity)
        paramsUtil.setLinearLayoutParams(registerButton, paramsUtil.getHeightPx(220f), paramsUtil.getHeightPx(88f), paramsUtil.getUnsetMargin(), paramsUtil.getUnsetMargin(), paramsUtil.getUnsetMargin(), paramsUtil.getUnsetMargin())
        paramsUtil.setTextStyle(registerButton, ThemeColors.getColorWhite(), paramsUtil.getScaledHeight34())
        registerButton.setCenter()
        paramsUtil.setStrokeBackground(registerButton, ThemeColors.getColorSlateLight(), 0, paramsUtil.getScaledWidth8().toFloat(), 0f, false)
        registerButton.text = "立即注册"
        buttonLayout.addView(registerButton)

        loginButton = BaseTextView(mActivity)
        paramsUtil.setLinearLayoutParams(loginButton, paramsUtil.getHeightPx(220f), paramsUtil.getHeightPx(88f), paramsUtil.getItemSpacing(), paramsUtil.getUnsetMargin(), paramsUtil.getUnsetMargin(), paramsUtil.getUnsetMargin())
        paramsUtil.setTextStyle(loginButton, ThemeColors.getColorSlateLight(), paramsUtil.getScaledHeight34())
        loginButton.setCenter()
        paramsUtil.setStrokeBackground(loginButton, 0, ThemeColors.getColorSlateLight(), paramsUtil.getScaledWidth8().toFloat(), paramsUtil.getPx2().toFloat(), false)
        loginButton.text = "登录"
        buttonLayout.addView(loginButton)

        // The lists must exist before initPages runs, because it reads fragList and fills
        // modelList and pList.
        fragList = ArrayList()
        modelList = ArrayList()
        pList = ArrayList()
        initPages()

        // A tap is dropped when CommonUtils.isFastClickA(500) returns true or when no listener has
        // been set.
        loginButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500) && listener != null) {
                listener!!.onLogin()
            }
        }
        registerButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500) && listener != null) {
                listener!!.onRegister()
            }
        }
    }

    private fun initPages() {
        try {
            // Stops a repeated call from adding a second set of pages; after the first run
            // fragList already holds three fragments.
            if (fragList.isNotEmpty()) {
                return
            }
            modelList.clear()
            pList.clear()
            // Adds "0", "1" and "2", giving the indicator three entries that match the three
            // models added below.
            for (i in 0..2) {
                pList.add(i.toString())
            }
            indicator.setTitle(pList)
            modelList.add(MGuideModel(R.drawable.dspl_yin1, "提升教学品质", "标准化教学，降低老师工作强度", 0))
            modelList.add(MGuideModel(R.drawable.dspl_yin2, "提升师资水平", "解决教什么、怎么教、怎么练的问题", 0))
            modelList.add(MGuideModel(R.drawable.dspl_yin3, "硬件+软件+内容", "为音乐培训机构提供一站式解决方案", 0))

            // These calls must follow the modelList.add calls; on an empty list,
            // modelList[position] throws IndexOutOfBoundsException, and the catch below would
            // swallow it.
            fragList.add(createFragment("0"))
            fragList.add(createFragment("1"))
            fragList.add(createFragment("2"))

            // Pages are served straight from fragList, so getCount is 3 and getItem(1) returns the
            // second fragment. Fragments are attached through the activity's
            // supportFragmentManager.
            viewPager.adapter = object : FragmentPagerAdapter(mActivity.supportFragmentManager) {
                override fun getCount(): Int = fragList.size
                override fun getItem(position: Int): Fragment = fragList[position]
            }
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageScrollStateChanged(state: Int) {}
                // Keeps the indicator on the page the user swiped to; the scroll callbacks are
                // left empty.
                override fun onPageSelected(position: Int) {
                    indicator.setCurrentItem(position)
                }
            })
            // Pager and indicator both start at the first page, so they agree before any swipe.
            indicator.setCurrentItem(0)
            viewPager.currentItem = 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * CommonUtils.parseIntSafe turns type into an index into modelList, so "0", "1" and "2" select
     * the three models in order. The index must name an existing model.
     */
    private fun createFragment(type: String): MGuideFragment {
        val position = CommonUtils.parseIntSafe(type)
        val model = modelList[position]
        val fragment = MGuideFragment()
        val args = Bundle()
        // Requires MGuideModel to be Serializable; MGuideFragment.initData reads the model back
        // under the same "data" key.
        args.putSerializable("data", model)
        fragment.arguments = args
        return fragment
    }

    /**
     * onRegister and onLogin are called from the register and login click handlers respectively.
     */
    interface GuideListener {
        fun onRegister()
        fun onLogin()
    }
}

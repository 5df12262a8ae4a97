/*
 * Shows a screen whose title bar and confirm button are built in initData on top of an empty
 * full-screen RelativeLayout made in createContentView. Confirm returns a fixed literal area
 * string under "backArea" with AppContext.AREA_RESULT_CODE and closes the screen.
 */
package com.melnodex.model_teach

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.bl.base.AppContext
import com.zalrabex.billing.utils.Dimens

@Route(path = "/tch/OrgAreaSelct")
class OrgAreaSelectActivity : BaseActivity() {
    /**
     * Set in createContentView and filled in initData, so createContentView must run first.
     */
    lateinit var rootLayout: RelativeLayout
    override fun createContentView(): View {
        rootLayout = RelativeLayout(activityContext)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootLayout.layoutParams = params
        return rootLayout
    }

    override fun getLayoutId(): Int {
        return 0
    }

    fun initListener() {
    }


    override fun initLoadingData() {
        super.initLoadingData()

    }

    override fun initData() {
        val ump = ParamsUtil.getLazyInstance()
        val cli: HashMap<Int, Int> = HashMap()

        val topLay = CommonTitleLayout(activityContext)
        topLay.id = topLay.hashCode()
        // Title bar spans the width, is 88 scaled units high and is pushed down by
        // Dimens.topMargin.
        ump.applyDefaultLayoutParams(
            ump.getTypeRelative(),
            topLay,
            ump.getMatchParent(),
            ump.scaleHeight(88f).toInt(),
            ump.getUndefinedValue(),
            Dimens.topMargin
        )
        rootLayout.addView(topLay)
        topLay.titleTv.text = "地址选择"

        val sure = BaseTextView(activityContext)
        // Rules place the button vertically centred at the right edge of the title bar, 30 scaled
        // units from it.
        cli[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        cli[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        ump.setRelativeRules(
            sure,
            ump.scaleHeight(120f).toInt(),
            ump.scaleHeight(54f).toInt(),
            ump.getUndefinedValue(),
            ump.getUndefinedValue(),
            ump.scaleWidth(30f).toInt(),
            ump.getUndefinedValue(),
            cli
        )
        ump.setScaledTextStyle(
            sure,
            resources.getColor(com.valtarex.R.color.color_9b9ba5),
            26f
        )
        sure.text = resources.getString(R.string.os_check_info_over)
        sure.gravity = Gravity.CENTER
        // The same scaled radius is used for all four corners, giving the button a rounded
        // background.
        val radius = ump.scaleHeight(8f)
        ump.setCustomBackground(
            sure,
            resources.getColor(R.color.color_e),
            0,
            radius,
            radius,
            radius,
            radius,
            0f,
            false
        )
        topLay.addView(sure)
        sure.setOnClickListener {
            // hands a fixed area back to the caller
            val intent = Intent()
            intent.putExtra("backArea", "北京")
            // The caller gets AREA_RESULT_CODE instead of RESULT_OK and has to check for that code
            // to read "backArea".
            setResult(AppContext.AREA_RESULT_CODE, intent)
            finish()
        }
    }
}

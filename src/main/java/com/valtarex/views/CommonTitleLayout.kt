/*
 * Provides a screen title bar built in code: a back arrow on the left that closes the hosting
 * Activity, a centered title, and a bottom line hidden until showLine is called. Right-side views
 * are not made up front. addRightIv and addRightTv each create, attach and return a new view.
 * addRight attaches a view the caller made and remembers it, so setRightStatus can hide or show it
 * later.
 */
package com.valtarex.views

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil

class CommonTitleLayout constructor(
    context: Context
) : BaseRelativeLayout(context) {
    lateinit var backIv: ImageView
    lateinit var titleTv: TextView
    private lateinit var rightTv: BaseTextView
    private lateinit var rightIv: BaseImageView
    lateinit var lineV: View

    init {

        val sizer = ParamsUtil.getLazyInstance()

        backIv = ImageView(context)
        val llp = LayoutParams(
            sizer.scaleHeight(56.0f).toInt(),
            sizer.scaleHeight(56.0f).toInt()
        )
        llp.leftMargin = sizer.scaleWidth(30.0f).toInt()
        llp.addRule(RelativeLayout.CENTER_VERTICAL)
        backIv.setLayoutParams(llp)
        backIv.setScaleType(ImageView.ScaleType.FIT_CENTER)
        backIv.setImageResource(R.drawable.fanhui_c)
        addView(backIv)

        titleTv = TextView(context)
        val tlp = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Each side is kept clear by 60 scaled width plus the arrow's 56 scaled height. With both
        // scales at 1 the margin is 116 px, while the arrow spans 30 to 86 px, which leaves a 30
        // px gap.
        tlp.leftMargin = sizer.scaleWidth(60.0f).toInt() + sizer.scaleHeight(56.0f).toInt()
        tlp.rightMargin = sizer.scaleWidth(60.0f).toInt() + sizer.scaleHeight(56.0f).toInt()
        titleTv.setLayoutParams(tlp)
        titleTv.setGravity(Gravity.CENTER)
        sizer.setScaledTextStyle(
            titleTv,
            ContextCompat.getColor(context, R.color.color_50),
            36.0f
        )
        addView(titleTv)

        backIv.setOnClickListener(OnClickListener { v: View -> onBackClick(context, v) })

        //底部线
        lineV = View(context)
        val lineParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            sizer.px2
        )
        lineParams.addRule(ALIGN_PARENT_BOTTOM)
        lineV.setLayoutParams(lineParams)
        lineV.setBackgroundColor(ThemeColors.colorCream)
        addView(lineV)
        // The line is GONE rather than INVISIBLE, so it takes no space until showLine makes it
        // visible.
        lineV.setVisibility(View.GONE)
    }

    /**
     * The layout's context must be an Activity. With any other context, a tap on the back arrow
     * makes this cast throw ClassCastException.
     */
    private fun onBackClick(context: Context, view: View){
        (context as Activity).finish()
    }

    /**
     * Each call makes and adds a new image view, so two calls leave two views at the right edge
     * and rightIv holds only the latest. Its size uses the arrow's 56 scaled height.
     */
    fun addRightIv():BaseImageView{
        val sizer = ParamsUtil.getLazyInstance()
        val rules: HashMap<Int, Int> = HashMap()
        rightIv = BaseImageView(context)
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        sizer.setRelativeRules<View>(
            rightIv,
            sizer.scaleHeight(56.0f).toInt(),
            sizer.scaleHeight(56.0f).toInt(),
            sizer.undefinedValue,
            sizer.undefinedValue,
            sizer.scaleWidth(30.0f).toInt(),
            sizer.undefinedValue,
            rules
        )
        rightIv.setScaleType(ImageView.ScaleType.FIT_CENTER)
        addView(rightIv)
        return rightIv
    }
    /**
     * As with addRightIv, each call adds a new view. Only ALIGN_PARENT_RIGHT is set here, with no
     * CENTER_VERTICAL rule.
     */
    fun addRightTv():BaseTextView {
        val sizer = ParamsUtil.getLazyInstance()
        val rules: HashMap<Int, Int> = HashMap()
        rightTv = BaseTextView(context)
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        sizer.setScaledRelativeRules<View>(
            rightTv,
            sizer.wrapContent,
            sizer.matchParent,
            sizer.undefinedValue,
            sizer.undefinedValue,
            30,
            sizer.undefinedValue,
            rules
        )
        rightTv.setGravity(Gravity.CENTER)
        addView(rightTv)
        return rightTv
    }

    fun showLine(){lineV.setVisibility(View.VISIBLE)}

    /** Called once the title is set. The bar's views are all made in init, so nothing is left to set up. */
    fun initTitleBar() {}

    // The notice group screen's title (MsgNGroupActivity): a right view it makes itself, shown or
    // hidden by status, and the status bar's height that its banner adds
    private var rightView: View? = null

    fun addRight(view: View) {
        val sizer = ParamsUtil.getLazyInstance()
        val rules: HashMap<Int, Int> = HashMap()
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        sizer.setRelativeRules<View>(view, sizer.scaleHeight(56.0f).toInt(), sizer.scaleHeight(56.0f).toInt(), sizer.undefinedValue, sizer.undefinedValue, sizer.scaleWidth(30.0f).toInt(), sizer.undefinedValue, rules)
        addView(view)
        rightView = view
    }

    /**
     * Only the view given to addRight is affected, and before addRight this does nothing.
     * RIGHT_STATUS_HIDE removes the view from layout with GONE; any other value, RIGHT_STATUS_IMG
     * included, shows it.
     */
    fun setRightStatus(status: Int) {
        rightView?.visibility = if (status == RIGHT_STATUS_HIDE) View.GONE else View.VISIBLE
    }

    fun getStatusBarHeight(): Int = com.zalrabex.billing.utils.Dimens.statusBarHeight

    companion object {
        const val RIGHT_STATUS_HIDE = 0
        const val RIGHT_STATUS_IMG = 1
    }
}

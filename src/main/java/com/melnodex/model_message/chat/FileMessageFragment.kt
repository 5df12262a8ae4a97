/*
 * Builds a full-screen page in code. createPlaceholderView makes the root RelativeLayout with a
 * light background. initViews then centers a gray label in it, and tapping the label routes to
 * "/msg/RequestLeave" through ARouter. rootFl is set only in createPlaceholderView, so initViews
 * must run after it, or reading the lateinit field throws.
 */
package com.melnodex.model_message.chat

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ColorPalette
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R

class FileMessageFragment : BaseScanFragment() {
    lateinit var rootFl: RelativeLayout

    override fun getLayoutId(): Int {
        // No layout resource id is given; the view tree comes from createPlaceholderView instead.
        return 0
    }

    override fun createPlaceholderView(): View? {
        rootFl = RelativeLayout(hostActivity)
        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootFl.layoutParams = lp
        rootFl.setBackgroundColor(resources.getColor(R.color.color_f8))
        return rootFl
    }

    override fun initParams() {
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        val paramsUtil = ParamsUtil.Companion.getInstance()
        val param = HashMap<Int, Int>()
        val twv = BaseTextView(hostActivity)
        // The map holds layout rules, each mapped to RelativeLayout.TRUE; CENTER_IN_PARENT centers
        // the label on both axes.
        param[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        paramsUtil.applyRelativeLayoutRules(
            twv,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            param
        )
        paramsUtil.setTextStyle(
            twv,
            ColorPalette.colorTextGray,
            paramsUtil.gZoom28()
        )
        twv.text = "文件消息"
        // With a wrap_content width, right gravity only aligns text inside the label's own bounds.
        twv.gravity = Gravity.RIGHT
        rootFl.addView(twv)
        twv.setOnClickListener(RequestLeaveClickListener)
    }

    override fun loadData() {
    }

    /**
     * The listener is a singleton object with no state, so it holds no reference to the fragment.
     */
    private object RequestLeaveClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ARouter.getInstance().build("/msg/RequestLeave").navigation()
        }
    }
}

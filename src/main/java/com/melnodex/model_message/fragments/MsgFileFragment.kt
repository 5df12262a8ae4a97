/*
 * Fills the screen with a RelativeLayout on a light background holding one centered gray text
 * label, and tapping that label opens the "/msg/RequestLeave" route through ARouter.
 * createContentView must run before initView, because initView adds the label to rootFl, which
 * createContentView assigns; loadData loads nothing.
 */
package com.melnodex.model_message.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R

class MsgFileFragment : BaseFragment() {
    /**
     * Assigned only in createContentView; any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootFl: RelativeLayout

    override fun initArgs() {}
    override fun getLayoutId(): Int {
        return 0
    }

    override fun createContentView(): View {
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootFl = RelativeLayout(mContext)
        rootFl.setLayoutParams(params)
        // resources is read from the attached fragment, so this call needs the fragment to be
        // attached to a context.
        rootFl.setBackgroundColor(resources.getColor(R.color.color_f8))
        return rootFl
    }

    override fun loadData() {
    }

    override fun initView(view: View, bundle: Bundle?) {
        val paramsUtil = ParamsUtil.getInstance()
        val rules = HashMap<Int, Int>()
        val tvMsg = BaseTextView(mContext)
        // CENTER_IN_PARENT set to TRUE centers the wrap-content label both horizontally and
        // vertically inside rootFl once setRelativeRules applies the map.
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(
            tvMsg,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            rules
        )
        paramsUtil.setTextStyle(tvMsg, ThemeColors.colorTextGray, paramsUtil.gZoom28())
        tvMsg.text = "文件消息"
        tvMsg.gravity = Gravity.RIGHT
        rootFl.addView(tvMsg)
        // The navigation carries no extras, so the route opens the same way whatever was tapped.
        tvMsg.setOnClickListener {
            openRequestLeave(it)
        }
    }

    private fun openRequestLeave(view: View) {
        ARouter.getInstance().build("/msg/RequestLeave").navigation()
    }
}

/*
 * Shows one guide page: an image on top with a centred title and a centred subtitle stacked below
 * it, all built in code inside a full-screen RelativeLayout. createContentView creates the root
 * that initView later fills, so it must run first. initData reads an MGuideModel from the
 * arguments under the key "data". When one was found, initView copies its image and both texts
 * into the views.
 */
package com.daldavel

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseTextView

class MGuideFragment : BaseFragment() {
    /**
     * Assigned only in createContentView; because it is lateinit, reading it before then throws.
     */
    lateinit var rootRL: RelativeLayout
    private var model: MGuideModel? = null

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {
        // arguments can be null and the key can be missing; in either case model stays null and
        // the page shows empty views.
        val modelData = arguments?.getSerializable("data")
        if (modelData != null && modelData is MGuideModel) {
            model = modelData as MGuideModel?
        }
    }

    override fun createContentView(): View {
        rootRL = RelativeLayout(context)
        rootRL.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return rootRL
    }

    override fun initListener() {
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val paramsUtil = ParamsUtil.instance
        // One map is reused for every child and only BELOW is set. Each later child overwrites
        // that entry with the id of the view above it, so the three views stack vertically.
        val rules = HashMap<Int, Int>()

        val guideImage = BaseImageView(getMContext())
        paramsUtil.setRelativeRules(guideImage, paramsUtil.getMatchParent(), paramsUtil.getHeightPx(463f), paramsUtil.getWidthPx(108f), paramsUtil.getUnsetMargin(), paramsUtil.getWidthPx(108f), paramsUtil.getUnsetMargin(), rules)
        guideImage.scaleType = ImageView.ScaleType.FIT_CENTER
        rootRL.addView(guideImage)

        val titleView = BaseTextView(getMContext())
        rules[RelativeLayout.BELOW] = guideImage.id
        paramsUtil.setRelativeRules(titleView, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(108f), paramsUtil.getHeightPx(90f), paramsUtil.getWidthPx(108f), paramsUtil.getUnsetMargin(), rules)
        paramsUtil.setTextStyle(titleView, ThemeColors.getColorBlue(), paramsUtil.scaleTextSize(60f))
        titleView.setCenter()
        rootRL.addView(titleView)

        val subTitleView = BaseTextView(getMContext())
        rules[RelativeLayout.BELOW] = titleView.id
        paramsUtil.setRelativeRules(subTitleView, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(108f), paramsUtil.getHeightPx(20f), paramsUtil.getWidthPx(108f), paramsUtil.getUnsetMargin(), rules)
        paramsUtil.setTextStyle(subTitleView, ThemeColors.getColorGrayMid(), paramsUtil.getScaledHeight28())
        subTitleView.setCenter()
        rootRL.addView(subTitleView)

        // model is a mutable property, so Kotlin cannot smart-cast it after the null check; each
        // access therefore uses !!.
        if (model != null) {
            guideImage.setImageResource(model!!.imageId)
            titleView.setText(model!!.title)
            subTitleView.setText(model!!.subTitle)
        }
    }
}

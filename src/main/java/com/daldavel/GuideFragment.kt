/*
 * Shows one page of a guide: an image with a title and a centred subtitle stacked beneath it, all
 * built in code inside a full-screen RelativeLayout. initParams reads an MGuideModel from the
 * "data" argument, and createPlaceholderView creates the root layout. initViews then adds the
 * three views and fills them from the model, so it needs both of the other two to have run first.
 * Without a model the views are still added but left empty.
 */
package com.daldavel

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseTextView

class GuideFragment : BaseScanFragment() {
    lateinit var rootLayout: RelativeLayout
    private var guideModel: MGuideModel? = null

    /**
     * No layout resource id is given; the view tree comes from createPlaceholderView and initViews
     * instead.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun createPlaceholderView(): View {
        // Kept in a field because initViews adds its children to this same layout.
        rootLayout = RelativeLayout(getContext())
        rootLayout.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        return rootLayout
    }

    override fun initParams() {
        val data = arguments?.getSerializable("data")
        // A missing argument, or one of another type, leaves guideModel null.
        if (data != null && data is MGuideModel) {
            guideModel = data
        }
    }

    override fun loadData() {
    }

    override fun initViews(v: View, save: Bundle?) {
        val params = ParamsUtil.getModePlain()
        // One map is reused for all three views. It starts empty for the image, and each put below
        // replaces the BELOW entry, so every view is placed under the one added just before it.
        val rules = HashMap<Int, Int>()

        val imgInfo = BaseImageView(hostActivity)
        params.applyRelativeLayoutRules(
            imgInfo, params.getMatchParent(), params.scaleHeightInt(463f),
            params.scaleWidthInt(108f), params.getNoMargin(),
            params.scaleWidthInt(108f),
            params.getNoMargin(), rules
        )
        imgInfo.setScaleType(ImageView.ScaleType.FIT_CENTER)
        rootLayout.addView(imgInfo)

        val tvTitle = BaseTextView(hostActivity)
        rules.put(RelativeLayout.BELOW, imgInfo.getId())
        params.applyRelativeLayoutRules(
            tvTitle,
            params.getMatchParent(), params.getWrapContent(),
            params.scaleWidthInt(108f), params.scaleHeightInt(90f),
            params.scaleWidthInt(108f), params.getNoMargin(), rules
        )
        params.setTextStyle(tvTitle, ColorPalette.colorBlueGray, params.scaleHeight(60f))
        tvTitle.setCenter()
        rootLayout.addView(tvTitle)

        val tvContent = BaseTextView(hostActivity)
        rules.put(RelativeLayout.BELOW, tvTitle.getId())
        params.applyRelativeLayoutRules(
            tvContent,
            params.getMatchParent(), params.getWrapContent(),
            params.scaleWidthInt(108f), params.scaleHeightInt(20f),
            params.scaleWidthInt(108f),
            params.getNoMargin(), rules
        )
        params.setTextStyle(tvContent, ColorPalette.colorPale, params.dimen28)
        tvContent.setCenter()
        rootLayout.addView(tvContent)
        if (guideModel != null) {
            imgInfo.setImageResource(guideModel!!.imageId)
            tvTitle.setText(guideModel!!.title)
            tvContent.setText(guideModel!!.subTitle)
        }
    }
}

/*
 * Builds a fixed card screen in code: a title bar, a light-gray area below it, and a white card
 * centred in that area. The card holds a row with an icon and a tag, followed by an image, a
 * description and a code line. All views are created in initData on the rootLayout that
 * createContentView made. A single lp variable starts in relative mode for the title bar and is
 * switched to linear mode before each card child is sized through p1ZoomX.
 */
package com.melnodex.model_teach

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.bl.utils.CommonUtils

@Route(path = "/teach/orgschool/osScan")
class OSScanActivity : BaseActivity() {

    /**
     * createContentView assigns this, and initData adds every view to it, so the two must run in
     * that order.
     */
    lateinit var rootLayout :RelativeLayout //根布局

    override fun createContentView(): View? {
        rootLayout = RelativeLayout(activityContext).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return rootLayout
    }

    override fun initViews() {
        setListener()
    }

    override fun initData() {
        val paramUtil = ParamsUtil.getInstanceLazy()
        // lp is a var so each child can set its own layout mode before p1ZoomX; the title bar sits
        // in a RelativeLayout and takes the relative mode.
        var lp = paramUtil.modeRelative

        //顶部标题栏
        val titleLay = CommonTitleLayout(activityContext).apply {
            // The id lets the gray container below use RelativeLayout.BELOW against the title bar.
            id = hashCode()
        }
        paramUtil.applyLayout(lp, titleLay,
                paramUtil.matchParent, paramUtil.scaleHeight(88f).toInt(),
                paramUtil.noMargin, Dimens.defaultColor)
        rootLayout.addView(titleLay)
        titleLay.titleTv.text = resources.getString(R.string.os_scan_title)

        //背景父布局
        val containerRl = RelativeLayout(activityContext).apply {
            // Fills all the space under the title bar and takes the f1 colour as the backdrop for
            // the card.
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                addRule(RelativeLayout.BELOW, titleLay.id)
            }
            setBackgroundColor(this@OSScanActivity.resources.getColor(R.color.color_f1))
        }
        rootLayout.addView(containerRl)

        //卡片布局
        val cardLayout = BaseLinearLayout(activityContext).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // The card's height is a fixed 720 design units scaled by height, and its side margins
            // are 80 units scaled by width; the 120 top margin is also scaled by width.
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, paramUtil.scaleHeight(720f).toInt()).apply {
                leftMargin = paramUtil.scaleWidth(80f).toInt()
                rightMargin = paramUtil.scaleWidth(80f).toInt()
                topMargin = paramUtil.scaleWidth(120f).toInt()
            }
            setBackgroundColor(this@OSScanActivity.resources.getColor(R.color.color_white))
        }
        containerRl.addView(cardLayout)

        //卡片标题
        val cardTitleRl = BaseLinearLayout(activityContext).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL

            // The card is a LinearLayout, so its children switch lp to linear mode; the relative
            // mode would not match their parent.
            lp = paramUtil.modeLinear
            // The row takes its content width and a height of 42 design units. Its 59 and the
            // later image, description and code values (39, 40, 32) are passed in the same
            // argument slot.
            paramUtil.p1ZoomX(lp, this, paramUtil.wrapContent, 42, paramUtil.noMargin, 59)
        }
        cardLayout.addView(cardTitleRl)

        //图标
        val teacherIcon = BaseImageView(activityContext).apply {
            lp = paramUtil.modeLinear
            // The icon is a 24 by 24 square of design units; the tag beside it passes 10 in the
            // slot where the icon passes noMargin.
            paramUtil.p1ZoomX(lp, this, 24, 24, paramUtil.noMargin, paramUtil.noMargin)
            scaleType = ImageView.ScaleType.FIT_CENTER
            setBackgroundColor(CommonUtils.randomColor())
        }
        cardTitleRl.addView(teacherIcon)

        //标签
        val teacherTag = BaseTextView(activityContext).apply {
            lp = paramUtil.modeLinear
            paramUtil.p1ZoomX(lp, this, paramUtil.wrapContent, paramUtil.wrapContent, 10, paramUtil.noMargin)
            // Text sizes (24, 30 and 34) are design values that setTextStyleScaled scales, like
            // the view sizes.
            paramUtil.setTextStyleScaled(this, this@OSScanActivity.resources.getColor(R.color.color_F19946), 24f)
            text = this@OSScanActivity.resources.getString(R.string.os_scan_tag)
        }
        cardTitleRl.addView(teacherTag)

        //图片
        val illustratingIma = BaseImageView(activityContext).apply {
            lp = paramUtil.modeLinear
            // The image is a 350 by 350 square of design units, centred horizontally by the card's
            // gravity.
            paramUtil.p1ZoomX(lp, this, 350, 350, paramUtil.noMargin, 39)
            setBackgroundColor(CommonUtils.randomColor())
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        cardLayout.addView(illustratingIma)

        //描述
        val descriptionTv = BaseTextView(activityContext).apply {
            lp = paramUtil.modeLinear
            paramUtil.p1ZoomX(lp, this, paramUtil.wrapContent, paramUtil.wrapContent, paramUtil.noMargin, 40)
            paramUtil.setTextStyleScaled(this, this@OSScanActivity.resources.getColor(R.color.color_9b9ba5), 30f)
            text = this@OSScanActivity.resources.getString(R.string.os_scan_join)
        }
        cardLayout.addView(descriptionTv)

        // The last line of the card is styled larger (34) and uses color_50, unlike the 30-size
        // description above it.
        val codeTv = BaseTextView(activityContext).apply {
            lp = paramUtil.modeLinear
            paramUtil.p1ZoomX(lp, this, paramUtil.wrapContent, paramUtil.wrapContent, paramUtil.noMargin, 32)
            paramUtil.setTextStyleScaled(this, this@OSScanActivity.resources.getColor(R.color.color_50), 34f)
            text = "测试"
        }
        cardLayout.addView(codeTv)

    }

    fun setListener() {
    }

    override fun getLayoutId(): Int {
        return 0
    }
}

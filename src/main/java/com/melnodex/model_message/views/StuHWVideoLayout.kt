/*
 * Builds, in code, a card for a student's video homework message. The card has a header row with
 * avatar, name, time and share icon, then a bold title, a description, and a video thumbnail with
 * a dim overlay and a centred play icon. Every child view is created once in init and kept in a
 * field. bindData then fills those views from a MsgStuHWVideoModel and can be called again to
 * reuse the card for another model. Clicks on the share icon and on the thumbnail go to the
 * OnHwItemListener in listener, together with the model from the latest bindData call.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.ThemeColors
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_message.R
import com.melnodex.model_message.models.MsgStuHWVideoModel
import com.zalrabex.billing.utils.CommonUtils

import java.util.HashMap

/**
 * 学生视频作业模块
 */
open class StuHWVideoLayout(val mContext: Context) : BaseRelativeLayout(mContext) {

    private var headIv = AppCompatImageView(mContext) // 头像
    /**
     * These lateinit views are all assigned in init, so they exist before any call to bindData.
     */
    private lateinit var nameTv: AppCompatTextView // 名称
    private lateinit var timeTv: AppCompatTextView // 日期时间
    private var shareIv = AppCompatImageView(mContext) // 分享icon
    private lateinit var titleTv: AppCompatTextView // 标题
    private lateinit var contentTv: AppCompatTextView // 描述
    private lateinit var videoLayout : BaseRelativeLayout
    private var videoIv = AppCompatImageView(mContext) // 视频缩略图
    private var playIv = AppCompatImageView(mContext) // 播放

    /**
     * The click handlers read this only when a click happens, so it can be set before or after
     * bindData and still takes effect.
     */
    var listener: OnHwItemListener? = null

    init {
        var pm = ParamsUtil.getLazyInstance()
        val cvu = CreateViewUtil.getInstance()

        // Vertical column that stacks the header, title, description and video block in exactly
        // this order of addView calls.
        var mLL = LinearLayout(mContext)
        mLL.orientation = LinearLayout.VERTICAL
        pm.applyDefaultLayoutParams(pm.getTypeRelative(), mLL, pm.getMatchParent(), pm.getWrapContent(), pm.getUndefinedValue(), pm.getUndefinedValue())
        addView(mLL)

        var headLayout = BaseRelativeLayout(mContext)
        pm.applyLayoutParams(pm.getTypeLinear(), headLayout, pm.getMatchParent(), pm.getHeightPx(140), pm.getUndefinedValue(), pm.getUndefinedValue(), pm.getUndefinedValue(), pm.getHeightPx(20))
        mLL.addView(headLayout)
        headIv.id = headIv.hashCode()
        pm.applyDefaultLayoutParams(pm.getTypeRelative(), headIv, pm.getHeightPx(80), pm.getHeightPx(80), pm.getWidthPx(30), pm.getHeightPx(30))
        headIv.scaleType = ImageView.ScaleType.CENTER_CROP
        // Placeholder avatar, shown until bindData hands hwData.head to ImageLoader2.
        headIv.setImageResource(R.drawable.zhanwei_yuan_duo)
        headLayout.addView(headIv)


        // This one map is passed to every setRelativeRules call below and is never cleared, so
        // each put adds to what is already there. shareIv is given ALIGN_PARENT_RIGHT, and by
        // playIv the map holds both ALIGN_PARENT_RIGHT and CENTER_IN_PARENT.
        var rules = HashMap<Int, Int>()
        // name
        nameTv = cvu.createSingleLineText(mContext, ThemeColors.colorBlue, pm.scaleHeight(34f), TextUtils.TruncateAt.END)
        nameTv.id = nameTv.hashCode()
        pm.setRelativeRules(nameTv, pm.getWrapContent(), pm.getWrapContent(), pm.getWidthPx(130), pm.getHeightPx(34), pm.getWidthPx(65), pm.getUndefinedValue(), rules)
        headLayout.addView(nameTv)

        timeTv = cvu.createSingleLineText(mContext, ThemeColors.colorRed, pm.scaleHeight(24f), TextUtils.TruncateAt.END)
        timeTv.id = timeTv.hashCode()
        pm.setRelativeRules(timeTv, pm.getWrapContent(), pm.getWrapContent(), pm.getWidthPx(130), pm.getHeightPx(82), pm.getWidthPx(65), pm.getUndefinedValue(), rules)
        headLayout.addView(timeTv)

        shareIv.id = shareIv.hashCode()
        rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        pm.setRelativeRules(shareIv, pm.getHeightPx(33), pm.getHeightPx(33), pm.getUndefinedValue(), pm.getHeightPx(30), pm.getWidthPx(30), pm.getUndefinedValue(), rules)
        shareIv.setImageResource(R.drawable.dd_msg_fenxiang)
        shareIv.scaleType = ImageView.ScaleType.FIT_CENTER
        headLayout.addView(shareIv)
        shareIv.visibility = View.VISIBLE

        // title 标题
        titleTv = cvu.createSingleLineText(mContext, ThemeColors.colorBlue, pm.scaleHeight(28f), TextUtils.TruncateAt.END)
        titleTv.id = titleTv.hashCode()
        pm.applyLayoutParams(pm.getTypeLinear(), titleTv, pm.getMatchParent(), pm.getWrapContent(), pm.getWidthPx(130), pm.getUndefinedValue(), pm.getWidthPx(30), pm.getHeightPx(20))
        titleTv.setTypeface(Typeface.DEFAULT_BOLD)
        mLL.addView(titleTv)

        contentTv = AppCompatTextView(mContext)
        contentTv.setTextColor(ThemeColors.colorBlue)
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, pm.scaleHeight(28f)) // 28px
        contentTv.id = contentTv.hashCode()
        pm.applyLayoutParams(pm.getTypeLinear(), contentTv, pm.getMatchParent(), pm.getWrapContent(), pm.getWidthPx(130), pm.getUndefinedValue(), pm.getWidthPx(30), pm.getHeightPx(20))
        mLL.addView(contentTv)

        // video  视频作业
        videoLayout = BaseRelativeLayout(mContext)
        videoLayout.id = videoLayout.hashCode()
        var mWidth = pm.getWidthPx(590)
        // The height keeps a 590:322 ratio to the scaled width. For example, if getWidthPx(590)
        // returns 590 the block is 322 high, and if it returns 295 the height is 295 * 322 / 590 =
        // 161.
        pm.applyLayoutParams(pm.getTypeLinear(), videoLayout, mWidth, (mWidth * 322f / 590f).toInt(), pm.getWidthPx(130), pm.getUndefinedValue(), pm.getWidthPx(30), pm.getHeightPx(30))
        mLL.addView(videoLayout)
        videoIv.id = videoIv.hashCode()
        pm.applyDefaultLayoutParams(pm.getTypeRelative(), videoIv, pm.getMatchParent(), pm.getMatchParent(), pm.getUndefinedValue(), pm.getUndefinedValue())
        videoIv.scaleType = ImageView.ScaleType.FIT_CENTER
        videoLayout.addView(videoIv)
        // 半透明遮罩View
        val maskView = View(mContext)
        // ARGB value with alpha 0x1A (26 of 255), a faint black layer over the thumbnail beneath
        // the play icon.
        maskView.setBackgroundColor(0x1A000000)
        pm.applyDefaultLayoutParams(pm.getTypeRelative(), maskView, pm.getMatchParent(), pm.getMatchParent(), pm.getUndefinedValue(), pm.getUndefinedValue())
        videoLayout.addView(maskView)
        // 播放按钮
        playIv.id = playIv.hashCode()
        rules.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        // Sized 80 by 80 and placed only through the shared rules map.
        pm.setRelativeRulesOnly(playIv, pm.getHeightPx(80), pm.getHeightPx(80), rules)
        playIv.scaleType = ImageView.ScaleType.FIT_CENTER
        playIv.setImageResource(R.drawable.bofang_shipin)
        videoLayout.addView(playIv)

    }

    /**
     * Fills every view from hwData and replaces both click handlers. Calling it again on the same
     * card rebinds it to the new model.
     */
    fun bindData(hwData: MsgStuHWVideoModel) {

        nameTv.text = hwData.name
        ImageLoader2.getInstanceLazy().loadOrPlaceholder(mContext, headIv, hwData.head)
        // time must be non-null, or the !! throws before any of the remaining views are filled.
        var t = hwData!!.time!!
        // The stored time is read as seconds and turned into milliseconds, e.g. 1700000000 becomes
        // 1700000000000.
        timeTv.text = CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm", t.toLong() * 1000)  // 显示时间
        var mText = hwData!!.hwTitle ?: ""
        titleTv.text = mText  // 显示标题
        // GONE rather than INVISIBLE, so an empty title also gives up its margins in the column
        // and the description moves up.
        if (mText.isEmpty()) {
            titleTv.visibility = View.GONE
        } else {
            titleTv.visibility = View.VISIBLE
        }
        mText = hwData!!.content ?: ""
        contentTv.text = mText  // 显示内容
        if (mText.isEmpty()) {
            contentTv.visibility = View.GONE
        } else {
            contentTv.visibility = View.VISIBLE
        }
        // zhanwei_juxing stays in the thumbnail while the image loads; 390 is the scaled width
        // passed to the loader.
        ImageLoader2.getInstanceLazy().loadWithPlaceholder(mContext, videoIv, hwData!!.videoIcon, ParamsUtil.getLazyInstance().getWidthPx(390), R.drawable.zhanwei_juxing)  // 显示视频缩略图

        // Each bindData installs new lambdas that capture this hwData, so a click always reports
        // the model bound last.
        shareIv.setOnClickListener {
            // The click is dropped whenever CommonUtils.isFastClickA(500) returns true; the video
            // click below uses the same check.
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            listener?.onShareClick(hwData)
        }
        videoIv.setOnClickListener {
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            listener?.onVideoClick(hwData)
        }

    }

    /**
     * Same effect as assigning listener directly.
     */
    fun setLayoutListener(l: OnHwItemListener?) {
        listener = l
    }

    /**
     * Receives the bound model on share and on thumbnail clicks, only when the fast-click check
     * lets the click through.
     */
    interface OnHwItemListener {
        fun onShareClick(hwData: MsgStuHWVideoModel)
        fun onVideoClick(hwData: MsgStuHWVideoModel)
    }

}

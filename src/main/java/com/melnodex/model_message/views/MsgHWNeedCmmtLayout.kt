/*
 * Shows a homework message that is waiting for a comment. The inherited course rows come first,
 * then a 400 by 219 video cover with a play badge centred on it, then a right-aligned link
 * prompting for a comment. MsgHWLayout's init runs first, so its rows sit above these views in
 * contentRl. bindContent lets the parent parse mchm and then loads the cover into the image. A tap
 * sends mchm with needCmmtType through CallBackUtil.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valtarex.ThemeColors
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_message.R
import com.melnodex.model_message.constants.MsgTypes
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout

/**
 * 评论_待评布局
 */
class MsgHWNeedCmmtLayout(context: Context, orientation: Int, isGroup: Boolean) :
    MsgHWLayout(context) {

    var videoPicRl: BaseRelativeLayout
    var videoPicIv: BaseImageView
    var playerIv: BaseImageView

    var toCommentIVL: NIvTvIvLayout

    init {
        // Frame for the cover and the badge, placed in contentRl with a scaled top margin of 26.
        videoPicRl = BaseRelativeLayout(context)
        pu.setLinearLayoutParams(videoPicRl, pu.getWidthPx(400f), pu.getWidthPx(219f),
            pu.undefinedValue, pu.scaleWidth(26f).toInt(), pu.undefinedValue, pu.undefinedValue)
        contentRl.addView(videoPicRl)
        // Fills the frame and crops the cover to it, showing a placeholder until the image loads.
        videoPicIv = BaseImageView(context)
        pu.setRelativeRules(
            videoPicIv,
            pu.matchParent,
            pu.matchParent,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            params
        )
        videoPicIv.scaleType = ImageView.ScaleType.CENTER_CROP
        videoPicIv.setImageResource(R.drawable.zhanwei_juxing)
        videoPicRl.addView(videoPicIv)
//       to_play
        playerIv = BaseImageView(context)
        // Added to the shared params before the badge is positioned, so the badge is centred over
        // the cover.
        params.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        pu.setRelativeRules(
            playerIv,
            pu.getWidthPx(60f),
            pu.getWidthPx(60f),
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            params
        )
        playerIv.scaleType = ImageView.ScaleType.FIT_CENTER
        playerIv.setPadding(
            pu.getWidthPx(15f),
            pu.getWidthPx(10f),
            pu.getWidthPx(10f),
            pu.getWidthPx(10f)
        )

        playerIv.setImageResource(R.drawable.dd_msg_bofang_bai)
        // The 30 passed here is half of the 60 badge size.
        pu.setStrokeBackground(
            playerIv,
            ThemeColors.colorTranslucent,
            ThemeColors.colorWhite,
            pu.scaleWidth(30f),
            pu.scaleWidth(2f),
            false
        )
        videoPicRl.addView(playerIv)

//        toComment
        toCommentIVL = NIvTvIvLayout(context)
        // Gravity.RIGHT places the wrap-content link at the right edge of contentRl, 26 below the
        // cover.
        pu.setLinearGravityParams(
            toCommentIVL,
            pu.wrapContent,
            pu.wrapContent,
            pu.undefinedValue,
            pu.getWidthPx(26f),
            pu.undefinedValue,
            pu.undefinedValue,
            Gravity.RIGHT
        )
        contentRl.addView(toCommentIVL)
        toCommentIVL.addText(
            ThemeColors.colorSlateLight, 0, pu.getWidthPx(10f),
            pu.scaleWidth(24f), resources.getString(R.string.msg_hw_to_cmmt)
        )
        toCommentIVL.addRightImage(
            pu.getWidthPx(25f),
            pu.getWidthPx(25f),
            R.drawable.dd_all_msg_gengduo_zi
        )

        // Set only after every child view is added, so setupLayout runs with the full view tree.
        ortationType = orientation
        setIsGroup(isGroup)
        setupLayout()

        contentRl.setNoDoubleClick { view ->
            CallBackUtil.getInstance().sendMessage(
                context, MsgTypes.receiverKey, MsgTypes.needCmmtType, 0, 0, mchm
            )
        }
    }

    override fun bindContent() {
        // Must run first so that mchm holds the current message, or an empty model, before
        // videoCover is read.
        super.bindContent()
        if (mchm != null) {
            // Passes a scaled width of 390 and shows the rectangle placeholder until the cover
            // loads.
            ImageLoader2.instance.loadWithPlaceholder(
                context,
                videoPicIv,
                mchm.videoCover,
                ParamsUtil.getInstance().getWidthPx(390f),
                R.drawable.zhanwei_juxing
            )

        }
    }
}

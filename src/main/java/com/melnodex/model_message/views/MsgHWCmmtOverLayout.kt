/*
 * Shows a homework message whose comment is finished. The inherited course rows come first, then a
 * 100-high strip with a video cover thumbnail, a round play badge, a five-star rating and a coin
 * line, then the comment text and a right-aligned link to view the homework. Because MsgHWLayout's
 * init runs first, its title and course rows are already in contentRl before these views are
 * appended below them. bindContent lets the parent parse the message into mchm and then fills the
 * stars, coin line, comment and cover from it. A tap sends mchm with cmmtType through
 * CallBackUtil.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valtarex.ThemeColors
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.MStarLayout
import com.melnodex.model_message.R
import com.melnodex.model_message.constants.MsgTypes
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout

/**
 * 评论_已完成_界面
 */
class MsgHWCmmtOverLayout(context: Context, orientation: Int, isGroup: Boolean) : MsgHWLayout(context) {
    /**
     * Relative container for the thumbnail, play badge, stars and coin line, placed in contentRl
     * with a scaled top margin of 26.
     */
    var commentRl: BaseRelativeLayout
    var cmmtVideoPicIv: BaseImageView
    var cmmtPlayerIv: BaseImageView
    var startL: MStarLayout
    var coinTv: BaseTextView


    var commentTv: BaseTextView

    var showHwIVL: NIvTvIvLayout

    init {
        commentRl = BaseRelativeLayout(context)
        pu.setLinearLayoutParams(
            commentRl,
            pu.matchParent,
            pu.getWidthPx(100f),
            pu.undefinedValue,
            pu.getWidthPx(26f),
            pu.undefinedValue,
            pu.undefinedValue
        )
        contentRl.addView(commentRl)

        // Square 100 thumbnail at the left of the strip, showing a placeholder until the cover
        // loads.
        cmmtVideoPicIv = BaseImageView(context)
        pu.setRelativeRules(
            cmmtVideoPicIv,
            pu.getWidthPx(100f),
            pu.getWidthPx(100f),
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            params
        )
        cmmtVideoPicIv.scaleType = ImageView.ScaleType.CENTER_CROP
        cmmtVideoPicIv.setImageResource(R.drawable.zhanwei_juxing)
        commentRl.addView(cmmtVideoPicIv)

        cmmtPlayerIv = BaseImageView(context)
        // params is a shared rule map handed to setRelativeRules. This rule is added just before
        // the play badge is positioned so the badge is vertically centred in the strip.
        params.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        pu.setRelativeRules(
            cmmtPlayerIv,
            pu.getWidthPx(38f),
            pu.getWidthPx(38f),
            pu.getWidthPx(31f),
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            params
        )
        cmmtPlayerIv.scaleType = ImageView.ScaleType.FIT_CENTER
        // The left padding is 7 while the other sides are 5, which shifts the glyph slightly right
        // inside its stroked circle.
        cmmtPlayerIv.setPadding(
            pu.getWidthPx(7f),
            pu.getWidthPx(5f),
            pu.getWidthPx(5f),
            pu.getWidthPx(5f)
        )

        cmmtPlayerIv.setImageResource(R.drawable.dd_msg_bofang_bai)
        // Translucent fill with a white scaled stroke of 2. The 19 passed here is half of the 38
        // badge size.
        pu.setStrokeBackground(
            cmmtPlayerIv,
            ThemeColors.colorTranslucent,
            ThemeColors.colorWhite,
            pu.scaleWidth(19f),
            pu.scaleWidth(2f),
            false
        )


        commentRl.addView(cmmtPlayerIv)

//        star

        startL = MStarLayout(context)
        // The stars start at a left offset of 120, so they sit to the right of the 100-wide
        // thumbnail.
        pu.setRelativeRules(
            startL,
            pu.wrapContent,
            pu.wrapContent,
            pu.getWidthPx(120f),
            pu.getWidthPx(10f),
            pu.undefinedValue,
            pu.undefinedValue,
            params
        )
        commentRl.addView(startL)
        // Sets up five stars sized 28 by 28 with a spacing of 3, using the selected and unselected
        // star drawables.
        startL.initStars(
            R.drawable.xing_xuanzhong,
            R.drawable.xing_weixuan,
            pu.getWidthPx(28f),
            pu.getWidthPx(28f),
            pu.getWidthPx(3f),
            5,
            Color.WHITE,
            false
        )

//        coin
        coinTv = BaseTextView(context)
        // Added to the same shared params before the coin line is positioned. The coin line is
        // offset 120 from the left like the stars, so it also clears the thumbnail.
        params.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        pu.setRelativeRules(
            coinTv,
            pu.matchParent,
            pu.wrapContent,
            pu.scaleWidth(120f).toInt(),
            pu.undefinedValue,
            pu.undefinedValue,
            pu.scaleWidth(10f).toInt(),
            params
        )
        pu.setTextStyle(coinTv, ThemeColors.colorOrange, pu.scaleWidth(24f))
        coinTv.text = ""
        coinTv.maxLines = 1
        commentRl.addView(coinTv)
//        comment
        commentTv = BaseTextView(context)
        pu.setLinearLayoutParams(
            commentTv,
            pu.matchParent,
            pu.wrapContent,
            pu.undefinedValue,
            pu.scaleWidth(26f).toInt(),
            pu.undefinedValue,
            pu.undefinedValue
        )
        pu.setTextStyle(commentTv, ThemeColors.colorTextGray, pu.scaleWidth(24f))
        commentTv.text = ""
        // The comment shows at most two lines, ellipsised at the end.
        commentTv.maxLines = 2
        commentTv.ellipsize = TextUtils.TruncateAt.END
        contentRl.addView(commentTv)

//        showHWIcon
        showHwIVL = NIvTvIvLayout(context)
        // Gravity.RIGHT pushes this wrap-content link to the right edge of contentRl.
        pu.setLinearGravityParams(
            showHwIVL,
            pu.wrapContent,
            pu.wrapContent,
            pu.undefinedValue,
            pu.getWidthPx(14f),
            pu.undefinedValue,
            pu.undefinedValue,
            Gravity.RIGHT
        )
        contentRl.addView(showHwIVL)
        showHwIVL.addText(
            ThemeColors.colorSlateLight, 0, pu.getWidthPx(10f),
            pu.scaleWidth(24f), resources.getString(R.string.msg_hw_to_show)
        )
        showHwIVL.addRightImage(
            pu.getWidthPx(25f),
            pu.getWidthPx(25f),
            R.drawable.dd_all_msg_gengduo_zi
        )

        // Assigned only after all child views are added, so setupLayout runs on the complete set
        // of views.
        ortationType = orientation
        setIsGroup(isGroup)
        setupLayout()
        // Sends the parsed model rather than the raw JSON, so the receiver gets mchm as
        // bindContent last set it.
        contentRl.setNoDoubleClick { view ->
            CallBackUtil.getInstance().sendMessage(
                context, MsgTypes.receiverKey, MsgTypes.cmmtType, 0, 0, mchm
            )
        }
    }

    override fun bindContent() {
        // The parent call sets mchm, or an empty model if parsing fails, so the fields read below
        // come from the current message.
        super.bindContent()
        if (mchm != null) {
            // The count is lowered by one before being passed, so a rating of 4 goes in as 3, with
            // 5 as the total.
            startL.setStar(mchm.starCount - 1, false, 5)
            this.setBtmCoin(mchm.giftCount)
            commentTv.text = mchm.comment
            ImageLoader2.instance.loadWithPlaceholder(
                context,
                cmmtVideoPicIv,
                mchm.videoCover,
                ParamsUtil.getInstance().getWidthPx(100f),
                R.drawable.zhanwei_juxing
            )
        }
    }

    /**
     * Styles the coin line in the theme gray and clears its text.
     */
    fun setBtmCoin(giftCount: Int) {
        val getCoin = resources.getString(R.string.msg_cmmt_hw_raward)
        val last = resources.getString(R.string.msg_cmmt_hw_raward_unit)
        coinTv.setTextColor(ThemeColors.colorTextGray)
        coinTv.text = ""
    }

}

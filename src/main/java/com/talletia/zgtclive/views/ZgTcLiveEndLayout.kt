/*
 * Builds a full-screen panel for the end of a live class. A blurred background and a dark mask sit
 * under centred rows placed at fixed top offsets: title, reason, a notice banner, the host's round
 * head image, the name, giftNameText above a fixed caption, and start time and duration split by a
 * divider. A back button sits at the bottom. All views are created in init; setPlayerInfoToView,
 * setAnchorInfo and setEndInfo only change texts and images, so when two of them write the same
 * view, the one called last wins. Tapping the back button sends one of two IM codes, chosen by the
 * LiveManager2 state.
 */
package com.talletia.zgtclive.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import com.talletia.zgtclive.R
import com.talletia.zgtclive.manager.ImSender
import com.talletia.zgtclive.manager.LiveManager2
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel
import com.talletia.zgtclive.models.ZgTcLiveMessage
import java.util.HashMap
import java.util.Locale

class ZgTcLiveEndLayout(mContext: Context) : RelativeLayout(mContext) {
    /**
     * Kept as a field because every child view and both image loads use it.
     */
    val mContext: Context = mContext
    val pu: ParamsUtil=ParamsUtil.getLazyInstance();
    private lateinit var backgroundImage: AppCompatImageView
    private lateinit var titleText: AppCompatTextView
    private lateinit var reasonText: AppCompatTextView
    private lateinit var playerHeadImage: AppCompatImageView
    private lateinit var playerNameText: AppCompatTextView
    private lateinit var giftNameText: AppCompatTextView
    private lateinit var startTimeText: AppCompatTextView
    private lateinit var durationText: AppCompatTextView
    private lateinit var backButton: AppCompatTextView

    init {
        // Being clickable makes this layout consume touches, so views under the panel cannot be
        // tapped while it is shown.
        setClickable(true)
        setFocusable(true)
        val createViewUtil=CreateViewUtil.getInstance();

        // The same rule map is shared by every child below
        val rules = HashMap<Int, Int>()

        // Fills the whole panel and is center-cropped. setPlayerInfoToView and setAnchorInfo load
        // a blurred copy of the head image into it.
        backgroundImage = AppCompatImageView(this.mContext)
        pu.applyDefaultLayoutParams(
            pu.typeRelative, backgroundImage,
            pu.matchParent, pu.matchParent,
            pu.undefinedValue, pu.undefinedValue
        )
            backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(backgroundImage)


        val mask = View(this.mContext)
        // Added after the background image, so it draws over it and dims it.
        mask.setBackgroundColor(0x80333333.toInt())
        pu.applyDefaultLayoutParams(
            pu.typeRelative, mask,
            pu.matchParent, pu.matchParent,
            pu.undefinedValue, pu.undefinedValue
        )
        addView(mask)

        // Each row's height on screen comes from its own top offset from the parent, not from the
        // row above. The offsets are title 160, reason 220, banner 300, head 450, name 610,
        // giftNameText 714, caption 782, divider 878 and back button 1048. Moving one row changes
        // only its own number, but it can overlap a neighbour.
        val TITLE_MARGIN = pu.getHeightPx(160f)
        titleText = createViewUtil.createSingleLineText(
            this.mContext,
            Color.WHITE,
            pu.scaleHeight(36F), TextUtils.TruncateAt.END
        )
        pu.applyDefaultLayoutParams(
            pu.typeRelative, titleText,
            pu.matchParent, pu.wrapContent,
            pu.undefinedValue, TITLE_MARGIN
        )
        titleText.setGravity(Gravity.CENTER)
        titleText.setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
        addView(titleText)

        val REASON_MARGIN = pu.getHeightPx(220f)
        reasonText = createViewUtil.createTextView(
            this.mContext,
            Color.WHITE,
            pu.scaleHeight(28F), 2,
            TextUtils.TruncateAt.END
        )
        pu.applyDefaultLayoutParams(
            pu.typeRelative, reasonText,
            pu.matchParent, pu.wrapContent,
            pu.undefinedValue, REASON_MARGIN
        )
        reasonText.setGravity(Gravity.CENTER)
        reasonText.setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
        addView(reasonText)

        val ICON_MARGIN = pu.getWidthPx(30f)
        val horizontalLayoutAd = LinearLayout(this.mContext)
        horizontalLayoutAd.setOrientation(LinearLayout.HORIZONTAL)
        horizontalLayoutAd.setGravity(Gravity.CENTER_VERTICAL)
        // With wrapContent width the banner grows with its text. The icon's 30 left margin and the
        // text's 30 right margin give both ends equal inner space.
        rules.put(CENTER_HORIZONTAL, RelativeLayout.TRUE)
        pu.setRelativeRules(
            horizontalLayoutAd, pu.wrapContent,
            pu.getHeightPx(68f),
            pu.undefinedValue, pu.getHeightPx(300f), pu.undefinedValue,
            pu.undefinedValue, rules
        )
        horizontalLayoutAd.setBackground(
            CommonUtils.createPressedDrawableWithStroke(
                0,
                0,
                pu.scaleHeight(34f),
                pu.getWidthPx(1f),
                0xffe0b13b.toInt(),
                0xffe0b13b.toInt()
            )
        )
        addView(horizontalLayoutAd)

        val adIcon = AppCompatImageView(this.mContext)
        adIcon.setImageResource(R.drawable.laba_icon)
        pu.applyDefaultLayoutParams(
            pu.typeLinear, adIcon,
            pu.getWidthPx(40f), pu.getWidthPx(40f),
            ICON_MARGIN, pu.undefinedValue
        )
        horizontalLayoutAd.addView(adIcon)

        val adText = createViewUtil.createTextView(
            this.mContext,
            0xffe0b13b.toInt(),
            pu.scaleHeight(28f)
        )
        pu.applyFullLayoutParams(
            pu.typeLinear, adText, pu.wrapContent, pu.wrapContent,
            pu.getWidthPx(10f), pu.undefinedValue, ICON_MARGIN, pu.undefinedValue
        )
        adText.setText("下课啦，休息一下眼睛吧~")
        horizontalLayoutAd.addView(adText)

        // The 4 of padding on each side of the 128 square leaves 120 for the image, which is the
        // size passed to loadCircleImage. The translucent background, with a corner radius of half
        // of 128, shows as a 4-wide circular ring around the avatar.
        val PLAYER_HEAD_WIDTH = pu.getHeightPx(128f)
        playerHeadImage = AppCompatImageView(this.mContext)
        rules.put(CENTER_HORIZONTAL, RelativeLayout.TRUE)
        pu.setRelativeRules(
            playerHeadImage,
            PLAYER_HEAD_WIDTH, PLAYER_HEAD_WIDTH,
            pu.undefinedValue, pu.getHeightPx(450f), pu.undefinedValue,
            pu.undefinedValue, rules
        )
        val PAD = pu.getHeightPx(4f)
        playerHeadImage.setPadding(PAD, PAD, PAD, PAD)
        playerHeadImage.setPaddingRelative(PAD, PAD, PAD, PAD)
        val playerHeadBg = GradientDrawable()
        playerHeadBg.setColor(0x99ffffff.toInt())
        playerHeadBg.setCornerRadius(PLAYER_HEAD_WIDTH / 2f)
        playerHeadImage.setBackground(playerHeadBg)
        addView(playerHeadImage)


        val PLAYER_NAME_MARGIN = pu.getHeightPx(610f)
        playerNameText = createViewUtil.createSingleLineText(
            this.mContext,
            Color.WHITE,
            pu.scaleHeight(36f), TextUtils.TruncateAt.END
        )
        pu.applyDefaultLayoutParams(
            pu.typeRelative, playerNameText,
            pu.matchParent, pu.wrapContent,
            pu.undefinedValue, PLAYER_NAME_MARGIN
        )
        playerNameText.setGravity(Gravity.CENTER)
        playerNameText.setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
        addView(playerNameText)


        val GIFT_NAME_MARGIN = pu.getHeightPx(714f)
        giftNameText = createViewUtil.createSingleLineText(
            this.mContext,
            0xffffffff.toInt(),
            pu.scaleHeight(46f), TextUtils.TruncateAt.END
        )
        pu.applyDefaultLayoutParams(
            pu.typeRelative, giftNameText,
            pu.matchParent, pu.wrapContent,
            pu.undefinedValue, GIFT_NAME_MARGIN
        )
        giftNameText.setGravity(Gravity.CENTER)
        giftNameText.setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
        addView(giftNameText)


        val TOTAL_VIEW_MARGIN = pu.getHeightPx(782f)
        val totalViewText = createViewUtil.createSingleLineText(
            this.mContext,
            Color.WHITE,
            pu.scaleHeight(28F), TextUtils.TruncateAt.END
        )
        pu.applyDefaultLayoutParams(
            pu.typeRelative, totalViewText,
            pu.matchParent, pu.wrapContent,
            pu.undefinedValue, TOTAL_VIEW_MARGIN
        )
        totalViewText.setGravity(Gravity.CENTER)
        totalViewText.setText("累计观看")
        totalViewText.setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
        addView(totalViewText)


        val dividerView = View(this.mContext)
        // The divider gets an id before the LEFT_OF and RIGHT_OF rules below refer to it, so the
        // side columns have something to anchor to.
        dividerView.setId(dividerView.hashCode())
        rules.put(CENTER_HORIZONTAL, RelativeLayout.TRUE)
        pu.setRelativeRules(
            dividerView,
            pu.getWidthPx(2f), pu.getHeightPx(80f),
            pu.undefinedValue, pu.getHeightPx(878f), pu.undefinedValue,
            pu.undefinedValue, rules
        )
        dividerView.setBackgroundColor(0x99ffffff.toInt())
        addView(dividerView)


        val startTimeLayout = LinearLayout(this.mContext)
        startTimeLayout.setOrientation(LinearLayout.VERTICAL)
        startTimeLayout.setGravity(Gravity.CENTER_HORIZONTAL)
        // Each side column spans from its outer parent edge, 40 in, to the divider. Both the
        // left/right and start/end forms are set, so the split also holds in right-to-left
        // layouts.
        rules.put(LEFT_OF, dividerView.getId())
        rules.put(ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
        rules.put(START_OF, dividerView.getId())
        rules.put(ALIGN_PARENT_START, RelativeLayout.TRUE)
        pu.setRelativeRules(
            startTimeLayout,
            pu.matchParent, pu.wrapContent,
            pu.getWidthPx(40f), pu.getHeightPx(877f), pu.undefinedValue,
            pu.undefinedValue, rules
        )
        addView(startTimeLayout)

        // Long values are shortened in the middle, so both ends of a time stay visible.
        startTimeText = createViewUtil.createSingleLineText(
            this.mContext,
            Color.WHITE,
            pu.scaleHeight(46f), TextUtils.TruncateAt.MIDDLE
        )
        pu.applyDefaultLayoutParams(
            pu.typeLinear, startTimeText,
            pu.matchParent, pu.wrapContent,
            pu.undefinedValue, pu.undefinedValue
        )
        startTimeText.setGravity(Gravity.CENTER)
        startTimeText.setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
        startTimeLayout.addView(startTimeText)


        val startTimeLabel = createViewUtil.createSingleLineText(
            this.mContext,
            0xffffffff.toInt(),
            pu.scaleHeight(28F), TextUtils.TruncateAt.MIDDLE
        )
        pu.applyDefaultLayoutParams(
            pu.typeLinear, startTimeLabel,
            pu.matchParent, pu.wrapContent,
            pu.undefinedValue, pu.getHeightPx(12f)
        )
        startTimeLabel.setGravity(Gravity.CENTER)
        startTimeLabel.setText("开始时间")
        startTimeLabel.setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
        startTimeLayout.addView(startTimeLabel)


        val durationLayout = LinearLayout(this.mContext)
        durationLayout.setOrientation(LinearLayout.VERTICAL)
        durationLayout.setGravity(Gravity.CENTER_HORIZONTAL)
        rules.put(RIGHT_OF, dividerView.getId())
        rules.put(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        rules.put(END_OF, dividerView.getId())
        rules.put(ALIGN_PARENT_END, RelativeLayout.TRUE)
        pu.setRelativeRules(
            durationLayout,
            pu.matchParent, pu.wrapContent,
            pu.undefinedValue, pu.getHeightPx(877f), pu.getWidthPx(40f),
            pu.undefinedValue, rules
        )
        addView(durationLayout)

        durationText = createViewUtil.createSingleLineText(
            this.mContext,
            0xffffffff.toInt(),
            pu.scaleHeight(46f), TextUtils.TruncateAt.MIDDLE
        )
        pu.applyDefaultLayoutParams(
            pu.typeLinear, durationText,
            pu.matchParent, pu.wrapContent,
            pu.undefinedValue, pu.undefinedValue
        )
        durationText.setGravity(Gravity.CENTER)
        durationText.setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
        durationLayout.addView(durationText)


        val durationLabel = createViewUtil.createSingleLineText(
            this.mContext,
            0xffffffff.toInt(),
            pu.scaleHeight(28F), TextUtils.TruncateAt.MIDDLE
        )
        pu.applyDefaultLayoutParams(
            pu.typeLinear, durationLabel,
            pu.matchParent, pu.wrapContent,
            pu.undefinedValue, pu.getHeightPx(12f)
        )
        durationLabel.setGravity(Gravity.CENTER)
        durationLabel.setText("直播时长")
        durationLabel.setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
        durationLayout.addView(durationLabel)



        backButton = createViewUtil.createSingleLineText(
            this.mContext,
            0xffffffff.toInt(),
            pu.scaleHeight(36f),
            null
        )
        rules.put(CENTER_HORIZONTAL, RelativeLayout.TRUE)
        pu.setRelativeRules(
            backButton,
            pu.getWidthPx(598f), pu.getHeightPx(88f),
            pu.undefinedValue, pu.getHeightPx(1048f), pu.undefinedValue,
            pu.undefinedValue, rules
        )
        backButton.setBackground(
            CommonUtils.createPressedDrawable(
                0xff868fbf.toInt(),
                0xff868faa.toInt(), pu.scaleWidth(8f)
            )
        )
        backButton.setGravity(Gravity.CENTER)
        backButton.setText("返回首页")
        addView(backButton)

        // Runs last, after backButton has been assigned; binding earlier would touch an
        // uninitialized lateinit.
        bindListeners()
    }

    /**
     * The string is read as a count of seconds and split into hours, minutes and seconds. For
     * example, "3725" gives 1 h, 125 s remaining, 2 min and 5 s, so "01:02:05". Hours are not
     * capped: "360000" gives "100:00:00".
     */
    private fun formatDuration(duration: String): String {
        val totalSeconds = CommonUtils.parseLongStrict(duration)
        val hours = totalSeconds / 3600L
        val minutes = (totalSeconds % 3600L) / 60L
        val seconds = totalSeconds % 60L
        // Fixing the locale keeps the digit format from following the device's locale.
        return String.format(
            Locale.CHINA,
            "%02d:%02d:%02d",
            hours,
            minutes,
            seconds
        )
    }

    private fun bindListeners() {
        backButton.setOnClickListener{
            onBackClick(it)
        }
    }

    private fun onBackClick(v: View) {
        // One code is sent when the live is neither active nor in playback mode, and the other in
        // all remaining cases. The codes go out with an empty payload and no callback.
        if (!LiveManager2.getInstance().isLiveActive() && !LiveManager2.getInstance()
                .isPlaybackMode
        ) {
            ImSender.getInstance().send(3122, "", null)
        } else {
            ImSender.getInstance().send(3140, "", null)
        }

    }

    fun setEndInfo(
        bean: ZgTcLiveMessage.ContentBean.GiftBean?,
        topTitle: String,
        reason: String
    ) {
        // An empty title or reason leaves the previous text, for example the one set by
        // setPlayerInfoToView.
        if (!TextUtils.isEmpty(topTitle)) {
            titleText.setText(topTitle)
        }
        if (!TextUtils.isEmpty(reason)) {
            reasonText.setText(reason)
        }
        // A null bean leaves giftNameText and durationText unchanged. Any exception inside the try
        // is printed, and views set before the failure keep their new text.
        if (bean != null) {
            try {
                TextUtils.isEmpty(bean.gift_id ?: "")
                var giftName = bean.gift_name ?: ""
                // A null or empty name shows "0".
                if (TextUtils.isEmpty(giftName)) giftName = "0"
                giftNameText.setText(giftName)


                var giftIcon = bean.gift_icon ?: ""
                // An empty value becomes "0", which formats as 00:00:00.
                if (TextUtils.isEmpty(giftIcon)) giftIcon = "0"
                durationText.setText(formatDuration(giftIcon))

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setPlayerInfoToView(db: WDMLiveRoomInfoModel.DataBean) {
        // A null name shows as an empty line.
        var name = db.player_name
        if (name == null) name = ""
        if (TextUtils.isEmpty(name)) name = ""
        playerNameText.setText(name)
        // Overwrites titleText and reasonText on every call, so a later setEndInfo with non-empty
        // strings is the only shown way to replace them.
        titleText.setText("网课直播已结束")
        var title = db.title
        if (title == null) title = ""
        reasonText.setText(title)
        // real_time is passed with a "MM/dd HH:mm" pattern, so the year and seconds are not shown.
        val startTime: String = CommonUtils.formatTimestamp(db.real_time, "MM/dd HH:mm")
        startTimeText.setText(startTime)
        var url = db.player_head_image
        if (url == null) url = ""
        // The same URL feeds both the 120-sized round avatar and the blurred background; a null
        // URL is passed as an empty string.
        ImageLoader2.loadCircleImage(
            this.mContext,
            playerHeadImage,
            url,
            pu.getHeightPx(120f),
            0
        )

        ImageLoader2.loadBlurImage(
            this.mContext,
            backgroundImage,
            url,
            pu.getHeightPx(120f),
            0,
            250
        )

    }

    /**
     * Fills the player's name, head image and blurred background, and puts title into reasonText
     * as setPlayerInfoToView does with db.title. The id and the follow state are not shown here.
     */
    fun setAnchorInfo(playerId: String?, playerName: String?, headImage: String?, follow: Int, title: String?) {
        // Unlike setPlayerInfoToView, this leaves titleText and startTimeText unchanged.
        playerNameText.setText(playerName ?: "")
        reasonText.setText(title ?: "")
        val url = headImage ?: ""
        ImageLoader2.loadCircleImage(this.mContext, playerHeadImage, url, pu.getHeightPx(120f), 0)
        ImageLoader2.loadBlurImage(this.mContext, backgroundImage, url, pu.getHeightPx(120f), 0, 250)
    }


}

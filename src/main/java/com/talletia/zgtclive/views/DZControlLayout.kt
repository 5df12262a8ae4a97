/*
 * Builds an overlay of controls pinned to the bottom-right of a live room. It holds a square
 * container with a centred button image and a small round dot, plus a net-zone icon with a hint
 * strip beside it. Every direct child of this layout starts GONE; callers reveal them through
 * refreshVisibility and updateNetZone. A preferences entry under spTag drives the net-zone state:
 * refreshNetZone compares that entry with the current live id and swaps the icon and hint, and
 * saveRoomIdAndRefresh writes the current id so the next comparison matches. setNetZoneEnabled
 * must be called before updateNetZone, because updateNetZone reads the stored flag.
 */
package com.talletia.zgtclive.views

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valtarex.utils.ParamsUtil
import app.display.PrefsHelper
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseTextView
import com.zalrabex.bl.base.AppContext
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.talletia.zgtclive.R
import com.talletia.zgtclive.room.LiveDataManager
import com.talletia.zgtclive.manager.LiveManager2
import java.util.HashMap

open class DZControlLayout constructor(context: Context) : RelativeLayout(context) {
    /**
     * Read only by updateNetZone. It stays false until setNetZoneEnabled(true) is called, so the
     * net-zone views stay hidden by default.
     */
    private var netZoneEnabled = false
    lateinit var ivButtonRl: RelativeLayout
    lateinit var ivButton: BaseImageView
    lateinit var redV: View
    var count = 0
    var animSet: AnimatorSet? = null
    lateinit var ivNetZone: BaseImageView
    lateinit var tvNetZoneTv: BaseTextView
    /**
     * Preferences key for the last saved live id. It is assigned at the end of init, before any
     * method can run, and every instance reads and writes the same key.
     */
    val spTag: String

    fun setNetZoneEnabled(enabled: Boolean) {
        this.netZoneEnabled = enabled
    }

    init {
        // Uses the object's hash as the view id so that RelativeLayout rules in a parent can refer
        // to this layout.
        id = hashCode()
        val pu = ParamsUtil.getLazyInstance()
        // The same rule map is shared by every child below
        val rules = HashMap<Int, Int>()

        ivButtonRl = RelativeLayout(getContext())
        // setRelativeRules empties rules after each call, so every later call gets only the entries
        // put just before it.
        rules.put(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        rules.put(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        // The container is 140 square, pinned to the bottom-right corner and lifted 100 from the
        // bottom. It holds both the button and the dot, so hiding it hides both.
        val buttonRlSide = pu.getHeightPx(140f)
        pu.setRelativeRules(
            ivButtonRl,
            buttonRlSide,
            buttonRlSide,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.getHeightPx(100f),
            rules
        )
        addView(ivButtonRl)
        ivButtonRl.setVisibility(View.GONE)



        ivButton = BaseImageView(getContext())
        ivButton.setScaleType(ImageView.ScaleType.FIT_CENTER)
        // The same 80 side is reused for ivNetZone, so both icons have one size.
        val side = pu.getHeightPx(80f)
        Logger.d("sidesideside:" + side)

        // Centred in the 140 container, the 80 button leaves a border of (140 - 80) / 2 = 30 on
        // each side.
        rules.put(CENTER_IN_PARENT, RelativeLayout.TRUE)
        pu.setRelativeRules(
            ivButton,
            side,
            side,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            rules
        )
        ivButton.setImageResource(R.drawable.daobotai)
        ivButtonRl.addView(ivButton)



        redV = View(getContext())
        // The dot is 15 square and sits 40 in from the right and 40 down from the top of the
        // container. Since the button's edges are 30 in, the dot covers 40..55 inside the button's
        // upper-right corner.
        rules.put(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        val dotSide = pu.getHeightPx(15f)
        pu.setRelativeRules(
            redV,
            dotSide,
            dotSide,
            pu.undefinedValue,
            pu.getHeightPx(40f),
            pu.getHeightPx(40f),
            pu.undefinedValue,
            rules
        )
        pu.setRoundBackground(redV, -0x12c8cb, 0f, true)
        ivButtonRl.addView(redV)
        redV.setVisibility(View.GONE)
        tvNetZoneTv = BaseTextView(getContext())
        rules.put(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        rules.put(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        // The strip sits 70 from the right edge and has 40 of right padding, so its text ends 110
        // from the right. That is where the 80-wide icon, placed 30 from the right, begins. The
        // icon is added after the strip, so it draws over the strip's right end.
        pu.setRelativeRules(
            tvNetZoneTv,
            pu.getHeightPx(421f),
            pu.getHeightPx(59f),
            pu.undefinedValue,
            pu.undefinedValue,
            pu.getHeightPx(70f),
            pu.getHeightPx(250f),
            rules
        )
        pu.setTextStyle(tvNetZoneTv, -0x1, pu.scaleHeight(22f))
        tvNetZoneTv.setText("建议提前下载好上课要用的文件")
        tvNetZoneTv.setGravity(Gravity.RIGHT or Gravity.CENTER_VERTICAL)
        tvNetZoneTv.setPadding(0, 0, pu.getHeightPx(40f), 0)
        addView(tvNetZoneTv)
        // The first colour has no alpha byte, so it is fully transparent, and the strip fades in
        // from the left.
        val gradientDrawable: GradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(0x868fbf, -0x797041, -0x797041, -0x797041)
        )
        tvNetZoneTv.setBackground(gradientDrawable)
        // Hidden at start; refreshNetZone shows it when the stored id differs from the current
        // one.
        tvNetZoneTv.setVisibility(View.GONE)
        ivNetZone = BaseImageView(getContext())
        ivNetZone.setScaleType(ImageView.ScaleType.FIT_CENTER)
        ivNetZone.setImageResource(R.drawable.wangpan_zhibo)

        rules.put(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        rules.put(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        pu.setRelativeRules(
            ivNetZone,
            side,
            side,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.getHeightPx(30f),
            pu.getHeightPx(240f),
            rules
        )
        addView(ivNetZone)
        ivNetZone.setVisibility(GONE)
        spTag = "LiveRoomId"
    }

    /**
     * An argument of -1 resets count to 0, and any other value, including 0, adds one. For
     * example, the calls 5, 7, -1 leave 0, and 3, 3 leave 2.
     */
    fun adjustCount(i: Int) {
        if (i == -1) {
            count = 0
        } else {
            count++
        }
    }

    fun refreshNetZone(){
           // A stored value equal to the current live id means this room was already saved, so the
           // plain icon shows and the hint hides; otherwise the hint icon and text appear. For
           // example, stored "88" with live id 90 shows the hint. This method never changes
           // ivNetZone's visibility; updateNetZone does that.
           val v=  PrefsHelper.getInstance(AppContext.context).getString(spTag,"")
        if (CommonUtils.isEqualOrBothEmpty(""+LiveDataManager.getInstance().getLiveId(),v)){
            ivNetZone.setImageResource(R.drawable.wangpan_zhibo)
            tvNetZoneTv.visibility=View.GONE
        }else{
            ivNetZone.setImageResource(R.drawable.wangpan_tishi)
            tvNetZoneTv.visibility=View.VISIBLE
        }
    }

    fun refreshVisibility(i: Int) {
        // The whole overlay is shown only when both LiveManager2 checks pass; otherwise it is
        // GONE.
        if (LiveManager2.getInstance().isRoomAlive() && LiveManager2.getInstance().isLiveActive()) {
            setVisibility(VISIBLE)
        } else {
            setVisibility(GONE)
        }
    }

    fun releaseState() {
    }

    fun hide() {
        setVisibility(GONE)
    }

    fun hideNetZone() {
        // Hides only the icon. tvNetZoneTv keeps its current visibility, unlike the disabled path
        // of updateNetZone.
        ivNetZone.setVisibility(GONE)
    }

    /**
     * setNetZoneEnabled only stores the flag; visibility changes here. When disabled,
     * refreshNetZone is skipped and tvNetZoneTv is hidden along with the icon.
     */
    fun updateNetZone(){
        if (netZoneEnabled){
            ivNetZone.setVisibility(View.VISIBLE)
            refreshNetZone()
        }else{
           ivNetZone.setVisibility(View.GONE)
           tvNetZoneTv.setVisibility(View.GONE)
        }
    }


    fun resetState() {

    }


    fun saveRoomIdAndRefresh(){
        // Stores the current live id as a string, so the refreshNetZone that follows finds a match
        // and hides the hint. Later refreshes for the same room, in this or any other instance,
        // read the same key and also hide it.
        PrefsHelper.getInstance(AppContext.context).putValue(spTag, ""+LiveDataManager.getInstance().getLiveId())
        refreshNetZone()
    }


}

/*
 * Builds a drum check screen inside a RelativeLayout: a white card holding a DrumVolumeView, a
 * vertical list of nine drum rows and a drum picture, plus a pass banner and a finish button that
 * start hidden. The host drives progress through advanceKnock and resetKnock, which change
 * knockIndex and redraw every row in updateIcons. Rows before the index get a check image, the row
 * at the index gets an arrow, and later rows are hidden. Taps on the DrumVolumeView and on the
 * finish button are dropped when CommonUtils.isRapidClick(500) returns true; other taps go to the
 * CheckListener passed to setListener.
 */
package com.lormerex.soundexam.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.lormerex.soundexam.R
import com.lormerex.soundexam.util.CommonUtils
import com.lormerex.soundexam.util.ViewLayoutHelper
import java.util.HashMap

/**
 * All child views are built in the constructor, but row images are set only when advanceKnock or
 * resetKnock runs updateIcons, so until one of them is called the nine icon views show no image.
 */
class CheckDrumLinkView(private val mContext: Context) : RelativeLayout(mContext) {

    /**
     * Receives the knock taps wired in setupListeners and shows the mic state and the volume
     * animation.
     */
    private lateinit var drumVoice: DrumVolumeView
    /**
     * Vertical column holding the prompt text and one row per drum; it must be assigned before
     * initIcons, because addIconRow adds each row to it.
     */
    private lateinit var llGu: LinearLayout
    /**
     * The kick row is the first step, and updateIcons never hides it; it only switches between the
     * arrow and the check.
     */
    private lateinit var kickIcon: AppCompatImageView
    private lateinit var snareIcon: AppCompatImageView
    private lateinit var tom1Icon: AppCompatImageView
    private lateinit var tom2Icon: AppCompatImageView
    private lateinit var floorTomIcon: AppCompatImageView
    private lateinit var hiHatIcon: AppCompatImageView
    private lateinit var crash1Icon: AppCompatImageView
    private lateinit var crash2Icon: AppCompatImageView
    private lateinit var rideIcon: AppCompatImageView
    /**
     * llPass and tvComplete are always shown and hidden together, so updateIcons checks only
     * tvComplete's visibility to decide whether both need changing.
     */
    private lateinit var llPass: LinearLayout
    private lateinit var tvComplete: AppCompatTextView

    /**
     * 1-based step: values 1 to 9 point at kick through ride in the order initIcons adds them, and
     * 10 or more means every drum was hit. It starts at 0 here, init sets it to 1, and
     * advanceKnock puts no cap on it.
     */
    private var knockIndex = 0
    /**
     * Declared above the init block, so it is already assigned when initPassView runs; Kotlin runs
     * property initializers and init blocks in declaration order, so a scaler declared after init
     * would still be null there.
     */
    private var scaler = ViewLayoutHelper.getInstance()
    /**
     * Null until setListener is called; taps made before then reach no one.
     */
    private var listener: CheckListener? = null


    /**
     * Host callbacks: onKnock for each accepted tap on the DrumVolumeView, and onTestComplete for
     * an accepted tap on the finish button.
     */
    interface CheckListener {
        fun onKnock()
        fun onTestComplete()
    }

    init {
        // initPassView builds the card first, then the banner and button, and wires listeners
        // last, because setupListeners reads both drumVoice and tvComplete.
        initPassView()
        knockIndex = 1
    }

    /**
     * Lays out the white card at a scaled 1636 by 764 design size, offset by the 142 by 147 design
     * margins. It has three children from left to right: the volume view, the drum list and the
     * drum picture. It also fills llGu through initIcons, so it must run before anything reads the
     * icon fields.
     */
    private fun buildLayout() {
        val rect = GradientDrawable()
        rect.setColor(Color.WHITE)
        rect.cornerRadius = scaler.scaleWidthValue(20f)
        val imgMinWith = scaler.scaleWidth(142f)
        val imgMinHeight = scaler.scaleHeight(147f)
        val guWidth = scaler.scaleWidth(1636f)
        val guHeight = scaler.scaleHeight(764f)

        val guLy = LinearLayout(mContext)
        scaler.applyRelativeLayout(guLy,
            guWidth, guHeight,
            leftMargin = imgMinWith, topMargin = imgMinHeight,
            rightMargin = scaler.noMargin, bottomMargin = scaler.noMargin)
        addView(guLy)
        guLy.orientation = LinearLayout.HORIZONTAL
        guLy.gravity = Gravity.CENTER_VERTICAL
        guLy.background = rect
        // A z of 6 draws the card above sibling views that have a lower z.
        guLy.z = 6f
        //鼓手声音对应
        drumVoice = DrumVolumeView(mContext)
        scaler.applyRelativeLayout(drumVoice,
            width = scaler.getWrapContent(), height = scaler.getWrapContent(),
            leftMargin = scaler.scaleWidth(80f))
        guLy.addView(drumVoice)
        drumVoice.setDevType(2)
        //鼓点击顺序
        llGu = LinearLayout(mContext)
        llGu.orientation = LinearLayout.VERTICAL
        llGu.gravity = Gravity.START
        scaler.applyLinearLayoutMargins(llGu,
            width = scaler.scaleWidth(400f), height = scaler.getMatchParent(),
            leftMargin = scaler.scaleWidth(160f), topMargin = scaler.noMargin,
            rightMargin = scaler.noMargin, bottomMargin = scaler.noMargin)
        guLy.addView(llGu)

        val txtPlz = AppCompatTextView(mContext)
        scaler.applyLinearLayoutMargins(txtPlz,
            width = scaler.getWrapContent(), height = scaler.getWrapContent(),
            leftMargin = scaler.noMargin, topMargin = scaler.scaleHeight(40f),
            rightMargin = scaler.noMargin, bottomMargin = scaler.noMargin)
        txtPlz.setTextColor(0xff4098ff.toInt())
        txtPlz.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleTextSize(34f))
        // The prompt reads "please hit in order:" and heads the nine rows below it.
        txtPlz.text = "请依次敲击："
        llGu.addView(txtPlz)
        // Rows are added after the prompt so they stack under it inside llGu.
        initIcons()

        val guImageSize = scaler.scaleWidth(796f)
        val drumView = AppCompatImageView(mContext)
        // Keeps the 796 by 572 design ratio: if scaleWidth(796f) gives 398, the height is 398 *
        // 572 / 796 = 286.
        val guImageSizeHeight = guImageSize * 572f / 796f
        scaler.applyLinearLayoutMargins(drumView, guImageSize, guImageSizeHeight.toInt())
        drumView.setImageResource(R.drawable.gu)
        guLy.addView(drumView)
    }

    /**
     * Adds rows in the order kick, snare, tom 1, tom 2, floor tom, hi-hat, crash 1, crash 2, ride;
     * this order must match the thresholds 1 to 9 used in updateIcons.
     */
    private fun initIcons() {
        kickIcon = AppCompatImageView(mContext)
        addIconRow(kickIcon,"脚鼓：BD")
        snareIcon = AppCompatImageView(mContext)
        addIconRow(snareIcon,"军鼓：SD")
        tom1Icon = AppCompatImageView(mContext)
        addIconRow(tom1Icon,"1嗵鼓：T1")
        tom2Icon = AppCompatImageView(mContext)
        addIconRow(tom2Icon,"2嗵鼓：T2")
        floorTomIcon = AppCompatImageView(mContext)
        addIconRow(floorTomIcon,"侧嗵鼓：FT")
        hiHatIcon = AppCompatImageView(mContext)
        addIconRow(hiHatIcon,"踩镲：HH")
        crash1Icon = AppCompatImageView(mContext)
        addIconRow(crash1Icon,"强音镲1：C1")
        crash2Icon = AppCompatImageView(mContext)
        addIconRow(crash2Icon,"强音镲2：C2")
        rideIcon = AppCompatImageView(mContext)
        addIconRow(rideIcon,"节奏镲：RC")
    }

    /**
     * Builds one horizontal row in llGu: a square icon whose side is the scaled 40 design height,
     * then the label 16 design units to its right. Each row sits 30 design units below the one
     * before it.
     */
    private fun addIconRow(icon: AppCompatImageView, labelText: String) {
        val iconSize = scaler.scaleHeight(40f)
        val topMargin = scaler.scaleHeight(30f)

        val layout = LinearLayout(mContext).apply {
            scaler.applyLinearLayoutMargins(this,
                width = scaler.getWrapContent(), height = scaler.getWrapContent(),
                leftMargin = scaler.noMargin, topMargin = topMargin,
                rightMargin = scaler.noMargin, bottomMargin = scaler.noMargin)
            llGu.addView(this)
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }

        icon.apply {
            scaler.applyLinearLayoutMargins(this, iconSize, iconSize)
            scaleType = ImageView.ScaleType.FIT_CENTER
            layout.addView(this)
        }

        layout.addView(AppCompatTextView(mContext).apply {
            scaler.applyLinearLayoutMargins(this,
                width = scaler.getWrapContent(), height = scaler.getWrapContent(),
                leftMargin = scaler.scaleWidth(16f), topMargin = scaler.noMargin,
                rightMargin = scaler.noMargin, bottomMargin = scaler.noMargin)
            setTextColor(0xff333333.toInt())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleTextSize(30f))
            text = labelText
        })

    }

    /**
     * Recomputes every row from knockIndex alone, so it can be called after any change. For drum
     * n: knockIndex > n shows the check, knockIndex == n shows the arrow, and knockIndex < n hides
     * the row and resets it to the arrow. Example: knockIndex 3 checks kick and snare, puts the
     * arrow on tom 1 and hides tom 2 through ride.
     */
    private fun updateIcons() {
        // Kick needs no hidden state because resetKnock and advanceKnock never leave the index
        // below 1.
        if (knockIndex > 1) {
            kickIcon.setImageResource(R.drawable.icon_xuanzhong)
        } else {
            kickIcon.setImageResource(R.drawable.jiantou)
        }
        if (knockIndex > 2) {
            snareIcon.visibility = View.VISIBLE
            snareIcon.setImageResource(R.drawable.icon_xuanzhong)
        } else if (knockIndex == 2) {
            snareIcon.visibility = View.VISIBLE
            snareIcon.setImageResource(R.drawable.jiantou)
        } else {
            snareIcon.visibility = View.INVISIBLE
            snareIcon.setImageResource(R.drawable.jiantou)
        }
        if (knockIndex > 3) {
            tom1Icon.visibility = View.VISIBLE
            tom1Icon.setImageResource(R.drawable.icon_xuanzhong)
        } else if (knockIndex == 3) {
            tom1Icon.visibility = View.VISIBLE
            tom1Icon.setImageResource(R.drawable.jiantou)

        } else {
            tom1Icon.visibility = View.INVISIBLE
            tom1Icon.setImageResource(R.drawable.jiantou)
        }
        if (knockIndex > 4) {
            tom2Icon.visibility = View.VISIBLE
            tom2Icon.setImageResource(R.drawable.icon_xuanzhong)
        } else if (knockIndex == 4) {
            tom2Icon.visibility = View.VISIBLE
            tom2Icon.setImageResource(R.drawable.jiantou)
        } else {
            tom2Icon.visibility = View.INVISIBLE
            tom2Icon.setImageResource(R.drawable.jiantou)
        }
        if (knockIndex > 5) {
            floorTomIcon.visibility = View.VISIBLE
            floorTomIcon.setImageResource(R.drawable.icon_xuanzhong)
        } else if (knockIndex == 5) {
            floorTomIcon.visibility = View.VISIBLE;
            floorTomIcon.setImageResource(R.drawable.jiantou);
        } else {
            floorTomIcon.visibility = View.INVISIBLE;
            floorTomIcon.setImageResource(R.drawable.jiantou);
        }
        if (knockIndex > 6) {
            hiHatIcon.visibility = View.VISIBLE;
            hiHatIcon.setImageResource(R.drawable.icon_xuanzhong);
        } else if (knockIndex == 6) {
            hiHatIcon.visibility = View.VISIBLE;
            hiHatIcon.setImageResource(R.drawable.jiantou);
        } else {
            hiHatIcon.visibility = View.INVISIBLE;
            hiHatIcon.setImageResource(R.drawable.jiantou);
        }
        if (knockIndex > 7) {
            crash1Icon.visibility = View.VISIBLE;
            crash1Icon.setImageResource(R.drawable.icon_xuanzhong);
        } else if (knockIndex == 7) {
            crash1Icon.visibility = View.VISIBLE;
            crash1Icon.setImageResource(R.drawable.jiantou);
        } else {
            crash1Icon.visibility = View.INVISIBLE;
            crash1Icon.setImageResource(R.drawable.jiantou);
        }
        if (knockIndex > 8) {
            crash2Icon.visibility = View.VISIBLE;
            crash2Icon.setImageResource(R.drawable.icon_xuanzhong);
        } else if (knockIndex == 8) {
            crash2Icon.visibility = View.VISIBLE;
            crash2Icon.setImageResource(R.drawable.jiantou);
        } else {
            crash2Icon.visibility = View.INVISIBLE;
            crash2Icon.setImageResource(R.drawable.jiantou);
        }
        if (knockIndex > 9) {
            rideIcon.visibility = View.VISIBLE;
            rideIcon.setImageResource(R.drawable.icon_xuanzhong);
        } else if (knockIndex == 9) {
            rideIcon.visibility = View.VISIBLE;
            rideIcon.setImageResource(R.drawable.jiantou);
        } else {
            rideIcon.visibility = View.INVISIBLE;
            rideIcon.setImageResource(R.drawable.jiantou);
        }

        // An index of 10 or above means the ride, the ninth drum, was hit, so the banner and the
        // finish button appear; any lower index hides them again, as after resetKnock.
        if (knockIndex > 9) {
            if (tvComplete.visibility != VISIBLE) {
                llPass.visibility = View.VISIBLE;
                tvComplete.visibility = View.VISIBLE;
            }
        } else {
            if (tvComplete.visibility != GONE) {
                llPass.visibility = View.GONE;
                tvComplete.visibility = View.GONE;
            }
        }
    }

    /**
     * Both handlers ignore taps when CommonUtils.isRapidClick(500) returns true, and they call the
     * listener only when one is set.
     */
    private fun setupListeners() {
        drumVoice.setListener(object : DrumVolumeView.OnPhoneClickListener {
            override fun onPhoneClick() {
                if (CommonUtils.isRapidClick(500)) {
                    return
                }
                if (listener != null) {
                    listener!!.onKnock()
                }
            }
        })

        tvComplete.setOnClickListener {
            if (CommonUtils.isRapidClick(500)) {
                return@setOnClickListener
            }
            if (listener != null) {
                listener!!.onTestComplete()
            }
        }
    }

    /**
     * Builds the card through buildLayout, then adds the pass banner centered at the top and the
     * finish button centered at the bottom directly to this layout. Both start hidden.
     */
    private fun initPassView() {
        buildLayout()

        // One rules map serves both views. CENTER_HORIZONTAL and ALIGN_PARENT_TOP are set here for
        // llPass, and the button block below adds ALIGN_PARENT_BOTTOM to the same map, so all
        // three rules are in it when the button is laid out.
        val rules = HashMap<Int, Int>()
        rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_TOP] = RelativeLayout.TRUE

        llPass = LinearLayout(context)
        scaler.applyRelativeLayoutWithRules(llPass,
            width = scaler.scaleWidth(240f), height = scaler.scaleHeight(80f),
            leftMargin = scaler.noMargin, topMargin = scaler.scaleHeight(38f),
            rightMargin = scaler.noMargin, bottomMargin = scaler.noMargin,
            map = rules)

        val passBackground = GradientDrawable().apply {
            setColor(0xfff0faf2.toInt())
            setStroke(scaler.scaleWidth(1f), 0xff67be74.toInt())
            cornerRadius = scaler.scaleWidthValue(4f)
        }

        llPass.apply {
            background = passBackground
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
        }
        addView(llPass)

        val successImgWidth = scaler.scaleHeight(30f)
        val successTxtMarginLeft = scaler.scaleWidth(8f)
        val imgPass = AppCompatImageView(mContext).apply {
            scaler.applyLinearLayoutMargins(this,
                width = successImgWidth, height = successImgWidth,
                leftMargin = scaler.noMargin, topMargin = scaler.noMargin,
                rightMargin = successTxtMarginLeft, bottomMargin = scaler.noMargin)
            setImageResource(R.drawable.icon_xuanzhong_yuan)
        }
        llPass.addView(imgPass)
        val successTxtSize = 28f
        val txtPass = AppCompatTextView(mContext).apply {
            scaler.applyLinearLayoutMargins(this,
                width = scaler.getWrapContent(), height = scaler.getWrapContent(),
                leftMargin = scaler.noMargin, topMargin = scaler.noMargin,
                rightMargin = scaler.noMargin, bottomMargin = scaler.noMargin)
            setTextColor(0xff333752.toInt())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleTextSize(successTxtSize))
            llPass.addView(this)
        }
        // The banner reads "test passed".
        txtPass.text = "测试成功"

        tvComplete = AppCompatTextView(mContext).apply {
            rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            val btn = this
            scaler.applyRelativeLayoutWithRules(btn,
                width = scaler.scaleWidth(286f), height = scaler.scaleHeight(88f),
                leftMargin = scaler.noMargin, topMargin = scaler.noMargin,
                rightMargin = scaler.noMargin, bottomMargin = scaler.scaleHeight(40f),
                map = rules)
            val completeBackground = GradientDrawable().apply {
                setColor(0xff4a90e2.toInt())
                cornerRadius = scaler.scaleTextSize(44f)
            }
            btn.background = completeBackground
            btn.setTextColor(Color.WHITE)
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleTextSize(34f))
            btn.gravity = Gravity.CENTER
            addView(btn)
        }
        // The button reads "finish test".
        tvComplete.text = "完成测试"
        // updateIcons shows these only once knockIndex exceeds 9.
        llPass.visibility = View.GONE
        tvComplete.visibility = View.GONE

        setupListeners()
    }

    /**
     * Switches the DrumVolumeView to its mic image when true and to its gray image when false;
     * knockIndex is not touched.
     */
    fun setDrumActive(isActive: Boolean) {
        if (isActive) {
            drumVoice.setMicIcon()
        } else {
            drumVoice.setGrayIcon()
        }
    }

    /**
     * Returns the pending step: 1 to 9 name the drum to hit next, and 10 or more means all were
     * hit.
     */
    fun getCurKnockIndex(): Int {
        return knockIndex;
    }

    /**
     * Moves to the next drum and redraws. Calling it past 10 keeps all rows checked and the
     * completion views shown.
     */
    fun advanceKnock() {
        knockIndex++
        updateIcons()
    }

    /**
     * Returns to the kick step: kick gets the arrow, the other rows are hidden, and the banner and
     * button are hidden.
     */
    fun resetKnock() {
        knockIndex = 1
        updateIcons()
    }

    /**
     * Passes the value straight to DrumVolumeView.animateVolume, with no range check here.
     */
    fun setKnockDynamics(dynamics: Int) {
        drumVoice.animateVolume(dynamics);
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setListener(listener: CheckListener) {
        this.listener = listener
    }
}

/*
 * A vertical widget that stacks a VolumeView level meter above a container holding a device icon
 * and a small phone button. The stored device type selects the icon: 1 and 3 give the voice icon
 * and any other value gives the drum icon. Only type 3 shows the phone button. setMicState swaps
 * between the coloured icon and a grayscale copy. animateVolume counts from a target value down to
 * 0 over 150 ms and maps each frame to a meter level through setVolumeLevel. A tap on the
 * container reaches the registered OnPhoneClickListener.
 */
package com.lormerex.soundexam.view

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView

import com.lormerex.soundexam.R
import com.lormerex.soundexam.custom.VolumeView
import com.lormerex.soundexam.util.CommonUtils
import com.lormerex.soundexam.util.Logger
import com.lormerex.soundexam.util.ViewLayoutHelper

class DrumVolumeView(private val mContext: Context) : LinearLayout(mContext) {
    private lateinit var drumVolume: VolumeView
    private lateinit var devIcon: AppCompatImageView
    lateinit var ivPhone: AppCompatImageView
    private var volumeAnimator: ObjectAnimator? = null
    private var listener: OnPhoneClickListener? = null
    /**
     * Type 1 and type 3 show the voice icon, and any other value shows the drum icon. Only type 3
     * makes ivPhone visible.
     */
    private var devType = 0

    init {
        initLayout(mContext)
        // devType is assigned directly rather than through setDevType, so the icon_yuyin image set
        // in initLayout stays until setDevType, setMicIcon or setGrayIcon runs.
        devType = 1
    }

    private fun initLayout(context: Context) {
        this.orientation = VERTICAL
        this.gravity = Gravity.START
        val helper = ViewLayoutHelper.getInstance()

        // 音量控件
        drumVolume = VolumeView(context)
        helper.applyLinearLayoutMargins(drumVolume, helper.scaleWidth(46f), helper.scaleHeight(248f), helper.scaleWidth(7f))
        addView(drumVolume)

        //容器
        val size = helper.scaleWidth(60f)
        val phoneSize = helper.scaleWidth(30f)
        val margin1 = helper.scaleHeight(30f)
        val layout = RelativeLayout(context)
        helper.applyLinearLayoutMargins(layout, helper.scaleWidth(75f), size, helper.noMargin, margin1)
        addView(layout)

        // 设备类型图标
        devIcon = AppCompatImageView(context)
        helper.applyRelativeLayout(devIcon, size, size, helper.noMargin, helper.noMargin)
        layout.addView(devIcon)
        devIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        devIcon.setImageResource(R.drawable.icon_yuyin)

        // 手机
        ivPhone = AppCompatImageView(context)
        helper.applyRelativeLayout(ivPhone, phoneSize, phoneSize, helper.scaleWidth(45f), phoneSize)
        layout.addView(ivPhone)
        ivPhone.scaleType = ImageView.ScaleType.FIT_CENTER
        // The background is a selector over the yellow and gray phone drawables, so
        // setPhoneSelected switches the drawn image through ivPhone.isSelected.
        ivPhone.background = CommonUtils.createSelectorDrawable(context, R.drawable.ic_phone_yellow, R.drawable.ic_phone_gray)
        ivPhone.visibility = GONE

        // The listener sits on the whole container, so a tap on devIcon also fires onPhoneClick,
        // even while ivPhone is GONE. Taps for which isRapidClick(500) returns true are dropped.
        layout.setOnClickListener {
            if (!CommonUtils.isRapidClick(500)) {
                if (listener != null) {
                    listener!!.onPhoneClick()
                }
            }
        }
    }

    /**
     * Each read decodes the drawable again and draws it into a new ARGB_8888 bitmap through a
     * zero-saturation colour filter, which gives a grayscale copy. Nothing is cached, so every
     * setGrayIcon call allocates new bitmaps.
     */
    private val guGrayBitmap: Bitmap
        get() {
            val bitmap = BitmapFactory.decodeResource(mContext.resources, R.drawable.ic_drum)
            // 创建一个ColorMatrix来去除饱和度
            val colorMatrix = ColorMatrix()
            colorMatrix.setSaturation(0f)
            val colorFilter = ColorMatrixColorFilter(colorMatrix)
            // 创建一个空的Bitmap来绘制去饱和处理后的图像
            val desaturatedBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(desaturatedBitmap)
            val paint = Paint()
            paint.colorFilter = colorFilter
            canvas.drawBitmap(bitmap, 0f, 0f, paint)
            return desaturatedBitmap
        }

    private val phoneGrayBitmap: Bitmap
        get() {
            val bitmap = BitmapFactory.decodeResource(mContext.resources, R.drawable.ic_phone_yellow)
            // 创建一个ColorMatrix来去除饱和度
            val colorMatrix = ColorMatrix()
            colorMatrix.setSaturation(0f)
            val colorFilter = ColorMatrixColorFilter(colorMatrix)
            // 创建一个空的Bitmap来绘制去饱和处理后的图像
            val desaturatedBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(desaturatedBitmap)
            val paint = Paint()
            paint.colorFilter = colorFilter
            canvas.drawBitmap(bitmap, 0f, 0f, paint)
            return desaturatedBitmap
        }

    private val voiceGrayBitmap: Bitmap
        get() {
            val bitmap = BitmapFactory.decodeResource(mContext.resources, R.drawable.ic_voice)
            // 创建一个ColorMatrix来去除饱和度
            val colorMatrix = ColorMatrix()
            colorMatrix.setSaturation(0f)
            val colorFilter = ColorMatrixColorFilter(colorMatrix)
            // 创建一个空的Bitmap来绘制去饱和处理后的图像
            val desaturatedBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(desaturatedBitmap)
            val paint = Paint()
            paint.colorFilter = colorFilter
            canvas.drawBitmap(bitmap, 0f, 0f, paint)
            return desaturatedBitmap
        }

    private fun setVolumeLevel(volumeSave: Int) {
        // Maps a raw value to meter levels 0–9. Values 1–50 use bands 10 wide, then the bands
        // widen to 51–80, 81–110, 111–141 and 142–260. Zero, negative values and values above 260
        // all give 0. For example, 75 gives 6, 150 gives 9 and 300 gives 0.
        val level: Int = if (0 == volumeSave) 0 else if (1 <= volumeSave && 10 >= volumeSave) 1 else if (11 <= volumeSave && 20 >= volumeSave) 2 else if (21 <= volumeSave && 30 >= volumeSave) 3 else if (31 <= volumeSave && 40 >= volumeSave) 4 else if (41 <= volumeSave && 50 >= volumeSave) 5 else if (51 <= volumeSave && 80 >= volumeSave) 6 else if (81 <= volumeSave && 110 >= volumeSave) 7 else if (111 <= volumeSave && 141 >= volumeSave) 8 else if (142 <= volumeSave && 260 >= volumeSave) 9 else 0
        drumVolume.setLevel(level)
    }

    /**
     * Restores the coloured icon for the current devType and leaves ivPhone untouched.
     */
    fun setMicIcon() {
        when (devType) {
            1 -> devIcon.setImageResource(R.drawable.ic_voice)
            3 -> devIcon.setImageResource(R.drawable.ic_voice)
            else -> devIcon.setImageResource(R.drawable.ic_drum)
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun animateVolume(targetVolume: Int) {
        // A running animator is cancelled first, so an older update listener cannot keep writing
        // levels alongside the new one.
        if (volumeAnimator != null) {
            volumeAnimator!!.cancel()
            volumeAnimator = null
        }
        // The value runs from targetVolume down to 0, so the meter jumps to the peak and then
        // falls back to level 0. For example, a target of 200 starts at level 9, passes level 6
        // somewhere between 80 and 51, and ends at 0.
        volumeAnimator = ObjectAnimator.ofInt(devIcon, "Audio", targetVolume, 0)
        volumeAnimator!!.setDuration(150)
        volumeAnimator!!.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            setVolumeLevel(value)
        }
        volumeAnimator!!.start()
    }

    /**
     * Shows the grayscale counterpart of the icon that setMicIcon would choose, using the same
     * devType split.
     */
    fun setGrayIcon() {
        when (devType) {
            1 -> devIcon.setImageBitmap(voiceGrayBitmap)
            3 -> devIcon.setImageBitmap(voiceGrayBitmap)
            else -> devIcon.setImageBitmap(guGrayBitmap)
        }
    }

    /**
     * Stores the type so that later setMicIcon and setGrayIcon calls pick the matching icon.
     */
    fun setDevType(devType: Int) {
        Logger.debug("展示类型：$devType")
        this.devType = devType
        when (devType) {
            1 -> {
                devIcon.setImageResource(R.drawable.ic_voice)
                ivPhone.visibility = GONE
            }
            3 -> {
                devIcon.setImageResource(R.drawable.ic_voice)
                ivPhone.visibility = VISIBLE
            }
            else -> {
                devIcon.setImageResource(R.drawable.ic_drum)
                ivPhone.visibility = GONE
            }
        }
    }

    /**
     * Entering phone mode clears the meter and switches to type 3. Leaving phone mode sets type 1
     * whatever the earlier type was, so a drum type is not restored.
     */
    fun setIsPhoneMode(isPhone: Boolean) {
        if (isPhone) {
            setLevel(0)
            setDevType(3)
        } else {
            setDevType(1)
        }
    }

    fun setPhoneSelected(selected: Boolean) {
        ivPhone.isSelected = selected
    }

    fun setLevel(level: Int) {
        drumVolume.setLevel(level)
    }

    fun setListener(listener: OnPhoneClickListener) {
        this.listener = listener
    }

    /**
     * Both branches key their icon on the stored devType, so setDevType should run first for the
     * right icon to appear.
     */
    fun setMicState(online: Boolean) {
        if (online) {
            setMicIcon()
        } else {
            setGrayIcon()
        }
    }

    /**
     * Implemented by the owner of this view and registered through setListener. It is called from
     * the container's click handler.
     */
    interface OnPhoneClickListener {
        fun onPhoneClick()
    }
}

/*
 * A full-screen black overlay that shows a chat picture in a zoomable PhotoView and animates it
 * between a scaled, offset start and full size. showImage stores the picture model and target
 * size, then loads a cropped version at the picture's own pixel size. showWithAnimation then grows
 * the view back to the identity transform and, when that ends, reloads the image through Glide at
 * four times that size. Any tap on or outside the photo runs animateToThumbnail, the reverse
 * animation, which hides the overlay when it ends. m, pw and ph are the state both animations
 * read.
 */
package com.melnodex.model_message.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.ParamsUtil
import com.melnodex.model_message.R
import com.melnodex.model_message.models.MsgLocalPicModel
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.bl.view.photoview.PhotoView
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * --------------------------图片展示布局---------------------------------
 */
class MsgShowImageLayout(context: Context) : FrameLayout(context) {

    /**
     * Width and height passed to showImage. Both stay 0 until then, and a value of 0 or less makes
     * both animations return without running.
     */
    var pw = 0
    var ph = 0

    /**
     * Set in showImage together with pw and ph, so the pw and ph guards keep the animations from
     * reading it before it is set.
     */
    lateinit var m: MsgLocalPicModel
    var photoView: PhotoView

    init {
        val paramsUtil = ParamsUtil.instanceLazy
        HashMap<Any, Any>()
        setBackgroundColor(Color.BLACK)

        photoView = PhotoView(context)
        paramsUtil.applyMarginParams(
            photoView,
            paramsUtil.matchParent, paramsUtil.matchParent,
            paramsUtil.defaultMargin, paramsUtil.defaultMargin,
            paramsUtil.defaultMargin, paramsUtil.defaultMargin
        )
        addView(photoView)

        photoView.setOnPhotoTapListener { view, x, y ->
            animateToThumbnail()
        }

        photoView.setOnOutsidePhotoTapListener {
            animateToThumbnail()
        }


    }

    fun animateToThumbnail() {
        if (this.pw <= 0) {
            return
        }
        if (this.ph <= 0) {
            return
        }

        //计算视图矩阵
        var s = 0f
        var ss = 0
        if (m.picW > m.picH) {
            s = m.picW.toFloat()
            ss = this.pw
        } else {
            s = m.picH.toFloat()
            ss = this.ph
        }

        // Ratio of the picture's longer side to the matching layout size. For example, picW 300,
        // picH 200 and pw 1080 give 300/1080 ≈ 0.28; a square picture uses picH and ph.
        val scale = s / ss

        var rx = 0f

        // parentCX minus picCX. For example, 540 and 200 give rx 340, which is animated as
        // translationX from 0 to -340; ry works the same way on the vertical values.
        rx = m.parentCX.toFloat() - m.picCX

        var ry = 0f

        ry = m.parentCY.toFloat() - m.picCY

        val set = AnimatorSet()
        val scaleXAnim =
            ObjectAnimator.ofFloat(photoView, "scaleX", 1f, scale)
        val scaleYAnim =
            ObjectAnimator.ofFloat(photoView, "scaleY", 1f, scale)

        val moveXAnim =
            ObjectAnimator.ofFloat(photoView, "translationX", 0f, -rx)
        val moveYAnim =
            ObjectAnimator.ofFloat(photoView, "translationY", 0f, -ry)

        // All four animators run together for 300 ms at a constant rate.
        set.play(scaleXAnim).with(scaleYAnim).with(moveXAnim).with(moveYAnim)

        set.apply {
            interpolator = LinearInterpolator()
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    // Hides the overlay when the shrink finishes; the transforms stay in place
                    // until the next showWithAnimation resets them.
                    this@MsgShowImageLayout.hideView(false)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            start()
        }
    }

    fun hideView(anci: Boolean) {
        this@MsgShowImageLayout.visibility = View.GONE
    }


    fun showImage(picModel: MsgLocalPicModel, width: Int, height: Int) {
        this.visibility = VISIBLE

        CommonUtils.measureView(this)

        // Stored before the load and the animation, because both read these values.
        this.m = picModel
        this.pw = width
        this.ph = height

        Logger.debug("pw:" + picModel.picW + "ph:" + picModel.picH + ";" + picModel.picUrl)

        // First load: the picture cropped from the top at picW by picH, with
        // R.drawable.zhanwei_juxing as the placeholder.
        ImageLoader2.instanceLazy.loadCropped(
            context,
            photoView,
            picModel.picW,
            picModel.picH,
            CropTransformation.CropType.TOP,
            picModel.picUrl,
            0,
            RoundedCornersTransformation.CornerType.ALL,
            R.drawable.zhanwei_juxing
        )

        showWithAnimation()
    }


    fun showWithAnimation() {
        // The transforms are reset first, so an earlier shrink never leaves the view scaled or
        // shifted, even when the guards below skip the animation.
        photoView.scaleX = 1f
        photoView.scaleY = 1f
        photoView.translationX = 0f
        photoView.translationY = 0f

        if (this.pw <= 0) {
            return
        }
        if (this.ph <= 0) {
            return
        }

        //计算视图矩阵
        var s = 0f
        var ss = 0
        if (m.picW > m.picH) {
            s = m.picW.toFloat()
            ss = this.pw
        } else {
            s = m.picH.toFloat()
            ss = this.ph
        }

        val scale = s / ss

        var rx = 0f

        rx = m.parentCX.toFloat() - m.picCX

        var ry = 0f

        ry = m.parentCY.toFloat() - m.picCY

        val set = AnimatorSet()

        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // After the view has grown, the image is fetched again at four times picW and
                // picH, so 300x200 becomes 1200x800, and ImageTarget puts it into photoView.
                Glide.with(context)
                    .load(m.picUrl)
                    .into(ImageTarget(this@MsgShowImageLayout, m.picW * 4, m.picH * 4))
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        // Starts at the scale and offset computed above and ends at the identity transform, the
        // reverse of animateToThumbnail.
        val scaleXAnim =
            ObjectAnimator.ofFloat(photoView, "scaleX", scale, 1f)
        val scaleYAnim =
            ObjectAnimator.ofFloat(photoView, "scaleY", scale, 1f)

        val moveXAnim =
            ObjectAnimator.ofFloat(photoView, "translationX", -rx, 0f)
        val moveYAnim =
            ObjectAnimator.ofFloat(photoView, "translationY", -ry, 0f)

        set.play(scaleXAnim).with(scaleYAnim).with(moveXAnim).with(moveYAnim)

        set.apply {
            interpolator = LinearInterpolator()
            duration = 300
            start()
        }
    }
}

/*
 * A loading indicator: a full-width strip 100 scaled units high with a 40 by 40 image centred in
 * it. show builds a new AnimatorSet each time, spinning the image from 0 to 359 degrees in 2000 ms
 * and repeating forever. hide hides the image and cancels the set from the latest show, if there
 * has been one.
 */
package com.melnodex.model_message.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valtarex.R
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import java.util.HashMap

/**
 * 用于 loding加载动画的layout
 *
 */
class MsgLoadLayout(context: Context) : BaseRelativeLayout(context) {
    var params: HashMap<Int, Int> = HashMap()
    var pu: ParamsUtil = ParamsUtil.getInstance()
    private lateinit var anim: AnimatorSet
    var loadRl: BaseRelativeLayout
    var loadLIv: BaseImageView

    init {

        loadRl = BaseRelativeLayout(context)
        // loadRl is sized with params before the centre rule is added, so only the image gets that
        // rule.
        pu.applyRelativeSizeRules(
            loadRl, pu.matchParent, pu.scaleWidthInt(100f), params
        );
        addView(loadRl)
        loadLIv = BaseImageView(context)
        // This centres the icon in loadRl.
        params.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        // The image has 20 scaled units of left and right margin, inside its 40 by 40 size.
        pu.applyRelativeLayoutRules(
            loadLIv, pu.scaleHeightInt(40f),
            pu.scaleHeightInt(40f), pu.scaleWidthInt(20f), pu.noMargin,
            pu.scaleWidthInt(20f), pu.noMargin, params
        )
        loadLIv.scaleType = ImageView.ScaleType.FIT_CENTER;
        loadLIv.setImageResource(R.color.color_868faa)
        loadRl.addView(loadLIv)
    }

    fun show() {
        //显示
        loadLIv.visibility = View.VISIBLE
        // Each call replaces anim, so hide can cancel only the set created by the most recent
        // show.
        anim = AnimatorSet()
        //参数
        val animator = ObjectAnimator.ofFloat(loadLIv, "rotation", 0f, 359f)
        // RESTART jumps back to 0 after each turn; with INFINITE the spin runs until it is
        // cancelled.
        animator.repeatMode = ValueAnimator.RESTART
        animator.repeatCount = ValueAnimator.INFINITE
        anim.play(animator)
        // A duration set on the AnimatorSet applies to its child animator, so each turn lasts 2000
        // ms.
        anim.duration = 2000
        anim.start()
    }

    fun hide() {
        //隐藏并且停止动画
        loadLIv.visibility = View.GONE
        // Guards against reading the lateinit anim when hide is called before any show.
        if (this::anim.isInitialized) {
            anim.cancel()
        }
    }
}

/*
 * Full-screen viewer for a homework video that starts on a cover image with a play badge and
 * switches to a video player on tap. A solid background view sits behind contentRl. contentRl
 * stacks the player, a control overlay, the photo layer and a progress ring, and later children
 * draw on top. A swipe listener moves and shrinks contentRl while fading the background, then
 * either snaps back or dismisses. Dismissal fades the background and calls hide, which removes the
 * viewer and stops playback. Callers must set videoUrl before playVideo can start anything.
 */
package com.melnodex.model_message.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_message.R
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.CircleProgressView
import com.dorlelor.views.mvideos.CommonVideoPlayer
import com.zalrabex.bl.view.custom_view.SwipeTouchListener

class MsgHWVideoLayout(context: Context) : FrameLayout(context) {
    /**
     * Holds everything that moves during a swipe; bgV stays outside it so the background can fade
     * on its own.
     */
    lateinit var contentRl: BaseRelativeLayout

    lateinit var videoPlayer: CommonVideoPlayer

    lateinit var photoRl: BaseRelativeLayout
    lateinit var photoView: BaseImageView
    lateinit var tagIv: BaseImageView
    lateinit var loadV: CircleProgressView

    lateinit var bgV: View

    /**
     * Overlay toggled by a non-fling release once the photo layer is gone, that is, while the
     * video is showing.
     */
    lateinit var pbLayout: MsgVideoCantrolLayout

    /**
     * Checked by playVideo; a null or empty value shows a toast instead of playing.
     */
    var videoUrl:String?=null
    var coverUrl:String?=null


    init {
        val pu = ParamsUtil.getInstance()
        // One shared rules map: tagIv and loadV both use it with CENTER_IN_PARENT set to TRUE.
        val params = HashMap<Int, Int>()

        bgV = View(context)
        pu.applyFrameLayout(
            bgV,
            pu.matchParent,
            pu.matchParent,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue
        )
        this.addView(bgV)
        // The swipe and dismiss code fade this view's alpha; contentRl itself is only translated
        // and scaled.
        bgV.setBackgroundColor(ThemeColors.colorBlue)

        contentRl = BaseRelativeLayout(context)
        pu.applyFrameLayout(
            contentRl,
            pu.matchParent,
            pu.matchParent,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue
        )
        this.addView(contentRl)

        videoPlayer = CommonVideoPlayer(context, true, true)
        pu.setRelativeLayoutParams(
            videoPlayer,
            pu.matchParent,
            pu.matchParent,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue
        )
        contentRl.addView(videoPlayer)
        // Hidden until playVideo runs; while it is hidden the photo layer is the visible content.
        videoPlayer.visibility = View.GONE
        videoPlayer.setDoTimeTask(true)

        pbLayout = MsgVideoCantrolLayout(context)
        pu.setRelativeLayoutParams(
            pbLayout,
            pu.matchParent,
            pu.matchParent,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue
        )
        // Added before photoRl, so the photo layer draws over the controls until playVideo hides
        // it.
        contentRl.addView(pbLayout)

        photoRl = BaseRelativeLayout(context)
        pu.setRelativeLayoutParams(
            photoRl,
            pu.matchParent,
            pu.matchParent,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue
        )
        contentRl.addView(photoRl)

        photoView = BaseImageView(context)
        pu.setRelativeLayoutParams(
            photoView,
            pu.matchParent,
            pu.matchParent,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue
        )
        photoView.scaleType = ImageView.ScaleType.FIT_CENTER
        photoRl.addView(photoView)

        tagIv = BaseImageView(context)
        //居中显示
        params[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        pu.setRelativeRules(
            tagIv,
            pu.getWidthPx(60f),
            pu.getWidthPx(60f),
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            params
        )
        tagIv.scaleType = ImageView.ScaleType.FIT_CENTER
        val padding = pu.getWidthPx(10f)
        // The left padding is larger than the other three sides (15 against 10 scaled units),
        // which shifts the image to the right inside its stroked background.
        tagIv.setPadding(pu.getWidthPx(15f), padding, padding, padding)
        tagIv.setImageResource(R.drawable.dd_msg_bofang_bai)
        pu.setStrokeBackground(
            tagIv,
            ThemeColors.colorTranslucent,
            ThemeColors.colorWhite,
            pu.scaleWidth(30f),
            pu.scaleWidth(2f),
            false
        )
        photoRl.addView(tagIv)

        loadV = CircleProgressView(context)
        params[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        pu.setRelativeRules(
            loadV,
            pu.matchParent,
            pu.matchParent,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            params
        )
        loadV.setTextParams(ThemeColors.colorWhite, pu.scaleWidth(24f))
        loadV.setRingParams(
            ThemeColors.colorPink,
            pu.scaleWidth(5f),
            ThemeColors.colorPink,
            pu.getWidthPx(30f)
        )
        contentRl.addView(loadV)
        // Hidden at start; while it is visible, non-fling releases do nothing, so a tap cannot
        // start or toggle playback.
        loadV.visibility = View.GONE

        contentRl.setOnTouchListener(SwipeTouchListener(context).setListener(object :
            SwipeTouchListener.SwipeListener {

            override fun onRelease(
                isFlingEnough: Boolean,
                isFlingToBottom: Boolean
            ) {
                // A release counts as a dismiss gesture only when the listener reports enough
                // fling or a fling toward the bottom; any other release is handled as a tap in the
                // else branch.
                if (isFlingEnough || isFlingToBottom) {
                    //当滑动 垂直滑动的距离 大于某个值时，退出相册
                    val dy = Math.abs(contentRl.translationY)
                    // |translationY| is compared with getHeightPx(200f). Below it, the view snaps
                    // back to zero translation with scale and alpha at 1; at or above it,
                    // dismissWithAnimation runs.
                    if (dy < pu.getHeightPx(200f)) {
                        contentRl.translationX =0f
                        contentRl.translationY = 0f
                        contentRl.scaleX = 1f
                        contentRl.scaleY = 1f
                        bgV.alpha = 1f
                    } else {
                        dismissWithAnimation()
                    }
                } else {
                    if (loadV.visibility ==View.GONE){
                        // photoRl is GONE only after playVideo has run, so this branch toggles the
                        // controls over a playing video, while the other starts playback from the
                        // cover.
                        if (photoRl.visibility == View.GONE){
                            pbLayout.toggle()
                        }else{
                            playVideo()
                        }
                    }
                }
            }

            override fun onFling(
                velocityX: Float,
                velocityY: Float,
                isFlingEnough: Boolean,
                isBottomFling: Boolean
            ) {
                // A downward fling dismisses at once whatever the distance; any other fling
                // restores the resting state.
                if (isBottomFling) {
                    dismissWithAnimation()
                } else {
                    contentRl.translationX =0f
                    contentRl.translationY = 0f
                    contentRl.scaleX = 1f
                    contentRl.scaleY = 1f
                    bgV.alpha = 1f
                }
            }

            override fun onSwipeMove(
                dx: Float,
                dy: Float,
                translationX: Float,
                translationY: Float
            ) {
                contentRl.translationY = translationY
                contentRl.translationX = translationX
                //根据translationY 控制背景的透明度

                val height: Int = contentRl.getHeight()
                // Scale and background alpha share one factor. For example, height 1000 and
                // translationY -250 give 1 - 250/1000 = 0.75, so contentRl shrinks to 75% and the
                // background is 75% opaque; dragging a full height gives 0.
                val alpha = 1.0f - (Math.abs(translationY) / height.toFloat())
                contentRl.scaleX = alpha
                contentRl.scaleY = alpha

                bgV.alpha = alpha
            }

        }));
    }

    //关闭 带有动画的效果
    fun dismissWithAnimation() {
        // Starting from the current alpha lets a fade already partly applied by swiping continue
        // instead of jumping back to 1.
        val alpha: Float = bgV.alpha

        val animatorSet = AnimatorSet()
        // Only the background fades; contentRl keeps its swiped position and scale until the
        // viewer is hidden.
        val animator2: Animator = ObjectAnimator.ofFloat(bgV, "alpha", alpha, 0f)

        animatorSet.play(animator2)
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.duration = 300
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // hide is called only on normal end; onAnimationCancel does nothing.
                hide(false)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        animatorSet.start()
    }
    
    /**
     * Hides the whole viewer and stops the player so playback does not continue off-screen; the
     * swipe transform and background alpha stay as they were.
     */
    fun hide(isWithAnimation:Boolean){
        visibility = View.GONE
        videoPlayer.stopPlayback()
    }

    fun playVideo(){
        //点击事件 开始播放视频
        if (videoUrl.isNullOrEmpty()){
            ToastUtils.show("播放地址不存在")
            return
        }
        videoPlayer.visibility =View.VISIBLE
        // Hiding photoRl both reveals the player and makes later taps toggle pbLayout instead of
        // starting playback.
        photoRl.visibility = View.GONE
        videoPlayer.setVideoPath(videoUrl)
        videoPlayer.start()
    }
}

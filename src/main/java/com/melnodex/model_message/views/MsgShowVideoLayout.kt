/*
 * Full-screen viewer for a chat video: it grows the cover picture out of its thumbnail spot, then
 * plays the video from a local file, or first asks a callback to download it. showPic sizes
 * contentRl to the picture's aspect ratio, loads the cover with Glide and runs startShowAnimation.
 * startHideAnimation runs the same transform in reverse and ends in onHidden, which hides the view
 * and releases the player. bind stores the video and chat models and calls playVideo, and the
 * downloader reports back through setDownLoadProgress and setDownLoadOver. showPic must run before
 * the animations matter: until it sets pw and ph they stay 0, so both animations return before
 * touching the lateinit m.
 */
package com.melnodex.model_message.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.telrano.module_im.models.MsgChatItemModel
import com.valtarex.ColorPalette
import com.valtarex.load_img.LoadImageUtils
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_message.R
import com.melnodex.model_message.models.MsgLocalPicModel
import com.melnodex.model_message.models.MsgVideoModel
import com.melnodex.model_message.models.NDownIMModel
import com.zalrabex.bl.base.BaseConfig
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.BitmapLoader
import com.zalrabex.bl.utils.CommonUtils
import app.display.FileDownloadUtil
import com.zalrabex.bl.utils.ToastUtil
import com.zalrabex.bl.view.custom_view.CircleProgressView
import com.dorlelor.views.mvideos.CommonVideoPlayer
import com.dorlelor.views.mvideos.CommonVideoPlayerListener
import com.zalrabex.bl.view.custom_view.SwipeTouchListener
import java.util.HashMap
import kotlin.math.abs

class MsgShowVideoLayout(context: Context) : FrameLayout(context) {
    var bgV: View
    var contentRl: BaseRelativeLayout
    var videoPlayer: CommonVideoPlayer
    var pbLayout: MsgVideoCantrolLayout
    var photoRl: BaseRelativeLayout
    var photoView: BaseImageView
    var tagIv: BaseImageView
    var loadV: CircleProgressView
    var closeIv: BaseImageView
    /**
     * Picture model set by showPic; its picW/picH and its parent and picture centre coordinates
     * drive the scale and translation of both animations.
     */
    lateinit var m: MsgLocalPicModel
    /**
     * Target width and height from showPic; zero until then, which makes startShowAnimation and
     * startHideAnimation return early.
     */
    var pw = 0
    var ph = 0
    /**
     * Set by bind; playVideo returns at once while either this or mic is null.
     */
    var mvm: MsgVideoModel? = null
    var mic: MsgChatItemModel? = null
    var position: Int = 0
    /**
     * Receives download requests when no local copy exists; when null, playVideo does nothing for
     * a remote file that isn't on disk yet.
     */
    var listener: DownloadCallback? = null

    init {
        val params = ParamsUtil.getInstance()
        val rules = HashMap<Int, Int>()
        //背景部分 //设置 黑色背景不透明 逐渐显示
        bgV = View(context)
        params.applyFrameLayout(bgV, params.matchParent, params.matchParent, params.zero, params.zero, params.zero, params.zero)
        this.addView(bgV)
        bgV.setBackgroundColor(Color.BLACK)
        //容器部分
        contentRl = BaseRelativeLayout(context)
        params.applyFrameLayout(contentRl, params.matchParent, params.matchParent, params.zero, params.zero, params.zero, params.zero)
        this.addView(contentRl)
        //视频播放部分
        videoPlayer = CommonVideoPlayer(context, false, true)
        params.applyRelativeLayout(videoPlayer, params.matchParent, params.matchParent, params.zero, params.zero, params.zero, params.zero)
        contentRl.addView(videoPlayer)
        videoPlayer.visibility = View.GONE
        videoPlayer.setDoTimeTask(true)
        //添加控制播放界面
        pbLayout = MsgVideoCantrolLayout(context)
        params.applyRelativeLayout(pbLayout, params.matchParent, params.matchParent, params.zero, params.zero, params.zero, params.zero)
        contentRl.addView(pbLayout)
        //图片展示部分
        photoRl = BaseRelativeLayout(context)
        params.applyRelativeLayout(photoRl, params.matchParent, params.matchParent, params.zero, params.zero, params.zero, params.zero)
        contentRl.addView(photoRl)
        //图片
        photoView = BaseImageView(context)
        params.applyRelativeLayout(photoView, params.matchParent, params.matchParent, params.zero, params.zero, params.zero, params.zero)
        photoRl.addView(photoView)
        //标识
        tagIv = BaseImageView(context)
        // The same rules map is passed again for loadV, so both views get the centre-in-parent
        // rule.
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        params.applyRelativeLayoutRules(tagIv,
                params.scaleWidthInt(60f),
                params.scaleWidthInt(60f),
                params.zero, params.zero, params.zero, params.zero, rules)
        tagIv.scaleType = ImageView.ScaleType.FIT_CENTER
        val padding = params.scaleWidthInt(10f)
        tagIv.setPadding(params.scaleWidthInt(15f), padding, padding, padding)
        tagIv.setImageResource(R.drawable.dd_msg_bofang_bai)
        params.setStrokeBackground(tagIv,
                ColorPalette.colorCoral,
                ColorPalette.colorWhite,
                params.scaleWidth(30f), params.scaleWidth(2f), false)
        photoRl.addView(tagIv)
        //百分比布局部分
        loadV = CircleProgressView(context)
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        params.applyRelativeLayoutRules(loadV, params.matchParent, params.matchParent, params.zero, params.zero, params.zero, params.zero, rules)
        loadV.setTextParams(ColorPalette.colorWhite, params.scaleWidth(24f))
        loadV.setRingParams(ColorPalette.colorPink, params.scaleWidth(5f), ColorPalette.colorPink, params.scaleWidthInt(30f))
        contentRl.addView(loadV)
        loadV.visibility = View.GONE
        //关闭按钮
        closeIv = BaseImageView(context)
        params.applyFrameLayout(closeIv,
                params.scaleWidthInt(60f),
                params.scaleWidthInt(60f),
                params.dimen30, params.dimen30, params.zero, params.zero)
        closeIv.scaleType = ImageView.ScaleType.FIT_CENTER
        closeIv.setPadding(params.scaleWidthInt(15f), padding, padding, padding)
        closeIv.setImageResource(com.valtarex.R.drawable.cha_bai)
        this.addView(closeIv)

        closeIv.setNoDoubleClick(object : OnClickListener {
            override fun onClick(v: View) {
                // The button hides itself first so it doesn't stay on screen during the exit
                // animation.
                closeIv.visibility = View.GONE
                startHideAnimation()
            }
        })
        contentRl.setOnTouchListener(
                SwipeTouchListener(context)
                        .setListener(
                                object : SwipeTouchListener.SwipeListener {
                                    override fun onRelease(horizontalKeep: Boolean, verticalKeep: Boolean) {
                                        // Neither axis kept is treated as a tap; taps are ignored
                                        // while loadV is visible (a download in progress or a
                                        // failure message). A tap plays the video while the cover
                                        // shows, otherwise it toggles the controls.
                                        if (!horizontalKeep && !verticalKeep) {
                                            //检查播放器内容
                                            if (loadV.visibility == View.GONE) {
                                                if (photoRl.visibility == View.GONE) {
                                                    controlToggle()
                                                } else {
                                                    //否则开始播放视频
                                                    playVideo()
                                                }
                                            }
                                        } else if (abs(contentRl.translationY) < params.scaleHeightInt(200f)) {
                                            contentRl.translationX = 0f
                                            contentRl.translationY = 0f
                                            contentRl.scaleX = 1f
                                            contentRl.scaleY = 1f
                                            bgV.alpha = 1f
                                        } else {
                                            startHideAnimation()
                                        }
                                    }

                                    override fun onFling(velocityX: Float,
                                                         velocityY: Float, horizontalKeep: Boolean, verticalKeep: Boolean) {
                                        // A fling that keeps the vertical axis dismisses; any
                                        // other fling restores the untouched state.
                                        if (verticalKeep) {
                                            startHideAnimation()
                                        } else {
                                            contentRl.translationX = 0f
                                            contentRl.translationY = 0f
                                            contentRl.scaleX = 1f
                                            contentRl.scaleY = 1f
                                            bgV.alpha = 1f
                                        }
                                    }

                                    override fun onSwipeMove(offsetX: Float,
                                                             offsetY: Float, translationX: Float, translationY: Float) {
                                        contentRl.translationY = translationY
                                        contentRl.translationX = translationX
                                        //改变alpha
                                        val value = 1 - Math.abs(translationY) / contentRl.height
                                        contentRl.scaleX = value
                                        contentRl.scaleY = value
                                        bgV.alpha = value
                                    }
                                }))
    }

    private fun controlToggle() {
        pbLayout.toggle()
    }

    /**
     * 隐藏封面 显示控制层
     */
    fun hideContent() {
        if (photoRl != null) {
            photoRl.visibility = View.GONE
        }
        if (pbLayout != null) {
            pbLayout.show()
        }
    }

    /**
     * Reverses hideContent; used on completion, by stopVideo and at the start of each show
     * animation.
     */
    fun showContent() {
        if (photoRl != null) {
            photoRl.visibility = View.VISIBLE
        }
        if (pbLayout != null) {
            pbLayout.hide()
        }
    }

    /**
     * 显示图片 需要配置宽和高
     * 显示动画
     *
     * @param model
     * @param width
     * @param height
     */
    fun showPic(model: MsgLocalPicModel, width: Int, height: Int) {
        this.visibility = View.VISIBLE
        closeIv.visibility = View.VISIBLE
        com.zalrabex.billing.utils.CommonUtils.measureView(this)
        m = model
        pw = width
        ph = height

        var videoWidth = width
        var videoHeight = height
        // Fits the picture into width x height. With 1080x1920 and a 1280x720 picture, videoHeight
        // = 1080 / 1.777 ≈ 607, so marginTop = (1920 - 607) / 2 = 656 and marginLeft = 0. A
        // 720x1280 picture gives videoWidth = 1920 * 0.5625 = 1080, with both margins 0.
        if (model.picW >= model.picH) {
            videoHeight = (width / (model.picW.toFloat() / model.picH)).toInt()
        } else {
            videoWidth = (height * (model.picW.toFloat() / model.picH)).toInt()
        }
        val marginLeft = (width - videoWidth) / 2
        val marginTop = (height - videoHeight) / 2
        Logger.logInfo("测试videoWidth " + videoWidth + " " + videoHeight + " " + marginLeft + " " + marginTop)
        ParamsUtil.getInstance().setLayoutMargins(ParamsUtil.getInstance().typeFrame, contentRl, videoWidth, videoHeight, marginLeft, marginTop, ParamsUtil.getInstance().undefinedValue, ParamsUtil.getInstance().undefinedValue)
        //正常加载图片
        val picOptions = RequestOptions().fitCenter()
        // The cover URL is built with picW as the requested width.
        val url = LoadImageUtils.instance.buildImageUrl(model.picUrl, model.picW)
        Glide.with(BaseConfig.appContext)
                .load(url).apply(picOptions).into(photoView)
        // The animation starts right after the Glide request, so the cover may arrive while it is
        // running.
        startShowAnimation()

        // Each showPic call installs a new listener on the same player, replacing the one set
        // earlier.
        videoPlayer.setCommonVideoPlayerBaseListener(object : CommonVideoPlayerListener {
            override fun onStopped(videoId: String) {
                hideContent()
            }

            override fun onCompleted(videoId: String) {
                showContent()
            }

            // Forwards playback position and duration to the control layer's time display.
            override fun onProgress(current: Long, duration: Long) {
                if (pbLayout != null) {
                    pbLayout.updateTime(current, duration)
                }
            }

            override fun onPlaying(videoId: String) {

            }

            override fun onStateChanged(state: Int) {

            }

            override fun onResumed(videoId: String) {

            }

            override fun onPrepared(videoId: String) {

            }

            override fun onError(url: String, code: Int, msg: String, bundle: Bundle?) {

            }
        })
        Logger.logInfo("当前的图片封面3地址是 " + model.toString())
    }

    fun startShowAnimation() {
        //设置位置比例为自身位置 然后开始动画移动
        contentRl.scaleX = 1f
        contentRl.scaleY = 1f
        contentRl.translationX = 0f
        contentRl.translationY = 0f
        showContent()
        if (pw <= 0) {
            return
        }
        if (ph <= 0) {
            return
        }
        // Starting scale is the picture's larger side over the matching target size: for a
        // 1280x720 picture and pw 1080 it is 1280 / 1080 ≈ 1.185, animated down to 1.
        var whRatio = if (m.picW > m.picH)
            m.picW.toFloat() / pw
        else
            m.picH.toFloat() / ph
        // The content starts shifted by the negated difference between the parent centre and the
        // picture centre, then moves to 0 over 300 ms.
        val transMoveX = (m.parentCX - m.picCX).toFloat()
        val transMoveY = (m.parentCY - m.picCY).toFloat()
        val animatorSet = AnimatorSet()
        val scaleXAnim = ObjectAnimator.ofFloat(contentRl, "scaleX", whRatio, 1f)
        val scaleYAnim = ObjectAnimator.ofFloat(contentRl, "scaleY", whRatio, 1f)
        val moveXAnim = ObjectAnimator.ofFloat(contentRl, "translationX", -transMoveX, 0f)
        val moveYAnim = ObjectAnimator.ofFloat(contentRl, "translationY", -transMoveY, 0f)
        val alphaAnim = ObjectAnimator.ofFloat(bgV, "alpha", 0f, 1f)
        animatorSet.play(scaleXAnim).with(scaleYAnim).with(moveXAnim).with(moveYAnim).with(alphaAnim)
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.duration = 300
        // This listener's callbacks are all empty, so nothing happens when the show animation
        // ends.
        animatorSet.addListener(ShowAnimationListener())
        animatorSet.start()
    }

    fun startHideAnimation() {
        if (pw <= 0) {
            return
        }
        if (ph <= 0) {
            return
        }
        // Targets the same scale and offset that startShowAnimation starts from, so the view
        // shrinks back toward the thumbnail.
        val whRatio = if (m.picW > m.picH)
            m.picW.toFloat() / pw
        else
            m.picH.toFloat() / ph

        Logger.logInfo("transMoveY=" + contentRl.translationY +
                "parentCY=" + m.parentCY +
                "picCY=" + m.picCY)
        val transMoveX = (m.parentCX - m.picCX).toFloat()
        val transMoveY = (m.parentCY - m.picCY).toFloat()
        // Starts from the current transform and alpha, so a dismissal after a partial swipe
        // continues from where the finger let go.
        val currentTransX = contentRl.translationX
        val currentTransY = contentRl.translationY
        val currentBgAlpha = bgV.alpha
        // Only scaleY is read for both axes; swipes and the show animation always keep scaleX and
        // scaleY equal.
        val currentScale = contentRl.scaleY
        val animatorSet = AnimatorSet()
        val scaleXAnim = ObjectAnimator.ofFloat(contentRl, "scaleX", currentScale, whRatio)
        val scaleYAnim = ObjectAnimator.ofFloat(contentRl, "scaleY", currentScale, whRatio)
        val moveXAnim = ObjectAnimator.ofFloat(contentRl, "translationX", currentTransX, -transMoveX)
        val moveYAnim = ObjectAnimator.ofFloat(contentRl, "translationY", currentTransY, -transMoveY)
        val alphaAnim = ObjectAnimator.ofFloat(bgV, "alpha", currentBgAlpha, 0f)
        animatorSet.play(scaleXAnim).with(scaleYAnim).with(moveXAnim).with(moveYAnim).with(alphaAnim)
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.duration = 300
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // Only the end callback calls onHidden; a cancelled animation leaves the overlay
            // visible.
            override fun onAnimationEnd(animation: Animator) {
                onHidden(false)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animatorSet.start()
    }

    /**
     * Stops playback and brings the cover back, so the next tap goes through playVideo again.
     */
    fun stopVideo() {
        videoPlayer.stopPlayback()
        showContent()
    }

    fun onHidden(animation: Boolean) {
        // Hides the whole overlay and releases the player; later playback goes through playVideo,
        // which sets the path again.
        this.visibility = View.GONE
        videoPlayer.release()
    }

    /**
     * Stores the models and callback, pauses any current playback, then tries to play right away,
     * which can trigger a download request.
     */
    fun bind(videoModel: MsgVideoModel, chatModel: MsgChatItemModel, position: Int,
             callback: DownloadCallback?) {
        this.mvm = videoModel
        this.mic = chatModel
        this.position = position
        this.listener = callback
        if (videoPlayer.isPlaying) {
            videoPlayer.pause()
        }
        playVideo()
    }

    fun setDownLoadProgress(progress: Int) {
        if (loadV != null) {
            // The first progress call makes the ring visible; each value goes straight to
            // setScaleProgress.
            if (loadV.visibility == View.GONE) {
                loadV.visibility = View.VISIBLE
            }
            loadV.setScaleProgress(progress)
        }
    }

    fun hideLoadView() {
        if (loadV != null) {
            if (loadV.visibility == View.VISIBLE) {
                loadV.visibility = View.GONE
            }
        }
    }

    fun setDownLoadOver(progress: Int) {
        if (loadV != null) {
            // -1 means the download failed: the ring stays visible with failure text, so onRelease
            // keeps ignoring taps. Any other value hides the ring but doesn't start playback; a
            // later playVideo call does that.
            if (progress == -1) {
                loadV.setText("失败!")
            } else {
                //下载成功 接下来就是播放
                if (loadV.visibility == View.VISIBLE) {
                    loadV.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 判断是否需要网络下载的
     */
    fun playVideo() {
        if (mvm == null || mic == null) {
            return
        }
        val videoData = mvm
        val chat = mic
        // The !! is reached only after the null check above, since mvm and mic were copied just
        // after it.
        Logger.logInfo("即将播放视频" + videoData!!.url)
        if (TextUtils.isEmpty(videoData.url)) {
            //选择无效
            ToastUtil.show("播放地址不存在")
            return
        }
        // Any URL containing "http" is treated as remote and mapped to a local file name under
        // commonVideoPath.
        if (CommonUtils.containsString("http", videoData.url)) {
            //检查下载 如果没有下载 进行下载同时 等待返回消息
            val fileName = BitmapLoader.getFileName(videoData.url)
            val localUrl = FileDownloadUtil.buildLocalPath(
                    fileName, BaseConfig.commonVideoPath,
                    BaseConfig.enabledFlag, null)
            if (BitmapLoader.fileExists(localUrl)) {
                //如果文件已经存在
                val resultCode = FileDownloadUtil.queryDownloadState(localUrl, videoData.url)
                if (resultCode == 1) {
                    //可以尝试视频的播放
                    hideLoadView()
                    videoPlayer.visibility = View.VISIBLE
                    videoPlayer.setVideoPath(localUrl)
                    videoPlayer.start()
                } else {
                    Logger.logError("这要重复下载啦 这个确定不是自己传的么" + videoData.url)
                    hideLoadView()
                    videoPlayer.visibility = View.VISIBLE
                    videoPlayer.setVideoPath(localUrl)
                    videoPlayer.start()
                }
            } else {
                //视频并没有创建过 现在需要创建出来 然后才允许设置
                if (listener != null) {
                    // Shows the ring at 0, which blocks taps in onRelease until setDownLoadOver or
                    // hideLoadView hides it.
                    setDownLoadProgress(0)
                    Logger.logInfo("即将播放视频 需要去下载 " + videoData.url)
                    val data = NDownIMModel()
                    // The download model carries the chat message id and type along with the URL,
                    // linking the download to its message.
                    data.msgId = chat!!.id
                    data.type = chat.type
                    data.url = videoData.url
                    listener!!.download(videoData.url, data)
                }
            }
        } else if (CommonUtils.containsString(BaseConfig.commonVideoPath, videoData.url)) {
            //包含自身的本地文件夹
            ToastUtil.show("不应该出现这种情况")
        } else {
            //视频应该从sd卡中取出
            if (BitmapLoader.fileExists(videoData.url)) {
                hideLoadView()
                videoPlayer.visibility = View.VISIBLE
                videoPlayer.setVideoPath(videoData.url)
                videoPlayer.start()
            } else {
                ToastUtil.show("这是啥情况呢 不应该出现这种情况")
            }
        }
    }

    /**
     * Empty listener: every callback does nothing.
     */
    private class ShowAnimationListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {

        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    }

    /**
     * Implemented by the owner of this view to start a download; progress comes back through
     * setDownLoadProgress and the result through setDownLoadOver.
     */
    interface DownloadCallback {
        fun download(url: String, downloadModel: NDownIMModel)
    }
}

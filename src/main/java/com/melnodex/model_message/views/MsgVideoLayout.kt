/*
 * Shows one video message in the chat list as a cover image with a play badge, a duration label
 * and a circular upload-progress ring, all stacked in one relative layout. bindContent parses the
 * message content into mchm, toggles the ring or the badge from the message status, sizes the
 * cover with calculateImageSize and loads it. Only a successful bind attaches the tap handler,
 * which sends the cover URL, size and on-screen position through CallBackUtil for preview.
 * setProgress lets callers move the ring between binds.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valtarex.ThemeColors
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CallBackUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R
import com.melnodex.model_message.constants.MessageKeyTable
import com.melnodex.model_message.models.MsgLocalPicModel
import com.melnodex.model_message.models.MsgVideoModel
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.bl.view.custom_view.CircleProgressView
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class MsgVideoLayout(context: Context, orientation: Int, isGroup: Boolean) :
    MsgChatBaseLayout(context) {
    lateinit var mchm: MsgVideoModel
    /**
     * Display size of the cover; calculateImageSize sets it, the image loader uses it, and a tap
     * passes it on as picW and picH.
     */
    var imageW = 0
    var imageH = 0
    /**
     * Bounds for the cover box: the box starts at maxW by maxH and keeps that size when the video
     * size is unknown. minH takes part in the sizing; minW is only logged.
     */
    var maxW = pu.getWidthPx(300f)
    var maxH = pu.getWidthPx(300f)
    var minW = pu.getWidthPx(100f)
    var minH = pu.getWidthPx(100f)
    var ivRl: BaseRelativeLayout
    var playerIv: BaseImageView
    var timeTv: BaseTextView
    var tagIv: BaseImageView
    var loadV: CircleProgressView

    /**
     * Children are added back to front, so the play badge, duration and progress ring draw over
     * the cover.
     */
    init {
        ivRl = BaseRelativeLayout(context)
        pu.setLinearLayoutParams(
            ivRl,
            maxW,
            maxH,
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            pu.getUndefinedValue()
        )
        contentRl.addView(ivRl)

        playerIv = BaseImageView(context)
        params.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        pu.setRelativeRules(
            playerIv,
            pu.getMatchParent(),
            pu.getMatchParent(),
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            params
        )
        playerIv.scaleType = ImageView.ScaleType.FIT_CENTER
        ivRl.addView(playerIv)

        tagIv = BaseImageView(context)
        params.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        pu.setRelativeRules(
            tagIv,
            pu.getWidthPx(60f),
            pu.getWidthPx(60f),
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            params
        )
        tagIv.scaleType = ImageView.ScaleType.FIT_CENTER
        val paddingValue = pu.getWidthPx(10f)
        tagIv.setPadding(pu.getWidthPx(15f), paddingValue, paddingValue, paddingValue)
        tagIv.setImageResource(R.drawable.dd_msg_bofang_bai)
        pu.setStrokeBackground(
            tagIv,
            ThemeColors.getColorTranslucent(),
            ThemeColors.getColorWhite(),
            pu.scaleWidth(30f),
            pu.scaleWidth(2f),
            false
        )
        ivRl.addView(tagIv)


        timeTv = BaseTextView(context)
        params.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        params.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        pu.setRelativeRules(
            timeTv,
            pu.getWrapContent(),
            pu.getWrapContent(),
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            pu.getWidthPx(10f),
            pu.getWidthPx(10f),
            params
        )
        pu.setTextStyle(timeTv, ThemeColors.getColorWhite(), pu.scaleWidth(16f))
        timeTv.text = ""
        ivRl.addView(timeTv)


        loadV = CircleProgressView(context)
        params.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        pu.setRelativeRules(
            loadV,
            pu.getMatchParent(),
            pu.getMatchParent(),
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            params
        )
        loadV.setTextParams(ThemeColors.getColorWhite(), pu.scaleWidth(24f))
        loadV.setRingParams(
            ThemeColors.getColorPink(),
            pu.scaleWidth(5f),
            ThemeColors.getColorPink(),
            pu.getWidthPx(30f)
        )
        ivRl.addView(loadV)
        // The ring stays hidden until bindContent sees an upload in progress.
        loadV.visibility = View.GONE
        ortationType = orientation
        setIsGroup(isGroup)
        // Runs only after ortationType and the group flag have been set.
        initViews()
    }

    /**
     * The tap is dropped if it comes within 500 ms of the previous one.
     */
    private fun onItemClick(vv: MsgVideoLayout, view: View) {
        if (CommonUtils.isFastClickA(500)) {
            // 防止多次点击
            return
        }
        val topY = vv.top
        val leftX = vv.contentRootRl.left
        val topX = vv.contentRootRl.top
        Logger.log("当前位置 父顶距离是" + topY + " 内容的左边距是" + leftX + " 顶边距是 " + topX)


        // 点击组件不需要知晓内部位置.只需要知晓拿自己的位置 和 里面图片的宽度.
        val pic1 = MsgLocalPicModel()
        pic1.picUrl = vv.mchm.cover
        pic1.picW = vv.imageW
        pic1.picH = vv.imageH
        // The top is this row's top plus the content root's offset inside it, and the left is the
        // content root's left.
        pic1.picT = topY + topX
        pic1.picL = leftX

        val bundle = Bundle()
        bundle.putSerializable("pic", pic1)
        bundle.putSerializable("mcim", vv.mcim)
        // Posts the preview request under the video-message and preview-picture keys, with this
        // row's position and the cover data in the bundle.
        CallBackUtil.getInstanceLazy().sendMessage(
            vv.getContext(),
            MessageKeyTable.videoMsgKey(),
            MessageKeyTable.previewPicKey(),
            vv.position,
            0,
            bundle
        )
    }


    private fun onItemLongClick(vv: MsgVideoLayout, view: View): Boolean {
        vv.showLongClickMenu()
        // Returning true consumes the long press after the menu is shown.
        return true
    }

    /**
     * The catch covers any step in the try, so a failure while formatting the duration or loading
     * the image also leaves the row with the placeholder and no tap handler.
     */
    override fun bindContent() {
        try {
            // Bad JSON is caught below, and the cover, duration and click listener are cleared.
            mchm = gson.fromJson(mcim.content, MsgVideoModel::class.java)
            // The duration is cut to whole seconds before formatting.
            timeTv.text = CommonUtils.formatSeconds(mchm.duration.toInt())
            Logger.log("测试数据" + mcim.status)


            // A status from 0 to 99 counts as an unfinished upload and shows the ring at the
            // stored progress. A negative status or one of 100 or more shows the play badge.
            if (mcim.status < 100 && mcim.status >= 0) {
                // 上传没结束
                loadV.visibility = View.VISIBLE
                loadV.setScaleProgress(mcim.progress)
                tagIv.visibility = View.GONE
            } else {
                loadV.visibility = View.GONE
                tagIv.visibility = View.VISIBLE
            }


            // Must run before the load below, because the load uses imageW and imageH.
            calculateImageSize()
            Logger.log("当前图片为 $mchm")
            // The cover is cropped from its top to imageW by imageH, with every corner rounded,
            // and shows the placeholder rectangle until it loads.
            ImageLoader2.getInstanceLazy().loadCropped(
                context,
                playerIv,
                imageW,
                imageH,
                CropTransformation.CropType.TOP,
                mchm.cover,
                pu.getScaledWidth8().toInt(),
                RoundedCornersTransformation.CornerType.ALL,
                com.valtarex.R.drawable.zhanwei_juxing
            )
        } catch (e: Exception) {
            e.printStackTrace()
            timeTv.text = ""
            playerIv.setImageResource(com.valtarex.R.drawable.zhanwei_juxing)
            ivRl.setOnClickListener(null)
            ivRl.setOnLongClickListener { view -> onItemLongClick(this, view) }
            return
        }
        // 设置事件点击

        val vv = this
        // The listeners are attached after a successful parse; a failed parse sets only the long press.
        ivRl.setOnClickListener { view -> onItemClick(vv, view) }
        ivRl.setOnLongClickListener { view -> onItemLongClick(vv, view) }

    }


    /**
     * 根据视频宽高计算封面的显示尺寸, 并修改rl的大小
     */
    fun calculateImageSize() {
        // The branches compare the video size against the max and min values in pixels. If either
        // side is zero or negative, the cover stays at maxW by maxH.
        val w = mchm.videoW
        val h = mchm.videoH
        imageW = maxW
        imageH = maxH
        Logger.log("测试大小($w,$h) 最大距离 ($maxW,$maxH) 最 ($minW,$minH)")
        // 初步处理长度问题
        if (w > 0 && h > 0) {
            // 如果两个比值都小于最大值. 按需提高↑
            if (w < maxW && h < maxH) {
                // 都小于最大值
                if (h < minH) {
                    // 高度小于最小值
                    imageW = minOf((w / h * minH).toInt(), maxW)
                    // A video smaller than the max box but shorter than minH is raised to minH and
                    // keeps its ratio, with the width capped at maxW. For example, 150x50 with
                    // minH 200 and maxW 600 gives 600x200.
                    imageH = minH
                } else {
                    // A video that already fits between the bounds is shown at its own size.
                    imageW = w.toInt()
                    imageH = h.toInt()
                }


            } else {
                // When both sides are too large, the longer side is pinned to its max.
                if (w > maxW && h > maxH) {

                    if (w < h) {
                        imageW = (w / h * maxH).toInt()
                        imageH = maxH
                    } else {
                        // 两个都大于. 谁大用谁.
                        imageW = maxW
                        // For example, 1200x600 with max 600 gives w/h = 2, so the cover is
                        // 600x300.
                        imageH = (maxW / (w / h)).toInt()
                    }


                } else {
                    // A video that is only too wide is pinned to maxW, and its height follows the
                    // ratio.
                    if (w > maxW && h < maxH) {
                        imageW = maxW
                        imageH = (maxW / (w / h)).toInt()
                    } else {
                        // Every other case, such as a video narrower than maxW but taller than
                        // maxH, is pinned to maxH, and its width follows the ratio.
                        imageW = (w / h * maxH).toInt()
                        imageH = maxH

                    }
                }

            }


        }
        // After this, the computed size is written back into ivRl's layout params so the box
        // matches the cover.
        Logger.log("测试大小($w,$h) 最大距离 ($maxW,$maxH) 最 ($minW,$minH) 后 ($imageW,$imageH) ")
        // 修改rl的大小
        pu.updateLinearLayoutParams(
            ivRl,
            imageW,
            imageH,
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            pu.getUndefinedValue()
        )
    }


    /**
     * Lays out the shared chat-row parts in this order, with the content area set to wrap its
     * content.
     */
    fun initViews() {
        layoutRootName()
        setContentPadding(true)
        layoutContent(pu.getWrapContent())
        layoutHead()
        layoutLoad()
    }

    /**
     * Only moves the ring. Whether the ring is shown is decided in bindContent.
     */
    fun setProgress(p: Int) {
        loadV?.setScaleProgress(p)
    }
}

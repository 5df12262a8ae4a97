/*
 * Chat bubble for an image message. bindContent parses the message's JSON content into mchm and
 * shows a progress ring while the status is from 0 to 99. It then sizes the image container with
 * updateImageSize and loads the picture cropped to that size with rounded corners. A tap sends the
 * URL, displayed size and on-screen offsets through CallBackUtil, and a long press opens the
 * shared long-click menu. The constructor sets orientation and group flag before initLayout
 * arranges the inherited parts.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CallBackUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.models.MsgImageModel
import com.melnodex.model_message.models.MsgLocalPicModel
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.bl.view.custom_view.CircleProgressView
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class MsgImageLayout(context: Context, orientationType:Int,isGroup:Boolean) : MsgChatBaseLayout(context) {

    /**
     * Filled by bindContent from the message JSON; it is not initialized before the first
     * successful parse.
     */
    lateinit var mchm :MsgImageModel

    /**
     * These defaults are replaced in init by getWidthPx values, so the 300 and 100 here only hold
     * until init runs.
     */
    var maxW:Int = 300
    var maxH:Int = 300

    var minW:Int = 100
    var minH:Int = 100

    lateinit var ivRl:BaseRelativeLayout
    lateinit var playerIv:BaseImageView
    lateinit var loadV:CircleProgressView

    /**
     * Display size chosen by updateImageSize; it feeds the container size, the image loader's crop
     * target and the tap payload.
     */
    var imageW = 0
    var imageH = 0

    init {
        maxW = pu.getWidthPx(300f)
        maxH = pu.getWidthPx(300f)

        minW = pu.getWidthPx(100f)
        minH = pu.getWidthPx(100f)

        // Starts at the maximum size; updateImageSize later shrinks or enlarges it for each image.
        ivRl = BaseRelativeLayout(context)
        pu.setLinearLayoutParams(
            ivRl,
            maxW,
            maxH,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue
        )
        contentRl.addView(ivRl)

        playerIv =BaseImageView(context)
        //居中显示
        params[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        pu.setRelativeRules(
            playerIv,
            pu.matchParent,
            pu.matchParent,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            params
        )
        playerIv.scaleType=ImageView.ScaleType.FIT_CENTER
        pu.setCustomBackground(
            playerIv,
            ThemeColors.colorWhite,
            0,
            pu.scaledWidth8,
            pu.scaledWidth8,
            pu.scaledWidth8,
            pu.scaledWidth8,
            0f,
            false
        )
        ivRl.addView(playerIv)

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
        loadV.setTextParams(ThemeColors.colorWhite,pu.scaleWidth(24f))
        loadV.setRingParams(ThemeColors.colorPink,pu.scaleWidth(5f), ThemeColors.colorPink,pu.getWidthPx(30f))
        ivRl.addView(loadV)
        loadV.visibility = View.GONE

        playerIv.setOnClickListener {
            onImageClick(context)
        }
        // Returning true consumes the long press, so it is not also delivered as a click.
        playerIv.setOnLongClickListener {
            onImageLongClick()
        }

        ortationType = orientationType
        setIsGroup(isGroup)
        initLayout()
    }

    private fun onImageClick(context: Context){
        if (!CommonUtils.isFastClickA(500)){
            val top = top
            val left = contentRootRl.left
            val top1 = contentRootRl.top
            Logger.info("当前位置 父顶距离是$top 内容的左边距是$left 顶边距是 $top1")

            val msgLocalPicModel =MsgLocalPicModel()
            msgLocalPicModel.picUrl = mchm.url
            msgLocalPicModel.picW = imageW
            msgLocalPicModel.picH = imageH
            // The vertical offset adds this bubble's top within its parent to contentRootRl's top
            // inside the bubble, while the horizontal offset uses contentRootRl.left alone.
            msgLocalPicModel.picT = top +top1
            msgLocalPicModel.picL = left

            CallBackUtil.getInstance().sendMessage(
                context,
                MsgTypes.MessageKeyTable.sendAction,
                MsgTypes.MessageKeyTable.imageKey,
                0,
                0,
                msgLocalPicModel
            )
        }
    }

    private fun onImageLongClick():Boolean{
        showLongClickMenu()
        return true
    }

    override fun bindContent() {
        try {
            mchm = gson.fromJson(mcim.content,MsgImageModel::class.java)
            // Status 0 to 99 counts as in progress and shows the ring at mcim.progress; negative
            // values and 100 or more hide it.
            if (mcim.status <100 && mcim.status >=0){
                loadV.visibility = View.VISIBLE
                loadV.setScaleProgress(mcim.progress)
            }else{
                loadV.visibility = View.GONE
            }
            // Sizing must come before loading, because the loader is given imageW and imageH as
            // the crop target.
            updateImageSize()

            Logger.info("当前图片为 ${mchm.url}")
            ImageLoader2.instance.loadCropped(
                context,
                playerIv,
                imageW,
                imageH,
                CropTransformation.CropType.TOP,
                mchm.url,
                pu.scaledWidth8.toInt(),
                RoundedCornersTransformation.CornerType.ALL,
                R.drawable.zhanwei_juxing
            )
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun updateImageSize(){
        val h = mchm.imgH
        val w =mchm.imgW

        // The maximum box is the default; the first branch keeps it when either dimension is zero
        // or negative.
        imageW = maxW
        imageH = maxH

        Logger.info("测试大小($w,$h) 最大距离 ($maxW,$maxH) 最 ($minW,$minH)")

        when{
            !(w > 0 && h > 0) -> {
                //出现问题

            }
            //当前宽度大于最大宽度 高度大于最大高度
            w > maxW && h > maxH -> {
                // Both sides are too large, so the longer side is pinned to its maximum and the
                // other follows the ratio. For example, 1000 x 500 against maxW 300 gives w/h = 2,
                // so 300 x 150.
                if (w <h){
                    //比如 250 * 500
                    imageW = (w/h*maxH).toInt()
                    imageH = maxH
                }else{
                    //比如500 * 250
                    imageW = maxW
                    imageH = (maxW/(w/h)).toInt()
                }

            }
            //当前宽度大于最大宽度高度小于最大高度
            w > maxW && h < maxH -> {
                imageW = maxW
                imageH = (maxW/(w/h)).toInt()
            }

            //当前宽高都小于最大值 保持原大小，高度小于最小高度时按比例放大到最小高度
            w < maxW && h < maxH -> {
                // Small images keep their size unless shorter than minH. In that case height
                // becomes minH and width scales up but never past maxW; for example, 80 x 80 with
                // minH 100 gives 100 x 100.
                if (h < minH) {
                    imageW = minOf((w/h*minH).toInt(), maxW)
                    imageH = minH
                } else {
                    imageW = w.toInt()
                    imageH = h.toInt()
                }
            }

            //其余情况 高度取最大高度 宽度按比例
            else ->{
                // Covers the remaining cases: a side exactly equal to its maximum, and tall images
                // with w below maxW but h above maxH. Height is pinned to maxH.
                imageW = (w/h*maxH).toInt()
                imageH = maxH
            }
        }

        Logger.info("测试大小($w,$h) 最大距离 ($maxW,$maxH) 最 ($minW,$minH) 后 ($imageW,$imageH) ")

        //与此同时修改 图片容器的宽高
        pu.updateLinearLayoutParams(
            ivRl,
            imageW,imageH,
            pu.undefinedValue,pu.undefinedValue,
            pu.undefinedValue,pu.undefinedValue
        )

    }

    fun initLayout(){
        // Runs once from init, after ortationType and the group flag are set and ivRl is in
        // contentRl, so the inherited layout steps see both.
        layoutRootName()
        setContentPadding(true)
        layoutContent(pu.wrapContent)
        layoutHead()
        layoutLoad()
    }

    fun setProgress(progress:Int){
        // Updates the ring without re-parsing content; it does not change loadV's visibility,
        // which only bindContent sets.
        loadV?.setScaleProgress(progress)
    }

}

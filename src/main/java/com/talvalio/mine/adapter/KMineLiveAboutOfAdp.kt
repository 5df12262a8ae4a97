/*
 * Feeds a RecyclerView with live-session cards, each showing a cover, a time badge, a reservation
 * count, a lock icon and a title with a description line. setData stores the caller's list by
 * reference and redraws every row. onCreateViewHolder hands each VH an empty RelativeLayout, and
 * the VH init builds the whole view tree once in code. onBindViewHolder then copies one DataBean's
 * fields into those views. A tap on a card goes through handleItemClick to whatever
 * ItemClickListener setListener last stored.
 */
package com.talvalio.mine.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.talvalio.R
import com.talvalio.model.LiveProductionPlayback.DataBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class KMineLiveAboutOfAdp : RecyclerView.Adapter<KMineLiveAboutOfAdp.VH> {
    val context: Context
    /**
     * Null means no rows, because getItemCount falls back to 0; the list is the caller's own
     * instance, so edits made there show only after setData or another notify call.
     */
    private var dataList: MutableList<DataBean>? = null
    /**
     * May stay null; clicks are then ignored.
     */
    private var listener: ItemClickListener? = null

    constructor (context: Context) {
        this.context = context
    }


    /**
     * notifyDataSetChanged rebinds all visible rows, so replacing or clearing the list (null)
     * takes effect at once.
     */
    fun setData(dataList: MutableList<DataBean>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    override fun getItemCount() = dataList?.size ?: 0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // No XML inflation and the parent is unused; VH init sizes the RelativeLayout and adds
        // every child.
        return VH(RelativeLayout(context))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // With a null or empty list getItemCount is 0, so this guard only protects against binding
        // while the list is being swapped.
        if (dataList != null && !dataList!!.isEmpty()) {
            val itemData = dataList!![position]
            val title = if (itemData.name == null) "" else itemData.name
            var info: String? = ""
            val preNum: Int = itemData.clientNum
            val imgUrl = if (itemData.coverUrl == null) "" else itemData.coverUrl
            val password = itemData.livePassword
            // A null password is turned into "" first, so the lock shows only for a non-empty
            // livePassword; both branches set visibility because holders are recycled.
            if (TextUtils.isEmpty(password ?: "")) {
                holder.lockView.visibility = View.GONE
            } else {
                holder.lockView.visibility = View.VISIBLE
            }
            // The cover is requested at the card's own pixel size, cropped from the top and
            // rounded on all corners with cornerRadius; the drawable is the placeholder.
            ImageLoader2.load(context, holder.coverView, holder.imageWidth, holder.imageHeight, CropTransformation.CropType.TOP, imgUrl, holder.cornerRadius, RoundedCornersTransformation.CornerType.ALL,
                    holder.imageWidth, R.drawable.zhanwei_juxing)

            //预约人数
            info = "已有" + preNum + "人预约"
            // Example: clientNum 12 gives "已有12人预约".
            holder.countView.text = info
            // 标题
            holder.nameView.text = title
            //描述信息  时间/校区
            val sb = StringBuilder()
            sb.append("")
            val dateTime: Long = itemData.pre_time
            // Cleared first so a recycled holder never keeps the previous row's time when pre_time
            // is 0 or negative.
            holder.timeView.text = ""
            if (dateTime > 0) {
                // The description gets month, day and time, while the badge below gets only hours
                // and minutes from the same timestamp.
                sb.append(CommonUtils.formatTimestamp(dateTime, "MM月dd日 HH:mm"))
                //设置时间
                holder.timeView.text = CommonUtils.formatTimestamp(dateTime, "HH:mm")
            }

            val schoolName = if (itemData.branchName == null) "" else itemData.branchName
            // Example: with a time and branch "A" the description reads "<formatted time>/A"; with
            // pre_time 0 it reads "/A"; with neither it is empty.
            if (schoolName!!.isNotEmpty()) {
                sb.append("/").append(schoolName)
            }
            holder.infoView.text = sb

            //点击事件
            holder.itemView.setOnClickListener { v: View? -> handleItemClick(this, itemData, v) }
        }
    }

    /**
     * The listener is read when the tap happens, not at bind time, so setListener called after
     * binding still takes effect.
     */
    private fun handleItemClick(adapter: KMineLiveAboutOfAdp, itemData: DataBean, v: View?) {
        if (adapter.listener != null) {
            adapter.listener!!.onItemClick(itemData)
        }
    }

    fun setListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    interface ItemClickListener {
        fun onItemClick(item: DataBean?)
    }

    /**
     * Inner so that it can use the adapter's context when it builds views.
     */
    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        //尺寸计算工具类
        private val sizeUtil: ParamsUtil = ParamsUtil.getLazyInstance()

        /**
         * Design-unit sizes converted by ParamsUtil; bind uses the same values as the image load
         * size, and the outline uses them as its rounded rectangle.
         */
        val imageWidth: Int = sizeUtil.getWidthPx(690f)
        val imageHeight: Int = sizeUtil.getHeightPx(276f)
        val cornerRadius: Int = sizeUtil.getWidthPx(8f)
        var coverView: AppCompatImageView
            private set

        //倒计时
        var timeView: AppCompatTextView
            private set

        //预约人数
        var countView: AppCompatTextView
            private set

        //设置锁图标
        var lockView: AppCompatImageView
            private set

        //标题
        var nameView: AppCompatTextView
            private set

        //描述信息
        var infoView: AppCompatTextView
            private set
        init {
            val viewUtil13: CreateViewUtil = CreateViewUtil.getInstance()
            val rules = HashMap<Int, Int>()
            val wc = sizeUtil.wrapContent
            val mp = sizeUtil.matchParent

            // The card root is fixed to imageWidth × imageHeight, so every row has the same height
            // whatever it holds.
            sizeUtil.applyDefaultLayoutParams(sizeUtil.typePlain, itemV, imageWidth, imageHeight, sizeUtil.undefinedValue, sizeUtil.undefinedValue)

            //封面
            coverView = AppCompatImageView(context)
            val coverParams = sizeUtil.typeRelative
            sizeUtil.applyDefaultLayoutParams(coverParams, coverView,
                    sizeUtil.matchParent, sizeUtil.matchParent,
                    sizeUtil.undefinedValue, sizeUtil.undefinedValue)
            coverView.scaleType = ImageView.ScaleType.CENTER_CROP
            coverView.cropToPadding = true
            // clipToOutline together with the provider below rounds the cover's corners; the
            // rectangle uses the fixed image size, not the view's measured bounds.
            coverView.clipToOutline = true

            //实现圆角
            coverView.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, imageWidth, imageHeight, cornerRadius.toFloat())
                }
            }
            itemV.addView(coverView)

            //时间标
            var allW = sizeUtil.getHeightPx(130f)
            var allH = sizeUtil.scaleHeight(28f)
            var padStart = sizeUtil.getHeightPx(20f)
            timeView = viewUtil13.createSingleLineText(context, Color.WHITE, allH, null)
            sizeUtil.applyDefaultLayoutParams(sizeUtil.typeLinear, timeView,
                    allW, sizeUtil.getHeightPx(50f),
                    sizeUtil.undefinedValue, sizeUtil.undefinedValue)
            timeView.setPadding(padStart, 0, 0, 0)
            timeView.setPaddingRelative(padStart, 0, 0, 0)
            timeView.setIncludeFontPadding(false)
            timeView.setGravity(Gravity.CENTER_VERTICAL)
            timeView.setBackgroundResource(R.drawable.bg_yuyue)
            itemV.addView(timeView)

            //预约计数
            padStart = sizeUtil.getWidthPx(30f)
            allW = wc
            allH = sizeUtil.scaleHeight(20f)
            countView = viewUtil13.createSingleLineText(context, Color.WHITE, allH, null)
            // This rules map is never cleared, so entries put here also apply to lockView and to
            // the info container added later; removing or changing a put affects every view after
            // it.
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] =RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] =RelativeLayout.TRUE
            sizeUtil.setRelativeRules(countView, allW, wc,
                    sizeUtil.undefinedValue, sizeUtil.getHeightPx(20f),
                    padStart, sizeUtil.undefinedValue, rules)
            countView.setPadding(0, 0, 0, 0)
            countView.setPaddingRelative(0, 0, 0, 0)
            countView.setIncludeFontPadding(false)
            countView.setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
            itemV.addView(countView)

            //锁
            allW = sizeUtil.getWidthPx(22f)
            lockView = AppCompatImageView(context)
            lockView.setImageResource(R.drawable.live_suo_bai)
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] =RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] =RelativeLayout.TRUE
            sizeUtil.setRelativeRules(lockView, allW, sizeUtil.getWidthPx(24f),
                    sizeUtil.undefinedValue, sizeUtil.getHeightPx(115f),
                    sizeUtil.getWidthPx(20f), sizeUtil.undefinedValue, rules)
            itemV.addView(lockView)
            //标题、描述信息父容器
            val infoLayoutParams = LinearLayout(context)
            infoLayoutParams.orientation = LinearLayout.VERTICAL
            infoLayoutParams.gravity = Gravity.CENTER_VERTICAL
            // Adds bottom alignment; the right/end rules put earlier still apply.
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] =RelativeLayout.TRUE
            sizeUtil.setRelativeRules(infoLayoutParams, mp, wc,
                    sizeUtil.getWidthPx(30f), sizeUtil.undefinedValue,
                    sizeUtil.getWidthPx(45f), sizeUtil.getHeightPx(50f), rules)
            itemV.addView(infoLayoutParams)

            //标题
            nameView = viewUtil13.createTextView(context, Color.WHITE, sizeUtil.scaleHeight(34f))
            sizeUtil.applyDefaultLayoutParams(sizeUtil.typeLinear, nameView,
                    mp, wc,
                    sizeUtil.undefinedValue, sizeUtil.undefinedValue)
            nameView.setPadding(0, 0, 0, 0)
            nameView.setPaddingRelative(0, 0, 0, 0)
            nameView.setIncludeFontPadding(false)
            nameView.setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
            infoLayoutParams.addView(nameView)
            //描述信息 时间/校区
            val infoView = viewUtil13.createTextView(context, Color.WHITE, sizeUtil.scaleHeight(28f))
            this.infoView = infoView
            sizeUtil.applyDefaultLayoutParams(sizeUtil.typeLinear, infoView,
                    mp, wc,
                    sizeUtil.undefinedValue, sizeUtil.getHeightPx(9f))
            infoView.setPadding(0, 0, 0, 0)
            infoView.setPaddingRelative(0, 0, 0, 0)
            infoView.setIncludeFontPadding(false)
            infoView.setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
            infoLayoutParams.addView(infoView)
        }
    }


}

/*
 * Shows currently running live sessions as card rows built entirely in code. Each row has a
 * rounded cover image, a fixed status badge, a viewer-count label, a lock icon and a bottom column
 * holding the room name and a start-time/branch line. setDataList stores the list and refreshes
 * all rows, and onCreateViewHolder hands VH an empty RelativeLayout to populate. onBindViewHolder
 * copies one item's fields into that holder's views, and clicks go to the listener setListener
 * last stored, if any.
 */
package com.talvalio.mine.adapter

import android.content.Context
import android.graphics.Outline
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.talvalio.R
import com.talvalio.model.LiveProductionPlayback
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Detail: 个人中心-直播中列表
 */
class KMineLivingAdp(val mContext: Context) : RecyclerView.Adapter<KMineLivingAdp.VH>() {
  private var dataList: List<LiveProductionPlayback.DataBean>? = null
  private var listener: OnItemClickListener? = null

  override fun getItemCount(): Int {
    // A null list reports zero rows, the same as an empty list.
    return dataList?.size ?: 0
  }

  override fun onBindViewHolder(vh: VH, position: Int) {
    // Guard only; with a null or empty list, getItemCount already keeps rows from being bound.
    if (dataList == null || dataList!!.isEmpty()) {
      return
    }
    val itemData = dataList!![position]
    var name = itemData.name
    if (name == null) {
      name = ""
    }
    val userName = itemData.userName
    val clientNum = itemData.clientNum
    var imgUrl = itemData.coverUrl
    if (imgUrl == null) {
      imgUrl = ""
    }
    val password = itemData.livePassword
    // The elvis operator turns null into "", so null and empty passwords both hide the lock; only
    // a non-empty one shows it.
    if (TextUtils.isEmpty(password ?: "")) {
      vh.lockIcon.visibility = View.GONE
    } else {
      vh.lockIcon.visibility = View.VISIBLE
    }

    // Loads the cover cropped from the top with all corners rounded, at this holder's fixed scaled
    // size rather than a size derived from the screen width.
    ImageLoader2.loadCropRoundImage(
      mContext,
      vh.image,
      vh.imageWidth,
      vh.imageHeight,
      CropTransformation.CropType.TOP,
      imgUrl,
      vh.margin,
      RoundedCornersTransformation.CornerType.ALL,
      vh.imageWidth,
      R.drawable.zhanwei_juxing
    )
    // The count is followed by a fixed suffix, e.g. clientNum 35 gives "35人正在观看".
    val countStr = clientNum.toString() + "人正在观看"
    vh.countView.text = countStr
    vh.nameView.text = name
    // 日期
    val info = StringBuilder()
    // Starts empty, so a missing start time and a missing branch leave infoView blank.
    info.append("")
    // Only positive timestamps are formatted, as month/day plus 24-hour time. With 0 or less, the
    // date is skipped and only "/branch" can follow.
    if (itemData.startTime > 0) {
      info.append(CommonUtils.formatTimestamp(itemData.startTime, "MM月dd日 HH:mm"))
    }
    val branchName = itemData.branchName ?: ""
    // The branch is appended after a slash only when it is non-empty: time T with branch B gives
    // "T/B", and with no branch the text is just "T".
    if (branchName.isNotEmpty()) info.append("/").append(branchName)
    vh.infoView.text = info
    // The click lambda captures this bind's item and reads listener when tapped; a null listener
    // makes the tap do nothing.
    vh.itemView.setOnClickListener { listener?.onItemClick(itemData) }
  }

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): VH {
    // A new empty RelativeLayout per holder; VH's init creates and attaches every child view.
    return VH(RelativeLayout(mContext))
  }

  fun setDataList(dataList: List<LiveProductionPlayback.DataBean>?) {
    // Keeps the caller's list reference and rebinds every row; null shows an empty list.
    this.dataList = dataList
    notifyDataSetChanged()
  }

  fun setListener(listener: OnItemClickListener?) {
    this.listener = listener
  }

  /**
   * Builds the layered row in code: the cover first, then a status badge, count, lock and text
   * column drawn on top. nameView is added to the text column before infoView, so the name sits
   * above the time/branch line.
   */
  inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
    private val util = ParamsUtil.getLazyInstance()
    /**
     * Fixed design sizes, with the width scaled by getWidthPx and the height by getHeightPx,
     * rather than computed from the screen width.
     */
    internal val imageWidth: Int = util.getWidthPx(690f)
    internal val imageHeight: Int = util.getHeightPx(276f)
    internal val margin: Int = util.getWidthPx(8f)
    val image: AppCompatImageView
    private val statusView: AppCompatTextView  // 直播状态
    val countView: AppCompatTextView   // 直播人数
    val lockIcon: AppCompatImageView   // 锁
    val nameView: AppCompatTextView    // 直播间名称
    val infoView: AppCompatTextView    // 直播时间日期 / 分校

    init {
      val textUtil = CreateViewUtil.getInstance()
      // This one map is reused for countView, lockIcon and textLayout without clearing, so each
      // call also receives the entries added for earlier views.
      val rules = HashMap<Int, Int>()

      // The row takes the image's dimensions, so every row is exactly the cover's size.
      util.applyDefaultLayoutParams(
        util.getTypePlain(),
        itemV,
        imageWidth,
        imageHeight,
        util.getUndefinedValue(),
        util.getUndefinedValue()
      )

      image = AppCompatImageView(mContext)
      util.applyDefaultLayoutParams(
        util.getTypeRelative(),
        image,
        util.getMatchParent(),
        util.getMatchParent(),
        util.getUndefinedValue(),
        util.getUndefinedValue()
      )
      image.scaleType = ImageView.ScaleType.CENTER_CROP
      image.cropToPadding = true
      //适配于五以上
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // Rounds the image at the view level by clipping to an imageWidth by imageHeight rectangle
        // with radius margin.
        image.clipToOutline = true
        image.outlineProvider = object : ViewOutlineProvider() {
          override fun getOutline(view: View, outline: Outline) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
              outline.setRoundRect(0, 0, imageWidth, imageHeight, margin.toFloat())
            }
          }
        }
      }
      itemV.addView(image)

      // 直播状态
      statusView = textUtil.createTextView(mContext, -1, util.scaleHeight(28f), null)
      util.applyDefaultLayoutParams(
        util.getTypeLinear(),
        statusView,
        util.getHeightPx(130f),
        util.getHeightPx(50f),
        util.getUndefinedValue(),
        util.getUndefinedValue()
      )
      // A 10-unit start inset, repeated with setPaddingRelative from API 17 so it lands on the
      // start side in right-to-left layouts.
      statusView.setPadding(util.getHeightPx(10f), 0, 0, 0)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        statusView.setPaddingRelative(util.getHeightPx(10f), 0, 0, 0)
      }
      statusView.includeFontPadding = false
      statusView.gravity = Gravity.CENTER_VERTICAL
      statusView.setBackgroundResource(R.drawable.bg_yuyue)
      // Set once here and never changed on bind, so every row shows the same status text.
      statusView.text = "直播中"
      itemV.addView(statusView)

      // 直播人数
      countView = textUtil.createTextView(mContext, -1, util.scaleHeight(20f), null)
      rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
      }
      util.setRelativeRules(
        countView,
        util.getWrapContent(),
        util.getWrapContent(),
        util.getUndefinedValue(),
        util.getHeightPx(20f),
        util.getWidthPx(30f),
        util.getUndefinedValue(),
        rules
      )
      countView.setPadding(0, 0, 0, 0)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        countView.setPaddingRelative(0, 0, 0, 0)
      }
      countView.includeFontPadding = false
      countView.setShadowLayer(4f, 0f, 2f, -Integer.MIN_VALUE)
      itemV.addView(countView)

      lockIcon = AppCompatImageView(mContext)
      lockIcon.setImageResource(R.drawable.live_suo_bai)
      rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
      }
      util.setRelativeRules(
        lockIcon,
        util.getWidthPx(22f),
        util.getWidthPx(24f),
        util.getUndefinedValue(),
        util.getHeightPx(115f),
        util.getWidthPx(20f),
        util.getUndefinedValue(),
        rules
      )
      itemV.addView(lockIcon)

      val textLayout = android.widget.LinearLayout(mContext)
      textLayout.orientation = android.widget.LinearLayout.VERTICAL
      textLayout.gravity = Gravity.CENTER_VERTICAL
      // Added to a map that still holds the parent-right/end entries from the count and lock
      // views, so all of them are passed to textLayout's call.
      rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
      util.setRelativeRules(
        textLayout,
        util.getMatchParent(),
        util.getWrapContent(),
        util.getWidthPx(30f),
        util.getUndefinedValue(),
        util.getWidthPx(45f),
        util.getHeightPx(50f),
        rules
      )
      itemV.addView(textLayout)

      // 直播间名称
      nameView = textUtil.createTextView(mContext, -1, util.scaleHeight(34f))
      util.applyDefaultLayoutParams(
        util.getTypeLinear(),
        nameView,
        util.getMatchParent(),
        util.getWrapContent(),
        util.getUndefinedValue(),
        util.getUndefinedValue()
      )
      nameView.setPadding(0, 0, 0, 0)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        nameView.setPaddingRelative(0, 0, 0, 0)
      }
      nameView.includeFontPadding = false
      nameView.setShadowLayer(4f, 0f, 2f, -Integer.MIN_VALUE)
      textLayout.addView(nameView)

      // 直播时间日期 / 分校
      infoView = textUtil.createTextView(mContext, -1, util.scaleHeight(28f))
      util.applyDefaultLayoutParams(
        util.getTypeLinear(),
        infoView,
        util.getMatchParent(),
        util.getWrapContent(),
        util.getUndefinedValue(),
        util.getHeightPx(9f)
      )
      infoView.setPadding(0, 0, 0, 0)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        infoView.setPaddingRelative(0, 0, 0, 0)
      }
      infoView.includeFontPadding = false
      infoView.setShadowLayer(4f, 0f, 2f, -Integer.MIN_VALUE)
      textLayout.addView(infoView)
    }
  }


  // 接口
  interface OnItemClickListener {
    fun onItemClick(item: LiveProductionPlayback.DataBean)
  }
}

/*
 * Binds a nullable list of appointment entries to card rows built entirely in code. Each row is a
 * RelativeLayout holding a rounded cover image, a time badge, a viewer-count label, a lock icon
 * and a bottom text column. setDataList stores the list and refreshes every row, and
 * onCreateViewHolder hands VH an empty RelativeLayout that VH fills with children.
 * onBindViewHolder then copies the item at that position into those children. The screen width
 * read once at construction sizes every row, and row clicks go to whatever listener setListener
 * last stored, which may be null.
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
import com.dorlelor.cm.models.MyAppointmentLiveModel.DataBean
import com.dorlelor.utils.ClickUtils
import com.dorlelor.utils.common.ScreenUtils
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.talvalio.R
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Detail: 个人中心-直播预约列表
 */
class KMineLiveSubAdp(val mContext: Context) : RecyclerView.Adapter<KMineLiveSubAdp.VH>() {
  /**
   * Read once when the adapter is created and never reassigned here; VH subtracts a scaled 76 from
   * it to get the image width.
   */
  private var screenWidth: Int = ScreenUtils.getScreenWidth(mContext)
  private var dataList: List<DataBean>? = null
  private var listener: OnItemClickListener? = null

  /**
   * A null list counts as empty, so the RecyclerView asks for no rows until setDataList supplies a
   * non-empty list.
   */
  override fun getItemCount(): Int {
    return if (dataList == null) 0 else dataList!!.size
  }

  override fun onBindViewHolder(vh: VH, position: Int) {
    // Guard only: because getItemCount reports zero for a null or empty list, a bind is normally
    // not reached in that state.
    if (dataList == null || dataList!!.isEmpty()) {
      return
    }
    val itemData = dataList!![position]
    var name = itemData.name
    if (name == null) {
      name = ""
    }
    var userName = itemData.user_name
    if (userName == null) {
      userName = ""
    }
    val clientNum = itemData.count
    var imgUrl = itemData.cover_url
    if (imgUrl == null) {
      imgUrl = ""
    }
    val password = itemData.live_password
    // The lock shows only for a non-empty password; null and "" both hide it, and GONE means it
    // takes no layout space.
    if (TextUtils.isEmpty(if (password == null) "" else password)) {
      vh.lockIcon.visibility = View.GONE
    } else {
      vh.lockIcon.visibility = View.VISIBLE
    }

    // Loads the cover into the holder's computed size, cropped from the top with all corners
    // rounded; an empty URL is still passed to the loader, along with the zhanwei_juxing drawable.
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
    // The count text is the raw count placed between two string resources, e.g. count 12 gives
    // prefix + "12" + suffix.
    val countStr = mContext.getString(R.string.basetxt_alreadyxisting166) + clientNum + mContext.getString(R.string.basetxt_person_vations199)
    vh.countView.text = countStr

    var date = itemData.date
    var time = itemData.time
    if (date == null) date = ""
    if (time == null) time = ""

    vh.timeView.text = time
    // topLine marks the first row of a date group. It is true at position 0, or when
    // ClickUtils.isSameDate says the previous item's date differs; a null neighbour date is
    // compared as "". For dates D1, D1, D2, rows 0 and 2 get true and row 1 gets false.
    if (position == 0) {
      vh.topLine = true
      vh.date = date
    } else {
      val lastDate = dataList!![position - 1].date
      vh.topLine = !ClickUtils.isSameDate(lastDate?:"", date)
      vh.date = date
    }
    // bottomLine marks the end of a date group, and the last row always counts as an end. With
    // dates D1, D1, D2, rows 1 and 2 get true and row 0 gets false.
    if (position == dataList!!.size - 1) {
      vh.bottomLine = true
    } else {
      val nextDate = dataList!![position + 1].date
      vh.bottomLine = !ClickUtils.isSameDate(nextDate?:"", date)
    }

    vh.nameView.text = name
    var schoolName = itemData.school_name
    if (schoolName == null) {
      schoolName = ""
    }
    // The info line is built as user/date time, with /school added only when a school name is
    // present; user U, date D, time T and no school give "U/D T".
    val info = StringBuilder()
    info.append(userName)
      .append("/")
      .append(date)
      .append(" ")
      .append(time)
      .append(if (TextUtils.isEmpty(schoolName)) "" else "/$schoolName")
    vh.infoView.text = info.toString()
    // The lambda captures this bind's item but reads listener at click time, so a listener set
    // after binding still receives the click, and a null listener ignores it.
    vh.itemView.setOnClickListener { listener?.onItemClick(itemData) }
  }

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): VH {
    // Each holder gets a fresh RelativeLayout, and VH's init adds all the child views; viewType is
    // not used.
    return VH(RelativeLayout(mContext))
  }

  fun setDataList(dataList: List<DataBean>?) {
    // The given list is kept by reference and every row is rebound; passing null makes the list
    // show no rows.
    this.dataList = dataList
    notifyDataSetChanged()
  }

  fun setListener(listener: OnItemClickListener?) {
    this.listener = listener
  }

  /**
   * Builds one row's view tree in code. Children are added in the order image, time badge, count,
   * lock, text column, so later ones draw above the cover. The size properties are declared before
   * init, so they are already computed when the init block uses them.
   */
  inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
    private val util = ParamsUtil.getLazyInstance()
    internal val imageWidth = screenWidth - util.getWidthPx(76f)
    /**
     * The height is a fixed fraction of the width, truncated to Int: a width of 1000 px gives 400
     * px.
     */
    internal val imageHeight = (imageWidth * 0.40059346f).toInt()
    /**
     * Used as the corner radius of the outline below, and passed to the image loader together with
     * the all-corners rounding type.
     */
    internal val margin: Int = util.getWidthPx(8f)
    val image: AppCompatImageView
    val nameView: AppCompatTextView // 直播间名称
    val countView: AppCompatTextView // 直播人数
    val lockIcon: AppCompatImageView // 锁
    val timeView: AppCompatTextView // 直播开始时间
    val infoView: AppCompatTextView //  讲师 / 直播时间日期 / 学校
    var topLine: Boolean = false    // 头部
    var bottomLine: Boolean = false // 底部
    var date: String = ""

    init {
      val textUtil = CreateViewUtil.getInstance()
      // One map is shared by countView, lockIcon and textLayout and is never cleared. Each later
      // call therefore also receives the earlier entries, so textLayout gets the parent-right/end
      // entries plus ALIGN_PARENT_BOTTOM.
      val rules = HashMap<Int, Int>()

      // Sizes the row itself to the image's dimensions, so each row is exactly one cover in size.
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
        // Clipping to an outline rounds the image's corners at the view level, using a rectangle
        // of imageWidth by imageHeight and radius margin.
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

      // 直播开始时间
      timeView = textUtil.createTextView(mContext, -1, util.scaleHeight(28f), null)
      util.applyDefaultLayoutParams(
        util.getTypeLinear(),
        timeView,
        util.getHeightPx(130f),
        util.getHeightPx(50f),
        util.getUndefinedValue(),
        util.getUndefinedValue()
      )
      // Start padding is set both ways: setPadding for all versions, and setPaddingRelative from
      // API 17 so the 20-unit inset falls on the start side in right-to-left layouts.
      timeView.setPadding(util.getHeightPx(20f), 0, 0, 0)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        timeView.setPaddingRelative(util.getHeightPx(20f), 0, 0, 0)
      }
      timeView.includeFontPadding = false
      timeView.gravity = Gravity.CENTER_VERTICAL
      timeView.setBackgroundResource(R.drawable.bg_yuyue)
      itemV.addView(timeView)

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
      // In a vertical LinearLayout, children stack in addView order, so infoView sits above
      // nameView in this row.
      textLayout.orientation = android.widget.LinearLayout.VERTICAL
      textLayout.gravity = Gravity.CENTER_VERTICAL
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

      // 讲师 / 直播时间日期 / 学校
      infoView = textUtil.createTextView(mContext, -1, util.scaleHeight(28f))
      util.applyDefaultLayoutParams(
        util.getTypeLinear(),
        infoView,
        util.getMatchParent(),
        util.getWrapContent(),
        util.getUndefinedValue(),
        util.getUndefinedValue()
      )
      infoView.setPadding(0, 0, 0, 0)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        infoView.setPaddingRelative(0, 0, 0, 0)
      }
      infoView.includeFontPadding = false
      infoView.setShadowLayer(4f, 0f, 2f, -Integer.MIN_VALUE)
      textLayout.addView(infoView)

      // 直播间名称
      nameView = textUtil.createTextView(mContext, -1, util.scaleHeight(34f))
      util.applyDefaultLayoutParams(
        util.getTypeLinear(),
        nameView,
        util.getMatchParent(),
        util.getWrapContent(),
        util.getUndefinedValue(),
        util.getHeightPx(9f)
      )
      nameView.setPadding(0, 0, 0, 0)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        nameView.setPaddingRelative(0, 0, 0, 0)
      }
      nameView.includeFontPadding = false
      nameView.setShadowLayer(4f, 0f, 2f, -Integer.MIN_VALUE)
      textLayout.addView(nameView)
    }
  }


  // 接口
  interface OnItemClickListener {
    fun onItemClick(item: DataBean)
  }
}

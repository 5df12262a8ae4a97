/*
 * Shows a list of trial-class entries in a RecyclerView, with every row's views built in code
 * inside VHAudition rather than inflated. Each row is a rounded card with a date line, a title and
 * student-count row, a divider and a classroom and teacher row, plus three overlays that binding
 * shows or hides: a status badge, an end-class button and a class-name line. onBindViewHolder
 * fills these from a DataBean and forwards taps to the OnAuditionActionListener given to
 * setListener. The rows come from dataList: setData replaces it, appendData grows it and
 * removeItem shrinks it, so appendData does nothing until setData has supplied a non-null list.
 */
package com.melnodex.model_teach.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout.ALIGN_PARENT_RIGHT
import android.widget.RelativeLayout.ALIGN_PARENT_TOP
import android.widget.RelativeLayout.TRUE
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_teach.models.ClassAuditionListModel
import com.melnodex.model_teach.views.LabelTypefaceSpan
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.DateUtils

/**
 * 试听课列表适配器
 */
class OSAuditionAdp(val context: Context) : RecyclerView.Adapter<OSAuditionAdp.VHAudition>()
{
  /**
   * Holds the same list object passed to setData, not a copy, so appendData and removeItem also
   * change the caller's list; null means zero rows.
   */
  private var dataList: MutableList<ClassAuditionListModel.DataBean>? = null
  /**
   * Stays null until setListener is called; every callback goes through a safe call, so taps do
   * nothing while it is unset.
   */
  private var listener: OnAuditionActionListener? = null

  /**
   * Each callback gets the position and item captured when the row was last bound, not looked up
   * at tap time.
   */
  interface OnAuditionActionListener
  {
    fun onItemClick(view: View, position: Int, item: ClassAuditionListModel.DataBean)
    fun onItemLongClick(view: View, position: Int, item: ClassAuditionListModel.DataBean)
    fun onAuditionCountClick(view: View, position: Int, item: ClassAuditionListModel.DataBean)
    fun onEndClassClick(view: View, position: Int, item: ClassAuditionListModel.DataBean)
  }

  /**
   * Builds the whole row tree in its init block; the getters let onBindViewHolder reach the views
   * that change per item.
   */
  inner class VHAudition(itemLayout: BaseRelativeLayout) : RecyclerView.ViewHolder(itemLayout)
  {
    private val layoutHelper = ParamsUtil.getLazyInstance()
    /**
     * Despite the name, onBindViewHolder uses this as the pixel size of the student-count number,
     * through AbsoluteSizeSpan with dip set to false.
     */
    private var itemHeight = layoutHelper.getWidthPx(50f)
    fun getItemHeight(): Int
    {
      return itemHeight
    }
    /**
     * The rounded card inside the row; long-click callbacks receive this view instead of the outer
     * row.
     */
    private val contentLayout: BaseRelativeLayout
    private lateinit var dateText: AppCompatTextView
    private lateinit var auditionCountText: AppCompatTextView
    private lateinit var teacherText: AppCompatTextView
    private lateinit var classroomText: AppCompatTextView
    private lateinit var classNameText: AppCompatTextView
    private lateinit var titleText: AppCompatTextView
    private lateinit var statusText: AppCompatTextView
    private lateinit var endClassButton: AppCompatTextView
    fun getDateText(): AppCompatTextView
    {
      return dateText
    }
    fun getAuditionCountText(): AppCompatTextView
    {
      return auditionCountText
    }
    fun getTeacherText(): AppCompatTextView
    {
      return teacherText
    }
    fun getClassroomText(): AppCompatTextView
    {
      return classroomText
    }
    fun getClassNameText(): AppCompatTextView
    {
      return classNameText
    }
    fun getTitleText(): AppCompatTextView
    {
      return titleText
    }
    fun getStatusText(): AppCompatTextView
    {
      return statusText
    }
    fun getEndClassButton(): AppCompatTextView
    {
      return endClassButton
    }
    fun getContentLayout(): BaseRelativeLayout
    {
      return contentLayout
    }
    init
    {
      val viewFactory = CreateViewUtil.getInstance()
      // One map is reused for every relative-layout call and only grows, so each call sees every
      // rule added before it: the card and the column get an empty map, statusText gets
      // ALIGN_PARENT_RIGHT, and endClassButton gets both ALIGN_PARENT_RIGHT and ALIGN_PARENT_TOP.
      val ruleParams = HashMap<Int, Int>()
      // Horizontal margins scale from width and vertical ones from height; the scale values below
      // are floats used for text sizes and corner radii.
      val margin5 = layoutHelper.getWidthPx(5f)
      val margin20 = layoutHelper.getWidthPx(20f)
      val margin24 = layoutHelper.getWidthPx(24f)
      val margin25 = layoutHelper.getWidthPx(25f)
      val margin32 = layoutHelper.getWidthPx(32f)
      val margin103 = layoutHelper.getWidthPx(103f)
      val margin120 = layoutHelper.getWidthPx(120f)
      val margin20Lay = layoutHelper.getHeightPx(20f)
      val margin24Lay = layoutHelper.getHeightPx(24f)
      val margin26Lay = layoutHelper.getHeightPx(26f)
      val margin32Lay = layoutHelper.getHeightPx(32f)
      val margin49Lay = layoutHelper.getHeightPx(49f)
      val margin54Lay = layoutHelper.getHeightPx(54f)
      val margin75Lay = layoutHelper.getHeightPx(75f)
      val margin24Text = layoutHelper.scaleHeight(24f)
      val margin26Text = layoutHelper.scaleHeight(26f)
      val margin28Text = layoutHelper.scaleHeight(28f)
      val round4 = layoutHelper.scaleWidth(4f)
      val round12 = layoutHelper.scaleWidth(12f)
      val mItemLay = itemLayout
      mItemLay.setId(mItemLay.hashCode())
      layoutHelper.applyDefaultLayoutParams(
        layoutHelper.getTypePlain(), mItemLay,
        layoutHelper.getMatchParent(), layoutHelper.getWrapContent(),
        layoutHelper.getUndefinedValue(), layoutHelper.getUndefinedValue()
      )
      // Opaque light-grey row background that changes to a translucent black shade while the row
      // is in the selected state.
      val itemBackground = CommonUtils.createCustomStateDrawable(
        android.R.attr.state_selected, 0xFFF8F8F8.toInt(), 0x1A000000, 0.0f
      )
      mItemLay.setBackground(itemBackground)
      contentLayout = BaseRelativeLayout(context)
      layoutHelper.setRelativeRules(
        contentLayout,
        layoutHelper.getMatchParent(), layoutHelper.getWrapContent(),
        margin32, margin24Lay, margin32, layoutHelper.getUndefinedValue(), ruleParams
      )
      layoutHelper.setRoundBackground(contentLayout, -1, round12, false)
      // Replaces the background set just above with a selected-state drawable: white (-1)
      // normally, translucent black when selected, with round12 corners.
      contentLayout.setBackground(
        CommonUtils.createCustomStateDrawable(
          android.R.attr.state_selected, -1,
          0x1A000000, round12
        )
      )
      mItemLay.addView(contentLayout)

      // Vertical column that stacks the date, the title row, the divider and the bottom row, in
      // the order they are added below.
      val mContentArea = BaseLinearLayout(context)
      mContentArea.setId(mContentArea.hashCode())
      mContentArea.setVertical()
      mContentArea.setGravity(Gravity.CENTER_HORIZONTAL)
      layoutHelper.setRelativeRulesOnly(
        mContentArea,
        layoutHelper.getMatchParent(), layoutHelper.getWrapContent(),
        ruleParams
      )
      contentLayout.addView(mContentArea)

      dateText = viewFactory.createSingleLineText(
        context, ThemeColors.getColorDark(),
        margin28Text, TextUtils.TruncateAt.END
      )
      dateText.setId(dateText.hashCode())
      layoutHelper.setLinearLayoutParams(
        dateText,
        layoutHelper.getMatchParent(), layoutHelper.getWrapContent(),
        margin32, margin32Lay, margin25, layoutHelper.getUndefinedValue()
      )
      mContentArea.addView(dateText)

      val mContentMid = BaseLinearLayout(context)
      mContentMid.setId(mContentMid.hashCode())
      mContentMid.setHorizontal()
      mContentMid.setGravity(Gravity.CENTER_VERTICAL)
      layoutHelper.setLinearLayoutParams(
        mContentMid,
        layoutHelper.getMatchParent(), layoutHelper.getWrapContent(),
        margin32, margin49Lay, margin25, layoutHelper.getUndefinedValue()
      )
      mContentArea.addView(mContentMid)

      titleText = viewFactory.createSingleLineText(
        context, ThemeColors.getColorTextDark(),
        margin28Text, TextUtils.TruncateAt.END
      )
      // Weight 1 lets the title take the width left over by the count text, which keeps weight 0
      // and its natural width, so a long title is truncated instead of the count.
      layoutHelper.setLinearWeightParams(
        titleText,
        layoutHelper.getWrapContent(), layoutHelper.getWrapContent(), 1.0f
      )
      mContentMid.addView(titleText)

      auditionCountText = viewFactory.createSingleLineText(
        context, ThemeColors.getColorTextDark(),
        margin28Text, TextUtils.TruncateAt.END
      )
      layoutHelper.setLinearWeightParams(
        auditionCountText,
        layoutHelper.getWrapContent(), layoutHelper.getWrapContent(), 0.0f
      )
      mContentMid.addView(auditionCountText)

      // A two-unit-high divider in the cream theme color, spaced by margin32Lay above and below.
      val mDashLine = View(context)
      mDashLine.setBackgroundColor(ThemeColors.getColorCream())
      layoutHelper.setLinearLayoutParams(
        mDashLine,
        layoutHelper.getMatchParent(), layoutHelper.getHeightPx(2f),
        margin24, margin32Lay, layoutHelper.getUndefinedValue(), margin32Lay
      )
      mContentArea.addView(mDashLine)

      val mContentBot = BaseLinearLayout(context)
      mContentBot.setHorizontal()
      mContentBot.setGravity(Gravity.CENTER_VERTICAL)
      layoutHelper.setLinearLayoutParams(
        mContentBot,
        layoutHelper.getMatchParent(), layoutHelper.getWrapContent(),
        margin32, layoutHelper.getUndefinedValue(), margin25, margin32Lay
      )
      mContentArea.addView(mContentBot)

      classroomText = viewFactory.createSingleLineText(
        context, ThemeColors.getColorTextDark(),
        margin28Text, TextUtils.TruncateAt.END
      )
      // Same split as the title row: the classroom text takes the spare width and the teacher text
      // keeps its own width.
      layoutHelper.setLinearWeightParams(
        classroomText,
        layoutHelper.getWrapContent(), layoutHelper.getWrapContent(), 1.0f
      )
      mContentBot.addView(classroomText)

      teacherText = viewFactory.createSingleLineText(
        context, ThemeColors.getColorTextDark(),
        margin28Text, TextUtils.TruncateAt.END
      )
      layoutHelper.setLinearWeightParams(
        teacherText,
        layoutHelper.getWrapContent(), layoutHelper.getWrapContent(), 0.0f
      )
      mContentBot.addView(teacherText)

      // Top-right status badge, 103 by 49 scaled units; it starts hidden and binding decides
      // whether it or the end-class button shows.
      statusText = viewFactory.createSingleLineText(
        context, ThemeColors.getColorWhite(),
        margin24Text, TextUtils.TruncateAt.END
      )
      statusText.setId(statusText.hashCode())
      ruleParams[ALIGN_PARENT_RIGHT] = TRUE
      statusText.setGravity(Gravity.CENTER)
      layoutHelper.setRelativeRulesOnly(
        statusText, margin103, margin49Lay, ruleParams
      )
      contentLayout.addView(statusText)
      statusText.setVisibility(View.GONE)

      // 下课按钮，文字大小自适应
      endClassButton = AppCompatTextView(context)
      // The end-class button shares the card's top-right corner with statusText; binding makes one
      // of them visible and hides the other.
      endClassButton.setId(endClassButton.hashCode())
      endClassButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin26Text)
      endClassButton.setTextColor(Color.WHITE)

      // 设置相对布局参数
      ruleParams[ALIGN_PARENT_RIGHT] = TRUE
      ruleParams[ALIGN_PARENT_TOP] = TRUE
      endClassButton.setGravity(Gravity.CENTER)
      endClassButton.setLines(1)

      // Fixed 120 by 54 scaled box, inset by margin20 from the right and margin20Lay from the top;
      // the text auto-sizes to fit inside it.
      layoutHelper.setRelativeRules(
        endClassButton,
        margin120, margin54Lay,
        layoutHelper.getUndefinedValue(), margin20, margin20Lay,
        layoutHelper.getUndefinedValue(), ruleParams
      )

      // 设置内边距，让文字周围有空间
      endClassButton.setPadding(margin5, 0, margin5, 0)
      // Start and end padding give the same symmetric spacing in right-to-left layouts.
      endClassButton.setPaddingRelative(margin5, 0, margin5, 0)

      // 开启自动调整文字大小
      TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
        endClassButton,
        9,  // 最小文字大小（像素）
        margin26Lay, // 最大文字大小（像素）
        1,   // 步长
        TypedValue.COMPLEX_UNIT_PX
      )

      // The normal and pressed colors are the same, so pressing does not change the button's
      // color.
      endClassButton.setBackground(CommonUtils.createPressedDrawable(0xFFF19946.toInt(), 0xFFF19946.toInt(), round4))
      contentLayout.addView(endClassButton)
      endClassButton.setText("下课")
      endClassButton.setVisibility(View.GONE)

      // Extra line in the card, placed only by its margins with no alignment rules; binding shows
      // it just for rows that have a class id.
      classNameText = AppCompatTextView(context)
      classNameText.setId(classNameText.hashCode())
      classNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin28Text)
      classNameText.setTextColor(ThemeColors.getColorTextDark())
      classNameText.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
      classNameText.setLines(1)
      layoutHelper.applyLayoutParams(
        layoutHelper.getTypeRelative(), classNameText,
        layoutHelper.getMatchParent(), layoutHelper.getWrapContent(),
        margin32, margin75Lay, margin32, layoutHelper.getUndefinedValue()
      )
      contentLayout.addView(classNameText)
      classNameText.setVisibility(View.GONE)
    }

    /**
     * Sets the badge text and color: a status that CommonUtils.isEqualOrBothEmpty matches with "0"
     * gets "未上" in orange, any other value gets "已上" in blue-grey. The two equal gradient colors
     * give a solid fill. cornerRadii holds x,y pairs for top-left, top-right, bottom-right and
     * bottom-left, so the top-left and bottom-right corners stay square, the top-right is a 14 by
     * 14 curve and the bottom-left is a 22-wide, 60-high ellipse.
     */
    fun updateStatus(status: String)
    {
      val statusColor: Int
      // 根据状态设置文本和颜色
      if (CommonUtils.isEqualOrBothEmpty("0", status)) {
        statusText.setText("未上")
        statusColor = 0xFFF19946.toInt()
      } else {
        statusText.setText("已上")
        statusColor = 0xFF868FBF.toInt()
      }
      statusText.setBackground(
        GradientDrawable(
          GradientDrawable.Orientation.LEFT_RIGHT,
          intArrayOf(statusColor, statusColor)
        ).apply {
          // 设置不同角的圆角半径
          cornerRadii = floatArrayOf(
            0f, 0f,
            layoutHelper.scaleWidth(14f), layoutHelper.scaleWidth(14f),
            0f, 0f,
            layoutHelper.scaleWidth(22f), layoutHelper.scaleWidth(60f)
          )
        }
      )
    }
  }

  /**
   * The full notifyDataSetChanged after the removal rebinds every row, which matters because the
   * click lambdas captured their positions at bind time; without it, rows below the removed one
   * would report stale positions. An out-of-range index makes removeAt throw.
   */
  fun removeItem(removePos: Int)
  {
    dataList?.removeAt(removePos)
    notifyItemRemoved(removePos)
    notifyDataSetChanged()
  }

  /**
   * Passing null clears the list, and getItemCount then returns 0.
   */
  fun setData(mData: MutableList<ClassAuditionListModel.DataBean>?)
  {
    this.dataList = mData
    notifyDataSetChanged()
  }

  /**
   * Ignored when there is no list yet or when moreData is null or empty; otherwise the items are
   * appended and every row is rebound.
   */
  fun appendData(moreData: List<ClassAuditionListModel.DataBean>?)
  {
    if (dataList != null && moreData != null && moreData.isNotEmpty()) {
      dataList!!.addAll(moreData)
      notifyDataSetChanged()
    }
  }

  /**
   * Returns an empty string instead of throwing; for example, with three items both position 3 and
   * position -1 give "".
   */
  fun getIdAt(listPosition: Int): String
  {
    return if (dataList.isNullOrEmpty() || listPosition < 0 || listPosition >= dataList!!.size)
      ""
    else
      dataList!![listPosition].getId()
  }

  override fun getItemCount(): Int
  {
    return dataList?.size ?: 0
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VHAudition
  {
    // Only one view type exists, so viewType and parent go unused; each holder builds its own
    // fresh row.
    return VHAudition(BaseRelativeLayout(context))
  }

  private var lastPosition = -1
  private var lastSelectedPosition = -1

  override fun onBindViewHolder(holder: VHAudition, position: Int)
  {
    if (getItemCount() > 0) {
      val dataBean = dataList!![position]
      // A null class id becomes "", and a non-empty class id marks a row as an in-class trial,
      // which changes the title, the overlays and the click handling below.
      val classId = dataBean.getClassId() ?: ""
      val auditionDate = dataBean.getDate()
      val formattedDate =
        DateUtils.formatDateString(auditionDate.toString(), DateUtils.DATE_FORMAT)
      // The weekday comes from parsing the raw date with the "yyyy-MM-dd" pattern and the "周"
      // prefix, and the date line reads "date (weekday) start-end".
      val weekday = DateUtils.getWeekdayName(auditionDate, "yyyy-MM-dd","周")
      val startTime = DateUtils.formatTimeText(DateUtils.TIME_FORMAT, dataBean.getStartTime())
      val endTime = DateUtils.formatTimeText(DateUtils.TIME_FORMAT, dataBean.getEndTime())
      holder.getDateText().setText("$formattedDate ($weekday) $startTime-$endTime")

      // 创建基础文本
      val prefix = "试听学员："
      // The spans below split this string at prefix.length. The prefix has 5 characters, so for a
      // count of 3 the string has 6 characters: the label spans [0,5) and the number spans [5,6)
      // with its own size and color.
      val countText = prefix + dataBean.getAuditionStuNum()

      // 使用 SpannableString 来设置不同样式
      val spannable = SpannableString(countText)

      // 1. 设置数字部分的文字大小
      spannable.setSpan(
        AbsoluteSizeSpan(holder.getItemHeight(), false),
        prefix.length, countText.length,
        SPAN_INCLUSIVE_EXCLUSIVE
      )

      // 2. 设置数字部分的颜色
      spannable.setSpan(
        ForegroundColorSpan(0xFF868FBF.toInt()),
        prefix.length, countText.length,
        SPAN_INCLUSIVE_EXCLUSIVE
      )

      // 3. 设置"试听学员："的字体样式
      spannable.setSpan(
        LabelTypefaceSpan(),
        0, prefix.length,
        SPAN_INCLUSIVE_EXCLUSIVE
      )

      // 设置到 TextView
      holder.getAuditionCountText().setText(spannable)

      val teacherStr = "老师：" + dataBean.getTeacherName()
      holder.getTeacherText().setText(teacherStr)

      val classroomStr = "教室：" + dataBean.getClassRoomName()
      holder.getClassroomText().setText(classroomStr)

      val ageRange = dataBean.getAuditionAgeRange() ?: ""
      val courseName = dataBean.getCategory() ?: ""
      val titleStr: String
      // Rows with a class id get the fixed "随堂试听(age)" title and a visible class name. Other rows
      // add " 试听课" only when the category lacks it, so a category "钢琴" with ages "4-6" gives "钢琴
      // 试听课(4-6)".
      if (classId.isNotEmpty()) {
        titleStr = "随堂试听($ageRange)"
        holder.getClassNameText().visibility = View.VISIBLE
        holder.getClassNameText().text = dataBean.getClassName() ?: ""
      } else {
        titleStr = if (CommonUtils.containsSafe("试听课", courseName))
          "$courseName($ageRange)"
        else
          "$courseName 试听课($ageRange)"
        holder.getClassNameText().visibility = View.GONE
      }
      holder.getTitleText().text = titleStr
      holder.updateStatus(dataBean.getStatus())

      // Only rows without a class id whose status matches "0" show the end-class button; all other
      // rows show the status badge in that corner.
      if (classId.isEmpty() && CommonUtils.isEqualOrBothEmpty("0", dataBean.getStatus()))
      {
        holder.getEndClassButton().visibility = View.VISIBLE
        holder.getStatusText().visibility = View.GONE
      }
      else
      {
        holder.getEndClassButton().visibility = View.GONE
        holder.getStatusText().visibility = View.VISIBLE
      }
      // Listeners are reset on every bind, replacing the ones from the holder's previous item.
      // Taps are dropped when isFastClickA(500) returns true, and rows with a class id do not
      // forward them.
      holder.itemView.setOnClickListener { view ->
        if (!CommonUtils.isFastClickA(500) && classId.isEmpty()) {
          listener?.onItemClick(view, position, dataBean)
        }
      }
      // Returns true even when nothing is forwarded, so the long press is always consumed and no
      // click follows it.
      holder.itemView.setOnLongClickListener { _ ->
        if (classId.isEmpty()) {
          listener?.onItemLongClick(holder.getContentLayout(), position, dataBean)
        }
        true
      }
      // Unlike the row click, this callback also fires for rows that have a class id.
      holder.getAuditionCountText().setOnClickListener { view ->
        if (!CommonUtils.isFastClickA(500)) {
          listener?.onAuditionCountClick(view, position, dataBean)
        }
      }
      holder.getEndClassButton().setOnClickListener { view ->
        if (!CommonUtils.isFastClickA(500)) {
          listener?.onEndClassClick(view, position, dataBean)
        }
      }
    }
  }

  /**
   * Passing null detaches the listener, and every tap after that is ignored.
   */
  fun setListener(listener: OnAuditionActionListener?)
  {
    this.listener = listener
  }
}

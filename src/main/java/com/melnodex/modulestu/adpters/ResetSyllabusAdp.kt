/*
 * Renders schedule-change records as cards built entirely in code. Each card has a title line and
 * five rows below it, each row a fixed red label followed by a red value, stacked with
 * RelativeLayout BELOW rules. Each view holder builds its tree once. onBindViewHolder then fills
 * the title and end time from the record's manual block and the other rows from the record itself,
 * turning second-based timestamps into milliseconds before formatting. setRecords is the only way
 * data comes in, and it always redraws every card; missing values fall back to empty text or 0.
 */
package com.melnodex.modulestu.adpters

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.models.StuUpdateScheduleRecordModel
import com.zalrabex.billing.utils.CommonUtils
import java.util.HashMap

class ResetSyllabusAdp(val mContext: AppCompatActivity) : RecyclerView.Adapter<ResetSyllabusAdp.VH>() {

  /**
   * Null and empty lists both give zero items.
   */
  private var records: List<StuUpdateScheduleRecordModel.DataBean>? = null

  /**
   * Builds one card: a title, then rows for modification time, reason, teacher, class and end
   * time, each a horizontal LinearLayout holding a label and a value.
   */
  inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
    val titleText: AppCompatTextView
    val modifyTimeText: AppCompatTextView
    val reasonText: AppCompatTextView
    val teacherText: AppCompatTextView
    val classNameText: AppCompatTextView
    val classEndTimeText: AppCompatTextView

    init {
      // Only the BELOW key is ever put, so each put replaces the previous anchor. Each row's
      // setRelativeRules call comes right after its put, so it gets the map naming the row just
      // above it.
      val rules = HashMap<Int, Int>()
      val padding = ParamsUtil.lazyInstance.getWidthPx(30f)
      // RecyclerView LayoutParams are set on the row itself, wrap_content in height so the card
      // grows with its text. The 18-unit start and 15-unit end margins are given as both
      // left/right and start/end margins.
      val lp = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
      lp.leftMargin = ParamsUtil.lazyInstance.getWidthPx(18f)
      lp.rightMargin = ParamsUtil.lazyInstance.getWidthPx(15f)
      lp.setMarginStart(ParamsUtil.lazyInstance.getWidthPx(18f))
      lp.setMarginEnd(ParamsUtil.lazyInstance.getWidthPx(15f))
      itemView.layoutParams = lp
      itemView.setBackgroundColor(0xFFFAFAFA.toInt())
      // Horizontal padding of 30 units is set both as absolute and as relative padding; top and
      // bottom padding stay 0.
      itemView.setPadding(padding, 0, padding, 0)
      itemView.setPaddingRelative(padding, 0, padding, 0)

      // Views get their hashCode as id. These ids serve as anchors for the BELOW rules inside this
      // card.
      titleText = CreateViewUtil.instance.createSingleLineText(mContext, ThemeColors.colorTextGray, ParamsUtil.lazyInstance.scaleHeight(28f), null).apply { id = hashCode() }
      ParamsUtil.lazyInstance.applyLayoutParams(ParamsUtil.lazyInstance.typeRelative, titleText, ParamsUtil.lazyInstance.matchParent, ParamsUtil.lazyInstance.wrapContent, ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.getHeightPx(30f), ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.undefinedValue)
      itemV.addView(titleText)

      // First row, placed under the title; its value is filled with the record's creation time.
      val modifyTimeLayout = LinearLayout(mContext).apply { id = hashCode(); orientation = LinearLayout.HORIZONTAL }
      rules.put(RelativeLayout.BELOW, titleText.id)
      ParamsUtil.lazyInstance.setRelativeRules(modifyTimeLayout, ParamsUtil.lazyInstance.matchParent, ParamsUtil.lazyInstance.wrapContent, ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.getHeightPx(14f), ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.undefinedValue, rules)
      itemV.addView(modifyTimeLayout)
      // The label text is fixed here; only the value views are written in onBindViewHolder.
      val modifyTimeTextNote = CreateViewUtil.instance.createTextView(mContext, ThemeColors.colorRed, ParamsUtil.lazyInstance.scaleHeight(24f), null, null).apply { id = hashCode() }
      ParamsUtil.lazyInstance.applyDefaultLayoutParams(ParamsUtil.lazyInstance.typeLinear, modifyTimeTextNote, ParamsUtil.lazyInstance.wrapContent, ParamsUtil.lazyInstance.wrapContent, ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.undefinedValue)
      modifyTimeTextNote.text = "修改时间："
      modifyTimeLayout.addView(modifyTimeTextNote)
      modifyTimeText = CreateViewUtil.instance.createTextView(mContext, ThemeColors.colorRed, ParamsUtil.lazyInstance.scaleHeight(24f), null, null).apply { id = hashCode() }
      // The value is match_parent after a wrap_content label, so it takes the rest of the row
      // width.
      ParamsUtil.lazyInstance.applyDefaultLayoutParams(ParamsUtil.lazyInstance.typeLinear, modifyTimeText, ParamsUtil.lazyInstance.matchParent, ParamsUtil.lazyInstance.wrapContent, ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.undefinedValue)
      modifyTimeLayout.addView(modifyTimeText)

      // Row for the remark from the manual block, placed under the modification-time row.
      val reasonLayout = LinearLayout(mContext).apply { id = hashCode(); orientation = LinearLayout.HORIZONTAL }
      rules.put(RelativeLayout.BELOW, modifyTimeLayout.id)
      ParamsUtil.lazyInstance.setRelativeRules(reasonLayout, ParamsUtil.lazyInstance.matchParent, ParamsUtil.lazyInstance.wrapContent, ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.getHeightPx(14f), ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.undefinedValue, rules)
      itemV.addView(reasonLayout)
      val reasonTextNote = CreateViewUtil.instance.createTextView(mContext, ThemeColors.colorRed, ParamsUtil.lazyInstance.scaleHeight(24f), null, null).apply { id = hashCode() }
      ParamsUtil.lazyInstance.applyDefaultLayoutParams(ParamsUtil.lazyInstance.typeLinear, reasonTextNote, ParamsUtil.lazyInstance.wrapContent, ParamsUtil.lazyInstance.wrapContent, ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.undefinedValue)
      reasonTextNote.text = "修改原因："
      reasonLayout.addView(reasonTextNote)
      reasonText = CreateViewUtil.instance.createTextView(mContext, ThemeColors.colorRed, ParamsUtil.lazyInstance.scaleHeight(24f), null, null).apply { id = hashCode() }
      ParamsUtil.lazyInstance.applyDefaultLayoutParams(ParamsUtil.lazyInstance.typeLinear, reasonText, ParamsUtil.lazyInstance.matchParent, ParamsUtil.lazyInstance.wrapContent, ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.undefinedValue)
      reasonLayout.addView(reasonText)

      // Row for the record's teacherName, placed under the reason row.
      val teacherLayout = LinearLayout(mContext).apply { id = hashCode(); orientation = LinearLayout.HORIZONTAL }
      rules.put(RelativeLayout.BELOW, reasonLayout.id)
      ParamsUtil.lazyInstance.setRelativeRules(teacherLayout, ParamsUtil.lazyInstance.matchParent, ParamsUtil.lazyInstance.wrapContent, ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.getHeightPx(14f), ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.undefinedValue, rules)
      itemV.addView(teacherLayout)
      val teacherTextNote = CreateViewUtil.instance.createTextView(mContext, ThemeColors.colorRed, ParamsUtil.lazyInstance.scaleHeight(24f), null, null).apply { id = hashCode() }
      ParamsUtil.lazyInstance.applyDefaultLayoutParams(ParamsUtil.lazyInstance.typeLinear, teacherTextNote, ParamsUtil.lazyInstance.wrapContent, ParamsUtil.lazyInstance.wrapContent, ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.undefinedValue)
      teacherTextNote.text = "课消属于："
      teacherLayout.addView(teacherTextNote)
      teacherText = CreateViewUtil.instance.createTextView(mContext, ThemeColors.colorRed, ParamsUtil.lazyInstance.scaleHeight(24f), null, null).apply { id = hashCode() }
      ParamsUtil.lazyInstance.applyDefaultLayoutParams(ParamsUtil.lazyInstance.typeLinear, teacherText, ParamsUtil.lazyInstance.matchParent, ParamsUtil.lazyInstance.wrapContent, ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.undefinedValue)
      teacherLayout.addView(teacherText)

      // Row for the record's className, placed under the class-name label's parent, the teacher
      // row.
      val classLayout = LinearLayout(mContext).apply { id = hashCode(); orientation = LinearLayout.HORIZONTAL }
      rules.put(RelativeLayout.BELOW, teacherLayout.id)
      ParamsUtil.lazyInstance.setRelativeRules(classLayout, ParamsUtil.lazyInstance.matchParent, ParamsUtil.lazyInstance.wrapContent, ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.getHeightPx(14f), ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.undefinedValue, rules)
      itemV.addView(classLayout)
      val classNameTextNote = CreateViewUtil.instance.createTextView(mContext, ThemeColors.colorRed, ParamsUtil.lazyInstance.scaleHeight(24f), null, null).apply { id = hashCode() }
      ParamsUtil.lazyInstance.applyDefaultLayoutParams(ParamsUtil.lazyInstance.typeLinear, classNameTextNote, ParamsUtil.lazyInstance.wrapContent, ParamsUtil.lazyInstance.wrapContent, ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.undefinedValue)
      classNameTextNote.text = "消课班级："
      classLayout.addView(classNameTextNote)
      classNameText = CreateViewUtil.instance.createTextView(mContext, ThemeColors.colorRed, ParamsUtil.lazyInstance.scaleHeight(24f), null, null).apply { id = hashCode() }
      ParamsUtil.lazyInstance.applyDefaultLayoutParams(ParamsUtil.lazyInstance.typeLinear, classNameText, ParamsUtil.lazyInstance.matchParent, ParamsUtil.lazyInstance.wrapContent, ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.undefinedValue)
      classLayout.addView(classNameText)

      // Last row, holding the class end time and anchored under the class row. Its call passes a
      // height-scaled 30 in a slot the other rows leave undefined.
      val classEndLayout = LinearLayout(mContext).apply { id = hashCode(); orientation = LinearLayout.HORIZONTAL }
      rules.put(RelativeLayout.BELOW, classLayout.id)
      ParamsUtil.lazyInstance.setRelativeRules(classEndLayout, ParamsUtil.lazyInstance.matchParent, ParamsUtil.lazyInstance.wrapContent, ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.getHeightPx(14f), ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.getHeightPx(30f), rules)
      itemV.addView(classEndLayout)
      val classEndTimeTextNote = CreateViewUtil.instance.createTextView(mContext, ThemeColors.colorRed, ParamsUtil.lazyInstance.scaleHeight(24f), null, null).apply { id = hashCode() }
      ParamsUtil.lazyInstance.applyDefaultLayoutParams(ParamsUtil.lazyInstance.typeLinear, classEndTimeTextNote, ParamsUtil.lazyInstance.wrapContent, ParamsUtil.lazyInstance.wrapContent, ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.undefinedValue)
      classEndTimeTextNote.text = "下课时间："
      classEndLayout.addView(classEndTimeTextNote)
      classEndTimeText = CreateViewUtil.instance.createTextView(mContext, ThemeColors.colorRed, ParamsUtil.lazyInstance.scaleHeight(24f), null, null).apply { id = hashCode() }
      ParamsUtil.lazyInstance.applyDefaultLayoutParams(ParamsUtil.lazyInstance.typeLinear, classEndTimeText, ParamsUtil.lazyInstance.matchParent, ParamsUtil.lazyInstance.wrapContent, ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.undefinedValue)
      classEndLayout.addView(classEndTimeText)
    }
  }

  /**
   * Replaces the list and redraws every card; null is accepted and shows nothing.
   */
  fun setRecords(list: List<StuUpdateScheduleRecordModel.DataBean>?) { records = list; notifyDataSetChanged() }

  /**
   * The !! is reached only after the null-or-empty check has passed.
   */
  override fun getItemCount(): Int = if (records.isNullOrEmpty()) 0 else records!!.size

  /**
   * The parent is not used. Each card starts as a new RelativeLayout, and its layout comes from
   * VH's init.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = VH(RelativeLayout(mContext))

  override fun onBindViewHolder(holder: VH, position: Int) {
    // A null or empty list leaves the card unbound.
    val data = records ?: return
    if (data.isEmpty()) return
    val currentData = data[position]
    // Without a manual block, the title gets an empty name and 0, the reason stays empty and the
    // end time is formatted from 0.
    val manual = currentData.manual
    var number = 0
    var schoolDayMillis: Long = 0
    var schoolTeacherName = ""
    var schoolRemark = ""
    if (manual != null) {
      schoolDayMillis = manual.endClassTime ?: 0
      schoolTeacherName = manual.editTeacherName ?: ""
      schoolRemark = manual.remark ?: ""
      number = manual.number
    }
    // Example: editTeacherName "A" and number 2 give a title of "A" followed by the fixed text and
    // "-2".
    holder.titleText.text = schoolTeacherName + " 手动扣课消 -" + number
    // createAt is in seconds, so 1,700,000,000 becomes 1,700,000,000,000 ms; a null createAt
    // formats as time 0.
    val currentCreateTimeMillis = (currentData.createAt ?: 0L) * 1000
    holder.modifyTimeText.text = CommonUtils.formatTimeLocale("yyy-MM-dd HH:mm", currentCreateTimeMillis)
    // endClassTime is treated as seconds too and is multiplied by 1000 here, although the local
    // name says millis.
    holder.classEndTimeText.text = CommonUtils.formatTimeLocale("yyy-MM-dd HH:mm", schoolDayMillis * 1000)
    holder.reasonText.text = schoolRemark
    // The teacher and class rows come from the record itself, while the title's name comes from
    // manual.editTeacherName, so the two names can differ.
    holder.teacherText.text = currentData.teacherName ?: ""
    holder.classNameText.text = currentData.className ?: ""
  }
}

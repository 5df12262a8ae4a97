/*
 * Lists leads whose phone number looks like a duplicate and lets the user open one of them.
 * setStudents stores the caller's list by reference and refreshes. getItemCount and
 * onBindViewHolder both treat a null or empty list as no rows. VH builds each row in code: a
 * weighted left column with name and status, and a right action group with a text and an arrow.
 * Only the action group responds to taps, and a tap passes that row's bean to
 * listener.onClueClick.
 */
package mcom.jduo.leads.adp

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.R
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.models.StuClueListModel
import com.zalrabex.billing.utils.CommonUtils
import com.valtarex.ThemeColors

/**
 * 手机号疑似重复线索提示、查看
 *
 */
class PhoneRepeatClueAdp(val context: Context) : RecyclerView.Adapter<PhoneRepeatClueAdp.VH>() {

    //线索列表
    private var students: MutableList<StuClueListModel.DataBean>? = null
    /**
     * Optional. With no listener set, a tap on the action group does nothing beyond the fast-click
     * check.
     */
    var listener: ClueClickListener? = null
    // 定义一个接口用于回调点击事件
    interface ClueClickListener {
        fun onClueClick(itemData : StuClueListModel.DataBean)
    }
    /**
     * All three lateinit fields are assigned in init below, so they are ready before any bind.
     */
    inner class VH(rootView: LinearLayout): RecyclerView.ViewHolder(rootView) {
        lateinit var nameView: AppCompatTextView
        lateinit var statusView: AppCompatTextView
        lateinit var actionLayout: LinearLayout

        init {
            val paramsUtil = ParamsUtil.getInstance()
            val createView = CreateViewUtil.getInstance()
            // 父容器的设置
            run {
                rootView.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    paramsUtil.getHeightPx(100f)
                )
                rootView.setBackgroundColor(Color.WHITE)
                rootView.orientation = LinearLayout.HORIZONTAL
                rootView.gravity = Gravity.CENTER_VERTICAL
            }

            //左侧 - 姓名、状态
            run{
                // Width 0 with weight 1f gives this column all the width the action group does not
                // use, which pushes the action group to the right edge.
                val leftLayout = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.START

                    // 父容器剩余宽度都给这个容器
                    paramsUtil.setLinearWeightParams(this, 0, paramsUtil.wrapContent, 1f)
                }
                rootView.addView(leftLayout)

                nameView = createView.createTextView(context, ThemeColors.colorBlue, paramsUtil.scaleHeight(34f), 1)
                nameView.id = nameView.hashCode()
                paramsUtil.applyLayoutParams(paramsUtil.typeLinear, nameView, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.defaultMargin, paramsUtil.defaultMargin, paramsUtil.defaultMargin, paramsUtil.defaultMargin)
                nameView.gravity = Gravity.CENTER_VERTICAL
                // Auto-size shrinks the name uniformly in 1-pixel steps, from a maximum of
                // getHeightPx(34f) down to 6 pixels, so that it fits the view.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(nameView, 6, paramsUtil.getHeightPx(34f), 1, TypedValue.COMPLEX_UNIT_PX)
                leftLayout.addView(nameView)

                statusView = createView.createTextView(context, 0xFF999999.toInt(), paramsUtil.scaleHeight(28f), 1)
                statusView.id = statusView.hashCode()
                paramsUtil.applyLayoutParams(paramsUtil.typeLinear, statusView, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.defaultMargin, paramsUtil.getHeightPx(5f), paramsUtil.defaultMargin, paramsUtil.defaultMargin)
                statusView.gravity = Gravity.CENTER_VERTICAL
                // The status line uses the same auto-size range as the name. Its upper bound is
                // higher than the size passed to createTextView.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(statusView, 6, paramsUtil.getHeightPx(34f), 1, TypedValue.COMPLEX_UNIT_PX)
                leftLayout.addView(statusView)
            }

            //右侧 - 查看 、图标
            run {
                // This group is the only click target set in onBindViewHolder, so the rest of the
                // row does not respond to taps.
                actionLayout = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL

                    paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, this, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.getWidthPx(5f), paramsUtil.defaultMargin)
                }
                rootView.addView(actionLayout)

                //文字-查看
                run{
                    val view = createView.createTextView(context, ThemeColors.colorDark, paramsUtil.scaleHeight(28f), 1)
                    view.id = view.hashCode()
                    paramsUtil.applyLayoutParams(paramsUtil.typeLinear, view, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.defaultMargin, paramsUtil.defaultMargin, paramsUtil.defaultMargin, paramsUtil.defaultMargin)
                    view.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                    view.text = "查看"
                    // The action label auto-sizes between 9 pixels and getHeightPx(28f).
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(view, 9, paramsUtil.getHeightPx(28f), 1, TypedValue.COMPLEX_UNIT_PX)
                    actionLayout.addView(view)
                }

                //图标
                run {
                    val view = AppCompatImageView(context)
                    view.id = view.hashCode()
                    view.scaleType = ImageView.ScaleType.FIT_END
                    view.setImageResource(R.drawable.to_right_arrow)
                    paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, view, paramsUtil.getWidthPx(24f), paramsUtil.getHeightPx(24f), paramsUtil.defaultMargin, paramsUtil.defaultMargin)
                    // Tints the arrow with a fixed ARGB color written as a signed int.
                    view.setColorFilter(-7958593)
                    actionLayout.addView(view)
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setStudents(stuList : MutableList<StuClueListModel.DataBean>?) {
        // Stores the passed list itself, not a copy, so later changes to that list appear on the
        // next bind. The whole list is refreshed because no item-level changes are computed.
        students = stuList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Null and empty both give 0, so onBindViewHolder is not asked to bind rows from a null
        // list.
        return if(students.isNullOrEmpty()) 0 else students!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(context))
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: VH, position: Int) {
        if(students.isNullOrEmpty()) return
        // 数据绑定
        val bean = students!![position]
        // A null name shows as an empty text and a null status as "()", so a recycled holder never
        // keeps the previous bean's values.
        holder.nameView.text = bean.studentName ?: ""
        holder.statusView.text = "(${bean.statusContent ?: ""})"

        // 设置点击事件
        holder.actionLayout.setOnClickListener {
            // A tap for which isFastClickA(500) reports true is ignored. Otherwise the bean
            // captured at bind time is passed on. listener is read when the tap happens, so a
            // listener set after binding is still used.
            if(CommonUtils.isFastClickA(500)) return@setOnClickListener
            listener?.onClueClick(bean)
        }
    }
}

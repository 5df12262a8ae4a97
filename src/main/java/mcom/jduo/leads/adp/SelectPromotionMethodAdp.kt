/*
 * Lists promotion methods by name for a single choice, keeping the chosen Id and name together. A
 * caller can name a preselection with preselect. It becomes the real selection only when the
 * matching row is bound while nothing is selected, so getSelectedId stays empty until that row has
 * been drawn. A tap on another row sets both the selection and the pending values to that row,
 * then redraws the list. setMethods and appendMethods change only the rows, never the selection.
 */
package mcom.jduo.leads.adp

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.bean.leads.ClueMethodBean
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R

/**
 * 功能：设置推广方式 - 推广方式列表适配器
 */
@SuppressLint("NotifyDataSetChanged")
class SelectPromotionMethodAdp(
    private val activity: AppCompatActivity
) : RecyclerView.Adapter<SelectPromotionMethodAdp.VH>() {

    private var methods: MutableList<ClueMethodBean.ListBean> = mutableListOf()
    private var selectedId: String = ""
    private var selectedName: String = ""
    /**
     * Holds the preselection from preselect or from the last tap. pendingId is read only while
     * selectedId is empty. pendingName is stored, but binding takes the name from the row itself.
     */
    private var pendingId: String = ""
    private var pendingName: String = ""

    /**
     * Selection and pending values survive the new list. If the chosen Id is missing from the new
     * rows, no row is checked, yet getSelectedId still returns that Id.
     */
    fun setMethods(list: List<ClueMethodBean.ListBean>?) {
        if (methods.isNotEmpty()) methods.clear()
        if (!list.isNullOrEmpty()) methods.addAll(list)
        notifyDataSetChanged()
    }

    fun appendMethods(list: List<ClueMethodBean.ListBean>?) {
        if (!list.isNullOrEmpty()) {
            // start is the size before adding, so appending 10 methods to 20 reports positions 20
            // to 29.
            val start = methods.size
            methods.addAll(list)
            notifyItemRangeChanged(start, list.size)
        }
    }

    /**
     * Only records the preselection. Nothing is selected until onBindViewHolder reaches the row
     * whose Id equals id, and the preselection is ignored while selectedId is non-empty.
     */
    fun preselect(id: String, name: String) {
        pendingId = id
        pendingName = name
    }

    fun setSelectedId(id: String) {
        selectedId = id
    }

    fun setSelectedName(name: String) {
        selectedName = name
    }

    fun getSelectedId(): String = selectedId
    fun getSelectedName(): String = selectedName
    fun getActivity(): AppCompatActivity = activity

    override fun getItemCount(): Int = methods.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val root = LinearLayout(activity)
        return VH(root)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (methods.isNotEmpty()) {
            val m = methods[position]
            val mName = m.PromotionMethod
            holder.getNameText().text = mName
            val methodId = m.Id
            // An existing selection wins; the pending values are consulted only while selectedId
            // is empty.
            if (selectedId.isNotEmpty()) {
                if (selectedId == methodId) {
                    holder.getCheckIcon().visibility = View.VISIBLE
                } else {
                    holder.getCheckIcon().visibility = View.GONE
                }
            } else {
                // 尚未选中时，按预选项确定选中
                if (pendingId.isNotEmpty()) {
                    if (pendingId == methodId) {
                        // Binding itself writes the selection here. Example: after preselect("7",
                        // name) with no selection, binding the row whose Id is "7" sets selectedId
                        // to "7" and selectedName to that row's PromotionMethod. Rows bound
                        // earlier stay unchecked, and later rows take the selectedId branch.
                        selectedId = methodId.toString()
                        selectedName = mName
                        holder.getCheckIcon().visibility = View.VISIBLE
                    } else {
                        holder.getCheckIcon().visibility = View.GONE
                    }
                } else {
                    holder.getCheckIcon().visibility = View.GONE
                }
            }
            holder.itemView.setOnClickListener {
                if (!CommonUtils.isFastClickA(500)) {
                    // A tap on the row that is already checked does nothing.
                    if (getSelectedId() != methodId) {
                        setSelectedId(methodId.toString())
                        setSelectedName(mName.toString())
                        // The pending values move with the tap. If selectedId is later emptied
                        // through setSelectedId, the next bind restores this row rather than the
                        // earlier preselection.
                        pendingId = methodId.toString()
                        pendingName = mName.toString()
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Fixed-height horizontal row with the weighted name first and the check icon at the end,
     * hidden until onBindViewHolder sets it.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        private lateinit var nameText: AppCompatTextView
        private lateinit var checkIcon: AppCompatImageView

        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            itemV.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                paramsUtil.heightPx(100f)
            )
            itemV.setBackgroundColor(0xFFFFFFFF.toInt())
            itemV.orientation = LinearLayout.HORIZONTAL
            itemV.gravity = Gravity.CENTER_VERTICAL

            nameText = AppCompatTextView(activity)
            paramsUtil.setLinearWeightLayoutParams(nameText, 0, paramsUtil.matchParent, paramsUtil.widthPx(30f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, 1f)
            nameText.gravity = Gravity.CENTER_VERTICAL
            nameText.setTextColor(0xFF505050.toInt())
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(34f))
            nameText.setLines(1)
            nameText.setSingleLine(true)
            nameText.ellipsize = TextUtils.TruncateAt.END
            itemV.addView(nameText)

            checkIcon = AppCompatImageView(activity)
            checkIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            paramsUtil.applyLayout(
                paramsUtil.typeLinear,
                checkIcon,
                paramsUtil.widthPx(40f),
                paramsUtil.heightPx(40f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.widthPx(30f),
                paramsUtil.undefinedValue
            )
            checkIcon.setImageResource(R.drawable.yuan_yixuan)
            itemV.addView(checkIcon)
            checkIcon.visibility = View.GONE
        }

        fun getNameText(): AppCompatTextView = nameText
        fun getCheckIcon(): AppCompatImageView = checkIcon
    }
}

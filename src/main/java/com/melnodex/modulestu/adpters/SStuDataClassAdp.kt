/*
 * Shows a student's classes as horizontal text rows and adds one extra row at the end that acts as
 * an add entry. setClasses copies the given list into a new mutable list, appends a ClassBean
 * marked with setAdd(true) and refreshes every row, so after any call at least one row exists.
 * onBindViewHolder uses that flag to choose between the add label and a class name with its out
 * button, and it passes taps to the registered ClassItemListener. VH builds its views in code
 * instead of inflating a layout, so every holder starts from a bare LinearLayout.
 */
package com.melnodex.modulestu.adpters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.ListSchoolStudentsModel.ClassBean
import com.zalrabex.billing.utils.CommonUtils

class SStuDataClassAdp(val context: Context) :
    RecyclerView.Adapter<SStuDataClassAdp.VH>() {
    /**
     * Null until setClasses is first called. After that call the list ends with the add entry, and
     * no other code changes it.
     */
    private var classes: MutableList<ClassBean>? = null
    /**
     * Optional. While it is null, taps on either view do nothing.
     */
    private var listener: ClassItemListener? = null

    override fun getItemCount(): Int {
        // Zero before setClasses runs. After that the count includes the trailing add row, so two
        // classes give 3 rows.
        return if (classes != null && !classes!!.isEmpty()) classes!!.size else 0
    }

    override fun onBindViewHolder(h: VH, pos: Int) {
        if (classes != null && !classes!!.isEmpty()) {
            val item = classes!![pos]
            // The flag is read once per bind, so both click lambdas below use this position's
            // value.
            val isAdd: Boolean = item.isAdd()
            if (isAdd) {
                h.getNameView().setTextColor(ThemeColors.colorSlateLight)
                // Holders are reused, so the add row hides the out button here and the else branch
                // must show it again.
                h.getOutButton().setVisibility(View.GONE)
                h.getNameView().setText("+添加班级")
            } else {
                h.getNameView().setTextColor(ThemeColors.colorTextGray)
                h.getOutButton().setVisibility(View.VISIBLE)
                // A class with a null name gets empty text, so a recycled row never keeps an older
                // class name.
                h.getNameView().setText(if (item.getClassName() != null) item.getClassName() else "")
            }
            // Listeners are set again on every bind, so a recycled holder never reports the item
            // it showed before.
            h.getOutButton().setOnClickListener(View.OnClickListener {
                // Taps for which isFastClickA(500) returns true are ignored. A tap that passes
                // goes to onClassViewClick with the button as the view argument.
                if (!CommonUtils.isFastClickA(500) && listener != null) listener!!.onClassViewClick(
                    h.getOutButton(),
                    item
                )
            })
            h.getNameView().setOnClickListener(View.OnClickListener {
                if (!CommonUtils.isFastClickA(500) && listener != null) {
                    // On the add row a tap on the name reports onAddClass. On a class row the same
                    // tap reports onRemoveClass.
                    if (isAdd) {
                        listener!!.onAddClass(item)
                    } else listener!!.onRemoveClass(item)
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): VH {
        // The view type is ignored, because every row uses the same holder that VH's init builds.
        return VH(LinearLayout(context))
    }

    /**
     * Rebuilds the backing list instead of keeping the caller's list, so appending the add entry
     * never changes the caller's data. Null or empty input leaves only the add row.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setClasses(classes: List<ClassBean>?) {
        this.classes = ArrayList()
        if (classes != null && !classes.isEmpty()) {
            this.classes!!.addAll(classes)
        }
        val addBean = ClassBean()
        addBean.setAdd(true)
        this.classes!!.add(addBean)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ClassItemListener) {
        this.listener = listener
    }

    interface ClassItemListener {
        fun onClassViewClick(view: View, model: ClassBean)
        fun onAddClass(model: ClassBean)
        fun onRemoveClass(model: ClassBean)
    }

    /**
     * Builds one horizontal row with a weighted name view that fills the free width, followed by a
     * fixed-size out button with a stroked background.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        private val outButton: AppCompatTextView
        private val nameView: AppCompatTextView

        init {
            val paramsUtil: ParamsUtil = ParamsUtil.getLazyInstance()
            val createViewUtil: CreateViewUtil = CreateViewUtil.getInstance()
            val radius = paramsUtil.scaleWidth(4f)
            itemV.setOrientation(LinearLayout.HORIZONTAL)
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.getTypePlain(), itemV, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue()
            )

            //班级的名字
            nameView =
                createViewUtil.createSingleLineText(context, ThemeColors.colorTextGray, paramsUtil.scaleHeight(28f)
                    , TextUtils.TruncateAt.END,)
            nameView.setId(nameView.hashCode())
            // A width of 0 with weight 1 lets the name take whatever width the button leaves.
            paramsUtil.setLinearWeightParams(
                nameView,
                0,
                paramsUtil.getWrapContent(),
                1f,
            )
            itemV.addView(nameView)


            //移出班级按钮
            outButton =
                createViewUtil.createSingleLineText(context, ThemeColors.colorSlateLight, paramsUtil.scaleHeight(28f)
                    , TextUtils.TruncateAt.END)
            outButton.setId(outButton.hashCode())
            paramsUtil.applyRelativeLayoutParams(
                paramsUtil.getTypeLinear(), outButton,
                paramsUtil.getWidthPx(120f),
                paramsUtil.getHeightPx(52f),
                paramsUtil.getWidthPx(9f),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue(),
            )
            outButton.setTextColor(CommonUtils.createPressedColorList(ThemeColors.colorSlateLight, ThemeColors.colorSlate))
            outButton.setBackground(
                CommonUtils.createPressedDrawableWithStroke(
                    Color.WHITE, ThemeColors.colorMask, radius, paramsUtil.getWidthPx(
                        1f
                    ), ThemeColors.colorSlateLight, ThemeColors.colorSlate
                )
            )
            outButton.setText(context.getString(R.string.s_btn_out_class))
            outButton.gravity = Gravity.CENTER
            itemV.addView(outButton)
            // The button starts hidden, and onBindViewHolder shows it only for real class rows.
            outButton.setVisibility(View.GONE)
        }

        fun getOutButton() : AppCompatTextView {
            return outButton
        }


        fun getNameView() : AppCompatTextView{
            return nameView
        }


    }
}

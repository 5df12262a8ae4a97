/*
 * Shows a fixed list of four class rows that are built entirely in code and take no data source.
 * Every row gets the same name and course text; only the position decides the class line, its text
 * colour, the gender icon and the status icon. onCreateViewHolder creates a bare
 * BaseRelativeLayout, and ClassViewHolder lays out all child views once in its init block.
 * onBindViewHolder then only fills those views. A click on any row calls the single
 * OnItemClickListener with no arguments, so the listener cannot tell which row was tapped.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.Typeface
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.modulestu.R

/**
 * 班级列表
 */
class ClassListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * lateinit with no default. setItemClickListener must be called before the first row is
     * clicked, or the click handler throws UninitializedPropertyAccessException when it reads this
     * field.
     */
    private lateinit var itemClickListener: OnItemClickListener

    interface OnItemClickListener {
        /**
         * Takes no position or data, so every row reports the same event.
         */
        fun onItemClick()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemViewHolder only returns ClassViewHolder and there is a
        // single view type.
        bindItemViewHolder(holder as ClassViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    /**
     * parent and viewType are not used. The row view is created from the adapter's context, and
     * the holder's init block sizes it.
     */
    fun createItemViewHolder(parent: ViewGroup, viewType: Int): ClassViewHolder {
        val itemView = BaseRelativeLayout(context)
        return ClassViewHolder(itemView)
    }

    /**
     * Every branch sets the class text colour and both images, because holders are recycled and a
     * value from an earlier position would otherwise stay on screen. Position 0 gets gender_nan,
     * weifenban and an explicit ARGB class colour. Position 1 gets gender_nv and a transparent
     * colour resource instead of a status image. Positions 2 and 3 get gender_nv and yijieke.
     */
    fun bindItemViewHolder(vh: ClassViewHolder, position: Int) {
        vh.nameView.text = "王一凡"
        vh.courseView.text = "课程：爵士鼓集体课第一期  1/10"
        if (position == 0) {
            vh.classView.text = "班级：未分班"
            vh.genderView.setImageResource(R.drawable.gender_nan)
            vh.classView.setTextColor(0xFF6478DC.toInt())
            vh.statusView.setImageResource(R.drawable.weifenban)
        } else {
            vh.classView.text = "班级：爵士鼓周日12点"
            vh.classView.setTextColor(ColorPalette.colorTextGray)
            vh.genderView.setImageResource(R.drawable.gender_nv)
            if (position == 1) {
                vh.statusView.setImageResource(R.color.color_transparent)
            } else {
                vh.statusView.setImageResource(R.drawable.yijieke)
            }
        }
        // A new listener is attached on each bind and replaces the one set for the holder's
        // previous position.
        vh.itemView.setOnClickListener {
            itemClickListener.onItemClick()
        }
    }

    fun setItemClickListener(onItemClickListener: OnItemClickListener) {
        itemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int {
        // Fixed count. Positions run 0 to 3, so the else branch in bindItemViewHolder covers rows
        // 1, 2 and 3.
        return 4
    }

    /**
     * Declared inner so the init block can reach the adapter's context. The five views are created
     * once in init, and afterwards only their content changes. The private setters keep the
     * adapter from replacing them.
     */
    inner class ClassViewHolder(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {

        lateinit var nameView: AppCompatTextView
            private set

        lateinit var genderView: AppCompatImageView
            private set

        lateinit var statusView: AppCompatImageView
            private set

        lateinit var courseView: AppCompatTextView
            private set

        lateinit var classView: AppCompatTextView
            private set

        init {
            // All sizes below pass through ParamsUtil.scaleWidth or scaleHeight, so the figures
            // are design units converted by that utility.
            val params = ParamsUtil.instanceLazy
            val createUtil = CreateViewUtil.instanceLazy
            val map = hashMapOf<Int, Int>()

            // Fixed row height. The text lines below sit at their own fixed scaled offsets, so
            // changing this alone can clip them or leave a gap.
            val itemHeight = params.scaleHeight(223f).toInt()
            params.applyLayout(params.modePlain,
                    itemV,
                    params.matchParent,
                    itemHeight,
                    params.noMargin,
                    params.noMargin)

            //nameView
            nameView = createUtil.createSingleLineTextView(context,
                    ColorPalette.colorBlueGray,
                    params.scaleHeight(34f), TextUtils.TruncateAt.END)
            // The object's hash code serves as the view id, so genderView's RelativeLayout rules
            // can refer to nameView. It must be set before those rules are built.
            nameView.id = nameView.hashCode()
            // Caps the name width so that, for long names, the text is ellipsized at the end and
            // the gender icon to its right stays in the row.
            nameView.maxWidth = params.scaleWidth(520f).toInt()
            params.applyLayout(params.modeRelative, nameView,
                    params.wrapContent, params.wrapContent,
                    params.scaleWidth(30f).toInt(),
                    params.scaleHeight(40f).toInt())
            nameView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            itemV.addView(nameView)

            //genderView
            genderView = AppCompatImageView(context)
            genderView.id = genderView.hashCode()
            genderView.scaleType = ImageView.ScaleType.FIT_CENTER
            // The gender icon sits right of the name and is bottom-aligned with it, so it follows
            // the name's actual width.
            map[RelativeLayout.ALIGN_BOTTOM] = nameView.id
            map[RelativeLayout.RIGHT_OF] = nameView.id
            params.applyRelativeLayoutRules(genderView,
                    params.scaleWidth(31f).toInt(),
                    params.scaleWidth(31f).toInt(),
                    params.scaleWidth(17f).toInt(), params.noMargin,
                    params.noMargin, params.noMargin, map)
            itemV.addView(genderView)

            //statusView
            statusView = AppCompatImageView(context)
            statusView.id = statusView.hashCode()
            statusView.scaleType = ImageView.ScaleType.FIT_CENTER
            // Pins the status image to the parent's right edge.
            map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            params.applyRelativeLayoutRules(statusView,
                    params.scaleWidth(90f).toInt(),
                    params.scaleHeight(36f).toInt(),
                    params.noMargin, params.scaleHeight(46f).toInt(),
                    params.scaleWidth(50f).toInt(),
                    params.noMargin, map)
            itemV.addView(statusView)


            //courseView
            courseView = createUtil.createSingleLineTextView(context,
                    ColorPalette.colorTextGray,
                    params.scaleHeight(28f),
                    TextUtils.TruncateAt.END)
            courseView.id = courseView.hashCode()
            // The course and class lines are built the same way and differ only in one offset
            // value, 100 against 154.
            params.applyLayoutWithMargins(params.modeRelative,
                    courseView,
                    params.matchParent, params.wrapContent,
                    params.scaleWidth(30f).toInt(),
                    params.scaleHeight(100f).toInt(),
                    params.scaleWidth(50f).toInt(),
                    params.noMargin)
            itemV.addView(courseView)

            //classView
            classView = createUtil.createSingleLineTextView(context,
                    ColorPalette.colorTextGray,
                    params.scaleHeight(28f),
                    TextUtils.TruncateAt.END)
            classView.id = classView.hashCode()
            params.applyLayoutWithMargins(params.modeRelative,
                    classView,
                    params.matchParent, params.wrapContent,
                    params.scaleWidth(30f).toInt(),
                    params.scaleHeight(154f).toInt(),
                    params.scaleWidth(50f).toInt(),
                    params.noMargin)
            itemV.addView(classView)

            //分割线
            val itemDivider = View(context)
            // A plain View, one scaled unit tall, in the pale yellow palette colour;
            // ALIGN_PARENT_BOTTOM puts it at the row's bottom.
            itemDivider.setBackgroundColor(ColorPalette.colorPaleYellow)
            map[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            params.applyRelativeLayoutRules(itemDivider, params.matchParent, params.scaleHeight(1f).toInt(),
                    params.scaleWidth(30f).toInt(), params.noMargin, params.noMargin,
                    params.noMargin, map)
            itemV.addView(itemDivider)

        }
    }
}

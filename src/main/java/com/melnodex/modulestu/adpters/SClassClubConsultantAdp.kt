/*
 * Shows consultants as rows with an avatar, a name, a fixed caption and an action icon that may be
 * hidden. bindData sets the list together with a teacher id and a filter flag, and
 * onBindViewHolder uses those two values to decide per row whether the action icon shows. Tapping
 * the icon goes through handleItemClick, which returns early when CommonUtils.isFastClickA(500) is
 * true and otherwise passes the consultant to OnConsultantClickListener. Rows are built in code on
 * a RelativeLayout inside VH, with view ids taken from hash codes so the layout rules can point at
 * sibling views.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.image.ImageLoader2
import com.valtarex.model.NewClassDetailModel
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.views.BaseImageView
import com.melnodex.modulestu.R
import com.zalrabex.billing.utils.CommonUtils

class SClassClubConsultantAdp(private val context: Context) :
    RecyclerView.Adapter<SClassClubConsultantAdp.VH>() {
    /**
     * Null until bindData runs; null gives zero rows.
     */
    private var consultants: List<NewClassDetailModel.DataBean.ConsultantBean>? = null

    private var listener: OnConsultantClickListener? = null
    override fun getItemCount(): Int {
        return if (this.consultants == null) 0 else this.consultants!!.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (this.consultants == null || consultants!!.isEmpty()) return
        val itemData = this.consultants!![position]
        val id = itemData.id ?: ""
        // With filtering on, the icon hides only on the row whose id equals a non-empty teacherId
        // and shows on every other row; with filtering off it hides on all rows. For example,
        // teacherId "t1" hides it on consultant t1 only, while an empty teacherId shows it
        // everywhere.
        if (mIsFilterTeacherId) {
            if (teacherId.length > 0 && id == teacherId) {
                holder.actionView.visibility = View.GONE
            } else {
                holder.actionView.visibility = View.VISIBLE
            }
        } else {
            holder.actionView.visibility = View.GONE
        }
        val name = itemData.name
        holder.nameView.text = name ?: ""
        val headerImage = itemData.headerImage
        // A null image path becomes the empty string; the avatar's current width is passed as the
        // size, along with a placeholder resource.
        ImageLoader2.getInstanceLazy()
            .loadWithSize(
                this.context,
                holder.avatar,
                headerImage ?: "",
                holder.avatar.width,
                R.drawable.zhanwei_yuan_duo
            )
        // A new listener is set on every bind, capturing the item bound at that moment, so a
        // recycled row reports the consultant it currently shows.
        holder.actionView.setOnClickListener(View.OnClickListener { v ->
            handleItemClick(itemData, v)
        })
    }

    fun getContext(): Context {
        return this.context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(RelativeLayout(this.context))
    }

    fun setOnConsultantClickListener(listener: OnConsultantClickListener?) {
        this.listener = listener
    }

    /**
     * Places the avatar vertically centered at the start, the name beside it aligned with its top,
     * the caption below the name, and the action icon at the parent's end.
     */
    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        val avatar: ImageView
        val nameView: AppCompatTextView
        val actionView: ImageView

        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            val viewFactory = CreateViewUtil.getInstance()
            // This map is filled step by step and never cleared. Each view therefore gets every
            // rule added before it: nameView also keeps CENTER_VERTICAL, and statusView also keeps
            // ALIGN_TOP.
            val rules = HashMap<Int, Int>()
            paramsUtil.setViewSize(
                itemV,
                paramsUtil.matchParent, paramsUtil.getHeightPx(160f)
            )
            itemV.setBackgroundColor(Color.WHITE)
            this.avatar = ImageView(getContext())
            // The id lets later rules such as RIGHT_OF, ALIGN_TOP and BELOW refer to this view, so
            // it has to be set before those rules are added.
            avatar.setId(avatar.hashCode())
            rules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            paramsUtil.setRelativeRules(
                this.avatar, paramsUtil.getHeightPx(100f),
                paramsUtil.getHeightPx(100f), paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue,
                rules
            )
            this.avatar.setScaleType(ImageView.ScaleType.FIT_CENTER)
            itemV.addView(this.avatar)
            this.nameView = viewFactory.createSingleLineText(
                getContext(), ThemeColors.getColorBlue(),
                paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END
            )
            nameView.setId(nameView.hashCode())
            rules.put(RelativeLayout.ALIGN_TOP, avatar.getId())
            rules.put(RelativeLayout.RIGHT_OF, avatar.getId())
            rules.put(RelativeLayout.END_OF, avatar.getId())
            paramsUtil.setRelativeRules(
                this.nameView, paramsUtil.matchParent,
                paramsUtil.wrapContent, paramsUtil.getWidthPx(20f), paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, rules
            )
            itemV.addView(this.nameView)
            val statusView: TextView = viewFactory.createSingleLineText(
                context,
                ThemeColors.getColorTextGray(), paramsUtil.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            rules.put(RelativeLayout.BELOW, nameView.getId())
            rules.put(RelativeLayout.RIGHT_OF, avatar.getId())
            rules.put(RelativeLayout.END_OF, avatar.getId())
            paramsUtil.setRelativeRules(
                statusView, paramsUtil.matchParent,
                paramsUtil.wrapContent, paramsUtil.getWidthPx(21f),
                paramsUtil.getHeightPx(23f), paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue, rules
            )
            // The caption is constant and not changed on bind.
            statusView.setText("课程顾问")
            itemV.addView(statusView)
            this.actionView = BaseImageView(getContext())
            actionView.setId(actionView.hashCode())
            rules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            // Both the END and RIGHT forms are added so the icon sits at the end edge in either
            // layout direction.
            rules.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            paramsUtil.setRelativeRules(
                this.actionView, paramsUtil.getHeightPx(58f),
                paramsUtil.getHeightPx(50f), paramsUtil.undefinedValue, paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, rules
            )
            this.actionView.setScaleType(ImageView.ScaleType.FIT_CENTER)
            this.actionView.setImageResource(R.drawable.siliao)
            itemV.addView(this.actionView)
        }
    }

    /**
     * With these defaults, a fresh adapter filters with no teacher id, which would show the icon
     * on every row.
     */
    private var teacherId = ""
    private var mIsFilterTeacherId = true
    /**
     * Sets both filter inputs before swapping the list and refreshing, so the rebind sees all
     * three new values together.
     */
    fun bindData(
        consultant: List<NewClassDetailModel.DataBean.ConsultantBean>?,
        teacherId: String,
        isFilterTeacherId: Boolean
    ) {
        this.teacherId = teacherId
        mIsFilterTeacherId = isFilterTeacherId
        consultants = consultant
        notifyDataSetChanged()
    }

    private fun handleItemClick(itemData: NewClassDetailModel.DataBean.ConsultantBean, v: View) {
        // Returns without calling the listener whenever CommonUtils.isFastClickA(500) is true.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        if (listener != null) {
            listener!!.onConsultantClick(itemData)
        }
    }

    interface OnConsultantClickListener {
        /**
         * Receives the consultant bound to the row whose action icon was tapped.
         */
        fun onConsultantClick(consultant: NewClassDetailModel.DataBean.ConsultantBean)
    }
}

/*
 * Lists course items, each with a check icon the user can toggle. Selection lives in each bean's
 * isHave field (1 means selected). toggleItem flips that field in place and getSelectedPackIds
 * reads it back. After each toggle the optional SelectionListener is told, so the host can collect
 * the ids again. setItems replaces the list and rebinds every row.
 */
package mcom.jduo.adp

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.model.CourseSchoolCanUseList
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.brivotra.R

class SetKeJianAdp(mAct: AppCompatActivity) : RecyclerView.Adapter<SetKeJianAdp.VH>() {

  private  val activity=mAct
   

    /**
     * A fun interface, so callers can pass a lambda; it carries no data, and the host queries
     * getSelectedPackIds itself.
     */
    fun interface SelectionListener {
        fun onSelectionChanged()
    }

   
    private var items: List<CourseSchoolCanUseList.ListBean>? = null

  
    private var listener: SelectionListener? = null


  


    fun setSelectionListener(c: SelectionListener?) {
        this.listener = c
    }



    /**
     * Walks the list in order and collects packId for each bean with isHave == 1. Example: isHave
     * values 1,0,1 with ids a,b,c give [a, c]. An empty or null list gives an empty list.
     */
    fun getSelectedPackIds(): List<String> {
        val out = ArrayList<String>()
        if (!items.isNullOrEmpty()) {
            for (i in items!!.indices) {
                val b = items!![i]
                val selected = b.isHave == 1
                // A selected bean with a null packId adds an empty string rather than being
                // skipped.
                val id = b.packId ?: ""
                if (selected) out.add(id)
            }
        }
        return out
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(getActivity()))
    }

    fun getActivity(): AppCompatActivity {
        return activity
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        if (items == null || items!!.isEmpty()) return
        val bean = items!![position]
        vh.getNameText().setText(if (!TextUtils.isEmpty(bean.name)) bean.name else "")
        // The selected flag comes from the bean on each bind, so recycled holders show the current
        // item's state.
        vh.getCheckIcon().setSelected(bean.isHave == 1)
        val adp =this
        // The click listener is replaced on each bind, so a recycled holder always toggles the
        // bean now at its position.
        vh.itemView.setOnClickListener { v -> toggleItem(bean, vh, adp, v) }
    }

    /**
     * Mutates the bean itself, so the list passed to setItems holds the selection. The icon is
     * updated directly instead of through notifyItemChanged, and the listener fires only after the
     * state has changed.
     */
    private fun toggleItem(bean: CourseSchoolCanUseList.ListBean, vh: VH, adp: SetKeJianAdp, v: View?) {
        val nowSelected = bean.isHave == 1
        bean.isHave = if (nowSelected) 0 else 1
        vh.getCheckIcon().setSelected(!nowSelected)
        if (adp.listener != null) adp.listener!!.onSelectionChanged()
    }

    override fun getItemCount(): Int {
        return if (items != null) items!!.size else 0
    }

    fun setItems(data: List<CourseSchoolCanUseList.ListBean>?) {
        this.items = data
        notifyDataSetChanged()
    }

    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        private val sizer= ParamsUtil.getLazyInstance()
        private   val viewUtil=CreateViewUtil.getInstance()
        private lateinit var  checkIcon: AppCompatImageView
        private lateinit var  nameText: AppCompatTextView
      

        init {
            // Every row gets the same fixed height from sizer.getHeightPx(100f), applied to the
            // root below.
            val itemH = sizer.getHeightPx(100f)
            sizer.applyDefaultLayoutParams(sizer.getTypePlain(),itemV,sizer.getMatchParent(), itemH, sizer.getUndefinedValue(), sizer.getUndefinedValue())
            itemV.setOrientation(LinearLayout.HORIZONTAL)
            itemV.setGravity(Gravity.CENTER_VERTICAL)
            itemV.setBackgroundColor(0xFFFFFFFF.toInt())

            // 左选中图标
            checkIcon = AppCompatImageView(getActivity())
            sizer.applyDefaultLayoutParams(sizer.getTypeLinear(),checkIcon,sizer.getWidthPx(40f), sizer.getWidthPx(40f), sizer.getWidthPx(30f), sizer.getUndefinedValue())
            // The icon's drawable comes from createSelectedStateDrawable with the two drawables.
            // Only setSelected is called later, so whatever this drawable shows for each state
            // drives the look.
            checkIcon.setImageDrawable(
                viewUtil.createSelectedStateDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.quan_weixuan),
                    ContextCompat.getDrawable(getActivity(), R.drawable.yuan_yixuan)
                )
            )
            itemV.addView(checkIcon)

            // 名称
            nameText = viewUtil.createSingleLineText(getActivity(),0xFF505050.toInt(), sizer.scaleHeight(28f), TextUtils.TruncateAt.END)

            // Match-parent width after the fixed-size icon fills the rest of the row.
            // TruncateAt.END, set when the text was created, applies to long names.
            sizer.applyFullLayoutParams(sizer.getTypeLinear(),nameText,sizer.getMatchParent(), sizer.getMatchParent(),sizer.getWidthPx(20f), sizer.getUndefinedValue(), sizer.getWidthPx(30f), sizer.getUndefinedValue())
            nameText.setGravity(Gravity.CENTER_VERTICAL)
            itemV.addView(nameText)
        }

        fun getCheckIcon(): AppCompatImageView {
            return checkIcon
        }

        fun getNameText(): AppCompatTextView {
            return nameText
        }

    }


}

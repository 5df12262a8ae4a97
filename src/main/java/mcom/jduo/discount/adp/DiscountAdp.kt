/*
 * Shows discount entries in a RecyclerView with every row built in code. VH lays out a name, a red
 * badge of fixed width for the discount value, a one-line description and a right arrow inside a
 * RelativeLayout. Data arrives through setItems, which swaps the whole list and redraws, or
 * through appendItems, which adds to the end and reports only the inserted range. onBindViewHolder
 * turns disCountNumber into a one-decimal value and binds each row's tap to handleClick, which
 * forwards the item to the listener set through setOnItemClickListener.
 */
package mcom.jduo.discount.adp

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.model.DiscountListBean.ListBean
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R

class DiscountAdp(mContext: AppCompatActivity) : RecyclerView.Adapter<DiscountAdp.VH>() {
    /**
     * Stays null until setItems or appendItems supplies data; getItemCount and onBindViewHolder
     * treat null and empty the same way, as no rows.
     */
    private var items: MutableList<ListBean>? = null
    private var listener: OnItemClickListener?=null
    /**
     * Used both to create the row views and to look up the string resources while binding.
     */
    val context=mContext
    /**
     * Every child view is created and positioned once, in init, and onBindViewHolder only changes
     * the text of the three public text views.
     */
    inner class VH(itemView: RelativeLayout) : RecyclerView.ViewHolder(itemView) {
        private val helper = ParamsUtil.getInstance()
        private val viewFactory = CreateViewUtil.getInstance()
        lateinit var nameView: AppCompatTextView
        lateinit var valueView: AppCompatTextView
        lateinit var tipsView: AppCompatTextView
        private  lateinit var arrowView: AppCompatImageView
        init {
            val params = helper
            // Collects RelativeLayout rules for setRelativeRules; the same map is reused for the
            // arrow below.
            val lpMap = HashMap<Int, Int>()
            helper.applyDefaultLayoutParams(helper.typePlain, itemView, helper.matchParent, helper.getHeightPx(148f), helper.undefinedValue, helper.undefinedValue)
            itemView.setBackgroundColor(Color.WHITE)

                    nameView = viewFactory.createSingleLineText(context, 0xff505050.toInt(), params.scaleHeight(34f), null)
            // A non-default id is needed so the RIGHT_OF and END_OF rules below can anchor the
            // badge to this view.
            nameView.id=nameView.hashCode()
            params.applyDefaultLayoutParams(helper.typeRelative, nameView, helper.wrapContent, helper.wrapContent, helper.getWidthPx(30f), helper.getHeightPx(34f))
            itemView.addView(nameView)

                    valueView = viewFactory.createTextView(
                        context, Color.WHITE, params.scaleHeight(24f),
            1,null
        )
            lpMap[RelativeLayout.RIGHT_OF] = nameView.id
            lpMap[RelativeLayout.END_OF] = nameView.id

            params.setRelativeRules(valueView, helper.getWidthPx(77f), helper.getHeightPx(36f), helper.getWidthPx(3f), helper.getHeightPx(34f), helper.undefinedValue, helper.undefinedValue, lpMap)
            valueView.gravity = Gravity.CENTER
            valueView.background = CommonUtils.createPressedDrawable( 0xFFEC6F59.toInt() ,  0xFFEC6F59.toInt() , params.scaleWidth(4f)  )
            // The badge has a fixed width, so its text shrinks in steps of 1 px from
            // getHeightPx(24f) down to 9 px to fit, instead of being clipped.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(valueView, 9, helper.getHeightPx(24f), 1, TypedValue.COMPLEX_UNIT_PX);
            itemView.addView(valueView)
            tipsView=viewFactory.createSingleLineText(context,0xff9b9ba5.toInt(),params.scaleHeight(28f), TextUtils.TruncateAt.END)
            // One line, ellipsized at the end, so a long description cannot push the row past its
            // fixed height.
            helper.applyDefaultLayoutParams(helper.typeRelative, tipsView, helper.matchParent, helper.wrapContent, helper.getWidthPx(30f), helper.getHeightPx(90f),helper.getWidthPx(60f), helper.undefinedValue)
            itemView.addView(tipsView)
            arrowView = AppCompatImageView(context)
            arrowView.setImageResource(R.drawable.arrow_right)
            // The map still holds the RIGHT_OF and END_OF entries added for the badge, and these
            // parent-alignment rules are added on top for the arrow.
            lpMap.put(RelativeLayout.ALIGN_PARENT_END , RelativeLayout.TRUE)
            lpMap.put(RelativeLayout.ALIGN_PARENT_RIGHT , RelativeLayout.TRUE)
            lpMap.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            params.setRelativeRules(arrowView, helper.getWidthPx(26f), helper.getWidthPx(26f), params.undefinedValue, params.undefinedValue, helper.getWidthPx(30f), params.undefinedValue,lpMap)
            arrowView.setScaleType(ImageView.ScaleType.FIT_END);
            arrowView.setColorFilter(0xffafafaf.toInt());
            itemView.addView(arrowView);
        }
    }
    fun appendItems(list: List<ListBean?>?) {
        // A null or empty list returns before anything is created or notified.
        if (list.isNullOrEmpty()) return
        if (items == null) items = ArrayList<ListBean>()
        val before = items!!.size
        items!!.addAll(list as MutableList<ListBean> )
        // The new rows start at the old size: with 10 rows and 5 appended, positions 10 to 14 are
        // reported as inserted.
        notifyItemRangeInserted(before, list.size)
    }
    override fun getItemCount(): Int {
        // Returns 0 for both a null list and an empty one.
        return if (!items.isNullOrEmpty()) items!!.size else 0
    }
    override fun onBindViewHolder(holder: VH, position: Int) {
        if (items.isNullOrEmpty()) return
        val itemData = items!![position]
        holder.nameView.text=itemData.disCountName?:""
        val discountNumber = itemData.disCountNumber?:0L
        // The stored number is divided by ten and formatted with one decimal: 85 becomes "8.5" and
        // null becomes "0.0". The discount_zhe string is then appended.
        val discountStr: String = CommonUtils.formatWithPattern("0.0",discountNumber / 10.0 ) + context.getString(R.string.discount_zhe);
        holder.valueView.text=discountStr
        val  tips = itemData.tips?:""
        // The discount_shuoming label always comes first, so a null tips value shows the label
        // alone.
        val v=
            context.getString(R.string.discount_shuoming)+tips
        holder.tipsView.text=v
        // The listener is set again on every bind, so a reused row always reports the item it
        // currently shows.
        holder.itemView.setOnClickListener { v: View? -> handleClick(this,itemData, v) }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val cellV = RelativeLayout(context)
        return VH(cellV)
    }

    fun setItems(list: MutableList<ListBean?>?) {
        // Stores the caller's list itself rather than a copy, so later appendItems calls add to
        // that same list.
        this.items = list as MutableList<ListBean>?
        notifyDataSetChanged()
    }
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }
    private fun handleClick(adp: DiscountAdp, itemData: ListBean?, v: View?) {
        // When CommonUtils.isFastClickA(500) returns true, the tap is dropped and the listener is
        // not called.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        if (adp.listener != null) {
            // itemData always comes from onBindViewHolder, where it was read from the list, so the
            // non-null assertion holds for every bound row.
            adp.listener!!.onItemClick(itemData!!)
        }
    }
    interface OnItemClickListener {
        fun onItemClick(itemData: ListBean)
    }
}

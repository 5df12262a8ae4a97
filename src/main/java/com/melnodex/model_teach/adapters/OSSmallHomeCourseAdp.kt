/*
 * A RecyclerView adapter that lists OSSmallHomeCourseModel entries as fixed-height course rows.
 * setTypeList swaps in the caller's list and rebinds everything. onBindViewHolder copies the name,
 * type, count and price into the row's four texts. Each row is a TypeItem, a RelativeLayout
 * holding a vertically centred column with the title and a nested RelativeLayout. That nested
 * layout holds the type, count and price side by side, and a divider sits along the bottom. Rules
 * are added to one shared HashMap, so later views inherit earlier rules.
 */
package com.melnodex.model_teach.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.R
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_teach.models.OSSmallHomeCourseModel
import java.util.ArrayList
import java.util.HashMap

class OSSmallHomeCourseAdp(private val context: Context) :
    RecyclerView.Adapter<OSSmallHomeCourseAdp.TypeAdpVH>() {
    /**
     * Empty until setTypeList is called, which gives zero rows.
     */
    private var typeList: ArrayList<OSSmallHomeCourseModel> = ArrayList()

    class TypeAdpVH(itemView: TypeItem) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return typeList.size
    }

    fun setTypeList(typeList: ArrayList<OSSmallHomeCourseModel>) {
        // Keeps the reference, not a copy, and rebinds every row.
        this.typeList = typeList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TypeAdpVH, position: Int) {
        if (itemCount > 0) {
            val model = typeList.get(position)
            val item = holder.itemView as TypeItem
            item.titleTv.text = model.name
            item.typeTv.text = model.type
            // Plain string concatenation, so a count of 12 shows 课时12, and a null value would show
            // as "null".
            item.countTv.text = "课时" + model.count
            item.priceTv.text = "课程售价" + model.price
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeAdpVH {
        val p = ParamsUtil.instanceLazy
        val item = TypeItem(context)
        // Fixed row height of 168, scaled by height; the centred column and bottom divider are
        // placed inside it.
        p.setViewSize(item, p.matchParent, p.scaleHeight(168.toFloat()).toInt())
        return TypeAdpVH(item)
    }

    class TypeItem(context: Context) : BaseRelativeLayout(context) {
        lateinit var titleTv: BaseTextView
        lateinit var typeTv: BaseTextView
        lateinit var countTv: BaseTextView
        lateinit var priceTv: BaseTextView
        lateinit var lineV: View

        init {
            val p = ParamsUtil.instanceLazy
            // the rules map is shared, so each view also gets the rules added before it
            val paramsMap = HashMap<Int, Int>()
            val infoL = BaseLinearLayout(context)
            infoL.orientation = LinearLayout.VERTICAL
            // CENTER_VERTICAL goes in first, so infoL and every view built after it from this map
            // carry it.
            paramsMap.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            p.setRelativeRulesOnly(infoL, p.matchParent, p.wrapContent, paramsMap)
            addView(infoL)

            titleTv = BaseTextView(context)
            p.setLinearLayoutParams(
                titleTv,
                p.matchParent,
                p.wrapContent,
                p.scaleWidth(30.toFloat()).toInt(),
                p.undefinedValue,
                p.scaleWidth(30.toFloat()).toInt(),
                p.undefinedValue
            )
            p.setScaledTextStyle(titleTv, resources.getColor(R.color.color_50), 34f)
            titleTv.text = "测试"
            infoL.addView(titleTv)

            // Wrap-content box with scaled 30 side margins and a 20 gap below the title; it hosts
            // the three detail texts.
            val group = BaseRelativeLayout(context)
            p.setLinearLayoutParams(
                group,
                p.wrapContent,
                p.wrapContent,
                p.scaleWidth(30.toFloat()).toInt(),
                p.scaleHeight(20.toFloat()).toInt(),
                p.scaleWidth(30.toFloat()).toInt(),
                p.undefinedValue
            )
            infoL.addView(group)

            typeTv = BaseTextView(context)
            // Ids come from hashCode so the RIGHT_OF rules below can point at these views.
            typeTv.id = typeTv.hashCode()
            // No rules are set, so typeTv sits at the top-left of group and anchors the row of
            // texts.
            p.pLayoutParamsRelative(typeTv,p.wrapContent,p.wrapContent,p.undefinedValue,p.undefinedValue,p.undefinedValue,p.undefinedValue)
            p.setScaledTextStyle(typeTv, resources.getColor(R.color.color_9b9ba5), 28f)
            group.addView(typeTv)

            countTv = BaseTextView(context)
            countTv.id = countTv.hashCode()
            // countTv carries RIGHT_OF typeTv plus the CENTER_VERTICAL already in the map.
            paramsMap.put(RelativeLayout.RIGHT_OF, typeTv.id)
            p.setRelativeRulesOnly(countTv, p.wrapContent, p.wrapContent, paramsMap)
            p.setScaledTextStyle(countTv, resources.getColor(R.color.color_9b9ba5), 28f)
            group.addView(countTv)

            priceTv = BaseTextView(context)
            priceTv.id = priceTv.hashCode()
            // priceTv sits RIGHT_OF countTv and still carries CENTER_VERTICAL. Since group is
            // wrap_content, ALIGN_PARENT_RIGHT depends on how wide the other texts make it.
            paramsMap.put(RelativeLayout.RIGHT_OF, countTv.id)
            paramsMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            p.setRelativeRulesOnly(priceTv, p.wrapContent, p.wrapContent, paramsMap)
            p.setScaledTextStyle(priceTv, resources.getColor(R.color.color_9b9ba5), 28f)
            group.addView(priceTv)

            lineV = View(context)
            // The divider inherits every earlier rule, including RIGHT_OF countTv. countTv belongs
            // to group, not this layout.
            paramsMap.put(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE)
            // One scaled pixel high and full width, with a scaled 30 first offset, in the same
            // colour as the other lists' dividers.
            p.setRelativeRules(lineV,p.matchParent,p.scaleHeight(1f).toInt(),p.scaleWidth(30f).toInt(),p.undefinedValue,p.undefinedValue,p.undefinedValue,paramsMap)
            lineV.setBackgroundColor(resources.getColor(R.color.color_f1))
            addView(lineV)
        }
    }
}

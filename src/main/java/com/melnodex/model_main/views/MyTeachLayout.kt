/*
 * Builds a vertical block with a title line above a horizontal RecyclerView of fixed scaled height
 * 84, where each row is a rounded text pill showing a model's name. FMTAMyTeachAdp creates
 * MyTeachContentLayout rows and binds FMTAMyTeachModel.name into their itemTv. The adapter's list
 * starts as null, and getItemCount treats that as zero rows. Everything is built in init, so rv
 * and adapter are ready once the constructor returns.
 */
package com.melnodex.model_main.views

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.ChatDetailItemDecoration
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.model_main.R
import com.melnodex.model_main.models.FMTAMyTeachModel

class MyTeachLayout(context: Context) : BaseLinearLayout(context) {
    /**
     * Public, so callers can reach the RecyclerView after construction.
     */
    var rv: RecyclerView
    private var adapter: FMTAMyTeachAdp

    class FMTAMyTeachVH(itemView: MyTeachContentLayout) : RecyclerView.ViewHolder(itemView)

    /**
     * One pill: a horizontal LinearLayout sized 200 by 70 through ParamsUtil, holding a single
     * 180-by-70 TextView.
     */
    open class MyTeachContentLayout(context: Context) : BaseRelativeLayout(context) {
        var itemTv: TextView

        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            val contentLayout = LinearLayout(context)
            contentLayout.orientation = LinearLayout.HORIZONTAL
            paramsUtil.applyMixedScaledLayout(
                paramsUtil.TYPE_RELATIVE,
                contentLayout,
                200,
                70,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            this.addView(contentLayout)

            itemTv = TextView(context)
            paramsUtil.applyMixedScaledLayout(
                paramsUtil.TYPE_LINEAR,
                itemTv,
                180,
                70,
                20,
                paramsUtil.undefinedValue
            )
            // The text size is in raw pixels, taken from scaleHeight(28), so it scales with screen
            // height rather than with the user's font setting.
            itemTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28.0f))
            itemTv.setTextColor(resources.getColor(R.color.tch_adp_mt_item_c))
            itemTv.gravity = Gravity.CENTER
            // Keeps long names on one line inside the fixed 70-unit pill height.
            itemTv.setSingleLine()
            itemTv.text = ""
            val mbgFillColor = resources.getColor(R.color.tch_adp_mt_bg_c)
            val mbgStrokeColor = resources.getColor(R.color.tch_adp_mt_bgb_c)
            val corner = paramsUtil.scaleHeight(8.0f)
            // Fill and stroke colors with the same scaled 8-unit radius on all four corners and a
            // stroke width of scaleHeight(2).
            paramsUtil.setCustomBackground(
                itemTv,
                mbgFillColor,
                mbgStrokeColor,
                corner,
                corner,
                corner,
                corner,
                paramsUtil.scaleHeight(2.0f),
                false
            )
            contentLayout.addView(itemTv)
        }


    }


    open class FMTAMyTeachAdp(private val context: Context) : RecyclerView.Adapter<FMTAMyTeachVH>() {
        private var myTeachList: ArrayList<FMTAMyTeachModel>? = null
        /**
         * A null list counts as zero items, so RecyclerView never calls onBindViewHolder before a
         * list exists.
         */
        override fun getItemCount(): Int {
            return if (myTeachList != null) myTeachList!!.size else 0
        }

        override fun onBindViewHolder(vh: FMTAMyTeachVH, position: Int) {
            // The guard keeps the !! dereference below from running on a null list.
            if (itemCount > 0) {
                val model = myTeachList!![position]
                val mtItemCl: MyTeachContentLayout = vh.itemView as MyTeachContentLayout
                mtItemCl.itemTv.text = model.name
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FMTAMyTeachVH {
            val classifyLl = MyTeachContentLayout(context)
            return FMTAMyTeachVH(classifyLl)
        }

    }

    init {
        val paramsUtil = ParamsUtil.getLazyInstance()
        // Vertical orientation stacks the title above the list, in the order the views are added.
        this.orientation = LinearLayout.VERTICAL

        var mCalendarRl: TextView = TextView(context)
        paramsUtil.applyMixedScaledLayout(
            paramsUtil.TYPE_LINEAR,
            mCalendarRl,
            paramsUtil.matchParent,
            86,
            30,
            paramsUtil.undefinedValue
        )
        paramsUtil.setScaledTextStyle(mCalendarRl, resources.getColor(R.color.tch_adp_ug_title_c), 34.0f)
        mCalendarRl.setText(resources.getString(R.string.tch_adp_my_teach_name))
        // Centers the title text vertically within its 86-unit height.
        mCalendarRl.setGravity(Gravity.CENTER_VERTICAL)
        this.addView(mCalendarRl)

        rv = RecyclerView(context)
        paramsUtil.applyMixedScaledLayout(
            paramsUtil.TYPE_LINEAR,
            rv,
            paramsUtil.matchParent,
            84,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        val mLayoutManager: KLinearLayoutManager =
            KLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The object returned by setScrollEnabled(false) is what gets installed as the layout
        // manager, so that call must return a usable LayoutManager.
        rv!!.setLayoutManager(mLayoutManager.setScrollEnabled(false))
        adapter = FMTAMyTeachAdp(context)
        rv!!.setAdapter(adapter)
        this.addView(rv)
        rv!!.addItemDecoration(
            ChatDetailItemDecoration(
                paramsUtil.scaleWidth(10.0f).toInt(),
                0
            )
        )

    }
}

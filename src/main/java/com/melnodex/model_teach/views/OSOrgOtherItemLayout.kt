/*
 * Builds a card titled with a string resource that lists other schools by name. A 20-unit spacer
 * sits on top, and below it a rounded white card holds the title, a vertical RecyclerView and a
 * divider under the title. OrgOAdp keeps the list that setData passes in and binds each
 * school_info name to an OrgOItem row. The divider of the last row is hidden. As in the sibling
 * layouts, the rules map is shared and changed in place across children.
 */
package com.melnodex.model_teach.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.model_teach.R
import com.melnodex.model_teach.models.OrgSchoolItemModel

class OSOrgOtherItemLayout (context: Context): BaseRelativeLayout(context) {
    private var adapter: OrgOAdp
    var rv: RecyclerView
    init  {
        val params = ParamsUtil.getInstance()
        // the same rule map is reused for every child, so earlier rules carry over
        val rules = HashMap<Int, Int>()
        val tagOne = View(context)
        // The spacer needs an id so that the card's BELOW rule can refer to it.
        tagOne.id = tagOne.hashCode()
        params.setScaledRelativeRules(tagOne, ParamsUtil.getInstance().matchParent, 20,ParamsUtil.getInstance().undefinedValue, ParamsUtil.getInstance().undefinedValue,ParamsUtil.getInstance().undefinedValue,ParamsUtil.getInstance().undefinedValue,rules)
        addView(tagOne)
        val rootLp = BaseRelativeLayout(context)
        rules[RelativeLayout.BELOW] = tagOne.id
        params.setScaledRelativeRules(rootLp, params.matchParent, params.undefinedValue, 30,ParamsUtil.getInstance().undefinedValue, 30,ParamsUtil.getInstance().undefinedValue,rules)
        val scc = params.scaleHeight(8f)
        params.setCustomBackground(rootLp,resources.getColor(R.color.color_white),0,scc,scc,scc,scc,0f,false)
        addView(rootLp)
        val orgNameTv1 = BaseTextView(context)
        // The title row is 100 units tall with 30-unit side margins. The list and the divider both
        // use its id in BELOW rules.
        params.setScaledRelativeRules(orgNameTv1, params.matchParent, 100, 30,params.undefinedValue, 30,params.undefinedValue,rules)
        params.setScaledTextStyle(orgNameTv1, resources.getColor(R.color.color_50), 28f)
        orgNameTv1.text = resources.getString(R.string.os_detail_other)
        orgNameTv1.gravity = Gravity.CENTER_VERTICAL
        rootLp.addView(orgNameTv1)
        rv = RecyclerView(context)
        rv.id = rv.hashCode()
        rules[RelativeLayout.BELOW] = orgNameTv1.id
        params.setScaledRelativeRules(rv,params.matchParent,params.undefinedValue,params.undefinedValue, params.undefinedValue,params.undefinedValue,params.undefinedValue,rules)
        val kLayoutManager: KLinearLayoutManager = KLinearLayoutManager(context, LinearLayout.VERTICAL, false)
        // Rows are stacked vertically and scrolling stays on.
        rv.layoutManager = kLayoutManager.setScrollEnabled(true)
        adapter = OrgOAdp(context)
        rv.adapter = adapter
        rootLp.addView(rv)
        val lineStr = View(context)
        rules[RelativeLayout.BELOW] = orgNameTv1.id
        params.setScaledRelativeRules(lineStr, params.matchParent, 1, 20, params.undefinedValue, 20, params.undefinedValue,rules)
        lineStr.setBackgroundColor(resources.getColor(R.color.color_f1))
        rootLp.addView(lineStr)
    }
    /**
     * Hands the list to the adapter, which keeps a reference to it and redraws every row.
     */
    fun setData(userl: ArrayList<OrgSchoolItemModel>) {
        adapter.setItems(userl)
    }
    open class OrgOAdp(private val mContext: Context) : RecyclerView.Adapter<OrgOAdpVH>(){
        private var mInfoList: ArrayList<OrgSchoolItemModel>? = null
        fun setItems (userInfoList: java.util.ArrayList<OrgSchoolItemModel>){
            mInfoList = userInfoList
            notifyDataSetChanged()
        }
        /**
         * The itemCount guard stops !! from running before any list is set. The name uses a safe
         * call, so a null school_info shows null text instead of throwing.
         */
        override fun onBindViewHolder(holder: OrgOAdpVH, position: Int) {
            if ((itemCount > 0)) {
                val item = mInfoList!![position]
                val card: OrgOItem = holder.itemView as OrgOItem
                card.nameTv.text = item.school_info?.name
                // the last row hides its divider
                if (itemCount ==(position+1)){
                    card.line.visibility = View.INVISIBLE
                }else{
                    card.line.visibility = View.VISIBLE
                }
            }
        }
        /**
         * No layout params are set here, so the row's height comes from its own 100-unit spacer.
         */
        override fun onCreateViewHolder(parent: ViewGroup,viewType: Int): OrgOAdpVH {
            val card = OrgOItem(mContext)
            return OrgOAdpVH(card)
        }
        override fun getItemCount(): Int {
            return mInfoList?.size ?: 0
        }
    }
    /**
     * One school row: the 100-unit spacer fixes the height, a main-page label sits at the right,
     * the name fills the row, and a divider sits on the bottom edge.
     */
    class OrgOItem(context: Context) : BaseRelativeLayout(context) {
        var mpTv: BaseTextView
        var nameTv: BaseTextView
        var line: View
        init  {
            val params = ParamsUtil.getInstance()
            val rules = HashMap<Int, Int>()
            val tagOne = View(context)
            tagOne.id = tagOne.hashCode()
            params.setScaledRelativeRules(tagOne, params.matchParent, 100,ParamsUtil.getInstance().undefinedValue, ParamsUtil.getInstance().undefinedValue, ParamsUtil.getInstance().undefinedValue,params.undefinedValue,rules)
            addView(tagOne)
            mpTv = BaseTextView(context)
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            // A 44-unit label with a 28-unit top margin leaves 100 - 28 - 44 = 28 below it, so it
            // is centred vertically in the row.
            params.setScaledRelativeRules(mpTv, 120, 44, params.undefinedValue,28, 30,params.undefinedValue,rules)
            params.setScaledTextStyle(mpTv, resources.getColor(R.color.color_838CBA), 24f)
            mpTv.text = resources.getString(R.string.os_detail_mainpage)
            mpTv.gravity = Gravity.CENTER
            params.setCustomBackground(mpTv, resources.getColor(R.color.color_f8), 0, 0f, 0f, 0f, 0f, 0f, true)
            addView(mpTv)
            nameTv = BaseTextView(context)
            // The 180 right margin keeps the name clear of the label, which takes 30 + 120 = 150
            // units from the right.
            params.setScaledRelativeRules(nameTv, params.matchParent, 100, 30, params.undefinedValue, 180,
                params.undefinedValue,rules)
            params.setScaledTextStyle(nameTv, resources.getColor(R.color.color_50), 34f)
            nameTv.gravity = Gravity.CENTER_VERTICAL
            addView(nameTv)
            line = View(context)
            // ALIGN_BOTTOM on the 100-unit spacer puts the 1-unit divider on the row's bottom
            // edge. ALIGN_PARENT_RIGHT still carries over from earlier children.
            rules[RelativeLayout.ALIGN_BOTTOM] = tagOne.id
            params.setScaledRelativeRules(line, params.matchParent, 1, 20, params.undefinedValue, 20, params.undefinedValue,rules)
            line.setBackgroundColor(resources.getColor(R.color.color_f1))
            addView(line)
        }
    }
    class OrgOAdpVH(itemView: OrgOItem) : RecyclerView.ViewHolder(itemView)
}

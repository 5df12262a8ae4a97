/*
 * Builds a card that lists schools in a RecyclerView under a title row with an apply button. The
 * outer layout puts a 20-unit spacer on top and a rounded white card below it; the title, the
 * apply button, the list and a divider go inside the card. OrgSAdp holds the list that setData
 * passes in and binds each entry to an OrgSSItem row. Rows show a name, a role and, when a QR code
 * URL exists, a tappable icon that dispatches the item through CallBackUtil. Each init block fills
 * one HashMap of layout rules and keeps changing it, so later children get every rule set for
 * earlier ones unless a key is overwritten.
 */
package com.melnodex.model_teach.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.model_teach.R
import com.melnodex.model_teach.constants.EventConstants
import com.melnodex.model_teach.models.MineMechanismItemSchoolModel

/**
 * Public fields let owners change the title, react to the apply button or reach the list after
 * construction.
 */
class OSDetailOrgSchoolItemLayout(context: Context) : BaseRelativeLayout(context) {
    var titleTv: BaseTextView
    var applyTv: BaseTextView
    var rv: RecyclerView
    private var adapter: OrgSAdp
    init  {
        val params = ParamsUtil.getInstance()
        // the same rule map is reused for every child, so earlier rules carry over
        val rules = HashMap<Int, Int>()
        val tagOne = View(context)
        // Gives the spacer an id so that BELOW rules on later views can point to it.
        tagOne.id = tagOne.hashCode()
        params.setScaledRelativeRules(tagOne, ParamsUtil.getInstance().matchParent, 20,ParamsUtil.getInstance().undefinedValue, ParamsUtil.getInstance().undefinedValue,ParamsUtil.getInstance().undefinedValue,ParamsUtil.getInstance().undefinedValue,rules)
        addView(tagOne)
        // rounded white card holding the title, the apply button and the school list
        val rootLp = BaseRelativeLayout(context)
        rules[RelativeLayout.BELOW] = tagOne.id
        params.setScaledRelativeRules(rootLp, params.matchParent, params.undefinedValue, 30, params.undefinedValue, 30, params.undefinedValue, rules)
        // One scaled radius is used for all four corners of the card, so every corner rounds the
        // same.
        val scc = params.scaleHeight(8f)
        params.setCustomBackground(rootLp, resources.getColor(R.color.color_white), 0, scc, scc, scc, scc, 0f, false)
        addView(rootLp)
        titleTv = BaseTextView(context)
        params.setScaledRelativeRules(titleTv, ParamsUtil.getInstance().matchParent, 100, 30,ParamsUtil.getInstance().undefinedValue, 30,ParamsUtil.getInstance().undefinedValue,rules)
        params.setScaledTextStyle(titleTv, resources.getColor(R.color.color_50), 28f)
        titleTv.text = resources.getString(R.string.os_detail_school)
        titleTv.gravity = Gravity.CENTER_VERTICAL
        rootLp.addView(titleTv)
        applyTv = BaseTextView(context)
        rules[RelativeLayout.BELOW] = tagOne.id
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        // These sizes are scaled before the call, while the setScaledRelativeRules calls take raw
        // design values: 226 by 60, with a 20 top margin and a 30 right margin.
        params.setRelativeRules(applyTv, params.scaleHeight( 226f).toInt(), params.scaleHeight( 60f).toInt(), ParamsUtil.getInstance().undefinedValue, params.scaleHeight( 20f).toInt(), params.scaleWidth( 30f).toInt(), ParamsUtil.getInstance().undefinedValue, rules)
        params.setScaledTextStyle(applyTv, resources.getColor(R.color.color_868fbf), 26f)
        applyTv.text = resources.getString(R.string.os_detail_apply)
        applyTv.gravity = Gravity.CENTER
        // A zero fill and a stroke colour with a scaled width of 2 give the button an outline
        // only.
        params.setCustomBackground(applyTv,0, resources.getColor(R.color.color_868fbf),0f,0f,0f,0f,params.scaleHeight(2f),true)
        rootLp.addView(applyTv)
        rv = RecyclerView(context)
        // The list needs an id so that RelativeLayout rules can refer to it.
        rv.id = rv.hashCode()
        rules[RelativeLayout.BELOW] = titleTv.id
        params.setScaledRelativeRules(rv,params.matchParent,params.undefinedValue,ParamsUtil.getInstance().undefinedValue, ParamsUtil.getInstance().undefinedValue,ParamsUtil.getInstance().undefinedValue,ParamsUtil.getInstance().undefinedValue,rules)
        val kLayoutManager: KLinearLayoutManager = KLinearLayoutManager(context, LinearLayout.VERTICAL, false)
        // The manager lays rows out top to bottom, and setScrollEnabled(true) is passed through so
        // the list scrolls inside the card.
        rv.layoutManager = kLayoutManager.setScrollEnabled(true)
        adapter = OrgSAdp(context)
        rv.adapter = adapter
        rootLp.addView(rv)
        // The divider is added after the list, so where the two overlap it is drawn on top, just
        // below the title.
        val lineStr = View(context)
        rules[RelativeLayout.BELOW] = titleTv.id
        params.setScaledRelativeRules(lineStr, params.matchParent, 1, 20, params.undefinedValue, 20, params.undefinedValue,rules)
        lineStr.setBackgroundColor(resources.getColor(R.color.color_f1))

        rootLp.addView(lineStr)
    }
    /**
     * Keeps a reference to the caller's list, not a copy, and rebinds every row when setItems is
     * called. Later changes to that list appear only after another notify call.
     */
    open class OrgSAdp(private val mContext: Context) : RecyclerView.Adapter<OrgSAdpVH>(){
        private var mInfoList: ArrayList<MineMechanismItemSchoolModel>? = null
        fun setItems (userInfoList: java.util.ArrayList<MineMechanismItemSchoolModel>){
            mInfoList = userInfoList
            notifyDataSetChanged()
        }
        override fun onBindViewHolder(holder: OrgSAdpVH, position: Int) {
            // With no list set, getItemCount is 0, so this guard keeps the !! below from running
            // on null.
            if ((itemCount > 0)) {
                val item = mInfoList!![position]
                val card: OrgSSItem = holder.itemView as OrgSSItem
                card.nameTv.text = item.Name
                card.infoTv.text = item.RoleName
                // A null or empty URL hides the icon. Otherwise the icon is shown and a tap
                // dispatches osDetailClickAction with addRequestCode and the bound item. No
                // listener is set on the hidden path, so a recycled row can keep its earlier one
                // while it stays GONE.
                if (item.QrCodeUrl.isNullOrEmpty()) {
                    card.qcIv.visibility = View.GONE
                } else {
                    card.qcIv.visibility = View.VISIBLE
                    card.qcIv.setNoDoubleClick {
                        CallBackUtil.getInstanceLazy().dispatchMessage(EventConstants.osDetailClickAction, EventConstants.addRequestCode, 0, 0, item)
                    }
                }
            }
        }
        override fun getItemCount(): Int {
            return mInfoList?.size ?: 0
        }
        override fun onCreateViewHolder(parent: ViewGroup,viewType: Int): OrgSAdpVH {
            val card = OrgSSItem(mContext)
            // The scaled height of 167 matches the 167-unit spacer inside OrgSSItem, so the row
            // and its bottom divider line up.
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ParamsUtil.getInstance().scaleHeight( 167f).toInt())
            card.layoutParams = params
            return OrgSAdpVH(card)
        }
    }
    /**
     * Replaces the adapter's list with the one given here and redraws all rows.
     */
    fun setData(userl: ArrayList<MineMechanismItemSchoolModel>) {
        adapter.setItems(userl)
    }
    class OrgSAdpVH(itemView: OrgSSItem) : RecyclerView.ViewHolder(itemView)
    /**
     * Lays out one school row: the name at top 39, the role at top 98, and a QR icon and a
     * main-page label both at top 87 on the right. Because ALIGN_PARENT_RIGHT stays in the shared
     * rules map, the label and the divider are also right-aligned. The divider additionally gets
     * ALIGN_BOTTOM on the spacer, which puts it on the row's last line.
     */
    class OrgSSItem(context: Context) : BaseRelativeLayout(context) {
        var nameTv: BaseTextView
        var infoTv: BaseTextView
        var qcIv: BaseImageView
        var mpTv: BaseTextView
        var line: View
        init  {
            val params = ParamsUtil.getInstance()
            val rules = HashMap<Int, Int>()
            val tagOne = View(context)
            tagOne.id = tagOne.hashCode()
            params.setScaledRelativeRules(tagOne, params.matchParent, 167, params.undefinedValue, params.undefinedValue, params.undefinedValue, params.undefinedValue, rules)
            addView(tagOne)
            nameTv = BaseTextView(context)
            params.setScaledRelativeRules(nameTv, params.matchParent, params.wrapContent, 30, 39, 30, params.undefinedValue, rules)
            params.setScaledTextStyle(nameTv, resources.getColor(R.color.color_50), 34f)
            addView(nameTv)
            infoTv = BaseTextView(context)
            params.setScaledRelativeRules(infoTv, params.matchParent, params.wrapContent, 30, 98, 30, 0, rules)
            params.setScaledTextStyle(infoTv, resources.getColor(R.color.color_9b9ba5), 28f)
            addView(infoTv)
            qcIv = BaseImageView(context)
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            // The 180 right margin places the 44-unit icon left of mpTv, which takes 30 + 120 =
            // 150 from the right edge, so a 30-unit gap is left between them.
            params.setRelativeRules(qcIv, params.scaleHeight(44f).toInt(), params.scaleHeight(44f).toInt(), params.undefinedValue, params.scaleHeight(87f).toInt(), params.scaleWidth(180f).toInt(), params.undefinedValue, rules)
            qcIv.scaleType = ImageView.ScaleType.FIT_CENTER
            qcIv.setImageResource(R.drawable.dd_tch_erweima)
            addView(qcIv)
            mpTv = BaseTextView(context)
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            params.setScaledRelativeRules(mpTv, 120, 44, params.undefinedValue, 87, 30, params.undefinedValue, rules)
            params.setScaledTextStyle(mpTv, resources.getColor(R.color.color_838CBA), 24f)
            mpTv.text = resources.getString(R.string.os_detail_mainpage)
            mpTv.gravity = Gravity.CENTER
            params.setCustomBackground(mpTv, resources.getColor(R.color.color_f8), 0, 0f, 0f, 0f, 0f, 0f, true)
            addView(mpTv)
            line = View(context)
            rules[RelativeLayout.ALIGN_BOTTOM] = tagOne.id
            params.setScaledRelativeRules(line, params.matchParent, 1, 20, params.undefinedValue, 20, params.undefinedValue, rules)
            line.setBackgroundColor(resources.getColor(R.color.color_f1))
            addView(line)
        }
    }
}

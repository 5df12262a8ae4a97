/*
 * Binds a list of school records into RecyclerView rows that each show a bold title and one text
 * button, all built in code. setSchools stores the list and triggers a full rebind, and
 * getItemCount sizes the list from it. Each holder lays out its two views once in init, and
 * bindItem fills the title from the record's school_info and wires the button. A button tap hands
 * the listener the row position and that school_info.
 */
package com.melnodex.model_teach.adapters

import android.content.Context
import android.graphics.Typeface
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_teach.R
import com.melnodex.model_teach.models.SchoolListModel
import com.zalrabex.bl.utils.CommonUtils

class SchoolListAdapter2(mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context = mContext

    /**
     * Looked up on each tap rather than at bind time; while it is null, taps do nothing.
     */
    private var listener: SchoolClickListener? = null

    /**
     * Null and empty both give zero rows.
     */
    private var schools: MutableList<SchoolListModel.DataBean>? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemHolder is the only source of holders in this adapter.
        bindItem(holder as SchoolListItemHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    /**
     * parent and viewType are unused; every row is the same type and gets a new BaseRelativeLayout
     * on the adapter's context.
     */
    fun createItemHolder(parent: ViewGroup, viewType: Int): SchoolListItemHolder {
        val itemV = BaseRelativeLayout(context)
        val holder = SchoolListItemHolder(itemV)
        return holder
    }

    /**
     * The list is held by reference, not copied, and notifyDataSetChanged rebinds every visible
     * row.
     */
    fun setSchools(schools: MutableList<SchoolListModel.DataBean>?) {
        this.schools = schools
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        if (schools == null || schools!!.isEmpty()) {
            return 0
        }
        return schools!!.size
    }

    fun bindItem(vh: SchoolListItemHolder, position: Int) {
        // Repeats the getItemCount check so a missing list never reaches the index below.
        if (schools == null || schools!!.isEmpty()) {
            return
        }
        // When school_info is null the row is cleared and its button does nothing.
        val item = schools!![position].school_info
        if (item == null) {
            vh.nameText.text = ""
            vh.mainPageButton.setOnClickListener(null)
            return
        }
        val schoolName = item.name ?: ""
        val nickname = item.mechanism_nickname ?: ""
        // For example, mechanism_nickname "Ann" and name "North" give "Ann-North"; an empty
        // nickname gives "North"; a null name becomes empty, giving "Ann-".
        val title = if (nickname.length > 0) nickname + "-" + schoolName else schoolName
        vh.nameText.text = title
        // The lambda captures this position and school_info at bind time, so a tap reports the row
        // as it was when last bound.
        vh.mainPageButton.setOnClickListener { listener?.onSchoolClick(position, item) }
    }

    /**
     * Can be called before or after setSchools, since the bound lambda looks up the listener on
     * each tap.
     */
    fun setListener(listener: SchoolClickListener?) {
        this.listener = listener
    }

    inner class SchoolListItemHolder(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {

        lateinit var mainPageButton: AppCompatTextView
        lateinit var nameText: AppCompatTextView

        init {
            val params = ParamsUtil.getInstance()
            val views = CreateViewUtil.instanceLazy
            // the rule map is reused, so rules put for one view also apply to the later ones
            val rules = HashMap<Int, Int>()
            params.applyLayout(params.modePlain,
                                                  itemV,
                                                  params.matchParent,
                                                  params.wrapContent,
                                                  params.noMargin,
                                                  params.noMargin)
            itemV.setBackgroundColor(-1)

            // The literal is a Long in Kotlin, so toInt() is needed to get the signed ARGB Int
            // that the color APIs take.
            val textColor = 0xFF838CBA.toInt()
            mainPageButton = views.createSingleLineText(context, textColor, params.scaleHeight(24f), null)
            // The hashCode becomes the view id so nameText's LEFT_OF rule can refer to it.
            mainPageButton.id = mainPageButton.hashCode()
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, ViewGroup.LayoutParams.MATCH_PARENT)
            rules.put(RelativeLayout.ALIGN_PARENT_END, ViewGroup.LayoutParams.MATCH_PARENT)
            params.applyRelativeLayoutRules(mainPageButton, params.scaleHeightInt(120f), params.scaleHeightInt(44f), params.noMargin, params.scaleHeightInt(30f), params.scaleWidthInt(10f), params.scaleHeightInt(30f), rules)
            // The second color has the same RGB with alpha 0x99 instead of 0xFF; the background
            // pair follows the same pattern.
            mainPageButton.setTextColor(CommonUtils.createPressedColorStateList(textColor, 0x99838CBA.toInt()))
            mainPageButton.background = CommonUtils.createPressedBackground(0xFFF8F8F8.toInt(), 0x99F8F8F8.toInt(), params.scaleHeight(22f))
            mainPageButton.gravity = Gravity.CENTER
            mainPageButton.text = context.getString(R.string.os_detail_mainpage)
            itemV.addView(mainPageButton)

            nameText = views.createSingleLineText(context, ColorPalette.colorBlueGray, params.scaleHeight(34f), TextUtils.TruncateAt.END)
            nameText.id = nameText.hashCode()
            rules.put(RelativeLayout.ALIGN_PARENT_LEFT, ViewGroup.LayoutParams.MATCH_PARENT)
            rules.put(RelativeLayout.ALIGN_PARENT_START, ViewGroup.LayoutParams.MATCH_PARENT)
            // After these puts the map holds the button's right/end alignment, left/start
            // alignment and LEFT_OF the button; END truncation then shortens titles that do not
            // fit on the single line.
            rules.put(RelativeLayout.LEFT_OF, mainPageButton.id)
            params.applyRelativeLayoutRules(nameText, params.wrapContent,
                                        params.wrapContent, params.scaleWidthInt(10f), params.scaleHeightInt(32f), params.scaleWidthInt(10f), params.scaleHeightInt(32f), rules)
            nameText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            itemV.addView(nameText)
        }
    }


    /**
     * Gets the row position and the school_info, never the outer record.
     */
    interface SchoolClickListener {
        fun onSchoolClick(position: Int, info: SchoolListModel.DataBean.SchoolInfoBean)
    }
}

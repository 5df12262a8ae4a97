/*
 * Builds a white rounded card that holds a heading, an apply label on its right, a divider and a
 * vertical list of school rows. All of it is laid out in init through ParamsUtil, which is given
 * sizes either as raw numbers (the Scaled calls) or as pixels already converted with
 * scaleHeight/scaleWidth. OrgSAdp supplies the rows: it creates an OrgSSItem for each row through
 * OrgSAdpVH and copies each OrgSchoolItemModel's school name and leader into that row's two text
 * views. The list stays empty while the adapter's itemList is null.
 */
package com.melnodex.model_teach.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.model_teach.R
import com.melnodex.model_teach.models.OrgSchoolItemModel
import com.zalrabex.billing.utils.CommonUtils

class OSOrgSchoolItemLayout(context: Context) : BaseRelativeLayout(context) {
    lateinit var applyTv: BaseTextView
    lateinit var rv: RecyclerView
    private lateinit var adapter: OrgSAdp

    init {
        val paramsUtil = ParamsUtil.lazyInstance
        // One rule map is shared by every child below and is never cleared, so each layout call
        // also receives every key set earlier; for example rv and line still carry
        // ALIGN_PARENT_RIGHT from applyTv.
        val rule = HashMap<Int, Int>()

        val space = View(context)
        // A hashCode id gives the spacer a non-default id that RelativeLayout rules such as BELOW
        // can point at.
        space.id = space.hashCode()
        paramsUtil.setScaledRelativeRules(space,
            paramsUtil.MatchParent, 20,
            paramsUtil.UnDefined, paramsUtil.UnDefined, paramsUtil.UnDefined, paramsUtil.UnDefined,
            rule)
        this.addView(space)

        // The card sits below the 20-unit spacer and uses 30 in two of its offset slots, the same
        // values the heading and divider use.
        val privateSchoolParentLayout = BaseRelativeLayout(context)
        rule[RelativeLayout.BELOW] = space.id
        paramsUtil.setScaledRelativeRules(privateSchoolParentLayout,
            paramsUtil.MatchParent, paramsUtil.UnDefined, 30, paramsUtil.UnDefined, 30, paramsUtil.UnDefined,
            rule)
        // White fill, no second color, and the same 8 scaled height units for each of the four
        // corner values, so all corners match.
        paramsUtil.setCustomBackground(privateSchoolParentLayout, resources.getColor(R.color.color_white),
            0, paramsUtil.scaleHeight(8f),
            paramsUtil.scaleHeight(8f),
            paramsUtil.scaleHeight(8f),
            paramsUtil.scaleHeight(8f),
            0f, false)
        this.addView(privateSchoolParentLayout)

        val privateSchoolTv = BaseTextView(context)
        paramsUtil.setScaledRelativeRules(privateSchoolTv, paramsUtil.MatchParent, 100,
            30,
            paramsUtil.UnDefined, 30, paramsUtil.UnDefined,
            rule)
        paramsUtil.setScaledTextStyle(privateSchoolTv,
            resources.getColor(R.color.color_50),
            28f
        )
        privateSchoolTv.text = resources.getString(R.string.os_detail_school)
        privateSchoolTv.gravity = Gravity.CENTER_VERTICAL
        privateSchoolParentLayout.addView(privateSchoolTv)


        //机构申请
        applyTv = BaseTextView(context)
        // This key is reassigned to the same id, so the new ALIGN_PARENT_RIGHT key is the only
        // change for this view.
        rule[RelativeLayout.BELOW] = space.id
        rule[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        // Unlike the Scaled calls, this call gets pixels converted here: the 226x60 box and its
        // vertical offset use scaleHeight, and only the side offset uses scaleWidth.
        paramsUtil.setRelativeRules(applyTv, paramsUtil.scaleHeight(226f).toInt(),
            paramsUtil.scaleHeight(60f).toInt(), paramsUtil.UnDefined,
            paramsUtil.scaleHeight(20f).toInt(),
            paramsUtil.scaleWidth(30f).toInt(), paramsUtil.UnDefined,
            rule)
        paramsUtil.setScaledTextStyle(applyTv,
            resources.getColor(R.color.color_868fbf),
            26f
        )
        applyTv.text = resources.getString(R.string.os_detail_apply)
        applyTv.gravity = Gravity.CENTER
        // The color goes in the second color slot with a 2-unit width and true, the reverse of the
        // card's fill-only call.
        paramsUtil.setCustomBackground(applyTv, 0, resources.getColor(R.color.color_868fbf),
            0f, 0f, 0f, 0f,
            paramsUtil.scaleHeight(2f), true)
        privateSchoolParentLayout.addView(applyTv)

        rv = RecyclerView(context)
        rv.id = rv.hashCode()
        // Switching BELOW to the heading's id places the list under the heading, and
        // ALIGN_PARENT_RIGHT from the apply label is still in the map.
        rule[RelativeLayout.BELOW] = privateSchoolTv.id
        paramsUtil.setScaledRelativeRules(rv, paramsUtil.MatchParent, paramsUtil.UnDefined, paramsUtil.UnDefined,
            paramsUtil.UnDefined, paramsUtil.UnDefined, paramsUtil.UnDefined, rule)
        rv.layoutManager = KLinearLayoutManager(context, RecyclerView.VERTICAL, false).setAutoMeasure(true)
        adapter = OrgSAdp(context)
        rv.adapter = adapter
        privateSchoolParentLayout.addView(rv)

        val line = View(context)
        // This uses the same BELOW anchor as the list, so the 1-unit divider sits on the list's
        // top edge, and because it is added after rv it is drawn above it.
        rule[RelativeLayout.BELOW] = privateSchoolTv.id
        paramsUtil.setScaledRelativeRules(line, paramsUtil.MatchParent, 1,
            20, paramsUtil.UnDefined, 20, paramsUtil.UnDefined,
            rule)
        line.setBackgroundColor(resources.getColor(R.color.color_f1))
        privateSchoolParentLayout.addView(line)
    }

    open class OrgSAdp(private val context: Context) :
        RecyclerView.Adapter<OrgSAdpVH>() {
        /**
         * Null until assigned; getItemCount maps null to 0, so the RecyclerView asks for no rows
         * and onBindViewHolder is not reached.
         */
        private var itemList: ArrayList<OrgSchoolItemModel>? = null

        override fun getItemCount(): Int {
            return itemList?.size ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrgSAdpVH {
            val item = OrgSSItem(context)
            // Every row gets the fixed 167-unit height that OrgSSItem's spacer also uses, so the
            // row height does not depend on its text.
            item.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ParamsUtil.lazyInstance.scaleHeight(167f).toInt())
            return OrgSAdpVH(item)
        }

        override fun onBindViewHolder(holder: OrgSAdpVH, position: Int) {
            // itemCount is 0 whenever itemList is null, which is what keeps the !! below to a
            // non-null list.
            if (itemCount > 0) {
                val model: OrgSchoolItemModel = itemList!![position]
                val item = holder.itemView as OrgSSItem

                // school_info may be null, and the safe calls then set null text instead of
                // throwing.
                item.nameTv.text = model.school_info?.name
                item.infoTv.text = model.school_info?.leader
            }
        }

    }

    /**
     * Wraps an OrgSSItem, and onBindViewHolder casts itemView back to that type.
     */
    class OrgSAdpVH(itemView: OrgSSItem) : RecyclerView.ViewHolder(itemView)

    /**
     * One list row: name and info text on the left, an image and a labelled box on the right, and
     * a divider along the bottom.
     */
    class OrgSSItem(context: Context) : BaseRelativeLayout(context) {
        lateinit var nameTv: BaseTextView
        lateinit var infoTv: BaseTextView
        lateinit var qcIv: BaseImageView
        lateinit var mpTv: BaseTextView
        lateinit var line: View

        init {
            val paramsUtil = ParamsUtil.lazyInstance
            // This map is shared the same way as in the outer layout: qcIv, mpTv and line all get
            // ALIGN_PARENT_RIGHT, and line also gets ALIGN_BOTTOM.
            val rule = HashMap<Int, Int>()

            val space = View(context)
            space.id = space.hashCode()
            // This spacer sets the row's 167-unit height and is the anchor the bottom divider
            // aligns to.
            paramsUtil.setScaledRelativeRules(space,
                paramsUtil.MatchParent, 167,
                paramsUtil.UnDefined, paramsUtil.UnDefined, paramsUtil.UnDefined, paramsUtil.UnDefined,
                rule)
            this.addView(space)

            nameTv = BaseTextView(context)
            // Name and info put 39 and 98 in the same offset slot, which stacks them one above the
            // other inside the 167-unit row.
            paramsUtil.setScaledRelativeRules(nameTv,
                paramsUtil.MatchParent, paramsUtil.WrapContent,
                30, 39, 30, paramsUtil.UnDefined,
                rule)
            paramsUtil.setScaledTextStyle(nameTv,
                resources.getColor(R.color.color_50),
                34f
            )
            this.addView(nameTv)

            infoTv = BaseTextView(context)
            paramsUtil.setScaledRelativeRules(infoTv,
                paramsUtil.MatchParent, paramsUtil.WrapContent,
                30, 98, 30, 0,
                rule)
            paramsUtil.setScaledTextStyle(infoTv,
                resources.getColor(R.color.color_9b9ba5),
                28f
            )
            this.addView(infoTv)

            qcIv = BaseImageView(context)
            rule[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            // The image is sized with scaleHeight values, while mpTv passes the raw 44 and 87 to
            // the Scaled call; both use height 44 and 87 in the same slot, so the image and the
            // box line up on one row.
            paramsUtil.setRelativeRules(qcIv,
                paramsUtil.scaleHeight(44f).toInt(), paramsUtil.scaleHeight(44f)
                    .toInt(), paramsUtil.UnDefined,
                paramsUtil.scaleHeight(87f).toInt(),
                paramsUtil.scaleWidth(180f).toInt(), paramsUtil.UnDefined,
                rule)
            qcIv.scaleType = ImageView.ScaleType.FIT_CENTER
            qcIv.setBackgroundColor(CommonUtils.randomTransparentColor())
            this.addView(qcIv)

            mpTv = BaseTextView(context)
            rule[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            paramsUtil.setScaledRelativeRules(mpTv,
                120, 44, paramsUtil.UnDefined,
                87, 30, paramsUtil.UnDefined,
                rule)
            paramsUtil.setScaledTextStyle(mpTv,
                resources.getColor(R.color.color_838CBA),
                24f
            )
            mpTv.text = resources.getString(R.string.os_detail_mainpage)
            mpTv.gravity = Gravity.CENTER
            paramsUtil.setCustomBackground(mpTv, resources.getColor(R.color.color_f8),
                0, 0f, 0f, 0f, 0f, 0f, true)
            this.addView(mpTv)

            line = View(context)
            // Aligning the 1-unit divider to the spacer's bottom puts it on the row's bottom edge.
            rule[RelativeLayout.ALIGN_BOTTOM] = space.id
            paramsUtil.setScaledRelativeRules(line, paramsUtil.MatchParent, 1,
                20, paramsUtil.UnDefined, 20, paramsUtil.UnDefined,
                rule)
            line.setBackgroundColor(resources.getColor(R.color.color_f1))
            this.addView(line)
        }
    }

}

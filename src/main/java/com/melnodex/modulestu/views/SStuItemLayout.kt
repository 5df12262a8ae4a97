/*
 * Builds one white list section: a spacer, a header row with a label on the left and a count text
 * on the right, and under it a vertical RecyclerView with one row per student. The caller keeps
 * classTv to change the header text and sends students through updateClassList, which swaps the
 * adapter's list and rebinds every row. Each row shows the avatar, name, a line made from sex, age
 * and progress, and an icon on the right whose tap sends a callback message. A single rule map,
 * params, is passed through every relative-layout call in the constructor.
 */
package com.melnodex.modulestu.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.SStuClassModel
import com.melnodex.modulestu.constants.StuClassConstants
import com.zalrabex.bl.base.AppContext
import com.zalrabex.billing.utils.CommonUtils

class SStuItemLayout(context: Context) : BaseRelativeLayout(context) {

    /**
     * Public so the owner can reach the list view directly; the adapter it shows is also kept in
     * the private adapter field below.
     */
    lateinit var rv: RecyclerView
    private lateinit var adapter: OrgOAdp

    lateinit var classTv: TextView

    init {

        // Sizes go through pu's scaled helpers. The params map is created once and handed to every
        // setRelativeRules call in this constructor, including those inside addInfoRow.
        val pu = ParamsUtil.lazyInstance
        val params = HashMap<Int, Int>()

        // The spacer gets an id from hashCode only so that contentLL can point its BELOW rule at
        // it.
        val baseRLL1 = View(context).apply {
            id = hashCode()
        }
        pu.setScaledRelativeRules(baseRLL1, pu.matchParent, 20, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, params)
        this@SStuItemLayout.addView(baseRLL1)

        val contentLL = BaseLinearLayout(context)
        contentLL.apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        params[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        // BELOW puts the content column under the 20-unit spacer, which adds a gap at the top of
        // the section.
        params[RelativeLayout.BELOW] = baseRLL1.id
        pu.setRelativeRules(contentLL, pu.matchParent, pu.wrapContent, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, params)
        contentLL.setBackgroundColor(resources.getColor(R.color.color_white))
        this@SStuItemLayout.addView(contentLL)

        // Passing true adds the divider under the header row. The right-hand text view that comes
        // back becomes classTv, so the count text can be replaced later.
        val baseTv = addInfoRow(
            context, pu, params, contentLL,
            nameSize = pu.scaleHeight(34f),
            nameColor = resources.getColor(R.color.color_50),
            nameTxt = resources.getString(R.string.s_stu_setting_stutag),
            true,
            contentSize = pu.scaleHeight(28f),
            contentColor = resources.getColor(R.color.color_9b9ba5),
            contentTxt = "共"
        )
        classTv = baseTv

        rv = RecyclerView(context).apply {
            id = hashCode()
            pu.setLinearLayoutParams(this, pu.matchParent, pu.wrapContent, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue)
            val linearLayoutManager = KLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            layoutManager = linearLayoutManager.setScrollEnabled(true)
            // The labelled this is needed because, inside apply on a RecyclerView, a bare adapter
            // would mean the RecyclerView's own adapter property and not this layout's field.
            this@SStuItemLayout.adapter = OrgOAdp(context)
            setAdapter(this@SStuItemLayout.adapter)
        }
        contentLL.addView(rv)
    }

    /**
     * Appends one row to contentLL: a white RelativeLayout 100 scaled units high. It holds a name
     * text with a 30-unit left margin, a content text held to the right edge with a 30-unit right
     * margin, and an optional bottom divider. It returns the content text view so the caller can
     * change it.
     */
    fun addInfoRow(
        context: Context, pu: ParamsUtil, params: HashMap<Int, Int>, contentLL: BaseLinearLayout,
        nameSize: Float, nameColor: Int, nameTxt: String,
        showSpliteLine: Boolean,
        contentSize: Float, contentColor: Int, contentTxt: String
    ): BaseTextView {

        val baseRLL = RelativeLayout(context).also {
            pu.applyMixedScaledLayout(pu.typeLinear, it, pu.matchParent, 100, pu.undefinedValue, pu.undefinedValue)

            it.setBackgroundColor(resources.getColor(R.color.color_white))

            contentLL.addView(it)
        }

        val baseTv1 = BaseTextView(context).apply {
            pu.setRelativeRules(
                this,
                pu.wrapContent, pu.matchParent,
                pu.scaleWidth(30f).toInt(), pu.undefinedValue, pu.undefinedValue, pu.undefinedValue,
                params
            )
            pu.setTextStyle(this, nameColor, nameSize)
            text = nameTxt
            gravity = Gravity.CENTER

            baseRLL.addView(this)
        }

        // the rule map is shared, so rules added here also apply to the views laid out after this one
        val baseTv = BaseTextView(context).apply {
            pu.setRelativeRules(
                this,
                pu.wrapContent, pu.matchParent,
                pu.undefinedValue, pu.undefinedValue, pu.scaleWidth(30f).toInt(), pu.undefinedValue,
                params.also {
                    it[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                }
            )
            pu.setTextStyle(this, contentColor, contentSize)
            text = contentTxt
            gravity = Gravity.CENTER

            baseRLL.addView(this)
        }

        // The divider is 1 scaled unit high with a 30-unit left margin. ALIGN_PARENT_BOTTOM goes
        // into the map before the call so the line sits at the bottom of the row.
        if (showSpliteLine) {
            View(context).also {
                params[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
                pu.setRelativeRules(
                    it,
                    pu.matchParent, pu.scaleHeight(1f).toInt(),
                    pu.scaleWidth(30f).toInt(), pu.undefinedValue, pu.undefinedValue, pu.undefinedValue,
                    params
                )
                it.setBackgroundColor(resources.getColor(R.color.color_f1))

                baseRLL.addView(it)
            }
        }

        return baseTv
    }


    /** The class's students (the class settings page hands them in after each load or move) */
    fun updateClassList(list: ArrayList<SStuClassModel>) {
        adapter.setModels(list)
    }

    /**
     * Keeps no list until setModels is first called. Until then getItemCount reports 0, so no rows
     * are built or bound.
     */
    open class OrgOAdp : RecyclerView.Adapter<OrgOAdpVH> {
        private val context: Context
        private var models: ArrayList<SStuClassModel>? = null

        constructor(context: Context) {
            this.context = context
        }

        override fun onBindViewHolder(holder: OrgOAdpVH, i: Int) {
            val itemCount = itemCount

            // If itemCount is 0 nothing is bound. That is also the only case where models can be
            // null, which makes the models!! below sound.
            if (itemCount > 0) {
                val model = models!![i]
                val item = holder.itemView as OrgOItem

                item.nameTv.text = model.Name
                // A Sex value that parses to 1 picks the first label, and any other result picks
                // the second. For example "1" gives the first, and "2" gives the second.
                val sex = if (CommonUtils.parseIntSafe(model.Sex) == 1) "男" else "女"
                // Age and progress come straight from the model. For example, Age 8, Current 3 and
                // Max 10 give an age of 8 and progress 3/10.
                item.msgTv.text = "$sex / ${model.Age}岁     进度 ${model.Current}/${model.Max}"

                val path = model.HeaderImage
                // A null or empty path shows the round placeholder directly. Otherwise the loader
                // gets the path, the same placeholder and the avatar's current drawable.
                if (path.isNullOrEmpty()) {
                    item.headIv.setImageResource(com.valtarex.R.drawable.zhanwei_yuan_duo)
                } else {
                    ImageLoader2.getInstanceLazy().loadWithDrawablePlaceholder(
                        AppContext.mContext,
                        item.headIv,
                        path!!,
                        com.valtarex.R.drawable.zhanwei_yuan_duo,
                        item.headIv.drawable
                    )
                }
                // The listener is set again on each bind and captures i and model. A tap sends the
                // bound position, the adapter's current itemCount and that model under the
                // class-setting click event.
                item.msgTagIv.setNoDoubleClick {
                    CallBackUtil.getInstanceLazy()
                        .sendMessage(context, StuClassConstants.eventStuClassSettingClick, StuClassConstants.codeOther1007, i, this.itemCount, model)
                }
            }
        }

        /**
         * Keeps the caller's list itself rather than a copy. notifyDataSetChanged rebinds every
         * visible row.
         */
        fun setModels(list: ArrayList<SStuClassModel>) {
            models = list
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return if (models == null) 0 else models!!.size
        }

        /**
         * The viewType argument is ignored, so every row is a new OrgOItem.
         */
        override fun onCreateViewHolder(view: ViewGroup, i: Int): OrgOAdpVH {
            return OrgOAdpVH(OrgOItem(context))
        }
    }

    class OrgOAdpVH(itemView: OrgOItem) : RecyclerView.ViewHolder(itemView)


    /**
     * One student row: a 30-unit top spacer, then a box 100 units high with 30-unit side margins
     * that holds the avatar, the icon, and two text lines placed between them. A divider is added
     * at the end.
     */
    class OrgOItem(context: Context) : BaseRelativeLayout(context) {
        lateinit var btmV: View
        lateinit var headIv: ImageView
        lateinit var nameTv: TextView
        lateinit var msgTv: TextView
        lateinit var msgTagIv: BaseImageView


        init {
            val pu = ParamsUtil.lazyInstance

            val V1 = View(context).also {
                pu.applyMixedScaledLayout(pu.typeRelative, it, pu.matchParent, 30, pu.undefinedValue, pu.undefinedValue)
                this@OrgOItem.addView(it)
            }

            val baseRLL1 = BaseRelativeLayout(context).also {
                // The 30-unit top margin matches the spacer's height, so the box starts just below
                // the spacer without referencing it by id.
                val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, pu.scaleHeight(100f).toInt()).apply {
                    leftMargin = pu.scaleWidth(30f).toInt()
                    rightMargin = pu.scaleWidth(30f).toInt()
                    topMargin = pu.scaleHeight(30f).toInt()
                }
                it.layoutParams = lp
                this@OrgOItem.addView(it)
            }

            // The avatar and the icon get hashCode ids before the text views are built, because
            // the text views' RIGHT_OF and LEFT_OF rules read headIv.id and msgTagIv.id. Building
            // them in a different order would read uninitialised lateinit fields.
            ImageView(context).also {
                headIv = it
                it.id = it.hashCode()
                pu.applyParams(
                    pu.typeRelative, it, pu.scaleHeight(100f).toInt(), pu.scaleHeight(100f).toInt(), pu.undefinedValue, pu.undefinedValue
                )
                it.scaleType = ImageView.ScaleType.FIT_CENTER
                it.setImageResource(R.drawable.zhanwei_yuan_duo)

                baseRLL1.addView(it)
            }

            BaseImageView(context).also {
                msgTagIv = it
                it.id = it.hashCode()
                // The icon is square, 60 width-scaled units on each side, and sits on the right
                // edge of the box, centred vertically.
                it.layoutParams = RelativeLayout.LayoutParams(pu.scaleWidth(60f).toInt(), pu.scaleWidth(60f).toInt()).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }
                it.scaleType = ImageView.ScaleType.FIT_CENTER
                it.setImageResource(R.drawable.dd_c_tt_jianyuan)

                baseRLL1.addView(it)
            }

            TextView(context).also {
                nameTv = it
                it.id = it.hashCode()
                it.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // With no vertical rule, the name sits at the top of the box, between the
                    // avatar and the icon.
                    addRule(RelativeLayout.RIGHT_OF, headIv.id)
                    addRule(RelativeLayout.LEFT_OF, msgTagIv.id)
                    leftMargin = pu.scaleWidth(20f).toInt()
                }

                pu.setScaledTextStyle(it, resources.getColor(com.valtarex.R.color.color_50), 34f)

                baseRLL1.addView(it)
            }

            TextView(context).also {
                msgTv = it
                it.id = it.hashCode()
                it.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    addRule(RelativeLayout.RIGHT_OF, headIv.id)
                    addRule(RelativeLayout.LEFT_OF, msgTagIv.id)
                    // ALIGN_PARENT_BOTTOM puts the message line at the bottom of the 100-unit box,
                    // under the name.
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    leftMargin = pu.scaleWidth(20f).toInt()
                }

                pu.setScaledTextStyle(it, resources.getColor(com.valtarex.R.color.color_9b9ba5), 28f)

                baseRLL1.addView(it)
            }

            btmV = View(context).also {

                pu.applyMixedScaledLayout(pu.typeRelative, it, pu.matchParent, 1, pu.undefinedValue, 160)
                it.setBackgroundColor(resources.getColor(com.valtarex.R.color.color_f1))

                this@OrgOItem.addView(it)
            }
        }
    }

}

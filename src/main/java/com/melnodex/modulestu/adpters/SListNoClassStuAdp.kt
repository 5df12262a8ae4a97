/*
 * Backs a RecyclerView list of students who are not in a class, and builds each row's views in
 * code rather than from XML. Callers fill the list with setData, or grow and shrink it with addStu
 * and removeStu. Each change redraws the whole list through notifyDataSetChanged, and the two
 * mutators report the new size to the count listener. onBindViewHolder copies a student's name,
 * sex and age, avatar, category state and used/total quota into the row's views, and wires taps on
 * the name and on the add button to the listeners. The arrow flag is read at bind time, so
 * setArrowVisible only affects rows bound after it is called.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.image.ImageLoader2
import com.valtarex.model.SNoClassStuListModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils

/**
 * 学生无班级时单个学生
 *
 * @param context
 */
class SListNoClassStuAdp(val context: Context) : RecyclerView.Adapter<SListNoClassStuAdp.VH>() {

    /**
     * Null until setData or addStu supplies a list. setData stores the caller's list reference
     * itself, so later addStu and removeStu calls change that same list object.
     */
    private var dataList: MutableList<SNoClassStuListModel.DataBean>? = null
    private var countListener: OnCountChangeListener? = null
    private var itemListener: OnItemClickListener? = null
    /**
     * Read in onBindViewHolder to show or hide each row's arrow. The arrow is hidden by default.
     */
    private var arrowVisible = false

    /**
     * Appends to the end and creates the list on first use, then reports the new size through
     * onCountAdded before redrawing. There is no duplicate check, so adding the same id twice
     * gives two rows.
     */
    fun addStu(sds:SNoClassStuListModel.DataBean){
        if(dataList!=null){
            dataList!!.add(sds)
        }else{
            dataList = arrayListOf()
            dataList!!.add(sds)
        }
        if (countListener != null) {
            countListener!!.onCountAdded(dataList!!.size)
        }
        notifyDataSetChanged()
    }

    /**
     * Does nothing when the list is null or empty. A null id is compared as an empty one, so a
     * student with a null id matches any row whose id is also null.
     */
    fun removeStu(sds:SNoClassStuListModel.DataBean){
        if(dataList!=null){
            if(dataList!!.isEmpty()){
                return
            }
            val id = sds.id?:""
            // the last item with a matching id is removed
            var toBeRemove = -1
            // The loop never breaks, so for ids [a, b, a], removing a leaves toBeRemove at 2 and
            // the list becomes [a, b].
            for(i in 0 until dataList!!.size){
                val v = dataList!![i]
                val vId = v.id?:""
                if(id == vId){
                    toBeRemove = i
                }
            }
            if(toBeRemove != -1){
                dataList!!.removeAt(toBeRemove)
            }
            // Fires even when no row matched, and then carries the unchanged size.
            if (countListener != null) {
                countListener!!.onCountRemoved(dataList!!.size)
            }
            Logger.log("","removeStu size:"+dataList!!.size)
            notifyDataSetChanged()
        }
    }

    /**
     * Swaps the list reference without calling the count listener. Passing null empties the view,
     * because getItemCount then returns 0.
     */
    fun setData(list:MutableList<SNoClassStuListModel.DataBean>?){
        dataList = list
        notifyDataSetChanged()
    }

    fun setItemListener(listener: OnItemClickListener?) {
        this.itemListener = listener
    }

    fun setCountListener(listener: OnCountChangeListener?) {
        this.countListener = listener
    }

    fun setArrowVisible(visible: Boolean) {
        this.arrowVisible = visible
    }

    /**
     * onItemClick is fired from the row's add button, just before
     * OnItemClickListener.onCardClicked.
     */
    interface OnCountChangeListener {
        fun onItemClick(item: SNoClassStuListModel.DataBean?)
        fun onCountAdded(newCount: Int)
        fun onCountRemoved(newCount: Int)
    }

    interface OnItemClickListener {
        fun onNameClicked(item: SNoClassStuListModel.DataBean?)
        fun onCardClicked(item: SNoClassStuListModel.DataBean?)
    }

    /**
     * Every row starts as a bare RelativeLayout, and VH's init builds and attaches all its child
     * views, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(RelativeLayout(context))
    }

    override fun getItemCount(): Int = dataList?.size ?: 0

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Returning early on a null or empty list leaves the holder's views as they were.
        dataList ?: return
        if (dataList!!.isEmpty()) {
            return
        }
        val item = dataList!![position]
        val stuinfo: SNoClassStuListModel.DataBean.UserBean? = item.user

        // item.userName wins, and the user object's name fills in only when userName is null or
        // empty. Sex falls back the same way.
        var name = item.userName ?: ""
        var stusex = item.sex ?: ""
        // Without a user object, the sex/age text and the avatar keep whatever a previous bind put
        // into this recycled row.
        if (stuinfo != null) {
            val stuname = stuinfo.name ?: ""
            name = if ("" == name) {
                stuname
            } else {
                name
            }
            if ("" == stusex) {
                stusex = stuinfo.sex ?: ""
            }
            val finalsex = stusex
            val sex = if ("" == finalsex) {
                ""
            } else {
                ""
            }
            val age = stuinfo.age
            // Builds the "<sex> / <age>" line from the two values.
            val sexAge = "$sex / $age"
            holder.sexAgeText.text = sexAge
            val imagePath = stuinfo.headerImage.orEmpty()
            // The avatar's current width is passed as the load size. A newly created row that has
            // not been laid out yet reports a width of 0 here.
            ImageLoader2.getInstanceLazy().loadWithSize(context, holder.avatarView, imagePath, holder.avatarView.width, R.drawable.zhanwei_yuan_duo)
        }
        holder.nameText.text = name
        val categoryObj: SNoClassStuListModel.DataBean.CategoryBean? = item.categoryObj
        if (categoryObj != null) {
            val status = categoryObj.categoryStatus ?: ""
            // Only when this status check passes is the expire line shown, holding the formatted
            // stopEndTime, with 0 used when the time is missing. Otherwise the line is hidden,
            // which also clears it on a recycled row.
            if ("" == status) {
                val time = categoryObj.stopEndTime ?: 0L
                val expire = "" + CommonUtils.formatTimestamp(time, "") + ")"
                holder.expireText.visibility = View.VISIBLE
                holder.expireText.text = expire
            } else {
                holder.expireText.visibility = View.GONE
            }
        } else {
            holder.expireText.visibility = View.GONE
        }
        // Quota shows as used/total, for example 3/5. The text colour is chosen by whether used is
        // below, equal to or above total. With no account, both text and colour are left from the
        // previous bind.
        val account: SNoClassStuListModel.DataBean.AccountBean? = item.account
        if (account != null) {
            val total = account.totalNumber
            val used = account.usedNumber
            var quota = "" + used + "/" + total
            when {
                used < total -> {
                    quota = "" + used + "/" + total
                    holder.quotaText.setTextColor(-0x64645b)
                }
                used == total -> {
                    quota = "" + used + "/" + total
                    holder.quotaText.setTextColor(-0xe66ba)
                }
                used > total -> {
                    quota = "" + used + "/" + total
                    holder.quotaText.setTextColor(-0xdaa91)
                }
            }
            holder.quotaText.text = quota
        }
        if (arrowVisible) {
            holder.arrowView.visibility = View.VISIBLE
        } else {
            holder.arrowView.visibility = View.GONE
        }
        // Listeners are set again on every bind so that each lambda captures this row's current
        // item. A tap that isFastClickA(500) flags is ignored. itemListener is read at tap time,
        // so a listener set after binding still receives taps.
        holder.nameText.setOnClickListener { v -> if (!CommonUtils.isFastClickA(500)) { if (itemListener != null) { itemListener!!.onNameClicked(item) } } }
        // Calls countListener.onItemClick first and then itemListener.onCardClicked. Either
        // listener may be unset and is then skipped.
        holder.addLayout.setOnClickListener { v -> if (!CommonUtils.isFastClickA(500)) { if (countListener != null) { countListener!!.onItemClick(item) }; if (itemListener != null) { itemListener!!.onCardClicked(item) } } }
    }

    /**
     * Builds the row's fixed view tree once per holder. The class is inner so it can use the
     * adapter's context.
     */
    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {

        val avatarView: ImageView
        val sexAgeText: AppCompatTextView
        val nameText: AppCompatTextView
        val quotaText: AppCompatTextView
        val expireText: AppCompatTextView
        val arrowView: AppCompatImageView
        val addLayout: LinearLayout

        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            val createViewUtil = CreateViewUtil.getInstance()
            val rules = HashMap<Int, Int>()
            //root
            paramsUtil.setViewSize(itemV, paramsUtil.matchParent, paramsUtil.getHeightPx(159f))

            //imageview
            val LP_IMAGE = paramsUtil.typeRelative
            avatarView = ImageView(context)
            // Ids come from hashCode so that RelativeLayout rules can point at sibling views. Each
            // id is assigned before any rule that refers to it.
            avatarView.id = avatarView.hashCode()
            paramsUtil.applyDefaultLayoutParams(LP_IMAGE, avatarView, paramsUtil.getHeightPx(100f), paramsUtil.getHeightPx(100f), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(31.0f))
            avatarView.scaleType = ImageView.ScaleType.FIT_CENTER
            avatarView.setImageResource(R.drawable.zhanwei_yuan_duo)
            itemV.addView(avatarView)

            //name + icon
            val LP_LINEARNAME = paramsUtil.typeLinear
            val linearName = LinearLayout(context)
            linearName.id = linearName.hashCode()
            linearName.orientation = LinearLayout.HORIZONTAL
            linearName.gravity = Gravity.CENTER_VERTICAL
            // The name group sits to the right of the avatar and is top-aligned with it.
            rules[RelativeLayout.RIGHT_OF] = avatarView.id
            rules[RelativeLayout.ALIGN_TOP] = avatarView.id
            paramsUtil.setRelativeRules(linearName, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.getWidthPx(20f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, rules)
            itemV.addView(linearName)

            //text name
            nameText = createViewUtil.createSingleLineText(context,0xFF505050.toInt(), paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
            nameText.id = nameText.hashCode()
            nameText.setPadding(0, 0, 0, 0)
            nameText.setPaddingRelative(0, 0, 0, 0)
            nameText.includeFontPadding = false
            paramsUtil.applyDefaultLayoutParams(LP_LINEARNAME, nameText, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            linearName.addView(nameText)

            //icon
            arrowView = AppCompatImageView(context)
            arrowView.id = arrowView.hashCode()
            arrowView.scaleType = ImageView.ScaleType.FIT_CENTER
            // Arrow icon sits after the name inside the same horizontal group, so it moves with
            // the name's width.
            paramsUtil.applyDefaultLayoutParams(LP_LINEARNAME, arrowView, paramsUtil.getHeightPx(14f), paramsUtil.getHeightPx(26f), paramsUtil.getWidthPx(5f), paramsUtil.undefinedValue)
            arrowView.setImageResource(R.drawable.arrow_right)
            linearName.addView(arrowView)

            //text expire
            expireText = createViewUtil.createSingleLineText(context,0xFFF19946.toInt(), paramsUtil.scaleHeight(24f), TextUtils.TruncateAt.END)
            expireText.id = expireText.hashCode()
            // The expire label follows the name group and matches its top and bottom edges, so it
            // stays centred on the same line as the name.
            rules[RelativeLayout.RIGHT_OF] = linearName.id
            rules[RelativeLayout.END_OF] = linearName.id
            rules[RelativeLayout.ALIGN_TOP] = linearName.id
            rules[RelativeLayout.ALIGN_BOTTOM] = linearName.id
            paramsUtil.setRelativeRules(expireText, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.getWidthPx(5f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, rules)
            expireText.gravity = Gravity.CENTER_VERTICAL
            expireText.setPadding(0, 0, 0, 0)
            expireText.setPaddingRelative(0, 0, 0, 0)
            expireText.includeFontPadding = false
            itemV.addView(expireText)

            //text sex age
            sexAgeText = createViewUtil.createSingleLineText(context,0xFF9B9BA5.toInt(), paramsUtil.scaleHeight(28f), null)
            sexAgeText.id = sexAgeText.hashCode()
            rules[RelativeLayout.RIGHT_OF] = avatarView.id
            // The second line puts sex/age under the name group, next to the avatar.
            rules[RelativeLayout.BELOW] = linearName.id
            paramsUtil.setRelativeRules(sexAgeText, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.getWidthPx(21f), paramsUtil.getHeightPx(18f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, rules)
            itemV.addView(sexAgeText)

            //text quota
            quotaText = createViewUtil.createSingleLineText(context,0xFF9B9BA5.toInt(), paramsUtil.scaleHeight(28f), null)
            quotaText.id = quotaText.hashCode()
            // Quota sits to the right of the sex/age text and shares its top edge.
            rules[RelativeLayout.RIGHT_OF] = sexAgeText.id
            rules[RelativeLayout.ALIGN_TOP] = sexAgeText.id
            paramsUtil.setRelativeRules(quotaText, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, rules)
            itemV.addView(quotaText)

            //layout add
            val LP_LINEAR13 = paramsUtil.typeLinear
            addLayout = LinearLayout(context)
            addLayout.id = addLayout.hashCode()
            addLayout.orientation = LinearLayout.HORIZONTAL
            addLayout.gravity = Gravity.CENTER
            // The add button is pinned to the parent's right edge and centred vertically. The END
            // rule is added only on API 17 and above, the level that introduced ALIGN_PARENT_END.
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            paramsUtil.setRelativeRules(addLayout, paramsUtil.getWidthPx(180f), paramsUtil.getHeightPx(60f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.getWidthPx(30.0f), paramsUtil.undefinedValue, rules)
            // Pressed-state background with a rounded stroke, built from theme colours.
            addLayout.background = CommonUtils.createPressedDrawableWithStroke(-1, ThemeColors.colorMask,
                    paramsUtil.scaleHeight(30.0f), paramsUtil.getHeightPx(2f),ThemeColors.colorSlateLight, ThemeColors.colorSlate)
            itemV.addView(addLayout)
            //layout add + icon
            //imageview
            val LP_IMAGE3 = paramsUtil.typeLinear
            // Plus icon inside the add button, sized square, ahead of the label.
            val med = ImageView(context)
            med.scaleType = ImageView.ScaleType.FIT_CENTER
            paramsUtil.applyDefaultLayoutParams(LP_IMAGE3, med, paramsUtil.getHeightPx(24f), paramsUtil.getHeightPx(24f), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            med.setImageResource(R.drawable.dd_c_tt_jiahao)
            addLayout.addView(med)

            //text
            val text13 = createViewUtil.createSingleLineText(context,ThemeColors.colorSlateLight, paramsUtil.scaleHeight(26f), null)
            paramsUtil.applyDefaultLayoutParams(LP_LINEAR13, text13, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.getWidthPx(13f), paramsUtil.undefinedValue)
            // Label text comes from the s_stu_add string resource and sits after the icon with a
            // small left margin.
            text13.text = context.getString(R.string.s_stu_add)
            addLayout.addView(text13)
        }
    }
}

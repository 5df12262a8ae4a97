/*
 * Lists students in rows built in code: an avatar on the left, a name with an info line beside it,
 * and a blank spacer below. VH creates the views once, and onBindViewHolder merges fields of
 * SNoClassStuListModel.DataBean with its nested user object, then hands the avatar URL to
 * ImageLoader2. setStudents replaces the list and refreshes every row. The adapter takes no click
 * listener.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.image.ImageLoader2
import com.valtarex.model.SNoClassStuListModel
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.melnodex.modulestu.R

class SConfirmClassStuAdp(val context: Context) : RecyclerView.Adapter<SConfirmClassStuAdp.VH>() {

    /**
     * Builds a vertical row around a RelativeLayout; avatar, name and info are kept because bind
     * updates them.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        var avatarView: ImageView private set
        var nameView: AppCompatTextView private set
        var infoView: AppCompatTextView private set
        init {
            val paramsUtil = ParamsUtil.instanceLazy
            val createViewUtil = CreateViewUtil.instance
            val ruleMap = HashMap<Int, Int>()
            itemV.orientation = LinearLayout.VERTICAL
            paramsUtil.setViewSize(itemV, paramsUtil.matchParent, paramsUtil.wrapContent)
            val container = RelativeLayout(context).apply {
                paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, this, paramsUtil.matchParent,
                    paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
                itemV.addView(this)
            }
            // The avatar's id comes from its own hashCode so that nameView and infoView can be
            // placed to its right; it starts with the placeholder image, which bind also passes to
            // the loader.
            avatarView = ImageView(context).apply {
                id = hashCode()
                paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative, this, paramsUtil.getHeightPx(80f),
                    paramsUtil.getHeightPx(80f), paramsUtil.getWidthPx(15f), paramsUtil.undefinedValue)
                scaleType = ImageView.ScaleType.FIT_CENTER
                setImageResource(R.drawable.zhanwei_yuan_duo)
                container.addView(this)
            }
            nameView = createViewUtil.createSingleLineText(context, 0xFF505050.toInt(), paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END).apply {
                id = hashCode()
                ruleMap[RelativeLayout.RIGHT_OF] = avatarView.id
                ruleMap[RelativeLayout.ALIGN_TOP] = avatarView.id
                paramsUtil.setRelativeRules(this, paramsUtil.matchParent, paramsUtil.wrapContent,
                    paramsUtil.getWidthPx(20f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, ruleMap)
                container.addView(this)
            }
            // Unlike nameView, infoView is created with null for the truncation argument.
            infoView = createViewUtil.createSingleLineText(context, 0xFF9B9BA5.toInt(), paramsUtil.scaleHeight(28f), null).apply {
                id = hashCode()
                ruleMap[RelativeLayout.RIGHT_OF] = avatarView.id
                ruleMap[RelativeLayout.BELOW] = nameView.id
                paramsUtil.setRelativeRules(this, paramsUtil.wrapContent, paramsUtil.wrapContent,
                    paramsUtil.getWidthPx(21f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, ruleMap)
                container.addView(this)
            }
            // This spacer, getHeightPx(40f) high, is not stored and separates each row from the
            // next.
            View(context).apply {
                paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, this, paramsUtil.matchParent,
                    paramsUtil.getHeightPx(40f), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
                itemV.addView(this)
            }
        }

    }

    /**
     * Stored as given; null or empty gives zero rows.
     */
    private var students: List<SNoClassStuListModel.DataBean>? = null
    fun setStudents(list: List<SNoClassStuListModel.DataBean>?)  {
        students = list;
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(context))
    }

    override fun getItemCount() = students?.size?:0

    /**
     * Bind runs only when the list is non-empty, which getItemCount already implies, so position
     * is always below students.size here.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        if (!students.isNullOrEmpty()) {
            val item = students!![position]
            val userData = item.user
            // userName and sex on the item take priority; the nested user object fills them in
            // only when they are null or empty. For example, userName null with user.name "X"
            // shows "X".
            var name = item.userName?:""
            var sex = item.sex?:""
            // When user is null, infoView and the avatar are not assigned, so a reused holder
            // keeps whatever was bound there before; the name is still set below.
            if(userData!=null) {
                val name2 = userData.name?:""
                name = if(name.isEmpty()) name2 else name
                sex = if(sex.isEmpty()) userData.sex?:"" else sex
                val sexText= if(sex=="") "" else ""
                // The info line is the sex text, a slash, then user.age as a string template
                // renders it.
                val infoText = "$sexText / ${userData.age}"
                holder.infoView.text = infoText
                val urlHeader = userData.headerImage?:""
                // A missing header URL becomes an empty string, and the avatar's current width is
                // passed as the load size.
                ImageLoader2.instanceLazy.loadWithSize(context, holder.avatarView,urlHeader,holder.avatarView.width,R.drawable.zhanwei_yuan_duo)
            }
            holder.nameView.text = name
        }
    }


}

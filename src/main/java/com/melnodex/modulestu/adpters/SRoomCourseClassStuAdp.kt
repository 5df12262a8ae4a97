/*
 * Shows the students of a course class as rows built in code on a RelativeLayout: a square avatar
 * on the left, a one-line name to its right and an info line below the name. Assigning items
 * replaces the data and redraws every row. Binding sets the name, joins a sex part and the age
 * into the info line, and loads headerImage into the avatar. There is no click handling in this
 * adapter.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.HomeworkListStuModel

class SRoomCourseClassStuAdp(
    val context: Context
) : RecyclerView.Adapter<SRoomCourseClassStuAdp.VH>() {
    /**
     * Any assignment triggers notifyDataSetChanged. Changing the list in place does not.
     */
    var items: MutableList<HomeworkListStuModel.DataBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        private val helper = ParamsUtil.getInstance()
        private val cu: CreateViewUtil = CreateViewUtil.getInstance()

        val avatar: ImageView
        val nameText: AppCompatTextView
        val infoText: AppCompatTextView

        init {
            // One map is reused for both text views. The keys written for nameText are still in it
            // when infoText's rules are applied, and RIGHT_OF is rewritten with the same avatar
            // id.
            val ruleMap = HashMap<Int, Int>()
            helper.setViewSize(
                itemV,
                helper.matchParent,
                helper.getHeightPx(159f)
            )
            avatar = ImageView(context)
            // RelativeLayout rules refer to siblings by id, so each child needs an id. The
            // hashCode only has to differ from the others within this row.
            avatar.id = avatar.hashCode()
            helper.applyDefaultLayoutParams(
                helper.typeRelative,
                avatar,
                helper.getHeightPx(100f),
                helper.getHeightPx(100f),
                helper.getWidthPx(30f),
                helper.getHeightPx(31f)
            )
            avatar.scaleType = ImageView.ScaleType.FIT_CENTER
            avatar.setImageResource(R.drawable.zhanwei_yuan_duo)
            itemV.addView(avatar)

            // Placed to the right of the avatar and aligned with its top, so the name starts level
            // with the picture.
            nameText = cu.createSingleLineText(
                context,
                -0xafafb0,
                helper.scaleHeight(34f),
                TextUtils.TruncateAt.END
            )
            nameText.id = nameText.hashCode()
            ruleMap[RelativeLayout.RIGHT_OF] = avatar.id
            ruleMap[RelativeLayout.ALIGN_TOP] = avatar.id
            helper.setRelativeRules(
                nameText,
                helper.matchParent,
                helper.wrapContent,
                helper.getWidthPx(20f),
                helper.undefinedValue,
                helper.getWidthPx(130f),
                helper.undefinedValue,
                ruleMap
            )
            itemV.addView(nameText)
            infoText = cu.createSingleLineText(
                context,
                -0x64645b,
                helper.scaleHeight(28f),
                null
            )
            infoText.id = infoText.hashCode()
            ruleMap[RelativeLayout.RIGHT_OF] = avatar.id
            // BELOW nameText stacks the info line under the name, still to the right of the
            // avatar.
            ruleMap[RelativeLayout.BELOW] = nameText.id
            helper.setRelativeRules(
                infoText,
                helper.wrapContent,
                helper.wrapContent,
                helper.getWidthPx(21f),
                helper.getHeightPx(18f),
                helper.undefinedValue,
                helper.undefinedValue,
                ruleMap
            )
            itemV.addView(infoText)
        }
    }

    override fun getItemCount(): Int {
        // Unlike the other lists, this uses size directly, but an empty list still gives zero.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        // The guard avoids indexing into a null list.
        items?.takeIf { it.isNotEmpty() }?.apply {
            val it = this[position]
            vh.nameText.text = it.name ?: ""
            val sex = if (it.sex == "") "" else ""
            // The info line is the sex part, then " / ", then the age as string interpolation
            // renders it.
            val gradeAge = "$sex" + " / ${it.age}" + ""
            vh.infoText.text = gradeAge
            val iconUrl = it.headerImage ?: ""
            // On a holder not yet laid out, vh.avatar.width is 0, so the size passed here depends
            // on whether the row has been measured. The init placeholder drawable is passed again.
            ImageLoader2.getInstanceLazy()
                .loadWithSize(
                    context, vh.avatar, iconUrl, vh.avatar.width,
                    R.drawable.zhanwei_yuan_duo
                )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VH {
        // Each holder gets a new RelativeLayout, and the holder's init sets its size.
        val itemV = RelativeLayout(context)
        return VH(itemV)
    }
}

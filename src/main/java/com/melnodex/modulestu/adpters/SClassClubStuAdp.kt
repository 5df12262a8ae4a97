/*
 * Shows a list of club students as RecyclerView rows whose views are all built in code, with no
 * layout file. setData stores the list and redraws every row, and getItemCount and
 * onBindViewHolder both read that one field. setListener supplies the callback that the row's
 * three click targets report to. VH builds the view tree once per holder and keeps references to
 * the views that binding fills: avatar, name, status badge, info line and usage counter on the
 * left, and two action areas stacked on the right. Binding takes ids, name and status from each
 * item and its nested user, then sets text, colors, visibility and click handlers.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.Color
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
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.melnodex.modulestu.R
import com.zalrabex.billing.utils.CommonUtils

/**
 * The Context is kept because every view in VH is created with it, and the image loader in bind
 * also takes it.
 */
class SClassClubStuAdp(val context: Context) :
    RecyclerView.Adapter<SClassClubStuAdp.VH>() {

    /**
     * Null until setData is called; a null or empty list gives zero rows.
     */
    private var data: List<SNoClassStuListModel.DataBean>? = null
    /**
     * Optional; while it is null, taps pass the click filter but call nothing.
     */
    private var listener: ClubStudentActionListener? = null

    override fun onBindViewHolder(vh: VH, pos: Int) {
        // Reading the mutable field into a local lets Kotlin smart-cast it to non-null for the
        // checks and the index read below.
        val dataLocal = data
        if (dataLocal == null || dataLocal.isEmpty()) return
        val item = dataLocal[pos]
        // Fallbacks for null fields. The status fallback -1 is not 1, so a user whose status is
        // null shows the badge.
        val schoolIdDefault = ""
        val userIdDefault = ""
        val userStatusDefault = -1
        val namePreference = ""
        val userPojoDefault = ""
        // schoolId is used only by the onNameAction callback.
        val schoolId = item.schoolId ?: schoolIdDefault
        val user = item.user
        // These stay at their defaults when item.user is null, so the handlers then report an
        // empty userId and status -1.
        var userStatus = userStatusDefault
        var userId = userIdDefault
        // item.userName takes priority, and user.name replaces it only when it is null or empty;
        // for example, userName null and user.name "A" gives "A".
        var name = item.userName ?: namePreference
        var sex = item.sex ?: userPojoDefault
        user?.let {
            userId = it.id ?: userIdDefault
            userStatus = it.status ?: userStatusDefault
            // Status 1 hides the badge and any other value, including the -1 fallback, shows it.
            // VH creates the badge as GONE.
            if (userStatus == 1) {
                vh.badge.visibility = View.GONE
            } else {
                vh.badge.visibility = View.VISIBLE
            }
            val inName = it.name ?: namePreference
            if (name.isEmpty()) name = inName
            val inSex = it.sex ?: userPojoDefault
            if (sex.isEmpty()) sex = inSex
            // The info line is " / " followed by the age; for example, age 9 gives " / 9".
            val temp = (if (sex == "") "" else "") + " / " + "${it.age}"
            vh.infoView.text = temp
            val headerImage = it.headerImage ?: userPojoDefault
            // Passes the avatar's width as it is at bind time, which View reports as 0 on a holder
            // that has not been laid out yet, along with the placeholder drawable that VH also
            // shows at first.
            ImageLoader2.instanceLazy.loadWithSize(
                context, vh.avatar, headerImage, vh.avatar.width, R.drawable.zhanwei_yuan_duo
            )
        }
        // Set outside the user block, so the name from item.userName shows even when there is no
        // user.
        vh.nameView.text = name
        val account = item.account
        // The counter reads used/total in every branch, and only its color depends on the
        // comparison: 3/5 takes the below-total color, 5/5 the equal color and 6/5 the above-total
        // color.
        account?.let {
            val totalNumber = it.totalNumber
            val usedNumber = it.usedNumber
            var counter = "${usedNumber}/${totalNumber}"
            if (usedNumber < totalNumber) {
                counter = "${usedNumber}/${totalNumber}"
                vh.countView.setTextColor(0xFF9B9BA5.toInt())
            } else if (usedNumber == totalNumber) {
                counter = "${usedNumber}/${totalNumber}"
                vh.countView.setTextColor(0xFFF19946.toInt())
            } else if (usedNumber > totalNumber) {
                counter = "${usedNumber}/${totalNumber}"
                vh.countView.setTextColor(0xFFF2556F.toInt())
            }
            vh.countView.text = counter
        }

        // Handlers are attached again on each bind so that they close over this item's values. A
        // tap is forwarded only when CommonUtils.isFastClickA(500) returns false, and listener is
        // read at tap time. A tap on the left row area reports onSecondAction.
        vh.row.setOnClickListener {
            if (!CommonUtils.isFastClickA(500))
                listener?.onSecondAction(userId, userStatus)
        }
        // The upper right area reports onFirstAction with the same id and status as the row tap.
        vh.firstAction.setOnClickListener {
            if (!CommonUtils.isFastClickA(500))
                listener?.onFirstAction(userId, userStatus)
        }
        // The lower right area reports onNameAction with the school id and the resolved name
        // instead of the status.
        vh.secondAction.setOnClickListener {
            if (!CommonUtils.isFastClickA(500))
                listener?.onNameAction(schoolId, userId, name)
        }
    }

    /**
     * Every row has the same structure, so viewType is ignored; the root is an empty LinearLayout
     * that VH's init fills.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemV = LinearLayout(context)
        return VH(itemV)
    }

    /**
     * Keeps the given reference without copying it and redraws all rows. Later changes to that
     * list appear only after another setData or notify call.
     */
    fun setData(d: List<SNoClassStuListModel.DataBean>?) {
        data = d
        notifyDataSetChanged()
    }

    /**
     * Can be set before or after setData; handlers read the field when tapped, so a new listener
     * also applies to rows already on screen.
     */
    fun setListener(l: ClubStudentActionListener?) {
        listener = l
    }

    /**
     * Receives the events of the three click targets; userId is empty and userStatus is -1 when
     * the item had no user.
     */
    interface ClubStudentActionListener {
        fun onFirstAction(userId: String, userStatus: Int)
        fun onSecondAction(userId: String, userStatus: Int)
        fun onNameAction(schoolId: String, userId: String, names: String)
    }

    /**
     * A null list counts as zero rows, so binding is never asked for a position.
     */
    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    /**
     * itemV keeps LinearLayout's default horizontal orientation. It holds row, which has weight 1
     * and so takes the width that operationSp's wrapContent leaves. row holds the avatar and the
     * vertical tvGroupName, whose two lines are layout1 (name and badge) and layout2 (info and
     * counter). operationSp stacks firstAction above secondAction.
     */
    inner class VH constructor(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        lateinit var avatar: ImageView         //头像
            private set
        lateinit var nameView: AppCompatTextView  //名字
            private set
        lateinit var badge: AppCompatTextView
            private set
        lateinit var infoView: AppCompatTextView      //性别，年龄
            private set
        lateinit var countView: AppCompatTextView
            private set
        lateinit var firstAction: LinearLayout
            private set
        lateinit var secondAction: LinearLayout
            private set
        lateinit var row: LinearLayout
            private set

        init {
            val factory = ParamsUtil.getLazyInstance()
            val viewer = CreateViewUtil.getInstance()
            val rules: MutableMap<Int, Int> = HashMap()

            // Every row gets the same fixed height from getHeightPx(160f) and a white background.
            factory.applyDefaultLayoutParams(
                factory.typePlain,
                itemV,
                factory.matchParent,
                factory.getHeightPx(160f),
                factory.undefinedValue,
                factory.undefinedValue
            )
            itemV.setBackgroundColor(Color.WHITE)


            row = LinearLayout(context)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            // The final 1f is the weight that lets row stretch beside operationSp.
            factory.setLinearWeightLayoutParams(
                row, 0,
                factory.matchParent,
                factory.getWidthPx(30f),
                factory.undefinedValue,
                factory.undefinedValue,
                factory.undefinedValue,
                1f
            )
            itemV.addView(row)


            avatar =
                ImageView(context)
            avatar.id = avatar.hashCode()
            factory.setLinearLayoutParams(
                avatar,
                factory.getHeightPx(100f),
                factory.getHeightPx(100f),
                factory.undefinedValue,
                factory.undefinedValue,
                factory.undefinedValue,
                factory.undefinedValue
            )
            avatar.scaleType = ImageView.ScaleType.FIT_CENTER
            avatar.setImageResource(R.drawable.zhanwei_yuan_duo)
            row.addView(avatar)


            val tvGroupName = LinearLayout(context)
            tvGroupName.orientation = LinearLayout.VERTICAL
            tvGroupName.gravity = Gravity.CENTER_VERTICAL
            factory.setLinearLayoutParams(
                tvGroupName, factory.wrapContent,
                factory.matchParent,
                factory.getWidthPx(20f),
                factory.undefinedValue,
                factory.undefinedValue,
                factory.undefinedValue
            )
            row.addView(tvGroupName)


            val layout1 = LinearLayout(context)
            layout1.orientation = LinearLayout.HORIZONTAL
            layout1.gravity = Gravity.CENTER_VERTICAL
            factory.setLinearLayoutParams(
                layout1, factory.wrapContent,
                factory.wrapContent,
                factory.undefinedValue,
                factory.undefinedValue,
                factory.undefinedValue,
                factory.undefinedValue
            )
            tvGroupName.addView(layout1)

            // Single-line name that is cut off with an ellipsis at the end when it is too long.
            nameView =
                viewer.createSingleLineText(
                    context,
                    ThemeColors.colorBlue,
                    factory.scaleHeight(34f),
                    TextUtils.TruncateAt.END
                )
            nameView.id = nameView.hashCode()
            factory.setLinearLayoutParams(
                nameView, factory.wrapContent,
                factory.wrapContent,
                factory.undefinedValue,
                factory.undefinedValue,
                factory.undefinedValue,
                factory.undefinedValue
            )
            layout1.addView(nameView)


            badge =
                viewer.createSingleLineText(
                    context,
                    0xFF9B9BA5.toInt(),
                    factory.scaleHeight(20f),
                    null
                )
            badge.text = ""
            factory.setLinearLayoutParams(
                badge,
                factory.getWidthPx(90f),
                factory.getHeightPx(34f),
                factory.getWidthPx(13f),
                factory.undefinedValue,
                factory.undefinedValue,
                factory.undefinedValue
            )
            badge.background =
                CommonUtils.createPressedDrawableWithStroke(
                    0xfff8f8f8.toInt(),
                    0xfff8f8f8.toInt(),
                    factory.scaleHeight(17f),
                    factory.getWidthPx(2f),
                    0xfff1f1f1.toInt(),
                    0xfff1f1f1.toInt()
                )
            badge.gravity = Gravity.CENTER
            layout1.addView(badge)
            // Starts hidden and becomes visible only when bind sees a user whose status is not 1.
            badge.visibility = View.GONE


            val layout2 = LinearLayout(context)
            layout2.orientation = LinearLayout.HORIZONTAL
            layout2.gravity = Gravity.CENTER_VERTICAL
            factory.setLinearLayoutParams(
                layout2, factory.wrapContent,
                factory.wrapContent,
                factory.undefinedValue,
                factory.getHeightPx(23f),
                factory.undefinedValue,
                factory.undefinedValue
            )
            tvGroupName.addView(layout2)

            infoView =
                viewer.createSingleLineText(
                    context,
                    ThemeColors.colorTextGray,
                    factory.scaleHeight(28f),
                    TextUtils.TruncateAt.END
                )
            infoView.id = infoView.hashCode()
            factory.setLinearLayoutParams(
                infoView, factory.wrapContent,
                factory.wrapContent,
                factory.undefinedValue,
                factory.undefinedValue,
                factory.getWidthPx(30f),
                factory.undefinedValue
            )
            layout2.addView(infoView)

            // The counter sits after the info line on the same line; bind sets its text and color
            // from item.account.
            countView =
                viewer.createSingleLineText(
                    context,
                    ThemeColors.colorTextGray,
                    factory.scaleHeight(28f),
                    TextUtils.TruncateAt.END
                )
            countView.id = countView.hashCode()
            factory.setLinearLayoutParams(
                countView,
                factory.wrapContent,
                factory.wrapContent,
                factory.undefinedValue,
                factory.undefinedValue,
                factory.undefinedValue,
                factory.undefinedValue
            )
            layout2.addView(countView)


            // Added to itemV rather than row, so it sits right of the weighted row; END gravity
            // right-aligns its two children.
            val operationSp = LinearLayout(context)
            operationSp.orientation = LinearLayout.VERTICAL
            operationSp.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            factory.setLinearLayoutParams(
                operationSp, factory.wrapContent,
                factory.matchParent,
                factory.getWidthPx(10f),
                factory.undefinedValue,
                factory.getWidthPx(30f),
                factory.undefinedValue
            )
            itemV.addView(operationSp)


            // The upper tap target, holding a label and a tinted arrow; bind attaches its click
            // handler.
            firstAction = LinearLayout(context)
            firstAction.orientation = LinearLayout.HORIZONTAL
            firstAction.gravity = Gravity.CENTER_VERTICAL
            factory.setLinearLayoutParams(
                firstAction, factory.wrapContent,
                factory.wrapContent,
                factory.undefinedValue,
                factory.undefinedValue,
                factory.undefinedValue,
                factory.undefinedValue
            )
            operationSp.addView(firstAction)

            val replyCommentTv =
                viewer.createSingleLineText(
                    context,
                    0xFF868FBF.toInt(),
                    factory.scaleHeight(28f),
                    null
                )
            replyCommentTv.text = ""
            factory.applyDefaultLayoutParams(
                factory.typeLinear,
                replyCommentTv,
                factory.wrapContent,
                factory.wrapContent,
                factory.undefinedValue,
                factory.undefinedValue
            )
            firstAction.addView(replyCommentTv)

            val detailRightIv =
                AppCompatImageView(context)
            factory.applyDefaultLayoutParams(
                factory.typeLinear,
                detailRightIv,
                factory.getHeightPx(26f),
                factory.getHeightPx(26f),
                factory.getWidthPx(2f),
                factory.undefinedValue
            )
            detailRightIv.scaleType = ImageView.ScaleType.FIT_END
            detailRightIv.setImageResource(R.drawable.arrow_right)
            detailRightIv.setColorFilter(0xFF868FBF.toInt())
            firstAction.addView(detailRightIv)


            // The lower tap target, built the same way as firstAction, with a label and the same
            // tinted arrow.
            secondAction = LinearLayout(context)
            secondAction.orientation = LinearLayout.HORIZONTAL
            secondAction.gravity = Gravity.CENTER_VERTICAL
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            rules.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            factory.setLinearLayoutParams(
                secondAction, factory.wrapContent,
                factory.wrapContent,
                factory.undefinedValue,
                factory.getHeightPx(23f),
                factory.undefinedValue,
                factory.undefinedValue
            )
            operationSp.addView(secondAction)
            val viewBoxTv =
                viewer.createSingleLineText(
                    context,
                    0xFF868FBF.toInt(),
                    factory.scaleHeight(28f),
                    null
                )
            viewBoxTv.text = ""
            factory.applyDefaultLayoutParams(
                factory.typeLinear,
                viewBoxTv,
                factory.wrapContent,
                factory.wrapContent,
                factory.undefinedValue,
                factory.undefinedValue
            )
            secondAction.addView(viewBoxTv)
            // Same size, scaling and tint as detailRightIv, so both action rows look alike.
            val tvNameRight =
                AppCompatImageView(context)
            factory.applyDefaultLayoutParams(
                factory.typeLinear,
                tvNameRight,
                factory.getHeightPx(26f),
                factory.getHeightPx(26f),
                factory.getWidthPx(2f),
                factory.undefinedValue
            )
            tvNameRight.scaleType = ImageView.ScaleType.FIT_END
            tvNameRight.setImageResource(R.drawable.arrow_right)
            tvNameRight.setColorFilter(0xFF868FBF.toInt())
            secondAction.addView(tvNameRight)
        }
    }

}

/*
 * Shows a class's students as RecyclerView rows built entirely in code, each with an avatar, a
 * name, a gender/age line and one of three status views at the right. The caller assigns students,
 * which redraws the whole list. getItemCount and bindStudent both read that same list, and
 * bindStudent picks the visible status view from each bean's sign status. Tapping the visible
 * check-in or leave view flips the bean's status between 1 and 2 and rebinds only that row. The
 * status therefore lives in the model beans, not in the views, and survives recycling.
 */
package com.melnodex.modulestu.adpters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.UserInfoUtil
import com.valtarex.load_img.LoadImageUtils
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.ClassStuListModel
import com.zalrabex.bl.utils.CommonUtils

/**
 * 课堂学生签到列表
 */
class ClassStuListAdapter(val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Backing list for all rows; null and empty both mean no rows. Only reassigning the property
     * runs the setter, so adding to or removing from the same ArrayList in place needs a separate
     * notify call.
     */
    var students: ArrayList<ClassStuListModel.DataBean>? = null
        set(value) {
            field = value
            // Refreshes every row on each assignment, including when null is assigned, since the
            // adapter cannot tell which rows differ.
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because onCreateViewHolder only ever returns StudentViewHolder; there is
        // a single view type.
        bindStudent(holder as StudentViewHolder,i)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is passed on but not used, because every row has the same layout.
        return onCreateStudentViewHolder(parent,viewType)
    }

    fun onCreateStudentViewHolder(parent: ViewGroup, i: Int): StudentViewHolder {
        // Each holder gets a fresh BaseRelativeLayout whose children are all added in
        // StudentViewHolder's init, with no XML inflation.
        return StudentViewHolder(BaseRelativeLayout(mContext))
    }

    override fun getItemCount(): Int {
        // Returns 0 for both a null and an empty list, so bindStudent is never asked for a row
        // then.
        return if (null != students && students!!.isNotEmpty()) {
            students!!.size
        } else 0
    }

    @SuppressLint("SetTextI18n")
    fun bindStudent(vh: StudentViewHolder, c: Int) {
        // Repeats the null/empty check from getItemCount, so a bind on an empty list does nothing
        // instead of throwing.
        if (null != students && students!!.isNotEmpty()) {
            val bean = students!![c]

            // A null name becomes an empty string, so a recycled row never keeps the previous
            // student's name.
            vh.getName2().text = bean.name ?: ""

            // Builds e.g. "<gender text>/ 8 <sui_str>    " from the converted sex code, the age
            // and the unit string; a null sex is passed as an empty string.
            vh.getInfo().text = "${UserInfoUtil.getInstance().genderNumberToText(bean.sex?:"")}" +
                "/ ${bean.age} ${mContext.getString(R.string.sui_str)}    "

            // Exactly one of the three status views is made visible for each status. 1 shows the
            // check-in button, 2 shows the leave label, and every other value, including any unset
            // state, shows the absent label.
            when(bean.getSignStatus()){
                1->{
                    vh.leaveText.visibility = View.GONE
                    vh.checkInLayout.visibility = View.VISIBLE
                    vh.absentText.visibility = View.GONE
                }
                2->{
                    vh.leaveText.visibility = View.VISIBLE
                    vh.checkInLayout.visibility = View.GONE
                    vh.absentText.visibility = View.GONE
                }
                else->{
                    vh.absentText.visibility = View.VISIBLE
                    vh.leaveText.visibility = View.GONE
                    vh.checkInLayout.visibility = View.GONE
                }
            }
            // A new listener is set on every bind, replacing the one from the row's previous
            // student. It captures this bean and position c, so a tap changes that model object
            // and redraws only row c.
            vh.checkInLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Taps that CommonUtils reports as too frequent for the 500 argument are
                    // dropped, so a double tap does not flip the status twice.
                    if (!CommonUtils.isClickTooFrequent(500)) {
                        // Tapping check-in (status 1) sets status 2, so after the rebind the leave
                        // label shows in its place.
                        bean.setSignStatus( 2)
                        notifyItemChanged(c)
                    }
                }
            })

            // The reverse of the check-in listener: tapping the leave label (status 2) sets status
            // 1 and shows check-in again. The absent label gets no listener, so status values
            // other than 1 and 2 can't be changed from here.
            vh.leaveText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!CommonUtils.isClickTooFrequent(500)) {
                        bean.setSignStatus( 1)
                        notifyItemChanged(c)
                    }
                }

            })

            // The avatar is loaded last from headerImage through LoadImageUtils, into the view
            // that init preset with the placeholder drawable.
            LoadImageUtils.instance.loadPlaceholderImage(mContext, vh.getAvatar(), bean.headerImage)
        }

    }

    /**
     * Inner class so that init can use the adapter's mContext. It builds the whole row once per
     * holder, and bindStudent later only changes texts, visibility, listeners and the avatar.
     */
    inner class StudentViewHolder(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {
        /**
         * Name, info and avatar are private behind getters, while the three status views are
         * public vals that bindStudent toggles directly.
         */
        private var avatarView: AppCompatImageView
        private var nameText: AppCompatTextView
        private var infoText: AppCompatTextView
        val checkInLayout:BaseLinearLayout
        val leaveText:AppCompatTextView
        val absentText:AppCompatTextView



        init {
            val paramsUtil = ParamsUtil.getInstanceLazy()
            val createView = CreateViewUtil.getInstanceLazy()
            // 布局规则,所有子 View 共用
            val rules = HashMap<Int, Int>()

            // Row height is 160 scaled units, and the avatar and status views below are sized
            // against it.
            paramsUtil.applyLayout(paramsUtil.modePlain, itemV,
                paramsUtil.matchParent, paramsUtil.scaleHeightInt(160.0f),
                paramsUtil.noMargin, paramsUtil.noMargin)


            //学生头像
            avatarView = AppCompatImageView(mContext)
            // RelativeLayout rules refer to siblings by id, so each view that other views point to
            // gets a runtime id from its hashCode.
            avatarView.id = avatarView.hashCode()
            // The avatar is 100 by 100 scaled units. Its second margin, scaled by height, is 30,
            // leaving 160 - 30 - 100 = 30 below, so it sits centred in the row.
            paramsUtil.applyLayout(paramsUtil.modeRelative,
                avatarView,
                paramsUtil.scaleHeightInt(100.0f),
                paramsUtil.scaleHeightInt(100.0f),
                paramsUtil.scaleWidthInt(30.0f), paramsUtil.scaleHeightInt(30.0f))
            avatarView.scaleType = ImageView.ScaleType.CENTER_CROP
            avatarView.setImageResource(R.drawable.zhanwei_yuan_duo)
            itemV.addView(avatarView)

            //学生名字
            nameText = createView.createSingleLineTextView(mContext,
                ColorPalette.getColorBlueGray(), paramsUtil.scaleHeight(34.0f),
                TextUtils.TruncateAt.END)
            nameText.id = nameText.hashCode()
            // Name and info both sit right of the avatar and differ only in their height-scaled
            // offsets, 30 versus 90, which stack them vertically.
            rules[RelativeLayout.RIGHT_OF] = avatarView.id
            paramsUtil.applyRelativeLayoutRules(nameText,
                paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.scaleWidthInt(20.0f), paramsUtil.scaleHeightInt(30.0f),
                paramsUtil.scaleWidthInt(213.0f), paramsUtil.noMargin,
                rules)
            itemV.addView(nameText)


            //性别/年龄
            infoText = createView.createSingleLineTextView(mContext,
                ColorPalette.getColorTextGray(), paramsUtil.scaleHeight(28.0f),
                TextUtils.TruncateAt.END)
            infoText.id = infoText.hashCode()
            rules[RelativeLayout.RIGHT_OF] = avatarView.id
            paramsUtil.applyRelativeLayoutRules(infoText,
                paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.scaleWidthInt(20.0f), paramsUtil.scaleHeightInt(90.0f),
                paramsUtil.scaleWidthInt(213.0f), paramsUtil.noMargin,
                rules)
            itemV.addView(infoText)
            //到堂
            checkInLayout = BaseLinearLayout(mContext)
            checkInLayout.id = checkInLayout.hashCode()
            checkInLayout.orientation = LinearLayout.HORIZONTAL
            checkInLayout.gravity = Gravity.CENTER
            // ALIGN_PARENT_END exists only from API 17, so it is added there, while
            // ALIGN_PARENT_RIGHT is always set for older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            // The check-in, leave and absent views all get the same right-aligned, vertically
            // centred slot with a 180-wide box and a 30 width-scaled margin, so showing one and
            // hiding the others swaps them in place.
            paramsUtil.applyRelativeLayoutRules(checkInLayout,
                paramsUtil.scaleHeightInt(180.0f),
                paramsUtil.scaleHeightInt(60.0f),
                paramsUtil.noMargin,
                paramsUtil.noMargin, paramsUtil.scaleWidthInt(30.0f), paramsUtil.noMargin, rules)
            itemV.addView(checkInLayout)
            // All three status views start GONE, and bindStudent shows exactly one of them.
            checkInLayout.visibility = View.GONE
            // 对勾
            val checkInIcon = AppCompatImageView(mContext)
            // The icon and label go inside the horizontal checkInLayout, so they use linear rather
            // than relative layout params.
            var mode = paramsUtil.modeLinear
            paramsUtil.applyLayout(mode,
                checkInIcon,
                paramsUtil.scaleHeightInt(21.0f),
                paramsUtil.scaleHeightInt(17.0f),
                paramsUtil.noMargin, paramsUtil.noMargin)
            checkInIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            checkInIcon.setImageResource(R.drawable.duigou_qiandao)
            checkInLayout.addView(checkInIcon)

            //到堂 text
            val checkInText = createView.createSingleLineTextView(mContext,
                ColorPalette.getColorTextGray(), paramsUtil.scaleHeight(26.0f),
                TextUtils.TruncateAt.END)
            mode = paramsUtil.modeLinear
            paramsUtil.applyLayout(mode, checkInText,
                paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.scaleWidthInt(9.0f), paramsUtil.noMargin)
            checkInText.text = mContext.getString(R.string.s_cd_tc_stats_in)
            // The label and the layout's stroked background both take pressed-state colours, so
            // the whole button changes look while it is held.
            checkInText.setTextColor(CommonUtils.createPressedColorStateList(ColorPalette.getColorCyan(),
                ColorPalette.getColorGrayBlue()))
            checkInLayout.background = CommonUtils
                .createPressedBackgroundWithStroke(Color.WHITE,
                    ColorPalette.getColorAlphaBlack(),
                    paramsUtil.scaleHeight(30.0f), paramsUtil.scaleHeightInt(2.0f),
                    ColorPalette.getColorCyan(), ColorPalette.getColorGrayBlue())
            checkInLayout.addView(checkInText)

            //请假
            leaveText = createView.createSingleLineTextView(mContext,
                ColorPalette.getColorCyan(), paramsUtil.scaleHeight(26.0f), null)
            leaveText.id = leaveText.hashCode()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            paramsUtil.applyRelativeLayoutRules(leaveText,
                paramsUtil.scaleHeightInt(180.0f),
                paramsUtil.scaleHeightInt(60.0f),
                paramsUtil.noMargin,
                paramsUtil.noMargin, paramsUtil.scaleWidthInt(30.0f), paramsUtil.noMargin, rules)
            leaveText.setTextColor(CommonUtils
                .createPressedColorStateList(Color.WHITE,
                    ColorPalette.getColorAlphaBlack()))
            // Unlike check-in, the leave label is a single TextView whose own background and text
            // colour carry the pressed state.
            leaveText.background = CommonUtils.createPressedBackground(
                    ColorPalette.getColorCyan(), ColorPalette.getColorGrayBlue(),
                    paramsUtil.scaleHeight(30.0f))
            leaveText.gravity = Gravity.CENTER

            leaveText.text = mContext.getString(R.string.s_cd_tc_stats_nll)
            itemV.addView(leaveText)
            leaveText.visibility = View.GONE


            //缺勤
            absentText = createView.createSingleLineTextView(mContext, 0xFF52A898.toInt(),
                paramsUtil.scaleHeight(28.0f), null)
            absentText.id = absentText.hashCode()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            // Absent uses wrap_content height instead of the fixed 60, since it is a plain label
            // with no background.
            paramsUtil.applyRelativeLayoutRules(absentText,
                paramsUtil.scaleHeightInt(180.0f),
                paramsUtil.wrapContent,
                paramsUtil.noMargin,
                paramsUtil.noMargin, paramsUtil.scaleWidthInt(30.0f), paramsUtil.noMargin, rules)
            absentText.gravity = Gravity.CENTER

            absentText.text = mContext.getString(R.string.s_cd_tc_stats_no)
            itemV.addView(absentText)
            absentText.visibility = View.GONE


            // 底部的line
            // 底线
            val line = View(mContext)
            line.setBackgroundColor(ColorPalette.getColorPaleYellow())
            // The divider adds ALIGN_PARENT_BOTTOM to the shared map, so it spans the row's width
            // at its bottom edge, 1 unit high and indented 30 on the left.
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            paramsUtil.applyRelativeLayoutRules(line, paramsUtil.matchParent,
                paramsUtil.scaleHeightInt(1.0f), paramsUtil.scaleWidthInt(30.0f),
                paramsUtil.noMargin,
                paramsUtil.noMargin, paramsUtil.noMargin, rules)
            itemV.addView(line)
        }

        /**
         * Used by bindStudent for the avatar image load.
         */
        fun getAvatar(): AppCompatImageView {
            return avatarView
        }

        fun getName2(): AppCompatTextView {
            return nameText
        }

        fun getInfo(): AppCompatTextView {
            return infoText
        }


    }
}

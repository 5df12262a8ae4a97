/*
 * Binds a list of SchoolListModel.DataBean rows into RecyclerView items that are built in code.
 * Each item shows a school name, a principal line and an invite button. setSchools swaps the whole
 * list and redraws it. onBindViewHolder fills a VH from the school's school_info and routes invite
 * taps to OnCampusClickListener. The context field is read both when VH builds its views and when
 * rows are bound, so it must be assigned before the RecyclerView asks for any row.
 */
package com.login.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.login.request.model.SchoolListModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.login.R
import com.zalrabex.billing.utils.CommonUtils
import java.util.HashMap

class COAchieveCampusListAdp : RecyclerView.Adapter<COAchieveCampusListAdp.VH>() {
    /**
     * Must be assigned before the first onCreateViewHolder call; reading a lateinit property
     * before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var context : Context
    private var schools : List<SchoolListModel.DataBean>? = null
    private var listener : OnCampusClickListener? = null

    fun setListener(listener: OnCampusClickListener) {
        this.listener = listener
    }

    /**
     * A null list is stored as it is, and getItemCount then returns 0; every row is redrawn, not
     * only the ones that changed.
     */
    fun setSchools(schools: List<SchoolListModel.DataBean>?) {
        this.schools = schools
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return schools?.run {
            size
        } ?: 0
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        schools?.run {
            if (isEmpty()) return@run
            val school = this[position]
            // A row whose school_info is null is cleared, hides the invite button and gets no click listener.
            val school_info = school.school_info
            if (school_info == null) {
                holder.nameView.text = ""
                holder.leaderView.text = ""
                holder.inviteView.visibility = View.GONE
                holder.inviteView.setOnClickListener(null)
                return@run
            }

            holder.nameView.text = school_info.name ?: ""

            // The label is principal_str followed by base_colon, and the leader name is appended
            // to it; for example, leader "X" with a phone equal to the session phone becomes label
            // + "X（" + wo_str + "）", and the invite button is hidden.
            val lab = context.getString(R.string.principal_str) + context.getString(R.string.base_colon)

            val leader = school_info.leader ?: ""
            val leader_phone = school_info.leader_phone ?: ""

            val builder = StringBuilder(lab)

            builder.append(leader)
            // Visibility is set on both branches because holders are reused; without the else, a
            // holder that last showed the signed-in user's school would keep its button hidden for
            // other schools.
            if (leader_phone == UserSession.instance.phone){
                builder.append("（").append(context.getString(R.string.wo_str)).append("）")
                holder.inviteView.visibility = View.GONE
            }else{
                holder.inviteView.visibility = View.VISIBLE
            }

            holder.leaderView.text = builder.toString()

            //点击邀请
            holder.inviteView.setOnClickListener {
                // Taps for which isFastClickA(500) returns true are dropped before they reach the
                // listener.
                if (CommonUtils.isFastClickA(500)){
                    return@setOnClickListener
                }
                // With no listener set, the tap does nothing; the callback gets the position and
                // school_info as they were captured when this row was bound.
                listener?.run {
                    this.onCampusClick(it,position,school_info)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(BaseRelativeLayout(context))
    }

    /**
     * Builds the row entirely in code on a BaseRelativeLayout that is full width and 167 scaled
     * units high; each text view gets its id from its hash code so that RelativeLayout rules can
     * refer to it.
     */
    inner class VH : RecyclerView.ViewHolder{
        lateinit var nameView : AppCompatTextView
        lateinit var leaderView : AppCompatTextView
        lateinit var inviteView : AppCompatTextView

        constructor(itemV: BaseRelativeLayout):super(itemV){
            val p = ParamsUtil.lazyInstance
            val c = CreateViewUtil.instance
            val relativeRules = HashMap<Int,Int>()

            p.applyDefaultLayoutParams(p.typePlain,itemV,
                    p.matchParent, p.getHeightPx(167f), p.undefinedValue, p.undefinedValue)

            nameView = c.createSingleLineText(context,
                ThemeColors.colorBlue, p.scaleHeight(34f),
                TextUtils.TruncateAt.END)

            nameView.id = nameView.hashCode()

            p.applyDefaultLayoutParams(p.typeRelative,nameView,
                p.wrapContent, p.wrapContent, p.getWidthPx(9f), p.getHeightPx(30f))

            nameView.setTypeface(Typeface.DEFAULT_BOLD,Typeface.NORMAL)

            itemV.addView(nameView)

            leaderView = c.createSingleLineText(context,
                ThemeColors.colorTextGray, p.scaleHeight(28f),
                TextUtils.TruncateAt.END)

            leaderView.id = leaderView.hashCode()

            p.applyDefaultLayoutParams(p.typeRelative,leaderView,
                p.wrapContent, p.wrapContent, p.getWidthPx(9f), p.getHeightPx(90f))

            // inviteView is placed RIGHT_OF leaderView, so capping this width limits how far a
            // long principal line can push the button to the right.
            leaderView.maxWidth = p.getWidthPx(480f)

            itemV.addView(leaderView)

            inviteView = c.createSingleLineText(context,
                ThemeColors.colorSlateLight, p.scaleHeight(22f),
                TextUtils.TruncateAt.END)

            inviteView.id = inviteView.hashCode()

            relativeRules[RelativeLayout.RIGHT_OF] = leaderView.id

            p.setRelativeRules(inviteView,p.getHeightPx(144f),p.getHeightPx(44f),
                p.getWidthPx(10f), p.getHeightPx(86f), p.undefinedValue,
                p.undefinedValue,relativeRules)

            inviteView.gravity = Gravity.CENTER

            inviteView.background = CommonUtils.createPressedDrawableWithStroke(
                Color.WHITE,ThemeColors.colorMask,p.scaleHeight(4f),p.getHeightPx(2f),
                ThemeColors.colorSlateLight,ThemeColors.colorSlate)
            inviteView.setTextColor(CommonUtils.createPressedColorList(
                ThemeColors.colorSlateLight,ThemeColors.colorSlate))
            inviteView.text = context.getString(R.string.wechat_invite_ta)

            itemV.addView(inviteView)
            // Starts hidden; onBindViewHolder decides for each row whether the button is shown.
            inviteView.visibility = View.GONE
        }
    }

    /**
     * Called with the tapped invite view, the adapter position at bind time and the school's
     * non-null school_info.
     */
    interface OnCampusClickListener{
        fun onCampusClick(view: View,position : Int, schoolInfo: SchoolListModel.DataBean.SchoolInfoBean)
    }
}

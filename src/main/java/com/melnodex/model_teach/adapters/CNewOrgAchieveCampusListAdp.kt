/*
 * A RecyclerView adapter that lists campuses, each in a fixed-height row with a bold name, a
 * principal subtitle and an invite button. onBindViewHolder reads school_info from each entry and
 * builds the subtitle from the leader name. When the leader's phone equals the session user's
 * phone, it adds a wo_str suffix and hides the button. Otherwise it shows the button and adds an
 * sms_invite_done suffix when is_message_invite() returns 1. Tapping the button sends the view,
 * the bound position and the school info to the listener set through setListener.
 */
package com.melnodex.model_teach.adapters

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
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_teach.R
import com.melnodex.model_teach.models.SchoolListModel
import com.zalrabex.billing.utils.CommonUtils

class CNewOrgAchieveCampusListAdp(val context: Context) : RecyclerView.Adapter<CNewOrgAchieveCampusListAdp.VH>() {
    interface OnCampusClickListener {
        fun onCampusClick(v: View, pos: Int, schoolInfo: SchoolListModel.DataBean.SchoolInfoBean)
    }

    private var listener: OnCampusClickListener? = null
    private var items: MutableList<SchoolListModel.DataBean>? = null

    override fun getItemCount(): Int {
        return if (items == null || items!!.isEmpty()) 0 else items!!.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (items == null || items!!.isEmpty()) return
        val model = items!![position].school_info
        // A null school_info blanks both texts, hides the button and removes its click listener.
        // This keeps a recycled holder from showing or firing the previous row's invite.
        if (model == null) {
            holder.titleView.text = ""
            holder.subtitleView.text = ""
            holder.inviteView.visibility = View.GONE
            holder.inviteView.setOnClickListener(null)
            return
        }
        holder.titleView.text = if (model.name == null) "" else model.name
        // The subtitle is built as principal_str, then base_colon, then the leader name (empty if
        // null), then an optional suffix. For example, leader "B" with no suffix gives
        // principal_str + base_colon + "B".
        var subTitle = context.getString(R.string.principal_str) + context.getString(R.string.base_colon)
        val leader = if (model.leader == null) "" else model.leader
        val phone = if (model.leader_phone == null) "" else model.leader_phone
        subTitle += leader
        // A null leader_phone has already been turned into "" before this comparison with
        // UserSession.instance.userPhone.
        if (phone == UserSession.instance.userPhone) {
            subTitle += "" + context.getString(R.string.wo_str) + ""
            holder.inviteView.visibility = View.GONE
        } else {
            // The invite button stays visible even after an SMS invite. Only the subtitle changes,
            // gaining the sms_invite_done text when is_message_invite() returns 1.
            subTitle = if (model.is_message_invite() == 1) subTitle + "" + context.getString(R.string.sms_invite_done) + "" else subTitle
            holder.inviteView.visibility = View.VISIBLE
        }
        holder.subtitleView.text = subTitle
        // The lambda captures the position and model from bind time, and these are passed
        // unchanged to the listener.
        holder.inviteView.setOnClickListener { onCampusItemClick(position, model, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(BaseRelativeLayout(context))
    }

    fun setItems(items: MutableList<SchoolListModel.DataBean>?) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setListener(l: OnCampusClickListener?) {
        listener = l
    }

    inner class VH(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {
        lateinit var titleView: AppCompatTextView
        lateinit var subtitleView: AppCompatTextView
        lateinit var inviteView: AppCompatTextView

        init {
            val ps = ParamsUtil.instanceLazy
            val cFac = CreateViewUtil.instance

            val relatives = HashMap<Int, Int>()
            val itemHeight = ps.getHeightPx(167f)
            ps.applyDefaultLayoutParams(ps.typePlain, itemV, ps.matchParent, itemHeight, ps.undefinedValue, ps.undefinedValue)

            titleView = cFac.createSingleLineText(context, ThemeColors.colorBlue, ps.scaleHeight(34f), TextUtils.TruncateAt.END)
            titleView.id = titleView.hashCode()
            ps.applyDefaultLayoutParams(ps.typeRelative, titleView, ps.wrapContent, ps.wrapContent, ps.getWidthPx(9f), ps.getHeightPx(30f))
            titleView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            itemV.addView(titleView)

            subtitleView = cFac.createSingleLineText(context, ThemeColors.colorTextGray, ps.scaleHeight(28f), TextUtils.TruncateAt.END)
            subtitleView.id = subtitleView.hashCode()
            ps.applyDefaultLayoutParams(ps.typeRelative, subtitleView, ps.wrapContent, ps.wrapContent, ps.getWidthPx(9f), ps.getHeightPx(90f))
            // Capping the subtitle width means the invite button, which is placed RIGHT_OF the
            // subtitle, stays within the row. A subtitle longer than the cap is cut with an end
            // ellipsis.
            subtitleView.maxWidth = ps.getWidthPx(480f)
            itemV.addView(subtitleView)

            inviteView = cFac.createSingleLineText(context, ThemeColors.colorSlateLight, ps.scaleHeight(22f), TextUtils.TruncateAt.END)
            inviteView.id = inviteView.hashCode()
            // The RIGHT_OF rule refers to subtitleView.id, so that id has to be assigned before
            // this rule is built.
            relatives[RelativeLayout.RIGHT_OF] = subtitleView.id
            ps.setRelativeRules(inviteView, ps.getHeightPx(144f), ps.getHeightPx(44f), ps.getWidthPx(3f), ps.getHeightPx(86f), ps.undefinedValue, ps.undefinedValue, relatives)
            inviteView.gravity = Gravity.CENTER
            // Both the background and the text color come from pressed-state helpers, so the
            // button's fill, stroke and text change together while it is pressed.
            inviteView.background = CommonUtils.createPressedDrawableWithStroke(Color.WHITE, ThemeColors.colorMask, ps.scaleHeight(4f), ps.getHeightPx(2f), ThemeColors.colorSlateLight, ThemeColors.colorSlate)
            inviteView.setTextColor(CommonUtils.createPressedColorList(ThemeColors.colorSlateLight, ThemeColors.colorSlate))
            inviteView.text = context.getString(R.string.wechat_invite_ta)
            itemV.addView(inviteView)
            // The button starts hidden, and each bind decides whether to show it.
            inviteView.visibility = View.GONE
        }
    }

    /**
     * A tap is dropped when isFastClickA(500) returns true, and also when no listener has been
     * set.
     */
    private fun onCampusItemClick(pos: Int, model: SchoolListModel.DataBean.SchoolInfoBean, v: View) {
        if (CommonUtils.isFastClickA(500)) return
        if (listener != null) listener!!.onCampusClick(v, pos, model)
    }
}

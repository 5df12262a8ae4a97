/*
 * Lists schools in a RecyclerView, one code-built row per entry, showing a name, a principal line
 * and an invite button. setItems stores the list and refreshes. SchoolViewHolder's init lays the
 * three views out in a fixed-height RelativeLayout. bindItem fills them from each entry's
 * school_info, comparing the principal's phone with UserInfoUtil's current user phone to decide
 * the suffix and whether the invite button shows. Invite clicks reach the listener from
 * setListener with the row position and the school_info object, not the outer DataBean.
 */
package com.melnodex.model_teach.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.UserInfoUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_teach.R
import com.melnodex.model_teach.models.SchoolListModel
import com.zalrabex.bl.utils.CommonUtils

/**
 * SchoolListAdapter
 */
class SchoolListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * listener
     */
    private var listener: SchoolActionListener? = null

    /**
     * 校区列表
     */
    private var items: List<SchoolListModel.DataBean>? = null

    /**
     * 绑定Holder
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemViewHolder only ever returns SchoolViewHolder.
        bindItem(holder as SchoolViewHolder, position)
    }

    /**
     * 创建Holder
     */
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(group, viewType)
    }

    /**
     * 创建Holder
     */
    fun createItemViewHolder(group: ViewGroup?, viewType: Int): SchoolViewHolder {
        // group and viewType are unused; the holder's init sets the root's width and fixed height.
        val itemView = BaseRelativeLayout(context)
        return SchoolViewHolder(itemView)
    }

    /**
     * 获取列表个数
     */
    override fun getItemCount(): Int {
        // A null list and an empty list both report 0 rows.
        if (items == null || items!!.isEmpty()) return 0
        return items!!.size
    }

    /**
     * 设置列表
     */
    fun setItems(list: List<SchoolListModel.DataBean>?) {
        this.items = list
        // Keeps the caller's list reference and rebinds every visible row.
        notifyDataSetChanged()
    }

    /**
     * 绑定Item
     */
    fun bindItem(vh: SchoolViewHolder, position: Int) {
        // Returns without changes to the holder when there is no data.
        if (items == null || items!!.isEmpty()) return
        // A null school_info clears the row and hides its invite button.
        val item = items!![position].school_info
        if (item == null) {
            vh.nameView.text = ""
            vh.infoView.text = ""
            vh.inviteButton.visibility = View.GONE
            // Removing the listener means a recycled holder can no longer report a click for the
            // school it showed before.
            vh.inviteButton.setOnClickListener(null)
            return
        }

        // 校区名称
        vh.nameView.text = item.name ?: ""

        // 校长信息
        var showInfo = context.getString(R.string.principal_str) +
                context.getString(R.string.base_colon)
        val principalName = item.leader ?: ""
        val principalPhone = item.leader_phone ?: ""

        // The line starts as principal_str, base_colon and the leader name, e.g. leader "X" gives
        // that prefix followed by "X".
        showInfo += principalName

        // 构成校长信息
        if (principalPhone == UserInfoUtil.getInstance().userPhone) {
            // If the principal's phone equals the current user's phone, "（" + wo_str + "）" is
            // appended and the invite button is hidden.
            showInfo += "（" + context.getString(R.string.wo_str) + "）"
            vh.inviteButton.visibility = View.GONE
        } else {
            // 校长电话不是自己的
            if (item.is_message_invite == 1) {
                // Only is_message_invite == 1 adds the sms_invite_done suffix; the button is shown
                // either way in this branch.
                showInfo += "（" + context.getString(R.string.sms_invite_done) + "）"
            }
            vh.inviteButton.visibility = View.VISIBLE
        }
        // Example: leader "X", a phone different from the user's, and is_message_invite 1 give
        // prefix + "X（" + sms_invite_done + "）" with the button visible.
        vh.infoView.text = showInfo

        // 邀请按钮事件
        vh.inviteButton.setOnClickListener {
            // The listener is set even when the button is hidden, so it only fires for visible
            // buttons. Taps within the 500 limit of CommonUtils.isClickTooFrequent are dropped.
            if (CommonUtils.isClickTooFrequent(500)) return@setOnClickListener
            listener?.onInvite(it, position, item)
        }
    }

    /**
     * SchoolViewHolder
     */
    inner class SchoolViewHolder(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {
        lateinit var nameView: AppCompatTextView // 校区名称
        lateinit var infoView: AppCompatTextView // 校长信息
        lateinit var inviteButton: AppCompatTextView // 邀请按钮

        /**
         * Builds a row of fixed scaled height 167 in which name and principal line sit at fixed
         * top offsets, and the invite button is laid out to the right of the principal line.
         */
        init {
            // // ///////////////////////////////////////////////////////////////////// 初始化
            val params = ParamsUtil.getInstanceLazy()
            val viewUtil = CreateViewUtil.getInstanceLazy()
            // 设置初始的是边距
            val initMargin = params.noMargin
            val rules = HashMap<Int, Int>()
            // // ///////////////////////////////////////////////////////////////////// 初始化

            var tempViewHeight = params.scaleHeightInt(167f)
            params.applyLayout(params.modePlain, itemV, params.matchParent,
                    tempViewHeight, initMargin, initMargin)

            // // ///////////////////////////////////////////////////////////////////// 名称
            nameView = viewUtil.createSingleLineText(context, ColorPalette.colorBlueGray,
                    params.scaleHeight(34f), TextUtils.TruncateAt.END)
            nameView.id = nameView.hashCode()
            params.applyLayout(params.modeRelative, nameView, params.wrapContent,
                    params.wrapContent, params.scaleWidthInt(9f), params.scaleHeightInt(30f))
            // The DEFAULT_BOLD typeface with NORMAL style keeps the name bold.
            nameView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            itemV.addView(nameView)

            // // ///////////////////////////////////////////////////////////////////// 校长
            infoView = viewUtil.createSingleLineText(context, ColorPalette.colorTextGray,
                    params.scaleHeight(28f), TextUtils.TruncateAt.END)
            infoView.id = infoView.hashCode()
            params.applyLayout(params.modeRelative, infoView, params.wrapContent,
                    params.wrapContent, params.scaleWidthInt(9f), params.scaleHeightInt(90f))
            // Caps the principal line's width so the invite button to its right keeps room in the
            // row.
            infoView.maxWidth = params.scaleWidthInt(480f)
            itemV.addView(infoView)

            // // ///////////////////////////////////////////////////////////////////// 发送短信按钮
            inviteButton = viewUtil.createSingleLineText(context, ColorPalette.colorCyan,
                    params.scaleHeight(22f), TextUtils.TruncateAt.END)
            inviteButton.id = inviteButton.hashCode()
            // The only rule in this map places the button right of infoView; its scaled 86 top
            // margin roughly lines it up with infoView's 90.
            rules.put(RelativeLayout.RIGHT_OF, infoView.id)
            params.applyRelativeLayoutRules(inviteButton, params.scaleHeightInt(144f),
                    params.scaleHeightInt(44f), params.scaleWidthInt(3f),
                    params.scaleHeightInt(86f), initMargin, initMargin, rules)
            inviteButton.gravity = Gravity.CENTER
            inviteButton.background = CommonUtils.createPressedBackgroundWithStroke(
                    Color.WHITE, ColorPalette.colorAlphaBlack, params.scaleHeight(4f),
                    params.scaleHeightInt(2f), ColorPalette.colorCyan, ColorPalette.colorGrayBlue
            )
            inviteButton.setTextColor(CommonUtils.createPressedColorStateList(
                    ColorPalette.colorCyan, ColorPalette.colorGrayBlue))
            inviteButton.text = context.getString(R.string.wechat_invite_ta)
            itemV.addView(inviteButton)
            // The button starts hidden; bindItem sets its visibility on every bind.
            inviteButton.visibility = View.GONE
        }
    }

    /**
     * 设置listener
     */
    fun setListener(listener: SchoolActionListener?) {
        // Passing null stops invite reporting; clicks read the listener at click time.
        this.listener = listener
    }

    /**
     * 学校事件监听
     */
    interface SchoolActionListener {

        /**
         * 邀请用户
         */
        fun onInvite(view: View, position: Int, item: SchoolListModel.DataBean.SchoolInfoBean)
    }
}

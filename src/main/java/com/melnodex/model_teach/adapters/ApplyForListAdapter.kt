/*
 * Shows a RecyclerView list of applicants, with each row's avatar, name, phone and school plus
 * either agree/reject buttons or a status label, all built in code with no XML layouts. setItems
 * stores the list and triggers a full refresh. RecyclerView then gets ApplyForViewHolder rows from
 * onCreateViewHolder, whose init block creates and positions every child view. onBindViewHolder
 * hands each row to bindItem, which fills the text, loads the avatar and picks buttons or label
 * from item.status. Button clicks go to whatever ApplyForActionListener was last passed to
 * setListener; nothing is reported while it is null.
 */
package com.melnodex.model_teach.adapters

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
import com.valtarex.load_img.LoadImageUtils
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_teach.R
import com.melnodex.model_teach.models.ApplyForListModel
import com.zalrabex.bl.utils.CommonUtils

/**
 * 申请列表Adapter
 */
class ApplyForListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 实体列表
     */
    private var items: List<ApplyForListModel.DataBean>? = null

    /**
     * 事件Listener
     */
    private var listener: ApplyForActionListener? = null

    /**
     * 绑定ViewHolder
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemViewHolder is the only source of holders and it always
        // returns ApplyForViewHolder, whatever the viewType.
        bindItem(holder as ApplyForViewHolder, position)
    }

    /**
     * 创建ViewHolder
     */
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The adapter has a single row type, so viewType is passed along but never used to choose
        // a layout.
        return createItemViewHolder(group, viewType)
    }

    /**
     * 创建ViewHolder
     */
    fun createItemViewHolder(group: ViewGroup?, viewType: Int): ApplyForViewHolder {
        // Neither group nor viewType is used; the row root is not attached to group here, and its
        // size and orientation are set in the holder's init.
        val itemView = BaseLinearLayout(context)
        // All child views are created inside the holder's init, so each new holder costs a full
        // view tree build.
        return ApplyForViewHolder(itemView)
    }

    /**
     * 设置列表项
     */
    fun setItems(list: List<ApplyForListModel.DataBean>?) {
        // The list reference is stored as given, not copied.
        this.items = list
        // Makes RecyclerView re-query getItemCount and rebind every visible row.
        notifyDataSetChanged()
    }

    /**
     * 获取列表项个数
     */
    override fun getItemCount(): Int {
        // A null list and an empty list both give 0, so setItems(null) simply shows no rows.
        if (items == null || items!!.isEmpty()) return 0
        return items!!.size
    }

    /**
     * 填充数据
     */
    fun bindItem(vh: ApplyForViewHolder, position: Int) {
        // Returns without touching the holder when there is no data to read.
        if (items == null || items!!.isEmpty()) return
        // The position is the one RecyclerView passes for this bind; the click listeners below
        // capture it.
        val item = items!![position]

        // 日期
        vh.dateView.text = item.createdAt ?: ""

        // 头像
        LoadImageUtils.instance.loadPlaceholderImage(context, vh.avatarView, item.applyHeaderImage)

        // 申请人
        vh.nameView.text = item.applyUserName ?: ""
        // Wraps the phone in full-width parentheses, e.g. applyPhone "123" gives "（123）".
        vh.phoneView.text = "（" +(item.applyPhone)+ "）"
        // Joins the two names with a hyphen, with a null part becoming empty, e.g. "A" and null
        // give "A-".
        vh.schoolView.text = (item.mechanismNickName ?: "") + '-' + (item.schoolName ?: "")

        // 状态
        when (item.status) {
            "0" -> {
                // Status "0" shows the decision buttons and hides the label. Every branch sets
                // both visibilities and the text because holders are recycled, so otherwise a row
                // could keep another item's buttons or label.
                vh.buttonsLayout.visibility = View.VISIBLE
                vh.statusView.visibility = View.GONE
                vh.statusView.text = ""
            }
            "1" -> {
                // Status "1" hides the buttons and shows the agreed_str label.
                vh.buttonsLayout.visibility = View.GONE
                vh.statusView.visibility = View.VISIBLE
                vh.statusView.text = context.getString(R.string.agreed_str)
            }
            "2" -> {
                // Status "2" hides the buttons and shows the os_invist_refuesed label.
                vh.buttonsLayout.visibility = View.GONE
                vh.statusView.visibility = View.VISIBLE
                vh.statusView.text = context.getString(R.string.os_invist_refuesed)
            }
            else -> {
                // Any other status, including null, shows neither the buttons nor a label.
                vh.buttonsLayout.visibility = View.GONE
                vh.statusView.visibility = View.GONE
                vh.statusView.text = ""
            }
        }

        // 拒绝或同意
        vh.rejectButton.setOnClickListener {
            // Returns early when CommonUtils.isClickTooFrequent(500) reports true. Otherwise it
            // passes false for reject with the position and item captured at bind time.
            if (CommonUtils.isClickTooFrequent(500)) return@setOnClickListener
            // With no listener set, the click does nothing.
            listener?.onDecision(false, it, position, item)
        }
        // Each bind replaces the previous listener, so a click always refers to the item currently
        // bound to this holder.
        vh.agreeButton.setOnClickListener {
            if (CommonUtils.isClickTooFrequent(500)) return@setOnClickListener
            // Same path as the reject button, but true marks agreement.
            listener?.onDecision(true, it, position, item)
        }
    }

    /**
     * 设置Listener
     */
    fun setListener(listener: ApplyForActionListener?) {
        // Passing null stops click reporting; the listener is read at click time, so rows that are
        // already bound pick up the change.
        this.listener = listener
    }

    /**
     * Value Holder
     */
    inner class ApplyForViewHolder(itemV: BaseLinearLayout) : RecyclerView.ViewHolder(itemV) {
        /**
         * These lateinit views are all assigned in init before the holder is returned, so bindItem
         * can use them without null checks.
         */
        lateinit var dateView: AppCompatTextView // 日期
        lateinit var avatarView: AppCompatImageView // 头像
        lateinit var nameView: AppCompatTextView // 昵称
        lateinit var phoneView: AppCompatTextView // 手机号
        lateinit var schoolView: AppCompatTextView // 校区
        lateinit var buttonsLayout: BaseLinearLayout // 按钮容器
        lateinit var rejectButton: AppCompatTextView // 拒绝按钮
        lateinit var agreeButton: AppCompatTextView // 同意按钮
        lateinit var statusView: AppCompatTextView // 状态View

        /**
         * Builds the row tree. itemV is a vertical stack holding dateView and then singleLayout, a
         * white RelativeLayout card. Inside the card, views are placed by scaled margins and
         * RelativeLayout rules.
         */
        init {
            // // ///////////////////////////////////////////////////////////////////// 初始化
            val params = ParamsUtil.getInstanceLazy()
            // Sizes below go through ParamsUtil's scaleWidth/scaleHeight helpers rather than raw
            // pixels.
            val viewUtil = CreateViewUtil.getInstanceLazy()
            // 设置初始的是边距
            val initMargin = params.noMargin
            // One rules map serves the whole card. Entries are only added or overwritten, never
            // removed, so each later applyRelativeLayoutRules call also receives every key put
            // earlier.
            val rules = HashMap<Int, Int>()
            // // ///////////////////////////////////////////////////////////////////// 初始化

            // // ///////////////////////////////////////////////////////////////////// itemV
            params.applyLayout(params.modePlain, itemV, params.matchParent, params.wrapContent,
                    initMargin, initMargin)
            itemV.orientation = LinearLayout.VERTICAL
            itemV.gravity = Gravity.CENTER_HORIZONTAL

            // // ///////////////////////////////////////////////////////////////////// 日期
            dateView = viewUtil.createSingleLineText(context, ColorPalette.colorPale,
                    params.scaleHeight(24f), TextUtils.TruncateAt.END)
            // The view's hashCode serves as its id so RelativeLayout rules can refer to it.
            dateView.id = dateView.hashCode()
            params.applyLayoutWithMargins(params.modeLinear, dateView, params.wrapContent,
                    params.wrapContent, initMargin, params.scaleHeightInt(20f),
                    initMargin, params.scaleHeightInt(30f))

            itemV.addView(dateView)

            // // ///////////////////////////////////////////////////////////////////// 单个的
            val singleLayout = BaseRelativeLayout(context)
            // The card spans the row width, with scaled side margins and a bottom gap before the
            // next row.
            params.applyLayoutWithMargins(params.modeLinear, singleLayout,
                    params.matchParent, params.wrapContent,
                    params.scaleWidthInt(30f), initMargin, params.scaleWidthInt(30f),
                    params.scaleHeightInt(30f))
            // The card's two colour arguments are both white.
            singleLayout.background = CommonUtils.createPressedBackground(
                    Color.WHITE, Color.WHITE, params.scaleHeight(8f)
            )

            // View elevation exists only from API 21 (Lollipop), hence the version check. The
            // value is in pixels, unlike the scaled sizes around it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                singleLayout.elevation = 9.0F
            }
            itemV.addView(singleLayout)

            // // ///////////////////////////////////////////////////////////////////// 头像
            avatarView = AppCompatImageView(context)
            avatarView.id = avatarView.hashCode()
            params.applyLayout(params.modeRelative, avatarView, params.scaleWidthInt(64f),
                    params.scaleWidthInt(64f), params.scaleWidthInt(30f),
                    params.scaleHeightInt(30f))
            avatarView.scaleType = ImageView.ScaleType.CENTER_CROP
            // This placeholder shows until bindItem's LoadImageUtils call supplies the applicant's
            // image.
            avatarView.setImageResource(R.drawable.zhanwei_yuan_duo)
            singleLayout.addView(avatarView)

            // // ///////////////////////////////////////////////////////////////////// 名称
            nameView = viewUtil.createSingleLineText(context, ColorPalette.colorBlueGray,
                    params.scaleHeight(34f), TextUtils.TruncateAt.END)
            nameView.id = nameView.hashCode()
            // Puts the name right of the avatar; this is the first entry in the shared rules map.
            rules.put(RelativeLayout.RIGHT_OF, avatarView.id)
            params.applyRelativeLayoutRules(nameView, params.wrapContent, params.wrapContent,
                    params.scaleWidthInt(13f), params.scaleHeightInt(40f), initMargin, initMargin,
                    rules)

            singleLayout.addView(nameView)

            // // ///////////////////////////////////////////////////////////////////// 手机号
            phoneView = viewUtil.createSingleLineText(context, ColorPalette.colorPale,
                    params.scaleHeight(28f), TextUtils.TruncateAt.END)
            phoneView.id = phoneView.hashCode()
            // Overwrites the RIGHT_OF entry so the phone follows the name instead of the avatar.
            rules.put(RelativeLayout.RIGHT_OF, nameView.id)
            params.applyRelativeLayoutRules(phoneView, params.wrapContent, params.wrapContent,
                    initMargin, params.scaleHeightInt(45f), initMargin, initMargin,
                    rules)

            singleLayout.addView(phoneView)

            // // ///////////////////////////////////////////////////////////////////// 申请加入校区
            val joinView = viewUtil.createSingleLineText(context, ColorPalette.colorTextGray,
                    params.scaleHeight(28f), TextUtils.TruncateAt.END)
            // The "apply to join" caption follows the phone. It gets no id because no rule refers
            // to it.
            rules.put(RelativeLayout.RIGHT_OF, phoneView.id)
            params.applyRelativeLayoutRules(joinView, params.wrapContent, params.wrapContent,
                    initMargin, params.scaleHeightInt(45f), initMargin, initMargin,
                    rules)
            // Fixed caption text; bindItem never changes it.
            joinView.text = context.getString(R.string.apply_join_str)
            singleLayout.addView(joinView)

            // // ///////////////////////////////////////////////////////////////////// 加入校区
            schoolView = viewUtil.createTextView(context, ColorPalette.colorBlueGray,
                    params.scaleHeight(34f), null, null)
            schoolView.id = schoolView.hashCode()
            // The school line is placed by margins alone, a scaled 120 from the card top, rather
            // than by rules.
            params.applyLayoutWithMargins(params.modeRelative, schoolView, params.wrapContent,
                    params.wrapContent, params.scaleWidthInt(30f), params.scaleHeightInt(120f),
                    params.scaleWidthInt(30f), initMargin)
            singleLayout.addView(schoolView)

            // // ///////////////////////////////////////////////////////////////////// 分割线
            val lineV = View(context)
            lineV.setBackgroundColor(ColorPalette.colorPaleYellow)
            // Adds BELOW schoolView, while RIGHT_OF phoneView is still in the map.
            rules.put(RelativeLayout.BELOW, schoolView.id)
            params.applyRelativeLayoutRules(lineV, params.matchParent, params.scaleHeightInt(1f),
                    params.scaleWidthInt(30f), params.scaleHeightInt(30f), initMargin,
                    params.scaleHeightInt(102f), rules)
            singleLayout.addView(lineV)

            // // ///////////////////////////////////////////////////////////////////// buttons
            buttonsLayout = BaseLinearLayout(context)
            buttonsLayout.id = buttonsLayout.hashCode()
            // Adds ALIGN_PARENT_RIGHT, so the buttons call carries this key plus the earlier
            // RIGHT_OF and BELOW entries.
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            params.applyRelativeLayoutRules(buttonsLayout, params.wrapContent, params.wrapContent,
                    initMargin, params.scaleHeightInt(218f), params.scaleWidthInt(30f),
                    initMargin, rules)
            buttonsLayout.orientation = LinearLayout.HORIZONTAL
            buttonsLayout.gravity = Gravity.CENTER_VERTICAL
            singleLayout.addView(buttonsLayout)

            // // ///////////////////////////////////////////////// 拒绝按钮
            rejectButton = viewUtil.createSingleLineText(context, Color.WHITE,
                    params.scaleHeight(26f), TextUtils.TruncateAt.END)
            rejectButton.id = rejectButton.hashCode()
            // Both buttons share a fixed scaled size of 150 by 60.
            params.applyLayout(params.modeLinear, rejectButton, params.scaleHeightInt(150f),
                    params.scaleHeightInt(60f), initMargin, initMargin)
            rejectButton.gravity = Gravity.CENTER
            rejectButton.text = context.getString(R.string.os_invist_refues)
            // These two colours serve as both the text colour states and the stroke colours of the
            // reject button.
            val pressColor = 0xFF838CBA.toInt()
            val pressedColor = 0xAA838CBA.toInt()
            rejectButton.setTextColor(CommonUtils.createPressedColorStateList(pressColor,
                    pressedColor))
            rejectButton.background = CommonUtils.createPressedBackgroundWithStroke(
                    Color.WHITE, ColorPalette.colorAlphaBlack,
                    params.scaleHeight(8f), params.scaleHeightInt(2f),
                    pressColor, pressedColor
            )
            buttonsLayout.addView(rejectButton)

            // // ///////////////////////////////////////////////// 同意按钮
            agreeButton = viewUtil.createSingleLineText(context, Color.WHITE,
                    params.scaleHeight(26f), TextUtils.TruncateAt.END)
            agreeButton.id = agreeButton.hashCode()
            // Its left margin spaces the agree button from the reject button inside the horizontal
            // buttonsLayout.
            params.applyLayout(params.modeLinear, agreeButton, params.scaleHeightInt(150f),
                    params.scaleHeightInt(60f), params.scaleWidthInt(30f), initMargin)
            agreeButton.gravity = Gravity.CENTER
            agreeButton.text = context.getString(R.string.agree_str)
            agreeButton.setTextColor(CommonUtils.createPressedColorStateList(Color.WHITE,
                    ColorPalette.colorAlphaBlack))
            agreeButton.background = CommonUtils.createPressedBackground(
                    ColorPalette.colorCyan, ColorPalette.colorGrayBlue,
                    params.scaleHeight(8f)
            )
            buttonsLayout.addView(agreeButton)

            // // ///////////////////////////////////////////////// 状态View
            statusView = viewUtil.createSingleLineText(context, 0xFFDDDDDD.toInt(),
                    params.scaleHeight(28f), null)
            // The status label sits in the same area as buttonsLayout, a scaled 223 from the top
            // versus 218; bindItem keeps only one of them visible.
            statusView.id = statusView.hashCode()
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            // ALIGN_PARENT_END joins ALIGN_PARENT_RIGHT so the label hugs the end edge in
            // right-to-left layouts too.
            rules.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            params.applyRelativeLayoutRules(statusView, params.wrapContent, params.wrapContent,
                    initMargin, params.scaleHeightInt(223f),
                    params.scaleWidthInt(30f), initMargin, rules)
            singleLayout.addView(statusView)

        }
    }

    /**
     * 事件监听
     */
    interface ApplyForActionListener {

        /**
         * 同意或拒绝申请
         */
        fun onDecision(isAgree: Boolean, view: View, position: Int,
                       model: ApplyForListModel.DataBean)
    }
}

/*
 * Shows a list of student entries as white, rounded, bordered cards that are built entirely in
 * code. Each card has a header row with name, gender icon, VIP mark and status tags, then a
 * divider, then a nested account list served by SStuListSimpleClassAdp. Data comes in through
 * setItems, which replaces the list, or through appendItems, which adds to the list already held.
 * onBindViewHolder fills the header and passes the entry's accounts to the holder's own inner
 * adapter. A tap on the card and a tap on any of its account rows both reach the single
 * OnItemClickListener with the card's index and entry.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.StuListModel
import com.zalrabex.billing.utils.CommonUtils

class SStuListSimpleAdp(val context: Context) :
    RecyclerView.Adapter<SStuListSimpleAdp.VH>() {

    /**
     * The list and its size are read again on every bind. Null and empty both mean zero rows.
     * appendItems adds to this same list object, so a list given to setItems is shared with the
     * caller and grows when items are appended.
     */
    private var items: MutableList<StuListModel.DataBean>? = null

    /**
     * Replaces the whole list and redraws every row. Passing null clears the list.
     */
    fun setItems(items: MutableList<StuListModel.DataBean>?) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Adds rows only if setItems supplied a list earlier; with no list held, the new items are
     * dropped. Null or empty input changes nothing and triggers no refresh.
     */
    fun appendItems(items: List<StuListModel.DataBean>?) {
        if (this.items != null) {
            if (!items.isNullOrEmpty()) {
                this.items!!.addAll(items)
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        if (items.isNullOrEmpty()) {
            return 0
        } else return items!!.size
    }

    /**
     * viewType is ignored. Every row gets a new LinearLayout, and the holder's init builds all of
     * its children.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LinearLayout(context))

    override fun onBindViewHolder(holder: VH, index: Int) {
        if (!items.isNullOrEmpty()) {
            val data = items!![index]
            // A null avatar path becomes an empty string before getFullUrl. The avatar's current
            // width is passed to the loader along with the placeholder drawable.
            val avatarUrl = data.appt ?: ""
            val url = UserSession.getInstance().getFullUrl(avatarUrl)
            ImageLoader2.getInstanceLazy().loadWithResPlaceholder(
                context,
                holder.avatar,
                url,
                holder.avatar.width,
                R.drawable.zhanwei_yuan_duo
            )
            // The entry's own name and sex take priority. The nested user only fills in values
            // that are null or empty. For example, if userName is null and user.name is set, the
            // user's name is shown.
            var parentName: CharSequence = data.userName ?: ""
            var stuSex: CharSequence = data.sex ?: ""
            data.user?.run {
                if (parentName.isEmpty()) parentName = this.name ?: ""
                if (stuSex.isEmpty()) stuSex = this.sex ?: ""
                // Only a status of exactly 1 hides the unregistered tag; any other value shows it.
                // A null vipDay counts as 0, so the VIP mark appears only for a positive day
                // count.
                if (status == 1) holder.unregisteredTag.visibility = View.GONE
                else holder.unregisteredTag.visibility = View.VISIBLE
                if ((vipDay ?: 0) > 0) holder.vipMark.visibility = View.VISIBLE
                else holder.vipMark.visibility = View.GONE
            } ?: {
                holder.vipMark.visibility = View.GONE
            }()
            holder.nameView.text = parentName
            // An empty sex string selects gender_nan, and any non-empty value selects gender_nv.
            // The same rule applies whether the value came from the entry or from its user.
            val genderResId = when (stuSex) {
                "" -> R.drawable.gender_nan
                else -> R.drawable.gender_nv
            }
            holder.genderIcon.setImageResource(genderResId)
            // Holders are reused across entries, so the inner adapter gets a new account list on
            // every bind.
            holder.accountAdapter.setItems(data.account)
            // The index and data are captured when the row is bound and passed unchanged to
            // handleItemClick.
            holder.itemView.setOnClickListener { handleItemClick(this, index, data, it) }
            // A tap on an account row first passes the inner adapter's own isFastClickA check. It
            // is then forwarded straight to clickListener with this card's index and data, without
            // going through handleItemClick.
            holder.accountAdapter.setOnClickListener(object :
                SStuListSimpleClassAdp.OnAccountClickListener {
                override fun onClick() {
                    clickListener?.onItemClick(holder.itemView, index, data)
                }
            })
        }
    }

    /**
     * Only one listener is held. Until it is set, card and account taps do nothing.
     */
    private var clickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, data: StuListModel.DataBean)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.clickListener = onItemClickListener
    }

    /**
     * The click is forwarded only when CommonUtils.isFastClickA(500) returns false.
     */
    private fun handleItemClick(
        adp: SStuListSimpleAdp,
        position: Int,
        itemData: StuListModel.DataBean,
        view: View
    ) {
        if (!CommonUtils.isFastClickA(500))
            adp.clickListener?.onItemClick(view, position, itemData)
    }

    /**
     * The whole view tree is built once here. Binding only changes text, images, visibility and
     * the inner adapter's items.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {

        val nameView: AppCompatTextView
        val genderIcon: AppCompatImageView
        val vipMark: AppCompatImageView
        val avatar: AppCompatImageView

        /**
         * Starts out GONE, and onBindViewHolder sets its visibility on each bind where the entry
         * has a user.
         */
        val unregisteredTag: AppCompatImageView
        private val paidTag: AppCompatImageView
        private val suspendedTag: AppCompatImageView

        private val courseList: RecyclerView
        val accountAdapter: SStuListSimpleClassAdp

        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            val viewFactory = CreateViewUtil.getInstance()

            // One margin value, scaled by width from 30, is used on both sides of the card.
            val margin = paramsUtil.getWidthPx(30f)
            itemV.orientation = LinearLayout.VERTICAL
            // 设置根布局的左右边距为 margin
            itemV.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            ).apply {
                // Both the left/right and the start/end margins are set, so the card keeps its
                // side margins in either layout direction.
                this.leftMargin = margin
                this.rightMargin = margin
                marginStart = margin
                marginEnd = margin
            }
            // The card background has a white fill, a stroke whose width is scaled by height from
            // 1, and corners scaled from 8.
            itemV.background = GradientDrawable().apply {
                setColor(Color.WHITE)
                setStroke(paramsUtil.getHeightPx(1f), -921103)
                cornerRadius = paramsUtil.scaleHeight(8.0f).toFloat()
            }

            // A fixed-height header, scaled from 100. It is a RelativeLayout so the info row and
            // the tag row can share it, with the tags pinned to the end.
            val stuListLayout = RelativeLayout(context).apply {
                gravity = Gravity.CENTER_VERTICAL
            }.also {
                paramsUtil.applyDefaultLayoutParams(
                    paramsUtil.typeLinear,
                    it,
                    paramsUtil.matchParent,
                    paramsUtil.getHeightPx(100f),
                    paramsUtil.noMargin,
                    paramsUtil.noMargin
                )
                itemV.addView(it)
            }

            val stuInfoLayout = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }.also {
                paramsUtil.applyLinearLayoutParams(
                    paramsUtil.typeRelative,
                    it,
                    paramsUtil.matchParent,
                    paramsUtil.matchParent,
                    paramsUtil.noMargin,
                    paramsUtil.noMargin,
                    paramsUtil.getWidthPx(230f),
                    paramsUtil.noMargin
                )
                stuListLayout.addView(it)
            }
            // A single line that is truncated at the end, so long names are ellipsized. Padding is
            // zeroed and font padding is off, so the text centres vertically with the icons beside
            // it.
            nameView = viewFactory.createSingleLineText(
                context,
                ThemeColors.colorBlue,
                paramsUtil.scaleHeight(40.0f),
                TextUtils.TruncateAt.END
            ).apply {
                paramsUtil.applyDefaultLayoutParams(
                    paramsUtil.typeLinear, this,
                    paramsUtil.wrapContent,
                    paramsUtil.matchParent,
                    paramsUtil.getWidthPx(23f),
                    paramsUtil.noMargin
                )
                this.setPadding(0,0,0,0)
                this.setPaddingRelative(0,0,0,0)
                this.includeFontPadding = false
                this.setGravity(Gravity.CENTER_VERTICAL)
                stuInfoLayout.addView(this)
            }
            genderIcon = AppCompatImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                paramsUtil.applyLinearLayoutParams(
                    paramsUtil.typeLinear,
                    this,
                    paramsUtil.getHeightPx(31f),
                    paramsUtil.getHeightPx(31f),
                    paramsUtil.getWidthPx(6f),
                    paramsUtil.noMargin,
                    paramsUtil.getWidthPx(21f),
                    paramsUtil.noMargin
                )
                stuInfoLayout.addView(this)
            }
            vipMark = AppCompatImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                paramsUtil.applyDefaultLayoutParams(
                    paramsUtil.typeLinear,
                    this,
                    paramsUtil.getHeightPx(32f),
                    paramsUtil.getHeightPx(32f),
                    paramsUtil.noMargin,
                    paramsUtil.noMargin
                )
                setImageResource(R.drawable.vip_mark)
                stuInfoLayout.addView(this)
            }
            avatar = AppCompatImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                paramsUtil.applyLinearLayoutParams(
                    paramsUtil.typeLinear,
                    this,
                    paramsUtil.getHeightPx(36f),
                    paramsUtil.getHeightPx(36f),
                    paramsUtil.getWidthPx(14f),
                    paramsUtil.noMargin,
                    paramsUtil.getWidthPx(6f),
                    paramsUtil.noMargin
                )
            }
            // Both the ALIGN_PARENT_RIGHT and ALIGN_PARENT_END rules are set, so the tags stay on
            // the trailing side in either layout direction.
            val tagLayout = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }.also {
                // 靠父布局右侧/末尾对齐
                paramsUtil.setRelativeRules(
                    it,
                    paramsUtil.wrapContent,
                    paramsUtil.matchParent,
                    paramsUtil.noMargin,
                    paramsUtil.noMargin,
                    paramsUtil.getWidthPx(27f),
                    paramsUtil.noMargin,
                    hashMapOf(
                        RelativeLayout.ALIGN_PARENT_RIGHT to RelativeLayout.TRUE,
                        RelativeLayout.ALIGN_PARENT_END to RelativeLayout.TRUE
                    )
                )
                stuListLayout.addView(it)
            }

            unregisteredTag = AppCompatImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                paramsUtil.applyDefaultLayoutParams(
                    paramsUtil.typeLinear,
                    this,
                    paramsUtil.getWidthPx(90f),
                    paramsUtil.getWidthPx(34f),
                    paramsUtil.noMargin,
                    paramsUtil.noMargin
                )
                setImageResource(R.drawable.weizhuce)
                tagLayout.addView(this)
                visibility = View.GONE
            }
            paidTag = AppCompatImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                paramsUtil.applyLinearLayoutParams(
                    paramsUtil.typeLinear,
                    this,
                    paramsUtil.getWidthPx(90f),
                    paramsUtil.getWidthPx(34f),
                    paramsUtil.getWidthPx(9f),
                    paramsUtil.noMargin,
                    paramsUtil.noMargin,
                    paramsUtil.noMargin
                )
                setImageResource(R.drawable.yiliushi)
                tagLayout.addView(this)
                visibility = View.GONE
            }
            suspendedTag = AppCompatImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                paramsUtil.applyLinearLayoutParams(
                    paramsUtil.typeLinear,
                    this,
                    paramsUtil.getHeightPx(90f),
                    paramsUtil.getHeightPx(34f),
                    paramsUtil.getWidthPx(9f),
                    paramsUtil.noMargin,
                    paramsUtil.noMargin,
                    paramsUtil.noMargin
                )
                setImageResource(R.drawable.yizanting)
                tagLayout.addView(this)
                visibility = View.GONE
            }
            // A divider between the header and the account list. It uses the same colour value as
            // the card stroke and is inset from the start by a width scaled from 23.
            View(context).apply {
                setBackgroundColor(-921103)
                paramsUtil.applyDefaultLayoutParams(
                    paramsUtil.typeLinear,
                    this,
                    paramsUtil.matchParent,
                    paramsUtil.getHeightPx(1f),
                    paramsUtil.getWidthPx(23f),
                    paramsUtil.noMargin
                )
                itemV.addView(this)
            }
            // The nested account list wraps its content, with a minimum height scaled from 20, and
            // uses the same 23 and 27 insets as the rows above it.
            courseList = RecyclerView(context).apply {
                id = (this.hashCode())
                val left = paramsUtil.getWidthPx(23f)
                val right = paramsUtil.getWidthPx(27f)
                paramsUtil.applyLinearLayoutParams(
                    paramsUtil.typeLinear,
                    this,
                    paramsUtil.matchParent,
                    paramsUtil.wrapContent,
                    left,
                    paramsUtil.noMargin,
                    right,
                    paramsUtil.noMargin
                )
                minimumHeight = paramsUtil.getHeightPx(20f)
                itemV.addView(this)
            }

            // Vertical scrolling is turned off, so vertical drags are left to the outer list.
            val lm = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    //禁止纵向滚动
                    return false
                }
            }
            courseList.layoutManager = lm
            // Each holder owns its own inner adapter, and onBindViewHolder swaps that adapter's
            // items.
            accountAdapter = SStuListSimpleClassAdp(context)
            courseList.adapter = accountAdapter
            val decoration =
                RvItemDividerVH(0, false, true, paramsUtil.getHeightPx(40f), true)
            courseList.addItemDecoration(decoration)
        }
    }
}

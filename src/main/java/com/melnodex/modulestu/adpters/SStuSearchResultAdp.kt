/*
 * Shows search results as rounded cards in a RecyclerView, building each card's views in code
 * rather than inflating them. VH's init builds the view tree once per holder: a top row with name,
 * gender icon, VIP mark and avatar on the left and a group of status badges on the right, then a
 * divider, then a nested non-scrolling account list driven by its own SStuListSimpleClassAdp.
 * setItems replaces the list and addItems appends to it. onBindViewHolder then fills a holder from
 * the DataBean at its position, only switching badge visibility because the badge images are fixed
 * at creation. Clicks on the card and clicks reported by the nested account adapter both go to the
 * one OnItemClickListener, with the same position and bean.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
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

class SStuSearchResultAdp(val context: Context) : RecyclerView.Adapter<SStuSearchResultAdp.VH>() {

    /**
     * Held by reference, not copied, so addItems adds to the same list object the caller gave to
     * setItems.
     */
    private var items: MutableList<StuListModel.DataBean>? = null
    private var itemClickListener: OnItemClickListener? = null

    /**
     * A null list is allowed and makes getItemCount return 0; every change triggers a full rebind.
     */
    fun setItems(datas: MutableList<StuListModel.DataBean>?) {
        this.items = datas;
        notifyDataSetChanged();
    }

    /**
     * Does nothing until setItems has stored a non-null list, so the first page must go through
     * setItems. A null or empty page is ignored without a refresh.
     */
    fun addItems(moreDatas: MutableList<StuListModel.DataBean>?) {
        items?.let {
            if (null != moreDatas && moreDatas.isNotEmpty()) {
                it.addAll(moreDatas);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * There is one view type, and parent and viewType are not used; the bare LinearLayout gets its
     * whole subtree and layout params in VH's init.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LinearLayout(context)
        return VH(v);
    }

    /**
     * Returns 0 for both a null list and an empty one.
     */
    override fun getItemCount(): Int {
        items?.let {
            if (it.isNotEmpty()) {
                return it.size;
            }
        }
        return 0;
    }

    /**
     * Every branch below sets each toggled view explicitly, so a recycled holder never keeps the
     * badges, gender icon or listeners of the row it showed before.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        items?.let {
            if (it.isNotEmpty()) {
                val bean = it[position];
                // The appt field is the key handed to UserSession's getFullUrl to get the avatar
                // URL; null becomes an empty string.
                val uid = bean.appt ?: "";
                val profileUrl = UserSession.instance.getFullUrl(uid)
                // View.width is 0 until the view has been laid out, so a holder bound before its
                // first layout pass passes 0 as the size.
                ImageLoader2.instanceLazy.loadWithResPlaceholder(context, holder.avatarView, profileUrl, holder.avatarView.width, R.drawable.zhanwei_yuan_duo)
                // userName wins; user.name is used only when userName is null or empty. For
                // example, userName null and user.name "abc" shows "abc".
                var name = bean.userName ?: "";
                val userInfo = bean.user;
                if (null != userInfo) {
                    val realName = userInfo.name ?: "";
                    if (name.isEmpty()) {
                        name = realName;
                    }
                    // Only an empty sex string selects gender_nan; every other value selects
                    // gender_nv.
                    val genderDrawableId = if (!userInfo.sex.equals("")) R.drawable.gender_nv else R.drawable.gender_nan;
                    holder.genderView.setImageResource(genderDrawableId);
                    // user.status 1 hides the weizhuce badge; any other value shows it.
                    if (userInfo.status == 1) {
                        holder.registerBadge.visibility = View.GONE;
                    } else {
                        holder.registerBadge.visibility = View.VISIBLE;
                    }
                    // The elvis operator binds tighter than ">", so this reads (vipDay ?: 0) > 0.
                    // Null or 0 hides the VIP mark, and vipDay 5 gives 1 and shows it.
                    val vipDay = if (userInfo.vipDay ?: 0 > 0) 1 else 0;
                    if (vipDay > 0) {
                        holder.vipView.visibility = View.VISIBLE;
                    } else {
                        holder.vipView.visibility = View.GONE;
                    }
                } else {
                    // Without a user object, the gender image is cleared and both user-driven
                    // marks are hidden.
                    holder.genderView.setImageDrawable(null);
                    holder.registerBadge.visibility = View.GONE;
                    holder.vipView.visibility = View.GONE;
                }
                holder.nameView.text = name;
                // This is the bean's own status, separate from user.status. Status 1 shows
                // flowBadge and status 3 shows pauseBadge, so at most one of the two is visible.
                // For example, status 3 gives drawableFlow 0 and a non-zero drawablePause. The
                // resource ids only decide visibility, because the images were set in VH's init.
                val status = bean.status ?: 0;
                val drawableFlow = when (status) {
                    1 -> {
                        R.drawable.yiliushi
                    }
                    else -> {
                        0;
                    }
                };
                if (drawableFlow != 0) {
                    holder.flowBadge.visibility = View.VISIBLE;
                } else {
                    holder.flowBadge.visibility = View.GONE;
                }
                val drawablePause = when (status) {
                    3 -> {
                        R.drawable.yizanting
                    }
                    else -> {
                        0;
                    }
                }
                if (drawablePause != 0) {
                    holder.pauseBadge.visibility = View.VISIBLE;
                } else {
                    holder.pauseBadge.visibility = View.GONE;
                }
                // Each bind replaces the nested adapter's list with this bean's accounts.
                val accountItems = bean.account;
                holder.accountAdapter.setItems(accountItems);
                // The position and bean are captured at bind time. Clicks for which
                // CommonUtils.isFastClickA(500) returns true are dropped.
                holder.itemView.setOnClickListener { v ->
                    if (!CommonUtils.isFastClickA(500)) {
                        itemClickListener?.onItemClick(v, position, bean)
                    }
                }
                // A click reported by the nested account list is forwarded as a click on the whole
                // card, with itemView as the view. This path has no fast-click check.
                holder.accountAdapter.setOnClickListener(object : SStuListSimpleClassAdp.OnAccountClickListener {
                    override fun onClick() {
                        itemClickListener?.onItemClick(holder.itemView, position, bean)
                    }
                })
            }
        }
    }

    /**
     * Only one listener is kept, and a later call replaces it. It is read at click time, so it may
     * be set after rows are bound.
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.itemClickListener = listener;
    }

    /**
     * For account-list clicks, v is always the card's root view, not the clicked account row.
     */
    interface OnItemClickListener {
        fun onItemClick(v: View,
                        position: Int,
                        bean: StuListModel.DataBean);
    }

    /**
     * Each field is assigned exactly once in init, so the lateinit properties are set before any
     * bind; the private setters stop outside reassignment.
     */
    inner class VH constructor(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {

        lateinit var avatarView: AppCompatImageView
            private set
        lateinit var nameView: AppCompatTextView
            private set

        lateinit var genderView: AppCompatImageView
            private set
        lateinit var vipView: AppCompatImageView
            private set

        lateinit var registerBadge: AppCompatImageView
            private set
        lateinit var flowBadge: AppCompatImageView
            private set
        lateinit var pauseBadge: AppCompatImageView
            private set

        lateinit var accountList: RecyclerView
            private set
        lateinit var accountAdapter: SStuListSimpleClassAdp
            private set

        /**
         * Sizes below are design values passed through ParamsUtil's getWidthPx, getHeightPx and
         * scaleHeight, not raw pixels.
         */
        init {
            val screenHelper = ParamsUtil.lazyInstance;
            val createViewUtil = CreateViewUtil.instance;
            // This rule map is used only for the right-aligned badge group.
            val rules = HashMap<Int, Int>();
            val itemMargin = screenHelper.getWidthPx(30f)
            itemV.orientation = LinearLayout.VERTICAL;
            // RecyclerView.LayoutParams is needed because itemV is a direct child of the
            // RecyclerView; this gives equal side margins around each card.
            var layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = itemMargin;
            layoutParams.rightMargin = itemMargin;
            // marginStart and marginEnd exist only from API 17, so older devices rely on the left
            // and right margins set above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.marginStart = itemMargin;
                layoutParams.marginEnd = itemMargin;
            }
            itemV.layoutParams = layoutParams;
            val size = 1f;
            val r = 8f;
            val cornerR = screenHelper.scaleHeight(r)
            // The card background is a white fill with a light gray stroke as thick as the divider
            // and rounded corners.
            val bgDrawable = GradientDrawable();
            bgDrawable.setColor(Color.WHITE);
            bgDrawable.setStroke(screenHelper.getHeightPx(size), 0xFFF1F1F1.toInt());
            bgDrawable.cornerRadius = cornerR;
            itemV.background = bgDrawable;
            // A fixed-height top row; headerV and flowHeader are both children with no rule
            // between them, so they overlap and flowHeader, added later, draws above.
            val contentV = RelativeLayout(this@SStuSearchResultAdp.context);
            contentV.gravity = Gravity.CENTER_VERTICAL;
            screenHelper.applyDefaultLayoutParams(
                    screenHelper.typeLinear,
                    contentV,
                    screenHelper.matchParent,
                    screenHelper.getHeightPx(100f),
                    screenHelper.undefinedValue,
                    screenHelper.undefinedValue
            );
            itemV.addView(contentV);
            val headerV = LinearLayout(this@SStuSearchResultAdp.context);
            headerV.orientation = LinearLayout.HORIZONTAL;
            headerV.gravity = Gravity.CENTER_VERTICAL;
            screenHelper.applyLayoutParams(
                    screenHelper.typeRelative,
                    headerV,
                    screenHelper.matchParent,
                    screenHelper.matchParent,
                    screenHelper.undefinedValue,
                    screenHelper.undefinedValue,
                    screenHelper.getWidthPx(230f),
                    screenHelper.undefinedValue
            );
            contentV.addView(headerV);
            // A single line, ellipsized at the end when the name is too long.
            nameView = createViewUtil.createSingleLineText(this@SStuSearchResultAdp.context, ThemeColors.colorBlue, screenHelper.scaleHeight(40f), TextUtils.TruncateAt.END);
            screenHelper.applyDefaultLayoutParams(
                    screenHelper.typeLinear,
                    nameView,
                    screenHelper.wrapContent,
                    screenHelper.matchParent,
                    screenHelper.getWidthPx(23f),
                    screenHelper.undefinedValue
            );
            // Padding and font padding are removed so the text centers vertically within the row's
            // full height.
            nameView.setPadding(0, 0, 0, 0);
            nameView.setPaddingRelative(0, 0, 0, 0);
            nameView.includeFontPadding = false;
            nameView.gravity = Gravity.CENTER_VERTICAL;
            headerV.addView(nameView);
            // The gender image is set on each bind; vipView's image is set once here, and binds
            // only toggle its visibility.
            genderView = AppCompatImageView(this@SStuSearchResultAdp.context);
            genderView.scaleType = ImageView.ScaleType.FIT_CENTER;
            screenHelper.applyLayoutParams(
                    screenHelper.typeLinear,
                    genderView,
                    screenHelper.getHeightPx(31f),
                    screenHelper.getHeightPx(31f),
                    screenHelper.getWidthPx(6f),
                    screenHelper.undefinedValue,
                    screenHelper.getWidthPx(21f),
                    screenHelper.undefinedValue
            );
            headerV.addView(genderView);
            vipView = AppCompatImageView(this@SStuSearchResultAdp.context);
            vipView.scaleType = ImageView.ScaleType.FIT_CENTER;
            screenHelper.applyDefaultLayoutParams(
                    screenHelper.typeLinear,
                    vipView,
                    screenHelper.getHeightPx(32f),
                    screenHelper.getHeightPx(32f),
                    screenHelper.undefinedValue,
                    screenHelper.undefinedValue
            )
            vipView.setImageResource(R.drawable.vip_mark)
            headerV.addView(vipView);
            // Header order left to right is name, gender, VIP mark, then avatar; the avatar image
            // is loaded on each bind.
            avatarView = AppCompatImageView(this@SStuSearchResultAdp.context);
            avatarView.scaleType = ImageView.ScaleType.FIT_CENTER;
            screenHelper.applyLayoutParams(
                    screenHelper.typeLinear,
                    avatarView,
                    screenHelper.getHeightPx(36f),
                    screenHelper.getHeightPx(36f),
                    screenHelper.getWidthPx(14f),
                    screenHelper.undefinedValue,
                    screenHelper.getWidthPx(6f),
                    screenHelper.undefinedValue
            )
            headerV.addView(avatarView);
            val flowHeader = LinearLayout(this@SStuSearchResultAdp.context);
            flowHeader.orientation = LinearLayout.HORIZONTAL;
            flowHeader.gravity = Gravity.CENTER_VERTICAL;
            // ALIGN_PARENT_RIGHT is set always, and ALIGN_PARENT_END only from API 17, so the
            // group hugs the trailing edge on every version.
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE;
            }
            screenHelper.setRelativeRules(
                    flowHeader,
                    screenHelper.wrapContent,
                    screenHelper.matchParent,
                    screenHelper.undefinedValue,
                    screenHelper.undefinedValue,
                    screenHelper.getWidthPx(27f),
                    screenHelper.undefinedValue,
                    rules
            );
            contentV.addView(flowHeader);
            // All three badges start hidden with fixed images and are laid out in the order
            // register, flow, pause; binds change only their visibility.
            registerBadge = AppCompatImageView(this@SStuSearchResultAdp.context);
            registerBadge.scaleType = ImageView.ScaleType.FIT_CENTER;
            screenHelper.applyDefaultLayoutParams(
                    screenHelper.typeLinear,
                    registerBadge,
                    screenHelper.getWidthPx(90f),
                    screenHelper.getWidthPx(34f),
                    screenHelper.undefinedValue,
                    screenHelper.undefinedValue
            );
            registerBadge.setImageResource(R.drawable.weizhuce)
            flowHeader.addView(registerBadge)
            registerBadge.visibility = View.GONE;
            flowBadge = AppCompatImageView(this@SStuSearchResultAdp.context);
            flowBadge.scaleType = ImageView.ScaleType.FIT_CENTER;
            screenHelper.applyLayoutParams(
                    screenHelper.typeLinear,
                    flowBadge,
                    screenHelper.getWidthPx(90f),
                    screenHelper.getWidthPx(34f),
                    screenHelper.getWidthPx(9f),
                    screenHelper.undefinedValue,
                    screenHelper.undefinedValue,
                    screenHelper.undefinedValue
            )
            flowBadge.setImageResource(R.drawable.yiliushi)
            flowHeader.addView(flowBadge)
            flowBadge.visibility = View.GONE;
            pauseBadge = AppCompatImageView(this@SStuSearchResultAdp.context);
            pauseBadge.scaleType = ImageView.ScaleType.FIT_CENTER;
            screenHelper.applyLayoutParams(
                    screenHelper.typeLinear,
                    pauseBadge,
                    screenHelper.getHeightPx(90f),
                    screenHelper.getHeightPx(34f),
                    screenHelper.getWidthPx(9f),
                    screenHelper.undefinedValue,
                    screenHelper.undefinedValue,
                    screenHelper.undefinedValue
            )
            pauseBadge.setImageResource(R.drawable.yizanting)
            flowHeader.addView(pauseBadge)
            pauseBadge.visibility = View.GONE;
            // A thin line under the top row, drawn in the same gray as the card's stroke.
            val divL = View(this@SStuSearchResultAdp.context);
            divL.setBackgroundColor(0xFFF1F1F1.toInt());
            screenHelper.applyDefaultLayoutParams(
                    screenHelper.typeLinear,
                    divL,
                    screenHelper.matchParent,
                    screenHelper.getHeightPx(size),
                    screenHelper.getWidthPx(23f),
                    screenHelper.undefinedValue
            );
            itemV.addView(divL);
            accountList = RecyclerView(this@SStuSearchResultAdp.context);
            accountList.id = accountList.hashCode();
            screenHelper.applyLayoutParams(
                    screenHelper.typeLinear,
                    accountList,
                    screenHelper.matchParent,
                    screenHelper.wrapContent,
                    screenHelper.getWidthPx(23f),
                    screenHelper.undefinedValue,
                    screenHelper.getWidthPx(27f),
                    screenHelper.undefinedValue
            );
            // Keeps a visible strip even when a bean has no accounts.
            accountList.minimumHeight = screenHelper.getHeightPx(20f)
            itemV.addView(accountList);
            // The nested list cannot scroll vertically, so its rows do not take vertical scrolling
            // on their own.
            accountList.layoutManager = object : LinearLayoutManager(this@SStuSearchResultAdp.context) {
                override fun canScrollVertically(): Boolean {
                    return false;
                }
            }
            // Each holder owns a separate account adapter, so binding one card never changes
            // another card's accounts.
            accountAdapter = SStuListSimpleClassAdp(this@SStuSearchResultAdp.context);
            accountList.adapter = accountAdapter;
            val bDiv = RvItemDividerVH(0, false, true, screenHelper.getHeightPx(40f), true);
            accountList.addItemDecoration(bDiv);
        }
    }
}

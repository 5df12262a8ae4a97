/*
 * Builds the RecyclerView list of bound TV devices as code-built cards and forwards taps on their
 * rows to a listener. MineTVManagerAdp holds a nullable mutable list of TVListBean. setItems
 * replaces that list and addItems appends to it, while the update methods patch one field and
 * redraw one row. Every visible card is a VH whose init builds the whole view tree once.
 * onBindViewHolder then copies a bean into those views, sets which rows show and attaches click
 * lambdas that call OnTvActionListener. The listener must be set through setListener before clicks
 * can reach anyone; until then every tap is dropped silently.
 */
package mcom.jduo.adp

import android.content.Context
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R
import mcom.jduo.request.model.TVListBean

/**
 * Nothing is inflated from XML. onCreateViewHolder hands VH an empty RelativeLayout, and VH fills
 * it, so all layout changes happen in VH.init.
 */
class MineTVManagerAdp (private val context: Context) : RecyclerView.Adapter<MineTVManagerAdp.VH>(){

    /**
     * Stays null until setItems or addItems supplies data. getItemCount and onBindViewHolder treat
     * null as an empty list.
     */
    private var items:MutableList<TVListBean>? = null
    /**
     * Nullable, so each click lambda calls it with ?. and a tap made before setListener does
     * nothing.
     */
    private var listener: OnTvActionListener? = null

    /**
     * Callbacks get the adapter position as it was at bind time plus the bean itself, so a handler
     * can change the bean and then call the matching update method with that position.
     */
    interface OnTvActionListener {
        /**
         * Also passes the row's check image, which lets the handler change its selected state
         * directly without a rebind.
         */
        fun onAuthClick(position: Int, item: TVListBean, authView: AppCompatImageView)

        /**
         * Also passes the row's school name text view, so the handler can write a new name into it
         * straight away.
         */
        fun onSchoolClick(position: Int, item: TVListBean, schoolName: AppCompatTextView)
        fun onClassroomClick(position: Int, item: TVListBean)
        fun onClearBindClick(position: Int, item: TVListBean)
        fun onRenewClick(position: Int, item: TVListBean)
    }

    /**
     * A null or empty list returns early, so no change is notified. When items is still null, a
     * new ArrayList is created and assigned before the append.
     */
    fun addItems(list: List<TVListBean>?){
        if(list.isNullOrEmpty()) return
        // The old size is read before addAll because it is where the inserted range starts.
        // Example: with 3 items, adding 2 gives notifyItemRangeInserted(3, 2).
        val size = (items?.let {
            it
        }?:run{
            items = arrayListOf()
            items!!
        }).size

        items?.addAll(list)

        notifyItemRangeInserted(size,list.size)
    }

    fun getContext():Context{
        return context;
    }
    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show up here, but RecyclerView only learns of them through a notify call. A null
     * list clears the adapter.
     */
    fun setItems(list: MutableList<TVListBean>?){
        items = list;
        notifyDataSetChanged()
    }

    fun setListener(listener: OnTvActionListener?) {
        this.listener = listener
    }

    /**
     * Only the upper bound is checked, so an index past the end is ignored. A negative index
     * passes the check and makes get throw, which means callers must pass a non-negative position.
     */
    fun updateAuthStatus(position: Int, isAuth: Int) {
        items?.let { itemsList ->
            if (itemsList.size > position) {
                items!!.get(position).isAuth = isAuth
                // A range of one item rebinds only this card. onBindViewHolder reads isAuth again
                // and sets the check image's selected state to match.
                notifyItemRangeChanged(position,1)
            }
        }
    }

    /**
     * Writes both the name and the id because onBindViewHolder shows the auth row only when
     * schoolId is non-empty. Setting a school here can therefore make that row appear on rebind.
     */
    fun updateSchool(position: Int, schoolName: String, schoolId: String) {
        items?.let { itemsList ->
            if (itemsList.size > position) {
                items!!.get(position).schoolName = schoolName
                items!!.get(position).schoolId = schoolId
                notifyItemRangeChanged(position,1)
            }
        }
    }

    /**
     * The value goes into the bean's campus field, which onBindViewHolder displays in the
     * classroom row.
     */
    fun updateCampus(position: Int, name: String) {
        items?.let { itemsList ->
            if (itemsList.size > position) {
                items!!.get(position).campus = name
                notifyItemRangeChanged(position,1)
            }
        }
    }

    /**
     * Every view type gets the same fresh RelativeLayout root, and VH builds the full card inside
     * it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemRootView = RelativeLayout(context)
        val holderV = VH(itemRootView)
        return holderV
    }

    /**
     * Holders are recycled, so every visible property that any branch sets is set again in each
     * branch. Otherwise state from an earlier bean, such as grayscale, hidden rows or styling,
     * would carry over to the next one.
     */
    override  fun onBindViewHolder( vh:VH, position: Int) {
        items?.let {list->
            if (list.isEmpty()) return
            // Indexed directly by position, so the position RecyclerView passes must be within the
            // current list.
            val bean = list[position]
            // A null isFailed counts as 0, so only an explicit 1 marks the card as failed.
            val isFailed = bean.isFailed ?: 0
            when (isFailed) {
                1 -> {  // isFailed=1
                    vh.watermarkView.visibility = VISIBLE
                    // A hardware layer drawn with a zero-saturation color matrix renders the whole
                    // card, children included, in grayscale. The watermark is a sibling outside
                    // cardLayout, so it keeps its colours.
                    val paint = Paint()
                    val colorMatrix = ColorMatrix().apply {
                        this.setSaturation(0f)
                    }
                    val colorFilter = ColorMatrixColorFilter(colorMatrix)
                    paint.colorFilter = colorFilter
                    vh.cardLayout.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
                }
                else -> { // isFailed != 1
                    vh.watermarkView.visibility = GONE
                    // 清除颜色滤镜，恢复正常显示
                    val paint = Paint()
                    // Saturation 1 is the identity matrix. The layer is still replaced with this
                    // paint so that a recycled holder that was grayed for a failed bean shows
                    // normal colours again.
                    val colorMatrix = ColorMatrix().apply {
                        this.setSaturation(1f)
                    }
                    val colorFilter = ColorMatrixColorFilter(colorMatrix)
                    paint.colorFilter = colorFilter
                    vh.cardLayout.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
                }
            }

            // Null text fields become an empty string so that no text from a previously bound bean
            // stays in a recycled view.
            vh.addressView.text = bean.address?:""
            vh.classroomView.text = bean.campus ?: ""
            vh.schoolNameView.text = bean.schoolName ?: ""
            vh.authCodeView.text = bean.authCode ?: ""
            vh.assetsCodeView.text = bean.assetsCode ?: ""
            vh.bindTimeView.text = bean.oneBoundTime ?: ""
            // The check image's selected state picks one of its two selector drawables. Only
            // isAuth == 1 selects it, and null or any other value deselects it.
            val isAuth = bean.isAuth ?: 0
            vh.authCheck.setSelected(isAuth == 1)
            // lastLoginTime is multiplied by 1000 before formatting, so it is treated as seconds.
            // Example: 90 becomes 90000 ms. Zero, negative or null shows an empty field.
            val lastLoginTime = bean.lastLoginTime ?: 0L
            if (lastLoginTime > 0) {
                vh.lastLoginView.text = CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm:ss", lastLoginTime * 1000)
            } else {
                vh.lastLoginView.text = ""
            }

            // The auth row and the divider above it appear or disappear together, and they show
            // only when a school id is set.
            if ((bean.schoolId ?: "").isNotEmpty()) {
                vh.authRow.visibility = VISIBLE
                vh.topDivider.visibility = VISIBLE
            } else {
                vh.authRow.visibility = GONE
                vh.topDivider.visibility = GONE
            }

            // With an end date, the field reads endTime plus the remaining-day count and a day
            // suffix in parentheses. Without one, it reads a fixed resource-free placeholder.
            val endTimeStr = bean.endTime ?: ""
            if (endTimeStr.isNotEmpty()) {
                val surplusDay = bean.surplusDay ?: 0L
                // Example: endTime "A" and surplusDay 5 give surplusTime "5天" and endTimeV
                // "A(5天)".
                val surplusTime = surplusDay.toString() + "天"
                val endTimeV = endTimeStr + "(" + surplusTime + ")"
                // A positive day count shows plain text. Zero or negative counts, including a null
                // that became 0, go to the else branch, which colours only the day part.
                if (surplusDay > 0L) {
                    vh.endTimeView.text = endTimeV
                } else {
                    // The span covers the first occurrence of the day text. Example: endTimeV
                    // "A(0天)" puts surplusTime at index 2, so the span runs from 2 to 4 and leaves
                    // the date and parentheses uncoloured.
                    val start = endTimeV.indexOf(surplusTime)
                    val end = start + surplusTime.length
                    val finalTimeV = CommonUtils.applyColorSpan(endTimeV, -1231051, start, end)
                    vh.endTimeView.text = finalTimeV
                }
            } else {
                vh.endTimeView.text = "未启用"
            }
            val dueToTime = bean.dueToTime ?: ""
            // Both date strings are parsed as yyyy-MM-dd and compared as millisecond values. The
            // renew button shows only when the due date is strictly later than the end date.
            if (endTimeStr.isNotEmpty() && dueToTime.isNotEmpty()) {
                val endTime = CommonUtils.parseTimeMillis(endTimeStr,"yyyy-MM-dd")
                val dueTime = CommonUtils.parseTimeMillis(dueToTime,"yyyy-MM-dd")
                if (dueTime > endTime) {
                    vh.renewButton.visibility = VISIBLE
                } else {
                    vh.renewButton.visibility = GONE
                }
            } else {
                vh.renewButton.visibility = GONE
            }
            // An empty or null machineCode gets unbound label text, colours and background, and
            // hides both the bottom divider and renewRow. Hiding renewRow also hides the renew and
            // clear-bind buttons inside it, whatever visibility renewButton was given above.
            if ((bean.machineCode ?: "").isEmpty()) {
                vh.unbindButton.text = context.getString(R.string.mine_tv_unbind)
                vh.unbindButton.setTextColor(-3977136)
                vh.unbindButton.background = vh.getUnboundBackground()
                vh.bottomDivider.visibility = GONE
                vh.renewRow.visibility = GONE
            } else {
                // A new bound-style background drawable is built for this call instead of sharing
                // one instance between holders.
                vh.unbindButton.text = context.getString(R.string.mine_tv_binded)
                vh.unbindButton.setTextColor(-8143969)
                vh.unbindButton.background = vh.getBoundBackground()
                vh.bottomDivider.visibility = VISIBLE
                vh.renewRow.visibility = VISIBLE
            }
            // Each bind replaces the previous lambda. The lambda captures position and bean from
            // this bind, so the callback receives them as they were then. Taps are dropped while
            // CommonUtils.isFastClickA(500) returns true or while the bean is failed.
            vh.authRow.setOnClickListener { view ->
                if (!CommonUtils.isFastClickA(500) && isFailed != 1) {
                    listener?.onAuthClick(position, bean, vh.authCheck)
                }
            }

            // The same guard and capture rules as the auth row apply, and the handler also gets
            // the name text view.
            vh.schoolRow.setOnClickListener { view ->
                if (!CommonUtils.isFastClickA(500) && isFailed != 1) {
                    listener?.onSchoolClick(position, bean,vh.schoolNameView)
                }
            }

            vh.classroomRow.setOnClickListener { view ->
                if (!CommonUtils.isFastClickA(500) && isFailed != 1) {
                    listener?.onClassroomClick(position, bean)
                }
            }
            // Clearing a binding is blocked for failed beans, just as the row taps are.
            vh.clearBindButton.setOnClickListener { view ->
                if (!CommonUtils.isFastClickA(500) && isFailed != 1) {
                    listener?.onClearBindClick(position, bean)
                }
            }

            // Renew omits the isFailed check, so it fires for failed cards too, when its row is
            // visible.
            vh.renewButton.setOnClickListener { view ->
                if (!CommonUtils.isFastClickA(500)) {
                    listener?.onRenewClick(position, bean)
                }
            }

        }
    }

    /**
     * A null list counts as empty, so RecyclerView binds nothing before data arrives.
     */
    override  fun getItemCount():Int{
        return items?.size ?: 0
    }

    /**
     * An inner class, so it can read the adapter's context. Each holder builds one complete card,
     * and onBindViewHolder only fills it and toggles visibility.
     */
    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        /**
         * A vertical white card with rounded corners that holds every row. It is also the view
         * that onBindViewHolder grays out through its layer paint.
         */
        val cardLayout: LinearLayout
        val authCheck: AppCompatImageView
        val schoolRow: LinearLayout
        val addressView: AppCompatTextView
        val assetsCodeView: AppCompatTextView
        val authCodeView: AppCompatTextView
        val unbindButton: AppCompatTextView
        val bindTimeView: AppCompatTextView
        val classroomRow: LinearLayout
        val classroomView: AppCompatTextView
        val endTimeView: AppCompatTextView
        val lastLoginView: AppCompatTextView
        val schoolNameView: AppCompatTextView
        val authRow: LinearLayout
        private val authLabel: AppCompatTextView
        val topDivider: View
        val bottomDivider: View
        val renewRow: LinearLayout
        val renewButton: AppCompatTextView
        val clearBindButton: AppCompatTextView
        /**
         * Added to the root after cardLayout, so the RelativeLayout draws it on top of the card.
         */
        val watermarkView: AppCompatImageView


        /**
         * The views are created and added in display order from top to bottom. The order of the
         * addView calls on cardLayout is the order of the rows on screen.
         */
        init {
            val params = ParamsUtil.lazyInstance
            val viewUtil = CreateViewUtil.instance
            // 相对布局规则，后续视图共用同一个 map，规则会累积
            val rules = HashMap<Int, Int>()

            // The root uses the plain layout-params type and the card uses the relative type,
            // matching their parents: the RecyclerView and the RelativeLayout root.
            params.applyDefaultLayoutParams(
                params.typePlain, itemV,
                params.matchParent, params.wrapContent,
                params.undefinedValue, params.undefinedValue
            ) // 根布局 itemV

            cardLayout = LinearLayout(context)
            params.applyDefaultLayoutParams(
                params.typeRelative, cardLayout,
                params.matchParent, params.wrapContent,
                params.undefinedValue, params.undefinedValue
            )
            cardLayout.apply {
                orientation = LinearLayout.VERTICAL
                background = GradientDrawable().apply {
                    setColor(Color.WHITE)
                    cornerRadius = params.scaleWidth(8f)
                }
            }
            // The card is the root's first child. Anything added to itemV later, such as the
            // watermark, stacks above it.
            itemV.addView(cardLayout)

            // 地址 + 图标
            val addressRow = LinearLayout(context)
            params.applyDefaultLayoutParams(
                params.typeLinear, addressRow,
                params.wrapContent, params.getHeightPx(60f),
                params.undefinedValue, params.undefinedValue
            )
            addressRow.apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                // The address header has a left-to-right gradient and only the top-left and
                // bottom-right corners rounded. The floats come in x/y radius pairs in the order
                // top-left, top-right, bottom-right, bottom-left.
                background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(-2432771, -1052161)).apply {
                    cornerRadii = floatArrayOf(
                        params.scaleWidth(8f), params.scaleWidth(8f),  // 左上
                        0f, 0f,
                        params.scaleWidth(35f), params.scaleWidth(35f),  // 右下
                        0f, 0f
                    )
                }
            }
            cardLayout.addView(addressRow)
            val addressMark = AppCompatImageView(context)
            params.applyDefaultLayoutParams(
                params.typeLinear, addressMark,
                params.getHeightPx(30f), params.getHeightPx(30f),
                params.getWidthPx(21f), params.undefinedValue
            )
            addressMark.setImageResource(R.drawable.dizhi)
            addressRow.addView(addressMark)
            // The address is a single line ending in an ellipsis, so a long address is cut off
            // instead of making the fixed 60-unit header taller.
            addressView = viewUtil.createSingleLineText(
                context,
                textColor = -9141820,
                textSize = params.scaleHeight(28f),
                ellipsize = TextUtils.TruncateAt.END
            )
            params.applyLayoutParams(
                params.typeLinear, addressView,
                params.wrapContent, params.matchParent,
                params.getWidthPx(5f), params.undefinedValue,
                params.getWidthPx(30f), params.undefinedValue
            )
            addressView.gravity = Gravity.CENTER_VERTICAL
            addressRow.addView(addressView)

            // 学校
            schoolRow = LinearLayout(context)
            // Each tappable row follows the same pattern: a label, a value text with weight 1 that
            // fills the middle and right-aligns its text, and a tinted arrow. A hint shows while
            // the value is empty.
            schoolRow.orientation = LinearLayout.HORIZONTAL
            schoolRow.gravity = Gravity.CENTER_VERTICAL
            params.applyDefaultLayoutParams(
                params.typeLinear, schoolRow,
                params.matchParent, params.getHeightPx(100f),
                params.undefinedValue, params.getHeightPx(4f)
            )
            cardLayout.addView(schoolRow)
            val schoolTagTextView = viewUtil.createSingleLineText(
                context,
                textColor = -11513776,
                textSize = params.scaleHeight(28f),
                ellipsize = null
            )
            params.applyLayoutParams(
                params.typeLinear, schoolTagTextView,
                params.wrapContent, params.matchParent,
                params.getWidthPx(30f), params.undefinedValue,
                params.getWidthPx(6f), params.undefinedValue
            )
            schoolTagTextView.gravity = Gravity.CENTER_VERTICAL
            schoolTagTextView.text = context.getString(R.string.mine_tv_school)
            schoolRow.addView(schoolTagTextView)
            schoolNameView = viewUtil.createSingleLineText(
                context,
                textColor = -6579291,
                textSize = params.scaleHeight(28f),
                ellipsize = null
            )
            // Zero width with weight 1 lets the value take all space left between the label and
            // the arrow.
            params.setLinearWeightParams(schoolNameView,0, params.matchParent,1f)
            schoolNameView.gravity = Gravity.CENTER_VERTICAL or Gravity.END
            schoolNameView.hint = context.getString(R.string.mine_tv_schoolhint)
            schoolRow.addView(schoolNameView)
            // FIT_END together with the grey colour filter tints the arrow and pins it to the
            // right edge of its box.
            val arrowRight1 = AppCompatImageView(context)
            params.applyLayoutParams(
                params.typeLinear, arrowRight1,
                params.getHeightPx(26f), params.getHeightPx(26f),
                params.getWidthPx(4f), params.undefinedValue,
                params.getWidthPx(30f), params.undefinedValue
            )
            arrowRight1.scaleType = ImageView.ScaleType.FIT_END
            arrowRight1.setImageResource(R.drawable.arrow_right)
            arrowRight1.setColorFilter(-5263441)
            schoolRow.addView(arrowRight1)
            // This divider has no field of its own, so it is always visible, unlike topDivider and
            // bottomDivider.
            cardLayout.addView(createDivider(params))

            // 教室
            classroomRow = LinearLayout(context)
            classroomRow.orientation = LinearLayout.HORIZONTAL
            classroomRow.gravity = Gravity.CENTER_VERTICAL
            params.applyDefaultLayoutParams(
                params.typeLinear, classroomRow,
                params.matchParent, params.getHeightPx(100f),
                params.undefinedValue, params.getHeightPx(4f)
            )
            cardLayout.addView(classroomRow)
            val classroomTag = viewUtil.createSingleLineText(
                context,
                textColor = -11513776,
                textSize = params.scaleHeight(28f),
                ellipsize = null
            )
            params.applyLayoutParams(
                params.typeLinear, classroomTag,
                params.wrapContent, params.matchParent,
                params.getWidthPx(30f), params.undefinedValue,
                params.getWidthPx(6f), params.undefinedValue
            )
            classroomTag.gravity = Gravity.CENTER_VERTICAL
            classroomTag.text = context.getString(R.string.mine_tv_classroom)
            classroomRow.addView(classroomTag)
            classroomView = viewUtil.createSingleLineText(
                context,
                textColor = -6579291,
                textSize = params.scaleHeight(28f),
                ellipsize = null
            )
            params.setLinearWeightParams(classroomView,0, params.matchParent,1f)
            classroomView.gravity = Gravity.CENTER_VERTICAL or Gravity.END
            classroomView.hint = context.getString(R.string.mine_tv_classroomhint)
            classroomRow.addView(classroomView)
            val arrowRight2 = AppCompatImageView(context)
            params.applyLayoutParams(
                params.typeLinear, arrowRight2,
                params.getHeightPx(26f), params.getHeightPx(26f),
                params.getWidthPx(4f), params.undefinedValue,
                params.getWidthPx(30f), params.undefinedValue
            )
            arrowRight2.scaleType = ImageView.ScaleType.FIT_END
            arrowRight2.setImageResource(R.drawable.arrow_right)
            arrowRight2.setColorFilter(-5263441)
            classroomRow.addView(arrowRight2)
            cardLayout.addView(createDivider(params))


            // 校园认证
            authRow = LinearLayout(context)
            // Unlike the rows above, this row takes horizontal margins itself, so the label inside
            // needs no left margin.
            authRow.orientation = LinearLayout.HORIZONTAL
            authRow.gravity = Gravity.CENTER_VERTICAL
            params.applyLayoutParams(
                params.typeLinear, authRow,
                params.matchParent, params.getHeightPx(100f),
                params.getWidthPx(30f), params.undefinedValue,
                params.getWidthPx(30f), params.undefinedValue
            )
            cardLayout.addView(authRow)
            authLabel = viewUtil.createSingleLineText(
                context,
                textColor = -11513776,
                textSize = params.scaleHeight(28f),
                ellipsize = null
            )
            params.setLinearWeightParams(authLabel,0, params.matchParent,1f)
            authLabel.gravity = Gravity.CENTER_VERTICAL
            authLabel.text = context.getString(R.string.mine_tv_schoolauth)
            authRow.addView(authLabel)
            // Inside apply, a bare context would resolve to this image view's own getContext. The
            // selector call therefore names the adapter's context with this@MineTVManagerAdp.
            authCheck = AppCompatImageView(context).apply {
                params.applyDefaultLayoutParams(
                    params.typeLinear, this,
                    params.getWidthPx(30f), params.getWidthPx(30f),
                    params.undefinedValue, params.undefinedValue
                )
                // The two drawables are wrapped in a selector, so the image changes through
                // setSelected in onBindViewHolder without resetting the image.
                setImageDrawable(
                    viewUtil.createSelectorDrawable(
                        this@MineTVManagerAdp.context,
                        R.drawable.fang_weixuan,
                        R.drawable.fang_yixuan
                    )
                )
            }
            authRow.addView(authCheck)

            // 校园认证-分割线
            topDivider = createDivider(params)
            // Kept as a field so onBindViewHolder can hide it together with authRow.
            cardLayout.addView(topDivider)

            // 授权码
            val authCodeRow = RelativeLayout(context)
            // This row is a RelativeLayout, so the code text can sit at the right edge and the
            // bind-state badge can sit to its left.
            params.applyLayoutParams(
                params.typeLinear, authCodeRow,
                params.matchParent, params.getHeightPx(100f),
                params.getWidthPx(30f), params.undefinedValue,
                params.getWidthPx(30f), params.undefinedValue
            )
            cardLayout.addView(authCodeRow)
            val authCodeTextView = viewUtil.createSingleLineText(
                context,
                textColor = -11513776,
                textSize = params.scaleHeight(28f),
                ellipsize = null
            )
            params.applyDefaultLayoutParams(
                params.typeRelative, authCodeTextView,
                params.wrapContent, params.matchParent,
                params.undefinedValue, params.undefinedValue
            )
            authCodeTextView.gravity = Gravity.CENTER_VERTICAL
            authCodeTextView.text = context.getString(R.string.mine_tv_authcode)
            authCodeRow.addView(authCodeTextView)
            authCodeView = viewUtil.createSingleLineText(
                context,
                textColor = -6579291,
                textSize = params.scaleHeight(28f),
                ellipsize = null
            ).apply {
                // The id is set before the rules below refer to it. Without an id, LEFT_OF and
                // START_OF would have no sibling to anchor the badge to.
                id = hashCode()
            }
            // 设置右侧对齐
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            // The rules map is shared by the whole init block and is never cleared. Each later
            // setRelativeRules call receives every entry added so far.
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            params.setRelativeRulesOnly(
                authCodeView, params.wrapContent, params.matchParent,
                rules
            )
            authCodeView.gravity = Gravity.CENTER_VERTICAL
            authCodeRow.addView(authCodeView)
            unbindButton = viewUtil.createSingleLineText(
                context,
                textColor = -8143969,
                textSize = params.scaleHeight(20f),
                ellipsize = null
            )
            // At this point the map still holds the two align-parent rules added for authCodeView,
            // along with the new centering and left-of entries.
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            rules[RelativeLayout.LEFT_OF] = authCodeView.id
            rules[RelativeLayout.START_OF] = authCodeView.id
            params.setRelativeRules(
                unbindButton,
                params.getWidthPx(82f), params.getHeightPx(36f),
                params.undefinedValue, params.undefinedValue,
                params.getWidthPx(8f), params.undefinedValue,
                rules
            )
            unbindButton.gravity = Gravity.CENTER
            authCodeRow.addView(unbindButton)
            unbindButton.text = context.getString(R.string.mine_tv_unbind)
            // Starts with the unbound style. onBindViewHolder replaces the text, colour and
            // background based on machineCode.
            unbindButton.background = getUnboundBackground()
            cardLayout.addView(createDivider(params))

            // 资产码
            val assetsCodeRow = LinearLayout(context).apply {
                // Added to cardLayout inside apply, before its layout params are applied on the
                // next statement.
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                // 添加到 cardLayout 中
                cardLayout.addView(this)
            }
            params.applyLayoutParams(
                params.typeLinear, assetsCodeRow,
                params.matchParent, params.getHeightPx(100f),
                params.getWidthPx(30f), params.undefinedValue,
                params.getWidthPx(30f), params.undefinedValue
            )
            val assetsCodeMarkView = viewUtil.createSingleLineText(
                context,
                textColor = -11513776,
                textSize = params.scaleHeight(28f),
                ellipsize = null
            )
            assetsCodeRow.addView(assetsCodeMarkView)
            params.applyDefaultLayoutParams(
                params.typeLinear, assetsCodeMarkView,
                params.wrapContent, params.matchParent,
                params.undefinedValue, params.undefinedValue
            )
            assetsCodeMarkView.text = context.getString(R.string.mine_tv_assetcode)
            assetsCodeMarkView.gravity = Gravity.CENTER_VERTICAL
            // The value text is added to the row first, and then gets zero-width weight-1 params
            // so it fills the rest of the row, right-aligned.
            assetsCodeView = viewUtil.createSingleLineText(
                context,
                textColor = -6579291,
                textSize = params.scaleHeight(28f),
                ellipsize = null
            ).apply {
                assetsCodeRow.addView(this)
                params.setLinearWeightParams(this, 0, params.matchParent, 1f)
                gravity = Gravity.CENTER_VERTICAL or Gravity.END
            }
            // This pattern of a row with a label and a weighted, right-aligned value repeats below
            // for bind time, last login and end time.
            cardLayout.addView(createDivider(params))

            // 绑定时间
            val bindTimeRow = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                cardLayout.addView(this)
            }
            params.applyLayoutParams(
                params.typeLinear, bindTimeRow,
                params.matchParent, params.getHeightPx(100f),
                params.getWidthPx(30f), params.undefinedValue,
                params.getWidthPx(30f), params.undefinedValue
            )
            val bindTimeMarkView = viewUtil.createSingleLineText(
                context,
                textColor = -11513776,
                textSize = params.scaleHeight(28f),
                ellipsize = null
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                params.applyDefaultLayoutParams(
                    params.typeLinear, this,
                    params.wrapContent, params.matchParent,
                    params.undefinedValue, params.undefinedValue
                )
                bindTimeRow.addView(this)
            }
            bindTimeMarkView.text = context.getString(R.string.mine_tv_bindtime)
            // Unlike the asset code, this value is set to end with an ellipsis, so an overlong
            // time string is cut off on the right.
            bindTimeView = viewUtil.createSingleLineText(
                context,
                textColor = -6579291,
                textSize = params.scaleHeight(28f),
                ellipsize = TextUtils.TruncateAt.END
            ).apply {
                bindTimeRow.addView(this)
                params.setLinearWeightParams(this, 0, params.matchParent, 1f)
                gravity = Gravity.CENTER_VERTICAL or Gravity.END
            }
            cardLayout.addView(createDivider(params))


            // 上次登录
            val lastLoginRow = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                cardLayout.addView(this)
            }
            params.applyLayoutParams(
                params.typeLinear, lastLoginRow,
                params.matchParent, params.getHeightPx(100f),
                params.getWidthPx(30f), params.undefinedValue,
                params.getWidthPx(30f), params.undefinedValue
            )
            val lastLoginMarkView = viewUtil.createSingleLineText(
                context,
                textColor = -11513776,
                textSize = params.scaleHeight(28f),
                ellipsize = null
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                params.applyDefaultLayoutParams(
                    params.typeLinear, this,
                    params.wrapContent, params.matchParent,
                    params.undefinedValue, params.undefinedValue
                )
                lastLoginRow.addView(this)
            }
            lastLoginMarkView.text = context.getString(R.string.mine_tv_lastlogin)
            lastLoginView = viewUtil.createSingleLineText(
                context,
                textColor = -6579291,
                textSize = params.scaleHeight(28f),
                ellipsize = TextUtils.TruncateAt.END
            ).apply {
                lastLoginRow.addView(this)
                params.setLinearWeightParams(this, 0, params.matchParent, 1f)
                gravity = Gravity.CENTER_VERTICAL or Gravity.END
            }
            cardLayout.addView(createDivider(params))


            // 到期时间
            val endTimeRow = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                cardLayout.addView(this)
            }
            params.applyLayoutParams(
                params.typeLinear, endTimeRow,
                params.matchParent, params.getHeightPx(100f),
                params.getWidthPx(30f), params.undefinedValue,
                params.getWidthPx(30f), params.undefinedValue
            )
            val endTimeMarkView = viewUtil.createSingleLineText(
                context,
                textColor = -11513776,
                textSize = params.scaleHeight(28f),
                ellipsize = null
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                params.applyDefaultLayoutParams(
                    params.typeLinear, this,
                    params.wrapContent, params.matchParent,
                    params.undefinedValue, params.undefinedValue
                )
                endTimeRow.addView(this)
            }
            endTimeMarkView.text = context.getString(R.string.mine_tv_endtime)
            // This field gets either plain text or a colour-spanned string from onBindViewHolder,
            // depending on the remaining days.
            endTimeView = viewUtil.createSingleLineText(
                context,
                textColor = -6579291,
                textSize = params.scaleHeight(28f),
                ellipsize = TextUtils.TruncateAt.END
            ).apply {
                endTimeRow.addView(this)
                params.setLinearWeightParams(this, 0, params.matchParent, 1f)
                gravity = Gravity.CENTER_VERTICAL or Gravity.END
            }

            // 分割线
            bottomDivider = createDivider(params).apply {
                // Kept as a field and shown or hidden together with renewRow based on machineCode.
                cardLayout.addView(this)
            }


            // 续费按钮 + 清除绑定按钮
            renewRow = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL or Gravity.END
                cardLayout.addView(this)
            }
            // The row is 120 units tall with END gravity, so both buttons line up at the right
            // edge.
            params.applyLayoutParams(
                params.typeLinear, renewRow,
                params.matchParent, params.getHeightPx(120f),
                params.getWidthPx(30f), params.undefinedValue,
                params.getWidthPx(30f), params.undefinedValue
            )
            // Its end margin of 24 keeps a gap between it and clearBindButton to its right.
            // Whether it shows depends on the due-date comparison in onBindViewHolder.
            renewButton = viewUtil.createSingleLineText(
                context,
                textColor = -7958593,
                textSize = params.scaleHeight(26f),
                ellipsize = null
            ).apply {
                gravity = Gravity.CENTER
                params.applyLayoutParams(
                    params.typeLinear, this,
                    params.getWidthPx(130f), params.getHeightPx(60f),
                    params.undefinedValue,params.undefinedValue,
                    params.getWidthPx(24f), params.undefinedValue
                )
                renewRow.addView(this)
            }
            renewButton.text = context.getString(R.string.mine_tv_renew)
            // An outlined pill: a white fill and a 2-unit stroke in the same colour as its text,
            // with a corner radius of half its 60-unit height.
            renewButton.background = GradientDrawable().apply {
                setColor(Color.WHITE)
                setStroke(params.getWidthPx(2f), -7958593)
                cornerRadius = params.scaleHeight(30f)
            }
            // A textColor of -1 is opaque white drawn on the filled pill background set below.
            clearBindButton = viewUtil.createSingleLineText(
                context,
                textColor = -1,
                textSize = params.scaleHeight(26f),
                ellipsize = null
            ).apply {
                gravity = Gravity.CENTER
                params.applyDefaultLayoutParams(
                    params.typeLinear, this,
                    params.getWidthPx(130f), params.getHeightPx(60f),
                    params.undefinedValue,params.undefinedValue
                )
                renewRow.addView(this)
            }
            clearBindButton.text = context.getString(R.string.mine_tv_clearbind)
            // The same pill shape as renew but filled instead of outlined, which sets the two
            // buttons apart.
            clearBindButton.background = GradientDrawable().apply {
                setColor(-7958593)
                cornerRadius = params.scaleHeight(30f)
            }


            // 已失效水印标记
            watermarkView = AppCompatImageView(context).apply {
                // The map passed here still holds every rule added earlier in init, along with
                // CENTER_IN_PARENT.
                rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
                params.setRelativeRulesOnly(
                    this, params.getWidthPx(485f), params.getWidthPx(250f),
                    rules
                )
                // It is added to itemV after the card, so it draws over it. onBindViewHolder shows
                // it only for failed beans.
                setImageResource(R.drawable.tv_weittongguozhang)
                itemV.addView(this)
            }
        }



        /**
         * Each call returns a new view, because a view can have only one parent. Rows that need to
         * toggle a divider keep their own instance in a field.
         */
        private fun createDivider( params: ParamsUtil): View = View(context).apply {
            setBackgroundColor(-921103)
            params.applyLayoutParams(
                params.typeLinear, this,
                params.matchParent, params.getHeightPx(1f),
                params.getWidthPx(30f), params.undefinedValue,
                params.getWidthPx(30f), params.undefinedValue
            )
        }

        /**
         * Builds a new drawable on every call, so two holders never share one mutable
         * GradientDrawable.
         */
        fun getBoundBackground(): GradientDrawable {
            val params = ParamsUtil.lazyInstance
            return GradientDrawable().apply {
                setColor(-1114635)
                cornerRadius = params.scaleWidth(4f)
                setStroke(params.getWidthPx(2f), -3152422)
            }
        }

        /**
         * Uses the same shape as the bound background but different colours. It is used both at
         * build time in init and whenever a bean has no machineCode.
         */
        fun getUnboundBackground(): GradientDrawable {
            val params = ParamsUtil.lazyInstance
            return GradientDrawable().apply {
                setColor(-134674)
                cornerRadius = params.scaleWidth(4f)
                setStroke(params.getWidthPx(2f), -601648)
            }
        }

    }

}

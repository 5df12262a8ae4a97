/*
 * Shows a list of TVListBean records as cards whose views are all built in code, one card per
 * item. setBeans stores the list and redraws everything; onCreateViewHolder gives each holder an
 * empty RelativeLayout that the VH init fills with a card of label/value rows and a status image
 * laid over it. onBindViewHolder then writes each row's text, grays out and marks failed cards,
 * and switches the bind-state button between bound and unbound styles. Clicks on the classroom row
 * and the clear-bind button are passed to the OnTvActionListener unless the card is failed.
 * updateCampus changes one bean in place and redraws only that row.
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
 * The context is used both to create every view in VH and to look up the label strings during
 * binding.
 */
class SchoolTVManagerAdp constructor(val context: Context) : RecyclerView.Adapter<SchoolTVManagerAdp.VH>() {
    /**
     * Holds the same list object passed to setBeans, not a copy, so updateCampus changes the
     * caller's beans. Null and empty both mean zero rows.
     */
    private var beans: List<TVListBean>? = null

    /**
     * Stays null until setActionListener is called; while null, the row clicks still pass their
     * checks but nothing receives them.
     */
    private var actionListener: OnTvActionListener? = null

    override fun getItemCount(): Int {
        return beans?.size ?: 0
    }


    /**
     * Every view touched here is written on both sides of each condition because holders are
     * reused. A value left over from an earlier position would otherwise stay on screen.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        val beanList = this.beans
        // getItemCount returns 0 for a null or empty list, so this guard normally never fires. It
        // keeps beanList[position] from being reached with no data.
        if (beanList == null || beanList.isEmpty()) {
            return
        }

        val bean = beanList[position]
        // Only an explicit 1 marks the card as failed. A null value, 0 or any other number leaves
        // it active and clickable.
        val cardDisabled = (bean.getIsFailed()?:0)==1

        // 根据是否失效, 修改卡片灰度
        if(cardDisabled){
            // Shows the overlay image that sits centered above the card in itemV.
            holder.statusImage.visibility = View.VISIBLE

            // 失效时的灰度效果

            val grayPaint = Paint()
            val colorMatrix = ColorMatrix()
            // Saturation 0 turns every color into its gray level.
            colorMatrix.setSaturation(0f)
            grayPaint.colorFilter = ColorMatrixColorFilter(colorMatrix)
            // Drawing the card through a hardware layer with this paint applies the filter to the
            // card and all its child rows at once, not view by view.
            holder.cardLayout.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint)


        }
        else{
            // A reused holder may still carry the gray paint and the visible image from a failed
            // item, so both are reset here.
            holder.statusImage.visibility = View.GONE

            // 正常彩色
            val grayPaint = Paint()
            val colorMatrix = ColorMatrix()
            // Saturation 1 is the identity matrix, so colors come out unchanged but the layer
            // paint from an earlier bind is replaced.
            colorMatrix.setSaturation(1f)
            grayPaint.colorFilter = ColorMatrixColorFilter(colorMatrix)
            holder.cardLayout.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint)
        }


        // 地址
        holder.addressView.text = bean.getAddress() ?: ""

        // 教室名称: 可修改
        holder.classroomInput.text = bean.getCampus() ?: ""

        // 学校名称
        holder.schoolInput.text = bean.getSchoolName() ?: ""

        // 授权码
        holder.authCodeView.text = bean.getAuthCode() ?: ""

        // 资产码
        holder.assetCodeView.text = bean.getAssetsCode() ?: ""

        // 绑定时间
        holder.bindTimeView.text = bean.getOneBoundTime() ?: ""

        // 最后登录时间: 秒级时间戳, 格式化为 yyyy-MM-dd HH:mm:ss
        val lastLoginTime = bean.getLastLoginTime() ?: 0L
        // The value is in seconds. Zero, negative or missing values clear the text instead of
        // showing the epoch.
        if(lastLoginTime > 0){
            // The formatter is given milliseconds. For example, 3600 seconds becomes 3 600 000 ms
            // before formatting.
            holder.lastLoginView.text = CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm:ss",lastLoginTime*1000)
        }
        else{
            holder.lastLoginView.text = ""
        }

        // 到期时间
        val endTime = bean.getEndTime() ?: ""
        // An empty or missing end time shows a fixed literal instead, and the remaining-day count
        // is then ignored.
        if(endTime.isNotEmpty()){
            val surplusDay = bean.getSurplusDay()
            // With end time E and surplusDay 12 the text becomes "E(12天)". A null day count is
            // shown as 0.
            holder.endTimeView.text = "$endTime(${surplusDay?:0L}天)"
        }
        else{
            // Covers both a null and an empty end time.
            holder.endTimeView.text = "未启用"
        }

        // 根据是否有机器码显示绑定状态
        val machineCode = bean.getMachineCode() ?: ""
        // A non-empty machine code is the only thing that decides the bound state. An empty string
        // counts the same as null.
        if (machineCode.isNotEmpty()) {
            // 已绑定
            holder.unbindButton.text = context.getString(R.string.mine_tv_binded)
            // Green text here matches the green fill and border from createBoundBackground. The
            // unbound branch uses red to match its own background.
            holder.unbindButton.setTextColor(0xFF83BB9F.toInt())
            // A new drawable is created on every bind, so no holder shares a background object
            // with another.
            holder.unbindButton.background = holder.createBoundBackground()


            // The last divider and the clear-bind row appear only for bound items, so onUnbind can
            // be reached only from a bound card.
            holder.divider.visibility = View.VISIBLE
            holder.clearBindRow.visibility = View.VISIBLE
        } else {
            // 未绑定
            holder.unbindButton.text = context.getString(R.string.mine_tv_unbind)
            holder.unbindButton.setTextColor(0xFFC35050.toInt())
            holder.unbindButton.background = holder.createUnboundBackground()


            holder.divider.visibility = View.GONE
            holder.clearBindRow.visibility = View.GONE
        }

        // 事件绑定
        holder.classroomRow.setOnClickListener {
            // The listener is replaced on every bind and captures this bind's position and bean.
            // When isFastClickA(500) is true, the click is dropped before any other check.
            if (CommonUtils.isFastClickA(500)) {
                return@setOnClickListener
            }
            // Failed cards stay visible but ignore taps. cardDisabled is captured at bind time.
            if(cardDisabled){
                return@setOnClickListener
            }
            actionListener?.onClassroomSelect(position, bean)
        }

        // Set up the same way as the classroom row listener: the click-rate check first, then the
        // failed-card check, then the call.
        holder.clearBindButton.setOnClickListener {
            if (CommonUtils.isFastClickA(500)) {
                return@setOnClickListener
            }
            if(cardDisabled){
                return@setOnClickListener
            }
            // The adapter does not change the bean or the list here. Any change after an unbind is
            // left to the listener.
            actionListener?.onUnbind(position, bean)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // viewType is ignored, so every row gets the same layout. VH's init builds all child
        // views, so this only supplies the root container.
        return VH(RelativeLayout(context))
    }

    /**
     * Stores the reference and redraws every row. Passing null empties the list.
     */
    fun setBeans(beans: List<TVListBean>?) {
        this.beans = beans
        notifyDataSetChanged()
    }

    fun setActionListener(listener: OnTvActionListener?) {
        actionListener = listener
    }

    /**
     * Writes the new value into the stored bean, so the next bind of that row shows it in
     * classroomInput.
     */
    fun updateCampus(position: Int, name: String) {
        val bean = beans
        // Returns without doing anything when no list is set or the position is past the end.
        if (bean != null && bean.size > position) {
            bean[position].setCampus(name)
            // Only the changed row is bound again, not the whole list.
            notifyItemRangeChanged(position, 1)
        }
    }

    /**
     * Declared inner so that it can use the adapter's context while building views in init.
     */
    inner class VH constructor(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        /**
         * Every lateinit field is assigned inside init, so all of them are ready before the first
         * onBindViewHolder.
         */
        lateinit var cardLayout: LinearLayout
        lateinit var addressView: AppCompatTextView
        lateinit var schoolRow: LinearLayout
        lateinit var schoolInput: AppCompatTextView
        lateinit var classroomRow: LinearLayout
        lateinit var classroomInput: AppCompatTextView
        lateinit var authCodeView: AppCompatTextView
        lateinit var unbindButton: AppCompatTextView
        lateinit var assetCodeView: AppCompatTextView
        lateinit var bindTimeView: AppCompatTextView
        lateinit var lastLoginView: AppCompatTextView
        lateinit var endTimeView: AppCompatTextView
        lateinit var divider: View
        lateinit var clearBindRow: LinearLayout
        lateinit var clearBindButton: AppCompatTextView
        /**
         * Added to itemV after cardLayout, so it is drawn above the card and is not affected by
         * the card's gray layer paint.
         */
        lateinit var statusImage: AppCompatImageView

        /**
         * Rows are added to cardLayout in the order they are created, and that order is the order
         * they appear top to bottom.
         */
        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            val viewUtil = CreateViewUtil.getInstance()
            // RelativeLayout 规则表, 各视图共用, 规则逐步累加
            val rules = HashMap<Int, Int>()
            // The root spans the parent's width and wraps its content height, so the card's rows
            // decide how tall each list item is.
            paramsUtil.setParams(paramsUtil.recyclerParamsType(), itemV, paramsUtil.matchParent(), paramsUtil.wrapContent(), paramsUtil.zero(), paramsUtil.zero())

            // 创建主卡片布局
            cardLayout = LinearLayout(context).apply {
                // Card width matches the root. Its height wraps the stacked rows added below.
                paramsUtil.setParams(paramsUtil.relativeParamsType(), this, paramsUtil.matchParent(), paramsUtil.wrapContent(), paramsUtil.zero(), paramsUtil.zero())
                orientation =
                    LinearLayout.VERTICAL
                // White fill with 8-unit rounded corners, scaled through ParamsUtil, forms the
                // card surface.
                val drawable = GradientDrawable().apply {
                    setColor(Color.WHITE)

                    // 设置圆角
                    cornerRadius = paramsUtil.getScaleWidth(8f)
                }
                background = drawable
            }
            itemV.addView(cardLayout)

            // 地址行 (iv-1 + tv-1 hbox/center)
            LinearLayout(context).apply {
                // Wraps its width and has a fixed height of 60 units, so the gradient header is
                // only as wide as the icon plus the address.
                paramsUtil.setParams(paramsUtil.linearParamsType(), this, paramsUtil.wrapContent(), paramsUtil.getHeightPx(60f), paramsUtil.zero(), paramsUtil.zero())
                orientation =
                    LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                cardLayout.addView(this)

                // 背景渐变
                val drawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(0xFFDAE0FD.toInt(), 0xFFEFF1FF.toInt())
                ).apply {
                    // The array holds one x/y radius pair per corner, in the order top-left,
                    // top-right, bottom-right, bottom-left. Only the top-left and bottom-right
                    // corners are rounded.
                    cornerRadii = floatArrayOf(
                        paramsUtil.getScaleWidth(8f), paramsUtil.getScaleWidth(8f),  // 上左
                        0f, 0f,                               // 上右
                        paramsUtil.getScaleWidth(35f), paramsUtil.getScaleWidth(35f),  // 下右
                        0f, 0f                                // 下左
                    )
                }
                background = drawable

                // 块1: 图标
                AppCompatImageView(context).apply {
                    // A square icon, 30 units on each side, placed 21 units from the row's left
                    // edge.
                    paramsUtil.setParams(paramsUtil.linearParamsType(), this, paramsUtil.getHeightPx(30f), paramsUtil.getHeightPx(30f), paramsUtil.getWidthPx(21f), paramsUtil.zero())

                    setImageResource(R.drawable.dizhi)
                }.also { addView(it) }

                // 块2: 地址文本
                addressView = viewUtil.createSingleLineText(context, 0xFF7481C4.toInt(), paramsUtil.getScaleHeight(28f), TextUtils.TruncateAt.END)
                // Left, top, right and bottom margins of 5, 0, 30 and 0 keep the text clear of the
                // icon and the row's end. Long addresses are cut with an ellipsis at the end.
                addressView.apply {
                    paramsUtil.setParamsWithMargins(paramsUtil.linearParamsType(), this, paramsUtil.wrapContent(), paramsUtil.matchParent(),
                        paramsUtil.getWidthPx(5f), paramsUtil.zero(), paramsUtil.getWidthPx(30f), paramsUtil.zero())
                    gravity = Gravity.CENTER_VERTICAL

                }.also { addView(it) }
            }

            // 学校名称行
            schoolRow = LinearLayout(context).apply {
                orientation =
                    LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                // Unlike the rows below it, this row uses only a right margin of 30 and a top
                // margin of 4; its label carries the left margin of 30 instead.
                paramsUtil.setParamsWithMargins(paramsUtil.linearParamsType(), this, paramsUtil.matchParent(), paramsUtil.getHeightPx(100f),
                    paramsUtil.zero(), paramsUtil.getHeightPx(4f), paramsUtil.getWidthPx(30f), paramsUtil.zero())
                cardLayout.addView(this)

                // 标签
                val tagV = viewUtil.createSingleLineText(context, 0xFF505050.toInt(), paramsUtil.getScaleHeight(28f),null)
                tagV.apply {
                    paramsUtil.setParamsWithMargins(paramsUtil.linearParamsType(), this, paramsUtil.wrapContent(), paramsUtil.matchParent(),
                        paramsUtil.getWidthPx(30f), paramsUtil.zero(), paramsUtil.getWidthPx(6f), paramsUtil.zero())
                    gravity = Gravity.CENTER_VERTICAL
                    text = context.getString(R.string.mine_tv_school)
                }.also { addView(it) }

                // 内容
                schoolInput = viewUtil.createSingleLineText(context, 0xFF9B9BA5.toInt(), paramsUtil.getScaleHeight(28f),null).apply {
                    // Zero width with weight 1 makes the value take all the space left after the
                    // label, so the END gravity pushes the text to the right edge.
                    paramsUtil.setWeightParams(this, 0, paramsUtil.matchParent(), 1f)
                    gravity = Gravity.CENTER_VERTICAL or Gravity.END
                    hint = context.getString(R.string.mine_tv_schoolhint)
                }.also { addView(it) }
            }

            // 分割线
            cardLayout.addView(createDivider(paramsUtil))
            // 教室行 (可点击)
            classroomRow = LinearLayout(context).apply {
                orientation =
                    LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                // The whole row is the click target wired in onBindViewHolder, not just its text.
                paramsUtil.setParams(paramsUtil.linearParamsType(), this, paramsUtil.matchParent(), paramsUtil.getHeightPx(100f), paramsUtil.zero(), paramsUtil.getHeightPx(4f))
                cardLayout.addView(this)

                // 标签
                val tagV = viewUtil.createSingleLineText(context, 0xFF505050.toInt(), paramsUtil.getScaleHeight(28f),null)
                tagV.apply {
                    paramsUtil.setParamsWithMargins(paramsUtil.linearParamsType(), this, paramsUtil.wrapContent(), paramsUtil.matchParent(),
                        paramsUtil.getWidthPx(30f), paramsUtil.zero(), paramsUtil.getWidthPx(6f), paramsUtil.zero())
                    gravity = Gravity.CENTER_VERTICAL
                    text = context.getString(R.string.mine_tv_classroom)
                }.also { addView(it) }

                // 内容
                classroomInput = viewUtil.createSingleLineText(context, 0xFF9B9BA5.toInt(), paramsUtil.getScaleHeight(28f),null).apply {
                    paramsUtil.setWeightParams(this, 0, paramsUtil.matchParent(), 1f)
                    gravity = Gravity.CENTER_VERTICAL or Gravity.END
                    hint = context.getString(R.string.mine_tv_classroomhint)
                }.also { addView(it) }

                // 箭头图标
                AppCompatImageView(context).apply {
                    // A 26-unit square arrow with a 4-unit gap before it and a 30-unit right
                    // margin.
                    paramsUtil.setParamsWithMargins(paramsUtil.linearParamsType(), this, paramsUtil.getHeightPx(26f), paramsUtil.getHeightPx(26f),
                        paramsUtil.getWidthPx(4f), paramsUtil.zero(), paramsUtil.getWidthPx(30f), paramsUtil.zero())
                    scaleType = ImageView.ScaleType.FIT_END
                    setImageResource(R.drawable.arrow_right)
                    setColorFilter(0xFFAFAFAF.toInt())
                    // AppCompatImageView is not a ViewGroup, so this addView goes to the enclosing
                    // row LinearLayout and attaches the arrow to it.
                    addView(this)
                }
            }

            // 分割线
            cardLayout.addView(createDivider(paramsUtil))
            // 授权码行 (按钮样式)
            RelativeLayout(context).apply {
                // A RelativeLayout so that the status button can be placed relative to the auth
                // code on its right.
                paramsUtil.setParamsWithMargins(paramsUtil.linearParamsType(), this, paramsUtil.matchParent(), paramsUtil.getHeightPx(100f),
                    paramsUtil.getWidthPx(30f), paramsUtil.zero(), paramsUtil.getWidthPx(30f), paramsUtil.zero())
                cardLayout.addView(this)

                // 标签
                val tagV = viewUtil.createSingleLineText(context, 0xFF505050.toInt(), paramsUtil.getScaleHeight(28f),null)
                tagV.apply {
                    paramsUtil.setParams(paramsUtil.relativeParamsType(), this, paramsUtil.wrapContent(), paramsUtil.matchParent(), paramsUtil.zero(), paramsUtil.zero())
                    gravity = Gravity.CENTER_VERTICAL
                    text = context.getString(R.string.mine_tv_authcode)
                }.also { addView(it) }


                // 授权码内容 (靠右)
                authCodeView = viewUtil.createSingleLineText(context, 0xFF9B9BA5.toInt(), paramsUtil.getScaleHeight(28f),null).apply {
                    // Gives the view an id so the LEFT_OF and START_OF rules below can point at
                    // it.
                    id = hashCode()
                    // Both RIGHT and END forms are set so the view is anchored to the right in
                    // either layout direction.
                    rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                    rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
                    paramsUtil.setRelativeParams(this, paramsUtil.wrapContent(), paramsUtil.matchParent(), rules)
                    gravity = Gravity.CENTER_VERTICAL
                }.also { addView(it) }

                // 绑定状态按钮 (位于授权码左侧)
                unbindButton = viewUtil.createSingleLineText(context, 0xFF83BB9F.toInt(), paramsUtil.getScaleHeight(20f),null).apply {
                    // Because rules is shared and never cleared, these params also carry the two
                    // ALIGN_PARENT entries added for authCodeView.
                    rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
                    rules[RelativeLayout.LEFT_OF] = authCodeView.id
                    rules[RelativeLayout.START_OF] = authCodeView.id
                    val buttonWidth = paramsUtil.getWidthPx(82f)
                    val buttonHeight = paramsUtil.getHeightPx(36f)
                    paramsUtil.setRelativeParamsWithMargins(this, buttonWidth, buttonHeight,
                        paramsUtil.zero(), paramsUtil.zero(), paramsUtil.getWidthPx(8f), paramsUtil.zero(), rules)
                    // The fixed 82 by 36 box, with the text centered inside it, makes the label
                    // look like a button. The 8-unit right margin separates it from the auth code.
                    gravity = Gravity.CENTER

                    // 添加到布局
                    addView(this@apply)
                }



                    // 设置初始状态
                unbindButton.text = context.getString(R.string.mine_tv_unbind)
                // This starting state is always overwritten in onBindViewHolder, based on the
                // bean's machine code.
                unbindButton.background = createUnboundBackground()

            }

            // 分割线
            cardLayout.addView(createDivider(paramsUtil))

            // 资产码行
            LinearLayout(context).apply {
                orientation =
                    LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                paramsUtil.setParamsWithMargins(paramsUtil.linearParamsType(), this, paramsUtil.matchParent(), paramsUtil.getHeightPx(100f),
                    paramsUtil.getWidthPx(30f), paramsUtil.zero(), paramsUtil.getWidthPx(30f), paramsUtil.zero())
                cardLayout.addView(this)

                // Same label-plus-weighted-value pattern as the rows above, with 30-unit margins
                // on both sides.
                val tag = viewUtil.createSingleLineText(context, 0xFF505050.toInt(), paramsUtil.getScaleHeight(28f),null)
                // 标签
                tag.apply {
                    paramsUtil.setParams(paramsUtil.linearParamsType(), this, paramsUtil.wrapContent(), paramsUtil.matchParent(), paramsUtil.zero(), paramsUtil.zero())
                    text = context.getString(R.string.mine_tv_assetcode)
                    gravity = Gravity.CENTER_VERTICAL
                }.also { addView(it) }

                // 内容
                assetCodeView = viewUtil.createSingleLineText(context, 0xFF9B9BA5.toInt(), paramsUtil.getScaleHeight(28f),null).apply {
                    gravity = Gravity.CENTER_VERTICAL or Gravity.END
                    paramsUtil.setWeightParams(this, 0, paramsUtil.matchParent(), 1f)
                }.also { addView(it) }

            }

            // 分割线
            cardLayout.addView(createDivider(paramsUtil))

            // 绑定时间行
            LinearLayout(context).apply {
                orientation =
                    LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                paramsUtil.setParamsWithMargins(paramsUtil.linearParamsType(), this, paramsUtil.matchParent(), paramsUtil.getHeightPx(100f),
                    paramsUtil.getWidthPx(30f), paramsUtil.zero(), paramsUtil.getWidthPx(30f), paramsUtil.zero())
                cardLayout.addView(this)

                // 标签1
                viewUtil.createSingleLineText(context, 0xFF505050.toInt(), paramsUtil.getScaleHeight(28f),null).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    // 水平布局自适应
                    paramsUtil.setParams(paramsUtil.linearParamsType(), this, paramsUtil.wrapContent(), paramsUtil.matchParent(), paramsUtil.zero(), paramsUtil.zero())
                    text = context.getString(R.string.mine_tv_bindtime)
                }.also { addView(it) }

                // 内容1
                bindTimeView = viewUtil.createSingleLineText(context, 0xFF9B9BA5.toInt(), paramsUtil.getScaleHeight(28f),TextUtils.TruncateAt.END).apply {
                    // Long bind times are cut with an ellipsis at the end, not wrapped, because
                    // the view is single-line.
                    gravity = Gravity.CENTER_VERTICAL or Gravity.END
                    paramsUtil.setWeightParams(this, 0, paramsUtil.matchParent(), 1f)
                }.also { addView(it) }

            }
            // 分割线
            cardLayout.addView(createDivider(paramsUtil))

            // 最后登陆时间行
            LinearLayout(context).apply {
                orientation =
                    LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                paramsUtil.setParamsWithMargins(paramsUtil.linearParamsType(), this, paramsUtil.matchParent(), paramsUtil.getHeightPx(100f),
                    paramsUtil.getWidthPx(30f), paramsUtil.zero(), paramsUtil.getWidthPx(30f), paramsUtil.zero())
                cardLayout.addView(this)

                // 标签1
                viewUtil.createSingleLineText(context, 0xFF505050.toInt(), paramsUtil.getScaleHeight(28f),null).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    // 水平布局自适应
                    paramsUtil.setParams(paramsUtil.linearParamsType(), this, paramsUtil.wrapContent(), paramsUtil.matchParent(), paramsUtil.zero(), paramsUtil.zero())
                    text = context.getString(R.string.mine_tv_lastlogin)
                }.also { addView(it) }

                // 内容1
                lastLoginView = viewUtil.createSingleLineText(context, 0xFF9B9BA5.toInt(), paramsUtil.getScaleHeight(28f),TextUtils.TruncateAt.END).apply {
                    // Same pattern as the bind-time row. The text is filled in only when the
                    // bean's last login time is positive.
                    gravity = Gravity.CENTER_VERTICAL or Gravity.END
                    paramsUtil.setWeightParams(this, 0, paramsUtil.matchParent(), 1f)
                }.also { addView(it) }

            }
            // 分割线
            cardLayout.addView(createDivider(paramsUtil))

            // 有效期到期行
            LinearLayout(context).apply {
                orientation =
                    LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                paramsUtil.setParamsWithMargins(paramsUtil.linearParamsType(), this, paramsUtil.matchParent(), paramsUtil.getHeightPx(100f),
                    paramsUtil.getWidthPx(30f), paramsUtil.zero(), paramsUtil.getWidthPx(30f), paramsUtil.zero())
                cardLayout.addView(this)

                // 标签1
                viewUtil.createSingleLineText(context, 0xFF505050.toInt(), paramsUtil.getScaleHeight(28f),null).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    // 水平布局自适应
                    paramsUtil.setParams(paramsUtil.linearParamsType(), this, paramsUtil.wrapContent(), paramsUtil.matchParent(), paramsUtil.zero(), paramsUtil.zero())
                    text = context.getString(R.string.mine_tv_endtime)
                }.also { addView(it) }

                // 内容1
                endTimeView = viewUtil.createSingleLineText(context, 0xFF9B9BA5.toInt(), paramsUtil.getScaleHeight(28f),TextUtils.TruncateAt.END).apply {
                    // Shows either the end time with the day count or the fixed literal, both set
                    // in onBindViewHolder.
                    gravity = Gravity.CENTER_VERTICAL or Gravity.END
                    paramsUtil.setWeightParams(this, 0, paramsUtil.matchParent(), 1f)
                }.also { addView(it) }

            }

            // 分割线 - 可控制隐藏
            divider = createDivider(paramsUtil).also { cardLayout.addView(it) }

            // 清除绑定按钮 (可控制隐藏)
            clearBindRow = LinearLayout(context).apply {
                // Hidden together with divider for unbound items, so the card is shorter for them.
                orientation =
                    LinearLayout.HORIZONTAL
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
                // 120 units tall with END gravity, which places the single button at the right end
                // of the row.
                paramsUtil.setParamsWithMargins(paramsUtil.linearParamsType(), this, paramsUtil.matchParent(), paramsUtil.getHeightPx(120f),
                    paramsUtil.getWidthPx(30f), paramsUtil.zero(), paramsUtil.getWidthPx(30f), paramsUtil.zero())
                cardLayout.addView(this)

                clearBindButton =
                    viewUtil.createSingleLineText(context, Color.WHITE, paramsUtil.getScaleHeight(26f),null).apply {
                        gravity = Gravity.CENTER
                        paramsUtil.setParams(paramsUtil.linearParamsType(), this, paramsUtil.getWidthPx(130f), paramsUtil.getHeightPx(60f), paramsUtil.zero(), paramsUtil.zero())
                        text = context.getString(R.string.mine_tv_clearbind)
                        // Here addView resolves to the enclosing row, because the text view's own
                        // receiver has no addView.
                        addView(this)
                    }

                // The corner radius is half the button's 60-unit height, which gives a pill shape
                // if both use the same scale.
                val drawable = GradientDrawable().apply {
                    setColor(0xFF868FBF.toInt())
                    cornerRadius = paramsUtil.getScaleHeight(30f)
                }
                clearBindButton.background = drawable
            }



            // Sized in width units on both axes, 485 by 250, so its shape follows the screen width
            // only.
            statusImage = AppCompatImageView(context).apply {
                // Centered in itemV on top of the card. The same shared rules map is passed in,
                // including every entry added earlier in init.
                rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
                paramsUtil.setRelativeParams(this, paramsUtil.getWidthPx(485f), paramsUtil.getWidthPx(250f), rules)


                setImageResource(R.drawable.tv_weittongguozhang)
                // Added last, so it draws over cardLayout. onBindViewHolder only switches its
                // visibility.
                itemV.addView(this)
            }

        }
        /**
         * A 1-unit line in light gray with 30-unit side margins, meant for cardLayout, which is
         * why the params are LinearLayout type.
         */
        private fun createDivider(paramsUtil: ParamsUtil) = View(context).apply {
            setBackgroundColor(0xFFF1F1F1.toInt())
            paramsUtil.setParamsWithMargins(paramsUtil.linearParamsType(), this, paramsUtil.matchParent(), paramsUtil.getHeightPx(1f),
                paramsUtil.getWidthPx(30f), paramsUtil.zero(), paramsUtil.getWidthPx(30f), paramsUtil.zero())
        }

        /**
         * Green fill with a 2-unit green border and small rounded corners. It takes ParamsUtil
         * itself so the adapter can call it during binding.
         */
        fun createBoundBackground() = GradientDrawable().apply {
            setColor(0xFFEEFDF5.toInt())
            val paramsUtil = ParamsUtil.getLazyInstance()
            cornerRadius = paramsUtil.getScaleWidth(4f)
            setStroke(paramsUtil.getWidthPx(2f), 0xFFCFE5DA.toInt())
        }

        /**
         * The red version of createBoundBackground, with the same shape and border width.
         */
        fun createUnboundBackground() = GradientDrawable().apply {
            setColor(0xFFFDF1EE.toInt())
            val paramsUtil = ParamsUtil.getLazyInstance()
            cornerRadius = paramsUtil.getScaleWidth(4f)
            setStroke(paramsUtil.getWidthPx(2f), 0xFFF6D1D0.toInt())
        }

    }

    /**
     * The adapter's only outlet for user actions. Both calls receive the bound position and bean
     * captured when the row was last bound.
     */
    interface OnTvActionListener {
        /**
         * Fired from a tap on the classroom row of an active card.
         */
        fun onClassroomSelect(position: Int, bean: TVListBean)
        /**
         * Fired from the clear-bind button, which is visible only when the bean has a non-empty
         * machine code.
         */
        fun onUnbind(position: Int, bean: TVListBean)
    }
}

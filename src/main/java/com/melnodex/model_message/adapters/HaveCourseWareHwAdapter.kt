/*
 * Lists homework entries as cards whose views are all built in code rather than inflated. setItems
 * stores the list and refreshes. Every row uses the same HaveCourseWareHwViewHolder, whose init
 * builds a rounded content area with a left column (title, subtitle, icon row) and, on the right,
 * a status button and an uploaded label, all sized through ParamsUtil scaling. bindItem picks one
 * of three holder states from hwType and hwUploadStatus, fills the texts and wires row and button
 * clicks to OnHwItemClickListener. Because holders are recycled, each visibility that a state
 * changes has to be set again on every bind.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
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
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_message.R
import com.melnodex.model_message.models.HaveCourseWareHwModel
import com.zalrabex.bl.utils.CommonUtils

class HaveCourseWareHwAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setItems is called. setItems stores the given list itself, so later changes the
     * caller makes to it are seen by the adapter.
     */
    private var items: ArrayList<HaveCourseWareHwModel>? = null
    /**
     * Receives row and status-button clicks; clicks do nothing while it is null.
     */
    private var listener: OnHwItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHwViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createHwViewHolder returns only this holder type.
        bindItem(holder as HaveCourseWareHwAdapter.HaveCourseWareHwViewHolder, position)
    }

    override fun getItemCount(): Int {
        // A null list and an empty list both give zero rows.
        if (items != null && !items!!.isEmpty()) {
            return items!!.size
        }
        return 0
    }

    fun getContext(): Context {
        return context
    }

    /**
     * Null is replaced by an empty list, so after this call items is never null again.
     */
    fun setItems(l: ArrayList<HaveCourseWareHwModel>?) {
        items = if (l != null) {
            l
        } else {
            ArrayList<HaveCourseWareHwModel>()
        }
        notifyDataSetChanged()
    }

    /**
     * parent and type are unused. Each row gets a new BaseRelativeLayout with the same structure,
     * laid out by the holder's init.
     */
    fun createHwViewHolder(parent: ViewGroup, type: Int): HaveCourseWareHwAdapter.HaveCourseWareHwViewHolder {
        return HaveCourseWareHwViewHolder(BaseRelativeLayout(this.context))
    }

    /**
     * An hwType of -1 marks an entry shown with only its subtitle (inactive state). Any other
     * value shows a title: hw_type_xzt for 1 and hw_type_gp for every other value. A non-empty
     * hwUploadStatus selects the uploaded state, and an empty one selects the not-uploaded state.
     */
    fun bindItem(vh: HaveCourseWareHwAdapter.HaveCourseWareHwViewHolder, position: Int) {
        if (items != null && !items!!.isEmpty()) {
            val item = items!!.get(position)
            val type = item.hwType
            if (type != -1) {
                var typeStr = context.getString(R.string.hw_type_gp)
                if (type == 1) {
                    typeStr = context.getString(R.string.hw_type_xzt)
                }
                vh.getTitleView().setText(typeStr)
                // Restored here because setInactiveState hides the title, and this holder may have
                // shown an inactive entry before.
                vh.getTitleView().visibility = View.VISIBLE
                // Only the length is checked; the content of hwUploadStatus does not matter.
                if (item.hwUploadStatus.length > 0) {
                    vh.setUploadedState()
                    vh.getUploadedView().setText(context.getString(R.string.uploaded_str))
                    // As a literal, 0xFF7387A0 exceeds the Int range, so it is a Long; toInt keeps
                    // its 32 ARGB bits. This is the same colour that setUploadedState uses for the
                    // button.
                    vh.getUploadedView().setTextColor(0xFF7387A0.toInt())
                } else {
                    vh.setNotUploadedState()
                    vh.getUploadedView().setText(context.getString(R.string.uploaded_not_str))
                    vh.getUploadedView().setTextColor(0xFF9B9BA5.toInt())
                }
                // Must come after the set*State call. Both states hide uploadedView, and these two
                // lines show it again while hiding the status button.
                vh.getStatusLayout().visibility = View.GONE
                vh.getUploadedView().visibility = View.VISIBLE
                // position and item are captured at bind time, and a later bind replaces this
                // listener. The 500 argument to isClickTooFrequent drops taps that come too close
                // together.
                vh.itemView.setOnClickListener(object: View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (CommonUtils.isClickTooFrequent(500)) return
                        if (listener != null) {
                            listener!!.onItemClick(position, item)
                        }
                    }

                })
                vh.getStatusLayout().setOnClickListener(object: View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (CommonUtils.isClickTooFrequent(500)) return
                        if (listener != null) {
                            // The button's current label is read at click time and passed on with
                            // the item.
                            val text = vh.getRightBtnView().text
                            listener!!.onItemButtonClick(position, item, text)
                        }
                    }

                })

            } else {
                // Hides the title, status button, icon row and uploaded label, leaving only the
                // subtitle visible.
                vh.setInactiveState()
            }
            // Runs for every state, so the subtitle always shows hwTitle.
            val title = item.hwTitle
            vh.getSubtitleView().setText(title)
        }
    }

    /**
     * Declared inner so it can reach the adapter's context for the views it creates.
     */
    inner class HaveCourseWareHwViewHolder(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {
        private var titleView: AppCompatTextView? = null
        private var subtitleView: AppCompatTextView? = null

        private var bottomLayout: BaseLinearLayout? = null
        private var iconView: AppCompatImageView? = null
        private var levelView: AppCompatTextView? = null

        private var statusLayout: BaseLinearLayout? = null
        private var statusIcon: AppCompatImageView? = null
        private var rightBtnView: AppCompatTextView? = null
        private var uploadedView: AppCompatTextView? = null
        private var contentLayout: BaseRelativeLayout? = null
        private val sizer: ParamsUtil
        private val viewCreator: CreateViewUtil
        /**
         * Scaled sizes computed once in init and reused by the state methods.
         */
        private var smallPadding: Int = 0
        private var largePadding: Int = 0
        private var sidePadding: Int = 0
        private var cornerRadius: Float = 0F
        private var coverWidth: Int = 0
        private var coverHeight: Int = 0
        private var contentWidth: Int = 0
        private var contentHeight: Int = 0
        private var statusRadius: Float = 0F

        /**
         * Builds the whole card once per holder. bindItem later changes only visibilities,
         * backgrounds, colours and texts.
         */
        init {
            sizer = ParamsUtil.getInstance()
            viewCreator = CreateViewUtil.getInstanceLazy()
            val paramsMap = HashMap<Int, Int>()
            smallPadding = sizer.scaleWidthInt(5f)
            largePadding = sizer.scaleWidthInt(15f)
            sidePadding = sizer.scaleWidthInt(20f)
            cornerRadius = sizer.scaleWidth(8f)
            coverWidth = sizer.scaleWidthInt(730f)
            coverHeight = (coverWidth * 244f / 730f).toInt()
            contentWidth = sizer.scaleWidthInt(730f)
            // The height keeps the 730:184 ratio of contentWidth. For example, a scaled width of
            // 730 gives 184, and 365 gives 92.
            contentHeight = (contentWidth * 184f / 730f).toInt()

            var margin = sizer.scaleWidthInt(10f)
            // The item view gets the content size with equal left and right margins of a scaled
            // 10. The state methods reapply it with smallPadding * 2.
            sizer.applyLayoutWithMargins(sizer.modePlain, itemV, contentWidth, contentHeight, margin, sizer.noMargin, margin, sizer.noMargin)
            itemV.setPadding(sidePadding, smallPadding, sidePadding, largePadding)
            (itemV as View).setBackgroundResource(R.drawable.shipin_bg)

            contentLayout = BaseRelativeLayout(this@HaveCourseWareHwAdapter.context)
            // Each view created here takes its hashCode as id, giving it an id other than the
            // default.
            contentLayout!!.id = contentLayout!!.hashCode()
            sizer.applyLayout(sizer.modeRelative, contentLayout!!, sizer.matchParent, sizer.matchParent, sizer.noMargin, sizer.noMargin)
            // Light grey rounded fill with the scaled corner radius; setUploadedState later swaps
            // it for a transparent background.
            contentLayout!!.setBackground(createRoundBackground())
            itemV.addView(contentLayout)

            // Left column: title, subtitle and icon row, stacked and centred vertically.
            var layout = BaseLinearLayout(this@HaveCourseWareHwAdapter.context)
            layout.id = layout.hashCode()
            layout.orientation = LinearLayout.VERTICAL
            layout.gravity = Gravity.CENTER_VERTICAL
            var layoutParams = sizer.modeRelative
            sizer.applyLayout(layoutParams, layout, sizer.wrapContent, sizer.matchParent, sizer.noMargin, sizer.noMargin)
            contentLayout!!.addView(layout)

            // Text sizes come from contentHeight through sizer.proportion with design values out
            // of 184, so they follow the card height.
            var textSize = sizer.proportion(contentHeight.toFloat(), 28f, 184f)
            titleView = viewCreator.createSingleLineText(context, ColorPalette.colorBlueGray, textSize, TextUtils.TruncateAt.END)
            titleView!!.id = titleView!!.hashCode()
            margin = sizer.scaleWidthInt(20f)
            var topMargin = sizer.proportion(contentHeight.toFloat(), 3f, 184f).toInt()
            // The scaled right margin of 205 leaves room for the 180-wide status button and its
            // right margin of 20.
            sizer.applyLayoutWithMargins(sizer.modeLinear, titleView!!, sizer.wrapContent, sizer.wrapContent, margin, sizer.noMargin, sizer.scaleWidthInt(205f), topMargin)
            layout.addView(titleView)

            textSize = sizer.proportion(contentHeight.toFloat(), 28f, 184f)
            subtitleView = viewCreator.createSingleLineText(context, ColorPalette.colorBlueGray, textSize, TextUtils.TruncateAt.END)
            subtitleView!!.id = subtitleView!!.hashCode()
            margin = sizer.scaleWidthInt(20f)
            topMargin = sizer.noMargin
            sizer.applyLayoutWithMargins(sizer.modeLinear, subtitleView!!, sizer.wrapContent, sizer.wrapContent, margin, sizer.noMargin, sizer.scaleWidthInt(205f), topMargin)
            layout.addView(subtitleView)

            // Row holding the icon and level text; every bind state hides it.
            bottomLayout = BaseLinearLayout(this@HaveCourseWareHwAdapter.context)
            bottomLayout!!.id = bottomLayout!!.hashCode()
            bottomLayout!!.orientation = LinearLayout.HORIZONTAL
            bottomLayout!!.gravity = Gravity.CENTER_VERTICAL
            margin = sizer.scaleWidthInt(20f)
            topMargin = sizer.proportion(contentHeight.toFloat(), 20f, 184f).toInt()
            sizer.applyLayoutWithMargins(sizer.modeLinear, bottomLayout!!, sizer.wrapContent, sizer.wrapContent, margin, topMargin, sizer.noMargin, sizer.noMargin)
            layout.addView(bottomLayout)

            iconView = AppCompatImageView(this@HaveCourseWareHwAdapter.context)
            iconView!!.id = iconView!!.hashCode()
            val size = sizer.proportion(contentHeight.toFloat(), 40f, 184f).toInt()
            // Icon width keeps a 200:184 ratio to its height, so a height of 40 gives a width of
            // 43.
            sizer.applyLayoutWithMargins(sizer.modeLinear, iconView!!, (size * 200f / 184f).toInt(), size, sizer.noMargin, sizer.noMargin, sizer.scaleWidthInt(9f), sizer.noMargin)
            bottomLayout!!.addView(iconView)
            iconView!!.setImageResource(R.drawable.exam_nuli)

            textSize = sizer.proportion(contentHeight.toFloat(), 24f, 184f)
            levelView = viewCreator.createSingleLineText(context, ColorPalette.colorTextGray, textSize, TextUtils.TruncateAt.END)
            levelView!!.id = levelView!!.hashCode()
            sizer.applyLayoutWithMargins(sizer.modeLinear, levelView!!, sizer.wrapContent, sizer.wrapContent, sizer.noMargin, sizer.noMargin, sizer.noMargin, sizer.noMargin)
            bottomLayout!!.addView(levelView)

            statusLayout = BaseLinearLayout(this@HaveCourseWareHwAdapter.context)
            statusLayout!!.id = statusLayout!!.hashCode()
            // The status button is a third as high as it is wide: 180 wide gives 60 high. Its
            // corner radius is derived from that height with 28 of 60.
            val width = sizer.scaleWidthInt(180f)
            val height = (width * 60f / 180f).toInt()
            statusRadius = sizer.proportion(height.toFloat(), 28f, 60f)
            // Aligns the button to the right edge of contentLayout and centres it vertically.
            paramsMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            paramsMap.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            margin = sizer.scaleWidthInt(20f)
            sizer.applyRelativeLayoutRules(statusLayout!!, width, height, sizer.noMargin, sizer.noMargin, margin, sizer.noMargin, paramsMap)
            statusLayout!!.orientation = LinearLayout.HORIZONTAL
            statusLayout!!.gravity = Gravity.CENTER
            contentLayout!!.addView(statusLayout)

            statusIcon = AppCompatImageView(this@HaveCourseWareHwAdapter.context)
            statusIcon!!.id = statusIcon!!.hashCode()
            var oldWidth = sizer.scaleWidthInt(24f)
            // Height is 50/52 of the width, truncated, so 24 gives 23.
            var oldHeight = (oldWidth * 50f / 52f).toInt()
            sizer.applyLayout(sizer.modeLinear, statusIcon!!, oldWidth, oldHeight, sizer.noMargin, sizer.noMargin)
            statusIcon!!.scaleType = ImageView.ScaleType.FIT_CENTER
            statusIcon!!.setImageResource(R.drawable.shipin_shangchuan)
            statusLayout!!.addView(statusIcon)

            textSize = sizer.proportion(height.toFloat(), 26f, 60f)
            rightBtnView = viewCreator.createSingleLineText(context, Color.WHITE, textSize, TextUtils.TruncateAt.END)
            rightBtnView!!.id = rightBtnView!!.hashCode()
            sizer.applyLayout(sizer.modeLinear, rightBtnView!!, sizer.wrapContent, sizer.wrapContent, sizer.scaleWidthInt(6f), sizer.noMargin)
            statusLayout!!.addView(rightBtnView)

            textSize = sizer.proportion(height.toFloat(), 26f, 60f)
            uploadedView = viewCreator.createSingleLineText(context, ColorPalette.colorBlueGray, textSize, TextUtils.TruncateAt.END)
            uploadedView!!.id = uploadedView!!.hashCode()
            // paramsMap is reused. Putting the same two rules again leaves it unchanged, so the
            // label gets the same anchors as the button.
            paramsMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            paramsMap.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            // Uses a scaled right margin of 71 instead of the button's 20, so the label sits
            // further in from the right edge.
            margin = sizer.scaleWidthInt(71f)
            sizer.applyRelativeLayoutRules(uploadedView!!, sizer.wrapContent, sizer.wrapContent, sizer.noMargin, sizer.noMargin, margin, sizer.noMargin, paramsMap)
            contentLayout!!.addView(uploadedView)
            uploadedView!!.setText(context.getString(R.string.uploaded_str))
        }

        /**
         * These non-null assertions hold because init assigns every view before any getter can be
         * called.
         */
        fun getTitleView(): AppCompatTextView = titleView!!
        fun getSubtitleView(): AppCompatTextView = subtitleView!!
        fun getStatusLayout(): BaseLinearLayout = statusLayout!!
        fun getRightBtnView(): AppCompatTextView = rightBtnView!!
        fun getUploadedView(): AppCompatTextView = uploadedView!!

        /**
         * Each state method first reapplies the item's size and margins, since a recycled holder
         * may carry another state's settings.
         */
        fun setInactiveState() {
            sizer.applyLayoutWithMargins(sizer.modePlain, itemView, contentWidth, contentHeight, smallPadding * 2, sizer.noMargin, smallPadding * 2, sizer.noMargin)
            itemView.setBackgroundColor(Color.TRANSPARENT)
            val colorValue = 0xFFF8F8F8.toInt()
            contentLayout!!.setBackground(CommonUtils.createPressedBackground(colorValue, colorValue, cornerRadius))
            titleView!!.visibility = View.GONE
            statusLayout!!.visibility = View.GONE
            bottomLayout!!.visibility = View.GONE
            uploadedView!!.visibility = View.GONE
        }

        /**
         * Gives a cyan status button with a white icon tint and white label text on the grey
         * rounded card.
         */
        fun setNotUploadedState() {
            sizer.applyLayoutWithMargins(sizer.modePlain, itemView, contentWidth, contentHeight, smallPadding * 2, sizer.noMargin, smallPadding * 2, sizer.noMargin)
            itemView.setBackgroundColor(Color.TRANSPARENT)
            val colorValue = 0xFFF8F8F8.toInt()
            contentLayout!!.setBackground(CommonUtils.createPressedBackground(colorValue, colorValue, cornerRadius))
            statusLayout!!.setBackground(CommonUtils.createPressedBackground(ColorPalette.colorCyan, ColorPalette.colorGrayBlue, statusRadius))
            statusIcon!!.setImageResource(R.drawable.shipin_shangchuan)
            statusIcon!!.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            rightBtnView!!.setTextColor(Color.WHITE)
            bottomLayout!!.visibility = View.GONE
            uploadedView!!.visibility = View.GONE
        }

        /**
         * The item gets the card drawable while contentLayout turns transparent. The status button
         * gets a light fill with a border at 0x99 alpha, and the icon and label share the colour
         * 0xFF7387A0.
         */
        fun setUploadedState() {
            sizer.applyLayoutWithMargins(sizer.modePlain, itemView, contentWidth, contentHeight, smallPadding * 2, sizer.noMargin, smallPadding * 2, sizer.noMargin)
            itemView.setBackgroundResource(R.drawable.shipin_bg)
            contentLayout!!.setBackgroundColor(Color.TRANSPARENT)
            val colorValue = 0xFFE7EFF7.toInt()
            val borderWidth = sizer.scaleWidthInt(2f)
            val borderColor = 0x99CCD8E5.toInt()
            statusLayout!!.setBackground(CommonUtils.createPressedBackgroundWithStroke(colorValue, colorValue, statusRadius, borderWidth, borderColor, borderColor))
            statusIcon!!.setImageResource(R.drawable.chonglai_hui)
            val textColor = 0xFF7387A0.toInt()
            statusIcon!!.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP)
            rightBtnView!!.setTextColor(textColor)
            bottomLayout!!.visibility = View.GONE
            uploadedView!!.visibility = View.GONE
        }

        /**
         * Same fill as the content background in the inactive and not-uploaded states, with the
         * scaled corner radius.
         */
        private fun createRoundBackground(): GradientDrawable {
            val rv = GradientDrawable()
            val colorValue = 0xFFF8F8F8.toInt()
            rv.setColor(colorValue)
            rv.setCornerRadius(cornerRadius)
            return rv
        }
    }

    /**
     * onItemClick fires on row taps, and onItemButtonClick fires on status-button taps with the
     * button's label text.
     */
    interface OnHwItemClickListener {
        fun onItemClick(position: Int, model: HaveCourseWareHwModel)
        fun onItemButtonClick(position: Int, model: HaveCourseWareHwModel, str: CharSequence?)
    }
}

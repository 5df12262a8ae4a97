/*
 * Shows today's courses as fixed-size cards in a RecyclerView, with every view built in code and
 * sized through ParamsUtil. setItems stores the list and rebinds all rows. onBindViewHolder then
 * either fills a card or, for a null or empty list, shows one placeholder row with the content
 * hidden. A filled card takes a colour theme from its position, cycling through six parallel
 * companion arrays that bindColors applies. Card clicks go to an OnItemClickListener, which is
 * read at click time, so it can be set before or after the items.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import androidx.core.widget.TextViewCompat
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_main.R
import com.melnodex.model_main.models.TodayCourseModel
import com.zalrabex.bl.utils.CommonUtils

/**
 * 今日课程适配器
 */
class TodayCourseAdapter(val mContext: Context ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until setItemClickListener is called; until then card clicks do nothing.
     */
    private var itemClickListener: OnItemClickListener? = null
    /**
     * A null list and an empty list are handled the same way: both produce the single placeholder
     * row.
     */
    private var items: List<TodayCourseModel.DataBean>? = null

    companion object {
        /**
         * All six arrays are indexed by the same theme index, computed as position %
         * COLORS_FILL.size. Each must have at least as many entries as COLORS_FILL, or bindColors
         * throws. For example, position 7 gives 7 % 6 = 1, so the second entry of every array is
         * used.
         */
        private val COLORS_FILL = arrayOf(
                0xfffbf6f6.toInt(), 0xffedf3f9.toInt(), 0xfffffae6.toInt(),
                0xffebf5f5.toInt(), 0xfffbeee0.toInt(), 0xfff5f5fa.toInt()
        )
        private val COLORS_STROKE = arrayOf(
                0xfff3eaea.toInt(), 0xffd8e3ec.toInt(), 0xfffaf0d5.toInt(),
                0xffd7ece8.toInt(), 0xfff3e4d5.toInt(), 0xffe1e4fa.toInt()
        )
        private val TEXT_COLORS = arrayOf(
                0xffa07373.toInt(), 0xff7387a0.toInt(), 0xffa09673.toInt(),
                0xff73a091.toInt(), 0xffa08773.toInt(), 0xff7378a0.toInt()
        )
        /**
         * Border colours for the rounded time row (infoRow), kept separate from the card border
         * colours in COLORS_STROKE.
         */
        private val COLORS_STROKE_SECOND = arrayOf(
                0x99efe2e2.toInt(), 0x99ccd8e5.toInt(), 0xfffaf0d5.toInt(),
                0xffd7ece8.toInt(), 0xfff3e4d5.toInt(), 0xffe1e4fa.toInt()
        )
        /**
         * IMAGES feeds statusIcon in the time row, and IMAGES_MARK feeds badgeImage at the card's
         * corner, both chosen by theme index.
         */
        private val IMAGES = arrayOf(R.drawable.tch_shizhong1_hong,
                R.drawable.tch_shizhong2_lan,
                R.drawable.tch_shizhong3_huang,
                R.drawable.tch_shizhong4_lv,
                R.drawable.tch_shizhong5_cheng,
                R.drawable.tch_shizhong6_zi
        )
        private val IMAGES_MARK = arrayOf(R.drawable.weibeike1,
                R.drawable.weibeike2,
                R.drawable.weibeike3,
                R.drawable.weibeike4,
                R.drawable.weibeike5,
                R.drawable.weibeike6
        )
    }

    /**
     * There is only one view type, so every row, the placeholder included, is a CourseViewHolder
     * whose children are created in its init block.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CourseViewHolder(BaseRelativeLayout(mContext))
    }

    /**
     * Passing null or an empty list switches the list to the placeholder row; notifyDataSetChanged
     * rebinds every visible row either way.
     */
    fun setItems(items: List<TodayCourseModel.DataBean>?) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Never returns 0, so the placeholder can be shown: 0 items gives 1 row, while 3 items give 3
     * rows.
     */
    override fun getItemCount(): Int {
        return if (items == null || items!!.isEmpty()) 1
        else items!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder only ever returns CourseViewHolder.
        val viewHolder:CourseViewHolder = holder as CourseViewHolder
        if (items !=null && !items!!.isEmpty()){

            // The theme is applied before the texts so a recycled card does not keep the colours
            // of its previous position.
            viewHolder.bindColors(position % COLORS_FILL.size)
            // A recycled holder may still carry the placeholder background and an INVISIBLE
            // container from the else branch, so both are restored here.
            viewHolder.itemView.background = viewHolder.cardBackground
            viewHolder.container.visibility = View.VISIBLE
            val item: TodayCourseModel.DataBean = items!![position]
            //课程名
            viewHolder.nameText.text = item.className ?: ""
            //课程状态
            viewHolder.badgeImage.visibility = if (item.isCoursePrepare == 1) View.GONE else View.VISIBLE

            val category = item.category
            val courseName = item.courseName ?: ""
            val curCount = item.tableCurrent

            val allCount = item.classMax

            // For example, courseName "Piano", tableCurrent 3 and classMax 10 give "Piano 3/10".
            val count:String = "$courseName $curCount/$allCount"
            viewHolder.countText.text = count


            // The current time and startTime both go through formatDateYmd, and the two strings
            // are compared. If they match, the label is R.string.today_str followed by the
            // hour-minute text; otherwise it is the month-day text followed by the hour-minute
            // text.
            val todayYMD = CommonUtils.formatDateYmd(System.currentTimeMillis().toString() + "")
            val nextYMD = CommonUtils.formatDateYmd(item.startTime.toString() + "")
            val noticeDate = CommonUtils.formatMonthDay(item.startTime.toString() + "")
            val noticeTime = CommonUtils.formatHourMinute(item.startTime.toString() + "")
            var time = if (todayYMD == nextYMD) "${mContext.getString(R.string.today_str)} $noticeTime" else "$noticeDate $noticeTime"
            viewHolder.timeText.text = time

            // The lambda captures the position and item of this binding, but it reads
            // itemClickListener at click time.
            viewHolder.itemView.setOnClickListener{
                if (itemClickListener!=null){
                    itemClickListener!!.onItemClick(it,position,item)
                }
            }
        }else{
            viewHolder.itemView.setBackgroundResource(R.drawable.today_no_course)
            // INVISIBLE rather than GONE keeps the card's size. The empty listener below replaces
            // any listener from an earlier binding, so the placeholder never reports a stale item.
            viewHolder.container.visibility = View.INVISIBLE
            // 空点击事件
          viewHolder.itemView.setOnClickListener { }
        }
    }

    /**
     * Declared inner so it can reach mContext and the companion arrays.
     */
    inner class CourseViewHolder(itemV:BaseRelativeLayout):RecyclerView.ViewHolder(itemV){

        /**
         * Every dimension here, widths included, goes through scaleHeight or scaleHeightInt, so
         * the whole card scales by one factor.
         */
        private val sizer = ParamsUtil.getModePlain();
        var container:BaseRelativeLayout
        var badgeImage: AppCompatImageView
        var nameText: AppCompatTextView
        var countText: AppCompatTextView
        private val infoRow: BaseLinearLayout
        private val statusIcon: AppCompatImageView
        var timeText: AppCompatTextView
        /**
         * Kept so onBindViewHolder can put it back after the placeholder drawable has replaced it.
         */
        var cardBackground: GradientDrawable

        init {
            val contentView = itemV

            // The card is a fixed 360 by 264 scaled units, with 6 above and below it, whatever the
            // RecyclerView's size.
            val containerWidth = sizer.scaleHeightInt(360f)
            val containerHeight = sizer.scaleHeightInt(264f)
            val params: RecyclerView.LayoutParams
            contentView.id = contentView.hashCode()
            params = RecyclerView.LayoutParams(containerWidth, containerHeight)
            params.width = containerWidth
            params.height = containerHeight
            params.topMargin = sizer.scaleHeightInt(6f)
            params.bottomMargin = sizer.scaleHeightInt(6f)
            contentView.layoutParams = params
            val bg = GradientDrawable()
            bg.setColor(0x0d000000)
            bg.cornerRadius = sizer.scaleHeight(8f).toFloat()
            contentView.background = bg
            cardBackground = bg
            // View.elevation exists only from API 21, so older devices get no shadow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                contentView.elevation = 6f
            }

            container = BaseRelativeLayout(mContext)
            container.id = container.hashCode()
            container.gravity = Gravity.CENTER_HORIZONTAL
            container.setBackgroundColor(0x0000)
            sizer.applyLayout(sizer.getModeRelative(), container,
                    sizer.getMatchParent(), sizer.getMatchParent(),
                    sizer.getNoMargin(), sizer.getNoMargin())
            contentView.addView(container)

            // The badge sits at the container's top-left with no margins, and FIT_START keeps the
            // image anchored there.
            badgeImage = AppCompatImageView(mContext)
            badgeImage.id = badgeImage.hashCode()
            sizer.applyLayout(sizer.getModeRelative(), badgeImage,
                    sizer.scaleHeightInt(126f), sizer.scaleHeightInt(40f),
                    sizer.getNoMargin(), sizer.getNoMargin())
            badgeImage.scaleType = ImageView.ScaleType.FIT_START
            container.addView(badgeImage)

            nameText = AppCompatTextView(mContext)
            nameText.id = nameText.hashCode()
            // The name and count rows are placed by fixed scaled margins passed to sizer, not by
            // rules relative to each other, so moving one does not move the other.
            sizer.applyLayoutWithMargins(sizer.getModeRelative(), nameText,
                    sizer.getMatchParent(), sizer.scaleHeightInt(60f),
                    sizer.scaleHeightInt(13f), sizer.scaleHeightInt(58f),
                    sizer.scaleHeightInt(13f), sizer.getNoMargin())
            nameText.gravity = Gravity.CENTER
            nameText.maxLines = 1
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleHeight(42f))
            //自适应
            TextViewCompat.setAutoSizeTextTypeWithDefaults(nameText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            // Uniform auto-size lets a long class name shrink from 42 down to 9 scaled pixels in
            // 1-pixel steps instead of being cut off, since maxLines is 1.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(nameText,
                    sizer.scaleHeightInt(9f), sizer.scaleHeightInt(42f), 1, TypedValue.COMPLEX_UNIT_PX)
            container.addView(nameText)

            countText = AppCompatTextView(mContext)
            countText.id = countText.hashCode()
            sizer.applyLayoutWithMargins(sizer.getModeRelative(), countText,
                    sizer.getMatchParent(), sizer.scaleHeightInt(40f),
                    sizer.scaleHeightInt(13f), sizer.scaleHeightInt(120f),
                    sizer.scaleHeightInt(13f), sizer.getNoMargin())
            countText.gravity = Gravity.CENTER
            countText.maxLines = 1
            countText.setTextColor(ColorPalette.colorTextGray)
            countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleHeight(28f))
            TextViewCompat.setAutoSizeTextTypeWithDefaults(countText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(countText,
                    sizer.scaleHeightInt(6f), sizer.scaleHeightInt(28f), 1, TypedValue.COMPLEX_UNIT_PX)
            container.addView(countText)

            infoRow = BaseLinearLayout(mContext)
            infoRow.id = infoRow.hashCode()
            // A CENTER_HORIZONTAL rule centres the 200-wide time row inside the container.
            val cp = HashMap<Int, Int>()
            cp[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            sizer.applyRelativeLayoutRules(infoRow, sizer.scaleHeightInt(200f), sizer.scaleHeightInt(54f),
                    sizer.getNoMargin(), sizer.scaleHeightInt(176f), sizer.getNoMargin(),
                    sizer.getNoMargin(), cp)
            infoRow.orientation = LinearLayout.HORIZONTAL
            infoRow.gravity = Gravity.CENTER_VERTICAL
            container.addView(infoRow)

            statusIcon = AppCompatImageView(mContext)
            statusIcon.id = statusIcon.hashCode()
            // A 30 by 30 icon at the start of the horizontal time row, placed before timeText.
            sizer.applyLayoutWithMargins(sizer.getModeLinear(), statusIcon,
                    sizer.scaleHeightInt(30f), sizer.scaleHeightInt(30f),
                    sizer.scaleHeightInt(26f), sizer.getNoMargin(),
                    sizer.scaleHeightInt(9f), sizer.getNoMargin())
            statusIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            infoRow.addView(statusIcon)

            timeText = AppCompatTextView(mContext)
            timeText.id = timeText.hashCode()
            // The width is fixed at 120, so longer time labels shrink through auto-size, down to 6
            // scaled pixels.
            sizer.applyLayout(sizer.getModeLinear(), timeText, sizer.scaleHeightInt(120f),
                    sizer.getMatchParent(), sizer.getNoMargin(),
                    sizer.getNoMargin())
            timeText.gravity = Gravity.CENTER_VERTICAL
            timeText.maxLines = 1
            timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleHeight(24f))
            TextViewCompat.setAutoSizeTextTypeWithDefaults(timeText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(timeText,
                    sizer.scaleHeightInt(6f), sizer.scaleHeightInt(24f), 1, TypedValue.COMPLEX_UNIT_PX)
            infoRow.addView(timeText)
        }
        /**
         * colors must lie within the arrays' range, which the modulo in onBindViewHolder ensures.
         * New drawables are built on each call, so cards never share a drawable. The time row's
         * radius of 27 is half its height of 54, which gives it fully rounded ends.
         */
        fun bindColors(colors: Int) {
                val circleBg = GradientDrawable()
                circleBg.cornerRadius = sizer.scaleHeight(8f).toFloat()
                circleBg.setColor(COLORS_FILL[colors])
                circleBg.setStroke (sizer.scaleHeightInt(2f), COLORS_STROKE[colors])
                container.background = circleBg
                val timeBg = GradientDrawable()
                timeBg.cornerRadius = sizer.scaleHeight(27f).toFloat()
                timeBg.setColor(COLORS_FILL[colors])
                timeBg.setStroke(sizer.scaleHeightInt(2f), COLORS_STROKE_SECOND[colors])
                infoRow.background = timeBg
                nameText.setTextColor(TEXT_COLORS[colors])
                timeText.setTextColor(TEXT_COLORS[colors])
                statusIcon.setImageResource(IMAGES[colors])
                badgeImage.setImageResource(IMAGES_MARK[colors])
            }
    }


    /**
     * Passing null stops clicks being forwarded; cards already bound pick up the change on their
     * next click.
     */
    fun setItemClickListener(itemClickListener: OnItemClickListener?){
        this.itemClickListener = itemClickListener
    }

    /**
     * postion is the adapter position captured when the card was bound, and value is the item
     * shown at that position.
     */
    interface OnItemClickListener{
        fun onItemClick(v:View, postion:Int,value:TodayCourseModel.DataBean)
    }

}

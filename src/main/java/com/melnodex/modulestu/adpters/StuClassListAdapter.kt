/*
 * Shows one student's profile card followed by that student's class enrolments in a single
 * RecyclerView, with every row's view tree built in code instead of inflated from XML. Position 0
 * is always the profile card, bound from infoCard, and each later position n is bound from
 * classList[n - 1]. Callers push data in through setClassList, setInfoCard and updateRemark, and
 * each of these triggers the matching notify call. For a class row, the amount paid, the refund
 * amount and the status value decide which labels, icons and action buttons appear. Taps are
 * filtered by CommonUtils.isClickTooFrequent(500) and then forwarded to the ItemClickListener set
 * with setListener.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.util.TypedValue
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
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.StuClassListInfoModel
import com.melnodex.modulestu.models.StuInfoCardModel
import com.zalrabex.bl.utils.CommonUtils

/**
 * Mixes two holder types under RecyclerView.ViewHolder, so onBindViewHolder casts the holder
 * according to getItemViewType. Both holder classes are inner classes so that their init blocks
 * can use this adapter's context to create views.
 */
class StuClassListAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * Profile data for row 0. While it is null, onBindViewHolder leaves the info holder as built,
     * showing only the placeholder avatar and the fixed labels.
     */
    private var infoCard: StuInfoCardModel? = null
    /**
     * Enrolment rows. Adapter position p maps to classList[p - 1], and the last element also
     * supplies the apply time shown on the profile card.
     */
    private var classList: List<StuClassListInfoModel.DataBean>? = null
    /**
     * Only the two view type values are compared. Their numbers have no meaning beyond being
     * different from each other.
     */
    private val TYPE_INFO = 1101
    private val TYPE_CLASS = 1103

    /**
     * Stays null until setListener is called. Every call on it goes through ?., so taps made
     * before then are ignored.
     */
    private var listener: ItemClickListener? = null
    val context = context

    /**
     * Receives every user action from the list. Each position passed here is an index into
     * classList and not an adapter position: the first class row reports 0.
     */
    interface ItemClickListener{
        /**
         * Fired by the study-record text of a class row.
         */
        fun onClassClick(v: View, position: Int,data:StuClassListInfoModel.DataBean)
        /**
         * title is the button's current text, so a receiver that branches on this string must
         * match the string resources assigned to the buttons in ClassItemHolder.
         */
        fun onButtonClick(v: View, position: Int, title: String,data:StuClassListInfoModel.DataBean)
        /**
         * Fired by the edit area on the profile card. No data is passed, and the receiver is
         * expected to call updateRemark afterwards.
         */
        fun onRemarkClick()
    }

    /**
     * parent is ignored because each holder creates its own root layout. The holders apply their
     * layout parameters through ParamsUtil using modePlain with matchParent width and wrapContent
     * height.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_INFO){
            StuInfoHolder(BaseRelativeLayout(context))
        }else{
            ClassItemHolder(BaseLinearLayout(context))
        }
    }

    /**
     * Depends only on the position, so row 0 is the profile card even when infoCard is null. Every
     * other row is a class row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0){
            TYPE_INFO
        }else{
            TYPE_CLASS
        }
    }

    /**
     * Always at least 1, so the profile row exists even with no classes. For a list of 3 the
     * result is 4: the card plus three class rows. A null list and an empty list both give 1.
     */
    override fun getItemCount(): Int {
        return if (classList != null && classList!!.isNotEmpty())
            classList!!.size + 1
        else 1
    }

    /**
     * Uses a full refresh and not a range notify for two reasons: the row count changes with the
     * list size, and row 0's apply-time text is taken from the list's last element.
     */
    fun setClassList(list: List<StuClassListInfoModel.DataBean>?) {
        classList = list
        notifyDataSetChanged()
    }

    /**
     * Rebinds only position 0 (start 0, count 1). The class rows do not read infoCard, so they are
     * left alone.
     */
    fun setInfoCard(card: StuInfoCardModel?) {
        infoCard = card
        notifyItemRangeChanged(0,1)
    }

    /**
     * Does nothing while no card has been set. Otherwise it changes the stored card's remark in
     * place and rebinds row 0 so the new text appears.
     */
    fun updateRemark(newRemark: String) {
        if (infoCard != null){
            infoCard!!.remark = newRemark
            notifyItemRangeChanged(0,1)
        }
    }

    /**
     * Returns early for a null infoCard on row 0. A class row is passed to bindClassItem with
     * position - 1, so adapter position 3 binds classList[2].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == TYPE_INFO){
            val holder = holder as StuInfoHolder
            if (infoCard != null) {
                val url = infoCard!!.headImage
                // Passes the avatar's current width as the size. On a holder that has not been
                // laid out yet, View.width is 0. The placeholder drawable is the one the holder
                // starts with.
                LoadImageUtils.getInstance().loadImageSized(context, holder.avatar,url,holder.avatar.width, R.drawable.zhanwei_yuan_duo)
                // Only the exact string "1" selects gender_nan. Any other value, null included,
                // falls through to gender_nv.
                holder.sexIcon.setImageResource(if ("1" == infoCard!!.sex) R.drawable.gender_nan else R.drawable.gender_nv)
                holder.name.text = infoCard!!.userName
                holder.school.text = infoCard!!.schoolName
                holder.phone.text = context.getString(R.string.base_phone) + context.getString(R.string.base_colon) + infoCard!!.phone
                holder.birthday.text = context.getString(R.string.base_birth) + context.getString(R.string.base_colon) + infoCard!!.birthday
                holder.remark.text = infoCard!!.remark
                // The apply time comes from the last class in the list, not the first. If the list
                // is null or empty, only the label and colon are shown, and a null createAt adds
                // nothing.
                var time = context.getString(R.string.apply_str) + context.getString(R.string.base_colon)
                if (classList != null && classList!!.isNotEmpty()){
                    time += classList!!.last().createAt?:""
                }
                holder.applyTime.text = time
                // The listener is reattached on every bind. The debounce check runs before the
                // callback, so two taps within the 500 passed to isClickTooFrequent reach
                // onRemarkClick only once.
                holder.editLayout.setOnClickListener {
                    if (!CommonUtils.isClickTooFrequent(500)) {
                        listener?.onRemarkClick()
                    }
                }
            }
        }else if(viewType == TYPE_CLASS){
            bindClassItem(position - 1,holder as ClassItemHolder)
        }
    }

    /**
     * pos is a classList index. Every branch below sets the visibility of icon, thumb, buttonRow
     * and all five buttons, so a recycled holder never keeps state left over from a different row.
     */
    private fun bindClassItem(pos: Int, holder: ClassItemHolder){
        if (classList != null && classList!!.isNotEmpty()){
            // Indexes without a bounds check. This relies on getItemCount and the position - 1
            // shift in onBindViewHolder keeping pos inside the list.
            val item = classList!![pos]
            holder.title.text = item.courseName
            // Builds text of the form " current/max", for example " 12/30", with a leading space
            // that separates it from the course title.
            holder.subtitle.text = " " + item.current + "/" + item.max
            var applyTime = context.getString(R.string.apply_str) +  context.getString(R.string.base_colon) + (item.createAt?:"")
            holder.state.text = applyTime

            // money decides between the paid and unpaid branches, and refund decides whether the
            // paid branch shows a refund line. A value of 0 counts as not paid or not refunded,
            // because both tests use > 0.
            var money = item.price.toDouble()
            var refund = item.refundMoney.toDouble()
            var strMoney = CommonUtils.formatMoney(money)
            val classPrefix = context.getString(R.string.class_str1) +  context.getString(R.string.base_colon)
            var className = classPrefix + (item.className?:"")
            // Status 1 rows show this text instead of className. The color span runs from the end
            // of the prefix to the end of the text, so if the prefix is 3 characters and the whole
            // text is 8, characters 3 to 7 are colored.
            val classTypeText = classPrefix + context.getString(R.string.s_stu_category_nc)
            //班级类型文字标红
            var classType = CommonUtils.applyColorSpan(classTypeText
                    ,ColorPalette.colorPaleRed
                    ,classPrefix.length
                    ,classTypeText.length)
            // A null classId becomes empty. For status 3, an empty id hides the exit button.
            var classId = item.classId?:""
            // Cleared on every bind, so a recycled holder that last showed a refunded row does not
            // keep that amount. The refund branch sets new text.
            holder.refund.text = ""
            if (money > 0){//已付款
                // With money and refund both above zero, all four status cases hide buttonRow and
                // every action button, and show the paid and refunded amounts. They differ only in
                // the status text and the icon.
                if (refund > 0){
                    var strRefund = CommonUtils.formatMoney(refund)
                    // Status 1 uses the colored classType text. Statuses 2, 3 and any other value
                    // show className.
                    if (item.status == 1){
                        holder.icon.visibility = View.GONE
                        holder.status.text = classType

                        holder.thumb.visibility = View.GONE
                        var priceTxt = context.getString(R.string.have_pay) +  " " + strMoney + context.getString(R.string.yuan_str)
                        holder.price.text = priceTxt
                        holder.price.setTextColor(ColorPalette.colorTextGray)

                        var refundTxt = context.getString(R.string.have_refund) +  " " + strRefund + context.getString(R.string.yuan_str)
                        holder.refund.text = refundTxt
                        holder.refund.setTextColor(ColorPalette.colorPaleRed)
                        holder.refund.visibility = View.VISIBLE

                        holder.buttonRow.visibility = View.GONE
                        holder.refundButton.visibility = View.GONE
                        holder.transferButton.visibility = View.GONE
                        holder.splitButton.visibility = View.GONE
                        holder.continueButton.visibility = View.GONE
                        holder.exitButton.visibility = View.GONE
                    }else if(item.status == 2){
                        holder.icon.visibility = View.GONE
                        holder.status.text = className

                        holder.thumb.visibility = View.GONE

                        var priceTxt = context.getString(R.string.have_pay) +  " " + strMoney + context.getString(R.string.yuan_str)
                        holder.price.text = priceTxt
                        holder.price.setTextColor(ColorPalette.colorTextGray)

                        var refundTxt = context.getString(R.string.have_refund) +  " " + strRefund + context.getString(R.string.yuan_str)
                        holder.refund.text = refundTxt
                        holder.refund.setTextColor(ColorPalette.colorPaleRed)
                        holder.refund.visibility = View.VISIBLE

                        holder.buttonRow.visibility = View.GONE
                        holder.refundButton.visibility = View.GONE
                        holder.transferButton.visibility = View.GONE
                        holder.splitButton.visibility = View.GONE
                        holder.continueButton.visibility = View.GONE
                        holder.exitButton.visibility = View.GONE
                    }else if(item.status == 3){
                        holder.icon.visibility = View.VISIBLE
                        holder.icon.setImageResource(R.drawable.yijieke)

                        holder.status.text = className

                        holder.thumb.visibility = View.GONE

                        var priceTxt = context.getString(R.string.have_pay) +  " " + strMoney + context.getString(R.string.yuan_str)
                        holder.price.text = priceTxt
                        holder.price.setTextColor(ColorPalette.colorTextGray)

                        var refundTxt = context.getString(R.string.have_refund) +  " " + strRefund + context.getString(R.string.yuan_str)
                        holder.refund.text = refundTxt
                        holder.refund.setTextColor(ColorPalette.colorPaleRed)
                        holder.refund.visibility = View.VISIBLE

                        holder.buttonRow.visibility = View.GONE
                        holder.refundButton.visibility = View.GONE
                        holder.transferButton.visibility = View.GONE
                        holder.splitButton.visibility = View.GONE
                        holder.continueButton.visibility = View.GONE
                        holder.exitButton.visibility = View.GONE
                    }else{
                        holder.icon.visibility = View.GONE
                        holder.status.text = className

                        holder.thumb.visibility = View.GONE

                        var priceTxt = context.getString(R.string.have_pay) +  " " + strMoney + context.getString(R.string.yuan_str)
                        holder.price.text = priceTxt
                        holder.price.setTextColor(ColorPalette.colorTextGray)

                        var refundTxt = context.getString(R.string.have_refund) +  " " + strRefund + context.getString(R.string.yuan_str)
                        holder.refund.text = refundTxt
                        holder.refund.setTextColor(ColorPalette.colorPaleRed)
                        holder.refund.visibility = View.VISIBLE

                        holder.buttonRow.visibility = View.GONE
                        holder.refundButton.visibility = View.GONE
                        holder.transferButton.visibility = View.GONE
                        holder.splitButton.visibility = View.GONE
                        holder.continueButton.visibility = View.GONE
                        holder.exitButton.visibility = View.GONE
                    }
                }else{
                    // Paid with no refund: the status value alone picks the visible buttons.
                    // Status 1 shows split and transfer.
                    if (item.status == 1){
                        holder.icon.visibility = View.GONE
                        holder.status.text = classType

                        holder.thumb.visibility = View.GONE
                        var priceTxt = context.getString(R.string.have_pay) +  " " + strMoney + context.getString(R.string.yuan_str)
                        holder.price.text = priceTxt
                        holder.price.setTextColor(ColorPalette.colorTextGray)

                        holder.buttonRow.visibility = View.VISIBLE
                        holder.refundButton.visibility = View.GONE
                        holder.splitButton.visibility = View.VISIBLE
                        holder.exitButton.visibility = View.GONE
                        holder.continueButton.visibility = View.GONE
                        holder.transferButton.visibility = View.VISIBLE
                    }else if(item.status == 2){
                        holder.icon.visibility = View.GONE
                        holder.status.text = className
                        holder.refund.text = ""

                        holder.thumb.visibility = View.GONE
                        var priceTxt = context.getString(R.string.have_pay) +  " " + strMoney + context.getString(R.string.yuan_str)
                        holder.price.text = priceTxt
                        holder.price.setTextColor(ColorPalette.colorTextGray)

                        holder.buttonRow.visibility = View.VISIBLE
                        holder.refundButton.visibility = View.GONE
                        holder.splitButton.visibility = View.GONE
                        holder.exitButton.visibility = View.VISIBLE
                        holder.continueButton.visibility = View.GONE
                        holder.transferButton.visibility = View.VISIBLE
                    }else if(item.status == 3){
                        holder.icon.visibility = View.VISIBLE
                        holder.icon.setImageResource(R.drawable.yijieke)

                        holder.status.text = className

                        holder.buttonRow.visibility = View.VISIBLE
                        holder.refundButton.visibility = View.GONE
                        holder.splitButton.visibility = View.GONE
                        //classId为空时隐藏退课按钮
                        if (classId.isNotEmpty()){
                            holder.exitButton.visibility = View.VISIBLE
                        }else {
                            holder.exitButton.visibility = View.GONE
                        }
                        holder.continueButton.visibility = View.VISIBLE
                        holder.transferButton.visibility = View.GONE
                        holder.thumb.visibility = View.GONE
                        var priceTxt = context.getString(R.string.have_pay) +  " " + strMoney + context.getString(R.string.yuan_str)
                        holder.price.text = priceTxt
                        holder.price.setTextColor(ColorPalette.colorTextGray)
                    }else {
                        holder.icon.visibility = View.GONE
                        holder.status.text = className

                        holder.buttonRow.visibility = View.GONE
                        holder.refundButton.visibility = View.GONE
                        holder.splitButton.visibility = View.GONE
                        holder.exitButton.visibility = View.GONE
                        holder.continueButton.visibility = View.GONE
                        holder.transferButton.visibility = View.GONE
                        holder.thumb.visibility = View.GONE
                        var priceTxt = context.getString(R.string.have_pay) +  " " + strMoney + context.getString(R.string.yuan_str)
                        holder.price.text = priceTxt
                        holder.price.setTextColor(ColorPalette.colorTextGray)
                    }
                }
            }else{//未付款
                // Unpaid rows show the thumb image and the no_pay text in red instead of a paid
                // amount. Status 1 shows refund and split.
                if (item.status == 1){
                    holder.icon.visibility = View.GONE
                    holder.status.text = classType

                    holder.thumb.visibility = View.VISIBLE
                    holder.price.text = context.getString(R.string.no_pay)
                    holder.price.setTextColor(ColorPalette.colorPaleRed)

                    holder.buttonRow.visibility = View.VISIBLE
                    holder.refundButton.visibility = View.VISIBLE
                    holder.splitButton.visibility = View.VISIBLE
                    holder.exitButton.visibility = View.GONE
                    holder.continueButton.visibility = View.GONE
                    holder.transferButton.visibility = View.GONE
                } else if(item.status == 2){
                    holder.icon.visibility = View.GONE
                    holder.status.text = className
                    holder.refund.text = ""

                    holder.thumb.visibility = View.VISIBLE
                    holder.price.text = context.getString(R.string.no_pay)
                    holder.price.setTextColor(ColorPalette.colorPaleRed)

                    holder.buttonRow.visibility = View.VISIBLE
                    holder.refundButton.visibility = View.VISIBLE
                    holder.splitButton.visibility = View.GONE
                    holder.exitButton.visibility = View.VISIBLE
                    holder.continueButton.visibility = View.GONE
                    holder.transferButton.visibility = View.GONE
                } else if(item.status == 3){
                    holder.icon.visibility = View.VISIBLE
                    holder.icon.setImageResource(R.drawable.yijieke)

                    holder.status.text = className

                    holder.buttonRow.visibility = View.VISIBLE
                    holder.refundButton.visibility = View.GONE
                    holder.splitButton.visibility = View.GONE
                    //classId为空时隐藏退课按钮
                    if (classId.isNotEmpty()){
                        holder.exitButton.visibility = View.VISIBLE
                    }else {
                        holder.exitButton.visibility = View.GONE
                    }
                    holder.continueButton.visibility = View.VISIBLE
                    holder.transferButton.visibility = View.GONE

                    holder.thumb.visibility = View.VISIBLE
                    holder.price.text = context.getString(R.string.no_pay)
                    holder.price.setTextColor(ColorPalette.colorPaleRed)
                } else {
                    holder.icon.visibility = View.GONE
                    holder.status.text = className

                    holder.buttonRow.visibility = View.GONE
                    holder.refundButton.visibility = View.GONE
                    holder.splitButton.visibility = View.GONE
                    holder.exitButton.visibility = View.GONE
                    holder.continueButton.visibility = View.GONE
                    holder.transferButton.visibility = View.GONE

                    holder.thumb.visibility = View.VISIBLE
                    holder.price.text = context.getString(R.string.no_pay)
                    holder.price.setTextColor(ColorPalette.colorPaleRed)
                }
            }

            // Every listener below captures this bind's pos and item, and is replaced on each
            // bind, so a reused holder always reports the row it currently shows.
            holder.studyRecord.setOnClickListener {
                if (!CommonUtils.isClickTooFrequent(500)) {
                    listener?.onClassClick(it, pos, item)
                }
            }

            // Each button sends its own text as the title, so the listener cannot tell two buttons
            // apart if their string resources become equal.
            holder.refundButton.setOnClickListener{
                if (!CommonUtils.isClickTooFrequent(500)) {
                    listener?.onButtonClick(it, pos,holder.refundButton.text.toString(), item)
                }
            }
            holder.transferButton.setOnClickListener{
                if (!CommonUtils.isClickTooFrequent(500)) {
                    listener?.onButtonClick(it, pos, holder.transferButton.text.toString(), item)
                }
            }
            holder.splitButton.setOnClickListener{
                if (!CommonUtils.isClickTooFrequent(500)) {
                    listener?.onButtonClick(it, pos, holder.splitButton.text.toString(), item)
                }
            }
            holder.continueButton.setOnClickListener{
                if (!CommonUtils.isClickTooFrequent(500)) {
                    listener?.onButtonClick(it, pos, holder.continueButton.text.toString(), item)
                }
            }
            holder.exitButton.setOnClickListener{
                if (!CommonUtils.isClickTooFrequent(500)) {
                    listener?.onButtonClick(it, pos, holder.exitButton.text.toString(), item)
                }
            }
        }
    }

    /**
     * Replaces any earlier listener. It does not cause a rebind, because every click handler reads
     * the listener field at tap time.
     */
    fun setListener(listener: ItemClickListener){
        this.listener = listener
    }

    /**
     * Builds a colored band with an elevated white card laid over it, and places every field
     * inside the card.
     */
    inner class StuInfoHolder(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {
        lateinit var avatar: AppCompatImageView
        lateinit var name: AppCompatTextView
        lateinit var sexIcon: AppCompatImageView
        lateinit var school: AppCompatTextView
        lateinit var phone: AppCompatTextView
        lateinit var birthday: AppCompatTextView
        lateinit var applyTime: AppCompatTextView
        lateinit var editLayout: BaseLinearLayout
        lateinit var remark: AppCompatTextView

        /**
         * Each child of the card sets its own top margin from the card's top instead of being
         * chained below the previous view, so changing one row's size or margin does not move the
         * others.
         */
        init {
            val pu = ParamsUtil.getInstance()
            val cu = CreateViewUtil.getInstance()
            pu.applyLayout(pu.modePlain,itemV
                    ,pu.matchParent
                    ,pu.wrapContent
                    ,pu.noMargin
                    ,pu.noMargin)
            itemV.setBackgroundColor(Color.WHITE)

            // Added before the card, so the card is drawn over the band. The hex literal is a Long
            // in Kotlin, and toInt() keeps its low 32 bits as the ARGB color.
            var view = View(context)
            view.setBackgroundColor(0xff868fbf.toInt())
            pu.applyLayout(pu.modeRelative,view
                    ,pu.matchParent
                    ,pu.scaleHeight(172f).toInt()
                    ,pu.noMargin,pu.noMargin)
            itemV.addView(view)

            // rmap is never cleared, so the map passed for each later view still holds every entry
            // put before it. For example, the map given to sexIcon still contains
            // CENTER_HORIZONTAL from the card.
            var rmap = HashMap<Int, Int>()
            val cardLayout = BaseRelativeLayout(context)
            rmap.put(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE)
            pu.applyRelativeLayoutRules(cardLayout
                ,pu.scaleWidthInt(690f)
                ,pu.wrapContent
                ,pu.scaleWidth(30f).toInt()
                ,pu.scaleHeight(13f).toInt()
                ,pu.scaleWidth(30f).toInt()
                ,pu.scaleHeight(30f).toInt()
                ,rmap)
            // The card is wrapContent high, but this minimum keeps it tall enough for the fixed
            // top margins used by its children.
            cardLayout.minimumHeight = pu.scaleHeightInt(504f)
            var drawable = GradientDrawable()
            drawable.setColor(Color.WHITE)
            drawable.cornerRadius = pu.scaleWidth(8f)
            cardLayout.background = drawable

            // View.setElevation exists only from API 21, so older devices show the card without a
            // shadow.
            if (Build.VERSION.SDK_INT >= 21) {
                cardLayout.elevation = 9f
            }
            itemV.addView(cardLayout)

            //头像
            this.avatar = AppCompatImageView(context)
            // The id is taken from hashCode so that relative layout rules such as RIGHT_OF can
            // point at this view. Every positioned view below does the same.
            this.avatar.id = this.avatar.hashCode()
            this.avatar.scaleType = ImageView.ScaleType.CENTER_CROP
            // Width and height both use the height scale, so the avatar stays square.
            val size = pu.scaleHeightInt(140f)
            pu.applyLayout(pu.modeRelative,this.avatar
                    ,size
                    ,size
                    ,pu.scaleWidth(30f).toInt()
                    ,pu.scaleHeightInt(40f))
            cardLayout.addView(this.avatar)
            this.avatar.setImageResource(R.drawable.zhanwei_yuan_duo)

            //用户名
            this.name = cu.createSingleLineTextView(context
                    , ColorPalette.colorBlueGray
                    ,pu.scaleHeight(34f)
                    , TextUtils.TruncateAt.END)
            this.name.id = this.name.hashCode()
            // Puts name to the right of the avatar. Later views that reuse rmap inherit this entry
            // unless they overwrite RIGHT_OF.
            rmap.put(RelativeLayout.RIGHT_OF,this.avatar.id)
            pu.applyRelativeLayoutRules(this.name
                    ,pu.wrapContent
                    ,pu.wrapContent
                    ,pu.scaleWidth(20f).toInt()
                    ,pu.scaleHeightInt(70f)
                    ,pu.noMargin
                    ,pu.noMargin
                    ,rmap)
            cardLayout.addView(this.name)

            //性别
            this.sexIcon = AppCompatImageView(context)
            this.sexIcon.id = this.sexIcon.hashCode()
            this.sexIcon.scaleType = ImageView.ScaleType.CENTER_CROP
            // Overwrites RIGHT_OF so the gender icon follows the name, and aligns its bottom with
            // the name's bottom.
            rmap.put(RelativeLayout.RIGHT_OF,this.name.id)
            rmap.put(RelativeLayout.ALIGN_BOTTOM,this.name.id)
            pu.applyRelativeLayoutRules(this.sexIcon
                    ,pu.scaleHeightInt(31f)
                    ,pu.scaleHeightInt(31f)
                    ,pu.scaleWidth(10f).toInt()
                    ,pu.noMargin
                    ,pu.noMargin
                    ,pu.noMargin
                    ,rmap)
            cardLayout.addView(this.sexIcon)

            //学校
            this.school = cu.createSingleLineTextView(context
                    , ColorPalette.colorTextGray
                    ,pu.scaleHeight(28f)
                    , TextUtils.TruncateAt.END)
            this.school.id = this.school.hashCode()
            // Sets RIGHT_OF back to the avatar for the school line. The ALIGN_BOTTOM entry added
            // for sexIcon is still in the map.
            rmap.put(RelativeLayout.RIGHT_OF,this.avatar.id)
            pu.applyRelativeLayoutRules(this.school
                    ,pu.wrapContent
                    ,pu.wrapContent
                    ,pu.scaleWidth(20f).toInt()
                    ,pu.scaleHeightInt(130f)
                    ,pu.noMargin
                    ,pu.noMargin
                    ,rmap)
            cardLayout.addView(this.school)

            //手机号
            this.phone = cu.createSingleLineTextView(context
                    , ColorPalette.colorTextGray
                    ,pu.scaleHeight(28f)
                    , TextUtils.TruncateAt.END)
            this.phone.id = this.phone.hashCode()
            // phone, birthday and applyTime use applyLayout and not the rule map, so they sit at
            // the card's left margin with no relative rules.
            pu.applyLayout(pu.modeRelative,this.phone
                    ,pu.wrapContent
                    ,pu.wrapContent
                    ,pu.scaleWidth(30f).toInt()
                    ,pu.scaleHeightInt(220f))
            cardLayout.addView(this.phone)

            //生日
            this.birthday = cu.createSingleLineTextView(context
                    , ColorPalette.colorTextGray
                    ,pu.scaleHeight(28f)
                    , TextUtils.TruncateAt.END)
            this.birthday.id = this.birthday.hashCode()
            pu.applyLayout(pu.modeRelative,this.birthday
                    ,pu.wrapContent
                    ,pu.wrapContent
                    ,pu.scaleWidth(30f).toInt()
                    ,pu.scaleHeightInt(274f))
            cardLayout.addView(this.birthday)

            //申请时间
            this.applyTime = cu.createSingleLineTextView(context
                    , ColorPalette.colorTextGray
                    ,pu.scaleHeight(28f)
                    , TextUtils.TruncateAt.END)
            this.applyTime.id = this.applyTime.hashCode()
            pu.applyLayout(pu.modeRelative,this.applyTime
                    ,pu.wrapContent
                    ,pu.wrapContent
                    ,pu.scaleWidth(30f).toInt()
                    ,pu.scaleHeightInt(328f))
            cardLayout.addView(this.applyTime)

            //分隔线
            view = View(context)
            // A one-unit divider at a fixed offset between the apply-time line and the remark
            // section.
            view.setBackgroundColor(ColorPalette.colorPaleYellow)
            pu.applyLayout(pu.modeRelative,view
                    ,pu.matchParent
                    ,pu.scaleHeightInt(1f)
                    ,pu.scaleWidth(30f).toInt()
                    ,pu.scaleHeightInt(393f))
            cardLayout.addView(view)

            //备注：
            val remarkTitle = cu.createSingleLineTextView(context
                    , ColorPalette.colorBlueGray
                    ,pu.scaleHeight(28f)
                    , TextUtils.TruncateAt.END)
            remarkTitle.text = context.getString(R.string.base_remark) + context.getString(R.string.base_colon)
            pu.applyLayout(pu.modeRelative,remarkTitle
                    ,pu.wrapContent
                    ,pu.wrapContent
                    ,pu.scaleWidth(30f).toInt()
                    ,pu.scaleHeightInt(433f))
            cardLayout.addView(remarkTitle)

            // This layout is the tap target for onRemarkClick, set up in onBindViewHolder. Its id
            // allows it to be referenced by relative rules.
            editLayout = BaseLinearLayout(context)
            editLayout.id = editLayout.hashCode()
            editLayout.orientation = LinearLayout.HORIZONTAL
            editLayout.gravity = Gravity.CENTER_VERTICAL
            // ALIGN_PARENT_RIGHT pins the edit control to the card's right side. ALIGN_PARENT_END
            // is added only on API 17 and later, where that rule exists.
            rmap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            if (Build.VERSION.SDK_INT >= 17)
                rmap.put(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE)
            pu.applyRelativeLayoutRules(this.editLayout
                    ,pu.wrapContent
                    ,pu.wrapContent
                    ,pu.noMargin
                    ,pu.scaleHeightInt(434f)
                    ,pu.scaleWidthInt(30f)
                    ,pu.noMargin
                    ,rmap)
            cardLayout.addView(this.editLayout)

            //编辑图标
            var icon = AppCompatImageView(context)
            icon.setImageResource(R.drawable.stu_remark_edit)
            icon.scaleType = ImageView.ScaleType.FIT_CENTER
            pu.applyLayout(pu.modeLinear,icon
                    , pu.scaleHeightInt(30f)
                    ,pu.scaleHeightInt(30f)
                    ,pu.noMargin
                    ,pu.scaleHeightInt(2f))
            this.editLayout.addView(icon)
            //编辑文字
            val label = cu.createSingleLineTextView(context
                    , ColorPalette.colorCyan
                    ,pu.scaleHeight(28f)
                    , TextUtils.TruncateAt.END)
            label.text = context.getString(R.string.edit)
            label.gravity = Gravity.CENTER
            pu.applyLayout(pu.modeLinear,label
                    ,pu.wrapContent
                    ,pu.wrapContent
                    ,pu.scaleWidthInt(10f)
                    ,pu.noMargin)
            this.editLayout.addView(label)

            //备注内容
            this.remark = AppCompatTextView(context)
            this.remark.setTextColor(ColorPalette.colorTextGray)
            this.remark.id = this.remark.hashCode()
            this.remark.setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.scaleHeight(28f))
            // The remark is limited to two lines and ends with an ellipsis. Its bottom margin sets
            // the space under the card's content.
            this.remark.maxLines = 2
            this.remark.ellipsize = TextUtils.TruncateAt.END
            pu.applyLayoutWithMargins(pu.modeRelative,this.remark
                    ,pu.matchParent
                    ,pu.wrapContent
                    ,pu.scaleWidth(30f).toInt()
                    ,pu.scaleHeightInt(478f)
                    ,pu.scaleWidth(30f).toInt()
                    ,pu.scaleHeightInt(40f))
            cardLayout.addView(this.remark)
        }
    }

    /**
     * Builds one class row top to bottom: a title line, a status line, the apply time, the
     * study-record link, the button row and a divider. The bind code decides what is visible.
     */
    inner class ClassItemHolder(itemV: BaseLinearLayout) : RecyclerView.ViewHolder(itemV) {
        lateinit var title: AppCompatTextView
        lateinit var subtitle: AppCompatTextView
        lateinit var thumb: AppCompatImageView
        lateinit var price: AppCompatTextView
        lateinit var status: AppCompatTextView
        lateinit var icon: AppCompatImageView
        lateinit var refund: AppCompatTextView
        lateinit var studyRecord: AppCompatTextView
        lateinit var buttonRow: BaseLinearLayout
        lateinit var refundButton: AppCompatTextView
        lateinit var transferButton: AppCompatTextView
        lateinit var splitButton: AppCompatTextView
        lateinit var continueButton: AppCompatTextView
        lateinit var exitButton: AppCompatTextView
        lateinit var state: AppCompatTextView

        /**
         * All five action buttons start GONE, so a holder shows none of them until bindClassItem
         * sets their visibility.
         */
        init {
            // Shared by the relative rows below and never cleared, so each map handed out still
            // holds the earlier entries, such as the subtitle's ALIGN_TOP on title.
            var rmap = HashMap<Int, Int>()
            val pu = ParamsUtil.getInstance()
            val cu = CreateViewUtil.getInstance()
            itemV.setBackgroundColor(Color.WHITE)
            itemV.orientation = LinearLayout.VERTICAL
            pu.applyLayout(pu.modePlain,itemV,pu.matchParent,pu.wrapContent,pu.noMargin,pu.noMargin)

            //班级列表item
            val headRightRow = BaseRelativeLayout(context)
            // The title, subtitle, thumb and price all sit in this first RelativeLayout.
            pu.applyLayout(pu.modeLinear,headRightRow,pu.matchParent, pu.wrapContent,pu.noMargin, pu.scaleHeight(40F).toInt())
            itemV.addView(headRightRow)

            //课程名
            this.title = cu.createSingleLineTextView(context
                    , ColorPalette.colorBlueGray
                    ,pu.scaleHeight(34f)
                    , TextUtils.TruncateAt.END)
            this.title.id = this.title.hashCode()
            pu.applyLayout(pu.modeRelative,this.title,pu.wrapContent,pu.wrapContent,pu.scaleWidth(30f).toInt(),pu.noMargin)
            this.title.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            // Caps the title width, so a long course name is cut off with an ellipsis instead of
            // pushing the count and price off the row.
            this.title.maxWidth = pu.scaleWidth(383f).toInt()
            headRightRow.addView(this.title)

            //人数
            this.subtitle = cu.createSingleLineTextView(context
                    , ColorPalette.colorTextGray
                    ,pu.scaleHeight(34f)
                    , TextUtils.TruncateAt.END)
            this.subtitle.id = this.subtitle.hashCode()
            // The subtitle is placed to the right of the title and aligned to its top and bottom,
            // and CENTER_VERTICAL centers its text against the title.
            rmap.put(RelativeLayout.RIGHT_OF,this.title.id)
            rmap.put(RelativeLayout.ALIGN_TOP,this.title.id)
            rmap.put(RelativeLayout.ALIGN_BOTTOM,this.title.id)
            this.subtitle.gravity = Gravity.CENTER_VERTICAL
            pu.applyRelativeLayoutRules(this.subtitle,pu.wrapContent,pu.wrapContent, pu.scaleWidth(2F).toInt(), pu.noMargin, pu.noMargin, pu.noMargin, rmap)
            headRightRow.addView(this.subtitle)

            //缩略图
            this.thumb = AppCompatImageView(context)
            this.thumb.id = this.thumb.hashCode()
            this.thumb.scaleType = ImageView.ScaleType.FIT_CENTER
            // The thumb follows the subtitle and aligns its bottom with the title's bottom.
            rmap.put(RelativeLayout.RIGHT_OF,this.subtitle.id)
            rmap.put(RelativeLayout.ALIGN_BOTTOM,this.title.id)
            // The thumb keeps a 90:36 aspect. If sw is 180, the height is 180 × 36 / 90 = 72.
            val sw = pu.scaleWidth(90f).toInt()
            pu.applyRelativeLayoutRules(this.thumb,sw
                    ,(sw * 36f / 90f).toInt()
                    ,pu.scaleWidth(20f).toInt()
                    ,pu.noMargin
                    ,pu.noMargin
                    ,pu.noMargin
                    ,rmap)
            this.thumb.setImageResource(R.drawable.shiting)
            headRightRow.addView(this.thumb)

            //价格
            this.price = cu.createSingleLineTextView(context
                    , ColorPalette.colorPaleRed
                    ,pu.scaleHeight(28f)
                    , TextUtils.TruncateAt.END)
            this.price.id = this.price.hashCode()
            // The price is pinned to the right edge with a 30-unit right margin. The map also
            // still holds RIGHT_OF pointing at the subtitle from the thumb step.
            rmap.put(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE)
            rmap.put(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE)
            rmap.put(RelativeLayout.ALIGN_TOP,this.title.id)
            rmap.put(RelativeLayout.ALIGN_BOTTOM,this.title.id)
            pu.applyRelativeLayoutRules(this.price,pu.wrapContent,pu.wrapContent,pu.noMargin,pu.noMargin, pu.scaleWidth(30F).toInt(),pu.noMargin, rmap)
            this.price.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            headRightRow.addView(this.price)
            //end headRightRow

            val statuesRightRow = BaseRelativeLayout(context)
            // Holds the status text, the icon and the refund amount. The refund text is aligned to
            // the parent's right edge.
            pu.applyLayout(pu.modeLinear,statuesRightRow,pu.matchParent, pu.wrapContent,pu.noMargin, pu.scaleHeight(26F).toInt())
            itemV.addView(statuesRightRow)
            //班级名
            this.status = cu.createSingleLineTextView(context
                    , ColorPalette.colorTextGray
                    ,pu.scaleHeight(28f)
                    , TextUtils.TruncateAt.END)
            this.status.id = this.status.hashCode()
            pu.applyLayoutWithMargins(pu.modeRelative,this.status,pu.wrapContent,pu.wrapContent,pu.scaleWidth(30f).toInt(),pu.noMargin, pu.scaleWidth(3f).toInt(), pu.noMargin)
            statuesRightRow.addView(this.status)

            //“已毕课”
            this.icon = AppCompatImageView(context)
            this.icon.id = this.icon.hashCode()
            // The icon follows the status text and is centered vertically in this row. The bind
            // code shows it only for status 3.
            rmap.put(RelativeLayout.RIGHT_OF,this.status.id)
            rmap.put(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE)
            pu.applyRelativeSizeRules(this.icon, pu.scaleHeightInt(90f), pu.scaleHeightInt(36f), rmap)
            statuesRightRow.addView(this.icon)

            //退款金额：￥
            this.refund = cu.createSingleLineTextView(context
                    , ColorPalette.colorTextGray
                    ,pu.scaleHeight(28f)
                    , TextUtils.TruncateAt.END)
            this.refund.id = this.refund.hashCode()
            // The map passed for refund still contains RIGHT_OF pointing at status and
            // CENTER_VERTICAL from the icon step.
            rmap.put(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE)
            pu.applyRelativeLayoutRules(this.refund,pu.wrapContent,pu.wrapContent,pu.noMargin,pu.noMargin, pu.scaleWidth(30f).toInt(), pu.noMargin, rmap)
            statuesRightRow.addView(this.refund)

            //申请时间
            this.state = cu.createSingleLineTextView(context
                    , ColorPalette.colorTextGray
                    ,pu.scaleHeight(28f)
                    , TextUtils.TruncateAt.END)
            this.state.id = this.state.hashCode()
            // Added straight to the vertical root, so the apply time sits on its own line below
            // the status row.
            pu.applyLayoutWithMargins(pu.modeLinear,this.state,pu.wrapContent,pu.wrapContent,pu.scaleWidth(30f).toInt(),pu.scaleHeightInt(26F),pu.scaleWidthInt(30f), pu.noMargin)
            this.state.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            itemV.addView(this.state)

            //查看学习记录
            this.studyRecord = cu.createSingleLineTextView(context
                    , 0xff7284bb.toInt()
                    ,pu.scaleHeight(28f)
                    , TextUtils.TruncateAt.END)
            this.studyRecord.id = this.studyRecord.hashCode()
            pu.applyLayoutWithMargins(pu.modeLinear,this.studyRecord,pu.wrapContent,pu.wrapContent,pu.scaleWidth(30f).toInt(),pu.scaleHeight(26F).toInt(),pu.scaleWidth(30f).toInt(), pu.noMargin)
            this.studyRecord.text = context.getString(R.string.stu_study_record)
            itemV.addView(this.studyRecord)

            // Every button shares this width and height, so the five buttons line up when several
            // are visible.
            val buttonW = pu.scaleWidth(160f).toInt()
            // The button height keeps a 160:68 ratio to the width. If buttonW is 320, buttonH is
            // 320 × 68 / 160 = 136.
            val buttonH = (buttonW * 68f / 160f).toInt()
            val bradius = pu.scaleWidth(8f)
            //按钮
            this.buttonRow = BaseLinearLayout(context)
            // The row is right-aligned, so the buttons that remain visible group at the end of the
            // row and the hidden ones take no space.
            this.buttonRow.id = this.buttonRow.hashCode()
            pu.applyLayoutWithMargins(pu.modeLinear,this.buttonRow,pu.matchParent, buttonH, pu.noMargin, pu.scaleHeight(40f).toInt(), pu.scaleWidth(10f).toInt(), pu.noMargin)
            this.buttonRow.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            this.buttonRow.orientation = LinearLayout.HORIZONTAL
            itemV.addView(this.buttonRow)

            //收费
            this.refundButton = cu.createSingleLineTextView(context
                    , Color.WHITE
                    ,pu.scaleHeight(28f)
                    , TextUtils.TruncateAt.END)
            this.refundButton.id = this.refundButton.hashCode()
            // Each button has a 20-unit right margin, which sets the spacing between adjacent
            // visible buttons.
            pu.applyLayoutWithMargins(pu.modeLinear,this.refundButton,buttonW,buttonH,pu.noMargin,pu.noMargin, pu.scaleWidth(20f).toInt(), pu.noMargin)
            this.refundButton.setTextColor(CommonUtils.createPressedColorStateList(Color.WHITE, ColorPalette.colorAlphaBlack))
            this.refundButton.background = CommonUtils.createPressedBackground(ColorPalette.colorCyan, ColorPalette.colorGrayBlue, bradius)
            this.refundButton.text = context.getString(R.string.s_btn_shoufei)
            this.refundButton.gravity = Gravity.CENTER
            this.buttonRow.addView(this.refundButton)
            // Hidden right after creation. This button's text is also the title that onButtonClick
            // receives.
            this.refundButton.visibility = View.GONE

            //退费/调班
            this.transferButton = cu.createSingleLineTextView(context
                    , Color.WHITE
                    ,pu.scaleHeight(28f)
                    , TextUtils.TruncateAt.END)
            this.transferButton.id = this.transferButton.hashCode()
            pu.applyLayoutWithMargins(pu.modeLinear,this.transferButton,buttonW,buttonH,pu.noMargin,pu.noMargin, pu.scaleWidth(20f).toInt(), pu.noMargin)
            // Unlike the filled buttons, this one is outlined: a white fill with a colored stroke,
            // and text that changes color when pressed.
            this.transferButton.setTextColor(CommonUtils.createPressedColorStateList(ColorPalette.colorCyan, ColorPalette.colorGrayBlue))
            this.transferButton.background = CommonUtils.createPressedBackgroundWithStroke(Color.WHITE, Color.WHITE,
                    bradius, pu.scaleWidth(2f).toInt(), ColorPalette.colorCyan, ColorPalette.colorGrayBlue)
            this.transferButton.text = context.getString(R.string.s_btn_tuifei_class)
            this.transferButton.gravity = Gravity.CENTER
            this.buttonRow.addView(this.transferButton)
            this.transferButton.visibility = View.GONE

            //分班
            this.splitButton = cu.createSingleLineTextView(context
                    , Color.WHITE
                    ,pu.scaleHeight(28f)
                    , TextUtils.TruncateAt.END)
            this.splitButton.id = this.splitButton.hashCode()
            pu.applyLayoutWithMargins(pu.modeLinear,this.splitButton,buttonW,buttonH,pu.noMargin,pu.noMargin, pu.scaleWidth(20f).toInt(), pu.noMargin)
            this.splitButton.setTextColor(CommonUtils.createPressedColorStateList(Color.WHITE, ColorPalette.colorAlphaBlack))
            this.splitButton.background = CommonUtils.createPressedBackground(ColorPalette.colorCyan, ColorPalette.colorGrayBlue, bradius)
            this.splitButton.text = context.getString(R.string.s_btn_fenban)
            this.splitButton.gravity = Gravity.CENTER
            this.buttonRow.addView(this.splitButton)
            this.splitButton.visibility = View.GONE

            //继续阅读
            this.continueButton = cu.createSingleLineTextView(context
                    , Color.WHITE
                    ,pu.scaleHeight(28f)
                    , TextUtils.TruncateAt.END)
            this.continueButton.id = this.continueButton.hashCode()
            pu.applyLayoutWithMargins(pu.modeLinear,this.continueButton,buttonW,buttonH,pu.noMargin,pu.noMargin, pu.scaleWidth(20f).toInt(), pu.noMargin)
            this.continueButton.setTextColor(CommonUtils.createPressedColorStateList(Color.WHITE, ColorPalette.colorAlphaBlack))
            this.continueButton.background = CommonUtils.createPressedBackground(ColorPalette.colorCyan, ColorPalette.colorGrayBlue, bradius)
            this.continueButton.text = context.getString(R.string.s_btn_continue_reding)
            this.continueButton.gravity = Gravity.CENTER
            this.buttonRow.addView(this.continueButton)
            this.continueButton.visibility = View.GONE

            //退出班级
            this.exitButton = cu.createSingleLineTextView(context
                    , Color.WHITE
                    ,pu.scaleHeight(28f)
                    , TextUtils.TruncateAt.END)
            this.exitButton.id = this.exitButton.hashCode()
            pu.applyLayoutWithMargins(pu.modeLinear,this.exitButton,buttonW,buttonH,pu.noMargin,pu.noMargin, pu.scaleWidth(20f).toInt(), pu.noMargin)
            this.exitButton.setTextColor(CommonUtils.createPressedColorStateList(Color.WHITE, ColorPalette.colorAlphaBlack))
            this.exitButton.background = CommonUtils.createPressedBackground(ColorPalette.colorCyan, ColorPalette.colorGrayBlue, bradius)
            this.exitButton.text = context.getString(R.string.s_btn_out_class)
            this.exitButton.gravity = Gravity.CENTER
            this.buttonRow.addView(this.exitButton)
            this.exitButton.visibility = View.GONE
            //end button row

            //分隔线
            val line = View(context)
            // A divider drawn at the bottom of every class row, with the same color as the divider
            // on the profile card.
            line.setBackgroundColor(ColorPalette.colorPaleYellow)
            pu.applyLayout(pu.modeLinear,line
                    ,pu.matchParent
                    ,pu.scaleHeight(1f).toInt()
                    ,pu.scaleWidth(30f).toInt()
                    , pu.scaleHeight(40f).toInt())
            itemV.addView(line)
        }
    }

}

/*
 * Feeds a RecyclerView that shows one student: a header card at adapter position 0, followed by
 * one status card for each entry of dataList, so the item count is the list size plus one. Both
 * kinds of row are built entirely in code inside the two inner view holders, sized through
 * ParamsUtil and CreateViewUtil. onBindViewHolder fills them from infoCard for the header, or from
 * dataList at the adapter position minus one for a card. Callers push data with setDataList and
 * setInfoCard, while setJoinSchoolTime and setRemark edit the held header model in place and
 * rebind only position 0. Taps are filtered through CommonUtils.isFastClickA and forwarded to the
 * single OnEventListener, including taps that come back from the nested class and order adapters
 * each card owns.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.ListSchoolStudentsModel
import com.melnodex.modulestu.models.StuInfoCardModel
import com.zalrabex.billing.utils.CommonUtils

/**
 * mContext is stored as the public context property below. It is used both to build every view
 * inside the two holders and to resolve every string resource while binding.
 */
class SStuDataAdp(mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type tokens. getItemViewType returns typeTop only for position 0 and typeStatusCard for
     * every other position, and both onCreateViewHolder and onBindViewHolder branch on these two
     * values alone.
     */
    private val typeTop = 1101
    private val typeStatusCard = 1103
    /**
     * Header model. It stays null until setInfoCard is called. While it is null, the header bind
     * returns at once, and setJoinSchoolTime and setRemark do nothing.
     */
    private var infoCard: StuInfoCardModel? = null
    /**
     * setDataList stores the list reference it is given, so later changes to that list appear only
     * after a notify call. getItemCount and bindStatusCard treat a null list the same as an empty
     * one.
     */
    private var dataList: MutableList<ListSchoolStudentsModel.DataBean>? = null
    /**
     * Single receiver for every tap. Each forward uses listener?., so taps that happen before
     * setListener is called are dropped.
     */
    private var listener: OnEventListener? = null

    /**
     * Swaps in the card list and calls notifyDataSetChanged. That also rebinds the header row,
     * because the header is position 0 of the same adapter.
     */
    fun setDataList(dataList: MutableList<ListSchoolStudentsModel.DataBean>?) {
        this.dataList = dataList
        notifyDataSetChanged()

    }

    /**
     * Only one listener is held, and a later call replaces the earlier one. Holders that are
     * already bound pick up the replacement at tap time, because their click lambdas read this
     * field when they run rather than keeping their own reference.
     */
    fun setListener(listener: OnEventListener) {
        this.listener = listener
    }

    val context = mContext

    /**
     * The header is always counted, so the result is never below one. A null or empty dataList
     * gives 1, and a list of 3 entries gives 4: the header plus three cards.
     */
    override fun getItemCount(): Int {
        val cardCount = 1
        return if (dataList != null && dataList!!.isNotEmpty()) {
            dataList!!.size + cardCount
        } else {
            cardCount
        }
    }

    /**
     * Only position 0 is the header. This relies on the header row existing in every state, which
     * getItemCount ensures by always adding one.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            typeTop
        } else {
            typeStatusCard
        }
    }

    /**
     * Dispatches on the view type of the adapter position: the header reads infoCard and a card
     * reads dataList. The header branch sets every field it shows on each bind, because the same
     * VHTop is rebound after setInfoCard, setRemark, setJoinSchoolTime or setDataList.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        // A local copy is needed because the card branch shifts it down by one to reach the list
        // index, while pos stays the adapter position RecyclerView handed in.
        var position = pos
        val type = getItemViewType(position)
        if (type == typeTop) {
            val vhTop = holder as VHTop
            val info = infoCard
            // With no header model yet, the holder keeps whatever it showed before. On a fresh
            // holder that is the avatar drawable set in VHTop's init and empty texts.
            if (info == null) {
                return
            }
            val bitmapUrl = info.stuHeadImage
            val imageLoad = ImageLoader2.instance
            // The loader gets the avatar's current width, which is 0 until the view has been laid
            // out. The same drawable that VHTop's init puts on the avatar is passed as the last
            // argument.
            imageLoad.loadWithSize(
                context,
                vhTop.avatar,
                bitmapUrl,
                vhTop.avatar.width,
                R.drawable.zhanwei_yuan_duo
            )
            val stuCp = info.stuAtCp
            // stuAtCp is first turned into a full address by UserSession.getFullUrl before it is
            // loaded. The avatar's stuHeadImage, by contrast, is passed to the loader as it
            // stands.
            val stuCpLogo = UserSession.getInstance().getFullUrl(stuCp)
            imageLoad.loadWithResPlaceholder(
                context,
                vhTop.cpLogo,
                stuCpLogo,
                vhTop.cpLogo.width,
                R.drawable.zhanwei_yuan_duo
            )
            // A remarked value wins over the student's own: stuRemarkGender is used unless it is
            // empty, in which case stuGender is read. The same fallback from remark field to plain
            // field is applied to the name and to the birth text below.
            var strGender = info.stuRemarkGender
            if (strGender.isEmpty()) {
                strGender = info.stuGender
            }
            val resId = if (strGender == "") {
                R.drawable.gender_nan
            } else {
                R.drawable.gender_nv
            }
            vhTop.genderIcon.setImageResource(resId)
            var strName = info.stuRemarkName
            if (strName.isEmpty()) {
                strName = info.stuName
            }
            vhTop.nameText.setText(strName)
            vhTop.schoolText.text = info.schoolName
            // Only the exact value 1 hides the unregistered badge. Zero, a negative number or any
            // other value shows it.
            if (info.stuRegisterStatus == 1) {
                vhTop.unregisteredIcon.setVisibility(View.GONE)
            } else {
                vhTop.unregisteredIcon.setVisibility(View.VISIBLE)
            }
            // vipDay chooses one of three states. Above 360, only the VIP row with the end time is
            // shown. From 1 to 360, the floating tip bar with the day count is shown as well. At 0
            // or below, both are hidden. For example, vipDay 30 shows both, and 400 shows only the
            // row.
            val vipDay = info.vipDay
            if (vipDay > 0) {
                vhTop.vipContainer.setVisibility(View.VISIBLE)
                // Prefixing an empty string turns vipEndTime into text whatever its declared type;
                // the same trick turns vipDay into text for vipDaysText below.
                val vipEndTimeInfo = "" + info.vipEndTime
                vhTop.tipBar.setText(vipEndTimeInfo)
                if (vipDay <= 360) {
                    // The tip bar is made visible again on every bind that passes this test. A bar
                    // closed with closeTipButton therefore returns as soon as any setter triggers
                    // a rebind of position 0.
                    vhTop.tipBarLayout.setVisibility(View.VISIBLE)
                    vhTop.vipDaysText.setText("" + vipDay + "")
                } else {
                    vhTop.tipBarLayout.setVisibility(View.GONE)
                }
            } else {
                vhTop.vipContainer.setVisibility(View.GONE)
                vhTop.tipBarLayout.setVisibility(View.GONE)
            }
            // Only the base_colon string is placed in front of the phone number, with no label
            // string. The birth and apply-date lines below get both a label and the colon.
            val phoneStr = context.getString(R.string.base_colon) + info.stuPhone
            vhTop.phoneText.text = phoneStr
            var birthStr = info.stuRemarkBirth
            if (birthStr.isEmpty()) {
                birthStr = info.stuBirth
            }
            // Built as label, colon, value: base_birth, then base_colon, then the chosen birth
            // text, which is empty when both birth fields are empty.
            birthStr = context.getString(R.string.base_birth) + context.getString(R.string.base_colon) + birthStr

            vhTop.birthText.text = birthStr
            var studentNumberStr = info.studentNumber
            // TextUtils.isEmpty treats null and empty alike, so a missing studentNumber shows as
            // the colon alone.
            studentNumberStr = if (TextUtils.isEmpty(studentNumberStr)) "" else studentNumberStr
            vhTop.studentNumberText.setText(
                context.getString(R.string.base_colon) + studentNumberStr
            )
            vhTop.remarkText.text = info.remark

            // The value is cut to its first ten characters only when it is longer than ten. A
            // 19-character value keeps characters 0 through 9, and a value of exactly ten
            // characters is blanked like a shorter one.
            var created = info.stuJoinSchoolTime

            // only the date part is shown; shorter values are left blank
            created = if (created.isNotEmpty() && created.length > 10) created.substring(0, 10) else ""
            val applyTime = context.getString(R.string.apply_str) + context.getString(R.string.base_colon) + created
            vhTop.applyDateText.text = applyTime

            // Both header click handlers are reassigned on every bind, and each forwards only when
            // isFastClickA(500) returns false. remarkEditRow reports onPrimaryHeaderAction and
            // nameEditRow reports onSecondaryHeaderAction. Neither passes arguments, so the
            // receiver has to read the header state on its own.
            vhTop.remarkEditRow.setOnClickListener {
                if (!CommonUtils.isFastClickA(500)) {
                    listener?.onPrimaryHeaderAction();
                }
            }
            vhTop.nameEditRow.setOnClickListener {
                if (!CommonUtils.isFastClickA(500)) {
                    listener?.onSecondaryHeaderAction()
                }
            }
            // Closing only hides the bar in this holder and records nothing. The vipDay test in
            // the next bind decides its visibility again.
            vhTop.closeTipButton.setOnClickListener { vhTop.tipBarLayout.setVisibility(View.GONE) }
        }
        else if (type == typeStatusCard) {
            // Cards start at adapter position 1, so subtracting one gives the dataList index.
            // Adapter position 1 maps to dataList[0], and position 4 maps to dataList[3].
            position -= 1
            bindStatusCard(position, holder as VHStatusCard)
        }
    }

    /**
     * Fills one card from dataList[position], where position is already the list index, and wires
     * the card's buttons and nested adapters to the listener. The index captured here is also what
     * every listener call reports, so it is a dataList index rather than an adapter position, and
     * it is fixed at bind time.
     */
    private fun bindStatusCard(position: Int, vh: VHStatusCard) {
        // Guards against a card being bound while the list is null or empty. In that state
        // getItemCount reports only the header row, so no card position exists to bind.
        if (dataList == null || dataList!!.isEmpty()) {
            return
        }
        // Apart from the empty test there is no bounds check here. position stays below
        // dataList.size as long as the stored list is not shrunk without a notify call.
        val item = dataList!![position]
        val session = UserSession.getInstance()
        // A null category, course name or course type becomes an empty string before
        // formatCourseTitle builds the title. The int passed last is the same literal used as
        // tipBar's text colour in VHTop.
        val category = item.category ?: ""
        val courseInfo = item.courseName ?: ""
        val courseTypeStr = item.courseType ?: ""
        val titleText = session.formatCourseTitle(
            category, courseTypeStr, courseInfo, -6579291
        )
        vh.courseTitle.text = titleText

        // Each amount falls back to 0.00 when null, is formatted by CommonUtils.formatTwoDecimals
        // and has the currency unit appended. The unit is fetched once and reused for the used,
        // surplus and total amounts.
        val usedMoney = item.usedMoney ?: 0.00
        val strMoney = CommonUtils.formatTwoDecimals(usedMoney)
        val strUnit = session.getCurrencyUnit(context)
        val info1 = strMoney + strUnit

        // The used amount goes to firstInfoText, the surplus to thirdInfoText and the total to
        // fifthInfoText. All three are inside contentColumn, which is hidden below when the item
        // has no orders.
        vh.firstInfoText.text = info1

        val surplusMoney = item.surplusMoney ?: 0.00
        val info3 = CommonUtils.formatTwoDecimals(surplusMoney) + strUnit
        vh.thirdInfoText.text = info3

        val totalMoney = item.totalMoney ?: 0.00
        val info5 = CommonUtils.formatTwoDecimals(totalMoney) + strUnit
        vh.fifthInfoText.text = info5

        // Shows used over total: 3 and 10 give 3/10. The colour starts at -11513776. It changes to
        // -895633 when usedNumber exceeds totalNumber, as with 11/10, and to -943802 when the two
        // are equal, as with 10/10.
        val usedNumber = item.usedNumber
        val totalNumber = item.totalNumber
        val courseCountText = "" + usedNumber + "/" + totalNumber
        var textColor = -11513776
        if (usedNumber > totalNumber) {
            textColor = -895633
        } else if (usedNumber == totalNumber) {
            textColor = -943802
        }
        vh.numberText.setTextColor(textColor)
        vh.numberText.setText(courseCountText)
        // Builds the class prompt: the class_str1 label and colon, then the s_stu_category_nc
        // text. applyColorSpan gets the label length as start and the full length as end, so only
        // the appended part is coloured. For a 4-character label and a 3-character suffix, the
        // span runs from 4 to 7.
        val classListStr = context.getString(R.string.class_str1) + context.getString(R.string.base_colon)

        val categoryStr = context.getString(R.string.s_stu_category_nc);

        val strClassList = classListStr + categoryStr;
        val resultClassList = CommonUtils
            .applyColorSpan(
                strClassList,
                ThemeColors.colorOrange,
                classListStr.length,
                strClassList.length
            )

        // A null or empty classList shows buttonRow with the prompt and the split button. A
        // non-empty list shows classRow instead and clears the prompt. Because both branches set
        // all four views, exactly one of the two rows is visible after each bind, whatever the
        // recycled holder showed before.
        val classDataList = item.classList
        if (classDataList == null || classDataList.isEmpty()) {
            vh.buttonRow.visibility = View.VISIBLE
            vh.classRow.visibility = View.GONE
            vh.statusText.text = resultClassList
            vh.splitClassButton.visibility = View.VISIBLE
        } else {
            vh.buttonRow.visibility = View.GONE
            vh.classRow.visibility = View.VISIBLE
            vh.statusText.text = ""
            vh.splitClassButton.visibility = View.GONE
        }
        // setClasses is called in both branches, with null too, so each bind hands the nested
        // adapter this item's class list, including when the holder is recycled from another card.
        vh.classAdapter.setClasses(classDataList)

        // The order count falls back to 0 for a null list. contentColumn holds both the money grid
        // and the order list, and it is shown only when at least one order exists, so with no
        // orders the amounts written above stay hidden.
        val infoData = item.orderList
        vh.infoAdapter.setOrders(infoData)
        val infoCount = infoData?.size ?: 0
        val infoCountText = "" + infoCount
        vh.fourthInfoText.text = infoCountText


        if (infoData != null && infoData.isNotEmpty()) {
            vh.contentColumn.visibility = View.VISIBLE
        } else {
            vh.contentColumn.visibility = View.GONE
        }

        // scheduleIcon and studyRecordText each pass the tapped view, the list index and the item,
        // to onCardAction and onCardDetailAction respectively.
        vh.scheduleIcon.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                listener?.onCardAction(it, position, item);
            }
        }
        vh.studyRecordText.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                listener?.onCardDetailAction(it, position, item);
            }
        }
        // The four status buttons share onStatusButtonClicked and differ only in the view and in
        // the button's current text, which is read at tap time. A receiver that tells them apart
        // by text depends on the s_btn_shoufei, s_btn_fenban, s_btn_tuifei_class and s_btn_delete
        // strings that VHStatusCard sets.
        vh.collectFeeButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                listener?.onStatusButtonClicked(it, position, vh.collectFeeButton.text.toString(), item);
            }
        }
        vh.splitClassButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                listener?.onStatusButtonClicked(it, position, vh.splitClassButton.text.toString(), item);

            }
        }
        vh.refundButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                listener?.onStatusButtonClicked(it, position, vh.refundButton.text.toString(), item);
            }
        }
        vh.deleteButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                listener?.onStatusButtonClicked(it, position, vh.deleteButton.text.toString(), item);
            }
        }
        // A new listener object is installed on each bind so its callbacks capture this item and
        // index. Removing a class goes to onClassSelected and a class tap goes to onClassAction.
        // onAddClass takes the split-class path, passing splitClassButton and its text as though
        // that button had been tapped.
        vh.classAdapter.setOnItemClickListener(
            object : SStuDataClassAdp.ClassItemListener {
                // SStuDataClassAdp checked the tap already: a second isFastClickA here always saw it as fast
                override fun onRemoveClass(classBean: ListSchoolStudentsModel.ClassBean) {
                       listener?.onClassSelected(classBean)
                }

                override fun onClassViewClick(
                    view: View, classBean: ListSchoolStudentsModel.ClassBean
                ) {
                       listener?.onClassAction(classBean);
                }

                override fun onAddClass(classBean: ListSchoolStudentsModel.ClassBean) {
                    listener?.onStatusButtonClicked(vh.splitClassButton, position, vh.splitClassButton.text.toString(), item);
                }

            })

        // Maps the order callbacks onto the outer listener: onRefundingClick to onOrderClicked,
        // onRefundClick to onOrderAction, and onOrderClick to onOrderToggled with expand set to
        // false. None of these pass through isFastClickA in this adapter.
        vh.infoAdapter.setOnItemClickListener(object : SStuDataInfoAdp.OrderItemListener {
            override fun onRefundingClick(itemData: ListSchoolStudentsModel.OrderBean) {
                listener?.onOrderClicked(itemData);
            }

            override fun onRefundClick(itemData: ListSchoolStudentsModel.OrderBean) {
                listener?.onOrderAction(itemData);
            }

            override fun onOrderClick(itemData: ListSchoolStudentsModel.OrderBean) {
                listener?.onOrderToggled(itemData, false);
            }

        })
    }

    /**
     * Replaces the header model and rebinds only adapter position 0, leaving the cards untouched.
     * Passing null keeps the header showing its last values, because the header bind returns
     * early.
     */
    fun setInfoCard(card: StuInfoCardModel?) {
        infoCard = card
        notifyItemRangeChanged(0, 1)
    }
    /**
     * Edits the held model in place, so the object the caller gave to setInfoCard changes as well,
     * and then rebinds the header. With no model set, nothing is changed and no notify is sent.
     */
    fun setJoinSchoolTime(timeText: String) {
        infoCard?.let { current ->
            current.stuJoinSchoolTime = timeText
            notifyItemRangeChanged(0, 1)
        }
    }

    /**
     * Follows the same pattern as setJoinSchoolTime, for the remark text the header shows in
     * remarkText.
     */
    fun setRemark(newRemark: String) {
        infoCard?.let { current ->
            current.remark = newRemark
            notifyItemRangeChanged(0, 1)
        }
    }

    /**
     * Any view type other than typeTop gets a status card. Each holder receives a bare root layout
     * and builds its whole subtree in its init block.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == typeTop) {
            VHTop(BaseRelativeLayout(context))
        } else {
            VHStatusCard(LinearLayout(context))
        }
    }

    /**
     * Header holder. A coloured band runs across the top, with a white rounded card laid over it
     * that holds the avatar, name row, badges, VIP row, contact lines and remark. A floating tip
     * bar is attached to the root. Fields with private setters are the ones onBindViewHolder fills
     * or wires.
     */
    inner class VHTop(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {
        lateinit var avatar: AppCompatImageView
            private set
        lateinit var cpLogo: AppCompatImageView
            private set
        lateinit var nameText: AppCompatTextView
            private set
        lateinit var genderIcon: AppCompatImageView
            private set
        lateinit var unregisteredIcon: AppCompatImageView
            private set
        private lateinit var studyStatusIcon: AppCompatImageView
        private lateinit var yizantingIcon: AppCompatImageView
        lateinit var vipContainer: LinearLayout
            private set
        lateinit var tipBar: AppCompatTextView
            private set
        lateinit var schoolText: AppCompatTextView
            private set
        private lateinit var hiddenText: AppCompatTextView
        lateinit var phoneText: AppCompatTextView
            private set
        lateinit var birthText: AppCompatTextView
            private set
        lateinit var studentNumberText: AppCompatTextView
            private set
        lateinit var applyDateText: AppCompatTextView
            private set
        lateinit var remarkEditRow: BaseLinearLayout
            private set
        lateinit var nameEditRow: BaseLinearLayout
            private set
        lateinit var remarkText: AppCompatTextView
            private set
        lateinit var tipBarLayout: LinearLayout
            private set
        lateinit var vipDaysText: AppCompatTextView
            private set
        lateinit var closeTipButton: AppCompatImageView
            private set

        /**
         * Views are created and attached in an order that lets each RelativeLayout rule name a
         * view that already has its id. Every id is set before it is put into the rule map.
         */
        init {
            val paramsUtil = ParamsUtil.instance
            val viewUtil = CreateViewUtil.instance
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typePlain,
                itemV,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            itemV.setBackgroundColor(-460552)


            // topBar is the first child of itemV, so the card and the tip bar added later come
            // after it in drawing order.
            val topBar = View(context)
            topBar.setBackgroundColor(-7958593)
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative,
                topBar,
                paramsUtil.matchParent,
                paramsUtil.getHeightPx(200f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            itemV.addView(topBar)

            // the same rule map is reused for every relative child below
            val rules = HashMap<Int, Int>()
            // CENTER_HORIZONTAL is put in first and never removed, so every later child placed
            // with this map is handed that rule as well.
            rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE

            // The white card. A GradientDrawable gives it rounded corners, minimumHeight keeps it
            // at least the getHeightPx(504f) value when its content is shorter, and elevation 9
            // lifts it above topBar.
            val infoCard = BaseRelativeLayout(context)
            paramsUtil.setRelativeRules(
                infoCard,
                paramsUtil.getWidthPx(690f),
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(30f),
                paramsUtil.getHeightPx(41f),
                paramsUtil.scaleWidth(30f).toInt(),
                paramsUtil.undefinedValue,
                rules
            )
            infoCard.minimumHeight = paramsUtil.getHeightPx(504f)
            val cardBackgroundColor = -1
            val cardShape = GradientDrawable()
            cardShape.setColor(cardBackgroundColor)
            cardShape.cornerRadius = paramsUtil.scaleWidth(8f)
            infoCard.background = cardShape
            infoCard.elevation = 9f
            itemV.addView(infoCard)

            avatar = AppCompatImageView(context)
            // hashCode gives the avatar an id, so the ALIGN rules for cpLogo below can point at
            // it.
            avatar.id = avatar.hashCode()
            avatar.scaleType = ImageView.ScaleType.CENTER_CROP
            val avatarSize = paramsUtil.getHeightPx(140f)
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative,
                avatar,
                avatarSize,
                avatarSize,
                paramsUtil.getWidthPx(30f),
                paramsUtil.getHeightPx(40f)
            )
            infoCard.addView(avatar)


            // The avatar starts with this drawable and keeps it until the loader call in
            // onBindViewHolder replaces it.
            val avatarPlaceholder = R.drawable.zhanwei_yuan_duo
            avatar.setImageResource(avatarPlaceholder)

            cpLogo = AppCompatImageView(context)
            cpLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // These three entries join CENTER_HORIZONTAL in the shared map, tying cpLogo to the
            // avatar's bottom and right and end edges. They stay in the map for every child placed
            // with it after this one.
            rules[RelativeLayout.ALIGN_BOTTOM] = avatar.id
            rules[RelativeLayout.ALIGN_RIGHT] = avatar.id
            rules[RelativeLayout.ALIGN_END] = avatar.id
            val cpSize = paramsUtil.getHeightPx(40f)
            val cpRight = paramsUtil.getHeightPx(3f)
            val cpBottom = paramsUtil.getHeightPx(2f)
            paramsUtil.setRelativeRules(
                cpLogo,
                cpSize,
                cpSize,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                cpRight,
                cpBottom,
                rules
            )
            infoCard.addView(cpLogo)


            // textLeft adds getWidthPx(45f) to the avatar size, so the text column is placed past
            // the avatar. Changing avatarSize moves the column too.
            val textLeft = paramsUtil.getWidthPx(45f) + avatarSize
            val centerLayout = LinearLayout(context)
            centerLayout.orientation = LinearLayout.VERTICAL
            centerLayout.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeRelative,
                centerLayout,
                paramsUtil.matchParent,
                paramsUtil.getHeightPx(220f),
                textLeft,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            infoCard.addView(centerLayout)



            // nameRow is a RelativeLayout inside the vertical column. This lets the name and
            // gender icon sit at the start while statusLayout is aligned to the parent's right and
            // end edges in the same row.
            val nameRow = RelativeLayout(context)
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                nameRow,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            centerLayout.addView(nameRow)

            val nameInfo = LinearLayout(context)
            nameInfo.orientation = LinearLayout.HORIZONTAL
            nameInfo.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative,
                nameInfo,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            nameRow.addView(nameInfo)

            // The name is sized to its content and cut at the end, and the gender icon follows it
            // in the horizontal nameInfo row.
            nameText = viewUtil.createSingleLineText(
                context,
                ThemeColors.colorBlue,
                paramsUtil.scaleHeight(34f),
                TextUtils.TruncateAt.END
            )
            nameText.id = nameText.hashCode()
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                nameText,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            nameText.setPadding(0, 0, 0, 0)
            nameText.setPaddingRelative(0, 0, 0, 0)
            nameText.includeFontPadding = false
            nameInfo.addView(nameText)


            genderIcon = AppCompatImageView(context)
            genderIcon.id = genderIcon.hashCode()
            genderIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeLinear,
                genderIcon,
                paramsUtil.getHeightPx(31f),
                paramsUtil.getHeightPx(31f),
                paramsUtil.scaleWidth(10f).toInt(),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            nameInfo.addView(genderIcon)
            val statusLayout = LinearLayout(context)
            statusLayout.orientation = LinearLayout.HORIZONTAL
            statusLayout.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            // statusLayout adds CENTER_VERTICAL and the parent right and end rules to the map. It
            // receives these together with every entry added before, and all of them stay for
            // later children.
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            paramsUtil.setRelativeRules(
                statusLayout,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue,
                rules
            )
            nameRow.addView(statusLayout)

            // The three badge icons share one size and gap. Of the three, only unregisteredIcon is
            // toggled in onBindViewHolder, driven by stuRegisterStatus.
            unregisteredIcon = AppCompatImageView(context)
            unregisteredIcon.id = unregisteredIcon.hashCode()
            unregisteredIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeLinear,
                unregisteredIcon,
                paramsUtil.getHeightPx(90f),
                paramsUtil.getHeightPx(34f),
                paramsUtil.getWidthPx(9f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            unregisteredIcon.setImageResource(R.drawable.weizhuce)
            statusLayout.addView(unregisteredIcon)


            studyStatusIcon = AppCompatImageView(context)
            studyStatusIcon.id = studyStatusIcon.hashCode()
            studyStatusIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeLinear,
                studyStatusIcon,
                paramsUtil.getHeightPx(90f),
                paramsUtil.getHeightPx(34f),
                paramsUtil.getWidthPx(9f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            studyStatusIcon.setImageResource(R.drawable.yiliushi)
            statusLayout.addView(studyStatusIcon)
            studyStatusIcon.visibility = View.GONE

            yizantingIcon = AppCompatImageView(context)
            yizantingIcon.id = yizantingIcon.hashCode()
            yizantingIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeLinear,
                yizantingIcon,
                paramsUtil.getHeightPx(90f),
                paramsUtil.getHeightPx(34f),
                paramsUtil.getWidthPx(9f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            yizantingIcon.setImageResource(R.drawable.yizanting)
            statusLayout.addView(yizantingIcon)
            yizantingIcon.visibility = View.GONE



            // vipContainer holds the VIP icon and tipBar. onBindViewHolder shows this row only
            // when vipDay is above 0.
            vipContainer = LinearLayout(context)
            vipContainer.orientation = LinearLayout.HORIZONTAL
            vipContainer.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                vipContainer,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(15f)
            )
            centerLayout.addView(vipContainer)



            val vipIcon = AppCompatImageView(context)
            vipIcon.setImageResource(R.drawable.vip_mark)
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                vipIcon,
                paramsUtil.getHeightPx(30f),
                paramsUtil.getHeightPx(30f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            vipIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            vipContainer.addView(vipIcon)

            // tipBar lives inside vipContainer and receives vipEndTime. The floating box that
            // shows the day count is the separate tipBarLayout built further down.
            tipBar = viewUtil.createSingleLineText(
                context, -6579291, paramsUtil.scaleHeight(24f), TextUtils.TruncateAt.END
            )
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                tipBar,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(8f),
                paramsUtil.undefinedValue
            )
            tipBar.setPadding(0, 0, 0, 0)
            tipBar.setPaddingRelative(0, 0, 0, 0)
            tipBar.includeFontPadding = false
            vipContainer.addView(tipBar)

            schoolText = viewUtil.createSingleLineText(
                context,
                ThemeColors.colorTextGray,
                paramsUtil.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            schoolText.id = schoolText.hashCode()
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeLinear,
                schoolText,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(15f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            schoolText.setPadding(0, 0, 0, 0)
            schoolText.setPaddingRelative(0, 0, 0, 0)
            schoolText.includeFontPadding = false
            centerLayout.addView(schoolText)

            hiddenText = viewUtil.createSingleLineText(
                context, -2330255, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END
            )
            hiddenText.id = hiddenText.hashCode()
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeLinear,
                hiddenText,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(15f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            hiddenText.setPadding(0, 0, 0, 0)
            hiddenText.setPaddingRelative(0, 0, 0, 0)
            hiddenText.includeFontPadding = false
            centerLayout.addView(hiddenText)
            hiddenText.visibility = View.GONE

            // phoneText, birthText, studentNumberText and applyDateText are added straight to
            // infoCard rather than to centerLayout. Each is placed with its own getHeightPx value:
            // 220, 274, 274 and 328.
            phoneText = viewUtil.createSingleLineText(
                context,
                ThemeColors.colorTextGray,
                paramsUtil.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            phoneText.id = phoneText.hashCode()
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative,
                phoneText,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.scaleWidth(30f).toInt(),
                paramsUtil.getHeightPx(220f)
            )
            phoneText.setPadding(0, 0, 0, 0)
            phoneText.setPaddingRelative(0, 0, 0, 0)
            phoneText.includeFontPadding = false
            infoCard.addView(phoneText)

            birthText = viewUtil.createSingleLineText(
                context,
                ThemeColors.colorTextGray,
                paramsUtil.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            birthText.id = birthText.hashCode()
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative,
                birthText,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.scaleWidth(30f).toInt(),
                paramsUtil.getHeightPx(274f)
            )
            birthText.setPadding(0, 0, 0, 0)
            birthText.setPaddingRelative(0, 0, 0, 0)
            birthText.includeFontPadding = false
            infoCard.addView(birthText)

            studentNumberText = viewUtil.createSingleLineText(
                context,
                ThemeColors.colorTextGray,
                paramsUtil.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            studentNumberText.id = studentNumberText.hashCode()
            // RIGHT_OF birthText places the student number after the birth text on the same
            // getHeightPx(274f) value. This entry stays in the shared map, so remarkEditRow,
            // nameEditRow and tipBarLayout receive it too.
            rules[RelativeLayout.RIGHT_OF] = birthText.id
            paramsUtil.setRelativeRules(
                studentNumberText,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.scaleWidth(30f).toInt(),
                paramsUtil.getHeightPx(274f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                rules
            )
            studentNumberText.setPadding(0, 0, 0, 0)
            studentNumberText.setPaddingRelative(0, 0, 0, 0)
            studentNumberText.includeFontPadding = false
            infoCard.addView(studentNumberText)

            applyDateText = viewUtil.createSingleLineText(
                context,
                ThemeColors.colorTextGray,
                paramsUtil.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            applyDateText.id = applyDateText.hashCode()
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative,
                applyDateText,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.scaleWidth(30f).toInt(),
                paramsUtil.getHeightPx(328f)
            )
            applyDateText.setPadding(0, 0, 0, 0)
            applyDateText.setPaddingRelative(0, 0, 0, 0)
            applyDateText.includeFontPadding = false
            infoCard.addView(applyDateText)


            // remarkEditRow gets a getHeightPx value close to applyDateText's 328f, and taps on it
            // go to onPrimaryHeaderAction. Its parent right and end entries already hold TRUE from
            // statusLayout, so the map passed here has no new keys.
            remarkEditRow = BaseLinearLayout(context)
            remarkEditRow.id = remarkEditRow.hashCode()
            remarkEditRow.orientation = LinearLayout.HORIZONTAL
            remarkEditRow.gravity = Gravity.CENTER_VERTICAL
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            paramsUtil.setRelativeRules(
                remarkEditRow,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(326f),
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue,
                rules
            )
            infoCard.addView(remarkEditRow)

            // Icon and "edit" text form the tappable row. The whole BaseLinearLayout receives the
            // click, not the icon alone.
            val remarkIcon = AppCompatImageView(context)
            remarkIcon.setImageResource(R.drawable.stu_remark_edit)
            remarkIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                remarkIcon,
                paramsUtil.getHeightPx(30f),
                paramsUtil.getHeightPx(30f),
                paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(2f)
            )
            remarkEditRow.addView(remarkIcon)

            val remarkEditText = viewUtil.createSingleLineText(
                context,
                ThemeColors.colorSlateLight,
                paramsUtil.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            remarkEditText.text = context.getString(R.string.edit)
            remarkEditText.gravity = Gravity.CENTER
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                remarkEditText,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(10f),
                paramsUtil.undefinedValue
            )
            remarkEditText.setPadding(0, 0, 0, 0)
            remarkEditText.setPaddingRelative(0, 0, 0, 0)
            remarkEditText.includeFontPadding = false
            remarkEditRow.addView(remarkEditText)

            // remarkDivider's getHeightPx(393f) value lies between applyDateText's 328f and
            // remarkLabel's 433f, with the remark label and remark text placed after it.
            val remarkDivider = View(context)
            remarkDivider.setBackgroundColor(ThemeColors.colorCream)
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative,
                remarkDivider,
                paramsUtil.matchParent,
                paramsUtil.getHeightPx(1f),
                paramsUtil.scaleWidth(30f).toInt(),
                paramsUtil.getHeightPx(393f)
            )
            infoCard.addView(remarkDivider)

            val remarkLabel = viewUtil.createSingleLineText(
                context,
                ThemeColors.colorBlue,
                paramsUtil.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            remarkLabel.text = context.getString(R.string.base_remark) + context.getString(R.string.base_colon)
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative,
                remarkLabel,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.scaleWidth(30f).toInt(),
                paramsUtil.getHeightPx(433f)
            )
            remarkLabel.setPadding(0, 0, 0, 0)
            remarkLabel.setPaddingRelative(0, 0, 0, 0)
            remarkLabel.includeFontPadding = false
            infoCard.addView(remarkLabel)

            // nameEditRow is placed with getHeightPx(434f), next to remarkLabel's 433f, so this
            // edit control sits with the remark label. Taps on it go to onSecondaryHeaderAction.
            nameEditRow = BaseLinearLayout(context)
            nameEditRow.id = nameEditRow.hashCode()
            nameEditRow.orientation = LinearLayout.HORIZONTAL
            nameEditRow.gravity = Gravity.CENTER_VERTICAL
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            paramsUtil.setRelativeRules(
                nameEditRow,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(434f),
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue,
                rules
            )
            infoCard.addView(nameEditRow)

            val nameIcon = AppCompatImageView(context)
            nameIcon.setImageResource(R.drawable.stu_remark_edit)
            nameIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                nameIcon,
                paramsUtil.getHeightPx(30f),
                paramsUtil.getHeightPx(30f),
                paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(2f)
            )
            nameEditRow.addView(nameIcon)

            val nameEditText = viewUtil.createSingleLineText(
                context,
                ThemeColors.colorSlateLight,
                paramsUtil.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            nameEditText.text = context.getString(R.string.edit)
            nameEditText.gravity = Gravity.CENTER
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                nameEditText,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(10f),
                paramsUtil.undefinedValue
            )
            nameEditText.setPadding(0, 0, 0, 0)
            nameEditText.setPaddingRelative(0, 0, 0, 0)
            nameEditText.includeFontPadding = false
            nameEditRow.addView(nameEditText)

            // remarkText is the one header text that allows two lines, ending with an ellipsis
            // beyond that. Unlike the other header texts, it is not made by createSingleLineText.
            remarkText = AppCompatTextView(context)
            remarkText.setTextColor(ThemeColors.colorTextGray)
            remarkText.id = remarkText.hashCode()
            remarkText.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f))
            remarkText.maxLines = 2
            remarkText.ellipsize = TextUtils.TruncateAt.END
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeRelative,
                remarkText,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.scaleWidth(30f).toInt(),
                paramsUtil.getHeightPx(478f),
                paramsUtil.scaleWidth(30f).toInt(),
                paramsUtil.getHeightPx(40f)
            )
            remarkText.setPadding(0, 0, 0, 0)
            remarkText.setPaddingRelative(0, 0, 0, 0)
            remarkText.includeFontPadding = false
            infoCard.addView(remarkText)

            // tipBarLayout is added to itemV rather than infoCard, and its elevation of 13 is
            // above the card's 9, so the bar is drawn over the card. It starts GONE and is shown
            // by onBindViewHolder only when vipDay is between 1 and 360.
            tipBarLayout = LinearLayout(context)
            tipBarLayout.orientation = LinearLayout.HORIZONTAL
            tipBarLayout.gravity = Gravity.CENTER_VERTICAL

            // CENTER_HORIZONTAL already holds TRUE, and setRelativeRulesOnly receives the whole
            // accumulated map, including the avatar alignments and RIGHT_OF.
            rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            paramsUtil.setRelativeRulesOnly(
                tipBarLayout,
                paramsUtil.getWidthPx(380f),
                paramsUtil.getHeightPx(80f),
                rules
            )
            val tipBarBackgroundColor = -218103809
            val tipBarBackground = GradientDrawable()
            tipBarBackground.setColor(tipBarBackgroundColor)
            tipBarBackground.cornerRadius = paramsUtil.scaleHeight(8f)
            tipBarLayout.background = tipBarBackground
            tipBarLayout.elevation = 13f
            itemV.addView(tipBarLayout)
            tipBarLayout.visibility = View.GONE

            val tipIcon = AppCompatImageView(context)
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeLinear,
                tipIcon,
                paramsUtil.getHeightPx(24f),
                paramsUtil.getHeightPx(30f),
                paramsUtil.getWidthPx(40f),
                paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(20f),
                paramsUtil.undefinedValue
            )
            tipIcon.setImageResource(R.drawable.tishi_cheng)
            tipBarLayout.addView(tipIcon)

            vipDaysText = viewUtil.createSingleLineText(
                context, -943802, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END
            )
            // With weight 1, vipDaysText fills the space between tipIcon and closeTipButton, so
            // the icon and close button keep their fixed sizes.
            paramsUtil.setLinearWeightParams(
                vipDaysText,
                paramsUtil.wrapContent,
                paramsUtil.matchParent,
                1f
            )
            vipDaysText.setPadding(0, 0, 0, 0)
            vipDaysText.setPaddingRelative(0, 0, 0, 0)
            vipDaysText.includeFontPadding = false
            vipDaysText.gravity = Gravity.CENTER_VERTICAL
            tipBarLayout.addView(vipDaysText)

            // The getHeightPx(10f) padding shrinks the drawn image inside the getHeightPx(41f)
            // box, while the whole box stays tappable. The SRC_ATOP colour filter tints the
            // drawable.
            closeTipButton = AppCompatImageView(context)
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeLinear,
                closeTipButton,
                paramsUtil.getHeightPx(41f),
                paramsUtil.getHeightPx(41f),
                paramsUtil.getWidthPx(6f),
                paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(20f),
                paramsUtil.undefinedValue
            )
            val closePadding = paramsUtil.getHeightPx(10f)
            closeTipButton.setPadding(closePadding, closePadding, closePadding, closePadding)
            closeTipButton.setPaddingRelative(closePadding, closePadding, closePadding, closePadding)
            closeTipButton.setImageResource(R.drawable.cha_text)
            closeTipButton.setColorFilter(-4210753, PorterDuff.Mode.SRC_ATOP);

            tipBarLayout.addView(closeTipButton)
        }
    }

    /**
     * Status card holder. It is a vertical white card with a title row, then either the
     * prompt-and-split-button row or the class row, a study-record row, the money and order
     * column, and the action button row. Its two nested adapters are created once here and
     * refilled on every bind.
     */
    inner class VHStatusCard(itemView: LinearLayout) : RecyclerView.ViewHolder(itemView) {
        lateinit var courseTitle: AppCompatTextView
            private set
        lateinit var numberText: AppCompatTextView
            private set
        lateinit var scheduleIcon: AppCompatImageView
            private set
        private lateinit var finishedIcon: AppCompatImageView
        lateinit var buttonRow: LinearLayout
            private set
        lateinit var statusText: AppCompatTextView
            private set
        lateinit var classRow: LinearLayout
            private set
        lateinit var classAdapter: SStuDataClassAdp
            private set
        private lateinit var studyRecordRow: LinearLayout
        lateinit var studyRecordText: AppCompatTextView
            private set
        lateinit var contentColumn: LinearLayout
            private set
        lateinit var firstInfoText: AppCompatTextView
            private set
        private lateinit var secondInfoText: AppCompatTextView
        lateinit var thirdInfoText: AppCompatTextView
            private set
        lateinit var fourthInfoText: AppCompatTextView
            private set
        lateinit var fifthInfoText: AppCompatTextView
            private set
        lateinit var infoAdapter: SStuDataInfoAdp
            private set
        private lateinit var actionRow: LinearLayout
        private var buttonCornerRadius: Float = 0f
        private var buttonStrokeWidth: Int = 0
        lateinit var collectFeeButton: AppCompatTextView
            private set
        lateinit var refundButton: AppCompatTextView
            private set
        lateinit var splitClassButton: AppCompatTextView
            private set
        lateinit var deleteButton: AppCompatTextView
            private set

        init {
            val paramsUtil = ParamsUtil.instance
            val viewUtil = CreateViewUtil.instance
            // cardMargin is applied on both sides through RecyclerView.LayoutParams. Left, right,
            // start and end are all set, so the inset holds in either layout direction.
            val cardMargin = paramsUtil.getWidthPx(30f)

            val cardRadius = paramsUtil.scaleWidth(4f)

            val lp = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.leftMargin = cardMargin
            lp.marginStart = cardMargin
            lp.rightMargin = cardMargin
            lp.marginEnd = cardMargin
            itemView.layoutParams = lp

            val cardColor = -1
            itemView.setBackgroundColor(cardColor)
            itemView.elevation = 3f
            itemView.orientation = LinearLayout.VERTICAL
            // This pressed-state drawable replaces the plain colour set just above as the card
            // background, with corners from cardRadius.
            val cardBg = CommonUtils.createPressedDrawable(cardColor, -1, cardRadius)


            itemView.background = cardBg

            val rules = HashMap<Int, Int>()

            val titleRow = LinearLayout(context)
            titleRow.orientation = LinearLayout.HORIZONTAL
            titleRow.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                titleRow,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(30f),
                paramsUtil.scaleHeight(40f).toInt()
            )
            itemView.addView(titleRow)

            // courseTitle has a width of 0 with weight 1, so it takes whatever the row has left
            // after titleRight. Long titles are cut in the middle.
            courseTitle = viewUtil.createTextView(
                context,
                ThemeColors.colorBlue,
                paramsUtil.scaleHeight(34f),
                1,
                TextUtils.TruncateAt.MIDDLE
            )
            courseTitle.id = courseTitle.hashCode()
            paramsUtil.setLinearWeightParams(
                courseTitle,
                0,
                paramsUtil.wrapContent,
                1f
            )
            courseTitle.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            courseTitle.gravity = Gravity.CENTER_VERTICAL
            titleRow.addView(courseTitle)

            val titleRight = LinearLayout(context)
            titleRight.orientation = LinearLayout.HORIZONTAL
            titleRight.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeLinear,
                titleRight,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(6f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            titleRow.addView(titleRight)

            val weightedText = viewUtil.createSingleLineText(
                context, ThemeColors.colorBlue, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END
            )
            // numberText is the same view as weightedText. bindStatusCard sets its text to
            // used/total and picks its colour from that comparison.
            numberText = weightedText
            weightedText.id = weightedText.hashCode()
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                weightedText,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            weightedText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            titleRight.addView(weightedText)

            scheduleIcon = AppCompatImageView(context)
            scheduleIcon.id = scheduleIcon.hashCode()
            scheduleIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeLinear,
                scheduleIcon,
                paramsUtil.getHeightPx(40f),
                paramsUtil.getHeightPx(40f),
                paramsUtil.getWidthPx(12f),
                paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(25f),
                paramsUtil.undefinedValue
            )
            scheduleIcon.setImageResource(R.drawable.edit_schedule)
            // Padding shrinks the schedule image inside its getHeightPx(40f) box while the box
            // stays the tap target for onCardAction.
            val iconPadding = paramsUtil.getHeightPx(5f)
            scheduleIcon.setPaddingRelative(iconPadding, iconPadding, iconPadding, iconPadding)
            scheduleIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
            titleRight.addView(scheduleIcon)

            finishedIcon = AppCompatImageView(context)
            finishedIcon.id = finishedIcon.hashCode()
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeLinear,
                finishedIcon,
                paramsUtil.getHeightPx(90f),
                paramsUtil.getHeightPx(36f),
                paramsUtil.getWidthPx(16f),
                paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue
            )
            finishedIcon.setImageResource(R.drawable.yijieke)
            titleRight.addView(finishedIcon)
            finishedIcon.visibility = View.GONE

            // buttonRow and classRow fill the same place in the card's order. bindStatusCard shows
            // exactly one of them, depending on whether classList has entries.
            buttonRow = LinearLayout(context)
            buttonRow.orientation = LinearLayout.HORIZONTAL
            buttonRow.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeLinear,
                buttonRow,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(30f),
                paramsUtil.getHeightPx(49f),
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue
            )
            itemView.addView(buttonRow)

            // statusText takes the remaining width with weight 1, so splitClassButton keeps its
            // fixed size at the end of the row.
            statusText = viewUtil.createSingleLineText(
                context, ThemeColors.colorTextGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END
            )
            statusText.id = statusText.hashCode()
            paramsUtil.setLinearWeightParams(
                statusText,
                0,
                paramsUtil.wrapContent,
                1f
            )
            buttonRow.addView(statusText)

            // splitClassButton starts GONE and is shown by bindStatusCard only when the item has
            // no classes. Its pressed colour list and pressed drawable give it visible press
            // feedback.
            splitClassButton = viewUtil.createSingleLineText(
                context, -1, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            splitClassButton.id = splitClassButton.hashCode()
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeLinear,
                splitClassButton,
                paramsUtil.getWidthPx(120f),
                paramsUtil.getHeightPx(52f),
                paramsUtil.getWidthPx(9f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            splitClassButton.setTextColor(CommonUtils.createPressedColorList(-1, ThemeColors.colorMask))
            splitClassButton.setBackground(CommonUtils.createPressedDrawable(ThemeColors.colorSlateLight, ThemeColors.colorSlate, cardRadius))
            splitClassButton.setText(context.getString(R.string.s_btn_fenban))
            splitClassButton.gravity = Gravity.CENTER
            buttonRow.addView(splitClassButton)
            splitClassButton.visibility = View.GONE

            classRow = LinearLayout(context)
            classRow.orientation = LinearLayout.HORIZONTAL
            classRow.gravity = Gravity.START
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeLinear,
                classRow,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(30f),
                paramsUtil.getHeightPx(49f),
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue
            )
            itemView.addView(classRow)

            val classLabel = viewUtil.createSingleLineText(
                context, ThemeColors.colorTextGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END
            )
            classLabel.id = classLabel.hashCode()
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                classLabel,
                paramsUtil.wrapContent,
                paramsUtil.getHeightPx(52f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            classLabel.text = context.getString(R.string.class_str1) + context.getString(R.string.base_colon)
            classLabel.gravity = Gravity.CENTER_VERTICAL
            classRow.addView(classLabel)

            // The class list sits next to classLabel in the horizontal classRow and is sized to
            // its content. Its layout manager and adapter are attached at the end of init.
            val classRecycler = RecyclerView(context)
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeLinear,
                classRecycler,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            classRow.addView(classRecycler)

            val classDivider = LinearLayout(context)
            classDivider.setBackgroundColor(-921103)
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeLinear,
                classDivider,
                paramsUtil.matchParent,
                paramsUtil.getHeightPx(1f),
                paramsUtil.getWidthPx(30f),
                paramsUtil.getHeightPx(30f),
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue
            )
            itemView.addView(classDivider)

            studyRecordRow = LinearLayout(context)
            studyRecordRow.orientation = LinearLayout.HORIZONTAL
            studyRecordRow.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeLinear,
                studyRecordRow,
                paramsUtil.matchParent,
                paramsUtil.getHeightPx(100f),
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue
            )
            itemView.addView(studyRecordRow)

            // studyRecordText takes the row width with weight 1, so the whole text area reports
            // onCardDetailAction, with the arrow at the end.
            studyRecordText = viewUtil.createSingleLineText(
                context, -8155974, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END
            )
            studyRecordText.id = studyRecordText.hashCode()
            paramsUtil.setLinearWeightParams(
                studyRecordText,
                0,
                paramsUtil.wrapContent,
                1f
            )
            studyRecordText.text = context.getString(R.string.stu_study_record)
            studyRecordRow.addView(studyRecordText)

            val arrowIcon = AppCompatImageView(context)
            arrowIcon.setImageResource(R.drawable.arrow_right)
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                arrowIcon,
                paramsUtil.getWidthPx(30f),
                paramsUtil.getWidthPx(30f),
                paramsUtil.getWidthPx(9f),
                paramsUtil.undefinedValue
            )
            arrowIcon.scaleType = ImageView.ScaleType.FIT_END
            studyRecordRow.addView(arrowIcon)

            val studyRecordDivider = LinearLayout(context)
            studyRecordDivider.setBackgroundColor(-921103)
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeLinear,
                studyRecordDivider,
                paramsUtil.matchParent,
                paramsUtil.getHeightPx(1f),
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue
            )
            itemView.addView(studyRecordDivider)

            // contentColumn groups metricsGrid and the order list. bindStatusCard hides the whole
            // column when orderList is null or empty.
            contentColumn = LinearLayout(context)
            contentColumn.orientation = LinearLayout.VERTICAL
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeLinear,
                contentColumn,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(30f),
                paramsUtil.getHeightPx(30f),
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue
            )
            itemView.addView(contentColumn)

            // The grid background runs a linear gradient between the two colours from top-left to
            // bottom-right, rounded with the card's radius.
            val metricsShape = GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(-1292, -3098)
            )
            metricsShape.shape = GradientDrawable.RECTANGLE
            metricsShape.gradientType = GradientDrawable.LINEAR_GRADIENT
            metricsShape.cornerRadius = cardRadius

            val metricsGrid = RelativeLayout(context)
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                metricsGrid,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            metricsGrid.background = metricsShape
            contentColumn.addView(metricsGrid)

            // Labels and values follow one pattern: a fixed box, one line, and uniform auto-size
            // from 6 up to the given size in steps of 1. The last argument 0 is
            // TypedValue.COMPLEX_UNIT_PX, so those bounds are pixels, and text too wide for its
            // box shrinks toward 6 px.
            val firstLabel = viewUtil.createTextView(
                context, -6579291, paramsUtil.scaleHeight(24f), 1
            )
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative,
                firstLabel,
                paramsUtil.getWidthPx(200f),
                paramsUtil.getHeightPx(36f),
                paramsUtil.getWidthPx(60f),
                paramsUtil.getHeightPx(28f)
            )
            firstLabel.gravity = Gravity.CENTER_VERTICAL
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                firstLabel,
                6,
                paramsUtil.getHeightPx(24f),
                1,
                0
            )
            firstLabel.text = ""
            metricsGrid.addView(firstLabel)

            // bindStatusCard writes the used amount here, the surplus to thirdInfoText, the order
            // count to fourthInfoText and the total to fifthInfoText.
            firstInfoText = viewUtil.createTextView(
                context, -11513776, paramsUtil.scaleHeight(30f), 1
            )
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative,
                firstInfoText,
                paramsUtil.getWidthPx(200f),
                paramsUtil.getHeightPx(45f),
                paramsUtil.getWidthPx(60f),
                paramsUtil.getHeightPx(70f)
            )
            firstInfoText.gravity = Gravity.CENTER_VERTICAL
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                firstInfoText,
                6,
                paramsUtil.getHeightPx(30f),
                1,
                0
            )
            metricsGrid.addView(firstInfoText)

            val secondLabel = viewUtil.createTextView(
                context, -6579291, paramsUtil.scaleHeight(24f), 1
            )
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative,
                secondLabel,
                paramsUtil.getWidthPx(200f),
                paramsUtil.getHeightPx(36f),
                paramsUtil.getWidthPx(264f),
                paramsUtil.getHeightPx(28f)
            )
            secondLabel.gravity = Gravity.CENTER_VERTICAL
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                secondLabel,
                6,
                paramsUtil.getHeightPx(24f),
                1,
                0
            )
            secondLabel.text = ""
            metricsGrid.addView(secondLabel)
            secondLabel.visibility = View.GONE

            secondInfoText = viewUtil.createTextView(
                context, -11513776, paramsUtil.scaleHeight(30f), 1
            )
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative,
                secondInfoText,
                paramsUtil.getWidthPx(200f),
                paramsUtil.getHeightPx(45f),
                paramsUtil.getWidthPx(264f),
                paramsUtil.getHeightPx(70f)
            )
            secondInfoText.gravity = Gravity.CENTER_VERTICAL
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                secondInfoText,
                6,
                paramsUtil.getHeightPx(30f),
                1,
                0
            )
            metricsGrid.addView(secondInfoText)
            secondInfoText.visibility = View.GONE

            val thirdLabel = viewUtil.createTextView(
                context, -6579291, paramsUtil.scaleHeight(24f), 1
            )
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative,
                thirdLabel,
                paramsUtil.getWidthPx(160f),
                paramsUtil.getHeightPx(36f),
                paramsUtil.getWidthPx(401f),
                paramsUtil.getHeightPx(28f)
            )
            thirdLabel.gravity = Gravity.CENTER_VERTICAL
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                thirdLabel,
                6,
                paramsUtil.getHeightPx(24f),
                1,
                0
            )
            thirdLabel.text = ""
            metricsGrid.addView(thirdLabel)

            thirdInfoText = viewUtil.createTextView(
                context, -11513776, paramsUtil.scaleHeight(30f), 1
            )
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative,
                thirdInfoText,
                paramsUtil.getWidthPx(160f),
                paramsUtil.getHeightPx(45f),
                paramsUtil.getWidthPx(401f),
                paramsUtil.getHeightPx(70f)
            )
            thirdInfoText.gravity = Gravity.CENTER_VERTICAL
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                thirdInfoText,
                6,
                paramsUtil.getHeightPx(30f),
                1,
                0
            )
            metricsGrid.addView(thirdInfoText)

            val classDivider2 = LinearLayout(context)
            classDivider2.setBackgroundColor(-8004)
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeLinear,
                classDivider2,
                paramsUtil.matchParent,
                paramsUtil.getHeightPx(1f),
                paramsUtil.getWidthPx(34f),
                paramsUtil.getHeightPx(137f),
                paramsUtil.getWidthPx(34f),
                paramsUtil.undefinedValue
            )
            metricsGrid.addView(classDivider2)

            val fourthLabel = viewUtil.createTextView(
                context, -6579291, paramsUtil.scaleHeight(24f), 1
            )
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative,
                fourthLabel,
                paramsUtil.getWidthPx(200f),
                paramsUtil.getHeightPx(36f),
                paramsUtil.getWidthPx(60f),
                paramsUtil.getHeightPx(164f)
            )
            fourthLabel.gravity = Gravity.CENTER_VERTICAL
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                fourthLabel,
                6,
                paramsUtil.getHeightPx(24f),
                1,
                0
            )
            fourthLabel.text = ""
            metricsGrid.addView(fourthLabel)

            fourthInfoText = viewUtil.createTextView(
                context, -11513776, paramsUtil.scaleHeight(30f), 1
            )
            // The fourth and fifth values are the only grid boxes given a trailing
            // getHeightPx(28f) value, the last argument of setLayoutParamsWithMargins.
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeRelative,
                fourthInfoText,
                paramsUtil.getWidthPx(200f),
                paramsUtil.getHeightPx(45f),
                paramsUtil.getWidthPx(60f),
                paramsUtil.getHeightPx(206f),
                paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(28f)
            )
            fourthInfoText.gravity = Gravity.CENTER_VERTICAL
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                fourthInfoText,
                6,
                paramsUtil.getHeightPx(30f),
                1,
                0
            )
            metricsGrid.addView(fourthInfoText)

            val fifthLabel = viewUtil.createTextView(
                context, -6579291, paramsUtil.scaleHeight(24f), 1
            )
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative,
                fifthLabel,
                paramsUtil.getWidthPx(200f),
                paramsUtil.getHeightPx(36f),
                paramsUtil.getWidthPx(401f),
                paramsUtil.getHeightPx(164f)
            )
            fifthLabel.gravity = Gravity.CENTER_VERTICAL
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                fifthLabel,
                6,
                paramsUtil.getHeightPx(24f),
                1,
                0
            )
            fifthLabel.text = ""
            metricsGrid.addView(fifthLabel)

            fifthInfoText = viewUtil.createTextView(
                context, -11513776, paramsUtil.scaleHeight(30f), 1
            )
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeRelative,
                fifthInfoText,
                paramsUtil.getWidthPx(200f),
                paramsUtil.getHeightPx(45f),
                paramsUtil.getWidthPx(401f),
                paramsUtil.getHeightPx(206f),
                paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(28f)
            )
            fifthInfoText.gravity = Gravity.CENTER_VERTICAL
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                fifthInfoText,
                6,
                paramsUtil.getHeightPx(30f),
                1,
                0
            )
            metricsGrid.addView(fifthInfoText)

            val loadingBar = LinearLayout(context)
            loadingBar.setBackgroundColor(-8004)
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeLinear,
                loadingBar,
                paramsUtil.getWidthPx(1f),
                paramsUtil.getHeightPx(58f),
                paramsUtil.getWidthPx(311f),
                paramsUtil.getHeightPx(170f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            metricsGrid.addView(loadingBar)

            // infoRecycler follows metricsGrid inside contentColumn, so it is hidden together with
            // the grid when the item has no orders.
            val infoRecycler = RecyclerView(context)
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                infoRecycler,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            contentColumn.addView(infoRecycler)



            val bottomDivider = LinearLayout(context)
            bottomDivider.setBackgroundColor(-921103)
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeLinear,
                bottomDivider,
                paramsUtil.matchParent,
                paramsUtil.getHeightPx(1f),
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue
            )
            itemView.addView(bottomDivider)

            // All action buttons share this width and height. buttonMargin is undefinedValue, so
            // the scaleWidth(20f) value is the only one set for each button.
            val buttonWidth = paramsUtil.getWidthPx(180f)
            val buttonHeight = paramsUtil.getHeightPx(60f)
            val buttonMargin = paramsUtil.undefinedValue
            buttonCornerRadius = paramsUtil.scaleWidth(8f)
            buttonStrokeWidth = paramsUtil.getWidthPx(2f)

            actionRow = LinearLayout(context)
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeLinear,
                actionRow,
                paramsUtil.matchParent,
                paramsUtil.getHeightPx(100f),
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue
            )
            actionRow.orientation = LinearLayout.HORIZONTAL
            // END gravity packs the visible buttons against the end of the row in the order they
            // are added: delete, collect fee, refund. refundButton is GONE, so it takes no space.
            actionRow.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            itemView.addView(actionRow)

            val borderColor = ThemeColors.colorSlateLight
            val activeBorderColor = ThemeColors.colorSlate
            // The user level is read once, when the holder is created. It decides the delete
            // button's text colour and background for the whole life of this holder, so a later
            // change of level reaches only holders created after it.
            val userLevel = UserSession.getInstance().getLevel()
            var deleteTextColor = ThemeColors.colorSlateLight
            // users above level 2 get the active delete style, others a greyed-out one
            if (userLevel > 2) {
                deleteTextColor = ThemeColors.colorSlateLight
            } else {
                deleteTextColor = -6710887
            }
            deleteButton = viewUtil.createSingleLineText(
                context, deleteTextColor, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END
            )
            deleteButton.id = deleteButton.hashCode()
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeLinear,
                deleteButton,
                buttonWidth,
                buttonHeight,
                buttonMargin,
                buttonMargin,
                paramsUtil.scaleWidth(20f).toInt(),
                buttonMargin
            )
            // Above level 2, the delete button gets a white body with a stroke that changes
            // between borderColor and activeBorderColor. At level 2 or below it gets the flat
            // 0xffededed fill in both states, with the -6710887 text colour chosen above.
            if (userLevel > 2) {
                deleteButton.background = CommonUtils.createPressedDrawableWithStroke(
                    -1,
                    -1,
                    buttonCornerRadius,
                    buttonStrokeWidth,
                    borderColor,
                    activeBorderColor
                )
            } else {
                deleteButton.background = CommonUtils.createPressedDrawable(
                    0xffededed.toInt(), 0xffededed.toInt(), buttonCornerRadius
                )
            }

            deleteButton.text = context.getString(R.string.s_btn_delete)
            deleteButton.gravity = Gravity.CENTER
            actionRow.addView(deleteButton)
            deleteButton.visibility = View.VISIBLE

            // collectFeeButton uses the same pressed drawable as splitClassButton, but with
            // buttonCornerRadius instead of the card radius.
            collectFeeButton = viewUtil
                .createSingleLineText(
                    context,
                    -1,
                    paramsUtil.scaleHeight(28f),
                    TextUtils.TruncateAt.END
                )
            collectFeeButton.id = collectFeeButton.hashCode()
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeLinear,
                collectFeeButton,
                buttonWidth,
                buttonHeight,
                buttonMargin,
                buttonMargin,
                paramsUtil.scaleWidth(20f).toInt(),
                buttonMargin
            )
            collectFeeButton
                .setBackground(
                    CommonUtils.createPressedDrawable(
                        ThemeColors.colorSlateLight,
                        ThemeColors.colorSlate,
                        buttonCornerRadius
                    )
                )
            collectFeeButton.text = context.getString(R.string.s_btn_shoufei)
            collectFeeButton.gravity = Gravity.CENTER
            actionRow.addView(collectFeeButton)
            collectFeeButton.visibility = View.VISIBLE

            refundButton = viewUtil.createSingleLineText(
                context,
                ThemeColors.colorSlateLight,
                paramsUtil.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            refundButton.id = refundButton.hashCode()
            paramsUtil.setLayoutParamsWithMargins(
                paramsUtil.typeLinear,
                refundButton,
                buttonWidth,
                buttonHeight,
                buttonMargin,
                buttonMargin,
                paramsUtil.scaleWidth(20f).toInt(),
                buttonMargin
            )

            // Same white, stroked style as the higher-level delete button; the stroke width here
            // is computed with scaleWidth(2f).toInt() rather than read from buttonStrokeWidth.
            refundButton.background = CommonUtils.createPressedDrawableWithStroke(
                -1,
                -1,
                buttonCornerRadius,
                paramsUtil.scaleWidth(2f).toInt(),
                borderColor,
                activeBorderColor
            )

            refundButton.text = context.getString(R.string.s_btn_tuifei_class)
            refundButton.gravity = Gravity.CENTER
            actionRow.addView(refundButton)
            refundButton.visibility = View.GONE

            // nested lists inside the card; scrolling is left to the outer list
            classRecycler.layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean = false
            }
            // classAdapter is created once per holder. bindStatusCard replaces its data with
            // setClasses and its listener with a new object on every bind.
            classAdapter = SStuDataClassAdp(context)
            classRecycler.adapter = classAdapter
            classRecycler.addItemDecoration(
                RvItemDividerVH(
                    0,
                    false,
                    true,
                    paramsUtil.getHeightPx(10f)
                )
            )

            infoRecycler.layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean = false
            }
            // infoAdapter is created once per holder as well. bindStatusCard feeds it orderList
            // through setOrders and installs a new OrderItemListener each time.
            infoAdapter = SStuDataInfoAdp(context)
            infoRecycler.adapter = infoAdapter
            infoRecycler.addItemDecoration(
                RvItemDividerVH(
                    0xfff1f1f1.toInt(),
                    false,
                    true,
                    paramsUtil.getHeightPx(1f)
                )
            )
        }
    }

    /**
     * Callbacks fired from the header and from the cards, each one only when a listener has been
     * set and, for taps handled in this adapter, only when isFastClickA allows it.
     */
    interface OnEventListener {
        /**
         * Fired by a tap on remarkEditRow in the header.
         */
        fun onPrimaryHeaderAction()
        /**
         * Fired by a tap on nameEditRow in the header.
         */
        fun onSecondaryHeaderAction()
        /**
         * Fired by scheduleIcon. position is the card's dataList index captured at bind time, not
         * the adapter position.
         */
        fun onCardAction(view: View, position: Int, dataBean: ListSchoolStudentsModel.DataBean)
        /**
         * Fired by studyRecordText, with the same arguments as onCardAction.
         */
        fun onCardDetailAction(view: View, position: Int, dataBean: ListSchoolStudentsModel.DataBean)
        /**
         * Shared by all four status buttons and by SStuDataClassAdp's onAddClass. text is the
         * button's label at tap time. view is the button itself, which for onAddClass is
         * splitClassButton rather than the view tapped inside the class list.
         */
        fun onStatusButtonClicked(view: View, position: Int, text: String, dataBean: ListSchoolStudentsModel.DataBean)
        /**
         * Fired through SStuDataClassAdp's onClassViewClick. The tapped view it receives is not
         * passed on.
         */
        fun onClassAction(classBean: ListSchoolStudentsModel.ClassBean)
        /**
         * Fired through SStuDataClassAdp's onRemoveClass.
         */
        fun onClassSelected(classBean: ListSchoolStudentsModel.ClassBean)
        /**
         * Fired through SStuDataInfoAdp's onRefundClick.
         */
        fun onOrderAction(orderBean: ListSchoolStudentsModel.OrderBean)
        /**
         * Fired through SStuDataInfoAdp's onRefundingClick.
         */
        fun onOrderClicked(orderBean: ListSchoolStudentsModel.OrderBean)
        /**
         * Fired through SStuDataInfoAdp's onOrderClick. This adapter always passes false for
         * expand.
         */
        fun onOrderToggled(orderBean: ListSchoolStudentsModel.OrderBean, expand: Boolean)
    }
}

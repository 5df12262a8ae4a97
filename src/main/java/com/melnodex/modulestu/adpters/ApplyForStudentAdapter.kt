/*
 * Shows student join requests in a RecyclerView and passes agree or refuse taps to a listener set
 * by the caller. setData replaces the list and rebinds every row. onBindViewHolder fills a row
 * from one DataBean and uses its status string to choose between the two action buttons and the
 * result and reviewer texts. VH builds each row's view tree in code in its init block, with sizes
 * from ParamsUtil scaling helpers. Button taps do nothing while listener is null.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.Color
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
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.SApplyForListModel
import com.zalrabex.billing.utils.CommonUtils

/**
 * mContext is used to build the rows and, during binding, to resolve strings and load images.
 */
class ApplyForStudentAdapter(
    val mContext: Context
): RecyclerView.Adapter<ApplyForStudentAdapter.VH>() {
    /**
     * Stays null until setData is called; getItemCount treats null and empty the same, as zero
     * rows.
     */
    private var dataList: List<SApplyForListModel.DataBean>? = null
    /**
     * The agree button reports isAgree true and the refuse button reports false; while this is
     * null, button taps are dropped.
     */
    var listener: OnItemActionListener? = null

    /**
     * Keeps the given list reference and calls notifyDataSetChanged, so every visible row is
     * rebound whatever changed.
     */
    fun setData(list: List<SApplyForListModel.DataBean>?){
        this.dataList = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // For example, null or an empty list gives 0 rows, and a list of 4 gives 4.
        return if(dataList.isNullOrEmpty()) 0 else dataList?.size!!
    }

    override fun onBindViewHolder(
        holder: VH,
        position: Int
    ) {
        // With a null or empty list there are no positions, so this only stops an index into a
        // missing list.
        if (dataList.isNullOrEmpty()) return
        val data = dataList!![position]
        // Null fields become empty strings, so a recycled row never keeps text from the item it
        // showed before.
        holder.createAtView.text = data.createAt ?: ""
        ImageLoader2.instanceLazy.loadOrPlaceholder(mContext, holder.imageView, data.studentHeaderImage)
        holder.nameView.text = data.studentName ?: ""
        // The phone is wrapped in full-width parentheses; a null phone still shows the empty
        // brackets.
        holder.phoneView.text = "（${data.studentPhone ?: ""}）"
        // Joins the institution nickname and the school name with a hyphen; if both are null the
        // row shows only the hyphen.
        holder.schoolView.text = "${data.mechanismNickName ?: ""}-${data.schoolName ?: ""}"
        // "0" is pending, so only the button row shows. "1" and "2" are decided: the buttons hide
        // and the agreed or refused text shows with the approving teacher. Any other value, null
        // included, hides all three. Every branch sets all three visibilities because recycled
        // rows would otherwise keep the previous item's state.
        when(data.status){
            "0"->{
                holder.buttonLayout.visibility = View.VISIBLE
                holder.statusView.visibility = View.GONE
                holder.statusView.text = ""
                holder.reviewerView.visibility = View.GONE
            }
            "1"->{
                holder.buttonLayout.visibility = View.GONE
                holder.statusView.visibility = View.VISIBLE
                holder.statusView.text = mContext.getString(R.string.agreed_str)
                holder.reviewerView.visibility = View.VISIBLE
                // A fixed label followed by teacherName; a null name leaves only the label.
                holder.reviewerView.text = "审批人：${data.teacherName ?: ""}"
            }
            "2"->{
                holder.buttonLayout.visibility = View.GONE
                holder.statusView.visibility = View.VISIBLE
                holder.statusView.text = mContext.getString(R.string.os_invist_refuesed)
                holder.reviewerView.visibility = View.VISIBLE
                holder.reviewerView.text = "审批人：${data.teacherName ?: ""}"
            }
            else->{
                holder.buttonLayout.visibility = View.GONE
                holder.statusView.visibility = View.GONE
                holder.statusView.text = ""
                holder.reviewerView.visibility = View.GONE
            }
        }

        // Listeners are set again on each bind, so they capture this row's data and its position
        // at bind time. The listener is called only when CommonUtils.isFastClickA(500) returns
        // false.
        holder.refuseButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                listener?.onItemAction(false, it, position, data)
            }
        }
        holder.agreeButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                listener?.onItemAction(true, it, position, data)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VH {
        // Every row starts as an empty BaseLinearLayout that VH fills in; viewType is ignored
        // because all rows share one layout.
        return VH(BaseLinearLayout(mContext))
    }

    /**
     * Builds the row's whole view tree in init and exposes the children through read-only getters
     * that onBindViewHolder uses. Each lateinit field is assigned in init, so reading a getter
     * after construction never reaches an uninitialized property.
     */
    inner class VH(itemV: BaseLinearLayout): RecyclerView.ViewHolder(itemV){
        private lateinit var tvCreateAt: AppCompatTextView
        private lateinit var imgHeader: AppCompatImageView
        private lateinit var tvName: AppCompatTextView
        private lateinit var tvPhone: AppCompatTextView
        private lateinit var tvSchool: AppCompatTextView
        private lateinit var llButtons: BaseLinearLayout
        private lateinit var btnRefuse: AppCompatTextView
        private lateinit var btnAgree: AppCompatTextView
        private lateinit var tvStatus: AppCompatTextView
        private lateinit var tvReviewer: AppCompatTextView

        val agreeButton: AppCompatTextView
            get() = btnAgree
        val refuseButton: AppCompatTextView
            get() = btnRefuse
        val imageView: AppCompatImageView
            get() = imgHeader
        val buttonLayout: BaseLinearLayout
            get() = llButtons
        val statusView: AppCompatTextView
            get() = tvStatus
        val createAtView: AppCompatTextView
            get() = tvCreateAt
        val reviewerView: AppCompatTextView
            get() = tvReviewer
        val schoolView: AppCompatTextView
            get() = tvSchool
        val nameView: AppCompatTextView
            get() = tvName
        val phoneView: AppCompatTextView
            get() = tvPhone

        init {
            val layoutHelper = ParamsUtil.lazyInstance
            val helper = CreateViewUtil.instance
            // One rule map is shared by all child views, so rules added earlier stay for later views
            val map = HashMap<Int, Int>()
            // Outer row: full width, height wraps content, children stacked vertically and centred
            // horizontally, with the date on top and the white card below.
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.typePlain,
                itemV,
                layoutHelper.matchParent,
                layoutHelper.wrapContent,
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue)
            itemV.orientation = LinearLayout.VERTICAL
            itemV.gravity = Gravity.CENTER_HORIZONTAL
            tvCreateAt = helper.createSingleLineText(mContext, ThemeColors.colorGrayMid, layoutHelper.scaleHeight(24f),
                TextUtils.TruncateAt.END)
            tvCreateAt.id = tvCreateAt.hashCode()
            layoutHelper.applyLayoutParams(layoutHelper.typeLinear,
                tvCreateAt,
                layoutHelper.wrapContent,
                layoutHelper.wrapContent,
                layoutHelper.undefinedValue,
                layoutHelper.getHeightPx(20f),
                layoutHelper.undefinedValue,
                layoutHelper.getHeightPx(30f))
            itemV.addView(tvCreateAt)

            // A white card that holds everything else. Its children are placed with RelativeLayout
            // rules, so a sibling must have its id before a later rule refers to it.
            val llContent = BaseRelativeLayout(mContext)
            layoutHelper.applyLayoutParams(layoutHelper.typeLinear,
                llContent,
                layoutHelper.matchParent,
                layoutHelper.wrapContent,
                layoutHelper.getWidthPx(30f),
                layoutHelper.undefinedValue,
                layoutHelper.getWidthPx(30f),
                layoutHelper.getHeightPx(30f))
            llContent.background = CommonUtils.createPressedDrawable(Color.WHITE,
                Color.WHITE, layoutHelper.scaleHeight(8f))
            // View.elevation exists only from API 21, which is why it sits behind the version
            // check.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                llContent.elevation = 9f
            }
            itemV.addView(llContent)

            imgHeader = AppCompatImageView(mContext)
            // Ids come from each view's own hashCode, which lets the relative rules below refer to
            // the view.
            imgHeader.id = imgHeader.hashCode()
            layoutHelper.applyDefaultLayoutParams(layoutHelper.typeRelative,
                imgHeader,
                layoutHelper.getWidthPx(64f),
                layoutHelper.getWidthPx(64f),
                layoutHelper.getWidthPx(30f),
                layoutHelper.getHeightPx(30f))
            imgHeader.scaleType = ImageView.ScaleType.CENTER_CROP
            imgHeader.setImageResource(R.drawable.zhanwei_yuan_duo)
            llContent.addView(imgHeader)

            tvName = helper.createSingleLineText(mContext, ThemeColors.colorBlue, layoutHelper.scaleHeight(34f),
                TextUtils.TruncateAt.END)
            tvName.id = tvName.hashCode()
            // Places the name to the right of the avatar. The next two views overwrite this same
            // RIGHT_OF key, giving the chain avatar, name, phone, suffix.
            map[RelativeLayout.RIGHT_OF] = imgHeader.id
            layoutHelper.setRelativeRules(tvName,
                layoutHelper.wrapContent,
                layoutHelper.wrapContent,
                layoutHelper.getWidthPx(13f),
                layoutHelper.getHeightPx(40f),
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue,
                map)
            llContent.addView(tvName)

            tvPhone = helper.createSingleLineText(mContext, ThemeColors.colorGrayMid, layoutHelper.scaleHeight(28f),
                TextUtils.TruncateAt.END)
            tvPhone.id = tvPhone.hashCode()
            map[RelativeLayout.RIGHT_OF] = tvName.id
            layoutHelper.setRelativeRules(tvPhone,
                layoutHelper.wrapContent,
                layoutHelper.wrapContent,
                layoutHelper.undefinedValue,
                layoutHelper.getHeightPx(45f),
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue,
                map
            )
            llContent.addView(tvPhone)
            // Fixed suffix text from apply_join_str after the phone. It gets no id because no rule
            // refers to it.
            val tv = helper.createSingleLineText(mContext, ThemeColors.colorTextGray, layoutHelper.scaleHeight(28f),
                TextUtils.TruncateAt.END)
            map[RelativeLayout.RIGHT_OF] = tvPhone.id
            layoutHelper.setRelativeRules(tv,
                layoutHelper.wrapContent,
                layoutHelper.wrapContent,
                layoutHelper.undefinedValue,
                layoutHelper.getHeightPx(45f),
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue,
                map
            )
            tv.text = mContext.getString(R.string.apply_join_str)
            llContent.addView(tv)

            tvSchool = helper.createTextView(mContext, ThemeColors.colorBlue, layoutHelper.scaleHeight(34f),
                null, null)
            tvSchool.id = tvSchool.hashCode()
            // Placed with applyLayoutParams rather than setRelativeRules, so none of the entries
            // gathered in map apply to it.
            layoutHelper.applyLayoutParams(layoutHelper.typeRelative,
                tvSchool,
                layoutHelper.wrapContent,
                layoutHelper.wrapContent,
                layoutHelper.getWidthPx(30f),
                layoutHelper.getHeightPx(120f),
                layoutHelper.getWidthPx(30f),
                layoutHelper.undefinedValue)
            llContent.addView(tvSchool)

            val line = View(mContext)
            line.setBackgroundColor(ThemeColors.colorCream)
            // After this line map holds RIGHT_OF pointing at tvPhone's id and BELOW pointing at
            // tvSchool's id; the divider receives both.
            map[RelativeLayout.BELOW] = tvSchool.id
            layoutHelper.setRelativeRules(line,
                layoutHelper.matchParent,
                layoutHelper.getHeightPx(1f),
                layoutHelper.getWidthPx(30f),
                layoutHelper.getHeightPx(30f),
                layoutHelper.undefinedValue,
                layoutHelper.getHeightPx(102f),
                map
            )
            llContent.addView(line)

            llButtons = BaseLinearLayout(mContext)
            llButtons.id = llButtons.hashCode()
            // Adds ALIGN_PARENT_RIGHT; the button row also carries the RIGHT_OF and BELOW entries
            // still in map.
            map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            layoutHelper.setRelativeRules(llButtons,
                layoutHelper.wrapContent,
                layoutHelper.wrapContent,
                layoutHelper.undefinedValue,
                layoutHelper.getHeightPx(218f),
                layoutHelper.getWidthPx(30f),
                layoutHelper.undefinedValue,
                map
            )
            llButtons.orientation = LinearLayout.HORIZONTAL
            llButtons.gravity = Gravity.CENTER_VERTICAL
            llContent.addView(llButtons)

            // Refuse button: a fixed size from getHeightPx(150f) by getHeightPx(60f), with text
            // colours and the outlined background built from raw ARGB ints through CommonUtils.
            btnRefuse = helper.createSingleLineText(mContext, Color.WHITE, layoutHelper.scaleHeight(26f),
                TextUtils.TruncateAt.END)
            btnRefuse.id = btnRefuse.hashCode()
            layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear,
                btnRefuse,
                layoutHelper.getHeightPx(150f),
                layoutHelper.getHeightPx(60f),
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue)
            btnRefuse.gravity = Gravity.CENTER
            btnRefuse.text = mContext.getString(R.string.os_invist_refues)
            btnRefuse.setTextColor(CommonUtils.createPressedColorList(-8155974, -1434219334))
            btnRefuse.background = CommonUtils.createPressedDrawableWithStroke(
                Color.WHITE, ThemeColors.colorMask, layoutHelper.scaleHeight(8f),
                layoutHelper.getHeightPx(2f),
                -8155974,
                -1434219334)
            llButtons.addView(btnRefuse)

            // The agree button has the same fixed size as refuse and uses theme colours for its
            // filled background.
            btnAgree = helper.createSingleLineText(mContext, Color.WHITE, layoutHelper.scaleHeight(26f),
                TextUtils.TruncateAt.END)
            btnAgree.id = btnAgree.hashCode()
            layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear,
                btnAgree,
                layoutHelper.getHeightPx(150f),
                layoutHelper.getHeightPx(60f),
                layoutHelper.getWidthPx(30f),
                layoutHelper.undefinedValue)
            btnAgree.gravity = Gravity.CENTER
            btnAgree.text = mContext.getString(R.string.agree_str)
            btnAgree.setTextColor(CommonUtils.createPressedColorList(Color.WHITE, ThemeColors.colorMask))
            btnAgree.background = CommonUtils.createPressedDrawable(
                ThemeColors.colorSlateLight, ThemeColors.colorSlate, layoutHelper.scaleHeight(8f)
            )
            llButtons.addView(btnAgree)

            // The status and reviewer texts share the card's lower area with llButtons;
            // onBindViewHolder never shows both groups at once.
            tvStatus = helper.createSingleLineText(mContext, -2236963, layoutHelper.scaleHeight(28f),
                null)
            tvStatus.id = tvStatus.hashCode()
            // The map now holds the earlier RIGHT_OF, BELOW and ALIGN_PARENT_RIGHT entries, plus
            // ALIGN_PARENT_END.
            map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            layoutHelper.setRelativeRules(tvStatus,
                layoutHelper.wrapContent,
                layoutHelper.wrapContent,
                layoutHelper.undefinedValue,
                layoutHelper.getHeightPx(223f),
                layoutHelper.getWidthPx(30f),
                layoutHelper.undefinedValue,
                map
            )
            llContent.addView(tvStatus)

            tvReviewer = helper.createSingleLineText(mContext, -2236963, layoutHelper.scaleHeight(28f),
                null)
            tvReviewer.id = tvStatus.hashCode()
            map[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
            layoutHelper.setRelativeRules(tvReviewer,
                layoutHelper.wrapContent,
                layoutHelper.wrapContent,
                layoutHelper.getWidthPx(30f),
                layoutHelper.getHeightPx(223f),
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue,
                map
            )
            llContent.addView(tvReviewer)
        }
    }

    /**
     * One callback serves both buttons: isAgree tells which was tapped, view is the tapped button,
     * and pos and data are the position and item from bind time.
     */
    interface OnItemActionListener{
        fun onItemAction(
            isAgree: Boolean,
            view: View,
            pos: Int,
            data: SApplyForListModel.DataBean
        )
    }
}

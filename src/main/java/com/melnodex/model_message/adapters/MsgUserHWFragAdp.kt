/*
 * Builds one row per student's homework submission for a RecyclerView. Each row shows the
 * student's avatar and name, a gray rounded card with a cover image and text, and a bottom row
 * with the submit time and a commented or not-commented badge. Every view is created in code in
 * the VH init block, and the adapter only fills those views in onBindViewHolder from the list
 * passed to setData. A row tap passes through CommonUtils.isFastClickA(500) before it reaches the
 * listener registered with setOnItemClickListener.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.model_message.R
import com.melnodex.model_message.json.JsonParser
import com.melnodex.model_message.models.ClassHWStatusListModel
import com.melnodex.model_message.models.MsgHWCListItemSubModel
import com.google.gson.reflect.TypeToken
import com.zalrabex.billing.utils.CommonUtils

class MsgUserHWFragAdp (val context: Context):RecyclerView.Adapter<MsgUserHWFragAdp.VH>() {

    /**
     * Null until setData is called, and getItemCount reports 0 while it is null. The caller's list
     * object is kept, not copied, so later changes to it reach the screen only through another
     * setData call.
     */
    private var dataList: MutableList<ClassHWStatusListModel.DataBean>? = null
    /**
     * When null, row taps are consumed without any callback.
     */
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(itemData: ClassHWStatusListModel.DataBean)
    }

    // Gson type of the submitted homework content list
    class MsgHWCListTypeToken:TypeToken<ArrayList<MsgHWCListItemSubModel>>()

    /**
     * Receives the bare root LinearLayout from onCreateViewHolder and builds the whole row tree
     * under it. The fields are the only views onBindViewHolder changes per item.
     */
    inner class VH(itemV:LinearLayout): RecyclerView.ViewHolder(itemV) {
        private val instance = ParamsUtil.getInstance()
        private val cviInstance = CreateViewUtil.getInstance()

        val timeView:AppCompatTextView
        val avatarView: ImageView
        val nameView: AppCompatTextView
        val coverView: ImageView
        val contentView:AppCompatTextView
        val noCommentLayout:LinearLayout
        val commentedLayout:LinearLayout

        init {
            // One rule map is shared by timeView, noCommentLayout and commentedLayout, and its
            // entries accumulate. timeView gets only CENTER_VERTICAL, because that is the only
            // entry present when its rules are applied, while both badge layouts also get the
            // right and end alignment.
            val pm = HashMap<Int, Int>()
            val mainView = itemV
            instance.applyDefaultLayoutParams(instance.typePlain, mainView, instance.matchParent, instance.wrapContent, instance.undefinedValue, instance.undefinedValue)
            mainView.orientation = LinearLayout.VERTICAL
            mainView.setBackgroundColor(Color.WHITE)

            val nameAreaLayout = LinearLayout(context)
            nameAreaLayout.orientation = LinearLayout.HORIZONTAL
            nameAreaLayout.gravity = Gravity.CENTER_VERTICAL
            instance.applyDefaultLayoutParams(instance.typeLinear, nameAreaLayout, instance.matchParent, instance.getHeightPx(80f), instance.getWidthPx(30f), instance.getHeightPx(30f))
            mainView.addView(nameAreaLayout)

            avatarView = ImageView(context)
            instance.applyDefaultLayoutParams(instance.typeLinear, avatarView, instance.getHeightPx(80f), instance.getHeightPx(80f), instance.undefinedValue, instance.undefinedValue)
            avatarView.scaleType = ImageView.ScaleType.FIT_CENTER
            // Round placeholder shown until onBindViewHolder loads the avatar.
            avatarView.setImageResource(R.drawable.zhanwei_yuan)
            nameAreaLayout.addView(avatarView)

            // The name is single-line and cut with an ellipsis at the end when it is too long.
            nameView = cviInstance.createSingleLineText(context, ThemeColors.colorBlue, instance.scaleHeight(34f), TextUtils.TruncateAt.END)
            instance.applyDefaultLayoutParams(instance.typeLinear, nameView, instance.matchParent, instance.wrapContent, instance.getWidthPx(20f), instance.undefinedValue)
            nameView.gravity = Gravity.CENTER_VERTICAL
            nameAreaLayout.addView(nameView)

            val contentAreaLayout = LinearLayout(context)
            contentAreaLayout.orientation = LinearLayout.HORIZONTAL
            contentAreaLayout.gravity = Gravity.CENTER_VERTICAL
            // Fixed-height card that holds the cover image on the left and the submitted text
            // beside it.
            instance.applyLayoutParams(instance.typeLinear, contentAreaLayout, instance.matchParent, instance.getHeightPx(200f), instance.getWidthPx(30f), instance.getHeightPx(26f), instance.getWidthPx(30f), instance.undefinedValue)

            // Light gray fill with corners scaled from 8, used as the card background.
            val gdContentArea = GradientDrawable()
            gdContentArea.setColor(Color.rgb(248,248,248))
            gdContentArea.cornerRadius = instance.scaleHeight(8f).toFloat()

            contentAreaLayout.background = gdContentArea
            mainView.addView(contentAreaLayout)

            coverView = ImageView(context)
            instance.applyLayoutParams(instance.typeLinear, coverView, instance.getHeightPx(160f),
                instance.getHeightPx(160f), instance.getWidthPx(20f), instance.getHeightPx(20f), instance.getWidthPx(20f), instance.getHeightPx(20f))
            coverView.scaleType = ImageView.ScaleType.FIT_CENTER
            contentAreaLayout.addView(coverView)

            contentView = cviInstance.createTextView(context, ThemeColors.colorTextGray, instance.scaleHeight(28f), null, TextUtils.TruncateAt.END)
            instance.applyLayoutParams(instance.typeLinear, contentView, instance.matchParent, instance.wrapContent, instance.undefinedValue, instance.getHeightPx(40f), instance.undefinedValue, instance.getHeightPx(40f))
            contentView.gravity = Gravity.START
            contentAreaLayout.addView(contentView)

            val timeAreaLayout = RelativeLayout(context)
            instance.applyLayoutParams(instance.typeLinear, timeAreaLayout, instance.matchParent, instance.wrapContent, instance.getWidthPx(30f), instance.getHeightPx(30f), instance.getWidthPx(30f), instance.getHeightPx(40f))
            mainView.addView(timeAreaLayout)

            // The submit time sits at the left of timeAreaLayout, centered vertically.
            timeView = cviInstance.createSingleLineText(context, Color.LTGRAY, instance.scaleHeight(24f), null)
            pm[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            instance.setRelativeRulesOnly(timeView, instance.wrapContent, instance.wrapContent, pm)
            timeAreaLayout.addView(timeView)

            noCommentLayout = LinearLayout(context)
            noCommentLayout.orientation = LinearLayout.HORIZONTAL
            noCommentLayout.gravity = Gravity.CENTER_VERTICAL
            // Both ALIGN_PARENT_RIGHT and ALIGN_PARENT_END are set, so the badge keeps to the
            // trailing edge in either layout direction.
            pm[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            pm[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            pm[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            instance.setRelativeRulesOnly(noCommentLayout, instance.wrapContent, instance.wrapContent, pm)
            timeAreaLayout.addView(noCommentLayout)

            val iconNoComment = ImageView(context)
            instance.applyDefaultLayoutParams(instance.typeLinear, iconNoComment, instance.getHeightPx(22f), instance.getHeightPx(26f), instance.undefinedValue, instance.undefinedValue)
            iconNoComment.scaleType = ImageView.ScaleType.FIT_CENTER
            iconNoComment.setImageResource(R.drawable.task)
            // SRC_ATOP tints the opaque pixels of the task icon orange to match the badge text.
            val orangePDM = PorterDuffColorFilter(ThemeColors.colorOrange, PorterDuff.Mode.SRC_ATOP)
            iconNoComment.colorFilter = orangePDM
            noCommentLayout.addView(iconNoComment)

            val noComment = cviInstance.createSingleLineText(context, ThemeColors.colorOrange, instance.scaleHeight(22f), null)
            instance.applyDefaultLayoutParams(instance.typeLinear, noComment, instance.matchParent, instance.wrapContent, instance.getWidthPx(6f), instance.undefinedValue)
            noComment.gravity = Gravity.CENTER_VERTICAL
            noComment.text = context.getString(R.string.msg_hw_no_cmt)
            noCommentLayout.addView(noComment)

            commentedLayout = LinearLayout(context)
            commentedLayout.orientation = LinearLayout.HORIZONTAL
            commentedLayout.gravity = Gravity.CENTER_VERTICAL
            // The map already holds these entries, so the commented badge gets exactly the same
            // rules and occupies the same spot as the not-commented badge. onBindViewHolder shows
            // only one of the two at a time.
            pm[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            pm[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            pm[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            instance.setRelativeRulesOnly(commentedLayout, instance.wrapContent, instance.wrapContent, pm)

            val iconCommented = ImageView(context)
            instance.applyDefaultLayoutParams(instance.typeLinear, iconCommented, instance.getHeightPx(26f), instance.getHeightPx(26f), instance.undefinedValue, instance.undefinedValue)
            iconCommented.scaleType = ImageView.ScaleType.FIT_CENTER
            iconCommented.setImageResource(R.drawable.dd_msg_yiyuedu)
            commentedLayout.addView(iconCommented)

            val commented = cviInstance.createSingleLineText(context, ThemeColors.colorOrange, instance.scaleHeight(22f), null)
            instance.applyDefaultLayoutParams(instance.typeLinear, commented, instance.matchParent, instance.wrapContent, instance.getWidthPx(10f), instance.undefinedValue)
            commented.gravity = Gravity.CENTER_VERTICAL
            commented.text = context.getString(R.string.msg_hw_cmted)
            commentedLayout.addView(commented)
            timeAreaLayout.addView(commentedLayout)

            // Both badges start hidden, and onBindViewHolder makes exactly one of them visible.
            noCommentLayout.visibility = View.GONE
            commentedLayout.visibility = View.GONE
        }
    }

    /**
     * Calls the listener only when CommonUtils.isFastClickA(500) returns false. The listener is
     * read through adp at tap time, so a listener set after binding is still used.
     */
    private fun handleItemClick(adp:MsgUserHWFragAdp, itemData: ClassHWStatusListModel.DataBean, view: View) {
        if (!CommonUtils.isFastClickA(500)) {
            adp.listener?.onItemClick(itemData)
        }
    }

    override fun getItemCount(): Int {
       return dataList?.size ?: 0
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        // With an empty or null list getItemCount is 0, so this guard only matters if a bind is
        // requested anyway.
        if (!dataList.isNullOrEmpty()) {
            val itemData = dataList!![position]
            // Defaults are reset on every bind, so missing userInfo shows an empty name and passes
            // an empty avatar URL to the image loader.
            var avatar = ""
            var userName = ""
            itemData.userInfo?.let{
                userName = it.name ?: ""
                avatar = it.headerImage ?: ""

            }
            vh.nameView.text = userName
            ImageLoader2.getInstanceLazy().loadOrPlaceholder(context, vh.avatarView, avatar)

            var submitContent = ""
            var submitTime = 0L
            // Stays 0 when homework or teacherTime is missing, which selects the not-commented
            // badge below.
            var teacherTime: Long = 0
            itemData.homework?.let{
                submitContent = it.submitContent ?: ""
                submitTime = it.submitTime ?: 0L
                teacherTime = it.teacherTime ?: 0L
            }

            // Reset on each bind so a recycled holder never keeps the previous item's cover or
            // text.
            var coverUrl = ""
            var thisContent = ""
            if (submitContent.isNotEmpty()) {
                // submitTime is multiplied by 1000 before formatting, so it is treated as seconds.
                // For example, 90 becomes 90000 ms.
                vh.timeView.text = CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm", submitTime * 1000)
                // submitContent holds a JSON array of items. Only the first item is shown, and an
                // empty or unparsable array shows the placeholder cover and no text.
                val content = JsonParser(MsgHWCListTypeToken()).parse(submitContent) as ArrayList<MsgHWCListItemSubModel>?
                if (!content.isNullOrEmpty()) {
                    val model = content[0]
                    coverUrl = model.coverUrl ?: ""
                    thisContent = model.content ?: ""
                }
            } else {
                // No submission means no time is shown, and the cover falls back to the
                // placeholder below.
                vh.timeView.text = ""
            }
            // Always called, even when coverUrl is empty, with R.drawable.zhanwei_fang as the
            // fallback. The width passed is coverView's current width, which is 0 on a holder that
            // has not been laid out yet.
            ImageLoader2.getInstanceLazy().loadWithResPlaceholder(context, vh.coverView, coverUrl, vh.coverView.width, R.drawable.zhanwei_fang)
            vh.contentView.text = thisContent

            // Any positive teacherTime shows the commented badge, and 0 or a negative value shows
            // the not-commented badge.
            if (teacherTime > 0) {
                vh.noCommentLayout.visibility = View.GONE
                vh.commentedLayout.visibility = View.VISIBLE
            } else {
                vh.noCommentLayout.visibility = View.VISIBLE
                vh.commentedLayout.visibility = View.GONE
            }

            // Replaced on every bind and captures this position's itemData, so a recycled row
            // reports the item it currently shows.
            vh.itemView.setOnClickListener {
                handleItemClick(this, itemData, it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // The parent is not used, and the root LinearLayout gets its layout params inside the VH
        // init.
        return VH(LinearLayout(context))
    }

    fun setData(list:MutableList<ClassHWStatusListModel.DataBean>?) {
        dataList = list
        // Redraws the whole list, because there is no item-level change tracking.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        // Passing null stops all row callbacks.
        this.listener = listener
    }
}

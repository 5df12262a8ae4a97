/*
 * Shows a ranked list of student star totals in a RecyclerView whose rows are built in code rather
 * than from XML. Callers replace the data with setItems or append to it with addItems.
 * onBindViewHolder reads each StuStarModel.DataBean by its position, shows a rank image for the
 * first three rows and the rank number for the rest, then fills in the name, phone, avatar and
 * score. VH creates the row views once and only lets the adapter read them. A tap on a row passes
 * that row's school id, user id, name, image and phone to the listener that is set when the tap
 * happens.
 */
package mcom.jduo.star.adp

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import mcom.jduo.R
import mcom.jduo.star.bean.StuStarModel
import java.util.ArrayList

/**
 * The activity is used as the context for every view it creates and for avatar image loading.
 */
class StarsStatisticsAdp(mContext: AppCompatActivity) :
        RecyclerView.Adapter<StarsStatisticsAdp.VH>() {

    val activity: AppCompatActivity = mContext
    /**
     * Read each time a row is tapped, not when the row is bound, so a listener set after binding
     * still gets clicks.
     */
    private var listener: OnStudentClickListener? = null
    /**
     * Null until the first setItems or addItems call; getItemCount treats null and empty the same.
     */
    private var items: MutableList<StuStarModel.DataBean>? = null
    /**
     * Keeps the caller's list itself rather than a copy, so later addItems calls append to that
     * same list.
     */
    fun setItems(list: MutableList<StuStarModel.DataBean>?) {
        items = list
        notifyDataSetChanged()
    }

    /**
     * Creates an empty list on the first append, so addItems works without a prior setItems call.
     */
    fun addItems(listData: List<StuStarModel.DataBean>) {
        if (items == null) {
            items = ArrayList<StuStarModel.DataBean>()
        }

        // Holds the index of the item that was last before the append, so the notified range
        // starts there; with 5 items and 3 new ones, lastPos is 4 and the range covers positions 4
        // through 7.
        val lastPos = items!!.size - 1
        items!!.addAll(listData)
        this.notifyItemRangeChanged(lastPos, listData.size + 1)
    }

    /**
     * Returns 0 both when no list has been set and when the list is empty.
     */
    override fun getItemCount(): Int {
        items?.let { if (!it.isEmpty()) return it.size }
        return 0
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        items?.let {
            if (!it.isEmpty()) {
                // The position is used directly as the rank, so the list is expected to come
                // already sorted by the caller.
                val item = it[position]
                // the first three ranks get an icon, the rest show their number
                when (position) {
                    0 -> {
                        holder.rankIcon.visibility = View.VISIBLE;
                        holder.rankText.visibility = View.GONE
                        holder.rankIcon.setImageResource(R.drawable.stars_statistics_ordinal1)
                    }
                    1 -> {
                        holder.rankIcon.visibility = View.VISIBLE;
                        holder.rankText.visibility = View.GONE
                        holder.rankIcon.setImageResource(R.drawable.stars_statistics_ordinal2)
                    }
                    2 -> {
                        holder.rankIcon.visibility = View.VISIBLE;
                        holder.rankText.visibility = View.GONE
                        holder.rankIcon.setImageResource(R.drawable.stars_statistics_ordinal3)
                    }
                    else -> {
                        holder.rankIcon.visibility = View.GONE;
                        holder.rankText.visibility = View.VISIBLE
                    }
                }
                // The rank text is set on every row, but it is only visible from position 3
                // onward; for example, position 3 shows "4".
                holder.rankText.text = "${position + 1}"
                // The item's own userName comes first; the nested user's name is used only when
                // this one is null or empty.
                var userName = item.userName ?: ""
                var uid = ""
                var phone = ""
                var headerImage = ""
                var phoneLabel = ""
                // uid, phone, headerImage and the avatar request are only set when item.user is
                // present; without it they stay empty and no image is loaded.
                item.user?.let {
                    uid = it.id ?: ""
                    val name = it.name ?: ""
                    // fall back to the user's name when the item has none
                    if (userName.isEmpty()) {
                        userName = name
                    }
                    phone = it.phone ?: ""
                    phoneLabel = "" + phone + ""
                    headerImage = it.headerImage ?: ""
                    // The holder's avatar view width is passed as the requested load size, and
                    // zhanwei_yuan is passed as the placeholder drawable.
                    ImageLoader2.getInstanceLazy().loadWithSize(activity, holder.avatar, headerImage, holder.avatar.width,
                            R.drawable.zhanwei_yuan)
                }
                // A missing total shows as "0".
                val score = item.starNumberTotal ?: 0
                holder.nameText.text = userName
                holder.phoneText.text = phoneLabel
                holder.scoreText.text = "$score"
                val schoolId = item.schoolId ?: ""
                // The lambda captures this row's values at bind time, so a tap reports the data
                // last bound to this holder.
                holder.itemView.setOnClickListener {
                    listener?.onStudentClick(schoolId, uid, userName, headerImage, phone)
                }
            }

        }
    }

    /**
     * viewType is ignored; every row is a new LinearLayout that VH fills with its child views.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(activity))
    }

    fun setListener(listener: OnStudentClickListener?) {
        this.listener = listener
    }

    /**
     * Children are added in order, so the row reads left to right as: rank area, avatar, name,
     * phone, score and trailing icon.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        var rankIcon: AppCompatImageView
            private set
        var rankText: AppCompatTextView
            private set
        var avatar: AppCompatImageView
            private set
        var nameText: AppCompatTextView
            private set
        var phoneText: AppCompatTextView
            private set
        var scoreText: AppCompatTextView
            private set

        init {
            val params = ParamsUtil.getLazyInstance()
            val createView = CreateViewUtil.getInstance()
            // Gives each row the full width and a fixed height from ParamsUtil; the child views
            // are centred vertically within it.
            itemV.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, params.getHeightPx(110f))
            itemV.orientation = LinearLayout.HORIZONTAL
            itemV.gravity = Gravity.CENTER_VERTICAL
            itemV.setBackgroundColor(Color.WHITE)

            // rankIcon and rankText are both placed in this RelativeLayout on top of each other;
            // onBindViewHolder keeps exactly one of them visible.
            val topWrap = RelativeLayout(activity)
            params.applyDefaultLayoutParams(params.typeLinear, topWrap, params.wrapContent, params.getHeightPx(60f),
                    params.getWidthPx(30f), params.undefinedValue)
            // The minimum width keeps the rank column the same width whether it shows the image or
            // a short number.
            topWrap.minimumWidth = params.getHeightPx(44f)
            itemV.addView(topWrap)

            rankIcon = AppCompatImageView(activity)
            // This starting image is replaced on every bind.
            rankIcon.setImageResource(R.drawable.stars_statistics_ordinal1)
            params.applyDefaultLayoutParams(params.typeRelative, rankIcon, params.getHeightPx(44f),
                    params.getHeightPx(60f), params.undefinedValue, params.undefinedValue)
            rankIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            topWrap.addView(rankIcon)

            rankText = createView.createSingleLineText(activity, 0xff9b9b9b.toInt(),
                    params.scaleHeight(34f), null)
            params.applyDefaultLayoutParams(params.typeRelative, rankText, params.getHeightPx(44f),
                    params.getHeightPx(60f), params.undefinedValue, params.undefinedValue)
            rankText.minWidth = params.getHeightPx(44f)
            rankText.gravity = Gravity.CENTER
            topWrap.addView(rankText)

            avatar = AppCompatImageView(activity)
            params.applyLayoutParams(params.typeLinear, avatar, params.getHeightPx(80f),
                    params.getHeightPx(80f), params.getWidthPx(30f), params.undefinedValue,
                    params.getWidthPx(23f), params.undefinedValue)
            avatar.scaleType = ImageView.ScaleType.FIT_CENTER
            avatar.setImageResource(R.drawable.zhanwei_yuan)
            itemV.addView(avatar)

            // The name is ellipsized at the end when it is too long to fit its wrap-content width.
            nameText = createView.createSingleLineText(activity, 0xff4a4a4a.toInt(),
                    params.scaleHeight(34f), TextUtils.TruncateAt.END)
            params.applyLayoutParams(params.typeLinear, nameText, params.wrapContent,
                    params.matchParent, params.undefinedValue, params.undefinedValue,
                    params.getWidthPx(3f), params.undefinedValue)
            nameText.gravity = Gravity.CENTER_VERTICAL
            nameText.setPadding(0, 0, 0, 0)
            nameText.setPaddingRelative(0, 0, 0, 0)
            nameText.setIncludeFontPadding(false)
            itemV.addView(nameText)

            phoneText = createView.createSingleLineText(activity, 0xff9b9ba5.toInt(),
                    params.scaleHeight(24f), TextUtils.TruncateAt.END)
            // A weight of 1 lets the phone text take whatever width is left, which pushes the
            // score and icon to the right edge.
            params.setLinearWeightParams(phoneText, params.wrapContent, params.matchParent,
                    1f)
            phoneText.gravity = Gravity.CENTER_VERTICAL
            phoneText.setPadding(0, 0, 0, 0)
            phoneText.setPaddingRelative(0, 0, 0, 0)
            phoneText.setIncludeFontPadding(false)
            itemV.addView(phoneText)

            scoreText = createView.createSingleLineText(activity, 0xff505050.toInt(),
                    params.scaleHeight(28f), TextUtils.TruncateAt.END)
            params.applyLayoutParams(params.typeLinear, scoreText, params.wrapContent,
                    params.matchParent, params.getWidthPx(6f), params.getHeightPx(1f),
                    params.undefinedValue, params.undefinedValue)
            scoreText.gravity = Gravity.CENTER_VERTICAL
            scoreText.setPadding(0, 0, 0, 0)
            scoreText.setPaddingRelative(0, 0, 0, 0)
            scoreText.setIncludeFontPadding(false)
            itemV.addView(scoreText)

            val rightIcon = AppCompatImageView(activity)
            params.applyLayoutParams(params.typeLinear, rightIcon, params.getHeightPx(44f),
                    params.getHeightPx(42f), params.getWidthPx(9f), params.undefinedValue,
                    params.getWidthPx(30f), params.undefinedValue)
            rightIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            rightIcon.setImageResource(R.drawable.stars_statistics_icon)
            itemV.addView(rightIcon)
        }
    }

    /**
     * Receives the values captured by a row's click handler, in the order schoolId, userId,
     * userName, headerImage, phone; values that are missing arrive as empty strings.
     */
    interface OnStudentClickListener {
        fun onStudentClick(schoolId: String, userId: String, userName: String, headerImage:
        String, phone: String)
    }
}

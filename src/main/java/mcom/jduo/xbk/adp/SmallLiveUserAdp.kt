/*
 * Shows a selectable list of users in a RecyclerView, where each row is built in code with a check
 * icon, a circular avatar, a name and a role label. setUsers supplies the data and triggers a full
 * rebind. The selection lives in selectedIds as user id strings, with a missing id stored as an
 * empty string. Row taps toggle membership, refuse new additions once 15 are chosen, and report
 * the tapped user to the optional listener. selectAll, clearSelection and setSelectedIds replace
 * the whole selection from outside.
 */
package mcom.jduo.xbk.adp

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valtarex.image.GlideOptions
import com.valtarex.model.ClassUserListBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R

class SmallLiveUserAdp(val activity: AppCompatActivity) :
    RecyclerView.Adapter<SmallLiveUserAdp.VH>() {

    private var listener: OnUserSelectListener? = null
    /**
     * Null or empty means no rows, and both getItemCount and onBindViewHolder check for this.
     */
    private var users: List<ClassUserListBean.DataBean.UserInfoBean>? = null
    /**
     * Callers can read this list, but only this class's methods change it. Each entry is an id, so
     * two users with null ids both map to "" and are selected or cleared together.
     */
    var selectedIds = ArrayList<String>()
        private set

    /**
     * Rebuilds the selection from scratch with one id per current user, so the 15-entry limit
     * applied to taps is not checked here. It does nothing when there are no users.
     */
    fun selectAll() {
        if (users?.isNotEmpty() == true) {
            if (selectedIds.isNotEmpty()) {
                selectedIds.clear()
            }
            for (u in users!!) {
                selectedIds.add(u.id ?: "")
            }
            notifyDataSetChanged()
        }
    }

    fun clearSelection() {
        if (selectedIds.isNotEmpty()) {
            selectedIds.clear()
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (users?.isNotEmpty() == true) users!!.size else 0

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (users?.isNotEmpty() != true) return
        val bean = users!![position]

        holder.nameView.text = bean.name ?: ""

        // A missing identityStatus defaults to 2 and a missing isClassDirector to 0, so only
        // identityStatus 1 chooses between the two staff labels. For example, identityStatus 1
        // with isClassDirector 1 gives the first label, while a null identityStatus gives the
        // student label.
        val roleText = if ((bean.identityStatus ?: 2) == 1) {
            if ((bean.isClassDirector ?: 0) == 1) "班主任" else "课程顾问"
        } else {
            "学员"
        }
        holder.identityView.text = roleText

        // Loads into the avatar over the drawable set in VH, cropping it to a circle and showing
        // the given placeholder.
        Glide.with(activity)
            .load(bean.headerImage ?: "")
            .apply(GlideOptions.circleCrop(R.drawable.zhanwei_yuan_duo))
            .into(holder.avatar)

        val id = bean.id ?: ""
        // Selection is recomputed on every bind because views are recycled, and a reused row would
        // otherwise keep the previous user's icon state.
        holder.selectIcon.isSelected = selectedIds.isNotEmpty() && selectedIds.contains(id)

        val finalId = id
        // The captured bean and id belong to this bind, and each bind replaces the listener, so a
        // recycled row always reports its current user.
        holder.itemView.setOnClickListener { v ->
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            // The icon's own selected flag decides the branch. Only this row's icon is updated, so
            // the rest of the list is not rebound.
            if (holder.selectIcon.isSelected) {
                if (selectedIds.isNotEmpty() && selectedIds.contains(finalId)) {
                    selectedIds.remove(finalId)
                    holder.selectIcon.isSelected = false
                }
            } else {
                // Adding is allowed only while fewer than 15 ids are selected. For example, with
                // 15 already chosen, a tap on an unselected row shows the limit toast and leaves
                // both the list and the icon unchanged.
                if (selectedIds.size < 15) {
                    if (!selectedIds.contains(finalId)) {
                        selectedIds.add(finalId)
                    }
                    holder.selectIcon.isSelected = true
                } else {
                    ToastUtils.show("最多只能选择15人")
                }
            }
            // Runs after every tap that passes the fast-click check, whether the user was added,
            // removed or refused by the limit.
            listener?.onSelect(bean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Passes a bare LinearLayout, and VH builds all child views and their layout params
        // itself.
        return VH(LinearLayout(activity))
    }

    fun setUsers(users: List<ClassUserListBean.DataBean.UserInfoBean>?) {
        this.users = users
        notifyDataSetChanged()
    }

    fun setListener(listener: OnUserSelectListener?) {
        this.listener = listener
    }

    /**
     * Copies the given ids into the existing list instead of keeping the caller's list. It does
     * not call notifyDataSetChanged, so rows already bound keep their icon state until they are
     * rebound.
     */
    fun setSelectedIds(list: ArrayList<String>?) {
        if (selectedIds.isNotEmpty()) selectedIds.clear()
        if (list != null && list.isNotEmpty()) selectedIds.addAll(list)
    }

    interface OnUserSelectListener {
        fun onSelect(userInfo: ClassUserListBean.DataBean.UserInfoBean)
    }

    /**
     * Lays out one row horizontally: the check icon, then the avatar, then a vertical column with
     * the name above the role. All sizes go through layoutHelper's pixel conversions.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        private val layoutHelper = ParamsUtil.getLazyInstance()
        val nameView: AppCompatTextView
        val identityView: AppCompatTextView
        val avatar: AppCompatImageView
        val selectIcon: AppCompatImageView

        init {
            val pickerDrawable = CreateViewUtil.getInstance()
            itemV.setOrientation(LinearLayout.HORIZONTAL)
            itemV.setGravity(Gravity.CENTER_VERTICAL)
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.getTypePlain(),
                itemV,
                layoutHelper.getMatchParent(),
                layoutHelper.getHeightPx(160f),
                layoutHelper.getUndefinedValue(),
                layoutHelper.getUndefinedValue()
            )
            itemV.setBackgroundColor(Color.WHITE)

            selectIcon = AppCompatImageView(activity)
            // This selector drawable switches images with the view's selected state, which the
            // bind and click code set.
            val separator = pickerDrawable.createSelectorDrawable(
                activity,
                R.drawable.quan_weixuan,
                R.drawable.yuan_yixuan
            )
            selectIcon.setImageDrawable(separator)
            selectIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.getTypeLinear(),
                selectIcon,
                layoutHelper.getHeightPx(40f),
                layoutHelper.getHeightPx(40f),
                layoutHelper.getWidthPx(30f),
                layoutHelper.getUndefinedValue()
            )
            itemV.addView(selectIcon)

            val avatarIcon = AppCompatImageView(activity)
            avatar = avatarIcon
            avatar.setImageDrawable(
                pickerDrawable.createSelectorDrawable(
                    activity,
                    R.drawable.quan_weixuan,
                    R.drawable.yuan_yixuan
                )
            )
            avatar.scaleType = ImageView.ScaleType.FIT_CENTER
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.getTypeLinear(),
                avatar,
                layoutHelper.getHeightPx(80f),
                layoutHelper.getHeightPx(80f),
                layoutHelper.getWidthPx(24f),
                layoutHelper.getUndefinedValue()
            )
            itemV.addView(avatar)

            // Stacks the name above the role label to the right of the two icons.
            val textArea = LinearLayout(activity)
            textArea.orientation = LinearLayout.VERTICAL
            textArea.gravity = Gravity.CENTER_VERTICAL
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.getTypeLinear(),
                textArea,
                layoutHelper.getMatchParent(),
                layoutHelper.getMatchParent(),
                layoutHelper.getWidthPx(24f),
                layoutHelper.getUndefinedValue()
            )
            itemV.addView(textArea)

            val nameText = pickerDrawable.createSingleLineText(
                activity,
                -0xafafb0,
                layoutHelper.scaleHeight(32f),
                null
            )
            nameView = nameText
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.getTypeLinear(),
                nameText,
                layoutHelper.getWrapContent(),
                layoutHelper.getWrapContent(),
                layoutHelper.getUndefinedValue(),
                layoutHelper.getUndefinedValue()
            )
            textArea.addView(nameView)
            identityView = pickerDrawable.createSingleLineText(
                activity,
                -0x666667,
                layoutHelper.scaleHeight(28f),
                null
            )
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.getTypeLinear(),
                identityView,
                layoutHelper.getWrapContent(),
                layoutHelper.getWrapContent(),
                layoutHelper.getUndefinedValue(),
                layoutHelper.getHeightPx(14f)
            )
            textArea.addView(identityView)
        }
    }
}

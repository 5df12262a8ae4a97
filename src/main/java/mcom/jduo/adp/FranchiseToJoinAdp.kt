/*
 * Shows a list of institutions the user can join, with one fixed-height, white, rounded card per
 * UserJoinCpInfoModel.DataBean given to setData. Each card shows the institution name at the top,
 * the nickname at the bottom left and a status line at the bottom right. The status line's text
 * and color depend on the item's status code. Tapping a card passes its bean to the
 * JoinClickListener set through setListener, with rapid taps filtered through
 * CommonUtils.isFastClickA.
 */
package mcom.jduo.adp

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.model.UserJoinCpInfoModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import java.util.HashMap

/**
 * 授权列表adp
 */
class FranchiseToJoinAdp(mContext: AppCompatActivity) : RecyclerView.Adapter<FranchiseToJoinAdp.VH>() {
    val activity: AppCompatActivity = mContext
    private var dataList: List<UserJoinCpInfoModel.DataBean>? = null
    private var listener: JoinClickListener? = null

    /**
     * A null or empty list gives zero rows.
     */
    override fun getItemCount() = if (dataList != null && dataList!!.isNotEmpty()) dataList!!.size else 0

    override fun onBindViewHolder(vh: VH, position: Int) {
        if (dataList != null && !dataList!!.isEmpty()) {
            val itemData = dataList!![position]
            vh.mechanismNameView.text = itemData.mechanismName ?: ""
            val nickName = itemData.mechanismNickName ?: ""
            vh.nickNameView.text = nickName

            val status = itemData.status
            val cpName = itemData.cpName ?: ""
            val text: String?
            when (status) {
                1 -> {
                    vh.statusView.setTextColor(-0xad5768)
                    text = "已加盟 $cpName"
                }
                3 -> {
                    vh.statusView.setTextColor(-0xe66ba)
                    text = "[ 加盟 $cpName ] 认证中"
                }
                else -> {
                    vh.statusView.setTextColor(-0x64645b)
                    text = ""
                }
            }
            vh.statusView.text = text

            // A new click listener is set on each bind and captures this position's bean, so a
            // recycled holder never reports the bean it showed before. A tap reaches the listener
            // only when isFastClickA(500) returns false, and the listener field is read at tap
            // time.
            vh.container.setOnClickListener { if (!CommonUtils.isFastClickA(500)) listener?.onJoinClick(itemData) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(RelativeLayout(activity))
    }

    /**
     * Replaces the whole list and redraws all rows; passing null clears it.
     */
    fun setData(list: List<UserJoinCpInfoModel.DataBean>?) {
        this.dataList = list
        notifyDataSetChanged()
    }

    fun setListener(listener: JoinClickListener?) {
        this.listener = listener
    }

    interface JoinClickListener {
        fun onJoinClick(itemData: UserJoinCpInfoModel.DataBean)
    }

    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        val container: RelativeLayout
        val mechanismNameView: AppCompatTextView
        val nickNameView: AppCompatTextView
        val statusView: AppCompatTextView

        init {
            val paramsUtil = ParamsUtil.getInstance()
            val createViewUtil = CreateViewUtil.getInstance()
            // itemV is only a full-width wrapper; the visible card is the inner container, which
            // has its own fixed height and side margins.
            itemV.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)

            container = RelativeLayout(activity)
            container.id = container.hashCode()
            paramsUtil.applyLayoutParams(paramsUtil.typeRelative, container, paramsUtil.matchParent,
                    paramsUtil.getHeightPx(150F), paramsUtil.getWidthPx(20F),
                    paramsUtil.undefinedValue, paramsUtil.getWidthPx(20F), paramsUtil.undefinedValue)
            itemV.addView(container)
            container.background = GradientDrawable().apply {
                cornerRadius = paramsUtil.scaleWidth(8F)
                setColor(Color.WHITE)
            }

            mechanismNameView = createViewUtil.createSingleLineText(activity, ThemeColors.colorBlue,
                    paramsUtil.scaleHeight(34F), TextUtils.TruncateAt.END)
            mechanismNameView.id = mechanismNameView.hashCode()
            paramsUtil.applyLayoutParams(paramsUtil.typeRelative, mechanismNameView, paramsUtil.matchParent,
                    paramsUtil.wrapContent, paramsUtil.getWidthPx(30F),
                    paramsUtil.getHeightPx(33F), paramsUtil.getWidthPx(30F), paramsUtil.undefinedValue)
            container.addView(mechanismNameView)

            nickNameView = createViewUtil.createSingleLineText(activity, ThemeColors.colorTextGray,
                    paramsUtil.scaleHeight(28F), TextUtils.TruncateAt.END)
            nickNameView.id = nickNameView.hashCode()
            // This rules map pins the nickname to the container's bottom edge.
            val rules = HashMap<Int, Int>()
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            paramsUtil.setRelativeRules(nickNameView, paramsUtil.wrapContent, paramsUtil.wrapContent,
                    paramsUtil.getWidthPx(30F), paramsUtil.undefinedValue,
                    paramsUtil.getWidthPx(30F), paramsUtil.getHeightPx(30F), rules)
            container.addView(nickNameView)

            statusView = createViewUtil.createSingleLineText(activity, ThemeColors.colorTextGray,
                    paramsUtil.scaleHeight(28F), TextUtils.TruncateAt.END)
            statusView.id = statusView.hashCode()
            // The same map is reused, so the status view gets the bottom rule again plus right
            // alignment, which places it at the bottom-right corner opposite the nickname.
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            // RelativeLayout.ALIGN_PARENT_END exists only from API 17, so it is added only there,
            // and older versions rely on ALIGN_PARENT_RIGHT alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            paramsUtil.setRelativeRules(statusView, paramsUtil.wrapContent, paramsUtil.wrapContent,
                    paramsUtil.getWidthPx(30F), paramsUtil.undefinedValue,
                    paramsUtil.getWidthPx(30F), paramsUtil.getHeightPx(30F), rules)
            container.addView(statusView)
        }
    }

}

/*
 * Shows franchise contracts as a vertical list of white, rounded cards, with one card for each
 * inner list of ContractInfoBean passed to setContracts. Each card's nickname header and principal
 * line come from the first bean of its group. The whole group goes to a nested
 * JoinedFranchiseListAdp, which draws one row per contract. The nested adapter's join and detail
 * clicks are forwarded to the ContractActionListener set through setListener. All views are built
 * in code and sized through ParamsUtil scaling.
 */
package mcom.jduo.adp

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.divider.RvItemDivider
import com.valtarex.model.ContractInfoBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import mcom.jduo.R

/**
 * 加盟列表adp
 */
class FranchiseListAdp(mContext: AppCompatActivity) : RecyclerView.Adapter<FranchiseListAdp.VH>() {
    val activity: AppCompatActivity = mContext
    /**
     * Each inner list is one card, and it must hold at least one bean, because onBindViewHolder
     * reads its first element for the header.
     */
    private var dataList: List<List<ContractInfoBean>>? = null
    private var listener: ContractActionListener? = null

    /**
     * A null or empty list gives zero cards; otherwise there is one card per group, so groups of 3
     * and 1 contracts give 2 cards.
     */
    override fun getItemCount(): Int = if (dataList != null && dataList!!.isNotEmpty()) dataList!!.size else 0

    override fun onBindViewHolder(vh: VH, position: Int) {
        if (dataList != null && !dataList!!.isEmpty()) {
            val list = dataList!![position]
            // The header uses only the first bean; the other beans of the group appear only as
            // rows in the nested list.
            val itemData = list[0]
            val nickName = itemData.mechanismNickName ?: ""
            vh.nickNameView.text = nickName

            val name = itemData.userName ?: ""
            var str = activity.getString(R.string.franchise_principal)
            // The text is the label resource, then the colon resource, then the name, so a null
            // userName leaves just the label and colon.
            str += activity.getString(R.string.base_colon) + name
            vh.principalView.text = str

            // Hands the whole group, first bean included, to this card's nested adapter, so a
            // group of 3 shows 3 rows under the header.
            vh.joinedAdapter.setData(list)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Every holder starts from a fresh BaseLinearLayout; VH's init gives it layout params, a
        // background and its child views.
        return VH(BaseLinearLayout(activity))
    }

    /**
     * Replaces the data and redraws every card; passing null clears the list to zero cards.
     */
    fun setContracts(contracts: List<List<ContractInfoBean>>?) {
        this.dataList = contracts
        notifyDataSetChanged()
    }

    fun setListener(listener: ContractActionListener?) {
        this.listener = listener
    }

    interface ContractActionListener {
        fun onContractClick(itemData: ContractInfoBean)
        fun onContractLongClick(itemData: ContractInfoBean)
    }

    /**
     * Builds the card tree in code, from top to bottom: a title row with the nickname, the nested
     * contract list, a separator line and the principal text, all inside one vertical container.
     */
    inner class VH(itemV: BaseLinearLayout) : RecyclerView.ViewHolder(itemV) {
        private val container: BaseLinearLayout
        val nickNameView: AppCompatTextView
        private val innerList: RecyclerView
        val joinedAdapter: JoinedFranchiseListAdp
        val principalView: AppCompatTextView

        init {
            val paramsUtil = ParamsUtil.getInstance()
            val createViewUtil = CreateViewUtil.getInstance()

            // Both left/right and start/end margins are set, so the horizontal inset applies in
            // either layout direction.
            itemV.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                leftMargin = paramsUtil.getWidthPx(30F)
                rightMargin = paramsUtil.getWidthPx(30F)
                marginStart = paramsUtil.getWidthPx(30F)
                marginEnd = paramsUtil.getWidthPx(30F)
            }
            itemV.background = GradientDrawable().apply {
                cornerRadius = paramsUtil.scaleWidth(8F)
                setColor(Color.WHITE)
            }
            itemV.orientation = LinearLayout.VERTICAL

            container = BaseLinearLayout(activity)
            container.id = container.hashCode()
            container.orientation = LinearLayout.VERTICAL
            paramsUtil.applyLayoutParams(paramsUtil.typeLinear, container, paramsUtil.matchParent,
                    paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue,
                    paramsUtil.undefinedValue, paramsUtil.getHeightPx(27F))
            itemV.addView(container)

            val titleContainer = BaseLinearLayout(activity)
            titleContainer.orientation = LinearLayout.HORIZONTAL
            titleContainer.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyLayoutParams(paramsUtil.typeLinear, titleContainer,
                    paramsUtil.matchParent,
                    paramsUtil.getHeightPx(52F), paramsUtil.getWidthPx(30F),
                    paramsUtil.getHeightPx(30F), paramsUtil.getWidthPx(30F),
                    paramsUtil.getHeightPx(18F))
            container.addView(titleContainer)

            nickNameView = createViewUtil.createSingleLineText(activity, ThemeColors.colorBlue,
                    paramsUtil.scaleHeight(34F), TextUtils.TruncateAt.END)
            nickNameView.id = nickNameView.hashCode()
            // A weight of 1 gives the nickname the remaining width of the title row.
            paramsUtil.setLinearWeightParams(nickNameView, paramsUtil.matchParent, paramsUtil.wrapContent, 1F)
            titleContainer.addView(nickNameView)

            innerList = RecyclerView(activity)
            innerList.id = innerList.hashCode()
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, innerList, paramsUtil.matchParent,
                    paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            container.addView(innerList)
            // Scrolling is disabled on both axes, so the nested list never scrolls on its own and
            // the outer RecyclerView handles all scrolling.
            innerList.layoutManager = object : LinearLayoutManager(activity) {
                override fun canScrollHorizontally(): Boolean = false
                override fun canScrollVertically(): Boolean = false
            }
            joinedAdapter = JoinedFranchiseListAdp(activity)
            innerList.adapter = joinedAdapter
            innerList.addItemDecoration(RvItemDivider(0, false,
                    false, false, true,
                    paramsUtil.getHeightPx(20F), true))

            val line = View(activity)
            line.setBackgroundColor(-0x70708)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, line, paramsUtil.matchParent,
                    paramsUtil.getHeightPx(1F), paramsUtil.undefinedValue, paramsUtil.getHeightPx(2F))
            container.addView(line)

            principalView = createViewUtil.createSingleLineText(activity, ThemeColors.colorTextGray,
                    paramsUtil.scaleHeight(28F), TextUtils.TruncateAt.END)
            principalView.id = principalView.hashCode()
            paramsUtil.applyLayoutParams(paramsUtil.typeLinear, principalView, paramsUtil.matchParent,
                    paramsUtil.wrapContent, paramsUtil.getWidthPx(30F),
                    paramsUtil.getHeightPx(18F), paramsUtil.getWidthPx(30F), paramsUtil.undefinedValue)
            container.addView(principalView)

            // The bridge is created once per holder, but it reads the outer listener field at
            // click time, so a listener set or replaced after binding still gets events. Join
            // clicks are forwarded as onContractClick, and detail clicks as onContractLongClick.
            joinedAdapter.setListener(object : JoinedFranchiseListAdp.FranchiseListener {
                override fun onJoinClick(itemData: ContractInfoBean) {
                    listener?.onContractClick(itemData)
                }

                override fun onDetailClick(itemData: ContractInfoBean) {
                    listener?.onContractLongClick(itemData)
                }
            })
        }
    }

}

/*
 * Adapter for a RecyclerView that shows one card per order, built entirely in code with no layout
 * XML. setOrders stores the list and refreshes everything. onBindViewHolder fills each card: the
 * order id, two formatted times, a status label, and a nested detail list. It shows a bottom
 * action bar only when some code in the order still has status 0 or null. Card clicks and
 * detail-image clicks both go to the single OrderListener from setListener, which is read when the
 * click happens, so a listener set after binding still receives them.
 */
package mcom.jduo.kucun.adp

import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.kucun.bean.VerifySchoolOrderModel

class RuKuSchoolOrderAdp(val mContext: AppCompatActivity) : RecyclerView.Adapter<RuKuSchoolOrderAdp.VH>() {

    /**
     * Stored as given by setOrders, not copied; null and empty are handled the same way.
     */
    private var orders: List<VerifySchoolOrderModel.DataBean>? = null
    private var itemListener: OrderListener? = null

    override fun getItemCount(): Int {
        // A null or empty list gives zero rows, so onBindViewHolder is only called when there is
        // data.
        return if (orders.isNullOrEmpty()) 0 else orders!!.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (orders.isNullOrEmpty()) {
            return
        }
        val itemData = orders!![position]

        holder.orderIdView.text = "${itemData.id ?: ""}"
        // createAt holds seconds and the formatter takes milliseconds, so it is multiplied by 1000
        // (1700000000 becomes 1700000000000). A null value becomes 0 and is formatted as the
        // epoch, not left blank.
        holder.createTimeView.text = "${CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm:ss", (itemData.createAt
            ?: 0L) * 1000)}"
        // The shown pick time is the latest courier record; with no records courierTime stays 0
        // and the epoch is shown.
        val detail = itemData.courier
        var courierTime = 0L
        if (!detail.isNullOrEmpty()) {
            if (detail.size > 1) {
                // This sorts the model's own list in place, so the order sticks after later binds.
                // Null createAt counts as 0 and sorts first, so it never beats a real time for
                // last().
                detail.sortBy { it.createAt ?: 0L }
            }
            courierTime = detail.last().createAt ?: 0
        }
        holder.pickTimeView.text = "${CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm:ss", courierTime * 1000)}"
        val wareHouseStatus = itemData.wareHouseStatus ?: ""
        val orderStatus = itemData.orderStatus ?: 0
        val statusTextColor: Int
        val statusText: String
        // The branch picks the label colour and text from orderStatus; a null status is treated as
        // 0 and falls to the else branch.
        when (orderStatus) {
            1 -> {
                statusTextColor = 0xfff19946.toInt()
                statusText = ""
            }
            2 -> {
                statusTextColor = 0xfff19946.toInt()
                statusText = ""
            }
            3 -> {
                statusTextColor = 0xfff19946.toInt()
                if (wareHouseStatus == "") {
                    // Status 3 with an empty wareHouseStatus depends on both dc and xc sub-orders
                    // having orderStatus 3. A missing map, or a missing dc or xc, counts as not
                    // all right.
                    val isAllRight = itemData.wareHouseMap?.let {
                        val dc = it.dc?.orderStatus ?: 0
                        val xc = it.xc?.orderStatus ?: 0
                        dc == 3 && xc == 3
                    } ?: false
                    statusText = if (isAllRight) "" else ""
                } else {
                    statusText = ""
                }
            }
            4 -> {
                statusTextColor = 0xff73737d.toInt()
                statusText = ""
            }
            else -> {
                statusTextColor = 0xfff19946.toInt()
                statusText = ""
            }
        }

        holder.statusView.setTextColor(statusTextColor)
        holder.statusView.text = statusText

        // Only details that have codes go into the nested list; details with no codes are left
        // out.
        val codeList = ArrayList<VerifySchoolOrderModel.DataBean.DetailBean>()
        var commitEnable = true
        if (!itemData.detail.isNullOrEmpty()) {
            for (detail in itemData.detail!!) {
                if (!detail.codeList.isNullOrEmpty()) {
                    codeList.add(detail)
                    for (code in detail.codeList!!) {
                        if ((code.status ?: 0) == 0) {
                            commitEnable = false
                            // This break leaves only the inner code loop, so later details are
                            // still added to codeList. Example: details A with codes [1, 1] and B
                            // with code [0] both appear, and commitEnable becomes false because of
                            // B.
                            break
                        }
                    }
                }
            }
        }

        holder.detailAdapter.detailList = codeList

        // The action bar is hidden only when every listed code has a status other than 0 or null,
        // and also when no detail has codes at all.
        if (commitEnable) {
            holder.bottomLayout.visibility = View.GONE
        } else {
            holder.bottomLayout.visibility = View.VISIBLE
        }

        // The listener is set again on each bind, so it captures this row's itemData.
        // isFastClickA(500) decides which clicks are dropped, and a null itemListener means the
        // click does nothing.
        holder.actionButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                itemListener?.onOrderClick(itemData)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Every row uses the same code-built card, so viewType is ignored. The LinearLayout gets
        // its size from setParams inside VH.
        return VH(LinearLayout(mContext))
    }

    fun setOrders(orders: List<VerifySchoolOrderModel.DataBean>?) {
        this.orders = orders
        // This redraws the whole list with no item diffing.
        notifyDataSetChanged()
    }

    fun setListener(itemListener: OrderListener?) {
        this.itemListener = itemListener
    }

    /**
     * Builds the card view tree once per holder. The parts are an info block with a fixed height,
     * a nested detail list, and an action bar under them.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        val orderIdView: AppCompatTextView
        val createTimeView: AppCompatTextView
        val pickTimeView: AppCompatTextView
        val statusView: AppCompatTextView
        val bottomLayout: RelativeLayout
        val actionButton: AppCompatTextView
        val detailAdapter: RKSchoolOrderDetailAdp

        init {
            val helper = ParamsUtil()
            val viewUtils = CreateViewUtil.instance
            // One rule map is shared, so the status view's rules also apply to the action button
            val rules = HashMap<Int, Int>()

            itemV.apply {
                orientation = LinearLayout.VERTICAL
                helper.setParams(helper.recyclerType(), this, helper.matchParent(), helper.wrapContent(), helper.zero(), helper.zero())
                setBackgroundColor(Color.WHITE)
            }

            val infoLayout = RelativeLayout(mContext).apply {
                // The info block's height is fixed at 200 scaled units. Its children are stacked
                // by top margin instead of relative rules: the title at 30, the create time at 94,
                // and the pick time at 142.
                helper.setParams(helper.linearType(), this, helper.matchParent(), helper.heightPx(200f))
                itemV.addView(this)
            }

            val titleLayout = RelativeLayout(mContext).apply {
                helper.setMarginParams(helper.relativeType(), this, helper.matchParent(), helper.wrapContent(),
                    helper.widthPx(30f), helper.heightPx(30f), helper.widthPx(30f))
                infoLayout.addView(this)
            }
            orderIdView = viewUtils.createEllipsizeTextView(mContext, 0xff505050.toInt(), helper.textPx(34f),
                1, TextUtils.TruncateAt.END).apply {
                // The right margin of 130 matches statusView's width of 130, so a long id is
                // ellipsized before it reaches the right-aligned status.
                helper.setLayoutMargins(helper.relativeType(), this, helper.matchParent(), helper.wrapContent(),
                    helper.zero(), helper.zero(), helper.widthPx(130f), helper.zero())
                // The text can shrink in 1px steps from the 34-unit height down to 9px to fit the
                // single line.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 9, helper.heightPx(34f), 1, TypedValue.COMPLEX_UNIT_PX)
                titleLayout.addView(this)
            }
            statusView = viewUtils.createTextView(mContext, 0xfff19946.toInt(), helper.textPx(28f), 1).apply {
                rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
                rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
                helper.setRelativeParams(this, helper.widthPx(130f), helper.wrapContent(), rules)
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 9, helper.heightPx(28f), 1, TypedValue.COMPLEX_UNIT_PX)
                titleLayout.addView(this)
            }
            createTimeView = viewUtils.createEllipsizeTextView(mContext, 0xff9b9ba5.toInt(), helper.textPx(28f), 1, TextUtils.TruncateAt.END).apply {
                helper.setMarginParams(helper.relativeType(), this, helper.matchParent(), helper.wrapContent(),
                    helper.widthPx(30f), helper.heightPx(94f), helper.widthPx(30f))
                infoLayout.addView(this)
            }
            pickTimeView = viewUtils.createTextView(mContext, 0xff9b9ba5.toInt(), helper.textPx(28f), null).apply {
                helper.setMarginParams(helper.relativeType(), this, helper.matchParent(), helper.wrapContent(),
                    helper.widthPx(30f), helper.heightPx(142f), helper.widthPx(30f))
                infoLayout.addView(this)
            }

            val bottomRecycler = RecyclerView(mContext).apply {
                helper.setParams(helper.linearType(), this, helper.matchParent(), helper.wrapContent())
                itemV.addView(this)
            }

            bottomLayout = RelativeLayout(mContext).apply {
                helper.setParams(helper.linearType(), this, helper.matchParent(), helper.heightPx(129f))
                itemV.addView(this)
            }

            // A 1-unit rule drawn across the top of the action bar.
            val line = View(mContext).apply {
                setBackgroundColor(0xfff1f1f1.toInt())
                helper.setParams(helper.relativeType(), this, helper.matchParent(), helper.heightPx(1f))
                bottomLayout.addView(this)
            }
            actionButton = viewUtils.createTextView(mContext, Color.WHITE, helper.textPx(28f), null).apply {
                gravity = Gravity.CENTER
                rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
                }
                // The button is 216×68 units and sits 31 from the top and 30 from the right. The
                // CENTER_VERTICAL rule left in the shared map also applies to it.
                helper.setRelativeMarginParams(this, helper.widthPx(216f), helper.heightPx(68f), helper.zero(),
                    helper.heightPx(31f), helper.widthPx(30f), helper.zero(), rules)
                background = CommonUtils.createPressedDrawable(
                    0xff868fbf.toInt(),
                    0xff868faa.toInt(),
                    helper.textPx(34f)
                )
                text = ""
                bottomLayout.addView(this)
            }
            // Both scroll directions are turned off, so the nested list takes no scroll gestures
            // and the outer list scrolls the whole card.
            bottomRecycler.layoutManager = object : LinearLayoutManager(mContext) {
                override fun canScrollVertically(): Boolean {
                    return false
                }

                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            detailAdapter = RKSchoolOrderDetailAdp(mContext)
            bottomRecycler.adapter = detailAdapter
            bottomRecycler.addItemDecoration(
                RvItemDividerVH(
                    0xfff1f1f1.toInt(), false, true, helper.heightPx(1f), true
                )
            )

            // Image taps in the nested list go to itemListener, read at tap time, so it may be
            // null and the tap is then ignored.
            detailAdapter.listener = object : RKSchoolOrderDetailAdp.OnDetailImageClickListener {
                override fun onImageClick(codeImageUrl: String) {
                    itemListener?.onCodeImageClick(codeImageUrl)
                }
            }
        }
    }

    /**
     * onOrderClick receives the bound order model for the tapped card, and onCodeImageClick
     * receives the URL reported by the detail adapter.
     */
    interface OrderListener {
        fun onOrderClick(itemData: VerifySchoolOrderModel.DataBean)
        fun onCodeImageClick(codeImageUrl: String)
    }
}

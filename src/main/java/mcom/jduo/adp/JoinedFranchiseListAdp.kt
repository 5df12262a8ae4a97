/*
 * Shows franchise contracts as rounded cards built in code, each with a coloured status title, a
 * location line and one action button on the right. onBindViewHolder maps the contract's status
 * code to a label suffix and a title colour. The same status code chooses between two buttons that
 * sit at the same spot: the join tag, which reports onJoinClick, and the detail button, which
 * reports onDetailClick. setData replaces the list wholesale, and clicks reach the
 * FranchiseListener given to setListener, throttled through CommonUtils.isFastClickA.
 */
package mcom.jduo.adp

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.model.ContractInfoBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R

class JoinedFranchiseListAdp(private val context: AppCompatActivity)
    : RecyclerView.Adapter<JoinedFranchiseListAdp.VH>() {
    /**
     * Stored exactly as given, and a null or empty list shows no rows.
     */
    private var items:List<ContractInfoBean>? = null
    private var listener:FranchiseListener? = null

    fun getContext() = context

    override fun getItemCount(): Int {
        return if(items?.isNotEmpty() == true){
            items!!.size
        }else{
            0
        }
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        // Returns early with no data, matching the 0 that getItemCount reports.
        val data = items?.takeIf { items?.isNotEmpty() == true }?:return
        val item = data[position]
        val cpid = item.cpId ?: ""
        // cpId picks a fixed company name for the label, and any other or missing id leaves it
        // blank, giving "[ 已加盟  ] " with two spaces.
        val company = if (cpid == "jp") {
            "云音"
        } else if (cpid == "ctjt") {
            "乐途"
        } else {
            ""
        }
        var status = "[ 已加盟 $company ] "
        // A null status becomes 0, which no branch below matches: the title keeps only its prefix,
        // stays in the default dark grey, and the join tag is shown.
        val currentState = item.status ?: 0
        var showDetailButton = false
        var titleColor = 0xFF505050.toInt()
        when (currentState) {
            //未通过
            2 -> {
                showDetailButton = false
                titleColor = 0xFFDE4D36.toInt()
                status = "${status}未通过"
            }
            // 已通过
            1 -> {
                showDetailButton = true
                titleColor = 0xFF52A898.toInt()
                status = "${status}已通过"
            }
            // 待审核
            3 -> {
                showDetailButton = true
                titleColor = 0xFFF19946.toInt()
                status = "${status}待审核"
            }
            // 转账待确认
            4 -> {
                showDetailButton = true
                titleColor = 0xFF5865CC.toInt()
                status = "${status}转账待确认"
            }
            // 已发起
            5 -> {
                showDetailButton = false
                titleColor = 0xFF5C90D5.toInt()
                status = "${status}已发起"
            }
            // 已过期
            6 -> {
                showDetailButton = true
                titleColor = 0xFF999999.toInt()
                status = "${status}已过期"
            }
        }

        vh.getTitleView().text = status
        vh.getTitleView().setTextColor(titleColor)
        // The tag and the detail button share one position, so exactly one is shown: codes 1, 3, 4
        // and 6 show the detail button, while 2, 5 and unmatched codes show the tag.
        if(showDetailButton){
            vh.getTagView().visibility = View.GONE
            vh.getDetailButton().visibility = View.VISIBLE
        }else{
            vh.getTagView().visibility = View.VISIBLE
            vh.getDetailButton().visibility = View.GONE
        }

        // Missing parts become empty strings but keep their separating spaces, so a contract with
        // all three missing shows two spaces.
        val province = item.provice ?: ""
        val city = item.city ?: ""
        val area = item.area ?: ""
        item.divisionName
        val joinType = item.joinType ?: ""   //single 单店 area 区域
        var joinStr = ""
        // Any joinType other than area or single gets no prefix, and the plain location text is
        // used.
        if(joinType == "area"){
            joinStr = "区域加盟："
        }else if(joinType == "single"){
            joinStr = "单店加盟："
        }

        var location = ""
        location = "$province $city $area"

        location = joinStr + location
        // Only the prefix is recoloured grey, because the span runs from 0 to the prefix length,
        // which is 5 characters for either prefix; the place names keep the view's own colour.
        if(joinStr.isNotEmpty()){
            vh.getStatusView().text = CommonUtils.applyColorSpan(
                location, 0xFF999999.toInt(), 0, joinStr.length)
        }else{
            vh.getStatusView().text = location
        }

        // Both handlers are reassigned on every bind so they act on this row's item, and taps that
        // isFastClickA(500) flags are ignored.
        vh.getTagView().setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                listener?.onJoinClick(item)
            }
        }

        //查看详情
        vh.getDetailButton().setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                listener?.onDetailClick(item)
            }
        }
    }

    /**
     * Every row uses the same code-built card, and viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):VH{
        return VH(BaseLinearLayout(context))
    }

    fun setData(list: List<ContractInfoBean>?){
        items = list
        notifyDataSetChanged()
    }

    fun setListener(listener:FranchiseListener){
        this.listener = listener
    }

    /**
     * Builds the card: an outer BaseLinearLayout with 30-unit side margins wraps a rounded
     * RelativeLayout of fixed 160 height that holds the title, the status line and the two
     * overlapping buttons.
     */
    inner class VH(itemV: BaseLinearLayout) : RecyclerView.ViewHolder(itemV){
        private val layoutUtil = ParamsUtil.lazyInstance
        private lateinit var container:RelativeLayout
        private lateinit var titleView:AppCompatTextView
        private lateinit var statusView:AppCompatTextView
        private lateinit var tagView:AppCompatTextView
        private lateinit var detailButton:AppCompatTextView

        init {
            val createViewUtil = CreateViewUtil.getInstance()
            val params = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            params.leftMargin = layoutUtil.getWidthPx(30f)
            params.rightMargin = layoutUtil.getWidthPx(30f)
            // Start and end margins repeat the left and right values, so the card is inset the
            // same in either layout direction.
            params.marginStart = layoutUtil.getWidthPx(30f)
            params.marginEnd = layoutUtil.getWidthPx(30f)
            itemV.layoutParams = params
            container = RelativeLayout(getContext())
            container.id = container.hashCode()
            layoutUtil.applyDefaultLayoutParams(
                layoutUtil.T_L, container, layoutUtil.MP, layoutUtil.getHeightPx(160f), layoutUtil.UV, layoutUtil.UV)
            itemV.addView(container)

            val background = GradientDrawable()
            background.cornerRadius = layoutUtil.scaleWidth(8f)
            background.setColor(0xFFF8F8F8.toInt())
            container.background = background

            titleView = createViewUtil.createTextView(getContext(), ThemeColors.colorBlue,
                layoutUtil.scaleHeight(28f), 1, TextUtils.TruncateAt.END)
            titleView.id = titleView.hashCode()
            // The title sits at top 33, and its 175-unit right margin keeps it clear of the button
            // column on the right.
            layoutUtil.applyLayoutParamsWithMargins(layoutUtil.T_R, titleView,
                layoutUtil.MP, layoutUtil.getHeightPx(42f),
                layoutUtil.getWidthPx(25f), layoutUtil.getHeightPx(33f),
                layoutUtil.getWidthPx(175f), layoutUtil.UV)
            // Lets the one-line title shrink from 28 units down to 6 px, in 1 px steps, to fit its
            // fixed 42-unit height.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleView,
                6 /*px*/, layoutUtil.getHeightPx(28f), 1/*px*/, TypedValue.COMPLEX_UNIT_PX)
            container.addView(titleView)

            statusView = createViewUtil.createTextView(getContext(), 0xFF505050.toInt(),
                layoutUtil.scaleHeight(28f), 1, TextUtils.TruncateAt.END)
            statusView.id = statusView.hashCode()
            // The status line starts at top 93, below the button, which spans 30 to 80, so it only
            // needs a 24-unit right margin.
            layoutUtil.applyLayoutParamsWithMargins(layoutUtil.T_R, statusView,
                layoutUtil.MP, layoutUtil.getHeightPx(42f),
                layoutUtil.getWidthPx(24f), layoutUtil.getHeightPx(93f),
                layoutUtil.getWidthPx(24f), layoutUtil.UV)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(statusView,
                6 /*px*/, layoutUtil.getHeightPx(28f), 1/*px*/, TypedValue.COMPLEX_UNIT_PX)
            container.addView(statusView)

            val offset = layoutUtil.getWidthPx(24f)
            tagView = createViewUtil.createTextView(context, Color.WHITE,
                layoutUtil.scaleHeight(24f), 1, TextUtils.TruncateAt.MIDDLE)
            val rules = hashMapOf(
                RelativeLayout.ALIGN_PARENT_RIGHT to RelativeLayout.TRUE,
                RelativeLayout.ALIGN_PARENT_END to RelativeLayout.TRUE)
            // A top margin of 30 with a height of 50 places the tag between 30 and 80, beside the
            // title and above the status line.
            layoutUtil.setRelativeRules(tagView, layoutUtil.WC, layoutUtil.getHeightPx(50f),
                layoutUtil.UV, layoutUtil.getHeightPx(30f), layoutUtil.getWidthPx(28f), layoutUtil.UV, rules)
            tagView.setPadding(offset, 0, offset, 0)
            tagView.setPaddingRelative(offset, 0, offset, 0)
            val tagBack = CommonUtils.createPressedDrawable(
                0xFF868FBF.toInt(),  0xF8668FAA.toInt(), layoutUtil.scaleHeight(25f))
            tagView.background = tagBack
            tagView.gravity = Gravity.CENTER
            tagView.text = context.getString(R.string.franchise_title_one)
            container.addView(tagView)

            // Uses the same size, margins and rules as the tag, so the two occupy one spot, and
            // bind shows only one of them. Its stroke drawable gives a white button outlined in
            // the text colour.
            detailButton = createViewUtil.createTextView(context, 0xFF868FBF.toInt(),
                layoutUtil.scaleHeight(24f), 1, TextUtils.TruncateAt.MIDDLE)
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            layoutUtil.setRelativeRules(detailButton, layoutUtil.WC, layoutUtil.getHeightPx(50f),
                layoutUtil.UV, layoutUtil.getHeightPx(30f), layoutUtil.getWidthPx(28f), layoutUtil.UV, rules)
            detailButton.setPadding(offset, 0, offset, 0)
            detailButton.setPaddingRelative(offset, 0, offset, 0)
            val detailBack = CommonUtils.createPressedDrawableWithStroke(
                Color.WHITE, Color.WHITE,
            layoutUtil.scaleHeight(25f), layoutUtil.getHeightPx(2f),
                0xFF868FBF.toInt(),  0xF8668FAA.toInt())
            detailButton.background = detailBack
            detailButton.gravity = Gravity.CENTER
            detailButton.text = context.getString(R.string.franchise_btn_detail)
            container.addView(detailButton)
        }

        fun getDetailButton():AppCompatTextView{
            return detailButton
        }

        fun getTagView():AppCompatTextView{
            return tagView
        }

        fun getStatusView():AppCompatTextView{
            return statusView
        }

        fun getTitleView():AppCompatTextView{
            return titleView
        }
    }


    /**
     * onJoinClick comes from the tag shown for codes 2, 5 and unmatched codes; onDetailClick comes
     * from the detail button shown for the other codes.
     */
    interface FranchiseListener{
        fun onJoinClick(item:ContractInfoBean)
        fun onDetailClick(item:ContractInfoBean)
    }
}

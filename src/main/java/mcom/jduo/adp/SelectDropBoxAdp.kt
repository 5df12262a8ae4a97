/*
 * Builds each row of a RecyclerView list of UserJoinSchoolListModel.DataBean entries in code
 * rather than from a layout file. Each row is a RelativeLayout holding a vertical text column, a
 * check image at the end and a thin bottom divider. setItems replaces the whole list and redraws
 * it. setSelectedId stores the id that each row's SchoolId is compared with when the row is bound.
 * setOnItemClickListener registers the callback that a tapped row hands its bean to. setSelectedId
 * does not refresh anything itself, so a new selection appears only on rows bound after it, for
 * example after a following setItems call.
 */
package mcom.jduo.adp

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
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
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.model.UserJoinSchoolListModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import java.util.HashMap
import mcom.jduo.R

/**
 * @package mcom.jduo.adp
 * @file SelectDropBoxAdp.kt
 * @desc 选择下拉框列表
 */
class SelectDropBoxAdp(private val context: Context) : RecyclerView.Adapter<SelectDropBoxAdp.VH>() {

    /**
     * Owned by the adapter: setItems copies the caller's elements into it with addAll, so later
     * changes to the caller's list are not seen here.
     */
    private val items: MutableList<UserJoinSchoolListModel.DataBean> = mutableListOf()
    /**
     * Starts as "0" until setSelectedId replaces it, and is read only in onBindViewHolder.
     */
    private var selectedId: String = "0"
    /**
     * Nullable, so a tap made before a listener is set is dropped.
     */
    private var listener: OnBoxItemSelectListener? = null

    interface OnBoxItemSelectListener {
        fun onItemClick(item: UserJoinSchoolListModel.DataBean)
    }

    /**
     * Lets the inner VH reach the adapter's context when it creates its child views.
     */
    fun getContext(): Context {
        return this.context
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * Builds the whole view tree once per holder in init. Binding later changes only text and
     * visibility through the getters, so views are reused across different rows.
     */
    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {

        private val params = ParamsUtil.getLazyInstance()
        //标题
        private lateinit var titleView: AppCompatTextView
        //副标题
        private lateinit var subtitleView: AppCompatTextView
        //选中标记
        private lateinit var imageView: AppCompatImageView

        /**
         * Children are added in order: text column, check image, then divider. rulesMap is created
         * once and shared by the image and the divider.
         */
        init {
            val createViewUtil = CreateViewUtil.getInstance()
            val rulesMap = HashMap<Int, Int>()

            val layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                params.getHeightPx(134f)
            )
            itemV.setLayoutParams(layoutParams)
            itemV.setGravity(Gravity.CENTER_VERTICAL)
            itemV.setBackgroundColor(Color.WHITE)

            //标题，副标题
            val mgTextL = params.getHeightPx(30f)
            // mgTextL is passed here and again for imageView, so the text column and the check
            // mark move together if it is edited.
            val linearLayout = LinearLayout(this@SelectDropBoxAdp.getContext())
            linearLayout.setOrientation(LinearLayout.VERTICAL)
            linearLayout.setGravity(Gravity.CENTER_VERTICAL)
            params.applyLayoutParams(
                params.getTypeRelative(),
                linearLayout,
                params.getMatchParent(),
                params.getMatchParent(),
                mgTextL,
                params.getUndefinedValue(),
                params.getWidthPx(75f),
                params.getUndefinedValue()
            )
            itemV.addView(linearLayout)
            //创建标题组件
            titleView = createViewUtil.createSingleLineText(
                this@SelectDropBoxAdp.getContext(),
                -11513776,
                params.scaleHeight(30f),
                TextUtils.TruncateAt.END
            )
            params.applyDefaultLayoutParams(
                params.getTypeLinear(),
                titleView,
                params.getMatchParent(),
                params.getWrapContent(),
                params.getUndefinedValue(),
                params.getUndefinedValue()
            )
            // Padding is cleared in both absolute and relative form, and font padding is turned
            // off, so the gap between the two lines comes only from the layout parameters.
            titleView.setPadding(0, 0, 0, 0)
            titleView.setPaddingRelative(0, 0, 0, 0)
            titleView.setIncludeFontPadding(false)
            linearLayout.addView(titleView)
            //创建副标题组件
            subtitleView = AppCompatTextView(this@SelectDropBoxAdp.getContext())
            subtitleView.setTextColor(-6579291)
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(22f))
            // Fixing the subtitle to one line lets the autosize below shrink long text instead of
            // wrapping it.
            subtitleView.setLines(1)
            params.applyDefaultLayoutParams(
                params.getTypeLinear(),
                subtitleView,
                params.getMatchParent(),
                params.getWrapContent(),
                params.getUndefinedValue(),
                params.getHeightPx(12f)
            )
            subtitleView.setPadding(0, 0, 0, 0)
            subtitleView.setPaddingRelative(0, 0, 0, 0)
            subtitleView.setIncludeFontPadding(false)
            // Uniform autosize runs from 9 up to getHeightPx(22f) in steps of 1. The unit is
            // COMPLEX_UNIT_PX, so all three values are pixels.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                subtitleView,
                9,
                params.getHeightPx(22f),
                1,
                TypedValue.COMPLEX_UNIT_PX
            )
            linearLayout.addView(subtitleView)

            //创建选中标记组件
            imageView = AppCompatImageView(this@SelectDropBoxAdp.getContext())
            rulesMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            rulesMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rulesMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            params.setRelativeRules(
                imageView,
                params.getHeightPx(40f),
                params.getHeightPx(40f),
                params.getUndefinedValue(),
                params.getUndefinedValue(),
                mgTextL,
                params.getUndefinedValue(),
                rulesMap
            )
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER)
            imageView.setImageResource(R.drawable.yuan_yixuan)
            itemV.addView(imageView)
            // Hidden at creation; onBindViewHolder shows it only on the row that matches
            // selectedId.
            imageView.setVisibility(View.GONE)

            //创建底线组件
            val lineView = View(this@SelectDropBoxAdp.getContext())
            //添加底边规则
            rulesMap[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            // rulesMap still holds the CENTER_VERTICAL, ALIGN_PARENT_RIGHT and ALIGN_PARENT_END
            // entries put for imageView, with ALIGN_PARENT_BOTTOM added. All four are passed for
            // the divider.
            params.setRelativeRules(
                lineView,
                params.getMatchParent(),
                params.getHeightPx(1f),
                mgTextL,
                params.getUndefinedValue(),
                params.getUndefinedValue(),
                params.getUndefinedValue(),
                rulesMap
            )
            lineView.setBackgroundColor(-921103)
            itemV.addView(lineView)
        }

        fun getImageView(): AppCompatImageView {
            return imageView
        }

        fun getSubtitleView(): AppCompatTextView {
            return subtitleView
        }

        fun getTitleView(): AppCompatTextView {
            return titleView
        }

     }

    /**
     * Suppresses the lint warning for notifyDataSetChanged, which redraws every row instead of
     * reporting finer changes.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(data:List<UserJoinSchoolListModel.DataBean>) {
        // The emptiness check only skips a clear that would do nothing. The list is always fully
        // replaced.
        if (this.items.isNotEmpty()) {
            this.items.clear()
        }
        this.items.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(d: OnBoxItemSelectListener?) {
        this.listener = d
    }

    /**
     * Does not notify the adapter, so rows already on screen keep their old check mark until they
     * are rebound.
     */
    fun setSelectedId(oldSelect: String) {
        this.selectedId = oldSelect
    }

    /**
     * Holders are recycled, so every branch must set each view's visibility and text. A branch
     * that skipped one would leave that view showing the previous row's state.
     */
    override fun onBindViewHolder(vh: VH, i: Int) {
        if (this.items.isNotEmpty()) {
            val bean = this.items[i]

            //设置标题文字
            when (bean.SchoolId) {
                "" -> {
                    //设置标题文字
                    vh.getTitleView().setText("")
                    //设置副标题文字
                    vh.getSubtitleView().setVisibility(View.GONE)
                }

                "" -> {
                    //设置标题文字
                    vh.getTitleView().setText("")
                    //设置副标题文字
                    vh.getSubtitleView().setVisibility(View.GONE)
                }

                else -> {
                    // Shown again because a recycled holder may have been hidden by an earlier
                    // branch. The subtitle joins MechanismNickName and SchoolName with a hyphen:
                    // "A" and "B" give "A-B".
                    vh.getSubtitleView().setVisibility(View.VISIBLE)
                    //设置标题文字
                    vh.getTitleView().setText("")
                    //设置副标题文字
                    vh.getSubtitleView().setText("${bean.MechanismNickName}-${bean.SchoolName}")

                }
            }
            //判断是否选中
            if( CommonUtils.isEqualOrBothEmpty(selectedId,bean.SchoolId)){
                // Shown when CommonUtils.isEqualOrBothEmpty returns true for selectedId and
                // SchoolId. Both branches set visibility so that a recycled holder never keeps a
                // stale check.
                vh.getImageView().setVisibility(View.VISIBLE)
            }else{
                vh.getImageView().setVisibility(View.GONE)
            }

            //设置每行列表点击事件：
            vh.itemView.setOnClickListener { view ->
                if (CommonUtils.isFastClickA(500)) {
                    // Taps are dropped when CommonUtils.isFastClickA(500) returns true.
                    return@setOnClickListener
                }
                // Passes the bean captured at bind time, not one read again by adapter position.
                this.listener?.onItemClick(bean)
            }
        }
    }

    /**
     * Each holder gets a new bare RelativeLayout, and VH's init sets its size and children.
     * viewType is ignored because the adapter has a single row type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectDropBoxAdp.VH {
        return VH(RelativeLayout(this@SelectDropBoxAdp.getContext()))
    }

}

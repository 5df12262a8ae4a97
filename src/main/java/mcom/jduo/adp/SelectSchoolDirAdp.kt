/*
 * Builds rows in code for a RecyclerView list of SchoolDropBoxBean.DataBean entries. Each row
 * shows a folder icon at the start, a column with a name and a creation time, and a thin bottom
 * divider. setItems replaces the list, and it accepts null or empty input as an empty list.
 * Binding treats only beans with isDir equal to 1 as directories. Those rows show their name and
 * creation time and forward taps to the listener set by setOnItemClickListener. Every other row
 * shows blank text and ignores taps.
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
import com.valtarex.model.SchoolDropBoxBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import java.util.HashMap
import mcom.jduo.R

/**
 * @package mcom.jduo.adp
 * @file SelectSchoolDirAdp.kt
 * @desc 选择目录/学校
 */
class SelectSchoolDirAdp(private val context: Context) : RecyclerView.Adapter<SelectSchoolDirAdp.VH>() {

    /**
     * Owned by the adapter and refilled by setItems. A null or empty input leaves it empty.
     */
    private val items: MutableList<SchoolDropBoxBean.DataBean> = mutableListOf()
    private var selectedId: String = "0"
    /**
     * Nullable, so a directory tap made before a listener is set is dropped.
     */
    private var listener: OnDirClickListener? = null

    interface OnDirClickListener {
        fun onItemClick(item: SchoolDropBoxBean.DataBean)
    }

    fun getContext(): Context {
        return this.context
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * Creates its icon, text column and divider once in init. Binding changes only the two text
     * views through their getters.
     */
    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {

        private val params = ParamsUtil.getLazyInstance()
        //主标题
        private lateinit var nameView: AppCompatTextView
        //创建时间
        private lateinit var createTimeView: AppCompatTextView

        init {
            val createViewUtil = CreateViewUtil.getInstance()
            val rulesMap = HashMap<Int, Int>()

            val layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                params.getHeightPx(154f)
            )
            itemV.setLayoutParams(layoutParams)
            itemV.setGravity(Gravity.CENTER_VERTICAL)
            itemV.setBackgroundColor(Color.WHITE)
            // Width-based value used as the icon's start inset and the divider's inset, and it
            // also feeds gridOffset.
            val mgTextL = params.getWidthPx(30f)

            //头像底图组件
            val iconX = params.getHeightPx(96f)
            val headV = AppCompatImageView(this@SelectSchoolDirAdp.getContext())
            rulesMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            rulesMap[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
            rulesMap[RelativeLayout.ALIGN_PARENT_START] = RelativeLayout.TRUE
            // rulesMap is shared with the divider below, so these three rules stay in it for that
            // later call.
            params.setRelativeRules(
                headV,
                iconX,
                iconX,
                mgTextL,
                params.getUndefinedValue(),
                params.getUndefinedValue(),
                params.getUndefinedValue(),
                rulesMap
            )
            headV.setScaleType(ImageView.ScaleType.FIT_CENTER)
            headV.setImageResource(R.drawable.wenjianjia)
            itemV.addView(headV)
            //名称，创建时间
            val gridOffset = mgTextL + iconX + params.getWidthPx(20f)
            val gridV = LinearLayout(this@SelectSchoolDirAdp.getContext())
            gridV.setOrientation(LinearLayout.VERTICAL)
            gridV.setGravity(Gravity.CENTER_VERTICAL)
            params.applyLayoutParams(
                params.getTypeRelative(),
                gridV,
                params.getMatchParent(),
                params.getMatchParent(),
                gridOffset,
                params.getUndefinedValue(),
                params.getWidthPx(30f),
                params.getUndefinedValue()
            )
            itemV.addView(gridV)
            //创建主标题组件
            nameView = createViewUtil.createSingleLineText(
                this@SelectSchoolDirAdp.getContext(),
                -11513776,
                params.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            params.applyDefaultLayoutParams(
                params.getTypeLinear(),
                nameView,
                params.getMatchParent(),
                params.getWrapContent(),
                params.getUndefinedValue(),
                params.getUndefinedValue()
            )
            nameView.setPadding(0, 0, 0, 0)
            nameView.setPaddingRelative(0, 0, 0, 0)
            nameView.setIncludeFontPadding(false)
            gridV.addView(nameView)
            //创建创建时间组件
            createTimeView = AppCompatTextView(this@SelectSchoolDirAdp.getContext())
            createTimeView.setTextColor(-6579291)
            createTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(22f))
            createTimeView.setLines(1)
            params.applyDefaultLayoutParams(
                params.getTypeLinear(),
                createTimeView,
                params.getMatchParent(),
                params.getWrapContent(),
                params.getUndefinedValue(),
                params.getHeightPx(12f)
            )
            createTimeView.setPadding(0, 0, 0, 0)
            createTimeView.setPaddingRelative(0, 0, 0, 0)
            createTimeView.setIncludeFontPadding(false)
            // Pixel autosize from 9 up to getHeightPx(22f) in steps of 1. With setLines(1) above,
            // long times shrink instead of wrapping.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                createTimeView,
                9,
                params.getHeightPx(22f),
                1,
                TypedValue.COMPLEX_UNIT_PX
            )
            gridV.addView(createTimeView)

            //创建底线组件
            val lineView = View(this@SelectSchoolDirAdp.getContext())
            //添加底边规则
            rulesMap[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            // rulesMap still holds CENTER_VERTICAL, ALIGN_PARENT_LEFT and ALIGN_PARENT_START from
            // headV, with ALIGN_PARENT_BOTTOM added, and all four are passed for the divider.
            params.setRelativeRules(
                lineView as View,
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

        fun getCreateTimeView(): AppCompatTextView {
            return createTimeView
        }

        fun getNameView(): AppCompatTextView {
            return nameView
        }

     }

    /**
     * notifyDataSetChanged redraws every row, and the lint warning for it is suppressed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<SchoolDropBoxBean.DataBean>?) {
        if (this.items.isNotEmpty()) {
            this.items.clear()
        }
        // The list is cleared first, so null or empty input still removes the old rows before the
        // refresh.
        if (list.isNullOrEmpty()) {
            //空列表
        } else {
            this.items.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(d: OnDirClickListener?) {
        this.listener = d
    }

    override fun onBindViewHolder(vh: VH, i: Int){
        if (this.items.isNotEmpty()) {
            val bean = this.items[i]

            // A null isDir counts as 0, so the row is treated as not a directory.
            val isDir = bean.isDir?:0
            if(isDir==1) {
                //为目录信息
                //设置目录名称
                vh.getNameView().setText(bean.name?:"")
                //设置创建时间
                vh.getCreateTimeView().setText(bean.createTime?:"")
            }else{
                // Non-directory rows are blanked rather than left as they were. Otherwise a
                // recycled holder would keep showing an earlier directory's text.
                vh.getNameView().setText("")
                //设置创建时间
                vh.getCreateTimeView().setText("")
            }

            //设置每行列表点击事件：
            vh.itemView.setOnClickListener { view ->
                //仅目录信息可点击
                if (isDir != 1 || CommonUtils.isFastClickA(500)) {
                    return@setOnClickListener
                }
                // Hands over the bean captured when the row was bound.
                this.listener?.onItemClick(bean)
            }
        }
    }

    /**
     * Each holder gets a new bare RelativeLayout that VH's init fills. viewType is ignored because
     * there is one row type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectSchoolDirAdp.VH {
        return VH(RelativeLayout(this@SelectSchoolDirAdp.getContext()))
    }

}

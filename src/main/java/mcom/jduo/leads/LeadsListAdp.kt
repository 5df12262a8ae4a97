/*
 * Binds lead rows whose views are built entirely in code by VH, and keeps multi-select state for
 * them as a list of clue ids. editMode decides at bind time whether a row shows an arrow or a
 * selection icon, and at click time whether a tap toggles the row's id in selectedIds or reports
 * the item. selectedIds and selectableCount are publicly readable but only changed here.
 * setEditMode and setItems clear the selection while appendItems keeps it, and in modes 1 and 2
 * both data methods recount selectableCount and fire onSelectionChanged. setFollowUpMode only
 * stores its flag, so the teacher line changes on rows bound after the call.
 */
package mcom.jduo.leads

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.bean.leads.AllCluesBean
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R

/*

    【功能】
        - 展示线索列表基础信息（姓名 + 状态描述），支持：
            • 普通浏览：显示▶箭头，点击时通过监听回调通知外部
            • 编辑模式：显示选中图标，可批量选择/全选（支持仅可操作项），通过监听回调通知外部
            • 跟进模式：（followUpMode=1）额外展示“跟进老师”一行

    【编辑模式（editMode）】
        - 0：普通模式（显示▶箭头，禁止选择）
        - 1：允许选择（显示选中UI）
        - 2：仅允许可选（cueStatus 为 1 的项不可选）
        - 其他值：退化为普通模式

    【跟进模式（followUpMode）】
        - 0：不显示跟进老师
        - 1：显示跟进老师行（格式：“跟进老师：xxx”）
        - NOTE: 该字段目前仅存储，绑定时使用判断是否展示

    【外部交互（接口监听：OnLeadsActionListener）】
        - onItemClicked(item)：普通模式下点击item时触发
        - onSelectionChanged()：选中状态变化时触发（点选、全选/清空、编辑模式下设置或追加列表后）

    【数据类型】 AllCluesBean.ListBean（id / studentName / statusContent / cueStatus / followTeacher 等）
*/
@SuppressLint("NotifyDataSetChanged")
class LeadsListAdp(val activity: AppCompatActivity) : RecyclerView.Adapter<LeadsListAdp.VH>() {

    // 当前数据集
    private val items = ArrayList<AllCluesBean.ListBean>()

    // 已选中的线索 id
    var selectedIds = ArrayList<String>()
        /**
         * Selection is keyed by clue Id, so rows that share an Id share one entry, and an id is
         * never added twice.
         */
        private set

    // 当前可操作数量缓存（根据 editMode & cueStatus 计算）
    var selectableCount = 0
        /**
         * Only setEditMode, setItems and appendItems update this, through recountSelectable, or
         * setEditMode zeroes it for modes other than 1 and 2. selectAll leaves it unchanged.
         */
        private set

    // 编辑模式：0 普通 / 1 允许全部 / 2 仅可选
    private var editMode = 0

    // 跟进模式：0 不显示 / 1 显示跟进老师
    private var followUpMode = 0

    // 外部监听
    private var listener: OnLeadsActionListener? = null

    interface OnLeadsActionListener {
        fun onItemClicked(item: AllCluesBean.ListBean)
        fun onSelectionChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * viewType is ignored, so every row gets the same layout, built in VH's init.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = VH(LinearLayout(activity))

    /**
     * The click listener is set again on each bind and captures this position's bean, id and
     * cueStatus. In modes 1 and 2 an unselectable mode-2 row always shows the disabled icon, even
     * if its id is in selectedIds.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        // Guards the lookup below in case a bind arrives while the list is empty.
        if (items.isEmpty()) return
        val bean = items[position]

        // ----------- 基础文字内容设置 -----------
        holder.tvName.text = bean.StudentName
        holder.tvDesc.text = bean.StatusContent

        // ----------- 跟进老师显示逻辑 -----------
        if (followUpMode == 1) {
            holder.tvTeacher.visibility = View.VISIBLE
            holder.tvTeacher.text = "\u8ddf\u8fdb\u8001\u5e08\uff1a${bean.FollowTeacher}"
        } else {
            holder.tvTeacher.visibility = View.GONE
            // The text is cleared as well as hidden so that a recycled holder does not carry over
            // an earlier row's teacher.
            holder.tvTeacher.text = ""
        }

        // ----------- 选择与状态用的临时字段 -----------
        val id = bean.Id      // 当前线索ID
        val cueStatus = bean.CueStatus   // 用来判断是否可选（仅编辑模式2下禁用 cueStatus 为 1 的项）

        // ----------- 根据模式重置 UI 基础外观（普通/选择） -----------
        when (editMode) {
            1, 2 -> {
                holder.ivIcon.visibility = View.GONE     // 启用选择模式：隐藏箭头
                holder.ivSel.visibility = View.VISIBLE   // 启用选择模式：显示选中图标控件
                if (cueStatus == 1 && editMode == 2) {
                    // 仅允许可选模式下，当前数据不可选
                    holder.ivSel.setImageResource(R.drawable.icon_bukexuan)
                }
                else if (selectedIds.contains(id)) {
                    // 已选中
                    holder.ivSel.setImageResource(R.drawable.yuan_yixuan)
                }
                else {
                    // 可选且当前未选中
                    holder.ivSel.setImageResource(R.drawable.quan_weixuan)
                }
            }

            else -> {
                holder.ivIcon.visibility = View.VISIBLE  // 普通模式：显示箭头
                holder.ivSel.visibility = View.GONE      // 普通模式：隐藏选中图标
            }
        }

        // 点击事件：
        holder.itemView.setOnClickListener {

            // editMode is read when the tap happens, but cueStatus and id come from the bind that
            // set this listener.
            when (editMode) {
                // ---------------- 编辑模式 ----------------
                1, 2 -> {       // editMode == 1 或 2 都视为可交互（2 下不可选项直接忽略）
                    // mode=2 且不可选择 → 不处理点击
                    if (editMode == 2 && cueStatus == 1)
                        return@setOnClickListener

                    // 切换选中状态（selectedIds 为唯一真值来源，UI 依赖此数据）
                    if (selectedIds.contains(id)) {
                        // Only this holder's icon is updated directly; no notify call is made, so
                        // the row is not rebound.
                        holder.ivSel.setImageResource(R.drawable.quan_weixuan)
                        selectedIds.remove(id)
                    } else {
                        holder.ivSel.setImageResource(R.drawable.yuan_yixuan)
                        selectedIds.add(id)
                    }

                    // 通知选择变化
                    listener?.onSelectionChanged()
                }

                // ---------------- 普通模式 ----------------
                else -> {
                    if (CommonUtils.isFastClickA(500))
                        return@setOnClickListener
                    listener?.onItemClicked(bean)   // 通知外部处理点击
                }
            }
        }
    }

    // ====================== 全选 / 清空 逻辑 ======================
    fun selectAll(selectAll: Boolean) {
        // With true, every id not already present is added, except cueStatus 1 rows in mode 2; in
        // any other mode, including 0, every id is added. For example, with rows A(0), B(1), C(0),
        // A already selected and mode 2, the result is [A, C]. With false, the selection is
        // cleared.
        if (items.isEmpty())
            return

        if (selectAll) {
            for (item in items) {
                //线索id
                val id = item.Id
                val cueStatus = item.CueStatus
                //已经选中的不重复添加
                if (selectedIds.contains(id))
                    continue

                if (editMode == 2) {
                    //不可选的不操作
                    if (cueStatus == 1)
                        continue
                    selectedIds.add(id)
                }
                else selectedIds.add(id)
            }
        }
        else {
            selectedIds.clear()
        }
        // A full rebind brings every visible icon in line with the new selectedIds before the
        // listener is told.
        notifyDataSetChanged()
        listener?.onSelectionChanged()         // 通知选择变化
    }

    // ====================== 列表数据管理 API ======================
    /** 设置新数据 */
    fun setItems(list: List<AllCluesBean.ListBean>?) {
        //如果之前有数据，则先清空之前数据
        if (items.isNotEmpty()) items.clear()
        // A null or empty list leaves the adapter empty.
        if (!list.isNullOrEmpty()) items.addAll(list)
        // Ids of the old rows are dropped, and in edit mode the selectable count is taken anew.
        selectedIds.clear()
        // The listener hears about the cleared selection only in modes 1 and 2; in mode 0 the list
        // is just refreshed.
        if (editMode==1 || editMode==2){
            recountSelectable()
            listener?.onSelectionChanged()
        }
        notifyDataSetChanged()
    }

    /** 追加数据 */
    fun appendItems(list: List<AllCluesBean.ListBean>?) {
        // A null or empty list changes nothing and fires no callback.
        if (list.isNullOrEmpty())
            return
        items.addAll(list)
        // The insert starts at the old size; for example, 10 rows plus 5 new ones notifies 5
        // inserted at position 10.
        notifyItemRangeInserted(items.size-list.size,list.size)
        // The existing selection is kept and only the selectable count is recomputed.
        if (editMode==1 || editMode==2){
            recountSelectable()
            listener?.onSelectionChanged()
        }
    }

    // ====================== 模式/模式变化 ======================
    /** 切换编辑模式时必须：
     *  - 重新计算可选数量 (重点：以适应当前 editMode)
     *  - 清除旧选中记录，防止跨模式脏数据
     *  - 触发 UI 重新绑定 */
    fun setEditMode(mode: Int) {
        // editMode is assigned first because recountSelectable() reads it; unlike setItems, this
        // method does not fire onSelectionChanged.
        editMode = mode
        if (mode == 2 || mode == 1)
            recountSelectable()
        else selectableCount = 0

        if (selectedIds.isNotEmpty())
            selectedIds.clear()

        notifyDataSetChanged()        // 因为UI受模式影响，所以需要全量刷新
    }

    /** 重新计算当前可选项数量（在模式切换或追加数据后调用） */
    private fun recountSelectable() {
        // Mode 2 counts distinct ids whose cueStatus is not 1, while mode 1 counts rows,
        // duplicates included. For example, rows A(0), A(0), B(1), C(2) give 2 in mode 2 (A and C)
        // and 4 in mode 1.
        if (items.isEmpty()) {
            selectableCount = 0
        } else if (editMode == 2) {
            // 模式2：cueStatus 不为 1 的不重复线索数量
            val tag = ArrayList<String>()
            items.forEach {
                val cueStatus = it.CueStatus
                val clueId = it.Id //线索id
                if (cueStatus != 1 && !tag.contains(clueId))
                    tag.add(clueId)
            }
            selectableCount = tag.size
        } else {
            // 全部可选
            selectableCount = items.size
        }
    }

    // 设置是否需要展示跟进老师
    fun setFollowUpMode(mode: Int) {
        // No notify is sent here, so rows already on screen keep their teacher line until they are
        // rebound.
        this.followUpMode = mode
    }

    fun setListener(listener: OnLeadsActionListener?) {
        this.listener = listener
    }

    // ====================== ViewHolder 内部类 ======================
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        val tvName: AppCompatTextView   //姓名
        val tvDesc: AppCompatTextView   //状态描述
        val tvTeacher: AppCompatTextView    //跟进老师
        val ivIcon: AppCompatImageView  //▶箭头
        val ivSel: AppCompatImageView   //选中图标控件

        /**
         * The row is a horizontal root holding a weighted vertical column of three text lines,
         * followed by the arrow and the selection icon; onBindViewHolder toggles which of the two
         * icons is visible.
         */
        init {
            val param = ParamsUtil.instance
            //Item根布局
            val rootLayout = itemV
            // RecyclerView.LayoutParams is used because the row's parent is the RecyclerView
            // itself.
            rootLayout.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) //根据内容自适应
            rootLayout.setBackgroundColor(Color.WHITE)
            rootLayout.orientation = LinearLayout.HORIZONTAL
            rootLayout.gravity = Gravity.CENTER_VERTICAL

            //Item内容区域布局RootView
            val itemRootLayout = LinearLayout(activity)
            itemRootLayout.orientation = LinearLayout.VERTICAL
            itemRootLayout.gravity = Gravity.START
            // Width 0 with weight 1.0 lets the text column take whatever width the icons on the
            // right leave free.
            param.setLinearWeightLayoutParams(itemRootLayout, 0, param.wrapContent, param.getWidthPx(30f), param.getHeightPx(30f), param.getWidthPx(5f), param.getHeightPx(30f), 1.0f)
            rootLayout.addView(itemRootLayout)

            //姓名
            tvName = AppCompatTextView(activity)
            param.applyDefaultLayoutParams(param.typeLinear, tvName, param.matchParent, param.wrapContent, param.undefinedValue, param.undefinedValue)
            tvName.gravity = Gravity.START
            tvName.setTextColor(-0xafafb0)
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, param.scaleHeight(32f).toFloat())
            // All three text lines are held to one line and ellipsized at the end, so long names
            // or statuses do not change the row's height.
            tvName.setLines(1)
            tvName.isSingleLine = true
            tvName.ellipsize = TextUtils.TruncateAt.END
            tvName.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            itemRootLayout.addView(tvName)

            //状态描述
            tvDesc = AppCompatTextView(activity)
            param.applyDefaultLayoutParams(param.typeLinear, tvDesc, param.matchParent, param.wrapContent, param.undefinedValue, param.getHeightPx(16f))
            tvDesc.gravity = Gravity.START
            tvDesc.setTextColor(-0x666667)
            tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, param.scaleHeight(28f).toFloat())
            tvDesc.setLines(1)
            tvDesc.isSingleLine = true
            tvDesc.ellipsize = TextUtils.TruncateAt.END
            itemRootLayout.addView(tvDesc)

            //跟进老师
            tvTeacher = AppCompatTextView(activity)
            param.applyDefaultLayoutParams(param.typeLinear, tvTeacher, param.matchParent, param.wrapContent, param.undefinedValue, param.getHeightPx(16f))
            tvTeacher.gravity = Gravity.START
            tvTeacher.setTextColor(-0x666667)
            tvTeacher.setTextSize(TypedValue.COMPLEX_UNIT_PX, param.scaleHeight(28f).toFloat())
            tvTeacher.setLines(1)
            tvTeacher.isSingleLine = true
            tvTeacher.ellipsize = TextUtils.TruncateAt.END
            itemRootLayout.addView(tvTeacher)

            //右边的图标箭头
            ivIcon = AppCompatImageView(activity)
            ivIcon.scaleType = ImageView.ScaleType.FIT_END
            param.applyMarginLayoutParams(param.typeLinear, ivIcon, param.getWidthPx(26f), param.getHeightPx(26f), param.undefinedValue, param.undefinedValue, param.getWidthPx(30f), param.undefinedValue)
            ivIcon.setImageResource(R.drawable.arrow_right)
            rootLayout.addView(ivIcon)
            ivIcon.visibility = View.VISIBLE

            //右边选中图标
            ivSel = AppCompatImageView(activity)
            ivSel.scaleType = ImageView.ScaleType.FIT_CENTER
            param.applyMarginLayoutParams(param.typeLinear, ivSel, param.getWidthPx(40f), param.getHeightPx(40f), param.undefinedValue, param.undefinedValue, param.getWidthPx(30f), param.undefinedValue)
            ivSel.setImageResource(R.drawable.quan_weixuan)
            rootLayout.addView(ivSel)
            // These starting visibilities match normal mode; onBindViewHolder sets both icons
            // again on every bind.
            ivSel.visibility = View.GONE
        }
    }
}

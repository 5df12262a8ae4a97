/*
 * A RecyclerView adapter that builds each row in code and shows one
 * NetDirListItemModel.DataListBean per row, with a thumbnail, a name, a detail line and a
 * checkbox. It also tracks a multi-selection. A long press enters selection mode and selects that
 * row. After that, taps toggle rows, and removing the last selected row leaves the mode.
 * selectedIds holds every selected _id, and selectedDirIds holds the subset whose IsDir is 1;
 * setData, selectAll, clearSelection and resetSelection rebuild or empty both lists. Mode changes
 * are reported through SelectionCallback, which only fires after setCallBack has been given a
 * non-null listener.
 */
package mcom.jduo.adp

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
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
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.views.net_dir.NetDirListItemModel
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.FileUtils
import mcom.jduo.R

class DBShareFileAdp(val context: AppCompatActivity) : RecyclerView.Adapter<DBShareFileAdp.VH>() {

    /**
     * Stays null until setData or appendData supplies a list, and getItemCount reports 0 while it
     * is null or empty.
     */
    private var dataList: MutableList<NetDirListItemModel.DataListBean>? = null

    /**
     * Public so the host can read the selection; selectedDirIds must stay a subset of selectedIds,
     * which is why every removal path checks both lists.
     */
    val selectedIds = mutableListOf<String>()
    val selectedDirIds = arrayListOf<String>()

    /**
     * Decides whether checkboxes are visible and whether a tap toggles selection or goes to
     * onItemClick.
     */
    private var selectionMode = false
    private var callback: SelectionCallback? = null

    interface SelectionCallback {
        /* 开始选择模式 */
        fun onSelectionStarted()

        /* 结束选择，包含取消所有选择项 */
        fun onSelectionCleared()

        /* 选择项发生变化 */
        fun onSelectionChanged()

        /* 已选择所有项 */
        fun onAllSelected()

        /* 普通点击 */
        fun onItemClick(item: NetDirListItemModel.DataListBean)
    }

    override fun getItemCount(): Int {
        return if (dataList.isNullOrEmpty()) 0 else dataList!!.size
    }

    /**
     * Keeps the caller's list reference and drops the whole selection, but leaves selectionMode
     * unchanged and fires no callback.
     */
    fun setData(list: MutableList<NetDirListItemModel.DataListBean>?) {
        dataList = list
        // 清空选择
        if (selectedIds.isNotEmpty())
            selectedIds.clear()
        if (selectedDirIds.isNotEmpty())
            selectedDirIds.clear()
        notifyDataSetChanged()
    }

    /**
     * With 10 rows present and 5 appended, start is 10 and rows 10 to 14 are inserted.
     * onSelectionChanged fires even though no id changed, because itemCount grew and an earlier
     * all-selected state may no longer hold.
     */
    fun appendData(listData: MutableList<NetDirListItemModel.DataListBean>) {
        if (dataList == null)
            dataList = arrayListOf()
        val start = dataList?.size!!
        dataList?.addAll(listData)
        notifyItemRangeInserted(start, listData.size)
        callback?.onSelectionChanged()
    }

    /**
     * Rebinds every row so checkbox visibility follows the new mode; the selection lists are not
     * touched.
     */
    fun setSelectionMode(inSelectionMode: Boolean) {
        selectionMode = inSelectionMode
        notifyDataSetChanged()
    }

    /**
     * Rows with a null or empty _id are skipped, so selectedIds.size can end up below itemCount.
     * This neither turns selection mode on nor fires any callback.
     */
    fun selectAll() {
        if (selectedIds.isNotEmpty())
            selectedIds.clear()
        if (selectedDirIds.isNotEmpty())
            selectedDirIds.clear()
        if (dataList != null && dataList?.isNotEmpty()!!) {
            for (item in dataList!!) {
                val sequence = item._id ?: ""
                val dir = item.IsDir
                if (sequence.isNotEmpty()) {
                    selectedIds.add(sequence)
                    if (dir == 1)
                        selectedDirIds.add(sequence)
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Unlike resetSelection, this keeps the current mode and tells the callback nothing.
     */
    fun clearSelection() {
        if (selectedIds.isNotEmpty())
            selectedIds.clear()
        if (selectedDirIds.isNotEmpty())
            selectedDirIds.clear()
        notifyDataSetChanged()
    }

    /**
     * Builds one row entirely in code: a RelativeLayout holding the thumbnail, a vertical
     * LinearLayout with the name and info lines, and a checkbox aligned to the end.
     */
    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        private val thumbView: AppCompatImageView
        val nameView: AppCompatTextView
        val infoView: AppCompatTextView
        val checkBox: AppCompatImageView
        private val uiHelper = ParamsUtil.lazyInstance
        private val viewFactory = CreateViewUtil.instance

        init {
            // Placement rules that are only used for the checkbox.
            val rules = HashMap<Int, Int>()
            itemV.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                uiHelper.getHeightPx(160f)
            )
            itemV.gravity = Gravity.CENTER_VERTICAL
            itemV.setBackgroundColor(Color.WHITE)
            // 预览图
            thumbView = AppCompatImageView(context)
            uiHelper.applyDefaultLayoutParams(
                uiHelper.typeRelative,
                thumbView,
                uiHelper.getHeightPx(100f),
                uiHelper.getHeightPx(100f),
                uiHelper.getWidthPx(30f),
                uiHelper.getHeightPx(30f)
            )
            thumbView.scaleType = ImageView.ScaleType.FIT_CENTER
            itemV.addView(thumbView)
            // 文件名
            val nameLayoutMarginTop = uiHelper.getHeightPx(100f) + uiHelper.getWidthPx(50f)
            val nameLayoutMarginRight = uiHelper.getHeightPx(40f) + uiHelper.getWidthPx(40f)
            val nameLayout = LinearLayout(context)
            nameLayout.orientation = LinearLayout.VERTICAL
            nameLayout.gravity = Gravity.CENTER_VERTICAL
            uiHelper.applyLayoutParams(
                uiHelper.typeRelative,
                nameLayout,
                uiHelper.MATCH_PARENT,
                uiHelper.MATCH_PARENT,
                nameLayoutMarginTop,
                uiHelper.UNDEFINED_VALUE,
                nameLayoutMarginRight,
                uiHelper.UNDEFINED_VALUE
            )

            itemV.addView(nameLayout)
            // filename
            nameView = viewFactory.createSingleLineText(
                context,
                0xFF505050.toInt(),
                uiHelper.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            uiHelper.applyDefaultLayoutParams(
                uiHelper.typeLinear,
                nameView,
                uiHelper.MATCH_PARENT,
                uiHelper.WRAP_CONTENT,
                uiHelper.UNDEFINED_VALUE,
                uiHelper.UNDEFINED_VALUE
            )
            // Padding is zeroed and includeFontPadding is turned off so the two text lines stack
            // without extra font spacing.
            nameView.setPadding(0, 0, 0, 0)
            nameView.setPaddingRelative(0, 0, 0, 0)
            nameView.includeFontPadding = false
            nameLayout.addView(nameView)
            // descri
            infoView =
                viewFactory.createSingleLineText(
                    context,
                    Color.LTGRAY,
                    uiHelper.scaleHeight(24f),
                    TextUtils.TruncateAt.END
                )
            uiHelper.applyDefaultLayoutParams(
                uiHelper.typeLinear,
                infoView,
                uiHelper.MATCH_PARENT,
                uiHelper.WRAP_CONTENT,
                uiHelper.UNDEFINED_VALUE,
                uiHelper.getHeightPx(20f)
            )
            infoView.setPadding(0, 0, 0, 0)
            infoView.setPaddingRelative(0, 0, 0, 0)
            infoView.includeFontPadding = false
            nameLayout.addView(infoView)

            // checkbox
            checkBox = AppCompatImageView(context)
            // ALIGN_PARENT_END is set next to ALIGN_PARENT_RIGHT so the
            // checkbox also sits at the end in right-to-left layouts.
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            uiHelper.setRelativeRules(
                checkBox,
                uiHelper.getHeightPx(40f),
                uiHelper.getHeightPx(40f),
                uiHelper.UNDEFINED_VALUE,
                uiHelper.UNDEFINED_VALUE,
                uiHelper.getWidthPx(30f),
                uiHelper.UNDEFINED_VALUE,
                rules
            )
            checkBox.scaleType = ImageView.ScaleType.FIT_CENTER
            checkBox.setImageDrawable(
                viewFactory.createSelectorDrawable(
                    context,
                    normalResId = R.drawable.quan_weixuan,
                    selectedResId = R.drawable.yuan_yixuan
                )
            )
            itemV.addView(checkBox)
            // Starts hidden; onBindViewHolder shows it only while selectionMode is on.
            checkBox.visibility = View.GONE

        }


        /**
         * Holders are recycled, so this resets the background and padding that loadThumb or
         * setFolderThumb may have left. The relative-padding call is guarded for API 17 and above.
         */
        fun setThumbResource(res: Int) {
            thumbView.setBackgroundColor(Color.TRANSPARENT)
            val padding = uiHelper.getHeightPx(0f).toInt()
            thumbView.setPadding(padding, padding, padding, padding)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                thumbView.setPaddingRelative(padding, padding, padding, padding)
            }
            thumbView.setImageResource(res)
        }

        /**
         * Uses a 13-unit inset around the folder icon, and the relative padding is set without a
         * version check.
         */
        fun setFolderThumb() {
            thumbView.setBackgroundColor(Color.TRANSPARENT)
            val padding = uiHelper.getHeightPx(13f).toInt()
            thumbView.setPadding(padding, padding, padding, padding)
            thumbView.setPaddingRelative(padding, padding, padding, padding)
            thumbView.setImageResource(R.drawable.ic_thumb_wenjianjia)
        }

        /**
         * 加载图片
         */
        fun loadThumb(path: String) {
            // Draws a filled, 1-unit-bordered, rounded background, then sets a 1-unit padding so
            // the border stays visible around the loaded image.
            val bgDrawable = GradientDrawable()
            bgDrawable.setColor(-921103)
            bgDrawable.setStroke(uiHelper.getHeightPx(1f).toInt(), -2565928)
            bgDrawable.cornerRadius = uiHelper.scaleHeight(2f)
            thumbView.setBackground(bgDrawable)
            val padding = uiHelper.getHeightPx(1f).toInt()
            thumbView.setPadding(padding, padding, padding, padding)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                thumbView.setPaddingRelative(padding, padding, padding, padding)
            }
            val placeHolder =
                uiHelper.getHeightPx(99f).toInt()
            val DUOBAO_THUMBNAIL_ICO = R.drawable.ic_thumb_png
            // The error image depends only on whether ".png" appears anywhere in the path, with
            // case-sensitive matching.
            val custom = if (path.contains(".png"))
                R.drawable.ic_thumb_jpeg
            else
                DUOBAO_THUMBNAIL_ICO
            ImageLoader2.instanceLazy.loadWithResPlaceholder(
                context,
                thumbView,
                url = path,
                size = placeHolder,
                errResId = custom
            )
        }
    }


    /**
     * Passing null detaches the listener; every call site uses ?. so events are then silently
     * dropped.
     */
    fun setCallBack(callback: SelectionCallback?) {
        this@DBShareFileAdp.callback = callback
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // There is only one row type, and each holder gets a fresh RelativeLayout that VH fills
        // in.
        return VH(RelativeLayout(context))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val v = holder
        if (dataList.isNullOrEmpty())
            return
        val inSection = dataList!![position]
        val isDir = inSection.IsDir
        // A null _id becomes "", which the isNotEmpty check below keeps from ever showing as
        // checked.
        val sequence = inSection._id ?: ""
        val name = inSection.Name
        v.nameView.setText(name)
        val fileSize = inSection.FileSize
        val createAt = inSection.CreateAt
        val fileType =
            inSection.FileType
        val uri = inSection.Url
        // The default detail text is the formatted size, a space, then CreateAt. Type 7 replaces
        // it with CreateAt alone, and unmatched types blank it.
        var desVal = FileUtils.formatFileSize(fileSize) + " " + createAt


        // Every branch sets the thumbnail again, because a recycled holder still carries the
        // previous row's image, background and padding.
        when (fileType) {
            2 -> {
                v.loadThumb(uri)
            }
            1 -> {
                v.setThumbResource(R.drawable.ic_thumb_mp4)
            }
            5 -> {
                v.setThumbResource(R.drawable.ic_thumb_musiz_zip)
            }
            8 -> {
                v.setThumbResource(R.drawable.ic_thumb_jiezou)
            }
            6 -> {
                v.setThumbResource(R.drawable.ic_thumb_pdf)
            }
            3 -> {
                v.setThumbResource(R.drawable.ic_thumb_mp3)
            }
            4 -> {
                v.setThumbResource(R.drawable.ic_thumb_ftp_zip)
            }
            7 -> {
                v.setFolderThumb()
                desVal = createAt
            }
            else -> {
                v.setThumbResource(R.drawable.zhanwei_fang)
                desVal = ""
            }
        }




        v.infoView.setText(desVal)

        // 选择模式
        if (selectionMode) {
            v.checkBox.visibility = View.VISIBLE
            // A row shows as checked only when it has a non-empty id that is present in
            // selectedIds.
            v.checkBox.isSelected = sequence.isNotEmpty() && !selectedIds.isNullOrEmpty() &&
                    selectedIds.contains(sequence)
        } else {
            v.checkBox.visibility = View.GONE
        }

        // 点击事件
        v.itemView.setOnClickListener {
            onItemClicked(sequence, v, isDir, inSection, it)
        }

        // 长按事件
        v.itemView.setOnLongClickListener {
            onItemLongClicked(sequence, isDir, it)
        }
    }

    /**
     * 条目点击事件
     */
    private fun onItemClicked(
        sequence: String,
        v: VH,
        isDir: Int,
        inSection: NetDirListItemModel.DataListBean,
        it: View
    ) {
        // When isFastClickA(500) returns true the tap is dropped before any selection change.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        if (selectionMode) {
            // In selection mode a tap toggles membership. Only this holder's checkbox is updated
            // directly, with no notify call.
            if (selectedIds.contains(sequence)) {
                // 取消选择
                selectedIds.remove(sequence)
                v.checkBox.isSelected = false
                // Keeps selectedDirIds a subset when the row is deselected.
                if (!selectedDirIds.isNullOrEmpty() && selectedDirIds.contains(sequence)) {
                    selectedDirIds.remove(sequence)
                }
                // 回调变化
                callback?.onSelectionChanged()
                // 如果没有选择项了，退出选择模式
                if (selectedIds.isEmpty()) {
                    callback?.onSelectionCleared()
                    setSelectionMode(false)
                }
            } else {
                // Adding fires no onSelectionChanged. Only reaching the item count does: with 5
                // rows and 4 selected, tapping the fifth makes the size 5, which equals 5, so
                // onAllSelected fires.
                selectedIds.add(sequence)
                v.checkBox.isSelected = true
                // 目录时，记录下目录ID
                if (isDir == 1 && !selectedDirIds.contains(sequence)) {
                    selectedDirIds.add(sequence)
                }

                // 当全部选择完时回调：
                if (selectedIds.size == itemCount) {
                    callback?.onAllSelected()
                }
            }
        } else {
            callback?.onItemClick(inSection)
        }
    }

    /**
     * 开始选择
     */
    private fun onItemLongClicked(
        sequence: String,
        isDir: Int,
        it: View
    ): Boolean {
        // A long press while already selecting clears both lists and exits the mode, since
        // setSelectionMode(!selectionMode) passes false here.
        if (selectionMode) {
            if (!selectedIds.isNullOrEmpty()) {
                selectedIds.clear()
            }
            if (!selectedDirIds.isNullOrEmpty())
                selectedDirIds.clear()
            callback?.onSelectionCleared()
            setSelectionMode(!selectionMode)
        } else {
            // Otherwise the pressed row becomes the first selection, and setSelectionMode(true)
            // rebinds so every checkbox appears with this one checked.
            if (!selectedIds.contains(sequence)) {
                selectedIds.add(sequence)
            }
            // 目录时，记录下目录ID
            if (isDir == 1 && !selectedDirIds.contains(sequence)) {
                selectedDirIds.add(sequence)
            }
            callback?.onSelectionStarted()
            setSelectionMode(true)
        }
        // Returning true consumes the long press, so no click is delivered for the same gesture.
        return true
    }

    /**
     * Does the same clearing as clearSelection, but also notifies onSelectionCleared and leaves
     * selection mode.
     */
    fun resetSelection() {
        if (!selectedIds.isNullOrEmpty()) {
            selectedIds.clear()
        }
        if (!selectedDirIds.isNullOrEmpty())
            selectedDirIds.clear()
        callback?.onSelectionCleared()
        setSelectionMode(false)
    }
}

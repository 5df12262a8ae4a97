/*
 * Shows the entries of a network directory as RecyclerView rows, building every row's view tree in
 * code and switching which controls appear from a set of mode flags. The adapter owns the item
 * list and two parallel selection lists, selectedItems and selectedIds. onBindViewHolder reads
 * shareMode, then downloadMode, then selectionMode and interactive, in that priority, to choose
 * the right-hand controls, and it attaches click listeners that capture the bound item. Clicks
 * leave through eventListener, downloadListener, checkListener or itemCallback as integer action
 * codes. Every method that changes items or selection calls updateSelectAllState before notifying,
 * so listeners learn whether all rows are now selected.
 */
package com.valtarex.views.net_dir

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.FileUtils
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout
import java.util.Locale

/**
 * Several methods refresh the whole list with notifyDataSetChanged instead of ranged
 * notifications, so the lint warning is silenced for the class.
 */
@SuppressLint("NotifyDataSetChanged")
class NetDirListAdapter(private val context: Context) :
    RecyclerView.Adapter<NetDirListAdapter.VH>() {

    /**
     * Controls whether the share (moreLayout) and favorite (topLabel) clicks do anything, and
     * whether the icon container shows in normal mode; enableInteraction is the only shown method
     * that sets it.
     */
    private var interactive = false
    /**
     * Read only in the interactive, non-selection branch of normal mode, where it hides the whole
     * icon container on every row.
     */
    var hideDownloadIcon = false

    /**
     * When true it outranks download and selection mode in both binding and clicks, and only
     * folder rows show a check mark, driven by selectedId.
     */
    var shareMode = false
        private set
    /**
     * Second in priority after shareMode; setDownloadListener turns it on, and rows then show
     * download, progress or finished controls taken from each item's loadStatus.
     */
    private var downloadMode = false

    private var downloadListener: DownloadListener? = null

    /**
     * When true, tapping a folder row outside selection mode also reports onItemClicked, in
     * addition to the action 4 event sent to eventListener.
     */
    private var selectCallbackEnabled = false
    private var eventListener: NetDirCallback? = null
    private var checkListener: NetDirCallback? = null
    /**
     * Matched case-insensitively against each name during binding; its first occurrence is
     * coloured. An empty keyword turns highlighting off.
     */
    private var keyword = ""
    /**
     * Used only when viewMode is 1: a value of 1 shows both topLabel and statusRow for synced
     * files, and any other value shows statusRow alone.
     */
    private var syncMode = 1

    private var itemCallback: ItemCallback? = null
    /**
     * 1 hides the file controls, shows sync details and makes long presses do nothing; 0 clears
     * the status text; any other value shows source or share information.
     */
    private var viewMode = 0
    private var selectionMode = false
    /**
     * Id of the single folder picked in share mode; an empty string means no folder is picked, and
     * picking another folder replaces it.
     */
    private var selectedId = ""
    /**
     * Every pixel size in this adapter and its holders is computed through this instance.
     */
    var sizer: ParamsUtil = ParamsUtil.getLazyInstance()
        private set
    /**
     * Kept in step with selectedIds by toggleItemSelection, selectAll and clearSelection; it holds
     * the item objects that listeners receive, while membership checks use selectedIds.
     */
    val selectedItems: MutableList<NetDirListItemModel.DataListBean> = ArrayList()
    private val selectedIds: MutableList<String> = ArrayList()
    /**
     * Backing list for every position the RecyclerView asks about; getItemCount returns its size.
     */
    private val items: MutableList<NetDirListItemModel.DataListBean> = ArrayList()
    /**
     * Relative-layout rule map handed to sizer.setRelativeRules; it is an adapter field, so every
     * holder this adapter builds shares it, and each view's rules are put into it just before the
     * call that applies them.
     */
    private val viewIds: HashMap<Int, Int> = HashMap()

    /**
     * A null listener still switches on download mode, because the flag is set whatever is passed.
     */
    fun setDownloadListener(downloadListener: DownloadListener?) {
        downloadMode = true
        this.downloadListener = downloadListener
    }

    /**
     * Entering selection mode starts from an empty selection; leaving it keeps the lists but hides
     * the checks. updateSelectAllState reports only while the mode is on, and the ranged notify
     * rebinds every row so the check images appear or disappear.
     */
    fun setSelectionMode(updateOperationState: Boolean) {
        selectionMode = updateOperationState
        if (updateOperationState) {
            selectedItems.clear()
            selectedIds.clear()
        }
        updateSelectAllState()
        notifyItemRangeChanged(0, itemCount)
    }

    fun setViewMode(mode: Int) {
        viewMode = mode
    }

    fun setSyncMode(mode: Int) {
        syncMode = mode
    }

    /**
     * Sends action 11 with the row position as a string, e.g. position 3 becomes "3"; nothing
     * happens until enableInteraction has been called.
     */
    private fun handleShareClick(position: Int, item: NetDirListItemModel.DataListBean, it: View) {

        if (!interactive) {
            return
        }
        eventListener?.onAction(11, "" + position, item)
    }

    private fun handleFavoriteClick(
        item: NetDirListItemModel.DataListBean,
        it: View
    ) {
        // A repeat tap within 500 ms is dropped before the interactive check, so a double tap
        // sends action 14 only once.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        if (!interactive) {
            return
        }
        eventListener?.onAction(14, "公共网盘文件收藏至校区网盘", item)
    }

    /**
     * Handles a tap on the whole row, in priority order share, download, selection, normal. In
     * download mode file type 7 is sent as action 4, types 2, 3 and 6 go to onDownload with their
     * own type as the code, and any other type does nothing. For example a file of type 3 leads to
     * onDownload(3, "", item).
     */
    private fun handleItemClick(
        v: VH,
        fileType: Int,
        item: NetDirListItemModel.DataListBean,
        isDir: Int,
        index: Int,
        it: View
    ) {
        if (shareMode) {
            if (fileType == 7) {
                eventListener?.onAction(4, "", item)
            }
        } else {
            if (downloadMode) {
                if (fileType == 7) {
                    eventListener?.onAction(4, "", item)
                } else if (fileType == 2) {
                    downloadListener?.onDownload(2, "", item)
                } else if (fileType == 3) {
                    downloadListener?.onDownload(3, "", item)
                } else if (fileType == 6) {
                    downloadListener?.onDownload(6, "", item)
                }
            } else {
                if (selectionMode) {
                    Logger.debug("")
                    // If this row is checked and is the only selected one, the toggle below will
                    // empty the selection, so onSelectionEmptied is raised first; isSelected
                    // mirrors the state that VH.setChecked last set.
                    if (v.checkImage.isSelected && selectedIds.size == 1) {
                        itemCallback?.onSelectionEmptied()
                    }
                    toggleItemSelection(item, v)
                } else {
                    // Folders are opened through action 4 on eventListener; files go straight to
                    // itemCallback with the position captured at bind time.
                    if (isDir == 1) {
                        eventListener?.onAction(4, "", item)
                        if (selectCallbackEnabled) {
                            itemCallback?.onItemClicked(index, item)
                        }
                    } else {
                        itemCallback?.onItemClicked(index, item)
                    }
                }
            }
        }
    }

    /**
     * Returns true in every case so the long press is consumed and no click follows it; in
     * viewMode 1 the press is swallowed without reaching itemCallback.
     */
    private fun handleItemLongClick(
        v: VH,
        position: Int,
        item: NetDirListItemModel.DataListBean,
        it: View,
    ): Boolean {
        if (viewMode == 1) {
            return true
        }
        itemCallback?.onItemLongClicked(v, position, item)
        return true
    }

    fun setSelectCallbackEnabled(isSelect: Boolean) {
        selectCallbackEnabled = isSelect
    }

    fun setKeyword(keyWorlds: String) {
        keyword = keyWorlds
    }


    fun setItemCallback(
        itemCall: ItemCallback?
    ) {
        itemCallback = itemCall
    }

    /**
     * Text sizes are passed as raw pixels (COMPLEX_UNIT_PX) because callers already scaled them
     * through sizer; the view is limited to one line, and ellipsis applies only when truncate is
     * not null.
     */
    private fun buildTextView(
        context: Context,
        colorValue: Int,
        textSize: Float,
        truncate: TextUtils.TruncateAt?
    ): AppCompatTextView {
        val textView = AppCompatTextView(context)
        textView.setTextColor(colorValue)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        textView.setMaxLines(1)
        textView.setSingleLine()
        if (truncate != null) {
            textView.setEllipsize(truncate)
        }
        return textView
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VH {
        // viewType is ignored: every row uses the same layout, which VH builds entirely in its
        // init block.
        return VH(RelativeLayout(context))
    }

    /**
     * For each id, only the first item whose _id matches is removed, and ids with no match are
     * skipped. The break right after remove stops the for-each before its iterator advances over
     * the changed list. For example, items A, B, C with ids [B, X] leave A, C.
     */
    fun removeItemsById(ids: List<String?>?) {
        if (itemCount <= 0) {
            return
        }
        if (ids == null || ids.isEmpty()) {
            return
        }
        for (id in ids) {
            for (item in items) {
                if (CommonUtils.isEqualOrBothEmpty(id, item._id)) {
                    items.remove(item)
                    break
                }
            }
        }
        updateSelectAllState()
        notifyDataSetChanged()
    }

    /**
     * The row is found by _id, and the same item must also be in the list by equals; only then is
     * the stored entry renamed and its single row rebound.
     */
    fun updateItemName(item: NetDirListItemModel.DataListBean?, str: String?) {
        val position = findItemPosition(item!!._id)
        if (position == -1) {
            return
        }
        if (!items.contains(item)) {
            return
        }
        val targetItem = items[position]
        targetItem.Name = str!!
        updateSelectAllState()
        notifyItemRangeChanged(position, 1)
    }

    /**
     * Replaces the whole content; a null list leaves the adapter empty. The selection lists are
     * not changed here.
     */
    fun setItems(newItems: List<NetDirListItemModel.DataListBean>?) {
        if (!items.isEmpty()) {
            items.clear()
        }
        if (newItems != null) {
            items.addAll(newItems)
        }
        updateSelectAllState()
        notifyDataSetChanged()
    }

    // Load status: 0 idle, 1 finished, 2 downloading, -3 paused
    fun updateLoadState(holder: VH, status: Int, progress: Int, itemData: Int) {
        Logger.debug("" + progress + "statas" + status + "" + itemData)
        // Updates the visible holder at once: status 0 shows the download button, 1 shows the
        // finished marker, -3 shows progress with the centre icon, and any other value, such as 2,
        // shows progress without it.
        when (status) {
            0 -> {
                holder.downloadLayout.setVisibility(View.VISIBLE)
                holder.checkLayout.setVisibility(View.GONE)
                holder.loadLayout.setVisibility(View.GONE)
            }

            1 -> {
                holder.checkLayout.setVisibility(View.VISIBLE)
                holder.loadLayout.setVisibility(View.GONE)
                holder.downloadLayout.setVisibility(View.GONE)
            }

            -3 -> {
                holder.downloadLayout.setVisibility(View.GONE)
                holder.checkLayout.setVisibility(View.GONE)
                holder.loadLayout.setVisibility(View.VISIBLE)
                holder.loadLayout.setCenterIv(true)
                holder.loadLayout.setProgress(progress)
            }

            else -> {
                holder.downloadLayout.setVisibility(View.GONE)
                holder.checkLayout.setVisibility(View.GONE)
                holder.loadLayout.setVisibility(View.VISIBLE)
                holder.loadLayout.setCenterIv(false)
                holder.loadLayout.setProgress(progress)
            }
        }
        // Stores the state on the item so that a later rebind through onBindViewHolder redraws the
        // same layout; an index at or past the end of the list only updates the views.
        if (itemData < itemCount) {
            items[itemData].loadStatus = status
            items[itemData].curProgress = progress
        }
    }

    /**
     * No method shown sets the flag back to false, so interaction stays on for the adapter's
     * lifetime.
     */
    fun enableInteraction() {
        interactive = true
    }

    /**
     * Removes the item when its id is already selected, dropping the first selectedItems entry
     * with that id, and otherwise appends it to both lists. It then reports action 1 with the new
     * count, e.g. selecting the third of three items sends 3 and then action 12 with true. Only
     * the given holder's check changes; other rows are not rebound.
     */
    fun toggleItemSelection(
        item: NetDirListItemModel.DataListBean,
        holder: VH
    ) {
        if (selectedIds.contains(item._id)) {
            for (oldItem in selectedItems) {
                if (CommonUtils.isEqualOrBothEmpty(item._id, oldItem._id)) {
                    selectedItems.remove(oldItem)
                    break
                }
            }
            selectedIds.remove(item._id)
            holder.setChecked(false)
        } else {
            selectedItems.add(item)
            selectedIds.add(item._id)
            holder.setChecked(true)
        }
        eventListener?.onAction(
            1,
            "",
            selectedItems.size
        )
        updateSelectAllState()
    }

    /**
     * Rebuilds both selection lists in item order, so they match items exactly; an empty adapter
     * returns early and no notification is sent.
     */
    fun selectAll() {
        if (itemCount <= 0) {
            return
        }
        selectedIds.clear()
        selectedItems.clear()
        for (item in items) {
            selectedItems.add(item)
            selectedIds.add(item._id)
        }
        updateSelectAllState()
        notifyDataSetChanged()
    }

    /**
     * Empty adapters return early; otherwise both lists are emptied and every row is rebound so no
     * check remains.
     */
    fun clearSelection() {
        if (itemCount <= 0) {
            return
        }
        selectedIds.clear()
        selectedItems.clear()
        updateSelectAllState()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Only the new range is announced, e.g. appending 10 to 20 items calls
     * notifyItemRangeInserted(20, 10), so the existing rows are not rebound.
     */
    fun appendItems(newItems: List<NetDirListItemModel.DataListBean>?) {
        if (newItems == null || newItems.isEmpty()) {
            return
        }
        val previousSize = items.size
        val delta = newItems.size
        items.addAll(newItems)
        updateSelectAllState()
        notifyItemRangeInserted(previousSize, delta)
    }

    /**
     * Returns the index of the first item whose _id matches, or -1. On each miss, index moves to i
     * + 1, and a miss on the last element returns -1. Example: ids [a, b, c] with "b" gives index
     * 1 at i = 1; "z" reaches i = 2 with 3 >= 3 and returns -1. Unlike findItemPosition, an empty
     * id is rejected before any comparison.
     */
    fun indexOfItemId(id: String?): Int {
        if (TextUtils.isEmpty(id)) {
            return -1
        }
        if (itemCount <= 0) {
            return -1
        }
        var index = 0
        for (i in 0 until items.size) {
            if (CommonUtils.isEqualOrBothEmpty(id, items[i]._id)) {
                index = i
                break
            } else {
                if (i + 1 >= items.size) {
                    return -1
                }
                index = i + 1
            }
        }
        return index
    }

    /**
     * Linear scan that stops at the first match; -1 when the list is empty or nothing matches. The
     * id, empty or not, is passed straight to isEqualOrBothEmpty.
     */
    fun findItemPosition(itemId: String?): Int {
        if (itemCount <= 0) {
            return -1
        }
        var matchIndex = -1
        for (i in items.indices) {
            if (CommonUtils.isEqualOrBothEmpty(itemId, items[i]._id)) {
                matchIndex = i
                break
            }
        }
        return matchIndex
    }

    fun setEventListener(listener: NetDirCallback?) {
        eventListener = listener
    }

    /**
     * Holders are recycled, so topLabel and statusRow are hidden first and each branch below sets
     * the visibility it needs. The listeners attached at the end are replaced on every bind and
     * capture this bind's item, position, isDir and fileType.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        if (items.isEmpty()) {
            return
        }
        val item = items[position]
        holder.topLabel.setVisibility(View.GONE)
        holder.statusRow.setVisibility(View.GONE)
        holder.dateText.setText(item.CreateAt)
        val isDir = item.IsDir
        val fileType = item.FileType
        // Only folders can be picked in share mode; their check follows selectedId, so at most one
        // row is checked at a time.
        if (shareMode) {
            holder.moreLayout.setVisibility(View.GONE)
            if (isDir == 1) {
                holder.iconContainer.setVisibility(View.VISIBLE)
                if (CommonUtils.isEqualOrBothEmpty(selectedId, item._id)) {
                    holder.setChecked(true)
                } else {
                    holder.setChecked(false)
                }
            } else {
                holder.iconContainer.setVisibility(View.GONE)
            }
        } else if (downloadMode) {
            holder.moreLayout.setVisibility(View.GONE)
            if (isDir == 1) {
                holder.iconContainer.setVisibility(View.GONE)
            } else {
                holder.iconContainer.setVisibility(View.VISIBLE)
                holder.checkImage.setVisibility(View.GONE)
                if (item.loadStatus == 0) {
                    holder.downloadLayout.setVisibility(View.VISIBLE)
                    holder.checkLayout.setVisibility(View.GONE)
                    holder.loadLayout.setVisibility(View.GONE)
                } else if (item.loadStatus == 1) {
                    holder.checkLayout.setVisibility(View.VISIBLE)
                    holder.loadLayout.setVisibility(View.GONE)
                    holder.downloadLayout.setVisibility(View.GONE)
                } else if (item.loadStatus == -3) {
                    holder.downloadLayout.setVisibility(View.GONE)
                    holder.checkLayout.setVisibility(View.GONE)
                    holder.loadLayout.setVisibility(View.VISIBLE)
                    holder.loadLayout.setCenterIv(true)
                    holder.loadLayout.setProgress(item.curProgress)
                } else {
                    holder.downloadLayout.setVisibility(View.GONE)
                    holder.checkLayout.setVisibility(View.GONE)
                    holder.loadLayout.setVisibility(View.VISIBLE)
                    holder.loadLayout.setCenterIv(false)
                    holder.loadLayout.setProgress(item.curProgress)
                }
            }
        } else {
            // Selection mode shows only the check image, ticked when the item's id is in
            // selectedIds.
            if (selectionMode) {
                holder.moreLayout.setVisibility(View.GONE)
                holder.checkImage.setVisibility(View.VISIBLE)
                holder.iconContainer.setVisibility(View.VISIBLE)
                if (selectedIds.contains(item._id)) {
                    holder.setChecked(true)
                } else {
                    holder.setChecked(false)
                }
            } else if (interactive) {
                if (hideDownloadIcon) {
                    holder.iconContainer.setVisibility(View.GONE)
                } else {
                    holder.moreLayout.setVisibility(View.VISIBLE)
                    holder.checkImage.setVisibility(View.GONE)
                    holder.iconContainer.setVisibility(View.VISIBLE)
                }
            } else {
                holder.iconContainer.setVisibility(View.GONE)
            }
            // Folder rows never show the label or status line; in viewMode 1 they also lose the
            // icon container.
            if (isDir == 1) {
                holder.topLabel.setVisibility(View.GONE)
                holder.statusRow.setVisibility(View.GONE)
                if (viewMode == 1) {
                    holder.iconContainer.setVisibility(View.GONE)
                }
            } else {

                if (viewMode == 0) {
                    holder.topLabel.setVisibility(View.GONE)
                    holder.statusRow.setVisibility(View.GONE)
                    holder.statusText.setText("")
                } else if (viewMode == 1) {
                    holder.checkImage.setVisibility(View.GONE)
                    holder.loadLayout.setVisibility(View.GONE)
                    holder.checkLayout.setVisibility(View.GONE)
                    holder.moreLayout.setVisibility(View.GONE)
                    var isSyncPublic: String? = item.isSyncPublic
                    if (isSyncPublic == null) {
                        isSyncPublic = ""
                    }
                    if (syncMode == 1) {
                        if (isSyncPublic != "" && isSyncPublic != "") {
                            holder.topLabel.setVisibility(View.VISIBLE)
                            holder.statusRow.setVisibility(View.VISIBLE)
                        } else {
                            holder.topLabel.setVisibility(View.GONE)
                            holder.statusRow.setVisibility(View.GONE)
                        }
                    } else {
                        holder.topLabel.setVisibility(View.GONE)
                        if (isSyncPublic != "" && isSyncPublic != "") {
                            holder.statusRow.setVisibility(View.VISIBLE)
                        } else {
                            holder.statusRow.setVisibility(View.GONE)
                        }
                    }

                    val favNumber = item.FavNumber
                    val fromName = item.FromName
                    val result = "" + favNumber + "  " + (fromName ?: "")
                    holder.statusText.setText(result)
                } else {
                    holder.topLabel.setVisibility(View.GONE)
                    val source = item.Source
                    val favoriteState = item.IsFav
                    if (source != 0) {
                        holder.statusRow.setVisibility(View.VISIBLE)
                        val fromName = item.FromName
                        val result = "" + (fromName ?: "")
                        holder.statusText.setText(result)
                    } else if (favoriteState == 2) {
                        holder.statusRow.setVisibility(View.VISIBLE)
                        val result = "已分享至公共网盘," + "收藏" + item.FavNumber
                        holder.statusText.setText(result)
                    } else {
                        holder.statusRow.setVisibility(View.GONE)
                        holder.statusText.setText("")
                    }
                }
            }
        }
        val name = item.Name

        // Both strings are lowercased with the default locale so the match ignores case, and the
        // span covers the first match. Example: name "MyFile.pdf" and keyword "file" give index 2,
        // colouring "File" from 2 to 6.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(keyword)) {
            val normalizedKeyword = keyword.lowercase(Locale.getDefault())
            val normalizedName = name.lowercase(Locale.getDefault())

            if (normalizedName.contains(normalizedKeyword)) {
                val index = normalizedName.indexOf(normalizedKeyword)
                val spannable = SpannableString(name)

                // setSpan throws if the end passes the text length, which can happen when
                // lowercasing changes the string's length; the row then falls back to the
                // uncoloured name.
                try {
                    spannable.setSpan(
                        ForegroundColorSpan(-7958593),
                        index,
                        index + keyword.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                holder.nameText.setText(spannable)
            } else {
                holder.nameText.setText(name)
            }
        } else {
            holder.nameText.setText(name)
        }

        // Folders hide the size and use the folder icon; background and padding are reset because
        // a recycled holder may still carry an image row's border and padding.
        if (isDir == 1) {
            holder.sizeText.setVisibility(View.GONE)
            holder.thumbImage.setImageResource(R.drawable.ic_thumb_wenjianjia)
            holder.thumbImage.setBackgroundColor(0)
            holder.setThumbPadding(0)
        } else {
            holder.sizeText.setVisibility(View.VISIBLE)
            holder.sizeText.setText(FileUtils.formatFileSize(item.FileSize))
            val thumbUrl = item.Url
            // Type 2 loads the thumbnail from Url at 96 width units, with a placeholder when Url
            // is empty, and gets the bordered background with 1 unit of padding; every other type
            // uses a fixed icon with no background or padding.
            when (fileType) {
                2 -> {
                    if (!TextUtils.isEmpty(thumbUrl)) {
                        val thumbSize = sizer.getWidthPx(96f)
                        ImageLoader2.instance.loadWithResPlaceholder(
                            context, holder.thumbImage, thumbUrl, thumbSize,
                            R.drawable.dropbox_img_thumb
                        )
                    } else {
                        holder.thumbImage.setImageResource(R.drawable.dropbox_img_thumb)
                    }
                    holder.thumbImage.setBackground(holder.createBorderDrawable())
                    holder.setThumbPadding(sizer.getWidthPx(1f))
                }

                1 -> {
                    holder.thumbImage.setImageResource(R.drawable.ic_thumb_mp4)
                    holder.thumbImage.setBackgroundColor(0)
                    holder.setThumbPadding(0)
                }

                3 -> {
                    holder.thumbImage.setImageResource(R.drawable.ic_thumb_mp3)
                    holder.thumbImage.setBackgroundColor(0)
                    holder.setThumbPadding(0)
                }

                4 -> {
                    holder.thumbImage.setImageResource(R.drawable.ic_thumb_ftp_zip)
                    holder.thumbImage.setBackgroundColor(0)
                    holder.setThumbPadding(0)
                }

                5 -> {
                    holder.thumbImage.setImageResource(R.drawable.ic_thumb_musiz_zip)
                    holder.thumbImage.setBackgroundColor(0)
                    holder.setThumbPadding(0)
                }

                6 -> {
                    holder.thumbImage.setImageResource(R.drawable.ic_thumb_pdf)
                    holder.thumbImage.setBackgroundColor(0)
                    holder.setThumbPadding(0)
                }

                8 -> {
                    holder.thumbImage.setImageResource(R.drawable.ic_thumb_jiezou)
                    holder.thumbImage.setBackgroundColor(0)
                    holder.setThumbPadding(0)
                }

                else -> {
                    holder.thumbImage.setImageResource(R.drawable.zhanwei_fang)
                    holder.thumbImage.setBackgroundColor(0)
                    holder.setThumbPadding(0)
                }
            }
        }
        // Taps within 500 ms of the previous one are dropped. In share mode, tapping a folder
        // toggles it as the single pick; checkListener receives action 1 with the new id and the
        // name, both empty on deselect, and every row is rebound so the previous check clears.
        holder.iconContainer.setOnClickListener(View.OnClickListener {
            if (CommonUtils.isFastClickC(500)) {
                return@OnClickListener
            }
            var checkedName = ""
            if (shareMode && isDir == 1) {
                if (CommonUtils.isEqualOrBothEmpty(selectedId, item._id)) {
                    selectedId = ""
                } else {
                    selectedId = item._id
                    checkedName = item.Name
                }
                checkListener?.onAction(
                    1,
                    selectedId,
                    checkedName
                )
                updateSelectAllState()
                notifyDataSetChanged()
            } else {
                // In download mode folders are opened through action 4. For files, idle (0) or
                // paused (-3) starts a download: the row switches to progress at once, status
                // becomes 2 and onDownload(5, "", item) is called. A running download (2) asks the
                // listener to stop and shows the paused layout only when it returns 0. Any other
                // status, such as finished, reopens by file type 2, 3 or 6.
                if (downloadMode) {
                    if (isDir == 1) {
                        eventListener?.onAction(4, "", item)
                    } else {
                        if (item.loadStatus == 0 || item.loadStatus == -3) {
                            item.loadStatus = 2
                            holder.downloadLayout.setVisibility(View.GONE)
                            holder.checkLayout.setVisibility(View.GONE)
                            holder.loadLayout.setVisibility(View.VISIBLE)
                            holder.loadLayout.setCenterIv(false)
                            holder.loadLayout.setProgress(item.curProgress)
                            downloadListener?.onDownload(5, "", item)
                        } else if (item.loadStatus == 2) {
                            if (downloadListener != null) {
                                val result =
                                    downloadListener!!.onDownload(5, "stop", item)
                                if (result == 0) {
                                    item.loadStatus = -3
                                    holder.downloadLayout.setVisibility(View.GONE)
                                    holder.checkLayout.setVisibility(View.GONE)
                                    holder.loadLayout.setVisibility(View.VISIBLE)
                                    holder.loadLayout.setCenterIv(true)
                                }
                            }
                        } else if (downloadListener != null) {
                            if (fileType == 2) {
                                downloadListener!!.onDownload(2, "", item)
                            } else if (fileType == 3) {
                                downloadListener!!.onDownload(3, "", item)
                            } else if (fileType == 6) {
                                downloadListener!!.onDownload(6, "", item)
                            }
                        }
                    }
                } else {
                    // Behaves like a row tap in selection mode; outside it, files are reported
                    // through onItemClicked, and unlike the row click, folders do not check
                    // selectCallbackEnabled.
                    if (selectionMode) {
                        Logger.debug("")
                        if (holder.checkImage.isSelected && selectedIds.size == 1) {
                            itemCallback?.onSelectionEmptied()
                        }
                        toggleItemSelection(item, holder)
                    } else {
                        if (isDir == 1) {
                            eventListener?.onAction(4, "", item)
                        } else {
                            itemCallback?.onItemClicked(position, item)
                        }
                    }
                }
            }
        })
        // The more button only shares when interactive is on; see handleShareClick.
        holder.moreLayout.setOnClickListener {
            handleShareClick(
                position,
                item,
                it
            )
        }

        // Taps on the top label send the favorite action through handleFavoriteClick, which
        // debounces and checks interactive.
        holder.topLabel.setOnClickListener {
            handleFavoriteClick(
                item,
                it
            )
        }

        // Row taps use the holder itself so handleItemClick can read the check image's selected
        // state.
        holder.itemView.setOnClickListener {
            handleItemClick(
                holder,
                fileType,
                item,
                isDir,
                position,
                it
            )
        }
        // The long-press result from handleItemLongClick is returned as the listener's result.
        holder.itemView.setOnLongClickListener {
            handleItemLongClick(
                holder,
                position,
                item,
                it
            )
        }
    }

    /**
     * Builds one row in code: the RelativeLayout root holds a padded contentLayout and a divider.
     * contentLayout holds iconContainer at the right and thumbLayout to its left, with the
     * thumbnail and a vertical text stack of name, size and date row, and status row. It is an
     * inner class so it can use the adapter's context, sizer, viewIds and buildTextView.
     */
    inner class VH(itemView: RelativeLayout) : RecyclerView.ViewHolder(itemView) {
        private var contentLayout: RelativeLayout

        var iconContainer: RelativeLayout
            private set

        var loadLayout: NetDirLoadLayout
            private set
        var checkLayout: NIvTvIvLayout
            private set
        var checkImage: ImageView
            private set
        var moreLayout: RelativeLayout
            private set
        var topLabel: AppCompatTextView
            private set

        private var thumbLayout: RelativeLayout
        var thumbImage: ImageView
            private set

        var nameText: AppCompatTextView
            private set

        private var detailRow: LinearLayout

        var sizeText: AppCompatTextView
            private set
        var dateText: AppCompatTextView
            private set

        var downloadLayout: NIvTvIvLayout
            private set
        var statusRow: LinearLayout
            private set
        var statusText: AppCompatTextView
            private set

        /**
         * Both absolute and relative padding are set to the same value, so left and right match in
         * either layout direction.
         */
        fun setThumbPadding(paddingPx: Int) {
            thumbImage.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
            thumbImage.setPaddingRelative(paddingPx, paddingPx, paddingPx, paddingPx)
        }

        /**
         * A new drawable is built on each call, giving every image row its own rounded, stroked
         * background with a 1-unit scaled stroke.
         */
        fun createBorderDrawable(): GradientDrawable {
            val drawable = GradientDrawable()
            drawable.setColor(-921103)
            drawable.setStroke(sizer.getWidthPx(1f), -2565928)
            drawable.setCornerRadius(sizer.scaleWidth(2f).toFloat())
            return drawable
        }

        /**
         * Keeps the image and the selected flag together; click handlers read isSelected to tell
         * whether this row is currently checked.
         */
        fun setChecked(checked: Boolean) {
            if (checked) {
                checkImage.setImageResource(R.drawable.duigou_cheng)
                checkImage.setSelected(true)
            } else {
                checkImage.setImageResource(R.drawable.quan_weixuan)
                checkImage.setSelected(false)
            }
        }

        /**
         * Every child is created, sized through sizer and added in order; the ids assigned here
         * must exist before later siblings refer to them through viewIds.
         */
        init {
            val height172Px = sizer.getHeightPx(154f)
            val height25Px = sizer.getWidthPx(29f)
            sizer.applyDefaultLayoutParams(
                sizer.typePlain,
                itemView,
                sizer.getMatchParent(),
                height172Px,
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue()
            )
            // The row gets a pressed-state background built from the theme's mask colour.
            itemView.setBackground(
                CommonUtils.createPressedDrawable(
                    -1, ThemeColors.getColorMask(), 0.0f
                )
            )
            contentLayout = RelativeLayout(context)
            sizer.applyDefaultLayoutParams(
                sizer.typePlain,
                contentLayout,
                sizer.getMatchParent(),
                sizer.getMatchParent(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue()
            )
            // Horizontal padding comes from height25Px, which is scaled by width, and keeps the
            // content away from both row edges.
            contentLayout.setPadding(height25Px, 0, height25Px, 0)
            itemView.addView(contentLayout)

            // A thin coloured line is added straight to itemView, outside the padded content.
            val divider = View(context)
            sizer.setRelativeRules(
                divider,
                sizer.getWrapContent(),
                sizer.getHeightPx(2.0f),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                viewIds
            )
            divider.setBackgroundColor(-921103)
            itemView.addView(divider)
            iconContainer = RelativeLayout(context)
            // An id is needed so thumbLayout can be placed LEFT_OF this container; it is taken
            // from hashCode before that rule is written.
            iconContainer.setId(iconContainer.hashCode())
            viewIds[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            viewIds[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            sizer.setRelativeRules(
                iconContainer,
                sizer.getWrapContent(),
                sizer.getMatchParent(),
                sizer.gZoom20(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                viewIds
            )
            contentLayout.addView(iconContainer)
            // loadLayout, downloadLayout, checkLayout, checkImage, moreLayout and topLabel are
            // stacked in the same container; the bind code arranges that one control at a time
            // shows. All but checkImage start hidden.
            loadLayout = NetDirLoadLayout(context)
            viewIds[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            sizer.setRelativeRules(
                loadLayout,
                sizer.getWrapContent(),
                sizer.getHeightPx(74.0f),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                viewIds
            )
            iconContainer.addView(loadLayout)
            loadLayout.setVisibility(View.GONE)
            downloadLayout = NIvTvIvLayout(context)
            viewIds[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            sizer.setRelativeRules(
                downloadLayout,
                sizer.getHeightPx(140.0f),
                sizer.getHeightPx(50.0f),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                sizer.getScaledWidth30(),
                sizer.getUndefinedValue(),
                viewIds
            )
            iconContainer.addView(downloadLayout)
            // The download button gets a rounded filled background, and its text starts empty.
            sizer.setRoundBackground(downloadLayout, -7958593, 0f, true)
            downloadLayout.setGravity(Gravity.CENTER)
            downloadLayout.addLeftImage(
                sizer.getHeightPx(27f), sizer.getHeightPx(27f), R.drawable.dd_nd_xiazai_bai
            )
            downloadLayout.addText(
                -1, sizer.getMinScaledPx(5.0f), 0, sizer.getMinimumPxF(24f), ""
            )
            downloadLayout.textView.setMaxLines(1)
            downloadLayout.textView.setText("")
            downloadLayout.setVisibility(View.GONE)
            checkLayout = NIvTvIvLayout(context)
            viewIds[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            sizer.setRelativeRules(
                checkLayout,
                sizer.getHeightPx(140.0f),
                sizer.getHeightPx(50.0f),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                sizer.getScaledWidth30(),
                sizer.getUndefinedValue(),
                viewIds
            )
            iconContainer.addView(checkLayout)
            // The finished marker gets a stroked outline instead of a fill, and its text colour is
            // the same value as the download button's background.
            sizer.setStrokeBackground(
                checkLayout, 0, -7958593, 0.0f, sizer.getPx2().toFloat(), true
            )
            checkLayout.setGravity(Gravity.CENTER)
            checkLayout.addLeftImage(
                sizer.getHeightPx(27f), sizer.getHeightPx(27f), R.drawable.dd_nd_duigou_zi
            )
            checkLayout.addText(
                -7958593, sizer.getMinScaledPx(5.0f), 0, sizer.getMinimumPxF(24f), ""
            )
            checkLayout.textView.setMaxLines(1)
            checkLayout.textView.setText("")
            checkLayout.setVisibility(View.GONE)
            checkImage = ImageView(context)
            viewIds[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            sizer.setRelativeRules(
                checkImage,
                sizer.getHeightPx(40.0f),
                sizer.getHeightPx(40.0f),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                viewIds
            )
            checkImage.setScaleType(ImageView.ScaleType.FIT_CENTER)
            iconContainer.addView(checkImage)
            moreLayout = RelativeLayout(context)
            viewIds[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            sizer.setRelativeRules(
                moreLayout,
                sizer.getHeightPx(40.0f),
                sizer.getHeightPx(40.0f),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                viewIds
            )
            iconContainer.addView(moreLayout)
            moreLayout.setVisibility(View.GONE)
            // The more button's content is a small stroked shape centred in its 40-unit box.
            val moreDot = ImageView(context)
            viewIds[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            sizer.setRelativeRules(
                moreDot,
                sizer.getHeightPx(20.0f),
                sizer.getHeightPx(20.0f),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                viewIds
            )
            sizer.setStrokeBackground(
                moreDot,
                0,
                -2565928,
                0.0f,
                sizer.scaleHeight(2.0f),
                true
            )
            moreLayout.addView(moreDot)
            // Starts hidden with empty text; only the viewMode 1 branch with syncMode 1 shows it.
            topLabel = AppCompatTextView(context)
            topLabel.setTextColor(-7958593)
            topLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleHeight(28.0f))
            viewIds[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            sizer.setRelativeRules(
                topLabel,
                sizer.getWrapContent(),
                sizer.getWrapContent(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                viewIds
            )
            topLabel.setText("")
            iconContainer.addView(topLabel)
            topLabel.setVisibility(View.GONE)
            thumbLayout = RelativeLayout(context)
            // LEFT_OF makes the thumbnail and text area fill whatever width iconContainer leaves.
            viewIds[RelativeLayout.LEFT_OF] = iconContainer.getId()
            viewIds[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            sizer.setRelativeRules(
                thumbLayout,
                sizer.getMatchParent(),
                sizer.getMatchParent(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                viewIds
            )
            contentLayout.addView(thumbLayout)
            thumbImage = ImageView(context)
            val thumbSize = sizer.getWidthPx(96f)
            viewIds[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            sizer.setRelativeRules(
                thumbImage,
                thumbSize,
                thumbSize,
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                viewIds
            )
            thumbLayout.addView(thumbImage)
            // Vertical stack centred in the row: name first, then the size and date row, then the
            // status row.
            val textContainer = LinearLayout(context)
            textContainer.setOrientation(LinearLayout.VERTICAL)
            textContainer.setGravity(Gravity.CENTER_VERTICAL)
            sizer.applyLayoutParams(
                sizer.typeRelative,
                textContainer,
                sizer.getMatchParent(),
                sizer.getMatchParent(),
                sizer.getWidthPx(116.0f),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue()
            )
            thumbLayout.addView(textContainer)
            nameText = buildTextView(
                context,
                ThemeColors.getColorBlue(),
                sizer.scaleHeight(27.0f),
                TextUtils.TruncateAt.END
            )
            nameText.setId(nameText.hashCode())
            sizer.applyLayoutParams(
                sizer.typeLinear,
                nameText,
                sizer.getMatchParent(),
                sizer.getWrapContent(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue()
            )
            textContainer.addView(nameText)
            // Size and date sit side by side on one line.
            detailRow = LinearLayout(context)
            detailRow.setOrientation(LinearLayout.HORIZONTAL)
            sizer.applyLayoutParams(
                sizer.typeLinear,
                detailRow,
                sizer.getMatchParent(),
                sizer.getWrapContent(),
                sizer.getUndefinedValue(),
                sizer.getHeightPx(6.0f),
                sizer.getWidthPx(30.0f),
                sizer.getUndefinedValue()
            )
            textContainer.addView(detailRow)
            sizeText = buildTextView(
                context,
                -6579291,
                sizer.scaleHeight(22.0f),
                TextUtils.TruncateAt.END
            )
            sizeText.setId(sizeText.hashCode())
            sizer.setLinearLayoutParams(
                sizeText,
                sizer.getWrapContent(),
                sizer.getWrapContent(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                sizer.getHeightPx(20.0f),
                sizer.getUndefinedValue()
            )
            detailRow.addView(sizeText)
            dateText = buildTextView(
                context,
                -6579291,
                sizer.scaleHeight(22.0f),
                TextUtils.TruncateAt.END
            )
            dateText.setId(dateText.hashCode())
            sizer.setLinearLayoutParams(
                dateText,
                sizer.getWrapContent(),
                sizer.getWrapContent(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                sizer.getHeightPx(20.0f),
                sizer.getUndefinedValue()
            )
            detailRow.addView(dateText)
            // Hidden until the bind code has status text to show for the current viewMode.
            statusRow = LinearLayout(context)
            statusRow.setOrientation(LinearLayout.HORIZONTAL)
            sizer.applyLayoutParams(
                sizer.typeLinear,
                statusRow,
                sizer.getMatchParent(),
                sizer.getWrapContent(),
                sizer.getUndefinedValue(),
                sizer.getHeightPx(6.0f),
                sizer.getWidthPx(30.0f),
                sizer.getUndefinedValue()
            )
            textContainer.addView(statusRow)
            statusRow.setVisibility(View.GONE)
            statusText = buildTextView(
                context,
                -6579291,
                sizer.scaleHeight(22.0f),
                TextUtils.TruncateAt.END
            )
            statusText.setId(statusText.hashCode())
            sizer.setLinearLayoutParams(
                statusText,
                sizer.getMatchParent(),
                sizer.getWrapContent(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue(),
                sizer.getHeightPx(20.0f),
                sizer.getUndefinedValue()
            )
            statusRow.addView(statusText)
            statusText.setText("")
        }
    }

    /**
     * Implemented by the screen: row and file taps, long presses, and the moment the last checked
     * row is unchecked in selection mode.
     */
    interface ItemCallback {
        fun onItemClicked(
            pos: Int, item: NetDirListItemModel.DataListBean
        )

        fun onItemLongClicked(
            holder: VH, position: Int, item: NetDirListItemModel.DataListBean
        )

        fun onSelectionEmptied()
    }

    /**
     * Runs only in selection mode and sends action 12 with true when at least one item is selected
     * and the counts are equal: 3 of 3 gives true, 2 of 3 false, and 0 of 0 false. Only counts are
     * compared, not which ids are selected.
     */
    private fun updateSelectAllState() {
        if (selectionMode) {
            val selectedCount = selectedIds.size
            val totalCount = itemCount
            Logger.debug("当前筛选的值是" + selectedCount + totalCount)
            val allSelected = selectedCount > 0 && totalCount > 0 && selectedCount == totalCount
            eventListener?.onAction(12, "", allSelected)
        }
    }
}

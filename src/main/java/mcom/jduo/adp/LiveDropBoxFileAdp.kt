/*
 * Lists the entries of a network directory, given as NetDirListItemModel.DataListBean items, in
 * rows built in code: an icon, a title, a subtitle and a check icon. Data arrives either through
 * setData, which adopts the caller's list, or through appendData, which adds items and notifies
 * only the inserted range. selectedBean holds at most one chosen entry, matched by _id. Tapping
 * the check icon toggles it, refreshes every row and reports onFileSelect. Tapping the row reports
 * onFileClick. Both taps are debounced through CommonUtils.isFastClickA(500), and the check icon
 * is shown only on type-7 rows.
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
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.net_dir.NetDirListItemModel
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.FileUtils
import mcom.jduo.R

/**
 * The activity is the context for every view this adapter creates and for image loading.
 */
class LiveDropBoxFileAdp(val mContext: AppCompatActivity) :
    RecyclerView.Adapter<LiveDropBoxFileAdp.VH>() {
    private var listener: OnFileClickListener? = null
    /**
     * Both null and an empty list mean no rows. Whatever setData passes is held by reference, not
     * copied.
     */
    private var dataList: MutableList<NetDirListItemModel.DataListBean>? = null
    /**
     * Entries are compared by _id rather than by object identity, so a bean built in
     * selectDirectory can match a row from the list.
     */
    var selectedBean: NetDirListItemModel.DataListBean? = null

    inner class VH(itemView: RelativeLayout) : RecyclerView.ViewHolder(itemView) {
        private val dimens = ParamsUtil.getInstance()
        lateinit var iconImage: AppCompatImageView
        lateinit var titleView: AppCompatTextView
        lateinit var subtitleView: AppCompatTextView
        lateinit var checkIcon: AppCompatImageView

        /**
         * Border colour for the frame that setThumbUrl draws around thumbnails.
         */
        @ColorInt
        val thumbStrokeColor: Int = -0x272728
        init {
            val createViewUtil = CreateViewUtil.getInstance()
            // 设置主布局参数
            val lp = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                dimens.getHeightPx(160f)
            )
            itemView.layoutParams = lp
            itemView.gravity = Gravity.CENTER_VERTICAL
            itemView.setBackgroundColor(Color.WHITE)

            // 1. 文件图标
            iconImage = AppCompatImageView(mContext)
            // The icon is a 100-unit square at a 30-unit start offset and a 30-unit top offset in
            // the row.
            dimens.applyDefaultLayoutParams(
                dimens.typeRelative,
                iconImage,
                dimens.getHeightPx(100f), // width
                dimens.getHeightPx(100f),  // height
                dimens.getWidthPx(30f), // margin start
                dimens.getHeightPx(30f)  // margin top
            )
            iconImage.scaleType = ImageView.ScaleType.FIT_CENTER
            itemView.addView(iconImage)

            //2.文本容器
            val marginStart = dimens.getHeightPx(100f) + dimens.getWidthPx(50f)
            val marginTop = dimens.getHeightPx(40f) + dimens.getWidthPx(40f)
            val textContainer = LinearLayout(mContext)
            textContainer.orientation = LinearLayout.VERTICAL
            textContainer.gravity = Gravity.CENTER_VERTICAL
            dimens.applyLayoutParamsWithMargins(
                dimens.typeRelative,
                textContainer,
                dimens.matchParent,
                dimens.matchParent,
                marginStart,
                dimens.undefinedValue,
                marginTop,
                dimens.undefinedValue,
            )
            itemView.addView(textContainer)

            //   文件名文本
            titleView = createViewUtil.createSingleLineText(
                mContext,
                -0xafafb0,
                dimens.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            dimens.applyDefaultLayoutParams(
                dimens.typeLinear,
                titleView,
                dimens.matchParent,
                dimens.wrapContent,
                dimens.undefinedValue,
                dimens.undefinedValue
            )
            // Padding and font padding are removed so that the title and subtitle stack exactly as
            // their layout params place them.
            titleView.setPadding(0, 0, 0, 0)
            titleView.setPaddingRelative(0, 0, 0, 0)
            titleView.includeFontPadding = false
            textContainer.addView(titleView)

            //   文件信息文本
            subtitleView = createViewUtil.createSingleLineText(
                mContext,
                -0x333334,
                dimens.scaleHeight(24f),
                TextUtils.TruncateAt.END
            )
            // The last argument, 20 height units, is the slot other calls label as the top margin,
            // so it sets the space between the subtitle and the title.
            dimens.applyDefaultLayoutParams(
                dimens.typeLinear,
                subtitleView,
                dimens.matchParent,
                dimens.wrapContent,
                dimens.undefinedValue,
                dimens.getHeightPx(20f)
            )
            subtitleView.setPadding(0, 0, 0, 0)
            subtitleView.setPaddingRelative(0, 0, 0, 0)
            subtitleView.includeFontPadding = false
            textContainer.addView(subtitleView)

            // 3. 选择图标
            checkIcon = AppCompatImageView(mContext)
            // Pins the check icon to the right edge and centres it vertically. ALIGN_PARENT_END is
            // added only from API 17, the level where that rule exists.
            val rules: HashMap<Int, Int> =
                HashMap<Int, Int>()
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            dimens.setRelativeRules(
                checkIcon,
                dimens.getHeightPx(40f), dimens.getHeightPx(40f),
                dimens.undefinedValue, dimens.undefinedValue,
                dimens.getWidthPx(30f), dimens.undefinedValue, rules
            )
            checkIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            checkIcon.setImageDrawable(
                createViewUtil.createSelectorDrawable(
                    mContext,
                    R.drawable.quan_weixuan,
                    R.drawable.yuan_yixuan
                )
            )
            itemView.addView(checkIcon)

            // 默认隐藏选择图标
            checkIcon.visibility = View.GONE
        }

        /**
         * Each of the three icon setters resets the background and padding, because a recycled
         * holder may still carry the thumbnail frame from an earlier row.
         */
        fun setFolderIcon() {
            iconImage.setBackgroundColor(Color.TRANSPARENT)
            val padding = dimens.getHeightPx(13f)
            iconImage.setPadding(padding, padding, padding, padding)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                iconImage.setPaddingRelative(padding, padding, padding, padding)
            }
            iconImage.setImageResource(R.drawable.ic_thumb_wenjianjia)
        }

        /**
         * Draws a filled, 1-unit stroked frame with 2-unit corners behind the icon, and uses
         * 1-unit padding so the loaded image sits inside the border. The placeholder resource
         * depends on whether the URL ends with ".png".
         */
        fun setThumbUrl(url: String) {
            val background = GradientDrawable()
            background.setColor(-0xe0e0f)
            background.setStroke(dimens.getHeightPx(1f), thumbStrokeColor)
            background.cornerRadius = dimens.scaleHeight(2f)
            iconImage.background = background
            val padding = dimens.getHeightPx(1f)
            iconImage.setPadding(padding, padding, padding, padding)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                iconImage.setPaddingRelative(padding, padding, padding, padding)
            }
            val size = dimens.getHeightPx(99f)
            var defaultRes = R.drawable.ic_thumb_png
            if (url.endsWith(".png")) defaultRes = R.drawable.ic_thumb_jpeg
            ImageLoader2.getInstanceLazy()
                .loadWithResPlaceholder(mContext, iconImage, url, size, defaultRes)
        }

        /**
         * Sets a fixed resource with no frame and zero padding.
         */
        fun setIconRes(@DrawableRes resId: Int) {
            iconImage.setBackgroundColor(Color.TRANSPARENT)
            val padding = dimens.getHeightPx(0f)
            iconImage.setPadding(padding, padding, padding, padding)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                iconImage.setPaddingRelative(padding, padding, padding, padding)
            }
            iconImage.setImageResource(resId)
        }
    }

    /**
     * Creates the list on first use and notifies only the new range. With 20 rows, appending 10
     * calls notifyItemRangeInserted(20, 10). If the list came from setData, the caller's list
     * grows as well.
     */
    fun appendData(listData: List<NetDirListItemModel.DataListBean>) {
        val oldSize: Int
        if (dataList == null) dataList = ArrayList<NetDirListItemModel.DataListBean>()
        oldSize = dataList!!.size
        dataList!!.addAll(listData)
        notifyItemRangeInserted(oldSize, listData.size)
    }

    override fun getItemCount(): Int {
        return if (dataList == null || dataList!!.isEmpty()) 0 else dataList!!.size
    }

    /**
     * Null name, id, date and URL fields become empty strings, so text setting and id comparison
     * never see null.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        if (dataList == null || dataList!!.isEmpty()) return

        val bean: NetDirListItemModel.DataListBean = dataList!![position]
        val fileId = if (bean._id != null) bean._id else ""
        val fileName = if (bean.Name != null) bean.Name else ""
        holder.titleView!!.setText(fileName)
        val fileSize: Long = bean.FileSize
        val createAt = if (bean.CreateAt != null) bean.CreateAt else ""
        val fileType: Int = bean.FileType
        val fileUrl = if (bean.Url != null) bean.Url else ""
        // The default subtitle is the formatted size, a space, then the creation date. Type 7
        // keeps only the date, and unmatched types show nothing.
        var subtitle = FileUtils.formatFileSize(fileSize) + " " + createAt

        // Type 2 loads its URL as a thumbnail. The other listed codes map to fixed icons, and any
        // other code falls to the placeholder.
        when (fileType) {
            7 -> {
                holder.setFolderIcon()
                subtitle = createAt
            }

            2 -> holder.setThumbUrl(fileUrl)

            1 -> holder.setIconRes(R.drawable.ic_thumb_mp4)

            3 -> holder.setIconRes(R.drawable.ic_thumb_mp3)

            4 -> holder.setIconRes(R.drawable.ic_thumb_ftp_zip)

            5 -> holder.setIconRes(R.drawable.ic_thumb_musiz_zip)

            6 -> holder.setIconRes(R.drawable.ic_thumb_pdf)

            8 -> holder.setIconRes(R.drawable.ic_thumb_jiezou)

            else -> {
                holder.setIconRes(R.drawable.zhanwei_fang)
                subtitle = ""
            }
        }

        holder.subtitleView!!.setText(subtitle)

        // 只有文件夹类型显示选择图标
        if (fileType == 7) {
            holder.checkIcon!!.visibility = View.VISIBLE
            // 根据选中状态设置图标状态
            if (selectedBean != null && !fileId!!.isEmpty()) {
                val isSelected = fileId == selectedBean!!._id
                holder.checkIcon!!.setSelected(isSelected)
            } else {
                holder.checkIcon!!.setSelected(false)
            }
        } else {
            holder.checkIcon!!.visibility = View.GONE
        }

        // The captured bean is forwarded only when isFastClickA(500) returns false, which drops
        // rapid repeat taps.
        holder.itemView.setOnClickListener { v: View? ->
            if (!CommonUtils.isFastClickA(500)) {
                listener?.onFileClick(bean)
            }
        }

        // 为checkIcon添加点击事件
        holder.checkIcon!!.setOnClickListener { v: View? ->
            if (!CommonUtils.isFastClickA(500)) {
                // This is a toggle. With A selected, tapping A clears the selection and tapping B
                // switches it to B. With nothing selected, the tapped bean becomes the selection.
                var selsect = false
                if (selectedBean != null) {
                    selsect = fileId == (selectedBean!!._id ?: "")
                    if (selsect) {
                        selectedBean = null
                    } else {
                        selectedBean = bean
                    }
                } else {
                    selectedBean = bean
                }
                // A full refresh is needed because the previously selected row may be anywhere in
                // the list. The listener gets the tapped bean in both the select and deselect
                // cases, so it must read selectedBean to tell which one happened.
                notifyDataSetChanged()
                listener?.onFileSelect(bean)
            }
        }
    }

    fun clearSelection() {
        // Clears the choice and redraws every row, so all check icons turn off.
        selectedBean = null
        notifyDataSetChanged() // 刷新UI
    }

    /**
     * 选中某个目录
     */
    fun selectDirectory(dirId: String, dirName: String) {
        // Builds a bean holding only an id and a name, and does not notify. Visible rows show the
        // new selection only after their next bind.
        val bean: NetDirListItemModel.DataListBean = NetDirListItemModel.DataListBean()
        bean._id = dirId
        bean.Name = dirName
        selectedBean = bean
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(RelativeLayout(mContext))
    }

    /**
     * Adopts the given list by reference and rebinds everything. selectedBean stays as it was, so
     * a matching id in the new data still shows as selected.
     */
    fun setData(data: MutableList<NetDirListItemModel.DataListBean>?) {
        this.dataList = data
        notifyDataSetChanged()
    }

    fun setOnFileClickListener(listener: OnFileClickListener?) {
        this.listener = listener
    }

    /**
     * onFileSelect follows a check-icon toggle, and onFileClick follows a tap anywhere else on the
     * row. Each passes the bean bound to that row.
     */
    interface OnFileClickListener {
        fun onFileSelect(bean: NetDirListItemModel.DataListBean?)
        fun onFileClick(bean: NetDirListItemModel.DataListBean?)
    }
}

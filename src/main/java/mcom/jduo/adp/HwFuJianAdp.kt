/*
 * Binds a list of network-directory entries to RecyclerView rows built entirely in code, each
 * showing a thumbnail, a name, a size-and-date line and, for file entries, a check mark. Data
 * arrives through setData or appendData, and onBindViewHolder picks the thumbnail and the check
 * visibility from FileType. Each row's click handler toggles the entry's id in selectedFileIds,
 * capped at nine, then passes the item to the registered ItemClickListener. The adapter owns that
 * id list, and callers can seed it with addSelectedFileIds and read it through getSelectedFileIds.
 * Bind reads the list, so ids seeded before rows are bound show up checked.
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
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.net_dir.NetDirListItemModel
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.FileUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R

class HwFuJianAdp(private val context: AppCompatActivity):RecyclerView.Adapter<HwFuJianAdp.VH>() {
    /**
     * Holds the list that setData passed in, not a copy, so appendData later grows that same list;
     * it stays null until the first setData or appendData.
     */
    private var dataList :MutableList<NetDirListItemModel.DataListBean>? = null
    private var itemClickListener:ItemClickListener? = null
    /**
     * getSelectedFileIds returns this same instance, so callers see every change and can change it
     * too; duplicate ids are not filtered out.
     */
    private val selectedFileIds = ArrayList<String>()
    /**
     * Adds entries after the current last row and notifies only the inserted range, so existing
     * rows are not rebound; for example, 20 existing rows plus 10 new ones report an insert of 10
     * starting at position 20.
     */
    fun appendData(listData: List<NetDirListItemModel.DataListBean>) {
        if (dataList == null) {
            dataList = ArrayList()
        }
        val oldDataSize = dataList!!.size
        dataList?.addAll(listData)
        notifyItemRangeInserted(oldDataSize, listData.size)
    }

    fun getContext() = context

    fun getSelectedFileIds():ArrayList<String> {
        return selectedFileIds
    }

    /**
     * Returns 0 for a null or empty list, so RecyclerView never asks onBindViewHolder for a
     * position in a missing list.
     */
    override fun getItemCount(): Int {
        return if(dataList?.isNotEmpty() == true){
            dataList!!.size
        } else{
            0
        }
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        // Returns early when there is no data, matching the 0 that getItemCount reports in that
        // case.
        val data = dataList?.takeIf { dataList!=null && dataList?.isNotEmpty() == true }?:return
        val item = data[position]
        // An entry without an id falls back to an empty string, which the check state below never
        // shows as selected.
        val id = item._id ?: ""
        var size = ""
        val name = item.Name ?: ""
        vh.getNameView().text = name
        val fileSize = item.FileSize
        val createAt = item.CreateAt ?: ""
        var showCheck =false
        val fileType = item.FileType
        val url = item.Url ?: ""
        // By default the second line is the formatted size, a space and the creation date; the
        // folder and fallback branches below overwrite it.
        size = FileUtils.formatFileSize(fileSize) + " " + createAt
        // Types 1 to 6 and 8 are files and get a check mark; type 2 loads a remote thumbnail from
        // Url and the others use fixed icons. Type 7 is shown as a folder with only its date and
        // no check mark. Any other value gets the placeholder image, an empty second line and no
        // check mark.
        when(fileType){
            1->{
                vh.setThumbResource(R.drawable.ic_thumb_mp4)
                showCheck = true
            }
            3->{
                vh.setThumbResource(R.drawable.ic_thumb_mp3)
                showCheck = true
            }
            4->{
                vh.setThumbResource(R.drawable.ic_thumb_ftp_zip)
                showCheck = true
            }
            5->{
                vh.setThumbResource(R.drawable.ic_thumb_musiz_zip)
                showCheck = true
            }
            2->{
                vh.loadThumb(url)
                showCheck = true
            }
            6->{
                vh.setThumbResource(R.drawable.ic_thumb_pdf)
                showCheck = true
            }
            7->{
                size = createAt
                vh.showFolderIcon()
            }
            8->{
                vh.setThumbResource(R.drawable.ic_thumb_jiezou)
                showCheck = true
            }
            else->{
                vh.setThumbResource(R.drawable.zhanwei_fang)
                size = ""
            }
        }

        vh.getSizeView().text = size

        // Visibility and selection are set on every bind because holders are recycled and may
        // still carry the previous row's state.
        if(showCheck){
            vh.getCheckView().visibility = View.VISIBLE
            // The check shows as selected only when the id is non-empty and present in
            // selectedFileIds.
            vh.getCheckView().isSelected =
                !(id.isEmpty() || selectedFileIds.isEmpty() || !selectedFileIds.contains(id))
        }else{
            vh.getCheckView().visibility = View.GONE
        }

        // The listener captures this bind's item, id and holder, and rebinding replaces it, so a
        // recycled row acts on its current entry.
        vh.itemView.setOnClickListener (View.OnClickListener {
            // When CommonUtils.isFastClickA(500) returns true, the tap is dropped entirely,
            // including the listener call below.
            val isFast = CommonUtils.isFastClickA(500)
            if (isFast) {
                return@OnClickListener
            }
            // Folders never change the selection. For files, a tap toggles the id: with nine ids
            // already held, a new one is refused with a toast and its check stays off, while
            // tapping an already checked row still unchecks it.
            if(fileType != 7){
                if (selectedFileIds.contains(id)) {
                    // remove drops a single occurrence, so an id seeded twice through
                    // addSelectedFileIds is still in the list after one tap.
                    selectedFileIds.remove(id)
                    vh.getCheckView().isSelected = false
                } else {
                    //最多可选9个文件
                    if(selectedFileIds.size < 9){
                        selectedFileIds.add(id)
                        vh.getCheckView().isSelected = true
                    }else{
                        ToastUtils.show("最多可选9个文件")
                    }
                }
            }
            // The listener is called for every tap that passes the throttle, including folders and
            // taps where the nine-item cap refused the selection.
            val click = itemClickListener
            click?.onItemClick(item)
        })
    }

    /**
     * Every row uses the same code-built layout, and viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):VH{
        return VH(RelativeLayout(context))
    }

    /**
     * Replaces the whole list and rebinds every row, while selectedFileIds is left as it is.
     */
    fun setData(list: MutableList<NetDirListItemModel.DataListBean>?){
        dataList = list
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: ItemClickListener?){
        itemClickListener = listener
    }

    /**
     * Adds ids with no duplicate check and no nine-item cap, so a seeded list can hold more than
     * nine; rows reflect it on their next bind.
     */
    fun addSelectedFileIds(fileIds:ArrayList<String>){
        selectedFileIds.addAll(fileIds)
    }

    /**
     * Builds the row in code: a fixed-height RelativeLayout holding the thumbnail on the left, a
     * vertical block with name and size lines, and the check icon at the right edge, all sized
     * through ParamsUtil conversions.
     */
    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV){
        private val layoutUtil = ParamsUtil.lazyInstance
        private lateinit var thumbView: AppCompatImageView
        private lateinit var nameView: AppCompatTextView
        private lateinit var sizeView: AppCompatTextView
        private lateinit var checkView:AppCompatImageView

        init {
            val createViewUtil = CreateViewUtil.getInstance()
            itemV.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, layoutUtil.getHeightPx(160f))
            itemV.gravity = Gravity.CENTER_VERTICAL
            itemV.setBackgroundColor(0xFFFFFFFF.toInt())

            thumbView = AppCompatImageView(getContext())
            layoutUtil.applyDefaultLayoutParams(layoutUtil.T_R, thumbView, layoutUtil.getHeightPx(100f), layoutUtil.getHeightPx(100f),
                layoutUtil.getWidthPx(30f), layoutUtil.getHeightPx(30f))
            thumbView.scaleType = ImageView.ScaleType.FIT_CENTER
            itemV.addView(thumbView)

            // The left inset clears the 100-unit thumbnail plus its 30-unit margin and leaves a
            // gap. The right inset clears the 40-unit check icon and its 30-unit right margin.
            val nameLeft = layoutUtil.getHeightPx(100f) + layoutUtil.getWidthPx(50f)
            val nameRight = layoutUtil.getHeightPx(40f) + layoutUtil.getWidthPx(40f)
            //在Linear中添加文字信息视图
            val linear = LinearLayout(getContext())
            linear.orientation = LinearLayout.VERTICAL
            linear.gravity = Gravity.CENTER_VERTICAL
            layoutUtil.applyLayoutParamsWithMargins(layoutUtil.T_R, linear, layoutUtil.MP, layoutUtil.MP,
                nameLeft, layoutUtil.UV, nameRight, layoutUtil.UV)
            itemV.addView(linear)
            nameView = createViewUtil.createSingleLineText(getContext(), 0xFF505050.toInt(), layoutUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            layoutUtil.applyDefaultLayoutParams(layoutUtil.T_L, nameView, layoutUtil.MP, layoutUtil.WC, layoutUtil.UV, layoutUtil.UV)
            nameView.setPadding(0, 0, 0, 0)
            nameView.setPaddingRelative(0, 0, 0, 0)
            nameView.includeFontPadding = false
            linear.addView(nameView)

            sizeView = createViewUtil.createSingleLineText(getContext(), 0xFFCCCCCC.toInt(), layoutUtil.scaleHeight(24f), TextUtils.TruncateAt.END)
            layoutUtil.applyDefaultLayoutParams(layoutUtil.T_L, sizeView, layoutUtil.MP, layoutUtil.WC, layoutUtil.UV, layoutUtil.getHeightPx(20f))
            sizeView.setPadding(0, 0, 0, 0)
            sizeView.setPaddingRelative(0, 0, 0, 0)
            sizeView.includeFontPadding = false
            linear.addView(sizeView)

            checkView = AppCompatImageView(getContext())
            val rules = hashMapOf(
                RelativeLayout.CENTER_VERTICAL to RelativeLayout.TRUE,
                RelativeLayout.ALIGN_PARENT_RIGHT to RelativeLayout.TRUE)
            // ALIGN_PARENT_END exists only from API 17, so it is added only there;
            // ALIGN_PARENT_RIGHT covers older releases.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            layoutUtil.setRelativeRules(checkView, layoutUtil.getHeightPx(40f),layoutUtil.getHeightPx(40f),
                layoutUtil.UV, layoutUtil.UV, layoutUtil.getWidthPx(30f), layoutUtil.UV, rules)
            checkView.scaleType = ImageView.ScaleType.FIT_CENTER
            // The two drawables give the unchecked and checked looks, and the adapter switches
            // between them only through isSelected.
            checkView.setImageDrawable(createViewUtil.createSelectorDrawable(getContext(),
                R.drawable.quan_weixuan, R.drawable.yuan_yixuan))

            itemV.addView(checkView)
            // Hidden until bind decides whether the entry is a file that can be checked.
            checkView.visibility = View.GONE
        }

        fun getCheckView():AppCompatImageView{
            return checkView
        }

        fun getSizeView():AppCompatTextView{
            return sizeView
        }

        fun getNameView():AppCompatTextView{
            return nameView
        }

        /**
         * Each thumbnail setter resets background and padding itself, because a recycled holder
         * may still carry the bordered look that loadThumb applies.
         */
        fun showFolderIcon(){
            thumbView.setBackgroundColor(Color.TRANSPARENT)
            val padding = layoutUtil.getHeightPx(13f)
            thumbView.setPadding(padding, padding, padding, padding)
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                thumbView.setPaddingRelative(padding, padding, padding, padding)
            }
            thumbView.setImageResource(R.drawable.ic_thumb_wenjianjia)
        }

        /**
         * Draws a light fill with a 1-unit border behind the image and insets the image by that
         * same unit, so the loaded picture sits inside the frame.
         */
        fun loadThumb(imageUrl:String){
            //添加边框背景
            val background = GradientDrawable()
            background.setColor(0xFFF1F1F1.toInt())
            background.setStroke(layoutUtil.getHeightPx(1f), 0xFFD8D8D8.toInt())
            background.cornerRadius = layoutUtil.scaleHeight(2f)
            thumbView.background = background
            val margin = layoutUtil.getHeightPx(1f)
            thumbView.setPadding(margin, margin, margin, margin)
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                thumbView.setPaddingRelative(margin, margin, margin, margin)
            }
            // Requests a size of 99 rather than the view's 100 to leave room for the 1-unit
            // border.
            val size = layoutUtil.getHeightPx(99f)//100 1像素边框
            val id = if(imageUrl.contains(".png")){
                R.drawable.ic_thumb_jpeg
            }else{
                R.drawable.ic_thumb_png
            }

            ImageLoader2.getInstanceLazy().loadWithResPlaceholder(getContext(), thumbView, imageUrl, size, id)
        }

        fun setThumbResource(resId:Int){
            thumbView.setBackgroundColor(Color.TRANSPARENT)
            // Resets the padding left by loadThumb or showFolderIcon, together with the
            // transparent background set above.
            val margin = layoutUtil.getHeightPx(0f)
            thumbView.setPadding(margin, margin, margin, margin)
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                thumbView.setPaddingRelative(margin, margin, margin, margin)
            }
            thumbView.setImageResource(resId)
        }
    }

    /**
     * The adapter always passes the tapped entry, which is never null from this code even though
     * the parameter allows null.
     */
    interface ItemClickListener{
        fun onItemClick(item: NetDirListItemModel.DataListBean?)
    }
}

/*
 * Shows search results as rows of avatar, name and phone, and colours the first match of the
 * current search key. setSearchKey only stores the key and redraws nothing, so callers set it
 * before calling setDataList or appendData for the key to show in the rows that bind next.
 * setDataList takes over the given mutable list, and appendData adds to that same list, creating
 * one if none is set. A tap on a row hands the school id and the user fields to the listener, with
 * empty strings for anything missing.
 */
package mcom.jduo.star.adp

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R
import mcom.jduo.star.bean.StuStarModel

class StarsSearchAdp(val mContext: AppCompatActivity) :
        RecyclerView.Adapter<StarsSearchAdp.VH>() {

    /**
     * Held by reference: appendData adds into the list passed to setDataList, so the caller's list
     * grows too.
     */
    private var dataList: MutableList<StuStarModel.DataBean>? = null

    private var listener: SearchClickListener? = null

    /**
     * An empty key means no highlighting; matching is case-sensitive because String.contains and
     * indexOf are used without ignoreCase.
     */
    private var searchKey = ""

    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        var avatarView: AppCompatImageView
            private set
        var nameText: AppCompatTextView
            private set
        var phoneText: AppCompatTextView
            private set

        init {
            val paramsUtil = ParamsUtil.getInstance()
            val createViewUtil = CreateViewUtil.getInstance()

            itemV.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    paramsUtil.getHeightPx(159f))
            itemV.apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setBackgroundColor(Color.WHITE)
            }

            avatarView = AppCompatImageView(mContext)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear,
                    avatarView, paramsUtil.getHeightPx(80f), paramsUtil.getHeightPx(80f),
                    paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)
            avatarView.scaleType = ImageView.ScaleType.FIT_CENTER
            itemV.addView(avatarView)

            nameText = createViewUtil.createSingleLineText(mContext, 0xff505050.toInt(), paramsUtil.scaleHeight(34f), null)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear,
                    nameText, paramsUtil.wrapContent, paramsUtil.matchParent,
                    paramsUtil.getWidthPx(23f), paramsUtil.undefinedValue)
            nameText.gravity = Gravity.CENTER_VERTICAL
            nameText.run {
                setPadding(0, 0, 0, 0)
                setPaddingRelative(0, 0, 0, 0)
                includeFontPadding = false
            }
            itemV.addView(nameText)

            phoneText = createViewUtil.createSingleLineText(mContext, 0xff9b9ba5.toInt(), paramsUtil.scaleHeight(24f), TextUtils.TruncateAt.END)
            // The phone is the only weighted child, so it takes the width left by the avatar and
            // the name and ellipsizes at its end.
            paramsUtil.setWeightParams(phoneText, paramsUtil.wrapContent, paramsUtil.matchParent, 1f)
            phoneText.gravity = Gravity.CENTER_VERTICAL
            phoneText.run {
                setPadding(0, 0, 0, 0)
                setPaddingRelative(0, 0, 0, 0)
                includeFontPadding = false
            }
            itemV.addView(phoneText)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(mContext))
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        if (dataList == null || dataList!!.isEmpty()) {
            return
        }
        val itemData: StuStarModel.DataBean = dataList!![position]
        // These defaults stay empty when the item has no user, so such a row shows blank text and
        // a click still fires with empty values.
        var userName = ""
        var userId = ""
        var phone = ""
        var headImg = ""
        var userPhone: CharSequence = ""
        val user = itemData.user
        if(user != null){
            userId = user.id ?: ""
            userName = user.name ?: ""
            phone = user.phone ?: ""
            headImg = user.headerImage ?: ""

            ImageLoader2.getInstanceLazy().loadWithSize(mContext, vh.avatarView,
                    headImg, vh.avatarView.width, R.drawable.zhanwei_yuan)

            // The phone is wrapped in full-width brackets, and these brackets count in the
            // highlight offsets below.
            userPhone = if (phone.isNotEmpty()) "（$phone）" else ""
        }

        // Highlight the search key in the shown name and phone
        val showName: CharSequence
        if (searchKey.isNotEmpty()) {
            if (userName.isNotEmpty() && userName.contains(searchKey)) {
                // Only the first occurrence is coloured: the name "Lina" with the key "in" gives
                // start 1 and end 3, which colours "in".
                val startIndex = userName.indexOf(searchKey)
                val endIndex = searchKey.length + startIndex
                showName = CommonUtils.applyColorSpan(userName, 0xff6478dc.toInt(), startIndex, endIndex)
            } else {
                showName = userName
            }
            if (userPhone.isNotEmpty() && userPhone.contains(searchKey)) {
                // The offsets include the leading bracket: phone 13800 becomes "（13800）", so the
                // key "38" gives start 2 and end 4.
                val startIndex = userPhone.indexOf(searchKey)
                val endIndex = searchKey.length + startIndex
                userPhone = CommonUtils.applyColorSpan(userPhone, 0xff6478dc.toInt(), startIndex, endIndex)
            }
        } else {
            showName = userName
        }

        vh.nameText.text = showName
        vh.phoneText.text = userPhone

        // These values are captured at bind time, so a click reports the data bound to this holder
        // at that moment.
        val schoolId = itemData.schoolId ?: ""
        vh.itemView.setOnClickListener {
            listener?.onItemClick(schoolId, userId, userName, headImg, phone)
        }
    }

    override fun getItemCount(): Int {
        return if (dataList == null || dataList!!.isEmpty()) 0 else dataList!!.size
    }

    fun setDataList(dataList: MutableList<StuStarModel.DataBean>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    /**
     * Creates the backing list if none was set, then adds the new items after the current ones.
     */
    fun appendData(listData: List<StuStarModel.DataBean>) {
        if (dataList == null) {
            dataList = mutableListOf()
        }
        val startPos = dataList!!.size
        dataList!!.addAll(listData)
        notifyItemRangeChanged(startPos - 1, listData.size + 1)
    }

    /**
     * Does not call notify, so rows keep their old highlighting until they are bound again.
     */
    fun setSearchKey(searchKey: String) {
        this.searchKey = searchKey
    }

    fun setListener(listener: SearchClickListener?) {
        this.listener = listener
    }

    interface SearchClickListener {

        /**
         * Every argument is a non-null string, and it is empty when the bound item lacks that
         * value.
         */
        fun onItemClick(schoolId: String, userId: String, name: String, head: String, phone: String)
    }
}

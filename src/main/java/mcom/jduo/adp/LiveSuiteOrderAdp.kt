/*
 * Renders each live suite order as a white vertical card built in code: a top bar with an icon, a
 * fixed title and a status line, then a divider and six text labels. setData replaces the list and
 * redraws every row. onBindViewHolder fills each label with a fixed prefix joined to a field of
 * the item, and turns null fields into empty text or zero. VH builds all views once in init and
 * exposes the labels, so binding only sets their text.
 */
package mcom.jduo.adp

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.model.LiveSuiteModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R

class LiveSuiteOrderAdp(val activity: AppCompatActivity) :
    RecyclerView.Adapter<LiveSuiteOrderAdp.VH>() {

    /**
     * Null or empty gives zero rows; the list is held as given.
     */
    private var items: List<LiveSuiteModel.DataBean>? = null

    fun setData(data: List<LiveSuiteModel.DataBean>?) {
        this.items = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (items.isNullOrEmpty()) 0 else items!!.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val list = items ?: return
        if (list.isEmpty()) return
        val item = list[position]
        // The status and count texts are constants, not read from the item.
        holder.statusView.text = "已申请"
        holder.countView.text = "数量：1"
        // createAt is taken as seconds and multiplied by 1000 for milliseconds, e.g. 1700000000
        // becomes 1700000000000; a null becomes 0, the start of the epoch.
        val createTime = item.createAt ?: 0L
        holder.timeView.text = "申请时间：" + CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm", createTime * 1000)
        holder.idView.text = "申请编号：" + (item.id ?: "")
        holder.contactView.text = "联系人：" + (item.userName ?: "")
        holder.phoneView.text = "手机号：" + (item.phone ?: "")

        // The parts are joined with single spaces even when empty, so a null province with city A,
        // area B and address C gives the prefix followed by " A B C".
        val province = item.province ?: ""
        val city = item.city ?: ""
        val area = item.area ?: ""
        val address = "收货地址："+province+" "+city+" "+area+" "+(item.address ?: "")
        holder.addressView.text = address
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val root = LinearLayout(activity)
        return VH(root)
    }

    inner class VH(itemView: LinearLayout) : RecyclerView.ViewHolder(itemView) {
        val statusView: AppCompatTextView
        val timeView: AppCompatTextView
        val idView: AppCompatTextView
        val phoneView: AppCompatTextView
        val contactView: AppCompatTextView
        val addressView: AppCompatTextView
        val countView: AppCompatTextView

        init {
            val scaler = ParamsUtil.lazyInstance
            val text = CreateViewUtil.getInstance()

            // Children stack top to bottom in the order addView is called below.
            itemView.orientation = LinearLayout.VERTICAL
            scaler.applyDefaultLayoutParams(
                scaler.getTypePlain(),
                itemView,
                scaler.getMatchParent(),
                scaler.getWrapContent(),
                scaler.getUndefinedValue(),
                scaler.getUndefinedValue()
            )
            itemView.setBackgroundColor(Color.WHITE)

// Top bar
            val topBar = LinearLayout(activity)
            topBar.orientation = LinearLayout.HORIZONTAL
            topBar.gravity = Gravity.CENTER_VERTICAL
            scaler.applyLayoutWithMargins(
                scaler.getTypeLinear(),
                topBar,
                scaler.getMatchParent(),
                scaler.getHeightPx(100f),
                scaler.getWidthPx(30f),
                scaler.getUndefinedValue(),
                scaler.getWidthPx(30f),
                scaler.getUndefinedValue()
            )
            itemView.addView(topBar)

            val tagImage = AppCompatImageView(activity)
            scaler.applyDefaultLayoutParams(
                scaler.getTypeLinear(),
                tagImage,
                scaler.getHeightPx(40f),
                scaler.getHeightPx(40f),
                scaler.getUndefinedValue(),
                scaler.getUndefinedValue()
            )
            tagImage.scaleType = ImageView.ScaleType.FIT_CENTER
            tagImage.setImageResource(R.drawable.zhibo_taojian)
            topBar.addView(tagImage)

            // The title wraps its width and fills the bar's height, so the vertical gravity
            // centres its text in the bar.
            val title = text.createSingleLineText(activity, -11513776, scaler.scaleHeight(34f), null)
            scaler.applyDefaultLayoutParams(
                scaler.getTypeLinear(),
                title,
                scaler.getWrapContent(),
                scaler.getMatchParent(),
                scaler.getWidthPx(20f),
                scaler.getUndefinedValue()
            )
            title.gravity = Gravity.CENTER_VERTICAL
            title.setPadding(0, 0, 0, 0)
            title.setPaddingRelative(0, 0, 0, 0)
            title.includeFontPadding = false
            title.text = "直播套件"
            topBar.addView(title)

            // A weight of 1 gives statusView the rest of the bar; END gravity pushes its text to
            // the right edge, and an ellipsis ends text that does not fit.
            statusView = text.createSingleLineText(activity, -6579291, scaler.scaleHeight(28f), TextUtils.TruncateAt.END)
            scaler.setLinearWeightParams(statusView, scaler.getMatchParent(), scaler.getWrapContent(), 1f)
            statusView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            statusView.setPadding(0, 0, 0, 0)
            statusView.setPaddingRelative(0, 0, 0, 0)
            statusView.includeFontPadding = false
            topBar.addView(statusView)

// Divider
            val divider = View(activity)
            // A divider one scaled pixel high, with a scaled offset of 30.
            divider.setBackgroundColor(-2565928)
            scaler.applyDefaultLayoutParams(
                scaler.getTypeLinear(),
                divider,
                scaler.getMatchParent(),
                scaler.getHeightPx(1f),
                scaler.getWidthPx(30f),
                scaler.getUndefinedValue()
            )
            itemView.addView(divider)

// Labels
            timeView = createLabel(scaler, text, scaler.getHeightPx(30f), scaler.getHeightPx(20f))
            itemView.addView(timeView)
            idView = createLabel(scaler, text, 0, scaler.getHeightPx(20f))
            itemView.addView(idView)
            contactView = createLabel(scaler, text, 0, scaler.getHeightPx(20f))
            itemView.addView(contactView)
            phoneView = createLabel(scaler, text, 0, scaler.getHeightPx(20f))
            itemView.addView(phoneView)
            addressView = createLabel(scaler, text, 0, scaler.getHeightPx(20f))
            itemView.addView(addressView)
            countView = createLabel(scaler, text, 0, scaler.getHeightPx(60f))
            itemView.addView(countView)
        }

        /**
         * Gives every label the same colour, text size and width, and takes its top and bottom
         * spacing from the caller.
         */
        private fun createLabel(scaler: ParamsUtil, text: CreateViewUtil, top: Int, bottom: Int): AppCompatTextView {
            val view = text.createTextView(activity, -6579291, scaler.scaleHeight(28f))
            scaler.applyLayoutWithMargins(
                scaler.getTypeLinear(),
                view,
                scaler.getMatchParent(),
                scaler.getWrapContent(),
                scaler.getWidthPx(30f),
                top,
                scaler.getUndefinedValue(),
                bottom
            )
            // Padding and font padding are removed so the margins alone set the space between
            // labels.
            view.setPadding(0, 0, 0, 0)
            view.setPaddingRelative(0, 0, 0, 0)
            view.includeFontPadding = false
            return view
        }
    }
}

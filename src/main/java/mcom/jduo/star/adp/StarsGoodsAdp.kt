/*
 * Shows star goods as fixed-height rows built in code, each with a name, an amount beside an icon,
 * and a count. setGoodsList replaces the whole data list and redraws every row. setListener stores
 * the callback, and the click handlers read it when a click happens, so a listener set after
 * binding still gets events. A tap on the count cell reports the item. A long press anywhere on
 * the row reports the item with its position, its screen location and its view.
 */
package mcom.jduo.star.adp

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
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R
import mcom.jduo.star.bean.StarGoodsBean

class StarsGoodsAdp(val mContext: AppCompatActivity) :
        RecyclerView.Adapter<StarsGoodsAdp.VH>() {

    /**
     * Null until setGoodsList is called; a null list and an empty list both mean zero rows.
     */
    private var goodsList: List<StarGoodsBean.DataBean>? = null

    /**
     * Read inside the click handlers at click time, so while it is null the event is simply
     * dropped.
     */
    private var listener: ItemClickListener? = null

    /**
     * Builds its whole row layout in init from the LinearLayout passed in; the setters are
     * private, so only init assigns the three text views that onBindViewHolder writes to.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {

        var nameText: AppCompatTextView
            private set

        var moneyText: AppCompatTextView
            private set

        var numberText: AppCompatTextView
            private set

        init {
            val layoutHelper = ParamsUtil.getInstance()
            val createViewUtil = CreateViewUtil.getInstance()

            layoutHelper.pNoCalLayout(layoutHelper.typeFrame(), itemV, layoutHelper.matchParent(), layoutHelper.scaleHeightInt(110f), layoutHelper.undefinedValue, layoutHelper.undefinedValue, layoutHelper.undefinedValue, layoutHelper.undefinedValue)
            itemV.apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                // With weightSum 1 and zero widths, the child weights become fractions of the row
                // width: on a 1000 px row the name gets 600 px and the amount and count get 200 px
                // each.
                weightSum = 1f
                // The background is white normally and light grey while the row is in the selected
                // state.
                background = CommonUtils.createCustomStateDrawable(android.R.attr.state_selected, Color.WHITE, 0xfff0f0f0.toInt(), 0f)
            }

            // The name may wrap to two lines and is cut with an ellipsis beyond that.
            nameText = createViewUtil.createTextView(mContext, 0xff505050.toInt(), layoutHelper.scaleTextSize(28f),
                    2, TextUtils.TruncateAt.END)
            layoutHelper.setWeightParams(nameText, 0, layoutHelper.wrapContent(), 0.6f)
            nameText.gravity = Gravity.CENTER_VERTICAL
            nameText.setPadding(layoutHelper.scaleWidthInt(30f), 0, layoutHelper.scaleWidthInt(20f), 0)
            nameText.setPaddingRelative(layoutHelper.scaleWidthInt(30f), 0, layoutHelper.scaleWidthInt(20f), 0)
            nameText.includeFontPadding = false
            itemV.addView(nameText)

            val moneyLayout = LinearLayout(mContext)
            moneyLayout.orientation = LinearLayout.HORIZONTAL
            moneyLayout.gravity = Gravity.CENTER_VERTICAL
            layoutHelper.setWeightParams(moneyLayout, 0, layoutHelper.wrapContent(), 0.2f)
            itemV.addView(moneyLayout)

            val moneyIcon = AppCompatImageView(mContext)
            moneyIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            layoutHelper.pNoCalLayout(layoutHelper.typeLinear(), moneyIcon, layoutHelper.scaleHeightInt(44f), layoutHelper.scaleHeightInt(42f), layoutHelper.undefinedValue, layoutHelper.undefinedValue, layoutHelper.undefinedValue, layoutHelper.undefinedValue)
            moneyIcon.setImageResource(R.drawable.stars_statistics_icon)
            moneyLayout.addView(moneyIcon)

            moneyText = createViewUtil.createSingleLineText(mContext, 0xff9b9b9b.toInt(), layoutHelper.scaleTextSize(28f),
                    TextUtils.TruncateAt.END)
            layoutHelper.pNoCalLayout(layoutHelper.typeLinear(), moneyText, layoutHelper.matchParent(), layoutHelper.wrapContent(),
                    layoutHelper.scaleWidthInt(10f), 0, layoutHelper.scaleWidthInt(3f), layoutHelper.undefinedValue)
            moneyText.gravity = Gravity.CENTER_VERTICAL
            moneyLayout.addView(moneyText)

            numberText = createViewUtil.createTextView(mContext, 0xff9b9b9b.toInt(), layoutHelper.scaleTextSize(28f))
            layoutHelper.setWeightParams(numberText, 0, layoutHelper.wrapContent(), 0.2f)
            numberText.gravity = Gravity.CENTER
            numberText.setPadding(layoutHelper.scaleWidthInt(3f), 0, layoutHelper.scaleWidthInt(3f), 0)
            numberText.setPaddingRelative(layoutHelper.scaleWidthInt(3f), 0, layoutHelper.scaleWidthInt(3f), 0)
            numberText.includeFontPadding = false
            itemV.addView(numberText)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemLayout = LinearLayout(mContext)
        return VH(itemLayout)
    }

    /**
     * Fills one row and installs fresh click handlers; because holders are reused, each bind
     * replaces the handlers left from the item the holder showed before.
     */
    override fun onBindViewHolder(vh: VH, position: Int) {

        // getItemCount reports 0 for a null or empty list, so this early return only covers binds
        // that arrive anyway.
        if (goodsList == null || goodsList!!.isEmpty()) {
            return
        }

        val itemData = goodsList!![position]

        val name = itemData.starGoodsName ?: ""
        vh.nameText.text = name

        // A missing amount or count shows as 0 instead of leaving the text from a recycled row.
        val money = itemData.starGoodsMoney ?: 0
        vh.moneyText.text = money.toString()

        val number = itemData.starGoodsNumber ?: 0
        vh.numberText.text = number.toString()

        // Long press reports the item's on-screen location to the listener
        vh.itemView.setOnLongClickListener {
            // getLocationOnScreen writes x into index 0 and y into index 1, giving the row's
            // top-left corner in screen pixels.
            val array = IntArray(2)
            vh.itemView.getLocationOnScreen(array)
            listener?.onItemLongClick(itemData, position, array, vh.itemView)
            // Returning true consumes the long press, so no normal click follows it.
            return@setOnLongClickListener true
        }

        vh.numberText.setOnClickListener {
            // Clicks for which CommonUtils.isFastClickA(300) returns true are ignored.
            if(!CommonUtils.isFastClickA(300)){
                listener?.onItemClick(itemData)
            }
        }
    }

    override fun getItemCount(): Int {
        return if (goodsList == null || goodsList!!.isEmpty()) 0 else goodsList!!.size
    }

    /**
     * Stores the list reference itself and redraws all rows; pass null or an empty list to clear
     * the adapter.
     */
    fun setGoodsList(goodsList: List<StarGoodsBean.DataBean>?) {
        this.goodsList = goodsList
        notifyDataSetChanged()
    }

    fun setListener(listener: ItemClickListener?) {
        this.listener = listener
    }


    /**
     * onItemClick fires from the count cell only; onItemLongClick fires from the whole row with
     * the position captured at bind time and a two-element x,y screen location.
     */
    interface ItemClickListener {
        fun onItemClick(item: StarGoodsBean.DataBean)

        fun onItemLongClick(item: StarGoodsBean.DataBean, pos: Int, location: IntArray, view: View)

    }
}

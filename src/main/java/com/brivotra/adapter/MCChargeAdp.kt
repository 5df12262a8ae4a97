/*
 * Shows the coin packages for sale in a wallet as one panel inside a RecyclerView, with a
 * three-column grid of package cells above a charge button. The outer adapter always reports a
 * single MCChargeLayout row. Binding that row passes the list to the nested ChargeAdapter and
 * restyles the button. Selection lives in the companion object, so every adapter instance shares
 * it. A cell click toggles that selection, calls the Handler.Callback registered under
 * MineConfig.getChargeNumKey() so the panel restyles its button, and then rebinds every cell so
 * only the chosen one looks selected.
 */
package com.brivotra.adapter

import android.content.Context
import android.os.Handler
import android.os.Message
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KGridLayoutManager
import com.brivotra.R
import com.brivotra.config.MineConfig
import com.brivotra.models.MCChargeModel
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ScreenSize
import java.util.HashMap
import java.lang.ref.WeakReference

/**
 * 用户钱包： 在售的金币类型
 */
class MCChargeAdp(val context: Context) : RecyclerView.Adapter<MCChargeAdp.ChargeViewHolder>() {

    /**
     * Holds the list passed to setItems, not a copy. It starts empty, and while it is empty the
     * single row is bound without data.
     */
    private var items = arrayListOf<MCChargeModel>()

    /**
     * With no items the panel stays as created, so neither the grid data nor the button style is
     * set. Otherwise the same list is pushed into the nested grid adapter, and the button is
     * restyled from the shared selectedPosition.
     */
    override fun onBindViewHolder(holder: ChargeViewHolder, position: Int) {
        if (items.size > 0) {
            // The cast holds because onCreateViewHolder only ever creates MCChargeLayout views.
            var layout = holder.itemView as MCChargeLayout
            layout.adp.setItems(items)
            layout.refreshButton()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChargeViewHolder {
        val view = MCChargeLayout(context)
        // The panel spans the width and takes the height of its content.
        view.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return ChargeViewHolder(view)
    }

    /**
     * Replaces the list reference and rebinds the single row. The selection in the companion is
     * not touched here.
     */
    fun setItems(userInfoList: ArrayList<MCChargeModel>) {
        items = userInfoList
        notifyDataSetChanged()
    }

    // The whole charge panel is a single row
    override fun getItemCount(): Int {
        return 1
    }

    class ChargeViewHolder(itemView: MCChargeLayout) : RecyclerView.ViewHolder(itemView)

    /**
     * 加载布局的类
     */
    class MCChargeLayout(context: Context) : BaseLinearLayout(context) {
        /**
         * These fields are set once in init. The outer adapter reads adp, and refreshButton reads
         * chargeTv.
         */
        var titleTv: BaseTextView
        var rv: RecyclerView
        lateinit var klm: KGridLayoutManager
        var adp: ChargeAdapter
        var chargeTv: BaseTextView

        /**
         * Builds the panel top to bottom in the order views are added: a divider, the title, the
         * package grid, a payment-type row with an icon on the right, a second divider, a protocol
         * line and the charge button.
         */
        init {
            val plain = ParamsUtil.getModePlain()
            val rule = HashMap<Int, Int>()

            orientation = LinearLayout.VERTICAL

            // lineIv is reassigned for the second divider further down. The first view is already
            // added, so it stays in the tree.
            var lineIv = View(context)
            plain.pZoomXYLayout(plain.getModeLinear(),lineIv,plain.getMatchParent(),1,30,plain.getNoMargin(),30,plain.getNoMargin())
            lineIv.setBackgroundColor(resources.getColor(R.color.color_f1))
            addView(lineIv)

            titleTv = BaseTextView(context)
            plain.pZoomXYLayout(plain.getModeLinear(),titleTv,plain.getWrapContent(),103,30,plain.getNoMargin(),30,plain.getNoMargin())
            plain.setTextStyleScaled(titleTv,resources.getColor(R.color.color_6),34f)
            titleTv.gravity = Gravity.CENTER_VERTICAL
            titleTv.text = resources.getString(R.string.mc_charge_sum)
            addView(titleTv)

            rv = RecyclerView(context)
            var lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // The grid gets a scaled margin of 15 on each side. ChargeAdapter subtracts
            // scaleWidth(30f) from the screen width when sizing cells, which covers both margins.
            lp.leftMargin = plain.scaleWidth(15f).toInt()
            lp.rightMargin = plain.scaleWidth(15f).toInt()
            rv.layoutParams = lp
            // Three columns, matching the third-of-width cell size set in
            // ChargeAdapter.onCreateViewHolder.
            klm = KGridLayoutManager(context, 3).setScrollLocked(true)
            rv.layoutManager = klm
            adp = ChargeAdapter(context)
            rv.adapter = adp
            addView(rv)

            var protocolRL = BaseRelativeLayout(context)
            plain.pZoomXYLayout(plain.getModeLinear(),protocolRL,plain.getMatchParent(),40,30,10,30,plain.getNoMargin())
            addView(protocolRL)

            // protocolTypeTv is reused for three text views. Each one is added before the variable
            // is reassigned, so all three remain shown.
            var protocolTypeTv = BaseTextView(context)
            plain.p1ZoomY(plain.getModeRelative(),protocolTypeTv,plain.getWrapContent(),plain.getMatchParent(),plain.getNoMargin(),plain.getNoMargin())
            protocolTypeTv.gravity = Gravity.CENTER_VERTICAL
            plain.setTextStyleScaled(protocolTypeTv,resources.getColor(R.color.color_50),28f)
            protocolTypeTv.text = resources.getString(R.string.mc_pay_type)
            protocolRL.addView(protocolTypeTv)

            var know = BaseImageView(context)
            // Pins the icon to the right edge.
            rule.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            plain.applyRelativeLayoutRules(know,plain.scaleHeight(40f).toInt(),plain.scaleHeight(40f).toInt(),plain.getNoMargin(),plain.getNoMargin(),plain.getNoMargin(),plain.getNoMargin(),rule)
            know.scaleType = ImageView.ScaleType.FIT_CENTER
            know.setBackgroundColor(CommonUtils.randomColor());
            protocolRL.addView(know)

            lineIv = View(context)
            plain.pZoomXYLayout(plain.getModeLinear(),lineIv,plain.getMatchParent(),1,30,30,30,plain.getNoMargin())
            lineIv.setBackgroundColor(resources.getColor(R.color.color_f1))
            addView(lineIv)

            var protocolLL = BaseLinearLayout(context)
            protocolLL.orientation = LinearLayout.HORIZONTAL
            plain.pZoomXYLayout(plain.getModeLinear(),protocolLL,plain.getMatchParent(),32,30,101,30,plain.getNoMargin())
            protocolLL.gravity = Gravity.CENTER_HORIZONTAL
            addView(protocolLL)

            var protocolIv = BaseImageView(context)
            plain.applyLayout(plain.getModeLinear(),protocolIv,plain.scaleHeight(32f).toInt(),plain.scaleHeight(32f).toInt(),plain.getNoMargin(),plain.getNoMargin())
            protocolIv.scaleType = ImageView.ScaleType.FIT_CENTER
            protocolIv.setBackgroundColor(CommonUtils.randomColor());
            protocolLL.addView(protocolIv)

            protocolTypeTv = BaseTextView(context)
            plain.p1ZoomY(plain.getModeLinear(),protocolTypeTv,plain.getWrapContent(),plain.getMatchParent(),17,plain.getNoMargin())
            protocolTypeTv.gravity = Gravity.CENTER_VERTICAL
            plain.setTextStyleScaled(protocolTypeTv,resources.getColor(R.color.color_50),24f)
            protocolTypeTv.text = resources.getString(R.string.mc_pay_protocol)
            protocolLL.addView(protocolTypeTv)
            protocolTypeTv = BaseTextView(context)
            plain.p1ZoomY(plain.getModeLinear(),protocolTypeTv,plain.getWrapContent(),plain.getMatchParent(),plain.getNoMargin(),plain.getNoMargin())
            protocolTypeTv.gravity = Gravity.CENTER_VERTICAL
            plain.setTextStyleScaled(protocolTypeTv,resources.getColor(R.color.color_838CBA),24f)
            protocolTypeTv.text = resources.getString(R.string.mc_pay_protocol_click)
            protocolLL.addView(protocolTypeTv)

            // Only the text is set here. The background and text colour come from refreshButton,
            // so the button stays unstyled until a bind with items or a selection callback.
            chargeTv = BaseTextView(context)
            plain.pZoomXYLayout(plain.getModeLinear(),chargeTv,plain.getMatchParent(),88,30,38,30,147)
            chargeTv.gravity = Gravity.CENTER
            chargeTv.text = resources.getString(R.string.mc_charge_now)
            addView(chargeTv)

            // The callback holds only a weak reference, so registering it does not keep this panel
            // alive. Once the panel is collected, the callback does nothing. It ignores the
            // message contents and only restyles the button.
            val layoutRef = WeakReference(this)
            CallBackUtil.getInstanceLazy().registerKey(MineConfig.getChargeNumKey(), Handler.Callback {
                layoutRef.get()?.refreshButton()
                // The click path calls handleMessage directly and does not read this result.
                return@Callback false
            })
        }

        /**
         * 刷新购买按钮样式
         */
        fun refreshButton() {
            val plain = ParamsUtil.getModePlain()
            val corner = plain.scaleHeight(8f)

            var greyColor = resources.getColor(R.color.color_dfdfdf)
            var greyColor2 = resources.getColor(R.color.color_9b9ba5)
            var blueColor = resources.getColor(R.color.color_838CBA)
            var whiteColor = resources.getColor(R.color.color_white)

            // Any selectedPosition of 0 or more gives a blue button with white text. The value -1,
            // meaning nothing is chosen, gives a grey button with grey text. Both styles round all
            // four corners by the same scaled radius and use text size 34.
            if (MCChargeAdp.selectedPosition >= 0) {
//                clicked
                plain.pzoomBackground(chargeTv,blueColor,0,corner,corner,corner,corner,0f,false)
                plain.setTextStyleScaled(chargeTv,whiteColor,34f)
            } else {
//                disable
                plain.pzoomBackground(chargeTv,greyColor,0,corner,corner,corner,corner,0f,false)
                plain.setTextStyleScaled(chargeTv,greyColor2,34f)
            }
        }
    }

    class ChargeItemViewHolder(itemView: MCChargeItemLayout) : RecyclerView.ViewHolder(itemView)

    /**
     * 充值金额item
     */
    class MCChargeItemLayout(context: Context) : BaseRelativeLayout(context) {
        /**
         * contentLL is the bordered box holding the coin and price texts, and slcIv is the
         * selection mark over its corner. select and deselect only switch colours and the mark's
         * visibility, and ChargeAdapter calls one of them on every bind.
         */
        var contentLL: BaseLinearLayout
        var coinTv: BaseTextView
        var priceTv: BaseTextView
        var slcIv: BaseImageView

        init {
            val plain = ParamsUtil.getModePlain()
            val rule = HashMap<Int, Int>()

            contentLL = BaseLinearLayout(context)
            contentLL.orientation = LinearLayout.VERTICAL
            contentLL.gravity = Gravity.CENTER_VERTICAL
            plain.pZoomXYLayout(plain.getModeRelative(),contentLL,plain.getMatchParent(),132,15,plain.getNoMargin(),15,plain.getNoMargin())
            val radius = plain.scaleHeight(8f)
            plain.pzoomBackground(contentLL,0,resources.getColor(R.color.color_dfdfdf),radius,radius,radius,radius,plain.scaleHeight(1f),false)
            addView(contentLL)

            coinTv = BaseTextView(context)
            plain.p1ZoomY(plain.getModeLinear(),coinTv,plain.getMatchParent(),plain.getWrapContent(),plain.getNoMargin(),plain.getNoMargin())
            plain.setTextStyleScaled(coinTv,resources.getColor(R.color.color_20),28f)
            coinTv.gravity = Gravity.CENTER
            // Both texts start with the title string and are overwritten in
            // ChargeAdapter.onBindViewHolder.
            coinTv.text = resources.getString(R.string.mc_charge_sum)
            contentLL.addView(coinTv)
            priceTv = BaseTextView(context)
            plain.p1ZoomY(plain.getModeLinear(),priceTv,plain.getMatchParent(),plain.getWrapContent(),plain.getNoMargin(),4)
            plain.setTextStyleScaled(priceTv,resources.getColor(R.color.color_9b9ba5),24f)
            priceTv.gravity = Gravity.CENTER
            priceTv.text = resources.getString(R.string.mc_charge_sum)
            contentLL.addView(priceTv)

            slcIv = BaseImageView(context)
            // The mark is aligned with contentLL's left and top edges, so it overlaps the box's
            // top-left corner.
            rule.put(RelativeLayout.ALIGN_LEFT, contentLL.id)
            rule.put(RelativeLayout.ALIGN_TOP, contentLL.id)
            plain.applyRelativeLayoutRules(slcIv,plain.scaleHeight(44f).toInt(),plain.scaleHeight(44f).toInt(),plain.getNoMargin(),plain.getNoMargin(),plain.getNoMargin(),plain.getNoMargin(),rule)
            slcIv.setBackgroundColor(CommonUtils.randomColor());
            addView(slcIv)
        }

        /**
         * The border and both texts switch to the same colour the enabled charge button uses, and
         * the mark is shown.
         */
        fun select() {
            val plain = ParamsUtil.getModePlain()
            val radius = plain.scaleHeight(8f)
            plain.pzoomBackground(contentLL,0,resources.getColor(R.color.color_838CBA),radius,radius,radius,radius,plain.scaleHeight(1f),false)
            slcIv.visibility = View.VISIBLE
            coinTv.setTextColor(resources.getColor(R.color.color_838CBA))
            priceTv.setTextColor(resources.getColor(R.color.color_838CBA))
        }

        /**
         * Restores the grey border and text colours from init, and sets the mark to GONE so it
         * takes no space.
         */
        fun deselect() {
            val plain = ParamsUtil.getModePlain()
            val radius = plain.scaleHeight(8f)
            plain.pzoomBackground(contentLL,0,resources.getColor(R.color.color_dfdfdf),radius,radius,radius,radius,plain.scaleHeight(1f),false)
            slcIv.visibility = View.GONE
            coinTv.setTextColor(resources.getColor(R.color.color_20))
            priceTv.setTextColor(resources.getColor(R.color.color_9b9ba5))
        }
    }

    /**
     * Reads and writes the companion's selectedPosition and selectedModel, so the selection is
     * tracked by position in the current list.
     */
    class ChargeAdapter(val context: Context) : RecyclerView.Adapter<ChargeItemViewHolder>() {

        private var items = arrayListOf<MCChargeModel>()

        override fun onBindViewHolder(holder: ChargeItemViewHolder, position: Int) {
            // itemCount is items.size, and RecyclerView only binds positions below it, so this
            // check passes on every bind.
            if (itemCount > 0) {
                val item = items.get(position)
                val layout = holder.itemView as MCChargeItemLayout
                // The coin text is coinNum followed by the mc_coin_unit string. The price text is
                // unit followed directly by price, with no separator.
                layout.coinTv.text = "${item.coinNum}${context.resources.getString(R.string.mc_coin_unit)}"
                layout.priceTv.text = "${item.unit}${item.price}"

                // Every bind applies either select or deselect, since a recycled cell keeps the
                // look of its previous position.
                if (position == MCChargeAdp.selectedPosition) {
                    layout.select()
                } else {
                    layout.deselect()
                }

                // The listener captures this bind's position and item. The notifyDataSetChanged
                // below rebinds every cell, which attaches the listeners again.
                layout.setOnClickListener(View.OnClickListener {
                    // Clicking the selected cell clears the selection. Clicking another cell
                    // replaces it. For example, with cell 2 selected, a click on cell 0 sets
                    // selectedPosition to 0 and selectedModel to item 0, and the rebind then
                    // deselects cell 2.
                    if (position == MCChargeAdp.selectedPosition) {
//                cancel
                        MCChargeAdp.selectedPosition = -1
                        MCChargeAdp.selectedModel = MCChargeModel(-1, 0f, 0f, "")
                        layout.deselect()
                    } else {
// select
                        MCChargeAdp.selectedPosition = position
                        MCChargeAdp.selectedModel = item
                        layout.select()
                    }

                    // The message carries what = 1000 and the clicked position in arg1. The
                    // panel's registered callback does not read either value.
                    var message = Message.obtain()
                    message.what = 1000
                    message.arg1 = position

                    // When getCallback returns null, the call is skipped and the button keeps its
                    // previous style.
                    CallBackUtil.getInstanceLazy().getCallback(MineConfig.getChargeNumKey())?.handleMessage(message)


                    // Rebinds all cells so the previously selected cell goes back to its
                    // deselected look.
                    notifyDataSetChanged()
                })

            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChargeItemViewHolder {
            val view = MCChargeItemLayout(context)
            // The cell width is a third of the screen minus the scaled side spacing, matching the
            // 3-column grid. For example, with a 1080 px screen and scaleWidth(30f) = 30, each
            // cell is (1080 - 30) / 3 = 350 px wide.
            var wh = (ScreenSize.getScreenWidth(context) - ParamsUtil.getModePlain().scaleWidth(30f).toInt()) / 3
            // The height is a fixed scaled 162 and does not depend on the screen width.
            var hei = ParamsUtil.getModePlain().scaleHeight(162f).toInt()
            view.setLayoutParams(ViewGroup.LayoutParams(wh, hei))
            return ChargeItemViewHolder(view)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Stores the list itself and rebinds the grid. The outer adapter calls this on every bind
         * of its row.
         */
        fun setItems(userInfoList: ArrayList<MCChargeModel>) {
            items = userInfoList
            notifyDataSetChanged()
        }

    }

    /**
     * There is one companion per class, so this state is shared by every MCChargeAdp and every
     * panel, and setItems or rebinding leaves it in place.
     */
    companion object {

        /**
         * Holds the chosen package, or a placeholder built with -1 when nothing is chosen. It
         * changes together with selectedPosition on each click.
         */
        var selectedModel = MCChargeModel(-1, 0f, 0f, "")

        /**
         * Holds the chosen cell's index in the current list, or -1 for none. refreshButton enables
         * the charge button for any value of 0 or more.
         */
        var selectedPosition = -1

    }
}

/*
 * Shows contracts as RecyclerView rows built in code, each with a status tag over the contract
 * name on the left and a preview button on the right. setContracts stores the list and redraws
 * every row. onBindViewHolder reads the item at the position, lets the holder style the tag
 * through bindStatus, and wires the preview button to that item. Button taps pass a 500 ms
 * fast-click check before reaching the listener from setListener, which gets the item and its
 * displayed name.
 */
package com.melnodex.modulestu.adpters

import android.annotation.SuppressLint
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.model.MineContractBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.zalrabex.billing.utils.CommonUtils

//页-合同
class StuHeTongAdp(val mContext: AppCompatActivity) : RecyclerView.Adapter<StuHeTongAdp.VH>() {
    /**
     * Callback for preview taps. The name it receives is the same string shown in the row, with a
     * null name turned into an empty string.
     */
    public interface OnContractClickListener {
        fun onContractClick(item: MineContractBean.DataBean, contractName: String)
    }

    /**
     * Held by reference and read on each bind and count. A null or empty list makes the adapter
     * report no rows.
     */
    private var contracts: List<MineContractBean.DataBean>? = null
    private var listener: OnContractClickListener? = null

    fun setListener(listener: OnContractClickListener?) {
        this.listener = listener
    }

    /**
     * Every row is redrawn after the list is swapped, since no finer change notification is sent.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setContracts(list: List<MineContractBean.DataBean>?) {
        contracts = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VH(LinearLayout(mContext))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val list = contracts
        if (list == null || list.isEmpty()) {
            return
        }
        val item = list[position]
        val status = item.contractStatus
        holder.bindStatus(status)
        val contractName = item.contractName ?: ""
        holder.nameView.setText(contractName)
        // The click listener is set again on every bind. That way a recycled holder's button
        // refers to the item now shown, not the one it showed before.
        holder.previewView.setOnClickListener {
            onContractItemClick(item, contractName)
        }
    }

    private fun onContractItemClick(item: MineContractBean.DataBean, contractName: String) {
        // When isFastClickA(500) returns true, the tap is dropped and the listener is not called.
        // With no listener set, the tap also does nothing.
        if (CommonUtils.isFastClickA(500)) return
        listener?.onContractClick(item, contractName)
    }

    override fun getItemCount(): Int {
        val list = contracts
        // Null and empty lists both give 0; otherwise the count is the list's size.
        if(list == null || list?.isEmpty()!!){
            return 0
        }
        return list!!.size
    }

    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        val statusView: AppCompatTextView
        val nameView: AppCompatTextView
        val previewView: AppCompatTextView

        private val util 	= ParamsUtil.getLazyInstance()

        init {
            val utlV 		= CreateViewUtil.getInstance()
            // edgePad is used as equal top and bottom padding. The relative padding set right
            // after it applies the same values.
            val edgePad 	= util.getHeightPx(30.0f)

            val rlp 		= RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            itemV.setLayoutParams(rlp)
            itemV.setOrientation(LinearLayout.HORIZONTAL)
            itemV.setGravity(Gravity.CENTER_VERTICAL)
            itemV.setBackgroundColor(Color.WHITE)
            itemV.setMinimumHeight(util.getHeightPx(165.0f))
            itemV.setPadding(0, edgePad, 0, edgePad)
            itemV.setPaddingRelative(0, edgePad, 0, edgePad)

            //(0)left
            val layout	= LinearLayout(mContext)
            layout.setGravity(Gravity.START)
            layout.setOrientation(LinearLayout.VERTICAL)
            // A width of 0 with weight 1 lets this left column take whatever width the fixed
            // 140-wide preview button leaves over.
            util.setLinearWeightLayoutParams(layout,0,util.getWrapContent(),
                util.getWidthPx(30.0f),util.getUndefinedValue(),util.getUndefinedValue(),util.getUndefinedValue(),1.0f)
            //添加到itemV
            itemV.addView(layout)

            //(0)left
            statusView = utlV.createTextView(mContext, 0xFF9B9BA5.toInt(), util.scaleHeight(26.0f))
            statusView.setGravity(Gravity.CENTER)

            util.applyDefaultLayoutParams(util.typeLinear,statusView,
            util.getWrapContent(),util.getHeightPx(40.0f),
            util.getUndefinedValue(),util.getUndefinedValue())

            // Both the text minimum width and the view minimum width are set to 130. This keeps
            // the tag at least that wide even when the status text is short or empty.
            statusView.setMinWidth(util.getWidthPx(130.0f))
            statusView.setMinimumWidth(util.getWidthPx(130.0f))

            statusView.setIncludeFontPadding(false)
            val hPad = util.getWidthPx(9.0f)
            statusView.setPadding(hPad, 0, hPad, 0)
            statusView.setPaddingRelative(hPad, 0, hPad, 0)
            layout.addView(statusView)

            //(0)left+1
            nameView = utlV.createTextView(mContext,-0xafafb0,util.scaleHeight(28.0f))
            util.applyLayoutParams(util.typeLinear,nameView
            ,util.getWrapContent(),util.getWrapContent(),
                util.getUndefinedValue(), util.getHeightPx(13.0f),
                util.getUndefinedValue(),util.getUndefinedValue())
            nameView.setGravity(Gravity.START)
            layout.addView(nameView)

            //(1)right
            previewView = utlV.createTextView(mContext,0xffffffff.toInt(),(util.scaleHeight(26.0f)),1)
            util.applyLayoutParams(util.typeLinear,previewView,
            util.getWidthPx(140.0f),util.getHeightPx(60.0f),
                util.getWidthPx(10.0f),util.getUndefinedValue(),
                util.getWidthPx(30.0f),util.getUndefinedValue())

            val btnDrawable = CommonUtils.createPressedDrawable(0xff_868FBF.toInt(),
                0xff_868FAA.toInt(),(util.scaleHeight(30.0f)))
            previewView.setBackground(btnDrawable)
            previewView.setGravity(Gravity.CENTER)
            previewView.setText(mContext.getString(R.string.btn_preview))
            // Auto-sizing shrinks the preview label from at most 26 scaled pixels down to as
            // little as 9, in steps of 1, so the text fits the fixed 140 by 60 button.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(previewView,
                9, util.getHeightPx(26.0f), 1, TypedValue.COMPLEX_UNIT_PX)
            //添加到LinearLayout
            itemV.addView(previewView)
        }

        /**
         * Called on every bind, so a recycled tag always gets fresh text, colours and background.
         * Statuses 1, 2 and 3 each pick their own string and colour set. Any other value, such as
         * 0, shows an empty tag drawn with the status 1 colours.
         */
        fun bindStatus(status: Int) {
            val text: String
            val textColor: Int
            val bgColor: Int
            val strokeColor: Int
            when (status) {
                1 -> {
                    text = mContext.getString(R.string.stu_hetong_type1)
                    textColor = 0xff_878BEE.toInt()
                    bgColor = 0xff_EEF1FF.toInt()
                    strokeColor = 0xff_D6D0FF.toInt()
                }
                2 -> {
                    text = mContext.getString(R.string.stu_hetong_type2)
                    textColor = 0xff_83BB9F.toInt()
                    bgColor = 0xff_EEFDF5.toInt()
                    strokeColor = 0xff_CFE5DA.toInt()
                }
                3 -> {
                    text = mContext.getString(R.string.stu_hetong_type3)
                    textColor = 0xff_C35050.toInt()
                    bgColor = 0xff_FDF1EE.toInt()
                    strokeColor = 0xff_F6D1D0.toInt()
                }
                else -> {
                    text = ""
                    textColor = 0xff_878BEE.toInt()
                    bgColor = 0xff_EEF1FF.toInt()
                    strokeColor = 0xff_D6D0FF.toInt()
                }
            }
            statusView.setText(text)
            statusView.setTextColor(textColor)
            val bg = CommonUtils.createPressedDrawableWithStroke(
                bgColor, bgColor,
                util.scaleWidth(4.0f),util.getWidthPx(2.0f),
                strokeColor, strokeColor
            )
            statusView.setBackground(bg)
        }
    }
}

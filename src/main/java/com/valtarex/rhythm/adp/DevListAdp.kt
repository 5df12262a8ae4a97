/*
 * Lists USB devices in a RecyclerView built without XML, one title row per device. setDevices
 * supplies the list and setSelectedDevice marks the current one; each setter rebinds every row. On
 * bind, a row shows the product name, or "vendorId-productId" when there is none. The row is
 * coloured blue-violet when its IDs and names match the selected device, otherwise grey. Tapping a
 * row only forwards that device to the listener; the adapter does not change the highlight itself.
 */
package com.valtarex.rhythm.adp

import android.content.Context
import android.hardware.usb.UsbDevice
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil

class DevListAdp(mContext: Context) : RecyclerView.Adapter<DevListAdp.VH>() {
    val context = mContext
    var listener: DeviceSelectListener? = null
    /**
     * Null and an empty list are treated alike and give zero rows.
     */
    private var devices: List<UsbDevice>? = null
    private var selectedDevice: UsbDevice? = null

    /**
     * Each holder gets a fresh LinearLayout, sets its layout params itself and wraps a single
     * relative row of scaled height 80 holding the title.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        // textView
        var titleView: AppCompatTextView

        init {
            val lp = ParamsUtil.lazyInstance
            val viewUtil = CreateViewUtil.instance

            lp.applyDefaultLayoutParams(
                lp.typePlain,
                itemV,
                lp.matchParent,
                lp.wrapContent,
                lp.undefinedValue,
                lp.undefinedValue
            )
            itemV.orientation = LinearLayout.VERTICAL

            val layout = RelativeLayout(context)
            lp.applyDefaultLayoutParams(
                lp.typeLinear,
                layout,
                lp.matchParent,
                lp.getWidthPx(80f),
                lp.undefinedValue,
                lp.undefinedValue
            )
            itemV.addView(layout)

            // Grey 0xFF505050 is the unselected colour; the null truncation argument is passed
            // through to CreateViewUtil as is.
            titleView = viewUtil.createSingleLineText(
                context,
                0xFF505050.toInt(),
                lp.scaleWidth(24f),
                null
            ).also {
                lp.applyRelativeLayoutParams(
                    lp.typeRelative,
                    it,
                    lp.matchParent,
                    lp.matchParent,
                    lp.getHeightPx(30f),
                    lp.undefinedValue,
                    lp.undefinedValue,
                    lp.undefinedValue
                )
                it.gravity = Gravity.CENTER_VERTICAL
                // padding
                it.setPadding(0,0,0,0)
                // paddingStart
                it.setPaddingRelative(0, 0, 0, 0)
                // includeFontPadding
                it.includeFontPadding = false
            }.also { layout.addView(it) }
        }
    }

    /**
     * notifyDataSetChanged rebinds all rows, so titles and highlight are recomputed from the new
     * list.
     */
    fun setDevices(devices: List<UsbDevice>?) {
        this.devices = devices
        notifyDataSetChanged()
    }

    /**
     * The highlight is derived on bind, so a full rebind is needed for the old and new rows to
     * change colour.
     */
    fun setSelectedDevice(device: UsbDevice?) {
        selectedDevice = device
        notifyDataSetChanged()
    }

    private fun handleItemClick(dev: UsbDevice, view: View) {
        listener?.onDeviceSelected(dev)
    }

    override fun getItemCount(): Int {
        // Mirrors the guard in onBindViewHolder, so a bind is never asked for a position in a null
        // list.
        return when {
            devices.isNullOrEmpty() -> 0
            else -> devices!!.size
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        when {
            devices.isNullOrEmpty() -> return
            else -> {}
        }
        val dev: UsbDevice = devices!![position]
        // UsbDevice.productName can be null, so it is folded to an empty string. Example: vendor
        // 1234 and product 5678 with no name shows "1234-5678".
        val pdn = dev.productName ?: ""
        val vid = dev.vendorId
        val pid = dev.productId
        // 无产品名时显示 "厂商ID-产品ID"
        holder.titleView.text = if (pdn.isEmpty()) "$vid-$pid" else pdn

        // With no selection every row is grey. Otherwise vendor and product IDs must both match,
        // and then names decide. Both names present: they must be equal. Exactly one present: not
        // selected. Neither present: selected.
        when (null == selectedDevice) {
            true -> holder.titleView.setTextColor(0xFF505050.toInt())
            else -> {
                var pdnOther = selectedDevice?.productName ?: ""
                val vidOther = selectedDevice?.vendorId ?: 0
                val pidOther = selectedDevice?.productId ?: 0
                when {
                    vidOther != vid || pidOther != pid -> {  // 厂商或产品 ID 不同则未选中
                        holder.titleView.setTextColor(0xFF505050.toInt())
                    }
                    pdn.isNotEmpty() -> {
                        when {
                            pdnOther.isNotEmpty() -> {
                                when (pdn == pdnOther) {
                                    true -> holder.titleView.setTextColor(0xFF6478DC.toInt())
                                    false -> holder.titleView.setTextColor(0xFF505050.toInt())
                                }
                            }
                            else -> holder.titleView.setTextColor(0xFF505050.toInt())
                        }
                    }
                    pdnOther.isNotEmpty() -> holder.titleView.setTextColor(0xFF505050.toInt())
                    else -> holder.titleView.setTextColor(0xFF6478DC.toInt())
                }
            }
        }
        // The listener is reset on every bind so it captures the device currently shown in this
        // reused holder.
        holder.itemView.setOnClickListener { view -> handleItemClick(dev, view) }
    }

    /**
     * parent and viewType are unused; every row has the same code-built shape.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // 代码创建布局，不加载 xml
        val layout = LinearLayout(this.context)
        return VH(layout)
    }

    interface DeviceSelectListener {
        fun onDeviceSelected(device: UsbDevice)
    }

}

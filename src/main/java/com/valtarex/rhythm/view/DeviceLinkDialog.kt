/*
 * Shows one USB device's name above a single action button in an untitled dialog. Callers set the
 * device, the button text through setConnected and the listener, then call build once before show.
 * A click hands the current button text, the device and this dialog to the listener, then
 * dismisses.
 */
package com.valtarex.rhythm.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.hardware.usb.UsbDevice
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.utils.ParamsUtil

/**
 * 哑鼓垫设备弹框：显示插着的设备，按钮为“连接”或（已连接时）“断开”，点击后把按钮文字和设备
 * 交给 OnButtonClickListener 并关闭。
 */
class DeviceLinkDialog(private val activity: Activity) : Dialog(activity) {

    interface OnButtonClickListener {
        fun onButtonClick(btnText: String, device: UsbDevice?, dialog: DeviceLinkDialog)
    }

    private val nameText = AppCompatTextView(activity)
    private val button = AppCompatTextView(activity)
    private var device: UsbDevice? = null
    private var buttonListener: OnButtonClickListener? = null
    /**
     * Only the top (alpha) byte counts. For example, 0x80000000 gives 128 / 255, about 0.5 dim,
     * while the default 0 gives no dimming. It must be set before build, which reads it once.
     */
    private var dimColor = 0

    fun setDimColor(color: Int) {
        dimColor = color
    }

    /**
     * requestWindowFeature has to come before setContentView, so this may run only once per
     * dialog; a second call would request a feature after content was added.
     */
    fun build() {
        val paramsUtil = ParamsUtil.getInstance()
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER
        root.setBackgroundColor(Color.WHITE)
        val pad = paramsUtil.scaleHeightInt(40f)
        root.setPadding(pad, pad, pad, pad)
        root.addView(nameText)
        button.gravity = Gravity.CENTER
        button.setTextColor(Color.WHITE)
        button.setBackgroundColor(0xFF3D7EFF.toInt())
        button.setPadding(pad, pad / 2, pad, pad / 2)
        button.setOnClickListener {
            // The listener tells connect from disconnect only by this text, so it is empty until
            // setConnected has run.
            buttonListener?.onButtonClick(button.text.toString(), device, this)
            dismiss()
        }
        root.addView(button)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(root)
        // the dim colour's alpha is how far the screen behind is dimmed
        window?.setDimAmount((dimColor ushr 24) / 255f)
    }

    fun setDevice(device: UsbDevice?) {
        this.device = device
        // Falls back from the product name to the system device name, and to empty text for a null
        // device.
        nameText.text = device?.productName ?: device?.deviceName ?: ""
    }

    fun setConnected(connected: Boolean) {
        button.text = if (connected) "断开" else "连接"
    }

    fun setOnButtonClickListener(listener: OnButtonClickListener?) {
        buttonListener = listener
    }
}

/*
 * Builds a full-screen overlay that reports the WebSocket service state, the connected phone's
 * name, the microphone inputs, the device IP addresses and the attached USB devices, and lets the
 * user restart the service or drop the client. Construction builds the whole view tree once in
 * initViews, then wires clicks in bindListeners. Nothing shows real data until refresh() is
 * called, which also makes the overlay visible. refresh reads SoundWebSocketManager, passes
 * UsbMicDetector's device list to the nested DeviceAdapter, and composes the description from the
 * two microphone methods and DeviceInfo. Tapping an action, or the overlay itself, hides it again.
 */
package com.lormerex.soundexam.custom

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lormerex.soundexam.R
import com.lormerex.soundexam.WebSocketManager as SoundWebSocketManager
import com.lormerex.soundexam.base.BaseLinearLayout
import com.lormerex.soundexam.base.BaseRelativeLayout
import com.lormerex.soundexam.bean.CustomMsgModel
import com.lormerex.soundexam.gp.DrumStatusD
import com.lormerex.soundexam.manage.UsbMicDetector
import com.lormerex.soundexam.util.CommonUtils
import com.lormerex.soundexam.util.DeviceInfo
import com.lormerex.soundexam.util.ItemDividerLinear
import com.lormerex.soundexam.util.Logger
import com.lormerex.soundexam.util.ToastUtil
import com.lormerex.soundexam.util.ViewFactory
import com.lormerex.soundexam.util.ViewLayoutHelper
import java.util.HashMap

/**
 * The activity is kept only as a Context. The instance is itself the outer RelativeLayout, and it
 * serves as the click listener for its own labels.
 */
class SocketStateLayout(context: AppCompatActivity) :
    RelativeLayout(context), View.OnClickListener {
    /**
     * All these lateinit views are assigned in initViews during construction, so bindListeners,
     * refresh, onClick and setPhoneName can use them without checks.
     */
    lateinit var tvRestart: AppCompatTextView
    lateinit var tvSocketState: AppCompatTextView
    lateinit var tvClose: AppCompatTextView
    lateinit var vBall: View
    lateinit var tvDesc: AppCompatTextView
    lateinit var tvDeviceName: AppCompatTextView
    lateinit var rlRoot: BaseRelativeLayout
    /**
     * Nullable, but it is assigned in initViews before any public method can run, which is why
     * refresh can use !!.
     */
    private var deviceAdapter: DeviceAdapter? = null
    /**
     * This is declared above the init block, so it, params, pu and cvu are already set when
     * initViews runs. Kotlin runs property initializers and init blocks in source order.
     */
    private var context: Context = context

    /**
     * One map is passed to every rule-taking layout call and is never cleared. An entry added once
     * stays for all later calls that receive it.
     */
    val params = HashMap<Int, Int>()
    val pu = ViewLayoutHelper.getInstance()
    val cvu = ViewFactory.instance

    init {
        //初始化需要的views
        initViews()
        //监听等业务
        bindListeners()
    }

    private fun initViews() {
        // rlRoot fills the whole overlay as a tinted backdrop. The card below is centered inside
        // it.
        rlRoot = BaseRelativeLayout(context)
        rlRoot.setBackgroundColor(0x32042347)
        pu.applyRelativeRules(
            rlRoot,
            pu.getMatchParent(),
            pu.getMatchParent(),
            params
        )
        this.addView(rlRoot)

        val ll = BaseLinearLayout(context)
        ll.setVertical()
        // This is added before the card's rules are applied so the card is centered in rlRoot. The
        // entry is still in params when vBall's layout is applied later.
        params[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        val padding = pu.scaleWidth(20F)
        ll.setPadding(padding, padding, padding, padding)
        pu.applyRelativeRules(
            ll,
            pu.scaleWidth(1500F),
            pu.scaleHeight(800F),
            params
        )
        pu.setRoundBackground(
            ll,
            0xFFFFFFFF,
            pu.scaleWidthValue(20F),
            false
        )
        rlRoot.addView(ll)

        // The title row runs left to right: state text, status dot, restart label, then the nested
        // phone-name and disconnect block.
        val llTitle = BaseLinearLayout(context)
        llTitle.gravity = Gravity.CENTER_VERTICAL
        llTitle.setHorizontal()
        pu.applyLinearLayoutMargins(
            llTitle, pu.getWrapContent(),
            pu.getWrapContent(),
            pu.noMargin,
            pu.scaleHeight(20F),
            pu.noMargin,
            pu.noMargin
        )
        ll.addView(llTitle)

        tvSocketState = cvu.createSingleLineTextView(
            context,
            0xFF505050.toInt(),
            pu.scaleWidthValue(40F),
            TextUtils.TruncateAt.END
        )
        // Placeholder text, replaced by setServiceState on each refresh when the state is 1 or 2.
        tvSocketState.text = "服务状态"
        pu
            .applyLinearLayoutMargins(
                tvSocketState,
                pu.getWrapContent(),
                pu.getWrapContent()
            )
        llTitle.addView(tvSocketState)

        // The dot's color comes only from setServiceState, which gives it a rounded background.
        vBall = View(context)
        val ballSize = pu.scaleWidth(30F)
        pu.applyRelativeLayoutWithRules(
            vBall, ballSize, ballSize,
            pu.scaleWidth(20F),
            pu.noMargin,
            pu.scaleWidth(20F),
            pu.noMargin, params
        )
        llTitle.addView(vBall)

        tvRestart = cvu.createSingleLineTextView(
            context,
            0xFFE8493E.toInt(),
            pu.scaleWidthValue(40F),
            TextUtils.TruncateAt.END
        )
        tvRestart.text = "重启"
        // The underline flag is OR'd in so the paint flags set by the factory are kept, giving the
        // label a link look.
        tvRestart.setPaintFlags(tvRestart.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
        pu
            .applyLinearLayoutMargins(
                tvRestart,
                pu.getWrapContent(),
                pu.getWrapContent()
            )
        llTitle.addView(tvRestart)

        //客户端连接
        val llDevice = BaseLinearLayout(context)
        // This block sits inside the title row, with a left margin separating it from the restart
        // label.
        llDevice.gravity = Gravity.CENTER_VERTICAL
        llDevice.setHorizontal()
        pu.applyLinearLayoutMargins(
            llDevice,
            pu.getWrapContent(),
            pu.getWrapContent(),
            pu.scaleWidth(100F),
            pu.noMargin,
            pu.noMargin,
            pu.noMargin
        )
        llTitle.addView(llDevice)

        tvDeviceName = cvu.createSingleLineTextView(
            context,
            0xFF32BF53.toInt(),
            pu.scaleWidthValue(32F),
            TextUtils.TruncateAt.END
        )
        // Stays empty until setPhoneName is called with a name.
        tvDeviceName.text = ""
        pu
            .applyLinearLayoutMargins(
                tvDeviceName,
                pu.getWrapContent(),
                pu.getWrapContent()
            )
        llDevice.addView(tvDeviceName)

        tvClose = cvu.createSingleLineTextView(
            context,
            0xFFE8493E.toInt(),
            pu.scaleWidthValue(40F),
            TextUtils.TruncateAt.END
        )
        tvClose.text = "断开客户端连接"
        tvClose.setPaintFlags(tvClose.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
        pu
            .applyLinearLayoutMargins(
                tvClose,
                pu.getWrapContent(),
                pu.getWrapContent()
            )
        llDevice.addView(tvClose)

        // Filled by refresh with the microphone text followed by the two IP lines.
        tvDesc = cvu.createTextView(
            context,
            0xFF32BF53.toInt(),
            pu.scaleWidthValue(32F),
            5,
            TextUtils.TruncateAt.END
        )
        tvDesc.text = ""

        pu
            .applyLinearLayoutMargins(
                tvDesc,
                pu.getWrapContent(),
                pu.getWrapContent()
            )
        ll.addView(tvDesc)

        // The context is wrapped so the XLRecyclerViewBarVertical style applies to the
        // RecyclerView when it is constructed.
        val recyclerView =
            RecyclerView(ContextThemeWrapper(context, R.style.XLRecyclerViewBarVertical))
        val bgcolor = 0xFFF8F8F8
        recyclerView.setBackgroundColor(bgcolor.toInt())
        pu.setRoundBackground(recyclerView, 0xFFF8F8F8, pu.scaleWidthValue(8F), false)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(
            ItemDividerLinear(
                context,
                0.5f,
                0xFFE8E8E8.toInt()
            )
        )
        // The adapter starts with no list, so getItemCount returns 0 until refresh calls
        // setDevices.
        deviceAdapter = DeviceAdapter(context)
        recyclerView.adapter = deviceAdapter
        pu.applyLinearLayoutMargins(
            recyclerView,
            pu.getMatchParent(),
            pu.getWrapContent(),
            pu.scaleHeight(53f),
            pu.noMargin,
            pu.scaleHeight(53f),
            pu.noMargin
        )
        ll.addView(recyclerView)
    }

    /**
     * Restart, close and the dot all route to this class's onClick. The overlay gets its own
     * listener, so any tap that no child consumes hides it.
     */
    private fun bindListeners() {
        tvRestart.setOnClickListener(this)
        tvClose.setOnClickListener(this)
        vBall.setOnClickListener(this)

        this.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                hide()
            }
        })
    }


    /**
     * 1 means started and 2 means not started; each sets the title text and the dot color. 3
     * changes only the color and keeps the previous text. Any other value leaves colorvb at 0. For
     * example, state 2 gives the yellow ARGB 0xFFFFFF00 and the 未启动 text. refresh only ever passes
     * 1 or 2.
     */
    private fun setServiceState(state: Int) {
        var colorvb = 0
        if (state == 1) {
            colorvb = 0xFF00FF00.toInt()
            tvSocketState.text = "服务状态：已启动"
        } else if (state == 2) {
            colorvb = 0xFFFFFF00.toInt()
            tvSocketState.text = "服务状态：未启动"
        } else if (state == 3) {
            colorvb = 0xFFFF0000.toInt()
        }

        pu.setRoundBackground(vBall, colorvb.toLong(), pu.scaleWidthValue(15F), false)
    }

    /**
     * GONE removes the overlay from layout entirely, not just from view. refresh sets it back to
     * VISIBLE.
     */
    fun hide() {
        visibility = GONE
    }

    /**
     * 获取内置麦克风信息
     */
    fun getMicrophoneInfo(context: Context): String {
        // Returns a fixed message early if the system lacks the microphone feature. Otherwise,
        // from API 23, it appends the product name and id of each built-in input with no separator
        // between entries. If there are none, the result is an empty string.
        var newText = ""
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)) {
            return "设备不支持麦克风"
        }
        // 获取麦克风列表
        val am = context
            .getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val audioManager = am as AudioManager

        val ret: String
        // AudioManager.getDevices only exists from API 23, so older systems get a fixed message
        // and are not queried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val deviceInfos =
                audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)
            for (device in deviceInfos) {
                if (device.type == AudioDeviceInfo.TYPE_BUILTIN_MIC) {
                    Logger.error("USB调试-发现了内置")
                    newText += "内置麦克风：" + device.productName + "-ID:" + device.id
                }
            }
            ret = newText
        } else {
            ret = "该设备没有内置麦克风"
        }
        return ret
    }

    fun getExternalMicInfo(): String {
        // Uses the member context rather than taking a parameter. On API 23 and up, each match
        // adds one line ending in a newline, so refresh's WIFI-IP text starts on a fresh line.
        // Below API 23 there is no trailing newline: on SDK 22 with no USB mic the text is
        // 版本号22检测外部：false, and WIFI-IP follows on the same line.
        var newText = ""

        //API23及以上走公共接口->3,8,11判断是否有外部麦
        //API23以下走USB接口
        var hasMic = false
        // From API 23 any wired headset, Bluetooth SCO or USB input counts as external. Below
        // that, only the USB check applies and the text reports just the boolean.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val am = context
                .getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val audioManager = am as AudioManager
            val deviceInfos =
                audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)
            for (device in deviceInfos) {
                if (device.type == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
                    device.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                    device.type == AudioDeviceInfo.TYPE_USB_DEVICE
                ) {
                    hasMic = true
                    Logger.error("检查到了外部麦克风：" + device.type)
                    // device.type is written as its raw integer constant, not as a name.
                    newText += "外部麦克风:" + device.productName +
                            "-类型：" + device.type + "-ID:" + device.id + "\n"
                }
            }
        } else {
            hasMic = UsbMicDetector.hasUsbMicrophone(context)
            newText = "版本号" + Build.VERSION.SDK_INT + "检测外部：" + hasMic
        }
        // On API 23 and up, hasMic only feeds this log; the returned text depends on the matched
        // devices alone.
        Logger.error("USB麦克风-外部麦克风：$hasMic")
        return newText
    }


    /**
     * Order matters: the service state is shown first, then the overlay becomes visible, then the
     * USB list and description are rebuilt from scratch. A socket_get_phone message is broadcast
     * only when the server is running and a client is connected. tvDeviceName itself changes only
     * through setPhoneName.
     */
    fun refresh() {
        // 状态
        if (SoundWebSocketManager.getInstance().isServerStarting()) {
            setServiceState(1)
            //已连接时，刷新一次手机设备名称
            if (SoundWebSocketManager.getInstance().isClientConnected()) {
                val model = CustomMsgModel()
                model.msgType = CustomMsgModel.socket_get_phone
                SoundWebSocketManager.getInstance().broadcastMessage(model)
            }
        } else {
            setServiceState(2)
        }

        // USB 麦克风
        visibility = VISIBLE
        val listUsbDevices = UsbMicDetector.listUsbDevices(context)
        // A new DeviceActionListener replaces the old one on each refresh. Row click handlers read
        // the adapter's listener field when clicked, so setting it after setDevices still takes
        // effect.
        deviceAdapter!!.setDevices(listUsbDevices)
        deviceAdapter!!.setListener(DeviceActionListener())

        val desc = getMicrophoneInfo(context) + "\n" + getExternalMicInfo()
        var host = DeviceInfo.getWifiIpAddress(context)
        val hostlocal = DeviceInfo.getLocalIpAddress()
        // The result is the built-in text, a newline, the external text, then the WIFI-IP and
        // other-IP lines. With one wired headset on API 23+, the external line ends in a newline,
        // so WIFI-IP gets its own line.
        tvDesc.text = desc + "WIFI-IP:$host" + "\n其他-IP:$hostlocal"
    }


    /**
     * The close and restart branches both hide the overlay after calling the manager. Restart
     * calls stopServer before startServer. Taps on vBall match neither branch and do nothing here.
     */
    override fun onClick(v: View?) {
        if (v == tvClose) {
            SoundWebSocketManager.getInstance().isServerDisconnected()
            hide()
        } else if (v == tvRestart) {
            SoundWebSocketManager.getInstance().stopServer()
            SoundWebSocketManager.getInstance().startServer()
            hide()
        }
    }

    /**
     * Touches a view, so as with any Android view update it must run on the main thread.
     */
    fun setPhoneName(phoneName: String) {
        tvDeviceName.text = phoneName
    }

    /**
     * A row tap shows a toast with the UsbDevice's string form. Action-label taps reach an empty
     * method, so the 连接/断开 labels have no effect through this listener.
     */
    private class DeviceActionListener : DrumStatusD.OnDeviceItemListener {
        override fun onRowClick(view: View?, device: UsbDevice?) {
            //普通提示
            ToastUtil.showNormalTip("设备：" + device)
        }

        override fun onActionClick(btnText: String, dataBean: UsbDevice) {
        }
    }

    /**
     * Rows are built entirely in code. The label's state comes from selectedDevice and connected:
     * the filled 断开 style and the visible image appear only when the selected device's vendorId
     * matches the row and connected is true.
     */
    private class DeviceAdapter(private val context: Context) :
        RecyclerView.Adapter<DeviceAdapter.ContentViewHolder>() {
        private var devices: List<UsbDevice>? = null
        private var selectedDevice: UsbDevice? = null
        private var connected = false


        private var listener: DrumStatusD.OnDeviceItemListener? = null

        /**
         * Fills the background with the given color, uses white text and scaled rounded corners.
         */
        private fun applyFilledStyle(btn: AppCompatTextView, color: Int) {
            val bg = GradientDrawable().apply {
                setColor(color)
            }
            btn.setTextColor(0xFFFFFFFF.toInt()) // ✅ 白字
            bg.cornerRadius = ViewLayoutHelper.getInstance().scaleWidthValue(8f)
            btn.background = bg
        }

        /**
         * Draws a 1-pixel stroke on a white fill with matching text color. btn is captured inside
         * apply, whose receiver is the drawable.
         */
        private fun applyOutlineStyle(btn: AppCompatTextView, color: Int) {
            val bg = GradientDrawable().apply {
                setStroke(1, 0xFF868FBF.toInt()) // ✅ 描边 #868FBF
                btn.setTextColor(0xFF868FBF.toInt()) // 文字也同色
                setColor(0xFFFFFFFF.toInt())  // 背景白色
            }
            bg.cornerRadius = ViewLayoutHelper.getInstance().scaleWidthValue(8f)
            btn.background = bg
        }

        override fun getItemCount(): Int {
            // A null list counts as empty, which guards the devices!! in onBindViewHolder.
            return if (devices == null) 0 else devices!!.size
        }

        //判断是否是麦克风
        fun isAudioDevice(device: UsbDevice?): Boolean {
            // Scans interfaces in index order and returns true at the first one with class
            // USB_CLASS_AUDIO and subclass 2. For example, interfaces (class 3), (class 1,
            // subclass 1), (class 1, subclass 2) return true at index 2. A null device or no match
            // returns false.
            if (device == null) return false

            val interfaceCount = device.interfaceCount
            Logger.error("interfaceCount:$interfaceCount")
            for (i in 0 until interfaceCount) {
                val usbInterface = device.getInterface(i)


                // 音频设备接口类通常为 AUDIO (0x01)
                if (usbInterface.interfaceClass == UsbConstants.USB_CLASS_AUDIO) {
                    Logger.error("USB调试-检测到了音频接口")
                    // 子类 0x02 视为麦克风
                    if (usbInterface.interfaceSubclass == 2) {
                        Logger.error("USB调试-检测到了麦克风")
                        return true
                    }
                }
            }

            return false
        }

        override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
            val device = devices!![position]
            val vendorId = device.vendorId
            val productId = device.productId


            val manufacturerName = device.manufacturerName
            val productName = device.productName
            // Empty names fall back to the decimal id: vendorId 1234 with no manufacturer name
            // gives 制造商：1234.
            var name =
                "制造商：" + (if (TextUtils.isEmpty(manufacturerName)) "" + vendorId.toString() else manufacturerName)
            name += " 产品:" + (if (TextUtils.isEmpty(productName)) "" + productId.toString() else productName)
            holder.nameView.text = name

            if (isAudioDevice(device)) {
                // This shadows the outer name. The subtitle shows the product id in decimal after
                // the (音源) tag.
                var name = "(音源)" + productId

                holder.subtitle.text = name
            } else {
                holder.subtitle.text = ""
            }

            // Every branch sets visibility, text and style, because holders are recycled. Skipping
            // any branch would let a reused row keep the previous row's state.
            if (selectedDevice != null) {
                if (selectedDevice!!.vendorId == device.vendorId && connected) {
                    holder.actionButton.visibility = View.VISIBLE
                    holder.icon.text = "断开"
                    applyFilledStyle(holder.icon, 0xFF868FBF.toInt())
                } else {
                    holder.actionButton.visibility = View.GONE
                    holder.icon.text = "连接"
                    applyOutlineStyle(holder.icon, 0xFF868FBF.toInt())
                }
            } else {
                holder.actionButton.visibility = View.GONE
                holder.icon.text = "连接"
                applyOutlineStyle(holder.icon, 0xFF868FBF.toInt())
            }

            // The handlers are rebuilt on each bind so they capture this position's device.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (listener != null) {
                        listener!!.onRowClick(view, device)
                    }
                }
            })
            holder.icon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Clicks within 500 of the last one are dropped by isRapidClick. The label
                    // text is passed along so the listener can tell 连接 from 断开.
                    if (!CommonUtils.isRapidClick(500)) {
                        val text = holder.icon.text.toString()
                        if (listener != null) {
                            listener!!.onActionClick(text, device)
                        }
                    }
                }
            })
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ContentViewHolder {
            // The row is not inflated or attached to viewGroup. ContentViewHolder sets its layout
            // params and children.
            val root = LinearLayout(context)
            return ContentViewHolder(root)
        }

        fun setListener(listener: DrumStatusD.OnDeviceItemListener?) {
            this.listener = listener
        }

        /**
         * Replaces the list reference, or clears it with null, and redraws every row.
         */
        fun setDevices(portDatamList: List<UsbDevice>?) {
            Logger.error("setPortDatamList:" + portDatamList?.size)
            devices = portDatamList
            notifyDataSetChanged()
        }

        /**
         * An inner class, so it can use the adapter's context when building views.
         */
        inner class ContentViewHolder(rootView: LinearLayout) :
            RecyclerView.ViewHolder(rootView!!) {
            var icon: AppCompatTextView
            var nameView: TextView
            var subtitle: TextView
            var actionButton: AppCompatImageView

            init {
                val params = HashMap<Int, Int>()
                val viewFactory = ViewFactory.instance
                val layoutUtil = ViewLayoutHelper.getInstance()

                layoutUtil.applyLinearLayoutMargins(
                    rootView, layoutUtil.getMatchParent(), layoutUtil.scaleWidth(106F),
                    layoutUtil.noMargin,
                    layoutUtil.noMargin,
                    layoutUtil.noMargin,
                    layoutUtil.noMargin

                )
                // Row layout left to right: connection image, name, subtitle, action label. The name's weight of
                // 1 takes the leftover width and pushes the subtitle to the right edge.
                rootView.orientation = LinearLayout.HORIZONTAL
                rootView.gravity = Gravity.CENTER_VERTICAL
                val padding = layoutUtil.scaleHeight(32F)
                rootView.setPadding(padding, 0, padding, 0)

                // Drivre Image
                actionButton = AppCompatImageView(context)
                // This image shows only in rows bound as connected; otherwise onBindViewHolder
                // sets it to GONE.
                actionButton.setImageResource(R.drawable
                    .rhythm_yilianjie)

                layoutUtil.applyLayoutByType(
                    layoutUtil.getLinearType(), actionButton,
                    layoutUtil.scaleWidth(32F),
                    layoutUtil.scaleWidth(32F),
                    layoutUtil.noMargin,
                    layoutUtil.noMargin,
                    layoutUtil.scaleHeight(20F),
                    layoutUtil.noMargin,
                )
                rootView.addView(actionButton)

                nameView = TextView(context!!)
                nameView.id = nameView.hashCode()
                val llPname = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                )
                llPname.setMargins(0, 0, 0, 0)
                nameView.layoutParams = llPname
                layoutUtil.setTextColorAndScaledSize(nameView, 0xFF505050.toInt(), 34f)
                rootView.addView(nameView)

                // The subtitle and the action label share the same fixed scaled size, with
                // centered text.
                subtitle = viewFactory.createSingleLineTextView(
                    context,
                    0xFF568945.toInt(),
                    layoutUtil.scaleWidthValue(28F),
                    null
                )
                layoutUtil.applyLinearLayoutMargins(
                    subtitle, layoutUtil.scaleHeight(160F),
                    layoutUtil.scaleWidth(60F),
                    layoutUtil.noMargin,
                    layoutUtil.noMargin,
                    layoutUtil.noMargin,
                    layoutUtil.noMargin
                )
                subtitle.text = ""
                subtitle.gravity = Gravity.CENTER
                rootView.addView(subtitle)

                icon = viewFactory.createSingleLineTextView(
                    context,
                    0xFFFFFFFF.toInt(),
                    layoutUtil.scaleWidthValue(28F),
                    null
                )
                layoutUtil.applyLinearLayoutMargins(
                    icon, layoutUtil.scaleHeight(160F),
                    layoutUtil.scaleWidth(60F),
                    layoutUtil.noMargin,
                    layoutUtil.noMargin,
                    layoutUtil.noMargin,
                    layoutUtil.noMargin
                )
                // This initial text is overwritten on every bind.
                icon.text = "断开"
                icon.gravity = Gravity.CENTER
                rootView.addView(icon)
            }
        }
    }
}

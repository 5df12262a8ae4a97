/*
 * Drives a USB device through PlaybackManager: it picks a UsbDevice, asks the manager to connect,
 * and turns the manager's numeric callback types into SocketListener calls. Construction sets the
 * message callback and registers a receiver for USB attach and detach, and release undoes both. A
 * connection runs in steps: requestConnection calls connect, callback 201 opens a chosen device,
 * 200 starts the manager and marks the link running, 206 reports the device identity, and 203
 * carries hit results. The last linked device can be stored as vid&pid&name in user preferences
 * and read back to relink automatically when it is plugged in again.
 */
package com.lormerex.soundexam.connect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import androidx.appcompat.app.AppCompatActivity
import com.lormerex.soundexam.manage.UsbMicDetector
import com.lormerex.soundexam.util.CommonUtils
import com.lormerex.soundexam.util.Logger
import com.lormerex.soundexam.util.UserPrefs as SoundSpUtil
import com.google.gson.Gson
import com.wqn.musicnotelibrary.MsgCallback
import com.wqn.musicnotelibrary.PlaybackManager
import com.wqn.musicnotelibrary.UsbInfoModel

/**
 * Owns one PlaybackManager; the activity serves as the Context for the manager, the receiver and
 * the USB service.
 */
class GuDevControl(mContext: AppCompatActivity) {

    /**
     * Becomes null in release, and any later path that reaches controller!! throws, so release
     * must be the last call.
     */
    private var controller: PlaybackManager? = null
    /**
     * Device chosen for connection; set by linkDevice, scanDevices or callback 201, and cleared on
     * unlink, disconnect, release or an empty manager list.
     */
    private var linkedDevice: UsbDevice? = null
    /**
     * True from callback 200 until a stop, unlink or disconnect; it gates relinking on attach and
     * the match check on detach.
     */
    private var running = false
    private val activity: AppCompatActivity = mContext

    private var usbReceiver: USBReceiver? = null
    private var listener: SocketListener? = null
    /**
     * Keeps requestConnection from calling connect again until a callback reply (-102, 200, 203,
     * 204, 206, -100, or 201 with no device) clears it.
     */
    private var linkPending = false
    /**
     * When true, scanDevices requests a connection as soon as it has a device; set by
     * restoreSavedLink and autoLinkSaved.
     */
    private var autoLink = false
    /**
     * Filled by setSavedDevice; a vendorId or productId of 0 turns off matching by saved identity
     * in callback 201.
     */
    private var hasSavedDevice = false
    private var vendorId = 0
    private var productId = 0
    private var productName: String? = null
    /**
     * Each table lists the extra strings of callback 203 that map to one entry of knockTypes, in
     * the same order: bdCodes to BD through rcCodes to RC.
     */
    private val bdCodes = arrayOf("99924")
    private val sdCodes = arrayOf("99926", "9928")
    private val t1Codes = arrayOf("99930", "9932")
    private val t2Codes = arrayOf("9992d", "9992f")
    private val ftCodes = arrayOf("99929", "99927")
    private val hhCodes = arrayOf("9992e", "9991a")
    private val c1Codes = arrayOf("99931", "99937")
    private val c2Codes = arrayOf("99933", "9993b")
    private val rcCodes = arrayOf("99939", "99934")

    init {
        setup()
    }

    // 处理设备消息
    private fun registerCallback() {
        // Both handlers return false for every type.
        controller!!.setMsgCallback(object : MsgCallback {
            override fun dealMoreMsg(type: Int, extra: String, extra2: String, bundle: Any?): Boolean {
                Logger.error(
                    "knockResult", "dealMoreMeg  type:" + type
                            + "  extra:" + extra
                            + "  extra2:" + extra2
                            + "  bundle:" + bundle
                )
                // Only type 203 with a non-empty bundle is forwarded, once as a hit through
                // notifyKnock and once raw through notifyExtra; the bundle must be a String.
                if (type == 203) {
                    if (null != bundle) {
                        val result = bundle as String
                        val len = result.length
                        if (len > 0) {
                            notifyKnock(extra, result)
                            notifyExtra(result, extra)
                        }
                    }
                }
                return false
            }

            override fun dealMsg(type: Int, extra: String, bundle: Any?): Boolean {
                Logger.error(
                    "knockResult", "dealMeg  type:"
                            + type + "  extra:"
                            + extra + "  bundle:"
                            + bundle
                )
                // -102 clears running through notifyStopped, which calls onStop.
                if (type == -102) {
                    linkPending = false
                    notifyStopped()
                } else if (type == 200) {
                    // 200 starts the manager first, then the listener gets onConnected.
                    linkPending = false
                    running = true
                    controller!!.start()
                    notifyStarted()
                } else if (type == 203) {
                    // 203 here only ends the pending state; its hit data is handled in
                    // dealMoreMsg.
                    linkPending = false
                } else if (type == 201) {
                    // 201 asks for a device to open. A device already chosen by linkDevice or
                    // scanDevices is opened as is; otherwise one is picked from the manager's own
                    // list.
                    if ((null != linkedDevice)) {
                        controller!!.openDevice(linkedDevice!!)
                    } else {
                        val infos = controller!!.getDeviceList()
                        if (infos != null && infos.isNotEmpty()) {
                            // Choice order is a saved vid/pid match, then the first device with an
                            // audio interface, then the first device in the list.
                            if (hasSavedDevice) {
                                if (vendorId != 0 && productId != 0) {
                                    var foundInfo: UsbInfoModel? = null
                                    for (info in infos) { // 遍历
                                        val dev = info.dev
                                        if (vendorId == dev.vendorId && productId == dev.productId) {
                                            // With a non-empty saved name, both tests break on the
                                            // first vid/pid match, so that match is used whatever
                                            // its own name; with an empty saved name no entry is
                                            // taken here and the fallback below runs.
                                            if (productName!!.isNotEmpty() && dev.productName.isNotEmpty()) {
                                                if (productName == dev.productName) {
                                                    foundInfo = info
                                                    break
                                                }
                                            }
                                            if (productName!!.isNotEmpty()) {
                                                foundInfo = info
                                                break
                                            }
                                        }
                                    }
                                    if (foundInfo != null) linkedDevice = foundInfo.dev
                                    Logger.warn(
                                        "findDev:" + (foundInfo != null)
                                                + "  linkedDevice:" + (linkedDevice == null)
                                    )
                                    // No saved match, so fall back. Example: a list of a keyboard
                                    // then an audio device gives the audio device; a keyboard
                                    // alone gives the keyboard.
                                    if (linkedDevice == null) {
                                        foundInfo = null
                                        for (info in infos) { // 遍历
                                            if (hasAudioInterface(info.dev)) {
                                                foundInfo = info
                                                break
                                            }
                                        }
                                        Logger.warn("findDev:" + (foundInfo != null))
                                        linkedDevice = if (foundInfo != null) {
                                            foundInfo.dev
                                        } else {
                                            infos[0].dev
                                        }
                                    }
                                } else if (linkedDevice == null) {
                                    var foundInfo: UsbInfoModel? = null
                                    for (info in infos) { // 遍历
                                        if (hasAudioInterface(info.dev)) {
                                            foundInfo = info
                                            break
                                        }
                                    }
                                    Logger.warn("findDev:" + (foundInfo != null))
                                    linkedDevice = if (foundInfo != null) {
                                        foundInfo.dev
                                    } else {
                                        infos[0].dev
                                    }
                                }
                            } else if (linkedDevice == null) {
                                // No saved device at all: the same fallback, written with the
                                // elvis form.
                                var foundInfo: UsbInfoModel? = null
                                for (info in infos) { // 遍历
                                    if (hasAudioInterface(info.dev)) {
                                        foundInfo = info
                                        break
                                    }
                                }
                                Logger.warn("findDev:" + (foundInfo != null))
                                linkedDevice = foundInfo?.dev ?: infos[0].dev
                            }
                            // Otherwise the pending flag is cleared so a later requestConnection
                            // can run.
                            if (linkedDevice != null) controller!!.openDevice(linkedDevice!!)
                            else linkPending = false
                        } else {
                            // An empty manager list ends the attempt and forgets any chosen
                            // device.
                            linkPending = false
                            linkedDevice = null
                        }
                    }
                } else if (type == 204) {
                    // 204 retries opening the chosen device, if there is one.
                    linkPending = false
                    if (linkedDevice != null) controller!!.openDevice(linkedDevice!!)
                } else if (type == 206) {
                    // 206 carries a UsbDevice in bundle; a null or empty product name reaches the
                    // listener as an empty string.
                    linkPending = false
                    // device
                    if (null != bundle) {
                        val dev = bundle as UsbDevice
                        val vendorId = dev.vendorId
                        val productId = dev.productId
                        val productName: String
                        if (dev.productName == null || dev.productName.isEmpty()) {
                            productName = ""
                        } else {
                            productName = dev.productName
                        }
                        notifyDeviceLinked(vendorId, productId, productName)
                    }
                } else if (type == -100) {
                    // -100 forgets the device, so the next connection must choose one again, and
                    // calls onClosed.
                    linkPending = false
                    linkedDevice = null
                    notifyUnlinked()
                }
                return false
            }
        })
    }

    /**
     * The notify helpers map events onto SocketListener methods whose names differ from the event:
     * ready is onComplete, linked is onProgress, link lost is onStart, stopped is onStop, unlinked
     * is onClosed, started is onConnected and a hit is onError; each does nothing without a
     * listener.
     */
    private fun notifyReady() {
        if (null != listener) listener!!.onComplete()
    }

    private fun notifyDeviceLinked(vendorId: Int, productId: Int, productName: String) {
        if (null != listener) listener!!.onProgress(vendorId, productId, productName)
    }

    private fun notifyLinkLost() {
        if (null != listener) listener!!.onStart()
    }

    /**
     * Stopped and unlinked clear running and started sets it, so the flag follows the listener
     * events.
     */
    private fun notifyStopped() {
        running = false
        if (null != listener) listener!!.onStop()
    }

    private fun notifyUnlinked() {
        running = false
        if (null != listener) listener!!.onClosed()
    }

    private fun notifyStarted() {
        running = true
        if (null != listener) listener!!.onConnected()
    }

    /**
     * Looks up extra in the code tables and passes the matching knockTypes code with the hex
     * result. Example: extra 99926 is in sdCodes, so onError receives SD; an extra found in no
     * table sends an empty code.
     */
    private fun notifyKnock(type: String, hexNum: String) {
        Logger.debug("knockResult", "notifyKnockInfo  extra:" + type + "  hexNum:" + hexNum)
        if (null != listener) {
            var code = ""
            if (bdCodes.contains(type)) { // 大鼓
                code = knockTypes[0]
            } else if (sdCodes.contains(type)) { // 小鼓
                code = knockTypes[1]
            } else if (t1Codes.contains(type)) { // 通通鼓1
                code = knockTypes[2]
            } else if (t2Codes.contains(type)) { // 通通鼓2
                code = knockTypes[3]
            } else if (ftCodes.contains(type)) { // 落地通鼓
                code = knockTypes[4]
            } else if (hhCodes.contains(type)) { // 踩镲
                code = knockTypes[5]
            } else if (c1Codes.contains(type)) { // 吊镲1
                code = knockTypes[6]
            } else if (c2Codes.contains(type)) { // 吊镲2
                code = knockTypes[7]
            } else if (rcCodes.contains(type)) { // 叮叮镲
                code = knockTypes[8]
            }
            listener!!.onError(code, hexNum)
        }
    }

    // 其他事件
    private fun notifyExtra(data: String, extra: String) {
        if (null != listener) listener!!.onMessage(data, extra)
    }

    /**
     * Acts only on broadcasts that carry both a UsbDevice and an action.
     */
    inner class USBReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) return
            val usbDeviceInfo = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
            val action = intent.action
            if (usbDeviceInfo != null) {
                if (action != null) {
                    // Any attach reports ready; if nothing is running and a link was saved, the
                    // saved device is looked up and connected again.
                    if (action == UsbManager.ACTION_USB_DEVICE_ATTACHED) { // usb插入
                        notifyReady()
                        val infoStr = savedLinkInfo
                        if (!isRunning && infoStr.isNotEmpty()) {
                            //调用 插入 方法
                            autoLinkSaved()
                        }
                    } else if (action == UsbManager.ACTION_USB_DEVICE_DETACHED) { // usb拔出
                        // Any detach reports link lost, but the link is torn down only when the
                        // removed device matches the running one by vendor id, product id and
                        // product name.
                        notifyLinkLost()
                        val device = currentDevice
                        if (isRunning && device != null) {
                            if (device.vendorId == usbDeviceInfo.vendorId && device.productId == usbDeviceInfo.productId) {
                                if (usbDeviceInfo.productName == device.productName) {
                                    linkPending = false
                                    linkedDevice = null
                                    notifyUnlinked()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Registered once from setup and unregistered in release.
     */
    private fun registerUsbReceiver() {
        usbReceiver = USBReceiver()
        val filter = IntentFilter().apply {
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        }
        activity.registerReceiver(usbReceiver, filter)
    }

    /**
     * True when some interface has at least one endpoint and the audio class; interfaces without
     * endpoints are ignored, and a device with no interfaces gives false.
     */
    private fun hasAudioInterface(usbDev: UsbDevice): Boolean {
        val interfaceCount = usbDev.interfaceCount
        var isMic = false
        if (interfaceCount > 0) for (i in 0 until interfaceCount) {
            val usbInterface = usbDev.getInterface(i)
            val epCount = usbInterface.endpointCount
            if (epCount > 0) if (usbInterface.interfaceClass == UsbConstants.USB_CLASS_AUDIO) {
                isMic = true
                break
            }
        }
        return isMic
    }

    // 扫描 USB 设备
    private fun scanDevices() {
        // The saved identity is used only after setSavedDevice; otherwise zeros and an empty name
        // make every eligible device a plain pick.
        var vId = 0
        var pId = 0
        var pName = ""
        if (hasSavedDevice) {
            vId = vendorId
            pId = productId
            pName = productName!!
        }
        // Candidates come from listUsbDevices, so each already has an audio interface.
        val devList: List<UsbDevice> = listUsbDevices()
        var findDev: UsbDevice? = null
        if (devList.isNotEmpty()) {
            Logger.error("devList.values:" + devList.size)
            findDev = null
            for (dev in devList) {
                Logger.info("dev.interfaceCount:" + dev.interfaceCount + "  dev.vendorId:" + dev.vendorId)
                // Skips devices with no interfaces, with vendor id 0x2109, or accepted by
                // UsbMicDetector.isAudioDevice.
                if (dev.interfaceCount > 0) if (dev.vendorId != 0x2109) if (!UsbMicDetector.isAudioDevice(
                        dev
                    )
                ) {
                    // An eligible device that does not match the saved vid and pid is taken at
                    // once, so saved info steers the choice only when a matching device comes
                    // first; a match is passed over when the saved name is empty.
                    if (hasSavedDevice && vId != 0 && pId != 0 && vId == dev.vendorId && pId == dev.productId) {
                        if (dev.productName!!.isNotEmpty() && pName.isNotEmpty()) {
                            if (pName == dev.productName) {
                                findDev = dev
                                break
                            }
                        }
                        if (pName.isNotEmpty()) {
                            findDev = dev
                            break
                        }
                    } else {
                        findDev = dev
                        break
                    }
                }
            }
            // A device already chosen is kept; the scan only fills an empty slot.
            if (linkedDevice == null && findDev != null) linkedDevice = findDev
        }
        Logger.warn("checkUsbDev isAutoLink:" + (autoLink).toString() + "  linkedDevice:" + (linkedDevice != null).toString())
        // With a device, connect only in auto-link mode; without one, the listener hears onClosed.
        if (linkedDevice != null) {
            Logger.error("linkedDevice json:" + Gson().toJson(linkedDevice))
            if (autoLink) requestConnection()
        } else {
            linkPending = false
            linkedDevice = null
            notifyUnlinked()
        }
    }

    /**
     * registerCallback dereferences controller, so the manager is created before the callback is
     * set.
     */
    private fun setup() {
        controller = PlaybackManager(activity)
        controller!!.initialize()
        registerCallback()
        registerUsbReceiver()
    }

    /**
     * Does nothing without a device or while a request is pending; the callback replies in
     * registerCallback clear the flag.
     */
    private fun requestConnection() {
        if (linkedDevice != null){
            if(!linkPending){
                linkPending = true
                // 连接
                controller!!.connect()
            }
        }
    }

    // 获取设备链接状态
    val isRunning: Boolean get() = running

    // 保存的设备信息
    val savedLinkInfo: String
        get() = SoundSpUtil.getInstance().getString("Sp_ExamLinkedHisDev", "")

    // 获取usb设备
    fun listUsbDevices(): List<UsbDevice> {
        // Returns only attached devices with an audio interface, in the manager's map order, and
        // an empty list when none qualify.
        val usbDevices = ArrayList<UsbDevice>()
        val manager = activity.getSystemService(Context.USB_SERVICE) as UsbManager
        val deviceList = manager.deviceList
        if (deviceList != null && deviceList.isNotEmpty()) {
            val iterator: Iterator<*> = deviceList.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next() as Map.Entry<*, *>
                val usbDev = entry.value as UsbDevice?
                if (usbDev != null) {
                    Logger.debug("getUsbDeviceList  usbDev:$usbDev")
                    if (hasAudioInterface(usbDev)) usbDevices.add(usbDev)
                }
            }
        }
        return usbDevices
    }

    // 是否已链接
    val hasLinkedDevice: Boolean
        get() = linkedDevice != null

    //  断开连接
    fun disconnect() {
        // Without a chosen device this does nothing, and the listener gets no onClosed.
        if (linkedDevice != null) {
            controller!!.disconnect()
            running = false
            linkedDevice = null
            notifyUnlinked()
        }
    }

    // 连接操作
    fun linkDevice(usbDev: UsbDevice) {
        // Replaces any chosen device, then connects unless a request is pending, whatever the
        // auto-link setting.
        linkedDevice = usbDev
        requestConnection()
    }

    // 释放资源
    fun release() {
        // Errors from unregistering or releasing are caught and printed, so release does not
        // throw.
        try {
            val receiver = usbReceiver
            if (receiver != null) {
                activity.unregisterReceiver(receiver)
            }
            // Forgetting the device also makes hasLinkedDevice false.
            if (null != controller) {
                controller!!.release()
                linkedDevice = null
                controller = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 恢复保存的连接信息
    fun restoreSavedLink() {
        // Switches auto-link on and scans without checking isRunning. Example: 1234&5678&Pad gives
        // vendor 1234, product 5678 and name Pad; a name containing & splits into more than three
        // parts and the entry is ignored.
        val infoStr = savedLinkInfo
        if (infoStr.isNotEmpty()) {
            val infoArr: List<String> = infoStr.split("&").toList()
            if (infoArr.size == 3) {
                setAutoLink(true)
                // 格式:vid&pid&name
                setSavedDevice(
                    CommonUtils.parseIntSafe(infoArr[0]),
                    CommonUtils.parseIntSafe(infoArr[1]),
                    infoArr[2]
                )
                scanDevices()
            }
        }
    }

    fun saveLinkedDevice(linkDev: UsbDevice) {
        // Written in the vid&pid&name form read back by restoreSavedLink and autoLinkSaved; a null
        // product name is stored as the text null.
        val info = linkDev.vendorId.toString() + "&" + linkDev.productId + "&" + linkDev.productName
        SoundSpUtil.getInstance().put("Sp_ExamLinkedHisDev", info)
    }

    // 设置自动联动
    fun setAutoLink(autoLink: Boolean) {
        this.autoLink = autoLink
    }

    // 设置已保存 设备 信息
    fun setSavedDevice(vid: Int, pid: Int, productName: String) {
        // No method of this class clears hasSavedDevice, so saved matching stays on once set.
        hasSavedDevice = true
        vendorId = vid
        productId = pid
        this.productName = productName
    }

    // 添加监听
    fun setListener(listener: SocketListener?) {
        // A null listener silences every notify helper.
        this.listener = listener
    }

    // 链接
    fun autoLinkSaved() {
        // Parses like restoreSavedLink but scans only when nothing is running; the receiver also
        // calls it on attach.
        val infoStr = savedLinkInfo
        if (infoStr.isNotEmpty()) {
            val infoArr: List<String> = infoStr.split("&").toList()
            Logger.warn("checkHisDev  infoArr:" + infoArr.size)
            if (infoArr.size == 3) {
                setAutoLink(true)
                // 格式:vid&pid&name
                setSavedDevice(
                    CommonUtils.parseIntSafe(infoArr[0]),
                    CommonUtils.parseIntSafe(infoArr[1]),
                    infoArr[2]
                )
                Logger.warn("checkHisDev  getDeviceOnLink():" + isRunning)
                if (!isRunning) scanDevices()
            }
        }
    }

    // 清除保存连接信息
    fun clearSavedLink() {
        // Empties the stored entry, which stops relinking on attach and makes both restore methods
        // do nothing; the saved device already held in memory is untouched.
        SoundSpUtil.getInstance().put("Sp_ExamLinkedHisDev", "")
    }

    // 当前连接的设备
    val currentDevice: UsbDevice?
        get() = linkedDevice

    companion object {
        /**
         * The index order matches the code tables used by notifyKnock.
         */
        val knockTypes = arrayOf("BD", "SD", "T1", "T2", "FT", "HH", "C1", "C2", "RC")
    }

}

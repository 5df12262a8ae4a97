/*
 * Runs an electronic drum connection test screen: it builds the layout in code, has a device
 * controller report link and knock events, and moves the test forward as the knocks match.
 * `onCreate` creates the controller, then the views, then the listeners. `onStart` shows and
 * resets the test view, and `onResume` retries a saved link. Knock data arrives through the
 * listener's `onError` callback, which checks each knock type against `GuDevControl.knockTypes` in
 * order. `finish` reports success and saves the device only once enough knock steps have passed,
 * and `onDestroy` disconnects and releases the controller.
 */
package com.lormerex.soundexam.view

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.lormerex.soundexam.BaseAct
import com.lormerex.soundexam.CloudConfig
import com.lormerex.soundexam.R
import com.lormerex.soundexam.connect.GuDevControl
import com.lormerex.soundexam.connect.SocketListener
import com.lormerex.soundexam.gp.DrumStatusD
import com.lormerex.soundexam.util.Logger
import com.lormerex.soundexam.util.ToastUtil
import com.lormerex.soundexam.util.ViewLayoutHelper

/**
 * 描述：电鼓链接测试页面
 */
class DrumConnectAct : BaseAct() {

    /**
     * Built in `initGuDevControl` before any listener is bound, so every callback below can use
     * it.
     */
    private lateinit var devControl: GuDevControl
    /**
     * Stays null until a knock first opens the dialog, and `refreshDeviceDialog` does nothing
     * while it is null.
     */
    private var statusDialog: DrumStatusD? = null
    private lateinit var drumLinkView: CheckDrumLinkView
    private lateinit var rootView: RelativeLayout
    private lateinit var backView: AppCompatImageView
    private lateinit var titleView: AppCompatTextView
    private lateinit var closeView: AppCompatImageView

    private var layoutHelper: ViewLayoutHelper = ViewLayoutHelper.getInstance()
    private var jumpFrom: String = ""

    /**
     * The order matters: `bindClickListeners` needs the buttons made in `setupUI` and the
     * controller from `initGuDevControl`, or a lateinit access would throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CloudConfig.init(this)
        readJumpFrom()
        initGuDevControl()
        setupUI()
        bindClickListeners()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground, so the knock count restarts each time the screen
        // becomes visible.
        startLinkCheck()
    }

    override fun onResume() {
        super.onResume()
        // Only tries to reconnect when saved link info exists; an empty value skips the attempt.
        autoLinkSavedDevice()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disconnect comes before release so the controller is still valid while the link is
        // closed.
        devControl.disconnect()
        devControl.release()
    }

    /**
     * The test counts as passed only when the knock index is 10 or more and a device is linked;
     * then the caller gets `RESULT_OK` with state 1 and the device is stored for later
     * auto-linking. In any other case no result is set, so the caller receives Android's default
     * `RESULT_CANCELED`.
     */
    override fun finish() {
        val knockSteps = drumLinkView.getCurKnockIndex()
        if (knockSteps > 9) {
            val linkedDevice = devControl.currentDevice
            if (linkedDevice != null) {
                val resultIntent = Intent()
                resultIntent.putExtra("state", 1)
                setResult(RESULT_OK, resultIntent)
                devControl.saveLinkedDevice(linkedDevice)
            }
        }
        super.finish()
    }

    /**
     * 界面初始化
     */

    private fun setupUI() {
        rootView = RelativeLayout(this);
        rootView.layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootView.tag = "YJYTempAct rootV"
        rootLayout.addView(rootView)
        rootView.setBackgroundResource(R.drawable.bg)
        // The link view is added before the title bar, so the title bar is drawn above it in the
        // `RelativeLayout` and its buttons stay clickable.
        setupDrumLinkView()
        setupTitleBar()
    }
    /**
     * 返回按钮和关闭按钮
     */
    private fun setupTitleBar() {
        //创建顶部标题bar
        var titleBarViewLayout = LinearLayout(this)
        // These rules centre the bar horizontally and pin it to the top; the scaled top margin
        // then pushes it down.
        var topHeaderRules = hashMapOf(
            RelativeLayout.CENTER_HORIZONTAL to RelativeLayout.TRUE,
            RelativeLayout.ALIGN_PARENT_TOP to RelativeLayout.TRUE
        )
        var topHeaderMarginTop = layoutHelper.scaleHeight(60f)
        var headerHeight = layoutHelper.scaleHeight(44f)
        layoutHelper.applyRelativeLayoutWithRules(
            titleBarViewLayout,
            layoutHelper.getMatchParent(),
            topHeaderMarginTop,
            layoutHelper.noMargin,
            headerHeight,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            topHeaderRules
        );
        rootView.addView(titleBarViewLayout)
        titleBarViewLayout.orientation = LinearLayout.HORIZONTAL
        titleBarViewLayout.gravity = Gravity.CENTER_VERTICAL

        //创建返回按钮
        val backImage = layoutHelper.scaleHeight(60f)
        val backImageMarginStart = layoutHelper.scaleWidth(54f)

        backView = AppCompatImageView(this);
        layoutHelper.applyLinearLayoutMargins(
            backView,
            backImage,
            backImage,
            backImageMarginStart,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin
        )
        titleBarViewLayout.addView(backView)
        backView.setImageResource(R.drawable.ic_back_blue)

        //标题1
        val title1MarginStart = layoutHelper.scaleWidth(29f)
        val title1TextSize = layoutHelper.scaleTextSize(36f)

        titleView = AppCompatTextView(this);
        val title1LinearParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Weight 1 lets the title take all space left in the horizontal bar, which pushes the
        // close button to the far end.
        title1LinearParams.weight = 1f
        title1LinearParams.marginStart = title1MarginStart
        titleView.layoutParams = title1LinearParams
        titleBarViewLayout.addView(titleView)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, title1TextSize)
        titleView.setTextColor(-0xcccccd)
        titleView.text = "测试电鼓"

        //关闭按钮
        closeView = AppCompatImageView(this);
        // The same margin value that offsets the back button from the start is passed in a
        // different argument slot here, so it sits on the close button's other side.
        layoutHelper.applyLinearLayoutMargins(
            closeView,
            backImage,
            backImage,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            backImageMarginStart,
            layoutHelper.noMargin
        )
        closeView.setImageResource(R.drawable.ic_close_white_blue)
        titleBarViewLayout.addView(closeView)
    }

    private fun setupDrumLinkView() {
        drumLinkView = CheckDrumLinkView(this)
        layoutHelper.applyFrameLayout(
            drumLinkView,
            layoutHelper.getMatchParent(),
            layoutHelper.getMatchParent()
        )
        rootView.addView(drumLinkView)
        // Hidden until `onStart` makes it visible and resets it.
        drumLinkView.visibility = View.GONE
        drumLinkView.setListener(object : CheckDrumLinkView.CheckListener {
            override fun onTestComplete() {
                finish()
            }

            // Each knock opens a new device dialog through `showDeviceDialog`.
            override fun onKnock() {
                showDeviceDialog()
            }
        })
    }

    private fun readJumpFrom() {
        if (intent != null) {
            jumpFrom = intent.getStringExtra("JumpFor") ?: ""
        }
    }

    private fun startLinkCheck() {
        drumLinkView.visibility = View.VISIBLE
        drumLinkView.resetKnock()
        // Shows the drum as active only if the controller already has a linked device.
        drumLinkView.setDrumActive(devControl.hasLinkedDevice)
    }

    private fun autoLinkSavedDevice() {
        if (devControl.savedLinkInfo.isNotEmpty()) {
            devControl.autoLinkSaved()
        }
    }

    private fun initGuDevControl() {
        devControl = GuDevControl(this)
        // Auto-link is off at first; it is turned on only when the user picks "连接" in the device
        // dialog.
        devControl.setAutoLink(false)
    }

    private fun bindDevControlListener() {
        devControl.setListener(object : SocketListener {
            override fun onConnected() {
                // Socket callbacks may arrive off the main thread, so every view update is posted
                // with `runOnUiThread`.
                runOnUiThread {
                    drumLinkView.setDrumActive(true)
                    refreshDeviceDialog()
                }
            }

            override fun onClosed() {
                runOnUiThread {
                    drumLinkView.setDrumActive(false)
                    refreshDeviceDialog()
                }
            }

            override fun onMessage(hexNum: String, extra: String) {
                runOnUiThread {
                    Logger.warn("knockResult", "knockResult  hexNum:" + hexNum + "  extra:" + extra)
                }
            }

            override fun onProgress(current: Int, total: Int, productName: String) {
                runOnUiThread {
                }
            }

            // The knock handler works as follows. `hexNum` is parsed as base 16, so "7F" gives 127
            // as the knock strength. `getCurKnockIndex` is used as a 1-based position: with index
            // 3, `guType` is compared with `knockTypes[2]`, and a match advances the test one
            // step. Once the index is larger than the list size, no further advance happens. An
            // empty `guType` only updates the strength.
            override fun onError(guType: String, hexNum: String) {
                runOnUiThread {
                    val knockVelocity = Integer.valueOf(hexNum, 16)
                    drumLinkView.setKnockDynamics(knockVelocity)
                    val knockStepIndex = drumLinkView.getCurKnockIndex()
                    if (guType.isNotEmpty() && knockStepIndex <= GuDevControl.knockTypes.size) {
                        if (guType == GuDevControl.knockTypes[knockStepIndex - 1]) {
                            drumLinkView.advanceKnock()
                        }
                    }
                }
            }

            override fun onStart() {
                runOnUiThread {
                    refreshDeviceDialog()
                }
            }

            override fun onStop() {
                runOnUiThread {
                    ToastUtil.showFailTip("请检查确认设备已连接")
                }
            }

            override fun onComplete() {
                runOnUiThread {
                    refreshDeviceDialog()
                }
            }
        })
    }

    /**
     * 点击事件
     */
    private fun bindClickListeners() {
        backView.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                finish();
            }

        })
        closeView.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                finish();
            }
        })
        bindDevControlListener()
    }

    private fun showDeviceDialog() {

        // With no USB drum attached, a toast asks the user to plug in the cable and no dialog is
        // created.
        val deviceArrayList = devControl.listUsbDevices()
        if (deviceArrayList.isEmpty()) {
            runOnUiThread {
                ToastUtil.showFailTip("未检测到电鼓设备，请先把电鼓设备的连线插在一体机上")
            }
            return
        }
        val selectedDevice = devControl.currentDevice
        statusDialog = DrumStatusD(this)
        statusDialog?.setPanelBackgroundColor(0xCC000000.toInt())
        statusDialog?.setDeviceState(selectedDevice, devControl.hasLinkedDevice, deviceArrayList)
        // The button text decides the action. "断开" turns auto-link off, clears the saved link and
        // disconnects. "连接" saves the chosen device's vendor ID, product ID and name, then links
        // it. Both branches refresh the dialog.
        statusDialog?.setDeviceListener { //处理绑定设备，断开连接还是重连
            buttonText,
            statusDialog,
            dataBean ->
            when (buttonText) {
                "断开" -> {
                    devControl.setAutoLink(false)
                    devControl.clearSavedLink()
                    devControl.disconnect()
                    refreshDeviceDialog()
                }

                "连接" -> {
                    devControl.setAutoLink(true)
                    devControl.setSavedDevice(
                        dataBean.vendorId,
                        dataBean.productId,
                        dataBean.productName
                    )
                    devControl.linkDevice(dataBean)
                    refreshDeviceDialog()
                }
            }
        }
        statusDialog?.attach()
    }

    private fun refreshDeviceDialog() {
        if (statusDialog!=null) {
            // The USB list is read again on every refresh, so devices plugged in or removed while
            // the dialog is open are reflected; the connected flag here comes from `isRunning`.
            var linkDevice = devControl.currentDevice
            var usbDeviceList = devControl.listUsbDevices()
            statusDialog?.setDeviceState(linkDevice, devControl.isRunning, usbDeviceList)
        }
    }
}

/*
 * Shows a full-screen RTC classroom. It builds a RelativeLayout root in code, adds an
 * RTCRootLayout to it, and links that view and RTCPlayManage to each other using the groupId and
 * classId intent extras. The lateinit fields set the order of the base-class hooks:
 * initLoadingData must set rtcPlayManage and createContentView must set rootV before initViews
 * runs, or an access throws. initData then starts the manager with fetchSign. Device rotation
 * passes from OrientationListener through setScreenOrientation to both the layout and the manager,
 * and pause, resume and destroy are forwarded to the manager.
 */
package com.zalrabex.model_smallclass.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.provider.Settings
import android.view.OrientationEventListener
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorlelor.utils.common.CountDownHelper
import com.dorlelor.utils.log.LogUtils2
import com.coloros.mcssdk.util.Logger
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.model_smallclass.manage.RTCPlayManage
import com.zalrabex.model_smallclass.view.RTCRootLayout

/** RTC播放 **/

@Route(path = "/samllclass/NetClassRoomActivity")
class NetClassRoomActivity : BaseActivity(), View.OnClickListener {

	/**
	 * Root view returned by createContentView; initViews adds the RTC layout to it.
	 */
	lateinit var rootV: RelativeLayout
	private var roomId: String? = null
	private var userId: String? = null
	private var imGroupId: String? = null
	private lateinit var myOrientoinListener: OrientationListener

	lateinit var rtcRootLayout: RTCRootLayout
	lateinit var rtcPlayManage: RTCPlayManage
	private val rtcUtils = ParamsUtil.getLazyInstance()
	private val appUtils = CreateViewUtil.getInstance()
	private val viewIdMap = HashMap<Int, Int>()
	/**
	 * Returning 0 leaves the content to createContentView, which builds the view tree in code.
	 */
	override fun getLayoutId(): Int = 0

	/**
	 * Copies user_id and room_id from the launch intent and keeps the current value when an extra
	 * is absent; it is called from initLoadingData.
	 */
	private fun readIntentExtras() {
		val intent = intent
		if (intent != null) {
			if (null != intent.getStringExtra("user_id")) {
				userId = intent.getStringExtra("user_id")
			}
			if (null != intent.getStringExtra("room_id")) {
				roomId = intent.getStringExtra("room_id")
			}
		}
	}

	private fun startTimerAndOrientation() {
		//开启计时任务
		val countDownHelper = CountDownHelper(5000L, 5000L)
		countDownHelper.setCallback(object : CountDownHelper.CountDownCallback {
			override fun onTick(seconds: Long) {
				LogUtils2.d("计时器-$seconds")
			}

			override fun onStart() {
				LogUtils2.d("计时器-准备开始啦")
			}

			override fun onFinish() {
				rtcRootLayout.logHideControls()
			}
		})
		countDownHelper.start()

		myOrientoinListener = OrientationListener(this)
		// Rotation is tracked only when the system auto-rotate setting reads 1; when the setting
		// is off or missing (default 0), the listener is never enabled.
		val nEnabled = Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1
		if (nEnabled) {
			myOrientoinListener.enable() //系统开启了自动旋转时监听屏幕方向
		} else {
			LogUtils2.d("检查系统是否开启自动旋转：$nEnabled")
		}
	}

	override fun createContentView(): View {
		rootV = appUtils.createRelativeLayout(activityContext)
		return rootV
	}

	override fun initData() {
		rtcPlayManage.fetchSign()
	}

	override fun initViews() {
		try {
			/**设置应用不灭屏**/
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
		} catch (e: Exception) {
			e.printStackTrace()
		}
		rtcPlayManage.checkAvPermissions(activityContext)
		rtcRootLayout = RTCRootLayout(activityContext)
		rtcUtils.setRelativeRulesOnly(rtcRootLayout, rtcUtils.getMatchParent(), rtcUtils.getMatchParent(), viewIdMap)
		rootV.addView(rtcRootLayout)

		// A missing extra becomes an empty string, and groupId is used as the manager's room id,
		// its group id and the id passed to setLiveRhythmRoomId.
		val groupId = intent.getStringExtra("groupId") ?: ""
		val classId = intent.getStringExtra("classId") ?: ""
		imGroupId = intent.getStringExtra("imGroupId") ?: ""
		Logger.debug("接收到了消息groupId:${groupId}classId:$classId")

		rtcPlayManage.setRoomId(groupId)
		rtcPlayManage.setGroupId(groupId)
		rtcPlayManage.setClassId(classId)
		// The manager and the layout get references to each other before the timer and the
		// orientation listener start, because both of their callbacks reach rtcRootLayout.
		rtcPlayManage.bindRtcRootLayout(rtcRootLayout)
		rtcRootLayout.setManage(rtcPlayManage)
		rtcRootLayout.setLiveRhythmRoomId(groupId)

		startTimerAndOrientation()
	}

	override fun initLoadingData() {
		super.initLoadingData()
		// This must run before initViews and initData, which both use rtcPlayManage; the manager
		// comes from getInstance rather than being created by this activity.
		rtcPlayManage = RTCPlayManage.getInstance()
		rtcPlayManage.bindActivity(this)
		readIntentExtras()
	}

	/**
	 * Starts at -1, a value OrientationListener never passes, so the first rotation always gets
	 * through the check in setScreenOrientation.
	 */
	private var currentOrientation = -1

	/**
	 * Does nothing when v equals the last applied value. Otherwise it tells rtcRootLayout and maps
	 * each ActivityInfo constant to a manager call with an angle, e.g. REVERSE_LANDSCAPE gives
	 * setLandscapeMode(-180) and REVERSE_PORTRAIT gives setPortraitMode(-270); other values are
	 * only logged.
	 */
	fun setScreenOrientation(v: Int) {
		if (currentOrientation != v) {
			currentOrientation = v
			rtcRootLayout.onOrientationChanged(v)
			when (v) {
				ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> {
					LogUtils2.d("设置横屏")
					rtcPlayManage.setLandscapeMode(0)
				}
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> {
					LogUtils2.d("设置竖屏")
					rtcPlayManage.setPortraitMode(-90)
				}
				ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> {
					LogUtils2.d("设置反向横屏")
					rtcPlayManage.setLandscapeMode(-180)
				}
				ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT -> {
					LogUtils2.d("设置反向竖屏")
					rtcPlayManage.setPortraitMode(-270)
				}
				else -> {
					LogUtils2.d("设置屏幕啦:$v")
				}
			}
		}
	}

	/**
	 * 监听横竖屏切换
	 * Configuration 是一个系统配置类，包含了应用的当前配置信息
	 * 通过 configuration 的 orientation 属性可以获取当前的屏幕方向
	 * 0x0001： 竖屏 ,0x0002 ：横屏
	 */
	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			//切换到横屏时
			LogUtils2.d("当前用户切换到横屏了")
		} else {
			//切换到竖屏时
			LogUtils2.d("当前用户切换到竖屏了")
		}
	}

	//监听屏幕变化
	inner class OrientationListener(context: Context) : OrientationEventListener(context) {
		private var context: Context? = context

		/**
		 * Maps the reported degrees to a quadrant: 300 falls in 226..314 and asks for LANDSCAPE,
		 * 90 asks for REVERSE_LANDSCAPE, 180 for REVERSE_PORTRAIT, and 20 or 350 for PORTRAIT. The
		 * readings 45, 135, 225 and 315 match no branch, and neither does -1, which the framework
		 * reports when the angle is unknown, so those readings change nothing.
		 */
		override fun onOrientationChanged(orientation: Int) {
			val screenOrientation = context!!.resources.configuration.orientation

			LogUtils2.d("orientation:$orientation===screenOrientation:$screenOrientation")
			when (orientation) {
				in 0..44,
				in 316..Int.MAX_VALUE -> if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && orientation != 9) setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				in 226..314 -> if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				in 46..134 -> if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
				in 136..224 -> if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
			}

		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// Releases the manager first, then stops orientation callbacks and resets the layout. Both
		// user lists are cleared because the manager was not created by this activity, so its
		// lists are not discarded along with it.
		rtcPlayManage.releaseAll()
		myOrientoinListener.disable()
		rtcRootLayout.resetLayers()
		rtcPlayManage.getMainUserList().clear()
		rtcPlayManage.getStudentListOrNull().clear()
	}

	override fun onPause() {
		super.onPause()
		// Playback is paused and resumed together with the activity, through the manager.
		rtcPlayManage.pauseAll()
	}

	override fun onResume() {
		super.onResume()
		rtcPlayManage.resumeAll()
	}

	override fun onClick(v: View?) {

	}


}

/*
 * Shows a floating bar of icon-and-label buttons that hides itself five seconds after it appears.
 * When the view is taller than it is wide, the bar turns into a vertical column on the left. The
 * view also runs a background download queue: upList holds URLs with the newest first, loadMap
 * maps each URL to a display name, and DownloadThread keeps downloading the head of upList through
 * FileDownloadUtil. Progress goes to the SmallClassDialog in zfd, and also to the single
 * NetDirCallback whose URL equals playingUrl. The UI-thread methods startDownload, enqueueDownload
 * and cancelDownload change the same queue the worker reads, and stopPlayThread ends the worker
 * and empties the queue.
 */
package com.zalrabex.model_smallclass.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import app.display.FileDownloadUtil
import app.display.TrackingCallback
import com.dorlelor.utils.ClickUtils
import com.dorlelor.utils.log.LogUtils2
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.net_dir.NetDirCallback
import com.valtarex.views.net_dir.NetDirListItemModel
import com.valtarex.views.net_dir.NetDirTitleModel
import com.valtarex.views.viewd.OptionDialog
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.model_smallclass.R
import com.zalrabex.model_smallclass.SmallClassDialog
import com.zalrabex.model_smallclass.bean.ClassPerson
import com.zalrabex.model_smallclass.manage.RTCPlayManage
import com.talletia.zgtclive.OnActionListener
import com.talletia.zgtclive.api.PdfConverter
import com.talletia.zgtclive.manager.LiveManager2
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class ControlLayerLayout(context: Context) :
    BaseRelativeLayout(context) {

    /**
     * The timer has a single 5000 ms period with an unused onTick, and its onFinish hides the bar.
     * toggleBottom restarts it whenever the bar is shown, and initClickListeners posts its first
     * start.
     */
    lateinit var countDownTimer: CountDownTimer
    /**
     * Shared by the UI thread and DownloadThread. enqueueDownload inserts at index 0 and the
     * worker always reads index 0, so the most recent request is downloaded next.
     */
    var upList: MutableList<String> = Collections.synchronizedList(ArrayList<String>())
    /**
     * The current worker, or null. releasePlayThread always resets it to null in its finally
     * block.
     */
    private var playThread: Thread? = null
    /**
     * Loop condition of DownloadThread. It is true from startPlayThread until stopPlayThread.
     */
    private var playing = false
    /**
     * Maps each queued URL to its display name. computeInterval treats a missing key as
     * cancellation, and the worker's `!!` lookup expects an entry for the URL at the head of
     * upList.
     */
    var loadMap = ConcurrentHashMap<String, String>()

    /**
     * Receives state only for the URL held in playingUrl. startDownload sets it, and it is cleared
     * when that URL is dequeued or cancelled.
     */
    private var callback: NetDirCallback? = null
    /**
     * An empty or null value means no caller is waiting on any download.
     */
    private var playingUrl: String? = null
    /**
     * Set true before each download starts and set false by computeInterval when another URL has
     * taken the head. After startDownload returns, the worker reads it to decide whether to
     * dequeue the URL, so a pre-empted URL stays queued behind the newer one.
     */
    var removeUrl = false
    /**
     * When false, animateBottomIn and hideBottom only switch visibility and skip the 300 ms slide.
     */
    var needAnim = false
    /**
     * folderName, filePid and cloudFileType are filled by setDropBoxInfo and passed to
     * zfd.loadFiles. An empty filePid stops the net-drive dialog from opening.
     */
    var folderName: String? = null
    var filePid: String? = null
    var cloudFileType = "1"

    lateinit var mContext: Context

    /**
     * Relative-layout rules shared by init and updateButtonLayout. This class only puts entries
     * into the map, so rules set for one orientation stay in it when the other orientation is
     * applied.
     */
    val params = HashMap<Int, Int>()
    /**
     * The lazily created ParamsUtil instance that handles every size conversion and layout-param
     * call in this class.
     */
    val pu = ParamsUtil.getLazyInstance()
    /**
     * Created in init. The download callbacks update its progress display only while isShowing is
     * true.
     */
    lateinit var zfd: SmallClassDialog

    /**
     * Removes a URL from both queue structures. If the URL is the one a caller waits on, it also
     * clears playingUrl and callback, so no later state reaches that caller. Exceptions are logged
     * and swallowed.
     */
    private fun removeFromQueue(url: String) {
        try {
            if (upList.contains(url)) {
                upList.remove(url)
            }
            if (loadMap.containsKey(url)) {
                loadMap.remove(url)
            }
            if (ClickUtils.isEqual(url, playingUrl)) {
                playingUrl = ""
                callback = null
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Polling worker. While playing is true it reads upList[0] without removing it and downloads
     * it. It dequeues the URL only if removeUrl is still true, then sleeps 500 ms after each item
     * and 1000 ms while the queue is empty.
     */
    inner class DownloadThread : Thread() {
        override fun run() {
            super.run()
            LogUtils2.d("下载线程正在活动中01")
            while (playing) {
                if (null != upList && upList.size > 0) {
                    // The head is read under the list's lock. If another thread empties the list
                    // between the size check and this read, getOrNull returns null and the loop
                    // goes round again.
                    val url: String = synchronized(upList) { upList.getOrNull(0) } ?: continue
                    LogUtils2.printLog("我要下载的文件了" + url)
                    try {
                        // If no name is stored, `!!` throws and the outer catch logs it. removeUrl
                        // then still holds the previous item's value: true dequeues this URL,
                        // false leaves it at the head for the next pass.
                        val name: String = loadMap.get(url)!!
                        // The decimal hashCode of the URL, so a hash of -12345 gives "-12345".
                        // startDownload builds the same id to find the cached file, so both places
                        // must derive it the same way.
                        val id = url.hashCode().toString() + ""
                        val startTime = System.currentTimeMillis()
                        val filePath: String =
                            FileDownloadUtil.getFilePath(id, "DTCache/zgtc", false, null)
                        // Assumes the item will complete and be dequeued. Only computeInterval
                        // turns this off, when it detects pre-emption.
                        removeUrl = true
                        FileDownloadUtil.startDownload(
                            url,
                            id,
                            "DTCache/zgtc",
                            false,
                            false,
                            object : TrackingCallback {
                                // Sends state 0 to the waiting caller for any event code. The
                                // dialog receives -3 with the file's current progress when i is
                                // -3, and state 0 otherwise. Across these callbacks, state 2
                                // carries a percent, 1 means done and 0 covers everything else.
                                override fun onEvent(what: String, i: Int, extras: Bundle?) {
                                    try {
                                        LogUtils2.printLog("我要下载的文件了 出错了" + url + "错误吗" + i + "：" + what)
                                        if (ClickUtils.isEqual(url, playingUrl) && callback != null) {
                                            callback?.onDownloadState(0, "", 0)
                                        }
                                        if (null != zfd && zfd.isShowing) {
                                            if (i == -3) {
                                                //如果是i=－３，那么就显示当前额文件下载进度
                                                val downloadProgress: Int =
                                                    FileDownloadUtil.getDownloadProgress(
                                                        url,
                                                        filePath
                                                    )
                                                zfd.updateDownloadProgress(
                                                    -3,
                                                    downloadProgress,
                                                    name
                                                )
                                            } else {
                                                zfd.updateDownloadProgress(0, 0, name)
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }

                                // Returns -3 to FileDownloadUtil when the URL has lost its loadMap
                                // entry (cancelled or stopped) or another URL heads upList, and 0
                                // otherwise. Progress is a whole percent: 2500 of 10000 bytes
                                // gives 25. No report is sent in the first 200 ms after the worker
                                // began this item. Each in-progress call sleeps the calling thread
                                // for 100 ms.
                                override fun computeInterval(
                                    contentLength: Long,
                                    downloadProgress: Long
                                ): Int {
                                    try {
                                        if (!loadMap.containsKey(url)) {
                                            LogUtils2.printLog("我要下载的文件了 被暂停了" + url)
                                            return -3
                                        }
                                        if (null != upList && upList.size > 0) {
                                            if (!ClickUtils.isEqual(upList.get(0), url)) {
                                                LogUtils2.printLog("我要下载的文件了 被其他抢断暂停了" + url)
                                                // Marks the item as pre-empted so the worker keeps
                                                // it in upList. It is downloaded again once the
                                                // newer head has been dequeued.
                                                removeUrl = false
                                                return -3
                                            }
                                        }
                                        // Once downloadProgress reaches contentLength nothing is
                                        // reported here. The 100 percent state is sent from
                                        // onMessage.
                                        if (downloadProgress < contentLength) {
                                            val progress =
                                                (downloadProgress.toFloat() / contentLength.toFloat() * 100).toInt()
                                            if (System.currentTimeMillis() - startTime > 200) {
                                                if (ClickUtils.isEqual(url, playingUrl) && callback != null) {
                                                    callback?.onDownloadState(2, name, progress)
                                                }
                                                if (null != zfd && zfd.isShowing) {
                                                    zfd.updateDownloadProgress(
                                                        2,
                                                        progress,
                                                        name
                                                    )
                                                }
                                            }
                                            sleep(100)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    return 0
                                }

                                // Handled as completion: the dialog and the waiting caller get
                                // state 1, and the caller also gets the local path. For a URL
                                // containing ".pdf" in any letter case, PdfConverter renders the
                                // file into a folder named from the URL hash plus "F", so hash 123
                                // gives "DTCache/zgtc/123F".
                                override fun onMessage(path: String, extras: Bundle?) {
                                    try {
                                        LogUtils2.printLog("我要下载的文件了 已下载完了" + url)
                                        if (null != zfd && zfd.isShowing) {
                                            zfd.updateDownloadProgress(1, 100, name)
                                        }
                                        if (ClickUtils.isEqual(url, playingUrl) && callback != null) {
                                            callback?.onDownloadState(1, path, 100)
                                        }
                                        val urlLowCase = url.lowercase(Locale.getDefault())
                                        if (urlLowCase.contains(".pdf")) {
                                            val fileId = url.hashCode().toString() + "F"
                                            val parPath = FileDownloadUtil.getFolderPath(
                                                "DTCache/zgtc/$fileId",
                                                false,
                                                false
                                            )
                                            val save: Boolean =
                                                PdfConverter.savePdfAsImages(
                                                    parPath,
                                                    path,
                                                    url.hashCode()
                                                )
                                            LogUtils2.d("PDF是否全部加载完了:" + save)
                                        }
                                        LogUtils2.printLog("我要下载的文件了 已下载完了文件路劲:" + path)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    // Dequeues only when the item was not pre-empted; see removeUrl.
                    if (isRemoveUrl()) {
                        removeFromQueue(url)
                    }
                    try {
                        sleep(500)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                } else {
                    try {
                        sleep(1000)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

    }

    /**
     * Passes the address through getCachedUrl so it matches how a type 2 request was stored.
     * getCachedUrl returns addresses containing mp3 or pdf unchanged, so those match whatever
     * their type. Removing the URL from loadMap makes a running transfer's next computeInterval
     * return -3. Returns 0 if the URL was queued, and -1 if it was not or an exception occurred.
     */
    fun cancelDownload(picUrl: String): Int {
        try {
            val url: String = getCachedUrl(picUrl)!!
            if (upList.contains(url)) {
                LogUtils2.printLog("我要下载这个文件了 准备移除" + picUrl)
                if (ClickUtils.isEqual(url, playingUrl)) {
                    playingUrl = ""
                    callback = null
                }
                upList.remove(url)
                if (loadMap.containsKey(url)) {
                    loadMap.remove(url)
                }
                return 0
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return -1
    }

    /**
     * The last value passed to setOrientation, as an ActivityInfo screen orientation constant.
     */
    var currentOrientation = 0

    /**
     * Any value other than the two landscape constants counts as portrait, so
     * SCREEN_ORIENTATION_UNSPECIFIED rotates the buttons as portrait. onLayout later sets portrait
     * again from the measured size.
     */
    fun setOrientation(orientation: Int) {
        currentOrientation = orientation
        portrait = orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE &&
                orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        updateRotation()
    }

    /**
     * For type 2 the address first becomes a sized image URL. If FileDownloadUtil reports state 1
     * for the cached path, the caller gets that path at once and nothing is queued. Otherwise the
     * caller replaces any previous watcher, is told state 2 at 1 percent, and the URL goes to the
     * head of the queue.
     */
    fun startDownload(
        type: Int,
        picUrl: String?,
        name: String?,
        callback: NetDirCallback
    ) {
        // Throws NullPointerException if picUrl is null, or if getCachedUrl returns null for type
        // 2; this method does not catch it.
        val url: String = (if (type == 2) getCachedUrl(picUrl!!) else picUrl)!!
        val id = url.hashCode().toString() + ""
        val filePath: String = FileDownloadUtil.getFilePath(id, "DTCache/zgtc", false, null)
        LogUtils2.printLog("我判断的音频数据" + filePath + "原地址" + url)
        val queryDownloadState: Int = FileDownloadUtil.queryDownloadState(filePath, url)
        if (queryDownloadState == 1) {
            playingUrl = ""
            this.callback = null
            callback.onDownloadState(1, filePath, 100)
        } else {
            playingUrl = url
            this.callback = callback
            callback.onDownloadState(2, name, 1)
            enqueueDownload(type, picUrl, name)
        }

    }

    /**
     * Inserting at index 0 makes this URL the next download. If another item is in progress, its
     * next computeInterval sees a different head and returns -3.
     */
    fun enqueueDownload(type: Int, picUrl: String?, name: String?) {
        try {
            var url = picUrl
            if (type == 2) {
                url = getCachedUrl(picUrl!!)
            }
            upList.add(0, url!!)
            loadMap[url] = name!!
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When true, the host-only buttons are shown and the exit button opens the confirmation dialog
     * instead of leaving at once.
     */
    private var role = false
    /**
     * Shows or hides the rhythm, add-user and net-drive buttons together with the flag.
     */
    fun setRole(isRole: Boolean) {
        this.role = isRole
        if (isRole) {
            tvNetZone.visibility = View.VISIBLE
            tvAddUser.visibility = View.VISIBLE
            llRhythm.visibility = View.VISIBLE
        } else {
            tvNetZone.visibility = View.GONE
            tvAddUser.visibility = View.GONE
            llRhythm.visibility = View.GONE
        }
    }

    /**
     * Changes only the flag and not button visibility, so it affects only what tvOut does.
     */
    fun setSelfMain(main: Boolean) {
        role = main
    }

    fun isRemoveUrl(): Boolean {
        return removeUrl
    }

    fun isRole(): Boolean {
        return role
    }

    /**
     * Showing the bar cancels and restarts the 5 s timer, so repeated taps keep it on screen.
     * Hiding it does not cancel the timer.
     */
    fun toggleBottom() {
        if (llBottons.visibility != View.VISIBLE) {
            animateBottomIn()
            countDownTimer.cancel()
            countDownTimer.start()
        } else {
            hideBottom()
        }
    }

    /**
     * Set by setOrientation and by onLayout (width less than height). It chooses the bar's
     * arrangement and the rotation direction of the buttons.
     */
    private var portrait = true

    /**
     * Clears the previous reference through releasePlayThread, then starts a new DownloadThread.
     * playing is set true before start so the loop condition holds from the first check.
     */
    fun startPlayThread() {
        releasePlayThread()
        playing = true
        if (null == playThread) {
            playThread = DownloadThread()
            playThread?.start()
            LogUtils2.d("startPlayThread：==null")
        } else {
            LogUtils2.d("startPlayThread：!=null")
        }
    }

    //停止下载
    fun stopPlayThread() {
        // playing goes false first, because the worker's loop checks only that flag. Emptying both
        // structures also makes a running transfer's computeInterval return -3.
        playing = false
        releasePlayThread()
        loadMap.clear()
        upList.clear()
    }

    /**
     * Stops a second exit dialog from opening. Dismissal and most option choices reset it.
     */
    private var exitDialogShowing = false
    /**
     * Pauses the live root through LiveManager2 before building the dialog, and needs mContext to
     * be an Activity because of the cast. Choosing the first option leaves the room without
     * resetting the flag here; only the dismiss listener resets it then. Choosing the second
     * option ends the class.
     */
    fun showExitDialog() {
        if (exitDialogShowing) return
        exitDialogShowing = true
        LiveManager2.getInstance().pauseRoot()
        val option = java.util.ArrayList<String>()
        option.add("不结束，暂时离开")
        option.add("结束小班课")
        val optionColor = java.util.ArrayList<Int>()
        optionColor.add(0xff868fbf.toInt())
        optionColor.add(0xfff19946.toInt())
        val noSelect = java.util.ArrayList<String>()
        noSelect.add("取消")
        val nocolor = java.util.ArrayList<Int>()
        nocolor.add(0xff505050.toInt())
        val dialog = OptionDialog(mContext as Activity)
        dialog.setMaskColor(0x33ebedf2)
        dialog.setTitleText("确定要退出小班课吗？", Typeface.DEFAULT_BOLD, 0xff505050.toInt())
        dialog.setOptions(option, optionColor)
        dialog.setCancelOptions(noSelect, nocolor)
        dialog.setOptionSelectListener(object : OptionDialog.OptionSelectListener {
            override fun onOptionSelected(v: View, option: String, dialog: OptionDialog) {
                if (!TextUtils.isEmpty(option)) {
                    if (ClickUtils.isEqual(option, "不结束，暂时离开")) {
                        ToastUtils.show("5分钟不返回，小班课教室会自动关闭")
                        RTCPlayManage.getInstance().leaveRoom()
                    } else if (ClickUtils.isEqual(option, "结束小班课")) {
                        exitDialogShowing = false
                        RTCPlayManage.getInstance().endClass()
                    } else {
                        exitDialogShowing = false
                    }
                } else {
                    exitDialogShowing = false
                }
            }
        })
        dialog.setOnDismissListener(object : OptionDialog.DismissListener {
            override fun onDismiss() {
                exitDialogShowing = false
            }
        })
        dialog.show()
    }

    //创建界面
    var llRhythm: BaseLinearLayout// 节奏练习按钮
    var tvAddUser: BaseLinearLayout// 添加
    var tvFlip: BaseLinearLayout// 翻转
    var tvNetZone: BaseLinearLayout// 网盘
    var tvOut: BaseLinearLayout// 退出
    var llBottons: BaseLinearLayout

    /**
     * Builds the bar at bottom center with a height of 90 scaled units and a bottom margin of 29,
     * then adds five buttons. countDownTimer is assigned after initClickListeners, which is why
     * the listener setup posts the timer's first start: the runnable runs after init has set the
     * lateinit field.
     */
    init {
        this.mContext = context
        llBottons = BaseLinearLayout(mContext)
        llBottons.setHorizontal()
        llBottons.gravity = Gravity.CENTER
        params[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        params[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        pu.setRelativeRules(
            llBottons,
            pu.wrapContent,
            pu.getHeightPx(90f),
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.getHeightPx(29f),
            params
        )
        pu.setRoundBackground(
            llBottons,
            -433508812,
            pu.scaleWidth(45f),
            false
        )
        val padding = pu.getWidthPx(13f)
        llBottons.setPadding(padding, 0, padding, 0)
        addView(llBottons)
        // The order the buttons are added sets their position along the bar in either arrangement.
        llRhythm = createButton("节奏训练", R.drawable.jiezou)
        llBottons.addView(llRhythm)
        tvAddUser = createButton("添加", R.drawable.ic_tianjia_xiaobanke)
        llBottons.addView(tvAddUser)
        tvFlip = createButton("翻转", R.drawable.ic_fanzhuan_xbk)
        llBottons.addView(tvFlip)
        tvNetZone = createButton("网盘", R.drawable.ic_wangpan_xbk)
        llBottons.addView(tvNetZone)
        tvOut = createButton("退出", R.drawable.ic_tuichu_xbk)
        llBottons.addView(tvOut)
        initClickListeners()
        // zfd must exist before the net-drive listener can be clicked, and the worker started next
        // reports to it.
        zfd = SmallClassDialog(mContext)
        startPlayThread()
        countDownTimer = object : CountDownTimer(5000, 5000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                hideBottom()
            }
        }
        portrait = true
    }

    /**
     * Slides the bar from translationY equal to lastHeight, the view's last measured height, to 0
     * over 300 ms. Both orientation branches use the same translation. Visibility is set at the
     * start of the animation so the slide can be seen.
     */
    private fun animateBottomIn() {
        if (!needAnim) {
            llBottons.visibility = VISIBLE
            return
        }
        val set = AnimatorSet()
        var animator: ObjectAnimator
        if (portrait) {//竖
            animator = ObjectAnimator.ofFloat(llBottons, "translationY", lastHeight.toFloat(), 0f)
        } else {
            animator = ObjectAnimator.ofFloat(llBottons, "translationY", lastHeight.toFloat(), 0f)
        }
        animator.setDuration(300)
        animator.setInterpolator(AccelerateDecelerateInterpolator())
        set.play(animator)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                llBottons.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                llBottons.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        set.start()
    }

    /**
     * The reverse slide, from 0 to lastHeight. The bar stays visible while it moves and becomes
     * INVISIBLE at the end, which keeps its layout space.
     */
    fun hideBottom() {
        if (!needAnim) {
            llBottons.visibility = INVISIBLE
            return
        }
        val set = AnimatorSet()
        var animator: ObjectAnimator
        if (portrait) {//竖
            animator = ObjectAnimator.ofFloat(llBottons, "translationY", 0f, lastHeight.toFloat())
        } else {
            animator = ObjectAnimator.ofFloat(llBottons, "translationY", 0f, lastHeight.toFloat())
        }
        animator.setDuration(300)
        animator.setInterpolator(AccelerateDecelerateInterpolator())
        set.play(animator)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                llBottons.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                llBottons.visibility = View.INVISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        set.start()
    }

    /**
     * The empty listener on llBottons makes the bar clickable, so taps on its background are
     * consumed. The net-drive button needs a filePid and installs a new action listener on zfd
     * every time before showing it. Action codes: "1" loads the folder, "2" shows item index on
     * the anchor's main screen, "3" plays music at index, "5" cancels the download when index is 1
     * and queues it otherwise, and "6" only closes the dialog.
     */
    private fun initClickListeners() {
        post {
            if (null != countDownTimer) {
                countDownTimer.start()
            }
        }
        llBottons.setOnClickListener { }
        tvAddUser.setOnClickListener {
            RTCPlayManage.getInstance().addUser()
        }
        tvFlip.setOnClickListener {
            RTCPlayManage.getInstance().flip()
        }
        tvNetZone.setOnClickListener {
            if (TextUtils.isEmpty(filePid)) {
                ToastUtils.show("开播的时候未选择网盘文件夹")
                return@setOnClickListener
            }
            zfd.setListener(object : OnActionListener {
                override fun onAction(action: String, index: Int, data: Any?): Boolean {
                    if (ClickUtils.isEqual("1", action)) {
                        zfd.loadFiles(filePid, folderName, cloudFileType)
                    } else if (ClickUtils.isEqual("2", action)) {//开启 主屏 主播
                        zfd.dismissDialog()
                        // Assumes the parent is an RTCRootLayout; any other parent throws
                        // ClassCastException.
                        val rtcRootLayout = parent as RTCRootLayout
                        val anchorLayout = rtcRootLayout.rtcPlayKitLayout.getAnchorLayout()
                        if (anchorLayout != null) {
                            anchorLayout.show(index, true, false)
                        }
                        val anchorList: List<ClassPerson>? = RTCPlayManage.getInstance().getAnchorList()
                        if (anchorList != null && anchorList.size > 0) {
                            // Marks the first anchor in the list as showing an image.
                            anchorList[0].isImage = true
                        }
                        val imageList = RTCPlayManage.getInstance().getMainUserList()
                        // With more than one main-screen user the rotate buttons are hidden; with
                        // zero or one they are shown.
                        if (imageList.size > 1) {
                            anchorLayout?.rtcImageLayout?.hideRotateButtons()
                        } else {
                            anchorLayout?.rtcImageLayout?.showRotateButtons()
                        }
                        LogUtils2.d("当前主屏上主播数量:" + imageList.size)
                    } else if (ClickUtils.isEqual("6", action)) {
                        zfd.dismissDialog()

                    } else if (ClickUtils.isEqual("3", action)) {
                        zfd.dismissDialog()
                        val rtcRootLayout = parent as RTCRootLayout
                        rtcRootLayout.playMusicAt(index)
                    } else if (ClickUtils.isEqual("5", action)) {//下载
                        // data must be a DataListBean. FileType is used as the type, so FileType 2
                        // goes through getCachedUrl, and _id becomes the display name reported in
                        // progress.
                        val dataListBean = data as NetDirListItemModel.DataListBean
                        if (index == 1) {
                            cancelDownload(dataListBean.Url)
                            LogUtils2.d("暂停下载dataListBean:$dataListBean")
                        } else {
                            enqueueDownload(dataListBean.FileType, dataListBean.Url, dataListBean._id)
                            LogUtils2.d("开始下载dataListBean:$dataListBean")
                        }
                    }
                    return false
                }
            })
            zfd.showWithAnimation()
        }
        // The host gets the confirmation dialog, and everyone else leaves the room directly.
        tvOut.setOnClickListener {
            if (isRole()) {
                showExitDialog()
            } else {
                RTCPlayManage.getInstance().leaveRoom()
            }
        }
    }

    //销毁
    private fun releasePlayThread() {
        // Waits 100 ms, then interrupts the worker. playThread is cleared in finally whether or
        // not an exception occurs.
        try {
            LogUtils2.printLog("我下载的 准备释放")
            if (null != playThread) {
                try {
                    Thread.sleep(100)
                    playThread!!.interrupt()
                } catch (e: Exception) {
                    playThread = null
                }
            }
            LogUtils2.printLog("我下载的 释放完毕")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            playThread = null
        }
    }

    //创建按钮
    fun createButton(str: String, id: Int): BaseLinearLayout {
        // Builds one vertical item: a 40 by 40 unit icon, a single-line label with 22 scaled text
        // size, end ellipsis and a 5 unit top margin, and left and right margins of 27 units
        // around the whole item.
        val like = BaseLinearLayout(mContext)
        like.setVertical()
        like.gravity = Gravity.CENTER
        val likeiamge = BaseImageView(mContext)
        likeiamge.setImageResource(id)
        val wh = pu.getWidthPx(40f)
        pu.setLinearWeightParams(likeiamge, wh, wh, 0f)
        like.addView(likeiamge)
        val liketext: TextView =
            CreateViewUtil.getInstance()
                .createSingleLineText(
                    mContext,
                    -0x1,
                    pu.scaleWidth(22f),
                    TextUtils.TruncateAt.END
                )
        liketext.text = str
        pu.setLinearLayoutParams(
            liketext,
            pu.wrapContent,
            pu.wrapContent,
            pu.undefinedValue,
            pu.getHeightPx(5f),
            pu.undefinedValue,
            pu.undefinedValue
        )
        like.addView(liketext)
        val wph = pu.getWidthPx(27f)
        pu.setLinearLayoutParams(
            like,
            pu.wrapContent,
            pu.wrapContent,
            wph,
            pu.undefinedValue,
            wph,
            pu.undefinedValue
        )
        return like
    }

    /**
     * Returns an address containing "mp3" or "pdf" in any letter case unchanged. Any other
     * address, including an empty one, goes through ImageLoader2.sizedUrl with half the screen's
     * short side capped at 800: a short side of 1080 gives 540, and 2000 gives 800.
     */
    fun getCachedUrl(picUrl: String): String? {
        if (!TextUtils.isEmpty(picUrl)) {
            val lowerCase = picUrl.lowercase(Locale.getDefault())
            if (lowerCase.contains("mp3")) {
                return picUrl
            }
        }
        if (!TextUtils.isEmpty(picUrl)) {
            val lowerCase = picUrl.lowercase(Locale.getDefault())
            if (lowerCase.contains("pdf")) {
                return picUrl
            }
        }
        val shortSide = ParamsUtil.getLazyInstance().shortSide
        val size = if ((shortSide / 2) > 800) 800 else shortSide / 2
        val url: String? = ImageLoader2.getInstanceLazy().sizedUrl(picUrl, size)
        return url
    }

    /**
     * The last measured size. lastHeight is also the distance the bar slides.
     */
    private var lastWidth = 0
    private var lastHeight = 0

    /**
     * Sets portrait from the measured size on every pass. The bar's layout is rebuilt only when
     * the size differs from the last one, so repeated passes at the same size do not reapply the
     * rules.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val currentWidth = measuredWidth
        val currentHeight = measuredHeight
        portrait = currentWidth < currentHeight

        if (lastWidth != currentWidth || lastHeight != currentHeight) {
            lastWidth = currentWidth
            lastHeight = currentHeight
            updateButtonLayout()
        }
    }

    /**
     * Portrait turns the buttons to -90 degrees and landscape turns them back to 0.
     */
    private fun updateRotation() {
        if (portrait) {//竖屏
            rotateOut()//旋转回来
        } else {//横屏
            rotateIn()//旋转过去
        }
    }

    /**
     * Animates the flip, net-drive, exit and add-user buttons from -90 to 0 degrees together over
     * 300 ms. The rhythm button is not rotated.
     */
    private fun rotateIn() {
        LogUtils2.d("横屏了准备旋转")
        val flip = ObjectAnimator.ofFloat(tvFlip, "rotation", -90f, 0f)
        val zone = ObjectAnimator.ofFloat(tvNetZone, "rotation", -90f, 0f)
        val out = ObjectAnimator.ofFloat(tvOut, "rotation", -90f, 0f)
        val user = ObjectAnimator.ofFloat(tvAddUser, "rotation", -90f, 0f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(flip, zone, out, user)
        animatorSet.duration = 300
        animatorSet.start()
    }

    /**
     * Turns the same four buttons from 0 to -90 degrees, a quarter turn counterclockwise, together
     * over 300 ms.
     */
    private fun rotateOut() {
        LogUtils2.d("横屏了准备旋转")
        val flip = ObjectAnimator.ofFloat(tvFlip, "rotation", 0f, -90f)
        val zone = ObjectAnimator.ofFloat(tvNetZone, "rotation", 0f, -90f)
        val out = ObjectAnimator.ofFloat(tvOut, "rotation", 0f, -90f)
        val user = ObjectAnimator.ofFloat(tvAddUser, "rotation", 0f, -90f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(flip, zone, out, user)
        animatorSet.duration = 300
        animatorSet.start()
    }

    /**
     * In portrait the bar becomes a vertical column 90 units wide and 309 tall, with the 29 unit
     * margin in the first margin slot, aligned left and centered vertically. Otherwise it returns
     * to the init arrangement: wrap-content width, 90 tall, 29 unit margin in the last slot, at
     * bottom center.
     */
    private fun updateButtonLayout() {
        LogUtils2.d("pwpwpwpw:$lastWidth" + "phphphph:$lastHeight")
        if (portrait) {
            params[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
            params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            llBottons.setVertical() // 切换为竖排
            pu.setRelativeRules(
                llBottons,
                pu.getHeightPx(90f),
                pu.getWidthPx(309f),
                pu.getWidthPx(29f),
                pu.undefinedValue,
                pu.undefinedValue,
                pu.undefinedValue,
                params
            )
        } else {
            // 恢复默认位置
            params[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            params[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            llBottons.setHorizontal() // 横排
            pu.setRelativeRules(
                llBottons,
                pu.wrapContent,
                pu.getHeightPx(90f),
                pu.undefinedValue,
                pu.undefinedValue,
                pu.undefinedValue,
                pu.getHeightPx(29f),
                params
            )
        }
    }

    /**
     * A null model gives an empty string for all three fields, so the net-drive button then shows
     * the toast instead of opening the dialog.
     */
    fun setDropBoxInfo(titleModel: NetDirTitleModel?) {
        this.folderName = titleModel?.getName() ?: ""
        this.filePid = titleModel?.getPid() ?: ""
        this.cloudFileType = titleModel?.getCloudType() ?: ""
    }


    /** Plays the file from its address, not downloaded first (the music layer's fallback when a download fails). */
    fun playFileUrl(url: String) {
        // The URL is passed straight to startBgmMusic; no entry is queued and no download callback
        // is involved.
        RTCPlayManage.getInstance().startBgmMusic(55, url)
        RTCPlayManage.getInstance().startBgm()
    }
}

/*
 * Builds a full-screen folder picker on top of an activity's decor view, lets the user browse
 * cloud-drive folders, and sends the chosen folder to the server to create a subfolder, collect
 * files or share them. The constructor builds the whole view tree in code and wires the listeners.
 * Callers then set the schools, the file id list and a directory type, which picks the bottom bar
 * to show and starts the first folder load, and finally call show(). While showing, the picker
 * installs itself as the window callback so that back keys and unconsumed touches dismiss it, and
 * dismiss() puts the saved callback back. The breadcrumb layout holds the navigation state, every
 * request reads its current pid and path, and busy flags stop each kind of request from
 * overlapping.
 */
package mcom.jduo.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.util.TypedValue
import android.view.ActionMode
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.loading.LoadingLayout
import com.valtarex.model.SchoolDropBoxBean
import com.valtarex.model.UserJoinSchoolListModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.net_dir.NetDirCallback
import com.valtarex.views.net_dir.NetDirTitleLayout
import com.valtarex.views.net_dir.NetDirTitleModel
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valtarex.views.viewd.RefuseDialog
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils

import mcom.jduo.R.drawable
import mcom.jduo.adp.SelectSchoolDirAdp

/**
 * 网盘文件夹选择
 */
@SuppressLint("ClickableViewAccessibility")
class NetDiskPickerView : KeyEvent.Callback, Window.Callback {
    /**
     * Window callback that was installed before show() took over. dismiss() restores it, or the
     * activity itself when it is null.
     */
    private var originalCallback: Window.Callback? = null
    /**
     * True while a mkdir request is in flight. A second createFolder call in that time only shows
     * a toast and sends nothing.
     */
    private var creatingFolder = false
    private var shareListener: ShareSuccessListener? = null
    private var dismissListener: DismissListener? = null
    private val activity: Activity
    /**
     * Only when this is true do show() and dismiss() run the scale animations. Otherwise the root
     * is added and removed with no animation.
     */
    private var animateShow = false
    /**
     * Set before the root is added and cleared only when the posted removal runs. This keeps
     * isShowing() true across both the attach and the pending removal, so show() cannot add the
     * root twice.
     */
    private var showing = false
    /**
     * Blocks repeat dismiss() calls from the moment a removal is scheduled until the posted
     * removal actually runs.
     */
    private var dismissing = false
    /**
     * Guards loadDirList against overlap: a pull-to-refresh or a navigation during a request is
     * dropped, not queued. Every exit of the request resets it, including the early return when no
     * school is selected.
     */
    private var loadingDirs = false

    /**
     * 创建显示布局需要的方法
     */
    private val layoutHelper = ParamsUtil.getLazyInstance()

    /**
     * 顶级窗口
     */
    private var window: Window? = null
    private var decorView: ViewGroup? = null
    private var rootLayout: RelativeLayout? = null
    private var panelLayout: LinearLayout? = null
    private var pathRow: LinearLayout? = null
    private var titleView: AppCompatTextView? = null
    private var arrowView: AppCompatImageView? = null
    private var schoolNameView: AppCompatTextView? = null
    private val cancelView: AppCompatTextView
    /**
     * Shared by collectFile and shareToDrive, so only one favorite request of either kind runs at
     * a time.
     */
    private var bbusy = false
    /**
     * When false, taps on the outer root and the back or escape key leave the picker open. The
     * cancel button does not read this flag.
     */
    private var canOperate = true

    private var dirTitleLayout: NetDirTitleLayout? = null
    private var refreshContent: DuoRefreshContent? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private val schoolAdapter: SelectSchoolDirAdp?
    private val loadingLayout: LoadingLayout
    private val folderActions: LinearLayout
    private val createFolderView: AppCompatTextView
    private val collectView: AppCompatTextView
    private val shareActions: LinearLayout
    private val shareView: AppCompatTextView


    /**
     * Schools the user can choose from. refreshSchoolName makes the first entry the current
     * school, and the switch arrow and picker appear only when there is more than one.
     */
    private var schools: MutableList<UserJoinSchoolListModel.DataBean> = arrayListOf()
    /**
     * 1 selects share mode: a fixed server school id "1", a fixed breadcrumb root and the share
     * bar. Any other value selects per-school mode: curSchoolId, the folder-create bar and the
     * collect bar.
     */
    private var dirType = 1
    /**
     * An empty value means no school is selected. In per-school mode, loadDirList then skips the
     * request.
     */
    private var curSchoolId: String? = ""
    /**
     * Ids of the files to collect or share. Both favorite requests send this list as IdList.
     */
    private var idList: MutableList<String> = arrayListOf()


    /**
     * Builds the tree from the top down: a full-screen root in the navigation bar color, a panel
     * inside it, then the header, breadcrumb, list area and the two hidden action bars. Nothing is
     * attached to the window here; show() does that.
     */
    constructor(mActivity: Activity) {
        activity = mActivity
        val util = CreateViewUtil.getInstance()
        val relativeArgs = HashMap<Int, Int>()
        window = activity.window
        decorView = activity.window.decorView as ViewGroup
        val hasBar = ScreenUtils.hasNavigationBar(mActivity)
        val heightBar = ScreenUtils.getNavigationBarHeight(mActivity)
        // The panel ends this far above the bottom edge, so the root's navigation-bar color shows
        // under it. For example, a 126 px bar gives 126 px of bottom padding, and with no bar the
        // panel reaches the edge.
        val paddingBottom = if (hasBar) heightBar else 0
        val colorBar = window!!.navigationBarColor
        rootLayout = RelativeLayout(mActivity)
        val rootParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        rootLayout!!.layoutParams = rootParams
        rootLayout!!.setBackgroundColor(colorBar)
        // Clickable so that taps which land outside every child reach the root's click listener,
        // which dismisses the picker. Focusable so that show() can request focus on it.
        rootLayout!!.isClickable = true
        rootLayout!!.isFocusable = true

        panelLayout = LinearLayout(mActivity)
        panelLayout!!.id = panelLayout!!.hashCode()
        panelLayout!!.isFocusable = true
        panelLayout!!.isClickable = true
        // relativeArgs is reused for the cancel button without being cleared, so that button gets
        // ALIGN_PARENT_TOP as well as the right and end rules added later.
        relativeArgs[RelativeLayout.ALIGN_PARENT_TOP] = RelativeLayout.TRUE
        layoutHelper.setRelativeRules(
            panelLayout!!,
            layoutHelper.getMatchParent(),
            layoutHelper.getMatchParent(),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue(),
            paddingBottom,
            relativeArgs
        )
        panelLayout!!.orientation = LinearLayout.VERTICAL
        rootLayout!!.addView(panelLayout)
        panelLayout!!.setBackgroundColor(ThemeColors.colorBgLight)

        val divider = View(mActivity)
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getTypeLinear(),
            divider,
            layoutHelper.getMatchParent(), Dimens.dividerHeight,
            layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue()
        )
        divider.id = divider.hashCode()
        divider.setBackgroundColor(ThemeColors.colorCardWhite)
        panelLayout!!.addView(divider)

        val headerLayout = RelativeLayout(mActivity)
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getTypeLinear(),
            headerLayout,
            layoutHelper.getMatchParent(),
            layoutHelper.scaleHeight(88f).toInt(),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue()
        )
        headerLayout.setBackgroundColor(ThemeColors.colorCardWhite)
        panelLayout!!.addView(headerLayout)
        val titleContent = LinearLayout(mActivity)
        titleContent.orientation = LinearLayout.VERTICAL
        // The 170-unit start and end margins keep the centered title and school name clear of the
        // cancel button, which sits at the right edge of the header.
        layoutHelper.applyLayoutParams(
            layoutHelper.getTypeRelative(),
            titleContent,
            layoutHelper.getMatchParent(),
            layoutHelper.getMatchParent(),
            layoutHelper.getWidthPx(170f),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getWidthPx(170f),
            layoutHelper.getUndefinedValue()
        )
        titleContent.gravity = Gravity.CENTER
        headerLayout.addView(titleContent)

        pathRow = LinearLayout(activity)
        pathRow!!.orientation = LinearLayout.HORIZONTAL
        pathRow!!.gravity = Gravity.CENTER
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getTypeLinear(),
            pathRow!!,
            layoutHelper.getWrapContent(),
            layoutHelper.getWrapContent(),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue()
        )
        titleContent.addView(pathRow)

        titleView = AppCompatTextView(mActivity)
        titleView!!.setTextColor(-11513776)
        titleView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(34f))
        titleView!!.setLines(1)
        titleView!!.gravity = Gravity.CENTER
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getTypeLinear(),
            titleView!!,
            layoutHelper.getWrapContent(),
            layoutHelper.getWrapContent(),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue()
        )
        pathRow!!.addView(titleView)
        titleView!!.text = ""

        // The switch arrow starts hidden. refreshSchoolName shows it only when more than one
        // school is available.
        arrowView = AppCompatImageView(activity)
        arrowView!!.scaleType = ImageView.ScaleType.FIT_CENTER
        arrowView!!.setImageResource(drawable.qiehuan_lan)
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getTypeLinear(),
            arrowView!!,
            layoutHelper.getHeightPx(29f),
            layoutHelper.getHeightPx(29f),
            layoutHelper.getWidthPx(6f),
            layoutHelper.getUndefinedValue()
        )
        pathRow!!.addView(arrowView)
        arrowView!!.visibility = View.GONE

        schoolNameView = AppCompatTextView(activity)
        schoolNameView!!.setTextColor(-6579291)
        schoolNameView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(20f))
        schoolNameView!!.setLines(1)
        schoolNameView!!.gravity = Gravity.CENTER
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getTypeLinear(),
            schoolNameView!!,
            layoutHelper.getMatchParent(),
            layoutHelper.getWrapContent(),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getHeightPx(7f)
        )
        // The school name shrinks uniformly from the 20-unit size down to 9 px in 1 px steps, so a
        // long organization-school label stays on its single line.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            schoolNameView!!,
            9,
            layoutHelper.getHeightPx(20f).toInt(),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        titleContent.addView(schoolNameView)
        schoolNameView!!.visibility = View.GONE

        // The cancel button dismisses whatever the state of canOperate, unlike the root click and
        // the back key.
        cancelView = AppCompatTextView(mActivity)
        cancelView.setTextColor(-7629106)
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(26f))
        relativeArgs[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        relativeArgs[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        layoutHelper.setRelativeRules(
            cancelView,
            layoutHelper.getWrapContent(),
            layoutHelper.getMatchParent(),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getWidthPx(30f),
            layoutHelper.getUndefinedValue(),
            relativeArgs
        )
        cancelView.gravity = Gravity.CENTER
        cancelView.text = "取消"
        headerLayout.addView(cancelView)


        // Folder breadcrumb. Its current pid and path drive every list, create, collect and share
        // request, and its callback reports navigation back to this picker.
        dirTitleLayout = NetDirTitleLayout(mActivity)
        dirTitleLayout!!.id = dirTitleLayout!!.hashCode()
        layoutHelper.applyLayoutParams(
            layoutHelper.getTypeLinear(),
            dirTitleLayout!!,
            layoutHelper.getMatchParent(),
            layoutHelper.getHeightPx(100f),
            layoutHelper.getWidthPx(30f),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getWidthPx(30f),
            layoutHelper.getUndefinedValue()
        )
        panelLayout!!.addView(dirTitleLayout)

        val refreshContainer = RelativeLayout(mActivity)
        // Zero height with weight 1 makes this container take all the panel height left after the
        // header, breadcrumb, divider and the visible action bar.
        layoutHelper.setLinearWeightParams(
            refreshContainer,
            layoutHelper.getMatchParent(),
            0,
            1f
        )
        panelLayout!!.addView(refreshContainer)

        val recyclerView = RecyclerView(mActivity)
        refreshContent = util.createRefreshContent(mActivity, recyclerView)
        refreshContent!!.id = refreshContent!!.hashCode()
        refreshContent!!.setNoDataTextOne("还没文件夹请先去创建")
        refreshLayout = util.createRefreshLayout(mActivity, refreshContent!!)
        refreshLayout!!.id = refreshLayout!!.hashCode()
        // Pull-to-refresh reloads the current folder. Load-more is off, so each load replaces the
        // whole list from a single request.
        refreshLayout!!.setEnableRefresh(true)
        refreshLayout!!.setEnableLoadMore(false)
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getTypeRelative(),
            refreshLayout!!,
            layoutHelper.getMatchParent(),
            layoutHelper.getMatchParent(),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue()
        )
        refreshContainer.addView(refreshLayout)

        recyclerView.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        schoolAdapter = SelectSchoolDirAdp(mActivity)
        recyclerView.adapter = schoolAdapter
        refreshContent!!.showContent()


        // Added after the refresh layout in the same container, so it draws on top of the list.
        // Each request starts it and every completion stops it.
        loadingLayout = LoadingLayout(mActivity)
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getTypeRelative(),
            loadingLayout,
            layoutHelper.getMatchParent(),
            layoutHelper.getMatchParent(),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue()
        )
        refreshContainer.addView(loadingLayout)
        loadingLayout.stopAnim()

        val divider2 = View(mActivity)
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getTypeLinear(),
            divider2,
            layoutHelper.getMatchParent(), layoutHelper.getHeightPx(1f),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue()
        )
        divider2.setBackgroundColor(-2236963)
        panelLayout!!.addView(divider2)

        folderActions = LinearLayout(activity)
        folderActions.orientation = LinearLayout.HORIZONTAL
        folderActions.gravity = Gravity.CENTER_VERTICAL
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getTypeLinear(),
            folderActions,
            layoutHelper.getMatchParent(),
            layoutHelper.getHeightPx(100f),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue()
        )
        panelLayout!!.addView(folderActions)
        // Both bottom bars start hidden, and each setDirType branch shows exactly one of them.
        folderActions.visibility = View.GONE

        createFolderView = AppCompatTextView(mActivity)
        createFolderView.setTextColor(-7629106)
        createFolderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(28f))
        createFolderView.gravity = Gravity.CENTER
        layoutHelper.setLinearWeightParams(
            createFolderView,
            0,
            layoutHelper.getMatchParent(),
            1f
        )
        folderActions.addView(createFolderView)
        createFolderView.text = "新建文件夹"

        val collectDivider = View(mActivity)
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getTypeLinear(),
            collectDivider,
            layoutHelper.getWidthPx(1f),
            layoutHelper.getHeightPx(50f),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue()
        )
        collectDivider.setBackgroundColor(-2236963)
        folderActions.addView(collectDivider)

        collectView = AppCompatTextView(mActivity)
        collectView.setTextColor(-7629106)
        collectView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(28f))
        collectView.gravity = Gravity.CENTER
        layoutHelper.setLinearWeightParams(
            collectView,
            0,
            layoutHelper.getMatchParent(),
            1f
        )
        folderActions.addView(collectView)
        collectView.text = "收藏至(网盘)"


        shareActions = LinearLayout(activity)
        shareActions.orientation = LinearLayout.HORIZONTAL
        shareActions.gravity = Gravity.CENTER
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getTypeLinear(),
            shareActions,
            layoutHelper.getMatchParent(),
            layoutHelper.getHeightPx(100f),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue()
        )
        panelLayout!!.addView(shareActions)
        shareActions.visibility = View.GONE

        shareView = AppCompatTextView(mActivity)
        shareView.setTextColor(-7629106)
        shareView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(28f))
        shareView.gravity = Gravity.CENTER
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getTypeLinear(),
            shareView,
            layoutHelper.getMatchParent(),
            layoutHelper.getMatchParent(),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue()
        )
        shareActions.addView(shareView)
        shareView.text = "分享到(跟谱上传区)"
        // Runs last because the listeners touch views assigned above, including the vals that the
        // constructor itself must set.
        initListeners()
    }

    private fun initListeners() {
        // A tap on the dimmed area outside the panel closes the picker and notifies
        // dismissListener, but only while canOperate is true.
        rootLayout!!.setOnClickListener() {
            if (canOperate) {
                dismiss()
                if (dismissListener != null) {
                    dismissListener?.onDismiss()
                }
            }
        }

        cancelView.setOnClickListener {
            // A press that isFastClickA(500) reports as too fast is dropped. The same guard
            // protects each button below.
            if (CommonUtils.isFastClickA(500)) {
                return@setOnClickListener
            }
            dismiss()
            if (dismissListener != null) {
                dismissListener?.onDismiss()
            }
        }


        refreshLayout!!.setOnRefreshListener {
            loadDirList()
        }
        // Breadcrumb navigation. A type-1 result relabels the active action button with the
        // now-current folder name, hides the breadcrumb when the new path is empty, and reloads
        // that folder's list.
        dirTitleLayout!!.setCallback(object : NetDirCallback {
            override fun onResult(type: Int, path: String?, data: Any?) {
                if (type == 1) {
                    if (dirType == 1) {
                        val name = "分享到(${dirTitleLayout!!.getCurName()})"
                        shareView.text = name
                    } else {
                        val name = "收藏至(${dirTitleLayout!!.getCurName()})"
                        collectView.text = name
                    }
                    if (path == null || path.isEmpty()) {
                        dirTitleLayout!!.visibility = View.GONE
                    }
                    loadDirList()
                }
            }
        })
        /**
         * 新建文件夹
         */
        createFolderView.setOnClickListener {
            if (CommonUtils.isFastClickA(500)) {
                return@setOnClickListener
            }
            showCreateFolderDialog()
        }
        /**
         * 收藏至网盘
         */
        collectView.setOnClickListener {
            if (CommonUtils.isFastClickA(500)) {
                return@setOnClickListener
            }
            collectFile()
        }
        shareView.setOnClickListener {
            if (CommonUtils.isFastClickA(500)) {
                return@setOnClickListener
            }
            shareToDrive()
        }

        /**
         * 机构所有的列表展示
         */
        pathRow!!.setOnClickListener {
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            // The pathRow tap is ignored with one school or none, which matches the arrow being
            // hidden in those cases.
            if (schools.size > 1) {
                showSchoolPicker()
            }
        }
        // Tapping a folder row pushes it onto the breadcrumb, names it on the active action button
        // and reloads, so each tap goes one level deeper.
        schoolAdapter!!.setOnItemClickListener(object : SelectSchoolDirAdp.OnDirClickListener {
            override fun onItemClick(itemData: SchoolDropBoxBean.DataBean) {
                dirTitleLayout!!.visibility = View.VISIBLE
                val titleModel = NetDirTitleModel()
                titleModel.pid = itemData.fsId
                titleModel.name = itemData.name
                titleModel.path = itemData.path
                dirTitleLayout!!.addDir(titleModel)

                if (dirType == 1) {
                    val name = "分享到(${itemData.name})"
                    shareView.text = name
                } else {
                    val name = "收藏至(${itemData.name})"
                    collectView.text = name
                }
                loadDirList()
            }
        })
    }

    /**
     * Back/escape route into dismissal. It keeps the same canOperate gate and dismissListener
     * notification as the root click.
     */
    private fun dismissWithCancel() {
        if (!canOperate) {
            return
        }
        dismiss()
        if (dismissListener != null) {
            dismissListener?.onDismiss()
        }
    }

    /**
     * True while the root is attached, or while the showing flag says an attach or a pending
     * removal is still in progress.
     */
    private fun isShowing(): Boolean {
        return (rootLayout!!.parent != null) || showing
    }

    /**
     * Returns this so that calls can be chained after construction.
     */
    fun setShareListener(listener: ShareSuccessListener): NetDiskPickerView {
        shareListener = listener
        return this
    }

    /**
     * Replaces the contents but keeps the same list object. Call it before setDirType, because
     * per-school mode reads this list at once.
     */
    fun setSchools(data: List<UserJoinSchoolListModel.DataBean>) {
        if (schools.isNotEmpty()) {
            schools.clear()
        }
        schools.addAll(data)
    }

    fun setIdList(idList: List<String>) {
        if (this.idList.isNotEmpty()) {
            this.idList.clear()
        }
        this.idList.addAll(idList)
    }

    /**
     * Switches mode and always ends by loading the folder list. Share mode clears curSchoolId and
     * keeps the breadcrumb visible at its fixed root. Per-school mode picks the first school
     * through refreshSchoolName and hides the breadcrumb until a folder is opened. Example: with
     * two schools and type 2, the arrow shows, the first school is selected, and its root folders
     * load.
     */
    fun setDirType(type: Int) {
        dirType = type
        if (type == 1) {
            curSchoolId = ""
            titleView!!.text = "公共网盘"
            arrowView!!.visibility = View.GONE
            schoolNameView!!.visibility = View.GONE
            folderActions.visibility = View.GONE
            shareActions.visibility = View.VISIBLE
            // The breadcrumb root is reset on every mode change, so navigation always starts from
            // that mode's root.
            setupDirRoot()
            dirTitleLayout!!.visibility = View.VISIBLE
        } else {
            titleView!!.text = "校区网盘"
            arrowView!!.visibility = View.GONE
            schoolNameView!!.visibility = View.VISIBLE
            refreshSchoolName()
            folderActions.visibility = View.VISIBLE
            shareActions.visibility = View.GONE
            setupDirRoot()
            dirTitleLayout!!.visibility = View.GONE
        }
        loadDirList()
    }

    /**
     * Attaches once: showing is set before addView, so a second call returns early. The window
     * callback swap comes last and saves whatever was installed, so that dismiss() can restore it.
     */
    fun show() {
        if (isShowing()) {
            return
        }
        showing = true
        decorView!!.addView(rootLayout)
        if (animateShow) {
            animateIn()
        }
        rootLayout!!.requestFocus()
        originalCallback = window!!.callback
        window!!.callback = this
    }


    /**
     * Creates a folder under the breadcrumb's current folder for the current school. Example: pid
     * "abc" and path "根目录/x" send Pid "abc" and Path "根目录/x/abc". A pid that isEqualOrBothEmpty
     * matches with "1", or no pid at all, sends an empty Pid; with an empty path the request then
     * uses Path "根目录/". Both outcomes clear creatingFolder. Success reloads the list, and failure
     * shows the server message.
     */
    fun createFolder(name: String) {
        if (creatingFolder) {
            ToastUtils.show("正在创建文件夹中")
            return
        }
        creatingFolder = true
        var curPid = dirTitleLayout!!.getCurPid()
        if (curPid == null || curPid.isEmpty()) {
            curPid = ""
        }
        val pid = if (CommonUtils.isEqualOrBothEmpty(curPid, "1")) "" else curPid.ifEmpty { "" }

        var curPath = dirTitleLayout!!.getCurPath()
        if (curPath.isEmpty()) {
            curPath = "根目录/"
        }
        if (pid.isNotEmpty()) {
            curPath += "/" + pid
        }

        val session = UserSession.getInstance()
        val params = HashMap<String, Any>()
        params["SchoolId"] = curSchoolId ?: ""
        params["UserId"] = session.getUserId()
        params["Pid"] = pid
        params["Name"] = name
        // The new entry is a zero-size directory of file type 7, which is the one type loadDirList
        // asks for, so it appears in the reloaded list.
        params["IsDir"] = 1
        params["FileType"] = 7
        params["FileSize"] = 0
        params["Path"] = curPath
        loadingLayout.startAnim()
        ApiClient.mkdirCloud(params, { t ->
            loadingLayout.stopAnim()
            creatingFolder = false
            loadDirList()
        }, { code, msg ->
            loadingLayout.stopAnim()
            creatingFolder = false
            ToastUtils.show(msg)
        })
    }

    /**
     * 新建文件夹
     */
    private fun showCreateFolderDialog() {
        // Cancel comes first and confirm second, and the color flags pair with these labels by
        // index.
        val operationTexts: MutableList<String> = java.util.ArrayList()
        val cancel = activity.getString(R.string.cancel)
        val confirm = activity.getString(R.string.base_sure)
        operationTexts.add(cancel)
        operationTexts.add(confirm)
        val operationColor: MutableList<Int> = java.util.ArrayList()
        operationColor.add(1)
        operationColor.add(0)

        val dialog = RefuseDialog(activity)
        dialog.setTitle("新建文件夹")
        dialog.setHint("请输入文件夹名称")
        dialog.setMaxLength(100)
        dialog.setText("")
        dialog.setOptions(operationTexts, operationColor)
        // The listener decides which button was pressed by comparing its text with confirm, so it
        // must get this exact string.
        dialog.setOptionListener(CreateFolderDialogListener(confirm, this))
        // When the dialog closes, this picker becomes the window callback again, so back and
        // outside-touch handling still route here.
        dialog.setDismissListener(object : RefuseDialog.DismissListener {
            override fun onDismiss() {
                window!!.callback = this@NetDiskPickerView
            }

        })
        dialog.show()
    }

    /**
     * Scales the panel from zero to full size on both axes together, over 230 ms with a linear
     * curve.
     */
    private fun animateIn() {
        val scaleYAnimator = ObjectAnimator.ofFloat(panelLayout, "scaleY", 0.0f, 1f)
        val scaleXAnimator = ObjectAnimator.ofFloat(panelLayout, "scaleX", 0.0f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)
        animatorSet.start()
    }


    /**
     * Lets the user switch schools. Each selection resets the breadcrumb and reloads from the new
     * school's root, and closing the popup without a choice only reinstalls this picker as the
     * window callback.
     */
    private fun showSchoolPicker() {
        val popup = SelectDropBoxPopup(activity)
        popup.setData(schools)
        popup.setSelectedSchool(curSchoolId ?: "")
        popup.setSelectListener(object : SelectDropBoxPopup.OnSelectListener {
            override fun onItemSelected(itemData: UserJoinSchoolListModel.DataBean?) {
                // A null selection changes nothing and leaves the callback as it was.
                if (itemData == null) return
                window!!.callback = this@NetDiskPickerView
                dirTitleLayout!!.visibility = View.GONE
                // Clearing and hiding the breadcrumb makes the next load use an empty pid, which
                // is the chosen school's root.
                dirTitleLayout!!.clearList()

                val selectId = itemData.SchoolId
                Logger.log("selectResult mCurSchoolId 000:$curSchoolId  selectId:$selectId")
                curSchoolId = selectId

                val last = "${itemData.MechanismNickName}-${itemData.SchoolName}"
                schoolNameView!!.text = last

                Logger.log("selectResult mCurSchoolId 111:$curSchoolId  selectId:$selectId")
                loadDirList()
            }
        })
        popup.setCloseListener(object : SelectDropBoxPopup.OnCloseListener {
            override fun onClose() {
                window!!.callback = this@NetDiskPickerView
            }

        })
        popup.show()
    }


    /**
     * Share mode roots the breadcrumb at a fixed folder id, with a path of "根目录/" followed by that
     * id. Per-school mode uses an empty pid and path, so loads start at the school's top level.
     */
    private fun setupDirRoot() {
        if (dirType == 1) {
            dirTitleLayout!!.setRootCanClick(true)
            val rootModel = NetDirTitleModel()
            rootModel.pid = "609612bac89454e5f6a82447"
            rootModel.name = "跟谱上传区"
            rootModel.path = "根目录" + "/" + "609612bac89454e5f6a82447"
            dirTitleLayout!!.setRootData(rootModel)
        } else {
            dirTitleLayout!!.setRootCanClick(true)
            val rootModel = NetDirTitleModel()
            rootModel.pid = ""
            rootModel.name = "网盘"
            rootModel.path = ""
            dirTitleLayout!!.setRootData(rootModel)
        }
    }

    /**
     * With no schools, it clears the selection and shows the empty state, and loadDirList then
     * returns early. Otherwise it selects the first school. Example: three schools show the arrow,
     * select schools[0] and label it "MechanismNickName-SchoolName".
     */
    private fun refreshSchoolName() {
        if (schools.isEmpty()) {
            curSchoolId = ""
            schoolNameView!!.text = ""
            refreshContent!!.showNoData()
        } else {
            if (schools.size > 1) {
                arrowView!!.visibility = View.VISIBLE
            } else {
                arrowView!!.visibility = View.GONE
            }
            val selectedModel = schools[0]
            val selectId = selectedModel.SchoolId
            curSchoolId = selectId
            val fullMechanism = "${selectedModel.MechanismNickName}-${selectedModel.SchoolName}"
            schoolNameView!!.text = fullMechanism
        }
    }

    /**
     * Reverses animateIn. The root is removed only after the animation ends, and the removal is
     * posted, so it runs after the animator callback returns.
     */
    private fun animateDismiss() {
        val scaleYAnimator = ObjectAnimator.ofFloat(panelLayout, "scaleY", 1f, 0.0f)
        val scaleXAnimator = ObjectAnimator.ofFloat(panelLayout, "scaleX", 1f, 0.0f)
        val animatorSet = AnimatorSet()
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(pAnimation: Animator) {
                decorView!!.post {
                    val containerLayout = decorView as ViewGroup
                    containerLayout.removeView(rootLayout)
                    showing = false
                    dismissing = false
                }
            }
        })
        animatorSet.start()
    }

    /**
     * Restores the window callback at once, before the view leaves. Input arriving during the
     * pending removal therefore already goes to the saved callback. The removal itself is posted,
     * so it runs later on the main thread instead of inside the click or key event that called
     * this.
     */
    private fun dismiss() {
        if (dismissing) {
            return
        }
        if (animateShow) {
            animateDismiss()
        } else {
            decorView!!.post {
                val containerLayout = decorView as ViewGroup
                containerLayout.removeView(rootLayout)
                showing = false
                dismissing = false
            }
        }
        // Set after the removal is scheduled. The posted block clears it again, so it stays true
        // until the root is actually detached.
        dismissing = true
        window!!.callback = originalCallback ?: activity
    }

    /**
     * Fetches the directories inside the breadcrumb's current folder. Share mode uses school id
     * "1", and per-school mode uses curSchoolId. Every outcome clears loadingDirs, stops the
     * loading overlay and ends the refresh spinner. Success with items shows the list. An empty
     * result, an error code or a request failure shows the empty state.
     */
    private fun loadDirList() {
        Logger.log("getDirList mCurSchoolId:$curSchoolId  isGetFileList:$loadingDirs")
        if (loadingDirs) {
            return
        }
        loadingDirs = true
        val session = UserSession.getInstance()
        val params = HashMap<String, Any>()
        params["UserId"] = session.getUserId()
        if (dirType == 1) {
            params["SchoolId"] = "1"
        } else {
            // With no school there is nothing to query. The spinner is still finished, so a
            // pull-to-refresh does not stay stuck.
            if (curSchoolId!!.isEmpty()) {
                loadingDirs = false
                refreshLayout!!.finishRefresh()
                return
            }
            params["SchoolId"] = curSchoolId ?: ""
        }
        var curPid = dirTitleLayout!!.getCurPid()
        if (curPid == null || curPid.isEmpty()) {
            curPid = ""
        }
        // Same rule as createFolder: a pid that isEqualOrBothEmpty matches with "1" is sent as
        // empty, so the server lists the top level.
        val pid = if (CommonUtils.isEqualOrBothEmpty(curPid, "1")) "" else curPid
        params["Pid"] = pid
        params["Sort"] = 0
        // Only type-7 directory entries are requested, so the list holds folders only.
        params["FileTypeList"] = intArrayOf(7)
        params["IsDir"] = 1
        params["IsGp"] = 0
        loadingLayout.startAnim()
        ApiClient.getSchoolDropBoxFiles(params, { t ->
            loadingDirs = false
            loadingLayout.stopAnim()
            refreshLayout!!.finishRefresh()
            if (t.code == 0) {
                // The list is handed to the adapter even when it is null or empty, so the rows
                // from the previous folder are cleared before the empty state shows.
                val dataList = t.data as List<SchoolDropBoxBean.DataBean>?
                schoolAdapter!!.setItems(dataList)
                if (dataList == null || dataList.isEmpty()) {
                    refreshContent!!.showNoData()
                } else {
                    refreshContent!!.showContent()
                }
            } else {
                refreshContent!!.showNoData()
                schoolAdapter!!.setItems(null)
                ToastUtils.show(t.message)
            }
        }, { code, msg ->
            loadingDirs = false
            loadingLayout.stopAnim()
            refreshLayout!!.finishRefresh()
            refreshContent!!.showNoData()
            schoolAdapter!!.setItems(null)
            ToastUtils.show(msg)
        })
    }

    /**
     * Collects the files in idList into the current folder of the selected school, with Source 1.
     * The Pid and Path are derived exactly as in createFolder. The shared bbusy flag is cleared on
     * every outcome.
     */
    private fun collectFile() {
        if (bbusy) {
            return
        }
        bbusy = true

        var curPid = dirTitleLayout!!.getCurPid()
        if (curPid == null || curPid.isEmpty()) {
            curPid = ""
        }
        val pid = if (CommonUtils.isEqualOrBothEmpty(curPid, "1")) "" else curPid.ifEmpty { "" }

        var curPath = dirTitleLayout!!.getCurPath()
        if (curPath.isEmpty()) {
            curPath = "根目录/"
        }
        if (pid.isNotEmpty()) {
            curPath += "/" + pid
        }

        val session = UserSession.getInstance()
        val params = HashMap<String, Any>()
        params["SchoolId"] = curSchoolId ?: ""
        params["Source"] = 1
        params["IdList"] = idList
        params["UserId"] = session.getUserId()
        params["Pid"] = pid
        params["Path"] = curPath

        loadingLayout.startAnim()
        ApiClient.favCloudFile(params, { t ->
            loadingLayout.stopAnim()
            bbusy = false
            if (t.code == 0) {
                ToastUtils.show("收藏成功")
                // Success closes the picker and fires shareListener. dismissListener is not called
                // on this path.
                dismiss()
                if (shareListener != null) {
                    shareListener!!.onShareSuccess()
                }
            } else {
                ToastUtils.show(t.message)
            }
        }, { code, msg ->
            loadingLayout.stopAnim()
            bbusy = false
            ToastUtils.show(msg)
        })
    }

    /**
     * Same pid and path handling as collectFile, but it always targets school id "1" with Source
     * 2. This matches the school id that share mode lists from.
     */
    private fun shareToDrive() {
        if (bbusy) {
            return
        }
        bbusy = true

        var curPid = dirTitleLayout!!.getCurPid()
        if (curPid == null || curPid.isEmpty()) {
            curPid = ""
        }
        val pid = if (CommonUtils.isEqualOrBothEmpty(curPid, "1")) "" else curPid.ifEmpty { "" }

        var curPath = dirTitleLayout!!.getCurPath()
        if (curPath.isEmpty()) {
            curPath = "根目录/"
        }
        if (pid.isNotEmpty()) {
            curPath += "/" + pid
        }

        val session = UserSession.getInstance()
        val params = HashMap<String, Any>()
        params["SchoolId"] = "1"
        params["Source"] = 2
        params["IdList"] = idList
        params["UserId"] = session.getUserId()
        params["Pid"] = pid
        params["Path"] = curPath

        loadingLayout.startAnim()
        ApiClient.favCloudFile(params, { t ->
            loadingLayout.stopAnim()
            bbusy = false
            if (t.code == 0) {
                ToastUtils.show("分享成功")
                dismiss()
                if (shareListener != null) {
                    shareListener!!.onShareSuccess()
                }
            } else {
                ToastUtils.show(t.message)
            }
        }, { code, msg ->
            loadingLayout.stopAnim()
            bbusy = false
            ToastUtils.show(msg)
        })
    }

    /**
     * 点击其他区域消失的回调
     */
    interface DismissListener {
        /**
         * Called after the root click, the cancel button or the back/escape key closes the picker.
         * It is not called after a successful collect or share.
         */
        fun onDismiss()
    }

    interface ShareSuccessListener {
        /**
         * Called after a successful collect or a successful share, once dismiss() has been
         * started.
         */
        fun onShareSuccess()
    }

    /**
     * Any touch that no view consumed closes the picker and is reported as handled.
     */
    private fun dismissOnTouch(): Boolean {
        dismiss()
        return true
    }

    /**
     * The trackball, key-shortcut and generic-motion fallbacks report events as unhandled, so
     * nothing else happens when the view tree ignores them.
     */
    private fun onTrackballFallback(): Boolean {
        return false
    }

    private fun onKeyShortcutFallback(): Boolean {
        return false
    }

    private fun onGenericMotionFallback(): Boolean {
        return false
    }

    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        if (window!!.superDispatchGenericMotionEvent(pMotionEvent)) {
            return true
        }
        return onGenericMotionFallback()
    }

    /**
     * The view tree gets the key first. Anything it leaves unhandled goes through
     * KeyEvent.dispatch into this picker's onKeyDown and onKeyUp, using the decor view's
     * dispatcher state so that tracking persists between down and up.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window!!.superDispatchKeyEvent(event)) {
            return true
        }
        return event.dispatch(this, decorView!!.keyDispatcherState, this)
    }


    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        if (window!!.superDispatchKeyShortcutEvent(pKeyEvent)) {
            return true
        }
        return onKeyShortcutFallback()
    }

    /**
     * Fills in class, package and a full-screen flag. The flag is true only when both window
     * dimensions are MATCH_PARENT (-1). Returning false adds no text to the event.
     */
    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.className = this.javaClass.name
        pAccessibilityEvent.packageName = activity.packageName
        val attributes = window!!.attributes
        pAccessibilityEvent.isFullScreen =
            attributes.width == -1 && attributes.height == -1
        return false
    }

    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        // Touches on the panel or the root are consumed by the view tree and never reach
        // dismissOnTouch. Only touches that no view consumes dismiss the picker here.
        if (window!!.superDispatchTouchEvent(pMotionEvent)) {
            return true
        }
        return dismissOnTouch()
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        if (window!!.superDispatchTrackballEvent(pMotionEvent)) {
            return true
        }
        return onTrackballFallback()
    }

    /**
     * While the picker owns the window callback, these window events stop here, and the saved
     * callback does not see them until dismiss() restores it.
     */
    override fun onActionModeFinished(pActionMode: ActionMode) {

    }

    override fun onActionModeStarted(pActionMode: ActionMode) {

    }

    override fun onAttachedToWindow() {

    }

    override fun onContentChanged() {

    }

    /**
     * Returning false or null here means that no panel menu, options menu, search or action mode
     * opens while the picker is showing.
     */
    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {

    }

    /**
     * A back or escape key press is consumed and tracked on the way down, so that onKeyUp can tell
     * a full press from a stray key release.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_ESCAPE)) {
            event!!.startTracking()
            return true
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_ESCAPE)) {
            // Only a tracked, uncanceled release dismisses. Example: a back press whose key-down
            // came through this picker closes it via dismissWithCancel, while a release whose
            // press was canceled is reported as unhandled.
            if (event!!.isTracking && !event.isCanceled) {
                dismissWithCancel()
                return true
            }
        }
        return false
    }

    override fun onMenuItemSelected(featureId: Int, pMenuItem: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, pMenu: Menu) {

    }

    override fun onPreparePanel(featureId: Int, view: View?, pMenu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {

    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    /**
     * Handles both dialog buttons by comparing the pressed text with the confirm label. Confirm
     * with an empty name shows a toast and leaves the dialog open. Confirm with a name closes the
     * dialog and calls createFolder. Any other button only closes it. Every press then reinstalls
     * the picker as the window callback.
     */
    class CreateFolderDialogListener(
        private val confirmText: String,
        private val picker: NetDiskPickerView
    ) : RefuseDialog.OptionListener {
        override fun onOptionSelected(view: View, optionText: String, etText: String, dialog: RefuseDialog) {
            if (optionText == confirmText) {
                if (TextUtils.isEmpty(etText)) {
                    ToastUtils.show("请输入文件夹名称")
                } else {
                    dialog.dismiss()
                    picker.createFolder(etText)
                }
            } else {
                dialog.dismiss()
            }
            picker.window!!.callback = picker
        }
    }
}

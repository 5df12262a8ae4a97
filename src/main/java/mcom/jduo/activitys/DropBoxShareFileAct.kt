/*
 * Shows the contents of a shared drive link, gates it behind an optional share password, and lets
 * the viewer browse into folders, open files in per-type screens and save a selection into their
 * own drive. createContentView builds the whole view tree in code. initViews layers the password
 * mask over the list, and initData fetches the share detail, whose file list becomes the root
 * listing. Inside a folder, listing switches to paged loading through loadFiles, keyed by pid,
 * userId and the pageId cursor, and the catalog header's callback either restores the stored root
 * list or reloads the chosen level. Selection mode is driven by the adapter callbacks and the
 * title-bar buttons, and saving goes through a folder picker whose result, returned to
 * onActivityResult, triggers the save request.
 */
package mcom.jduo.activitys

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.text.InputFilter
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.DBShareDetailModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.net_dir.NetDirCallback
import com.valtarex.views.net_dir.NetDirListItemModel
import com.valtarex.views.net_dir.NetDirTitleLayout
import com.valtarex.views.net_dir.NetDirTitleModel
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.Md5Utils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import java.util.Locale
import mcom.jduo.R
import mcom.jduo.adp.DBShareFileAdp

/**
 * Registered under this route so other screens can open it with ARouter, passing the ShareId and
 * FromPage extras that initLoadingData reads.
 */
@Route(path = "/jduo/DropBoxShareFileAct")
class DropBoxShareFileAct : BaseActivity(), View.OnClickListener {

    private lateinit var titleRoot: LinearLayout
    private lateinit var titleLayout: RelativeLayout
    private lateinit var btnBack: AppCompatImageView
    private lateinit var tvCancel: AppCompatTextView
    private lateinit var tvTitle: AppCompatTextView
    private lateinit var btnSave: AppCompatImageView
    private lateinit var tvSelectAll: AppCompatTextView
    private lateinit var rlContent: RelativeLayout
    private lateinit var llMarkLayout: RelativeLayout
    private lateinit var llInputPw: LinearLayout
    private lateinit var etPw: ClearEditText
    private lateinit var btnPwSure: AppCompatTextView
    private lateinit var llDirLayout: LinearLayout
    private lateinit var ntCatalog: NetDirTitleLayout
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var btnToSave: AppCompatTextView
    private lateinit var adpFileList: DBShareFileAdp

    /**
     * Id of the share being viewed; sent as ShareId when the share detail is requested.
     */
    private var shareId = ""
    /**
     * Caller tag; the value "OutWeb" skips the password prompt even when the share has a password.
     */
    private var fromPage = ""
    /**
     * Password value from the share detail, compared ignoring case with the MD5 hex of what the
     * user types; when it is empty no prompt is shown.
     */
    private var sharePw = ""
    /**
     * Owner id taken from the last folder entered, sent as UserId when that folder's contents are
     * listed.
     */
    private var userId = ""
    /**
     * Id of the folder currently listed; set when a folder is entered or a catalog level is
     * picked.
     */
    private var pid = ""
    /**
     * Paging cursor: empty asks for the first page, otherwise it holds the _id of the last item
     * loaded so the next request continues after it.
     */
    private var pageId = ""
    /**
     * Save permission from the share detail; only the value 1 shows the save buttons, and it is
     * forwarded as CanSave to every file screen.
     */
    private var saveFlag = 0
    /**
     * Root listing from the share detail, kept so that returning to the root catalog level can
     * show it again without a request.
     */
    private var fileList: MutableList<NetDirListItemModel.DataListBean>? = null
    /**
     * Guards loadFiles against overlapping requests; both the success and the failure callback
     * clear it.
     */
    private var isLoading = false

    // region 栏位创建
    override fun createContentView(): View {
        // Builds a vertical root holding the title area and a content container; the list and
        // password panels are built by the two helpers at the end but only attached to the
        // container in initViews.
        val parmUtil = ParamsUtil.instance
        val cvu = CreateViewUtil.instance

        // top
        val llRoot = cvu.createVerticalLayout(activityContext)
        // The title area stacks a spacer of status-bar height above the title bar, so the bar sits
        // below the system status bar.
        titleRoot = LinearLayout(activityContext)
        titleRoot.orientation = LinearLayout.VERTICAL
        parmUtil.applyDefaultLayoutParams(parmUtil.typeLinear,
            titleRoot, parmUtil.matchParent, parmUtil.wrapContent, parmUtil.undefinedValue,
            parmUtil.undefinedValue)
        titleRoot.setBackgroundColor(ThemeColors.colorCardWhite)
        llRoot.addView(titleRoot)

        //view_StatusBar
        val statusBar = View(activityContext)
        parmUtil.applyDefaultLayoutParams(parmUtil.typeLinear,
            statusBar, parmUtil.matchParent, Dimens.statusBarHeight,
            parmUtil.undefinedValue, parmUtil.undefinedValue)
        statusBar.id = statusBar.hashCode()
        titleRoot.addView(statusBar)

        // titleLayout
        titleLayout = RelativeLayout(activityContext)
        parmUtil.applyDefaultLayoutParams(parmUtil.typeLinear,
            titleLayout, parmUtil.matchParent, parmUtil.getHeightPx(88f),
            parmUtil.undefinedValue, parmUtil.undefinedValue)
        titleRoot.addView(titleLayout)
        val margin30 = parmUtil.getWidthPx(30f)

        // btnBack
        btnBack = AppCompatImageView(activityContext)
        btnBack.scaleType = ImageView.ScaleType.FIT_CENTER
        // This rule map is shared by the back button, the save icon and the select-all text, and
        // it only gains entries. The save icon and the select-all text therefore get the same
        // vertical-centre and right/end rules and occupy the same spot; setSelectMode shows only
        // one of them at a time.
        val marginRuleMap = HashMap<Int, Int>()
        marginRuleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        parmUtil.setRelativeRules(btnBack, parmUtil.getHeightPx(56f), parmUtil.getHeightPx(56f),
            margin30, parmUtil.undefinedValue, parmUtil.undefinedValue,
            parmUtil.undefinedValue, marginRuleMap)
        btnBack.setImageResource(R.drawable.fanhui_c)
        titleLayout.addView(btnBack)

        // tvCancel
        tvCancel = cvu.createSingleLineText(activityContext, -10192676,
            parmUtil.scaleHeight(26f), null)
        tvCancel.setPadding(margin30, 0, margin30, 0)
        tvCancel.setPaddingRelative(margin30, 0, margin30, 0)
        tvCancel.includeFontPadding = false
        tvCancel.gravity = Gravity.CENTER_VERTICAL
        parmUtil.applyDefaultLayoutParams(parmUtil.typeRelative,
            tvCancel, parmUtil.wrapContent, parmUtil.matchParent,
            parmUtil.undefinedValue, parmUtil.undefinedValue)
        titleLayout.addView(tvCancel)
        tvCancel.text = "取消"

        // btnSave
        btnSave = AppCompatImageView(activityContext)
        btnSave.scaleType = ImageView.ScaleType.FIT_CENTER
        marginRuleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        marginRuleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        marginRuleMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        parmUtil.setRelativeRules(btnSave,
            parmUtil.getHeightPx(56f), parmUtil.getHeightPx(46f),
            parmUtil.undefinedValue, parmUtil.undefinedValue, margin30, parmUtil.undefinedValue,
            marginRuleMap)
        btnSave.setImageResource(R.drawable.dropbox_save2)
        titleLayout.addView(btnSave)

        // tvSelectAll
        tvSelectAll = cvu.createSingleLineText(activityContext, -10192676,
            parmUtil.scaleHeight(26f), null)
        tvSelectAll.setPadding(margin30, 0, margin30, 0)
        tvSelectAll.setPaddingRelative(margin30, 0, margin30, 0)
        tvSelectAll.includeFontPadding = false
        tvSelectAll.gravity = Gravity.CENTER_VERTICAL
        marginRuleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        marginRuleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        marginRuleMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        parmUtil.setRelativeRulesOnly(tvSelectAll,
            parmUtil.wrapContent, parmUtil.matchParent, marginRuleMap)
        titleLayout.addView(tvSelectAll)
        // The label doubles as state: onClick and onSelectionChanged compare it with "全选" and
        // "取消全选" to decide whether to select or clear, so these exact strings must stay in sync
        // across all three places.
        tvSelectAll.text = "全选"

        // tvTitle
        tvTitle = cvu.createSingleLineText(activityContext, -11513776,
            parmUtil.scaleHeight(34f), null)
        tvTitle.setPadding(0, 0, 0, 0)
        tvTitle.setPaddingRelative(0, 0, 0, 0)
        tvTitle.includeFontPadding = false
        tvTitle.gravity = Gravity.CENTER
        // Centred title that fills the bar; the same inset value is passed on both sides so the
        // text stays centred.
        parmUtil.applyLayoutParams(parmUtil.typeRelative,
            tvTitle, parmUtil.matchParent, parmUtil.matchParent,
            parmUtil.getWidthPx(99f), parmUtil.undefinedValue,
            parmUtil.getWidthPx(99f), parmUtil.undefinedValue)
        titleLayout.addView(tvTitle)

        // 内容
        rlContent = RelativeLayout(activityContext)
        // Content container that initViews fills with the list panel and then the password mask.
        parmUtil.applyDefaultLayoutParams(parmUtil.typeLinear, rlContent,
            parmUtil.matchParent, parmUtil.matchParent, parmUtil.undefinedValue,
            parmUtil.undefinedValue)
        rlContent.setBackgroundColor(ThemeColors.colorBgLight)
        llRoot.addView(rlContent)

        // 目录
        buildListLayout()
        buildPasswordLayout()
        return llRoot
    }

    // endregion

    override fun getLayoutId() = 0

    /**
     * Missing extras become empty strings, so the later request is sent with an empty ShareId
     * instead of failing at this point.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if (null != intent) {
            shareId = intent.getStringExtra("ShareId").orEmpty()
            fromPage = intent.getStringExtra("FromPage").orEmpty()
        }
    }

    /**
     * The mask is added after the list, so it draws above it. Only the password card is hidden at
     * first, which leaves the bare mask covering the list until applyShareDetail decides whether
     * to prompt or to reveal the content.
     */
    override fun initViews() {
        tvTitle.text = "网盘"
        // saveFlag is still 0 at this point, so leaving selection mode keeps the save icon hidden
        // until the share detail arrives.
        setSelectMode(false)
        rlContent.addView(llDirLayout)
        rlContent.addView(llMarkLayout)
        llInputPw.visibility = View.GONE
        btnSave.visibility = View.GONE
        // Pull-to-refresh and load-more stay off at the root, whose list comes from the share
        // detail rather than from paged requests; enterDirectory turns them on.
        setRefreshEnabled(false)
        bindListeners()
    }

    override fun initData() {
        // Shows a progress indicator, then requests the share detail after a short delay posted on
        // a Handler for the current thread.
        showProgress(true)
        Handler().postDelayed({ requestShareDetail(shareId) }, 111)
    }

    /**
     * Wires every title-bar button to onClick and connects the refresh layout, catalog header and
     * adapter callbacks. It touches views from both panels, so it needs them already built.
     */
    private fun bindListeners() {
        btnBack.setOnClickListener(this)
        btnSave.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
        tvSelectAll.setOnClickListener(this)
        btnPwSure.setOnClickListener(this)
        btnToSave.setOnClickListener(this)
        // A pull refresh clears the cursor so that loadFiles fetches the first page and replaces
        // the list; load-more keeps the cursor and appends.
        refreshRoot.setOnRefreshListener {
            pageId = ""
            loadFiles()
        }

        refreshRoot.setOnLoadMoreListener {
            loadFiles()
        }

        ntCatalog.setCallback(object : NetDirCallback {
            override fun onResult(type: Int, dirId: String?, extra: Any?) {
                // Only type 1 events are handled. The dirId "-1" matches the root model set in
                // buildListLayout, so it means the user went back to the top level.
                if (type == 1) {
                    if (dirId == "-1") {
                        setRefreshEnabled(false)
                        ntCatalog.visibility = View.GONE
                        // At the root level paging is turned off again and the stored share list
                        // is shown as it is, with the no-data view when that list is null or
                        // empty.
                        if (fileList.isNullOrEmpty()) {
                            refreshContent.showNoData()
                        } else {
                            refreshContent.showContent()
                        }

                        adpFileList.setData(fileList)
                    } else {
                        // Any other level is reloaded from its first page, using the catalog's
                        // current pid.
                        pid = ntCatalog.curPid
                        if (pid.isEmpty()) pid = ""
                        pageId = ""
                        loadFiles()
                    }
                }
            }
        })

        adpFileList.setCallBack(object : DBShareFileAdp.SelectionCallback {
            // Folders (type 7) are entered in place; every other type is opened with isClose
            // false, so this screen stays open behind the file screen.
            override fun onItemClick(itemData: NetDirListItemModel.DataListBean) {
                // 类型 7 为文件夹
                if (itemData.FileType != 7) {
                    openFileByType(itemData, false)
                } else {
                    enterDirectory(itemData)
                }
            }

            override fun onSelectionStarted() {
                setSelectMode(true)
            }

            override fun onSelectionCleared() {
                setSelectMode(false)
            }

            // This only moves the label back: when fewer items than the adapter holds are selected
            // it returns to 全选. Reaching a full selection is reported through onAllSelected
            // instead.
            override fun onSelectionChanged() {
                val txt = tvSelectAll.text.toString()
                val selectCount = adpFileList.selectedIds.size
                if (selectCount < adpFileList.itemCount) {
                    if (txt == "取消全选") {
                        tvSelectAll.text = "全选"
                    }
                }
            }

            override fun onAllSelected() {
                tvSelectAll.text = "取消全选"
            }
        })
    }

    /**
     * A non-zero code, missing data or a transport error all show a toast and close the screen,
     * since nothing can be shown without the detail; the progress indicator is cancelled on every
     * path.
     */
    private fun requestShareDetail(shareId: String) {
        val params = HashMap<String, Any>()
        params["ShareId"] = shareId
        ApiClient.dropBoxShareGet(params, {
            cancelProgress()
            if (it.code == 0) {
                if (it.data == null) {
                    ToastUtils.showToast(getString(R.string.base_volley_data_null))
                    finish()
                } else {
                    applyShareDetail(it.data!!)
                }
            } else {
                ToastUtils.showToastWithIcon(it.message, R.drawable.dd_live_tixing)
                finish()
            }
        }, { _, msg ->
            cancelProgress()
            ToastUtils.showToast(msg)
            finish()
        })
    }

    /**
     * Stores the password, save flag and root list and fills the adapter right away, then either
     * reveals the content or keeps the mask and shows the password card. For example, a share
     * whose passWord is set, opened from a page other than OutWeb, keeps the list covered until
     * btnPwSure matches.
     */
    private fun applyShareDetail(detail: DBShareDetailModel.DataBean) {
        sharePw = detail.passWord ?: ""
        saveFlag = detail.isSave ?: 0
        fileList = detail.fileList
        adpFileList.setData(fileList)
        if (sharePw.isEmpty() || fromPage == "OutWeb") {
            showContent()
        } else {
            llMarkLayout.visibility = View.VISIBLE
            llInputPw.visibility = View.VISIBLE
            btnSave.visibility = View.GONE
        }
    }

    /**
     * Decides what to show once access is granted. An empty list gets the no-data view. Two or
     * more items, or a single folder, get the list, plus the save icon when saveFlag is 1. A
     * single non-folder item is opened at once with isClose true, so for the routed types 1 to 6
     * and 8 this screen finishes and the file screen replaces it.
     */
    private fun showContent() {
        if (fileList.isNullOrEmpty()) {
            llMarkLayout.visibility = View.GONE
            btnSave.visibility = View.GONE
            refreshContent.showNoData()
        } else {
            refreshContent.showContent()
            if (fileList!!.size > 1) {
                llMarkLayout.visibility = View.GONE
                if (saveFlag == 1) {
                    btnSave.visibility = View.VISIBLE
                } else {
                    btnSave.visibility = View.GONE
                }
            } else {
                val itemData = fileList!![0]
                if (itemData.FileType == 7) {
                    llMarkLayout.visibility = View.GONE
                    if (saveFlag == 1) {
                        btnSave.visibility = View.VISIBLE
                    } else {
                        btnSave.visibility = View.GONE
                    }
                } else {
                    openFileByType(itemData, true)
                }
            }
        }
    }

    /**
     * Swaps the title bar between browsing (back button, and the save icon if saveFlag is 1) and
     * selection (cancel, select-all, and the bottom 去保存 button if saveFlag is 1). Leaving
     * selection also resets the label to 全选. It changes only this screen's widgets; callers update
     * the adapter's selection separately.
     */
    private fun setSelectMode(start: Boolean) {
        if (start) {
            btnBack.visibility = View.GONE
            btnSave.visibility = View.GONE
            tvCancel.visibility = View.VISIBLE
            tvSelectAll.visibility = View.VISIBLE
            if (saveFlag == 1) {
                btnToSave.visibility = View.VISIBLE
            } else {
                btnToSave.visibility = View.GONE
            }
        } else {
            btnBack.visibility = View.VISIBLE
            if (saveFlag == 1) {
                btnSave.visibility = View.VISIBLE
            } else {
                btnSave.visibility = View.GONE
            }
            tvCancel.visibility = View.GONE
            tvSelectAll.visibility = View.GONE
            tvSelectAll.text = "全选"
            btnToSave.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        // Clicks that CommonUtils.isFastClick(500) flags are dropped, so a quick double tap does
        // not, for example, open the folder picker twice.
        if (CommonUtils.isFastClick(500)) return
        when (v) {
            btnBack -> {
                finish()
            }

            // The save icon puts both this screen and the adapter into selection mode; after that
            // the adapter reports changes through the callbacks set in bindListeners.
            btnSave -> {
                setSelectMode(true)
                adpFileList.setSelectionMode(true)
            }

            tvCancel -> {
                setSelectMode(false)
                adpFileList.resetSelection()
            }

            // The current label chooses the action; any other text does nothing.
            tvSelectAll -> {
                val txt = tvSelectAll.text.toString()
                if (txt == "全选") {
                    tvSelectAll.text = "取消全选"
                    adpFileList.selectAll()
                } else if (txt == "取消全选") {
                    tvSelectAll.text = "全选"
                    adpFileList.clearSelection()
                }
            }

            btnPwSure -> {
                // The typed text is MD5-hashed from its UTF-8 bytes and compared, ignoring case,
                // with the stored value. An empty stored value never matches, although
                // applyShareDetail does not show the prompt in that case anyway.
                val pwStr = etPw.text?.toString().orEmpty()
                if (pwStr.isEmpty()) {
                    ToastUtils.showToast("分享密码不能为空！")
                    return
                }
                val pwMd5 = Md5Utils.md5(pwStr.toByteArray(Charsets.UTF_8))
                val root = Locale.CHINA
                if (sharePw.isNotEmpty() && pwMd5.lowercase(root) == sharePw.lowercase(root)) {
                    showContent()
                } else {
                    ToastUtils.showToastWithIcon("密码错误！", R.drawable.dd_live_tixing)
                }
            }

            btnToSave -> {
                // With nothing selected only a hint is shown. Otherwise the folder picker opens
                // with the selectedDirIds list as SelectDir, for result with request code 999,
                // which onActivityResult checks.
                if (adpFileList.selectedIds.isEmpty()) {
                    ToastUtils.showToast("请选择要保存的文件！")
                } else {
                    val selectedDir = adpFileList.selectedDirIds
                    ARouter.getInstance().build("/jduo/MyDropBoxSaveAct")
                        .withStringArrayList("SelectDir", selectedDir)
                        .navigation(activityContext, 999)
                }
            }
        }
    }

    /**
     * Fetches one page of the folder given by pid for userId, sorted with Sort 0 and starting
     * after pageId. A first page (empty pageId) replaces the adapter data and can show the no-data
     * view; later pages append or end paging. Example: the first reply ends with an item whose _id
     * is "a9", so pageId becomes "a9" and the next load-more sends PageId "a9". If that reply is
     * empty, load-more finishes with no more data.
     */
    private fun loadFiles() {
        if (isLoading) return
        isLoading = true
        showProgress(false)

        val request = HashMap<String, Any>().also {
            it["UserId"] = userId
            it["Pid"] = pid
            it["Sort"] = 0
            it["PageId"] = pageId

            // Requests types 1 through 7, so folder listings never include type 8 items, even
            // though openFileByType can route them.
            it["FileTypeList"] = intArrayOf(1, 2, 3, 4, 5, 6, 7)
        }

        // A first-page load clears any earlier no-more-data state, so load-more works again in the
        // new folder.
        if (pageId.isEmpty()) refreshRoot.resetNoMoreData()


        ApiClient.getNetDirList(request, {
            isLoading = false
            cancelProgress()

            if (it.code == 0) {
                val data = it.data
                if (data != null) {
                    val listData = data.List
                    if (!listData.isNullOrEmpty()) {
                        if (pageId.isEmpty()) {
                            refreshRoot.finishRefresh()
                            refreshContent.showContent()
                            adpFileList.setData(listData)
                        } else {
                            refreshRoot.finishLoadMore()
                            adpFileList.appendData(listData)
                        }

                        // Moves the cursor to the last item's _id; a null _id becomes an empty
                        // cursor, which this method treats as a first-page request.
                        pageId = listData.last()._id.orEmpty()
                    } else if (pageId.isEmpty()) {
                        refreshRoot.finishRefresh()
                        adpFileList.setData(null)
                        refreshContent.showNoData()
                        refreshContent.setNoDataTextOne("还没有文件")
                    } else {
                        refreshRoot.finishLoadMoreWithNoMoreData()
                    }
                } else if (pageId.isEmpty()) {
                    refreshRoot.finishRefresh()
                    adpFileList.setData(null)
                    refreshContent.showNoData()
                    refreshContent.setNoDataTextOne("数据请求失败~")
                } else {
                    refreshRoot.finishLoadMore()
                }
            } else {
                // Server error codes reset the list only on a first page, then show the server
                // message.
                if (pageId.isEmpty()) {
                    refreshRoot.finishRefresh()
                    adpFileList.setData(null)
                    refreshContent.showNoData()
                    refreshContent.setNoDataTextOne("数据请求失败~")
                } else {
                    refreshRoot.finishLoadMore()
                }
                ToastUtils.showToast(it.message)
            }
        }, { _, msg ->
            cancelProgress()
            isLoading = false
            ToastUtils.showToast(msg)

            if (pageId.isEmpty()) {
                refreshRoot.finishRefresh()
                adpFileList.setData(null)
                refreshContent.showNoData()
                refreshContent.setNoDataTextOne("数据请求失败~")
            } else {
                refreshRoot.finishLoadMore()
            }
        })
    }

    /**
     * Turns pull-to-refresh and load-more on or off together; both are on only while browsing
     * inside a folder.
     */
    private fun setRefreshEnabled(enable: Boolean) {
        refreshRoot.setEnableRefresh(enable)
        refreshRoot.setEnableLoadMore(enable)
    }

    /**
     * Builds the list panel: the catalog header, a refreshable RecyclerView weighted to fill the
     * remaining height, and the bottom 去保存 button. It also creates the adapter that bindListeners
     * wires up later.
     */
    private fun buildListLayout() {
        val parmUtil = ParamsUtil.instance
        val cvu = CreateViewUtil.instance

        llDirLayout = LinearLayout(activityContext)
        llDirLayout.orientation = LinearLayout.VERTICAL
        parmUtil.applyDefaultLayoutParams(
            parmUtil.typeRelative, llDirLayout,
            parmUtil.matchParent, parmUtil.matchParent,
            parmUtil.undefinedValue, parmUtil.undefinedValue,
        )
        llDirLayout.setBackgroundColor(Color.WHITE)

        // 目录头部
        ntCatalog = NetDirTitleLayout(activityContext)
        parmUtil.applyLayoutParams(
            parmUtil.typeLinear, ntCatalog,
            parmUtil.matchParent, parmUtil.getHeightPx(100f),
            parmUtil.getWidthPx(30f), parmUtil.undefinedValue,
            parmUtil.getWidthPx(30f), parmUtil.undefinedValue,
        )
        llDirLayout.addView(ntCatalog)

        // 内容
        val rvContent = RecyclerView(activityContext)
        refreshContent = cvu.createRefreshContent(activityContext, rvContent)
        refreshRoot = cvu.createRefreshLayoutWithFlags(activityContext, refreshContent, true)
        parmUtil.setLinearWeightParams(
            refreshRoot, parmUtil.matchParent,
            parmUtil.wrapContent, 1f
        )
        llDirLayout.addView(refreshRoot)

        // 保存按钮
        btnToSave = cvu.createSingleLineText(activityContext, Color.WHITE, parmUtil.scaleHeight(34f), null)
        btnToSave.setPadding(0, 0, 0, 0)
        btnToSave.setPaddingRelative(0, 0, 0, 0)
        btnToSave.includeFontPadding = false
        btnToSave.text = "去保存"
        btnToSave.background =
            CommonUtils.createPressedDrawable(-7958593, -7958614, 0f)
        btnToSave.gravity = Gravity.CENTER
        parmUtil.applyDefaultLayoutParams(
            parmUtil.typeLinear, btnToSave,
            parmUtil.matchParent, parmUtil.getHeightPx(98f),
            parmUtil.undefinedValue, parmUtil.undefinedValue
        )
        llDirLayout.addView(btnToSave)

        rvContent.layoutManager = LinearLayoutManager(activityContext)
        adpFileList = DBShareFileAdp(activityContext)
        rvContent.adapter = adpFileList
        rvContent.addItemDecoration(
            RvItemDividerVH(
                -921103, false, true,
                parmUtil.getHeightPx(1f), true,
                true, parmUtil.getWidthPx(30f)
            )
        )

        btnToSave.visibility = View.GONE

        // The root catalog entry uses pid "-1", the value the catalog callback checks to restore
        // the share's own list.
        val titleModel = NetDirTitleModel()
        titleModel.pid = "-1"
        titleModel.name = "网盘"
        ntCatalog.setRootData(titleModel)
        // The header stays hidden at the root and appears once a folder is entered.
        ntCatalog.visibility = View.GONE
        refreshContent.setNoDataTextOne("还没有文件")
        refreshContent.showContent()
    }

    /**
     * Builds the full-size mask and the centred password card placed on it; while the mask is
     * visible it covers the whole list panel.
     */
    private fun buildPasswordLayout() {
        val parmUtil = ParamsUtil.instance
        val cvu = CreateViewUtil.instance

        llMarkLayout = RelativeLayout(activityContext)
        parmUtil.applyDefaultLayoutParams(
            parmUtil.typeRelative, llMarkLayout,
            parmUtil.matchParent, parmUtil.matchParent,
            parmUtil.undefinedValue, parmUtil.undefinedValue
        )
        llMarkLayout.setBackgroundColor(ThemeColors.colorBgLight)

        // 输入密码
        llInputPw = LinearLayout(activityContext)
        llInputPw.orientation = LinearLayout.VERTICAL
        llInputPw.gravity = Gravity.CENTER_HORIZONTAL

        val ruleMap = HashMap<Int, Int>()
        ruleMap[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        parmUtil.setRelativeRules(
            llInputPw, parmUtil.matchParent, parmUtil.wrapContent,
            parmUtil.getWidthPx(80f), parmUtil.undefinedValue,
            parmUtil.getWidthPx(80f), parmUtil.undefinedValue,
            ruleMap
        )
        val background = GradientDrawable()
        background.setColor(Color.WHITE)
        background.cornerRadius = parmUtil.scaleWidth(12f)
        llInputPw.background = background
        llInputPw.elevation = 9f
        llMarkLayout.addView(llInputPw)

        // 标题
        val tvTitle = cvu.createSingleLineText(activityContext, -11513776, parmUtil.scaleHeight(34f), null)
        tvTitle.setPadding(0, 0, 0, 0)
        tvTitle.setPaddingRelative(0, 0, 0, 0)
        tvTitle.includeFontPadding = false
        tvTitle.text = "分享密码"
        tvTitle.gravity = Gravity.CENTER
        parmUtil.applyLayoutParams(
            parmUtil.typeLinear, tvTitle,
            parmUtil.matchParent, parmUtil.wrapContent,
            parmUtil.undefinedValue, parmUtil.getHeightPx(60f),
            parmUtil.undefinedValue, parmUtil.undefinedValue
        )
        llInputPw.addView(tvTitle)

        etPw = ClearEditText(activityContext)
        parmUtil.applyLayoutParams(
            parmUtil.typeLinear, etPw,
            parmUtil.matchParent, parmUtil.getHeightPx(82f),
            parmUtil.getWidthPx(40f), parmUtil.getHeightPx(40f),
            parmUtil.getWidthPx(40f), parmUtil.undefinedValue
        )
        etPw.setBackgroundColor(Color.WHITE)
        etPw.gravity = Gravity.CENTER_VERTICAL
        etPw.setTextSize(TypedValue.COMPLEX_UNIT_PX, parmUtil.scaleHeight(34f))
        etPw.setTextColor(-11513776)
        etPw.setHintTextColor(-3355444)
        etPw.maxLines = 1
        etPw.setSingleLine(true)
        etPw.imeOptions = EditorInfo.IME_ACTION_DONE
        cvu.setCursorDrawable(etPw)
        etPw.hint = "请输入分享密码"
        etPw.setClearDrawable(ContextCompat.getDrawable(activityContext, R.drawable.clear_input))
        etPw.setCloseIconWidth(parmUtil.getWidthPx(23f))
        etPw.compoundDrawablePadding = parmUtil.getWidthPx(9f)
        etPw.setPadding(0, 0, 0, 0)
        etPw.setPaddingRelative(0, 0, 0, 0)
        etPw.includeFontPadding = false
        // Input is capped at six characters and uses the number input class.
        etPw.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
        etPw.inputType = (InputType.TYPE_CLASS_NUMBER)
        llInputPw.addView(etPw)

        val line = View(activityContext)
        line.setBackgroundColor(ThemeColors.colorCream)
        parmUtil.applyLayoutParams(
            parmUtil.typeLinear, line,
            parmUtil.matchParent, parmUtil.getHeightPx(1f),
            parmUtil.getWidthPx(30f), parmUtil.undefinedValue,
            parmUtil.getWidthPx(30f), parmUtil.undefinedValue
        )
        llInputPw.addView(line)

        btnPwSure = cvu.createSingleLineText(activityContext, Color.WHITE, parmUtil.scaleHeight(34f), null)
        btnPwSure.setPadding(0, 0, 0, 0)
        btnPwSure.setPaddingRelative(0, 0, 0, 0)
        btnPwSure.includeFontPadding = false
        btnPwSure.text = "确定"
        btnPwSure.background =
            CommonUtils.createPressedDrawable(-7958593, -7958614, parmUtil.scaleWidth(8f))
        btnPwSure.gravity = Gravity.CENTER
        parmUtil.applyLayoutParams(
            parmUtil.typeLinear, btnPwSure,
            parmUtil.getWidthPx(300f), parmUtil.getHeightPx(68f),
            parmUtil.undefinedValue, parmUtil.getHeightPx(40f),
            parmUtil.undefinedValue, parmUtil.getHeightPx(60f)
        )
        llInputPw.addView(btnPwSure)
    }

    /**
     * Opens a folder: it enables paging, shows the header and pushes the folder as a new catalog
     * level, then loads the folder's first page. The folder's owner becomes userId, so the listing
     * request is made for that owner, and the folder's _id becomes pid.
     */
    private fun enterDirectory(itemData: NetDirListItemModel.DataListBean) {
        setRefreshEnabled(true)
        ntCatalog.visibility = View.VISIBLE
        val dirModel = NetDirTitleModel()
        dirModel.pid = itemData._id.orEmpty()
        dirModel.name = itemData.Name
        ntCatalog.addDir(dirModel)
        userId = itemData.UserId
        pageId = ""
        pid = itemData._id.orEmpty()
        loadFiles()
    }

    /**
     * Routes a file to a separate screen for each FileType value from 1 to 6 and for 8, passing
     * Url, Name, FileSize, _id and saveFlag under the keys each screen reads. Key names vary:
     * FileSize goes out as minTime to most screens but as FileSize for type 2, and type 8 sends
     * Url as MusicStoreId with no name or size. Any other type, folders included, only hides the
     * mask and shows the save icon when saveFlag is 1.
     */
    private fun openFileByType(dataListBean: NetDirListItemModel.DataListBean, isClose: Boolean) {

        when (dataListBean.FileType) {
            1 -> {
                ARouter.getInstance().build("/jduo/NVideoPlayerAct")
                    .withString("path", dataListBean.Url)
                    .withString("from", "im")
                    .withString("name", dataListBean.Name)
                    .withLong("minTime", dataListBean.FileSize)
                    .withString("cellId", dataListBean._id.orEmpty())
                    .withInt("CanSave", saveFlag)
                    .navigation()

            }

            2 -> {
                ARouter.getInstance().build("/jduo/SimpleShowOneImageActivity")
                    .withString("ShowImageUrl", dataListBean.Url)
                    .withString("from", "im")
                    .withString("name", dataListBean.Name)
                    .withLong("FileSize", dataListBean.FileSize)
                    .withString("cellId", dataListBean._id.orEmpty())
                    .withInt("CanSave", saveFlag)
                    .navigation()

            }

            3 -> {
                ARouter.getInstance().build("/jduo/VarMusicPlayerAct")
                    .withString("pathUrl", dataListBean.Url)
                    .withString("name", dataListBean.Name)
                    .withLong("minTime", dataListBean.FileSize)
                    .withString("cellId", dataListBean._id.orEmpty())
                    .withString("fromPageTag", "im")
                    .withInt("CanSave", saveFlag)
                    .withString("NetDiskType", "3")
                    .navigation()
            }

            4 -> {
                ARouter.getInstance().build("/appsub/FTPXAct")
                    .withString("zip_url", dataListBean.Url)
                    .withString("from", "im")
                    .withString("name", dataListBean.Name)
                    .withLong("minTime", dataListBean.FileSize)
                    .withString("cellId", dataListBean._id.orEmpty())
                    .withInt("CanSave", saveFlag)
                    .withString("NetDiskType", "3")
                    .navigation()
            }

            5 -> {
                ARouter.getInstance().build("/jduo/MusicBookHWActivity")
                    .withString("AudioUrl", dataListBean.Url)
                    .withString("fromPageTag", "im")
                    .withString("name", dataListBean.Name)
                    .withLong("minTime", dataListBean.FileSize)
                    .withString("cellId", dataListBean._id.orEmpty())
                    .withInt("CanSave", saveFlag)
                    .navigation()
            }

            6 -> {
                ARouter.getInstance().build("/appsub/JPPdfAct")
                    .withString("pdfFileUrl", dataListBean.Url)
                    .withString("from", "im")
                    .withString("name", dataListBean.Name)
                    .withLong("minTime", dataListBean.FileSize)
                    .withString("cellId", dataListBean._id.orEmpty())
                    .withInt("CanSave", saveFlag)
                    .navigation()
            }

            8 -> {
                ARouter.getInstance().build("/jduo/RhythmMusicScoreDetailAct")
                    .withString("MusicStoreId", dataListBean.Url)
                    .withString("cellId", dataListBean._id.orEmpty())
                    .withString("from", "im")
                    .withInt("CanSave", saveFlag)
                    .navigation()
            }

            else -> {
                llMarkLayout.visibility = View.GONE
                if (saveFlag == 1) {
                    btnSave.visibility = View.VISIBLE
                } else {
                    btnSave.visibility = View.GONE
                }
            }
        }

        // With isClose true, only a type that was actually routed finishes this screen;
        // showContent uses this for a share that holds a single file.
        if ((dataListBean.FileType in 1..6 || dataListBean.FileType == 8) && isClose) {
            finish()
        }
    }

    /**
     * Acts only when the picker started with request code 999 returns result 200; the chosen
     * folder id arrives in the folder extra and is empty if the extra is missing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999 && resultCode == 200) {
            val folder: String = data?.getStringExtra("folder").orEmpty()
            saveFilesToDir(folder)
        }
    }

    /**
     * Saves the adapter's selected ids into the chosen folder under the signed-in user from
     * UserSession, not the browsed userId. Success shows a toast and resets the adapter's
     * selection; errors only show a toast and leave the selection in place for another try.
     */
    private fun saveFilesToDir(folder: String) {
        showProgress(false)
        val fileIds = adpFileList.selectedIds
        val params = HashMap<String, Any>()
        params["FileIdArr"] = fileIds
        params["DirId"] = folder
        params["UserId"] = UserSession.instance.userId
        ApiClient.dropBoxShareSave(params, { model ->
            cancelProgress()
            if (model.code == 0) {
                ToastUtils.showToast("已保存到网盘")
                adpFileList.resetSelection()
            } else {
                ToastUtils.showToast(model.message)
            }
        }, { _, msg ->
            cancelProgress()
            ToastUtils.showToast(msg)
        })
    }
}

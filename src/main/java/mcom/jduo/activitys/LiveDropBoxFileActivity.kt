/*
 * Lets the user browse a personal or campus cloud drive and pick a folder or file, then posts the
 * choice as JSON over EventBus and closes. createContentView builds the whole view tree in code
 * and must run before initLoadingData, which uses the adapter to preselect a previous choice;
 * initView then reads the cloudType that initLoadingData set. Which drive is shown is held only in
 * the title text: updateTabState and reloadData compare it with string resources and derive
 * cloudType from it. A pull-to-refresh goes through reloadData to one of two loaders. Folder taps
 * push onto the catalog bar, and catalog taps pop back, each changing curPid and refreshing.
 */
package mcom.jduo.activitys

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.EBLiveDropBoxFile
import com.valtarex.model.SchoolDropBoxBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.net_dir.NetDirListItemModel
import com.valtarex.views.net_dir.NetDirTitleLayout
import com.valtarex.views.net_dir.NetDirTitleModel
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.google.gson.Gson
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.adp.LiveDropBoxFileAdp
import mcom.jduo.models.LiveDropBoxDataBean
import org.greenrobot.eventbus.EventBus

/**
 *
 * 选择云盘
 *
 * */
@Route(path = "/jduo/LiveDropBoxFileActivity")
class LiveDropBoxFileActivity : BaseActivity(), View.OnClickListener {

    /**
     * JSON of a previous choice passed in by the caller; when non-empty it preselects an item and
     * enables the save button in initView.
     */
    private var selectedData = "" //已选择的数据
    private var schoolId = "" //学校id
    /**
     * "" means personal drive and "1" means campus drive; updateTabState rewrites it from the
     * title, and the save handler sends it back.
     */
    private var cloudType = "" //云盘类型
    /**
     * Folder whose contents are listed; "" is the drive root, and both loaders send it as Pid.
     */
    private var curPid = "" //当前目录id
    /**
     * Paging cursor for the personal drive: the _id of the last item received, reset to "" on each
     * refresh so the first page is fetched.
     */
    private var pageId = "" //分页标识

    //标题区
    private lateinit var llTitle: LinearLayout //标题布局
    private lateinit var tvTitle: AppCompatTextView //标题文字
    private lateinit var ivTitle: AppCompatImageView //标题图标
    private lateinit var btnSure: AppCompatTextView //保存按钮

    //内容区
    private lateinit var llContent: LinearLayout //内容布局
    private lateinit var ntCatalog: NetDirTitleLayout //目录布局
    private lateinit var refresh: SmartRefreshLayout //刷新控件
    private lateinit var refreshC: DuoRefreshContent //刷新内容
    /**
     * Shows the listed items and keeps the one selected item; the save handler reads its
     * selectedBean.
     */
    private lateinit var adpFileList: LiveDropBoxFileAdp //文件列表

    //选择栏目
    private lateinit var llSelect: LinearLayout //选项布局
    /**
     * The personal and campus rows form a two-choice menu inside llSelect; tapping a row switches
     * drive and reloads.
     */
    private lateinit var llPersonal: LinearLayout //个人云盘布局
    private lateinit var tvPersonal: AppCompatTextView //个人云盘文字
    private lateinit var ivPersonal: AppCompatImageView //个人云盘打勾标记
    private lateinit var llCampus: LinearLayout //校园云盘布局
    private lateinit var tvCampus: AppCompatTextView //校园云盘文字
    private lateinit var ivCampus: AppCompatImageView //校园云盘打勾标记

    //创建
    override fun createContentView(): View? {
        val ll = ParamsUtil.getInstance()
        val cl = CreateViewUtil.getInstance()

        // One rule map is shared by the title and the save button; the button's rules are added to
        // whatever the title put in first.
        val viewParams = HashMap<Int, Int>()

        val llRoot = cl.createVerticalLayout(activityContext)
        llRoot.setBackgroundColor(ThemeColors.getColorWhite())

        //标题布局
        val commonTitleLayout = CommonTitleLayout(activityContext)
        //标题
        llTitle = LinearLayout(this)
        llTitle.orientation = LinearLayout.HORIZONTAL
        llTitle.gravity = Gravity.CENTER_VERTICAL
        run {
            //水平居中
            viewParams[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            ll.setRelativeRulesOnly(
                llTitle,
                ll.wrapContent,
                ll.matchParent,
                viewParams
            )
        }
        commonTitleLayout.addView(llTitle)
        //标题文字
        tvTitle = cl.createSingleLineText(
            this,
            0xFF505050.toInt(),
            ll.scaleHeight(34.0f),
            null
        )
        run {
            ll.applyDefaultLayoutParams(
                ll.typeLinear,
                tvTitle,
                ll.wrapContent,
                ll.matchParent,
                ll.undefinedValue,
                ll.undefinedValue
            )
        }
        tvTitle.gravity = Gravity.CENTER_VERTICAL
        tvTitle.text = getString(R.string.dropbox_personal)
        llTitle.addView(tvTitle)
        //标题图标
        ivTitle = AppCompatImageView(this)
        ivTitle.scaleType = ImageView.ScaleType.FIT_CENTER
        run {
            ll.applyDefaultLayoutParams(
                ll.typeLinear,
                ivTitle,
                ll.getHeightPx(22.0f),
                ll.getHeightPx(13.0f),
                ll.getWidthPx(10.0f),
                ll.undefinedValue
            )
        }
        // Arrow beside the title; it is turned 180 degrees while the drive menu is open and back
        // to 0 when it closes.
        ivTitle.setImageResource(R.drawable.xiala_hei)
        ivTitle.setColorFilter(0xFF505050.toInt())
        llTitle.addView(ivTitle)
        //保存按钮
        btnSure =
            cl.createSingleLineText(activityContext, Color.WHITE, ll.scaleHeight(26.0f), null)
        btnSure.text = getString(R.string.base_sure)
        btnSure.gravity = Gravity.CENTER
        run {
            //靠右
            viewParams[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            //垂直居中
            viewParams[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            //靠尾部
            viewParams[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            ll.setRelativeRules(
                btnSure, ll.getWidthPx(120.0f), ll.getHeightPx(54.0f),
                ll.undefinedValue,
                ll.undefinedValue,
                ll.getWidthPx(30.0f),
                ll.undefinedValue, viewParams
            )
        }
        //文字颜色
        btnSure.setTextColor(
            CommonUtils.createColorStateList(
                Color.WHITE,
                ThemeColors.colorMask,
                ThemeColors.colorTextGray
            )
        )
        //背景
        btnSure.background = CommonUtils.createThreeStateDrawable(
            ThemeColors.colorDark,
            ThemeColors.colorSlate,
            ThemeColors.colorGrayLight,
            ll.scaleHeight(4.0f)
        )
        commonTitleLayout.addView(btnSure)

        // The title bar is wrapped together with the content view, and the result is added as the
        // first child of the vertical root.
        val commonTitledLayout = cl.createTitledLayout(activityContext, commonTitleLayout)
        llRoot.addView(commonTitledLayout)

        //主内容区
        val contentRl = RelativeLayout(this)
        run {
            ll.applyDefaultLayoutParams(
                ll.typeLinear,
                contentRl,
                ll.matchParent,
                ll.matchParent,
                ll.undefinedValue,
                ll.undefinedValue
            )
        }
        // contentRl stacks the list area and the drive menu in one place, so that the menu can lie
        // on top of the list.
        llRoot.addView(contentRl)
        //内容布局
        llContent = LinearLayout(this)
        llContent.orientation = LinearLayout.VERTICAL
        run {
            ll.applyDefaultLayoutParams(
                ll.typeRelative,
                llContent,
                ll.matchParent,
                ll.matchParent,
                ll.undefinedValue,
                ll.undefinedValue
            )
        }
        // The list area is added before llSelect, so llSelect draws over it.
        contentRl.addView(llContent)
        //提示内容
        val llTip = LinearLayout(activityContext)
        llTip.orientation = LinearLayout.HORIZONTAL
        llTip.gravity = Gravity.START
        run {
            ll.applyDefaultLayoutParams(
                ll.typeLinear,
                llTip,
                ll.matchParent,
                ll.wrapContent,
                ll.undefinedValue,
                ll.undefinedValue
            )
        }
        // The tip strip keeps at least this height even when its text is short.
        llTip.minimumHeight = ll.getHeightPx(158.0f)
        llTip.setBackgroundColor(ThemeColors.colorBgLight)
        llContent.addView(llTip)
        //提示图标
        val ivTip = AppCompatImageView(activityContext)
        ivTip.scaleType = ImageView.ScaleType.FIT_CENTER
        run {
            ll.applyDefaultLayoutParams(
                ll.typeLinear,
                ivTip,
                ll.getHeightPx(24.0f),
                ll.getHeightPx(30.0f),
                ll.getWidthPx(30.0f),
                ll.getHeightPx(30.0f)
            )
        }
        ivTip.setImageResource(R.drawable.tishi_cheng)
        llTip.addView(ivTip)
        //提示文字
        val tvTip = cl.createTextView(
            activityContext,
            ThemeColors.colorTextGray,
            ll.scaleHeight(26.0f),
            null,
            null
        )
        run {
            ll.applyLayoutParamsWithMargins(
                ll.typeLinear,
                tvTip,
                ll.wrapContent,
                ll.wrapContent,
                ll.getWidthPx(13.0f),
                ll.getHeightPx(28.0f),
                ll.getWidthPx(30.0f),
                ll.undefinedValue
            )
        }
        tvTip.text = getString(R.string.dropbox_live_file_tip)
        llTip.addView(tvTip)

        //内容列表
        initFileList()

        //选择区
        llSelect = LinearLayout(this)
        llSelect.orientation = LinearLayout.VERTICAL
        run {
            ll.applyDefaultLayoutParams(
                ll.typeRelative,
                llSelect,
                ll.matchParent,
                ll.matchParent,
                ll.undefinedValue,
                ll.undefinedValue
            )
        }
        // Translucent black fills the area under the two menu rows and dims the list behind them;
        // the menu stays visible until initView calls updateTabState.
        llSelect.setBackgroundColor(0x66000000)
        contentRl.addView(llSelect)
        //选项
        initPersonalCampusTabs()
        return llRoot
    }

    //初始化文件列表
    private fun initFileList() {
        val ll = ParamsUtil.getInstance()
        val cl = CreateViewUtil.getInstance()

        //目录布局
        ntCatalog = NetDirTitleLayout(this)
        ll.applyLayoutParamsWithMargins(
            ll.typeLinear,
            ntCatalog,
            ll.matchParent, ll.getHeightPx(100.0f),
            ll.getWidthPx(30.0f), ll.undefinedValue,
            ll.getWidthPx(30.0f), ll.undefinedValue
        )
        llContent.addView(ntCatalog)
        //刷新
        val recyclerView = RecyclerView(activityContext)
        refreshC = cl.createRefreshContent(this, recyclerView)
        // The refresh layout wraps the RecyclerView through refreshC, which switches between the
        // list and the empty state.
        refresh = cl.createRefreshLayoutWithFlags(activityContext, refreshC, true)
        ll.applyDefaultLayoutParams(
            ll.typeLinear,
            refresh,
            ll.matchParent, ll.matchParent,
            ll.undefinedValue, ll.undefinedValue
        )
        llContent.addView(refresh)
        //线性样式
        recyclerView.layoutManager = LinearLayoutManager(this)
        //文件适配器
        adpFileList = LiveDropBoxFileAdp(this)
        recyclerView.adapter = adpFileList
        //设置横线
        val ivh = RvItemDividerVH(
            0xFFF1F1F1.toInt(),
            false,
            true,
            ll.getHeightPx(1.0f),
            true,
            true,
            ll.getWidthPx(30.0f)
        )
        recyclerView.addItemDecoration(ivh)
        //重置目录
        resetCatalog()
        //设置空数据提示
        refreshC.setNoDataTextOne("")
        refreshC.showContent()
    }

    //重置目录
    private fun resetCatalog() {
        //重置根目录
        val titleModel = NetDirTitleModel()
        titleModel.pid = ""
        titleModel.name = ""
        ntCatalog.setRootData(titleModel)
        curPid = ""
        ntCatalog.goToRoot()
        //隐藏目录
        ntCatalog.visibility = View.GONE
    }

    //初始化个人和校园云盘选项
    private fun initPersonalCampusTabs() {
        val ll = ParamsUtil.getInstance()
        val cl = CreateViewUtil.getInstance()

        val margin = ll.getWidthPx(30.0f)

        //个人选项
        llPersonal = LinearLayout(this)
        llPersonal.orientation = LinearLayout.HORIZONTAL
        llPersonal.gravity = Gravity.CENTER_VERTICAL
        ll.applyDefaultLayoutParams(
            ll.typeLinear,
            llPersonal,
            ll.matchParent, ll.getHeightPx(88.0f),
            ll.undefinedValue, ll.undefinedValue
        )
        llPersonal.setBackgroundColor(Color.WHITE)
        // Both plain and relative padding are set with the same 30-unit margin on the sides, so
        // the row is padded the same way in left-to-right and right-to-left layouts.
        llPersonal.setPadding(margin, 0, margin, 0)
        llPersonal.setPaddingRelative(margin, 0, margin, 0)
        llSelect.addView(llPersonal)
        //个人文字
        tvPersonal = cl.createSingleLineText(
            this,
            0xFF505050.toInt(),
            ll.scaleHeight(28.0f),
            null
        )
        run {
            // Zero width with weight 1 lets the label take all the room that the check mark
            // leaves.
            ll.setLinearWeightParams(
                tvPersonal,
                0,
                ll.matchParent,
                1.0f
            )
        }
        tvPersonal.gravity = Gravity.CENTER_VERTICAL
        tvPersonal.text = getString(R.string.dropbox_personal)
        llPersonal.addView(tvPersonal)
        //个人打勾
        ivPersonal = AppCompatImageView(this)
        ll.applyDefaultLayoutParams(
            ll.typeLinear,
            ivPersonal,
            ll.getHeightPx(40.0f), ll.getHeightPx(40.0f),
            ll.undefinedValue, ll.undefinedValue
        )
        ivPersonal.setImageResource(R.drawable.duigou)
        // Both rows get a check mark; updateTabState shows only the one for the current drive.
        ivPersonal.setColorFilter(0xFF6478DC.toInt())
        llPersonal.addView(ivPersonal)
        //横线
        val line1 = View(this)
        line1.setBackgroundColor(0xFFF1F1F1.toInt())
        ll.applyDefaultLayoutParams(
            ll.typeLinear,
            line1,
            ll.matchParent, ll.getHeightPx(1.0f),
            ll.undefinedValue, ll.undefinedValue
        )
        llSelect.addView(line1)

        //校园选项
        llCampus = LinearLayout(this)
        llCampus.orientation = LinearLayout.HORIZONTAL
        llCampus.gravity = Gravity.CENTER_VERTICAL
        ll.applyDefaultLayoutParams(
            ll.typeLinear,
            llCampus,
            ll.matchParent, ll.getHeightPx(88.0f),
            ll.undefinedValue, ll.undefinedValue
        )
        llCampus.setBackgroundColor(Color.WHITE)
        llCampus.setPadding(margin, 0, margin, 0)
        llCampus.setPaddingRelative(margin, 0, margin, 0)
        llSelect.addView(llCampus)
        //校园文字
        tvCampus = cl.createSingleLineText(
            this,
            0xFF505050.toInt(),
            ll.scaleHeight(28.0f),
            null
        )
        run {
            ll.setLinearWeightParams(
                tvCampus,
                0,
                ll.matchParent,
                1.0f
            )
        }
        tvCampus.gravity = Gravity.CENTER_VERTICAL
        tvCampus.text = getString(R.string.dropbox_campus)
        llCampus.addView(tvCampus)
        //校园打勾
        ivCampus = AppCompatImageView(this)
        ll.applyDefaultLayoutParams(
            ll.typeLinear,
            ivCampus,
            ll.getHeightPx(40.0f), ll.getHeightPx(40.0f),
            ll.undefinedValue, ll.undefinedValue
        )
        ivCampus.setImageResource(R.drawable.duigou)
        ivCampus.setColorFilter(0xFF6478DC.toInt())
        llCampus.addView(ivCampus)
    }

    /**
     * Returns 0; the view tree is built in code in createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initLoadingData() {
        super.initLoadingData()

        // Both extras are optional; missing values leave the fields at "".
        val intent = intent
        if (intent != null) {
            selectedData = intent.getStringExtra("OldSelectedData") ?: ""
            schoolId = intent.getStringExtra("SchoolId") ?: ""
        }

        if (selectedData.isNotEmpty()) {
            // A stored choice with no cloudType falls back to "1", which opens the campus drive;
            // its Pid and Name preselect that item in the adapter.
            val dataBean = Gson().fromJson(selectedData, LiveDropBoxDataBean::class.java)
            if (dataBean != null) {
                cloudType = dataBean.cloudType ?: "1"
                val itemPid = dataBean.Pid ?: ""
                val itemName = dataBean.Name ?: ""
                //选择文件
                adpFileList.selectDirectory(itemPid, itemName)
            }
        }
    }

    override fun onReady() {
        // Starts a refresh on open, and the refresh listener then loads the first page.
        refresh.autoRefresh()
    }

    override fun initView() {
        // The title is the only record of the drive; updateTabState reads it back in the next call
        // and sets cloudType and the tab marks from it.
        if (cloudType == "") {
            tvTitle.text = getString(R.string.dropbox_personal)
        } else {
            tvTitle.text = getString(R.string.dropbox_campus)
        }
        //保存按钮状态
        btnSure.isEnabled = selectedData.isNotEmpty()
        //个人和校园云盘选项
        updateTabState()
        //绑定监听
        bindListeners()
    }

    //绑定监听
    private fun bindListeners() {
        //保存按钮
        btnSure.setOnClickListener(this)
        //标题区
        llTitle.setOnClickListener(this)
        // The two rows share onClick with the title and the save button; onClick tells them apart
        // by identity.
        llPersonal.setOnClickListener(this)
        llCampus.setOnClickListener(this)

        //刷新数据回调
        refresh.setOnRefreshListener {
            // A full refresh starts paging over.
            pageId = ""
            //加载数据
            reloadData()
        }

        //加载更多
        refresh.setOnLoadMoreListener {
            //加载个人云盘文件
            loadPersonalFiles()
        }

        //目录
        ntCatalog.setCallback { type, lastPid, extra ->
            //点击
            if (type == 1) {
                if (lastPid == "") {
                    ntCatalog.visibility = View.GONE
                    curPid = ""
                } else {
                    curPid = ntCatalog.curPid
                    if (curPid.isEmpty()) {
                        curPid = ""
                    }
                }
                refresh.autoRefresh()
            }
        }

        //文件回调
        adpFileList.setOnFileClickListener(object : LiveDropBoxFileAdp.OnFileClickListener {
            // FileType 7 marks a folder, also the value bindSchoolFiles gives campus folders. A
            // folder tap shows the catalog bar, adds the folder to it, makes it current and
            // reloads; taps on other types do nothing here.
            override fun onFileClick(itemData: NetDirListItemModel.DataListBean?) {
                if (itemData == null) return
                //文件夹
                val fileType = itemData.FileType
                if (fileType == 7) {
                    ntCatalog.visibility = View.VISIBLE
                    val titleModel = NetDirTitleModel()
                    titleModel.pid = itemData._id ?: ""
                    titleModel.name = itemData.Name ?: ""
                    ntCatalog.addDir(titleModel)
                    curPid = itemData._id ?: ""
                    refresh.autoRefresh()
                }
            }

            // Runs after the adapter changes the selection; save is enabled only while an item is
            // selected.
            override fun onFileSelect(itemData: NetDirListItemModel.DataListBean?) {
                //保存按钮状态
                val dataListBean = adpFileList.selectedBean
                btnSure.isEnabled = dataListBean != null
            }
        })
    }

    /**
     * Taps closer together than 500 ms are dropped, so one save cannot post two events.
     */
    override fun onClick(v: View?) {
        //过滤重复点击
        if (CommonUtils.isFastClickA(500)) {
            return
        }

        // With no selection, Pid and Name keep whatever defaults LiveDropBoxDataBean has; only
        // cloudType is always set. The JSON goes out in an EBLiveDropBoxFile tagged
        // "EB_LiveSelectDropBoxFile", and the screen closes.
        if (v === btnSure) {
            //选择文件
            val dataListBean = adpFileList.selectedBean
            //数据
            val resultItem = LiveDropBoxDataBean()
            if (dataListBean != null) {
                resultItem.Pid = dataListBean._id ?: ""
                resultItem.Name = dataListBean.Name ?: ""
            }
            resultItem.cloudType = cloudType
            //数据
            val json = Gson().toJson(resultItem)
            //回调数据
            val eb = EBLiveDropBoxFile("EB_LiveSelectDropBoxFile", null, json, null)
            EventBus.getDefault().post(eb)
            finish()
        } else if (v === llTitle) {
            //面板状态
            if (llSelect.visibility == View.VISIBLE) {
                llSelect.visibility = View.GONE
                ivTitle.rotation = 0.0f
            } else {
                llSelect.visibility = View.VISIBLE
                ivTitle.rotation = 180.0f
            }
        } else if (v === llPersonal) {
            //重置目录
            resetCatalog()
            //切换个人云盘
            tvTitle.text = getString(R.string.dropbox_personal)
            updateTabState()
            //保存按钮状态
            adpFileList.clearSelection()
            btnSure.isEnabled = false
            //加载个人云盘
            refresh.autoRefresh()
        } else if (v === llCampus) {
            //重置目录
            resetCatalog()
            //切换校园云盘Tab
            tvTitle.text = getString(R.string.dropbox_campus)
            updateTabState()
            //保存按钮状态
            adpFileList.clearSelection()
            btnSure.isEnabled = false
            //加载校园云盘
            refresh.autoRefresh()
        }
    }

    /**
     * Back closes an open drive menu first; only a second press leaves the screen.
     */
    override fun onBackPressed() {
        if (llSelect.visibility == View.VISIBLE) {
            llSelect.visibility = View.GONE
            ivTitle.rotation = 0.0f
        } else {
            super.onBackPressed()
        }
    }

    //刷新数据
    private fun reloadData() {
        val title = tvTitle.text.toString()
        //个人
        if (title == getString(R.string.dropbox_personal)) {
            refresh.setEnableLoadMore(true)
            //加载个人云盘
            loadPersonalFiles()
        } else {
            refresh.setEnableLoadMore(false)
            //加载校园云盘
            loadCampusFiles()
        }
    }

    //加载个人云盘文件
    private fun loadPersonalFiles() {
        // Asks for one page of the personal folder curPid. PageId "" gets the first page, and a
        // later call passes the last _id seen. Sort 0 and an empty FileTypeList are sent as is.
        val paramsTemp = HashMap<String, Any>()
        paramsTemp["UserId"] = UserSession.getInstance().userId
        paramsTemp["PageId"] = pageId
        paramsTemp["Pid"] = curPid
        paramsTemp["Sort"] = 0
        paramsTemp["FileTypeList"] = intArrayOf()
        //请求数据
        ApiClient.getNetDirList(paramsTemp, { bean ->
            //请求数据完成
            if (bean.code == 0) {
                //处理数据
                handleRefreshResult(bean.data)
            } else {
                //提示错误消息
                ToastUtils.show(bean.message)
                //处理数据
                handleRefreshResult(null)
            }
        }, { _, errorMsg ->
            //提示错误消息
            ToastUtils.show(errorMsg)
            //处理数据
            handleRefreshResult(null)
        })
    }

    //加载校园云盘文件
    private fun loadCampusFiles() {
        // Asks for the campus folder curPid of schoolId in one request with no paging. Unlike the
        // personal loader, it finishes the refresh and load-more states itself, whatever state the
        // layout is in.
        val paramsTemp = HashMap<String, Any>()
        paramsTemp["UserId"] = UserSession.getInstance().userId
        paramsTemp["SchoolId"] = schoolId
        paramsTemp["Pid"] = curPid
        paramsTemp["Sort"] = 0
        paramsTemp["FileTypeList"] = intArrayOf()
        //请求数据
        ApiClient.getSchoolDropBoxFiles(paramsTemp, { bean ->
            //刷新状态
            refresh.finishRefresh()
            refresh.finishLoadMore()
            //请求数据完成
            if (bean.code == 0) {
                //绑定数据
                bindSchoolFiles(bean.data)
            } else {
                // A failed request still clears the list, so items from the other drive or folder
                // are not left on screen.
                adpFileList.setData(null)
                refreshC.showNoData()
                //提示错误消息
                ToastUtils.show(bean.message)
            }
        }, { _, errorMsg ->
            //刷新状态
            refresh.finishRefresh()
            refresh.finishLoadMore()
            adpFileList.setData(null)
            refreshC.showNoData()
            //提示错误消息
            ToastUtils.show(errorMsg)
        })
    }

    //处理数据
    private fun handleRefreshResult(listBean: NetDirListItemModel.DataBean?) {
        if (refresh.state === RefreshState.Refreshing) {
            //完成刷新
            refresh.finishRefresh()
            // Clears a no-more-data flag left by an earlier load-more, so paging works again after
            // the refresh.
            refresh.resetNoMoreData()
            //处理数据
            if (listBean != null) {
                val listData = listBean.List
                //校验数据
                if (listData != null && listData.size > 0) {
                    pageId = listData[listData.size - 1]._id ?: ""
                    refreshC.showContent()
                } else {
                    refreshC.showNoData()
                }
                // Runs for an empty list too, which clears the rows from the previous folder.
                adpFileList.setData(listData)
            } else {
                refreshC.showNoData()
                adpFileList.setData(null)
            }
        } else if (refresh.state === RefreshState.Loading) {
            //完成加载
            refresh.finishLoadMore()
            //处理数据
            if (listBean != null) {
                val listData = listBean.List
                //校验数据
                if (listData != null && listData.size > 0) {
                    pageId = listData[listData.size - 1]._id ?: ""
                    refreshC.showContent()
                    adpFileList.appendData(listData)
                } else {
                    // An empty page ends paging, and the items already listed stay.
                    refresh.finishLoadMoreWithNoMoreData() //关闭加载更多
                }
            } else {
                //关闭加载更多
                refresh.finishLoadMoreWithNoMoreData()
            }
        }
    }

    //绑定学校文件
    private fun bindSchoolFiles(data: List<SchoolDropBoxBean.DataBean>?) {
        if (data != null && data.isNotEmpty()) {
            refreshC.showContent()
            val dataBean: ArrayList<NetDirListItemModel.DataListBean> = ArrayList()
            for (schoolFile in data) {
                val netDir = NetDirListItemModel.DataListBean()
                netDir._id = schoolFile.fsId ?: ""
                netDir.Name = schoolFile.name ?: ""
                netDir.Url = schoolFile.url ?: ""
                netDir.UserId = schoolFile.userId ?: ""
                netDir.Status = schoolFile.status ?: 0
                netDir.FileSize = schoolFile.fileSize ?: 0L
                netDir.Pid = schoolFile.pid ?: ""
                netDir.IsDir = schoolFile.isDir ?: 0
                //文件夹
                if (netDir.IsDir == 1) {
                    netDir.FileType = 7
                } else {
                    netDir.FileType = schoolFile.fileType ?: 0
                }
                //文件创建时间（秒转毫秒）
                val time = schoolFile.createAt ?: 0L
                val dateStr = CommonUtils.getTimeStrByTimestamp(
                    "yyyy-MM-dd HH:mm:ss",
                    time * 1000
                )
                netDir.CreateAt = dateStr
                dataBean.add(netDir)
            }
            //设置数据
            adpFileList.setData(dataBean)
        } else {
            adpFileList.setData(null)
            //空数据
            refreshC.showNoData()
        }
    }

    //更新选项
    private fun updateTabState() {
        //选框面板
        llSelect.visibility = View.GONE
        ivTitle.rotation = 0.0f
        val title = tvTitle.text.toString()
        //个人
        if (title == getString(R.string.dropbox_personal)) {
            //上送云盘类型
            cloudType = ""
            //个人云盘文字
            tvPersonal.setTextColor(0xFF6478DC.toInt())
            ivPersonal.visibility = View.VISIBLE
            //校园云盘文字
            tvCampus.setTextColor(0xFF505050.toInt())
            ivCampus.visibility = View.GONE
        } else {
            //上送云盘类型
            cloudType = "1"
            //个人云盘文字
            tvPersonal.setTextColor(0xFF505050.toInt())
            ivPersonal.visibility = View.GONE
            //校园云盘文字
            tvCampus.setTextColor(0xFF6478DC.toInt())
            ivCampus.visibility = View.VISIBLE
        }
    }
}

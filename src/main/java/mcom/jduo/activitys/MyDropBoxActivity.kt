/*
 * Shows one cloud disk in a NetDirLayout and handles uploads and item actions for it. The disk is
 * chosen by dropBoxId: 0 is personal, 1 is public, and any other value is a school id. On every
 * resume, loadSchoolList runs, then onLoadSchoolListLoaded checks dropBoxId against the schools
 * returned, and dealTopControl applies the title, disk type and header controls before the list
 * reloads. An upload passes through three steps: a picker checks the size against remainingSpace,
 * CosManager stores the file, and uploadFileOrImages registers it with the server for the current
 * disk type. fileType, fileSize and fileName carry the picked file's data from the first step to
 * the last, and three flags block repeated delete, rename and cancel-share requests.
 */
package mcom.jduo.activitys

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dorlelor.base.AppConfig
import com.dorlelor.utils.tools.LogFile
import com.dorlelor.utils.log.LogUtils2
import com.dorlelor.views.view_dialog.ProgressDialog2
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.upload.CosManager
import com.valtarex.course.ShareHelper
import com.valtarex.model.CreateShareFileModel
import com.valtarex.model.EBDropBoxDir
import com.valtarex.model.ImageModel
import com.valtarex.model.UserJoinSchoolListModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseTextView
import com.valtarex.views.FileManager.FileChooser
import com.valtarex.views.FileManager.MFileModel
import com.valtarex.views.net_dir.NetDirCallback
import com.valtarex.views.net_dir.NetDirLayout
import com.valtarex.views.net_dir.NetDirListAdapter
import com.valtarex.views.net_dir.NetDirListItemModel
import com.valtarex.views.view_dialog.LoadingDialog
import com.valtarex.views.viewd.OptionDialog3
import com.valtarex.views.viewd.RefuseDialog
import com.melnodex.model_message.models.MsgNetZoneModel
import com.melnodex.model_message.models.UpIMModel
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.quanebex.baselibray.views.MProgressBar
import com.brivotra.api.MineApi
import com.zalrabex.bl.base.BaseConfig
import com.zalrabex.bl.utils.BitmapLoader
import app.display.FileUtil
import com.zalrabex.bl.permission.PermissionHelper
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.FileUtils
import com.zalrabex.billing.utils.BitmapUtils
import com.zalrabex.billing.utils.Md5Utils
import com.zalrabex.billing.utils.ToastUtils
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.api.widget.Widget
import java.io.File
import java.util.Locale
import mcom.jduo.R
import mcom.jduo.models.EBCurDropBoxCatalog
import mcom.jduo.view.NetDiskPickerView
import mcom.jduo.view.SelectDropBoxPopup
import mcom.jduo.view.UploadPopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Other screens reach this page through ARouter with this path. They may pass the extra
 * fromPageTag: the value im turns the page into a read-only picker that hands a chosen file back
 * instead of editing or uploading.
 */
@Route(path = "/jduo/MineDorboxAct")
class MyDropBoxActivity : BaseActivity(), View.OnClickListener {

    /**
     * Layout helper fetched at the start of createContentView. Every size and margin in this class
     * goes through it, so it must be set before buildTitleBar runs.
     */
    private lateinit var pageUtils: ParamsUtil
    /**
     * View factory, also set in createContentView. It builds the root layout and the two text
     * views of the bottom rows.
     */
    private lateinit var viewUtils: CreateViewUtil

    /**
     * Vertical root of the whole screen. createContentView returns it after adding every row in
     * on-screen order.
     */
    private lateinit var rootV: LinearLayout
    /**
     * Header row. buildTitleBar declares a local with the same name, so inside that method only
     * this.titleLayout refers to this field.
     */
    private lateinit var titleLayout: RelativeLayout
    private lateinit var btnBack: AppCompatImageView
    private lateinit var editIv: BaseImageView
    private lateinit var addDirIv: BaseImageView
    private lateinit var cancelTv: BaseTextView
    private lateinit var slcAllTv: BaseTextView
    private lateinit var titleInfoLayout: LinearLayout
    private lateinit var tvDropBox: AppCompatTextView
    private lateinit var ivSwitch: AppCompatImageView
    private lateinit var tvSchoolDesc: AppCompatTextView
    private lateinit var ivTop: ImageView
    /**
     * Directory list that owns the current path (curDirList, curPid, curPath), the selection
     * (slcList), the disk type (mNetDiskType) and the adapter. This activity follows its numbered
     * result callbacks and switches its edit, move and browse modes.
     */
    private lateinit var netDirLayout: NetDirLayout
    /**
     * Storage usage row. It is visible only on the personal and school disks, and in every select
     * or move mode it is hidden.
     */
    private lateinit var progressLayout: LinearLayout
    /**
     * Fill level of the storage bar. NetDirLayout callback type 2 sets it from a Float.
     */
    private lateinit var progressBar: MProgressBar
    /**
     * Usage text next to the bar. It is replaced by the message of callback type 2.
     */
    private lateinit var tvProgress: TextView
    /**
     * Bottom upload button. Callback type 3 enables or disables it through setUploadButtonState,
     * and onClick opens the upload popup from it.
     */
    private lateinit var tvUploadFile: TextView
    /**
     * Upload progress dialog created in initViews. The upload callbacks update it from other
     * threads, always through runOnUiThread.
     */
    private lateinit var commonDialog: ProgressDialog2

    /**
     * Type code of the pending upload, matching the companion constants. A picker sets it before
     * the upload starts, and saveToCloud, saveImageToCloud, uploadToSchool and uploadFilesToCos
     * read it afterwards.
     */
    private var fileType: Int = 0
    /**
     * Size in bytes of the pending upload. For a multi-image pick it is the sum of all picked
     * sizes, and it is what gets compared with remainingSpace.
     */
    private var fileSize: Long = 0L
    /**
     * Name sent to the server for the pending upload. For several images, the file names are
     * joined with commas.
     */
    private var fileName: String = ""
    /**
     * Selected disk: 0 is personal, 1 is public, and anything else is a school id. dealTopControl,
     * updateSchoolDesc, the upload calls and the viewer routing all branch on this value.
     */
    private var dropBoxId: String = "0"
    /**
     * Read once from the launching intent in initSystem. With the value im, initLoadingData hides
     * every edit and upload control, and a tap on an item offers to send it.
     */
    private var fromPageTag: String = ""
    /**
     * Set while deleteCloudFiles or removeSchoolFiles waits for the server. Both methods return at
     * once while it is true, and both of their callbacks reset it.
     */
    private var isBusy: Boolean = false
    /**
     * Blocks a second rename while renameCloudFile or renameSchoolFile is in flight. Both the
     * success and error callbacks clear it.
     */
    private var isRenaming: Boolean = false
    /**
     * Blocks a repeat of cancelShare until its request returns either way.
     */
    private var isCancelingShare: Boolean = false
    /**
     * Free space in bytes on the current disk, delivered by callback type 1. Every picker refuses
     * a file larger than this, so until that callback arrives any non-empty file is refused.
     */
    private var remainingSpace: Long = 0L

    /**
     * Schools the user may manage, refilled by onLoadSchoolListLoaded. It feeds the disk selector,
     * the school description line and the single-item move picker.
     */
    private var schoolList: MutableList<UserJoinSchoolListModel.DataBean> = mutableListOf()
    /**
     * Blocking spinner for server requests. It is created non-cancelable in initSystem, and each
     * request path switches touch-outside cancel on before showing it.
     */
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Created and initialised in initSystem and released in onDestroy. Every upload goes through
     * it.
     */
    private lateinit var cosManager: CosManager
    /**
     * Copied into the UpIMModel that processVideo builds.
     */
    private var groupType: Int = 0
    /**
     * Share helper. Callback type 13 opens its password dialog, and its onShareStart returns the
     * header to browse mode.
     */
    private lateinit var dbPresenter: ShareHelper
    /**
     * Set when a search result folder is opened through EventBus. While it is true, onResume skips
     * its reload so the result stays on screen, and most user actions clear it.
     */
    private var isSearching: Boolean = false
    /**
     * Last album result. pickImages passes it as the checked list, so clearing it first means each
     * pick starts with nothing checked.
     */
    private var selectedFiles: ArrayList<AlbumFile> = ArrayList<AlbumFile>()
    /**
     * Per-image entries built during onImagesPicked. It is cleared when a new image pick starts
     * and after a successful batch registration.
     */
    private var imageModels: ArrayList<ImageModel> = ArrayList<ImageModel>()

    /**
     * No layout resource is used, because createContentView builds every view in code.
     */
    override fun getLayoutId(): Int = 0

    /**
     * Registers for EventBus, reads fromPageTag, and creates the upload manager, the loading
     * dialog and the share helper. onDestroy undoes the registration and releases the manager.
     */
    override fun initSystem() {
        super.initSystem()

        // This registration must be paired with the unregister in onDestroy, or EventBus keeps a
        // reference to the finished activity and keeps delivering events to it.
        EventBus.getDefault().register(this)
        if (intent != null) {
            fromPageTag = intent.getStringExtra("fromPageTag") ?: ""
        }

        cosManager = CosManager(activityContext)
        cosManager.init(activityContext, "YOUR_COS_BUCKET")

        loadingDialog = LoadingDialog(activityContext)
        // The dialog starts with no way to dismiss it. The delete, rename and upload paths loosen
        // this only for their own requests.
        loadingDialog.setStyle(0)
        loadingDialog.setCancelable(false)
        loadingDialog.setCanceledOnTouchOutside(false)

        dbPresenter = ShareHelper(activityContext, this)
    }

    /**
     * Builds the screen from top to bottom: a status-bar strip, the header, a hidden banner, the
     * directory list, the storage row and the upload button. The addView calls run in the same
     * order as the rows appear on screen.
     */
    override fun createContentView(): View {

        pageUtils = ParamsUtil.getLazyInstance()
        viewUtils = CreateViewUtil.getInstance()

        rootV = viewUtils.createVerticalLayout(this)

        // Spacer as tall as the status bar, painted in the header colour so the header colour
        // continues behind the status bar.
        val bottomLine = View(this)
        pageUtils.setLinearParams(
            bottomLine,
            pageUtils.matchParent(), Dimens.statusBarHeight,
            pageUtils.noMargin(),
            pageUtils.noMargin(),
            pageUtils.noMargin(),
            pageUtils.noMargin()
        )
        bottomLine.setBackgroundColor(ThemeColors.colorHeaderBg)
        rootV.addView(bottomLine)

        titleLayout = RelativeLayout(this)
        pageUtils.setLinearParams(
            titleLayout,
            pageUtils.matchParent(), pageUtils.getHeightPx(88f),
            pageUtils.noMargin(),
            pageUtils.noMargin(),
            pageUtils.noMargin(),
            pageUtils.noMargin()
        )
        titleLayout.setBackgroundColor(ThemeColors.colorHeaderBg)
        rootV.addView(titleLayout)

        // Must run after titleLayout is created and added, because buildTitleBar adds all of its
        // children into it.
        buildTitleBar()

        ivTop = ImageView(this)
        ivTop.id = ivTop.hashCode()
        // The banner keeps a fixed aspect ratio of screen width over 5.37. For example, a 1080 px
        // wide screen gives 1080 / 5.37 ≈ 201.1, which rounds to a height of 201 px.
        pageUtils.setLinearParams(
            ivTop,
            Dimens.screenWidth,
            Math.round((Dimens.screenWidth / 5.37)).toInt(),
            pageUtils.noMargin(),
            pageUtils.noMargin(),
            pageUtils.noMargin(),
            pageUtils.noMargin()
        )
        ivTop.scaleType = ImageView.ScaleType.FIT_XY
        rootV.addView(ivTop)
        ivTop.visibility = View.GONE

        netDirLayout = NetDirLayout(this)
        netDirLayout.id = netDirLayout.hashCode()
        // Weight 1 lets the list take all the height that the fixed rows above and below it leave
        // free.
        pageUtils.setWeightParams(
            netDirLayout,
            pageUtils.matchParent(),
            pageUtils.matchParent(),
            1f
        )
        rootV.addView(netDirLayout)
        netDirLayout.initData()

        progressLayout = LinearLayout(this)
        // The same scaled value pads all four sides of the storage row.
        pageUtils.getHeightPx(29f).let { padding ->
            progressLayout.setPadding(padding, padding, padding, padding)
        }
        progressLayout.orientation = LinearLayout.HORIZONTAL
        progressLayout.gravity = Gravity.CENTER_VERTICAL
        // The bar starts empty, and callback type 2 later sets its fill.
        progressBar = MProgressBar(activityContext).apply {
            setColors(-921103, 0, -10192676)
            setMaxColor(-943802)
            setCurNum(0f)
            setRound(true)
            pageUtils.setWeightParams(this, pageUtils.getWidthPx(677f), pageUtils.getHeightPx(10f), 1f)
        }
        progressLayout.addView(progressBar)
        tvProgress = viewUtils.createTextView(this, -6579291, 37f, 1, TextUtils.TruncateAt.END).apply {
            // This text is shown only until NetDirLayout reports real usage through callback type
            // 2.
            text = "0MB / 100MB"
            pageUtils.setLinearParams(
                this,
                pageUtils.wrapContent(),
                pageUtils.wrapContent(),
                pageUtils.getWidthPx(30f),
                pageUtils.noMargin(),
                pageUtils.noMargin(),
                pageUtils.noMargin()
            )
        }
        progressLayout.addView(tvProgress)
        rootV.addView(progressLayout)

        tvUploadFile = viewUtils.createTextView(this, -1, 49f, 1, TextUtils.TruncateAt.END).apply {
            text = getString(R.string.mine_dorpbox_upload)
            gravity = Gravity.CENTER
            setBackgroundColor(-7958593)
            // Weight 0 keeps the button at its fixed scaled height under the list.
            pageUtils.setWeightParams(
                this,
                pageUtils.matchParent(),
                pageUtils.getHeightPx(94f),
                0f
            )
        }
        rootV.addView(tvUploadFile)

        return rootV
    }

    /**
     * Logs the current user, then chooses the disk for this visit. From im, only the personal disk
     * is browsed and the storage, upload, edit and new-folder controls are hidden. Otherwise, the
     * disk last saved in UserSession is restored and dealTopControl applies its title and
     * controls.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        LogFile.write(LogFile.format(AppConfig.context, UserSession.getInstance().currentUserId()))
        // In im mode, dropBoxId is forced to 0 and dealTopControl is not called, so the header
        // keeps the personal title that buildTitleBar set.
        if ("im" == fromPageTag) {
            progressLayout.visibility = View.GONE
            ivTop.visibility = View.GONE
            tvUploadFile.visibility = View.GONE

            editIv.visibility = View.GONE
            addDirIv.visibility = View.GONE
            dropBoxId = "0"
        } else {
            // This value is provisional: the onResume reload passes through
            // onLoadSchoolListLoaded, which may replace it with 0 or 1.
            dropBoxId = UserSession.getInstance().currentDropBoxId()
            LogUtils2.debug("publicDisk", "initLoad  mDropBoxId:$dropBoxId")
            dealTopControl()
        }
    }

    /**
     * Creates the upload progress dialog and attaches all listeners. The listeners use the views
     * built in createContentView, which must already exist.
     */
    override fun initViews() {
        commonDialog = ProgressDialog2(activityContext)
        commonDialog.setProgress(0f)
        commonDialog.setTipText("上传中")
        commonDialog.setCancelable(true)
        // initListeners also reaches netDirLayout.mineFileAdp, so the directory list must already
        // be built.
        initListeners()
    }

    /**
     * Handles only the upload button and the banner, the two views that initListeners gives this
     * activity as click listener. The popup maps each tab label to an upload type code for
     * requestPermissionAndPick, while create-folder goes straight to NetDirLayout.
     */
    override fun onClick(v: View) {
        if (v === tvUploadFile) {

            isSearching = false

            UploadPopup(activityContext).apply {
                setClosable(false)
                setTabListener(object : UploadPopup.TabListener {
                    override fun onTabSelected(uploadSelect: String, dialog: UploadPopup) {
                        // Tabs are matched by their localized label, so the popup must report
                        // exactly these string resources. A label that matches none of them does
                        // nothing.
                        when (uploadSelect) {
                            getString(R.string.mine_dorpbox_create_dir) -> {
                                netDirLayout.showCreateDirDialog()
                            }

                            getString(R.string.mine_iamge_upload) -> {
                                // The codes 1 to 6 passed here follow the list above handleUpload:
                                // images, video, audio, FTP, score and PDF.
                                requestPermissionAndPick(1)
                            }

                            getString(R.string.mine_video_upload) -> {
                                requestPermissionAndPick(2)
                            }

                            getString(R.string.mine_music_upload) -> {
                                requestPermissionAndPick(3)
                            }

                            getString(R.string.mine_ftp_upload) -> {
                                requestPermissionAndPick(4)
                            }

                            getString(R.string.mine_music_pic_upload) -> {
                                requestPermissionAndPick(5)
                            }

                            getString(R.string.mine_pdf_upload) -> {
                                requestPermissionAndPick(6)
                            }
                        }
                    }
                })
                show()
            }
        } else if (v === ivTop) {
            // The banner leaves for another route, so the search flag is cleared and the next
            // resume reloads normally.
            isSearching = false
            ARouter.getInstance().build("/mine/MineInviteCodeAct")
                .navigation()
        }
    }

    /**
     * The manager is released after super.onDestroy, so any upload still running loses its manager
     * when the page closes.
     */
    override fun onDestroy() {
        super.onDestroy()
        cosManager.release()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Receives search results on the main thread. Only events named EB_DropBoxSearchDir with
     * non-null data open a folder, and isSearching then stops onResume from reloading over it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EBDropBoxDir) {
        if (event.event == "EB_DropBoxSearchDir") {
            val data = event.data
            if (data != null) {
                isSearching = true
                netDirLayout.openSearchDir(data)
            }
        }
    }

    /**
     * Reloads on every return to the page unless a search result is showing. The im picker only
     * refreshes its list, while the other modes reload the school list, which then checks
     * dropBoxId and refreshes.
     */
    override fun onResume() {
        super.onResume()

        if (!isSearching) {

            if ("im" == fromPageTag) {
                netDirLayout.refreshData()
            } else {
                loadSchoolList()
            }
        }

    }

    /**
     * Enters multi-select mode. It hides the edit, new-folder, storage and upload controls, shows
     * select-all and cancel, and puts the list into edit mode. The back button is made INVISIBLE
     * so it keeps its space in the header.
     */
    private fun showSelectMode() {
        editIv.visibility = View.GONE
        btnBack.visibility = View.INVISIBLE
        addDirIv.visibility = View.GONE
        slcAllTv.visibility = View.VISIBLE
        cancelTv.visibility = View.VISIBLE
        progressLayout.visibility = View.GONE
        tvUploadFile.visibility = View.GONE
        netDirLayout.setEditList(true)
    }

    /**
     * Header state for move mode (callback type 7): only the cancel text stays. Here back is GONE
     * instead of INVISIBLE, and the list enters move mode instead of edit mode.
     */
    private fun hideTitleControls() {
        editIv.visibility = View.GONE
        btnBack.visibility = View.GONE
        addDirIv.visibility = View.GONE
        slcAllTv.visibility = View.GONE
        cancelTv.visibility = View.VISIBLE
        progressLayout.visibility = View.GONE
        tvUploadFile.visibility = View.GONE
        netDirLayout.enterMoveMode()
    }

    /**
     * Returns the header to browse mode for the current disk. On the public disk (1), no edit or
     * upload controls appear. On every other disk they come back, and only in that branch is list
     * edit mode switched off. Most actions call this before a dialog or request so the header
     * leaves select mode first.
     */
    private fun refreshTitleVisibility() {
        if (CommonUtils.isEqual(dropBoxId, "1")) {
            editIv.visibility = View.GONE
            btnBack.visibility = View.VISIBLE
            addDirIv.visibility = View.GONE
            slcAllTv.visibility = View.GONE
            cancelTv.visibility = View.GONE
            progressLayout.visibility = View.GONE
            tvUploadFile.visibility = View.GONE
        } else {
            editIv.visibility = View.VISIBLE
            btnBack.visibility = View.VISIBLE
            addDirIv.visibility = View.VISIBLE
            slcAllTv.visibility = View.GONE
            cancelTv.visibility = View.GONE
            progressLayout.visibility = View.VISIBLE
            tvUploadFile.visibility = View.VISIBLE
            netDirLayout.setEditList(false)
        }
    }

    /**
     * Opens a popup listing schoolList, with the saved disk checked. A pick resets the header,
     * leaves edit mode, clears the path, saves the new id, then reapplies dealTopControl and
     * reloads. A null item or a null SchoolId returns without any change.
     */
    private fun showDropBoxSelector() {
        val user = UserSession.getInstance()
        val curId = user.currentDropBoxId()
        val popup = SelectDropBoxPopup(this@MyDropBoxActivity)
        popup.setSchoolData(schoolList)
        popup.setSelectedSchool(curId)
        popup.setSelectListener(object : SelectDropBoxPopup.OnSelectListener {
            override fun onItemSelected(itemData: UserJoinSchoolListModel.DataBean?) {
                val schoolId = itemData?.SchoolId ?: return

                refreshTitleVisibility()
                netDirLayout.cancelEdit()
                netDirLayout.resetPath()
                // Saved so that initLoadingData restores this disk on the next visit. The field is
                // assigned right after, so both stay in step.
                user.saveDropBoxId(schoolId)

                dropBoxId = schoolId

                LogUtils2.debug("publicDisk", "showSelectDropBox  mDropBoxId:$dropBoxId")

                dealTopControl()

                netDirLayout.refreshData()
            }

        })
        popup.show()
    }

    /**
     * Maps dropBoxId to the title, the NetDirLayout disk type and the header controls. For
     * example, 0 calls setNetDisk(0, ""), 1 calls setNetDisk(1, "1") and hides editing, storage
     * and upload, and a school id such as 57 calls setNetDisk(2, "57") and shows its description
     * line.
     */
    private fun dealTopControl() {
        LogUtils2.debug("publicDisk", "dealTopControl  mDropBoxId:$dropBoxId")
        if (CommonUtils.isEqual(dropBoxId, "0")) {
            tvDropBox.text = "我的网盘"
            netDirLayout.setNetDisk(0, "")
            tvSchoolDesc.visibility = View.GONE

            editIv.visibility = View.VISIBLE
            btnBack.visibility = View.VISIBLE
            addDirIv.visibility = View.VISIBLE
            slcAllTv.visibility = View.GONE
            cancelTv.visibility = View.GONE
            progressLayout.visibility = View.VISIBLE
            tvUploadFile.visibility = View.VISIBLE
            netDirLayout.setEditList(false)
        } else if (CommonUtils.isEqual(dropBoxId, "1")) {
            tvDropBox.text = "公共网盘"
            netDirLayout.setNetDisk(1, "1")
            tvSchoolDesc.visibility = View.GONE

            editIv.visibility = View.GONE
            btnBack.visibility = View.VISIBLE
            addDirIv.visibility = View.GONE
            slcAllTv.visibility = View.GONE
            cancelTv.visibility = View.GONE
            progressLayout.visibility = View.GONE
            tvUploadFile.visibility = View.GONE
        } else {
            tvDropBox.text = "校区网盘"
            netDirLayout.setNetDisk(2, dropBoxId)
            tvSchoolDesc.visibility = View.VISIBLE

            editIv.visibility = View.VISIBLE
            btnBack.visibility = View.VISIBLE
            addDirIv.visibility = View.VISIBLE
            slcAllTv.visibility = View.GONE
            cancelTv.visibility = View.GONE
            progressLayout.visibility = View.VISIBLE
            tvUploadFile.visibility = View.VISIBLE
            updateSchoolDesc()
            netDirLayout.setEditList(false)
        }
    }

    /**
     * Delete confirmation used on the personal disk (type 0). DeleteCallback receives the confirm
     * label and this activity. deleteCloudFiles is internal, so code in the same module outside
     * this class can call it.
     */
    private fun showRemoveSchoolDialogFromRoot() {
        val cancelText = getString(R.string.cancel)
        val sureText = getString(R.string.base_sure)
        val dialog = OptionDialog3(this)
        dialog.setCancelOnTouchOutside(true)
        dialog.setTitle("删除该网盘数据后，将无法还原！")
        dialog.setOptions(listOf(cancelText, sureText), listOf(1, 0))
        dialog.setOptionClickListener(DeleteCallback(sureText, this))
        dialog.showDialog()
    }

    /**
     * Shows the MechanismNickName and SchoolName, joined by a dash, of the first school whose
     * SchoolId equals dropBoxId. For example, SchoolId 57 with A and B shows A-B. For the personal
     * or public disk, or an id missing from schoolList, the line is hidden.
     */
    private fun updateSchoolDesc() {
        if (CommonUtils.isEqual("0", dropBoxId) || CommonUtils.isEqual("1", dropBoxId)) {
            tvSchoolDesc.visibility = View.GONE
        } else {
            var sd: String = ""
            for (dataB in schoolList) {
                if (CommonUtils.isEqual(dataB.SchoolId, dropBoxId)) {
                    sd = dataB.MechanismNickName + "-" + dataB.SchoolName
                    break
                }
            }
            if (TextUtils.isEmpty(sd)) {
                tvSchoolDesc.visibility = View.GONE
            } else {
                tvSchoolDesc.text = sd
                tvSchoolDesc.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Opens the album for at most 9 images in a 4-column grid without the camera. The result goes
     * to onImagesPicked.
     */
    private fun pickImages() {
        // Both lists are cleared before the album opens, so items from an earlier pick are never
        // checked again or uploaded again.
        imageModels.clear()
        selectedFiles.clear()
        Album.image(this)
            .multipleChoice()
            .camera(false)
            .columnCount(4)
            .selectCount(9)
            .checkedList(selectedFiles)
            .widget(Widget.newLightBuilder(this).title("选择照片").mediaItemCheckSelector(-1, -943802).bucketItemCheckSelector(-1, -943802).build())
            .onResult { result -> onImagesPicked(result) }
            .start()
    }

    /**
     * Opens the album for one video without the camera, and passes the result to onVideoPicked.
     */
    private fun pickVideos() {
        selectedFiles.clear()
        Album.video(this)
            .singleChoice()
            .camera(false)
            .columnCount(4)
            .widget(Widget.newLightBuilder(this).title("选择视频").mediaItemCheckSelector(-1, -943802).bucketItemCheckSelector(-1, -943802).build())
            .onResult { result -> onVideoPicked(result) }
            .start()
    }

    /**
     * Lets the user choose one file from the chooser's PDF filter. The type, size and name are
     * stored first so that the registration step can read them later. The checks then run in
     * order: more than 20971520 bytes (20 × 1024 × 1024), more than remainingSpace, no .pdf
     * suffix, and an empty path. Only a file that passes all of them is uploaded, so a 25 MiB file
     * stops at the first check.
     */
    private fun pickPdfFiles(uploadType: Int) {
        selectedFiles.clear()
        FileChooser.getInstance().newBuilder()
            .setMultiple(false)
            .setFileType(FileChooser.TYPE_PDF)
            .setShowHidden(false)
            .setOnSelectListener { list ->
                if (list.size > 0) {
                    val filePath = (list[0] as MFileModel).path
                    fileType = uploadType
                    fileSize = (list[0] as MFileModel).size
                    fileName = (list[0] as MFileModel).name
                    if (fileSize > 20971520L) {
                        ToastUtils.show("您上传的文件过大，不要超过20M")
                    } else {
                        if (fileSize > remainingSpace) {
                            ToastUtils.show("您上传的文件过大，网盘剩余可用数量不足")
                        } else {
                            // The path is lowercased first, so a name ending in .PDF passes as
                            // well.
                            if (CommonUtils.hasSuffix(".pdf", filePath.lowercase(Locale.getDefault()))) {
                                if (!TextUtils.isEmpty(filePath)) {
                                    LogUtils2.info("即将发送pdf 到服务器  地址 $filePath")
                                    commonDialog.showProgress()
                                    uploadSingleFile(filePath)
                                } else {
                                    ToastUtils.show("获取pdf失败")
                                }
                            } else {
                                ToastUtils.show("不支持的文件格式")
                            }
                        }
                    }
                }
            }
            .start(activityContext)
    }

    /**
     * Audio counterpart of pickPdfFiles: it has no 20 MiB limit, checks the size only against
     * remainingSpace, and accepts only paths ending in .mp3 in any letter case.
     */
    private fun pickFileFromManager(uploadType: Int) {
        selectedFiles.clear()
        FileChooser.getInstance().newBuilder()
            .setMultiple(false)
            .setFileType(FileChooser.TYPE_AUDIO)
            .setShowHidden(false)
            .setOnSelectListener { list ->
                if (list.size > 0) {
                    val filePath = (list[0] as MFileModel).path
                    this.fileType = uploadType
                    this.fileSize = (list[0] as MFileModel).size
                    fileName = (list[0] as MFileModel).name
                    if (this.fileSize > remainingSpace) {
                        ToastUtils.show("您上传的文件过大，网盘剩余可用容量不足")
                    } else {
                        if (CommonUtils.hasSuffix(".mp3", filePath.lowercase(Locale.getDefault()))) {
                            if (!TextUtils.isEmpty(filePath)) {
                                LogUtils2.info("即将发送音频 到服务器  地址 $filePath")
                                commonDialog.showProgress()
                                uploadSingleFile(filePath)
                            } else {
                                ToastUtils.show("获取音频失败")
                            }
                        } else {
                            ToastUtils.show("不支持的文件格式")
                        }
                    }
                }
            }
            .start(activityContext)
    }

    /**
     * Checks storage permission. When it is already held, handleUpload runs at once with the same
     * type; otherwise it runs after the request returns.
     */
    private fun requestPermissionAndPick(uploadType: Int) {
        if (!PermissionHelper.hasStoragePermission(this)) {
            PermissionHelper.requestStoragePermission(this, object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    handleUpload(uploadType)
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    handleUpload(uploadType)
                }
            })
        } else {
            handleUpload(uploadType)
        }
    }

    /**
     * Uploads one local file under a key prefix built from the user id and the current folder
     * chain. For example, user 42 inside folders A then B gives 42/A/B/. Progress and the result
     * arrive on a non-UI thread and are posted back with runOnUiThread. On success, the returned
     * address is registered as a single, non-image file.
     */
    private fun uploadSingleFile(filePath: String) {
        val keyBuilder = StringBuilder().apply {
            append(UserSession.getInstance().currentUserId()).append(File.separator)
            netDirLayout.curDirList.forEach { item ->
                append(item.name ?: "").append(File.separator)
            }
        }

        cosManager.uploadFile(
            filePath,
            keyBuilder.toString(),
            object : CosManager.CosProgressListener {
                override fun onProgress(completedSize: Long, totalSize: Long, index: Int) {
                    // Float math gives the percentage: 512 of 2048 bytes gives 0.25 × 100 = 25. A
                    // totalSize of 0 produces NaN or infinity instead of an exception.
                    val percent = Math.round(completedSize * 1.0f / totalSize * 100)
                    runOnUiThread {
                        commonDialog.setProgress(percent.toFloat())
                        commonDialog.setTipText("上传中")
                    }
                }
            },
            object : CosManager.CosCallback {
                // Resets the dialog so the next upload starts at 0 and shows the error. No server
                // registration happens.
                override fun onFailure(msg: String?, localPath: String?) {
                    runOnUiThread {
                        commonDialog.hideProgress()
                        commonDialog.setProgress(0f)
                        commonDialog.setTipText("上传中")
                        ToastUtils.show("上传失败：${msg ?: ""}")
                    }
                }

                override fun onSuccess(fileNetAddress: String?) {
                    runOnUiThread {
                        commonDialog.hideProgress()
                        commonDialog.setProgress(0f)
                        commonDialog.setTipText("上传完成")
                        ToastUtils.show("上传成功")
                        LogUtils2.error("onUploadSuccess", "fileNetAddress:$fileNetAddress")
                        // A null address is passed on as an empty string.
                        uploadFileOrImages(fileNetAddress ?: "", false)
                    }
                }
            }
        )
    }

    /**
     * Uploads several images under the same key prefix as uploadSingleFile and collects one
     * ImageModel per finished file: the name from the URL, fileType and the local size. When all
     * uploads finish, the list is serialized with Gson and registered as an image batch. If no
     * file returned a URL, nothing is registered.
     */
    private fun uploadFilesToCos(fileList: List<String>) {
        val totalCount = fileList.size

        val uploadResultInfo = ArrayList<ImageModel>()
        val dirList = netDirLayout.curDirList
        val keyBuilder = StringBuilder().apply {
            append(UserSession.getInstance().currentUserId()).append(File.separator)
            dirList.forEach { item -> append(item.name ?: "").append(File.separator) }
        }

        cosManager.uploadFiles(
            fileList,
            keyBuilder.toString(),
            object : CosManager.CosProgressListener {
                override fun onProgress(completedSize: Long, totalSize: Long, index: Int) {
                    val percent = Math.round(completedSize * 1.0f / totalSize * 100)
                    runOnUiThread {
                        commonDialog.setProgress(percent.toFloat())
                        // The counter shows totalCount − index + 1. With 3 files, an index of 3
                        // shows item 1 and an index of 1 shows item 3.
                        commonDialog.setTipText("上传中" + "第" + (totalCount - index + 1) + " 共" + totalCount + " 张")
                    }
                }
            },
            object : CosManager.CosUploadListener {
                override fun onAllComplete() {
                    runOnUiThread {
                        commonDialog.hideProgress()
                        commonDialog.setProgress(0f)
                        commonDialog.setTipText("上传完成")
                        // Only files that reported a non-empty URL are in the list, so a batch
                        // where one upload failed registers just the ones that succeeded.
                        if (uploadResultInfo.isNotEmpty()) {
                            val json = Gson().toJson(uploadResultInfo)
                            uploadFileOrImages(json, true)
                        }
                    }
                }

                override fun onUploadFailed(msg: String?, localPath: String?, index: Int) {
                    runOnUiThread {
                        commonDialog.hideProgress()
                        commonDialog.setProgress(0f)
                        commonDialog.setTipText("上传中")
                        ToastUtils.show("上传失败：" + (msg ?: ""))
                    }
                }

                override fun onFileUploaded(resultUrl: String?, localPath: String?, index: Int) {
                    // The file length is read on the callback thread, before posting to the UI
                    // thread. A null path becomes File(""), whose length is 0.
                    val size = File(localPath ?: "").length()
                    runOnUiThread {
                        commonDialog.setProgress(0f)
                        commonDialog.setTipText("上传成功")
                        val url = resultUrl ?: ""
                        if (url.isNotEmpty()) {
                            // The name is the text after the last separator: a URL ending in
                            // /img/abc.png gives abc.png. A URL with no separator keeps the whole
                            // string, because lastIndexOf returns −1.
                            val name = url.substring(url.lastIndexOf(File.separator) + 1)
                            uploadResultInfo.add(ImageModel(name, url, fileType, size))
                        } else ToastUtils.show("resultUrl is empty")
                    }
                }
            }
        )

    }

    /**
     * Deletes the selected items on the personal disk. It splits them into folder ids (IsDir 1)
     * and file ids, and on success NetDirLayout removes those ids locally instead of reloading.
     * While isBusy is set, a second call returns at once; both callbacks clear it.
     */
    internal fun deleteCloudFiles() {
        if (isBusy) return
        isBusy = true
        loadingDialog.setCanceledOnTouchOutside(true)
        loadingDialog.showLoading()
        refreshTitleVisibility()

        val slcFolderIdList = ArrayList<String>()
        val slcFileIdList = ArrayList<String>()
        netDirLayout.slcList.forEach { item ->
            if (1 == item.IsDir) {
                slcFolderIdList.add(item._id)
            } else {
                slcFileIdList.add(item._id)
            }
        }

        val map = mutableMapOf<String, Any>().apply {
            put("FolderId", slcFolderIdList)
            put("FileId", slcFileIdList)
        }
        MineApi.deleteCloudFile(
            map,
            { model ->
                isBusy = false
                loadingDialog.hideLoading()
                if (model.code == 0) {
                    // Both id lists are removed locally, so the view matches the server without
                    // another fetch.
                    netDirLayout.removeDeletedItems(slcFolderIdList, slcFileIdList)
                } else {
                    ToastUtils.show(model.message)
                }
                clearLoadingState()
            },
            { _, message ->
                isBusy = false
                loadingDialog.hideLoading()
                ToastUtils.show(message)
                clearLoadingState()
            }
        )
    }

    /**
     * Handles a single video pick. It stores the size and name, refuses the file if it is larger
     * than remainingSpace, and for an .mp4 path in any letter case sets the video type and passes
     * it to saveVideoFile. result must not be empty, because its first element is read without a
     * check.
     */
    private fun onVideoPicked(result: ArrayList<AlbumFile>) {
        selectedFiles = result
        val filePath = result[0].path
        fileSize = selectedFiles[0].size
        fileName = File(selectedFiles[0].path).name
        if (fileSize > remainingSpace) {
            ToastUtils.show("您上传的文件过大，网盘剩余可用数量不足")
            return
        }

        Log.e("filePath", "filePath:$filePath")
        if (CommonUtils.hasSuffix(".png", filePath) || CommonUtils.hasSuffix(
                ".jpg",
                filePath
            ) || CommonUtils.hasSuffix(".jpeg", filePath)
        ) {
            val pictureSize = BitmapUtils.getImageSize(filePath)
            fileType = imageType

            val w = pictureSize[0]
            val h = pictureSize[1]
            if (!TextUtils.isEmpty(filePath)) {
                LogUtils2.info("即将发送图片到服务器 （" + w + " ," + h + " ) 地址 " + filePath)

                commonDialog.showProgress()
                uploadSingleFile(filePath)
            } else {
                ToastUtils.show("获取图片失败")
            }
        }

        // Only the .mp4 suffix continues on the video route, where the metadata is read and the
        // file is uploaded on a worker thread.
        if (CommonUtils.hasSuffix(".mp4", filePath.lowercase(Locale.getDefault()))) {
            fileType = videoType

            saveVideoFile(filePath, 0)
        } else {
            ToastUtils.show("不支持的文件格式")
        }
    }

    /**
     * Checks every picked image before anything uploads. It adds up the sizes, joins the names
     * with commas and requires a .png, .jpg or .jpeg suffix; the first file that fails stops the
     * whole batch with a toast giving its position. Only after the loop is the total compared with
     * remainingSpace. For example, a.jpg (1 MB) and b.png (2 MB) give fileName a.jpg,b.png and
     * fileSize 3 MB.
     */
    private fun onImagesPicked(result: ArrayList<AlbumFile>) {
        selectedFiles = result
        fileName = ""
        fileSize = 0
        val pathList = ArrayList<String>()
        if (selectedFiles.size > 0) {
            for (i in selectedFiles.indices) {
                fileSize += selectedFiles[i].size
                // A comma goes after every name except the last, so n names give n − 1 commas.
                fileName =
                    if (i == selectedFiles.size - 1) {
                        fileName + File(selectedFiles[i].path).name
                    } else {
                        (fileName + File(selectedFiles[i].path).name + ",")
                    }
                // Each picked item's bucketName is replaced with a generated name ending in .png.
                selectedFiles[i].bucketName = generateUniqueName(".png")
                val filePath = selectedFiles[i].path
                Log.e("filePath", "filePath:$filePath")
                if (CommonUtils.hasSuffix(".png", filePath.lowercase(Locale.getDefault())) || CommonUtils.hasSuffix(
                        ".jpg",
                        filePath.lowercase(Locale.getDefault())
                    ) || CommonUtils.hasSuffix(".jpeg", filePath.lowercase(Locale.getDefault()))
                ) {
                } else {
                    // Position i + 1 is shown, so the first image is reported as number 1.
                    ToastUtils.show("第" + (i + 1) + "张图片不支持的文件格式")
                    return
                }
                val pictureSize = BitmapUtils.getImageSize(filePath)
                fileType = imageType

                imageModels.add(
                    ImageModel(
                        File(selectedFiles[i].path).name,
                        "",
                        fileType,
                        selectedFiles[i].size
                    )
                )

                val w = pictureSize[0]
                val h = pictureSize[1]
                if (TextUtils.isEmpty(filePath)) {
                    ToastUtils.show("获取第" + (i + 1) + "图片失败")
                    return
                } else {
                    selectedFiles[i].path = filePath
                    LogUtils2.info("即将发送图片到服务器 （" + w + " ," + h + " ) 地址 " + filePath)
                    pathList.add(filePath)
                }
            }
        }
        // The check uses the combined size of all images, so a batch can be refused even though
        // each image would fit on its own.
        if (fileSize > remainingSpace) {
            ToastUtils.show("您上传的文件过大，网盘剩余可用数量不足")
            return
        }
        commonDialog.showProgress()
        uploadFilesToCos(pathList)
    }

    /**
     * Chooses the delete flow by disk type. The personal disk (0) uses its own confirmation. Other
     * types collect every selected id and use the stronger warning when any selected item has
     * Source 0 and IsFav 2.
     */
    private fun deleteSelectedFiles() {
        if (netDirLayout.mNetDiskType == 0) {
            showRemoveSchoolDialogFromRoot()
        } else {
            val selectDirList = mutableListOf<String>()
            var isFav = false
            netDirLayout.slcList.forEach { item ->
                selectDirList.add(item._id)
                // Once one item matches, isFav stays true and later items are no longer checked.
                if (!isFav) {
                    if (item.Source == 0 && item.IsFav == 2) {
                        isFav = true
                    }
                }
            }
            showRemoveSchoolDialog(selectDirList, isFav)
        }
    }

    /**
     * Delete confirmation for the non-personal disks. The title depends on isFav, and
     * DirectoryPickCallback receives the confirm label, this activity and the ids.
     */
    private fun showRemoveSchoolDialog(dirIds: List<String>, isFav: Boolean) {
        val cancelText = getString(R.string.cancel)
        val sureText = getString(R.string.base_sure)
        val dialog = OptionDialog3(this)
        dialog.setCancelOnTouchOutside(true)
        if (isFav) {
            dialog.setTitle("该文件已分享到总部，如果您要删除，所有收藏的校区都无法使用该文件，建议您谨慎操作")
        } else {
            dialog.setTitle("删除该网盘数据后，将无法还原！")
        }
        dialog.setOptions(listOf(cancelText, sureText), listOf(1, 0))
        dialog.setOptionClickListener(DirectoryPickCallback(sureText, this, dirIds))
        dialog.showDialog()
    }

    /**
     * Deletes ids on a school or public disk through ApiClient, sending the current dropBoxId and
     * an empty reason. Unlike deleteCloudFiles, it reloads the whole list on success. isBusy is
     * shared with deleteCloudFiles, so neither can start while the other runs.
     */
    internal fun removeSchoolFiles(dirIds: List<String>) {
        if (isBusy) return
        isBusy = true
        loadingDialog.setCanceledOnTouchOutside(true)
        loadingDialog.showLoading()
        refreshTitleVisibility()

        val map = mutableMapOf<String, Any>().apply {
            put("SchoolId", dropBoxId)
            put("IdList", dirIds)
            put("DeleteReason", "")
        }
        ApiClient.deleteCloudFile(
            map,
            { model ->
                isBusy = false
                loadingDialog.hideLoading()

                if (model.code == 0) {
                    refreshTitleVisibility()
                    netDirLayout.refreshData()
                } else {
                    ToastUtils.show(model.message)
                }
                clearLoadingState()
            },
            { _, message ->
                isBusy = false
                loadingDialog.hideLoading()
                ToastUtils.show(message)
                clearLoadingState()
            }
        )
    }

    private fun clearLoadingState() {
    }

    /**
     * Cancels sharing for all selected items in one request, sending their ids joined by commas:
     * ids a, b and c become "a,b,c". An empty selection sends an empty string. isCancelingShare
     * blocks a repeat until either callback resets it, and the list reloads on success.
     */
    private fun cancelShare() {
        if (isCancelingShare) return

        isCancelingShare = true

        // The header leaves select mode before the request, and before slcList is read.
        refreshTitleVisibility()
        val slcShareIdList = mutableListOf<String>()
        netDirLayout.slcList.forEach {
            slcShareIdList.add(it._id)
        }
        val ids = slcShareIdList.joinToString(separator = ",")

        val map = hashMapOf<String, Any>(
            "Id" to ids,
        )
        loadingDialog.showLoading()
        ApiClient.cancelShareFiles(
            map,
            { model ->
                loadingDialog.hideLoading()
                isCancelingShare = false
                if (model.code == 0) {
                    ToastUtils.show("取消分享成功")

                    netDirLayout.refreshData()
                } else {
                    ToastUtils.show(model.message)
                }
            },
            { _, message ->
                loadingDialog.hideLoading()
                isCancelingShare = false
                ToastUtils.show(message)
            }
        )
    }

    /**
     * Opens a rename dialog with the current name filled in and input limited to 100 characters.
     * RenameCallback receives the confirm label, this activity and the item, and renameFile is
     * internal so it can be called from outside this class.
     */
    private fun showRenameDialog(item: NetDirListItemModel.DataListBean) {
        val cancelText = getString(R.string.cancel)
        val sureText = getString(R.string.base_sure)
        val dialog = RefuseDialog(this)
        dialog.setTitle("重命名")
        dialog.setHint("请输入文件名称")
        dialog.setMaxLength(100)
        dialog.setText(item.Name)
        dialog.setOptions(listOf(cancelText, sureText), listOf(1, 0))
        dialog.setOptionListener(RenameCallback(sureText, this, item))
        dialog.show()
    }

    /**
     * Routes a rename by disk type. The personal disk (0) uses MineApi and every other type uses
     * ApiClient; both update the row in place on success.
     */
    internal fun renameFile(name: String, item: NetDirListItemModel.DataListBean) {

        if (netDirLayout.mNetDiskType == 0) {
            renameCloudFile(name, item)
        } else {
            renameSchoolFile(name, item)
        }
    }

    /**
     * Personal-disk rename. The id and new name go to MineApi, and isRenaming blocks overlapping
     * calls until either callback runs.
     */
    private fun renameCloudFile(name: String, item: NetDirListItemModel.DataListBean) {
        if (isRenaming) return
        isRenaming = true
        loadingDialog.setCanceledOnTouchOutside(true)
        loadingDialog.showLoading()
        val map = mutableMapOf<String, Any>().apply {
            put("Id", item._id)
            put("Name", name)
        }
        MineApi.renameCloudFile(
            map,
            { model ->
                isRenaming = false
                loadingDialog.hideLoading()
                if (model.code == 0) {
                    netDirLayout.renameItem(item, name)
                } else {
                    ToastUtils.show(model.message)
                }
                clearLoadingState()
            },
            { _, message ->
                isRenaming = false
                loadingDialog.hideLoading()
                ToastUtils.show(message)
                clearLoadingState()
            }
        )
    }

    /**
     * Rename for school and public disks. It mirrors renameCloudFile but calls updateCloudName and
     * shares the same isRenaming guard.
     */
    private fun renameSchoolFile(name: String, item: NetDirListItemModel.DataListBean) {
        if (isRenaming) return
        isRenaming = true
        loadingDialog.setCanceledOnTouchOutside(true)
        loadingDialog.showLoading()
        val map = mutableMapOf<String, Any>().apply {
            put("Id", item._id)
            put("Name", name)
        }
        ApiClient.updateCloudName(
            map,
            { model ->
                isRenaming = false
                loadingDialog.hideLoading()
                if (model.code == 0) {
                    netDirLayout.renameItem(item, name)
                } else {
                    ToastUtils.show(model.message)
                }
                clearLoadingState()
            },
            { _, message ->
                isRenaming = false
                loadingDialog.hideLoading()
                ToastUtils.show(message)
                clearLoadingState()
            }
        )
    }

    /**
     * Fills the header with the back button, the cancel text, the edit and new-folder icons at the
     * right, the select-all text, and a centred column holding the disk title, the switch icon and
     * the school description. The single layoutRules map is reused: rules are added to it before
     * the edit icon, the new-folder icon and the select-all text.
     */
    private fun buildTitleBar() {
        val layoutRules = HashMap<Int, Int>()

        btnBack = AppCompatImageView(this)
        pageUtils.setParams(
            pageUtils.relativeType(),
            btnBack,
            pageUtils.getHeightPx(56f),
            pageUtils.getHeightPx(56f),
            pageUtils.getWidthPx(30f),
            pageUtils.getHeightPx(16f)
        )
        btnBack.scaleType = ImageView.ScaleType.FIT_CENTER
        btnBack.setImageResource(R.drawable.fanhui_c)
        titleLayout.addView(btnBack)

        cancelTv = BaseTextView(this)
        pageUtils.setRelativeParams(
            cancelTv,
            pageUtils.wrapContent(),
            pageUtils.matchParent(),
            pageUtils.scaleMargin(30f).toInt(),
            pageUtils.noMargin(),
            pageUtils.noMargin(),
            pageUtils.noMargin(),
            layoutRules
        )
        cancelTv.gravity = Gravity.CENTER
        pageUtils.setTextStyle(cancelTv, -10192676, pageUtils.scaleTextSize(32f))
        cancelTv.text = "取消"
        titleLayout.addView(cancelTv)

        editIv = BaseImageView(activityContext)
        layoutRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        layoutRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        pageUtils.setRelativeParams(
            editIv,
            pageUtils.scaleTextSize(45f).toInt(),
            pageUtils.scaleTextSize(45f).toInt(),
            pageUtils.noMargin(),
            pageUtils.noMargin(),
            pageUtils.scaleMargin(30f).toInt(),
            pageUtils.noMargin(),
            layoutRules
        )
        editIv.scaleType = ImageView.ScaleType.FIT_CENTER
        editIv.setImageResource(R.drawable.dd_nd_bianji)
        titleLayout.addView(editIv)

        addDirIv = BaseImageView(activityContext)
        layoutRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        layoutRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        pageUtils.setRelativeParams(
            addDirIv,
            pageUtils.scaleTextSize(45f).toInt(),
            pageUtils.scaleTextSize(45f).toInt(),
            pageUtils.noMargin(),
            pageUtils.noMargin(),
            pageUtils.scaleMargin(105f).toInt(),
            pageUtils.noMargin(),
            layoutRules
        )
        addDirIv.scaleType = ImageView.ScaleType.FIT_CENTER
        addDirIv.setImageResource(R.drawable.dd_nd_xinjian)
        titleLayout.addView(addDirIv)

        slcAllTv = BaseTextView(activityContext)
        layoutRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        pageUtils.setRelativeParams(
            slcAllTv,
            pageUtils.wrapContent(),
            pageUtils.matchParent(),
            pageUtils.noMargin(),
            pageUtils.noMargin(),
            pageUtils.scaleMargin(30f).toInt(),
            pageUtils.noMargin(),
            layoutRules
        )
        slcAllTv.gravity = Gravity.CENTER
        pageUtils.setTextStyle(slcAllTv, -10192676, pageUtils.scaleTextSize(32f))
        slcAllTv.text = "全选"
        titleLayout.addView(slcAllTv)

        // Equal left and right margins keep the title column centred and clear of the side
        // controls.
        val titleSidePadding = pageUtils.getWidthPx(170f)
        val titleLayout = LinearLayout(this)
        titleLayout.orientation = LinearLayout.VERTICAL
        pageUtils.setParamsWithMargins(
            pageUtils.relativeType(),
            titleLayout,
            pageUtils.matchParent(),
            pageUtils.matchParent(),
            titleSidePadding,
            pageUtils.noMargin(),
            titleSidePadding,
            pageUtils.noMargin()
        )
        titleLayout.gravity = Gravity.CENTER
        // this.titleLayout is the header field. The unqualified name here refers to the local
        // column declared above.
        this.titleLayout.addView(titleLayout)

        titleInfoLayout = LinearLayout(this)
        titleInfoLayout.orientation = LinearLayout.HORIZONTAL
        titleInfoLayout.gravity = Gravity.CENTER
        pageUtils.setParams(
            pageUtils.linearParentType(),
            titleInfoLayout,
            pageUtils.wrapContent(),
            pageUtils.wrapContent(),
            pageUtils.noMargin(),
            pageUtils.noMargin()
        )
        titleLayout.addView(titleInfoLayout)

        tvDropBox = AppCompatTextView(this)
        tvDropBox.setTextColor(-11513776)
        tvDropBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageUtils.scaleTextSize(34f))
        tvDropBox.setLines(1)
        tvDropBox.gravity = Gravity.CENTER
        pageUtils.setParams(
            pageUtils.linearParentType(),
            tvDropBox,
            pageUtils.wrapContent(),
            pageUtils.wrapContent(),
            pageUtils.noMargin(),
            pageUtils.noMargin()
        )
        titleInfoLayout.addView(tvDropBox)
        // The personal title is the default until dealTopControl runs. The im mode never changes
        // it.
        tvDropBox.text = "我的网盘"

        ivSwitch = AppCompatImageView(this)
        ivSwitch.scaleType = ImageView.ScaleType.FIT_CENTER
        ivSwitch.setImageResource(R.drawable.qiehuan_lan)
        pageUtils.setParams(
            pageUtils.linearParentType(),
            ivSwitch,
            pageUtils.getHeightPx(29f),
            pageUtils.getHeightPx(29f),
            pageUtils.getWidthPx(6f),
            pageUtils.noMargin()
        )
        titleInfoLayout.addView(ivSwitch)
        ivSwitch.visibility = View.VISIBLE

        tvSchoolDesc = AppCompatTextView(this)
        tvSchoolDesc.setTextColor(-6579291)
        tvSchoolDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageUtils.scaleTextSize(20f))
        tvSchoolDesc.setLines(1)
        tvSchoolDesc.gravity = Gravity.CENTER
        pageUtils.setParams(
            pageUtils.linearParentType(),
            tvSchoolDesc,
            pageUtils.matchParent(),
            pageUtils.wrapContent(),
            pageUtils.noMargin(),
            pageUtils.getHeightPx(7f)
        )
        // With a single line, the description shrinks in 1 px steps from the scaled 20 size down
        // to 9 px instead of wrapping.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvSchoolDesc,
            9,
            pageUtils.getHeightPx(20f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        titleLayout.addView(tvSchoolDesc)
        // Hidden until dealTopControl or updateSchoolDesc finds a school to describe.
        tvSchoolDesc.visibility = View.GONE
    }

    /**
     * Wires the header buttons, the share helper, the numbered result callback of NetDirLayout and
     * the adapter's item callbacks. Most handlers clear isSearching first, so after a user action
     * the next onResume reloads normally.
     */
    private fun initListeners() {
        btnBack.setOnClickListener {
            if (!CommonUtils.isFastClick(500)) {
                finish()
            }
        }
        // Tapping the title column, which holds the title and switch icon, opens the disk
        // selector.
        titleInfoLayout.setOnClickListener {
            if (!CommonUtils.isFastClick(500)) {
                isSearching = false
                showDropBoxSelector()
            }
        }
        dbPresenter.setListener(object : ShareHelper.ShareListener {
            override fun onShareStart() {
                refreshTitleVisibility()
                netDirLayout.cancelEdit()
            }

        })
        editIv.setNoDoubleClick {
            isSearching = false
            showSelectMode()
        }
        addDirIv.setNoDoubleClick {
            isSearching = false
            netDirLayout.showCreateDirDialog()
        }
        cancelTv.setNoDoubleClick {
            isSearching = false
            refreshTitleVisibility()
            netDirLayout.cancelEdit()
        }
        slcAllTv.setNoDoubleClick {
            isSearching = false
            // The label doubles as the state: while it reads the select-all text, a tap selects
            // everything, and any other text clears the selection.
            if (slcAllTv.text == "全选") {
                netDirLayout.setSlcAll(true)
            } else {
                netDirLayout.setSlcAll(false)
            }
        }
        netDirLayout.setCallBack(object : NetDirCallback {

            // Each code carries its own data type. 1 is free space (Long), 2 is the fill level
            // (Float) with text, 3 is the upload-button state (Boolean), 5 is an item to rename,
            // 12 is the select-all state, 13 is a share list and 14 is an item to move. A cast
            // that does not match what NetDirLayout sends throws. Codes not listed are ignored.
            override fun onResult(type: Int, msg: String?, data: Any?) {
                isSearching = false
                when (type) {
                    1 -> {
                        // A null here throws, because the cast is to a non-null Long.
                        remainingSpace = data as Long
                    }

                    2 -> {
                        progressBar.setCurNum((data as Float))
                        tvProgress.text = msg
                    }

                    3 -> {
                        setUploadButtonState(data as Boolean)
                    }

                    // The header leaves select mode before the rename dialog opens.
                    5 -> {
                        refreshTitleVisibility()
                        showRenameDialog(data as NetDirListItemModel.DataListBean)
                    }

                    6 -> {
                        deleteSelectedFiles()
                    }

                    7 -> {
                        hideTitleControls()
                    }

                    8 -> {
                        refreshTitleVisibility()
                    }

                    11 -> {
                        showSelectMode()
                    }

                    12 -> {
                        val isSlcAll = data as Boolean
                        // The label changes only while select-all is shown, so selection changes
                        // in move mode leave it alone.
                        if (slcAllTv.visibility == View.VISIBLE) {
                            if (isSlcAll) {
                                slcAllTv.text = "全不选"
                            } else {
                                slcAllTv.text = "全选"
                            }
                        }
                    }

                    13 -> {
                        @Suppress("UNCHECKED_CAST")
                        val shareList = data as ArrayList<CreateShareFileModel>
                        dbPresenter.showPasswordDialog(shareList)
                    }

                    14 -> {
                        val item = data as NetDirListItemModel.DataListBean
                        showMoveDialog(item)
                    }

                    15 -> {
                        showBatchMoveDialog()
                    }

                    16 -> {
                        cancelShare()
                    }
                }
            }
        })

        netDirLayout.mineFileAdp.setItemCallback(object : NetDirListAdapter.ItemCallback {

            // When the last selected item is cleared, the page leaves select mode by itself.
            override fun onSelectionEmptied() {
                isSearching = false
                refreshTitleVisibility()
                netDirLayout.cancelEdit()
            }

            override fun onItemClicked(pos: Int, item: NetDirListItemModel.DataListBean) {
                isSearching = false

                // In im mode a tap never opens a viewer. It packs id, name, size, URL and type
                // into a message model and asks whether to send it.
                if ("im" == fromPageTag) {
                    val dataE = MsgNetZoneModel()
                    dataE.id = item?._id
                    dataE.name = item?.Name
                    dataE.size = item.FileSize.toString()
                    dataE.content = item?.Url
                    dataE.type = item.FileType.toString()
                    showSendFileDialog(dataE)
                } else {
                    // Viewers open only when NetDirLayout allows it.
                    if (netDirLayout.canOpenFile()) {
                        val topType = dropBoxId
                        val from =
                            if (CommonUtils.isEqual("0", topType)) "MyDropBoxActivity" else "SchoolCloud"
                        if (item != null) {
                            // Routes by the companion type codes. Type 8 has no constant, and its
                            // Url is passed on as the MusicStoreId. Other types do nothing.
                            when (item.FileType) {
                                imageType -> {
                                    ARouter.getInstance().build("/jduo/SimpleShowOneImageActivity")
                                        .withString("ShowImageUrl", item.Url ?: "")
                                        .withString("from", from)
                                        .withString("name", item.Name ?: "")
                                        .withLong("FileSize", item.FileSize)
                                        .withString("cellId", item._id)
                                        .navigation()
                                }

                                videoType -> {
                                    ARouter.getInstance().build("/jduo/NVideoPlayerAct")
                                        .withString("path", item.Url)
                                        .withString("from", from)
                                        .withString("name", item.Name)
                                        .withLong("minTime", item.FileSize)
                                        .withString("cellId", item._id)
                                        .navigation()
                                }

                                musicType -> {
                                    // Disk type for the player: dropBoxId 0 gives "0", 1 gives
                                    // "1", and any school id gives "2", the same codes that
                                    // setNetDisk receives.
                                    var type = "0"
                                    if ("0" == dropBoxId) {
                                        type = "0"
                                    } else {
                                        if ("1" == dropBoxId) {
                                            type = "1"
                                        } else {
                                            type = "2"
                                        }
                                    }
                                    ARouter.getInstance().build("/jduo/VarMusicPlayerAct")
                                        .withString("pathUrl", item.Url)
                                        .withString("name", item.Name)
                                        .withLong("minTime", item.FileSize)
                                        .withString("cellId", item._id)
                                        .withString("fromPageTag", from)
                                        .withString("NetDiskType", type)
                                        .navigation()
                                }

                                ftpType -> {
                                    // Same mapping from dropBoxId to disk type as the audio branch
                                    // above.
                                    var type = "0"
                                    if ("0" == dropBoxId) {
                                        type = "0"
                                    } else {
                                        if ("1" == dropBoxId) {
                                            type = "1"
                                        } else {
                                            type = "2"
                                        }
                                    }
                                    ARouter.getInstance().build("/appsub/FTPXAct")
                                        .withString("zip_url", item.Url)
                                        .withString("from", from)
                                        .withString("name", item.Name)
                                        .withLong("minTime", item.FileSize)
                                        .withString("cellId", item._id)
                                        .withString("NetDiskType", type)
                                        .navigation()
                                }

                                musicPicType -> {
                                    ARouter.getInstance().build("/jduo/MusicBookHWActivity")
                                        .withString("AudioUrl", item.Url)
                                        .withString("fromPageTag", from)
                                        .withString("name", item.Name)
                                        .withLong("minTime", item.FileSize)
                                        .withString("cellId", item._id)
                                        .navigation()
                                }

                                pdfType -> {
                                    ARouter.getInstance().build("/appsub/JPPdfAct")
                                        .withString("pdfFileUrl", item.Url)
                                        .withString("from", from)
                                        .withString("name", item.Name)
                                        .withLong("minTime", item.FileSize)
                                        .withString("cellId", item._id)
                                        .navigation()
                                }

                                // Unlike the other branches, this one passes neither the name nor
                                // the size.
                                8 -> {
                                    ARouter.getInstance().build("/jduo/RhythmMusicScoreDetailAct")
                                        .withString("MusicStoreId", item.Url ?: "")
                                        .withString("cellId", item._id ?: "")
                                        .withString("from", from)
                                        .navigation()
                                }
                            }
                        }
                    }
                }
            }

            // A long press starts select mode with the pressed item already toggled. The im mode
            // ignores long presses.
            override fun onItemLongClicked(holder: NetDirListAdapter.VH, position: Int, item: NetDirListItemModel.DataListBean) {
                isSearching = false
                if ("im" != fromPageTag) {
                    showSelectMode()
                    netDirLayout.mineFileAdp.toggleItemSelection(item, holder)
                }
            }

        })

        // These are the only two views that share onClick; every other control has its own lambda.
        ivTop.setOnClickListener(this)
        tvUploadFile.setOnClickListener(this)
    }

    /**
     * true restores the normal clickable upload button with its colours. false shows the full-disk
     * label in grey colours and makes the button unclickable, so onClick never fires.
     */
    private fun setUploadButtonState(isLarge: Boolean) {
        if (isLarge) {
            tvUploadFile.isClickable = true
            tvUploadFile.text = getString(R.string.mine_dorpbox_upload)
            tvUploadFile.setTextColor(-1)
            tvUploadFile.setBackgroundColor(-7958593)
        } else {
            tvUploadFile.isClickable = false
            tvUploadFile.text = "网盘已满"
            tvUploadFile.setTextColor(-6579291)
            tvUploadFile.setBackgroundColor(-1710619)
        }
    }

    /**
     * Registers an uploaded file with a school or public disk. A pid of "1" is sent as empty, an
     * empty curPath becomes the root label, and a non-empty pid is appended to the path: curPath
     * docs and pid 9 give Path docs/9. An image batch sends the parsed ImageModel array as List; a
     * single file sends name, URL, type, size and IsDir 0.
     */
    private fun uploadToSchool(url: String, isImage: Boolean) {
        val map = mutableMapOf<String, Any>()

        loadingDialog.setCanceledOnTouchOutside(true)
        loadingDialog.showLoading()
        var pid = netDirLayout.curPid
        if (CommonUtils.isEqual(pid, "1")) {
            pid = ""
        }
        var path = netDirLayout.curPath
        if (path.isEmpty()) {
            path = "根目录/"
        }
        if (pid.isNotEmpty()) {
            path = "$path/$pid"
        }
        val user = UserSession.getInstance()
        map["SchoolId"] = dropBoxId
        map["Pid"] = pid
        map["Path"] = path
        map["UserId"] = user.currentUserId()

        if (isImage) {
            // Parses the same Gson JSON that uploadFilesToCos produced, so the two ImageModel
            // formats must stay the same.
            val models = Gson().fromJson(url, Array<ImageModel>::class.java)
            map["List"] = models
        } else {
            map["Name"] = fileName
            map["Url"] = url
            map["FileType"] = fileType
            map["FileSize"] = fileSize
            map["IsDir"] = 0
        }

        ApiClient.uploadSchoolCloud(
            map,
            { model ->
                loadingDialog.hideLoading()
                if (model.code == 0) {
                    netDirLayout.refreshAfterUpload("上传")
                } else {
                    ToastUtils.show(model.message)
                }
            },
            { _, message ->
                loadingDialog.hideLoading()
                ToastUtils.show(message)
            }
        )
    }

    /**
     * Runs on the worker thread that saveVideoFile starts. It fills an UpIMModel with the
     * duration, the width and height after rotation, and a cover image saved under a name built
     * from the file's MD5, then uploads the video itself. Any exception hides the progress on the
     * UI thread and shows a failure toast, and the retriever and bitmap are freed in finally.
     */
    private fun processVideo(
        coverFileDuration: Long,
        activity: MyDropBoxActivity,
        filePath: String
    ) {
        val retr = MediaMetadataRetriever()
        var bitmap: Bitmap? = null
        val upModel = UpIMModel()
        upModel.durtion = coverFileDuration
        upModel.groupId = "imGroupId"
        upModel.groupType = activity.groupType
        upModel.upLoadPath = filePath
        try {
            val time1 = System.currentTimeMillis()
            retr.setDataSource(filePath)
            var degree = "0"
            // The rotation key exists only from API 17, so older devices keep "0" and treat the
            // video as upright.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                degree = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                    ?: "0"
            }
            val width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            val height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            val duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            if (coverFileDuration == 0L) {
                LogUtils2.info("获取视频时间" + duration)
                // Only when the caller passed 0, the metadata duration in milliseconds is
                // converted to seconds by integer division: "65432" becomes 65.
                upModel.durtion = CommonUtils.parseInt(duration).toLong() / 1000
            }

            // A 90 or 270 rotation swaps the reported size, so a 1920×1080 clip rotated 90 becomes
            // width 1080, height 1920. A rotation that cannot be parsed falls back through
            // CommonUtils.parseInt.
            if (CommonUtils.parseInt(degree) % 180 == 0) {
                upModel.width = CommonUtils.parseInt(width).toDouble()
                upModel.height = CommonUtils.parseInt(height).toDouble()
            } else { //需要翻转
                upModel.height = CommonUtils.parseInt(width).toDouble()
                upModel.width = CommonUtils.parseInt(height).toDouble()
            }
            /* 生成视频封面 */
            val file = File(filePath)
            // The hash is taken over the whole file read into memory at once.
            val md5 = Md5Utils.md5(file.readBytes())
            val sci =
                FileUtil.createDirectories(BaseConfig.commonPicFolder, true) + File.separator + "$md5.mp4"
            // frameAtTime with no arguments takes a frame near the start. When it returns null, no
            // cover is written, but upModel.cover still holds the path.
            bitmap = retr.frameAtTime
            if (bitmap != null) {
                FileUtil.saveBitmap(bitmap, sci)
            }
            val fileMd5 = BitmapLoader.getFileName(sci)

            val time2 = System.currentTimeMillis()
            upModel.cover = sci
            LogUtils2.info(
                "视频方向" + degree + "width" + width + "h" + height + "stuSubmitTime" + (time2 - time1) + "md5=" + md5 +
                        "名称" + fileMd5 +
                        "详情" + upModel
            )
            // Called from the worker thread. uploadSingleFile itself posts every dialog change
            // back to the UI thread.
            activity.uploadSingleFile(filePath)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            activity.runOnUiThread {
                activity.commonDialog.hideProgress()
                ToastUtils.show("上传失败")
            }
        } finally {
            try {
                retr.release()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // The bitmap is recycled only after saveBitmap has finished with it.
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
            activity.rootV.post {
            }
        }
    }

    /**
     * Shows the progress dialog on the calling thread, then moves metadata reading and hashing to
     * a new thread, since both block for as long as the file takes to read.
     */
    private fun saveVideoFile(filePath: String, coverFileDuration: Long) {
        commonDialog.showProgress()
        //生成视频封面图片
        val activity = this
        Thread {
            processVideo(coverFileDuration, activity, filePath)
        }.start()
    }

    /**
     * im-mode confirmation. The send option posts the model on EventBus, returns it as the
     * backData extra with RESULT_OK and closes the page; the other option only closes the dialog.
     */
    private fun showSendFileDialog(dataEntity: MsgNetZoneModel) {
        val tip = "确定发送文件 " + (dataEntity.name ?: "") + "？"
        val dialog = OptionDialog3(this)
        dialog.setCancelOnTouchOutside(true)
        dialog.setTitle(tip)
        dialog.setOptions(listOf("取消", "发送"), listOf(1, 0))
        dialog.setOptionClickListener { _, clickText, _ ->
            if (clickText == "发送") {
                EventBus.getDefault().post(dataEntity)
                // the chat that opened this page reads the file from the result (ToolConfig.netDiskTag)
                setResult(RESULT_OK, android.content.Intent().putExtra("backData", dataEntity))
                finish()
            }
        }
        dialog.showDialog()
    }

    /**
     * Second step of every upload. On the personal disk (type 0), single files and image batches
     * are registered through separate MineApi calls; every other disk type goes to uploadToSchool.
     * url is a single address, or for isImage a Gson JSON array of ImageModel.
     */
    private fun uploadFileOrImages(url: String, isImage: Boolean) {
        if (netDirLayout.mNetDiskType == 0) {
            if (isImage) {
                saveImageToCloud(url)
            } else {
                saveToCloud(url)
            }
        } else {
            uploadToSchool(url, isImage)
        }
    }

    /**
     * Registers one uploaded file in the current folder (curPid), using the name, type and size
     * kept from the picker. Success reloads the list through refreshAfterUpload.
     */
    private fun saveToCloud(url: String) {
        loadingDialog.setCanceledOnTouchOutside(true)
        loadingDialog.showLoading()
        val user = UserSession.getInstance()
        val map = mutableMapOf<String, Any>().apply {
            put("Name", fileName)
            put("Url", url)
            put("FileType", fileType)
            put("UserId", user.currentUserId())
            put("FileSize", fileSize)
            put("Pid", netDirLayout.curPid)
            put("IsDir", 0)
        }
        MineApi.uploadCloudFile(
            map,
            { model ->
                loadingDialog.hideLoading()
                if (model.code == 0) {
                    netDirLayout.refreshAfterUpload("上传")
                } else {
                    ToastUtils.show(model.message)
                }
            },
            { _, message ->
                loadingDialog.hideLoading()
                ToastUtils.show(message)
            }
        )
    }

    /**
     * Name and Url are empty here because the per-image data travels in ImageJson. fileSize is the
     * batch total from onImagesPicked, and imageModels is cleared only on success.
     */
    private fun saveImageToCloud(url: String) {
        loadingDialog.setCanceledOnTouchOutside(true)
        loadingDialog.showLoading()
        val user = UserSession.getInstance()
        val map = mutableMapOf<String, Any>().apply {
            put("Name", "")
            put("Url", "")
            put("FileType", fileType)
            put("UserId", user.currentUserId())
            put("FileSize", fileSize)

            put("ImageJson", url)
            put("Pid", netDirLayout.curPid)
            put("IsDir", 0)
        }
        MineApi.uploadCloudImages(
            map,
            { model ->
                loadingDialog.hideLoading()
                if (model.code == 0) {
                    imageModels.clear()
                    netDirLayout.refreshAfterUpload("多图上传")
                } else {
                    ToastUtils.show(model.message)
                }
            },
            { _, message ->
                loadingDialog.hideLoading()
                ToastUtils.show(message)
            }
        )
    }

    /* 1 图片 2 视频 3 音频 4 FTP 5 曲谱 6 PDF */
    private fun handleUpload(type: Int) {
        // Types 1 and 2 open the album. Types 3 and 6 need file access before the file chooser.
        // Types 4 and 5 post the current folder chain on EventBus, save the upload pid and open a
        // separate upload page, passing the school id, pid and path computed as in uploadToSchool.
        when (type) {
            1 -> {
                pickImages()
            }

            2 -> {
                pickVideos()
            }

            3 -> {
                // A grant with all set to false counts as a refusal, so a partial grant shows the
                // same toast as a denial.
                if (!PermissionHelper.hasFileAccessPermission(this)) {
                    PermissionHelper.requestFileAccessPermission(this, object : OnPermissionCallback {
                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                            ToastUtils.showLong(activityContext.getString(R.string.permission_no_need_permission))
                        }

                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            if (all) {
                                pickFileFromManager(musicType)
                            } else {
                                ToastUtils.showLong(activityContext.getString(R.string.permission_no_need_permission))
                            }
                        }
                    })
                } else {
                    pickFileFromManager(musicType)
                }
            }

            4 -> {
                val models = netDirLayout.curDirList
                EventBus.getDefault().post(
                        EBCurDropBoxCatalog(
                            "EB_CurDropBoxCatalogue",
                            models
                        )
                    )
                val user = UserSession.getInstance()

                // The raw curPid is saved, including "1", while the page receives the adjusted
                // pid.
                user.saveUploadPid(netDirLayout.curPid)

                var pid = netDirLayout.curPid
                if (CommonUtils.isEqual(pid, "1")) {
                    pid = ""
                }
                // Same rule as uploadToSchool: an empty curPath becomes the root label, and a
                // non-empty pid is appended to it.
                var path = netDirLayout.curPath
                if (path.isEmpty()) {
                    path = "根目录/"
                }
                if (pid.isNotEmpty()) {
                    path = "$path/$pid"
                }
                ARouter.getInstance().build("/jduo/DIYFTPAct")
                    .withString("UploadSchoolId", dropBoxId)
                    .withString("UploadPid", pid)
                    .withString("UploadPath", path)
                    .navigation()
            }

            5 -> {
                val models = netDirLayout.curDirList
                EventBus.getDefault().post(
                        EBCurDropBoxCatalog(
                            "EB_CurDropBoxCatalogue",
                            models
                        )
                    )
                val user = UserSession.getInstance()

                // As in type 4, the raw curPid is saved before it is adjusted.
                user.saveUploadPid(netDirLayout.curPid)

                var pid = netDirLayout.curPid
                if (CommonUtils.isEqual(pid, "1")) {
                    pid = ""
                }
                var path = netDirLayout.curPath
                if (path.isEmpty()) {
                    path = "根目录/"
                }
                if (pid.isNotEmpty()) {
                    path = "$path/$pid"
                }
                ARouter.getInstance().build("/jduo/DIYMusicPicAct")
                    .withString("UploadSchoolId", dropBoxId)
                    .withString("UploadPid", pid)
                    .withString("UploadPath", path)
                    .navigation()
            }

            6 -> {
                // Same permission flow as type 3, ending in the PDF chooser.
                if (!PermissionHelper.hasFileAccessPermission(this)) {
                    PermissionHelper.requestFileAccessPermission(this, object : OnPermissionCallback {
                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                            ToastUtils.showLong(activityContext.getString(R.string.permission_no_need_permission))
                        }

                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            if (all) {
                                pickPdfFiles(pdfType)
                            } else {
                                ToastUtils.showLong(activityContext.getString(R.string.permission_no_need_permission))
                            }
                        }
                    })
                } else {
                    pickPdfFiles(pdfType)
                }
            }
        }
    }

    /**
     * Returns the MD5 digest of the current time in milliseconds, followed by suffix. Calls within
     * the same millisecond return the same name.
     */
    private fun generateUniqueName(suffix: String): String {
        val nameStr = System.currentTimeMillis().toString()
        val digest = Md5Utils.getMessageDigest(nameStr.toByteArray())
        return digest + suffix
    }

    /**
     * Leaves select mode, collects the ids of every selected item and opens the picker with dir
     * type 1. A successful move reloads the list.
     */
    private fun showBatchMoveDialog() {
        refreshTitleVisibility()
        val dataBeans = ArrayList<UserJoinSchoolListModel.DataBean>()
        val fileIds = mutableListOf<String>()
        val slcStoreYunCellModelList = netDirLayout.slcList
        if (slcStoreYunCellModelList.isNotEmpty()) {
            slcStoreYunCellModelList.forEach { item ->
                fileIds.add(item._id)
            }
        }

        val moveView = NetDiskPickerView(this)
        moveView.setSchools(dataBeans)
        moveView.setDirType(1)
        moveView.setIdList(fileIds)
        moveView.setShareListener(object : NetDiskPickerView.ShareSuccessListener {
            override fun onShareSuccess() {
                netDirLayout.refreshData()
            }
        })
        moveView.show()
    }

    /**
     * Moves a single item. It opens the picker with schoolList, dir type 2 and just this id, and
     * reloads on success.
     */
    private fun showMoveDialog(item: NetDirListItemModel.DataListBean) {
        refreshTitleVisibility()
        val fileIds = mutableListOf<String>()
        fileIds.add(item._id)
        val moveView = NetDiskPickerView(this)
        moveView.setSchools(schoolList)
        moveView.setDirType(2)
        moveView.setIdList(fileIds)
        moveView.setShareListener(object : NetDiskPickerView.ShareSuccessListener {
            override fun onShareSuccess() {
                netDirLayout.refreshData()
            }
        })
        moveView.show()
    }

    /**
     * Replaces schoolList and checks dropBoxId against it: a school id missing from the new list
     * falls back to 0. With no schools, the id becomes 1 if UserSession holds 1, and 0 otherwise;
     * neither fallback is saved back. publicDiskPermission becomes 1 when there are schools and 2
     * when there are none. For example, saved id 57 with schools 12 and 30 gives dropBoxId 0, and
     * the personal disk loads.
     */
    private fun onLoadSchoolListLoaded(list: List<UserJoinSchoolListModel.DataBean>?) {

        loadingDialog.hideLoading()
        // Cleared on every call, so an empty or failed load leaves no stale schools in the
        // selector.
        if (schoolList.isNotEmpty()) {
            schoolList.clear()
        }
        if (!list.isNullOrEmpty()) {
            schoolList.addAll(list)

            // Only school ids are checked against the list; 0 and 1 are always kept.
            if (!TextUtils.isEmpty(dropBoxId) && !CommonUtils.isEqual(
                    "0",
                    dropBoxId
                ) && !CommonUtils.isEqual("1", dropBoxId)
            ) {
                val size = schoolList.size
                var found = false
                if (size > 0) {

                    for (i in 0..size - 1) {
                        if (CommonUtils.isEqual(schoolList[i].SchoolId, dropBoxId)) {
                            found = true
                            break
                        }
                    }
                }
                if (!found) {
                    dropBoxId = "0"
                }
            }
        } else {
            if (UserSession.getInstance().currentDropBoxId() == "1") {
                dropBoxId = "1"
            } else dropBoxId = "0"
        }
        if (schoolList.isNotEmpty()) {
            netDirLayout.publicDiskPermission = 1
        } else {
            netDirLayout.publicDiskPermission = 2
        }

        LogUtils2.debug("publicDisk", "dealCheckResult  mDropBoxId:$dropBoxId")

        // Called on every path, so a failed load still leaves the page on a valid disk with its
        // list refreshed.
        dealTopControl()
        netDirLayout.refreshData()

    }

    /**
     * Fetches the user's schools with IsFilter 1 and keeps only those whose RoleId gives a
     * roleLevel above 2. An error code, an empty result or a failed request all pass null. A list
     * that the filter empties passes an empty list, which onLoadSchoolListLoaded handles the same
     * way as null.
     */
    private fun loadSchoolList() {
        loadingDialog.showLoading()
        val user = UserSession.getInstance()
        val map = hashMapOf<String, Any>(
            "userId" to user.currentUserId(),
            "IsFilter" to 1,
        )
        ApiClient.getUserInSchoolList(
            map,
            { model ->
                loadingDialog.hideLoading()
                if (model.code == 0) {
                    val data = model.data
                    if (!data.isNullOrEmpty()) {
                        val datas = data.filter { obj: UserJoinSchoolListModel.DataBean ->
                            user.roleLevel(obj.RoleId) > 2
                        }
                        onLoadSchoolListLoaded(datas.toList())
                    } else {
                        onLoadSchoolListLoaded(null)
                    }
                } else {
                    onLoadSchoolListLoaded(null)
                }

            },
            { _, _ ->
                onLoadSchoolListLoaded(null)
            }

        )
    }

    /**
     * Type codes compared with each item's FileType in onItemClicked and written into fileType by
     * the pickers. The setters are private, so only this class can change them.
     */
    companion object {
        /* 网盘文件类型 */
        var videoType: Int = 1
            private set
        var imageType: Int = 2
            private set
        var musicType: Int = 3
            private set
        var ftpType: Int = 4
            private set
        var musicPicType: Int = 5
            private set
        var pdfType: Int = 6
            private set
    }

}

/*
 * Lets the user build a music board book from up to nine pictures and five MP3 files, package it
 * as a zip, upload it with CosManager and register the uploaded URL on a personal or school cloud
 * disk. Each slot writes into the picBeans or audioBeans array at its own index, and every change
 * calls updateSaveButton, which rebuilds the bookSave snapshot and enables saving only when both
 * arrays hold at least one file. That snapshot is what preview opens and what survives in instance
 * state. Saving runs in a fixed order: showBookNameDialog, then packageBook on a worker thread,
 * then uploadZipToCos, then saveFile. The upload path comes from the user id plus the directory
 * list delivered by a sticky EventBus event. initData depends on rootLayout from createContentView
 * and on hasSavedState and bookSave from restoreState.
 */
package mcom.jduo.activitys

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.upload.CosManager
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.FileManager.FileChooser
import com.valtarex.views.net_dir.NetDirTitleModel
import com.valtarex.views.viewd.RefuseReasonDialog
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.quanebex.baselibray.baseui.AppConfig
import com.brivotra.api.MineApi
import com.zalrabex.bl.permission.PermissionHelper
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.FileUtils
import com.zalrabex.billing.utils.ToastUtils
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.api.widget.Widget
import app.display.FileUtil
import mcom.jduo.R
import mcom.jduo.models.DIYMusicBookBean
import mcom.jduo.models.DIYMusicBookSave
import mcom.jduo.models.EBCurDropBoxCatalog
import mcom.jduo.view.DIYFTPUploadLayout
import mcom.jduo.view.DIYFTPUploadPicLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale

/**
 * ARouter registers this screen under this path, and initLoadingData reads the UploadSchoolId,
 * UploadPid and UploadPath extras.
 */
@Route(path = "/jduo/DIYMusicPicAct")
class DIYMusicPicActivity : BaseActivity(), View.OnClickListener {
    /**
     * Scrolling column that holds the section texts and every slot view; initData and pickPicture
     * find slots in it by tag, "pic0" to "pic8" and "audio0" to "audio4".
     */
    private lateinit var rootLayout: LinearLayout
    private lateinit var previewButton: AppCompatTextView
    private lateinit var saveButton: AppCompatTextView
    private lateinit var cosManager: CosManager
    /**
     * Snapshot rebuilt by updateSaveButton; it is passed to the preview screen, written by
     * onSaveInstanceState and read back by restoreState.
     */
    private var bookSave: DIYMusicBookSave? = null
    /**
     * True only when restoreState received a non-null bundle; initData then refills the slots
     * instead of deleting the working folder.
     */
    private var hasSavedState = false
    /**
     * Upload target taken from the intent; an empty value or "0" sends saveFile to the personal
     * disk instead of the school disk.
     */
    private var uploadSchoolId = ""
    private var uploadPid = ""
    private var uploadPath = ""
    /**
     * Picture size limit of 2 * 1024 * 1024 = 2,097,152 bytes; pickPicture rejects only files
     * strictly larger than this.
     */
    private val picSize = (1024 * 1024 * 2).toLong()

    /**
     * Audio size limit of 10 * 1024 * 1024 = 10,485,760 bytes; pickAudioFile rejects only files
     * strictly larger than this.
     */
    private val audioSize = (1024 * 1024 * 10).toLong()
    /**
     * Stops a second packageBook run from starting while one is already copying and zipping.
     */
    private var isPacking = false
    /**
     * One entry per picture slot, where the index is the slot number and null means the slot is
     * empty; size 9 matches addPicLayouts and the "< 8" next-slot checks.
     */
    private val picBeans = arrayOfNulls<DIYMusicBookBean>(9)
    /**
     * Blocks a second uploadZipToCos call until the current upload reports success or failure.
     */
    private var isUploading1 = false
    /**
     * One entry per audio slot, indexed like picBeans; size 5 matches addAudioLayouts.
     */
    private val audioBeans = arrayOfNulls<DIYMusicBookBean>(5)
    /**
     * Working folder set by resolveRootDir to the FileUtils root path plus "DIYMusicBook"; it
     * stays empty when that root path is empty.
     */
    private var rootDirPath = ""
    /**
     * Name typed in the book name dialog, sent as the Name parameter when saving.
     */
    private var bookName = ""
    /**
     * Directory names from the latest sticky event; uploadZipToCos turns each one into a segment
     * of the upload path.
     */
    private var currentDirs: MutableList<NetDirTitleModel> = ArrayList()
    /**
     * Stops saveFileToPersonal or saveUrlToSchoolDisk from sending a second request while one is
     * pending; both callbacks clear it.
     */
    private var isSavingFile = false

    /**
     * Builds the whole screen in code: a fixed title, a scroll area holding the picture and audio
     * sections, and a bottom bar with the preview and save buttons.
     */
    override fun createContentView(): View? {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()

        // Main vertical container
        val mainContainer = viewUtil.createVerticalLayout(this)

        // Title layout
        val titleLayout = CommonTitleLayout(this)
        titleLayout.titleTv.text = getString(R.string.diy_music_pic_title)
        val wrappedTitle = viewUtil.createTitledLayout(this, titleLayout)
        mainContainer.addView(wrappedTitle)

        // Scroll view
        val scrollView = NestedScrollView(activityContext)
        // Height 0 with weight 1 makes the scroll area fill the space left between the title and
        // the button bar.
        paramsUtil.setLinearWeightParams(scrollView, ParamsUtil.getLazyInstance().matchParent, 0, 1.0f)
        scrollView.setBackgroundColor(ThemeColors.getColorWhite())
        mainContainer.addView(scrollView)

        // Inner content layout
        rootLayout = LinearLayout(activityContext)
        rootLayout.orientation = LinearLayout.VERTICAL
        var params = paramsUtil.getTypeFrame()
        paramsUtil.applyDefaultLayoutParams(
            params, rootLayout, ParamsUtil.getLazyInstance().matchParent,
            ParamsUtil.getLazyInstance().wrapContent,
            ParamsUtil.getLazyInstance().undefinedValue,
            ParamsUtil.getLazyInstance().undefinedValue
        )
        scrollView.addView(rootLayout)

        // Secondary title
        val secondaryTitle = viewUtil.createTextView(this, -6579291, paramsUtil.scaleHeight(28f))
        params = paramsUtil.getTypeLinear()
        paramsUtil.applyLinearLayoutParams(
            params, secondaryTitle, ParamsUtil.getLazyInstance().matchParent,
            ParamsUtil.getLazyInstance().wrapContent,
            ParamsUtil.getLazyInstance().widthPx(30f),
            ParamsUtil.getLazyInstance().heightPx(40f),
            ParamsUtil.getLazyInstance().widthPx(30f),
            ParamsUtil.getLazyInstance().undefinedValue
        )
        secondaryTitle.text = getString(R.string.diy_music_fst_info)
        rootLayout.addView(secondaryTitle)

        // Pic section title
        val picTitle = viewUtil.createSingleLineText(this, -10592674, paramsUtil.scaleHeight(34f), null)
        params = paramsUtil.getTypeLinear()
        paramsUtil.applyLinearLayoutParams(
            params, picTitle, ParamsUtil.getLazyInstance().matchParent, ParamsUtil.getLazyInstance().wrapContent,
            ParamsUtil.getLazyInstance().widthPx(30f), ParamsUtil.getLazyInstance().heightPx(20f),
            ParamsUtil.getLazyInstance().widthPx(30f), ParamsUtil.getLazyInstance().undefinedValue
        )
        picTitle.text = getString(R.string.diy_music_slc_file_title)
        rootLayout.addView(picTitle)

        // Pic section info
        val picInfo = viewUtil.createTextView(this, -6579291, paramsUtil.scaleHeight(28f))
        params = paramsUtil.getTypeLinear()
        paramsUtil.applyLinearLayoutParams(
            params, picInfo, ParamsUtil.getLazyInstance().matchParent, ParamsUtil.getLazyInstance().wrapContent,
            ParamsUtil.getLazyInstance().widthPx(30f),
            ParamsUtil.getLazyInstance().heightPx(20f),
            ParamsUtil.getLazyInstance().widthPx(30f),
            ParamsUtil.getLazyInstance().heightPx(30f)
        )
        picInfo.text = getString(R.string.diy_music_slc_file_info)
        rootLayout.addView(picInfo)

        // Add pic layouts
        addPicLayouts(paramsUtil)

        // Audio section title
        val audioTitle = viewUtil.createSingleLineText(this, -10592674, paramsUtil.scaleHeight(34f), null)
        params = paramsUtil.getTypeLinear()
        paramsUtil.applyLinearLayoutParams(
            params, audioTitle, ParamsUtil.getLazyInstance().matchParent, ParamsUtil.getLazyInstance().wrapContent,
            ParamsUtil.getLazyInstance().widthPx(30f), ParamsUtil.getLazyInstance().heightPx(20f),
            ParamsUtil.getLazyInstance().widthPx(30f), ParamsUtil.getLazyInstance().undefinedValue
        )
        audioTitle.text = getString(R.string.diy_music_slc_audio_title)
        rootLayout.addView(audioTitle)

        // Audio section info
        val audioInfo = viewUtil.createTextView(this, -6579291, paramsUtil.scaleHeight(28f))
        params = paramsUtil.getTypeLinear()
        paramsUtil.applyLinearLayoutParams(
            params, audioInfo, ParamsUtil.getLazyInstance().matchParent, ParamsUtil.getLazyInstance().wrapContent,
            ParamsUtil.getLazyInstance().widthPx(30f), ParamsUtil.getLazyInstance().heightPx(20f),
            ParamsUtil.getLazyInstance().widthPx(30f), ParamsUtil.getLazyInstance().heightPx(30f)
        )
        val infoText = getString(R.string.diy_music_slc_audio_info)
        // Colors only the first "5" in the audio hint, covering the range from startIndex up to
        // startIndex + 1; for example, a "5" at index 10 colors characters 10 to 11.
        val startIndex = infoText.indexOf("5")
        val endIndex = startIndex + 1
        audioInfo.text = CommonUtils.applyColorSpan(infoText, -943802, startIndex, endIndex)
        rootLayout.addView(audioInfo)

        // Add audio layouts
        addAudioLayouts(paramsUtil)

        // Bottom button layout
        val buttonLayout = LinearLayout(this)
        buttonLayout.orientation = LinearLayout.HORIZONTAL
        buttonLayout.gravity = Gravity.CENTER_VERTICAL
        params = paramsUtil.getTypeLinear()
        paramsUtil.applyDefaultLayoutParams(
            params, buttonLayout, ParamsUtil.getLazyInstance().matchParent,
            ParamsUtil.getLazyInstance().heightPx(148f),
            ParamsUtil.getLazyInstance().undefinedValue,
            ParamsUtil.getLazyInstance().undefinedValue
        )
        buttonLayout.setBackgroundColor(-0x1)
        mainContainer.addView(buttonLayout)

        // Preview button
        previewButton = viewUtil.createSingleLineText(this, -7958593, paramsUtil.scaleHeight(34f), null)
        previewButton.gravity = Gravity.CENTER
        val previewParams = paramsUtil.getTypeLinear()
        paramsUtil.applyDefaultLayoutParams(
            previewParams, previewButton,
            ParamsUtil.getLazyInstance().widthPx(270f),
            ParamsUtil.getLazyInstance().heightPx(88f),
            ParamsUtil.getLazyInstance().widthPx(30f),
            ParamsUtil.getLazyInstance().undefinedValue
        )
        previewButton.background = CommonUtils.createPressedDrawableWithStroke(
            -1,
            -921103,
            paramsUtil.scaleWidth(8f),
            paramsUtil.widthPx(2f),
            -7958593,
            -7958614
        )
        previewButton.text = getString(R.string.diy_slc_preshow)
        buttonLayout.addView(previewButton)

        // Save button
        saveButton = viewUtil.createSingleLineText(this, -0x1, paramsUtil.scaleHeight(34f), null)
        saveButton.gravity = Gravity.CENTER
        val saveParams = paramsUtil.getTypeLinear()
        paramsUtil.applyLinearLayoutParams(
            saveParams, saveButton,
            ParamsUtil.getLazyInstance().widthPx(400f),
            ParamsUtil.getLazyInstance().heightPx(88f),
            ParamsUtil.getLazyInstance().widthPx(20f),
            ParamsUtil.getLazyInstance().undefinedValue,
            ParamsUtil.getLazyInstance().widthPx(30f),
            ParamsUtil.getLazyInstance().undefinedValue
        )
        saveButton.background = CommonUtils.createThreeStateDrawable(
            -7958593,
            -7958614,
            -1118482,
            paramsUtil.scaleWidth(8f)
        )
        saveButton.setTextColor(
            CommonUtils.createColorStateList(
                -1,
                -921103,
                -6579291
            )
        )
        saveButton.text = getString(R.string.diy_slc_savemusic)
        buttonLayout.addView(saveButton)

        return mainContainer
    }

    /**
     * Returns 0 because createContentView supplies the view instead of a layout resource.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * After a restore, refills both arrays and the slot views from bookSave; on a fresh start,
     * removes any working folder left from earlier packaging.
     */
    override fun initData() {
        if (hasSavedState) {
            if (bookSave != null) {
                var i: Int
                // picCount is the last valid index, so a saved list of 9 entries loops over
                // indexes 0 to 8, and an empty list skips the loop.
                val picCount = bookSave!!.picList.size - 1
                if (0 <= picCount) {
                    i = 0
                    do {
                        val bean = bookSave!!.picList[i]
                        picBeans[i] = bean
                        if (bean != null) {
                            val picLayout =
                                rootLayout!!.findViewWithTag<DIYFTPUploadPicLayout>(picTagPrefix + i)
                            picLayout.bindContent(bean.fileName, 0, true)
                            picLayout.setPic(bean.fileLocalPath)
                            picLayout.visibility = View.VISIBLE
                            // Filling slot i reveals slot i + 1 so the user can add another
                            // picture; slot 8 has no next slot.
                            if (i < 8) {
                                rootLayout.findViewWithTag<DIYFTPUploadPicLayout>(picTagPrefix + (i + 1)).visibility =
                                    View.VISIBLE
                            }
                        }
                        i++
                    } while (i <= picCount)
                }
                // Audio slots are restored the same way, but every audio slot is already visible,
                // so nothing is revealed.
                val audioCount = bookSave!!.audioList.size - 1
                if (0 <= audioCount) {
                    var j = 0
                    do {
                        val bean = bookSave!!.audioList[j]
                        audioBeans[j] = bean
                        if (bean != null) {
                            val audioLayout =
                                rootLayout!!.findViewWithTag<DIYFTPUploadLayout>(audioTagPrefix + j)
                            audioLayout.setStatus(true)
                            audioLayout.setDataToView(bean.fileName)
                        }
                        j++
                    } while (j <= audioCount)
                }
            }
        } else {
            // A fresh start clears the working folder so old packaging output does not pile up.
            resolveRootDir()
            if (rootDirPath!!.isNotEmpty()) {
                FileUtils.deleteDirectory(rootDirPath)
            }
        }
        // Recomputes the save button state from the arrays that were just restored or left empty.
        updateSaveButton()
    }

    override fun initViews() {
        bindClickListeners()
    }

    private fun bindClickListeners() {
        previewButton.setOnClickListener(this)
        saveButton.setOnClickListener(this)
    }

    /**
     * Reads the upload target extras with "" as fallback, creates the CosManager and registers for
     * events; onDestroy releases both.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        intent?.let {
            uploadSchoolId = it.getStringExtra("UploadSchoolId") ?: ""
            uploadPid = it.getStringExtra("UploadPid") ?: ""
            uploadPath = it.getStringExtra("UploadPath") ?: ""
        }
        cosManager = CosManager(activityContext)
        cosManager.init(activityContext, "YOUR_COS_BUCKET")
        // Because the subscriber is sticky, registering here delivers an EBCurDropBoxCatalog that
        // was posted before this screen opened.
        EventBus.getDefault().register(this)
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        try {
            if (savedInstanceState != null) {
                hasSavedState = true
                // If the "music" key is missing, the non-null cast throws, the catch logs the
                // error, bookSave stays null and initData restores nothing.
                bookSave = savedInstanceState.getSerializable("music") as DIYMusicBookSave
            } else {
                hasSavedState = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        if (v == previewButton) {
            // isFastClick(500) ignores a tap that follows the previous one within 500 ms, so a
            // double tap cannot open two previews or two dialogs.
            if (!CommonUtils.isFastClick(500)) {
                openPreview()
            }
        } else if (v == saveButton) {
            if (!CommonUtils.isFastClick(500)) {
                showBookNameDialog()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        cosManager.release()
    }

    /**
     * Runs on the main thread, as uploadZipToCos does when it reads currentDirs, so both use the
     * list on one thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(msgEvent: EBCurDropBoxCatalog) {
        if ("EB_CurDropBoxCatalogue" == msgEvent.event) {
            val list = msgEvent.dirList
            // Replaces the previous list instead of appending, so only the latest directory path
            // is used.
            if (currentDirs.isNotEmpty()) {
                currentDirs.clear()
            }
            currentDirs.addAll(list)
        }
    }

    /**
     * Asks for a book name; only the option whose text equals base_sure continues, and an empty
     * name shows a toast and returns without packaging.
     */
    private fun showBookNameDialog() {
        RefuseReasonDialog(activityContext)
            .applyWideLayout()
            .setTitle("音频板书文件名").setOptionClickListener(object :
            RefuseReasonDialog.OptionClickListener {
            override fun onOptionClick(
                view: View,
                optionText: String,
                refusedCause: String,
                dialog: RefuseReasonDialog
            ) {
                val btnName = activityContext.getString(com.melnodex.model_teach.R.string.base_sure)
                if (optionText == btnName) {
                    if (TextUtils.isEmpty(refusedCause)) {
                        ToastUtils.show("给音频板书取个名字吧")
                        return
                    }
                    bookName = refusedCause
                    packageBook()
                }
            }
        })
            .setHintText("给音频板书取个名字")
            .setInputText("")
            .setMaxLength(100)
            .show()
    }

    /**
     * Builds five audio slots labelled "音频 1" to "音频 5" and tagged "audio0" to "audio4", each
     * wired to one callback that handles delete, add and preview.
     */
    private fun addAudioLayouts(paramsUtil: ParamsUtil) {
        val maxAudioCount = 5
        var index: Int
        val maxAudioCountMinusOne = maxAudioCount - 1
        if (0 <= maxAudioCountMinusOne) {
            index = 0
            do {
                // position is a fresh val on each pass, so each callback keeps its own slot index
                // rather than the final loop value.
                val position = index
                val audioText = "音频 ${position + 1}"
                val audioLayout = DIYFTPUploadLayout(this)
                audioLayout.tag = audioTagPrefix + position

                val linearLayoutParams = paramsUtil.getTypeLinear()
                paramsUtil.applyLinearLayoutParams(
                    linearLayoutParams, audioLayout,
                    paramsUtil.matchParent,
                    paramsUtil.heightPx(160f),
                    paramsUtil.widthPx(30f),
                    paramsUtil.undefinedValue,
                    paramsUtil.widthPx(30f),
                    paramsUtil.heightPx(20f)
                )

                audioLayout.setPreviewData(
                    R.drawable.dd_diy_audio_icon,
                    R.drawable.dd_diy_audio_play,
                    audioText
                )
                rootLayout!!.addView(audioLayout)

                // 音频点击回调
                audioLayout.setCallBack(object :
                    app.player.callback.EventHandler {
                    override fun onEvent(tag: String?, action: Int, data: Any?): Boolean {
                        val statusCodes = DIYFTPUploadLayout.Companion
                        // Delete empties only this slot and rechecks the save button; add picks a
                        // file after the permission check; preview plays the stored local file.
                        if (action == statusCodes.actionDelete) {
                            audioBeans[position] = null
                            audioLayout.setStatus(false)
                            updateSaveButton()
                        } else if (action == statusCodes.actionAdd) {
                            val helper = PermissionHelper.instance
                            // The file chooser opens only when permission is already granted or
                            // every requested permission is granted; otherwise a long toast
                            // explains that permission is missing.
                            val granted = PermissionHelper.isGranted(this@DIYMusicPicActivity)
                            if (!granted) {
                                PermissionHelper.requestPermission(
                                    this@DIYMusicPicActivity,
                                    object : OnPermissionCallback {
                                        override fun onDenied(
                                            permissions: MutableList<String>,
                                            never: Boolean
                                        ) {
                                            val str =
                                                activityContext.getString(R.string.permission_no_need_permission)
                                            ToastUtils.showLong(str)
                                        }

                                        override fun onGranted(
                                            permissions: MutableList<String>,
                                            allGranted: Boolean
                                        ) {
                                            if (allGranted) {
                                                pickAudioFile(audioLayout, position)
                                            } else {
                                                val str =
                                                    activityContext.getString(R.string.permission_no_need_permission)
                                                ToastUtils.showLong(str)
                                            }
                                        }
                                    })
                            } else {
                                pickAudioFile(audioLayout, position)
                            }
                        } else if (action == statusCodes.actionPreview) {
                            val bean = audioBeans[position]
                            if (bean != null) {
                                openAudioPlayer(bean.fileLocalPath, bean.fileName)
                            }
                        }
                        // Returning false is the same for every action.
                        return false
                    }

                })
                index++
            } while (index <= maxAudioCountMinusOne)
        }
    }

    /**
     * Opens a single-file chooser, rejects files over audioSize or without ".mp3", then updates
     * the slot's existing bean or creates a new one.
     */
    private fun pickAudioFile(audioLayout: DIYFTPUploadLayout, itemPos: Int) {
        FileChooser.builder()
            .setDefaults()
            .setMultiple(false)
            .setMode(FileChooser.MODE_FILE)
            .setShowHidden(false)
            .onResult { it ->
                if (it.size > 0) {
                    val path = it[0].path
                    val size = it[0].size
                    val fileName = it[0].name
                    Log.e("filePath", "filePath:" + path + " size " + size)
                    // The comparison is strictly greater than, so a file of exactly 10,485,760
                    // bytes is accepted.
                    if (size > audioSize) {
                        ToastUtils.show("您上传的文件过大，音频大小不能超过10M");
                    } else {
                        // The path is lowercased first, so an upper-case extension such as ".MP3"
                        // is compared as ".mp3".
                        val pathLower = path.lowercase(Locale.getDefault())
                        if (CommonUtils.containsSafe(".mp3", pathLower)) {
                            var bookBean = audioBeans[itemPos]
                            if (bookBean != null) {
                                bookBean.fileLocalPath = path
                                bookBean.fileName = fileName
                            } else {
                                // A new bean records type "audio", its slot index and file type
                                // "mp3"; packageBook later copies from fileLocalPath.
                                bookBean = DIYMusicBookBean()
                                bookBean.listType = "audio"
                                bookBean.listPosition = itemPos
                                bookBean.fileType = "mp3"
                                bookBean.fileName = fileName
                                bookBean.fileLocalPath = path
                                audioBeans[itemPos] = bookBean
                            }
                            audioLayout.setStatus(true)
                            audioLayout.setDataToView(fileName)
                            updateSaveButton()
                        } else {
                            ToastUtils.show("不支持的文件格式");
                        }
                    }
                }
            }.start(activityContext)
    }

    /**
     * Builds nine picture slots tagged "pic0" to "pic8"; only the first starts visible, and each
     * picked picture reveals the next one.
     */
    private fun addPicLayouts(paramsUtil: ParamsUtil) {
        val maxCount = 9
        var index: Int
        val maxCountMinusOne = maxCount - 1
        if (0 <= maxCountMinusOne) {
            index = 0
            do {
                val itemIndex = index
                val isHidden = index != 0
                val picView = DIYFTPUploadPicLayout(this)
                picView.tag = picTagPrefix + itemIndex

                val linearParams = paramsUtil.getTypeLinear()
                paramsUtil.applyDefaultLayoutParams(
                    linearParams, picView, paramsUtil.matchParent, paramsUtil.wrapContent,
                    paramsUtil.undefinedValue, paramsUtil.undefinedValue
                )

                rootLayout!!.addView(picView)
                // Empty text with these arguments shows the empty slot state; the delete branch
                // uses the same call to reset a slot.
                picView.bindContent("", 0, true)

                if (isHidden) {
                    picView.visibility = View.GONE
                }

                picView.setCallBack { tag, _, _ ->
                    val addTag = DIYFTPUploadPicLayout.addTag
                    val delTag = DIYFTPUploadPicLayout.delTag

                    if (tag == addTag) {
                        pickPicture(picView, itemIndex)
                    } else if (tag == delTag) {
                        // Deleting clears only this index, and later slots keep their beans and
                        // stay visible, so the array can have gaps; every later loop skips null
                        // entries.
                        picBeans[itemIndex] = null
                        picView.bindContent("", 0, true)
                        updateSaveButton()
                    }

                    false
                }

                index++
            } while (index <= maxCountMinusOne)
        }
    }

    /**
     * Opens a single-choice image picker with four columns and no camera; the first result item is
     * the chosen image.
     */
    private fun pickPicture(picLayout: DIYFTPUploadPicLayout, itemPos: Int) {
        Album.image(this).singleChoice().camera(false)
            .columnCount(4).widget(
                Widget.newLightBuilder(this).title("选择照片").mediaItemCheckSelector(-1, -943802).bucketItemCheckSelector(
                    -1, -943802
                ).build()
            ).onResult { result ->
                // 已选的文件
                val imagePath = result[0].path
                val size = result[0].size
                // The file name is the last segment of the selected path.
                val fileName = File(result[0].path).name
                Log.e("filePath", "filePath:" + imagePath + " size " + size)

                // Images larger than 2,097,152 bytes are rejected; anything at or below that size
                // goes on to the extension check.
                if (size > picSize) {
                    ToastUtils.show("您上传的文件过大，图片大小不能超过2M");
                } else {
                    val imagePathLower = imagePath.lowercase(Locale.getDefault())
                    // Accepts only paths containing ".png", ".jpg" or ".jpeg", compared on the
                    // lowercased path.
                    if (CommonUtils.containsSafe(".png", imagePathLower) || CommonUtils.containsSafe(
                            ".jpg",
                            imagePathLower
                        )
                        || CommonUtils.containsSafe(".jpeg", imagePathLower)
                    ) {
                        var bookBean = picBeans[itemPos]
                        if (bookBean != null) {
                            bookBean.fileLocalPath = imagePath
                            bookBean.fileName = fileName
                        } else {
                            bookBean = DIYMusicBookBean()
                            bookBean.listType = "pic"
                            bookBean.listPosition = itemPos
                            bookBean.fileType = "image"
                            bookBean.fileName = fileName
                            bookBean.fileLocalPath = imagePath

                            picBeans[itemPos] = bookBean
                        }

                        picLayout.bindContent(fileName, 0, true)
                        picLayout.setPic(imagePath)
                        updateSaveButton()

                        // 展开下一项
                        if (itemPos < 8) {
                            val next = picTagPrefix + (itemPos + 1)
                            val nextView = rootLayout.findViewWithTag<DIYFTPUploadPicLayout>(next)
                            if (nextView.visibility == View.GONE) {
                                nextView.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        ToastUtils.show("不支持的文件格式");
                    }
                }

            }.start()
    }

    /**
     * Rebuilds bookSave from both arrays; Kotlin's asList wraps the arrays, so later slot changes
     * show through the lists until the next rebuild. Example: one picture in slot 3 and one audio
     * file in slot 0 enable saving, while pictures alone leave it disabled.
     */
    private fun updateSaveButton() {
        bookSave = DIYMusicBookSave()
        bookSave!!.picList = picBeans.asList()
        bookSave!!.audioList = audioBeans.asList()
        var hasPic = false
        var i = 0
        val itemSize1 = picBeans.size
        val itemSize2 = audioBeans.size
        while (i < itemSize1) {
            if (picBeans[i] != null) {
                hasPic = true
                break
            }
            i++
        }
        var hasAudio = false
        var j = 0
        while (j < itemSize2) {
            if (audioBeans[j] != null) {
                hasAudio = true
                break
            }
            j++
        }
        // openPreview also uses this enabled state as its check that the book is complete.
        saveButton.isEnabled = hasPic && hasAudio
    }

    /**
     * Picks the destination: an empty uploadSchoolId or one equal to "0" saves to the personal
     * disk, and any other id, for example "17", saves to the school disk.
     */
    private fun saveFile(fileUrl: String, fileSize: Long) {
        if (uploadSchoolId!!.isEmpty() || CommonUtils.isEqualOrBothEmpty(
                uploadSchoolId,
                "0"
            )
        ) {
            saveFileToPersonal(fileUrl, fileSize)
        } else {
            saveUrlToSchoolDisk(fileUrl, fileSize)
        }
    }

    /**
     * Registers the uploaded zip URL as a personal cloud file of FileType 5. On success it deletes
     * the working folder, shows a toast and finishes the screen; otherwise it shows the server or
     * network message.
     */
    private fun saveFileToPersonal(fileUrl: String, fileSize: Long) {
        if (isSavingFile) {
            return
        }
        isSavingFile = true
        val instance = UserSession.getInstance()
        val params: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        params.put("Name", bookName)
        params.put("Url", fileUrl)
        params.put("FileType", 5)
        params.put("UserId", instance.getUserId())
        params.put("FileSize", fileSize)

        // Pid and IsDir are sent only when the session has a non-empty Pid.
        val pid: String = UserSession.getInstance().getPid()
        if (pid!!.isNotEmpty()) {
            params.put("Pid", pid)
            params.put("IsDir", 0)
        }
        MineApi.uploadCloudFile(params, { model: BaseNetModel<*>? ->
            isSavingFile = false
            if (model!!.code == 0) {
                if (rootDirPath!!.isNotEmpty()) {
                    FileUtils.deleteDirectory(rootDirPath)
                }
                // An empty message only cancels the progress dialog and shows no toast.
                showMessageOnUi("")
                AppConfig.debug = true;
                ToastUtils.show("音频板书已保存到网盘");
                finish()
            } else {
                showMessageOnUi("" + model.message)
            }
        }, { code: Int, err: String? ->
            isSavingFile = false
            showMessageOnUi("" + err)
        })
    }

    /**
     * Registers the zip URL on the school disk, using the school id, Pid and Path passed in
     * through the intent, and handles success and failure the same way as the personal save.
     */
    private fun saveUrlToSchoolDisk(fileUrl: String, fileSize: Long) {
        if (isSavingFile) {
            return
        }
        isSavingFile = true
        val instance = UserSession.getInstance()
        val params: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        params.put("SchoolId", uploadSchoolId)
        params.put("Pid", uploadPid)
        params.put("Path", uploadPath)
        params.put("UserId", instance.getUserId())
        params.put("Name", bookName)
        params.put("Url", fileUrl)
        params.put("FileType", 5)
        params.put("FileSize", fileSize)
        params.put("IsDir", 0)


        ApiClient.uploadSchoolCloud(params, { model: BaseNetModel<*>? ->
            isSavingFile = false
            if (model!!.code == 0) {
                if (rootDirPath!!.isNotEmpty()) {
                    FileUtils.deleteDirectory(rootDirPath)
                }
                showMessageOnUi("")
                AppConfig.debug = true;
                ToastUtils.show("音频板书已保存到网盘");
                finish()
            } else {
                showMessageOnUi("" + model.message)
            }
        }, { code: Int, err: String? ->
            isSavingFile = false
            showMessageOnUi("" + err)
        })
    }

    /**
     * Copies every chosen file into a new timestamped folder inside rootDirPath, writes sort.json
     * listing the audio names, zips that folder and uploads the zip only when every check passes.
     * The file work runs on a plain Thread, and all UI updates go through runOnUiThread or
     * showMessageOnUi.
     */
    private fun packageBook() {
        if (isPacking) {
            return
        }
        isPacking = true
        resolveRootDir()
        if (rootDirPath!!.isEmpty()) {
            ToastUtils.show("getRootDirectory fail")
            isPacking = false
            return
        }
        // The progress dialog shown here is cancelled by showMessageOnUi on the error paths and
        // after the final save reply.
        showProgress(false)
        Thread {
            try {
                val dirFile = File(rootDirPath)
                if (dirFile.exists() || dirFile.mkdirs()) {
                    // The millisecond timestamp gives each packaging run its own folder and zip
                    // name.
                    val dirName = ("DIYMB" + System.currentTimeMillis())
                    val dirPath = (rootDirPath + File.separator + dirName)
                    val contDirFile = File(dirPath)
                    if (contDirFile.exists() || contDirFile.mkdirs()) {
                        // Each flag starts at -1, so the upload check below passes only if at
                        // least one picture and one audio file were copied; every picture copy
                        // must return 0, and the last audio copy must return 0.
                        var picFlag = -1
                        var picFailed = false
                        var picIndex = 0
                        val picCount = picBeans.size
                        while (picIndex < picCount) {
                            val picBean = picBeans[picIndex]
                            if (picBean != null) {
                                val picPath = picBean.fileLocalPath
                                if (picPath!!.isNotEmpty()) {
                                    val sourcePicFile = File(picPath)
                                    // The extension keeps its dot and case, so "/a/b.JPG" in slot
                                    // 3 becomes "image_3.JPG"; slot numbers are kept, so gaps give
                                    // names such as image_0 and image_2.
                                    val suffixIndex = picPath.lastIndexOf(".")
                                    val picType = picPath.substring(suffixIndex, picPath.length)
                                    val targetPicPath = (dirPath
                                            + File.separator + "image_" + picIndex + picType)
                                    val targetPicFile = File(targetPicPath)
                                    picFlag = app.display.FileUtil.copyFile(sourcePicFile, targetPicFile)
                                    if (picFlag != 0) picFailed = true
                                }
                            }
                            picIndex++
                        }
                        var audioFlag = -1
                        var audioIndex = 0
                        val fileMusics = ArrayList<String?>()
                        val audioCount = audioBeans.size
                        while (audioIndex < audioCount) {
                            val audioBean = audioBeans[audioIndex]
                            if (audioBean != null) {
                                val audioPath = audioBean.fileLocalPath
                                if (audioPath!!.isNotEmpty()) {
                                    val sourAudioFile = File(audioPath)
                                    // Audio files keep their original names, taken after the last
                                    // separator, and fileMusics records them in slot order.
                                    val audioFileName = audioPath.substring(
                                        audioPath.lastIndexOf(File.separator) + 1,
                                        audioPath.length
                                    )
                                    val targetAudioPath = (dirPath
                                            + File.separator + audioFileName)
                                    val targetAudioFile = File(targetAudioPath)
                                    audioFlag = app.display.FileUtil.copyFile(sourAudioFile, targetAudioFile)
                                    fileMusics.add(audioFileName)
                                }
                            }
                            audioIndex++
                        }
                        // sort.json holds the audio names as a JSON array in slot order, for
                        // example ["a.mp3","b.mp3"].
                        val jsonString = Gson().toJson(fileMusics)
                        val model = FileUtil.writeTextFile(
                            jsonString, (dirPath
                                    + File.separator + "sort.json")
                        )
                        // txtFlag is 0 only when writeTextFile reports no error message.
                        val txtFlag =
                            (if (model.errorMsg.isNullOrEmpty()) 0 else -1)
                        // The zip is written next to the content folder rather than inside it, so
                        // zipping dirPath does not include the zip itself.
                        val zipPath = (rootDirPath
                                + File.separator + dirName + ".zip")
                        val resCom = FileUtil.zipFiles(dirPath, "", zipPath, "")
                        val zipFile = File(zipPath)
                        // The zip size is read here and passed through the upload to the save
                        // request as FileSize.
                        val zipFileSize = FileUtils.getFileSize(zipFile)
                        runOnUiThread {
                            // Uploads only when zipping succeeded, sort.json was written and the
                            // picture and audio copy results are all 0; otherwise it reports a
                            // compression error.
                            if (resCom && txtFlag == 0 && picFlag == 0 && !picFailed && audioFlag == 0) {
                                uploadZipToCos(dirName + ".zip", zipPath, zipFileSize)
                            } else {
                                showMessageOnUi("压缩文件时出现异常")
                            }
                        }
                    } else {
                        // These early returns skip the reset at the end of the thread, so
                        // isPacking is cleared here before returning.
                        showMessageOnUi("mk file dir fail")
                        isPacking = false
                        return@Thread
                    }
                } else {
                    showMessageOnUi("mk root dir fail")
                    isPacking = false
                    return@Thread
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                showMessageOnUi("保存文件时出现异常")
            }
            // This reset runs once the zip is handed to the UI thread, before the upload finishes;
            // uploadZipToCos relies on its own flag instead.
            isPacking = false
        }.start()
    }

    /**
     * Leaves rootDirPath unchanged when FileUtils.getRootPath returns an empty string, so
     * packageBook then stops with a toast.
     */
    private fun resolveRootDir() {
        val sdCardPath: String = FileUtils.getRootPath(this)
        if (sdCardPath.isNotEmpty()) {
            rootDirPath = (sdCardPath + File.separator
                    + "DIYMusicBook")
        }
    }

    /**
     * Opens MusicBookHWActivity in "LocalPreview" mode with the current bookSave snapshot, but
     * only when the save button is enabled, meaning at least one picture and one audio file are
     * chosen.
     */
    private fun openPreview() {
        if (saveButton.isEnabled) {
            ARouter.getInstance().build("/jduo/MusicBookHWActivity")
                .withString("fromPageTag", "LocalPreview")
                .withSerializable("DIYPreview", bookSave)
                .navigation()
        } else {
            ToastUtils.show("请至少选择一张图片和一个音频")
        }
    }

    /**
     * Safe to call from the worker thread; it always cancels progress and shows a toast only for
     * non-empty text.
     */
    private fun showMessageOnUi(tips: String) {
        runOnUiThread {
            cancelProgress()
            if (!TextUtils.isEmpty(tips)) ToastUtils.show(tips)
        }
    }

    /**
     * Uploads the zip under a directory path made of the user id followed by each currentDirs
     * name; for example, user 42 with dirs A and B gives "42/A/B/". On success the returned path,
     * or "" if null, goes to saveFile.
     */
    private fun uploadZipToCos(fileName: String?, filePath: String?, fileSize: Long) {
        if (isUploading1) {
            return
        }
        isUploading1 = true
        val builder = java.lang.StringBuilder()
        builder.append(UserSession.getInstance().getUserId())
        builder.append(File.separator)
        if (currentDirs.isNotEmpty()) {
            for (model in currentDirs) {
                builder.append(model!!.getName() ?: "")
                builder.append(File.separator)
            }
        }
        cosManager.uploadFile(filePath, builder.toString(), null, object :
            CosManager.CosCallback {
            override fun onSuccess(cosPath: String?) {
                runOnUiThread {
                    val fileUrl = cosPath ?: ""
                    isUploading1 = false
                    saveFile(fileUrl, fileSize)
                }
            }

            override fun onFailure(exception: String?, message: String?) {
                runOnUiThread {
                    isUploading1 = false
                    showMessageOnUi("" + exception)
                }
            }
        })
    }

    /**
     * Tag prefixes shared by the slot builders, initData and pickPicture; they are set when the
     * object is constructed, before createContentView uses them.
     */
    private val picTagPrefix = "pic"
    private val audioTagPrefix = "audio"
    /**
     * Opens the player screen with the local file path and display name of the chosen audio.
     */
    private fun openAudioPlayer(filePath: String?, fileName: String?) {
        ARouter.getInstance().build("/jduo/MusicPlayerActivity")
            .withString("pathUrl", filePath)
            .withString("name", fileName)
            .navigation()
    }

    /**
     * Stores the snapshot only when one exists; restoreState reads it back under the same "music"
     * key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (bookSave != null) {
            outState.putSerializable("music", bookSave)
        }
        super.onSaveInstanceState(outState)
    }
}

/*
 * Shows a music book: a swipeable pager of page images with a page bar, plus an audio practice
 * player that covers the screen. The "fromPageTag" extra picks where the content comes from: a
 * saved DIY book, a zip package for shared sources, or a direct download of one picture and one
 * audio file. initLoadingData reads the intent extras that onReady later branches on. Each loader
 * works on a background thread, guarded by the shared loading flag, and collects image paths and
 * MusicLocalModel entries. Back on the UI thread it sets pageCount, refreshes the "current/total"
 * label and hands the lists to the adapter and the player. The save button opens a folder picker
 * whose result starts a cloud upload, and the share button opens a password share dialog.
 */
package mcom.jduo.activitys

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import app.player.callback.ServiceCallback
import app.display.FileUtil
import app.display.LayoutUtils
import app.display.ViewUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dorlelor.config.ProjectConfig
import com.dorlelor.utils.ClickUtils
import com.dorlelor.utils.tools.LogFile
import com.dorlelor.utils.log.LogUtils2
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.course.ShareHelper
import com.valtarex.model.CreateShareFileModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.CommonTitleLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quanebex.baselibray.models.MusicLocalModel
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import java.io.File
import java.util.Locale
import mcom.jduo.R
import mcom.jduo.models.DIYMusicBookBean
import mcom.jduo.models.DIYMusicBookSave
import selrolin.jiupai.com.followtimepraciticelibray.FollowTimePractiseMusicLayout
import lordano.jiupai.com.adapters.PicShowAdapter
import lordano.jiupai.com.views.ViewPagerFixed

/**
 * Registered as an ARouter route so other screens open it by path; the extras read in
 * initLoadingData control what it loads.
 */
@Route(path = "/jduo/MusicBookHWActivity")
class MusicBookHWActivity : BaseActivity(), View.OnClickListener {

    /**
     * Pixel height of the floating play button, set in createContentView from the screen height.
     */
    private var itemHeight = 0
    /**
     * Read from the "minTime" extra with default 0 and passed unchanged to the cloud upload and to
     * the share model.
     */
    private var minTime: Long = 0
    /**
     * Only the value 1 shows the save button, and only for the "im" and "OutWebJump" sources.
     */
    private var canSave = 0
    private lateinit var rootView: RelativeLayout
    private lateinit var viewPager: ViewPagerFixed
    private var screenWidth = 0
    private var screenHeight = 0
    private var itemWidth = 0
    /**
     * Taken from the "name" extra and sent as the item name with both the upload and the share
     * model.
     */
    private var itemName: String = ""
    private lateinit var followTimeLayout: FollowTimePractiseMusicLayout
    /**
     * For the share-enabled sources this link is handed to downloadGiftPackage as a zip package;
     * for other sources it is downloaded as one audio file.
     */
    private var audioUrl: String = "" //音频链接
    private var picUrl: String = "" //图片链接
    /**
     * onReady recognises "LocalPreview", "im", "MyDropBoxActivity", "SchoolCloud" and
     * "OutWebJump"; any other value, including the empty default, takes the direct media download
     * path.
     */
    private var fromPageTag = "" //来自于哪个页面的标签
    private lateinit var ivPlayer: BaseImageView
    /**
     * Used only as the first field of the share model built in onClick.
     */
    private var cellId = ""
    private lateinit var dropBoxSaveButton: AppCompatImageView
    private lateinit var shareButton: AppCompatImageView
    /**
     * Created in initLoadingData and used only by the share button to open the password dialog.
     */
    private lateinit var dbPresenter: ShareHelper
    /**
     * Deserialized from the "DIYPreview" extra; when it is null, the "LocalPreview" source shows a
     * toast and loads nothing.
     */
    private var diyPreview: DIYMusicBookSave? = null

    private lateinit var shareLayout: LinearLayout
    private lateinit var pageLayout: LinearLayout
    private lateinit var lastPageButton: AppCompatImageView
    private lateinit var pageNumText: AppCompatTextView
    private lateinit var nextPageButton: AppCompatImageView
    /**
     * One-based page number; the pager index is always currentPage - 1, so page 1 is pager item 0.
     */
    private var currentPage = 1 // 当前页码
    /**
     * Set by each loader to the number of image paths found; a value of 0 or 1 hides the page bar.
     */
    private var pageCount = 1 // 总页数
    private lateinit var picAdapter: PicShowAdapter

    //加载中的状态
    private var loading: Boolean = false
    /**
     * Checked before each direct download starts and returned from their onCheck callbacks; while
     * it is false both downloads go ahead.
     */
    private var cancelled: Boolean = false


    /**
     * Returns 0 because the views are built in code by createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Builds the whole screen in code and returns the root RelativeLayout. Later children draw
     * above earlier ones, so the stacking order is: pager, then the hidden practice player, the
     * floating play button, the title bar holding the save and share buttons, and finally the page
     * bar. Every lateinit view used by initViews, onReady and the loaders is assigned here, so
     * this must run before them.
     */
    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()
        val map = HashMap<Int, Int>()
        rootView = viewUtil.createRelativeLayout(activityContext)
        screenWidth = ScreenUtils.getScreenWidth(activityContext)
        screenHeight = ScreenUtils.getScreenHeight(activityContext)
        // Both button sizes start from 53 design units; the height is scaled against the screen
        // height and the width against the screen width.
        itemHeight =
            ViewUtils.scaleWidth720(53f, screenHeight + 0f).toInt() //获取播放器高度
        itemWidth =
            ViewUtils.scaleHeight1280(53f, screenWidth + 0f).toInt() //获取播放器宽度
        // The pager fills the parent and gets no extra rules, because the shared map is still
        // empty at this point.
        viewPager = ViewPagerFixed(activityContext)
        LayoutUtils.setRelativeSizeAndRules(
            viewPager,
            LayoutUtils.MATCH_PARENT,
            LayoutUtils.MATCH_PARENT,
            map
        )
        viewPager.setBackgroundColor(ThemeColors.getColorWhite())
        picAdapter = PicShowAdapter(activityContext)
        rootView.addView(viewPager)
        viewPager.setAdapter(picAdapter)
        // Starts on the first item, which matches the initial currentPage of 1.
        viewPager.setCurrentItem(0)
        // The practice player fills the screen but stays hidden until the play button is tapped.
        followTimeLayout = FollowTimePractiseMusicLayout(activityContext)
        LayoutUtils.setRelativeSizeAndRules(
            followTimeLayout,
            LayoutUtils.MATCH_PARENT,
            LayoutUtils.MATCH_PARENT,
            map
        )
        rootView.addView(followTimeLayout)
        followTimeLayout.hide() //隐藏遥控器
        // The floating play button. Tapping it hides the button and shows the player; the player's
        // callback brings it back.
        ivPlayer = BaseImageView(activityContext) //添加遥控器
        // This map is never cleared, so every rule put into
        // it stays in it for each later layout call that receives it. Moving or inserting calls
        // changes which rules the later views get.
        map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        map[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        // With ALIGN_PARENT_RIGHT and ALIGN_PARENT_BOTTOM in the map, the button sits in the
        // bottom-right corner, offset by two margins scaled from 26.67 and 295.67 design units.
        LayoutUtils.setRelativeLayoutRules(
            ivPlayer,
            itemWidth,
            itemHeight,
            LayoutUtils.NO_MARGIN,
            LayoutUtils.NO_MARGIN,
            ViewUtils.scaleHeight1280(26.67f, screenWidth + 0f)
                .toInt(),
            ViewUtils.scaleWidth720(295.67f, screenHeight + 0f)
                .toInt(),
            map
        )
        ivPlayer.setImageResource(R.drawable.dotv_bofangqi)
        ivPlayer.scaleType = ImageView.ScaleType.FIT_CENTER
        rootView.addView(ivPlayer)

        //隐藏调音布局
        followTimeLayout.volumeSeekBar.visibility = View.INVISIBLE
        // The practice player's volume slider and icon are made invisible, so this screen offers
        // no volume control.
        followTimeLayout.volumeIcon.visibility = View.INVISIBLE
        val commonTitleLayout =
            CommonTitleLayout(activityContext)
        commonTitleLayout.backIv.setImageResource(R.drawable.fanhui_c)
        // A horizontal row in the title bar that holds the save and share buttons; onReady decides
        // whether the row and each button are visible.
        shareLayout = LinearLayout(activityContext)
        shareLayout.orientation = LinearLayout.HORIZONTAL
        shareLayout.gravity = Gravity.CENTER_VERTICAL
        // RelativeLayout.ALIGN_PARENT_END exists only from API 17, so it is added only there,
        // while ALIGN_PARENT_RIGHT gives the same placement on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(
            shareLayout,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(21f), paramsUtil.undefinedValue,
            map
        )
        commonTitleLayout.addView(shareLayout)
        dropBoxSaveButton = AppCompatImageView(activityContext)
        // The save button is an 88-unit square added first in the row.
        val typeLinear1 = paramsUtil.typeLinear
        paramsUtil.applyDefaultLayoutParams(
            typeLinear1,
            dropBoxSaveButton,
            paramsUtil.getHeightPx(88f),
            paramsUtil.getHeightPx(88f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        dropBoxSaveButton.setImageResource(com.talvalio.R.drawable.dropbox_save1)
        shareLayout.addView(dropBoxSaveButton)
        shareButton = AppCompatImageView(activityContext)
        val typeLinear2 = paramsUtil.typeLinear
        // Same 88-unit size as the save button, with one extra scaled margin argument of 12 that
        // separates it from the save button.
        paramsUtil.applyDefaultLayoutParams(
            typeLinear2,
            shareButton,
            paramsUtil.getHeightPx(88f),
            paramsUtil.getHeightPx(88f),
            paramsUtil.getWidthPx(12f),
            paramsUtil.undefinedValue
        )
        shareButton.setImageResource(com.talvalio.R.drawable.fenxiang_dihui)
        shareLayout.addView(shareButton)
        val titleLayout = viewUtil.createTitledLayout(
            activityContext,
            commonTitleLayout
        )
        // A colour of 0 is fully transparent, so the pager images show through behind the title
        // bar.
        titleLayout.setBackgroundColor(0)
        rootView.addView(titleLayout)
        //设置分页
        pageLayout = LinearLayout(this@MusicBookHWActivity)
        // The page bar holds a previous arrow, the "current/total" label and a next arrow on a
        // rounded white background with a stroke. initViews hides it, and upDatePage shows it only
        // when there are at least two pages.
        pageLayout.orientation = LinearLayout.HORIZONTAL
        pageLayout.gravity = Gravity.CENTER_VERTICAL
        // ALIGN_PARENT_BOTTOM is already in the map from the play button, so this put changes
        // nothing.
        map.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        paramsUtil.setRelativeRules(
            pageLayout,
            paramsUtil.wrapContent,
            paramsUtil.getHeightPx(40.0f),
            paramsUtil.getWidthPx(30.0f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(30.0f),
            map
        )
        rootView.addView(pageLayout)
        //设置上一页
        lastPageButton = AppCompatImageView(this@MusicBookHWActivity)
        // The previous-page arrow is a 40-unit square; onClick moves back one page and ignores
        // taps on page 1.
        lastPageButton.setImageResource(R.drawable.arrow_lastpage)
        val lastpage_addParams = paramsUtil.typeLinear
        paramsUtil.applyDefaultLayoutParams(
            lastpage_addParams,
            lastPageButton,
            paramsUtil.getHeightPx(40.0f),
            paramsUtil.getHeightPx(40.0f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        val pageBackground = CommonUtils.createPressedDrawableWithStroke(
            Color.WHITE, Color.WHITE, paramsUtil.scaleHeight(20.0F),
            paramsUtil.getHeightPx(1.0F), -2565928, -2565928
        )
        pageLayout.background = pageBackground
        pageLayout.addView(lastPageButton)

        //设置页码
        pageNumText = viewUtil.createSingleLineText(
            this@MusicBookHWActivity,
            -11513776,
            paramsUtil.scaleHeight(28F),
            null
        )
        // The label is centred and fills the bar's height, with 15-unit margins on both sides
        // separating it from the arrows.
        pageNumText.gravity = Gravity.CENTER
        val pagenum_add_params = paramsUtil.typeLinear
        paramsUtil.applyMarginLayoutParams(
            pagenum_add_params,
            pageNumText,
            paramsUtil.wrapContent,
            paramsUtil.matchParent,
            paramsUtil.getWidthPx(15.0F),
            paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(15.0F),
            paramsUtil.undefinedValue
        )
        pageLayout.addView(pageNumText)

        //设置下一页
        nextPageButton = AppCompatImageView(this@MusicBookHWActivity)
        // The next-page arrow has the same 40-unit size; onClick ignores taps on it once
        // currentPage equals pageCount.
        nextPageButton.setImageResource(R.drawable.arrow_nextpage)
        val nextpage_addParams = paramsUtil.getTypeLinear()
        paramsUtil.applyDefaultLayoutParams(
            nextpage_addParams,
            nextPageButton,
            paramsUtil.getHeightPx(40.0F),
            paramsUtil.getHeightPx(40.0F),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        pageLayout.addView(nextPageButton)

        return rootView
    }


    /**
     * Chooses the loader from fromPageTag. For example, "im" with canSave 1 shows the row with the
     * save button and without the share button, then unpacks a zip. "OutWebJump" shows share, and
     * shows save only if canSave is 1. "MyDropBoxActivity" shows only share. "SchoolCloud" shows
     * the row with both buttons gone. Any other tag hides the row and downloads the media
     * directly.
     */
    override fun onReady() {
        if (fromPageTag == "LocalPreview") {
            // The local preview shows no progress dialog and reads only files already on the
            // device.
            diyPreview?.let { startLocalPreviewLoad() }
                ?: run { ToastUtils.show("local data is empty") }
        } else {
            // A progress dialog is shown for both remote paths. On the zip path it is dismissed by
            // unzipFile or by startScan's empty-result branch; on the direct path it is dismissed
            // at the end of startDownloadMedia.
            showProgress(false)
            if (fromPageTag == "im" || fromPageTag == "MyDropBoxActivity" || fromPageTag == "SchoolCloud" || fromPageTag == "OutWebJump") {
                //会话、网盘、校园云或外链跳转过来的显示分享栏
                shareLayout.visibility = View.VISIBLE
                if (fromPageTag == "im" || fromPageTag == "SchoolCloud") {
                    shareButton.visibility = View.GONE
                } else {
                    shareButton.visibility = View.VISIBLE
                }
                if (fromPageTag == "MyDropBoxActivity" || fromPageTag == "SchoolCloud") {
                    dropBoxSaveButton.visibility = View.GONE
                } else {
                    if (canSave == 1) {
                        dropBoxSaveButton.visibility = View.VISIBLE
                    } else {
                        dropBoxSaveButton.visibility = View.GONE
                    }
                }
                startScan()
            } else {
                shareLayout.visibility = View.GONE
                startDownloadMedia()
            }
        }
    }

    /**
     * Loads a zip package in the background. It downloads and unpacks the file, gets the audio
     * order from sort.json or from numbered mp3 files, collects and sorts the page images, then
     * publishes both lists on the UI thread. A second call while one is still running returns at
     * once. The flag is cleared after the try block, so an exception does not leave it stuck.
     */
    private fun startScan() {
        if (loading) return
        loading = true
        Thread {
            try {
                val picLocalListPicPath: MutableList<String> =
                    ArrayList()
                val musicBookList: MutableList<MusicLocalModel> =
                    ArrayList()
                // Passing true makes downloadGiftPackage go down into the first regular subfolder
                // of the unpacked package when there is one.
                val result: Map<String, String> =
                    downloadGiftPackage(audioUrl, true)
                // downloadGiftPackage always puts both keys in its map, so this cast never sees
                // null.
                val resultPath = result["ResultPath"] as String
                // An empty path means the download or unzip failed. Progress is dismissed and any
                // error message is shown, while the pager stays empty and the page bar stays hidden.
                if (TextUtils.isEmpty(resultPath)) {
                    // An unzip failure leaves both values empty, so in that case no toast is
                    // shown.
                    val errorMsg = result["ErrorMsg"] ?: ""
                    runOnUiThread(Runnable {
                        cancelProgress()
                        if (!TextUtils.isEmpty(errorMsg)) {
                            ToastUtils.show(errorMsg)
                        }
                    })
                }
                if (!TextUtils.isEmpty(resultPath)) {
                    //获取音频目录展示回显顺序
                    val sortJsonPath = "" + resultPath + File.separator + "sort.json"
                    var audioList: ArrayList<String>? = null
                    // sort.json is read as a JSON array of file names. A malformed file throws
                    // inside Gson, which the outer catch handles; the UI is then never updated,
                    // and the pager stays empty.
                    if (FileUtil.fileExists(sortJsonPath)) {
                        val sortJson = LogFile.readFileToString(sortJsonPath)
                        val typeToken =
                            object :
                                TypeToken<ArrayList<String>>() {}
                        audioList = Gson().fromJson(sortJson, typeToken.type)
                    }
                    Logger.log("音频数据" + audioList?.toString())
                    if (audioList != null && audioList.size > 0) {
                        // Each entry is cut down to the part after its last separator and resolved
                        // inside resultPath; for example, "a/b/track1.mp3" becomes
                        // resultPath/track1.mp3.
                        for (s in audioList) {
                            var audioName = s
                            val tag: String = File.separator
                            if (audioName.contains(tag)) {
                                audioName = audioName.substring(
                                    audioName.lastIndexOf(tag) + 1,
                                    audioName.length
                                )
                            }
                            val localPath = "" + resultPath + File.separator + audioName
                            val name = FileUtil.getParentDirName(localPath, ".")
                            val localModel =
                                MusicLocalModel()
                            localModel.setUrl(localPath)
                            localModel.setName(name)
                            localModel.setLocalPath(localPath)
                            localModel.setId("")
                            localModel.setType(1) //音频
                            musicBookList.add(localModel)
                        }
                    } else {
                        //获取所有音频文件
                        val mp3FilePaths = FileUtil.listFilesSortedByNumber(
                            resultPath,
                            ".mp3",
                            false,
                            true
                        )
                        Logger.log("图片数据 文件中获取 音频数据" + mp3FilePaths?.toString())
                        // When sort.json is missing or empty, the audio comes from the mp3 files
                        // in resultPath, in the number order that FileUtil.listFilesSortedByNumber
                        // returns; all these models get type 1, like the sort.json ones.
                        if (mp3FilePaths != null && mp3FilePaths.size > 0) {
                            for (s in mp3FilePaths) {
                                val name =
                                    FileUtil.getParentDirName(s, ".")
                                val localModel =
                                    MusicLocalModel()
                                localModel.setUrl(s)
                                localModel.setName(name)
                                localModel.setLocalPath(s)
                                localModel.setId("")
                                localModel.setType(1) //音频
                                musicBookList.add(localModel)
                            }
                        }
                    }

                    //获取目录下的图片文件路径
                    val file = File(resultPath)
                    val files = file.listFiles()
                    if (files != null && files.isNotEmpty()) {
                        for (file1 in files) {
                            if (!file1.isDirectory) {
                                val fileName = file1.name
                                if (fileName.trim()
                                        .lowercase(Locale.getDefault())
                                        .contains("image_") && !fileName.startsWith(".")) {
                                    picLocalListPicPath.add(file1.absolutePath)
                                }
                            }
                        }
                    }
                    //按文件名中 "_" 与 "." 之间的序号对图片排序
                    if (picLocalListPicPath.isNotEmpty() && picLocalListPicPath.size > 1) {
                        // Comparing the parsed numbers puts image_2 before image_10, where a plain
                        // text sort would put "10" first. The substring is taken from the full
                        // path, so the number is taken after the path's last "_".
                        picLocalListPicPath.sortWith(
                            Comparator<String> { o1, o2 ->
                                val first =
                                    CommonUtils.parseLongSafe(
                                        o1.substring(
                                            o1.lastIndexOf("_") + 1,
                                            o1.lastIndexOf(".")
                                        )
                                    )
                                val second =
                                    CommonUtils.parseLongSafe(
                                        o2.substring(
                                            o2.lastIndexOf("_") + 1,
                                            o2.lastIndexOf(".")
                                        )
                                    )
                                compareValues(first, second)
                            })
                    }
                    // pageCount becomes the image count, and the label is refreshed before the
                    // adapter gets its paths. currentPage is not reset here.
                    runOnUiThread(Runnable {
                        pageCount = picLocalListPicPath.size
                        upDatePage()
                        Logger.log("图片数据" + picLocalListPicPath + "音频数据" + musicBookList)
                        picAdapter.setPaths(picLocalListPicPath as List<String?>)
                        followTimeLayout.setDatatoView(musicBookList as List<MusicLocalModel?>?) // 设置音频播放器数据
                    })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            loading = false
        }.start()
    }

    /**
     * Uploads the current item to the cloud folder chosen in the picker. Progress is shown until
     * the callback runs. The callback dismisses it on every response, shows the saved toast only
     * when the response code is 1, and returns false to ApiClient.
     */
    private fun saveToCloud(path: String) {
        showProgress(false)
        ApiClient.addCloudFile(
            path,
            itemName,
            audioUrl,
            5,
            minTime,
            { responseCode, message, t ->
                cancelProgress()
                if (responseCode == 1) {
                    ToastUtils.show("已保存到网盘")
                }
                false
            })
    }

    /**
     * Writes "current/total" into the label, for example "2/5" on page 2 of 5. The bar is hidden
     * when pageCount is 0 or 1, so an empty result or a single page shows no paging controls.
     */
    private fun upDatePage() {
        val pagestring = "$currentPage/$pageCount"
        if (pageCount <= 1) {
            pageLayout.visibility = View.GONE
        } else {
            pageLayout.visibility = View.VISIBLE
        }
        pageNumText.text = pagestring
    }


    /**
     * Uses views assigned in createContentView; if it ran before them, the lateinit properties
     * would throw.
     */
    override fun initViews() {
        pageLayout.visibility = View.GONE
        bindListeners()

    }

    /**
     * The four buttons share this activity's onClick, which tells them apart by identity. Pager
     * swipes and the player's visibility callbacks are wired here as well.
     */
    private fun bindListeners() {
        lastPageButton.setOnClickListener(this)
        nextPageButton.setOnClickListener(this)
        dropBoxSaveButton.setOnClickListener(this)
        shareButton.setOnClickListener(this)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Converts the zero-based pager position into currentPage, so swiping keeps the label
            // in step with the arrow buttons.
            override fun onPageSelected(position: Int) {
                currentPage = position + 1
                upDatePage()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Swaps the floating button for the full practice player.
        ivPlayer.setNoDoubleClick {
            ivPlayer.visibility = View.GONE
            followTimeLayout.show() //显示播放控制器
        }
        // Only the status -1 brings the play button back; all other statuses are ignored here.
        followTimeLayout.setFtpControlCallBack { isSussess, callbackCode, repos ->
            if (isSussess == -1) {
                ivPlayer.visibility = View.VISIBLE
            }
        }
    }


    /**
     * 下载zip 并解压
     */
    private fun downloadGiftPackage(hZipUrl: String?, isFindCreatorId: Boolean): Map<String, String> {
        // Downloads the zip at hZipUrl and unpacks it. It returns a map that always holds
        // "ErrorMsg" and "ResultPath", and exactly one of them is filled, except after a failed
        // unzip, which leaves both empty. For example, a link ending in /dir/book.zip is saved as
        // book.zip in the download folder and unpacked to <unzip dir>/book. With isFindCreatorId
        // set and a subfolder "inner" inside, the result is <unzip dir>/book/inner.
        var errorMsg = ""
        var resultPath = ""
        try {
            if (!TextUtils.isEmpty(hZipUrl)) {
                // A link without ".zip" makes this null, so the !! below throws and the catch sets
                // the generic exception message.
                val giftZipName = extractZipName(hZipUrl) //获取压缩包名字（不含 .zip）
                LogUtils2.e("TAG", "giftZipName=" + giftZipName + "hZipUrl" + hZipUrl)
                //下载文件
                val filePath = LogFile.download(
                    activityContext,
                    hZipUrl,
                    ProjectConfig.getInstance().getSettings().getDownloadDir(),
                    giftZipName!! + zipSuffix
                )
                // LogFile.download returns either a local path or text starting with "err". In the
                // second case, the text after those three letters is placed between two string
                // resources to form the message.
                if (!TextUtils.isEmpty(filePath) && !filePath.startsWith("err")) {
                    //解压缩文件目录
                    val fileformatPath =
                        LogFile.getUnzipDir(
                            activityContext,
                            ProjectConfig.getInstance().getSettings().getDownloadDir()
                        ) + File.separator + giftZipName
                    // ResultPath is set only when unzipFile reports success.
                    if (unzipFile(filePath, fileformatPath)) {
                        resultPath = fileformatPath
                        if (isFindCreatorId) {
                            val seondPath = findSubDirectory(fileformatPath)
                            if (!TextUtils.isEmpty(seondPath)) {
                                resultPath = "$fileformatPath${File.separator}$seondPath"
                            }
                        }
                    }
                } else if (!TextUtils.isEmpty(filePath)) {
                    if (filePath.startsWith("err")) {
                        val substring = filePath.substring(3)
                        errorMsg =
                            activityContext.getString(com.talvalio.R.string.basetxt_there__files4340) + substring + activityContext.getString(
                                com.talvalio.R.string.must_keep_space
                            )
                    } else {
                        errorMsg =
                            activityContext.getString(com.talvalio.R.string.basetxt_failed_files2418)
                    }
                } else {
                    // An empty result from the download gets the generic failure message.
                    errorMsg = activityContext.getString(com.talvalio.R.string.basetxt_failed_files2418)
                }
            } else {
                // An empty link is reported without attempting any download.
                errorMsg =
                    activityContext.getString(com.talvalio.R.string.basetxt_downlo_empty2518)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception above, including the null zip name, ends here with its own message and
            // an empty result path.
            errorMsg =
                activityContext.getString(com.talvalio.R.string.basetxt_an_excd_file4224)
        }
        val map: MutableMap<String, String> = HashMap()
        map.put("ErrorMsg", errorMsg)
        map.put("ResultPath", resultPath)
        return map
    }


    /**
     * 【获取 zip 名称】
     *
     * @param str 【外链来的字符串】
     * @return java.lang.String
     */
    private fun extractZipName(str: String?): String? {
        // Returns the file name before the last ".zip", after the last "/". For example,
        // "x/y/book.zip" gives "book", and "a/b.zip/c.zip" gives "c". It returns null when
        // ClickUtils.containsText does not report the suffix, and also on any exception.
        try {
            if (ClickUtils.containsText(
                    zipSuffix,
                    str
                )
            ) {
                val dzIndex = str!!.lastIndexOf(zipSuffix)
                val temStr = str.substring(0, dzIndex)
                val realStr = temStr.substring(temStr.lastIndexOf("/") + 1)
                return realStr
            } else {
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 解压缩指定 zip 文件到指定目录
     *
     * @param zipFilePath      zip 文件路径
     * @param destDirectoryPath 目标目录路径
     * @return 是否解压成功
     */
    private fun unzipFile(zipFilePath: String?, destDirectoryPath: String): Boolean {
        // An existing destination folder counts as success and is not extracted again, so opening
        // a zip with the same name again reuses the earlier files. A missing zip file or an
        // exception returns false.
        var isUnZipSuccess = true
        try {
            val destDir = File(destDirectoryPath)
            if (!destDir.exists()) {
                val zipFile = File(zipFilePath)
                if (zipFile.exists()) {
                    LogFile.unzip(
                        zipFile,
                        destDir, //解压到目标文件夹
                        false
                    )
                } else {
                    isUnZipSuccess = false
                    LogUtils2.e("msgg", "礼物包不存在$destDirectoryPath" + "zip" + zipFilePath)
                }
            } else {
                LogUtils2.e("msgg", "礼物文件夹存在$destDirectoryPath")
            }
        } catch (e: Exception) {
            isUnZipSuccess = false
            e.printStackTrace()
        }
        // On the zip path this dismisses the progress shown in setupContent. It runs on every
        // unzip attempt, whether or not it succeeded.
        runOnUiThread(Runnable {
            cancelProgress()
        })
        return isUnZipSuccess
    }

    /**
     * 查找指定目录下的子文件夹名称
     *
     * @param path 目录路径
     * @return 子文件夹名称
     */
    private fun findSubDirectory(path: String?): String {
        // Returns the name of the first folder in listFiles order that starts with neither "." nor
        // "_"; for example, "_meta" is skipped. Plain files are ignored. An empty string is
        // returned when no folder matches or listing fails, and then the caller keeps the unzip
        // folder itself.
        try {
            val file = File(path)
            val files = file.listFiles()
            if (files != null && files.size > 0) {
                for (file1 in files) {
                    if (file1.isDirectory) {
                        val folderName = file1.name
                        if (!folderName.startsWith(".") && !folderName.startsWith("_")) {
                            return folderName
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Reads every intent extra; missing strings become "" and CanSave defaults to 0. A DIYPreview
     * extra of some other serializable type would make the cast throw. dbPresenter is created
     * here, so onClick needs this to have run first.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            fromPageTag = intent.getStringExtra("fromPageTag") ?: ""
            audioUrl = intent.getStringExtra("AudioUrl") ?: ""
            picUrl = intent.getStringExtra("PicUrl") ?: ""
            itemName = intent.getStringExtra("name") ?: ""
            cellId = intent.getStringExtra("cellId") ?: ""
            minTime = intent.getLongExtra("minTime", 0)
            canSave = intent.getIntExtra("CanSave", 0)
            diyPreview = intent.getSerializableExtra("DIYPreview") as DIYMusicBookSave?
        }
        dbPresenter = ShareHelper(
            activityContext, this
        )
    }

    /**
     * Releases the practice player before the base class tears down. finish also calls
     * releasePlayer, so it can run from both.
     */
    override fun onDestroy() {
        followTimeLayout.releasePlayer()
        super.onDestroy()
    }


    /**
     * 下载远程图片/音频链接
     */
    private fun startDownloadMedia() {
        // Downloads one picture and one audio file, skipping either one whose link is empty. Each
        // saved file is named from the link's hashCode plus "_" and FileUtil.getParentDirName,
        // encoded in URL-safe Base64 without line wrapping, so the name contains no "/" or
        // newline. The lists are read on the UI thread right after both startDownload calls
        // return, so only paths reported through onNotify by then are shown.
        if (loading) return
        loading = true
        Thread {
            try {
                val picPaths: MutableList<String> =
                    ArrayList()
                val audioPaths: MutableList<MusicLocalModel> =
                    ArrayList()
                if (!TextUtils.isEmpty(picUrl) && !cancelled) {
                    // hashCode may be negative, so the name can start with "-", as in "-123_name",
                    // before encoding.
                    val pictureFileName =
                        picUrl.hashCode().toString() + "_" + FileUtil.getParentDirName(picUrl, ".")
                    val base64 = Base64.encodeToString(
                        pictureFileName.toByteArray(charset("UTF-8")),
                        Base64.URL_SAFE or Base64.NO_WRAP
                    )
                    FileUtil.startDownload(
                        picUrl,
                        base64,
                        "gptrain_edu_tv",
                        false,
                        true,
                        object : ServiceCallback {
                            // A non-empty message is taken as the local path of the picture.
                            override fun onNotify(msg: String?, bundle: Bundle?) {
                                if (!TextUtils.isEmpty(
                                        msg
                                    )
                                ) {
                                    picPaths.add(msg!!)
                                }
                            }

                            // The download reports progress here and receives the cancelled flag
                            // as the answer.
                            override fun onCheck(
                                totalLength: Long,
                                progress: Long
                            ): Boolean {
                                return cancelled
                            }

                            override fun onCommand(
                                strAction: String?, status: Int,
                                bundle: Bundle?
                            ) {
                                Logger.log(strAction)
                            }
                        })
                }
                if (!TextUtils.isEmpty(audioUrl) && !cancelled) {
                    val audioFileName = FileUtil.getParentDirName(audioUrl, ".")
                    val pictureFileName = audioUrl.hashCode().toString() + "_" + audioFileName
                    val base64 = Base64.encodeToString(
                        pictureFileName.toByteArray(charset("UTF-8")),
                        Base64.URL_SAFE or Base64.NO_WRAP
                    )
                    FileUtil.startDownload(
                        audioUrl,
                        base64,
                        "gptrain_edu_tv",
                        false,
                        true,
                        object : ServiceCallback {
                            // Builds one audio entry named from the link; unlike the other
                            // loaders, no type is set on this model.
                            override fun onNotify(msg: String?, bundle: Bundle?) {
                                if (!TextUtils.isEmpty(
                                        msg
                                    )
                                ) {
                                    val localModel =
                                        MusicLocalModel()
                                    localModel.setUrl(msg) //链接
                                    localModel.setName(audioFileName) //音频名称
                                    localModel.setLocalPath(msg) //本地路径
                                    localModel.setId("") //id
                                    audioPaths.add(localModel)
                                }
                            }

                            override fun onCheck(
                                totalLength: Long,
                                progress: Long
                            ): Boolean {
                                return cancelled
                            }

                            override fun onCommand(
                                strAction: String?, status: Int,
                                bundle: Bundle?
                            ) {
                                Logger.log(strAction)
                            }
                        })
                }
                // Publishes whatever arrived, which may be nothing. Zero pictures gives pageCount
                // 0 and a hidden page bar.
                runOnUiThread(Runnable {
                    pageCount = picPaths.size
                    upDatePage()
                    Logger.log("图片数据:$picPaths")
                    picAdapter.setPaths(picPaths as List<String?>)
                    followTimeLayout.setDatatoView(audioPaths as List<MusicLocalModel?>?) // 设置音频播放器数据
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs after the try block, so progress is dismissed even if loading threw.
            runOnUiThread(Runnable {
                cancelProgress()
            })
            loading = false
        }.start()
    }


    /**
     * Turns the saved DIY book into display lists in the background. Null entries in either list
     * are skipped. Audio entries get type 1 and the bean's file name. This path never shows or
     * dismisses progress.
     */
    private fun startLocalPreviewLoad() {
        if (loading) return
        loading = true
        Thread {
            try {
                val picPaths: MutableList<String> =
                    ArrayList()
                val audioPaths: MutableList<MusicLocalModel> =
                    ArrayList()
                if (diyPreview != null) {
                    // 图片
                    val picList = diyPreview!!.picList
                    for (i in picList.indices) {
                        val bean: DIYMusicBookBean? = picList[i]
                        if (bean != null) {
                            picPaths.add(bean.fileLocalPath)
                        }
                    }
                    val audioList = diyPreview!!.audioList
                    for (i in audioList.indices) {
                        val bean: DIYMusicBookBean? = audioList[i]
                        if (bean != null) {
                            val localModel =
                                MusicLocalModel()
                            localModel.setUrl(bean.fileLocalPath)
                            localModel.setName(bean.fileName)
                            localModel.setLocalPath(bean.fileLocalPath)
                            localModel.setId("")
                            localModel.setType(1) // 1为音频
                            audioPaths.add(localModel)
                        }
                    }
                }
                // Same publishing step as the other loaders; a diyPreview with empty lists leaves
                // a single blank state with the page bar hidden.
                runOnUiThread(Runnable {
                    pageCount = picPaths.size
                    upDatePage()
                    Logger.log("图片数据$picPaths" + "音频数据" + audioPaths)
                    picAdapter.setPaths(picPaths as List<String?>)
                    followTimeLayout.setDatatoView(audioPaths as List<MusicLocalModel?>?) // 设置音频播放器数据
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
            loading = false
        }.start()
    }

    /**
     * Request code 999 is the one onClick uses to open the folder picker. Only result code 200
     * triggers the upload; a missing "folder" extra uploads with an empty path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999 && resultCode == 200) {
            var path = ""
            if (data != null) {
                path = data.getStringExtra("folder") ?: ""
            }
            saveToCloud(path)
        }
    }

    /**
     * Clicks that CommonUtils.isFastClick(300) reports are dropped. The arrows move one page
     * within 1..pageCount; for example, next on page 3 of 5 sets currentPage to 4 and the pager to
     * item 3. The pager's onPageSelected then fires and writes the same value again.
     */
    override fun onClick(v: View) {
        if (CommonUtils.isFastClick(300)) return
        if (v === dropBoxSaveButton) {
            // Opens the folder picker for result; the choice comes back in onActivityResult.
            ARouter.getInstance().build("/jduo/MyDropBoxSaveAct")
                .navigation(activityContext, 999)
        } else if (v === shareButton) {
            val shareitem: ArrayList<CreateShareFileModel> =
                ArrayList<CreateShareFileModel>()
            // Shares exactly one item built from this screen's extras.
            shareitem.add(
                CreateShareFileModel(cellId, itemName, minTime, audioUrl, 5)
            )
            dbPresenter.showPasswordDialog(shareitem)
        } else if (v === lastPageButton) {
            if (currentPage > 1) {
                currentPage--
                viewPager.setCurrentItem(currentPage - 1)
                upDatePage()
            }
        } else if (v === nextPageButton) {
            if (currentPage < pageCount) {
                currentPage++
                viewPager.setCurrentItem(currentPage - 1)
                upDatePage()
            }
        }
    }

    /**
     * Releases the player after finishing, the same release that onDestroy performs.
     */
    override fun finish() {
        super.finish()
        followTimeLayout.releasePlayer()
    }

    companion object {
        /**
         * Used both to find the package name inside the link and to name the downloaded file.
         */
        private const val zipSuffix = ".zip"
    }
}

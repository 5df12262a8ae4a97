/*
 * Builds a screen entirely in code that shows the user's invite code, a copy link, quota text, an
 * invite button and a four-column grid of invited users, then fills it from the server.
 * createContentView creates the view tree and stores the views that later code needs in the
 * lateinit fields, so it must run before initView, initData or onClick touch them. initData
 * requests the invite info, and bindInviteData fills the views, keeps useNum and totalNum, and
 * renders a poster image whose file path goes into posterPath. Sending to a WeChat friend, posting
 * to Moments and saving to the album each first check posterPath and report a numeric share type,
 * and onDestroy deletes the poster file.
 */
package com.brivotra.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.WeChatShareUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.view_dialog.LoadingDialog
import com.brivotra.R
import com.brivotra.adapter.InviteCodeAdp
import com.brivotra.api.MineApi
import com.brivotra.models.MineInviteCodeInfoModel
import com.brivotra.views.InviteCodeLayout
import com.brivotra.views.ShareSheet
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.bl.utils.FileUriHelper
import com.zalrabex.billing.utils.FileUtils
import com.dorlelor.utils.tools.LogFile
import com.zalrabex.billing.utils.Md5Utils
import com.zalrabex.billing.utils.ToastUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.HashMap

/**
 * Registered under this ARouter path so the screen can be opened by path string instead of by
 * class reference.
 */
@Route(path = "/mine/MineInviteCodeAct")
class MineInviteCodeActivity : BaseActivity(), View.OnClickListener {
    private lateinit var nestedScrollView: NestedScrollView
    private lateinit var rootLayout: InviteCodeLayout
    private lateinit var inviteCodeView: AppCompatTextView
    private lateinit var copyButton: AppCompatTextView
    private lateinit var inviteStatusView: AppCompatTextView
    private lateinit var inviteDescView: AppCompatTextView
    private lateinit var toInviteButton: AppCompatTextView
    private lateinit var friendRecyclerView: RecyclerView
    private lateinit var friendAdapter: InviteCodeAdp
    private lateinit var noFriendLayout: LinearLayout
    /**
     * Created in initLoadingData and shown only while saveToAlbum copies the poster.
     */
    private lateinit var loadingDialog: LoadingDialog

    /**
     * Used count from the last server response. onClick compares it with totalNum, and both start
     * at 0, so until data arrives the check 0 >= 0 makes the invite button report the quota as
     * full.
     */
    private var useNum = 0
    private var totalNum = 0

    /**
     * Absolute path of the rendered poster, set by createInvitePoster. An empty value means no
     * poster exists yet, and saveToAlbum, shareToWeChat, shareToMoments and onDestroy all check
     * for that before using it.
     */
    private var posterPath: String = ""
    /**
     * Returns 0 because no layout resource is used; the whole view tree is built in
     * createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Stacks a title bar and a NestedScrollView in a vertical container. All page content goes
     * into a single rootLayout inside the scroll view, and the container is returned as the
     * activity's content.
     */
    override fun createContentView(): View {
        val instance = ParamsUtil.getLazyInstance()

        val baseUI = CreateViewUtil.getInstance()
        val mainViewContainer = baseUI.createVerticalLayout(activityContext)

        //为主页面添加头部标题布局
        val titleLayout = baseUI.createTitledLayoutWithText(activityContext, activityContext.getString(R.string.mine_invite_code_title))
        mainViewContainer.addView(titleLayout)

        nestedScrollView = NestedScrollView(getActivityContext()).apply {
            // Gives the code-built view a runtime id taken from its own hashCode, because no id
            // resource exists for it; the same pattern repeats for the views below.
            id = hashCode()
        }
        instance.applyDefaultLayoutParams(
                instance.typeLinear,
                nestedScrollView,
                instance.matchParent,
                instance.matchParent,
                instance.undefinedValue,
                instance.undefinedValue
        )

        // Fills the scroll area with a top-to-bottom gradient between the two given colors, so the
        // page background runs behind the content.
        val backgroundDrawable =
                GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(0xFFA0A8D5.toInt(), 0xFF7387B9.toInt()))
        nestedScrollView.background = backgroundDrawable

        mainViewContainer.addView(nestedScrollView)

        // rootLayout uses typeFrame params because NestedScrollView is a FrameLayout subclass. A
        // scroll view takes a single direct child, so every other section is added to rootLayout.
        rootLayout = InviteCodeLayout(getActivityContext()).apply {
            id = hashCode()
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        instance.applyLayoutParams(
                instance.typeFrame,
                rootLayout,
                instance.matchParent,
                instance.wrapContent,
                instance.getWidthPx(30f),
                instance.getHeightPx(30f),
                instance.getWidthPx(30f),
                instance.getHeightPx(30f)
        )
        nestedScrollView.addView(rootLayout)

        val topTitleView = baseUI.createSingleLineText(activityContext,
                ThemeColors.colorRed,
                instance.scaleHeight(32f),
                null)
        topTitleView.text = activityContext.getString(R.string.mine_invite_code_tv1)
        instance.applyLayoutParams(
                instance.typeLinear,
                topTitleView,
                instance.matchParent,
                instance.wrapContent,
                instance.undefinedValue,
                instance.getHeightPx(40f),
                instance.undefinedValue,
                instance.undefinedValue
        )
        topTitleView.gravity = Gravity.CENTER
        rootLayout.addView(topTitleView)


        // The text is set later in bindInviteData, and the copy handler reads the code back from
        // this view, so the view also serves as the stored code.
        inviteCodeView = baseUI.createSingleLineText(getActivityContext(),
                0xFF828796.toInt(),
                instance.scaleHeight(62f),
                null)
        inviteCodeView.id = inviteCodeView.hashCode()

        inviteCodeView.setTypeface(Typeface.DEFAULT_BOLD)

        instance.applyDefaultLayoutParams(
                instance.typeLinear,
                inviteCodeView,
                instance.wrapContent,
                instance.getHeightPx(88f),
                instance.undefinedValue,
                instance.getHeightPx(16f)
        )
        inviteCodeView.gravity = Gravity.CENTER
        // Sets both the TextView minimum and the View minimum to the same width, so the box keeps
        // that width even for a short or empty code.
        inviteCodeView.minWidth = instance.getWidthPx(360f)
        inviteCodeView.minimumWidth = instance.getWidthPx(360f)
        val dividerDrawableA = GradientDrawable()
        dividerDrawableA.cornerRadius = instance.scaleHeight(8f)
        dividerDrawableA.setColor(0xFFF8F8F8.toInt())
        inviteCodeView.background = dividerDrawableA
        rootLayout.addView(inviteCodeView)


        copyButton = baseUI.createSingleLineText(getActivityContext(),
                0xFF6478DC.toInt(),
                instance.scaleHeight(28f),
                null)
        copyButton.id = copyButton.hashCode()

        instance.applyDefaultLayoutParams(
                instance.typeLinear,
                copyButton,
                instance.wrapContent,
                instance.wrapContent,
                instance.undefinedValue,
                instance.getHeightPx(23f)
        )
        copyButton.text = activityContext.getString(R.string.mine_invite_code_tv3)
        copyButton.setTextColor(CommonUtils.createPressedColorList(0xFF6478DC.toInt(), 0x996478DC.toInt()))

        // Assigning flags replaces every paint flag with the underline flag alone, which is why
        // anti-aliasing is switched back on in the next line.
        copyButton.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        copyButton.paint.isAntiAlias = true
        rootLayout.addView(copyButton)



        inviteDescView = baseUI.createTextView(getActivityContext(),
                ThemeColors.colorRed,
                instance.scaleHeight(28f),
                null,
                null)
        inviteDescView.id = inviteDescView.hashCode()

        instance.applyLayoutParams(
                instance.typeLinear,
                inviteDescView,
                instance.matchParent,
                instance.wrapContent,
                instance.getWidthPx(68f),
                instance.getHeightPx(30f),
                instance.getWidthPx(68f),
                instance.undefinedValue
        )
        rootLayout.addView(inviteDescView)

        inviteStatusView = baseUI.createSingleLineText(getActivityContext(),
                ThemeColors.colorOrange,
                instance.scaleHeight(28f),
                null)
        inviteStatusView.id = inviteStatusView.hashCode()
        inviteStatusView.gravity = Gravity.CENTER_VERTICAL

        instance.applyDefaultLayoutParams(
                instance.typeLinear,
                inviteStatusView,
                instance.wrapContent,
                instance.getHeightPx(60f),
                instance.undefinedValue,
                instance.getHeightPx(25f)
        )
        inviteStatusView.setPadding(instance.getWidthPx(68f), 0, instance.getWidthPx(68f), 0)
        // On API 17 and above the same values are applied again as start and end padding, so the
        // spacing holds in right-to-left layouts too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            inviteStatusView.setPaddingRelative(instance.getWidthPx(68f), 0, instance.getWidthPx(68f), 0)
        }

        val bgDrawable = GradientDrawable()
        bgDrawable.setColor(0xFFFFF8E1.toInt())
        bgDrawable.cornerRadius = instance.scaleHeight(30f)
        inviteStatusView.background = bgDrawable
        rootLayout.addView(inviteStatusView)


        // Shows a pressed color and background through state lists; its clicks are handled in
        // onClick, where the quota check runs before the share sheet opens.
        toInviteButton = baseUI.createSingleLineText(getActivityContext(),
                0xFFFFFFFF.toInt(),
                instance.scaleHeight(34f),
                null)
        toInviteButton.id = toInviteButton.hashCode()

        instance.applyLayoutParams(
                instance.typeLinear,
                toInviteButton,
                instance.matchParent,
                instance.getHeightPx(88f),
                instance.getWidthPx(65f),
                instance.getHeightPx(30f),
                instance.getWidthPx(65f),
                instance.undefinedValue
        )
        toInviteButton.gravity = Gravity.CENTER
        toInviteButton.setTextColor(CommonUtils.createPressedColorList(0xFFFFFFFF.toInt(), ThemeColors.colorMask))
        toInviteButton.background = CommonUtils.createPressedDrawable(ThemeColors.colorSlateLight,
                ThemeColors.colorSlate,
                instance.scaleHeight(8f))
        toInviteButton.text = activityContext.getString(R.string.mine_invite_code_tv4)
        rootLayout.addView(toInviteButton)

        val descTextView = baseUI.createSingleLineText(getActivityContext(),
                ThemeColors.colorBlue,
                instance.scaleHeight(34f),
                null)
        descTextView.text = activityContext.getString(R.string.mine_invite_code_tv5)
        instance.applyDefaultLayoutParams(
                instance.typeLinear,
                descTextView,
                instance.matchParent,
                instance.wrapContent,
                instance.undefinedValue,
                instance.getHeightPx(120f)
        )
        descTextView.setPadding(instance.getWidthPx(40f), 0, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            descTextView.setPaddingRelative(instance.getWidthPx(40f), 0, 0, 0)
        }

        rootLayout.addView(descTextView)

        val friendLayout = RelativeLayout(getActivityContext())
        instance.applyLayoutParams(
                instance.typeLinear,
                friendLayout,
                instance.matchParent,
                instance.wrapContent,
                instance.getWidthPx(40f),
                instance.getHeightPx(40f),
                instance.getWidthPx(40f),
                instance.getHeightPx(30f)
        )
        rootLayout.addView(friendLayout)

        friendRecyclerView = RecyclerView(getActivityContext()).apply {
            id = hashCode()
        }
        instance.applyDefaultLayoutParams(
                instance.typeRelative,
                friendRecyclerView,
                instance.matchParent,
                instance.wrapContent,
                instance.undefinedValue,
                instance.undefinedValue
        )
        friendLayout.addView(friendRecyclerView)
        // Four columns with both scroll directions disabled, so the grid lays out every row at
        // full height and scrolling is left to the outer NestedScrollView.
        val gridLayoutManager: GridLayoutManager = object : GridLayoutManager(activityContext, 4) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        friendRecyclerView.layoutManager = gridLayoutManager

        friendAdapter = InviteCodeAdp(getActivityContext())
        friendRecyclerView.adapter = friendAdapter

        val userSpace = instance.getWidthPx(70f)
        val userSpaceTop = instance.getHeightPx(60f)
        // Spreads userSpace across each row so that the gaps between columns are equal and the
        // outer edges get none, and puts userSpaceTop above every row except the first.
        friendRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val layoutManager: GridLayoutManager = parent.layoutManager as GridLayoutManager
                val childAdapterPosition: Int = parent.getChildAdapterPosition(view)
                val spanCount: Int = layoutManager.spanCount
                val spanSizeLookup: GridLayoutManager.SpanSizeLookup = layoutManager.spanSizeLookup
                val spanIndex: Int = spanSizeLookup.getSpanIndex(childAdapterPosition, spanCount)
                // spanGroupIndex is the row number, and it decides below whether the item gets a
                // top offset.
                val spanGroupIndex: Int = spanSizeLookup.getSpanGroupIndex(childAdapterPosition, spanCount)

                // 水平间距计算公式：总间距 * 当前列索引 / 总列数
                val left: Int = if (spanIndex == 0) 0 else userSpace * spanIndex / spanCount
                // Worked example with userSpace 80 and four columns: column 0 gets left 0 and
                // right 60, column 1 gets 20 and 40, column 2 gets 40 and 20, and column 3 gets 60
                // and 0. Each gap between neighbours is 80, and every item loses the same 60 px,
                // so the item widths stay equal.
                val right: Int = userSpace - (userSpace * (spanIndex + 1) / spanCount)

                // 垂直间距设置
                val top: Int = if (spanGroupIndex == 0) 0 else userSpaceTop
                val bottom = 0

                // 设置四边偏移量
                outRect.set(left, top, right, bottom)
            }
        })


        // Empty-state placeholder that shares friendLayout with the grid; bindInviteData shows
        // exactly one of the two.
        noFriendLayout = LinearLayout(getActivityContext())
        noFriendLayout.id = noFriendLayout.hashCode()
        noFriendLayout.orientation = LinearLayout.VERTICAL
        noFriendLayout.gravity = Gravity.CENTER_HORIZONTAL

        instance.applyDefaultLayoutParams(
                instance.typeRelative,
                noFriendLayout,
                instance.matchParent,
                instance.wrapContent,
                instance.undefinedValue,
                instance.undefinedValue
        )
        friendLayout.addView(noFriendLayout)

        val noFriendImageView = ImageView(getActivityContext())

        instance.applyDefaultLayoutParams(
                instance.typeLinear,
                noFriendImageView,
                instance.getHeightPx(295f),
                instance.getHeightPx(295f),
                instance.undefinedValue,
                instance.getHeightPx(35f)
        )
        noFriendImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        noFriendImageView.setImageResource(R.drawable.kong_wuneirong)
        noFriendLayout.addView(noFriendImageView)


        val titleView = baseUI.createSingleLineText(activityContext,
                ThemeColors.colorTextGray,
                instance.scaleWidth(34f),
                TextUtils.TruncateAt.END, )
        instance.applyDefaultLayoutParams(instance.typeLinear,
                titleView,
                instance.wrapContent,
                instance.wrapContent,
                instance.undefinedValue,
                instance.undefinedValue)

        titleView.text = activityContext.getString(R.string.mine_invite_code_tv6)
        noFriendLayout.addView(titleView)
        // Stays hidden until bindInviteData has a user list to decide between the grid and this
        // placeholder.
        noFriendLayout.visibility = View.GONE
        return mainViewContainer
    }

    override
    /**
     * Sends the current UserId to the invite info request. Only a response with code 0 and
     * non-null data reaches bindInviteData; any other code, missing data or request error only
     * shows a toast, so the views keep their empty state.
     */
    fun initData() {
        var paramsMap = HashMap<String, Any>();
        paramsMap["UserId"] = UserSession.getInstance().userId;
        MineApi.getInviteCodeInfo(paramsMap, {
            if (it.code == 0) {
                val bean = it.data
                if (bean != null) {
                    bindInviteData(bean)
                } else {
                    ToastUtils.show(getString(R.string.base_volley_data_null))
                }
            } else {
                ToastUtils.show(it.message)
            }
        }, { _, message ->
            ToastUtils.show(message)
        })
    }

    /**
     * Fills the views from one response and then renders the poster. A null code becomes an empty
     * string, and createInvitePoster then returns early, so posterPath stays empty and the share
     * and save actions do nothing.
     */
    private fun bindInviteData(bean: MineInviteCodeInfoModel.DataBean) {
        val inviteCode = if (bean.code == null) "" else bean.code
        inviteCodeView.setText(inviteCode)
        totalNum = bean.totalNum
        // The sentence is built with totalNum as the quota number, so it changes with each
        // response.
        var infoStr = "将此注册邀请码分享给更多的音乐老师来注册示例应用，会有惊喜哦，每人仅限" + totalNum + "个名额"
        inviteDescView.setText(infoStr)
        useNum = bean.useNum
        var noUseNum = bean.noUseNum
        // The remaining count shown is the server's noUseNum as sent; it is not computed from
        // totalNum minus useNum.
        var changeStringA = "已邀请" + useNum + "位，还能邀请" + noUseNum + "位"
        inviteStatusView.setText(changeStringA)

        val userList = bean.userList
        // A null or empty list hides the grid and shows the placeholder; any other list shows the
        // grid. The list is passed to the adapter in both cases.
        if (userList == null || userList.isEmpty()) {
            friendRecyclerView.visibility = View.GONE
            noFriendLayout.visibility = View.VISIBLE
        } else {
            friendRecyclerView.visibility = View.VISIBLE
            noFriendLayout.visibility = View.GONE
        }
        friendAdapter.setItems(userList)
        //分享图制作
        createInvitePoster(inviteCode)
    }

    /**
     * Registers this activity as the click listener for the copy and invite views, which onClick
     * tells apart by reference.
     */
    override fun initView() {
        copyButton.setOnClickListener(this)
        toInviteButton.setOnClickListener(this)
    }

    /**
     * Creates the dialog that saveToAlbum shows and that onSaveSucceeded and onSaveFailed dismiss.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        loadingDialog = LoadingDialog(getActivityContext())
    }

    /**
     * A tap is ignored when isFastClickA(500) returns true. Otherwise the clicked view is matched
     * by reference against the two registered buttons.
     */
    override fun onClick(v: View) {
        if (CommonUtils.isFastClickA(500))
            return
        if (v == copyButton) {
            // Reads the code from the displayed text, so an empty view, for example after a failed
            // request, shows the toast asking for the code to be fetched again.
            val inviteCode = inviteCodeView.getText().toString()

            if (inviteCode.isNotEmpty()) {
                CommonUtils.copyToClipboard(activityContext, "InviteCode", inviteCode)
                ToastUtils.show("已复制到剪贴板")
            } else {
                ToastUtils.show("请重新获取邀请码")
            }
        } else if (v == toInviteButton) {
            // With totalNum 5, sharing stays open while useNum is 0 to 4 and is blocked at 5.
            // Before any response both values are 0, so the button is blocked.
            if (useNum >= totalNum) {
                ToastUtils.show("邀请好友已满")
                return
            }
            val shareSheet = ShareSheet(getActivityContext())
            shareSheet.setCancelable(true)
            shareSheet.setItemClickListener(object : ShareSheet.ItemClickListener {
                override
                fun onItemClick(view: View, optionText: String, shareSheet: ShareSheet) {
                    // Chooses the action by the option's exact label text, so these strings must
                    // match what ShareSheet passes in; any other label is ignored.
                    when (optionText) {
                        "微信好友" -> shareToWeChat()
                        "朋友圈" -> shareToMoments()
                        "保存到相册" -> saveToAlbum()
                        else -> {}
                    }
                }
            })
            shareSheet.show()
        }
    }

    /**
     * 保存到相册
     */
    private fun saveToAlbum() {
        // Reports type 3 and shows the dialog on the UI thread, then copies the poster and
        // registers it with the media store on a background thread. The result is posted back with
        // runOnUiThread so the dialog and toasts are handled on the main thread.
        if (posterPath.isNotEmpty()) {
            loadingDialog.show()
            reportShareType(3)
            val thread = Thread {
                //创建文件
                val systemTime = System.currentTimeMillis()
                // The millisecond timestamp gives each save its own file name, so repeated saves
                // do not write over each other.
                val fileAName = "ICShare$systemTime.jpg"
                // Built by plain concatenation, so the directory from getAppDirPath must already
                // end with a separator for the path to land inside it.
                val laterPath = FileUtils.getAppDirPath(activityContext) + "ExampleApp" + File.separator + fileAName
                val resultA = copyFile(posterPath, laterPath)
                Logger.debug("SavePic", "tempPicPath:$posterPath  newFilePath:$laterPath  result:$resultA")
                if (resultA) {
                    val imageFile = File(laterPath)
                    // Inserts the copied file into the media store and then broadcasts a scan
                    // request for its URI, so the image appears in gallery apps.
                    MediaStore.Images.Media.insertImage(contentResolver,
                            imageFile.absolutePath, fileAName, null as String?)
                    val uri = FileUriHelper.getUriForFile(this, imageFile)
                    val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                    sendBroadcast(scanIntent)

                    runOnUiThread {
                        onSaveSucceeded()
                    }
                } else {
                    runOnUiThread {
                        onSaveFailed()
                    }
                }
            }
            thread.start()
        }
    }

    /**
     * Returns false, after logging, if the source is missing, is not a file or cannot be read, or
     * if the target directory or file cannot be created. It then streams the bytes across, and any
     * exception during the copy also returns false.
     */
    private fun copyFile(oldPath: String, newPath: String): Boolean {
        try {
            val oldFile = File(oldPath)
            if (!oldFile.exists()) {
                Logger.e("SavePic", "copyFile:  oldFile not exist.")
                return false
            } else if (!oldFile.isFile) {
                Logger.e("SavePic", "copyFile:  oldFile not file.")
                return false
            } else if (!oldFile.canRead()) {
                Logger.e("SavePic", "copyFile:  oldFile cannot read.")
                return false
            }
            val fileNew = File(newPath)
            if (!fileNew.parentFile.exists()) {
                if (!fileNew.parentFile.mkdirs()) {
                    Logger.e("SavePic", "copyFile:  newFile dir create fail.")
                    return false
                }
            }
            if (!fileNew.exists()) {
                if (!fileNew.createNewFile()) {
                    Logger.e("SavePic", "copyFile:  newFile create fail.")
                    return false
                }
            }
            // Both streams are closed by use even when reading or writing throws. An existing
            // target is opened for writing, which truncates it, so its old content is replaced.
            FileInputStream(oldPath).use { fileInputStream ->
                FileOutputStream(newPath).use { fileOutputStream ->
                    val buffer = ByteArray(1024)
                    var byteRead: Int
                    // also stores the count before the comparison, so the loop stops at -1 (end of
                    // stream) and each pass writes only the bytes actually read.
                    while (fileInputStream.read(buffer).also { byteRead = it } != -1) {
                        fileOutputStream.write(buffer, 0, byteRead)
                    }
                    fileOutputStream.flush()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * Called on the UI thread from saveToAlbum's worker once the copy has succeeded.
     */
    private fun onSaveSucceeded() {
        loadingDialog.dismiss()
        ToastUtils.show("图片已保存至ExampleApp/ 文件夹")
    }

    /**
     * Called on the UI thread when copyFile returns false.
     */
    private fun onSaveFailed() {
        loadingDialog.dismiss()
        ToastUtils.show("保存失败")
    }

    /**
     * 微信好友
     */
    private fun shareToWeChat() {
        // Reports type 2 before passing the poster path to the WeChat share helper; without a
        // poster it does nothing.
        if (posterPath.isNotEmpty()) {
            reportShareType(2)
            WeChatShareUtil.instance.shareImage(activityContext, posterPath)
        }
    }

    /**
     * 朋友圈
     */
    private fun shareToMoments() {
        // Same flow as shareToWeChat but with type 1, sending the image to Moments.
        if (posterPath.isNotEmpty()) {
            reportShareType(1)
            WeChatShareUtil.instance.shareImageToTimeline(activityContext, posterPath)
        }
    }

    /**
     * 上报
     */
    private fun reportShareType(shareType: Int) {
        val paramsMap = HashMap<String, Any>().apply {
            put("UserId", UserSession.getInstance().userId)
            put("Type", shareType)
        }
        MineApi.countTeacherInviteClicks(paramsMap, {
            if (it.code != 0) {
                Logger.e("tag", it.message)
            }
        }, { code, message ->
            Logger.e("tag", "$code $message")
        })
    }

    /**
     * Removes the temporary poster when the screen is destroyed. Copies made by saveToAlbum are
     * separate files and are not touched.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (posterPath.isNotEmpty())
            FileUtils.deleteFile(posterPath)   //删除分享图
    }

    /**
     * 制作分享图
     */
    private fun createInvitePoster(inviteCode: String) {
        // Without a code no poster is made and posterPath keeps its previous value.
        if (inviteCode.isNullOrEmpty())
            return
        // copy with mutable set to true gives a mutable ARGB_8888 bitmap of the background
        // resource, which is then drawn as the base layer of a new bitmap of the same size.
        BitmapFactory.decodeResource(activityContext.resources, R.drawable.invite_code_save)
                .copy(Bitmap.Config.ARGB_8888, true).let { backgroundBitmap ->
                    val width = backgroundBitmap.width
                    val height = backgroundBitmap.height
                    val finalBitmap = Bitmap.createBitmap(width,
                            height,
                            Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(finalBitmap)
                    canvas.drawBitmap(backgroundBitmap, 0f, 0f, null)


                    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                    paint.color = 0xFF505050.toInt()
                    paint.textSize = ParamsUtil.getLazyInstance().scaleHeight(60f)
                    val bounds = Rect()
                    paint.getTextBounds(inviteCode, 0, inviteCode.length, bounds)
                    // Centers the text horizontally from its measured bounds, for example width
                    // 750 and text width 300 give x = 225.0.
                    val textX = (width - bounds.width()) / 2.toFloat()
                    // Puts the baseline a fixed fraction of the image height down, shifted by the
                    // text height. For example, height 1000 and bounds height 44 give y ≈ 44 +
                    // 479.76 = 523.76.
                    val textY = bounds.height() + height * 0.4797601f

                    paint.setDither(true)
                    paint.setFilterBitmap(true)
                    canvas.drawText(inviteCode, textX, textY, paint)

                    canvas.save()
                    canvas.restore()

                    val systemTime = System.currentTimeMillis()
                    val fileAName = "ICPic$systemTime"
                    // The file name is the MD5 of "ICPic" plus the current milliseconds, and
                    // whatever saveBitmapToLocal returns becomes posterPath.
                    posterPath =
                            LogFile.saveBitmapToLocal(finalBitmap, FileUtils.getRootPath(activityContext), "ExampleApp", Md5Utils.getMd5(fileAName.toByteArray()))
                }
    }
}

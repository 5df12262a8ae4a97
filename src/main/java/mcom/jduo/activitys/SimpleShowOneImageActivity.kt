/*
 * Shows one remote image in a zoomable view, with optional share, save-to-folder and
 * save-to-device actions chosen by intent extras. initLoadingData reads the extras and registers a
 * broadcast receiver. initView uses those values to set the title and which buttons show. initData
 * strips any query from the url and loads it with Glide, hiding the loading overlay on success or
 * failure. A device save goes through BigImageSaveService and its result comes back as a
 * "SaveSchoolPicAction" broadcast. A folder save opens a picker with request code 999 and then
 * calls ApiClient.addCloudFile. Every step reads the intent-filled fields, so initLoadingData has
 * to run before initView and initData.
 */
package mcom.jduo.activitys

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.valtarex.baseview.BaseActivity
import com.valtarex.course.ShareHelper
import com.valtarex.model.CreateShareFileModel
import com.valtarex.net.ApiClient
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.melnodex.model_teach.service.BigImageSaveService
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.TouchImageView

import mcom.jduo.R

/**
 * Extras read in initLoadingData are ShowImageUrl, FileSize, IsUseSave, name, cellId, from and
 * CanSave; missing strings become empty and missing numbers become 0 or false.
 */
@Route(path = "/jduo/SimpleShowOneImageActivity")
class SimpleShowOneImageActivity : BaseActivity() {

    private lateinit var titleView: TextView
    private lateinit var showImageView: TouchImageView
    private lateinit var loadingLayout: BaseLinearLayout
    private lateinit var loadingText: AppCompatTextView
    private lateinit var shareLayout: LinearLayout
    private lateinit var shareButton: AppCompatImageView
    private lateinit var loadImageButton: AppCompatImageView
    private lateinit var dropBoxSaveButton: AppCompatImageView
    private lateinit var rotateButton: AppCompatTextView

    /**
     * Passed as the second argument of setViewSize when a bitmap arrives.
     */
    private var screenWidth = 0
    private var availableHeight = 0

    /**
     * Only the value 1 lets the folder-save button show, and only for the "im" and "OutWebJump"
     * sources.
     */
    private var canSave = 0
    private var fileSize: Long = 0
    /**
     * When false, initView hides the device-save button, so saveBigImage cannot be reached.
     */
    private var useSave: Boolean = false
    /**
     * Read by the title, the Glide load, sharing and both save paths; initData can shorten it in
     * place by cutting off the query.
     */
    private var imageUrl = ""
    /**
     * Selects which title-bar buttons initView shows; only four exact values are recognised and
     * any other value leaves the share row invisible.
     */
    private var from = ""
    /**
     * Kept as the raw extra even when initView shows a title taken from the url, so sharing and
     * folder saving may send an empty name.
     */
    private var displayName = ""
    private var cellId = ""
    /**
     * Created in initLoadingData; the share click calls it, so it must be set before that listener
     * can fire.
     */
    private lateinit var dbPresenter: ShareHelper

    override fun getLayoutId(): Int = 0

    /**
     * Builds a vertical root with a title bar that carries the share row, then a body holding the
     * image, the loading overlay and the save button. The lateinit views assigned here are read by
     * initView, initData and the save handlers, so those must run after this.
     */
    override fun createContentView(): View {
        val horizontal = ParamsUtil.getInstance()
        val ctv = CreateViewUtil.getInstance()
        // Rule map is shared by all relative layout calls below and never cleared
        val params = HashMap<Int, Int>()
        val layout = ctv.createVerticalLayout(activityContext)

        val titleLayout = CommonTitleLayout(activityContext)
        titleView = titleLayout.titleTv
        val backLeftMargin = horizontal.getHeightPx(100f) + horizontal.getWidthPx(60f)
        val tv = titleView
        horizontal.applyLayoutParams(horizontal.getTypeRelative(), tv, horizontal.getMatchParent(), horizontal.getMatchParent(), backLeftMargin, horizontal.getUndefinedValue(),
                backLeftMargin, horizontal.getUndefinedValue())
        tv.setGravity(Gravity.CENTER)
        tv.ellipsize = TextUtils.TruncateAt.END
        tv.maxLines = 2
        // setLines fixes the height at two lines even for a one-line title, so the bar height does
        // not change with the text.
        tv.setLines(2)
        tv.text = "查看图片"

        // Its visibility is set later in initView from the "from" extra.
        shareLayout = LinearLayout(activityContext)
        shareLayout.orientation = LinearLayout.HORIZONTAL
        shareLayout.gravity = Gravity.CENTER_VERTICAL
        // ALIGN_PARENT_END exists only from API 17, so older devices get ALIGN_PARENT_RIGHT alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        }
        params.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        params.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        horizontal.setRelativeRules(shareLayout, horizontal.getWrapContent(), horizontal.getMatchParent(), horizontal.getUndefinedValue(),
                horizontal.getUndefinedValue(), horizontal.getWidthPx(21f), horizontal.getUndefinedValue(), params)
        titleLayout.addView(shareLayout)

        // Starts the folder picker; initView shows it only for some sources and only when canSave
        // is 1.
        dropBoxSaveButton = AppCompatImageView(activityContext)
        horizontal.applyDefaultLayoutParams(horizontal.getTypeLinear(), dropBoxSaveButton, horizontal.getHeightPx(50f), horizontal.getHeightPx(48f), horizontal.getUndefinedValue(),
                horizontal.getUndefinedValue())
        dropBoxSaveButton.setImageResource(com.talvalio.R.drawable.dropbox_save2)
        shareLayout.addView(dropBoxSaveButton)

        shareButton = AppCompatImageView(activityContext)
        horizontal.applyDefaultLayoutParams(horizontal.getTypeLinear(), shareButton, horizontal.getHeightPx(50f), horizontal.getHeightPx(50f), horizontal.getWidthPx(30f), horizontal.getUndefinedValue())
        shareButton.setImageResource(com.talvalio.R.drawable.duo_share_square)
        val padding = horizontal.getHeightPx(3f)
        shareButton.setPadding(padding, padding, padding, padding)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            shareButton.setPaddingRelative(padding, padding, padding, padding)
        }
        shareLayout.addView(shareButton)

        layout.addView(ctv.createTitledLayout(activityContext, titleLayout))

        val bodyLayout = RelativeLayout(activityContext)
        horizontal.applyDefaultLayoutParams(horizontal.getTypeLinear(), bodyLayout, horizontal.getMatchParent(), horizontal.getMatchParent(), horizontal.getUndefinedValue(),
                horizontal.getUndefinedValue())
        bodyLayout.setBackgroundColor(ThemeColors.colorBgLight)
        layout.addView(bodyLayout)

        screenWidth = ScreenUtils.getScreenWidth(activityContext)
        // Height left for the image: the screen minus the status bar and the 88-unit title bar. It
        // is passed to setViewSize once a bitmap arrives.
        availableHeight = ScreenUtils.getScreenHeight(activityContext) - Dimens.statusBarHeight - horizontal.getHeightPx(88f)
        showImageView = TouchImageView(activityContext)
        horizontal.applyDefaultLayoutParams(horizontal.getTypeRelative(), showImageView, horizontal.getMatchParent(), horizontal.getMatchParent(), horizontal.getUndefinedValue(),
                horizontal.getUndefinedValue())
        bodyLayout.addView(showImageView)

        // Being clickable and focusable, the overlay takes touches in its area while visible, so
        // they do not reach the image below.
        loadingLayout = BaseLinearLayout(activityContext)
        loadingLayout.isFocusable = true
        loadingLayout.isClickable = true
        var wh = horizontal.getHeightPx(300f)
        // The map still holds the right-align and vertical-centre rules added for the share row,
        // and CENTER_IN_PARENT is added on top of them.
        params.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        horizontal.setRelativeRulesOnly(loadingLayout, wh, wh, params)
        loadingLayout.orientation = LinearLayout.VERTICAL
        loadingLayout.gravity = Gravity.CENTER
        val drawable = GradientDrawable()
        // The ARGB value has alpha 0x80, so the overlay is black at about half opacity.
        drawable.setColor(0x80000000.toInt())
        drawable.cornerRadius = horizontal.safeDivide(wh.toFloat(), 16f, 300f).toFloat()
        loadingLayout.background = drawable
        bodyLayout.addView(loadingLayout)

        var pb = ProgressBar(activityContext, null, android.R.attr.progressBarStyleLarge)
        // The spinner is a third of the overlay size on each side; an overlay of 300 px gives a
        // 100 px spinner.
        horizontal.applyDefaultLayoutParams(horizontal.getTypeLinear(), pb, wh / 3, wh / 3, horizontal.getUndefinedValue(), horizontal.getUndefinedValue())
        pb.isIndeterminate = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // -0x1 is 0xFFFFFFFF, opaque white, matching the loading text colour.
            pb.indeterminateTintList = ColorStateList.valueOf(-0x1)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pb.indeterminateTintMode = PorterDuff.Mode.SRC_ATOP
        }
        loadingLayout.addView(pb)

        loadingText = AppCompatTextView(activityContext)
        // Gives the text a non-default id taken from its hash code.
        loadingText.id = loadingText.hashCode()
        horizontal.applyLayoutParams(horizontal.getTypeLinear(), loadingText, horizontal.getWrapContent(), horizontal.getWrapContent(), horizontal.getWidthPx(15f), horizontal.getHeightPx(30f),
                horizontal.getWidthPx(15f), horizontal.getUndefinedValue())
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, horizontal.safeDivide(wh.toFloat(), 28f, 300f).toFloat())
        loadingText.setTextColor(-0x1)
        loadingText.setSingleLine()
        loadingText.maxLines = 1
        loadingText.ellipsize = TextUtils.TruncateAt.END
        loadingText.text = activityContext.getString(R.string.big_image_loading)
        loadingLayout.addView(loadingText)

        // Starts a device save through saveBigImage; handleSaveResult hides it after the first
        // result, whether the save succeeded or failed.
        loadImageButton = AppCompatImageView(activityContext)
        loadImageButton.setImageResource(R.drawable.load_big_image)
        params.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        params.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        }
        horizontal.setRelativeRules(loadImageButton, horizontal.getHeightPx(160f), horizontal.getHeightPx(60f), horizontal.getUndefinedValue(),
                horizontal.getUndefinedValue(), horizontal.getWidthPx(30f), horizontal.getHeightPx(30f), params)
        bodyLayout.addView(loadImageButton)

        rotateButton = ctv.createSingleLineText(activityContext, -1, horizontal.scaleHeight(26f), null)
        params.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        params.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        horizontal.setRelativeRules(rotateButton, horizontal.getWidthPx(120f), horizontal.getHeightPx(54f), horizontal.getUndefinedValue(),
                horizontal.getUndefinedValue(), horizontal.getUndefinedValue(), horizontal.getHeightPx(30f), params)
        var tvd = CommonUtils.createPressedDrawableWithStroke(0x99000000.toInt(), 0x99000000.toInt(), horizontal.scaleWidth(4f), horizontal.getWidthPx(2f),
                -0x1, -0x1)
        rotateButton.background = tvd
        rotateButton.gravity = Gravity.CENTER
        rotateButton.text = "旋转"

        return layout
    }

    /**
     * Does nothing when imageUrl is empty, which leaves the loading overlay on screen.
     */
    override fun initData() {
        try {
            if (imageUrl.isNotEmpty()) {
                ScreenUtils.getScreenWidth(activityContext)
                ScreenUtils.getScreenHeight(activityContext)
                Logger.e("ShowImage", "mImageUrl:" + imageUrl + "    mFileSize:" + fileSize)
                // Drop the query part of the url
                if (imageUrl.contains("?")) {
                    // For example "…/a.jpg?t=1" becomes "…/a.jpg"; the shortened url is also what
                    // sharing and both saves use later.
                    val index = imageUrl!!.indexOf("?")
                    imageUrl = imageUrl!!.substring(0, index)
                }
                Logger.e("ShowImage", "deal mImageUrl:" + imageUrl)
                // Memory caching is skipped and only the decoded resource goes to disk, so
                // reopening a large image does not hold it in memory.
                Glide.with(this).load(imageUrl).apply(RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate()).
                        listener(object : RequestListener<Drawable> {
                            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                Logger.e("ShowImage", "onResourceReady  resource:" + (resource == null) + "  dataSource:" + (dataSource == null) + "  isFirstResource:" + isFirstResource)
                                // Only a BitmapDrawable is handed to the zoom view with a size;
                                // other drawable types are shown only through the into() target.
                                if (resource is BitmapDrawable) {
                                    var bd = resource as BitmapDrawable?
                                    showImageView.setImageBitmap(bd!!.bitmap)
                                    showImageView.setViewSize(availableHeight, screenWidth)
                                }

                                loadingLayout.setVisibility(View.GONE)
                                // Returning false lets Glide also deliver the drawable to the
                                // into() target, so the view is set twice on this path.
                                return false
                            }

                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                Logger.e("ShowImage", "onLoadFailed  isFirstResource:" + isFirstResource)
                                // A failed load only hides the overlay and shows no message, so
                                // the screen stays blank.
                                loadingLayout.setVisibility(View.GONE)
                                return false
                            }
                        }).into(showImageView!!)
            }
        } catch (e: Exception) {
            // Errors while starting the load are only printed, and the overlay stays visible.
            e.printStackTrace()
        }

    }

    /**
     * Sets the title, decides which buttons show and attaches the click handlers; all of it
     * depends on the extras read in initLoadingData.
     */
    override fun initView() {
        // Without a name the file name part of the url is used as title
        var text = if (displayName.isEmpty()) {
            // For "…/pics/photo.jpg" the title is "photo". For "…/v1.2/file" the last dot comes
            // before the last slash, so end becomes the length and the title is "file".
            val start = imageUrl!!.lastIndexOf("/") + 1
            var end = imageUrl!!.lastIndexOf(".")
            if (end < start) {
                end = imageUrl.length
            }
            imageUrl!!.substring(start, end)
        } else {
            displayName
        }
        titleView.text = text
        // The load button is shown only when IsUseSave asks for it.
        if (!useSave) hideLoadImageButton()
        // "im" shows only the folder-save button when canSave is 1. "OutWebJump" shows share plus
        // that same conditional folder save. "MyDropBoxActivity" shows share only. "SchoolCloud"
        // shows the row with both buttons hidden.
        if ("im" == from || "MyDropBoxActivity" == from || "SchoolCloud" == from || "OutWebJump" == from) {
            shareLayout.setVisibility(View.VISIBLE)
            if ("im" == from || "SchoolCloud" == from) {
                shareButton.setVisibility(View.GONE)
            } else {
                shareButton.setVisibility(View.VISIBLE)
            }
            if ("MyDropBoxActivity" == from || "SchoolCloud" == from) {
                dropBoxSaveButton.setVisibility(View.GONE)
            } else {
                if (1 == canSave) {
                    dropBoxSaveButton.setVisibility(View.VISIBLE)
                } else {
                    dropBoxSaveButton.setVisibility(View.GONE)
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the row's space in the title bar.
            shareLayout.setVisibility(View.INVISIBLE)
        }
        dropBoxSaveButton.setOnClickListener(View.OnClickListener { v ->
            if (CommonUtils.isFastClickA(300)) return@OnClickListener
            // Request code 999 is the one onActivityResult checks before saving into the chosen
            // folder.
            ARouter
                    .getInstance().build("/jduo/MyDropBoxSaveAct").navigation(activityContext, 999)
        })
        shareButton.setOnClickListener(View.OnClickListener { v ->
            if (CommonUtils.isFastClickA(300)) return@OnClickListener
            val list = ArrayList<CreateShareFileModel>()
            // One model is built from the current fields, and the trailing 2 is the same type
            // value saveToDropBox sends to addCloudFile.
            val model = CreateShareFileModel(cellId, displayName, fileSize, imageUrl, 2)
            list.add(model)
            dbPresenter.showPasswordDialog(list)
        })
        loadImageButton.setOnClickListener(View.OnClickListener { v ->
            if (CommonUtils.isFastClickA(500)) return@OnClickListener
            // Guards against an empty url, which initData also never loads.
            if (imageUrl!!.length > 0) {
                saveBigImage(imageUrl)
            }
        })
    }

    /**
     * Registers the result receiver first and then copies the extras into the fields read by
     * initView, initData and the save paths.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        // Registered until onDestroy, so a save result that arrives while the screen is paused
        // still reaches it.
        receiver = SaveResultReceiver()
        registerReceiver(receiver, IntentFilter("SaveSchoolPicAction"))
        // With no intent the fields keep their defaults, so the url and the title stay empty.
        if (intent != null) {
            imageUrl = intent.getStringExtra("ShowImageUrl") ?: ""
            fileSize = intent.getLongExtra("FileSize", 0)
            useSave = intent.getBooleanExtra("IsUseSave", false)
            displayName = intent.getStringExtra("name") ?: ""
            cellId = intent.getStringExtra("cellId") ?: ""
            from = intent.getStringExtra("from") ?: ""
            canSave = intent.getIntExtra("CanSave", 0)
        }
        // Built from the activity itself and used only by the share click.
        dbPresenter = ShareHelper(activityContext, this)
    }

    /**
     * Disables the button and shows the overlay until handleSaveResult gets a broadcast for this
     * action.
     */
    private fun saveBigImage(picUrl: String?) {
        loadImageButton.setEnabled(false)
        showLoading(getString(R.string.big_image_saving))
        // Reuse the running service if there is one
        if (BigImageSaveService.getInstance() != null) {
            // A running service only gets the url queued, so the action, folder and tag extras
            // below apply only when a new service is started.
            BigImageSaveService.getInstance().enqueueKeyword(picUrl)
        } else {
            val intent = Intent(activityContext, BigImageSaveService::class.java)
            intent.putExtra("picUrl", picUrl)
            // This action must match the filter in initLoadingData and the check in
            // handleSaveResult, or the result never reaches the screen.
            intent.putExtra("receiveAction", "SaveSchoolPicAction")
            // Passed as fixed strings to a newly started service.
            intent.putExtra("downloadDir", "DTCache")
            intent.putExtra("downloadTag", "Sp")
            activityContext.startService(intent)
        }
    }

    /**
     * Reuses the image-loading overlay with new text, so it covers the image during a save just as
     * it does during loading.
     */
    private fun showLoading(content: String) {
        loadingLayout.setVisibility(View.VISIBLE)
        loadingText.setText(content)
    }

    private fun hideLoadImageButton() {
        loadImageButton.setVisibility(View.GONE)
    }

    /**
     * Set in initLoadingData; onDestroy reads it, so it relies on initLoadingData having run.
     */
    private lateinit var receiver: SaveResultReceiver

    private inner class SaveResultReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // The companion function gets the outer activity passed explicitly, because it cannot
            // reach instance members itself.
            runOnUiThread { handleSaveResult(intent, this@SimpleShowOneImageActivity) }
        }
    }

    override fun onDestroy() {
        // Pairs with the registration in initLoadingData so the receiver does not outlive the
        // activity.
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    companion object {
        /**
         * Reads saveStatus, defaulting to false when absent, so a broadcast without it is reported
         * as a failure.
         */
        private fun handleSaveResult(intent: Intent?, context: SimpleShowOneImageActivity) {
            if (intent != null) {
                try {
                    val action = intent.action
                    val saveStatus = intent.getBooleanExtra("saveStatus", false)
                    // Other actions are ignored; only "SaveSchoolPicAction", as set in
                    // saveBigImage, updates the screen.
                    if (CommonUtils.isEqualOrBothEmpty(action, "SaveSchoolPicAction")) {
                        context.loadingLayout.setVisibility(View.GONE)
                        context.loadImageButton.isEnabled=true
                        // The button is re-enabled but then hidden, so each opening of the screen
                        // allows one device save.
                        context.loadImageButton.setVisibility(View.GONE)
                        if (saveStatus) {
                            ToastUtils.show(context.getString(R.string.big_image_save_success))
                        } else {
                            ToastUtils.show(context.getString(R.string.big_image_save_fail))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        /**
         * Closes the progress shown by saveToDropBox. Only resultType 1 shows the saved toast;
         * other values close the progress silently. The message and data arguments are ignored.
         */
        private fun onSaveResult(activity: SimpleShowOneImageActivity, resultType: Int, message: String?, data: Any?): Boolean {
            activity.cancelProgress()
            if (1 == resultType) {
                ToastUtils.show("已保存到网盘")
            }
            return false
        }
    }

    /**
     * The server call runs with whatever the current imageUrl is, which may already have had its
     * query stripped in initData.
     */
    private fun saveToDropBox(selectFolderID: String) {
        showProgress(false)
        // The result callback hands off to onSaveResult, which dismisses the progress started just
        // above.
        ApiClient.addCloudFile(selectFolderID, displayName, imageUrl, 2, fileSize) { resultType, message, data ->
            onSaveResult(this@SimpleShowOneImageActivity, resultType, message, data)
        }
    }

    /**
     * Only a result for request 999 with result code 200 starts a folder save; any other code,
     * such as a cancel, does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999 && resultCode == 200) {
            var selectFolderID: String? = ""
            if (data != null) {
                // A missing intent or a missing "folder" extra both end as an empty folder ID,
                // which is still sent to the server.
                selectFolderID = data.getStringExtra("folder")
                if (selectFolderID == null) {
                    selectFolderID = ""
                }
            }
            saveToDropBox(selectFolderID ?: "")
        }
    }
}

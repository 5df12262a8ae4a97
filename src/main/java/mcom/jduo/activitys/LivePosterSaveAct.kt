/*
 * Shows a live-session poster that is built in code, fills it from intent extras, a JSON layout
 * description and the signed-in user's session, and lets the user save it to the album or share it
 * through WeChat. initLoadingData reads the extras into string fields. createContentView builds
 * the view tree and keeps references to the poster's parts. initData draws the QR code for
 * shareUrl and applies the JSON layout, and initViews loads the background and wires the buttons.
 * Saving and sharing both capture llPoster as a bitmap, so the image written or sent is exactly
 * what that container shows at that moment.
 */
package mcom.jduo.activitys

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.provider.MediaStore
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import cn.bertsir.zbar.utils.QRUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorlelor.utils.tools.ImageUtil
import com.dorlelor.utils.tools.ViewShotUtils
import com.dorlelor.utils.util_loadimg.ImageLoadUtils
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.WeChatShareUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.viewd.ShareDialog
import com.google.gson.Gson
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.bl.utils.FileUriHelper
import com.zalrabex.billing.utils.FileUtils
import com.zalrabex.billing.utils.ToastUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import mcom.jduo.R
import mcom.jduo.models.PosterJsonModel

/**
 * Registered with ARouter under this path, so callers open it by path and pass the live data as
 * the string extras read in initLoadingData.
 */
@Route(path = "/jduo/LivePosterSaveAct")
class LivePosterSaveAct : BaseActivity(), View.OnClickListener {
    /**
     * Set on the UI thread when a save starts and cleared in the worker's finally block. A second
     * tap on the save button is ignored until the previous save ends, whether it succeeded or
     * failed.
     */
    private var saving = false

    private lateinit var btnClose: AppCompatImageView
    /**
     * The container captured as the poster image for both saving and sharing. Its 1210-unit height
     * is filled by the 1050-unit background area plus the 160-unit QR strip.
     */
    private lateinit var llPoster: LinearLayout

    private lateinit var ivPoster: AppCompatImageView
    private lateinit var ivIcon: AppCompatImageView
    private lateinit var tvTitle: AppCompatTextView
    private lateinit var tvName: AppCompatTextView
    private lateinit var tvTime: AppCompatTextView
    private lateinit var tvSchool: AppCompatTextView
    private lateinit var tvDesc: AppCompatTextView
    private lateinit var ivQRCode: AppCompatImageView
    /**
     * Set in createContentView and used both as the QR view's layout size and as the pixel size of
     * the generated QR bitmap, so createContentView must run before initData.
     */
    private var qrSize: Int = 0
    private lateinit var btnSave: AppCompatTextView
    private lateinit var btnShare: AppCompatTextView

    /**
     * Sizes in this class are passed to this helper as design numbers through getWidthPx,
     * getHeightPx, scaleWidth or scaleHeight, with 750 as the full poster width.
     */
    private val adapter = ParamsUtil.getLazyInstance()

    private var liveTitle: String = ""
    private var liveTime: String = ""
    private var liveSchool: String = ""
    private var liveDesc: String = ""
    private var posterBg: String = "" //海报的背景图
    /**
     * Parsed into PosterJsonModel by bindPosterParams, where each present entry sets one view's
     * position, style and visibility.
     */
    private var posterParams: String = "" //海报的参数
    /**
     * Encoded into the QR code in initData.
     */
    private var shareUrl: String = "" //分享链接

    /**
     * Builds the screen without a layout resource: a white NestedScrollView holds a vertical
     * column with the poster and a button row, and the close button sits over it in the outer
     * RelativeLayout. The lateinit fields are assigned here, so initData, initViews and the click
     * handlers depend on this having run first.
     */
    override fun createContentView(): View {
        val createViewUtil = CreateViewUtil.getInstance()
        // One rule map serves both the QR code view and the close button. Entries are only added,
        // never removed, so the close button's call receives every entry added for the QR code as
        // well.
        val CONTENT_VIEW_PARAMS_RULES = HashMap<Int, Int>()
        val relativeLayout = createViewUtil.createRelativeLayout(this)

        val scrollView = NestedScrollView(this)
        adapter.applyDefaultLayoutParams(adapter.getTypeRelative(), scrollView, adapter.getMatchParent(), adapter.getMatchParent(), adapter.getUndefinedValue(), adapter.getUndefinedValue())
        scrollView.setBackgroundColor(Color.WHITE)
        relativeLayout.addView(scrollView)

        val frameLayout = LinearLayout(this)
        frameLayout.orientation = LinearLayout.VERTICAL
        frameLayout.gravity = Gravity.CENTER_HORIZONTAL
        adapter.applyDefaultLayoutParams(adapter.getTypeFrame(), frameLayout,
                adapter.getMatchParent(), adapter.getMatchParent(),
                adapter.getUndefinedValue(), adapter.getUndefinedValue())
        scrollView.addView(frameLayout)

        llPoster = LinearLayout(this)
        llPoster.orientation = LinearLayout.VERTICAL
        llPoster.gravity = Gravity.CENTER_HORIZONTAL
        adapter.applyDefaultLayoutParams(adapter.getTypeLinear(), llPoster,
                adapter.getWidthPx(750f), adapter.getWidthPx(1210f),
                adapter.getUndefinedValue(), adapter.getUndefinedValue())
        frameLayout.addView(llPoster)

        val rlBg = RelativeLayout(this)
        // The background area is 750 by 1050 units, and its height also goes through getWidthPx,
        // so it keeps the design aspect ratio.
        adapter.applyDefaultLayoutParams(adapter.getTypeLinear(), rlBg,
                adapter.getWidthPx(750f), adapter.getWidthPx(1050f),
                adapter.getUndefinedValue(), adapter.getUndefinedValue())
        llPoster.addView(rlBg)

        ivPoster = AppCompatImageView(this)//背景图
        ivPoster.scaleType = ImageView.ScaleType.CENTER_CROP
        adapter.applyDefaultLayoutParams(adapter.getTypeLinear(), ivPoster,
                adapter.getWidthPx(750f), adapter.getWidthPx(1050f),
                adapter.getUndefinedValue(), adapter.getUndefinedValue())
        rlBg.addView(ivPoster)

        // Starts at the full background size. bindPosterParams replaces these params with the
        // icon's own size and margins from the JSON, or hides the view when the JSON has no Icon
        // entry.
        ivIcon = AppCompatImageView(this)
        ivIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        adapter.applyDefaultLayoutParams(adapter.getTypeLinear(), ivIcon,
                adapter.getWidthPx(750f), adapter.getWidthPx(1050f),
                adapter.getUndefinedValue(), adapter.getUndefinedValue())
        rlBg.addView(ivIcon)

        // The five text views get only placeholder params here; applyTextStyle later gives each
        // one a match-parent width plus a height and margins from the JSON. Because later children
        // of a RelativeLayout draw on top, the order below decides which text covers which where
        // they overlap.
        tvTitle = AppCompatTextView(this)//背景图上的标题
        adapter.applyDefaultLayoutParams(adapter.getTypeRelative(), tvTitle,
                adapter.getWrapContent(), adapter.getWrapContent(),
                adapter.getUndefinedValue(), adapter.getUndefinedValue())
        // Padding and font padding are removed so that the JSON top margin and height apply to the
        // text itself, with no extra inset above or below the glyphs.
        tvTitle.setPadding(0, 0, 0, 0)
        tvTitle.setPaddingRelative(0, 0, 0, 0)
        tvTitle.includeFontPadding = false
        tvTitle.setLineSpacing(3f, 1.1f)
        rlBg.addView(tvTitle)

        tvName = AppCompatTextView(this)//名字
        adapter.applyDefaultLayoutParams(adapter.getTypeRelative(), tvName,
                adapter.getWrapContent(), adapter.getWrapContent(),
                adapter.getUndefinedValue(), adapter.getUndefinedValue())
        tvName.setPadding(0, 0, 0, 0)
        tvName.setPaddingRelative(0, 0, 0, 0)
        tvName.includeFontPadding = false
        tvName.setLineSpacing(3f, 1.1f)
        rlBg.addView(tvName)

        tvTime = AppCompatTextView(this)//直播时间
        adapter.applyDefaultLayoutParams(adapter.getTypeRelative(), tvTime,
                adapter.getWrapContent(), adapter.getWrapContent(),
                adapter.getUndefinedValue(), adapter.getUndefinedValue())
        tvTime.setPadding(0, 0, 0, 0)
        tvTime.setPaddingRelative(0, 0, 0, 0)
        tvTime.includeFontPadding = false
        tvTime.setLineSpacing(3f, 1.1f)
        rlBg.addView(tvTime)

        tvSchool = AppCompatTextView(this)//学校
        adapter.applyDefaultLayoutParams(adapter.getTypeRelative(), tvSchool,
                adapter.getWrapContent(), adapter.getWrapContent(),
                adapter.getUndefinedValue(), adapter.getUndefinedValue())
        tvSchool.setPadding(0, 0, 0, 0)
        tvSchool.setPaddingRelative(0, 0, 0, 0)
        tvSchool.includeFontPadding = false
        tvSchool.setLineSpacing(3f, 1.1f)
        rlBg.addView(tvSchool)

        tvDesc = AppCompatTextView(this)//描述
        adapter.applyDefaultLayoutParams(adapter.getTypeRelative(), tvDesc,
                adapter.getWrapContent(), adapter.getWrapContent(),
                adapter.getUndefinedValue(), adapter.getUndefinedValue())
        tvDesc.setPadding(0, 0, 0, 0)
        tvDesc.setPaddingRelative(0, 0, 0, 0)
        tvDesc.includeFontPadding = false
        tvDesc.setLineSpacing(3f, 1.1f)
        rlBg.addView(tvDesc)

        val rlQRCode = RelativeLayout(this)
        adapter.applyDefaultLayoutParams(adapter.getTypeLinear(), rlQRCode,
                adapter.getWidthPx(750f), adapter.getWidthPx(160f),
                adapter.getUndefinedValue(), adapter.getUndefinedValue())
        llPoster.addView(rlQRCode)

        val ivQRBg = AppCompatImageView(this)
        ivQRBg.scaleType = ImageView.ScaleType.FIT_CENTER
        adapter.applyDefaultLayoutParams(adapter.getTypeRelative(), ivQRBg,
                adapter.getWidthPx(750f), adapter.getWidthPx(160f),
                adapter.getUndefinedValue(), adapter.getUndefinedValue())
        ivQRBg.setImageResource(R.drawable.dlx_logotiao)
        rlQRCode.addView(ivQRBg)

        // The QR code is 108 height units square inside the 160-unit strip.
        qrSize = adapter.getHeightPx(108f)
        //二维码图片
        ivQRCode = AppCompatImageView(this)
        ivQRCode.scaleType = ImageView.ScaleType.FIT_XY
        // Centers the QR code vertically in the strip and pins it to the right edge.
        CONTENT_VIEW_PARAMS_RULES[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        CONTENT_VIEW_PARAMS_RULES[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        // ALIGN_PARENT_END only exists from API 17 (JELLY_BEAN_MR1), so it is added just there to
        // pin the view in right-to-left layouts too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            CONTENT_VIEW_PARAMS_RULES[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        adapter.setRelativeRules(ivQRCode,
                qrSize, qrSize,
                adapter.getUndefinedValue(), adapter.getUndefinedValue(), adapter.getWidthPx(46f), adapter.getUndefinedValue(),
                CONTENT_VIEW_PARAMS_RULES)
        rlQRCode.addView(ivQRCode)

        val btnLayout = LinearLayout(this)
        btnLayout.orientation = LinearLayout.HORIZONTAL
        btnLayout.gravity = Gravity.CENTER_HORIZONTAL
        adapter.applyDefaultLayoutParams(adapter.getTypeLinear(), btnLayout,
                adapter.getMatchParent(), adapter.getHeightPx(124f), adapter.getUndefinedValue(), adapter.getUndefinedValue())
        frameLayout.addView(btnLayout)

        // The color passed here is replaced right after by a pressed-state color list. Text and
        // stroke then switch between the two colors while the button is pressed.
        btnSave = createViewUtil.createSingleLineText(this, -0x797041,
                adapter.scaleHeight(34f), null)
        adapter.applyDefaultLayoutParams(adapter.getTypeLinear(), btnSave,
                adapter.getWidthPx(320f), adapter.getHeightPx(80f),
                adapter.getUndefinedValue(), adapter.getHeightPx(14f))
        btnSave.gravity = Gravity.CENTER
        btnSave.setTextColor(CommonUtils.createPressedColorList(-0x797041, -0x797056))
        btnSave.background = CommonUtils.createPressedDrawableWithStroke(
                Color.WHITE, Color.WHITE, adapter.scaleWidth(8f), adapter.getWidthPx(2f),
                -0x797041, -0x797056)
        btnSave.text = "保存到相册"
        btnLayout.addView(btnSave)

        btnShare = createViewUtil.createSingleLineText(this, Color.WHITE,
                adapter.scaleHeight(34f), null)
        // The 40-unit margin argument spaces the share button from the save button in the centered
        // row.
        adapter.applyDefaultLayoutParams(adapter.getTypeLinear(), btnShare,
                adapter.getWidthPx(320f), adapter.getHeightPx(80f),
                adapter.getWidthPx(40f), adapter.getHeightPx(14f))
        btnShare.gravity = Gravity.CENTER
        btnShare.setTextColor(CommonUtils.createPressedColorList(Color.WHITE, Color.WHITE))
        btnShare.background = CommonUtils.createPressedDrawable(
                -0x797041, -0x797056, adapter.scaleWidth(8f))
        btnShare.text = "分享到微信"
        btnLayout.addView(btnShare)

        // Added to the outer RelativeLayout rather than the scroll content, so the button stays in
        // place while the poster scrolls and never appears in the captured poster image.
        btnClose = AppCompatImageView(activityContext)
        btnClose.scaleType = ImageView.ScaleType.FIT_CENTER
        CONTENT_VIEW_PARAMS_RULES[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            CONTENT_VIEW_PARAMS_RULES[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        adapter.setRelativeRules(btnClose,
                adapter.getHeightPx(60f), adapter.getHeightPx(60f),
                adapter.getUndefinedValue(), adapter.getHeightPx(30f), adapter.getWidthPx(30f), adapter.getUndefinedValue(),
                CONTENT_VIEW_PARAMS_RULES)
        btnClose.setImageResource(R.drawable.guanbi_baidi)
        relativeLayout.addView(btnClose)
        return relativeLayout
    }

    /**
     * Needs qrSize and ivQRCode from createContentView and shareUrl from initLoadingData. The
     * bitmap is generated at exactly qrSize by qrSize, so FIT_XY shows it without stretching.
     * Error correction level L, the lowest QR level, gives the fewest modules for a given URL
     * length.
     */
    override fun initData() {
        val qRCodeView = QRUtils.getInstance()
        val qRCodeBitmap = qRCodeView.createQRCode(shareUrl, qrSize, qrSize, ErrorCorrectionLevel.L)
        ivQRCode.setImageBitmap(qRCodeBitmap)

        // Runs after the QR code is set, and it positions the text views and the icon before the
        // poster can be captured.
        bindPosterParams()
    }

    /**
     * A posterBg starting with "http" is loaded as a remote image with ivPoster.width as the size
     * argument. Any other value is opened as a local file. Both paths show the same rectangular
     * placeholder.
     */
    override fun initViews() {
        if (posterBg.startsWith("http")) {
            ImageLoader2.getInstanceLazy().loadMaybeResized(this, ivPoster, posterBg,
                    ivPoster.width, R.drawable.zhanwei_juxingv, false)
        } else {
            ImageLoadUtils.loadLocalFile(this,
                    ivPoster, File(posterBg), R.drawable.zhanwei_juxingv)
        }

        // Listeners are attached only here, so clicks reach onClick only after the views exist.
        bindClickListeners()
    }

    /**
     * FLAG_FULLSCREEN hides the status bar, giving the poster the whole screen height.
     */
    override fun initSystem() {
        super.initSystem()
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Each missing extra becomes an empty string, so every field stays non-null. If posterParams
     * is empty, bindPosterParams skips all JSON work, and the text views keep their
     * createContentView params and show no text.
     */
    override fun initLoadingData() {
        super.initLoadingData()

        val bundle = intent
        if (bundle != null) {
            liveTitle = bundle.getStringExtra("LiveTitle") ?: ""
            liveTime = bundle.getStringExtra("LiveTime") ?: ""
            liveSchool = bundle.getStringExtra("LiveSchool") ?: ""
            liveDesc = bundle.getStringExtra("LiveDesc") ?: ""
            posterBg = bundle.getStringExtra("PosterBg") ?: ""
            posterParams = bundle.getStringExtra("PosterParams") ?: ""
            shareUrl = bundle.getStringExtra("ShareUrl") ?: ""
        }
    }

    /**
     * 根据海报参数绑定ui
     */
    private fun bindPosterParams() {
        // The six entries are Title, Name, Time, School, Desc and Icon. For each one, a null entry
        // hides its view with GONE, and a present entry makes the view visible and sizes and
        // places it from that entry's own numbers.
        if (!posterParams.isEmpty()) {
            val posterJsonModel = Gson().fromJson(posterParams, PosterJsonModel::class.java)
            val userSession = UserSession.getInstance()

            //更新标题
            val title = posterJsonModel.Title
            if (title != null) {
                tvTitle.visibility = View.VISIBLE
                // The title text comes from the LiveTitle extra. The JSON supplies only where and
                // how it is drawn, with its integer fields converted to Float for applyTextStyle.
                applyTextStyle(tvTitle,
                        title.lLeft.toFloat(),
                        title.lTop.toFloat(),
                        title.lRight.toFloat(),
                        title.lColor,
                        title.lFont.toFloat(),
                        title.lGravity,
                        liveTitle, title.lFontStyle, title.lHeight.toFloat(), title.lAlpha)
            } else {
                tvTitle.visibility = View.GONE
            }

            //更新名字
            val name = posterJsonModel.Name
            if (name != null) {
                tvName.visibility = View.VISIBLE
                // Unlike the other four text entries, the name text comes from UserSession, not
                // from an intent extra.
                applyTextStyle(tvName,
                        name.lLeft.toFloat(),
                        name.lTop.toFloat(),
                        name.lRight.toFloat(),
                        name.lColor,
                        name.lFont.toFloat(),
                        name.lGravity,
                        userSession.userName!!, name.lFontStyle, name.lHeight.toFloat(), name.lAlpha)
            } else {
                tvName.visibility = View.GONE
            }

            //更新直播时间
            val time = posterJsonModel.Time
            if (time != null) {
                tvTime.visibility = View.VISIBLE
                applyTextStyle(tvTime,
                        time.lLeft.toFloat(),
                        time.lTop.toFloat(),
                        time.lRight.toFloat(),
                        time.lColor,
                        time.lFont.toFloat(),
                        time.lGravity,
                        liveTime, time.lFontStyle, time.lHeight.toFloat(), time.lAlpha)
            } else {
                tvTime.visibility = View.GONE
            }

            //更新学校
            val school = posterJsonModel.School
            if (school != null) {
                tvSchool.visibility = View.VISIBLE
                applyTextStyle(tvSchool,
                        school.lLeft.toFloat(),
                        school.lTop.toFloat(),
                        school.lRight.toFloat(),
                        school.lColor,
                        school.lFont.toFloat(),
                        school.lGravity,
                        liveSchool, school.lFontStyle, school.lHeight.toFloat(), school.lAlpha)
            } else {
                tvSchool.visibility = View.GONE
            }

            //更新描述
            val desc = posterJsonModel.Desc
            if (desc != null) {
                tvDesc.visibility = View.VISIBLE
                applyTextStyle(tvDesc,
                        desc.lLeft.toFloat(),
                        desc.lTop.toFloat(),
                        desc.lRight.toFloat(),
                        desc.lColor,
                        desc.lFont.toFloat(),
                        desc.lGravity,
                        liveDesc, desc.lFontStyle, desc.lHeight.toFloat(), desc.lAlpha)
            } else {
                tvDesc.visibility = View.GONE
            }

            // The avatar URL is read once, whether or not the JSON has an Icon entry.
            val imgUrl = userSession.avatarUrl
            //更新头像
            val icon = posterJsonModel.Icon
            if (icon != null) {
                ivIcon.visibility = View.VISIBLE

                // Every icon number, height and top included, goes through getWidthPx, the same
                // conversion used for rlBg's 1050-unit height. This keeps the icon at the same
                // spot on the background on any screen width.
                val iconWidth = icon.lWidth.toFloat()
                val iconHeight = icon.lHeight.toFloat()
                val icleft = icon.lLeft.toFloat()
                val icTop = icon.lTop.toFloat()
                val icRadius = icon.lRadius.toFloat()
                val icWidth = adapter.getWidthPx(iconWidth)//头像图片宽度
                val icHeight = adapter.getWidthPx(iconHeight)//头像图片高度
                val icLeft = adapter.getWidthPx(icleft)//头像图片左边距
                val icTopMargin = adapter.getWidthPx(icTop)//头像图片上边距
                val Radius = adapter.getWidthPx(icRadius)//圆角
                adapter.applyDefaultLayoutParams(adapter.getTypeRelative(), ivIcon,
                        icWidth, icHeight,
                        icLeft, icTopMargin)

                if (!imgUrl.isEmpty()) {
                    // A positive radius loads the avatar center-cropped to icWidth by icHeight
                    // with all four corners rounded by Radius. Zero or a negative value loads it
                    // uncropped with icWidth as the size. With an empty avatar URL, the round
                    // placeholder is set directly and no load happens.
                    if (icRadius > 0) {
                        ImageLoader2.getInstanceLazy().loadCropped(
                                this, ivIcon,
                                icWidth, icHeight, CropTransformation.CropType.CENTER,
                                imgUrl, Radius, RoundedCornersTransformation.CornerType.ALL, R.drawable.zhanwei_yuan)
                    } else {
                        ImageLoader2.getInstanceLazy().loadWithResPlaceholder(
                                this, ivIcon,
                                imgUrl, icWidth, R.drawable.zhanwei_yuan)
                    }
                } else {
                    ivIcon.setImageResource(R.drawable.zhanwei_yuan)
                }
            } else {
                ivIcon.visibility = View.GONE
            }
        }
    }

    /**
     * 绑定按钮点击事件
     */
    private fun bindClickListeners() {
        btnClose.setOnClickListener(this)
        btnSave.setOnClickListener(this)
        btnShare.setOnClickListener(this)
    }

    /**
     * Returns early when CommonUtils.isFastClickA(500) reports true, so rapid repeated taps
     * trigger at most one action. Views are matched by identity against the three button fields.
     */
    override fun onClick(view: View) {
        if (CommonUtils.isFastClickA(500)) {
            return
        }

        if (view === btnClose) {
            this.finish()
        } else if (view === btnSave) {
            savePoster()
        } else if (view === btnShare) {
            showShareDialog()
        }
    }

    /**
     * 保存海报
     */
    private fun savePoster() {
        // The saving guard is a second layer over the fast-click check, and it covers the whole
        // background save, not just 500 ms.
        if (saving) {
            return
        }
        saving = true

        this.showProgress(false)
        // The poster is captured before the thread starts, so the view is read on the calling
        // thread and the worker only handles the finished bitmap.
        val bmp = ViewShotUtils.getViewBitmap(llPoster)
        Thread { saveBitmapToAlbum(bmp, this) }.start()
    }

    /**
     * 在线程中处理图片保存到相册
     */
    private fun saveBitmapToAlbum(bmp: Bitmap?, act: LivePosterSaveAct) {
        // Runs on the worker thread started by savePoster. Every exit path goes through the
        // finally block, which frees the bitmap, clears the saving flag and posts the result to
        // the UI thread.
        var bmp = bmp
        var toastTxt = ""
        try {
            // bmp is reassigned to the compressed result, so the finally block recycles whatever
            // bitmap bmp holds at the end.
            bmp = ImageUtil.compressBitmap(bmp, ".png")
            val dateFormat = SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA)
            // The name is "LivePoster" plus a 12-digit stamp down to the minute, then ".png", so
            // two saves made within the same minute get the same name.
            val name = "LivePoster" + dateFormat.format(System.currentTimeMillis()) + ".png"
            val saveDir = FileUtils.getPicturePath(act.activityContext)
            // Writes into a "DuoTeach" folder under FileUtils.getPicturePath. A null result from
            // saveStreamToFile becomes an empty path, and that counts as a failed save below.
            val savePath = FileUtils.saveStreamToFile(saveDir, "DuoTeach", name, com.zalrabex.bl.utils.ImageUtil.bmpToByteArray(bmp, false).inputStream())?.absolutePath ?: ""
            if (!savePath.isEmpty()) {
                val file = File(savePath)
                Logger.error("LivePoster", "Save End " + System.currentTimeMillis() + " 地址:" + savePath)
                // Gallery registration has its own try block, so an exception there is only
                // printed. Because the file is already written, the user is still told the save
                // succeeded.
                try {
                    MediaStore.Images.Media.insertImage(act.activityContext.contentResolver,
                            file.absolutePath, name, null)
                    val uri = FileUriHelper.getUriForFile(act.activityContext, file)
                    // The ACTION_MEDIA_SCANNER_SCAN_FILE broadcast asks the media scanner to index
                    // the new file so gallery apps can list it.
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                    act.activityContext.sendBroadcast(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                toastTxt = "保存成功,已保存至" + savePath
            } else {
                toastTxt = "保存失败"
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            toastTxt = "保存失败"
        } finally {
            // Recycling is safe at this point because the bitmap has already been converted to
            // bytes and nothing reads it afterwards.
            if (bmp != null) {
                if (!bmp.isRecycled) {
                    bmp.recycle()
                }
                bmp = null
            }
            // The flag is cleared from the worker before the result is posted, so a new save can
            // start even while the result toast is still pending.
            act.saving = false
            act.runOnUiThread { showSaveResult(act, toastTxt) }
        }
    }

    /**
     * Runs on the UI thread. A failure is recognized only when toastTxt exactly equals the failure
     * text set in saveBitmapToAlbum, so the two strings must stay identical. Any other non-empty
     * text shows the short success toast, and the saved path appears only in the log line below.
     */
    private fun showSaveResult(act: LivePosterSaveAct, toastTxt: String) {
        act.cancelProgress()

        Logger.info("LivePoster", "toastTxt: " + toastTxt)
        if (!toastTxt.isEmpty()) {
            if (toastTxt == "保存失败") {
                ToastUtils.showError(toastTxt)
            } else {
                ToastUtils.showToast("保存成功", R.drawable.duigou_quan)
            }
        }
    }

    /**
     *
     * @param view 控件
     * @param left 几px
     * @param top 几px
     * @param right 几px
     * @param color 颜色
     * @param font 字体大小 px
     * @param gravity 对齐方式
     * @param text 显示内容
     */
    private fun applyTextStyle(view: AppCompatTextView,
                               left: Float, top: Float, right: Float, color: String,
                               font: Float, gravity: Int, text: String, fontWeight: String, height: Float, alpha: Int) {
        // Maps the JSON alignment code: 0 gives START, 1 gives CENTER, 2 gives END, and any other
        // value, such as 5, keeps the START default.
        var finalGravity = Gravity.START
        when (gravity) {
            0 -> finalGravity = Gravity.START
            1 -> finalGravity = Gravity.CENTER
            2 -> finalGravity = Gravity.END
        }

        //设置透明度
        var useAlpha = 1f
        // Converts the JSON percentage into a view alpha: 150 gives 1.0, -5 gives 0.0, and 40
        // gives 0.4.
        if (alpha > 100) {
            useAlpha = 1f
        } else if (alpha < 0) {
            useAlpha = 0f
        } else {
            useAlpha = alpha / 100f
        }

        var useColor = color
        Logger.debug("Poster", "Color:" + useColor)
        // An empty color or a lone "#" falls back to white. Any other string goes straight to
        // Color.parseColor, which throws IllegalArgumentException for text it cannot parse.
        if (useColor == null || useColor.isEmpty() || useColor.length == 1 && useColor == "#") {
            useColor = "#ffffff"
        }
        Logger.debug("Poster", "useColor:" + useColor)

        // Height and top margin use the width conversion, like the background area itself, and the
        // font size uses scaleWidth. Text therefore scales together with the poster art.
        val txtHeight = adapter.getWidthPx(height)
        val topMargin = adapter.getWidthPx(top)
        val leftMargin = adapter.getWidthPx(left)
        val rightMargin = adapter.getWidthPx(right)
        val realSize = adapter.scaleWidth(font)
        // With a match-parent width, the left and right margins define the text box, and the
        // bottom margin is 0. Alignment inside that box comes from gravity, not from the view's
        // position.
        adapter.applyLayoutParamsWithMargins(
                adapter.getTypeRelative(), view,
                adapter.getMatchParent(), txtHeight,
                leftMargin, topMargin, rightMargin, 0)
        view.setTextColor(Color.parseColor(useColor))
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, realSize)
        // CENTER_VERTICAL is always added, so single-line text sits in the middle of the JSON
        // height. For example, code 2 becomes END together with CENTER_VERTICAL.
        view.gravity = finalGravity or Gravity.CENTER_VERTICAL
        view.text = text
        view.alpha = useAlpha

        val typeface_path: String
        // "Semibold" uses RobotoBold.ttf. Any unlisted weight, such as "Bold", falls back to the
        // regular font. The typeface is loaded from assets again on every call.
        when (fontWeight) {
            "Medium" -> typeface_path = "RobotoMedium.ttf"
            "Regular" -> typeface_path = "RobotoRegular.ttf"
            "Semibold" -> typeface_path = "RobotoBold.ttf"
            else -> typeface_path = "RobotoRegular.ttf"
        }
        view.setTypeface(Typeface.createFromAsset(assets, typeface_path))
    }

    /**
     * Sharing runs synchronously on the UI thread: the progress indicator is shown, the poster is
     * captured and passed to the share call, and the indicator is cancelled, all within the same
     * callback.
     */
    private fun showShareDialog() {
        val dialog = ShareDialog(this)
        dialog.setShowDuoChat(false)
        dialog.setShareListener(object : ShareDialog.OnShareListener {
            override fun onShare(shareType: String, dialog: ShareDialog) {
                // Only the two WeChat share types are handled. Any other shareType reported by the
                // dialog does nothing.
                if (shareType == "ShareToWeChatTimeline") {

                    this@LivePosterSaveAct.showProgress(false)
                    val bmp = ViewShotUtils.getViewBitmap(this@LivePosterSaveAct.llPoster)
                    // The poster is written to a PNG by ImageUtil.saveBitmap, and that result, not
                    // the bitmap itself, is handed to the timeline share.
                    WeChatShareUtil.instance.shareImageToTimeline(this@LivePosterSaveAct.activityContext, ImageUtil.saveBitmap(bmp, ".png"))
                    this@LivePosterSaveAct.cancelProgress()
                } else if (shareType == "ShareToWeChatSession") {

                    this@LivePosterSaveAct.showProgress(false)
                    val bmp = ViewShotUtils.getViewBitmap(this@LivePosterSaveAct.llPoster)
                    // Same capture and save as the timeline branch, but sent to a chat through
                    // shareImage.
                    WeChatShareUtil.instance.shareImage(this@LivePosterSaveAct.activityContext, ImageUtil.saveBitmap(bmp, ".png"))
                    this@LivePosterSaveAct.cancelProgress()
                }
            }
        })
        dialog.show()
    }

    // 布局由代码构建，不使用布局资源
    override fun getLayoutId(): Int {
        return 0
    }
}

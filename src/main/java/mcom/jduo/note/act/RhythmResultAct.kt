/*
 * Shows a rhythm score received through a sticky EventBus event, lets the user enter a title and
 * optionally fetch a signature from a second screen, then composes a share image and submits the
 * score. The view tree is built in code by createContentView and its helpers, and the buttons are
 * wired afterwards in initView. On confirm, the note layout's scroll view is captured on the main
 * thread, and a worker thread composes it onto a random background with the title, signature, logo
 * and download icon. Back on the main thread the PNG is uploaded through CosManager, the signature
 * bytes follow if present, and PosterApi.addRhythmScore receives the URLs, byte size, speed, type
 * and the score as JSON. The loading dialog is dismissed on render failure, on image upload
 * failure and in both API callbacks.
 */
package mcom.jduo.note.act

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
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
import androidx.core.widget.NestedScrollView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.upload.CosManager
import com.valtarex.notes.PosterApi
import com.valtarex.rhythm.bean.EBRhythmCreateData
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.views.view_dialog.LoadingDialog
import com.google.gson.Gson
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import com.wqn.musicnotelibrary.MusicNoteArrayModel
import com.wqn.musicnotelibrary.MusicNoteConfig
import com.wqn.musicnotelibrary.MusicNoteRootLayout

import java.io.ByteArrayOutputStream

import kotlin.random.Random

import mcom.jduo.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements View.OnClickListener itself, so one onClick handles all four clickable views by
 * comparing the clicked view with the stored fields.
 */
@Route(path = "/jduo/RhythmResultAct")
class RhythmResultAct : BaseActivity(), View.OnClickListener {
    private lateinit var rootLayout: RelativeLayout
    private lateinit var btnBack: AppCompatImageView
    private lateinit var contentLayout: LinearLayout
    /**
     * The title is read twice: onClick requires it to be non-empty, and submitMusicScore sends it
     * and passes it on to the share screen.
     */
    private lateinit var etInput: ClearEditText
    private lateinit var btnSign: LinearLayout

    /**
     * Its label is switched by onActivityResult once a non-empty signature comes back.
     */
    private lateinit var tvSign: AppCompatTextView
    /**
     * Renders the notes and supplies scrollLayout, which onClick captures as the score image.
     */
    private lateinit var musicNoteLayout: MusicNoteRootLayout
    private lateinit var tvCancel: AppCompatTextView
    /**
     * Disabled in initView and enabled in initData after the note data is handed to the layout.
     */
    private lateinit var tvSure: AppCompatTextView

    /**
     * Used for two uploads: the composed PNG, then the signature bytes.
     */
    private lateinit var cosManager: CosManager
    /**
     * Shown in startBitmapRender before rendering begins.
     */
    private lateinit var mLoadingDialog: LoadingDialog
    private lateinit var musicConfig: MusicNoteConfig
    /**
     * Raw image bytes from the sign screen. While this is null or empty, no signature is drawn or
     * uploaded and an empty Autograph is sent.
     */
    private var signData: ByteArray? = null

    /**
     * Overwritten from the "MusicScoreSpeed" intent extra, which also defaults to 60.
     * submitMusicScore resets any value of 0 or below to 60.
     */
    private var speed: Int = 60//乐谱速度
    /**
     * Overwritten from the "NoteType" extra. It picks the beat type in initData and is sent as
     * "Group".
     */
    private var noteType: Int = 2//谱类型

    //乐谱数据
    private var musicStoreList: List<List<List<MusicNoteArrayModel>>> = arrayListOf()

    /**
     * The title bar, the bottom bar and their divider lines are siblings of contentLayout inside
     * rootLayout, not children of it. contentLayout only holds the title input row and the note
     * layout.
     */
    override fun createContentView(): View {
        val params = ParamsUtil.getInstance()
        val createViewUtil = CreateViewUtil.getInstance()

        rootLayout = createViewUtil.createRelativeLayout(activityContext)
        rootLayout.setBackgroundColor(Color.parseColor("#DEE1E5"))
        rootLayout.clipChildren = false

        //内容区：距离顶部101，距离底部121
        contentLayout = LinearLayout(activityContext)
        contentLayout.orientation = LinearLayout.VERTICAL
        // The 101 top and 121 bottom margins equal each bar height plus its 1-unit divider, so the
        // content never sits underneath the bars.
        params.applyMarginLayoutParams(
            params.typeRelative,
            contentLayout,
            params.matchParent, params.matchParent,
            params.undefinedValue, params.getWidthPx(101f), params.undefinedValue, params.getWidthPx(121f),
        )
        contentLayout.setBackgroundColor(Color.WHITE)
        rootLayout.addView(contentLayout)

        //标题区：高度100，底部分隔线高度1
        initTitleBar()

        //底部区：高度120，分隔线高度1
        addBottomButtons()

        //标题输入区：高度128
        val etAll = LinearLayout(activityContext)
        //水平排列，垂直居中
        etAll.orientation = LinearLayout.HORIZONTAL
        etAll.gravity = Gravity.CENTER_VERTICAL
        params.applyDefaultLayoutParams(params.typeLinear, etAll,
            params.matchParent, params.getWidthPx(128f),
            params.undefinedValue, params.undefinedValue)
        contentLayout.addView(etAll)

        // The title field shares the 128-high row with the sign button and is vertically centered
        // in it.
        etInput = ClearEditText(activityContext).apply {
            params.applyMarginLayoutParams(
                params.typeLinear,
                this@apply,
                params.getHeightPx(894f), params.getWidthPx(88f),
                params.getHeightPx(40f), params.getWidthPx(20f), params.undefinedValue, params.getWidthPx(20f))

            background = CommonUtils.createPressedDrawableWithStroke(
                Color.WHITE, Color.WHITE, params.scaleWidth(8f), params.getWidthPx(2f),
                Color.parseColor("#DFDFDF"), Color.parseColor("#DFDFDF")
            )
            gravity = Gravity.CENTER_VERTICAL

            //字体属性
            setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(28f))
            setTextColor(Color.parseColor("#505050"))
            setHintTextColor(Color.parseColor("#9B9BA5"))
            maxLines = 1
            isSingleLine = true
            setImeOptions(EditorInfo.IME_ACTION_DONE)
            createViewUtil.setCursorDrawable(this)


            hint = "请输入曲谱标题"
            setClearDrawable(ContextCompat.getDrawable(activityContext, com.brivotra.R.drawable.clear_input))
            setCloseIconWidth(params.getWidthPx(23f))//清空图标的宽度
            compoundDrawablePadding = params.getWidthPx(9f)//绘制Drawable的内边距
            //左右padding
            setPadding(params.getWidthPx(20f), 0, params.getWidthPx(20f), 0)
            // The same 20-unit values are set again as relative padding so start and end padding
            // match left and right.
            setPaddingRelative(params.getWidthPx(20f), 0, params.getWidthPx(20f), 0)

            setIncludeFontPadding(false)
            inputType = InputType.TYPE_CLASS_TEXT
            // Caps the title through LengthInputFilter(40). Emptiness is checked separately in
            // onClick.
            filters = arrayOf<InputFilter>(LengthInputFilter(40))
        }
        etAll.addView(etInput)

        //签名按钮
        btnSign = LinearLayout(activityContext).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            params.applyMarginLayoutParams(params.typeLinear, this@apply,
                params.getHeightPx(320f), params.getWidthPx(88f),
                params.getHeightPx(40f), params.getWidthPx(20f),
                params.undefinedValue, params.getWidthPx(20f))
            background = CommonUtils.createPressedDrawable(
                Color.parseColor("#868FBF"),
                Color.parseColor("#868FAA"), params.scaleWidth(44f)
            )
        }
        etAll.addView(btnSign)

        //签名小图标
        val ivBtn = AppCompatImageView(activityContext)
        ivBtn.scaleType = ImageView.ScaleType.FIT_CENTER
        params.applyDefaultLayoutParams(
            params.typeLinear, ivBtn,
            params.getWidthPx(46f), params.getWidthPx(44f),
            params.undefinedValue, params.undefinedValue
        )
        ivBtn.setImageResource(R.drawable.rhythm_butten_qianming_bai)
        btnSign.addView(ivBtn)

        //签名字体
        tvSign = createViewUtil.createSingleLineText(activityContext, Color.WHITE, params.scaleWidth(32f), null)
        params.applyDefaultLayoutParams(
            params.typeLinear,
            tvSign, params.wrapContent, params.matchParent,
            params.undefinedValue, params.undefinedValue
        )

        tvSign.setPadding(0, 0, 0, 0)
        tvSign.setPaddingRelative(0, 0, 0, 0)
        tvSign.includeFontPadding = false
        //字体属性
        tvSign.gravity = Gravity.CENTER_VERTICAL
        tvSign.text = "创建签名"
        tvSign.filters = arrayOf<InputFilter>(LengthInputFilter(40))
        btnSign.addView(tvSign)

        //谱内容
        musicNoteLayout = MusicNoteRootLayout(activityContext)
        // Takes the remaining height below the input row, and its scroll view later becomes the
        // captured score image.
        params.applyDefaultLayoutParams(params.typeLinear, musicNoteLayout,
            params.matchParent, params.matchParent,
            params.undefinedValue, params.undefinedValue)
        contentLayout.addView(musicNoteLayout)
        return rootLayout
    }

    /**
     * Maps noteType to the layout's beat type. A noteType of 2 gives beat type 1, and any other
     * value, such as 1, gives beat type 2.
     */
    override fun initData() {
        var beatType = 2
        if (noteType == 2) beatType = 1
        musicNoteLayout.setBeatType(beatType)
        musicNoteLayout.setSpeed(speed)
        musicNoteLayout.setNoteData(musicStoreList)
        // The confirm button becomes clickable only here, after musicStoreList has been passed to
        // the layout.
        tvSure.isEnabled = true
    }

    /**
     * Calls bindClickListeners, which needs the lateinit views created by createContentView.
     * Reading one before then throws UninitializedPropertyAccessException.
     */
    override fun initView() {
        musicConfig = MusicNoteConfig()
        musicConfig.noteScale = 8.0
        musicConfig.update()
        bindClickListeners()
        musicNoteLayout.setNeedClickBar(false)
        //按钮默认不能点击
        tvSure.isEnabled = false
    }

    /**
     * Registering here lets EventBus deliver a sticky EBRhythmCreateData posted before this screen
     * opened. That fills musicStoreList through onMessageEvent.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        EventBus.getDefault().register(this)
        cosManager = CosManager(activityContext)
        cosManager.init(activityContext, "YOUR_COS_BUCKET")
        mLoadingDialog = LoadingDialog(activityContext)
        if (intent != null) {
            speed = intent.getIntExtra("MusicScoreSpeed", 60)
            noteType = intent.getIntExtra("NoteType", 2)
        }
    }


    /**
     * Builds the bottom bar, which is pinned to the parent bottom, its divider line, and the
     * cancel and confirm buttons.
     */
    private fun addBottomButtons() {
        val params = ParamsUtil.getInstance()
        val createViewUtil = CreateViewUtil.getInstance()

        //底部栏
        val bottomAll = LinearLayout(activityContext)
        bottomAll.orientation = LinearLayout.HORIZONTAL
        bottomAll.gravity = Gravity.CENTER

        params.setRelativeRulesOnly(bottomAll,
            params.matchParent, params.getWidthPx(120f),
            hashMapOf(Pair(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE))
        )
        bottomAll.setBackgroundColor(Color.parseColor("#F8F8F8"))
        rootLayout.addView(bottomAll)

        //底部线
        val bottomLineView = View(this)
        // The bottom margin of 120 equals the bar height, so this 1-unit line sits directly on top
        // of the bottom bar.
        params.setRelativeRules(bottomLineView,
            params.matchParent, params.getWidthPx(1f),
            params.undefinedValue, params.undefinedValue, params.undefinedValue,
            params.getWidthPx(120f),
            hashMapOf(Pair(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE))
        )
        bottomLineView.setBackgroundColor(Color.parseColor("#CCD2D8"))
        rootLayout.addView(bottomLineView)

        //底部取消按钮
        tvCancel = createViewUtil.createSingleLineText(activityContext, Color.parseColor("#73737D"), params.scaleHeight(24f), null)
        tvCancel.setPadding(0, 0, 0, 0)
        tvCancel.setPaddingRelative(0, 0, 0, 0)
        tvCancel.includeFontPadding = false
        params.applyDefaultLayoutParams(params.typeLinear, tvCancel,
            params.getHeightPx(220f), params.getWidthPx(68f),
            params.undefinedValue, params.undefinedValue)

        tvCancel.gravity = Gravity.CENTER
        tvCancel.text = "取消"

        tvCancel.background = CommonUtils.createPressedDrawableWithStroke(
            Color.WHITE, Color.parseColor("#99FFFFFF"),
            params.scaleWidth(34f), params.getWidthPx(2f),
            Color.parseColor("#CCD2DB"), Color.parseColor("#CCD2DB")
        )
        bottomAll.addView(tvCancel)

        //添加确定按钮
        tvSure = createViewUtil.createSingleLineText(activityContext, Color.parseColor("#9B9BA5"), params.scaleHeight(24f), null)

        tvSure.setPadding(0, 0, 0, 0)
        tvSure.setPaddingRelative(0, 0, 0, 0)
        tvSure.includeFontPadding = false
        // The left margin of 40 is the gap between the cancel and confirm buttons inside the
        // centered bar.
        params.applyDefaultLayoutParams(params.typeLinear, tvSure,
            params.getHeightPx(220f), params.getWidthPx(68f),
            params.getHeightPx(40f), params.undefinedValue
        )
        tvSure.gravity = Gravity.CENTER
        tvSure.text = "确定生成"
        // Text color follows button state via createColorStateList, paired with the
        // state-dependent background below.
        tvSure.setTextColor(CommonUtils.createColorStateList(
            Color.WHITE, Color.parseColor("#99FFFFFF"), Color.parseColor("#9B9BA5")))

        tvSure.background = createButtonBackground()
        bottomAll.addView(tvSure)
    }

    /**
     * A StateListDrawable uses the first entry whose state set matches. The enabled entry must
     * therefore come first. Added the other way round, the empty set would match every state and
     * the button would always look disabled.
     */
    private fun createButtonBackground(): StateListDrawable {
        val params = ParamsUtil.getInstance()
        val stateListDrawable = StateListDrawable()
        val enableDrawable = GradientDrawable()
        enableDrawable.cornerRadius = params.scaleWidth(34f)
        enableDrawable.setColor(Color.parseColor("#868FBF"))
        stateListDrawable.addState(intArrayOf(android.R.attr.state_enabled), enableDrawable)

        val disenableDrawable = GradientDrawable()
        disenableDrawable.cornerRadius = params.scaleWidth(34f)
        disenableDrawable.setStroke(params.getWidthPx(1f), Color.parseColor("#DFDFDF"))
        disenableDrawable.setColor(Color.parseColor("#EEEEEE"))
        // An empty state set matches any state, so this entry covers every state the enabled one
        // does not, the disabled state included.
        stateListDrawable.addState(intArrayOf(), disenableDrawable)
        return stateListDrawable
    }


    /**
     * Builds the 100-high title bar with a back icon and the heading, plus a divider that is added
     * to rootLayout rather than to the bar.
     */
    private fun initTitleBar() {
        val params = ParamsUtil.getInstance()
        val createViewUtil = CreateViewUtil.getInstance()

        //标题栏
        val titlebar = RelativeLayout(activityContext)
        params.applyDefaultLayoutParams(params.typeRelative, titlebar, params.matchParent, params.getWidthPx(100f),
            params.undefinedValue, params.undefinedValue)
        titlebar.setBackgroundColor(Color.parseColor("#F8F8F8"))
        rootLayout.addView(titlebar)

        //分割线
        val titleLine = View(activityContext)
        // The top margin of 100 places this line directly below the title bar. Both are children
        // of rootLayout.
        params.applyDefaultLayoutParams(params.typeRelative, titleLine,
            params.matchParent, params.getWidthPx(1f),
            params.undefinedValue, params.getWidthPx(100f)
        )
        titleLine.setBackgroundColor(Color.parseColor("#CCD2D8"))
        rootLayout.addView(titleLine)

        //返回部分----------------------------------------------------------------------------------------------------
        btnBack = AppCompatImageView(activityContext)
        btnBack.scaleType = ImageView.ScaleType.FIT_CENTER
        params.applyDefaultLayoutParams(
            params.typeRelative,
            btnBack,
            params.getWidthPx(56f), params.getWidthPx(56f),
            params.getHeightPx(30f), params.getWidthPx(22f)
        )
        btnBack.setImageResource(R.drawable.fanhui_c)
        titlebar.addView(btnBack)

        //中间主标题----------------------------------------------------------------------------------------------------
        //距离返回图标右边50
        val left = params.getHeightPx(50f) + params.getWidthPx(56f)
        val titTxt = createViewUtil.createSingleLineText(this, Color.parseColor("#505050"), params.scaleWidth(36f), null)
        titTxt.setPadding(0, 0, 0, 0)
        titTxt.setPaddingRelative(0, 0, 0, 0)
        titTxt.includeFontPadding = false
        params.applyDefaultLayoutParams(
            params.typeRelative,
            titTxt, params.wrapContent, params.matchParent, left, params.undefinedValue
        )

        //字体属性
        titTxt.gravity = Gravity.CENTER_VERTICAL
        titTxt.text = "生成我的乐谱"
        titlebar.addView(titTxt)
    }


    /**
     * All four views share this activity as listener. onClick tells them apart by reference.
     */
    private fun bindClickListeners() {
        btnBack.setOnClickListener(this)
        btnSign.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
        tvSure.setOnClickListener(this)
    }


    /**
     * Returns 0; every view here is built in code by createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Accepts only the reply to the request code 111 used when onClick opens the sign route, and
     * only with result code 333.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 111 && resultCode == 333) {
            if (data != null) {
                val b = data.getByteArrayExtra("SignData")
                // A missing or empty "SignData" extra leaves any earlier signature and label
                // untouched.
                if (b != null && b.isNotEmpty()) {
                    signData = b
                    tvSign.text = "重新签名"
                }
            }
        }
    }

    /**
     * Unregisters before super.onDestroy so no event reaches a finished activity.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onClick(v: View) {
        // Returns early whenever CommonUtils.isFastClickA(500) reports true, which drops repeated
        // taps.
        if (CommonUtils.isFastClickA(500)) return
        when (v) {
            btnBack -> finish()
            btnSign -> {
                ARouter.getInstance().build("/jduo/RhythmSignAct")
                    .navigation(this, 111)
            }

            tvCancel -> finish()
            tvSure -> {
                // Checks run in order and stop at the first failure: score data, then title, then
                // the capture target.
                if (musicStoreList.isEmpty()) {
                    ToastUtils.show("曲谱数据为空！")
                    return
                }
                val musicScoreName = etInput.text.toString()
                if (musicScoreName.isEmpty()) {
                    ToastUtils.show("请输入曲谱标题")
                    return
                }
                // scrollLayout can be null, and only a non-null scroll view is captured.
                val list = musicNoteLayout.scrollLayout
                if (list != null) {
                    // The view is drawn into a bitmap here on the main thread. Only the later
                    // composition runs on the worker thread.
                    startBitmapRender(musicScoreName, captureScrollView(list))
                } else {
                    ToastUtils.show("乐谱图片获取失败！")
                }
            }
        }
    }


    /**
     * Scales origin by ratio into a new ARGB_8888 bitmap, using filtering and anti-aliasing. For
     * example, a 400×300 origin with ratio 0.5 becomes 200×150. Sizes are truncated to Int.
     */
    private fun scaleBitmap(origin: Bitmap, ratio: Float): Bitmap {
        val origWidth = origin.width.toFloat()
        val origHeight = origin.height.toFloat()
        val width = (origWidth * ratio).toInt()
        val height = (origHeight * ratio).toInt()
        val canvas = Canvas()
        // If truncation makes a size 0, Bitmap.createBitmap throws IllegalArgumentException. In
        // the render thread, the catch in startBitmapRender handles that.
        val dst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(dst)
        val paint = Paint()
        paint.isFilterBitmap = true
        paint.isAntiAlias = true
        canvas.drawBitmap(origin, Rect(0, 0, origWidth.toInt(), origHeight.toInt()),
            RectF(0f, 0f, dst.width.toFloat(), dst.height.toFloat()), paint)
        canvas.setBitmap(null)
        // Recycles the input, so callers must not draw origin after passing it here.
        origin.recycle()
        return dst
    }


    /**
     * Sizes the bitmap to the scroll view's width and the summed heights of its children, so the
     * content height is used, not the visible height.
     */
    private fun captureScrollView(scrollView: NestedScrollView): Bitmap {
        var h = 0
        var bitmap: Bitmap
        for (i in 0 until scrollView.childCount) {
            h += scrollView.getChildAt(i).height
            // This changes the live views' backgrounds permanently, so only the background image
            // shows behind the notes.
            scrollView.getChildAt(i).setBackgroundColor(Color.TRANSPARENT)
        }
        bitmap = Bitmap.createBitmap(scrollView.width, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.TRANSPARENT)
        scrollView.draw(canvas)
        return bitmap
    }

    /**
     * 图片绘制到新布局内执行上传
     */
    private fun startBitmapRender(musicScoreName: String, scorebitmap: Bitmap) {
        mLoadingDialog.showLoading()
        // Composition runs off the main thread. The upload and all UI changes are posted back with
        // runOnUiThread.
        Thread {
            try {
                val bitmap = renderResultBitmap(musicScoreName, scorebitmap)
                runOnUiThread {
                    uploadBitmap(bitmap)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnUiThread {
                    mLoadingDialog.dismissLoading()
                    ToastUtils.show("乐谱图片创建失败！")
                }
            }
        }.start()
    }

    /**
     * 将bitmap 最终渲染
     * 结果图宽高比为1082:1444
     */
    private fun renderResultBitmap(musicScoreName: String, scorebitmap: Bitmap): Bitmap {
        // rate is the width-to-height ratio of the score area, 758:1111, which is about 0.682.
        val rate = 758f / 1111
        val scoreScreenWidth = scorebitmap.width
        val scoreScreenHeight = scorebitmap.height
        val scoreHeight = scoreScreenHeight.toFloat()
        val scoreWidth = scoreScreenWidth.toFloat()
        val halfScoreWidth = scoreWidth / 2f
        val screenRate = scoreWidth / scoreHeight
        //判断乐谱图片的宽高比
        var scale = 1111f * halfScoreWidth / 758f / scoreHeight
        if (screenRate >= rate) {
            scale = 0.5f
        }
        // nextInt(11) yields 0 to 10. A result of 0 keeps rhythm_bg1, so each of the 11
        // backgrounds is equally likely.
        val position = Random.nextInt(11)
        var randomImg = R.drawable.rhythm_bg1
        when (position) {
            1 -> randomImg = R.drawable.rhythm_bg2
            2 -> randomImg = R.drawable.rhythm_bg3
            3 -> randomImg = R.drawable.bg_one
            4 -> randomImg = R.drawable.bg_two
            5 -> randomImg = R.drawable.bg_three
            6 -> randomImg = R.drawable.bg_four
            7 -> randomImg = R.drawable.bg_five
            8 -> randomImg = R.drawable.bg_six
            9 -> randomImg = R.drawable.bg_seven
            10 -> randomImg = R.drawable.bg_eight
        }

        //背景图
        val bgBitmap = BitmapFactory.decodeResource(resources, randomImg)
        val bgWidth = bgBitmap.width

        //结果图宽度由乐谱图半宽按758:1082放大
        val shareWidth = halfScoreWidth * 1082f / 758f
        // The result keeps a 1082:1444 ratio, with 758 units equal to halfScoreWidth. For a
        // 1000-wide capture, shareWidth ≈ 713.7 and shareHeight ≈ 952.5.
        val shareHeight = 1444f * shareWidth / 1082f

        // The background is scaled only to the result width. Its height follows its own ratio,
        // from the top edge.
        val scaledBg = scaleBitmap(bgBitmap, shareWidth / bgWidth)
        //创建bitmap
        val bitmap = Bitmap.createBitmap(shareWidth.toInt(), shareHeight.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(scaledBg, 0f, 0f, null)

        if (musicScoreName.isNotEmpty()) {
            //绘制谱名字 居中
            val paint1 = Paint(Paint.ANTI_ALIAS_FLAG)
            paint1.color = Color.parseColor("#505050")
            //计算文字大小
            val scoreNameWidth = 920f / 1082 * shareWidth
            // Starts at 45/1444 of the height and shrinks until the title fits about 920/1082 of
            // the width.
            val textSize = fitTextSize(musicScoreName, 45f / 1444 * shareHeight, scoreNameWidth)
            //设置文字大小
            paint1.textSize = textSize

            //获取文字宽高
            val rect = Rect()
            paint1.getTextBounds(musicScoreName, 0, musicScoreName.length, rect)
            val textWidth = rect.width()
            val textHeight = rect.height()

            //文字位置
            val left = (shareWidth - textWidth) / 2f
            // drawText takes a baseline, so the baseline is placed one text height below the
            // 164/1444 mark and the glyphs sit below that mark.
            val top = 164f / 1444 * shareHeight + textHeight
            paint1.isDither = true
            paint1.isFilterBitmap = true
            canvas.drawText(musicScoreName, left, top, paint1)
        }

        //乐谱内容
        val newBitmap = scaleBitmap(scorebitmap, scale)
        // The score is centered horizontally, with its top at 240/1444 of the height. In the
        // 1000×2000 example it spans about 158 to 891 of 952.5.
        canvas.drawBitmap(newBitmap, (shareWidth - newBitmap.width) / 2f,
            240f / 1444 * shareHeight, null)

        //签名
        if (signData != null && signData!!.isNotEmpty()) {
            // Decodes the stored bytes as an image.
            val signBitmap = BitmapFactory.decodeByteArray(signData, 0, signData!!.size)

            val signWidth = 210f / 1082 * shareWidth
            // Scaled to 210/1082 of the width with its aspect ratio kept, and drawn at (711/1082,
            // 1247/1444) of the result.
            val scaleSignBitmap = scaleBitmap(signBitmap, signWidth / signBitmap.width)
            canvas.drawBitmap(scaleSignBitmap, 711f / 1082 * shareWidth,
                1247f / 1444 * shareHeight, null)
            //回收
            Logger.debug("rhythm", "signWith:$signWidth")
            signBitmap.recycle()
            scaleSignBitmap.recycle()
        }

        //logo
        val logo = BitmapFactory.decodeResource(resources, R.drawable.rhythm_logo)
        // The logo is scaled to 60/1082 of the width and drawn at (511/1082, 75/1444).
        val logoRate = 60f / 1082 * shareWidth / logo.width
        val logoBitmap = scaleBitmap(logo, logoRate)
        canvas.drawBitmap(logoBitmap, 511f / 1082 * shareWidth, 75f / 1444 * shareHeight, null)

        //下载icon
        val download = BitmapFactory.decodeResource(resources, R.drawable.download_jp)
        // The download icon is scaled to 128/1082 of the width and drawn at (477/1082, 1225/1444).
        val downloadRate = 128f / 1082 * shareWidth / download.width
        val downloadBitmap = scaleBitmap(download, downloadRate)
        canvas.drawBitmap(downloadBitmap, 477f / 1082 * shareWidth, 1225f / 1444 * shareHeight, null)

        canvas.save()
        canvas.restore()
        //回收
        bgBitmap.recycle()
        scorebitmap.recycle()
        logo.recycle()
        logoBitmap.recycle()
        download.recycle()
        downloadBitmap.recycle()
        // The composed bitmap is not recycled here. The caller owns it and uploadBitmap compresses
        // it.
        return bitmap
    }

    /**
     * Returns the largest size, stepping down by 2 from the given one, whose measured text width
     * exceeds fitWidth by no more than 10 px. Example: with a fitWidth of 600, a title measuring
     * 700 px shrinks until it measures 610 px or less.
     */
    private fun fitTextSize(text: String, size: Float, fitWidth: Float): Float {
        var size = size
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.parseColor("#505050")
        paint.textSize = size
        val rect = Rect()
        paint.getTextBounds(text, 0, text.length, rect)
        while (rect.width() - fitWidth > 10) {
            size -= 2
            paint.textSize = size
            paint.getTextBounds(text, 0, text.length, rect)
        }
        return size
    }


    private fun uploadBitmap(bitmap: Bitmap) {
        val byteArray: ByteArray
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
        byteArray = baos.toByteArray()
        // The PNG byte count is sent as ImgSize in submitMusicScore.
        val imgSize = byteArray.size.toLong()
        // The millisecond timestamp in the file name separates uploads made at different moments.
        val appendName = "rhythmMusicStore" + System.currentTimeMillis() + ".png"

        // Success and failure callbacks both post back to the main thread before touching the
        // dialog or starting the next step.
        cosManager.uploadBytes(byteArray, cosManager.buildKey("Rhythm"), appendName, null, object : CosManager.CosCallback {
            override fun onFailure(faiMsg: String?, failOtherMsg: String?) {
                runOnUiThread {
                    mLoadingDialog.dismissLoading()
                    ToastUtils.show("曲谱图片上传失败 faiMsg:${faiMsg ?: ""}")
                }
            }

            override fun onSuccess(successUrl: String?) {
                runOnUiThread { uploadSignThenSubmit(successUrl ?: "", imgSize) }
            }

        })
    }


    /**
     * Uploads the signature only when one exists. Both its success and its failure go on to
     * submitMusicScore, with an empty sign URL on failure.
     */
    private fun uploadSignThenSubmit(cloudImgUrl: String, imgSize: Long) {
        if (signData != null && signData!!.isNotEmpty()) {
            val appendName = "rhythmSign" + System.currentTimeMillis() + ".png"

            cosManager.uploadBytes(signData, cosManager.buildKey("Rhythm"), appendName, null, object : CosManager.CosCallback {
                override fun onFailure(faiMsg: String?, failOtherMsg: String?) {
                    runOnUiThread {
                        ToastUtils.show("签名文件上传失败 faiMsg:${faiMsg ?: ""}")
                        //签名文件上传失败时仍提交乐谱，只是没有签名
                        submitMusicScore("", cloudImgUrl, imgSize)
                    }
                }

                override fun onSuccess(successUrl: String?) {
                    runOnUiThread { submitMusicScore(successUrl ?: "", cloudImgUrl, imgSize) }
                }

            })
        } else {
            //没有签名直接提交
            submitMusicScore("", cloudImgUrl, imgSize)
        }
    }


    /**
     * Final step of the chain. It sends everything to PosterApi and, on success, opens the share
     * route with the same title, JSON, URLs and speed.
     */
    private fun submitMusicScore(signUrl: String, cloudImgUrl: String, imgSize: Long) {
        // The same JSON string is sent as Content and handed to the share screen, so both see
        // identical data.
        val data = Gson().toJson(musicStoreList)
        val title = etInput.text.toString()
        val map = HashMap<String, Any>()
        // A non-positive speed is stored back into the field as 60 before it is sent and
        // forwarded.
        if (speed <= 0) speed = 60

        map["UserId"] = UserSession.getInstance().getUserId()// 用户id
        map["Title"] = title// 谱标题
        map["MusicImgUrl"] = cloudImgUrl// 谱图片url
        map["ImgSize"] = imgSize// 图片大小(单位字节)
        map["Autograph"] = signUrl// 签名地址
        map["Speed"] = speed//速度
        map["Group"] = noteType//谱类型
        map["Content"] = data// 乐谱内容
        PosterApi.addRhythmScore(map, {
            mLoadingDialog.dismissLoading()
            // Only a response code of 0 opens the share screen. Any other code shows its message,
            // and the user stays on this screen.
            if (it.code == 0) {
                ARouter.getInstance().build("/jduo/RhythmShareAct")
                    .withString("MusicScoreName", title)
                    .withString("MusicScoreJson", data)
                    .withString("MusicStoreSignUrl", signUrl)
                    .withString("MusicStoreUrl", cloudImgUrl)
                    .withInt("MusicScoreSpeed", speed)
                    .navigation()
            } else ToastUtils.show(it.message)
        }, { _, errorMsg ->
            mLoadingDialog.dismissLoading()
            ToastUtils.show(errorMsg)
        })
    }

    /**
     * 接收乐谱数据
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msgEvent: EBRhythmCreateData) {
        // Only events tagged "EB_RhythmMusicStoreData" are used. Others of this type are ignored.
        if (msgEvent.event == "EB_RhythmMusicStoreData") {
            val dataList = msgEvent.dataList
            // An empty list never replaces data that is already there.
            if (dataList.isNotEmpty()) {
                musicStoreList = dataList
            }
        }
    }


    /**
     * A plain String event closes this screen only when it equals "EB_RhythmCreateFinish". Any
     * other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if (event == "EB_RhythmCreateFinish") finish()
    }


}

/*
 * Builds the goods detail screen in code and fills it from three independent requests. initViews
 * creates every view through the build methods in a fixed order, initData then sets up the web
 * view and the audio player, and onStart calls loadData each time the screen starts. loadData
 * fires the goods detail, cart count and first-page comment requests, and their callbacks may
 * arrive in any order. The detail callback binds prices, banner, audio and description and
 * rebuilds the SKU dialog. The comment callback rebuilds the tabs and recomputes commentY,
 * commentTop and scrollOffset, which the scroll listener and the tab handler read. Buying goes
 * from showSkuDialog through onSkuConfirmed into addToCartOrBuy, which opens order confirmation or
 * calls addToCart.
 */
package mcom.jduo.mall.act

import android.annotation.SuppressLint
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dorlelor.utils.EventLogger
import com.melvolor.models.LibShopDetail
import com.dorlelor.net.NetConstant
import com.dorlelor.utils.util_loadimg.ImageLoader
import com.quanebex.baselibray.views.textviews.CircleNumBgNTextView
import com.dorlelor.views.view_dialog.TipDialog
import com.talvalio.PageNavigator
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.MStarLayout
import com.valtarex.views.NoDataView
import com.dorlelor.views.view_dialog.ShareDialog
import com.valtarex.views.view_dialog.LoadingDialog
import com.valtarex.views.x_tablayout.XTabLayout
import com.google.gson.Gson
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.DensityUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.StatusBarUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ParentScrollWebView
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import java.io.IOException
import mcom.jduo.R
import mcom.jduo.mall.api.MallApi
import mcom.jduo.mall.api.PageRouter
import mcom.jduo.mall.adp.GoodsAudioAdapter
import mcom.jduo.mall.adp.ImageAdapter
import mcom.jduo.mall.bean.GoodsCommentModel
import mcom.jduo.mall.bean.GoodsDetailModel
import mcom.jduo.mall.bean.MallCarModel
import mcom.jduo.mall.bean.ShopingCartModel
import com.zalrabex.model_smallclass.adapter.GridSpacingItemDecoration
import mcom.jduo.mall.view.ShopDetailBannerAdp
import mcom.jduo.mall.view.SkuDialog
import org.json.JSONObject

/**
 * 商品详情界面
 *
 * Goods detail screen built entirely in code. A banner, prices, brand, the first comment, audio
 * samples and a web view description sit inside one NestedScrollView. The title bar has a tab
 * strip that fades in on scroll, and a bottom bar holds service, cart, add to cart and buy now.
 * The activity is also the MediaPlayer listener for the audio samples.
 */
@Route(path = "/jduo/CommodityDetailActivity")
class CommodityDetailActivity : BaseActivity(), View.OnClickListener,
    MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
    MediaPlayer.OnCompletionListener {

    /**
     * Children are added in this order: title bar, scroll view, bottom bar, no-data view. The
     * no-data view is added last, so it draws over the content when visible.
     */
    lateinit var rootV: RelativeLayout
    lateinit var rootTitle: BaseLinearLayout
    /**
     * A spacer as tall as the status bar at the top of the title bar; its measured height becomes
     * statusBarHeight.
     */
    lateinit var statusView: View
    lateinit var nestedScrollView: NestedScrollView
    lateinit var ivLeft: ImageView
    lateinit var tvTitle: TextView
    lateinit var ivRight: BaseImageView
    /**
     * Tabs in the title bar that start at alpha 0. onCommentListLoaded fills them with 商品, then 评价
     * only when comments are shown, then 详情. The scroll listener fades them in.
     */
    private lateinit var mtlTabTop: XTabLayout
    lateinit var llCommodity: BaseLinearLayout
    /**
     * Starts GONE. It is shown only when the comment request returns a positive count and a
     * non-empty list.
     */
    lateinit var llComment: BaseLinearLayout
    lateinit var tvCommentNum: AppCompatTextView
    lateinit var ivUserHead: BaseImageView
    lateinit var tvUserName: AppCompatTextView
    lateinit var mStartL: MStarLayout
    lateinit var tvCommentText: AppCompatTextView
    lateinit var tvAttribute: AppCompatTextView
    lateinit var imageAdapter: ImageAdapter
    /**
     * Holds the 音频试听 heading and rvAudio. bindGoodsData hides it when the goods has no audio.
     */
    lateinit var llVideoPlay: BaseLinearLayout
    lateinit var tvAudioTab: AppCompatTextView
    /**
     * Filled by bindGoodsData with one item per goods image. Started in onStart and stopped in
     * onStop.
     */
    lateinit var bannerShopDetail: Banner<LibShopDetail.DataBean.ShopListBean, ShopDetailBannerAdp>
    /**
     * Covers the area below the title when a detail load fails; its button, image and two lines
     * are read into the fields that follow.
     */
    lateinit var llNoDataNew: NoDataView
    lateinit var tvNoDataBtn: AppCompatTextView
    lateinit var ivNoDataNew: AppCompatImageView
    lateinit var tvNoDataOne: AppCompatTextView
    lateinit var tvNoDataTwo: AppCompatTextView
    lateinit var tvCommodityName: AppCompatTextView
    lateinit var tvPostPrice: AppCompatTextView
    lateinit var tvCommodityPrice: AppCompatTextView
    lateinit var tvTehuiPrice: AppCompatTextView
    lateinit var ivTehuiTag: BaseImageView
    lateinit var tvShopVipPrice: AppCompatTextView
    lateinit var ivPriceVipTag: BaseImageView
    lateinit var tvShopBrand: AppCompatTextView
    lateinit var tvSupplier: AppCompatTextView
    lateinit var wvCommDetail: ParentScrollWebView
    lateinit var tvMoreComment: AppCompatTextView
    lateinit var cnbtvService: CircleNumBgNTextView
    lateinit var cnbtvCart: CircleNumBgNTextView
    lateinit var rvAudio: RecyclerView
    /**
     * Fed with the goods audio list by bindGoodsData. Its clicks toggle playback through
     * playingIndex.
     */
    lateinit var adpAudio: GoodsAudioAdapter
    lateinit var llKefu: BaseRelativeLayout
    lateinit var llShoppingcarts: BaseRelativeLayout
    lateinit var tvAddShoppingcarts: AppCompatTextView
    lateinit var tvBuyShoppingcarts: AppCompatTextView
    /**
     * Created in initLoadingData rather than initViews. Every loader and callback uses it, so
     * initLoadingData must have run before loadData.
     */
    lateinit var dlxLoadingD: LoadingDialog
    /**
     * Created in mediaPlayerInit. One player serves every sample: playMusic resets it before each
     * new source, and onDestroy releases it.
     */
    lateinit var audioPlayer: MediaPlayer

    private val layoutHelper: ParamsUtil = ParamsUtil.instance
    private val viewFactory: CreateViewUtil = CreateViewUtil.instance
    /**
     * One rules map shared by every relative layout call in the build methods. No shown line
     * removes an entry, so each call receives every rule added before it, not only the ones set
     * just above it.
     */
    private val rules: HashMap<Int, Int> = HashMap()

    /**
     * Rebuilt after each successful detail load so it holds the latest goods data. It is null
     * until then, and showSkuDialog does nothing while it or goodsDetailData is null.
     */
    private var skuDialog: SkuDialog? = null
    /**
     * Set on a successful detail load and cleared on a non-zero code. addToCartOrBuy copies goods
     * fields from the dialog's callback data, not from here.
     */
    private var goodsDetailData: GoodsDetailModel.DataBean? = null
    private var goodsId: String? = null
    /**
     * The intent extra "from". The value "BrandShop" makes the brand label close this screen
     * instead of opening another brand page.
     */
    private var fromPage: String? = null

    /**
     * Computed at the start of initViews, before the build methods. screenWidth sizes the square
     * banner, and marginSmall, marginTiny and marginBig style the brand label.
     */
    private var screenWidth = 0
    private var statusBarPx = 0
    private var titleBarPx = 0
    private var marginSmall = 0
    private var marginTiny = 0
    private var marginBig = 0

    /**
     * commentTop is the scroll position where the comment block begins, and scrollOffset is
     * commentTop minus titleBarHeight, the distance over which the tabs fade in. The runnable in
     * initViews sets both, and onCommentListLoaded sets them again.
     */
    var commentTop = 0
    var scrollOffset = 0
    var titleBarHeight = 0
    var statusBarHeight = 0
    /**
     * Content Y positions of the comment block and the audio block, taken as screen Y plus the
     * current scrollY. Tab selection scrolls against commentY, and detailY is only logged.
     */
    var commentY = 0
    var detailY = 0

    /**
     * Adapter position of the sample that was last started, or -1. Tapping the same position again
     * stops it, and onCompletion resets it to -1.
     */
    private var playingIndex = -1
    /**
     * Filled by bindGoodsData from goodsShared. The share icon shows only when shareUrl is
     * non-empty, and onClick checks it again before opening the dialog.
     */
    private var shareUrl: String? = null
    private var shareTitle: String? = null
    private var shareSubTitle: String? = null
    private var shareImage: String? = null
    /**
     * Passed to the brand page when the brand label is tapped. An empty or null brand name becomes
     * "".
     */
    private var brandName = ""
    private var brandId: String? = ""
    /**
     * The first SKU of the goods, from which bindGoodsData reads the retail and VIP prices.
     */
    private var selectedSku: GoodsDetailModel.GoodsSku? = null

    /**
     * rootV must exist before initViews, because every build method adds its views into it.
     */
    override fun createContentView(): View {
        rootV = viewFactory.createRelativeLayout(mContext)
        return rootV
    }

    /**
     * Returns 0; the layout is built in code in createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * initWebview reads wvCommDetail, which buildContent creates, so this relies on initViews
     * having run before initData.
     */
    override fun initData() {
        initWebview()
        mediaPlayerInit()
    }

    /**
     * The order matters. buildTitleBar comes first because the later builders read rootTitle.
     * buildContent must come before the lines below, which style tvShopBrand and configure
     * rvAudio, because it creates those views.
     */
    override fun initViews() {
        screenWidth = ScreenUtils.getScreenWidth(mContext)
        statusBarPx = ScreenUtils.getScreenHeight(mContext)
        titleBarPx = DensityUtils.dp2px(mContext, 5f)
        marginSmall = DensityUtils.dp2px(mContext, 10f)
        marginTiny = DensityUtils.dp2px(mContext, 1f)
        marginBig = DensityUtils.dp2px(mContext, 11f)
        buildTitleBar()
        buildContent()
        buildBottomBar()
        buildNoDataView()

        // Plain padding is set first. On API 17 and later, relative padding is set too, so start
        // and end follow the layout direction.
        tvShopBrand.setPadding(marginSmall, 0, marginSmall, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            tvShopBrand.setPaddingRelative(marginSmall, 0, marginSmall, 0)
        }
        tvShopBrand.background = CommonUtils.createPressedDrawableWithStroke(
            -657926, -657931,
            marginBig.toFloat(), marginTiny,
            -7958593, -7958614
        )
        // The audio list cannot scroll in either direction, so drags inside it are left to the
        // outer NestedScrollView.
        rvAudio.layoutManager = object : LinearLayoutManager(this@CommodityDetailActivity) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        adpAudio = GoodsAudioAdapter(this@CommodityDetailActivity)
        rvAudio.adapter = adpAudio
        // Listeners are attached only after every view they refer to has been built above.
        setOnListener()
        // 布局完成后获取标题栏、状态栏高度与评论区位置
        rootTitle.post {
            titleBarHeight = rootTitle.measuredHeight
            statusBarHeight = statusView.measuredHeight
            commentTop = getViewScreenY(llComment)
            scrollOffset = commentTop - titleBarHeight
            Logger.d("标题栏的高度:$titleBarHeight" + "状态栏高度:" + statusBarHeight)
        }
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // The loading dialog is created here, before onStart runs loadData.
        dlxLoadingD = LoadingDialog(mContext)

        intent?.let {
            // goodsId is later dereferenced with !! in loadGoodsDetail, loadComments and
            // addToCart, so a missing "id" extra makes the first load throw.
            goodsId = it.getStringExtra("id")
            fromPage = it.getStringExtra("from")
            Logger.d("商品Id：$goodsId")
        }
    }

    private fun setOnListener() {
        ivLeft.setOnClickListener(this@CommodityDetailActivity)
        ivRight.setOnClickListener(this@CommodityDetailActivity)
        llKefu.setOnClickListener(this@CommodityDetailActivity)
        llShoppingcarts.setOnClickListener(this@CommodityDetailActivity)
        tvAddShoppingcarts.setOnClickListener(this@CommodityDetailActivity)
        tvBuyShoppingcarts.setOnClickListener(this@CommodityDetailActivity)
        tvNoDataBtn.setOnClickListener(this@CommodityDetailActivity)
        tvMoreComment.setOnClickListener(this@CommodityDetailActivity)

        // Taps within 300 ms of the last one are ignored. When this screen was opened with
        // "BrandShop" as its source, the tap closes it instead of opening another brand page.
        tvShopBrand.setOnClickListener {
            if (!CommonUtils.isFastClick(300)) {
                if (CommonUtils.isEquals(fromPage, "BrandShop")) {
                    finishActivity()
                } else {
                    ARouter.getInstance()
                        .build("/jduo/ShoppingBrandAct")
                        .withString("CategoryId", "")
                        .withString("BrandId", brandId)
                        .withString("BrandName", brandName)
                        .navigation(mContext)
                }
            }
        }

        // Splits scrollY into three bands. At 0 the plain title is restored. From 1 up to
        // commentTop the tabs fade in. From commentTop on, the selected tab follows the block on
        // screen. Example: commentTop 1200 and an llComment height of 400 select index 1 at
        // scrollY 1300 and index 2 at 1700. When the comment block is hidden the tabs are only 商品
        // and 详情, so index 1 is 详情.
        nestedScrollView.setOnScrollChangeListener(object :
            NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                Logger.d("scrollX：${scrollX}scrollY：${scrollY}")
                // The on-screen location is read only for the log line below.
                val location = IntArray(2)
                llComment.getLocationOnScreen(location)
                Logger.d("llComment0：${location[0]}llComment1：${location[1]}commentTop:${commentTop}")
                if (scrollY == 0) {
                    mtlTabTop.visibility = View.GONE
                    mtlTabTop.alpha = 0f
                    tvTitle.alpha = 1f
                    mtlTabTop.setScrollPosition(0, 0f, true)
                } else if (1 <= scrollY && scrollY < commentTop) {
                    // Fades the tab strip in over the distance from the top of the page to the
                    // comment block, minus the title bar. Example: commentTop 1200 and
                    // titleBarHeight 176 give scrollOffset 1024, so scrollY 512 sets alpha 0.5.
                    // scrollOffset is set by the runnable posted in initViews and again once the
                    // comments are laid out, and it is 0 until the first of these runs.
                    val alpha: Float = scrollY * 1.0f / scrollOffset * 1.0f
                    Logger.d("flflflfl：$alpha")
                    mtlTabTop.alpha = alpha
                    // Above 0.05 the title text is hidden outright and the tabs are shown. Below
                    // it the tabs stay GONE and the title fades as 1 - alpha. Example: alpha 0.03
                    // leaves the title at 0.97 opacity.
                    if (alpha > 0.05) {
                        mtlTabTop.visibility = View.VISIBLE
                        tvTitle.alpha = 0f
                    } else {
                        mtlTabTop.visibility = View.GONE
                        tvTitle.alpha = 1 - alpha
                    }
                    mtlTabTop.setScrollPosition(0, 0f, true)
                } else {
                    // 滑过评论区顶部后，按当前所在区域切换选项卡
                    if ((commentTop <= scrollY) && (scrollY < commentTop + llComment.measuredHeight)) {
                        // The band runs from commentTop to commentTop plus the measured height of
                        // llComment; anything past it selects the last tab.
                        mtlTabTop.setScrollPosition(1, 0f, true)
                    } else {
                        mtlTabTop.setScrollPosition(2, 0f, true)
                    }
                }
            }
        })

        // Scrolls to a position chosen by the tab's text, so the labels here must match the ones
        // added in onCommentListLoaded. Example: commentY 1500, titleBarHeight 176 and
        // statusBarHeight 60 give 1616 for 评价, and 1616 plus the comment block's height for 详情.
        mtlTabTop.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: XTabLayout.Tab?) {
                Logger.d("失去选中：${tab?.text}")
            }

            override fun onTabSelected(tab: XTabLayout.Tab?) {
                // A null tab turns into the string "null", which matches no branch, so the page
                // scrolls to 0.
                val tabText = (tab?.text).toString()
                tab?.select()
                var toY = 0
                when (tabText) {
                    "商品" -> toY = 0
                    "评价" -> toY = commentY + titleBarHeight - statusBarHeight
                    "详情" -> toY = commentY + titleBarHeight - statusBarHeight + llComment.measuredHeight
                }
                Logger.d("选中了：${tabText}准备滑动到Y：${toY}评论区域高度：${llComment.measuredHeight}")
                nestedScrollView.scrollTo(0, toY)
            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {
            }
        })
        // Toggles playback. Tapping the row that is playing stops it and clears the index. Tapping
        // another row records its position and loads its URL, which replaces whatever was playing.
        adpAudio.setOnAudioClickListener(object : GoodsAudioAdapter.OnAudioClickListener {
            override fun onItemClick(position: Int, item: GoodsDetailModel.GoodsAudio) {
                if (playingIndex == position) {
                    playingIndex = -1
                    stopAudio()
                } else {
                    playingIndex = position
                    playMusic(item.audioUrl)
                }
            }
        })
    }

    /**
     * Y of the view's top-left corner on screen. It includes everything above the scroll view and
     * shrinks as the content scrolls, which is why callers add scrollY to get a content position.
     */
    private fun getViewScreenY(view: View): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location[1]
    }

    /**
     * Enables JavaScript and DOM storage, turns off caching and zoom, and allows mixed content in
     * compatibility mode on API 21 and later. Setting a WebViewClient, even one that only calls
     * super, keeps link loads inside this web view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebview() {
        val settings: WebSettings = wvCommDetail.settings
        settings.allowFileAccess = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.javaScriptEnabled = true
        settings.loadsImagesAutomatically = true
        settings.builtInZoomControls = false
        settings.setSupportZoom(false)
        settings.displayZoomControls = false
        settings.domStorageEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        wvCommDetail.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }
        }
        wvCommDetail.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
            }

            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                return super.onJsAlert(view, url, message, result)
            }
        }
    }

    /**
     * Registers this activity for prepared, error, info and completion events. An exception here
     * is only printed, which leaves audioPlayer unassigned, and the next access to it throws.
     */
    private fun mediaPlayerInit() {
        try {
            audioPlayer = MediaPlayer()
            audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
            audioPlayer.setOnPreparedListener(this@CommodityDetailActivity)
            //增加错误监听器
            audioPlayer.setOnErrorListener(this@CommodityDetailActivity)
            //增加信息监听器
            audioPlayer.setOnInfoListener(this@CommodityDetailActivity)
            audioPlayer.setOnCompletionListener(this@CommodityDetailActivity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * playMusic ends with prepareAsync; playback starts only here, once the source is ready.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        audioPlayer?.start()
    }

    /**
     * stop is called only while playing; the catch covers any player state error. The adapter
     * highlight is cleared in every case, but the caller resets playingIndex.
     */
    private fun stopAudio() {
        try {
            if (audioPlayer != null && audioPlayer.isPlaying) {
                audioPlayer.stop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        adpAudio?.clearSelection()
    }

    /**
     * An empty path shows a toast and clears the highlight without touching the player.
     */
    fun playMusic(musicPath: String) {
        if (TextUtils.isEmpty(musicPath)) {
            ToastUtils.show("播放地址为空！")
            adpAudio?.clearSelection()
            return
        }
        try {
            if (audioPlayer.isPlaying) {
                audioPlayer.stop()
            }
            // reset returns the player to its idle state so setDataSource is allowed after an
            // earlier track. prepareAsync then returns at once, and onPrepared starts playback.
            // Any of the four listed exceptions is only printed.
            audioPlayer.reset()
            audioPlayer.setDataSource(musicPath)
            audioPlayer.prepareAsync()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Natural end of a sample: no row counts as playing, so the next tap on any row starts it
     * again.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        playingIndex = -1
        adpAudio?.clearSelection()
    }

    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        return false
    }

    /**
     * Code -38 starts the player if it is not playing. Any other code shows both numbers and
     * clears the highlight. Returning false means MediaPlayer then calls onCompletion, which
     * resets playingIndex.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {

        when (what) {
            -38 -> {
                if (!audioPlayer.isPlaying) {
                    audioPlayer.start()
                }
            }
            else -> {
                ToastUtils.show("PlayError！\nErrorCode：${what}  ErrorInfo:${extra}")
                adpAudio?.clearSelection()
            }
        }
        return false
    }

    /**
     * After release the player cannot be used again; this is called only from onDestroy.
     */
    private fun releaseMedia() {
        try {
            if (audioPlayer != null) {
                if (audioPlayer.isPlaying) {
                    audioPlayer.stop()
                }
                audioPlayer.reset()
                audioPlayer.release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on every start, including a return from another screen, so detail, cart count and
     * comments are reloaded each time and the banner restarts.
     */
    override fun onStart() {
        super.onStart()
        loadData()
        bannerShopDetail?.start()
    }

    override fun onStop() {
        super.onStop()
        bannerShopDetail?.stop()
    }

    /**
     * The web view and the player are torn down before super.onDestroy.
     */
    override fun onDestroy() {
        wvCommDetail?.let {
            it.removeAllViews()
            it.destroy()
        }
        bannerShopDetail?.destroy()
        releaseMedia()
        super.onDestroy()
    }

    /**
     * One 500 ms debounce covers every view routed here; when compares v with each stored view.
     */
    override fun onClick(v: View) {
        if (CommonUtils.isFastClick(500)) {
            return
        }
        when (v) {
            ivLeft -> {
                finishActivity()
            }
            ivRight -> {
                // The share dialog opens only once bindGoodsData has stored a non-empty share URL.
                if (!TextUtils.isEmpty(shareUrl))
                    showShareDialog()
            }
            llKefu -> {
                openCustomerService()
            }
            llShoppingcarts -> {
                PageNavigator.openMallShopCart(mContext, "commodityDetail", 0)
            }
            tvAddShoppingcarts -> {
                EventLogger.logEvent(
                    mContext,
                    "goods_addtocart",
                    "goodsId：$goodsId"
                )
                // "add" and "next" travel through the SKU dialog's type back into addToCartOrBuy,
                // where "next" goes to order confirmation and any other type adds to the cart.
                showSkuDialog("add")
            }
            tvBuyShoppingcarts -> {
                EventLogger.logEvent(
                    mContext,
                    "goods_buynow",
                    "goodsId：$goodsId"
                )
                showSkuDialog("next")
            }
            // Retry from the no-data view reruns all three requests.
            tvNoDataBtn -> {
                loadData()
            }
            tvMoreComment -> {
                // Passes the name currently shown, which is empty until a detail load has bound
                // it.
                PageRouter.openComments(
                    mContext,
                    goodsId,
                    tvCommodityName.text.toString()
                )
            }
        }
    }

    private fun finishActivity() {
        finish()
    }

    /**
     * The three requests run independently. The loading dialog shown by loadGoodsDetail is closed
     * by whichever of the detail or cart-count callbacks arrives first.
     */
    private fun loadData() {
        loadGoodsDetail()
        loadCartCount()
        loadComments()
    }

    /**
     * The loading dialog stays up until one of the two callbacks dismisses it.
     */
    private fun openCustomerService() {
        dlxLoadingD.showLoading()
        val params: MutableMap<String, Any> = HashMap()
        ApiClient.getCustomerServiceId(
            params,
            { model -> onServiceUserLoaded(this, model) },
            { code, message -> onServiceUserFailed(this, code, message) }
        )
    }

    private fun onServiceUserFailed(context: CommodityDetailActivity, code: Int, message: String?) {
        context.dlxLoadingD.dismissLoading()
        ToastUtils.show(message)
    }

    /**
     * The shape of model.data is not fixed here, so it is serialised with Gson and read back as a
     * JSONObject to pick out UserId. An absent or null UserId leaves serviceUserId empty and shows
     * the retry toast. The catch prints any parsing error.
     */
    private fun onServiceUserLoaded(context: CommodityDetailActivity, model: BaseNetModel<*>) {
        context.dlxLoadingD.dismissLoading()
        try {
            if (model.code == 0) {
                var serviceUserId = ""
                val data = model.data
                if (data != null) {
                    val json = Gson().toJson(data)
                    val jsonObject = JSONObject(json)
                    if (!jsonObject.isNull("UserId")) {
                        serviceUserId = jsonObject.optString("UserId")
                    }
                }
                if (TextUtils.isEmpty(serviceUserId)) {
                    ToastUtils.show("未获取到客服，请重试")
                } else if (UserSession.instance.isSelf(serviceUserId)) {
                    // When the service account is the signed-in user, the main page is opened with
                    // CLEAR_TOP and SINGLE_TOP flags and this screen is closed.
                    ARouter.getInstance()
                        .build("/jduo/main")
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigation()
                    context.finish()
                } else {
                    // Otherwise the group chat screen opens with the service user id as imGroupId.
                    Logger.print("客服账号$serviceUserId")
                    ARouter.getInstance()
                        .build("/msg/MsgGroupAct")
                        .withString("imGroupId", serviceUserId)
                        .withInt("imGroupType", 1)
                        .navigation()
                }
            } else {
                ToastUtils.show(model.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadGoodsDetail() {
        dlxLoadingD.showLoading()
        val params: MutableMap<String, Any> = HashMap()
        // Throws NullPointerException when no id extra was passed.
        params["Id"] = goodsId!!

        MallApi.getGoodsDetail(
            params,
            { data -> onGoodsDetailLoaded(this, data) },
            { code, message -> onGoodsDetailFailed(this, code, message) }
        )
    }

    /**
     * On code 0 the data is bound, and any previous SKU dialog is dismissed and replaced by one
     * built from the new data. On any other code goodsDetailData is cleared, so the cart and buy
     * buttons do nothing, and the no-data view is shown.
     */
    private fun onGoodsDetailLoaded(context: CommodityDetailActivity, data: GoodsDetailModel) {
        dlxLoadingD.dismissLoading()
        if (data.code == 0) {
            dlxLoadingD.dismissLoading()
            goodsDetailData = data.data
            context.bindGoodsData(data.data)
            if (skuDialog != null) {
                skuDialog?.dismiss()
                skuDialog = null
            }
            skuDialog = SkuDialog(mContext, goodsDetailData)
        } else {
            dlxLoadingD.dismissLoading()
            goodsDetailData = null
            context.showEmptyState(data.code, data.message)
        }
    }

    /**
     * A failed request goes through the same empty-state handling as a non-zero code, keyed on the
     * failure code.
     */
    private fun onGoodsDetailFailed(context: CommodityDetailActivity, code: Int, message: String?) {
        context.showEmptyState(
            code,
            message
        )
    }

    /**
     * Asks only for the first page (empty PageId); this screen shows just the first comment and
     * the total count.
     */
    private fun loadComments() {
        val params: MutableMap<String, Any> = HashMap()
        params["GoodsId"] = goodsId!!
        params["PageId"] = ""

        MallApi.getGoodsComments(
            params,
            { data -> onCommentListLoaded(this, data) },
            { code, message -> onCommentListFailed(code, message) }
        )
    }

    private fun onCommentListLoaded(context: CommodityDetailActivity, data: GoodsCommentModel) {
        if (data.code == 0) {
            data.data?.let { commentData ->
                val commentCount = commentData.commentsCount

                // 重新加载时先清空已有选项卡
                val keepScrollY = nestedScrollView.scrollY
                // Tabs are rebuilt from scratch on each load, since loadData runs on every
                // onStart.
                if (mtlTabTop.tabCount > 0) {
                    mtlTabTop.removeAllTabs()
                }
                var commentsTabTag: XTabLayout.Tab = mtlTabTop.newTab()
                commentsTabTag.setText("商品")
                mtlTabTop.addTab(commentsTabTag)
                // The scroll position saved before the tabs were cleared is restored here, so a
                // reload leaves the page where it was.
                nestedScrollView.scrollTo(0, keepScrollY)

                /**
                 * 大于0 表示有评论
                 */
                val commentList = commentData.list
                // Both a positive commentsCount and a non-empty list are needed. If either is
                // missing, the block is hidden and the 评价 tab is left out.
                if (commentCount > 0 && !commentList.isNullOrEmpty()) {
                    // commentsCount, not a star count, is what bindCommentItem receives as
                    // mStarNum and shows as "(n)".
                    llComment.visibility = View.VISIBLE
                    commentsTabTag = mtlTabTop.newTab()
                    commentsTabTag.setText("评价")
                    mtlTabTop.addTab(commentsTabTag)

                    // 显示第一条评论
                    context.bindCommentItem(commentList[0], commentData.commentsCount)
                } else {
                    llComment.visibility = View.GONE
                }
                // 详情 is always added last, so it is index 2 with comments shown and index 1
                // without them.
                commentsTabTag = mtlTabTop.newTab()
                commentsTabTag.setText("详情")
                mtlTabTop.addTab(commentsTabTag)

                // These are the positions taken after the layout pass that follows the
                // visibility change above, with the current scroll added back. commentY is what
                // the comment and detail tabs scroll against.
                llComment.post {
                    // Example: llComment at screen Y 900 with scrollY 300 gives commentY 1200, and
                    // with titleBarHeight 176 the fade distance becomes 1024.
                    commentY = getViewScreenY(llComment) + nestedScrollView.scrollY
                    detailY = getViewScreenY(llVideoPlay) + nestedScrollView.scrollY
                    commentTop = commentY
                    scrollOffset = commentTop - titleBarHeight
                    Logger.d("获取评论列表成功了:${commentCount}评论Y:${commentY}详情Y:${detailY}")
                }
            }
        } else {
            // A non-zero code only shows a toast; the tabs and the comment block keep their
            // previous state.
            ToastUtils.show(data.message)
        }
    }

    private fun onCommentListFailed(code: Int, message: String?) {
        ToastUtils.show(message)
    }

    /**
     * Code 3 shows the server message with one image. The no-network code fills both lines and
     * shows a retry button that calls loadData. Any other code only swaps the image and shows a
     * toast. In every case the no-data view becomes visible over the content.
     */
    private fun showEmptyState(code: Int, message: String?) {
        if (code == 3) {
            ivNoDataNew.setImageResource(R.drawable.kong_wuneirong)
            tvNoDataOne.text = message
        } else if (code == NetConstant.CODE_NOTNET) {
            ivNoDataNew.setImageResource(R.drawable.kong_wangluo)
            tvNoDataOne.text = mContext.getString(R.string.kong_no_net_one)
            tvNoDataTwo.text = mContext.getString(R.string.kong_no_net_two)
            tvNoDataBtn.text = mContext.getString(R.string.basetxt_refresh76)
            tvNoDataBtn.visibility = View.VISIBLE
        } else {
            ivNoDataNew.setImageResource(R.drawable.kong_kong)
            ToastUtils.show(message)
        }
        llNoDataNew.visibility = View.VISIBLE
    }

    /**
     * Does nothing until a detail load has succeeded. Each call sets the operate type and
     * reattaches the confirm listener before showing, so the last button tapped decides the flow.
     */
    private fun showSkuDialog(status: String?) {
        if (goodsDetailData != null) {
            skuDialog?.let {
                it.setOperateType(status)
                it.setOnSkuConfirmListener { shopDetailData, type, sku, skuV, stock, terminalPrice, terminalFreight, goodsSku ->
                    onSkuConfirmed(shopDetailData, type, sku, skuV, stock, terminalPrice, terminalFreight, goodsSku)
                }
                it.showDialog()
            }
        }
    }

    private fun onSkuConfirmed(
        shopDetailData: GoodsDetailModel.DataBean,
        type: String,
        sku: String,
        skuV: String,
        stock: Int,
        terminalPrice: String,
        terminalFreight: String,
        goodsSku: GoodsDetailModel.GoodsSku?
    ) {
        // A null SKU means no specification was chosen, so only the tip is shown.
        if (goodsSku == null) {
            showTipDialog(mContext.getString(R.string.basetxt_please_cations3221))
            return
        }
        addToCartOrBuy(
            shopDetailData,
            type,
            sku,
            skuV,
            stock,
            terminalPrice,
            terminalFreight,
            goodsSku
        )
    }

    /**
     * Checks run in order: a quantity of 0 or less, then an empty skuV, then a quantity above
     * stock, and only then the type. Example: with stock 3 and a quantity of 5, the dialog's
     * quantity is set to 3 and a tip is shown; the user must confirm again.
     */
    private fun addToCartOrBuy(
        shopDetailData: GoodsDetailModel.DataBean,
        type: String,
        sku: String,
        skuV: String,
        stock: Int,
        terminalPrice: String,
        terminalFreight: String,
        goodsSku: GoodsDetailModel.GoodsSku
    ) {
        // Reached only through the dialog's own confirm listener, so skuDialog is set when this
        // runs.
        val result = skuDialog?.getBuyNum()!!
        if (result <= 0) {
            showTipDialog(mContext.getString(R.string.basetxt_please_product4530))
        } else if (TextUtils.isEmpty(skuV)) {
            showTipDialog(mContext.getString(R.string.basetxt_please_cations3221))
        } else if (result > stock) {
            skuDialog?.setBuyNum(stock)
            showTipDialog(mContext.getString(R.string.basetxt_purchasuantity3633))
        } else if (CommonUtils.isEquals(type, "next")) {
            // Buy now: a single cart-style item is built from the goods and the chosen SKU, with
            // an empty id and user, zero timestamps, and prices parsed from strings. It is passed
            // to order confirmation without calling the cart API.
            val sItemList: ArrayList<MallCarModel.DataBean> = ArrayList()

            val sItem = MallCarModel.DataBean()
            sItem.createAt = 0L
            sItem.goodsAttributeArr = goodsSku.goodsAttributeArr
            sItem.goodsId = shopDetailData.goodsId
            sItem.goodsName = shopDetailData.name
            sItem.goodsStatus = shopDetailData.status
            sItem.id = ""
            sItem.image = goodsSku.imageUrl
            sItem.num = result
            sItem.remarks = ""
            sItem.remoteCourierFees = CommonUtils.parseDoubleSafe(shopDetailData.remoteCourierFees)
            sItem.retailPrice = CommonUtils.parseDoubleSafe(goodsSku.retailPrice)
            sItem.vipPrice = CommonUtils.parseDoubleSafe(goodsSku.vipPrice)
            sItem.skuId = goodsSku.skuId
            sItem.status = 0
            sItem.updateAt = 0L
            sItem.userId = ""
            sItem.wholesalePrice = CommonUtils.parseDoubleSafe(goodsSku.wholesalePrice)
            sItem.inventory = goodsSku.inventory
            sItem.isNoCheck = false
            sItem.isEdit = false
            sItemList.add(sItem)

            PageRouter.openConfirmOrder(mContext, sItemList, 0)
            skuDialog?.close()
        } else {
            // Add to cart: the loading dialog stays up until onAddToCartSucceeded or
            // onAddToCartFailed dismisses it.
            dlxLoadingD.showLoading()
            addToCart(goodsSku.skuId, result)
        }
    }

    /**
     * On success, the SKU dialog closes and the cart badge count is reloaded.
     */
    private fun onAddToCartSucceeded(
        context: CommodityDetailActivity,
        baseNetModel: com.quanebex.baselibray.models.BaseNetModel<*>
    ) {
        dlxLoadingD.dismissLoading()
        // A non-zero code keeps the SKU dialog open and shows the server message.
        if (baseNetModel.code == 0) {
            Logger.d("添加到购物车成功")
            ToastUtils.show(context.mContext.getString(R.string.basetxt_shoppinn_added2818))
            skuDialog?.close()
            loadCartCount()
        } else {
            ToastUtils.show(baseNetModel.message)
        }
    }

    private fun onAddToCartFailed(context: CommodityDetailActivity, code: Int, message: String?) {
        dlxLoadingD.dismissLoading()
        ToastUtils.show(message)
    }

    /**
     * A new dialog is built on every tap. The chosen target is passed to onShareTargetSelected
     * together with the stored share fields.
     */
    private fun showShareDialog() {
        val shareDialog = ShareDialog(mContext)
        shareDialog.setOnShareClickListener(object : ShareDialog.OnShareClickListener {
            override fun onShareClick(shareType: String) {
                onShareTargetSelected(this@CommodityDetailActivity, shareType)
            }
        })
        shareDialog.showDialog()
    }

    /**
     * A second tap within 500 ms is ignored.
     */
    private fun onShareTargetSelected(context: CommodityDetailActivity, value: String) {
        if (!CommonUtils.isFastClick(500)) {
            PageNavigator.startToShare(
                context,
                value, shareUrl, shareTitle, shareSubTitle, shareImage, 0
            )
        }
    }

    /**
     * Builds a vertical header: the status-bar spacer, then a title layout 88 scaled units tall.
     * The tab strip sits centred inside that title layout, and the share icon is added at its
     * right.
     */
    private fun buildTitleBar() {
        rootTitle = BaseLinearLayout(mContext).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundColor(ThemeColors.colorHeaderBg)
            orientation = LinearLayout.VERTICAL
        }
        statusView = View(mContext).also {
            layoutHelper.setParams(
                layoutHelper.linearParamsType(), it,
                layoutHelper.matchParent(), StatusBarUtils.statusBarHeight,
                layoutHelper.zero(), layoutHelper.zero()
            )
            it.id = it.hashCode()
            rootTitle.addView(it)
        }
        val tab = CommonTitleLayout(mContext).also {
            it.id = it.hashCode()
            layoutHelper.setParams(
                layoutHelper.linearParamsType(), it,
                layoutHelper.matchParent(), layoutHelper.scaleSize(88f).toInt(),
                layoutHelper.zero(), layoutHelper.zero()
            )
            it.titleTv.text = "商品详情"
            rootTitle.addView(it)
        }
        ivLeft = tab.backIv
        tvTitle = tab.titleTv
        // The tabs are added into the title layout itself, so they overlap the title text; the
        // alpha values in the scroll listener decide which one shows.
        mtlTabTop = XTabLayout(mContext).also {
            it.id = it.hashCode()
            rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            layoutHelper.setRelativeParams(
                it, layoutHelper.wrapContent(), layoutHelper.scaleHeightInt(88f), rules
            )
            it.setTabTextSize(layoutHelper.scaleTextSize(34f))
            it.setTabPaddingStart(layoutHelper.scaleWidthInt(30f).toInt())
            it.setTabPaddingEnd(layoutHelper.scaleWidthInt(30f).toInt())
            it.setSelectedTabIndicatorColor(-7958593)
            it.setSelectedTabIndicatorHeight(layoutHelper.scaleHeightInt(4f).toInt())
            it.setTabTextColors(-6579291, ThemeColors.colorSlateLight)
            // Hidden until the page scrolls.
            it.alpha = 0f
            tab.addView(it)
        }

        // Stays visible until bindGoodsData decides from the share data whether to hide it.
        ivRight = tab.addRightIv()
        val vSlide = layoutHelper.scaleSize(8f).toInt()
        ivRight.apply {
            setPadding(vSlide, vSlide, vSlide, vSlide)
            setImageResource(R.drawable.iv_fenxiang_mall)
        }

        rootV.addView(rootTitle)
    }

    /**
     * Nesting is NestedScrollView, then a vertical llContent, then a square banner container and
     * llCommodity. llCommodity holds, in order, the name, prices, specs, notice line, comments,
     * audio and the web view description.
     */
    private fun buildContent() {
        //---------------------------添加scroll和相关视图-----------------------------
        nestedScrollView = NestedScrollView(mContext).also {
            // The scroll view goes below the title bar, and the bottom bar later sits over its
            // lower edge.
            rules[RelativeLayout.BELOW] = rootTitle.id
            layoutHelper.setRelativeParams(
                it, layoutHelper.matchParent(), layoutHelper.matchParent(),
                layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero(), layoutHelper.scaleHeightInt(98f),
                rules
            )
            rootV.addView(it)

            //---------------------------轮播图区域-----------------------------
            val llContent = BaseLinearLayout(mContext).also { vll ->
                vll.setVertical()
                layoutHelper.setParams(
                    layoutHelper.gInitFrameType(), vll, layoutHelper.matchParent(), layoutHelper.matchParent(),
                    layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero()
                )
                it.addView(vll)
                val rl = BaseRelativeLayout(mContext).also { ll ->
                    layoutHelper.setLinearParams(
                        ll, layoutHelper.matchParent(), layoutHelper.wrapContent(),
                        layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero()
                    )
                    vll.addView(ll)
                    // Starts with an adapter holding null data; bindGoodsData supplies the images
                    // through setDatas.
                    bannerShopDetail = Banner<LibShopDetail.DataBean.ShopListBean, ShopDetailBannerAdp>(
                        mContext
                    ).also { vba ->
                        layoutHelper.setRelativeParams(
                            vba, layoutHelper.matchParent(), layoutHelper.wrapContent(), rules
                        )
                        ll.addView(vba)
                        vba.setAdapter(ShopDetailBannerAdp(null))
                        // Observing this activity's lifecycle lets the banner react to it, in
                        // addition to the explicit start and stop in onStart and onStop.
                        vba.addBannerLifecycleObserver(this)
                        vba.setIndicator(CircleIndicator(this))
                        vba.setIndicatorNormalColor(-1)
                        vba.setIndicatorSelectedColor(-7958593)
                        // Switches slides every 5000 ms.
                        vba.setLoopTime(5000L) //轮播时间
                        // Both the container and the banner are forced to screenWidth by
                        // screenWidth, so a 1080-pixel wide screen gets a 1080 by 1080 banner.
                        layoutHelper.setViewSize(ll, screenWidth, screenWidth)
                        layoutHelper.setViewSize(vba, screenWidth, screenWidth)
                    }
                    // A badge at the bottom right over the banner; bindGoodsData always hides it.
                    ivTehuiTag = BaseImageView(mContext).also { vbi ->
                        vbi.setImageResource(R.drawable.shop_tehui_detail)
                        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
                        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                        layoutHelper.setRelativeParams(
                            vbi, layoutHelper.scaleWidthInt(126f), layoutHelper.scaleHeightInt(66f), rules
                        )
                        ll.addView(vbi)
                    }
                }
                // assigned before its sections are built: they add themselves to llCommodity
                llCommodity = BaseLinearLayout(mContext)
                llCommodity.also { vcl ->
                    vcl.setVertical()
                    layoutHelper.setLinearParams(
                        vcl, layoutHelper.matchParent(), layoutHelper.wrapContent(),
                        layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero()
                    )
                    vll.addView(vcl)
                    val vPadding = layoutHelper.scaleWidthInt(20f)
                    // The goods name; bindGoodsData fills it, and the comments page opener reads
                    // it back.
                    tvCommodityName = viewFactory.createTextView(
                        mContext, -13290688,
                        layoutHelper.scaleTextSize(32f), null,
                        TextUtils.TruncateAt.END
                    ).also { vttv ->
                        vttv.setBackgroundColor(-1)
                        vttv.setPadding(vPadding, vPadding, vPadding, 0)
                        layoutHelper.setLinearParams(
                            vttv, layoutHelper.matchParent(), layoutHelper.wrapContent(),
                            layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero()
                        )
                        vcl.addView(vttv)
                    }
                    //-------------------------------商品销售信息--------------------------------
                    buildPriceSection()
                    //-------------------------------商品具体属性--------------------------------
                    buildSpecSection()
                    // A fixed notice line under the specs; no data changes it.
                    viewFactory.createSingleLineTextView(
                        mContext, -9211011,
                        layoutHelper.scaleTextSize(24f),
                        TextUtils.TruncateAt.END
                    ).also { vt ->
                        vt.setPadding(vPadding, 0, 0, 0)
                        vt.gravity = Gravity.CENTER_VERTICAL
                        vt.setBackgroundColor(-460552)
                        vt.text = "校长负责人在付款时可按照批发价格结算"
                        layoutHelper.setLinearParams(
                            vt, layoutHelper.matchParent(), layoutHelper.scaleHeightInt(70f),
                            layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero()
                        )
                        vcl.addView(vt)
                    }
                    //-------------------------------------评论区域---------------------------------------
                    buildCommentSection()
                    //--------------------------------- 音频功能区域---------------------------------------
                    buildAudioSection()
                    //----------------------------商品描述-----------------------------
                    wvCommDetail = ParentScrollWebView(mContext).also { wv ->
                        layoutHelper.setLinearParams(
                            wv, layoutHelper.matchParent(), layoutHelper.matchParent(),
                            layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero()
                        )
                        // Added last in llCommodity, so the description web view follows the
                        // comment and audio blocks.
                        vcl.addView(wv)
                    }
                }
            }
        }
    }

    /**
     * 评论区域，选项卡在评论加载后动态添加
     */
    private fun buildCommentSection() {
        val vSplite = View(mContext).also {
            it.setBackgroundColor(-460552)
            layoutHelper.setLinearWeightParams(
                it, layoutHelper.matchParent(), layoutHelper.scaleHeightInt(20f), 0f
            )
            llCommodity.addView(it)
            it.visibility = View.GONE
        }
        llComment = BaseLinearLayout(mContext).also {
            it.setVertical()
            layoutHelper.setLinearParams(
                it, layoutHelper.matchParent(), layoutHelper.wrapContent(),
                layoutHelper.zero(), layoutHelper.scaleHeightInt(20f),
                layoutHelper.zero(), layoutHelper.scaleHeightInt(20f)
            )
            it.setBackgroundColor(-1)
            llCommodity.addView(it)
            it.visibility = View.GONE
            val vPadding = layoutHelper.scaleWidthInt(20f)
            // The header row: the 评论 title, then tvCommentNum, which shows "(0)" until
            // bindCommentItem sets the count.
            val vb = BaseLinearLayout(mContext).also { vbl ->
                vbl.setHorizontal()
                vbl.gravity = Gravity.CENTER_VERTICAL
                vbl.setPadding(vPadding, 0, vPadding, 0)
                layoutHelper.setLinearParams(
                    vbl, layoutHelper.matchParent(), layoutHelper.scaleHeightInt(100f),
                    layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero()
                )
                it.addView(vbl)
                val vLeftTitle = viewFactory.createTextView(
                    mContext, -11513776,
                    layoutHelper.scaleTextSize(36f), 1,
                    TextUtils.TruncateAt.END
                )
                vLeftTitle.text = "评论"
                vbl.addView(vLeftTitle)
                tvCommentNum = viewFactory.createTextView(
                    mContext, -9211011, layoutHelper.scaleTextSize(28f),
                    1, TextUtils.TruncateAt.END
                )
                tvCommentNum.text = "(0)"
                vbl.addView(tvCommentNum)
            }
            val vDivider = View(mContext).also { vd ->
                vd.setBackgroundColor(-921103)
                layoutHelper.setLinearWeightParams(
                    vd, layoutHelper.matchParent(), layoutHelper.scaleHeightInt(1f), 0f
                )
                it.addView(vd)
            }
            val ll = BaseLinearLayout(mContext).also { vll ->
                vll.setVertical()
                layoutHelper.setLinearParams(
                    vll, layoutHelper.matchParent(), layoutHelper.wrapContent(),
                    layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero()
                )
                it.addView(vll)
                // A row 124 scaled units tall with the avatar, a column of user name and stars,
                // and the 全部评价 link at the right. Tapping the link opens the full comment list
                // through onClick.
                val llConmentOne = BaseRelativeLayout(mContext).also { vrll ->
                    layoutHelper.setLinearParams(
                        vrll, layoutHelper.matchParent(), layoutHelper.scaleHeightInt(124f),
                        layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero()
                    )
                    vll.addView(vrll)
                    ivUserHead = BaseImageView(mContext).also { vladivu ->
                        val vUserHead = layoutHelper.scaleWidthInt(64f)
                        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
                        layoutHelper.setRelativeParams(
                            vladivu, vUserHead, vUserHead,
                            vPadding, layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero(),
                            rules
                        )
                        vrll.addView(vladivu)
                    }
                    val vb2 = BaseLinearLayout(mContext).also { vllb2 ->
                        vllb2.setVertical()
                        vllb2.gravity = Gravity.CENTER_VERTICAL
                        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
                        layoutHelper.setRelativeParams(
                            vllb2, layoutHelper.wrapContent(), layoutHelper.wrapContent(),
                            layoutHelper.scaleWidthInt(100f), layoutHelper.zero(),
                            layoutHelper.zero(), layoutHelper.zero(),
                            rules
                        )
                        vrll.addView(vllb2)
                        tvUserName = viewFactory.createTextView(
                            mContext, -9211011, layoutHelper.scaleTextSize(28f),
                            1, TextUtils.TruncateAt.END
                        )
                        tvUserName.text = ""
                        vllb2.addView(tvUserName)

                        mStartL = MStarLayout(mContext).also { slll ->
                            layoutHelper.setLinearParams(
                                slll, layoutHelper.wrapContent(), layoutHelper.wrapContent(),
                                layoutHelper.zero(), layoutHelper.scaleHeightInt(6f),
                                layoutHelper.zero(), layoutHelper.zero()
                            )
                            val vSize = layoutHelper.scaleWidthInt(22f)
                            val margin = layoutHelper.scaleWidthInt(6f)
                            slll.initStars(
                                R.drawable.ic_star_selected, R.drawable.ic_star_nomal,
                                vSize, vSize, margin, 5, -1, false
                            )
                            vllb2.addView(slll)
                        }
                    }
                    tvMoreComment = viewFactory.createTextView(
                        mContext, -943802,
                        layoutHelper.scaleTextSize(24f), 1,
                        TextUtils.TruncateAt.END
                    ).also { vmtttv ->
                        vmtttv.text = "全部评价 >"
                        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
                        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                        layoutHelper.setRelativeParams(
                            vmtttv, layoutHelper.wrapContent(), layoutHelper.wrapContent(),
                            layoutHelper.zero(), layoutHelper.zero(),
                            layoutHelper.scaleWidthInt(20f), layoutHelper.zero(),
                            rules
                        )
                        vrll.addView(vmtttv)
                    }
                }
                tvCommentText = viewFactory.createTextView(
                    mContext, -11513776, layoutHelper.scaleTextSize(28f),
                    2, TextUtils.TruncateAt.END
                ).also { vtt ->
                    vtt.text = ""
                    layoutHelper.setLinearParams(
                        vtt, layoutHelper.matchParent(), layoutHelper.wrapContent(),
                        vPadding, layoutHelper.zero(), vPadding, layoutHelper.zero()
                    )
                    vll.addView(vtt)
                }
                // A four-column grid of comment photos; bindCommentItem fills imageAdapter from
                // the first comment.
                val rvPhoto = RecyclerView(mContext).also { vrv ->
                    vrv.layoutManager = GridLayoutManager(mContext, 4)
                    vrv.addItemDecoration(
                        GridSpacingItemDecoration(
                            layoutHelper.scaleWidthInt(2f),
                            layoutHelper.scaleWidthInt(10f)
                        )
                    )

                    imageAdapter = ImageAdapter(mContext)
                    vrv.adapter = imageAdapter
                    layoutHelper.setLinearParams(
                        vrv, layoutHelper.matchParent(), layoutHelper.wrapContent(),
                        vPadding, layoutHelper.scaleHeightInt(10f), vPadding, layoutHelper.zero()
                    )
                    vll.addView(vrv)
                }
                // The attribute line under the photos, filled from the comment's attributeStr.
                tvAttribute = viewFactory.createTextView(
                    mContext, -6579291,
                    layoutHelper.scaleTextSize(24f), 1,
                    TextUtils.TruncateAt.END
                ).also { vat ->
                    vat.text = ""
                    layoutHelper.setLinearParams(
                        vat, layoutHelper.matchParent(), layoutHelper.wrapContent(),
                        vPadding, layoutHelper.scaleHeightInt(20f),
                        vPadding, layoutHelper.scaleHeightInt(40f)
                    )
                    vll.addView(vat)
                }
            }
        }
    }

    /**
     * 商品销售信息
     */
    private fun buildPriceSection() {
        // A horizontal row. vlla, with weight 1, takes the width left over after tvShopBrand,
        // which sits at the right end.
        val vMargin = layoutHelper.scaleWidthInt(20f)
        val vll = BaseLinearLayout(mContext)
        vll.setHorizontal()
        vll.gravity = Gravity.CENTER_VERTICAL
        vll.setBackgroundColor(-1)
        vll.setPadding(vMargin, layoutHelper.scaleHeightInt(10f), vMargin, 0)
        layoutHelper.setLinearParams(
            vll, layoutHelper.matchParent(), layoutHelper.wrapContent(),
            layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero()
        )
        llCommodity.addView(vll)
        val vlla = BaseLinearLayout(mContext)
        vlla.setHorizontal()
        vlla.gravity = Gravity.CENTER_VERTICAL
        layoutHelper.setLinearWeightParams(
            vlla, layoutHelper.wrapContent(), layoutHelper.wrapContent(), 1f
        )
        vll.addView(vlla)
        val vlt = viewFactory.createSingleLineTextView(
            mContext, -6579291,
            layoutHelper.scaleTextSize(24f), TextUtils.TruncateAt.END
        )
        vlt.text = "零售价格："
        layoutHelper.setLinearParams(
            vlt, layoutHelper.wrapContent(), layoutHelper.wrapContent(),
            layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero()
        )
        vlla.addView(vlt)
        tvCommodityPrice = viewFactory.createTextView(
            mContext, -943802,
            layoutHelper.scaleTextSize(34f), null,
            TextUtils.TruncateAt.END
        ).also {
            layoutHelper.setLinearParams(
                it, layoutHelper.wrapContent(), layoutHelper.wrapContent(),
                layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero()
            )
            vlla.addView(it)
        }
        // Starts GONE; bindGoodsData keeps it hidden with empty text.
        tvTehuiPrice = viewFactory.createTextView(
            mContext, -7566695,
            layoutHelper.scaleTextSize(24f), null, TextUtils.TruncateAt.END
        ).also {
            it.visibility = View.GONE
            layoutHelper.setLinearParams(
                it, layoutHelper.wrapContent(), layoutHelper.wrapContent(),
                layoutHelper.scaleWidthInt(20f), layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero()
            )
            vlla.addView(it)
        }
        // bindGoodsData always hides the VIP tag and the VIP price beside it.
        ivPriceVipTag = BaseImageView(mContext).also {
            val vVipTagSize = layoutHelper.scaleWidthInt(26f)
            layoutHelper.setLinearParams(
                it, vVipTagSize, vVipTagSize,
                layoutHelper.scaleWidthInt(32f), layoutHelper.zero(),
                layoutHelper.scaleWidthInt(10f), layoutHelper.zero()
            )
            it.setImageResource(R.drawable.vip_jiage)
            vlla.addView(it)
        }
        tvShopVipPrice = viewFactory.createTextView(
            mContext, -13290688, layoutHelper.scaleTextSize(28f),
            null, TextUtils.TruncateAt.END
        ).also { vtt ->
            layoutHelper.setLinearParams(
                vtt, layoutHelper.wrapContent(), layoutHelper.wrapContent(),
                layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero()
            )
            vlla.addView(vtt)
        }
        // The brand label. initViews later gives it padding and a pressed background, and
        // bindGoodsData sets its text.
        tvShopBrand = viewFactory.createTextView(
            mContext, -7958593,
            layoutHelper.scaleTextSize(20f), null,
            TextUtils.TruncateAt.END
        ).also {
            it.gravity = Gravity.CENTER
            layoutHelper.setLinearParams(
                it, layoutHelper.wrapContent(), layoutHelper.scaleHeightInt(44f),
                layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero()
            )
            vll.addView(it)
        }
    }

    /**
     * 商品具体属性
     */
    private fun buildSpecSection() {
        // A row 100 scaled units tall with the postage text on the left and the supplier text near
        // the right.
        val vMargin = layoutHelper.scaleWidthInt(20f)
        val vl = BaseRelativeLayout(mContext)
        vl.setBackgroundColor(-1)
        vl.gravity = Gravity.CENTER_VERTICAL
        vl.setPadding(vMargin, layoutHelper.zero(), vMargin, layoutHelper.zero())
        layoutHelper.setLinearParams(
            vl, layoutHelper.matchParent(), layoutHelper.scaleHeightInt(100f),
            layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero()
        )
        llCommodity.addView(vl)

        // bindGoodsData always sets this to 包邮.
        tvPostPrice = viewFactory.createTextView(
            mContext, -7566695,
            layoutHelper.scaleTextSize(24f), 1,
            TextUtils.TruncateAt.END
        ).also {
            layoutHelper.setRelativeLayoutParams(
                it, layoutHelper.wrapContent(), layoutHelper.wrapContent(),
                layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero()
            )
            vl.addView(it)
        }
        // Set only when the goods has a supplier name, with the supplier prefix string in front.
        tvSupplier = viewFactory.createTextView(
            mContext, -7566695,
            layoutHelper.scaleTextSize(24f), 1,
            TextUtils.TruncateAt.END
        ).also {
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            layoutHelper.setRelativeParams(
                it, layoutHelper.wrapContent(), layoutHelper.wrapContent(),
                layoutHelper.zero(), layoutHelper.zero(),
                layoutHelper.scaleWidthInt(150f), layoutHelper.zero(),
                rules
            )
            vl.addView(it)
        }

        viewFactory.createTextView(
            mContext, -7566695,
            layoutHelper.scaleTextSize(24f), 1,
            TextUtils.TruncateAt.END
        ).also {
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            layoutHelper.setRelativeParams(
                it, layoutHelper.wrapContent(), layoutHelper.wrapContent(),
                layoutHelper.zero(), layoutHelper.zero(),
                layoutHelper.scaleWidthInt(30f), layoutHelper.zero(),
                rules
            )
            vl.addView(it)
        }
    }

    /**
     * Added last to rootV, so when visible it covers everything below the title bar, but not the
     * bottom bar, which is added before it.
     */
    private fun buildNoDataView() {
        llNoDataNew = NoDataView(mContext).also {
            it.id = it.hashCode()
            rules[RelativeLayout.BELOW] = rootTitle.id
            layoutHelper.setRelativeParams(
                it, layoutHelper.matchParent(), layoutHelper.matchParent(), rules
            )
            it.setBackgroundColor(-1)
            rootV.addView(it)
            // Hidden until showEmptyState.
            it.visibility = View.GONE
            tvNoDataBtn = it.btn
            ivNoDataNew = it.iv
            tvNoDataOne = it.tvOne
            tvNoDataTwo = it.tvTwo
        }
    }

    /**
     * A null comment leaves the block as it is. Example: a 5-star comment passes 4 to setStar.
     */
    private fun bindCommentItem(comment: GoodsCommentModel.ItemBean?, mStarNum: Int) {
        comment?.let { commen ->
            tvCommentNum.text = "(" + mStarNum + ")"
            // Uses the avatar view's current width as the image size.
            ImageLoader.loadCircleImage(
                mContext, ivUserHead, commen.commentsUserHeadImage, ivUserHead.width,
                R.drawable.zhanwei_yuan
            )
            tvUserName.text = commen.commentsUserName
            tvCommentText.text = commen.commentsContent
            tvAttribute.text = commen.attributeStr
            mStartL.setStar(commen.starsNum - 1, false, 5)
            imageAdapter.setImageList(commen.commentsImage)
        }
    }

    /**
     * A null detail hides the no-data view and the share icon. A status other than 1 shows a toast
     * and closes the screen. Otherwise it fills share data, prices from the first SKU, name,
     * postage, brand, supplier, banner, audio and description, in that order.
     */
    private fun bindGoodsData(data: GoodsDetailModel.DataBean?) {
        if (data == null) {
            llNoDataNew.visibility = View.GONE
            ivRight.visibility = View.INVISIBLE
            return
        }
        if (data.status != 1) {
            ToastUtils.show("该商品已下架！")
            finishActivity()
            return
        }
        llNoDataNew.visibility = View.GONE

        // 设置分享内容初始数据 如果为空 隐藏分享图标与功能
        val shared = data.goodsShared
        // Without goodsShared, or with an empty URL, the share icon is hidden.
        if (shared != null) {
            val sharedUrl = shared.sharedUrl ?: ""
            shareUrl = sharedUrl
            if (sharedUrl.isEmpty()) {
                ivRight.visibility = View.INVISIBLE
            } else {
                ivRight.visibility = View.VISIBLE
                shareImage = shared.sharedImage ?: ""
                shareTitle = shared.sharedTitle ?: ""
                shareSubTitle = shared.sharedViceTitle ?: ""

                // 分享信息为空时，自动填充商品信息
                if (shareTitle.isNullOrEmpty()) {
                    // A missing share title falls back to the goods name, and a missing share
                    // image falls back to the first goods image.
                    shareTitle = data.name ?: ""
                }
                if (shareImage.isNullOrEmpty()) {
                    data.goodsImage?.let {
                        if (it.isNotEmpty()) {
                            shareImage = it[0]
                        }
                    }
                }
            }
        } else {
            ivRight.visibility = View.INVISIBLE
        }

        // 默认第一个sku 信息
        var retailPrice: String? = ""  // 零售
        // Both prices stay "" when the goods has no SKU.
        var vipPrice: String? = "" // 会员
        val skuTupleArr = data.goodsSku
        if (!skuTupleArr.isNullOrEmpty()) {
            selectedSku = skuTupleArr[0]
            // The first SKU must carry both prices; the !! throws NullPointerException if either
            // is null.
            vipPrice = selectedSku?.vipPrice!!
            retailPrice = selectedSku?.retailPrice!!
        }
        val goodsName = data.name

        tvCommodityName?.text = goodsName

        /**
         * 邮费
         */
        val postage = data.remoteCourierFees
        val dScore = CommonUtils.parseFloatSafe(postage)
        CommonUtils.parseFloatSafe(data.remoteCourierFees)
        val postStr = if (dScore > 0) {
            "${mContext.getString(R.string.basetxt_freight79)}¥$postage"
        } else {
            mContext.getString(R.string.basetxt_freighthipping2118)
        }
        tvPostPrice.text = "包邮"

        // The special-price text and badge are hidden on every bind.
        tvTehuiPrice.visibility = View.GONE
        ivTehuiTag.visibility = View.GONE

        // Example: retailPrice "59.90" gives "¥59.90", and an empty price leaves the label empty.
        var label = ""
        retailPrice?.let {
            if (!TextUtils.isEmpty(it)) label = "$label¥$it"
        }
        tvCommodityPrice.text = label // 零售价
        tvTehuiPrice.text = "" // 特惠价格
        vipPrice?.let {
            if (!TextUtils.isEmpty(it)) {
                tvShopVipPrice.text = "¥$it"
            } // 会员价格
        }
        ivPriceVipTag.visibility = View.GONE
        tvShopVipPrice.visibility = View.GONE

        //-----------------------------------------------
        val goodsBrandName = data.goodsBrandName
        // Stored for the brand label's click handler along with brandId.
        brandName = if (goodsBrandName.isNullOrEmpty()) "" else goodsBrandName
        tvShopBrand.text = brandName
        brandId = data.goodsBrandId

        if (!TextUtils.isEmpty(data.goodsSupplierName)) {
            val supplier = mContext.getString(R.string.basetxt_supplier812) + data.goodsSupplierName
            tvSupplier.text = supplier
        }
        /**
         *  轮播图片
         */
        val photos: MutableList<LibShopDetail.DataBean.ShopListBean> = ArrayList()

        // The first video found is attached to the first image only, so without images it is never
        // shown.
        var videoUrl = ""
        var videoTime = ""
        data.goodsVideo?.let { video ->
            videoUrl = video.videoUrl ?: ""
            videoTime = video.videoTime ?: ""
        }
        // Each image becomes one banner item. Example: three images and a video give three items,
        // and the first carries the video URL and time. An empty image list leaves the banner's
        // data unchanged.
        data.goodsImage?.let { img -> // 图片为空 不添加进去
            if (img.isNotEmpty()) {
                for (i in img.indices) {
                    val imgUrl: String = img[i]
                    val shopDetailBean = LibShopDetail.DataBean.ShopListBean()
                    shopDetailBean.setImage_url(imgUrl)
                    // 视频挂在第一张图片上
                    if (i == 0) {
                        if (videoUrl.isNotEmpty()) {
                            shopDetailBean.setVideo_url(videoUrl)
                            shopDetailBean.setVideo_time(videoTime)
                        }
                    }
                    photos.add(shopDetailBean)
                }
                // Called only when the list is non-empty, so a reload without images keeps the
                // previous slides.
                bannerShopDetail.setDatas(photos)
            }
        }
        /**
         * 音频
         */
        val audioArr = data.goodsAudio
        // The whole audio block is shown only when the goods has at least one sample.
        if (!audioArr.isNullOrEmpty()) {
            llVideoPlay.visibility = View.VISIBLE
            tvAudioTab.visibility = View.VISIBLE
            rvAudio.visibility = View.VISIBLE
        } else {
            llVideoPlay.visibility = View.GONE
            tvAudioTab.visibility = View.GONE
            rvAudio.visibility = View.GONE
        }

        // Called even when the list is null or empty, so the adapter always reflects the latest
        // load.
        adpAudio.setAudioList(audioArr)

        // A null description becomes "", which loadDescription loads as empty HTML.
        val dText = data.goodsDescribe ?: ""

        if (!TextUtils.isEmpty(dText)) {
            loadDescription(dText)
        } else {
            loadDescription("")
        }
    }

    private fun loadDescription(content: String) {
        if (wvCommDetail != null) {
            if (!content.startsWith("http://") && !content.startsWith("https://")) {
                val webData = CommonUtils.toHtml(content.replace("\n", "<br>"))
                wvCommDetail.loadDataWithBaseURL(null, webData, "text/html", "utf-8", null)
            } else {
                Logger.e("tag", "加载商品描述 content：$content")
                wvCommDetail.loadUrl(content)
            }
        }
    }

    private fun buildAudioSection() {
        val vMargin = layoutHelper.scaleWidthInt(20f)
        val verticalPadding = layoutHelper.scaleHeightInt(40f)
        // A white block with 40 scaled units of vertical padding that holds the heading and the
        // audio list; it starts visible until bindGoodsData decides.
        llVideoPlay = BaseLinearLayout(mContext).also {
            it.setVertical()
            it.setBackgroundColor(-1)
            layoutHelper.setLinearParams(
                it, layoutHelper.matchParent(), layoutHelper.wrapContent(),
                layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero()
            )
            it.setPadding(vMargin, verticalPadding, vMargin, verticalPadding)
            llCommodity.addView(it)
        }
        tvAudioTab = viewFactory.createTextView(
            mContext, -11513776,
            layoutHelper.scaleTextSize(36f), null, TextUtils.TruncateAt.END
        ).also {
            it.text = "音频试听"
            layoutHelper.setLinearParams(
                it, layoutHelper.wrapContent(), layoutHelper.wrapContent(),
                layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero()
            )
            llVideoPlay.addView(it)
        }
        rvAudio = RecyclerView(mContext).also {
            layoutHelper.setLinearParams(
                it, layoutHelper.matchParent(), layoutHelper.wrapContent(),
                layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero()
            )
            it.setBackgroundColor(-1)
            llVideoPlay.addView(it)
        }
    }

    /**
     * A horizontal bar at the bottom of rootV, 98 scaled units tall. It holds the service and cart
     * entries, then 加入购物车 and 立即购买, whose clicks go through onClick.
     */
    private fun buildBottomBar() {
        val vllll = BaseLinearLayout(mContext).also {
            it.setHorizontal()
            it.setBackgroundColor(-1)
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            layoutHelper.setRelativeParams(
                it, layoutHelper.matchParent(), layoutHelper.scaleHeightInt(98f), rules
            )
            rootV.addView(it)
            // Groups the two icon entries so they share one weighted slot.
            val vlll = BaseLinearLayout(mContext).also { vlllb ->
                vlllb.setHorizontal()
                layoutHelper.setLinearWeightParams(
                    vlllb, layoutHelper.scaleWidthInt(286f), layoutHelper.matchParent(), 1f
                )
                it.addView(vlllb)
                llKefu = buildServiceEntry("客服", R.drawable.kefu)
                vlllb.addView(llKefu)
                llShoppingcarts = buildServiceEntry("购物车", R.drawable.shoppingcar)
                vlllb.addView(llShoppingcarts)
            }
            tvAddShoppingcarts = viewFactory.createTextView(
                mContext, -1,
                layoutHelper.scaleTextSize(32f), 1, TextUtils.TruncateAt.END
            ).also { vttv ->
                vttv.setBackgroundColor(-868510)
                vttv.gravity = Gravity.CENTER
                layoutHelper.setLinearWeightParams(
                    vttv, layoutHelper.scaleWidthInt(232f), layoutHelper.matchParent(), 1f
                )
                vttv.text = "加入购物车"
                it.addView(vttv)
            }
            tvBuyShoppingcarts = viewFactory.createTextView(
                mContext, -1,
                layoutHelper.scaleTextSize(32f), 1, TextUtils.TruncateAt.END
            ).also { vttv ->
                vttv.setBackgroundColor(-1009339)
                vttv.gravity = Gravity.CENTER
                layoutHelper.setLinearWeightParams(
                    vttv, layoutHelper.scaleWidthInt(232f), layoutHelper.matchParent(), 1f
                )
                vttv.text = "立即购买"
                it.addView(vttv)
            }
        }
    }

    /**
     * Builds a cell with a centred icon above the label and a hidden number badge at its top
     * right. The label text decides which badge field receives this cell's badge, so
     * buildBottomBar must pass exactly "客服" for the service cell.
     */
    private fun buildServiceEntry(s: String, i: Int): BaseRelativeLayout {
        val vll = BaseRelativeLayout(mContext)
        layoutHelper.setLinearParams(
            vll, layoutHelper.scaleWidthInt(143f), layoutHelper.matchParent(),
            layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero()
        )
        val vlli = BaseLinearLayout(mContext).let {
            it.setVertical()
            it.gravity = Gravity.CENTER
            vll.addView(it)
            it
        }
        val vivi = BaseImageView(mContext)
        val iconSize = layoutHelper.scaleWidthInt(40f)
        vivi.setImageResource(i)
        layoutHelper.setLinearParams(
            vivi, iconSize, iconSize,
            layoutHelper.zero(), layoutHelper.zero(), layoutHelper.zero(), layoutHelper.scaleHeightInt(6f)
        )
        vlli.addView(vivi)
        val vtt = viewFactory.createTextView(
            mContext, -10658714,
            layoutHelper.scaleTextSize(24f), 1, TextUtils.TruncateAt.END
        ).also { vttf ->
            vttf.gravity = Gravity.CENTER
            vttf.text = s
            layoutHelper.setLinearWeightParams(
                vttf, layoutHelper.wrapContent(), layoutHelper.wrapContent(), 0f
            )
            vlli.addView(vttf)
        }
        // The badge starts GONE; for the cart cell, updateCartBadge shows it.
        val ntv = CircleNumBgNTextView(mContext).also {
            val vMinSize = layoutHelper.scaleWidthInt(30f)
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            it.setTextColor(-1)
            it.gravity = Gravity.CENTER
            layoutHelper.setRelativeParams(
                it, layoutHelper.wrapContent(), layoutHelper.wrapContent(),
                layoutHelper.zero(), layoutHelper.scaleHeightInt(10f),
                layoutHelper.scaleWidthInt(10f), layoutHelper.zero(),
                rules
            )
            it.minWidth = vMinSize
            it.minHeight = vMinSize
            it.setMinimumHeight(vMinSize)
            it.setMinimumWidth(vMinSize)
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleTextSize(16f))
            vll.addView(it)
            it.visibility = View.GONE
        }

        // The service cell's icon column is aligned right with a 34-unit margin, and the cart
        // cell's column is aligned left with the same margin.
        if (s == "客服") {
            cnbtvService = ntv
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            layoutHelper.setRelativeParams(
                vlli, layoutHelper.wrapContent(), layoutHelper.matchParent(),
                layoutHelper.zero(), layoutHelper.zero(),
                layoutHelper.scaleWidthInt(34f), layoutHelper.zero(),
                rules
            )
        } else {
            cnbtvCart = ntv
            rules[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
            layoutHelper.setRelativeParams(
                vlli, layoutHelper.wrapContent(), layoutHelper.matchParent(),
                layoutHelper.scaleWidthInt(34f), layoutHelper.zero(),
                layoutHelper.zero(), layoutHelper.zero(),
                rules
            )
        }
        return vll
    }

    /**
     * 加载购物车数量
     */
    private fun loadCartCount() {
        // The cart count belongs to the signed-in user id from UserSession.
        val map = HashMap<String, Any>()
        map["UserId"] = UserSession.instance.getUserId()
        MallApi.getCountCart(map, { data ->
            onCartCountLoaded(this, data)
        }, { code, message -> onCartCountFailed(this, code, message) })
    }

    /**
     * Also dismisses the loading dialog, so on the loadData path this may close it before the
     * detail arrives. Null data resets the badge to 0.
     */
    private fun onCartCountLoaded(context: CommodityDetailActivity, data: ShopingCartModel) {
        context.dlxLoadingD.dismissLoading()
        if (data.code == 0) {
            data.data?.let {
                val num = it.num
                context.updateCartBadge(num)
                Logger.d("获取购物车数量成功:$num")
            } ?: context.updateCartBadge(0)
        } else {
            ToastUtils.show(data.message)
        }
    }

    private fun onCartCountFailed(context: CommodityDetailActivity, code: Int, message: String?) {
        context.let {
            it.dlxLoadingD.dismissLoading()
            ToastUtils.show(message)
        }
    }

    /**
     * Example: 12 shows the badge with "12", while 0 or a negative number hides it.
     */
    fun updateCartBadge(num: Int) {
        if (cnbtvCart != null) {
            if (num > 0) {
                if (cnbtvCart.visibility == View.GONE) {
                    cnbtvCart.visibility = View.VISIBLE
                }
                cnbtvCart.text = num.toString()
            } else {
                cnbtvCart.visibility = View.GONE
            }
        }
    }

    /**
     * 加车购车返回的提示
     */
    private fun showTipDialog(msg: String) {
        val builder = TipDialog(mContext)
        builder.setTitleText(mContext.getString(R.string.basetxt_dtitle_tag1))
        builder.setMessageText(msg)
        builder.setConfirmText(mContext.getString(R.string.basetxt_oh_i_see812))
        builder.setCancelable(true)
        builder.showDialog()
    }

    /**
     * Both ids are dereferenced with !!, so a null SKU id or goods id throws before the request is
     * sent.
     */
    private fun addToCart(skuId: String?, number: Int) {
        val map = HashMap<String, Any>()
        map["UserId"] = UserSession.instance.getUserId()
        map["Num"] = number
        map["SkuId"] = skuId!!
        map["GoodsId"] = goodsId!!

        MallApi.cartAddGoods(
            map,
            { baseNetModel -> onAddToCartSucceeded(this, baseNetModel) },
            { code, message -> onAddToCartFailed(this, code, message) }
        )
    }

    internal class DetailWebViewClient() : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
        }
    }

    internal class DetailWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }
    }

}

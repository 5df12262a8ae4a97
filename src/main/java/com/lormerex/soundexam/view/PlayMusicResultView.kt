/*
 * Shows a paged score: picture pages scroll horizontally, and a second horizontal strip of
 * per-page result overlays is stacked on top of them, with a page-number bar that has previous and
 * next icons. setGenPuInfo is the entry point. It fits each picture into the page box, builds one
 * GpDrawPicView per picture, and parses knock data and background data with Gson. It then decodes
 * the score JSON through GpJsonParser and, on success, builds one GpDrawPlayResultView per page
 * and jumps to page 0. Every page change scrolls both strips to the same x offset, so overlays
 * stay over their pictures, and calls loadBitmap or clearBitmap on nearby picture views. Because
 * init builds every lateinit view, the public methods rely on construction having finished.
 */
package com.lormerex.soundexam.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.lormerex.soundexam.R
import com.lormerex.soundexam.bean.FollowTimePractiseXModel
import com.lormerex.soundexam.gp.ExamResourceLoader
import com.lormerex.soundexam.gp.GpDrawPicView
import com.lormerex.soundexam.gp.GpDrawPlayResultView
import com.lormerex.soundexam.gp.GpExamBean
import com.lormerex.soundexam.gp.GpJsonParser
import com.lormerex.soundexam.gp.GpResultBgBean
import com.lormerex.soundexam.gp.GpResultKnockBean
import com.lormerex.soundexam.gp.GpScrollView
import com.lormerex.soundexam.util.CommonUtils
import com.lormerex.soundexam.util.Logger
import com.lormerex.soundexam.util.ToastUtil
import com.lormerex.soundexam.util.ViewLayoutHelper
import com.google.gson.Gson
import kotlin.math.floor

/**
 * 展示页面
 */
@SuppressLint("ViewConstructor")
class PlayMusicResultView(mContext: AppCompatActivity) : RelativeLayout(mContext) {
    /**
     * The activity serves as the Context for every child view and supplies runOnUiThread, which
     * wraps the view changes made from setGenPuInfo, moveToPage and release.
     */
    private val activity = mContext
    private val scaler = ViewLayoutHelper.getInstance()
    /**
     * Parser reused across setGenPuInfo calls; its practiseModel and row height are read only
     * after decodeScore reports no error.
     */
    private val drawHelper = GpJsonParser()
    private var clearError = ""

    /**
     * Width-to-height ratio of the pictures, because computePicLayout derives picH as picW /
     * picScale.
     */
    private var picScale = 1f
    /**
     * Image paths in page order; index i feeds the i-th GpDrawPicView, so both lists share page
     * indexes.
     */
    private var picList = mutableListOf<String>()
    private val picViewList = mutableListOf<GpDrawPicView>()
    /**
     * One overlay per page, in the same order as picViewList, and rebuilt on each successful load.
     */
    private val resultViewList = mutableListOf<GpDrawPlayResultView>()
    private lateinit var titleView: AppCompatTextView
    private lateinit var pageTxt: AppCompatTextView
    private lateinit var leftIcon: AppCompatImageView
    private lateinit var rightIcon: AppCompatImageView
    private lateinit var picContainer: LinearLayout //图片父布局
    private lateinit var scrollView: GpScrollView //图片滚动布局
    private lateinit var navBar: LinearLayout
    private lateinit var resultScrollView: GpScrollView
    private lateinit var resultContainer: LinearLayout

    //敲击数据和背式数据缓存
    private var practiseModel: FollowTimePractiseXModel? = null

    /**
     * Parsed per-page knock data, indexed by page; null when Gson yields nothing for resultJson.
     */
    private var kitPages: MutableList<GpResultKnockBean.KitPageBean>? = null
    private var bgBeans: MutableList<GpResultBgBean>? = null

    /**
     * Set true only after the result views are built and page 0 is shown; reset sets it back to
     * false.
     */
    private var dataLoaded = false //是否已经加载数据
    /**
     * Row height taken from the parser and passed to each result view before it is laid out.
     */
    private var lineH = 0f

    fun setTitle(titleTxt: String) {
        titleView.text = titleTxt
    }

    /**
     * 切换到指定页面
     */
    private fun moveToPage(page: Int) {
        // Out-of-range pages, including any page when maxPage is 0, are ignored, so curPage never
        // leaves 0..maxPage-1.
        Logger.info("toMoveToPage  page:$page  mMaxPage:$maxPage")
        if (page in 0 until maxPage) {
            curPage = page
            updatePageIndicator()
            // 动态加载当前页和相邻页
            refreshNearbyPages()
            // 释放远距离页面
            loadDistantPages()

            // The scroll target is read from the picture view, which received its left edge (index
            // * pageWidth) through setLayout.
            val pageLeft = picViewList[page].pageL
            activity.runOnUiThread {
                // Both scroll views get the same x, so the overlay strip stays aligned with the
                // picture strip.
                scrollView.scrollTo(pageLeft, 0)

                resultScrollView.scrollTo(pageLeft, 0)
            }
        }
    }
    /**
     * 动态加载当前页和相邻页
     */
    private fun refreshNearbyPages() {
        // Calls loadBitmap on the current page and up to one page on each side, clamped to
        // 0..maxPage-1; any exception is printed and the page change still goes ahead.
        try {
            // 加载前一页
            if (curPage - 1 >= 0) {
                picViewList[curPage - 1].loadBitmap()
            }
            // 加载当前页
            if (curPage >= 0 && maxPage > curPage) {
                picViewList[curPage].loadBitmap()
            }
            // 加载后一页
            if (curPage + 1 < maxPage) {
                picViewList[curPage + 1].loadBitmap()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * 释放远距离页面
     */
    private fun loadDistantPages() {
        // Calls clearBitmap on the pages exactly two before and two after the current one.
        // Stepping one page at a time therefore keeps at most a window of three pages with
        // loadBitmap called.
        try {
            // 释放当前页前两页
            if (curPage - 2 >= 0) {
                picViewList[curPage - 2].clearBitmap()
            }
            // 释放当前页后两页
            if (curPage + 2 < maxPage) {
                picViewList[curPage + 2].clearBitmap()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun updatePageIndicator() {
        activity.runOnUiThread {
            // Indicator shows 1-based numbering: curPage 0 with maxPage 3 gives "1/3", and curPage
            // 2 gives "3/3".
            val pageText = if (maxPage > 0) {
                "${curPage + 1}/${maxPage}"
            } else {
                "0/0"
            }
            pageTxt.text = pageText

            // 更新按钮显示状态
            leftIcon.visibility = if (curPage == 0) INVISIBLE else VISIBLE
            // Right icon hides on the last page or when there are no pages; after reset both icons
            // are hidden because curPage is 0 and maxPage is 0.
            rightIcon.visibility =
                if (!(maxPage == 0 || curPage == maxPage - 1)) VISIBLE else INVISIBLE
        }
    }
    //页面容器宽度
    private var pageWidth = 0
    /**
     * Size of the white content panel, set in initTopLayout; padding is not subtracted.
     */
    private var pageHeight = 0

    //图片缩放信息,Y偏移默认为0
    private var picW = 0f
    /**
     * Fitted picture rectangle and its centering offsets inside one page, computed by
     * computePicLayout and shared by the picture and result views.
     */
    private var picH = 0f
    private var picOffsetX = 0f
    private var picOffsetY = 0f


    /**
     * Zero-based index of the page shown.
     */
    private var curPage = 0

    /**
     * Page count, equal to the number of pictures in the last setGenPuInfo call.
     */
    private var maxPage = 0

    /**
     * Building the views here makes every lateinit child exist before any public method can run.
     */
    init {
        initViews()
    }

    private fun initTopLayout() {
        val roundDrawable = GradientDrawable()
        roundDrawable.setColor(Color.WHITE)
        roundDrawable.cornerRadius = scaler.scaleWidthValue(20f)
        val x = scaler.scaleWidth(53f)
        val y = scaler.scaleHeight(147f)
        val viewW = scaler.scaleWidth(1814f)
        val viewH = scaler.scaleHeight(765f)
        // Page box equals the panel size, so each page in the strips is exactly one panel wide.
        pageWidth = viewW
        pageHeight = viewH


        val hPadding = scaler.scaleWidth(10f)
        val vPadding = scaler.scaleHeight(10f)
        val contentLayout = RelativeLayout(activity)
        scaler.applyRelativeLayout(contentLayout, viewW, viewH, x, y, scaler.noMargin, scaler.noMargin)
        addView(contentLayout)
        contentLayout.gravity = Gravity.CENTER_VERTICAL
        contentLayout.background = roundDrawable
        // The panel and navBar both use z 6 so they draw above children of this layout that have a
        // lower z.
        contentLayout.z = 6f
        contentLayout.clipChildren = true
        contentLayout.setPaddingRelative(hPadding, vPadding, hPadding, vPadding)
        contentLayout.setPadding(hPadding, vPadding, hPadding, vPadding)
        // Scroll views and title are added in this order: picture strip, title, result strip. The
        // result strip is added last and therefore draws over the pictures.
        scrollView = GpScrollView(activity)
        scaler.applyFrameLayout(
            scrollView,
            scaler.getMatchParent(),
            scaler.getMatchParent()
        )
        contentLayout.addView(scrollView)
        picContainer = LinearLayout(activity)
        picContainer.orientation = LinearLayout.HORIZONTAL
        scaler.applyLinearLayoutMargins(
            picContainer,
            scaler.getWrapContent(),
            scaler.getMatchParent()
        )
        scrollView.addView(picContainer)
        titleView = AppCompatTextView(activity)
        titleView.setTextColor(0xFF131523.toInt())
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleTextSize(32f))
        titleView.gravity = Gravity.START
        val rules = HashMap<Int, Int>()
        rules[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_START] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_TOP] = RelativeLayout.TRUE
        scaler.applyRelativeLayoutWithRules(
            titleView, scaler.getWrapContent(), scaler.getWrapContent(),
            scaler.scaleWidth(43f),
            scaler.scaleHeight(32f),
            scaler.noMargin, scaler.noMargin, rules
        )
        contentLayout.addView(titleView)
        titleView.text = ""

        resultScrollView = GpScrollView(activity)
        scaler.applyFrameLayout(
            resultScrollView,
            scaler.getMatchParent(),
            scaler.getMatchParent()
        )
        contentLayout.addView(resultScrollView)


        resultContainer = LinearLayout(activity)
        resultContainer.orientation = LinearLayout.HORIZONTAL
        scaler.applyLinearLayoutMargins(
            resultContainer, scaler.getWrapContent(), scaler.getMatchParent()
        )
        resultScrollView.addView(resultContainer)
    }

    /**
     * 添加图片显示对象
     */
    private fun addPicViews() {
        try {
            repeat(maxPage) { index ->
                val pl = index * pageWidth
                // Each picture view is one page wide, and its left edge pl = index * pageWidth;
                // with pageWidth 1814, page 2 starts at 3628.
                val picView = GpDrawPicView(activity)
                scaler.applyLinearWeight(picView, pageWidth, scaler.getMatchParent())
                picContainer.addView(picView)

                // An exception here ends the loop, leaving fewer picture views than maxPage.
                picView.setPic(picList[index], picScale)
                picView.setLayout(
                    pageWidth,
                    pageHeight,
                    picW, picH, picOffsetX, picOffsetY,pl
                )
                picViewList.add(picView)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the rounded page bar, anchored top-right of this layout, holding the previous icon,
     * the "n/m" text and the next icon.
     */
    private fun initPageNumBar() {
        val pageNumBarBg = GradientDrawable()
        pageNumBarBg.setColor(Color.WHITE)
        pageNumBarBg.cornerRadius = scaler.scaleTextSize(30f)
        val iconSize = scaler.scaleHeight(24f)
        val pageNumBarHPadding = scaler.scaleWidth(24f)

        val rules = HashMap<Int, Int>()
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_TOP] = RelativeLayout.TRUE
        navBar = LinearLayout(context)
        scaler.applyRelativeLayoutWithRules(
            navBar,
            scaler.scaleWidth(180f),
            scaler.scaleHeight(60f),
            scaler.noMargin,
            scaler.scaleHeight(45f),
            scaler.scaleWidth(142f),
            scaler.noMargin,
            rules
        )
        navBar.orientation = LinearLayout.HORIZONTAL
        navBar.gravity = Gravity.CENTER
        addView(navBar)
        navBar.background = pageNumBarBg
        navBar.z = 6f

        leftIcon = AppCompatImageView(activity)
        scaler.applyLinearLayoutMargins(
            leftIcon, iconSize, iconSize,
            scaler.noMargin,
            scaler.noMargin,
            pageNumBarHPadding, scaler.noMargin
        )
        leftIcon.setImageResource(R.drawable.se_page_pre)
        leftIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        navBar.addView(leftIcon)
        pageTxt = AppCompatTextView(activity)
        scaler.applyLinearLayoutMargins(
            pageTxt,
            scaler.getWrapContent(),
            scaler.getWrapContent(),
            scaler.noMargin,
            scaler.noMargin,
            scaler.noMargin,
            scaler.noMargin
        )
        pageTxt.setTextColor(0xFF5A607F.toInt())
        pageTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleTextSize(28f))
        navBar.addView(pageTxt)
        pageTxt.text = "0/0"

        rightIcon = AppCompatImageView(activity)
        scaler.applyLinearLayoutMargins(
            rightIcon, iconSize, iconSize,
            pageNumBarHPadding,
            scaler.noMargin,
            scaler.noMargin, scaler.noMargin
        )
        rightIcon.setImageResource(R.drawable.se_page_next)
        rightIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        navBar.addView(rightIcon)

    }
    /**
     * Only counters, the indicator and nav bar visibility are reset; existing picture and result
     * views are left in place.
     */
    fun reset() {
        navBar.visibility = VISIBLE

        dataLoaded = false
        curPage = 0
        maxPage = 0

        updatePageIndicator()
    }


    /**
     * 添加结果显示对象
     */
    private fun addResultViews(gpExamBean: GpExamBean) {
        // Old overlays are dropped first so repeated loads do not stack duplicate pages.
        resultViewList.clear()
        resultContainer.removeAllViews()
        try {
            repeat(maxPage) { index ->
                val pl = index * pageWidth
                val resultView = GpDrawPlayResultView(activity)
                scaler.applyLinearWeight(resultView, pageWidth, scaler.getMatchParent())
                resultContainer.addView(resultView)
                // lineH and the layout metrics are set before bindResultData, so row data is added
                // to an already sized view.
                resultView.setLineH(lineH)
                resultView.setLayoutMetrics(
                    pageWidth, pageHeight,
                    picW, picH, picOffsetX, picOffsetY, pl
                )
                // Original picture size lets the result view map source coordinates onto the
                // fitted picture rectangle.
                resultView.setSourceSize(gpExamBean.picWidth, gpExamBean.picHeight)
                bindResultData(resultView, index)
                resultViewList.add(resultView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置对应标准谱、敲击数据、背式数据
     */
    private fun bindResultData(playResultView: GpDrawPlayResultView, page: Int) {
        // Each of the three data sources below is applied independently and skipped when absent,
        // empty or shorter than the page index.
        practiseModel?.run {
            val musicSignImagePageModels = musicSignImagePageModels
            if (musicSignImagePageModels.isEmpty() || page >= musicSignImagePageModels.size) {
                return@run
            }
            val musicSignIPRowModels = musicSignImagePageModels[page].musicSignIPRowModelList
            if (musicSignIPRowModels.isEmpty()) {
                return@run
            }
            val rowCount = musicSignIPRowModels.size
            // Only the first two rows of a page are used: row 0 feeds the top range and row 1 the
            // bottom; further rows are ignored.
            var musicSignIPRowModel = musicSignIPRowModels[0]
            playResultView.setTopRange(
                musicSignIPRowModel.startRowX,
                musicSignIPRowModel.endRowX
            )
            if (rowCount >= 2) {
                musicSignIPRowModel = musicSignIPRowModels[1]
                playResultView.setBottomStartEnd(
                    musicSignIPRowModel.startRowX,
                    musicSignIPRowModel.endRowX
                )
            }
        }
        kitPages?.run {
            if (isNullOrEmpty()) {
                return@run
            }
            if (page >= size) {
                return@run
            }
            val kitPageBean = get(page)
            val rowList = kitPageBean.rowList
            if (rowList == null || rowList.isEmpty()) {
                return@run
            }
            val rowCount = rowList.size
            // Knock offsets receive the page index and that page's spw before the top and bottom
            // knock rows are set.
            playResultView.setKnockOffsets( page,kitPageBean.spw)
            var rowBean = rowList[0]
            var rowCycList = rowBean.rowCycList
            playResultView.setTopRows(
                rowBean.startRowY, rowBean.endRowY,
                rowCycList
            )
            if (rowCount >= 2) {
                rowBean = rowList[1]
                rowCycList = rowBean.rowCycList
                playResultView.setBottomRows(
                    rowBean.startRowY, rowBean.endRowY,
                    rowCycList
                )
            }
        }

        // Background data follows the same two-row rule: hand and foot note draws for row 0 go to
        // the top, and for row 1 to the bottom.
        bgBeans?.let {
            if (it.isNullOrEmpty()) {
                return@let
            }
            if (page >= it.size) {
                return@let
            }
            val bgBean = it[page]
            val rowList = bgBean.rowList
            if (rowList == null || rowList.isEmpty()) {
                return@let
            }
            val rowCount = rowList.size
            var rowBean = rowList[0]
            playResultView.setTopNoteDraws(
                rowBean.handNoteDrawList, rowBean.footNoteDrawList
            )

            if (rowCount >= 2) {
                rowBean = rowList[1]
                playResultView.setBottomNoteDraws(
                    rowBean.handNoteDrawList, rowBean.footNoteDrawList
                )
            }
        }
    }  /**
     * 设置图片数据
     */
    fun setGenPuInfo(gpExamBean: GpExamBean) {
        try {

            // 1. 获取图片信息
            picScale = gpExamBean.picScale
            // Must run before any views are built, because addPicViews and addResultViews pass the
            // picW, picH and offset values computed here.
            computePicLayout()

            // 2. 添加图片视图
            picList = gpExamBean.picList.toMutableList()
            // maxPage is set before addPicViews, which creates exactly maxPage picture views.
            maxPage = picList.size
            // The page bar is shown only for two or more pages.
            if (maxPage > 1) {
                navBar.visibility = VISIBLE
            } else {
                navBar.visibility = GONE
            }
            activity.runOnUiThread {
                picViewList.clear()
                picContainer.removeAllViews()
                addPicViews()
            }

            // 3. 解析敲击数据和背式数据
            val gson = Gson()
            // kitPages is cleared when Gson returns null for this input.
            kitPages = gson.fromJson(gpExamBean.resultJson, GpResultKnockBean::class.java)?.kitPageList
            // When resultBgJson is empty, bgBeans is cleared.
            if (gpExamBean.resultBgJson.isNotEmpty()) {
                // A malformed resultBgJson throws here and falls to the catch block, which clears
                // the overlays and shows the error.
                bgBeans = gson.fromJson(
                    gpExamBean.resultBgJson,
                    Array<GpResultBgBean>::class.java
                ).toMutableList()
            } else {
                bgBeans = null
            }

            //解析json标准谱
            drawHelper. setFollowEnabled(false)
            drawHelper. setPageImagePaths(gpExamBean.picList)
            // Score JSON is decoded at the page box size and page count, so the result coordinates
            // match the picture layout.
            val jsonInfo = ExamResourceLoader.readIntoString(gpExamBean.jsonFilePath)
            clearError = drawHelper.decodeScore(pageWidth.toDouble(),pageHeight.toDouble(),gpExamBean.picScale,gpExamBean.picList.size,jsonInfo)
            // An empty error string from decodeScore is taken as success; otherwise the message is
            // shown in a failure toast.
            if (clearError.isEmpty()) {
                //加载完成
                //客户端生成数据直接赋值
                drawHelper.practiseModel?.let {
                    // If the parser produced no practiseModel, nothing further happens: no result
                    // views, no page move and dataLoaded stays false.
                    activity.runOnUiThread{
                        practiseModel = it
                        lineH = drawHelper.getRowHeight(false)
                        addResultViews(gpExamBean)
                        moveToPage(0)
                        dataLoaded = true
                        ToastUtil.showSuccessTip("数据加载完成")
                    }
                }
            } else {
                activity.runOnUiThread {
                    //加载失败，提示
                    ToastUtil.showFailTip("跟谱数据解析失败：$clearError")
                }
            }
        } catch (e: Exception) {
            // On any exception the overlays are cleared, but picture views added in the posted
            // step are not removed.
            e.printStackTrace()
            activity.runOnUiThread {
                resultViewList.clear()
                resultContainer.removeAllViews()
                ToastUtil.showFailTip("跟谱数据解析失败：${e.message}")
            }
        }
    }

    /**
     * 计算图片缩放
     */
    private fun computePicLayout() {
        // Fits the picture inside the page while keeping its ratio. Example: page 1814x765 with
        // picScale 1.5 gives picW 1814 and picH 1209.3. That exceeds 765, so picH becomes 765 and
        // picW floor(1147.5) = 1147.
        picW = floor(pageWidth.toDouble()).toFloat()
        picH = picW / picScale
        if (picH > pageHeight) {
            picH = floor(pageHeight.toDouble()).toFloat()
            picW = floor((picH * picScale).toDouble()).toFloat()
        }
        // Centers the fitted picture; in the example offsetX = (1814 - 1147) / 2 = 333.5 and
        // offsetY = 0.
        picOffsetX = (pageWidth - picW) / 2f
        picOffsetY = (pageHeight - picH) / 2f
    }
    /**
     * The page bar must exist before bindPageButtons, since that method sets listeners on leftIcon
     * and rightIcon.
     */
    private fun initViews() {

        // 1. 绘制底部背景
        initTopLayout()
        // 2. 页码导航条
        initPageNumBar()
        bindPageButtons()
    }
    /**
     * 绑定页码按钮事件
     */
    private fun bindPageButtons() {
        // Clicks for which CommonUtils.isRapidClick(500) returns true are dropped before any page
        // change.
        leftIcon.setOnClickListener {
            if (CommonUtils.isRapidClick(500)) {
                return@setOnClickListener
            }
            // Edge checks repeat moveToPage's range check, so clicks at the first or last page do
            // nothing.
            if (curPage <= 0) {
                return@setOnClickListener
            }
            moveToPage(curPage - 1)
        }
        rightIcon.setOnClickListener {
            if (CommonUtils.isRapidClick(500)) {
                return@setOnClickListener
            }
            if (curPage >= maxPage - 1) {
                return@setOnClickListener
            }
            moveToPage(curPage + 1)
        }
    }
    /**
     * 释放资源
     */
    fun release() {
        // The release calls on child views run on the calling thread, while removing the views
        // from the containers is posted to the UI thread.
        if (picViewList.isNotEmpty()) {
            for (view in picViewList) {
                view.release()
            }
        }
        if (resultViewList.isNotEmpty()) {
            for (view in resultViewList) {
                view.releaseBitmaps()
                view.clearData()
            }
        }
        activity.runOnUiThread {
            picContainer.removeAllViews()
            picViewList.clear()
            resultContainer.removeAllViews()
            resultViewList.clear()
        }
    }

}

/*
 * Card that shows a sheet-music page with a singing result drawn over it. buildLayout gives the
 * card a fixed scaled size and stacks a GpDrawPicView, a GpDrawSingResultView and a title inside
 * it. setGenPuInfo is the entry point: it fits the page's ratio into the card with computeScale,
 * hands the picture and the draw area to the two views, decodes the page JSON with GpJsonParser
 * and, on success, passes the first two result rows to the overlay. View updates in setGenPuInfo
 * go through runOnUiThread, while the file read and the decoding run on the calling thread.
 */
package com.lormerex.soundexam.view

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.lormerex.soundexam.gp.ExamResourceLoader
import com.lormerex.soundexam.gp.GpDrawPicView
import com.lormerex.soundexam.gp.GpDrawSingResultView
import com.lormerex.soundexam.gp.GpExamBean
import com.lormerex.soundexam.gp.GpJsonParser
import com.lormerex.soundexam.gp.GpResultKnockBean
import com.lormerex.soundexam.util.ToastUtil
import com.lormerex.soundexam.util.ViewLayoutHelper
import com.google.gson.Gson
import kotlin.math.floor

@SuppressLint("ViewConstructor")

class SingMusicResultView(private val activity: AppCompatActivity) : RelativeLayout(activity) {
    /**
     * Card size in pixels, set once in buildLayout from the scaled 1814 by 765 design size; it is
     * the bound the picture is fitted into.
     */
    private var viewWidth = 0

    private var viewHeight = 0

    /**
     * These lateinit views are created in buildLayout, which init runs, so they are ready before
     * any public method is called.
     */
    private lateinit var picView: GpDrawPicView

    private lateinit var singResultView: GpDrawSingResultView

    private lateinit var titleView: AppCompatTextView

    private val screenAdapter = ViewLayoutHelper.getInstance()

    /**
     * One parser is kept for the life of the view; setGenPuInfo configures it and later reads the
     * row height from it.
     */
    private val jsonParser = GpJsonParser()

    /**
     * Message returned by decodeScore; when it is empty the result rows are drawn, and any other
     * text is shown in a failure toast.
     */
    private var decodeResult = ""

    /**
     * Picture width divided by height, as computeScale uses it; it stays 1.0 until setGenPuInfo
     * sets it.
     */
    private var picScale = 1.0f

    // 显示宽高
    private var scaledWidth = 0f
    private var scaledHeight = 0f
    /**
     * Offsets that center the fitted picture in the card; together with scaledWidth and
     * scaledHeight they form the draw area handed to both views.
     */
    private var offsetX = 0f
    private var offsetY = 0f
    /**
     * Row height read from the parser after a successful decode and given to the overlay before
     * its rows are set.
     */
    private var lineHeight = 0f


    private var picPath = ""

    init {
        initViews()
    }

    /**
     * Builds the white rounded card and its three children. A child added later draws on top, so
     * the result overlay covers the picture and the title covers both.
     */
    private fun buildLayout() {
        val anchorLayout = HashMap<Int, Int>()

        val primaryColor = -1
        val drawable = GradientDrawable()
        drawable.setColor(primaryColor)
        val scaleWidthValue = screenAdapter.scaleWidthValue(20f)
        drawable.cornerRadius = scaleWidthValue
        val margin = screenAdapter.scaleWidth(53f)
        val topMargin = screenAdapter.scaleHeight(147f)
        // These two values fix viewWidth and viewHeight, the area everything else is fitted into.
        val screenValue = screenAdapter.scaleWidth(1814f)
        val screenValue1 = screenAdapter.scaleHeight(765f)
        viewWidth = screenValue
        viewHeight = screenValue1
        val padding = screenAdapter.scaleWidth(10f)
        val verticalPadding = screenAdapter.scaleHeight(10f)
        val relativeLayout = RelativeLayout(activity)

        screenAdapter.applyRelativeLayout(
            relativeLayout,
            screenValue,
            screenValue1,
            margin,
            topMargin,
            screenAdapter.noMargin,
            screenAdapter.noMargin
        )
        addView(relativeLayout)
        relativeLayout.setGravity(Gravity.CENTER_VERTICAL)
        relativeLayout.setBackground(drawable)
        relativeLayout.z = 6f
        relativeLayout.clipChildren = true
        relativeLayout.setPaddingRelative(padding, verticalPadding, padding, verticalPadding)
        relativeLayout.setPadding(padding, verticalPadding, padding, verticalPadding)

        val matchParent2 = screenAdapter.getMatchParent()
        picView = GpDrawPicView(activity)
        // The picture and the overlay get the same size, so one draw area maps onto both.
        screenAdapter.applyFixedLayout(picView, viewWidth, matchParent2)
        relativeLayout.addView(picView)

        singResultView = GpDrawSingResultView(activity)
        val matchParent3 = screenAdapter.getMatchParent()
        screenAdapter.applyFixedLayout(singResultView, viewWidth, matchParent3)
        relativeLayout.addView(singResultView)

        titleView = AppCompatTextView(activity)
        titleView.setTextColor(-0xeceadd)
        titleView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            screenAdapter.scaleTextSize(32f).toFloat()
        )
        titleView.gravity = Gravity.START
        // Rule map for applyRelativeLayoutWithRules that pins the title to the card's top-left
        // corner, with LEFT and START both set so the rule also holds in right-to-left layouts.
        anchorLayout[ALIGN_PARENT_LEFT] = TRUE
        anchorLayout[ALIGN_PARENT_START] = TRUE
        anchorLayout[ALIGN_PARENT_TOP] = TRUE
        val scaleWidth = screenAdapter.scaleWidth(43f)
        val scaleHeight = screenAdapter.scaleHeight(32f)
        screenAdapter.applyRelativeLayoutWithRules(
            titleView,
            screenAdapter.getWrapContent(),
            screenAdapter.getWrapContent(),
            scaleWidth,
            scaleHeight,
            screenAdapter.noMargin,
            screenAdapter.noMargin,
            anchorLayout
        )
        relativeLayout.addView(titleView)

        titleView.setText("")
    }

    /// 根据图片比例计算在容器内的显示区域
    private fun computeScale() {
        // Fits the picture inside the card while keeping its ratio: it tries full width first and,
        // if the resulting height is too tall, uses full height instead. For a 1814 by 765 card
        // with picScale 2.0, a height of 907 exceeds 765, so the size becomes 1530 by 765 with
        // offsetX 142 and offsetY 0. With picScale 3.0 it stays 1814 wide and about 604.7 high,
        // with offsetY about 80.2.
        scaledWidth =
            floor(viewWidth.toDouble()).toFloat()
        // A picScale of 0 makes this value infinite, which takes the branch below and gives a
        // width of 0.
        scaledHeight = scaledWidth / picScale
        if (scaledHeight > viewHeight) {
            scaledHeight =
                floor(viewHeight.toDouble()).toFloat()
            scaledWidth =
                floor((scaledHeight * picScale).toDouble()).toFloat()
        }
        offsetX = (viewWidth - scaledWidth) / 2f
        offsetY = (viewHeight - scaledHeight) / 2f
    }

    /**
     * Reads the result JSON with Gson and draws at most two rows from the first kit page: row 0
     * goes to setFirstRow and row 1, when present, to setSecondRow, while later rows and pages are
     * ignored. Empty input, a null bean, or missing or empty lists skip drawing, and malformed
     * JSON makes Gson throw.
     */
    private fun parseResultJson(jsonStr: String) {
        if (jsonStr.length > 0) {
            val gson = Gson()
            val gpRowList = gson.fromJson(jsonStr, GpResultKnockBean::class.java)
            if (gpRowList != null) {
                val kitPageList = gpRowList.getKitPageList()
                if (kitPageList != null && !kitPageList.isEmpty()) {
                    val gpKitPage = kitPageList.get(0)
                    val rowList = gpKitPage.getRowList()
                    if (rowList != null && !rowList.isEmpty()) {
                        val count = rowList.size
                        var rowView = rowList.get(0)
                        var startRowY = rowView.getStartRowY()
                        var endRowY = rowView.getEndRowY()
                        var rowCycList = rowView.getRowCycList()
                        singResultView.setFirstRow(startRowY, endRowY, rowCycList)


                        if (count >= 2) {
                            rowView = rowList.get(1)
                            startRowY = rowView.getStartRowY()
                            endRowY = rowView.getEndRowY()
                            rowCycList = rowView.getRowCycList()
                            singResultView.setSecondRow(startRowY, endRowY, rowCycList)
                        }
                    }
                }
            }
        }
    }

    private fun initViews() {
        this.buildLayout()
        this.initExtra()
        this.initDefaults()
    }

    private fun initExtra() {
    }

    private fun initDefaults() {
    }

    /**
     * Releases the picture and clears the overlay, whereas clearSingResult clears only the overlay
     * and keeps the picture.
     */
    fun resetView() {
        picView.release()
        singResultView.clearResult()
    }

    fun setGenPuInfo(gpExamBean: GpExamBean) {
        picScale = gpExamBean.picScale
        // computeScale runs before the UI block below so that the block reads the fitted size and
        // offsets.
        computeScale()
        // Only the first page path is shown, and it must be a String; an empty picList throws
        // here.
        picPath = gpExamBean.picList.get(0) as String
        // runOnUiThread runs the block at once when the caller is already on the UI thread and
        // posts it otherwise; either way, the file read below stays on the calling thread.
        activity.runOnUiThread(Runnable {
            picView.setPic(picPath, picScale)
            picView.setLayout(viewWidth, viewHeight, scaledWidth, scaledHeight, offsetX, offsetY, 0)
            picView.invalidate()
            singResultView.setDrawArea(viewWidth, viewHeight, scaledWidth, scaledHeight, offsetX, offsetY)
            singResultView.setPicSize(gpExamBean.picWidth, gpExamBean.picHeight)
        })
        // The parser gets its follow flag and page paths before decodeScore is called with the
        // card size, the ratio and the page count.
        jsonParser.setFollowEnabled(false)
        jsonParser.setPageImagePaths(gpExamBean.picList)
        val jsonStr = ExamResourceLoader.readIntoString(gpExamBean.jsonFilePath)
        decodeResult = jsonParser.decodeScore(
            viewWidth.toDouble(),
            viewHeight.toDouble(),
            gpExamBean.picScale,
            gpExamBean.picList.size,
            jsonStr
        )
        // An empty message leads to drawing: the line height reaches the overlay before
        // parseResultJson adds the rows.
        if (decodeResult.length == 0) {
            activity.runOnUiThread(Runnable {
                lineHeight = jsonParser.getRowHeight(false)
                singResultView.setLineH(lineHeight)
                parseResultJson(gpExamBean.resultJson)
            })
        } else {
            activity.runOnUiThread(Runnable {
                ToastUtil.showFailTip(
                    ("跟谱数据解析失败：$decodeResult")
                )
            })
        }
    }

    fun getResultScore(): Int {
        return resultScore
    }

    fun clearSingResult() {
        singResultView.clearResult()
    }

    private var resultScore: Int = 0

    fun setTitle(titleTxt: String) {
        titleView.setText(titleTxt)
    }
}

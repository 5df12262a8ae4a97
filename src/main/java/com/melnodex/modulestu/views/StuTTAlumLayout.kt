/*
 * Builds a vertically scrolling class summary card (school, class and course names, teacher,
 * consultant, member grid, first and last lesson times, and the lesson list) and can save it as an
 * image to the device gallery. The constructor builds each section in order between a header and
 * footer image, keeps the text views and adapters in fields, and then calls bindData. bindData
 * fills the two lists and the time labels from postModel. The info section and member count title
 * are filled only while they are built. saveScreenshot captures the view, saves it on a worker
 * thread, and returns to the UI thread through post.
 */
package com.melnodex.modulestu.views

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.baseview.BaseActivity
import com.valtarex.UserInfoUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KGridLayoutManager
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.modulestu.R
import com.melnodex.modulestu.adpters.SCMemberInClassAdp
import com.melnodex.modulestu.adpters.SCTTListAdp
import com.melnodex.modulestu.models.PostCreateClassModel
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.BitmapLoader
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ScreenshotUtil
import com.zalrabex.bl.utils.ToastUtil

/**
 * postModel can be null: every read goes through ?. and null lists become an empty count or the
 * label-only time texts.
 */
open class StuTTAlumLayout(context: Context, var postModel: PostCreateClassModel?) : NestedScrollView(context) {
    /**
     * Same Context as the constructor argument; the type check in startLoading and stopLoading is
     * made against it.
     */
    var mContext: Context = context
    /**
     * The single child of this NestedScrollView; every section, divider and image is added to it
     * in the order set in init.
     */
    var contentLL: BaseLinearLayout
    /**
     * These lateinit views and adapters are assigned by the add*Section builders; reading them
     * before those run throws UninitializedPropertyAccessException.
     */
    lateinit var sTimeTv: BaseTextView
    lateinit var eTimeTv: BaseTextView
    lateinit var nameTv: BaseTextView
    lateinit var courseTv: BaseTextView
    lateinit var tchTv: BaseTextView
    lateinit var consultantTv: BaseTextView
    lateinit var pkTimeTv: BaseTextView
    lateinit var lrv: RecyclerView
    lateinit var ladp: SCMemberInClassAdp
    lateinit var pkrv: RecyclerView
    lateinit var pkadp: SCTTListAdp
    lateinit var schoolTv: BaseTextView
    /**
     * Re-entry guard for saveScreenshot: true while a capture is being processed.
     */
    private var save = false

    init {
        val paramsUtil = ParamsUtil.getInstance()
        // One map is shared by every builder; createArrowRow adds RelativeLayout rules to it and
        // never removes them.
        val params = HashMap<Int, Int>()

        this.setBackgroundColor(resources.getColor(R.color.color_f8))

        contentLL = BaseLinearLayout(mContext)
        contentLL.orientation = LinearLayout.VERTICAL
        paramsUtil.applyFrameLayout(contentLL, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin)
        addView(contentLL)
        val ivheader = BaseImageView(mContext)
        // Header height keeps a 174:750 ratio to the screen width, e.g. 1080 px wide gives 1080 *
        // 174 / 750 = 250.56, truncated to 250 px.
        paramsUtil.applyLinearLayout(ivheader, paramsUtil.matchParent, (resources.displayMetrics.widthPixels * 174f / 750f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin)
        ivheader.setImageResource(R.drawable.dd_cc_kebiaotu_tou)
        ivheader.scaleType = ImageView.ScaleType.FIT_CENTER
        contentLL.addView(ivheader)

        // Sections are added top to bottom in this order, with a divider inset by dimen30 on both
        // sides between each pair.
        this.addInfoSection(paramsUtil, params, contentLL)
        this.addDivider(paramsUtil, paramsUtil.dimen30, paramsUtil.noMargin, paramsUtil.dimen30, paramsUtil.noMargin, contentLL)
        this.addMemberSection(paramsUtil, params, contentLL)
        this.addDivider(paramsUtil, paramsUtil.dimen30, paramsUtil.noMargin, paramsUtil.dimen30, paramsUtil.noMargin, contentLL)
        this.addTimeSection(paramsUtil, params, contentLL)
        this.addDivider(paramsUtil, paramsUtil.dimen30, paramsUtil.noMargin, paramsUtil.dimen30, paramsUtil.noMargin, contentLL)
        this.addTimetableSection(paramsUtil, params, contentLL)

        val ivfooder = BaseImageView(mContext)
        // Footer uses a 160:750 ratio, e.g. 1080 px wide gives 230 px.
        paramsUtil.applyLinearLayout(ivfooder, paramsUtil.matchParent, (resources.displayMetrics.widthPixels * 160f / 750f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin)
        ivfooder.setImageResource(R.drawable.dd_cc_kebiaotu_di)
        ivfooder.scaleType = ImageView.ScaleType.FIT_CENTER
        contentLL.addView(ivfooder)
        // bindData must come after the builders above because it reads ladp, pkadp, sTimeTv and
        // eTimeTv.
        bindData()
    }

    /**
     * Lets callers clear or set the guard directly; setting true makes saveScreenshot return at
     * once.
     */
    fun setSave(save: Boolean) {
        this.save = save
    }

    /**
     * 保存截屏
     */
    fun saveScreenshot() {
        // A second call while one save is running does nothing, because the flag is only cleared
        // in the worker's finally block.
        if (this.save) return
        this.save = true
        // Progress is shown only when the context is a BaseActivity.
        this.startLoading()
        // The capture happens on the calling thread, before the worker starts; only compression
        // and file work run in the background.
        var bitmap: Bitmap? = ScreenshotUtil.captureScrollView(this)
        Thread(Runnable {
            var info = ""
            try {
                val startTime = System.currentTimeMillis()
                Logger.logInfo("" + startTime)
                // The compressed result replaces the captured bitmap in the shared variable, so
                // the finally block recycles whichever bitmap is current.
                bitmap = ScreenshotUtil.compressBitmap(bitmap) // 压缩bitmap
                val zipPath = ScreenshotUtil.saveBitmap(bitmap) // 保存到本地
                Logger.logError("" + System.currentTimeMillis() + "" + zipPath)
                val zipName = BitmapLoader.getFileName(zipPath)
                // A failure while inserting into MediaStore or broadcasting is caught here, so the
                // saved file is kept and the outer flow goes on to the finally block.
                try {
                    MediaStore.Images.Media.insertImage(mContext.contentResolver, zipPath, zipName, "")
                    mContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + zipPath)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                info = ""
            } catch (e: Exception) {
                e.printStackTrace()
                info = ""
            } finally {
                // Runs on success or failure: frees the bitmap's pixel memory once and drops the
                // reference.
                if (bitmap != null) {
                    if (!bitmap!!.isRecycled()) {
                        bitmap!!.recycle()
                    }
                    bitmap = null
                }
                // The guard is cleared on the worker thread, before the posted UI work runs.
                setSave(false)
                // The toast and hiding the progress are posted back to this view's UI thread.
                post {
                    ToastUtil.showToast(info)
                    this.stopLoading()
                }
            }
        }).start()
    }

    /**
     * 开始加载
     */
    fun startLoading() {
        // With any other Context type no progress is shown, and stopLoading likewise does nothing.
        if (mContext is BaseActivity) (mContext as BaseActivity).showProgress(false)
    }

    /**
     * 结束加载
     */
    fun stopLoading() {
        if (mContext is BaseActivity) (mContext as BaseActivity).cancelProgress()
    }

    /**
     * Builds the white info block and fills its texts at once from UserInfoUtil and postModel;
     * bindData does not refresh them.
     */
    fun addInfoSection(paramsUtil: ParamsUtil, params: HashMap<Int, Int>, contentLL: BaseLinearLayout) {
        val mContentLL = BaseLinearLayout(mContext)
        mContentLL.orientation = LinearLayout.VERTICAL
        paramsUtil.applyLinearLayout(mContentLL, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin)
        mContentLL.setBackgroundColor(resources.getColor(R.color.color_white))
        contentLL.addView(mContentLL)

        schoolTv = BaseTextView(mContext)
        paramsUtil.applyLinearLayout(schoolTv, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.dimen30, paramsUtil.scaleHeight(40f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin)
        paramsUtil.setTextStyle(schoolTv, ColorPalette.getColorCyan(), paramsUtil.scaleHeight(42f))
        schoolTv.gravity = Gravity.CENTER_VERTICAL
        mContentLL.addView(schoolTv)

        nameTv = BaseTextView(mContext)
        paramsUtil.applyLinearLayout(nameTv, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.dimen30, paramsUtil.scaleHeight(20f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin)
        paramsUtil.setTextStyle(nameTv, ColorPalette.getColorBlueGray(), paramsUtil.gZoom34())
        nameTv.gravity = Gravity.CENTER_VERTICAL
        mContentLL.addView(nameTv)

        courseTv = BaseTextView(mContext)
        paramsUtil.applyLinearLayout(courseTv, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.dimen30, paramsUtil.scaleHeight(40f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin)
        paramsUtil.setTextStyle(courseTv, ColorPalette.getColorTextGray(), paramsUtil.dimen28)
        courseTv.gravity = Gravity.CENTER_VERTICAL
        mContentLL.addView(courseTv)

        tchTv = BaseTextView(mContext)
        paramsUtil.applyLinearLayout(tchTv, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.dimen30, paramsUtil.scaleHeight(4f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin)
        paramsUtil.setTextStyle(tchTv, ColorPalette.getColorTextGray(), paramsUtil.dimen28)
        tchTv.gravity = Gravity.CENTER_VERTICAL
        mContentLL.addView(tchTv)

        consultantTv = BaseTextView(mContext)
        paramsUtil.applyLinearLayout(consultantTv, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.dimen30, paramsUtil.scaleHeight(4f).toInt(), paramsUtil.noMargin, paramsUtil.scaleHeight(20f).toInt())
        paramsUtil.setTextStyle(consultantTv, ColorPalette.getColorTextGray(), paramsUtil.dimen28)
        consultantTv.gravity = Gravity.CENTER_VERTICAL
        mContentLL.addView(consultantTv)

        // School line is the mechanism name and the school name joined by " - ".
        schoolTv.text = UserInfoUtil.getInstance().userMechanismName + " - " + UserInfoUtil.getInstance().userSchoolName
        // toString() on a null value yields the text "null", so a missing model or name is shown
        // that way rather than as blank.
        nameTv.text = postModel?.className.toString()
        courseTv.text = postModel?.courseName.toString()
        // String concatenation also turns a missing teacher into "null" after the label.
        tchTv.text = resources.getString(R.string.s_rcc_tch_name) + ": " + postModel?.slcTch?.name
        // The consultant name falls back through CommonUtils.defaultIfEmpty when it is null or
        // empty.
        consultantTv.text = resources.getString(R.string.s_class_member_consultant) + ": " + CommonUtils.defaultIfEmpty(postModel?.slcGW?.name, "")
    }

    /**
     * Adds a scaled 1-unit-high line in color_f1 with the given margins to the given container.
     */
    fun addDivider(paramsUtil: ParamsUtil, marginLeft: Int, marginTop: Int, marginRight: Int, marginBottom: Int, contentLL: BaseLinearLayout) {
        val divider = View(mContext)
        paramsUtil.applyLinearLayout(divider, paramsUtil.matchParent, paramsUtil.scaleHeight(1f).toInt(), marginLeft, marginTop, marginRight, marginBottom)
        divider.setBackgroundColor(resources.getColor(R.color.color_f1))
        contentLL.addView(divider)
    }

    /**
     * Builds the member block: a title with the member count above a two-column grid whose rows
     * are filled later by bindData.
     */
    fun addMemberSection(paramsUtil: ParamsUtil, params: HashMap<Int, Int>, contentLL: BaseLinearLayout) {
        val mContentLL = LinearLayout(mContext)
        mContentLL.orientation = LinearLayout.VERTICAL
        paramsUtil.applyLinearLayout(mContentLL, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin)
        mContentLL.setBackgroundColor(resources.getColor(R.color.color_white))
        contentLL.addView(mContentLL)

        val title = BaseTextView(mContext)
        paramsUtil.applyLinearLayout(title, paramsUtil.wrapContent, paramsUtil.scaleHeight(100f).toInt(), paramsUtil.scaleWidth(30f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin)
        paramsUtil.setTextStyle(title, ColorPalette.getColorBlueGray(), paramsUtil.scaleHeight(34f))
        title.gravity = Gravity.CENTER
        mContentLL.addView(title)

        lrv = RecyclerView(mContext)
        // Uses the object's hash code as the view id.
        lrv.id = lrv.hashCode()
        paramsUtil.applyLinearLayout(lrv, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.scaleHeight(20f).toInt())
        lrv.layoutManager = KGridLayoutManager(mContext, 2).setScrollLocked(true)
        ladp = SCMemberInClassAdp(mContext, 3)
        lrv.adapter = ladp
        mContentLL.addView(lrv)

        // The count is taken at build time, e.g. three students give the label followed by 3; a
        // null classStu gives 0.
        title.text = resources.getString(R.string.s_stu_setting_stutag) + "" + (if (postModel?.classStu != null) postModel?.classStu!!.size else 0) + ""
    }

    /**
     * Builds the start and end time labels empty; bindData writes their text.
     */
    fun addTimeSection(paramsUtil: ParamsUtil, params: HashMap<Int, Int>, contentLL: BaseLinearLayout) {
        val mContentLL = BaseLinearLayout(mContext)
        mContentLL.orientation = LinearLayout.VERTICAL
        mContentLL.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyLinearLayout(mContentLL, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin)
        mContentLL.setBackgroundColor(resources.getColor(R.color.color_white))
        contentLL.addView(mContentLL)

        sTimeTv = BaseTextView(mContext)
        paramsUtil.applyLinearLayout(sTimeTv, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.dimen30, paramsUtil.scaleHeight(20f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin)
        paramsUtil.setTextStyle(sTimeTv, ColorPalette.getColorTextGray(), paramsUtil.dimen28)
        sTimeTv.gravity = Gravity.CENTER_VERTICAL
        mContentLL.addView(sTimeTv)

        eTimeTv = BaseTextView(mContext)
        paramsUtil.applyLinearLayout(eTimeTv, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.dimen30, paramsUtil.scaleHeight(20f).toInt(), paramsUtil.noMargin, paramsUtil.scaleHeight(20f).toInt())
        paramsUtil.setTextStyle(eTimeTv, ColorPalette.getColorTextGray(), paramsUtil.dimen28)
        eTimeTv.gravity = Gravity.CENTER_VERTICAL
        mContentLL.addView(eTimeTv)
    }

    /**
     * Resolves a string resource through the stored context.
     */
    fun getTextById(cid: Int): String {
        return mContext.getString(cid)
    }

    /**
     * Builds the lesson block: a header row from createArrowRow, then the lesson list, filled by
     * bindData.
     */
    fun addTimetableSection(paramsUtil: ParamsUtil, params: HashMap<Int, Int>, contentLL: BaseLinearLayout) {

        val mContentLL = BaseLinearLayout(mContext)
        mContentLL.orientation = LinearLayout.VERTICAL
        paramsUtil.applyLinearLayout(mContentLL, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin)
        mContentLL.setBackgroundColor(resources.getColor(R.color.color_white))
        contentLL.addView(mContentLL)
        // Header row is 100 high with no margin, no bottom line, no arrow and empty content text.
        val tmpView = createArrowRow(mContext, paramsUtil, params, mContentLL, paramsUtil.scaleHeight(34f), ColorPalette.getColorIconGray(), resources.getString(R.string.s_stu_tt_name), false, paramsUtil.scaleHeight(28f), ColorPalette.getColorTextGray(), "", 100, 0, false)
        tmpView.setBackgroundColor(ColorPalette.getColorWhite())
        // Finds the row's right-hand text view by the "content" tag set in createArrowRow.
        pkTimeTv = tmpView.findViewWithTag<BaseTextView>("content")
        pkrv = RecyclerView(mContext)
        pkrv.id = pkrv.hashCode()
        // The list keeps at least a scaled 380 height even with no lessons.
        pkrv.minimumHeight = paramsUtil.scaleHeight(380f).toInt()
        paramsUtil.applyLinearLayout(pkrv, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin)
        val layoutManager = KLinearLayoutManager(mContext, RecyclerView.VERTICAL, false).setScrollLocked(true)
        pkrv.layoutManager = layoutManager
        pkadp = SCTTListAdp(mContext)
        pkrv.adapter = pkadp
        mContentLL.addView(pkrv)
    }

    /**
     * 一行：左侧名称，右侧内容（tag 为 "content"），可选箭头和底部分隔线
     */
    fun createArrowRow(context: Context, paramsUtil: ParamsUtil, params: HashMap<Int, Int>, contentLL: BaseLinearLayout,
                       nameSize: Float, nameColor: Int, nameTxt: String, showLine: Boolean, contentSize: Float,
                       contentColor: Int, contentTxt: String, rowHeight: Int, rowMargin: Int, showArrow: Boolean): RelativeLayout {
        // The row is added to contentLL here and also returned, so callers can restyle it and look
        // up its content view.
        val rowLayout = RelativeLayout(context)
        val layoutType = paramsUtil.typeLinear
        paramsUtil.applyLayoutParams(layoutType, rowLayout, paramsUtil.matchParent, rowHeight, paramsUtil.noMargin, rowMargin)
        rowLayout.setBackgroundColor(resources.getColor(R.color.color_white))
        contentLL.addView(rowLayout)

        val nameView = BaseTextView(context)
        // The name view receives the shared params map as it stands on entry; in this file's one
        // call it is still empty at that point.
        paramsUtil.applyRelativeLayout(nameView, paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.scaleWidth(30f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, params)
        paramsUtil.setTextStyle(nameView, nameColor, nameSize)
        nameView.text = nameTxt
        nameView.gravity = Gravity.CENTER
        rowLayout.addView(nameView)

        val arrowIv = BaseImageView(context)
        // These rules stay in the map, so the content view and optional line below also receive
        // centre-vertical and align-right.
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        // The arrow is always created and added; showArrow only switches it between VISIBLE and
        // GONE.
        paramsUtil.applyRelativeLayoutScaled(arrowIv, 28, 28, 15, paramsUtil.noMargin, 30, paramsUtil.noMargin, params)
        arrowIv.scaleType = ImageView.ScaleType.FIT_CENTER
        arrowIv.setImageResource(R.drawable.dd_ccs_youjiantou)
        rowLayout.addView(arrowIv)
        if (showArrow) {
            arrowIv.visibility = View.VISIBLE
        } else {
            arrowIv.visibility = View.GONE
        }

        val contentView = BaseTextView(context)
        contentView.tag = "content"
        // The content view is placed left of the arrow using arrowIv.id, with a right margin of
        // scaled 30.
        params[RelativeLayout.LEFT_OF] = arrowIv.id
        paramsUtil.applyRelativeLayout(contentView, paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.scaleWidth(30f).toInt(), paramsUtil.noMargin, params)
        paramsUtil.setTextStyle(contentView, contentColor, contentSize)
        contentView.text = contentTxt
        contentView.gravity = Gravity.CENTER
        rowLayout.addView(contentView)

        // The optional bottom line is given every rule set so far plus align-bottom.
        if (showLine) {
            val line = View(context)
            params[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            paramsUtil.applyRelativeLayout(line, paramsUtil.matchParent, paramsUtil.scaleHeight(1f).toInt(), paramsUtil.scaleWidth(30f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, params)
            line.setBackgroundColor(resources.getColor(R.color.color_f1))
            rowLayout.addView(line)
        }
        return rowLayout
    }

    /**
     * Pushes postModel's student and lesson lists into the adapters and sets both time labels; it
     * can be called again to refresh after postModel changes.
     */
    fun bindData() {
        ladp.setModels(postModel?.classStu)
        pkadp.setClassTimeTables(postModel?.pkList)//设置课节
        //根据列表设置time
        if (postModel?.pkList == null || postModel?.pkList!!.isEmpty()) {
            // With a null or empty lesson list, both labels show only their resource text with no
            // time.
            sTimeTv.text = getTextById(R.string.s_stu_class_s_name)
            eTimeTv.text = getTextById(R.string.s_stu_class_e_name)

        } else {
            // The !! cannot fail here because the branch runs only when the list is non-null and
            // non-empty.
            val pkList = postModel?.pkList!!
            val startTime = com.zalrabex.billing.utils.CommonUtils.formatTimestamp(pkList.first().StartTime, "")
            // The end label uses the last lesson's StartTime, not an end time; e.g. lessons
            // starting at 9:00, 10:00 and 11:00 give a start of 9:00 and an end of 11:00.
            val endTime = com.zalrabex.billing.utils.CommonUtils.formatTimestamp(pkList.last().StartTime, "")
            sTimeTv.text = getTextById(R.string.s_stu_class_s_name) + " " + startTime
            eTimeTv.text = getTextById(R.string.s_stu_class_e_name) + " " + endTime

        }
    }

    /**
     * After each layout pass, a visible view with a positive measured height is set to GONE. Once
     * it is GONE the check no longer matches. Making it VISIBLE again hides it after the next
     * layout.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        Logger.logInfo(measuredHeight.toString() + "")
        if (this.measuredHeight > 0 && visibility == View.VISIBLE) {
            visibility = View.GONE
        }
    }

    /**
     * Only logs the attach event; no state changes here.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger.logInfo("测试数据 onAttachedToWindow")
    }
}

/*
 * Shows one student lead, passed in through the intent, as a read-only detail screen built
 * entirely in code with no layout resource. createContentView builds a title bar above a
 * NestedScrollView whose inner layout nsvRoot holds the content. initView fills nsvRoot with
 * labelled rows, an audition link and a remark list, and adds a hint strip below the scroll area.
 * initData then copies the model's fields into those views. Each step relies on lateinit views set
 * by the one before, and tapping the audition link fetches tracking messages into a dialog.
 */
package com.melnodex.modulestu

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.melnodex.modulestu.adpters.ClueRemarkAdapter
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.StuClueListModel
import com.melnodex.modulestu.models.StuTrackMListModel
import com.melnodex.modulestu.views.OSTrackMessageD
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.DateUtils
import com.zalrabex.billing.utils.ToastUtils

/**
 * The router opens this screen by this path; callers must put the model under the extra key
 * "clueDate" for initData to find it.
 */
@Route(path = "/stu/SStuClueDetailAct")
class SStuClueDetailActivity : BaseActivity(),View.OnClickListener {
    /**
     * Stays null until initData reads the intent; when the extra is missing it stays null, nothing
     * is bound, and every row keeps empty text.
     */
    private var clueData : StuClueListModel.DataBean ?=null
    private lateinit var rootV: LinearLayout
    private lateinit var nsv: NestedScrollView
    private lateinit var nsvRoot: BaseLinearLayout
    /**
     * Shared ParamsUtil instance for scaled sizes and layout params; createInfoRow and
     * createDivider fetch the same getter locally.
     */
    private val layoutHelper  = ParamsUtil.getLazyInstance()

    /**
     * 学生姓名
     */
    private lateinit var llName :LinearLayout
    private lateinit var tvName :AppCompatTextView

    /**
     * 性别
     */
    private lateinit var llSex :LinearLayout
    private lateinit var tvSex :AppCompatTextView

    /**
     * 生日
     */
    private lateinit var llBirthday :LinearLayout
    private lateinit var tvBirthday  :AppCompatTextView

    /**
     * 家长电话
     */
    private lateinit var llPhone :LinearLayout
    private lateinit var tvPhone :AppCompatTextView


    /**
     * 意向上课时间
     */
    private lateinit var llTimeC :LinearLayout
    private lateinit var tvTimeC :AppCompatTextView

    /**
     * 距离校区
     */
    private var llDistance :LinearLayout? = null
    private lateinit var tvDistance :AppCompatTextView

    /**
     * 统计时间
     */
    private var llStatisticsTime  :LinearLayout? = null
    private lateinit var tvTimeS  :AppCompatTextView

    /**
     * 来源课时
     */
    private lateinit var tvClassHour   :AppCompatTextView

    /**
     * 跟进老师
     */
    private var llConsultant   :LinearLayout? = null
    private lateinit var tvConsultant   :AppCompatTextView

    /**
     * 查看试听
     */
    private lateinit var tvAudition   :AppCompatTextView

    /**
     * 评语
     */
    private var llRemark   :LinearLayout? = null
    private lateinit var tvRemark   :AppCompatTextView
    /**
     * Created in initView and filled by bindClueData, so bindClueData must not run before
     * initView.
     */
    lateinit var clueRemarkAdapter : ClueRemarkAdapter

    /**
     * Appended to rootV after the scroll view rather than to nsvRoot, so the orange hint line
     * stays fixed below the scrolling content at a height of heightPx(98f).
     */
    private fun addHintView(){
        val lLayout =  BaseLinearLayout(activityContext)
        lLayout.setHorizontal()
        lLayout.gravity = Gravity.CENTER_VERTICAL
        layoutHelper.setLinearWeightParams(lLayout, layoutHelper.matchParent, layoutHelper.heightPx(98f), 0f)
        rootV.addView(lLayout)
        val img :ImageView = ImageView(activityContext)
        img.setImageResource(R.drawable.tishi_cheng)
        layoutHelper.setLinearLayoutParams(img, layoutHelper.wrapContent, layoutHelper.wrapContent, layoutHelper.widthPx(24f),
            layoutHelper.undefinedValue, layoutHelper.widthPx(5f), layoutHelper.undefinedValue)
        lLayout.addView(img)
        val aTv : AppCompatTextView = CreateViewUtil.getInstance().createSingleLineText(activityContext, 0xFFF19946.toInt(), layoutHelper.scaleWidth(24f), TextUtils.TruncateAt.END)
        aTv.setText(getString(R.string.cule_hint_text))
        lLayout.addView(aTv)
    }
    /**
     * 查看试听
     */
    private fun addAuditionRow() {
        // A right-aligned white strip holding only the audition link; its divider is added after
        // the strip, so it separates the link from the remark row.
        val llRow = LinearLayout(activityContext)
        with(llRow) {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.RIGHT
            setBackgroundColor(Color.WHITE)
            layoutHelper.setLinearWeightParams(this, layoutHelper.matchParent, layoutHelper.wrapContent, 0f)
        }
        tvAudition = CreateViewUtil.getInstance().createSingleLineText(activityContext, 0xFF868FBF.toInt(), layoutHelper.scaleWidth(28f),
            TextUtils.TruncateAt.END)
        layoutHelper.setLinearLayoutParams(tvAudition, layoutHelper.wrapContent, layoutHelper.wrapContent,
            layoutHelper.undefinedValue, layoutHelper.undefinedValue,
            layoutHelper.widthPx(30f), layoutHelper.heightPx(30f))

        tvAudition.setText(getString(R.string.cule_look))
        llRow.addView(tvAudition)
        nsvRoot.addView(llRow)
        nsvRoot.addView(createDivider(layoutHelper.widthPx(30f)))
    }
    /**
     * 一行信息：标签、副标签和右侧内容，除评语行外在其后添加分隔线
     */
    private fun createInfoRow(
        llLabel: LinearLayout,
        label: String,
        content: String,
        tvContent: AppCompatTextView
    ): LinearLayout {
        val helper = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()
        // The distance and statistics-time rows pass heightPx(20f) where other rows pass
        // undefinedValue, giving these two an extra margin; rows are matched by reference to the
        // fields, so a different LinearLayout never gets it.
        if(llLabel ==llDistance || llLabel ==llStatisticsTime){
        helper.applyDefaultLayoutParams(
            helper.typeLinear,
            llLabel,
            helper.matchParent,
            helper.heightPx(100f),
            helper.undefinedValue,
            helper.heightPx(20f)
        )}else{
            helper.applyDefaultLayoutParams(
                helper.typeLinear,
                llLabel,
                helper.matchParent,
                helper.heightPx(100f),
                helper.undefinedValue,
                helper.undefinedValue
            )
        }
        llLabel.orientation = LinearLayout.HORIZONTAL
        llLabel.gravity = Gravity.CENTER_VERTICAL
        // Left label text, sized at scaleHeight(34f), larger than the 28-scaled subtitle and
        // content texts.
        val tvLabel = viewUtil.createSingleLineText(
            activityContext,
            0xFF505050.toInt(),
            helper.scaleHeight(34f), null
        )
        helper.applyDefaultLayoutParams(
            helper.typeLinear,
            tvLabel,
            helper.wrapContent,
            helper.matchParent,
            helper.widthPx(30f),
            helper.undefinedValue
        )
        tvLabel.gravity = Gravity.CENTER_VERTICAL
        llLabel.addView(tvLabel)
        tvLabel.text = label

        // A second, smaller text placed right after the label and filled from content.
        val llLine = viewUtil.createSingleLineText(
            activityContext,
            0xFF505050.toInt(),
            helper.scaleHeight(28f), null
        )
        helper.applyDefaultLayoutParams(
            helper.typeLinear,
            llLine,
            helper.wrapContent,
            helper.matchParent,
            helper.undefinedValue,
            helper.undefinedValue
        )
        llLine.gravity = Gravity.CENTER_VERTICAL
        llLabel.addView(llLine)
        llLine.text = content
        // The 1f weight lets tvContent take the row's leftover width, so its END gravity pushes
        // the value to the right edge opposite the label.
        helper.setLinearWeightLayoutParams(
            tvContent,
            helper.wrapContent, helper.matchParent,
            helper.undefinedValue, helper.undefinedValue,
            helper.widthPx(30f), helper.undefinedValue, 1f
        )
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, helper.scaleHeight(28f))
        tvContent.setTextColor(0xFF505050.toInt())
        tvContent.setSingleLine()
        tvContent.maxLines = 1
        tvContent.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        llLabel.addView(tvContent)
        // The divider goes into nsvRoot now, before the caller adds the returned row, so each
        // divider lands above its row; the remark row gets none because the audition strip's
        // divider already sits above it.
        if(llLabel!=llRemark){
            nsvRoot.addView(createDivider(helper.widthPx(30f)))
        }
        llLabel.setBackgroundColor(Color.WHITE)
        return llLabel
    }
    /**
     * Builds a light grey line heightPx(1f) tall; left is the start inset, so passing widthPx(30f)
     * lines it up with the label text.
     */
    private fun createDivider(left: Int): View {
        val helper = ParamsUtil.getLazyInstance()
        val line = View(activityContext)
        line.setBackgroundColor(0xFFF1F1F1.toInt())
        helper.applyDefaultLayoutParams(
            helper.typeLinear,
            line,
            helper.matchParent,
            helper.heightPx(1f),
            left,
            helper.undefinedValue
        )
        return line
    }
    /**
     * Builds only the skeleton: rootV, the title bar, and the scroll view with its empty content
     * layout nsvRoot, which initView fills later.
     */
    override fun createContentView(): View {
        val viewUtil = CreateViewUtil.getInstance()
        rootV = viewUtil.createVerticalLayout(activityContext)
        /*标题区*/
        val titleLayout = viewUtil.createTitledLayoutWithText(
            activityContext,
            getString(R.string.cule_details)
        )
        rootV.addView(titleLayout)
        nsv = NestedScrollView(activityContext)
        val roundBlack = GradientDrawable().apply {
            setColor(Color.BLACK) // 主色
            cornerRadius = layoutHelper.scaleWidth(12f)
        }
        val roundWhite = GradientDrawable().apply {
            setColor(Color.WHITE) // 副色
            cornerRadius = layoutHelper.scaleWidth(12f)
        }

        val topLayers = LayerDrawable(arrayOf<Drawable>(roundBlack))

        val bottomLayers = LayerDrawable(arrayOf<Drawable>(roundWhite))

        nsv.isVerticalScrollBarEnabled = false
        nsv.scrollBarSize = layoutHelper.widthPx(5f)
        nsv.overScrollMode = View.OVER_SCROLL_NEVER
        // A zero height with weight 1 makes the scroll view fill whatever height rootV has left
        // after the title bar and the hint strip added later.
        layoutHelper.setLinearWeightParams(nsv, layoutHelper.matchParent, 0, 1f)
        rootV.addView(nsv)

        /*线索详情内容区*/
        nsvRoot = BaseLinearLayout(activityContext)
        nsvRoot.id = nsvRoot.hashCode()
        nsvRoot.orientation = LinearLayout.VERTICAL
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        nsvRoot.layoutParams = params
        nsvRoot.isFocusableInTouchMode = true
        nsvRoot.isFocusable = true
        nsv.addView(nsvRoot)
        return rootV
    }

    override fun initData() {
        // Reads the serialized model stored under "clueDate"; a missing extra yields null and
        // binding is skipped.
        clueData =  intent.getSerializableExtra("clueDate") as StuClueListModel.DataBean?
        if(clueData!=null){

            bindClueData()
        }
    }

    /**
     * Every access uses !! on clueData, which initData checks for null just before calling this.
     */
    private fun bindClueData() {
        tvName.text = clueData!!.studentName?:""
        // Any sex value other than 1, including 0, is shown as 女.
        tvSex.text = if(clueData!!.sex == 1) "男" else "女"
        // DATE_FORMAT here and pattern for the statistics time are different format constants, so
        // the two dates can render differently.
        tvBirthday.text = DateUtils.formatTimeText(DateUtils.DATE_FORMAT,clueData!!.birthDate)
        tvPhone.text = clueData!!.parentPhone?:""
        tvTimeC.text = formatClassTime(clueData!!.intendedTime)
        // Appends 公里 to the value's own toString, with no rounding or unit conversion.
        tvDistance.text = clueData!!.distance.toString()+"公里"
        tvTimeS.text = DateUtils.formatTimeText(DateUtils.pattern,clueData!!.createAt)
        tvClassHour.text = clueData!!.sourceCluesName?:""
        tvConsultant.text = clueData!!.followTeacher?:""
        tvRemark.text = clueData!!.remarkRes
        // The remark list goes to the adapter, which draws it in the RecyclerView under the remark
        // row.
        val remarks = clueData!!.remarkList
        clueRemarkAdapter.setRemarks(remarks)
    }
    /**
     * Maps the intended-time code: 1 gives 周1～5, 2 gives 周六, 3 gives 周日, and any other value, such
     * as 0, gives an empty string.
     */
    private fun formatClassTime(classTime: Int): String {
        return when (classTime) {
            1 -> "周1～5"
            2 -> "周六"
            3 -> "周日"
            else -> ""
        }
    }
    /**
     * Returning 0 means no layout resource is used; the view tree comes from createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Rows appear top to bottom in call order; every lateinit text view used by bindClueData is
     * assigned here, and nsvRoot must already exist from createContentView.
     */
    override fun initView() {
        llName  = LinearLayout(activityContext)
        tvName  = AppCompatTextView(activityContext)
        nsvRoot.addView(createInfoRow(llName, getString(R.string.cule_sudent_name), "", tvName))

        //性别
        llSex  = LinearLayout(activityContext)
        tvSex  = AppCompatTextView(activityContext)
        nsvRoot.addView(createInfoRow(llSex, getString(R.string.cule_sudent_sex), "", tvSex))

        // 生日
        llBirthday  = LinearLayout(activityContext)
        tvBirthday  = AppCompatTextView(activityContext)
        nsvRoot.addView(createInfoRow(llBirthday, getString(R.string.cule_sudent_birthday), "", tvBirthday))

        //电话phone
        llPhone  = LinearLayout(activityContext)
        tvPhone  = AppCompatTextView(activityContext)
        nsvRoot.addView(createInfoRow(llPhone, getString(R.string.cule_sudent_phone), "", tvPhone))

        //意向上课时间
        llTimeC  = LinearLayout(activityContext)
        tvTimeC  = AppCompatTextView(activityContext)
        nsvRoot.addView(createInfoRow(llTimeC, getString(R.string.cule_sudent_classroom_time), "", tvTimeC))

        //距离校区
        llDistance  = LinearLayout(activityContext)
        tvDistance  = AppCompatTextView(activityContext)
        // The field is nullable, so !! is needed even though it was assigned on the line above.
        nsvRoot.addView(createInfoRow(llDistance!!, getString(R.string.cule_sudent_distance), "", tvDistance))

        //统计时间
        llStatisticsTime  = LinearLayout(activityContext)
        tvTimeS  = AppCompatTextView(activityContext)
        nsvRoot.addView(createInfoRow(llStatisticsTime!!, getString(R.string.cule_sudent_statistics_time), "", tvTimeS))

        //来源课时
        val llHour = LinearLayout(activityContext)
        tvClassHour  = AppCompatTextView(activityContext)
        nsvRoot.addView(createInfoRow(llHour, getString(R.string.cule_sudent_class_hour), "", tvClassHour))

        //跟进老师consultant
        llConsultant = LinearLayout(activityContext)
        tvConsultant = AppCompatTextView(activityContext)
        nsvRoot.addView(createInfoRow(llConsultant!!, getString(R.string.cule_consultant_teacher), "", tvConsultant))

        addAuditionRow()
        //评语
        llRemark = LinearLayout(activityContext)
        tvRemark = AppCompatTextView(activityContext)
        nsvRoot.addView(createInfoRow(llRemark!!, getString(R.string.cule_remark_info), "", tvRemark))

        // Placed inside nsvRoot, so the remark list scrolls together with the rows above it.
        val rvRemark = RecyclerView(activityContext) //data recyclerview
        rvRemark.setBackgroundColor(Color.WHITE)
        layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear, rvRemark, layoutHelper.matchParent, layoutHelper.matchParent,
            layoutHelper.undefinedValue, layoutHelper.undefinedValue, layoutHelper.undefinedValue, layoutHelper.undefinedValue)
        nsvRoot.addView(rvRemark)
        rvRemark.layoutManager = LinearLayoutManager(activityContext)
        clueRemarkAdapter = ClueRemarkAdapter(activityContext)
        rvRemark.setAdapter(clueRemarkAdapter)
        val offsetItemDecoration = RvItemDividerVH(0, false,true,layoutHelper.heightPx(30f),false)
        rvRemark.addItemDecoration(offsetItemDecoration)
        // Runs last so the hint strip is added to rootV after the scroll view, placing it at the
        // bottom.
        addHintView()
        tvAudition.setOnClickListener(this)
    }
    private fun loadTrackList(){
        val params = LinkedHashMap<String, String>()
        val id = clueData?.id
        // The request is keyed by CluesId; if clueData or its id is null, !! throws a
        // NullPointerException before any request is made.
        params.put("CluesId",id!!)
        val activity = this;
        // Results return through the two lambdas: the first receives a parsed response, the second
        // a failed request's code and message.
        EducationApi.instance.listClueContents(
            params, {data -> onTrackListLoaded(activity, data)}, {errorCode, errorMsg ->
                onTrackListError(errorCode, errorMsg)
            })
    }

    /**
     * A parsed response can still carry a non-zero code; then its message is toasted and logged
     * instead of showing the list.
     */
    private fun onTrackListLoaded(activity: SStuClueDetailActivity, data: StuTrackMListModel) {
        if (data.code == 0) {
            //跟踪列表展示
            activity.showTrackList(data.data)
        } else {
            // Concatenating with "" turns a null message into the text "null" rather than failing.
            ToastUtils.show("" + data.message)
            Logger.debug("${data.code} ${data.message}")
        }
    }

    /**
     * Toasts the failure message with a prefix and logs it together with its code.
     */
    private fun onTrackListError(errorCode: Int, errorMsg: String?) {
        ToastUtils.show("请求失败：$errorMsg")
        Logger.debug("$errorCode $errorMsg")
    }

    /**
     * Null and empty lists both end in a toast, so the dialog opens only when there is at least
     * one message.
     */
    private fun showTrackList(data: List<StuTrackMListModel.DataBean>?) {
        if ((data == null) || data.isEmpty()) {
            ToastUtils.show("当前暂无跟踪信息")
            return
        }
        OSTrackMessageD(activityContext).apply {
            // With cancelable set to false, the back key does not dismiss the dialog.
            setCancelable(false)
            setMessages(data)
            show()
        }
    }

    /**
     * Only a click on the audition link starts the track request; any other view passed here is
     * ignored.
     */
    override fun onClick(v: View?) {
       if(v==tvAudition){
           loadTrackList()
       }
    }
}

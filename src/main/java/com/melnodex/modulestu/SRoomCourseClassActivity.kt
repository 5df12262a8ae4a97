/*
 * Shows one timetable entry and the people attached to it on a page built entirely in code.
 * initLoadingData parses the JSON intent extra ClassTableCellData into dataBean. initViews builds
 * every view inside rootV, which createRootView supplied, then fills the info rows from dataBean
 * and records courseType and status. initData uses those two fields to choose one request: a
 * non-empty courseType with an empty status loads per-student details into detailListView, with
 * llNoVerify as the empty placeholder, and any other case loads the student list into stuListView.
 * Both requests write their count into countView and share the loading flag.
 */
package com.melnodex.modulestu

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDivider
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.image.ImageLoader2
import com.valtarex.model.QueryClassTimeTableModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.melnodex.modulestu.adpters.ClassTimeTableStuDetailAdp
import com.melnodex.modulestu.adpters.SRoomCourseClassStuAdp
import com.melnodex.modulestu.api.EducationApi
import com.google.gson.Gson
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

/**
 * Registers the screen under this ARouter path, so it is opened through the router by path rather
 * than by class.
 */
@Route(path = "/stu/RoomCourseClass")
class SRoomCourseClassActivity : BaseActivity() {

  /**
   * Parsed from the intent in initLoadingData. It stays null when the extra is missing or empty;
   * then initViews leaves every row blank and initData starts no request.
   */
  private var dataBean: QueryClassTimeTableModel.DataBean? = null
  /**
   * Shared guard for loadStudents and loadDetails: either loader returns at once when the flag is
   * already true.
   */
  private var loading = false

  private lateinit var rootV: LinearLayout
  private lateinit var tvClassName: AppCompatTextView
  private lateinit var tvCategory: AppCompatTextView
  private lateinit var tvCourse: AppCompatTextView
  private lateinit var tvDate: AppCompatTextView
  private lateinit var tvTime: AppCompatTextView
  private lateinit var tvClassRoom: AppCompatTextView
  private lateinit var tvTeacher: AppCompatTextView
  private lateinit var ivTeacherIcon: ImageView
  private lateinit var tvRealTime: AppCompatTextView
  private lateinit var countView: AppCompatTextView
  private lateinit var stuListView: RecyclerView
  private lateinit var stuAdapter: SRoomCourseClassStuAdp
  private lateinit var detailListView: RecyclerView
  private lateinit var detailAdapter: ClassTimeTableStuDetailAdp
  private lateinit var llNoVerify: LinearLayout

  private val layoutHelper = ParamsUtil.getLazyInstance()
  private val viewFactory = CreateViewUtil.getInstance()
  /**
   * Rule map passed to setRelativeRules for the teacher row. Entries are only ever added, so each
   * later call also receives the rules added before it.
   */
  private val idMap = HashMap<Int, Int>()

  /**
   * Copied from dataBean in initViews, empty when absent. It decides which info rows are added
   * and, with status, which request initData makes.
   */
  private var courseType = ""
  /**
   * Set in initViews after the first rows are built; an empty value together with a non-empty
   * courseType selects the detail view.
   */
  private var status = ""

  /**
   * Fetches the students for this class and timetable entry, fills stuAdapter and writes the count
   * header; it leaves the detail list and placeholder untouched.
   */
  private fun loadStudents() {
    if (loading) return
    loading = true
    showProgress(true)
    val paramMap = HashMap<String, Any>()
    // The !! relies on initData calling this only when dataBean is set; null ids are sent as empty
    // strings.
    paramMap["ClassId"] = dataBean!!.classId ?: ""
    paramMap["ClassTableId"] = dataBean!!.id ?: ""
    EducationApi.listHomeworkStudents(
      paramMap,
      { result ->
        cancelProgress()
        // Code 0 means success. A null or empty list clears both the count and the adapter;
        // otherwise the count shows the size, so three students give the text "3)".
        if (result.code == 0) {
          val list = result.data
          if (list == null || list.isEmpty()) {
            countView.text = ""
            stuAdapter.items = null
          } else {
            countView.text = "" + list.size + ")"
            stuAdapter.items = list
          }
        } else {
          countView.text = ""
          stuAdapter.items = null
          ToastUtils.show(result.message)
        }
      },
      { _, errorMessage ->
        cancelProgress()
        // Failure callback: its first argument is ignored, the list and count are cleared, and
        // only the message is shown.
        stuAdapter.items = null
        countView.text = ""
        ToastUtils.show(errorMessage)
      })
  }

  /**
   * Fetches the per-student detail list for this timetable entry by its id and switches between
   * detailListView and the llNoVerify placeholder.
   */
  private fun loadDetails() {
    if (loading) return
    loading = true
    showProgress(true)
    val paramMap = HashMap<String, Any>()
    paramMap["ClassTimeTableId"] = dataBean!!.id ?: ""
    EducationApi.getClassTimeTableStudentDetail(
      paramMap,
      { result ->
        cancelProgress()
        if (result.code == 0) {
          val list = result.data
          // Every outcome sets both visibilities, so exactly one of detailListView and llNoVerify
          // is shown: the list only for a successful, non-empty result.
          if (list == null || list.isEmpty()) {
            countView.text = ""
            detailAdapter.setItems(null)
            detailListView.visibility = View.GONE
            llNoVerify.visibility = View.VISIBLE
          } else {
            countView.text = "" + list.size + ")"
            detailAdapter.setItems(list)
            detailListView.visibility = View.VISIBLE
            llNoVerify.visibility = View.GONE
          }
        } else {
          countView.text = ""
          detailAdapter.setItems(null)
          ToastUtils.show(result.message)
          detailListView.visibility = View.GONE
          llNoVerify.visibility = View.VISIBLE
        }
      },
      { _, errorMessage ->
        cancelProgress()
        detailAdapter.setItems(null)
        countView.text = ""
        ToastUtils.show(errorMessage)
        detailListView.visibility = View.GONE
        llNoVerify.visibility = View.VISIBLE
      })
  }

  /**
   * rootV has to be stored here because initViews appends the title bar and scroll view to it.
   */
  override fun createRootView() = viewFactory.createVerticalLayout(baseActivity).also { rootV = it }

  /**
   * Starts no request when dataBean is null. It reads courseType and status, which initViews
   * assigns; if they were still empty, the student branch would run.
   */
  override fun initData() {
    if (dataBean != null) {
      // Same condition that adds the actual-time row in initViews. Example: courseType "A" with
      // status "" loads details; status "1" or an empty courseType loads students.
      if (courseType != "" && status == "") {
        stuListView.visibility = View.GONE
        detailListView.visibility = View.VISIBLE
        loadDetails()
      } else {
        stuListView.visibility = View.VISIBLE
        detailListView.visibility = View.GONE
        loadStudents()
      }
    }
  }

  /**
   * Adds the title bar and a NestedScrollView holding one white vertical column. The column stacks
   * the info rows, the teacher row, a grey band, the count header, both lists and the empty
   * placeholder, then fills the rows from dataBean when it is present.
   */
  override fun initViews() {
    val baseTitleLayout = CommonTitleLayout(baseActivity)
    baseTitleLayout.titleTv.text = ""
    rootV.addView(viewFactory.createTitledLayout(baseActivity, baseTitleLayout))

    val scrollView = NestedScrollView(baseActivity)
    layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear, scrollView, layoutHelper.matchParent, layoutHelper.matchParent, layoutHelper.undefinedValue, layoutHelper.undefinedValue)
    rootV.addView(scrollView)

    val consView = LinearLayout(baseActivity)
    layoutHelper.applyDefaultLayoutParams(layoutHelper.typeFrame, consView, layoutHelper.matchParent, layoutHelper.wrapContent, layoutHelper.undefinedValue, layoutHelper.undefinedValue)
    consView.orientation = LinearLayout.VERTICAL
    consView.setBackgroundColor(Color.WHITE)
    scrollView.addView(consView)

    // tvClassName is always created but only added when courseType is non-empty, so the later text
    // assignment always finds an initialised property.
    tvClassName = viewFactory.createSingleLineText(baseActivity, ThemeColors.colorBlue, layoutHelper.scaleHeight(28f), null)
    courseType = dataBean?.courseType ?: ""
    Logger.debug("courseType:${courseType}")
    if (courseType != "") {
      consView.addView(createLabeledRow("", tvClassName))
      consView.addView(createDivider())
    }

    // The category row is always added; unlike the other rows, it passes TruncateAt.MIDDLE to the
    // factory instead of null.
    tvCategory = viewFactory.createSingleLineText(baseActivity, ThemeColors.colorBlue, layoutHelper.scaleHeight(28f), TextUtils.TruncateAt.MIDDLE)
    consView.addView(createLabeledRow("", tvCategory))
    consView.addView(createDivider())

    tvCourse = viewFactory.createSingleLineText(baseActivity, ThemeColors.colorBlue, layoutHelper.scaleHeight(28f), null)
    // The course row follows the class-name rule: created every time, shown only for a non-empty
    // courseType.
    if (courseType != "") {
      consView.addView(createLabeledRow("", tvCourse))
      consView.addView(createDivider())
    }

    tvDate = viewFactory.createSingleLineText(baseActivity, ThemeColors.colorBlue, layoutHelper.scaleHeight(28f), null)
    consView.addView(createLabeledRow("", tvDate))
    consView.addView(createDivider())

    tvTime = viewFactory.createSingleLineText(baseActivity, ThemeColors.colorBlue, layoutHelper.scaleHeight(28f), null)
    consView.addView(createLabeledRow("", tvTime))
    consView.addView(createDivider())

    tvClassRoom = viewFactory.createSingleLineText(baseActivity, ThemeColors.colorBlue, layoutHelper.scaleHeight(28f), null)
    consView.addView(createLabeledRow("", tvClassRoom))
    consView.addView(createDivider())

    // A RelativeLayout, so the name can be pinned to the right edge and the icon placed against
    // it; it uses the same heightPx(100f) as the labeled rows.
    val teacherPanel = RelativeLayout(baseActivity)
    layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear, teacherPanel, layoutHelper.matchParent, layoutHelper.heightPx(100f), layoutHelper.undefinedValue, layoutHelper.undefinedValue)
    consView.addView(teacherPanel)
    val teacherLabel = viewFactory.createSingleLineText(baseActivity, ThemeColors.colorBlue, layoutHelper.scaleHeight(34f), null)
    layoutHelper.applyDefaultLayoutParams(layoutHelper.typeRelative, teacherLabel, layoutHelper.wrapContent, layoutHelper.matchParent, layoutHelper.widthPx(30f), layoutHelper.undefinedValue)
    teacherLabel.text = ""
    teacherLabel.gravity = Gravity.CENTER_VERTICAL
    teacherPanel.addView(teacherLabel)

    tvTeacher = viewFactory.createSingleLineText(baseActivity, ThemeColors.colorBlue, layoutHelper.scaleHeight(28f), null)
    // The name needs an id for the icon's LEFT_OF and START_OF rules to point at; its hashCode
    // serves as that id.
    tvTeacher.id = tvTeacher.hashCode()
    idMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
    idMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
    layoutHelper.setRelativeRules(tvTeacher, layoutHelper.wrapContent, layoutHelper.matchParent, layoutHelper.undefinedValue, layoutHelper.undefinedValue, layoutHelper.widthPx(30f), layoutHelper.undefinedValue, idMap)
    tvTeacher.gravity = Gravity.CENTER_VERTICAL
    teacherPanel.addView(tvTeacher)

    // The icon sits vertically centred just before the teacher name
    ivTeacherIcon = ImageView(baseActivity)
    // idMap still holds the two ALIGN_PARENT entries put in for the name, so the icon's rule map
    // carries those as well as these three.
    idMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
    idMap[RelativeLayout.LEFT_OF] = tvTeacher.id
    idMap[RelativeLayout.START_OF] = tvTeacher.id
    layoutHelper.setRelativeRules(ivTeacherIcon, layoutHelper.heightPx(64f), layoutHelper.heightPx(64f), layoutHelper.undefinedValue, layoutHelper.undefinedValue, layoutHelper.widthPx(10f), layoutHelper.undefinedValue, idMap)
    ivTeacherIcon.scaleType = ImageView.ScaleType.FIT_CENTER
    teacherPanel.addView(ivTeacherIcon)

    status = dataBean?.status ?: ""
    tvRealTime = viewFactory.createSingleLineText(baseActivity, ThemeColors.colorBlue, layoutHelper.scaleHeight(28f), null)
    // The actual-time row and its leading divider appear only in the detail case, under the same
    // test initData uses.
    if (courseType != "" && status == "") {
      consView.addView(createDivider())
      consView.addView(createLabeledRow("实际上课时间", tvRealTime))
    }

    // A heightPx(20f) band in colorBgLight that separates the info rows from the list section.
    val dividerView = View(baseActivity)
    layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear, dividerView, layoutHelper.matchParent, layoutHelper.heightPx(20f), layoutHelper.undefinedValue, layoutHelper.undefinedValue)
    dividerView.setBackgroundColor(ThemeColors.colorBgLight)
    consView.addView(dividerView)

    // Header whose text only the two loaders write; it starts out empty.
    countView = viewFactory.createSingleLineText(baseActivity, ThemeColors.colorBlue, layoutHelper.scaleHeight(34f), null)
    countView.gravity = Gravity.CENTER_VERTICAL
    countView.setBackgroundColor(Color.WHITE)
    layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear, countView, layoutHelper.matchParent, layoutHelper.heightPx(100f), layoutHelper.undefinedValue, layoutHelper.undefinedValue)
    countView.setPadding(layoutHelper.widthPx(30f), 0, 0, 0)
    countView.setPaddingRelative(layoutHelper.widthPx(30f), 0, 0, 0)
    consView.addView(countView)

    val countDivider = View(baseActivity)
    countDivider.setBackgroundColor(ThemeColors.colorCream)
    layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear, countDivider, layoutHelper.matchParent, layoutHelper.heightPx(1f), layoutHelper.undefinedValue, layoutHelper.undefinedValue)
    consView.addView(countDivider)

    stuListView = RecyclerView(baseActivity)
    layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear, stuListView, layoutHelper.matchParent, layoutHelper.wrapContent, layoutHelper.undefinedValue, layoutHelper.undefinedValue)
    stuListView.setBackgroundColor(Color.WHITE)
    consView.addView(stuListView)
    // Scrolling is disabled in both directions, so the list moves with the rest of the page inside
    // the outer NestedScrollView.
    stuListView.layoutManager = object : LinearLayoutManager(baseActivity) {
      override fun canScrollVertically() = false

      override fun canScrollHorizontally() = false
    }
    stuAdapter = SRoomCourseClassStuAdp(baseActivity)
    stuListView.adapter = stuAdapter
    stuListView.addItemDecoration(RvItemDivider(ThemeColors.colorCream, false, false, false, true, layoutHelper.heightPx(1f), false, true, layoutHelper.widthPx(30f)))

    // Built like stuListView but with the detail adapter and its own divider; initData decides
    // which of the two lists is visible.
    detailListView = RecyclerView(baseActivity)
    layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear, detailListView, layoutHelper.matchParent, layoutHelper.wrapContent, layoutHelper.undefinedValue, layoutHelper.undefinedValue)
    detailListView.setBackgroundColor(Color.WHITE)
    consView.addView(detailListView)
    detailListView.layoutManager = object : LinearLayoutManager(baseActivity) {
      override fun canScrollVertically() = false

      override fun canScrollHorizontally() = false
    }
    detailAdapter = ClassTimeTableStuDetailAdp(baseActivity)
    detailListView.adapter = detailAdapter
    detailListView.addItemDecoration(RvItemDividerVH(0, false, true, layoutHelper.heightPx(30f), true))

    // Empty-state block; it starts as GONE below, and only loadDetails makes it visible.
    llNoVerify = LinearLayout(baseActivity)
    llNoVerify.setBackgroundColor(Color.WHITE)
    llNoVerify.orientation = LinearLayout.VERTICAL
    llNoVerify.gravity = Gravity.CENTER_HORIZONTAL
    layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear, llNoVerify, layoutHelper.matchParent, layoutHelper.wrapContent, layoutHelper.undefinedValue, layoutHelper.undefinedValue)
    consView.addView(llNoVerify)
    val noContentImageView = AppCompatImageView(baseActivity)
    noContentImageView.setImageResource(R.drawable.kong_wuneirong)
    layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear, noContentImageView, layoutHelper.widthPx(200f), layoutHelper.widthPx(200f), layoutHelper.undefinedValue, layoutHelper.heightPx(60f))
    llNoVerify.addView(noContentImageView)
    val noContentText = viewFactory.createSingleLineText(baseActivity, -11513776, layoutHelper.scaleHeight(24f), null)
    layoutHelper.applyLayoutParams(layoutHelper.typeLinear, noContentText, layoutHelper.wrapContent, layoutHelper.wrapContent, layoutHelper.undefinedValue, layoutHelper.heightPx(15f), layoutHelper.undefinedValue, layoutHelper.heightPx(60f))
    noContentText.text = ""
    llNoVerify.addView(noContentText)
    llNoVerify.visibility = View.GONE

    // Every text field is filled only from a non-null dataBean; null string fields become empty
    // strings.
    if (dataBean != null) {
      tvClassName.text = dataBean!!.className ?: ""
      courseType = dataBean!!.courseType ?: ""
      tvCategory.text = UserSession.getInstance().formatCourseTitle(
        dataBean!!.category ?: "",
        courseType,
        dataBean?.courseName ?: "",
        -6579291)
      val packId = dataBean!!.packId ?: ""
      val packName = dataBean!!.packName ?: ""
      val packNumber = dataBean!!.packNumber
      val classHour = dataBean!!.classHour
      // The course text appears only when packId is set. Example: packName "Piano", packNumber 3
      // and classHour 10 give "Piano 3/10".
      val course = if (packId.isNotEmpty()) packName + " " + packNumber + "/" + classHour else ""
      tvCourse.text = course
      val date = dataBean!!.date
      // date is parsed with the yyyy-MM-dd pattern, and the short weekday name for the same string
      // is appended after a space.
      val timestamp = CommonUtils.parseTimeMillis(date, "yyyy-MM-dd")
      val value = CommonUtils.getWeekdayNameCnShort(CommonUtils.getWeekdayOfString(date))
      tvDate.text = CommonUtils.formatTimestamp(timestamp, "") + " " + value
      // Missing start or end times fall back to 0L before formatting, and the two results are
      // joined by a dash.
      tvTime.text = CommonUtils.formatTimestamp(dataBean!!.startTime ?: 0L, "") + "-" + CommonUtils.formatTimestamp(dataBean!!.endTime ?: 0L, "")
      tvClassRoom.text = dataBean!!.classRoomName ?: ""
      val teacherName = dataBean!!.teacherName ?: ""
      val teacherHeaderImage = dataBean!!.teacherHeaderImage ?: ""
      tvTeacher.text = teacherName
      // A null image URL is passed on as an empty string, together with a placeholder drawable
      // resource.
      ImageLoader2.getInstanceLazy().loadWithSize(baseActivity, ivTeacherIcon, teacherHeaderImage, ivTeacherIcon.width, R.drawable.zhanwei_yuan_duo)
      if (courseType != "" && status.isNotEmpty() && status == "") {
        val startTime = dataBean!!.startClassTime
        val startTimeStr = CommonUtils.formatTimestamp(startTime, "")
        val startDate = CommonUtils.formatTimestamp(startTime, "yyyy-MM-dd")
        val endTimeStr = CommonUtils.formatTimestamp(dataBean!!.endClassTime, "")
        tvRealTime.text = startDate + "  " + startTimeStr + "-" + endTimeStr
      }
    }
  }

  override fun getLayoutId() = 0

  /**
   * An intent that is null, or that lacks the extra, leaves cellDataJson empty and dataBean null.
   * initViews reads dataBean, so rows are filled only when this has run first. Malformed JSON
   * makes Gson throw, and nothing here catches it.
   */
  override fun initLoadingData() {
    super.initLoadingData()
    var cellDataJson = ""
    if (intent != null) {
      cellDataJson = intent.getStringExtra("ClassTableCellData") ?: ""
    }
    if (cellDataJson.isNotEmpty()) {
      dataBean = Gson().fromJson(cellDataJson, QueryClassTimeTableModel.DataBean::class.java)
    }
  }

  /**
   * Builds one heightPx(100f) row: the label sits on the left at its natural width, and valueView
   * takes the remaining width with its text aligned to the end.
   */
  private fun createLabeledRow(labelText: String, valueView: AppCompatTextView): LinearLayout {
    val params = ParamsUtil.getLazyInstance()
    val factory = CreateViewUtil.getInstance()

    val rowLayout = LinearLayout(baseActivity)
    params.applyLayoutParams(params.typeLinear, rowLayout, params.matchParent, params.heightPx(100f), params.undefinedValue, params.undefinedValue, params.widthPx(30f), params.undefinedValue)

    val labelView = factory.createSingleLineText(baseActivity, ThemeColors.colorBlue, params.scaleHeight(34f), null)
    params.applyLayoutParams(params.typeLinear, labelView, params.wrapContent, params.matchParent, params.widthPx(30f), params.undefinedValue, params.widthPx(9f), params.undefinedValue)
    labelView.text = labelText
    labelView.gravity = Gravity.CENTER_VERTICAL
    rowLayout.addView(labelView)

    // valueView is given width 0 and weight 1, so it fills whatever space the label leaves in the
    // row.
    params.setLinearWeightParams(valueView, 0, params.matchParent, 1f)
    valueView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
    rowLayout.addView(valueView)

    return rowLayout
  }

  /**
   * Returns a heightPx(1f) colorCream line that separates consecutive info rows.
   */
  private fun createDivider(): View {
    val params = ParamsUtil.getLazyInstance()
    val lineView = View(baseActivity)
    lineView.setBackgroundColor(ThemeColors.colorCream)
    params.applyDefaultLayoutParams(params.typeLinear, lineView, params.matchParent, params.heightPx(1f), params.widthPx(30f), params.undefinedValue)
    return lineView
  }
}

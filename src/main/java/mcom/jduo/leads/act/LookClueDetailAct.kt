/*
 * Shows one lead, or "clue", as a read-only detail screen and opens dialogs with its full
 * follow-up history. The activity builds its whole view tree in code in createContentView
 * (getLayoutId returns 0) and keeps the value views in lateinit fields. initLoadingData reads the
 * clue id from the launching intent, initViews hides the optional sections and registers clicks,
 * and initData fetches the clue detail, which bindClueDetail writes into those fields. The
 * clickable headers each start their own request, keyed by the same cluesId, and show the result
 * in a dialog. initViews must run after createContentView, because it touches the lateinit views
 * that createContentView assigns.
 */
package mcom.jduo.leads.act

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.bean.leads.ClueDetailBean
import com.valtarex.bean.leads.ClueRecordRemarkBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.StuTrackMListModel
import com.melnodex.modulestu.views.OSTrackMessageD
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.leads.ClueRecordRemarkD

@Route(path = "/jduo/LookClueDetailAct")
class LookClueDetailAct : BaseActivity(), View.OnClickListener {

  /**
   * The clue key sent as CluesId by every request on this screen; it stays empty when the intent
   * carries no ClueId extra.
   */
  private var cluesId = ""

  private lateinit var ivBack: AppCompatImageView
  private lateinit var tvTitle: AppCompatTextView

  private lateinit var llName: LinearLayout
  private lateinit var llSex: LinearLayout
  private lateinit var llBirth: LinearLayout
  private lateinit var llParentPhone: LinearLayout
  private lateinit var llIntended: LinearLayout

  private lateinit var tvName: AppCompatTextView
  private lateinit var tvSex: AppCompatTextView
  private lateinit var tvBirth: AppCompatTextView
  private lateinit var tvParentPhone: AppCompatTextView
  private lateinit var tvIntended: AppCompatTextView
  private lateinit var tvClueInfo: AppCompatTextView

  /**
   * Clickable container beside the status text; a tap opens the track list through loadTrackList.
   */
  private lateinit var llTrack: LinearLayout

  private lateinit var llMethod: LinearLayout
  private lateinit var tvMethod: AppCompatTextView
  private lateinit var tvPerson: AppCompatTextView

  private lateinit var llParent: LinearLayout
  private lateinit var tvParent: AppCompatTextView

  private lateinit var llDistance: LinearLayout
  private lateinit var tvDistance: AppCompatTextView

  private lateinit var llRecPhone: LinearLayout
  private lateinit var tvRecPhone: AppCompatTextView

  private lateinit var llRecName: LinearLayout
  /**
   * Divider kept in a field so that it can be hidden and shown together with llRecName.
   */
  private lateinit var vRecName: View
  private lateinit var tvRecName: AppCompatTextView

  private lateinit var tvCreateAt: AppCompatTextView
  private lateinit var tvRkMethod: AppCompatTextView
  private lateinit var tvFollowT: AppCompatTextView

  private lateinit var llWechat: LinearLayout
  private lateinit var tvWechat: AppCompatTextView

  /**
   * Clickable header link that opens the full communication record list; tvRecord1 and tvRecord2
   * preview only the first record.
   */
  private lateinit var llRecord: LinearLayout
  private lateinit var tvRecord1: AppCompatTextView
  private lateinit var tvRecord2: AppCompatTextView
  private lateinit var vRecord: View

  /**
   * Clickable header link that opens the full remark list; tvRemark1 and tvRemark2 preview only
   * the first remark.
   */
  private lateinit var llRemark: LinearLayout
  private lateinit var tvRemark1: AppCompatTextView
  private lateinit var tvRemark2: AppCompatTextView
  private lateinit var vRemark: View

  /**
   * Runs the base setup first, then reads the clue id; a null intent or a missing extra leaves
   * cluesId empty rather than null.
   */
  override fun initLoadingData() {
    super.initLoadingData()

    if (intent != null) {
      cluesId = intent.getStringExtra("ClueId") ?: ""
    }
  }

  /**
   * Builds the screen top to bottom: a status-bar spacer, a fixed-height title bar, and a weighted
   * scroll view that takes the rest of the height. Inside the scroll view, info rows, dividers,
   * the status row, and the record and remark sections are stacked in display order. Every view
   * that bindClueDetail or onClick needs is assigned to its field here, so this method must run
   * before either of them.
   */
  override fun createContentView(): View {
    val params = ParamsUtil.getInstance()
    val viewUtil = CreateViewUtil.getInstance()

    val container = LinearLayout(this).apply {
      params.applyLayoutParams(params.typePlain, this, params.matchParent, params.matchParent, params.noMargin, params.noMargin)
      orientation = LinearLayout.VERTICAL
    }
    container.setBackgroundColor(ThemeColors.colorBgLight)

    // Spacer with the height of the status bar
    View(activityContext).apply {
      setBackgroundColor(ThemeColors.colorCardWhite)
      params.applyLayoutParams(
        params.typeLinear,
        this,
        params.matchParent,
        ScreenUtils.getStatusBarHeight(activityContext),
        params.noMargin,
        params.noMargin
      )
    }.also(container::addView)

    // Keeps the title clear of the back button on both sides
    val titleMargin = params.heightPx(56.0f) + params.widthPx(60.0f)

    val titleBar = RelativeLayout(this).apply {
      params.applyLayoutParams(params.typeLinear, this, params.matchParent, params.heightPx(88.0f), params.noMargin, params.noMargin)
      setBackgroundColor(ThemeColors.colorCardWhite)
    }.also(container::addView)

    ivBack = AppCompatImageView(this).apply {
      scaleType = ImageView.ScaleType.FIT_CENTER
      params.applyLayoutParams(
        params.typeRelative,
        this,
        params.heightPx(56.0f),
        params.heightPx(56.0f),
        params.widthPx(30.0f),
        params.heightPx(16.0f)
      )
      setImageResource(R.drawable.fanhui_c)
    }
    titleBar.addView(ivBack)

    // The text starts empty and is never set anywhere in this class.
    tvTitle = viewUtil.createTextView(this, -11513776, params.scaleHeight(36.0f), 1)
      .apply {
        gravity = Gravity.CENTER
        text = ""
        params.applyDefaultLayoutParams(
          params.typeRelative,
          this,
          params.matchParent,
          params.matchParent,
          titleMargin,
          params.noMargin,
          titleMargin,
          params.noMargin
        )
      }
    // Lets the title shrink to fit its box, from heightPx(36) down to 9 in steps of 1, all in
    // pixel units because of COMPLEX_UNIT_PX.
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
      tvTitle,
      9,
      params.heightPx(36.0f),
      1,
      TypedValue.COMPLEX_UNIT_PX
    )
    titleBar.addView(tvTitle)

    // The same horizontal padding value is used by the status row, the record and remark sections,
    // and createInfoRow, so their contents line up.
    val rowPadding = params.widthPx(30.0f)

    val scrollView = NestedScrollView(this).apply {
      // A height of 0 with weight 1 makes the scroll view take whatever vertical space the spacer
      // and the title bar leave.
      params.setWeightParams(this, params.matchParent, 0, 1.0f)
      setBackgroundColor(-1)
    }.also(container::addView)

    val content = LinearLayout(this).apply {
      params.applyFrameLayout(this, params.matchParent, params.wrapContent, params.noMargin, params.noMargin, params.noMargin, params.noMargin)
      orientation = LinearLayout.VERTICAL
      gravity = Gravity.CENTER_HORIZONTAL
    }.also(scrollView::addView)

    // Each info row follows the same pattern: create the value view, wrap it with createInfoRow,
    // add it, then add a divider. The row is kept in a field only where visibility or later access
    // needs it.
    tvName = AppCompatTextView(this)
    llName = createInfoRow("", tvName)
    content.addView(llName)
    content.addView(createDivider())

    tvSex = AppCompatTextView(this)
    llSex = createInfoRow("", tvSex)
    content.addView(llSex)
    content.addView(createDivider())

    tvBirth = AppCompatTextView(this)
    llBirth = createInfoRow("", tvBirth)
    content.addView(llBirth)
    content.addView(createDivider())

    tvParentPhone = AppCompatTextView(this)
    llParentPhone = createInfoRow("", tvParentPhone)
    content.addView(llParentPhone)
    content.addView(createDivider())

    tvIntended = AppCompatTextView(this)
    llIntended = createInfoRow("\u610f\u5411\u542c\u8bfe\u65f6\u95f4", tvIntended)
    content.addView(llIntended)
    content.addView(createDivider())

    // This row is built by hand instead of with createInfoRow, because its right side stacks the
    // status text above the clickable track link.
    val statusRow = LinearLayout(this).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = Gravity.CENTER_VERTICAL
      params.applyDefaultLayoutParams(
        params.typeLinear, this, params.matchParent, params.heightPx(100.0f),
        params.noMargin, params.noMargin, params.noMargin, params.noMargin
      )
      setPadding(rowPadding, 0, rowPadding, 0)
      // setPaddingRelative is applied after setPadding with the same values, so start and end
      // padding also hold under right-to-left layouts.
      setPaddingRelative(rowPadding, 0, rowPadding, 0)
    }.also(content::addView)

    AppCompatTextView(this).apply {
      gravity = Gravity.START or Gravity.CENTER_VERTICAL
      setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(34.0f))
      text = ""
      setLines(1)
      setTextColor(-11513776)
      params.applyDefaultLayoutParams(
        params.typeLinear, this, params.wrapContent, params.matchParent,
        params.noMargin, params.noMargin, params.widthPx(10.0f), params.noMargin
      )
    }.also(statusRow::addView)

    // Width 0 with weight 1 lets this column fill the space after the label. Its end gravity
    // pushes tvClueInfo and llTrack to the right edge.
    val statusColumn = LinearLayout(this).apply {
      orientation = LinearLayout.VERTICAL
      gravity = Gravity.END or Gravity.CENTER_VERTICAL
      params.setWeightParams(this, 0, params.matchParent, 1.0f)
    }.also(statusRow::addView)

    tvClueInfo = AppCompatTextView(this).apply {
      gravity = Gravity.END or Gravity.CENTER_VERTICAL
      setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(24.0f))
      setLines(1)
      setTextColor(-11513776)
      params.applyDefaultLayoutParams(
        params.typeLinear, this, params.matchParent, params.wrapContent,
        params.noMargin, params.noMargin, params.noMargin, params.noMargin
      )
    }
    statusColumn.addView(tvClueInfo)

    llTrack = LinearLayout(this).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = Gravity.END or Gravity.CENTER_VERTICAL
      params.applyLayoutParams(
        params.typeLinear, this, params.wrapContent, params.wrapContent,
        params.noMargin, params.heightPx(7.0f)
      )
    }
    statusColumn.addView(llTrack)

    AppCompatTextView(this).apply {
      gravity = Gravity.END or Gravity.CENTER_VERTICAL
      setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(24.0f))
      setLines(1)
      setTextColor(-7958593)
      params.applyDefaultLayoutParams(
        params.typeLinear, this, params.wrapContent, params.wrapContent,
        params.noMargin, params.noMargin, params.noMargin, params.noMargin
      )
      text = "\u67e5\u770b\u8ddf\u8e2a\u4fe1\u606f"
    }.also(llTrack::addView)

    // One arrow drawable is shared by the track, record and remark links, each tinted with the
    // same colour filter as its link text.
    val arrowIcon = R.drawable.icon_arrow_grey
    AppCompatImageView(this).apply {
      scaleType = ImageView.ScaleType.FIT_END
      params.applyDefaultLayoutParams(
        params.typeLinear, this, params.widthPx(26.0f), params.heightPx(26.0f),
        params.widthPx(3.0f), params.noMargin, params.noMargin, params.noMargin
      )
      setImageResource(arrowIcon)
      setColorFilter(-7958593)
    }.also(llTrack::addView)

    content.addView(createDivider())

    tvMethod = AppCompatTextView(this)
    llMethod = createInfoRow("\u6765\u6e90\u63a8\u5e7f\u65b9\u5f0f", tvMethod)
    content.addView(llMethod)
    content.addView(createDivider())

    tvPerson = AppCompatTextView(this)
    // Rows whose visibility never changes are added directly, without keeping a reference to the
    // row.
    content.addView(createInfoRow("", tvPerson))
    content.addView(createDivider())

    tvParent = AppCompatTextView(this)
    llParent = createInfoRow("", tvParent)
    content.addView(llParent)
    content.addView(createDivider())

    tvDistance = AppCompatTextView(this)
    llDistance = createInfoRow("\u5bb6\u79bb\u6821\u533a\u8ddd\u79bb", tvDistance)
    content.addView(llDistance)
    content.addView(createDivider())

    tvRecPhone = AppCompatTextView(this)
    llRecPhone = createInfoRow("", tvRecPhone)
    content.addView(llRecPhone)
    content.addView(createDivider())

    tvRecName = AppCompatTextView(this)
    llRecName = createInfoRow("", tvRecName)
    content.addView(llRecName)
    vRecName = createDivider()
    content.addView(vRecName)

    tvCreateAt = AppCompatTextView(this)
    content.addView(createInfoRow("", tvCreateAt))
    content.addView(createDivider())

    tvRkMethod = AppCompatTextView(this)
    content.addView(createInfoRow("", tvRkMethod))
    content.addView(createDivider())

    tvFollowT = AppCompatTextView(this)
    content.addView(createInfoRow("", tvFollowT))
    content.addView(createDivider())

    tvWechat = AppCompatTextView(this)
    llWechat = createInfoRow("", tvWechat)
    content.addView(llWechat)
    content.addView(createDivider())

    // The record section holds a fixed header row, with a label and the llRecord link, followed by
    // the preview lines that bindClueDetail shows or hides.
    val recordSection = LinearLayout(this).apply {
      orientation = LinearLayout.VERTICAL
      gravity = Gravity.START
      params.applyDefaultLayoutParams(
        params.typeLinear, this, params.matchParent, params.wrapContent,
        params.noMargin, params.noMargin, params.noMargin, params.noMargin
      )
      setPadding(rowPadding, 0, rowPadding, 0)
      setPaddingRelative(rowPadding, 0, rowPadding, 0)
    }.also(content::addView)

    val recordHeader = LinearLayout(this).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = Gravity.CENTER_VERTICAL
      params.applyDefaultLayoutParams(
        params.typeLinear, this, params.matchParent, params.heightPx(100.0f),
        params.noMargin, params.noMargin, params.noMargin, params.noMargin
      )
    }.also(recordSection::addView)

    AppCompatTextView(this).apply {
      gravity = Gravity.START or Gravity.CENTER_VERTICAL
      setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(34.0f))
      text = ""
      setLines(1)
      setTextColor(-11513776)
      // Weight 1 pushes llRecord to the end of the header row.
      params.setWeightParams(this, 0, params.matchParent, 1.0f)
    }.also(recordHeader::addView)

    llRecord = LinearLayout(this).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = Gravity.CENTER_VERTICAL
      params.applyDefaultLayoutParams(
        params.typeLinear, this, params.wrapContent, params.matchParent,
        params.noMargin, params.noMargin, params.noMargin, params.noMargin
      )
    }
    recordHeader.addView(llRecord)

    AppCompatTextView(this).apply {
      gravity = Gravity.END or Gravity.CENTER_VERTICAL
      setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(28.0f))
      setLines(1)
      setTextColor(-7958593)
      params.applyDefaultLayoutParams(
        params.typeLinear, this, params.wrapContent, params.wrapContent,
        params.noMargin, params.noMargin, params.noMargin, params.noMargin
      )
      text = "\u67e5\u770b\u66f4\u591a\u8bb0\u5f55"
    }.also(llRecord::addView)

    AppCompatImageView(this).apply {
      scaleType = ImageView.ScaleType.FIT_END
      params.applyDefaultLayoutParams(
        params.typeLinear, this, params.widthPx(26.0f), params.heightPx(26.0f),
        params.widthPx(3.0f), params.noMargin, params.noMargin, params.noMargin
      )
      setImageResource(arrowIcon)
      setColorFilter(-7958593)
    }.also(llRecord::addView)

    // No line limit is set, so the first preview line (the customer's words) can wrap. tvRecord2
    // is held to one line.
    tvRecord1 = AppCompatTextView(this).apply {
      gravity = Gravity.START
      setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(24.0f))
      setTextColor(-6710887)
      params.applyDefaultLayoutParams(
        params.typeLinear, this, params.matchParent, params.wrapContent,
        params.noMargin, params.noMargin, params.noMargin, params.noMargin
      )
    }
    recordSection.addView(tvRecord1)

    tvRecord2 = AppCompatTextView(this).apply {
      gravity = Gravity.START
      setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(24.0f))
      setLines(1)
      setTextColor(-6710887)
      params.applyDefaultLayoutParams(
        params.typeLinear, this, params.matchParent, params.wrapContent,
        params.noMargin, params.heightPx(9.0f), params.noMargin, params.noMargin
      )
    }
    recordSection.addView(tvRecord2)

    // Bottom spacer of the record section; it is hidden together with the preview lines so that an
    // empty section collapses to just its header.
    vRecord = View(this).apply {
      params.applyDefaultLayoutParams(
        params.typeLinear, this, params.matchParent, params.heightPx(30.0f),
        params.noMargin, params.noMargin, params.noMargin, params.noMargin
      )
    }
    recordSection.addView(vRecord)

    content.addView(createDivider())

    // Mirrors the record section exactly, but for remarks, with llRemark as the header link.
    val remarkSection = LinearLayout(this).apply {
      orientation = LinearLayout.VERTICAL
      gravity = Gravity.START
      params.applyDefaultLayoutParams(
        params.typeLinear, this, params.matchParent, params.wrapContent,
        params.noMargin, params.noMargin, params.noMargin, params.noMargin
      )
      setPadding(rowPadding, 0, rowPadding, 0)
      setPaddingRelative(rowPadding, 0, rowPadding, 0)
    }.also(content::addView)

    val remarkHeader = LinearLayout(this).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = Gravity.CENTER_VERTICAL
      params.applyDefaultLayoutParams(
        params.typeLinear, this, params.matchParent, params.heightPx(100.0f),
        params.noMargin, params.noMargin, params.noMargin, params.noMargin
      )
    }.also(remarkSection::addView)

    AppCompatTextView(this).apply {
      gravity = Gravity.START or Gravity.CENTER_VERTICAL
      setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(34.0f))
      text = ""
      setLines(1)
      setTextColor(-11513776)
      params.setWeightParams(this, 0, params.matchParent, 1.0f)
    }.also(remarkHeader::addView)

    llRemark = LinearLayout(this).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = Gravity.CENTER_VERTICAL
      params.applyDefaultLayoutParams(
        params.typeLinear, this, params.wrapContent, params.matchParent,
        params.noMargin, params.noMargin, params.noMargin, params.noMargin
      )
    }
    remarkHeader.addView(llRemark)

    AppCompatTextView(this).apply {
      gravity = Gravity.END or Gravity.CENTER_VERTICAL
      setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(28.0f))
      setLines(1)
      setTextColor(-7958593)
      params.applyDefaultLayoutParams(
        params.typeLinear, this, params.wrapContent, params.wrapContent,
        params.noMargin, params.noMargin, params.noMargin, params.noMargin
      )
      text = "\u67e5\u770b\u66f4\u591a\u5907\u6ce8"
    }.also(llRemark::addView)

    AppCompatImageView(this).apply {
      scaleType = ImageView.ScaleType.FIT_END
      params.applyDefaultLayoutParams(
        params.typeLinear, this, params.widthPx(26.0f), params.heightPx(26.0f),
        params.widthPx(3.0f), params.noMargin, params.noMargin, params.noMargin
      )
      setImageResource(arrowIcon)
      setColorFilter(-7958593)
    }.also(llRemark::addView)

    // As in the record section, the content line may wrap, while the date and teacher line below
    // it is held to one line.
    tvRemark1 = AppCompatTextView(this).apply {
      gravity = Gravity.START
      setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(24.0f))
      setTextColor(-6710887)
      params.applyDefaultLayoutParams(
        params.typeLinear, this, params.matchParent, params.wrapContent,
        params.noMargin, params.noMargin, params.noMargin, params.noMargin
      )
    }
    remarkSection.addView(tvRemark1)

    tvRemark2 = AppCompatTextView(this).apply {
      gravity = Gravity.START
      setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(24.0f))
      setLines(1)
      setTextColor(-6710887)
      params.applyDefaultLayoutParams(
        params.typeLinear, this, params.matchParent, params.wrapContent,
        params.noMargin, params.heightPx(9.0f), params.noMargin, params.noMargin
      )
    }
    remarkSection.addView(tvRemark2)

    vRemark = View(this).apply {
      params.applyDefaultLayoutParams(
        params.typeLinear, this, params.matchParent, params.heightPx(30.0f),
        params.noMargin, params.noMargin, params.noMargin, params.noMargin
      )
    }
    remarkSection.addView(vRemark)

    content.addView(createDivider())

    // A transparent heightPx(40) spacer that leaves room below the last section when the view is
    // scrolled to the end.
    content.addView(
      View(this).apply {
        setBackgroundColor(0)
        params.applyDefaultLayoutParams(
          params.typeLinear, this, params.matchParent, params.heightPx(40.0f),
          params.noMargin, params.noMargin, params.noMargin, params.noMargin
        )
      }
    )

    return container
  }

  /**
   * Returning 0 goes with createContentView building the layout in code; no layout resource is
   * used.
   */
  override fun getLayoutId(): Int {
    return 0
  }

  /**
   * Hides the optional parts before any data arrives. bindClueDetail shows them again only when
   * the loaded clue has a recommender name, records or remarks.
   */
  override fun initViews() {
    llRecName.visibility = View.GONE
    vRecName.visibility = View.GONE
    tvRecord1.visibility = View.GONE
    tvRecord2.visibility = View.GONE
    vRecord.visibility = View.GONE
    tvRemark1.visibility = View.GONE
    tvRemark2.visibility = View.GONE
    vRemark.visibility = View.GONE
    bindClickListeners()
  }

  /**
   * The only place the detail request starts, so the screen shows the clue as of the time it was
   * opened.
   */
  override fun initData() {
    loadClueDetail()
  }

  /**
   * Turns the numeric CueStatus into the text shown in tvClueInfo. Codes without a branch, such as
   * 11, 12 or 21, fall to else.
   */
  private fun statusText(status: Int): String {
    return when (status) {
      1 -> ""
      2 -> ""
      3 -> ""
      4 -> ""
      5 -> ""
      6 -> ""
      7 -> ""
      8 -> ""
      9 -> ""
      10 -> ""
      13 -> ""
      14 -> ""
      15 -> ""
      16 -> ""
      17 -> ""
      18 -> ""
      19 -> ""
      20 -> ""
      22 -> ""
      else -> ""
    }
  }

  /**
   * Maps IntendedTime onto the text for the intended class-time row; values outside 1 to 3 fall to
   * else.
   */
  private fun intendedTimeText(value: Int): String {
    return when (value) {
      1 -> ""
      2 -> ""
      3 -> ""
      else -> ""
    }
  }

  /**
   * Maps a record's CommMode onto the last part of the record summary line that bindClueDetail
   * builds.
   */
  private fun commModeText(value: Int): String {
    return when (value) {
      1 -> ""
      2 -> ""
      3 -> ""
      else -> ""
    }
  }

  /**
   * Maps the IsWinXin string onto the text for the WeChat row; null and any unmatched value go to
   * else.
   */
  private fun wechatText(value: String?): String {
    return when (value) {
      "" -> ""
      "" -> ""
      else -> ""
    }
  }

  /**
   * Builds one fixed-height (heightPx(100)) row with a single-line label on the left and the
   * caller's value view on the right. The caller creates the value view and keeps it, so
   * bindClueDetail can later set its text directly. The value view is styled here, so it should
   * not be styled again before this call.
   */
  private fun createInfoRow(label: String, infoView: AppCompatTextView): LinearLayout {
    val params = ParamsUtil.getInstance()
    val horizontalPadding = params.widthPx(30.0f)
    val row = LinearLayout(this).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = Gravity.CENTER_VERTICAL
      params.applyDefaultLayoutParams(
        params.typeLinear, this, params.matchParent, params.heightPx(100.0f),
        params.noMargin, params.noMargin, params.noMargin, params.noMargin
      )
      setPadding(horizontalPadding, 0, horizontalPadding, 0)
      setPaddingRelative(horizontalPadding, 0, horizontalPadding, 0)
    }
    AppCompatTextView(this).apply {
      gravity = Gravity.START or Gravity.CENTER_VERTICAL
      setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(34.0f))
      text = label
      setLines(1)
      setTextColor(-11513776)
      params.applyDefaultLayoutParams(
        params.typeLinear, this, params.wrapContent, params.matchParent,
        params.noMargin, params.noMargin, params.widthPx(10.0f), params.noMargin
      )
    }.also(row::addView)
    infoView.apply {
      gravity = Gravity.END or Gravity.CENTER_VERTICAL
      setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(28.0f))
      setLines(1)
      setTextColor(-11513776)
      setHintTextColor(-6710887)
      // Width 0 with weight 1 gives the value view all the width the label leaves, and its END
      // gravity right-aligns short values.
      params.setWeightParams(this, 0, params.matchParent, 1.0f)
    }.also(row::addView)
    return row
  }

  /**
   * A new heightPx(1) line on each call, because a View can have only one parent. Its margin
   * argument is widthPx(30), the same value as the row padding.
   */
  private fun createDivider(): View {
    val params = ParamsUtil.getInstance()
    return View(this).apply {
      params.applyLayoutParams(
        params.typeLinear,
        this,
        params.matchParent,
        params.heightPx(1.0f),
        params.widthPx(30.0f),
        params.noMargin
      )
      setBackgroundColor(-921103)
    }
  }

  /**
   * These four views are the only ones onClick handles; adding a new clickable view needs both a
   * registration here and a branch there.
   */
  private fun bindClickListeners() {
    ivBack.setOnClickListener(this)
    llTrack.setOnClickListener(this)
    llRecord.setOnClickListener(this)
    llRemark.setOnClickListener(this)
  }

  /**
   * Sends SchoolId from UserSession together with cluesId. Both callbacks dismiss the loading
   * dialog first, so it never stays on screen after a reply or an error.
   */
  private fun loadClueDetail() {
    loadingData.show()
    ApiClient.getClueDetail(
      HashMap<String, Any>().apply {
        put("SchoolId", UserSession.getInstance().schoolId)
        put("CluesId", cluesId)
      },
      { response ->
        loadingData.dismiss()
        if (response.code == 0) {
          // On code 0 with non-null data the views are filled. With null data,
          // bindClueDetail(null) does nothing, so the rows keep their current, initially empty,
          // text.
          response.data?.also(::bindClueDetail) ?: run {
            bindClueDetail(null)
            ToastUtils.show("data is null")
          }
        } else {
          bindClueDetail(null)
          ToastUtils.show(response.message)
        }
      },
      { _, message ->
        loadingData.dismiss()
        ToastUtils.show(message)
        bindClueDetail(null)
      }
    )
  }

  /**
   * Copies every field of the loaded clue into its view, formatting timestamps with
   * CommonUtils.formatTimestamp and mapping codes through the text helpers above. A null argument
   * changes nothing, because every step sits inside data?.also.
   */
  private fun bindClueDetail(data: ClueDetailBean.DataBean?) {
    data?.also { clueDetail ->
      val instance = UserSession.getInstance()
      tvName.text = clueDetail.StudentName
      // Sex is converted to a string before UserSession.getSexName looks up its display name.
      tvSex.text = instance.getSexName(clueDetail.Sex.toString())
      tvBirth.text = CommonUtils.formatTimestamp(clueDetail.BirthDate, "yyyy-MM-dd")
      tvParentPhone.text = clueDetail.ParentPhone
      tvIntended.text = intendedTimeText(clueDetail.IntendedTime)
      tvClueInfo.text = statusText(clueDetail.CueStatus)
      tvMethod.text = clueDetail.PromotionMethods
      tvPerson.text = clueDetail.PromotionPerson
      tvParent.text = clueDetail.ParentName
      // The string template turns Distance into text whatever its type.
      tvDistance.text = "${clueDetail.Distance}"
      tvRecPhone.text = clueDetail.OldWithNewPhone
      // The recommender row and its divider are shown only when OldWithNewName is non-empty.
      // TextUtils.isEmpty treats null and "" alike, so both hide the row.
      if (TextUtils.isEmpty(clueDetail.OldWithNewName)) {
        llRecName.visibility = View.GONE
        vRecName.visibility = View.GONE
      } else {
        llRecName.visibility = View.VISIBLE
        vRecName.visibility = View.VISIBLE
        tvRecName.text = clueDetail.OldWithNewName
      }
      tvCreateAt.text = CommonUtils.formatTimestamp(clueDetail.CreateAt, "yyyy-MM-dd HH:mm")
      tvRkMethod.text = clueDetail.SourceCluesName
      tvFollowT.text = clueDetail.FollowTeacher
      tvWechat.text = wechatText(clueDetail.IsWinXin)
      val recordList = clueDetail.CommRecordList
      // A null list and an empty list both hide the whole preview, so the record section collapses
      // to its header.
      if (recordList == null || recordList.isEmpty()) {
        tvRecord1.visibility = View.GONE
        tvRecord2.visibility = View.GONE
        vRecord.visibility = View.GONE
      } else {
        tvRecord1.visibility = View.VISIBLE
        tvRecord2.visibility = View.VISIBLE
        vRecord.visibility = View.VISIBLE
        val record = recordList[0]
        tvRecord1.text = record.CustomerSaid
        // Example: a record with CommDate formatted as "2020-01-02 09:30", teacher T and mode 2
        // produces "2020-01-02 09:30 T " followed by commModeText(2), joined by single spaces.
        tvRecord2.text = "${CommonUtils.formatTimestamp(record.CommDate, "yyyy-MM-dd HH:mm")} ${record.ReplyTeacher} ${commModeText(record.CommMode)}"
      }
      val remarkList = clueDetail.RemarkList
      // Same show-or-hide rule as the records; only remarkList[0] is previewed, and the rest are
      // reached through llRemark.
      if (remarkList == null || remarkList.isEmpty()) {
        tvRemark1.visibility = View.GONE
        tvRemark2.visibility = View.GONE
        vRemark.visibility = View.GONE
      } else {
        tvRemark1.visibility = View.VISIBLE
        tvRemark2.visibility = View.VISIBLE
        vRemark.visibility = View.VISIBLE
        val remark = remarkList[0]
        tvRemark1.text = remark.Content
        // The remark summary is the formatted RemarksDate followed by the teacher, with no mode
        // part.
        tvRemark2.text = "${CommonUtils.formatTimestamp(remark.RemarksDate, "yyyy-MM-dd HH:mm")} ${remark.RemarksTeacher}"
      }
    }
  }

  /**
   * Returns early whenever CommonUtils.isFastClickA(500) is true. Otherwise it compares the
   * clicked view with the four registered fields; any other view falls through the when and
   * nothing happens.
   */
  override fun onClick(view: View) {
    if (CommonUtils.isFastClickA(500)) return
    when (view) {
      ivBack -> finish()
      llTrack -> loadTrackList()
      llRecord -> loadRecords()
      llRemark -> loadRemarks()
    }
  }

  /**
   * Sends only CluesId, with no SchoolId, through EducationApi instead of ApiClient. Both error
   * paths toast the message and log the code with it.
   */
  private fun loadTrackList() {
    loadingData.show()
    EducationApi
      .listClueContents(LinkedHashMap<String, Any>().apply {
        put("CluesId", cluesId)
      }, { response ->
        loadingData.dismiss()
        if (response.code == 0) {
          // response.data may be null or empty; showTrackList handles that case with a toast
          // instead of a dialog.
          showTrackList(response.data)
        } else {
          ToastUtils.show("${response.message}")
          Logger.debug("${response.code} ${response.message}")
        }
      }, { code, message ->
        loadingData.dismiss()
        ToastUtils.show("$message")
        Logger.debug("$code $message")
      })
  }

  /**
   * Fetches the full communication history. Tab type 1 in showRecordRemarkDialog marks the list as
   * records, as opposed to remarks.
   */
  private fun loadRecords() {
    loadingData.show()
    ApiClient.showHistoryComm(
      HashMap<String, Any>().apply {
        put("SchoolId", UserSession.getInstance().schoolId)
        put("CluesId", cluesId)
      },
      { response ->
        loadingData.dismiss()
        if (response.code == 0) {
          val records = response.data
          if (records.isNullOrEmpty()) {
            // bindClueDetail(null) leaves every view unchanged, so this branch's only visible
            // effect is the toast.
            bindClueDetail(null)
            ToastUtils.show("")
          } else {
            showRecordRemarkDialog(records, 1)
          }
        } else {
          bindClueDetail(null)
          ToastUtils.show(response.message)
        }
      },
      { _, message ->
        loadingData.dismiss()
        // The failure callback only toasts; unlike the code-0 and error-code branches, it does not
        // call bindClueDetail.
        ToastUtils.show(message)
      }
    )
  }

  /**
   * Same flow as loadRecords, against showHistoryRemarks, opening the dialog with tab type 2.
   */
  private fun loadRemarks() {
    loadingData.show()
    ApiClient.showHistoryRemarks(
      HashMap<String, Any>().apply {
        put("SchoolId", UserSession.getInstance().schoolId)
        put("CluesId", cluesId)
      },
      { response ->
        loadingData.dismiss()
        if (response.code == 0) {
          val remarks = response.data
          if (remarks.isNullOrEmpty()) {
            bindClueDetail(null)
            ToastUtils.show("")
          } else {
            showRecordRemarkDialog(remarks, 2)
          }
        } else {
          bindClueDetail(null)
          ToastUtils.show(response.message)
        }
      },
      { _, message ->
        loadingData.dismiss()
        ToastUtils.show(message)
      }
    )
  }

  /**
   * One dialog class serves both histories: type 1 comes from loadRecords and type 2 from
   * loadRemarks. orEmpty turns a null list into an empty one before it is handed over.
   */
  private fun showRecordRemarkDialog(
    data: List<ClueRecordRemarkBean.DataBean>?,
    type: Int
  ) {
    ClueRecordRemarkD(this)
      .setTabType(type)
      .setData(data.orEmpty())
      .show()
  }

  /**
   * Null and empty lists both end in a toast and return, so the dialog opens only with at least
   * one message.
   */
  private fun showTrackList(messages: List<StuTrackMListModel.DataBean>?) {
    if (messages.isNullOrEmpty()) {
      ToastUtils.show("\u5f53\u524d\u6682\u65e0\u8ddf\u8e2a\u4fe1\u606f")
      return
    }
    OSTrackMessageD(activityContext).apply {
      // setCancelable(false) stops the dialog from being dismissed by the back button, so it must
      // close through its own controls.
      setCancelable(false)
      setMessages(messages)
      show()
    }
  }
}

/*
 * Shows a franchise applicant's contract details from a serialized JmAuthBean passed in the
 * intent. It collects a school creation date, an area and an address, writes them back into that
 * bean, and posts everything to ApiClient.joinCertification. The view tree is built entirely in
 * code by createContentView. bindContractInfo needs createContentView to have assigned every
 * lateinit view, and needs initLoadingData to have read the bean and created the loading dialog. A
 * confirm tap validates the three inputs, updates the bean and calls submitJmAuth. On success that
 * opens the contract-confirmation route with the same bean, and this screen stays open until an
 * "EB_JmAuthFinish" string arrives over EventBus.
 */
package mcom.jduo.jm.act

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.R
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.bean.JmAuthBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.library_picker_view.picker.builder.TimePickerBuilder
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import mcom.jduo.R as JduoR
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import java.util.Date

/**
 * Other screens reach this activity through ARouter by this path; it reads the "FromPage" and
 * "JmAuthBean" extras.
 */
@Route(path = "/jduo/RenZInfoActivity")
class RenZInfoActivity : BaseActivity(), View.OnClickListener {

    /**
     * The read-only value views below are assigned in createContentView and filled by
     * bindContractInfo; touching any of them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var tvName: AppCompatTextView
    private lateinit var tvNickName: AppCompatTextView
    private lateinit var tvJoinType: AppCompatTextView
    private lateinit var tvJoinZone: AppCompatTextView
    private lateinit var tvJoinTime: AppCompatTextView
    private lateinit var tvJoinStart: AppCompatTextView
    private lateinit var tvJoinEnd: AppCompatTextView
    /**
     * tvCreateDate's text is the only store of the chosen date: the picker callback writes it, and
     * onClick parses it back with the "yyyy-MM-dd" pattern before submitting.
     */
    private lateinit var tvCreateDate: AppCompatTextView
    private lateinit var etArea: ClearEditText
    private lateinit var etAddress: ClearEditText
    private lateinit var btnConfirm: AppCompatTextView

    /**
     * Created in initLoadingData; submitJmAuth shows it, and each of its two network callbacks
     * dismisses it.
     */
    private lateinit var loadingView: LoadingDialog

    /**
     * Stays null when the intent carries no "JmAuthBean" extra; onClick mutates it in place before
     * submitting, and the same instance is forwarded to the next route.
     */
    private var jmAuthBean: JmAuthBean? = null
    /**
     * Holds the "FromPage" extra, or an empty string when the extra is absent.
     */
    private var fromPage: String = ""

    /**
     * Builds one horizontal row: a fixed label, then the supplied ClearEditText stretched to fill
     * the remaining width. The row is 100 height units tall after getHeightPx scaling. The caller
     * adds the returned wrapper itself and may override input settings afterwards, as etArea does.
     */
    private fun createEditRow(paramsUtil: ParamsUtil, viewUtil: CreateViewUtil, label: String, editText: ClearEditText, hint: String): LinearLayout {
        val wrapper = LinearLayout(activityContext)
        wrapper.orientation = LinearLayout.HORIZONTAL
        wrapper.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyLayoutParams(
            paramsUtil.getTypeLinear(),
            wrapper,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(100f),
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue
        )

        // Uses the same label colour and 34-unit text size as createTextRow; only the last layout
        // argument differs, being getHeightPx(3f) here and undefined there.
        val labelTv = viewUtil.createSingleLineText(activityContext, -0xcaccc0, paramsUtil.scaleHeight(34f), null)
        paramsUtil.applyLayoutParams(
            paramsUtil.getTypeLinear(),
            labelTv,
            paramsUtil.wrapContent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(3f)
        )
        labelTv.gravity = Gravity.CENTER_VERTICAL
        labelTv.setPadding(0, 0, 0, 0)
        labelTv.setPaddingRelative(0, 0, 0, 0)
        labelTv.includeFontPadding = false
        labelTv.text = label
        wrapper.addView(labelTv)

        // Match-parent width after a wrap-content label lets the field take whatever horizontal
        // space the label leaves.
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            editText,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        // A plain background replaces the default EditText underline so the row matches the
        // read-only rows.
        editText.setBackgroundColor(Color.WHITE)
        editText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f))
        editText.setTextColor(-0x797041)
        editText.setHintTextColor(-0x797041)
        // Single line plus IME_ACTION_DONE makes the Enter key close input instead of inserting a
        // newline; callers that need another action reset imeOptions after this returns.
        editText.maxLines = 1
        editText.isSingleLine = true
        editText.imeOptions = EditorInfo.IME_ACTION_DONE
        viewUtil.setCursorDrawable(editText)
        editText.hint = hint
        // The clear icon comes from ClearEditText, sized to 23 width units and separated from the
        // text by 9 units of compound padding.
        editText.setClearDrawable(ContextCompat.getDrawable(activityContext, JduoR.drawable.clear_input))
        editText.setCloseIconWidth(paramsUtil.getWidthPx(23f))
        editText.compoundDrawablePadding = paramsUtil.getWidthPx(9f)
        // Both the absolute and the relative padding are zeroed, so no default padding survives in
        // either layout direction and the text lines up with the label.
        editText.setPadding(0, 0, 0, 0)
        editText.setPaddingRelative(0, 0, 0, 0)
        editText.includeFontPadding = false
        wrapper.addView(editText)
        return wrapper
    }

    /**
     * Read-only counterpart of createEditRow: the same 100-unit row and label, but the value is a
     * plain AppCompatTextView, separated from the label by getWidthPx(13f), and drawn in a grey
     * text colour.
     */
    private fun createTextRow(paramsUtil: ParamsUtil, viewUtil: CreateViewUtil, label: String, valueTv: AppCompatTextView): LinearLayout {
        val wrapper = LinearLayout(activityContext)
        wrapper.orientation = LinearLayout.HORIZONTAL
        wrapper.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyLayoutParams(
            paramsUtil.getTypeLinear(),
            wrapper,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(100f),
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue
        )

        val labelTv = viewUtil.createSingleLineText(activityContext, -0xcaccc0, paramsUtil.scaleHeight(34f), null)
        paramsUtil.applyLayoutParams(
            paramsUtil.getTypeLinear(),
            labelTv,
            paramsUtil.wrapContent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        labelTv.gravity = Gravity.CENTER_VERTICAL
        labelTv.setPadding(0, 0, 0, 0)
        labelTv.setPaddingRelative(0, 0, 0, 0)
        labelTv.includeFontPadding = false
        labelTv.text = label
        wrapper.addView(labelTv)

        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            valueTv,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.getWidthPx(13f),
            paramsUtil.undefinedValue
        )
        valueTv.setBackgroundColor(Color.WHITE)
        valueTv.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        valueTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f))
        valueTv.setTextColor(-0x666667)
        wrapper.addView(valueTv)
        return wrapper
    }

    /**
     * A one-height-unit rule placed after every row; its only horizontal offset is
     * getWidthPx(30f), passed in the slot that the rows also fill with 30 units.
     */
    private fun createDivider(paramsUtil: ParamsUtil): View {
        val line = View(activityContext)
        line.setBackgroundColor(-0xe0e0f)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            line,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(1f),
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue
        )
        return line
    }

    /**
     * Copies the bean's contract data into the views. It does nothing when jmAuthBean is null, so
     * the rows then keep their empty text and hints.
     */
    private fun bindContractInfo() {

        jmAuthBean?.apply {
            // Inside this nested apply, unqualified names resolve against contractInfo first and
            // fall back to the outer JmAuthBean only when contractInfo has no such member.
            contractInfo.apply {
                // jmType 0 shows operateEntity as the name; any other value shows the nickname, so
                // the name and nickname rows then read the same.
                if (jmType == 0) {
                    tvName.text = operateEntity
                } else {
                    tvName.text = mechanismNickName ?: ""
                }
                tvNickName.text = mechanismNickName ?: ""

                // Only the exact values "area" and "single" map to localized labels; null or any
                // other string leaves the join-type row blank.
                val typeStr = when (joinType ?: "") {
                    "area" -> activityContext.getString(JduoR.string.base_jmtype_area)
                    "single" -> activityContext.getString(JduoR.string.base_jmtype_single)
                    else -> ""
                }
                tvJoinType.text = typeStr

                // Null parts collapse to nothing: provice "A", city null and area "C" give "AC".
                tvJoinZone.text = "${provice ?: ""}${city ?: ""}${area ?: ""}"
                // A null joinYear still renders as "0年" rather than an empty row.
                tvJoinTime.text = "${joinYear ?: 0}年"
                tvJoinStart.text = joinTime ?: ""
                tvJoinEnd.text = dueToTime ?: ""

                val createTimeStr = createTime ?: ""
                // The date is written only for non-empty input. Parsing and re-formatting with the
                // same pattern normalizes the text, and it keeps the "please select" hint visible
                // when nothing is stored.
                if (createTimeStr.length > 0) {
                    val ms = CommonUtils.parseTimeMillis(createTimeStr, "yyyy-MM-dd")
                    tvCreateDate.text = CommonUtils.formatTimeLocale("yyyy-MM-dd", ms)
                }

                // Pre-fills the editable fields so a user who returns to this screen sees earlier
                // values.
                etArea.setText(schoolArea ?: "")
                etAddress.setText(address ?: "")
            }
        }

    }

    /**
     * Shows the loading dialog and builds the request map, substituting defaults for null bean
     * fields. Strings become "", TeachingCategory becomes an empty list, SchoolCreate becomes 0L,
     * and SchoolArea and IsPersonal become 0. The map is then posted, and both callbacks dismiss
     * the dialog before doing anything else.
     */
    private fun submitJmAuth() {
        loadingView.show()

        val map = hashMapOf<String, Any>()
        // The contract record id comes from the nested contractInfo, not from the bean's top
        // level.
        map["CpMechanismId"] = jmAuthBean?.contractInfo?._id ?: ""
        map["TeachingCategory"] = jmAuthBean?.teachCategory ?: arrayListOf<String>()
        map["LicenseImage"] = jmAuthBean?.licenseImage ?: ""
        map["OperateEntity"] = jmAuthBean?.operateEntity ?: ""
        map["OperateEntityType"] = jmAuthBean?.operateEntityType ?: ""
        map["OperateEntityAddr"] = jmAuthBean?.operateEntityAddr ?: ""
        map["IdCard"] = jmAuthBean?.idCard ?: ""

        map["IdCardFace"] = jmAuthBean?.idCardFace ?: ""
        map["IdCardRear"] = jmAuthBean?.idCardRear ?: ""
        map["IdCardInHand"] = jmAuthBean?.idCardInHand ?: ""

        // schoolCreate was stored in seconds by onClick, so this value is not in milliseconds.
        map["SchoolCreate"] = jmAuthBean?.schoolCreate ?: 0L
        map["SchoolArea"] = jmAuthBean?.schoolArea ?: 0
        map["Address"] = jmAuthBean?.address ?: ""

        // UserId comes from the session singleton, not from the bean.
        map["UserId"] = UserSession.getInstance().userId
        map["UserName"] = jmAuthBean?.userName ?: ""
        map["IsPersonal"] = jmAuthBean?.jmType ?: 0

        ApiClient.joinCertification(
            map,
            { successData ->
                loadingView.dismiss()
                // A delivered response still counts as failure unless its code is 0; any other
                // code only shows the server's message.
                if (successData.code == 0) {
                    val postCard = ARouter.getInstance().build("/jduo/ConfirmContractAct")
                        .withString("FromPage", "JmAuth")
                    // The !! holds because onClick calls submitJmAuth only after checking that
                    // jmAuthBean is not null, and nothing in this class clears the field
                    // afterwards.
                    postCard.withSerializable("JmAuthBean", jmAuthBean!!)
                    postCard.navigation()
                } else {
                    ToastUtils.show(successData.message)
                }
            },
            { code, errMsg ->
                loadingView.dismiss()
                // The transport-level error code is ignored; only its message reaches the user.
                ToastUtils.show(errMsg)
            }
        )
    }

    /**
     * Only the date row and the confirm button react to clicks; the other rows, including the
     * arrow icon, have no listener.
     */
    private fun setListeners() {
        tvCreateDate.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)
    }

    /**
     * Builds a vertical root from top to bottom: title bar, a scroll view holding all the rows,
     * and the confirm button. The button is added to the root rather than to the scroll content,
     * so it stays pinned below the scroll area. Every lateinit view field is assigned here.
     */
    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()

        val root = viewUtil.createVerticalLayout(activityContext)

        val titleLayout = CommonTitleLayout(activityContext)
        titleLayout.titleTv.text = getString(JduoR.string.license_title)
        root.addView(viewUtil.createTitledLayout(activityContext, titleLayout))

        val scrollView = NestedScrollView(activityContext)
        // Zero height with weight 1 makes the scroll view take exactly the space between the title
        // and the button.
        paramsUtil.setLinearWeightParams(scrollView, paramsUtil.matchParent, 0, 1f)
        root.addView(scrollView)

        val content = LinearLayout(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypePlain(),
            content,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        content.setBackgroundColor(Color.WHITE)
        content.orientation = LinearLayout.VERTICAL
        scrollView.addView(content)

        // Each read-only row follows the same pattern: create the value view, assign its field,
        // add the row built by createTextRow, then add a divider.
        tvName = AppCompatTextView(activityContext)
        content.addView(createTextRow(paramsUtil, viewUtil, getString(JduoR.string.jm_tab1), tvName))
        content.addView(createDivider(paramsUtil))

        tvNickName = AppCompatTextView(activityContext)
        content.addView(createTextRow(paramsUtil, viewUtil, getString(JduoR.string.jm_tab2), tvNickName))
        content.addView(createDivider(paramsUtil))

        tvJoinType = AppCompatTextView(activityContext)
        content.addView(createTextRow(paramsUtil, viewUtil, getString(JduoR.string.jm_tab3), tvJoinType))
        content.addView(createDivider(paramsUtil))

        tvJoinZone = AppCompatTextView(activityContext)
        content.addView(createTextRow(paramsUtil, viewUtil, getString(JduoR.string.jm_tab4), tvJoinZone))
        content.addView(createDivider(paramsUtil))

        tvJoinTime = AppCompatTextView(activityContext)
        content.addView(createTextRow(paramsUtil, viewUtil, getString(JduoR.string.jm_tab5), tvJoinTime))
        content.addView(createDivider(paramsUtil))

        tvJoinStart = AppCompatTextView(activityContext)
        content.addView(createTextRow(paramsUtil, viewUtil, getString(JduoR.string.jm_tab6), tvJoinStart))
        content.addView(createDivider(paramsUtil))

        tvJoinEnd = AppCompatTextView(activityContext)
        content.addView(createTextRow(paramsUtil, viewUtil, getString(JduoR.string.jm_tab7), tvJoinEnd))
        content.addView(createDivider(paramsUtil))

        // The creation-date row is built inline because it needs a weighted value view followed by
        // an arrow icon, which createTextRow does not offer.
        val createDateWrapper = LinearLayout(activityContext)
        createDateWrapper.orientation = LinearLayout.HORIZONTAL
        createDateWrapper.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyLayoutParams(
            paramsUtil.getTypeLinear(),
            createDateWrapper,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(100f),
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue
        )
        content.addView(createDateWrapper)

        val labelCreate = viewUtil.createSingleLineText(activityContext, -0xafafb0, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            labelCreate,
            paramsUtil.wrapContent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        labelCreate.gravity = Gravity.CENTER_VERTICAL
        labelCreate.text = getString(JduoR.string.jm_tab8)
        createDateWrapper.addView(labelCreate)

        tvCreateDate = viewUtil.createTextView(activityContext, -7958593, paramsUtil.scaleHeight(28f))
        // Zero width with weight 1 lets the date text fill the gap between the label and the
        // arrow, so END gravity places it right beside the arrow.
        paramsUtil.setLinearWeightParams(tvCreateDate, 0, paramsUtil.matchParent, 1f)
        tvCreateDate.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        tvCreateDate.setHintTextColor(-7958593)
        tvCreateDate.hint = getString(JduoR.string.please_select_str)
        createDateWrapper.addView(tvCreateDate)

        val arrowImg = AppCompatImageView(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            arrowImg,
            paramsUtil.getHeightPx(25f),
            paramsUtil.getHeightPx(25f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        arrowImg.setImageResource(JduoR.drawable.xiangyoujiantou)
        arrowImg.scaleType = ImageView.ScaleType.FIT_END
        arrowImg.setColorFilter(-7958593)
        createDateWrapper.addView(arrowImg)
        content.addView(createDivider(paramsUtil))

        // The field must exist before createEditRow runs, because the helper styles the passed
        // instance and adds it to the row.
        etArea = ClearEditText(activityContext)
        content.addView(createEditRow(paramsUtil, viewUtil, getString(JduoR.string.jm_tab9), etArea, getString(JduoR.string.please_input_str)))
        // Set after createEditRow so that they override its defaults: only digits are accepted,
        // and the IME action becomes NEXT instead of DONE.
        etArea.inputType = InputType.TYPE_CLASS_NUMBER
        etArea.imeOptions = EditorInfo.IME_ACTION_NEXT
        content.addView(createDivider(paramsUtil))

        // Unlike the other rows, the address row wraps its content height and has no single-line
        // limit set, so it can grow with longer text.
        val addrWrapper = LinearLayout(activityContext)
        addrWrapper.orientation = LinearLayout.HORIZONTAL
        paramsUtil.applyLayoutParams(
            paramsUtil.getTypeLinear(),
            addrWrapper,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue
        )
        content.addView(addrWrapper)

        val labelAddr = viewUtil.createSingleLineText(activityContext, -0xafafb0, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        paramsUtil.applyLayoutParams(
            paramsUtil.getTypeLinear(),
            labelAddr,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(30f),
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(30f)
        )
        labelAddr.gravity = Gravity.CENTER_VERTICAL
        labelAddr.text = getString(JduoR.string.jm_tab10)
        addrWrapper.addView(labelAddr)

        etAddress = ClearEditText(activityContext)
        paramsUtil.applyLayoutParams(
            paramsUtil.getTypeLinear(),
            etAddress,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(13f),
            paramsUtil.getHeightPx(33f),
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(30f)
        )
        etAddress.setBackgroundColor(Color.WHITE)
        // Both properties are set: View.minimumHeight limits the view itself, and
        // TextView.minHeight limits the text height inside it.
        etAddress.minimumHeight = paramsUtil.getHeightPx(48f)
        etAddress.minHeight = paramsUtil.getHeightPx(48f)
        etAddress.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        etAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f))
        etAddress.setTextColor(-0x797041)
        etAddress.setHintTextColor(-0x797041)
        etAddress.imeOptions = EditorInfo.IME_ACTION_DONE
        viewUtil.setCursorDrawable(etAddress)
        etAddress.hint = getString(JduoR.string.jm_hint_address)
        etAddress.setClearDrawable(ContextCompat.getDrawable(activityContext, JduoR.drawable.clear_input))
        etAddress.setCloseIconWidth(paramsUtil.getWidthPx(23f))
        etAddress.compoundDrawablePadding = paramsUtil.getWidthPx(9f)
        etAddress.setPadding(0, 0, 0, 0)
        etAddress.setPaddingRelative(0, 0, 0, 0)
        etAddress.includeFontPadding = false
        addrWrapper.addView(etAddress)
        content.addView(createDivider(paramsUtil))

        // A 40-unit blank gap at the end of the scroll content, below the last divider.
        val bottomSpacer = View(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            bottomSpacer,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(40f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        content.addView(bottomSpacer)

        // Placed in the root, after the scroll view, so it is never scrolled out of sight.
        btnConfirm = viewUtil.createSingleLineText(activityContext, -0x1, paramsUtil.scaleHeight(36f), null)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            btnConfirm,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(115f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        btnConfirm.gravity = Gravity.CENTER
        // The drawable changes colour while the button is pressed; the last argument is 0f.
        btnConfirm.background = CommonUtils.createPressedDrawable(-0x797041, -0x797056, 0f)
        btnConfirm.text = getString(JduoR.string.text_commit)
        root.addView(btnConfirm)

        return root
    }

    fun onHookEmpty() {}

    /**
     * ADJUST_PAN shifts the window to keep the focused field visible instead of resizing it, which
     * would shrink the weighted scroll view. STATE_HIDDEN keeps the keyboard closed when the
     * screen opens.
     */
    override fun initSystem() {
        super.initSystem()
        this.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // This registration is paired with the unregister in onDestroy; onMessageEvent depends on
        // it.
        EventBus.getDefault().register(this)
        loadingView = LoadingDialog(activityContext)

        if (intent != null) {
            fromPage = intent.getStringExtra("FromPage") ?: ""
            // The nullable cast turns a missing extra into null instead of a ClassCastException; a
            // present extra of another type would still throw.
            jmAuthBean = intent.getSerializableExtra("JmAuthBean") as JmAuthBean?
        }
    }

    /**
     * Binding comes before listener setup, and both use views that createContentView must already
     * have built.
     */
    override fun initView() {
        bindContractInfo()
        setListeners()
    }

    /**
     * The debounce check comes first, so a fast repeat tap on either view is dropped and the
     * confirm button cannot submit twice. The checks then run in a fixed order: date, area,
     * address. The first empty value shows its toast and stops, so only one message appears per
     * tap.
     */
    override fun onClick(v: View) {
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        if (v == tvCreateDate) {
            showDatePicker()
            return
        }
        if (v == btnConfirm) {

            val createDate = tvCreateDate.text.toString()
            if (TextUtils.isEmpty(createDate)) {
                ToastUtils.show("请选择建校日期")
                return
            }

            val area = etArea.text.toString()
            if (TextUtils.isEmpty(area)) {
                ToastUtils.show("请输入校区面积")
                return
            }

            val address = etAddress.text.toString()
            if (TextUtils.isEmpty(address)) {
                ToastUtils.show("请输入联系地址")
                return
            }

            if (jmAuthBean != null) {
                // Milliseconds from the "yyyy-MM-dd" parse become seconds: 86,400,000 ms is stored
                // as 86,400.
                jmAuthBean!!.schoolCreate = CommonUtils.parseTimeMillis(createDate, "yyyy-MM-dd") / 1000
                // The area text is limited to digits by its input type, and parseIntSafe turns it
                // into the integer sent as SchoolArea.
                jmAuthBean!!.schoolArea = CommonUtils.parseIntSafe(area)
                jmAuthBean!!.address = address

                submitJmAuth()

            }else{
                ToastUtils.show("数据丢失！")
            }
        }
    }

    /*
     * 选择日期对话框
     */
    private fun showDatePicker() {
        // Opens a year-month-day wheel limited to the range from 1979-01-01 through the end of
        // today. It starts on the date currently shown when that text parses, and on now
        // otherwise. The selected date is written back to tvCreateDate.
        val paramsUtil = ParamsUtil.getLazyInstance()

        // Hides any open keyboard first, for example from the area field, so that it does not
        // cover the dialog.
        KeyboardUtils.hideSoftInput(activityContext)

        val initData = tvCreateDate.text.toString()
        //控制时间范围
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        val selectedDate = Calendar.getInstance()
        // Using the end of today instead of now keeps all of today inside the allowed range.
        selectedDate.time = CommonUtils.getDayEnd(Date())

        val startDate = Calendar.getInstance()
        // Kotlin's indexed-set syntax compiles to Calendar.set(1979, 0, 1), meaning year,
        // zero-based month and day; the time-of-day fields keep their current values.
        startDate[1979, 0] = 1

        //时间选择器
        val pvTime = TimePickerBuilder(
            activityContext
        ) { date, v -> //选中事件回调
            tvCreateDate.text = CommonUtils.formatDateSafe(date, "yyyy-MM-dd")
        }
            .setRangeDate(startDate, selectedDate) //起始终止年月日设定
            .setDate(
                Calendar.getInstance().apply {
                    // Text without "-" (such as an empty field) and a parse result of 0 or less
                    // both fall back to the current time.
                    if (!TextUtils.isEmpty(initData) && initData.contains("-")) {
                        val ms = CommonUtils.parseTimeMillis(initData, "yyyy-MM-dd")
                        if (ms > 0) {
                            this.time = Date().apply {
                                time = ms
                            }
                        } else {
                            this.time = Date()
                        }
                    } else {
                        this.time = Date()
                    }
                }
            )
            .setCyclic(false) //是否循环滚动
            .setTextColorCenter(Color.parseColor("#505050"))  //设置选中项的颜色
            .setTextColorOut(Color.parseColor("#9b9ba5")) //设置没有被选中项的颜色
            .setContentTextSize(18)  //设置选项的字号大小
            .setOutSideCancelable(false)
            .setGravity(Gravity.CENTER)
            .setBgColor(Color.parseColor("#ccedebf2"))
            .setDividerColor(Color.parseColor("#f1f1f1"))
            .setLineSpacingMultiplier(2.0f)//条目间距倍数
            .setType(booleanArrayOf(true, true, true, false, false, false)) //设置选择的三项
            .build()

        // Restyles the picker's custom layout once it is inflated. It inserts a title as the first
        // child and a confirm button at child index 2 of ll_root.
        pvTime.setLayoutRes(
            R.layout.pickerview_custom_time
        ) { view ->

            val llRoot = view.findViewById<LinearLayout>(R.id.ll_root)
            // The width is then fixed at 590 scaled units and the card is
            // centred.
            val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            lp.width = paramsUtil.scaleWidth(590f).toInt()
            llRoot.layoutParams = lp
            val bg = GradientDrawable().apply {
                setColor(-0x1)
                cornerRadius = paramsUtil.scaleWidth(12f)
            }
            llRoot.background = bg

            // The absolute and relative paddings get identical values, so the card keeps its
            // padding whichever layout direction applies.
            llRoot.setPadding(
                paramsUtil.scaleWidth(30f).toInt(),
                paramsUtil.scaleHeight(60f).toInt(), paramsUtil.scaleHeight(30f).toInt(), paramsUtil.scaleWidth(
                    60f
                ).toInt()
            )
            llRoot.setPaddingRelative(
                paramsUtil.scaleWidth(30f).toInt(),
                paramsUtil.scaleHeight(60f).toInt(), paramsUtil.scaleHeight(30f).toInt(), paramsUtil.scaleWidth(
                    60f
                ).toInt()
            )

            // 标题
            val tvTitle = AppCompatTextView(
                activityContext
            )
            // The title gets 23 scaled units in the last layout slot, and the button below gets
            // the same value in the fourth slot.
            paramsUtil.applyLayoutParams(
                paramsUtil.getTypeLinear(), tvTitle,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue, paramsUtil.undefinedValue,
                paramsUtil.undefinedValue, paramsUtil.scaleHeight(23f).toInt()
            )
            paramsUtil.setScaledTextStyle(tvTitle, Color.parseColor("#505050"), 34f)
            tvTitle.isSingleLine = true
            tvTitle.maxLines = 1
            tvTitle.text = activityContext.getString(JduoR.string.franchise_org_date_str)
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            llRoot.addView(tvTitle, 0)

            val tvSubmit = AppCompatTextView(activityContext)
            paramsUtil.applyLayoutParams(
                paramsUtil.getTypeLinear(), tvSubmit,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.scaleHeight(23f).toInt(),
                paramsUtil.undefinedValue, paramsUtil.undefinedValue
            )
            paramsUtil.setScaledTextStyle(tvSubmit, -0x1, 36f)
            tvSubmit.isSingleLine = true
            tvSubmit.maxLines = 1
            tvSubmit.text = activityContext.getString(R.string.base_complete)

            val submitBg = GradientDrawable()
            submitBg.setColor(Color.parseColor("#868fbf"))
            val w = paramsUtil.scaleWidth(300f).toInt()
            // The height keeps a 300:68 ratio to the width, so w = 600 gives h = 600 × 68 / 300 =
            // 136.
            val h = (w * 68f / 300f).toInt()
            submitBg.setSize(w, h)
            submitBg.cornerRadius = paramsUtil.scaleWidth(8f)
            tvSubmit.background = submitBg
            tvSubmit.gravity = Gravity.CENTER
            llRoot.addView(tvSubmit, 2)

            // returnData fires the builder's selection callback, which writes tvCreateDate, and
            // dismiss then closes the dialog. Because setOutSideCancelable is false, a tap outside
            // the card does not close the dialog.
            tvSubmit.setOnClickListener {
                pvTime.returnData()
                pvTime.dismiss()
            }

        }

        pvTime.show()
    }

    /**
     * Returns 0 because the screen is built in code by createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Unregistering before super.onDestroy keeps EventBus from holding the finished activity or
     * delivering events to it.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread for every String posted to the default bus; only
     * "EB_JmAuthFinish" closes this screen, and every other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if (event == "EB_JmAuthFinish") {
            finish()
        }
    }
}

/*
 * Builds a form entirely in code for recording a new student lead, collects each field through
 * inline pickers or through separate screens opened by ARouter, and sends the result to the
 * server. Screens opened with From set to "AddClue" report back through EventBus. onMessageEvent
 * writes their values into the row views and into id fields such as methodId and personId.
 * Entering a contact starts a lookup of existing leads with that phone, and the matches feed the
 * red duplicate tip and its dialog. Entering an old-student phone starts a lookup of recorded
 * students, whose names feed the archive picker. submitClue rereads the row views, validates them
 * in a fixed order, posts a refresh event on success and closes the activity.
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
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.bean.MecStuListBean
import com.valtarex.bean.leads.EBCluesBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.StuClueListModel
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.leads.ExistClueDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered under this path so other screens can open it through ARouter by path string instead
 * of by class reference.
 */
@Route(path = "/jduo/AddClueAct")
class AddClueAct : BaseActivity(), View.OnClickListener {

    /**
     * 0 means no gender chosen yet and blocks submitClue. The picker stores index + 1, so the
     * first option gives 1 and the second gives 2.
     */
    private var gender: Int = 0
    /**
     * Set by showBirthPicker. It stays 0 when the optional date is never picked and is then sent
     * as 0.
     */
    private var birthDate: Long = 0
    /**
     * Picker index + 1 for the three intended-time options, so the range is 1 to 3. initData
     * presets 1 to match the first option it displays.
     */
    private var intendedTime: Int = 0

    /**
     * User names returned for the old-student phone. The list is cleared before each lookup and
     * feeds the archive picker. When it is empty, the picker will not open, and submission is
     * refused if an old-student phone is set.
     */
    private var recordedNames: MutableList<String> = mutableListOf()
    /**
     * Existing leads found for the entered contact. updateDuplicateList keeps it in step with the
     * duplicate tip's visibility, and it is handed to the dialog when the tip is tapped.
     */
    private var clueList: MutableList<StuClueListModel.DataBean> = mutableListOf()

    /**
     * stuName, stuPhone, parentName, personName, recPhone and recName are refilled from their row
     * views at submit time, so until then the views are the real source of these values.
     */
    private var stuName: String = ""
    private var stuPhone: String = ""

    private var parentName: String = ""
    /**
     * Id returned in inputResult by the selection screen. Its display name lives only in
     * methodView.
     */
    private var methodId: String = ""
    /**
     * "1" is the only value that reveals the part-time name row and makes that name required at
     * submit.
     */
    private var personId: String = ""
    private var personName: String = ""
    private var recPhone: String = ""
    private var recName: String = ""

    private lateinit var backButton: AppCompatImageView
    private lateinit var titleView: AppCompatTextView

    /**
     * Each Layout field is a clickable row built by createFormRow, and the matching View field
     * shows its value. All of them are assigned in createContentView.
     */
    private lateinit var stuNameLayout: LinearLayout
    private lateinit var stuNameView: AppCompatTextView
    private lateinit var genderLayout: LinearLayout
    private lateinit var genderView: AppCompatTextView
    private lateinit var birthLayout: LinearLayout
    private lateinit var birthView: AppCompatTextView
    private lateinit var stuPhoneLayout: LinearLayout
    private lateinit var stuPhoneView: AppCompatTextView
    /**
     * phoneTipRoot is the clickable duplicate tip. It and phoneTipDivider are hidden together
     * whenever clueList is empty.
     */
    private lateinit var phoneTipRoot: LinearLayout
    private lateinit var phoneTipLayout: LinearLayout
    private lateinit var phoneTipDivider: View

    private lateinit var parentLayout: LinearLayout
    private lateinit var parentView: AppCompatTextView
    private lateinit var weekLayout: LinearLayout
    private lateinit var weekView: AppCompatTextView
    private lateinit var methodLayout: LinearLayout
    private lateinit var methodView: AppCompatTextView
    private lateinit var personLayout: LinearLayout
    private lateinit var personView: AppCompatTextView
    private lateinit var personNameLayout: LinearLayout
    private lateinit var personNameView: AppCompatTextView
    /**
     * personNameDivider and recNameDivider are kept so they can be hidden and shown together with
     * their rows, leaving no stray line.
     */
    private lateinit var personNameDivider: View
    private lateinit var recPhoneLayout: LinearLayout
    private lateinit var recPhoneView: AppCompatTextView
    private lateinit var recNameLayout: LinearLayout
    private lateinit var recNameView: AppCompatTextView
    private lateinit var recNameDivider: View

    private lateinit var addButton: AppCompatTextView

    /**
     * Passes the current matches to the dialog. It is reached only by tapping the tip row, which
     * is visible only while clueList has entries.
     */
    private fun showDuplicateDialog() {
        ExistClueDialog(this).run {
            setClues(clueList)
            show()
        }
    }

    /**
     * Checks run in this order, and the first failure shows its toast and stops: student name,
     * gender, contact, parent name, promoter, the part-time name when personId is "1", then the
     * old-student pair. Only one message is ever shown per tap.
     */
    private fun submitClue() {
        stuName = stuNameView.text.toString()
        if (TextUtils.isEmpty(stuName)) {
            ToastUtils.show("请输入学员姓名")
            return
        }

        // Gender is checked through the code field, not the view text, because the picker writes
        // both together.
        if (gender == 0) {
            ToastUtils.show("请选择性别")
            return
        }

        stuPhone = stuPhoneView.text.toString()
        if (TextUtils.isEmpty(stuPhone)) {
            ToastUtils.show("请输入手机号或邮箱")
            return
        }

        parentName = parentView.text.toString()
        if (TextUtils.isEmpty(parentName)) {
            ToastUtils.show("请输入家长姓名")
            return
        }

        // Only the id is checked. personView's text arrives in the same event and needs no
        // separate check.
        if (TextUtils.isEmpty(personId)) {
            ToastUtils.show("请选择推广人")
            return
        }

        // personNameView is read even when its row is hidden. Text left there after switching to
        // another promoter is still sent as PromotionPersonName.
        personName = personNameView.text.toString()
        if (personId == "1") {
            if (TextUtils.isEmpty(personName)) {
                ToastUtils.show("请输入兼职姓名")
                return
            }
        }

        recPhone = recPhoneView.text.toString()
        recName = recNameView.text.toString()
        // The old-student pair is optional: an empty phone skips both checks. A non-empty phone
        // needs the lookup to have found at least one name and one name to be shown. Example: a
        // phone is entered, the lookup returns nothing, recordedNames stays empty, and submission
        // stops at the first check.
        if (!TextUtils.isEmpty(recPhone)) {
            if (recordedNames.isEmpty()) {
                ToastUtils.show("老生账号未报课不能新增线索")
                return
            }
            if (TextUtils.isEmpty(recName)) {
                ToastUtils.show("请选择老生档案")
                return
            }
        }

        // Shown before the request and dismissed in both the success and failure callbacks.
        loadingData.show()

        val userSession: UserSession = UserSession.getInstance()
        val body: HashMap<String, Any> = HashMap()
        body["SchoolId"] = userSession.getSchoolId()
        body["StudentName"] = stuName
        body["Sex"] = gender
        body["BirthDate"] = birthDate
        body["ParentName"] = parentName
        // The contact row's value is sent as ParentPhone. The body has no separate student phone
        // field.
        body["ParentPhone"] = stuPhone
        body["IntendedTime"] = intendedTime
        body["PromotionMethodsId"] = methodId
        body["PromotionPersonId"] = personId
        body["PromotionPersonName"] = personName
        // The logged-in user is recorded as the follow-up teacher.
        body["FollowTeacherId"] = userSession.getUserId()
        body["OldWithNewPhone"] = recPhone
        body["OldWithNewName"] = recName

        // Code 0 counts as success. Any other code shows the server message and keeps the form
        // open with all entered values.
        ApiClient.addClues(body, { t ->
            loadingData.dismiss()
            if (t.code == 0) {
                val eb: EBCluesBean = EBCluesBean()
                // Tells any subscriber of this event name to reload its lead list before this
                // screen closes.
                eb.event = "EB_CluesRefreshList"
                EventBus.getDefault().post(eb)
                ToastUtils.show("新增成功")
                finish()
            } else {
                ToastUtils.show(t.message)
            }
        }, { _, msg ->
            loadingData.dismiss()
            ToastUtils.show(msg)
        })

    }

    /**
     * Looks up existing leads for the contact now shown in stuPhoneView and routes every outcome
     * through updateDuplicateList. An error code or a failed request passes null, which hides the
     * tip and empties clueList.
     */
    private fun queryStudentByPhone() {
        loadingData.show()

        val phoneStr: String = stuPhoneView.text.toString()

        val body: MutableMap<String, Any> = mutableMapOf()
        body["SchoolId"] = UserSession.getInstance().getSchoolId()
        body["Phone"] = phoneStr

        EducationApi.listCluesByPhone(body, { t: StuClueListModel ->
            loadingData.dismiss()
            if (t.code == 0) {
                updateDuplicateList(t.data)
            } else {
                updateDuplicateList(null)
                ToastUtils.show(t.message)
            }
        }, { _, msg: String ->
            updateDuplicateList(null)
            loadingData.dismiss()
            ToastUtils.show(msg)
        })
    }

    /**
     * Builds one form row from left to right: a red asterisk that is GONE when not required, the
     * label, the caller's value view, and a trailing arrow. The value view is passed in, not
     * created here, so the activity keeps its own reference for reading and writing the value.
     */
    private fun createFormRow(label: String, hint: String, resultView: AppCompatTextView, isRequired: Boolean): LinearLayout {

        val paramsUtil: ParamsUtil = ParamsUtil.getInstance()
        val hor3030: Int = paramsUtil.getWidthPx(30.0F)

        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER_VERTICAL

        // Every row gets the same fixed height of 100 scaled units. Rows are set apart only by the
        // dividers added after them.
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, layout, paramsUtil.matchParent, paramsUtil.getHeightPx(100.0F), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        layout.setPadding(hor3030, 0, hor3030, 0)
        layout.setPaddingRelative(hor3030, 0, hor3030, 0)

        val requiredView = AppCompatTextView(this)
        requiredView.gravity = Gravity.CENTER
        requiredView.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(34.0F).toFloat())
        requiredView.text = "*"
        requiredView.setLines(1)
        requiredView.setTextColor(0xffff1515.toInt())
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, requiredView, paramsUtil.getWidthPx(18.0F), paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        layout.addView(requiredView)
        // GONE rather than INVISIBLE, so an optional row's label starts at the padding without a
        // blank gap.
        requiredView.visibility = if (isRequired) View.VISIBLE else View.GONE

        val labelView = AppCompatTextView(this)
        labelView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(34.0F).toFloat())
        labelView.text = label
        labelView.setLines(1)
        labelView.setTextColor(0xff505050.toInt())
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, labelView, paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.getWidthPx(10.0F), paramsUtil.undefinedValue)
        layout.addView(labelView)

        resultView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        resultView.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28.0F).toFloat())
        resultView.setLines(1)
        resultView.setTextColor(0xff505050.toInt())
        resultView.setHintTextColor(0xff999999.toInt())
        resultView.hint = hint
        // Width 0 with weight 1 gives the value whatever width the asterisk, label and arrow
        // leave. This keeps the arrow pinned at the row's end.
        paramsUtil.setWeightParams(resultView, 0, paramsUtil.matchParent, 1.0F)
        layout.addView(resultView)

        val arrowView = AppCompatImageView(this)
        arrowView.scaleType = ImageView.ScaleType.FIT_END
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, arrowView, paramsUtil.getWidthPx(26.0F), paramsUtil.getHeightPx(26.0F), paramsUtil.getWidthPx(3.0F), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        arrowView.setImageResource(R.drawable.icon_arrow_grey)
        layout.addView(arrowView)

        return layout
    }

    /**
     * Returns a 1-unit-high line with a 30-unit start margin, placed under each row. Callers keep
     * a reference only when its visibility must follow a row's.
     */
    private fun createDivider(): View {
        val paramsUtil = ParamsUtil.getInstance()
        val divider = View(this)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, divider, paramsUtil.matchParent, paramsUtil.getHeightPx(1.0F), paramsUtil.getWidthPx(30.0F), paramsUtil.undefinedValue)
        divider.setBackgroundColor(0xfff1f1f1.toInt())
        return divider
    }

    /**
     * Always empties clueList first, so matches from an earlier contact never linger. Null and
     * empty both hide the tip and its divider; anything else shows them and copies the entries in.
     * Example: three matches give a visible tip and three entries, and a later failed lookup gives
     * a hidden tip and none.
     */
    private fun updateDuplicateList(newList: List<StuClueListModel.DataBean>?) {
        if (!clueList.isEmpty()) {
            clueList.clear()
        }
        if (newList.isNullOrEmpty()) {
            phoneTipRoot.visibility = View.GONE
            phoneTipDivider.visibility = View.GONE
        } else {
            phoneTipRoot.visibility = View.VISIBLE
            phoneTipDivider.visibility = View.VISIBLE
            clueList.addAll(newList)
        }
    }

    /**
     * Adds 1 to the picker index, keeping 0 free for nothing chosen. Type 3 (old-student archive)
     * has no branch because its value is read straight from recNameView at submit.
     */
    private fun applyPickerSelection(pickType: Int, index: Int) {
        when (pickType) {
            1 -> {
                gender = index + 1
            }

            2 -> {
                intendedTime = index + 1
            }
        }
    }

    /**
     * Clearing before the request means a failed or empty lookup leaves no names from a previous
     * phone.
     */
    private fun queryRecordedStudents() {
        if (!recordedNames.isEmpty()) {
            recordedNames.clear()
        }

        loadingData.show()

        val phoneText: String = recPhoneView.text.toString()
        val userSession: UserSession = UserSession.getInstance()
        val body: HashMap<String, Any> = HashMap()
        body["MechanismId"] = userSession.getMechanismId()
        body["phone"] = phoneText

        ApiClient.getMechanismStudentList(body, { t: MecStuListBean ->
            loadingData.dismiss()
            // On success, every returned UserName is collected and the first one is preselected
            // into recNameView. If no names arrive, the view keeps the empty text its caller set,
            // and submit stops on the empty list.
            if (t.code == 0) {
                val data = t.data
                if (!data.isNullOrEmpty()) {
                    for (e in data) {
                        recordedNames.add(e.UserName)
                    }
                }
                if (!recordedNames.isEmpty()) {
                    recNameView.text = recordedNames[0]
                }
            } else {
                // An error code leaves recordedNames empty, which later blocks both the archive
                // picker and submission.
                ToastUtils.show(t.message)
            }
        }, { _, msg: String ->
            loadingData.dismiss()
            ToastUtils.show(msg)
        })
    }

    /**
     * Every clickable row shares one listener, and onClick tells them apart by identity. Each view
     * registered here must therefore be the same instance held in its field.
     */
    private fun bindClickListeners() {
        backButton.setOnClickListener(this)
        stuNameLayout.setOnClickListener(this)
        genderLayout.setOnClickListener(this)
        birthLayout.setOnClickListener(this)
        stuPhoneLayout.setOnClickListener(this)
        phoneTipRoot.setOnClickListener(this)
        parentLayout.setOnClickListener(this)
        weekLayout.setOnClickListener(this)
        methodLayout.setOnClickListener(this)
        personLayout.setOnClickListener(this)
        personNameLayout.setOnClickListener(this)
        recPhoneLayout.setOnClickListener(this)
        recNameLayout.setOnClickListener(this)
        addButton.setOnClickListener(this)
    }

    /**
     * Seeds the picker with the date text now displayed. On confirmation, the text and birthDate
     * are both set from the same chosen Date, so they stay consistent.
     */
    private fun showBirthPicker() {
        val currentData: String = birthView.getText().toString()
        val createViewUtil: CreateViewUtil = CreateViewUtil.getInstance()
        createViewUtil.showDateRangePicker(this@AddClueAct, currentData, "日期", null, null, { option, _ ->
            val birthStr: String = CommonUtils.formatDateSafe(option, "yyyy-MM-dd")
            birthView.text = birthStr
            // stored in seconds
            birthDate = option.getTime() / 1000
        })
    }

    /**
     * Builds the options for the given type and opens a single-choice picker preselected by the
     * target's current text. On confirmation it writes the chosen label to the view and the code
     * to its field via applyPickerSelection. Option order fixes the codes: for type 2, the second
     * label has index 1 and is stored as 2.
     */
    private fun showOptionPicker(targetView: AppCompatTextView, pickType: Int) {
        val currentText: String = targetView.getText().toString()
        val optionsList: ArrayList<String> = ArrayList()

        var titleStr: String = ""

        when (pickType) {
            1 -> {
                optionsList.add("男")
                optionsList.add("女")
                titleStr = "性别"
            }

            2 -> {
                optionsList.add("周1-5")
                optionsList.add("周六")
                optionsList.add("周日")
                titleStr = "意向听课时间"
            }

            3 -> {
                // Options come from the latest old-student lookup. onClick refuses to open this
                // picker while the list is empty.
                optionsList.addAll(recordedNames)
                titleStr = "老生档案"
            }
        }

        val createViewUtil = CreateViewUtil.getInstance()
        createViewUtil.showSingleSelectPicker(this@AddClueAct, optionsList, currentText, titleStr, { option1, _, _, _ ->
            val result:String = optionsList[option1]
            targetView.text = result
            applyPickerSelection(pickType, option1)
        })
    }

    /**
     * Returns 0 because no layout resource is used; the view tree comes from createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Builds the whole screen from top to bottom: a status-bar spacer, a header with back button
     * and title, a weighted scroll area holding the rows and duplicate tip, and the save button.
     * It assigns every lateinit view the rest of the class reads, so it must run before initViews,
     * initData and any handler.
     */
    override fun createContentView(): View {

        val paramsUtil: ParamsUtil = ParamsUtil.getInstance()
        val createViewUtil: CreateViewUtil = CreateViewUtil.getInstance()

        val rootLayout = LinearLayout(this)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typePlain, rootLayout, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        rootLayout.orientation = LinearLayout.VERTICAL
        rootLayout.setBackgroundColor(ThemeColors.getColorBgLight())

        // Spacer as tall as the status bar and filled with the header colour, so the header
        // appears to extend beneath it.
        val statusBarSpace = View(activityContext)
        val statusHeight: Int = ScreenUtils.getStatusBarHeight(activityContext)
        statusBarSpace.setBackgroundColor(ThemeColors.getColorCardWhite())
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, statusBarSpace, paramsUtil.matchParent, statusHeight, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        rootLayout.addView(statusBarSpace)

        val titleSideWidth: Int = paramsUtil.getWidthPx(60.0F)
        val padding2810: Int = paramsUtil.getHeightPx(56.0F)
        // keeps the title clear of the back button on both sides
        val iconSize: Int = padding2810 + titleSideWidth

        val headerLayout = RelativeLayout(this)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, headerLayout, paramsUtil.matchParent, paramsUtil.getHeightPx(88.0F), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        headerLayout.setBackgroundColor(ThemeColors.getColorCardWhite())
        rootLayout.addView(headerLayout)

        backButton = AppCompatImageView(this)
        backButton.scaleType = ImageView.ScaleType.FIT_CENTER

        val zero7: Int = paramsUtil.getHeightPx(16.0F)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative, backButton, padding2810, padding2810, paramsUtil.getWidthPx(30.0F), zero7)
        backButton.setImageResource(R.drawable.fanhui_c)
        headerLayout.addView(backButton)

        titleView = createViewUtil.createTextView(this, 0xff505050.toInt(), paramsUtil.scaleHeight(36.0F), 1)
        titleView.gravity = Gravity.CENTER
        titleView.text = "新增线索"
        // Equal start and end margins keep the centred title centred across the whole header, not
        // just the space right of the back button.
        paramsUtil.applyLayoutParams(paramsUtil.typeRelative, titleView, paramsUtil.matchParent, paramsUtil.matchParent, iconSize, paramsUtil.undefinedValue, iconSize, paramsUtil.undefinedValue)
        // Long titles shrink uniformly from the 36-unit size down to 9 px in 1 px steps, instead
        // of wrapping or being clipped on the single line.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleView, 9, paramsUtil.getHeightPx(36.0F), 1, TypedValue.COMPLEX_UNIT_PX)
        headerLayout.addView(titleView)

        val scrollView = NestedScrollView(this)
        // Height 0 with weight 1 lets the scroll area take all the height left after the status
        // spacer and header.
        paramsUtil.setWeightParams(scrollView, paramsUtil.matchParent, 0, 1.0F)
        scrollView.setBackgroundColor(0xffffffff.toInt())
        rootLayout.addView(scrollView)

        val contentLayout = LinearLayout(this)
        paramsUtil.applyFrameLayout(contentLayout, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.gravity = Gravity.CENTER_HORIZONTAL
        scrollView.addView(contentLayout)

        stuNameView = AppCompatTextView(this)
        stuNameLayout = createFormRow("学员姓名", "请输入学员姓名", stuNameView, true)
        contentLayout.addView(stuNameLayout)
        contentLayout.addView(createDivider())

        genderView = AppCompatTextView(this)
        genderLayout = createFormRow("性别", "请选择", genderView, true)
        contentLayout.addView(genderLayout)
        contentLayout.addView(createDivider())

        birthView = AppCompatTextView(this)
        birthLayout = createFormRow("出生日期", "请选择", birthView, false)
        contentLayout.addView(birthLayout)
        contentLayout.addView(createDivider())

        stuPhoneView = AppCompatTextView(this)
        stuPhoneLayout = createFormRow("联系方式", "请输入手机号或邮箱", stuPhoneView, true)
        contentLayout.addView(stuPhoneLayout)
        contentLayout.addView(createDivider())

        // The tip row sits between the contact row and the parent row. It starts hidden in
        // initViews and only updateDuplicateList shows it.
        val tipPadding: Int = paramsUtil.getWidthPx(30.0F)
        phoneTipRoot = LinearLayout(this)
        phoneTipRoot.orientation = LinearLayout.HORIZONTAL
        phoneTipRoot.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, phoneTipRoot, paramsUtil.matchParent, paramsUtil.getHeightPx(100.0F), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        phoneTipRoot.setPadding(tipPadding, 0, tipPadding, 0)
        phoneTipRoot.setPaddingRelative(tipPadding, 0, tipPadding, 0)
        contentLayout.addView(phoneTipRoot)

        // A wrap-content inner group keeps the warning text and its arrow together at the row's
        // end.
        phoneTipLayout = LinearLayout(this)
        phoneTipLayout.orientation = LinearLayout.HORIZONTAL
        phoneTipLayout.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, phoneTipLayout, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        phoneTipRoot.addView(phoneTipLayout)

        val duplicateTextView = AppCompatTextView(this)
        duplicateTextView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        duplicateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28.0F).toFloat())
        duplicateTextView.setLines(1)
        duplicateTextView.setTextColor(0xffff1515.toInt())
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, duplicateTextView, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        duplicateTextView.text = "有重复号码线索"
        phoneTipLayout.addView(duplicateTextView)

        val duplicateArrowView = AppCompatImageView(this)
        duplicateArrowView.scaleType = ImageView.ScaleType.FIT_END
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, duplicateArrowView, paramsUtil.getWidthPx(26.0F), paramsUtil.getHeightPx(26.0F), paramsUtil.getWidthPx(3.0F), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        duplicateArrowView.setImageResource(R.drawable.icon_arrow_grey)
        // Tints the shared grey arrow red to match the warning text.
        duplicateArrowView.setColorFilter(0xffff1515.toInt())
        phoneTipLayout.addView(duplicateArrowView)

        phoneTipDivider = createDivider()
        contentLayout.addView(phoneTipDivider)

        parentView = AppCompatTextView(this)
        parentLayout = createFormRow("家长姓名", "请输入家长姓名", parentView, true)
        contentLayout.addView(parentLayout)
        contentLayout.addView(createDivider())

        weekView = AppCompatTextView(this)
        weekLayout = createFormRow("意向听课时间", "请选择", weekView, false)
        contentLayout.addView(weekLayout)
        contentLayout.addView(createDivider())

        methodView = AppCompatTextView(this)
        methodLayout = createFormRow("来源推广方式", "请选择", methodView, true)
        contentLayout.addView(methodLayout)
        contentLayout.addView(createDivider())

        personView = AppCompatTextView(this)
        personLayout = createFormRow("推广人", "请选择", personView, true)
        contentLayout.addView(personLayout)
        contentLayout.addView(createDivider())

        // Hidden at start and shown only while personId is "1".
        personNameView = AppCompatTextView(this)
        personNameLayout = createFormRow("兼职姓名", "请输入兼职姓名", personNameView, true)
        contentLayout.addView(personNameLayout)
        personNameDivider = createDivider()
        contentLayout.addView(personNameDivider)

        recPhoneView = AppCompatTextView(this)
        recPhoneLayout = createFormRow("老带新", "请输入老生手机号或邮箱", recPhoneView, false)
        contentLayout.addView(recPhoneLayout)
        contentLayout.addView(createDivider())

        // Marked required but hidden at start. It appears once an old-student phone is entered.
        recNameView = AppCompatTextView(this)
        recNameLayout = createFormRow("老生档案", "请选择", recNameView, true)
        contentLayout.addView(recNameLayout)
        recNameDivider = createDivider()
        contentLayout.addView(recNameDivider)

        val spaceView = View(this)
        spaceView.setBackgroundColor(0x00000000)
        val spaceHeight: Int = paramsUtil.getHeightPx(40.0F)
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, spaceView, paramsUtil.matchParent, spaceHeight, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        contentLayout.addView(spaceView)

        // The save button is inside the scroll content, so it scrolls with the rows instead of
        // staying pinned at the bottom.
        addButton = AppCompatTextView(this)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, addButton, paramsUtil.matchParent, paramsUtil.getHeightPx(88.0F), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        addButton.gravity = Gravity.CENTER
        addButton.setTextColor(0xffffffff.toInt())
        addButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(34.0F).toFloat())
        addButton.text = activityContext.getString(R.string.save_str)
        addButton.setBackgroundColor(0xff868fbf.toInt())
        contentLayout.addView(addButton)

        return rootLayout
    }

    /**
     * Hides the conditional rows and their dividers, then wires clicks. It relies on
     * createContentView having already assigned these views.
     */
    override fun initViews() {
        phoneTipRoot.visibility = View.GONE
        phoneTipDivider.visibility = View.GONE
        personNameLayout.visibility = View.GONE
        personNameDivider.visibility = View.GONE
        recNameLayout.visibility = View.GONE
        recNameDivider.visibility = View.GONE

        bindClickListeners()
    }

    override fun initData() {
        // Preset to the first option so this optional field is never sent as 0. The text and the
        // code must always change together.
        intendedTime = 1
        weekView.text = "周1-5"
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Registered here and unregistered in onDestroy, so results from the input screens reach
        // onMessageEvent while this activity exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because every branch touches views. Only input-finish events sent
     * back for "AddClue" are handled, and others on the shared bus are ignored. inputTag matches
     * the InputTag this activity passed when it opened the input screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EBCluesBean) {
        if (event.event == "EB_CluesInputFinish") {
            if (event.from == "AddClue") {
                // 是当前页面发送的event的返回
                val tag = event.inputTag
                when (tag) {
                    "StuName" -> {
                        // 学员姓名
                        stuNameView.text = event.inputResult
                    }

                    "StuPhone" -> {
                        // 学员联系方式
                        stuPhoneView.text = event.inputResult
                        // Only a non-empty contact starts the duplicate lookup.
                        if (!TextUtils.isEmpty(event.inputResult)) {
                            queryStudentByPhone()
                        }
                    }

                    "Parent" -> {
                        // 家长姓名
                        parentView.text = event.inputResult
                    }

                    "Method" -> {
                        // Selection screens return the id in inputResult and the display name in
                        // content1.
                        methodId = event.inputResult
                        methodView.text = event.content1
                    }

                    "Person" -> {
                        personId = event.inputResult
                        personView.text = event.content1
                        // Hiding the row on any other id leaves personNameView's text in place.
                        if (personId == "1") {
                            personNameLayout.visibility = View.VISIBLE
                            personNameDivider.visibility = View.VISIBLE
                        } else {
                            personNameLayout.visibility = View.GONE
                            personNameDivider.visibility = View.GONE
                        }
                    }

                    "PersonName" -> {
                        // 兼职姓名
                        personNameView.text = event.inputResult
                    }

                    "RecPhone" -> {
                        recPhoneView.text = event.inputResult
                        // A non-empty phone reopens the archive row empty and refetches names.
                        // Clearing recNameView first means a failed lookup cannot leave a name
                        // from the previous phone to be submitted.
                        if (!TextUtils.isEmpty(event.inputResult)) {
                            recNameLayout.visibility = View.VISIBLE
                            recNameDivider.visibility = View.VISIBLE
                            recNameView.text = ""
                            queryRecordedStudents()
                        } else {
                            recNameLayout.visibility = View.GONE
                            recNameDivider.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Every click first goes through CommonUtils.isFastClickA(500). When it reports a fast click
     * the tap does nothing, so a quick double tap cannot repeat navigation or submission.
     */
    override fun onClick(v: View) {
        val isNotFastClick: Boolean = !CommonUtils.isFastClickA(500)
        if(isNotFastClick) {
            if (v == backButton) {
                finish()
            } else if (v == stuNameLayout) {
                // 学员姓名
                val currentInput = stuNameView.text.toString()
                // Text fields open the shared input screen with From, InputTag and the current
                // text. onMessageEvent later matches the returned value by that same InputTag.
                ARouter.getInstance()
                    .build("/jduo/ClueInputInfoAct")
                    .withString("From", "AddClue")
                    .withString("InputTag", "StuName")
                    .withString("OldInput", currentInput)
                    .navigation()
            } else if (v == genderLayout) {
                showOptionPicker(genderView, 1)
            } else if (v == birthLayout) {
                showBirthPicker()
            } else if (v == stuPhoneLayout) {
                // 学员联系方式
                val currentInput = stuPhoneView.text.toString()
                ARouter.getInstance()
                    .build("/jduo/ClueInputInfoAct")
                    .withString("From", "AddClue")
                    .withString("InputTag", "StuPhone")
                    .withString("OldInput", currentInput)
                    .navigation()
            } else if (v == phoneTipRoot) {
                showDuplicateDialog()
            } else if (v == parentLayout) {
                // 家长姓名
                val currentInput = parentView.text.toString()
                ARouter.getInstance()
                    .build("/jduo/ClueInputInfoAct")
                    .withString("From", "AddClue")
                    .withString("InputTag", "Parent")
                    .withString("OldInput", currentInput)
                    .navigation()
            } else if (v == weekLayout) {
                // 意向听课时间
                showOptionPicker(weekView, 2)
            } else if (v == methodLayout) {
                // 推广方式
                val currentMethodName = methodView.text.toString()
                // The current id and name are passed so the selection screen receives the existing
                // choice.
                ARouter.getInstance()
                    .build("/jduo/SelectPromotionMethodAct")
                    .withString("From", "AddClue")
                    .withString("InputTag", "Method")
                    .withString("OldMethodId", methodId)
                    .withString("OldMethodName", currentMethodName)
                    .navigation()
            } else if (v == personLayout) {
                // 推广人
                val currentPersonName = personView.text.toString()
                ARouter.getInstance()
                    .build("/jduo/SelectPromotionPersonAct")
                    .withString("From", "AddClue")
                    .withString("InputTag", "Person")
                    .withString("OldPersonId", personId)
                    .withString("OldPersonName", currentPersonName)
                    .navigation()
            } else if (v == personNameLayout) {
                // 兼职姓名
                val currentInput = personNameView.text.toString()
                ARouter.getInstance()
                    .build("/jduo/ClueInputInfoAct")
                    .withString("From", "AddClue")
                    .withString("InputTag", "PersonName")
                    .withString("OldInput", currentInput)
                    .navigation()
            } else if (v == recPhoneLayout) {
                // 老带新手机号
                val currentInput = recPhoneView.text.toString()
                ARouter.getInstance()
                    .build("/jduo/ClueInputInfoAct")
                    .withString("From", "AddClue")
                    .withString("InputTag", "RecPhone")
                    .withString("OldInput", currentInput)
                    .navigation()
            } else if (v == recNameLayout) {
                // With no names from an old-student lookup there is nothing to choose, so a toast
                // is shown instead of an empty picker.
                if (recordedNames.isEmpty()) {
                    ToastUtils.show("没有老生档案")
                    return
                } else {
                    showOptionPicker(recNameView, 3)
                }
            } else if (v == addButton) {
                // All validation happens in submitClue. Nothing is sent if any check fails.
                submitClue()
            }
        }
    }
}

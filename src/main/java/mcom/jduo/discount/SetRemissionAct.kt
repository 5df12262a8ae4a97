/*
 * Provides a screen for creating or editing a remission entry (an amount, a name and a
 * description), with extra buttons to switch its enabled state or delete it. createContentView
 * builds every view in code, initLoadingData copies the intent extras into the fields, and
 * initData then sets the title, button visibility and field contents and binds the click handler,
 * so it depends on both earlier steps having run. onClick drops rapid repeat taps, checks the
 * inputs and leads to one of four EducationApi requests. Each request shows loadingData and hides
 * it in both callbacks; on code 0 it posts EB_RefreshDiscountManager and closes the screen,
 * otherwise it toasts the returned message.
 */
package mcom.jduo.discount

import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.OptionDialog3
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.DecimalInputFilter
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.api.EducationApi
import org.greenrobot.eventbus.EventBus

/**
 * Opened through this ARouter path; callers pass the extras read in initLoadingData, and with none
 * at all the screen behaves as an add form.
 */
@Route(path = "/jduo/SetRemissionAct")
class SetRemissionAct : BaseActivity(), View.OnClickListener {
    /**
     * Title view taken from CommonTitleLayout; initData replaces its text with the add or reset
     * title.
     */
    private lateinit var tvTitle: TextView
    private lateinit var btnSure: AppCompatTextView
    /**
     * Holds the amount as decimal text; add and update multiply the parsed value by 100 and round
     * it before sending.
     */
    private lateinit var etPercent: AppCompatEditText
    private lateinit var etName: AppCompatEditText
    private lateinit var etDesc: AppCompatEditText
    /**
     * Both action buttons are hidden when From is "New" and shown for any other value.
     */
    private lateinit var btnDisable: AppCompatTextView
    private lateinit var btnDelete: AppCompatTextView

    /**
     * Only the value "New" changes behaviour; any other value, including the "" default, gives the
     * reset title and shows btnDisable and btnDelete.
     */
    private var from = ""
    /**
     * When non-empty, initData prefills the inputs, submit calls updateDiscount instead of
     * addDiscount, and update, delete and toggle send it as ReduceId.
     */
    private var discountId = ""
    private var discountName = ""
    private var discountDesc = ""
    /**
     * Stored amount from the DiscountNum extra, 0 when absent; it is shown through
     * CommonUtils.formatCents only when discountId is set.
     */
    private var discountNum: Long = 0
    /**
     * Current state from the IsEnable extra, true by default; it picks btnDisable's label and the
     * IsEnable value toggleEnable sends, and this class never changes it.
     */
    private var isEnable = true

    /**
     * Returns 0 because the content is built in code by createContentView.
     */
    override fun getLayoutId(): Int = 0

    override fun createContentView(): View {
        val helper = ParamsUtil()
        val factory = CreateViewUtil.getInstance()
        val params = HashMap<Int, Int>()

        val root = factory.createVerticalLayout(this)

        val titleLayout = CommonTitleLayout(this)
        tvTitle = titleLayout.titleTv
        btnSure = factory.createSingleLineText(this, Color.WHITE, helper.sp(26f), null)
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        params[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        helper.applyRelativeParams(btnSure, helper.dp(120f), helper.dpSize(54f),
                helper.zero(), helper.zero(), helper.dp(30f), helper.zero(), params)
        btnSure.gravity = Gravity.CENTER
        btnSure.background = CommonUtils.createPressedDrawable(-7958593, -7958614, helper.dpRadius(4f))
        // Text shrinks uniformly from dpSize(26f) down to 9 in steps of 1, all in pixels because
        // of COMPLEX_UNIT_PX, so the confirm label fits the fixed width set above.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(btnSure, 9, helper.dpSize(26f), 1, TypedValue.COMPLEX_UNIT_PX)
        titleLayout.addView(btnSure)
        btnSure.text = getString(R.string.base_sure)

        val titled = factory.createTitledLayout(this, titleLayout)
        root.addView(titled)

        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        helper.applyLinearParams(helper.newId(), content, helper.matchParent(), helper.wrapContent(), helper.zero(), helper.zero())
        content.setBackgroundColor(Color.WHITE)
        root.addView(content)

        val optionLayout1 = RelativeLayout(this)
        helper.applyLinearParams(helper.newId(), optionLayout1, helper.matchParent(), helper.dpSize(120f), helper.zero(), helper.zero())
        optionLayout1.setBackgroundColor(Color.WHITE)
        content.addView(optionLayout1)
        val remissionLabel = factory.createSingleLineText(this, -11513776, helper.sp(34f), null)
        remissionLabel.id = remissionLabel.hashCode()
        helper.applyMarginParams(helper.alignRule(), remissionLabel, helper.wrapContent(), helper.matchParent(),
                helper.dp(30f), helper.zero(), helper.dp(12f), helper.zero())
        remissionLabel.text = getString(R.string.tab_remission)
        remissionLabel.gravity = Gravity.CENTER_VERTICAL
        optionLayout1.addView(remissionLabel)
        val tv1n = factory.createSingleLineText(this, -11513776, helper.sp(28f), null)
        // The id from hashCode lets etPercent's LEFT_OF and START_OF rules below refer to this
        // view.
        tv1n.id = tv1n.hashCode()
        // Shows the school name from UserSession at the end of the amount row, with the input box
        // placed before it.
        tv1n.text = UserSession.getInstance().getSchoolName()
        // the rules map is shared and keeps the earlier entries
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        params[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        helper.applyRelativeParams(tv1n, helper.wrapContent(), helper.matchParent(),
                helper.dp(15f), helper.zero(), helper.dp(30f), helper.zero(), params)
        tv1n.gravity = Gravity.CENTER_VERTICAL
        optionLayout1.addView(tv1n)
        val temp = helper.dp(15f)
        etPercent = AppCompatEditText(this)
        // After these three puts the map passed for etPercent holds five rules:
        // ALIGN_PARENT_RIGHT, ALIGN_PARENT_END and CENTER_VERTICAL from before, plus LEFT_OF and
        // START_OF pointing at tv1n.
        params[RelativeLayout.LEFT_OF] = tv1n.id
        params[RelativeLayout.START_OF] = tv1n.id
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        helper.applyRelativeSizeParams(etPercent, helper.wrapContent(), helper.dpSize(60f), params)
        // TextView.minWidth and View.minimumWidth are separate properties; both are set so the
        // wrap_content box keeps a width of dp(130f) even while empty.
        etPercent.minWidth = helper.dp(130f)
        etPercent.minimumWidth = helper.dp(130f)
        // Decimal number keyboard; DecimalInputFilter below also filters what is typed.
        etPercent.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
        etPercent.setTextColor(-11513776)
        etPercent.setTextSize(TypedValue.COMPLEX_UNIT_PX, helper.sp(28f))
        etPercent.gravity = Gravity.CENTER
        etPercent.filters = arrayOf<InputFilter>(DecimalInputFilter())
        factory.setCursorDrawable(etPercent)
        etPercent.background = CommonUtils.createPressedDrawableWithStroke(Color.WHITE, Color.WHITE,
                helper.dpRadius(4f), helper.dp(1f), -2565928, -2565928)
        // Relative padding is set to the same values so start and end padding match left and right
        // in right-to-left layouts too.
        etPercent.setPadding(temp, 0, temp, 0)
        etPercent.setPaddingRelative(temp, 0, temp, 0)
        etPercent.includeFontPadding = false
        optionLayout1.addView(etPercent)

        val line = View(this)
        line.setBackgroundColor(-921103)
        helper.applyLinearParams(helper.newId(), line, helper.matchParent(), helper.dpSize(1f), helper.dp(30f), helper.zero())
        content.addView(line)

        val optionLayout2 = LinearLayout(this)
        optionLayout2.orientation = LinearLayout.HORIZONTAL
        helper.applyMarginParams(helper.newId(), optionLayout2, helper.matchParent(), helper.dpSize(120f),
                helper.dp(30f), helper.zero(), helper.dp(30f), helper.zero())
        optionLayout2.setBackgroundColor(Color.WHITE)
        content.addView(optionLayout2)
        val nameLabel = factory.createSingleLineText(this, -11513776, helper.sp(34f), null)
        helper.applyLinearParams(helper.newId(), nameLabel, helper.wrapContent(), helper.matchParent(), helper.zero(), helper.zero())
        nameLabel.text = getString(R.string.tab_discount_name)
        nameLabel.gravity = Gravity.CENTER_VERTICAL
        optionLayout2.addView(nameLabel)
        etName = AppCompatEditText(this)
        // Width 0 with weight 1 lets etName take all the row width left after nameLabel, and END
        // gravity keeps its text against the far side.
        helper.applyWeightParams(etName, 0, helper.matchParent(), 1.0f)
        etName.inputType = InputType.TYPE_CLASS_TEXT
        etName.setTextColor(-11513776)
        etName.setHintTextColor(-6579291)
        etName.setTextSize(TypedValue.COMPLEX_UNIT_PX, helper.sp(28f))
        etName.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        etName.filters = arrayOf<InputFilter>(LengthInputFilter(20))
        etName.hint = getString(R.string.discount_name_hint)
        factory.setCursorDrawable(etName)
        etName.setBackgroundColor(Color.TRANSPARENT)
        etName.setPadding(0, 0, 0, 0)
        etName.setPaddingRelative(0, 0, 0, 0)
        etName.includeFontPadding = false
        optionLayout2.addView(etName)

        val line2 = View(this)
        line2.setBackgroundColor(-921103)
        helper.applyLinearParams(helper.newId(), line2, helper.matchParent(), helper.dpSize(1f), helper.dp(30f), helper.zero())
        content.addView(line2)

        val optionLayout3 = LinearLayout(this)
        optionLayout3.orientation = LinearLayout.VERTICAL
        helper.applyMarginParams(helper.newId(), optionLayout3, helper.matchParent(), helper.wrapContent(),
                helper.dp(30f), helper.dpSize(40f), helper.dp(30f), helper.dpSize(20f))
        optionLayout3.setBackgroundColor(Color.WHITE)
        content.addView(optionLayout3)
        val descLabel = factory.createSingleLineText(this, -11513776, helper.sp(34f), null)
        helper.applyLinearParams(helper.newId(), descLabel, helper.wrapContent(), helper.wrapContent(), helper.zero(), helper.zero())
        descLabel.text = getString(R.string.tab_discount_desc)
        optionLayout3.addView(descLabel)
        etDesc = AppCompatEditText(this)
        helper.applyLinearParams(helper.newId(), etDesc, helper.matchParent(), helper.matchParent(), helper.zero(), helper.dpSize(23f))
        etDesc.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_CLASS_TEXT
        etDesc.setTextColor(-11513776)
        etDesc.setHintTextColor(-6579291)
        etDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, helper.sp(28f))
        etDesc.filters = arrayOf<InputFilter>(LengthInputFilter(80))
        etDesc.hint = getString(R.string.discount_desc_hint)
        // Three minimum lines with START and TOP gravity give a multi-line box whose text begins
        // in the top corner.
        etDesc.minLines = 3
        etDesc.gravity = Gravity.START or Gravity.TOP
        factory.setCursorDrawable(etDesc)
        etDesc.setBackgroundColor(Color.TRANSPARENT)
        etDesc.setPadding(0, 0, 0, 0)
        etDesc.setPaddingRelative(0, 0, 0, 0)
        etDesc.includeFontPadding = false
        optionLayout3.addView(etDesc)

        btnDisable = AppCompatTextView(this)
        btnDisable.setTextColor(-7958593)
        btnDisable.setTextSize(TypedValue.COMPLEX_UNIT_PX, helper.sp(34f))
        // Placeholder label; initData always overwrites it with btn_disable or btn_enable
        // according to isEnable.
        btnDisable.text = getString(com.melnodex.model_teach.R.string.btn_disable)
        helper.applyMarginParams(helper.newId(), btnDisable, helper.matchParent(), helper.dpSize(88f),
                helper.dp(40f), helper.dpSize(30f), helper.dp(40f), helper.zero())
        btnDisable.background = CommonUtils.createPressedDrawableWithStroke(Color.WHITE, Color.WHITE,
                helper.dpRadius(8f), helper.dp(2f), -7958593, -7958614)
        btnDisable.gravity = Gravity.CENTER
        root.addView(btnDisable)

        btnDelete = factory.createTextView(activityContext, Color.WHITE, helper.sp(34f))
        btnDelete.gravity = Gravity.CENTER
        helper.applyMarginParams(helper.newId(), btnDelete, helper.matchParent(), helper.dpSize(88f),
                helper.dp(40f), helper.dpSize(30f), helper.dp(40f), helper.zero())
        btnDelete.text = getString(R.string.basetxt_delete66)
        btnDelete.background = CommonUtils.createPressedDrawable(-7958593, -7958614, helper.dpRadius(8f))
        root.addView(btnDelete)

        return root
    }

    override fun initLoadingData() {
        super.initLoadingData()

        // Absent string extras become "", DiscountNum becomes 0 and IsEnable becomes true.
        if (intent != null) {
            from = intent.getStringExtra("From") ?: ""
            discountId = intent.getStringExtra("DiscountId") ?: ""
            discountName = intent.getStringExtra("DiscountName") ?: ""
            discountDesc = intent.getStringExtra("DiscountDesc") ?: ""
            discountNum = intent.getLongExtra("DiscountNum", 0)
            isEnable = intent.getBooleanExtra("IsEnable", true)
        }
    }

    override fun initData() {
        var title = getString(R.string.remission_reset)
        // Visibility and title are keyed on From, while onClick chooses add or update from
        // discountId; the two are read independently, so From "Edit" with no DiscountId shows the
        // delete button yet submits as an add.
        if ("New" == from) {
            title = getString(R.string.remission_add)
            btnDisable.visibility = View.GONE
            btnDelete.visibility = View.GONE
        } else {
            btnDisable.visibility = View.VISIBLE
            btnDelete.visibility = View.VISIBLE
        }
        tvTitle.text = title

        if (isEnable) {
            btnDisable.text = getString(R.string.btn_disable)
        } else {
            btnDisable.text = getString(R.string.btn_enable)
        }

        // Prefill happens only with an id, so an add screen starts empty even if name or
        // description extras were passed.
        if (discountId.isNotEmpty()) {
            etName.setText(discountName)
            etDesc.setText(discountDesc)

            val discountNum2Str = CommonUtils.formatCents(discountNum)
            etPercent.setText(discountNum2Str)

        }

        // Listeners are bound last, so no click is handled before the fields above are filled.
        bindClickListeners()
    }

    override fun initViews() {}

    private fun bindClickListeners() {
        btnSure.setOnClickListener(this)
        btnDisable.setOnClickListener(this)
        btnDelete.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A tap that CommonUtils.isFastClickA(500) reports as too soon is dropped before any check
        // or request runs.
        if (CommonUtils.isFastClickA(500)) {
            return
        }

        if (v == btnSure) {
            // Checks run in the order amount, name, description; the first empty one toasts its
            // own message and stops. isEmpty is used, so input made only of spaces passes.
            val inputPercent = etPercent.text.toString()
            if (inputPercent.isEmpty()) {
                ToastUtils.showToast(getString(R.string.discount_need_input))
                return
            }

            val inputName = etName.text.toString()
            if (inputName.isEmpty()) {
                ToastUtils.showToast(getString(R.string.discount_name_need))
                return
            }

            val inputDesc = etDesc.text.toString()
            if (inputDesc.isEmpty()) {
                ToastUtils.showToast(getString(R.string.discount_desc_need))
                return
            }

            // discountId, not From, decides between editing the existing entry and creating a new
            // one.
            if (discountId.isNotEmpty()) {
                updateDiscount(inputPercent, inputName, inputDesc)
            } else {
                addDiscount(inputPercent, inputName, inputDesc)
            }
        } else if (v == btnDisable) {
            toggleEnable()
        } else if (v == btnDelete) {
            showDeleteDialog()
        }
    }

    private fun addDiscount(inputPercent: String, inputName: String, inputDesc: String) {
        loadingData.show()

        // Worked example: "3.25" gives 3.25 × 100 = 325; "0.125" gives 12.5, which Math.round
        // takes up to 13 and returns as a Long.
        val inputNum = CommonUtils.parseDoubleLenient(inputPercent)

        val params = HashMap<String?, Any?>()
        // Add identifies the school from the session; update sends ReduceId instead and no
        // SchoolId.
        params["SchoolId"] = UserSession.getInstance().getSchoolId()
        // amount is sent in cents
        params["ReduceAmount"] = Math.round(inputNum * 100)
        params["ReduceName"] = inputName
        params["Tips"] = inputDesc
        EducationApi.addReduce(params, { result ->
            loadingData.dismiss()

            // Code 0 means success; any other code toasts result.message and keeps the screen open
            // with the input intact so it can be sent again.
            if (result!!.code == 0) {
                // The plain string is posted on the default EventBus before finish, so any
                // subscriber for it can reload its list.
                EventBus.getDefault().post("EB_RefreshDiscountManager")
                finish()
            } else {
                ToastUtils.showToast(result.message)
            }

        }, { _, msg ->
            loadingData.dismiss()

            // The failure callback ignores its first argument and only toasts msg, again leaving
            // the form open.
            ToastUtils.showToast(msg)
        })
    }

    private fun updateDiscount(inputPercent: String, inputName: String, inputDesc: String) {
        loadingData.show()

        val inputNum = CommonUtils.parseDoubleLenient(inputPercent)

        val params = HashMap<String?, Any?>()
        params["ReduceId"] = discountId
        // amount is sent in cents
        params["ReduceAmount"] = Math.round(inputNum * 100)
        params["ReduceName"] = inputName
        params["Tips"] = inputDesc
        // Same flow as addDiscount: dismiss, then on code 0 post the refresh event and finish.
        EducationApi.editReduce(params, { result ->
            loadingData.dismiss()

            if (result!!.code == 0) {
                EventBus.getDefault().post("EB_RefreshDiscountManager")
                finish()
            } else {
                ToastUtils.showToast(result.message)
            }

        }, { _, msg ->
            loadingData.dismiss()

            ToastUtils.showToast(msg)
        })
    }

    private fun showDeleteDialog() {
        val optionDialog = OptionDialog3(activityContext)
        val title = getString(R.string.remission_delete_tip)
        optionDialog.setTitle(title)
        // Cancel is listed first and the delete confirmation second; optionEnable gives one value
        // per entry in the same order.
        val arrOptions = listOf(getString(R.string.cancel), getString(R.string.discount_delete_sure))
        val optionEnable = listOf(1, 0)
        optionDialog.setOptions(arrOptions, optionEnable)
        optionDialog.setOptionClickListener(object : OptionDialog3.OptionClickListener {
            override fun onOptionClick(itemView: View, option: String, dialog: OptionDialog3) {
                // Matching is by option text, so deleteDiscount runs only for the confirmation
                // entry; choosing cancel does nothing in this listener.
                if (option == getString(R.string.discount_delete_sure)) {
                    deleteDiscount()
                }
            }
        })
        optionDialog.show()
    }

    private fun deleteDiscount() {
        loadingData.show()

        val params = HashMap<String?, Any?>()
        // Only ReduceId is sent, so an empty discountId is sent as an empty id.
        params["ReduceId"] = discountId
        EducationApi.deleteReduce(params, { result ->
            loadingData.dismiss()

            if (result!!.code == 0) {
                EventBus.getDefault().post("EB_RefreshDiscountManager")
                finish()
            } else {
                ToastUtils.showToast(result.message)
            }

        }, { _, msg ->
            loadingData.dismiss()

            ToastUtils.showToast(msg)
        })
    }

    private fun toggleEnable() {
        loadingData.show()

        // The value sent is the current state (1 while enabled, 0 while disabled), not the state
        // being switched to.
        val isEnableInt= if (isEnable) {
            1
        } else {
            0
        }

        val params = HashMap<String?, Any?>()
        params["ReduceId"] = discountId
        params["IsEnable"] = isEnableInt
        EducationApi.updateReduceEnabled(params, { result ->
            loadingData.dismiss()

            if (result!!.code == 0) {
                // The success toast follows the value sent: 1 (was enabled) gives the disable tip,
                // 0 gives the enable tip.
                if (isEnableInt == 1) {
                    ToastUtils.showToast(getString(R.string.base_disable_tip))
                } else {
                    ToastUtils.showToast(getString(R.string.base_enable_tip))
                }

                EventBus.getDefault().post("EB_RefreshDiscountManager")
                // isEnable is not updated because the screen closes here; the refresh event is
                // left to update any list showing the state.
                finish()

            } else {
                ToastUtils.showToast(result.message)
            }

        }, { _, msg ->
            loadingData.dismiss()

            ToastUtils.showToast(msg)
        })
    }

}

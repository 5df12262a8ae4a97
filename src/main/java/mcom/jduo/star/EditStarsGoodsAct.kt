/*
 * Runs a screen that adds a new star-exchange item, or edits an existing one's name and star count
 * and switches it between shown and hidden. Intent extras read in initLoadingData set the mode and
 * the starting values. createContentView builds every view in code and keeps references in
 * lateinit fields; initView then sets the title and status button for the mode, and initData fills
 * the two fields. Clicks go through onClick to submitAdd, submitEdit or toggleGoodsStatus. Each of
 * those shows loadingData, calls EducationApi, and dismisses it in a success or failure callback
 * that finishes the screen or shows a toast.
 */
package mcom.jduo.star

import android.graphics.Color
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.UserSession
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import mcom.jduo.R
import mcom.jduo.api.EducationApi
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

/**
 * The ARouter path lets other screens open this activity by this string instead of by class
 * reference.
 */
@Route(path = "/jduo/EditStarsGoodsAct")
class EditStarsGoodsAct : BaseActivity(), View.OnClickListener {

    /**
     * A missing extra is stored as an empty string, so these four fields are never null.
     */
    private var goodsId:String = ""
    /**
     * goodsName and starNum are the starting values that onClick compares against to decide
     * whether the user changed anything.
     */
    private var goodsName:String = ""
    private var starNum:String = ""
    /**
     * The mode value: "Add" selects the create flow, while "Used" and "Unused" select edit with a
     * disable or enable action.
     */
    private var fromTab:String = ""

    /**
     * These views are assigned only in createContentView; reading one before that runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootV: LinearLayout
    private lateinit var tvTitle:TextView
    private lateinit var etName:ClearEditText
    private lateinit var etNum:ClearEditText
    private lateinit var btnSure:AppCompatTextView
    private lateinit var btnSet:AppCompatTextView

    /**
     * The elvis fallbacks turn absent extras into empty strings, so the Add flow can start with no
     * extras at all.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        intent?.let {
            fromTab = it.getStringExtra("FromTab") ?: ""
            goodsId = it.getStringExtra("GoodsId") ?: ""
            goodsName = it.getStringExtra("GoodsName") ?: ""
            starNum = it.getStringExtra("StarNum") ?: ""
        }
    }

    // The content view is built in code, so no layout resource is used.
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Builds the title bar with a confirm button, then a white block holding the name row, a
     * divider, the count row and another divider, and finally btnSet below that block.
     */
    override fun createContentView(): View {
        val pu = ParamsUtil.getLazyInstance()
        val mCreateV = CreateViewUtil.getInstance()
        // Holds the RelativeLayout rules passed to setRelativeRules when the confirm button is
        // placed.
        val map = HashMap<Int, Int>()
        rootV = mCreateV.createVerticalLayout(this)
        rootV.setBackgroundColor(ThemeColors.getColorBgLight())

        CommonTitleLayout(this).apply {
            // The title text view is kept so that initView can set the title for the mode later.
            tvTitle = titleTv
            val padH = pu.getWidthPx(10f)
            val padV = pu.getHeightPx(5f)
            btnSure = mCreateV.createSingleLineText(
                this@EditStarsGoodsAct, Color.WHITE, pu.scaleHeight(24f), null
            )
            btnSure.text = getString(R.string.base_sure)
            btnSure.gravity = Gravity.CENTER_VERTICAL
            // Setting both the absolute and the start/end alignment rules keeps the button on the
            // trailing edge whichever rule set the layout resolves.
            map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            pu.setRelativeRules(
                btnSure, pu.getWrapContent(),
                pu.getWrapContent(),
                pu.getUndefinedValue(), pu.getUndefinedValue(),
                pu.getWidthPx(30f), pu.getUndefinedValue(), map
            )
            btnSure.setPadding(padH, padV, padH, padV)
            btnSure.setPaddingRelative(padH, padV, padH, padV)
            btnSure.background = CommonUtils.createPressedDrawable(
                -7958593, -7958593, pu.scaleHeight(4f)
            )
            addView(btnSure)
            // The confirm button is added to the title layout before that layout is wrapped and
            // attached to rootV.
            rootV.addView(mCreateV.createTitledLayout(this@EditStarsGoodsAct, this))
        }
        // The content, nameRow and numRow labels are needed because each nested apply rebinds
        // this; an unqualified addView would attach the child to the wrong parent.
        LinearLayout(this).apply content@{
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.START
            pu.applyLayoutParams(
                pu.getTypeLinear(), this, pu.getMatchParent(),
                pu.getWrapContent(), pu.getUndefinedValue(),
                pu.getHeightPx(20f), pu.getUndefinedValue(), pu.getUndefinedValue()
            )
            rootV.addView(this)
            setBackgroundColor(Color.WHITE)
            LinearLayout(this@EditStarsGoodsAct).apply nameRow@{
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                pu.applyLayoutParams(
                    pu.getTypeLinear(), this, pu.getMatchParent(),
                    pu.getHeightPx(100f), pu.getWidthPx(30f), pu.getHeightPx(38f),
                    pu.getWidthPx(30f), pu.getUndefinedValue()
                )
                this@content.addView(this)
                setBackgroundColor(Color.WHITE)
                mCreateV.createSingleLineText(
                    this@EditStarsGoodsAct, -11513776,
                    pu.scaleHeight(34f), null
                ).apply {
                    pu.applyDefaultLayoutParams(
                        pu.getTypeLinear(), this, pu.getWrapContent(),
                        pu.getMatchParent(), pu.getUndefinedValue(),
                        pu.getUndefinedValue()
                    )
                    setPadding(0, 0, 0, 0)
                    setPaddingRelative(0, 0, 0, 0)
                    includeFontPadding = false
                    text = "兑换品名称："
                    gravity = Gravity.CENTER_VERTICAL
                    this@nameRow.addView(this)
                }
                etName = mCreateV.createClearEditText(
                    this@EditStarsGoodsAct, -11513776, pu.scaleHeight(28f),
                    -6579291, "最多15个字", pu.getHeightPx(23f),
                    pu.getWidthPx(9f), 5
                ).apply {
                    gravity = Gravity.CENTER_VERTICAL or Gravity.END
                    pu.setLinearWeightParams(
                        this, 0,
                        pu.getMatchParent(), 1f
                    )
                    inputType = InputType.TYPE_CLASS_TEXT
                    // Name input passes through LengthInputFilter with a limit of 30; that filter
                    // decides what counts toward the limit.
                    this.filters = arrayOf(LengthInputFilter(30))
                    this@nameRow.addView(this)
                }
            }
            View(this@EditStarsGoodsAct).apply {
                setBackgroundColor(-921103)
                pu.applyLayoutParams(
                    pu.getTypeLinear(), this, pu.getMatchParent(),
                    pu.getHeightPx(1f), pu.getWidthPx(30f),
                    pu.getUndefinedValue(), pu.getWidthPx(30f), pu.getUndefinedValue()
                )
                this@content.addView(this)
            }
            LinearLayout(this@EditStarsGoodsAct).apply numRow@{
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                pu.applyLayoutParams(
                    pu.getTypeLinear(), this, pu.getMatchParent(),
                    pu.getHeightPx(100f), pu.getWidthPx(30f), pu.getUndefinedValue(),
                    pu.getWidthPx(30f), pu.getUndefinedValue()
                )
                this@content.addView(this)
                setBackgroundColor(Color.WHITE)
                mCreateV.createSingleLineText(
                    this@EditStarsGoodsAct, -11513776,
                    pu.scaleHeight(34f), null
                ).apply {
                    pu.applyDefaultLayoutParams(
                        pu.getTypeLinear(), this, pu.getWrapContent(),
                        pu.getMatchParent(), pu.getUndefinedValue(),
                        pu.getUndefinedValue()
                    )
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(0, 0, 0, 0)
                    setPaddingRelative(0, 0, 0, 0)
                    includeFontPadding = false
                    text = "兑换星星数："
                    this@numRow.addView(this)
                }
                etNum = mCreateV.createClearEditText(
                    this@EditStarsGoodsAct, -11513776, pu.scaleHeight(28f),
                    -6579291, "", pu.getHeightPx(23f),
                    pu.getWidthPx(9f), 6
                ).apply {
                    gravity = Gravity.CENTER_VERTICAL or Gravity.END
                    pu.setLinearWeightParams(
                        this, 0,
                        pu.getMatchParent(), 1f
                    )
                    // The number keyboard only shapes what the user can type; submitAdd still
                    // parses the text and rejects values that are not integers.
                    inputType = InputType.TYPE_CLASS_NUMBER
                    this@numRow.addView(this)
                }
            }
            View(this@EditStarsGoodsAct).apply {
                setBackgroundColor(-921103)
                pu.applyLayoutParams(
                    pu.getTypeLinear(), this, pu.getMatchParent(),
                    pu.getHeightPx(1f), pu.getWidthPx(30f),
                    pu.getUndefinedValue(), pu.getWidthPx(30f), pu.getUndefinedValue()
                )
                this@content.addView(this)
            }
            // btnSet is added to rootV, not to the content block, so it sits below the white
            // block; initView hides it in Add mode.
            btnSet = mCreateV.createSingleLineText(
                this@EditStarsGoodsAct, -7958593,
                pu.scaleHeight(34f), null
            )
            pu.applyDefaultLayoutParams(
                pu.getTypeLinear(), btnSet, pu.getWidthPx(690f),
                pu.getHeightPx(68f), pu.getWidthPx(30f), pu.getHeightPx(90f)
            )
            btnSet.gravity = Gravity.CENTER
            btnSet.text = "禁用"
            btnSet.background = CommonUtils.createPressedDrawableWithStroke(
                Color.WHITE, -921103, pu.scaleWidth(8f), pu.getWidthPx(2f),
                ThemeColors.getColorSlateLight(), ThemeColors.getColorSlate()
            )
            rootV.addView(btnSet)
        }
        return rootV
    }

    /**
     * Both buttons report to this activity's onClick, which tells them apart by reference.
     */
    private fun bindClickListeners() {
        btnSure.setOnClickListener(this)
        btnSet.setOnClickListener(this)
    }

    override fun initView() {
        bindClickListeners()
        // Any mode other than "Add", "Used" or "Unused" still shows btnSet, with the default text
        // set in createContentView.
        if (fromTab == "Add") {
            tvTitle.text = "新增兑换品"
            btnSet.visibility = View.GONE
        } else {
            tvTitle.text = "编辑兑换品"
            btnSet.visibility = View.VISIBLE
            if (fromTab == "Used") {
                btnSet.text = "禁用"
            } else if (fromTab == "Unused") {
                btnSet.text = "启用"
            }
        }
    }

    /**
     * Fills both fields from the extras; in Add mode with no extras, both fields start empty.
     */
    override fun initData() {
        etName.setText(goodsName)
        etNum.setText(starNum)
    }

    override fun onClick(v: View?) {
        // Clicks inside a 500 ms window are ignored, which keeps a double tap from sending two
        // requests.
        if (CommonUtils.isFastClick(500)) {
            return
        }
        if (v == btnSure) {
            if (fromTab == "Add") {
                submitAdd()
            } else {
                val n = etName.text.toString()
                val num = etNum.text.toString()
                // The comparison uses raw text, so a starNum of "10" against a typed "010" counts
                // as a change and is submitted; identical text closes the screen without a
                // request.
                if (n == goodsName && num == starNum) {
                    // 无任何修改，不需要提交
                    finish()
                } else {
                    submitEdit()
                }
            }
        } else if (v == btnSet) {
            toggleGoodsStatus()
        }
    }

    /**
     * The checks run in order: name, then empty count, then parsing. For example, "25" is sent as
     * the Int 25, while "2a" or "99999999999" (outside Int range) makes toIntOrNull return null
     * and shows the same toast as an empty count.
     */
    private fun submitAdd() {
        val n = etName.text.toString()
        if (TextUtils.isEmpty(n)) {
            ToastUtils.show("请填写兑换品名称")
            return
        }
        val num = etNum.text.toString()
        if (TextUtils.isEmpty(num)) {
            ToastUtils.show("请填写兑换星星数")
            return
        }
        val count = num.toIntOrNull()
        if (count == null) {
            ToastUtils.show("请填写兑换星星数")
            return
        }
        // The loading dialog is shown only after validation passes, and both callbacks dismiss it.
        loadingData.show()
        val params = hashMapOf<String, Any?>(
            "SchoolId" to UserSession.getInstance().schoolId,
            "StarGoodsName" to n,
            "StarGoodsMoney" to count
        )

        EducationApi.addStarGoods(params, { res -> onAddSuccess(res) }, { code, msg -> onAddFailure(code, msg) })
    }

    /**
     * A code of 0 means success here: it posts the "EB_StarGoodsAddOk" event so EventBus listeners
     * can refresh, then closes the screen. Any other code shows the server message and leaves the
     * screen open so the user can retry.
     */
    private fun onAddSuccess(res: BaseNetModel<*>) {
        loadingData.dismiss()
        if (res.code == 0) {
            EventBus.getDefault().post("EB_StarGoodsAddOk")
            finish()
        } else {
            ToastUtils.show(res.message)
        }
    }

    /**
     * A transport or request failure keeps the screen open and shows the message from the
     * callback.
     */
    private fun onAddFailure(code: Int, msg: String) {
        loadingData.dismiss()
        ToastUtils.show(msg)
    }

    /**
     * Like submitAdd, this path checks for empty fields. The count goes through parseIntSafe
     * instead of toInt.
     */
    private fun submitEdit() {
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtils.show("请填写兑换品名称")
            return
        }
        if (TextUtils.isEmpty(etNum.getText().toString())) {
            ToastUtils.show("请填写兑换星星数")
            return
        }
        loadingData.show()
        // StarGoodsId is what separates this request from the one submitAdd builds, which has no
        // id.
        val params = hashMapOf<String, Any?>(
            "SchoolId" to UserSession.getInstance().schoolId,
            "StarGoodsId" to goodsId,
            "StarGoodsName" to etName.getText().toString(),
            "StarGoodsMoney" to CommonUtils.parseIntSafe(etNum.getText().toString())
        )
        EducationApi.addStarGoods(params, { res -> onEditSuccess(res) }, { code, msg -> onEditFailure(code, msg) })
    }

    /**
     * On success this closes the screen without posting an EventBus event, unlike the add and
     * toggle paths.
     */
    private fun onEditSuccess(res:BaseNetModel<*>) {
        loadingData.dismiss()
        if (res.code == 0) {
            finish()
        } else {
            ToastUtils.show(res.message)
        }
    }

    /**
     * Like onAddFailure, this dismisses the dialog and shows the callback message without closing
     * the screen.
     */
    private fun onEditFailure(code: Int, msg: String) {
        loadingData.dismiss()
        ToastUtils.show(msg)
    }

    /**
     * "Used" sends IsShow "0" and "Unused" sends "1". Any other mode returns before the loading
     * dialog is shown, so no dialog is left open.
     */
    private fun toggleGoodsStatus() {
        var isShow = ""
        var msg = ""
        if (fromTab == "Used") {
            msg = "禁用成功"
            isShow = "0"
        } else if (fromTab == "Unused") {
            msg = "启用成功"
            isShow = "1"
        } else {
            return
        }
        loadingData.show()
        val params = hashMapOf<String, Any?>(
            "StarGoodsId" to goodsId,
            "IsShow" to isShow
        )

        // The failure lambda's msg parameter shadows the local msg. The success lambda captures
        // the local one, so the success toast shows the enable or disable text chosen above.
        EducationApi.setStarGoodsVisible(params, { res -> onToggleSuccess(msg, res) }, { code, msg -> onToggleFailure(code, msg) })
    }

    /**
     * Posts "EB_StarGoodsResetOk" before closing, so listeners can reload the item lists after the
     * status change.
     */
    private fun onToggleSuccess(msg: String, res: BaseNetModel<*>) {
        loadingData.dismiss()
        if (res.code == 0) {
            EventBus.getDefault().post("EB_StarGoodsResetOk")
            ToastUtils.showSuccess(msg)
            finish()
        } else {
            ToastUtils.show(res.message)
        }
    }

    /**
     * On failure the screen stays open with btnSet unchanged, so the user can tap it again.
     */
    private fun onToggleFailure(code: Int, msg: String) {
        loadingData.dismiss()
        ToastUtils.show(msg)
    }

}

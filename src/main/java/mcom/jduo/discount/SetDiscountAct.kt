/*
 * Lets the user create a discount, or edit, enable or disable, or delete an existing one, in an
 * activity whose whole view tree is built in code. initLoadingData reads the discount's fields
 * from the launching intent. createContentView builds a title bar with a confirm button and a form
 * for percent, name and description. initView then picks the title and which buttons show, and
 * fills the form. Every bound click goes through onClick, which either validates the form or opens
 * a confirm dialog, then sends one of four EducationApi requests; a reply code of 0 posts a
 * refresh event on the default EventBus and finishes the activity.
 */
package mcom.jduo.discount

import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.UserSession
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.OptionDialog
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.ToastUtil

import mcom.jduo.R
import mcom.jduo.api.EducationApi

import org.greenrobot.eventbus.EventBus

/**
 * Registered with ARouter under this path, so other modules open the screen by path string rather
 * than by class reference.
 */
@Route(path = "/jduo/SetDiscountAct")
class SetDiscountAct:BaseActivity(),View.OnClickListener {

    private lateinit var titleTv: TextView
    /**
     * Pixel size of the question-mark icon, set in createContentView; dispatchTouchEvent reuses it
     * to rebuild the icon's bounds, so it must stay equal to the size given to ivDiscount.
     */
    private  var iconSize=0
    private lateinit var ivDiscount: AppCompatImageView
    private lateinit var ivDiscountTip: AppCompatImageView
    private lateinit var etPercent: AppCompatEditText
    private lateinit var etName: AppCompatEditText
    private lateinit var etDesc: AppCompatEditText
    private lateinit var btnDisable: AppCompatTextView
    private lateinit var btnDelete: AppCompatTextView
    /**
     * Existing percent from the intent, default 0; it is shown in etPercent only when discountId
     * is non-empty.
     */
    private var discountNum=0L
    private lateinit var btnSure: AppCompatTextView


    /**
     * Only the exact value "New" counts as add mode in initView; any other value, including the
     * empty default, shows the disable and delete buttons.
     */
    private var from=""
    /**
     * A non-empty id means an existing discount: initView fills the form from it, and the confirm
     * button sends an edit rather than an add.
     */
    private var discountId=""
    private var discountName=""
    private var discountDesc=""
    /**
     * Current state of the discount, default true; it picks the disable or enable label and the
     * value sent by toggleEnable.
     */
    private var isEnable=true
    override fun initLoadingData() {
        super.initLoadingData()
        // Each missing string extra falls back to an empty string, so later isNotEmpty and
        // equality checks never meet null.
        if(intent!=null){
            from=intent.getStringExtra("From")?:""
            discountId=intent.getStringExtra("DiscountId")?:""
            discountName=intent.getStringExtra("DiscountName")?:""
            discountDesc=intent.getStringExtra("DiscountDesc")?:""
            discountNum=intent.getLongExtra("DiscountNum",0)
            isEnable=intent.getBooleanExtra("IsEnable",true)
        }
    }

    override fun createContentView(): View {
        val sc= ParamsUtil.getInstance()
        val factory=CreateViewUtil.getInstance()
        // One rule map is reused for every RelativeLayout child and is never cleared, so when it
        // is passed for a later view it still holds every key put for earlier views; a put on the
        // same key overwrites the earlier value.
        val margins= HashMap<Int,Int>()
        // Icon size is scaled from a 30-unit design width, so it follows screen width and not
        // density.
        iconSize=sc.getWidthPx(30f)

        val parentLayout= factory.createVerticalLayout(this)

        val titleLayout=CommonTitleLayout(this)
        titleTv=titleLayout.titleTv
        btnSure = factory.createSingleLineText(this,Color.WHITE,sc.scaleHeight(26f),null)
        // These three rules pin the confirm button to the right/end edge of the title bar and
        // center it vertically.
        margins[RelativeLayout.ALIGN_PARENT_RIGHT]= RelativeLayout.TRUE
        margins[RelativeLayout.ALIGN_PARENT_END]= RelativeLayout.TRUE
        margins[RelativeLayout.CENTER_VERTICAL]= RelativeLayout.TRUE
        sc.setRelativeRules(btnSure,sc.getWidthPx(120f),sc.getHeightPx(54f),sc.undefinedValue,sc.undefinedValue,sc.getWidthPx(30f),sc.undefinedValue,margins)
        btnSure.gravity= Gravity.CENTER
        btnSure.background= CommonUtils.createPressedDrawable(Color.parseColor("#868FBF"),Color.parseColor("#868FAA"),sc.scaleWidth(4f))
        // Lets the label shrink in 1 px steps, from the scaled 26-unit height down to 9 px, so
        // long translations of the confirm text still fit the fixed 120 by 54 box.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(btnSure,9, sc.getHeightPx(26f), 1, TypedValue.COMPLEX_UNIT_PX)
        titleLayout.addView(btnSure)
        btnSure.text=   getString(R.string.base_sure)
        parentLayout.addView(factory.createTitledLayout(this,titleLayout))

        val discountCL= LinearLayout(this)
        discountCL.orientation= LinearLayout.VERTICAL
        sc.applyDefaultLayoutParams(sc.typeLinear,discountCL,sc.matchParent,sc.wrapContent,sc.undefinedValue,sc.undefinedValue)
        discountCL.setBackgroundColor(Color.WHITE)
        parentLayout.addView(discountCL)

        val discountLayout=RelativeLayout(this)
        sc.applyDefaultLayoutParams(sc.typeLinear,discountLayout,sc.matchParent,sc.getHeightPx(120f),sc.undefinedValue,sc.undefinedValue)
        discountLayout.setBackgroundColor(Color.WHITE)
        discountCL.addView(discountLayout)

        val dicountTextView= factory.createSingleLineText(this,Color.parseColor("#505050"),sc.scaleHeight(34f),null)
        // RelativeLayout rules refer to siblings by id, so each view that others are placed
        // against gets an id; hashCode is used here as that id.
        dicountTextView.id=dicountTextView.hashCode()
        sc.applyDefaultLayoutParams(sc.typeRelative,dicountTextView,sc.wrapContent,sc.matchParent,sc.getWidthPx(30f),sc.undefinedValue,sc.getWidthPx(12f),sc.undefinedValue)
        dicountTextView.text=getString(R.string.tab_discount)
        dicountTextView.gravity= Gravity.CENTER_VERTICAL
        discountLayout.addView(dicountTextView)

        ivDiscount=AppCompatImageView(this)
        ivDiscount.id=ivDiscount.hashCode()
        ivDiscount.setImageResource(R.drawable.dd_diy_wenhao)
        // Puts the icon to the right/end of the "discount" label. The map still holds the entries
        // from the confirm button as well.
        margins.put(RelativeLayout.RIGHT_OF,dicountTextView.id)
        margins.put(RelativeLayout.END_OF,dicountTextView.id)
        margins[RelativeLayout.CENTER_VERTICAL]= RelativeLayout.TRUE
        sc.setRelativeRulesOnly(ivDiscount,iconSize,iconSize,margins)
        discountLayout.addView(ivDiscount)

        val unitTv= factory.createSingleLineText(this,Color.parseColor("#505050"),sc.scaleHeight(28f),null)
        unitTv.id=unitTv.hashCode()
        // The literal percent sign stays on the far right; etPercent is placed to its left through
        // unitTv's id.
        unitTv.text="%"
        margins[RelativeLayout.ALIGN_PARENT_RIGHT]= RelativeLayout.TRUE
        margins[RelativeLayout.ALIGN_PARENT_END]= RelativeLayout.TRUE
        sc.setRelativeRules(unitTv,sc.wrapContent,sc.matchParent,sc.getWidthPx(15f),sc.undefinedValue,sc.getWidthPx(30f),sc.undefinedValue,margins)
        unitTv.gravity=Gravity.CENTER_VERTICAL
        discountLayout.addView(unitTv)

        etPercent=AppCompatEditText(this)
        // LEFT_OF and START_OF set the edit box's right edge at the unit label, so the input sits
        // just before the "%" sign.
        margins[RelativeLayout.LEFT_OF]=unitTv.id
        margins[RelativeLayout.START_OF]=unitTv.id
        margins[RelativeLayout.CENTER_VERTICAL]= RelativeLayout.TRUE
        sc.setRelativeRulesOnly(etPercent,sc.getWidthPx(130f),sc.getHeightPx(60f),margins)
        // Number class without the signed or decimal flags, so the keyboard offers whole digits
        // only.
        etPercent.inputType= InputType.TYPE_CLASS_NUMBER
        etPercent.setTextColor(Color.parseColor("#505050"))
        etPercent.setTextSize(TypedValue.COMPLEX_UNIT_PX, sc.scaleHeight(28f))
        etPercent.gravity= Gravity.CENTER
        // Allows at most two typed digits, so the percent entered by hand ranges from 0 to 99.
        etPercent.filters= arrayOf(InputFilter.LengthFilter(2))
        factory.setCursorDrawable(etPercent)
        etPercent.background= CommonUtils.createPressedDrawableWithStroke(Color.WHITE,Color.WHITE,sc.scaleWidth(4f),sc.getWidthPx(1f),Color.parseColor("#D8D8D8"),Color.parseColor("#D8D8D8"))
        etPercent.setPadding(0, 0, 0, 0)
        // Both the absolute and the relative padding are cleared so that neither left/right nor
        // start/end padding from the theme stays on the field.
        etPercent.setPaddingRelative(0, 0, 0, 0)
        etPercent.includeFontPadding=false
        discountLayout.addView(etPercent)

        ivDiscountTip= AppCompatImageView(this)
        ivDiscountTip.setImageResource(R.drawable.discount_tip)
        // The tip bubble is laid out to the right of the icon. initView hides it; only onClick on
        // the icon shows it.
        margins.put(RelativeLayout.RIGHT_OF,ivDiscount.id)
        margins.put(RelativeLayout.END_OF,ivDiscount.id)
        margins[RelativeLayout.CENTER_VERTICAL]= RelativeLayout.TRUE
        sc.setRelativeRulesOnly(ivDiscountTip,sc.getWidthPx(354f),sc.getHeightPx(110f),margins)
        discountLayout.addView(ivDiscountTip)

        val dividerLine= View(this)
        dividerLine.setBackgroundColor(Color.parseColor("#F1F1F1"))
        sc.applyDefaultLayoutParams(sc.typeLinear,dividerLine,sc.matchParent,sc.getHeightPx(1f),sc.getWidthPx(30f),sc.undefinedValue)
        discountCL.addView(dividerLine)


        val discountNameLayout=LinearLayout(this)
        discountNameLayout.orientation=LinearLayout.HORIZONTAL
        sc.applyDefaultLayoutParams(sc.typeLinear,discountNameLayout,sc.matchParent,sc.getHeightPx(120f),sc.getWidthPx(30f),sc.undefinedValue,sc.getWidthPx(30f),sc.undefinedValue)
        discountNameLayout.setBackgroundColor(Color.WHITE)
        discountCL.addView(discountNameLayout)

        val nameTextView= factory.createSingleLineText(this,Color.parseColor("#505050"),sc.scaleHeight(34f),null)
        sc.applyDefaultLayoutParams(sc.typeLinear,nameTextView,sc.wrapContent,sc.matchParent,sc.undefinedValue,sc.undefinedValue)
        nameTextView.text=getString(R.string.tab_discount_name)
        nameTextView.gravity= Gravity.CENTER_VERTICAL
        discountNameLayout.addView(nameTextView)
        etName= AppCompatEditText(this)
        // Zero width with weight 1 makes the name field take all the row's width left after the
        // label, with its text aligned to the end.
        sc.setWeightParams(etName,0,sc.matchParent,1f)
        etName.inputType= InputType.TYPE_CLASS_TEXT
        etName.setTextColor(Color.parseColor("#505050"))
        etName.setHintTextColor(Color.parseColor("#9B9BA5"))
        etName.setTextSize(TypedValue.COMPLEX_UNIT_PX, sc.scaleHeight(28f))
        etName.gravity=Gravity.CENTER_VERTICAL or Gravity.END
        etName.filters= arrayOf(LengthInputFilter(20))
        etName.hint=getString(R.string.discount_name_hint)
        factory.setCursorDrawable(etName)
        etName.setBackgroundColor(Color.TRANSPARENT)
        etName.setPadding(0, 0, 0, 0)
        etName.setPaddingRelative(0, 0, 0, 0)
        etName.includeFontPadding=false
        discountNameLayout.addView(etName)

        val nameLine= View(this)
        nameLine.setBackgroundColor(Color.parseColor("#F1F1F1"))
        sc.applyDefaultLayoutParams(sc.typeLinear,nameLine,sc.matchParent,sc.getHeightPx(1f),sc.getWidthPx(30f),sc.undefinedValue)
        discountCL.addView(nameLine)


        val descLayout=LinearLayout(this)
        descLayout.orientation=LinearLayout.VERTICAL
        sc.applyDefaultLayoutParams(sc.typeLinear,descLayout,sc.matchParent,sc.wrapContent,sc.getWidthPx(30f),sc.getHeightPx(40f),sc.getWidthPx(30f),sc.getHeightPx(20f))
        descLayout.setBackgroundColor(Color.WHITE)
        discountCL.addView(descLayout)

        val descTV= factory.createSingleLineText(this,Color.parseColor("#505050"),sc.scaleHeight(34f),null)
        sc.applyDefaultLayoutParams(sc.typeLinear,descTV,sc.wrapContent,sc.wrapContent,sc.undefinedValue,sc.undefinedValue)

        descTV.text=getString(R.string.tab_discount_desc)
        descLayout.addView(descTV)

        etDesc= AppCompatEditText(this)
        sc.applyDefaultLayoutParams(sc.typeLinear,etDesc,sc.matchParent,sc.matchParent,sc.undefinedValue,sc.getHeightPx(23f))
        // Plain text with the multi-line flag, so Enter adds a new line instead of ending the
        // input.
        etDesc.inputType= InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        etDesc.setTextColor(Color.parseColor("#505050"))
        etDesc.setHintTextColor(Color.parseColor("#9B9BA5"))
        etDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, sc.scaleHeight(28f))
        etDesc.filters= arrayOf(LengthInputFilter(80))
        etDesc.hint=getString(R.string.discount_desc_hint)
        // Keeps the description area at least three lines tall even when it is empty.
        etDesc.minLines=3
        etDesc.gravity=Gravity.TOP or Gravity.START
        factory.setCursorDrawable(etDesc)
        etDesc.setBackgroundColor(Color.TRANSPARENT)
        etDesc.setPadding(0, 0, 0, 0)
        etDesc.setPaddingRelative(0, 0, 0, 0)
        etDesc.includeFontPadding=false
        descLayout.addView(etDesc)


        btnDisable= AppCompatTextView(this)
        btnDisable.setTextColor(Color.parseColor("#868FBF"))
        btnDisable.setTextSize(TypedValue.COMPLEX_UNIT_PX, sc.scaleHeight(34f))
        // This starting label is always replaced in initView, which sets either the disable or the
        // enable string from this module's resources.
        btnDisable.text=getString(com.melnodex.model_teach.R.string.btn_disable)
        sc.applyDefaultLayoutParams(sc.typeLinear,btnDisable,sc.matchParent,sc.getHeightPx(88f),sc.getWidthPx(40f),sc.getHeightPx(30f),sc.getWidthPx(40f),sc.undefinedValue)
        // The corner radius and stroke width are twice those of etPercent's box.
        btnDisable.background= CommonUtils.createPressedDrawableWithStroke(Color.WHITE,Color.WHITE,sc.scaleWidth(4f*2),sc.getWidthPx(1f*2),Color.parseColor("#868FBF"),Color.parseColor("#868FAA"))
        btnDisable.gravity= Gravity.CENTER
        parentLayout.addView(btnDisable)

        btnDelete = factory.createTextView(activityContext,Color.WHITE,sc.scaleHeight(34f))
        btnDelete.gravity= Gravity.CENTER
        sc.applyDefaultLayoutParams(sc.typeLinear,btnDelete,sc.matchParent,sc.getHeightPx(88f),sc.getWidthPx(40f),sc.getHeightPx(30f),sc.getWidthPx(40f),sc.undefinedValue)
        btnDelete.text=getString(R.string.basetxt_delete66)
        // Same pressed colours as the confirm button, with the doubled 8-unit corner radius used
        // by btnDisable.
        btnDelete.background= CommonUtils.createPressedDrawable(Color.parseColor("#868FBF"),Color.parseColor("#868FAA"),sc.scaleWidth(4f*2))
        parentLayout.addView(btnDelete)
        return parentLayout
    }

    override fun getLayoutId(): Int {
        // Returns 0 because the screen is built in code by createContentView instead of from a
        // layout resource.
        return 0
    }

    override fun initData() {
    }

    /**
     * Reads the lateinit views and the intent fields, so it must run after both initLoadingData
     * and createContentView; an unset lateinit view here throws.
     */
    override fun initView() {
        ivDiscountTip.visibility=View.GONE
        var title=getString(R.string.discount_reset)
        // Add mode has nothing to disable or delete yet, so both buttons are removed from layout
        // with GONE and not just made invisible.
        if(from=="New"){
            title=getString(R.string.discount_add)
            btnDisable.visibility=View.GONE
            btnDelete.visibility=View.GONE
        }
        else{
            btnDisable.visibility=View.VISIBLE
            btnDelete.visibility=View.VISIBLE
        }
        titleTv.text=title

        // The label offers the opposite action: an enabled discount shows "disable", a disabled
        // one shows "enable".
        if(isEnable){
            btnDisable.text=getString(R.string.btn_disable)
        }
        else{
            btnDisable.text=getString(R.string.btn_enable)
        }
        // Only an existing discount fills the form; in add mode all three fields start empty with
        // their hints.
        if(discountId.isNotEmpty()){
            etName.setText(discountName)
            etDesc.setText(discountDesc)
            // A Long is turned into plain digits, for example 15 becomes "15".
            etPercent.setText("${discountNum}")
        }
        // Listeners are bound last, after the form is filled and the views are visible, so no
        // click reaches onClick before setup is done.
        bindClickListeners()
    }

    // Hides the discount tip when the touch is outside both the icon's column and its row
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Screen coordinates are used on purpose, because they match MotionEvent.rawX and rawY,
        // which are also screen based.
        val loc= IntArray(2)
        ivDiscount.getLocationOnScreen(loc)
        val leftX=loc[0]
        val topY=loc[1]
        val rightX=leftX.toFloat()+iconSize
        val bottomY=topY.toFloat()+iconSize
        // A null event is treated as a touch at the screen origin (0,0).
        val xx=ev?.rawX?:0f
        val yy=ev?.rawY?:0f

        var canHide=true
        // Example: with the icon at (100,200) and iconSize 30, the column is x 100 to 130 and the
        // row is y 200 to 230; a touch at (500,215) lies in the row, so the tip stays, while
        // (500,500) hides it.
        if(leftX<=xx&&xx<=rightX){
            canHide=false
        }

        if(topY<=yy&&yy<=bottomY){
            canHide=false
        }
        if(canHide){
            if(ivDiscountTip.visibility== View.VISIBLE){
                ivDiscountTip.visibility=View.GONE
            }
        }
        // The event is always passed on, so a tap on the icon still reaches onClick, and taps
        // elsewhere still reach their views after the tip is hidden.
        return super.dispatchTouchEvent(ev)
    }

    override fun onClick(v: View?) {
        // The whole click is dropped when isFastClick(500) reports true, before any branch below
        // runs.
        if(CommonUtils.isFastClick(500)){
            return
        }
        // Tapping the icon switches the tip between shown and hidden.
        if(v==ivDiscount){
            if(ivDiscountTip.visibility== View.VISIBLE){
                ivDiscountTip.visibility=View.GONE
            }else{
                ivDiscountTip.visibility=View.VISIBLE
            }
        }else if(v==btnSure){
            // Fields are checked in the order percent, name, description; the first empty one
            // shows its toast and stops. Text made only of spaces is not empty and passes.
            val num=etPercent.text.toString()
            if(num.isEmpty()){
                ToastUtil.show(getString(R.string.discount_need_input))
                return
            }
            val disName=etName.text.toString()
            if(disName.isEmpty()){
                ToastUtil.show(getString(R.string.discount_name_need))
                return
            }
            val desc=etDesc.text.toString()
            if(desc.isEmpty()){
                ToastUtil.show(getString(R.string.discount_desc_need))
                return
            }

            // Edit or add is chosen only by whether an id came with the intent, not by the from
            // extra.
            if(discountId.isNotEmpty()){
                updateDiscount(num,disName,desc)
            }
            else{
                addDiscount(num,disName,desc)
            }
        }else if(v==btnDisable){
            toggleEnable()
        }else if(v==btnDelete){
            showDeleteDialog()
        }


    }

    private fun bindClickListeners() {
        ivDiscount.setOnClickListener(this)
        btnSure.setOnClickListener(this)
        btnDisable.setOnClickListener(this)
        btnDelete.setOnClickListener(this)
    }
    private fun showDeleteDialog() {
        val dialog = OptionDialog(activityContext)
        dialog.setTitle(getString(R.string.discount_delete_tip))
        val options = arrayOf(getString(R.string.cancel), getString(R.string.discount_delete_sure))
        dialog.setOptions(options.toList(),listOf(0x01,0x00))
        dialog.setOptionSelectListener(object : OptionDialog.OptionSelectListener {
            override fun onOptionSelected(view: View, optionText: String, dialog: OptionDialog) {
                // The choice is matched by its displayed text, so only the delete-confirm option
                // calls deleteDiscount; picking cancel runs nothing here.
                if (optionText == getString(R.string.discount_delete_sure)) {
                    deleteDiscount()
                }
            }
        })
        dialog.show()
    }
    private fun toggleEnable() {
        loadingData.show()
        // Example: an enabled discount (isEnable true) sends IsEnable 0x01 and, on success, shows
        // the disable message; a disabled one sends 0x00 and shows the enable message.
        val curEnable=if(isEnable){
            0x01
        }else{
            0x00
        }

        val json= hashMapOf<String?, Any?>().apply {
            put("",discountId)
            put("IsEnable",curEnable)
        }
        EducationApi.updateDiscountEnabled(
            json,
            successListener = {
                loadingData.dismiss()
                if(it?.code==0)
                {
                    if (curEnable == 0x01) {
                        ToastUtil.show(getString(R.string.base_disable_tip))
                    } else {
                        ToastUtil.show(getString(R.string.base_enable_tip))
                    }
                    // The refresh signal is a plain String event, so only EventBus subscribers
                    // that take a String parameter receive it.
                    EventBus.getDefault().post("EB_RefreshDiscountManager")
                    // The screen closes only on code 0; on any other code or on a network error it
                    // stays open, so the user can try again.
                    finish()
                }else{
                    ToastUtil.show(it?.message)
                }
            },
            errorListener = { code, errorMsg ->
                loadingData.dismiss()
                ToastUtil.show(errorMsg)
            }
        )
    }
    /**
     * Runs only from the delete dialog's confirm option, and sends just the discount id.
     */
    private fun deleteDiscount() {
        loadingData.show()

        val json= hashMapOf<String?, Any?>().apply {
            put("",discountId)
        }
        EducationApi.deleteDiscount(
            json,
            successListener = {
                loadingData.dismiss()
                if(it?.code==0)
                {
                    EventBus.getDefault().post("EB_RefreshDiscountManager")
                    finish()
                }else{
                    ToastUtil.show(it?.message)
                }
            },
            errorListener = { code, errorMsg ->
                loadingData.dismiss()
                ToastUtil.show(errorMsg)
            }
        )
    }

    private  fun addDiscount(number:String,name:String,desc:String) {
        loadingData.show()
        val json= hashMapOf<String?, Any?>().apply {
            // A new discount is tied to the school of the current session instead of carrying a
            // discount id.
            put("SchoolId",  UserSession.getInstance().getSchoolId())
            // The percent is sent as the number parsed by parseIntSafe, not as the raw text; for
            // example "15" is sent as 15.
            put("DisCountNumber",CommonUtils.parseIntSafe(number))
            put("DisCountName",name)
            put("Tips",desc)
        }
        EducationApi.addDiscount(
            json,
            successListener = {
                loadingData.dismiss()
                if(it?.code==0)
                {
                    EventBus.getDefault().post("EB_RefreshDiscountManager")
                    finish()
                }else{
                    ToastUtil.show(it?.message)
                }
            },
            errorListener = { code, errorMsg ->
                loadingData.dismiss()
                ToastUtil.show(errorMsg)
            }
        )
    }
    /**
     * Sends the same three form values as addDiscount, but carries the existing discount id
     * instead of the school id and calls the edit request.
     */
    private  fun updateDiscount(number:String,name:String,desc:String) {
        loadingData.show()
        val json= hashMapOf<String?, Any?>().apply {
            put("",discountId)
            put("DisCountNumber",CommonUtils.parseIntSafe(number))
            put("DisCountName",name)
            put("Tips",desc)
        }
        EducationApi.editDiscount(
            json,
            successListener = {
                loadingData.dismiss()
                if(it?.code==0)
                {
                    EventBus.getDefault().post("EB_RefreshDiscountManager")
                    finish()
                }else{
                    ToastUtil.show(it?.message)
                }
            },
            errorListener = { code, errorMsg ->
                loadingData.dismiss()
                ToastUtil.show(errorMsg)
            }
        )
    }
}

/*
 * Collects a display name to finish registration, then submits it with the session's new user id
 * and phone. initLoadingData creates the loading dialog, reads the intent extras and calls
 * findViews, which binds every view and then attaches the listeners. The existing note on
 * initViews covers when it may run; it sizes the status bar spacer and disables the submit button
 * until the name field has text. A submit tap shows the dialog and calls submitRegister, which
 * validates the name and posts it. On a 200 reply the user info is saved and login continues by
 * uid; otherwise the dialog is dismissed and the message shown.
 */
package com.login

import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.net.AccountApi
import com.valtarex.views.view_dialog.LoadingDialog
import com.google.gson.Gson
import com.login.helper.LoginHelper
import com.zalrabex.bl.view.custom_view.ClearEditText
import app.display.ViewUtils
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils

@Route(path = "/login/userRegisterInfo")
class RegisterInfoActivity : BaseActivity(), View.OnClickListener{
    /**
     * Filled from the intent extras "from", "phone" and "WXOpenId"; each stays empty when its
     * extra is missing.
     */
    private var fromPage:String = ""
    private var phoneNumber = ""
    private var wxOpenId:String = ""
    /**
     * True while an addUserInfo request is running. It is set before validation and cleared on
     * every exit path, so extra taps during a request do nothing.
     */
    private var registering:Boolean = false
    /*标题栏*/
    private lateinit var appTitleRoot: LinearLayout
    private lateinit var sysStatusBar: View
    private lateinit var btnBack: ImageView
    private lateinit var viewTitle: TextView
    private lateinit var dataLoading: LoadingDialog
    /*注册完善信息*/
    private lateinit var registerCompleteView: LinearLayout
    private lateinit var inputSetName: ClearEditText
    private lateinit var btnRegisterComplete: TextView

    override fun getLayoutId(): Int {
        return R.layout.activity_register_info
    }


    override fun createContentView(): View {
        return View(activityContext)
    }

    /**
     * The back key finishes the activity through exitPage, and exitPage's false becomes this
     * method's result; other keys go to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage()
        } else super.onKeyDown(keyCode, event)
    }

    private fun exitPage():Boolean{
        this.finish()
        return false
    }

    fun onDestroyed() {
    }

    /**
     * sysStatusBar and btnRegisterComplete are lateinit and assigned in findViews, so this must
     * run after initLoadingData.
     */
    override fun initViews() {
        ViewUtils.setLinearSize(sysStatusBar, -1, ScreenUtils.getStatusBarHeight(this))
        btnRegisterComplete.isEnabled = false
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Created before findViews attaches the click listeners, so the dialog already exists when
        // onClick calls show.
        dataLoading = LoadingDialog(activityContext)
        if(null != intent){
            fromPage = intent.getStringExtra("from") ?: ""
            phoneNumber = intent.getStringExtra("phone") ?: ""
            wxOpenId = intent.getStringExtra("WXOpenId") ?: ""
        }
        findViews()
    }

    private fun findViews(){
        appTitleRoot = findViewById(R.id.appTitleRoot)
        sysStatusBar = findViewById(R.id.sysStatusBar)
        btnBack = findViewById(R.id.btnBack)
        viewTitle = findViewById(R.id.viewTitle)
        registerCompleteView = findViewById(R.id.registerCompleteView)
        inputSetName = findViewById(R.id.inputSetName)
        btnRegisterComplete = findViewById(R.id.btnRegisterComplete)
        setupListeners()
    }

    private fun setupListeners(){
        btnBack.setOnClickListener(this)
        btnRegisterComplete.setOnClickListener(this)

        inputSetName.setOnInputListener(object : ClearEditText.InputListener{
            override fun onTextChanged2(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Enables submit as soon as the field holds at least one character, and disables
                // it again when the field is cleared to empty.
                btnRegisterComplete.isEnabled = !(s == null || s.isEmpty())
            }

            override fun onBeforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onAfterTextChanged(s: Editable?) {

            }
        })
    }

    override fun onClick(v: View) {
        // Taps that isFastClickA(500) flags as too close to the previous one are dropped before
        // any action runs.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        when(v){
            btnBack->{
                exitPage()
            }
            btnRegisterComplete->{
                KeyboardUtils.hideSoftInput(this)
                // The dialog is shown before submitRegister runs, so every failure path there must
                // dismiss it; on success it is left open for the login step.
                dataLoading.show()
                submitRegister()
            }
        }
    }

    private fun submitRegister(){
        if(registering){
            return
        }
        registering = true
        // A null field text is treated as an empty name.
        val setName:String = if(null == inputSetName.text){
            ""
        }else{
            inputSetName.text.toString()
        }
        // If isInvalid rejects the name, checked with the base_name label and the value 5, the
        // flag and dialog are reset so the user can edit and tap again.
        if(LengthInputFilter.isInvalid(getString(R.string.base_name),setName,5)){
            registering = false
            dataLoading.dismiss()
            return
        }

        val userSession = UserSession.getInstance()
        val paramsMap: MutableMap<String, Any> = mutableMapOf()
        // newUserId and phone come from UserSession, not from the phone extra; client is always
        // sent as teacher.
        paramsMap["newUserId"] = userSession.newUserId
        paramsMap["phone"] = userSession.phone
        paramsMap["name"] = setName
        paramsMap["client"] = "teacher"

        AccountApi.addUserInfo(paramsMap,{
            registering = false
            // Code 200 means success. The whole response is stored as JSON, and a missing uid is
            // passed to loginWithUid as an empty string.
            if(it.code == 200){//注册成功
                userSession.saveUserInfo(Gson().toJson(it))

                ToastUtils.show(getString(R.string.add_account_ok))
                LoginHelper.loginWithUid(this,it.data?.uid ?: "",loadingData,"")
            }else{
                dataLoading.dismiss()
                ToastUtils.show(it.message)
            }
        },{code: Int, message: String? ->
            registering = false
            // On a transport failure the dialog is closed and the message is shown.
            dataLoading.dismiss()
            ToastUtils.show(message)
        })
    }
}

/*
 * Shows the user's organizations. At start the select layout is shown and the list is requested
 * once. The result opens a single organization in the content layout, fills the select list, or
 * shows the empty view. Both child layouts fill the same root and are toggled with hide and show.
 * inSelectMode records whether the content was opened from the list, so back actions return to the
 * list instead of closing; list picks arrive through a CallBackUtil key registered in initData.
 */
package com.melnodex.model_main

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_main.common.GsonParser
import com.melnodex.model_main.constant.MainConstants
import com.melnodex.model_main.models.MainMechanismListItemModel
import com.melnodex.model_main.views.MainConstactContentLayout
import com.melnodex.model_main.views.MainConstactSelectLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.ToastUtils

@Route(path = "/main/MainConstactActivity")
class MainConstactActivity:BaseActivity() {
    private lateinit var rootLayout: BaseRelativeLayout                             //页面UI根布局
    /**
     * Set from the intent extra and reset to false after every load response, success or failure,
     * so only the first result uses the "my school" rules.
     */
    var inMineSchool = false
    lateinit var contentLL: MainConstactContentLayout                               //组织详情布局
    lateinit var selectLL: MainConstactSelectLayout                                 //列表布局
    var inSelectMode = false                                                        //是否处于选择列表
    /**
     * Guards loadMechanisms against overlapping requests and is cleared in both the success and
     * failure callbacks.
     */
    var loading = false
    /**
     * Replaced only by a non-empty parsed list, so an empty or failed response leaves the earlier
     * data in place.
     */
    var orgList = ArrayList<MainMechanismListItemModel>()                           //列表数据


    override fun createContentView(): View {
        val p = ParamsUtil.instanceLazy
        rootLayout = BaseRelativeLayout(activityContext)
        rootLayout.setBackgroundColor(ThemeColors.colorBgLight)
        rootLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )

        // contentLL gets a bottom margin from Dimens while selectLL fills the root; selectLL is
        // added last, so it sits above contentLL.
        contentLL = MainConstactContentLayout(activityContext, supportFragmentManager)
        p.applyDefaultLayoutParams(
            p.getTypeRelative(), contentLL, p.getMatchParent(), p.getMatchParent(),
            p.getUndefinedValue(), Dimens.bottomMargin
        )
        rootLayout.addView(contentLL)

        contentLL.hide()



        selectLL = MainConstactSelectLayout(activityContext)
        p.applyDefaultLayoutParams(
            p.getTypeRelative(), selectLL, p.getMatchParent(), p.getMatchParent(),
            p.getUndefinedValue(), p.getUndefinedValue()
        )
        rootLayout.addView(selectLL)

        return rootLayout
    }

    /**
     * Returns 0 because the view tree is built in code by createContentView.
     */
    override fun getLayoutId(): Int = 0

    override fun initView() {
        Logger.log("\u6b63\u5728\u521b\u5efa\u673a\u6784\u9875\u9762 \u5373\u5c06\u83b7\u53d6\u6570\u636e")
        selectLL.show()
        contentLL.hide()
        loadMechanisms()
    }

    override fun initData() {
        val callBack = CallBackUtil.instance
        // If the content was opened by picking from the list, back returns to the list; otherwise
        // it closes the page.
        contentLL.backIv.setNoDoubleClick{
            if (inSelectMode) {
                inSelectMode = false
                contentLL.hide()
                selectLL.show()
            } else {
                finish()
            }
        }

        selectLL.backIv.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)){
                finish()
            }
        }

        // A list pick arrives as message.obj and opens the content with inSelect true, so back
        // returns to the list; the callback returns false.
        callBack.registerKey(MainConstants.constactSelectLayoutName) { message->
            if (message.obj != null){
                val mm = message.obj as MainMechanismListItemModel
                showMechanism(mm, true, false)
            }
            false
        }
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // 检查是否从"我的学校"点击进入
        if (intent != null){
            // A missing extra defaults to false.
            inMineSchool = intent.getBooleanExtra("isInMineSchool", false)
        }

        //根据来源初始化常量
        MainConstants.initialized = inMineSchool
    }

    fun unregisterSelectLayout(){
        val callBack = CallBackUtil.instance
        callBack.unregisterKey("MainConstactSelectLayout")

    }
    /**
     * 加载用户所属机构列表
     */
    fun loadMechanisms(){
        // Returns at once while a request is in flight, so repeated calls do not add duplicate
        // list items.
        if (loading){
            return
        }
        loading = true
        showProgress(false)
        val params = mapOf("userId" to UserSession.instance.userId)
        MainTeachApi.fetchMyMechanisms(params, { model->
            loading = false
            cancelProgress()
            try {
                if (model.code == 0){
                    // data字段可能为null，需要做null检查
                    if (model.data != null && model.data is ArrayList<*>){
                        val orgs = model.data as ArrayList<*>
                        // model.data arrives as an untyped list, so it is re-serialized with Gson
                        // and parsed into typed items.
                        val orgsParser = GsonParser(object: TypeToken<ArrayList<MainMechanismListItemModel>>(){})
                        val gson = Gson()
                        val listItem = gson.toJson(orgs)
                        val orgList1 = orgsParser.parseJson(listItem) as ArrayList<MainMechanismListItemModel>
                        if (orgList1.size > 0){
                            orgList = orgList1
                        }
                    }
                }else if (model.code != 71004){
                    ToastUtils.show(model.message)
                }
            } catch (e: Exception){
                e.printStackTrace()
            }

            // For example, one item opens directly. With three items from "my school", the item
            // whose MechanismId matches the session mechanismId opens; if none matches, the list
            // is filled. With three items otherwise, the list is filled. Zero items show the empty
            // view.
            if (orgList.isNotEmpty()){
                if (orgList.size == 1){
                    // 只有一条：直接跳转
                    val item = orgList[0]
                    showMechanism(item, false, inMineSchool)
                } else {
                    if (inMineSchool){
                        // 有多个机构，检查用户配置的机构是否在列表中
                        selectLL.hideLlCRoot()
                        var isInList = false
                        for(i in orgList.indices){
                            // isEqualOrBothEmpty also counts two empty IDs as a match.
                            if (CommonUtils.isEqualOrBothEmpty(orgList[i].MechanismId, UserSession.instance.mechanismId)){
                                showMechanism(orgList[i], false, inMineSchool)
                                isInList = true
                                break
                            }
                        }
                        if (!isInList){
                            //如果我的学校机构不在列表中,切换到列表模式
                            selectLL.adp.addItems(orgList)
                        }
                    } else {
                        // 非从我的学校进入：展示列表
                        selectLL.hideLlCRoot()
                        selectLL.adp.addItems(orgList)
                    }
                }
            } else {
                showEmpty()
            }
            inMineSchool = false
        }) { _, msg ->
            loading = false
            inMineSchool = false
            cancelProgress()
            ToastUtils.show(msg)
            selectLL.hideEmptyState()
        }
    }

    override fun onDestroy() {
        unregisterSelectLayout()
        super.onDestroy()
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // Mirrors the content back button: in select mode it returns to the list and consumes the
        // event; otherwise default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && inSelectMode){
            inSelectMode = false
            contentLL.hide()
            selectLL.show()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 展示具体的机构
     * @param mm 机构数据
     * @param inSelect 是否处于选择列表
     * @param fromMineSchool 是否从"我的学校"进入
     */

    fun showMechanism(mm:MainMechanismListItemModel,inSelect:Boolean,fromMineSchool:Boolean){
        // inSelect decides whether back returns to the list; fromMineSchool is passed on to
        // contentLL.
        inSelectMode = inSelect
        selectLL.hide()
        contentLL.showMechanism(mm,fromMineSchool)
    }

    /**
     * With no organizations the list is hidden and contentLL shows its friend tab instead.
     */
    fun showEmpty(){
        selectLL.hide()
        contentLL.showFriendTab()
    }

}

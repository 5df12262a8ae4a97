/*
 * Lists the pending invitations for the session user and lets the user accept or refuse each one.
 * createContentView builds every view in code: a title bar holding a back button and a centred
 * title, with a pull-to-refresh layout below it that wraps a RecyclerView fed by
 * RegisterInviteAdp. initLoadingData reads the source page and starts loadInvitations. A pull to
 * refresh, a successful refusal and a successful acceptance each call loadInvitations again, and
 * the loading flag drops any call made while one is still running. Leaving the page depends on
 * fromPage and, in the register flow, on hasInvitation, which is set once an invitation has been
 * accepted.
 */
package com.login

import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.applyfor.NetworkRequester
import com.valtarex.baseview.BaseActivity
import com.valtarex.bean.login.RInviteItemModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valtarex.views.viewd.RefuseReasonDialog
import com.melnodex.model_message.json.JsonParser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.login.adapter.RegisterInviteAdp
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.ToastUtils

/**
 * @Description：注册邀请信息
 */
@Route(path = "/login/RegisterInvitationAct")
class RegisterInvitationActivity : BaseActivity(), View.OnClickListener{

    private lateinit var btnBack:AppCompatImageView
    private lateinit var tvTitle:AppCompatTextView
    private lateinit var rvInvite: RecyclerView
    private lateinit var inviteAdp:RegisterInviteAdp
    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent

    /**
     * Read from the "FromPage" extra and may be null; goBack branches on it, and null falls into
     * its else branch.
     */
    private var fromPage:String? = ""
    private var loading:Boolean = false
    /**
     * Set only after a successful joinTeam. It changes where goBack leads when the page was opened
     * from "Register".
     */
    private var hasInvitation:Boolean = false

    override fun getLayoutId(): Int {
        // No layout resource id is given here; the whole view tree is built in createContentView.
        return 0
    }

    override fun createContentView(): View {
        val params = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        // This one rule map is shared. CENTER_HORIZONTAL is added for the title and stays in the
        // map for the list, then BELOW titleRoot is added before the refresh layout uses it. Each
        // later call therefore gets every rule put so far.
        val rootRev = HashMap<Int, Int>()
        /*根布局*/
        val relativeRoot = createViewUtil.createRelativeLayout(activityContext)
        relativeRoot.setBackgroundColor(ThemeColors.getColorBgLight())

        /*标题栏*/
        val titleRoot = BaseRelativeLayout(activityContext)
        // Views take their hashCode as their id, so relative rules such as BELOW can refer to
        // titleRoot.id.
        titleRoot.id = titleRoot.hashCode()
        titleRoot.setBackgroundColor(ThemeColors.getColorCardWhite())
        params.applyDefaultLayoutParams(
            params.typeRelative,
            titleRoot,
            params.matchParent,
            params.wrapContent,
            params.undefinedValue,
            params.undefinedValue,
        )
        relativeRoot.addView(titleRoot)

        /*返回按钮*/
        btnBack = AppCompatImageView(activityContext)
        btnBack.id = btnBack.hashCode()
        // The top margin includes the status bar height, which keeps the button below the system
        // bar; the title's top margin uses the same sum.
        val btnBackTop = params.getHeightPx(12F) + Dimens.statusBarHeight
        params.applyLayoutParams(
            params.typeRelative,
            btnBack,
            params.getHeightPx(56F),
            params.getHeightPx(56F),
            params.getWidthPx(30F),
            btnBackTop,
            params.undefinedValue,
            params.getHeightPx(20F),
        )
        titleRoot.addView(btnBack)
        btnBack.setImageResource(R.drawable.fanhui_c)

        /*标题*/
        tvTitle = createViewUtil.createSingleLineText(
            activityContext,
            ThemeColors.getColorBlue(),
            params.scaleHeight(34F),
            TextUtils.TruncateAt.END
        )
        tvTitle.id = tvTitle.hashCode()
        // Left and right margins are equal, so the centred title stays symmetric and clears the
        // back button's width and offset.
        val tvTitleIndent = params.getWidthPx(30F) + params.getHeightPx(60F)
        val tvTitleTop = Dimens.statusBarHeight + params.getHeightPx(22F)
        rootRev[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        params.setRelativeRules(
            tvTitle,params.wrapContent,params.wrapContent,
            tvTitleIndent, tvTitleTop,
            tvTitleIndent, params.undefinedValue, rootRev)
        titleRoot.addView(tvTitle)
        tvTitle.text = activityContext.getString(R.string.register_invite)

        /*邀请列表*/
        rvInvite = RecyclerView(activityContext)
        rvInvite.id = rvInvite.hashCode()
        params.setRelativeRulesOnly(rvInvite, params.matchParent, params.matchParent,rootRev)
        rvInvite.layoutManager = LinearLayoutManager(activityContext)
        inviteAdp = RegisterInviteAdp(activityContext)
        rvInvite.adapter = inviteAdp
        rvInvite.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only the first item, at adapter position 0, gets a top gap; every other item has
                // zero offsets.
                val position = parent.getChildAdapterPosition(view)
                outRect.set(0,
                    if (position == 0) params.getHeightPx(30f) else 0, 0, 0)
            }
        })

        /*刷新布局*/
        refreshContent = createViewUtil.createRefreshContent(activityContext, rvInvite)
        refreshContent.id = refreshContent.hashCode()
        refreshContent.setNoDataTextOne(activityContext.getString(R.string.StatusView_MsgOne_Empty))
        refreshContent.setNoDataBackground(Color.WHITE)
        refreshContent.setNoDataTextOneColor(ThemeColors.getColorTextGray())
        refreshContent.showContent()

        // The refresh layout wraps the content view and is the only part placed in the root, below
        // the title bar.
        refreshRoot = createViewUtil.createRefreshLayout(activityContext, refreshContent)
        refreshRoot.id = refreshRoot.hashCode()
        rootRev[RelativeLayout.BELOW] = titleRoot.id
        params.setRelativeRulesOnly(refreshRoot, params.matchParent, params.matchParent,rootRev)

        refreshRoot.setEnableRefresh(true)
        // Load-more is off, so each refresh replaces the whole list.
        refreshRoot.setEnableLoadMore(false)
        relativeRoot.addView(refreshRoot)

        return relativeRoot
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends any refresh animation still running when the page is destroyed.
        refreshRoot.finishRefresh()
    }

    override fun initViews() {
        setupListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        if (null != intent)
            fromPage = intent.getStringExtra("FromPage")
        loadInvitations()
    }

    override fun onBackPressed() {
        // Back runs goBack unless isFastClickA flags it as too quick, in which case nothing
        // happens. super.onBackPressed is never called, so goBack handles all navigation.
        if (!CommonUtils.isFastClickA(500)) {
            goBack()
            return
        }
    }

    private fun setupListeners() {
        btnBack.setOnClickListener(this)
        // A pull reloads the list; if a load is already running, loadInvitations returns at once.
        refreshRoot.setOnRefreshListener {
            loadInvitations()
        }
        inviteAdp.setListener(object : RegisterInviteAdp.OnInviteActionListener{
            override fun onRefuse(m: RInviteItemModel) {
                showRefuseDialog(m)
            }
            override fun onAccept(m: RInviteItemModel) {
                requestAcceptInvite(m.Id)
            }
        })
    }

    override fun onClick(view: View) {
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        when (view) {
            btnBack -> {
                goBack()
            }
        }
    }

    private fun goBack(){
        // "Login" opens /jduo/main. "Register" opens /jduo/main with ToJDMainPage=MainTeach when
        // an invitation was accepted, and otherwise opens /login/RNoInvitationAct. Every other
        // value, null included, just finishes; each branch finishes this page.
        when(fromPage){
            "Login"-> {
                ARouter.getInstance().build("/jduo/main").navigation()
                finish()
            }
            "Register"->{
                if(hasInvitation){
                    ARouter.getInstance().build("/jduo/main")
                        .withString(
                            "ToJDMainPage",
                            "MainTeach"
                        ).navigation()
                    finish()
                }else{
                    ARouter.getInstance().build("/login/RNoInvitationAct").navigation()
                    finish()
                }
            }
            else-> {
                finish()
            }
        }
    }
    /**
     * 加载邀请数据
     */
    private fun loadInvitations() {
        // Re-entry guard. loading is reset at the start of both callbacks, so the next refresh can
        // run once a reply arrives.
        if(loading){
            return
        }
        loading = true

        val paramsMap: MutableMap<String, String> = HashMap()
        // Invitations are requested for the session's userId, not for anything passed in the
        // intent.
        paramsMap["ApplyUserId"] = UserSession.getInstance().userId

        NetworkRequester.receivingList(paramsMap,{
            loading = false
            // Success on this API is code 0, whereas addUserInfo in RegisterInfoActivity checks
            // for 200.
            if(it.code == 0){
                refreshRoot.finishRefresh()
                val invitations = ArrayList<RInviteItemModel>()
                // data arrives untyped, so it is turned back into JSON with Gson and parsed into
                // RInviteItemModel items. Null data, data that is not an ArrayList, or a null
                // parse result all leave the list empty, which shows the no-data view.
                if(null != it.data && it.data is ArrayList<*>){
                    Logger.debug("数据检查 2")
                    val listData = it.data as ArrayList<*>
                    val types = object : TypeToken<ArrayList<RInviteItemModel>>() {}
                    val jsonParser = JsonParser(types)
                    val jsonStr = Gson().toJson(listData)
                    val list: ArrayList<RInviteItemModel>? =
                        jsonParser.parse(jsonStr) as ArrayList<RInviteItemModel>?
                    if (list != null) invitations.addAll(list)
                }
                if(invitations.isNotEmpty()){
                    refreshContent.showContent()
                }else{
                    refreshContent.showNoData()
                }
                // The adapter always gets the new list, even an empty one, so rows from the
                // previous load are replaced.
                inviteAdp.setInvitations(invitations)
            }else{
                // On an error code the refresh ends, the no-data view is shown and the server
                // message is toasted.
                refreshRoot.finishRefresh()
                refreshContent.showNoData()
                ToastUtils.show(it.message)
            }
        },{ _: Int, message: String? ->
            loading = false
            refreshRoot.finishRefresh()
            refreshContent.showNoData()
            ToastUtils.show(message)
        })
    }

    /**
     * 显示拒绝哦邀请的提示框
     * @param model
     */
    private fun showRefuseDialog(model: RInviteItemModel) {
        val dialogRefuseReason =
            RefuseReasonDialog(activityContext).setOptionClickListener(object :
                RefuseReasonDialog.OptionClickListener {
                override fun onOptionClick(
                    view: View,
                    optionText: String,
                    refusedCause: String,
                    dialog: RefuseReasonDialog
                ) {
                    // Only the option whose text equals base_sure sends a refusal; any other
                    // option does nothing here.
                    if (optionText == activityContext.getString(R.string.base_sure)) {
                        refuseInvite(refusedCause, model.Id)
                    }
                }
            })
        dialogRefuseReason.show()
    }

    /**
     * 拒绝邀请
     * @param refuseReason
     * @param inviteId 邀请记录的 id
     */
    private fun refuseInvite(refuseReason:String?, inviteId:String?){
        val paramsMap: MutableMap<String, String> = LinkedHashMap()
        // A null id or reason is sent as an empty string.
        paramsMap["Id"] = inviteId ?: ""
        paramsMap["Comment"] = refuseReason ?: ""

        NetworkRequester.refuse(paramsMap,{
            if(it.code == 0){
                //直接刷新
                loadInvitations()
            }else{
                ToastUtils.show(it.message)
            }
        },{ _: Int, message: String? ->
            ToastUtils.show(message)
        })
    }

    /**
     * 接受邀请
     * @param id 这个 id 是邀请中 Id，接受邀请则需要使用列表 item 中的 id
     */
    private fun requestAcceptInvite(id:String?) {
        // The item's Id goes through nullToEmpty before it is sent as "Id".
        val paramsMap= mapOf("Id" to ParamsUtil.getLazyInstance().nullToEmpty(id))

        NetworkRequester.joinTeam(paramsMap,{
            if (it.code == 0) {
                // Set before the reload, so a later back from the register flow goes to the main
                // page with MainTeach.
                hasInvitation = true
                loadInvitations()
            } else {
                ToastUtils.show(it.message)
            }
        },{_:Int, message:String? ->
            ToastUtils.show(message)
        })
    }
}

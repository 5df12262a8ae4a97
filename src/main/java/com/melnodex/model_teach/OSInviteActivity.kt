/*
 * Builds a screen with a title bar, a two-tab strip and a ViewPager that holds two
 * InviteListFragment pages, titled by os_invist_receive and os_invist_send. Tab clicks and page
 * swipes both update currentPage and ask the current fragment to load through setDay. Row actions
 * reach the activity as messages registered with CallBackUtil under
 * TeachConstants.osInviteClickType. One message code opens a refusal-reason dialog, and two others
 * send the invite Id to a TeacherOrganizationApi call. A response code of 0 reloads the fragment
 * at the index the message carried in arg1; any other code or a request failure shows a toast.
 */
package com.melnodex.model_teach

import android.os.Handler
import android.os.Message
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.appcompat.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ColorPalette
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NCommonTitleLayout
import com.valtarex.views.dialog.RefuseReasonDialog
import com.melnodex.model_teach.api.TeacherOrganizationApi
import com.melnodex.model_teach.constants.TeachConstants
import com.melnodex.model_teach.invite.InviteListFragment
import com.melnodex.model_teach.models.InviteItemModel
import com.zalrabex.bl.utils.ToastUtil
import com.zalrabex.bl.view.tablayout.MTabLayout

@Route(path = "/teach/osInvite")
class OSInviteActivity : BaseActivity() {

    /**
     * createContentView assigns this; initData then adds the title bar, tab strip and pager to it,
     * so it must run first.
     */
    lateinit var rootLayout : RelativeLayout //根布局

    lateinit var titleLayout : NCommonTitleLayout //顶部标题栏
    lateinit var tabLayout : MTabLayout //标签

    lateinit var viewPager: ViewPager
    /**
     * Index of the selected page, 0 or 1. refreshCurrentFragment uses it both to pick the fragment
     * and as the argument to setDay.
     */
    private var currentPage = 0

    /**
     * fragments and titles are parallel lists, so index i in each, and page i of the pager, all
     * mean the same tab.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    /**
     * A single rule map is reused for the tab strip and the pager. Each puts RelativeLayout.BELOW
     * with the title's id, so the second put replaces the first with the same value.
     */
    private val layoutRules = HashMap<Int, Int>()

    override fun createContentView(): View? {
        rootLayout = RelativeLayout(activityContext)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.setBackgroundColor(ColorPalette.getColorLightGray())
        rootLayout.layoutParams = params
        return rootLayout
    }


    /**
     * The title bar must be created before initPageViews, because that method reads titleLayout.id
     * to place the tab strip and pager below it.
     */
    override fun initData() {

        val paramUtil = ParamsUtil.getInstanceLazy()
        val param = HashMap<Int, Int>()

        //标题栏
        titleLayout = NCommonTitleLayout(activityContext)
        // Passes an empty rule map, so the title bar gets no relative positioning rule.
        paramUtil.applyRelativeSizeRules(titleLayout, paramUtil.matchParent, paramUtil.wrapContent, param)
        rootLayout.addView(titleLayout)
        titleLayout.titleRl.titleTv.text = resources.getString(R.string.os_invist_title)

        //初始化控件
        initPageViews()
    }


    fun setCurrentPage(currentPage: Int) {
        this.currentPage = currentPage
    }

    fun getCurrentPage(): Int {
        return currentPage
    }

    override fun initViews() {
        setListener()
    }

    fun setListener() {
    }

    override fun getLayoutId() = 0

    private fun initPageViews() {
        val paramUtil = ParamsUtil.getInstanceLazy()

        //标签
        val context = activityContext
        tabLayout = MTabLayout(context)
        // Places the tab strip directly under the title bar.
        layoutRules[RelativeLayout.BELOW] = titleLayout.id
        // The 88 height here is a design value scaled by the helper; the pager below passes the
        // same 88 among its margin arguments.
        paramUtil.setScaledRelativeRules(tabLayout,
                paramUtil.matchParent,
                88,
                paramUtil.noMargin,
                paramUtil.noMargin,
                paramUtil.noMargin,
                paramUtil.noMargin,
                layoutRules)
        rootLayout.addView(tabLayout)
        tabLayout.setTextColors(ColorPalette.getColorCyan(), ColorPalette.getColorTextGray())
        tabLayout.setTxtSize(paramUtil.scaleHeight(34f))
        tabLayout.setIndicatorColor(ColorPalette.getColorCyan())
        tabLayout.setBackgroundColor(ColorPalette.getColorWhite())

        // Adding in this order makes tab 0 the os_invist_receive page and tab 1 the os_invist_send
        // page, matching fragment1 and fragment2.
        titles.add(resources.getString(R.string.os_invist_receive))
        titles.add(resources.getString(R.string.os_invist_send))

        //渲染标签
        tabLayout.setTitle(titles)
        //默认选中第一个
        tabLayout.setSelectTab(0)

        //ViewPager
        viewPager = ViewPager(activityContext)
        // FragmentPagerAdapter adds its fragments into the pager by the pager's view id, so the
        // pager needs an id before the adapter is set.
        viewPager.id = viewPager.hashCode()
        layoutRules[RelativeLayout.BELOW] = titleLayout.id
        paramUtil.setScaledRelativeRules(viewPager,
                paramUtil.matchParent,
                paramUtil.matchParent,
                paramUtil.noMargin,
                88,
                paramUtil.noMargin,
                paramUtil.noMargin,
                layoutRules)
        rootLayout.addView(viewPager)

        //Fragment
        val fragment1 = InviteListFragment()
        val fragment2 = InviteListFragment()
        fragments.add(fragment1)
        fragments.add(fragment2)

        val adapter = FragmentAdapter(supportFragmentManager, fragments)
        viewPager.adapter = adapter

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                tabLayout.onPageScrolled(position, positionOffset)
            }

            // Fires on swipes and whenever currentItem changes to a different page. It moves the
            // tab highlight, records the page and refreshes it.
            override fun onPageSelected(position: Int) {
                tabLayout.setSelectTab(position)
                setCurrentPage(position)

                refreshCurrentFragment()
            }

        })

        // Setting currentItem can already fire onPageSelected, which updates currentPage and
        // refreshes. The check afterwards refreshes only if currentPage still differs from the
        // clicked tab.
        tabLayout.setOnItemClickListener(object : MTabLayout.OnItemClickListener {
            override fun onItemClick(position: Int) {
                viewPager.currentItem = position
                if (position != getCurrentPage()){ //点击和滑动都要刷新tab

                    refreshCurrentFragment()
                }
                setCurrentPage(position)
            }
        })

        // Page 0 is already current, so this does not fire onPageSelected; the delayed refresh
        // below covers the first load.
        viewPager.currentItem = 0 //默认第一页

        // Refreshes page 0 after 500 ms. When the screen opens with no tab change, this is what
        // asks the first page to load.
        rootLayout.postDelayed(object : Runnable {
            override fun run() {
                refreshCurrentFragment()
            }
        }, 500L)


        // Each handled message carries the page index in arg1 and the invite row in obj. When obj
        // is not an InviteItemModel, the message is ignored.
        CallBackUtil.getInstanceLazy().registerKey(TeachConstants.osInviteClickType, object : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                when (msg.what) {
                    // Opens the refusal-reason dialog instead of calling the API directly; the
                    // request is sent only after the dialog is confirmed.
                    TeachConstants.osInviteWxCode -> { //拒绝
                        if (msg.obj != null && msg.obj is InviteItemModel) {
                            showRejectDialog(msg.arg1, msg.obj as InviteItemModel)
                        }
                    }
                    TeachConstants.osInviteMsgCode -> { //消息
                    }
                    TeachConstants.osInviteQrCode -> { //同意
                        if (msg.obj != null && msg.obj is InviteItemModel) {
                            acceptInvite(msg.arg1, (msg.obj as InviteItemModel).Id)
                        }
                    }
                    TeachConstants.osInviteLinkCode -> { //驳回
                        if (msg.obj != null && msg.obj is InviteItemModel) {
                            rejectInvite(msg.arg1, (msg.obj as InviteItemModel).Id)
                        }
                    }
                }
                // A Handler.Callback that returns false marks the message as not fully consumed.
                return false
            }
        })

    }

    //当前fragment刷新数据
    fun refreshCurrentFragment() {
        (fragments[currentPage] as InviteListFragment).setDay(currentPage)
    }

    //拒绝邀请弹窗
    private fun showRejectDialog(position: Int, model: InviteItemModel) {
        // Submits only when the chosen option's text equals base_sure, so any other option sends
        // no request.
        RefuseReasonDialog(activityContext as AppCompatActivity)
                .setSubmitListener(object : RefuseReasonDialog.OnSubmitListener {
                    override fun onSubmit(view: View, optionText: String, refusedCause: String, dialog: RefuseReasonDialog) {
                        if (optionText == activityContext.getString(R.string.base_sure)) {
                            //弹窗 - 确定
                            submitComment(position, refusedCause, model.Id)
                        }
                    }
                }).show()
    }

    //接受邀请
    private fun acceptInvite(position: Int, inviteId: String?) {
        // A null Id is sent as an empty string through nullToEmpty; the key is not left out.
        val params = mutableMapOf<String, Any>(
                "Id" to ParamsUtil.getInstanceLazy().nullToEmpty(inviteId))

        // Calls cancelInvite. A code of 0 reloads the page, another code toasts the server
        // message, and a request failure goes to AcceptFailCallback.
        TeacherOrganizationApi.cancelInvite(params, object : RequestClient.SuccessCallback<BaseNetModel<*>> {
            override fun responseSuccess(rsp: BaseNetModel<*>?) {
                // The cast to a non-null type means a null response throws here instead of
                // reaching handleModel.
                handleModel(rsp as BaseNetModel<*>)
            }

            fun handleModel(rsp: BaseNetModel<*>) {
                if (rsp.code == 0) {
                    // position indexes the fragments list, so arg1 must be 0 or 1 or this throws.
                    reloadFragment(position)
                } else {
                    ToastUtil.showShort(rsp.message)
                }
            }

        }, AcceptFailCallback)


    }

    /**
     * 驳回
     */
    private fun rejectInvite(position: Int, inviteId: String?){
        val params = mutableMapOf<String, Any>(
                "Id" to ParamsUtil.getInstanceLazy().nullToEmpty(inviteId))

        // Calls joinTeam, handles the result the same way as acceptInvite, and sends request
        // failures to RejectFailCallback.
        TeacherOrganizationApi.joinTeam(params, object : RequestClient.SuccessCallback<BaseNetModel<*>> {
            override fun responseSuccess(rsp: BaseNetModel<*>?) {
                handleModel(rsp as BaseNetModel<*>)
            }

            fun handleModel(rsp: BaseNetModel<*>) {
                if (rsp.code == 0) {
                    reloadFragment(position)
                } else {
                    ToastUtil.showShort(rsp.message)
                }
            }

        }, RejectFailCallback)

    }

    //重新加载列表
    private fun reloadFragment(position: Int) {
        (fragments[position] as InviteListFragment).reload(position)
    }


    //提交拒绝理由
    private fun submitComment(position: Int, comment: String?, inviteId: String?) {
        // LinkedHashMap keeps Id before Comment in insertion order; null values become empty
        // strings.
        val params = LinkedHashMap<String, Any>()
        params["Id"] = inviteId ?: ""
        params["Comment"] = comment ?: ""

        TeacherOrganizationApi.refuseApplyForSchool(params, object : RequestClient.SuccessCallback<BaseNetModel<*>> {
            override fun responseSuccess(rsp: BaseNetModel<*>?) {
                handleModel(rsp as BaseNetModel<*>)
            }

            fun handleModel(rsp: BaseNetModel<*>) {
                if (rsp.code == 0) {
                    reloadFragment(position)
                } else {
                    // Unlike the other two requests, a nonzero code here shows a long toast.
                    ToastUtil.showLong(rsp.message)
                }
            }
        }, CommentFailCallback)
    }


    /**
     * Returns the same fragment instances it was given, in list order, so the page count always
     * equals fragments.size, which is two here.
     */
    class FragmentAdapter(manager: FragmentManager, list: ArrayList<Fragment>) : FragmentPagerAdapter(manager) {

        private val fragments: ArrayList<Fragment> = list

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

    }
}

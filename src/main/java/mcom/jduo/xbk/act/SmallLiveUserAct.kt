/*
 * Shows a class's members as a checklist for choosing viewers and returns the chosen ids when the
 * confirm button is tapped. The class id and any earlier selection come from the intent. The id
 * drives one ApiClient request, and its result, minus the current user, fills SmallLiveUserAdp. A
 * header row toggles select-all, capped at 15 members, and the adapter's select callback keeps the
 * header icon in step with the adapter's selectedIds. Confirm hands those ids to the default
 * EventBus in an EBLiveDropBoxFile tagged "EB_SmallLiveSelectUser" and then finishes the activity.
 */
package mcom.jduo.xbk.act

import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDivider
import com.valtarex.model.ClassUserListBean
import com.valtarex.model.EBLiveDropBoxFile
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtil
import com.zalrabex.billing.utils.StatusBarHelper
import mcom.jduo.R
import mcom.jduo.xbk.adp.SmallLiveUserAdp
import org.greenrobot.eventbus.EventBus

@Route(path = "/jduo/SmallLiveUserAct")
class SmallLiveUserAct:BaseActivity(), View.OnClickListener{
    /**
     * Wraps the RecyclerView built in createContentView; showContent is called on it as soon as
     * the list is set up.
     */
    private lateinit var refreshContent:DuoRefreshContent
    /**
     * Holds both the user rows and the selected ids, so onClick, the select listener and the
     * confirm step all read the selection from here.
     */
    private lateinit var adapter:SmallLiveUserAdp
    // 选择全部
    private lateinit var tabLayout:LinearLayout
    /**
     * Its isSelected flag is the select-all state: onClick reads it to decide whether a tap on the
     * row clears or selects everything.
     */
    private lateinit var selectAllIcon:AppCompatImageView//全选小图标
    private lateinit var selectAllText:AppCompatTextView//全选
    private lateinit var confirmButton:AppCompatTextView
    /**
     * Stays empty when the intent has no "ClassId" extra, and then loadUsers sends no request.
     */
    private var classId:String=""

    /**
     * Ids chosen on an earlier visit, read from the "OldSelectedData" extra; it may be null or
     * empty.
     */
    private var oldSelectedData:ArrayList<String>? =null

    /**
     * Builds the view tree in code, top to bottom: title bar with the confirm button, divider,
     * select-all row, divider, then the list filling the remaining height.
     */
    override fun createContentView(): View {
        val layoutHelper = ParamsUtil()
        val viewUtil = CreateViewUtil.getInstance()
        val rules=HashMap<Int, Int>()
        // 1 标题栏---------------------------------------------------------------------------
        val vMain= viewUtil.createVerticalLayout(this)


        // 1.2 标题栏
        val titleLayout=CommonTitleLayout(this)
        titleLayout.titleTv.text="选择观看人"
        confirmButton= viewUtil.createSingleLineText(this,Color.WHITE,layoutHelper.scaleTextSize(26f),null)
        // These rules pin the confirm button to the right of the title bar and centre it
        // vertically; the END rule is added only on API 17 and above, where it exists.
        rules[RelativeLayout.CENTER_VERTICAL] = Color.WHITE
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = Color.WHITE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rules[RelativeLayout.ALIGN_PARENT_END] = Color.WHITE
        }
        layoutHelper.setRelativeParams(confirmButton,layoutHelper.widthPx(120f),layoutHelper.heightPx(54f),layoutHelper.defaultMargin(),layoutHelper.defaultMargin(),layoutHelper.widthPx(30f),layoutHelper.defaultMargin(),rules)
        confirmButton.text="确定"
        confirmButton.background= CommonUtils.createThreeStateDrawable(
                -0x797041,
                -0x797056,
                -0x111112,
                layoutHelper.scaleRadius(4f)
        )

        confirmButton.gravity=Gravity.CENTER
        titleLayout.addView(confirmButton)
        vMain.addView(viewUtil.createTitledLayout(this,titleLayout))

        // 1.1 分割线
        val cutLineView=View(this)
        cutLineView.setBackgroundColor(-0xe0e0f)
        layoutHelper.setLayoutParams(layoutHelper.linearLayoutType(),cutLineView,layoutHelper.matchParent(),layoutHelper.heightPx(1f))
        vMain.addView(cutLineView)

        // 1.3 全选
        tabLayout=LinearLayout(this)
        tabLayout.orientation=LinearLayout.HORIZONTAL
        tabLayout.gravity=Gravity.CENTER_VERTICAL
        tabLayout.setBackgroundColor(Color.WHITE)
        // The whole row, not just the icon, is the select-all click target registered in
        // bindListeners.
        layoutHelper.setLayoutParams(layoutHelper.linearLayoutType(),tabLayout,layoutHelper.matchParent(),layoutHelper.heightPx(109f))
        vMain.addView(tabLayout)

        // 全选小图标
        selectAllIcon= AppCompatImageView(this)
        layoutHelper.setLayoutParams(layoutHelper.linearLayoutType(),selectAllIcon,layoutHelper.heightPx(40f),layoutHelper.heightPx(40f),layoutHelper.widthPx(30f))
        selectAllIcon.setImageDrawable(viewUtil.createSelectorDrawable(this, R.drawable.quan_weixuan,R.drawable.yuan_yixuan))
        selectAllIcon.scaleType=ImageView.ScaleType.FIT_CENTER
        tabLayout.addView(selectAllIcon)

        // 全选字符串
        selectAllText = viewUtil.createSingleLineText(this, -0xafafb0, layoutHelper.scaleTextSize(26f), null)
        selectAllText.text="全选"
        layoutHelper.setLayoutParams(layoutHelper.linearLayoutType(),selectAllText,layoutHelper.wrapContent(),layoutHelper.heightPx(40f),layoutHelper.widthPx(24f))
        selectAllText.gravity=Gravity.CENTER_VERTICAL
        tabLayout.addView(selectAllText)

        // 分割线
        val cutLineView2=View(this)
        cutLineView2.setBackgroundColor(-0xe0e0f)
        layoutHelper.setLayoutParams(layoutHelper.linearLayoutType(),cutLineView2,layoutHelper.matchParent(),layoutHelper.heightPx(1f))
        vMain.addView(cutLineView2)


        // 4. 放置下拉刷新的RecyclerView
        val LV_DynamicList: RecyclerView = RecyclerView(this)
        LV_DynamicList.setBackgroundColor(Color.WHITE)

        refreshContent=viewUtil.createRefreshContent(this,LV_DynamicList)
        val refreshLayout=viewUtil.createRefreshLayoutWithFlags(this,refreshContent,true)
        // Pull-to-refresh and load-more are both off, so the list is filled only by the single
        // loadUsers call.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        layoutHelper.setLayoutParams(layoutHelper.linearLayoutType(),refreshLayout,layoutHelper.matchParent(),layoutHelper.matchParent())
        vMain.addView(refreshLayout)

        LV_DynamicList.layoutManager=LinearLayoutManager(this)
        // 关键步骤：为 RecyclerView 设置适配器
        adapter=SmallLiveUserAdp(this)
        LV_DynamicList.adapter = adapter;
        //最后设置RecyclerView的分割线
        val rvItemDivider= RvItemDivider(-0xe0e0f, false, false, false, true,
                layoutHelper.heightPx(1f), false, true, layoutHelper.widthPx(30f)
        )
        LV_DynamicList.addItemDecoration(rvItemDivider);
        // Shows the content area right away, before any data arrives, rather than waiting for the
        // request.
        refreshContent.showContent()

        return vMain
    }

    override fun getLayoutId(): Int {
        // No layout resource is used here, because createContentView builds the views.
        return 0
    }

    override fun initData() {
        loadUsers()

    }
    /**
     * Needs classId to be set first, which initLoadingData does from the intent. It shows the
     * loading dialog and passes two callbacks, and each callback dismisses that dialog.
     */
    private fun loadUsers(){
        if(classId.isEmpty()){
            return
        }
        loadingData.show()
        val params = HashMap<String, Any>()
        params["ClassId"] = classId
        ApiClient.classUserList(params,::onUsersLoaded,::onUsersLoadFailed)
    }
    private fun onUsersLoaded(bean:ClassUserListBean){
        loadingData.dismiss()
        // Only code 0 fills the list. Any other code, or a null data block, clears the adapter and
        // shows a toast.
        if (bean.code==0){
            val dataBean=bean.data
            if(dataBean!=null){
                var listData=dataBean.userList ?: ArrayList<ClassUserListBean.DataBean.UserInfoBean>()
                val myId=UserSession.getInstance().getUserId()
                // Drops the row whose id matches the current user, and a null id is compared as
                // "". For example, [A, me, B] becomes [A, B].
                if(!listData.isNullOrEmpty()){
                    val result=ArrayList<ClassUserListBean.DataBean.UserInfoBean>()
                    for(bean in listData){
                        val id=bean.id?:""
                        if(id != myId){
                            result.add(bean)
                        }
                    }
                    listData=result
                }
                adapter.setUsers(listData as MutableList<ClassUserListBean.DataBean.UserInfoBean>)
                val size= listData.size
                // The label counts users after filtering, so the example above shows 全选(2人).
                selectAllText.text="全选(${size}人)"
                // The icon is preselected only when the earlier selection has exactly as many ids
                // as the list has rows. For example, 2 old ids and 2 users gives a selected icon.
                // Only the counts are compared, not the ids themselves.
                if(oldSelectedData==null || oldSelectedData!!.isEmpty()||size<=0){
                    return
                }
                if (oldSelectedData!!.size==size){
                    selectAllIcon.isSelected=true
                }
            }else{
                adapter.setUsers(null)
                ToastUtil.show("data is null")
            }
        }else{
            adapter.setUsers(null)
            ToastUtil.show(bean.message)
        }
    }
    /**
     * A failed request leaves an empty list and shows errMsg as a toast.
     */
    private fun onUsersLoadFailed(errCode:Int,errMsg:String){
        loadingData.dismiss()
        adapter.setUsers(null)
        ToastUtil.show(errMsg)
    }

    override fun initViews() {
        // Gives the earlier selection to the adapter before the listeners are bound.
        adapter.setSelectedIds(oldSelectedData)
        bindListeners()
    }

    private fun bindListeners(){
        confirmButton.setOnClickListener(this)
        tabLayout.setOnClickListener(this)
        adapter.setListener(object :SmallLiveUserAdp.OnUserSelectListener{
            override fun onSelect(data: ClassUserListBean.DataBean.UserInfoBean) {
                val idsSize= adapter.selectedIds.size
                val size=adapter.itemCount
                // After each pick, the icon shows selected only when every row is chosen and the
                // list is not empty. For example, 3 of 3 gives true, and 0 of 0 gives false.
                selectAllIcon.isSelected =idsSize>0 && idsSize==size
            }
        })
    }
    override fun initSystem() {
        super.initSystem()
        // Asks for a light status bar to match the white title area.
        StatusBarHelper.setLightStatusBar(this, true)
    }
    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            // The extras are read here, and a missing "ClassId" becomes "".
            oldSelectedData = intent.getStringArrayListExtra("OldSelectedData")
            classId = intent.getStringExtra("ClassId")?:""
        }
    }
    //    返回查看人
    override fun onClick(v: View?) {
        // A click is ignored whenever CommonUtils.isFastClick(500) reports true.
        if (CommonUtils.isFastClick(500)) {
            return

        } else if(v==confirmButton){
            val list=adapter.selectedIds
            // Passes the adapter's selectedIds list through unchanged, even when it is empty.
            EventBus.getDefault().post(EBLiveDropBoxFile("EB_SmallLiveSelectUser",null,"",list))
            finish()

        }else if(v==tabLayout){
            // When everything is already selected, a tap clears the selection instead.
            if (selectAllIcon.isSelected) {
                selectAllIcon.isSelected = false
                adapter.clearSelection()
            } else {
                val size=adapter.itemCount
                // Select-all is refused above 15 rows. For example, 16 rows gives a toast and
                // selects nothing, and 0 rows does nothing.
                if(size>15){
                    ToastUtil.show("最多只能选择15人")
                }else if(size>0){
                    adapter.selectAll()
                    selectAllIcon.isSelected=true
                }
            }
        }
    }
}

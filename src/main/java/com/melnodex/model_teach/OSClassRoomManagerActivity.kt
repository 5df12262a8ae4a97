/*
 * Shows the school's classrooms in a paged, pull-to-refresh list, with the whole screen built in
 * code. createContentView builds a title bar with an add button and a DuoRefreshLayout that wraps
 * a RecyclerView. initData then wires the listeners, so it depends on the lateinit fields that
 * createContentView sets. Refresh and load-more both go through loadClassRooms, which uses
 * isLoading and currentPage as shared state; the success and error callbacks reset that state and
 * update the adapter. A long press opens an edit/delete popup, and delete asks for confirmation
 * before calling the API and removing the row by its position.
 */
package com.melnodex.model_teach

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshEvent
import com.valtarex.views.viewd.OptionDialog3
import com.melnodex.model_teach.adapters.OSClassRoomAdp
import com.melnodex.model_teach.models.ClassRoomListModel
import com.melnodex.model_teach.organization.OrganizationApi
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

/**
 * Registers this screen under this ARouter path so other screens can open it by route string.
 */
@Route(path = "/teach/classRoomManager")
class OSClassRoomManagerActivity : BaseActivity() {

    // UI 组件
    private lateinit var rootLayout: LinearLayout
    private lateinit var addClassroomButton: AppCompatTextView
    private lateinit var refreshLayout: DuoRefreshLayout
    private lateinit var recyclerView: RecyclerView


    // 数据适配器
    private lateinit var adapter: OSClassRoomAdp

    // 状态管理
    private var currentPage = 0
    /**
     * Set before each request and cleared in both callbacks, so a second refresh or load-more is
     * ignored while one is in flight.
     */
    private var isLoading = false

    /**
     * No layout resource id; the view tree comes from createContentView.
     */
    override fun getLayoutId(): Int = 0

    fun initIntent() {
    }

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()
        // Collects RelativeLayout rule-to-value pairs that setRelativeRules applies to the add
        // button.
        val paramsMap = HashMap<Int, Int>()

        // 创建根布局
        rootLayout = viewUtil.createVerticalLayout(activityContext)

        // 创建标题栏
        val titleLayout = CommonTitleLayout(activityContext)
        titleLayout.titleTv.text = resources.getString(R.string.os_crm_title)

        // 创建添加按钮
        addClassroomButton = viewUtil.createSingleLineText(
            activityContext,
            ThemeColors.getColorOrange(),
            paramsUtil.scaleHeight(26f),
            TextUtils.TruncateAt.END
        ).apply {
            id = hashCode()
            // These rules pin the button to the right of the title bar and centre it vertically.
            paramsMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            paramsMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            paramsUtil.setRelativeRules(
                this,
                paramsUtil.wrapContent,
                paramsUtil.matchParent,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue,
                paramsMap
            )
            gravity = Gravity.CENTER
            text = resources.getString(R.string.os_crm_add)
        }
        titleLayout.addView(addClassroomButton)

        // 添加标题栏到根布局
        val titledLayout = viewUtil.createTitledLayout(activityContext, titleLayout)
        rootLayout.addView(titledLayout)

        // 创建RecyclerView
        recyclerView = RecyclerView(activityContext).apply {
            id = hashCode()
            setBackgroundColor(Color.WHITE)
            layoutManager = LinearLayoutManager(activityContext)
            // Inside apply, a bare adapter means RecyclerView.adapter, so the qualified this@
            // reference is needed to also store the same instance in the activity's field.
            adapter = OSClassRoomAdp(activityContext).also {
                this@OSClassRoomManagerActivity.adapter = it
            }
        }

        // 创建刷新布局
        refreshLayout = DuoRefreshLayout(activityContext).apply {
            id = hashCode()
            // The recycler view becomes the refresh layout's content, and the no-data text is what
            // showNoData displays when the first page is empty.
            setContentView(recyclerView)
            setNoDataTextOne(getString(R.string.school_no_classroom_please))
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                this,
                paramsUtil.matchParent,
                paramsUtil.matchParent,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
        }
        rootLayout.addView(refreshLayout)

        return rootLayout
    }

    override fun initData() {
        // Only shows the content and registers listeners; the list itself is requested through the
        // refresh and load-more listeners.
        refreshLayout.showContent()
        setupListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    override fun onStart() {
        // Clears any no-more-data state each time the screen comes back to the foreground, so
        // load-more works again after returning from the add or edit screens.
        super.onStart()
        // 重置刷新状态
        refreshLayout.resetNoMoreData()
    }

    // UI 事件处理
    private fun setupListeners() {
        addClassroomButton.setOnClickListener(::onAddButtonClick)
        refreshLayout.setRefreshListener(::onRefresh)
        refreshLayout.setLoadMoreListener(::onLoadMore)

        adapter.setListener(object : OSClassRoomAdp.OnClassRoomActionListener {
            // A tap opens the add screen in edit mode, passing the whole item as a Serializable
            // plus a from marker.
            override fun onItemClick(it: View, position: Int, itemData: ClassRoomListModel.DataBean) {
                ARouter.getInstance()
                    .build("/teach/ClassRoomAdd")
                    .withSerializable("ClassRoomData", itemData)
                    .withString("from", "ClassManager")
                    .navigation()
            }

            // The row button opens the timetable for this classroom, identified by its id and
            // name.
            override fun onButtonClick(it: View, position: Int, itemData: ClassRoomListModel.DataBean) {
                ARouter.getInstance()
                    .build("/stu/SClassRoomTimeTable")
                    .withString("ClassRoomId", itemData._id)
                    .withString("ClassRoomName", itemData.name)
                    .navigation()
            }

            override fun onItemLongClick(it: View, position: Int, itemData: ClassRoomListModel.DataBean) {
                showItemMenu(it, position, itemData)
            }
        })


    }

    private fun onAddButtonClick(view: View) {
        // Taps that isFastClickA reports as too quick (500 is passed) are dropped, so a double tap
        // does not open the add screen twice.
        if (CommonUtils.isFastClickA(500)) return
        ARouter.getInstance().build("/teach/ClassRoomAdd").navigation()
    }

    private fun onRefresh(it: RefreshEvent) {
        loadClassRooms(false)
    }

    private fun onLoadMore(it: RefreshEvent) {
        loadClassRooms(true)
    }


    // 数据加载
    private fun loadClassRooms(isLoadMore: Boolean) {
        // Drops the call while a request is pending; both callbacks clear the flag.
        if (isLoading) return

        isLoading = true
        // For example, with pages 0 and 1 loaded a load-more asks for page 2, while a refresh
        // always goes back to page 0.
        currentPage = if (isLoadMore) currentPage + 1 else 0

        val params = mutableMapOf<String, Any>().apply {
            put("school_id", UserSession.getInstance().schoolId)
            put("page", currentPage)
        }

        OrganizationApi.getClassRoomList(
            params,
            ::onClassRoomsLoaded,
            ::onClassRoomsError
        )
    }

    private fun onClassRoomsLoaded(dataBean: ClassRoomListModel) {
        isLoading = false
        // Code 0 means success. Page 0 replaces the adapter data, or shows the no-data view and
        // clears the adapter when the list is null or empty; autoRefresh is called in both of
        // these cases.
        if (dataBean.code == 0) {
            val classRoomList = dataBean.data
            if (currentPage == 0) {
                refreshLayout.autoRefresh()
                if (classRoomList != null && classRoomList.isNotEmpty()) {
                    refreshLayout.showContent()
                    adapter.setData(classRoomList.toMutableList())
                } else {
                    refreshLayout.showNoData()
                    adapter.setData(null)
                }
            } else {
                // Later pages are appended. An empty later page calls finishRefresh instead of
                // finishLoadMore.
                if (classRoomList != null && classRoomList.isNotEmpty()) {
                    refreshLayout.finishLoadMore()
                    adapter.addData(classRoomList.toMutableList())
                } else {
                    refreshLayout.finishRefresh()
                }
            }
        } else {
            // On a non-zero code, a failed later page rolls currentPage back. For example, if page
            // 2 fails the value returns to 1, so the next load-more asks for page 2 again.
            if (currentPage == 0) {
                refreshLayout.autoRefresh()
            } else {
                currentPage -= 1
                refreshLayout.finishLoadMore()
            }
            ToastUtils.show(dataBean.message)
        }
    }

    /**
     * Transport errors use the same rollback as server errors, then show the message as a toast.
     */
    private fun onClassRoomsError(code: Int, message: String) {
        isLoading = false
        if (currentPage == 0) {
            refreshLayout.autoRefresh()
        } else {
            currentPage -= 1
            refreshLayout.finishLoadMore()
        }
        ToastUtils.show(message)
    }

    // 删除
    private fun deleteClassRoom(roomId: String, roomPosition: Int) {
        val delete_params: MutableMap<String, Any> = LinkedHashMap()
        delete_params["classroom_id"] = roomId
        // The request carries only classroom_id.
        OrganizationApi.deleteClassRoom(delete_params,
            {
                if (it.code == 0) {
                    // Removes the row at the position captured when the menu opened. When that
                    // leaves the list empty, the no-more-data state is reset.
                    adapter.removeItem(roomPosition)
                    if (adapter.itemCount <= 0) {
                        refreshLayout.resetNoMoreData()
                    }
                } else if (it.code == 13001) {
                    showMessageDialog(it.message)
                } else {
                    ToastUtils.show(it.message)
                }


            },
            { _, err ->
                ToastUtils.show(err)
            })
    }

    /**
     * Needed because MenuPopupHelper is a restricted AppCompat API.
     */
    @SuppressLint("RestrictedApi")
    private fun showItemMenu(v: View, position: Int, bean: ClassRoomListModel.DataBean) {
        // Highlights the pressed row while the menu is open; the highlight is cleared on dismiss
        // and after choosing edit.
        adapter.setSelectedPosition(position)  // 设置选中状态

        val popupMenu = PopupMenu(activityContext, v, Gravity.CENTER)
        val menu = popupMenu.menu
        menu.clear()
        menu.add(activityContext.getString(R.string.edit))
        menu.add(activityContext.getString(R.string.delete))

        popupMenu.setOnMenuItemClickListener { item ->
            when (item.title) {
                activityContext.getString(R.string.edit) -> {
                    ARouter.getInstance().build("/teach/ClassRoomAdd").withSerializable("ClassRoomData", bean)
                        .withString("from", "ClassManager").navigation()
                    adapter.setSelectedPosition(-1)  // 清除选中状态
                }

                activityContext.getString(R.string.delete) -> {
                    confirmDelete(position, bean)
                }
            }
            // Returning true marks the click as handled.
            true
        }

        popupMenu.setOnDismissListener {
            adapter.setSelectedPosition(-1)  // 清除选中状态
        }

        // Reads PopupMenu's private mPopup field by reflection so the menu can be shown centred
        // with offsets. For a 400×120 px row the offsets are 100 and -60. The menu is shown only
        // here, so if the lookup throws, the stack trace is printed and no menu appears.
        try {
            val mPopup = popupMenu.javaClass.getDeclaredField("mPopup").let { field ->
                field.isAccessible = true
                field.get(popupMenu)
            } as MenuPopupHelper
            mPopup.setGravity(Gravity.CENTER)
            mPopup.setForceShowIcon(false)
            mPopup.show(v.width / 4, -v.height / 2)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    private fun confirmDelete(position: Int, bean: ClassRoomListModel.DataBean) {
        // Two buttons, cancel and confirm, passed in that order with their matching values.
        val buttonTexts = listOf(activityContext.getString(R.string.cancel), activityContext.getString(R.string.base_sure))
        val dialog = OptionDialog3(activityContext)
            .setTitle(activityContext.getString(R.string.delete_classroom_sure))
            .setOptions(buttonTexts, listOf(1,0))
            .setOptionClickListener(object : OptionDialog3.OptionClickListener {
                override fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3) {
                    // Only the confirm text starts the delete; cancel just closes the dialog with
                    // no further action here.
                    if (optionText == activityContext.getString(R.string.base_sure)) {
                        deleteClassRoom(bean._id,position)
                    }
                }
            })
        // The corner radius is scaled from 40 width units so it matches other screen sizes.
        dialog.setRadius(ParamsUtil.getLazyInstance().scaleWidth(40f))
        dialog.show()
    }


    /**
     * A single-confirm dialog that shows a server message, used for the 13001 delete result.
     */
    private fun showMessageDialog(showText: String) {
        OptionDialog3(activityContext)
            .setOptions(arrayOf(getString(R.string.base_sure)).toList(), listOf(0))
            .setTitle(showText)
            .show()
    }

}

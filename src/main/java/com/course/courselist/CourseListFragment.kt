/*
 * Shows the courses of one category in a list with pull-to-refresh and paged load-more, and lets
 * the user open, edit or delete a course. The view tree is built in code: a RecyclerView backed by
 * CourseListAdapter sits inside a DuoRefreshLayout, which also shows the empty state. initViews
 * reads the category from the arguments and wires the adapter and refresh listeners. loadData,
 * refreshData and both refresh listeners all go through loadCourses, which pages by the id of the
 * last course in the adapter. A long-press opens an edit/delete menu, and delete asks for
 * confirmation before calling CourseApi and removing the row.
 */
package com.course.courselist

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.course.R
import com.course.adapter.CourseListAdapter
import com.course.request.CourseApi
import com.course.request.model.CourseList
import com.course.request.model.MechanismCategoryList
import com.valtarex.ColorPalette
import com.valtarex.UserInfoUtil
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseNetModel
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.views.dialog.DialogBuilder
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.zalrabex.bl.utils.ToastUtil
import java.lang.reflect.Field
import java.util.HashMap

class CourseListFragment : BaseScanFragment() {

    override fun getLayoutId(): Int = 0
    override fun initParams() {}

    private lateinit var rvList: RecyclerView
    private lateinit var courseListAdp: CourseListAdapter
    private var category: MechanismCategoryList.DataBean? = null
    /**
     * Set while a list request is in flight so that overlapping refresh and load-more calls are
     * dropped; both callbacks of loadCourses clear it.
     */
    private var loading = false

    private lateinit var refreshRoot: DuoRefreshLayout

    override fun createPlaceholderView(): View {
        val lp = ParamsUtil.getInstanceLazy()
        val commonRoot = CreateViewUtil.getInstanceLazy().createRelativeLayout(mContext)
        commonRoot.setBackgroundColor(Color.WHITE)
        //列表
        rvList = RecyclerView(mContext)
        // Views created in code have no id, so each one gets a runtime id from its hash code.
        rvList.setId(rvList.hashCode())
        rvList.setBackgroundColor(Color.WHITE)
        rvList.setLayoutManager(LinearLayoutManager(mContext))
        courseListAdp = CourseListAdapter(mContext)
        rvList.setAdapter(courseListAdp)
        refreshRoot = DuoRefreshLayout(mContext)
        refreshRoot.setId(refreshRoot.hashCode())
        // The refresh layout wraps the list, so pull and load-more gestures and the no-data view
        // all apply to this RecyclerView.
        refreshRoot.setContentView(rvList)
        // Makes the refresh layout fill the relative root, with zero margin on all four sides.
        lp.applyLayoutWithMargins(
            lp.getModeRelative(),
            refreshRoot,
            lp.matchParent,
            lp.matchParent,
            lp.noMargin,
            lp.noMargin,
            lp.noMargin,
            lp.noMargin
        )
        // Text and colours used whenever showNoData is called, both for an empty category and for
        // a failed first page.
        val noDataTextOne: String = mContext.getString(R.string.no_course_str)
        refreshRoot.setNoDataTextOne(noDataTextOne)
        refreshRoot.setNoDataBackground(Color.WHITE)
        refreshRoot.setNoDataTextOneColor(ColorPalette.colorTextGray)

        commonRoot.addView(refreshRoot)
        return commonRoot
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        arguments?.run {
            // The category comes from the "CourseCategory" argument; if it is missing it stays
            // null, and loadData and loadCourses then show the no-data view without sending a
            // request.
            category = getSerializable("CourseCategory") as MechanismCategoryList.DataBean?
        }
        // The content view is shown first, and the listeners are attached before any load can
        // start.
        refreshRoot.showContent()
        notifyChildrenVisible()
    }


    private fun notifyChildrenVisible() {
        courseListAdp.setOnItemClickListener(object : CourseListAdapter.OnItemClickListener {

            override fun onItemClick(
                itemView: View,
                position: Int,
                itemData: CourseList.DataBean
            ) {
                // A tap opens the course editor with only the course id.
                ARouter.getInstance()
                    .build("/course/courseCreateNew")
                    .withString("CourseId", itemData.id)
                    .navigation()
            }

            override fun onItemLongClick(
                itemView: View,
                position: Int,
                itemData: CourseList.DataBean
            ) {
                showItemMenu(itemView, position, itemData)
            }

            override fun onCountClick(
                itemView: View,
                position: Int,
                itemData: CourseList.DataBean
            ) {
                // The count action also passes the category name, so it relies on category having
                // been set from the arguments.
                ARouter.getInstance()
                    .build("/course/courseUseCCL")
                    .withString("CourseId", itemData.id)
                    .withString("CourseCategory", category!!.name)
                    .navigation()
            }
        })

        refreshRoot.setRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull-down reloads from the first page, because true makes loadCourses clear
                // pageId.
                loadCourses(true)
            }
        })
        refreshRoot.setLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // A pull-up appends a page, using the last course id in the adapter as the cursor.
                loadCourses(false)
            }
        })
    }

    /*弹窗显示的动作*/
    @SuppressLint("RestrictedApi")
    private fun showItemMenu(view: View, position: Int, itemData: CourseList.DataBean) {
        //指定点击的位置
        courseListAdp.setSelectedPosition(position)
        //弹窗显示
        val popupMenu = PopupMenu(
            mContext,
            view,
            Gravity.CENTER
        )
        //菜单内容
        popupMenu.menu.run {
            // The menu is rebuilt on each long-press with exactly two entries that have no ids, so
            // clicks are matched by title below.
            clear()
            add(mContext.getString(R.string.edit))
            add(mContext.getString(R.string.delete))
        }
        //处理弹窗的点击事件
        popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                // The titles are compared with the same string resources used to add the items;
                // any other title falls through and is ignored.
                when (item.title) {
                    mContext.getString(R.string.edit) -> {
                        ARouter.getInstance()
                            .build("/course/courseCreateNew")
                            .withString("CourseId", itemData.id)
                            .navigation()

                        //清除上一次点击
                        courseListAdp.setSelectedPosition(-1)
                    }
                    // Delete does not navigate; it opens the confirmation dialog, and the dismiss
                    // listener clears the highlight.
                    mContext.getString(R.string.delete) -> {
                        showDeleteConfirm(position, itemData)
                    }
                }
                // Returning true marks the click as handled.
                return true
            }
        })
        //取消弹窗
        popupMenu.setOnDismissListener(object : PopupMenu.OnDismissListener {
            override fun onDismiss(menu: PopupMenu?) {
                //清除上一次点击
                courseListAdp.setSelectedPosition(-1)
            }
        })

        //强制
        try {
            // PopupMenu does not expose its MenuPopupHelper, so the private "mPopup" field is read
            // by reflection to set gravity and an offset. The menu is shown only here; if the
            // lookup throws, the stack trace is printed and no menu appears. Example: a row 400 px
            // wide and 120 px tall gives an offset of (100, -60).
            val mFieldPopup: Field = popupMenu.javaClass.getDeclaredField("mPopup")
            mFieldPopup.isAccessible = true
            val mPopup: MenuPopupHelper = mFieldPopup.get(popupMenu) as MenuPopupHelper
            mPopup.setGravity(Gravity.CENTER)
            mPopup.setForceShowIcon(false)
            mPopup.show(view.width / 4, -view.height / 2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*删除课程确认框*/
    private fun showDeleteConfirm(position: Int, itemData: CourseList.DataBean) {
        // The labels appear in this order; optColorList holds one value per label, in the same
        // order.
        val optList = listOf(mContext.getString(R.string.cancel), mContext.getString(R.string.base_sure))
        val optColorList = listOf(1, 0)
        // The dialog builder needs an AppCompatActivity, so the host context must be one or this
        // cast throws.
        DialogBuilder(mContext as AppCompatActivity)
            .setTitle(mContext.getString(R.string.c_course_delete_confirm))
            .setItems(optList, optColorList)
            .setItemListener(object : DialogBuilder.OnOptionClickListener {
                override fun onItemClick(
                    view: View,
                    optionText: String,
                    dialog: DialogBuilder
                ) {
                    // Only the confirm label triggers deletion; cancel just closes the dialog.
                    if (optionText == mContext.getString(R.string.base_sure)) {
                        //删除网络请求
                        deleteCourse(position, itemData)
                    }
                }
            }).show()
    }


    /*删除课程*/
    private fun deleteCourse(position: Int, bean: CourseList.DataBean) {
        //请求
        val params = mapOf(
            "course_id" to bean.id!!
        )
        //请求
        CourseApi.deleteCourse(
            params,
            object : RequestClient.SuccessCallback<BaseNetModel<*>> {
                // Delegates to a helper in the same callback object, so the handling can be called
                // by name.
                override fun responseSuccess(response: BaseNetModel<*>) {
                    onDeleteResponse(response)
                }

                fun onDeleteResponse(response: BaseNetModel<*>) {
                    if (response.code == 0) {
                        ToastUtil.showSuccessToast("删除成功")
                        // Removes the row at the position captured at long-press time, not a
                        // position looked up again by id.
                        courseListAdp.removeItem(position)
                        // Deleting the last remaining row switches to the no-data view instead of
                        // leaving an empty list.
                        if (courseListAdp.itemCount <= 0) {
                            //显示无数据
                            refreshRoot.showNoData()
                        }
                    } else {
                        //显示失败提示
                        ToastUtil.showToast(response.message)
                    }
                }
            },
            ToastFailCallback
        )
    }


    /**
     * The first load runs only when a category was passed; otherwise the empty state is shown at
     * once.
     */
    override fun loadData() {
        if (category != null) {
            loadCourses(true)
        } else {
            refreshRoot.showNoData()
        }
    }

    /**
     * A refresh always restarts from the first page.
     */
    override fun refreshData() {
        //重新加载列表
        loadCourses(true)
    }

    /*上拉下拉的pageID*/
    private var pageId = ""
    /**
     * An empty pageId means the first page, which replaces the adapter data. Otherwise pageId is
     * the id of the last loaded course, and the result is appended. Example: after a first page
     * ending with course "c20", a load-more sends PageId "c20".
     */
    private fun loadCourses(loadInit: Boolean) {
        // A call made while a request is in flight is dropped, not queued.
        if (loading) return
        val currentCategory = category
        if (currentCategory == null) {
            // The refresh indicators are stopped before the empty state is shown, so the layout
            // does not stay in its loading state.
            refreshRoot.finishAll()
            refreshRoot.showNoData()
            return
        }
        loading = true
        pageId = if (loadInit) {
            ""
        } else {
            courseListAdp.getLastCourseId()
        }
        val params = HashMap<String, Any>()
        // The request is scoped by the user's school, the category name and the page cursor.
        params["school_id"] = UserInfoUtil.getInstance().userSchoolId
        // Without a category no request is made; the no-data view is shown instead.
        params["category"] = currentCategory.name
        params["PageId"] = pageId
        //请求
        CourseApi.loadCourseList(params,
            object : RequestClient.SuccessCallback<CourseList> {
                override fun responseSuccess(response: CourseList) {
                    onCourseListResponse(response)
                }

                fun onCourseListResponse(response: CourseList) {
                    // Cleared first so that every code path in this handler allows the next load.
                    loading = false
                    if (response.code == 0) {
                        val dataBean = response.data

                        // The pageId field still belongs to this request, because the loading
                        // guard stopped any other call from changing it in the meantime.
                        if (pageId.isEmpty()) {
                            refreshRoot.finishAll()
                            // Null entries are dropped before the list is replaced; a null data
                            // list is passed on as null.
                            courseListAdp.setData(dataBean?.filterNotNull()?.toMutableList())
                            if (!dataBean.isNullOrEmpty()) {
                                refreshRoot.showContent()
                            } else {
                                //显示无数据
                                refreshRoot.showNoData()
                            }
                        } else {
                            // A later page is appended; refresh() runs when items arrived, and
                            // finishRefresh() when the page was empty.
                            courseListAdp.addData(dataBean?.filterNotNull()?.toMutableList())
                            if (!dataBean.isNullOrEmpty()) {
                                refreshRoot.refresh()
                            } else {
                                refreshRoot.finishRefresh()
                            }
                        }
                    } else {
                        // A failed first page replaces the list with the no-data view, while a
                        // failed later page keeps the rows already loaded.
                        if (pageId.isEmpty()) {
                            refreshRoot.finishAll()
                            refreshRoot.showNoData()
                        } else {
                            refreshRoot.refresh()
                        }
                        //显示失败提示
                        if (isUserVisible) {
                            ToastUtil.showErrorToast(response.message)
                        }
                    }
                }
            },
            object : RequestClient.FailCallback {
                // Transport failures follow the same first-page and later-page rules as an error
                // code in the response.
                override fun responseFail(code: Int, message: String) {
                    loading = false
                    if (pageId.isEmpty()) {
                        refreshRoot.finishAll()
                        refreshRoot.showNoData()
                    } else {
                        refreshRoot.refresh()
                    }
                    if (isUserVisible) {
                        ToastUtil.showErrorToast(message)
                    }
                }

            })
    }
}

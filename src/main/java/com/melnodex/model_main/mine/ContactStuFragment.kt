/*
 * Shows the students of one mechanism in a pull-to-refresh list whose views are all created in
 * code. initViews wraps a vertical RecyclerView in a DuoRefreshLayout attached to the layout root.
 * loadMechanism only records which mechanism to query, and fetching happens when the user pulls to
 * refresh. Each fetch sends the current user id and that mechanism id to
 * TeacherApi.getMechanismStudents. The outcome is passed to StudentAdapter or shown as the empty
 * state, with a shared loading flag blocking a second request until a callback clears it.
 */
package com.melnodex.model_main.mine

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import com.valtarex.UserInfoUtil
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseNetModel
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.melnodex.model_main.R
import com.melnodex.model_main.TeacherApi
import com.melnodex.model_main.adapter.StudentAdapter
import com.melnodex.model_main.models.MainMechanismListItemModel
import com.melnodex.model_main.models.MainStuInfoModel
import com.melnodex.model_main.navigation.GsonParser
import com.google.gson.Gson
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.ToastUtil

class ContactStuFragment : BaseScanFragment() {
  lateinit var adapter: StudentAdapter
  lateinit var recyclerView: RecyclerView
  lateinit var layoutManager: KLinearLayoutManager
  private lateinit var refreshLayout: DuoRefreshLayout
  private var loading = false
  /**
   * Remains blank until loadMechanism receives a non-null id; requests made earlier carry the
   * blank value.
   */
  private var mechanismId = ""

  override fun getLayoutId(): Int = R.layout.contact_stu_fgmt

  override fun initParams() {
  }

  override fun createPlaceholderView(): View? {
    return null
  }

  override fun initViews(view: View, saveState: Bundle?) {
    val myParams = ParamsUtil.instance
    val params: HashMap<String, Any> = HashMap()
    recyclerView = RecyclerView(hostActivity)
    recyclerView.layoutParams = RelativeLayout.LayoutParams(
      RelativeLayout.LayoutParams.MATCH_PARENT,
      RelativeLayout.LayoutParams.MATCH_PARENT
    )
    layoutManager = KLinearLayoutManager(context, RecyclerView.VERTICAL, false)
    recyclerView.layoutManager = layoutManager

    adapter = StudentAdapter(hostActivity)
    recyclerView.adapter = adapter

    refreshLayout = DuoRefreshLayout(hostActivity)
    // No XML id exists for this code-built view, so its hash code serves as the id.
    refreshLayout.id = refreshLayout.hashCode()
    refreshLayout.setContentView(recyclerView)
    refreshLayout.setNoDataTextOne("无任何学生")

    myParams.applyLayout(
      myParams.modeLinear,
      refreshLayout,
      myParams.matchParent,
      myParams.matchParent,
      myParams.noMargin,
      myParams.noMargin
    )

    // requireView throws if the fragment has no view yet, so initViews must follow inflation of
    // contact_stu_fgmt, which must contain this RelativeLayout.
    val root = requireView().findViewById<RelativeLayout>(R.id.rl_root_ct_stu_fgmt)
    root.addView(refreshLayout)
    // A pull-to-refresh is the only trigger for fetching students, since loadData is empty.
    refreshLayout.setRefreshListener(object : OnRefreshListener {
      override fun onRefresh(refreshLayout: RefreshLayout) {
        notifyChildrenHidden()
      }
    })
  }

  override fun loadData() {
  }

  /**
   * Updates the id and clears the no-more-data state but does not fetch. If the model's id is
   * null, the old id stays and a toast reports it.
   */
  fun loadMechanism(m: MainMechanismListItemModel) {
    Logger.logInfo("学生页面正在加载 $m")
    if (m.MechanismId != null) {
      mechanismId = m.MechanismId!!
      refreshLayout.resetNoMoreData()
    } else ToastUtil.show("缺少重要参数")
  }

  fun setLoading(loading: Boolean) {
    this.loading = loading
  }

  private fun notifyChildrenHidden() {
    // Ignores a refresh while the previous request has not called back.
    if (loading) return
    loading = true
    val params = mapOf(
        "TeacherId" to UserInfoUtil.instance.userId,
        "MechanismId" to mechanismId
    )
    TeacherApi.getMechanismStudents(
        params,
        RequestClient.SuccessCallback { response ->
          val bModel = response as BaseNetModel<*>
          setLoading(false)
          var list: ArrayList<MainStuInfoModel>? = null
          if (bModel.code == 0) {
            // Data that is an ArrayList is serialized to JSON with Gson and reparsed with
            // StudentListTypeToken so its elements are read as MainStuInfoModel.
            if (bModel.data is ArrayList<*>) list =
                GsonParser(StudentListTypeToken()).parseJson(Gson().toJson(bModel.data))
            // An error code, data of another type or an empty list all end with list null and the
            // no-data view.
            if (list == null || list.isEmpty()) list = null
          } else {
            ToastUtil.show("" + bModel.message)
          }
          refreshLayout.finishAll()
          if (list == null || list.isEmpty()) {
            refreshLayout.showNoData()
          } else {
            refreshLayout.showContent()
            notifyChildrenVisible().setItems(list)
          }
        },
        RequestClient.FailCallback { code: Int, message: String? ->
          setLoading(false)
          Logger.logError("loadGroupData:$code  $message")
          ToastUtil.show("$message")
          refreshLayout.finishAll()
          refreshLayout.showNoData()
        })
  }

  fun notifyChildrenVisible(): StudentAdapter {
    return adapter
  }
}

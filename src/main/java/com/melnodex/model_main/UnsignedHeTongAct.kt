/*
 * Shows the current school's unsigned contracts as a searchable, paged list and opens a chosen
 * contract's PDF preview. createContentView builds the view tree in code and assigns the lateinit
 * views and adapter, so initData and setListeners, which read them, must run after it. Search,
 * pull and load-more all end in requestContracts. Tapping a row goes through openContractPdf, and
 * a string event on EventBus reloads the list.
 */
package com.melnodex.model_main

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.MineContractPreviewBean
import com.valtarex.model.SchoolStuContractBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melnodex.model_main.adapter.UnsignedHeTongAdp
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/main/UnsignedHeTongAct")
class UnsignedHeTongAct() : BaseActivity() {
  private lateinit var refreshLayout: SmartRefreshLayout
  private lateinit var refreshContent: DuoRefreshContent
  private lateinit var searchEdit: ClearEditText
  private lateinit var adapter: UnsignedHeTongAdp
  private lateinit var searchLayout: LinearLayout
  /**
   * Sent as userNameSearch on every page request; only performSearch changes it, so paging keeps
   * the keyword of the last search.
   */
  private var searchKeyword = ""
  /**
   * Paging cursor: empty asks for the first page and makes the response replace the list;
   * otherwise it holds the contractId of the last loaded item and the response is appended.
   */
  private var lastId = ""
  /**
   * Numbers each page request; a response whose number is no longer the latest is dropped.
   */
  private var requestSeq = 0
  /**
   * Shared by the keyboard search action and the clear icon. Focus moves to the focusable search
   * container so the field loses its cursor along with the keyboard. The current text then becomes
   * the keyword, and the cursor is reset so the list reloads from the first page.
   */
  private fun performSearch() {
    KeyboardUtils.hideSoftInput(searchEdit, this@UnsignedHeTongAct)
    searchEdit.clearFocus()
    searchLayout.setFocusable(true)
    searchLayout.setFocusableInTouchMode(true)
    searchLayout.requestFocus()
    searchKeyword = searchEdit.getText().toString()
    lastId = ""
    requestContracts()
  }

  /**
   * Every outcome branches on lastId as it stands when the response arrives. A first page gets one
   * set of refreshLayout calls and a further page another.
   */
  private fun requestContracts() {
    val params: MutableMap<String, Any> = HashMap<String, Any>()
    params["schoolId"] = UserSession.getInstance().getSchoolId()
    params["userNameSearch"] = searchKeyword
    params["lastId"] = lastId
    val seq = ++requestSeq
    val loadingMore = lastId.isNotEmpty()
    ApiClient.getSchoolUnsignedContracts(
      params,
      { bean: SchoolStuContractBean ->
        if (seq != requestSeq) {
          if (loadingMore) refreshLayout.finishLoadMore()
          return@getSchoolUnsignedContracts
        }
        if (bean.code == 0) {
          val data = bean.data
          if (data != null) {
            val activityData = data.list
            // A non-empty list is the only case that moves the cursor: a first page replaces the
            // adapter items and shows the content view, and a later page is appended.
            if (null != activityData && activityData.size > 0) {
              if (lastId.isEmpty()) {
                refreshLayout.finishRefresh()
                refreshLayout.resetNoMoreData()
                refreshContent.showContent()
                adapter.setItems(activityData)
              } else {
                refreshLayout.finishLoadMore()
                adapter.appendItems(activityData)
              }
              // For example, a page whose last contractId is "A17" makes the next load-more send
              // lastId "A17".
              lastId = activityData.get(activityData.size - 1).contractId ?: ""
            } else if (lastId.isEmpty()) {
              refreshLayout.finishRefresh()
              refreshLayout.resetNoMoreData()
              refreshContent.showNoData()
            } else {
              refreshLayout.finishLoadMoreWithNoMoreData()
            }
          } else {
            // Success code but no data object: the list is left unchanged after the per-page
            // refreshLayout calls, and a toast follows.
            if (lastId.isEmpty()) {
              refreshLayout.finishRefresh()
              refreshLayout.resetNoMoreData()
            } else {
              refreshLayout.finishLoadMore()
            }
            ToastUtils.showToast("data is null")
          }
        } else {
          if (lastId.isEmpty()) {
            refreshLayout.finishRefresh()
            refreshLayout.resetNoMoreData()
          } else {
            refreshLayout.finishLoadMore()
          }
          ToastUtils.showToast(bean.message)
        }
      },
      { code: Int, msg: String? ->
        if (seq != requestSeq) {
          if (loadingMore) refreshLayout.finishLoadMore()
          return@getSchoolUnsignedContracts
        }
        if (lastId.isEmpty()) {
          refreshLayout.finishRefresh()
          refreshLayout.resetNoMoreData()
        } else {
          refreshLayout.finishLoadMore()
        }
        ToastUtils.showToast(msg)
      }
    )
  }

  override fun createContentView(): View? {
    val constantValueSetting = ParamsUtil.getLazyInstance()
    val viewUtil = CreateViewUtil.getInstance()
    val contentLayout = viewUtil.createVerticalLayout(this@UnsignedHeTongAct)
    val commonTitleLayout = CommonTitleLayout(this@UnsignedHeTongAct)
    commonTitleLayout.titleTv.setText(getString(R.string.tab_hetong_unsigned))
    contentLayout.addView(viewUtil.createTitledLayout(this@UnsignedHeTongAct, commonTitleLayout))
    searchLayout = LinearLayout(this)
    searchLayout.setId(searchLayout.hashCode())
    constantValueSetting.applyLayoutParams(
      constantValueSetting.getTypeLinear(), searchLayout,
      constantValueSetting.getWidthPx(690f), constantValueSetting.getHeightPx(88f),
      constantValueSetting.getWidthPx(30f), constantValueSetting.getHeightPx(24f),
      constantValueSetting.getWidthPx(30f), constantValueSetting.getHeightPx(24f)
    )
    contentLayout.addView(searchLayout)
    val shape = GradientDrawable()
    shape.setColor(Color.WHITE)
    shape.setCornerRadius(constantValueSetting.scaleWidth(8f))
    shape.setStroke(constantValueSetting.scaleWidth(1f).toInt(), ThemeColors.getColorCream())
    searchLayout.setOrientation(LinearLayout.HORIZONTAL)
    searchLayout.setBackground(shape)
    searchLayout.setGravity(Gravity.CENTER_VERTICAL)
    val searchCtrl = AppCompatImageView(this)
    searchCtrl.setScaleType(ImageView.ScaleType.FIT_CENTER)
    val width = constantValueSetting.scaleWidth(37f).toInt()
    // Keeps a 36:37 height-to-width proportion. For example, a scaled width of 74 px gives 74 * 36
    // / 37 = 72 px.
    val height = (width * 36f / 37f).toInt()
    constantValueSetting.applyDefaultLayoutParams(
      constantValueSetting.getTypeLinear(), searchCtrl, width, height,
      constantValueSetting.scaleWidth(26f).toInt(), constantValueSetting.scaleHeight(2f).toInt()
    )
    searchCtrl.setImageResource(R.drawable.sousuo)
    searchLayout.addView(searchCtrl)

    searchEdit = ClearEditText(this)
    searchEdit.setBackgroundColor(Color.TRANSPARENT)
    // Zero width with weight 1 lets the field take all the space left in the row after the icon.
    constantValueSetting.setLinearWeightLayoutParams(
      searchEdit, 0, constantValueSetting.getMatchParent(),
      constantValueSetting.getWidthPx(18f), constantValueSetting.getUndefinedValue(),
      constantValueSetting.getWidthPx(9f), constantValueSetting.getUndefinedValue(), 1f
    )
    searchEdit.setSingleLine()
    searchEdit.setMaxLines(1)
    searchEdit.setHintTextColor(0xffcccccc.toInt())
    searchEdit.setTextColor(0xff505050.toInt())
    searchEdit.setHint("搜索")
    searchEdit.setGravity(Gravity.CENTER_VERTICAL)
    searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, constantValueSetting.scaleHeight(34f))
    // The keyboard offers a search action, which the editor-action listener in setListeners turns
    // into performSearch.
    searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH)
    // 设置自定义关闭图标
    val originDrawable =
      ContextCompat.getDrawable(getActivityContext(), R.drawable.clear_input)
    searchEdit.setClearDrawable(originDrawable)
    searchEdit.setCloseIconWidth(constantValueSetting.getHeightPx(26f))
    searchEdit.setCompoundDrawablePadding(constantValueSetting.getWidthPx(10f))
    searchEdit.setPadding(0, 0, constantValueSetting.getWidthPx(3f), 0)
    searchEdit.setPaddingRelative(0, 0, constantValueSetting.getWidthPx(3f), 0)
    viewUtil.setCursorDrawable(searchEdit)
    searchLayout.addView(searchEdit)
    val recyclerView = RecyclerView(this@UnsignedHeTongAct)
    // The RecyclerView is wrapped in refreshContent, which is wrapped in refreshLayout. Only
    // refreshLayout is added to the page, while refreshContent switches between the content and
    // no-data views.
    refreshContent = viewUtil.createRefreshContent(this@UnsignedHeTongAct, recyclerView)
    refreshLayout = viewUtil.createRefreshLayout(this@UnsignedHeTongAct, refreshContent)
    constantValueSetting.applyDefaultLayoutParams(
      constantValueSetting.getTypeLinear(), refreshLayout,
      constantValueSetting.getMatchParent(), constantValueSetting.getMatchParent(),
      constantValueSetting.getUndefinedValue(), constantValueSetting.getUndefinedValue()
    )
    contentLayout.addView(refreshLayout as View)
    recyclerView.setLayoutManager(LinearLayoutManager(this@UnsignedHeTongAct))
    adapter = UnsignedHeTongAdp(this@UnsignedHeTongAct)
    recyclerView.setAdapter(adapter)
    recyclerView.addItemDecoration(
      RvItemDividerVH(
        0xfff1f1f1.toInt(),
        false,
        true,
        constantValueSetting.getHeightPx(1f)
      )
    )
    refreshLayout.setEnableRefresh(true)
    refreshLayout.setEnableLoadMore(true)
    refreshContent.showContent()
    return contentLayout
  }

  override fun getLayoutId(): Int {
    return 0 // createContentView 中已经设置内容了
  }

  /**
   * onMessageEvent also calls this. The reload itself is left to refreshLayout.
   */
  override fun autoRefresh() {
    refreshLayout.autoRefresh()
  }

  /**
   * Parks focus on the search container so the edit text does not start focused, then wires the
   * listeners.
   */
  override fun initData() {
    searchLayout.setFocusable(true)
    searchLayout.setFocusableInTouchMode(true)
    searchLayout.requestFocus()
    setListeners()
  }

  private fun setListeners() {
    searchEdit.setClearListener(object : ClearEditText.OnClearListener {
      override fun onClear() {
        performSearch()
      }
    })
    // Only IME_ACTION_SEARCH is consumed; returning false leaves other actions to default
    // handling.
    searchEdit.setOnEditorActionListener(object : TextView.OnEditorActionListener {
      override fun onEditorAction(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?
      ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          performSearch()
          return true // 表示已处理
        }
        return false
      }
    })
    // The first handler clears lastId so its request reloads page one and replaces the list. The
    // second keeps lastId so its request appends the page after the last loaded contract.
    refreshLayout.setOnRefreshListener {
      lastId = ""
      requestContracts()
    }
    refreshLayout.setOnLoadMoreListener { requestContracts() }
    adapter.setClickListener(object : UnsignedHeTongAdp.ContractClickListener {
      override fun onClick(itemData: SchoolStuContractBean.ListBean, contractName: String) {
        openContractPdf(itemData)
      }
    })
  }

  /**
   * Both callbacks dismiss the loading dialog first, so no path leaves it open. Only a zero code
   * with a non-empty pdfUrl opens the PDF screen, passing the URL, the item's name and id, and
   * contractStatus 1. Every other outcome ends in a toast.
   */
  private fun openContractPdf(itemData: SchoolStuContractBean.ListBean) {
    loadingData.show()
    val params: MutableMap<String, Any> = HashMap<String, Any>()
    params["contractId"] = itemData.contractId ?: ""
    ApiClient.getPreviewContract(
      params,
      { bean: MineContractPreviewBean ->
        loadingData.dismiss()
        if (bean.code == 0) {
          val data = bean.data
          if (data != null) {
            val pdfUrl: String? = data.pdfUrl
            // TextUtils.isEmpty treats both null and "" as empty, so neither one navigates.
            if (!TextUtils.isEmpty(pdfUrl)) {
              // 这里展示下pdf文件
              ARouter.getInstance().build("/jduo/PdfHeTongAct")
                .withString("pdfFileUrl", pdfUrl)
                .withString("contractName", itemData.contractName)
                .withString("contractId", itemData.contractId)
                .withInt("contractStatus", 1)
                .navigation()
            } else {
              ToastUtils.showToast("pdf url is empty")
            }
          } else {
            ToastUtils.showToast("data is empty")
          }
        } else {
          ToastUtils.showToast(bean.message)
        }
      },
      { code: Int, msg: String? ->
        loadingData.dismiss()
        ToastUtils.showToast(msg)
      }
    )
  }

  /**
   * Pairs with the unregister in onDestroy; string events reach onMessageEvent only between the
   * two.
   */
  public override fun initLoadingData() {
    super.initLoadingData()
    EventBus.getDefault().register(this)
  }

  /**
   * MAIN delivers on the main thread, which autoRefresh needs because it works on views. Any other
   * string posted to the default bus is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public fun onMessageEvent(event: String) {
    if ("EB_StuContractSigned" == event) {
      autoRefresh()
    }
  }

  /**
   * Unregistering stops the bus from keeping and calling this activity after it is destroyed.
   */
  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
  }
}

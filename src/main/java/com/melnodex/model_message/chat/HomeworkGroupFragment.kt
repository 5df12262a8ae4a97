/*
 * Builds a homework list screen in code: a refresh layout wraps a RecyclerView inside the root
 * layout, and each pull-to-refresh requests the homework list for the class in groupId. initParams
 * reads groupType and groupId from the fragment arguments. createPlaceholderView must create
 * rootLayout before initViews adds the refresh layout to it. The loading flag stops a second
 * request while one is running, and both callbacks clear it. Item clicks arrive as messages under
 * hwFragClickAction, which open the status screen with the clicked item.
 */
package com.melnodex.model_message.chat

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ColorPalette
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseNetModel
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.telrano.module_im.manager.IMManager
import com.melnodex.model_message.R
import com.melnodex.model_message.adapters.MsgHWFragAdp
import com.melnodex.model_message.models.MsgHWListModel
import com.melnodex.model_message.utils.EducationApi
import com.melnodex.model_message.utils.JsonParser
import com.melnodex.model_message.constants.MsgConstants
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.imsdk.TIMConversationType
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.ToastUtil
import java.io.Serializable

class HomeworkGroupFragment : BaseScanFragment() {

    /**
     * Created in createPlaceholderView; initViews adds refreshRoot to it, so it must exist first.
     */
    lateinit var rootLayout: RelativeLayout;

    lateinit var adapter: MsgHWFragAdp;
    lateinit var recyclerView: RecyclerView;
    lateinit var layoutManager: KLinearLayoutManager;
    /**
     * True only when arguments are present and groupType maps to a Group conversation type;
     * otherwise it stays false.
     */
    private var isGroup: Boolean = false;
    private var groupType: Int = 0;

    private lateinit var refreshRoot: DuoRefreshLayout;
    /**
     * While true, isParentHidden returns at once, so repeated refreshes cannot start overlapping
     * requests.
     */
    private var loading: Boolean = false;
    /**
     * Sent as ClassId in the homework request; stays at its initial value when there are no
     * arguments or no groupId key.
     */
    private var groupId: String = "";

    override fun createPlaceholderView(): View {

        rootLayout = RelativeLayout(hostActivity as Context);
        rootLayout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setBackgroundColor(resources.getColor(R.color.color_f8));
        return rootLayout;
    }

    override fun initParams() {
        // With no arguments, groupType stays 0 and groupId and isGroup keep their defaults.
        var dataBundle = this.arguments;
        if (dataBundle != null) {
            groupType = dataBundle.getInt("groupType");
            groupId = dataBundle.getString("groupId") ?: "";

            if (IMManager.getInstance().toConversationType(groupType) == TIMConversationType.Group) {
                isGroup = true;

            }
        }
    }

    /**
     * Nothing is fetched here; the list loads only when the refresh listener fires.
     */
    override fun loadData() {}

    override fun getLayoutId(): Int {
        // No layout resource; the view tree is built in code by createPlaceholderView and
        // initViews.
        return 0;
    }

    override fun initViews(parent: View, savedInstanceState: Bundle?) {
        val baseFactory = ParamsUtil.getModePlain();

        val marginParams = hashMapOf<Int, Int>();


        recyclerView = RecyclerView(hostActivity as Context);

        //消息列表
        recyclerView.layoutParams =
                RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutManager = KLinearLayoutManager(context, 1, false);
        recyclerView.layoutManager = layoutManager;

        adapter = MsgHWFragAdp(hostActivity as Context)
        recyclerView.adapter = adapter;

        refreshRoot = DuoRefreshLayout(hostActivity as Context);
        refreshRoot.id = refreshRoot.hashCode();
        refreshRoot.setContentView(recyclerView);

        baseFactory.applyLayoutWithMargins(baseFactory.modeRelative, refreshRoot,
                baseFactory.matchParent, baseFactory.matchParent,
                baseFactory.noMargin,
                baseFactory.noMargin,
                baseFactory.noMargin,
                baseFactory.noMargin
        )
        // Shown whenever showNoData is called after a request returns an error, an empty list or
        // no list.
        refreshRoot.setNoDataTextOne("暂无任何作业");
        refreshRoot.setNoDataBackground(Color.WHITE);
        refreshRoot.setNoDataTextOneColor(ColorPalette.getColorTextGray());
        rootLayout.addView(refreshRoot);

        // Every pull-to-refresh sends the homework request, subject to the loading guard.
        refreshRoot.setRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                //这里要请求家庭作业的数据

                isParentHidden();


            }

        });
        // Messages posted under hwFragClickAction go to MsgItemClickHandler, which is a singleton
        // not tied to this fragment instance.
        CallBackUtil.getInstanceLazy().register(hostActivity as Context, MsgConstants.hwFragClickAction, MsgItemClickHandler);
    }

    /**
     * Only logs and resets the no-more-data state; it does not start a request.
     */
    fun notifyChildrenHidden() {
        Logger.logInfo("开始加载作业")
        refreshRoot.resetNoMoreData();
    }

    fun setLoading(loading: Boolean){
        this.loading = loading;
    }

    /**
     * Sends the homework request for groupId and, on the result, stops the refresh animation,
     * clears loading, switches between content and no-data views, and hands the list to the
     * adapter.
     */
    fun isParentHidden() {
        if (loading) return;
        loading = true;
        var params: MutableMap<String, Any> = mutableMapOf("ClassId" to this.groupId);
        EducationApi.getHomeworkList(params,
                object : RequestClient.SuccessCallback<BaseNetModel<*>> {
                    override fun responseSuccess(model: BaseNetModel<*>?) {
                        handleResponse(model as BaseNetModel<Any>);
                    }

                    private fun handleResponse(model: BaseNetModel<Any>){
                        var homeworkList: ArrayList<MsgHWListModel.DataBean>? = null;
                        // Runs before the response code is checked, so the refresh indicator stops
                        // on every response, including error codes.
                        refreshRoot.finishAll();
                        setLoading(false)
                        // Code 0 means success; any other code shows the server message and leaves
                        // homeworkList null, so the no-data view shows and the adapter gets null.
                        if (model.code ==0) {
                            if (model.data !=null && model.data is ArrayList<*>) {
                                // Serializes the untyped data back to JSON and parses it with
                                // ClassListTypeToken to get typed DataBean items.
                                homeworkList = JsonParser<ArrayList<MsgHWListModel.DataBean>>(ClassListTypeToken()).parse(Gson().toJson(model.data as ArrayList<*>));
                                // An empty parsed list becomes null, so the adapter only ever gets
                                // a non-empty list or null.
                                if (homeworkList == null || homeworkList.isEmpty()) {
                                    homeworkList = null;
                                }
                            }
                        } else {
                            ToastUtil.showToast("" + model.message);
                        }
                        if (homeworkList==null || homeworkList.isEmpty()) {
                            refreshRoot.showNoData();
                        } else {
                            refreshRoot.showContent();
                        }
                        adapter.setItems(homeworkList);
                    }
                },
                object : RequestClient.FailCallback {
                    // On failure the adapter is not updated, so items from an earlier success stay
                    // in it behind the no-data view.
                    override fun responseFail(code: Int, errMsg: String?) {
                        ToastUtil.showErrorToast(errMsg);
                        setLoading(false)
                        refreshRoot.finishAll();
                        refreshRoot.showNoData();
                    }
                })
    }


    /**
     * Subclassing TypeToken keeps the full generic list type at runtime so Gson can build DataBean
     * elements.
     */
    class ClassListTypeToken : TypeToken<ArrayList<MsgHWListModel.DataBean>>() {};

    object MsgItemClickHandler : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {

            if (msg != null) {
                if (msg.obj != null) {
                    // Only DataBean payloads open the status screen; a null or other object is
                    // ignored.
                    if (msg.obj is MsgHWListModel.DataBean) {
                        var item: MsgHWListModel.DataBean = msg.obj as MsgHWListModel.DataBean;

                        Logger.logInfo("测试点击 " + item);

                        // The item goes to the status screen as a Serializable extra under the key
                        // postCreatClass.
                        ARouter.getInstance().build("/msg/MsgClassHWStatus").withSerializable("postCreatClass", item as Serializable).navigation();
                    }
                }
            }


            // Returns false in every case, so the message is never reported as handled.
            return false;
        }

    }
}

/*
 * Shows a list of homework status entries that another component pushes in through setHwList; this
 * fragment makes no request of its own. initViews builds the root layout, the RecyclerView and an
 * ErrorLayout that carries the empty-list message. The empty state is shown from the start and is
 * updated on each setHwList call. A list passed in before initViews has run is logged and dropped,
 * not kept for later.
 */
package com.melnodex.model_message.chat

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.ErrorLayout
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.model_message.R
import com.melnodex.model_message.adapters.MsgUserHWFragAdp
import com.melnodex.model_message.models.ClassHWStatusListModel
import com.zalrabex.bl.log.Logger

class HomeworkUserFragment : BaseScanFragment() {

    lateinit var rootLayout: RelativeLayout;

    lateinit var adapter: MsgUserHWFragAdp;
    lateinit var recyclerView: RecyclerView;
    lateinit var layoutManager: KLinearLayoutManager;

    /**
     * Carries the empty-list message; updateEmptyState switches it between showIcon and hide.
     */
    lateinit var errorLayout: ErrorLayout;

    override fun createPlaceholderView(): View {

        rootLayout = RelativeLayout(hostActivity as Context);
        rootLayout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setBackgroundColor(resources.getColor(R.color.color_f8));
        return rootLayout;
    }

    /**
     * Reads no arguments; all data comes in through setHwList.
     */
    override fun initParams() {}

    override fun loadData() {}

    override fun getLayoutId(): Int {
        return 0;
    }

    override fun initViews(parent: View, savedInstanceState: Bundle?) {
        val baseFactory = ParamsUtil.getModePlain();

        val marginParams = hashMapOf<Int, Int>();


        recyclerView = RecyclerView(hostActivity as Context);

        //消息列表
        recyclerView.layoutParams =
                RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutManager = KLinearLayoutManager(context, 1, false);
        recyclerView.layoutManager = layoutManager;

        adapter = MsgUserHWFragAdp(hostActivity as Context)
        recyclerView.adapter = adapter;

        rootLayout.addView(recyclerView);

        errorLayout = ErrorLayout(hostActivity as Context, 400, 400);
        // Full width, with a height scaled from 580 by baseFactory and no margins.
        baseFactory.applyRelativeLayoutRules(errorLayout,
                baseFactory.matchParent, baseFactory.scaleHeight(580f).toInt(),
                baseFactory.noMargin,
                baseFactory.noMargin,
                baseFactory.noMargin,
                baseFactory.noMargin,
                marginParams
        );
        rootLayout.addView(errorLayout);
        errorLayout.setMessage("暂无任何交作业的学员", ColorPalette.getColorLightSilver(), baseFactory.getDimen28());
        // Hidden first, then updateEmptyState(null) calls showIcon, so the empty state shows until
        // a non-empty list arrives.
        errorLayout.hide();
        updateEmptyState(null)
    }

    /**
     * Only logs; no data is loaded here.
     */
    fun notifyChildrenVisible() {
        Logger.logInfo("开始加载作业")
    }

    fun setHwList(hwList: ArrayList<ClassHWStatusListModel.DataBean>) {
        // Guards against calls made before initViews; in that case the list is discarded.
        if (this::adapter.isInitialized) {
            updateEmptyState(hwList);
            adapter.setData(hwList)
        } else {
            Logger.logInfo("我还没完成加载呢")
        }
    }

    /**
     * Needs errorLayout to be set, so it must not run before initViews. A null or empty list calls
     * showIcon, and any other list hides the layout.
     */
    fun updateEmptyState(list: ArrayList<ClassHWStatusListModel.DataBean>?) {
        if (list == null || list.isEmpty()) {
            errorLayout.showIcon()
        } else {
            errorLayout.hide();
        }
    }

}

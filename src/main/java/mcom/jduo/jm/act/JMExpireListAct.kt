/*
 * Builds the expiring-contracts screen in code: a vertical layout holding a titled bar and a
 * RecyclerView backed by JMExpireListSubAdp. initViews and initData both use the lateinit adapter
 * that createContentView sets, so that method has to run first. initData asks
 * contractsExpireRemind with the MsgId extra and fills the adapter when the reply's code is 0. A
 * tapped row routes to JMManagerAct with that contract's id.
 */
package mcom.jduo.jm.act

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.baseview.BaseActivity
import com.valtarex.model.ContractInfoBean
import com.valtarex.model.MainTeachContractBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.jm.adp.JMExpireListSubAdp

/**
 * The franchisees whose contracts end next month, opened from the platform's "JoinCpExit" chat
 * message (MsgTxtLayout). A row opens the franchisee's page, as the "JoinCertification" message does.
 */
@Route(path = "/jduo/JMExpireListAct")
class JMExpireListAct : BaseActivity() {
    private lateinit var adapter: JMExpireListSubAdp

    override fun createContentView(): View? {
        val createViewUtil = CreateViewUtil.getInstance()
        val parentLayout: LinearLayout = createViewUtil.createVerticalLayout(activityContext)
        parentLayout.addView(createViewUtil.createTitledLayoutWithText(activityContext, getString(R.string.jm_expire_title)))
        val recyclerView = RecyclerView(activityContext)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = JMExpireListSubAdp(this)
        recyclerView.adapter = adapter
        parentLayout.addView(recyclerView)
        return parentLayout
    }

    override fun initViews() {
        adapter.setOnItemClickListener(object : JMExpireListSubAdp.ItemClickListener {
            override fun onItemClick(itemData: ContractInfoBean) {
                // A contract with a null id still routes, with an empty ContractId.
                ARouter.getInstance().build("/jduo/JMManagerAct")
                    .withString("ContractId", itemData._id ?: "").navigation()
            }
        })
    }

    override fun initData() {
        val params = HashMap<String, Any>()
        // A missing MsgId, or a null intent, sends an empty string rather than leaving the key
        // out.
        params["MsgId"] = intent?.getStringExtra("MsgId") ?: ""
        ApiClient.contractsExpireRemind(params, { bean: MainTeachContractBean ->
            if (bean.code == 0) {
                // A null data list is shown as an empty list.
                adapter.setItems(bean.data ?: ArrayList())
            } else {
                // Any non-zero code only shows the server's message, and the adapter keeps the
                // rows it already had.
                ToastUtils.show(bean.message)
            }
        }, { errorCode, errorMessage ->
            ToastUtils.show(errorMessage)
        })
    }

    override fun getLayoutId(): Int {
        return 0
    }
}

/*
 * Lists one campus's star goods for one tab. refreshData asks EducationApi.listStarGoods for the
 * session's school, with IsShow "1" when FragType is "Used" and "0" for any other value. A tap on
 * a row opens the popup of users who exchanged that goods. A long press opens an option popup: the
 * edit choice routes to the edit screen with the tab, id, name and star count, and the delete
 * choice calls deleteStarGoods and reloads on success. Error codes and failed calls only show a
 * toast.
 */
package mcom.jduo.star.frag

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.api.EducationApi
import mcom.jduo.star.adp.StarsGoodsAdp
import mcom.jduo.star.bean.StarGoodsBean
import mcom.jduo.star.exchange.ExchangeUserPopup
import mcom.jduo.star.exchange.OptionPopup

/**
 * One tab of the goods that stars buy: "Used" (shown to students, IsShow 1) or "Unused" (IsShow
 * 0), from the "FragType" argument. A tap on a row's count lists who exchanged it; a long press
 * offers edit and delete.
 */
class FragStarsGoods : BaseFragment() {

    private lateinit var goodsAdp: StarsGoodsAdp
    private var fragType = ""

    override fun initArgs() {
        fragType = arguments?.getString("FragType") ?: ""
    }

    override fun createContentView(): View {
        // The host must be an AppCompatActivity, because the `as` cast throws otherwise.
        val activity = hostActivity() as AppCompatActivity
        goodsAdp = StarsGoodsAdp(activity)
        goodsAdp.setListener(object : StarsGoodsAdp.ItemClickListener {
            override fun onItemClick(item: StarGoodsBean.DataBean) {
                // A missing goods id is passed to the popup as empty.
                ExchangeUserPopup(activity).showForStarGoods(item.starGoodsId ?: "").show()
            }

            override fun onItemLongClick(item: StarGoodsBean.DataBean, pos: Int, location: IntArray, view: View) {
                OptionPopup(activity).setOptionListener(object : OptionPopup.OptionListener {
                    override fun onOptionSelected(option: String) {
                        // The option text is matched exactly as the popup reports it; any other
                        // option is ignored.
                        when (option) {
                            "编辑" -> ARouter.getInstance().build("/jduo/EditStarsGoodsAct")
                                .withString("FromTab", fragType)
                                .withString("GoodsId", item.starGoodsId ?: "")
                                .withString("GoodsName", item.starGoodsName ?: "")
                                .withString("StarNum", (item.starGoodsMoney ?: 0).toString())
                                .navigation()
                            "删除" -> deleteGoods(item.starGoodsId ?: "")
                        }
                    }
                }).showAtAnchor(view, location)
            }
        })
        // The fragment's whole view is this RecyclerView, which is what refreshData checks before
        // it loads.
        return RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = goodsAdp
        }
    }

    override fun loadData() {
        refreshData()
    }

    /** Loads this tab's goods of the campus again. */
    fun refreshData() {
        // Returns early until the view exists, so a refresh requested earlier does nothing and
        // never touches the lateinit adapter.
        if (view == null) return
        val params = HashMap<String, Any?>()
        params["SchoolId"] = UserSession.getInstance().schoolId
        // Any tab other than "Used", including an empty FragType, asks for IsShow "0".
        params["IsShow"] = if (fragType == "Used") "1" else "0"
        EducationApi.listStarGoods(params, { bean ->
            if (bean.code == 0) goodsAdp.setGoodsList(bean.data) else ToastUtils.show(bean.message)
        }, { _, msg -> ToastUtils.show(msg) })
    }

    private fun deleteGoods(goodsId: String) {
        val params = HashMap<String, Any?>()
        params["StarGoodsId"] = goodsId
        // After a successful delete the whole tab loads again, instead of the row being removed
        // locally.
        EducationApi.deleteStarGoods(params, { res ->
            if (res.code == 0) refreshData() else ToastUtils.show(res.message)
        }, { _, msg -> ToastUtils.show(msg) })
    }
}

/*
 * Shows a list of cover strings passed in through the launching intent, lets the user pick one,
 * and returns the chosen string as the activity result. initLoadingData reads the list from the
 * intent, and createContentView builds the title bar, confirm button and RecyclerView in code.
 * initData then wires the adapter and listeners. It uses the lateinit fields btnSure and rvAdp, so
 * it must run after createContentView has assigned them. The confirm button stays disabled until
 * the adapter reports a selection.
 */
package mcom.jduo.activitys

import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R
import mcom.jduo.adp.LiveCoverListAdp

@Route(path = "/jduo/LiveCoverListActivity")
class LiveCoverListActivity : BaseActivity() {

    private lateinit var rvList: RecyclerView
    private lateinit var rvAdp: LiveCoverListAdp

    private lateinit var btnSure: AppCompatTextView
    /**
     * Stays null when the intent carries no "CoverListData" extra, and that null is what gets
     * handed to the adapter.
     */
    private var coverListData: ArrayList<String>? = null

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {

    }

    override fun initData() {
        btnSure.isEnabled = false
        rvAdp.setData(coverListData)
        // The callback ignores its position and coverUrl arguments and reads the adapter's
        // selectedPosition instead, where -1 means nothing is selected.
        rvAdp.setOnItemClickListener(object : LiveCoverListAdp.OnCoverClickListener {
            override fun onItemClick(position: Int, coverUrl: String?) {
                val selected = rvAdp.selectedPosition
                btnSure.isEnabled = selected != -1
            }
        })
        btnSure.setOnClickListener { view -> onSureClicked(view) }
    }

    private fun onSureClicked(view: View) {
        // Ignore repeated taps within 500 ms
        if (CommonUtils.isFastClick(500)) return
        // Each guard returns without setting a result. For example, with three covers and a
        // selected position of 3, the index check stops the tap.
        val selected = rvAdp.selectedPosition
        if (selected == -1) return
        val datas = coverListData ?: return
        if (datas.isEmpty()) return
        if (selected >= datas.size) return
        val cover = datas[selected]
        returnSelectedCover(cover)
    }

    private fun returnSelectedCover(cover: String) {
        // Reuses the launching intent, so the original "CoverListData" extra travels back
        // alongside "SelectedCover".
        val intent = getIntent()
        intent.putExtra("SelectedCover", cover)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // A missing intent leaves coverListData null rather than failing.
        val intent = getIntent() ?: return
        coverListData = intent.getStringArrayListExtra("CoverListData")
    }

    override fun createContentView(): View? {
        val c = ParamsUtil.getLazyInstance()
        val U = CreateViewUtil.getInstance()

        val titleRules = HashMap<Int, Int>()
        val vll = U.createVerticalLayout(activityContext)

        val titledLayout = CommonTitleLayout(activityContext)
        val titleView = U.createTitledLayout(activityContext, titledLayout)
        vll.addView(titleView)

        titledLayout.titleTv.text = "直播封面"
        btnSure = U.createSingleLineText(activityContext, -1, c.scaleSize(26f), null)
        btnSure.text = getString(R.string.base_sure)
        btnSure.gravity = Gravity.CENTER
        // Place the confirm button at the right end of the title bar, vertically centered
        titleRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        titleRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        // ALIGN_PARENT_END only exists from API 17, so older devices rely on ALIGN_PARENT_RIGHT
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            titleRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        // Gives the button a fixed 120 by 54 scaled size with a 30 pixel right margin, plus the
        // alignment rules above.
        c.setRelativeRules(btnSure,
                c.getWidthPx(120f),
                c.getHeightPx(54f),
                c.getUndefinedValue(),
                c.getUndefinedValue(),
                c.getWidthPx(30f),
                c.getUndefinedValue(),
                titleRules)

        btnSure.setTextColor(CommonUtils.createColorStateList(-1,
                ThemeColors.colorMask,
                ThemeColors.colorTextGray))
        btnSure.background = CommonUtils.createThreeStateDrawable(ThemeColors.colorSlateLight,
                ThemeColors.colorSlate,
                ThemeColors.colorGrayLight,
                c.scaleSize(4f))

        titledLayout.addView(btnSure)

        rvList = RecyclerView(activityContext)
        val rvListLl = c.getTypeLinear()
        // The list is laid out to match its parent's width and height below the title view in the
        // vertical layout.
        c.applyDefaultLayoutParams(rvListLl, rvList, c.getMatchParent(), c.getMatchParent(), c.getUndefinedValue(), c.getUndefinedValue())
        rvList.setBackgroundColor(-1)
        vll.addView(rvList)
        val layoutManager = LinearLayoutManager(activityContext)
        rvList.layoutManager = layoutManager
        rvAdp = LiveCoverListAdp(activityContext)
        rvList.adapter = rvAdp
        rvList.addItemDecoration(RvItemDividerVH(0, false, true, c.getHeightPx(30f), true, false, 0))

        return vll
    }
}

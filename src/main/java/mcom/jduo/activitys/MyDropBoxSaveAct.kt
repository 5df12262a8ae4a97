/*
 * Shows a title bar above a NetDirLayout folder browser so the user can pick a folder to save
 * into, then returns that folder to the caller. initLoadingData reads the "SelectDir" string list
 * from the intent into selectDirs, and initData hands that list to the browser. initViews builds
 * the browser and registers a callback. When the browser reports code 1, the callback puts
 * netDirLayout.curPid in the "folder" extra, sets result code 200 and finishes.
 */
package mcom.jduo.activitys

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NCommonTitleLayout
import com.valtarex.views.net_dir.NetDirCallback
import com.valtarex.views.net_dir.NetDirLayout

@Route(path = "/jduo/MyDropBoxSaveAct")
class MyDropBoxSaveAct : BaseActivity() {

    private lateinit var  viewBuilder: CreateViewUtil
    /**
     * Created in createContentView; initViews adds the title and browser to it. Reading any of
     * these lateinit fields before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var rootLayout : LinearLayout
    private lateinit var titleLayout: NCommonTitleLayout
    private lateinit var netDirLayout: NetDirLayout

    /**
     * Stays null when there is no intent or no "SelectDir" extra, and is passed on to
     * shareSaveDirFile unchanged.
     */
    private var selectDirs: ArrayList<String>? = null

    override fun createContentView(): View {
        viewBuilder = CreateViewUtil.getInstance()

        rootLayout = viewBuilder.createVerticalLayout(activityContext)
        return rootLayout
    }

    override fun getLayoutId(): Int {
        // Returns 0 because the view tree is built in code by createContentView.
        return 0
    }

    override fun initData() {
        // Runs after initLoadingData has read the intent and initViews has built netDirLayout.
        netDirLayout.shareSaveDirFile = selectDirs
        netDirLayout.refreshList("保存")
    }

    override fun initViews() {
        val params = ParamsUtil.getLazyInstance()

        titleLayout = NCommonTitleLayout(activityContext)
        params.setLinearLayoutParams(
            titleLayout,
            params.matchParent, params.wrapContent,
            params.undefinedValue, params.undefinedValue, params.undefinedValue, params.undefinedValue
        )
        rootLayout.addView(titleLayout)

        titleLayout.setTitle("选择保存文件夹")

        netDirLayout = NetDirLayout(activityContext)
        params.setLinearLayoutParams(
            netDirLayout,
            params.matchParent, params.matchParent,
            params.undefinedValue, params.undefinedValue, params.undefinedValue, params.undefinedValue
        )
        rootLayout.addView(netDirLayout)

        // 选定目录后把当前目录 ID 返回给调用方
        netDirLayout.saveDirSlcMode = object : NetDirCallback {
            override fun onResult(retCode: Int, path: String?, extra: Any?) {
                // Any other retCode is ignored and the screen stays open.
                if (retCode == 1) {
                    val resultIntent = Intent()
                    // curPid is read when the callback fires, so the folder returned is the one
                    // the browser shows at that moment.
                    resultIntent.putExtra("folder", netDirLayout.curPid)
                    // The result code is 200, not Activity.RESULT_OK (-1), so callers must check
                    // for 200.
                    setResult(200, resultIntent)
                    finish()
                }
            }
        }

        netDirLayout.refreshTitleLayout()

    }

    override fun initLoadingData() {
        super.initLoadingData()
        // getIntent is a platform type in Kotlin, so the null check guards the extra lookup.
        val extraBundle = intent
        if (extraBundle != null) {
            selectDirs = extraBundle.getStringArrayListExtra("SelectDir")
        }
    }


    override fun finish() {
        super.finish()
        // release runs after every finish call, including the one in the browser callback.
        release()
    }

    fun release() {

    }
}

/*
 * Builds a poster-parameter screen entirely in code, with a title bar holding save and preview
 * buttons, a strip of six tabs, and six editing panels, one per poster field, each built and owned
 * by its own PosterEditor. Clicking a tab goes through selectTab, which shows exactly one panel
 * and marks its tab selected. Save reads every editor into a PosterJsonModel, turns it into Gson
 * JSON and copies it to the clipboard, and initViews reads the clipboard back to refill the
 * editors. Preview needs a template image picked through PhotoPicker and passes its path and the
 * JSON to the save route. cameraAlbumManager is lateinit and assigned in initLoadingData, so
 * initLoadingData must run before initViews and before any activity result arrives.
 */
package mcom.jduo.activitys

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.image.ImageLoader2
import com.valtarex.managers.PhotoPicker
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.editor.PosterEditor
import mcom.jduo.models.PosterJsonModel
import java.io.File

/**
 * Registered with ARouter under this path, so other screens open it by path string rather than by
 * class.
 */
@Route(path = "/jduo/LivePosterParamAct")
class LivePosterParamAct : BaseActivity(), View.OnClickListener {
    /** 相册拍照管理器 */
    private lateinit var cameraAlbumManager: PhotoPicker
    /** 所选海报模板图片路径 */
    private var posterIconPath: String = ""

    //头部按钮
    private lateinit var btnSaveData: AppCompatTextView
    private lateinit var btnPreview: AppCompatTextView
    //标签按钮
    private lateinit var tabIcon: AppCompatTextView
    private lateinit var tabName: AppCompatTextView
    private lateinit var tabTitle: AppCompatTextView
    private lateinit var tabTime: AppCompatTextView
    private lateinit var tabSchool: AppCompatTextView
    private lateinit var tabDesc: AppCompatTextView
    //编辑界面
    private lateinit var presenterIcon: PosterEditor
    private lateinit var presenterName: PosterEditor
    private lateinit var presenterTitle: PosterEditor
    private lateinit var presenterTime: PosterEditor
    private lateinit var presenterSchool: PosterEditor
    private lateinit var presenterDesc: PosterEditor
    //编辑容器
    private lateinit var rlVIcon: RelativeLayout
    private lateinit var rlVIName: RelativeLayout
    private lateinit var rlVITitle: RelativeLayout
    private lateinit var rlVITime: RelativeLayout
    private lateinit var rlVISchool: RelativeLayout
    private lateinit var rlVIDesc: RelativeLayout
    //视图数据
    private lateinit var ivTeacherIcon: AppCompatImageView
    private lateinit var ivPosterIcon: AppCompatImageView

    /**
     * No layout resource id is given, and the whole view tree is returned by createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Stacks three parts in a vertical root: the title bar, a tab strip with a fixed height of 210
     * scaled units, and an editing area that fills the rest. Every lateinit view field is assigned
     * here, so createContentView must run before initViews, selectTab or onClick touch them.
     */
    override fun createContentView(): View {
        val params = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()
        // One rule map serves both header buttons, and the preview button puts the same three keys
        // again. Both buttons therefore get identical relative rules and differ only in one offset
        // value, 180 for save and 30 for preview.
        val paramsMap = hashMapOf<Int, Int>()
        //根部视图情况
        val linLayout = viewUtil.createVerticalLayout(getActivityContext())
        //顶部标题
        val topLayout = CommonTitleLayout(getActivityContext())
        val tvTopTitle = viewUtil.createSingleLineText(this, 0xFF505050.toInt(), params.scaleHeight(36f), null)
        params.applyDefaultLayoutParams(params.getTypeRelative(), tvTopTitle,
            params.getWrapContent(), params.getMatchParent(),
            params.getWidthPx(120f), params.getUndefinedValue())
        tvTopTitle.setPadding(0, 0, 0, 0)
        tvTopTitle.setPaddingRelative(0, 0, 0, 0)
        tvTopTitle.includeFontPadding = false
        tvTopTitle.text = "海报参数配置"
        tvTopTitle.gravity = Gravity.CENTER_VERTICAL
        topLayout.addView(tvTopTitle)
        //保存数据按钮
        btnSaveData = viewUtil.createSingleLineText(this, Color.WHITE, params.scaleHeight(26f), null)
        paramsMap.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        paramsMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        // ALIGN_PARENT_END exists only from API 17, so older devices rely on ALIGN_PARENT_RIGHT
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            paramsMap.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        params.setRelativeRules(btnSaveData, params.getWidthPx(120f), params.getHeightPx(54f),
            params.getUndefinedValue(), params.getUndefinedValue(), params.getWidthPx(180f), params.getUndefinedValue(), paramsMap)
        btnSaveData.setPadding(0, 0, 0, 0)
        btnSaveData.setPaddingRelative(0, 0, 0, 0)
        btnSaveData.includeFontPadding = false
        btnSaveData.text = "保存数据"
        btnSaveData.gravity = Gravity.CENTER
        btnSaveData.setTextColor(CommonUtils.createColorStateList(0xFFFFFFFF.toInt(), 0x99FFFFFF.toInt(), 0xFF9B9BA5.toInt()))
        btnSaveData.background = CommonUtils.createThreeStateDrawable(0xFF868FBF.toInt(), 0xFF868FAA.toInt(), 0xFFEEEEEE.toInt(), params.scaleWidth(4f))
        topLayout.addView(btnSaveData)
        //预览按钮
        btnPreview = viewUtil.createSingleLineText(this, Color.WHITE, params.scaleHeight(26f), null)
        paramsMap.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        paramsMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            paramsMap.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        params.setRelativeRules(btnPreview, params.getWidthPx(120f), params.getHeightPx(54f),
            params.getUndefinedValue(), params.getUndefinedValue(), params.getWidthPx(30f), params.getUndefinedValue(), paramsMap)
        btnPreview.setPadding(0, 0, 0, 0)
        btnPreview.setPaddingRelative(0, 0, 0, 0)
        btnPreview.includeFontPadding = false
        btnPreview.text = "预览"
        btnPreview.gravity = Gravity.CENTER
        btnPreview.setTextColor(CommonUtils.createColorStateList(0xFFFFFFFF.toInt(), 0x99FFFFFF.toInt(), 0xFF9B9BA5.toInt()))
        btnPreview.background = CommonUtils.createThreeStateDrawable(0xFF868FBF.toInt(), 0xFF868FAA.toInt(), 0xFFEEEEEE.toInt(), params.scaleWidth(4f))
        topLayout.addView(btnPreview)
        //顶部布局设置
        linLayout.addView(viewUtil.createTitledLayout(getActivityContext(), topLayout))
        //标签布局
        val rgLayout = RelativeLayout(this)
        params.applyDefaultLayoutParams(params.getTypeLinear(), rgLayout,
            params.getMatchParent(), params.getHeightPx(210f),
            params.getUndefinedValue(), params.getUndefinedValue())
        linLayout.addView(rgLayout)
        //标签按钮
        tabIcon = createTabView("教师头像", params.getWidthPx(42f),  params.getHeightPx(30f))
        rgLayout.addView(tabIcon)
        tabName = createTabView("教师名称", params.getWidthPx(264f), params.getHeightPx(30f))
        rgLayout.addView(tabName)
        tabTitle = createTabView("课程名称", params.getWidthPx(486f), params.getHeightPx(30f))
        rgLayout.addView(tabTitle)
        tabTime = createTabView("上课时间", params.getWidthPx(42f),  params.getHeightPx(120f))
        rgLayout.addView(tabTime)
        tabSchool = createTabView("所属校区", params.getWidthPx(264f), params.getHeightPx(120f))
        rgLayout.addView(tabSchool)
        tabDesc = createTabView("其他信息", params.getWidthPx(486f), params.getHeightPx(120f))
        rgLayout.addView(tabDesc)
        //编辑布局
        val parLayout = RelativeLayout(this)
        params.applyDefaultLayoutParams(params.getTypeLinear(), parLayout,
            params.getMatchParent(), params.getMatchParent(),
            params.getUndefinedValue(), params.getUndefinedValue())
        linLayout.addView(parLayout)
        //各项编辑面板
        presenterIcon = PosterEditor()
        rlVIcon = presenterIcon.buildIconPanel(this)
        parLayout.addView(rlVIcon)
        // The teacher avatar is placed inside the icon panel, so it is only visible while tab 0 is
        // selected.
        ivTeacherIcon = AppCompatImageView(this)
        ivTeacherIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        params.applyDefaultLayoutParams(params.getTypeRelative(), ivTeacherIcon,
            params.getWidthPx(180f), params.getWidthPx(180f),
            params.getWidthPx(30f), params.getHeightPx(480f))
        ivTeacherIcon.setBackgroundColor(Color.LTGRAY)
        rlVIcon.addView(ivTeacherIcon)
        // The poster template preview is the click target for opening the album, and its image is
        // replaced once a path comes back from PhotoPicker.
        ivPosterIcon = AppCompatImageView(this)
        ivPosterIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        params.applyDefaultLayoutParams(params.getTypeRelative(), ivPosterIcon,
            params.getWidthPx(250f), params.getWidthPx(350f),
            params.getWidthPx(470f), params.getHeightPx(400f))
        ivPosterIcon.setBackgroundColor(Color.LTGRAY)
        rlVIcon.addView(ivPosterIcon)
        presenterName = PosterEditor()
        rlVIName = presenterName.buildTextPanel(this, "老师的姓名", 5)
        parLayout.addView(rlVIName)
        presenterTitle = PosterEditor()
        rlVITitle = presenterTitle.buildTextPanel(this, "这是十五个字的直播标题海报信息", 15)
        parLayout.addView(rlVITitle)
        presenterTime = PosterEditor()
        rlVITime = presenterTime.buildTextPanel(this, "2020年05月27日 18:00", 13)
        parLayout.addView(rlVITime)
        presenterSchool = PosterEditor()
        rlVISchool = presenterSchool.buildTextPanel(this, "北京启明星机构简称-北京启明星旗舰校区", 19)
        parLayout.addView(rlVISchool)
        presenterDesc = PosterEditor()
        rlVIDesc = presenterDesc.buildTextPanel(this, "如直播时还会发放超级优惠券！期待你的观看", 20)
        parLayout.addView(rlVIDesc)
        //装载根部视图
        return linLayout
    }

    /**
     * 创建一个标签
     */
    @Suppress("SameParameterValue")
    private fun createTabView(tabName: String, left: Int, top: Int): AppCompatTextView {
        // Each tab is 180 by 60 scaled units at the given left and top. The initial text color
        // -0x1 is replaced by a state list keyed on state_selected, and the background is keyed
        // the same way, so setting isSelected in selectTab is all that changes a tab's look.
        val params = ParamsUtil.getLazyInstance()
        val tabView = CreateViewUtil.getInstance().createSingleLineText(this, -0x1, params.scaleHeight(34f), null)
        params.applyDefaultLayoutParams(params.getTypeRelative(), tabView,
                params.getWidthPx(180f), params.getHeightPx(60f), left, top)
        tabView.setPadding(0, 0, 0, 0)
        tabView.setPaddingRelative(0, 0, 0, 0)
        tabView.includeFontPadding = false
        tabView.setTextColor(CommonUtils.createDisabledColorList(android.R.attr.state_selected, 0xFF9B9BA5.toInt(), 0xFFFFFFFF.toInt()))
        tabView.background = CommonUtils.createCustomStateDrawable(android.R.attr.state_selected, 0xFFEEEEEE.toInt(), 0xFF868FBF.toInt(), params.scaleHeight(4f))
        tabView.gravity = Gravity.CENTER
        tabView.text = tabName
        return tabView
    }

    /**
     * 设置一个状态
     */
    private fun selectTab(index: Int) {
        // Indices 0 to 5 follow the order of the tabs and of the panels, so the tab at index i
        // always shows the panel at index i. Any index outside that range deselects every tab and
        // hides every panel.
        tabIcon.isSelected = index == 0
        rlVIcon.visibility = if (index == 0) View.VISIBLE else View.GONE
        tabName.isSelected = index == 1
        rlVIName.visibility = if (index == 1) View.VISIBLE else View.GONE
        tabTitle.isSelected = index == 2
        rlVITitle.visibility = if (index == 2) View.VISIBLE else View.GONE
        tabTime.isSelected = index == 3
        rlVITime.visibility = if (index == 3) View.VISIBLE else View.GONE
        tabSchool.isSelected = index == 4
        rlVISchool.visibility = if (index == 4) View.VISIBLE else View.GONE
        tabDesc.isSelected = index == 5
        rlVIDesc.visibility = if (index == 5) View.VISIBLE else View.GONE
    }

    /**
     * 从剪切板中恢复数据
     */
    private fun restoreFromClipboard() {
        // Reads the clipboard text back to refill the editors.
        val json = com.dorlelor.utils.ClickUtils.getClipboardText(this)
        // TextUtils.isEmpty is also true for null, so json is non-null past this check. The text
        // must contain both lLeft and lTop before any parsing is tried, so unrelated clipboard
        // text is ignored without calling Gson.
        if (!TextUtils.isEmpty(json) && json!!.contains("lLeft") && json.contains("lTop")) {
            // Gson's malformed-JSON exceptions subclass JsonParseException, so bad text leaves
            // every editor untouched instead of crashing the screen.
            val model = try {
                Gson().fromJson(json, PosterJsonModel::class.java)
            } catch (e: JsonParseException) {
                return
            }
            // Fields missing from the JSON come back null and are skipped, so those editors keep
            // the sample values from createContentView.
            model.Icon?.let { presenterIcon.fillIconPanel(it) }
            model.Name?.let { presenterName.fillTextPanel(it) }
            model.Title?.let { presenterTitle.fillTextPanel(it) }
            model.Time?.let { presenterTime.fillTextPanel(it) }
            model.School?.let { presenterSchool.fillTextPanel(it) }
            model.Desc?.let { presenterDesc.fillTextPanel(it) }
        }
    }

    /**
     * Runs after the views exist. Tab 0 is selected before restoring so the icon panel shows
     * first. bindListeners comes last because it reads cameraAlbumManager, which must already be
     * assigned.
     */
    override fun initViews() {
        //加载老师头像
        ImageLoader2.getInstanceLazy().loadWithResPlaceholder(this, ivTeacherIcon,
                UserSession.getInstance().getAvatarUrl(),
                ParamsUtil.getLazyInstance().getWidthPx(180f), R.drawable.zhanwei_fang)
        //回填编辑信息
        selectTab(0)
        // Runs on every creation of the screen, so whatever the save button copied earlier is
        // restored, unless the clipboard has changed since.
        restoreFromClipboard()
        //绑定交互事件
        bindListeners()
    }

    override fun initData() {
    }

    override fun initLoadingData() {
        // The base setup runs first, and PhotoPicker is then created here, ahead of bindListeners
        // and onActivityResult, which both depend on it.
        super.initLoadingData()
        //相册拍照管理器
        cameraAlbumManager = PhotoPicker(this)
    }

    /**
     * 设置事件监听器
     */
    private fun bindListeners() {
       btnSaveData.setOnClickListener(this)
       btnPreview.setOnClickListener(this)
       tabIcon.setOnClickListener(this)
       tabName.setOnClickListener(this)
       tabTitle.setOnClickListener(this)
       tabTime.setOnClickListener(this)
       tabSchool.setOnClickListener(this)
       tabDesc.setOnClickListener(this)
       ivPosterIcon.setOnClickListener(this)
       // One listener instance on the activity serves all buttons, tabs and the poster image, and
       // onClick tells them apart.
       cameraAlbumManager.setAlbumReturnListener(object : PhotoPicker.AlbumReturnListener {
           override fun onPathReturned(returnPath: String?) {
               // A null path becomes an empty string, which the preview branch treats as no
               // template chosen.
               posterIconPath = returnPath ?: ""
               com.dorlelor.utils.util_loadimg.ImageLoadUtils.loadLocalFile(getActivityContext(),
                       ivPosterIcon, File(posterIconPath), R.drawable.zhanwei_juxingv)
           }
       })
    }

    override fun onClick(v: View?) {
        // A click for which CommonUtils.isFastClick(500) is true is dropped, whichever view it
        // came from.
        if (CommonUtils.isFastClick(500)) {
            return
        }
        when {
            //保存数据
            v == btnSaveData -> {
                // Serializes the current editor values. The clipboard label PosterParam sits on
                // the clip, while restoreFromClipboard checks only the text for the lLeft and lTop
                // keys.
                val json = buildParamJson()
                if (!TextUtils.isEmpty(json)) {
                    CommonUtils.copyToClipboard(this, "PosterParam", json)
                    ToastUtils.show("已复制到剪贴板")
                } else {
                    ToastUtils.show("数据为空")
                }
            }
            //预览生成
            v == btnPreview -> {
                // Preview is refused until a template image path has been set by the album
                // listener.
                if (posterIconPath.isEmpty()) {
                    ToastUtils.show("请先选择海报模板")
                    return
                }
                val json = buildParamJson()
                // The target screen must read the extras under these exact keys, PosterIcon for
                // the local image path and PosterJson for the serialized parameters.
                ARouter.getInstance().build("/jduo/LivePosterSaveAct")
                    .withString("PosterIcon", posterIconPath)
                    .withString("PosterJson", json)
                    .navigation()
            }
            //标签相关按键
            v == tabIcon -> selectTab(0)
            v == tabName -> selectTab(1)
            v == tabTitle -> selectTab(2)
            v == tabTime -> selectTab(3)
            v == tabSchool -> selectTab(4)
            v == tabDesc -> selectTab(5)
            //选择海报
            v == ivPosterIcon -> cameraAlbumManager.openAlbum()
        }
    }

    /**
     * Collects each editor's current bean into one model, using the same field names that
     * restoreFromClipboard reads. Gson leaves out null fields by default, so an editor that
     * returns null has no key in the output, and a later restore skips it.
     */
    private fun buildParamJson(): String {
        val model = PosterJsonModel()
        model.Icon = presenterIcon.readIconBean()
        model.Name = presenterName.readTextBean()
        model.Title = presenterTitle.readTextBean()
        model.Time = presenterTime.readTextBean()
        model.School = presenterSchool.readTextBean()
        model.Desc = presenterDesc.readTextBean()
        return Gson().toJson(model)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is handed to PhotoPicker after the base class handles it. This needs
        // cameraAlbumManager already assigned in initLoadingData, or the lateinit access throws.
        super.onActivityResult(requestCode, resultCode, data)
        //添加拍照相关回调
        cameraAlbumManager.handleActivityResult(this, requestCode, resultCode, data)
    }
}

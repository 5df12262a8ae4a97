/*
 * Shows one upload slot: a preview image on the left, a title and a file-name row in the middle,
 * and an upload button on the right. It has two states, switched by setStatus. The normal state
 * (no file chosen) hides the delete row and offers the add action. The active state shows the file
 * name with a delete icon and offers preview. onClick reads deleteRow's visibility as the current
 * state and reports one of the companion's action codes to the EventHandler; only a delete tap
 * also changes the state itself. Callers set the images and title with setPreviewData, the file
 * name with setDataToView and the state with setStatus.
 */
package mcom.jduo.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.player.callback.EventHandler
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout
import mcom.jduo.R

class DIYFTPUploadLayout(context: Context) : BaseRelativeLayout(context), View.OnClickListener {

    /**
     * These are action codes passed as the second argument of EventHandler.onEvent: actionDelete
     * is -1, actionAdd is 1 and actionPreview is 2. The backing fields are private vars, so
     * outside code can only read them through the getters.
     */
    companion object {
        private var ACTION_DELETE = -1

        val actionDelete: Int
            get() = ACTION_DELETE

        private var ACTION_ADD = 1

        val actionAdd: Int
            get() = ACTION_ADD

        private var ACTION_PREVIEW = 2

        val actionPreview: Int
            get() = ACTION_PREVIEW
    }

    /**
     * Receives the action codes from onClick; while it is null, taps report nothing.
     */
    private var callBack: EventHandler? = null

    /**
     * 默认状态下（没有选文件状态），预览图片
     */
    private var normalImageRes = 0

    private lateinit var previewImage: BaseImageView
    /**
     * 文件上传按钮（显示 上传，已上传，选择文件）
     */
    private lateinit var uploadButton: NIvTvIvLayout
    /**
     * 正常状态下，标题和文件名显示区域
     */
    private lateinit var contentRow: BaseLinearLayout
    /**
     * 正常状态下，标题显示区域
     */
    private lateinit var titleText: BaseTextView
    /**
     * 选择文件状态下才显示，为删除操作布局
     */
    private lateinit var deleteRow: BaseLinearLayout
    /**
     * 删除行，文件名显示
     */
    private lateinit var fileNameText: BaseTextView
    /**
     * 删除标志
     */
    private lateinit var deleteIcon: BaseImageView

    /**
     * 选择文件状态下的文本字体颜色，背景色
     */
    private val activeFillColor = ThemeColors.getColorYellow()
    private val activeTextColor = ThemeColors.getColorSteelGray()
    private val activeStrokeColor = ThemeColors.getColorSand()

    /**
     * 正常状态字体颜色，背景色
     */
    private val normalFillColor = ThemeColors.colorSlateLight
    private val normalTextColor = ThemeColors.colorWhite
    private val normalStrokeColor = ThemeColors.colorSlateLight

    /**
     * 背景色
     */
    private val normalBackground = GradientDrawable()
    /**
     * These are backgrounds for the whole layout. normalBackground fills and strokes with
     * colorBgLight, while activeBackground uses activeFillColor with an activeStrokeColor stroke.
     * Both are set up in init.
     */
    private val activeBackground = GradientDrawable()

    /**
     * The colors and drawables above are declared before this block, so they are set by the time
     * it runs. activeImageRes is declared after it, so its initializer runs after this block and
     * would overwrite any value set during init.
     */
    init {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val dataMap = HashMap<Int, Int>()
        normalBackground.setColor(ThemeColors.colorBgLight)
        normalBackground.setStroke(paramsUtil.px2, ThemeColors.colorBgLight)
        normalBackground.cornerRadius = paramsUtil.getMinScaledSize(8f)
        activeBackground.setColor(activeFillColor)
        activeBackground.setStroke(paramsUtil.px2, activeStrokeColor)
        activeBackground.cornerRadius = paramsUtil.getMinScaledSize(8f)
        //选择文档图标
        previewImage = BaseImageView(context)
        previewImage.scaleType = ImageView.ScaleType.FIT_CENTER
        // dataMap is reused, and each setRelativeRules call empties it, so every view gets only
        // the rules put for it: contentRow gets only its RIGHT_OF and LEFT_OF.
        dataMap.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        paramsUtil.setRelativeRules(previewImage,
                paramsUtil.getMinScaledPx(68f), paramsUtil.getMinScaledPx(68f), paramsUtil.getScaledWidth30(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue(), dataMap)
        this.addView(previewImage)
        //上传文件按钮
        uploadButton = NIvTvIvLayout(context)
        dataMap.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        dataMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        paramsUtil.setRelativeRules(uploadButton,
                paramsUtil.getMinScaledPx(180f), paramsUtil.getMinScaledPx(60f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getScaledWidth30(),
                paramsUtil.getUndefinedValue(), dataMap)
        this.addView(uploadButton)
        uploadButton.gravity = Gravity.CENTER
        uploadButton.addLeftImage(paramsUtil.getWidthPx(27f), paramsUtil.getWidthPx(27f), R.drawable.dd_diy_shangchuan)
        uploadButton.addText(normalTextColor, paramsUtil.getMinScaledPx(14f), 0, paramsUtil.getMinScaledSize(26f), "")
        uploadButton.textView.setMaxLines(1)
        //标题和文件名区域
        contentRow = BaseLinearLayout(context)
        contentRow.setVertical()
        contentRow.gravity = Gravity.CENTER_VERTICAL
        // contentRow is placed between previewImage and uploadButton by their ids, so both must be
        // added before it. With match_parent for both sizes, it fills the space left between them.
        dataMap.put(RelativeLayout.RIGHT_OF, previewImage.id)
        dataMap.put(RelativeLayout.LEFT_OF, uploadButton.id)
        paramsUtil.setRelativeRules(contentRow,
                paramsUtil.getMatchParent(), paramsUtil.getMatchParent(), paramsUtil.getScaledWidth20(), paramsUtil.getUndefinedValue(), paramsUtil.getWidthPx(50f),
                paramsUtil.getUndefinedValue(), dataMap)
        this.addView(contentRow)
        //文件标题显示
        titleText = BaseTextView(context)
        paramsUtil.setLinearLayoutParams(titleText,
                paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        contentRow.addView(titleText)
        titleText.setLines(1)
        paramsUtil.setTextStyle(titleText, ThemeColors.colorBlue, paramsUtil.getMinScaledSize(40f))
        //删除行
        deleteRow = BaseLinearLayout(context)
        deleteRow.setHorizontal()
        deleteRow.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.setLinearLayoutParams(deleteRow,
                paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getMinScaledPx(7f), paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue())
        contentRow.addView(deleteRow)
        //文件名显示
        fileNameText = BaseTextView(context)
        paramsUtil.setLinearLayoutParams(fileNameText,
                paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue())
        paramsUtil.setTextStyle(fileNameText, ThemeColors.colorTextGray, paramsUtil.getMinScaledSize(24f))
        // A long file name stays on one line and ends in an ellipsis once it reaches the scaled
        // 236 width.
        fileNameText.maxWidth = paramsUtil.getMinScaledPx(236f)
        fileNameText.setLines(1)
        fileNameText.ellipsize = TextUtils.TruncateAt.END
        deleteRow.addView(fileNameText)
        //删除按钮
        deleteIcon = BaseImageView(context)
        deleteIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        paramsUtil.setLinearLayoutParams(deleteIcon,
                paramsUtil.getMinScaledPx(38f), paramsUtil.getMinScaledPx(30f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue())
        deleteIcon.setPadding(paramsUtil.getMinScaledPx(6f), paramsUtil.getMinScaledPx(2f), paramsUtil.getMinScaledPx(6f), paramsUtil.getMinScaledPx(2f))
        deleteIcon.setImageResource(R.drawable.dd_diy_shanchu)
        deleteRow.addView(deleteIcon)
        // deleteIcon and previewImage register through setNoDoubleClick, while uploadButton uses
        // setOnClickListener; all three end up in onClick below.
        deleteIcon.setNoDoubleClick(this)

        uploadButton.setOnClickListener(this)
        previewImage.setNoDoubleClick(this)

        // Starts in the normal state, with the delete row hidden and the diy_uplaod_nomal text on
        // the button.
        setStatus(false)
    }

    /**
     * In the active state, the layout gets activeBackground, and the button shows the
     * diy_uplaod_select text and the dd_diy_yishangchuan icon. The delete row is shown and the
     * title drops from size 40 to 34. The preview switches to activeImageRes only when it is
     * non-zero; otherwise the current image stays.
     */
    private fun applyActiveStyle() {
        this.background = activeBackground
        ParamsUtil.getLazyInstance().setStrokeBackground(uploadButton, activeFillColor, activeStrokeColor, 0f, ParamsUtil.getLazyInstance().px2.toFloat(), true)
        uploadButton.textView.setTextColor(activeTextColor)
        uploadButton.textView.text = context.getString(R.string.diy_uplaod_select)
        uploadButton.leftImage.setImageResource(R.drawable.dd_diy_yishangchuan)
        deleteRow.visibility = View.VISIBLE
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ParamsUtil.getLazyInstance().getMinScaledSize(34f))
        if (0 != activeImageRes) {
            previewImage.setImageResource(activeImageRes)
        }
    }

    private var activeImageRes = 0

    /**
     * Reverses applyActiveStyle; while normalImageRes is 0, the preview image is left as it was.
     */
    private fun applyNormalStyle() {
        this.background = normalBackground
        ParamsUtil.getLazyInstance().setStrokeBackground(uploadButton, normalFillColor, normalStrokeColor, 0f, ParamsUtil.getLazyInstance().px2.toFloat(), true)
        uploadButton.textView.setTextColor(normalTextColor)
        uploadButton.textView.text = context.getString(R.string.diy_uplaod_nomal)
        uploadButton.leftImage.setImageResource(R.drawable.dd_diy_shangchuan)
        deleteRow.visibility = View.GONE
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ParamsUtil.getLazyInstance().getMinScaledSize(40f))
        if (0 != normalImageRes) {
            previewImage.setImageResource(normalImageRes)
        }
    }

    /**
     * Stores both image ids for later state changes but shows normalImage at once, whatever the
     * state. If this is called while active, the preview shows the normal image until setStatus
     * runs again.
     */
    fun setPreviewData(normalImage: Int, activeImage: Int, name: String) {
        normalImageRes = normalImage
        activeImageRes = activeImage
        previewImage.setImageResource(normalImage)
        titleText.text = name
    }

    /**
     * deleteRow's visibility stands for the state. A delete tap resets to normal before reporting
     * actionDelete, an upload tap reports actionAdd only while normal, and a preview tap reports
     * actionPreview only while active. Any other tap, or a tap with no handler set, reports
     * nothing.
     */
    override fun onClick(v: View?) {
        if (v == deleteIcon) {
            setStatus(false)
            callBack?.onEvent("", DIYFTPUploadLayout.actionDelete, null)
        } else if (v == uploadButton) {
            if (deleteRow.visibility == View.GONE) {
                callBack?.onEvent("", DIYFTPUploadLayout.actionAdd, null)
            }
        } else if (v == previewImage && deleteRow.visibility == View.VISIBLE) {
            callBack?.onEvent("", DIYFTPUploadLayout.actionPreview, null)
        }
    }

    fun setCallBack(callBack: EventHandler?) {
        this.callBack = callBack
    }

    /**
     * A null name shows as empty text. The state is not changed, so the name is seen only once
     * setStatus(true) shows the delete row.
     */
    fun setDataToView(fileName: String?) {
        val name = fileName ?: ""
        fileNameText.text = name
    }

    /**
     * setStatus is the only place the state is switched; calling it again with the same value just
     * reapplies the same styles.
     */
    fun setStatus(active: Boolean) {
        if (active) {
            applyActiveStyle()
        } else {
            applyNormalStyle()
        }
    }


}

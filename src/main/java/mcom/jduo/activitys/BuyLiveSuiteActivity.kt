/*
 * Builds a form screen, entirely in code, where the user enters a contact name, a phone number, a
 * region and a street address, picks up to six device photos, and then applies. On submit the
 * inputs are checked in order. The chosen local photos are then uploaded through CosManager, and
 * the form is posted with ApiClient.addLiveSuite only once the number of collected URLs equals the
 * number of local photos. A success code opens a dialog that cannot be cancelled; its option
 * routes to the order screen and closes this one. The MacId, AuthCode and SchoolId extras read at
 * start go unchanged into both the request and that route, while localPaths, albumFiles and
 * picUrls are shared by the picker, the adapter callbacks and the uploader and must stay in step.
 */
package mcom.jduo.activitys

import android.graphics.Rect
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.upload.CosManager
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.net_address.NetAddressDialog
import com.valtarex.views.view_dialog.LoadingDialog
import com.valtarex.views.viewd.OptionDialog3
import com.melnodex.model_teach.adapters.SchoolInfoPicAdp
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.api.widget.Widget
import com.yanzhenjie.album.Album
import mcom.jduo.R

/**
 * Registered with ARouter under this path; it handles its own taps on the region row and the
 * submit button through onClick.
 */
@Route(path = "/jduo/BuyLiveSuiteAct")
class BuyLiveSuiteActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Holds the last selection returned by the album picker. It is fed back as the picker's
     * checked list and kept index-aligned with localPaths, so a long-press removal can drop the
     * same entry from both.
     */
    private var albumFiles: ArrayList<AlbumFile>? = null
    private lateinit var linkmanEdit: ClearEditText
    private lateinit var linkPhoneEdit: ClearEditText
    private lateinit var addressText: AppCompatTextView
    private lateinit var addressDetailEdit: ClearEditText
    private lateinit var picRecycler: RecyclerView
    private lateinit var picAdapter: SchoolInfoPicAdp
    private lateinit var commitButton: AppCompatTextView
    private lateinit var loadingDialog: LoadingDialog

    /**
     * Created and initialised in initLoadingData and released in onDestroy; uploadPictures uses it
     * after the form passes validation.
     */
    private lateinit var cosManager: CosManager

    /**
     * Filled from the intent extra in initLoadingData and sent as SchoolId in both the request and
     * the follow-on route.
     */
    private var schoolId: String = ""
    /**
     * Set only by onAddressPicked when the picker yields exactly three names; otherwise these keep
     * their previous values, which are empty at start.
     */
    private var province: String = ""
    private var city: String = ""
    private var area: String = ""

    /**
     * Remote URLs gathered while uploading; cleared at the start of each upload run and sent as
     * TvPhoto.
     */
    private var picUrls = ArrayList<String>()
    /**
     * Device paths of the currently chosen photos; onClick requires at least one, and
     * uploadPictures uploads exactly these.
     */
    private var localPaths = ArrayList<String>()

    /**
     * Returns a vertical root that holds the title bar, a thin divider, a weighted scroll area
     * (header, form and photo sections) and the submit button below that area. Several views are
     * stored in lateinit fields here, so initViews and bindListeners depend on this having run
     * first.
     */
    override fun createContentView(): View {
        val apiUtils = ParamsUtil.getLazyInstance()
        val viewUtils = CreateViewUtil.getInstance()
        HashMap<String, Any>()

        val rootLayout = viewUtils.createVerticalLayout(activityContext)
        
        val titleLayout = CommonTitleLayout(activityContext)
        titleLayout.titleTv.text = ""
        val titledRoot = viewUtils.createTitledLayout(activityContext, titleLayout)
        // 添加标题栏到根布局
        rootLayout.addView(titledRoot)

        // 头部和内容之间的分割线
        val dividerView = View(activityContext)
        dividerView.setBackgroundColor(-921103)
        apiUtils.applyDefaultLayoutParams(apiUtils.typeLinear, dividerView, apiUtils.matchParent, apiUtils.getHeightPx(1.0f), apiUtils.undefinedValue, apiUtils.undefinedValue)
        rootLayout.addView(dividerView)

        val mainScrollView = NestedScrollView(activityContext)
        // Height 0 with weight 1 lets the scroll area take all the height left after the title,
        // the divider and the submit button added later, which keeps the button outside the
        // scrolled content.
        apiUtils.setLinearWeightParams(mainScrollView, apiUtils.matchParent, 0, 1.0f)

        rootLayout.addView(mainScrollView)

        // 滚动数据容器
        val contentLayout = BaseLinearLayout(activityContext)
        apiUtils.applyDefaultLayoutParams(apiUtils.typePlain, contentLayout, apiUtils.matchParent, apiUtils.matchParent, apiUtils.undefinedValue, apiUtils.undefinedValue)
        contentLayout.setBackgroundColor(ThemeColors.colorBgLight)
        contentLayout.orientation = LinearLayout.VERTICAL
        mainScrollView.addView(contentLayout)

        val headerLayout = RelativeLayout(activityContext)
        apiUtils.applyDefaultLayoutParams(apiUtils.typeLinear, headerLayout, apiUtils.matchParent, apiUtils.wrapContent, apiUtils.undefinedValue, apiUtils.undefinedValue)
        headerLayout.setBackgroundColor(-0x1)
        contentLayout.addView(headerLayout)

        val headerIcon = AppCompatImageView(activityContext)
        apiUtils.applyDefaultLayoutParams(
            apiUtils.typeRelative,
            headerIcon,
            apiUtils.getHeightPx(40.0f),
            apiUtils.getHeightPx(40.0f),
            apiUtils.getWidthPx(30.0f),
            apiUtils.getHeightPx(30.0f)
        )
        headerIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        headerIcon.setImageResource(R.drawable.zhibo_taojian)
        headerLayout.addView(headerIcon)

        // Horizontal start of the title: the sum of a 40-unit width value and the icon's 40-unit
        // height-based size, so the text begins past the icon.
        val titleStart = apiUtils.getWidthPx(40.0f) + apiUtils.getHeightPx(40.0f)
        val headerTitle = viewUtils.createSingleLineText(
            activityContext,
            -11513776,
            apiUtils.scaleHeight(34.0f),
            TextUtils.TruncateAt.END
        )
        apiUtils.applyDefaultLayoutParams(
            apiUtils.typeRelative,
            headerTitle,
            apiUtils.matchParent,
            apiUtils.getHeightPx(60.0f),
            titleStart,
            apiUtils.getHeightPx(20.0f)
        )
        headerTitle.setGravity(Gravity.CENTER_VERTICAL)
        headerTitle.setPadding(0, 0, 0, 0)
        headerTitle.setPaddingRelative(0, 0, 0, 0)
        headerTitle.includeFontPadding = false
        headerTitle.text = ""
        headerLayout.addView(headerTitle)

        val headerDesc =
            viewUtils.createSingleLineTextEx(
                activityContext,
                -9211011,
                apiUtils.scaleHeight(28.0f)
            )
        // A top offset of 100 height units places the description under the title, which starts 20
        // units down and is 60 units high, so it ends at 80.
        apiUtils.applyFullLayoutParams(
            apiUtils.typeRelative,
            headerDesc,
            apiUtils.matchParent,
            apiUtils.wrapContent,
            apiUtils.getWidthPx(30.0f),
            apiUtils.getHeightPx(100.0f),
            apiUtils.getWidthPx(30.0f),
            apiUtils.getHeightPx(40.0f)
        )

        headerDesc.setPadding(0, 0, 0, 0)
        headerDesc.setPaddingRelative(0, 0, 0, 0)
        headerDesc.includeFontPadding = false
        headerDesc.setLineSpacing(3.0f, 1.2f)
        headerDesc.text = ""
        headerLayout.addView(headerDesc)

//中间容器
        val formLayout = LinearLayout(activityContext)
        formLayout.orientation = LinearLayout.VERTICAL
        formLayout.setBackgroundColor(-0x1)
        apiUtils.applyDefaultLayoutParams(apiUtils.typeLinear, formLayout, apiUtils.matchParent, apiUtils.wrapContent, apiUtils.undefinedValue, apiUtils.getHeightPx(20.0f))

        contentLayout.addView(formLayout)

        //联系人
        linkmanEdit = ClearEditText(activityContext)
        // The contact name is capped at 16 characters through the LengthFilter installed in
        // createInputRow.
        val linkmanContainer = createInputRow(
            apiUtils = apiUtils,
            viewUtils = viewUtils,
            label = "",
            input = linkmanEdit,
            inputType = InputType.TYPE_CLASS_TEXT,
            maxLength = 16
        )
        formLayout.addView(linkmanContainer)
        // 添加分割线
        formLayout.addView(createDivider(apiUtils))

        linkPhoneEdit = ClearEditText(activityContext)
        // Number-only input capped at 11 characters.
        val phoneContainer = createInputRow(
            apiUtils = apiUtils,
            viewUtils = viewUtils,
            label = "",
            input = linkPhoneEdit,
            inputType = InputType.TYPE_CLASS_NUMBER,
            maxLength = 11
        )
        formLayout.addView(phoneContainer)

        // 添加分割线
        formLayout.addView(createDivider(apiUtils))

        // Also assigns addressText as a side effect; bindListeners later sets its click listener,
        // and the validation in onClick reads it.
        val addressContainer = createAddressRow(apiUtils, viewUtils)
        formLayout.addView(addressContainer)
        // 添加分割线
        formLayout.addView(createDivider(apiUtils))
        addressDetailEdit = ClearEditText(activityContext)
        // A maxLength of 0 skips the length filter in createInputRow, so the detail address has no
        // length cap.
        val detailContainer = createInputRow(
            apiUtils = apiUtils,
            viewUtils = viewUtils,
            label = "",
            input = addressDetailEdit,
            inputType = InputType.TYPE_CLASS_TEXT,
            maxLength = 0
        )
        formLayout.addView(detailContainer)
        // 照片上传容器
        val photoLayout = LinearLayout(activityContext)
        apiUtils.applyFullLayoutParams(apiUtils.typeLinear, photoLayout, apiUtils.matchParent, apiUtils.wrapContent, apiUtils.undefinedValue, apiUtils.getHeightPx(20.0f), apiUtils.undefinedValue, apiUtils.getHeightPx(20.0f))

        photoLayout.orientation = LinearLayout.VERTICAL
        photoLayout.setBackgroundColor(-0x1)
        contentLayout.addView(photoLayout)

        //照片标题
        val photoTitle = viewUtils.createSingleLineText(
            activityContext,
            -13290688,
            apiUtils.scaleHeight(34.0f),
            TextUtils.TruncateAt.END
        )
        apiUtils.applyFullLayoutParams(
            apiUtils.typeLinear,
            photoTitle,
            apiUtils.wrapContent,
            apiUtils.wrapContent,
            apiUtils.getWidthPx(30.0f),
            apiUtils.getHeightPx(30.0f),
            apiUtils.getWidthPx(30.0f),
            apiUtils.undefinedValue
        )

        photoTitle.text = "上传一体机正面和侧面完整照片："
        photoTitle.setPadding(0, 0, 0, 0)
        photoTitle.setPaddingRelative(0, 0, 0, 0)
        photoTitle.includeFontPadding = false
        photoLayout.addView(photoTitle)
        //图片提示
        val titleTips = viewUtils.createSingleLineText(
            activityContext,
            -6579291,
            apiUtils.scaleHeight(24.0f),
            TextUtils.TruncateAt.END
        )
        apiUtils.applyFullLayoutParams(
            apiUtils.typeLinear,
            titleTips,
            apiUtils.wrapContent,
            apiUtils.wrapContent,
            apiUtils.getWidthPx(30.0f),
            apiUtils.getHeightPx(26.0f),
            apiUtils.getWidthPx(30.0f),
            apiUtils.undefinedValue
        )
        titleTips.text = "最多可添加 6 张照片"
        titleTips.setPadding(0, 0, 0, 0)
        titleTips.setPaddingRelative(0, 0, 0, 0)

        titleTips.includeFontPadding = false
        photoLayout.addView(titleTips)

        picRecycler = RecyclerView(activityContext)
        apiUtils.applyFullLayoutParams(
            apiUtils.typeLinear,
            picRecycler,
            apiUtils.matchParent,
            apiUtils.wrapContent,
            apiUtils.getWidthPx(55.0f),
            apiUtils.getHeightPx(40.0f),
            apiUtils.getWidthPx(55.0f),
            apiUtils.getHeightPx(30.0f)
        )
        photoLayout.addView(picRecycler)

        // 底部提交按钮，始终显示在页面底部
        commitButton = viewUtils.createSingleLineText(
            activityContext,
            -0x1,
            apiUtils.scaleHeight(34.0f),
            null
        )
        apiUtils.applyDefaultLayoutParams(
            apiUtils.typeLinear,
            commitButton,
            apiUtils.matchParent,
            apiUtils.getHeightPx(98.0f),
            apiUtils.undefinedValue,
            apiUtils.undefinedValue
        )
        commitButton.gravity = Gravity.CENTER
        commitButton.setPadding(0, 0, 0, 0)
        commitButton.setPaddingRelative(0, 0, 0, 0)

        commitButton.includeFontPadding = false
        commitButton.background = CommonUtils.createPressedDrawable(-7958593, -7958614, 0.0f)
        commitButton.text = ""
        // 提交按钮加在滚动区域之外，固定在根布局底部
        rootLayout.addView(commitButton)

        // Setup RecyclerView
        picRecycler.layoutManager = object : GridLayoutManager(activityContext, 3) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        // The adapter is created here; initViews seeds it afterwards and bindListeners wires its
        // add, tap and long-press callbacks.
        picAdapter = SchoolInfoPicAdp(activityContext)
        picRecycler.adapter = picAdapter
        picRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // The cast holds because the grid manager is set on this recycler just above.
                val layoutManager = parent.layoutManager as GridLayoutManager
                val pos = parent.getChildAdapterPosition(view)
                val span = layoutManager.spanCount
                val lookup = layoutManager.spanSizeLookup
                val col = lookup.getSpanIndex(pos, span)
                val row = lookup.getSpanGroupIndex(pos, span)

                val space = apiUtils.getWidthPx(20.0f)  // 列间距

                // 等分左右间距
                outRect.left = col * space / span
                outRect.right = space - (col + 1) * space / span

                // 上下间距
                outRect.top = if (row == 0) 0 else apiUtils.getHeightPx(20.0f)
                outRect.bottom = 0
            }
        })
        return rootLayout
    }

//申请成功
    private fun showSuccessDialog() {
        val dialog = OptionDialog3(activityContext)
        dialog.setTitle("申请提交成功")
        // The dialog cannot be cancelled, so the user leaves only through its option.
        dialog.setCancelable(false)
        dialog.setTextSize(16f)
        dialog.setIcon(ContextCompat.getDrawable(activityContext, R.drawable.duigou_cheng), 35F, 10f)


        dialog.setOptions(listOf(""), listOf(0))
        dialog.setOptionClickListener(object : OptionDialog3.OptionClickListener {
            override fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3) {
                if (optionText == "") {

                    ARouter.getInstance().build("/jduo/LiveSuiteOrderAct")
                        .withString("MacId", macId)
                        .withString("AuthCode", authCode)
                        .withString("SchoolId", schoolId)
                        .navigation()

                        // Finishing after the route takes the submitted form off the back stack,
                        // so pressing back does not return to it.
                        finish()
                }
            }

        })
        dialog.show()
    }

    private fun submitForm() {
        // Reached only from the upload completion path, after picUrls holds as many entries as
        // localPaths. It builds the request from the current field values, the stored region
        // parts, the three identifiers and the uploaded URLs.
        var linkman = linkmanEdit.text.toString()
        linkman = if (TextUtils.isEmpty(linkman)) "" else linkman

        var phone = linkPhoneEdit.text.toString()
        phone = if (TextUtils.isEmpty(phone)) "" else phone

        var detailAddress = addressDetailEdit.text.toString()
        detailAddress = if (TextUtils.isEmpty(detailAddress)) "" else detailAddress


        val formData = HashMap<String, Any>()
        formData["UserName"] = linkman
        formData["Phone"] = phone
        formData["Address"] = detailAddress
        formData["Province"] = province
        formData["City"] = city
        formData["Area"] = area
        // TvPhoto carries the uploaded URLs in the order their upload callbacks arrived, not by
        // file index.
        formData["TvPhoto"] = picUrls
        formData["SchoolId"] = schoolId
        formData["MacId"] = macId
        formData["AuthCode"] = authCode
        // The applicant id comes from the current session, not from the intent.
        formData["ApplyUserId"] = UserSession.getInstance().getUserId()


        // Both the result callback and the error callback hide the progress shown in onClick. A
        // code of 0 counts as success; any other code shows the server message as a toast.
        ApiClient.addLiveSuite(
            formData
        ,
            { model: BaseNetModel<*> ->
                cancelProgress()
                if (model.code==0) {

                    showSuccessDialog()



        }
            else {
                ToastUtils.show(model.message)
        }
            },
            { errorCode: Int, msg: String ->
                cancelProgress()
                ToastUtils.show(msg)
            })


    }


    /**
     * Builds the tappable region row: a label, a weighted text that shows the picked region or a
     * hint, and a trailing arrow. It assigns addressText, which onClick, showAddressPicker and
     * onAddressPicked all read or write.
     */
    private fun createAddressRow(
        apiUtils: ParamsUtil,
        viewUtils: CreateViewUtil
    ): LinearLayout {
        val row = LinearLayout(activityContext)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL

        apiUtils.applyFullLayoutParams(
            apiUtils.typeLinear, row,
            apiUtils.matchParent, apiUtils.getHeightPx(100.0f),
            apiUtils.getWidthPx(30.0f), apiUtils.undefinedValue,
            apiUtils.getWidthPx(30.0f), apiUtils.undefinedValue
        )

        val label = viewUtils.createSingleLineText(
            activityContext, -13290688,
            apiUtils.scaleHeight(34.0f), null
        )
        apiUtils.applyFullLayoutParams(
            apiUtils.typeLinear, label,
            apiUtils.wrapContent, apiUtils.matchParent,
            apiUtils.undefinedValue, apiUtils.undefinedValue,
            apiUtils.undefinedValue, apiUtils.getHeightPx(3.0f)
        )
        label.gravity = Gravity.CENTER_VERTICAL
        label.setPadding(0, 0, 0, 0)
        label.setPaddingRelative(0, 0, 0, 0)
        label.includeFontPadding = false
        label.text = ""
        row.addView(label)

        addressText = viewUtils.createSingleLineTextEx(
            activityContext,
            -9211011,
            apiUtils.scaleHeight(28.0f),
            null
        )
        // Weight 1 makes the text take the remaining width, so the arrow stays at the end of the
        // row.
        apiUtils.setLinearWeightParams(
            addressText, apiUtils.wrapContent,
            apiUtils.matchParent, 1.0f
        )
        addressText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        addressText.setPadding(0, 0, 0, 0)
        addressText.setPaddingRelative(0, 0, 0, 0)
        addressText.includeFontPadding = false
        addressText.setHintTextColor(-6579291)
        addressText.hint = "大部分机型需上门安装，请选择地区"
        row.addView(addressText)

        val arrow = AppCompatImageView(activityContext)
        apiUtils.applyFullLayoutParams(
            apiUtils.typeLinear, arrow,
            apiUtils.getWidthPx(25.0f), apiUtils.getWidthPx(25.0f),
            apiUtils.getWidthPx(3.0f), apiUtils.undefinedValue,
            apiUtils.undefinedValue, apiUtils.undefinedValue
        )
        arrow.scaleType = ImageView.ScaleType.FIT_END
        arrow.setImageResource(R.drawable.to_right_arrow)
        row.addView(arrow)

        return row
    }

    /**
     * Lays out a label and the given input in a row 100 height units high, and styles the input as
     * a single-line, end-aligned field with a clear icon. The caller keeps its own reference to
     * the input, which is how submitForm and the validation read the text later.
     */
    private fun createInputRow(
        apiUtils: ParamsUtil,
        viewUtils: CreateViewUtil,
        label: String,
        input: ClearEditText,
        inputType: Int,
        maxLength: Int
    ): LinearLayout {
        val row = LinearLayout(activityContext)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL

        apiUtils.applyFullLayoutParams(
            apiUtils.typeLinear, row,
            apiUtils.matchParent, apiUtils.getHeightPx(100.0f),
            apiUtils.getWidthPx(30.0f), apiUtils.undefinedValue,
            apiUtils.getWidthPx(30.0f), apiUtils.undefinedValue
        )

        val labelView = viewUtils.createSingleLineText(
            activityContext, -13290688,
            apiUtils.scaleHeight(34.0f), null
        )
        apiUtils.applyFullLayoutParams(
            apiUtils.typeLinear, labelView,
            apiUtils.wrapContent, apiUtils.matchParent,
            apiUtils.undefinedValue, apiUtils.undefinedValue,
            apiUtils.undefinedValue, apiUtils.getHeightPx(3.0f)
        )
        labelView.gravity = Gravity.CENTER_VERTICAL
        labelView.setPadding(0, 0, 0, 0)
        labelView.setPaddingRelative(0, 0, 0, 0)
        labelView.includeFontPadding = false
        labelView.text = label
        row.addView(labelView)

        apiUtils.applyDefaultLayoutParams(
            apiUtils.typeLinear, input,
            apiUtils.matchParent, apiUtils.matchParent,
            apiUtils.undefinedValue, apiUtils.undefinedValue
        )
        input.setBackgroundColor(-0x1)
        input.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, apiUtils.scaleHeight(28.0f))
        input.setTextColor(-9211011)
        input.setHintTextColor(ThemeColors.colorTextGray)
        input.maxLines = 1
        input.setSingleLine(true)
        input.imeOptions = EditorInfo.IME_ACTION_DONE
        viewUtils.setCursorDrawable(input)
        input.hint = ""
        input.setClearDrawable(ContextCompat.getDrawable(activityContext, R.drawable.clear_input))
        input.setCloseIconWidth(apiUtils.getWidthPx(23.0f))
        input.compoundDrawablePadding = apiUtils.getWidthPx(9.0f)
        input.setPadding(0, 0, 0, 0)
        input.setPaddingRelative(0, 0, 0, 0)
        input.includeFontPadding = false
        // Only a positive maxLength installs a LengthFilter, so 0 leaves the field unlimited.
        // Assigning filters replaces any filters already set on the view.
        if (maxLength > 0) {
            input.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }
        input.inputType = inputType
        row.addView(input)

        return row
    }

    private fun createDivider(apiUtils: ParamsUtil): View {
        val divider = View(activityContext)
        divider.setBackgroundColor(-2565928)
        apiUtils.applyDefaultLayoutParams(
            apiUtils.typeLinear, divider,
            apiUtils.matchParent, apiUtils.getHeightPx(1.0f),
            apiUtils.getWidthPx(30.0f), apiUtils.undefinedValue
        )
        return divider
    }



    /**
     * Opens the album picker for up to 6 minus the count of stored URLs; with picUrls empty, as
     * before any upload, that is 6. The previous selection is passed as the checked list, and the
     * result then replaces localPaths as the whole selection.
     */
    private fun pickPictures() {
        val maxCount = 6 - picUrls.size
        // When 6 or more URLs are stored, the picker is not opened.
        if (maxCount > 0) {
            Album
                .image(this)
                .multipleChoice()
                .camera(false)
                .columnCount(2)
                .selectCount(maxCount)
                .checkedList(albumFiles)
                .widget(
                    Widget
                        .newLightBuilder(this)
                        .title(
                            activityContext.getString(R.string.teach_select_campus_pic)
                        )
                        .mediaItemCheckSelector(-1, -943802)
                        .bucketItemCheckSelector(-1, -943802)
                        .build()
                )
                .onResult { result: ArrayList<AlbumFile> ->
                    albumFiles = result
                    if (albumFiles != null) {
                        // gridUrls takes a copy of the old paths before localPaths is cleared and
                        // refilled, so the adapter receives both the previous and the new
                        // selection.
                        val gridUrls: MutableList<String> = ArrayList()
                        gridUrls.addAll(localPaths)

                        if (localPaths.isNotEmpty()) {
                            localPaths.clear()
                        }

                        if (!albumFiles!!.isEmpty()) {
                            // Paths are added in result order, which keeps localPaths
                            // index-aligned with albumFiles for removals on long press.
                            for (imgFile in albumFiles!!) {
                                val path = imgFile.path
                                localPaths.add(path)
                            }
                        }
                        picAdapter.updateSelection(gridUrls, localPaths)
                    }
                }
                .start()
        }
    }



    /**
     * Uploads every path in localPaths under a key built from LiveSuite and collects each returned
     * URL into picUrls. It is called only from onClick after validation, with progress already
     * showing.
     */
    private fun uploadPictures() {
        // Clearing here means a retry after a failed run starts without URLs from the earlier
        // attempt.
        picUrls.clear()
        val remotePaths = cosManager.buildKey("LiveSuite")
        cosManager.uploadFiles(
            localPaths,
            remotePaths,
            null,
            object : CosManager.CosUploadListener {
                override fun onAllComplete() {
                    // Submits only if the number of collected URLs equals the number of local
                    // paths. All three callbacks run their work on the UI thread, so picUrls is
                    // read and changed only there.
                    runOnUiThread { if (picUrls.size == localPaths.size) this@BuyLiveSuiteActivity.submitSuccessJump() }
                }

                // A failed file hides the progress and shows the message as a toast.
                override fun onUploadFailed(msg: String?, localPath: String?, index: Int) {
                    runOnUiThread {
                        cancelProgress()
                        ToastUtils.show(msg ?: "")
                    }
                }

                override fun onFileUploaded(
                    url: String?,
                    localPath: String?,
                    index: Int
                ) {
                    // A null URL is stored as an empty string, so it still counts toward the size
                    // check in onAllComplete.
                    runOnUiThread { picUrls.add(url ?: "") }
                }
            }
        )
    }

    /**
     * Read from the intent in initLoadingData; both values go into the request and the
     * order-screen route.
     */
    private var macId = ""
    private var authCode = ""


    /**
     * Connects the upload completion callback to submitForm.
     */
    private fun submitSuccessJump() {

        submitForm()
    }

    /**
     * Creates the loading dialog and CosManager and reads the three identifiers from the intent;
     * any missing extra becomes an empty string.
     */
    override fun initLoadingData() {



        super.initLoadingData()
        loadingDialog = LoadingDialog(activityContext)
        cosManager = CosManager(activityContext)
        cosManager.init(activityContext, "");
        if (intent != null) {


            macId = intent.getStringExtra("MacId") ?: "";
            authCode = intent.getStringExtra("AuthCode") ?: "";
            schoolId = intent.getStringExtra("SchoolId") ?: "";
        }
    }

    override fun initViews() {
        // Uses picAdapter, a lateinit field set in createContentView, as bindListeners does with
        // addressText and commitButton, so this must run after the view tree is built.
        picAdapter.setImageUrls(null)
        bindListeners()
    }

    override fun onReady() {
    }

    private fun bindListeners() {
        addressText.setOnClickListener(this)
        commitButton.setOnClickListener(this)
        picAdapter.setOnPicActionListener(object : SchoolInfoPicAdp.OnPicActionListener {
            override fun onAddClick() {
                pickPictures()
            }

            override fun onPicClick(it: View, position: Int, imgUrl: String) {
                // Sends the thumbnail's on-screen position and size, together with its URL, to the
                // preview route.
                val location = IntArray(2)
                it.getLocationOnScreen(location)
                val x = location[0]
                val y = location[1]
                val width = it.width
                val height = it.height


                ARouter.getInstance().build("/teach/SingleShowBigImageAct")
                    .withString("ShowImageUrl", imgUrl)
                    .withInt("ImageXLocation", x)
                    .withInt("ImageYLocation", y)
                    .withInt("ImageWidth", width)
                    .withInt("ImageHeight", height)
                    .withBoolean("IsUseSave", true)
                    .navigation()
            }

            override fun onPicLongClick(it: View, position: Int, imgUrl: String) {
                // An http prefix marks an uploaded URL held in picUrls; anything else is treated
                // as a local path.
                if (imgUrl.startsWith("http")) {
                    if (picUrls.contains(imgUrl)) {
                        picUrls.remove(imgUrl)
                    }
                } else {
                    if (localPaths.contains(imgUrl)) {
                        // The index is taken before removal and reused on albumFiles, which relies
                        // on pickPictures filling both lists in the same order. The bounds check
                        // skips that removal when albumFiles is shorter.
                        val index = localPaths.indexOf(imgUrl)
                        localPaths.remove(imgUrl)
                        if (albumFiles != null) {
                            if (!albumFiles!!.isEmpty()) {
                                if (index < albumFiles!!.size) {
                                    albumFiles!!.removeAt(index)
                                }
                            }
                        }
                    }
                }
                // The adapter entry is removed by position in every branch, even when the URL or
                // path was in neither list.
                picAdapter.removeItem(position)
            }
        })
    }


    override fun onClick(view: View) {
        // Taps that arrive too soon after the previous one are ignored.
        if (CommonUtils.isFastClickA(500)) return
        if (view == addressText) {
            showAddressPicker()
        } else if (view == commitButton) {


                // Checks run in order and stop at the first failure: contact, phone, region,
                // detail address, then at least one chosen photo. Each failure shows its own
                // toast.
                if(TextUtils.isEmpty(linkmanEdit.text.toString())){
                    ToastUtils.show("请输入联系人")


                        return

                }
                if(TextUtils.isEmpty(linkPhoneEdit.text.toString())){
                    ToastUtils.show("请输入手机号")


                    return

                }

            // The region check reads the displayed text, which only onAddressPicked sets.
            if(TextUtils.isEmpty(addressText.text.toString())){
                ToastUtils.show("请选择收货地址")


                return

            }

            if(TextUtils.isEmpty(addressDetailEdit.text.toString())){
                ToastUtils.show("请输入详细地址")


                return

            }

            if(localPaths.isEmpty()){
                ToastUtils.show("请添加一体机照片")


                return

            }

            // Progress is shown before uploading. It is hidden by an upload failure or by either
            // callback of the final request.
            showProgress(false)
            uploadPictures()

        }
    }

    private fun showAddressPicker() {
        // Preselects the current region by splitting the shown text on spaces, the same separator
        // onAddressPicked joins with, so reopening the picker starts at the last choice.
        val _params = ArrayList<String>()
        val oldAddress = addressText.text.toString()
        if (oldAddress.isNotEmpty()) {
            val parts = oldAddress.split(" ")
            _params.addAll(parts)
        }
        val dialog = NetAddressDialog(activityContext)
        dialog.setPresetNames(_params)
        dialog.setOnAddressSelectedListener { list -> onAddressPicked(list) }
        dialog.show()
    }


    private fun onAddressPicked(addressList: List<String?>) {
        // Shows the names joined by spaces. Province, city and area change only when
        // takeThreeNames returns exactly three entries; otherwise the text updates but the stored
        // parts keep their old values.
        val joinedAddress = NetAddressDialog.joinNames(addressList, " ")
        addressText.text = joinedAddress
        val parts = NetAddressDialog.takeThreeNames(addressList)
        if (parts.size == 3) {
            province = parts[0]
            city = parts[1]
            area = parts[2]
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the CosManager created in initLoadingData.
        cosManager.release()
    }
}

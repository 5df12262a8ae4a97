/*
 * Shows a school's QR code image whose address the server returns, inside a card built entirely in
 * code. createContentView builds a title bar over a white rounded card holding a hint row, the QR
 * image, a bottom hint line, the school name and a centred loading view. initLoadingData copies
 * SchoolId and SchoolName from the launching intent into fields. initViews then shows the name and
 * calls loadData, so those fields must already be filled. loadData shows the loading view and
 * sends the request; the success and error callbacks both hide it again, then either load the
 * image URL or show a toast.
 */
package com.melnodex.model_teach

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.DataLoadingView
import com.melnodex.model_teach.models.SchoolQRCodeModel
import com.melnodex.model_teach.organization.OrganizationApi
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

/**
 * 校区二维码，图片地址由服务端返回
 */
@Route(path = "/teach/CampusQRCodeAct")
class CampusQRCodeActivity : BaseActivity(), View.OnClickListener {
    /**
     * Sent as the SchoolId request parameter; stays "" when the intent has no such extra.
     */
    private var schoolId: String = ""
    private var schoolName: String = ""
    /**
     * These three views are lateinit and are assigned only in createContentView, so reading them
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var ivQrCode: AppCompatImageView
    private lateinit var tvSchoolName: AppCompatTextView
    private lateinit var loadingV: DataLoadingView

    /**
     * Returns 0 because the whole view tree comes from createContentView instead of a layout
     * resource.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        // Maps a RelativeLayout rule to its value; it is used only to centre the loading view.
        val rlAttr = HashMap<Int, Int>()
        val rootLayout = createViewUtil.createRelativeLayout(activityContext)
        rootLayout.addView(
            createViewUtil.createTitledLayoutWithText(
                activityContext,
                getString(R.string.org_campus_qc)
            )
        )

        // All sizes and offsets in this method are design values passed through
        // scaleWidth/scaleHeight or getWidthPx/getHeightPx, so the card scales with the screen.
        val contentRoot = BaseRelativeLayout(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeRelative, contentRoot, paramsUtil.scaleWidth(590f).toInt(),
            paramsUtil.scaleHeight(720f).toInt(),
            paramsUtil.scaleWidth(80f).toInt(), paramsUtil.scaleHeight(225f).toInt()
        )
        // White fill with a corner radius of 8 design units, scaled by width.
        val bgDrawable = GradientDrawable()
        bgDrawable.setColor(Color.WHITE)
        bgDrawable.cornerRadius = paramsUtil.scaleWidth(8f)
        contentRoot.setBackground(bgDrawable)
        rootLayout.addView(contentRoot)

        val notifyRoot = BaseLinearLayout(activityContext)
        notifyRoot.setId(notifyRoot.hashCode())
        notifyRoot.setGravity(Gravity.TOP)
        paramsUtil.applyLayoutParams(
            paramsUtil.typeRelative, notifyRoot,
            paramsUtil.wrapContent, paramsUtil.wrapContent,
            paramsUtil.getWidthPx(101f), paramsUtil.getHeightPx(60f),
            paramsUtil.getWidthPx(13f), paramsUtil.getHeightPx(25f)
        )
        notifyRoot.setOrientation(LinearLayout.HORIZONTAL)
        contentRoot.addView(notifyRoot)

        val notifyIconImage: AppCompatImageView = AppCompatImageView(activityContext)
        notifyIconImage.setScaleType(ImageView.ScaleType.FIT_CENTER)
        // Width and height both come from getHeightPx, so the icon keeps its 24:30 ratio whatever
        // the screen shape.
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, notifyIconImage,
            paramsUtil.getHeightPx(24f), paramsUtil.getHeightPx(30f),
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(3f)
        )
        notifyIconImage.setImageResource(R.drawable.tishi_cheng)
        notifyRoot.addView(notifyIconImage)

        val notifyText = createViewUtil.createTextView(
            activityContext, ThemeColors.colorOrange,
            paramsUtil.scaleHeight(24f), null, null
        )
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, notifyText, paramsUtil.wrapContent, paramsUtil.wrapContent,
            paramsUtil.getWidthPx(13f), paramsUtil.undefinedValue
        )
        notifyText.text = activityContext.getString(R.string.os_detail_qc_show_title)
        notifyRoot.addView(notifyText)

        // Width and height both use scaleWidth(400f), so the QR image stays square even when
        // horizontal and vertical scale differ.
        ivQrCode = AppCompatImageView(activityContext)
        ivQrCode.setId(ivQrCode.hashCode())
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeRelative, ivQrCode, paramsUtil.scaleWidth(400f).toInt(),
            paramsUtil.scaleWidth(400f).toInt(),
            paramsUtil.scaleWidth(95f).toInt(), paramsUtil.scaleHeight(160f).toInt()
        )
        ivQrCode.setScaleType(ImageView.ScaleType.FIT_CENTER)
        contentRoot.addView(ivQrCode)

        val bottomNotifyText = AppCompatTextView(activityContext)
        bottomNotifyText.setId(bottomNotifyText.hashCode())
        // Stretched to the card width with 15-unit side insets and cut to one line with an
        // ellipsis at the end.
        paramsUtil.applyLayoutParams(
            paramsUtil.typeRelative, bottomNotifyText, paramsUtil.matchParent,
            paramsUtil.wrapContent, paramsUtil.scaleWidth(15f).toInt(),
            paramsUtil.scaleHeight(575f).toInt(),
            paramsUtil.scaleWidth(15f).toInt(), paramsUtil.undefinedValue
        )
        bottomNotifyText.setGravity(Gravity.CENTER)
        bottomNotifyText.setTextColor(ThemeColors.colorTextGray)
        bottomNotifyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f))
        bottomNotifyText.setMaxLines(1)
        bottomNotifyText.setEllipsize(TextUtils.TruncateAt.END)
        bottomNotifyText.setText(activityContext.getString(R.string.os_detail_qc_btm))
        contentRoot.addView(bottomNotifyText)

        tvSchoolName = AppCompatTextView(activityContext)
        tvSchoolName.setId(tvSchoolName.hashCode())
        // Sits lower than the bottom hint (616 against 575 on the height scale) and uses the same
        // 15-unit side insets.
        paramsUtil.applyLayoutParams(
            paramsUtil.typeRelative, tvSchoolName, paramsUtil.matchParent,
            paramsUtil.wrapContent, paramsUtil.scaleWidth(15f).toInt(),
            paramsUtil.scaleHeight(616f).toInt(),
            paramsUtil.scaleWidth(15f).toInt(), paramsUtil.undefinedValue
        )
        tvSchoolName.setGravity(Gravity.CENTER)
        tvSchoolName.setTextColor(ThemeColors.colorBlue)
        tvSchoolName.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(34f))
        tvSchoolName.setMaxLines(2) // 默认高度显示2行
        tvSchoolName.setEllipsize(TextUtils.TruncateAt.END)
        contentRoot.addView(tvSchoolName)

        loadingV = DataLoadingView(activityContext)
        loadingV.setId(loadingV.hashCode())
        // CENTER_IN_PARENT = TRUE centres the loading view in the card whatever its size.
        rlAttr.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        paramsUtil.setRelativeRulesOnly(
            loadingV,
            paramsUtil.wrapContent, paramsUtil.wrapContent, rlAttr
        )
        contentRoot.addView(loadingV)
        // Hidden until loadData makes it visible.
        loadingV.setVisibility(View.GONE)
        return rootLayout
    }

    /**
     * With no intent or a missing extra, both fields keep the empty string.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            schoolId = intent.getStringExtra("SchoolId") ?: ""
            schoolName = intent.getStringExtra("SchoolName") ?: ""
        }
    }

    override fun initViews() {
        // The name is set before the request, so it shows even if loading the code fails.
        tvSchoolName.text = schoolName
        loadData()
    }

    fun loadData() {
        // Both callbacks hide this again, so it does not stay up after success or error.
        loadingV.setVisibility(View.VISIBLE)
        val params = LinkedHashMap<String, Any>()
        params["SchoolId"] = schoolId
        // The teacher id comes from the current session.
        params["TeacherId"] = UserSession.getInstance().getUserId()
        params["Type"] = "2"
        OrganizationApi.getSchoolQrCode(params, { respModel ->
            onSchoolQRCodeLoaded(
                respModel
            )
        }, { code, msg -> onSchoolQRCodeError(code, msg) })
    }

    private fun onSchoolQRCodeLoaded(respModel: SchoolQRCodeModel) {
        loadingV.setVisibility(View.GONE)
        // Only code 0 counts as success; any other code shows the server's message instead of
        // loading an image.
        if (respModel.code == 0) {
            val codeData = respModel.data
            if (codeData != null) {
                // A null url becomes "". ivQrCode.width is the current pixel width of the view,
                // which is 0 before the first layout pass.
                val qrCodeUrl = codeData.url ?: ""
                ImageLoader2.instance.loadWithResPlaceholder(
                    activityContext, ivQrCode, qrCodeUrl,
                    ivQrCode.width, R.drawable.zhanwei_fang
                )
            } else {
                // A success code with no data shows a generic "data empty" toast, and the image is
                // left unchanged.
                ToastUtils.show(activityContext.getString(R.string.base_volley_data_null))
            }
        } else {
            ToastUtils.show(respModel.message)
        }
    }

    /**
     * Hides the loading view and shows only the message text.
     */
    private fun onSchoolQRCodeError(errCode: Int, errMsg: String) {
        loadingV.setVisibility(View.GONE)
        ToastUtils.show(errMsg)
    }

    override fun onClick(v: View) {
        CommonUtils.isFastClickA(500)
    }
}

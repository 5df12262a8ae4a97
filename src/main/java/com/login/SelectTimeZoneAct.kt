/*
 * Shows a two-row choice between "CN+86" and "US+1", with a selectable icon on each row, built
 * entirely in code. The starting choice comes from the boolean intent extra "CurSelect", which
 * defaults to China. Tapping a row marks it and saves the choice through
 * UserSession.setTimeZoneChina. It then posts the string "EB_SelectTimeZoneFinish" on the default
 * EventBus and closes the screen. initViews() and updateSelection() use lateinit views that only
 * createContentView() assigns, so they need it to have run first.
 */
package com.login

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.view_dialog.LoadingDialog
import com.zalrabex.billing.utils.CommonUtils
import org.greenrobot.eventbus.EventBus

/**
 * Registered with ARouter under this path; the only input read from the caller is the "CurSelect"
 * extra.
 */
@Route(path = "/login/SelectTimeZoneAct")
class SelectTimeZoneAct : BaseActivity(), View.OnClickListener {

    /**
     * Created and configured in initLoadingData as non-cancelable, with background color 0 and
     * style 0.
     */
    private lateinit var dataLoading: LoadingDialog
    private lateinit var llChina: LinearLayout
    private lateinit var ivChina: AppCompatImageView
    private lateinit var llAmerica: LinearLayout
    private lateinit var ivAmerica: AppCompatImageView

    /**
     * true means the China row is chosen. Set from the intent, then overwritten by each accepted
     * tap.
     */
    private var selectChina: Boolean = true

    /**
     * No layout resource is given; the view tree is built in createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val creator = CreateViewUtil.getInstance()
        val mainContent = creator.createVerticalLayout(this.activityContext)
        mainContent.addView(
            creator.createTitledLayoutWithText(
                this.activityContext,
                getString(R.string.select_zone_title)
            )
        )

        // A white vertical card that holds, in order, the China row, a divider and the America
        // row.
        val cardContainer = LinearLayout(this.activityContext).apply { orientation = LinearLayout.VERTICAL }
        cardContainer.gravity = Gravity.CENTER_VERTICAL
        // undefinedValue leaves a parameter slot unset; the same sizing pattern repeats for both
        // rows.
        paramsUtil.setLinearLayoutParams(
            cardContainer,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(21f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        mainContent.addView(cardContainer)
        cardContainer.setBackgroundColor(Color.WHITE)

        // Kept as a field because onClick identifies the tapped row by comparing it against this
        // reference.
        llChina=LinearLayout(this.activityContext).apply { orientation = LinearLayout.HORIZONTAL }
        llChina.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.setLinearLayoutParams(
            llChina,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(121f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        cardContainer.addView(llChina)

        val tvChina =  creator.createSingleLineText(this.activityContext, ThemeColors.colorBlue,
            paramsUtil.scaleHeight(32f),TextUtils.TruncateAt.END)
        // The weight of 1f lets the label take all leftover width in the horizontal row, which
        // pushes the icon to the right end.
        paramsUtil.setLinearWeightLayoutParams(
            tvChina,
            paramsUtil.wrapContent,
            paramsUtil.matchParent,
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            1f
        )
        tvChina.typeface= Typeface.DEFAULT
        tvChina.gravity=Gravity.CENTER_VERTICAL
        llChina.addView(tvChina)
        tvChina.text = "CN+86"

        ivChina=AppCompatImageView(this.activityContext)
        paramsUtil.setLinearLayoutParams(
            ivChina,
            paramsUtil.getHeightPx(40f),
            paramsUtil.getHeightPx(40f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue
        )
        ivChina.scaleType = ImageView.ScaleType.FIT_CENTER
        // updateSelection sets isSelected on this view to pick which of the two drawables passed
        // here is shown.
        ivChina.setImageDrawable(creator.createSelectorDrawable(this.activityContext,R.drawable.quan_weixuan,R.drawable.yuan_yixuan))
        llChina.addView(ivChina)

        // A one-line divider placed between the two rows.
        val tvline= View(this)
        tvline.setBackgroundColor(-921103)
        paramsUtil.setLinearLayoutParams(
            tvline,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(1f),
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        cardContainer.addView(tvline)

        // Built the same way as the China row; only the label text and the stored fields differ.
        llAmerica=LinearLayout(this.activityContext).apply { orientation = LinearLayout.HORIZONTAL }
        llAmerica.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.setLinearLayoutParams(
            llAmerica,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(121f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        cardContainer.addView(llAmerica)

        val tvAmerica =  creator.createSingleLineText(this.activityContext, ThemeColors.colorBlue,
            paramsUtil.scaleHeight(32f),TextUtils.TruncateAt.END)
        paramsUtil.setLinearWeightLayoutParams(
            tvAmerica,
            paramsUtil.wrapContent,
            paramsUtil.matchParent,
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            1f
        )
        tvAmerica.typeface= Typeface.DEFAULT
        tvAmerica.gravity=Gravity.CENTER_VERTICAL
        llAmerica.addView(tvAmerica)
        tvAmerica.text = "US+1"

        ivAmerica=AppCompatImageView(this.activityContext)
        paramsUtil.setLinearLayoutParams(
            ivAmerica,
            paramsUtil.getHeightPx(40f),
            paramsUtil.getHeightPx(40f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue
        )
        ivAmerica.scaleType = ImageView.ScaleType.FIT_CENTER
        ivAmerica.setImageDrawable(creator.createSelectorDrawable(this.activityContext,R.drawable.quan_weixuan,R.drawable.yuan_yixuan))
        llAmerica.addView(ivAmerica)

        return mainContent
    }

    /**
     * Both rows share this activity as their click listener, and onClick tells them apart.
     */
    override fun initViews() {
        llChina.setOnClickListener(this)
        llAmerica.setOnClickListener(this)
    }

    override fun initData() {
        updateSelection()
    }

    /**
     * The two icons always take opposite states, so exactly one row appears selected.
     */
    private fun updateSelection() {
        ivChina.isSelected=selectChina
        ivAmerica.isSelected=!selectChina
    }

    override fun initLoadingData() {
        super.initLoadingData()
        dataLoading = LoadingDialog(this.activityContext)
        dataLoading.setCancelable(false)
        dataLoading.setBackgroundColor(0)
        dataLoading.setStyle(0)
        // If the extra is missing, the earlier default of true (China) is kept.
        if (intent!=null){
            selectChina=intent.getBooleanExtra("CurSelect",true)
        }
    }

    override fun onClick(v: View) {
        // A tap that CommonUtils.isFastClickA(500) reports as too quick is ignored, so a double
        // tap cannot save and finish twice.
        if (CommonUtils.isFastClickA(500)) {
            return
        }

        // Clicks from any view other than the two rows fall through with no effect.
        if (v==llChina){
            selectChina=true
            updateSelection()
            finishWithResult()
        }else if (v==llAmerica){
            selectChina=false
            updateSelection()
            finishWithResult()
        }
    }

    /**
     * The choice is stored before the event is posted, so a subscriber that reads UserSession on
     * the event sees the new value. No result intent is set; callers learn of the change only
     * through the session and the event. The event payload is a plain String, so subscribers must
     * accept String and compare its value.
     */
    private fun finishWithResult() {
        val userSession = UserSession.instance
        userSession.setTimeZoneChina(selectChina)
        EventBus.getDefault().post("EB_SelectTimeZoneFinish")
        finish()
    }

}

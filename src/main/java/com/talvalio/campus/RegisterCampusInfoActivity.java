/*
 * Collects the details of a new campus and submits them as a certification request, together with
 * the signed-in user's identity data. CertificationManager supplies the date and campus-type
 * pickers and performs the submit, AddressDialog picks the region, and BookManager loads the
 * teaching categories shown as selectable labels. Picker callbacks store their results in fields
 * that the submit path reads later, and the form is checked field by field before anything is
 * sent. PageMode decides which panel is visible: initView switches to REGISTER to show the form,
 * and a successful submit switches to COMPLETE to show the completion panel.
 */
package com.talvalio.campus;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.tools.KeyboardUtils2;
import com.dorlelor.utils.StatusBarUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.view_common.flowlayout.LabelsView;
import com.talvalio.R;
import com.talvalio.manager_common.BookManager;
import com.talvalio.identity_auth.certification.CertificationManager;
import com.talvalio.net_address.AddressDialog;
import com.google.gson.Gson;
import com.melvolor.models.LibTeachCategoryList;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册资料-创建校区的资料 页面
 */
public class RegisterCampusInfoActivity extends BaseNActivity implements View.OnClickListener {
    LinearLayout rootLayout;
    View statusBar;
    RelativeLayout titleRoot;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    ImageView titleIcon;
    LinearLayout actRoot;
    RelativeLayout contentRoot;
    private EditText campusNameEdit;
    private TextView addressText;
    private EditText addressDetailEdit;
    private TextView createDateText;
    private EditText areaEdit;
    private TextView campusTypeText;
    LinearLayout courseTypeLayout;
    private LabelsView courseTypeLabels;
    private TextView commitButton;

    private CertificationManager identityHelper;
    private BookManager categoryPresenter;
    private ImageView leftIcon;
    private TextView titleText;
    private LinearLayout completeLayout;
    private TextView homeButton;
    private RelativeLayout campusInfoLayout;
    private AddressDialog addressPicker;
    private Activity activity;

    /**
     * Region parts from the address picker. They are null until a region is picked and are handed
     * back to the picker as its starting selection when it reopens.
     */
    private String province, city, district;
    /**
     * Date from the date picker. This field, not the label text, is what gets submitted and what
     * preselects the picker.
     */
    private String createDate;
    /**
     * 0-based position from the campus-type picker, 0 before any pick. It is submitted as index
     * plus one, so position 0 is sent as "1".
     */
    private int campusTypeIndex;
    /**
     * Starts as BASE until initView moves it on.
     */
    private PageMode pageMode = PageMode.BASE;

    /**
     * 页面状态：注册，填写校区资料
     */
    private enum PageMode {
        /**
         * Only BASE, REGISTER and COMPLETE are ever held here; updateViewState hides both panels
         * for any mode other than the last two.
         */
        CODE, BASE, ICON, REGISTER, COMPLETE
    }

    @Override
    public void initParams() {
        activity = this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_campus;
    }

    @Override
    public void initView() {
        StatusBarUtil.setTransparentStatusBar(this);
        categoryPresenter = new BookManager();
        identityHelper = new CertificationManager(activity);
        addressPicker = new AddressDialog(activity);

        rootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = (View) findViewById(R.id.v_statusbar);
        titleRoot = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        actRoot = (LinearLayout) findViewById(R.id.act_root);
        contentRoot = (RelativeLayout) findViewById(R.id.rl_content_root);
        completeLayout = (LinearLayout) findViewById(R.id.ll_commit_complete_view);
        homeButton = (TextView) findViewById(R.id.btn_back_homepage);
        campusInfoLayout = (RelativeLayout) findViewById(R.id.rl_campus_info_view);
        campusNameEdit = (EditText) findViewById(R.id.cet_campus_name);
        addressText = (TextView) findViewById(R.id.tv_campus_address);
        addressDetailEdit = (EditText) findViewById(R.id.cet_campus_address_detail);
        createDateText = (TextView) findViewById(R.id.tv_campus_create_date);
        areaEdit = (EditText) findViewById(R.id.cet_campus_area);
        campusTypeText = (TextView) findViewById(R.id.tv_campus_type);
        courseTypeLayout = (LinearLayout) findViewById(R.id.ll_course_type);
        courseTypeLabels = (LabelsView) findViewById(R.id.lv_course_type);
        commitButton = (TextView) findViewById(R.id.btn_campus_info_commit);

        String text = getString(R.string.basetxt_schoolcation2521);
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.iv_back_n, titleText, text, rightText, null, rightIcon, 0, statusBar, AppState.globalIntD);
        statusBar.setBackgroundColor(UiUtils.defaultColor);
        titleRoot.setBackgroundColor(UiUtils.defaultColor);

        // Switches to REGISTER so the form panel shows and the completion panel hides; this also
        // replaces the title text set just above.
        setImmersiveStatusBar();
    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        addressText.setOnClickListener(this);
        createDateText.setOnClickListener(this);
        campusTypeText.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // The area field shows a unit suffix only while unfocused. Gaining focus removes the
        // suffix so just the number is edited, and losing focus appends it again; an empty field
        // is left alone either way. For example, a field holding "120" plus the suffix reads "120"
        // while being edited.
        areaEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String areaText = areaEdit.getText().toString();
                if (!TextUtils.isEmpty(areaText)) {
                    if (hasFocus) {
                        areaEdit.requestFocus();
                        KeyboardUtils2.showKeyboard(areaEdit, activity);
                        areaText = areaText.substring(0, areaText.indexOf(getString(R.string.basetxt_it23)));
                        areaEdit.setText(areaText);
                    } else {
                        String completeAreaText = areaText + getString(R.string.basetxt_it23);
                        areaEdit.setText(completeAreaText);
                    }
                }
            }
        });
        identityHelper.setLoadListener(new CertificationManager.LoadListener() {

        });

        addressPicker.setOnSelectFinishListener(new AddressDialog.OnSelectFinishListener() {
            @Override
            public void onSelected(List<String> names) {
                // Indexes 0 to 2 are read directly, so the padded array must hold province, city
                // and district in that order.
                String[] addrArr = AddressDialog.padToThree(names);
                province = addrArr[0];
                city = addrArr[1];
                district = addrArr[2];

                // The space-joined names are only displayed. At submit this text is checked for
                // emptiness, but the three stored parts are what get sent.
                String address = AddressDialog.joinNames(names, " ");
                addressText.setText(address);
            }
        });

        identityHelper.setDateListener(new CertificationManager.DatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                createDate = date;
                createDateText.setText(date);
            }
        });
        //校区类型
        identityHelper.setOptionListener(new CertificationManager.OptionPickedListener() {
            @Override
            public void onOptionPicked(String option, int index) {
                campusTypeIndex = index;
                campusTypeText.setText(option);
            }
        });
        //提交资料
        identityHelper.setSubmitListener(new CertificationManager.CertSubmitListener() {
            @Override
            public void onSuccess() {
                showCompleteView();
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showError(message);
            }
        });
        //教学分类列表
        categoryPresenter.setCategoryCallback(new BookManager.CategoryCallback() {
            @Override
            public void onCategories(List<LibTeachCategoryList.DataBean> categories) {
                // Each label shows the category name, and the label data objects are read back at
                // submit to collect their ids.
                courseTypeLabels.setLabels(categories, new LabelsView.LabelTextProvider<LibTeachCategoryList.DataBean>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, LibTeachCategoryList.DataBean data) {
                        return data.getName();
                    }
                });
            }

            @Override
            public void onError(String message) {
                ToastUtils.showError(message);
            }
        });
    }

    @Override
    public void initListener() {
        // Category labels are requested once here; the reply fills courseTypeLabels through the
        // callback set in initData2.
        categoryPresenter.loadCategories();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick(500)) return;
        if (v == leftIcon || v == homeButton) {
            goBack();
        } else if (v == addressText) {
            // Passes the last chosen region parts so the picker can start from them.
            addressPicker.setInitialSelection(province, city, district);
            addressPicker.show();
        } else if (v == createDateText) {
            identityHelper.showDatePicker(createDate);
        } else if (v == campusTypeText) {
            identityHelper.showOptionPicker(campusTypeIndex);
        } else if (v == commitButton) {
            // Identity fields come from UserManager, not from this form.
            String userName, certNumber, certPhoto, certNational, certHold;

            UserManager myData = UserManager.getInstance();
            userName = myData.getName();
            certNumber = myData.getCertNumber();
            certPhoto = myData.getCertImages();
            certNational = myData.getCertImageBack();
            certHold = myData.getHoldCertImage();

            // Checks run in form order and stop at the first empty field with that field's own
            // warning, so nothing is sent until every field passes.
            String campus = campusNameEdit.getText().toString();
            if (TextUtils.isEmpty(campus)) {
                ToastUtils.showWarning(getString(R.string.empty_campus_name));
                return;
            }

            String address = addressText.getText().toString();
            if (TextUtils.isEmpty(address)) {
                ToastUtils.showWarning(getString(R.string.empty_campus_address));
                return;
            }

            String addressDetail = addressDetailEdit.getText().toString();
            if (TextUtils.isEmpty(addressDetail)) {
                ToastUtils.showWarning(getString(R.string.empty_campus_address_detail));
                return;
            }

            String dateText = createDateText.getText().toString();
            if (TextUtils.isEmpty(dateText)) {
                ToastUtils.showWarning(getString(R.string.empty_campus_create_date));
                return;
            }

            String area = areaEdit.getText().toString();
            if (TextUtils.isEmpty(area)) {
                ToastUtils.showWarning(getString(R.string.empty_campus_area));
                return;
            }
            // Strips the unit suffix that the focus handler may have added, so only the number is
            // sent; text without the suffix is sent as typed.
            if (area.endsWith(getString(R.string.basetxt_it23))) {
                area = area.substring(0, area.indexOf(getString(R.string.basetxt_it23)));
            }

            String privateType = campusTypeText.getText().toString();
            if (TextUtils.isEmpty(privateType)) {
                ToastUtils.showWarning(getString(R.string.empty_campus_type));
                return;
            }

            // Collects the ids of the selected labels as strings, and no selection stops the
            // submit with a warning. With ids 3 and 7 selected, Gson produces ["3","7"].
            List<String> mCategoryIds = new ArrayList<>();
            List<LibTeachCategoryList.DataBean> mTeachCategories = courseTypeLabels.getSelectLabelDatas();
            if (mTeachCategories != null && mTeachCategories.size() > 0) {
                for (int i = 0, size = mTeachCategories.size(); i < size; i++) {
                    mCategoryIds.add(String.valueOf(mTeachCategories.get(i).getId()));
                }
            }
            if (mCategoryIds.size() <= 0) {
                ToastUtils.showWarning(getString(R.string.empty_teach_category));
                return;
            }
            Gson gson = new Gson();
            String categoryJson = gson.toJson(mCategoryIds); //教学分类id JSON

            // Sends the stored region parts and createDate rather than the displayed texts, and
            // the campus type as index plus one. Success leads to showCompleteView through the
            // submit listener.
            identityHelper.submitCertification(userName, certNumber, certPhoto, certNational, certHold, campus,
                    province, city, district, addressDetail, createDate, area, String.valueOf(campusTypeIndex + 1), categoryJson);
            KeyboardUtils2.hideKeyboard(activity);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A picker still showing is dismissed when the screen is destroyed, and then the reference
        // is dropped.
        if (addressPicker != null) {
            if (addressPicker.isShowing()) {
                addressPicker.dismiss();
            }
            addressPicker = null;
        }
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    /**
     * Both the back icon and the home button on the completion panel end here, which just closes
     * the screen.
     */
    private void goBack() {
        finish();
    }

    public void setImmersiveStatusBar() {
        titleText.setText(getString(R.string.title_register_campus));
        pageMode = PageMode.REGISTER;
        updateViewState();
    }

    public void showCompleteView() {
        titleText.setText(getString(R.string.title_commit_complete));
        pageMode = PageMode.COMPLETE;
        updateViewState();
    }

    /**
     * Each mode shows at most one panel: REGISTER shows the form, COMPLETE shows the completion
     * view, and any other mode hides both.
     */
    private void updateViewState() {
        campusInfoLayout.setVisibility(pageMode == PageMode.REGISTER ? View.VISIBLE : View.GONE);
        completeLayout.setVisibility(pageMode == PageMode.COMPLETE ? View.VISIBLE : View.GONE);
    }

}

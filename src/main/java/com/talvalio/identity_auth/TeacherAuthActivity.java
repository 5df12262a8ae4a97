/*
 * Runs a teacher-certification form in one activity with three panels, switched by pageState: a
 * base panel for teaching categories, name and ID code, an upload panel that steps through three
 * card photos, and a completion panel. onClick checks each panel before moving on. authStep
 * decides which photo slot a pick, an upload spinner and the Next check belong to. Picked images
 * go to a crop screen and are then uploaded under a tauth_one, tauth_two or tauth_three name, and
 * the success callback routes the returned key back into the matching URL field and preview. Once
 * all three URLs are set, the collected fields go to CertUploader, whose listener either opens
 * anchor auth and finishes or shows the completion panel. initListener and initData2 use helpers
 * and views that initView creates, so they must run after it.
 */
package com.talvalio.identity_auth;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.helper.LoadingDialogHelper;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.StatusBarUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.view_common.flowlayout.LabelsView;
import com.dorlelor.views.view_dialog.ActionSheetDialog;
import com.talvalio.R;
import com.talvalio.PageNavigator;
import com.talvalio.identity_auth.certification.CertUploader;
import com.talvalio.manager_common.BookManager;
import com.talvalio.manager_common.ImagePicker;
import com.talvalio.manager_common.OssUploader;
import com.google.gson.Gson;
import com.melvolor.models.LibTeachCategoryList;
import com.talletia.zgtclive.router.LiveRouter;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 教师认证
 */
public class TeacherAuthActivity extends BaseNActivity implements View.OnClickListener {
    
    /**
     * Set to this in initParams. The anonymous callbacks below pass it wherever an Activity or
     * Context is needed.
     */
    private Activity activity;
    /**
     * Used as the slide distance: cards move in from +screenWidth and move out to -screenWidth.
     */
    private int screenWidth; // 屏幕宽度
    /**
     * Holds 7 dp converted to pixels in initParams, and is passed to each rounded preview load.
     */
    private int cornerRadius; // 圆角的弧度
    private ImagePicker imagePicker;
    private OssUploader uploader;
    private BookManager categoryManager;
    private CertUploader authManager;
    private LoadingDialogHelper loadingDialog;

    /**
     * Read from the launching intent. It only chooses the completion text, id_card_info_completion
     * or granted_teacher_status.
     */
    private boolean isCompletionInfo; // 是否补充信息
    /**
     * Also read from the intent. It changes the base title, and on a successful submit it opens
     * anchor auth and finishes with 333 instead of showing the completion panel.
     */
    private boolean isUserAuthAnchor; // 是否 用户认证 教师

    /**
     * Chooses which top-level panel is visible. updatePageVisibility shows exactly one of the
     * three.
     */
    private enum PageState {
        BASE, UPLOAD, COMPLETE
    }

    /**
     * Photo step within the upload panel. It stays NONE until the upload panel is first shown,
     * then only moves forward from ONE to TWO to THREE. Going back to the base panel does not
     * reset it.
     */
    private enum AuthStep {
        NONE, ONE, TWO, THREE
    }

    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;

    private LinearLayout authCompleteView;
    private TextView authCompleteText;
    private TextView authCompleteButton;

    private RelativeLayout identityAuthView;
    private ImageView pageOneOrdinal;
    private TextView pageOneName;
    private ImageView pageTwoOrdinal;
    private TextView pageTwoName;
    private ImageView pageThreeOrdinal;
    private TextView pageThreeName;
    private LinearLayout handCardView;
    private RelativeLayout uploadHandCardLayout;
    private ImageView handCardImage;
    private ImageView uploadHandCardButton;
    private LinearLayout handCardLoading;
    private LinearLayout nationalCardView;
    private RelativeLayout uploadNationalCardLayout;
    private ImageView nationalCardImage;
    private ImageView uploadNationalCardButton;
    private LinearLayout nationalCardLoading;
    private LinearLayout frontCardView;
    private RelativeLayout uploadFrontCardLayout;
    private ImageView frontCardImage;
    private ImageView uploadFrontCardButton;
    private LinearLayout frontCardLoading;

    private TextView nextButton;

    private RelativeLayout baseInfoView;
    private LinearLayout courseTypeView;
    private LabelsView courseTypeLabels;
    private LinearLayout baseInfoLayout;
    private TextView teacherNameLabel;
    private EditText teacherNameInput;
    private TextView identityCodeLabel;
    private EditText identityCodeInput;
    private TextView identityAuthButton;

    private PageState pageState = PageState.BASE;
    private AuthStep authStep = AuthStep.NONE;

    /**
     * Base panel values. Each is stored as soon as it passes its own check in onClick, and all
     * three are sent on the final submit.
     */
    private List<String> categoryIds;
    private String teacherName;
    private String identityCode;
    /**
     * Set only by the upload success callback, as the configured URL prefix plus the returned key.
     * While a step's URL is empty, Next is blocked on that step.
     */
    private String frontCardUrl;
    private String nationalCardUrl;
    private String handCardUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_auth;
    }

    @Override
    public void initParams() {
        activity = this;
        Intent intent = getIntent();
        // Both flags stay false when the intent or its extra is missing.
        if (intent != null) {
            isCompletionInfo = intent.getBooleanExtra("isCompletionInfo", false);
            isUserAuthAnchor = intent.getBooleanExtra("isUserAuthAnchor", false);
        }
        screenWidth = ScreenUtils.getScreenWidth(activity);
        cornerRadius = DensityUtils.dp2px(activity, 7.0F);
    }

    @Override
    public void initView() {
        StatusBarUtil.setup(activity);

        // initListener attaches callbacks to these helpers, so they must exist before it runs.
        imagePicker = new ImagePicker(activity);
        uploader = new OssUploader(activity);
        categoryManager = new BookManager();
        authManager = new CertUploader();
        loadingDialog = new LoadingDialogHelper(activity);

        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = (View) findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);

        authCompleteView = (LinearLayout) findViewById(R.id.ll_auth_complete_view);
        authCompleteText = (TextView) findViewById(R.id.tv_auth_complete);
        authCompleteButton = (TextView) findViewById(R.id.btn_auth_complete);

        identityAuthView = (RelativeLayout) findViewById(R.id.rl_identity_auth_view);
        pageOneOrdinal = (ImageView) findViewById(R.id.iv_page_one_ordinal);
        pageOneName = (TextView) findViewById(R.id.tv_page_one_name);
        pageTwoOrdinal = (ImageView) findViewById(R.id.iv_page_two_ordinal);
        pageTwoName = (TextView) findViewById(R.id.tv_page_two_name);
        pageThreeOrdinal = (ImageView) findViewById(R.id.iv_page_third_ordinal);
        pageThreeName = (TextView) findViewById(R.id.tv_page_third_name);
        handCardView = (LinearLayout) findViewById(R.id.ll_card_hold_view);
        uploadHandCardLayout = (RelativeLayout) findViewById(R.id.rl_upload_hand_card);
        handCardImage = (ImageView) findViewById(R.id.iv_hand_card);
        uploadHandCardButton = (ImageView) findViewById(R.id.btn_upload_hand_card);
        handCardLoading = (LinearLayout) findViewById(R.id.loading_upload_hand_card);

        nationalCardView = (LinearLayout) findViewById(R.id.ll_card_national_view);
        uploadNationalCardLayout = (RelativeLayout) findViewById(R.id.rl_upload_card_national);
        nationalCardImage = (ImageView) findViewById(R.id.iv_id_card_national);
        uploadNationalCardButton = (ImageView) findViewById(R.id.btn_upload_card_national);
        nationalCardLoading = (LinearLayout) findViewById(R.id.loading_upload_card_national);

        frontCardView = (LinearLayout) findViewById(R.id.ll_card_frond_view);
        uploadFrontCardLayout = (RelativeLayout) findViewById(R.id.rl_upload_card_photo);
        frontCardImage = (ImageView) findViewById(R.id.iv_id_card_photo);
        uploadFrontCardButton = (ImageView) findViewById(R.id.btn_upload_card_photo);
        frontCardLoading = (LinearLayout) findViewById(R.id.loading_upload_card_photo);

        // The upload spinners start hidden. Each is shown only while its slot's upload is in
        // progress.
        frontCardLoading.setVisibility(View.GONE);
        nationalCardLoading.setVisibility(View.GONE);
        handCardLoading.setVisibility(View.GONE);

        nextButton = (TextView) findViewById(R.id.btn_identity_auth_next);

        baseInfoView = (RelativeLayout) findViewById(R.id.rl_base_info_view);
        courseTypeView = (LinearLayout) findViewById(R.id.ll_course_type);
        courseTypeLabels = (LabelsView) findViewById(R.id.lv_course_type);
        baseInfoLayout = (LinearLayout) findViewById(R.id.ll_base_info);
        teacherNameLabel = (TextView) findViewById(R.id.tv_teacher_name);
        teacherNameInput = (EditText) findViewById(R.id.cet_teacher_name);
        identityCodeLabel = (TextView) findViewById(R.id.tv_identity_code);
        identityCodeInput = (EditText) findViewById(R.id.cet_identity_code);
        identityAuthButton = (TextView) findViewById(R.id.btn_to_identity_auth);

        //绑定View布局
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.iv_back_n, //
                titleText, null, rightText, null, rightIcon, 0, statusBarView, AppState.statusBarHeight);

        titleText.setVisibility(View.VISIBLE);

        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleLayout.setBackgroundColor(UiUtils.defaultColor);

        // The completion text is chosen once here from isCompletionInfo and is not changed later.
        authCompleteText.setText(getString(isCompletionInfo ? R.string.id_card_info_completion : R.string.granted_teacher_status));

        // The activity always opens on the base panel.
        showBasePage();

    }

    /**
     * The title depends on isUserAuthAnchor. authStep and the uploaded URLs are left unchanged, so
     * re-entering the upload panel resumes at the step already reached.
     */
    private void showBasePage() {
        // 基本资料
        titleText.setText(getString(isUserAuthAnchor ? R.string.title_auth_id_card : R.string.title_teacher_auth));
        pageState = PageState.BASE;
        updatePageVisibility();
    }

    private void showUploadPage() {
        // 上传界面
        titleText.setText(getString(R.string.title_auth_id_card));
        pageState = PageState.UPLOAD;
        // Only the first entry starts at step ONE. Later entries keep the step already reached.
        if (authStep == AuthStep.NONE) {
            authStep = AuthStep.ONE;
        }
        updatePageVisibility();
    }

    private void showCompletePage() {
        // 完成页面
        titleText.setText(getString(R.string.title_auth_complete));
        pageState = PageState.COMPLETE;
        updatePageVisibility();
    }

    /**
     * One panel is visible at a time. The others are GONE, so they take no layout space.
     */
    private void updatePageVisibility() {
        baseInfoView.setVisibility(pageState == PageState.BASE ? View.VISIBLE : View.GONE);
        identityAuthView.setVisibility(pageState == PageState.UPLOAD ? View.VISIBLE : View.GONE);
        authCompleteView.setVisibility(pageState == PageState.COMPLETE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {
        leftIcon.setOnClickListener(this);
        identityAuthButton.setOnClickListener(this);
        uploadFrontCardButton.setOnClickListener(this);
        uploadNationalCardButton.setOnClickListener(this);
        uploadHandCardButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        authCompleteButton.setOnClickListener(this);

        // Album and camera picks both go to the crop screen with an aspect ratio chosen by the
        // current step: steps one and two use 1.6, and step three uses its own value.
        imagePicker.setAlbumCallback(new ImagePicker.AlbumCallback() {
            @Override
            public void onPicked(String path) {
                float aspectRatio = authStep == AuthStep.THREE ? 0.8685714F : 1.6F;
                LiveRouter.openPicCrop(activity, 10112, path, aspectRatio);
            }
        });
        imagePicker.setCameraCallback(new ImagePicker.CameraCallback() {
            @Override
            public void onPicked(String path) {
                float aspectRatio = authStep == AuthStep.THREE ? 0.8685714F : 1.6F;
                LiveRouter.openPicCrop(activity, 10112, path, aspectRatio);
            }
        });
        // Receives a picked path. The current step chooses the upload name prefix and which
        // spinner to show; at step NONE no spinner is shown.
        imagePicker.setUrlCallback(new ImagePicker.UrlCallback() {
            @Override
            public void onPicked(String path) {
                String fileName = "";
                switch (authStep) {
                    case ONE:
                        fileName = "tauth_one";
                        frontCardLoading.setVisibility(View.VISIBLE);
                        break;
                    case TWO:
                        fileName = "tauth_two";
                        nationalCardLoading.setVisibility(View.VISIBLE);
                        break;
                    case THREE:
                        fileName = "tauth_three";
                        handCardLoading.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                // The picker's cut path, the reported path and the prefix are all handed to the
                // uploader.
                String cutPicPath = imagePicker.getCutPicPath();
                uploader.upload(cutPicPath, path, fileName);
            }
        });
        // Both callbacks find the slot from the key prefix, not from authStep. An upload that
        // finishes after the user has moved to a later step therefore still fills the slot it
        // started for.
        uploader.setCallback(new OssUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(final String key, String url) {
                // Success is moved to the UI thread before the URL fields and views are touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Worked example: with configured prefix P and a key beginning tauth_two,
                        // nationalCardUrl becomes P followed by the whole key, and the back-side
                        // preview loads that URL.
                        String uploadedUrl = ProjectConfig.getInstance().getSettings().getOssUrlPrefix() + key;
                        if (key.startsWith("tauth_one")) {
                            // 身份证正面
                            frontCardUrl = uploadedUrl;
                            // The preview is sized to the ImageView's current width, with every
                            // corner rounded by cornerRadius.
                            ImageLoadUtils.loadCroppedRounded(activity, frontCardImage, uploadedUrl, cornerRadius, RoundedCornersTransformation.CornerType.ALL, frontCardImage.getWidth(), 0);
                            frontCardLoading.setVisibility(View.GONE);
                        } else if (key.startsWith("tauth_two")) {
                            // 身份证反面
                            nationalCardUrl = uploadedUrl;
                            nationalCardLoading.setVisibility(View.GONE);
                            ImageLoadUtils.loadCroppedRounded(activity, nationalCardImage, uploadedUrl, cornerRadius, RoundedCornersTransformation.CornerType.ALL, nationalCardImage.getWidth(), 0);
                        } else if (key.startsWith("tauth_three")) {
                            // 手持身份证
                            handCardUrl = uploadedUrl;
                            handCardLoading.setVisibility(View.GONE);
                            ImageLoadUtils.loadCroppedRounded(activity, handCardImage, uploadedUrl, cornerRadius, RoundedCornersTransformation.CornerType.ALL, handCardImage.getWidth(), 0);
                        }
                    }
                });
            }

            @Override
            public void onUploadFailure(String key, String errorCode, String errMsg) {
                // The error is shown, then only the failed slot's spinner is hidden. That slot's
                // URL keeps any earlier value, so a previous successful upload still counts for
                // Next.
                ToastUtils.showError(errMsg);
                if (key.startsWith("tauth_one")) {
                    // 身份证正面
                    frontCardLoading.setVisibility(View.GONE);
                } else if (key.startsWith("tauth_two")) {
                    // 身份证反面
                    nationalCardLoading.setVisibility(View.GONE);
                } else if (key.startsWith("tauth_three")) {
                    // 手持身份证
                    handCardLoading.setVisibility(View.GONE);
                }
            }
        });

        // Categories from loadCategories fill the label view, and each label shows the item's
        // name. onClick reads the selected items back from this view.
        categoryManager.setCategoryCallback(new BookManager.CategoryCallback() {
            @Override
            public void onCategories(List<LibTeachCategoryList.DataBean> list) {
                courseTypeLabels.setLabels(list, new LabelsView.LabelTextProvider<LibTeachCategoryList.DataBean>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, LibTeachCategoryList.DataBean data) {
                        return data.getName();
                    }
                });
            }

            @Override
            public void onError(String errMsg) {

            }
        });

        // Handles the submit result. The loading dialog is dismissed on success and on failure.
        authManager.setUploadListener(new CertUploader.CertUploadListener() {
            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                // In anchor mode, anchor auth is opened with source TeacherAuth and this activity
                // finishes with 333. finishWithResult sets that code because it is positive.
                if (isUserAuthAnchor) {
                    PageNavigator.startAnchorAuth(activity, "TeacherAuth", 0, null, null);
                    finishWithResult(333);
                } else {
                    showCompletePage();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                loadingDialog.dismiss();
                ToastUtils.showError(errMsg);
            }
        });

    }

    @Override
    public void initData2() {
        // Starts the category request whose callback was attached in initListener.
        categoryManager.loadCategories();
    }

    @Override
    public void onClick(View v) {
        // A click flagged as too fast is ignored before any branch runs.
        if (ClickUtil.isFastClick(500)) return;
        // The back icon and the completion button share this path. On the upload panel they return
        // to the base panel; otherwise the activity finishes with code 0, which sets no result.
        if (v == leftIcon || v == authCompleteButton) {
            if (pageState == PageState.UPLOAD) {
                showBasePage();
            } else {
                finishWithResult(0);
            }
        } else if (v == identityAuthButton) {
            // 下一步
            List<?> selectLabelDatas = courseTypeLabels.getSelectLabelDatas();
            // This local list shadows the field. The field is replaced only when at least one
            // category is selected.
            List<String> categoryIds = new ArrayList<>();
            if (selectLabelDatas != null && selectLabelDatas.size() > 0) {
                for (int i = 0, size = selectLabelDatas.size(); i < size; i++) {
                    // Each selected item is cast to DataBean and its id stored as a string; for
                    // example, ids 3 and 7 become "3" and "7".
                    categoryIds.add(String.valueOf(((LibTeachCategoryList.DataBean) selectLabelDatas.get(i)).getId()));
                }
            }
            if (categoryIds.size() <= 0) {
                ToastUtils.showHint(getString(R.string.empty_teach_category));
                return;
            } else {
                this.categoryIds = categoryIds;
            }
            // Only emptiness is checked. Whitespace-only text passes and is stored as typed.
            String teacherName = teacherNameInput.getText().toString();
            if (TextUtils.isEmpty(teacherName)) {
                ToastUtils.showHint(getString(R.string.empty_name));
                return;
            } else this.teacherName = teacherName;
            // The ID code gets the same emptiness-only check, with no format check.
            String identityCode = identityCodeInput.getText().toString();
            if (TextUtils.isEmpty(identityCode)) {
                ToastUtils.showHint(getString(R.string.empty_id_card));
                return;
            } else this.identityCode = identityCode;
            // showUploadPage sets the step to ONE on first entry, so the indicator must be refreshed after it.
            showUploadPage();
            // Worked example: on first entry the step becomes ONE, so item one is shown enabled
            // and selected.
            updateStepIndicator();
        } else if (v == uploadFrontCardButton || v == uploadNationalCardButton
                || v == uploadHandCardButton) {
            showPhotoPickerDialog();
        } else if (v == nextButton) {
            // 身份认证下一步
            switch (authStep) {
                case ONE:
                    // 身份证正面
                    if (TextUtils.isEmpty(frontCardUrl)) {
                        ToastUtils.showHint(getString(R.string.please_upload_id_card_photo));
                        return;
                    }
                    // 1.第二页向左进入, 第一页向左消失
                    ClickUtil.slideIn(nationalCardView, 150L, screenWidth, 0f);
                    ClickUtil.slideOut(frontCardView, 150L, 0f, -screenWidth);
                    authStep = AuthStep.TWO;
                    updateStepIndicator();
                    break;
                case TWO:
                    // 身份证反面
                    if (TextUtils.isEmpty(nationalCardUrl)) {
                        ToastUtils.showHint(getString(R.string.please_upload_id_card_national));
                        return;
                    }
                    // 2.第三页向左进入, 第二页向左消失
                    ClickUtil.slideIn(handCardView, 150L, screenWidth, 0f);
                    ClickUtil.slideOut(nationalCardView, 150L, 0f, -screenWidth);
                    authStep = AuthStep.THREE;
                    updateStepIndicator();
                    break;
                case THREE:
                    // 手持身份证
                    if (TextUtils.isEmpty(handCardUrl)) {
                        ToastUtils.showHint(getString(R.string.please_upload_hand_id_card));
                        return;
                    }
                    // 3.提交认证信息
                    loadingDialog.showMessage(getString(R.string.auth_application_committing));
                    // Gson turns the category ids into a JSON array, for example ["3","7"], sent
                    // with the name, ID code and three image URLs.
                    authManager.uploadCertification(new Gson().toJson(categoryIds),
                            teacherName, identityCode, frontCardUrl, nationalCardUrl, handCardUrl);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Worked example: at TWO, item one is disabled and unselected, item two is enabled and
     * selected, and item three is enabled but unselected. At THREE, only item three is enabled and
     * selected.
     */
    private void updateStepIndicator() {
        pageOneOrdinal.setEnabled(authStep == AuthStep.ONE);
        pageOneOrdinal.setSelected(authStep == AuthStep.ONE);
        pageOneName.setSelected(authStep == AuthStep.ONE);

        pageTwoOrdinal.setEnabled(authStep != AuthStep.THREE);
        pageTwoOrdinal.setSelected(authStep == AuthStep.TWO);
        pageTwoName.setSelected(authStep == AuthStep.TWO);

        pageThreeOrdinal.setEnabled(true);
        pageThreeOrdinal.setSelected(authStep == AuthStep.THREE);
        pageThreeName.setSelected(authStep == AuthStep.THREE);
    }

    /**
     * 相片选择
     */
    private void showPhotoPickerDialog() {
        // Offers take-photo, choose-from-album and cancel. The same dialog serves all three upload
        // buttons, because the target slot comes from authStep.
        ActionSheetDialog dialog = new ActionSheetDialog(activity,
                getString(R.string.basetxt_please__upload4527), new String[]{getString(R.string.basetxt_photograph106),
                getString(R.string.basetxt_choose_l_album2321)}, new String[]{getString(R.string.cancel)});
        dialog.setOnItemClickListener(new ActionSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(String selected) {
                // The choice is matched by comparing the item text with the same string resources.
                // Cancel matches neither, so nothing happens.
                if (ClickUtil.isEqual(getString(R.string.basetxt_choose_l_album2321), selected)) {
                    // 从相册中选取...
                    imagePicker.pickFromAlbum();
                } else if (ClickUtil.isEqual(getString(R.string.basetxt_photograph106), selected)) {
                    // 拍照
                    imagePicker.takePhoto(activity);
                }
            }
        });
        dialog.show();
    }

    /**
     * 结束该 Activity
     */
    private void finishWithResult(int resultCode) {
        // Only positive codes are set. For 0 the activity keeps Android's default result,
        // RESULT_CANCELED.
        if (resultCode > 0) {
            setResult(resultCode);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the upload panel, the hardware back key acts like the back icon: it returns to the
        // base panel and consumes the event. Elsewhere the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pageState == PageState.UPLOAD) {
                showBasePage();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, whatever its request code, is forwarded to imagePicker for
        // handling.
        imagePicker.handleResult(activity, requestCode, resultCode, data);
    }

    /**
     * Returns no view; the screen's layout is given by getLayoutId.
     */
    @Override
    public View getLayoutView() {
        return null;
    }

}

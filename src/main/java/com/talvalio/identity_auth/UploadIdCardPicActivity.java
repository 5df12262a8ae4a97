/*
 * Runs a three-step ID image upload, then submits the three image URLs. Each upload button opens
 * the same photo sheet, and the picked path goes to LiveRouter.openPicCrop with request code
 * 10112. Every activity result is handed to imagePicker.handleResult, whose url callback uploads
 * through OssUploader under a type chosen from currentStep. The upload callback maps the returned
 * key's prefix back to a slot, storing its URL and showing a rounded preview. Next advances only
 * when the current slot has a URL, and on step three it submits. initListener relies on objects
 * created in initView.
 */
package com.talvalio.identity_auth;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.config.ProjectConfig;
import com.dorlelor.base.AppConfig;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.helper.LoadingDialogHelper;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.StatusBarUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.view_dialog.ActionSheetDialog;
import com.talvalio.R;
import com.talvalio.PageNavigator;
import com.talvalio.manager_common.ImagePicker;
import com.talvalio.manager_common.OssUploader;
import com.talvalio.manager_common.UserAccountManager;
import com.talletia.zgtclive.router.LiveRouter;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 上传身份证照片(手持证件,证件正面,证件反面)
 */
public class UploadIdCardPicActivity extends BaseNActivity implements  View.OnClickListener {
    private Activity activity;

    /**
     * 标题栏总体布局
     */
    private LinearLayout titleRootLayout;
    /**
     * 状态栏占位view
     */
    private View statusBarView;
    /**
     * 标题栏
     */
    private RelativeLayout titleBar;
    /**
     * 标题--左icon
     */
    private ImageView leftIcon;
    /**
     * 标题--左text
     */
    private TextView leftText;
    /**
     * 标题--右icon
     */
    private ImageView rightIcon;
    /**
     * 标题--右text
     */
    private TextView rightText;
    /**
     * 标题--title文字
     */
    private TextView titleText;
    /**
     * 标题--title图片
     */
    private ImageView titleIcon;
    /**
     * 身份验证模块
     */
    private RelativeLayout authView;
    /**
     * 认证成功界面
     */
    private LinearLayout completeView;
    /**
     * 认证成功界面--文字提示
     */
    private TextView completeText;
    /**
     * 认证成功界面--按钮
     */
    private TextView completeButton;

    /**
     * 验证步骤中第一页序号
     */
    private ImageView pageOneOrdinal;
    /**
     * 验证步骤中第一页名称
     */
    private TextView pageOneName;
    /**
     * 验证步骤中第二页序号
     */
    private ImageView pageTwoOrdinal;
    /**
     * 验证步骤中第二页名称
     */
    private TextView pageTwoName;
    /**
     * 验证步骤中第三页序号
     */
    private ImageView pageThreeOrdinal;
    /**
     * 验证步骤中第三页名称
     */
    private TextView pageThreeName;

    /**
     * 手持证件拍照模块
     */
    private LinearLayout cardHoldView;
    /**
     * 手持证件图片布局
     */
    private RelativeLayout handCardLayout;
    /**
     * 手持证件图片
     */
    private ImageView handCardImage;
    /**
     * 加载手持证件图片的加载按钮
     */
    private ImageView uploadHandCardButton;
    /**
     * 加载手持证件图片的动画布局
     */
    private LinearLayout handCardLoading;
    /**
     * 证件国徽面模块
     */
    private LinearLayout cardNationalView;
    /**
     * 证件国徽面布局
     */
    private RelativeLayout cardNationalLayout;
    /**
     * 证件国徽面图片
     */
    private ImageView cardNationalImage;
    /**
     * 上传国徽面图片的按钮
     */
    private ImageView uploadCardNationalButton;
    /**
     * 加载国徽面的布局
     */
    private LinearLayout cardNationalLoading;
    /**
     * 证件正面模块
     */
    private LinearLayout cardFrontView;
    /**
     * Front-side slot used by step ONE; its upload type and key prefix is tauth_one.
     */
    private RelativeLayout cardPhotoLayout;
    private ImageView cardPhotoImage;
    private ImageView uploadCardPhotoButton;
    private LinearLayout cardPhotoLoading;
    /**
     * Advances currentStep, or submits when on step THREE.
     */
    private TextView nextButton;

    /**
     * screenWidth is the slide distance for the step panels; cornerRadius rounds the previews.
     */
    private int screenWidth, cornerRadius;
    /**
     * Set only by successful uploads; an empty or null value blocks Next on its step, and a failed
     * re-upload leaves an earlier URL in place.
     */
    private String cardPhotoUrl, cardNationalUrl, handCardUrl;

    private ImagePicker imagePicker;
    private OssUploader cardUploader;
    private LoadingDialogHelper loadingDialog;
    /**
     * Read from the isUserAuthAnchor extra, false when absent; it decides what happens after a
     * successful submit.
     */
    private boolean fromAnchorAuth;
    private UserAccountManager authSubmitter;

    private enum AuthPage {UPLOAD, COMPLETE}

    /**
     * NONE holds only until initView calls setImmersiveStatusBar, which sets ONE; Next then walks
     * ONE to TWO to THREE with no way back.
     */
    private enum AuthStep {NONE, ONE, TWO, THREE}

    private AuthPage currentPage = AuthPage.UPLOAD;
    private AuthStep currentStep = AuthStep.NONE;

    @Override
    public void initParams() {
        activity = this;
        Intent data = getIntent();
        if (data != null) {
            fromAnchorAuth = data.getBooleanExtra("isUserAuthAnchor", false);
        }
        screenWidth = ScreenUtils.getScreenWidth(activity);
        // 7 dp is converted to pixels once and reused for all three previews.
        cornerRadius = DensityUtils.dp2px(activity, 7.0F);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_idcard_pic;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        // The helpers are created here, before initListener registers callbacks on them.
        StatusBarUtil.initStatusBar(activity);
        imagePicker = new ImagePicker(activity);
        cardUploader = new OssUploader(activity);
        loadingDialog = new LoadingDialogHelper(activity);
        authSubmitter = new UserAccountManager();

        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);

        completeView = (LinearLayout) findViewById(R.id.ll_auth_complete_view);
        completeText = (TextView) findViewById(R.id.tv_auth_complete);
        completeButton = (TextView) findViewById(R.id.btn_auth_complete);

        authView = (RelativeLayout) findViewById(R.id.rl_identity_auth_view);

        pageOneOrdinal = (ImageView) findViewById(R.id.iv_page_one_ordinal);
        pageOneName = (TextView) findViewById(R.id.tv_page_one_name);
        pageTwoOrdinal = (ImageView) findViewById(R.id.iv_page_two_ordinal);
        pageTwoName = (TextView) findViewById(R.id.tv_page_two_name);
        pageThreeOrdinal = (ImageView) findViewById(R.id.iv_page_third_ordinal);
        pageThreeName = (TextView) findViewById(R.id.tv_page_third_name);


        cardHoldView = (LinearLayout) findViewById(R.id.ll_card_hold_view);
        handCardLayout = (RelativeLayout) findViewById(R.id.rl_upload_hand_card);
        handCardImage = (ImageView) findViewById(R.id.iv_hand_card);
        uploadHandCardButton = (ImageView) findViewById(R.id.btn_upload_hand_card);
        handCardLoading = (LinearLayout) findViewById(R.id.loading_upload_hand_card);
        cardNationalView = (LinearLayout) findViewById(R.id.ll_card_national_view);
        cardNationalLayout = (RelativeLayout) findViewById(R.id.rl_upload_card_national);
        cardNationalImage = (ImageView) findViewById(R.id.iv_id_card_national);
        uploadCardNationalButton = (ImageView) findViewById(R.id.btn_upload_card_national);
        cardNationalLoading = (LinearLayout) findViewById(R.id.loading_upload_card_national);
        cardFrontView = (LinearLayout) findViewById(R.id.ll_card_frond_view);
        cardPhotoLayout = (RelativeLayout) findViewById(R.id.rl_upload_card_photo);
        cardPhotoImage = (ImageView) findViewById(R.id.iv_id_card_photo);
        uploadCardPhotoButton = (ImageView) findViewById(R.id.btn_upload_card_photo);
        cardPhotoLoading = (LinearLayout) findViewById(R.id.loading_upload_card_photo);
        // All three loading overlays start hidden and are shown only while an upload for their
        // slot is running.
        cardPhotoLoading.setVisibility(View.GONE);
        cardNationalLoading.setVisibility(View.GONE);
        handCardLoading.setVisibility(View.GONE);

        nextButton = (TextView) findViewById(R.id.btn_identity_auth_next);


        //动态改变标题栏背景色,文字颜色
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.iv_back_n, titleText, null, rightText, null, rightIcon, 0, statusBarView, AppState.globalIntD);
        titleText.setVisibility(View.VISIBLE);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleBar.setBackgroundColor(UiUtils.defaultColor);
        completeText.setText(getString(R.string.id_card_info_completion));
        // Must run before refreshStepIndicators so the indicators are drawn for step ONE rather
        // than NONE.
        setImmersiveStatusBar();
        refreshStepIndicators();
    }

    /**
     * 进入上传身份证页面
     */
    private void setImmersiveStatusBar() {
        // Sets the upload title, page UPLOAD and step ONE; stored URLs and panel positions are not
        // reset.
        titleText.setText(getString(R.string.title_auth_id_card));
        currentPage = AuthPage.UPLOAD;
        currentStep = AuthStep.ONE;
        refreshPageVisibility();

    }

    /**
     * 进入完成认证页面
     */
    private void showCompletePage() {
        // currentStep is left at THREE; only the page and title switch.
        titleText.setText(getString(R.string.title_auth_complete));

        currentPage = AuthPage.COMPLETE;
        refreshPageVisibility();
    }

    private void refreshPageVisibility() {
        // Exactly one of the two views is visible, chosen by currentPage.
        authView.setVisibility(currentPage == AuthPage.UPLOAD ? View.VISIBLE : View.GONE);
        completeView.setVisibility(currentPage == AuthPage.COMPLETE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {
        leftIcon.setOnClickListener(this);
        uploadCardPhotoButton.setOnClickListener(this);
        uploadCardNationalButton.setOnClickListener(this);
        uploadHandCardButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        imagePicker.setAlbumCallback(new ImagePicker.AlbumCallback() {
            @Override
            public void onPicked(String path) {
                // Step THREE crops with its own ratio, while the two card-side steps share 1.6;
                // the crop opens with request code 10112.
                float ratio = currentStep == AuthStep.THREE ? 0.8685714F : 1.6F;
                LiveRouter.openPicCrop(activity, 10112, path, ratio);
            }
        });
        imagePicker.setCameraCallback(new ImagePicker.CameraCallback() {
            @Override
            public void onPicked(String path) {
                // Same ratio choice and request code as the album path, so both sources crop the
                // same way.
                float ratio = currentStep == AuthStep.THREE ? 0.8685714F : 1.6F;
                LiveRouter.openPicCrop(activity, 10112, path, ratio);
            }
        });
        imagePicker.setUrlCallback(new ImagePicker.UrlCallback() {
            @Override
            public void onPicked(final String path) {
                // The type decides both which loading overlay shows and the key prefix checked in
                // the upload callbacks; with step NONE it stays empty, shows no overlay and
                // matches no branch there.
                String uploadType = "";
                switch (currentStep) {
                    case ONE:
                        uploadType = "tauth_one";
                        cardPhotoLoading.setVisibility(View.VISIBLE);
                        break;
                    case TWO:
                        uploadType = "tauth_two";
                        cardNationalLoading.setVisibility(View.VISIBLE);
                        break;
                    case THREE:
                        uploadType = "tauth_three";
                        handCardLoading.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                String fileName = imagePicker.getFileName();
                // The callbacks below expect the returned key to start with uploadType, since that
                // prefix is how a finished upload finds its slot.
                cardUploader.upload(fileName, path, uploadType);
            }
        });
        cardUploader.setCallback(new OssUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(final String key, String url) {
                // Switches to the UI thread before writing the URL fields and touching views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The stored URL is the configured OSS prefix plus the key, so a key of
                        // tauth_two_x.jpg fails the tauth_one check, matches tauth_two, and lands
                        // in cardNationalUrl as the prefix followed by tauth_two_x.jpg.
                        String imgPath = ProjectConfig.getInstance().getSettings().getOssUrlPrefix() + key;
                        if (key.startsWith("tauth_one")) {
                            cardPhotoUrl = imgPath;
                            // Loads with the view's current width and a height of 0, rounding all
                            // four corners by cornerRadius.
                            ImageLoadUtils.loadRoundedImage(activity, cardPhotoImage, imgPath, cornerRadius, RoundedCornersTransformation.CornerType.ALL, cardPhotoImage.getWidth(), 0);
                            cardPhotoLoading.setVisibility(View.GONE);
                        } else if (key.startsWith("tauth_two")) {
                            cardNationalUrl = imgPath;
                            cardNationalLoading.setVisibility(View.GONE);
                            ImageLoadUtils.loadRoundedImage(activity, cardNationalImage, imgPath, cornerRadius, RoundedCornersTransformation.CornerType.ALL, cardNationalImage.getWidth(), 0);
                        } else if (key.startsWith("tauth_three")) {
                            handCardUrl = imgPath;
                            handCardLoading.setVisibility(View.GONE);
                            ImageLoadUtils.loadRoundedImage(activity, handCardImage, imgPath, cornerRadius, RoundedCornersTransformation.CornerType.ALL, handCardImage.getWidth(), 0);
                        }
                    }
                });
            }

            @Override
            public void onUploadFailure(String imgUri, String fileName, String errMsg) {
                ToastUtils.showErrorToast(errMsg);
                if (imgUri.startsWith("tauth_one")) {
                    cardPhotoLoading.setVisibility(View.GONE);
                } else if (imgUri.startsWith("tauth_two")) {
                    cardNationalLoading.setVisibility(View.GONE);
                } else if (imgUri.startsWith("tauth_three")) {
                    handCardLoading.setVisibility(View.GONE);
                }
            }
        });
        authSubmitter.setCertListener(new UserAccountManager.CertCallback() {
            @Override
            public void onSuccess() {
                // The loading dialog opened on submit is closed on both outcomes.
                loadingDialog.dismiss();
                if (fromAnchorAuth) {
                    // In the anchor flow, opens anchor auth tagged UploadIdCard and finishes with
                    // result 333; otherwise the completion page is shown, and its button later
                    // finishes without setting a result.
                    PageNavigator.startAnchorAuth(activity, "UploadIdCard", 0, null, null);
                    finishWithResult(333);
                } else {
                    showCompletePage();
                }
            }

            @Override
            public void onFailure(String errText) {
                loadingDialog.dismiss();
                ToastUtils.showErrorToast(errText);
            }
        });
    }

    @Override
    public void initData2() {

    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastDoubleClick(500)) {
            return;
        }
        if (v == leftIcon || v == completeButton) {
            // finishWithResult(0) calls no setResult, so the caller gets the default cancelled
            // result.
            finishWithResult(0);
        } else if (v == uploadCardPhotoButton || v == uploadCardNationalButton || v == uploadHandCardButton) {
            // All three buttons open the same sheet; which slot gets filled is decided later by
            // currentStep, not by which button was tapped.
            showPhotoPickDialog();
        } else if (v == nextButton) {
            // Each step checks its own URL. It then slides the next panel in from the right
            // (screenWidth to 0) and the current one out to the left (0 to -screenWidth) over 150
            // ms, and only then advances. For example, on ONE with cardPhotoUrl set,
            // cardNationalView enters, cardFrontView leaves and the step becomes TWO.
            switch (currentStep) {
                case ONE:
                    if (TextUtils.isEmpty(cardPhotoUrl)) {
                        ToastUtils.showHintToast(getString(R.string.please_upload_id_card_photo));
                        return;
                    }
                    ClickUtil.translateIn(cardNationalView, 150L, screenWidth, 0.0F);
                    ClickUtil.translateOut(cardFrontView, 150L, 0.0F, -screenWidth);
                    currentStep = AuthStep.TWO;
                    refreshStepIndicators();
                    break;
                case TWO:
                    if (TextUtils.isEmpty(cardNationalUrl)) {
                        ToastUtils.showHintToast(getString(R.string.please_upload_id_card_national));
                        return;
                    }
                    ClickUtil.translateIn(cardHoldView, 150L, screenWidth, 0.0F);
                    ClickUtil.translateOut(cardNationalView, 150L, 0.0F, -screenWidth);
                    currentStep = AuthStep.THREE;
                    refreshStepIndicators();
                    break;
                case THREE:
                    if (TextUtils.isEmpty(handCardUrl)) {
                        ToastUtils.showHintToast(getString(R.string.please_upload_hand_id_card));
                        return;
                    }
                    // 提交审核信息
                    loadingDialog.showMessage(getString(R.string.id_card_pic_commit_to));
                    authSubmitter.uploadCertImages(cardPhotoUrl, cardNationalUrl, handCardUrl);
                    break;
                default:
                    break;
            }
        }
    }

    private void refreshStepIndicators() {
        // Enabled and selected states combine per step. On TWO, the first ordinal is disabled, the
        // second is enabled and selected, and the third is enabled but not selected. On THREE only
        // the third is enabled.
        pageOneOrdinal.setEnabled(currentStep == AuthStep.ONE);
        pageOneOrdinal.setSelected(currentStep == AuthStep.ONE);
        pageOneName.setSelected(currentStep == AuthStep.ONE);
        pageTwoOrdinal.setEnabled(currentStep != AuthStep.THREE);
        pageTwoOrdinal.setSelected(currentStep == AuthStep.TWO);
        pageTwoName.setSelected(currentStep == AuthStep.TWO);
        pageThreeOrdinal.setEnabled(true);
        pageThreeOrdinal.setSelected(currentStep == AuthStep.THREE);
        pageThreeName.setSelected(currentStep == AuthStep.THREE);
    }

    private void showPhotoPickDialog() {
        // Offers photograph and album entries plus a cancel entry.
        ActionSheetDialog dialog = new ActionSheetDialog(activity,
                AppConfig.context.getResources().getString(R.string.basetxt_please__upload4527),
                new String[]{AppConfig.context.getResources().getString(R.string.basetxt_photograph106), AppConfig.context.getResources().getString(R.string.basetxt_choose_l_album2321)},
                new String[]{AppConfig.context.getResources().getString(R.string.cancel)});
        dialog.setOnItemSelectListener(new ActionSheetDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(String itemName) {
                // The choice is matched by comparing the displayed text with the same string
                // resources, so the labels here and in the dialog must come from the same ids;
                // cancel matches neither and does nothing.
                if (ClickUtil.isEqual(AppConfig.context.getResources().getString(R.string.basetxt_choose_l_album2321), itemName)) {
                    imagePicker.pickFromAlbum();
                } else if (ClickUtil.isEqual(AppConfig.context.getResources().getString(R.string.basetxt_photograph106), itemName)) {
                    imagePicker.takePhoto(activity);
                }
            }
        });
        dialog.showDialog();
    }

    private void finishWithResult(int resultCode) {
        // Only positive codes are set, so 0 means finish without a result.
        if (resultCode > 0) {
            setResult(resultCode);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to imagePicker.handleResult, with no request-code filtering
        // here.
        imagePicker.handleResult(activity, requestCode, resultCode, data);
    }
}

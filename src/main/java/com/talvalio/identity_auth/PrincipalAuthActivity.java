/*
 * Runs a principal certification flow as one Android screen with five pages: invite code,
 * principal info, three ID photo uploads, campus registration and a completion page. All five
 * pages sit in one layout, and only the page matching pageState is shown. Each photo goes from a
 * button to an album or camera pick, then to a crop screen, then back through onActivityResult to
 * ImagePicker and OssUploader, and the upload callback stores the resulting URL. The final commit
 * gathers fields collected on every page into one CertificationManager.submitCertification call.
 * initView needs activity and isAddInfo from initParams, and initListener needs the views and
 * helpers that initView creates.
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorlelor.base.AppConfig;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.TitleBarUtils;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.tools.KeyboardUtils2;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.StatusBarUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.view_common.flowlayout.LabelsView;
import com.dorlelor.views.view_dialog.ActionSheetDialog;
import com.dorlelor.views.view_dialog.TipDialog;
import com.talvalio.R;
import com.talvalio.campus.request.CampusRequest;
import com.talvalio.identity_auth.certification.CertificationManager;
import com.talvalio.manager_common.BookManager;
import com.talvalio.manager_common.ImagePicker;
import com.talvalio.manager_common.OssUploader;
import com.talvalio.net_address.AddressDialog;
import com.google.gson.Gson;
import com.melvolor.models.LibJoinSchoolNotice;
import com.melvolor.models.LibTeachCategoryList;
import com.talletia.zgtclive.router.LiveRouter;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Registered under this ARouter path. Callers may pass the boolean extra isAddInfo so the flow
 * starts on the principal-info page instead of the invite-code page.
 */
@Route(path = "/app/identity/PrincipalAuthAct")
public class PrincipalAuthActivity extends BaseNActivity implements View.OnClickListener {
	//校长认证
	private PageState pageState = PageState.BASE;

	/**
	 * Stays NONE until the photo page first opens, then moves ONE, TWO, THREE. It picks the crop
	 * ratio, the OSS folder label and the step indicator state, and nothing in this class sets it
	 * back to NONE.
	 */
	private UploadStep uploadStep = UploadStep.NONE;

	/**
	 * Set to this in initParams and passed as the context to every helper, dialog and loader.
	 */
	private Activity activity;

	private CertificationManager identityAuthPresenter;

	private OssUploader uploadManager;
	private ImagePicker imagePicker;

	private CampusRequest joinSchoolNoticeManager;
	private BookManager teachCategoryManager;

	private boolean isAddInfo;//是否是补充信息

	/**
	 * Filled by the school notice callback. showInviteCodeHelp falls back to a default string when
	 * it is still empty.
	 */
	private String noticeMessage;

	/**
	 * Used as the slide distance when photo sub-pages move in from the right and out to the left.
	 */
	private int screenWidth;

	/**
	 * Corner radius in pixels for the rounded previews of uploaded photos.
	 */
	private int cornerRadius;

	/**
	 * Full URL of each uploaded photo, built as the OSS prefix plus the object key. Set only on
	 * upload success, checked before each step advances, and sent on submit.
	 */
	private String idCardPhotoUrl;
	private String idCardNationalUrl;
	private String handCardUrl;

	//地址选择
	private AddressDialog addressPicker;//地址选择器
	/**
	 * Set from the address picker, fed back as its initial selection when it reopens, and sent on
	 * submit.
	 */
	private String provinceCode;//省级编码
	private String cityCode;//市级编码
	private String districtCode;//区县编码

	/**
	 * Captured when the info page's next button passes validation, and held until the final
	 * submit.
	 */
	private String principalName;//姓名
	private String principalIdCard;//身份证号

	@Override
	public void initParams() {
		activity = this;

		Intent intent = getIntent();
		if (intent != null) {
			// When the intent is null, isAddInfo keeps its default of false, so the flow starts on
			// the invite-code page.
			isAddInfo = intent.getBooleanExtra("isAddInfo", false);
		}

		screenWidth = ScreenUtils.getScreenWidth(activity);

		cornerRadius = DensityUtils.dp2px(activity, 7.0F);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_principal_auth;
	}

	private LinearLayout rootLayout;
	private RelativeLayout contentLayout;

	//标题栏
	private LinearLayout titleLayout;
	private View statusBarView;
	private RelativeLayout titleBarLayout;
	private ImageView leftImage;
	private TextView leftText;
	private ImageView rightImage;
	private TextView rightText;
	private TextView titleText;
	private ImageView titleImage;

	//提交完成
	private LinearLayout commitCompleteLayout;// 提交完成
	private TextView backHomeButton; // 返回首页


	//验证机构邀请码
	private LinearLayout verifyCodeLayout;//验证码
	private EditText fillInCodeEdit;//填入邀请码
	private TextView howGetCodeText;//如何获取邀请码
	private TextView verifyCodeNextButton;//验证码填写下一步

	//补充校长信息
	private LinearLayout baseInfoLayout;//补充信息
	private EditText principalNameEdit;//负责人姓名
	private EditText principalIdCardEdit;//负责人身份证号码
	private TextView baseInfoNextButton;//补充信息提交

	//身份认证
	private RelativeLayout identityAuthLayout;//身份认证
	//身份认证步骤指示
	private ImageView pageOneOrdinalImage;//第一页输入类型
	private TextView pageOneNameText;//第一页输入类型
	private ImageView pageTwoOrdinalImage;//第二页输入类型
	private TextView pageTwoNameText;//第二页输入类型
	private ImageView pageThreeOrdinalImage;//第三页输入类型
	private TextView pageThreeNameText;//第三页输入类型

	//正面照上传
	private LinearLayout cardFrontLayout;//人像面
	private RelativeLayout uploadCardPhotoLayout;
	private ImageView idCardPhotoImage;
	private ImageView uploadCardPhotoButton;
	private LinearLayout cardPhotoLoadingLayout;//加载中动画

	//国徽面上传
	private LinearLayout cardNationalLayout;//国徽页
	private RelativeLayout uploadCardNationalLayout;
	private ImageView idCardNationalImage;
	private ImageView uploadCardNationalButton;
	private LinearLayout cardNationalLoadingLayout;//加载中动画

	//半身照上传
	private LinearLayout cardHoldLayout;//半身照页
	private RelativeLayout uploadHandCardLayout;
	private ImageView handCardImage;
	private ImageView uploadHandCardButton;
	private LinearLayout handCardLoadingLayout;//加载中动画

	//身份认证下一步
	private TextView identityAuthNextButton;//用户资料下一步

	//校园注册
	private RelativeLayout campusInfoLayout;// 校园信息 1
	private EditText campusNameEdit;// 校园名称 1.1
	private TextView campusAddressText;// 校园地址 1.2
	private EditText campusAddressDetailEdit;// 校园地址详情 1.3
	private TextView campusCreateDateText;// 校园成立时间 1.4
	private EditText campusAreaEdit;// 校园面积 1.5
	private TextView campusTypeText;// 校园类型 1.6
	private LinearLayout courseTypeLayout;// 课程类别 2
	private LabelsView courseTypeLabels;// 课程类别选项 2.1
	private TextView campusInfoCommitButton;// 校园信息提交

	/**
	 * Raw string from the date picker. It is sent on submit and handed back to the picker as its
	 * starting value.
	 */
	private String createDate;
	/**
	 * Zero-based index from the option picker. It is submitted as index plus one, so the first
	 * option is sent as "1".
	 */
	private int campusTypeIndex;

	@Override
	public void initView() {
		StatusBarUtil.setStatusBar(this);
		// The helpers are created before any view is bound, because initListener registers
		// callbacks on every one of them.
		teachCategoryManager = new BookManager();
		identityAuthPresenter = new CertificationManager(activity);
		imagePicker = new ImagePicker(activity);
		uploadManager = new OssUploader(activity);
		joinSchoolNoticeManager = new CampusRequest();
		//地址选择
		addressPicker = new AddressDialog(activity);

		rootLayout = (LinearLayout) findViewById(R.id.act_root);
		contentLayout = (RelativeLayout) findViewById(R.id.rl_content_root);

		//标题栏
		titleLayout = (LinearLayout) findViewById(R.id.ll_title_root);
		statusBarView = findViewById(R.id.v_statusbar);
		titleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
		leftImage = (ImageView) findViewById(R.id.iv_left);
		leftText = (TextView) findViewById(R.id.tv_left);
		rightImage = (ImageView) findViewById(R.id.iv_right);
		rightText = (TextView) findViewById(R.id.tv_right);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleImage = (ImageView) findViewById(R.id.iv_title);

		//提交完成
		commitCompleteLayout = (LinearLayout) findViewById(R.id.ll_commit_complete_view);// 提交完成
		backHomeButton = (TextView) findViewById(R.id.btn_back_homepage);// 返回首页

		//校园信息
		campusInfoLayout = (RelativeLayout) findViewById(R.id.rl_campus_info_view);// 校园信息 1
		campusNameEdit = (EditText) findViewById(R.id.cet_campus_name);// 校园名称 1.1
		campusAddressText = (TextView) findViewById(R.id.tv_campus_address);// 校园地址 1.2
		campusAddressDetailEdit = (EditText) findViewById(R.id.cet_campus_address_detail);// 校园地址详情 1.3
		campusCreateDateText = (TextView) findViewById(R.id.tv_campus_create_date);// 校园成立时间 1.4
		campusAreaEdit = (EditText) findViewById(R.id.cet_campus_area);// 校园面积 1.5
		campusTypeText = (TextView) findViewById(R.id.tv_campus_type);// 校园类型 1.6
		courseTypeLayout = (LinearLayout) findViewById(R.id.ll_course_type);// 课程类别 2
		courseTypeLabels = (LabelsView) findViewById(R.id.lv_course_type);// 课程类别选项 2.1
		campusInfoCommitButton = (TextView) findViewById(R.id.btn_campus_info_commit);// 校园信息提交

		//验证邀请码
		verifyCodeLayout = (LinearLayout) findViewById(R.id.ll_verify_organization_code);//验证码
		fillInCodeEdit = (EditText) findViewById(R.id.et_fill_in_code);//填入邀请码
		howGetCodeText = (TextView) findViewById(R.id.tv_how_get_code);//如何获取邀请码
		verifyCodeNextButton = (TextView) findViewById(R.id.btn_verify_code_next);//验证码填写下一步

		//补充校长信息
		baseInfoLayout = (LinearLayout) findViewById(R.id.ll_base_info_view);//补充信息
		principalNameEdit = (EditText) findViewById(R.id.cet_principal_name);//负责人姓名
		principalIdCardEdit = (EditText) findViewById(R.id.cet_principal_id_card);//负责人身份证号码
		baseInfoNextButton = (TextView) findViewById(R.id.btn_base_info_next);//补充信息提交

		//身份认证
		identityAuthLayout = (RelativeLayout) findViewById(R.id.rl_identity_auth_view);//身份认证

		//身份认证步骤指示
		pageOneOrdinalImage = (ImageView) findViewById(R.id.iv_page_one_ordinal);//第一页输入类型
		pageOneNameText = (TextView) findViewById(R.id.tv_page_one_name);//第一页输入类型
		pageTwoOrdinalImage = (ImageView) findViewById(R.id.iv_page_two_ordinal);//第二页输入类型
		pageTwoNameText = (TextView) findViewById(R.id.tv_page_two_name);//第二页输入类型
		pageThreeOrdinalImage = (ImageView) findViewById(R.id.iv_page_third_ordinal);//第三页输入类型
		pageThreeNameText = (TextView) findViewById(R.id.tv_page_third_name);//第三页输入类型

		//半身照
		cardHoldLayout = (LinearLayout) findViewById(R.id.ll_card_hold_view);//手持身份证布局
		//半身照片
		uploadHandCardLayout = (RelativeLayout) findViewById(R.id.rl_upload_hand_card);//手持身份证上传布局
		handCardImage = (ImageView) findViewById(R.id.iv_hand_card);//手持身份证图片
		uploadHandCardButton = (ImageView) findViewById(R.id.btn_upload_hand_card);//手持身份证上传按钮
		handCardLoadingLayout = (LinearLayout) findViewById(R.id.loading_upload_hand_card);//手持身份证加载视图

		//国徽面
		cardNationalLayout = (LinearLayout) findViewById(R.id.ll_card_national_view);//国徽页
		//国徽面照片
		uploadCardNationalLayout = (RelativeLayout) findViewById(R.id.rl_upload_card_national);//国徽面布局
		idCardNationalImage = (ImageView) findViewById(R.id.iv_id_card_national);//国徽面图片
		uploadCardNationalButton = (ImageView) findViewById(R.id.btn_upload_card_national);//国徽面上传
		cardNationalLoadingLayout = (LinearLayout) findViewById(R.id.loading_upload_card_national);//国徽面加载视图

		//人像面
		cardFrontLayout = (LinearLayout) findViewById(R.id.ll_card_frond_view);//正面视图页
		//人像面照片
		uploadCardPhotoLayout = (RelativeLayout) findViewById(R.id.rl_upload_card_photo);//正面视图上传布局
		idCardPhotoImage = (ImageView) findViewById(R.id.iv_id_card_photo);//上传正面照片1
		uploadCardPhotoButton = (ImageView) findViewById(R.id.btn_upload_card_photo);//点击上传证件正面
		cardPhotoLoadingLayout = (LinearLayout) findViewById(R.id.loading_upload_card_photo);//加载视图

		identityAuthNextButton = (TextView) findViewById(R.id.btn_identity_auth_next);// 身份认证提交

		//隐藏加载动画
		cardPhotoLoadingLayout.setVisibility(View.GONE);
		cardNationalLoadingLayout.setVisibility(View.GONE);
		handCardLoadingLayout.setVisibility(View.GONE);
		//标题栏赋值
		TitleBarUtils.initTitleBar(leftText, null, leftImage, R.drawable.iv_back_n,
				titleText, null,
				rightText, null, rightImage, 0,
				statusBarView, (int) AppState.density);
		titleText.setVisibility(View.VISIBLE);
		statusBarView.setBackgroundColor(UiUtils.defaultColor);
		titleBarLayout.setBackgroundColor(UiUtils.defaultColor);//设置颜色
		// Picks the starting page: BASE when isAddInfo is true, otherwise the invite-code page.
		if (isAddInfo) showBasePage();
		else setImmersiveStatusBar();
	}

	//显示验证邀请码页
	public void setImmersiveStatusBar() {
		titleText.setText(getString(R.string.title_principal_auth));
		pageState = PageState.CODE;
		refreshPageVisibility();
	}

	//设置补充信息
	public void showBasePage() {
		titleText.setText(getString(R.string.title_sup_info));
		pageState = PageState.BASE;
		refreshPageVisibility();
	}

	//证件上传
	public void showIconPage() {
		titleText.setText(getString(R.string.title_auth_id_card));
		pageState = PageState.ICON;
		//设置步骤指示器
		if (uploadStep == UploadStep.NONE) {
			uploadStep = UploadStep.ONE;
			refreshStepIndicator();
		}
		refreshPageVisibility();
	}

	//注册
	public void showRegisterPage() {
		titleText.setText(getString(R.string.title_register_campus));
		pageState = PageState.REGISTER;
		refreshPageVisibility();
	}

	//完成
	public void showCompletePage() {
		titleText.setText(getString(R.string.title_commit_complete));
		pageState = PageState.COMPLETE;
		refreshPageVisibility();
	}

	/**
	 * Shows exactly one of the five page containers, the one matching pageState. Every show method
	 * sets the title and state first, then calls this.
	 */
	private void refreshPageVisibility() {
		verifyCodeLayout.setVisibility(pageState == PageState.CODE ? View.VISIBLE : View.GONE);
		baseInfoLayout.setVisibility(pageState == PageState.BASE ? View.VISIBLE : View.GONE);
		identityAuthLayout.setVisibility(pageState == PageState.ICON ? View.VISIBLE : View.GONE);
		campusInfoLayout.setVisibility(pageState == PageState.REGISTER ? View.VISIBLE : View.GONE);
		commitCompleteLayout.setVisibility(pageState == PageState.COMPLETE ? View.VISIBLE : View.GONE);
	}

	/**
	 * The selected state marks the current step. Step one is enabled only on ONE, step two on
	 * every step except THREE, and step three always. Example at TWO: image one is disabled and
	 * unselected, image two is enabled and selected, and image three is enabled but unselected.
	 */
	private void refreshStepIndicator() {
		//第一步输入
		pageOneOrdinalImage.setEnabled(uploadStep == UploadStep.ONE);
		pageOneOrdinalImage.setSelected(uploadStep == UploadStep.ONE);
		pageOneNameText.setSelected(uploadStep == UploadStep.ONE);
		//第二步输入
		pageTwoOrdinalImage.setEnabled(uploadStep != UploadStep.THREE);
		pageTwoOrdinalImage.setSelected(uploadStep == UploadStep.TWO);
		pageTwoNameText.setSelected(uploadStep == UploadStep.TWO);
		//第三步输入
		pageThreeOrdinalImage.setEnabled(true);
		pageThreeOrdinalImage.setSelected(uploadStep == UploadStep.THREE);
		pageThreeNameText.setSelected(uploadStep == UploadStep.THREE);
	}

	@Override
	public void initListener() {
		//标题栏
		leftImage.setOnClickListener(this);
		//验证邀请码
		howGetCodeText.setOnClickListener(this);
		verifyCodeNextButton.setOnClickListener(this);
		//补充校长信息
		baseInfoNextButton.setOnClickListener(this);
		//上传事件
		//点击人像面 1
		uploadCardPhotoButton.setOnClickListener(this);
		//点击国徽面 1.2
		uploadCardNationalButton.setOnClickListener(this);
		//点击半身照 1.3
		uploadHandCardButton.setOnClickListener(this);
		//身份认证下一步
		identityAuthNextButton.setOnClickListener(this);

		//校园注册
		campusAddressText.setOnClickListener(this);
		campusCreateDateText.setOnClickListener(this);
		campusTypeText.setOnClickListener(this);
		campusInfoCommitButton.setOnClickListener(this);

		//返回首页
		backHomeButton.setOnClickListener(this);

		//未输入焦点处理 存在焦点特殊处理
		campusAreaEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String areaNums = campusAreaEdit.getText().toString();
				if (TextUtils.isEmpty(areaNums)) return;
				if (hasFocus) {
					//获得了焦点，去掉数字后跟着的单位
					campusAreaEdit.requestFocus();
					KeyboardUtils2.showKeyboard(campusAreaEdit, activity);
					// Keeps the text before the first occurrence of the unit string.
					String inputNum = areaNums.substring(0, areaNums.indexOf(AppConfig.context.getResources().getString(R.string.basetxt_it23)));
					campusAreaEdit.setText(inputNum);
				} else {
					//失去了焦点，补上自动的单位
					String inputNum = areaNums + AppConfig.context.getResources().getString(R.string.basetxt_it23);
					campusAreaEdit.setText(inputNum);
				}
			}
		});

		identityAuthPresenter.setLoadListener(new CertificationManager.LoadListener() {
		});
		//地址事件回调
		addressPicker.setOnSelectFinishListener(new AddressDialog.OnSelectFinishListener() {
			@Override
			public void onSelected(List<String> names) {
				// The padded three-element result fills the province, city and district codes by
				// position. The visible address is the selected names joined with spaces.
				String[] areaCodes = AddressDialog.padToThree(names);
				provinceCode = areaCodes[0];
				cityCode = areaCodes[1];
				districtCode = areaCodes[2];
				String nameJoined = AddressDialog.joinNames(names, " ");
				campusAddressText.setText(nameJoined);
			}
		});
		//成立时间回调监听
		identityAuthPresenter.setDateListener(new CertificationManager.DatePickedListener() {
			@Override
			public void onDatePicked(String datePicked) {
				createDate = datePicked;
				campusCreateDateText.setText(datePicked);
			}
		});
		//校园类型监听
		identityAuthPresenter.setOptionListener(new CertificationManager.OptionPickedListener() {
			@Override
			public void onOptionPicked(String optionItem, int optionIndex) {
				campusTypeIndex = optionIndex;
				campusTypeText.setText(optionItem);
			}
		});
		//设置验证码成功回调
		identityAuthPresenter.setVerifyListener(new CertificationManager.VerifyCodeListener() {
			@Override
			public void onSuccess() {
				showBasePage();
			}

			@Override
			public void onFailure(String failMessage) {
				ToastUtils.showError(failMessage);
			}
		});
		//设置相册选择回调
		imagePicker.setAlbumCallback(new ImagePicker.AlbumCallback() {
			@Override
			public void onPicked(String localPath) {
				// Photos for steps ONE and TWO are cropped at ratio 1.6, and the step THREE photo
				// at 0.8685714. Crop request 10112 comes back through onActivityResult.
				float aspectRatio = uploadStep == UploadStep.THREE ?
						0.8685714F :
						1.6F;
				LiveRouter.openPicCrop(activity, 10112,
						localPath, aspectRatio);
			}
		});
		//设置拍照回调
		imagePicker.setCameraCallback(new ImagePicker.CameraCallback() {
			@Override
			public void onPicked(String localPath) {
				// Uses the same ratio rule and crop request as the album path, so both sources
				// give photos of the same shape.
				float aspectRatio = uploadStep == UploadStep.THREE ?
						0.8685714F :
						1.6F;
				LiveRouter.openPicCrop(activity, 10112,
						localPath, aspectRatio);
			}
		});
		//设置裁剪后回调，上传图片
		imagePicker.setUrlCallback(new ImagePicker.UrlCallback() {
			@Override
			public void onPicked(String localPath) {
				// Maps the current step to an OSS folder label and shows that step's loading
				// overlay. For NONE the label stays empty and no overlay is shown.
				String ossFile = "";
				switch (uploadStep) {
					case ONE:
						ossFile = "iauth_one";
						cardPhotoLoadingLayout.setVisibility(View.VISIBLE);
						break;
					case TWO:
						ossFile = "iauth_two";
						cardNationalLoadingLayout.setVisibility(View.VISIBLE);
						break;
					case THREE:
						ossFile = "iauth_three";
						handCardLoadingLayout.setVisibility(View.VISIBLE);
						break;
				}
				String newFileName = imagePicker.getFileName();//获取文件名
				uploadManager.upload(newFileName, localPath, ossFile);
			}
		});

		//上传回调
		uploadManager.setCallback(new OssUploader.UploadCallback() {
			@Override
			public void onUploadSuccess(final String objectKey, String uploadedUrl) {
				// The result is posted to the UI thread because it updates views and fields.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String urlPrefix = ProjectConfig.getInstance().getSettings().getOssUrlPrefix();
						String fileUrl = urlPrefix + objectKey;
						// Routes by object key prefix instead of the current uploadStep. An upload
						// that finishes after the user has moved to another step still fills the
						// slot it was started for.
						if (objectKey.startsWith("iauth_one")) {
							idCardPhotoUrl = fileUrl;
							ImageLoadUtils.loadRoundedImage(activity, idCardPhotoImage, fileUrl, cornerRadius,
									RoundedCornersTransformation.CornerType.ALL, idCardPhotoImage.getWidth(), 0);
							cardPhotoLoadingLayout.setVisibility(View.GONE);
						} else if (objectKey.startsWith("iauth_two")) {
							idCardNationalUrl = fileUrl;
							cardNationalLoadingLayout.setVisibility(View.GONE);
							ImageLoadUtils.loadRoundedImage(activity, idCardNationalImage, fileUrl, cornerRadius,
									RoundedCornersTransformation.CornerType.ALL, idCardNationalImage.getWidth(), 0);

						} else if (objectKey.startsWith("iauth_three")) {
							handCardUrl = fileUrl;
							handCardLoadingLayout.setVisibility(View.GONE);
							ImageLoadUtils.loadRoundedImage(activity, handCardImage, fileUrl, cornerRadius,
									RoundedCornersTransformation.CornerType.ALL, handCardImage.getWidth(), 0);
						}
					}
				});
			}

			@Override
			public void onUploadFailure(String ossFolderLabel, String errorCode, String errorMessage) {
				ToastUtils.showError(errorMessage);
				// Hides only the overlay whose label prefix matches. Its stored URL stays
				// unchanged, so that step still blocks advancing until an upload succeeds.
				if (ossFolderLabel.startsWith("iauth_one")) {
					cardPhotoLoadingLayout.setVisibility(View.GONE);
				} else if (ossFolderLabel.startsWith("iauth_two")) {
					cardNationalLoadingLayout.setVisibility(View.GONE);
				} else if (ossFolderLabel.startsWith("iauth_three")) {
					handCardLoadingLayout.setVisibility(View.GONE);
				}
			}
		});
		//证件提交回调 校园信息
		identityAuthPresenter.setSubmitListener(new CertificationManager.CertSubmitListener() {
			// A successful submit shows the completion page. A failure shows the error and keeps
			// the register page open for another try.
			@Override
			public void onSuccess() {
				showCompletePage();
			}

			@Override
			public void onFailure(String errorMessage) {
				ToastUtils.showError(errorMessage);
			}
		});
		//获取机构邀请码提示
		joinSchoolNoticeManager.setNoticeCallback(new CampusRequest.SchoolNoticeCallback() {
			@Override
			public void onNoticeLoaded(LibJoinSchoolNotice.DataBean data) {
				// Null data gets the default help text. A load error only logs, which leaves
				// noticeMessage empty for the fallback in showInviteCodeHelp.
				if (data != null) {
					noticeMessage = data.getNote_message();
				} else
					noticeMessage = AppConfig.context.getResources().getString(R.string.basetxt_pleasetution5424);
			}

			@Override
			public void onError(String errorMessage) {
				LogUtil.logError("tag", "验证码获取提示  失败：" + errorMessage);
			}
		});

		//课程种类加载
		teachCategoryManager.setCategoryCallback(new BookManager.CategoryCallback() {

			// Each label shows the category name and keeps its data bean, which the commit reads
			// back to get ids. If loading fails, no labels appear and the commit stops at the
			// category check.
			@Override
			public void onCategories(List<LibTeachCategoryList.DataBean> categoryData) {
				//设置课程类别标签
				courseTypeLabels.setLabels(categoryData,
						new LabelsView.LabelTextProvider<LibTeachCategoryList.DataBean>() {
							@Override
							public CharSequence getLabelText(TextView label, int position, LibTeachCategoryList.DataBean data) {
								return data.getName();
							}
						});

			}

			@Override
			public void onError(String errorMessage) {
			}
		});
	}

	/**
	 * Loads the invite-code help text and the course categories once. Both results arrive through
	 * the callbacks registered in initListener.
	 */
	@Override
	public void initData2() {
		//加载邀请码提示数据
		joinSchoolNoticeManager.loadJoinSchoolNotice();
		//加载教学课程数据
		teachCategoryManager.loadCategories();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key walks the flow backward: REGISTER to ICON and ICON to BASE. Every
		// other page uses the default behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (pageState == PageState.REGISTER) {
				showIconPage();// 返回到上一步 证件上传
				return true;
			} else if (pageState == PageState.ICON) {
				showBasePage();// 返回到上一步 补充信息
				return true;
			} else return super.onKeyDown(keyCode, event);
		} else return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// A second tap within 500 ms is ignored, which also blocks double submits.
		if (ClickUtil.isFastClick(500)) return;
		// The title back button goes from REGISTER to BASE, skipping the photo page that the
		// hardware key returns to. On any other page, including completion through the home
		// button, it closes the screen.
		if (v == leftImage || v == backHomeButton) { // 左标题栏的返回按钮
			if (pageState == PageState.REGISTER)
				showBasePage();
			else
				exitPage();
		} else if (v == verifyCodeNextButton) {
			String codeInput = fillInCodeEdit.getText().toString();
			if (TextUtils.isEmpty(codeInput)) {
				ToastUtils.showToast(AppConfig.context.getResources().getString(R.string.basetxt_the_ve_empty3824));
				return;
			}
			KeyboardUtils2.hideKeyboard(fillInCodeEdit, activity);
			// Only a non-empty code is sent. The verify listener decides whether the flow moves
			// on.
			identityAuthPresenter.sendVerifyCode(codeInput);
		} else if (v == howGetCodeText) {
			showInviteCodeHelp();
		} else if (v == baseInfoNextButton) {
			//补充信息下一步
			String nameString = principalNameEdit.getText().toString();
			if (TextUtils.isEmpty(nameString)) {
				ToastUtils.showWarning(getString(R.string.empty_name));
				return;
			} else principalName = nameString;
			String cardIdString = principalIdCardEdit.getText().toString();
			if (TextUtils.isEmpty(cardIdString)) {
				ToastUtils.showWarning(getString(R.string.empty_id_card));
				return;
			} else principalIdCard = cardIdString;
			KeyboardUtils2.hideKeyboard(PrincipalAuthActivity.this);
			showIconPage();
		} else if (v == uploadCardPhotoButton ||
				v == uploadCardNationalButton ||
				v == uploadHandCardButton) {
			// All three upload buttons open the same picker. The target slot comes from
			// uploadStep, not from the button that was tapped.
			showPhotoPicker();
		} else if (v == identityAuthNextButton) {
			// Each step needs its own photo URL before advancing. The next layout slides in from
			// screenWidth to 0 while the current one slides out to minus screenWidth, both over
			// 150 ms. From THREE the flow moves to the register page instead.
			switch (uploadStep) {
				case ONE://并且有照片
					if (TextUtils.isEmpty(idCardPhotoUrl)) {
						ToastUtils.showWarning(getString(R.string.please_upload_id_card_photo));
						return;
					}
					ClickUtil.translateInX(cardNationalLayout, 150L, screenWidth, 0.0F);
					ClickUtil.translateOutX(cardFrontLayout, 150L, 0.0F, -screenWidth);
					uploadStep = UploadStep.TWO;
					refreshStepIndicator();
					break;
				case TWO://并且有照片
					if (TextUtils.isEmpty(idCardNationalUrl)) {
						ToastUtils.showWarning(getString(R.string.please_upload_id_card_national));
						return;
					}
					ClickUtil.translateInX(cardHoldLayout, 150L, screenWidth, 0.0F);
					ClickUtil.translateOutX(cardNationalLayout, 150L, 0.0F, -screenWidth);
					uploadStep = UploadStep.THREE;
					refreshStepIndicator();
					break;
				case THREE://并且有照片
					if (TextUtils.isEmpty(handCardUrl)) {
						ToastUtils.showWarning(getString(R.string.please_upload_hand_id_card));
						return;
					}
					showRegisterPage();
					break;
			}
		} else if (v == campusAddressText) {
			//地址选择
			addressPicker.setInitialSelection(provinceCode, cityCode, districtCode);
			addressPicker.show();
		} else if (v == campusCreateDateText) {
			identityAuthPresenter.showDatePicker(createDate);
		} else if (v == campusTypeText) {
			identityAuthPresenter.showOptionPicker(campusTypeIndex);
		} else if (v == campusInfoCommitButton) {
			String campusName = campusNameEdit.getText().toString();
			// Fields are checked in screen order. The first empty one shows its warning and stops
			// the commit.
			if (TextUtils.isEmpty(campusName)) {
				ToastUtils.showWarning(getString(R.string.empty_campus_name));
				return;
			}
			String campusAddress = campusAddressText.getText().toString();
			if (TextUtils.isEmpty(campusAddress)) {
				ToastUtils.showWarning(getString(R.string.empty_campus_address));
				return;
			}
			String campusAddressDetail = campusAddressDetailEdit.getText().toString();
			if (TextUtils.isEmpty(campusAddressDetail)) {
				ToastUtils.showWarning(getString(R.string.empty_campus_address_detail));
				return;
			}
			String campusCreateDate = campusCreateDateText.getText().toString();
			if (TextUtils.isEmpty(campusCreateDate)) {
				ToastUtils.showWarning(getString(R.string.empty_campus_create_date));
				return;
			}
			String campusArea = campusAreaEdit.getText().toString();
			if (TextUtils.isEmpty(campusArea)) {
				ToastUtils.showWarning(getString(R.string.empty_campus_area));
				return;
			}
			//去除后缀的单位
			if (campusArea.endsWith(AppConfig.context.getResources().getString(R.string.basetxt_it23))) {
				campusArea = campusArea.substring(0,
						campusArea.indexOf(AppConfig.context.getResources().getString(R.string.basetxt_it23)));
			}
			String campusType = campusTypeText.getText().toString();
			if (TextUtils.isEmpty(campusType)) {
				ToastUtils.showWarning(getString(R.string.empty_campus_type));
				return;
			}
			//获取机构选中的课程类目数据
			List<LibTeachCategoryList.DataBean> skillChecks = courseTypeLabels.getSelectLabelDatas();
			List<String> campusCourseTypes = new ArrayList<>();

			if (skillChecks != null && skillChecks.size() > 0) {
				for (int i = 0, l = skillChecks.size(); i < l; i++) {
					String id = String.valueOf(skillChecks.get(i).getId());
					campusCourseTypes.add(id);
				}
			}
			if (campusCourseTypes.size() <= 0) {
				ToastUtils.showWarning(getString(R.string.empty_teach_category));
				return;
			}
			String campusCourseJson = new Gson().toJson(campusCourseTypes);
			// Sends the values collected on every page. The date comes from createDate, and the
			// type is sent as the index plus one.
			identityAuthPresenter.submitCertification(
					principalName,
					principalIdCard,
					idCardPhotoUrl,
					idCardNationalUrl,
					handCardUrl,
					campusName,
					provinceCode,
					cityCode,
					districtCode,
					campusAddressDetail,
					createDate,
					campusArea,
					String.valueOf(campusTypeIndex + 1),
					campusCourseJson);
			KeyboardUtils2.hideKeyboard(activity);
		}
	}

	/**
	 * Offers camera or album. The tapped text is compared with the same resource strings to choose
	 * the action, and the cancel entry matches neither.
	 */
	private void showPhotoPicker() {
		ActionSheetDialog actionSheet = new ActionSheetDialog(activity,
				AppConfig.context.getResources().getString(R.string.basetxt_please__upload4527),
				new String[]{AppConfig.context.getResources().getString(R.string.basetxt_photograph106),
						AppConfig.context.getResources().getString(R.string.basetxt_choose_l_album2321)},
				new String[]{AppConfig.context.getResources().getString(R.string.cancel)});
		actionSheet.setOnItemClickListener(new ActionSheetDialog.OnItemClickListener() {
			@Override
			public void onItemClick(String content) {
				if (ClickUtil.isSameText(AppConfig.context.getResources().getString(R.string.basetxt_choose_l_album2321), content)) {
					imagePicker.pickFromAlbum();
				} else if (ClickUtil.isSameText(AppConfig.context.getResources().getString(R.string.basetxt_photograph106), content)) {
					imagePicker.takePhoto(activity);
				}
			}
		});
		actionSheet.show();
	}

	//如何获取邀请码
	private void showInviteCodeHelp() {
		// Falls back to the default help text when the notice has not loaded or came back empty.
		if (TextUtils.isEmpty(noticeMessage))
			noticeMessage = AppConfig.context.getResources().getString(R.string.basetxt_pleasetution5424);
		TipDialog tipDialog = new TipDialog(activity);
		tipDialog.setTitle(AppConfig.context.getResources().getString(R.string.basetxt_how_ton_code2821));
		tipDialog.setMessage(noticeMessage);
		tipDialog.setConfirmText(AppConfig.context.getResources().getString(R.string.basetxt_well46));
		tipDialog.show();
	}

	//关闭页面
	private void exitPage() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		// Album, camera and crop results are all forwarded to ImagePicker, which turns them into
		// the callbacks registered in initListener.
		super.onActivityResult(requestCode, resultCode, result);
		//处理照片结果
		if (imagePicker != null)
			imagePicker.handleResult(activity, requestCode, resultCode, result);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//回收地址选择器

		if (addressPicker != null) {
			// A picker still showing is dismissed before the reference is dropped, so its window
			// does not outlive the activity.
			if (addressPicker.isShowing()) addressPicker.dismiss();
			addressPicker = null;
		}
	}

	@Override
	public View getLayoutView() {
		return null;
	}

	/**
	 * Pages in flow order. refreshPageVisibility maps each value to one container.
	 */
	private enum PageState {
		CODE, BASE, ICON, REGISTER, COMPLETE
	}

	/**
	 * NONE means the photo page has not been opened yet. ONE to THREE are the portrait side, the
	 * emblem side and the half-body photo.
	 */
	private enum UploadStep {
		NONE, ONE, TWO, THREE
	}
}

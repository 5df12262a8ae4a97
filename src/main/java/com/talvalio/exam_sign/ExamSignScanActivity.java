/*
 * Runs the camera-based face sign-in screen for one exam, whose id, subtitle and title come from
 * the launching intent. A captured frame is saved to a cache folder and uploaded through
 * OssUploader, and the resulting URL goes to ExamSignRepository.searchFace; a local path can also
 * be searched directly. A match leads to loadExamInfo and then showSignResult, which fills the
 * result card and stores userId and resultExamId for the confirm button's signIn call. Any failure
 * opens FaceFailDialog, which offers a rescan or the ID-card dialog, and that dialog feeds the
 * same showSignResult path. initParams must run before initView because initLayout sizes every
 * view from screenWidth.
 */
package com.talvalio.exam_sign;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.config.ProjectConfig;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.FileUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.network.RequestManager2;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.exam_sign.view.CameraPreview2;
import com.talvalio.exam_sign.view.FaceFailDialog;
import com.talvalio.exam_sign.view.MaskView;
import com.talvalio.exam_sign.view.SignInputDialog;
import com.talvalio.manager_common.OssUploader;
import com.melvolor.models.ExamInfoCard;
import com.melvolor.models.ExamSearchFaceModel;
import com.melvolor.models.ExamStudentList;

import java.io.File;

/**
 * 类说明：考试签到人脸扫描页面
 */
public class ExamSignScanActivity extends BaseNActivity implements View.OnClickListener {
    /**
     * Holds the activity itself, so the dialogs, the uploader and the camera preview all share one
     * context.
     */
    private Context context;
    LinearLayout titleRootLayout;
    View statusBarView;
    RelativeLayout titleBarLayout;
    ImageView leftIcon;
    TextView leftText;
    private ImageView rightIcon;
    TextView rightText;
    TextView titleText;   //标题
    ImageView titleIcon;

    RelativeLayout contentLayout;
    TextView scanSubTitle; //副标题
    TextView signNumText;  //考试签到人数
    private RelativeLayout scanLayout;
    private TextureView previewView;  //相机预览
    private MaskView maskView;
    private ImageView rimView;
    private ImageView successView; //扫描成功
    private ImageView switchButton; //切换相机
    private TextView tipsText; //扫描提示
    private RelativeLayout resultLayout;  //扫描结果
    private TextView nameText;
    private TextView roomText;
    private TextView timeText;
    private TextView idCardButton;
    private TextView sureButton;

    private String eventName; //标题
    private String examId;   //考试id
    private String topSubTitle;
    private CameraPreview2 cameraPreview;
    private SignInputDialog idCardDialog;  //身份证核验 弹出框
    private FaceFailDialog scanTipDialog;  //扫描错误 弹出框
    private OssUploader uploader;
    private ExamSignRepository presenter;
    private int screenWidth;

    /**
     * signedCount and totalCount come from the "signed/total" string in the student list, and
     * after that signedCount is only raised locally on each successful sign-in.
     */
    private int signedCount;      //已签到人数
    private int totalCount;       //总人数
    /**
     * Set from the shown result card and sent by the confirm button; an empty string means no
     * student is currently shown.
     */
    private String userId = "";   //签到id
    /**
     * Exam id sent with signIn, taken from the result card or, when the card has none, from
     * examId.
     */
    private String resultExamId = "";  //考试id
    /**
     * Timestamps taken when capture starts and when face search answers, used only to log how long
     * recognition took.
     */
    private long startTime, endTime;
    /**
     * Rotating animation on the rim image; it is non-null only while recognition is running.
     */
    private ObjectAnimator discernAnimator;

    @Override
    public void initParams() {
        context = this;

        // Read here because initLayout derives every scan, camera and result size from this width.
        screenWidth = ScreenUtils.getScreenWidth(context);
        Intent intent = getIntent();
        if (intent != null) {
            examId = intent.getStringExtra("ExamId");
            topSubTitle = intent.getStringExtra("TopSubTitle");
            eventName = intent.getStringExtra("EventName");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_sign_scan;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        //保持屏幕变亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The repository and the two dialogs are created before the callbacks in initData2 are
        // attached to them, so initView must run first.
        presenter = new ExamSignRepository();
        scanTipDialog = new FaceFailDialog(context);
        idCardDialog = new SignInputDialog(context);
        uploader = new OssUploader(context);

        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = (View) findViewById(R.id.v_statusbar);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        statusBarView.setBackgroundColor(0xffdee1e5);
        titleBarLayout.setBackgroundColor(0xffdee1e5);

        contentLayout = (RelativeLayout) findViewById(R.id.rlContent);
        scanSubTitle = (TextView) findViewById(R.id.tvScanSubTitle);
        signNumText = (TextView) findViewById(R.id.tvSignNum);
        scanLayout = (RelativeLayout) findViewById(R.id.rlScan);
        previewView = (TextureView) findViewById(R.id.tvPreview);
        maskView = (MaskView) findViewById(R.id.mask);
        rimView = (ImageView) findViewById(R.id.ivRim);
        successView = (ImageView) findViewById(R.id.ivScanSuccess);
        switchButton = (ImageView) findViewById(R.id.btnScanSwitch);
        tipsText = (TextView) findViewById(R.id.tvScanTips);
        resultLayout = (RelativeLayout) findViewById(R.id.rlScanResult);
        nameText = (TextView) findViewById(R.id.tvSignName);
        roomText = (TextView) findViewById(R.id.tvExamRoom);
        timeText = (TextView) findViewById(R.id.tvSignTime);
        idCardButton = (TextView) findViewById(R.id.btnSignIdCard);
        sureButton = (TextView) findViewById(R.id.btnSignSure);

        successView.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        initLayout();

        // A missing title is replaced with an empty string so the title helper never receives
        // null.
        if (TextUtils.isEmpty(eventName)) {
            eventName = "";
        }
        //标题设置
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.exam_fanhui,
                titleText, eventName, rightText, null, rightIcon, R.drawable.exam_liebiao, statusBarView, AppState.globalIntD);
        // These colors set after bindUserItemViews are the ones that remain on screen.
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleBarLayout.setBackgroundColor(UiUtils.defaultColor);
        titleText.setTextColor(0xff566980);
        titleText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

        if (TextUtils.isEmpty(topSubTitle)) {
            topSubTitle = "";
        }
        scanSubTitle.setText(topSubTitle);

        // The preview renders into the TextureView that initLayout has already sized and clipped
        // to a circle.
        cameraPreview = new CameraPreview2(context, previewView);
        cameraPreview.setUseOss(true);
    }

    /**
     * The null check keeps repeated capture starts from stacking animators; runOnUiThread keeps
     * animator work on the UI thread whichever thread calls this.
     */
    private void startDiscernAnim() {
        LogUtil.d("log", "startDiscernAnim()");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (discernAnimator == null) {
                    //旋转动画
                    discernAnimator = ObjectAnimator.ofFloat(rimView, "rotation", 0f, 360f);
                    discernAnimator.setDuration(3000);
                    discernAnimator.setInterpolator(new LinearInterpolator());
                    discernAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    discernAnimator.start();
                }
            }
        });
    }
    /**
     * end() snaps the rim back to its final angle, and clearing the field lets the next capture
     * build a fresh animator.
     */
    private void stopDiscernAnim2() {
        LogUtil.d("log", "stopDiscernAnim()");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (discernAnimator != null) {
                    discernAnimator.end();
                    discernAnimator = null;
                }
            }
        });
    }
    /**
     * All sizes are fractions of the screen width, so the layout scales with the device; for
     * example at 1080 px the scan frame is 762 px, the camera circle 618 px and the top margin 162
     * px.
     */
    private void initLayout() {
        //扫描
        int topMargin, scanWidth, cameraWidth;
        // At a 768 px screen these factors give round numbers: the scan frame is 542 px, the
        // camera circle 440 px and the top margin 115 px.
        scanWidth = (int) (screenWidth * 0.7057292f);
        topMargin = (int) (screenWidth * 0.15f);
        cameraWidth = (int) (screenWidth * 0.5729167f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.width = scanWidth;
        params.height = scanWidth;
        params.topMargin = topMargin;
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scanLayout.setLayoutParams(params);
        // 相机
        RelativeLayout.LayoutParams cameraParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        cameraParams.width = cameraWidth;
        cameraParams.height = cameraWidth;
        cameraParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewView.setLayoutParams(cameraParams);
        // clipToOutline exists only from API 21, so older devices get a MaskView overlay instead,
        // drawn with the same radius.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            previewView.setOutlineProvider(new ViewOutlineProvider() {
                @TargetApi(21)
                @Override
                public void getOutline(View view, Outline outline) {
                    int size = view.getWidth();
                    // The preview is square, so a corner radius of half its width turns the
                    // rounded rectangle into a circle.
                    outline.setRoundRect(0, 0, size, view.getHeight(), size / 2);
                }
            });
            previewView.setClipToOutline(true);
        }
        //蒙版
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            maskView.setVisibility(View.GONE);
        } else {
            maskView.setVisibility(View.VISIBLE);
            maskView.setRadius(cameraWidth / 2.0f);
        }
        //扫描成功图标
        RelativeLayout.LayoutParams successParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        successParams.width = cameraWidth;
        successParams.height = cameraWidth;
        successParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        successView.setLayoutParams(successParams);
        // The success icon sits inside a grey circle the same size as the camera, with a padding
        // of 10% of the screen width on each side.
        int padding = (int) (0.1f * screenWidth);
        successView.setPadding(padding, padding, padding, padding);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(cameraWidth / 2);
        drawable.setColor(0xffd0d7de);
        successView.setBackground(drawable);
        //相机翻转按钮
        int switchSize = (int) scaleDimen(100);
        RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        switchParams.width = switchParams.height = switchSize;
        switchParams.addRule(RelativeLayout.ALIGN_BOTTOM, scanLayout.getId());
        switchParams.addRule(RelativeLayout.ALIGN_LEFT, scanLayout.getId());
        // The button is aligned to the scan frame's left edge and pushed 90% of the frame's width
        // to the right, which places it at the frame's lower-right corner.
        switchParams.leftMargin = (int) (scanWidth * 0.9f);
        switchButton.setLayoutParams(switchParams);
        //扫描提示
        RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tipsParams.addRule(RelativeLayout.BELOW, scanLayout.getId());
        tipsParams.topMargin = (int) (scanWidth * 0.09f);
        tipsText.setLayoutParams(tipsParams);
        tipsText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

        //扫描结果
        int resultWidth, resultHeight;
        // The result card is 600 design units wide and 52% as tall; at 1080 px that is 843 by 438
        // px.
        resultWidth = (int) scaleDimen(600);
        resultHeight = (int) (resultWidth * 0.52f);
        RelativeLayout.LayoutParams resultParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        resultParams.width = resultWidth;
        resultParams.height = resultHeight;
        resultParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        resultParams.addRule(RelativeLayout.BELOW, scanLayout.getId());
        resultParams.topMargin = (int) (scanWidth * 0.08f);
        resultLayout.setLayoutParams(resultParams);

        GradientDrawable resultBackground = new GradientDrawable();
        resultBackground.setColor(0xccffffff);
        resultBackground.setCornerRadius(resultWidth * 0.012f);
        resultLayout.setBackground(resultBackground);
        //签名姓名 考试地点 签到时间
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByRatio(resultHeight, 28, 237));
        roomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByRatio(resultHeight, 24, 237));
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByRatio(resultHeight, 24, 237));
        //身份证核验 确定
        int sureHeight = (int) (resultHeight * 0.33f);
        RelativeLayout.LayoutParams idCardParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        idCardParams.width = (int) (resultWidth / 2.0f);
        idCardParams.height = sureHeight;
        idCardParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        idCardParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        idCardButton.setLayoutParams(idCardParams);
        idCardButton.setGravity(Gravity.CENTER);
        idCardButton.setMaxLines(1);
        idCardButton.setSingleLine(true);
        idCardButton.setEllipsize(TextUtils.TruncateAt.END);
        idCardButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByRatio(resultHeight, 28, 237));

        RelativeLayout.LayoutParams sureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        sureParams.height = sureHeight;
        sureParams.width = (int) (resultWidth / 2.0f);
        sureParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        sureParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sureButton.setLayoutParams(sureParams);
        sureButton.setMaxLines(1);
        sureButton.setSingleLine(true);
        sureButton.setEllipsize(TextUtils.TruncateAt.END);
        sureButton.setGravity(Gravity.CENTER);
        sureButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByRatio(resultHeight, 28, 237));
        //中间分割线
        View line = new View(context);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lineParams.width = resultWidth;
        // The horizontal rule is 1/237 of the card height, so it stays about one design pixel
        // thick at any size.
        lineParams.height = (int) scaleByRatio(resultHeight, 1, 237);
        // The rule sits exactly on top of the button row: 438 − 144 = 294 px from the top of the
        // card.
        lineParams.topMargin = resultHeight - sureHeight;
        line.setLayoutParams(lineParams);
        line.setBackgroundColor(0xffd8d8d8);
        resultLayout.addView(line);
        //按钮一半分割线
        int lineHeight = (int) (sureHeight * 0.71428573f);
        View buttonDivider = new View(context);
        RelativeLayout.LayoutParams buttonDividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonDividerParams.width = (int) scaleByRatio(resultWidth, 1, 500);
        buttonDividerParams.height = lineHeight;
        buttonDividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonDividerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        buttonDividerParams.bottomMargin = (int) ((sureHeight - lineHeight) / 2.0f);
        buttonDivider.setLayoutParams(buttonDividerParams);
        buttonDivider.setBackgroundColor(0xffd8d8d8);
        resultLayout.addView(buttonDivider);
    }

    /**
     * Converts a length given for a 768-wide design into pixels for the current screen width.
     */
    private float scaleDimen(float dim) {
        return screenWidth * (dim / 768.0f);
    }

    /**
     * Scales wantSize by the ratio between the actual container size and its design size baseSize.
     */
    private float scaleByRatio(float container, float wantSize, float baseSize) {
        return container * (wantSize / baseSize);
    }

    @Override
    public void initData2() {
        // One listener handles every button; onClick tells them apart by reference.
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        idCardButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        // Rescan and Cancel both go to resetScan, while the dialog's back action closes the whole
        // screen.
        scanTipDialog.setListener(new FaceFailDialog.FaceDialogListener() {
            @Override
            public void onRediscern() {   //继续预览
                resetScan();
            }

            @Override
            public void onSignIdCard() {   //打开身份证弹出框
                openIdCardDialog();
            }

            @Override
            public void onBackPressed() {
                finish();
            }
        });

        // A successful ID-card lookup uses the same result card as a face match, so the confirm
        // button then signs in that student.
        idCardDialog.setOnSignListener(new SignInputDialog.SignListener() {
            @Override
            public void onSuccess(ExamInfoCard.DataBean data) {
                // Both dialogs are closed first, so the result card is not hidden behind the
                // failure dialog.
                idCardDialog.dismissDialog();
                if (scanTipDialog != null && scanTipDialog.isShowing()) {
                    scanTipDialog.dismissDialog();
                }
                showSignResult(data);
            }

            @Override
            public void onCancel() {   //继续预览
                resetScan();
            }
        });

        // The preview reports capture in stages: start, a bitmap to upload, or a ready local path
        // to search directly.
        cameraPreview.setListener(new CameraPreview2.CameraListener() {
            @Override
            public void onCaptureStarted() {
                //计算耗时
                startTime = System.currentTimeMillis();
                LogUtil.d("log", "onTakePictureStart()");
                startDiscernAnim();
            }

            // The frame is saved as a uniquely named PNG in the NBScanSignCache folder, which
            // onDestroy deletes; the file name also serves as the upload object name.
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                LogUtil.d("log", "onTakeComplete()");
                String cacheDir = FileUtils.getCachePath(context);
                String filename = "ScanTemp" + System.currentTimeMillis() + ".png";
                String imagePath = FileUtils.saveBitmap(bitmap, cacheDir, "NBScanSignCache", filename);

                LogUtil.d("log", "onTakeComplete() imagePath:" + imagePath);

                uploader.upload(filename, imagePath, "");
            }

            // This route skips the upload and sends the local path, with an empty URL, to face
            // search.
            @Override
            public void onPathReady(String path) {
                presenter.searchFace(examId, path, "");
            }
        });

        uploader.setCallback(new OssUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(String objectKey, String localFilePath) {
                // The public URL is the configured OSS prefix followed by the object key returned
                // by the uploader.
                String url = ProjectConfig.getInstance().getSettings().getOssUrlPrefix() + objectKey;
                LogUtil.d("log", "uploadSuccess url:" + url);
                // The path argument is left empty here because the image is located by its URL.
                presenter.searchFace(examId, "", url);
            }

            @Override
            public void onUploadFailure(String objectKey, String localFilePath, String errorInfo) {
                LogUtil.d("log", "uploadFailure:" + errorInfo);
                // A failed upload ends the recognition animation and lets the user choose to
                // rescan or use the ID card.
                stopDiscernAnim2();
                showScanTip();
            }
        });

        presenter.setSearchFaceCallback(new ExamSignRepository.SearchFaceCallback() {
            @Override
            public void onSearchFaceLoaded(ExamSearchFaceModel.DataBean dataBean) {
                // A match is not shown directly: the person id is used to fetch the exam card, and
                // only that callback fills the result.
                endTime = System.currentTimeMillis();
                LogUtil.print("log", "耗时 dis：" + (endTime - startTime));
                presenter.loadExamInfo(examId, dataBean.getPersonId(), false);
            }

            @Override
            public void onError(String message) {
                endTime = System.currentTimeMillis();
                LogUtil.print("log", "耗时 dis：" + (endTime - startTime));

                // The server message is shown, then the screen returns to the no-match state with
                // the failure dialog open.
                ToastUtils.showLong(message);

                stopDiscernAnim2();
                setSuccessVisible(false);
                showScanTip();
            }
        });

        // Exam card results go through showSignResult, which also handles a null card by showing
        // the failure dialog.
        presenter.setExamInfoCallback(new ExamSignRepository.ExamInfoCallback() {
            @Override
            public void onExamInfoLoaded(ExamInfoCard.DataBean dataBean) {
                showSignResult(dataBean);
            }

            @Override
            public void onError(String message) {
                // The result card is hidden and the hint shown again, so no stale student stays on
                // screen next to the failure dialog.
                ToastUtils.show(message);
                showScanTip();
                stopDiscernAnim2();
                resultLayout.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
            }
        });

        presenter.setStudentListCallback(new ExamSignRepository.StudentListCallback() {
            @Override
            public void onStudentListLoaded(ExamStudentList.DataBean data) {
                showStudentNumber(data);
            }

            @Override
            public void onError(String message) {
                // A failed count request blanks the counter rather than leaving an old value.
                signNumText.setText("");
            }
        });

        presenter.setSignCallback(new ExamSignRepository.SignCallback() {
            @Override
            public void onSignSuccess() {
                // The count is raised locally instead of reloaded; for example "（12/40）" becomes
                // "（13/40）".
                signedCount++;
                String num = "（" + String.valueOf(signedCount) + "/" + String.valueOf(totalCount) + "）";
                signNumText.setText(num);
                // Clearing the id means a later confirm press does not resend the student just
                // signed in.
                userId = "";  //清空签到id

                // After a successful sign-in the preview resumes and the card is hidden, ready for
                // the next student.
                resetScan();
            }

            @Override
            public void onError(String message) {
                // When the server gives no message, a generic "failed, try later" text is built
                // from two string resources.
                ToastUtils.show(TextUtils.isEmpty(message) ? (getString(R.string.affirm_fail) + "，" + getString(R.string.retry_later)) : message);
                resetScan();
            }
        });
    }

    /**
     * Expects a "signed/total" string: "12/40" sets the counts to 12 and 40 and shows "（12/40）".
     * Null data, an empty string or any other number of parts blanks the label and leaves the
     * counts unchanged.
     */
    private void showStudentNumber(ExamStudentList.DataBean data) {
        if (data != null) {
            String number = data.getNumber();
            if (!TextUtils.isEmpty(number)) {
                String[] strings = number.split("/");
                if (strings.length == 2) {
                    signedCount = ClickUtil.toInt(strings[0]);
                    totalCount = ClickUtil.toInt(strings[1]);
                    number = "（" + number + "）";
                    signNumText.setText(number);
                } else {
                    signNumText.setText("");
                }
            } else {
                signNumText.setText("");
            }
        } else {
            signNumText.setText("");
        }
    }

    /**
     * The dialog is posted to the UI thread and opened only when not already showing, because
     * several failure callbacks can reach here for the same scan; it is not cancelable, so the
     * user must pick one of its actions.
     */
    private void showScanTip() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (scanTipDialog != null && !scanTipDialog.isShowing()) {
                    scanTipDialog.setCancelable(false);
                    scanTipDialog.showDialog();
                }
            }
        });
    }

    /**
     * The exam id is passed each time before showing, and a dialog that is already open is left as
     * it is.
     */
    private void openIdCardDialog() {
        if (idCardDialog != null && !idCardDialog.isShowing()) {
            idCardDialog.setExamId(examId);
            idCardDialog.showDialog();
        }
    }

    /**
     * Always stops the recognition animation; a null card is treated as a failed match.
     */
    private void showSignResult(ExamInfoCard.DataBean data) {
        stopDiscernAnim2();
        if (data != null) {
            //设置考试id
            if (TextUtils.isEmpty(data.getExam_id())) {
                resultExamId = examId;
            } else {
                resultExamId = data.getExam_id();
            }
            //设置签到id
            String user_id = data.getUser_id();
            // Empty text fields are normalised to "" so that null never reaches the text views or
            // the sign-in request.
            userId = TextUtils.isEmpty(user_id) ? "" : user_id;
            //姓名
            String name = data.getName();
            name = TextUtils.isEmpty(name) ? "" : name;
            nameText.setText(name);
            //考试地点时间
            String roomName = data.getRoom_name();
            // The room gets two trailing spaces only when present, so the line reads "room  time"
            // or just "time".
            roomName = TextUtils.isEmpty(roomName) ? "" : (roomName + "  ");
            String examTime = data.getExam_time();
            examTime = TextUtils.isEmpty(examTime) ? "" : examTime;
            examTime = roomName + examTime;
            roomText.setText(examTime);
            //签到时间
            String signInTime = data.getSignIn_time();
            signInTime = TextUtils.isEmpty(signInTime) ? "" : signInTime;
            // The sign-in time line always shows its label, even when the time itself is empty.
            signInTime = getString(R.string.sign_time) + "：" + signInTime;
            timeText.setText(signInTime);

            resultLayout.setVisibility(View.VISIBLE);
            tipsText.setVisibility(View.GONE);
            setSuccessVisible(true);
        } else {
            showScanTip();
            tipsText.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
            setSuccessVisible(false);
        }
    }

    private void setSuccessVisible(boolean visible) {
        if (visible) {
            successView.setVisibility(View.VISIBLE);
        } else {
            successView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        // The signed/total counter is requested once, when listeners are set up; later updates are
        // done locally in onSignSuccess.
        presenter.loadStudentList(examId);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reopens the camera only when it is not already open, so resuming does not open it twice.
        if (cameraPreview != null && !cameraPreview.isCameraOpen()) {
            cameraPreview.openCamera();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps closer together than 500 ms are ignored, which stops a double tap from sending
        // signIn twice.
        if (ClickUtil.isFastClick(500)) {
            return;
        }

        if (v == leftIcon) {
            finish();
        } else if (v == rightIcon) {
            PageNavigator.startExamSignList(context, "ExamSignScan", 0, examId);
        } else if (v == switchButton) {
            //切换摄像头

            if (cameraPreview != null) {
                cameraPreview.switchCamera();
            }
        } else if (v == idCardButton) {
            //身份证核验
            openIdCardDialog();
        } else if (v == sureButton) {
            //确定
            if (presenter != null) {
                // Sends the ids stored by the last showSignResult; after a success userId is empty
                // until the next result is shown.
                presenter.signIn(resultExamId, userId);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another screen, such as the sign list, hides any old result and resumes
        // the preview.
        resetScan();
    }

    /**
     * Returns the screen to scanning: hides the success icon and result card, shows the hint and
     * resumes the camera preview.
     */
    private void resetScan() {
        setSuccessVisible(false);
        if (cameraPreview != null) {
            cameraPreview.resumePreview();
        }
        tipsText.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraPreview != null) {
            cameraPreview.releaseCamera();
        }
        if (scanTipDialog != null) {
            scanTipDialog.dismissDialog();
        }
        if (idCardDialog != null) {
            idCardDialog.dismissDialog();
        }

        // Deletes the folder where onBitmapReady saved captured frames, once the folder and its
        // path both exist.
        File file = FileUtils.getCacheFolder(context, "NBScanSignCache");
        String path = "";
        if (file != null) {
            path = file.getPath();
        }
        if (!TextUtils.isEmpty(path)) {
            FileUtils.deletePath(path);
        }
        // Cancels requests for each endpoint this screen calls: face search, exam card, student
        // list and sign-in.
        RequestManager2.getInstance().cancelRequests("Iai/SearchFaces");
        RequestManager2.getInstance().cancelRequests("Exam/getExamCard");
        RequestManager2.getInstance().cancelRequests("Exam/studentList");
        RequestManager2.getInstance().cancelRequests("Exam/signInStudent");
    }
}

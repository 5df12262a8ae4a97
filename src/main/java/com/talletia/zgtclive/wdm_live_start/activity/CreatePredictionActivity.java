/*
 * Collects a title, cover, screen orientation, prices and an optional share channel for a new live
 * room, then either schedules it as a preview (when launched with the isCreatePrediction extra) or
 * starts it at once. initParams reads that mode flag and builds the OSS client, then initView
 * finds the views, wires all listeners and registers the LiveRequestManager callbacks, and
 * onResume reloads the tutor list on every return to the foreground. A cover comes from the camera
 * or album, passes through a crop screen, and is uploaded to OSS; the upload callback turns the
 * object name into coverUrl. Submitting calls createLive; its success callback either opens the
 * trailer page (preview mode) or asks the server to start the broadcast, whose own success opens
 * the live page, and both routes close this screen. Fields such as title, coverUrl, startTime,
 * shareChannel and the prices are shared state written by listeners and read only at submit time.
 */
package com.talletia.zgtclive.wdm_live_start.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dorlelor.base.AppConfig;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.helper.LoadingDialogHelper;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.tools.KeyboardUtils2;
import com.dorlelor.utils.common.LiveRootVisibilityHelper;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.Md5Utils;
import com.dorlelor.utils.common.PermissionUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.view_common.SpaceItemDecoration;
import com.dorlelor.views.view_dialog.ActionSheetDialog;
import com.dorlelor.views.view_dialog.DateTimePickerDialog;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.models.AddLive;
import com.talletia.zgtclive.models.MyTutorList;
import com.talletia.zgtclive.util.LivePrefs;
import com.talletia.zgtclive.router.LiveRouter;
import com.talletia.zgtclive.wdm_live_start.adapter.CreateLiveTutorAdapter;
import com.talletia.zgtclive.live.request.LiveRequestManager;

import java.io.File;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/** 创建预测页面 */
public class CreatePredictionActivity extends BaseNActivity implements View.OnClickListener {

    private RelativeLayout rootLayout;//最外层布局

    private ImageView closeImage;//关闭创建页面
    private ImageView backImage;//时间选择页回退
    private LinearLayout infoLayout;//预测直播信息布局

    private ImageView coverImage;//直播封面
    private EditText titleEdit;//直播间标题
    private TextView resetCoverText;//重新设置封面

    private ImageView portraitImage;//竖屏选择按钮
    private ImageView landscapeImage;//横屏选择按钮

    private RecyclerView tutorList;//我的助教列表
    /**
     * Shown while fewer than three tutors are loaded; opens the tutor list in add mode.
     */
    private ImageView addTutorImage;
    private ImageView tutorListImage;//助教列表按钮

    /**
     * Read once from the intent; it picks the scheduled-preview path or the start-now path in
     * initView, the start button handler, submitPrediction and the add-live callback.
     */
    private boolean createPrediction;//创建预测直播

    private LinearLayout vipPriceLayout;//付费vip价格布局
    private EditText vipPriceEdit;//付费vip价格输入框（失去焦点后价格后跟单位）

    private LinearLayout onlyVipLayout;//仅vip用户布局
    private LinearLayout commonUserLayout;//普通用户布局
    private ImageView commonUserCheck;//普通用户选择按钮
    private TextView commonUserText;//普通用户文字

    private LinearLayout commonPriceLayout;//普通用户价格布局
    private EditText commonPriceEdit;//普通用户价格（失去焦点后价格后跟单位）

    private LinearLayout addTimeLayout;//设置时间布局

    private ImageView coverShowImage;//预览封面
    private TextView titleText;//预览标题
    private TextView authorText;//预览作者

    private LinearLayout dateLayout;//直播日期布局
    private TextView dateText;//直播日期
    private ImageView dateArrow;//直播日期箭头

    private LinearLayout timeLayout;//直播时间布局
    private TextView timeText;//直播时间
    private ImageView timeArrow;//直播时间箭头

    private LinearLayout shareLayout;//分享平台布局
    private ImageView shareMomentsImage;//朋友圈
    private ImageView shareWechatImage;//微信
    private ImageView shareQqImage;//QQ
    private ImageView shareWeiboImage;//微博
    private TextView startTimeText;//开播定时按钮
    private TextView okText;//定时完成按钮（时间选择完成）

    private DateTimePickerDialog pickerDialog;//时间选择器

    /**
     * Filled from the createLive response and passed to notifyLiveStart and to the page opened
     * afterwards.
     */
    private int liveId;//直播Id
    /**
     * The response's publish_url and publish_para joined with no separator, handed to the live
     * page.
     */
    private String publishUrl;
    /**
     * True only when a share channel was picked at the moment createLive succeeded.
     */
    private boolean shareEnabled;

    /**
     * Start time as a string of whole seconds since the epoch; an empty value means no time was
     * chosen, which preview mode rejects.
     */
    private String startTime;//开始时间
    /**
     * Defaults to 1, so the landscape button starts selected; screenOrientation is derived from it
     * in setOrientation.
     */
    private int orientationMode = 1;//屏幕方向模式（竖屏0 横屏1）

    /**
     * Sent to createLive and replaced by "-1" at submit whenever the common user option is
     * unchecked.
     */
    private String vipPrice = "0";//普通用户付费价格
    private String commonPrice = "0";//vip价格

    /**
     * Set to the screen width in pixels, so a panel moved by this amount leaves the screen fully.
     */
    private int slideDistance;//滑动距离

    /**
     * Holds one of four channel keys or is empty; only one channel can be selected at a time.
     */
    private String shareChannel;//分享出去的渠道
    /**
     * Year, month and day from the picker joined by "-"; joined with selectedTime when converting
     * to a timestamp.
     */
    private String selectedDate;//选择的日期
    /**
     * Hour and minute joined by ":", matching the "HH:mm" part of the conversion pattern rather
     * than the displayed separator.
     */
    private String selectedTime;//选择的时间

    private String title;//标题
    private String coverUrl;//封面地址
    /**
     * Written only by setOrientation with the opposite number of orientationMode, and sent to the
     * server as a string.
     */
    private int screenOrientation;//屏幕方向（横屏0，竖屏1）


    private LoadingDialogHelper loadingDialog;//loading框
    /**
     * Becomes true only when the slide-in animation ends and false as soon as slide-out starts;
     * the back key checks it.
     */
    private boolean formVisible;//时间设置表单是否可见

    /**
     * Set to null after finish or destroy, so every use is guarded by a null check.
     */
    private LiveRequestManager presenter;

    private Activity activity;

    /** 文件名（不含后缀） */
    private String fileBaseName;

    /** 文件名 */
    private String fileName;

    /** OSS客户端 */
    private OSS ossClient;

    /** 临时文件 */
    private File tempFile;

    /**
     * 上传的封面地址
     */
    private String uploadedUrl;

    /**
     * Camera results go to crop, album results go to crop, and crop results trigger the upload;
     * each code routes one step in onActivityResult.
     */
    private final int cameraRequestCode = 300;
    private final int albumRequestCode = 302;
    private final int cropRequestCode = 303;

    //封面圆角半径
    private int cornerRadius;

    private CreateLiveTutorAdapter tutorAdapter;
    /**
     * Directory that receives the camera output file named by openCamera.
     */
    private File externalDir = Environment.getExternalStorageDirectory();

    private String imageSuffix = ".png";//文件后缀

    /**
     * Reports keyboard show and hide on the root layout; the hide event is used to commit the edit
     * fields.
     */
    private LiveRootVisibilityHelper keyboardHelper;

    @Override
    public void initParams() {
        activity = this;
        // Measured once here; later rotation or resizing does not update it.
        slideDistance = ScreenUtils.getScreenWidth(activity);
        // 6dp converted to pixels, used for the top corners of both cover images.
        cornerRadius = DensityUtils.dp2px(activity, 6.0F);
        Intent intent = getIntent();
        if (intent != null) {
            // Absent intent or extra leaves this false, which selects the start-now path.
            createPrediction = intent.getBooleanExtra("isCreatePrediction", false);
        }

        //阿里云Oss配置
        initOssClient();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_create_prediction;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        // Dialogs and the request manager are created before the listeners in bindListeners are
        // attached to them.
        loadingDialog = new LoadingDialogHelper(activity);
        pickerDialog = new DateTimePickerDialog(activity);

        presenter = new LiveRequestManager();

        rootLayout = findViewById(R.id.rl_root);
        closeImage = findViewById(R.id.iv_close_page);
        backImage = findViewById(R.id.iv_back);
        infoLayout = findViewById(R.id.ll_add_prediction_info);
        coverImage = findViewById(R.id.iv_live_cover);
        titleEdit = findViewById(R.id.et_live_title);
        resetCoverText = findViewById(R.id.tv_reset_cover);

        portraitImage = findViewById(R.id.iv_portrait_screen);

        landscapeImage = findViewById(R.id.iv_landscape_screen);

        tutorList = findViewById(R.id.rv_my_tutor);
        addTutorImage = findViewById(R.id.iv_add_tutor);
        tutorListImage = findViewById(R.id.iv_to_tutor_list);


        vipPriceLayout = findViewById(R.id.ll_vip_et);
        vipPriceEdit = findViewById(R.id.et_vip_price);

        onlyVipLayout = findViewById(R.id.ll_only_vip);
        commonUserLayout = findViewById(R.id.ll_common_user);
        commonUserCheck = findViewById(R.id.iv_check_common_user);
        commonUserText = findViewById(R.id.tv_common_user);

        commonPriceLayout = findViewById(R.id.ll_common_et);
        commonPriceEdit = findViewById(R.id.et_common_user_price);
        addTimeLayout = findViewById(R.id.ll_add_prediction_time);
        coverShowImage = findViewById(R.id.iv_live_cover_show);
        titleText = findViewById(R.id.tv_prediction_title);
        authorText = findViewById(R.id.tv_prediction_author);

        dateLayout = findViewById(R.id.ll_prediction_date);
        dateText = findViewById(R.id.tv_prediction_date);
        dateArrow = findViewById(R.id.iv_prediction_date);

        timeLayout = findViewById(R.id.ll_prediction_time);
        timeText = findViewById(R.id.tv_prediction_time);
        timeArrow = findViewById(R.id.iv_prediction_time);

        shareLayout = findViewById(R.id.ll_share_info);
        shareMomentsImage = findViewById(R.id.iv_share_pengyouquan);
        shareWechatImage = findViewById(R.id.iv_share_wechat);
        shareQqImage = findViewById(R.id.iv_share_qq);
        shareWeiboImage = findViewById(R.id.iv_share_weibo);
        // The QQ icon is hidden, so only three share channels can be picked from the screen.
        shareQqImage.setVisibility(View.GONE);
        startTimeText = findViewById(R.id.tv_set_start_time);
        okText = findViewById(R.id.tv_set_ok);

        tutorList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        tutorAdapter = new CreateLiveTutorAdapter(activity);
        tutorList.setAdapter(tutorAdapter);
        // Horizontal tutor row with a spacing decoration between items.
        tutorList.addItemDecoration(new SpaceItemDecoration(activity, 20, 0));
        // Called with null so the add button shows before the first tutor response arrives.
        updateTutorButtons(null);

        keyboardHelper = new LiveRootVisibilityHelper(rootLayout);

        // Must run before the mode branch below, because it hides the share row that the start-now
        // branch shows again.
        initViewState();
        bindListeners();
        // In preview mode the share row stays hidden until the time form slides in; in start-now
        // mode it is shown on the first page.
        if (createPrediction) {
            shareLayout.setVisibility(View.INVISIBLE);
            startTimeText.setText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_set_live_time1318));
            String userName = UserManager.getInstance().getName();
            authorText.setText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_the_host89) + userName);
        } else {
            shareLayout.setVisibility(View.VISIBLE);
            startTimeText.setText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_start_live1012));
        }


        // The cover defaults to the user's avatar URL, so start-now mode can submit without
        // uploading a cover.
        coverUrl = UserManager.getInstance().getHeadImg();

        // Draws the default cover with rounded top corners, using a placeholder while loading or
        // when the URL is empty.
        ImageLoadUtils.loadRoundedImage(activity, coverImage, coverUrl,
                cornerRadius, RoundedCornersTransformation.CornerType.TOP, coverImage.getWidth(), R.drawable.zhanwei_juxing);
        //更新封面按钮文字
        updateCoverButtonText();
    }

    /**
     * 更新封面按钮文字
     */
    private void updateCoverButtonText() {
        /** 如果直播封面为空 */
        if (TextUtils.isEmpty(coverUrl)) {
            // An empty cover URL shows the upload label; any value shows the replace label.
            resetCoverText.setText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_upload_e_cover1612));
        } else {
            resetCoverText.setText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_replacee_cover1712));
        }
    }

    /**
     * 初始化UI状态
     */
    private void initViewState() {
        // Puts the screen on the first page: info panel visible, time panel and back arrow hidden,
        // start button in place of the done button.
        backImage.setVisibility(View.INVISIBLE);
        infoLayout.setVisibility(View.VISIBLE);
        addTimeLayout.setVisibility(View.INVISIBLE);

        shareLayout.setVisibility(View.INVISIBLE);
        startTimeText.setVisibility(View.VISIBLE);
        okText.setVisibility(View.GONE);

        // Reapplies the current mode, which is 1 on first entry, so the landscape button starts
        // selected.
        setOrientation(this.orientationMode);
        // Starts with the common user price row hidden and its text cleared.
        setCommonUserChecked(false);
        setStartButtonVisible(false);
    }

    /**
     * 绑定按钮监听
     */
    private void bindListeners() {
        closeImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        okText.setOnClickListener(this);
        startTimeText.setOnClickListener(this);
        resetCoverText.setOnClickListener(this);

        portraitImage.setOnClickListener(this);
        landscapeImage.setOnClickListener(this);

        addTutorImage.setOnClickListener(this);
        tutorListImage.setOnClickListener(this);

        commonUserLayout.setOnClickListener(this);

        dateLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);

        shareMomentsImage.setOnClickListener(this);
        shareWechatImage.setOnClickListener(this);
        shareQqImage.setOnClickListener(this);
        shareWeiboImage.setOnClickListener(this);

        // Tapping anywhere on the VIP price row focuses its edit field, opens the keyboard and
        // removes the unit suffix for editing; for example "100" plus the unit becomes "100" with
        // the cursor at the end.
        vipPriceLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                vipPriceEdit.requestFocus();
                KeyboardUtils2.showSoftInput(vipPriceEdit, activity);
                String priceValue = vipPriceEdit.getText().toString();
                String endTag = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_gold_end_tag);
                // 获取焦点时可能已去掉单位，只有带单位时才截取
                if (!TextUtils.isEmpty(priceValue) && priceValue.contains(endTag)) {
                    priceValue = priceValue.substring(0, priceValue.indexOf(endTag));
                    vipPriceEdit.setText(priceValue);

                    vipPriceEdit.setSelection(priceValue.length());
                }

            }
        });

        // Gaining focus strips the unit for editing; losing focus stores the bare number and then
        // shows it again with the unit appended. Empty text is left as it is in both cases.
        vipPriceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean focused) {
                String priceValue = vipPriceEdit.getText().toString();
                if (!TextUtils.isEmpty(priceValue)) {
                    if (focused) {
                        vipPriceEdit.requestFocus();
                        KeyboardUtils2.showSoftInput(vipPriceEdit, activity);
                        priceValue = priceValue.substring(0, priceValue.indexOf(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_gold_end_tag)));
                        vipPriceEdit.setText(priceValue);

                        vipPriceEdit.setSelection(priceValue.length());
                    } else {
                        commonPrice = priceValue;
                        priceValue += AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_gold_end_tag);
                        vipPriceEdit.setText(priceValue);

                    }
                }


            }
        });

        // Same focus-and-strip behaviour as the VIP row, applied to the common user price field.
        commonPriceLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                commonPriceEdit.requestFocus();
                KeyboardUtils2.showSoftInput(commonPriceEdit, activity);
                String priceValue = commonPriceEdit.getText().toString();
                String endTag = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_gold_end_tag);
                // 获取焦点时可能已去掉单位，只有带单位时才截取
                if (!TextUtils.isEmpty(priceValue) && priceValue.contains(endTag)) {
                    priceValue = priceValue.substring(0, priceValue.indexOf(endTag));
                    commonPriceEdit.setText(priceValue);

                    commonPriceEdit.setSelection(priceValue.length());
                }

            }
        });

        // Mirrors the VIP focus listener: on focus loss the bare number is stored before the unit
        // is appended to the display.
        commonPriceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean focused) {
                String priceValue = commonPriceEdit.getText().toString();
                if (!TextUtils.isEmpty(priceValue)) {
                    if (focused) {
                        commonPriceEdit.requestFocus();
                        KeyboardUtils2.showSoftInput(commonPriceEdit, activity);
                        priceValue = priceValue.substring(0, priceValue.indexOf(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_gold_end_tag)));
                        commonPriceEdit.setText(priceValue);

                        commonPriceEdit.setSelection(priceValue.length());
                    } else {
                        vipPrice = priceValue;
                        priceValue += AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_gold_end_tag);
                        commonPriceEdit.setText(priceValue);

                    }
                }
            }
        });

        // On focus loss the typed title is stored and copied into the preview title; empty text
        // leaves the previous title unchanged.
        titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean focused) {
                String titleValue = titleEdit.getText().toString();
                if (!TextUtils.isEmpty(titleValue)) {
                    if (focused) {
                        titleEdit.setSelection(titleValue.length());
                    } else {
                        title = titleValue;
                        titleText.setText(titleValue);
                    }
                }
            }
        });

        // 软键盘隐藏时，可编辑文本框清除焦点
        keyboardHelper.setListener(new LiveRootVisibilityHelper.LiveRootVisibilityListener() {
            @Override
            public void onKeyboardShown(int heightDiff) {

            }

            @Override
            public void onKeyboardHidden() {
                // Clearing focus fires the focus listeners above, which store the prices and
                // title; moving focus to the info panel keeps any edit field from taking it back.
                commonPriceEdit.clearFocus();
                vipPriceEdit.clearFocus();
                titleEdit.clearFocus();
                infoLayout.requestFocus();
            }
        });

        pickerDialog.setOnDateSelectedListener(new DateTimePickerDialog.OnDateSelectedListener() {

            @Override
            public void onDateSelected(String year, String month, String day) {
                // Also shown in dateText, which is split on "-" to seed the picker when it is
                // opened again.
                String date = year + "-" + month + "-" + day;
                selectedDate = date;
                dateText.setText(date);
                dateArrow.setVisibility(View.GONE);
            }
        });

        pickerDialog.setOnTimeSelectedListener(new DateTimePickerDialog.OnTimeSelectedListener() {

            @Override
            public void onTimeSelected(String hour, String minute) {
                // The display uses the separator string resource, which the time-row click splits
                // on, while the stored value always uses a colon for timestamp parsing.
                String time = hour + AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_03) + minute;
                selectedTime = hour + ":" + minute;
                timeText.setText(time);
                timeArrow.setVisibility(View.GONE);
            }
        });

        /** 我的助教请求回调 */
        presenter.setTutorListListener(new LiveRequestManager.TutorListCallback() {

            @Override
            public void onSuccess(List<MyTutorList.DataBean> list) {
                // The button choice is based on the raw list, so an empty list shows the add
                // button just like null.
                updateTutorButtons(list);
                if (null != list && list.size() > 0) {
                    tutorAdapter.setTutors(list);
                } else {
                    // The cast selects the list overload of setTutors for a null argument.
                    tutorAdapter.setTutors((List<MyTutorList.DataBean>) null);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed request clears the row and shows the add button, the same as having no
                // tutors.
                updateTutorButtons(null);
                tutorAdapter.setTutors((List<MyTutorList.DataBean>) null);
                LogUtil.log("tag", "我的助教列表获取失败:" + msg);
            }
        });


        /** 添加直播请求回调 */
        presenter.setAddLiveListener(new LiveRequestManager.AddLiveCallback() {

            @Override
            public void onSuccess(AddLive.DataBean data) {
                // A null data body is treated as a failure: the dialog is dismissed and a toast is
                // shown.
                if (null != data) {
                    liveId = data.getId();
                    String baseUrl = data.getPublish_url();
                    String param = data.getPublish_para();
                    publishUrl = baseUrl + param;

                    // The chosen channel, or an empty string, is saved to preferences before
                    // leaving the screen.
                    if (TextUtils.isEmpty(shareChannel)) {
                        shareEnabled = false;
                        LivePrefs.saveCreateShareWay("");
                    } else {
                        shareEnabled = true;
                        LivePrefs.saveCreateShareWay(shareChannel);
                    }

                    // Preview mode finishes here; start-now mode keeps the loading dialog open
                    // until the broadcast callback dismisses it.
                    if (createPrediction) {
                        loadingDialog.dismiss();
                        LiveRouter.openTrailerWithShare(activity, liveId, shareEnabled);
                        finish();
                    } else {
                        if (null != presenter) {
                            // Asks the server to start the room just created; the broadcast
                            // callback below handles the reply.
                            presenter.notifyLiveStart(String.valueOf(liveId), false, "");
                        }
                    }
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.show(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_live_add_failed1521));
                }
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }
        });

        /** 开播请求回调 */
        presenter.setBroadcastListener(new LiveRequestManager.BroadcastCallback() {

            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                // Opens the live page with the id, publish URL, share flag and current cover, then
                // closes this screen.
                LiveRouter.startLivePage(activity, liveId, 1, publishUrl, shareEnabled, 0, coverUrl);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }
        });

        tutorAdapter.setAddListener(new CreateLiveTutorAdapter.OnAddClickListener() {

            @Override
            public void onAddClick() {
                // Ignores a second tap within 500 ms so the tutor list does not open twice.
                if (!ClickUtil.isFastClick(500)) {
                    LiveRouter.openTutorList(activity, 0, false);
                }
            }
        });
    }

    /**
     * Three or more tutors show the list button instead of the add button; for example two tutors
     * keep the add button visible, and null or empty input counts as zero.
     */
    private void updateTutorButtons(List<MyTutorList.DataBean> list) {
        if ((null != list && list.size() > 0)) {
            if (list.size() >= 3) {
                addTutorImage.setVisibility(View.GONE);
                tutorListImage.setVisibility(View.VISIBLE);
            } else {
                addTutorImage.setVisibility(View.VISIBLE);
                tutorListImage.setVisibility(View.GONE);
            }
        } else {
            addTutorImage.setVisibility(View.VISIBLE);
            tutorListImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, including coming back from the tutor list
        // page opened here.
        refreshTutors();
    }

    private void refreshTutors() {
        if (null != presenter) {
            presenter.requestTutorList();
        }
    }

    /** 设置屏幕方向：横竖屏 mode横屏1 竖屏 0 */
    private void setOrientation(int mode) {
        // Mode 0 selects portrait and stores screenOrientation 1; mode 1 selects landscape and
        // stores 0. Any other value clears both buttons and leaves screenOrientation as it was,
        // while orientationMode still records the value.
        if (mode == 0) {
            portraitImage.setSelected(true);
            landscapeImage.setSelected(false);
            screenOrientation = 1;
        } else if (mode == 1) {
            portraitImage.setSelected(false);
            landscapeImage.setSelected(true);
            screenOrientation = 0;
        } else {
            portraitImage.setSelected(false);
            landscapeImage.setSelected(false);
        }
        this.orientationMode = mode;
    }

    /** 设置普通用户是否可以设置价格 */
    private void setCommonUserChecked(boolean enabled) {
        // Checked shows the common user price row; unchecked hides it and clears its text.
        if (enabled) {
            commonUserCheck.setSelected(true);
            commonUserText.setText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_ordinary_users1415));
            commonPriceLayout.setVisibility(View.VISIBLE);
        } else {
            commonUserCheck.setSelected(false);
            commonUserText.setText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_ordinary_user1312));
            commonPriceLayout.setVisibility(View.INVISIBLE);
            // The stored price field is not reset here; submitPrediction replaces it with -1 while
            // the box is unchecked.
            commonPriceEdit.getText().clear();
        }
    }

    /** 设置哪个开播按钮可见 */
    private void setStartButtonVisible(boolean visible) {
        // True shows the done button of the time page, false shows the start button of the first
        // page.
        if (visible) {
            startTimeText.setVisibility(View.GONE);
            okText.setVisibility(View.VISIBLE);
        } else {
            startTimeText.setVisibility(View.VISIBLE);
            okText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Every click routed here is dropped if it comes within 500 ms of the previous one.
        if (!ClickUtil.isFastClick(500)) {
            if (view.getId() == R.id.iv_close_page) {
                finish();
            } else if (view.getId() == R.id.iv_back) {
                slideOutTimeForm();
            } else if (view.getId() == R.id.tv_set_ok) {
                // A missing date or time leaves startTime empty, which submitPrediction rejects
                // with a toast in preview mode.
                if (TextUtils.isEmpty(selectedDate) || TextUtils.isEmpty(selectedTime)) {
                    startTime = "";
                } else {
                    // The date and time are joined with no separator to match the pattern
                    // "yyyy-MM-ddHH:mm", and the milliseconds are divided by 1000; for example
                    // 90,500 ms becomes 90.
                    long timeStamp = ClickUtil.dateToMillis(selectedDate + selectedTime, "yyyy-MM-ddHH:mm") / 1000;
                    startTime = String.valueOf(timeStamp);
                }
                //提交直播信息
                submitPrediction();
            } else if (view.getId() == R.id.tv_set_start_time) {
                // Preview mode needs a title, taken from the edit field or kept from an earlier
                // focus change, and a cover URL before it slides to the time page.
                if (createPrediction) {
                    String titleValue = titleEdit.getText().toString();
                    if (!TextUtils.isEmpty(titleValue)) {
                        title = titleValue;
                        titleText.setText(titleValue);
                    }

                    if (TextUtils.isEmpty(title)) {
                        ToastUtils.show(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_live_tie_empty2727));
                        return;
                    }

                    if (TextUtils.isEmpty(coverUrl)) {
                        ToastUtils.show(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_live_coe_empty2727));
                        return;
                    }
                    //进入时间设置
                    slideInTimeForm();
                } else {
                    // Start-now mode checks only the title, since the cover falls back to the
                    // avatar, and uses the current time in seconds as the start.
                    String titleValue = titleEdit.getText().toString();
                    if (!TextUtils.isEmpty(titleValue)) {
                        title = titleValue;
                    }

                    if (TextUtils.isEmpty(title)) {
                        ToastUtils.show(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_live_tie_empty2727));
                        return;
                    }

                    long timeStamp = System.currentTimeMillis() / 1000;
                    startTime = String.valueOf(timeStamp);
                    //提交直播信息
                    submitPrediction();
                }
            } else if (view.getId() == R.id.tv_reset_cover) {
                showCoverPicker();
            } else if (view.getId() == R.id.iv_portrait_screen) {
                // 竖屏
                setOrientation(0);
            } else if (view.getId() == R.id.iv_landscape_screen) {
                // 横屏
                setOrientation(1);
            } else if (view.getId() == R.id.ll_common_user) {
                // Flips the checkbox based on its current selected state.
                setCommonUserChecked(!commonUserCheck.isSelected());
            } else if (view.getId() == R.id.ll_prediction_date) {
                // The picker opens on today's date unless a date is already shown, in which case
                // that date is parsed back into numbers.
                CharSequence dateString = dateText.getText();

                String currentYear = ClickUtil.getCurrentYear();
                String currentMonth = ClickUtil.getCurrentMonth();
                String currentDay = ClickUtil.getCurrentDay();

                int year = ClickUtil.toInt(currentYear);
                int month = ClickUtil.toInt(currentMonth);
                int day = ClickUtil.toInt(currentDay);

                if (!TextUtils.isEmpty(dateString)) {
                    String[] dateSplit = ClickUtil.splitDate(dateString.toString(), "-");
                    if (null != dateSplit) {
                        year = ClickUtil.toInt(dateSplit[0]);
                        month = ClickUtil.toInt(dateSplit[1]);
                        day = ClickUtil.toInt(dateSplit[2]);
                    }
                }
                pickerDialog.showDatePicker(year, month, day);
            } else if (view.getId() == R.id.ll_prediction_time) {
                // The picker opens on the current hour and minute, or on the shown time split on
                // the display separator.
                CharSequence timeString = timeText.getText();

                String currentHour = ClickUtil.getCurrentHour();
                String currentMinute = ClickUtil.getCurrentMinute();

                int hour = ClickUtil.toInt(currentHour);
                int minute = ClickUtil.toInt(currentMinute);
                if (!TextUtils.isEmpty(timeString)) {
                    String[] timeSplit = ClickUtil.splitTime(timeString.toString(), AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_03));
                    if (null != timeSplit) {
                        hour = ClickUtil.toInt(timeSplit[0]);
                        minute = ClickUtil.toInt(timeSplit[1]);
                    }
                }
                pickerDialog.showTimePicker(hour, minute);
            } else if (view.getId() == R.id.iv_share_pengyouquan) {
                // Tapping the selected channel clears the choice, and tapping another replaces it,
                // so at most one channel is ever chosen.
                if (shareMomentsImage.isSelected()) {
                    shareChannel = "";
                } else {
                    shareChannel = "share_pengyouquan";
                }
                updateShareSelection();
            } else if (view.getId() == R.id.iv_share_wechat) {
                if (shareWechatImage.isSelected()) {
                    shareChannel = "";
                } else {
                    shareChannel = "share_weixin";
                }
                updateShareSelection();
            } else if (view.getId() == R.id.iv_share_qq) {
                if (shareQqImage.isSelected()) {
                    shareChannel = "";
                } else {
                    shareChannel = "share_qq";
                }
                updateShareSelection();
            } else if (view.getId() == R.id.iv_share_weibo) {
                if (shareWeiboImage.isSelected()) {
                    shareChannel = "";
                } else {
                    shareChannel = "share_weibo";
                }
                updateShareSelection();
            } else if (view.getId() == R.id.iv_add_tutor) {
                // The add icon opens the tutor list with the add flag set; the list icon below
                // opens it with the flag cleared.
                LiveRouter.openTutorList(activity, 0, true);
            } else if (view.getId() == R.id.iv_to_tutor_list) {
                LiveRouter.openTutorList(activity, 0, false);
            }
        }
    }

    /**
     * 提交预测信息
     */
    private void submitPrediction() {
        // Preview mode needs a start time; start-now mode always has one set by the click handler.
        if (createPrediction) {
            if (TextUtils.isEmpty(startTime)) {
                ToastUtils.show(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_the_broe_empty4436));
                return;
            }
            loadingDialog.showMessage(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_direct_ddition2318));
        } else {
            loadingDialog.showMessage(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_live_brt_opens2018));
        }

        /** 未勾选普通用户时，普通用户价格传-1 */
        if (!commonUserCheck.isSelected()) {
            // This overwrites the stored price, so checking the box again later requires the price
            // field to commit a new value first.
            vipPrice = "-1";
        }

        if (null != presenter) {
            // Sends the title, cover, start seconds, orientation and the two prices; the results
            // arrive through the add-live callback set up in bindListeners.
            presenter.createLive(title, coverUrl, startTime, String.valueOf(screenOrientation),
                    vipPrice, commonPrice, "", "0", "", "", "", "", "", 0, 0, "", "", "", "", "");
        }

    }

    /**
     * 更新分享渠道选择状态
     */
    private void updateShareSelection() {
        // Each icon's selected state is derived only from shareChannel, so an empty channel
        // deselects all four.
        shareMomentsImage.setSelected(ClickUtil.isEquals(shareChannel, "share_pengyouquan"));
        shareWechatImage.setSelected(ClickUtil.isEquals(shareChannel, "share_weixin"));
        shareQqImage.setSelected(ClickUtil.isEquals(shareChannel, "share_qq"));
        shareWeiboImage.setSelected(ClickUtil.isEquals(shareChannel, "share_weibo"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the time page is showing, back slides it out instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && formVisible) {
            slideOutTimeForm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 显示时间表单 */
    private void slideInTimeForm() {
        // Both panels move together over 250 ms: the info panel slides left off screen while the
        // time panel slides in from the right.
        ObjectAnimator headerOut = ObjectAnimator.ofFloat(infoLayout, "translationX", 0, -slideDistance);
        ObjectAnimator timeIn = ObjectAnimator.ofFloat(addTimeLayout, "translationX", slideDistance, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(headerOut).with(timeIn);
        animatorSet.setDuration(250);
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // During the motion both panels are visible and the cover button is disabled, so
                // the cover picker cannot open mid-slide.
                backImage.setVisibility(View.INVISIBLE);
                infoLayout.setVisibility(View.VISIBLE);
                addTimeLayout.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.INVISIBLE);
                okText.setVisibility(View.GONE);
                startTimeText.setVisibility(View.VISIBLE);
                resetCoverText.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // At the end the time page is fully in place: back arrow and share row shown, done
                // button replaces the start button.
                backImage.setVisibility(View.VISIBLE);
                addTimeLayout.setVisibility(View.VISIBLE);
                infoLayout.setVisibility(View.INVISIBLE);
                shareLayout.setVisibility(View.VISIBLE);
                startTimeText.setVisibility(View.GONE);
                okText.setVisibility(View.VISIBLE);
                resetCoverText.setEnabled(true);

                // Set only here, so a back press during the slide-in falls through to the default
                // handling.
                formVisible = true;
            }
        });
        animatorSet.start();
    }

    /** 隐藏时间表单 */
    private void slideOutTimeForm() {
        // The reverse of slideInTimeForm, returning the info panel from the left and pushing the
        // time panel off to the right.
        ObjectAnimator headerIn = ObjectAnimator.ofFloat(infoLayout, "translationX", -slideDistance, 0);
        ObjectAnimator timeOut = ObjectAnimator.ofFloat(addTimeLayout, "translationX", 0, slideDistance);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(headerIn).with(timeOut);
        animatorSet.setDuration(250);
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                backImage.setVisibility(View.INVISIBLE);
                infoLayout.setVisibility(View.VISIBLE);
                addTimeLayout.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.INVISIBLE);
                okText.setVisibility(View.VISIBLE);
                startTimeText.setVisibility(View.GONE);
                resetCoverText.setEnabled(false);
                // Cleared at the start, so further back presses are not intercepted while the
                // panels are still moving.
                formVisible = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // At the end the first page is restored exactly as initViewState leaves it.
                backImage.setVisibility(View.INVISIBLE);
                addTimeLayout.setVisibility(View.INVISIBLE);
                infoLayout.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.INVISIBLE);
                startTimeText.setVisibility(View.VISIBLE);
                okText.setVisibility(View.GONE);
                resetCoverText.setEnabled(true);
                formVisible = false;
            }
        });
        animatorSet.start();
    }

    /** 显示封面修改 */
    private void showCoverPicker() {
        // The sheet reports the chosen item's text, which is compared with the string resources to
        // pick camera or album.
        ActionSheetDialog cover = new ActionSheetDialog(this, AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_change_picture5634));
        cover.show();
        cover.setOnItemClickListener(new ActionSheetDialog.OnItemClickListener() {

            @Override
            public void onItemClick(String itemText, String itemValue) {
                if (ClickUtil.isEquals(itemText, AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_photograph106))) {
                    // Without camera permission a request is made with code 1, and the camera is
                    // not opened in this call.
                    if (PermissionUtil.hasPermission(activity, Manifest.permission.CAMERA)) {
                        openCamera();
                    } else {
                        PermissionUtil.requestPermission(activity, Manifest.permission.CAMERA, 1);
                    }
                } else if (ClickUtil.isEquals(itemText, AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_choosealbums1818))) {
                    openAlbum();
                }
            }
        });
    }

    /** 拍照 */
    private void openCamera() {
        // The new name is also stored in fileName, which later becomes the OSS object key for the
        // upload.
        fileBaseName = generateFileBaseName();
        fileName = fileBaseName + imageSuffix;
        tempFile = new File(externalDir, fileName);
        LogUtil.log("msgmsg", "toCamera():" + tempFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo is written to tempFile, so the result handler reads that path instead of the
        // returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile((tempFile)));
        startActivityForResult(intent, cameraRequestCode);
    }

    /**
     * 由当前时间戳的MD5生成文件名称(不包含文件后缀)
     */
    private String generateFileBaseName() {
        // The name is the MD5 of the millisecond timestamp digits, so two calls in the same
        // millisecond give the same name.
        long timeStamp = System.currentTimeMillis();
        return Md5Utils.md5((timeStamp + "").getBytes());
    }

    /** 打开相册选择 */
    private void openAlbum() {
        // Picks a fresh upload name even though the chosen image keeps its own path on the device.
        fileBaseName = generateFileBaseName();
        fileName = fileBaseName + imageSuffix;
        Intent intent;
        // Older systems use a generic content picker filtered to images; newer ones pick straight
        // from the external image store.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        if (intent.resolveActivity(getPackageManager()) != null) {// 防止没有能够启动的activity时，程序回异常
            startActivityForResult(intent, albumRequestCode);

        } else {
            ClickUtil.showToast(this, AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_unable_album2021));
        }
    }

    /** 处理拍照、相册选择与裁剪结果 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch runs inside this try, so an exception from any step is printed and the
        // result is otherwise dropped.
        try {

            switch (requestCode) {
                // A missing tempFile or a cancelled capture shows the failure toast; otherwise the
                // photo goes to the crop screen with 2.0f as its last argument.
                case cameraRequestCode: {//拍照
                    String filePath = "";
                    if (tempFile != null)
                        filePath = tempFile.getPath();
                    LogUtil.log("msg", "拍照结果：" + filePath + "  :" + resultCode + " tempFile:" + tempFile);

                    //当resultCode == -1拍照成功  0是取消拍照
                    if (!TextUtils.isEmpty(filePath) && resultCode == RESULT_OK) {
                        LiveRouter.openPicCrop(activity, cropRequestCode, filePath, 2.0f);
                    } else {
                        ToastUtils.show(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_pictursfully3121));
                    }
                    break;
                }
                case cropRequestCode://图片裁剪
                    // The crop screen reports success with code 200 rather than RESULT_OK and
                    // returns the cropped path in the "picUrl" extra; other results are ignored
                    // silently.
                    if (resultCode == 200 && data != null) {
                        String cropFilePath = data.getStringExtra("picUrl");
                        if (!TextUtils.isEmpty(cropFilePath)) {
                            uploadCover(cropFilePath);
                        } else {
                            ToastUtils.show(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_failed_ictures2318));
                        }
                    }
                    break;
                case albumRequestCode:
                    LogUtil.log("msgmsg", "xiangce" + requestCode + "request" + requestCode);
                    // The picked content URI is resolved to a file path through the DATA column
                    // before cropping.
                    if (resultCode == RESULT_OK && data != null) {
                        Uri uri = data.getData();
                        if (!TextUtils.isEmpty(MediaStore.Images.Media.DATA) && null != uri) {
                            try {
                                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                                LogUtil.log("TAG", "图片裁剪：" + MediaStore.Images.Media.DATA.toString());
                                LogUtil.log("TAG", "图片裁剪：" + uri.toString());
                                // The cursor is closed in the finally block even if reading the
                                // column fails; a null cursor falls back to the URI's own path.
                                Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                                String cropFilePath = "";
                                if (cursor != null) {
                                    try {
                                        if (cursor.moveToFirst()) {
                                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                            if (columnIndex >= 0) {
                                                cropFilePath = cursor.getString(columnIndex);
                                            }
                                        }
                                    } finally {
                                        cursor.close();
                                    }
                                } else {
                                    cropFilePath = uri.getPath();
                                }
                                LogUtil.info("msg", "Photo Path:" + cropFilePath);
                                if (!TextUtils.isEmpty(cropFilePath)) {
                                    LiveRouter.openPicCrop(activity, cropRequestCode, cropFilePath, 2.0f);
                                } else {
                                    ToastUtils.show(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_pictursfully3121));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.show(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_pictursfully3121));
                            }
                        } else {
                            ToastUtils.show(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_pictursfully3121));
                        }
                    } else {
                        LogUtil.info("msg", "no load pic fh");
                        ToastUtils.show(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_pictursfully3121));
                    }
                    break;
            }
            // The base class still receives every result, including those handled above.
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 上传封面
     */
    public void uploadCover(String path) {
        // The loading message is posted to the UI thread so this method can be called from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.showMessage(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_saving_pictures1524));
            }
        });
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(ProjectConfig.getInstance().getSettings().getBucketName(), fileName, path);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Progress is only logged; no progress is shown on screen.
                logProgress(request, currentSize, totalSize);
            }
        });
        // The upload runs asynchronously and reports through handleUploadSuccess or
        // handleUploadError.
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                handleUploadSuccess(request, result);

            }

            @Override
            public void onFailure(PutObjectRequest request,
                                  ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                handleUploadError(request, clientExcepion, serviceException);
            }
        });

    }

    /**
     * Turns the uploaded object name into the cover URL and refreshes both cover images.
     */
    public void handleUploadSuccess(PutObjectRequest request, PutObjectResult result) {
        loadingDialog.dismiss();
        LogUtil.info("TAG", "imgNam2：" + fileName);
        //以上传的文件名作为封面地址，非完整地址时拼接前缀
        uploadedUrl = fileName;
        // A bare object name gets the OSS URL prefix from settings; for example "abc.png" becomes
        // the prefix followed by "abc.png", while a full http or https URL is kept as it is.
        if (!uploadedUrl.startsWith("http://") && !uploadedUrl.startsWith("https://")) {
            uploadedUrl = ProjectConfig.getInstance().getSettings().getOssUrlPrefix() + uploadedUrl;
        }
        /** 刷新封面：封面选择图和展示图 */
        refreshCoverImages();
        // Logs the ETag, request id and callback body from the upload result.
        LogUtil.info("ETag", result.getETag());
        LogUtil.info("RequestId", result.getRequestId());
        LogUtil.info("ReturnBody", result.getServerCallbackReturnBody());
    }

    /**
     * Client-side errors print a stack trace and service errors log their codes and ids; both end
     * with the same upload failure toast.
     */
    public void handleUploadError(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
        LogUtil.log("msgmsg", "oss error");
        loadingDialog.dismiss();
        // 请求异常
        if (clientExcepion != null) {
            // 本地异常如网络异常等
            clientExcepion.printStackTrace();
        }
        if (serviceException != null) {
            // 服务异常
            LogUtil.log("ErrorCode", serviceException.getErrorCode());
            LogUtil.log("RequestId", serviceException.getRequestId());
            LogUtil.log("HostId", serviceException.getHostId());
            LogUtil.log("RawMessage", serviceException.getRawMessage());
        }
        ToastUtils.show(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_uploadfailed2218));
    }

    private void logProgress(PutObjectRequest request, long currentSize, long totalSize) {
        LogUtil.info("tag", "currentSize: " + currentSize + " totalSize: " + totalSize);
    }

    /**
     * 刷新封面区域的图片
     */
    private void refreshCoverImages() {
        // Posted to the UI thread because it changes views; coverUrl is replaced only when a
        // non-empty uploaded URL exists, so a failed value keeps the old cover.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!TextUtils.isEmpty(uploadedUrl)) {
                    coverUrl = uploadedUrl;
                    // Both the editor cover and the time page preview are reloaded, keeping the
                    // two pages consistent.
                    ImageLoadUtils.loadRoundedImage(activity, coverImage, uploadedUrl,
                            cornerRadius, RoundedCornersTransformation.CornerType.TOP, coverImage.getWidth(), R.drawable.zhanwei_juxing);
                    ImageLoadUtils.loadRoundedImage(activity, coverShowImage, uploadedUrl,
                            cornerRadius, RoundedCornersTransformation.CornerType.TOP, coverShowImage.getWidth(), R.drawable.zhanwei_juxing);
                }

                // Runs even when nothing was uploaded, so the button label always matches the
                // current coverUrl.
                updateCoverButtonText();
            }
        });
    }

    /** 初始化阿里云OSS客户端 */
    private void initOssClient() {
        // Any failure is only printed, which leaves ossClient null for later uploads.
        try {
            OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ProjectConfig.getInstance().getSettings().getAccessKeyId(), ProjectConfig.getInstance().getSettings().getAccessKeySecret());
            ClientConfiguration configuration = new ClientConfiguration();
            configuration.setConnectionTimeout(15 * 1000); // 连接超时15秒
            configuration.setSocketTimeout(15 * 1000); // socket超时15秒
            configuration.setMaxConcurrentRequest(5); // 最大并发请求数5个
            configuration.setMaxErrorRetry(2); // 失败后最大重试2次
            // Turns on the OSS SDK's own logging.
            OSSLog.enableLog();
            // Uses the application context so the client does not hold a reference to this
            // activity.
            ossClient = new OSSClient(activity.getApplicationContext(), ProjectConfig.getInstance().getSettings().getEndpoint(), credentialProvider, configuration);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void initData2() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void finish() {
        // The presenter is released here so its callbacks stop reaching this closing screen.
        super.finish();
        LogUtil.debug("tag", "finish()");
        if (null != presenter) {
            presenter.cancelAll();
            presenter.clearListeners();
            presenter.release();
        }
        // Nulling the field makes later presenter uses, guarded by null checks, do nothing.
        presenter = null;
    }

    @Override
    protected void onDestroy() {
        // Repeats the release for cases where the screen is destroyed without finish; after finish
        // the field is already null and this block is skipped.
        super.onDestroy();
        LogUtil.debug("tag", "onDestroy()");
        if (null != presenter) {
            presenter.cancelAll();
            presenter.clearListeners();
            presenter.release();
        }
        presenter = null;
    }
}

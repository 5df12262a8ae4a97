/*
 * Runs a three-panel contest entry form: the user picks a local MP4 video, the video is compressed
 * with VideoCompressor and uploaded to an OSS bucket, the entrant's details are entered, and then
 * a cover picture and a description are added. A click on the video area goes through a
 * storage-permission check and a media picker to onActivityResult. From there handleSelectedVideo
 * either opens a trim or edit screen (request codes 301 and 302) or starts compression, and the
 * compressor callback then calls uploadFile. The flags compressedVideoPath, videoUploading,
 * videoUploaded, uploadFailed, iconUploading and commitPending are written by compression and
 * upload callbacks and read by onClick and onKeyDown to gate the next, commit and back actions.
 * pickMediaFromAlbum must set objectKey before uploadFile runs, because every upload is stored
 * under that key.
 */
package com.talvalio.match;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.helper.LoadingDialogHelper;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.StatUtils;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.FileUtils;
import com.dorlelor.utils.common.HashUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.view_dialog.ActionSheetDialog;
import com.dorlelor.views.view_dialog.AgePickerDialog;
import com.dorlelor.views.view_dialog.ConfirmDialog;
import com.talvalio.Navigator;
import com.talvalio.R;
import com.talvalio.net_address.AddressDialog;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import ffmpeg.ninebeats.com.nineffmpeg.CompressCallback;
import ffmpeg.ninebeats.com.nineffmpeg.VideoCompressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Function: concours
 */

public class JoinMatchActivity extends BaseNActivity implements View.OnClickListener {
    // view
    private LinearLayout rootLayout;
    private LinearLayout titleRoot;
    private View statusBar;
    private RelativeLayout titleLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleImage;
    /**
     * These three containers are the form's panels: videoModule, joinInfoLayout and the descLayout
     * below. showVideoPanel, showJoinInfoPanel and showDescPanel each make exactly one of them
     * visible.
     */
    private LinearLayout videoModule;
    private RelativeLayout chooseVideoLayout;    //选择视频区域
    private ImageView chooseVideoIcon;
    private RelativeLayout joinInfoLayout;
    private EditText nameInput;    //姓名输入框
    private TextView ageText;        //年龄
    private EditText phoneInput;    //电话
    private EditText mailInput;    //邮箱
    private TextView addressText;
    private EditText addressDetailInput;  //详细地址
    private TextView nextText;    //下一步

    /**
     * Shows compression progress first and then upload percentage on the same bar. Its maximum is
     * set to 100 in initView.
     */
    private ProgressBar uploadProgress;        //进度
    private TextView loadingTimeText;
    private LinearLayout uploadCompleteLayout;

    private LinearLayout descLayout;
    private RelativeLayout descIconLayout;
    private ImageView descIcon;
    private TextView changeIconTag;
    private EditText descInput;
    private TextView descCountText;
    private TextView commitText;

    // var
    private Activity activity;
    /**
     * fileBaseName is the hash produced by generateFileName. objectKey is that hash plus ".mp4" or
     * ".png". objectKey is the OSS object key for the next upload and is also used to build
     * videoUrl or pictureUrl on success.
     */
    private String fileBaseName;
    private String objectKey;
    private int screenWidth;
    private int cornerRadius;
    /**
     * Created during field initialisation, so it posts to the thread that builds the activity. The
     * compressor callbacks use it to move their view updates onto that thread.
     */
    private Handler mainHandler = new Handler();
    private File externalStorageDir = Environment.getExternalStorageDirectory();
    private File tempPhotoFile = null;
    private String imageSuffix = ".png";
    private String videoSuffix = ".mp4";
    /**
     * When true, the next step skips the compression-state checks, and submitInfo does nothing.
     */
    private boolean isEditing;    //是否是编辑模式

    // widget
    private AgePickerDialog agePicker;
    private AddressDialog addressPicker;
    private LoadingDialogHelper loadingDialog;
    private ConfirmDialog compressDialog;
    private ConfirmDialog quitDialog;

    // data
    private String matchTitle;
    private String joinName;        //参赛人姓名
    private String age;                //年龄
    private String phone;        //电话
    private String mail;        //邮箱
    private String address;
    private String description;
    /**
     * The compressor reports these two paths back, and the "recompress" choice reuses them.
     * setImmersiveStatusBar fills outputVideoPath when it is empty.
     */
    private String sourceVideoPath;        //待压缩视频路径
    private String outputVideoPath;        //输出压缩视频路径
    /**
     * Holds one of three states. It is empty or null when there is no usable video. It holds the
     * literal "ing" while compression runs. It holds a file path once the file is ready to upload,
     * either the compressed output or the original.
     */
    private String compressedVideoPath;        //压缩后视频路径
    private String videoUrl;
    /**
     * These three flags are written by uploadFile and its OSS callbacks. onClick reads them to
     * decide whether the next step may proceed, and the back handling reads them to decide whether
     * to ask before quitting.
     */
    private boolean videoUploading;        //视频正在上传
    private boolean videoUploaded;    //视频已上传完成
    private boolean uploadFailed;        //上传失败
    private String pictureUrl;    //图片链接
    /**
     * Set when commit is pressed while the picture is still uploading. The picture success
     * callback then calls submitInfo itself.
     */
    private boolean commitPending;
    private boolean pictureSelected;    //是否选择了图片
    private boolean iconUploading;        //图片正在上传
    MediaPlayer mediaPlayer;
    /**
     * Duration in milliseconds, read by handleSelectedVideo. It drives the duration rules there
     * and the compression time estimate in onProgress.
     */
    long videoDuration;
    private OSS ossClient;
    private OSSAsyncTask uploadTask;
    /**
     * uploadStartTime is in milliseconds. uploadPercent runs from 0 to 100. remainingTime is in
     * milliseconds. The progress callback writes all three and the UI runnable reads them.
     */
    private long uploadStartTime;
    private int uploadPercent;
    private long remainingTime;
    /**
     * Stops clearTempCache from starting a second deletion thread while one is still running.
     */
    boolean cacheClearing;

    // request codes
    private final int requestPickVideo = 201891;
    private final int requestPickImage = 201892;
    private final int requestTakePhoto = 201893;
    private final int requestEditPersonal = 2018223;
    private final int requestStorageCode = 10112;
    public final int requestRetryCode = 10113;

    @Override
    public void initParams() {
        // The activity reference is stored first because initOssClient and the dialogs built later
        // use it as their Context.
        activity = this;
        screenWidth = ScreenUtils.getScreenWidth(activity);
        cornerRadius = DensityUtils.dp2px(activity, 4.0f);
        Intent intent = getIntent();
        if (intent != null) {
            matchTitle = intent.getStringExtra("matchTitle");
        }
        initOssClient();
        // Falls back to a built-in title when the launching intent has no "matchTitle" extra or
        // the extra is empty.
        if (TextUtils.isEmpty(matchTitle)) {
            matchTitle = getString(R.string.basetxt_womens_etition2321);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_join_match;
    }

    @Override
    public void initView() {
        // Keeps the screen on, because compression and upload can take minutes and the device
        // should not sleep in the middle.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        agePicker = new AgePickerDialog(activity);
        addressPicker = new AddressDialog(activity);
        loadingDialog = new LoadingDialogHelper(activity);

        rootLayout = (LinearLayout) findViewById(R.id.activity_join_match);
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleImage = (ImageView) findViewById(R.id.iv_title);
        videoModule = (LinearLayout) findViewById(R.id.ll_video_module);
        chooseVideoLayout = (RelativeLayout) findViewById(R.id.rl_choice_video);
        chooseVideoIcon = (ImageView) findViewById(R.id.iv_choice_video);
        joinInfoLayout = (RelativeLayout) findViewById(R.id.ll_join_info);
        nameInput = (EditText) findViewById(R.id.et_join_name);
        ageText = (TextView) findViewById(R.id.tv_join_age);
        phoneInput = (EditText) findViewById(R.id.et_join_phone);
        mailInput = (EditText) findViewById(R.id.et_join_mail);
        addressText = (TextView) findViewById(R.id.tv_join_address_pc);
        addressDetailInput = (EditText) findViewById(R.id.et_join_address_detail);
        nextText = (TextView) findViewById(R.id.tv_join_next);

        uploadProgress = (ProgressBar) findViewById(R.id.pb_upload_match);
        loadingTimeText = (TextView) findViewById(R.id.tv_loading_time);

        uploadCompleteLayout = (LinearLayout) findViewById(R.id.ll_upload_complete);

        descLayout = (LinearLayout) findViewById(R.id.ll_join_desc);
        descIconLayout = (RelativeLayout) findViewById(R.id.rl_desc_icon);
        descIcon = (ImageView) findViewById(R.id.iv_desc_icon);
        changeIconTag = (TextView) findViewById(R.id.tv_change_icon_tag);
        descInput = (EditText) findViewById(R.id.et_join_desc);
        descCountText = (TextView) findViewById(R.id.tv_desc_num);
        commitText = (TextView) findViewById(R.id.tv_join_commit);

        // Progress values elsewhere are percentages, so 100 is the full bar.
        uploadProgress.setMax(100);

        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.iv_back_n, titleText, matchTitle, rightText,
                null, rightIcon, 0, statusBar, AppState.globalIntD);
        statusBar.setBackgroundColor(UiUtils.defaultColor);
        titleLayout.setBackgroundColor(UiUtils.defaultColor);
    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        chooseVideoLayout.setOnClickListener(this);
        nextText.setOnClickListener(this);
        commitText.setOnClickListener(this);
        ageText.setOnClickListener(this);
        addressText.setOnClickListener(this);
        descIconLayout.setOnClickListener(this);
        // The counter only shows the characters left out of 300; it does not trim the text. For
        // example, 120 characters shows "180", and 300 or more shows "0".
        descInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    if (editable.length() < 300) {
                        int restNum = 300 - editable.length();
                        descCountText.setText(String.valueOf(restNum));
                    } else {
                        descCountText.setText("0");
                    }
                }
            }
        });
        agePicker.setOnSelectListener(new AgePickerDialog.OnSelectListener() {
            @Override
            public void onAgeSelected() {
                String selectAge = agePicker.getSelectedAge();
                ageText.setText(selectAge);
            }
        });
        addressPicker.setOnSelectFinishListener(new AddressDialog.OnSelectFinishListener() {
            @Override
            public void onSelected(List<String> selectedList) {
                // Joins the picked levels with single spaces. The address click handler later
                // splits the text on spaces and expects exactly three parts to preselect them
                // again.
                String address = AddressDialog.joinNames(selectedList, " ");
                addressText.setText(address);
            }
        });
        // The compressor is a shared singleton, so this activity registers its callback here.
        // onProgress, onComplete and onMessage post their view work through mainHandler.
        VideoCompressor.getInstance().setCompressCallback(new CompressCallback() {
            @Override
            public void onStart() {
                // The "ing" marker is what onClick and onKeyDown check to see whether compression
                // is still running.
                compressedVideoPath = "ing";
            }

            @Override
            public void onProgress(final int progress, final long elapsedMs) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // progress is treated as seconds of video done and compared with the total
                        // in seconds. The processing rate is progress divided by elapsed seconds,
                        // and the remaining time is the seconds left divided by that rate. For
                        // example, videoDuration 120000 gives total 120. With progress 30 after 10
                        // s, the rate is 3, leftTime is 90, useTime is 30 s, and the bar shows 25.
                        int total = (int) (videoDuration / 1000);
                        float elapsed = elapsedMs / 1000f;
                        if (total > 0 && progress > 0) {
                            float leftTime = total - progress;
                            if (leftTime < 0) {
                                leftTime = 0;
                            }
                            float percent = progress / elapsed;
                            float useTime = leftTime / percent;
                            LogUtil.printMessage("总时长" + total + "当前进度" + progress + "运行时长" + elapsed + "剩余" + useTime);
                            float percentF = (float) progress / total;
                            // Clamps the ratio at 1 so the bar never goes past 100 when the
                            // reported progress overshoots the measured duration.
                            if (percentF > 1f) {
                                percentF = 1f;
                            }
                            int p = (int) (percentF * 100);
                            uploadProgress.setProgress(p);
                            String str = getString(R.string.upload_video_compress_need_time) + " " + formatDuration((long) (useTime * 1000));
                            loadingTimeText.setText(str);
                        } else {
                            loadingTimeText.setText(getString(R.string.basetxt_video_caration3540));
                        }
                    }
                });
            }

            @Override
            public void onComplete(final int code, final String sourcePath, final String outputPath) {
                sourceVideoPath = sourcePath;
                outputVideoPath = outputPath;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Code 2 only clears compressedVideoPath. A later tap on next then finds
                        // the path empty and opens the recompress, reselect or direct-upload
                        // dialog.
                        if (code == 2) {
                            compressedVideoPath = "";
                            loadingTimeText.setText(getString(R.string.basetxt_video_caration3540));
                        } else {
                            int currProgress = uploadProgress.getProgress();
                            LogUtil.log("tag", "compress p:" + currProgress);
                            // Compression counts as successful only if the output file exists and
                            // the bar has passed 90. For example, an existing file with the bar at
                            // 85 falls into the else branch and offers the three-way choice.
                            if (FileUtils.isFileExists(outputPath) && currProgress > 90) {
                                compressedVideoPath = outputPath;
                                loadingTimeText.setText(getString(R.string.basetxt_video_cmpleted2718));
                                if (compressDialog != null && compressDialog.isShowing()) {
                                    compressDialog.dismiss();
                                }
                                // Upload starts as soon as compression succeeds, so by the time
                                // the user finishes the info panel the video may already be
                                // uploaded.
                                uploadFile(compressedVideoPath, true);
                            } else {
                                if (compressDialog != null && compressDialog.isShowing()) {
                                    compressDialog.dismiss();
                                }
                                compressedVideoPath = "";
                                setImmersiveStatusBar();
                            }
                        }
                    }
                });
            }

            @Override
            public void onMessage(final int code, final String message, final String srcPath, final String outputPath) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A negative code is treated as failure. The paths it reports are kept so
                        // that "recompress" runs on the same source and output. Any other code
                        // only shows its message.
                        if (code < 0) {
                            if (compressDialog != null && compressDialog.isShowing()) {
                                compressDialog.dismiss();
                            }
                            compressedVideoPath = "";
                            sourceVideoPath = srcPath;
                            outputVideoPath = outputPath;
                            setImmersiveStatusBar();
                        } else {
                            ToastUtils.show("" + message);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initListener() {
        // Shows the introductory notice 600 ms after setup, once the layout is on screen.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showWaitingDialog();
            }
        }, 600);
    }

    /**
     * Shows the recovery dialog for a missing or failed compression, with three choices:
     * recompress, pick another video, or upload the original file. Without sourceVideoPath there
     * is nothing to offer, so it only shows a toast.
     */
    private void setImmersiveStatusBar() {
        if (TextUtils.isEmpty(sourceVideoPath)) {
            ToastUtils.show(getString(R.string.basetxt_please_again2924));
            return;
        }
        if (TextUtils.isEmpty(outputVideoPath)) {
            String saveDir = getSaveDirectory();
            // Example of a generated path: <video cache dir>/rec_<current millis>.mp4. The
            // timestamp keeps repeated attempts from reusing one name.
            String fileName = "rec_" + System.currentTimeMillis() + ".mp4";
            outputVideoPath = saveDir + "/" + fileName;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(activity, getString(R.string.basetxt_dtitle_tag1));
        confirmDialog.setMessageText(getString(R.string.basetxt_your_viress_it5051));
        confirmDialog.setFirstButtonText(getString(R.string.basetxt_recompress1012));
        confirmDialog.setSecondButtonText(getString(R.string.basetxt_re_selection1212));
        confirmDialog.setThirdButtonText(getString(R.string.basetxt_direct_upload1312));

        confirmDialog.setOnThreeButtonListener(new ConfirmDialog.OnThreeButtonListener() {
            @Override
            public void onThirdButton() {
                // 直接上传
                compressedVideoPath = sourceVideoPath;
                loadingTimeText.setText(getString(R.string.basetxt_video_io_start5134));
                if (compressDialog != null && compressDialog.isShowing()) {
                    compressDialog.dismiss();
                }
                uploadFile(compressedVideoPath, true);
            }

            @Override
            public void onFirstButton() {
                // 重新压缩
                VideoCompressor.getInstance().compress(sourceVideoPath, outputVideoPath);
            }

            @Override
            public void onSecondButton() {
                // 重新选择本地
                showVideoPanel();
            }
        });
        confirmDialog.showDialog();
    }

    private void showJoinInfoPanel() {
        videoModule.setVisibility(View.GONE);
        descLayout.setVisibility(View.GONE);
        joinInfoLayout.setVisibility(View.VISIBLE);

        // The info and description panels slide in from the right edge over 150 ms. showVideoPanel
        // slides in from the left to suggest going back.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(joinInfoLayout, "translationX", screenWidth, 0);
        objectAnimator.setDuration(150);
        objectAnimator.start();
    }

    private void showDescPanel() {
        videoModule.setVisibility(View.GONE);
        joinInfoLayout.setVisibility(View.GONE);
        descLayout.setVisibility(View.VISIBLE);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(descLayout, "translationX", screenWidth, 0);
        objectAnimator.setDuration(150);
        objectAnimator.start();
    }

    private void showVideoPanel() {
        videoModule.setVisibility(View.VISIBLE);
        joinInfoLayout.setVisibility(View.GONE);
        descLayout.setVisibility(View.GONE);

        // Deletes the whole video cache directory in the background, including any earlier
        // compressed output. A fresh pick then starts clean.
        clearTempCache();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(videoModule, "translationX", -screenWidth, 0);
        objectAnimator.setDuration(150);
        objectAnimator.start();
    }


    /**
     * A single-button notice with no listener; closing it has no further effect.
     */
    private void showWaitingDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText(getString(R.string.basetxt_dtitle_tag1));
        dialog.setSingleButton(true);
        dialog.setMessageText(getString(R.string.basetxt_there_iloading12281));
        dialog.setSecondButtonText(getString(R.string.basetxt_oh_i_see812));
        dialog.showDialog();
    }

    private void showVideoPickerDialog() {
        // The sheet lists only the album entry plus cancel. Choosing the album entry asks for a
        // video.
        ActionSheetDialog dialog = new ActionSheetDialog(activity, getString(R.string.basetxt_please__upload4227),
                new String[]{getString(R.string.basetxt_album56)}, new String[]{getString(R.string.cancel)});
        dialog.setOnItemClickListener(new ActionSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                if (ClickUtil.isEquals(getString(R.string.basetxt_album56), name)) {
                    // 本地相册
                    pickMediaFromAlbum(activity, true);
                }
            }
        });
        dialog.showDialog();
    }

    private void showPicPickerDialog() {
        // Same sheet as the video picker, except that choosing the album entry asks
        // pickMediaFromAlbum for an image instead.
        ActionSheetDialog dialog = new ActionSheetDialog(activity, getString(R.string.basetxt_please__upload4527),
                new String[]{getString(R.string.basetxt_album56)}, new String[]{getString(R.string.cancel)});
        dialog.setOnItemClickListener(new ActionSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                if (ClickUtil.isEquals(getString(R.string.basetxt_album56), name)) {
                    // 本地相册
                    pickMediaFromAlbum(activity, false);
                }
            }
        });
        dialog.showDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page-tracking start and end are paired in onResume and onPause under the same page
        // name.
        StatUtils.startPage("match_addinfo");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatUtils.endPage("match_addinfo");
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Clicks that ClickUtil.isFastClick(500) rejects are dropped, so a double tap does not
        // open two dialogs or pickers.
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (view == leftIcon) {
            // The back icon follows the same order as the back key. While compressing it offers to
            // cancel. While uploading it asks before quitting. Otherwise it releases the
            // compressor and leaves.
            if (ClickUtil.isEquals(compressedVideoPath, "ing")) {
                showCancelCompressDialog();
                return;
            }
            if (videoUploading) {
                confirmQuitDialog();
                return;
            }
            VideoCompressor.getInstance().release();
            exitPage();
        } else if (view == chooseVideoLayout) {    //选择本地视频
            StatUtils.logEvent(activity, "match_uploadingworks");
            showVideoPickerDialog();
        } else if (view == ageText) {
            agePicker.showPicker(ageText.getText().toString());
        } else if (view == addressText) {
            // The current address is preselected only when it splits into exactly three
            // space-separated parts. For example, "A B C" gives [A, B, C], while "A B" leaves the
            // list empty, so the picker starts unselected.
            List<String> preselectList = new ArrayList<>();
            String addressStr = addressText.getText().toString();
            if (addressStr.contains(" ")) {
                String[] partArr = addressStr.split(" ");
                if (partArr.length == 3) {
                    String part1 = partArr[0];
                    String part2 = partArr[1];
                    String part3 = partArr[2];
                    if (!TextUtils.isEmpty(part1)) {
                        preselectList.add(part1);
                    }
                    if (!TextUtils.isEmpty(part2)) {
                        preselectList.add(part2);
                    }
                    if (!TextUtils.isEmpty(part3)) {
                        preselectList.add(part3);
                    }
                }
            }

            addressPicker.setPreselectNames(preselectList);
            addressPicker.show();
        } else if (view == descIconLayout) {
            StatUtils.logEvent(activity, "match_uploadingpic");
            showPicPickerDialog();
        } else if (view == nextText) {    //下一步
            // A failed video upload blocks the next step until the user retries or picks another
            // video.
            if (uploadFailed) {
                // 显示对话框
                showRetryDialog(getString(R.string.basetxt_your_vit_again5045));
                return;
            }

            // 姓名
            joinName = nameInput.getText().toString();
            if (TextUtils.isEmpty(joinName)) {
                ToastUtils.show(getString(R.string.basetxt_you_havame_yet3430));
                return;
            }

            // 年龄
            age = ageText.getText().toString();
            if (TextUtils.isEmpty(age)) {
                ToastUtils.show(getString(R.string.basetxt_you_havf_birth3536));
                return;
            }

            // 电话
            phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show(getString(R.string.basetxt_you_havber_yet4536));
                return;
            }

            mail = mailInput.getText().toString();
            if (TextUtils.isEmpty(mail)) {
                ToastUtils.show(getString(R.string.basetxt_you_havbox_yet3630));
                return;
            }

            // The picked region and the typed detail are joined with no separator. The result is
            // empty only when both are empty.
            address = addressText.getText().toString();
            address += addressDetailInput.getText().toString();
            if (TextUtils.isEmpty(address)) {
                ToastUtils.show(getString(R.string.basetxt_you_havess_yet3330));
                return;
            }
            // Outside edit mode, the video must have gone through compression. An empty path
            // reopens the recovery dialog, and "ing" asks the user to wait. In every mode the
            // upload must also have finished.
            if (!isEditing) {
                if (TextUtils.isEmpty(compressedVideoPath)) {
                    setImmersiveStatusBar();
                    return;
                }
                if (ClickUtil.isEquals(compressedVideoPath, "ing")) {
                    ToastUtils.show(getString(R.string.basetxt_the_vidpatient4743));
                    return;
                }
            }
            if (!videoUploaded) {
                ToastUtils.show(getString(R.string.basetxt_your_vipatient4754));
                return;
            }
            showDescPanel();
        } else if (view == commitText) {
            // Commit needs a chosen picture and a non-empty description. If the picture is still
            // uploading, a loading dialog is shown with the second argument false, and
            // commitPending lets the upload callback finish the submit.
            if (!pictureSelected) {
                ToastUtils.show(getString(R.string.basetxt_please_picture3127));
                return;
            }
            description = descInput.getText().toString();
            if (TextUtils.isEmpty(description)) {
                ToastUtils.show(getString(R.string.basetxt_you_havory_yet4142));
                return;
            }
            LogUtil.log("tag", "提交 isIconUploading:" + iconUploading);
            if (iconUploading) {
                loadingDialog.showMessageCancelable(getString(R.string.basetxt_the_picloading2424), false);
                commitPending = true;
                return;
            } else {
                // Reached only after the picture upload has ended. An empty pictureUrl means no
                // picture upload has succeeded yet.
                if (TextUtils.isEmpty(pictureUrl)) {
                    ToastUtils.show(getString(R.string.basetxt_pictures_empty2421));
                    return;
                }
            }
            commitPending = false;
            submitInfo();
        }
    }

    private void confirmQuitDialog() {
        // Stored in a field so that the upload success and failure callbacks can close it if the
        // upload ends while it is open.
        quitDialog = new ConfirmDialog(activity, getString(R.string.basetxt_dtitle_tag1));
        quitDialog.setMessageText(getString(R.string.basetxt_your_vo_quit5351));
        quitDialog.setFirstButtonText(getString(R.string.basetxt_sure_tag));
        quitDialog.setSecondButtonText(getString(R.string.cancel));
        quitDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onFirstClick() {
                // Confirming clears videoUploading before finishing. onDestroy then cancels the
                // running upload task.
                videoUploading = false;
                exitPage();
            }

            @Override
            public void onSecondClick() {

            }
        });
        quitDialog.showDialog();
    }

    /**
     * Clears the cache before finishing, so compressed files do not outlive the page.
     */
    private void exitPage() {
        clearTempCache();
        finish();
    }

    /**
     * Offered by submitInfo. The first button goes back to choose a new video. The second shows a
     * loading message with the second argument false and calls onUploadDone.
     */
    private void showResubmitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(activity, getString(R.string.basetxt_dtitle_tag1));
        dialog.setMessageText(getString(R.string.basetxt_your_vit_again6260));
        dialog.setFirstButtonText(getString(R.string.basetxt_re__upload1012));
        dialog.setSecondButtonText(getString(R.string.basetxt_resubmit812));
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onFirstClick() {
                showVideoPanel();
            }

            @Override
            public void onSecondClick() {
                loadingDialog.showMessageCancelable(getString(R.string.basetxt_video_ibmitted2724), false);
                onUploadDone();
            }
        });
        dialog.showDialog();
    }

    /**
     * 提示重试
     *
     * @param tipMsg 提示
     */
    private void showRetryDialog(String tipMsg) {
        ConfirmDialog dialog = new ConfirmDialog(activity, getString(R.string.basetxt_dtitle_tag1));
        dialog.setMessageText(tipMsg);
        dialog.setFirstButtonText(getString(R.string.basetxt_do_it_again1112));
        dialog.setSecondButtonText(getString(R.string.basetxt_re_selection1212));
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onFirstClick() {
                uploadFile(compressedVideoPath, true);
            }

            @Override
            public void onSecondClick() {
                showVideoPanel();
            }
        });
        dialog.showDialog();
    }

    /**
     * A plain notice whose button listeners do nothing, used for picture upload failures.
     */
    private void showAlertDialog(String msg) {
        ConfirmDialog dialog = new ConfirmDialog(activity, getString(R.string.basetxt_dtitle_tag1));
        dialog.setMessageText(msg);
        dialog.setFirstButtonText(getString(R.string.basetxt_sure_tag));
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onFirstClick() {

            }

            @Override
            public void onSecondClick() {

            }
        });
        dialog.showDialog();
    }

    /**
     * 信息提交
     */
    private void submitInfo() {
        // In edit mode this does nothing.
        if (!isEditing) {
            showResubmitDialog();
        }
    }

    /**
     * 调用相册
     */
    private void pickMediaFromAlbum(final Activity activity, final boolean video) {
        // Both read and write storage must be granted before the picker opens. A denial only shows
        // a notice.
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                .WRITE_EXTERNAL_STORAGE), new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] permissions) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each pick creates a new base name and objectKey with a matching suffix.
                        // The next uploadFile therefore writes under a key that matches the media
                        // type.
                        fileBaseName = generateFileName();
                        if (video) {
                            objectKey = fileBaseName + videoSuffix;
                        } else {
                            objectKey = fileBaseName + imageSuffix;
                        }
                        Intent intent;
                        // Below API 19 the picker is a GET_CONTENT with a MIME type. From API 19
                        // it is an ACTION_PICK on the external MediaStore collection for videos or
                        // images.
                        if (Build.VERSION.SDK_INT < 19) {
                            intent = new Intent(Intent.ACTION_GET_CONTENT);
                            if (video) {
                                intent.setType("video/*");
                            } else {
                                intent.setType("image/*");
                            }
                        } else if (video) {
                            intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media
                                    .EXTERNAL_CONTENT_URI);
                        } else {
                            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media
                                    .EXTERNAL_CONTENT_URI);
                        }

                        // The picker starts only if some activity can handle the intent. Otherwise
                        // a tip is shown instead.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            if (video) {
                                activity.startActivityForResult(intent, requestPickVideo);
                            } else {
                                activity.startActivityForResult(intent, requestPickImage);
                            }
                        } else {
                            ClickUtil.showTip(activity, getString(R.string.basetxt_unable_album2021));
                        }
                    }
                });
            }

            @Override
            public void onPermissionDenied(Permission[] permissions) {
                ToastUtils.showNotice(activity.getString(R.string.permission_no_need_storage));
            }

        });
    }

    /**
     * Hashes the current millisecond time as a string. Two calls in the same millisecond give the
     * same name.
     */
    private String generateFileName() {
        String time = System.currentTimeMillis() + "";
        String baseName = HashUtils.hash(time.getBytes());
        return baseName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch handles the system pickers. The later branches handle the trim screen (301
        // returning 222), the edit screen (302 returning 200) and the image editor (returning
        // 200), each with its own result code.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == requestPickVideo) {
                // 选择视频
                Uri uri = data.getData();
                String picPath = "";
                long duration = 0;
                // Returns with a toast when the picker gave back no URI.
                if (TextUtils.isEmpty(MediaStore.Images.Media.DATA) || uri == null) {
                    ToastUtils.show(getString(R.string.basetxt_video_essful2321));
                    return;
                }
                try {
                    String[] projection = new String[]{
                            MediaStore.Images.Media.DATA,
                            MediaStore.Video.Media.DURATION
                    };
                    ContentResolver resolver = activity.getContentResolver();
                    // Reads the file path from the DATA column of the first row. If the resolver
                    // returns no cursor, the URI's own path is used instead.
                    Cursor cursor = resolver.query(uri, projection, null, null, null);
                    if (cursor != null) {
                        try {
                            cursor.moveToFirst();

                            int columnIndex = cursor.getColumnIndex(projection[0]);
                            picPath = cursor.getString(columnIndex);
                        } finally {
                            cursor.close();
                        }
                    } else {
                        picPath = uri.getPath();
                    }
                    LogUtil.print("TAG", "Photo Path:" + picPath + "  duration:" + duration);
                    if (!TextUtils.isEmpty(picPath)) {
                        // Only paths ending in ".mp4" are accepted. They go to handleSelectedVideo
                        // with selectFromAlbum true, so the duration rules can send them to the
                        // trim or edit screens.
                        if (picPath.endsWith(".mp4")) {
                            handleSelectedVideo(picPath, true);
                        } else {
                            ToastUtils.show(getString(R.string.cur_only_support_mp4));
                        }
                    } else {
                        ToastUtils.show(getString(R.string.basetxt_video_essful2321));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == requestTakePhoto) {
                // 相机
                String picPath = "";
                if (tempPhotoFile != null) {
                    picPath = tempPhotoFile.getPath();
                }
                LogUtil.log("msg", "拍照结果：" + picPath + "  :" + resultCode + " tempFile:" + tempPhotoFile);
                // A camera result needs a tempPhotoFile path. The photo then goes to the image
                // editor, which reports back under requestEditPersonal.
                if (TextUtils.isEmpty(picPath) || resultCode != RESULT_OK) {
                    ToastUtils.show(getString(R.string.basetxt_pictursfully3121));
                    return;
                }
                Navigator.startImageEdit(activity, "editPersonalData", picPath, requestEditPersonal, false);

            } else if (requestCode == requestPickImage) {
                LogUtil.log("msgmsg", "xiangce" + requestPickImage + "request" + requestCode);
                // 相册
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    String picPath = "";
                    long size = 0;
                    if (TextUtils.isEmpty(MediaStore.Images.Media.DATA) || uri == null) {
                        ToastUtils.show(getString(R.string.basetxt_pictursfully3121));
                        return;
                    }
                    try {
                        String[] imgList = new String[]{
                                MediaStore.Images.Media.DATA,
                                MediaStore.Images.Media.SIZE
                        };
                        LogUtil.log("TAG", "图片裁剪：" + imgList[0].toString());
                        LogUtil.log("TAG", "图片裁剪：" + uri.toString());
                        ContentResolver resolver1 = getContentResolver();
                        Cursor imgCursor = resolver1.query(uri, imgList, null, null, null);
                        if (imgCursor != null) {
                            try {
                                imgCursor.moveToFirst();

                                // Reads both the file path and the byte size from the first row.
                                // The size check below uses the size.
                                int imgColumn = imgCursor.getColumnIndex(imgList[0]);
                                picPath = imgCursor.getString(imgColumn);
                                imgColumn = imgCursor.getColumnIndex(imgList[1]);
                                size = imgCursor.getLong(imgColumn);
                            } finally {
                                imgCursor.close();
                            }

                        } else {
                            picPath = uri.getPath();
                        }
                        LogUtil.print("tag", "Photo Path:" + picPath + "  size:" + size);
                        if (!TextUtils.isEmpty(picPath)) {
                            // The limit is 5 * 1024 * 1024 = 5,242,880 bytes; larger images are
                            // refused. An accepted image is marked selected and uploaded directly,
                            // with no editing step.
                            if (size > 5 * 1024 * 1024) {
                                ToastUtils.show(getString(R.string.upload_pic_requirements));
                            } else {
                                pictureSelected = true;
                                uploadFile(picPath, false);
                            }
                        } else {
                            ToastUtils.show(getString(R.string.basetxt_pictursfully3121));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtil.print("msg", "no load pic fh");
                    ToastUtils.show(getString(R.string.basetxt_pictursfully3121));
                }
            }
        } else if (requestCode == 301 && resultCode == 222 && data != null) {    //视频长度太长
            final String picPath = data.getStringExtra("path");
            if (!TextUtils.isEmpty(picPath)) {
                handleSelectedVideo(picPath, false);
            }
        } else if (requestCode == 302) {    //选完视频后
            if (resultCode == 200) {
                if (data != null) {
                    String path = data.getStringExtra("resultPath");
                    if (!TextUtils.isEmpty(path)) {
                        handleSelectedVideo(path, false);
                    } else {
                        ToastUtils.show(getString(R.string.basetxt_no_videbtained2924));
                    }
                } else {
                    ToastUtils.show(getString(R.string.basetxt_no_videbtained2924));
                }
            } else {
                ToastUtils.show(getString(R.string.basetxt_the_selanceled3624));
            }
        } else if (requestCode == requestEditPersonal && resultCode == 200 && data != null) {
            // The image editor returns the edited file's location in "picUrl", and uploadFile
            // uploads it as the picture.
            String picUrl = data.getStringExtra("picUrl");
            if (!TextUtils.isEmpty(picUrl)) {
                uploadFile(picUrl, false);
            } else {
                ToastUtils.show(getString(R.string.basetxt_failed_ictures2318));
            }
        } else if (requestCode == requestPickImage) {
            ToastUtils.show(getString(R.string.basetxt_picturecessful2521));
        } else if (requestCode == requestPickVideo) {
            ToastUtils.show(getString(R.string.basetxt_video_essful2321));
        } else {
            ToastUtils.show(getString(R.string.basetxt_resourcsucceed2721));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back icon and always consumes the back key. The activity never closes
        // without these checks.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (ClickUtil.isEquals(compressedVideoPath, "ing")) {
                showCancelCompressDialog();
            } else if (videoUploading) {
                confirmQuitDialog();
            } else {
                VideoCompressor.getInstance().release();
                exitPage();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showCancelCompressDialog() {
        // Kept in a field so that the compressor's onComplete and onMessage can dismiss it when
        // compression ends while it is open.
        compressDialog = new ConfirmDialog(activity, getString(R.string.basetxt_dtitle_tag1));
        compressDialog.setMessageText(getString(R.string.basetxt_the_viressed2921));
        compressDialog.setFirstButtonText(getString(R.string.basetxt_continmpress2012));
        compressDialog.setSecondButtonText(getString(R.string.basetxt_cancelession2112));
        compressDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onFirstClick() {

            }

            // Cancelling clears the marker, stops the compressor, and returns to the video panel,
            // which also clears the cache.
            @Override
            public void onSecondClick() {
                compressedVideoPath = "";
                VideoCompressor.getInstance().cancel();
                showVideoPanel();
            }
        });
        compressDialog.showDialog();
    }

    /**
     * 初始化OSSClient
     */
    private void initOssClient() {
        try {
            // The access key, secret and endpoint come from ProjectConfig settings. If building
            // the client throws, ossClient stays null, and later uploadFile calls fail inside its
            // own try block.
            OSSPlainTextAKSKCredentialProvider credentialProvider =
                    new OSSPlainTextAKSKCredentialProvider(ProjectConfig.getInstance().getSettings().getAccessKeyId(), ProjectConfig.getInstance().getSettings().getAccessKeySecret());
            ClientConfiguration conf = new ClientConfiguration();
            // Connection and socket timeouts are 15 s each. At most 5 requests run at once, and a
            // failed request is retried up to 2 times.
            conf.setConnectionTimeout(15 * 1000); // 连接超时
            conf.setSocketTimeout(15 * 1000); // socket超时
            conf.setMaxConcurrentRequest(5); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数
            OSSLog.enableLog();
            ossClient = new OSSClient(activity.getApplicationContext(), ProjectConfig.getInstance().getSettings().getEndpoint(),
                    credentialProvider, conf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传
     *
     * @param uploadFilePath 文件路径
     * @param isVideo        是否是视频
     */
    public void uploadFile(String uploadFilePath, boolean isVideo) {
        try {
            if (isVideo) {
                // 视频
                videoUploading = true;
                videoUploaded = false;
                uploadStartTime = System.currentTimeMillis();
                loadingTimeText.setVisibility(View.VISIBLE);
                uploadCompleteLayout.setVisibility(View.GONE);
            } else {
                changeIconTag.setVisibility(View.GONE);
                iconUploading = true;
            }
            PutObjectRequest put = new PutObjectRequest(ProjectConfig.getInstance().getSettings().getBucketName(), objectKey, uploadFilePath);
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest req, long currentSize, long totalSize) {
                    String objectKey = req.getObjectKey();
                    LogUtil.log("tag", "oss  objectKey:" + objectKey);
                    // The callback tells video from picture by the key suffix, because
                    // pickMediaFromAlbum chose the suffix. Only video progress updates the bar.
                    if (objectKey.endsWith("mp4")) {
                        videoUploading = true;
                        LogUtil.print("tag", "currentSize: " + currentSize + " totalSize: " + totalSize + "  "
                                + (currentSize / totalSize * 100));
                        // The byte counts are converted to double before dividing. For example,
                        // 3,000,000 of 12,000,000 bytes gives 25.
                        uploadPercent = (int) (((double) currentSize / (double) totalSize) * 100.0d);

                        // 计算上传速度
                        long currentTime = System.currentTimeMillis();
                        double uploadSpeed = 0.0d;
                        long span = currentTime - uploadStartTime;
                        if (span > 0) {
                            // Speed is in bytes per millisecond, so the remaining time comes out
                            // in milliseconds. For example, 3,000,000 bytes in 6000 ms is 500
                            // bytes/ms, and the 9,000,000 bytes left take 18000 ms, shown as
                            // "18.00" seconds.
                            uploadSpeed = currentSize / ((currentTime - uploadStartTime) * 1.0d);
                        }
                        if (uploadSpeed > 0) {
                            // 剩余时间
                            remainingTime = (long) ((double) (totalSize - currentSize) / uploadSpeed);
                        } else {
                            remainingTime = 0;
                        }
                        // View updates go through runOnUiThread, because the progress callback
                        // itself does not touch views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadProgress.setProgress(uploadPercent);
                                String timeStr = getString(R.string.upload_video_need_time) + " " + formatDuration(remainingTime);
                                loadingTimeText.setText(timeStr);
                            }
                        });
                    } else {
                        iconUploading = true;
                    }
                }
            });
            uploadTask = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    onUploadSuccess(request, result);
                }

                public void onUploadSuccess(PutObjectRequest req, PutObjectResult result) {
                    String objectKey = req.getObjectKey();
                    LogUtil.log("tag", "onSuccess:" + JoinMatchActivity.this.objectKey + "  objectKey:" + objectKey);
                    // On video success the flags become uploaded and not failed. videoUrl is built
                    // from the objectKey field with the configured OSS URL prefix.
                    if (objectKey.endsWith("mp4")) {
                        videoUploading = false;
                        videoUploaded = true;
                        uploadFailed = false;
                        videoUrl = JoinMatchActivity.this.objectKey;
                        if (!videoUrl.startsWith("http://") || !videoUrl.startsWith("https://")) {
                            videoUrl = ProjectConfig.getInstance().getSettings().getOssUrlPrefix() + videoUrl;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingTimeText.setVisibility(View.GONE);
                                uploadCompleteLayout.setVisibility(View.VISIBLE);
                                // Closes a pending quit confirmation, because the upload it was
                                // asking about has finished.
                                if (quitDialog != null && quitDialog.isShowing()) {
                                    quitDialog.dismiss();
                                }

                                // 视频上传完毕后的操作
                                onUploadDone();
                            }
                        });

                    } else {
                        // On picture success a rounded preview is loaded at half the screen width
                        // and iconUploading is cleared. A commit that was waiting for this upload
                        // then proceeds through submitInfo.
                        pictureUrl = JoinMatchActivity.this.objectKey;
                        if (!pictureUrl.startsWith("http://") || !pictureUrl.startsWith("https://")) {
                            pictureUrl = ProjectConfig.getInstance().getSettings().getOssUrlPrefix() + pictureUrl;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageLoadUtils.loadRoundedImage(activity, descIcon,
                                        pictureUrl, cornerRadius, RoundedCornersTransformation.CornerType.ALL,
                                        screenWidth / 2, 0);
                                changeIconTag.setVisibility(View.VISIBLE);
                                iconUploading = false;
                                if (commitPending) {
                                    submitInfo();
                                }
                            }
                        });
                    }
                    LogUtil.print("ETag", result.getETag());
                    LogUtil.print("RequestId", result.getRequestId());
                    LogUtil.print("ReturnBody", result.getServerCallbackReturnBody());
                }

                @Override
                public void onFailure(final PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    onUploadError(request,clientExcepion,serviceException);
                }

                public void onUploadError(PutObjectRequest req, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    final String objectKey = req.getObjectKey();
                    LogUtil.log("msgmsg", "oss error:" + objectKey);
                    // Failures are sorted by key suffix. A failed video sets uploadFailed, which
                    // blocks the next step. A failed picture clears pictureSelected, closes the
                    // commit loading dialog, and shows an alert.
                    if (objectKey.endsWith(".mp4")) {
                        videoUploading = false;
                        uploadFailed = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (quitDialog != null && quitDialog.isShowing()) {
                                    quitDialog.dismiss();
                                }
                                loadingTimeText.setText(getString(R.string.basetxt_video_ud_again4239));
                            }
                        });
                    } else if (objectKey.endsWith(".png")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iconUploading = false;
                                pictureSelected = false;
                                loadingDialog.dismiss();
                                showAlertDialog(getString(R.string.basetxt_your_upd_again4145));
                            }
                        });
                    }
                    // 本地异常如网络异常等
                    if (clientExcepion != null) {
                        clientExcepion.printStackTrace();
                    }
                    // 服务异常
                    if (serviceException != null) {
                        LogUtil.log("ErrorCode", serviceException.getErrorCode());
                        LogUtil.log("RequestId", serviceException.getRequestId());
                        LogUtil.log("HostId", serviceException.getHostId());
                        LogUtil.log("RawMessage", serviceException.getRawMessage());
                    }
                    // Every failure, video or picture, ends with this general toast after the
                    // specific handling.
                    ToastUtils.show(getString(R.string.basetxt_uploadfailed2218));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频上传完毕后的操作
     */
    private void onUploadDone() {
    }

    /**
     * Durations over 60,000 ms are shown as whole minutes and seconds; shorter ones as seconds
     * with two decimals. For example, 125,500 ms gives "2 min 5 s", and 18,000 ms gives "18.00"
     * followed by the seconds label.
     */
    private String formatDuration(long duration) {
        String str = "";
        if (duration > 1000 * 60) {
            LogUtil.log("tag", "time:" + duration);
            int mins = (int) (duration / (1000 * 60));
            int secs = (int) ((duration % (1000 * 60)) / 1000);
            str = mins + " " + getString(R.string.pickerview_minutes) + " " + secs + " " + getString(R.string.pickerview_seconds);
        } else {
            str = String.format(Locale.CHINA, "%.2f", duration / 1000.0);
            str += " " + getString(R.string.pickerview_seconds);
        }
        return str;
    }

    /**
     * Measures the clip's duration by preparing a MediaPlayer and then releasing it. If preparing
     * throws, videoDuration keeps its previous value and the rules below use that.
     */
    private void handleSelectedVideo(String picPath, boolean selectFromAlbum) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(picPath);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            videoDuration = mediaPlayer.getDuration();
            System.out.println(getString(R.string.basetxt_music_length1212) + videoDuration);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
        // Album clips over 365,000 ms go to the trim screen (301). Any clip under 60,000 ms is
        // refused. An album clip between these limits goes to the edit screen (302). A clip
        // returned from trim or edit starts compression.
        if (videoDuration > 365000 && selectFromAlbum) {
            Navigator.startVideoTrim(activity, "JoinMatch", picPath, 301);
        } else if (videoDuration < 60000) {
            ToastUtils.show(getString(R.string.upload_video_time_requirements));
        } else {
            if (selectFromAlbum) {
                Navigator.startVideoEdit(activity, "jma", 302, picPath);
            } else {
                // The info panel is shown before compression starts, so the user can fill in the
                // form while it runs.
                showJoinInfoPanel();
                // 压缩
                String saveDir = getSaveDirectory();
                String fileName = "rec_" + System.currentTimeMillis() + ".mp4";
                String outputPath = saveDir + "/" + fileName;
                sourceVideoPath = picPath;
                outputVideoPath = outputPath;
                VideoCompressor.getInstance().compress(sourceVideoPath, outputVideoPath);
            }
        }
    }

    /**
     * 视频保存路径
     */
    private String getSaveDirectory() {
        try {
            File file = FileUtils.getDirectory(ProjectConfig.getInstance().getSettings().getVideoCacheDir());
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any upload still running, so its callbacks do not touch the finished activity's
        // views. It also dismisses the address picker and drops the dialog references.
        super.onDestroy();
        if (quitDialog != null) {
            quitDialog = null;
        }
        if (compressDialog != null) {
            compressDialog = null;
        }
        if (uploadTask != null) {
            uploadTask.cancel();
        }
        if (addressPicker != null) {
            if (addressPicker.isShowing()) {
                addressPicker.dismiss();
            }
            addressPicker = null;
        }
    }

    /**
     * 清理缓存
     */
    private void clearTempCache() {
        // Deletes the whole video cache directory on a background thread. The flag is reset in
        // finally, so a failed deletion does not block later clears.
        if (!cacheClearing) {
            cacheClearing = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 清理缓存
                    try {
                        File file = FileUtils.getDirectory(ProjectConfig.getInstance().getSettings().getVideoCacheDir());
                        FileUtils.deleteDirectory(file.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        cacheClearing = false;
                    }
                }
            }).start();
        }
    }

}

/*
 * Lets the user add a description and cover to a recorded video, then submits it as homework.
 * Intent extras give the video path, homework id and class id, and setup extracts a cover frame,
 * reads the video duration and loads any follow-up questions for the class. Pressing post
 * compresses the video into the cache directory. A good compression uploads the cover, then the
 * video, then calls the presenter with both URLs; after that the activity shows the question
 * dialog or finishes. The fields `submitting` and `compressState` are shared by every callback,
 * posted through one Handler, and they decide what the back key does at each stage.
 */
package com.talvalio.homework.upload_homework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.helper.VideoThumbnailLoader;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.tools.BitmapCacheManager;
import com.dorlelor.utils.common.FileUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.ItemTitleLayout;
import com.dorlelor.views.TitleLayout;
import com.quanebex.baselibray.views.MProgressBar;
import com.dorlelor.views.view_dialog.ConfirmDialog;
import com.dorlelor.views.view_dialog.PercentProgressDialog;
import com.talvalio.R;
import com.talvalio.homework.dialog.QuestionDialog;
import com.talvalio.homework.presenter.HomeworkPresenter;
import com.talvalio.homework.upload_homework.upload.OssUploader;
import com.talvalio.manager_common.UploadManager;
import com.melvolor.models.AnonymousEvaluationQuestionModel;
import com.melvolor.models.ClassTeachCategoryModel;
import com.melvolor.models.SubmitHWModel;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ffmpeg.ninebeats.com.nineffmpeg.CompressListener;
import ffmpeg.ninebeats.com.nineffmpeg.VideoCompressor;

public class VideoEditInfoActivity extends BaseNActivity {
    /**
     * 标题
     */
    private TitleLayout titleLayout;
    /**
     * 封面
     */
    private RelativeLayout picLayout;
    private ImageView picImage;
    /**
     * Source video taken from the "path" extra; it feeds the thumbnail loader, the duration probe
     * and the cover editor, and is the input to compression.
     */
    private String videoPath;

    /**
     * 描述内容
     */
    private EditText contentEdit;
    private TextView wordCountText;
    /**
     * 上传进度
     */
    private MProgressBar progressBar;
    private TextView uploadInfoText;
    /**
     * 描述标题
     */
    ItemTitleLayout homeworkTitleLayout;
    private TextView postButton;
    /**
     * Sent as "msg_id" on submit; an empty value stops the post click before compression starts.
     */
    private String homeworkId;

    private HomeworkPresenter homeworkPresenter;
    /**
     * Description read when post is pressed and sent only once the video upload succeeds, so edits
     * typed during the upload are not submitted.
     */
    private String content;
    private QuestionDialog questionDialog;
    /**
     * Filled by the question request chain; together with hasQuestions it decides whether a
     * finished submit shows QuestionDialog or closes the screen.
     */
    private List<AnonymousEvaluationQuestionModel.DataBean> questionList;
    private boolean hasQuestions;
    private ConfirmDialog compressCancelDialog;
    /**
     * Percent dialog shown while compressing; it is replaced on each start and closed on finish,
     * cancel or onStop.
     */
    private PercentProgressDialog progressDialog2;
    /**
     * Holds "ing" while compressing, the file path of the video to upload once a path has been
     * chosen, and "" otherwise. The cover-upload success callback reads it as the file to upload
     * next, and the back handling checks it for "ing".
     */
    private String compressState;
    private MediaPlayer mediaPlayer;
    /**
     * Video length in milliseconds from probeAudioDuration; it stays 0 if probing fails, and then
     * compression progress is never computed.
     */
    private int audioDurationMs;
    /**
     * True from a valid post press until the submit succeeds, fails or is cancelled; it blocks a
     * second post and makes back show the quit dialog.
     */
    private boolean submitting;
    /**
     * Defaults to 0 when the "classId" extra is missing; it is used both to load categories and by
     * QuestionDialog.
     */
    private int classId;
    private OssUploader videoUploader;
    TextView picHintText;
    /**
     * Stops a second extraction thread from starting while one is running; each thumbnail callback
     * and the exception path clear it.
     */
    private boolean coverLoading;
    /**
     * Set while the background cache deletion runs, so overlapping deletions are not started.
     */
    boolean cacheClearing;
    private VideoThumbnailLoader frameExtractor;
    ConfirmDialog quitDialog;
    /**
     * Set by finishWithResult; onStop only drops its dialog references once this is true.
     */
    private boolean finished;
    /**
     * Input and output paths of the most recent compression; showRecompressDialog reuses them to
     * retry.
     */
    private String sourceVideoPath;
    private String compressedVideoPath;
    /**
     * Local cover image file, set by frame extraction or by the cover editor result; posting needs
     * it to be non-empty.
     */
    private String coverPath;
    /**
     * Remote URLs built from the OSS prefix and the uploaded key; both are cleared at each post
     * press.
     */
    private String coverUrl;
    private String videoUrl;
    /**
     * Last percent shown during compression; onFinish needs it above 90 to accept the output file.
     */
    private float lastPercent = 0;
    /**
     * Small increment added while the percent does not change, so the dialog still moves forward.
     */
    private float stagnantOffset = 0;
    /**
     * Created while the activity is constructed, so it posts to the main looper; every upload,
     * compression and presenter callback hops onto the UI thread through it.
     */
    private Handler handler = new Handler();
    private Context context;
    TextWatcher textWatcher;

    @Override
    public void initParams() {
        context = this;
        videoPath = getIntent().getStringExtra("path");
        homeworkId = getIntent().getStringExtra("hwid");
        // Missing extra yields 0, which is still sent to the category request.
        classId=getIntent().getIntExtra("classId",0);
        // Resizes the window when the soft keyboard opens, so the description field and post
        // button stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_editinfo;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        // Keeps the screen on while this window is visible, so long compressions and uploads are
        // not cut off by the screen sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        homeworkPresenter = new HomeworkPresenter();

        titleLayout = (TitleLayout) findViewById(R.id.tl_title);
        /**描述*/
        picLayout = (RelativeLayout) findViewById(R.id.rl_pic);
        picImage = (ImageView) findViewById(R.id.iv_pic);
        picHintText = (TextView) findViewById(R.id.tv_pic);
        contentEdit = (EditText) findViewById(R.id.et_pic);
        wordCountText = (TextView) findViewById(R.id.tv_et_num);
        /**进度条**/
        progressBar = (MProgressBar) findViewById(R.id.mpb);
        // Progress bar and status text stay hidden until showUploadStatus reveals them at the
        // start of an upload stage.
        progressBar.setVisibility(View.GONE);
        uploadInfoText = (TextView) findViewById(R.id.tv_upload_info);
        uploadInfoText.setVisibility(View.GONE);
        /**描述内容*/
        homeworkTitleLayout = (ItemTitleLayout) findViewById(R.id.itl_hw);
        homeworkTitleLayout.setRightTag(false);
        homeworkTitleLayout.setTxtTitle(getString(R.string.basetxt_job_description1512));
        postButton = (TextView) findViewById(R.id.tv_post);

        titleLayout.setTitleContent("", R.drawable.fanhuijiantou, getString(R.string.basetxt_edit46), "", 0);

        // Recomputes the character counter on every edit; it is attached in initListener and
        // removed in releaseResources.
        textWatcher =new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //发生在用户输入文本时
                setImmersiveStatusBar();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        //获取封面
        frameExtractor = new VideoThumbnailLoader(videoPath, new VideoThumbnailLoader.ThumbnailCallback() {
            @Override
            public void onSuccess(String videoPath, long timeUs) {
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onMetadata(int width, int height, int durationMs) {
            }
        });
        // One uploader serves both stages; initListener attaches the cover callback, the video
        // listener and the progress listener to it.
        videoUploader = new OssUploader();
        // Runs synchronously during setup, because MediaPlayer.prepare blocks until the file has
        // been parsed.
        probeAudioDuration(videoPath);
        // Shows the starting counter, "100/100" for an empty field.
        setImmersiveStatusBar();
    }

    /**
     * 设置底部字数
     */
    private void setImmersiveStatusBar() {
        // Despite its name, this updates the remaining-character counter for the description and
        // trims text longer than 100 characters.
        if (wordCountText != null) {
            String descString = "";
            if (contentEdit != null) {
                descString = contentEdit.getText().toString();
            }
            int curSize = 0;
            if (!TextUtils.isEmpty(descString)) {
                curSize = descString.length();
            }
            // Example: 103 characters show "0/100" and the text is replaced by its first 100
            // characters. The replacement is posted, not set inline, so the text is not changed
            // inside the running onTextChanged call. The re-set text then fires the watcher again
            // and takes the else branch, still showing "0/100".
            if (curSize > 100) {
                String size = "0" + "/100";
                String subStr = descString.substring(0, 100);
                wordCountText.setText(size);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String cutString = "" + subStr;
                        contentEdit.setText(cutString);
                    }
                });
            } else {
                // Example: 30 characters give "70/100".
                String size = (100 - curSize) + "/" + 100;
                wordCountText.setText(size);
            }
        }
    }

    @Override
    public void initData2() {
        // Starts cover extraction on a background thread; until it succeeds, coverPath is empty
        // and posting is refused.
        extractCoverFrame();
        //加载问题
        if (homeworkPresenter != null) {
            // First step of the question chain: a category result triggers loadQuestions in the
            // category listener.
            homeworkPresenter.loadCategories(String.valueOf(classId));
        }
    }

    @Override
    public void initListener() {
        // The title back icon calls finish directly, so it skips the confirmation dialogs and
        // cache clearing done by handleExit.
        titleLayout.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contentEdit.addTextChangedListener(textWatcher);
        // Opens the cover editor with request code 300; onActivityResult accepts its answer only
        // with result code 200.
        picLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, VideoEditPicActivity.class);
                it.putExtra("path", videoPath);
                startActivityForResult(it, 300);
            }
        });
        //视频上传
        videoUploader.setUploadListener(new UploadManager.UploadListener() {
            @Override
            public void onUploadStart() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showUploadStatus(getString(R.string.basetxt_video_uploading1518));
                    }
                });
            }

            @Override
            public void onUploadSuccess(String url) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setStatusText(getString(R.string.basetxt_video_e_wait5452));
                        // The uploader returns a relative key, so the configured OSS prefix is
                        // added to form the full URL.
                        videoUrl = ProjectConfig.getInstance().getSettings().getOssUrlPrefix() + url;
                        //上传提交
                        Map<String, String> params = new HashMap<>();
                        params.put("msg_id", homeworkId);
                        params.put("user_id", UserManager.getInstance().getUserId());
                        params.put("token", UserManager.getInstance().getToken());
                        params.put("content", content);
                        params.put("cover", coverUrl);
                        params.put("video_url", videoUrl);
                        // The outcome comes back through the SubmitListener registered below.
                        homeworkPresenter.submitHomework(params);
                    }
                });
            }

            @Override
            public void onUploadFailure() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any upload failure clears submitting and hides the progress views; the
                        // next post press starts again from compression.
                        submitting = false;
                        hideUploadProgress();
                        ToastUtils.showToast(getString(R.string.basetxt_video_ailure2418));
                    }
                });
            }
        });
        videoUploader.setProgressListener(new OssUploader.ProgressListener() {
            @Override
            public void onProgress2(float percent, String remainTime) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBar != null) {
                            progressBar.setCurNum(percent);
                        }
                        // Shows the percent plus the remaining-time string passed in by the
                        // uploader.
                        setStatusText(getString(R.string.basetxt_video_ogress2118) + percent + "% \n剩余时间" + remainTime);
                    }
                });
            }
        });
        /**上传封面*/
        videoUploader.setCallback(new OssUploader.UploadCallback() {
            @Override
            public void onUploadStart() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showUploadStatus(getString(R.string.basetxt_picture_upload1418));
                        submitting = true;
                    }
                });
            }

            @Override
            public void onUploadSuccess(String url) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        coverUrl = ProjectConfig.getInstance().getSettings().getOssUrlPrefix() + url;
                        setStatusText(getString(R.string.basetxt_uploadmoment7252));
                        // compressState names the video file to upload here; if it is empty, the
                        // chain stops with a missing-address toast and submitting is cleared.
                        if (!TextUtils.isEmpty(compressState)) {
                            videoUploader.uploadVideo(compressState);
                        } else {
                            submitting = false;
                            hideUploadProgress();
                            ToastUtils.showToast(getString(R.string.basetxt_lack_oddress2118));
                        }
                    }
                });
            }

            @Override
            public void onUploadFailure() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        submitting = false;
                        hideUploadProgress();
                        ToastUtils.showToast(getString(R.string.basetxt_image_ailure2418));
                    }
                });
            }
        });
        // Last stage: the homework submit result.
        homeworkPresenter.setSubmitListener(new HomeworkPresenter.SubmitListener() {
            @Override
            public void onSuccess(SubmitHWModel.DataBean bean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(getString(R.string.basetxt_job_supleted2418));
                        submitting = false;
                        hideUploadProgress();
                        // The questions load separately; if they have not arrived yet,
                        // hasQuestions is still false and the screen finishes straight away.
                        if (hasQuestions) {
                            showQuestionDialog();
                        } else {
                            finishWithResult(1);
                        }
                    }
                });
            }

            @Override
            public void onError(String errStr) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        submitting = false;
                        hideUploadProgress();
                        ToastUtils.showToast(errStr);
                    }
                });
            }
        });
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //做重复点击限制
                if (ClickUtil.isFastClick(500)) {
                    return;
                }
                // A submit is already running somewhere in the compress–upload–submit chain.
                if (submitting) {
                    ToastUtils.showToast(getString(R.string.basetxt_video_loaded2121));
                    return;
                }
                // Set before the checks so that a fast second press is blocked; each failed check
                // resets it.
                submitting = true;
                content = contentEdit.getText().toString();
                if (TextUtils.isEmpty(homeworkId)) {
                    ToastUtils.showToast(getString(R.string.basetxt_lack_ometers1812));
                    submitting = false;
                    return;
                }
                // coverPath is empty until frame extraction or the cover editor provides a file,
                // so early presses are refused.
                if (TextUtils.isEmpty(coverPath)) {
                    ToastUtils.showToast(getString(R.string.basetxt_pictur_empty2418));
                    submitting = false;
                    return;
                }
                if (TextUtils.isEmpty(videoPath)) {
                    ToastUtils.showToast(getString(R.string.basetxt_the_vi_empty2618));
                    submitting = false;
                    return;
                }
                // Clears URLs left over from an earlier attempt, so a partial run cannot leak into
                // this submit.
                coverUrl = "";
                videoUrl = "";
                //重新压缩路径
                String folder = getOutputDirectory();
                // A millisecond timestamp keeps each output name unique, in the form
                // "rec_<millis>.mp4".
                String timestamp = "rec_" + System.currentTimeMillis() + ".mp4";
                String outputPath = folder + "/" + timestamp;
                sourceVideoPath = videoPath;
                compressedVideoPath = outputPath;
                // Compression runs asynchronously; its progress, completion and errors arrive
                // through the CompressListener registered just below.
                VideoCompressor.getInstance().compress(sourceVideoPath, compressedVideoPath);
            }
        });
        // VideoCompressor is a shared instance, so this listener replaces any earlier one;
        // releaseResources and handleExit release the instance.
        VideoCompressor.getInstance().setCompressListener(new CompressListener() {
            @Override
            public void onStart() {
                // Marks compression as running; handleExit and the progress dialog's back handler
                // check for this value.
                compressState = "ing";
                lastPercent = 0;
                showCompressProgress();
            }

            @Override
            public void onProgress(final int progress, final long elapsedTimeMs) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // progress is compared with the duration in seconds, so both are used in
                        // the same unit. Example: total 60, progress 30, elapsed 10000 ms gives
                        // time 10.0, remaining 30, an estimate of 30 / (30 / 10) = 10 seconds
                        // left, cur 0.5 and 50.0 percent.
                        int total = audioDurationMs / 1000;
                        float time = elapsedTimeMs / 1000.0F;
                        if (total > 0 && progress > 0) {
                            //剩余进度
                            float syjd = total - progress;
                            //剩余时长
                            float sysc = (syjd < 0 ? 0 : syjd) / (progress / time);
                            float cur = (float) progress / total;
                            // Caps the fraction at 1, so the percent never goes above 100.
                            if (cur > 1) {
                                cur = 1;
                            }
                            // Percent truncated to two decimals; for example, cur 0.123456 becomes
                            // 1234 / 100 = 12.34.
                            float ffff = (int) (10000.0F * cur) / 100.0F;
                            // When the percent repeats, the offset grows by 0.01 per callback.
                            // Example: 50.0 three times in a row shows 50.01 and then 50.02. Any
                            // change resets the offset to 0.
                            if (lastPercent == ffff) {
                                stagnantOffset += 0.01f;
                                setCompressProgress(stagnantOffset + ffff);
                            } else {
                                stagnantOffset = 0;
                            }
                            // Shown value is also truncated to two decimals, so adding small
                            // offsets does not create long fractions.
                            float shown = (int) ((stagnantOffset + ffff) * 100.0F) / 100.0F;
                            LogUtil.d("总时长" + total + "当前进度" + progress + "运行时长" + time + "剩余" + sysc + "cp" + ffff + "p" + cur + "ccc" + shown + "extrp" + stagnantOffset);
                            setCompressProgress(shown);
                            // Saves the raw percent without the offset; both the stagnation check
                            // and onFinish's 90 threshold compare against it.
                            lastPercent = ffff;
                        } else {
                            // With an unknown duration or zero progress, lastPercent falls to 0,
                            // so a finish reached this way fails the above-90 test.
                            lastPercent = 0;
                        }
                    }
                });
            }

            @Override
            public void onFinish(final int frameCount, final String outputPath, final String outputFile) {
                // Stored before posting, so showRecompressDialog can retry with these paths.
                sourceVideoPath = outputPath;
                compressedVideoPath = outputFile;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A frameCount of 2 only clears the state and closes the dialog; no upload
                        // starts and no dialog is shown.
                        if (frameCount == 2) {
                            compressState = "";
                            dismissCompressProgress();
                        } else {
                            LogUtil.i("tag", "compress p:" + lastPercent);
                            //这里如果返回的路径是空的，则表示失败，我们需要重新压缩
                            if (FileUtils.fileExists(outputFile) && lastPercent > 90) {
                                //如果文件是存在的，表示成功,再来一步判断压缩比例
                                compressState = outputFile;
                                dismissCompressProgress();
                                //压缩退出弹窗也要销毁
                                if (compressCancelDialog != null && compressCancelDialog.isShowing()) {
                                    compressCancelDialog.dismiss();
                                }
                                // Starts the cover upload, which chains to the video upload on
                                // success.
                                videoUploader.uploadImage(coverPath);
                            } else {
                                if (compressCancelDialog != null && compressCancelDialog.isShowing()) {
                                    compressCancelDialog.dismiss();
                                }
                                //如果没有压缩出来视频，则表示没有成功，就要提示重新压缩
                                compressState = "";
                                showRecompressDialog();
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(final int errorCode, final String errorMsg, final String inputPath, final String outputFile) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only negative codes count as failure and lead to the retry dialog; other
                        // codes are just shown as a toast, and compressState is left as it is.
                        if (errorCode < 0) {//压缩失败了
                            //压缩取消的弹窗也要销毁
                            if (compressCancelDialog != null && compressCancelDialog.isShowing()) {
                                compressCancelDialog.dismiss();
                            }
                            compressState = "";
                            // Keeps the failing input and output, so a recompress repeats the same
                            // job.
                            sourceVideoPath = inputPath;
                            compressedVideoPath = outputFile;
                            showRecompressDialog();
                        } else {
                            ToastUtils.showToast("" + errorMsg);
                        }
                    }
                });
            }
        });
        homeworkPresenter.setCategoryListener(new HomeworkPresenter.CategoryListener() {
            @Override
            public void onSuccess(ClassTeachCategoryModel.DataBean bean) {
                // A null category means no questions apply; otherwise its id is used to fetch
                // them.
                if (bean != null) {
                    int catid = bean.getCategory_id();
                    homeworkPresenter.loadQuestions(String.valueOf(catid));
                } else {
                    hasQuestions = false;
                    questionList = null;
                }
            }

            @Override
            public void onError(String errStr) {
                hasQuestions = false;
                questionList = null;
            }
        });
        homeworkPresenter.setQuestionListener(new HomeworkPresenter.QuestionListener() {
            @Override
            public void onSuccess(List<AnonymousEvaluationQuestionModel.DataBean> list) {
                // An empty list is treated the same as no questions.
                if (list != null && list.size() > 0) {
                    hasQuestions = true;
                    questionList = list;
                    //先不做显示，等上传成功以后再说
                } else {
                    hasQuestions = false;
                    questionList = null;
                }
            }

            @Override
            public void onError(String errStr) {
                hasQuestions = false;
                questionList = null;
            }
        });
    }

    private void showQuestionDialog() {
        // Drops any earlier dialog, so only one question dialog is open.
        if (questionDialog != null) {
            questionDialog.dismiss();
            questionDialog = null;
        }
        if (questionList != null && questionList.size() > 0) {
            questionDialog = new QuestionDialog(context, classId, questionList);
            questionDialog.setOnSelectListener(new QuestionDialog.OnSelectListener() {
                @Override
                public void onSelected(String msg) {
                    // Only the "close" selection ends the screen with RESULT_OK; other selections
                    // keep it open.
                    if (ClickUtil.isSameString("close", msg)) {
                        finishWithResult(1);
                    }
                }
            });
            questionDialog.showDialog();
        }
    }

    /**
     * 压缩的dialog
     */
    private void showCompressProgress() {
        // Each compression start replaces the old dialog rather than reusing it.
        if (progressDialog2 != null) {
            if (progressDialog2.isShowing()) {
                progressDialog2.dismiss();
            }
            progressDialog2 = null;
        }
        progressDialog2 = new PercentProgressDialog(context);
        // Because the dialog cannot be cancelled, back presses reach onBackPressed below instead
        // of dismissing it.
        progressDialog2.setCancelable(false);
        progressDialog2.showDialog();
        progressDialog2.setDialogListener(new PercentProgressDialog.DialogListener() {
            @Override
            public void onBackPressed() {
                //压缩的时候，点击返回，弹出压缩退出的dialog
                if (ClickUtil.isSameString(compressState, "ing")) {
                    showCancelCompressDialog();
                }
            }

            @Override
            public void onClosed() {
            }
        });
    }

    private void dismissCompressProgress() {
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.close();
        }
    }

    private void setCompressProgress(float size) {
        // Updates that arrive after the dialog has closed are ignored.
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.setPercent(size);
        }
    }

    /**
     * 正在压缩中取消压缩
     */
    private void showCancelCompressDialog() {
        // A new dialog is built on every call; the field keeps the latest one so the finish and
        // error callbacks can dismiss it.
        compressCancelDialog = new ConfirmDialog(context, getString(R.string.basetxt_dtitle_tag1));
        compressCancelDialog.setContent(getString(R.string.basetxt_the_viressed2921));
        compressCancelDialog.setConfirmText(getString(R.string.basetxt_continmpress2012));
        compressCancelDialog.setCancelText(getString(R.string.basetxt_cancelession2112));
        compressCancelDialog.setCallback(new ConfirmDialog.ClickListener() {
            // Confirm does nothing here, so compression keeps running.
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                // The state is cleared before cancelling, so it no longer reads as compressing.
                // Finishing is posted, so the dialog callback returns before the activity closes.
                compressState = "";
                VideoCompressor.getInstance().cancel();
                submitting = false;
                dismissCompressProgress();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        finishWithResult(0);
                    }
                });
            }
        });
        compressCancelDialog.showDialog();
    }

    /**
     * 获取时长
     */
    private void probeAudioDuration(String path) {
        // Prepares a MediaPlayer only to read the duration in milliseconds; on any exception
        // audioDurationMs keeps its previous value, 0 on the first call.
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            audioDurationMs = mediaPlayer.getDuration();
            LogUtil.d("tag", "音乐长度" + audioDurationMs);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // Releases the native player, since it is needed only for this single read.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
    }

    private String getOutputDirectory() {
        // Returns the absolute path of the configured video cache directory, created if missing,
        // or null if that throws.
        try {
            String dirPath = ProjectConfig.getInstance().getSettings().getVideoCacheDir();
            File dir = FileUtils.getOrCreateDir(dirPath);
            return dir.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 更新/显示上传状态
    private void showUploadStatus(String msg) {
        // Resets the bar to 0, so the cover stage and the video stage each start from zero.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setCurNum(0.0F);
        }
        if (uploadInfoText != null) uploadInfoText.setVisibility(View.VISIBLE);
        setStatusText(msg);
    }

    private void setStatusText(String msg) {
        if (uploadInfoText != null) uploadInfoText.setText(msg);
    }

    private void hideUploadProgress() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        if (uploadInfoText != null) uploadInfoText.setVisibility(View.GONE);
    }

    private void showRecompressDialog() {
        // Without a source path there is nothing to retry, so the submit ends here.
        if (TextUtils.isEmpty(sourceVideoPath)) {
            submitting = false;
            ToastUtils.showToast(getString(R.string.basetxt_please_again2924));
            return;
        }
        // Creates a fresh timestamped output path when none is known, in the same format as the
        // post press.
        if (TextUtils.isEmpty(compressedVideoPath)) {
            String folder = getOutputDirectory();
            String timestamp = "rec_" + System.currentTimeMillis() + ".mp4";
            String outputPath = folder + "/" + timestamp;
            compressedVideoPath = outputPath;
        }
        ConfirmDialog dialog = new ConfirmDialog(context, getString(R.string.basetxt_dtitle_tag1));
        dialog.setContent(getString(R.string.basetxt_your_vrectly9578));
        dialog.setConfirmText(getString(R.string.basetxt_recompress1012));
        dialog.setCancelText(getString(R.string.basetxt_sign_out86));
        dialog.setThirdText(getString(R.string.basetxt_upload_video2115));
        // The dialog cannot be cancelled, so the user must pick one of its three buttons.
        dialog.setCancelable(false);
        dialog.setCallback(new ConfirmDialog.ThreeButtonListener() {
            @Override
            public void onRecompress() {
                // Uploads the original file without compressing: it becomes the path the
                // cover-success callback sends to uploadVideo.
                compressState = sourceVideoPath;
                if (compressCancelDialog != null && compressCancelDialog.isShowing()) {
                    compressCancelDialog.dismiss();
                }
                dismissCompressProgress();
                videoUploader.uploadImage(coverPath);
            }

            @Override
            public void onUpload() {
                // Runs the compression again with the stored input and output paths.
                VideoCompressor.getInstance().compress(sourceVideoPath, compressedVideoPath);
            }

            @Override
            public void onCancel() {
                // Ends the submit and leaves with code 0, which sets no OK result.
                submitting = false;
                dismissCompressProgress();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        finishWithResult(0);
                    }
                });
            }
        });
        dialog.showDialog();
    }

    private void clearCache() {
        // Deletes the whole video cache directory, compressed outputs included, on a background
        // thread; finishWithResult calls it once the file is no longer needed.
        if (!cacheClearing) {
            cacheClearing = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        File dir = FileUtils.getOrCreateDir(ProjectConfig.getInstance().getSettings().getVideoCacheDir());
                        FileUtils.deleteDirectory(dir.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        cacheClearing = false;
                    }
                }
            }).start();
        }
    }

    private void extractCoverFrame() {
        // Extraction runs off the UI thread; the guard keeps repeated calls from starting parallel
        // loads.
        if (!coverLoading) {
            coverLoading = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        frameExtractor.loadThumbnail(videoPath, 3000L, 0, 0, new VideoThumbnailLoader.ThumbnailCallback() {
                            @Override
                            public void onSuccess(final String videoPath, final long timeUs) {
                                coverLoading = false;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The loader's bitmap is looked up in the memory cache
                                        // under the video path joined directly with timeUs, then
                                        // saved to a file whose path becomes the cover.
                                        Bitmap bmp = BitmapCacheManager.getInstance().getMemoryCache().getBitmap(videoPath + timeUs);
                                        coverPath = FileUtils.saveBitmapToFile(bmp, true, context);
                                        loadCoverImage();
                                    }
                                });
                            }

                            @Override
                            public void onError(final String message) {
                                // A failed extraction is only shown as a toast; coverPath stays
                                // empty, so a post press is refused until the user picks a cover.
                                coverLoading = false;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showToast(message);
                                    }
                                });
                            }

                            @Override
                            public void onMetadata(int width, int height, int durationMs) {
                            }
                        });
                    } catch (Exception e) {
                        coverLoading = false;
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    private void loadCoverImage() {
        if (!TextUtils.isEmpty(coverPath)) {
            // Shows the local cover file, with a placeholder drawable while it loads.
            ImageLoadUtils.loadLocalFile(context, picImage, new File(coverPath), R.drawable.zhanwei_juxing);
        }
    }

    /**
     * 销毁
     */
    private void releaseResources() {
        // Releases the loader and the shared compressor, detaches the presenter and the text
        // watcher, and clears the Handler.
        if (frameExtractor != null) {
            frameExtractor.release();
        }
        frameExtractor = null;
        VideoCompressor.getInstance().release();
        if (homeworkPresenter != null) {
            homeworkPresenter.destroy();
        }
        if (contentEdit != null) {
            if (textWatcher != null) {
                contentEdit.removeTextChangedListener(textWatcher);
            }
        }
        if (handler != null) {
            // Passing null removes every pending runnable, so posted callbacks do not run against
            // a destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only the cover editor's answer: request 300 with result code 200.
        if (requestCode == 300 && resultCode == 200) {
            if (data != null) {
                String path = data.getStringExtra("path");
                if (!TextUtils.isEmpty(path)) {
                    coverPath = path;
                    loadCoverImage();
                }
            }
        }
    }

    public void finishWithResult(int code) {
        // Marks the screen as finished for onStop, and clears the cache before leaving.
        finished = true;
        clearCache();
        // Only positive codes report RESULT_OK; 0 leaves the default result, which is
        // RESULT_CANCELED.
        if (code > 0) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key press goes through handleExit and is consumed.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            handleExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showQuitDialog() {
        // Shown when back is pressed during an upload; confirming finishes with code 0, and
        // callbacks posted later are cleared in onDestroy.
        quitDialog = new ConfirmDialog(context, getString(R.string.basetxt_dtitle_tag1));
        quitDialog.setContent(getString(R.string.basetxt_your_vo_quit5351));
        quitDialog.setConfirmText(getString(R.string.basetxt_sure_tag));
        quitDialog.setCancelText(getString(R.string.cancel));
        quitDialog.setCallback(new ConfirmDialog.ClickListener() {
            @Override
            public void onConfirm() {
                finishWithResult(0);
            }

            @Override
            public void onCancel() {
            }
        });
        quitDialog.showDialog();
    }

    private void handleExit() {
        // While compressing, back offers to cancel; during an upload it asks to quit; otherwise it
        // releases the compressor and leaves straight away.
        if (ClickUtil.isSameString(compressState, "ing")) {
            showCancelCompressDialog();
        } else if (submitting) {
            showQuitDialog();
        } else {
            LogUtil.d("jieshu111111");
            VideoCompressor.getInstance().release();
            LogUtil.d("jieshu22222");
            finishWithResult(0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only after finishWithResult: drops the dialog references and closes the compression
        // dialog if it is still showing.
        if (finished) {
            if (quitDialog != null) {
                quitDialog = null;
            }
            if (compressCancelDialog != null) {
                compressCancelDialog = null;
            }
            if (progressDialog2 != null) {
                if (progressDialog2.isShowing()) {
                    progressDialog2.close();
                }
                progressDialog2 = null;
            }
        }
    }
}

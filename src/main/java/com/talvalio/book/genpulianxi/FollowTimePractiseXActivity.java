/*
 * Hosts the routed practice screen at "/appsub/FTPXAct". It plays a follow-along practice in
 * FollowTimePractiseXXXLayout and adds share, save-to-cloud, TV projection and a label overlay on
 * top. initParams reads the Intent and sets the window flags. initView builds the overlay views,
 * wires the presenter callback and picks which overlays show from the "from" extra. initData2 then
 * either starts the practice directly from a passed DiyFtpPostModel or waits for PractisePresenter
 * to load zip or training data. UI callbacks go through one Handler that onDestroy clears, and
 * saving comes back through onActivityResult with request code 999.
 */
package com.talvalio.book.genpulianxi;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.TrainDetailModel;
import com.dorlelor.models.PrepareLessonsModel;
import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.log.LogUtils2;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.presenter.PractisePresenter;
import com.talvalio.book.genpulianxi.view.FollowTimePractiseXXXLayout;
import com.telrano.module_im.chat.IMManager;
import com.valtarex.UserSession;
import com.valtarex.baseview.BaseNetModel;
import com.valtarex.course.ShareHelper;
import com.valtarex.managers.EventCallback;
import com.valtarex.model.CreateShareFileModel;
import com.valtarex.model.DiyFtpPostModel;
import com.valtarex.net.ApiClient;
import com.valtarex.net.NetManager2;
import com.valtarex.record.CommonRecordBean;
import com.valtarex.utils.ParamsUtil;
import com.valtarex.views.BaseImageView;
import com.melnodex.model_message.group_event.TvCastManager;
import com.melnodex.model_message.models.ProjectionMsgTxtMessage;
import com.google.gson.Gson;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.billing.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/appsub/FTPXAct")
public class FollowTimePractiseXActivity extends BaseNActivity {

    private Context context;
    private FollowTimePractiseXXXLayout practiseLayout;
    private PractisePresenter practisePresenter;
    private String bookId;
    /**
     * Filled from a primitive long extra, 0 when absent, and then boxed; it is passed on to the
     * share entry and to addCloudFile.
     */
    private Long minTime;
    private String practiseType;
    private List<PrepareLessonsModel.DataBean.ItemsBean> lessonItems;
    private int position;

    /**
     * zipUrl is used for loading, sharing and saving; jsonUrl is used only by loadTrainData.
     */
    private String zipUrl;
    private String jsonUrl;

    private String fileName, cellId;

    /**
     * Shows the share password dialog for the file list built in shareToNetDisk.
     */
    private ShareHelper netDiskHelper;

    /**
     * When present, this model supplies pictures, JSON and audio paths, so no network load is
     * made.
     */
    private DiyFtpPostModel diyFtpPost;

    private Handler handler = new Handler();

    private List<String> picList = new ArrayList<>();

    private TrainDetailModel.DataBean trainDetail;

    private String classId;
    private String category;
    private int currentPeriod;
    private int term;

    /**
     * Only 1 lets the save button show, and only in the "im" or "OutWebJump" branch of initView.
     */
    private int canSave = 0;
    private String netDiskType = "";//网盘类型

    private String fromSource;//from nav

    private RelativeLayout extraLayout;

    //分享按钮
    private ImageView shareButton;
    private ImageView saveButton;

    //投屏按钮
    private BaseImageView projectionButton;

    private AppCompatTextView brandText;

    /**
     * Same gated usage report as the plain practice screen. It sends one "TextBookRes" record with
     * the user, book id and video type when fromSource passes the "bookDetailTrainList" check.
     * Failures are only logged.
     */
    private void reportRecord(String videoType) {
        if (CommonUtils.isEqualOrBothEmpty(fromSource, "bookDetailTrainList")) {
            UserSession userSession = UserSession.Companion.getInstance();
            CommonRecordBean commonRecordBean = new CommonRecordBean();
            commonRecordBean.setUserId(userSession.getUserId());
            commonRecordBean.setTextBookResId(ClickUtils.toInt(bookId));
            commonRecordBean.setVideoType(videoType);
            commonRecordBean.setAppt("teacher");
            Map<String, Object> params = new HashMap<>();
            params.put("topic", "TextBookRes");
            params.put("data", new Gson().toJson(commonRecordBean));
            ApiClient.INSTANCE.addRecord(params, new NetManager2.SuccessListener<BaseNetModel<?>>() {
                @Override
                public void onSuccess(BaseNetModel<?> baseNetModel) {
                    // A non-zero code is the only case logged on the success path.
                    if (baseNetModel.getCode() != 0) {
                        LogUtils2.e("record", "failCode:" + baseNetModel.getCode() + "  failMsg:" + baseNetModel.getMessage());
                    }
                }
            }, new NetManager2.ErrorListener() {
                @Override
                public void onError(int i, String msg) {
                    LogUtils2.e("record", "failCode:" + i + "  failMsg:" + msg);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_followtimepractise_x;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initParams() {
        // The null check covers only this read; the extras below call getIntent() again directly.
        Intent intent = getIntent();
        if (intent != null) {
            netDiskType = intent.getStringExtra("NetDiskType");
        }
        LogUtils2.logTagged("NetDisk", "mNetDiskType:" + netDiskType);
        // screenshots stay blocked unless opened with net disk type 0, 2 or 3
        if (TextUtils.isEmpty(netDiskType)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            if (ClickUtils.isEquals("0", netDiskType)
                    || ClickUtils.isEquals("2", netDiskType)
                    || ClickUtils.isEquals("3", netDiskType)) {
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

        context = this;
        // The activity is passed in both constructor arguments.
        netDiskHelper = new ShareHelper(this, this);
        bookId = getIntent().getStringExtra("id");
        zipUrl = getIntent().getStringExtra("zip_url");
        jsonUrl = getIntent().getStringExtra("json_url");

        // Fixed practice type for this screen, used only when loadTrainData is called.
        practiseType = "3";

        Serializable serializable = getIntent().getSerializableExtra("list");
        position = getIntent().getIntExtra("position", -1);
        if (serializable != null) {
            lessonItems = (ArrayList<PrepareLessonsModel.DataBean.ItemsBean>) serializable;
        }
        classId = getIntent().getStringExtra("class_id");
        category = getIntent().getStringExtra("category");
        currentPeriod = getIntent().getIntExtra("periods_current", 0);
        term = getIntent().getIntExtra("term", 0);

        fromSource = getIntent().getStringExtra("from");
        Serializable s = getIntent().getSerializableExtra("ftp");
        // Any other Serializable under "ftp" is ignored. diyFtpPost then stays null, which sends
        // initData2 down the network path.
        if (s != null && s instanceof DiyFtpPostModel) {
            diyFtpPost = (DiyFtpPostModel) s;
        }

        fileName = getIntent().getStringExtra("name");
        cellId = getIntent().getStringExtra("cellId");
        minTime = getIntent().getLongExtra("minTime", 0);

        LogUtils2.logMessage("fromTag" + fromSource);

        // Defaults to 0 when the extra is absent, which keeps the save button hidden.
        canSave = getIntent().getIntExtra("CanSave", 0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initData2() {
        // practisePresenter is created in initView, so that method has to run before this one.
        reportRecord("dk");
        if (diyFtpPost != null) {
            picList = diyFtpPost.getPicList();
            // Runs 300 ms later through the handler, and no progress dialog is shown for this
            // path. If the screen is destroyed first, removeCallbacksAndMessages in onDestroy
            // drops the run.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // An empty string is passed as the extra URL.
                    practiseLayout.startPractise(picList, diyFtpPost.getJsonContent(), diyFtpPost.getWhscale(),
                            diyFtpPost.getBanzouPath(), diyFtpPost.getYueqiPath(), diyFtpPost.getJiepaiPath(), "");
                }
            }, 300);
        } else {
            showProgress("正在加载中...");

            // The "im", "MyDropBoxActivity" and "OutWebJump" sources load straight from zipUrl.
            // Every other source, including "SchoolCloud", loads training data by bookId, with
            // zipUrl and jsonUrl as further arguments.
            if (ClickUtils.isEquals(fromSource, "MyDropBoxActivity") ||
                    ClickUtils.isEquals(fromSource, "im") ||
                    CommonUtils.isEqualOrBothEmpty(fromSource, "OutWebJump")) {
                practisePresenter.loadZipData(zipUrl, true);
            } else {
                practisePresenter.loadTrainData(bookId, false, practiseType, zipUrl, jsonUrl);
            }
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        extraLayout = findViewById(R.id.extra_rl);

        practiseLayout = findViewById(R.id.ftpl_id);

        // Collects the rules for projectionButton only.
        HashMap<Integer, Integer> rules = new HashMap<Integer, Integer>();
        ParamsUtil layoutHelper = ParamsUtil.Companion.getInstance();

        shareButton = new ImageView(context);
        // Share button: 98 by 98 scaled units, with both sides taken from scaleWidthInt so it
        // stays square, pinned to the top right 21 units in.
        RelativeLayout.LayoutParams shareLayoutParams = new RelativeLayout.LayoutParams(layoutHelper.scaleWidthInt(98), layoutHelper.scaleWidthInt(98));
        shareLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        // On API 17 and up the end rule and end margin are added with the same value, so the
        // button sits the same way when the start and end sides swap. -1 is the value of
        // RelativeLayout.TRUE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            shareLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
            shareLayoutParams.setMarginEnd(layoutHelper.scaleWidthInt(21));
        }
        shareLayoutParams.topMargin = layoutHelper.scaleHeightInt(11);
        shareLayoutParams.rightMargin = layoutHelper.scaleWidthInt(21);
        shareButton.setLayoutParams(shareLayoutParams);
        shareButton.setImageResource(R.drawable.fenxiang_dihui);
        extraLayout.addView(shareButton);

        saveButton = new ImageView(context);
        // Save button on the same row: its 131 margin minus the share button's 21 leaves 110,
        // which is the 98-unit button plus a 12-unit gap.
        RelativeLayout.LayoutParams saveLayoutParams = new RelativeLayout.LayoutParams(layoutHelper.scaleWidthInt(98), layoutHelper.scaleWidthInt(98));
        saveLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            saveLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
            saveLayoutParams.setMarginEnd(layoutHelper.scaleWidthInt(131));
        }
        saveLayoutParams.topMargin = layoutHelper.scaleHeightInt(11);
        saveLayoutParams.rightMargin = layoutHelper.scaleWidthInt(131);
        saveButton.setLayoutParams(saveLayoutParams);
        saveButton.setImageResource(R.drawable.dropbox_save1);
        extraLayout.addView(saveButton);

        projectionButton = new BaseImageView(context);
        // Square of 58 scaled units. It stays hidden unless the source check below shows it for
        // "bookDetailTrainList".
        int projectSize = layoutHelper.scaleWidthInt(58);
        rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        layoutHelper.setRelativeParams(projectionButton, projectSize, projectSize,
                layoutHelper.defaultMargin(), layoutHelper.scaleHeightInt(45), layoutHelper.scaleWidthInt(38),
                layoutHelper.defaultMargin(), rules);
        projectionButton.setVisibility(View.GONE);
        extraLayout.addView(projectionButton);

        brandText = new AppCompatTextView(context);
        // Opaque red label text.
        brandText.setTextColor(0xffc20000);
        // The size is applied as raw pixels, so the scaled value is used exactly as ParamsUtil
        // returns it.
        brandText.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleTextSize(28));
        brandText.setText("星河学堂专用课件");

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        // Unlike the buttons above, these end-side calls are made without the API level check.
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
        layoutParams1.setMarginEnd(layoutHelper.scaleWidthInt(3));
        layoutParams1.topMargin = layoutHelper.scaleHeightInt(11);
        layoutParams1.rightMargin = layoutHelper.scaleWidthInt(3);
        brandText.setLayoutParams(layoutParams1);
        extraLayout.addView(brandText);

        // The callback set below is attached to this presenter, so initData2 can only load after
        // this point.
        practisePresenter = new PractisePresenter();

        practiseLayout.setLessonItems(lessonItems, position);

        practiseLayout.setFollowTimePractiseListener(new FollowTimePractiseXXXLayout.PractiseListener() {

            @Override
            public void onStopped() {
                // A stop from the layout is reported as "bw", and a finish as "bf".
                reportRecord("bw");
            }

            @Override
            public void onFinished() {
                reportRecord("bf");
            }

            @Override
            public void onItemsChanged(int position, List<PrepareLessonsModel.DataBean.ItemsBean> items) {

            }
        });

        practisePresenter.setCallback(new PractisePresenter.PresenterCallback() {
            @Override
            public void onLoadStart() {
                showProgress(context.getString(R.string.basetxt_loading_data1215));
            }

            @Override
            public void onDataError(String msg) {
                // Besides the toast, the layout is flagged as failed and its error view is shown.
                // The null check guards a post that runs after the layout reference is gone.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        ToastUtils.show(msg + "");
                        if (practiseLayout != null) {
                            practiseLayout.setDataErr(true);
                            practiseLayout.showErrorView();
                        }
                    }
                });
            }

            @Override
            public void onDataLoaded(List<String> picList, String audioUrl, String jianpuUrl, String jianpaiUrl, String extraUrl, String json, float whscale) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        LogUtils2.d("ceshi" + picList.toString() + "panzou=" + audioUrl + "yueqi=" + jianpuUrl + "wh" + whscale);
                        FollowTimePractiseXActivity.this.picList = picList;

                        // Unlike the plain screen, this starts playback here, passing the JSON
                        // config and the width-to-height scale delivered with the data.
                        practiseLayout.startPractise(FollowTimePractiseXActivity.this.picList, json, whscale, audioUrl, jianpuUrl, jianpaiUrl, extraUrl);

                    }
                });
            }

            @Override
            public void onPicDataLoaded(List<String> picList, String audioUrl, String jianpuUrl, String jianpaiUrl, String extraUrl) {
                // This path only hides the progress and shows the string resource toast; it starts
                // nothing.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        ToastUtils.show(context.getString(R.string.basetxt_into_t_place2024));
                    }
                });
            }

            @Override
            public void onTrainDetailLoaded(TrainDetailModel.DataBean detailModel) {
                // Runs on the presenter's calling thread, without the handler, and configures the
                // layout's beat settings. is_meter 1 turns the metronome on; any other value turns
                // it off. The stored trainDetail is what the projection button needs later.
                LogUtils2.d("loadTrainDataComplete:" + detailModel.toString());
                trainDetail = detailModel;
                int isMeter = detailModel.getIs_meter();
                LogUtils2.d("是否使用系统节拍器:" + isMeter);
                LogUtils2.i("beatTest", "loadTrainDataComplete  prep_beat:" + detailModel.getPrep_beat() + "  standBy:" + detailModel.getStandBy() + "  is_meter:" + isMeter);
                practiseLayout.setIsMeter(isMeter == 1);
                practiseLayout.setPreBeat(detailModel.getPrep_beat());
                practiseLayout.setStandBy(detailModel.getStandBy());
            }

            @Override
            public void onLoadFailed(String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        ToastUtils.show(error + "");
                    }
                });
            }
        });

        // Chooses overlays by source. "im" hides share and shows save only when canSave is 1.
        // "MyDropBoxActivity" shows share and hides save. "SchoolCloud" hides both. "OutWebJump"
        // shows share and shows save per canSave. These four always hide the label.
        if (ClickUtils.isEquals(fromSource, "im") ||
                ClickUtils.isEquals(fromSource, "MyDropBoxActivity") ||
                ClickUtils.isEquals(fromSource, "SchoolCloud") ||
                CommonUtils.isEqualOrBothEmpty(fromSource, "OutWebJump")) {

            if (ClickUtils.isEquals(fromSource, "im")
                    || ClickUtils.isEquals(fromSource, "SchoolCloud")) {
                shareButton.setVisibility(View.GONE);
            } else {
                shareButton.setVisibility(View.VISIBLE);
            }
            if (ClickUtils.isEquals(fromSource, "MyDropBoxActivity")
                    || ClickUtils.isEquals(fromSource, "SchoolCloud")) {
                saveButton.setVisibility(View.GONE);
            } else {
                if (canSave == 1) {
                    saveButton.setVisibility(View.VISIBLE);
                } else {
                    saveButton.setVisibility(View.GONE);
                }
            }

            brandText.setVisibility(View.GONE);

        } else {
            LogUtils2.d("进入到了这里：" + fromSource);
            // Any other source hides share and save; only "bookDetailTrainList" also shows
            // projection.
            if (ClickUtils.isEquals(fromSource, "bookDetailTrainList")) {
                LogUtils2.d("进入到乐这里");
                projectionButton.setImageResource(R.drawable.ic_toupin_hui);
                projectionButton.setVisibility(View.VISIBLE);
            }

            shareButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);

            UserSession userSession = UserSession.Companion.getInstance();
            // The label is shown only for user type "11".
            if (ClickUtils.isEquals(userSession.getUserType(), "11")) {
                brandText.setVisibility(View.VISIBLE);
            } else {
                brandText.setVisibility(View.GONE);
            }
        }

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToNetDisk();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the save-folder picker for a result with request code 999, the code
                // onActivityResult checks.
                ARouter.getInstance().build("/jduo/MyDropBoxSaveAct").
                        navigation(FollowTimePractiseXActivity.this, 999);
            }
        });

        projectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // trainDetail exists only after onTrainDetailLoaded, so projection is refused with
                // a toast until training data has loaded.
                if (trainDetail == null) {
                    ToastUtils.show(context.getString(R.string.basetxt_playba_exist3122));
                    return;
                }
                ProjectionMsgTxtMessage projectionMsgTxtMessage = new ProjectionMsgTxtMessage();
                projectionMsgTxtMessage.setBusinessCollege(0);
                projectionMsgTxtMessage.setUrl(trainDetail.getZip_url());
                projectionMsgTxtMessage.setJsonUrl(trainDetail.getJson_url());
                // File type 3 with start position 0, pointing at the loaded zip and JSON URLs.
                projectionMsgTxtMessage.setFileType(3);
                projectionMsgTxtMessage.setPosition(0L);
                // The message is serialised with IMManager's Gson and stored on TvCastManager
                // before its TV state check runs.
                String json = IMManager.getInstance().getGson().toJson(projectionMsgTxtMessage);
                TvCastManager castManager = TvCastManager.getInstance();
                castManager.setTvAccount(json);
                castManager.checkTvState(FollowTimePractiseXActivity.this);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 999 with result code 200 saves. A null data Intent saves with an empty
        // folder path.
        if (requestCode == 999 && resultCode == 200) {
            saveToNetDisk(data != null ? data.getStringExtra("folder") : "");
        }
    }

    private void shareToNetDisk() {
        // A click within 300 ms of the last one is ignored, as ClickUtils.isFastClick decides.
        if (!ClickUtils.isFastClick(300)) {
            ArrayList<CreateShareFileModel> files = new ArrayList<>();
            // A single share entry for this file, using the same 4 and minTime that saveToNetDisk
            // passes to addCloudFile.
            files.add(new CreateShareFileModel(cellId, fileName, minTime, zipUrl, 4));
            netDiskHelper.showPasswordDialog(files);
        }
    }

    private void saveToNetDisk(String path) {
        // The dialog shown here is hidden in the callback whatever result arrives.
        showProgress("保存中...");
        ApiClient.INSTANCE.addCloudFile(path, fileName, zipUrl, 4, minTime, new EventCallback() {
            @Override
            public boolean onEvent(int i, String s, Object o) {
                // Loading is hidden for every event. Only i == 1 shows the success toast, and any
                // other result shows its message.
                hideProgress();
                if (i == 1) {
                    ToastUtils.show("已保存到网盘");
                } else {
                    LogUtils2.e("NetDisk", "failCode:" + i + "  failMsg:" + s);
                    ToastUtils.show(s + "");
                }
                // Always returns false, whatever the result code.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The layout is released first and the queued posts are cleared second, so no delayed
        // startPractise or callback runnable reaches a released layout.
        if (practiseLayout != null) {
            practiseLayout.release();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses each time the screen leaves the foreground; onResume does not restart
        // it.
        practiseLayout.pausePractise();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

/*
 * Hosts a follow-along practice screen. It reads the book id, lesson items and list position from
 * the launching Intent, then asks a PractisePresenter to load training data for the book with
 * practice type "2". It hands the loaded picture list and audio URLs, together with the stored
 * training-detail config, to a FollowTimePractiseLayout. Presenter callbacks that touch the UI are
 * posted through one Handler created with the activity. onTrainDetailLoaded has to arrive before
 * onPicDataLoaded, because the latter reads the config from trainDetail. When the "from" extra
 * passes the "bookDetailTrainList" check, loading and the layout's pause and start events are each
 * reported to the server as a usage record.
 */
package com.talvalio.book.genpulianxi;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.TrainDetailModel;
import com.dorlelor.models.PrepareLessonsModel;
import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.log.LogUtils2;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.presenter.PractisePresenter;
import com.talvalio.book.genpulianxi.view.FollowTimePractiseLayout;
import com.valtarex.UserSession;
import com.valtarex.baseview.BaseNetModel;
import com.valtarex.net.ApiClient;
import com.valtarex.net.NetManager2;
import com.valtarex.record.CommonRecordBean;
import com.google.gson.Gson;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.billing.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowTimePractiseActivity extends BaseNActivity {

    private Context context;
    private FollowTimePractiseLayout practiseLayout;
    private PractisePresenter practisePresenter;
    private String bookId;
    private String practiseType;
    /**
     * Lesson items from the "list" extra, or null when the extra is absent; they are passed to the
     * layout as they are.
     */
    private List<PrepareLessonsModel.DataBean.ItemsBean> lessonItems;
    /**
     * Index into lessonItems, or -1 when the "position" extra is missing.
     */
    private int position;

    /**
     * Created during construction, so it posts to the thread that built the activity; onDestroy
     * clears everything still queued on it.
     */
    private Handler handler = new Handler();

    private List<String> picList = new ArrayList<>();

    /**
     * Set only by onTrainDetailLoaded and read by onPicDataLoaded for its config string.
     */
    private TrainDetailModel.DataBean trainDetail;

    private String classId;
    private String category;
    private int currentPeriod;
    private int term;

    private String fromSource;

    /**
     * Sends one usage record under topic "TextBookRes". The record carries the session user id,
     * the book id converted by ClickUtils.toInt and the given video type, and is serialised to
     * JSON with Gson. Nothing is sent unless fromSource passes CommonUtils.isEqualOrBothEmpty
     * against "bookDetailTrainList". Results only go to the log: a non-zero code or a network
     * error is logged and never retried or shown to the user.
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
                    // Code 0 counts as success, so only other codes are logged together with the
                    // server message.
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
        return R.layout.act_followtimepractise;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initParams() {
        context = this;
        fromSource = getIntent().getStringExtra("from");
        bookId = getIntent().getStringExtra("id");

        // Fixed type handed to the presenter on every load; the X variant of this screen uses "3".
        practiseType = "2";

        Serializable serializable = getIntent().getSerializableExtra("list");
        position = getIntent().getIntExtra("position", -1);
        if (serializable != null) {
            // Unchecked cast of the extra. When there is no "list" extra, lessonItems keeps its
            // null default.
            lessonItems = (ArrayList<PrepareLessonsModel.DataBean.ItemsBean>) serializable;
        }
        classId = getIntent().getStringExtra("class_id");
        category = getIntent().getStringExtra("category");
        currentPeriod = getIntent().getIntExtra("periods_current", 0);
        term = getIntent().getIntExtra("term", 0);
        // Keeps the display awake for the whole time this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initData2() {
        // Logs the "dk" record first, then loads. practisePresenter must already exist, so
        // initView has to have run before this method.
        reportRecord("dk");
        // Passes empty strings for the last two arguments, where the X screen passes its zip and
        // JSON URLs, so only bookId and the type identify the data.
        practisePresenter.loadTrainData(bookId, false, practiseType, "", "");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        practiseLayout = findViewById(R.id.ftpl_id);

        practisePresenter = new PractisePresenter();

        // Needs practiseLayout from the line above and the items and position read in initParams.
        practiseLayout.updateItems(lessonItems, position);

        practiseLayout.setFollowTimePractiseListener(new FollowTimePractiseLayout.PractiseListener() {

            @Override
            public void onItemSelected(int position, List<PrepareLessonsModel.DataBean.ItemsBean> items) {

            }

            @Override
            public void onPause() {
                // A pause from the layout is reported as "bw", and a start below as "bf"; both are
                // gated by the same source check in reportRecord.
                reportRecord("bw");
            }

            @Override
            public void onStart() {
                reportRecord("bf");
            }


        });

        practisePresenter.setCallback(new PractisePresenter.PresenterCallback() {
            @Override
            public void onLoadStart() {
                showProgress(context.getString(R.string.basetxt_loading_data1215));
            }

            @Override
            public void onDataError(String msg) {
                // Posting moves hideProgress and the toast onto the activity's thread, whichever
                // thread the presenter reports from. Appending "" turns a null message into the
                // text "null" instead of failing.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        ToastUtils.show(msg + "");
                    }
                });
            }

            @Override
            public void onDataLoaded(List<String> picList, String audioUrl, String jianpuUrl, String jianpaiUrl, String extraUrl, String json, float whscale) {
                // This path only hides the progress and shows the string resource toast; it does
                // not start a practice.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        ToastUtils.show(context.getString(R.string.basetxt_into_t_place2024));
                    }
                });
            }

            @Override
            public void onPicDataLoaded(List<String> picList, String audioUrl, String jianpuUrl, String jianpaiUrl, String extraUrl) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        LogUtils2.d("ceshi" + picList.toString() + "panzou=" + audioUrl + "yueqi=" + jianpuUrl);
                        // Keeps the delivered list on the activity so that the layout gets the
                        // same reference.
                        FollowTimePractiseActivity.this.picList = picList;

                        // trainDetail comes from onTrainDetailLoaded; if that callback has not run
                        // yet, trainDetail is still null at this point.
                        String json = trainDetail.getConfig();

                        practiseLayout.setupPractise(FollowTimePractiseActivity.this.picList, json, audioUrl, jianpuUrl, jianpaiUrl, extraUrl);
                    }
                });
            }

            @Override
            public void onTrainDetailLoaded(TrainDetailModel.DataBean detailModel) {
                // Stored directly without going through the handler, so it runs on the presenter's
                // calling thread.
                trainDetail = detailModel;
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

    }

    @Override
    protected void onDestroy() {
        // The layout is released first, then pending handler posts are dropped, so no queued
        // runnable can reach the released layout.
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
        practiseLayout.resume();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

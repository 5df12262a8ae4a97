/*
 * Runs a follow-along practice screen for one lesson resource. initParams reads the lesson list,
 * position and course context from the launching intent. initView builds the practice layout and a
 * data manager whose zip callbacks pass loaded panel paths and texts to the layout, and
 * initListener starts loading the selected resource. Manager results are posted to a main-thread
 * handler before they touch views. A lesson change from the layout goes to playResource, which may
 * hand the chosen resource to CoursewareLauncher; both it and the back event end in exitPractise,
 * whose finished flag stops the gc loop started in onResume and makes onStop release the layout,
 * handler and manager.
 */
package lordano.jiupai.com.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import app.localdata.LocalLimitManager;
import app.player.callback.UserSession;

import com.qualevel.www.appcommonlibary.models.LessonsModel;
import com.quanebex.baselibray.baseui.AppContext;
import com.quanebex.baselibray.baseui.BaseNActivity;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.billing.utils.ToastUtil;
import courseware.launcher.CoursewareLauncher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import selrolin.jiupai.com.followtimepraciticelibray.FollowTimePractiseXXXLayout;
import selrolin.jiupai.com.followtimepraciticelibray.R;

import lordano.jiupai.com.managers.FollowTimePractiseDataManager;

public class FollowTimePractiseXActivity extends BaseNActivity {
    private FollowTimePractiseXXXLayout practiseLayout;
    private Context context;
    private Handler handler = new Handler();
    private String type;
    private String from;
    private String coursewareId;
    private FollowTimePractiseDataManager dataManager;
    private List<String> pendingList = new ArrayList<>();
    /**
     * Holds the page paths from the most recent zip load; each load replaces the list reference
     * rather than adding to it.
     */
    private List<String> panelList = new ArrayList<>();
    private List<LessonsModel.DataBean.ResourceBean> resourceList;
    /**
     * Index into resourceList; -1 when the intent carries no position, which initListener treats
     * as invalid.
     */
    private int position;
    private boolean loaded = false;
    private String lessonId;
    private String classId,category;
    private int periodsCurrent,term;
    /**
     * Set only by exitPractise; read by the gc thread started in onResume and by onStop.
     */
    private boolean finished;

    @Override
    public int getLayoutId() {
        return R.layout.tvact_followtimepractise_x;
    }

    @Override
    public void initParams() {
        context = this;
        from = getIntent().getStringExtra("from");
        coursewareId= getIntent().getStringExtra("mCoursewareId");
        Logger.info("mCoursewareId=="+coursewareId);
        lessonId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        Serializable serializable = getIntent().getSerializableExtra("list");
        position = getIntent().getIntExtra("position", -1);

        if (serializable != null) {
            // resourceList stays null when the extra is absent; the cast assumes the sender stored
            // an ArrayList of ResourceBean.
            resourceList = (ArrayList<LessonsModel.DataBean.ResourceBean>) serializable;
        }

        classId= getIntent().getStringExtra("class_id");
        category= getIntent().getStringExtra("category");
        periodsCurrent= getIntent().getIntExtra("periods_current",0);
        term= getIntent().getIntExtra("term",0);
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initListener() {
        // Records whether a load was started, so the error toast shows only when none was.
        boolean edirable = false;

        // A load starts only for a non-null entry at position. A missing list, a negative position,
        // a position at or past the end, or a null entry shows the data-error toast instead.
        if (resourceList != null && position >= 0 && position < resourceList.size()) {
            LessonsModel.DataBean.ResourceBean resourceBean = resourceList.get(position);
            if (resourceBean != null) {
                edirable = true;
                // dataManager is created in initView, so this needs initView to have run first;
                // results come back through the ZipListener registered there.
                dataManager.loadResource(resourceBean, "3");
            }
        }

        if (!edirable) {
            ToastUtil.show(AppContext.appContext.getResources().getString(R.string.basetxt_data_error1012));
        }
    }

    @Override
    public void initData() {
        setListener(new UserSession() {

        });
        // Lesson changes from the layout go to playResource and its back event goes to
        // exitPractise, so either one can close this page.
        practiseLayout.setFollowTimePractiseListener(new FollowTimePractiseXXXLayout.FollowTimePractiseListener() {
            @Override
            public void onLessonChange(int position, List<LessonsModel.DataBean.ResourceBean> resources) {
                playResource(position,resources);
            }

            @Override
            public void onBack() {
                exitPractise();
            }
        });
    }

    @Override
    public void initView() {
        onPreExit();
        practiseLayout = findViewById(R.id.ftpl_id);
        practiseLayout.setBackgroundColor(0xffffffff);
        dataManager = new FollowTimePractiseDataManager();
        // Passes the list and position as read from the intent, including a null list or a -1
        // position.
        practiseLayout.bindLesson(resourceList, position, coursewareId);
        // The listener is set here, before initListener starts the load, so no early callback is
        // missed.
        dataManager.setZipListener(new FollowTimePractiseDataManager.ZipListener() {
            @Override
            public void onStart() {
                // Unlike the other callbacks, onStart calls showProgress directly instead of
                // posting through handler.
                showProgress(AppContext.appContext.getResources().getString(R.string.basetxt_loading_data1215));
            }

            @Override
            public void onError(final String toastStr) {
                // Callbacks are posted to the main-thread handler before touching views.
                // releaseResources clears callbacks already posted to this handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        ToastUtil.show("" + toastStr);
                    }
                });
            }

            @Override
            public void onZipLoaded(final List<String> paths, final String songName, final String mid_trislation, final String bottom_text, final String extra1, final String extra2, final float wh) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If releaseResources has already nulled practiseLayout, the loaded result
                        // is dropped.
                        if (practiseLayout == null) {
                            return;
                        }
                        dismissProgress();
                        Logger.debug("ceshi"+paths.toString()+"panzou="+songName+"yueqi="+mid_trislation+"wh"+wh);
                        panelList = paths;
                        practiseLayout.setupPractise(panelList, extra2, wh, songName, mid_trislation, bottom_text, extra1);
                    }
                });
            }

            @Override
            public void onUrlLoaded(List<String> paths, String songName, String mid_trislation, String bottom_text, String extra) {
                // The received paths and texts are not used; this branch only closes the progress
                // and shows an entering-page toast.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        ToastUtil.show(AppContext.appContext.getResources().getString(R.string.basetxt_enterinng_page2321));
                    }
                });
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Releases before super.onDestroy; this can be a second call after onStop already
        // released, and the null checks make the repeat harmless.
        releaseResources();
        super.onDestroy();
    }
    private void releaseResources() {
        Logger.info("开始清理内存");
        if (practiseLayout != null) {
            // The listener is detached before release so no later lesson-change or back event
            // reaches this activity.
            practiseLayout.setFollowTimePractiseListener(null);
            practiseLayout.release();
            practiseLayout = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (dataManager != null) {
            dataManager = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        practiseLayout.pausePractice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (practiseLayout != null) {
            // Null when the page was released by onStop, so nothing is reset then.
            practiseLayout.resetControlState();
        }
        // Requests garbage collection up to ten times, 100 ms apart, unless the page is exiting
        new Thread(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                while (i < 10) {
                    try {
                        Runtime.getRuntime().gc();
                        // gc is requested before the check, so one request always happens; if
                        // finished turns true during the third sleep, the loop makes four requests
                        // in total.
                        if (finished) {
                            break;
                        } else {
                            Logger.info("测试gc" + i);
                            Thread.sleep(100);
                            i++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }).start();
    }
    private void exitPractise() {
        // Set before finish() so the onStop that follows releases resources.
        finished = true;
        if (practiseLayout != null) {
            practiseLayout.pausePlayback();
        }
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only an exit through exitPractise releases here; a plain move to the background keeps
        // the layout for onResume.
        if (finished) {
            releaseResources();
        }
    }
    private void playResource(int position,List<LessonsModel.DataBean.ResourceBean> resources) {
        if (resources == null || resources.size() == 0) {
            return;
        }
        // position equal to the size means there is no further resource: nothing is launched,
        // isFastClickA is called and the method falls through to exitPractise.
        if (position == resources.size()) {
            CommonUtils.isFastClickA(500);
        } else {
            LessonsModel.DataBean.ResourceBean resourceBean = resources.get(position);
            if (resourceBean != null) {
                // Limits are keyed by the position as text, e.g. position 4 looks up "4"; a
                // non-empty message returns early, leaving this page open.
                String message = LocalLimitManager.getInstance().getLimitMessage(position + "");
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.show(message);
                    return;
                }
                // Passes the whole list and position along; the cast requires the caller's list to
                // be an ArrayList.
                CoursewareLauncher.launchByType(
                        context,
                        "CDA",
                        coursewareId,
                        resourceBean.getId(),
                        resourceBean.getResource_category_id(),
                        position,
                        (ArrayList<LessonsModel.DataBean.ResourceBean>) resources,
                        classId,
                        category,
                        periodsCurrent,
                        term,
                        0);
            }
        }
        // Reached after a launch, after a null entry, or at the end of the list, and closes this
        // page in each case.
        exitPractise();
    }
    @Override
    public View getContentView() {
        return null;
    }
}

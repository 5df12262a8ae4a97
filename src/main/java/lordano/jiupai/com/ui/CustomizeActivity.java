/*
 * Builds, in code, a full-screen page for one lesson resource: a title, a vertical list filled
 * from that resource, and a FollowTimePractiseXControl laid over the whole page. initParams reads
 * the intent extras and must come first, since getContentView needs context and initView needs the
 * list and position. The control receives the lesson list and position. Its callbacks either
 * launch the courseware for a chosen resource through the local limit check, or close the page.
 * Each exit path in this class goes through exitPage, which releases the handler and the control
 * before finishing.
 */
package lordano.jiupai.com.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.localdata.LocalLimitManager;
import app.prefs.UserPrefs;
import app.player.callback.UserSession;
import app.display.LayoutUtils;
import app.display.ScaleUtils;

import com.qualevel.www.appcommonlibary.models.LessonsModel;
import com.quanebex.baselibray.baseui.AppContext;
import com.quanebex.baselibray.baseui.BaseNActivity;
import com.quanebex.baselibray.baseui.BaseTvTextView;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.billing.utils.ScreenUtils;
import com.zalrabex.billing.utils.ToastUtils;

import courseware.launcher.CoursewareLauncher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import selrolin.jiupai.com.followtimepraciticelibray.FollowTimeCallback;
import selrolin.jiupai.com.followtimepraciticelibray.FollowTimePractiseXControl;
import selrolin.jiupai.com.followtimepraciticelibray.R;

import lordano.jiupai.com.adapters.CustomizeAdapter;

public class CustomizeActivity extends BaseNActivity {

    private String itemId;

    private String resourceType;

    private Context context;

    private RelativeLayout layout;

    /**
     * One map is shared by every setRelativeLayoutRules call in initView and is passed for the
     * title, the list and the control alike.
     */
    private HashMap<Integer, Integer> layoutRules = new HashMap<>();

    private BaseTvTextView title;

    private RecyclerView recyclerView;

    private LinearLayoutManager linearLayoutManager;

    private CustomizeAdapter adapter;

    private String coursewareId;

    private List<LessonsModel.DataBean.ResourceBean> resourceList;

    private int position;

    /**
     * Public and created in initView; initListener, onResume and releaseResources all use it, the
     * last two behind null checks.
     */
    public FollowTimePractiseXControl followTimeControl;

    private int screenWidth;

    private boolean exiting;


    private String classId;

    private String category;

    private int periodsCurrent;

    private int term;


    /**
     * Called from exitPage and again from onDestroy, so it can run twice for one screen; both
     * steps are null-guarded.
     */
    private void releaseResources() {
        // 1. 移除Handler回调
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }

        if (followTimeControl != null) {
            followTimeControl.releaseControl();
        }
    }


    /**
     * Requests garbage collection up to 10 times, 100 ms apart (about one second at most), on a
     * background thread so the UI is not blocked. The loop stops early once exiting is set or on
     * any exception.
     */
    private void forceGc() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int max = 10;
                int minTime = 100;
                int temp = 0;
                while (temp < max) {
                    try {
                        Runtime.getRuntime().gc();
                        if (exiting) {
                            break;
                        }
                        Thread.sleep(minTime);
                        temp += 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }

            }
        }).start();
    }

    /**
     * Releases resources first, then sets exiting so that the later onStop runs its extra garbage
     * collection.
     */
    private void exitPage(int mode) {
        releaseResources();
        exiting = true;
        finish();
    }

    private final Handler uiHandler = new Handler();

    private int gapSmall;
    private int gapMedium;
    private int marginTop;
    private int strokeWidth;
    private int imageHeight;
    private int paddingSide;
    private int dividerHeight;
    private int borderWidth;
    private int itemWidth;
    private int itemHeight;
    private int thumbnailSize;
    private int spacing;
    private int iconSize;
    private int labelWidth;

    /**
     * Derives pixel sizes as fixed fractions of the screen width, rounded. With a width of 1280:
     * gapSmall 13, gapMedium 25, marginTop 66, strokeWidth 10, imageHeight 294, itemWidth 213,
     * iconSize 160.
     */
    private void calculateSizes() {
        screenWidth = ScreenUtils.getScreenWidth(context);
        gapSmall = (int) Math.round(screenWidth * 0.01015625);
        gapMedium = (int) Math.round(screenWidth * 0.01953125);
        marginTop = (int) Math.round(screenWidth * 0.0515625);
        strokeWidth = (int) Math.round(screenWidth * 0.0078125);
        imageHeight = (int) Math.round(screenWidth * 0.23);
        paddingSide = (int) Math.round(screenWidth * 0.05);
        dividerHeight = (int) Math.round(screenWidth * 0.013);
        borderWidth = (int) Math.round(screenWidth * 0.01);
        itemWidth = (int) Math.round(screenWidth * 0.16640625);
        itemHeight = (int) Math.round(screenWidth * 0.1411293513);
        thumbnailSize = (int) Math.round(screenWidth * 0.14765625);
        spacing = (int) Math.round(screenWidth * 0.013);
        iconSize = (int) Math.round(screenWidth * 0.125);
        labelWidth = (int) Math.round(screenWidth * 0.10601265823);
    }

    /**
     * No layout resource id; the view tree is built in getContentView and initView instead.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View getContentView() {
        // Uses context, so initParams must already have set it.
        layout = new RelativeLayout(context);
        ViewGroup.LayoutParams relLp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(relLp);
        layout.setBackgroundColor(Color.WHITE);
        return layout;
    }

    @Override
    public void initParams() {
        context = CustomizeActivity.this;
        coursewareId = getIntent().getStringExtra("mCoursewareId");
        Logger.info("mCoursewareId==" + coursewareId);
        itemId = getIntent().getStringExtra("id");
        resourceType = getIntent().getStringExtra("type");
        Serializable seriObj = getIntent().getSerializableExtra("list");
        position = getIntent().getIntExtra("position", -1);
        if (seriObj != null) {
            resourceList = (ArrayList<LessonsModel.DataBean.ResourceBean>) seriObj;
        }
        classId = (String) getIntent().getStringExtra("class_id");
        category = (String) getIntent().getStringExtra("category");
        periodsCurrent = getIntent().getIntExtra("periods_current", 0);
        term = getIntent().getIntExtra("term", 0);
        calculateSizes();
    }


    /**
     * Returns on a null or empty list, or when position equals the size: with 3 items, position 3
     * returns without launching or exiting. A non-empty limit message for the position is shown as
     * a toast and also returns without exiting. Otherwise the resource's own id and category are
     * launched. The page exits even when the entry is null.
     */
    private void playResource(int position, List<LessonsModel.DataBean.ResourceBean> list) {
        if (list == null) return;
        if (list.size() == 0) return;
        if (position == list.size()) return;
        LessonsModel.DataBean.ResourceBean resource = list.get(position);
        if (resource != null) {
            String answerInfo = LocalLimitManager.getInstance().getLimitMessage(position + "");
            if (!TextUtils.isEmpty(answerInfo)) {
                ToastUtils.show(answerInfo);
                return;
            } else {
                CoursewareLauncher.launchByType(context, "CDA", coursewareId, resource.getId(), resource.getResource_category_id(), position, (java.util.ArrayList<LessonsModel.DataBean.ResourceBean>) list,
                        classId,
                        category,
                        periodsCurrent,
                        term, 0);

            }
        }
        exitPage(0);
    }

    private void recordProgress() {
        // Records only an in-range position, storing the position and the next one as strings:
        // position 2 saves "2" and "3".
        if (resourceList != null && position >= 0 && position < resourceList.size()) {
            LessonsModel.DataBean.ResourceBean resource = resourceList.get(position);
            LocalLimitManager.getInstance().updateProgress(position + "", (position + 1) + "");
        }

    }

    @Override
    public void initData() {
        boolean isGetData = false;
        // Data counts as valid only when the list exists and position is within its size.
        if (resourceList != null && position >= 0 && position < resourceList.size()) {
            LessonsModel.DataBean.ResourceBean resource = resourceList.get(position);
            if (resource != null) {
                isGetData = true;
                title.withText(resource.getName());
                // Category id 15 fills the list from the summary list; any other category uses the
                // hw list.
                if (resource.getResource_category_id() == 15) {
                    adapter.setItems(resource.getDd_summary_list());
                } else {
                    adapter.setItems(resource.getDd_hw_list());
                }
            }
        }
        // Missing extras, an out-of-range position or a null entry all end here with an error
        // toast, leaving the title and list empty.
        if (!isGetData) {
            ToastUtils.show(AppContext.appContext.getResources().getString(R.string.basetxt_data_error1012));
        }

    }

    @Override
    public void initListener() {
        // Registers an empty session listener with the base activity.
        setListener(new UserSession() {
        });
        followTimeControl.setFollowTimePractiseControlListener(new FollowTimeCallback() {

            @Override
            public void onFinish() {
                // Debounced to one call per 500 ms, as judged by isFastClickA; a repeat within
                // that window neither calls the launcher nor exits.
                if (!CommonUtils.isFastClickA(500)) {
                    Logger.info("mCoursewareId==" + coursewareId);
                    CoursewareLauncher.showNoDownloadToast(context, "BBA", coursewareId, classId, periodsCurrent, 0);
                    exitPage(0);
                }
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void setLessons(int position, List<LessonsModel.DataBean.ResourceBean> list) {

                // A lesson picked in the control is launched only if it passes the limit check in
                // playResource.
                playResource(position, list);
            }

            @Override
            public boolean isPlaying() {
                return false;
            }

            @Override
            public void onStart() {
                // Starting playback in the control closes this page.
                exitPage(0);
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStop() {
            }

            @Override
            public void onVolumeChanged(float volume) {
            }

            @Override
            public void onSeek(float seekPosition) {
            }

            @Override
            public void onSpeedChanged(float speed) {

            }

            @Override
            public void onPathChanged(String controlMode) {
                // Any path change re-shows the control's bottom bar.
                followTimeControl.showBottomControl();
            }
        });
    }

    @Override
    public void initView() {
        ScaleUtils.inited = false;
        // 设置标题布局
        title = new BaseTvTextView(context)
                .withGravity(Gravity.CENTER);

        LayoutUtils.setRelativeLayoutRules(
                title,
                LayoutUtils.MATCH_PARENT,
                LayoutUtils.scaleWidthPx(100),
                LayoutUtils.NO_MARGIN,
                LayoutUtils.scaleWidthPx(100),
                LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN,
                layoutRules);

        LayoutUtils.setTextStyleScaled(title,
                0xFF666666,
                50);
        layout.addView(title);

        // 初始化RecyclerView
        recyclerView = new RecyclerView(context);
        LayoutUtils.setRelativeLayoutRules(recyclerView,
                LayoutUtils.MATCH_PARENT,
                LayoutUtils.MATCH_PARENT,
                LayoutUtils.scaleWidthPx(150),
                LayoutUtils.scaleWidthPx(200),
                LayoutUtils.scaleWidthPx(300),
                LayoutUtils.scaleWidthPx(150),
                layoutRules);

        // 设置RecyclerView为垂直列表布局
        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // 初始化Adapter
        adapter = new CustomizeAdapter(context);
        recyclerView.setAdapter(adapter);

        layout.addView(recyclerView);

        String phone = UserPrefs.getInstance().getPhone();
        Logger.info("ceshi" + phone);
        // When the stored phone equals one of these four values, the control is created with its
        // extra true flag; any other phone gets the default constructor.
        if (CommonUtils.isEqualOrBothEmpty(phone, "321123") ||
                CommonUtils.isEqualOrBothEmpty(phone, "321223") ||
                CommonUtils.isEqualOrBothEmpty(phone, "321323") ||
                CommonUtils.isEqualOrBothEmpty(phone, "321623")) {
            followTimeControl = new FollowTimePractiseXControl(context, true);
        } else {
            followTimeControl = new FollowTimePractiseXControl(context);
        }
        LayoutUtils.setRelativeLayoutRules(followTimeControl,
                LayoutUtils.MATCH_PARENT,
                LayoutUtils.MATCH_PARENT,
                LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN,
                layoutRules);
        layout.addView(followTimeControl);


        // Reads resourceList and position, so initParams must have run; progress is saved before
        // the control receives the list.
        recordProgress();
        followTimeControl.setControlMode(1);
        followTimeControl.setLessonList(resourceList, position, coursewareId);


    }


    @Override
    protected void onDestroy() {
        // Runs even after exitPage has already released, so the control may be released a second
        // time.
        releaseResources();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        // Back is consumed and routed through exitPage.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            exitPage(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the control's tool state on each resume and then starts another forceGc run,
        // so every resume triggers up to ten collections.
        if (followTimeControl != null) {
            followTimeControl.initCourseToolState();
        }
        forceGc();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a stop that follows exitPage requests a collection; a stop caused by backgrounding
        // does not.
        if (exiting) {
            System.gc();
        }
    }
}

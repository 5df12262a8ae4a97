/*
 * Shows a lesson's sheet pages in a paging view, with a practice control overlaid, for one
 * resource picked from the lesson list in the launching intent. initParams reads the list,
 * position and course context and scales layout sizes to the screen width. initView builds the
 * pager, a background overlay and the control, records progress and creates the data manager.
 * initData wires the manager's PicListener, which posts results to a main-thread handler that
 * fills the pager with page paths and the control with music data, and initListener starts the
 * load. Control callbacks either hand a chosen resource to CoursewareLauncher or leave, and
 * leaving goes through exitPractise, which releases the handler, control and pager before
 * finishing.
 */
package lordano.jiupai.com.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.localdata.LocalLimitManager;
import app.prefs.UserPrefs;
import app.display.ScaleUtils;
import app.player.callback.UserSession;

import com.qualevel.www.appcommonlibary.models.LessonsModel;
import com.quanebex.baselibray.baseui.AppContext;
import com.quanebex.baselibray.baseui.BaseNActivity;
import com.quanebex.baselibray.models.MusicLocalModel;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.billing.utils.ScreenUtils;
import com.zalrabex.billing.utils.ToastUtil;
import courseware.launcher.CoursewareLauncher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import selrolin.jiupai.com.followtimepraciticelibray.FollowTimePractiseXControl;
import selrolin.jiupai.com.followtimepraciticelibray.R;
import selrolin.jiupai.com.followtimepraciticelibray.FollowTimeCallback;

import lordano.jiupai.com.adapters.PicShowAdapter;
import lordano.jiupai.com.managers.FollowTimePractiseDataManager;
import lordano.jiupai.com.views.DDBgLayout;
import lordano.jiupai.com.views.ViewPagerFixed;

public class MusicBookActivity extends BaseNActivity {
    private Context context;
    /**
     * Screen width in pixels; the size fields below are fixed fractions of it, set in
     * computeDimens.
     */
    private int screenWidth;
    private int leftMargin;
    private int topMargin;
    private int bottomMargin;
    private int rightMargin;
    private int buttonHeight;
    private int strokeWidth;
    private int tinyGap;
    private int leftPanelWidth;
    private int centerWidth;
    private int rightPanelWidth;
    private int topGap;
    private int padding;
    private int bottomHeight;
    private int smallPadding;
    private String coursewareId;
    private String lessonId;
    private String type;
    private List<LessonsModel.DataBean.ResourceBean> resourceList;
    /**
     * Index into resourceList; -1 when the intent carries no position, which initListener and
     * saveProgress treat as invalid.
     */
    private int position;
    private String classId,category;
    private int periodsCurrent,term;
    private final Handler handler = new Handler();
    /***控制区块*/
    public FollowTimePractiseXControl practiseControl;
    private FollowTimePractiseDataManager dataManager;
    /**
     * 是否收到销毁消息
     */
    private boolean finished;
    /**
     * Receives page paths from onPicsLoaded and is emptied in releaseResources.
     */
    private PicShowAdapter adapter;
    private ViewPagerFixed viewPager;
    private RelativeLayout contentLayout;

    @Override
    public int getLayoutId() {
        return R.layout.tvact_musicbook;
    }

    @Override
    public void initParams() {
        context = this;
        coursewareId = getIntent().getStringExtra("mCoursewareId");
        Logger.info("mCoursewareId=="+coursewareId);
        lessonId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        Serializable serializable = getIntent().getSerializableExtra("list");
        position = getIntent().getIntExtra("position", -1);

        if (serializable != null) {
            resourceList = (ArrayList<LessonsModel.DataBean.ResourceBean>) serializable;
        }

        classId= getIntent().getStringExtra("class_id");
        category= getIntent().getStringExtra("category");
        periodsCurrent= getIntent().getIntExtra("periods_current",0);
        term= getIntent().getIntExtra("term",0);

        // computeDimens reads context, so it has to run after context is assigned above.
        computeDimens();
    }

    @Override
    public void initListener() {
        boolean edirable = false;

        // A load starts only for a non-null entry at position. A missing list, a position at or
        // past the end, a negative position, or a null entry shows the data-error toast instead.
        if (resourceList != null && position >= 0 && position < resourceList.size()) {
            LessonsModel.DataBean.ResourceBean resourceBean = resourceList.get(position);
            if (resourceBean != null) {
                edirable = true;
                // Uses the manager built in initView; results arrive through the PicListener set
                // in initData.
                dataManager.loadResource(resourceBean, "4");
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
        // Both page callbacks are empty, so taps and page changes in the pager cause no action
        // here.
        adapter.setPageListener(new PicShowAdapter.PageListener() {
            @Override
            public void onTap() {
            }

            @Override
            public void onPageChanged(int part) {

            }
        });
        // Needs dataManager, so initView must run before initData.
        dataManager.setPicListener(new FollowTimePractiseDataManager.PicListener() {
            @Override
            public void onStart() {
                // Posted like the other callbacks, so the progress dialog is shown on the main
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showProgress(AppContext.appContext.getResources().getString(R.string.basetxt_loading_data1215));
                    }
                });
            }

            @Override
            public void onError(final String toastStr) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        ToastUtil.show("" + toastStr);
                    }
                });
            }

            @Override
            public void onPicsLoaded(List<String> paths, List<MusicLocalModel> musicLocalModels, float wh) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // A null or empty path list only closes the progress, so the pager and
                        // control keep whatever they showed before.
                        if(null!=paths&&paths.size()>0){
                            adapter.setPaths(paths);
                            practiseControl.setMusicDatatoView(musicLocalModels);
                        }
                    }
                });
            }

        });

        // Only setLessons, onStart, onPathChanged and onFinish do work; the other callbacks are
        // empty and isPlaying always reports false.
        practiseControl.setFollowTimePractiseControlListener(new FollowTimeCallback() {
            @Override
            public void setLessons(int position, List<LessonsModel.DataBean.ResourceBean> resources) {
                playResource(position, resources);
            }

            @Override
            public void onStart() {
                exitPractise(0);
            }

            @Override
            public void onProgress(float position) {

            }

            @Override
            public void onSeek(float position) {

            }

            @Override
            public void onSpeedChanged(float speed) {

            }

            @Override
            public void onVolumeChanged(float volume) {

            }

            @Override
            public void onStop() {

            }

            @Override
            public boolean isPlaying() {
                return false;
            }

            @Override
            public void onPathChanged(String id) {
               // The id is not used; any path change just shows the bottom control.
               practiseControl.showBottomControl();
            }
            @Override
            public void onFinish() {

                // The launcher call and exit run only when isFastClickA(500) returns false.
                if (!CommonUtils.isFastClickA(500)) {
                    Logger.info("mCoursewareId=="+coursewareId);
                    CoursewareLauncher.showNoDownloadToast(
                            context,
                            "BBA",
                            coursewareId,
                            classId,
                            periodsCurrent,
                            0);
                    exitPractise(0);
                }
            }

            @Override
            public void onPause() {

            }
        });
    }

    @Override
    public void initView() {
        onPreExit();
        // Resets the static ScaleUtils.inited flag before any views of this page are built.
        ScaleUtils.inited = false;
        contentLayout = findViewById(R.id.rl_content);

        viewPager = findViewById(R.id.vpf);
        viewPager.setBackgroundColor(0xffffffff);
        adapter = new PicShowAdapter(context);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // A full-size overlay added to contentLayout; it is visible only when a course name is
        // stored in UserPrefs.
        RelativeLayout bg = new DDBgLayout(context);

        RelativeLayout.LayoutParams bgParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bg.setLayoutParams(bgParam);
        contentLayout.addView(bg);
        if (!TextUtils.isEmpty(UserPrefs.getInstance().getCourseName())) {
            bg.setVisibility(View.VISIBLE);
        } else {
            bg.setVisibility(View.GONE);
        }

        String phone = UserPrefs.getInstance().getPhone();
        Logger.info("ceshi" + phone);
        // The stored phone value is compared with four fixed strings; any match builds the control
        // with the extra true argument.
        if (CommonUtils.isEqualOrBothEmpty(phone, "321123") || CommonUtils.isEqualOrBothEmpty(phone, "321223")
                || CommonUtils.isEqualOrBothEmpty(phone, "321323") || CommonUtils.isEqualOrBothEmpty(phone, "321623")) {
            practiseControl = new FollowTimePractiseXControl(context, true);
        } else {
            practiseControl = new FollowTimePractiseXControl(context);
        }
        RelativeLayout.LayoutParams controlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        practiseControl.setLayoutParams(controlParams);
        // Inserted at child index 2, so contentLayout must already hold at least two children here
        // or addView throws IndexOutOfBoundsException.
        contentLayout.addView(practiseControl, 2);
        // Records progress for the opened position as soon as the view is built, before any
        // loading.
        saveProgress();
        practiseControl.setControlMode(4);
        // Created here, so both initData (listener) and initListener (load) depend on initView
        // having run first.
        dataManager = new FollowTimePractiseDataManager();
        practiseControl.setLessonList(resourceList, position, coursewareId);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy; after an exitPractise this is the second release, and the
        // pager part is skipped because viewPager is already null.
        releaseResources();
        super.onDestroy();
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through exitPractise, so release happens before the page
        // closes.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            exitPractise(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (practiseControl != null) {
            practiseControl.initCourseToolState();
        }
        // Requests garbage collection up to ten times, 100 ms apart, unless the page is exiting
        new Thread(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                while (i < 10) {
                    try {
                        Runtime.getRuntime().gc();
                        // gc is requested before checking finished, so at least one request is
                        // made even when the page is already leaving.
                        if (finished) {
                            break;
                        } else {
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

    /**
     * Removes pending handler posts first, so a late load result cannot refill the pager while it
     * is being emptied.
     */
    private void releaseResources() {

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (practiseControl != null) {
            practiseControl.releaseControl();
        }
        if (viewPager != null) {
            if (adapter != null) {
                // Clears the adapter's paths before the pager's child views are removed.
                adapter.setPaths(null);
            }
            viewPager.removeAllViews();
            // Nulling viewPager makes a later call skip this block; practiseControl is not nulled
            // and is released again on each call.
            viewPager = null;
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        if (finished) {
            // Only requests collection; the resources were already released by exitPractise.
            System.gc();
        }
    }

    private void exitPractise(int value) {
        // Releases before setting finished and calling finish(), so by the time onStop and
        // onDestroy run, the handler, control and pager are already cleared.
        releaseResources();
        finished = true;
        finish();
    }

    /**
     * Each size is round(screenWidth × fraction), most fractions being n/1280 so a 1280-pixel-wide
     * screen gets exactly n pixels; at width 1920, leftMargin = round(1920 × 13 / 1280) =
     * round(19.5) = 20.
     */
    private void computeDimens() {
        screenWidth = ScreenUtils.getScreenWidth(context);
        leftMargin = (int) Math.round(screenWidth * (13D / 1280D));
        topMargin = (int) Math.round(screenWidth * (25D / 1280D));
        rightMargin = (int) Math.round(screenWidth * (66D / 1280D));
        smallPadding = (int) Math.round(screenWidth * (10D / 1280D));

        // Decimal fractions scale the same way; at width 1920 this gives round(441.6) = 442.
        bottomMargin = (int) Math.round(screenWidth * 0.23);
        padding = (int) Math.round(screenWidth * (64D / 1280D));
        tinyGap = (int) Math.round(screenWidth * 0.013);
        strokeWidth = (int) Math.round(screenWidth * 0.01);
        leftPanelWidth = (int) Math.round(screenWidth * (213D / 1280D));
        rightPanelWidth = (int) Math.round(screenWidth * 0.1411293513);
        centerWidth = (int) Math.round(screenWidth * (189D / 1280D));
        topGap = (int) Math.round(screenWidth * 0.013);
        bottomHeight = (int) Math.round(screenWidth * (160D / 1280D));
        buttonHeight = (int) Math.round(screenWidth * 0.10601265823);
    }

    private void playResource(int position, List<LessonsModel.DataBean.ResourceBean> resources) {
        if (resources == null || resources.size() == 0) {
            return;
        }
        // Here the end of the list returns without exiting, so the page stays open.
        if (position == resources.size()) {
            return;
        }
        LessonsModel.DataBean.ResourceBean resourceBean = resources.get(position);
        if (resourceBean != null) {
            // Limits are keyed by the position as text, e.g. position 2 looks up "2"; a non-empty
            // message shows a toast and returns before any launch or exit.
            String message = LocalLimitManager.getInstance().getLimitMessage(position + "");
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.show(message);
                return;
            }
            // Passes the whole list and position along; the cast requires the caller's list to be
            // an ArrayList.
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
        // Reached after a launch or after a null entry; both close this page.
        exitPractise(0);
    }

    /**
     * 保存数据
     */
    private void saveProgress() {
        // Stores position and position + 1 as strings; position 2 stores ("2", "3"). Runs only
        // when the list exists and position is non-negative and below its size.
        if (resourceList != null && position >= 0 && position < resourceList.size()) {
            LessonsModel.DataBean.ResourceBean resourceBean = resourceList.get(position);
            LocalLimitManager.getInstance().updateProgress("" + position, "" + (position + 1));
        }
    }

}

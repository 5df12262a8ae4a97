/*
 * Shows one earlier lesson of a course package and lets the user download its courseware and open
 * it. initParams reads the lesson from the launching Intent and resets the shared CourseModeState
 * flags, initView builds the whole screen in code, and initData wires the clicks and the
 * CoursewareManager callbacks. Each onStart asks the manager for the lesson data; on success
 * checkDownloadState looks up a local record under downloadKey and either shows the start button
 * or queues a download with LoadCoursewareService. Download progress comes back as broadcasts,
 * which ProgressReceiver matches against the same downloadKey while the activity is resumed.
 */
package lordano.jiupai.com.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.prefs.UserPrefs;
import app.net.api.ApiHelper;
import app.courseware.db.CourseWareLocalDao;
import app.base.common.core.state.CourseModeState;
import app.display.LayoutUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualevel.www.appcommonlibary.models.BaseNetModel;
import com.qualevel.www.appcommonlibary.models.LessonsModel;
import com.quanebex.baselibray.baseui.AppContext;
import com.quanebex.baselibray.baseui.BaseNActivity;
import com.quanebex.baselibray.baseui.BaseTvImageView;
import com.quanebex.baselibray.baseui.BaseTvTextView;
import com.quanebex.baselibray.models.CourseWareLocalModel;
import com.dorlelor.models.LoadDataModel;
import com.quanebex.baselibray.views.MProgressBar;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;
import com.dorlelor.utils.tools.NetworkUtils;
import com.zalrabex.billing.utils.ToastUtils;

import courseware.launcher.CoursewareLauncher;
import app.practice.PracticeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools.PianoSoundManager;
import selrolin.jiupai.com.followtimepraciticelibray.R;

import lordano.jiupai.com.managers.CoursewareManager;
import lordano.jiupai.com.services.LoadCoursewareService;

@Route(path = "/ftp/PreviousCourse")
public class PreviousCourseActivity extends BaseNActivity {

    /**
     * Root container returned by getContentView; every other view is added to it or to its
     * children in initView.
     */
    FrameLayout rootLayout;

    TextView classNameText;

    TextView schoolNameText;

    TextView courseNameText;

    LinearLayout timeRow;

    ImageView timeIcon;

    TextView timeText;

    FrameLayout backLayout;

    ImageView backImage;

    TextView backLabel;

    /**
     * Added inside backLayout, so it is hidden whenever refreshViews hides that layout.
     */
    TextView hintText;

    /**
     * Top-left exit icon; refreshViews makes it visible in both view-only and class modes.
     */
    private BaseTvImageView backIcon;

    /**
     * Start or view button; it stays invisible until a successful load finds a local record or a
     * download reaches full progress.
     */
    BaseTvTextView startButton;

    TextView downloadingText;

    TextView progressText;

    MProgressBar progressBar;

    // 上下文引用
    private Context context;
    /**
     * Created lazily by showErrorDialog and then reused, so at most one error dialog exists.
     */
    private AlertDialog errorDialog;
    /**
     * Created at the end of initView; initData and onStart both use it, so they must run after
     * initView.
     */
    CoursewareManager courseManager;
    private String packageId; // 包id
    /**
     * Total lessons in the package, shown as the denominator of "(current/max)" and included in
     * downloadKey.
     */
    private int maxHour;// 最大进度
    private String classId;
    private String classTableId;
    /**
     * Zero-based lesson index: shown as is in "(n/max)" but as n + 1 in the lesson name saved to
     * UserPrefs.
     */
    private int currentNum; // 当前进度
    private String courseName; // 课程名字
    private String schoolName;// 学校名字
    private String className;// 班级名字
    private String coverUrl;// 封面地址url
    private String courseType;// 讲师铺的课程类型
    /**
     * Built by refreshViews; it names the local courseware record and must equal the "key" extra
     * of progress broadcasts for them to be shown.
     */
    private String downloadKey = "";
    //==============用来显示日志===============
    private ScrollView logScroll;
    private TextView logText;
    /**
     * Text shown in logText; appendLog either extends or replaces it.
     */
    private String logBuffer = "";

    // 样式
    private PracticeLayout styleHelper;
    private RelativeLayout logLayout;

    /**
     * Created in initView, registered in onResume and unregistered in onPause.
     */
    private ProgressReceiver progressReceiver;
    /**
     * Static, so every instance of this activity posts its UI work through the same Handler.
     */
    private static final Handler handler = new Handler();


    @Override
    public View getContentView() {
        // Uses context, so initParams must already have run or the layout is built with a null
        // context.
        rootLayout = new FrameLayout(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(lp);
        return rootLayout;
    }

    @Override
    public int getLayoutId() {
        // No layout resource is used; the view tree comes from getContentView and initView.
        return 0;
    }

    @Override
    public void initParams() {
        this.context = this;
        styleHelper = new PracticeLayout();
        Intent intent = getIntent();
        if (intent != null) {
            // The course type arrives under the "cpId" extra; only the value "dlx" gets a lesson
            // name stored in UserPrefs.
            courseType = intent.getStringExtra("cpId");
            packageId = intent.getStringExtra("pkId");
            maxHour = intent.getIntExtra("maxHour", 0);
            classId = intent.getStringExtra("classId");
            courseName = intent.getStringExtra("courseName");
            className = intent.getStringExtra("className");
            schoolName = intent.getStringExtra("schoolName");
            currentNum = intent.getIntExtra("currentNum", 0);
            Logger.info("当前进度" + currentNum + "课件类型" + courseType);
            if (CommonUtils.isEqual(courseType, "dlx")) {
                // Example: courseName "Piano" with currentNum 2 stores "Piano 第3课".
                UserPrefs.getInstance().setCourseName(courseName + " 第" + (currentNum + 1) + "课");
            } else {
                UserPrefs.getInstance().setCourseName("");
            }
            // 要还原初始状态
            CourseModeState.started = false;
            // No class id means the lesson is only being viewed, so no class is started and the
            // button reads "查看课件".
            if (TextUtils.isEmpty(classId)) {
                CourseModeState.viewOnly = true;
            } else {
                CourseModeState.viewOnly = false;
            }
        }
    }

    @Override
    public void initListener() {
        // 重置琴键之前还原
        PianoSoundManager.getInstance().resetPlayers();
    }

    /**
     * Needs backIcon, backImage, backLabel, startButton and courseManager, so it must run after
     * initView.
     */
    @Override
    public void initData() {
        // All three back controls go through exitActivity, which releases styleHelper before
        // finishing.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity(0);
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity(0);
            }
        });
        backLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity(0);
            }
        });
        // Callbacks may come from outside the UI thread, so onError and onSuccess post their work
        // to handler.
        courseManager.setListener(new CoursewareManager.LessonListener() {
            @Override
            public void onLogout() {
                // A logout only shows a toast; the loading progress started in onStart is not
                // dismissed here.
                ToastUtils.show(AppContext.appContext.getResources().getString(R.string.basetxt_login_o_phones2127));
            }

            @Override
            public void onError(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //获取失败Toast
                        ToastUtils.show(msg);
                        dismissProgress();
                    }
                });
            }

            @Override
            public void onSuccess(String msg) {
                //获取成功
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // Hidden first; checkDownloadState then decides whether it comes back or a
                        // download starts.
                        startButton.setVisibility(View.INVISIBLE);
                        checkDownloadState();
                        LessonsModel.DataBean dataBean = courseManager.getLessonData();
                        if (dataBean != null) {
                            // The cover URL is kept for startPlayback, which passes it to the
                            // courseware launcher.
                            coverUrl = dataBean.getCover_url();
                            if (CommonUtils.isEqual(courseType, "dlx")) {
                                // Replaces the name stored in initParams with the server's package
                                // name, e.g. "Scales 第3课" for packName "Scales" and currentNum 2.
                                UserPrefs.getInstance().setCourseName(dataBean.getPackName() + " 第" + (currentNum + 1) + "课");
                            } else {
                                UserPrefs.getInstance().setCourseName("");
                            }
                            if (courseNameText != null) {
                                // Example: packName "Scales", currentNum 2 and maxHour 10 give
                                // "Scales (2/10)".
                                courseNameText.setText(dataBean.getPackName() + " (" + currentNum + "/"
                                        + maxHour + ")");
                            }
                        }
                    }
                });

            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlayback();
            }
        });
    }

    @Override
    public void initView() {
        // Made before registration in onResume, which runs after this setup.
        progressReceiver = new ProgressReceiver();
        classNameText = new TextView(context);
        classNameText.setGravity(Gravity.CENTER);
        // Each text view gets its layout params and then its text style from the same styleHelper
        // entry.
        styleHelper.setViewParams(classNameText, styleHelper.titleText);
        styleHelper.applyTextParams(classNameText, styleHelper.titleText);
        rootLayout.addView(classNameText);

        schoolNameText = new TextView(context);
        schoolNameText.setGravity(Gravity.CENTER);
        styleHelper.setViewParams(schoolNameText, styleHelper.subtitleText);
        styleHelper.applyTextParams(schoolNameText, styleHelper.subtitleText);
        rootLayout.addView(schoolNameText);

        courseNameText = new TextView(context);
        courseNameText.setGravity(Gravity.CENTER);
        styleHelper.setViewParams(courseNameText, styleHelper.descText);
        styleHelper.applyTextParams(courseNameText, styleHelper.descText);
        rootLayout.addView(courseNameText);

        timeRow = new LinearLayout(context);
        timeRow.setGravity(Gravity.CENTER);
        // timeRow uses the leftIcon params; its children use setLinearViewParams because their
        // parent is a LinearLayout.
        styleHelper.setViewParams(timeRow, styleHelper.leftIcon);
        timeRow.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.addView(timeRow);

        timeIcon = new ImageView(context);
        styleHelper.setLinearViewParams(timeIcon, styleHelper.firstIcon);
        timeIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        timeIcon.setImageResource(R.drawable.tv_shijian_lan);
        timeRow.addView(timeIcon);

        timeText = new TextView(context);
        timeText.setGravity(Gravity.CENTER);
        styleHelper.setLinearViewParams(timeText, styleHelper.labelText);
        styleHelper.applyTextParams(timeText, styleHelper.labelText);
        timeRow.addView(timeText);

        backLayout = new FrameLayout(context);
        styleHelper.setViewParams(backLayout, styleHelper.progressBar);
        // Alpha 0xCC makes this strip partly see-through over the content behind it.
        backLayout.setBackgroundColor(0xCC596980);
        rootLayout.addView(backLayout);
        backImage = new ImageView(context);
        styleHelper.setViewParamsWithGravity(backImage, styleHelper.returnIcon, Gravity.CENTER_VERTICAL);
        backImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        backImage.setImageResource(R.drawable.dotv_wangqi_fanhui);
        backImage.setPadding(styleHelper.spacing, styleHelper.spacing, styleHelper.spacing,
                styleHelper.spacing);
        backLayout.addView(backImage);

        backLabel = new TextView(context);
        backLabel.setGravity(Gravity.CENTER);
        styleHelper.setViewParamsWithGravity(backLabel, styleHelper.returnText, Gravity.CENTER_VERTICAL);
        styleHelper.applyTextParams(backLabel, styleHelper.returnText);
        backLayout.addView(backLabel);

        hintText = new TextView(context);
        hintText.setGravity(Gravity.CENTER);
        styleHelper.setViewParams(hintText, styleHelper.previousText);
        styleHelper.applyTextParams(hintText, styleHelper.previousText);
        backLayout.addView(hintText);
        //============左上角点击退出图标==================
        backIcon = new BaseTvImageView(context)
                .withScaleType(ImageView.ScaleType.FIT_CENTER);
        // Size and offsets are scaled from screen width so the icon keeps its place on any screen.
        LayoutUtils.setFrameLayoutParams(backIcon, LayoutUtils.scaleWidthPx(100),
                LayoutUtils.scaleWidthPx(100), LayoutUtils.scaleWidthPx(60), LayoutUtils.scaleWidthPx(30),
                LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        backIcon.setImageResource(R.drawable.dotv_fanhui_livelist);
        rootLayout.addView(backIcon);
        // Kept hidden until refreshViews, which shows it in both modes.
        backIcon.setVisibility(View.GONE);
        //========================================
        // region 开始上课按钮
        startButton = new BaseTvTextView(context);
        styleHelper.setViewParamsWithGravity(startButton, styleHelper.controlBar, Gravity.CENTER_HORIZONTAL);
        GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xff4A90E2, 0xff4A90E2});
        // A corner radius of half the height gives the button fully rounded ends.
        gradient.setCornerRadius(styleHelper.controlBar.getH() / 2);
        startButton.setBackground(gradient);
        startButton.setGravity(Gravity.CENTER);
        LayoutUtils.setTextStyleScaled(startButton, 0xffffffff, 60);
        // setElevation exists only from Lollipop on, so older devices get no shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startButton.setElevation(LayoutUtils.scaleWidthPx(8));
        }
        rootLayout.addView(startButton);
        //======================================
        // region 进度信息
        downloadingText = new TextView(context);
        downloadingText.setGravity(Gravity.CENTER);
        styleHelper.setViewParams(downloadingText, styleHelper.downloadingText);
        styleHelper.applyTextParams(downloadingText, styleHelper.downloadingText);
        rootLayout.addView(downloadingText);
        // 进度值文字
        progressText = new TextView(context);
        progressText.setGravity(Gravity.CENTER);
        styleHelper.setViewParams(progressText, styleHelper.footerText);
        styleHelper.applyTextParams(progressText, styleHelper.footerText);
        rootLayout.addView(progressText);
        // 进度条
        progressBar = new MProgressBar(context);
        styleHelper.setViewParams(progressBar, styleHelper.bottomLine);
        progressBar.setGradientColors(0xff80C3F3, 0xff3789E8);
        rootLayout.addView(progressBar);
        //==========================
        //===========增加错误信息日志显示===========
        HashMap<Integer, Integer> rules = new HashMap<>();
        logLayout = new RelativeLayout(context);
        LayoutUtils.setFrameLayoutParams(logLayout, LayoutUtils.MATCH_PARENT,
                LayoutUtils.MATCH_PARENT, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        rootLayout.addView(logLayout);
        logScroll = new ScrollView(context);
        rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // The log panel sits on the right, leaving a gap the size of the square LOG button.
        LayoutUtils.setRelativeLayoutRules(logScroll, (int) LayoutUtils.scaleHeightFloat(400), LayoutUtils.MATCH_PARENT,
                LayoutUtils.NO_MARGIN, (int) LayoutUtils.scaleWidthFloat(140), LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN, rules);
        logLayout.addView(logScroll);
        logScroll.setBackgroundColor(0xfff1f1f1);
        // The log panel starts hidden; logBtn toggles it.
        logScroll.setVisibility(View.GONE);
        logText = new TextView(context);
        LayoutUtils.setFrameLayoutParams(logText, LayoutUtils.MATCH_PARENT,
                LayoutUtils.MATCH_PARENT, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        LayoutUtils.setTextStyleScaled(logText, 0xffff0000, 22);
        logScroll.addView(logText);
        TextView logBtn = new TextView(context);
        logBtn.setGravity(Gravity.CENTER);
        rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(logBtn, (int) LayoutUtils.scaleWidthFloat(140),
                (int) LayoutUtils.scaleWidthFloat(140), LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, rules);
        LayoutUtils.setTextStyleScaled(logBtn, 0xff000000, 22);
        logBtn.setText("LOG");
        logLayout.addView(logBtn);
        // The LOG button is also created hidden, so the panel only opens after the button is made
        // visible.
        logBtn.setVisibility(View.GONE);
        logBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (logScroll.getVisibility() == View.VISIBLE) {
                    logScroll.setVisibility(View.GONE);
                } else {
                    logScroll.setVisibility(View.VISIBLE);
                }
            }
        });
        //==========================================
        courseManager = new CoursewareManager();
        // refreshViews also builds downloadKey, so the key exists before any load result or
        // broadcast arrives.
        refreshViews();
        // The download text, progress bar and start button stay hidden until the first load
        // result.
        hideProgressViews();
    }

    /**
     * 刷新界面
     */
    private void refreshViews() {
        // Both branches show backIcon and hide backLayout and timeRow; they differ in button text
        // and in whether empty names are replaced with "".
        if (CourseModeState.viewOnly) {
            backIcon.setVisibility(View.VISIBLE);
            backLayout.setVisibility(View.INVISIBLE);
            timeRow.setVisibility(View.INVISIBLE);
            startButton.setText("查看课件");
            if (TextUtils.isEmpty(className)) {
                classNameText.setText("");
            } else {
                classNameText.setText(className);
            }
            if (!TextUtils.isEmpty(schoolName)) {
                schoolNameText.setText("(" + schoolName + ")");
            } else {
                schoolNameText.setText("");
            }
        } else {
            backIcon.setVisibility(View.VISIBLE);
            backLayout.setVisibility(View.INVISIBLE);
            timeRow.setVisibility(View.INVISIBLE);
            startButton.setText("开始上课");
            classNameText.setText(className);
            // Shows the name passed in the Intent until onSuccess replaces it with the server's
            // package name.
            courseNameText.setText(courseName + " (" + currentNum + "/" + maxHour + ")");
            schoolNameText.setText("(" + schoolName + ")");
        }
        // Example: packageId "P7", maxHour 10 and currentNum 2 give
        // "category_id=P7periods=10class_number=2courseware_id=P7"; the parts have no separators
        // and packageId appears twice.
        downloadKey = "category_id=" + packageId + "periods=" + maxHour + "class_number=" + currentNum + "courseware_id=" + packageId;
    }

    /**
     * 退出界面
     */
    private void exitActivity(int result) {
        // styleHelper is released before finish so its resources are freed even if the activity
        // lingers.
        if (styleHelper != null) {
            styleHelper.release();
        }
        finish();
    }

    /**
     * 隐藏下载进度和开始按钮
     */
    private void hideProgressViews() {
        // Exceptions from the view calls are caught and printed instead of crashing the screen.
        try {
            downloadingText.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            startButton.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始上课
     */
    private void startPlayback() {
        // Repeat taps rejected by CommonUtils.isFastClick with argument 500 do nothing.
        if (!CommonUtils.isFastClick(500)) {
            List<LessonsModel.DataBean.ResourceBean> resourceBeans = courseManager.getResources();
            // The manager has no resources until loading succeeds, so an early tap only shows a
            // toast.
            if (resourceBeans == null) {
                ToastUtils.show(AppContext.appContext.getResources().getString(R.string.basetxt_no_courre_data1818));
                return;
            }
            // The class-start notice goes out only while started is false and the screen is not
            // view-only.
            if (!CourseModeState.started && !CourseModeState.viewOnly) {
                notifyClassStart(classTableId);
            }
            // The first resource is the entry point; the full list is still passed so the launcher
            // can move through it.
            LessonsModel.DataBean.ResourceBean ec101Resource =
                    (LessonsModel.DataBean.ResourceBean) courseManager.getResources().get(0);
            if (ec101Resource != null) {
                // The lesson index, class id, course name and cover URL from this screen are
                // passed straight to the launcher.
                CoursewareLauncher.launchCover(context, "CDA", packageId, ec101Resource.getId()+"",
                        ec101Resource.getResource_category_id()+"", 0,
                        (ArrayList<LessonsModel.DataBean.ResourceBean>) resourceBeans, classId, courseName, currentNum, 0, coverUrl, 0);
            } else {
                ToastUtils.show(AppContext.appContext.getResources().getString(R.string.basetxt_the_curt_exist3336));
            }
        }
    }

    /**
     * 通知开始上课
     */
    public void notifyClassStart(String id) {
        // The request body holds a single entry, the class table id under "ClassTableId".
        HashMap<String, Object> map = new HashMap<>();
        map.put("ClassTableId", id);
        ApiHelper.startClass(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed notice is only logged; playback still goes ahead.
                Logger.d("通知开始上课:" + error);
            }
        });
    }

    /**
     * 显示loading状态的界面
     */
    private void showLoadingState(boolean needShowBtn) {
        try {
            // true selects the message used when the device is offline or a download failed; false
            // selects the plain loading message.
            if (needShowBtn) {
                downloadingText.setText(AppContext.appContext.getResources().getString(R.string.basetxt_coursewreenter4034));
            } else {
                downloadingText.setText(AppContext.appContext.getResources().getString(R.string.basetxt_loading712));
            }
            downloadingText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            // The start button is hidden in both cases, whatever needShowBtn says.
            startButton.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示下载按钮
     */
    private void showDownloadButton() {
        try {
            downloadingText.setVisibility(View.INVISIBLE);
            // The text is reset while hidden so the next loading state starts from the downloading
            // message.
            downloadingText.setText(AppContext.appContext.getResources().getString(R.string.basetxt_downloading11123));
            progressText.setText("");
            // GONE here, unlike the INVISIBLE used when hiding progress elsewhere.
            progressBar.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查下载状态
     */
    private void checkDownloadState() {
        Logger.info("下载判断" + downloadKey);
        // The record is looked up by downloadKey, so any change to how refreshViews builds the key
        // makes earlier records unreachable.
        CourseWareLocalModel courseModel = CourseWareLocalDao.getInstance(AppContext.appContext).findByName(downloadKey);
        // No record or an empty json name is treated as ready: the start button is shown and no
        // download starts.
        if (courseModel == null || TextUtils.isEmpty(courseModel.getJson_name())) {
            // 显示下载按钮
            showDownloadButton();
        } else {
            Logger.info("要下载的数据" + courseModel);
            // Offline, the screen shows the retry message and stops without queuing anything.
            if (!NetworkUtils.isNetworkAvailable(AppContext.appContext)) {
                ToastUtils.show(AppContext.appContext.getResources().getString(R.string.basetxt_at_pres_status6237));
                showLoadingState(true);
                return;
            }
            showLoadingState(false);
            // The record's json data is what gets sent to the download service.
            startCoursewareLoad(downloadKey, courseModel.getJson_data());
        }
    }


    /**
     * 显示错误提示
     */
    public void showErrorDialog(String error) {
        if (errorDialog == null) {
            // The positive button has an empty handler; the dialog's built-in dismiss on button
            // click closes it.
            errorDialog = new AlertDialog.Builder(this).setTitle(AppContext.appContext.getResources().getString(R.string.basetxt_download_failed1513))
                    .setMessage("" + error).setPositiveButton(AppContext.appContext.getResources().getString(R.string.basetxt_sure46), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create();
            errorDialog.show();
        } else if (!errorDialog.isShowing()) {
            // Reusing the hidden dialog only swaps its message; "" + error turns a null into the
            // text "null".
            errorDialog.setMessage("" + error);
            errorDialog.show();
        } else {
            // While a dialog is on screen, newer errors are only logged.
            Logger.info("只显示一个错误就可以了");
        }
    }

    /**
     * 输出错误信息
     */
    private void appendLog(String msg, boolean keepOld) {
        try {
            // Nothing happens before initView has created logText.
            if (logText != null) {
                if (keepOld) {
                    // keepOld appends the message and a newline; otherwise the buffer is replaced
                    // without a newline.
                    logBuffer += msg + "\n";
                } else {
                    logBuffer = msg;
                }
                logText.setText(logBuffer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始下载课件
     */
    void startCoursewareLoad(String key, String json) {
        // The courseware is described as json data and wrapped for the service.
        LoadDataModel loader = new LoadDataModel();
        loader.setType("json");
        loader.setData(json);
        // If the service is already running, the job is queued on it directly instead of starting
        // it again.
        if (LoadCoursewareService.getInstance() != null) {
            int count = LoadCoursewareService.getInstance().enqueue(key, loader);
            // enqueue returns the job's place in the queue; a toast shows the place only when it
            // is above zero.
            if (count > 0) {
                ToastUtils.show(AppContext.appContext.getResources().getString(R.string.basetxt_the_dow_opened3522) + "当前排在" + count + "位");
            }
            return;
        }
        Intent intent = new Intent(AppContext.appContext, LoadCoursewareService.class);
        intent.putExtra("key", key);
        intent.putExtra("data", loader);
        // From Android O a service started from the background must use startForegroundService and
        // go to the foreground soon after starting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the receiver is never unregistered twice or
        // without a prior registration.
        unregisterReceiver(progressReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        // This action must match the one LoadCoursewareService broadcasts with, or no progress
        // reaches this screen.
        intentFilter.addAction("com.jiupai.teacher.tv");
        registerReceiver(progressReceiver, intentFilter);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // 加载课件数据
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress("加载数据中");
            }
        });
        // Runs on every onStart, so coming back to this screen reloads the lesson and runs
        // onSuccess again.
        courseManager.loadCourseware(packageId, maxHour, currentNum);
    }

    /**
     * 进度广播监听
     */
    class ProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (intent != null) {
                            String action = intent.getAction();
                            String key = intent.getStringExtra("key");
                            // progress is a fraction from 0 to 1; missing extras read as 0 and no
                            // error.
                            float progress = intent.getFloatExtra("progress", 0);
                            boolean isError = intent.getBooleanExtra("error", false);
                            // ===进度====
                            if (CommonUtils.isEqual(action, "com.jiupai.teacher.tv")) {
                                // Broadcasts for other downloads are ignored here, so only this
                                // lesson's key updates the bar.
                                if (CommonUtils.isEqual(key, downloadKey)) {
                                    if (progressBar != null) {
                                        // 显示进度值
                                        progressBar.setCurNum(progress);
                                        // progress * 100 turned into text, e.g. 0.5 gives "50.0".
                                        String percentText = progress * 100 + "";
                                        String[] split = null;
                                        if (percentText.contains(".")) {
                                            int length = percentText.length();
                                            int indexOf = percentText.indexOf(".");
                                            // Keeps at most four digits after the point:
                                            // "12.345678" gives indexOf 2 and num 7, hence "12" +
                                            // ".3456"; "50.0" is shorter than num, so it stays
                                            // "50.0".
                                            int num = indexOf + 5;
                                            if (num < length) {
                                                split = new String[]{percentText.substring(0, indexOf), percentText.substring(indexOf, num)};
                                            } else {
                                                split = new String[]{percentText.substring(0, indexOf), percentText.substring(indexOf, length)};
                                            }
                                        } else {
                                            // Text without a point is shown as "0.0000", whatever
                                            // the number was.
                                            split = new String[]{"0", ".0000"};
                                        }
                                        String endStr = split[0] + split[1];
                                        //显示进度百分比
                                        progressText.setText(AppContext.appContext.getResources().getString(R.string.basetxt_currentrogress1613) + endStr + "%");
                                    }
                                    if (!isError) {
                                        // 结束后显示出来继续进入的按钮
                                        if (progress == 1.0f) {
                                            showDownloadButton();
                                        } else {
                                            showLoadingState(false);
                                        }
                                    } else {
                                        // The error log is read here but only used again in the
                                        // log text below.
                                        LoadCoursewareService.getInstance().getErrorLog(downloadKey); //调用获得最新的错误
                                        // The retry message stays up and the start button stays
                                        // hidden after a failed download.
                                        showLoadingState(true);
                                        showErrorDialog(AppContext.appContext.getResources().getString(R.string.basetxt_the_netd_again4745));
                                    }
                                }
                            }
                            // Errors go to the log panel whatever their key, but the text always
                            // uses the error log of this screen's downloadKey.
                            if (isError) {
                                String str = "";
                                str += "关键值" + key + "\n";
                                str += " 进度" + progress;
                                str += "\n" + " 错误信息:" + LoadCoursewareService.getInstance().getErrorLog(downloadKey);
                                appendLog(str, true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

    }
}

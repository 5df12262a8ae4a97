/*
 * Shows one scheduled class and fetches the courseware list for that lesson from the repository.
 * The cover, name, stage, lesson, start and end time and campus all come from a serialized
 * schedule entry in the intent. initParams reads the entry, and bindClassData copies its ids into
 * string fields. onResume passes those fields to the repository on every resume, so the list is
 * refetched after returning from another screen such as the scan flow. The right icon opens the
 * class detail page, and the start-class row launches a scan whose result comes back through
 * onActivityResult. Both back paths release the repository before finishing.
 */
package com.talvalio.classinfo.activity;

import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.ScanHandler;
import com.talvalio.classinfo.adapter.ScheduleResourceAdapter;
import com.talvalio.homepage.courseware.CoursewareRepository;
import com.melvolor.models.LibScheduleData;
import com.qualevel.www.appcommonlibary.models.TodayClassModel;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**课程排期详情页
 */
public class ScheduleDetailActivity extends BaseNActivity implements View.OnClickListener {
    LinearLayout llActivityRoot;
    LinearLayout llTitleRoot;
    View vStatusbar;
    RelativeLayout rlTitleRoot;
    TextView tvLeft;
    TextView tvRight;
    TextView tvTitle;
    ImageView ivNoDataNew;
    TextView tvNoDataOne;
    TextView tvNoDataTwo;
    TextView tvNoDataBtn;
    RelativeLayout rlShangke;
    /**
     * Holds the activity itself, used as the Context for resources, image loading and navigation.
     */
    private AppCompatActivity context;
    /**
     * These pixel sizes are converted from dp once in initParams and reused for icon padding and
     * the corner radius.
     */
    private int padding3dp;
    private int padding4dp;
    private int padding15dp;
    private int padding16dp;
    private int padding20dp;
    private ImageView ivLeft;
    private ImageView ivRight;
    private ImageView bgIcon;
    private ImageView courseIcon;
    private TextView tvName;
    private TextView tvDesc;
    private TextView tvDate;
    private TextView tvTime;
    private TextView tvAddress;
    private TextView tvNum;
    private RecyclerView rvData;
    private RelativeLayout rlBegin;//开始上课
    private LinearLayout llNoDataNew;//暂无数据
    private CoursewareRepository schedulePresenter;//预备课件接口
    private ScheduleResourceAdapter adapter;
    private TodayClassModel.DataBean.ListBean classData;//课程排期信息
    private String date;//当前显示课程列表的开始时间
    private String classIdStr;//课程id
    private String categoryName;
    private String categoryId;//分类id
    private String semesterNo;//第几期 传入后台接口
    private String currentNum;//第几节课 传入后台接口
    private String coursewareId;//课件id
    private String courseName;//课程名称
    private ScanHandler actionHelper;
    private String schoolName;//校区名称
    private String startTime;//课程开始时间
    private String endTime;//课程结束时间
    //课程期数 是第几节课
    private int currentIndex;
    /**
     * Stage number from the schedule entry, clamped to zero or more in bindClassData.
     */
    private int semesterNumber;

    public ScheduleDetailActivity() {
        // Starts as an empty string. initParams may replace it with null when the extra is absent,
        // and bindClassData normalizes that.
        this.date = "";
    }

    @Override
    public void initParams() {//常亮初始化等操作
        context = this;
        // A weak reference lets shared app state point at this screen without keeping it alive
        // after it is destroyed.
        AppState.currentActivity = new WeakReference<>(this);
        Intent intent = getIntent();
        if (intent != null) {
            date = intent.getStringExtra("date");
            // The schedule entry arrives as a Serializable extra; if it is missing, classData
            // stays null and bindClassData does nothing.
            classData = (TodayClassModel.DataBean.ListBean) intent.getSerializableExtra("listData");
        }
        padding3dp = DensityUtils.dpToPx(context, 3.0F);
        padding4dp = DensityUtils.dpToPx(context, 4.0F);
        padding15dp = DensityUtils.dpToPx(context, 15.0F);
        padding16dp = DensityUtils.dpToPx(context, 16.0F);
        padding20dp = DensityUtils.dpToPx(context, 20.0F);
        // Keeps the display on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule_detail;
    }

    @Override
    public void initView() {
        schedulePresenter = new CoursewareRepository();
        // The scan helper is built with this activity so it can start the scan; its results are
        // routed back through onActivityResult.
        actionHelper = new ScanHandler(context);
        llActivityRoot = (LinearLayout) findViewById(R.id.activity_schedule_detail);
        bgIcon = (ImageView) findViewById(R.id.iv_bg_icon);
        llTitleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        vStatusbar = (View) findViewById(R.id.v_statusbar);
        rlTitleRoot = (RelativeLayout) findViewById(R.id.rl_title_root);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        courseIcon = (ImageView) findViewById(R.id.iv_course_icon);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvAddress = (TextView) findViewById(R.id.tv_adress);
        rlBegin = (RelativeLayout) findViewById(R.id.rl_begain);
        tvNum = (TextView) findViewById(R.id.tv_num);
        rvData = (RecyclerView) findViewById(R.id.rv_data);
        llNoDataNew = (LinearLayout) findViewById(R.id.ll_no_data_new);
        ivNoDataNew = (ImageView) findViewById(R.id.iv_no_data_new);
        tvNoDataOne = (TextView) findViewById(R.id.tv_no_data_one);
        tvNoDataTwo = (TextView) findViewById(R.id.tv_no_data_two);
        tvNoDataBtn = (TextView) findViewById(R.id.tv_no_data_btn);
        //手动调整控件显示
        llNoDataNew.setVisibility(View.GONE);
        rlShangke = (RelativeLayout) findViewById(R.id.rl_shangke);

        vStatusbar.setBackgroundColor(0x00);
        rlTitleRoot.setBackgroundColor(0x00);
        UiUtils.bindUserItemViews(tvLeft, null, ivLeft, R.drawable.iv_back_n, tvTitle,
                getString(R.string.basetxt_course_details1412), tvRight, null, ivRight, R.drawable.qitacaozuo, vStatusbar, AppState.globalIntD);
        // setPadding replaces all four paddings, so running it after bindUserItemViews fixes the
        // right icon at 3dp left, 20dp top, 15dp right and 16dp bottom.
        ivRight.setPadding(padding3dp, padding20dp, padding15dp, padding16dp);
        vStatusbar.setBackgroundColor(UiUtils.defaultColor);
        rlTitleRoot.setBackgroundColor(UiUtils.defaultColor);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ScheduleResourceAdapter(this);
        rvData.setAdapter(adapter);
        //顶部信息
        bindClassData(classData);
    }

    /**
     * Copies the schedule entry into the text views and into the id fields that onResume sends
     * with the courseware request, so it must run before the first onResume. Numeric ids become
     * strings through String.valueOf, and null texts are normalized to empty strings before
     * display.
     */
    private void bindClassData(TodayClassModel.DataBean.ListBean top) {
        if (top != null) {
            LogUtil.debug("testcl", "topData" + top);
            classIdStr = String.valueOf(top.getClass_id());
            categoryId = String.valueOf(top.getCategory_id());//分类id
            semesterNo = String.valueOf(top.getSemester_number());//第几期 传入后台接口
            currentNum = String.valueOf(top.getCurrent());//第几节课
            String cId = top.getCourseware_id();
            coursewareId = cId == null ? "" : cId;//课件id
            // 课程名称
            String courseNamem = top.getName();
            courseNamem = TextUtils.isEmpty(courseNamem) ? "" : courseNamem;
            courseName = courseNamem;
            tvName.setText(courseNamem);

            categoryName = top.getCategory();
            categoryName = TextUtils.isEmpty(categoryName) ? "" : categoryName;

            top.getPeriods();
            currentIndex = top.getCurrent();
            // Negative lesson or stage numbers are clamped to zero; for example, a current value
            // of -1 becomes 0.
            currentIndex = currentIndex > 0 ? currentIndex : 0;
            semesterNumber = top.getSemester_number();
            semesterNumber = semesterNumber > 0 ? semesterNumber : 0;

            String semester_str = top.getSemester_str();
            String current_str = top.getCurrent_str();
            // semester_str and current_str are not null-checked, so a missing value shows as the
            // text null between the spaces.
            String semes = categoryName + " " + semester_str + " " + current_str;
            tvDesc.setText(semes);//课程期数 是第几节课
            String stime = top.getStart_time();
            stime = TextUtils.isEmpty(stime) ? "" : stime;
            startTime = stime;//记录上课时间
            // A non-empty date gets one trailing space to separate it from the start time, and an
            // empty or null date becomes empty. With date D and start time T the line reads "D T
            // <start label>".
            if (!TextUtils.isEmpty(date)) {
                date = date + " ";
            } else {
                date = "";
            }
            String dss = date + stime + " " + getString(R.string.basetxt_start56);
            tvDate.setText(dss);
            String end_time = top.getEnd_time();
            // endTime keeps the raw value, null included. The end-time view is set only when a
            // value is present, and otherwise keeps whatever text it already had.
            endTime = end_time;
            if (!TextUtils.isEmpty(end_time)) {
                end_time = end_time + getString(R.string.basetxt_end36);
                tvTime.setText(end_time);
            }

            String schoolNamem = top.getSchool_name();
            schoolNamem = TextUtils.isEmpty(schoolNamem) ? "" : schoolNamem;
            schoolName = schoolNamem;
            tvAddress.setText(schoolNamem);
            String pic = top.getCourse_cover();
            // Both images load only when a cover URL exists. The thumbnail gets rounded corners of
            // 4dp on every corner, the background is a blurred copy of the same picture, and both
            // widths are read from the views at this moment.
            if (!TextUtils.isEmpty(pic)) {
                //课程缩略图
                ImageLoadUtils.loadRoundedImage(context, courseIcon, pic, padding4dp, RoundedCornersTransformation.CornerType.ALL, courseIcon.getWidth(), 0);
                ImageLoadUtils.loadBlurredImage(context, bgIcon, pic, bgIcon.getWidth(), 0, 250);
            }
        }
    }

    @Override
    public void initData2() {
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        rlBegin.setOnClickListener(this);
        // Registered in initData2, ahead of the onResume load, so the first result has a receiver.
        schedulePresenter.setCallback(new CoursewareRepository.Callback() {
            @Override
            public void onDataLoaded(LibScheduleData.DataBean data) {
                hideProgress();
                if (data != null) {
                    List resource = data.getResource();
                    if (resource != null && resource.size() > 0) {
                        llNoDataNew.setVisibility(View.GONE);
                        rvData.setVisibility(View.VISIBLE);
                        // The count wraps two strings around the size in full-width parentheses;
                        // five resources give （<prefix>5<suffix>）.
                        String tm = "（" + getString(R.string.basetxt_common63)
                                + resource.size() + getString(R.string.basetxt_article76) + "）";
                        tvNum.setText(tm);
                        adapter.setResources(resource);
                    } else {
                        llNoDataNew.setVisibility(View.VISIBLE);
                        rvData.setVisibility(View.GONE);
                        // An empty list and a failure both show the same fixed count string and
                        // clear the adapter, so rows from an earlier load do not remain.
                        tvNum.setText(getString(R.string.basetxt_a_totaticles2113));
                        adapter.setResources(null);
                    }
                }
            }

            @Override
            public void onMessage(String message) {
                hideProgress();
                llNoDataNew.setVisibility(View.VISIBLE);
                rvData.setVisibility(View.GONE);
                tvNum.setText(getString(R.string.basetxt_a_totaticles2113));
                adapter.setResources(null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (schedulePresenter != null) {
            // Runs on every resume, not only the first, so the list is fetched again each time the
            // page returns to the foreground.
            schedulePresenter.loadCourseware(categoryId, semesterNo, currentNum, coursewareId);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil reports as coming within 500 ms of the previous one are ignored.
        if (ClickUtil.isFastClick(500)) {

        } else {
            if (v == ivLeft) {
                // The back icon goes through setImmersiveStatusBar, which releases the repository
                // before finishing.
                setImmersiveStatusBar();
            } else if (v == ivRight) {
                // Opens the class detail with the class id as a string. Without a schedule entry,
                // classIdStr is null and is passed as the text null.
                PageNavigator.startTeacherClassDetail(context, "courseDetail", 0, "" + classIdStr);
            } else if (v == rlBegin) {//开始上课
                actionHelper.startScan();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not run and the
        // release-then-finish path of the back icon is used instead. Other keys fall through to
        // the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            setImmersiveStatusBar();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 释放对象
     */
    private void releasePresenter() {
        // trackPageView is called on the repository just before it is dropped. Nulling the field
        // afterwards turns a second call, such as onDestroy after finish, into a no-op.
        if (schedulePresenter != null) {
            schedulePresenter.trackPageView();
        }
        schedulePresenter = null;
    }

    /**
     * 退出
     */
    public void setImmersiveStatusBar() {
        // Releases the repository and then closes the page; called from the back icon and the back
        // key.
        releasePresenter();
        finish();
    }

    @Override
    protected void onDestroy() {
        releasePresenter();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the scan helper, pairing with the startScan call on the
        // start-class row.
        actionHelper.handleScanResult(requestCode, resultCode, data);
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initListener() {

    }
}

/*
 * Shows the list of prepared courseware resources for one lesson. The lesson is identified by the
 * category, term and lesson index passed in through the launching intent. Intent extras are read
 * into fields first, and the header and list are then built from them. The repository callback is
 * registered before the load starts, so the result always has a receiver. That callback switches
 * between the resource list and the empty-state panel and updates the count text, and the back
 * icon is the only action, closing the page.
 */
package com.talvalio.classinfo.activity;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.talvalio.R;
import com.talvalio.classinfo.adapter.ScheduleResourceAdapter;
import com.talvalio.homepage.courseware.CoursewareRepository;
import com.melvolor.models.LibScheduleData;

import java.util.List;

/**预备课件页
 */
public class PrepareLessonsActivity extends BaseNActivity implements View.OnClickListener {
    LinearLayout llTitleRoot;
    View vStatusbar;
    RelativeLayout rlTitleRoot;
    TextView tvLeft;
    ImageView ivRight;
    TextView tvRight;
    TextView tvTitle;
    LinearLayout llActivityRoot;
    ImageView ivBgIcon;
    TextView tvLessonName;
    TextView tvContentTag;
    RelativeLayout rlTop;
    TextView tvEdit;
    TextView tvChangeProcess;
    ImageView ivNoDataNew;
    TextView tvNoDataOne;
    TextView tvNoDataTwo;
    TextView tvNoDataBtn;
    private ImageView ivLeft;
    private TextView tvNum;
    private RecyclerView rvData;
    private LinearLayout llNoDataNew;
    private CoursewareRepository presenter;
    private String category;//课程分类名称
    private String term;//第几期
    private String periodsC;//第几节课
    private String categoryId;//分类id
    /**
     * Text appended after the term in the header title; it plays no part in the load request.
     */
    private String currentStr;
    private ScheduleResourceAdapter adapter;
    /**
     * Set to this activity in initParams and used by initView and the callbacks for string
     * lookups, so initParams has to run before them.
     */
    private Context context;

    @Override
    public void initParams() {
        context = this;
        Intent intent = getIntent();
        // With no intent every extra stays null, and the null values are passed as-is to the load
        // request.
        if (intent != null) {
            category = intent.getStringExtra("mCategory");
            term = intent.getStringExtra("mTerm");
            periodsC = intent.getStringExtra("mPeriodsC");
            categoryId = intent.getStringExtra("mCategoryId");
            currentStr = intent.getStringExtra("mCurrentStr");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prepare_lessons;
    }

    @Override
    public void initView() {
        presenter = new CoursewareRepository();
        llTitleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        vStatusbar = (View) findViewById(R.id.v_statusbar);
        rlTitleRoot = (RelativeLayout) findViewById(R.id.rl_title_root);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        llActivityRoot = (LinearLayout) findViewById(R.id.activity_prepare_lessons);
        ivBgIcon = (ImageView) findViewById(R.id.iv_bg_cion);
        tvLessonName = (TextView) findViewById(R.id.tv_lesson_name);
        tvContentTag = (TextView) findViewById(R.id.tv_content_tag);
        rlTop = (RelativeLayout) findViewById(R.id.rl_top);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        tvNum = (TextView) findViewById(R.id.tv_num);
        tvChangeProcess = (TextView) findViewById(R.id.tv_change_process);
        rvData = (RecyclerView) findViewById(R.id.rv_data);
        llNoDataNew = (LinearLayout) findViewById(R.id.ll_no_data_new);
        ivNoDataNew = (ImageView) findViewById(R.id.iv_no_data_new);
        tvNoDataOne = (TextView) findViewById(R.id.tv_no_data_one);
        tvNoDataTwo = (TextView) findViewById(R.id.tv_no_data_two);
        tvNoDataBtn = (TextView) findViewById(R.id.tv_no_data_btn);
        String titleText = context.getString(R.string.basetxt_prepare_lessons156);
        UiUtils.bindUserItemViews(tvLeft, null, ivLeft, R.drawable.iv_back_n, tvTitle, titleText, tvRight, null, ivRight, 0x00, vStatusbar, AppState.globalIntD);
        vStatusbar.setBackgroundColor(UiUtils.defaultColor);
        rlTitleRoot.setBackgroundColor(UiUtils.defaultColor);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ScheduleResourceAdapter(this);
        rvData.setAdapter(adapter);
        // Built as category, a space, the stage prefix, term, the stage suffix, a space, then
        // currentStr: category A, term 2 and currentStr L3 give "A <prefix>2<suffix> L3". Java
        // concatenation renders null as the text null, so a missing extra appears literally in the
        // title.
        String title = category + " " + context.getString(R.string.basetxt_the_stage1) + term + context.getString(R.string.basetxt_stage53)
                + " " + currentStr;
        tvLessonName.setText(title);
    }

    @Override
    public void initData2() {
        ivLeft.setOnClickListener(this);
        // The callback must be registered before initListener starts the load, otherwise the
        // result would have no receiver.
        presenter.setCallback(new CoursewareRepository.Callback() {
            @Override
            public void onDataLoaded(LibScheduleData.DataBean data) {
                hideProgress();
                // A null payload leaves the list, the empty panel and the count exactly as they
                // were.
                if (data != null) {
                    List resource = data.getResource();
                    if (resource != null && resource.size() > 0) {
                        llNoDataNew.setVisibility(View.GONE);
                        rvData.setVisibility(View.VISIBLE);
                        // The count is wrapped in full-width parentheses around the start and end
                        // strings; three resources produce （<start>3<end>）.
                        String tm = "（" + context.getString(R.string.basetxt_total_num_start)
                                + resource.size() + context.getString(R.string.basetxt_total_num_end) + "）";
                        tvNum.setText(tm);
                        adapter.setResources(resource);
                    } else {
                        llNoDataNew.setVisibility(View.VISIBLE);
                        rvData.setVisibility(View.GONE);
                        // The empty case keeps the same format with 0, so the line reads
                        // （<start>0<end>）. The adapter is also cleared so rows from an earlier
                        // load do not remain.
                        String tm = "（" + context.getString(R.string.basetxt_total_num_start)
                                + String.valueOf(0) + context.getString(R.string.basetxt_total_num_end) + "）";
                        tvNum.setText(tm);
                        adapter.setResources(null);
                    }
                }
            }

            @Override
            public void onMessage(String message) {
                hideProgress();
                llNoDataNew.setVisibility(View.VISIBLE);
                rvData.setVisibility(View.GONE);
                // A failure shows a separate fixed string instead of the zero count; the message
                // text itself is not displayed.
                tvNum.setText(context.getString(R.string.basetxt_a_totaticles2113));
                adapter.setResources(null);
            }
        });
    }

    @Override
    public void initListener() {
        if (presenter != null) {
            // The courseware id is passed as an empty string, so the request rests only on the
            // category id, term and lesson index.
            presenter.loadCourseware(categoryId, term, periodsC, "");
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil reports as coming within 500 ms of the previous one are ignored.
        if (ClickUtil.isFastClick(500)) {

        } else {
            if (v == ivLeft) {
                finish();
            }
        }
    }


    @Override
    public View getLayoutView() {
        return null;
    }
}

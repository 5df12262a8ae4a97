/*
 * Lists a school's teachers in a RecyclerView. The base hooks read the school id from the intent,
 * bind the title bar and the list, and register callbacks on a CampusRequest and on the adapter.
 * Each onStart requests the teacher list. An empty result or an error gives the adapter null, and
 * tapping a teacher opens its detail screen with the school id. onDestroy cancels the pending list
 * request.
 */
package com.talvalio.campus;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.AppConfig;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.talvalio.R;
import com.talvalio.campus.adapter.TeacherListAdapter;
import com.talvalio.campus.request.CampusRequest;
import com.talvalio.PageNavigator;
import com.dorlelor.utils.TitleBarUtils;
import com.melvolor.models.LibCampusTeacherList;

import java.util.List;

/**
 * 功能: 老师列表
 */

public class CampusTeacherListActivity extends BaseNActivity implements View.OnClickListener {

    LinearLayout rootLayout;
    LinearLayout titleRoot;
    View statusBarView;
    RelativeLayout titleBarLayout;
    private ImageView backIcon;

    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    TextView titleText;
    RecyclerView recyclerView;
    private Context context;
    /**
     * Read from the "schoolIdList" extra, defaulting to 0; it is sent as a string to the list
     * request and passed on to teacher detail.
     */
    private int schoolId;
    private CampusRequest presenter;
    private TeacherListAdapter adapter;

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_campus_teacher_list;
    }

    @Override
    public void initParams() {
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            schoolId = intent.getIntExtra("schoolIdList", 0);
        }
    }

    @Override
    public void initView() {
        presenter = new CampusRequest();
        rootLayout = (LinearLayout) findViewById(R.id.activity_campus_teacher_list);
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        backIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.rv_data);

        TitleBarUtils.setTitleBar(leftText, null, backIcon, R.drawable.fanhuijiantou, titleText,
                AppConfig.context.getResources().getString(R.string.basetxt_campus_teacher1412), rightText, null, rightIcon, 0, statusBarView, AppState.globalIntD);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleBarLayout.setBackgroundColor(UiUtils.defaultColor);
        //设置列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TeacherListAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        backIcon.setOnClickListener(this);
        presenter.setTeacherCallback(new CampusRequest.TeacherListCallback() {
            @Override
            public void onTeachersLoaded(List<LibCampusTeacherList.DataBean> teachers) {
                // An empty list is handled the same as null, and the adapter receives null.
                if (teachers != null && teachers.size() > 0) {
                    adapter.setTeachers(teachers);
                } else {
                    // The cast tells the compiler which setTeachers signature the null argument
                    // matches.
                    adapter.setTeachers((List<LibCampusTeacherList.DataBean>) null);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
                // After an error the list is emptied, so stale rows do not stay on screen.
                adapter.setTeachers((List<LibCampusTeacherList.DataBean>) null);
            }
        });
        adapter.setListener(new TeacherListAdapter.OnTeacherClickListener() {
            @Override
            public void onTeacherClick(String teacherId) {
                // Taps that ClickUtil reports as coming within 500 ms of the previous one open
                // nothing.
                if (!ClickUtil.isFastClick(500)) {
                    PageNavigator.openTeacherDetail(context, "campusTeacherList", 0, teacherId, schoolId);
                }
            }
        });
    }

    @Override
    public void initData2() {

    }

    @Override
    protected void onStart() {
        // The list is requested again on every start, including a return from teacher detail.
        super.onStart();
        //获取老师列表
        presenter.loadTeacherList(String.valueOf(schoolId));
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (v == backIcon) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers destruction before initView has created the presenter.
        if (presenter != null) {
            presenter.cancelTeacherListRequest();
        }
        super.onDestroy();
    }
}

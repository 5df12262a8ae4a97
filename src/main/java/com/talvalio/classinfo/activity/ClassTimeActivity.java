/*
 * Lists the courses of a class, each with its time, taken from the serialized "courseList" intent
 * extra. The extra is read in initParams and handed unchanged to CourseTimeAdapter when initView
 * builds the list, so initParams must run first. The only other action is the back icon.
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
import com.talvalio.classinfo.adapter.CourseTimeAdapter;
import com.melvolor.models.LibTeacherClassDetail;

import java.util.List;

/**
 * 第几周
 *
 * @Package com.talvalio.classinfo.activity
 */
public class ClassTimeActivity extends BaseNActivity implements View.OnClickListener {
    LinearLayout rootLayout;
    LinearLayout titleRootLayout;
    View statusBarView;
    RelativeLayout titleBarLayout;
    /**
     * 返回文字
     */
    TextView leftText;
    /**
     * 左侧图片按钮
     */
    private ImageView leftIcon;
    /**
     * 右侧图片按钮
     */
    ImageView rightIcon;
    /**
     * 右侧文字按钮
     */
    TextView rightText;
    /**
     * 标题文字
     */
    TextView titleText;
    RecyclerView recyclerView;
    private Context context;
    private CourseTimeAdapter courseAdapter;
    /**
     * Filled only from the intent and never changed after; it stays null when the intent or the
     * extra is missing.
     */
    private List<LibTeacherClassDetail.DataBean.CourseBean> courseList;

    @Override
    public void initParams() {
        context = this;
        Intent intent = getIntent();
        if (null != intent) {
            // The unchecked cast trusts that the extra holds a serialized list of CourseBean; any
            // other type fails with a ClassCastException here.
            courseList = (List<LibTeacherClassDetail.DataBean.CourseBean>) intent.getSerializableExtra("courseList");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_time;
    }

    @Override
    public void initView() {
        rootLayout = findViewById(R.id.activity_class_time);
        titleRootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.rv_data);
        //通过封装的方法初始化控件
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.fanhuijiantou,
                titleText, getString(R.string.basetxt_class_time_week), rightText, null, rightIcon,
                0, statusBarView, AppState.statusBarHeight);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleBarLayout.setBackgroundColor(UiUtils.defaultColor);
        //班级课程时间
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        courseAdapter = new CourseTimeAdapter(this);
        recyclerView.setAdapter(courseAdapter);
        // The list, which may be null, goes to the adapter exactly as it came from the intent.
        courseAdapter.setTimes(courseList);
    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Back works only when ClickUtil.isFastClick(500) returns false.
        if (!ClickUtil.isFastClick(500)) {
            if (v == leftIcon) {
                finish();
            }
        }
    }

}

/*
 * Shows one campus's details. The base activity hooks set the layout id, read the school id from
 * the intent, bind views and the title bar, and register a detail callback on a CampusRequest.
 * Every onStart asks that request to load details for the school id, so the screen refreshes
 * whenever it returns to the foreground. The callback fills the text views and stores the campus
 * id, which is passed on when opening the add-teacher and teacher-list screens. Clicks that
 * ImageView-free ClickUtil reports as too fast (500 ms) are ignored.
 */
package com.talvalio.campus;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.talvalio.campus.request.CampusRequest;
import com.talvalio.PageNavigator;
import com.dorlelor.utils.TitleBarUtils;
import com.melvolor.models.LibCampusDetail;

/**
 * 功能:校区详情页
 */

public class CampusDetailActivity extends BaseNActivity implements View.OnClickListener {

    LinearLayout rootLayout;
    LinearLayout titleRoot;
    View statusBarView;
    RelativeLayout titleBarLayout;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    TextView titleText;
    private TextView campusNameText;
    private TextView statusText;
    private TextView timeText;
    LinearLayout teacherInfoLayout;
    private RelativeLayout addTeacherLayout;
    private RelativeLayout teacherNumLayout;
    private TextView teacherNumText;
    private TextView contactText;
    private TextView idNumberText;
    private TextView areaText;
    private TextView createTimeText;
    private TextView acreageText;
    private TextView addressText;
    private TextView resetText;
    private CampusRequest presenter;
    /**
     * Holds this activity; it is set in initParams and used as the context for navigation.
     */
    private Context context;
    /**
     * Read from the intent and sent as a string to the detail request; it stays 0 when the extra
     * is absent.
     */
    private int schoolId;
    /**
     * Stays 0 until the first detail response arrives, so taps made before then pass campus id 0
     * to the next screens.
     */
    private int campusId;

    private void setImmersiveStatusBar() {
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_campus_detail;
    }

    @Override
    public void initParams() {
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            // The extra key is "mSchoolId"; the default of 0 applies when the key is missing.
            schoolId = intent.getIntExtra("mSchoolId", 0);
        }
    }

    @Override
    public void initView() {
        // initListener and onStart both dereference presenter, so initView has to run before
        // either of them.
        presenter = new CampusRequest();
        rootLayout = (LinearLayout) findViewById(R.id.activity_campus_detail);
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        campusNameText = (TextView) findViewById(R.id.tv_campus_name);
        statusText = (TextView) findViewById(R.id.tv_campus_status);
        timeText = (TextView) findViewById(R.id.tv_campus_time);
        teacherInfoLayout = (LinearLayout) findViewById(R.id.ll_teacher_info);
        addTeacherLayout = (RelativeLayout) findViewById(R.id.rl_add_teacher);
        teacherNumLayout = (RelativeLayout) findViewById(R.id.rl_teacher_num);
        teacherNumText = (TextView) findViewById(R.id.tv_teacher_num);
        contactText = (TextView) findViewById(R.id.tv_contact_person);
        idNumberText = (TextView) findViewById(R.id.tv_id_number);
        areaText = (TextView) findViewById(R.id.tv_area);
        createTimeText = (TextView) findViewById(R.id.tv_create_campus_time);
        acreageText = (TextView) findViewById(R.id.tv_acreage);
        addressText = (TextView) findViewById(R.id.tv_address);
        resetText = (TextView) findViewById(R.id.tv_reset);
        // Sets a back arrow on the left, the campus-details title, and no right text or icon, and
        // passes the status bar view along with AppState.globalIntD.
        TitleBarUtils.setTitleBar(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, getString(R.string.basetxt_campus_details1412), rightText, null, rightIcon, 0, statusBarView, AppState.globalIntD);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleBarLayout.setBackgroundColor(UiUtils.defaultColor);
        setImmersiveStatusBar();
    }

    @Override
    public void initListener() {
        leftIcon.setOnClickListener(this);
        addTeacherLayout.setOnClickListener(this);
        teacherNumLayout.setOnClickListener(this);
        resetText.setOnClickListener(this);
        // A null payload is treated as empty data and shows the shared empty-data toast instead of
        // clearing the fields.
        presenter.setDetailCallback(new CampusRequest.CampusDetailCallback() {
            @Override
            public void onDetailLoaded(LibCampusDetail.DataBean campusData) {
                if (campusData != null) {
                    setCampusInfo(campusData);
                } else {
                    ToastUtils.showMessage(AppConfig.dataEmptyMessage);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showMessage(msg);
            }
        });
    }

    //设置数据
    private void setCampusInfo(LibCampusDetail.DataBean bean) {
        if (bean != null) {
            //设置校区Id值
            campusId = bean.getId();
            //设置校区名称
            String name = bean.getName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            campusNameText.setText(name);

            //设置状态
            int status_id = bean.getStatus_id();
            //审核状态
            String state = getString(R.string.basetxt_state59);
            // Status 0, 1 and 2 append their audit labels to the prefix; any other value shows the
            // prefix alone.
            switch (status_id) {
                case 0:
                    state = state + getString(R.string.basetxt_audit59);
                    break;
                case 1:
                    state = state + getString(R.string.basetxt_has_pa_audit2015);
                    break;
                case 2:
                    state = state + getString(R.string.basetxt_failur_audit2115);
                    break;
            }
            statusText.setText(state);
            //设置时间
            String create_date = bean.getCreate_date();
            if (TextUtils.isEmpty(create_date)) {
                create_date = "";
            }
            // The creation date is followed by a suffix string; an empty date leaves only the
            // suffix.
            String time = create_date + getString(R.string.basetxt_establish96);
            timeText.setText(time);
            //设置老师人数
            int teacher_num = bean.getTeacher_num();
            // Negative counts are shown as 0.
            if (teacher_num < 0) {
                teacher_num = 0;
            }
            String teacherCountText = teacher_num + getString(R.string.basetxt_name43);
            teacherNumText.setText(teacherCountText);
            //设置联系人
            String liability_name = bean.getLiability_name();
            if (TextUtils.isEmpty(liability_name)) {
                liability_name = "";
            }
            contactText.setText(liability_name);
            //设置ID
            String liability_id = bean.getLiability_id();
            if (TextUtils.isEmpty(liability_id)) {
                liability_id = "";
            }
            idNumberText.setText(liability_id);
            //设置地区
            String province = bean.getProvince();
            String city = bean.getCity();
            String region = bean.getRegion();
            // Parts that are present are joined with spaces; for example, province "A", empty city
            // and region "C" give "A C", while province "A", city "B" and empty region give "A B "
            // with a trailing space.
            String area = (TextUtils.isEmpty(province) ? "" : province + " ")
                    + (TextUtils.isEmpty(city) ? "" : city + " ")
                    + (TextUtils.isEmpty(region) ? "" : region);
            areaText.setText(area);
            //设置创办时间
            createTimeText.setText(create_date);
            //设置面积
            String sArea = String.valueOf(bean.getArea());
            if (TextUtils.isEmpty(sArea)) {
                sArea = "0";
            }
            // The area text is followed by a space and the square-metre sign.
            sArea = sArea + " ㎡";
            acreageText.setText(sArea);
            //设置地址
            String address = bean.getAddress();
            if (TextUtils.isEmpty(address)) {
                address = "";
            }
            addressText.setText(address);
        }
    }


    @Override
    public void initData2() {

    }

    @Override
    protected void onStart() {
        // The request is made on every start, not only the first, so returning from a child screen
        // reloads the details.
        super.onStart();
        //更新数据
        presenter.loadCampusDetail(String.valueOf(schoolId));
    }

    @Override
    public void onClick(View v) {
        // A click that ClickUtil reports as coming within 500 ms of the previous one is dropped.
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (v == leftIcon) {
            finish();
        } else if (v == addTeacherLayout) {
            //添加老师
            PageNavigator.openAddTeacher(context, "campusDetail", 0, getString(R.string.basetxt_campus6), campusId + "");
        } else if (v == teacherNumLayout) {
            // The teacher list receives the campus id as an int, unlike the string passed to
            // add-teacher.
            PageNavigator.openCampusTeacherList(context, "campusDetail", 0, campusId);
        }
    }
}

/*
 * Shows the detail page of one class, picked by the "classId" intent extra. The page has a
 * five-column member grid and rows for the icon, name, id, expected headcount, open date,
 * progress, course category, semester and campus. Each onStart shows a progress dialog and asks
 * ClassDetailPresenter to load the detail. The success callback fills the rows through
 * bindClassDetail and keeps the course list for the class-time page. A member delete chosen in
 * ClassMemberAdapter goes through the presenter, and the removal callback drops that item and
 * recomputes the empty and non-empty member views. The presenter is created in initView and must
 * exist before initData2 registers its two listeners.
 */
package com.talvalio.classinfo.activity;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.talvalio.PageNavigator;
import com.talvalio.classinfo.adapter.ClassMemberAdapter;
import com.talvalio.classinfo.presenter.ClassDetailPresenter;
import com.talvalio.classinfo.decoration.GridSpacingDecoration;
import com.melvolor.models.LibTeacherClassDetail;

import java.util.List;

/**
 * 班级资料
 *
 * @Package com.talvalio.classinfo.activity
 */
public class ClassSettingActivity extends BaseNActivity implements View.OnClickListener {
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

    private LinearLayout noMemberLayout;
    private ImageView addMemberIcon;
    private LinearLayout hasMemberLayout;
    private TextView memberCountText;
    RecyclerView recyclerView;
    private ClassMemberAdapter adapter;
    RelativeLayout classIconRow;
    private ImageView classIcon;
    private RelativeLayout classNameRow;
    private TextView classNameText;
    RelativeLayout classIdRow;
    private TextView classIdText;
    private RelativeLayout classMemberRow;
    private TextView classMemberNumText;
    private RelativeLayout classDateRow;
    private TextView classDateText;
    private RelativeLayout lessonDateRow;
    TextView lessonDateText;
    RelativeLayout msgSwitchRow;
    ImageView msgSwitchIcon;
    RelativeLayout classProgressRow;
    private TextView classProgressText;
    RelativeLayout lessonRow;
    private TextView lessonText;
    RelativeLayout classTypeRow;
    private TextView classTypeText;
    RelativeLayout semesterRow;
    private TextView semesterText;
    RelativeLayout schoolAddressRow;
    private TextView schoolAddressText;
    /**
     * Set to this activity in initParams and used for string lookups, the adapter and page
     * navigation, so it is only valid after initParams has run.
     */
    private Context context;
    /**
     * Never null after initParams, which turns a missing or empty extra into "", so the presenter
     * calls and the QR-code page always get a string.
     */
    private String classId = "";
    private ClassDetailPresenter presenter;
    /**
     * Course list from the last successful load, handed to the class-time page on a tap of the
     * lesson-date row; it stays null until the first load succeeds.
     */
    private List<LibTeacherClassDetail.DataBean.CourseBean> courseList;
    private String maxNumber;

    @Override
    public void initParams() {
        context = this;
        Intent intent = getIntent();
        if (null != intent) {
            classId = intent.getStringExtra("classId");
        }
        // getStringExtra returns null when the extra is absent, and this check maps both null and
        // "" to "".
        if (TextUtils.isEmpty(classId)) {
            classId = "";
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_setting;
    }

    @Override
    public void initView() {
        // The presenter is built here rather than in initParams, and initData2 dereferences it
        // without a null check, so it must run before initData2.
        presenter = new ClassDetailPresenter();
        rootLayout = findViewById(R.id.activity_class_setting);
        titleRootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        noMemberLayout = findViewById(R.id.ll_no_p);
        addMemberIcon = findViewById(R.id.iv_add_no_p);
        hasMemberLayout = findViewById(R.id.ll_have_p);
        memberCountText = findViewById(R.id.tv_class_unum);
        recyclerView = findViewById(R.id.rv_p);
        classIconRow = findViewById(R.id.rl_class_icon);
        classIcon = findViewById(R.id.iv_class_icon);
        classNameRow = findViewById(R.id.rl_class_name);
        classNameText = findViewById(R.id.tv_class_name);
        classIdRow = findViewById(R.id.rl_class_id);
        classIdText = findViewById(R.id.tv_class_id);
        classMemberRow = findViewById(R.id.rl_class_pnum);
        classMemberNumText = findViewById(R.id.tv_class_pnum);
        classDateRow = findViewById(R.id.rl_class_date);
        classDateText = findViewById(R.id.tv_class_date);
        lessonDateRow = findViewById(R.id.rl_lesson_date);
        lessonDateText = findViewById(R.id.tv_lesson_date);
        msgSwitchRow = findViewById(R.id.rl_msg_switch);
        msgSwitchIcon = findViewById(R.id.iv_msg_switch);
        classProgressRow = findViewById(R.id.rl_class_jindu);
        classProgressText = findViewById(R.id.tv_class_jindu);
        lessonRow = findViewById(R.id.rl_lesson);
        lessonText = findViewById(R.id.tv_lesson);
        classTypeRow = findViewById(R.id.rl_class_type);
        classTypeText = findViewById(R.id.tv_class_type);
        semesterRow = findViewById(R.id.rl_class_xueqi);
        semesterText = findViewById(R.id.tv_class_xueqi);
        schoolAddressRow = findViewById(R.id.rl_school_address);
        schoolAddressText = findViewById(R.id.tv_school_address);

        // The page starts in the empty-members state, so nothing shows an old count before the
        // first load answers.
        noMemberLayout.setVisibility(View.VISIBLE);
        hasMemberLayout.setVisibility(View.GONE);
        //通过封装的方法初始化控件
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.fanhuijiantou,
                titleText, getString(R.string.basetxt_detailttings2015), rightText, null, rightIcon,
                0, statusBarView, AppState.statusBarHeight);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleBarLayout.setBackgroundColor(UiUtils.defaultColor);
        // 初始化列表
        GridLayoutManager manager = new GridLayoutManager(context, 5) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(manager);
        adapter = new ClassMemberAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingDecoration(context));
    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        addMemberIcon.setOnClickListener(this);
        classIcon.setOnClickListener(this);
        classNameRow.setOnClickListener(this);
        classMemberRow.setOnClickListener(this);
        classDateRow.setOnClickListener(this);
        lessonDateRow.setOnClickListener(this);

        // Only the delete and add actions do work here; a delete shows a progress dialog that the
        // presenter's member callbacks hide again.
        adapter.setListener(new ClassMemberAdapter.OnMemberActionListener() {
            @Override
            public void onMemberClick(String userId) {

            }

            @Override
            public void onDeleteClick(int position, String userId) {
                if (null != presenter) {
                    showProgress(context.getString(R.string.basetxt_delete_in912));
                    // The adapter position is sent along so that onMemberRemoved can remove
                    // exactly that item once the server call succeeds.
                    presenter.deleteMember(classId, userId, position);
                }
            }

            @Override
            public void onAddClick() {
                // Add from inside the grid opens the same QR-code page as the add icon of the
                // empty state, with "campusDetail", 0, the class title string and the class id.
                if (!ClickUtil.isFastClick(500)) {
                    PageNavigator.startQRCode(context, "campusDetail", 0, getString(R.string.basetxt_class6), classId + "");
                }
            }

            @Override
            public void onRemoveModeClick() {

            }
        });

        // Both outcomes hide the progress dialog shown by setImmersiveStatusBar; a failure only
        // shows a toast and leaves the previous values on screen.
        presenter.setClassDetailListener(new ClassDetailPresenter.ClassDetailListener() {
            @Override
            public void onSuccess(LibTeacherClassDetail.DataBean detail) {
                hideProgress();
                bindClassDetail(detail);
            }

            @Override
            public void onFailed(String message) {
                hideProgress();
                ToastUtils.showToast(message);
            }
        });

        presenter.setMembersListener(new ClassDetailPresenter.ClassMembersListener() {
            @Override
            public void onMemberRemoved(int position) {
                hideProgress();
                // The adapter drops the item first, and the visibility and count below are then
                // worked out from the adapter's remaining list. Removing the last of one member
                // gives size 0, which switches to the empty layout and clears the count text.
                adapter.removeMember(position);
                List<LibTeacherClassDetail.DataBean.UserBean> mems = adapter.getMembers();
                hasMemberLayout.setVisibility((mems != null && mems.size() > 0) ? View.VISIBLE : View.GONE);
                noMemberLayout.setVisibility((mems != null && mems.size() > 0) ? View.GONE : View.VISIBLE);
                // The count text is the members prefix string, then the size, then the people
                // suffix string; 3 members give prefix + "3" + suffix.
                memberCountText.setText((mems != null && mems.size() > 0) ? context.getString(R.string.basetxt_class_members_1415) + mems.size() + context.getString(R.string.basetxt_people66) : "");
            }

            @Override
            public void onMemberFailed(String message) {
                hideProgress();
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * A null detail leaves every view unchanged. Otherwise the member section and the adapter are
     * refreshed first, then each text row, and each missing string is shown as "".
     */
    private void bindClassDetail(LibTeacherClassDetail.DataBean detail) {
        if (null != detail) {
            List<LibTeacherClassDetail.DataBean.UserBean> memberList = detail.getUser();
            // A null or empty user list takes the else branch. That branch hides the grid, shows
            // the add-member layout and blanks the count.
            if (memberList != null && memberList.size() > 0) {
                hasMemberLayout.setVisibility(View.VISIBLE);
                noMemberLayout.setVisibility(View.GONE);
                String memberCountStr = context.getString(R.string.basetxt_class_members_1415)
                        + memberList.size() + context.getString(R.string.basetxt_people66);
                memberCountText.setText(memberCountStr);
            } else {
                hasMemberLayout.setVisibility(View.GONE);
                noMemberLayout.setVisibility(View.VISIBLE);
                memberCountText.setText("");
            }
            // Called on both branches, so the adapter also gets the null or empty list and drops
            // members from an earlier load.
            adapter.setMembers(memberList);
            //班级图标
            String classIconUrl = detail.getCover_url();
            // With no cover URL the image load is skipped, and the icon keeps whatever it already
            // showed. The current view width is passed as the target size, and zhanwei_fang is the
            // placeholder.
            if (!TextUtils.isEmpty(classIconUrl)) {
                ImageLoadUtils.loadImage(this, classIcon, classIconUrl, classIcon.getWidth(), R.drawable.zhanwei_fang);
            }
            //班级名称
            String className = detail.getName();
            if (TextUtils.isEmpty(className)) {
                className = "";
            }
            classNameText.setText(className);
            //班级ID
            int id = detail.getId();
            classIdText.setText(String.valueOf(id));
            //班级人数
            int pnum = detail.getExpect_number();
            // A negative expected number is clamped, so -1 shows as "0".
            if (pnum < 0) {
                pnum = 0;
            }
            classMemberNumText.setText(String.valueOf(pnum));
            //班级开班日期
            String openDate = String.valueOf(detail.getOpen_date());
            // The open date goes through String.valueOf and then ClickUtil.formatDate; an empty
            // result is shown as "".
            openDate = ClickUtil.formatDate(openDate);
            if (TextUtils.isEmpty(openDate)) {
                openDate = "";
            }
            classDateText.setText(openDate);
            //班级进度
            String current = String.valueOf(detail.getCurrent());
            maxNumber = String.valueOf(detail.getMax());
            if (TextUtils.isEmpty(current)) {
                current = "";
            }
            if (TextUtils.isEmpty(maxNumber)) {
                maxNumber = "";
            }
            // The progress and semester rows show the server's ready-made strings, current_str and
            // semester_str, as they come.
            String currentStr = detail.getCurrent_str();
            classProgressText.setText(currentStr);
            String semesterStr = detail.getSemester_str();
            //课程类型
            String categoryName = detail.getCategory_name();
            if (TextUtils.isEmpty(categoryName)) {
                categoryName = "";
            }
            lessonText.setText(categoryName);
            // The class-type row always shows the same fixed resource string, whatever the detail
            // holds.
            classTypeText.setText(getString(R.string.basetxt_collec_class169));
            //班级学期
            int sectionId = detail.getSemester_number();
            semesterText.setText(semesterStr);
            //所在校区
            String schoolName = detail.getSchool_name();
            if (TextUtils.isEmpty(schoolName)) {
                schoolName = "";
            }
            schoolAddressText.setText(schoolName);
            // Replaced on every successful load, so the class-time page always gets the latest
            // list.
            courseList = detail.getCourse();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running in onStart means the detail is reloaded each time the page becomes visible
        // again, for example on return from the QR-code page, so new members show up.
        setImmersiveStatusBar();
    }

    /**
     * 加载班级详情
     */
    private void setImmersiveStatusBar() {
        // Shows the loading dialog and asks the presenter for the class detail; the answer arrives
        // through the ClassDetailListener set in initData2.
        if (null != presenter) {
            showProgress(getString(R.string.basetxt_floading_tag1));
            presenter.loadClassDetail(classId);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap is handled only when ClickUtil.isFastClick(500) returns false. Only the back icon,
        // the add icon and the lesson-date row are matched here.
        if (!ClickUtil.isFastClick(500)) {
            if (v == leftIcon) {
                finish();
            } else if (v == addMemberIcon) {
                PageNavigator.startQRCode(context, "campusDetail", 0, getString(R.string.basetxt_class6), classId + "");
            } else if (v == lessonDateRow) {
                // Passes the course list kept by bindClassDetail, which is still null if no load
                // has succeeded yet.
                PageNavigator.startClassTime(context, "classSetting", 0, courseList);
            }
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the member grid is in edit mode, back only leaves edit mode and redraws the items,
        // and returning true keeps the activity open. A second back then reaches super and behaves
        // as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && null != adapter && adapter.isEditMode()) {
            adapter.setEditMode(false);
            adapter.refreshItems();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy, so its callbacks stop before the views
        // go away.
        if (null != presenter) {
            presenter.release();
        }
        super.onDestroy();
    }
}

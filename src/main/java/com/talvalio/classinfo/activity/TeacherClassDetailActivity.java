/*
 * Shows a teacher's class detail page. It has a header filled from a ClassDetailPresenter request,
 * a single homework tab in a ViewPager, and entries for class settings, sending a message and
 * lesson preparation. onCreate runs readIntent for the classId and sizes, then initViews, which
 * creates the presenter and loading dialog, finds the views, binds the listeners and starts the
 * request. It then builds the pager. The presenter callback dismisses the dialog and then either
 * fills the header or shows a toast. fillClassInfo stores the category and semester fields that
 * the lesson-preparation click passes on, so those fields stay null until a successful response.
 */
package com.talvalio.classinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.helper.LoadingDialogHelper;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.view_common.NewTNestedLayout;
import com.dorlelor.views.view_common.tablayout.MIndicator;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.classinfo.fragment.ClassHomeworkFragment;
import com.talvalio.classinfo.presenter.ClassDetailPresenter;
import com.melvolor.models.LibTeacherClassDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述	      老师班级详情页面---有标题
 */

public class TeacherClassDetailActivity extends BaseFActivity implements View.OnClickListener {
    LinearLayout titleLayout;
    View statusBar;
    RelativeLayout titleBar;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    private TextView titleText;
    ImageView titleIcon;
    private TextView nameText;
    private TextView typeText;
    private TextView addressText;
    private TextView descText;
    private LinearLayout toAllMsgLayout;
    private MIndicator tabIndicator;
    private ViewPager viewPager;
    private LinearLayout beikeLayout;

    private Context context;
    private String classId;
    private String categoryName, semesterNumber, current, categoryId, currentStr;
    private LoadingDialogHelper loadingDialog;
    private ImageView classIcon;
    private ClassDetailPresenter presenter;
    private String[] tabTitles;
    private List<ClassHomeworkFragment> fragments = new ArrayList<>();
    private LinearLayout settingLayout;

    public void readIntent() {
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            classId = intent.getStringExtra("classId");
        }
        // Converts the two fixed spacings of 45 dp and 50 dp to pixels for the current screen.
        topSpace = DensityUtils.dp2px(context, 45);
        bottomSpace = DensityUtils.dp2px(context, 50);
        // Subtracts the status bar, topSpace twice and bottomSpace from the screen height. For
        // example, with a screen of 1920, a status bar of 60, and dp2px giving 135 and 150, the
        // result is 1920 - 60 - 135 - 135 - 150 = 1440.
        contentHeight = AppState.screenHeight - AppState.statusBarHeight - topSpace - topSpace - bottomSpace;
        // Only one title is set, so setupViewPager creates exactly one fragment.
        tabTitles = new String[]{getString(R.string.basetxt_studenmework1712)};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_class_detail);

        // initViews must run before setupViewPager because it finds tabIndicator and viewPager.
        // readIntent must run before both because LoadingDialogHelper needs context.
        readIntent();
        initViews();
        setupViewPager();
        bindListeners();
    }

    private void setupViewPager() {
        // Clears any earlier fragments so that a repeated call does not add duplicates.
        if (fragments != null && fragments.size() > 0) {
            fragments.clear();
        }
        tabIndicator.setTitle(tabTitles);
        for (int i = 0; i < tabTitles.length; i++) {
            // The fragments get the classId from the intent. fillClassInfo may later replace the
            // field with the server id, but fragments created here keep the value they were given.
            fragments.add(ClassHomeworkFragment.newInstance(1, classId));
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // The listeners are already attached at this point, so this selection reaches the
        // indicator through onPageSelected when it changes the page.
        viewPager.setCurrentItem(0);
    }

    NewTNestedLayout nestedLayout;
    RelativeLayout headContent;
    ImageView topBgIcon;
    TextView statusText;
    RelativeLayout contentLayout;
    LinearLayout bottomLayout;
    private int topSpace, bottomSpace, contentHeight;

    public void initViews() {
        // The presenter and dialog must exist before bindListeners registers the presenter
        // callback and before loadData uses both.
        presenter = new ClassDetailPresenter();
        loadingDialog = new LoadingDialogHelper(context);

        titleLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);

        nestedLayout = (NewTNestedLayout) findViewById(R.id.nnl);
        headContent = (RelativeLayout) findViewById(R.id.rl_head_content);
        topBgIcon = (ImageView) findViewById(R.id.iv_top_bgicon);
        classIcon = (ImageView) findViewById(R.id.iv_class_icon);
        statusText = (TextView) findViewById(R.id.tv_status);
        settingLayout = (LinearLayout) findViewById(R.id.ll_setting);
        nameText = (TextView) findViewById(R.id.tv_name);
        typeText = (TextView) findViewById(R.id.tv_type);
        addressText = (TextView) findViewById(R.id.tv_adress);
        descText = (TextView) findViewById(R.id.tv_desc);
        tabIndicator = (MIndicator) findViewById(R.id.ll_twotab_root);
        tabIndicator.setDivColor(Color.WHITE);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        viewPager = (ViewPager) findViewById(R.id.vp_c);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        toAllMsgLayout = (LinearLayout) findViewById(R.id.rl_toall_msg);
        beikeLayout = (LinearLayout) findViewById(R.id.ll_beike);
        // The send-message entry starts hidden, although its click listener and the 201 result
        // handling are still wired.
        toAllMsgLayout.setVisibility(View.GONE);

        //标题
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.fanhuijiantou,
                titleText, "", rightText, null, rightIcon, 0,
                statusBar, AppState.statusBarHeight);
        statusBar.setBackgroundColor(UiUtils.defaultColor);
        titleBar.setBackgroundColor(UiUtils.defaultColor);

        bindListeners();
        // loadData is called after bindListeners so the callback that dismisses the loading dialog
        // is already registered when the presenter answers.
        loadData();
    }

    private void loadData() {
        loadingDialog.showMessage(getString(R.string.basetxt_floading_tag1));
        // The request uses the classId read from the intent. The result arrives in the
        // ClassDetailListener bound in bindListeners.
        presenter.loadClassDetail(classId);
    }

    /**
     * Does nothing when the presenter returns null. Otherwise it overwrites classId with the
     * server id, which the later settings and send-message navigation use.
     */
    private void fillClassInfo(LibTeacherClassDetail.DataBean dataBean) {
        if (dataBean != null) {
            classId = String.valueOf(dataBean.getId());

            //名称
            String className = dataBean.getName();
            if (TextUtils.isEmpty(className)) {
                className = "";
            }
            // The name goes to both the header and the title bar, which was bound with an empty
            // title until this point.
            nameText.setText(className);
            titleText.setText(className);

            //方向
            String category_name = dataBean.getCategory_name();
            if (TextUtils.isEmpty(category_name)) {
                category_name = "";
            }
            // The raw category name is stored here, possibly null, while the displayed copy above
            // uses "" in place of null.
            categoryName = dataBean.getCategory_name();
            categoryId = String.valueOf(dataBean.getCategory_id());
            typeText.setText(category_name);
            // This sets the field currentStr from getCurrent_str. The local currentStr declared a
            // few lines below shadows it and holds getCurrent instead.
            currentStr = dataBean.getCurrent_str();
            // String.valueOf returns "null" for a null object and digits for a number, so these
            // isEmpty fallbacks do not replace the value.
            String maxStr = String.valueOf(dataBean.getMax());
            if (TextUtils.isEmpty(maxStr)) {
                maxStr = "";
            }
            String currentStr = String.valueOf(dataBean.getCurrent());
            if (TextUtils.isEmpty(currentStr)) {
                currentStr = "";
            }
            String semesterStr = String.valueOf(dataBean.getSemester_number());
            if (TextUtils.isEmpty(semesterStr)) {
                semesterStr = "";
            }
            semesterNumber = String.valueOf(dataBean.getSemester_number());
            current = String.valueOf(dataBean.getCurrent());
            // Builds the description from category, two spaces, the semester string, one space and
            // the current string. For example, "A", "S" and "C" become "A  S C". A null part
            // prints as "null".
            category_name += "  " + dataBean.getSemester_str() + " " + dataBean.getCurrent_str();
            descText.setText(category_name);

            //地址
            String addressStr = dataBean.getSchool_name();
            if (TextUtils.isEmpty(addressStr)) {
                addressStr = "";
            }
            addressText.setText(addressStr);

            //班级头像
            String headimgUrl = dataBean.getCover_url();
            if (TextUtils.isEmpty(headimgUrl)) {
                headimgUrl = "";
            }
            // getWidth is the view's laid-out width at call time and is 0 before layout. The
            // placeholder drawable covers an empty URL.
            ImageLoadUtils.loadImage(context, classIcon, headimgUrl, classIcon.getWidth()
                    , R.drawable.zhanwei_fang);
        }
    }

    public void bindListeners() {
        leftIcon.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        toAllMsgLayout.setOnClickListener(this);
        beikeLayout.setOnClickListener(this);

        // Only the pager is moved here. The page listener below then updates the indicator
        // selection.
        tabIndicator.setOnItemClickListener(new MIndicator.IndicatorClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabIndicator.setScrollPosition(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                tabIndicator.setSelectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Both outcomes dismiss the loading dialog shown by loadData. Failure shows the
        // presenter's message as a toast and leaves the header as it was.
        presenter.setClassDetailListener(new ClassDetailPresenter.ClassDetailListener() {
            @Override
            public void onSuccess(LibTeacherClassDetail.DataBean item) {
                loadingDialog.dismiss();
                fillClassInfo(item);
            }

            @Override
            public void onFailed(String desc) {
                loadingDialog.dismiss();
                ToastUtils.showToast(desc);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick(500)) {//设置点击时间0.5秒
            return;
        }
        // Back closes the page. Settings and send-message pass classId as a string, and
        // send-message uses request code 201. Lesson preparation passes the category and semester
        // fields, which are null if no detail has loaded.
        if (v == leftIcon) {
            finish();
        } else if (v == settingLayout) {
            //班级设置
            PageNavigator.startClassSetting(context, "classDetail", 0, "" + classId);
        } else if (v == toAllMsgLayout) {
            PageNavigator.startSendMsg(context, "classDetail", 201, "" + classId);
        } else if (v == beikeLayout) {
            //备课
            PageNavigator.startPrepareLessons(context, "classDetail", 0, categoryName, semesterNumber, current, categoryId, currentStr);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 201 matches the send-message navigation. Only the first fragment is
        // reloaded, and the size check avoids an empty list.
        if (requestCode == 201 && resultCode == RESULT_OK) {
            if (fragments != null && fragments.size() > 0) {
                fragments.get(0).loadData();
            }
        }
    }
}

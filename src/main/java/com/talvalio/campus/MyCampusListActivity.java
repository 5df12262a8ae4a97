/*
 * Lists the campuses of the signed-in user and offers a role-dependent action in the title bar.
 * CampusRequest loads the list on each onStart and hands it to MyCampusAdapter through the
 * callback registered in initData2, and onDestroy cancels the pending request. The right button
 * opens campus creation under request code 201 for a principal, or starts a scan through
 * ScanHandler for a teacher; every activity result is passed to that handler. Tapping a row opens
 * campus details only for a principal whose name or nickname equals the campus's liability name.
 */
package com.talvalio.campus;

import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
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
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.ToastUtils;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.ScanHandler;
import com.talvalio.campus.adapter.MyCampusAdapter;
import com.talvalio.campus.request.CampusRequest;
import com.melvolor.models.LibMyCampusList;

import java.util.List;

/**
 * 我的校区：列表
 */
public class MyCampusListActivity extends BaseNActivity implements View.OnClickListener {
    LinearLayout rootLayout;
    LinearLayout titleRoot;
    View statusBar;
    RelativeLayout titleRootLayout;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    private TextView rightButton;
    TextView titleText;
    RecyclerView campusRecyclerView;

    /**
     * Held so listeners and helpers get this screen as their AppCompatActivity.
     */
    private AppCompatActivity activity;
    private CampusRequest campusPresenter;
    /**
     * Owns the teacher's scan flow: it starts the scan and later receives the activity result.
     */
    private ScanHandler joinHelper;
    private MyCampusAdapter campusAdapter;

    @Override
    public void initParams() {
        activity = this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_campus;
    }

    @Override
    public void initView() {
        campusPresenter = new CampusRequest();
        joinHelper = new ScanHandler(activity);

        rootLayout = (LinearLayout) findViewById(R.id.activity_my_campus);
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = (View) findViewById(R.id.v_statusbar);
        titleRootLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightButton = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        campusRecyclerView = (RecyclerView) findViewById(R.id.rv_data);

        String title = activity.getString(R.string.basetxt_my_campus912);
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText
                , title, rightButton, null, rightIcon,  0, statusBar, AppState.globalIntD);
        statusBar.setBackgroundColor(UiUtils.defaultColor);
        titleRootLayout.setBackgroundColor(UiUtils.defaultColor);

        //初始化列表
        campusRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        campusAdapter = new MyCampusAdapter(this);
        campusRecyclerView.setAdapter(campusAdapter);

        //显示隐藏右侧按钮
        String roleType = UserManager.getInstance().getPrincipalUserType();
        // The button text depends on the role. A principal gets the new-campus label, a teacher
        // gets the bind-campus label, and any other role keeps the layout's text.
        if(ClickUtil.isEqual(UserManager.USER_TYPE_PRINCIPAL,roleType)) { //校长
            rightButton.setText(activity.getString(R.string.basetxt_new_campus1012));
        } else if(ClickUtil.isEqual(UserManager.USER_TYPE_TEACHER, roleType)) {//老师
            rightButton.setText(activity.getString(R.string.basetxt_bindincampus2215));
        }
        // Visibility is decided separately from the text: UiUtils.isCommonUser hides the button
        // whatever the role.
        rightButton.setVisibility(UiUtils.isCommonUser() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void initData2()
    {
        leftIcon.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        campusPresenter.setMyCampusCallback(new CampusRequest.MyCampusCallback() {
            @Override
            public void onCampusesLoaded(List<LibMyCampusList.DataBean> campuses) {
                // Null and empty results both reach the adapter as null, so an earlier list is
                // replaced rather than kept.
                if(campuses != null && campuses.size() > 0) {
                    campusAdapter.setCampuses(campuses);
                } else {
                    campusAdapter.setCampuses((List<LibMyCampusList.DataBean>) null);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showToast(message);
            }
        });

        campusAdapter.setListener(new MyCampusAdapter.OnCampusClickListener() {
            @Override
            public void onCampusClick(LibMyCampusList.DataBean item) {
                // Role and names are read from UserManager on each tap rather than cached when the
                // screen opens.
                if(item != null) {
                    String userName = UserManager.getInstance().getName();
                    String nickName = UserManager.getInstance().getNickName();
                    String roleType = UserManager.getInstance().getPrincipalUserType();
                    String liabilityName = item.getLiability_name();

                    // A tap by a non-principal, or on a row whose liability name matches neither
                    // the name nor the nickname, does nothing.
                    if(ClickUtil.isEqual(UserManager.USER_TYPE_PRINCIPAL, roleType)) {
                        if(ClickUtil.isEqual(nickName, liabilityName) || ClickUtil.isEqual(userName, liabilityName)) { //只有自己是这个校区的负责人才能点击进入详情页
                            PageNavigator.openCampusDetail(activity, "MyCampusList", 0, item.getSchool_id());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetches on every onStart, so the list is loaded again whenever the screen restarts, not
        // only when it is first created.
        campusPresenter.loadMyCampusList();
    }

    @Override
    protected void onDestroy() {
        // The null check covers teardown before initView has created the request object.
        if (campusPresenter != null) {
            campusPresenter.cancelMyCampusRequest();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if(ClickUtil.isFastClick(500)) return;

        if(view == leftIcon) {
            this.finish();
        } else if(view == rightButton) {
            String roleType = UserManager.getInstance().getPrincipalUserType();
            if(ClickUtil.isEqual(UserManager.USER_TYPE_PRINCIPAL, roleType)) { //校长
                // Request code 201 is the one onActivityResult checks for.
                PageNavigator.openCreateCampus(activity, "MyCampusList", 201, true);
            } else if(ClickUtil.isEqual(UserManager.USER_TYPE_TEACHER, roleType)) { //老师
                joinHelper.startScan();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is handed to joinHelper regardless of request code, including 201 from
        // campus creation.
        joinHelper.handleScanResult(requestCode, resultCode, data);

        if(requestCode == 201){
            initListener();
        }
    }

    @Override
    public View getLayoutView() {
        return null;
    }

}

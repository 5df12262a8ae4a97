/*
 * Lists the classes the current student belongs to and opens a class's message page when one is
 * tapped. ClassInfoModel loads the list. initData2 wires the adapter click and the model listener,
 * and initListener then shows a progress indicator and starts the load, so the listener is in
 * place first. A result with items fills the list, while an empty result or an error clears the
 * adapter and shows the empty-state panel; an error also appears as a toast. Page statistics are
 * bracketed by onResume and onPause, and the model is released in onDestroy.
 */
package com.talvalio.classinfo.activity;

import android.content.Context;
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
import com.dorlelor.utils.StatUtils;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.classinfo.adapter.StuClassAdapter;
import com.talvalio.classinfo.presenter.ClassInfoModel;
import com.melvolor.models.LibStuClassList;

import java.util.List;

/**学生有关课程的页面
 */
public class StuClassListActivity extends BaseNActivity implements View.OnClickListener {
    LinearLayout llTitleRoot;
    View vStatusbar;
    RelativeLayout rlTitleRoot;
    TextView tvLeft;
    ImageView ivRight;
    TextView tvRightX;
    TextView tvTitle;
    LinearLayout llActivityRoot;
    ImageView ivNoDataNew;
    TextView tvNoDataOne;
    TextView tvNoDataTwo;
    TextView tvNoDataBtn;
    private ImageView ivLeft;
    private RecyclerView rvLeft;
    private LinearLayout llNoDataNew;
    private StuClassAdapter adapter;//课程列表适配器
    private ClassInfoModel presenter;//获取课程接口
    /**
     * Set in initParams and read in initView for the empty-state texts, so initParams has to run
     * first.
     */
    private Context context;

    @Override
    public void initParams() {
        context = this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_class;
    }

    @Override
    public void initView() {
        presenter = new ClassInfoModel();
        llActivityRoot = (LinearLayout) findViewById(R.id.activity_my_class);
        llTitleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        vStatusbar = (View) findViewById(R.id.v_statusbar);
        rlTitleRoot = (RelativeLayout) findViewById(R.id.rl_title_root);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        tvRightX = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rvLeft = (RecyclerView) findViewById(R.id.rv_left);
        llNoDataNew = (LinearLayout) findViewById(R.id.ll_no_data_new);
        ivNoDataNew = (ImageView) findViewById(R.id.iv_no_data_new);
        tvNoDataOne = (TextView) findViewById(R.id.tv_no_data_one);
        tvNoDataTwo = (TextView) findViewById(R.id.tv_no_data_two);
        tvNoDataBtn = (TextView) findViewById(R.id.tv_no_data_btn);
        // The empty panel starts hidden and gets its no-class texts and image here, so later code
        // only changes its visibility.
        llNoDataNew.setVisibility(View.GONE);
        tvNoDataOne.setText(context.getString(R.string.kong_no_class_one));
        tvNoDataTwo.setText(context.getString(R.string.kong_no_class_two));
        ivNoDataNew.setImageResource(R.drawable.kong_wuneirong);
        UiUtils.bindUserItemViews(tvLeft, null, ivLeft, R.drawable.fanhuijiantou, tvTitle, getString(R.string.basetxt_my_class812),
                tvRightX, null, ivRight, 0x00, vStatusbar, AppState.globalIntD);
        vStatusbar.setBackgroundColor(UiUtils.defaultColor);
        rlTitleRoot.setBackgroundColor(UiUtils.defaultColor);
        rvLeft.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StuClassAdapter(this);
        rvLeft.setAdapter(adapter);
    }

    @Override
    public void initData2() {
        ivLeft.setOnClickListener(this);
        adapter.setClickListener(new StuClassAdapter.ClassClickListener() {
            @Override
            public void onClassClick(String classId, String className) {
                // The tapped row's id and name go straight to the class message page; the other
                // arguments are fixed for this entry point.
                PageNavigator.startStuClassMsg(context, "myClass", 0, className, classId, true);
            }
        });
        presenter.setListener(new ClassInfoModel.ClassListListener() {
            @Override
            public void onSuccess(List<LibStuClassList.DataBean> list) {
                hideProgress();
                // A null list is handled exactly like an empty one.
                if (list != null && list.size() > 0) {
                    llNoDataNew.setVisibility(View.GONE);
                    rvLeft.setVisibility(View.VISIBLE);
                    adapter.setClasses(list);
                } else {
                    adapter.setClasses(null);
                    llNoDataNew.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE, so the list keeps its space in the layout while
                    // the empty panel shows.
                    rvLeft.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                hideProgress();
                adapter.setClasses(null);
                llNoDataNew.setVisibility(View.VISIBLE);
                rvLeft.setVisibility(View.INVISIBLE);
                // The error text is shown as a toast on top of the empty panel.
                ToastUtils.show(error);
            }
        });
    }

    @Override
    public void initListener() {
        // Progress is shown before the load, and both listener methods call hideProgress, so it
        // clears on success, on an empty result and on error.
        showProgress(getString(R.string.basetxt_floading_tag1));
        if (null != presenter) presenter.loadClassList();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick(500)) {

        } else {
            if (v == ivLeft) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Statistics for this page are opened here and closed in onPause under the same key,
        // bracketing each period the page is in the foreground.
        StatUtils.startPage("myclass_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatUtils.endPage("myclass_page");
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // The model is released before super.onDestroy runs.
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    public View getLayoutView() {
        return null;
    }
}

/*
 * Shows the credential list screen: a title bar with a back icon and a RecyclerView of rows from
 * CredentialAdapter. The base activity's hooks carry the setup and depend on each other:
 * initParams sets context, initView uses it to find the views and build the adapter, and initData2
 * then wires the back icon and row clicks, so initView must run before initData2. Every row opens
 * the same credential-info page.
 */
package com.talvalio.credential;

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
import com.dorlelor.utils.UiUtils;
import com.dorlelor.views.view_common.SpaceItemDecoration;
import com.talvalio.R;
import com.talvalio.credential.adapter.CredentialAdapter;
import com.talvalio.PageNavigator;

/**
 * 描述:我的证书列表界面
 */
public class CredentialListActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * This activity itself, set in initParams; the layout manager, adapter and item decoration are
     * built with it.
     */
    private Context context;
    private LinearLayout titleLayout;
    private View statusBarView;
    private RelativeLayout titleRootLayout;

    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;

    private RecyclerView listView;

    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataText;
    private TextView noDataSubText;
    private TextView noDataButton;
    private CredentialAdapter adapter;

    @Override
    public void initParams() {
        context = CredentialListActivity.this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_credential_list;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        titleLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = (View) findViewById(R.id.v_statusbar);
        titleRootLayout = (RelativeLayout) findViewById(R.id.rl_title_root);

        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);

        listView = (RecyclerView) findViewById(R.id.rvCredentialList);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
        noDataIcon = (ImageView) findViewById(R.id.iv_no_data_new);
        noDataText = (TextView) findViewById(R.id.tv_no_data_one);
        noDataSubText = (TextView) findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) findViewById(R.id.tv_no_data_btn);

        //标题栏初始化
        String titleContent = getString(R.string.my_credential);
        // The title bar gets the back drawable on the left, the title text, and no right text or
        // icon; the status bar view is handed AppState.statusBarHeight.
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.iv_back_n, titleText, titleContent, rightText, null, rightIcon,
                0, statusBarView, AppState.statusBarHeight);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleRootLayout.setBackgroundColor(UiUtils.defaultColor);

        //RecyclerView
        listView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CredentialAdapter(context);
        listView.setAdapter(adapter);
        listView.addItemDecoration(new SpaceItemDecoration(context,10,0,true));
    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        // The listener gets no position, so every row opens the credential-info page with the same
        // "CredentialList" source and 0.
        adapter.setItemClickListener(new CredentialAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                PageNavigator.startCredentialInfo(context,"CredentialList",0);
            }
        });
    }

    /**
     * Empty: all listeners are set in initData2.
     */
    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Repeat taps that ClickUtil.isFastClick(500) flags are dropped before any handling.
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        // Only the back icon is handled; it closes the screen.
        if (v == leftIcon) {
            finish();

        }
    }

}

/*
 * Shows the user's saved addresses and lets them add, edit or pick one as the default. The list is
 * reloaded in onResume, so returning from the edit screen shows its changes. Tapping a row other
 * than its edit action makes that address the default and closes the screen. A tap on the address
 * that is already default closes without a request.
 */
package com.talvalio.malls.activity;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.TitleLayout;
import com.talvalio.R;
import com.talvalio.malls.AddressNavigator;
import com.talvalio.malls.adapter.AddressAdapter;
import com.talvalio.malls.presenter.AddressPresenter;
import com.melvolor.models.AddressModel;

import java.util.List;

/**
 * Desc 地址管理
 */
public class AddressManagerActivity extends BaseNActivity {

    private TitleLayout titleLayout;
    private RecyclerView addressList;
    private TextView addButton;
    private AddressAdapter addressAdapter;
    private Context context;
    private View bottomBar;
    private AddressPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.act_address_manager;
    }

    @Override
    public void initParams() {
        context = AddressManagerActivity.this;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // Created in initView because initData2 registers its callbacks and onResume calls
        // loadAddressList, both needing it in place.
        presenter = new AddressPresenter();
        titleLayout = (TitleLayout) findViewById(R.id.tl_title);
        titleLayout.setTitleContent(null, R.drawable.fanhuijiantou, getString(R.string.basetxt_receiviagement2818), null, 0);
        bottomBar = findViewById(R.id.v_btm);
        addressList = (RecyclerView) findViewById(R.id.rv_more_address);
        addressList.setLayoutManager(new LinearLayoutManager(context));
        addButton = (TextView) findViewById(R.id.tv_add_address);

        addressAdapter = new AddressAdapter(context);
        addressList.setAdapter(addressAdapter);

    }

    @Override
    protected void onResume() {
        // Runs on first display and again on each return from the edit screen, so new, changed or
        // deleted addresses show without passing results back.
        super.onResume();
        //刷新地址列表
        presenter.loadAddressList();
    }

    @Override
    public void initData2() {
        titleLayout.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        //新增地址
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick(500)) {
                    return;
                }
                // A null address opens the edit screen in create mode.
                AddressNavigator.openAddressEdit(context, "ama", (AddressModel.DataBean) null, 0);
            }
        });
        addressAdapter.setActionListener(new AddressAdapter.AddressActionListener() {
            @Override
            public void onAddressAction(AddressModel.DataBean address, int position, String tag) {
                if (ClickUtil.isFastClick(500)) {
                    return;
                }
                // Only the "edit" tag opens the editor; any other tag is taken as choosing this
                // address.
                if (ClickUtil.isSameAction("edit", tag)) {//编辑地址
                    AddressNavigator.openAddressEdit(context, "ama", address, 0);
                } else {//点击其他位置--就是设置为当前的默认的收货地址
                    if (address != null) {
                        // is_default of 1 marks the current default, so no request is needed and
                        // the screen just closes.
                        if (address.getIs_default() == 1) {//如果是当前的默认的收货地址
                            //直接back
                            goBack();
                        } else {
                            showProgressCancelable(getString(R.string.basetxt_set_defaddress1921), false);
                            presenter.setDefaultAddress(String.valueOf(address.getId()));
                        }
                    }
                }
            }
        });
        //默认地址设置回调
        presenter.setSetDefaultCallback(new AddressPresenter.AddressSetDefaultCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
                goBack();//结束当前的Activity
            }

            @Override
            public void onMessage(String message) {
                hideProgress();
                ToastUtils.show(message);
            }
        });

        //收货地址列表
        presenter.setAddressListCallback(new AddressPresenter.AddressListCallback() {
            @Override
            public void onAddressList(List<AddressModel.DataBean> addresses) {
                hideProgress();
                if (addressAdapter != null) {
                    addressAdapter.setItems(addresses);
                }
            }

            // On failure the adapter is given null, so stale rows from an earlier load are not
            // left showing under the error message.
            @Override
            public void onMessage(String message) {
                hideProgress();
                if (addressAdapter != null) {
                    addressAdapter.setItems((List<AddressModel.DataBean>) null);
                }
                ToastUtils.show(message);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void goBack() {
        finish();
    }
}

/*
 * Lets the user edit an existing shipping address or create a new one, depending on whether a
 * serializable "address" extra was passed in. initParams reads the extra, initView creates the
 * presenter and region picker and fills the form, and initData2 wires clicks and presenter
 * callbacks, so initData2 depends on objects made in initView. Saving checks name, phone, detail
 * address and province in that order, then calls editAddress. A new address's returned record is
 * then made the default before the screen closes. The region picker is seeded from the current
 * region texts and writes its result back into them.
 */
package com.talvalio.malls.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.helper.AddressLoader;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.TitleLayout;
import com.talvalio.R;
import com.talvalio.malls.presenter.AddressPresenter;
import com.melvolor.models.AddressEditModel;
import com.melvolor.models.AddressModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc 编辑地址、新的收获地址
 */
public class AddressEditActivity extends BaseNActivity implements View.OnClickListener {

    //是编辑的 则传进来不为null
    private AddressModel.DataBean address;
    private Context context;
    private TitleLayout titleLayout;
    private EditText nameInput;
    private EditText phoneInput;
    private TextView saveButton;
    private TextView deleteButton;
    private TextView provinceText;
    private TextView cityText;
    private TextView districtText;
    private TextView nameLabel;
    private TextView phoneLabel;
    private LinearLayout regionLayout;
    private TextView regionText;
    private TextView addressLabel;
    private EditText addressInput;
    private AddressLoader validator;
    /**
     * Created in initView; onDestroy dismisses it if still showing and drops the reference, so the
     * dialog does not outlive the finished activity.
     */
    private com.talvalio.net_address.AddressDialog areaPicker;
    private AddressPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.act_address_edit;
    }

    @Override
    public void onClick(final View v) {
        // Taps within 500 ms of the last one are ignored, so for example a double tap on save
        // cannot send editAddress twice.
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (v == titleLayout.leftIcon) {
            finishWithResult(0);
        } else if (v == regionLayout) {

            // Until a region is chosen, the three texts hold prompt strings that start with the
            // province, city and area resources. These are blanked so only real names seed the
            // picker. For example, a chosen province with the city still showing its prompt gives
            // a one-entry list.
            String strProvince = provinceText.getText().toString();
            if (strProvince.startsWith(context.getString(R.string.basetxt_province83))) {
                strProvince = "";
            }
            String strCity = cityText.getText().toString();
            if (strCity.startsWith(context.getString(R.string.basetxt_city43))) {
                strCity = "";
            }
            String strDistrict = districtText.getText().toString();
            if (strDistrict.startsWith(context.getString(R.string.basetxt_area43))) {
                strDistrict = "";
            }
            List<String> initialNames = new ArrayList<>();
            if (!TextUtils.isEmpty(strProvince)) {
                initialNames.add(strProvince);
            }
            if (!TextUtils.isEmpty(strCity)) {
                initialNames.add(strCity);
            }
            if (!TextUtils.isEmpty(strDistrict)) {
                initialNames.add(strDistrict);
            }
            areaPicker.setPreselectNames(initialNames);
            areaPicker.show();

        } else if (v == saveButton) {

            final String strName = nameInput.getText().toString();
            if (TextUtils.isEmpty(strName)) {
                ToastUtils.show(context.getString(R.string.basetxt_user_nae_empty2624));
                return;
            }

            final String strPhone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(strPhone)) {
                ToastUtils.show(context.getString(R.string.basetxt_the_phoe_empty2718));
                return;
            }

            String strAddress = addressInput.getText().toString();
            if (TextUtils.isEmpty(strAddress)) {
                ToastUtils.show(context.getString(R.string.basetxt_the_adde_empty2918));
                return;
            }
            // Province is mandatory: empty, one character long or still the prompt is rejected.
            // City and district prompts are only blanked and sent as empty strings.
            final String strProvince = provinceText.getText().toString();
            if (TextUtils.isEmpty(strProvince) || strProvince.length() <= 1
                    || strProvince.startsWith(context.getString(R.string.basetxt_province83))) {
                ToastUtils.show(getString(R.string.basetxt_you_havrmation4727));
                return;
            }
            String strCity = cityText.getText().toString();
            if (strCity.startsWith(context.getString(R.string.basetxt_city43))) {
                strCity = "";
            }
            String strDistrict = districtText.getText().toString();
            if (strDistrict.startsWith(context.getString(R.string.basetxt_area43))) {
                strDistrict = "";
            }

            // Editing sends the stored id; creating sends "0" so the presenter treats it as new.
            // The progress dialog stays up until a callback in initData2 hides it.
            if (address != null) {
                int addressId = address.getId();
                showProgressCancelable(context.getString(R.string.basetxt_modify_address1418), false);
                presenter.editAddress(String.valueOf(addressId), strProvince, strCity, strDistrict, strAddress, strName, strPhone);
            } else {
                showProgressCancelable(context.getString(R.string.basetxt_add_address1118), false);
                //新增地址 id 传 0
                presenter.editAddress(String.valueOf(0), strProvince, strCity, strDistrict, strAddress, strName, strPhone);
            }


        } else if (v == deleteButton) {
            // Create mode does nothing here; initView also hides the button then.
            if (address != null) {
                int addressId = address.getId();
                showProgressCancelable(getString(R.string.basetxt_delete_ress_in1718), false);
                //删除地址
                presenter.deleteAddress(String.valueOf(addressId));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (areaPicker != null) {
            if (areaPicker.isShowing()){
                areaPicker.dismiss();
            }
            areaPicker = null;
        }
    }

    @Override
    public void initParams() {
        // getSerializableExtra returns null when no "address" extra was passed, which puts the
        // screen in create mode.
        context = AddressEditActivity.this;
        address = (AddressModel.DataBean) getIntent().getSerializableExtra("address");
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
        // Presenter and picker are built here rather than in initData2 because initData2 registers
        // callbacks on them and must find them already set.
        presenter = new AddressPresenter();
        validator = new AddressLoader(context);
        areaPicker = new com.talvalio.net_address.AddressDialog(AddressEditActivity.this);
        titleLayout = (TitleLayout) findViewById(R.id.tl_title);
        titleLayout.setTitleContent(null, R.drawable.fanhuijiantou, getString(R.string.basetxt_address_editing1512), null, 0);

        nameLabel = (TextView) findViewById(R.id.tv_user_name);
        nameInput = (EditText) findViewById(R.id.et_user_name);
        phoneLabel = (TextView) findViewById(R.id.tv_user_phone);
        phoneInput = (EditText) findViewById(R.id.et_user_phone);

        regionLayout = (LinearLayout) findViewById(R.id.ll_pcd);
        regionText = (TextView) findViewById(R.id.tv_pcd);
        provinceText = (TextView) findViewById(R.id.tv_pcd_p);
        cityText = (TextView) findViewById(R.id.tv_pcd_c);
        districtText = (TextView) findViewById(R.id.tv_pcd_d);
        addressLabel = (TextView) findViewById(R.id.tv_user_address);
        addressInput = (EditText) findViewById(R.id.et_user_address);
        deleteButton = (TextView) findViewById(R.id.tv_delete);
        saveButton = (TextView) findViewById(R.id.tv_save);

        if (address != null) {//编辑已有地址
            titleLayout.titleText.setText(getString(R.string.basetxt_modify_address1812));
            nameInput.setText(address.getName());
            addressInput.setText(address.getAddress());
            phoneInput.setText(address.getPhone());
            // Each region text is filled separately, so a null field from the model only affects
            // its own view.
            if (provinceText != null) {
                provinceText.setText(address.getProvince());
            }
            if (cityText != null) {
                cityText.setText(address.getCity());
            }
            if (districtText != null) {
                districtText.setText(address.getDistrict());
            }
        } else {
            titleLayout.titleText.setText(getString(R.string.basetxt_new_address1112));//新的收货地址
            // Hidden in create mode, since there is no stored id to delete.
            deleteButton.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through finishWithResult, like the title's left icon.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finishWithResult(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * resultCode is not used; the activity finishes without setting a result.
     */
    private void finishWithResult(int resultCode) {
        finish();
    }

    @Override
    public void initData2() {
        titleLayout.leftIcon.setOnClickListener(AddressEditActivity.this);
        regionLayout.setOnClickListener(AddressEditActivity.this);
        saveButton.setOnClickListener(AddressEditActivity.this);
        deleteButton.setOnClickListener(AddressEditActivity.this);
        //设置默认地址
        presenter.setSetDefaultCallback(new AddressPresenter.AddressSetDefaultCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
                finishWithResult(0);
            }

            @Override
            public void onMessage(String message) {
                hideProgress();
                finishWithResult(0);
            }
        });
        //删除地址
        presenter.setDeleteCallback(new AddressPresenter.AddressDeleteCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
                finishWithResult(0);
            }

            @Override
            public void onMessage(String message) {
                hideProgress();
                ToastUtils.show(message);
            }
        });

        //编辑地址
        presenter.setEditCallback(new AddressPresenter.AddressEditCallback() {
            @Override
            public void onEdited(AddressEditModel.DataBean dataBean) {
                //编辑已有地址——直接关闭
                if (address != null) {
                    hideProgress();
                    finishWithResult(0);
                } else {
                    if (dataBean != null) {
                        //新增地址——设置为默认地址
                        presenter.setDefaultAddress(String.valueOf(dataBean.getId()));
                    } else {
                        hideProgress();
                        finishWithResult(0);
                    }
                }
            }

            @Override
            public void onMessage(String message) {
                hideProgress();
                ToastUtils.show(message);
            }
        });

        validator.setCallback(new AddressLoader.AddressCallback() {

        });


        areaPicker.setOnSelectFinishListener(new com.talvalio.net_address.AddressDialog.OnSelectFinishListener() {
            @Override
            public void onSelected(List<String> names) {
                // Indexes 0 to 2 are read unconditionally, so the padded array is relied on to
                // have at least three entries whatever the picker returns.
                String[] regionTexts = com.talvalio.net_address.AddressDialog.padToThree(names);
                //把地址选择的结果set到对应的显示地址TextView上
                if (provinceText != null) {
                    provinceText.setText(regionTexts[0]);
                }
                if (cityText != null) {
                    cityText.setText(regionTexts[1]);
                }
                if (districtText != null) {
                    districtText.setText(regionTexts[2]);
                }

            }
        });

    }

}

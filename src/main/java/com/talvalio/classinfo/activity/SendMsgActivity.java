/*
 * Lets the user type a message for one class and send it through FeedBackPresenter. The class id
 * comes from the intent, and the right title text acts as the send button. A successful send shows
 * a toast and closes the page with RESULT_OK, so the caller can tell a message went out, while a
 * failed send shows the error and leaves the page open.
 */
package com.talvalio.classinfo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.talvalio.R;
import com.talvalio.classinfo.presenter.FeedBackPresenter;

/** 发送消息页面
 */
public class SendMsgActivity extends BaseNActivity implements View.OnClickListener {
    LinearLayout llTitleRoot;
    View vStatusbar;
    RelativeLayout rlTitleRoot;
    TextView tvLeft;
    ImageView ivRight;
    TextView tvTitle;
    LinearLayout llActivityRoot;
    private ImageView ivLeft;
    private TextView tvRight;
    private EditText etContent;
    private String classId;//班级id
    private FeedBackPresenter presenter;//发送消息

    @Override
    public void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without the classId extra the id stays null and is still passed along when sending.
            classId = intent.getStringExtra("classId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_msg;
    }

    @Override
    public void initView() {
        presenter = new FeedBackPresenter();
        llActivityRoot = (LinearLayout) findViewById(R.id.activity_send_msg);
        llTitleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        vStatusbar = (View) findViewById(R.id.v_statusbar);
        rlTitleRoot = (RelativeLayout) findViewById(R.id.rl_title_root);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        etContent = (EditText) findViewById(R.id.et_content);

        UiUtils.bindUserItemViews(tvLeft, null, ivLeft, R.drawable.fanhuijiantou, tvTitle, getString(R.string.basetxt_send_message1212)
                , tvRight, getString(R.string.basetxt_send_out86), ivRight, 0x00, vStatusbar, AppState.globalIntD);
        vStatusbar.setBackgroundColor(UiUtils.defaultColor);
        rlTitleRoot.setBackgroundColor(UiUtils.defaultColor);
    }

    @Override
    public void initData2() {
        ivLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        presenter.setCallback(new FeedBackPresenter.Callback() {
            @Override
            public void onSuccess() {
                ToastUtils.show(getString(R.string.basetxt_send_ssfully1715));
                finishWithResult(1);
            }

            @Override
            public void onError(String error) {
                // The page stays open on error, so the typed text remains and can be sent again.
                ToastUtils.show(error);
            }
        });
    }

    @Override
    public void initListener() {

    }

    /**
     * Any positive value sets RESULT_OK, while zero leaves the result unset, which Android reports
     * to the caller as RESULT_CANCELED. Back passes 0 and a successful send passes 1.
     */
    private void finishWithResult(int result) {
        if (result > 0) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // Taps within 500 ms of the previous one are ignored, so a quick double tap on send issues
        // only one request.
        if (ClickUtil.isFastClick(500)) {

        } else {
            if (v == ivLeft) {
                finishWithResult(0);
            } else if (v == tvRight) {
                String cont = etContent.getText().toString();
                // TextUtils.isEmpty rejects only null or zero-length text, so a message made only
                // of spaces is still sent.
                if (!TextUtils.isEmpty(cont)) {
                    presenter.sendMessage(classId, cont);
                } else {
                    ToastUtils.show(getString(R.string.basetxt_the_me_empty3330));
                }
            }
        }
    }

    @Override
    public View getLayoutView() {
        return null;
    }
}

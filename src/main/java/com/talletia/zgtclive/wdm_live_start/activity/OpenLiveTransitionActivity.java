/*
 * Entry sheet for starting a broadcast, with choices to start live, publish a prediction, or open
 * my lives. Start live asks the model for the user's current prediction. If there is one, a card
 * slides in from the right with its name, time and cover, and the user can start that prediction
 * or create a new one. If there is none, or the request fails, the create-prediction screen opens
 * and this one closes. showLiveInfo stores the id, publish URL and cover that the start request
 * and the practise page use later. predictionShown tracks the card so a tap on it or the back key
 * can slide it out.
 */
package com.talletia.zgtclive.wdm_live_start.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.sdk.bridge.PaymentNavigator;
import com.dorlelor.base.AppConfig;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.helper.LoadingDialogHelper;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.models.StartLiveMyForetell;
import com.talletia.zgtclive.router.LiveRouter;
import com.talletia.zgtclive.live.request.LiveRequestManager;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class OpenLiveTransitionActivity extends BaseNActivity implements View.OnClickListener {
    LinearLayout selectLayout;
    private LinearLayout startLiveLayout;
    private LinearLayout predictionLayout;
    private LinearLayout myLiveLayout;
    private ImageView closeButton;

    RelativeLayout cardLayout;
    private LinearLayout havePredictionLayout;
    private ImageView cardImage;
    private TextView liveName;
    private TextView liveTime;
    private TextView startNewButton;
    private TextView startThisButton;
    private Context context;

    /**
     * Equal to the screen width, so the card travels exactly one screen width between off-screen
     * and x = 0.
     */
    private int slideDistance;
    /**
     * 6 dp converted to pixels, used to round the cover's top corners.
     */
    private int cornerRadius;
    private boolean predictionShown;

    /**
     * Set in showLiveInfo and read only when the start request for this prediction succeeds.
     */
    private int liveId;
    private String publishUrl;
    private String coverUrl;
    private LiveRequestManager presenter;
    private LoadingDialogHelper loadingDialog;
    /**
     * Read from the "form" extra. The value "MineLive" makes the my-lives choice return result 321
     * instead of opening a new page.
     */
    private String from;

    @Override
    public void initParams() {
        context = this;
        slideDistance = ScreenUtils.getScreenWidth(context);
        cornerRadius = DensityUtils.dip2px(context, 6.0F);
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getStringExtra("form");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_live_transition;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        presenter = new LiveRequestManager();
        loadingDialog = new LoadingDialogHelper(context);

        selectLayout = this.findViewById(R.id.ll_start_select);
        startLiveLayout = this.findViewById(R.id.ll_start_live);
        predictionLayout = this.findViewById(R.id.ll_start_prediction);
        myLiveLayout = this.findViewById(R.id.ll_my_live);
        closeButton = this.findViewById(R.id.iv_close_select);

        havePredictionLayout = this.findViewById(R.id.ll_start_have_prediction);
        cardLayout = this.findViewById(R.id.rl_c);
        cardImage = this.findViewById(R.id.iv_card);
        liveName = this.findViewById(R.id.tv_live_name);
        liveTime = this.findViewById(R.id.tv_live_time);
        startNewButton = this.findViewById(R.id.tv_start_new);
        startThisButton = this.findViewById(R.id.tv_start_this);

        // The card stays GONE until a prediction has been loaded and slid in.
        selectLayout.setVisibility(View.VISIBLE);
        havePredictionLayout.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        startLiveLayout.setOnClickListener(this);
        predictionLayout.setOnClickListener(this);
        myLiveLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        havePredictionLayout.setOnClickListener(this);
        startNewButton.setOnClickListener(this);
        startThisButton.setOnClickListener(this);

        // 请求预告
        presenter.setForetellListener(new LiveRequestManager.ForetellCallback() {
            @Override
            public void onSuccess(StartLiveMyForetell.DataBean data) {
                // Hides progress on both outcomes before choosing the next screen.
                hideProgress();
                // Null data means there is no current prediction. Like an error, it sends the user
                // to create one and closes this screen.
                if (data != null) {
                    // 显示当前预告
                    ClickUtil.animateTranslationIn(havePredictionLayout, 250L, slideDistance, 0.0F);
                    // Records that the card is on screen, so the back key and a tap on the card
                    // slide it out again.
                    predictionShown = true;
                    showLiveInfo(data);
                } else {
                    // 创建预告
                    LiveRouter.openCreatePrediction(context, 0, false);
                    finish();
                }
            }

            @Override
            public void onFailure(String error) {
                hideProgress();
                // 创建预告
                LiveRouter.openCreatePrediction(context, 0, false);
                finish();
            }
        });

        // 开始当前直播
        presenter.setBroadcastListener(new LiveRequestManager.BroadcastCallback() {
            @Override
            public void onSuccess() {
                // Re-enabled on both outcomes, undoing the disable made when the start request was
                // sent.
                startThisButton.setEnabled(true);
                loadingDialog.dismiss();
                // Uses the id, publish URL and cover stored by showLiveInfo for the prediction on
                // the card.
                LiveRouter.startPractisePage(context, liveId, 1, publishUrl, false, 0, coverUrl);
                finish();
            }

            @Override
            public void onFailure(String error) {
                startThisButton.setEnabled(true);
                loadingDialog.dismiss();
                ToastUtils.show(error);
            }
        });
    }

    @Override
    public void initData2() {

    }

    private void showLiveInfo(StartLiveMyForetell.DataBean data) {
        String name = data.getName();
        name = TextUtils.isEmpty(name) ? "" : name;
        liveName.setText(name);

        // pre_time is formatted by ClickUtil.formatTime before display.
        String time = ClickUtil.formatTime(data.getPre_time());
        liveTime.setText(time);

        coverUrl = data.getCover_url();
        ImageLoadUtils.loadCroppedRounded(context, cardImage, coverUrl, cornerRadius,
                RoundedCornersTransformation.CornerType.TOP, cardImage.getWidth(), R.drawable.zhanwei_juxing);

        liveId = data.getId();
        // The publish address is publish_url with publish_para appended directly after it.
        publishUrl = data.getPublish_url() + data.getPublish_para();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick(500)) {
            return;
        }

        // Matches views by reference, not by id, against the fields found in initView.
        if (v == startLiveLayout) {
            // 开始直播
            if (presenter != null) {
                showProgress(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_floading_tag1));
                presenter.requestForetell();
            }
        } else if (v == predictionLayout) {
            // 发布预告
            LiveRouter.openCreatePrediction(context, 0, true);
            finish();
        } else if (v == myLiveLayout) {
            // 我的直播
            if (ClickUtil.stringEquals(from, "MineLive")) {
                // Returns result code 321 to a caller that came from "MineLive" instead of opening
                // the my-lives page again.
                finishWithResult(321);
            } else {
                PaymentNavigator.openMyLivePage(context);
                finish();
            }
        } else if (v == closeButton) {
            // 关闭
            finishWithResult(0);
        } else if (v == havePredictionLayout) {
            // Tapping the card slides it out to the right over 150 ms, uncovering the choice panel
            // again.
            ClickUtil.animateTranslationOut(havePredictionLayout, 150L, 0.0F, slideDistance);
            predictionShown = false;
        } else if (v == startNewButton) {
            // 立即开播 新的
            LiveRouter.openCreatePrediction(context, 0, false);
            ClickUtil.animateTranslationOut(havePredictionLayout, 150L, 0.0F, slideDistance);
            predictionShown = false;
            finish();
        } else if (v == startThisButton) {
            // 开播当前预告
            if (presenter != null) {
                // Disabled until the start request answers, so a second tap cannot send a second
                // start.
                startThisButton.setEnabled(false);
                loadingDialog.showMessage(AppConfig.context.getResources().getString(R.string.basetxt_live_brt_opens2018));
                presenter.notifyLiveStart(String.valueOf(liveId), false, "");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the card is shown, back slides it out over 300 ms and consumes the key. Otherwise
        // back behaves normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && predictionShown) {
            ClickUtil.animateTranslationOut(havePredictionLayout, 300L, 0.0F, slideDistance);
            predictionShown = false;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishWithResult(int result) {
        // Only positive codes set a result, so closing with 0 sets no result code.
        if (result > 0) setResult(result);
        // Cancels pending requests and clears callbacks before finishing, so no answer reaches the
        // closing screen. Nulling presenter makes later taps skip the model through their null
        // checks.
        if (presenter != null) {
            presenter.cancelAll();
            presenter.clearListeners();
        }
        presenter = null;
        finish();
    }
}

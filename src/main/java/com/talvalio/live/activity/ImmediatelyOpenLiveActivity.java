/*
 * Shows a prompt when the user already has a scheduled live (a foretell). The prompt shows its
 * name, time and cover, and offers either a new live or starting the scheduled one. initParams
 * reads the foretell from the "immediatelyOpenLive" intent extra and precomputes sizes. initView
 * finds the views, initData2 attaches the clicks, and initListener fills the card. onClick either
 * opens the new-live page or requests camera, storage and audio permissions before opening the
 * scheduled live.
 */
package com.talvalio.live.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.talvalio.PageNavigator;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.talletia.zgtclive.router.LiveRouter;
import com.talletia.zgtclive.models.StartLiveMyForetell;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 立即开播提示界面
 */
public class ImmediatelyOpenLiveActivity extends BaseNActivity implements View.OnClickListener {

    private Context context;
    // 屏幕宽度
    private int screenWidth;
    // 圆角
    private int cornerRadius;
    // 预告
    private StartLiveMyForetell.DataBean foretell;
    // 有预告提示
    private LinearLayout startHaveLayout;
    private RelativeLayout cardRoot;
    private ImageView cardImage;
    private TextView liveNameText;
    private TextView liveTimeText;
    private TextView startNewButton;
    private TextView startThisButton;

    @Override
    public void initParams() {
        this.context = this;
        screenWidth = ScreenUtils.getScreenWidth(context);
        // 6 dp converted to pixels. It is used to round the top corners of the cover image.
        cornerRadius = DensityUtils.dp2px(this.context, 6.0F);
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, foretell stays null. The card is then left unfilled and the
            // "start this" button does nothing.
            foretell = (StartLiveMyForetell.DataBean) intent.getSerializableExtra("immediatelyOpenLive");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_immediately_open_live;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        // 有预告提示
        startHaveLayout = (LinearLayout) findViewById(R.id.ll_start_have_prediction);
        cardRoot = (RelativeLayout) findViewById(R.id.rl_c);
        cardImage = (ImageView) findViewById(R.id.iv_card);
        liveNameText = (TextView) findViewById(R.id.tv_live_name);
        liveTimeText = (TextView) findViewById(R.id.tv_live_time);
        startNewButton = (TextView) findViewById(R.id.tv_start_new);
        startThisButton = (TextView) findViewById(R.id.tv_start_this);
    }

    @Override
    public void initData2() {
        // set click
        startNewButton.setOnClickListener(this);
        startThisButton.setOnClickListener(this);
    }

    @Override
    public void initListener() {
        // 显示预告信息
        if (foretell != null) {
            String name = foretell.getName();
            if (TextUtils.isEmpty(name)) {
                // A null or empty name is shown as an empty string.
                name = "";
            }
            liveNameText.setText(name);
            // 格式化时间
            String time = ClickUtil.formatTime(foretell.getPre_time());
            liveTimeText.setText(time);
            String url = foretell.getCover_url();
            // image
            ImageLoadUtils.loadCroppedRounded(this.context, cardImage, url, cornerRadius,
                    RoundedCornersTransformation.CornerType.TOP, cardImage.getWidth(), R.drawable.zhanwei_juxing);
        }
    }

    @Override
    public void onClick(View view) {
        // 重复点击时间判断
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (view == startNewButton) {
            // 开始新直播
            PageNavigator.startOpenLive(this.context, "ImmediateOpenLive", 0);
            // 关闭当前界面
            finish();
        } else if (view == startThisButton) {
            // Without a foretell, a tap on "start this" is ignored.
            if (foretell != null) {
                // 申请权限后再开启直播
                SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO),
                        new com.qw.soul.permission.callbcak.CheckRequestPermissionsListener() {
                            @Override
                            public void onAllPermissionOk(Permission[] permissions) {
                                // 权限全部通过，开启直播
                                LiveRouter.openLiveAfterPermission(context, foretell.getId(), 3, foretell.getCover_url());
                                finish();
                            }

                            @Override
                            public void onPermissionDenied(Permission[] permissions) {
                                // 权限不足 用户拒绝后停止执行
                                ToastUtils.showWarning(context.getString(com.talletia.zgtclive.R.string.permission_no_need_permission));
                            }
                        });
            }
        }
    }
}

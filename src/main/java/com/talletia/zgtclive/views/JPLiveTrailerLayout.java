/*
 * Builds the preview screen for a scheduled live broadcast and drives its sign-up button. The
 * constructor sizes the cover from the screen width, and bindData then fills the views and stores
 * the appointment id, prices, share fields and whether the current user is the host. The button's
 * selected state gates its clicks. The host can start the broadcast, while a viewer goes through
 * showRemindDialog, which chooses between direct sign-up, a confirm dialog, or member and recharge
 * options. The actual sign-up is handed to the ButtonClickListener, and setSignUpState,
 * showSignUpSuccess and showRechargeDialog let the owner show the outcome.
 */
package com.talletia.zgtclive.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.sdk.bridge.PaymentNavigator;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.models.WDMLiveAppointmentModel;
import com.talletia.zgtclive.room.DialogHelper;
import com.talletia.zgtclive.router.LiveRouter;
import com.talletia.zgtclive.util.EventTracker;
import com.talletia.zgtclive.util.LivePrefs;

/**
 * 直播预告视图布局
 */
public class JPLiveTrailerLayout extends RelativeLayout {

    private TextView tvDesc;  //预约说明

    private LinearLayout titleRoot; //标题布局
    private View statusBarView;  //状态栏view 距离顶部留出空间
    private RelativeLayout titleRootLayout;  //标题栏布局
    private ImageView leftIcon;  //返回按钮
    private ImageView rightIcon;  //分享按钮
    private TextView titleText;  //标题
    private ImageView coverImage; //封面图片
    private RelativeLayout liveInfoLayout;  //直播信息布局
    private TextView liveTitleText;   //直播标题
    private TextView anchorText;      //主播名字
    private TextView dateText;        //日期
    private TextView priceText;       //预约价格
    private TextView vipPriceText;
    private TextView signUpButton;     //报名按钮
    private TextView tvPersonNum;

    private Context context;
    private int liveInfoWidth;  //是 coverWidth 的0.919708倍
    private int coverWidth;     //是屏幕宽度的0.36533332倍
    private int screenWidth;    //屏幕宽度
    private int statusBarHeight;  //状态栏高度
    private int px100;  //100dp转像素
    private int contentWidth;  //屏幕高度减去 coverWidth、状态栏高度和 px100 的剩余值

    private String coverUrl;      //封面图片地址
    /**
     * Kept at zero or above by both bindData and setSignUpState, so the shown count never goes
     * negative.
     */
    private int appointmentNum;   //预约人数
    private String shareUrl;      //分享url
    private String sharePic;      //分享图标地址
    private String shareTitle;    //分享标题
    private String shareSubtitle; //子标题
    private int appointmentId;    // 当前 直播 预约 id
    private int price;      //报名需要消耗的金币  -1 表示只允许会员报名
    private int vipPrice;   //会员报名消耗的金币

    /**
     * Set only in bindData. Until then it is false, so the sign-up button takes the viewer path.
     */
    private boolean isAnchor;  //是否是主播

    private DialogHelper remindDialog;  //提醒弹框

    private ButtonClickListener clickListener; //按钮点击监听

    public JPLiveTrailerLayout(Context context) {
        this(context, null);
    }

    public JPLiveTrailerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sizes are computed once here and never updated. For a 1080 px wide screen, coverWidth =
     * (int)(1080 * 0.36533332) = 394 and liveInfoWidth = (int)(394 * 0.919708) = 362, since each
     * cast truncates.
     */
    public JPLiveTrailerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        coverWidth = (int) (screenWidth * 0.36533332f);
        liveInfoWidth = (int) (coverWidth * 0.919708f);
        statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        px100 = DensityUtils.dp2px(context, 100.0F);
        contentWidth = ScreenUtils.getScreenHeight(context) - coverWidth - statusBarHeight - px100;
        // Must run after the sizes above, because initView reads statusBarHeight, coverWidth and
        // liveInfoWidth.
        initView();
    }


    private void initView() {
        // With attachToRoot true, the layout's children are added to this RelativeLayout and
        // inflate returns this view, so the lookups below search those children.
        View view = LayoutInflater.from(context).inflate(R.layout.jp_layout_livetrailer, this, true);
        titleRoot = (LinearLayout) view.findViewById(R.id.ll_title_root);
        statusBarView = view.findViewById(R.id.v_statusbar);
        titleRootLayout = (RelativeLayout) view.findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) view.findViewById(R.id.iv_left);
        rightIcon = (ImageView) view.findViewById(R.id.iv_right);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        coverImage = (ImageView) view.findViewById(R.id.iv_icon);
        liveInfoLayout = (RelativeLayout) view.findViewById(R.id.rl_live_info);
        liveTitleText = (TextView) view.findViewById(R.id.tv_live_title);
        anchorText = (TextView) view.findViewById(R.id.tv_live_anchor);
        dateText = (TextView) view.findViewById(R.id.tv_date);
        priceText = (TextView) view.findViewById(R.id.tv_price);
        vipPriceText = (TextView) view.findViewById(R.id.tv_vip_price);
        tvPersonNum = (TextView) view.findViewById(R.id.tv_person_num);
        tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        signUpButton = (TextView) view.findViewById(R.id.tv_bm_c);

        // Gives the spacer the status bar's height so the title row starts below the status bar.
        ClickUtil.setLayoutParams(statusBarView, -1, statusBarHeight);
        ClickUtil.setViewSize(coverImage, -1, coverWidth);
        ClickUtil.setMargins(liveInfoLayout, 10000, liveInfoWidth, 10000, 10000);


        // The only place the helper is created. setClickListeners must come after it because it
        // attaches a listener to remindDialog.
        remindDialog = new DialogHelper(context);
        setClickListeners();
    }

    private void setClickListeners() {
        //关闭按钮的点击事件
        leftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onCloseClick();
                }
            }
        });
        //报名或开始直播 按钮点击事件
        signUpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host button is selected only when bindData found 900 or fewer seconds left.
                // The click then opens the broadcast with this appointment id and cover, and
                // finishes the screen; the cast requires the context to be an Activity.
                if (isAnchor) {
                    if (signUpButton.isSelected()) {  //主播可以直接进入直播
                        //开始直播
                        LiveRouter.openLiveAfterPermission(context, appointmentId, 3, coverUrl);
                        ((Activity) context).finish();
                    }

                } else {
                    // setSignUpState(false, ...) is what selects the button, so once the user is
                    // signed up (unselected), a viewer's click does nothing.
                    if (signUpButton.isSelected()) {  //未报名 此按钮点击事件显示为报名
                        //弹提醒框
                        showRemindDialog();
                    }
                }
            }
        });

        //分享按钮点击事件
        rightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickUtil.isFastClick(500) flags are dropped. The share fields come
                // from bindData, so they are null if sharing happens before binding.
                if (!ClickUtil.isFastClick(500)) {
                    PaymentNavigator.share(context, sharePic, shareTitle, shareSubtitle, shareUrl, AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_preview76));
                }
            }
        });

        // Routes the dialog's answer by matching either a fixed key or a localized button label:
        // "one" or the confirm label lead to toRemindLive, "two" or the open-member label lead to
        // the member page, and the recharge label leads to recharge. Cancel changes nothing.
        remindDialog.setActionListener(new DialogHelper.DialogActionListener() {
            @Override
            public void onAction(String desc) {
                if (ClickUtil.isEquals(desc, "one")) {  //设置直播提醒
                    toRemindLive();
                } else if (ClickUtil.isEquals(desc, "two")) {
                    //开通会员
                    PaymentNavigator.openMember(context);
                } else if (ClickUtil.isEquals(desc, AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_open_a_member1312))) {
                    PaymentNavigator.openMember(context);
                } else if (ClickUtil.isEquals(desc, AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_sure_tag))) {
                    toRemindLive();
                } else if (ClickUtil.isEquals(desc, AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_recharge86))) {
                    //充值金币
                    PaymentNavigator.openRecharge(context);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Decision table: a member with vipPrice 0 signs up directly; a member with vipPrice 20 sees a
     * confirm dialog quoting 20. A non-member with price 50 gets the three-button dialog. A
     * non-member with price -1 gets the members-only dialog, and any other price of 0 or less
     * signs up directly. Nothing happens once the dialog has been dismissed for good.
     */
    private void showRemindDialog() {
        if (remindDialog != null) {
            int vipSurplus = LivePrefs.getUserVipSurplus();
            LogUtil.log("tag", "showRemindDialog()  vipSurplus:" + vipSurplus);
            // Membership is read fresh from LivePrefs on each click, not cached on this view.
            if (vipSurplus > 0) { //会员
                if (vipPrice > 0) {
                    //确认和取消两个按钮
                    remindDialog.showDialog(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_payment76) + vipPrice + AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_gold_co_up_now2121),
                            null, null, AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_sure_tag), AppConfig.context.getResources().getString(com.dorlelor.R.string.cancel), true);
                } else {
                    //会员 直接报名
                    toRemindLive();
                }

            } else {
                //非会员
                LogUtil.log("tag", "非会员 showRemindDialog()  price:" + price);
                if (price > 0) { //可报名
                    //三个按钮  开通会员一个按钮  , 报名金币按钮,和取消按钮
                    String title = AppConfig.context.getString(R.string.basetxt_registrivities2312);
                    String button1 = AppConfig.context.getString(R.string.to_buy_tickets) + " （" + price + AppConfig.context.getString(R.string.basetxt_gold_coins109);   //立即报名
                    String button3 = AppConfig.context.getString(R.string.cancel); //取消按钮
                    // With a positive vipPrice, the member button quotes that price; otherwise it
                    // advertises free registration for members. Both variants use the same title,
                    // buy button and cancel button.
                    if (vipPrice > 0) {
                        String button2 = AppConfig.context.getString(R.string.basetxt_open_a_member1312) + " （" + vipPrice + AppConfig.context.getString(R.string.basetxt_ticketsd_coins2221);      //开通会员并报名
                        remindDialog.showDialog(title, button1, button2, "", button3, false);
                    } else {
                        String button2 = AppConfig.context.getString(R.string.basetxt_open_a_member1312) + " （" + AppConfig.context.getString(R.string.free_membership_registration) + "）";      //开通会员并报名
                        remindDialog.showDialog(title, button1, button2, "", button3, false);
                    }


                } else {
                    LogUtil.log("tag", "非会员 直接报名  price:");
                    // Only the exact value -1 means members only.
                    if (price == -1) {
                        //只允许会员报名 开通会员
                        remindDialog.showDialog(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_this_limembers4924),
                                null, null, AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_open_a_member1312), AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_oh_i_see812), true);
                    } else {
                        //非会员 直接报名
                        toRemindLive();
                    }

                }
            }
        }
    }


    /**
     * Records the tracking event even when no listener is set. The view itself is not changed
     * here; the button and count change only through setSignUpState.
     */
    private void toRemindLive() {
        LogUtil.log("tag", "toRemindLive  onBtnClickListener:" + (clickListener != null));
        EventTracker.trackAppointment(0);
        if (clickListener != null) {
            clickListener.onRemindClick(false);
        }
    }

    /**
     * 设置报名状态
     *
     * @param isSignUp          是否已经报名
     * @param isAddOrSubNumber  是否需要更新预约人数
     * @param isAddNumberOfSign 与 isAddOrSubNumber 同时为 true 时才更新预约人数
     */
    public void setSignUpState(boolean isSignUp, boolean isAddOrSubNumber, boolean isAddNumberOfSign) {
        // Signed up leaves the button unselected and inert for viewers, while not signed up
        // selects it so a click opens the sign-up flow.
        if (isSignUp) {
            signUpButton.setText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_alreadyistered189));
            signUpButton.setSelected(false);
            // The count moves only when both flags are true, which bindData never passes.
            if (isAddOrSubNumber && isAddNumberOfSign) {
                appointmentNum++;
                tvPersonNum.setText(appointmentNum + AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_people_gned_up2112));
            }
        } else {
            signUpButton.setText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_immediasign_up1912));
            signUpButton.setSelected(true);
            if (isAddOrSubNumber && isAddNumberOfSign) {
                // Example: with a count of 0, cancelling gives -1, which is clamped back to 0
                // before display.
                appointmentNum--;
                if (appointmentNum <= 0) {
                    appointmentNum = 0;
                }
                tvPersonNum.setText(appointmentNum + AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_people_gned_up2112));
            }

        }
    }


    /**
     * @param appointmentData 预约直播数据
     * @param isShowShare     是否显示分享
     */
    public void bindData(WDMLiveAppointmentModel.DataBean appointmentData, boolean isShowShare) {
        // Null data leaves every field and view as it was.
        if (appointmentData != null) {
            //设置预约直播 id
            appointmentId = ClickUtil.parseInt(appointmentData.getId());

            //分享url
            String share_url = appointmentData.getAppointment_shared_url();
            // The share url and remark are normalized to an empty string, but the share title,
            // subtitle and picture are stored as received and may be null.
            shareUrl = TextUtils.isEmpty(share_url) ? "" : share_url;
            String remakr = appointmentData.getRemark();
            remakr = TextUtils.isEmpty(remakr) ? "" : remakr;
            shareSubtitle = appointmentData.getShare_subtitle();
            tvDesc.setText(remakr);

            //设置标题
            String title = appointmentData.getTitle();
            title = TextUtils.isEmpty(title) ? "" : title;
            //分享标题
            shareTitle = appointmentData.getShare_title();
            titleText.setText(title);
            liveTitleText.setText(title);
            //主播姓名
            String name = appointmentData.getPlayer_name();
            name = TextUtils.isEmpty(name) ? "" : name;
            anchorText.setText(name);
            TextUtils.isEmpty(appointmentData.getPlayer_head_image());
            //分享图标
            sharePic = appointmentData.getShare_pic();
            //预约开播时间
            String time = ClickUtil.formatTime(appointmentData.getPre_time(), "yyyy-MM-dd HH:mm");
            dateText.setText(time);
            //预约人数
            appointmentNum = appointmentData.getAppointment_num();
            if (appointmentNum <= 0)
                appointmentNum = 0;

            tvPersonNum.setText(appointmentNum + AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_people_gned_up2112));
            //判断是否是主播
            if (ClickUtil.isEquals(UserManager.getInstance().getUserId(), appointmentData.getPlayer_id())) {
                isAnchor = true;

                //倒计时15分钟内可点击
                if (appointmentData.getSurplus_time() <= 900) {
                    signUpButton.setText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_start_live1012));
                    signUpButton.setSelected(true);
                } else {
                    // Outside the window the button is unselected, so the host's click has no
                    // effect.
                    signUpButton.setText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_no_timeoadcast2618));
                    signUpButton.setSelected(false);
                }

            } else {
                isAnchor = false;
                //判断用户是否报名
                int isAppointMent = appointmentData.getIs_appointment();
                // Only 1 counts as signed up; any other value shows the sign-up button. Both count
                // flags are false, so binding never changes the count loaded above.
                if (isAppointMent == 1) {  //已经报名
                    setSignUpState(true, false, false);
                } else {   //未报名
                    setSignUpState(false, false, false);

                }

            }
            //金币消耗
            vipPrice = (int) appointmentData.getVip_price();
            price = (int) appointmentData.getPrice();
            String payText = "";
            // Example: price 30 shows "30" plus the gold suffix, -1 shows the members-only text,
            // and 0 shows the free text.
            if (price > 0) {
                payText = price + AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_gold_end_tag);
            } else if (price == -1) {
                payText = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_only_libership2612);  //只有会员可报名
            } else {
                payText = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_free_end_tag);
            }
            priceText.setText(payText);
            String vipPayText = "";
            if (vipPrice > 0) {
                vipPayText = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_fcluber_tag) + vipPrice + AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_gold_end_tag);
            } else {
                vipPayText = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_free_cluber_tag);
            }
            vipPriceText.setText(vipPayText);
            //普通价格和会员价格都免费时隐藏 vip 价格
            if (ClickUtil.isEquals(payText, AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_free_end_tag)) && ClickUtil.isEquals(vipPayText, AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_free_cluber_tag))) {
                vipPriceText.setVisibility(View.INVISIBLE);
            } else {
                vipPriceText.setVisibility(View.VISIBLE);
            }
            //加载预览图片
            coverUrl = appointmentData.getCover();
            // An empty cover url skips loading, and the image view keeps whatever it already
            // shows.
            if (!TextUtils.isEmpty(coverUrl)) {
                ImageLoadUtils.loadImage(context, coverImage, coverUrl, coverImage.getWidth(), R.drawable.zhanwei_juxing);
            }

            // A share way stored in LivePrefs is used once: after sharing it is reset to an empty
            // string, so later binds do not share again.
            if (isShowShare) {
                String shareWay = LivePrefs.getCreateShareWay();
                if (!TextUtils.isEmpty(shareWay)) {
                    //开始分享
                    PaymentNavigator.shareToPlatform(context, shareWay, shareUrl, shareTitle, shareSubtitle, sharePic);
                    LivePrefs.saveCreateShareWay("");
                }
            }
        }


    }


    /**
     * 隐藏对话框
     */
    public void dismissRemindDialog() {
        // Once dismissed, the helper is dropped. After that, showRemindDialog and
        // showRechargeDialog do nothing, because the helper is created only in initView.
        if (remindDialog != null) {
            remindDialog.dismiss();
            remindDialog = null;
        }
    }

    /**
     * 显示金币不足的充值弹框
     */
    public void showRechargeDialog() {
        // The confirm label is the recharge string, which the action listener maps to opening
        // recharge.
        if (remindDialog != null) {
            remindDialog.showDialog(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_insuffiecharge3624), null, null, AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_recharge86), null, true);
        }
    }

    /**
     * 显示报名成功的提示
     */
    public void showSignUpSuccess() {
        // The title depends on whether a payment applied and the message on membership, both read
        // now. Example: a non-member with price 50 gets the purchase-success title.
        int vipSurplus = LivePrefs.getUserVipSurplus();
        if (vipSurplus > 0) {  //会员
            if (vipPrice > 0) {
                //会员并且支付
                ClickUtil.showTipDialog(context, AppConfig.context.getString(R.string.basetxt_purchassuccess1612), context.getString(R.string.vip_apply_success));
            } else {
                //会员并且免费报名
                ClickUtil.showTipDialog(context, AppConfig.context.getString(R.string.basetxt_successtration2312), context.getString(R.string.vip_apply_success));
            }

        } else {
            if (price > 0) {
                //非会员 金币报名
                ClickUtil.showTipDialog(context, AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_purchassuccess1612), AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_dear_usistered4236));
            } else {
                //非会员 免费报名
                ClickUtil.showTipDialog(context, AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_successtration2312), AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_dear_usistered4236));
            }

        }
    }


    /**
     * 设置预约提醒按钮监听
     */
    public void setOnBtnClickListener(ButtonClickListener listener) {
        // Only one listener is held, and a new one replaces the old. With null, close and sign-up
        // clicks reach no one.
        this.clickListener = listener;
    }

    /**
     * onCloseClick comes from the back icon. onRemindClick is always called with false by this
     * view, from toRemindLive.
     */
    public interface ButtonClickListener {
        /**
         * 关闭按钮的监听方法
         */
        void onCloseClick();

        /**
         * 预约提醒监听
         */
        void onRemindClick(boolean isExist);
    }
}

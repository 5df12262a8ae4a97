/*
 * Shows a user's profile card and loads its details from the live room API. The constructor stores
 * the user id and reads the screen size and the special-mode flag. onCreate inflates the layout,
 * finds every view, sets an initial follow state from LiveManager2, binds clicks and starts the
 * request. A response with ret 0 fills in the name, grade, avatar, fans, description and follow
 * state through bindUserInfo. The isRequesting flag allows one request at a time and is cleared on
 * both success and error.
 */
package com.talletia.zgtclive.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.log.LogUtils2;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.api.LiveLocalStore;
import com.talletia.zgtclive.api.LiveRoomApi;
import com.talletia.zgtclive.manager.ImSender;
import com.talletia.zgtclive.manager.LiveManager2;
import com.talletia.zgtclive.models.WDMLiveUserInfoModel;
import com.talletia.zgtclive.state.AppFlags;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户资料弹出窗口
 */
public class UserInfoDialog extends Dialog {

    private Context context;

    private int screenWidth;// 屏幕宽度
    private int screenHeight;// 屏幕高度

    private RelativeLayout rootLayout;
    private RelativeLayout contentLayout;
    private ImageView closeButton;
    private LinearLayout infoLayout;
    private TextView nameText;
    private TextView levelText;
    private TextView descText;
    private TextView liveNumText;
    private TextView fansNumText;
    private TextView homepageButton;
    private TextView followButton;
    private ImageView iconImage;
    /**
     * Copied from AppFlags.specialMode once, in the constructor, so later changes to the flag are
     * not seen.
     */
    private  boolean isSpecial=false;

    private RelativeLayout levelBackground;

    private String userId = "";

    /**
     * Set before the request and cleared in both callbacks, so a failed request does not block a
     * later one.
     */
    private boolean isRequesting;
    /**
     * Matches the follow button's look; only setFollowState writes it.
     */
    private boolean isFollowing;

    public UserInfoDialog(Context context, String userId)
    {
        super(context, R.style.ZgTcDialogbg);
        this.context = context;
        this.userId = userId;
        this.screenWidth = ScreenUtils.getScreenWidth(this.context);
        this.screenHeight = ScreenUtils.getScreenHeight(this.context);
        if(AppFlags.specialMode)
        {
            isSpecial=true;
        }else
        {
            isSpecial=false;
        }
    }

    private void bindClickListeners()
    {
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        this.homepageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bd = new Bundle();
                // The homepage request carries only the user id and is sent through ImSender under
                // a fixed message code.
                bd.putString("userId", userId);
                ImSender.getInstance().send(3135, "", bd);
            }
        });
    }

    private void bindUserInfo(WDMLiveUserInfoModel.DataBean userInfoBean)
    {
        this.nameText.setText(userInfoBean.getUser_name());

        // Grade sets the name colour, the level background and the label; for example, grade 5
        // shows Lv.5.
        int lvl = userInfoBean.getGrade();

        this.nameText.setTextColor(AppFlags.getGradeColor(lvl));

        int lvlBgId = AppFlags.getGradeBackground(lvl);

        this.levelBackground.setBackgroundDrawable(this.context.getResources().getDrawable(lvlBgId));

        this.levelText.setText("Lv."+lvl);

        // Avatar width is read at bind time, and the placeholder shows until the image loads.
        ImageLoader2.loadImage(this.context, this.iconImage, userInfoBean.getHead_image(), this.iconImage.getWidth(), R.drawable.zhanwei_yuan);

        int fans_num = userInfoBean.getFans_num();
        this.fansNumText.setText(fans_num+"");

        String desc = userInfoBean.getDescription();
        // A null or empty description shows as blank.
        if(TextUtils.isEmpty(desc))
        {
            desc = "";
        }
        this.descText.setText(desc);

        this.liveNumText.setText(0+"");

        // Only the value 1 counts as followed; any other value shows the not-followed state.
        if(userInfoBean.getFollow()==1){
            setFollowState(true);
        }else{
            setFollowState(false);
        }
    }

    private void setFollowState(boolean isFollowed)
    {
        // Flag, text and background change together, so they cannot disagree.
        if(isFollowed)
        {
            this.isFollowing = true;
            this.followButton.setText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_alreadytion_to259));
            this.followButton.setBackgroundResource(R.drawable.zgtc_button_fill_grayc);
        }else
        {
            this.isFollowing = false;
            this.followButton.setText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_follow66));
            this.followButton.setBackgroundResource(R.drawable.zgtc_nbutton_follow);
        }
    }

    private void loadUserInfo()
    {
        // Nothing is sent without a user id or while a request is pending.
        if(TextUtils.isEmpty(userId) || isRequesting)
        {
            return;
        }
        isRequesting = true;
        String player_id = LiveLocalStore.getStoredUserId();
        boolean isMySelf = ClickUtils.isEqual(userId, player_id);

        Map<String, String> map = new HashMap<String, String>();
        map.put("player_id", userId);
        map.put("token", LiveLocalStore.getToken());
        LiveRoomApi.getLiveUserInfo("userinfodialog", map ,new Response.Listener<WDMLiveUserInfoModel>() {
            @Override
            public void onResponse(WDMLiveUserInfoModel response) {
                isRequesting = false;
                // A non-zero ret only clears the flag, and the views keep their initial values.
                if(response.getRet()==0)
                {
                    WDMLiveUserInfoModel.DataBean dataBean=response.getData();
                    LogUtils2.info("tag","data:"+dataBean.toString());
                    bindUserInfo(dataBean);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isRequesting = false;
            }
        });
    }

    public void closeDialog()
    {
        dismiss();
    }

    public void showDialog()
    {
        // Exceptions from show are printed and swallowed.
        try {
            this.show();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zgtc_user_info_dialog);

        this.rootLayout = (RelativeLayout)this.findViewById(R.id.zgtc_info_root);
        this.contentLayout = (RelativeLayout)this.findViewById(R.id.zgtc_info_content);
        this.closeButton = (ImageView)this.findViewById(R.id.zgtc_iv_close);
        this.infoLayout = (LinearLayout)this.findViewById(R.id.zgtc_ll_info);
        this.nameText = (TextView)this.findViewById(R.id.zgtc_info_name);
        this.levelText = (TextView)this.findViewById(R.id.zgtc_user_lv);
        this.descText = (TextView)this.findViewById(R.id.zgtc_info_desc);
        this.liveNumText = (TextView)this.findViewById(R.id.zgtc_live_num);
        this.fansNumText = (TextView)this.findViewById(R.id.zgtc_fans_num);
        this.homepageButton = (TextView)this.findViewById(R.id.zgtc_info_homepage);
        this.followButton = (TextView)this.findViewById(R.id.zgtc_info_focus);
        this.iconImage = (ImageView)this.findViewById(R.id.zgtc_user_icon);
        this.levelBackground = (RelativeLayout)this.findViewById(R.id.zgtc_rl_lv);

        // The initial follow state comes from LiveManager2 and is replaced if the request
        // succeeds.
        this.setFollowState(LiveManager2.getInstance().isFollowed());

        this.bindClickListeners();

        // The request starts last, after every view it may bind has been found.
        this.loadUserInfo();
    }
}

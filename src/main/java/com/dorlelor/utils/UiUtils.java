/*
 * Collects UI helpers that read the current user's state from UserManager, show or hide item views
 * based on which values are present, report location readiness and scale design sizes to the
 * screen. The type-based helpers all read getPrincipalUserType, so a change there changes every
 * label and check built on it. Both binders catch and print any exception instead of passing it
 * on. The scale helpers assume a 750 by 1334 design.
 */
package com.dorlelor.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.utils.tools.CommonHelper;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.quanebex.baselibray.views.textviews.CircleNumBgNTextView;

public class UiUtils {

    public static int defaultColor = 0xFF25252F;

    /**
     * 是否普通用户
     */
    public static boolean isCommonUser() {
        // An empty or null user type counts as a common user. Otherwise the user is common unless
        // the type matches the principal or teacher constant.
        String userType = UserManager.getInstance().getPrincipalUserType();
        if (!TextUtils.isEmpty(userType)) {
            return !StatusBarUtil.isEqual(UserManager.USER_TYPE_PRINCIPAL, userType) && !StatusBarUtil.isEqual(UserManager.USER_TYPE_TEACHER, userType);
        } else {
            return true;
        }
    }

    /**
     * 是否为vip
     */
    public static boolean hasVip() {
        // Zero or any negative count of remaining VIP days means no VIP.
        int vipSurplus = UserManager.getInstance().getVipSurplus();
        return vipSurplus > 0;
    }

    /**
     * id标的 显示类型
     */
    public static String getIdLabel() {
        // Example: the teacher type gives ID:T, the principal type gives ID:M, and any other
        // non-empty type gives ID:S. An empty type keeps the bare ID: prefix.
        String userType = UserManager.getInstance().getPrincipalUserType();
        String idLabel = "ID:";
        if (!TextUtils.isEmpty(userType)) {
            if (StatusBarUtil.isEqual(UserManager.USER_TYPE_TEACHER, userType)) {
                idLabel = "ID:T";
            } else if (StatusBarUtil.isEqual(UserManager.USER_TYPE_PRINCIPAL, userType)) {
                idLabel = "ID:M";
            } else {
                idLabel = "ID:S";
            }
        }
        return idLabel;
    }

    public static String getUserTypeName(Context context) {
        // Unlike getIdLabel, there is no emptiness check here, so an empty or unmatched type falls
        // through to the ordinary-user string.
        String userType = UserManager.getInstance().getPrincipalUserType();
        if (StatusBarUtil.isEqual(UserManager.USER_TYPE_PRINCIPAL, userType)) {
            return context.getString(R.string.basetxt_head_of_campus1415);
        } else if (StatusBarUtil.isEqual(UserManager.USER_TYPE_TEACHER, userType)) {
            return context.getString(R.string.basetxt_campus_teacher1412);
        } else {
            return context.getString(R.string.basetxt_ordinary_user1312);
        }
    }

    /**
     * 获取用户id账号展示信息
     */
    public static String getUserDisplayId() {
        // Joins the label, the stored account and the configured suffix with no separator, for
        // example ID:M followed by the account and then the suffix. An empty account yields just
        // the label and the suffix.
        return getIdLabel() + UserManager.getInstance().getUserAccount() + ProjectConfig.getInstance().getSettings().getIdSuffix();
    }

    /**
     * 绑定UserItemViews
     */
    public static void bindUserItemViews(TextView titleLabelView, String titleLabel,
                                         ImageView pentagramView, int star,
                                         TextView intervalView, String interval,
                                         TextView sysTimeView, String sysTime,
                                         ImageView sysTimeIntentView, int sysTimeIntent,
                                         View setLineHeight, int lineHeight) {
        try {
            // Throwing here jumps to the catch, so if any checked view is null nothing is bound.
            // setLineHeight is not in this check, so a null there fails only after the other views
            // were updated, and the catch swallows that too.
            if (titleLabelView == null || intervalView == null || sysTimeView == null || pentagramView == null || sysTimeIntentView == null)
                throw new Exception("view is null");

            //标题显示
            if (!TextUtils.isEmpty(titleLabel)) {
                titleLabelView.setVisibility(View.VISIBLE);
                titleLabelView.setText(titleLabel);
            } else {
                // INVISIBLE, not GONE, keeps the view's space, so the row layout does not shift
                // when a value is missing.
                titleLabelView.setVisibility(View.INVISIBLE);
            }


            //五角星等级
            if (star != 0) {
                // star is a drawable resource id, and 0 means none, which hides the image.
                pentagramView.setVisibility(View.VISIBLE);
                pentagramView.setImageResource(star);
            } else {
                pentagramView.setVisibility(View.INVISIBLE);
            }

            //间隔显示
            if (!TextUtils.isEmpty(sysTime)) {
                sysTimeView.setVisibility(View.VISIBLE);
                sysTimeView.setText(sysTime);
            } else {
                sysTimeView.setVisibility(View.INVISIBLE);
            }

            //间隔等级
            if (sysTimeIntent != 0) {
                sysTimeIntentView.setVisibility(View.VISIBLE);
                sysTimeIntentView.setImageResource(sysTimeIntent);
            } else {
                sysTimeIntentView.setVisibility(View.INVISIBLE);
            }

            //区间显示
            if (!TextUtils.isEmpty(interval)) {
                intervalView.setVisibility(View.VISIBLE);
                intervalView.setText(interval);
            } else {
                // Unlike the other fields, an empty interval leaves the view visible with its text
                // cleared, so text from an earlier bind is wiped.
                intervalView.setText("");
                intervalView.setVisibility(View.VISIBLE);
            }

            //行间隔
            if (lineHeight != 0) {
                //设置虚线高度
                setLineHeight.setVisibility(View.VISIBLE);
                // The new LinearLayout params replace the view's existing ones, which drops any
                // margins or weight from its layout. lineHeight is a height in pixels.
                setLineHeight.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight));
            } else {
                //线不显示
                setLineHeight.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定 Number ItemView 数字标
     */
    public static void bindNumberItemViews(TextView titleLabelView, String titleLabel,
                                           CircleNumBgNTextView funcapList, String funcapListContent,
                                           TextView pentagramView, String star,
                                           CircleNumBgNTextView time, String timeLabel) {
        try {
            // Uses the same all-or-nothing check as bindUserItemViews, so one null view skips the
            // whole bind.
            if (titleLabelView == null || funcapList == null || pentagramView == null || time == null)
                throw new Exception("view is null");

            //ID显示
            if (!TextUtils.isEmpty(titleLabel)) {
                titleLabelView.setVisibility(View.VISIBLE);
                titleLabelView.setText(titleLabel);
            } else {
                titleLabelView.setVisibility(View.INVISIBLE);
            }

            //指标信息
            if (!TextUtils.isEmpty(funcapListContent)) {
                funcapList.setVisibility(View.VISIBLE);
                funcapList.setText(funcapListContent);
            } else {
                funcapList.setVisibility(View.INVISIBLE);
            }

            //创建时间
            if (!TextUtils.isEmpty(star)) {
                pentagramView.setVisibility(View.VISIBLE);
                pentagramView.setText(star);
            } else {
                pentagramView.setVisibility(View.INVISIBLE);
            }

            //登录时间
            if (!TextUtils.isEmpty(timeLabel)) {
                time.setVisibility(View.VISIBLE);
                time.setText(timeLabel);
            } else {
                time.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 0:已开启
     * 1:服务关闭状态
     * 2:APP权限关闭状态
     * 3:未定位成功
     */
    public static int getLocationStatus(Context context) {
        boolean permission = StatusBarUtil.hasLocationPermission(context);
        boolean service = StatusBarUtil.isLocationServiceEnabled(context);

        // Coordinates are stored as strings, and the empty default means no location has been
        // saved.
        String latitude = CommonHelper.getInstance(context).getString("np_nb_latitude_sp", "");
        String longitude = CommonHelper.getInstance(context).getString("np_nb_longitude_sp", "");
        LogUtil.debug("tag", "定位数据  经度:" + longitude + "  纬度:" + latitude);

        // The order of checks sets priority. With the service off and no permission the result is
        // 1, not 2, and 3 is reached only when both are available but a coordinate is missing.
        if (!service) {
            return 1;
        }

        if (!permission) {
            return 2;
        }

        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return 3;
        }

        return 0;
    }

    /**
     * 宽度等比例显示
     */
    public static float scaleWidth(Context context, float dimen) {
        // Example: a 100-unit design width on a 1080-pixel-wide screen gives 100 / 750 * 1080 =
        // 144.
        int screenWidth = ScreenUtils.getScreenWidth(context);
        return AppState.scaleValue(dimen, 750, screenWidth);
    }

    /**
     * 高度等比例显示
     */
    public static float scaleHeight(Context context, float dimen) {
        // Example: 667 design units on a 1920-pixel-tall screen gives 667 / 1334 * 1920 = 960.
        int screenHeight = ScreenUtils.getScreenHeight(context);
        return AppState.scaleValue(dimen, 1334, screenHeight);
    }

}

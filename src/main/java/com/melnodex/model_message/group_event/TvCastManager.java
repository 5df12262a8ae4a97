/*
 * Checks whether the current user's TV endpoint is online, then either sends it a play message or
 * asks the user to scan a code to log in on it. One shared instance holds the target account, an
 * in-flight flag and the last online result. checkTvState is the entry point: it queries the
 * server with the id from buildTvAccount, and its success callback picks playOnSameDevice or
 * showScanDialog. Call setTvAccount first, because the play message goes to that stored account
 * and not to the built id.
 */
package com.melnodex.model_message.group_event;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.telrano.module_im.chat.IMManager;
import com.valtarex.UserSession;
import com.valtarex.managers.QrScanHandler;
import com.valtarex.model.TvLineStatusModel;
import com.valtarex.net.ApiClient;
import com.valtarex.net.NetManager2;
import com.valtarex.views.viewd.OptionDialog3;
import com.zalrabex.billing.utils.ToastUtil;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.bl.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能作用：电视投屏管理者
 */
public class TvCastManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same flags and account.
     */
    private static TvCastManager instance = new TvCastManager();

    public static TvCastManager getInstance() {
        return instance;
    }

    /**
     * Starts empty; playOnSameDevice treats empty or null as nothing to send and only shows a
     * toast.
     */
    private String tvAccount = "";

    /**
     * Set while a status request is outstanding and cleared only inside the success or error
     * callback, so a second checkTvState call in between returns without doing anything.
     */
    private boolean checking;

    private void playOnSameDevice() {
        if (!TextUtils.isEmpty(tvAccount)) {
            IMManager.getInstance().sendMessageToTv(4000,
                    tvAccount, null);
            ToastUtil.show("请在一体机上操作播放");
        } else {
            ToastUtil.show("消息为空");
        }
    }

    private void showScanDialog(Activity context) {
        final OptionDialog3 dialog = new OptionDialog3(context);
        dialog.setTitle("请先登录一体机再进行投屏");
        ArrayList<String> strings = new ArrayList<>();
        strings.add("取消");
        strings.add("去扫码");
        ArrayList<Integer> colors = new ArrayList<>();
        // Each colour entry lines up by index with the label added above it.
        colors.add(1);
        colors.add(0);
        dialog.setOptions(strings, colors);
        dialog.setOnOptionClickListener((view, str, dialog1) -> {
            if (CommonUtils.isEqualOrBothEmpty(str, "去扫码")) {
                // The cast requires the passed Activity to be an AppCompatActivity; any other kind
                // throws when this option is clicked.
                new QrScanHandler(((AppCompatActivity) context)).requestScanPermission();
            }
        });
        dialog.show();
    }


    private boolean tvOnline;

    /**
     * 检查电视是否连接
     */
    public void checkTvState(Activity activity) {
        if (checking) {
            return;
        }
        checking = true;
        Map<String, Object> data = new HashMap<>();
        data.put("To_Account", buildTvAccount());
        // Reset before each request so a true from an earlier check cannot trigger a play message
        // after an offline or empty reply.
        tvOnline = false;
        ApiClient.INSTANCE.checkTvOnline(data, new NetManager2.SuccessListener<TvLineStatusModel>() {
            @Override
            public void onSuccess(TvLineStatusModel tvLineStatusModel) {
                // Cleared before the try block so that an exception while reading the reply,
                // including a null model, still releases the guard.
                checking = false;
                try {
                    if (tvLineStatusModel.getCode() == 0) {
                        if (tvLineStatusModel.getData() != null) {
                            if (CommonUtils.isEqualOrBothEmpty(tvLineStatusModel.getData().getState(), "Online")) {
                                Logger.debug("checkTvState 电视状态在线");
                                tvOnline = true;
                            } else {
                                Logger.warn("回应" + tvLineStatusModel.getData().getState());
                            }
                        } else {
                            Logger.warn("无任何回应");
                        }

                        if (tvOnline) {
                            // 正常 直接发消息
                            playOnSameDevice();
                        } else {
                            // 去扫码
                            showScanDialog(activity);
                        }
                    } else {
                        // A non-zero code only logs the message: no toast, no dialog and no play
                        // message.
                        Logger.warn(tvLineStatusModel.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new NetManager2.ErrorListener() {
            @Override
            public void onError(int StatuCode, String ErrorMessage) {
                checking = false;
                ToastUtil.show(ErrorMessage);
            }
        });
    }

    /**
     * 构建电视在IM上的ID
     */
    public String buildTvAccount() {
        // Example: a user id of 42 gives "tv_42".
        return "tv_" + UserSession.Companion.getInstance().getUserId();
    }

    public void setTvAccount(String account) {
        tvAccount = account;
    }
}

/*
 * Logs every JPush broadcast and acts on two of them. A received notification of type
 * CustomService is removed while the chat screen is in front and the push id equals the project
 * key. A tapped notification clears the tray and opens a screen chosen from login state, user kind
 * and the push type and id, or the splash screen when the app is not alive. Connection,
 * registration and rich-push broadcasts are only logged, and custom messages go to an empty
 * handler.
 */
package com.talvalio.services.jpush;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.dorlelor.config.ProjectConfig;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.ActivityLifecycleHelper;
import com.dorlelor.utils.tools.CommonHelper;
import com.dorlelor.utils.common.LogUtil;
import com.talvalio.SplashAcitivity;
import com.talvalio.classinfo.activity.StuClassMsgActivity;
import com.talvalio.homework.activity.TeachCorrectsHWActivity;
import com.talletia.zgtclive.ui.ZgTcLivePractiseActivity;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes JPush broadcasts. The current push's id, type and name are kept in static fields that
 * onReceive clears and dumpExtras fills. They are reset at the start of every broadcast.
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";
    /** The customer-service chat screen, named, not linked: it is outside the build. */
    private static final String CHAT_ACTIVITY = "com.talvalio.conversation.ChatActivity";

    /**
     * The routing acts on the types "homework", "live" and "CustomService"; any other value, or
     * null, opens nothing for a logged-in user.
     */
    private static String pushType;
    private static String pushId;
    private static String pushName;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception, including one from a null extras bundle, ends handling with no action and
        // is logged.
        try {
            Bundle bundle = intent.getExtras();
            pushType = null;
            pushId = null;
            pushName = null;
            // dumpExtras runs while this log text is built, after the reset and before any branch,
            // so the branches read values from this broadcast's extras; moved below them, they
            // would read null.
            LogUtil.debug(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + dumpExtras(bundle));
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                LogUtil.debug(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if (
                    JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                LogUtil.debug(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                onCustomMessage(context, bundle);
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                LogUtil.debug(TAG, "[MyReceiver] 接收到推送下来的通知");
                // Bundle.getInt gives 0 when the key is absent.
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                LogUtil.debug(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                if (ClickUtil.isEqual("CustomService", pushType)) {//正在与该用户客服聊天时不显示通知栏消息
                    Activity activity = ActivityLifecycleHelper.getInstance().getCurrentActivity();
                    if (activity != null && CHAT_ACTIVITY.equals(activity.getClass().getName())) {
                        // Only a push whose id equals the project key is removed; other
                        // CustomService notifications still show while chatting.
                        if (TextUtils.equals(ProjectConfig.getInstance().getProjectKey(), pushId)) {
                            JPushInterface.clearNotificationById(context.getApplicationContext(), notifactionId);
                        }
                    }
                }
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                LogUtil.debug(TAG, "[MyReceiver] 用户点击打开了通知");
                // Every notification in the tray is cleared, not only the tapped one.
                JPushInterface.clearAllNotifications(context.getApplicationContext());
                // i stays null when no case below matches, for example a logged-in user with type
                // "news", and then nothing is started.
                Intent i = null;
                if (ActivityLifecycleHelper.getInstance().isAppAlive()) {
                    if (UserManager.getInstance().isLoggedIn()) {
                        if (ClickUtil.isEqual("homework", pushType)) {//作业
                            // Common users open the class-message screen for class pushId; other
                            // users open the correcting screen for homework pushId.
                            if (UiUtils.isCommonUser()) {
                                i = new Intent(context, StuClassMsgActivity.class);
                                i.putExtra("className", "");
                                i.putExtra("classId", pushId);
                                i.putExtra("showMsg", false);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            } else {//批改作业
                                i = new Intent(context, TeachCorrectsHWActivity.class);
                                i.putExtra("hwId", pushId);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            }
                        } else if (ClickUtil.isEqual("live", pushType)) {//直播课页面
                            int eLivePageId = ClickUtil.parseInt(pushId);
                            i = new Intent(context, ZgTcLivePractiseActivity.class);
                            i.putExtra("zg_tc_livepage_id_key", eLivePageId);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        } else if (ClickUtil.isEqual("CustomService", pushType)) {//客服聊天界面
                            String name;
                            // A null or empty name is sent as "" so the chat screen never gets a
                            // null name extra.
                            if (!TextUtils.isEmpty(pushName)) {
                                name = pushName;
                            } else {
                                name = "";
                            }
                            i = new Intent().setClassName(context, CHAT_ACTIVITY);
                            i.putExtra("chatWithUserId", pushId);
                            i.putExtra("chatWithUserName", name);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                    } else {
                        // A missing preference counts as false, which opens the splash screen; a
                        // stored true opens nothing.
                        boolean is_loginresume_sp = CommonHelper.getInstance(context).getBoolean("is_loginresume_sp", false);
                        LogUtil.error("tag", "jPushReceiver:" + is_loginresume_sp);
                        if (!is_loginresume_sp) {
                            i = new Intent(context, SplashAcitivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                    }
                } else {
                    // When the app is not alive, every tap opens the splash screen whatever the
                    // type.
                    i = new Intent(context, SplashAcitivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                LogUtil.error(TAG, "i:" + i + " type:" + pushType + "  id:" + pushId);
                if (i != null) {
                    context.startActivity(i);
                }
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                LogUtil.debug(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            } else if (
                    JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                LogUtil.info(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtil.debug(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "[MyReceiver] onReceive failed: " + e);
        }
    }

    /**
     * Builds one "\nkey:..., value:..." line per extra, reading the notification id as an int, the
     * connection state as a boolean and other keys as strings. For the extra JSON it writes one
     * line per JSON key and copies its "id", "type" and "name" into the static fields. For
     * example, {"type":"live","id":"7"} sets pushType "live" and pushId "7" and leaves pushName
     * null.
     */
    private static String dumpExtras(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            // These two keys get their typed getters because they are not strings; getString would
            // give null for them.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));//发送通知的id
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));//连接状态
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty or absent extra adds no line and leaves all three fields null.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    LogUtil.verbose(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                        // The matches are exact and case-sensitive, so a key "ID" sets nothing.
                        if (!TextUtils.isEmpty(myKey)) {
                            if (myKey.equals("id")) {//推送消息的id
                                // optString also turns a number into text, so {"id":7} gives "7".
                                pushId = json.optString(myKey);
                            }
                            if (myKey.equals("type")) {//推送消息的类型
                                pushType = json.optString(myKey);
                            }
                            if (myKey.equals("name")) {//推送消息的姓名
                                pushName = json.optString(myKey);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // On malformed JSON no field is updated, and the fields stay null.
                    LogUtil.error(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    // 自定义消息暂不处理
    private void onCustomMessage(Context context, Bundle bundle) {
    }

}

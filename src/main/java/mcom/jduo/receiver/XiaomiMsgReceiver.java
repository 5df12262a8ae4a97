/*
 * Handles Xiaomi push callbacks. A notification click opens the splash route and forwards any ext
 * extra as liveExt. A register result hands the registration id to PushTokenManager, with mRegId
 * carrying the id from the result check to that hand-off. Notification arrival is only logged.
 */
package mcom.jduo.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrano.module_im.token.PushTokenManager;
import com.tencent.mm.opensdk.utils.Log;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

public class XiaomiMsgReceiver extends PushMessageReceiver {

    /**
     * Set only by a successful register result. It starts null and keeps its last value when a
     * later result fails or carries another command.
     */
    private String mRegId;

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {

        Log.d ("XiaomiMsgReceiver", "onNotificationMessageArrived is called. ");
    }


    /**
     * 点击之后
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.i ("XiaomiMsgReceiver", "onNotificationMessageClicked miPushMessage " + message.toString ());
        Map<String, String> extra = message.getExtra ();
        if(extra != null){

            Log.i ("XiaomiMsgReceiver", "我能收到离线消息 EXTRA"+extra.toString ());
        }else{
            Log.i ("XiaomiMsgReceiver", "我能收到离线消息 EXTRA 没有值");
        }

        // Same rule as the vivo receiver: ext stays empty when there are no extras or no key, and
        // an empty or null value leads to navigation without liveExt.
        String ext = "";
        if (extra != null && extra.containsKey("ext")) {
            ext = extra.get("ext");
        }
        if (!TextUtils.isEmpty(ext)) {
            Log.i ("XiaomiMsgReceiver", "我能收到离线消息 sss" + ext);
            ARouter.getInstance().build("/jduo/splash")
                    .withString("liveExt", ext)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation (context);
        } else {
            ARouter.getInstance().build("/jduo/splash")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation (context);
        }
    }

    /**
     * 注册结果回调
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {

        Log.d ("XiaomiMsgReceiver", "onReceiveRegisterResult is calledsssssssssssssscmd. " + message.toString ());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // First command argument, or null when there are none; for a successful register command
        // this value becomes mRegId.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        Log.d ("XiaomiMsgReceiver", "sssssssssssssscmd: " + command + " | arg: " + cmdArg1 + " | result: " + message.getResultCode() + " | reason: " + message.getReason());

        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }

        Log.d ("XiaomiMsgReceiver", "regId: " + mRegId);
        // Runs for every result, not only successful registers. A failed register therefore passes
        // mRegId's earlier value to setToken, which is null on a fresh instance. The token is set
        // before registerPushToken is called.
        PushTokenManager.getInstance().setToken(mRegId);
        PushTokenManager.getInstance().registerPushToken();
    }
}

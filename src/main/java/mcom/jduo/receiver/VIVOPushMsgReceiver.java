/*
 * Handles clicks on vivo push notifications by opening the splash route, passing the
 * notification's ext parameter as the liveExt extra when there is one. The regId callback only
 * logs the value; nothing here stores it.
 */
package mcom.jduo.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.Map;

/**
 * vivo 离线消息接收类，点击进入
 */
public class VIVOPushMsgReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        Log.i("VIVOPushMsgReceiver", "onNotificationMessageClicked");
        Map<String, String> params = msg.getParams();
        // ext stays empty when params is null or lacks the key. isEmpty below also treats a key
        // mapped to null as missing, so all these cases fall through to plain navigation.
        String ext = "";
        if (params != null && params.containsKey("ext")) {
            ext = params.get("ext");
        }

        if (!TextUtils.isEmpty(ext)) {
            com.tencent.mm.opensdk.utils.Log.i("VIVOPushMsgReceiver", "我能收到离线消息 sss" + ext);
            // Both branches open the same route with the same flags and differ only in the liveExt
            // extra; CLEAR_TOP removes activities above an existing instance of the target.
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
     * 接收 regId
     */
    @Override
    public void onReceiveRegId(Context context, String regId) {
        Log.i ("VIVOPushMsgReceiver", "onReceiveRegId = " + regId);
    }
}

/*
 * Logs every broadcast action it receives. For screen off, screen on and user present it adds a
 * matching log line. It keeps no state and changes nothing else.
 */
package mcom.jduo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.coloros.mcssdk.util.Logger;

public class ScreenBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction ();
        Logger.debug("广播Action = " + action);

        if (action.equals (Intent.ACTION_SCREEN_OFF)) { // 锁屏
            Logger.debug("锁屏");
        } else if (action.equals (Intent.ACTION_SCREEN_ON)) { // 解锁
            Logger.debug("解锁");

        } else if (action.equals (Intent.ACTION_USER_PRESENT)) { // 开屏
            Logger.debug("开屏");
        }

    }
}

package mcom.jduo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.coloros.mcssdk.util.c_2;

public class ScreenBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction ();
        c_2.c ("广播Action = " + action);

        // The three actions are distinct, so at most one branch runs; any other action gets only
        // the call above.
        if (action.equals (Intent.ACTION_SCREEN_OFF)) { // 锁屏
            c_2.c ("锁屏");
        } else if (action.equals (Intent.ACTION_SCREEN_ON)) { // 解锁
            c_2.c ("解锁");

        } else if (action.equals (Intent.ACTION_USER_PRESENT)) { // 开屏
            c_2.c ("开屏");
        }

    }
}

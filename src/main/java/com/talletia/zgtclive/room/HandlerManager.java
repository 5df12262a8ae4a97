package com.talletia.zgtclive.room;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dorlelor.utils.common.LogUtil;
import com.talletia.zgtclive.manager.LiveManager2;

/**
 * Handler bound to the main looper, so messages posted from any thread reach
 * LiveRootManager.handleMessage (LiveManager2.handleMessage while a practice room is open) on the
 * main thread.
 */
public class HandlerManager extends Handler {
    private final String tag = "MHandlerManager";

    private HandlerManager() {
        super(Looper.getMainLooper());
    }

    /**
     * volatile is required for the double-checked lock below, so no thread sees a partly built
     * instance.
     */
    private volatile static HandlerManager instance = null;

    public static HandlerManager getInstance() {
        if (instance == null) {
            synchronized (HandlerManager.class) {
                if (instance == null)
                    instance = new HandlerManager();
            }
        }
        return instance;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null) {
            // Any exception from LiveRootManager is caught and logged, so one failing message does not
            // stop the main looper.
            try {
                 LogUtil.v(tag,"msg"+msg.what+"arg1"+msg.arg1);
                 // a practice room runs on LiveManager2: the room's IM and data replies go to it
                 if (LiveRootManager.getInstance().getRootLayout() == null && LiveManager2.getInstance().getRootLayout() != null) {
                     LiveManager2.getInstance().handleMessage(msg);
                 } else {
                     LiveRootManager.getInstance().handleMessage(msg);
                 }
            } catch (Exception e) {
                Log.e(tag, "handleMessage failed, msg" + msg.what + "arg1" + msg.arg1, e);
            }
        }
    }




}

package com.dorlelor.tools.common;

import com.dorlelor.utils.common.CountDownHelper;

/**
 * 倒计时: CountDownHelper with its listener under the name the splash page uses.
 */
public class CountdownTimer extends CountDownHelper {

    public interface Listener extends CountDownHelper.CountDownListener {
    }

    public CountdownTimer(int millisInFuture, long interval) {
        super(millisInFuture, interval);
    }
}

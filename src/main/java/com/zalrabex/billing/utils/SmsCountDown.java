package com.zalrabex.billing.utils;

import com.dorlelor.utils.common.CountDownHelper;

/**
 * 倒计时（验证码、自动隐藏等）: the CountDownHelper timer under the name and listener its callers use.
 */
public class SmsCountDown extends CountDownHelper {

    public interface TickListener extends CountDownListener {
    }

    public SmsCountDown(long millisInFuture, long interval) {
        super(millisInFuture, interval);
    }

    public void setTickListener(TickListener listener) {
        setListener(listener);
    }
}

package com.talvalio.book.genpulianxi.view;

import com.talvalio.R;
import com.zalrabex.billing.utils.ToastUtils;

/**
 * Posted by PlayerCallback.release(). It shows a toast and then calls control.showBottomControl().
 */
class ErrorTask implements Runnable {
    final PlayerCallback bridge;

    ErrorTask(final PlayerCallback bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        ToastUtils.show(bridge.layout.context.getString(R.string.basetxt_initialetion3321));
        bridge.layout.control.showBottomControl();
    }
}

/*
 * Runs when the view fails to parse: shows a toast and reveals the bottom control, which init hid,
 * so the controls stay reachable.
 */
package com.talvalio.book.genpulianxi.view;

import com.talvalio.R;
import com.zalrabex.billing.utils.ToastUtils;

class ShowInitErrorRunnable implements Runnable {
    final PractiseControlBridge bridge;

    ShowInitErrorRunnable(PractiseControlBridge bridgeIn) {
        bridge = bridgeIn;
    }

    @Override
    public void run() {
        ToastUtils.show(bridge.layout.context.getString(R.string.basetxt_initialetion3321));
        bridge.layout.control.showBottomControl();
    }
}

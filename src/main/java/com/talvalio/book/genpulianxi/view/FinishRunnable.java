package com.talvalio.book.genpulianxi.view;

/**
 * Posted when the score is parsed: shows the bottom bar of the control.
 */
class FinishRunnable implements Runnable {
    final PractiseControlBridge bridge;

    FinishRunnable(PractiseControlBridge bridgeIn) {
        bridge = bridgeIn;
    }

    @Override
    public void run() {
        bridge.layout.control.showBottomControl();
    }
}

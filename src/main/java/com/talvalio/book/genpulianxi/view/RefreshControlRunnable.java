package com.talvalio.book.genpulianxi.view;

/**
 * Posted when the score is parsed: shows the bottom bar of the control.
 */
class RefreshControlRunnable implements Runnable {
    final PlayerCallback bridge;

    RefreshControlRunnable(PlayerCallback bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.layout.control.showBottomControl();
    }
}

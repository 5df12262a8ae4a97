/*
 * Moves the control's progress bar to the value the view reports; skipped while the control is
 * null.
 */
package com.talvalio.book.genpulianxi.view;

class SetProgressRunnable implements Runnable {
    final PractiseControlBridge bridge;
    final float progress;

    SetProgressRunnable(PractiseControlBridge bridgeIn, float progressIn) {
        bridge = bridgeIn;
        progress = progressIn;
    }

    @Override
    public void run() {
        if (bridge.layout.control != null)
            bridge.layout.control.setMpbProgress(progress);
    }
}

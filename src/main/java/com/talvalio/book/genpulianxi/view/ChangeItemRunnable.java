package com.talvalio.book.genpulianxi.view;

/**
 * Turns the score view to the page the cursor has reached.
 */
class ChangeItemRunnable implements Runnable {
    final PractiseControlBridge bridge;
    final int page;

    ChangeItemRunnable(PractiseControlBridge bridgeIn, int pageIn) {
        bridge = bridgeIn;
        page = pageIn;
    }

    @Override
    public void run() {
        if (bridge.layout.practiseView != null) {
            bridge.layout.practiseView.goToPage(page, 0);
        }
    }
}

package com.talvalio.book.genpulianxi.view;

/**
 * Turns the score view to the page the cursor has reached.
 */
class ResumePlayersRunnable implements Runnable {
    final PlayerCallback bridge;
    final int page;

    ResumePlayersRunnable(PlayerCallback bridge, int page) {
        this.bridge = bridge;
        this.page = page;
    }

    @Override
    public void run() {
        if (bridge.layout.practiseView != null) {
            bridge.layout.practiseView.goToPage(page, 0);
        }
    }
}

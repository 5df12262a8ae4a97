/*
 * Copies a progress value, captured when the task was posted, onto the control bar if the bar
 * exists.
 */
package com.talvalio.book.genpulianxi.view;

class ProgressTask implements Runnable {

    final PlayerCallback bridge;
    final float progress;

    ProgressTask(final PlayerCallback bridge, final float progress) {
        this.bridge = bridge;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (bridge.layout.control != null)
            bridge.layout.control.setMpbProgress(progress);
    }
}

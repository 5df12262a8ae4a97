package com.talvalio.book.genpulianxi.view;

import com.dorlelor.utils.log.LogUtils2;
import com.talvalio.book.genpulianxi.player.PractiseManager;

class PauseTask implements Runnable {
    final PlayerCallback bridge;

    PauseTask(final PlayerCallback bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        if (bridge.layout.mainPlayer != null) bridge.layout.mainPlayer.W();
        if (bridge.layout.secondPlayer != null) bridge.layout.secondPlayer.W();
        if (bridge.layout.jiepaiPlayer != null) bridge.layout.jiepaiPlayer.W();
        // The count-in is paused only with pre-beat on, and only when PractiseManager.j().l()
        // returns false.
        if (bridge.layout.preBeatOn) {
            LogUtils2.d("点击了暂停预备拍也需要暂停:");
            if (!PractiseManager.j().l())
                PractiseManager.j().x(8);
        }
        if (bridge.layout.control != null) bridge.layout.control.setPlayStatus(true);
    }
}

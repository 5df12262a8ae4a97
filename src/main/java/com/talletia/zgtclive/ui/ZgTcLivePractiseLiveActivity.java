package com.talletia.zgtclive.ui;

import com.talletia.zgtclive.manager.LiveManager2;
import com.talletia.zgtclive.views.ZgTcLivePratiseRootLayout;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;

/**
 * The one-to-one practice room in landscape. With a push address the viewer pushes (the host),
 * otherwise the room's stream is played.
 */
public class ZgTcLivePractiseLiveActivity extends ZgTcLivePractiseBaseActivity {

    /** Live type of the room layout: 0 landscape, 1 portrait. */
    protected int roomLiveType() {
        return 0;
    }

    @Override
    protected ZgTcLiveRootLayout createRootLayout() {
        return new ZgTcLivePratiseRootLayout(this, roomLiveType());
    }

    @Override
    protected void startRoom() {
        if (liveUrl.length() > 0) {
            LiveManager2.getInstance().setPushStreamUrl(liveUrl);
            LiveManager2.getInstance().startPushLive(livePageType, "", this, cameraPosition);
        } else {
            LiveManager2.getInstance().startPlaybackLive(livePageType, "", this, cameraPosition);
        }
    }
}

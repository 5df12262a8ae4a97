package com.talletia.zgtclive.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.talletia.zgtclive.manager.LiveManager2;
import com.talletia.zgtclive.views.ZgTcLivePratiseMoreLayout;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;

/**
 * The practice room with several people (teacher, assistants, students on the mic). Page type 2
 * only watches; every other type previews the camera until the live starts, and one who does not
 * teach the lesson (identity 1) then enters it as a viewer.
 */
@Route(path = "/zgtclive/ZgTcLivePractiseActivity")
public class ZgTcLivePractiseActivity extends ZgTcLivePractiseBaseActivity {

    @Override
    protected ZgTcLiveRootLayout createRootLayout() {
        return new ZgTcLivePratiseMoreLayout(this, 0);
    }

    @Override
    protected void startRoom() {
        if (livePageType == 2) {
            LiveManager2.getInstance().startPlaybackNoPush(livePageType, "", this);
        } else {
            LiveManager2.getInstance().startToPractise(livePageType, "", coverUrl, this, cameraPosition);
        }
    }

    @Override
    protected void onRoomInfo() {
        if (livePageType != 2 && LiveManager2.getInstance().identity != 1) {
            LiveManager2.getInstance().startPlayerOnly(livePageType);
        }
    }
}
